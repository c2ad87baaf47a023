/*
 * Turns each revenue confirmation row into five display strings for the works_item layout, with
 * ItemLinesAdapter placing them into the view ids given here.
 */
package com.valtevio.jobmanage.gcgl.new_adapter;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.RevenueList;

import java.util.List;

/**
 * Rows of the revenue confirmation lists (收入确认审批). One row: submitter, project, item, time and approval state, in the works_item row of the workload audit list.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class RevenueAdapter extends ItemLinesAdapter<RevenueList.RtnBean.ListBean> {

    public RevenueAdapter(Context context, List<RevenueList.RtnBean.ListBean> list) {
        super(context, list, R.layout.works_item, R.id.iv_name, R.id.tv_stage, R.id.tv_task, R.id.tv_time, R.id.tv_works);
    }

    @Override
    protected String[] lines(RevenueList.RtnBean.ListBean item) {
        // By position: creator to iv_name, pjName to tv_stage, pjNo to tv_task, then the labelled
        // createTime and audState to tv_time and tv_works.
        return new String[]{
                nz(item.getCreator()),
                nz(item.getPjName()),
                nz(item.getPjNo()),
                "提交时间:" + nz(item.getCreateTime()),
                "审批状态:" + nz(item.getAudState())};
    }
}
