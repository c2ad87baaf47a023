/*
 * A Scroller that ignores the requested duration and always animates over 500 ms on a decelerating
 * curve, for use as a ViewPager's page scroller.
 */
package com.valtevio.jobmanage.exam.utils;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * 考题 ViewPager 的翻页滚动器：固定的翻页时长，使切题动画平缓。
 */
public class ViewPagerScroller extends Scroller {

    private static final int DURATION = 500;

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is discarded, so a scroll asked to take 200 ms still takes 500
        // ms.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form goes to the same fixed length instead of the Scroller default.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
