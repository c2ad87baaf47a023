/*
 * Turns a flat list of name/value pairs into ListView rows of two kinds. A pair whose value
 * contains "-" becomes a header row showing only that value. Any other pair becomes a data row
 * showing the name and the value followed by "台". The list is kept by reference, so its owner
 * edits it in place and calls notifyDataSetChanged to redraw.
 */
package com.valtevio.jobmanage.hfcyouka;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CarAdapter extends BaseAdapter{
	List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
	LayoutInflater inflater;
	public CarAdapter(List<BasicNameValuePair> list,Context context ) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count follows the shared list, so it changes as soon as the owner edits that
		// list.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is inflated anew; convertView is not reused.
		View itemView;
		if (getItemViewType(position) == 0) {
			itemView = inflater.inflate(R.layout.carnumitem2, parent, false);
			((TextView) itemView.findViewById(R.id.riqi)).setText(list.get(position).getValue());
		} else {
			itemView = inflater.inflate(R.layout.carnumitem1, parent, false);
			((TextView) itemView.findViewById(R.id.textView3)).setText(list.get(position).getName());
			((TextView) itemView.findViewById(R.id.textView4)).setText(list.get(position).getValue()+"台");
		}
		return itemView;
	}

	// Date range header rows carry a "-" in their value.
	@Override
	public int getItemViewType(int position) {
		if (list.get(position).getValue().contains("-") ) {
			return 0;
		}else
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		// Has to match the two types getItemViewType returns, 0 and 1.
		return 2;
	}
}
