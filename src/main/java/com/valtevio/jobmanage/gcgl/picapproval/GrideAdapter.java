/*
 * Backs a grid of picture records. Each cell shows an image loaded by Glide from a server path,
 * with labels for task name, image type and submit time. The adapter keeps the caller's list
 * object, so a change the caller makes to it shows after a data-set notification. Recycled cells
 * reuse their child views through the ViewHolder kept in the view tag.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.R;

import java.util.List;

public class GrideAdapter extends BaseAdapter {
    Context context;
    List<PicBean> list;

    public GrideAdapter(Context context, List<PicBean> list) {
        this.context = context;
        this.list = list;
        // The inflater is created once here and reused for every new cell.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder authholder;
        if (convertView == null) {
            // A cell is inflated only when no recycled view is offered; attachToRoot is false
            // because the grid adds the view itself.
            convertView = inflater.inflate(R.layout.gride_item, parent, false);
            authholder = new ViewHolder();
            authholder.imageView = convertView.findViewById(R.id.image);
            authholder.textView1 = convertView.findViewById(R.id.text);
            authholder.textView2 = convertView.findViewById(R.id.text1);
            authholder.textView3 = convertView.findViewById(R.id.text2);
            convertView.setTag(authholder);
        } else {
            authholder = (ViewHolder) convertView.getTag();
        }
        Log.e("getView: ", list.get(position).getPicPath());
        // The record's path is appended as the imgpath query value; the loading drawable shows
        // until the image arrives, and the error drawable replaces it on failure.
        Glide.with(context).load("https://es.jobserver.example//CommController/showImg?imgpath=" + list.get(position).getPicPath()).placeholder(R.drawable.loading_reimber)
                .error(R.drawable.default_error).into(authholder.imageView);
        // The field names do not follow display order: text2 (textView3) holds the time, text
        // holds the task name and text1 holds the image type.
        authholder.textView3.setText("提交时间:" + list.get(position).getSubmitTime());
        authholder.textView1.setText("任务名称:" + list.get(position).getTaskName());
        authholder.textView2.setText("图片类型:" + list.get(position).getImageType());
        return convertView;
    }

    /**
     * Caches the four child views so findViewById runs once per inflated cell, not on every bind.
     */
    class ViewHolder {
        ImageView imageView;
        TextView textView1, textView2, textView3;
    }
}
