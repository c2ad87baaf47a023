/*
 * Turns each generator record into four cells: the department and three counts. Appending "" turns
 * each count into text, so 12 shows as 12.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.EngineInfo;

import java.util.List;

/**
 * 油机报表适配器：部门、油机总数、运营商油机、自有油机
 */
public class EngineReportAdapter extends TableRowAdapter<EngineInfo> {

    public EngineReportAdapter(Context context, List<EngineInfo> list) {
        super(context, list);
    }

    @Override
    String[] cells(EngineInfo info) {
        return new String[]{info.getDeptName(), info.getOilTotal() + "", info.getOperatorsNumber() + "", info.getOwnNumber() + ""};
    }
}
