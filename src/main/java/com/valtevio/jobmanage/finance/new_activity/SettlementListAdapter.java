/*
 * Maps each SettlementApplication onto the shared approval row: the constructor sets the layout
 * and which text views are filled, and lines produces one labelled string per view for the item.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;
import com.valtevio.jobmanage.finance.bean.SettlementApplication;

import java.util.List;

/**
 * Rows of the settlement document lists (结算资料审批): applicant, department, subject and date.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class SettlementListAdapter extends ItemLinesAdapter<SettlementApplication> {

    public SettlementListAdapter(Context context, List<SettlementApplication> list) {
        // Four view ids without tv_content, in the same order as the four strings built in lines.
        super(context, list, R.layout.item_finance_approval, R.id.tv_name, R.id.tv_org, R.id.tv_subject, R.id.tv_time);
    }

    @Override
    protected String[] lines(SettlementApplication item) {
        return new String[]{
                "申请人：" + nz(item.getApplyName()),
                "申请部门：" + nz(item.getApplyOrgName()),
                "科目：" + nz(item.getSubjName()),
                "申请时间：" + nz(item.getApplyDate())};
    }
}
