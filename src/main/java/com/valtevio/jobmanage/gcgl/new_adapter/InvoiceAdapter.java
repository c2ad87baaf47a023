/*
 * Turns each invoicing approval row into five display strings for the works_item layout, with
 * ItemLinesAdapter placing them into the view ids given here.
 */
package com.valtevio.jobmanage.gcgl.new_adapter;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.InvoiceList;

import java.util.List;

/**
 * Rows of the invoicing approval lists (开票审批). One row: submitter, project, item, time and approval state, in the works_item row of the workload audit list.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class InvoiceAdapter extends ItemLinesAdapter<InvoiceList.RtnBean.ListBean> {

    public InvoiceAdapter(Context context, List<InvoiceList.RtnBean.ListBean> list) {
        super(context, list, R.layout.works_item, R.id.iv_name, R.id.tv_stage, R.id.tv_task, R.id.tv_time, R.id.tv_works);
    }

    @Override
    protected String[] lines(InvoiceList.RtnBean.ListBean item) {
        // The bean has no separate item name, so projectNo takes the tv_task slot under
        // projectName; the last two entries carry the fixed labels for submit time and approval
        // state.
        return new String[]{
                nz(item.getCreator()),
                nz(item.getProjectName()),
                nz(item.getProjectNo()),
                "提交时间:" + nz(item.getCreateTime()),
                "审批状态:" + nz(item.getAudState())};
    }
}
