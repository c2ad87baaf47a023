/*
 * Feeds an AdapterView with menu entries, each row pairing a title with an icon resource taken
 * from two parallel lists at the same position. The owner pushes two counts in through setResult1
 * and setResult2, and getView turns them into a bracketed badge beside three specific titles. The
 * counts only appear once rows are rebuilt, for example after notifyDataSetChanged, because the
 * setters just store the value. imageIdList must hold at least as many entries as titleList, since
 * getCount uses the title list size and getView indexes both lists with the same position.
 */
package com.valtevio.jobmanage.gcgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.LogDog;

import java.util.List;

public class GcAdapter extends BaseAdapter {
    private List<String> titleList;
    private List<Integer> imageIdList;
    private Context context;
    /**
     * Count shown as the badge for both the "请示汇报" and "工程审批" titles; zero hides it.
     */
    private  int result1;
    /**
     * Count shown as the badge for the "任务管理" title only.
     */
    private  int result2;

    public GcAdapter(Context context, List<Integer> imageIdList, List<String> titleList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.titleList = titleList;
    }

    public int getResult1() {
        return result1;
    }

    public void setResult1(int result1) {
        this.result1 = result1;
    }

    public int getResult2() {
        return result2;
    }

    public void setResult2(int result2) {
        this.result2 = result2;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Object getItem(int position) {
        return titleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the owning view cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String title = titleList.get(position);
        Integer imageId = imageIdList.get(position);
        ViewHolder holder = null;
        // Inflates the row and looks up its three views only when no recycled view is supplied;
        // the ViewHolder stored as the tag saves the findViewById calls when the row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personnel_item, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.conuntTextView = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置数据

        holder.titleTextView.setText(title);
        // Hides the badge first because a recycled row may still show the badge of the title it
        // displayed before; only the titles matched below turn it back on.
        holder.conuntTextView.setVisibility(View.GONE);

        // Titles are matched by exact string; this one shows the badge for any non-zero result1,
        // negative values included, so 3 gives "(3)".
        if(title.equals("请示汇报")){
            if (getResult1()!=0){
                holder.conuntTextView.setVisibility(View.VISIBLE);
                holder.conuntTextView.setText("("+getResult1()+")");
               }else {
                holder.conuntTextView.setVisibility(View.GONE);
            }
        }
        // Reads the same result1 count but shows it only when positive, so -2 shows "(-2)" for the
        // previous title and nothing for this one.
        if(title.equals("工程审批")){
            if (getResult1()>0){
                holder.conuntTextView.setVisibility(View.VISIBLE);
                holder.conuntTextView.setText("("+getResult1()+")");

            }else {
                holder.conuntTextView.setVisibility(View.GONE);
            }
        }
        if(title.equals("任务管理")){
            if (getResult2()!=0){
                holder.conuntTextView.setVisibility(View.VISIBLE);
                holder.conuntTextView.setText("("+getResult2()+")");

            }else {
                holder.conuntTextView.setVisibility(View.GONE);
            }
        }

        LogDog.i("titleList="+title);
        holder.imageView.setImageResource(imageId);
        return convertView;
    }

    /**
     * Caches the row's title, count and icon views so recycled rows skip the lookups.
     */
    class ViewHolder {
        private TextView titleTextView;
        private TextView conuntTextView;
        private ImageView imageView;
    }

}
