/*
 * Adds nothing to its parent but a constructor that reorders its arguments.
 */
package com.valtevio.jobmanage.gcgl.safe.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valtevio.jobmanage.train_system.adapter.TabFragmentPagerAdapter;

import java.util.List;

/**
 * The tab pages of the safety disclosure screens; the same pager as TabFragmentPagerAdapter, taking
 * the titles before the fragments.
 */
public class ViewPagerAdapter extends TabFragmentPagerAdapter {

    /**
     * Forwards fragments before titles to super; the two lists themselves are passed on as given.
     */
    public ViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, fragments, titles);
    }
}
