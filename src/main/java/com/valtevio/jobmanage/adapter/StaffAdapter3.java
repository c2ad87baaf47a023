/*
 * Shows a list of object maps as item_staff rows without the id column. Rows are inflated once and
 * reused through a ViewHolder tag, and each bind writes name, account, dept and post and resets
 * the delete button's click handler. A delete tap reports only the account to DeleteListener2, so
 * the listener must find the matching row itself. The adapter never edits its list.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.List;
import java.util.Map;

/**
 * The staff picked in AddStaff: name, account, department and post per row; the delete button
 * hands the row's account to the DeleteListener2.
 */
public class StaffAdapter3 extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> list;
	private DeleteListener2 listener;

	public interface DeleteListener2 {
		void deleteStaff(String account);
	}

	public StaffAdapter3(Context context, List<Map<String, Object>> list, DeleteListener2 listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_staff, null);
			vh = new ViewHolder();
			vh.tvId = (TextView) convertView.findViewById(R.id.tv_id);
			vh.tvName = (TextView) convertView.findViewById(R.id.item_tv_name);
			vh.tvAccount = (TextView) convertView.findViewById(R.id.tv_acount);
			vh.tvDept = (TextView) convertView.findViewById(R.id.tv_dept);
			vh.tvPost = (TextView) convertView.findViewById(R.id.tv_post);
			vh.ibtnDelete = (ImageButton) convertView.findViewById(R.id.ibtn_delete);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final Map<String, Object> item = list.get(position);
		// Hidden on every bind, and since no row of this adapter shows the id, recycled views stay
		// alike.
		vh.tvId.setVisibility(View.GONE);
		// String.valueOf turns any value into text: a number 7 shows as "7", and a missing key
		// shows the word "null".
		vh.tvName.setText(String.valueOf(item.get("name")));
		vh.tvAccount.setText(String.valueOf(item.get("account")));
		vh.tvDept.setText(String.valueOf(item.get("dept")));
		vh.tvPost.setText(String.valueOf(item.get("post")));
		// Replaced on every bind so that a recycled row reports its current account.
		vh.ibtnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.deleteStaff((String) item.get("account"));
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvId;
		TextView tvName;
		TextView tvAccount;
		TextView tvDept;
		TextView tvPost;
		ImageButton ibtnDelete;
	}
}
