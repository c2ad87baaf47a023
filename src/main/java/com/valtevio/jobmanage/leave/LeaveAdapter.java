/*
 * Adapter that shows one row per LeaveInfo from the caller's list, filling in name, post, reason
 * and apply time. Rows are reused through a ViewHolder kept in each row view's tag.
 */
package com.valtevio.jobmanage.leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.ArrayList;

public class LeaveAdapter extends BaseAdapter {

	private ArrayList<LeaveInfo> list;
	private Context context;

	public LeaveAdapter(Context context, ArrayList<LeaveInfo> list) {
		this.context = context;
		// Only the reference is stored, so the owner's later changes to the list show up after
		// notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		View view;

		// A new row is inflated and its four text views are looked up once. A recycled row gets
		// its holder back from the tag and skips the lookups.
		if (convertView == null) {
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_leave,
					null);

			vh.tv1 = (TextView) view.findViewById(R.id.tv_name);
			vh.tv2 = (TextView) view.findViewById(R.id.tv_post);
			vh.tv3 = (TextView) view.findViewById(R.id.tv_content);
			vh.tv4 = (TextView) view.findViewById(R.id.tv_time);

			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}

		LeaveInfo info = list.get(position);

		// Concatenating with "" turns any value into text. A null String field shows as "null"
		// instead of throwing.
		vh.tv1.setText(info.getName() + "");
		vh.tv2.setText(info.getPost() + "");
		vh.tv3.setText(info.getLeaveContent() + "");
		vh.tv4.setText(info.getApplyTime() + "");

		return view;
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
		// The position doubles as the item id, so ids move when rows are inserted or removed.
		return position;
	}

	class ViewHolder {
		private TextView tv1;
		private TextView tv2;
		private TextView tv3;
		private TextView tv4;
	}

}
