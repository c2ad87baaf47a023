/*
 * Shows contract names from key, while getItem returns the id at the same index in value, so a
 * picked position yields its id. The row count follows key, so value must be at least as long.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 开票合同列表适配器：key 为合同名称，value 为对应的 id（按下标对应），每行显示合同名称。
 */
public class ContractAdapter extends BaseAdapter {

    private List<String> key;
    private List<String> value;
    private Context context;

    public ContractAdapter(List<String> key, List<String> value, Context context) {
        this.key = key;
        this.value = value;
        this.context = context;
    }

    public void setKey(List<String> key) {
        this.key = key;
    }

    /**
     * Neither setter refreshes the list, so notifyDataSetChanged must follow a replacement.
     */
    public void setValue(List<String> value) {
        this.value = value;
    }

    @Override
    public int getCount() {
        return key.size();
    }

    @Override
    public Object getItem(int position) {
        return value.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            // Rows are plain TextViews with 12dp padding converted to pixels by screen density;
            // for example, 36 px at density 3.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
        }
        tv.setText(key.get(position));
        return tv;
    }
}
