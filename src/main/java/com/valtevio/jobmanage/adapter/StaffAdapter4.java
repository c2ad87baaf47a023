/*
 * Shows a list of object maps as item_sign_staff rows with a check box, name and account. Each
 * row's tick lives in the map itself under "ifSelect". A tap writes the box's state into that map,
 * and the holder of the list reads the ticks from there, because the adapter keeps no selection of
 * its own.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.List;
import java.util.Map;

/**
 * The staff to choose from in AddStaff: a check box, name and account per row; ticking flips the
 * row's "ifSelect".
 */
public class StaffAdapter4 extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> list;

	public StaffAdapter4(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_staff, null);
			vh = new ViewHolder();
			vh.cb = (CheckBox) convertView.findViewById(R.id.cb);
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tvAccount = (TextView) convertView.findViewById(R.id.tv_account);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final Map<String, Object> item = list.get(position);
		vh.tvName.setText(String.valueOf(item.get("name")));
		vh.tvAccount.setText(String.valueOf(item.get("account")));
		vh.cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The map is the same object that the list holds, so whoever holds that list sees
				// this write.
				item.put("ifSelect", ((CheckBox) v).isChecked());
			}
		});
		// Runs after the listener is set, and setChecked does not fire an OnClickListener, so
		// restoring the tick writes nothing back. A missing or non-Boolean value leaves the box
		// clear.
		vh.cb.setChecked(Boolean.TRUE.equals(item.get("ifSelect")));
		return convertView;
	}

	class ViewHolder {
		CheckBox cb;
		TextView tvName;
		TextView tvAccount;
	}
}
