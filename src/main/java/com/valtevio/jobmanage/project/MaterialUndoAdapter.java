/*
 * Binds MaterialUndoBean rows to item_project_material_undo views, showing three fields per row
 * and reusing recycled rows through a ViewHolder stored in the view tag.
 */
package com.valtevio.jobmanage.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.ArrayList;

// 待领取材料
public class MaterialUndoAdapter extends BaseAdapter {
	private ArrayList<MaterialUndoBean> mList;
	private Context context;

	public MaterialUndoAdapter(Context context, ArrayList<MaterialUndoBean> mList) {
		this.context = context;
		// Holds the caller's list itself, so the owner's clear and add calls appear after
		// notifyDataSetChanged.
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MaterialUndoBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is returned as the id, so the id from a click can index mList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rowView = null;

		// Inflation and findViewById run only for new rows; recycled rows get their holder back
		// from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			rowView = LayoutInflater.from(context).inflate(R.layout.item_project_material_undo, null);

			holder.tv1 = (TextView) rowView.findViewById(R.id.tv1);// 项目名称
			holder.tv2 = (TextView) rowView.findViewById(R.id.tv2);// 项目编号
			holder.tv3 = (TextView) rowView.findViewById(R.id.tv3);// 发出时间

			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (ViewHolder) rowView.getTag();
		}

		final MaterialUndoBean bean = mList.get(position);

		// Every text is rebound on each call, because a recycled row still shows the previous
		// bean's values.
		holder.tv1.setText("" + bean.getProjectName());
		holder.tv2.setText("" + bean.getProjectId());
		holder.tv3.setText("" + bean.getSendDate());

		return rowView;
	}

	public class ViewHolder {
		private TextView tv1, tv2, tv3;
	}

}
