/*
 * Gives each CostIncomeAnalysisReport one cell for the fixed left column of the yearly table, with
 * the field chosen by type.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.CostIncomeAnalysisReport;

import java.util.List;

/**
 * 年度报表左侧固定列：type 1 列部门（下一级），type 2 列区域（汇总）；各月数字在 RightAdapter
 */
public class LeftParentAdapter extends TableRowAdapter<CostIncomeAnalysisReport> {

    /**
     * 1 selects getTeamProject. Any other value, not only 2, selects getTeamAre.
     */
    private int type;

    public LeftParentAdapter(List<CostIncomeAnalysisReport> list, Context context, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    String[] cells(CostIncomeAnalysisReport info) {
        return new String[]{type == 1 ? info.getTeamProject() : info.getTeamAre()};
    }
}
