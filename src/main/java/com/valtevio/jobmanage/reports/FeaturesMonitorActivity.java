/*
 * Shows a paged list of function-usage log records for filters handed over by the launching
 * screen, fetched ten rows at a time from the server. onCreate reads the signed-in user and wires
 * the views and pull listeners, then init copies the filters from the intent and requests page 1.
 * A pull-down resets pageNo to 1 and reloads, while a pull-up asks for the next page only while
 * pageNo is below the pageCount the server last reported. Each successful response appends parsed
 * LoggerBean rows to the one list the adapter shows, clearing it first when the page is 1, and
 * failed requests step pageNo back so the same page is asked for again.
 */
package com.valtevio.jobmanage.reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.valtevio.jobmanage.adapter.FeaturesMonitorAdapter;
import com.valtevio.jobmanage.data.LoggerBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能使用监测
 *
 */
public class FeaturesMonitorActivity extends BaseActivity implements
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private Button btn_motion_back; // 返回

    private AbPullToRefreshView refreshView; // 刷新控件

    private ListView list_left_monitor; // left

    private TextView tv_prompt; // 提示框

    /**
     * Sent to the server as the "flag" parameter; init sets it to 1 and nothing here changes it
     * afterwards.
     */
    private int flag = 1; // 判断传过去的值

    private String startTime;

    private String endTime;

    private String operatFunModule;

    private String deptName;

    private String name;

    private int systemType = 1;

    /**
     * Holds the bundle's "systemType" entry and is what loadDate sends as the systemType
     * parameter.
     */
    private String operatintPoint;

    private UserBean user; // 用户信息

    /**
     * Backing list shared with the adapter: page 1 responses replace its contents and later pages
     * append to it, so it holds every row loaded since the last refresh.
     */
    private List<LoggerBean> list = new ArrayList<LoggerBean>();

    /**
     * One-based page to request next; onFooterLoad raises it before calling loadDate, and the
     * failure paths lower it again so a retry asks for the same page.
     */
    private int pageNo = 1;

    private Context mContext;

    private AbHttpUtil mAbHttpUtil;

    /**
     * Total pages from the server's allPageCount; stays 0 until a response with rows arrives, so
     * pull-up loading does nothing before the first rows are shown.
     */
    private int pageCount;

    private FeaturesMonitorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_features_monitor);
        mContext = this;
        // The user must be read before init, because loadDate sends user.account; findView must
        // also run first, since the response handlers touch the list and prompt views.
        user = Utils.readOAuth(this);
        findView();
        init();
    }

    private void init() {
        Intent it = getIntent();
        if(it != null){
            // Filter values come from the "bund" bundle; its "module" entry is sent as
            // operatfunmodule and its "deptName" entry as department.
            Bundle data = it.getBundleExtra("bund");
            startTime = data.getString("startTime");
            endTime = data.getString("endTime");
            operatFunModule = data.getString("module");
            deptName = data.getString("deptName");
            name = data.getString("name");
            operatintPoint = data.getString("systemType");
            flag = 1;
            loadDate();
        }
    }


    private void findView() {
        refreshView = (AbPullToRefreshView) findViewById(R.id.myrefreshView);
        list_left_monitor = (ListView) this.findViewById(R.id.list_left_monitor);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        btn_motion_back = (Button) findViewById(R.id.btn_motion_back);

        // Routes pull-down gestures to onHeaderRefresh and pull-up gestures to onFooterLoad.
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterLoadListener(this);

        btn_motion_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadDate() {
        mAbHttpUtil = AbHttpUtil.getInstance(mContext);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", user.account);
        params.put("systemType", operatintPoint);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("operatfunmodule", operatFunModule);  // 功能点
        params.put("department", deptName); // 部门
        // Uses whatever page the caller left in pageNo, so callers set it before calling.
        params.put("pageNo", pageNo); // 页码
        params.put("flag", flag);
        params.put("username", name); // 名字
        // Page size is fixed at 10 rows, and the server's pageCount is counted in pages of this
        // size.
        params.put("pageSize", 10); // 每页条数

        mAbHttpUtil
                .post(Constants.URL_SERVER + "/FunctionEmployRecordAction/allMobilResultToMonitor",
                        params, new AbStringHttpResponseListener() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                // Row count before this response, used in the catch block to tell
                                // whether parsing added any rows for this page.
                                int shown = list.size();
                                try {
                                    JSONObject jsonObject = new JSONObject(content);
                                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                                    int len = jsonArray.length();
                                    // A first-page response replaces the list instead of appending
                                    // to it, which is how a pull-down refresh drops the old rows.
                                    if (pageNo == 1) {
                                        list.clear();
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    if (len > 0) {
                                        tv_prompt.setVisibility(View.GONE);
                                        for (int i = 0; i < len; i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            // allPageCount is read from the outer object on every
                                            // row and is the same value each time; pageCount is
                                            // only updated when the response has at least one row.
                                            String allPageCount = jsonObject.getString("allPageCount");
                                            pageCount = Integer.parseInt(allPageCount);// 总页数
                                            LoggerBean bean = new LoggerBean();
                                            bean.setDeptname(object.getString("deptName"));
                                            bean.setTimeQuantum(object.getString("timequantum"));
                                            bean.setOperatFunName(object.getString("operatFunName"));
                                            bean.setFunctionOpera(object.getString("functionOpera"));
                                            bean.setOperatFunModule(object.getString("operatFunModule"));
                                            bean.setOperatstaff(object.getString("operatstaff"));
                                            bean.setOperatstaffname(object.getString("operatstaffname"));
                                            bean.setOnedepartment(object.getString("onedepartment"));
                                            bean.setTwodepartment(object.getString("twodepartment"));
                                            bean.setThreedepartment(object.getString("threedepartment"));
                                            bean.setFourdepartment(object.getString("fourdepartment"));
                                            bean.setFlag(object.getInt("flag"));
                                            list.add(bean);
                                        }
                                        // The adapter is built on the first response with rows and
                                        // reused after that with the same list, so later pages
                                        // only need a data-change notice.
                                        if (adapter == null) {
                                            adapter = new FeaturesMonitorAdapter(list, mContext);
                                            list_left_monitor.setAdapter(adapter);
                                        } else {
                                            adapter.setList(list);
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // The prompt appears only when list holds no rows, so
                                        // an empty later page keeps the rows already loaded on
                                        // screen.
                                        if( list.isEmpty()){
                                            tv_prompt.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Reached when the body is not JSON or a row lacks a key; rows
                                    // parsed before the failing one stay in the list.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The page is rolled back only if nothing was appended. For
                                    // example, if page 3 fails on its first row, the list size
                                    // still equals shown, pageNo goes from 3 to 2, and the next
                                    // pull-up requests page 3 again.
                                    if (pageNo > 1 && list.size() == shown) {
                                        pageNo -= 1;
                                    }
                                    if( list.isEmpty()){
                                        tv_prompt.setVisibility(View.VISIBLE);
                                    }
                                    LogDog.e("功能使用报表="+e.getLocalizedMessage());
                                    AbToastUtil.showToast(mContext, "有一个未知错误!");
                                }
                                // The parsed branch and the failed branch both end here, so the
                                // progress dialog is dismissed once per response.
                                cancelProgressDialog();
                            }

                            @Override
                            public void onFailure(int statusCode,
                                                  String content, Throwable error) {
                                // Undoes the increment made in onFooterLoad so the next pull-up
                                // requests the failed page again; page 1 is never lowered.
                                if (pageNo > 1) {
                                    pageNo -= 1;
                                }
                                if( list.isEmpty()){
                                    tv_prompt.setVisibility(View.VISIBLE);
                                }
                                LogDog.i("功能使用报表 statusCode="+statusCode+",content="+content);
                                AbToastUtil.showToast(mContext, "连接服务器出错!");
                                cancelProgressDialog();
                            }

                            @Override
                            public void onFinish() {
                            }
                        });

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // With pageCount 3 and pageNo 3 no request is made; before any rows arrive pageCount is 0,
        // so this is always skipped.
        if (pageNo < pageCount) {
            pageNo += 1;
            loadDate();
        }
        // Ends the footer animation right after the request is issued, or at once when no request
        // is sent.
        refreshView.onFooterLoadFinish();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to page 1 makes onSuccess clear the list before adding the fresh rows.
        pageNo = 1;
        loadDate();
        refreshView.onHeaderRefreshFinish();
    }

    /**
     * Null whenever no dialog is shown; cancelProgressDialog nulls it, so the next show builds a
     * new dialog.
     */
    private ProgressDialog mProgressDialog;

    /**
     * 显示进度对话框
     */
    public void showProgressDialog(Context mContext, String msg, boolean canceledOnTouch) {

        // Reuses an open dialog and only updates its message; canceledOnTouch controls both
        // back-key cancel and outside-touch cancel.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }

        mProgressDialog.setCancelable(canceledOnTouch);
        mProgressDialog.setCanceledOnTouchOutside(canceledOnTouch);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();

    }

    /**
     * Does nothing when no dialog exists, so the response handlers can call it whether or not one
     * was shown.
     */
    public void cancelProgressDialog() {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

}
