package com.valtevio.jobmanage.finance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.List;

/**
 * Rows of the salary payment lists (工资支付审批): applicant, organisation, pay item, content and date.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class WageAdapter extends BaseAdapter {

    private Context mContext;
    private List<SalaryPay> mList;

    public WageAdapter(Context context, List<SalaryPay> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SalaryPay getItem(int position) {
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
            holder.contentTextView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SalaryPay item = mList.get(position);
        if (item != null) {
            holder.nameTextView.setText("申请人：" + nz(item.getApplyName()));
            holder.orgTextView.setText("申请部门：" + nz(item.getOrgName()));
            holder.subjectTextView.setText("科目：" + nz(item.getOnePayName()));
            holder.contentTextView.setText("事由：" + nz(item.getContent()));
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
        TextView contentTextView;
        TextView timeTextView;
    }
}
