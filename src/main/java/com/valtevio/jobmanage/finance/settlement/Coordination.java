/*
 * Screen that shows two server-backed, pageable lists of SettlementApplication records, pending
 * and already approved, with only one list visible at a time. Tapping a tab row swaps which list
 * and which underline view is shown, and reloads that list from page 1 if it was hidden. Each list
 * has its own data list, adapter and page index. Pull-to-refresh resets the index to 1 and
 * replaces the rows; load-more increments it and appends. Tapping an item opens
 * ProvisionalEstimate with that item, and a matching result code makes update() reload whichever
 * list is visible.
 */
package com.valtevio.jobmanage.finance.settlement;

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
import com.valtevio.jobmanage.finance.OutAdapter;
import com.valtevio.jobmanage.finance.SettlementApplication;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 外协待审批
 *
 */
public class Coordination extends BaseActivity {
    /**
     * 返回按钮
     */
    @AbIocView(id = R.id.btn_back, click = "backClick")
    Button btnBack;
    /**
     * 待审批
     */
    @AbIocView(id = R.id.rl_undo, click = "unDoClick")
    RelativeLayout rlUnDo;
    /**
     * 已审批
     */
    @AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
    RelativeLayout rlHasDo;
    /**
     * 待审批 列表
     */
    @AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
    CustomListView lvUnDo;
    /**
     * 已审批 列表
     */
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    CustomListView lvHasDo;

    /**
     * vLine1 is made visible together with lvUnDo, and vLine2 together with lvHasDo, so the shown
     * line marks the active tab.
     */
    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;

    /**
     * mAdapter1 is built on mList1 and mAdapter2 on mList2; the loaders change these lists and
     * then call notifyDataSetChanged so the list views redraw.
     */
    private OutAdapter mAdapter1;
    private OutAdapter mAdapter2;

    /**
     * Item clicks index straight into these lists, so their order must match the adapter rows; a
     * refresh clears them and a load-more appends to them.
     */
    private List<SettlementApplication> mList1 = new ArrayList<SettlementApplication>();
    private List<SettlementApplication> mList2 = new ArrayList<SettlementApplication>();

    /**
     * Created lazily by showProgressDialog and set back to null by cancelProgressDialog, so each
     * load after a dismiss builds a new dialog.
     */
    private ProgressDialog mProgressDialog;

    /**
     * REFRESH is 1 and LOAD_MORE is 2, matching the type values on the loaders.
     */
    private final int REFRESH = 0x001;
    private final int LOAD_MORE = 0x002;
    /**
     * Page indexes start at 1 and are sent as the page parameter, and sizes are sent as rows.
     * Example: the third load-more after a refresh requests page 4 with 10 rows.
     */
    private int mPageSize1 = 10;
    private int mPageIndex1 = 1;
    private int mPageSize2 = 10;
    private int mPageIndex2 = 1;

    /**
     * Request code 6 tags each start of ProvisionalEstimate so onActivityResult can recognise its
     * results.
     */
    private final int REQUESTCODE = 0x06;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLv and update use the annotated views, so they run only after the content view is
        // set.
        setAbContentView(R.layout.activity_out);
        initLv();
        // Loads only the list that is visible in the inflated layout; the hidden list is fetched
        // the first time its tab is tapped.
        this.update();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Restarts paging at 1 for each visible list and refetches it with REFRESH, which clears the
     * old rows when the reply arrives. Both checks run, so if both lists were visible both would
     * load.
     */
    public void update() {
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

    private void initLvUnDo() {
        mAdapter1 = new OutAdapter(Coordination.this, mList1);
        lvUnDo.setAdapter(mAdapter1);
        // Pull-to-refresh restarts at page 1; load-more bumps the index before fetching, and a
        // failed fetch rolls it back.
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
                mPageIndex1++;
                getUnDoData(LOAD_MORE);
            }
        });
    }

    /**
     * Mirrors initLvUnDo for the approved list, using mList2, mAdapter2 and mPageIndex2.
     */
    private void initLvHasDo() {
        mAdapter2 = new OutAdapter(Coordination.this, mList2);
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

    /**
     * 回退
     *
     * @param view
     */
    public void backClick(View view) {
        finish();
    }

    /**
     * 待报销切换
     *
     * @param view
     */
    public void unDoClick(View view) {
        // Fetches only when switching from the other tab; tapping the tab that is already shown
        // leaves the data and page index as they are.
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
     * 已报销切换
     *
     * @param view
     */
    public void hasDoClick(View view) {
        // Same rule as unDoClick: reload only when this list was hidden.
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
     * 未审批 列表点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    public void unDoItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // With no header views, position maps straight onto mList1; otherwise one header row sits
        // above the data, so position 1 is mList1 index 0. isProcess true marks an item opened
        // from the pending list.
        if (lvUnDo.getHeaderViewsCount() == 0) {
            SettlementApplication item = mList1.get(position);
            Intent intent = new Intent(Coordination.this, ProvisionalEstimate.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", item);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            SettlementApplication item = mList1.get(position - 1);
            Intent intent = new Intent(Coordination.this, ProvisionalEstimate.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", item);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    /**
     * 已审批 列表点击事件
     *
     * @param view
     */
    public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same position mapping as unDoItemClick, but over mList2 and with isProcess false.
        if (lvHasDo.getHeaderViewsCount() == 0) {
            SettlementApplication item = mList2.get(position);
            Intent intent = new Intent(Coordination.this, ProvisionalEstimate.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", item);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            SettlementApplication item = mList2.get(position - 1);
            Intent intent = new Intent(Coordination.this, ProvisionalEstimate.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", item);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    /**
     * Reuses the existing dialog or creates one. The flag controls both back-key and outside-touch
     * cancelling, and the loaders pass false so a load in progress cannot be dismissed.
     */
    private void showProgressDialog(Context context, String msg, boolean canceledOneTouchOutside) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(canceledOneTouchOutside);
        mProgressDialog.setCanceledOnTouchOutside(canceledOneTouchOutside);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Dismisses and drops the dialog; with no dialog it does nothing.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取未审批数据
     *
     * @param type 1 代表下拉刷新，2 代表加载更多
     */
    private void getUnDoData(final int type) {
        // The dialog is shown before the request and dismissed in both onSuccess and onFailure.
        showProgressDialog(Coordination.this, "正在加载", false);
        // The stored user's account is sent as the account parameter; the code reads it without a
        // null check.
        UserBean ub = Utils.readOAuth(Coordination.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(Coordination.this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", ub.account);
        // Both lists use the same endpoint; type 1 is sent here and type 2 by getHasDoData.
        params.put("type", "1");
        params.put("page", mPageIndex1);
        params.put("rows", mPageSize1);
        // Logs each request parameter as name=value before posting.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        String url = Constants.URL_SERVER3 + "/AndroidClientInterface/loadOutLayBalanceDataList";
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                // For a refresh, old rows are cleared before parsing, so a malformed reply leaves
                // the list empty; a load-more keeps the existing rows and appends.
                if (type == REFRESH) {
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                } else {
                    lvUnDo.onLoadMoreComplete();
                }
                try {
                    JSONObject json = new JSONObject(content);
                    // Expects a top-level rtn object holding a list array. A missing key or field
                    // throws and lands in the catch, and rows parsed before the throw stay in
                    // mList1.
                    JSONArray array = json.getJSONObject("rtn").getJSONArray("list");
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = array.getJSONObject(i);
                        SettlementApplication item = new SettlementApplication();
                        item.setId(object.getInt("id"));
                        item.setContent(object.getString("content"));
                        item.setApplyOrgName(object.getString("applyorgname"));
                        item.setApplyName(object.getString("accountname"));
                        item.setOneSubjectName(object.getString("balcode"));
                        item.setApplyDate(object.getString("applydate"));
                        // Both node fields are filled from the same nodeid value.
                        item.setSnodeId(object.getInt("nodeid"));
                        item.setNodeid(object.getInt("nodeid"));
                        mList1.add(item);
                    }
                    mAdapter1.notifyDataSetChanged();
                } catch (Exception e) {
                    // Redraws so the view shows the rows added before the failure, or the cleared
                    // list.
                    mAdapter1.notifyDataSetChanged();
                    LogDog.i("外协待审批数据=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                // A failed refresh empties the list. A failed load-more steps the page back so the
                // next load-more asks for the same page again: if page 3 fails, mPageIndex1 goes
                // back to 2 and the next scroll requests 3.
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
            public void onFinish() {
            }
        });
    }

    /**
     * 获取已审批数据
     *
     * @param type 1 代表下拉刷新，2 代表加载更多
     */
    private void getHasDoData(final int type) {
        // Same flow as getUnDoData but with type 2, mList2, mAdapter2 and mPageIndex2, and without
        // logging the parameters.
        showProgressDialog(Coordination.this, "正在加载", false);
        UserBean ub = Utils.readOAuth(Coordination.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(Coordination.this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", ub.account);
        params.put("type", "2");
        params.put("page", mPageIndex2);
        params.put("rows", mPageSize2);
        String url = Constants.URL_SERVER3 + "/AndroidClientInterface/loadOutLayBalanceDataList";
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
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
                try {
                    JSONObject json = new JSONObject(content);
                    // Same expected shape as the pending reply: rtn.list, one object per row, with
                    // every listed key required.
                    JSONArray array = json.getJSONObject("rtn").getJSONArray("list");
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = array.getJSONObject(i);
                        SettlementApplication item = new SettlementApplication();
                        item.setId(object.getInt("id"));
                        item.setContent(object.getString("content"));
                        item.setApplyOrgName(object.getString("applyorgname"));
                        item.setApplyName(object.getString("accountname"));
                        item.setOneSubjectName(object.getString("balcode"));
                        item.setApplyDate(object.getString("applydate"));
                        item.setSnodeId(object.getInt("nodeid"));
                        item.setNodeid(object.getInt("nodeid"));
                        mList2.add(item);
                    }
                    mAdapter2.notifyDataSetChanged();
                } catch (Exception e) {
                    mAdapter2.notifyDataSetChanged();
                    LogDog.e("外协待审批数据=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                // Same rollback as in getUnDoData: a failed load-more decrements mPageIndex2 so
                // that page is requested again.
                if (type == REFRESH) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESUCODE from a ProvisionalEstimate started with REQUESTCODE triggers a reload; a
        // cancel or any other code leaves the lists alone. The reload goes back to page 1, so
        // pages loaded beyond it are dropped.
        if (requestCode == REQUESTCODE && resultCode == ProvisionalEstimate.RESUCODE) {
            LogDog.i("提交成功刷新数据");
            this.update();
        }
    }

}
