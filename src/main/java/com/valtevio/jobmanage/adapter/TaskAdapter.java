/*
 * Shows TaskInfo items as item_ask rows grouped by creation day: a row's date header is visible
 * only on the first row or when its day differs from the row above. getView reuses rows through a
 * ViewHolder in the view tag and writes the day, the task name and the full creation string. It
 * then picks one state icon, first from the status text (with grade and push flag deciding the
 * hint icon for unread tasks), then overridden by the staType code for tasks not finished. getDate
 * reduces a creation string to its yyyy-MM-dd day for both the current row and its predecessor.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.TaskInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TaskAdapter extends BaseAdapter {
    private Context context;
    private int pos = -1;
    /**
     * Backing list. getCount and getView read it directly, so it must be non-null.
     */
    private List<TaskInfo> list;
    /**
     * Item of the row being bound, overwritten on each getView call.
     */
    private TaskInfo taskInfo;// 任务bean

    public TaskAdapter(Context context, List<TaskInfo> list) {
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
        ViewHolder holder = null;
        // Only a freshly inflated row needs its child views looked up; a recycled row brings its
        // holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            Log.d("######", "1******************************");
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ask, null);
            holder.head_LL = (LinearLayout) convertView
                    .findViewById(R.id.ll_head);
            holder.timeOne_TV = (TextView) convertView
                    .findViewById(R.id.item_time1);
            holder.title_TV = (TextView) convertView
                    .findViewById(R.id.item_title);
            holder.timeTwo_TV = (TextView) convertView
                    .findViewById(R.id.item_time2);
            holder.state_V = (ImageView) convertView
                    .findViewById(R.id.item_state);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.d("######", "2******************************");
        taskInfo = list.get(position);// 得到当前任务
        String date = getDate(taskInfo.getCreateDate());
        // Headers group consecutive rows that share a day. The comparison with position - 1
        // follows whatever order the list already has, because nothing here sorts it.
        if (position == 0) {// 第一项直接显示时间
            holder.head_LL.setVisibility(View.VISIBLE);
        } else {// 其他的还需要判断与前一项的日期是否一致
            if (date.equals(getDate(list.get(position - 1).getCreateDate()))) {
                holder.head_LL.setVisibility(View.GONE);
            } else {
                holder.head_LL.setVisibility(View.VISIBLE);
            }
        }
        holder.timeOne_TV.setText(date);// 设置到ui组件上面
        holder.title_TV.setText(taskInfo.getTaskName());
        holder.timeTwo_TV.setText(taskInfo.getCreateDate());
        String status = taskInfo.getStatus();// 获取状态（"未阅","已阅", "进行中","已完成" , "无法完成"）
        int grade = taskInfo.getGrade();//等级
        boolean state = taskInfo.isPush();//是否推送
        // Resetting to the unread icon first means a recycled row never keeps the previous task's
        // icon when the status is null or matches none of the texts below.
        holder.state_V.setBackgroundResource(R.drawable.unlook);

        if(status!=null){
        // 未阅
            if (status.equals("未阅")) {

            //如果是等级为1的重要任务
                if (grade==1&&state){
                    // The hint icon needs both grade 1 and isPush true; if either fails, the row
                    // keeps unlook.
                    holder.state_V.setBackgroundResource(R.drawable.hint);
                }else{
                    holder.state_V.setBackgroundResource(R.drawable.unlook);
                }

         // 已阅
        } else if (status.equals("已阅")) {
            holder.state_V.setBackgroundResource(R.drawable.look);

            // 进行中
        } else if (status.equals("进行中")) {
            holder.state_V.setBackgroundResource(R.drawable.doing);
            // 已完成
        } else if (status.equals("已完成")) {
            holder.state_V.setBackgroundResource(R.drawable.done);
            // 无法完成
        } else if (status.equals("无法完成")) {
            holder.state_V.setBackgroundResource(R.drawable.cannotdo);
        }
    }
        // staType "1" or "2" overrides the icon chosen above unless the status is "已完成" or "无法完成";
        // "3", any other value and null keep the status icon. getStatus is called here without a
        // null check, so a task with staType "1" or "2" needs a non-null status.
        if (taskInfo.getStaType() != null) {
        if (taskInfo.getStaType().equals("1")) {//1表示即将超时的状态
            if (!taskInfo.getStatus().equals("已完成") && !taskInfo.getStatus().equals("无法完成")) {
                holder.state_V.setBackgroundResource(R.drawable.overtime);
            }
        } else if (taskInfo.getStaType().equals("2")) {//2表示已经超时的状态
            if (!taskInfo.getStatus().equals("已完成") && !taskInfo.getStatus().equals("无法完成")) {
                holder.state_V.setBackgroundResource(R.drawable.d123);
            }
        } else if (taskInfo.getStaType().equals("3")) {//3表示正常的状态

        }
    }


        return convertView;
    }

    // 时间筛选，解析失败时返回null
    public String getDate(String data) {
        // Parsing with yyyy-MM-dd reads only the leading day part of the string and ignores the
        // rest, so formatting the parsed Date gives just that zero-padded day. A null argument
        // throws a NullPointerException, which this catch does not handle.
        String result = null;
        // 日期格式化格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // 把字符串转换成日期类型
            Date date = sdf.parse(data);
            // 把日期转换成字符串,并返回
            result = sdf.format(date);
        } catch (ParseException e) {
            return null;
        }
        return result;
    }

    // 新建类暂存ui组件
    public class ViewHolder {
        /**
         * head_LL is the per-day header switched between VISIBLE and GONE; timeOne_TV shows the
         * day and timeTwo_TV the full creation string.
         */
        public LinearLayout head_LL;// 标题
        public TextView timeOne_TV;// 第一个时间
        public TextView timeTwo_TV;// 第二个时间
        public ImageView state_V;// 阅读状态
        public TextView title_TV;// 标题


    }
}
