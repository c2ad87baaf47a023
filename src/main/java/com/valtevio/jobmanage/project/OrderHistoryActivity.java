/*
 * Shows the user's construction records in a list that supports pull-to-refresh and load-more, and
 * opens OrderHistoryDetailsActivity for a tapped record. getData posts the page number and account
 * to Constants.URL_SERVER with no path appended. On success it ignores the response body and adds
 * ten HistoryBean entries built from fixed values, each with two tasks. A refresh clears mList
 * first and a load-more appends; pageIndex is raised before a load-more and stepped back on
 * failure. mList is given to OrderHistoryAdapter by reference, so every change is followed by
 * notifyDataSetChanged.
 */
package com.valtevio.jobmanage.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;

/**
 * 施工记录
 ＊继承BaseActivity
 */
public class OrderHistoryActivity extends BaseActivity {

    @AbIocView(click = "btnBackClick", id = R.id.btn_back)
    Button btnBack;
    private ProgressDialog mProgressDialog;
    /**
     * itemClick names the method below that receives row taps, so its name and parameters must
     * stay matched.
     */
    @AbIocView(id = R.id.lv, itemClick = "itemClick")
    CustomListView mListView;
    private OrderHistoryAdapter mAdapter;
    /**
     * Shared with the adapter by reference; only the success callback changes it.
     */
    private ArrayList<HistoryBean> mList = new ArrayList<HistoryBean>();

    private final int REFRESH = 0;
    private final int LOAD_MORE = 1;
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_project_order_history);
        initListView();
        // 0 equals REFRESH, so the first load clears mList before filling it.
        getData(0);
    }

    /**
     * 返回
     *
     * @param v
     */
    public void btnBackClick(View v) {
        this.finish();
    }

    private void initListView() {
        mAdapter = new OrderHistoryAdapter(this, mList);

        mListView.setAdapter(mAdapter);

        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(true);
        mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Advances the page before the request, so the request carries the next page
                // number.
                pageIndex++;
                getData(LOAD_MORE);
                // Called right after the request is issued, not when its response arrives.
                mListView.onLoadMoreComplete();
            }
        });

        mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, and REFRESH makes the handler clear mList.
                pageIndex = 1;
                getData(REFRESH);
                mListView.onRefreshComplete();
            }
        });

    }

    /**
     * 异步请求
     */
    private void getData(final int type) {

        // The dialog cannot be cancelled, so the screen stays blocked until a callback dismisses
        // it.
        this.showProgressDialog(this, "正在请求数据", false);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams mAbRequestParams = new AbRequestParams();
        mAbRequestParams.put("pageIndex", pageIndex);
        mAbRequestParams.put("pageSize", pageSize);
        UserBean bean = Utils.readOAuth(OrderHistoryActivity.this);
        mAbRequestParams.put("user_account", bean.account);

        // Only the base server address is used, with no endpoint path after it.
        mAbHttpUtil.post(Constants.URL_SERVER+"", mAbRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                //更新列表数据
                OrderHistoryActivity.this.cancelProgressDialog();
                if (type == REFRESH) mList.clear();
                //测试数据

                for (int i = 0; i < 10; i++) {
                    HistoryBean history = new HistoryBean();
                    history.setId(i);
                    history.setProjectName("工程名称" + i);
                    history.setProjectId("" + i);
                    history.setCity("深圳市");
                    history.setCounty("示例路");
                    history.setTitle("这是标题这是标题这是标题这是标题这是标题这是标题这是标题这是标题这是标题这是标题这是标题这是标题这是标题这是标题这是标题" + i);
                    history.setSendTime("2017-11-14");
                    history.setOpinion("这是审核意见");
                    String[] s = new String[]{"未审核", "审核通过", "审核不通过"};
                    // Statuses cycle through the three labels by i % 3. For example, i = 4 gives 4
                    // % 3 = 1, the second label, while entries 0, 3, 6 and 9 get the first.
                    history.setStatus(s[i % 3]);
                    // The picture field is a single string of eight addresses joined by
                    // semicolons.
                    history.setPics("http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;" +
                            "http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;" +
                            "http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;" +
                            "http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png");
                    history.setOtherExplain("这是其他情况说明");
                    ArrayList<TaskBean> taskList = new ArrayList<TaskBean>();
                    // Each entry gets two tasks, named with suffixes 0 and 1, each with point 10.
                    for (int j = 0; j < 2; j++) {
                        TaskBean task = new TaskBean();
                        task.setPoint(10);
                        task.setEndTime("2017-11-15");
                        task.setTaskName("任务" + j);
                        taskList.add(task);
                    }
                    history.setTasks(taskList);
                    mList.add(history);
                }


                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                OrderHistoryActivity.this.cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法加载");
                // Steps back so a failed load-more is retried with the same page; page 1 is never
                // lowered.
                if (pageIndex > 1) pageIndex--;
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 显示Dialog
     */
    public void showProgressDialog(Context c, String text, boolean b) {
        // Reuses the dialog while one exists; cancelProgressDialog sets it to null, so the next
        // call creates a new one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(c);
        }
        mProgressDialog.setCancelable(b);
        mProgressDialog.setCanceledOnTouchOutside(b);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    /**
     * 隐藏Dialog
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, is used as the index into the adapter's items instead of the
        // click position. The item is passed under info with putSerializable, so HistoryBean must
        // be Serializable.
        HistoryBean item = mAdapter.getItem((int) id);
        Intent i = new Intent(OrderHistoryActivity.this, OrderHistoryDetailsActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("info", item);
        i.putExtras(b);
        startActivity(i);

    }
}
