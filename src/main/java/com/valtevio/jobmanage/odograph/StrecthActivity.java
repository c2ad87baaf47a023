/*
 * A screen with two tabs of activity lists and a button that opens StrecthAddActivity to start a
 * new activity. The layout is built in code, and AbSlidingTabView pairs each title with the
 * fragment at the same index. One click handler tells the two buttons apart by identity.
 */
package com.valtevio.jobmanage.odograph;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ab.view.sliding.AbSlidingTabView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.odograph.fragment.PersonalFragment;
import com.valtevio.jobmanage.odograph.fragment.TeamFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 伸展活动：“全部”与“我的”两页活动列表，可发起新活动
 */
public class StrecthActivity extends BaseActivity implements View.OnClickListener {
    private Button btnBack, btnAdd;
    private AbSlidingTabView mAbTabView;
    private List<String> titles = new ArrayList<String>();
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        btnBack = new Button(this);
        btnBack.setText("返回");
        btnAdd = new Button(this);
        btnAdd.setText("发起活动");
        mAbTabView = new AbSlidingTabView(this);
        root.addView(btnBack);
        root.addView(btnAdd);
        // The tab view fills the rest of the vertical layout below the two buttons.
        root.addView(mAbTabView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        btnBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        // The tabs pair titles and fragments by index, so the two lists must stay the same length
        // and in matching order.
        titles.add("全部");
        titles.add("我的");
        fragments.add(new PersonalFragment());
        fragments.add(new TeamFragment());
        mAbTabView.setTabTextColor(Color.BLACK);
        mAbTabView.setTabSelectColor(Color.rgb(30, 168, 131));
        mAbTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        mAbTabView.addItemViews(titles, fragments);
    }

    @Override
    public void onClick(View v) {
        // Compares view identities, which works because both buttons share this single listener.
        if (v == btnBack) {
            finish();
        } else if (v == btnAdd) {
            startActivity(new Intent(this, StrecthAddActivity.class));
        }
    }
}
