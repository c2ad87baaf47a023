/*
 * Turns each Oilappflyinfo into five labelled strings for the shared finance row layout, and
 * ItemLinesAdapter fills the views.
 */
package com.valtevio.jobmanage.finance;

import android.content.Context;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ItemLinesAdapter;

import java.util.List;

/**
 * Rows of the fuel-card top-up lists for production vehicles: applicant, department, subject, purpose and date.
 * The list is the caller's own, read directly; changes show after notifyDataSetChanged.
 */
public class OilCardAdapter extends ItemLinesAdapter<Oilappflyinfo> {

    public OilCardAdapter(Context context, List<Oilappflyinfo> list) {
        super(context, list, R.layout.item_finance_approval, R.id.tv_name, R.id.tv_org, R.id.tv_subject, R.id.tv_content, R.id.tv_time);
    }

    @Override
    protected String[] lines(Oilappflyinfo item) {
        // Position matters: the third string, built from getTsjname, lands in tv_subject, and the
        // fourth in tv_content.
        return new String[]{
                "申请人：" + nz(item.getAppflyname()),
                "申请部门：" + nz(item.getAppflyorgname()),
                "科目：" + nz(item.getTsjname()),
                "事由：" + nz(item.getContent()),
                "申请时间：" + nz(item.getAppflydate())};
    }
}
