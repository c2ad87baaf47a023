/*
 * Lists SiteIcon entries as an image plus a title. Each image is always fetched from the server's
 * showImg endpoint using the icon's photo path, and each title comes from the icon name. Rows are
 * recycled through a ViewHolder kept as the view's tag.
 */
package com.valtevio.jobmanage.dw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.dw.bean.SiteIcon;
import com.valtevio.jobmanage.util.Constants;

import java.util.List;

/**
 * 站址图标列表
 */
public class ZhanZhiIconAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference. The count and rows follow the caller's list as it stands when the
     * ListView next asks.
     */
    private List<SiteIcon> siteIconList;

    public ZhanZhiIconAdapter(Context context, List<SiteIcon> siteIconList) {
        this.context = context;
        this.siteIconList = siteIconList;

    }


    @Override
    public int getCount() {
        return siteIconList.size();
    }

    @Override
    public Object getItem(int position) {
        return siteIconList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered, and its two views are
            // cached in the holder.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_zhiahi_icon_item, null);
            holder.imageView = convertView.findViewById(R.id.image);
            holder.titleTextView = convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SiteIcon siteIcon = siteIconList.get(position);
        // Unlike the image adapters, there is no "oss" check here. For example, photo "c/3.jpg"
        // always loads from URL_SERVER + "/SiteCollectionForAndroid/showImg?imgpath=c/3.jpg".
        String path = Constants.URL_SERVER+"/SiteCollectionForAndroid/showImg?imgpath="+siteIcon.getPhoto();
        Glide.with(context).load(path).into(holder.imageView);
        holder.titleTextView.setText(siteIcon.getIconname());
        return convertView;
    }

    /**
     * Caches a row's image and title views so rebinding skips findViewById.
     */
    public class ViewHolder {
        public ImageView imageView;
        public TextView titleTextView;
    }
}
