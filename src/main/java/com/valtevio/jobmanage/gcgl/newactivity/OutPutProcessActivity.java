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
import com.google.gson.Gson;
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
import com.valtevio.jobmanage.gcgl.new_bean.MaterialApplyOut;
import com.valtevio.jobmanage.gcgl.new_bean.MaterialApplyOutDetail;
import com.valtevio.jobmanage.gcgl.new_bean.OutPutList;
import com.valtevio.jobmanage.gcgl.new_bean.TaskFile;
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

public class OutPutProcessActivity extends BaseActivity {
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;

    /**
     * The click attribute names a public method taking a View, here tv1Click. It is matched by
     * name, so renaming either the attribute or the method breaks the tap.
     */
    @AbIocView(id = R.id.tv1, click = "tv1Click")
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
    @AbIocView(id = R.id.tv4, click = "tv4Click")
    TextView tv4;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    @AbIocView(id = R.id.tv5, click = "tv5Click")
    TextView tv5;

    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;

    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;

    @AbIocView(id = R.id.btn_process, click = "processClick")
    Button btnProcess;

    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    @AbIocView(id = R.id.et)
    EditText et;
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;
    // 出库员
    @AbIocView(id = R.id.tv_zhengzhi)
    TextView tv_zhengzhiTextView;
    // 出库日期
    @AbIocView(id = R.id.tv_chukuriqi)
    TextView tv_chukuriqiTextView;
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;

    /**
     * True means the record is still pending. It picks the title text, the auditState sent to the
     * server and whether the approval controls are shown.
     */
    private boolean isProcess = false;
    /**
     * This is the list item passed in under "info". Only its id, applyCode and taskNo are used, as
     * keys for the detail request; everything shown later comes from the server reply.
     */
    private OutPutList.RtnBean.MaterialApplyOutsBean mBean;
    /**
     * A single dialog is shared by loading, downloading and submitting. cancelProgressDialog sets
     * it back to null, so the next show builds a new one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * This list and mCCAccountList are kept in parallel: index i in one matches index i in the
     * other. Every add and remove must touch both lists at the same index.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    private ReimbursePayBean mPayBean;
    private List<WriteOff> writeOffList = new ArrayList<>();
    private SendOrderInfo mSendOrderInfo;
    private MaterialApplyOut mMaterialApplyOut;
    private Upflowinfo mUpflowinfo;
    /**
     * This is the folder that attachment downloads are written into. resolveDownloadPath refuses
     * any target whose canonical path falls outside it.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";
    private LinearLayout jobLinearLayout;
    /**
     * It is reassigned for every detail row in ShowData, so afterwards it holds the section of the
     * last row inflated.
     */
    private LinearLayout invoiceLinearLayout;

    // 0: 显示下载进度框  1: 关闭进度框并打开文件
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 shows a non-cancelable dialog built on the application context. what 1
            // expects msg.obj to be a String file path.
            if (msg.what == 0) {
                showProgressDialog(getApplicationContext(), "正在下载文件", false);
            } else if (msg.what == 1) {
                cancelProgressDialog();
                CallOtherOpeanFile call = new CallOtherOpeanFile();
                // Any exception from opening the file is caught and ignored, so the dialog just
                // closes with no further message.
                try {
                    call.openFile(getApplicationContext(), new File((String) msg.obj));
                } catch (Exception e) {

                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first so the bound views exist. getOriginalData then fills mBean,
        // which getDetailsInfo reads at once, so these two calls cannot be swapped.
        setAbContentView(R.layout.activity_output_process);

        getOriginalData();

        getDetailsInfo(mBean);

        // Only the mutual exclusion of ck1 and ck2 is wired here. The rest of the screen is filled
        // later, when the detail request answers.
        initClick();
    }

    /**
     * Makes ck1 and ck2 exclusive and ties the CC row rlCC to ck1. The row is shown only while ck1
     * is checked and ifShowCopy is true. Checking ck2 hides the row, but unchecking ck2 leaves it
     * as it is.
     */
    private void initCk(boolean ifShowCopy) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking the other box fires its own listener with isChecked false, which
                    // only hides rlCC, so the two listeners do not call each other in a loop.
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck1.setChecked(false);
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getOriginalData() {
        Intent t_it = getIntent();
        // A missing extra reads as false, so the screen then behaves as the already-approved view,
        // with approval controls hidden.
        isProcess = t_it.getBooleanExtra("isProcess", false);
        if (isProcess) {
            tvTitle.setText("待审批");
        } else {
            tvTitle.setText("已审批");
        }

        Bundle bundle = t_it.getExtras();
        // A Serializable stored under "info" is expected, since getDetailsInfo dereferences mBean
        // right away.
        mBean = (OutPutList.RtnBean.MaterialApplyOutsBean) bundle.getSerializable("info");
    }

    private void showProgressDialog(Context context, String message, boolean cancelable) {
        // The context is used only when no dialog exists yet. Otherwise the open dialog is reused
        // and only its message and cancel flags change.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 关闭加载中dialog
     */
    private void cancelProgressDialog() {
        // Does nothing when no dialog is open. Clearing the field makes the next
        // showProgressDialog build a new dialog with its caller's context.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Asks the server for the full record, its flow-node info, detail lines, approval steps and
     * attachments. The reply is parsed into fields that ShowData and uploadInfo both read. It runs
     * once per screen and shows a non-cancelable dialog until a callback fires.
     */
    private void getDetailsInfo(OutPutList.RtnBean.MaterialApplyOutsBean bean) {
        showProgressDialog(OutPutProcessActivity.this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(OutPutProcessActivity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(OutPutProcessActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", userBean.account);
        params.put("flowKey", "wzcksqlcv");
        params.put("identifyCode", bean.getApplyCode());
        params.put("entityId", bean.getId());
        params.put("entityNo", bean.getTaskNo());

        LogDog.i("id=" + mBean.getId());
        String url = "https://oa.example//TodoTerminalInterface/getTodoDetail?";
        LogDog.i("url=" + url);
        // The state sent mirrors isProcess: "待审核" for pending, "已审核" for already audited.
        if (isProcess) {//未审批
            params.put("auditState", "待审核");
            LogDog.i("表示未审批");
        } else {//已审批
            params.put("auditState", "已审核");
            LogDog.i("表示已审批");
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                LogDog.i("content=" + s);
                cancelProgressDialog();
                try {
                    // The reply must hold an object "rtn" containing "materialApplyOut" and
                    // "upflowinfo". A missing key or wrong type there throws JSONException from
                    // getString or getInt. That jumps to the catch, so ShowData never runs and the
                    // screen stays empty.
                    JSONObject object = new JSONObject(s);
                    JSONObject rtn = object.getJSONObject("rtn");
                    JSONObject materialApplyOut = rtn.getJSONObject("materialApplyOut");
                    mMaterialApplyOut = new MaterialApplyOut();
                    mMaterialApplyOut.setId(materialApplyOut.getInt("id"));
                    mMaterialApplyOut.setApplyCode(materialApplyOut.getString("applyCode"));
                    mMaterialApplyOut.setConstruction(materialApplyOut.getString("construction"));
                    mMaterialApplyOut.setConstructionNo(materialApplyOut.getString("constructionNo"));
                    mMaterialApplyOut.setOutboundType(materialApplyOut.getString("outboundType"));
                    mMaterialApplyOut.setUsers(materialApplyOut.getString("users"));
                    mMaterialApplyOut.setPjName(materialApplyOut.getString("pjName"));
                    mMaterialApplyOut.setPjNo(materialApplyOut.getString("pjNo"));
                    mMaterialApplyOut.setUseSite(materialApplyOut.getString("useSite"));
                    mMaterialApplyOut.setApplyUser(materialApplyOut.getString("applyUser"));
                    mMaterialApplyOut.setApplyDate(materialApplyOut.getString("applyDate"));
                    mMaterialApplyOut.setAudState(materialApplyOut.getString("audState"));
                    mMaterialApplyOut.setGoDown(materialApplyOut.getString("goDown"));
                    mMaterialApplyOut.setResult(materialApplyOut.getString("result"));
                    mMaterialApplyOut.setTaskNo(materialApplyOut.getString("taskNo"));
                    mMaterialApplyOut.setTaskName(materialApplyOut.getString("taskName"));
                    mMaterialApplyOut.setRemark(materialApplyOut.getString("remark"));
                    mMaterialApplyOut.setFileName(materialApplyOut.getString("fileName"));
                    mMaterialApplyOut.setCatalogid(materialApplyOut.getString("catalogid"));
                    // The node id, node name and next node id read here are the ones uploadInfo
                    // sends back when the decision is submitted.
                    JSONObject upflowinfo = rtn.getJSONObject("upflowinfo");
                    mUpflowinfo = new Upflowinfo();
                    mUpflowinfo.setFlowkey(upflowinfo.getString("flowkey"));
                    mUpflowinfo.setFlow_id(upflowinfo.getInt("flow_id"));
                    LogDog.e(mUpflowinfo.getFlow_id());
                    mUpflowinfo.setOrdercode(upflowinfo.getString("ordercode"));
                    mUpflowinfo.setFlow_nodeid(upflowinfo.getString("flow_nodeid"));
                    mUpflowinfo.setNextnodeid(upflowinfo.getString("nextnodeid"));
                    mUpflowinfo.setFlow_nodename(upflowinfo.getString("flow_nodename"));
                    //出库明细
                    List<MaterialApplyOutDetail> listMaterialApplyOutDetail = new ArrayList<>();
                    // The detail array is optional. Without it the list stays empty, ShowData adds
                    // no rows, and uploadInfo later sends an empty JSON array.
                    if (rtn.has("materialApplyOutDetail")) {
                        JSONArray jsonArray = rtn.getJSONArray("materialApplyOutDetail");
                        int size = jsonArray.length();
                        for (int i4 = 0; i4 < size; i4++) {
                            MaterialApplyOutDetail materialApplyOutDetail = new MaterialApplyOutDetail();
                            JSONObject jo = jsonArray.getJSONObject(i4);
                            materialApplyOutDetail.setApplyCode(jo.getString("applyCode"));
                            materialApplyOutDetail.setMaterialType(jo.getString("materialType"));
                            materialApplyOutDetail.setMaterial(jo.getString("material"));
                            materialApplyOutDetail.setModel(jo.getString("model"));
                            // applyNum is read as a number and applyNum1 as a string. A
                            // non-numeric applyNum makes getDouble throw, which aborts the whole
                            // parse.
                            materialApplyOutDetail.setApplyNum(jo.getDouble("applyNum"));
                            materialApplyOutDetail.setUnit(jo.getString("unit"));
                            materialApplyOutDetail.setRemark(jo.getString("remark"));
                            materialApplyOutDetail.setApplyNum1(jo.getString("applyNum1"));
                            listMaterialApplyOutDetail.add(materialApplyOutDetail);
                        }
                    }
                    mMaterialApplyOut.setMaterialApplyOutDetailList(listMaterialApplyOutDetail);

                    //审批记录
                    List<taskManageStep> listStep = new ArrayList<>();
                    // Approval history is optional as well. flownodeid must be an integer, or the
                    // whole parse fails.
                    if (rtn.has("liststep")) {
                        JSONArray jsonArray = rtn.getJSONArray("liststep");
                        int size = jsonArray.length();
                        for (int i5 = 0; i5 < size; i5++) {
                            taskManageStep c = new taskManageStep();
                            JSONObject jo = jsonArray.getJSONObject(i5);
                            c.setAdstate(jo.getString("adstate"));
                            c.setAdname(jo.getString("adname"));
                            c.setAdcontent(jo.getString("adcontent"));
                            c.setFlownodeid(jo.getInt("flownodeid"));
                            c.setFlownodename(jo.getString("flownodename"));
                            c.setAuditDateStr(jo.getString("auditDateStr"));
                            listStep.add(c);
                        }
                    }
                    mMaterialApplyOut.setTaskManageStepList(listStep);
                    //附件
                    if (rtn.has("listattachment")) {
                        JSONArray jsonArray = rtn.getJSONArray("listattachment");
                        int size = jsonArray.length();
                        List<TaskFile> listTf = new ArrayList<>();
                        for (int i7 = 0; i7 < size; i7++) {
                            JSONObject jo = jsonArray.getJSONObject(i7);
                            TaskFile tf = new TaskFile();
                            tf.setFileName(jo.getString("uploadfilename"));
                            tf.setFilePath(jo.getString("relationpath"));
                            listTf.add(tf);
                        }
                        mMaterialApplyOut.setTaskFileList(listTf);
                    } else {
                        List<TaskFile> listTf = new ArrayList<>();
                        mMaterialApplyOut.setTaskFileList(listTf);
                    }

                    // ShowData runs only after every field is parsed. Any exception thrown inside
                    // it is also caught below and reported as bad server data.
                    ShowData();
                } catch (Exception e) {
                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                LogDog.i("statusCode=" + i);
                LogDog.i("content=" + s);
                LogDog.e("error=" + throwable.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds the screen from mMaterialApplyOut and must run only after a full parse. It appends views
     * without clearing, so calling it twice would duplicate the rows.
     */
    private void ShowData() {
        DecimalFormat df = new DecimalFormat("######0.00");
        TextView total_moneyTextView = (TextView) findViewById(R.id.tv_totalmoney);
        // The top field shows the task number even though its id suggests a money total.
        total_moneyTextView.setText(mMaterialApplyOut.getTaskNo());//顶部显示任务编号
        tv1_1.setText("" + mMaterialApplyOut.getApplyCode());//出库单号
        tv1_2.setText("" + mMaterialApplyOut.getOutboundType());//出库类型
        tv1_3.setText("" + mMaterialApplyOut.getPjName());//项目名称
        tv1_4.setText("" + mMaterialApplyOut.getPjNo());//项目编号
        tv1_5.setText(mMaterialApplyOut.getUsers());//使用用户
        tv1_8.setText(mMaterialApplyOut.getUseSite());//使用地点
        tv1_6.setText(mMaterialApplyOut.getTaskName());//任务名称
        tv1_9.setText("" + mMaterialApplyOut.getConstruction());//施工班组
        tv1_10.setText(mMaterialApplyOut.getConstructionNo());
        tv_zhengzhiTextView.setText("" + mMaterialApplyOut.getApplyUser());//出库员
        tv_chukuriqiTextView.setText(mMaterialApplyOut.getApplyDate());//出库日期
        // 明细列表显示
        List<MaterialApplyOutDetail> materialInfoDetailList = mMaterialApplyOut.getMaterialApplyOutDetailList();
        // For each detail line, this inflates one card, fills it, gives it its own collapse toggle
        // and appends it to reimburseLinearLayout in list order.
        if (materialInfoDetailList != null) {
            int materialApplyOutDetailSize = materialInfoDetailList.size();
            // 工程预算
            View v = null;
            int i = 0;
            if (materialApplyOutDetailSize > 0) {
                LogDog.i("工程预算有数据");
                MaterialApplyOutDetail materialApplyOutDetail = null;
                // i is advanced inside the title text below, not here. For example, the first pass
                // reads element 0, titles the card "材料明细1" and leaves i at 1.
                while (i < materialApplyOutDetailSize) {
                    materialApplyOutDetail = materialInfoDetailList.get(i);
                    v = LayoutInflater.from(this).inflate(R.layout.item_output_process, null);
                    LinearLayout ll_invoice_titleLinearLayout = (LinearLayout) v.findViewById(R.id.ll_invoice_title);

                    // 工程预算明细
                    invoiceLinearLayout = (LinearLayout) v.findViewById(R.id.ll_invoice);
                    invoiceLinearLayout.setVisibility(View.VISIBLE);
                    ll_invoice_titleLinearLayout.setVisibility(View.VISIBLE);
                    TextView tv_invoice_upTextView = (TextView) v.findViewById(R.id.tv_invoice_up);
                    TextView tv_invoice_titleTextView = (TextView) v.findViewById(R.id.tv_invoice_title);
                    TextView tv_xianmumcTextView = (TextView) v.findViewById(R.id.tv_xianmumc);

                    TextView tv_numberTextView = (TextView) v.findViewById(R.id.tv_number);
                    TextView tv_danweiTextView = (TextView) v.findViewById(R.id.tv_danwei);
                    TextView tv_danwei_dei_jgTextView = (TextView) v.findViewById(R.id.tv_danwei_dei_jg);
                    TextView tv_danwei_dei_pgTextView = (TextView) v.findViewById(R.id.tv_danwei_dei_pg);

                    TextView tv_heji_jgTextView = (TextView) v.findViewById(R.id.tv_heji_jg);

                    // 显示UI
                    tv_xianmumcTextView.setText(materialApplyOutDetail.getMaterialType());
                    tv_numberTextView.setText(materialApplyOutDetail.getMaterial());
                    tv_danweiTextView.setText(materialApplyOutDetail.getModel());
                    tv_danwei_dei_jgTextView.setText("" + materialApplyOutDetail.getApplyNum());
                    tv_danwei_dei_pgTextView.setText(materialApplyOutDetail.getUnit());
                    tv_heji_jgTextView.setText("" + materialApplyOutDetail.getRemark());
                    tv_invoice_titleTextView.setText("材料明细" + (++i));
                    // Each listener captures the views of its own card, so a tap folds only that
                    // card's title section. The section starts visible; the label switches between
                    // "展开" (expand) and "收起" (collapse).
                    tv_invoice_upTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 先前是打开状态 点击后关闭
                            if (ll_invoice_titleLinearLayout.getVisibility() == View.VISIBLE) {
                                ll_invoice_titleLinearLayout.setVisibility(View.GONE);
                                tv_invoice_upTextView.setText("展开");
                            } else {// 先前是收起 点击后打开
                                ll_invoice_titleLinearLayout.setVisibility(View.VISIBLE);
                                tv_invoice_upTextView.setText("收起");
                            }
                        }
                    });
                    reimburseLinearLayout.addView(v);
                }
            }
        }
        // The parse always sets this list, empty when the server sent no history, so size() here
        // has a list to work on.
        List<taskManageStep> listStep = mMaterialApplyOut.getTaskManageStepList();
        int liststepSize = listStep.size();
        View v2 = null;
        taskManageStep c = null;
        TextView test1_history = null;
        for (int i = 0; i < liststepSize; i++) {
            c = listStep.get(i);
            v2 = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            // This local tv1 shadows the tv1 field, so each card's toggle changes its own header,
            // not the main section's header.
            TextView tv1 = (TextView) v2.findViewById(R.id.tv1);
            LinearLayout ll_history = (LinearLayout) v2.findViewById(R.id.ll1);
            test1_history = (TextView) v2.findViewById(R.id.tv_history_title);
            TextView tv_status = (TextView) v2.findViewById(R.id.tv1_1);
            TextView tv1_date = (TextView) v2.findViewById(R.id.tv1_2);
            TextView tv1_node = (TextView) v2.findViewById(R.id.tv1_3);
            TextView tv1_name = (TextView) v2.findViewById(R.id.tv1_4);
            TextView tv1_content = (TextView) v2.findViewById(R.id.tv1_5);
            // Cards are numbered from 1: element 0 becomes "审批历史1".
            test1_history.setText("审批历史" + (i + 1));
            tv_status.setText("" + c.getAdstate());
            // The node-name row is hidden, and tv1_node is never filled.
            LinearLayout ll14 = (LinearLayout) v2.findViewById(R.id.ll1_3);
            ll14.setVisibility(View.GONE);
            tv1_date.setText("" + c.getAuditDateStr());
            tv1_name.setText("" + c.getAdname());
            tv1_content.setText("" + c.getAdcontent());
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll_history.getVisibility() == View.VISIBLE) {
                        ll_history.setVisibility(View.GONE);
                        tv1.setText("展开");
                    } else {
                        ll_history.setVisibility(View.VISIBLE);
                        tv1.setText("收起");
                    }
                }
            });
            ll2.addView(v2);
        }
        tv4_1.setText("" + mMaterialApplyOut.getRemark());//备注
        // Exactly one attachment link is added, labeled with the main record's fileName, whatever
        // the attachment list holds.
        List<TaskFile> listTf = mMaterialApplyOut.getTaskFileList();
        TextView tv = new TextView(this);
        LinearLayout.LayoutParams v_params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(v_params2);
        tv.setText("" + mMaterialApplyOut.getFileName());
        LogDog.i("附件地址=https://oa.example//TodoTerminalInterface/downloadFile?" + mMaterialApplyOut.getCatalogid());
        tv.setTextColor(Color.rgb(0, 169, 228));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is used as the file name. It is resolved inside fileDir, and a
                // null result means the name would leave that folder or could not be resolved, so
                // no request is made.
                String target = resolveDownloadPath(((TextView) v).getText().toString());
                if (target == null) {
                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                    return;
                }
                showProgressDialog(OutPutProcessActivity.this, "正在下载", false);
                HttpUtils http = new HttpUtils();
                RequestParams pa = new RequestParams();
                // The server locates the file by catalogid, sent as filePath, together with the
                // user account, flow key and file name.
                pa.addBodyParameter(new BasicNameValuePair("filePath", mMaterialApplyOut.getCatalogid()));
                pa.addBodyParameter(new BasicNameValuePair("userAccount", Utils.readOAuth(OutPutProcessActivity.this).account));
                pa.addBodyParameter(new BasicNameValuePair("flowKey", "wzcksqlcv"));
                pa.addBodyParameter(new BasicNameValuePair("fileName", mMaterialApplyOut.getFileName()));
                LogDog.i("params=" + pa);
                // The response body is written to the checked target path. On success the stored
                // file is handed to CallOtherOpeanFile to open; open errors are only logged.
                http.download(HttpRequest.HttpMethod.POST, "https://oa.example//TodoTerminalInterface/downloadFile?", target, pa, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        cancelProgressDialog();
                        CallOtherOpeanFile call = new CallOtherOpeanFile();
                        try {
                            call.openFile(getApplicationContext(), responseInfo.result);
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
        llFIle.addView(tv);
        // 如果是待审批 显示审批操作
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }

        // The add-CC button must be appended last, because loadSpecifiedLinear2 inserts each new
        // chip just before the last child of llCC.
        loadUnSpecifiedLinear();
    }

    /**
     * Returns the canonical path of name inside fileDir, or null. Both paths are canonicalized so
     * ".." parts and links are resolved before the check. The check then requires the target to
     * start with the base path plus a separator. For example, "a.pdf" resolves to a child of
     * fileDir and passes, while "../x" resolves to a sibling of fileDir and returns null.
     */
    private String resolveDownloadPath(String name) {
        try {
            File base = new File(fileDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            if (!target.getPath().startsWith(base.getPath() + File.separator)) {
                return null;
            }
            return target.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The list is always empty here, so deleteStrBuffer returns a single space, and that space
     * replaces whatever tv1_4 showed.
     */
    private void setOrgNamne() {
        List<String> nameList = new ArrayList<>();
        tv1_4.setText(deleteStrBuffer(nameList));
    }

    /**
     * Joins the entries with "->" and drops the trailing arrow, stopping at the first empty entry.
     * An empty list gives a single space. For example, ["A","B"] builds "A->B->"; removing the
     * character at length-2 drops "-", and removing the one at the new length-1 drops ">", leaving
     * "A->B".
     */
    private String deleteStrBuffer(List<String> s_list) {
        // StringBuffer必须delete 两次 不能直接delete deleteCharAt 修改后 长度就会发生变化
        StringBuffer sb = new StringBuffer();
        if (s_list.size() == 0) {
            return " ";
        }
        int size = s_list.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.isEmpty(s_list.get(i))) {
                sb.deleteCharAt(sb.length() - 2);
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
            sb.append(s_list.get(i));
            sb.append("->");
        }
        sb.deleteCharAt(sb.length() - 2);
        sb.deleteCharAt(sb.length() - 1);
        LogDog.i("组织:" + sb);
        return sb.toString();
    }

    // 加载添加抄送人按钮
    private void loadUnSpecifiedLinear() {
        // Builds a vertical column with a 60dp add icon and the label "添加", added to llCC. The
        // margins here are raw pixels, while the icon size and bottom margin are converted from
        // dp.
        LinearLayout linearLayout = new LinearLayout(this);
        Drawable d = getResources().getDrawable(R.drawable.approval_arrow);
        // 控制外LinearLayout的位置
        LinearLayout.LayoutParams v_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 控制图标下方的文本位置
        LinearLayout.LayoutParams t_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 图标背景参数设置
        LinearLayout.LayoutParams i_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 图标本体 可修改图标尺寸 宽 高
        LinearLayout.LayoutParams c_params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        //左右边距
        v_params.setMargins(15, 0, 15, 0);
        // 下边距
        t_params.setMargins(15, 5, 15, 45);
        linearLayout.setLayoutParams(v_params);
        i_params.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        TextView addTextView = new TextView(this);
        addTextView.setTextColor(Color.WHITE);
        addTextView.setTextSize(16);
        addTextView.setSingleLine(true);
        addTextView.setBackground(getResources().getDrawable(R.drawable.approval_add));
        addTextView.setGravity(Gravity.CENTER);
        addTextView.setLayoutParams(c_params);

        TextView tv1 = new TextView(this);
        tv1.setTextColor(Color.BLACK);
        tv1.setSingleLine(true);
        tv1.setTextSize(12);
        tv1.setText("添加");
        tv1.setLayoutParams(t_params);

        TextView tv3 = new TextView(this);
        tv3.setTextColor(Color.BLACK);
        tv3.setSingleLine(true);
        tv3.setTextSize(12);
        tv3.setVisibility(View.GONE);
        tv3.setLayoutParams(t_params);

        TextView tv2 = new TextView(this);
        tv2.setLayoutParams(i_params);
        tv2.setBackground(d);
        linearLayout.addView(addTextView);
        linearLayout.addView(tv1);
        llCC.addView(linearLayout);
        // Opens the CC picker with request code 2. Its result arrives in onActivityResult, which
        // filters the picks and adds a chip for each new one.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OutPutProcessActivity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Adds one chip for a chosen CC person, holding the short badge text and the full name.
     */
    private void loadSpecifiedLinear2(String name) {

        LinearLayout linearLayout = new LinearLayout(this);
        getResources().getDrawable(R.drawable.approval_arrow);
        // 控制外LinearLayout的位置
        LinearLayout.LayoutParams v_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 控制图标下方的文本位置
        LinearLayout.LayoutParams t_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 图标背景参数设置
        LinearLayout.LayoutParams i_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 图标本体 可修改图标尺寸 宽 高
        LinearLayout.LayoutParams c_params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        //左右边距
        v_params.setMargins(15, 0, 15, 0);
        // 下边距
        t_params.setMargins(15, 5, 15, 45);
        linearLayout.setLayoutParams(v_params);
        i_params.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));// 方框底部边距

        TextView tv = new TextView(this);
        // The round badge shows only the last two characters of the name, via subString. The text
        // below it keeps the full name, which the remove handler reads back.
        tv.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);// 字体尺寸
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setLayoutParams(c_params);
        tv.setText(subString(name));

        TextView tv3 = new TextView(this);
        tv3.setTextColor(Color.rgb(116, 193, 231));
        tv3.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tv3.setPadding(5, 5, 5, 5);
        tv3.setSingleLine(true);
        tv3.setTextSize(12);
        tv3.setText(name);
        tv3.setLayoutParams(t_params);
        tv3.setVisibility(View.GONE);

        TextView tv1 = new TextView(this);
        tv1.setTextColor(Color.BLACK);
        tv1.setSingleLine(true);
        tv1.setTextSize(12);
        tv1.setText(name);
        tv1.setLayoutParams(t_params);

        linearLayout.addView(tv);
        linearLayout.addView(tv1);
        // Inserting at childCount-1 keeps the add button last. For example, with only the button
        // present, childCount is 1 and the chip goes to index 0.
        llCC.addView(linearLayout, llCC.getChildCount() - 1);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos ends as the last index whose stored name equals the chip's full name, and
                // stays 0 when none matches. The loop is bounded by the account list, which relies
                // on both lists having the same length.
                int pos = 0;
                llCC.removeView(linearLayout);
                String removeName = ((TextView) linearLayout.getChildAt(1)).getText().toString().trim();
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (removeName.equals(mCCNameList.get(i))) {
                        pos = i;
                    }
                }
                // The same index is removed from both lists to keep them parallel.
                mCCAccountList.remove(pos);
                mCCNameList.remove(pos);
            }
        });
    }

    //姓名截取 2位姓名 不变 超 2位 截取后 转String
    private String subString(String name) {
        // The cut keeps the last two characters. For example, "ABCD" has length 4, start becomes
        // "2", and substring(2) gives "CD". Names of one or two characters are returned unchanged.
        int length = name.length();
        String start;
        if (name != null && name.length() >= 3) {
            start = length - 2 + "";
            name = name.substring(Integer.parseInt(start));
        }
        return name;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes from the add-CC button. The picker returns comma-joined "name" and
        // "account" strings listed in the same order.
        if (requestCode == 2 && data != null) {
            try {
                String select_name = data.getStringExtra("name");
                String select_account = data.getStringExtra("account");
                // Both strings are split on commas and paired by index. If either extra is
                // missing, or there are fewer names than accounts, an exception is thrown and
                // silently caught. Picks added before that point stay in place.
                String[] s_name = select_name.split(",");
                String[] s_account = select_account.split(",");
                int nameSize = s_account.length;
                int s = 0; // 判断重复数
                for (int i = 0; i < nameSize; i++) {
                    // Deduplicates by account, not by name. Each skipped account raises s.
                    if (!mCCAccountList.contains(s_account[i])) {
                        mCCAccountList.add(s_account[i]);
                        mCCNameList.add(s_name[i]);
                        loadSpecifiedLinear2(s_name[i]);
                    } else {
                        s++;
                    }
                }
                // For example, with a1 already chosen and a result "a1,a2", a2 is added with a
                // chip, a1 is skipped, s becomes 1 and the filtered-duplicates toast is shown.
                if (s > 0) {
                    AbToastUtil.showToast(OutPutProcessActivity.this, "已过滤重复的抄送人");
                }
            } catch (Exception e) {

            }
        }
    }

    public void backClick(View v) {
        finish();
    }

    /**
     * The label text itself is the state. "展开" (expand) opens ll1 and changes the label to "收起"
     * (collapse); any other text collapses the section.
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
     * Same text-driven toggle as tv1Click, for the remark section ll4.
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
     * 往下对应的是关于CheckBox联动的问题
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

    public void processClick(View v) {
        // One result must be chosen. An opinion is required only when ck2, the fail choice, is
        // checked; a pass may be sent with an empty opinion.
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }
        if (ck2.isChecked() && et.getText().toString().isEmpty()) {
            AbToastUtil.showToast(getApplicationContext(), "请输入审批意见");
            return;
        }

        // Nothing is sent until the user confirms. Cancelling leaves the selection and the opinion
        // as they are.
        AbDialogUtil.showAlertDialog(OutPutProcessActivity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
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
     * Depends on mMaterialApplyOut and mUpflowinfo from getDetailsInfo. The detail list is sent back
     * as JSON. auditResult is "1" for pass and "2" for fail, based only on ck1.
     */
    private void uploadInfo() {
        showProgressDialog(OutPutProcessActivity.this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(OutPutProcessActivity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(OutPutProcessActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", userBean.account);
        params.put("userName", userBean.name);
        params.put("flowKey", "wzcksqlcv");
        // The keys come from the server record parsed in getDetailsInfo, not from mBean. Calling
        // this before a successful load would find mMaterialApplyOut or mUpflowinfo still null.
        params.put("identifyCode", mMaterialApplyOut.getApplyCode());
        params.put("entityId", mMaterialApplyOut.getId());
        params.put("entityNo", mMaterialApplyOut.getTaskNo());
        params.put("nodeId", mUpflowinfo.getFlow_nodeid());
        params.put("nodeName", mUpflowinfo.getFlow_nodename());
        params.put("nextNodeId", mUpflowinfo.getNextnodeid());
        List<MaterialApplyOutDetail> listStockInDetail = mMaterialApplyOut.getMaterialApplyOutDetailList();
        // Gson serializes each detail object's fields as the server reply filled them, so the
        // detail lines are sent back unchanged.
        String jsonString = new Gson().toJson(listStockInDetail);
        LogDog.i("jsonString=" + jsonString);
        params.put("detailJson", jsonString);
        if (ck1.isChecked()) {//通过
            LogDog.i("通过");
            params.put("auditResult", "1");//1 通过
        } else {
            LogDog.i("不通过");
            params.put("auditResult", "2");//2不通过
        }
        params.put("auditContent", et.getText().toString());// 审批意见
        // Every parameter name and value is written to the log, including the account and the
        // opinion.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        String url = "https://oa.example//TodoTerminalInterface/dealAudit?";
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                cancelProgressDialog();
                try {
                    Log.e("2222222222", s);
                    JSONObject jsonObject2 = new JSONObject(s);
                    int code = jsonObject2.getInt("code");
                    LogDog.i("code=" + code);
                    // Only code 100000 sets result code 2 for the caller; the intent passed
                    // carries no extras. Any other code still finishes the screen after a
                    // different toast, so only a reply that cannot be parsed keeps it open.
                    if (code == 100000) {
                        Intent intent = new Intent(OutPutProcessActivity.this, OutPutListActivity.class);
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

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                LogDog.e("error=" + throwable.getLocalizedMessage());
                LogDog.e("statusCode=" + i);
                LogDog.e("content=" + s);
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
