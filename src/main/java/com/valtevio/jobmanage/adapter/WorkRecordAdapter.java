/*
 * Binds WorkRecordInfo records to item_work_record rows. getView inflates a row once and keeps its
 * four TextViews in a ViewHolder stored as the view's tag. On every bind it writes the record's
 * time, task type, content and address remark.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.WorkRecordInfo;

import java.util.List;

/**
 * 工作记录列表：记录时间、任务类型、工作内容、地点
 */
public class WorkRecordAdapter extends BaseAdapter {
    private Context context;
    private List<WorkRecordInfo> list;

    public WorkRecordAdapter(Context context, List<WorkRecordInfo> list) {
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row brings its holder with it, so findViewById runs once per row view, not
        // once per bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_work_record, null);
            holder = new ViewHolder();
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvType = (TextView) view.findViewById(R.id.tv_type);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.tvAddress = (TextView) view.findViewById(R.id.tv_address);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        WorkRecordInfo info = list.get(position);
        // All four fields are rewritten on every bind, so a recycled row shows nothing of the
        // record it held before. A null field shows as empty text.
        holder.tvTime.setText(info.getRecordTime());
        holder.tvType.setText(info.getTaskType());
        holder.tvContent.setText(info.getJobContent());
        holder.tvAddress.setText(info.getAddressRemark());
        return view;
    }

    class ViewHolder {
        TextView tvTime, tvType, tvContent, tvAddress;
    }
}
