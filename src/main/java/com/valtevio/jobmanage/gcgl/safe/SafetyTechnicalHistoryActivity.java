/*
 * Shows a two-tab history screen whose pages are two history fragments, each labelled by the title
 * at the same index. onCreate binds the views, sets the title and hides the title button. Only the
 * back view closes the screen.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.safe.adapter.ViewPagerAdapter;
import com.valtevio.jobmanage.gcgl.safe.fragment.DaiHistoryFragment;
import com.valtevio.jobmanage.gcgl.safe.fragment.YiJieShouHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class SafetyTechnicalHistoryActivity extends BaseActivity {
    LinearLayout titleBack;
    TextView titleText;
    TextView titleTextButton;
    /**
     * Parallel to fragments: the title at index i labels the fragment at index i, so both lists
     * must be filled in the same order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    TabLayout tablayout;
    ViewPager viewpager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safelayout);
        // Must come before the lines below, since titleText, titleTextButton, viewpager and
        // tablayout stay null until bound.
        ButterKnife.bind(this);
        titleText.setText("交底记录");
        titleTextButton.setVisibility(View.GONE);
        titles.add("接收交底记录");
        titles.add("向下交底记录");
        fragments.add(new DaiHistoryFragment());
        fragments.add(new YiJieShouHistoryFragment());
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewpager.setAdapter(pagerAdapter);
        // Creates one tab per pager page and keeps the selected tab and the visible page in step.
        tablayout.setupWithViewPager(viewpager);
    }

    /**
     * Receives clicks from all three title views, but only title_back has a case, so taps on the
     * title text do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
