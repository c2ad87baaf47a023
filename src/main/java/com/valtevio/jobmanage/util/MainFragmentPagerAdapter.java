/*
 * Serves a fixed list of fragments and optional titles to a ViewPager, records the fragment
 * currently shown, and forces every page to be rebuilt on each data change without saving page
 * state.
 */
package com.valtevio.jobmanage.util;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.valtevio.jobmanage.util.callback.IFragment;

import java.util.List;

public class MainFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<IFragment> mFragmentList;
    private List<String> titles;
    private Fragment mFragment;

    public MainFragmentPagerAdapter(FragmentManager fm, List<IFragment> list,List<String> titles) {
        super(fm);
        this.mFragmentList = list;
        this.titles=titles;
    }

    @Override
    public Fragment getItem(int position) {

        // Each IFragment in the list must also be a Fragment; otherwise the cast throws.
        return (Fragment) mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }




    @Override
    public CharSequence getPageTitle(int position) {
        if (titles==null) return "";
        // Without a titles list every page title is empty; with one, it must hold a title at each
        // position.
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this with the page it shows, so getCurrentFragment returns the latest
        // shown page, or null before the first call.
        mFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return mFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as gone makes notifyDataSetChanged remove and re-create all pages.
        return POSITION_NONE;
    }

    // 不保存Fragment状态
    @Override
    public Parcelable saveState() {
        // Returning null means nothing is kept when the pager state is saved, so pages come back
        // fresh.
        return null;
    }

}
