/*
 * Shows an array of image paths as ImageViews loaded with Glide, recycling rows through a
 * ViewHolder tag. A path containing "oss" is loaded directly. Any other path is turned into a
 * showImg URL on the configured server.
 */
package com.valtevio.jobmanage.dw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Constants;

/**
 * 站址图片
 */
public class ZhanZhiAdapter extends BaseAdapter {
    private Context context;
    private String[] list;

    public ZhanZhiAdapter(Context context, String[] list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count is the array's length. A null array would throw when the list asks for the
        // count.
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Uses its own item layout, activity_zhiahi_item, inflated without a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_zhiahi_item, null);
            holder.imageView = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = list[position];
        // Example: a path containing "oss" goes to Glide unchanged. "b/2.png" becomes URL_SERVER +
        // "/SiteCollectionForAndroid/showImg?imgpath=b/2.png".
        if (path.contains("oss")) {
            Glide.with(context).load(path).into(holder.imageView);
        } else {
            String url = Constants.URL_SERVER + "/SiteCollectionForAndroid/showImg?imgpath=" + path;
            Glide.with(context).load(url).into(holder.imageView);
        }


        return convertView;

    }

    /**
     * Holds the single ImageView of a row for reuse.
     */
    public class ViewHolder {

        public ImageView imageView;
    }
}
