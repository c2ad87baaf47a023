/*
 * Builds the top workbench grid from a permission string. Every known module whose title appears
 * anywhere in fname is listed in TITLES order, with the icon at the same index of ICONS. Pending
 * counts arrive later through setters. countOf reads them when a cell is drawn and produces a
 * badge capped at "99+". Setters don't refresh the grid, so badges change only after the list
 * redraws.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台顶部模块宫格：按用户权限（fname）列出模块，并在图标上显示待办数
 */
public class MoudleAdapter2 extends BaseAdapter {

    /**
     * TITLES and ICONS are parallel arrays: entry i of one belongs with entry i of the other, so
     * both must keep the same length and order.
     */
    private static final String[] TITLES = {"任务管理", "请示汇报", "工作管理", "人事管理", "行政管理", "财务管理",
            "工程管理", "代维管理", "车辆管理", "任务流程", "触发报错"};
    private static final int[] ICONS = {R.drawable.task, R.drawable.askfor, R.drawable.work, R.drawable.staff_report,
            R.mipmap.admin, R.drawable.money, R.drawable.table, R.drawable.report, R.drawable.car, R.drawable.rwlc,
            R.mipmap.error};

    private Context context;
    private List<String> titles = new ArrayList<String>();
    private List<Integer> icons = new ArrayList<Integer>();

    //请示汇报
    private int result1;
    //任务管理
    private int result2;
    //财务管理
    private int couts;
    //工程管理
    private int gcSum;
    //代维管理
    private int couts2;
    //行政管理
    private int countxz;
    //人事管理
    private int rsacount;

    public MoudleAdapter2(Context context, String fname) {
        this.context = context;
        for (int i = 0; i < TITLES.length; i++) {
            // Matching is by substring. A fname naming 财务管理 before 人事管理 still yields 人事管理 first,
            // in TITLES order. A null fname gives an empty grid.
            if (fname != null && fname.contains(TITLES[i])) {
                titles.add(TITLES[i]);
                icons.add(ICONS[i]);
            }
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot false keeps item_moudle2's layout params without adding the cell to the
            // grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_moudle2, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_moudle2_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_moudle2_title);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_moudle2_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String title = titles.get(position);
        holder.ivIcon.setImageResource(icons.get(position));
        holder.tvTitle.setText(title);
        int count = countOf(title);
        if (count > 0) {
            holder.tvCount.setVisibility(View.VISIBLE);
            // A count of 150 shows "99+"; zero hides the badge.
            holder.tvCount.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            holder.tvCount.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 工作管理, 车辆管理, 任务流程 and 触发报错 always return 0, so they never show a badge.
     */
    private int countOf(String title) {
        if (title.equals("请示汇报")) {
            return result1;
        } else if (title.equals("任务管理")) {
            return result2;
        } else if (title.equals("财务管理")) {
            return couts;
        } else if (title.equals("工程管理")) {
            return gcSum;
        } else if (title.equals("代维管理")) {
            return couts2;
        } else if (title.equals("行政管理")) {
            return countxz;
        } else if (title.equals("人事管理")) {
            return rsacount;
        }
        return 0;
    }

    public void setResult1(int result1) {
        this.result1 = result1;
    }

    public void setResult2(int result2) {
        this.result2 = result2;
    }

    public void setcouts(int couts) {
        this.couts = couts;
    }

    public void setGcSum(int gcSum) {
        this.gcSum = gcSum;
    }

    public void setcouts2(int couts2) {
        this.couts2 = couts2;
    }

    public void setCountxz(int countxz) {
        this.countxz = countxz;
    }

    public void setRsacount(int rsacount) {
        this.rsacount = rsacount;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvCount;
    }
}
