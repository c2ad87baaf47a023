/*
 * Shows a paged, searchable list of flow records fetched from the server's loadCopyDataList
 * endpoint, and opens FlowDetailsActivity with type "copy" for a tapped row. Every fetch goes
 * through loadData, which is called on create, on resume, on pull-to-refresh, on load-more and on
 * search. The mode flag passed to loadData decides whether results replace mList or are appended
 * to it. mPageIndex is the shared paging state: load-more bumps it before the request, a refresh
 * resets it to 1, and a failed load-more takes it back. A single reused ProgressDialog is shown
 * for the request and dismissed in onSuccess or onFailure.
 */
package com.valtevio.jobmanage.define_flow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowCarbonCopyActivity extends BaseActivity implements View.OnClickListener {
    private CustomListView mLvWaitApprovalFlow;
    private Button btn_back;
    private LinearLayout llSearch1;
    private LinearLayout llSearch2;
    private EditText etSearch;
    private Button btnSearch;

    /**
     * Rows parsed from every loaded page, in order; item clicks index straight into it, so it must
     * stay in step with what the adapter displays.
     */
    private List<MySponsorBean> mList;
    private MyCopyAdapter mAdapter;
    /**
     * One-based page number sent as "page"; with mPageSize 5, page 2 asks for the second group of
     * five rows.
     */
    private int mPageIndex = 1;

    private int mPageSize = 5;
    private AbHttpUtil mAbHttpUtils;
    private ProgressDialog mProgressDialog;
    /**
     * REFRESH and LOADMORE are the two mode values passed to loadData and checked again in its
     * response callbacks.
     */
    private int REFRESH = 0;// 初始化或者刷新
    private int LOADMORE = 1;// 加载更多
    private TextView tv_title;
    private TextView tvNoData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flow_carbon_copy);
        // findView must come first: initList sets the adapter on the list view, and loadData reads
        // etSearch and toggles the list and no-data views.
        findView();
        initList();
        listenList();
        loadData(REFRESH);
    }

    @Override
    protected void onResume() {
        // Reloads page 1 whenever the screen returns to the foreground, such as after
        // FlowDetailsActivity closes; on first start this follows the request already made in
        // onCreate.
        loadData(REFRESH);
        super.onResume();
    }

    private void listenList() {
        mLvWaitApprovalFlow.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                loadData(REFRESH);
                // The refresh indicator is completed as soon as the request is issued, not when
                // its response arrives.
                mLvWaitApprovalFlow.onRefreshComplete();
            }
        });
        mLvWaitApprovalFlow.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so loadData sends the next page; onFailure
                // decrements it again, while a successful but empty page leaves it advanced.
                mPageIndex++;
                loadData(LOADMORE);
                mLvWaitApprovalFlow.onLoadMoreComplete();
            }
        });
        mLvWaitApprovalFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 有头部视图时位置需要减一
                if(mLvWaitApprovalFlow.getHeaderViewsCount()>0){
                    Intent intent = new Intent(FlowCarbonCopyActivity.this, FlowDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The screen's title text is forwarded so the details screen receives it
                    // alongside the row.
                    String title = (String) tv_title.getText();
                    bundle.putString("type", "copy");
                    bundle.putString("title", title);
                    bundle.putSerializable("info", (Serializable) mList.get(position-1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FlowCarbonCopyActivity.this, FlowDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "copy");
                    bundle.putString("title", (String) tv_title.getText());
                    bundle.putSerializable("info", (Serializable) mList.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    private void initList() {
        mList = new ArrayList<MySponsorBean>();
        // The list instance is handed to the adapter; loadData later changes mList and calls
        // notifyDataSetChanged. The cast holds because mList was just created as an ArrayList.
        mAdapter = new MyCopyAdapter(this, (ArrayList<MySponsorBean>) mList);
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
    }

    private void loadData(final int type) {
        // Shown before the request starts; onStart later relabels this same dialog, because
        // showProgressDialog reuses a non-null instance.
        showProgressDialog(FlowCarbonCopyActivity.this, "正在加载", false);
        UserBean user = Utils.readOAuth(this);
        mAbHttpUtils = AbHttpUtil.getInstance(FlowCarbonCopyActivity.this);
        mAbHttpUtils.setTimeout(20000);
        AbRequestParams params = new AbRequestParams();

        params.put("ACCOUNT", user.account);
        if (type == REFRESH) {

            // A refresh always starts over from page 1, so a search or resume never continues from
            // an earlier load-more page.
            mPageIndex = 1;// 初始化页码为1
        }
        // Blank or whitespace-only search text is sent as an empty USERACCOUNT; otherwise the
        // trimmed text is sent, so "  li " becomes "li".
        if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            params.put("USERACCOUNT", "");
        } else {
            params.put("USERACCOUNT", etSearch.getText().toString().trim());
        }
        params.put("page", mPageIndex);// 页码
        params.put("rows", mPageSize);// 每页数据的条数
        params.put("StaffId", user.staffId);
        params.put("loadType", 2);
        mAbHttpUtils.get(Constants.URL_SERVER
                + "/ClientInterfaceController/loadCopyDataList", params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // Old rows are cleared only once a response arrives, so they stay visible while
                // the request runs; load-more keeps them and appends.
                if (type == REFRESH) {
                    // 下拉刷新的情况
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                } else if (type == LOADMORE) {
                }
                // 获取解析json字符串
                try {
                    JSONObject result = new JSONObject(content);
                    // Every key read with getX must be present, or a JSONException skips the rest
                    // of the page. Rows added before the failing one stay in mList and the
                    // adapter is notified of them.
                    int total = result.getInt("coypTotal");
                    JSONArray jsonArray = result.getJSONArray("rows");
                    int l = jsonArray.length();
                    for (int i = 0; i < l; i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);
                        int id = temp.getInt("ID");
                        String flowstate = temp.getString("flowstate");
                        String reminders = temp.getString("reminders");
                        String flowName = temp.getString("FLOWNAME");
                        String flowKey = temp.getString("FLOWKEY");
                        String flowNodeId = temp.getString("FLOW_NODEID");
                        String flowStepNodeId = temp.getString("FLOWSTEP_NODEID");
                        int version = temp.getInt("VERSION");
                        String flowNodeName = temp.getString("FLOW_NODENAME");
                        String flowStepState = temp.getString("FLOWSTEP_STATE");
                        String accountName = temp.getString("申请人");
                        String permissions = temp.getString("permissions");
                        String createTime = temp.getString("CREATETIME");
                        // flowtype and CINDEX are optional: a missing or mistyped value leaves ""
                        // and 0 instead of aborting the page as the other keys would.
                        String flowType = "";
                        try {
                            flowType = temp.getString("flowtype");
                        }catch (Exception e){}

                        int cIndex = 0;
                        try {
                            cIndex = temp.getInt("CINDEX");
                        }catch (Exception e){}

                        int STATE = temp.getInt("STATE");
                        JSONArray jsonContentArray = temp.getJSONArray("detailsContent");
                        int contentL = jsonContentArray.length();
                        // Each entry becomes a map with keys value, name and type; the server's
                        // "key" field is stored under "name".
                        List<Map<String, String>> detailsContent = new ArrayList<>();
                        for (int j = 0; j < contentL; j++) {
                            JSONObject contentObj = (JSONObject) jsonContentArray.get(j);
                            Map<String, String> map = new HashMap<>();
                            map.put("value", contentObj.getString("value"));
                            map.put("name", contentObj.getString("key"));
                            map.put("type", contentObj.getString("type"));
                            detailsContent.add(map);
                        }

                        // Condition strings are kept in the order the server sends them.
                        List<String> conditionValue =new ArrayList<>();
                        JSONArray jsonConditionArray = temp.getJSONArray("condition");
                        for(int j =0;j<jsonConditionArray.length();j++){
                            conditionValue.add( jsonConditionArray.getString(j));
                        }

                        MySponsorBean mySponsorBean = new MySponsorBean(flowName, flowNodeId, flowStepNodeId,
                                version, flowKey, id, cIndex, flowstate, flowNodeName, flowStepState, accountName,
                                permissions, flowType, createTime, conditionValue, STATE, reminders, total, detailsContent);
                        mList.add(mySponsorBean);
                    }
                    // Visibility is decided from the whole accumulated list, so a load-more page
                    // with no rows keeps the existing list shown.
                    if (mList == null || mList.size() == 0) {
                        mLvWaitApprovalFlow.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        mLvWaitApprovalFlow.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // The adapter is still notified so rows added before the failing one are
                    // displayed, then a toast reports the unreadable response.
                    mAdapter.notifyDataSetChanged();
                    Log.e("######", e.getMessage());
                    System.out.println("catch--------" + e.getMessage());
                    AbToastUtil.showToast(FlowCarbonCopyActivity.this, "无法解析服务器返回数据");
                }

            }

            // 开始执行前
            @Override
            public void onStart() {
                // Runs when the request starts and relabels the dialog opened at the top of
                // loadData.
                showProgressDialog(FlowCarbonCopyActivity.this, "正在查询数据...", false);
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failed refresh empties the list, but the list and no-data visibility are left
                // as they were.
                if (type == REFRESH) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                } else if (type == LOADMORE) {
                    // Undoes the increment made in onLoadMore; a failed request for page 3 returns
                    // mPageIndex to 2, so the next load-more asks for page 3 again.
                    mPageIndex--;
                }
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
            }

            @Override
            public void onFinish() {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // A tap on the collapsed search bar swaps it for the editable one and focuses etSearch
            // with the keyboard.
            case R.id.ll_search1:
                showSoftInputView(etSearch);
                llSearch1.setVisibility(View.GONE);
                llSearch2.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_search:
                hideSoftInputView();
                // Search runs as a refresh: the page resets to 1 and the current text is sent as
                // USERACCOUNT.
                loadData(REFRESH);
                break;
        }

    }
    /**
     * 隐藏软件盘
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Hides the keyboard only when the window is not set to keep it hidden and some view has
        // focus, since the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void showSoftInputView(final View v) {
        v.requestFocus();
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        "input_method");
                // toggleSoftInput flips the keyboard state: it shows the keyboard when hidden and
                // hides it when already shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0L);
    }
    /**
     * 显示进度条
     *
     * @param context
     * @param message
     * @param cancelable
     */
    public void showProgressDialog(Context context, String message,
                                   boolean cancelable) {
        // The dialog is built only when none exists, so repeated calls update one dialog rather
        // than stacking new ones; the context is used only at creation.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes the next showProgressDialog build a fresh dialog; calling
            // this when no dialog exists does nothing.
            mProgressDialog = null;
        }
    }
}
