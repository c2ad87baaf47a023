/*
 * Shows monthly attendance rows of a time and an address, reading SignInfo's check-in fields by
 * default. getView calls the getTime and getAddress hooks for each row, and subclasses override
 * them to choose other fields. The layout and view reuse stay here. setList only swaps the
 * reference, so notifyDataSetChanged is still needed to redraw.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.SignInfo;

import java.util.List;

/**
 * 月度签到记录：每行一个时间与地址（签到）；SignInNoAdapter、SignOutAdapter、SignOutNOAdapter 在此之上换字段
 */
public class SignInAdapter extends BaseAdapter {
    private List<SignInfo> list;
    private Context context;

    public SignInAdapter(List<SignInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setList(List<SignInfo> list) {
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

    /**
     * Hook for subclasses; the base returns the check-in time.
     */
    protected String getTime(SignInfo info) {
        return info.getSignInTime();
    }

    protected String getAddress(SignInfo info) {
        return info.getSignInAddr();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so the root layout_ attributes of item_sign_month are
            // ignored.
            view = LayoutInflater.from(context).inflate(R.layout.item_sign_month, null);
            holder = new ViewHolder();
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvAddress = (TextView) view.findViewById(R.id.tv_address);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The record goes to the hooks as it is; a null entry makes them throw
        // NullPointerException.
        SignInfo info = list.get(position);
        holder.tvTime.setText(getTime(info));
        holder.tvAddress.setText(getAddress(info));
        return view;
    }

    class ViewHolder {
        TextView tvTime, tvAddress;
    }
}
