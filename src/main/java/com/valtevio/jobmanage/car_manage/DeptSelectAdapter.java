/*
 * Lists department beans for picking. Each row shows the bean's department name and region name,
 * and a check box whose state comes from the bean's select flag. A tap on the box flips that flag
 * on the bean itself, so the caller reads the choices back from the list it passed in, not from
 * the views. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.List;

/**
 * The department pick list: department and region names with a check box that flips the bean's select flag.
 */
public class DeptSelectAdapter extends BaseAdapter {
	private Context context;
	private List<DeptBean> list;

	public DeptSelectAdapter(Context context, List<DeptBean> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_option_select, null);
			holder = new ViewHolder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			holder.tvOption = (TextView) convertView.findViewById(R.id.tv_option);
			holder.tvOption2 = (TextView) convertView.findViewById(R.id.tv_option2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DeptBean bean = list.get(position);
		// Concatenating with "" turns a null name into the text "null" rather than throwing.
		holder.tvOption.setText("" + bean.getDeptName());
		holder.tvOption2.setText("" + bean.getpName());
		// A new listener is set on every bind, so a recycled box toggles the bean of the row it
		// now shows and not the one it showed before.
		holder.cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bean.setSelect(!bean.isSelect());
			}
		});
		// setChecked does not fire an OnClickListener, so binding the state never flips the flag.
		holder.cb.setChecked(bean.isSelect());
		return convertView;
	}

	class ViewHolder {
		TextView tvOption;
		TextView tvOption2;
		CheckBox cb;
	}
}
