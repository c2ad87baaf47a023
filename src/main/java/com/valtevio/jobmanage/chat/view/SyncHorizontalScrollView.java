/*
 * Copies this view's horizontal scroll offset onto one partner view after every scroll change, so
 * two instances that name each other stay aligned whichever one the user drags.
 */
package com.valtevio.jobmanage.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时带动另一个（如表头与表体）一起滚动
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    /**
     * Partner to move; null until setScrollView is called, and while it is null only this view
     * scrolls.
     */
    private View mView;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(View view) {
        mView = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The partner echoes back the same offset; scrollTo ignores an unchanged position, so this ends.
        if (mView != null && mView.getScrollX() != l) {
            // The vertical offset passed is always 0, so any vertical scroll on the partner is
            // reset.
            mView.scrollTo(l, 0);
        }
    }
}
