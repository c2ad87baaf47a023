/*
 * Builds a four-tab sliding view of past records: init creates the AbSlidingTabView, styles it and
 * gives it four titles and four child fragments, and setUserVisibleHint returns the pager to the
 * first tab when the fragment becomes visible.
 */
package com.valtevio.jobmanage.past;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingTabView;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {
	private List<String> titles = new ArrayList<String>();
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private AbSlidingTabView tabView;
	private FragmentAdapter adapter;
	private ImageView image;
	private TextView txt_signin,txt_singinNo,txt_signoutNo,txt_signout;
	private int width;
	private ViewPager viewPager;
	private int num;
	private int index;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return init();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// tabView is null until onCreateView has run init, so a visibility hint that arrives
		// earlier is ignored.
		if(isVisibleToUser && tabView !=null){
			if(isVisibleToUser){
				tabView.getViewPager().setCurrentItem(0);
			}
		}
	}

	private View init() {
		tabView = new AbSlidingTabView(this);
		// A limit of 3 keeps all four pages alive beside the current one, so switching tabs does
		// not rebuild them.
		tabView.getViewPager().setOffscreenPageLimit(3);
		tabView.setSlidingEnabled(false);
		// Clearing first stops a repeated onCreateView from appending a second set of tabs to the
		// lists kept in fields.
		titles.clear();
		fragments.clear();
		titles.add("签到");
		titles.add("未签到");
		titles.add("签退");
		titles.add("未签退");
		Fragment fg1 = new SignInFragment();
		Fragment fg2 = new SignOutNoFragment();
		Fragment fg3= new SignInNoFragment();
		Fragment fg4= new SignOutFragment();
		tabView.setTabTextColor(Color.BLACK);
		tabView.setTabSelectColor(Color.rgb(30, 168, 131));
		tabView.setTabBackgroundResource(R.drawable.tab_bg);
		tabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
		fragments.add(fg1);
		fragments.add(fg2);
		fragments.add(fg3);
		fragments.add(fg4);
		tabView.addItemViews(titles, fragments);

		return tabView;
	}

}
