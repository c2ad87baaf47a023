/*
 * Turns each log record into six cells: department, time span, staff, module, function and
 * operation.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.LoggerBean;

import java.util.List;

/**
 * 功能监控适配器：部门、时间段、人员、模块、功能、操作
 */
public class FeaturesMonitorAdapter extends TableRowAdapter<LoggerBean> {

    /**
     * Takes the list before the context, the reverse of the order of the base constructor it
     * forwards to.
     */
    public FeaturesMonitorAdapter(List<LoggerBean> list, Context context) {
        super(context, list);
    }

    @Override
    String[] cells(LoggerBean bean) {
        return new String[]{bean.getDeptname(), bean.getTimeQuantum(), bean.getOperatstaffname(),
                bean.getOperatFunModule(), bean.getOperatFunName(), bean.getFunctionOpera()};
    }
}
