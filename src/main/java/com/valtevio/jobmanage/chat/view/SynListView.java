/*
 * Changes only measuring: the list is offered an effectively unlimited height, so it lays out and
 * reports the full height of all its rows.
 */
package com.valtevio.jobmanage.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 左右两个同步的列表之一：整体放在外层滚动视图里，所以按全部行的高度测量，自己不滚动
 */
public class SynListView extends ListView {

    public SynListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bound is shifted right by 2 so it fits the 30 size bits a MeasureSpec keeps below
        // its two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
