/*
 * Binds a list of Work records to item_order rows showing resume, creator, status and creation
 * date. Each row is inflated once, and its TextViews are cached in a ViewHolder stored as the
 * view's tag.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.finance.bean.Work;
import com.valtevio.jobmanage.util.LogDog;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
	private Context mContext;
	private List<Work> mList;

	public OrderAdapter(Context mContext, List<Work> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Work getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only a new view is inflated and looked up; a recycled convertView brings its holder back
		// through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_order, null);
			holder = new ViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.stateNowTextView = (TextView) convertView.findViewById(R.id.tv_state_now);
			holder.stateTextView = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Work work = mList.get(position);
		if (work != null) {
			holder.tv1.setText(work.getResume());
			holder.stateTextView.setText("提出人："+work.getCreatetor());
			
			String str=work.getDestatus();
			
			holder.stateNowTextView.setText(str);
			// Only these three status texts set a color; any other status keeps whatever color the
			// view already had.
			if (str.equals("未开始")) {
				holder.stateNowTextView.setTextColor(mContext.getResources().getColor(R.color.refuse_btn_default));
			} else if (str.equals("进行中")) {
				holder.stateNowTextView.setTextColor(mContext.getResources().getColor(R.color.wait_inviting));
			} else if(str.equals("已暂停")){
				holder.stateNowTextView.setTextColor(mContext.getResources().getColor(R.color.theam_wei));
			}
			
			try{
				SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat yFormat=new SimpleDateFormat("yyyy-MM-dd");
				 // Parsing and formatting with the same pattern keeps only the leading
				 // year-month-day part, so any time after it is dropped; a null or unparseable
				 // value clears tv2.
				 String yString=yFormat.format(simpleDateFormat.parse(work.getCreatetim()));
					 
				 holder.tv2.setText("提出时间："+yString);
			}catch(Exception e){
				LogDog.e(e.getLocalizedMessage());
				holder.tv2.setText("");
			}
		}

		return convertView;
	}

	class ViewHolder {
		
		TextView tv1;
		TextView tv2;
		TextView stateTextView;
		TextView stateNowTextView;
	}
}
