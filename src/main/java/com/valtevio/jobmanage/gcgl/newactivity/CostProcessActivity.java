/*
 * Shows one cost-confirmation approval item, passed in as the "info" extra, and lets a pending
 * item be approved or rejected. onCreate reads the extras and posts a detail request; the response
 * is parsed into mConfirMation and mUpflowinfo, and ShowData then builds the views: task cost
 * totals, one card per task, the approval history and attachment links that download into fileDir.
 * A CC picker fills the parallel lists mCCNameList and mCCAccountList through onActivityResult.
 * processClick validates the checkboxes and opinion, asks for confirmation and calls uploadInfo.
 * uploadInfo needs the flow node data from the detail response, so it cannot submit until that
 * response has been parsed.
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
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.gcgl.new_bean.ConfirMation;
import com.valtevio.jobmanage.gcgl.new_bean.ConstList;
import com.valtevio.jobmanage.gcgl.new_bean.RevTaskCost;
import com.valtevio.jobmanage.gcgl.new_bean.Upflowinfo;
import com.valtevio.jobmanage.gcgl.new_bean.taskManageStep;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CostProcessActivity extends BaseActivity {

    /**
     * The click attribute names a handler method in this class by its string, as tv1Click and
     * tv4Click below, so renaming one of those methods requires changing the annotation too.
     */
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(id = R.id.tv_xianmumc)
    TextView tv_xianmumcTextView;
    @AbIocView(id = R.id.tv_number)
    TextView tv_numberTextView;

    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    @AbIocView(id = R.id.tv_danwei)
    TextView tv_danweiTextView;
    @AbIocView(id = R.id.tv1, click = "tv1Click")
    TextView tv1;
    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
    @AbIocView(id = R.id.tv1_1)
    TextView tv1_1;
    @AbIocView(id = R.id.tv1_2)
    TextView tv1_2;
    @AbIocView(id = R.id.tv1_3)
    TextView tv1_3;
    @AbIocView(id = R.id.tv1_4)
    TextView tv1_4;
    @AbIocView(id = R.id.tv1_6)
    TextView tv1_6;
    @AbIocView(id = R.id.tv1_7)
    TextView tv1_7;
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;

    /**
     * Label text doubles as state for tv4Click: "展开" (expand) means ll4 is hidden, and "收起"
     * (collapse) means it is shown.
     */
    @AbIocView(id = R.id.tv4, click = "tv4Click")
    TextView tv4;//展开步骤状态
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;//展开内容
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    /**
     * Receives one inflated item_approval_history card per step from the detail response, added in
     * ShowData.
     */
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;//历史
    @AbIocView(id = R.id.tv5, click = "tv5Click")
    TextView tv5;//展开步骤状态
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;//展开内容

    /**
     * Receives one clickable TextView per attachment name in ShowData; tapping one downloads and
     * opens the file.
     */
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;//附件
    @AbIocView(id = R.id.ll_son_file)
    LinearLayout llSonFIle;

    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    /**
     * Approve choice; when checked, uploadInfo sends auditResult "1". initClick makes it mutually
     * exclusive with ck2.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    /**
     * Reject choice; processClick requires a non-empty opinion in et before a rejection is
     * submitted, and uploadInfo then sends auditResult "2".
     */
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    /**
     * Opinion text, sent as auditContent for either result; it may be empty only when approving.
     */
    @AbIocView(id = R.id.et)
    EditText et;
    /**
     * Holds the CC person tiles. The "add" tile from loadUnSpecifiedLinear is always appended
     * last, and loadSpecifiedLinear2 inserts each picked person before it.
     */
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    @AbIocView(id = R.id.btn_process, click = "processClick")
    Button btnProcess;
    @AbIocView(id = R.id.btn_back, click = "backClick")
    Button btnBack;
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;//核销信息

    /**
     * Shown and hidden by the hejiUp click listener that ShowData installs.
     */
    @AbIocView(id = R.id.ll_invoice_title)
    LinearLayout hejiLinearLayout;//发票展开

    @AbIocView(id = R.id.tv_invoice_up)
    TextView hejiUp;
    /**
     * Reassigned for every task card in ShowData, so after the loop it refers to the last card's
     * invoice layout.
     */
    private LinearLayout invoiceLinearLayout;
    private LinearLayout jobLinearLayout;


    /**
     * Stays null unless the detail response contains "upflowinfo"; uploadInfo refuses to submit
     * while it is null. It is set only after mConfirMation, so a non-null value also means
     * mConfirMation is filled.
     */
    private Upflowinfo mUpflowinfo;
    private ConstList.RtnBean.ListBean mBean;
    /**
     * Built in the detail request's onSuccess and then read by ShowData and uploadInfo.
     */
    private ConfirMation mConfirMation;

    /**
     * Download target for attachments; each click checks that the computed save path stays inside
     * this directory before any request is made.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";
    private ProgressDialog mProgressDialog;
    /**
     * Taken from the intent in getOriginalData; it chooses the auditState sent with the detail
     * request and whether the approval panel and submit button are shown.
     */
    private boolean isProcess = false;
    /**
     * Parallel to mCCAccountList: index i in both lists refers to the same CC person.
     * onActivityResult appends to both, and a tile click removes from both at the same index.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    private List<WriteOff> writeOffList = new ArrayList<>();
    /**
     * Message 0 shows a download progress dialog, and message 1 dismisses it and opens the file
     * whose path string is in msg.obj. Failures to open are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showProgressDialog(getApplicationContext(), "正在下载文件", false);
                    break;
                case 1:
                    cancelProgressDialog();
                    CallOtherOpeanFile openFile = new CallOtherOpeanFile();
                    try {
                        openFile.openFile(getApplicationContext(), new File((String) msg.obj));
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_revenue_process);
        getOriginalData();
        getDetailsInfo(mBean);//上一个页面过来的数据
        initClick();
    }

    /**
     * Makes ck1 and ck2 exclusive, and also shows rlCC while ck1 is checked if ifShowCopy is true.
     * rlCC is hidden whenever ck1 is unchecked or ck2 is checked.
     */
    private void initCk(final boolean ifShowCopy) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck2.setChecked(false);
                    if (ifShowCopy)
                        rlCC.setVisibility(View.VISIBLE);
                    else
                        rlCC.setVisibility(View.GONE);
                } else {
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck1.setChecked(false);
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * The "isProcess" extra defaults to false, so an intent without it is treated as already
     * approved. The item itself must be present as the serializable "info" extra.
     */
    private void getOriginalData() {
        Intent intent = getIntent();
        isProcess = intent.getBooleanExtra("isProcess", false);
        if (isProcess)
            tvTitle.setText("待审批");
        else
            tvTitle.setText("已审批");
        mBean = (ConstList.RtnBean.ListBean) intent.getExtras().getSerializable("info");
    }

    /**
     * 打开等待进度条
     *
     * @param context
     * @param message
     * @param isCancel
     */
    private void showProgressDialog(Context context, String message,
                                    boolean isCancel) {
        // The dialog is reused while it exists. cancelProgressDialog nulls it, so the next call
        // creates a fresh dialog with the context passed in.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消进度条
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Posts the detail request for the item and returns at once. Parsing and ShowData happen later
     * in onSuccess on the response callback, and the loading dialog stays up until either callback
     * dismisses it.
     */
    private void getDetailsInfo(ConstList.RtnBean.ListBean bean) {
        showProgressDialog(CostProcessActivity.this, "正在加载", false);
        UserBean user = Utils.readOAuth(CostProcessActivity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(CostProcessActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", user.account);
        params.put("flowKey", "cbqrsplcx");
        params.put("identifyCode", bean.getIdentifyCode());
        params.put("entityId", bean.getId());
        params.put("entityNo", bean.getPjNo());
        LogDog.i("id=" + mBean.getId());
        LogDog.i("url=" + "https://es.example//TodoTerminalInterface/getTodoDetail?");
        // The server is told which list the item came from: the pending state when isProcess is
        // true, otherwise the audited state.
        if (isProcess) {
            params.put("auditState", "待审核");
            LogDog.i("表示未审批");
        } else {
            params.put("auditState", "已审核");
            LogDog.i("表示已审批");
        }

        mAbHttpUtil.post("https://es.example//TodoTerminalInterface/getTodoDetail?", params, new AbStringHttpResponseListener() {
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
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                try {
                    // getString and getInt throw when a key is missing, so every confirMation
                    // field read here is required. Any failure jumps to the catch below, which
                    // shows a toast and skips ShowData.
                    JSONObject jsonObject1 = new JSONObject(content);
                    JSONObject jsonObject = jsonObject1.getJSONObject("rtn");
                    JSONObject confirMation = jsonObject.getJSONObject("confirMation");
                    mConfirMation = new ConfirMation();
                    mConfirMation.setId(confirMation.getInt("id"));
                    mConfirMation.setIdentifyCode(confirMation.getString("identifyCode"));
                    mConfirMation.setPjName(confirMation.getString("pjName"));
                    mConfirMation.setPjNo(confirMation.getString("pjNo"));
                    mConfirMation.setSubconcatName(confirMation.getString("subconcatName"));
                    mConfirMation.setRevenue(confirMation.getString("revenue"));
                    mConfirMation.setConStructionUnit(confirMation.getString("conStructionUnit"));
                    mConfirMation.setCreateStaff(confirMation.getString("createStaff"));
                    mConfirMation.setPayCost(confirMation.getString("payCost"));
                    mConfirMation.setContractPrice(confirMation.getString("contractPrice"));
                    mConfirMation.setContractPriceTax(confirMation.getString("contractPriceTax"));
                    // taxpayCost is read from the "rtn" object itself, not from the nested
                    // confirMation object like the fields around it.
                    mConfirMation.setTaxpayCost(jsonObject.getString("taxpayCost"));
                    mConfirMation.setSubconcatNo(confirMation.getString("subconcatNo"));
                    mConfirMation.setTotalCost(confirMation.getString("totalCost"));
                    mConfirMation.setNodeid(confirMation.getInt("nodeid"));

                    //流程信息
                    if (jsonObject.has("upflowinfo")) {
                        JSONObject up = jsonObject.getJSONObject("upflowinfo");
                        mUpflowinfo = new Upflowinfo();
                        mUpflowinfo.setFlowkey(up.getString("flowkey"));
                        mUpflowinfo.setFlow_id(up.getInt("flow_id"));
                        LogDog.e(mUpflowinfo.getFlow_id());
                        mUpflowinfo.setOrdercode(up.getString("ordercode"));
                        mUpflowinfo.setFlow_nodeid(up.getString("flow_nodeid"));
                        mUpflowinfo.setNextnodeid(up.getString("nextnodeid"));
                        mUpflowinfo.setFlow_nodename(up.getString("flow_nodename"));
                    }
                    //任务费用
                    List<RevTaskCost> listWrite = new ArrayList<>();
                    // Missing task costs leave an empty list, never null. Each entry maps payCost
                    // to toTal and taxpayCost to totalTax, which ShowData sums.
                    if (jsonObject.has("revTaskCostList")) {
                        JSONArray info = jsonObject.getJSONArray("revTaskCostList");
                        int size = info.length();
                        for (int a = 0; a < size; a++) {
                            RevTaskCost writeOff = new RevTaskCost();
                            JSONObject jsonObject11 = info.getJSONObject(a);
                            writeOff.setTaskName(jsonObject11.getString("taskName"));
                            writeOff.setTaskNo(jsonObject11.getString("taskNo"));
                            writeOff.setToTal(jsonObject11.getString("payCost"));
                            writeOff.setTotalTax(jsonObject11.getString("taxpayCost"));
                            listWrite.add(writeOff);
                        }
                    }
                    mConfirMation.setRevTaskCostList(listWrite);
                    //流程步骤
                    List<taskManageStep> stepList = new ArrayList<>();
                    // Each history step requires all six keys, including an integer flowNodeId;
                    // one missing key aborts the whole parse.
                    if (jsonObject.has("liststep")) {
                        JSONArray info = jsonObject.getJSONArray("liststep");
                        int size = info.length();
                        for (int a = 0; a < size; a++) {
                            taskManageStep history = new taskManageStep();
                            JSONObject jsonObject11 = info.getJSONObject(a);
                            history.setAdstate(jsonObject11.getString("adState"));
                            history.setAdname(jsonObject11.getString("adName"));
                            history.setAdcontent(jsonObject11.getString("adContent"));
                            history.setFlownodeid(jsonObject11.getInt("flowNodeId"));
                            history.setFlownodename(jsonObject11.getString("flowNodeName"));
                            history.setAuditDateStr(jsonObject11.getString("auditDateStr"));
                            stepList.add(history);
                        }
                    }

                    mConfirMation.setStepList(stepList);
                    //附件内容
                    List<String> nameList = new ArrayList<>();
                    // Both branches store a list, so the attachment name list is empty rather than
                    // null when the key is absent.
                    if (jsonObject.has("fileNameArr")) {
                        JSONArray fileJsonArray = jsonObject.getJSONArray("fileNameArr");//数组
                        int size = fileJsonArray.length();
                        for (int a = 0; a < size; a++) {
                            nameList.add(fileJsonArray.getString(a));
                        }
                        mConfirMation.setFileNameArrList(nameList);
                    } else {
                        mConfirMation.setFileNameArrList(nameList);
                    }

                    // Paths are paired with names by index, and the attachment click sends the
                    // path at the same index as the name it shows.
                    List<String> pathList = new ArrayList<>();
                    if (jsonObject.has("filePathArr")) {
                        JSONArray filePathJsonArray = jsonObject.getJSONArray("filePathArr");
                        int size = filePathJsonArray.length();
                        for (int a = 0; a < size; a++) {
                            pathList.add(filePathJsonArray.getString(a));
                        }
                        mConfirMation.setFilePathArrList(pathList);
                    } else {
                        mConfirMation.setFilePathArrList(pathList);
                    }
                    // Runs inside the try, so an exception in ShowData, such as a non-numeric
                    // cost, is also caught below and reported as bad server data.
                    ShowData();

                } catch (Exception e) {
                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

        });
    }

    /**
     * Checking one box unchecks the other, but unchecking never re-checks anything. Both boxes can
     * therefore end up unchecked, a state that processClick rejects.
     */
    public void initClick() {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck2.setChecked(false);
                }
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck1.setChecked(false);
                }
            }
        });
    }

    /**
     * Builds everything from mConfirMation, so it must run only after the detail response is fully
     * parsed. It appends children to existing containers rather than clearing them, so each call
     * adds another set of views.
     */
    private void ShowData() {

        // Always formats with exactly two decimals and at least one integer digit, for example
        // 1234.5 becomes "1234.50" and 0.456 becomes "0.46".
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");

        // This header view shows the subcontract name, not a money value.
        final TextView tv_info_title = (TextView) findViewById(R.id.tv_totalmoney);
        tv_info_title.setText(mConfirMation.getSubconcatName());
        tv1_1.setText("" + mConfirMation.getPjName());
        tv1_2.setText("" + mConfirMation.getPjNo());
        tv1_3.setText("" + mConfirMation.getSubconcatName());
        tv1_4.setText("" + mConfirMation.getTaxpayCost());
        tv1_9.setText("" + mConfirMation.getSubconcatNo());


        hejiUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hejiLinearLayout.getVisibility() == View.VISIBLE) {
                    hejiLinearLayout.setVisibility(View.GONE);
                    hejiUp.setText("展开");
                } else {
                    hejiLinearLayout.setVisibility(View.VISIBLE);
                    hejiUp.setText("收起");
                }
            }
        });

        // Sums the pre-tax and tax amounts of all tasks. For example, payCost values "100.5" and
        // "20" give toTal1 = 120.5, shown as "120.50". A null or non-numeric amount throws and
        // ends rendering through the caller's catch.
        final List<RevTaskCost> revTaskCostList = mConfirMation.getRevTaskCostList();
        int size = revTaskCostList.size();
        double toTal1 = 0.00;
        double toTal2 = 0.00;
        for (int i = 0; i < size; i++) {
            toTal1 += Double.valueOf(revTaskCostList.get(i).getToTal());
        }
        for (int i = 0; i < size; i++) {
            toTal2 += Double.valueOf(revTaskCostList.get(i).getTotalTax());
        }

        tv_xianmumcTextView.setText(decimalFormat.format(toTal1));
        tv_numberTextView.setText(decimalFormat.format(toTal2));
        // Same list as revTaskCostList above; the null check cannot fail because the parser always
        // stores a list.
        final List<RevTaskCost> expendList = mConfirMation.getRevTaskCostList();
        if (expendList != null) {
            int reimburseSize = expendList.size();
            if (reimburseSize > 0) {
                LogDog.i("工程预算有数据");
                for (int i = 0; i < reimburseSize; i++) {
                    RevTaskCost reBean = expendList.get(i);
                    // Inflated with a null parent, so the layout_* attributes of the item's root
                    // are not applied when it is added to reimburseLinearLayout.
                    View inflate = LayoutInflater.from(this).inflate(R.layout.item_revenue_process, null);
                    final LinearLayout titleLinearLayout = (LinearLayout) inflate.findViewById(R.id.ll_invoice_title);
                    invoiceLinearLayout = (LinearLayout) inflate.findViewById(R.id.ll_invoice);
                    invoiceLinearLayout.setVisibility(View.VISIBLE);
                    titleLinearLayout.setVisibility(View.VISIBLE);
                    final TextView invoiceUpTextView = (TextView) inflate.findViewById(R.id.tv_invoice_up);//展开
                    TextView invoiceTitleTextView = (TextView) inflate.findViewById(R.id.tv_invoice_title);
                    TextView xinanTextView = (TextView) inflate.findViewById(R.id.tv_xianmumc);
                    TextView numberTextView = (TextView) inflate.findViewById(R.id.tv_number);
                    TextView danweiTextView = (TextView) inflate.findViewById(R.id.tv_danwei);
                    TextView danweiDeiJgTextView = (TextView) inflate.findViewById(R.id.tv_danwei_dei_jg);

                    xinanTextView.setText(reBean.getTaskName());
                    numberTextView.setText(reBean.getTaskNo());
                    danweiTextView.setText(reBean.getToTal());
                    danweiDeiJgTextView.setText(reBean.getTotalTax());
                    // Cards are numbered from 1 in list order.
                    invoiceTitleTextView.setText("任务信息" + (i + 1));
                    // Each listener captures its own card's title layout and label, so toggling
                    // one card leaves the others unchanged.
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
                    reimburseLinearLayout.addView(inflate);
                }
            }
        }


        // One history card per step, in server order, titled "审批历史" (approval history) with a
        // 1-based index.
        List<taskManageStep> approvalList = mConfirMation.getStepList();
        int approvalSize = approvalList.size();
        for (int i = 0; i < approvalSize; i++) {
            taskManageStep approvalBean = approvalList.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            final TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) inflate.findViewById(R.id.ll1);
            TextView tvHistoryTitle = (TextView) inflate.findViewById(R.id.tv_history_title);
            TextView tv1_1 = (TextView) inflate.findViewById(R.id.tv1_1);//审批状态


            TextView tv1_2 = (TextView) inflate.findViewById(R.id.tv1_2);
            TextView tv1_3 = (TextView) inflate.findViewById(R.id.tv1_3);
            TextView tv1_4 = (TextView) inflate.findViewById(R.id.tv1_4);
            TextView tv1_5 = (TextView) inflate.findViewById(R.id.tv1_5);//审核意见
            tvHistoryTitle.setText("审批历史" + (i + 1));
            tv1_1.setText("" + approvalBean.getAdstate());
            // The row holding tv1_3 is hidden, which is why tv1_3 is never filled.
            inflate.findViewById(R.id.ll1_3).setVisibility(View.GONE);
            tv1_2.setText("" + approvalBean.getAuditDateStr());//审核时间
            tv1_4.setText("" + approvalBean.getAdname());
            //审核内容
            tv1_5.setText("" + approvalBean.getAdcontent());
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
            ll2.addView(inflate);
        }

        // Each name is paired with the path at the same index, so filePathArr must have at least
        // as many entries as fileNameArr or get(i) throws here.
        final List fileNameArrIList = mConfirMation.getFileNameArrList();
        final List filePathArrIList = mConfirMation.getFilePathArrList();
        int fileNameArrListSize = fileNameArrIList.size();
        for (int i = 0; i < fileNameArrListSize; i++) {
            TextView fileTextView = new TextView(this);
            fileTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            fileTextView.setText("" + fileNameArrIList.get(i));
            LogDog.i("附件地址=" + "https://es.example//TodoTerminalInterface/downloadFile?" + filePathArrIList.get(i));
            fileTextView.setTextColor(Color.rgb(0, 169, 228));
            // Copies the loop index into a final local so the click listener can pick the matching
            // name and path.
            final int finalI = i;
            fileTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The save file name comes from the tapped view's text, which is the
                    // attachment name.
                    String savePath = fileDir + File.separator + ((TextView) v).getText();
                    // Canonical-path check: a name such as "../x" resolves outside fileDir, so it
                    // is refused with a toast before any dialog or request.
                    if (!isInsideDir(new File(fileDir), new File(savePath))) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(CostProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams requestParams = new RequestParams();
                    // The request carries the server-side path and the file name at the tapped
                    // index, along with the user account and the same flowKey as the detail
                    // request.
                    requestParams.addBodyParameter(new BasicNameValuePair("filePath", (String) filePathArrIList.get(finalI)));
                    requestParams.addBodyParameter(new BasicNameValuePair("userAccount", Utils.readOAuth(CostProcessActivity.this).account));
                    requestParams.addBodyParameter(new BasicNameValuePair("flowKey", "cbqrsplcx"));
                    requestParams.addBodyParameter(new BasicNameValuePair("fileName", (String) fileNameArrIList.get(finalI)));

                    // The download runs asynchronously and writes straight to savePath. On success
                    // the saved file is handed to CallOtherOpeanFile to open, and on failure the
                    // dialog is dismissed and a toast is shown.
                    httpUtils.download(
                            HttpRequest.HttpMethod.POST,//请求方式
                            "https://es.example//TodoTerminalInterface/downloadFile?",//请求地址
                            savePath,//文件保存地址
                            requestParams,//请求参数
                            new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile openFile = new CallOtherOpeanFile();
                                    try {
                                        openFile.openFile(getApplicationContext(), responseInfo.result);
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
            llFIle.addView(fileTextView);
        }

        // The approve/reject panel and the submit button appear only for pending items.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }

        // Called last, so the "add" tile is the final child of llCC when CC tiles start being
        // inserted before it.
        loadUnSpecifiedLinear();
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments and symbolic links. Appending
     * the separator keeps a sibling such as ".../REIMBURSE2/a" from matching a base of
     * ".../REIMBURSE". An IOException counts as outside, so the download is refused.
     */
    private boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds from an empty list, so deleteStrBuffer returns a single space and tv1_4 is set to "
     * ".
     */
    private void setOrgNamne() {
        ArrayList<String> list = new ArrayList<>();   //组织
        tv1_4.setText(deleteStrBuffer(list));
    }

    /**
     * Joins entries with "->" and then deletes the last two characters to drop the trailing arrow,
     * stopping early at the first empty entry. For example ["A","B"] builds "A->B->" and returns
     * "A->B"; an empty list returns " ".
     */
    private String deleteStrBuffer(List<String> list) {
        StringBuffer buffer = new StringBuffer();
        if(list.size()==0){
            return " ";
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if(TextUtils.isEmpty(list.get(i))){
                buffer.deleteCharAt(buffer.length() - 2);
                buffer.deleteCharAt(buffer.length() - 1);
                return buffer.toString();
            }
            buffer.append(list.get(i));
            buffer.append("->");
        }
        buffer.deleteCharAt(buffer.length() - 2);
        buffer.deleteCharAt(buffer.length() - 1);
        LogDog.i("组织:"+buffer);
        return buffer.toString();
    }

    /**
     * Builds the "添加" (add) tile: a circle with a label inside a vertical layout. Tapping it opens
     * CopyListActivity with request code 2, whose result onActivityResult handles. Margins of 15,
     * 5 and 45 are raw pixels, while the circle size is 60dp converted to pixels by DensityUtil.
     */
    private void loadUnSpecifiedLinear() {
        LinearLayout outerLinearLayout = new LinearLayout(this);    //外部线性布局
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.approval_arrow);  //箭头drawable
        LinearLayout.LayoutParams vertical = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  //外部线性布局参数
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  //标签的param
        LinearLayout.LayoutParams rightMarginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //右间隔的param
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));  //圆形param
        outerLinearLayout.setOrientation(LinearLayout.VERTICAL);
        outerLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        vertical.setMargins(15, 0, 15, 0);
        labelParams.setMargins(15, 5, 15, 45);
        outerLinearLayout.setLayoutParams(vertical);

        rightMarginParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));//右间隔

        TextView circleTextView = new TextView(this);  //圆形textview
        circleTextView.setTextColor(Color.WHITE);
        circleTextView.setTextSize(16);
        circleTextView.setSingleLine(true);
        circleTextView.setBackground(getResources().getDrawable(R.drawable.approval_add));
        circleTextView.setGravity(Gravity.CENTER);
        circleTextView.setLayoutParams(circleParams);

        TextView labelTextView = new TextView(this);
        labelTextView.setTextColor(Color.BLACK);
        labelTextView.setSingleLine(true);
        labelTextView.setTextSize(12);
        labelTextView.setText("添加");
        labelTextView.setLayoutParams(labelParams);

        TextView orderTextView = new TextView(this);
        orderTextView.setTextColor(Color.BLACK); //随意的颜色
        orderTextView.setSingleLine(true);
        orderTextView.setTextSize(12);
        orderTextView.setVisibility(View.GONE);
        orderTextView.setLayoutParams(labelParams);

        TextView arrowTextView = new TextView(this);
        arrowTextView.setLayoutParams(rightMarginParams);
        arrowTextView.setBackground(arrowDrawable);

        outerLinearLayout.addView(circleTextView);
        outerLinearLayout.addView(labelTextView);
        llCC.addView(outerLinearLayout);


        outerLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CostProcessActivity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Builds one CC person tile (a circle with the last two characters of the name, plus the full
     * name below) and inserts it just before the add tile, so the add tile stays last.
     */
    private void loadSpecifiedLinear2(String name) {
        //动态加载View
        final LinearLayout outerLinearLayout = new LinearLayout(this);                             //外部线性布局
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.approval_arrow);              //箭头drawable
        LinearLayout.LayoutParams vertical = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);                                  //外部线性布局参数
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);              //标签的param
        LinearLayout.LayoutParams rightMarginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);         //右间隔的param
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60)); //圆形param
        outerLinearLayout.setOrientation(LinearLayout.VERTICAL);
        outerLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        vertical.setMargins(15, 0, 15, 0);
        labelParams.setMargins(15, 5, 15, 45);
        outerLinearLayout.setLayoutParams(vertical);

        rightMarginParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));//右间隔

        TextView circleTextView = new TextView(this);  //圆形textview
        circleTextView.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        circleTextView.setTextColor(Color.WHITE);
        circleTextView.setTextSize(16);
        circleTextView.setGravity(Gravity.CENTER);
        circleTextView.setSingleLine(true);
        circleTextView.setLayoutParams(circleParams);
        circleTextView.setText(subString(name));

        TextView fullNameTextView = new TextView(this);
        fullNameTextView.setTextColor(Color.rgb(116, 193, 231));
        fullNameTextView.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        fullNameTextView.setPadding(5, 5, 5, 5);
        fullNameTextView.setSingleLine(true);
        fullNameTextView.setTextSize(12);
        fullNameTextView.setText(name);
        fullNameTextView.setLayoutParams(labelParams);
        fullNameTextView.setVisibility(View.GONE);

        TextView nameTextView = new TextView(this);
        nameTextView.setTextColor(Color.BLACK); //随意的颜色
        nameTextView.setSingleLine(true);
        nameTextView.setTextSize(12);
        nameTextView.setText(name);
        nameTextView.setLayoutParams(labelParams);

        outerLinearLayout.addView(circleTextView);
        outerLinearLayout.addView(nameTextView);
        // Index childCount - 1 is the position of the add tile, so the new tile goes directly in
        // front of it.
        llCC.addView(outerLinearLayout, llCC.getChildCount() - 1);

        // Tapping a tile removes it and the matching entries from both CC lists. Child 1 is
        // nameTextView, and the loop keeps the last index whose name matches. For example, with
        // names ["Li","Wang","Li"], tapping a "Li" tile removes index 2.
        outerLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCC.removeView(outerLinearLayout);
                String name = ((TextView) outerLinearLayout.getChildAt(1)).getText().toString().trim();
                int idx = 0;
                for (int i = 0; i < mCCAccountList.size(); i++)
                    if (name.equals(mCCNameList.get(i)))
                        idx = i;
                mCCAccountList.remove(idx);
                mCCNameList.remove(idx);
            }
        });
    }

    /**
     * Names of three or more characters keep only their last two, for example "ABCD" becomes "CD";
     * shorter names are returned unchanged.
     */
    private String subString(String name) {
        int start = name.length();
        if (name != null && name.length() >= 3) {
            start = name.length() - 2;
            name = name.substring(start);
        }
        return name;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (data != null) {
                    try {
                        String name = data.getStringExtra("name");
                        String account = data.getStringExtra("account");
                        String[] nameArr = name.split(",");
                        String[] accountArr = account.split(",");
                        int length = accountArr.length;
                        int localIndex = 0;
                        for (int i = 0; i < length; i++) {
                            if (!mCCAccountList.contains(accountArr[i])) {
                                mCCAccountList.add(accountArr[i]);
                                mCCNameList.add(nameArr[i]);
                                loadSpecifiedLinear2(nameArr[i]);
                            } else {
                                localIndex++;
                            }
                        }
                        if (localIndex > 0) AbToastUtil.showToast(this, "已过滤重复的抄送人");
                    } catch (Exception e) {
                    }
                }
                break;
        }


    }

    //标题栏返回值
    public void backClick(View view) {
        finish();
    }

    /**
     * Uses the label text as state: "展开" means ll1 is hidden, so a click shows it and switches the
     * label to "收起"; any other text hides it again.
     */
    public void tv1Click(View view) {
        if (tv1.getText().toString().equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }

    /**
     * Same label-as-state toggle as tv1Click, applied to tv4 and ll4.
     */
    public void tv4Click(View view) {
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }

    /**
     * Submission rules: exactly one result must be chosen, and a rejection needs a non-empty
     * opinion, while an approval may have none. Only after the user confirms the dialog does
     * uploadInfo send anything.
     */
    public void processClick(View v) {
        if (ck1.isChecked() || ck2.isChecked()) {   //判断checkbox是否为空
            if (ck2.isChecked()) {      //当不通过的时候的判断
                if (et.getText().toString().isEmpty()) {
                    AbToastUtil.showToast(getApplicationContext(), "请输入审批意见");
                    return;
                }
            }
        } else {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }

        //提交链接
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
     * Sends the decision using the entity fields from mConfirMation and the current and next node
     * from mUpflowinfo. auditResult is "1" when ck1 is checked and "2" otherwise, which means ck2
     * because processClick has already required one of them.
     */
    private void uploadInfo() {
        if (mUpflowinfo == null) {
            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
            return;
        }
        showProgressDialog(CostProcessActivity.this, "正在加载", false);
        UserBean user = Utils.readOAuth(CostProcessActivity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(CostProcessActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", user.account);
        params.put("userName", user.name);
        params.put("flowKey", "cbqrsplcx");
        params.put("identifyCode", mConfirMation.getIdentifyCode());
        params.put("entityId", mConfirMation.getId());
        params.put("entityNo", mConfirMation.getPjNo());
        params.put("nodeId", mUpflowinfo.getFlow_nodeid());
        params.put("nodeName", mUpflowinfo.getFlow_nodename());
        params.put("nextNodeId", mUpflowinfo.getNextnodeid());
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("auditResult", "1");
        } else {
            LogDog.i("不通过");
            params.put("auditResult", "2");
        }
        params.put("auditContent", et.getText().toString());
        // Logs every request parameter as name=value before posting.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post("https://es.example//TodoTerminalInterface/dealAudit?", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("error=" + error.getLocalizedMessage());
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    Log.e("2222222222", content);
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    LogDog.i("code=" + code);
                    if (code == 100000) {
                        // This intent is only the result data for the caller through setResult;
                        // TaskListActivity is not started from here.
                        Intent intent = new Intent(CostProcessActivity.this, TaskListActivity.class);
                        setResult(2, intent);
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                        finish();
                    }

                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                    LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
                }

            }

        });
    }

}
