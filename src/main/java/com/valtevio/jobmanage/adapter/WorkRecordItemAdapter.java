/*
 * Shows locally taken photos, one file path per work_record_item2 row, loaded with Glide from a
 * file Uri. Each row's delete icon reports its position through the cancelCallBack registered with
 * setCancel. The adapter removes nothing itself, so the receiver has to change the list and
 * refresh the view.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.R;

import java.io.File;
import java.util.List;

/**
 * 工单拍照
 */

public class WorkRecordItemAdapter extends BaseAdapter {
    List<String> list;
    Context context;
    /**
     * Optional listener; while it is null, taps on the delete icon do nothing.
     */
    private cancelCallBack cancelCallBack;

    public WorkRecordItemAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.work_record_item2, null);
            holder = new Holder();
            holder.cameraImageView = (ImageView) convertView.findViewById(R.id.camera);
            holder.deleteImageView = (ImageView) convertView.findViewById(R.id.iv_camera_deteled);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        // Reattached on every bind so that a recycled row reports its current position, not the
        // one it was first created for.
        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelCallBack!=null){
                    cancelCallBack.cancel(position);
                }
            }
        });
        String afn = list.get(position);
        // afn must be a non-null file path, because new File(null) throws a NullPointerException.
        Glide.with(context)
                .load(Uri.fromFile(new File(afn)))
                .into(holder.cameraImageView);
        return convertView;
    }

    class Holder {
        ImageView cameraImageView;
        ImageView deleteImageView;
    }

    public void setCancel(cancelCallBack cb) {
        cancelCallBack = cb;
    }
    /**
     * Receives the position of the photo whose delete icon was tapped; the receiver decides what
     * to remove.
     */
    public interface cancelCallBack {
        void cancel(int postion);
    }
}
