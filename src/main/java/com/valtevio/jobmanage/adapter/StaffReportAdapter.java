/*
 * Supplies TableRowAdapter with one row per StaffInfo. The order of the array is the on-screen
 * column order, and appending "" turns each count into text, so 12 shows as "12".
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.StaffInfo;

import java.util.List;

/**
 * 人员报表适配器：部门、总人数、本日、本月、离职
 */
public class StaffReportAdapter extends TableRowAdapter<StaffInfo> {

    public StaffReportAdapter(Context context, List<StaffInfo> list) {
        super(context, list);
    }

    @Override
    String[] cells(StaffInfo info) {
        return new String[]{info.getDeptName(), info.getPerTotal() + "", info.getDayNumber() + "", info.getMonthNumber() + "",
                info.getTurnoverTotal() + ""};
    }
}
