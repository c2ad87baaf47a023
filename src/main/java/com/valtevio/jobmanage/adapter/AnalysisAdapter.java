/*
 * Maps each cost-and-income record to seven cells: name, month, head count, total cost, per-capita
 * cost, total income and per-capita income.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.CostIncomeAnalysisReport;

import java.util.List;

/**
 * 成本收入分析适配器。type 1：明细（班组/项目），type 2：汇总（区域）。
 */
public class AnalysisAdapter extends TableRowAdapter<CostIncomeAnalysisReport> {

    private int type;

    public AnalysisAdapter(Context context, List<CostIncomeAnalysisReport> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    String[] cells(CostIncomeAnalysisReport info) {
        // Only type 1 uses the team-project name; any other type value falls back to the area
        // name.
        String name = type == 1 ? info.getTeamProject() : info.getTeamAre();
        return new String[]{name, info.getYearMonth(), info.getPeopleNum(), info.getTotalCost(),
                info.getPerCapitaCost(), info.getTotalIncome(), info.getPerCapitaIncome()};
    }
}
