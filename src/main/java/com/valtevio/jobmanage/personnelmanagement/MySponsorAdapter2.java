/*
 * Turns a list of MySponsorBean records into rows, each showing the applicant, a title made of the
 * flow type plus the kind of application, the kind, the creation time and a colour-coded approval
 * state. getView inflates the row layout only when no recycled view is offered and caches its five
 * TextViews in a ViewHolder stored as the view's tag, so each later bind just fetches the bean at
 * that position and rewrites every field. The constructor keeps the caller's list object itself
 * rather than a copy.
 */
package com.valtevio.jobmanage.personnelmanagement;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.define_flow.MySponsorBean;

import java.util.List;

public class MySponsorAdapter2 extends BaseAdapter {
    private Context context;
    private List<MySponsorBean> mListData;

    public MySponsorAdapter2(Context context, List<MySponsorBean> myflist) {
        this.context = context;
        this.mListData = myflist;
    }


    @Override
    public int getCount() {
        // The row count comes straight from the list, so the list given to the constructor must
        // not be null.
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a row only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        final View view;

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are looked up once; a recycled row reuses the holder kept in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_mysponsor2, null);
            viewHolder.tv1 = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv2 = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv3 = (TextView) view.findViewById(R.id.tv_type);
            viewHolder.tv4 = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv5 = (TextView) view.findViewById(R.id.tv_state);
            // Storing the holder as the tag is what lets the else branch skip findViewById for
            // recycled rows.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        MySponsorBean myFlowBean = mListData.get(position);

        // String concatenation turns the applicant into text, so a null applicant shows as the
        // word null.
        viewHolder.tv1.setText(myFlowBean.getApplyer() + "");


        // Only the two matched kinds get their own labels; any other type, and a null type, falls
        // back to the recruitment-plan label. Every branch sets both tv2 and tv3, so a recycled
        // row never keeps text from another record.
        if (myFlowBean.getType() != null) {
            if (myFlowBean.getType().equals("离职")) {
                viewHolder.tv2.setText(myFlowBean.getFlowType() + "-" + "离职申请");
                viewHolder.tv3.setText("审批类型：离职申请");
            } else if (myFlowBean.getType().equals("请假")) {
                viewHolder.tv2.setText(myFlowBean.getFlowType() + "-" + "请假申请");
                viewHolder.tv3.setText("审批类型：请假申请");
            } else {

                viewHolder.tv2.setText(myFlowBean.getFlowType() + "-" + "招聘计划");
                viewHolder.tv3.setText("审批类型：招聘计划");
            }
        } else {
            viewHolder.tv2.setText(myFlowBean.getFlowType() + "-" + "招聘计划");
            viewHolder.tv3.setText("审批类型：招聘计划");

        }
        viewHolder.tv4.setText(myFlowBean.getCreateTime());



        // State 0 shows pending in orange, 1 approved in green and -1 rejected in red, and any
        // other value shows "--" in grey. Each branch sets the colour as well as the text, so a
        // reused row never shows a colour left from its previous record.
        long state=myFlowBean.getState();
        if(state==0) {
            viewHolder.tv5.setText("审批中");
            viewHolder.tv5.setTextColor(Color.rgb(255,159  ,57));
        }
        else if(state==1){
            viewHolder.tv5.setText("通过");
            viewHolder.tv5.setTextColor(Color.rgb(23,194  ,149));
        }else if(state==-1){
            viewHolder.tv5.setText("不通过");
            viewHolder.tv5.setTextColor(Color.rgb(255,91  ,93));
        }else{
            viewHolder.tv5.setText("--");
            viewHolder.tv5.setTextColor(Color.rgb(102,102,102));
        }

        //渲染界面
        return view;
    }

    class ViewHolder {
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;
        private TextView tv5;
    }
}
