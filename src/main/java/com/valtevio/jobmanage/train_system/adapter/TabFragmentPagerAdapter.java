/*
 * Supplies a ViewPager with fragments and their tab titles from two parallel lists, where index n
 * in fragments pairs with index n in mTitles. The page count comes from mTitles, so fragments must
 * hold at least as many entries. FragmentPagerAdapter keeps created fragments in the
 * FragmentManager and calls getItem only for positions it has not built before.
 */
package com.valtevio.jobmanage.train_system.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtevio.jobmanage.util.LogDog;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;
    List<String> mTitles;

    public TabFragmentPagerAdapter(FragmentManager fm,int index,String text,String otherText) {
        super(fm);
    }

    public TabFragmentPagerAdapter(FragmentManager fm,List<Fragment> fragments,List<String> mTitles) {
        super(fm);
        this.fragments = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    /**
     * Returns the title for a tab at this position, logging the position before the lookup.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        LogDog.i("posi=" + position);
        return mTitles.get(position);
    }
}
