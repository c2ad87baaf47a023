/*
 * Shows a paged list of safety items fetched from the server in one of three modes, picked by the
 * "type" intent extra: waiting for the user's approval, already approved by the user, or started
 * by the user. onCreate reads the mode, binds the views, creates the list and its adapter,
 * installs the refresh, load-more and item-click listeners, and loads page 1. loadData posts the
 * page, page size, state and account, then its callback rebuilds or extends mList and switches
 * between the list and the no-data text. mPageIndex is shared by every path: a refresh resets it
 * to 1, a load-more raises it before the request, and failures lower it again. Tapping a row opens
 * a detail screen picked by the row's dataType and passes the row id and a mode number 1, 2 or 3.
 */
package com.valtevio.jobmanage.safe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.valtevio.jobmanage.define_flow.MySponsorAdapter;
import com.valtevio.jobmanage.define_flow.MySponsorBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SafeApprovalList extends BaseActivity implements View.OnClickListener {

    private TextView tvNoData;
    private CustomListView mLvWaitApprovalFlow;
    private Button btn_back;
    /**
     * Created once in initList and never reassigned after that; refreshes clear it and add to it,
     * and load-more only adds to it.
     */
    private List<MySponsorBean> mList;//列表
    /**
     * 1-based page number sent as "page". It changes before a request is answered, so it names the
     * page being asked for.
     */
    private int mPageIndex = 1;
    /**
     * Sent as "rows", so each request asks for at most 5 items.
     */
    private int mPageSize = 5;
    private ProgressDialog mProgressDialog;
    private MySponsorAdapter mAdapter;
    /**
     * Arguments for loadData: REFRESH replaces the list from page 1, and LOADMORE adds the current
     * page to the end.
     */
    private int REFRESH = 0;//刷新
    private int LOADMORE = 1;//加载更多
    private AbHttpUtil mAbHttpUtils;
    private LinearLayout llSearch1;
    private LinearLayout llSearch2;
    private EditText etSearch;
    private Button btnSearch;

    private TextView tv_title;

    /**
     * Any value other than 0 or 1 gets the "started" title and query. onItemClick handles only 0,
     * 1 and 2 and adds no "type" extra for other values.
     */
    int currenttype = 0;//0待审批 1已审批 2已发起


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_has_do);
        Intent intent = getIntent();
        // Falls back to 0 (waiting for approval) when the starter gives no "type" extra.
        currenttype = intent.getIntExtra("type", 0);
        findViewById(R.id.sousuo).setVisibility(View.GONE);
        // Order matters here: findView reads currenttype for the title, initList needs the list
        // view, and loadData's callbacks need mList and mAdapter.
        findView();
        initList();
        listenList();
        loadData(REFRESH);

    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate on first launch, so every time the screen
        // appears it reloads from page 1.
        loadData(REFRESH);
        super.onResume();
    }

    private void listenList() {
        mLvWaitApprovalFlow.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mPageIndex = 1;
                loadData(REFRESH);
                // Called as soon as the request is posted, not from its callback, so the refresh
                // header closes before the data arrives.
                mLvWaitApprovalFlow.onRefreshComplete();
            }
        });

        mLvWaitApprovalFlow.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Raised before the request. If that page fails, the page number goes back down,
                // so after a failed load of page 3 the next load-more asks for page 3 again.
                mPageIndex++;
                loadData(LOADMORE);
                mLvWaitApprovalFlow.onLoadMoreComplete();
            }
        });

        mLvWaitApprovalFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // CustomListView counts header rows in position, so the row at position p is mList
                // index p-1.
                if (mLvWaitApprovalFlow.getHeaderViewsCount() > 0) {
                    Intent intent = null;
                    // dataType "1" is the kind onSuccess labels as a safety disclosure; every
                    // other value opens the inspection screen.
                    if (mList.get(position - 1).getDataType().equals("1")){
                        intent = new Intent(SafeApprovalList.this, SafeDetailActivity.class);
                    }else {
                        intent = new Intent(SafeApprovalList.this, XcjcActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    String safeType = tv_title.getText().toString();
                    bundle.putInt("id", mList.get(position - 1).getId());
                    // The detail screens get mode 1, 2 or 3 for list modes 0, 1 or 2.
                    if (currenttype == 0) {
                        bundle.putInt("type", 1);
                    } else if (currenttype == 1) {
                        bundle.putInt("type", 2);
                    } else if (currenttype == 2) {
                        bundle.putInt("type", 3);
                        // State -1 is what onSuccess gives any auditstate that is neither approved
                        // nor waiting. For items the user started, that state also sends the
                        // takephoto flag.
                        if (mList.get(position - 1).getState() == -1) {
                            bundle.putBoolean("takephoto", true);
                        }
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = null;
                    if (mList.get(position - 1).getDataType().equals("1")){
                        intent = new Intent(SafeApprovalList.this, SafeDetailActivity.class);
                    }else {
                        intent = new Intent(SafeApprovalList.this, XcjcActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    if (currenttype == 0) {
                        bundle.putInt("type", 1);
                    } else if (currenttype == 1) {
                        bundle.putInt("type", 2);
                    } else if (currenttype == 2) {
                        bundle.putInt("type", 3);
                        if (mList.get(position - 1).getState() == -1) {
                            bundle.putBoolean("takephoto", true);
                        }
                    }
                    String safeType = tv_title.getText().toString();
                    bundle.putInt("id", mList.get(position - 1).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 初始化list
     */
    private void initList() {
        mList = new ArrayList<MySponsorBean>();
        mAdapter = new MySponsorAdapter(SafeApprovalList.this, mList);
        mLvWaitApprovalFlow.setAdapter(mAdapter);
    }

    /**
     * 初始化控件
     */
    private void findView() {
        tvNoData = findViewById(R.id.tv_no_data);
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
        if (currenttype == 0) {
            tv_title.setText("待审批");
        } else if (currenttype == 1) {
            tv_title.setText("已审批");
        } else {
            tv_title.setText("已发起");
        }

    }


    /**
     * 刷新或加载更多数据
     *
     * @param type REFRESH 或 LOADMORE
     */

    private void loadData(final int type) {
        // showProgressDialog reuses the open dialog when there is one, so the onStart callback
        // below only changes its message.
        showProgressDialog(this, "正在加载", false);
        UserBean bean = Utils.readOAuth(this);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();

        // Refresh, the search button and onResume all reach this reset, so each of them restarts
        // from page 1.
        if (type == REFRESH) {
            mPageIndex = 1;
        }
        params.put("page", mPageIndex);
        params.put("rows", mPageSize);
        // The two approval modes match the user as approver ("auditaccount"), and the started mode
        // matches the user as starter ("account"). The state strings go to the server exactly as
        // written.
        if (currenttype == 0) {
            params.put("state", "待审批");
            params.put("auditaccount", bean.account);
        } else if (currenttype == 1) {
            params.put("state", "已审批");
            params.put("auditaccount", bean.account);
        } else {
            params.put("state","已发起");
            params.put("account",bean.account);
        }
        mAbHttpUtils.post(Constants.URL_SERVER + "/SafetyCil/loadSafetyDataList", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog(SafeApprovalList.this, "正在查询数据...", false);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // A failed refresh empties the list data too. A failed load-more keeps
                        // what is already shown and gives its page back.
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
                        // Dismissed before parsing, so the dialog also closes when the reply
                        // cannot be parsed.
                        cancelProgressDialog();
                        // Only a refresh clears the list, so a load-more adds its rows after the
                        // ones already shown.
                        if (type == REFRESH) {
                            mList.clear();
                        } else if (type == LOADMORE) {

                        }
                        // Size before parsing. The catch below uses it to tell whether this page
                        // added any rows.
                        int shown = mList.size();
                        try {
                            JSONObject obj = new JSONObject(content);
                            // The reply must be an object with a "rows" array. A missing key
                            // throws into the catch below.
                            JSONArray array = obj.getJSONArray("rows");
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject json = array.getJSONObject(i);
                                MySponsorBean bean = new MySponsorBean();
                                bean.setApplyer(json.getString("disclosureMan"));
                                // This String shadows the int parameter type for the rest of the
                                // loop. The type checks in the catch block still refer to the int
                                // parameter.
                                String type = json.getString("dataType");
                                // The two branches set the same fields and differ only in the
                                // label passed to setFlowName.
                                if (type.equals("1")) {
                                    bean.setFlowType(json.getString("disclosureName"));
                                    bean.setFlowName("安全技术交底");
                                    bean.setId(json.getInt("id"));
                                    bean.setDataType(type);
                                } else {
                                    bean.setFlowType(json.getString("disclosureName"));
                                    bean.setFlowName("现场检查");
                                    bean.setId(json.getInt("id"));
                                    bean.setDataType(type);
                                }
                                // Keeps the first 10 characters of the date. A shorter value
                                // throws StringIndexOutOfBoundsException, which the catch below
                                // handles, and rows added earlier in this page stay in the list.
                                bean.setCreateTime(json.getString("disclosureDate").substring(0, 10));
                                // "Approved" maps to 1 and "waiting" maps to 0. Any other
                                // auditstate maps to -1, which onItemClick checks for the
                                // takephoto flag.
                                if ("审批通过".equals(json.getString("auditstate"))) {
                                    bean.setState(1);
                                } else if ("待审批".equals(json.getString("auditstate"))) {
                                    bean.setState(0);
                                } else {
                                    bean.setState(-1);
                                }
                                mList.add(bean);
                            }

                            // The no-data text shows only when the whole list is empty. A
                            // load-more that adds nothing leaves the existing rows visible.
                            if (mList == null || mList.size() == 0) {
                                mLvWaitApprovalFlow.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                mLvWaitApprovalFlow.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            System.out.println("catch--------" + e);
                            mAdapter.notifyDataSetChanged();
                            // The page number goes back only when this page added nothing. For
                            // example, with 5 rows shown, a load-more that fails on its first row
                            // leaves 5 rows and lowers the page. One that fails on its third row
                            // has already added 2 rows, so the page is kept.
                            if (type == LOADMORE && mList.size() == shown) {
                                mPageIndex--;
                            }
                            AbToastUtil.showToast(SafeApprovalList.this, "无法解析服务器返回数据");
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
            //点击搜索
            case R.id.ll_search1:
                // Opens the keyboard and swaps the collapsed search bar for the bar with the input
                // field.
                showSoftInputView(etSearch);
                llSearch1.setVisibility(View.GONE);
                llSearch2.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_search:
                // Closes the keyboard, then reloads from page 1 through the REFRESH path.
                hideSoftInputView();
                loadData(REFRESH);
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Nothing is hidden when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN.
        // The focus check is needed because the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 展开键盘
     *
     * @param v 获取焦点的输入框
     */
    private void showSoftInputView(final View v) {
        v.requestFocus();
        // The zero-delay post runs the toggle on a later pass of the main looper, after
        // requestFocus. toggleSoftInput flips the keyboard state rather than forcing it open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 显示正在加载的进度条
     */
    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // While a dialog is open, later calls only update its flags and message. Callers here pass
        // false, so Back and outside taps cannot dismiss it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消正在加载的进度条
     */
    public void cancelProgressDialog() {
        // Clearing the field after dismiss makes the next showProgressDialog build a fresh dialog
        // with the context it is given.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
