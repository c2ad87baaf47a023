/*
 * Adds nothing to TabFragmentPagerAdapter: fragments and titles are passed through unchanged, so
 * the tab order is the order of the two lists.
 */
package com.valtevio.jobmanage.hfcadministration;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.valtevio.jobmanage.train_system.adapter.TabFragmentPagerAdapter;

import java.util.List;

/**
 * The 审批 / 审批记录 / 审批意见 tabs of a project approval; the same pager as TabFragmentPagerAdapter.
 */
public class PagerAdapter extends TabFragmentPagerAdapter {

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
