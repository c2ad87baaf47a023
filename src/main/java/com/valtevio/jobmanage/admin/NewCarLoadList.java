/*
 * Shows a paged list of workload records for one of four categories picked by the "type" intent
 * extra: 0 pending approval, 1 approved, 2 initiated, and any other value cooperated. loadData
 * posts the page number, page size, category and user account to the server, and its response
 * listener parses "rtn.data" into MySponsorBean rows. Those rows go into mList, the same list the
 * adapter displays. A refresh resets to page 1 and replaces the rows, while a load-more advances
 * the page and appends to them. Tapping a row opens WorkloadApproval for that record.
 */
package com.valtevio.jobmanage.admin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.valtevio.jobmanage.define_flow.MySponsorBean;
import com.valtevio.jobmanage.newworkloadmanagement.MyWorkloadAdapter;
import com.valtevio.jobmanage.newworkloadmanagement.WorkloadApproval;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewCarLoadList extends BaseActivity  implements View.OnClickListener{


    /**
     * Holds the category label; findView sets it from currenttype.
     */
    private TextView tv_title;
    private MyWorkloadAdapter mAdapter;
    private CustomListView mLvWaitApprovalFlow;
    private ProgressDialog mProgressDialog;
    private TextView tvNoData;
    /**
     * 1-based page number sent as "page"; every REFRESH load resets it to 1.
     */
    private int mPageIndex = 1;
    /**
     * Five rows are requested per page, so page 3 covers rows 11–15.
     */
    private int mPageSize = 5;
    private AbHttpUtil mAbHttpUtils;
    /**
     * Values for loadData's type argument: REFRESH replaces mList, LOADMORE appends to it.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;

    /**
     * Created once in initList and handed to the adapter, so it is changed in place and never
     * reassigned; notifyDataSetChanged is what makes the changes visible.
     */
    private List<MySponsorBean> mList;
    /**
     * Category from the "type" extra, defaulting to 0; it picks the title, the request's "type"
     * value and how each row's state is derived.
     */
    int currenttype;
    private Button btn_back;
    private LinearLayout llSearch1;
    private LinearLayout llSearch2;
    private EditText etSearch;
    private Button btnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_has_do);
        // Must be read before findView, which picks the title from it.
        currenttype=getIntent().getIntExtra("type",0);
        findViewById(R.id.sousuo).setVisibility(View.GONE);
        findView(); // 初始化ui
        initList(); // 初始化list
        listenList(); // 监听全部list的刷新回调
        loadData(REFRESH);
    }

    @Override
    protected void onResume() {
        // onResume also runs after onCreate, so page 1 is fetched again each time the screen comes
        // back to the front.
        loadData(REFRESH);
        super.onResume();
    }

    private void listenList() {
        mLvWaitApprovalFlow.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                loadData(REFRESH);
                // Called straight after loadData returns, not from the response listener.
                mLvWaitApprovalFlow.onRefreshComplete();
            }
        });
        mLvWaitApprovalFlow.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent and is not rolled back if the
                // request fails.
                mPageIndex++;
                loadData(LOADMORE);
                mLvWaitApprovalFlow.onLoadMoreComplete();
            }
        });
        mLvWaitApprovalFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has a header view, so the row index is position minus one; for example,
                // tapping the first data row gives position 1, which maps to mList.get(0).
                if (mLvWaitApprovalFlow.getHeaderViewsCount() > 0) {
                    Intent intent=new Intent(NewCarLoadList.this,WorkloadApproval.class);
                    Bundle bundle = new Bundle();
                    String msg=(String) tv_title.getText();
                    intent.putExtra("id",mList.get(position-1).getId());
                    intent.putExtra("type",currenttype);
                    // The cast succeeds at runtime only if MySponsorBean implements Serializable.
                    intent.putExtra("MySponsorBean", (Serializable) mList.get(position-1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /*** init List**/
    private void initList() {
        mList = new ArrayList<>();
        mAdapter = new MyWorkloadAdapter(this,mList);
        mLvWaitApprovalFlow.setAdapter(mAdapter);
    }

    /*** init UI**/
    private void findView() {
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        mLvWaitApprovalFlow = (CustomListView) findViewById(R.id.lv_waitapproval);
        btn_back=(Button)findViewById(R.id.btn_news_back);
        btn_back.setOnClickListener(this);
        llSearch1 = (LinearLayout) findViewById(R.id.ll_search1);
        llSearch2 = (LinearLayout) findViewById(R.id.ll_search2);
        etSearch = (EditText) findViewById(R.id.et_search);
        btnSearch = (Button) findViewById(R.id.btn_search);
        tv_title=(TextView)findViewById(R.id.Instrument_name);
        llSearch1.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        // The same mapping as loadData's "type" parameter, so the title text matches the category
        // sent to the server.
        if(currenttype==0){
            tv_title.setText("待审批");
        }else if(currenttype==1){
            tv_title.setText("已审批");
        }
        else if(currenttype==2){
            tv_title.setText("已发起");
        }else {
            tv_title.setText("已配合");
        }
    }

    /**
     **任务接口
     **@param type 加载类型，刷新0还是加载更多1
     **/
    private void loadData(int type) {
        // The dialog appears before the request; onStart changes the message on the same instance,
        // because showProgressDialog reuses an existing dialog.
        showProgressDialog(this,"正在加载",false);
        // Each branch below reads account from this result.
        UserBean userBean = Utils.readOAuth(this);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // A refresh always restarts from the first page, whatever the caller set.
        if (type == REFRESH) {
            mPageIndex = 1;
        }
        params.put("page", mPageIndex);//当前页数
        params.put("rows", mPageSize);//每页条数
        params.put("source", "android");
        // Every category sends the user account; only the "type" string differs.
        if(currenttype==0){
            params.put("type", "待审批");
            params.put("userAccount",userBean.account);
        }else  if(currenttype==1){
            params.put("type", "已审批");
            params.put("userAccount",userBean.account);
        } else  if(currenttype==2){
            params.put("type", "已发起");
            params.put("userAccount",userBean.account);
        }else {
            params.put("type", "已配合");
            params.put("userAccount",userBean.account);
        }
        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/loadWorkStatisticsDataList?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog(NewCarLoadList.this,"正在查询数据...",false);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                // A failed refresh drops the old rows from mList and tells the adapter.
                if (type == REFRESH) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // A failed load-more keeps the rows already shown; only a failed refresh empties
                // the list.
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // Clearing happens before parsing, so a refresh whose parsing fails part way
                // leaves only the rows parsed before the error.
                if (type == REFRESH) {
                    mList.clear();
                } else if (type == LOADMORE) {

                }
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Expects {"rtn":{"data":[...]}}. Each element needs userName,
                    // workMaintenance.workType, id, support and createTim.time, plus busState when
                    // the category is not 0. Any missing key throws, and the catch below handles
                    // it.
                    JSONObject obj = jsonObject.getJSONObject("rtn");
                    JSONArray jsonArray = obj.getJSONArray("data");
                    int a = jsonArray.length();
                    for (int i = 0; i < a; i++) {
                        JSONObject obj1 = jsonArray.getJSONObject(i);

                        MySponsorBean myapprovalitem = new MySponsorBean();
                        myapprovalitem.setApplyer(obj1.getString("userName"));
                        myapprovalitem.setFlowName(obj1.getJSONObject("workMaintenance").getString("workType"));
                        myapprovalitem.setId(obj1.getInt("id"));
                        Log.e("onSuccess22: ",myapprovalitem.getId()+"" );
                        myapprovalitem.setIsRead(obj1.getString("support"));
                        // Rows in the pending category always get state -2. Otherwise "已超时", "无效"
                        // and "审批不通过" give -1, "待审批" gives 0, "审批通过" gives 1, and any other text
                        // also gives -1.
                        if(currenttype==0){
                            myapprovalitem.setState(-2);
                        }else{
                            if(obj1.getString("busState").equals("已超时")||obj1.getString("busState").equals("无效")||obj1.getString("busState").equals("审批不通过")){
                                myapprovalitem.setState(-1);
                            }else if(obj1.getString("busState").equals("待审批")){
                                myapprovalitem.setState(0);
                            }else if(obj1.getString("busState").equals("审批通过")) {
                                myapprovalitem.setState(1);
                            }else{
                                myapprovalitem.setState(-1);
                            }
                        }
                        // createTim.time holds epoch milliseconds, formatted as a date in the
                        // device's default time zone.
                        myapprovalitem.setCreateTime(getDateToString(obj1.getJSONObject("createTim").getLong("time"), "yyyy-MM-dd"));
                        mList.add(myapprovalitem);
                    }
                    // After a refresh that returns no rows, the list is hidden and the no-data
                    // text is shown. A load-more that returns nothing leaves earlier rows in
                    // place, so the list stays visible.
                    if (null == mList || mList.size() == 0) {
                        mLvWaitApprovalFlow.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        mLvWaitApprovalFlow.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    System.out.println("catch--------" + e);
                    // Rows added before the parse error are still shown.
                    mAdapter.notifyDataSetChanged();
                    AbToastUtil.showToast(NewCarLoadList.this, "无法解析服务器返回数据");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_news_back:
                finish();
                break;
            // Tapping the collapsed search bar swaps it for the expanded one and raises the
            // keyboard.
            case R.id.ll_search1:
                showSoftInputView(etSearch);
                llSearch1.setVisibility(View.GONE);
                llSearch2.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_search:
                // A search hides the keyboard and reloads page 1.
                hideSoftInputView();
                loadData(REFRESH);
                break;
        }
    }

    /**强制隐藏输入法键盘**/
    public void hideSoftInputView(){
        InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skipped when the window's soft input mode is STATE_HIDDEN. A focused view is also
        // needed, because its window token identifies the keyboard to hide.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**强制显示键盘**/
    private void showSoftInputView(final View v) {
        v.requestFocus();
        // Posting with a zero delay runs the toggle on a later pass of the message queue, after
        // requestFocus has been handled.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager mInputMethodManager = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state, so it hides a keyboard that is
                // already showing.
                mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**相关操作弹框**/
    public void showProgressDialog(Context context, String progressDialogMessage, boolean isCancel) {
        // A single dialog is reused until cancelProgressDialog sets the field to null; the next
        // call then builds a new one from the given context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(progressDialogMessage);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default time zone; for example, 0
     * with "yyyy-MM-dd" gives "1970-01-01" when that zone is UTC.
     */
    public static String getDateToString(long time, String dateFormat) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
        return sf.format(d);
    }
}
