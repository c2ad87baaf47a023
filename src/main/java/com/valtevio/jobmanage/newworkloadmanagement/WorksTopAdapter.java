/*
 * Feeds the ranking list: each position shows one PersonnelStatistics row, and position 0 also
 * shows a header row built from the label list. getView inflates item_table_form_kpi only for new
 * views and caches its cells in a ViewHolder. It resets visibility, text, colours and listeners on
 * every bind, because a recycled view may come from either a header or a data row. Cell clicks are
 * forwarded through MyOnClickListener to the listener set with setOnHeadClickListener, together
 * with a cell index from 1 to 10 and the row position.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class WorksTopAdapter extends BaseAdapter {
	private Context context;
	private List<PersonnelStatistics> mSearchfieldBean;
	private List<String> mList;
	private TableHeadClickListener mListener;

	public WorksTopAdapter(Context context,List<String> mList,List<PersonnelStatistics> mSearchfieldBean) {
		this.context = context;
		this.mList = mList;
		this.mSearchfieldBean = mSearchfieldBean;
	}

	@Override
	public int getCount() {
		// The header has no position of its own and shares position 0 with the first record, so an
		// empty list shows no header either.
		return mSearchfieldBean.size();

	}

	public void setOnHeadClickListener(TableHeadClickListener listener) {
		mListener = listener;
	}

	@Override
	public PersonnelStatistics getItem(int position) {
		return mSearchfieldBean.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id; ids refer to places in the current list, not to
		// particular people.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_table_form_kpi, null);
			holder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
			holder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1_1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv1_2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv1_3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv1_4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv1_5);
			holder.tv6 = (TextView) convertView.findViewById(R.id.tv2_1);
			holder.tv7 = (TextView) convertView.findViewById(R.id.tv2_2);
			holder.tv8 = (TextView) convertView.findViewById(R.id.tv2_3);
			holder.tv9 = (TextView) convertView.findViewById(R.id.tv2_4);
			holder.tv10 = (TextView) convertView.findViewById(R.id.tv2_5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 表头的
		if (position == 0) {
			holder.ll1.setVisibility(View.VISIBLE);
			holder.ll2.setVisibility(View.GONE);
			int length = mList.size();
			for (int i = 0; i < length; i++) {
				if (i == 0) {
					holder.tv1.setText(mList.get(i));
				} else if (i == 1) {
					holder.tv2.setText(mList.get(i));
				} else if (i == 2) {
					holder.tv3.setText(mList.get(i));
				} else if (i == 3) {
					holder.tv4.setText(mList.get(i));
				} else if (i == 4) {
					holder.tv5.setText(mList.get(i));
				} 
			}
		}
		// 非表头行隐藏表头布局

		if (position != 0) {
			holder.ll1.setVisibility(View.GONE);
		}
		// The data loop runs once per header label, so the label count decides how many data cells
		// are filled. With the activity's five labels, organisation, name, staff number, score and
		// ranking all appear.
		int length = mList.size();
		PersonnelStatistics personn = mSearchfieldBean.get(position);
		
		PersonnelStatistics bean = mSearchfieldBean.get(position);
		if (personn != null) {
			holder.ll2.setVisibility(View.VISIBLE);
			for (int i = 0; i < length; i++) {
				if (i == 0) {
					holder.tv6.setText(personn.getOrgname());
				} else if (i == 1) {
					holder.tv7.setText(personn.getStaffname());
				} else if (i == 2) {
					holder.tv8.setText(personn.getStaffno());
				} else if (i == 3) {
					holder.tv9.setText(personn.getWorkscore()+"");
				} else if (i == 4) {
					holder.tv10.setText(personn.getRanking()+"");
				}

				}
			
		}
		// New listeners are attached on every bind so each one captures the position now shown.
		// Indexes 1 to 5 are header cells and 6 to 10 are data cells.
		holder.tv1.setOnClickListener(new MyOnClickListener(bean, 1, position));
		holder.tv2.setOnClickListener(new MyOnClickListener(bean, 2, position));
		holder.tv3.setOnClickListener(new MyOnClickListener(bean, 3, position));
		holder.tv4.setOnClickListener(new MyOnClickListener(bean, 4, position));
		holder.tv5.setOnClickListener(new MyOnClickListener(bean, 5, position));
		holder.tv6.setOnClickListener(new MyOnClickListener(bean, 6, position));
		holder.tv7.setOnClickListener(new MyOnClickListener(bean, 7, position));
		holder.tv8.setOnClickListener(new MyOnClickListener(bean, 8, position));
		holder.tv9.setOnClickListener(new MyOnClickListener(bean, 9, position));
		holder.tv10.setOnClickListener(new MyOnClickListener(bean, 10, position));
		// 设置文字颜色
		if (position == 0) {
			holder.tv1.setTextColor(Color.rgb(51, 51, 51));
			holder.tv2.setTextColor(Color.rgb(51, 51, 51));
			holder.tv3.setTextColor(Color.rgb(51, 51, 51));
			holder.tv4.setTextColor(Color.rgb(51, 51, 51));
			holder.tv5.setTextColor(Color.rgb(51, 51, 51));
			holder.tv6.setTextColor(Color.rgb(51, 51, 51));
			holder.tv7.setTextColor(Color.rgb(51, 51, 51));
			holder.tv8.setTextColor(Color.rgb(51, 51, 51));
			holder.tv9.setTextColor(Color.rgb(51, 51, 51));
			holder.tv10.setTextColor(Color.rgb(51, 51, 51));
		} else {
			holder.tv6.setTextColor(Color.rgb(51, 51, 51));
			holder.tv7.setTextColor(Color.rgb(51, 51, 51));
			holder.tv8.setTextColor(Color.rgb(51, 51, 51));
			holder.tv9.setTextColor(Color.rgb(51, 51, 51));
			holder.tv10.setTextColor(Color.rgb(51, 51, 51));
		}

		return convertView;

	}

	/**
	 * Caches the lookups made once per inflated view: ll1 is the header layout, ll2 the data
	 * layout, tv1 to tv5 the header cells and tv6 to tv10 the data cells.
	 */
	public class ViewHolder {
		private LinearLayout ll1, ll2;
		private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10,
				tv11, tv12, tv13, tv14, tv15, tv16, tv17, tv18;
	}

	/**
	 * Holds the cell index and row position for the head-click callback. onClick does nothing
	 * unless a listener was set through setOnHeadClickListener.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		ArrayList<BasicNameValuePair> bean;
		int position;
		int index;

		public MyOnClickListener(PersonnelStatistics bean, int id, int position) {
			super();
			this.index = id;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (mListener != null) {
				mListener.onHeadClick(bean, index, position);
			}
		}

	}

}
