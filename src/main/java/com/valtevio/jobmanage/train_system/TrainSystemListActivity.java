/*
 * Shows a user's training courses in a tabbed pager, with one fragment for each learning state.
 * Swiping to a page records that page's type code and asks the matching fragment to load data for
 * the logged-in user. The search button sends the typed course name to whichever fragment matches
 * the current type. A separate request method posts the same search to the server, parses the
 * returned course rows into a list, and shows a blocking progress dialog while it waits.
 */
package com.valtevio.jobmanage.train_system;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.train_system.adapter.TabFragmentPagerAdapter;
import com.valtevio.jobmanage.train_system.bean.TrainingPlan;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainSystemListActivity extends BaseActivity {

    /**
     * Injected by the AbIocView annotation from the layout set in onCreate, so it is usable once
     * setContentView has run.
     */
    @AbIocView(id = R.id.viewpager)
    ViewPager mViewPager;

    /**
     * The click attribute binds this button to btnBackClick by name, so renaming that method
     * breaks the back button.
     */
    @AbIocView(id = R.id.btn_back, click = "btnBackClick")
    Button btnBack;

    private TabLayout tabLayout;
    private EditText searchEditText;
    private TextView seekTextView;
    /**
     * Tab titles for the pager adapter, kept in the same order as the fragments list.
     */
    private List mTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Logged-in user read from stored OAuth data; its fname decides whether the staff tab appears
     * and its account is sent with every search.
     */
    private UserBean mUserBean;  //个人信息
    /**
     * Replaced by a fresh list on each successful response before parsing starts, so a parse error
     * leaves only the rows read so far.
     */
    private List<TrainingPlan> trainingPlans;

    /**
     * Starts at "1" so a search made before any swipe goes to the first tab, which is the page
     * shown first.
     */
    private String type = "1"; //1:未学习 2:已学习 3:已过期 4:自己的学习轨迹 5:员工轨迹
    
    private NotLearnFragment notLearnFragment; //未学习
    private YetLearnFragment yetLearnFragment;
    private OutLearnFragment outLearnFragment; //已过期
    private MyLearnFragment myFragment; //我的学习轨迹
    private StaffLearnFragment staffLearnFragment; //员工轨迹

    private ProgressDialog  mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_system_list);
        mUserBean= Utils.readOAuth(this);
        initDatas();
        initViews();
        initListener();
    }

    private void initDatas() {
        mUserBean= Utils.readOAuth(this);

    }

    /**
     * Must run after mUserBean is read, because the staff tab and title depend on mUserBean.fname.
     */
    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.et_search);
        seekTextView = (TextView) findViewById(R.id.tv_seek);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.addTab(tabLayout.newTab().setText("未学习"));
        tabLayout.addTab(tabLayout.newTab().setText("已学习"));
        tabLayout.addTab(tabLayout.newTab().setText("已过期"));
        tabLayout.addTab(tabLayout.newTab().setText("我的轨迹"));

        LogDog.i("fname=" + mUserBean.fname);
        // The fifth tab is added only when the user's fname contains this text; the fragments list
        // below still always gets five entries.
        if (mUserBean.fname.contains("员工轨迹")) {
            tabLayout.addTab(tabLayout.newTab().setText("员工轨迹"));

        }

        notLearnFragment = new NotLearnFragment();
        yetLearnFragment = new YetLearnFragment();
        outLearnFragment = new OutLearnFragment();
        myFragment = new MyLearnFragment();
        staffLearnFragment = new StaffLearnFragment();
        //把当前类型传递给Fragment
        Bundle bundle = new Bundle();
        // One Bundle instance is shared by all five fragments and carries the type at creation
        // time, which is always "1" here.
        bundle.putString("taskNo", type);
        notLearnFragment.setArguments(bundle);
        yetLearnFragment.setArguments(bundle);
        outLearnFragment.setArguments(bundle);
        myFragment.setArguments(bundle);
        staffLearnFragment.setArguments(bundle);
        fragments.add(notLearnFragment);
        fragments.add(yetLearnFragment);
        fragments.add(outLearnFragment);
        fragments.add(myFragment);
        fragments.add(staffLearnFragment);


        mTitles.add("未学习");
        mTitles.add("已学习");
        mTitles.add("已过期");
        mTitles.add("我的轨迹");

        if (mUserBean.fname.contains("员工轨迹")) {
            mTitles.add("员工轨迹");
        }


        /**
         * 设置Adapter
         */
        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        // setupWithViewPager replaces the manually added tabs with tabs built from the adapter's
        // titles.
        mViewPager.setAdapter(mAdapter);
        /**
         * TabLayout和ViewPager相关联
         */
        tabLayout.setupWithViewPager(mViewPager);

        /**
         * 设置pager滑动监听
         */

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //1:未学习 2:已学习 3:已过期 4:自己的学习轨迹 5:员工轨迹
                if (position == 0) {
                    LogDog.i("加载未学习数据 ");
                    type = "1";
                    notLearnFragment.getSearchData(mUserBean);
                } else if (position == 1) {
                    LogDog.i("加载已学习的数据");
                    yetLearnFragment.getSearchData(mUserBean);
                    type = "2";

                } else if(position==2){
                    type="3";
                    outLearnFragment.getSearchData(mUserBean);
                    LogDog.i("加载已过期的数据");
                } else if (position == 3) {
                    type = "4";
                    myFragment.getSearchData(mUserBean);
                    LogDog.i("加载我的学习轨迹数据");

                } else if (position == 4) {
                    type="5";
                    staffLearnFragment.getSearchData(mUserBean);
                    LogDog.i("加载员工的学习轨迹数据");
                }

            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    /**
     * The search dispatches on the type string saved by the last page selection, not on the
     * pager's current item directly.
     */
    private void initListener() {
        //搜索
        seekTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String courseName = searchEditText.getText().toString();
                LogDog.i("搜索的值:=" + courseName);
                LogDog.i("搜索的类型:=" + type);
                if (type.equals("1")) {//未学习的搜索
                    notLearnFragment.getSearchData(TrainSystemListActivity.this,courseName,type,mUserBean.account);
                } else if (type.equals("2")) {
                    yetLearnFragment.getSearchData(TrainSystemListActivity.this,courseName,type,mUserBean.account);
                } else if(type.equals("3")){
                    outLearnFragment.getSearchData(TrainSystemListActivity.this,courseName,type,mUserBean.account);
                }else if (type.equals("4")) {
                    // The track fragment uses an overload with an extra leading true; the other
                    // fragments take the same four arguments without it.
                    myFragment.getSearchData(true,TrainSystemListActivity.this,courseName,type,mUserBean.account);
                } else if (type.equals("5")) {
                    staffLearnFragment.getSearchData(TrainSystemListActivity.this,courseName,type,mUserBean.account);
                }
            }
        });
    }

    /**
     * Sends the search to the server and builds trainingPlans from the response; the dialog stays
     * up until onSuccess or onFailure dismisses it.
     */
    private void getSearchData(String courseName) {
        // A false flag makes the dialog non-cancelable by back press or outside touch, so the user
        // waits for the reply.
        showProgressDialog(this,"正在加载",false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", mUserBean.account);
        params.put("type", type);
        params.put("courseName", courseName);
        // user_account is read again from stored OAuth data, while account comes from the copy
        // cached in mUserBean.
        params.put("user_account", Utils.readOAuth(this).account);

        // Logs each request parameter as name=value for debugging.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName()+"="+ params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post("https://hr.example/TrainingPlanController2/getCourseByParam?", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("详情数据content=" + content);
                // The dialog is dismissed before parsing, so it closes even if the body is not
                // valid JSON.
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Course rows are expected under the "rows1" key; a missing key throws and the
                    // catch below shows a toast.
                    JSONArray jsonArray = jsonObject.getJSONArray("rows1");
                    trainingPlans = new ArrayList<TrainingPlan>();
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        TrainingPlan trainingPlan = new TrainingPlan();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // getString throws if any listed field is absent, which ends the loop and
                        // falls through to the catch.
                        trainingPlan.setCourseid(jsonObject1.getString("courseid"));
                        trainingPlan.setStartTime(jsonObject1.getString("startTime"));
                        trainingPlan.setEndTime(jsonObject1.getString("endTime"));
                        trainingPlan.setCourseMin(jsonObject1.getString("courseMin"));
                        trainingPlan.setCourseName(jsonObject1.getString("courseName"));
                        trainingPlan.setCoursePath(jsonObject1.getString("coursePath"));
                        trainingPlan.setCoursePicPath(jsonObject1.getString("coursePicPath"));
                        trainingPlan.setCredit(jsonObject1.getString("credit"));
                        trainingPlan.setCourseType(jsonObject1.getString("courseType"));
                        trainingPlans.add(trainingPlan);
                    }

                } catch (Exception e) {
                    LogDog.e("搜索服务器" + e);
                    LogDog.e("搜索服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(TrainSystemListActivity.this.getApplicationContext(), "服务器返回数据异常");

                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                // The dialog is dismissed on failure as well, so the blocking dialog does not stay
                // open after a network error.
                TrainSystemListActivity.this.cancelProgressDialog();
                AbToastUtil.showToast(TrainSystemListActivity.this.getApplicationContext(), "无法连接服务器");
            }
        });
    }

    /**
     * Closes this screen and returns to the previous activity.
     */
    public void btnBackClick(View view) {
        this.finish();
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog(Context context, String message, boolean canceled) {
        // Reuses an existing dialog; a new one is built only after cancelProgressDialog has
        // cleared the field.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // The same flag controls both back-button cancelling and touch-outside cancelling.
        mProgressDialog.setCancelable(canceled);
        mProgressDialog.setCanceledOnTouchOutside(canceled);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the reference makes the next showProgressDialog create a new dialog with
            // the context it is given.
            mProgressDialog = null;
        }
    }

}
