/*
 * Turns each material issue row into five display strings for the works_item layout, with
 * ItemLinesAdapter placing them into the view ids given here.
 */
package com.valtevio.jobmanage.gcgl.new_adapter;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.OutPutList;

import java.util.List;

/**
 * Rows of the material issue approval lists (物资出库审批). One row: submitter, project, item, time and approval state, in the works_item row of the workload audit list.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class OutPutAdapter extends ItemLinesAdapter<OutPutList.RtnBean.MaterialApplyOutsBean> {

    public OutPutAdapter(Context context, List<OutPutList.RtnBean.MaterialApplyOutsBean> list) {
        super(context, list, R.layout.works_item, R.id.iv_name, R.id.tv_stage, R.id.tv_task, R.id.tv_time, R.id.tv_works);
    }

    @Override
    protected String[] lines(OutPutList.RtnBean.MaterialApplyOutsBean item) {
        // Here the applicant stands in the creator slot, taskName in tv_stage and applyCode in
        // tv_task, while applyDate serves as the labelled submit time.
        return new String[]{
                nz(item.getApplyUser()),
                nz(item.getTaskName()),
                nz(item.getApplyCode()),
                "提交时间:" + nz(item.getApplyDate()),
                "审批状态:" + nz(item.getAudState())};
    }
}
