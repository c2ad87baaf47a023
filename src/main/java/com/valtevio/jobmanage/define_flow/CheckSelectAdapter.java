/*
 * Shows each option as a checkbox with its text and writes a click straight into that option's
 * selected flag, leaving other options untouched. Rows are reused, so getView resets text and
 * checked state from the list every time.
 */
package com.valtevio.jobmanage.define_flow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.List;

/**
 * 多选：同单选列表（SingleSelectAdapter），但点击只切换本项，可选多项。
 */
public class CheckSelectAdapter extends SingleSelectAdapter {
    private Context context;

    public CheckSelectAdapter(Context context, List<SelectBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_option_select, null);
        }
        CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb);
        TextView tvOption = (TextView) convertView.findViewById(R.id.tv_option);
        tvOption.setText(list.get(position).getOption());
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By now the click has toggled the box, so the entry takes the new state; only
                // this entry changes, allowing several selections.
                list.get(position).setSelect(((CheckBox) v).isChecked());
            }
        });
        // setChecked does not fire the OnClickListener, so restoring a reused row's state never
        // alters the list.
        cb.setChecked(list.get(position).getIfSelect());
        return convertView;
    }
}
