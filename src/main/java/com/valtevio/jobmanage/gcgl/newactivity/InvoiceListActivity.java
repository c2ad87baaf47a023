/*
 * Shows the signed-in user's approval tasks for one flow key, split into a pending tab and a
 * reviewed tab that each have their own backing list and InvoiceAdapter. Creation attaches both
 * adapters and loads the pending tab first. Switching tabs toggles the ListViews and underlines
 * and reloads a tab that was hidden. Every load posts the account, an audit state and the flow
 * key, turns the JSON reply into InvoiceList with Gson and replaces the rows of that tab. A tapped
 * row goes to InvoiceProcessActivity, and when that screen returns result code 2 the visible tab
 * reloads.
 */
package com.valtevio.jobmanage.gcgl.newactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.new_adapter.InvoiceAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.InvoiceList;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票申请列表查看
 */
public class InvoiceListActivity extends BaseActivity {

    public static final String PROJECTCHECKBEAN = "projectBean";

    @AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
    ListView lvUnDo;
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    ListView lvHasDo;

    @AbIocView(id = R.id.rl_undo, click = "unDoClick")
    RelativeLayout rlUnDo;
    @AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
    RelativeLayout rlHasDo;
    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;
    @AbIocView(id = R.id.Instrument_name)
    TextView titleTextView;
    @AbIocView(id = R.id.btn_Back, click = "backClick")
    Button btnBack;


    /**
     * Each adapter wraps the matching mList field. Callbacks edit the list and then notify through
     * these fields, so the fields must be set before a reply is processed.
     */
    private InvoiceAdapter mAdapter1;
    private InvoiceAdapter mAdapter2;

    /**
     * One lazily built loading dialog; dismissing it also nulls the field, so the next load
     * constructs a new dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Page counters; every reload path puts the index back to 1 first.
     */
    private int mPageSize1 = 10, mPageIndex1 = 1; // 未办
    private int mPageSize2 = 10, mPageIndex2 = 1; // 已办
    private final int REFRESH = 1, LOAD_MORE = 2;

    /**
     * Holds the most recent parsed reply for each tab and is replaced on every successful
     * response, null included.
     */
    private InvoiceList weiTask;
    private InvoiceList yiTask;

    /**
     * Passed to the adapters by reference. Click handlers read rows straight from them, so list
     * order has to match display order.
     */
    private List<InvoiceList.RtnBean.ListBean> mList1 = new ArrayList<>();
    private List<InvoiceList.RtnBean.ListBean> mList2 = new ArrayList<>();

    /**
     * Request code for the detail screen, which onActivityResult checks before it reloads.
     */
    private final int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_check);
        // Only the pending tab loads here; the reviewed list stays empty until its tab is
        // selected, or until update runs while that list is visible.
        initLv();
        titleTextView.setText("任务审批");
    }


    /**
     * 初始化LV（更新已办和未办的数据）
     */
    private void initLv() {
        initLvUnDo();
        initLvHasDo();
    }

    /**
     * 更新ListView的数据
     */
    public void update() {
        // 刷新未办
        if (lvUnDo.getVisibility() == View.VISIBLE) {
            // The reply replaces the list rather than extending it, so the page index is reset to
            // the first page to match.
            mPageIndex1 = 1;
            getUnDoData(1);
        }
        // 刷新已办
        if (lvHasDo.getVisibility() == View.VISIBLE) {
            mPageIndex2 = 1;
            getHasDoData(1);
        }
    }

    /**
     * 初始化lvUnDo
     */
    private void initLvUnDo() {
        // The request is sent before mAdapter1 is assigned, and the response handler relies on
        // that field, so the assignment must be done before the reply is handled.
        getUnDoData(1);
        mAdapter1 = new InvoiceAdapter(this, mList1);
        lvUnDo.setAdapter(mAdapter1);
    }


    /**
     * 初始化lvHasDo
     */
    private void initLvHasDo() {
        mAdapter2 = new InvoiceAdapter(this, mList2);
        lvHasDo.setAdapter(mAdapter2);
    }

    /**
     * 未办
     */
    public void unDoClick(View v) {
        // A reload happens only when this tab was hidden; tapping it again while it is shown does
        // nothing beyond reapplying the visibility.
        if (lvUnDo.getVisibility() == View.GONE) {
            mPageIndex1 = 1;
            getUnDoData(1);
        }
        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
    }

    /**
     * 获取未办数据
     */
    private void getUnDoData(int pageIndex) {
        // The loading dialog cannot be cancelled by the user; only the request callbacks close it.
        showProgressDialog(InvoiceListActivity.this, "正在加载", false);
        // Takes the account name from the stored login, and the server filters tasks by it.
        UserBean user = Utils.readOAuth(this);
        String account = user.account;
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        final AbRequestParams params = new AbRequestParams();
        params.put("userAccount", account);
        // Pending tasks are requested with audit state 待审核 (awaiting review); the reviewed tab
        // sends 已审核 (reviewed) with the same flow key.
        params.put("auditState", "待审核");
        params.put("flowKey", "kpsqlcp");
        String serverUri = "https://server.example/";
        LogDog.i("url=" + serverUri + "/TodoTerminalInterface/getTodoList?");
        // onSuccess and onFinish both call cancelProgressDialog; the first call dismisses the
        // dialog, and the second finds null and returns.
        mAbHttpUtil.post(serverUri + "/TodoTerminalInterface/getTodoList?", params, new AbStringHttpResponseListener() {

            //获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // Emptying the list before parsing means an unusable reply shows no rows instead
                // of rows from the previous load.
                mList1.clear();
                mAdapter1.notifyDataSetChanged();
                try {
                    LogDog.i("content=" + content);
                    Gson gson = new Gson();
                    // The response body is deserialised into InvoiceList; invalid JSON raises an
                    // exception, and the catch below handles it.
                    weiTask = gson.fromJson(content, new TypeToken<InvoiceList>() {
                    }.getType()
                    );
                    // A null reply or a null list shows the no-data toast and leaves the tab
                    // empty. A null getRtn instead throws inside the try and leads to the
                    // server-data error toast.
                    if (weiTask == null || weiTask.getRtn().getList() == null) {
                        Toast.makeText(InvoiceListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mList1.addAll(weiTask.getRtn().getList());
                    mAdapter1.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any parsing failure lands here; the tab stays cleared, and a generic
                    // server-data error message is shown.
                    e.printStackTrace();
                    LogDog.i("工程->工作量审核" + "=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                LogDog.i("onFinish=");
                cancelProgressDialog();
            }

            // A transport failure does not clear anything, so the tab keeps whatever rows it last
            // loaded; only the dialog closes.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
            }
        });

    }

    /**
     * 获取已办数据
     */
    private void getHasDoData(int pageIndex) {
        // Does what getUnDoData does for the reviewed tab, using mList2 and mAdapter2.
        showProgressDialog(InvoiceListActivity.this, "正在加载", false);
        UserBean user = Utils.readOAuth(this);
        String account = user.account;
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        final AbRequestParams params = new AbRequestParams();
        params.put("userAccount", account);
        params.put("auditState", "已审核");
        params.put("flowKey", "kpsqlcp");
        LogDog.i("account=" + account);
        String serverUri = "https://server.example/";
        LogDog.i("url=" + serverUri + "/TodoTerminalInterface/getTodoList?");
        mAbHttpUtil.post(serverUri + "/TodoTerminalInterface/getTodoList?", params, new AbStringHttpResponseListener() {
            //获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // The reviewed rows are removed before parsing, so a failed parse leaves this tab
                // empty.
                mList2.clear();
                mAdapter2.notifyDataSetChanged();
                try {
                    LogDog.i("content=" + content);
                    Gson gson = new Gson();
                    yiTask = gson.fromJson(content, new TypeToken<InvoiceList>() {
                    }.getType());

                    // Uses the same no-data rule as the pending tab: a null reply or null list
                    // gives a toast and an empty tab.
                    if (yiTask == null || yiTask.getRtn().getList() == null) {
                        Toast.makeText(InvoiceListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mList2.addAll(yiTask.getRtn().getList());
                    mAdapter2.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogDog.i("工程->工作量审核" + "=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                LogDog.i("onFinish=");
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
            }
        });

    }

    /**
     * 已办
     */
    public void hasDoClick(View v) {
        // Loads the reviewed tab only when it was hidden, then shows it with the second underline
        // and hides the pending one.
        if (lvHasDo.getVisibility() == View.GONE) {
            mPageIndex2 = 1;
            getHasDoData(1);
        }
        lvUnDo.setVisibility(View.GONE);
        lvHasDo.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
    }


    /**
     * 进度框
     */
    private void showProgressDialog(Context ctx, String message, boolean cancel) {
        // An existing dialog is reused so that loads never stack dialogs. The message and cancel
        // flags are applied again on every call.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(ctx);
        }
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * The null check makes repeated calls for one request harmless.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Opens a pending row in the detail screen with isProcess true and expects a result under
     * REQUESTCODE.
     */
    public void unDoItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Header rows shift ListView positions: with one header added, position 2 maps to
        // mList1.get(1), while with no headers the position is used as is.
        if (lvUnDo.getHeaderViewsCount() == 0) {
            InvoiceList.RtnBean.ListBean info = mList1.get(position);
            Intent intent = new Intent(this, InvoiceProcessActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("info", info);
            intent.putExtras(b);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);

        } else {
            InvoiceList.RtnBean.ListBean info = mList1.get(position - 1);
            Intent intent = new Intent(this, InvoiceProcessActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("info", info);
            intent.putExtras(b);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    /**
     * Opens a reviewed row the same way, but with isProcess false.
     */
    public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lvHasDo.getHeaderViewsCount() == 0) {
            InvoiceList.RtnBean.ListBean info = mList2.get(position);
            Bundle b = new Bundle();
            b.putSerializable("info", info);
            Intent intent = new Intent(this, InvoiceProcessActivity.class);
            intent.putExtras(b);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            InvoiceList.RtnBean.ListBean info = mList2.get(position - 1);
            Intent intent = new Intent(this, InvoiceProcessActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("info", info);
            intent.putExtras(b);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for result code 2 on this request; a cancelled detail screen, for example,
        // changes nothing here.
        if (requestCode == REQUESTCODE && resultCode == 2) {
            // 刷新数据
            LogDog.i("提交成功刷新数据");
            update();
        }
    }

    /**
     * 返回事件
     */
    public void backClick(View v) {
        // Ends this screen without setting a result.
        finish();
    }

}
