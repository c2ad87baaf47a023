/*
 * Runs a two-tab approval screen for payment workflow items: one list of items still awaiting
 * audit and one of items already audited. Both tabs post the stored account, a fixed flowKey and a
 * tab-specific auditState to the getTodoList endpoint. The JSON reply is parsed with Gson into
 * PaymentList, and its rows replace the tab's backing list before the adapter is notified. A
 * single progress dialog covers whichever fetch is running. Tapping a row opens
 * PaymentProcessActivity, and a returned result code of 2 refreshes whichever tab is showing.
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
import com.valtevio.jobmanage.gcgl.new_adapter.PaymentAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.PaymentList;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PaymentListActivity extends BaseActivity {

    /**
     * Views are bound by id, and the click and itemClick strings must match handler method names
     * below, or taps reach no handler.
     */
    @AbIocView(id = R.id.rl_undo, click = "unDoClick")
    RelativeLayout rlUnDo;
    @AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
    RelativeLayout rlHasDo;
    @AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
    ListView lvUnDo;
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    ListView lvHasDo;
    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;

    /**
     * Most recent parsed reply per tab, replaced on each successful fetch; the activity copies
     * only its row list into mList1 or mList2.
     */
    private PaymentList weiTask;
    private PaymentList yiTask;

    @AbIocView(id = R.id.Instrument_name)
    TextView titleTextView;


    /**
     * Per-tab page size and index; each fetch path sets the index back to 1 before calling the
     * fetch method.
     */
    private int mPageSize1 = 10;
    private int mPageIndex1 = 1;
    private int mPageSize2 = 10;
    private int mPageIndex2 = 1;

    @AbIocView(id = R.id.btn_back,click ="backClick")
    Button btnBack;

    private final int REFRESH = 1;

    private final int LOAD_MORE = 2;

    /**
     * 选中的项目信息
     */
    public static final String PROJECTCHECKBEAN = "projectBean";


    /**
     * Pending-tab rows; this field is never reassigned, since fetches clear and refill it and then
     * notify mAdapter1.
     */
    private List<PaymentList.RtnBean.ListBean> mList1 = new ArrayList<>();

    private PaymentAdapter mAdapter1;

    private List<PaymentList.RtnBean.ListBean> mList2 = new ArrayList<>();

    private PaymentAdapter mAdapter2;

    /**
     * Matched in onActivityResult together with result code 2 before any reload happens.
     */
    private final int REQUESTCODE = 1;

    /**
     * Shared by both tabs; set to null on dismissal so the next show creates a new dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_check);
        // Creates both adapters and loads only the pending tab; the audited tab waits for its own
        // fetch trigger.
        initLv();
        titleTextView.setText("付款审批");
    }


    private void initLv() {
        initLvUnDo();
        initLvHasDo();
    }


    //刷新
    public void update() {
        // Each visible list is reloaded from page index 1; a hidden list is skipped until its tab
        // click makes it visible.
        if (lvUnDo.getVisibility() == View.VISIBLE) {
            mPageIndex1 = 1;
            getUnDoData(mPageIndex1);
        }
        if (lvHasDo.getVisibility() == View.VISIBLE) {
            mPageIndex2 = 1;
            getHasDoData(mPageIndex2);
        }

    }

    /**
     * 初始化待办未完成 listview
     */
    private void initLvUnDo() {

        // mAdapter1 is assigned only after this request starts, and the reply handler notifies it,
        // so it must be set before the reply is delivered.
        getUnDoData(mPageIndex1);
        mAdapter1 = new PaymentAdapter(this, mList1);
        lvUnDo.setAdapter(mAdapter1);

    }

    /**
     * 初始化已办已完成 listview
     */
    private void initLvHasDo() {
        // No request is made here; mList2 stays empty until hasDoClick or update fetches it.
        mAdapter2 = new PaymentAdapter(this, mList2);
        lvHasDo.setAdapter(mAdapter2);

    }


    public void unDoClick(View v) {
        // A reload happens only on switching from the hidden pending list; re-tapping the visible
        // tab just reapplies the same visibility.
        if (lvUnDo.getVisibility() == View.GONE) {
            mPageIndex1 = 1;
            getUnDoData(mPageIndex1);
        }
        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
    }

    //请求未完成任务
    private void getUnDoData(int pageIndex) {
        // Shown as non-cancelable, so only the response callbacks close it.
        showProgressDialog(this, "正在加载", false);

        UserBean bean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", bean.account);
        // The two fetch methods differ only in this auditState value; account and flowKey are the
        // same for both tabs.
        params.put("auditState", "待审核");
        params.put("flowKey", "skhtsqp");

        LogDog.i("url=https://tasks.example//TodoTerminalInterface/getTodoList?");

        mAbHttpUtil.post("https://tasks.example//TodoTerminalInterface/getTodoList?", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // onFinish also cancels the dialog; the second of the two calls sees a null field
                // and returns at once.
                cancelProgressDialog();
                // Clearing before parsing means a bad or empty reply shows an empty tab, never
                // rows from an earlier load.
                mList1.clear();
                mAdapter1.notifyDataSetChanged();
                try {
                    LogDog.i("content=" + content);
                    Gson gson = new Gson();
                    weiTask = gson.fromJson(content,
                            new TypeToken<PaymentList>() {
                            }.getType());
                    // A null result or null row list gives the no-data toast with an empty tab; a
                    // null rtn object raises an exception that the catch reports as bad server
                    // data.
                    if (weiTask == null || weiTask.getRtn().getList() == null) {
                        Toast.makeText(PaymentListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mList1.addAll(weiTask.getRtn().getList());
                    mAdapter1.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogDog.i("工程->工作量审核=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(PaymentListActivity.this.getApplicationContext(), "服务器返回数据异常");
                }

            }

            @Override
            public void onFinish() {
                LogDog.i("onFinish=");
                cancelProgressDialog();
            }

            // A failed request leaves the previous rows on screen, because only onSuccess clears
            // the list.
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
            }

            @Override
            public void onStart() {
            }


        });
    }

    private void getHasDoData(int pageIndex) {
        // Mirrors getUnDoData for audited items, storing the parsed reply in yiTask and its rows
        // in mList2.
        showProgressDialog(this, "正在加载", false);
        UserBean bean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", bean.account);
        params.put("auditState", "已审核");
        params.put("flowKey", "skhtsqp");

        LogDog.i("account=" + bean.account);
        LogDog.i("url=https://tasks.example//TodoTerminalInterface/getTodoList?");

        mAbHttpUtil.post("https://tasks.example//TodoTerminalInterface/getTodoList?", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                mList2.clear();
                mAdapter2.notifyDataSetChanged();
                try {
                    LogDog.i("content=" + content);
                    Gson gson = new Gson();
                    yiTask = gson.fromJson(content, new TypeToken<PaymentList>() {
                    }.getType());
                    if (yiTask == null || yiTask.getRtn().getList() == null) {
                        Toast.makeText(PaymentListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mList2.addAll(yiTask.getRtn().getList());
                    mAdapter2.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogDog.i("工程->工作量审核=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(PaymentListActivity.this.getApplicationContext(),
                            "服务器返回数据异常");
                }
            }

            @Override
            public void onFinish() {
                LogDog.i("onFinish=");
                cancelProgressDialog();

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
            }

            @Override
            public void onStart() {
            }


        });
    }


    public void hasDoClick(View v) {
        // A fetch runs only when the audited list was hidden; then this list and its underline are
        // shown and the pending pair hidden.
        if (lvHasDo.getVisibility() == View.GONE) {
            mPageIndex2 = 1;
            getHasDoData(mPageIndex2);
        }
        lvUnDo.setVisibility(View.GONE);
        lvHasDo.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
    }


    private void showProgressDialog(Context context, String message,
                                    boolean cancelable) {
        // If a dialog already exists it is updated in place, so overlapping fetches share one
        // dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }


    private void cancelProgressDialog() {
        // Safe to call repeatedly from onSuccess, onFailure and onFinish; later calls find null
        // and skip.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }


    public void unDoItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        PaymentList.RtnBean.ListBean info;
        // pos includes header views, so with one header the first data row arrives as pos 1 and
        // maps to index 0. Both branches pass the row as the serializable extra info and isProcess
        // true.
        if (lvUnDo.getHeaderViewsCount() == 0) {
            info = mList1.get(pos);
            Intent intent = new Intent(this, PaymentProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            info = mList1.get(pos-1);
            Intent intent = new Intent(this, PaymentProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        }

    }

    public void hasDoItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        PaymentList.RtnBean.ListBean info;
        // Mirrors the pending-tab handler with the same header offset, but passes isProcess false
        // for audited rows.
        if (lvHasDo.getHeaderViewsCount() == 0) {
            info = mList2.get(pos);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);

            Intent intent = new Intent(this, PaymentProcessActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            info = mList2.get(pos-1);
            Intent intent = new Intent(this, PaymentProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The detail screen must return result code 2 for the visible tab to reload; other
        // results, such as a back press, change nothing.
        if (requestCode == REQUESTCODE && resultCode == 2) {
            LogDog.i("提交成功刷新数据");
            update();
        }

    }

   // 返回
    public void backClick(View v){

        // Ends the activity without setting a result.
        finish();
    }

}
