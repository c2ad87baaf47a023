/*
 * Feeds a list widget with one row per MySponsorBean, showing the applicant, a title built from
 * applicant and flow type, the flow name, creation time and a coloured status label. Rows are
 * recycled: the five TextViews found on first inflation are kept in a ViewHolder tag, so later
 * getView calls only rebind text and colour. The list is held by reference, so callers that change
 * it must call notifyDataSetChanged for the rows to follow.
 */
package com.valtevio.jobmanage.define_flow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.List;

public class MySponsorAdapter extends BaseAdapter {
    private Context context;

    private List<MySponsorBean> mListData;

    public MySponsorAdapter(Context context, List<MySponsorBean> mListData) {
        this.context = context;
        this.mListData = mListData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are reordered or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_mysponsor2, null);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MySponsorBean bean = mListData.get(position);
        viewHolder.tv1.setText("" + bean.getApplyer());
        // The applicant is prefixed only when the flow type text does not already contain it:
        // applyer "Li" with flowType "Leave" gives "LiLeave审批", while flowType "Li Leave" gives
        // "Li Leave审批". Both values must be non-null, since String.contains throws on a null
        // argument and a null flowType cannot be called.
        if (!bean.getFlowType().contains(bean.getApplyer())) {
            viewHolder.tv2.setText(bean.getApplyer() + bean.getFlowType() + "审批");
        } else {
            viewHolder.tv2.setText(bean.getFlowType() + "审批");
        }
        viewHolder.tv3.setText("审批类型：" + bean.getFlowName());
        viewHolder.tv4.setText(bean.getCreateTime());
        // States 0, 1 and -1 each get their own label and colour, and any other value falls back
        // to "--" in grey. Every branch sets the colour so that a recycled row never keeps the
        // previous item's colour.
        if (bean.getState() == 0) {
            viewHolder.tv5.setText("审批中");
            viewHolder.tv5.setTextColor(Color.rgb(255, 159, 57));
        } else if (bean.getState() == 1) {
            viewHolder.tv5.setText("通过");
            viewHolder.tv5.setTextColor(Color.rgb(23, 194, 149));
        } else if (bean.getState() == -1) {
            viewHolder.tv5.setText("不通过");
            viewHolder.tv5.setTextColor(Color.rgb(255, 91, 93));
        } else {
            viewHolder.tv5.setText("--");
            viewHolder.tv5.setTextColor(Color.rgb(102, 102, 102));
        }


        return convertView;
    }


    class ViewHolder {

        private TextView tv1;

        private TextView tv2;

        private TextView tv3;

        private TextView tv4;

        private TextView tv5;


    }

}
