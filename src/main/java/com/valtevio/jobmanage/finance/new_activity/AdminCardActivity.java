/*
 * Shows administrative vehicle requests in two tabs, pending and done, each with its own list,
 * adapter and page counter. Both tabs call the same server endpoint and differ only in the type
 * parameter (1 pending, 2 done) and in the isProcess flag passed to AdminCardProcessActivity when
 * an item is tapped. Pull-to-refresh resets the page to 1 and replaces the list. Load-more
 * advances the page before the request and steps it back when the request fails. The visible tab
 * is reloaded from page 1 on every resume, so coming back from the detail screen shows fresh data.
 */
package com.valtevio.jobmanage.finance.new_activity;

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
import com.valtevio.jobmanage.finance.bean.AdminAppflyinfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行政用车
 */
public class AdminCardActivity extends BaseActivity {
    //返回
    @AbIocView(id = R.id.btn_back, click = "backClick")
    Button btnBack;

    //标题切换
    @AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
    RelativeLayout rlHasDo;
    /**
     * The click and itemClick strings in these annotations name the handler methods, so renaming
     * unDoClick, hasDoClick, unDoItemClick, hasDoItemClick or backClick also requires changing
     * these strings.
     */
    @AbIocView(id = R.id.rl_undo, click = "unDoClick")
    RelativeLayout rlUnDo;

    /**
     * Tab underline indicators; each tab click makes exactly one of the two visible.
     */
    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;

    //内容列别listview
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    CustomListView lvHasDo;
    @AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
    CustomListView lvUnDo;

    /**
     * Each adapter wraps the list object declared below it. Those lists are cleared and refilled
     * in place and never reassigned, so the adapters keep seeing current data.
     */
    private AdminCardAdapter mAdapter1; //待办
    private AdminCardAdapter mAdapter2; //已办
    private List<AdminAppflyinfo> mList1 = new ArrayList<>();
    private List<AdminAppflyinfo> mList2 = new ArrayList<>();
    /**
     * Tells a response handler whether to replace the list (REFRESH) or append to it (LOAD_MORE).
     */
    private final int REFRESH = 1;
    private final int LOAD_MORE = 2;
    /**
     * Page size stays 10, and page indexes start at 1; both are sent as the rows and page request
     * parameters.
     */
    private int mPageSize1 = 10;
    private int mPageIndex1 = 1;
    private int mPageSize2 = 10;
    private int mPageIndex2 = 1;
    /**
     * One dialog is shared by both loaders. It is recreated after each dismissal, and whichever
     * response arrives first closes it.
     */
    private ProgressDialog mProgressDialog; //读取对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and handlers are bound when the content view is set, so initLv must come after
        // this call or lvUnDo and lvHasDo would still be null.
        setAbContentView(R.layout.activity_admincard);
        initLv();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load for whichever list is visible
        // happens here and not in onCreate.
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
     * 初始化Listview
     */
    private void initLv() {
        initLvUnDo();
        initLvHasDo();
    }

    private void initLvUnDo() {
        //为列表定义数据适配器
        mAdapter1 = new AdminCardAdapter(this, mList1);
        // Adapter and listeners are set once here; later loads only change mList1 and notify the
        // adapter.
        lvUnDo.setAdapter(mAdapter1);
        //允许下拉刷新和加载更多
        lvUnDo.setCanLoadMore(true);
        lvUnDo.setCanRefresh(true);
        lvUnDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            //刷新列表
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 and, in the response handler, clears the
                // list before adding rows.
                mPageIndex1 = 1;
                getUnDoData(REFRESH);
            }
        });
        //加载更多
        lvUnDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The index is advanced before the request. If the request fails, the handler
                // decrements it, so the next load-more asks for the same page again.
                mPageIndex1++;
                getUnDoData(LOAD_MORE);
            }
        });
    }

    private void initLvHasDo() {
        //为列表定义数据适配器
        mAdapter2 = new AdminCardAdapter(this, mList2);
        lvHasDo.setAdapter(mAdapter2);
        //允许下拉刷新和加载更多
        lvHasDo.setCanLoadMore(true);
        lvHasDo.setCanRefresh(true);
        lvHasDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            //刷新列表
            @Override
            public void onRefresh() {
                // Same refresh rule as the pending list, applied to mPageIndex2 and mList2.
                mPageIndex2 = 1;
                getHasDoData(REFRESH);
            }
        });
        //加载更多
        lvHasDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Mirrors the pending list's load-more: advance first, then roll back on failure.
                mPageIndex2++;
                getHasDoData(LOAD_MORE);
            }
        });
    }

    /**
     * 返回
     */
    public void backClick(View v) {
        finish();
    }

    /**
     * 待办
     */
    public void unDoClick(View v) {
        // Reloads only when switching from the other tab. Tapping the tab that is already shown
        // does not trigger a new request.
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
     * 已办
     */
    public void hasDoClick(View v) {
        // Same switch rule as unDoClick, for the done list.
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
     * 待办
     */
    public void unDoItemClick(AdapterView<?> parent, View view,
                              int position, long id) {
        // The list's position counts header views. With no header, position 0 is mList1[0]; with a
        // header present, position 1 maps to mList1[0].
        if (lvUnDo.getHeaderViewsCount() == 0) {
            AdminAppflyinfo model = mList1.get(position);
            Intent intent = new Intent(AdminCardActivity.this, AdminCardProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", model);
            intent.putExtras(bundle);
            // true opens the detail screen for handling a pending request; the done list passes
            // false.
            intent.putExtra("isProcess",true);
            startActivity(intent);
        } else {
            AdminAppflyinfo model = mList1.get(position - 1);
            Intent intent = new Intent(AdminCardActivity.this, AdminCardProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", model);
            intent.putExtras(bundle);
            intent.putExtra("isProcess",true);
            startActivity(intent);
        }

    }

    /**
     * 已办
     */
    public void hasDoItemClick(AdapterView<?> parent, View view,
                               int position, long id) {
        // Same header offset as unDoItemClick, applied to mList2.
        if (lvHasDo.getHeaderViewsCount() == 0) {
            AdminAppflyinfo model = mList2.get(position);
            Intent intent = new Intent(AdminCardActivity.this, AdminCardProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", model);
            intent.putExtras(bundle);
            intent.putExtra("isProcess",false);
            startActivity(intent);
        } else {
            AdminAppflyinfo model = mList2.get(position - 1);
            Intent intent = new Intent(AdminCardActivity.this, AdminCardProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", model);
            intent.putExtras(bundle);
            intent.putExtra("isProcess",false);
            startActivity(intent);
        }

    }

    //显示提示框
    private void showProgressDialog(Context activity, String message,
                                    boolean cancelable) {
        // The dialog is reused while it exists; cancelProgressDialog nulls it, so the next call
        // builds a new one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
        }
        // The loaders pass false, so the user cannot dismiss the dialog with back or an outside
        // tap while a request is running.
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    //关闭提示框
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field makes a repeated dismissal a no-op and forces a fresh dialog on
            // the next show.
            mProgressDialog = null;
        }
    }


    /**
     * 未办数据
     */
    private void getUnDoData(final int from) {

        showProgressDialog(AdminCardActivity.this, "正在加载", false);
        // The logged-in user's account is sent as both account and user_account.
        UserBean user = Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

        AbRequestParams params = new AbRequestParams();
        params.put("account", user.account);
        params.put("user_account", user.account);
        // type 1 selects pending requests; getHasDoData sends 2 to the same endpoint.
        params.put("type", 1);
        params.put("page", mPageIndex1);
        params.put("rows", mPageSize1);
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getAdminAppflyList?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogDog.i("content=" + response);
                cancelProgressDialog();

                // On refresh, the list is emptied before parsing, so the new page replaces the old
                // rows instead of being added after them.
                if (from == REFRESH) {
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                } else {
                    lvUnDo.onLoadMoreComplete();
                }

                // Size before parsing. It is compared after a parse error to decide whether this
                // page added any rows.
                int shown = mList1.size();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject object1 = object.getJSONObject("rtn");
                    JSONArray jsonArray = object1.getJSONArray("list");
                    int number = jsonArray.length();
                    // Each entry must have every field read here. getInt or getString on a missing
                    // key throws, which stops the loop and keeps only the rows parsed so far.
                    for (int i = 0; i < number; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AdminAppflyinfo model = new AdminAppflyinfo();
                        model.setId(jsonObject.getInt("id"));
                        model.setContent(jsonObject.getString("content"));
                        model.setAppflyorgname(jsonObject.getString("appflyorgname"));
                        model.setAppflyname(jsonObject.getString("appflyname"));
                        model.setSubjname(jsonObject.getString("subjname"));
                        model.setAppflydate(jsonObject.getString("appflydate"));
                        model.setNodeId(jsonObject.getInt("nodeId"));
                        mList1.add(model);
                    }
                    mAdapter1.notifyDataSetChanged();
                } catch (Exception e) {
                    mAdapter1.notifyDataSetChanged();
                    // The page is rolled back only when a load-more added nothing. For example, if
                    // load-more moved the index to 3 and the response had no rtn object, the index
                    // returns to 2 and the next load-more asks for page 3 again. A partial parse
                    // keeps the new index.
                    if (from == LOAD_MORE && mList1.size() == shown) {
                        mPageIndex1--;
                    }
                    LogDog.i("行政用车:" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }


            @Override
            public void onFailure(int statusCode, String response, Throwable e) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");

                // A failed refresh leaves the list empty rather than showing the old rows.
                if (from == REFRESH) {
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                } else {
                    // Undoes the increment made in onLoadMore, so the failed page is requested
                    // again next time.
                    mPageIndex1--;
                    lvUnDo.onLoadMoreComplete();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 已办数据
     */
    private void getHasDoData(final int from) {

        // Same request as getUnDoData, but with type 2, the mPageIndex2 counter and lvHasDo.
        showProgressDialog(AdminCardActivity.this, "正在加载", false);
        UserBean user = Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

        AbRequestParams params = new AbRequestParams();
        params.put("account", user.account);
        params.put("user_account", user.account);
        params.put("type", 2);
        params.put("page", mPageIndex2);
        params.put("rows", mPageSize2);
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getAdminAppflyList?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String response) {
                cancelProgressDialog();

                // Replaces the done list on refresh, as the pending loader does for its list.
                if (from == REFRESH) {
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                } else {
                    lvHasDo.onLoadMoreComplete();
                }

                // Same size check as the pending loader, used only to decide the page rollback
                // after a parse error.
                int shown = mList2.size();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject object1 = object.getJSONObject("rtn");
                    JSONArray jsonArray = object1.getJSONArray("list");
                    int number = jsonArray.length();
                    for (int i = 0; i < number; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AdminAppflyinfo model = new AdminAppflyinfo();
                        model.setId(jsonObject.getInt("id"));
                        model.setContent(jsonObject.getString("content"));
                        model.setAppflyorgname(jsonObject.getString("appflyorgname"));
                        model.setAppflyname(jsonObject.getString("appflyname"));
                        model.setSubjname(jsonObject.getString("subjname"));
                        model.setAppflydate(jsonObject.getString("appflydate"));
                        model.setNodeId(jsonObject.getInt("nodeId"));
                        mList2.add(model);
                    }
                    mAdapter2.notifyDataSetChanged();
                } catch (Exception e) {
                    mAdapter2.notifyDataSetChanged();
                    // For example, a load-more from page 1 to 2 that returns malformed JSON adds
                    // no rows, so the index goes back to 1.
                    if (from == LOAD_MORE && mList2.size() == shown) {
                        mPageIndex2--;
                    }
                    LogDog.i("行政用车:" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable e) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");

                // A failed refresh empties the done list; a failed load-more keeps the rows and
                // rolls the page back.
                if (from == REFRESH) {
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                } else {
                    mPageIndex2--;
                    lvHasDo.onLoadMoreComplete();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
