/*
 * Maps each record to per-capita cost cells, with or without a department column depending on
 * type.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.CostIncomeAnalysisReport;

import java.util.List;

/**
 * 人均成本/收入对比适配器。type 1：下一级（区域、部门、人均），type 2：汇总（区域、人均，不列部门）。
 */
public class ComparisonAdapter extends TableRowAdapter<CostIncomeAnalysisReport> {

    private int type;

    public ComparisonAdapter(Context context, List<CostIncomeAnalysisReport> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    String[] cells(CostIncomeAnalysisReport info) {
        // Type 1 gives three cells and any other value gives two, so the number of cells in a row
        // depends on type.
        if (type == 1) {
            return new String[]{info.getTeamAre(), info.getTeamProject(), info.getPerCapitaCost()};
        }
        return new String[]{info.getTeamAre(), info.getPerCapitaCost()};
    }
}
