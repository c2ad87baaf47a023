/*
 * Lists WorkloadInfo records one per line in the platform's one-line list item. Each line shows
 * String.valueOf of the record, which is its toString, or null for a null entry.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.data.WorkloadInfo;

import java.util.List;

/**
 * 工作量列表：每行一条工作量记录
 */
public class WorkLoadAdapter extends BaseAdapter {
    private Context context;
    private List<WorkloadInfo> list;
    /**
     * 列表种类（WorkloadFragment2 传 1）
     */
    private int type;

    public WorkLoadAdapter(Context context, List<WorkloadInfo> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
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
        // WorkloadFragment2 indexes its list with the row id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new view is inflated only when none is recycled. The single TextView is looked up on
        // each bind rather than cached.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(String.valueOf(list.get(position)));
        return view;
    }
}
