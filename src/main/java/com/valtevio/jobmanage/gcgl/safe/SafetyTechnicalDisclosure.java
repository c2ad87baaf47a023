/*
 * Hosts the safety technical briefing lists as two swipeable tabs, plus a title-bar link to the
 * briefing history. onCreate binds the views, adds two titles and two fragments in matching order
 * and hands both lists to the pager's adapter. setupWithViewPager then builds the tabs from that
 * adapter.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.content.Intent;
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
import com.valtevio.jobmanage.gcgl.safe.fragment.DaiListFragment;
import com.valtevio.jobmanage.gcgl.safe.fragment.YiJieShouListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全技术交底
 */
public class SafetyTechnicalDisclosure extends BaseActivity {

    LinearLayout titleBack;
    TextView titleText;
    TextView titleTextButton;
    TabLayout tablayout;
    ViewPager viewpager;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safelayout);
        ButterKnife.bind(this);
        titleText.setText("安全技术交底");
        titleTextButton.setText("交底记录");
        // Titles and fragments are parallel lists: the first title goes with DaiListFragment and
        // the second with YiJieShouListFragment, so both lists must change together.
        titles.add("待接收交底");
        titles.add("待向下交底");
        fragments.add(new DaiListFragment());
        fragments.add(new YiJieShouListFragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewpager.setAdapter(adapter);
        // This call must come after setAdapter, because TabLayout reads the page titles from the
        // adapter that is set at this point.
        tablayout.setupWithViewPager(viewpager);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_text_button:
                startActivity(new Intent(this, SafetyTechnicalHistoryActivity.class));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
