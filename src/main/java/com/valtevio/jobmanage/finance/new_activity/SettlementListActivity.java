/*
 * Shows two paged lists of settlement applications for the signed-in account, one for items
 * waiting on the user (type 1) and one for items already handled (type 2), with two tabs to switch
 * between them. Both lists load from the same server endpoint through getUnDoData and
 * getHasDoData. A refresh resets the list's page index to 1 and replaces its rows, while a
 * load-more raises the index and appends rows. One shared progress dialog covers each request.
 * Tapping a row opens SettlementProcessActivity with that row's bean and an isProcess flag that is
 * true only for the pending list.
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
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.bean.SettlementApplication;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:结算资料审批列表
 */
public class SettlementListActivity extends BaseActivity {

    @AbIocView(id = R.id.Instrument_name)
    TextView titleTextView;
    /**
     * The click and itemClick strings on these fields match the public handler methods below by
     * name.
     */
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(click = "unDoClick", id = R.id.rl_undo)
    RelativeLayout rlUnDo;
    @AbIocView(click = "hasDoClick", id = R.id.rl_has_do)
    RelativeLayout rlHasDo;
    @AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
    CustomListView lvUnDo;
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    CustomListView lvHasDo;
    /**
     * Underline markers under the two tabs; the visible one marks the active list.
     */
    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;

    /**
     * Rows of the pending list; mAdapter1 renders this same list object, so changes here show
     * after notifyDataSetChanged.
     */
    private List<SettlementApplication> mList1 = new ArrayList<>();
    private SettlementListAdapter mAdapter1;
    /**
     * Rows of the handled list, shared with mAdapter2 in the same way.
     */
    private List<SettlementApplication> mList2 = new ArrayList<>();
    private SettlementListAdapter mAdapter2;

    /**
     * Held so cancelProgressDialog can dismiss the dialog that the last showProgressDialog call
     * opened.
     */
    private ProgressDialog mProgressDialog;

    /**
     * 待我处理的数据
     */
    private final int REFRESH = 1;
    /**
     * Passed to the fetch methods as type; the callbacks treat any value other than REFRESH as a
     * load-more.
     */
    private final int LOAD_MORE = 2;
    /**
     * Sent as rows and page; the page index is 1-based and goes back to 1 on every refresh of this
     * list.
     */
    private int mPageSize1 = 10;
    private int mPageIndex1 = 1;

    /**
     * 我已处理的数据
     */
    private int mPageSize2 = 10;
    /**
     * Page index of the handled list, kept apart from mPageIndex1 so each tab pages on its own.
     */
    private int mPageIndex2 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLv uses the list fields, so the content view is set before it.
        setAbContentView(R.layout.activity_moneylist);
        initLv();
        titleTextView.setText("结算资料审批");
    }

    /**
     * Runs after onCreate and on every return to this screen, for example back from
     * SettlementProcessActivity. It reloads page 1 of whichever list is visible, so the first load
     * and any later reload both start here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (lvUnDo.getVisibility() == View.VISIBLE) {
            mPageIndex1 = 1;
            getUnDoData(REFRESH);
        }
        if (lvHasDo.getVisibility() == View.VISIBLE) {
            mPageIndex2 = 1;
            getHasDoData(REFRESH);
        }
    }

    private void initLv() {
        initLvUnDo();
        initLvHasDo();
    }

    /**
     * Wires the pending list's pull-to-refresh and load-more gestures to getUnDoData with the
     * matching type.
     */
    private void initLvUnDo() {
        mAdapter1 = new SettlementListAdapter(SettlementListActivity.this, mList1);
        lvUnDo.setAdapter(mAdapter1);
        lvUnDo.setCanLoadMore(true);
        lvUnDo.setCanRefresh(true);
        lvUnDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex1 = 1;
                getUnDoData(REFRESH);
            }
        });
        lvUnDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The index rises before the request. A failed load-more lowers it again, so the
                // next gesture asks for the same page.
                mPageIndex1++;
                getUnDoData(LOAD_MORE);
            }
        });
    }

    /**
     * Mirror of initLvUnDo for the handled list, using mPageIndex2 and getHasDoData.
     */
    private void initLvHasDo() {
        mAdapter2 = new SettlementListAdapter(SettlementListActivity.this, mList2);
        lvHasDo.setAdapter(mAdapter2);
        lvHasDo.setCanLoadMore(true);
        lvHasDo.setCanRefresh(true);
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
                mPageIndex2++;
                getHasDoData(LOAD_MORE);
            }
        });
    }

    public void backClick(View v) {
        finish();
    }

    /**
     * A fetch happens only when the pending list was hidden. Tapping the tab that is already
     * active just keeps the current rows.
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
     * Mirror of unDoClick for the handled tab.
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
     * The position i counts header views. With no header, i is the list index. Otherwise one is
     * subtracted, so with one header a tap on the first row gives i = 1 and reads mList1.get(0).
     */
    public void unDoItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (lvUnDo.getHeaderViewsCount() == 0) {
            SettlementApplication bean = mList1.get(i);
            Intent intent = new Intent(SettlementListActivity.this, SettlementProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);
            intent.putExtras(bundle);
            // true marks the opened item as one still waiting for this user's action.
            intent.putExtra("isProcess", true);
            startActivity(intent);
        } else {
            SettlementApplication bean = mList1.get(i - 1);
            Intent intent = new Intent(SettlementListActivity.this, SettlementProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true);
            startActivity(intent);
        }
    }

    /**
     * Same position mapping as unDoItemClick, over mList2.
     */
    public void hasDoItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (lvHasDo.getHeaderViewsCount() == 0) {
            SettlementApplication bean = mList2.get(i);
            Intent intent = new Intent(SettlementListActivity.this, SettlementProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);
            intent.putExtras(bundle);
            // false opens the item as already handled.
            intent.putExtra("isProcess", false);
            startActivity(intent);
        } else {
            SettlementApplication bean = mList2.get(i - 1);
            Intent intent = new Intent(SettlementListActivity.this, SettlementProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivity(intent);
        }
    }

    /**
     * Reuses the existing dialog if one is held. The fetch methods pass cancelable as false, so
     * neither back nor an outside touch closes the dialog while a request is running.
     */
    private void showProgressDialog(Context mContext, String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Clearing the reference makes the next showProgressDialog build a fresh dialog.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 待我处理的数据
     *
     * @param type REFRESH 或 LOAD_MORE
     */
    private void getUnDoData(final int type) {
        showProgressDialog(SettlementListActivity.this, "正在加载", false);

        // The request is keyed by the account stored for the signed-in user.
        UserBean mOAuth = Utils.readOAuth(SettlementListActivity.this);

        final AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(SettlementListActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", mOAuth.account);
        params.put("type", 1);// 1待我处理 2我已处理
        params.put("page", mPageIndex1);
        params.put("rows", mPageSize1);

        // Both lists post to this URL and differ only in type, page and rows.
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/" + "getSupplementList?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");

                // A failed refresh empties the list. A failed load-more keeps the rows shown and
                // rolls the page index back.
                if (type == REFRESH) {
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                } else {
                    mPageIndex1--;
                    lvUnDo.onLoadMoreComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                // A refresh clears the old rows before parsing, so page 1 replaces them. A
                // load-more keeps them, and the parsed rows are appended after.
                if (type == REFRESH) {
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                } else {
                    lvUnDo.onLoadMoreComplete();
                }

                // A missing key makes getInt or getString throw and stops the loop. Rows added
                // before that point stay in the list, and the catch below notifies the adapter of
                // them.
                try {
                    // Expected reply: an object whose rtn member holds a list array of rows. Each
                    // row has id as an int and applyOrgName, applyName, subjName, applyDate and
                    // nodeId as strings.
                    JSONObject mJsonObject = new JSONObject(content);
                    JSONObject mJSONObject_rtn = mJsonObject.getJSONObject("rtn");
                    JSONArray mJSONArray = mJSONObject_rtn.getJSONArray("list");
                    int length = mJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                        SettlementApplication bean = new SettlementApplication();
                        bean.setId(mJSONObject.getInt("id"));
                        bean.setApplyOrgName(mJSONObject.getString("applyOrgName"));
                        bean.setApplyName(mJSONObject.getString("applyName"));
                        bean.setSubjName(mJSONObject.getString("subjName"));
                        bean.setApplyDate(mJSONObject.getString("applyDate"));
                        bean.setNodeId(mJSONObject.getString("nodeId"));
                        mList1.add(bean);
                    }
                    mAdapter1.notifyDataSetChanged();
                } catch (Exception e) {
                    mAdapter1.notifyDataSetChanged();
                    LogDog.i("行政用车:" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * 我已处理的数据
     *
     * @param type REFRESH 或 LOAD_MORE
     */
    private void getHasDoData(final int type) {
        // Same flow as getUnDoData, but with type 2 and the handled list's fields, and the raw
        // reply is not logged.
        showProgressDialog(SettlementListActivity.this, "正在加载", false);

        UserBean mOAuth = Utils.readOAuth(SettlementListActivity.this);

        final AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(SettlementListActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", mOAuth.account);
        params.put("type", 2);// 1待我处理 2我已处理
        params.put("page", mPageIndex2);
        params.put("rows", mPageSize2);

        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/" + "getSupplementList?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");

                if (type == REFRESH) {
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                } else {
                    // Undoes the increment made by the load-more listener so the same page is
                    // requested again.
                    mPageIndex2--;
                    lvHasDo.onLoadMoreComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // Refresh replaces the handled rows, while a load-more appends to them.
                if (type == REFRESH) {
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                } else {
                    lvHasDo.onLoadMoreComplete();
                }

                // As in getUnDoData, a missing key stops the loop. Rows parsed before it stay in
                // mList2 and are shown by the catch below.
                try {
                    JSONObject mJsonObject = new JSONObject(content);
                    JSONObject mJSONObject_rtn = mJsonObject.getJSONObject("rtn");
                    JSONArray mJSONArray = mJSONObject_rtn.getJSONArray("list");
                    int length = mJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                        SettlementApplication bean = new SettlementApplication();
                        bean.setId(mJSONObject.getInt("id"));
                        bean.setApplyOrgName(mJSONObject.getString("applyOrgName"));
                        bean.setApplyName(mJSONObject.getString("applyName"));
                        bean.setSubjName(mJSONObject.getString("subjName"));
                        bean.setApplyDate(mJSONObject.getString("applyDate"));
                        bean.setNodeId(mJSONObject.getString("nodeId"));
                        mList2.add(bean);
                    }
                    mAdapter2.notifyDataSetChanged();
                } catch (Exception e) {
                    // Notifying here shows any rows appended before the parse failed.
                    mAdapter2.notifyDataSetChanged();
                    LogDog.i("行政用车:" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onFinish() {
            }
        });

    }

}
