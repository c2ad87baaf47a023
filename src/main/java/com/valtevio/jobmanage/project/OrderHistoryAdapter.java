/*
 * Turns a list of HistoryBean records into list rows, each showing the title, the send time after
 * a fixed label, and the status, whose text color is picked from three known status strings. Rows
 * are recycled: a ViewHolder kept in the row's tag holds its three TextViews, so the lookups run
 * only when a row is first inflated.
 */
package com.valtevio.jobmanage.project;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.ArrayList;

/**
 * 项目历史记录adapter
 *
 */
public class OrderHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so the caller must call notifyDataSetChanged
     * after changing it.
     */
    private ArrayList<HistoryBean> mList;

    public OrderHistoryAdapter(Context context, ArrayList<HistoryBean> mList) {
        super();
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public HistoryBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row's root layout parameters from the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rectification, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryBean item = mList.get(position);
        // Adding an empty string turns a null title into the text "null" rather than passing null
        // to setText.
        holder.tv1.setText(item.getTitle() + "");
        holder.tv2.setText("派单时间：" + item.getSendTime());
        holder.tv3.setText(item.getStatus() + "");
        String status = item.getStatus();
        // The isEmpty check comes first so equals is never called on a null status; each of the
        // three exact status strings gets its own color.
        if (!TextUtils.isEmpty(status) && status.equals("未审核")) {
            holder.tv3.setTextColor(Color.rgb(244, 199, 138));
        } else if (!TextUtils.isEmpty(status) && status.equals("审核通过")) {
            holder.tv3.setTextColor(Color.rgb(142, 190, 170));
        } else if (!TextUtils.isEmpty(status) && status.equals("审核不通过")) {
            holder.tv3.setTextColor(Color.rgb(235, 123, 131));
        }

        return convertView;
    }

    public class ViewHolder {
        /**
         * Cached once per inflated row and reused on every later getView call for that row.
         */
        private TextView tv1, tv2, tv3;
    }

}
