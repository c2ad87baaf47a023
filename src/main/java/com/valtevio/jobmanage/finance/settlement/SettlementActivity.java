/*
 * Loads two paged lists of settlement applications from one server endpoint: pending items with
 * type "1" and handled items with type "2". Two tab rows switch between the lists. Each list has
 * its own backing list, adapter and page index. Pull-to-refresh resets its page to 1 and replaces
 * the list, while load-more increments the page and appends, taking the page back if nothing
 * arrives. Tapping a row opens SettlementDetailActivity with that item, and a matching result
 * reloads the visible list. A non-cancelable progress dialog covers each request until its
 * callback runs.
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
 * 暂估外协审批
 *
 */
public class SettlementActivity extends BaseActivity {
    @AbIocView(id = R.id.Instrument_name)
    TextView Instrument_name;
    /**
     * The row-click handler is bound by method name, so renaming unDoItemClick or hasDoItemClick
     * must be mirrored in these strings.
     */
    @AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
    CustomListView lvUnDo;
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    CustomListView lvHasDo;
    @AbIocView(click = "backClick", id = R.id.back)   //注解注入：查找控件并绑定点击事件
    Button btnBack;
    @AbIocView(click = "unDoClick", id = R.id.rl_undo)
    RelativeLayout rlUnDo;
    @AbIocView(click = "hasDoClick", id = R.id.rl_has_do)
    RelativeLayout rlHasDo;
    /**
     * vLine1 and vLine2 mark the active tab and are toggled together with the lists in unDoClick
     * and hasDoClick.
     */
    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;
    /**
     * Created on demand by showProgressDialog and set back to null on dismissal, so the next
     * request builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;
    private OutAdapter mAdapter1;
    private OutAdapter mAdapter2;
    /**
     * The adapters hold these same list objects, so the callbacks change them in place and then
     * call notifyDataSetChanged.
     */
    private List<SettlementApplication> mList1=new ArrayList<SettlementApplication>();
    private List<SettlementApplication> mList2=new ArrayList<SettlementApplication>();
    /**
     * Passed as the type argument of the loaders to choose between replacing a list and appending
     * a page to it.
     */
    private final int REFRESH = 0X001;
    private final int LOAD_MORE = 0X002;

    // 分页参数
    private int mPageSize1 = 10;
    /**
     * 1-based page numbers sent as "page". They are incremented before a load-more request and
     * decremented again if that request brings no new items.
     */
    private int mPageIndex1 = 1;
    private int mPageSize2 = 10;
    private int mPageIndex2 = 1;
    /**
     * Request code for the detail screen, matched in onActivityResult.
     */
    private final int REQUESTCODE = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the annotated views are used, and the next line already
        // writes to one of them.
        setAbContentView(R.layout.activity_out);
        Instrument_name.setText("暂估外协审批");
        // Adapters and listeners are attached before the first request, so the response callbacks
        // have an adapter to notify.
        initLv();
        update();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads page 1 of each list that is currently visible. The two checks are independent, and
     * the first load depends on which list the layout leaves visible.
     */
    public void update() {
        if (lvUnDo.getVisibility() == View.VISIBLE) {
            //加载待办
            mPageIndex1 = 1;
            getUnDoData(REFRESH);
        }
        if (lvHasDo.getVisibility() == View.VISIBLE) {
            //加载已办
            mPageIndex2 = 1;
            getHasDoData(REFRESH);
        }
    }

    private void initLv() {
        initLvUnDo();
        initLvHasDo();
    }

    private void initLvUnDo() {
        mAdapter1 = new OutAdapter(this ,mList1);
        lvUnDo.setAdapter(mAdapter1);
        // Enables both gestures. Refresh fetches page 1 and replaces the list, while load-more
        // fetches the next page and appends it.
        lvUnDo.setCanLoadMore(true);
        lvUnDo.setCanRefresh(true);
        lvUnDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex1 =1;
                getUnDoData(REFRESH);
            }
        });
        lvUnDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. The failure and empty-parse paths step
                // it back, so the same page is asked for again next time.
                mPageIndex1++;

                getUnDoData(LOAD_MORE);
            }
        });
    }

    private void initLvHasDo() {
        mAdapter2 = new OutAdapter(this ,mList2);

        lvHasDo.setAdapter(mAdapter2);
        lvHasDo.setCanLoadMore(true);
        lvHasDo.setCanRefresh(true);
        lvHasDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex2 =1;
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

    public void backClick(View view) {
        finish();
    }

    public void unDoClick(View view) {
        // A fetch happens only when switching from the hidden state, so tapping the tab that is
        // already active does not reload it.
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
        if (lvHasDo.getVisibility() == View.GONE) {
            mPageIndex2 = 1;
            getHasDoData(REFRESH);
        }
        lvUnDo.setVisibility(View.GONE);
        lvHasDo.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
    }

    public void unDoItemClick(AdapterView<?> parent, View view,
                              int position, long id) {
        // When the list has a header view, positions include it and the code subtracts one. With
        // one header, tapping the first data row gives position 1, which reads mList1.get(0).
        if (lvUnDo.getHeaderViewsCount() == 0) {
            SettlementApplication info = mList1.get(position);
            Intent intent = new Intent(this, SettlementDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            // Pending items open with isProcess true; hasDoItemClick opens handled items with
            // false.
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            SettlementApplication info = mList1.get(position-1);
            Intent intent = new Intent(this, SettlementDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    public void hasDoItemClick(AdapterView<?> parent, View view,int position, long id) {
        if (lvHasDo.getHeaderViewsCount() == 0) {
            // Same index mapping as unDoItemClick, applied to mList2.
            SettlementApplication info = mList2.get(position);
            Intent intent = new Intent(this, SettlementDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            SettlementApplication info = mList2.get(position-1);
            Intent intent = new Intent(this, SettlementDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        }

    }

    /**
     * 显示进度框
     *
     * @param text
     * @param cancel
     */
    private void showProgressDialog(Context context, String text, boolean cancel) {
        // An existing dialog is reused only while it has not been dismissed, because
        // cancelProgressDialog nulls the field.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // With cancel false the dialog cannot be closed by back or outside touches, so only a
        // response callback removes it.
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    /**
     * 取消进度框显示
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 加载待审批列表
     * @param type
     */
    private void getUnDoData(final int type) {
        showProgressDialog(this, "正在加载", false);
        // The logged-in user's account is sent with every list request.
        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

        AbRequestParams params = new AbRequestParams();
        params.put("account", userBean.account);
        // The type value is the only parameter that distinguishes this request from getHasDoData,
        // which posts to the same URL with "2".
        params.put("type", "1");
        params.put("page", mPageIndex1);
        params.put("rows", mPageSize1);
        // Logs each request parameter as name=value.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }

        mAbHttpUtil.post(Constants.URL_SERVER3+"/AndroidClientInterface/loadOutLayCostDataList", params,new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                // A failed refresh empties the list. A failed load-more only rolls back the page;
                // for example, a failed request for page 3 resets the index to 2, so the next
                // load-more asks for page 3 again.
                if (type == REFRESH) {
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                } else {
                    lvUnDo.onLoadMoreComplete();
                    mPageIndex1--;
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                // On refresh the old rows are cleared before parsing, so stale rows disappear even
                // if the body cannot be parsed.
                if (type == REFRESH) {
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                } else {
                    lvUnDo.onLoadMoreComplete();
                }

                // The size before appending lets the catch block tell whether this response added
                // any rows.
                int shown = mList1.size();
                try {

                 // The body must have the shape {"rtn":{"list":[...]}}. A missing key or non-JSON
                 // text throws into the catch block.
                 JSONArray array=new JSONObject(content).getJSONObject("rtn").getJSONArray("list");
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        // Each entry must supply all seven keys with the right types. A bad entry
                        // throws, but entries already added before it stay in the list.
                        JSONObject json = array.getJSONObject(i);
                        SettlementApplication info = new SettlementApplication();
                        info.setId(json.getInt("id"));
                        info.setContent(json.getString("address"));
                        info.setApplyOrgName(json.getString("applyorgname"));
                        info.setApplyName(json.getString("applyname"));
                        info.setOneSubjectName(json.getString("conname"));
                        info.setApplyDate(json.getString("applydate"));
                        info.setSnodeId(json.getInt("nodeid"));
                        mList1.add(info);
                    }
                    mAdapter1.notifyDataSetChanged();
                }catch(Exception e){
                    mAdapter1.notifyDataSetChanged();
                    // The page is stepped back only when a load-more added nothing. A partly
                    // parsed page keeps its index, so the next load-more moves on.
                    if (type == LOAD_MORE && mList1.size() == shown) {
                        mPageIndex1--;
                    }
                    LogDog.i("外协待审批数据=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onFinish() {

            }


        });
    }

    private void getHasDoData(final int type) {
        showProgressDialog(this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

        AbRequestParams params = new AbRequestParams();
        params.put("account", userBean.account);
        params.put("type", "2");
        params.put("page", mPageIndex2);
        params.put("rows", mPageSize2);
        // Posts the same request as getUnDoData with type "2". The callbacks mirror it but act on
        // lvHasDo, mList2, mAdapter2 and mPageIndex2.
        mAbHttpUtil.post(Constants.URL_SERVER3+"/AndroidClientInterface/loadOutLayCostDataList", params,new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                if (type == REFRESH) {
                       lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                } else {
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
                } else {
                    lvHasDo.onLoadMoreComplete();
                }

                int shown = mList2.size();
                try {

                    JSONArray array=new JSONObject(content).getJSONObject("rtn").getJSONArray("list");
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject json = array.getJSONObject(i);
                        SettlementApplication info = new SettlementApplication();
                        info.setId(json.getInt("id"));
                        info.setContent(json.getString("address"));
                        info.setApplyOrgName(json.getString("applyorgname"));
                        info.setApplyName(json.getString("applyname"));
                        info.setOneSubjectName(json.getString("conname"));
                        info.setApplyDate(json.getString("applydate"));
                        info.setSnodeId(json.getInt("nodeid"));
                        mList2.add(info);
                    }
                    mAdapter2.notifyDataSetChanged();
                }catch(Exception e){
                    mAdapter2.notifyDataSetChanged();
                    // Same rollback rule as in getUnDoData: the page is decremented only when
                    // nothing was appended.
                    if (type == LOAD_MORE && mList2.size() == shown) {
                        mPageIndex2--;
                    }
                    LogDog.e("外协待审批数据=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SettlementDetailActivity reports a result with RESUCODE. On that result, page 1 of the
        // visible list is reloaded so changed items show their new state.
        if (requestCode == REQUESTCODE && resultCode == SettlementDetailActivity.RESUCODE) {
            LogDog.i("提交成功刷新数据");
            update();
        }
    }

}
