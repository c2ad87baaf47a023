/*
 * Pages a fixed list of framework Fragments in a ViewPager, with titles taken by index from an
 * optional list. A fragment is added to the pager's container on first use, and the pager matches
 * pages by comparing each fragment's view.
 */
package com.valtevio.jobmanage.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 标签页的分页适配器（android.app.Fragment 版）：每页一个 Fragment，标题按位置对应
 */
public class FragmentAdapter extends PagerAdapter {
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list gives empty titles; otherwise the list must have an entry for every
        // page.
        return titles == null ? "" : titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(container.getId(), fragment);
            transaction.commitAllowingStateLoss();
            // Runs the add immediately so the fragment's view exists before isViewFromObject
            // compares against it; commitAllowingStateLoss avoids an exception if state was
            // already saved.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages stay attached; the tab view keeps every page alive.
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
