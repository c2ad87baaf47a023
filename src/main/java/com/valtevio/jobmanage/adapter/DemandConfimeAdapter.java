/*
 * Turns each demand record into four cells in this order: demand name, project, person in charge
 * and current node.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.InforPropul;

import java.util.List;

/**
 * 需求列表适配器：需求名称、项目、负责人、当前节点
 */
public class DemandConfimeAdapter extends TableRowAdapter<InforPropul> {

    public DemandConfimeAdapter(Context context, List<InforPropul> list) {
        super(context, list);
    }

    @Override
    String[] cells(InforPropul info) {
        return new String[]{info.getDemandname(), info.getPjname(), info.getFzname(), info.getDemandjd()};
    }
}
