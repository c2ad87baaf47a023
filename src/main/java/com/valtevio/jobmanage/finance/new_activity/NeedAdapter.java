/*
 * Turns a list of RequirementApply records into item_need rows. Each row shows a summary, the
 * requirement type, a status label derived from reqstate, and the creation time cut down to its
 * yyyy-MM-dd date. A ViewHolder stored in each row's tag lets recycled rows skip view lookups.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.finance.bean.RequirementApply;
import com.valtevio.jobmanage.util.LogDog;

import java.text.SimpleDateFormat;
import java.util.List;

/** 
 * @Description: 需求列表适配器
 */

public  class NeedAdapter extends BaseAdapter {
	private Context mContext;
	private List<RequirementApply> mList;

	private int type;

	/**
	 * The list is kept by reference, so the caller changes it and calls notifyDataSetChanged;
	 * count and rows follow it.
	 */
	public NeedAdapter(Context context, List<RequirementApply> list) {
		mContext = context;
		mList = list;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public RequirementApply getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is offered, and its holder is cached in the
		// tag so reuse avoids findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_need, null);
			holder = new ViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv_need = (TextView) convertView.findViewById(R.id.tv_need);
			holder.stateTextView = (TextView) convertView.findViewById(R.id.tv_state);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RequirementApply info = mList.get(position);
		if (info != null) {
			holder.tv1.setText(info.getResume());
			String stateString = info.getReqstate();
			holder.tv_need.setText("需求类型："+info.getRetype());
			// Each known reqstate value maps to a fixed status label. Any other value sets an
			// empty label, so a recycled row does not keep an earlier status.
			if (stateString.equals("未审核")) {
				holder.stateTextView.setText("流程状态：待确认需求");
			} else if (stateString.equals("已确认")) {
				holder.stateTextView.setText("流程状态：待审核文档");
			} else if (stateString.equals("审核通过")) {
				holder.stateTextView.setText("流程状态：待申请上线");
			} else if (stateString.equals("申请上线")) {
				holder.stateTextView.setText("流程状态：待审核上线");
			}else if (stateString.equals("同意上线")) {
				holder.stateTextView.setText("流程状态：待申请培训");
			}else if (stateString.equals("申请培训")) {
				holder.stateTextView.setText("流程状态：待审核培训");
			}else if (stateString.equals("同意培训")) {
				holder.stateTextView.setText("流程状态：待申请交付");
			}else if (stateString.equals("申请交付")) {
				holder.stateTextView.setText("流程状态：待审核交付");
			} else {
				holder.stateTextView.setText("");
			}
			try {
				// Parsing and formatting with the same pattern keeps only the date part, because
				// parse ignores text after the matched pattern, such as a trailing time. A null or
				// unparseable value is caught and leaves the date blank.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String date = sdf.format(sdf.parse(info.getCreatetim()));
				holder.tv2.setText(date+"");
			} catch (Exception e) {
				LogDog.e(e.getLocalizedMessage());
				holder.tv2.setText("");

			}

		}
		return convertView;
	}

	/**
	 * Holds the four text views of one row so getView can refill a recycled row directly.
	 */
	class ViewHolder {
		TextView tv1;
		TextView tv2;
		TextView tv_need;
		TextView stateTextView;
	}

}
