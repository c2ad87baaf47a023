/*
 * Turns a list of RectificationBean records into list rows that show title, content and status,
 * coloring the status for two known status strings. It uses the same row layout and view ids as
 * the history list and recycles rows through a ViewHolder kept in each row's tag.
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
 * 项目整改adapter
 *
 */
public class OrderRectificationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list itself, so the caller must call notifyDataSetChanged after changing
     * it.
     */
    private ArrayList<RectificationBean> mList;

    public OrderRectificationAdapter(Context context, ArrayList<RectificationBean> mList) {
        super();
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public RectificationBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rectification, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RectificationBean item = mList.get(position);
        // Values are passed to setText as they are, so unlike the history adapter a null shows as
        // empty text rather than "null".
        holder.tv1.setText(item.getTitle());
        holder.tv2.setText(item.getContnet());
        holder.tv3.setText(item.getStatus());
        String status = item.getStatus();
        // The isEmpty guard keeps equals from being called on a null status; each of the two exact
        // strings gets its own color.
        if (!TextUtils.isEmpty(status) && status.equals("整改中")) {
            holder.tv3.setTextColor(Color.rgb(248, 188, 94));
        } else if (!TextUtils.isEmpty(status) && status.equals("已完成")) {
            holder.tv3.setTextColor(Color.rgb(88, 209, 173));
        }

        return convertView;
    }

    public class ViewHolder {
        private TextView tv1, tv2, tv3;
    }

}
