/*
 * Hosts the day, week and month step rankings as three fragments in a sliding tab view, with a
 * back button that closes the screen. onCreate must call findView before init, because init
 * configures the tab view that findView looks up.
 */
package com.valtevio.jobmanage.odograph;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ab.view.sliding.AbSlidingTabView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.odograph.fragment.DayRankingFragment;
import com.valtevio.jobmanage.odograph.fragment.MonthRankingFragment;
import com.valtevio.jobmanage.odograph.fragment.WeekRankingFragment;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity implements View.OnClickListener{
    private Button btn_ranking_back;
    private List<String> titles = new ArrayList<String>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private AbSlidingTabView mAbTabView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_ranking);
        findView();
        init();
    }
    //初始化数据
    private void init() {
        // With three pages and a limit of 3, all ranking fragments stay alive, so none is
        // destroyed when switching tabs.
        mAbTabView.getViewPager().setOffscreenPageLimit(3);//默认缓存1屏
        titles.add("日排名");
        titles.add("周排名");
        titles.add("月排名");
        DayRankingFragment fragment1 = new DayRankingFragment();
        WeekRankingFragment fragment2 = new WeekRankingFragment();
        MonthRankingFragment fragment3 = new MonthRankingFragment();
        mAbTabView.setTabTextColor(Color.BLACK);
        mAbTabView.setTabSelectColor(Color.rgb(30,168,131));
        mAbTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        //加入碎片
        mAbTabView.addItemViews(titles, fragments);

    }
    //初始化控件
    private void findView() {


        btn_ranking_back = (Button) findViewById(R.id.btn_ranking_back);
        mAbTabView = (AbSlidingTabView)findViewById(R.id.mTabView);
        btn_ranking_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ranking_back:
                // Closing this activity returns to whichever screen opened it, such as the step
                // counter's main screen.
                finish();
                break;

            default:
                break;
        }
    }
}
