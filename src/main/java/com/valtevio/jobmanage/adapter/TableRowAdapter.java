/*
 * Base for the report adapters: a subclass gives the texts of one row through cells. getView
 * builds a horizontal LinearLayout with one centered, equal-width TextView per text. It reuses a
 * recycled row when its column count matches.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 报表行适配器：每项一行，每列一个等宽的 TextView（列的文字由子类给出）。
 */
abstract class TableRowAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    TableRowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; the caller must still call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    /** 一行各列的文字 */
    abstract String[] cells(T item);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String[] cells = cells(list.get(position));
        LinearLayout row = (LinearLayout) convertView;
        // A recycled row is reused only if it has as many columns as this row needs, otherwise a
        // new one is built. For example, a 4-column row cannot hold 5 cells.
        if (row == null || row.getChildCount() != cells.length) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // 8 dp converted to pixels: at a density of 2.0 the pad is 16 px above and below.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            row.setPadding(0, pad, 0, pad);
            for (int i = 0; i < cells.length; i++) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                // Width 0 with weight 1 gives every column an equal share, so five columns each
                // get a fifth of the row.
                row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        for (int i = 0; i < cells.length; i++) {
            ((TextView) row.getChildAt(i)).setText(cells[i]);
        }
        return row;
    }
}
