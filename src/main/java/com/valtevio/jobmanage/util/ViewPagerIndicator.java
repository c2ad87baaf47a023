/*
 * Draws a row of page dots for a ViewPager, highlights the dot of the selected page, and fixes how
 * long page changes animate. The constructor adds one dot view per page to the given LinearLayout,
 * with the first dot selected, and swaps in a fixed-duration scroller through reflection. The
 * constructor does not register itself with the pager, so the caller must add it as the page
 * change listener before onPageSelected can update the dots.
 */
package com.valtevio.jobmanage.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.valtevio.jobmanage.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的指示器
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {
    private Context context;
    private ViewPager viewPager;
    private int size;
    private LinearLayout dotLayout;

    private int img1 = R.drawable.selected;
    private int img2 = R.drawable.unelected; // 未选中时图片资源
    /**
     * Dot size and margins are raw pixels passed to LayoutParams, not dp.
     */
    private int imgSize = 15; // 点的大小

    private List<ImageView> dotViewLists = new ArrayList<>();

    /**
     * Duration in milliseconds applied to every page scroll.
     */
    private static final int SCROLL_DURATION = 1000;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int count) {
        this.context = context;
        this.viewPager = viewPager;

        this.dotLayout = dotLayout;
        this.size = count;

        setDefaultDuration();

        // 动态生成点的布局
        for (int i = 0; i < size; i++) {
            ImageView mImageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 20;
            params.rightMargin = 20;
            params.height = imgSize;
            params.width = imgSize;
            // The first dot starts selected, matching a pager that opens on page 0.
            if (i == 0)
                mImageView.setBackgroundResource(img1);
            else
                mImageView.setBackgroundResource(img2);
            dotLayout.addView(mImageView, params);
            dotViewLists.add(mImageView);

        }
    }

    // 通过反射替换 ViewPager 的 Scroller，固定页面切换的滚动时长
    private void setDefaultDuration() {
        Field field;
        try {
            // mScroller is a private field of ViewPager; if it is absent or inaccessible, the
            // exception is printed and the pager keeps its own scroller.
            field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Scroller mScroller = new Scroller(context,
                    new LinearInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy,
                                        int duration) {
                    // Both startScroll overloads ignore any requested duration, so every scroll
                    // the pager starts lasts SCROLL_DURATION.
                    super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
                }

            };
            field.set(viewPager, mScroller);
        } catch (NoSuchFieldException e) {

            e.printStackTrace();
        } catch (IllegalAccessException e) {

            e.printStackTrace();
        }
    }

    /**
     * Left empty; only page selection changes the dots.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < size; i++) {
            // position modulo size maps pages beyond the dot count back onto dots, e.g. size 3 and
            // position 7 select dot 1; with size 0 the loop never runs, so the modulo is never
            // evaluated.
            if (position % size == i) {
                dotViewLists.get(i).setBackgroundResource(img1);
            } else {
                dotViewLists.get(i).setBackgroundResource(img2);
            }
        }
    }

}
