/*
 * Binds areas (TestInfo groups) and their departments (ChildInfo children) to rows holding a
 * checkbox and a title, and writes each click straight into the item's checked flag. Every click
 * posts a RefreshEvent through EventBus. The event carries init's answer to whether all groups and
 * all their children are checked. Group and child flags are independent: checking an area does not
 * check its departments.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.data.ChildInfo;
import com.valtevio.jobmanage.data.TestInfo;
import com.valtevio.jobmanage.reports.RefreshEvent;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * 区域/部门选择的二级列表：每个区域（组）和部门（子项）各有一个复选框；每次勾选后发送 RefreshEvent。
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<TestInfo> lists;

    public ExpandableAdapter(Context context, List<TestInfo> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * 是否全部选中（所有区域和部门都已勾选）
     */
    public boolean init() {
        // Stops at the first unchecked group or child; an empty list has nothing unchecked and so
        // returns true.
        for (TestInfo info : lists) {
            if (!info.isChecx()) {
                return false;
            }
            for (ChildInfo child : info.getChild()) {
                if (!child.isChecx()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int getGroupCount() {
        return lists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return lists.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lists.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, and hasStableIds returns false, so ids are only
        // positions.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds a row only when there is none to reuse: a horizontal layout with the checkbox at
     * child 0 and the title at child 1, an order both view methods depend on. The indent goes into
     * the left padding at creation, converted by density; for example, 36dp is 108 px at density
     * 3. A reused row keeps the padding it was built with.
     */
    private LinearLayout row(View convertView, int indentDp) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            float d = context.getResources().getDisplayMetrics().density;
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (indentDp * d), (int) (8 * d), 0, (int) (8 * d));
            row.addView(new CheckBox(context));
            row.addView(new TextView(context));
        }
        return row;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final TestInfo info = lists.get(groupPosition);
        // Groups are indented 36dp and children 60dp, so departments sit further right than their
        // area.
        LinearLayout row = row(convertView, 36);
        CheckBox cb = (CheckBox) row.getChildAt(0);
        cb.setChecked(info.isChecx());
        // The listener is set on every bind, so a click writes to this group's record rather than
        // to one a reused row showed earlier.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setChecx(((CheckBox) v).isChecked());
                EventBus.getDefault().post(new RefreshEvent(init()));
            }
        });
        ((TextView) row.getChildAt(1)).setText(info.getTitle());
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildInfo child = lists.get(groupPosition).getChild().get(childPosition);
        LinearLayout row = row(convertView, 60);
        CheckBox cb = (CheckBox) row.getChildAt(0);
        cb.setChecked(child.isChecx());
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                child.setChecx(((CheckBox) v).isChecked());
                EventBus.getDefault().post(new RefreshEvent(init()));
            }
        });
        ((TextView) row.getChildAt(1)).setText(child.getTitle());
        return row;
    }
}
