package com.valtevio.jobmanage.finance.new_activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.finance.bean.SettlementApplication;

import java.util.List;

/**
 * Rows of the settlement document lists (结算资料审批): applicant, department, subject and date.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class SettlementListAdapter extends BaseAdapter {

    private Context mContext;
    private List<SettlementApplication> mList;

    public SettlementListAdapter(Context context, List<SettlementApplication> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SettlementApplication getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_finance_approval, null);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.orgTextView = (TextView) convertView.findViewById(R.id.tv_org);
            holder.subjectTextView = (TextView) convertView.findViewById(R.id.tv_subject);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SettlementApplication item = mList.get(position);
        if (item != null) {
            holder.nameTextView.setText("申请人：" + nz(item.getApplyName()));
            holder.orgTextView.setText("申请部门：" + nz(item.getApplyOrgName()));
            holder.subjectTextView.setText("科目：" + nz(item.getSubjName()));
            holder.timeTextView.setText("申请时间：" + nz(item.getApplyDate()));
        }
        return convertView;
    }

    // shows an absent value as an empty string rather than "null"
    private static String nz(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    class ViewHolder {
        TextView nameTextView;
        TextView orgTextView;
        TextView subjectTextView;
        TextView timeTextView;
    }
}
