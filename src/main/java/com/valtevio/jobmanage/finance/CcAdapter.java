/*
 * Turns each CcBean into five labelled strings for the shared finance row layout. ItemLinesAdapter
 * does the view work, and lines only supplies the texts in the order of the five view ids.
 */
package com.valtevio.jobmanage.finance;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;

import java.util.List;

/**
 * Rows of the lists of finance items copied to the user: applicant, department, kind of copy, who copied and when.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class CcAdapter extends ItemLinesAdapter<CcBean> {

    public CcAdapter(Context context, List<CcBean> list) {
        // Ids match strings by position, so tv_subject shows the copy type, tv_content the copying
        // staff and tv_time the copy time.
        super(context, list, R.layout.item_finance_approval, R.id.tv_name, R.id.tv_org, R.id.tv_subject, R.id.tv_content, R.id.tv_time);
    }

    @Override
    protected String[] lines(CcBean item) {
        return new String[]{
                "申请人：" + nz(item.getAppflyname()),
                "申请部门：" + nz(item.getAppflyorgname()),
                "抄送类型：" + nz(item.getCopytype()),
                "抄送人：" + nz(item.getCreatestaff()),
                "抄送时间：" + nz(item.getCreatetime())};
    }
}
