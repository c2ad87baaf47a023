/*
 * Shows one staff_learn_item row per TrainingPlan record, used here as a per-staff summary: the
 * staff name, the total course count and the total credit. The constructor's list is read by
 * reference on every call. Row views are reused through a ViewHolder kept in each view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.valtevio.jobmanage.train_system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.train_system.bean.TrainingPlan;

import java.util.List;

public class StaffAdapter extends BaseAdapter {

    private Context context;
    private List<TrainingPlan> trainingPlans;

    public StaffAdapter(Context context,List<TrainingPlan> trainingPlans) {
        this.context = context;
        this.trainingPlans = trainingPlans;
    }


    @Override
    public int getCount() {
        return trainingPlans.size();
    }

    @Override
    public Object getItem(int i) {
        return trainingPlans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means a new row must be inflated and its three TextViews cached in the tag.
        // A recycled row returns the holder set on an earlier call.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.staff_learn_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.nameTextView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.numberTextView = (TextView) view.findViewById(R.id.tv_count);
            viewHolder.scoreTextView = (TextView) view.findViewById(R.id.tv_score);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Only the staff summary fields are read. The totals are strings shown as given, with a
        // label before the course count and a unit after the credit.
        TrainingPlan trainingPlan = trainingPlans.get(i);
        viewHolder.nameTextView.setText(trainingPlan.getStaffName());
        viewHolder.numberTextView.setText("所学课程数量:" + trainingPlan.getTotalCourse());
        viewHolder.scoreTextView.setText(trainingPlan.getTotalCredit() + "分");

        return view;
    }

    class ViewHolder{
        private TextView nameTextView;
        private TextView numberTextView;
        private TextView scoreTextView;
    }
}
