/*
 * Supplies the scrollable right part of the yearly table. Each CostIncomeAnalysisReport becomes
 * twelve cells, January first. Row i here lines up with row i of LeftParentAdapter when both are
 * given the same list.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.CostIncomeAnalysisReport;

import java.util.List;

/**
 * 年度报表右侧可横向滚动部分：1 至 12 月各月金额
 */
public class RightAdapter extends TableRowAdapter<CostIncomeAnalysisReport> {

    public RightAdapter(Context context, List<CostIncomeAnalysisReport> list) {
        super(context, list);
    }

    @Override
    String[] cells(CostIncomeAnalysisReport info) {
        return new String[]{info.getJan(), info.getFeb(), info.getMar(), info.getApr(), info.getMay(), info.getJun(),
                info.getJul(), info.getAug(), info.getSep(), info.getOct(), info.getNov(), info.getDec()};
    }
}
