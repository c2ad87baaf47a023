/*
 * Renders a report table row by row in a ListView. Each row is a list of name/value pairs. getView
 * builds a fresh horizontal LinearLayout of equal-width text cells, skipping pair 0 and never
 * showing more cells than the header row has pairs. Every cell forwards its row, a column index
 * and the row position to the listener set through setOnHeadClickListener.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * A report table: row 0 is the header, each row a list of pairs whose entry 0 (the "index" pair) is
 * not shown; a row shows its values under the header's columns, one cell each, and the fields it
 * carries past them (a stop row's orgId, org and id) are not shown. A click on cell j reports index
 * j in the header row and j plus the number of fields the row carries after its index pair in the
 * other rows, with the row position.
 */
public class TableAdapter extends BaseAdapter {
	protected Context context;
	protected ArrayList<ArrayList<BasicNameValuePair>> mList;
	private TableHeadClickListener mListener;

	public TableAdapter(Context context, ArrayList<ArrayList<BasicNameValuePair>> list) {
		this.context = context;
		this.mList = list;
	}

	public void setOnHeadClickListener(TableHeadClickListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ArrayList<BasicNameValuePair> getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ArrayList<BasicNameValuePair> row = mList.get(position);
		// convertView is ignored, and each call builds a new row from scratch.
		LinearLayout line = new LinearLayout(context);
		line.setOrientation(LinearLayout.HORIZONTAL);
		line.setBackgroundColor(position == 0 ? Color.rgb(238, 238, 238) : Color.WHITE);
		// This is the number of pairs after pair 0 in this row.
		final int carried = row.size() - 1;
		// For example, with a 4-pair header and a 6-pair row, cells j = 1 to 3 are shown and pairs
		// 4 and 5 stay hidden.
		for (int j = 1; j < row.size() && j < mList.get(0).size(); j++) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(8, 16, 8, 16);
			cell.setTextColor(Color.rgb(51, 51, 51));
			if (position == 0) {
				cell.setTypeface(Typeface.DEFAULT_BOLD);
			}
			cell.setText(row.get(j).getValue() == null ? "" : row.get(j).getValue());
			// With that 6-pair row, carried is 5, so clicking its second cell reports 7. The same
			// column in the header reports 2, and a listener mapping back to a pair must undo the
			// offset.
			final int index = position == 0 ? j : j + carried;
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onHeadClick(row, index, position);
					}
				}
			});
			// Zero width with weight 1 gives every cell an equal share of the row's width.
			line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return line;
	}
}
