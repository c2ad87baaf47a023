/*
 * Shows project check reports, one ProjectCheckBean per row, with reporter, stage and task, report
 * time and workload detail. Rows are recycled through a ViewHolder kept in the view tag, and
 * getItem returns the typed bean so callers need no cast.
 */
package com.valtevio.jobmanage.gcgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.bean.ProjectCheckBean;

import java.util.List;

public class WorksAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProjectCheckBean> mList;

    public WorksAdapter(Context context, List<ProjectCheckBean> list) {
        mContext = context;
        mList = list;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ProjectCheckBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order and shift when items are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the five views only for a new row; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.works_item, null);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.iv_name);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.stageTextView = (TextView) convertView.findViewById(R.id.tv_stage);
            holder.taskTextView = (TextView) convertView.findViewById(R.id.tv_task);
            holder.worksTextView = (TextView) convertView.findViewById(R.id.tv_works);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProjectCheckBean projectCheckBean = mList.get(position);
        // A null element skips all binding for that row.
        if (projectCheckBean != null) {

            holder.nameTextView.setText(projectCheckBean.getReporter());
            // Stage and task sit in separate views; the trailing slash on the stage makes them
            // read as one path, so stage "A" and task "B" show "A/B".
            holder.stageTextView.setText(projectCheckBean.getStageName()+"/");
            holder.taskTextView.setText(projectCheckBean.getTaskName());
            // Prefixes the report date with a fixed label; a null date renders as the text "null"
            // through string concatenation.
            holder.timeTextView.setText("上报时间:" + projectCheckBean.getReportDate());
            holder.worksTextView.setText(projectCheckBean.getWorkloadDetail());
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameTextView;
        TextView timeTextView;
        TextView stageTextView;
        TextView taskTextView;
        TextView worksTextView;
    }

}
