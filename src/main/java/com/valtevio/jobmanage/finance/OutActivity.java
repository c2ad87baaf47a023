/*
 * Shows two paged lists of settlement applications: one awaiting the user's approval and one
 * already handled. Both are fetched from the same server endpoint, told apart by a type parameter
 * of 1 or 2. Each list has its own backing list, adapter and page index. Pull-to-refresh resets
 * that index to 1 and replaces the rows, while load-more increments it and appends the next page.
 * The tabs toggle which list and underline are visible, and update() reloads whichever list is
 * visible. Tapping a row opens OutProcessActivity for that application, and a matching result
 * triggers update() so the lists reflect the change.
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

public class OutActivity extends BaseActivity {

    /**
     * Views are bound through the annotation, and the click and itemClick values name public
     * handler methods of this class as strings, so they must stay in step with the method names.
     */
    @AbIocView(id = R.id.rl_undo, click = "unDoClick")
    RelativeLayout rlUnDo;
    @AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
    RelativeLayout rlHasDo;

    @AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
    CustomListView lvUnDo;
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    CustomListView lvHasDo;

    @AbIocView(id = R.id.v_line1)
    View vLine1;  //未审批横线
    @AbIocView(id = R.id.v_line2)
    View vLine2;  //已审批横线

    /**
     * Backing rows for the pending list; mAdapter1 is built over this same instance, so changes
     * here appear only after notifyDataSetChanged. mList2 plays the same role for the handled
     * list.
     */
    private List<SettlementApplication> mList1 = new ArrayList<SettlementApplication>();
    private List<SettlementApplication> mList2 = new ArrayList<SettlementApplication>();
    private OutAdapter mAdapter1;
    private OutAdapter mAdapter2;
    /**
     * Request modes passed to the fetch methods: REFRESH clears the list before adding the page,
     * LOAD_MORE appends to what is shown.
     */
    private final int REFRESH = 1, LOAD_MORE = 2;

    /**
     * Page indices are 1-based and hold the page of the latest request; load-more increments
     * before requesting and the failure paths roll it back. Each request asks for the page size in
     * rows.
     */
    private int mPageSize1 = 10, mPageIndex1 = 1;
    private int mPageSize2 = 10, mPageIndex2 = 1;

    private ProgressDialog mProgressDialog;

    @AbIocView(id = R.id.btn_back, click = "backClick")
    Button btnBack;

    /**
     * Request code for OutProcessActivity; onActivityResult only refreshes when the returning
     * result carries this code.
     */
    private final int REQUESTCODE = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_out);
        // Adapters and listeners must exist before update() runs, since the response callbacks
        // call notifyDataSetChanged on the adapters and complete the lists' refresh state.
        initLv();
        update();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Refreshes from page 1 every list that is currently visible; called at creation and after a
     * successful result from OutProcessActivity.
     */
    public void update()
    {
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
        mAdapter1 = new OutAdapter(this, mList1);
        lvUnDo.setAdapter(mAdapter1);

        // Enables pull-to-refresh and load-more; the listeners below only adjust mPageIndex1 and
        // delegate the request to getUnDoData.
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
                // Advanced before the request so the request asks for the next page; getUnDoData
                // decrements it again if that page fails.
                mPageIndex1++;
                getUnDoData(LOAD_MORE);
            }
        }); // 加载更多监听器
    }

    private void initLvHasDo() {
        mAdapter2 = new OutAdapter(this, mList2);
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
        }); // 加载更多监听器
    }

    public void backClick(View view) {
        finish();
    }

    //切换到待办页面
    public void unDoClick(View view) {

        // Fetches only when switching over from the other tab, so tapping the tab that is already
        // active does not reload.
        if (lvUnDo.getVisibility() == View.GONE) {
            mPageIndex1 = 1;
            getUnDoData(REFRESH);
        }

        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);

        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
    }

    //切换到已办页面
    public void hasDoClick(View view) {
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
        // When any header view is present, list positions are shifted by one, so the row index is
        // position - 1; e.g. tapping the third row with a header gives position 3 and
        // mList1.get(2).
        if (lvUnDo.getHeaderViewsCount() == 0) {
            SettlementApplication info = mList1.get(position);

            Intent intent = new Intent(this, OutProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true); //是否是流程  true是外协待审批跳入  false是外协已审批跳入
            // The outcome comes back through onActivityResult under REQUESTCODE.
            this.startActivityForResult(intent, REQUESTCODE);
        }
        else {
            SettlementApplication info = mList1.get(position - 1);

            Intent intent = new Intent(this, OutProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true); //是否是流程  true是外协待审批跳入  false是外协已审批跳入
            this.startActivityForResult(intent, REQUESTCODE);
        }
    }

    /**
     * Same lookup as unDoItemClick but over mList2, with isProcess false to mark the launch as
     * coming from the handled list.
     */
    public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lvHasDo.getHeaderViewsCount() == 0) {
            SettlementApplication info = mList2.get(position);

            Intent intent = new Intent(this, OutProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false); //是否是流程  true是外协待审批跳入  false是外协已审批跳入
            this.startActivityForResult(intent, REQUESTCODE);
        }
        else {
            SettlementApplication info = mList2.get(position - 1);

            Intent intent = new Intent(this, OutProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false); //是否是流程  true是外协待审批跳入  false是外协已审批跳入
            this.startActivityForResult(intent, REQUESTCODE);
        }
    }

    /*
        1、创建进度对话框
     */
    private void showProgressDialog(Context context, String message, boolean isCancel) {
        // The dialog is reused while it exists; cancelProgressDialog nulls it, so the next call
        // builds a fresh one with the given context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // Both callers pass false, so back presses and outside touches don't dismiss it; it stays
        // until a response callback cancels it.
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /*
        2、取消进度对话框
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Shows the loading dialog and posts the pending-list query for mPageIndex1 with the stored
     * account. The listener then parses successful pages into mList1, and rolls back the page
     * index when a load-more fails or yields no rows.
     */
    private void getUnDoData(int type) {
        showProgressDialog(this, "正在加载", false);
        // The account sent with the request comes from the stored login data.
        UserBean bean = Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);//创建AbHttpUtil对象

        AbRequestParams params = new AbRequestParams();

        params.put("account", bean.account);
        params.put("type", "1"); //type 1是待办   2已办
        params.put("page", mPageIndex1);
        params.put("rows", mPageSize1);

        // Logs each request parameter as name=value.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }

        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getSettlementApplicationList?", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

                //获取开始
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                //获取失败
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                // A failed refresh empties the list rather than keeping stale rows. A failed
                // load-more keeps the rows and moves the index back, e.g. from 3 to 2, so the next
                // load-more asks for page 3 again.
                if (type == REFRESH) {
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                }
                else {
                    lvUnDo.onLoadMoreComplete();
                    mPageIndex1--;
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                // Cleared before parsing on refresh so page 1 replaces the rows; load-more keeps
                // them and appends.
                if (type == REFRESH) {
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                }
                else
                    lvUnDo.onLoadMoreComplete();

                // Row count before parsing, used in the catch block to tell whether this page
                // added anything.
                int shown = mList1.size();
                //处理结果数据
                try {
                    // Expects an object whose rtn.list is an array. A missing key, or an id or
                    // snodeId that isn't numeric, makes org.json throw and ends in the catch
                    // block.
                    JSONArray array = new JSONObject(content).getJSONObject("rtn").getJSONArray("list");
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject object = array.getJSONObject(i);
                        SettlementApplication bean = new SettlementApplication();
                        bean.setId(object.getInt("id"));

                        bean.setContent(object.getString("content"));
                        bean.setApplyOrgName(object.getString("applyOrgName"));
                        bean.setApplyName(object.getString("applyName"));
                        bean.setOneSubjectName(object.getString("oneSubjectName"));
                        bean.setApplyDate(object.getString("applyDate"));
                        bean.setSnodeId(object.getInt("snodeId"));

                        // Rows are appended in server order; rows added before a page fails
                        // partway stay in the list.
                        mList1.add(bean);
                    }
                    mAdapter1.notifyDataSetChanged();
                } catch (Exception e) {
                    LogDog.i("外协待审批数据=" + e.getLocalizedMessage());
                    mAdapter1.notifyDataSetChanged();
                    // The page index is rolled back only when a load-more added no rows. E.g. with
                    // 20 rows shown and the first item malformed, the size stays 20, so the index
                    // drops back and the same page is requested next time.
                    if (type == LOAD_MORE && mList1.size() == shown)
                        mPageIndex1--;
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                    return;
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Counterpart of getUnDoData for the handled list: type 2, mPageIndex2, mList2, mAdapter2 and
     * lvHasDo, with the same refresh, rollback and parsing rules.
     */
    private void getHasDoData(int type) {
        showProgressDialog(this, "正在加载", false);
        UserBean bean = Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);//创建AbHttpUtil对象

        AbRequestParams params = new AbRequestParams();

        params.put("account", bean.account);
        params.put("type", "2"); //type 1是待办   2已办
        params.put("page", mPageIndex2);
        params.put("rows", mPageSize2);

        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getSettlementApplicationList?", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

                //获取开始
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                //获取失败
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                if (type == REFRESH) {
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                }
                else {
                    lvHasDo.onLoadMoreComplete();
                    mPageIndex2--;
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                if (type == REFRESH) {
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                }
                else
                    lvHasDo.onLoadMoreComplete();


                int shown = mList2.size();
                //处理结果数据
                try {
                    JSONArray array = new JSONObject(content).getJSONObject("rtn").getJSONArray("list");
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject object = array.getJSONObject(i);
                        SettlementApplication bean = new SettlementApplication();
                        bean.setId(object.getInt("id"));

                        bean.setContent(object.getString("content"));
                        bean.setApplyOrgName(object.getString("applyOrgName"));
                        bean.setApplyName(object.getString("applyName"));
                        bean.setOneSubjectName(object.getString("oneSubjectName"));
                        bean.setApplyDate(object.getString("applyDate"));
                        bean.setSnodeId(object.getInt("snodeId"));

                        mList2.add(bean);
                    }
                    mAdapter2.notifyDataSetChanged();
                } catch (Exception e) {
                    LogDog.e("外协待审批数据=" + e.getLocalizedMessage());
                    mAdapter2.notifyDataSetChanged();
                    // Same rule as the pending list: the index moves back only if this load-more
                    // added nothing.
                    if (type == LOAD_MORE && mList2.size() == shown)
                        mPageIndex2--;
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                    return;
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
        // Other request or result codes are ignored; only a RESUCODE result from
        // OutProcessActivity reloads the visible list from page 1.
        if (requestCode == REQUESTCODE && resultCode == OutProcessActivity.RESUCODE) {
            LogDog.i("提交成功刷新数据");
            update();
        }
    }
}
