/*
 * Feeds the home banner ViewPager from a fixed list of ImageViews and reuses the same view objects
 * for every page. With two or more images the page count is Integer.MAX_VALUE, and each position
 * maps to an image by remainder, so paging wraps around. One image, or an empty list, gives an
 * ordinary finite pager.
 */
package com.valtevio.jobmanage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页轮播图适配器：多于一张时无限循环（页码对图片数取余）
 */
public class HomeViewPagerAdapter extends PagerAdapter {

    private List<ImageView> list;

    public HomeViewPagerAdapter(List<ImageView> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size() > 1 ? Integer.MAX_VALUE : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 7 with three images shows image 1. Pages far apart share one ImageView, so it
        // may still sit in another page's container. It is detached first because addView throws
        // for a view that already has a parent.
        ImageView imageView = list.get(position % list.size());
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
