/*
 * Lists pending work orders page by page from the server and opens a detail screen for a tapped
 * project. getData posts the account and paging values, then parses a JSON array of orders, each
 * with a nested array of projects, into mList for the adapter. Refresh resets pageIndex to 1 and
 * clears the list on success; load-more advances pageIndex and appends. A failed request, or a
 * page that adds nothing because parsing failed, steps pageIndex back so the next load-more asks
 * for the same page again.
 */
package com.valtevio.jobmanage.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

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
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待办工单（待处理工单）
 */

public class OrderUndoActivity extends BaseActivity {

    @AbIocView(click = "btnBackClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(id = R.id.lv)
    CustomListView mListView;

    /**
     * Orders shown by the adapter; a successful refresh replaces them and load-more appends.
     */
    private ArrayList<OrderBean> mList = new ArrayList<OrderBean>();
    private OrderAdapter mAdapter;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_project_order_undo);
        initListView();
        getData(REFRESH);
    }

    public void btnBackClick(View view) {
        finish();
    }

    private void initListView() {
        mAdapter = new OrderAdapter(OrderUndoActivity.this, mList);
        mListView.setAdapter(mAdapter);
        // The detail screen receives only the tapped project under "info", not the order that
        // holds it.
        mAdapter.setmOrderProjectClickListener(new OrderAdapter.OrderProjectClickListener() {
            @Override
            public void onprojectClick(OrderBean info, ProjectBean projectInfo) {
                Intent intent = new Intent(OrderUndoActivity.this, OrderUndoDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", projectInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // 设置处理刷新和加载更多事件的监听器
        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(true);
        mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advancing before the request makes getData send the next page number; the
                // failure paths undo this step.
                pageIndex++;
                getData(LOAD_MORE);
                // The request runs asynchronously, so completion is signalled before its data
                // arrives; onSuccess updates the adapter later.
                mListView.onLoadMoreComplete();
            }
        });
        mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1.
                pageIndex = 1;
                getData(REFRESH);
                mListView.onRefreshComplete();
            }
        });
    }



    /**
     * Operation types for getData: REFRESH clears mList on success, LOAD_MORE keeps it.
     */
    private final int REFRESH = 0;
    private final int LOAD_MORE = 1;
    private int pageIndex = 1;
    private int pageSize = 10;

    private void getData(final int opeType) {
        showProgressDialog(OrderUndoActivity.this, "正在请求数据", false);
        AbHttpUtil instance = AbHttpUtil.getInstance(OrderUndoActivity.this);
        AbRequestParams p = new AbRequestParams();
        UserBean bean = Utils.readOAuth(OrderUndoActivity.this);
        p.put("account", bean.account);
        // pageIndex starts at 1 and changes only in the listeners and the failure paths below.
        p.put("pageIndex", pageIndex);
        p.put("pageSize", pageSize);
        p.put("user_account", bean.account);
        instance.post(Constants.URL_SERVER + "/GCZX/WorkoderController/NotCompletedOder", p, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                OrderUndoActivity.this.cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法加载");
                // Rolls back the load-more step, so a failed request for page 3 leaves pageIndex
                // at 2 and the next load-more retries page 3; page 1 is never stepped below.
                if (pageIndex > 1) pageIndex--;
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                OrderUndoActivity.this.cancelProgressDialog();
                if (opeType == REFRESH) {
                    // Clearing waits for a successful response, so a failed refresh keeps the old
                    // rows.
                    mList.clear();
                }
                // Row count before parsing, used to tell whether this page added anything.
                int shown = mList.size();
                try {
                    JSONArray array = new JSONArray(content);
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        OrderBean info = new OrderBean();
                        JSONObject jb = array.getJSONObject(i);
                        info.setTitle(jb.getString("orders"));
                        // The numeric id is stored as text in the content field, and each order
                        // starts with the same fixed status text.
                        info.setContnet(String.valueOf(jb.getInt("id")));
                        info.setStatus("展开");
                        //项目列表
                        JSONArray jsonArray = jb.getJSONArray("individapproval");
                        ArrayList<ProjectBean> list = new ArrayList<ProjectBean>();
                        int len = jsonArray.length();
                        for (int j = 0; j < len; j++) {
                            ProjectBean projectInfo = new ProjectBean();
                            JSONObject jb2 = jsonArray.getJSONObject(j);
                            projectInfo.setProjectName(jb2.getString("individitem"));
                            projectInfo.setProjectId(jb2.getString("individitemno"));
                            projectInfo.setStatus(jb2.getString("individapprovalstart"));
                            projectInfo.setStatus2(jb2.getInt("status"));
                            list.add(projectInfo);
                        }
                        info.setProjects(list);
                        mList.add(info);
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回异常");
                    // Steps back only when nothing was added, so a partly parsed page keeps its
                    // page number.
                    if (pageIndex > 1 && mList.size() == shown) pageIndex--;
                }
                // Runs after success and after a parse error, so rows added before a failure are
                // still shown.
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Reuses one dialog until cancelProgressDialog clears the field.
     */
    public void showProgressDialog(Context context, String message,
                                   boolean isCancelable) {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
