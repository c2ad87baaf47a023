/*
 * Adapts a list of SelectBean items to a list widget, inflating one row per item with a checkbox
 * and three text views. Rows are recycled through a ViewHolder kept in the view tag. Clicking a
 * checkbox enforces single selection: it clears every other item's flag, sets the clicked one and
 * redraws all rows. Clicking an already selected item only clears that item's flag.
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
 * 审批人选择适配器
 */
public class ApprovalSelectAdapter extends BaseAdapter {

    /**
     * The constructor keeps the caller's list reference, so the adapter reads and changes that
     * same list in place; outside edits need notifyDataSetChanged to show.
     */
    public List<SelectBean> list;
    private Context context;

    public ApprovalSelectAdapter(Context context, List<SelectBean> list) {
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
        // The position serves as the id, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder holder = null;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // its tag is reused, which avoids repeated findViewById lookups.
        if (null == convertView) {
            v = mInflater.inflate(R.layout.item_approval_select, null);
            if (null == holder) {
                holder = new ViewHolder();
                holder.cb = (CheckBox) v.findViewById(R.id.cb);
                holder.tvOption = (TextView) v.findViewById(R.id.tv_option);
                holder.tvHeadPortrait = (TextView) v.findViewById(R.id.tv_head_portrait);
                holder.tvOrganizStation = (TextView) v.findViewById(R.id.tv_organizStation);
                v.setTag(holder);
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }

        holder.tvOption.setText(list.get(position).getOption());
        // The head-portrait text shows the same option string as the name text.
        holder.tvHeadPortrait.setText(list.get(position).getOption());
        holder.tvOrganizStation.setText(list.get(position).getOrganizStation());

        // A new listener is set on every bind so it captures the current position and replaces the
        // one left on a recycled row.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getIfSelect returns a String parsed with Boolean.valueOf, so only "true" in any
                // letter case counts as selected; null or any other text counts as not selected.
                if (Boolean.valueOf(list.get(position).getIfSelect())) {
                    list.get(position).setSelect(false);
                } else {
                    // Example: with three items and the second one clicked, items 0 and 2 become
                    // false and item 1 true, so at most one item is selected.
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (i != position) {
                            list.get(i).setSelect(false);
                        } else {
                            list.get(i).setSelect(true);
                        }
                    }
                    ApprovalSelectAdapter.this.notifyDataSetChanged();
                }

            }
        });
        // The checked state is set from the model on each bind, so a recycled row does not keep
        // the previous item's tick.
        holder.cb.setChecked(Boolean.valueOf(list.get(position).getIfSelect()));
        return v;
    }

    class ViewHolder {
        CheckBox cb;
        TextView tvOption;
        TextView tvHeadPortrait;
        TextView tvOrganizStation;
    }
}
