/*
 * Turns each InstrumentInfo into one table row of seven text cells for the instrument report; the
 * superclass builds the row from the returned array.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.InstrumentInfo;

import java.util.List;

/**
 * 仪表报表适配器：部门、仪表总数、租赁、报废、本月租赁、本月报废、本月新增
 */
public class InstrumentReportAdapter extends TableRowAdapter<InstrumentInfo> {

    public InstrumentReportAdapter(Context context, List<InstrumentInfo> list) {
        super(context, list);
    }

    @Override
    String[] cells(InstrumentInfo info) {
        // Numeric totals become text by string concatenation, so a total of 0 shows as "0".
        return new String[]{info.getDeptName(), info.getInstrumentTotal() + "", info.getLeaseTotal() + "", info.getScrapTotal() + "",
                info.getMonthLease() + "", info.getMonthScrapTotal() + "", info.getMonthLater() + ""};
    }
}
