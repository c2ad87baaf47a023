/*
 * Adds no behaviour of its own; it only gives the TaskAdapter rows a separate type for the
 * request-and-report list.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.TaskInfo;

import java.util.List;

/**
 * 请示汇报列表：与任务列表（TaskAdapter）相同，按日期分组显示
 */
public class AskAdapter extends TaskAdapter {

    public AskAdapter(Context context, List<TaskInfo> list) {
        super(context, list);
    }
}
