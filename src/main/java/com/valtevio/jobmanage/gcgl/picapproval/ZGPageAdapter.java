/*
 * Supplies the pager's pages from a list of ImageViews, using Glide to load each page's image from
 * the image endpoint plus the matching path. The page count follows the ImageView list, so paths
 * must hold at least as many entries.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 整改查看viewPager的适配器
 */
public class ZGPageAdapter extends PagerAdapter {
    List<ImageView> list = new ArrayList<>();
    List<String> paths = new ArrayList<>();
    Context context;

    public ZGPageAdapter(Context context, List<ImageView> list, List<String> paths) {
        // The caller's lists are stored, not copied, so entries the owner appends later appear
        // after notifyDataSetChanged.
        this.list = list;
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The path is appended to the query as is, and the placeholder shows until the load
        // finishes.
        Glide.with(context).load("https://api.example//CommController/showImg?imgpath=" + paths.get(position))
                .placeholder(R.drawable.loading_reimber)
                .into(list.get(position));
        // The same ImageView instance serves its position each time; destroyItem removes it before
        // it can be added again.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages currently
        // shown.
        return POSITION_NONE;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is its own view, so an identity check matches them.
        return view == o;
    }
}
