/*
 * Drives the workbench grid of common modules. Titles and icon resources arrive as two parallel
 * lists, and pending counts are pushed in later through setters. For each cell, getView asks
 * countOf for the title's count; countOf matches fixed Chinese titles and adds up per-module
 * fields. The result is shown as a badge or hidden. Setters only store values, so badges change on
 * the next getView, for example after notifyDataSetChanged.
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

import java.util.List;

/**
 * 工作台常用模块宫格：标题与图标由调用方给出（两表同序），待办数显示在对应模块的图标上
 */
public class MoudleAdapter extends BaseAdapter {

    private List<String> titles;
    private List<Integer> ids;
    private Context context;

    //请示汇报
    private int result1;
    //任务管理
    private int result2;
    //定义审批（我的流程）
    private int shenpicount;
    //财务各项待办
    private int[] financeCounts = new int[0];
    //工程各项待办
    private int[] gcContent = new int[0];
    //行政：用车、需求、合同
    private int countlx;
    private int needCount;
    private int countht;
    //代维：安全、工作量
    private int countsafe;
    private int countworkload;
    //人事：临时招聘申请
    private int lcspcount;

    public MoudleAdapter(List<String> titles, List<Integer> ids, Context context) {
        this.titles = titles;
        this.ids = ids;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null title list gives an empty grid instead of an exception.
        return titles == null ? 0 : titles.size();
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
            // Passing the parent with attachToRoot false keeps the layout params from item_moudle2
            // without adding the view to the grid.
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
        // ids may be null or shorter than titles. In that case no icon is set, and a reused cell
        // keeps the previous module's icon.
        if (ids != null && position < ids.size()) {
            holder.ivIcon.setImageResource(ids.get(position));
        }
        holder.tvTitle.setText(title);
        int count = countOf(title);
        if (count > 0) {
            holder.tvCount.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text: 150 shows "99+" and 42 shows "42". Zero or a
            // negative count hides the badge.
            holder.tvCount.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            holder.tvCount.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Titles must equal these literals exactly. Any other title gets no badge.
     */
    private int countOf(String title) {
        if (title.equals("请示汇报")) {
            return result1;
        } else if (title.equals("任务管理")) {
            return result2;
        } else if (title.equals("定义审批")) {
            return shenpicount;
        } else if (title.equals("财务管理")) {
            return sum(financeCounts);
        } else if (title.equals("工程管理")) {
            return sum(gcContent);
        } else if (title.equals("行政管理")) {
            // Administrative work adds the vehicle, demand and contract counts, for example 2 + 1
            // + 4 = 7.
            return countlx + needCount + countht;
        } else if (title.equals("代维管理")) {
            return countsafe + countworkload;
        } else if (title.equals("人事管理")) {
            return lcspcount;
        }
        return 0;
    }

    /**
     * Plain int addition with no overflow check; an empty array gives 0.
     */
    private static int sum(int[] counts) {
        int sum = 0;
        for (int c : counts) {
            sum += c;
        }
        return sum;
    }

    public void setResult1(int result1) {
        this.result1 = result1;
    }

    public void setResult2(int result2) {
        this.result2 = result2;
    }

    public void setShenpicount(int shenpicount) {
        this.shenpicount = shenpicount;
    }

    /** 财务各项待办数 */
    public void set(int[] counts) {
        // Stores the caller's array itself, so later writes into it appear on the next redraw.
        this.financeCounts = counts;
    }

    public void setGcContent(int[] gcContent) {
        this.gcContent = gcContent;
    }

    public void setCountlx(int countlx) {
        this.countlx = countlx;
    }

    public void setNeedCount(int needCount) {
        this.needCount = needCount;
    }

    public void setCountht(int countht) {
        this.countht = countht;
    }

    public void setCountsafe(int countsafe) {
        this.countsafe = countsafe;
    }

    public void setCountworkload(int countworkload) {
        this.countworkload = countworkload;
    }

    public void setLcspcount(int lcspcount) {
        this.lcspcount = lcspcount;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvCount;
    }
}
