/*
 * Shows a list of string maps as item_staff rows in a staff list with delete buttons. getView
 * inflates a row once, keeps its six views in a ViewHolder stored as the view's tag, and on every
 * bind fills the texts from the keys id, name, account, dept and post. A delete tap only calls the
 * DeleteListener with the row's id, name and position. The adapter never changes its list, so the
 * row stays until the listener's owner edits the list and refreshes the view.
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
 * My subordinates (StaffManage): name, account, department and post per row; the delete button
 * hands the row's id, name and position to the DeleteListener.
 */
public class StaffAdapter2 extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so edits the owner makes appear after notifyDataSetChanged.
	 */
	private List<Map<String, String>> list;
	private DeleteListener listener;

	public interface DeleteListener {
		void deleteStaff(String id, String name, int position);
	}

	public StaffAdapter2(Context context, List<Map<String, String>> list, DeleteListener listener) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A recycled row already carries its ViewHolder, so the findViewById lookups run once per
		// row view, not once per bind.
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
		final Map<String, String> item = list.get(position);
		vh.tvId.setText(item.get("id"));
		vh.tvName.setText(item.get("name"));
		vh.tvAccount.setText(item.get("account"));
		vh.tvDept.setText(item.get("dept"));
		vh.tvPost.setText(item.get("post"));
		// Set again on every bind, since a recycled row would otherwise report the row it was
		// first built for.
		vh.ibtnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.deleteStaff(item.get("id"), item.get("name"), position);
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
