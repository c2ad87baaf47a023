/*
 * Renders each order as a row with its title and status label above a nested block of project
 * rows, which is rebuilt from the order's project list on every bind. Tapping the order header
 * switches the order's status between 展开 and 隐藏 and refreshes the list. getView turns those two
 * values into the nested block being hidden or shown. Tapping a project row passes the order and
 * the project to the listener set through setmOrderProjectClickListener; with none set, the tap
 * does nothing. The list given to the constructor is held by reference, so the owner's changes
 * appear after notifyDataSetChanged.
 */
package com.valtevio.jobmanage.project;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.ArrayList;

public  class OrderAdapter extends BaseAdapter {
	
	private ArrayList<OrderBean> mList;
	private Context context;
	private OrderProjectClickListener mOrderProjectClickListener;//内部接口对象
	
	
	public OrderAdapter(Context context, ArrayList<OrderBean> list) {
		super();
		this.context = context;
		this.mList = list;
	}
	/**
	 * 
	 * 设置工程点击监听
	 * @param orderProjectClickListener
	 */
	public void setmOrderProjectClickListener(OrderProjectClickListener orderProjectClickListener) {
		this.mOrderProjectClickListener = orderProjectClickListener;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public OrderBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so an id equals the row's index in mList.
		return position;
	}

	

	/**
	 * Caches the order row's title, status label, tappable header and project container, so a
	 * recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		private TextView tv1;
		private TextView tv2;
		private LinearLayout ll1;
		private LinearLayout ll2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_project_order, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_status);
			holder.ll1=(LinearLayout) convertView.findViewById(R.id.ll_order);
			holder.ll2=(LinearLayout) convertView.findViewById(R.id.ll_order2);
			// The holder is stored in the view's tag; the else branch relies on every recycled
			// view having been set up in this branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final OrderBean bean = mList.get(position);
		holder.tv1.setText(bean.getTitle());
		holder.tv2.setText(bean.getStatus());
		// A new listener is set on every bind so that it captures this position's bean, not the
		// bean a recycled view showed before.
		holder.ll1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(bean.getStatus())&&bean.getStatus().equals("展开")){
					bean.setStatus("隐藏");
					notifyDataSetChanged();
				}else if(!TextUtils.isEmpty(bean.getStatus())&&bean.getStatus().equals("隐藏")){
					bean.setStatus("展开");
					notifyDataSetChanged();
				}
			}
		});
		// The container is emptied first because a recycled row still holds the project rows of
		// the order it showed before; without this, rows would pile up.
		holder.ll2.removeAllViews();
		if(!TextUtils.isEmpty(bean.getStatus())&&bean.getStatus().equals("展开")){
			holder.ll2.setVisibility(View.GONE);
		}else if(!TextUtils.isEmpty(bean.getStatus())&&bean.getStatus().equals("隐藏")){
			holder.ll2.setVisibility(View.VISIBLE);
		}
		
		ArrayList<ProjectBean> list=bean.getProjects();
		int size=list.size();
		for(int i=0;i<size;i++){
			final ProjectBean bean2=list.get(i);
			
			// Each project gets a freshly inflated row, so nothing from an earlier bind carries
			// over, including the text colour.
			View itemView = LayoutInflater.from(context).inflate(R.layout.item_project_order2, null);
			TextView tv1 = (TextView) itemView.findViewById(R.id.tv_title2);
			TextView tv2 = (TextView) itemView.findViewById(R.id.tv_status2);
			LinearLayout ll =(LinearLayout) itemView.findViewById(R.id.ll_project);
			View line=itemView.findViewById(R.id.line);
			// Only the first project hides its divider, so dividers fall between rows and never
			// above the first one.
			if(i==0){
				line.setVisibility(View.GONE);
			}else{
				line.setVisibility(View.VISIBLE);
			}
			// Appending an empty string turns a null name or status into the text null instead of
			// throwing.
			tv1.setText(bean2.getProjectName()+"");
			tv2.setText(bean2.getStatus()+"");
			// 已完工 and 未完工 each get their own fixed colour; any other status keeps the layout's
			// default colour.
			if(!TextUtils.isEmpty(bean2.getStatus())&&bean2.getStatus().equals("已完工")){
				tv2.setTextColor(Color.rgb(143, 206, 187));
			}else if(!TextUtils.isEmpty(bean2.getStatus())&&bean2.getStatus().equals("未完工")){
				tv2.setTextColor(Color.rgb(225, 128, 128));
			}
			ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(null!=mOrderProjectClickListener){
						mOrderProjectClickListener.onprojectClick(bean,bean2);
					}
				}
			});
			
			holder.ll2.addView(itemView);
		}
		
		return convertView;
	}
	interface OrderProjectClickListener{
         void onprojectClick(OrderBean bean,ProjectBean bean2);
	}
}
