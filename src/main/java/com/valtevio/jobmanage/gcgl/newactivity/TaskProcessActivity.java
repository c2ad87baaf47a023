/*
 * Shows one task from an approval flow and lets the user approve or reject it. onCreate reads the
 * task summary and an isProcess flag from the launching Intent, then posts a detail request. The
 * JSON reply is parsed into mTask and mUpflowinfo, and ShowData fills the fixed views and appends
 * rows for budgets, workloads, approval history and attachments. Attachments are downloaded into a
 * folder on external storage and then handed to CallOtherOpeanFile to open. When isProcess is set,
 * two mutually exclusive checkboxes hold the decision, a picker adds CC recipients through
 * onActivityResult, and uploadInfo posts the decision using node data from mUpflowinfo.
 */
package com.valtevio.jobmanage.gcgl.newactivity;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.CopyListActivity;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SendOrderInfo;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.gcgl.new_bean.ConstructionBudget;
import com.valtevio.jobmanage.gcgl.new_bean.Task;
import com.valtevio.jobmanage.gcgl.new_bean.TaskFile;
import com.valtevio.jobmanage.gcgl.new_bean.TaskList;
import com.valtevio.jobmanage.gcgl.new_bean.Upflowinfo;
import com.valtevio.jobmanage.gcgl.new_bean.taskManageStep;
import com.valtevio.jobmanage.gcgl.new_bean.workLoad;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TaskProcessActivity extends BaseActivity {


    /**
     * Fields marked with AbIocView are bound by id to views in the layout set in onCreate. Those
     * with a click attribute send taps to the public method of that name, which takes the tapped
     * View, such as tv1Click for tv1.
     */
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
    @AbIocView(id = R.id.tv_xianmumc)
    TextView tv_xianmumcTextView;
    @AbIocView(id = R.id.tv1_4)
    TextView tv1_4;
    @AbIocView(id = R.id.tv_number)
    TextView tv_numberTextView;
    @AbIocView(id = R.id.tv1_5)
    TextView tv1_5;
    @AbIocView(id = R.id.tv_danwei)
    TextView tv_danweiTextView;
    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;


    @AbIocView(id = R.id.tv1_6)
    TextView tv1_6;
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;
    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;


    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    @AbIocView(id = R.id.tv_suilu)
    TextView suiLuTextView;
    @AbIocView(id = R.id.tv_zhongshuien)
    TextView zhongshuienTextView;
    @AbIocView(id = R.id.ll_fukuan)
    LinearLayout tv_fukuanfsLinearLayout;
    @AbIocView(id = R.id.tv_shigongfei_sq)
    TextView tv_shigongfei_sqTextView;
    @AbIocView(id = R.id.tv_shigongfei_sh)
    TextView tv_shigongfei_shTextView;
    @AbIocView(id = R.id.tv_guimo_sq)
    TextView tv_guimo_sqTextView;
    @AbIocView(id = R.id.tv_guimo_sh)
    TextView tv_guimo_shTextView;
    @AbIocView(id = R.id.tv_shengchangfei_sq)
    TextView tv_shengchangfei_sqTextView;
    @AbIocView(id = R.id.tv_shengchangfei_sh)
    TextView tv_shengchangfei_shTextView;
    @AbIocView(id = R.id.tv_qitafei_sq)
    TextView tv_qitafei_sqTextView;
    @AbIocView(id = R.id.tv_qitafei_sh)
    TextView tv_qitafei_shTextView;
    @AbIocView(id = R.id.tv_hejifei_sq)
    TextView tv_hejifei_sqTextView;
    @AbIocView(id = R.id.tv_hejifei_sh)
    TextView tv_hejifei_shTextView;
    @AbIocView(id = R.id.tv_fukuanfs)
    TextView tv_fukuanfsTextView;
    @AbIocView(id = R.id.tv_jingdu)
    TextView tv_jingduTextView;
    @AbIocView(id = R.id.tv_weidu)
    TextView tv_weiduTextView;
    @AbIocView(id = R.id.tv_wuliaoqd)
    TextView tv_wuliaoqdTextView;
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;


    /**
     * Hidden again by ShowData when the screen was opened for an already-handled task, so
     * processClick is reachable only in the pending case.
     */
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;


    /**
     * Read once from the Intent. It picks the title, the auditState sent with the detail request,
     * and whether the approval controls are shown.
     */
    private boolean isProcess = false;
    /**
     * Parallel lists: index k of mCCNameList is the display name for the account at index k of
     * mCCAccountList. Every add in onActivityResult and every remove in loadSpecifiedLinear2
     * touches both lists at the same index, so they must stay the same length.
     */
    private ArrayList<String> mCCNameList = new ArrayList<String>();
    private ArrayList<String> mCCAccountList = new ArrayList<String>();
    private SendOrderInfo mSendOrderInfo;
    private List<WriteOff> writeOffList = new ArrayList<WriteOff>();
    private ReimbursePayBean mPayBean;


    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;


    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.et)
    EditText et;
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;

    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    @AbIocView(id = R.id.tv1_7)
    TextView tv1_7;
    @AbIocView(id = R.id.tv1_8)
    TextView tv1_8;
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;
    @AbIocView(id = R.id.tv_title_shoukuan_up)
    TextView shoukuanUp;
    @AbIocView(id = R.id.ll_shoukuan)
    LinearLayout shoukuanLinearLayout;
    @AbIocView(id = R.id.tv_title_fukuan_up)
    TextView fukuanfaUp;
    @AbIocView(id = R.id.ll_invoice_title)
    LinearLayout hejiLinearLayout;
    @AbIocView(id = R.id.tv_invoice_up)
    TextView hejiUp;
    /**
     * Reassigned on every budget and workload row that ShowData inflates, so after ShowData runs
     * it refers to the ll_invoice container of the last row added.
     */
    private LinearLayout invoiceLinearLayout;
    private LinearLayout jobLinearLayout;


    @AbIocView(click = "backClick", id = R.id.left_back)
    Button btnBack;
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    /**
     * Task summary passed in the Intent extras under "info". Its identify code and ids key the
     * detail request.
     */
    private TaskList.RtnBean.TasksBean mBean;
    /**
     * Full task detail, created fresh on each successful detail response. ShowData and uploadInfo
     * both read it, so neither may run before the parse has finished.
     */
    private Task mTask;
    /**
     * Current flow position from the detail response. uploadInfo takes nodeId, nodeName and
     * nextNodeId from it.
     */
    private Upflowinfo mUpflowinfo;
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;
    /**
     * Shared by the loading, download and submit steps. It is null after cancelProgressDialog, so
     * the next show builds a new dialog with the context passed at that time.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Target folder for downloaded attachments, built once from the external storage root.
     * localFilePath appends only a base file name to it.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "REIMBURSE";
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;

    // 0：显示下载进度框；1：下载完成，打开文件
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: what 0 shows a non-cancelable download dialog, and what 1 closes it
            // and opens the file whose absolute path is carried as a String in msg.obj.
            if (msg.what == 0) {
                showProgressDialog(getApplicationContext(), "正在下载文件", false);
            } else if (msg.what == 1) {
                cancelProgressDialog();
                CallOtherOpeanFile cofi = new CallOtherOpeanFile();
                try {
                    // A failure to open the file is caught here and nothing is shown to the user.
                    cofi.openFile(getApplicationContext(), new File((String) msg.obj));
                } catch (Exception e) {
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_task_process);
        // Must run before getDetailsInfo, because that call reads both mBean and isProcess, which
        // are only set here.
        getOriginalData();
        //获取任务详情
        getDetailsInfo(mBean);
        // Registers the checkbox listeners that keep approve and reject mutually exclusive. Any
        // later call to initCk would replace these listeners, since each CheckBox keeps a single
        // change listener.
        initClick();
    }


    /**
     * Alternative listener set that also drives the CC row: with ifShowCopy true, checking approve
     * reveals rlCC, and unchecking approve or checking reject hides it.
     */
    private void initCk(final boolean ifShowCopy) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking ck2 fires its own listener with false, which does nothing, so the two
                // listeners do not call each other in a loop.
                if (isChecked == true) {
                    ck2.setChecked(false);//取消另外一个按钮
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
                // Choosing reject clears approve, and the CC row is hidden, since copying applies
                // only to an approval.
                if (b) {//选中了不通过 那就隐藏抄送
                    ck1.setChecked(false);//取消另外一个按钮
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getOriginalData() {
        Intent intent = this.getIntent();
        // Defaults to false when the extra is missing, so the screen opens in read-only mode
        // unless the caller asks for processing.
        isProcess = intent.getBooleanExtra("isProcess", false);
        if (isProcess)
            tvTitle.setText("待审批");
        else tvTitle.setText("已审批");
        Bundle bundle = intent.getExtras();

        // The caller must put a serializable TasksBean under "info"; getDetailsInfo dereferences
        // it right away.
        mBean = (TaskList.RtnBean.TasksBean) bundle.getSerializable("info");

    }

    /**
     * 显示进度框
     *
     * @param context 上下文
     * @param msg     提示文字
     */
    private void showProgressDialog(Context context, String msg, boolean isCanClosed) {
        // An existing dialog is reused and only has its message and cancel flags updated, so
        // calling this twice in a row shows one dialog, not two.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // false makes the dialog ignore both the back key and taps outside it, which keeps the
        // user on the spinner until the request's callback closes it.
        mProgressDialog.setCancelable(isCanClosed);
        mProgressDialog.setCanceledOnTouchOutside(isCanClosed);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 取消进度框
     */
    private void cancelProgressDialog() {
        // Dropping the reference after dismiss is what makes the next showProgressDialog create a
        // new dialog instead of showing a dismissed one.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取任务详情
     */
    private void getDetailsInfo(TaskList.RtnBean.TasksBean info) {
        // Shown before the request and closed in both onSuccess and onFailure, so every completed
        // request path removes it.
        showProgressDialog(this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(TaskProcessActivity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(TaskProcessActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", userBean.account);
        params.put("flowKey", "rwshj");
        // The three ids come from the Intent's summary bean and tell the server which task to
        // return. flowKey selects the task-approval flow.
        params.put("identifyCode", info.getIdentifycode());
        params.put("entityId", info.getId());
        params.put("entityNo", info.getTaskId());
        LogDog.i("id=" + mBean.getId());
        LogDog.i("url=https://app.example//TodoTerminalInterface/getTodoDetail?");
        // Asks the server for the pending or the completed view of the same task, matching the
        // mode the screen was opened in.
        if (isProcess) {
            params.put("auditState", "待审核");
            LogDog.i("表示未审批");
        } else {
            params.put("auditState", "已审核");
            LogDog.i("表示已审批");
        }
        mAbHttpUtil.post("https://app.example//TodoTerminalInterface/getTodoDetail?", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                //获取任务详情数据
                LogDog.i("content=" + content);
                // Closed before parsing, so a parse failure below leaves no spinner behind, only
                // the error toast.
                cancelProgressDialog();
                try {
                    // 用JSONObject进行解析
                    JSONObject jsonObject = new JSONObject(content);
                    // getJSONObject and getString throw JSONException when a key is missing. Any
                    // absent required field in "rtn" or "task" therefore skips ShowData and ends
                    // in the catch below.
                    JSONObject rtnObject = jsonObject.getJSONObject("rtn");
                    // tasks任务详情
                    JSONObject tasktObject = rtnObject.getJSONObject("task");
                    // A new Task replaces any earlier one, so ShowData always renders this
                    // response alone.
                    mTask = new Task();
                    mTask.setId(tasktObject.getInt("id"));
                    mTask.setTaskId(tasktObject.getString("taskId"));
                    mTask.setTaskName(tasktObject.getString("taskName"));
                    mTask.setTaskStatus(tasktObject.getString("taskStatus"));
                    mTask.setProjectName(tasktObject.getString("projectName"));
                    mTask.setProjectId(tasktObject.getString("projectId"));
                    mTask.setConstructionName(tasktObject.getString("constructionName"));
                    mTask.setConstructionId(tasktObject.getString("constructionId"));
                    mTask.setConstructionBatch(tasktObject.getString("constructionBatch"));
                    mTask.setCity(tasktObject.getString("city"));
                    mTask.setCounty(tasktObject.getString("county"));
                    mTask.setTaxRate(tasktObject.getString("taxRate"));
                    mTask.setTaxAmount(tasktObject.getString("taxAmount"));
                    mTask.setLongitude(tasktObject.getString("longitude"));
                    mTask.setLatitude(tasktObject.getString("latitude"));
                    mTask.setConstructionFee(tasktObject.getString("constructionFee"));
                    mTask.setConstructionFeePostTax(tasktObject.getString("constructionFeePostTax"));
                    mTask.setRegulationFee(tasktObject.getString("regulationFee"));
                    mTask.setRegulationFeePostTax(tasktObject.getString("regulationFeePostTax"));
                    mTask.setSafetyFee(tasktObject.getString("safetyFee"));
                    mTask.setSafetyFeePostTax(tasktObject.getString("safetyFeePostTax"));
                    mTask.setOtherFee(tasktObject.getString("otherFee"));
                    mTask.setOtherFeePostTax(tasktObject.getString("otherFeePostTax"));
                    mTask.setTotalFee(tasktObject.getString("totalFee"));
                    mTask.setTotalFeePostTax(tasktObject.getString("totalFeePostTax"));
                    mTask.setPaytype(tasktObject.getString("paytype"));
                    mTask.setMaterialFileId(tasktObject.getString("materialFileId"));
                    mTask.setTotalWorkDays(tasktObject.getString("totalWorkDays"));
                    mTask.setWorkUnitprice(tasktObject.getString("workUnitprice"));
                    mTask.setTotalCost(tasktObject.getString("totalCost"));
                    mTask.setComment(tasktObject.getString("comment"));
                    mTask.setIdentifycode(tasktObject.getString("identifycode"));
                    // nodeid is read with getInt, so a non-numeric value also lands in the catch
                    // block.
                    mTask.setNodeid(tasktObject.getInt("nodeid"));

                    //upflowinfo
                    JSONObject upflowinfoobject = rtnObject.getJSONObject("upflowinfo");
                    mUpflowinfo = new Upflowinfo();
                    mUpflowinfo.setFlowkey(upflowinfoobject.getString("flowkey"));
                    mUpflowinfo.setFlow_id(upflowinfoobject.getInt("flow_id"));
                    LogDog.e(mUpflowinfo.getFlow_id());
                    mUpflowinfo.setOrdercode(upflowinfoobject.getString("ordercode"));
                    mUpflowinfo.setFlow_nodeid(upflowinfoobject.getString("flow_nodeid"));
                    mUpflowinfo.setNextnodeid(upflowinfoobject.getString("nextnodeid"));
                    mUpflowinfo.setFlow_nodename(upflowinfoobject.getString("flow_nodename"));
                    //预算明细
                    List<ConstructionBudget> taskbudgetListList = new ArrayList<>();
                    // Optional section. When the key is absent the task still gets an empty list,
                    // so ShowData never sees null here.
                    if (rtnObject.has("budgets")) {
                        JSONArray taskbudgetListArray = rtnObject.getJSONArray("budgets");
                        int taskbudgetListSize = taskbudgetListArray.length();
                        for (int j = 0; j < taskbudgetListSize; j++) {
                            ConstructionBudget constructionBudgetk = new ConstructionBudget();
                            JSONObject taskbudgetListObject = taskbudgetListArray.getJSONObject(j);
                            constructionBudgetk.setPjName(taskbudgetListObject.getString("pjName"));
                            constructionBudgetk.setNum(taskbudgetListObject.getString("num"));
                            constructionBudgetk.setUnit(taskbudgetListObject.getString("unit"));
                            constructionBudgetk.setDiQuotaSkill(taskbudgetListObject.getString("diQuotaSkill"));
                            constructionBudgetk.setDiQuotaUniversal(taskbudgetListObject.getString("diQuotaUniversal"));
                            constructionBudgetk.setDiTotalSkill(taskbudgetListObject.getString("diTotalSkill"));
                            constructionBudgetk.setDiTotalUniversal(taskbudgetListObject.getString("diTotalUniversal"));
                            taskbudgetListList.add(constructionBudgetk);
                        }
                    }
                    // Set even when empty, which lets ShowData check the size rather than relying
                    // only on the null check.
                    mTask.setConstructionBudgetList(taskbudgetListList);
                    //任务量预算明细
                    List<workLoad> taskworkLoadList = new ArrayList<>();
                    // Same optional-array handling as budgets: a missing key gives an empty
                    // workload list.
                    if (rtnObject.has("workLoads")) {
                        JSONArray taskworkLoadArray = rtnObject.getJSONArray("workLoads");
                        int taskworkLoadSize = taskworkLoadArray.length();
                        for (int j = 0; j < taskworkLoadSize; j++) {
                            workLoad mWorkLoad = new workLoad();
                            JSONObject taskworkLoadObject = taskworkLoadArray.getJSONObject(j);
                            mWorkLoad.setName(taskworkLoadObject.getString("name"));
                            mWorkLoad.setNumberx(taskworkLoadObject.getString("numberx"));
                            mWorkLoad.setUnit(taskworkLoadObject.getString("unit"));
                            taskworkLoadList.add(mWorkLoad);
                        }
                    }
                    mTask.setLoadList(taskworkLoadList);
                    //物料清单（有可能为空）
                    if (rtnObject.has("taskMaterialFile") && !rtnObject.get("taskMaterialFile").toString().equals("null")) {//!rtnObject.get("taskMaterialFile").toString().equals("null")表示不为空
                        JSONObject taskMaterialFileObject = rtnObject.getJSONObject("taskMaterialFile");
                        mTask.setFileName(taskMaterialFileObject.getString("fileName"));
                        mTask.setFilePath(taskMaterialFileObject.getString("filePath"));
                    }
                    //liststep
                    ArrayList<taskManageStep> mtaskManageSteps = new ArrayList<>();
                    // Approval history. An empty list is always set, which ShowData relies on when
                    // it calls size() without a null check.
                    if (rtnObject.has("liststep")) {
                        JSONArray liststepArray = rtnObject.getJSONArray("liststep");
                        int liststepSize = liststepArray.length();
                        for (int j = 0; j < liststepSize; j++) {
                            taskManageStep mtaskManageStep = new taskManageStep();
                            JSONObject liststepObject = liststepArray.getJSONObject(j);
                            mtaskManageStep.setAdstate(liststepObject.getString("adstate"));
                            mtaskManageStep.setAdname(liststepObject.getString("adname"));
                            mtaskManageStep.setAdcontent(liststepObject.getString("adcontent"));
                            mtaskManageStep.setFlownodeid(liststepObject.getInt("flownodeid"));
                            mtaskManageStep.setFlownodename(liststepObject.getString("flownodename"));
                            mtaskManageStep.setAuditDateStr(liststepObject.getString("auditDateStr"));
                            mtaskManageSteps.add(mtaskManageStep);
                        }
                    }
                    mTask.setStepList(mtaskManageSteps);
                    //taskOtherFiles其他附件列表
                    if (rtnObject.has("taskOtherFiles")) {
                        JSONArray taskOtherFilesArray = rtnObject.getJSONArray("taskOtherFiles");
                        int taskOtherFilesSize = taskOtherFilesArray.length();
                        List<TaskFile> taskFiles = new ArrayList<>();
                        for (int j = 0; j < taskOtherFilesSize; j++) {
                            JSONObject taskOtherFilesObject = taskOtherFilesArray.getJSONObject(j);
                            TaskFile taskFile = new TaskFile();
                            taskFile.setFileName(taskOtherFilesObject.getString("fileName"));
                            taskFile.setFilePath(taskOtherFilesObject.getString("filePath"));
                            taskFiles.add(taskFile);
                        }
                        mTask.setTaskFileList(taskFiles);
                    } else {
                        ArrayList<TaskFile> taskFiles = new ArrayList<>();
                        mTask.setTaskFileList(taskFiles);
                    }
                    // Runs only after every section above parsed without error, so ShowData sees a
                    // complete mTask.
                    ShowData();//显示数据

                } catch (Exception e) {
                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(TaskProcessActivity.this.getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(TaskProcessActivity.this.getApplicationContext(), "无法连接服务器");
            }
        });
    }

    /**
     * Keeps approve and reject mutually exclusive without touching the CC row. It is the listener
     * pair active after onCreate.
     */
    public void initClick() {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing the other box calls its listener with false, which does nothing, so
                // there is no feedback loop.
                if (isChecked == true)
                    ck2.setChecked(false);//取消另外一个按钮
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true)
                    ck1.setChecked(false);//取消另外一个按钮
            }
        });
    }


    /**
     * Rows are appended to reimburseLinearLayout, llWriteof, ll2, llFIle and llCC without clearing
     * them first, so each call adds another full set. It expects mTask to be fully
     * parsed.
     */
    private void ShowData() {
        DecimalFormat format = new DecimalFormat("######0.00");
        // Looked up directly because no field is bound to this id; it shows the construction name.
        TextView tv_totalmoneyTextView=(TextView) findViewById(R.id.tv_totalmoney);
        tv_totalmoneyTextView.setText(mTask.getConstructionName());

        tv1_1.setText("" + mTask.getTaskName());
        tv1_2.setText("" + mTask.getTaskId());
        tv1_3.setText("" + mTask.getTaskStatus());
        tv1_4.setText("" + mTask.getProjectName());
        tv1_5.setText(mTask.getCity());
        tv1_8.setText(mTask.getCounty());
        tv1_6.setText(mTask.getProjectId());
        tv1_9.setText(""+mTask.getConstructionId() );
        tv1_10.setText(mTask.getConstructionBatch());
        // Each section header toggles its container between visible and gone and flips its own
        // label between the expand and collapse texts. Registering the listener here again on a
        // later call just replaces the previous one.
        fukuanfaUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_fukuanfsLinearLayout.getVisibility() == View.VISIBLE) {
                    tv_fukuanfsLinearLayout.setVisibility(View.GONE);
                    fukuanfaUp.setText("展开");

                }else {
                    tv_fukuanfsLinearLayout.setVisibility(View.VISIBLE);
                    fukuanfaUp.setText("收起");
                }
            }
        });
        shoukuanUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shoukuanLinearLayout.getVisibility() == View.VISIBLE) {
                    shoukuanLinearLayout.setVisibility(View.GONE);
                    shoukuanUp.setText("展开");

                }else {
                    shoukuanLinearLayout.setVisibility(View.VISIBLE);
                    shoukuanUp.setText("收起");
                }
            }
        });
       hejiUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hejiLinearLayout.getVisibility() == View.VISIBLE) {
                    hejiLinearLayout.setVisibility(View.GONE);
                    hejiUp.setText("展开");

                }else {
                    hejiLinearLayout.setVisibility(View.VISIBLE);
                    hejiUp.setText("收起");
                }
            }
        });
        //预算明细
        tv_xianmumcTextView.setText(mTask.getTotalWorkDays());
        // These fields show task-level totals. The loops below declare locals with the same names
        // that belong to each inflated row, so inside a loop the names refer to the row, not to
        // these fields.
        tv_numberTextView.setText(mTask.getWorkUnitprice());
        tv_danweiTextView.setText(mTask.getTotalCost());
        List<ConstructionBudget> constructionBudgetList=mTask.getConstructionBudgetList();
        // mTask from getDetailsInfo always carries a list, but the null check keeps the section
        // from failing if mTask came from elsewhere.
        if (constructionBudgetList!=null)
        {
            int constructionBudgetSize = constructionBudgetList.size();
            if (constructionBudgetSize>0)
            {
                LogDog.i("工程预算有数据");
                for (int i = 0; i < constructionBudgetSize; i++) {
                    final ConstructionBudget constructionBudget = constructionBudgetList.get(i);
                    // Inflated without a parent, so the row gets its final layout params only when
                    // addView attaches it to reimburseLinearLayout.
                    final View jView2 = LayoutInflater.from(TaskProcessActivity.this).inflate(R.layout.item_task_process, null);
                    final LinearLayout titleLinearLayout = (LinearLayout) jView2.findViewById(R.id.ll_invoice_title);
                    // Each row's detail block and title block are forced visible, whatever their
                    // state in the item layout.
                    invoiceLinearLayout = (LinearLayout) jView2.findViewById(R.id.ll_invoice);
                    invoiceLinearLayout.setVisibility(View.VISIBLE);//显示预算信息
                    titleLinearLayout.setVisibility(View.VISIBLE);//显示预算信息
                    final TextView invoiceUpTextView = (TextView) jView2.findViewById(R.id.tv_invoice_up);
                    final TextView tv_title = (TextView) jView2.findViewById(R.id.tv_invoice_title);
                    final TextView tv_xianmumcTextView = (TextView) jView2.findViewById(R.id.tv_xianmumc);final TextView tv_numberTextView = (TextView) jView2.findViewById(R.id.tv_number);final TextView tv_danweiTextView = (TextView) jView2.findViewById(R.id.tv_danwei);
                    final TextView tv_danwei_dei_jgTextView = (TextView) jView2.findViewById(R.id.tv_danwei_dei_jg);final TextView tv_danwei_dei_pgTextView = (TextView) jView2.findViewById(R.id.tv_danwei_dei_pg);final TextView tv_heji_jgTextView = (TextView) jView2.findViewById(R.id.tv_heji_jg);
                    final TextView tv_heji_pgTextView = (TextView) jView2.findViewById(R.id.tv_heji_pg);


                    tv_xianmumcTextView.setText(constructionBudget.getPjName());
                    tv_numberTextView.setText(constructionBudget.getNum());
                    tv_danweiTextView.setText(constructionBudget.getUnit());
                    tv_danwei_dei_jgTextView.setText(constructionBudget.getDiQuotaSkill());tv_danwei_dei_pgTextView.setText(constructionBudget.getDiQuotaUniversal());tv_heji_jgTextView.setText(constructionBudget.getDiTotalSkill());
                    tv_heji_pgTextView.setText(constructionBudget.getDiTotalUniversal());
                    // Titles are numbered from 1: the first budget, at index 0, is labeled with
                    // suffix 1, the second with 2.
                    tv_title.setText("工程量预算"+(i+1));
                    // The listener captures this row's own views as finals, so each row collapses
                    // and expands on its own.
                    invoiceUpTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (titleLinearLayout.getVisibility() == View.VISIBLE) {
                                titleLinearLayout.setVisibility(View.GONE);
                                invoiceUpTextView.setText("展开");

                            } else {
                                titleLinearLayout.setVisibility(View.VISIBLE);
                                invoiceUpTextView.setText("收起");
                            }
                        }
                    });

                    // Rows keep the order of the "budgets" array in the response.
                    reimburseLinearLayout.addView(jView2);
                }
            }
        }
        //任务量列表show
        List<workLoad> workLoadList=mTask.getLoadList();
        // Same build as the budget rows, but with the item_task_number layout and only name,
        // quantity and unit filled.
        if (workLoadList!=null)
        {
            int workLoadSize = workLoadList.size();
            if (workLoadSize>0)
            {
                LogDog.i("工程预算有数据");
                for (int i = 0; i < workLoadSize; i++) {
                    final workLoad mWorkLoad = workLoadList.get(i);
                    final View jView2 = LayoutInflater.from(TaskProcessActivity.this).inflate(R.layout.item_task_number, null);
                    final LinearLayout titleLinearLayout = (LinearLayout) jView2.findViewById(R.id.ll_invoice_title);
                    invoiceLinearLayout = (LinearLayout) jView2.findViewById(R.id.ll_invoice);
                    invoiceLinearLayout.setVisibility(View.VISIBLE);
                    titleLinearLayout.setVisibility(View.VISIBLE);
                    final TextView invoiceUpTextView = (TextView) jView2.findViewById(R.id.tv_invoice_up);
                    final TextView tv_title = (TextView) jView2.findViewById(R.id.tv_invoice_title);
                    final TextView tv_xianmumcTextView = (TextView) jView2.findViewById(R.id.tv_xianmumc);final TextView tv_numberTextView = (TextView) jView2.findViewById(R.id.tv_number);final TextView tv_danweiTextView = (TextView) jView2.findViewById(R.id.tv_danwei);
                   tv_xianmumcTextView.setText(mWorkLoad.getName());
                    tv_numberTextView.setText(mWorkLoad.getNumberx());
                    tv_danweiTextView.setText(mWorkLoad.getUnit());
                    // Numbered from 1, as with the budget rows.
                    tv_title.setText("工作量"+(i+1));
                    invoiceUpTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (titleLinearLayout.getVisibility() == View.VISIBLE) {
                                titleLinearLayout.setVisibility(View.GONE);
                                invoiceUpTextView.setText("展开");

                            } else {
                                titleLinearLayout.setVisibility(View.VISIBLE);
                                invoiceUpTextView.setText("收起");
                            }
                        }
                    });

                   // Workload rows go into llWriteof, one per entry of "workLoads".
                   llWriteof.addView(jView2);
                }
            }
        }


        //审批历史
        ArrayList<taskManageStep> taskManageSteplist=mTask.getStepList();
        // No null check is needed here, because the parser always assigns a list, empty if
        // "liststep" was absent.
        int liststepSize = taskManageSteplist.size();
        for (int i = 0; i < liststepSize; i++) {
            taskManageStep mtaskManageStep = taskManageSteplist.get(i);
            // One history card per approval step, in response order, each with its own collapsible
            // body jLinearLayout.
            final View jView = LayoutInflater.from(TaskProcessActivity.this).inflate(R.layout.item_approval_history, null);
            final TextView mTextView = (TextView) jView.findViewById(R.id.tv1);
            final LinearLayout jLinearLayout = (LinearLayout) jView.findViewById(R.id.ll1);
            final TextView tv1_0 = (TextView) jView.findViewById(R.id.tv_history_title);
            final TextView tv1_1 = (TextView) jView.findViewById(R.id.tv1_1);
            final TextView tv1_2 = (TextView) jView.findViewById(R.id.tv1_2);
            final TextView tv1_3 = (TextView) jView.findViewById(R.id.tv1_3);
            final TextView tv1_4 = (TextView) jView.findViewById(R.id.tv1_4);
            final TextView tv1_5 = (TextView) jView.findViewById(R.id.tv1_5);
            tv1_0.setText("审批历史" + (i + 1));//下标从1开始
            // The row holding tv1_3 is always hidden, so tv1_3 is left unfilled.
            tv1_1.setText(""+mtaskManageStep.getAdstate());final View hiddenRow=jView.findViewById(R.id.ll1_3);
            hiddenRow.setVisibility(View.GONE);
            // The "" prefix turns a null getter result into the text "null" instead of passing
            // null to setText.
            tv1_2.setText(""+mtaskManageStep.getAuditDateStr());

            tv1_4.setText(""+mtaskManageStep.getAdname());
            tv1_5.setText(""+mtaskManageStep.getAdcontent());
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jLinearLayout.getVisibility() == View.VISIBLE) {
                        jLinearLayout.setVisibility(View.GONE);
                        mTextView.setText("展开");

                    } else {
                        jLinearLayout.setVisibility(View.VISIBLE);
                        mTextView.setText("收起");
                    }
                }
            });

            // Cards are appended to ll2 in step order.
            ll2.addView(jView);
        }

        // The rate arrives as a bare number string and only gets a percent sign here: "9" is shown
        // as "9%".
        suiLuTextView.setText(mTask.getTaxRate()+"%");
        zhongshuienTextView.setText(mTask.getTaxAmount());
        // Each fee is shown in two forms side by side, as the raw field and its PostTax
        // counterpart, exactly as the server sent them and without any formatting.
        tv_shigongfei_sqTextView.setText(mTask.getConstructionFee());
        tv_shigongfei_shTextView.setText(mTask.getConstructionFeePostTax());
        tv_guimo_sqTextView.setText(mTask.getRegulationFee());
        tv_guimo_shTextView.setText(mTask.getRegulationFeePostTax());
        tv_shengchangfei_sqTextView.setText(mTask.getSafetyFee());
        tv_shengchangfei_shTextView.setText(mTask.getSafetyFeePostTax());
        tv_qitafei_sqTextView.setText(mTask.getOtherFee());
        tv_qitafei_shTextView.setText(mTask.getOtherFeePostTax());
        tv_hejifei_sqTextView.setText(mTask.getTotalFee());
        tv_hejifei_shTextView.setText(mTask.getTotalFeePostTax());
        tv_fukuanfsTextView.setText(mTask.getPaytype());
        tv_jingduTextView.setText(mTask.getLongitude());
        tv_weiduTextView.setText(mTask.getLatitude());
       tv_wuliaoqdTextView.setText(mTask.getFileName());
        // The material file name is styled as a link because tapping it starts a download.
        tv_wuliaoqdTextView.setTextColor(Color.rgb(0, 169, 228));
        // Tapping downloads the material list. The local name comes from the text shown in the
        // tapped view, not from the server path.
        tv_wuliaoqdTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(TaskProcessActivity.this, "正在下载", false);
                RequestParams params = new RequestParams();
                // The server locates the file by filePath; the account and flow key are sent along
                // with it.
                params.addBodyParameter(new BasicNameValuePair("filePath", mTask.getFilePath()));
                params.addBodyParameter(new BasicNameValuePair("userAccount", Utils.readOAuth(TaskProcessActivity.this).account));
                params.addBodyParameter(new BasicNameValuePair("flowKey", "rwshj"));
                params.addBodyParameter(new BasicNameValuePair("fileName", mTask.getFileName()));
                HttpUtils httpUtils = new HttpUtils();
                // xUtils writes the response body to the path from localFilePath. Two files with
                // the same base name map to the same local file.
                httpUtils.download(HttpRequest.HttpMethod.POST, "https://app.example//TodoTerminalInterface/downloadFile?",
                                localFilePath(((TextView) v).getText()), params,
                        new RequestCallBack<File>() {

                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                // responseInfo.result is the File written to disk. It is passed on
                                // to be opened in another app; an open failure is only logged.
                                cancelProgressDialog();
                                CallOtherOpeanFile cofi = new CallOtherOpeanFile();
                                try {
                                    cofi.openFile(getApplicationContext(), responseInfo.result);
                                } catch (Exception e) {
                                    LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                // On failure the dialog is closed and a download-error toast is
                                // shown. A partial file may be left at the local path.
                                cancelProgressDialog();
                                LogDog.e(s);
                                LogDog.e(e);
                                AbToastUtil.showToast(getApplicationContext(), "下载异常");
                            }
                        });

            }
        });

        // Shows the comment from the task record in the ll4 section that tv4Click toggles.
        tv4_1.setText(mTask.getComment());

        final List<TaskFile> arrayList = mTask.getTaskFileList();
        // One clickable TextView per attachment, appended to llFIle in response order.
        int size = arrayList.size();
        for (int k = 0; k < size; k++) {
            // The loop index is copied to a final so the click listener can use it. The listener
            // reads the attachment list again at click time through mTask.
            final int kFinal = k;
            TextView fTextView = new TextView(this);

            //设置宽度和高度
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Wrap-content sizing keeps each attachment link only as wide as its file name.
            fTextView.setLayoutParams(p);
            fTextView.setText(arrayList.get(k).getFileName() + "");
            LogDog.i("附件地址=https://app.example//TodoTerminalInterface/downloadFile?"+mTask.getTaskFileList().get(kFinal).getFilePath());
            fTextView.setTextColor(Color.rgb(0, 169, 228));
            fTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog(TaskProcessActivity.this, "正在下载", false);
                    RequestParams params = new RequestParams();
                    // Looked up by kFinal from mTask's current list when tapped, so the request
                    // uses whatever mTask holds at that moment.
                    params.addBodyParameter(new BasicNameValuePair("filePath", mTask.getTaskFileList().get(kFinal).getFilePath()));
                    params.addBodyParameter(new BasicNameValuePair("userAccount", Utils.readOAuth(TaskProcessActivity.this).account));
                    params.addBodyParameter(new BasicNameValuePair("flowKey", "rwshj"));
                    params.addBodyParameter(new BasicNameValuePair("fileName", mTask.getTaskFileList().get(kFinal).getFileName()));
                    HttpUtils httpUtils = new HttpUtils();
                    httpUtils.download(HttpRequest.HttpMethod.POST, "https://app.example//TodoTerminalInterface/downloadFile?",
                                    localFilePath(((TextView) v).getText()), params,
                            new RequestCallBack<File>() {

                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile cofi = new CallOtherOpeanFile();
                                    try {
                                        cofi.openFile(getApplicationContext(), responseInfo.result);
                                    } catch (Exception e) {
                                        LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    cancelProgressDialog();
                                    LogDog.e(s);
                                    LogDog.e(e);
                                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                                }
                            });
                }
            });
            llFIle.addView(fTextView);
        }

        // Approval inputs and the submit button appear only for pending tasks; completed tasks are
        // read-only.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }

        // Adds the trailing add-recipient tile to llCC. loadSpecifiedLinear2 inserts before it, so
        // it must already be present before any recipient is added.
        loadUnSpecifiedLinear();

    }


    /**
     * 显示所属组织
     */
    private void setOrgNamne() {
        // The list is always empty here, so deleteStrBuffer returns a single space and tv1_4 is
        // cleared to that space.
        ArrayList<String> names = new ArrayList<String>();
        tv1_4.setText(deleteStrBuffer(names));
    }


    /**
     * 生成所属组织
     */
    private String deleteStrBuffer(List<String> names) {
        StringBuffer buffer = new StringBuffer();
        // An empty list returns a single space rather than an empty string.
        if (names.size() == 0) {
            return " ";
        }
        int size = names.size();
        for (int i = 0; i < size; i++) {
            // 判断是否为空
            if (TextUtils.isEmpty(names.get(i))) {
                buffer.deleteCharAt(buffer.length() - 2);
                buffer.deleteCharAt(buffer.length() - 1);
                return buffer.toString();
            }
            buffer.append(names.get(i));
            buffer.append("->");
        }
        // Removes the trailing arrow. For ["A","B"] the buffer "A->B->" loses the '-' at length-2,
        // giving "A->B>", then the '>' at the new length-1, giving "A->B".
        buffer.deleteCharAt(buffer.length() - 2);
        buffer.deleteCharAt(buffer.length() - 1);
        LogDog.i("组织:" + buffer);
        return buffer.toString();
    }




    /**************************************************************************
     * 新增不存在的审批节点
     *************************************************************************/

    //抄送
    private void loadUnSpecifiedLinear() {
        // Builds the add tile: a 60dp square image over a small caption. Tapping it opens
        // CopyListActivity to pick CC recipients.
        LinearLayout llTop = new LinearLayout(this);
        Drawable drawable = this.getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams layoutLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams textLayoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams textLayoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The square size is converted from dp so the tile is the same physical size on every
        // density. The margins set below are raw pixels.
        LinearLayout.LayoutParams textLayoutParams3 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60f),
                DensityUtil.dip2px(this, 60f));


        llTop.setOrientation(LinearLayout.VERTICAL);
        llTop.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutLayoutParams.setMargins(15, 0, 15, 0);
        // These margins are in pixels, not dp, so the gaps between tiles vary with screen density.
        textLayoutParams1.setMargins(15, 5, 15, 45);
        llTop.setLayoutParams(layoutLayoutParams);
        textLayoutParams2.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17f));

        TextView tvApproval = new TextView(this);
        tvApproval.setTextColor(Color.WHITE);
        tvApproval.setTextSize(16);
        tvApproval.setSingleLine(true);
        tvApproval.setBackground(getResources().getDrawable(R.drawable.approval_add));
        tvApproval.setGravity(Gravity.CENTER);
        tvApproval.setLayoutParams(textLayoutParams3);

        TextView tvmName = new TextView(this);
        tvmName.setTextColor(Color.BLACK);
        tvmName.setSingleLine(true);
        tvmName.setTextSize(12);
        tvmName.setText("添加");
        tvmName.setLayoutParams(textLayoutParams1);

        TextView tvIsCreatingGroup = new TextView(this);
        tvIsCreatingGroup.setTextColor(Color.BLACK);
        tvIsCreatingGroup.setSingleLine(true);
        tvIsCreatingGroup.setTextSize(12);
        tvIsCreatingGroup.setVisibility(View.GONE);//默认隐藏
        tvIsCreatingGroup.setLayoutParams(textLayoutParams1);

        TextView tvJiantou = new TextView(this);
        tvJiantou.setLayoutParams(textLayoutParams2);
        tvJiantou.setBackground(drawable);

        // Only the image and the caption are attached; tvIsCreatingGroup and tvJiantou are
        // configured but not added.
        llTop.addView(tvApproval);
        llTop.addView(tvmName);

        // At first this is llCC's only child, which keeps it last once recipient tiles are
        // inserted before it.
        llCC.addView(llTop);

        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TaskProcessActivity.this, CopyListActivity.class);
                // Marks the picker request as a CC selection.
                intent.putExtra("chaoSong", "chaoSong");
                // Request code 2 is the code onActivityResult checks before reading the picked
                // names and accounts.
                TaskProcessActivity.this.startActivityForResult(intent, 2);

            }
        });

    }

    /**
     * Adds one CC recipient tile showing the shortened name in a circle and the full name
     * underneath.
     */
    private void loadSpecifiedLinear2(final String userAccontName) {

        final LinearLayout llApproval = new LinearLayout(this);
        this.getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams layoutLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams textLayoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams textLayoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams textLayoutParams3 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60f),
                DensityUtil.dip2px(this, 60f));

        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutLayoutParams.setMargins(15, 0, 15, 0);
        textLayoutParams1.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(layoutLayoutParams);
        textLayoutParams2.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17f));

        TextView tvApproval = new TextView(this);
        tvApproval.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        tvApproval.setTextColor(Color.WHITE);
        tvApproval.setTextSize(16);
        tvApproval.setGravity(Gravity.CENTER);
        tvApproval.setSingleLine(true);
        tvApproval.setLayoutParams(textLayoutParams3);
        // The circle shows a shortened name from subString; the full name goes in the caption
        // below.
        tvApproval.setText(subString(userAccontName));

        TextView tvIsGroup = new TextView(this);
        tvIsGroup.setTextColor(Color.rgb(116, 193, 231));
        tvIsGroup.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tvIsGroup.setPadding(5, 5, 5, 5);
        tvIsGroup.setSingleLine(true);
        tvIsGroup.setTextSize(12);
        tvIsGroup.setText(userAccontName);
        tvIsGroup.setLayoutParams(textLayoutParams1);
        // The role label is built but hidden, and it is never added to the tile.
        tvIsGroup.setVisibility(View.GONE);

        final TextView tvmName = new TextView(this);
        tvmName.setTextColor(Color.BLACK);
        tvmName.setSingleLine(true);
        tvmName.setTextSize(12);
        tvmName.setText(userAccontName);
        tvmName.setLayoutParams(textLayoutParams1);

        llApproval.addView(tvApproval);
        llApproval.addView(tvmName);
        // Inserted at childCount-1, just ahead of the trailing add tile. With the add tile and two
        // recipients (3 children) the new tile goes to index 2, so the add tile stays last.
        llCC.addView(llApproval, llCC.getChildCount() - 1);//抄送


        //点击后删除此人员
        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a recipient tile removes it from the row and from both CC lists.
                llCC.removeView(llApproval);

                // Child 1 is the caption holding the full name, the same string stored in
                // mCCNameList.
                String name = ((TextView) llApproval.getChildAt(1)).getText().toString().trim(); // 姓名

                int i = 0;
                // Matches by display name and keeps the last matching index, then removes that
                // index from both parallel lists so they stay aligned.
                for (int k = 0; k < mCCAccountList.size(); k++) {
                    if (name.equals(mCCNameList.get(k))) {
                        i = k;
                    }
                }
                mCCAccountList.remove(i);
                mCCNameList.remove(i);
            }
        });

    }

    /**
     * Backslashes are turned into slashes first so that File.getName drops Windows-style folders
     * too: "docs\\plan.pdf" becomes "plan.pdf", stored as fileDir + "/plan.pdf".
     */
    private String localFilePath(CharSequence fileName) {
        String name = new File(String.valueOf(fileName).replace('\\', '/')).getName();
        return fileDir + File.separator + name;
    }

    /**
     * Keeps only the last two characters of names of length 3 or more, which fits the 60dp circle:
     * a four-character name shows its last two, while a two-character name is shown whole.
     */
    private String subString(String str) {
        int strLength = str.length();
        if (str != null && str.length() >= 3) {
            str = str.substring(strLength - 2);
        }
        return str;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the CC picker (request code 2), and only when it returned data; the result
        // code is not checked.
        if (requestCode == 2 && data != null) {
            try {
                String mNames = data.getStringExtra("name");
                String mAccounts = data.getStringExtra("account");

                // Names and accounts arrive as comma-joined strings and are paired by position:
                // the k-th name belongs to the k-th account.
                String[] mNamesArr = mNames.split(",");
                String[] mAccountsArr = mAccounts.split(",");

                // 添加抄送接收人，j 为重复人数
                int j = 0;

                // Accounts already in mCCAccountList are skipped and counted in j. New ones are
                // added to both lists and get a tile. Picking A,B when B is already present adds
                // only A and sets j to 1.
                for (int k = 0; k < mAccountsArr.length; k++) {
                    String mAccount = mAccountsArr[k];
                    if (!mCCAccountList.contains(mAccount)) {
                        mCCAccountList.add(mAccountsArr[k]);
                        mCCNameList.add(mNamesArr[k]);
                        loadSpecifiedLinear2(mNamesArr[k]);
                    } else {
                        j++;
                    }
                }

                // One toast covers every skipped duplicate, however many there were.
                if (j > 0) {
                    AbToastUtil.showToast(TaskProcessActivity.this, "已过滤重复的抄送人");
                }

            } catch (Exception e) {

            }
        }
    }


    public void backClick(View v) {
        this.finish();
    }

    /**
     * The label text is the state: the expand text means ll1 is hidden, so a tap shows ll1 and
     * switches to the collapse text, and any other text hides it again.
     */
    public void tv1Click(View v) {
        if (tv1.getText().toString().equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }

    /**
     * Same label-driven toggle for the comment section ll4.
     */
    public void tv4Click(View v) {
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }

    /**
     * Validation before submitting: some result must be chosen, and a rejection needs a written
     * opinion. Approvals may be sent with an empty opinion.
     */
    public void processClick(View v) {
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }
        if (ck2.isChecked() && et.getText().toString().isEmpty()) {
            AbToastUtil.showToast(getApplicationContext(), "请输入审批意见");
            return;
        }

        // Nothing is sent until the user confirms; cancelling the dialog leaves the inputs as they
        // are.
        AbDialogUtil.showAlertDialog(TaskProcessActivity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                //提交信息
                uploadInfo();
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }


    /**
     * Sends the decision for the current node. nodeId, nodeName and nextNodeId come from
     * mUpflowinfo, and the ids come from mTask, so both must have been filled by the
     * detail load.
     */
    private void uploadInfo() {

        // Covers the submit request and is closed in both onSuccess and onFailure.
        showProgressDialog(this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", userBean.account);
        params.put("userName", userBean.name);
        params.put("flowKey", "rwshj");
        // The identify code and ids come from mTask, not from mBean, so they reflect the detail
        // the server returned.
        params.put("identifyCode", mTask.getIdentifycode());
        params.put("entityId", mTask.getId());
        params.put("entityNo", mTask.getTaskId());
        params.put("nodeId", mUpflowinfo.getFlow_nodeid());
        params.put("nodeName", mUpflowinfo.getFlow_nodename());
        params.put("nextNodeId", mUpflowinfo.getNextnodeid());
        // processClick guarantees one box is checked, so anything other than approve is sent as
        // "2", reject.
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("auditResult", "1");
        } else {
            LogDog.i("不通过");
            params.put("auditResult", "2");
        }
        // Sent for both outcomes; for a reject processClick has already made sure it is not empty.
        params.put("auditContent", et.getText().toString());

        // Logs every outgoing name and value pair before the post.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());

        }

        mAbHttpUtil.post("https://app.example//TodoTerminalInterface/dealAudit?", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onFailure(int arg0, String arg1, Throwable arg2) {
                        // 显示错误信息
                        LogDog.e("error=" + arg2.getLocalizedMessage());
                        LogDog.e("statusCode=" + arg0);
                        LogDog.e("content=" + arg1);
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(int arg0, String arg1) {
                        // 获取数据
                        cancelProgressDialog();
                        try {

                            Log.e("2222222222", arg1);
                            JSONObject jsonObject = new JSONObject(arg1);
                            // getInt throws if "code" is missing or not numeric; that case reaches
                            // the catch below and the activity stays open.
                            int code = jsonObject.getInt("code");
                            LogDog.i("code=" + code);    //100000是成功
                            if (code == 100000) {
                                // 返回Intent
                                Intent intent = new Intent(TaskProcessActivity.this, TaskListActivity.class);
                                // Result code 2 with an Intent tells the caller the task was
                                // handled, so a list screen can refresh.
                                TaskProcessActivity.this.setResult(2, intent);
                                AbToastUtil.showToast(getApplicationContext(), "提交成功");
                                finish();
                            } else {
                                // A non-success code also closes the screen, but without setting a
                                // result.
                                AbToastUtil.showToast(getApplicationContext(), "提交异常");
                                finish();
                            }

                        } catch (Exception e) {
                            // On an unparsable reply only the toast is shown and the activity
                            // stays open, so the user can submit again.
                            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                            LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                    }// 开始执行前
                });
    }
}
