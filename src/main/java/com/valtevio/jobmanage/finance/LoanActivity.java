/*
 * Shows two paged lists of loan entries fetched from the same server endpoint, one requested with
 * one stateType value and the other with a second value, switched by two tab layouts and their
 * underline views. Each list has its own LoanBean2 list, LoanAdapter and page index. getUnDoData
 * and getHasDoData post the page and page size, then parse the reply's "rows" array into beans,
 * either replacing the list (REFRESH) or appending to it (LOAD_MORE). Pull-to-refresh, tab
 * switches and onResume restart from page 1, while load-more advances the index and rolls it back
 * when nothing new arrived. Tapping an entry opens LoanProcessActiVity with that bean.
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

public class LoanActivity extends BaseActivity {

    /**
     * The annotations bind these fields to layout views and route clicks and item clicks to the
     * methods named in their strings. Renaming one of those public handlers therefore means
     * changing the string too.
     */
    @AbIocView(id = R.id.rl_undo, click = "unDoClick")
    RelativeLayout rlUnDo;
    @AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
    RelativeLayout rlHasDo;
    @AbIocView(id = R.id.backbtn, click = "backClick")
    Button btnBack;
    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;
    @AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
    CustomListView lvUnDo;
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    CustomListView lvHasDo;

    private LoanAdapter mAdapter1;
    private LoanAdapter mAdapter2;
    /**
     * The adapters are built on these same list objects, so the lists are cleared and appended in
     * place and never replaced.
     */
    private List<LoanBean2> mList1 = new ArrayList<LoanBean2>();
    private List<LoanBean2> mList2 = new ArrayList<LoanBean2>();
    private ProgressDialog mProgressDialog;
    /**
     * REFRESH and LOAD_MORE tell the response handlers whether to clear the list first, which
     * completion call to make on the list view, and whether the page index may be rolled back.
     */
    private final int REFRESH = 1;
    private final int LOAD_MORE = 2;
    /**
     * The page sizes are sent as the "rows" parameter and the page indexes as "page", counting
     * from 1.
     */
    private int mPageSize1 = 10;
    private int mPageIndex1 = 1;
    private int mPageSize2 = 10;
    private int mPageIndex2 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_loan);

        initLv();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Only the visible list is reloaded, from page 1, so pages loaded further down are dropped
        // on return. Because onResume follows onCreate, this is also the first load for whichever
        // list the layout shows.
        if(lvUnDo.getVisibility()== View.VISIBLE)
        {
            mPageIndex1 = 1;
            getUnDoData(REFRESH);
        }

        if(lvHasDo.getVisibility()== View.VISIBLE)
        {
            mPageIndex2 = 1;
            getHasDoData(REFRESH);
        }
    }

    private void initLv() {
        initLvUnDo();
        initLvHasDo();
    }

    private void initLvUnDo() {
        // The adapter wraps mList1 directly, so notifyDataSetChanged after changing mList1 is
        // enough to redraw.
        mAdapter1 = new LoanAdapter(this, mList1);
        lvUnDo.setAdapter(mAdapter1);
        lvUnDo.setCanLoadMore(true);//设置可以加载
        lvUnDo.setCanRefresh(true);//设置可以刷新
        lvUnDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The response handler clears the old rows before adding page 1, so the index
                // reset and the clearing belong together.
                mPageIndex1 = 1;
                getUnDoData(REFRESH);
            }
        });
        lvUnDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The index advances before the request is sent, and a failed load-more that added
                // no rows lowers it again.
                mPageIndex1 += 1;
                getUnDoData(LOAD_MORE);
            }
        });
    }

    private void initLvHasDo() {
        mAdapter2 = new LoanAdapter(this, mList2);
        lvHasDo.setAdapter(mAdapter2);
        lvHasDo.setCanLoadMore(true);//设置可以加载
        lvHasDo.setCanRefresh(true);//设置可以刷新
        lvHasDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex2 = 1;
                getHasDoData(REFRESH);
            }
        });
        lvHasDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same advance-then-roll-back paging as the first list, applied to mPageIndex2.
                mPageIndex2 += 1;
                getHasDoData(LOAD_MORE);
            }
        });
    }

    public void backClick(View v) {
        finish();
    }

    public void unDoClick(View view) {
        // The list is refetched only when its tab was hidden; tapping the tab already shown just
        // reapplies the visibilities.
        if (lvUnDo.getVisibility() == View.GONE) {
            mPageIndex1 = 1;
            getUnDoData(REFRESH);
        }

        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
    }

    public void hasDoClick(View view) {
        // Mirrors unDoClick for the second list.
        if (lvHasDo.getVisibility() == View.GONE) {
            mPageIndex2 = 1;
            getHasDoData(REFRESH);
        }

        lvUnDo.setVisibility(View.GONE);
        lvHasDo.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
    }

    public void unDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A header view shifts item positions, so when any header exists the position is reduced
        // by one: position 3 with one header maps to mList1.get(2). Only one is ever subtracted,
        // whatever the header count.
        if (lvUnDo.getHeaderViewsCount() == 0) {
            LoanBean2 bean = mList1.get(position);
            Intent intent = new Intent(LoanActivity.this, LoanProcessActiVity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);
            intent.putExtras(bundle);
            // The bean travels as the Serializable extra "info". isProcess is the only extra that
            // differs between the two lists: true here and false in hasDoItemClick.
            intent.putExtra("isProcess", true);
            startActivity(intent);
        } else {
            LoanBean2 bean = mList1.get(position - 1);
            Intent intent = new Intent(LoanActivity.this, LoanProcessActiVity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true);
            startActivity(intent);
        }
    }

    public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lvHasDo.getHeaderViewsCount() == 0) {
            LoanBean2 bean = mList2.get(position);
            Intent intent = new Intent(LoanActivity.this, LoanProcessActiVity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivity(intent);
        } else {
            LoanBean2 bean = mList2.get(position - 1);
            Intent intent = new Intent(LoanActivity.this, LoanProcessActiVity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivity(intent);
        }
    }

    /**
     * One dialog instance is reused while it exists, and cancelProgressDialog dismisses and
     * discards it, so the next call builds a new one. The loaders pass cancel as false, so the
     * back key and outside taps cannot close it during a request.
     */
    private void showProgressDialog(Context mContext, String message, boolean cancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * The caller must set mPageIndex1 before calling, because it is read here rather than passed
     * in. The stored user's account is posted twice, as account and user_account.
     */
    private void getUnDoData(final int type) {
        showProgressDialog(this, "正在加载", false);

        UserBean user = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", user.account);
        params.put("user_account", user.account);
        params.put("stateType", "待审批");
        params.put("page", mPageIndex1);
        params.put("rows", mPageSize1);
        String url = Constants.URL_SERVER3 + "/AndroidClientInterface/loadLoaninfoList?";
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The dialog is closed and the list view's refresh or load-more state ended before
                // parsing, so the view is released even when parsing throws.
                cancelProgressDialog();
                if (type == REFRESH) {
                    lvUnDo.onRefreshComplete();
                    // On REFRESH the old rows are dropped before the new page is parsed, so a
                    // refresh whose reply cannot be parsed leaves the list empty.
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                } else {
                    lvUnDo.onLoadMoreComplete();
                }

                // shown records the row count before parsing. Each bean is added as soon as it is
                // built, so if a later row throws, the earlier rows of that page stay in the list.
                int shown = mList1.size();
                try {
                    LogDog.i("content=" + content);
                    JSONObject object = new JSONObject(content);
                    JSONArray array = object.getJSONArray("rows");

                    int len = array.length();
                    JSONObject child;
                    LoanBean2 bean;
                    for (int i = 0; i < len; i++) {
                        child = array.getJSONObject(i);

                        bean = new LoanBean2();
                        bean.setId(child.getInt("id"));
                        bean.setContent(child.getString("content"));
                        bean.setAppflyorgname(child.getString("appflyorgname"));
                        bean.setAppflyname(child.getString("appflyname"));
                        bean.setSubjectname(child.getString("subjectname"));
                        bean.setAppflydate(child.getString("appflydate"));
                        // The nodeId value is stored through setBank.
                        bean.setBank(child.getString("nodeId"));
                        mList1.add(bean);
                    }

                    mAdapter1.notifyDataSetChanged();
                } catch (Exception e) {
                    mAdapter1.notifyDataSetChanged();
                    // The index is rolled back only when the failed load-more added no rows. For
                    // example, a page 2 request whose reply has no "rows" array leaves mList1 at
                    // 10 entries and returns mPageIndex1 to 1. A reply whose fifth row lacks a
                    // field keeps four new rows and stays on page 2.
                    if (type == LOAD_MORE && mList1.size() == shown) {
                        mPageIndex1 -= 1;
                    }
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                    LogDog.e("借款e" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("content=" + content);
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                // A connection failure on REFRESH also empties the list. On LOAD_MORE the loaded
                // rows stay and the index undoes the advance made in onLoadMore.
                if (type == REFRESH) {
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                } else {
                    lvUnDo.onLoadMoreComplete();
                    mPageIndex1 -= 1;
                }
            }
        });
    }

    /**
     * Same request as getUnDoData except for the stateType value; it reads and updates mList2,
     * mAdapter2, lvHasDo and mPageIndex2 instead.
     */
    private void getHasDoData(final int type) {
        showProgressDialog(this, "正在加载", false);

        UserBean user = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", user.account);
        params.put("user_account", user.account);
        params.put("stateType", "已审批");
        params.put("page", mPageIndex2);
        params.put("rows", mPageSize2);
        String url = Constants.URL_SERVER3 + "/AndroidClientInterface/loadLoaninfoList?";
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                if (type == REFRESH) {
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                } else {
                    lvHasDo.onLoadMoreComplete();
                }

                int shown = mList2.size();
                try {
                    LogDog.i("content=" + content);
                    JSONObject object = new JSONObject(content);
                    JSONArray array = object.getJSONArray("rows");

                    int len = array.length();
                    JSONObject child;
                    LoanBean2 bean;
                    for (int i = 0; i < len; i++) {
                        child = array.getJSONObject(i);

                        bean = new LoanBean2();
                        bean.setId(child.getInt("id"));
                        bean.setContent(child.getString("content"));
                        bean.setAppflyorgname(child.getString("appflyorgname"));
                        bean.setAppflyname(child.getString("appflyname"));
                        bean.setSubjectname(child.getString("subjectname"));
                        bean.setAppflydate(child.getString("appflydate"));
                        bean.setBank(child.getString("nodeId"));
                        mList2.add(bean);
                    }

                    mAdapter2.notifyDataSetChanged();
                } catch (Exception e) {
                    mAdapter2.notifyDataSetChanged();
                    // As with the first list, only a load-more that added nothing returns to the
                    // previous page.
                    if (type == LOAD_MORE && mList2.size() == shown) {
                        mPageIndex2 -= 1;
                    }
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                    LogDog.e("借款e" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("content=" + content);
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                if (type == REFRESH) {
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                } else {
                    // Undoes the advance made in the load-more listener, so the next load-more
                    // asks for the same page again.
                    lvHasDo.onLoadMoreComplete();
                    mPageIndex2 -= 1;
                }
            }
        });
    }
}
