/*
 * Binds each GroupUserInfo2 node to a list row built from list_item_constacts. The row shows the
 * name and g_u_id, an expand icon unless the node is a leaf, and an avatar unless it is a group.
 * It inherits mInflater and expandOrCollapse from TreeListViewAdapter3, and a click on the icon
 * area toggles the node at that position.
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

public class SimpleTreeAdapter3<T> extends TreeListViewAdapter3<T> {

	/**
	 * A Universal Image Loader singleton used to load user avatars into rows asynchronously.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public SimpleTreeAdapter3(ListView tree, Context context, List<T> datas,
							  int defaultExpandLevel) throws IllegalArgumentException,
			IllegalAccessException {
		super(tree, context, datas, defaultExpandLevel);
	}

	@Override
	public View getConvertView(GroupUserInfo2 node, final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are inflated and cached only when no view is recycled; otherwise the
		// ViewHolder is read back from the tag.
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
		if (node.isLeaf()) {
			viewHolder.icon.setVisibility(View.GONE);
		} else {
				// Only group nodes switch between the expanded and collapsed drawables, and the
				// choice is stored on the node before it is shown.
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
			String path = Constants.URL_SERVER + File.separator+node.getUserImagePath();
			// The check uses contains, so a URL with .jpg or .png anywhere in it qualifies; any
			// other path shows the bundled contact avatar.
			if (path.contains(".jpg") || path.contains(".png")) {
				imageLoader.displayImage(path, viewHolder.imgvAvatar);
			} else {
				imageLoader.displayImage("drawable://" + R.drawable.contact_avatar, viewHolder.imgvAvatar);
			}
		}
		// A new listener on each bind keeps the captured position current for recycled views.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//关闭开启状态
				expandOrCollapse(position);
			}
		});
		Log.e("getConvertView: ", node.getName());
		viewHolder.label.setText(node.getName());
		// Concatenation converts the id to text, so setText is not given an int that it would
		// treat as a resource id.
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
