/*
 * Shows two pageable lists of expense claims loaded from the same server endpoint: one requested
 * with auditstate 0 and one with auditstate 1, switched by two tabs. Each list has its own
 * adapter, backing list and page index. A refresh resets the index to 1 and replaces the rows,
 * while load-more increments it and appends, stepping the index back when a page fails. onResume
 * and the tab clicks reload the list that is showing, and tapping a row opens
 * ReimburseProcessActiVity with the claim and an isProcess flag. A single shared progress dialog
 * is shown for each request and dismissed in both response paths.
 */
package com.valtevio.jobmanage.finance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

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
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReimbursementActivity extends BaseActivity {

    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;

    /**
     * The click and itemClick strings in these annotations match the public handler methods below
     * by name, so renaming either side breaks the binding.
     */
    @AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
    CustomListView lvUnDo;
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    CustomListView lvHasDo;

    @AbIocView(id = R.id.rl_undo, click = "unDoClick")
    RelativeLayout rlUnDo;
    @AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
    RelativeLayout rlHasDo;

    @AbIocView(id = R.id.ab_common_return_btn, click = "backClick")
    Button btnBack;

    /**
     * mList1 and mList2 are never reassigned. The response handlers clear and refill them in
     * place, then notify the adapters that initLv built over them.
     */
    private ReimbursementAdapter mAdapter1, mAdapter2;    //适配器
    private List<ExpenseClaim> mList1 = new ArrayList<ExpenseClaim>(); //未处理列表
    private List<ExpenseClaim> mList2 = new ArrayList<ExpenseClaim>(); //已处理列表
    private ProgressDialog mProgressDialog;
    /**
     * Passed as isRefreshOrLoad and captured by the response listeners, which use it to choose
     * between onRefreshComplete with clearing and onLoadMoreComplete with page rollback.
     */
    final private int REFRESH = 1;
    final private int LOAD_MORE = 2;

    // 每页10条数据
    private int mPageSize1 = 10;
    // 当前在第几页
    private int mPageIndex1 = 1;

    // 每页10条数据
    private int mPageSize2 = 10;
    // 当前在第几页
    private int mPageIndex2 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLv dereferences the annotated list views, so it has to run after the layout is set.
        setAbContentView(R.layout.activity_reimbursement);
        initLv();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and whenever the activity returns to the front, such as after the
        // detail screen finishes. Only a visible list is reloaded, from page 1; if both are GONE,
        // nothing is fetched.
        super.onResume();
        // 查询数据
        if (lvUnDo.getVisibility() == View.VISIBLE) {
            mPageIndex1 = 1;
            getUnDoData(REFRESH);
        }
        if (lvHasDo.getVisibility() == View.VISIBLE) {
            mPageIndex2 = 1;
            getHasDoData(REFRESH);
        }
    }

    /**
     * 初始化列表
     */
    private void initLv() {
        initLvUnDo();
        initLvHasDo();
    }

    /**
     * Pull-to-refresh goes back to page 1. Load-more advances the page first, so after two loads
     * the index is 3, and a failed third load puts it back to 2.
     */
    private void initLvUnDo() {
        mAdapter1 = new ReimbursementAdapter(this, mList1);
        lvUnDo.setAdapter(mAdapter1);
        lvUnDo.setCanLoadMore(true);
        lvUnDo.setCanRefresh(true);

        lvUnDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            public void onRefresh() {
                mPageIndex1 = 1;
                getUnDoData(REFRESH);
            }
        });

        lvUnDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            public void onLoadMore() {
                mPageIndex1++;
                getUnDoData(LOAD_MORE);
            }
        });
    }

    private void initLvHasDo() {
        mAdapter2 = new ReimbursementAdapter(this, mList2);
        lvHasDo.setAdapter(mAdapter2);
        lvHasDo.setCanLoadMore(true);
        lvHasDo.setCanRefresh(true);

        lvHasDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            public void onRefresh() {
                mPageIndex2 = 1;
                getHasDoData(REFRESH);
            }
        });

        lvHasDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            public void onLoadMore() {
                mPageIndex2++;
                getHasDoData(LOAD_MORE);
            }
        });
    }

    public void backClick(View v) {
        finish();
    }

    /**
     * Checks visibility before changing it, so a fetch happens only when switching from the other
     * tab. Tapping the active tab again does not re-query.
     */
    public void unDoClick(View v) {
        if (lvUnDo.getVisibility() == View.GONE) {
            mPageIndex1 = 1;
            getUnDoData(REFRESH);
        }
        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
    }

    /**
     * Mirror of unDoClick for the processed list and its underline.
     */
    public void hasDoClick(View v) {
        if (lvHasDo.getVisibility() == View.GONE) {
            mPageIndex2 = 1;
            getHasDoData(REFRESH);
        }
        lvUnDo.setVisibility(View.GONE);
        lvHasDo.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
    }

    /**
     * The click position counts any list header rows. When a header is present, position is
     * shifted down by one, so position 1 maps to mList1.get(0); with no header, positions map
     * directly.
     */
    public void unDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lvUnDo.getHeaderViewsCount() == 0) {
            ExpenseClaim info = mList1.get(position);
            Intent intent = new Intent(this, ReimburseProcessActiVity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            // true marks a claim from the pending list; the processed list passes false.
            intent.putExtra("isProcess", true);
            startActivity(intent);
        } else {
            ExpenseClaim info = mList1.get(position - 1);
            Intent intent = new Intent(this, ReimburseProcessActiVity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true);
            startActivity(intent);
        }
    }

    /**
     * Same position mapping as unDoItemClick, but reads mList2 and sends isProcess false.
     */
    public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lvHasDo.getHeaderViewsCount() == 0) {
            ExpenseClaim info = mList2.get(position);
            Intent intent = new Intent(this, ReimburseProcessActiVity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivity(intent);
        } else {
            ExpenseClaim info = mList2.get(position - 1);
            Intent intent = new Intent(this, ReimburseProcessActiVity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivity(intent);
        }
    }

    /**
     * Reuses the existing dialog if one is open and only updates its message and cancel behaviour.
     * With cancelable false, the user cannot dismiss it by back or outside touch while loading.
     */
    private void showProgressDialog(Context context, String msg, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Nulling the field makes the next showProgressDialog build a new dialog. If two requests
     * overlap, the first response dismisses the dialog shared by both.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取未处理数据
     *
     * @param isRefreshOrLoad 刷新或加载更多
     */
    private void getUnDoData(final int isRefreshOrLoad) {
        // Sends the logged-in account as both account and user_account, auditstate 0, and the
        // current page with a page size of 10 rows.
        showProgressDialog(ReimbursementActivity.this, "正在加载", false);
        UserBean oAuth = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", oAuth.account);
        params.put("user_account", oAuth.account);
        params.put("auditstate", 0);
        params.put("page", mPageIndex1);
        params.put("rows", mPageSize1);
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/loadApproveList?", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // 关闭加载提示
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                        // On a failed refresh, the list is emptied so rows from an earlier load
                        // are not left showing. On a failed load-more, the index is stepped back
                        // so the next load-more asks for the same page again.
                        if (isRefreshOrLoad == REFRESH) {
                            lvUnDo.onRefreshComplete();
                            mList1.clear();
                            mAdapter1.notifyDataSetChanged();
                        } else {
                            lvUnDo.onLoadMoreComplete();
                            mPageIndex1--;
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {// 获取数据成功会调用这里
                        LogDog.i("content=" + content);
                        // 关闭加载提示
                        cancelProgressDialog();
                        // Clearing happens before parsing, so a refresh that returns bad JSON
                        // leaves the list empty rather than stale.
                        if (isRefreshOrLoad == REFRESH) {
                            lvUnDo.onRefreshComplete();
                            mList1.clear();
                            mAdapter1.notifyDataSetChanged();
                        } else {
                            lvUnDo.onLoadMoreComplete();
                        }
                        // Records the row count before parsing, so the catch block can tell
                        // whether this response added anything.
                        int shown = mList1.size();
                        try {
                            // Every row needs all six keys. A missing key or a non-JSON body
                            // throws into the catch, and rows already added from this page stay in
                            // the list.
                            JSONArray jsonArray = new JSONObject(content).getJSONArray("rows");
                            int len = jsonArray.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                ExpenseClaim info = new ExpenseClaim();
                                info.setId(obj.getInt("id"));
                                info.setContent(obj.getString("content"));
                                info.setAppflyorgname(obj.getString("appflyorgname"));
                                info.setAppflyname(obj.getString("appflyname"));
                                info.setSubjectname(obj.getString("subjectname"));
                                info.setAppflydate(obj.getString("appflydate"));
                                mList1.add(info);
                            }
                            mAdapter1.notifyDataSetChanged();
                        } catch (Exception e) {
                            mAdapter1.notifyDataSetChanged();
                            // Example: 10 rows are shown, page 2 is requested, and parsing fails
                            // on its first row. The size is still 10, equal to shown, so the index
                            // goes from 2 back to 1. If some rows were added first, the index is
                            // kept.
                            if (isRefreshOrLoad == LOAD_MORE && mList1.size() == shown) {
                                mPageIndex1--;
                            }
                            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                        }
                    }

                    // The progress dialog is handled in onSuccess and onFailure, so these
                    // callbacks are left empty.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 获取已处理数据
     *
     * @param isRefreshOrLoad 刷新或加载更多
     */
    private void getHasDoData(final int isRefreshOrLoad) {
        // Same request as getUnDoData, but with auditstate 1 and the second page index.
        showProgressDialog(ReimbursementActivity.this, "正在加载", false);
        UserBean oAuth = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", oAuth.account);
        params.put("user_account", oAuth.account);
        params.put("auditstate", 1);
        params.put("page", mPageIndex2);
        params.put("rows", mPageSize2);
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/loadApproveList?", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // 关闭加载提示
                        cancelProgressDialog();
                        // The failure handling mirrors the pending list: a refresh empties mList2,
                        // and a load-more steps mPageIndex2 back.
                        AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                        if (isRefreshOrLoad == REFRESH) {
                            lvHasDo.onRefreshComplete();
                            mList2.clear();
                            mAdapter2.notifyDataSetChanged();
                        } else {
                            lvHasDo.onLoadMoreComplete();
                            mPageIndex2--;
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {// 获取数据成功会调用这里
                        // 关闭加载提示
                        cancelProgressDialog();
                        // The list is cleared before parsing, for the same reason as the pending
                        // list: a refresh with bad data shows empty rather than old rows.
                        if (isRefreshOrLoad == REFRESH) {
                            lvHasDo.onRefreshComplete();
                            mList2.clear();
                            mAdapter2.notifyDataSetChanged();
                        } else {
                            lvHasDo.onLoadMoreComplete();
                        }
                        // The size before parsing drives the rollback check in the catch below.
                        int shown = mList2.size();
                        try {
                            JSONArray jsonArray = new JSONObject(content).getJSONArray("rows");
                            int len = jsonArray.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                ExpenseClaim info = new ExpenseClaim();
                                info.setId(obj.getInt("id"));
                                info.setContent(obj.getString("content"));
                                info.setAppflyorgname(obj.getString("appflyorgname"));
                                info.setAppflyname(obj.getString("appflyname"));
                                info.setSubjectname(obj.getString("subjectname"));
                                info.setAppflydate(obj.getString("appflydate"));
                                mList2.add(info);
                            }
                            mAdapter2.notifyDataSetChanged();
                        } catch (Exception e) {
                            mAdapter2.notifyDataSetChanged();
                            // The index is stepped back only when a load-more added no rows,
                            // matching the pending list's rule.
                            if (isRefreshOrLoad == LOAD_MORE && mList2.size() == shown) {
                                mPageIndex2--;
                            }
                            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                        }
                    }

                    // Kept empty for the same reason as the pending list: the dialog is handled in
                    // the success and failure callbacks.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

}
