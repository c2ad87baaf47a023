/*
 * Turns each SalaryPay into five labelled strings for the shared finance row layout, and
 * ItemLinesAdapter fills the views.
 */
package com.valtevio.jobmanage.finance;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;

import java.util.List;

/**
 * Rows of the salary payment lists (工资支付审批): applicant, organisation, pay item, content and date.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class WageAdapter extends ItemLinesAdapter<SalaryPay> {

    public WageAdapter(Context context, List<SalaryPay> list) {
        super(context, list, R.layout.item_finance_approval, R.id.tv_name, R.id.tv_org, R.id.tv_subject, R.id.tv_content, R.id.tv_time);
    }

    @Override
    protected String[] lines(SalaryPay item) {
        // The department line reads getOrgName and the subject line reads getOnePayName; they map
        // by position onto tv_org and tv_subject.
        return new String[]{
                "申请人：" + nz(item.getApplyName()),
                "申请部门：" + nz(item.getOrgName()),
                "科目：" + nz(item.getOnePayName()),
                "事由：" + nz(item.getContent()),
                "申请时间：" + nz(item.getApplyDate())};
    }
}
