/*
 * Renders RemindActivity's mList as rows of a title and a time, holding the list by reference so
 * in-place changes appear after notifyDataSetChanged.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.ArrayList;
import java.util.List;

public class RemindAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RemindBean> list;
	
	public RemindAdapter(Context context,List<RemindBean> list){
		this.context = context;
		// The cast needs an ArrayList at runtime; any other List type throws ClassCastException
		// here.
		this.list = (ArrayList<RemindBean>) list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the slot, not the record, across refreshes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when no recycled row is passed in; otherwise the ViewHolder stored in the
		// tag spares the findViewById calls.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_remind, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}else{
			holder  = (ViewHolder) convertView.getTag();
		}
		RemindBean remindBean = list.get(position);
		holder.tv1.setText(remindBean.getCarNum()+"的"+remindBean.getTitle()+"提醒");
		// Both branches set the flag because a recycled row keeps the previous row's paint.
		if (remindBean.getIsRead() == 1) {
			holder.tv1.getPaint().setFakeBoldText(true);
		} else {
			holder.tv1.getPaint().setFakeBoldText(false);
		}
		// Concatenating with an empty string shows a null time as the text null instead of
		// throwing.
		holder.tv2.setText(""+remindBean.getRemindTime());
		return convertView;
	}
	
	class ViewHolder{
		private TextView tv1;
		private TextView tv2;
	}

}
