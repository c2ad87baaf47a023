/*
 * Shows two lists of revenue-confirmation approval items for the signed-in user, pending and
 * already reviewed, switched by two tab rows with an underline view each. Each list is filled by
 * posting the user's account, an audit state and a fixed flow key to the same to-do endpoint, then
 * parsing the JSON reply into RevenueList with Gson. Each list is an ArrayList shared with its
 * RevenueAdapter, so the response handlers change it in place and only notify the adapter. Tapping
 * a row opens RevenueProcessActivity for that item. A result code of 2 from that screen reloads
 * whichever list is visible.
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
import com.valtevio.jobmanage.gcgl.new_adapter.RevenueAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.RevenueList;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RevenueListActivity extends BaseActivity {
    /**
     * Views are bound by AbIocView id, and the click and itemClick attributes name the methods
     * below that receive events, so renaming those methods breaks the wiring.
     */
    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;
    @AbIocView(id = R.id.Instrument_name)
    TextView titleTextView;
    @AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
    ListView lvUnDo;
    /**
     * Wraps mList1 itself, so getUnDoData's handler refreshes the rows by clearing and refilling
     * mList1, then calling notifyDataSetChanged.
     */
    private RevenueAdapter mAdapter1;

    private int mPageSize1 = 10;
    /**
     * Reset to 1 before every pending-list fetch and passed to getUnDoData as its mode argument.
     */
    private int mPageIndex1 = 1;
    private int mPageSize2 = 10;
    private int mPageIndex2 = 1;
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    ListView lvHasDo;
    private RevenueAdapter mAdapter2;
    @AbIocView(id = R.id.rl_undo, click = "unDoClick")
    RelativeLayout rlUnDo;
    @AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
    RelativeLayout rlHasDo;

    private final int REFRESH = 1;
    private final int LOAD_MORE = 2;

    /**
     * mList1 holds the pending items and mList2 the reviewed ones, and item clicks index straight
     * into them.
     */
    private List<RevenueList.RtnBean.ListBean> mList1 = new ArrayList<>();
    private List<RevenueList.RtnBean.ListBean> mList2 = new ArrayList<>();
    @AbIocView(id = R.id.btn_back, click = "backClick")
    Button btnBack;


    /**
     * One dialog serves both fetches: cancelProgressDialog dismisses it and sets it to null, so
     * the next showProgressDialog builds a fresh one.
     */
    private ProgressDialog mProgressDialog;

    public static final String PROJECTCHECKBEAN = "projectBean";
    /**
     * Request code for both detail launches, matched in onActivityResult.
     */
    private final int REQUESTCODE = 1;
    /**
     * Last parsed pending-list response; yiTask holds the last reviewed-list response.
     */
    private RevenueList weiTask;
    private RevenueList yiTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_check);
        initLv();

        titleTextView.setText("收入确认审批");
    }


    private void initLv() {
        initLvUnDo();
        initLvHasDo();
    }

    public void update() {
        // Reloads from page 1 only the list that is currently visible. Since the tab handlers keep
        // one list GONE, normally one request is sent.
        if (lvUnDo.getVisibility() == View.VISIBLE) {
            mPageIndex1 = 1;
            getUnDoData(mPageIndex1);
        }
        if (lvHasDo.getVisibility() == View.VISIBLE) {
            mPageIndex2 = 1;
            getHasDoData(mPageIndex2);
        }
    }

    private void initLvUnDo() {
        // Only the pending list is fetched at startup. The reviewed list gets its adapter but
        // stays empty until hasDoClick or update loads it.
        getUnDoData(mPageIndex1);
        mAdapter1 = new RevenueAdapter(this, mList1);
        lvUnDo.setAdapter(mAdapter1);
    }

    private void initLvHasDo() {
        mAdapter2 = new RevenueAdapter(this, mList2);
        lvHasDo.setAdapter(mAdapter2);
    }


    public void unDoClick(View view) {
        // Fetches only when switching in from the other tab, so tapping the tab already shown does
        // not reload it.
        if (lvUnDo.getVisibility() == View.GONE) {
            mPageIndex1 = 1;
            getUnDoData(mPageIndex1);
        }
        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);
        // The underline views mark the active tab and are toggled in step with the lists.
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
    }

    //待办
    private void getUnDoData(final int mode) {
        // Non-cancelable, so the user cannot dismiss the dialog by back or an outside touch while
        // the request runs.
        showProgressDialog(this, "正在加载", false);

        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams(); // 请求参数
        params.put("userAccount", userBean.account);
        // The audit state and flow key pick which items the shared endpoint returns. getHasDoData
        // sends the same key with the reviewed state.
        params.put("auditState", "待审核");
        params.put("flowKey", "srqrsplci");
        LogDog.i("url=https://oa.example//TodoTerminalInterface/getTodoList?");
        mAbHttpUtil.post("https://oa.example//TodoTerminalInterface/getTodoList?", params,
                new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // The old rows are cleared and the adapter notified before parsing, so a
                        // failed or empty reply leaves an empty list rather than stale rows.
                        cancelProgressDialog();
                        mList1.clear();
                        mAdapter1.notifyDataSetChanged();
                        try {
                            LogDog.i("content=" + content);
                            Gson gson = new Gson();
                            weiTask = gson.fromJson(content, new TypeToken<RevenueList>() {
                            }.getType());
                            // Gson returns null for empty content, which shows the no-data toast.
                            // A null getRtn() would instead throw a NullPointerException and reach
                            // the catch below.
                            if (weiTask == null || weiTask.getRtn().getList() == null) {
                                Toast.makeText(RevenueListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            } else {
                                mList1.addAll(weiTask.getRtn().getList());
                                mAdapter1.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Any parse or access error ends here: it is logged and the user sees
                            // a server-data-error toast, with mList1 left empty.
                            e.printStackTrace();
                            LogDog.i("工程->工作量审核=" + e.getLocalizedMessage());

                            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        LogDog.i("onFinish=");
                        // Also dismisses the dialog. Because cancelProgressDialog checks for null,
                        // calling it again after onSuccess or onFailure does nothing.
                        cancelProgressDialog();
                    }

                    // 获取数据失败会调用这里
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        LogDog.e("statusCode=" + statusCode);
                        LogDog.e("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());
                        // On failure only logs, and the list keeps whatever it held before this
                        // request.
                        cancelProgressDialog();
                    }
                });
    }
    private void getHasDoData(final int mode) {
        // Mirrors getUnDoData with the reviewed audit state, filling mList2 and mAdapter2 and
        // storing the parsed reply in yiTask.
        showProgressDialog(this, "正在加载", false);

        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams(); // 请求参数
        params.put("userAccount", userBean.account);
        params.put("auditState", "已审核");
        params.put("flowKey", "srqrsplci");
        LogDog.i("account="+userBean.account);
        LogDog.i("url=https://oa.example//TodoTerminalInterface/getTodoList?");
        mAbHttpUtil.post("https://oa.example//TodoTerminalInterface/getTodoList?", params,
                new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        mList2.clear();
                        mAdapter2.notifyDataSetChanged();
                        try {
                            LogDog.i("content=" + content);
                            Gson gson = new Gson();
                            yiTask = gson.fromJson(content, new TypeToken<RevenueList>() {
                            }.getType());
                            if (yiTask == null || yiTask.getRtn().getList() == null) {
                                Toast.makeText(RevenueListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            } else {
                                mList2.addAll(yiTask.getRtn().getList());
                                mAdapter2.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogDog.i("工程->工作量审核=" + e.getLocalizedMessage());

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

                    // 获取数据失败会调用这里
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        LogDog.e("statusCode=" + statusCode);
                        LogDog.e("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());
                        cancelProgressDialog();
                    }
                });
    }
    public void hasDoClick(View view) {
        // Fetches only when the reviewed list was hidden, then shows it and hides the pending list
        // and its underline.
        if (lvHasDo.getVisibility() == View.GONE) {
            mPageIndex2 = 1;
            getHasDoData(mPageIndex2);
        }
        lvUnDo.setVisibility(View.GONE);
        lvHasDo.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出Loading对话框
     */
    private void showProgressDialog(Context context, String msg,
                                    boolean cancelable) {

        // Reuses a dialog that is still open; otherwise creates one for the given context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }

        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 取消Loading对话框
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    public void unDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows. With headers present the code subtracts one, e.g.
        // position 3 with one header reads mList1 index 2.
        if (lvUnDo.getHeaderViewsCount() == 0) {
            RevenueList.RtnBean.ListBean bean = mList1.get(position);
            Intent intent = new Intent(this, RevenueProcessActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("info", bean);
            intent.putExtras(mBundle);
            // true marks the item as still awaiting action, so the detail screen can treat it as
            // processable. hasDoItemClick passes false.
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            RevenueList.RtnBean.ListBean bean = mList1.get(position - 1);
            Intent intent = new Intent(this, RevenueProcessActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("info", bean);
            intent.putExtras(mBundle);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lvHasDo.getHeaderViewsCount() == 0) {

            // Same lookup as unDoItemClick but on mList2, launching the detail screen with
            // isProcess false.
            RevenueList.RtnBean.ListBean bean = mList2.get(position);

            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);
            Intent intent = new Intent(this, RevenueProcessActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            RevenueList.RtnBean.ListBean bean = mList2.get(position - 1);
            Intent intent = new Intent(this, RevenueProcessActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("info", bean);
            intent.putExtras(mBundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from a detail screen triggers a reload; any other result leaves the
        // lists as they are.
        if (requestCode == REQUESTCODE && resultCode == 2) {
            LogDog.i("提交成功刷新数据");
            update();
        }
    }

    public void backClick(View view) {
        // Closes the screen without passing any result.
        finish();
    }
}
