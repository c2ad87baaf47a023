/*
 * Backs a single-choice list in which each row is a CheckBox bound to a map's "name" and
 * "ifSelect" entries. A click clears the flag on every map and then sets the clicked map's flag to
 * the box's new state. Tapping the selected row therefore leaves nothing selected.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.List;
import java.util.Map;

/**
 * 单选列表（资金所属部门）：每项是带 "name" 与 "ifSelect" 的 Map，点选一项时只有它的 ifSelect 为 true。
 */
public class CapitalDeptAdapter extends BaseAdapter {

    protected Context context;
    public List<Map<String, Object>> list;

    public CapitalDeptAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 一项显示的文字 */
    protected String label(Map<String, Object> map) {
        // Concatenating with "" turns a missing name into the text null instead of throwing.
        return map.get("name") + "";
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever returns CheckBox rows for reuse.
        CheckBox cb = (CheckBox) convertView;
        if (cb == null) {
            cb = new CheckBox(context);
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            cb.setPadding(pad, pad, pad, pad);
        }
        Map<String, Object> map = list.get(position);
        cb.setText(label(map));
        // Boolean.TRUE.equals treats a missing or non-boolean flag as unchecked.
        cb.setChecked(Boolean.TRUE.equals(map.get("ifSelect")));
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                for (Map<String, Object> m : list) {
                    m.put("ifSelect", false);
                }
                list.get(position).put("ifSelect", checked);
                // Every row is redrawn because clearing the flags can uncheck other visible boxes.
                notifyDataSetChanged();
            }
        });
        return cb;
    }
}
