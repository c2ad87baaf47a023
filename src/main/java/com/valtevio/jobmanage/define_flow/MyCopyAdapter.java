/*
 * Fills item_mycopy rows from a list of MySponsorBean. Each row shows the applicant, a title
 * joined from the applicant and flow type, the flow name, the creation time, a coloured state
 * label and a read marker. The adapter holds the caller's list itself, so changes to that list
 * appear after notifyDataSetChanged.
 */
package com.valtevio.jobmanage.define_flow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.List;

public class MyCopyAdapter extends BaseAdapter{

	private Context context;
	private List<MySponsorBean> mListData;

	public MyCopyAdapter(Context context,List<MySponsorBean> mListData) {

		this.context=context;
		// The list is stored without copying, so getCount always reads its current size.
		this.mListData=mListData;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// New rows are inflated once and their TextViews cached in a ViewHolder tag; recycled rows
		// reuse that holder.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.item_mycopy, null);
			viewHolder.tv1=(TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv2=(TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv3=(TextView) convertView.findViewById(R.id.tv_type);
			viewHolder.tv4=(TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv5=(TextView) convertView.findViewById(R.id.tv_state);
			viewHolder.tv6=(TextView) convertView.findViewById(R.id.tv_read_state);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		MySponsorBean bean = mListData.get(position);
		viewHolder.tv1.setText(bean.getApplyer()+"");
		viewHolder.tv2.setText(bean.getApplyer()+bean.getFlowType()+"审批");
		viewHolder.tv3.setText("审批类型："+bean.getFlowName());
		viewHolder.tv4.setText(bean.getCreateTime());
		// 0：正在审批，1：通过，-1：未通过
		int state = bean.getState();
		// State 0, 1 and -1 each get their own label and colour; any other value shows "--" in
		// grey.
		if (state == 0) {
			viewHolder.tv5.setText("审批中");
			viewHolder.tv5.setTextColor(Color.rgb(255, 159, 57));
		}else if(state == 1){
			viewHolder.tv5.setText("通过");
			viewHolder.tv5.setTextColor(Color.rgb(23, 194, 149));
		}else if(state == -1){
			viewHolder.tv5.setText("不通过");
			viewHolder.tv5.setTextColor(Color.rgb(255, 91, 93));
		}else{
			viewHolder.tv5.setText("--");
			viewHolder.tv5.setTextColor(Color.rgb(102, 102, 102));
		}
		// The marker is shown for any isRead other than "0", and isRead must be non-null.
		if(!bean.getIsRead().equals("0")){
			viewHolder.tv6.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv6.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * Caches the six looked-up TextViews of a row so a recycled row skips findViewById.
	 */
	class ViewHolder{
		private TextView tv1;
		private TextView tv2;
		private TextView tv3;
		private TextView tv4;
		private TextView tv5;
		private TextView tv6;
	}
}
