// Stand-in for MPAndroidChart 2.x's ViewPortHandler (renderer): the chart's drawing area, handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }

    public void setChartDimens(float width, float height, float bottomOffset) {
        mContentRect.set(0, 0, width, Math.max(0, height - bottomOffset));
    }
}
