/*
 * Lists error entries from two parallel lists. times gives the row count and the first line, while
 * reasons gives the second line and the item returned by getItem. reasons must therefore be at
 * least as long as times.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 触发报错列表适配器：times 与 reasons 按下标对应，每行显示时间和报错原因（单行摘要）。
 */
public class ErrorAdapter extends BaseAdapter {

    private List<String> times;
    private List<String> reasons;
    private Context context;

    public ErrorAdapter(List<String> times, List<String> reasons, Context context) {
        this.times = times;
        this.reasons = reasons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is built once, with the time view at child 0 and the reason at child 1; reuse
        // depends on that order.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // The 10dp padding is converted to pixels; for example, 30 px at density 3.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            TextView time = new TextView(context);
            TextView reason = new TextView(context);
            // Long reasons are cut to one line ending in an ellipsis, but getItem still returns
            // the full text.
            reason.setSingleLine(true);
            reason.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(time);
            row.addView(reason);
        }
        ((TextView) row.getChildAt(0)).setText(times.get(position));
        ((TextView) row.getChildAt(1)).setText(reasons.get(position));
        return row;
    }
}
