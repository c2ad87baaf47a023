/*
 * Lists StatiaonBean entries in the platform's one-line list item, showing each site name. The
 * constructor takes the list before the context, unlike the other adapters here.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.bean.StatiaonBean;

import java.util.List;

/**
 * 基站选择列表：每行一个站名
 */
public class StationAdapter extends BaseAdapter {
    private List<StatiaonBean> list;
    private Context context;

    public StationAdapter(List<StatiaonBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as it is and only its text1 is rewritten, so a single view
        // needs no holder. A null site name leaves the line empty, because TextView shows null as
        // empty text.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(list.get(position).getSitename());
        return view;
    }
}
