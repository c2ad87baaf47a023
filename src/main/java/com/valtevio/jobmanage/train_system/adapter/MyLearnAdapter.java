/*
 * Binds a list of TrainingPlan records to an AdapterView, one my_learn_item row per record,
 * showing the course name, study time and credit. The constructor's list is kept by reference, so
 * getCount and getView read its current contents on every call. Recycled rows carry a ViewHolder
 * in their tag, so the three TextViews are looked up only when a row is first inflated.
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

public class MyLearnAdapter extends BaseAdapter {
    private Context context;
    private List<TrainingPlan> trainingPlans;

    public MyLearnAdapter(Context context,List<TrainingPlan> trainingPlans) {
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
        // A null view means there is no row to reuse, so a new one is inflated with attachToRoot
        // false and its child views are cached in the tag. Otherwise the holder stored there on an
        // earlier call is read back.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.my_learn_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.nameTextView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.timeTextView = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.scoreTextView = (TextView) view.findViewById(R.id.tv_score);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Position i indexes straight into the list. All three texts are set on every call, so a
        // reused row never shows the previous record's values.
        TrainingPlan trainingPlan = trainingPlans.get(i);
        viewHolder.nameTextView.setText("课程名称:" +trainingPlan.getCourseName());
        // The credit is a string and is shown unformatted, followed by a unit suffix.
        viewHolder.scoreTextView.setText(trainingPlan.getCredit() + "分");
        viewHolder.timeTextView.setText("学习时间:" + trainingPlan.getStabgTime());
        return view;
    }

    class ViewHolder{
        private TextView nameTextView;
        private TextView timeTextView;
        private TextView scoreTextView;
    }
}
