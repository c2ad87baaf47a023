/*
 * Shows each SelectBean's option text beside a CheckBox, and clicking an unselected row makes it
 * the only selected bean. The selection lives in the beans' flags rather than in the views, and
 * each row's box is redrawn from its flag on every bind.
 */
package com.valtevio.jobmanage.define_flow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.List;

/**
 * 单选
 */

public class SingleSelectAdapter extends BaseAdapter {
    private Context context;

    public List<SelectBean> list;

    public SingleSelectAdapter(Context context, List<SelectBean> list) {
        this.list = list;
        this.context = context;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_option_select, null);
            holder = new ViewHolder();
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            holder.tvOption = (TextView) convertView.findViewById(R.id.tv_option);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvOption.setText(list.get(position).getOption());
        // The listener is replaced on every bind because a recycled row may now show a different
        // position, and the final position it captures must match the current item.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a selected row only clears its flag, and no refresh is needed because
                // the CheckBox has already unchecked itself. Clicking an unselected row clears
                // every other flag and sets this one, then notifyDataSetChanged redraws the other
                // rows so their boxes uncheck.
                if (Boolean.valueOf(list.get(position).getIfSelect())) {
                    list.get(position).setSelect(false);
                } else {
                    int length = list.size();
                    for (int i = 0; i < length; i++) {
                        if (i != position) {
                            list.get(i).setSelect(false);
                        } else {
                            list.get(i).setSelect(true);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
        // setChecked does not fire the OnClickListener, so syncing a recycled box to its flag
        // never changes the model.
        holder.cb.setChecked(Boolean.valueOf(list.get(position).getIfSelect()));
        return convertView;
    }

    class ViewHolder {
        CheckBox cb;
        TextView tvOption;
    }
}
