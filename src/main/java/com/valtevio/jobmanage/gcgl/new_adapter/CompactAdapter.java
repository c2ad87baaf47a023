/*
 * Turns each sub-contract approval row into five display strings by handing the works_item layout
 * and five view ids to ItemLinesAdapter and filling them per item in lines().
 */
package com.valtevio.jobmanage.gcgl.new_adapter;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.CompactList;

import java.util.List;

/**
 * Rows of the sub-contract approval lists (子合同审批). One row: submitter, project, item, time and approval state, in the works_item row of the workload audit list.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class CompactAdapter extends ItemLinesAdapter<CompactList.RtnBean.SubconsBean> {

    public CompactAdapter(Context context, List<CompactList.RtnBean.SubconsBean> list) {
        super(context, list, R.layout.works_item, R.id.iv_name, R.id.tv_stage, R.id.tv_task, R.id.tv_time, R.id.tv_works);
    }

    @Override
    protected String[] lines(CompactList.RtnBean.SubconsBean item) {
        // Entries line up by position with the ids passed up in the constructor: creator with
        // iv_name, pjname with tv_stage, subconcatname with tv_task, then the labelled submit time
        // and approval state with tv_time and tv_works.
        return new String[]{
                nz(item.getCreator()),
                nz(item.getPjname()),
                nz(item.getSubconcatname()),
                "提交时间:" + nz(item.getCreatetime()),
                "审批状态:" + nz(item.getAudstate())};
    }
}
