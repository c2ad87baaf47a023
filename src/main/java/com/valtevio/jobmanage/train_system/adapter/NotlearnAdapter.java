/*
 * Feeds an ExpandableListView with training plans split into groups. groupList holds one list of
 * TrainingPlan per group, and strings holds the header title at the same group index, so strings
 * needs at least as many entries as groupList. Group headers show the title and a toggle label
 * chosen from the expanded flag. Child rows show the course name, start and end times, duration,
 * credit and a thumbnail. The thumbnail is a bundled pdf icon when the course type is "pdf";
 * otherwise Glide fetches it from a preview endpoint keyed by the course id.
 */
package com.valtevio.jobmanage.train_system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.train_system.bean.TrainingPlan;
import com.valtevio.jobmanage.util.LogDog;

import java.util.ArrayList;
import java.util.List;

public class NotlearnAdapter extends BaseExpandableListAdapter {

    private Context context;
    ArrayList<List<TrainingPlan>> groupList;
    ArrayList<String> strings;

    public NotlearnAdapter(Context context,ArrayList<List<TrainingPlan>> groupList,ArrayList<String> strings) {
        this.context = context;
        this.groupList = groupList;
        this.strings = strings;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return groupList.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return groupList.get(i);
    }

    @Override
    public Object getChild(int i, int i2) {
        return groupList.get(i).get(i2);
    }

    /**
     * Ids are the indices themselves. For example, group 2 gets id 2, and the fourth child of any
     * group gets id 3.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i2) {
        return i2;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // A header view is inflated on every call and the passed-in view is not reused, so the
        // title and toggle label always come from the current arguments.
        view = LayoutInflater.from(context).inflate(R.layout.opencloselayout,viewGroup,false);
        TextView textView = (TextView) view.findViewById(R.id.title);
        TextView openorclose = (TextView) view.findViewById(R.id.openorclose);
        textView.setText(strings.get(i));
        // b is the expanded flag: an expanded group shows the collapse label and a collapsed group
        // shows the expand label.
        if (b){
            openorclose.setText("收起");
        }else {
            openorclose.setText("展开");
        }
        return view;
    }

    @Override
    public View getChildView(int i, int i2, boolean b, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // With no recycled row, a new one is inflated and its six child views are cached in the
        // tag. A recycled row supplies them from its tag instead.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.nottlearn_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_name);
            viewHolder.nameTextView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.startTimeTextView = (TextView) view.findViewById(R.id.tv_starttiem);
            viewHolder.endTimeTextView = (TextView) view.findViewById(R.id.tv_endtiem);
            viewHolder.timeLeanTextView = (TextView) view.findViewById(R.id.tv_tiemlean);
            viewHolder.creditTextView = (TextView) view.findViewById(R.id.tv_credit);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // i selects the group's list and i2 selects the record inside it, the same lookup that
        // getChild performs.
        TrainingPlan trainingPlan = groupList.get(i).get(i2);

        viewHolder.startTimeTextView.setText("开始:" + trainingPlan.getStartTime());
        viewHolder.nameTextView.setText(trainingPlan.getCourseName());
        viewHolder.endTimeTextView.setText("结束:"+trainingPlan.getEndTime());
        viewHolder.timeLeanTextView.setText("时长:" + trainingPlan.getCourseMin()+"分钟");
        viewHolder.creditTextView.setText(trainingPlan.getCredit() + "分");

        // Writing "pdf".equals(...) means a null course type does not throw; it takes the network
        // branch instead. For pdf rows, any pending Glide request on this recycled ImageView is
        // cleared first, so a load started for an earlier row cannot later overwrite the icon.
        if ("pdf".equals(trainingPlan.getCourseType())){
            Glide.clear(viewHolder.imageView);
            loadPdfPic(viewHolder.imageView);
        } else {
            loadCirclePic(context,trainingPlan.getCourseid(),viewHolder.imageView);
        }
        return view;
    }

    /**
     * Appends the given value to the preview endpoint as its id query parameter, logs the full
     * address, then loads it into the view as a bitmap. The caller passes the course id here.
     * DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so later rows
     * with the same id can be served from disk.
     */
    public static void loadCirclePic(Context context,String url, ImageView ivImage) {
        LogDog.i("url=https://training.example/TrainingPlanController2/getCoursePreviewSource?id="+url);
        Glide.with(context)
                .load("https://training.example/TrainingPlanController2/getCoursePreviewSource?id="+url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivImage);
    }

    /**
     * Sets the bundled pdf drawable directly, with no Glide request involved.
     */
    public static void loadPdfPic(ImageView ivImage) {
        ivImage.setImageResource(R.mipmap.pdf);
    }

    /**
     * Every child row is selectable, so child click listeners receive taps on any row.
     */
    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    class ViewHolder{
        private ImageView imageView;
        private TextView nameTextView;
        private TextView startTimeTextView;
        private TextView endTimeTextView;
        private TextView timeLeanTextView;
        private TextView creditTextView;
    }
}
