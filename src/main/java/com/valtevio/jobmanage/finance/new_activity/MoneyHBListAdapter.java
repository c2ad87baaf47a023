/*
 * Turns each ImprestAllocate into one approval row on the shared row layout; the constructor
 * chooses the views to fill and lines gives their labelled text for each item.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;
import com.valtevio.jobmanage.finance.bean.ImprestAllocate;

import java.util.List;

/**
 * Rows of the petty-cash transfer lists (备用金划拨): applicant, department, subject and date.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class MoneyHBListAdapter extends ItemLinesAdapter<ImprestAllocate> {

    public MoneyHBListAdapter(Context context, List<ImprestAllocate> list) {
        // Four view ids with no content view, listed in the order of the four strings lines
        // returns.
        super(context, list, R.layout.item_finance_approval, R.id.tv_name, R.id.tv_org, R.id.tv_subject, R.id.tv_time);
    }

    @Override
    protected String[] lines(ImprestAllocate item) {
        return new String[]{
                "申请人：" + nz(item.getAppflyname()),
                "申请部门：" + nz(item.getAppflyorgname()),
                "科目：" + nz(item.getSubjname()),
                "申请时间：" + nz(item.getAppflydate())};
    }
}
