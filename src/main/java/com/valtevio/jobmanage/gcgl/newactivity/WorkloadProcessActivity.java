/*
 * Loads one workload report's approval detail from the server, shows it, and lets a reviewer
 * approve or reject it, adjusting a row's planned quantity along the way. onCreate reads the list
 * item and the pending flag from the launching Intent, then getDetailsInfo posts to the detail
 * endpoint and parses the reply into mWorkloadAudit. ShowData turns that object into one inflated
 * row per workload and one history card per audit step. The row pickers call updateClick or
 * upDateUnfinished, which post a new plan and reload mWorkloadAudit without redrawing. CC picks
 * return through onActivityResult into two parallel name and account lists, and processClick
 * validates the checkboxes before uploadInfo posts the decision.
 */
package com.valtevio.jobmanage.gcgl.newactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.CopyListActivity;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.gcgl.WorksMaterialDialog;
import com.valtevio.jobmanage.gcgl.new_bean.WorkloadAudit;
import com.valtevio.jobmanage.gcgl.new_bean.WorkloadBean;
import com.valtevio.jobmanage.gcgl.new_bean.WorkloadList;
import com.valtevio.jobmanage.gcgl.new_bean.taskManageStep;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工作量审批流程
 */
public class WorkloadProcessActivity extends BaseActivity {
    @AbIocView(id = R.id.tv_xianmumc)
    TextView tv_xianmumcTextView;//项目名称
    @AbIocView(id = R.id.tv_zhongshuien)
    TextView zhongshuienTextView;
    @AbIocView(id = R.id.tv_jingdu)
    TextView tv_jingduTextView;//经度
    @AbIocView(id = R.id.tv_weidu)
    TextView tv_weiduTextView;//纬度
    @AbIocView(id = R.id.et)
    EditText et;//审批意见
    @AbIocView(id = R.id.tv_number)
    TextView tv_numberTextView;
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    /**
     * True when the screen was opened for a pending item. It picks the title, the auditState sent
     * with the detail request, whether row pickers stay enabled, and whether the decision panel is
     * visible.
     */
    private boolean isProcess = false;
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(click = "backClick", id = R.id.btn_bar_left)
    Button btnBack;
    /**
     * Parallel to mCCAccountList: index i in both lists describes the same CC person.
     * onActivityResult appends to both and a tile tap in loadSpecifiedLinear2 removes from both,
     * so the two lists keep equal length.
     */
    private ArrayList<String> mCCNameList = new ArrayList<String>();
    private ArrayList<String> mCCAccountList = new ArrayList<String>();
    /**
     * Stays null until the first successful detail reply. Row callbacks look up workloads in it by
     * row index, and uploadInfo reads its id, task number and resno.
     */
    private WorkloadAudit mWorkloadAudit;
    /**
     * Created lazily and set back to null by cancelProgressDialog, so the next show builds a fresh
     * dialog for the given context.
     */
    private ProgressDialog mProgressDialog;

    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    private AlertDialog alertDialog;
    /**
     * One flag shared by every row, not one per row. Each row's label click rewrites it just
     * before opening the choice dialog, and ShowData leaves it holding the last row's computed
     * state.
     */
    boolean state;

    private LinearLayout invoiceLinearLayout;
    private LinearLayout jobLinearLayout;
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    private List<WriteOff> writeOffList = new ArrayList<WriteOff>();
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;
    /**
     * Path of a REIMBURSE folder directly under the external storage root, built once when the
     * activity object is created.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "REIMBURSE";
    /**
     * Runs on the thread that created the activity, so its messages can touch views. Message 0
     * shows the download progress dialog; message 1 hides it and opens the file whose path string
     * travels in msg.obj.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showProgressDialog(getApplicationContext(), "正在下载文件", false);

                    break;
                case 1:
                    cancelProgressDialog();
                    CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                    try {
                        // Any failure while opening the file is caught here, so the message still
                        // completes without an error shown to the user.
                        callOtherOpeanFile.openFile(getApplicationContext(),
                                new File((String) msg.obj));
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @AbIocView(id = R.id.ll_fukuan)
    LinearLayout tv_fukuanfsLinearLayout;//付款方式的整个布局
    @AbIocView(id = R.id.tv_fukuanfs)
    TextView tv_fukuanfsTextView;//付款方式

    @AbIocView(id = R.id.tv_hejifei_sq)
    TextView tv_hejifei_sqTextView;//和计费申请
    @AbIocView(id = R.id.tv_shigongfei_sq)
    TextView tv_shigongfei_sqTextView;//施工费申请
    @AbIocView(id = R.id.tv_shengchangfei_sq)
    TextView tv_shengchangfei_sqTextView;//生产费申请
    @AbIocView(id = R.id.tv_qitafei_sq)
    TextView tv_qitafei_sqTextView;//其他费申请

    @AbIocView(id = R.id.tv_hejifei_sh)
    TextView tv_hejifei_shTextView;//和计费审核
    @AbIocView(id = R.id.tv_shigongfei_sh)
    TextView tv_shigongfei_shTextView;//施工费审核
    @AbIocView(id = R.id.tv_shengchangfei_sh)
    TextView tv_shengchangfei_shTextView;//生产费审核
    @AbIocView(id = R.id.tv_qitafei_sh)
    TextView tv_qitafei_shTextView;//其他费审核


    @AbIocView(id = R.id.tv_title_shoukuan_up)
    TextView shoukuanUp;//收款单位的收缩

    @AbIocView(id = R.id.tv_title_fukuan_up)
    TextView fukuanfaUp;//付款方式的收缩


    @AbIocView(id = R.id.ll_shoukuan)
    LinearLayout shoukuanLinearLayout;//收款单位整个布局

    @AbIocView(id = R.id.ll_invoice_title)
    LinearLayout hejiLinearLayout;//核计的布局整个的LinearLayout

    @AbIocView(id = R.id.tv_invoice_up)
    TextView hejiUp;//核计的收缩

    @AbIocView(id = R.id.tv_wuliaoqd)
    TextView tv_wuliaoqdTextView;//物料清单子标题
    @AbIocView(id = R.id.tv_guimo_sq)
    TextView tv_guimo_sqTextView;//规模申请
    @AbIocView(id = R.id.tv_guimo_sh)
    TextView tv_guimo_shTextView;//规模审核
    @AbIocView(id = R.id.tv_suilu)
    TextView suiLuTextView;//税率
    //项目信息的textview
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;

    @AbIocView(click = "tv1Click", id = R.id.tv1)
    TextView tv1;
    @AbIocView(id = R.id.tv1_1)
    TextView tv1_1;

    @AbIocView(id = R.id.tv1_2)
    TextView tv1_2;
    @AbIocView(id = R.id.tv1_3)
    TextView tv1_3;
    @AbIocView(id = R.id.tv1_4)
    TextView tv1_4;
    @AbIocView(id = R.id.tv1_5)
    TextView tv1_5;
    @AbIocView(id = R.id.tv1_6)
    TextView tv1_6;
    @AbIocView(id = R.id.tv1_7)
    TextView tv1_7;
    @AbIocView(id = R.id.tv1_8)
    TextView tv1_8;
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;
    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;

    @AbIocView(id = R.id.tv_danwei)//计划数量
    TextView tv_danweiTextView;

    /**
     * The list item passed in under the "info" extra; its id and task number identify the report
     * in every detail request.
     */
    private WorkloadList.RtnBean.ListBean mBean;

    private String[] items = new String[]{"未完成", "已完成"};

    /**
     * Index order matters: 0 is "未完成" and 1 is "已完成", matching the spinner adapter built in
     * ShowData and the preselection in showDialog.
     */
    String[] single_list = new String[]{"未完成", "已完成"};

    /**
     * This field is hidden by same-named parameters and locals in several methods below; only the
     * spinner listener's log reads it through WorkloadProcessActivity.this.
     */
    private boolean isShow = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_workload_process);
        // Must run before getDetailsInfo, because it sets mBean and isProcess, and the request
        // reads both.
        getOriginalData();
        getDetailsInfo(mBean, true);
        // Installed once after the request starts; the checkbox pairing does not depend on the
        // detail reply.
        initClick();
    }

    /**
     * Variant pairing of the two decision checkboxes: checking ck1 clears ck2 and shows the CC
     * area only when ifShowCopy is true, while unchecking ck1 or checking ck2 hides it.
     */
    private void initCk(final boolean ifShowCopy) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ck2.setChecked(false);
                    if (ifShowCopy) {
                        rlCC.setVisibility(View.VISIBLE);
                    } else {
                        rlCC.setVisibility(View.GONE);
                    }

                } else {
                    rlCC.setVisibility(View.GONE);

                }
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ck1.setChecked(false);
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取首页带过来的信息  此信息需要根据是否已审批来显示,
     * 若已审批显示已审批布局,未审批显示未审批布局
     */
    private void getOriginalData() {
        Intent intent = getIntent();
        // Defaults to false, so a launch without the extra is treated as an already-approved,
        // read-only view.
        isProcess = intent.getBooleanExtra("isProcess", false);
        if (isProcess) {
            tvTitle.setText("待审批");
        } else {
            tvTitle.setText("已审批");
        }
        // The "info" extra must hold a serialized WorkloadList.RtnBean.ListBean; the cast fails
        // with ClassCastException on any other type.
        mBean = (WorkloadList.RtnBean.ListBean) (intent.getExtras()
                .getSerializable("info"));
    }

    /**
     * @param context
     * @param title
     * @param canceable
     */
    private void showProgressDialog(final Context context, final String title,
                                    final boolean canceable) {
        // Reuses the existing dialog if one is open, so a second call only updates the message and
        // cancel behavior.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // Passing false blocks both the back key and outside taps, so the dialog closes only
        // through cancelProgressDialog.
        mProgressDialog.setCancelable(canceable);
        mProgressDialog.setCanceledOnTouchOutside(canceable);
        mProgressDialog.setMessage(title);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取审批详情,isShow为true时显示数据
     */
    private void getDetailsInfo(WorkloadList.RtnBean.ListBean bean, final boolean isShow) {

        // The dialog stays up until onFailure or onSuccess calls cancelProgressDialog.
        showProgressDialog(WorkloadProcessActivity.this, "正在加载", false);
        // Reads the saved login; its account is the userAccount sent with the request.
        final UserBean userBean = Utils.readOAuth(WorkloadProcessActivity.this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil
                .getInstance(WorkloadProcessActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", userBean.account);
        // Fixed flow key for workload approvals; uploadInfo sends the same value, so both requests
        // address the same flow.
        params.put("flowKey", "gzlshd");
        params.put("identifyCode", "");
        // Identity comes from the bean parameter; the follow-up refreshes in updateClick and
        // upDateUnfinished pass mBean, so every call targets the item from the Intent.
        params.put("entityId", bean.getId());
        params.put("entityNo", bean.getTaskNo());
        LogDog.i("id=" + mBean.getId());
        String url = "https://server.example//TodoTerminalInterface/getTodoDetail?";
        LogDog.i("url=" + url);
        // The audit state comes from the isProcess field, not from the isShow parameter, so a
        // refresh asks for the same state as the first load.
        if (isProcess) {
            params.put("auditState", "待审核");
            LogDog.i("表示未审批");
        } else {
            params.put("auditState", "已审核");
            LogDog.i("表示已审批");
        }
        mAbHttpUtil.post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    // On a network failure mWorkloadAudit keeps its previous value, which stays
                    // null if the first load fails.
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        LogDog.i("statusCode=" + statusCode);
                        LogDog.i("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(),
                                "无法连接服务器");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogDog.i("content=" + content);
                        cancelProgressDialog();
                        try {
                            // Reply shape: a "rtn" object holding a required "basicinfo" object
                            // plus optional "workloads" and "liststep" arrays. A missing required
                            // key throws JSONException, which the catch below turns into a toast.
                            JSONObject jsonObject = new JSONObject(content);
                            JSONObject rtn = jsonObject.getJSONObject("rtn");
                            JSONObject obj_basicinfo = rtn.getJSONObject("basicinfo");
                            // A new object replaces the old one before any field is read, so rows
                            // whose index was captured earlier now resolve against this reply.
                            mWorkloadAudit = new WorkloadAudit();
                            mWorkloadAudit.setId(obj_basicinfo.getInt("id"));
                            mWorkloadAudit.setStageName(obj_basicinfo.getString("stageName"));
                            mWorkloadAudit.setTaskName(obj_basicinfo.getString("taskName"));
                            mWorkloadAudit.setTaskNo(obj_basicinfo.getString("taskNo"));
                            mWorkloadAudit.setProjectName(obj_basicinfo.getString("projectName"));
                            mWorkloadAudit.setAddress(obj_basicinfo.getString("address"));
                            mWorkloadAudit.setProjectNo(obj_basicinfo.getString("projectNo"));
                            mWorkloadAudit.setReporter(obj_basicinfo.getString("reporter"));
                            mWorkloadAudit.setLongitude(obj_basicinfo.getString("longitude"));
                            mWorkloadAudit.setLatitude(obj_basicinfo.getString("latitude"));
                            mWorkloadAudit.setRanges(obj_basicinfo.getString("ranges"));
                            mWorkloadAudit.setResno(obj_basicinfo.getString("resno"));
                            List<WorkloadBean> workloadBeens = new ArrayList<WorkloadBean>();
                            // A reply without "workloads" yields an empty list, so ShowData draws
                            // no rows.
                            if (rtn.has("workloads")) {
                                JSONArray workloads = rtn.getJSONArray("workloads");
                                for (int i = 0, l = workloads.length(); i < l; i++) {
                                    WorkloadBean workloadBean = new WorkloadBean();
                                    JSONObject objDetails = workloads.getJSONObject(i);
                                    // Each workload field is read with getString, so numeric JSON
                                    // values reach the bean as text; ShowData parses them back
                                    // with Double.valueOf.
                                    workloadBean.setId(objDetails.getInt("id"));
                                    workloadBean.setWorkloadName(objDetails.getString("workloadName"));
                                    workloadBean.setStageName(objDetails.getString("stageName"));
                                    workloadBean.setUnit(objDetails.getString("unit"));
                                    workloadBean.setWorkloadPlanned(objDetails.getString("workloadPlanned"));
                                    workloadBean.setWorkloadDone(objDetails.getString("workloadDone"));
                                    workloadBean.setWorkloadReported(objDetails.getString("workloadReported"));
                                    workloadBean.setWorkloadStatus(objDetails.getString("workloadStatus"));
                                    workloadBean.setTaskNo(objDetails.getString("taskNo"));
                                    workloadBeens.add(workloadBean);
                                }
                            }
                            mWorkloadAudit.setWorkloads(workloadBeens);
                            ArrayList<taskManageStep> taskManageSteps = new ArrayList<>();
                            // Without "liststep" the history list is empty but never null, which
                            // ShowData relies on when it calls size() on it.
                            if (rtn.has("liststep")) {
                                JSONArray workloadReportAuditors = rtn.getJSONArray("liststep");
                                for (int i = 0, l = workloadReportAuditors.length(); i < l; i++) {
                                    taskManageStep taskManageStep = new taskManageStep();
                                    JSONObject objDetails = workloadReportAuditors.getJSONObject(i);
                                    taskManageStep.setAdstate(objDetails.getString("adstate"));
                                    // The server key "auditorName" fills the bean's adname field,
                                    // shown as the handler on each history card.
                                    taskManageStep.setAdname(objDetails.getString("auditorName"));
                                    taskManageStep.setAdcontent(objDetails.getString("adcontent"));
                                    taskManageStep.setFlownodeid(objDetails.getInt("flownodeid"));
                                    taskManageStep.setFlownodename(objDetails.getString("flownodename"));
                                    taskManageStep.setAuditDateStr(objDetails.getString("addateStr"));
                                    taskManageSteps.add(taskManageStep);
                                }
                            }
                            mWorkloadAudit.setWorkloadReportAuditors(taskManageSteps);


                            // Only the first load draws; refreshes pass false and just replace
                            // mWorkloadAudit, so the rows on screen keep the values set in the
                            // success callbacks.
                            if (isShow) {
                                ShowData();
                            }
                        } catch (Exception e) {
                            LogDog.e("服务器" + e);
                            LogDog.e("服务器" + e.getLocalizedMessage());
                            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    public void initClick() {
        // Checking one box clears the other; unchecking leaves both clear, a state that
        // processClick rejects with a toast.
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ck2.setChecked(false);
                }
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ck1.setChecked(false);
                }
            }
        });
    }

    /**
     * Offers the two completion choices, but a pick only shows a toast and writes a log line; no
     * view or field changes.
     */
    private void shwoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
        builder.setTitle("选择完成情况");
        final String[] cities = {"未完成", "已完成"};
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(WorkloadProcessActivity.this, "选择完成情况为：" + cities[which], Toast.LENGTH_SHORT).show();
                switch (which) {
                    case 0:
                        LogDog.i("未完成");
                        break;
                    case 1:
                        LogDog.i("已完成");
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * 选择完成状态的弹框
     */
    private void showDialog(double workloadTitalDouble, double finalWork, TextView tv_danweiTextView, int finalI,
                            Spinner stateTextView, TextView stateView, TextView tv_danweiTextView2, boolean isShow) {
        // Single-choice dialog for one row. Its arguments are the row's accumulated done, its
        // reported amount, the view to update, the row index and the row's picker and label.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("完成状态");
        // isShow selects the preselected entry: true highlights "已完成" at index 1, false highlights
        // "未完成" at index 0.
        builder.setSingleChoiceItems(single_list, isShow ? 1 : 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking either entry starts its flow even when it matches the current state; for
                // example, tapping "已完成" on a finished row still opens the plan-change prompt.
                String which2 = single_list[ which];
                if (which2.equals("已完成")) {
                    updateClick(workloadTitalDouble, finalWork, tv_danweiTextView, finalI, stateTextView, stateView);
                    LogDog.i("已完成");
                } else if (which2.equals("未完成")) {
                    upDateUnfinished(tv_danweiTextView2, finalI, mWorkloadAudit, stateTextView, stateView);
                    LogDog.i("未完成");
                }
                // The choice dialog closes at once; the confirm dialog opened by the chosen flow
                // is a separate window.
                dialog.dismiss();
            }
        });
        // Kept in a field so the latest dialog stays reachable; each call replaces the previous
        // reference.
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Builds the screen from mWorkloadAudit. Header fields come first, then one inflated row per
     * workload into reimburseLinearLayout, one history card per audit step into ll2, and finally
     * the CC add tile. Views are appended, never cleared, so this must run only once per screen.
     */
    private void ShowData() {

        DecimalFormat df = new DecimalFormat("######0.00");   //保留两位小数
        TextView tv_totalmoneyTextView = (TextView) findViewById(R.id.tv_totalmoney);
        tv_totalmoneyTextView.setText(mWorkloadAudit.getLongitude());

        // Prefixing with "" turns a null getter result into the text "null" rather than passing
        // null to setText.
        tv1_1.setText("" + mWorkloadAudit.getAddress());//地址
        tv1_2.setText("" + mWorkloadAudit.getTaskName());//任务名称
        tv1_3.setText("" + mWorkloadAudit.getTaskNo());//任务编号
        tv1_4.setText("" + mWorkloadAudit.getProjectName());//项目名称
        tv1_6.setText(mWorkloadAudit.getProjectNo());//项目编号
        tv1_9.setText("" + mWorkloadAudit.getLatitude());

        /*
         *工作量明细
         */
        List<WorkloadBean> mList = mWorkloadAudit.getWorkloads();
        // A null list draws no rows; the empty list produced by the parser also draws none,
        // because the loop needs sum above zero.
        if (mList != null) {
            int sum = mList.size();
            if (sum > 0) {
                LogDog.i("工程预算有数据 sum =" + sum);
                for (int i = 0; i < sum; i++) {
                    WorkloadBean workloadBean = mList.get(i);
                    // Inflated without a parent, so the row's root layout params are not applied
                    // until addView below attaches it.
                    final View itemView = LayoutInflater.from(this).inflate(R.layout.item_workload_process, null);
                    final LinearLayout titleLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_invoice_title);
                    // The field is reassigned for every row, so after the loop it refers to the
                    // last row's invoice layout.
                    invoiceLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_invoice);
                    invoiceLinearLayout.setVisibility(View.VISIBLE);
                    titleLinearLayout.setVisibility(View.VISIBLE);
                    final TextView invoiceUpTextView = (TextView) itemView.findViewById(R.id.tv_invoice_up);
                    TextView invoiceTitleTextView = (TextView) itemView.findViewById(R.id.tv_invoice_title);
                    TextView tv_xianmumcTextView = (TextView) itemView.findViewById(R.id.tv_xianmumc);
                    TextView tv_numberTextView = (TextView) itemView.findViewById(R.id.tv_number);
                    TextView tv_danweiTextView = (TextView) itemView.findViewById(R.id.tv_danwei);
                    TextView tv_danweiTextView2 = (TextView) itemView.findViewById(R.id.tv_danwei_dei_jg);
                    TextView tv_danwei_dei_pgTextView = (TextView) itemView.findViewById(R.id.tv_danwei_dei_pg);//单位
                    TextView tv_heji_jgTextView = (TextView) itemView.findViewById(R.id.tv_heji_jg);//本次完成
                    Spinner stateTextView = (Spinner) itemView.findViewById(R.id.tv_state);//状态
                    ImageView tv_isDo = (ImageView) itemView.findViewById(R.id.iv_right);
                    TextView tv_qingkuanTextView = (TextView) itemView.findViewById(R.id.tv_qingkuan);
                    TextView stateView = (TextView) itemView.findViewById(R.id.state);//完成状态


                    tv_xianmumcTextView.setText(workloadBean.getWorkloadName());//工序名称
                    tv_numberTextView.setText(workloadBean.getStageName());//阶段名称
                    tv_danweiTextView.setText(workloadBean.getWorkloadPlanned());//计划数量
                    tv_danweiTextView2.setText(workloadBean.getWorkloadDone());//完成数量
                    tv_danwei_dei_pgTextView.setText(workloadBean.getUnit());//单位
                    tv_heji_jgTextView.setText(workloadBean.getWorkloadReported());//本次完成

                    //设置下拉按钮
                    //将可选内容与ArrayAdapter连接起来
                    List<String> stringList = new ArrayList<>();
                    stringList.add("未完成");
                    stringList.add("已完成");
                    // Entry order must match single_list, so selection index 1 means "已完成" in both
                    // places.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_workload_item, stringList);
                    //设置下拉列表的风格
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stateTextView.setAdapter(adapter);

                    //来显示是否执行
                    String workloadPlanned = workloadBean.getWorkloadPlanned();
                    String workloadDone = workloadBean.getWorkloadDone();
                    String workloadReported = workloadBean.getWorkloadReported();

                    // workloadDone and workloadPlanned are parsed without an empty check, and an
                    // empty or non-numeric value throws NumberFormatException. That exception
                    // unwinds into the caller's catch, which shows the data-error toast with
                    // earlier rows already on screen. Only an empty reported value is treated as
                    // zero.
                    double workloadTitalDouble = Double.valueOf(workloadDone);
                    double reported = 0;
                    if (!workloadReported.isEmpty()) {
                        reported = Double.valueOf(workloadReported);
                    }
                    // Final copies let the listeners below capture the numbers computed for this
                    // row.
                    final double finalWork = reported;
                    double plan = Double.valueOf(workloadPlanned);

                    // Row index captured for the listeners; it indexes
                    // mWorkloadAudit.getWorkloads(), so it stays valid only while the reloaded
                    // list keeps the same order.
                    final int finalI = i;

                    LogDog.i("累计完成=" + workloadTitalDouble);
                    LogDog.i("本次完成=" + finalWork);
                    LogDog.i("计划完成=" + plan);
                    // A row counts as complete only when accumulated done plus this report equals
                    // the plan exactly, compared as decimal values. For example, done 8 + reported 2
                    // against plan 10 selects "已完成"; plan 10.5 selects "未完成".
                    if (BigDecimal.valueOf(finalWork).add(BigDecimal.valueOf(workloadTitalDouble))
                            .compareTo(BigDecimal.valueOf(plan)) == 0) {
                        // Both the spinner and the visible state label are set, because the
                        // listeners below read the label, not the spinner, to decide which flow to
                        // open.
                        stateTextView.setSelection(1, true);
                        stateView.setText("已完成");
                        LogDog.i("已完成");
                        state = true;
                    } else {
                        stateTextView.setSelection(0, true);
                        LogDog.i("未完成");
                        stateView.setText("未完成");
                        state = false;
                    }
                    // Approved items get a disabled picker and no arrow icon, but the state label
                    // still takes clicks.
                    if (!isProcess) {
                        LogDog.i("设置不可点击");
                        stateTextView.setFocusable(false);
                        stateTextView.setEnabled(false);
                        tv_isDo.setVisibility(View.GONE);
                    }
                    // Both plan-view arguments of showDialog receive this same view, so either
                    // flow writes the new plan into the row's planned-quantity field.
                    final TextView tv_danweiTextView4 = tv_danweiTextView;

                    // The label's current text sets the shared state flag before the dialog opens,
                    // so the dialog preselects the row's present state.
                    stateView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String isShow = stateView.getText().toString();
                            LogDog.i("isShow=" + isShow);
                            if (isShow.equals("未完成")) {
                                state = false;
                            } else {
                                state = true;
                            }
                            showDialog(workloadTitalDouble, finalWork, tv_danweiTextView4, finalI, stateTextView, stateView, tv_danweiTextView4, state);
                        }
                    });

                    // The decision comes from the state label, not the picked item: a row labeled
                    // "未完成" opens the mark-complete flow and one labeled "已完成" opens the revert
                    // flow. For example, picking either entry on a row labeled "未完成" shows the
                    // prompt to set the plan to done plus reported.
                    stateTextView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            String item = stateTextView.getSelectedItem().toString();
                            String isShow = stateView.getText().toString();
                            LogDog.i("isShow=" + WorkloadProcessActivity.this.isShow);
                            if (isShow.equals("未完成")) {
                                updateClick(workloadTitalDouble, finalWork, tv_danweiTextView4, finalI, stateTextView, stateView);
                                LogDog.i("已完成");
                            } else if (isShow.equals("已完成")) {
                                upDateUnfinished(tv_danweiTextView4, finalI, mWorkloadAudit, stateTextView, stateView);
                                LogDog.i("未完成");
                            }
                            LogDog.i("选择了=" + item);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            LogDog.i("adapterView=" + isShow);
                        }
                    });

                    // Row titles count from 1, so the first row reads "工作量上报1".
                    invoiceTitleTextView.setText("工作量上报" + (i + 1));
                    // Toggles the row's title block and swaps the button text between "展开" and
                    // "收起".
                    invoiceUpTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (titleLinearLayout.getVisibility() == View.VISIBLE) {
                                titleLinearLayout.setVisibility(View.GONE);
                                invoiceUpTextView.setText("展开");
                            } else {
                                titleLinearLayout.setVisibility(View.VISIBLE);
                                invoiceUpTextView.setText("收起");
                            }
                        }
                    });

                    tv_qingkuanTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shwoDialog();
                        }
                    });
                    // Appended after any rows already present; the container is not cleared here.
                    reimburseLinearLayout.addView(itemView);
                }
            }
        }
        //获取记录表格
        List<taskManageStep> mayList = mWorkloadAudit.getWorkloadReportAuditors();
        // No null check is needed when the parser set this list, because it always stores a list,
        // possibly empty.
        int s1 = mayList.size();
        for (int i = 0; i < s1; i++) {
            taskManageStep workloadBean = mayList.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            final TextView tv1 = (TextView) itemView.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);
            TextView tv_history_title = (TextView) itemView.findViewById(R.id.tv_history_title);
            TextView tv1_1 = (TextView) itemView.findViewById(R.id.tv1_1);//状态
            TextView tv1_2 = (TextView) itemView.findViewById(R.id.tv1_2);//日期
            TextView tv1_3 = (TextView) itemView.findViewById(R.id.tv1_3);
            TextView tv1_4 = (TextView) itemView.findViewById(R.id.tv1_4);//经办人
            TextView tv1_5 = (TextView) itemView.findViewById(R.id.tv1_5);//意见
            LinearLayout summaryLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll1_3);

            tv_history_title.setText("审批历史" + (i + 1));
            tv1_1.setText("" + workloadBean.getAdstate());//状态
            summaryLinearLayout.setVisibility(View.GONE);
            // Parsing then formatting keeps only the leading yyyy-MM-dd part, because
            // DateFormat.parse ignores trailing text such as a time. A null or unparseable string
            // throws, and the catch leaves the date blank.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = simpleDateFormat.parse(workloadBean.getAuditDateStr());
                tv1_2.setText("" + simpleDateFormat.format(date));//日期
            } catch (Exception e) {
                tv1_2.setText("");//日期
            }
            tv1_4.setText("" + workloadBean.getAdname());//经办人
            tv1_5.setText("" + workloadBean.getAdcontent());//意见


            // Same expand and collapse toggle as the workload rows, applied to this card's detail
            // block.
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll1.getVisibility() == View.VISIBLE) {
                        ll1.setVisibility(View.GONE);
                        tv1.setText("展开");
                    } else {
                        ll1.setVisibility(View.VISIBLE);
                        tv1.setText("收起");
                    }
                }
            });
            // History cards go into the activity's ll2 container in server order.
            ll2.addView(itemView);
        }

        // The decision checkboxes, opinion box and submit button show only for pending items.
        if (isProcess) {//未审批显示
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }

        // Adds the CC add tile last, so loadSpecifiedLinear2 can insert person tiles just before
        // it.
        loadUnSpecifiedLinear();

    }

    /**
     * Always passes an empty list, so deleteStrBuffer returns a single space and tv1_4 shows a
     * blank.
     */
    private void setOrgNamne() {
        List<String> orgNames = new ArrayList<>();
        tv1_4.setText(deleteStrBuffer(orgNames));
    }

    /**
     * 用"->"连接各项,并去除字符串中最后一个"->"
     */
    private String deleteStrBuffer(List<String> un1) {
        // Joins the entries with "->" and then deletes the last two characters to drop the
        // trailing arrow. For example, ["A", "B"] builds "A->B->" and returns "A->B". An empty
        // list returns a single space.
        StringBuffer stringBuffer = new StringBuffer();
        if (un1.size() == 0) {
            return " ";
        }
        for (int i = 0, l = un1.size(); i < l; i++) {
            // An empty entry stops the join early and returns only the entries before it; for
            // example, ["A", "", "C"] returns "A".
            if (TextUtils.isEmpty(un1.get(i))) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 2);
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                return stringBuffer.toString();
            }
            stringBuffer.append(un1.get(i) + "->");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 2);
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        LogDog.i("组织:" + stringBuffer);
        return stringBuffer.toString();

    }

    /**
     * Proposes a plan equal to the accumulated done plus this report, so the row reads as complete
     * after a reload. Confirming posts it with flag 2; cancelling only resets the row label to
     * "未完成".
     */
    public void updateClick(double workloadTitalDouble, double finalWork, TextView tv_danweiTextView, final int finalI, Spinner stateTextView, TextView stateView) {
        LogDog.i("修改工作量总量");
        final double totalDouble = workloadTitalDouble + finalWork;
        // Two fixed decimals; for example, done 8 plus reported 2.5 gives 10.5, sent and shown as
        // "10.50".
        DecimalFormat df = new DecimalFormat("0.00");
        final String projectWorksFormat = df.format(totalDouble);//工作量预算-》总量;
        LogDog.i("修改工作量总量为=" + totalDouble);
        LogDog.i("修改工作量总量为=" + projectWorksFormat);
        LogDog.i("第几个" + finalI + "工作量");
        final WorksMaterialDialog mMaterialDialog = new WorksMaterialDialog(this)
                .setTitle("重要提示!")
                .setMessage("将修改工作量计划数量为:" + projectWorksFormat + ",请谨慎修改。是否确认修改？");
        // The button labels are swapped relative to the method names: the positive slot cancels
        // and the negative slot confirms.
        mMaterialDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
                // The spinner is left where the user put it; only the label returns to "未完成", and
                // the label is what the listeners read next time.
                stateView.setText("未完成");
            }

        });
        mMaterialDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogDog.i("点击确定了");
                AbHttpUtil mAbHttpUtil = AbHttpUtil
                        .getInstance(WorkloadProcessActivity.this);
                AbRequestParams params = new AbRequestParams();
                // Looks the row up in the current mWorkloadAudit when confirm is tapped, so any
                // reload since the row was drawn decides which workload id is sent.
                WorkloadBean workloadBean = mWorkloadAudit.getWorkloads().get(finalI);
                params.put("workId", workloadBean.getId());//工作量库id
                params.put("reportId", mWorkloadAudit.getId());//上报Id
                params.put("newPlan", projectWorksFormat);//数量
                UserBean userBean = Utils.readOAuth(WorkloadProcessActivity.this);
                params.put("userAccount", userBean.account);
                params.put("userName", userBean.name);
                // Flag 2 marks the plan change as coming from the mark-complete flow;
                // upDateUnfinished sends 1 for the same endpoint.
                params.put("flag", 2);
                params.put("taskNo", workloadBean.getTaskNo());
                // Logs every request parameter as name=value before sending.
                for (int i = 0; i < params.getParamsList().size(); i++) {
                    LogDog.i(params.getParamsList().get(i).getName() + "="
                            + params.getParamsList().get(i).getValue());
                }

                String url = "https://server.example//TodoTerminalInterface/changeWorkloadPlan?";
                mAbHttpUtil.post(url, params,
                        new AbStringHttpResponseListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFailure(int statusCode, String content,
                                                  Throwable error) {
                                LogDog.i("content=" + content);
                                LogDog.i("statusCode=" + statusCode);
                                LogDog.i("error=" + error.getLocalizedMessage());
                                // This flow never shows the progress dialog, so the cancel only
                                // closes one still open from another request.
                                cancelProgressDialog();
                                AbToastUtil.showToast(getApplicationContext(),
                                        "无法连接服务器");
                            }

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                LogDog.i("content=" + content);
                                cancelProgressDialog();
                                try {
                                    JSONObject jsonObject = new JSONObject(content);
                                    int code = jsonObject.getInt("code");
                                    String message = jsonObject.getString("message");
                                    switch (code) {
                                        // 100000 is the success code checked by every request in
                                        // this activity; any other code leaves the row as it was
                                        // and shows an error toast.
                                        case 100000:
                                            LogDog.i("计划修改成功=" + code);
                                            WorkloadBean workloadBean = mWorkloadAudit.getWorkloads().get(finalI);
                                            // The on-screen plan updates right away, and the
                                            // reload below then refreshes the data model only.
                                            tv_danweiTextView.setText(projectWorksFormat);
                                            stateView.setText("已完成");
                                            AbToastUtil.showToast(getApplicationContext(),
                                                    "计划修改成功");
                                            // The refresh passes false so mWorkloadAudit is
                                            // rebuilt without calling ShowData again. ShowData
                                            // appends rows to reimburseLinearLayout and ll2, so
                                            // re-running it would add a second copy of every row.
                                            getDetailsInfo(mBean, false);
                                            break;
                                        default:
                                            LogDog.i("计划修改异常=" + code);
                                            AbToastUtil.showToast(getApplicationContext(),
                                                    "计划修改异常");
                                            break;
                                    }
                                } catch (Exception e) {
                                    LogDog.i("修改预算数据=" + e.getLocalizedMessage());
                                    AbToastUtil.showToast(getApplicationContext(),
                                            "服务器返回数据异常");
                                }
                            }

                            @Override
                            public void onFinish() {

                            }

                        });
                // The confirm dialog closes as soon as the request is queued, without waiting for
                // the reply.
                mMaterialDialog.dismiss();

            }
        });
        mMaterialDialog.show();
        mMaterialDialog.setVisi(0);
    }

    /***
     * 未完成时弹出输入对话框
     */
    private void upDateUnfinished(final TextView tv_danweiTextView, final int falg, final WorkloadAudit mWorkloadAudit, final Spinner stateTextView, final TextView stateView) {
        // Reverts a finished row by asking for a larger plan, which makes done plus reported fall
        // short of the plan. The typed value is read from the dialog's text field, must be
        // strictly above the current plan, and is sent with flag 1.
        final WorksMaterialDialog mMaterialDialog = new WorksMaterialDialog(this)
                .setTitle("重要提示!")
                .setMessage("该工作量已完成,您确定修改成未完成吗?");

        mMaterialDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
                // Cancelling restores the label to "已完成", since the row stays finished.
                stateView.setText("已完成");
            }

        });
        mMaterialDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String planned = mMaterialDialog.getEdittextString();
                // An empty entry keeps the dialog open with a toast, so the user can retype.
                if (planned.isEmpty()) {
                    AbToastUtil.showToast(getApplicationContext(),
                            "新计划数量不能为空");
                    return;
                }
                LogDog.i("点击确定了 值为=" + planned);
                // Parses the typed plan and the row's stored plan for comparison; a non-numeric
                // entry makes Double.valueOf throw NumberFormatException.
                double plan = Double.valueOf(planned);
                WorkloadBean workloadBean1 = mWorkloadAudit.getWorkloads().get(falg);
                double plan1 = Double.valueOf(workloadBean1.getWorkloadPlanned());
                // Only a strictly larger plan passes. For example, with a current plan of 10,
                // entering 12 is sent, while 10 or 8 keeps the dialog open with a toast.
                if (plan < plan1) {
                    AbToastUtil.showToast(getApplicationContext(),
                            "新计划数量<计划数量,请重新输入!");
                    return;
                } else if (plan == plan1) {
                    AbToastUtil.showToast(getApplicationContext(),
                            "新计划数量=计划数量,请重新输入!");
                    return;
                }
                AbHttpUtil mAbHttpUtil = AbHttpUtil
                        .getInstance(WorkloadProcessActivity.this);
                AbRequestParams params = new AbRequestParams();
                // Reads the field explicitly because the mWorkloadAudit parameter hides it; both
                // normally refer to the same object, captured when the row was drawn.
                WorkloadBean workloadBean = WorkloadProcessActivity.this.mWorkloadAudit.getWorkloads().get(falg);
                params.put("workId", workloadBean.getId());//工作量库id
                params.put("reportId", WorkloadProcessActivity.this.mWorkloadAudit.getId());//上报Id
                params.put("newPlan", planned);//数量
                UserBean userBean = Utils.readOAuth(WorkloadProcessActivity.this);
                params.put("userAccount", userBean.account);
                params.put("userName", userBean.name);
                // Flag 1 marks the revert flow; updateClick sends 2 to the same endpoint.
                params.put("flag", 1);
                params.put("taskNo", workloadBean.getTaskNo());
                for (int i = 0; i < params.getParamsList().size(); i++) {
                    LogDog.i(params.getParamsList().get(i).getName() + "="
                            + params.getParamsList().get(i).getValue());
                }

                String url = "https://server.example//TodoTerminalInterface/changeWorkloadPlan?";
                mAbHttpUtil.post(url, params,
                        new AbStringHttpResponseListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFailure(int statusCode, String content,
                                                  Throwable error) {
                                LogDog.i("content=" + content);
                                LogDog.i("statusCode=" + statusCode);
                                LogDog.i("error=" + error.getLocalizedMessage());
                                cancelProgressDialog();
                                AbToastUtil.showToast(getApplicationContext(),
                                        "无法连接服务器");
                            }

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                LogDog.i("content=" + content);
                                cancelProgressDialog();
                                try {
                                    JSONObject jsonObject = new JSONObject(content);
                                    int code = jsonObject.getInt("code");
                                    String message = jsonObject.getString("message");
                                    switch (code) {
                                        case 100000:
                                            LogDog.i("计划修改成功=" + code);
                                            // On success the row shows "未完成" and the typed plan
                                            // exactly as entered, not reformatted to two decimals.
                                            stateView.setText("未完成");
                                            tv_danweiTextView.setText(planned);
                                            AbToastUtil.showToast(getApplicationContext(),
                                                    "计划修改成功");
                                            // Passes false so the data model reloads without
                                            // redrawing, which would append a second copy of every
                                            // row.
                                            getDetailsInfo(mBean, false);
                                            break;
                                        default:
                                            LogDog.i("计划修改异常=" + code);
                                            AbToastUtil.showToast(getApplicationContext(),
                                                    "计划修改异常");
                                            break;
                                    }
                                } catch (Exception e) {
                                    LogDog.i("修改预算数据=" + e.getLocalizedMessage());
                                    AbToastUtil.showToast(getApplicationContext(),
                                            "服务器返回数据异常");
                                }
                            }

                            @Override
                            public void onFinish() {

                            }

                        });
                // Closes only after validation passed and the request was queued; the early
                // returns above keep the dialog open.
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.show();

    }

    /**
     * Builds the round "添加" tile at the end of the CC strip. Tapping it opens CopyListActivity
     * with request code 2, whose result onActivityResult turns into person tiles.
     */
    private void loadUnSpecifiedLinear() {
        LinearLayout llApproval = new LinearLayout(this);

        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Circle size is 60dp converted to pixels, so tiles keep the same physical size across
        // screen densities.
        final LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
        lp1.setMargins(15, 0, 15, 0);
        lp2.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(lp1);
        lp3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
        final TextView tv1 = new TextView(this);
        final TextView tv2 = new TextView(this);
        final TextView tv3 = new TextView(this);
        TextView tv_right = new TextView(this);
        tv1.setTextColor(Color.WHITE);
        tv1.setTextSize(16);
        tv1.setSingleLine(true);

        tv1.setBackground(getResources().getDrawable(R.drawable.approval_add));
        tv1.setGravity(Gravity.CENTER);
        tv1.setLayoutParams(lp4);
        tv2.setTextColor(Color.BLACK);
        tv2.setSingleLine(true);
        tv2.setTextSize(12);
        tv2.setText("添加");
        tv2.setLayoutParams(lp2);
        tv3.setTextColor(Color.BLACK);
        tv3.setSingleLine(true);
        tv3.setTextSize(12);
        tv3.setVisibility(View.GONE);
        tv3.setLayoutParams(lp2);
        tv_right.setLayoutParams(lp3);
        tv_right.setBackground(drawable);

        // Only the circle and its caption are attached, so the tile shows exactly those two views.
        llApproval.addView(tv1);
        llApproval.addView(tv2);
        llCC.addView(llApproval);

        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkloadProcessActivity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                // Request code 2 must match the check in onActivityResult.
                startActivityForResult(intent, 2);

            }
        });
    }

    /**
     * @param name 人员的名字
     */
    private void loadSpecifiedLinear2(String name) {
        // Builds one tile for a chosen CC person: a circle with a short form of the name above the
        // full name. Tapping the tile removes it together with its list entries.
        final LinearLayout llApproval = new LinearLayout(this);
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
        lp1.setMargins(15, 0, 15, 0);
        lp2.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(lp1);
        lp3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
        final TextView tv1 = new TextView(this);
        TextView tv2 = new TextView(this);
        final TextView tv3 = new TextView(this);
        tv1.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        tv1.setTextColor(Color.WHITE);
        tv1.setTextSize(16);
        tv1.setGravity(Gravity.CENTER);
        tv1.setSingleLine(true);
        tv1.setLayoutParams(lp4);
        // Shows the last two characters of the name inside the circle, as returned by subString.
        tv1.setText(subString(name));
        tv2.setTextColor(Color.rgb(116, 193, 231));
        //设置背景
        tv2.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tv2.setPadding(5, 5, 5, 5);
        tv2.setSingleLine(true);
        tv2.setTextSize(12);
        tv2.setText(name);

        tv2.setLayoutParams(lp2);
        tv2.setVisibility(View.GONE);
        tv3.setTextColor(Color.BLACK);
        tv3.setSingleLine(true);
        tv3.setTextSize(12);
        tv3.setText(name);
        tv3.setLayoutParams(lp2);

        llApproval.addView(tv1);
        llApproval.addView(tv3);

        // Inserting at childCount - 1 places the person before the add tile, so the add tile stays
        // last.
        llCC.addView(llApproval, llCC.getChildCount() - 1);
        llApproval.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap removes both the view and the matching list entries.
                llCC.removeView(llApproval);
                // Entries are matched by the full name in tv3. With duplicate names the last match
                // is removed, and when no name matches, position stays 0 and the first entries go.
                String deleteAccountName = tv3.getText().toString().trim();
                int position = 0;
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (deleteAccountName.equals(mCCNameList.get(i))) {
                        position = i;
                    }
                }
                // The account is removed first, then the name at the same index, which keeps the
                // two lists aligned.
                mCCAccountList.remove(position);//移除抄送account
                mCCNameList.remove(position);//移除抄送name

            }

        });
    }

    /**
     * Names of three or more characters are cut to their last two; for example, a five-character
     * name keeps characters four and five. Shorter names are returned unchanged.
     */
    private String subString(String str) {
        int len = str.length();
        String str2 = "";
        if (str != null && str.length() >= 3) {
            str2 = str.substring(len - 2);
        } else {
            str2 = str;
        }
        return str2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the CC picker result; other request codes, or a null Intent from a
        // cancelled picker, are ignored.
        if (requestCode == 2 && data != null) {
            try {
                String name = data.getStringExtra("name");
                String account = data.getStringExtra("account");
                // Names and accounts arrive as comma-separated strings whose positions correspond,
                // so names[i] belongs to accounts[i].
                String[] names = name.split(",");
                String[] accounts = account.split(",");
                int sum = 0;
                for (int i = 0, l = accounts.length; i < l; i++) {
                    String ac = accounts[i];
                    // Duplicates are detected by account, including ones added earlier in this
                    // same loop. For example, "a,b,a" with nothing selected yet adds a and b and
                    // counts one duplicate.
                    if (!mCCAccountList.contains(ac)) {
                        mCCAccountList.add(accounts[i]);
                        mCCNameList.add(names[i]);
                        loadSpecifiedLinear2(names[i]);
                    } else {
                        sum++;
                    }
                }
                // One toast covers all skipped duplicates, whatever their count.
                if (sum > 0) {
                    AbToastUtil.showToast(this, "已过滤重复的抄送人");
                }
            } catch (Exception e) {

            }
        }
    }

    public void backClick(View view) {
        finish();
    }

    /**
     * Expanded state is read from the button text: "展开" means collapsed, so this shows ll1 and
     * switches the text to "收起"; any other text collapses it.
     */
    public void tv1Click(View view) {
        String isShow = tv1.getText().toString();
        if (isShow.equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }

    /**
     * Same text-driven toggle as tv1Click, applied to ll4.
     */
    public void tv4Click(View view) {
        String isShow = tv4.getText().toString();
        if (isShow.equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }

    public void processClick(View view) {
        // A decision is required; initClick makes sure at most one box is checked.
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }

        // An opinion is required only for a rejection (ck2); an approval may be sent with an empty
        // opinion.
        if (ck2.isChecked() && et.getText().toString().isEmpty()) {
            AbToastUtil.showToast(getApplicationContext(), "请输入审批意见");
            return;
        }
        // Nothing is sent until the user confirms; cancelling leaves the form as it is.
        AbDialogUtil.showAlertDialog(this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {

            @Override
            public void onPositiveClick() {
                uploadInfo();
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    /**
     * 上传审批信息
     */
    private void uploadInfo() {
        // Sends the decision for the loaded report, with 1 for approval and 2 for rejection. On
        // any JSON reply with a code the activity finishes, and result code 2 is set only when the
        // code is 100000.
        showProgressDialog(this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(this);
        final AbHttpUtil mAbHttpUtil = AbHttpUtil
                .getInstance(WorkloadProcessActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", userBean.account);
        params.put("userName", userBean.name);
        params.put("flowKey", "gzlshd");
        // The identify code and node fields go out blank; the server receives only the flow key
        // and the entity ids to locate the step.
        params.put("identifyCode", "");
        // mWorkloadAudit must already be loaded, since its id, task number and resno identify the
        // entity.
        params.put("entityId", mWorkloadAudit.getId());
        params.put("entityNo", mWorkloadAudit.getTaskNo());
        // resno comes from basicinfo in the detail reply and is sent as a second entity number.
        params.put("entityNo2", mWorkloadAudit.getResno());
        params.put("nodeId", "");//节点id
        params.put("nodeName", ""); //节点名称
        params.put("nextNodeId", "");//下个节点
        params.put("deptName", userBean.deptName);

        // ck2 is not checked again here, because processClick returns early when neither box is
        // checked.
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("auditResult", "1");
        } else {
            LogDog.i("不通过");
            params.put("auditResult", "2");
        }

        // The opinion text is sent as typed, including an empty string on approval.
        params.put("auditContent", et.getText().toString());
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }
        String url = "https://server.example//TodoTerminalInterface/dealAudit?";
        mAbHttpUtil.post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable e) {
                        LogDog.e("error=" + e.getLocalizedMessage());
                        LogDog.e("statusCode=" + statusCode);
                        LogDog.e("content=" + content);
                        // A network failure keeps the screen open with the form intact, so the
                        // user can resubmit.
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(),
                                "无法连接服务器");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        try {
                            Log.e("2222222222",content);
                            // A reply that is not JSON, or lacks "code", falls into the catch
                            // below and keeps the screen open.
                            JSONObject jsonObject = new JSONObject(content);
                            int code = jsonObject.getInt("code");
                            LogDog.i("code=" + code);
                            switch (code) {
                                case 100000:
                                    Intent intent = new Intent(WorkloadProcessActivity.this, TaskListActivity.class);
                                    // Result code 2 tells the caller the decision was accepted;
                                    // the Intent carries no extras.
                                    setResult(2, intent);
                                    AbToastUtil.showToast(getApplicationContext(),
                                            "提交成功");
                                    finish();
                                    break;
                                default:
                                    AbToastUtil.showToast(getApplicationContext(),
                                            "提交异常");
                                    // A non-success code also closes the screen, but without
                                    // setResult, so the caller gets the default result.
                                    finish();
                                    break;
                            }
                        } catch (Exception e) {
                            AbToastUtil.showToast(getApplicationContext(),
                                    "服务器返回数据异常");
                            LogDog.e("行政用车审批处理:"
                                    + e.getLocalizedMessage());

                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }
}
