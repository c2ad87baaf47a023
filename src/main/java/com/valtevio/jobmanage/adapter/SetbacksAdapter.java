/*
 * Renders each SetbacksInfo as a four-cell table row and turns the numeric contact type into its
 * label.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.SetbacksInfo;

import java.util.List;

/**
 * 回款进度列表适配器：日期、方式（电话/短信/上门）、回访人、结果
 */
public class SetbacksAdapter extends TableRowAdapter<SetbacksInfo> {

    private static final String[] TYPES = {"电话", "短信", "上门"};

    public SetbacksAdapter(Context context, List<SetbacksInfo> list) {
        super(context, list);
    }

    @Override
    String[] cells(SetbacksInfo info) {
        int t = info.getcType();
        // cType indexes TYPES, so 0 gives 电话 and 2 gives 上门. Any value outside 0–2, such as 3 or
        // -1, gives an empty cell instead of an exception.
        String type = t >= 0 && t < TYPES.length ? TYPES[t] : "";
        return new String[]{info.getCreateDate(), type, info.getVisiPeople(), info.getResult()};
    }
}
