/*
 * Hosts a two-tab sliding view for project materials, with the unfinished list on the first tab
 * and the finished list on the second. The titles and fragments lists are paired by index when
 * they are handed to the tab view, so both must be filled in the same order.
 */
package com.valtevio.jobmanage.project;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ab.view.ioc.AbIocView;
import com.ab.view.sliding.AbSlidingTabView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectMaterialActivity extends BaseActivity {


    @AbIocView(click = "btnBackClick", id = R.id.btn_back)
    Button btnBack;

    @AbIocView(id = R.id.mTabView)
    AbSlidingTabView mAbTabView;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_material);
        init();
    }

    private void init() {
        // A limit of 2 keeps both pages in memory, so switching tabs does not rebuild either
        // fragment.
        mAbTabView.getViewPager().setOffscreenPageLimit(2);
        titles.add("未完成");
        titles.add("已完成");

        FragmentMatrialUndo undo= new FragmentMatrialUndo();
        FragmentMatrialHasDo fmhd = new FragmentMatrialHasDo();
        mAbTabView.setTabTextColor(Color.BLACK);
        mAbTabView.setTabSelectColor(Color.rgb(75, 160, 187));
        mAbTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);

        fragments.add(undo);
        fragments.add(fmhd);
        // Called once both lists are filled, because it pairs the titles and fragments by
        // position.
        mAbTabView.addItemViews(titles, fragments);
    }

    public void btnBackClick(View view) {
        finish();
    }

}
