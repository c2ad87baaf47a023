/*
 * Lists PoiInfo map-search results as rows of name and address for choosing a check-in spot, using
 * the monthly sign-in row layout. setList swaps the list reference without notifying the view, so
 * the caller still has to call notifyDataSetChanged.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.valtevio.jobmanage.R;

import java.util.List;

/**
 * 打卡位置候选：当前定位地址与附近的兴趣点（名称、地址）
 */
public class PastAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null: getCount calls size on it directly.
     */
    private List<PoiInfo> list;

    public PastAdapter(Context context, List<PoiInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<PoiInfo> list) {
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // The tv_time view of item_sign_month holds the place name here, so the name shares
            // the sign-in time's styling.
            view = LayoutInflater.from(context).inflate(R.layout.item_sign_month, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tv_time);
            holder.tvAddress = (TextView) view.findViewById(R.id.tv_address);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PoiInfo info = list.get(position);
        // name and address are public fields of the Baidu map PoiInfo and are shown as they are.
        holder.tvName.setText(info.name);
        holder.tvAddress.setText(info.address);
        return view;
    }

    class ViewHolder {
        TextView tvName, tvAddress;
    }
}
