/*
 * Turns each task approval row into five display strings for the works_item layout, with
 * ItemLinesAdapter placing them into the view ids given here.
 */
package com.valtevio.jobmanage.gcgl.new_adapter;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.TaskList;

import java.util.List;

/**
 * Rows of the task approval lists (任务审批). One row: submitter, project, item, time and approval state, in the works_item row of the workload audit list.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class TaskAdapter extends ItemLinesAdapter<TaskList.RtnBean.TasksBean> {

    public TaskAdapter(Context context, List<TaskList.RtnBean.TasksBean> list) {
        super(context, list, R.layout.works_item, R.id.iv_name, R.id.tv_stage, R.id.tv_task, R.id.tv_time, R.id.tv_works);
    }

    @Override
    protected String[] lines(TaskList.RtnBean.TasksBean item) {
        // Here taskId fills the tv_task slot, creationTime is the labelled submit time and
        // taskStatus is shown as the approval state.
        return new String[]{
                nz(item.getCreator()),
                nz(item.getTaskName()),
                nz(item.getTaskId()),
                "提交时间:" + nz(item.getCreationTime()),
                "审批状态:" + nz(item.getTaskStatus())};
    }
}
