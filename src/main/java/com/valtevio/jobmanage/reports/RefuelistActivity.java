/*
 * Shows a paged list of refuel records fetched from the server for the department, date range and
 * oil type passed in the launching intent. onCreate binds the views, then init reads the filters
 * and calls loadData. loadData posts those filters with a fromIndex/toIndex window of ten rows and
 * the user account. On success the rows are parsed into beans and appended to the shared list; a
 * request with fromIndex 0 clears the list first. Pulling down resets the window to 0–10, pulling
 * up advances it by ten, and rollBackWindow undoes that advance when a page fails or comes back
 * empty.
 */
package com.valtevio.jobmanage.reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.RefuelAdapter;
import com.valtevio.jobmanage.data.RefuelBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefuelistActivity extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private ListView listView;
    private Button btn_back;
    /**
     * Row window sent with each request; both ends move together in steps of ten, e.g. 0–10, then
     * 10–20 after one footer load.
     */
    private int fromIndex = 0, toIndex = 10;//分页参数
    private AbHttpUtil mAbHttpUtils;
    private String deptName, startTime, endTime, oilNo;
    private ProgressDialog mProgressDialog;
    private RefuelAdapter adapter;
    private AbPullToRefreshView refreshView;
    /**
     * Accumulates every loaded page and is handed to the adapter, so appending here is what grows
     * the visible list.
     */
    private List<RefuelBean> list = new ArrayList<RefuelBean>();
    private TextView txt_point;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuelist);
        findView();
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        // Must run after the views are bound and mAbHttpUtils is set, because loadData uses both.
        init();
    }

    private void init() {//获取传入数据并初始化查询
        // Without an intent no query is sent and the list stays empty.
        if (getIntent() != null) {
            deptName = getIntent().getStringExtra("deptName");
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");
            oilNo = getIntent().getStringExtra("oilNo");
            loadData();
        }
    }

    private void loadData() {//数据加载
        AbRequestParams params = new AbRequestParams();
        params.put("deptName", deptName);
        // Empty date strings are left out of the request rather than sent as blank values.
        if (startTime.length() > 0)
            params.put("startTime", startTime);
        if (endTime.length() > 0)
            params.put("endTime", endTime);
        // When oilNo still equals the placeholder prompt text, no oil type filter is posted.
        if(!oilNo.equals("请选择"))
            params.put("oilNo", oilNo);
        params.put("fromIndex", fromIndex);
        params.put("toIndex", toIndex);
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtils.post("https://api.example/" + Constants.URL_REFUEL_QUERY, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                // Not cancelable, so the user cannot dismiss the dialog while the request is
                // running.
                showProgressDialog(RefuelistActivity.this, "正在查询...", false);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(RefuelistActivity.this, content);
                // Restores the window so the next footer load asks for the same page again.
                rollBackWindow();
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = new JSONObject(content);
                    JSONArray rows = obj.getJSONArray("rows");
                    int count = rows.length();
                    if (count > 0) {
                        // Only a first-page result replaces the list and hides the hint text;
                        // later pages append to it.
                        if (fromIndex == 0) {
                            list.clear();
                            txt_point.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < count; i++) {
                            JSONObject row = rows.getJSONObject(i);
                            RefuelBean bean = new RefuelBean();
                            bean.setCompanyname(row.getString("companyname"));//公司
                            bean.setDeptname(row.getString("deptname"));//班组
                            bean.setLicensePlateNumber(row.getString("licensePlateNumber"));//车牌号
                            bean.setOilNo(row.getString("oilNo"));//油品种类
                            bean.setOilNum(row.getString("oilNum"));//加油次数
                            bean.setOilSum(row.getString("oilSum"));//加油总量
                            bean.setTotalOilAmount(row.getString("totalOilAmount"));//加油金额
                            list.add(bean);
                        }
                        // The first result creates the adapter; later results pass it the same
                        // list and refresh the view.
                        if (adapter == null) {
                            adapter = new RefuelAdapter(RefuelistActivity.this, list);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page is reported and the advanced window is undone.
                        AbToastUtil.showToast(RefuelistActivity.this, "未获取到数据");
                        rollBackWindow();
                    }
                } catch (JSONException e) {
                    // A parse error only shows a toast; the window is not rolled back in this
                    // path.
                    AbToastUtil.showToast(RefuelistActivity.this, "未知错误!");
                    e.printStackTrace();
                }
                // Reached after both the data path and the JSON error path, so the dialog closes
                // either way.
                cancelProgressDialog();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * At fromIndex 0 there is nothing to undo; otherwise, e.g., 10–20 goes back to 0–10.
     */
    private void rollBackWindow() {
        if (fromIndex > 0) {
            fromIndex -= 10;
            toIndex -= 10;
        }
    }

    private void findView() {//控件绑定
        btn_back = (Button) findViewById(R.id.btn_refuel_back);
        refreshView = (AbPullToRefreshView) findViewById(R.id.AbView);
        listView = (ListView) findViewById(R.id.list_refuel);
        // The adapter is still null here; it is created when the first rows arrive.
        listView.setAdapter(adapter);
        txt_point = (TextView) findViewById(R.id.txt_points);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterLoadListener(this);
        btn_back.setOnClickListener(this);
    }

    //按钮点击
    public void onClick(View v) {
        if (v.getId() == btn_back.getId())
            finish();
    }

    //上拉刷新
    public void onFooterLoad(AbPullToRefreshView view) {
        // Checks the total list size, not the last page size: after one full page of 10 rows the
        // next request asks for 10–20.
        if(list.size() >= 10){
            fromIndex += 10;
            toIndex += 10;
            loadData();
        }
        // The footer spinner is stopped right away; the request result arrives later through the
        // listener.
        refreshView.onFooterLoadFinish();
    }

    //下拉刷新
    public void onHeaderRefresh(AbPullToRefreshView view) {
        fromIndex = 0;
        toIndex = 10;
        loadData();
        // As with the footer, the header spinner ends before the response comes back.
        refreshView.onHeaderRefreshFinish();
    }

    //进度框
    public void showProgressDialog(Context context, String message, boolean flag) {
        // cancelProgressDialog sets the field to null, so each query builds a fresh dialog here.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(flag);
        mProgressDialog.setCanceledOnTouchOutside(flag);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    //进度框关闭
    public void cancelProgressDialog() {
        // The null check lets this run more than once without error.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
