/*
 * Drives a ViewPager with the given fragments by batching fragment operations. instantiateItem and
 * destroyItem only queue add, attach or detach on one shared transaction, and finishUpdate commits
 * and runs it once the pager ends its update pass. setPrimaryItem tracks the page in front and
 * moves menu visibility and the user-visible hint to it.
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
 * Pages of platform (android.app) fragments, one a page, kept alive: a page that leaves the
 * window is detached and attached again when it comes back. Each fragment is added under the tag
 * "pager:<container id>:<position>", so a recreated activity finds its pages again.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private final List<Fragment> mFragments;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        mFragmentManager = fm;
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Opened lazily, and every call in one update pass joins the same transaction until
        // finishUpdate.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        String tag = "pager:" + container.getId() + ":" + position;
        // For container id N and position 2 the tag is pager:N:2. A fragment found under that tag
        // was detached earlier and is attached again; otherwise the list's fragment is added
        // fresh.
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = mFragments.get(position);
            mCurTransaction.add(container.getId(), fragment, tag);
        }
        // Pages built off screen start with menu and hint off, and only setPrimaryItem turns them
        // on.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // commitAllowingStateLoss does not throw after state is saved. Running pending
            // transactions at once creates the pages' views before the pager matches them in
            // isViewFromObject.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
