/*
 * Shows a paged list of error records for the signed-in account, each with a creation time and an
 * error text, and opens a detail screen with the text of a tapped row. onCreate binds views and
 * sets up the adapter over the shared times and reasons lists, and onResume then reloads page 1.
 * loadData sends page, rows and account to the server, appends each returned row to both lists and
 * notifies the adapter. Pull-to-refresh resets to page 1 and clears the lists. Load-more advances
 * mPageIndex and steps it back when the request fails, or when parsing throws before any row is
 * added.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.adapter.ErrorAdapter;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErrorActivity extends BaseActivity {

    /**
     * times and reasons are parallel lists: index i of each describes the same record, and the
     * adapter reads both directly, so they must grow and shrink together.
     */
    List<String> times = new ArrayList<>();
    List<String> reasons = new ArrayList<>();
    String type;

    private TextView tv_title;
    private CustomListView mLvWaitApprovalFlow;
    private Button btn_back;
    private ErrorAdapter mAdapter;
    private AbHttpUtil mAbHttpUtils;
    private ProgressDialog mProgressDialog;
    /**
     * Page numbers are 1-based; mPageIndex holds the last page requested, so load-more asks for
     * the one after it.
     */
    private int mPageIndex = 1;
    /**
     * Rows per page; with 5, page 3 covers records 11 to 15.
     */
    private int mPageSize = 5;
    /**
     * REFRESH and LOADMORE are the only mode values passed to loadData.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;

    private void listenList() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnEndBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 下拉刷新
        mLvWaitApprovalFlow.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                loadData(REFRESH);
                // Called as soon as loadData returns, not from the response callbacks.
                mLvWaitApprovalFlow.onRefreshComplete();
            }
        });
        // 加载更多
        mLvWaitApprovalFlow.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before loadData so the request asks for the next page; onFailure
                // decrements it again.
                mPageIndex++;
                loadData(LOADMORE);
                mLvWaitApprovalFlow.onLoadMoreComplete();
            }
        });

        mLvWaitApprovalFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 有头部视图时，位置需减去头部
                if (mLvWaitApprovalFlow.getHeaderViewsCount() > 0) {

                    Intent intent = new Intent(ErrorActivity.this,ErrorDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("content",reasons.get(position-1));
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(ErrorActivity.this,ErrorDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("content",reasons.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen becomes visible, including the first time after
        // onCreate, which is why onCreate does not load data itself.
        loadData(REFRESH);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // The adapter holds the same list objects that loadData fills, so changes appear after
        // notifyDataSetChanged without building a new adapter.
        mAdapter = new ErrorAdapter(times,reasons,this);
        mLvWaitApprovalFlow.setAdapter(mAdapter);
    }

    private void findView() {
        mLvWaitApprovalFlow = (CustomListView) this.findViewById(R.id.lv_waitapproval);
        btn_back = (Button) findViewById(R.id.btn_home_back);
    }


    /**
     * 加载数据
     *
     * @param mode REFRESH 或 LOADMORE
     */
    private void loadData(final int mode) {
        // Clearing before the request leaves the list empty while page 1 loads.
        if (mode == REFRESH) {
            times.clear();
            reasons.clear();
            mAdapter.notifyDataSetChanged();
        }
        // showProgressDialog reuses the dialog if one exists, so the onStart callback below only
        // changes its message.
        showProgressDialog(this, "正在加载", false);
        final UserBean userBean = Utils.readOAuth(this);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        if (mode == REFRESH) {
            // Resetting here as well keeps a REFRESH on page 1 whatever mPageIndex held before.
            mPageIndex = 1;
        }
        params.put("page", mPageIndex);
        params.put("rows", mPageSize);
        params.put("account", userBean.account);
        mAbHttpUtils.get(Constants.URL_SERVER + "/TriggerErrorController/triggerError", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog(ErrorActivity.this, "正在查询数据...", false);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // A failed refresh clears the lists; a failed load-more steps the page
                        // counter back so the next load-more asks for the same page again.
                        if (mode == REFRESH) {
                            times.clear();
                            reasons.clear();
                        } else {
                            mPageIndex--;
                        }
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        Log.e("onSuccesscontent: ", content);
                        // Row count before parsing, so the catch block can tell whether any new
                        // row was added.
                        int shown = times.size();
                        try {
                            JSONObject job = new JSONObject(content);
                            JSONArray array = job.getJSONArray("rows");
                            if(array == null){
                                return;
                            }
                            JSONArray mArray = job.getJSONArray("rows");
                            // Each row must have createtim, systemname and err; getString throws
                            // if one is missing, and rows already appended stay in the lists.
                            for (int i = 0; i < mArray.length(); i++) {
                                JSONObject object = mArray.getJSONObject(i);
                                String times1 = object.getString("createtim");
                                String type1 = object.getString("systemname");
                                String reasons1 = object.getString("err");
                                times.add(times1);
                                reasons.add(reasons1);
                            }

                            // An empty result hides the whole list view; otherwise the list is
                            // shown again and refreshed.
                            if (times == null || times.size() == 0) {
                                mLvWaitApprovalFlow.setVisibility(View.GONE);
                            } else {
                                mLvWaitApprovalFlow.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            Log.e("ssssss", "onSuccess: ", e);
                            mAdapter.notifyDataSetChanged();
                            // Example: shown is 10 and parsing fails on the first row, so times
                            // still has 10 entries and mPageIndex goes back from 3 to 2.
                            if (mode == LOADMORE && times.size() == shown) {
                                mPageIndex--;
                            }
                            AbToastUtil.showToast(ErrorActivity.this, "无法解析服务器返回数据");
                        }
                    }
                });
    }

    /**
     * Creates the dialog only when none exists, so repeated calls update the message and
     * cancelable flags of the same dialog.
     */
    public void showProgressDialog(Context context, String msg, boolean cancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }


    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Setting the field to null makes the next showProgressDialog create a fresh dialog.
            mProgressDialog = null;
        }
    }

    /**
     * Filled by ButterKnife.bind in onCreate through ErrorActivity$$ViewBinder; listenList needs
     * ivReturn and btnEndBack to be non-null.
     */
    ImageView ivReturn;
    Button btnEndBack;
    RelativeLayout relative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.errorlayout);
        // bind must run after setContentView so the views exist, and before listenList, which sets
        // listeners on the bound fields.
        ButterKnife.bind(this);
        findView();
        // initList must come before the first loadData in onResume, because loadData calls
        // mAdapter.notifyDataSetChanged.
        initList();
        listenList();
    }
}
