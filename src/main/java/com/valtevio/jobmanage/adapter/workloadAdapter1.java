/*
 * Shows WorkloadInfo2 records of work type "故障" or "巡检" as item_workload rows, grouped by creation
 * day. A row's date header shows on the first row or when its day differs from the row above, with
 * getDate reducing each creation time to yyyy-MM-dd. The title is built from category fields
 * chosen by work type, and the second line shows the approval result in a colour chosen by that
 * result. Rows are recycled through a ViewHolder kept in the tag, and the taskInfo field holds the
 * record being bound.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.WorkloadInfo2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 展示工作量记录（故障、巡检）的适配器
 */

public class workloadAdapter1 extends BaseAdapter {
    private Context context;
    private int pos = -1;
    /**
     * Backing list. getCount and getView read it directly, so it must be non-null.
     */
    private List<WorkloadInfo2> list;
    private WorkloadInfo2 taskInfo;// 任务bean

    public workloadAdapter1(Context context, List<WorkloadInfo2> list) {
        this.context = context;
        this.list = list;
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
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_workload,null);
            holder.head_LL = (LinearLayout) convertView.findViewById(R.id.ll_head);
            holder.timeOne_TV = (TextView) convertView.findViewById(R.id.item_time1);
            holder.title_TV = (TextView) convertView.findViewById(R.id.item_title);
            holder.timeTwo_TV = (TextView) convertView.findViewById(R.id.item_time2);
             convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        taskInfo = list.get(position);// 得到当前记录
        Log.e("getView: ",taskInfo.getCreateTime());
        String   date = getDate(taskInfo.getCreateTime());
        if (position == 0) {// 第一项直接显示时间
            holder.head_LL.setVisibility(View.VISIBLE);
        } else {// 其他的还需要判断与前一项的日期是否一致
            // After the first row, same-day rows hide their header. The comparison is with
            // position - 1, so only adjacent rows are grouped.
            if (date.equals(getDate(list.get(position - 1).getCreateTime()))) {
                holder.head_LL.setVisibility(View.GONE);
            } else {
                holder.head_LL.setVisibility(View.VISIBLE);
            }
        }

        holder.timeOne_TV.setText(date);// 设置到ui组件上面


        //获取内容
        String title = "";

        // "故障" joins three fields and "巡检" two, each separated by ">", so fields A, B and C give
        // "A>B>C". Any other type leaves the title empty, and a null field shows as "null" through
        // string concatenation. getWorkType must be non-null.
        if (taskInfo.getWorkType().equals("故障")) {
            //查询专业分类
            title = taskInfo.getProfessionF() + ">" + taskInfo.getFaultClass() + ">" + taskInfo.getFaultA();

        } else if (taskInfo.getWorkType().equals("巡检")) {
            //查询专业
            title = taskInfo.getProfessionP() + ">" + taskInfo.getPollinServer();
        }


        //获取审批状态
        String status="";
        String state= taskInfo.getChargeAudit();
        // "同意" and "不同意" are shown as they are, each in its own colour, and any other value shows
        // "未审批". getChargeAudit must be non-null because equals is called on it.
        if(state.equals("同意")){
            status=state;
            holder.timeTwo_TV.setTextColor(Color.parseColor("#68e64f"));
        }else if(state.equals("不同意")) {
            status = state;
            holder.timeTwo_TV.setTextColor(Color.parseColor("#d3b216"));
        }else{
            status="未审批";
            holder.timeTwo_TV.setTextColor(Color.parseColor("#ff5c5c"));
        }

        holder.title_TV.setText(title);
        holder.timeTwo_TV.setText(status);
        return convertView;
    }

    // 时间筛选，解析失败时返回空字符串
    public String getDate(String data) {
        // Only the leading yyyy-MM-dd part is parsed and any trailing time text is ignored, so
        // formatting gives the bare zero-padded day used for the header comparison.
        String result="";
        // 日期格式化格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // 把字符串转换成日期类型
            Date date = sdf.parse(data);
            // 把日期转换成字符串,并返回
            result = sdf.format(date);
        } catch (ParseException e) {
            return "";
        }
        return result;
    }

    // 新建类暂存ui组件
    public class ViewHolder {
        /**
         * head_LL is the day header switched between VISIBLE and GONE; timeTwo_TV carries the
         * approval status, coloured by its state.
         */
        public LinearLayout head_LL;// 标题
        public TextView timeOne_TV;// 第一个时间
        public TextView timeTwo_TV;// 第二个时间
        public TextView title_TV;// 标题


    }
}
