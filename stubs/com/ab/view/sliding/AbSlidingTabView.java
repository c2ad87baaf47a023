// Replacement of AndBase's AbSlidingTabView (small working replacement written from the app's callers): title tabs on top of a ViewPager of fragments.
package com.ab.view.sliding;

import android.app.Fragment;
import android.content.Context;
import android.util.AttributeSet;

public class AbSlidingTabView extends AbTabPagerLayout {

    public AbSlidingTabView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AbSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs, null, true);
    }

    /** A tab view whose pages are child fragments of the given fragment. */
    public AbSlidingTabView(Fragment fragment) {
        super(fragment.getActivity(), null, fragment, true);
    }

    @Override
    public void setTabSelectColor(int color) {
        super.setTabSelectColor(color);
        setIndicatorColor(color);
    }
}
