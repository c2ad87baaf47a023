/*
 * Shows two tabs, "故障" and "巡检", each backed by its own fragment, with a back button that closes
 * the screen.
 */
package com.valtevio.jobmanage;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ab.view.ioc.AbIocView;
import com.ab.view.sliding.AbSlidingTabView;
import com.valtevio.jobmanage.fragment.WorkloadFragment5;
import com.valtevio.jobmanage.fragment.WorkloadFragment6;

import java.util.ArrayList;
import java.util.List;

/**
 * 考核工作量
 */
public class WorkloadCheckActivity extends BaseActivity {

    /**
     * The click attribute routes taps to btnBackClick, which finishes the activity.
     */
    @AbIocView(click = "btnBackClick", id = R.id.btnBack)
    Button btnBack;

    @AbIocView(id = R.id.mAbSlidingTabView)
    AbSlidingTabView mAbSlidingTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_check_workload);

        // With only two pages, an offscreen limit of 2 keeps both fragments alive while switching
        // tabs.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(2);
        mAbSlidingTabView.setSlidingEnabled(false);

        //初始化TabView的名字和View集合
        List<String> tabTitle = new ArrayList<String>();
        // Titles pair with fragments by index: "故障" with WorkloadFragment5 and "巡检" with
        // WorkloadFragment6. Both lists must be kept in the same order.
        tabTitle.add("故障");
        tabTitle.add("巡检");

        Fragment WorkloadFragment5 = new WorkloadFragment5();
        Fragment WorkloadFragment6 = new WorkloadFragment6();

        //添加tab选项卡
        mAbSlidingTabView.setTabTextColor(Color.BLACK);
        mAbSlidingTabView.setTabSelectColor(Color.rgb(30, 168, 131));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        ArrayList<Fragment> fragment = new ArrayList<Fragment>();
        fragment.add(WorkloadFragment5);
        fragment.add(WorkloadFragment6);
        mAbSlidingTabView.addItemViews(tabTitle,fragment);
    }

    /**
     * 返回键
     */
    public void btnBackClick(@SuppressWarnings("unused") View view) {
        finish();
    }

}
