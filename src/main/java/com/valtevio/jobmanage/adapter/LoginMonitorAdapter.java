/*
 * Maps each LoggerBean to one table row of five string cells taken straight from its getters; the
 * superclass turns them into views.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.LoggerBean;

import java.util.List;

/**
 * 登录监控适配器：部门、时间段、人数、次数、入口
 */
public class LoginMonitorAdapter extends TableRowAdapter<LoggerBean> {

    public LoginMonitorAdapter(List<LoggerBean> list, Context context) {
        super(context, list);
    }

    @Override
    String[] cells(LoggerBean bean) {
        // Values are passed through as they are, and nothing here replaces a null.
        return new String[]{bean.getDeptname(), bean.getTimeQuantum(), bean.getPeoplenumber(), bean.getDegree(),
                bean.getEntrance()};
    }
}
