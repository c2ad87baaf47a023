// Replacement of AndBase's AbBottomTabView (small working replacement written from the app's callers): a ViewPager of fragments with title tabs below it.
package com.ab.view.sliding;

import android.content.Context;
import android.util.AttributeSet;

public class AbBottomTabView extends AbTabPagerLayout {

    public AbBottomTabView(Context context) {
        this(context, null);
    }

    public AbBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs, null, false);
    }

    /** Color of the line that marks the selected tab. */
    public void setTabSlidingColor(int color) {
        setIndicatorColor(color);
    }
}
