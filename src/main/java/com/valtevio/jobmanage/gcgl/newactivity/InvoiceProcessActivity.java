/*
 * Shows one pending or already-handled invoice-application approval item and, when it is pending,
 * lets the user pass or reject it. onCreate reads the intent's isProcess flag and serialized list
 * bean, then getDetailsInfo posts the detail request and parses the reply into mInvoice and
 * mUpflowinfo, which ShowData renders into the injected views. processClick checks the form, asks
 * for confirmation and calls uploadInfo, which posts the decision using ids and node fields from
 * that first reply. Carbon-copy recipients picked in CopyListActivity are kept in two parallel
 * name/account lists, with one node view each in llCC.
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
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.CopyListActivity;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SendOrderInfo;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.gcgl.new_bean.Invoice;
import com.valtevio.jobmanage.gcgl.new_bean.InvoiceList;
import com.valtevio.jobmanage.gcgl.new_bean.Revenue;
import com.valtevio.jobmanage.gcgl.new_bean.Upflowinfo;
import com.valtevio.jobmanage.gcgl.new_bean.taskManageStep;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceProcessActivity extends BaseActivity {
    /**
     * Views are bound by id through the annotation; where click is given, it names the public
     * handler in this class that takes the clicked View, such as backClick for the back button.
     */
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;

    @AbIocView(id = R.id.tv_xianmumc)
    TextView tv_xianmumcTextView;
    @AbIocView(id = R.id.tv_number)
    TextView tv_numberTextView;
    @AbIocView(id = R.id.tv_danwei)
    TextView tv_danweiTextView;
    @AbIocView(id = R.id.tv_beizhu)
    TextView tv_beizhuTextView;;
    /**
     * Going by ShowData, this view and the ones below it show fields other than their names
     * suggest; this one receives the organization name.
     */
    @AbIocView(id = R.id.tv_suilu)
    TextView suiLuTextView;;
    @AbIocView(id = R.id.tv_zhongshuien)
    TextView zhongshuienTextView;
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
    @AbIocView(id = R.id.tv_yinghang)
    TextView tv_yinghangTextView;
    @AbIocView(id = R.id.tv_zhong_shuihou)
    TextView tv_zhong_shuihouTextView;
    @AbIocView(id = R.id.tv_zhong_shuiqiang)
    TextView tv_zhong_shuiqiangTextView;
    @AbIocView(id = R.id.tv_jieshuan_shuilu)
    TextView tv_jieshuan_shuiluTextView;
    @AbIocView(id = R.id.tv_shuijin)
    TextView tv_shuijinTextView;


    /**
     * Shown only when isProcess is true; tapping it runs processClick.
     */
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;
    /**
     * tv1, tv4 and tv5 are header labels whose text is both the toggle state and the caption for
     * the sections ll1, ll4 and ll5.
     */
    @AbIocView(click = "tv1Click", id = R.id.tv1)
    TextView tv1;
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;


    /**
     * The three header labels below get their click listeners in ShowData and toggle by the
     * visibility of their section, not by their text.
     */
    @AbIocView(id = R.id.tv_title_fukuan_up)
    TextView fukuanfaUp;
    @AbIocView(id = R.id.tv_title_shoukuan_up)
    TextView shoukuanUp;
    @AbIocView(id=R.id.tv_invoice_up)
    TextView hejiUp;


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

    /**
     * Receives the remark, the same value that ShowData also writes into tv_beizhuTextView.
     */
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;




    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
    /**
     * Container to which ShowData appends one inflated approval-history row per step.
     */
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;
    @AbIocView(id=R.id.ll_invoice_title)
    LinearLayout hejiLinearLayout;

    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    /**
     * Container to which ShowData appends one inflated row per revenue entry.
     */
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;

    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    @AbIocView(id = R.id.ll_shoukuan)
    LinearLayout shoukuanLinearLayout;
  @AbIocView(id = R.id.ll_fukuan)
    LinearLayout tv_fukuanfsLinearLayout;

    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;//附件
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;//处理

    /**
     * Holds the carbon-copy nodes: the "添加" node is added first and each picked recipient is
     * inserted before it, so it stays the last child.
     */
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;
    /**
     * Approval opinion; processClick requires it to be non-empty only when ck2 (reject) is
     * checked.
     */
    @AbIocView(id = R.id.et)
    EditText et;


    /**
     * ck1 means pass and ck2 means reject; initClick keeps at most one of them checked.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;


    private boolean isProcess=false;   //当isProcess=true时，表示未审批，=false时表示已审批
    private ReimbursePayBean mPayBean;
    /**
     * mCCNameList and mCCAccountList are parallel: index i in both refers to the same recipient,
     * so every add and remove must touch both lists at the same index.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    private List<WriteOff> writeOffList = new ArrayList<>();

    /**
     * The list item passed in the intent under "info"; its identify code and id key the detail
     * request.
     */
    private InvoiceList.RtnBean.ListBean mBean;
    /**
     * Both stay null until the detail request succeeds; ShowData and uploadInfo read them without
     * null checks, so they must only run after a successful parse.
     */
    private Invoice mInvoice;
    private Upflowinfo mUpflowinfo;
    private SendOrderInfo mSendOrderInfo;

    private LinearLayout jobLinearLayout;

    /**
     * Shared by the download messages, the detail load and the submit; cancelProgressDialog nulls
     * it so the next show builds a new dialog on the context passed then.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Directory path under external storage ending in "REIMBURSE".
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";


    /**
     * Message 0 shows a non-cancelable download dialog; message 1 closes it and opens the file
     * whose path arrives as msg.obj.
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
                    CallOtherOpeanFile file = new CallOtherOpeanFile();
                    try {
                        //直接打开目录或者文件的方法
                        //打开手机相关软件，进入打开方式选择。
                        file.openFile(getApplicationContext(), new File((String) msg.obj));
                    } catch (Exception e) {
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The order matters: getOriginalData must run before getDetailsInfo because it sets mBean and
     * isProcess, which the request needs for its ids and its auditState value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.activity_invoice_process);
        getOriginalData();
        getDetailsInfo(mBean);
        initClick();


    }

    /**
     * Alternative checkbox wiring that also shows the carbon-copy row rlCC when ck1 is checked and
     * ifShowCopy is true, and hides it otherwise; since a CompoundButton keeps one change
     * listener, calling this would replace the listeners set by initClick.
     */
    private void initCk(final boolean ifShowCopy) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck2.setChecked(false);
                    // Unchecking ck1 always hides rlCC, and checking ck2 hides it too, so rlCC is
                    // visible only while ck1 is checked with ifShowCopy true.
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

    /**
     * 1、获取从上一页面传过来的数据
     * 2、表示当前页面的处理方式，“待审批”or“已审批”
     */
    private void getOriginalData() {
        Intent intent = getIntent();
        // A missing extra defaults to false, which shows the page in its already-handled mode
        // without the processing controls.
        isProcess = intent.getBooleanExtra("isProcess", false);

        if (isProcess) {
            tvTitle.setText("待审批");
        } else {
            tvTitle.setText("已审批");
        }
        Bundle bundle = intent.getExtras();
        // The bundle must carry a Serializable ListBean under "info"; getDetailsInfo dereferences
        // it at once.
        mBean = (InvoiceList.RtnBean.ListBean) bundle.getSerializable("info");
    }

    /*******************************************    获取详细的信息****************************************************/
    private void showProgressDialog(Context context, String message, boolean cancelable) {
        // An existing dialog is reused, so only the first call's context is used until
        // cancelProgressDialog clears it; the message and both cancel flags are updated on every
        // call.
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
            mProgressDialog = null;
        }
    }


    /**
     * Posts the detail request and, on success, builds mInvoice and mUpflowinfo from the JSON
     * before rendering; the progress dialog is closed in both the failure and success callbacks.
     */
    private void getDetailsInfo(InvoiceList.RtnBean.ListBean bean) {
        showProgressDialog(this, "正在加载", false);
        UserBean user = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", user.account);//userAccount 登录人账号（必填）
        params.put("flowKey", "kpsqlcp");//flowKey（必填）
        params.put("identifyCode", bean.getIdentifyCode());//identifyCode业务标识（必填）
        params.put("entityId", bean.getId());//entityId 实体ID（必填）

        LogDog.i("id=" + mBean.getId());
        String url = "https://oa.example//TodoTerminalInterface/getTodoDetail?";
        LogDog.i("url=" + url);
        // The audit state sent follows the page mode, for example isProcess true sends "待审核" and
        // false sends "已审核".
        if (isProcess){
            params.put("auditState","待审核");
            LogDog.i("表示未审批");
        }else{
            params.put("auditState","已审核");
            LogDog.i("表示已审批");
        }//待处理： 待审批状态：待审核
        // 已处理：待审批状态:已审核


        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // Any network or HTTP failure only logs and shows a connection toast; mInvoice stays
            // null and nothing is rendered.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(InvoiceProcessActivity.this.getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // rtn must contain both the "invoice" and "upflowinfo" objects and every key
                    // read from them; getString and getInt throw on a missing key, which sends the
                    // whole parse to the catch below before ShowData runs.
                    JSONObject rtn = jsonObject.getJSONObject("rtn");

                    JSONObject invoiceObject = rtn.getJSONObject("invoice");
                    mInvoice = new Invoice();
                    // These id and identifyCode values are the ones uploadInfo later sends as
                    // identifyCode and entityId.
                    mInvoice.setId(invoiceObject.getInt("id"));//最开始的id
                    mInvoice.setIdentifyCode(invoiceObject.getString("identifyCode"));//最开始的identifyCode
                    mInvoice.setRevenue(invoiceObject.getString("revenue"));
                    mInvoice.setRevenueAmount(invoiceObject.getString("revenueAmount"));
                    mInvoice.setProjectName(invoiceObject.getString("projectName"));
                    mInvoice.setProjectNo(invoiceObject.getString("projectNo"));
                    mInvoice.setRevenueAmountCal(invoiceObject.getString("revenueAmountCal"));
                    mInvoice.setSubconcatName(invoiceObject.getString("subconcatName"));
                    mInvoice.setSubconcatNo(invoiceObject.getString("subconcatNo"));
                    mInvoice.setOrgName(invoiceObject.getString("orgName"));
                    mInvoice.setResponsible(invoiceObject.getString("responsible"));
                    mInvoice.setOuttudeNum(invoiceObject.getString("outtudeNum"));
                    mInvoice.setOuttudeNumState(invoiceObject.getString("outtudeNumState"));
                    mInvoice.setEngAddr(invoiceObject.getString("engAddr"));
                    mInvoice.setPayer(invoiceObject.getString("payer"));
                    mInvoice.setRegistration(invoiceObject.getString("registration"));
                    mInvoice.setInvoicingPeriodStr(invoiceObject.getString("invoicingPeriodStr"));
                    mInvoice.setPayAddr(invoiceObject.getString("payAddr"));
                    mInvoice.setModel(invoiceObject.getString("model"));
                    mInvoice.setPayPhone(invoiceObject.getString("payPhone"));
                    mInvoice.setNum(invoiceObject.getString("num"));
                    mInvoice.setUnit(invoiceObject.getString("unit"));
                    mInvoice.setOpenBank(invoiceObject.getString("openBank"));
                    mInvoice.setBankCode(invoiceObject.getString("bankCode"));
                    mInvoice.setInvoicePay(invoiceObject.getString("invoicePay"));
                    mInvoice.setTaxinvoicePay(invoiceObject.getString("taxinvoicePay"));
                    mInvoice.setSettlementRate(invoiceObject.getString("settlementRate"));
                    mInvoice.setTaxes(invoiceObject.getString("taxes"));
                    mInvoice.setRemark(invoiceObject.getString("remark"));
                    mInvoice.setSubconcatAmount(invoiceObject.getString("subconcatAmount"));
                    mInvoice.setConstructionAddr(invoiceObject.getString("constructionAddr"));
                    mInvoice.setInvoiceAmount(invoiceObject.getString("invoiceAmount"));
                    mInvoice.setConstructionUnit(invoiceObject.getString("constructionUnit"));
                    mInvoice.setServiceName(invoiceObject.getString("serviceName"));
                    mInvoice.setNodeid(invoiceObject.getInt("nodeid"));




                    // Node id, node name and next node id read here are what uploadInfo submits to
                    // move the flow on.
                    JSONObject upflowinfo = rtn.getJSONObject("upflowinfo");
                    mUpflowinfo = new Upflowinfo();
                    mUpflowinfo.setFlowkey(upflowinfo.getString("flowkey"));
                    mUpflowinfo.setFlow_id(upflowinfo.getInt("flow_id"));
                    LogDog.e(mUpflowinfo.getFlow_id());
                    mUpflowinfo.setOrdercode(upflowinfo.getString("ordercode"));
                    mUpflowinfo.setFlow_nodeid(upflowinfo.getString("flow_nodeid"));
                    mUpflowinfo.setNextnodeid(upflowinfo.getString("nextnodeid"));
                    mUpflowinfo.setFlow_nodename(upflowinfo.getString("flow_nodename"));

                    // revenueList is optional: when absent, an empty list is stored, so ShowData
                    // adds no revenue rows.
                    List<Revenue> jsondetail1 = new ArrayList<Revenue>();
                    if (rtn.has("revenueList")) {
                        JSONArray temparr1 = rtn.getJSONArray("revenueList");
                        int num1 = temparr1.length();
                        for (int i = 0; i < num1; i++) {
                            Revenue tr = new Revenue();
                            JSONObject t1 = temparr1.getJSONObject(i);
                            tr.setRevenue(t1.getString("revenue"));
                            tr.setRevenueAmount(t1.getString("revenueAmount"));
                            jsondetail1.add(tr);
                        }
                    }
                    mInvoice.setRevenueList(jsondetail1);

                    // liststep is optional in the same way; mInvoice always ends up with a
                    // non-null step list, which ShowData relies on when it calls size without a
                    // null check.
                    List<taskManageStep> jsondetail = new ArrayList<taskManageStep>();
                    if (rtn.has("liststep")) {
                        JSONArray temparr = rtn.getJSONArray("liststep");
                        int num = temparr.length();
                        for (int i = 0; i < num; i++) {
                            taskManageStep tr = new taskManageStep();
                            JSONObject t = temparr.getJSONObject(i);
                            tr.setAdstate(t.getString("auditState"));
                            tr.setAdname(t.getString("auditName"));
                            tr.setAdcontent(t.getString("auditContent"));
                            tr.setFlownodeid(t.getInt("flowNodeId"));
                            tr.setFlownodename(t.getString("flowNodeName"));
                            tr.setAuditDateStr(t.getString("auditDateStr"));
                            jsondetail.add(tr);
                        }
                    }
                    mInvoice.setStepList(jsondetail);
                    // Called only after the whole reply parsed; an exception thrown inside
                    // ShowData is also caught below and reported as a server data error.
                    ShowData();
                } catch (Exception e) {
                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(InvoiceProcessActivity.this.getApplicationContext(), "服务器返回数据异常");
                }
            }
        });

    }

    /**
     * Makes the two checkboxes mutually exclusive: checking one unchecks the other, whose listener
     * then sees false and does nothing, so the calls do not loop; both may still end up unchecked,
     * which processClick rejects.
     */
    public void initClick() {
        //1.点击通过
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck2.setChecked(false);
                }
            }
        });
        //2.点击不通过
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck1.setChecked(false);
                }
            }
        });
    }

    private void ShowData() {
        DecimalFormat df = new DecimalFormat("######0.00");

        ((TextView) findViewById(R.id.tv_totalmoney)).setText(mInvoice.getSubconcatAmount());



        tv1_1.setText(mInvoice.getProjectName()+"");
        tv1_2.setText(mInvoice.getProjectNo()+"");
        tv1_3.setText(mInvoice.getSubconcatName()+"");
        tv1_4.setText(mInvoice.getSubconcatNo()+"");

        // tv1_5, tv1_7, tv1_8 and tv1_11 are not written here, so they keep whatever text the
        // layout gives them.
        tv1_6.setText(mInvoice.getConstructionUnit());//建设单位
        tv1_9.setText(mInvoice.getConstructionAddr()+"");//施工地点
        tv1_10.setText(mInvoice.getInvoiceAmount());//开票申请金额

        // Toggles the section by its current visibility and sets the header to "展开" when hiding or
        // "收起" when showing.
        shoukuanUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shoukuanLinearLayout.getVisibility()== View.VISIBLE){
                    shoukuanLinearLayout.setVisibility(View.GONE);
                    shoukuanUp.setText("展开");
                } else{
                    shoukuanLinearLayout.setVisibility(View.VISIBLE);
                    shoukuanUp.setText("收起");
                }
            }
        });

        //收入确认信息
        List < Revenue > list = mInvoice.getRevenueList();
        if(list!=null){
            int size=list.size();
            if(size>0){
                LogDog.i("收入确认信息"+size);
                for(int i=0;i<size;i++){
                    Revenue mWriteOff=list.get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.item_invoice_ok, null);
                    // The row's own ll_invoice_title is forced visible; this is a view inside the
                    // inflated row, not the activity's hejiLinearLayout field with the same id.
                    LinearLayout ll=(LinearLayout) view.findViewById(R.id.ll_invoice_title);
                    ll.setVisibility(View.VISIBLE);
                    TextView tv_xianmumc=(TextView) view.findViewById(R.id.tv_xianmumc);
                    TextView tv_number=(TextView) view.findViewById(R.id.tv_number);

                    TextView tv_danwei=(TextView) view.findViewById(R.id.tv_danwei);//收款金额

                    tv_number.setText(mWriteOff.getRevenue());
                    tv_danwei.setText(mWriteOff.getRevenueAmount());
                    tv_xianmumc.setText("工作量"+(i+1));
                    // Rows are appended, so rendering a second time would duplicate them; ShowData
                    // runs once per successful detail reply.
                    llWriteof.addView(view);
                }
            }
        }

        // Same visibility-driven toggle as the one above, for hejiLinearLayout.
        hejiUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hejiLinearLayout.getVisibility()== View.VISIBLE){
                    hejiLinearLayout.setVisibility(View.GONE);
                    hejiUp.setText("展开");
                } else{
                    hejiLinearLayout.setVisibility(View.VISIBLE);
                    hejiUp.setText("收起");
                }
            }
        });

        //审批历史
        List<taskManageStep> mStepList = mInvoice.getStepList();
        int size = mStepList.size();
        for (int i = 0; i < size; i++) {
            taskManageStep mBean = mStepList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            final TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            TextView tv1_1 = (TextView) view.findViewById(R.id.tv1_1);
            TextView tv1_2 = (TextView) view.findViewById(R.id.tv1_2);
            TextView tv1_3 = (TextView) view.findViewById(R.id.tv1_3);
            TextView tv1_4 = (TextView) view.findViewById(R.id.tv1_4);
            TextView tv1_5 = (TextView) view.findViewById(R.id.tv1_5);
            TextView tv_history_title = (TextView) view.findViewById(R.id.tv_history_title);
            tv_history_title.setText("审批历史" + (i + 1));

            tv1_1.setText(mBean.getAdstate() + "");
            // The attachment area of each history row is always hidden, and tv1_3 is left unset.
            View mFile = view.findViewById(R.id.ll1_3);
            mFile.setVisibility(View.GONE);
            tv1_2.setText(mBean.getAuditDateStr() + "");
            tv1_4.setText(mBean.getAdname() + "");
            tv1_5.setText(mBean.getAdcontent() + "");


            // Each row gets its own listener capturing that row's final tv1 and ll1, so toggling
            // one row does not affect the others.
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

            ll2.addView(view);
        }

        suiLuTextView.setText(mInvoice.getOrgName());//组织名称
        zhongshuienTextView.setText(mInvoice.getResponsible());//负责人
        tv_shigongfei_sqTextView.setText(mInvoice.getOuttudeNum());
        tv_shigongfei_shTextView.setText(mInvoice.getOuttudeNumState());
        tv_guimo_sqTextView.setText(mInvoice.getEngAddr());
        tv_guimo_shTextView.setText(mInvoice.getUnit());
        tv_shengchangfei_sqTextView.setText(mInvoice.getPayer());
        tv_shengchangfei_shTextView.setText(mInvoice.getServiceName());
        tv_qitafei_sqTextView.setText(mInvoice.getRegistration());
        tv_qitafei_shTextView.setText(mInvoice.getInvoicingPeriodStr());
        tv_hejifei_sqTextView.setText(mInvoice.getPayAddr());
        tv_hejifei_shTextView.setText(mInvoice.getModel());
        tv_fukuanfsTextView.setText(mInvoice.getPayPhone());
        tv_jingduTextView.setText(mInvoice.getNum());
        tv_weiduTextView.setText(mInvoice.getOpenBank());
        tv_yinghangTextView.setText(mInvoice.getBankCode());
        tv_zhong_shuihouTextView.setText(mInvoice.getInvoicePay());
        tv_zhong_shuiqiangTextView.setText(mInvoice.getTaxinvoicePay());
        // A percent sign is appended to the raw value, for example "6" shows as "6%".
        tv_jieshuan_shuiluTextView.setText(mInvoice.getSettlementRate() + "%");
        tv_shuijinTextView.setText(mInvoice.getTaxes());
        tv_beizhuTextView.setText(mInvoice.getRemark());

        tv4_1.setText("" + mInvoice.getRemark());


        // Pending items (isProcess true) show the opinion area and submit button; handled items
        // hide both.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);

        }

        // Adds the trailing "添加" node; it must exist before any recipient is added, because
        // loadSpecifiedLinear2 inserts at childCount - 1.
        loadUnSpecifiedLinear();//加载抄送人
    }


    /**
     * 设置管理区信息
     */
    private void setOrgNamne() {
        // With an empty list, deleteStrBuffer returns a single space, which becomes tv1_4's text.
        List<String> list = new ArrayList<>();
        tv1_4.setText(deleteStrBuffer(list));
    }

    /**
     * 用"->"拼接列表，遇到空值时截止
     */
    private String deleteStrBuffer(List<String> list) {
        // For example ["A", "B", ""]: "A->" and "B->" are appended, the empty third item triggers
        // removing the last two characters, and "A->B" is returned; a list of only non-empty items
        // is trimmed the same way after the loop.
        StringBuffer sb = new StringBuffer();
        // An empty list yields one space rather than an empty string.
        if (list.size() == 0) {
            return " ";
        }
        for (int j = 0, length = list.size(); j < length; j++) {

            if (TextUtils.isEmpty(list.get(j))) {
                sb.deleteCharAt(sb.length() - 2);
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
            sb.append(list.get(j));
            sb.append("->");
        }
        sb.deleteCharAt(sb.length() - 2);
        sb.deleteCharAt(sb.length() - 1);
        LogDog.i("组织:" + sb);
        return sb.toString();
    }

    /**
     * 加载"添加"抄送人的节点
     */
    private void loadUnSpecifiedLinear() {
        // Builds a vertical node of an icon and the "添加" caption and adds it to llCC; tapping it
        // opens CopyListActivity with request code 2, which onActivityResult handles.
        LinearLayout llApproval = new LinearLayout(this);
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams llLayoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llLayoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llLayoutParam3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams ibLayoutParam1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));

        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);

        // These margins are set as raw pixel values, while the icon size and the arrow margin go
        // through DensityUtil.dip2px.
        llLayoutParam1.setMargins(15, 0, 15, 0);
        llLayoutParam2.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(llLayoutParam1);

        llLayoutParam3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        TextView ibIcon = new TextView(this);//用圆圈

        ibIcon.setTextColor(Color.WHITE);
        ibIcon.setTextSize(16);
        ibIcon.setSingleLine(true);
        ibIcon.setBackground(getResources().getDrawable(R.drawable.approval_add));
        ibIcon.setGravity(Gravity.CENTER);
        ibIcon.setLayoutParams(ibLayoutParam1);

        TextView tvTitle1 = new TextView(this);
        tvTitle1.setTextColor(Color.BLACK);
        tvTitle1.setSingleLine(true);
        tvTitle1.setTextSize(12);
        tvTitle1.setText("添加");
        tvTitle1.setLayoutParams(llLayoutParam2);

        TextView tvTitle2 = new TextView(this);
        tvTitle2.setTextColor(Color.BLACK);
        tvTitle2.setSingleLine(true);
        tvTitle2.setTextSize(12);
        tvTitle2.setVisibility(View.GONE);
        tvTitle2.setLayoutParams(llLayoutParam2);

        TextView tvArrow = new TextView(this);
        tvArrow.setLayoutParams(llLayoutParam3);
        tvArrow.setBackground(drawable);

        // Only the icon and the caption are added to the node; tvTitle2 and tvArrow are built but
        // not placed in it.
        llApproval.addView(ibIcon);
        llApproval.addView(tvTitle1);


        llCC.addView(llApproval);


        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvoiceProcessActivity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * 加载指定的抄送人节点
     *
     * @param name
     */
    private void loadSpecifiedLinear2(String name) {
        // Builds a node for one picked recipient: the icon shows the short form from subString and
        // the caption below shows the full name.
        final LinearLayout llApprovalS = new LinearLayout(this);

        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams llLayoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llLayoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llLayoutParam3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams ibLayoutParam1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));

        llApprovalS.setOrientation(LinearLayout.VERTICAL);
        llApprovalS.setGravity(Gravity.CENTER_HORIZONTAL);

        llLayoutParam1.setMargins(15, 0, 15, 0);
        llLayoutParam2.setMargins(15, 5, 15, 45);
        llApprovalS.setLayoutParams(llLayoutParam1);

        llLayoutParam3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        TextView ibIcon = new TextView(this);

        ibIcon.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));

        ibIcon.setTextColor(Color.WHITE);
        ibIcon.setTextSize(16);
        ibIcon.setGravity(Gravity.CENTER);
        ibIcon.setSingleLine(true);
        ibIcon.setLayoutParams(ibLayoutParam1);

        ibIcon.setText(subString(name));//屏幕上显示的 文字


        TextView tvTitle1 = new TextView(this);
        tvTitle1.setTextColor(Color.rgb(116, 193, 231));
        tvTitle1.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tvTitle1.setPadding(5, 5, 5, 5);
        tvTitle1.setSingleLine(true);


        tvTitle1.setTextSize(12);

        tvTitle1.setText(name);
        tvTitle1.setLayoutParams(llLayoutParam2);
        // tvTitle1 is hidden and never added to the node, so child index 1 of the node is
        // tvTitle2, which the removal listener reads.
        tvTitle1.setVisibility(View.GONE);

        TextView tvTitle2 = new TextView(this);
        tvTitle2.setTextColor(Color.BLACK);

        tvTitle2.setSingleLine(true);


        tvTitle2.setTextSize(12);

        tvTitle2.setText(name);
        tvTitle2.setLayoutParams(llLayoutParam2);

        llApprovalS.addView(ibIcon);
        llApprovalS.addView(tvTitle2);

        // Inserting at childCount - 1 places the node just before the last child, keeping the "添加"
        // node at the end.
        llCC.addView(llApprovalS, llCC.getChildCount() - 1);


        // Tapping a node removes it and looks up its name in mCCNameList, taking the last matching
        // index, then removes that index from both lists so they stay aligned.
        llApprovalS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is removed first, then its entry in the two parallel lists.
                llCC.removeView(llApprovalS);
                String name = ((TextView) llApprovalS.getChildAt(1)).getText().toString().trim();

                int index = 0;
                for (int j = 0; j < mCCAccountList.size(); j++) {
                    if (name.equals(mCCNameList.get(j))) {
                        index = j;
                    }
                }
                mCCAccountList.remove(index);
                mCCNameList.remove(index);
            }
        });
    }

    /**
     * 截取字符串后两个字
     *
     * @return String
     */

    private String subString(String str) {

        // Names of three or more characters are cut to their last two, for example "ABCD" gives
        // "CD"; shorter names are returned unchanged.
        int end = str.length();
        if (str != null && str.length() >= 3) {
            str = str.substring(end - 2);

        }
        return str;
    }

    /**
     * 回调函数 返回抄送数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 2 that carry data are handled; resultCode is not checked.
        if (requestCode == 2 && data != null) {
            try {
                String name = data.getStringExtra("name");
                String account = data.getStringExtra("account");
                // Names and accounts arrive as comma-separated strings paired by position, so the
                // i-th name belongs to the i-th account.
                String[] nameArray = name.split(",");
                String[] accountArray = account.split(",");
                // type counts the accounts skipped as already present.
                int type = 0;
                for (int i = 0, length = accountArray.length; i < length; i++) {
                    // Duplicates are detected by account, not by name; for example with "a1"
                    // already listed, a result of "a1,a2" adds only "a2" and counts one skip.
                    if (!mCCAccountList.contains(accountArray[i])) {
                        mCCAccountList.add(accountArray[i]);
                        mCCNameList.add(nameArray[i]);
                        //刷新数据
                        loadSpecifiedLinear2(nameArray[i]);
                    } else {
                        type++;
                    }
                }
                // A single toast covers every skipped duplicate in the batch.
                if (type > 0) {
                    AbToastUtil.showToast(this, "已过滤重复的抄送人");
                }
            } catch (Exception e) {
            }

        }

    }

    /**
     * 点击返回按钮
     *
     * @param v
     */
    public void backClick(View v) {
        this.finish();
    }

    /**
     * 点击工程信息折叠布局
     *
     * @param v
     */
    public void tv1Click(View v) {
        // Any label other than "展开" counts as expanded, so the next tap collapses the section and
        // sets the label to "展开".
        if (tv1.getText().toString().equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }

    /**
     * 点击付款信息折叠布局
     *
     * @param v
     */
    public void tv4Click(View v) {
        // Same label-driven toggle as tv1Click, for ll4.
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }

    /**
     * 点击第五部分折叠布局
     *
     * @param v
     */
    public void tv5Click(View v) {
        // Same label-driven toggle as tv1Click, for ll5.
        if (tv5.getText().toString().equals("展开")) {
            tv5.setText("收起");
            ll5.setVisibility(View.VISIBLE);
        } else {
            tv5.setText("展开");
            ll5.setVisibility(View.GONE);
        }
    }


    /**
     * 点击处理按钮
     *
     * @param v
     */
    public void processClick(View v) {


        // Submission needs one checkbox checked, and a reject also needs an opinion; a pass may be
        // sent with an empty opinion.
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        } else if (ck2.isChecked() && et.getText().toString().isEmpty()) {
            AbToastUtil.showToast(getApplicationContext(), "请输入审批意见");
            return;
        }

        // uploadInfo runs only after the user confirms; cancelling does nothing.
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
     * 提交
     */
    private void uploadInfo() {
        // Relies on mInvoice and mUpflowinfo from a successful getDetailsInfo. The ids,
        // project number and node fields all come from that response.
        showProgressDialog(this, "正在加载", false);
        // Sends the current user's account, name and department with the invoice ids and flow node
        // fields.
        UserBean user = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", user.account);
        params.put("userName", user.name);
        params.put("flowKey", "kpsqlcp");
        params.put("identifyCode", mInvoice.getIdentifyCode());
        params.put("entityId", mInvoice.getId());
        params.put("entityNo", mInvoice.getProjectNo());
        params.put("nodeId", mUpflowinfo.getFlow_nodeid());
        params.put("nodeName", mUpflowinfo.getFlow_nodename());
        params.put("nextNodeId", mUpflowinfo.getNextnodeid());
        params.put("deptName", user.deptName);

        // Reaching here means exactly one box is checked, so anything other than ck1 is sent as a
        // reject with "2".
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("auditResult", "1");
        } else {
            LogDog.i("不通过");
            params.put("auditResult", "2");
        }
        params.put("auditContent", et.getText().toString());//审批意见

        // Logs every parameter name and value before posting.
        for (int j = 0; j < params.getParamsList().size(); j++) {
            LogDog.i(params.getParamsList().get(j).getName() + "="
                    + params.getParamsList().get(j).getValue());
        }

        String url = "https://oa.example//TodoTerminalInterface/dealAudit?";


        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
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
                // On failure the activity stays open, so the user can submit again.
                cancelProgressDialog();
                AbToastUtil.showToast(InvoiceProcessActivity.this.getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    Log.e("2222222222",content);
                    JSONObject jsonObject = new JSONObject(content);
                    //code=100000表明提交成功，其他都说明提交失败
                    int code = jsonObject.getInt("code");
                    LogDog.i("code=" + code);
                    // Only on code 100000 is result code 2 set before finishing; any other code
                    // finishes without setting a result, so the caller cannot tell that case from
                    // a back press.
                    if(code==100000){
                        Intent backintent = new Intent(InvoiceProcessActivity.this, TaskListActivity.class);
                        setResult(2,backintent);
                        AbToastUtil.showToast(InvoiceProcessActivity.this.getApplicationContext(), "提交成功");
                        finish();
                    }
                    else{
                        AbToastUtil.showToast(InvoiceProcessActivity.this.getApplicationContext(), "提交异常");
                        finish();
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(InvoiceProcessActivity.this.getApplicationContext(), "服务器返回数据异常");
                    LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
                }


            }

        });
    }


}
