/*
 * Maps each SocialSecurity onto the shared approval row: the constructor names the layout and text
 * views, and lines produces one labelled string per view for the item.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;
import com.valtevio.jobmanage.finance.bean.SocialSecurity;

import java.util.List;

/**
 * Rows of the social-security payment lists (社保支付审批): applicant, department, content and date.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class SocialSecurityListAdapter extends ItemLinesAdapter<SocialSecurity> {

    public SocialSecurityListAdapter(Context context, List<SocialSecurity> list) {
        // Four ids, with tv_content in place of tv_subject, in the order of the four strings lines
        // returns.
        super(context, list, R.layout.item_finance_approval, R.id.tv_name, R.id.tv_org, R.id.tv_content, R.id.tv_time);
    }

    @Override
    protected String[] lines(SocialSecurity item) {
        return new String[]{
                "申请人：" + nz(item.getApplyName()),
                "申请部门：" + nz(item.getApplyOrgName()),
                "事由：" + nz(item.getContent()),
                "申请时间：" + nz(item.getApplyDateStr())};
    }
}
