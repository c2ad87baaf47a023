/*
 * Binds a list of WorkReport rows to a table whose first row also carries a strip of up to six
 * column titles. getView inflates one row layout, keeps its views in a ViewHolder stored as the
 * view's tag, shows the title strip only at position 0, and fills data cells from the WorkReport
 * at the row's position. The number of titles limits how many cells are written in both strips.
 * Each cell gets a MyOnClickListener that holds its cell index and row position and reports clicks
 * to the TableHeadClickListener given through setOnHeadClickListener.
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

public class UpWorksTopAdapter extends BaseAdapter {

    private Context context;
    /**
     * Column titles; the size of this list sets how many title and data cells getView writes, and
     * the if-chains there stop at six, so any title past the sixth is ignored.
     */
    private List<String> mList;
    /**
     * Row data; its size is the adapter count, so an empty list shows no rows at all, not even the
     * title strip that only row 0 carries.
     */
    private List<WorkReport> mSearchfieldBean;
    /**
     * Read inside onClick rather than when a listener object is built, so it can be set or
     * replaced after rows are bound; while it is null, clicks do nothing.
     */
    private TableHeadClickListener mListener;

    /**
     * @param mList 表格头的名称
     */
    public UpWorksTopAdapter(Context context, List<String> mList, List<WorkReport> searchdateFieldBeans) {
        this.context = context;
        this.mList = mList;
        mSearchfieldBean = searchdateFieldBeans;
    }

    public void setOnHeadClickListener(TableHeadClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mSearchfieldBean.size();
    }

    @Override
    public WorkReport getItem(int position) {
        return mSearchfieldBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder vh;
        // A recycled view already holds its ViewHolder in its tag, so inflation and the
        // findViewById lookups run only for newly created rows.
        if (convertView == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.up_item_table_form_kpi, null);
            vh.ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            vh.ll2 = (LinearLayout) view.findViewById(R.id.ll2);
            vh.tv1 = (TextView) view.findViewById(R.id.tv1_1);
            vh.tv2 = (TextView) view.findViewById(R.id.tv1_2);
            vh.tv3 = (TextView) view.findViewById(R.id.tv1_3);
            vh.tv4 = (TextView) view.findViewById(R.id.tv1_4);
            vh.tv5 = (TextView) view.findViewById(R.id.tv1_5);
            vh.newTv6 = (TextView) view.findViewById(R.id.tv1_6);

            vh.tv6 = (TextView) view.findViewById(R.id.tv2_1);
            vh.tv7 = (TextView) view.findViewById(R.id.tv2_2);
            vh.tv8 = (TextView) view.findViewById(R.id.tv2_3);
            vh.tv9 = (TextView) view.findViewById(R.id.tv2_4);
            vh.tv10 = (TextView) view.findViewById(R.id.tv2_5);
            vh.tv11 = (TextView) view.findViewById(R.id.tv2_6);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Row 0 hides the data strip here, but the block below makes it visible again when the
        // WorkReport at 0 is non-null, so the first row shows the titles above the first record.
        if (position == 0) {
            vh.ll1.setVisibility(View.VISIBLE);
            vh.ll2.setVisibility(View.GONE);
            int count = mList.size();
            // Cell i gets title i; with four titles, tv1 to tv4 are set while tv5 and newTv6 keep
            // whatever text they already had.
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    vh.tv1.setText(mList.get(i));
                } else if (i == 1) {
                    vh.tv2.setText(mList.get(i));
                } else if (i == 2) {
                    vh.tv3.setText(mList.get(i));
                } else if (i == 3) {
                    vh.tv4.setText(mList.get(i));
                } else if (i == 4) {
                    vh.tv5.setText(mList.get(i));
                } else if (i == 5) {
                    vh.newTv6.setText(mList.get(i));
                }
            }
        }
        // Every other position hides the title strip, which a view recycled from row 0 would
        // otherwise still show.
        if (position != 0) {
            vh.ll1.setVisibility(View.GONE);
        }
        int count = mList.size();
        WorkReport bean = mSearchfieldBean.get(position);
        WorkReport bean1 = mSearchfieldBean.get(position);
        // With a null entry no data text is set and the data strip keeps its current visibility.
        if (bean != null) {
            vh.ll2.setVisibility(View.VISIBLE);
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    vh.tv6.setText(bean.getOrgName());
                } else if (i == 1) {
                    vh.tv7.setText(bean.getAccount());
                } else if (i == 2) {
                    vh.tv8.setText(bean.getPositionName());
                } else if (i == 3) {
                    vh.tv9.setText(bean.getUserName());
                } else if (i == 4) {
                    vh.tv10.setText(bean.getIsReport());
                } else if (i == 5) {
                    // Concatenating with an empty string turns the score into text whatever its
                    // numeric type.
                    vh.tv11.setText(bean.getWorkScore() + "");
                }
            }
        }
        // Indexes 1 to 5 mark the title cells and 6 to 11 the data cells; newTv6 gets no listener.
        // Listeners are rebuilt on every bind, so a recycled view reports its current position.
        vh.tv1.setOnClickListener(new MyOnClickListener(bean1, 1, position));
        vh.tv2.setOnClickListener(new MyOnClickListener(bean1, 2, position));
        vh.tv3.setOnClickListener(new MyOnClickListener(bean1, 3, position));
        vh.tv4.setOnClickListener(new MyOnClickListener(bean1, 4, position));
        vh.tv5.setOnClickListener(new MyOnClickListener(bean1, 5, position));
        vh.tv6.setOnClickListener(new MyOnClickListener(bean1, 6, position));
        vh.tv7.setOnClickListener(new MyOnClickListener(bean1, 7, position));
        vh.tv8.setOnClickListener(new MyOnClickListener(bean1, 8, position));
        vh.tv9.setOnClickListener(new MyOnClickListener(bean1, 9, position));
        vh.tv10.setOnClickListener(new MyOnClickListener(bean1, 10, position));
        vh.tv11.setOnClickListener(new MyOnClickListener(bean1, 11, position));
        // Both branches colour tv6 to tv10 dark grey; row 0 also colours the title cells tv1 to
        // tv5.
        if (position == 0) {
            vh.tv1.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv2.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv3.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv4.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv5.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv6.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv7.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv8.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv9.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv10.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        } else {
            vh.tv6.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv7.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv8.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv9.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            vh.tv10.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        }
        return view;
    }

    /**
     * Captures one cell's index and its row position at bind time; onClick passes its bean field,
     * index and position on to the head-click listener when one is set.
     */
    public class MyOnClickListener implements View.OnClickListener {

        ArrayList<BasicNameValuePair> bean;
        int index;
        int position;

        public MyOnClickListener(WorkReport bean, int tv_index, int position) {
            this.index = tv_index;
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            if (mListener != null) {
                mListener.onHeadClick(bean, index, position);
            }
        }
    }

    /**
     * Cached views of one inflated row, kept as that row's tag so getView can reuse them; ll1 is
     * the title strip and ll2 the data strip.
     */
    public class ViewHolder {
        private TextView tv1;
        private TextView tv2;
        private TextView newTv6;
        private TextView tv3;
        private TextView tv4;
        private TextView tv5;
        private TextView tv6;
        private TextView tv7;
        private TextView tv8;
        private TextView tv9;
        private TextView tv10;
        private TextView tv11;
        private TextView tv12;
        private TextView tv13;
        private TextView tv14;
        private TextView tv15;
        private TextView tv16;
        private TextView tv17;
        private TextView tv18;
        private LinearLayout ll1, ll2;

    }
}
