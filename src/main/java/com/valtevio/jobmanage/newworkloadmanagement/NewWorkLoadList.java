/*
 * Shows a paged list of workload-statistics entries for one of four categories, chosen by the
 * integer "type" extra: 0, 1, 2, or anything else for the fourth. loadData posts the category, the
 * user's account, and the page index and size to the server. A REFRESH resets to page 1 and
 * replaces mList, while a LOADMORE advances the page and appends to it. Refreshes happen on every
 * onResume, on pull-to-refresh and on search. Tapping a row passes its id, the category and its
 * bean to WorkloadApproval. One progress dialog is shared by all requests.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.MySponsorBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewWorkLoadList extends BaseActivity implements View.OnClickListener {
    private Button btnSearch;
    private Button btn_back;
    private LinearLayout llSearch1;
    private LinearLayout llSearch2;
    private EditText etSearch;
    private CustomListView mLvWaitApprovalFlow;
    private List<MySponsorBean> mList;
    private TextView tvNoData;//暂无数据
    private TextView tv_title;
    private AbHttpUtil mAbHttpUtils;
    private MyWorkloadAdapter mAdapter;

    /**
     * This is the 1-based page most recently requested. Load-more raises it before requesting, and
     * a failed or empty-parse load-more lowers it again.
     */
    private int mPageIndex = 1;
    /**
     * With five rows per page, page 3 covers records 11 to 15.
     */
    private int mPageSize = 5;
    /**
     * REFRESH and LOADMORE are the two values passed to loadData, and they decide whether results
     * replace or extend mList.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;
    int currenttype;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_has_do);
        // currenttype must be read before findView, which uses it to pick the title.
        currenttype = getIntent().getIntExtra("type", 0);
        findViewById(R.id.sousuo).setVisibility(View.GONE);

        // findView must run before initList, because initList attaches the adapter to the list
        // view it looks up.
        findView();
        initList();
        listenList();
    }

    @Override
    protected void onResume() {
        // This also covers the first display after onCreate, so there is no separate initial load.
        loadData(REFRESH);
        super.onResume();
    }

    private void listenList() {
        mLvWaitApprovalFlow.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                loadData(REFRESH);
                // The request is asynchronous, so the list's refresh indicator closes as soon as
                // it is sent; the progress dialog covers the wait for the response.
                mLvWaitApprovalFlow.onRefreshComplete();
            }
        });

        mLvWaitApprovalFlow.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with page 1 showing, this requests page 2, and its rows are
                // appended after the first five.
                mPageIndex++;
                loadData(LOADMORE);
                mLvWaitApprovalFlow.onLoadMoreComplete();
            }
        });

        mLvWaitApprovalFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Clicks are handled only while the list has a header view; with no header, taps
                // do nothing.
                if (mLvWaitApprovalFlow.getHeaderViewsCount() > 0) {
                    Intent intent = new Intent(NewWorkLoadList.this, WorkloadApproval.class);
                    Bundle bundle = new Bundle();
                    String s = (String) tv_title.getText();

                    // position is offset by the list header
                    intent.putExtra("id", mList.get(position - 1).getId());
                    intent.putExtra("type", currenttype);
                    intent.putExtra("MySponsorBean", (Serializable) mList.get(position - 1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
        // The keyboard is hidden only when the window's soft-input mode is not state-hidden and a
        // view holds focus, because the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initList() {
        mList = new ArrayList<MySponsorBean>();
        mAdapter = new MyWorkloadAdapter(this, mList);
        mLvWaitApprovalFlow.setAdapter(mAdapter);
    }

    private void findView() {
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        mLvWaitApprovalFlow = (CustomListView) findViewById(R.id.lv_waitapproval);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        llSearch1 = (LinearLayout) findViewById(R.id.ll_search1);
        llSearch2 = (LinearLayout) findViewById(R.id.ll_search2);
        etSearch = (EditText) findViewById(R.id.et_search);
        btnSearch = (Button) findViewById(R.id.btn_search);
        tv_title = (TextView) findViewById(R.id.Instrument_name);

        llSearch1.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        // Values other than 0, 1 and 2, such as 5 or -1, all show the fourth category's title.
        if (currenttype == 0) {
            tv_title.setText("待审批");
        } else if (currenttype == 1) {
            tv_title.setText("已审批");
        } else if (currenttype == 2) {
            tv_title.setText("已发起");
        } else {
            tv_title.setText("已配合");
        }

    }

    private void loadData(final int type) {

        showProgressDialog(NewWorkLoadList.this, "正在加载", false);

        UserBean oAuth = Utils.readOAuth(NewWorkLoadList.this);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // Forcing page 1 here means onResume and search restart from the top even after load-more
        // has advanced the index.
        if (type == REFRESH) {
            mPageIndex = 1;
        }
        params.put("source", "android");
        params.put("page", mPageIndex);
        params.put("rows", mPageSize);

        // Every branch sends the same userAccount, and only the category string changes. This must
        // stay in step with the title mapping in findView.
        if (currenttype == 0) {
            params.put("type", "待审批");
            params.put("userAccount", oAuth.account);
        } else if (currenttype == 1) {
            params.put("type", "已审批");
            params.put("userAccount", oAuth.account);
        } else if (currenttype == 2) {
            params.put("type", "已发起");
            params.put("userAccount", oAuth.account);
        } else {
            params.put("type", "已配合");
            params.put("userAccount", oAuth.account);
        }


        mAbHttpUtils.post(
                Constants.URL_SERVER + "/WorkControllerForAndroid/loadWorkStatisticsDataList?",
                params, new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        // The dialog object is reused, so this replaces the message of the dialog
                        // already shown by loadData rather than opening a second one.
                        showProgressDialog(NewWorkLoadList.this, "正在查询数据...", false);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // A failed refresh drops the old rows, while a failed load-more keeps
                        // them and gives its page back.
                        if (type == REFRESH) {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mPageIndex--;
                        }
                        cancelProgressDialog();

                        AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        // Old rows are cleared only once a response arrives, so they stay visible
                        // while a refresh is in flight.
                        if (type == REFRESH) {
                            mList.clear();
                        }else if(type == LOADMORE){
                        }
                        // The row count before parsing lets the catch block tell whether this
                        // response added anything.
                        int shown = mList.size();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // The expected shape is rtn.list, an array whose items carry userName,
                            // workMaintenance.workType, id, support, busState and createTim.time.
                            // Any other required key missing throws into the outer catch.
                            jsonObject = jsonObject.getJSONObject("rtn");
                            JSONArray array = jsonObject.getJSONArray("list");
                            int len = array.length();
                            for (int i = 0; i < len; i++) {
                                jsonObject = array.getJSONObject(i);
                                MySponsorBean bean = new MySponsorBean();

                                bean.setApplyer(jsonObject.getString("userName"));
                                jsonObject = jsonObject.getJSONObject("workMaintenance");
                                bean.setFlowName(jsonObject.getString("workType"));

                                // jsonObject was moved into the nested workMaintenance object, so
                                // it is reset to the row itself before reading the row's own
                                // fields.
                                jsonObject = array.getJSONObject(i);

                                bean.setId(jsonObject.getInt("id"));
                                Log.e("onSuccess22: ", bean.getId() + "");
                                bean.setIsRead(jsonObject.getString("support"));
                                // In the pending category every row gets -2 whatever its busState.
                                // Otherwise timed-out, invalid and rejected rows get -1, pending
                                // rows 0, and approved rows 1, with any unlisted status also
                                // falling to -1.
                                if (currenttype == 0) {
                                    bean.setState(-2);//待审批
                                } else {
                                    if (jsonObject.getString("busState").equals("已超时") || jsonObject.getString("busState").equals("无效") || jsonObject.getString("busState").equals("审批不通过")) {
                                        bean.setState(-1);//已拒绝（流程中流程状态）
                                    } else if (jsonObject.getString("busState").equals("待审批")) {
                                        bean.setState(0);//审批中（流程中流程状态）
                                    } else if (jsonObject.getString("busState").equals("审批通过")) {
                                        bean.setState(1);//已审批（流程中流程状态）
                                    } else {
                                        bean.setState(-1);
                                    }
                                }


                                // The inner try means a missing or malformed createTim only blanks
                                // the date instead of dropping the row or aborting the page.
                                try {
                                    bean.setCreateTime(getDateToString(
                                            jsonObject.getJSONObject("createTim").getLong("time"),
                                            "yyyy-MM-dd"));
                                } catch (Exception e) {
                                    LogDog.e("时间:" + e.getLocalizedMessage());
                                    bean.setCreateTime("");
                                }
                                mList.add(bean);
                            }
                            // After a refresh that returns no rows, the list view is hidden and
                            // the no-data text is shown. A load-more that adds nothing keeps the
                            // existing rows visible.
                            if (mList == null || mList.size() == 0) {
                                mLvWaitApprovalFlow.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                mLvWaitApprovalFlow.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            System.out.println("catch--------" + ex);
                            mAdapter.notifyDataSetChanged();
                            // Rows parsed before the error stay in the list. The page is given
                            // back only if none were added, so the next load-more asks for the
                            // same page again. For example, a failure on the first row of page 3
                            // sets the index back to 2.
                            if (type == LOADMORE && mList.size() == shown) {
                                mPageIndex--;
                            }
                            AbToastUtil.showToast(NewWorkLoadList.this, "无法解析服务器返回数据");
                        }
                    }

                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Tapping the collapsed search row swaps in the search input and opens the keyboard on
            // it.
            case R.id.ll_search1:
                showSoftInputView(etSearch);
                llSearch1.setVisibility(View.GONE);
                llSearch2.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_search:
                hideSoftInputView();
                // Search hides the keyboard and reloads from page 1 through the same refresh path.
                loadData(REFRESH);
                break;
        }
    }

    private void showSoftInputView(final View view) {
        view.requestFocus();
        // 获得输入法管理对象
        Handler handler = new Handler();
        // Posting with a zero delay runs the toggle after the current message, once the focus
        // request has been processed. toggleSoftInput hides the keyboard if it is already showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = ((InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE));
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    public void showProgressDialog(Context mContext, String msg, boolean isCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Nulling the field after dismissing makes the next showProgressDialog build a new dialog.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 将long型转换为datetime型
     */
    public static String getDateToString(long time, String formatString) { // 时间戳转换成时间格式
        // time is milliseconds since the epoch, formatted in the device's default time zone and
        // locale. For example, 86400000 with "yyyy-MM-dd" gives 1970-01-02 in UTC.
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(formatString);
        return sf.format(d);

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so it does not outlive the activity's window.
        cancelProgressDialog();
        super.onDestroy();
    }

}
