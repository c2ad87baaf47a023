/*
 * Screen where an employee fills in a departure request before moving on to the approval-flow
 * submission screen. Each time the screen becomes visible it clears its lists and posts the
 * account to the server. The reply fills the collapsible list of cwErrorRtn rows, the approval
 * node list, the staff fields and the isHas and isPassApply flags. A background thread started in
 * onCreate keeps asking Util.run2 for a reference date, which the date picker uses both as its
 * lower bound and as a base for its default. onViewClicked checks the reason and date and passes
 * the collected values to LeaveSubmitActivity; a result code of 101 from that screen closes this
 * one too.
 */
package com.valtevio.jobmanage.personnelmanagement.czsq;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter;
import com.valtevio.jobmanage.data.FileBean;
import com.valtevio.jobmanage.define_flow.ApprovalBean;
import com.valtevio.jobmanage.gcgl.safe.utils.Util;
import com.valtevio.jobmanage.newworkloadmanagement.NewWorkloadBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jiguang.chat.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveAdded extends BaseActivity {
    /**
     * These fields are package-private, not private, because the view binder in this package
     * writes them directly. They are null until ButterKnife.bind runs in onCreate.
     */
    ImageView ivReturn;
    View caiwu;
    Button btnBackMain;
    TextView InstrumentName;
    TextView open;
    RelativeLayout relative;
    TextView tvJianfan;
    RecyclerView recycler;
    /**
     * Rows shown by the recycler. Each cwErrorRtn entry adds two rows (code, then type), so three
     * entries give six rows.
     */
    private List<NewWorkloadBean> list = new ArrayList<>();
    private LeaveAddAapter adapter;
    /**
     * Approval flow nodes in server order, passed whole to LeaveSubmitActivity.
     */
    private List<ApprovalBean> mApproList = new ArrayList<>();
    /**
     * Raw staff status text from the server. It stays null until a load succeeds, and tapping
     * tv1_2 refuses to open the picker while it is null.
     */
    private String onjobstatus;
    private String sort;//职务
    private String enddate;//日历
    private String staffno;//工号
    String orgid;
    String orgname;
    private String deptId;
    TextView tv12;

    Button btnProcess;
    private ProgressDialog mProgressDialog;
    private SimpleTreeAdapter<FileBean> adapterDept; //组织架构的适配器
    private AbHttpUtil mAbHttpUtil;
    private AbHttpUtil mAbHttpUtils;
    private ListView lvDept;
    private LinearLayoutManager manager;
    /**
     * Reference date written by the background thread in onCreate. While it is null the picker
     * rejects every choice.
     */
    private Date date1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leavelayout);
        ButterKnife.bind(this);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        // The adapter holds the same list object that onStart clears and the server reply refills,
        // so notifyDataSetChanged is enough to redraw it.
        adapter = new LeaveAddAapter(list);
        recycler.setAdapter(adapter);
        getTime(new Date());
        // Polls Util.run2 once a second until it returns a non-null date, then the thread ends.
        // The first non-null value stays in date1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (date1 == null) {
                    date1 = Util.run2();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // Toggles the row list between shown and hidden and switches the label to match. The
        // server reply removes this listener when there are no entries.
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recycler.getVisibility() == View.GONE) {
                    recycler.setVisibility(View.VISIBLE);
                    open.setText("收起");
                } else {
                    recycler.setVisibility(View.GONE);
                    open.setText("展开");
                }
            }
        });
    }

    /**
     * Fixes the recycler height at 1200 pixels. This is used when there are more than ten entries,
     * i.e. more than twenty rows.
     */
    private void setlinerSize() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recycler.getLayoutParams();
        params.height = 1200;
        recycler.setLayoutParams(params);
    }

    int startyear;
    int endyear;
    String reason;//离职原因
    private String applytime;//提交申请日历

    @Override
    protected void onStart() {
        super.onStart();
        // Both lists are cleared before every reload; otherwise returning from the submit screen
        // would append a second copy of the rows and nodes.
        list.clear();
        mApproList.clear();
        loadDepartureApplyInfo();
    }

    private boolean isPassApply;

    public void loadDepartureApplyInfo() {
        // The dialog is not cancellable, so it stays until success or failure dismisses it.
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        params.put("account", Utils.readOAuth(LeaveAdded.this).account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);//设置超时
        mAbHttpUtils.post("https://app.example//TerminalDepartureApplyController/loadDepartureApplyInfo", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("获取组织失败" + error.getMessage());
                AbToastUtil.showToast(LeaveAdded.this, "无法获取组织信息");
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                List<FileBean> mDatas = new ArrayList<>();
                Log.d("######", "获取组织返回结果" + content);
                try {
                    // Keys are read with getters that throw when a key is missing, and the catch
                    // below then skips every later step. For example, a reply without flowRtn
                    // leaves the staff fields and both flags unchanged and the adapter not
                    // refreshed.
                    JSONObject json = new JSONObject(content);
                    JSONObject staffInfoRtn = json.getJSONObject("staffInfoRtn");
                    JSONArray cwerrorrtn = json.getJSONArray("cwErrorRtn");

                    // With 11 entries the height is fixed and 22 rows are added. With 10 or fewer
                    // the recycler keeps its layout height.
                    if (cwerrorrtn.length() > 10) {
                        setlinerSize();
                    }
                    if (cwerrorrtn != null) {
                        for (int i = 0; i < cwerrorrtn.length(); i++) {
                            //由于还需要把单据编号和规则提示分开

                            list.add(new NewWorkloadBean(0, "编号：", cwerrorrtn.getJSONObject(i).getString("code")));
                            list.add(new NewWorkloadBean(0, "类型：", cwerrorrtn.getJSONObject(i).getString("type")));
                        }
                        // An empty array shows a fixed label and removes the toggle, so the hidden
                        // list can't be opened.
                        if (cwerrorrtn.length() == 0) {
                            open.setText("无");
                            open.setOnClickListener(null);
                        }
                    } else {
                        open.setText("无");
                        open.setOnClickListener(null);
                    }

                    JSONArray nodeArray = json.getJSONArray("flowRtn");
                    int len3 = nodeArray.length();
                    for (int j = 0; j < nodeArray.length(); j++) {
                        JSONObject object = nodeArray.getJSONObject(j);
                        ApprovalBean approval = new ApprovalBean();
                        //1.获取流程节点id
                        String nodeid = object.getString("nodeid");
                        approval.setRolerId(nodeid);
                        //2.获取节点名称
                        String nodename = object.getString("nodename");
                        approval.setRolername(nodename);
                        mApproList.add(approval);
                    }
                    adapter.notifyDataSetChanged();
                    onjobstatus = staffInfoRtn.getString("onjobstatus");
                    sort = staffInfoRtn.getString("sort");//职务
                    staffno = staffInfoRtn.getString("staffno");//工号

                    // isHas becomes the isCwError flag sent to the submit screen.
                    isCwError = json.getBoolean("isHas");
                    // Boolean.valueOf on a string gives true only for "true" in any letter case.
                    // Anything else, or a parse that failed before this line, keeps the flag false
                    // (its initial value on the first load), and submitting then shows the
                    // repeat-request message.
                    isPassApply = Boolean.valueOf(json.getString("isPassApply"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed after the catch, so a parse error still closes it. The
                // field is nulled so the next load builds a fresh dialog.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private boolean isCwError;//是否有财务错误

    /**
     * 组织加载对话框
     */
    private void showProgressDialog(Context context, String text, boolean canCancel) {
        // An existing dialog is reused, with its text and cancel settings updated, rather than
        // creating a second one.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(canCancel);
        mProgressDialog.setCanceledOnTouchOutside(canCancel);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    /**
     * Performs the same dismiss-and-clear step that the response callbacks do inline.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    //点击下一步按钮跳转到流程提交的activity

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_backMain:
                finish();
                break;
            case R.id.btn_process://跳转到提交申请的activity
                // The intent is built before validation. It is only started when the reason is
                // non-empty, tv12 no longer shows the literal checked below, and isPassApply is
                // true.
                Intent intent = new Intent(LeaveAdded.this, LeaveSubmitActivity.class);
                intent.putExtra("mApproList", (Serializable) mApproList);
                if (edit.getText().toString().equals("") || tv12.getText().toString().equals("选择日期")) {
                    ToastUtil.shortToast(this, "请填写末工作日和离职原因");
                } else {
                    if (isPassApply) {
                        reason = edit.getText().toString();
                        intent.putExtra("reason", reason);
                        intent.putExtra("sort", sort);
                        intent.putExtra("applytime", applytime);
                        intent.putExtra("isCwError", isCwError);
                        intent.putExtra("staffno", staffno);
                        intent.putExtra("enddate", enddate);
                        // Request code 100. onActivityResult closes this screen when the submit
                        // screen returns 101.
                        startActivityForResult(intent, 100);//流程填写
                    } else {
                        ToastUtil.shortToast(this, "您已提交申请，请不要重复提交");
                    }
                }
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv1_2:
                // onjobstatus is parsed as an integer. A value of 3 or 2 picks a later default
                // date in the picker; any other number opens it at the device's current time.
                if (onjobstatus != null) {
                    showTimePickerDialog(Integer.valueOf(onjobstatus));
                } else {
                    Toast.makeText(this, "未获取到组织信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code.
        if (resultCode == 101) {
            finish();
        }
    }

    LinearLayout ll12;
    EditText edit;

    /**
     * time is the numeric staff status. The picker shows year, month and day only.
     */
    private void showTimePickerDialog(int time) {
        TimePickerView pvTime = new TimePickerView.Builder(LeaveAdded.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A choice is rejected if the reference date isn't known yet or the chosen instant
                // is earlier than it. On rejection, tv12, enddate and applytime keep their earlier
                // values.
                if (date1 == null) {
                    Toast.makeText(LeaveAdded.this, "未获取当前时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (date.getTime() < date1.getTime()) {
                    Toast.makeText(LeaveAdded.this, "不能小于当前时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                tv12.setText(getTime(date));
                enddate = getTime(date);
                // applytime uses the device clock at the moment of choosing, while the lower bound
                // uses date1.
                applytime = getTime(new Date());
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        // Status 3 starts the picker at Utils.getNextMonth1(date1) and status 2 at
        // Utils.getNextThree2(date1). Without date1, both fall back to the device's current time.
        Calendar calendar = Calendar.getInstance();
        if (time == 3 && date1 != null) {
            Date date = Utils.getNextMonth1(date1);
            calendar.setTime(date);

        }
        if (time == 2 && date1 != null) {
            Date date = Utils.getNextThree2(date1);
            calendar.setTime(date);
        }
        pvTime.setDate(calendar);
        pvTime.show();
    }

    //拿到时间
    private String getTime(Date date) {
        // Formats the date as year-month-day with zero-padded month and day, in the default time
        // zone. The same string goes to both tv12 and enddate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
