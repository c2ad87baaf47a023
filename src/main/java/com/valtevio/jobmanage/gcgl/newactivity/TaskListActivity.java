/*
 * Shows two lists of task approval items for the signed-in user, pending and already reviewed,
 * switched by two tab rows with underline views. Both lists come from the same to-do endpoint: the
 * user's account, an audit state and a fixed flow key are posted, and the JSON reply is parsed
 * into TaskList with Gson. Each list is an ArrayList shared with its TaskAdapter and refilled in
 * place, after which the adapter is notified. Tapping a row opens TaskProcessActivity. A result
 * code of 2 coming back reloads the visible list from page 1.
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
import com.valtevio.jobmanage.gcgl.new_adapter.TaskAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.TaskList;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends BaseActivity {
    /**
     * AbIocView binds each field by view id and routes click and itemClick events to the methods
     * named in the annotation, so those method names must stay in sync.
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
     * Backed by mList1 directly, so the response handler only needs to change mList1 and notify.
     */
    private TaskAdapter mAdapter1;

    private int mPageSize1 = 10;
    /**
     * Set back to 1 whenever the pending list is reloaded, then passed into getUnDoData.
     */
    private int mPageIndex1 = 1;
    private int mPageSize2 = 10;
    private int mPageIndex2 = 1;
    @AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
    ListView lvHasDo;
    private TaskAdapter mAdapter2;
    @AbIocView(id = R.id.rl_undo, click = "unDoClick")
    RelativeLayout rlUnDo;
    @AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
    RelativeLayout rlHasDo;

    private final int REFRESH = 1;
    private final int LOAD_MORE = 2;

    /**
     * Task beans behind the two lists: mList1 pending, mList2 reviewed. Item click positions index
     * into them.
     */
    private List<TaskList.RtnBean.TasksBean> mList1 = new ArrayList<>();
    private List<TaskList.RtnBean.TasksBean> mList2 = new ArrayList<>();
    @AbIocView(id = R.id.btn_back, click = "backClick")
    Button btnBack;


    /**
     * Shared by both fetches. It is nulled on dismissal, so each showProgressDialog after a cancel
     * creates a new dialog.
     */
    private ProgressDialog mProgressDialog;

    public static final String PROJECTCHECKBEAN = "projectBean";
    /**
     * Sent with every TaskProcessActivity launch and checked before reloading in onActivityResult.
     */
    private final int REQUESTCODE = 1;
    /**
     * Keeps the most recent pending-list reply; yiTask keeps the reviewed one.
     */
    private TaskList weiTask;
    private TaskList yiTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_check);
        // The lists and adapters are set up before the title text is set.
        initLv();

        titleTextView.setText("任务审批");
    }


    private void initLv() {
        initLvUnDo();
        initLvHasDo();
    }

    /**
     * Reloads only the visible list, starting again from page 1. It is called after a detail
     * screen reports result code 2.
     */
    public void update() {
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
        // Starts the pending fetch at launch. The reviewed list is attached empty and loads on its
        // first tab switch.
        getUnDoData(mPageIndex1);
        mAdapter1 = new TaskAdapter(this, mList1);
        lvUnDo.setAdapter(mAdapter1);
    }

    private void initLvHasDo() {
        mAdapter2 = new TaskAdapter(this, mList2);
        lvHasDo.setAdapter(mAdapter2);
    }


    public void unDoClick(View view) {
        // A reload happens only when the pending list was hidden, so repeated taps on the active
        // tab send nothing.
        if (lvUnDo.getVisibility() == View.GONE) {
            mPageIndex1 = 1;
            getUnDoData(mPageIndex1);
        }
        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);
        // Underline views follow the visible list to mark the selected tab.
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
    }

    //待办
    private void getUnDoData(final int mode) {
        // The dialog is not cancelable, so it stays up until a response callback dismisses it.
        showProgressDialog(this, "正在加载", false);

        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams(); // 请求参数
        params.put("userAccount", userBean.account);
        // The pending audit state plus the task flow key select this list. getHasDoData differs
        // only in the state value.
        params.put("auditState", "待审核");
        params.put("flowKey", "rwshj");
        LogDog.i("url=https://oa.example//TodoTerminalInterface/getTodoList?");
        mAbHttpUtil.post("https://oa.example//TodoTerminalInterface/getTodoList?", params,
                new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // Clears the rows and notifies first, so a bad or empty reply cannot leave
                        // the previous results on screen.
                        cancelProgressDialog();
                        mList1.clear();
                        mAdapter1.notifyDataSetChanged();
                        try {
                            LogDog.i("content=" + content);
                            Gson gson = new Gson();
                            weiTask = gson.fromJson(content, new TypeToken<TaskList>() {
                            }.getType());
                            // Null from Gson, for example on empty content, or a null task list
                            // shows the no-data toast. A null getRtn() throws instead and is
                            // handled by the catch.
                            if (weiTask == null || weiTask.getRtn().getTasks() == null) {
                                Toast.makeText(TaskListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            } else {
                                mList1.addAll(weiTask.getRtn().getTasks());
                                mAdapter1.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Logs the error and shows a server-data-error toast, with the pending
                            // list already cleared.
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
                        // Dismissing here is harmless even after onSuccess, since
                        // cancelProgressDialog ignores a null dialog.
                        cancelProgressDialog();
                    }

                    // 获取数据失败会调用这里
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        LogDog.e("statusCode=" + statusCode);
                        LogDog.e("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());
                        // Failure only logs and closes the dialog; the list is not cleared on this
                        // path.
                        cancelProgressDialog();
                    }
                });
    }
    private void getHasDoData(final int mode) {
        // Same flow as getUnDoData for the reviewed state, writing into mList2, mAdapter2 and
        // yiTask.
        showProgressDialog(this, "正在加载", false);

        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams(); // 请求参数
        params.put("userAccount", userBean.account);
        params.put("auditState", "已审核");
        params.put("flowKey", "rwshj");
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
                            yiTask = gson.fromJson(content, new TypeToken<TaskList>() {
                            }.getType());
                            if (yiTask == null || yiTask.getRtn().getTasks() == null) {
                                Toast.makeText(TaskListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            } else {
                                mList2.addAll(yiTask.getRtn().getTasks());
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
        // Loads the reviewed list only on a switch from the pending tab, then swaps list and
        // underline visibility.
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

        // Creates a dialog only when none is open; an open one just gets its message and cancel
        // flags updated.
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
        // Header rows shift ListView positions. When any header exists one is subtracted, so
        // position 1 with a header maps to mList1 index 0.
        if (lvUnDo.getHeaderViewsCount() == 0) {
            TaskList.RtnBean.TasksBean bean = mList1.get(position);
            Intent intent = new Intent(this, TaskProcessActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("info", bean);
            intent.putExtras(mBundle);
            // The isProcess flag tells TaskProcessActivity whether the task is still pending: true
            // here, false from hasDoItemClick.
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            TaskList.RtnBean.TasksBean bean = mList1.get(position - 1);
            Intent intent = new Intent(this, TaskProcessActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("info", bean);
            intent.putExtras(mBundle);
            intent.putExtra("isProcess", true);
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lvHasDo.getHeaderViewsCount() == 0) {

            // Picks the reviewed task from mList2 and opens it with isProcess false.
            TaskList.RtnBean.TasksBean bean = mList2.get(position);

            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);
            Intent intent = new Intent(this, TaskProcessActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivityForResult(intent, REQUESTCODE);
        } else {
            TaskList.RtnBean.TasksBean bean = mList2.get(position - 1);
            Intent intent = new Intent(this, TaskProcessActivity.class);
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
        // Reloads only for this screen's request code and a result code of 2.
        if (requestCode == REQUESTCODE && resultCode == 2) {
            LogDog.i("提交成功刷新数据");
            update();
        }
    }

    public void backClick(View view) {
        // Ends the activity with no result set.
        finish();
    }
}
