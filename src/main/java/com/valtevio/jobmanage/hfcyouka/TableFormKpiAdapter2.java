/*
 * Lays out a table in a ListView, where each row is an ArrayList of name/value pairs. Row 0 is
 * drawn in the first block of five cells and every other row in the second block, both using the
 * values at list indices 1 to 5. On each bind, every cell gets a fresh click listener. That
 * listener passes the row's list, a cell number and the row position to the TableHeadClickListener
 * registered through setOnHeadClickListener.
 */
package com.valtevio.jobmanage.hfcyouka;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car_manage.TableHeadClickListener;
import com.valtevio.jobmanage.car_manage.TopnOilSearchfieldBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TableFormKpiAdapter2 extends BaseAdapter{
	private ArrayList<ArrayList<BasicNameValuePair>> mList;
	private Context context;
	private TableHeadClickListener mListener;
	private TopnOilSearchfieldBean mSearchfieldBean;

	/**
	 * May be set at any time; clicks made before a listener is set do nothing, since the field is
	 * read at click time.
	 */
	public void setOnHeadClickListener(TableHeadClickListener listener){
		mListener = listener;
	}
	/**
	 * Keeps the given list by reference, so rows the caller adds or removes show after
	 * notifyDataSetChanged.
	 */
	public TableFormKpiAdapter2(Context context,ArrayList<ArrayList<BasicNameValuePair>> list){
		this.context=context;
		mList=list;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public List<BasicNameValuePair> getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// Views are inflated only when the ListView has none to recycle. The holder caches the ten
		// cells and two blocks in the view's tag, so later binds skip findViewById.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_table_form_kpi, null);
			viewholder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
			viewholder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
			viewholder.tv1 = (TextView) convertView.findViewById(R.id.tv1_1);
			viewholder.tv2 = (TextView)convertView.findViewById(R.id.tv1_2);
			viewholder.tv3 = (TextView)convertView. findViewById(R.id.tv1_3);
			viewholder.tv4 = (TextView)convertView.findViewById(R.id.tv1_4);
			viewholder.tv5 = (TextView)convertView. findViewById(R.id.tv1_5);
			viewholder.tv6 = (TextView)convertView. findViewById(R.id.tv2_1);
			viewholder.tv7 = (TextView) convertView.findViewById(R.id.tv2_2);
			viewholder.tv8 = (TextView)convertView. findViewById(R.id.tv2_3);
			viewholder.tv9= (TextView)convertView.findViewById(R.id.tv2_4);
			viewholder.tv10 = (TextView) convertView.findViewById(R.id.tv2_5);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder)convertView.getTag();
		}

		ArrayList<BasicNameValuePair> list1 = mList.get(position);

		// Only one block is visible per row: ll1 for the first row, ll2 for the rest.
		if (position==0) {
			viewholder.ll1.setVisibility(View.VISIBLE);
			viewholder.ll2.setVisibility(View.GONE);
			int size = list1.size();
			// Index 0 of the row is skipped and indices above 5 are ignored; a row with pairs at
			// indices 0 to 3 fills only cells 1 to 3.
			for (int i = 0; i < size; i++) {
				if (i != 0) {
					if (i == 1) {
						viewholder.tv1.setText(""+list1.get(i).getValue());
					} else if (i == 2) {
						viewholder.tv2.setText(""+list1.get(i).getValue());
					} else if (i == 3) {
						viewholder.tv3.setText(""+list1.get(i).getValue());
					} else if (i == 4) {
						viewholder.tv4.setText(""+list1.get(i).getValue());
					}  else if (i == 5) {
						viewholder.tv5.setText(""+list1.get(i).getValue());
					}

				}
			}
		} else {
			viewholder.ll1.setVisibility(View.GONE);
			viewholder.ll2.setVisibility(View.VISIBLE);
			int size = list1.size();
			for (int i = 0; i < size; i++) {
				if (i != 0) {
					if (i == 1) {
						viewholder.tv6.setText(""+list1.get(i).getValue());
					} else if (i == 2) {
						viewholder.tv7.setText(""+list1.get(i).getValue());
					} else if (i == 3) {
						viewholder.tv8.setText(""+list1.get(i).getValue());
					} else if (i == 4) {
						viewholder.tv9.setText(""+list1.get(i).getValue());
					}  else if (i == 5) {
						viewholder.tv10.setText(""+list1.get(i).getValue());
					}

				}
			}
		}

		// Listeners are replaced on every bind, so a recycled view reports the row it now shows.
		// Cell numbers run 1 to 10 across both blocks, while values come from list indices 1 to 5.
		// For example, tapping tv7 on row 4 reports index 7, position 4 and the row list whose
		// index 2 value that cell shows.
		viewholder.tv1.setOnClickListener(new MyOnClickListener(list1,1,position));
		viewholder.tv2.setOnClickListener(new MyOnClickListener(list1,2,position));
		viewholder.tv3.setOnClickListener(new MyOnClickListener(list1,3,position));
		viewholder.tv4.setOnClickListener(new MyOnClickListener(list1,4,position));
		viewholder.tv5.setOnClickListener(new MyOnClickListener(list1,5,position));
		viewholder.tv6.setOnClickListener(new MyOnClickListener(list1,6,position));
		viewholder.tv7.setOnClickListener(new MyOnClickListener(list1,7,position));
		viewholder.tv8.setOnClickListener(new MyOnClickListener(list1,8,position));
		viewholder.tv9.setOnClickListener(new MyOnClickListener(list1,9,position));
		viewholder.tv10.setOnClickListener(new MyOnClickListener(list1,10,position));
		// Both branches set all ten cells to the same color, rgb(51, 51, 51).
		if (position == 0) {
			viewholder.tv1.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv2.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv3.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv4.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv5.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv6.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv7.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv8.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv9.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv10.setTextColor(Color.rgb(51, 51, 51));
		} else {
			viewholder.tv1.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv2.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv3.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv4.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv5.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv6.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv7.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv8.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv9.setTextColor(Color.rgb(51, 51, 51));
			viewholder.tv10.setTextColor(Color.rgb(51, 51, 51));
		}

		return convertView;
	}
	/**
	 * Holds the row list, cell number and row position captured at bind time, and hands them to
	 * mListener on click.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		ArrayList<BasicNameValuePair> bean;
		int index;
		public MyOnClickListener(ArrayList<BasicNameValuePair> bean,int index,int position){
			this.bean = bean;
			this.index=index;
			this.position=position;
		}
		int position;
		@Override
		public void onClick(View v) {
			if (mListener != null)
				mListener.onHeadClick(bean,  index,position);

		}
	}
	/**
	 * Filled once per inflated view and stored as its tag.
	 */
	public class ViewHolder {
		private TextView tv1;

		private TextView tv2;

		private TextView tv3;

		private TextView tv4;

		private TextView tv5;
		private TextView tv6;
		private TextView tv7;
		private TextView tv8;
		private TextView tv9;
		private TextView tv10;
		private LinearLayout ll1;
		private LinearLayout ll2;
	}

}
