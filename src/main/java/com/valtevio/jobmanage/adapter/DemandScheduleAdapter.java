/*
 * Turns each demand record into five schedule cells: node, person in charge, department,
 * completion time and status.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.InforPropul;

import java.util.List;

/**
 * 需求进度适配器：节点、负责人、部门、完成时间、说明
 */
public class DemandScheduleAdapter extends TableRowAdapter<InforPropul> {

    public DemandScheduleAdapter(Context context, List<InforPropul> list) {
        super(context, list);
    }

    @Override
    String[] cells(InforPropul info) {
        return new String[]{info.getDemandjd(), info.getFzname(), info.getDeptNmae(), info.getTjtime(), info.getStatus()};
    }
}
