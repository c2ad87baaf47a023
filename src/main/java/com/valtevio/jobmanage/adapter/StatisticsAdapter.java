/*
 * Supplies four cells per UseStatistics to TableRowAdapter and chooses the name column by the type
 * given at construction.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.UseStatistics;

import java.util.List;

/**
 * 使用统计适配器。type 1：显示人员名，type 2：显示部门名。
 */
public class StatisticsAdapter extends TableRowAdapter<UseStatistics> {

    private int type;

    public StatisticsAdapter(Context context, List<UseStatistics> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    String[] cells(UseStatistics us) {
        // Any type other than 1 falls back to the department name, so 2, 0 and 3 all show
        // departments.
        String name = type == 1 ? us.getOperatStaffName() : us.getDeptName();
        return new String[]{name, us.getOperatFunModule(), us.getOperatTime(), us.getV_value()};
    }
}
