/*
 * Renders GroupUserInfo2 tree nodes as list rows. Each row shows a toggle icon for non-leaf nodes,
 * an avatar for non-group nodes, the node name and its g_u_id. The inflater and expandOrCollapse
 * come from the superclass, and tapping a row's icon area calls expandOrCollapse with that row's
 * position. Row views are recycled, with their child views cached in a ViewHolder stored as the
 * view tag.
 */
package com.valtevio.jobmanage.chat.tree2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo2;
import com.valtevio.jobmanage.util.Constants;

import java.io.File;
import java.util.List;

public class SimpleTreeAdapter2<T> extends TreeListViewAdapter2<T> {

    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SimpleTreeAdapter2(ListView tree, Context context, List<T> datas,
                              int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(tree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(GroupUserInfo2 node, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // When no recycled row is available, a row is inflated and its children are cached in a
        // ViewHolder tag. A recycled row reuses the cached holder instead of calling findViewById
        // again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_constacts,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            viewHolder.label2 = convertView.findViewById(R.id.id_treenode_label2);
            viewHolder.ll = convertView.findViewById(R.id.ll_icon);
            viewHolder.imgvAvatar = convertView.findViewById(R.id.imgv_avatar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Group icons follow the expand state and are written back onto the node. A non-leaf node
        // that is not a group keeps its existing icon.
        if (node.isLeaf()) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            if (node.getUserOrGroup()==Constants.IS_GROUP&&node.isExpand()) {
                node.setIcon(R.drawable.tree_ex3);
            } else if (node.getUserOrGroup()==Constants.IS_GROUP&&!node.isExpand()) {
                node.setIcon(R.drawable.tree_ec3);
            }
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }

        if (node.getUserOrGroup()==Constants.IS_GROUP) {
            viewHolder.imgvAvatar.setVisibility(View.GONE);
        } else {
            viewHolder.imgvAvatar.setVisibility(View.VISIBLE);
            // Example: a null image path concatenates as "null", matches neither .jpg nor .png,
            // and falls back to the default avatar.
            String path = Constants.URL_SERVER + File.separator+node.getUserImagePath();
            if (path.contains(".jpg") || path.contains(".png")) {
                imageLoader.displayImage(path, viewHolder.imgvAvatar);
            } else {
                // Setting the default image explicitly stops a recycled row from showing the
                // previous user's avatar.
                imageLoader.displayImage("drawable://" + R.drawable.contact_avatar, viewHolder.imgvAvatar);
            }
        }
        // The listener is reattached on every bind so that the captured position matches the row
        // this recycled view now shows.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭开启状态
                expandOrCollapse(position);
            }
        });
        Log.e("getConvertView: ", node.getName());
        viewHolder.label.setText(node.getName());
        // The empty-string prefix turns the id into a String, so setText never receives a bare
        // int, which it would read as a resource id.
        viewHolder.label2.setText("" + node.getG_u_id());
        return convertView;
    }

    private final class ViewHolder {
        ImageView icon;
        TextView label;
        TextView label2;
        ImageView imgvAvatar;//用户头像
        LinearLayout ll;
    }

    @Override
    public void refreshList() {
        super.refreshList();
    }
}
