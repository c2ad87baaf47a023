/*
 * Binds a list of ChildInfo items to rows holding a checkbox and a title, and writes each toggle
 * back to the item's checked flag. After every change it posts a RefreshEvent through EventBus.
 * The event carries init's answer to whether every item is now checked, so the screen can update
 * without holding a reference to the adapter.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.ChildInfo;
import com.valtevio.jobmanage.reports.RefreshEvent;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * 多选列表（人员、模块）：每行一个勾选框与名称；勾选变化时发 RefreshEvent，由界面重新统计
 */
public class CheckAdapter extends BaseAdapter {

    private Context context;
    private List<ChildInfo> list;

    public CheckAdapter(Context context, List<ChildInfo> list) {
        this.context = context;
        this.list = list;
    }

    /** 当前列出的各项（含勾选状态） */
    public List<ChildInfo> getTitle() {
        // Returns the adapter's own list, so the caller sees the checked flags as the user toggles
        // them.
        return list;
    }

    /** 是否全部勾选 */
    public boolean init() {
        // A null or empty list counts as not all checked.
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (ChildInfo info : list) {
            if (!info.isChecx()) {
                return false;
            }
        }
        return true;
    }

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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check, parent, false);
            holder = new ViewHolder();
            holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_check_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChildInfo info = list.get(position);
        holder.tvTitle.setText(info.getTitle());
        holder.cbCheck.setChecked(info.isChecx());
        final CheckBox cb = holder.cbCheck;
        // A tap on the box itself has already flipped it, so only the item's flag needs updating.
        holder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setChecx(cb.isChecked());
                EventBus.getDefault().post(new RefreshEvent(init()));
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap elsewhere on the row flips the box in code. setChecked does not fire the
                // click listener, so each tap posts exactly one event.
                cb.setChecked(!cb.isChecked());
                info.setChecx(cb.isChecked());
                EventBus.getDefault().post(new RefreshEvent(init()));
            }
        });
        return convertView;
    }

    /**
     * Keeps the row's views on its tag so that reused rows skip findViewById.
     */
    static class ViewHolder {
        CheckBox cbCheck;
        TextView tvTitle;
    }
}
