/*
 * Shows a paged list of approval flows. The list merges rows from three list endpoints into one
 * shared mList, and tapping a row opens a detail screen chosen by that row's type tag. onCreate
 * binds the views, reads the "type" extra, and then must call findView, initList and listenList in
 * that order. onResume, pull-to-refresh, pull-up and the search button all go through loadData.
 * loadData clears the list on refresh and starts three asynchronous requests. Each response
 * handler parses its "rtn" JSON array into MySponsorBean rows, appends them to mList, switches
 * between the list and the empty view, and shares one progress dialog with the other requests.
 */
package com.valtevio.jobmanage.personnelmanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.MySponsorBean;
import com.valtevio.jobmanage.hars.vacate.approve.FlowDetailsActivity_Vacation;
import com.valtevio.jobmanage.personnelmanagement.czsq.FlowDetailsActivity_CZ;
import com.valtevio.jobmanage.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowActivity_LSZP extends BaseActivity implements View.OnClickListener {
    private Button btn_back;
    private CustomListView mLvWaitApprovalFlow;
    private MySponsorAdapter2 mAdapter;
    /**
     * This single list backs the adapter and receives rows from all three response handlers. It is
     * emptied only on REFRESH, so load-more results append to it.
     */
    private List<MySponsorBean> mList;
    /**
     * The page number is 1-based and is sent as "page" by all three requests. On REFRESH each
     * loader resets it to 1, and pull-up increments it before loading.
     */
    private int mPageIndex = 1;
    private int mPageSize = 5;
    /**
     * One dialog is shared by every request. cancelProgressDialog sets this field to null, so the
     * next showProgressDialog call creates a new dialog.
     */
    private ProgressDialog mProgressDialog;
    private AbHttpUtil mAbHttpUtils;
    private TextView tv_title;
    /**
     * loadData and the loaders compare loadType against REFRESH only. Any other value, such as
     * LOADMORE, keeps the existing rows and the current page.
     */
    private int REFRESH = 0;//刷新
    private int LOADMORE = 1;//加载更多
    RelativeLayout relative;//上下b搜索
    LinearLayout llSearch1;//下拉搜索
    EditText etSearch;
    Button btnSearch;
    LinearLayout llSearch2;//点击搜索
    View line;
    CustomListView lvWaitapproval;
    TextView tvNoData;
    TextView InstrumentName;
    /**
     * The value comes from the "type" intent extra. It becomes the title text, is sent as
     * "dataType", "type" or "status" by the three requests, and is forwarded to the detail
     * screens.
     */
    String type;
    RelativeLayout sousuo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_i_do);
        ButterKnife.bind(this);
        // The search row sousuo stays visible only when type equals "我发起的". For every other type
        // it is hidden.
        line.setVisibility(View.VISIBLE);
        type = getIntent().getStringExtra("type");
        if(!type.equals("我发起的")){
            sousuo.setVisibility(View.GONE);
        }
        // findView sets the title from type, so type must already be read at this point. initList
        // needs the list view that findView fills in, and listenList needs the adapter and list
        // that initList creates.
        findView();
        initList();
        listenList();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again whenever a detail screen closes, so the list is
        // reloaded from page 1 each time the activity returns to the foreground.
        loadData(REFRESH);
    }


    private void listenList() {
        mLvWaitApprovalFlow.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            //刷新时数据的增减
            @Override
            public void onRefresh() {
                // The refresh header is closed as soon as the requests have been issued, because
                // the loads are asynchronous and onRefreshComplete does not wait for any response.
                mPageIndex = 1;
                loadData(REFRESH);
                mLvWaitApprovalFlow.onRefreshComplete();
            }
        });
        mLvWaitApprovalFlow.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            //上拉加载更多
            @Override
            public void onLoadMore() {
                // The page is advanced before loading, so the requests ask for the next page. For
                // example, after the first load one pull-up sends page=2, and its rows are
                // appended because LOADMORE skips the clear.
                mPageIndex++;
                loadData(LOADMORE);
                mLvWaitApprovalFlow.onLoadMoreComplete();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search button takes the same path as pull-to-refresh. loadData reads
                // etSearch when it builds the "name" parameter of two of the requests.
                mPageIndex = 1;
                loadData(REFRESH);
                mLvWaitApprovalFlow.onRefreshComplete();
            }
        });

        //listview的item的监听事件
        mLvWaitApprovalFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent;
                // When the list has header views, positions are shifted by one, so the tapped row
                // is mList.get(position - 1); for example, position 3 maps to mList.get(2). A type
                // containing "离职" opens FlowDetailsActivity_CZ, a type containing "请假" opens
                // FlowDetailsActivity_Vacation, and anything else opens FlowDetailsActivity_LSZP.
                // Rows built in loadData get no setType call.
                Bundle bundle = new Bundle();
                //数据的判断
                if (mLvWaitApprovalFlow.getHeaderViewsCount() > 0) {
                    //判断标示
                    if (mList.get(position - 1).getType()!=null&&mList.get(position - 1).getType().contains("离职")) {
                        intent = new Intent(FlowActivity_LSZP.this, FlowDetailsActivity_CZ.class);
                    }else if (mList.get(position - 1).getType()!=null&&mList.get(position - 1).getType().contains("请假")) {
                        intent = new Intent(FlowActivity_LSZP.this, FlowDetailsActivity_Vacation.class);
                    }else {
                        intent = new Intent(FlowActivity_LSZP.this, FlowDetailsActivity_LSZP.class);
                    }
                    // The detail screen receives the current title, the list type and the tapped
                    // bean, which is passed as Serializable under "info".
                    bundle.putString("title", (String) tv_title.getText());
                    bundle.putString("type", type);
                    bundle.putSerializable("info", (Serializable) mList.get(position - 1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Without header views the position maps directly to mList, and every row
                    // opens FlowDetailsActivity_LSZP whatever its type.
                    intent = new Intent(FlowActivity_LSZP.this, FlowDetailsActivity_LSZP.class);
                    bundle.putString("title", (String) tv_title.getText());
                    bundle.putString("type", type);
                    bundle.putSerializable("info", (Serializable) mList.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


            }
        });


    }


    private void initList() {
        // The list is created once and handed to the adapter. Later code changes it in place and
        // calls notifyDataSetChanged instead of replacing it, so the adapter keeps seeing the same
        // object.
        mList = new ArrayList<>();
        mAdapter = new MySponsorAdapter2(this, mList);
        mLvWaitApprovalFlow.setAdapter(mAdapter);


    }


    private void findView() {
        // tv_title is looked up by the same id as the bound InstrumentName field, and its text is
        // set to type. tvNoData is assigned again from the same id that ButterKnife already bound.
        mLvWaitApprovalFlow = (CustomListView) findViewById(R.id.lv_waitapproval);
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.Instrument_name);
        tv_title.setText(type);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        btn_back.setOnClickListener(this);
    }


    private void loadData(final int loadType) {
        // On refresh the list is emptied and the adapter notified before any request starts, so
        // old rows disappear at once.
        if (loadType == REFRESH) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // loadLZData and loadVacationData start their own asynchronous requests, and the request
        // below is the third. Each handler appends to mList when its response arrives, so the row
        // order follows network timing rather than call order.
        loadLZData(loadType);
        loadVacationData(loadType);
        // All three loaders call showProgressDialog, and so does each onStart. Because the dialog
        // is reused, later calls only change its message.
        showProgressDialog(this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(this);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        if (loadType == REFRESH) {
            mPageIndex = 1;
        }
        //增加dataType 筛选
        params.put("name", etSearch.getText().toString());
        // This request filters by type under "dataType" and by the search text under "name". It
        // asks for mPageSize (5) rows of page mPageIndex for the stored user's account.
        params.put("dataType", type);
        params.put("page", mPageIndex);
        params.put("rows", mPageSize);
        params.put("account", userBean.account);
        mAbHttpUtils.get("https://hr.example//AndroidOrgrecuritApplyController/loadOrgrecuritApplyList", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        // onStart shows the shared dialog again, this time with a new message.
                        showProgressDialog(FlowActivity_LSZP.this, "正在查询数据...", false);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int arg0, String arg1, Throwable arg2) {
                        // A failed refresh keeps rows another request has already added.
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
                    }

                    @Override
                    public void onSuccess(int arg0, String content) {
                        // The first of the three responses to arrive, success or failure,
                        // dismisses the shared dialog even while the other requests are still
                        // pending.
                        cancelProgressDialog();
                        Log.e("onSuccesscontent: ", content );
                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            if (null == jsonObject.getJSONArray("rtn")) {
                                return;
                            }

                            JSONArray array = jsonObject.getJSONArray("rtn");
                            int len = array.length();
                            // Each element maps createname to applyer, orgname to flowType,
                            // createtim to createTime and id to flowKey. getString throws when a
                            // key is missing; the catch below then stops the loop, and rows
                            // already appended stay in the list.
                            for (int i = 0; i < len; i++) {
                                JSONObject jo = array.getJSONObject(i);
                                String name = jo.getString("createname");
                                String time = jo.getString("createtim");
                                //审批状态值
                                String state = jo.getString("busstate");
                                String departMentName = jo.getString("orgname");
                                MySponsorBean detail = new MySponsorBean();
                                detail.setApplyer(name);
                                detail.setFlowType(departMentName);
                                detail.setCreateTime(time);
                                String id = jo.getString("id");
                                detail.setFlowKey(id);
                                //设置审批状态
                                if (state.equals("审批中")) {
                                    // busstate "审批中" maps to 0, "审批通过" to 1 and "审批不通过" to -1. For
                                    // any other value setState is not called.
                                    detail.setState(0);
                                } else if (state.equals("审批通过")) {
                                    detail.setState(1);
                                } else if (state.equals("审批不通过")) {
                                    detail.setState(-1);
                                }
                                // Rows are added straight to the shared list, after any rows that
                                // the other two responses have already added.
                                mList.add(detail);

                            }
                            // Because mList is shared, this check counts rows from every response
                            // so far. For example, if the leave response already added 2 rows and
                            // this one adds 0, the list stays visible and the empty view stays
                            // hidden.
                            if (mList == null || mList.size() == 0) {
                                //判断如果数据库0条数据，则隐藏掉listview,展示“无数据”
                                mLvWaitApprovalFlow.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                mLvWaitApprovalFlow.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            }


                        } catch (Exception e) {
                            // On a parse failure the adapter is still notified, so any rows
                            // appended before the exception appear, followed by a toast.
                            Log.e("ssssss", "onSuccess: ", e);
                            mAdapter.notifyDataSetChanged();
                            AbToastUtil.showToast(FlowActivity_LSZP.this, "无法解析服务器返回数据");
                        }
                    }
                });

    }

    private void loadLZData(final int loadType) {
        // This loader follows the same pattern as loadData against its own endpoint, but sends the
        // list type under "type" instead of "dataType".
        showProgressDialog(this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(this);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        if (loadType == REFRESH) {
            mPageIndex = 1;
        }
        params.put("name", etSearch.getText().toString());
        // The search text and paging match the other requests. The same mPageIndex is sent, so all
        // three requests ask for the same page.
        params.put("type", type);
        params.put("page", mPageIndex);
        params.put("rows", mPageSize);
        params.put("account", userBean.account);
        mAbHttpUtils.get("https://hr.example//TerminalDepartureApplyController/loadDepartureApplyList", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog(FlowActivity_LSZP.this, "正在查询数据...", false);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int arg0, String arg1, Throwable arg2) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
                    }

                    @Override
                    public void onSuccess(int arg0, String content) {
                        cancelProgressDialog();
                        Log.e("onSuccesscontent: ", content );
                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            if (null == jsonObject.getJSONArray("rtn")) {
                                return;
                            }

                            JSONArray array = jsonObject.getJSONArray("rtn");
                            int len = array.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject jo = array.getJSONObject(i);
                                // These rows read staffname, createTime, state, orgname and id.
                                String name = jo.getString("staffname");
                                String time = jo.getString("createTime");
                                //审批状态值
                                String state = jo.getString("state");
                                String departMentName = jo.getString("orgname");
                                MySponsorBean detail = new MySponsorBean();
                                detail.setApplyer(name);
                                detail.setFlowType(departMentName);
                                // The "离职" tag is what makes a tap on this row open
                                // FlowDetailsActivity_CZ.
                                detail.setType("离职");
                                detail.setCreateTime(time);
                                String id = jo.getString("id");
                                detail.setFlowKey(id);
                                //设置审批状态
                                if (state.equals("审批中")) {
                                    detail.setState(0);
                                } else if (state.equals("审批通过")) {
                                    detail.setState(1);
                                } else if (state.equals("审批不通过")) {
                                    detail.setState(-1);
                                }
                                // Rows are appended to the shared mList, and the empty-view check
                                // below then covers all responses received so far.
                                mList.add(detail);

                            }
                            if (mList == null || mList.size() == 0) {
                                //判断如果数据库0条数据，则隐藏掉listview,展示“无数据”
                                mLvWaitApprovalFlow.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                mLvWaitApprovalFlow.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            }


                        } catch (Exception e) {
                            Log.e("ssssss", "onSuccess: ", e);
                            mAdapter.notifyDataSetChanged();
                            AbToastUtil.showToast(FlowActivity_LSZP.this, "无法解析服务器返回数据");
                        }
                    }
                });
    }

    private void loadVacationData(final int loadType) {
        showProgressDialog(this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(this);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        if (loadType == REFRESH) {
            mPageIndex = 1;
        }

        // This request sends type under "status" and filters by the stored user's name and
        // account. It sends no "name" parameter, so the search box does not affect these rows.
        params.put("status",type);
        params.put("page", mPageIndex);
        params.put("rows", mPageSize);
        params.put("staffName",userBean.name);
        params.put("applyAccount",userBean.account);
        Log.e("loadVacationData: ",params.getParamString() );
        mAbHttpUtils.get("https://hr.example//TerminalAskLeaveApplyController/loadAskLeaveApplyList", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog(FlowActivity_LSZP.this, "正在查询数据...", false);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int arg0, String arg1, Throwable arg2) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
                    }

                    @Override
                    public void onSuccess(int arg0, String content) {
                        cancelProgressDialog();
                        Log.e("vacationcontent: ", content );
                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            if (null == jsonObject.getJSONArray("rtn")) {
                                return;
                            }

                            JSONArray array = jsonObject.getJSONArray("rtn");
                            int len = array.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject jo = array.getJSONObject(i);
                                // This endpoint uses camel-case keys: staffName, orgName and
                                // status.
                                String name = jo.getString("staffName");
                                String time = jo.getString("createTime");
                                //审批状态值
                                String state = jo.getString("status");
                                String departMentName = jo.getString("orgName");
                                MySponsorBean detail = new MySponsorBean();
                                detail.setApplyer(name);
                                detail.setFlowType(departMentName);
                                // The "请假" tag is what makes a tap on this row open
                                // FlowDetailsActivity_Vacation.
                                detail.setType("请假");
                                detail.setCreateTime(time);
                                String id = jo.getString("id");
                                detail.setFlowKey(id);
                                //设置审批状态
                                if (state.equals("审批中")) {
                                    detail.setState(0);
                                } else if (state.equals("审批通过")) {
                                    detail.setState(1);
                                } else if (state.equals("审批不通过")) {
                                    detail.setState(-1);
                                }
                                // As in the other handlers, rows go into the shared list, and the
                                // visibility check below considers rows from every source.
                                mList.add(detail);

                            }
                            if (mList == null || mList.size() == 0) {
                                //判断如果数据库0条数据，则隐藏掉listview,展示“无数据”
                                mLvWaitApprovalFlow.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                mLvWaitApprovalFlow.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            }


                        } catch (Exception e) {
                            Log.e("ssssss", "onSuccess: ", e);
                            mAdapter.notifyDataSetChanged();
                            AbToastUtil.showToast(FlowActivity_LSZP.this, "无法解析服务器返回数据");
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, in findView. Any other id falls
        // through without action.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }


    public void showProgressDialog(Context context, String text, boolean cancel) {

        // The existing dialog is reused while it exists. After cancelProgressDialog has set it to
        // null, a new dialog is built with the given context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // The cancel flag controls both back-key and outside-touch cancellation. Every call in
        // this class passes false, so the user cannot dismiss the dialog.
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();

    }

    /**
     * This method does nothing when no dialog exists. Otherwise it dismisses the dialog and sets
     * the field to null, so the next show creates a new dialog.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }


}
