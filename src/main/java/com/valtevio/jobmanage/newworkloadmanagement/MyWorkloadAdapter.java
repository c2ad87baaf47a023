/*
 * Feeds an AdapterView with MySponsorBean approval entries, one item_mysponsor2 row per entry.
 * getView inflates a row only when no recycled view is offered and caches its text views in a
 * ViewHolder kept in the view's tag. It then fills the row from the bean and picks the status text
 * and colour from the bean's state code.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.define_flow.MySponsorBean;

import java.util.List;

public class MyWorkloadAdapter extends BaseAdapter {
    private List<MySponsorBean> mListData;
    private Context context;

    public MyWorkloadAdapter(Context context, List<MySponsorBean> menu) {
        super();
        this.context = context;
        // Kept by reference, so getCount and getView see whatever the caller's list holds at call
        // time; a null list makes getCount throw NullPointerException.
        this.mListData = menu;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // Inflating and view lookup happen only for fresh rows; recycled rows reuse the holder
        // read back from the tag in the else branch.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mysponsor2, null);

            viewHolder.tv1 = convertView.findViewById(R.id.tv_name);
            viewHolder.tv2 = convertView.findViewById(R.id.tv_title);
            viewHolder.tv3 = convertView.findViewById(R.id.tv_type);
            viewHolder.tv4 = convertView.findViewById(R.id.tv_time);
            viewHolder.tv5 = convertView.findViewById(R.id.tv_state);
            viewHolder.label = convertView.findViewById(R.id.label);
            // Captures the layout's own label text before any binding so it can be restored on
            // later binds.
            viewHolder.defaultLabel = viewHolder.label.getText();

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MySponsorBean bean = mListData.get(position);

        viewHolder.tv1.setText(bean.getApplyer() + "");
        viewHolder.tv2.setText(bean.getApplyer() + "的新工作量审批");
        viewHolder.tv3.setText("工作类别：" + bean.getFlowName() + "");
        viewHolder.tv4.setText(bean.getCreateTime());
        long state = bean.getState();
        // Restored on every bind because a recycled row may still show the support label set by
        // the final branch for another entry.
        viewHolder.label.setText(viewHolder.defaultLabel);
        // State 0, 1 and -1 each get fixed text and a fixed colour; any other value, for example
        // 2, shows getIsRead() under the support label in rgb(102, 102, 102).
        if (state == 0) {
            viewHolder.tv5.setText("审批中");
            viewHolder.tv5.setTextColor(Color.rgb(255, 159, 57));
        } else if (state == 1) {
            viewHolder.tv5.setText("通过");
            viewHolder.tv5.setTextColor(Color.rgb(23, 194, 149));
        } else if (state == -1) {
            viewHolder.tv5.setText("不通过");
            viewHolder.tv5.setTextColor(Color.rgb(255, 91, 93));
        } else {
            viewHolder.tv5.setText(bean.getIsRead());
            viewHolder.label.setText("是否支援:");
            viewHolder.tv5.setTextColor(Color.rgb(102, 102, 102));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv1, tv2, tv3, tv4, tv5, label;
        private CharSequence defaultLabel;
    }

}
