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
import com.valtevio.jobmanage.gcgl.new_adapter.CompactAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.CompactList;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 子合同审批列表
 */
public class CompactListActivity extends BaseActivity {

    /**
     * The click and itemClick attributes name handler methods of this class as strings, so
     * renaming backClick, unDoClick, hasDoClick, unDoItemClick or hasDoItemClick requires changing
     * these annotations too.
     */
    @AbIocView(id = R.id.Instrument_name)
    TextView titleTextView;
    @AbIocView(click = "backClick", id = R.id.back)
    Button btnBack;
    @AbIocView(click = "unDoClick", id = R.id.rl_undo)
    RelativeLayout rlUnDo;
    @AbIocView(click = "hasDoClick", id = R.id.rl_has_do)
    RelativeLayout rlHasDo;
    @AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
    ListView lvUnDo;
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    ListView lvHasDo;
    /**
     * vLine1 and vLine2 mark the selected tab; the click handlers keep exactly one of them
     * visible, matching the list that is shown.
     */
    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;

    /**
     * Shared by both fetches; cancelProgressDialog sets it back to null, so each
     * showProgressDialog after a dismissal builds a new dialog.
     */
    private ProgressDialog mProgressDialog;
    private final int REFRESH = 1;
    private final int LOAD_MORE = 2;
    private int mPageSize1 = 10;
    private int mPageIndex1 = 1;
    private CompactList weiTask, yiTask;
    /**
     * These two lists are the backing data of mAdapter1 and mAdapter2, so they are only cleared
     * and refilled in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<CompactList.RtnBean.SubconsBean> mList1 = new ArrayList<>();
    private List<CompactList.RtnBean.SubconsBean> mList2 = new ArrayList<>();
    private CompactAdapter mAdapter1, mAdapter2;
    public static final String PROJECTCHECKBEAN = "projectBean";
    private int mPageSize2 = 10;
    private int mPageIndex2 = 1;
    /**
     * Shared by both item clicks, so onActivityResult cannot tell which list launched the detail
     * screen and relies on update to pick the visible one.
     */
    private final int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_check);
        // The pending list is fetched here straight away, while the audited list only gets its
        // empty adapter and is loaded later by hasDoClick or update.
        initLv();
        titleTextView.setText("子合同审批");
    }

    private void initLv() {
        initLvUnDo();
        initLvHasDo();
    }

    /**
     * Reloads from page 1 whichever list is currently visible; if both were visible both would be
     * refetched, and if neither, nothing happens.
     */
    public void update() {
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
        // The request is started before mAdapter1 is assigned, and the success callback calls
        // mAdapter1.notifyDataSetChanged, so this relies on the callback running after this method
        // returns.
        getUnDoData(REFRESH);
        mAdapter1 = new CompactAdapter(this, mList1);
        lvUnDo.setAdapter(mAdapter1);
    }

    private void initLvHasDo() {
        mAdapter2 = new CompactAdapter(this, mList2);
        lvHasDo.setAdapter(mAdapter2);
    }

    public void unDoClick(View view) {
        // Refetches only when switching from the other tab; tapping the already visible tab does
        // nothing but reapply the same visibilities.
        if (lvUnDo.getVisibility() == View.GONE) {
            mPageIndex1 = 1;
            getUnDoData(REFRESH);
        }
        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
    }

    // 获取待审核列表
    private void getUnDoData(int direaction) {
        // Not cancelable by the user, so the dialog stays until onSuccess, onFailure or onFinish
        // dismisses it.
        showProgressDialog(this, "正在加载", false);
        UserBean bean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The account comes from the stored login via Utils.readOAuth; auditState chooses pending
        // items here versus audited items in getHasDoData, and the flowKey is the same in both.
        params.put("userAccount", bean.account);
        params.put("auditState", "待审核");
        params.put("flowKey", "zhtsqh");
        LogDog.i("url=https://es.example//TodoTerminalInterface/getTodoList?");
        mAbHttpUtil.post("https://es.example//TodoTerminalInterface/getTodoList?", params,
                new AbStringHttpResponseListener() {


                    @Override
                    public void onStart() {
                        // 获取数据开始.
                    }

                    @Override
                    public void onFinish() {
                        // 结束.
                        LogDog.i("onFinish=");
                        // Also reached after onSuccess or onFailure have already dismissed the
                        // dialog; the null check in cancelProgressDialog makes this second call do
                        // nothing.
                        cancelProgressDialog();

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // 获取数据成功.
                        cancelProgressDialog();
                        // Clearing and notifying before parsing means an empty reply or a parse
                        // error leaves the list blank rather than showing the previous results.
                        mList1.clear();
                        mAdapter1.notifyDataSetChanged();

                        try {
                            LogDog.i("content=" + content);
                            Gson gson = new Gson();
                            weiTask = gson.fromJson(content, new TypeToken<CompactList>() {
                            }.getType());
                            // A reply whose rtn is missing throws a NullPointerException on
                            // getRtn(), which the catch below turns into the server-data toast
                            // instead of the no-data toast.
                            if (weiTask == null || weiTask.getRtn().getSubcons() == null) {
                                Toast.makeText(CompactListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            mList1.addAll(weiTask.getRtn().getSubcons());
                            mAdapter1.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogDog.i("工程->工作量审核=" + e.getLocalizedMessage());
                            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                        }
                    }

                    // Only logs and hides the dialog; the list is not cleared here, so it keeps
                    // whatever the last successful fetch put in it.
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // 失败，打印常日志.
                        LogDog.e("statusCode=" + statusCode);
                        LogDog.e("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());
                        cancelProgressDialog();
                    }
                });

    }

    // 获取已审核列表
    private void getHasDoData(int direaction) {
        // Same flow as getUnDoData, but fills mList2 and mAdapter2 and stores the parsed reply in
        // yiTask.
        showProgressDialog(this, "正在加载", false);
        UserBean bean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", bean.account);
        params.put("auditState", "已审核");
        params.put("flowKey", "zhtsqh");
        LogDog.i("account=" + bean.account);
        LogDog.i("url=https://es.example//TodoTerminalInterface/getTodoList?");
        mAbHttpUtil.post("https://es.example//TodoTerminalInterface/getTodoList?", params,
                new AbStringHttpResponseListener() {


                    @Override
                    public void onStart() {
                        // 获取数据开始.
                    }

                    @Override
                    public void onFinish() {
                        // 结束.
                        LogDog.i("onFinish=");
                        cancelProgressDialog();

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // 获取数据成功.
                        cancelProgressDialog();
                        mList2.clear();
                        mAdapter2.notifyDataSetChanged();

                        try {
                            LogDog.i("content=" + content);
                            Gson gson = new Gson();
                            yiTask = gson.fromJson(content, new TypeToken<CompactList>() {
                            }.getType());
                            if (yiTask == null || yiTask.getRtn().getSubcons() == null) {
                                Toast.makeText(CompactListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            mList2.addAll(yiTask.getRtn().getSubcons());
                            mAdapter2.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                            LogDog.i("工程->工作量审核=" + e.getLocalizedMessage());
                            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // 失败，打印常日志.
                        LogDog.e("statusCode=" + statusCode);
                        LogDog.e("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());
                        cancelProgressDialog();
                    }
                });

    }

    public void hasDoClick(View view) {
        // Mirrors unDoClick: a fetch happens only when the audited list was hidden.
        if (lvHasDo.getVisibility() == View.GONE) {
            mPageIndex2 = 1;
            getHasDoData(REFRESH);
        }
        lvUnDo.setVisibility(View.GONE);
        lvHasDo.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
    }

    private void showProgressDialog(Context context, String message, boolean cancelable) {
        // Reuses the current dialog if one exists, updating its message and cancelability instead
        // of stacking a second dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Dropping the reference lets the next showProgressDialog create a fresh dialog bound
            // to the given context.
            mProgressDialog = null;
        }
    }

    /**
     * 列表有头部视图时，position 需减去头部占用的一位
     */
    public void unDoItemClick(AdapterView<?> parent, View view, int position,
                              long id) {
        // Example: with one header view, tapping position 3 opens mList1.get(2). Pending items are
        // sent with isProcess true, audited ones in hasDoItemClick with false; both use
        // REQUESTCODE so their results reach onActivityResult.
        if (lvUnDo.getHeaderViewsCount() == 0) {
            CompactList.RtnBean.SubconsBean task = mList1.get(position);
            Intent intent = new Intent(this, CompactProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", task);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            CompactList.RtnBean.SubconsBean task = mList1.get(position - 1);
            Intent intent = new Intent(this, CompactProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", task);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2 from the detail screen triggers a reload; any other result, including
        // a plain back press, leaves the lists as they are.
        if (requestCode == REQUESTCODE && resultCode == 2) {
            LogDog.i("提交成功刷新数据");
            update();
        }
    }

    public void hasDoItemClick(AdapterView<?> parent, View view, int position,
                               long id) {

        // Same header adjustment as unDoItemClick, but reads from mList2 and passes isProcess
        // false.
        if (lvHasDo.getHeaderViewsCount() == 0) {
            CompactList.RtnBean.SubconsBean task = mList2.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", task);
            Intent intent = new Intent(this, CompactProcessActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);

        } else {
            CompactList.RtnBean.SubconsBean task = mList2.get(position - 1);
            Intent intent = new Intent(this, CompactProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", task);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        }

    }

    public void backClick(View view) {
        // Just closes the screen; no result is set for whatever started it.
        finish();
    }

}
