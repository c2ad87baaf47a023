/*
 * Shows the signed-in user's workload-approval tasks in two tabbed lists: items still awaiting
 * audit and items already audited. Each tab has its own backing list and adapter. Both tabs load
 * from the same to-do endpoint with the same flowKey, and differ only in the auditState they send.
 * onCreate loads the pending tab. A tab tap reloads only when that tab was hidden. Tapping a row
 * opens WorkloadProcessActivity with that record and an isProcess flag. A result code of 2 from
 * that screen calls update, which reloads whichever list is visible. Both requests share one
 * progress dialog field.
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
import com.valtevio.jobmanage.gcgl.new_adapter.WorkloadAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.WorkloadList;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

//描述：工作量审核列表


public class WorkloadListActivity extends BaseActivity {

    public static final String PROJECTCHECKBEAN = "projectBean";

    /**
     * The annotation binds this view from the layout and names unDoItemClick, whose signature
     * matches an item-click callback, as its row handler.
     */
    @AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
    ListView lvUnDo;
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    ListView lvHasDo;
    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;
    @AbIocView(id = R.id.Instrument_name)
    TextView titleTextView;
    /**
     * Tapping this tab area runs unDoClick; the matching rl_has_do area runs hasDoClick.
     */
    @AbIocView(id = R.id.rl_undo, click = "unDoClick")
    RelativeLayout rlUnDo;
    @AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
    RelativeLayout rlHasDo;
    @AbIocView(click = "backClick", id = R.id.back_button)
    Button btnBack;

    /**
     * Held only while a request is in flight; cancelProgressDialog nulls it so the next show
     * builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;
    private WorkloadAdapter mAdapter1;
    private WorkloadAdapter mAdapter2;
    /**
     * Last parsed responses for the pending and done tabs, replaced on every successful load.
     */
    private WorkloadList weiTask;
    private WorkloadList yiTask;
    private int mPageSize1 = 10; // 分页大小
    private int mPageIndex1 = 1; // 当前页数
    private int mPageSize2 = 10; // 分页大小
    private int mPageIndex2 = 1; // 当前页数
    private final int REFRESH = 0x001;
    private final int LOAD_MORE = 0x002;
    /**
     * The adapters are built over these same list objects, and responses clear and refill them in
     * place before notifying, so the fields are never reassigned.
     */
    private List<WorkloadList.RtnBean.ListBean> mList1 = new ArrayList<>();
    private List<WorkloadList.RtnBean.ListBean> mList2 = new ArrayList<>();

    /**
     * Matched in onActivityResult so that only results from WorkloadProcessActivity trigger a
     * refresh.
     */
    private final int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initLv, because initLv attaches adapters to the list views.
        this.setContentView(R.layout.activity_works_check);

        initLv();

        titleTextView.setText("工作量审批");
    }

    private void initLv() {
        initLvUnDo();
        initLvHasDo();
    }

    /**
     * Reloads only the visible tab and resets its page index to 1; a hidden tab is reloaded later
     * by its own click handler.
     */
    public void update(){
        if (lvUnDo.getVisibility() == View.VISIBLE) {
            mPageIndex1 = 1;
            getUnDoData(REFRESH);
        }
        if (lvHasDo.getVisibility() == View.VISIBLE) {
            mPageIndex2 = 1;
            getHasDoData(REFRESH);
        }
    }

    private void initLvUnDo() {
        // Only the pending tab is fetched at startup; the done list stays empty until hasDoClick
        // first shows it.
        getUnDoData(REFRESH);

        mAdapter1 = new WorkloadAdapter(this, mList1);
        lvUnDo.setAdapter(mAdapter1);
    }

    private void initLvHasDo() {
        mAdapter2 = new WorkloadAdapter(this, mList2);
        lvHasDo.setAdapter(mAdapter2);
    }

    /**
     * The fetch runs only when the pending list was GONE, so tapping the tab that is already
     * active does not reload it. vLine1 and vLine2 mark the selected tab.
     */
    public void unDoClick(View view) {
        if (lvUnDo.getVisibility() == View.GONE) {
            mPageIndex1 = 1;
            getUnDoData(REFRESH);
        }
        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
    }

    /**
     * 获取待办，刷新还是加载更多
     */
    private void getUnDoData(final int action) {
        // The dialog cannot be dismissed by the user; onSuccess, onFailure and onFinish each close
        // it, and the null check in cancelProgressDialog makes repeat calls harmless.
        showProgressDialog(this, "正在加载", false);
        final UserBean oAuth = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The account stored by Utils.readOAuth identifies the user; the auditState value "待审核"
        // selects tasks not yet audited.
        params.put("userAccount", oAuth.account);
        params.put("auditState", "待审核");
        params.put("flowKey", "gzlshd");
        String mPath = "https://es.jobserver.example//TodoTerminalInterface/getTodoList?";
        LogDog.i("url=" + "https://es.jobserver.example//TodoTerminalInterface/getTodoList?");
        mAbHttpUtil.post(mPath, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // The old rows are cleared before parsing, so a failed or empty response leaves
                // the tab blank rather than showing stale rows.
                mList1.clear();
                mAdapter1.notifyDataSetChanged();
                try {
                    LogDog.i("content=" + content);
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which the null check below handles with
                    // a "暂无数据" toast.
                    weiTask = gson.fromJson(content,
                            new TypeToken<WorkloadList>() {
                            }.getType());
                    // For example, {"rtn":{}} has a null list, so it shows "暂无数据". A body with no
                    // rtn at all makes getRtn() return null, which throws here and is caught below
                    // with the server-error toast.
                    if (weiTask!=null&&weiTask.getRtn().getList()!=null) {
                        mList1.addAll(weiTask.getRtn().getList());
                        mAdapter1.notifyDataSetChanged();
                    }else Toast.makeText(WorkloadListActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogDog.i("工程->工作量审核=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure the list keeps its previous rows, because nothing is cleared on this
                // path.
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());

                cancelProgressDialog();
            }

            @Override
            public void onFinish() {
                LogDog.i("onFinish=");
                // This runs after success or failure; the dialog may already be gone, which the
                // null check tolerates.
                cancelProgressDialog();
            }
        });

    }

    /**
     * 获取已办，刷新还是加载更多
     */
    private void getHasDoData(final int action) {
        showProgressDialog(this, "正在加载", false);
        UserBean oAuth = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", oAuth.account);
        // Same request as getUnDoData except for auditState "已审核", which selects tasks already
        // audited.
        params.put("auditState", "已审核");
        params.put("flowKey", "gzlshd");
        String mPath = "https://es.jobserver.example//TodoTerminalInterface/getTodoList?";
        LogDog.i("account=" + oAuth.account);
        LogDog.i("url=" + "https://es.jobserver.example//TodoTerminalInterface/getTodoList?");
        mAbHttpUtil.post(mPath, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {

                cancelProgressDialog();
                // Same clear, parse and refill flow as the pending tab, applied to mList2 and
                // mAdapter2.
                mList2.clear();
                mAdapter2.notifyDataSetChanged();
                try {
                    LogDog.i("content=" + content);
                    Gson gson = new Gson();
                    yiTask = gson.fromJson(content,
                            new TypeToken<WorkloadList>() {
                            }.getType());
                    // As in the pending tab, a missing list shows "暂无数据", and a missing rtn is
                    // caught below.
                    if (yiTask!=null&&yiTask.getRtn().getList()!=null) {
                        mList2.addAll(yiTask.getRtn().getList());
                        mAdapter2.notifyDataSetChanged();
                    }else Toast.makeText(WorkloadListActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogDog.i("工程->工作量审核=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());

                cancelProgressDialog();
            }

            @Override
            public void onFinish() {
                LogDog.i("onFinish=");
                cancelProgressDialog();
            }
        });

    }

    /**
     * Mirror of unDoClick: loads the done tab only when it was hidden, then swaps list and
     * underline visibility.
     */
    public void hasDoClick(View view) {
        if (lvHasDo.getVisibility() == View.GONE) {
            mPageIndex2 = 1;
            getHasDoData(REFRESH);
        }
        lvUnDo.setVisibility(View.GONE);
        lvHasDo.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
    }

    /**
     * An open dialog is reused and only its message and cancel flags are updated; canCancel
     * controls both back-press and outside-touch dismissal.
     */
    private void showProgressDialog(Context context, String message,
                                    boolean canCancel) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(canCancel);
        mProgressDialog.setCanceledOnTouchOutside(canCancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    /**
     * ListView positions count header rows. With a header, position 1 maps to mList1 index 0. Only
     * one is subtracted, which matches a single header.
     */
    public void unDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lvUnDo.getHeaderViewsCount() == 0) {
            WorkloadList.RtnBean.ListBean infoBean = mList1.get(position);
            Intent intent = new Intent(this, WorkloadProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", infoBean);
            intent.putExtras(bundle);
            // isProcess is true for pending items; hasDoItemClick passes false for audited ones.
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            WorkloadList.RtnBean.ListBean infoBean = mList1.get(position - 1);
            Intent intent = new Intent(this, WorkloadProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", infoBean);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        }


    }

    public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        //已办任务跳转
        if (lvHasDo.getHeaderViewsCount() == 0) {
            WorkloadList.RtnBean.ListBean infoBean = mList2.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", infoBean);
            Intent intent = new Intent(this, WorkloadProcessActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            WorkloadList.RtnBean.ListBean infoBean = mList2.get(position - 1);
            Intent intent = new Intent(this, WorkloadProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", infoBean);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 triggers a reload; any other result from the process screen leaves
        // both lists as they are.
        if (requestCode == REQUESTCODE && resultCode == 2) {        //提交成功更新数据
            LogDog.i("提交成功刷新数据");
            update();
        }
    }

    public void backClick(View view) {
        finish();
    }
}
