/*
 * Shows a selectable list of PowerBean entries, each row holding the engine code, start time and
 * duration as labelled text plus a checkbox. The selection lives in each bean's select flag rather
 * than in the views. A click on the checkbox flips the flag, and every bind sets the checkbox from
 * the flag, so recycled rows show the right state and callers read selections from the list they
 * passed in.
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
import com.valtevio.jobmanage.bean.PowerBean;

import java.util.List;

public class PowerAdapter extends BaseAdapter {
	List<PowerBean> vehicleDispatchList;
	Context context;

	public PowerAdapter(List<PowerBean> vehicleDispatchList, Context context) {
		this.vehicleDispatchList = vehicleDispatchList;
		this.context = context;

	}

	@Override
	public int getCount() {
		return vehicleDispatchList.size();
	}

	@Override
	public Object getItem(int position) {
		return vehicleDispatchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_power,
					null);
			holder = new Holder();
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_starttime = (TextView) view.findViewById(R.id.tv_starttime);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.cb = (CheckBox) view.findViewById(R.id.cb);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		PowerBean vehicleDispatch = vehicleDispatchList.get(position);
		holder.tv_name.setText("油机编号:"+vehicleDispatch.getEngineCode());
		holder.tv_starttime.setText("开始发电时间:"+vehicleDispatch.getSdate());
		holder.tv_time.setText("持续时长:"+vehicleDispatch.getPowerDuration());
		// Toggle the item's selection state when its checkbox is clicked
		holder.cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (vehicleDispatchList.get(position).isSelect()) {
					vehicleDispatchList.get(position).setSelect(false);
				} else {
					vehicleDispatchList.get(position).setSelect(true);
				}
			}
		});
		// setChecked does not fire the OnClickListener, so restoring the state here does not flip
		// the flag a second time.
		holder.cb.setChecked(vehicleDispatch.isSelect());
		return view;
	}

	class Holder {
		TextView tv_name;
		TextView tv_starttime;
		TextView tv_time;
		CheckBox cb;
	}
}
