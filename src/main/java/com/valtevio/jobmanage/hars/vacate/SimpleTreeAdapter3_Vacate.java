/*
 * Binds each tree node to a list row. Rows are reused through a holder kept in the view tag.
 * Non-leaf groups get an expanded or collapsed icon. Users get an avatar loaded from the server or
 * a default image. Tapping the row's icon area calls expandOrCollapse with the row's position.
 */
package com.valtevio.jobmanage.hars.vacate;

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

public class SimpleTreeAdapter3_Vacate<T> extends TreeListViewAdapter3_Vacate<T> {

    /**
     * Shared ImageLoader singleton, fetched once in the constructor and used for every avatar.
     */
    private ImageLoader imageLoader;

    public SimpleTreeAdapter3_Vacate(ListView mTree, Context context, List<T> datas,
                               int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getConvertView(final GroupUserInfo2 node, final int position, View convertView,
                               ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when none is recycled. Its holder is stored as the tag, so
        // recycled rows skip the findViewById lookups; the else branch expects every row to have
        // come through here.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_constacts,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            viewHolder.label2 = (TextView) convertView
                    .findViewById(R.id.id_treenode_label2);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll_icon);
            viewHolder.imgvAvatar = (ImageView) convertView
                    .findViewById(R.id.imgv_avatar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Leaves hide the icon. Non-leaf groups switch icon with their expanded state, and other
        // non-leaf nodes keep whatever icon they already hold.
        if (node.isLeaf()) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {

            if (node.getUserOrGroup() == Constants.IS_GROUP) {
                if (node.isExpand()) {
                    node.setIcon(R.drawable.tree_ex3);
                    //代表来自部门
                } else {
                    //部门未被展开的情况下
                    node.setIcon(R.drawable.tree_ec3);
                }

            }
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }
        if (node.getUserOrGroup() == Constants.IS_GROUP) {
            viewHolder.imgvAvatar.setVisibility(View.GONE);
        } else {
            viewHolder.imgvAvatar.setVisibility(View.VISIBLE);
            // File.separator is "/" on Android, so the URL is the server base plus "/" plus the
            // node's path; any path without ".jpg" or ".png" falls back to the bundled avatar.
            String imagePath = Constants.URL_SERVER + File.separator + node.getUserImagePath();

            if (imagePath.contains(".jpg") || imagePath.contains(".png")) {
                imageLoader.displayImage(imagePath, viewHolder.imgvAvatar);
            } else {
                imageLoader.displayImage("drawable://" + R.drawable.contact_avatar, viewHolder.imgvAvatar);
            }
        }
        // The listener is replaced on every bind, so a recycled row expands or collapses its
        // current position, not the one it first showed.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandOrCollapse(position);

            }
        });
        Log.e("getConvertView: ", node.getName());
        viewHolder.label.setText(node.getName());
        // Appending "" passes a string, because setText with an int would be read as a resource
        // id.
        viewHolder.label2.setText(node.getG_u_id() + "");

        return convertView;
    }

    @Override
    public void refreshList() {
        super.refreshList();
    }

    /**
     * Holds one row's child views so that rebinding a recycled row needs no lookups.
     */
    private final class ViewHolder {
        ImageView icon;
        TextView label;
        TextView label2;
        LinearLayout ll;
        ImageView imgvAvatar;
    }

}
