/*
 * Reuses FunctionAdapter unchanged for the information-progress grid, passing the parallel title
 * and icon lists straight through.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.car_manage.FunctionAdapter;

import java.util.List;

/**
 * 信息推进的功能宫格：与车辆管理的功能宫格相同（标题与图标按下标对应）。
 */
public class OptionAdapter extends FunctionAdapter {

    public OptionAdapter(List<String> titles, List<Integer> ids, Context context) {
        super(titles, ids, context);
    }
}
