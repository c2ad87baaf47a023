/*
 * Fills the shared approval row for each ImprestUpApply: the constructor picks the layout and
 * views, and lines supplies the text for one item.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;
import com.valtevio.jobmanage.finance.bean.ImprestUpApply;

import java.util.List;

/**
 * Rows of the petty-cash top-up lists (充值审批[备用金]): applicant, department and date.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class MoneyListAdapter extends ItemLinesAdapter<ImprestUpApply> {

    public MoneyListAdapter(Context context, List<ImprestUpApply> list) {
        // Only the name, department and time views are listed, matching in order the three strings
        // lines returns.
        super(context, list, R.layout.item_finance_approval, R.id.tv_name, R.id.tv_org, R.id.tv_time);
    }

    @Override
    protected String[] lines(ImprestUpApply item) {
        return new String[]{
                "申请人：" + nz(item.getAppflyName()),
                "申请部门：" + nz(item.getAppflyOrgname()),
                "申请时间：" + nz(item.getAppflyDate())};
    }
}
