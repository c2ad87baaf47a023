/*
 * Supplies one centered text cell per string to a grid; the cell count equals the list size and
 * the item id is the position.
 */
package com.valtevio.jobmanage.dw.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 交维进展表格：GridView 的每格一个文字（列数由 GridView 决定，数据按行依次排列）。
 */
public class MyTableAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public MyTableAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast straight to TextView, which holds because this adapter only ever
        // creates TextView cells.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            // Converts 6 dp to pixels with truncation: at density 2.0 the padding is 12 px per
            // side, at 1.5 it is 9 px.
            int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
        }
        tv.setText(list.get(position));
        return tv;
    }
}
