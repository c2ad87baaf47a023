/*
 * Turns each outside-work permit row into five display strings for the works_item layout, with
 * ItemLinesAdapter placing them into the view ids given here.
 */
package com.valtevio.jobmanage.gcgl.new_adapter;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.OuterPassList;

import java.util.List;

/**
 * Rows of the outside-work permit approval lists (外管证审批). One row: submitter, project, item, time and approval state, in the works_item row of the workload audit list.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class OuterPassAdapter extends ItemLinesAdapter<OuterPassList.RtnBean.ListBean> {

    public OuterPassAdapter(Context context, List<OuterPassList.RtnBean.ListBean> list) {
        super(context, list, R.layout.works_item, R.id.iv_name, R.id.tv_stage, R.id.tv_task, R.id.tv_time, R.id.tv_works);
    }

    @Override
    protected String[] lines(OuterPassList.RtnBean.ListBean item) {
        // By position: creator to iv_name, pjname to tv_stage, pjno to tv_task, then the labelled
        // createtime and audstate to tv_time and tv_works.
        return new String[]{
                nz(item.getCreator()),
                nz(item.getPjname()),
                nz(item.getPjno()),
                "提交时间:" + nz(item.getCreatetime()),
                "审批状态:" + nz(item.getAudstate())};
    }
}
