package com.valtevio.jobmanage.gcgl.new_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.new_bean.OutPutList;

import java.util.List;

/**
 * Rows of the material issue approval lists (物资出库审批). One row: submitter, project, item, time and approval state, in the works_item row of the workload audit list.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class OutPutAdapter extends BaseAdapter {

    private Context mContext;
    private List<OutPutList.RtnBean.MaterialApplyOutsBean> mList;

    public OutPutAdapter(Context context, List<OutPutList.RtnBean.MaterialApplyOutsBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public OutPutList.RtnBean.MaterialApplyOutsBean getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.works_item, null);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.iv_name);
            holder.stageTextView = (TextView) convertView.findViewById(R.id.tv_stage);
            holder.taskTextView = (TextView) convertView.findViewById(R.id.tv_task);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.stateTextView = (TextView) convertView.findViewById(R.id.tv_works);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OutPutList.RtnBean.MaterialApplyOutsBean item = mList.get(position);
        if (item != null) {
            holder.nameTextView.setText(nz(item.getApplyUser()));
            holder.stageTextView.setText(nz(item.getTaskName()));
            holder.taskTextView.setText(nz(item.getApplyCode()));
            holder.timeTextView.setText("提交时间:" + nz(item.getApplyDate()));
            holder.stateTextView.setText("审批状态:" + nz(item.getAudState()));
        }
        return convertView;
    }

    // shows an absent value as an empty string rather than "null"
    private static String nz(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    class ViewHolder {
        TextView nameTextView;
        TextView stageTextView;
        TextView taskTextView;
        TextView timeTextView;
        TextView stateTextView;
    }
}
