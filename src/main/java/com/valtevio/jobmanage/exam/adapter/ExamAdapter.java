/*
 * Backs an expandable list where each group is a list of ExamTheme items, and each group header
 * takes its text from titleList at the same index, so the two lists must stay the same length and
 * order. Group headers show that title with a collapse or expand label chosen from the expanded
 * flag the list passes in. Child rows reuse recycled views through ViewHolder and show the exam
 * title with a coloured status label, which a visible score replaces.
 */
package com.valtevio.jobmanage.exam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.exam.bean.ExamTheme;
import com.valtevio.jobmanage.util.LogDog;

import java.util.ArrayList;
import java.util.List;

public class ExamAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<List<ExamTheme>> groupList = new ArrayList<List<ExamTheme>>();
    private List<String> titleList;

    public ExamAdapter(Context context, ArrayList<List<ExamTheme>> groupList, List<String> titleList) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so changes the caller makes to it show up
        // here once the list view is told the data changed.
        this.groupList = groupList;
        this.titleList = titleList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored here and a fresh header view is inflated on every call.
        View view = LayoutInflater.from(context).inflate(R.layout.opencloselayout, parent, false);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView openorclose = (TextView) view.findViewById(R.id.openorclose);
        // titleList is read at the same position as groupList, so a titleList shorter than
        // groupList makes this get throw IndexOutOfBoundsException.
        title.setText(titleList.get(groupPosition));
        // isExpanded comes from the list view, so the label switches between 收起 (collapse) and 展开
        // (expand) each time the group is toggled and redrawn.
        if (isExpanded) {
            openorclose.setText("收起");
        } else {
            openorclose.setText("展开");
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ExamTheme examTheme = groupList.get(groupPosition).get(childPosition);
        ViewHolder viewHolder;

        // Only a newly inflated row has its TextViews looked up; a recycled row gets them back
        // from the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exam_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.conuntTextView = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titleTextView.setText(examTheme.getTitle());
        LogDog.i("examTheme.getStatus()=" + examTheme.getStatus());
        // Status 1 shows in progress, 0 not started and 2 ended, each with its own colour
        // resource.
        if (examTheme.getStatus() == 1) {
            viewHolder.conuntTextView.setText("进行中");
            viewHolder.conuntTextView.setTextColor(context.getResources().getColor(R.color.theam_ing));
        }
        if (examTheme.getStatus() == 0) {
            viewHolder.conuntTextView.setText("未开始");
            viewHolder.conuntTextView.setTextColor(context.getResources().getColor(R.color.theam_wei));
        }
        if (examTheme.getStatus() == 2) {
            viewHolder.conuntTextView.setText("已结束");
            viewHolder.conuntTextView.setTextColor(context.getResources().getColor(R.color.theam_ed));
        }
        // Runs after the status checks so it replaces their text: status 2 with score "85" and
        // isshowscore "1" shows "85分" in the ended colour, while a null or empty score leaves the
        // status label.
        if (!TextUtils.isEmpty(examTheme.getScore()) && examTheme.getIsshowscore().equals("1")) {
            viewHolder.conuntTextView.setText(examTheme.getScore() + "分");

            viewHolder.conuntTextView.setTextColor(context.getResources().getColor(R.color.theam_ed));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the row's TextViews so a recycled exam_item view skips findViewById.
     */
    class ViewHolder {
        private TextView titleTextView;
        private TextView conuntTextView;
        private ImageView imageView;
    }
}
