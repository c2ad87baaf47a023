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
import com.valtevio.jobmanage.gcgl.new_adapter.CostAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.ConstList;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成本确认审批
 */
public class CostListActivity extends BaseActivity {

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
     * Adapters over mList1 and mList2. The network callbacks change those lists in place and then
     * call notifyDataSetChanged on these fields, so the fields must be assigned before any
     * response is handled.
     */
    private CostAdapter mAdapter1;
    private CostAdapter mAdapter2;

    /**
     * A single loading dialog shared by both fetches. It is created lazily, then dismissed and set
     * back to null, so each load after a dismissal builds a fresh one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Paging state for each list; every refresh path resets the index to 1 before it refetches.
     */
    private int mPageSize1 = 10, mPageIndex1 = 1; // 未办
    private int mPageSize2 = 10, mPageIndex2 = 1; // 已办
    private final int REFRESH = 1, LOAD_MORE = 2;

    /**
     * Last parsed response for each list. Every successful reply overwrites it, and it becomes
     * null when the reply parses to nothing.
     */
    private ConstList weiTask;
    private ConstList yiTask;

    /**
     * Backing lists handed to the adapters by reference. Item clicks index into them directly, so
     * their order must match the rows shown.
     */
    private List<ConstList.RtnBean.ListBean> mList1 = new ArrayList<>();
    private List<ConstList.RtnBean.ListBean> mList2 = new ArrayList<>();

    /**
     * Request code for the detail screen; onActivityResult refreshes only when a result comes back
     * under this code.
     */
    private final int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_check);
        // Only the pending list fetches here. The reviewed list stays empty until its tab is
        // opened, or until update runs while it is visible.
        initLv();
        titleTextView.setText("成本确认审批");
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
            // The success callback clears the list instead of appending to it, so the index goes
            // back to the first page to match the replaced contents.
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
        // The request starts before the adapter exists, and the callback uses mAdapter1, so the
        // assignment below must be done before the reply is handled.
        getUnDoData(1);
        mAdapter1 = new CostAdapter(this, mList1);
        lvUnDo.setAdapter(mAdapter1);
    }


    /**
     * 初始化lvHasDo
     */
    private void initLvHasDo() {
        mAdapter2 = new CostAdapter(this, mList2);
        lvHasDo.setAdapter(mAdapter2);
    }

    /**
     * 未办
     */
    public void unDoClick(View v) {
        // Reloads only when switching over from the other tab, so tapping the tab that is already
        // active keeps the current rows and sends no second request.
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
        // The dialog is shown non-cancelable, so back or an outside touch cannot close it; it
        // closes only through cancelProgressDialog in the callbacks.
        showProgressDialog(CostListActivity.this, "正在加载", false);
        // Reads the stored login to get the account name that the server filters tasks by.
        UserBean user = Utils.readOAuth(this);
        String account = user.account;
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        final AbRequestParams params = new AbRequestParams();
        params.put("userAccount", account);
        // The pending list asks for the audit state 待审核 (awaiting review); getHasDoData sends 已审核
        // (reviewed) with the same flow key.
        params.put("auditState", "待审核");
        params.put("flowKey", "cbqrsplcx");
        String serverUri = "https://server.example/";
        LogDog.i("url=" + serverUri + "/TodoTerminalInterface/getTodoList?");
        // Results arrive through the listener below. onSuccess and onFinish both close the dialog,
        // and the null check in cancelProgressDialog turns the second call into a no-op.
        mAbHttpUtil.post(serverUri + "/TodoTerminalInterface/getTodoList?", params, new AbStringHttpResponseListener() {

            //获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // Clearing and notifying before parsing means a bad or empty reply leaves an empty
                // list instead of the previous rows.
                mList1.clear();
                mAdapter1.notifyDataSetChanged();
                try {
                    LogDog.i("content=" + content);
                    Gson gson = new Gson();
                    // Gson maps the whole JSON body onto ConstList; a malformed body throws, and
                    // the catch below handles it.
                    weiTask = gson.fromJson(content, new TypeToken<ConstList>() {
                    }.getType()
                    );
                    // A null result or a missing list counts as no data: a short toast appears and
                    // the list stays empty. If getRtn itself returns null, the call chain throws,
                    // and the catch shows the server-data error toast instead.
                    if (weiTask == null || weiTask.getRtn().getList() == null) {
                        Toast.makeText(CostListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mList1.addAll(weiTask.getRtn().getList());
                    mAdapter1.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any parse or mapping failure ends here: the user sees a generic server-data
                    // error, and the list stays cleared.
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

            // A failed request leaves the list untouched, so rows from the last successful load
            // stay on screen; only the dialog is closed.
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
        // Follows the same steps as getUnDoData, but it requests reviewed tasks and fills mList2
        // through mAdapter2.
        showProgressDialog(CostListActivity.this, "正在加载", false);
        UserBean user = Utils.readOAuth(this);
        String account = user.account;
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        final AbRequestParams params = new AbRequestParams();
        params.put("userAccount", account);
        params.put("auditState", "已审核");
        params.put("flowKey", "cbqrsplcx");
        LogDog.i("account=" + account);
        String serverUri = "https://server.example/";
        LogDog.i("url=" + serverUri + "/TodoTerminalInterface/getTodoList?");
        mAbHttpUtil.post(serverUri + "/TodoTerminalInterface/getTodoList?", params, new AbStringHttpResponseListener() {
            //获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                // Clears the reviewed rows before parsing, so a failed parse shows an empty list
                // rather than stale entries.
                cancelProgressDialog();
                mList2.clear();
                mAdapter2.notifyDataSetChanged();
                try {
                    LogDog.i("content=" + content);
                    Gson gson = new Gson();
                    yiTask = gson.fromJson(content, new TypeToken<ConstList>() {
                    }.getType());

                    if (yiTask == null || yiTask.getRtn().getList() == null) {
                        Toast.makeText(CostListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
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
        // Fetches reviewed tasks only when this tab was hidden. It then shows its list and the
        // second underline and hides the pending ones.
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
        // Reuses an existing dialog so repeated loads do not stack dialogs. The message and cancel
        // flags are set again on every call.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(ctx);
        }
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Dismisses and drops the dialog; the null guard lets both onSuccess and onFinish call it for
     * one request.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * Opens the detail screen for a pending row with isProcess true and waits for its result under
     * REQUESTCODE.
     */
    public void unDoItemClick(AdapterView<?> parent, View view, int position, long id) {

        // ListView positions count header rows, so with a header the data index is one less: with
        // one header, tapping position 3 opens mList1.get(2).
        if (lvUnDo.getHeaderViewsCount() == 0) {
            ConstList.RtnBean.ListBean info = mList1.get(position);
            Intent intent = new Intent(this, CostProcessActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("info", info);
            intent.putExtras(b);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);

        } else {
            ConstList.RtnBean.ListBean info = mList1.get(position - 1);
            Intent intent = new Intent(this, CostProcessActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("info", info);
            intent.putExtras(b);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    /**
     * Opens a reviewed row the same way, but with isProcess false, so the detail screen gets the
     * other value of the mode flag.
     */
    public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lvHasDo.getHeaderViewsCount() == 0) {
            ConstList.RtnBean.ListBean info = mList2.get(position);
            Bundle b = new Bundle();
            b.putSerializable("info", info);
            Intent intent = new Intent(this, CostProcessActivity.class);
            intent.putExtras(b);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            ConstList.RtnBean.ListBean info = mList2.get(position - 1);
            Intent intent = new Intent(this, CostProcessActivity.class);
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
        // Only result code 2 for this request triggers a reload; any other result, such as a
        // cancel from backing out, leaves both lists as they are.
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
        // Closes this screen without setting a result.
        finish();
    }

}
