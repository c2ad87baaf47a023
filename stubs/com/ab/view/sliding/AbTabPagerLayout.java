// Helper of the AndBase tab view replacements (written from the app's callers): a strip of title tabs joined to a ViewPager of platform fragments.
package com.ab.view.sliding;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

abstract class AbTabPagerLayout extends LinearLayout {

    private final LinearLayout tabLayout;
    private final LinearLayout indicatorRow;
    private final List<View> indicators = new ArrayList<View>();
    private int indicatorColor = Color.TRANSPARENT;
    private final SwitchViewPager viewPager;
    private final List<String> titles = new ArrayList<String>();
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<TextView> tabs = new ArrayList<TextView>();
    private FragmentManager fragmentManager;
    private int tabTextColor = Color.BLACK;
    private int tabSelectColor = Color.BLACK;
    private int tabBackgroundResource;

    AbTabPagerLayout(Context context, AttributeSet attrs, Fragment parent, boolean tabsOnTop) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (parent != null) {
            fragmentManager = parent.getChildFragmentManager();
        } else {
            Context c = context;
            while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                fragmentManager = ((Activity) c).getFragmentManager();
            }
        }
        LinearLayout strip = new LinearLayout(context);
        strip.setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        indicatorRow = new LinearLayout(context);
        indicatorRow.setOrientation(HORIZONTAL);
        int indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        strip.addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        strip.addView(indicatorRow, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight));
        viewPager = new SwitchViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        LayoutParams stripParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (tabsOnTop) {
            addView(strip, stripParams);
            addView(viewPager, pagerParams);
        } else {
            addView(viewPager, pagerParams);
            addView(strip, stripParams);
        }
        viewPager.setAdapter(new FragmentAdapter());
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setSlidingEnabled(boolean enabled) {
        viewPager.slidingEnabled = enabled;
    }

    public void setTabTextColor(int color) {
        tabTextColor = color;
        selectTab(viewPager.getCurrentItem());
    }

    public void setTabSelectColor(int color) {
        tabSelectColor = color;
        selectTab(viewPager.getCurrentItem());
    }

    /** Color of the line under the selected tab. */
    void setIndicatorColor(int color) {
        indicatorColor = color;
        selectTab(viewPager.getCurrentItem());
    }

    public void setTabBackgroundResource(int resId) {
        tabBackgroundResource = resId;
        for (TextView tab : tabs) {
            tab.setBackgroundResource(resId);
        }
    }

    public void setTabLayoutBackgroundResource(int resId) {
        tabLayout.setBackgroundResource(resId);
    }

    public void addItemViews(List<String> tabTitles, List<Fragment> tabFragments) {
        for (int i = 0; i < tabFragments.size(); i++) {
            addTab(tabTitles == null || i >= tabTitles.size() ? null : tabTitles.get(i), tabFragments.get(i));
        }
        viewPager.getAdapter().notifyDataSetChanged();
        selectTab(viewPager.getCurrentItem());
    }

    public void addItemView(String tabTitle, Fragment fragment) {
        addTab(tabTitle, fragment);
        viewPager.getAdapter().notifyDataSetChanged();
        selectTab(viewPager.getCurrentItem());
    }

    private void addTab(String title, Fragment fragment) {
        final int index = fragments.size();
        titles.add(title);
        fragments.add(fragment);
        TextView tab = new TextView(getContext());
        tab.setText(title == null ? "" : title);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, pad, 0, pad);
        if (tabBackgroundResource != 0) {
            tab.setBackgroundResource(tabBackgroundResource);
        }
        if (title != null) { // a tab with no title shows nothing to tap
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        tabs.add(tab);
        tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        View line = new View(getContext());
        indicators.add(line);
        indicatorRow.addView(line, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? tabSelectColor : tabTextColor);
            tabs.get(i).setSelected(i == position);
            indicators.get(i).setBackgroundColor(i == position ? indicatorColor : Color.TRANSPARENT);
        }
    }

    /** A ViewPager whose swiping can be switched off. */
    private static class SwitchViewPager extends ViewPager {
        boolean slidingEnabled = true;

        SwitchViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return slidingEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return slidingEnabled && super.onTouchEvent(ev);
        }
    }

    /** Pages of platform fragments, kept attached or detached like a FragmentPagerAdapter. */
    private class FragmentAdapter extends PagerAdapter {
        private FragmentTransaction transaction;
        private Fragment primary;

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            // Pages are tagged "ab:tab:<container id>:<position>", where FragmentPagerAdapter uses
            // "android:switcher:<container id>:<item id>". So fragments that a
            // FragmentPagerAdapter left in the same manager are not found here, and the list's
            // fragment is added again.
            String tag = "ab:tab:" + container.getId() + ":" + position;
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.attach(fragment);
            } else {
                fragment = fragments.get(position);
                transaction.add(container.getId(), fragment, tag);
            }
            if (fragment != primary) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            transaction.detach((Fragment) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            if (fragment != primary) {
                if (primary != null) {
                    primary.setMenuVisibility(false);
                    primary.setUserVisibleHint(false);
                }
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
                primary = fragment;
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((Fragment) object).getView() == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
