/*
 * Lists one day's work records for the account passed in as the "userAccount" extra, ten rows per
 * request, with pull-down refresh and pull-up paging. The server base is read from preferences
 * into the shared Constants.URL_SERVER before any request is made. initData reloads page 1 for the
 * date shown in dateView and replaces the list. onFooterLoad requests the next page and appends
 * it. The day buttons move checkDate by one day, update the label and reload. Tapping a row hands
 * that record to WorkRecordDetailActivity.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.ioc.AbIocView;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.adapter.WorkRecordAdapter;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.data.WorkRecordInfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工作记录列表数据.即根据人员搜索出来的这个人的所有工作记录列表
 */
public class WorkRecordListActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{

    @AbIocView(id = R.id.lv_ask_infos)
    ListView lvAskInfos;
    @AbIocView(click = "btnBackClick", id = R.id.btnBack)
    Button btnBack;
    private SharedPreferences mPref;
    private UserBean mUserBean;
    private String userAccount;
    private List<WorkRecordInfo> mlist;
    private WorkRecordAdapter adapter;
    /**
     * The last page loaded. initData resets it to 1, and onFooterLoad advances it only when a page
     * returns rows.
     */
    private int pageNo = 1;

    private DWApplication mApplication;
    private AbHttpUtil mAbHttpUtils;
    private ProgressDialog mProgressDialog;

    @AbIocView(id = R.id.mRefreshView)
    AbPullToRefreshView mAbPullToRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.work_record_list);
        // The account whose records are searched. It is sent as userAccount, while user_account
        // carries the account stored by Utils.readOAuth.
        userAccount = getIntent().getStringExtra("userAccount");
        mApplication = (DWApplication) this.getApplication();
        mUserBean = Utils.readOAuth(getApplicationContext());
        mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
        // Overwrites the global server base used by every screen that reads Constants.URL_SERVER,
        // including the detail screen's download and preview URLs. A stored "test_server" value
        // takes precedence over the built-in default.
        Constants.URL_SERVER = mPref.getString("test_server", "http://203.0.113.10:8088");

        mlist = new ArrayList<>();
        adapter = new WorkRecordAdapter(WorkRecordListActivity.this, mlist);
        lvAskInfos.setAdapter(adapter);
        lvAskInfos.setOnItemClickListener(new MyOnItemClickListener());
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // initDate must run first, because initData takes the date from dateView's text, not from
        // checkDate.
        initDate();
        //搜索任务记录
        initData();
    }

    /**
     * Epoch milliseconds of the selected day. It starts at the current moment, so it keeps that
     * time of day while the day buttons shift it.
     */
    private long checkDate = 0;
    @AbIocView(id = R.id.dateText)
    TextView dateView;
    @AbIocView(click = "dateleftBtnSignClick", id = R.id.dateleftBtn)
    Button dateLeftBtn;
    @AbIocView(click = "dateRightBtnSignClick", id = R.id.daterightBtn)
    Button dateRightBtn;
    private void initDate(){
        Date date = new Date();
        checkDate = date.getTime();
        String dateStr = getDateStr(date);
        dateView.setText(dateStr);
    }

    /**
     * 加载所选日期的工作记录
     */
    private void initData() {
        showProgress(false, "正在加载数据");
        pageNo = 1;
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", userAccount);
        // checkTime is the label's yyyy-MM-dd text, so the request always matches the date the
        // user sees.
        params.put("checkTime", dateView.getText().toString().trim());
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        // A 10-second timeout on the shared AbHttpUtil instance; onFooterLoad sets it again.
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/JobrecordController/loadAndSearch", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int arg0, String arg1, Throwable arg2) {
                        Log.d("######", "获取工作记录数据失败" + arg2.getMessage());
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ends the pull-down indicator whether the request succeeded or failed.
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onSuccess(int arg0, String arg1) {
                        List<WorkRecordInfo> mlistInfo = new ArrayList<>();
                        Log.d("######", "初始化下发工作记录数据返回数据" + arg1);
                        try {
                            Log.e("onSuccess: ", arg1);
                            JSONObject jsonObject = new JSONObject(arg1);
                            // A body without a "rows" array throws here. The outer catch swallows
                            // the exception, and the list below is still cleared, leaving it
                            // empty.
                            JSONArray jsonArray = jsonObject.getJSONArray("rows");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A row missing any of these fields is skipped on its own, so one
                                // bad row does not drop the rest of the page.
                                try {
                                    JSONObject obj = (JSONObject) jsonArray.get(i);
                                    WorkRecordInfo info = new WorkRecordInfo();
                                    info.setAddressRemark(obj.getString("addressRemark"));
                                    info.setDatatype(obj.getString("datatype"));
                                    info.setJobContent(obj.getString("jobContent"));
                                    info.setLatitude(obj.getString("latitude"));
                                    info.setLongitude(obj.getString("longitude"));
                                    info.setRecordNumber(obj.getString("recordNumber"));
                                    info.setRecordPeople(obj.getString("recordPeople"));
                                    info.setRecordTime(obj.getString("recordTime"));
                                    info.setTaskType(obj.getString("taskType"));
                                    info.setPicCatalogId(obj.getString("picCatalogId"));

                                    mlistInfo.add(info);
                                } catch (Exception e) {
                                    Log.d("#####", e.getMessage());
                                }
                            }

                        } catch (Exception c) {
                        }
                        // The list is replaced rather than appended to, because this request is
                        // always page 1.
                        mlist.clear();
                        mlist.addAll(mlistInfo);
                        adapter.notifyDataSetChanged();
                        mlistInfo.clear();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                });
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Clears the view at once so stale rows are not shown while page 1 reloads.
        mlist.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Sends the next page, size and checkTime. Returned rows are appended to the current list.
        AbRequestParams par = new AbRequestParams();
        par.put("userAccount", userAccount);
        par.put("checkTime", dateView.getText().toString().trim());
        // Asks for the page after the last one loaded. After the first load pageNo is 1, so page 2
        // is requested.
        par.put("pageNo", pageNo + 1);
        par.put("pageSize", 10);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        par.put("user_account", Utils.readOAuth(this).account);

        mAbHttpUtils.post(Constants.URL_SERVER + "/JobrecordController/loadAndSearch", par,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int arg0, String arg1, Throwable arg2) {
                        Log.d("######", "初始化下发数据失败" + arg2.getMessage());
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ends the pull-up indicator on success and on failure alike.
                        mAbPullToRefreshView.onFooterLoadFinish();
                    }

                    @Override
                    public void onSuccess(int arg0, String arg1) {
                        List<WorkRecordInfo> mlistInfo = new ArrayList<>();
                        Log.d("######", "初始化下发数据返回数据" + arg1);
                        try {
                            JSONObject jsonObject = new JSONObject(arg1);
                            JSONArray jsonArray = jsonObject.getJSONArray("rows");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject obj = (JSONObject) jsonArray.get(i);
                                    WorkRecordInfo info = new WorkRecordInfo();
                                    info.setAddressRemark(obj.getString("addressRemark"));
                                    info.setDatatype(obj.getString("datatype"));
                                    info.setJobContent(obj.getString("jobContent"));
                                    info.setLatitude(obj.getString("latitude"));
                                    info.setLongitude(obj.getString("longitude"));
                                    // Unlike initData, rows here must also carry integer pageNo
                                    // and pageSize fields. A row without them is skipped.
                                    info.setPageNo(obj.getInt("pageNo"));
                                    info.setPageSize(obj.getInt("pageSize"));
                                    info.setRecordNumber(obj.getString("recordNumber"));
                                    info.setRecordPeople(obj.getString("recordPeople"));
                                    info.setRecordTime(obj.getString("recordTime"));
                                    info.setTaskType(obj.getString("taskType"));
                                    info.setPicCatalogId(obj.getString("picCatalogId"));
                                    mlistInfo.add(info);
                                } catch (Exception e) {
                                }
                            }

                        } catch (Exception c) {
                        }
                        int ss = mlistInfo.size();
                        // The counter advances only when rows came back. An empty page leaves it
                        // unchanged, so the next pull asks for the same page again. If page 2
                        // returns rows, pageNo becomes 2 and the next pull asks for 3.
                        if (ss > 0) {
                            pageNo++;
                        }
                        mlist.addAll(mlistInfo);
                        adapter.notifyDataSetChanged();
                        mlistInfo.clear();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                });
    }

    /**
     * Keeps one dialog. A second call while it is showing does nothing, and flag controls both
     * back-key and outside-touch cancelling.
     */
    private void showProgress(boolean flag, String mes) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(this);
        if (mProgressDialog.isShowing())
            return;
        mProgressDialog.setCancelable(flag);
        mProgressDialog.setCanceledOnTouchOutside(flag);
        mProgressDialog.setMessage(mes);
        mProgressDialog.show();
    }

    class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 启动WorkRecordDetailActivity，将该条记录传递过去
            Intent intent = new Intent(WorkRecordListActivity.this, WorkRecordDetailActivity.class);
            Bundle bundle = new Bundle();
            // The adapter was built over this same list, so position indexes the tapped record.
            // WorkRecordDetailActivity reads it under the key "info".
            bundle.putSerializable("info", (Serializable) mlist.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void btnBackClick(@SuppressWarnings("unused") View view) {
        finish();
    }

    /**
     * Clears the rows and reloads page 1 for the date currently shown.
     */
    public void searchData(@SuppressWarnings("unused") View view) {
        mlist.clear();
        initData();
    }

    public void dateleftBtnSignClick(View view){
        // 24*3600*1000 is 86,400,000 ms, which is one day and fits in an int. Stepping back has no
        // lower limit.
        Date date = new Date(new Date(checkDate).getTime()-24*3600*1000);
        checkDate = date.getTime();
        String dateStr = getDateStr(date);
        dateView.setText(dateStr);
        initData();
    }
    public void dateRightBtnSignClick(View view){
        Date date = new Date(new Date(checkDate).getTime()+24*3600*1000);
        // Steps forward only if the new time is still before now. Because checkDate started at the
        // current moment, the label can never pass today. From yesterday the step is taken; from
        // today it would land tomorrow and is ignored.
        if(date.getTime()<(new Date().getTime())){
            checkDate = date.getTime();
            String dateStr = getDateStr(date);
            dateView.setText(dateStr);
            initData();
        }
    }

    /**
     * Formats in the device's default time zone. The result is both the label text and the
     * checkTime value sent to the server.
     */
    public String getDateStr(Date date){
        SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd");
        return dateformat.format(date);
    }
}
