/*
 * Adapter for a list with one row per car, showing its carNumber next to a checkbox. The selection
 * is stored on the CarBean objects themselves, in the list shared with the caller. At most one car
 * can be selected: checking a row clears every other row, and tapping the selected row clears it.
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
 * 车辆单选列表适配器
 *
 */
public class CarSingleSelectAdapter extends BaseAdapter {

	/**
	 * This is the caller's list itself, so selection changes made here are visible to its owner.
	 */
	public List<CarBean> list;
	private Context context;

	public CarSingleSelectAdapter(Context context, List<CarBean> list) {
		super();
		this.list = list;
		this.context = context;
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
		// Row ids are simply positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		LayoutInflater inflater = LayoutInflater.from(context);

		// Rows are recycled through the ViewHolder kept in the view tag, so every field is set
		// again on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_option_select, null);
			mHolder = new ViewHolder();

			mHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			mHolder.tvOption = (TextView) convertView.findViewById(R.id.tv_option);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.tvOption.setText(list.get(position).getCarNumber());

		// The listener is replaced on every bind, because a recycled row may now show a different
		// position.
		mHolder.cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping a selected row only clears it, since the checkbox has already toggled
				// itself. Tapping an unselected row selects it and clears all others, then
				// refreshes so the other checkboxes update. For example, with row 2 selected,
				// tapping row 4 leaves only row 4 selected.
				if (Boolean.valueOf(list.get(position).isSelect())) {
					list.get(position).setSelect(false);
				} else {
					// 只保留当前项为选中
					int size = list.size();

					for (int i = 0; i < size; i++) {
						if (i != position) {
							list.get(i).setSelect(false);
						} else {
							list.get(i).setSelect(true);
						}
					}
					notifyDataSetChanged();
				}
			}
		});

		// setChecked does not fire the OnClickListener, so binding a row never changes the model.
		mHolder.cb.setChecked(Boolean.valueOf(list.get(position).isSelect()));

		return convertView;
	}

	class ViewHolder {
		CheckBox cb;
		TextView tvOption;
	}

}
