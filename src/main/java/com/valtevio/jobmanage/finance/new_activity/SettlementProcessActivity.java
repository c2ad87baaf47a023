/*
 * Shows one settlement application for review and, in pending mode, lets the user approve or
 * reject it and add people to copy. onCreate reads the isProcess flag and the passed bean, then
 * getDetailsInfo posts to getSupplementInfo and parses the response's rtn object into
 * mSettlementApplication. ShowData turns that object into rows inside the layout's containers, and
 * initCk then pairs the two result boxes. Recipients picked in CopyListActivity come back through
 * onActivityResult into two index-aligned lists, which uploadInfo joins and posts to
 * dealOrderSupplement with the chosen result. Each attachment link downloads into fileDir under
 * its shown name and opens the saved file with CallOtherOpeanFile.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.CopyListActivity;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.finance.CcBean;
import com.valtevio.jobmanage.finance.ImageActivity;
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SendOrderInfo;
import com.valtevio.jobmanage.finance.SettlementIngo;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.finance.bean.AppinfoShare;
import com.valtevio.jobmanage.finance.bean.CstInvoinfoTmp;
import com.valtevio.jobmanage.finance.bean.OutinvoinfoStep;
import com.valtevio.jobmanage.finance.bean.SettlementApplication;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 结算申请单
 */

public class SettlementProcessActivity extends BaseActivity{
    /**
     * Each AbIocView field below is bound by its id from activity_settlement_process. Ids that
     * also carry a click attribute name the public method that handles taps, such as backClick,
     * processClick, tv1Click and tv4Click. The fields are read only after setAbContentView in
     * onCreate.
     */
    @AbIocView(id = R.id.fapiao1)
    TextView fapiaoTextView1;
    @AbIocView(id = R.id.fapiao2)
    TextView fapiaoTextView2;
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(id = R.id.ll_invoice)
    LinearLayout otherLinearLayout;
    /**
     * Reassigned for every invoice row that ShowData inflates, so after the loop it holds the
     * ll_invoice view of the last row rather than a view of the activity layout.
     */
    private LinearLayout invoiceLinearLayout;
    /**
     * Despite its name, this is the LinearLayout that upInvoiceTextView expands and collapses.
     * ShowData hides it and sets the toggle label to "展开" before wiring the toggle.
     */
    @AbIocView(id = R.id.ll_invoice_title)
    LinearLayout invoiceTextView;
    @AbIocView(id = R.id.tv_invoice_code_ed)
    TextView invoiceEdTextView;
    /**
     * Bound to an id whose name mentions an invoice number, but ShowData uses it as the container
     * for the links to the supplementary attachments (snameStr and spathList).
     */
    @AbIocView(id = R.id.tv_invoice_number_ed)
    LinearLayout numberLinearLayout;
    /**
     * Container for the links built from attachmentName and uploadPath. Each link downloads the
     * path at the same index as its name.
     */
    @AbIocView(id = R.id.tv_jieshuan_code_ed)
    LinearLayout jieshuanTextView;
    @AbIocView(id = R.id.et)
    EditText et;
    private LinearLayout jobLinarLayout;
    @AbIocView(id = R.id.fapiao_up)
    TextView fapiaoUP;

    @AbIocView(id = R.id.fapiao_ll)
    LinearLayout fapiaoLinearLayout;

    @AbIocView(id = R.id.ll_jieshuan_code)
    LinearLayout jieshuanUPLinearLayout;
    @AbIocView(id = R.id.tv_jieshuan_up)
    TextView jieshuanUPTextView;

    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;

    @AbIocView(id = R.id.btn_back,click ="backClick" )
    Button btnBack;

    @AbIocView(id = R.id.ll_bcym)
    LinearLayout buchongLinearLayout;

    @AbIocView(id = R.id.ll_info)
    LinearLayout infoLinearLayout;
    @AbIocView(id = R.id.btn_process,click ="processClick" )
    Button btnProcess;

    @AbIocView(id = R.id.tv_node)
    TextView nodeTextView;
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;

    /**
     * ck1 selects approval and ck2 rejection. uploadInfo sends "审批通过" when ck1 is checked and
     * "审批不通过" otherwise. initCk keeps at most one of them checked.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    @AbIocView(id = R.id.tv_invoice_up)
    TextView upInvoiceTextView;

    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;

    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;

    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
    @AbIocView(id = R.id.tv1,click ="tv1Click" )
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
    @AbIocView(id = R.id.tv1_21)
    TextView tv1_21;
    @AbIocView(id = R.id.tv1_22)
    TextView tv1_22;
    @AbIocView(id = R.id.tv1_23)
    TextView tv1_23;

    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.tv4,click ="tv4Click" )
    TextView tv4;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;

    @AbIocView(id = R.id.tv5,click ="tv5Click" )
    TextView tv5;

    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;

    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;

    /**
     * Taken from the intent extras in getOriginalData. Only its id and node id are used, to build
     * the detail request. Everything on screen comes from mSettlementApplication.
     */
    private SettlementApplication mBean;

    private ProgressDialog mProgressDialog;

    private boolean isProcess = false;//是否是待审批状态
    /**
     * Null until getDetailsInfo's success callback parses the response. ShowData, initCk's caller
     * and uploadInfo all read it afterwards, so uploadInfo depends on a successful load.
     */
    private SettlementApplication mSettlementApplication;
    private SendOrderInfo mSendOrderInfo;
    private ReimbursePayBean mPayBean;

    /**
     * Parallel lists: the name at index i belongs to the account at index i. onActivityResult
     * appends to both together, the recipient tiles remove from both together, and uploadInfo
     * joins each into a comma-separated parameter.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    private List<WriteOff> writeOffList = new ArrayList<>();
    /**
     * Downloaded attachments are saved in this folder, a REIMBURSE directory at the root of
     * external storage. resolveDownloadPath accepts only targets that lie inside it.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"REIMBURSE";

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showProgressDialog(getApplicationContext(), "正在下载文件", false);
            } else if (msg.what == 1) {
                //下载完成后打开文件
                cancelProgressDialog();
                CallOtherOpeanFile openFile = new CallOtherOpeanFile();
                try {
                    openFile.openFile(getApplicationContext(), new File((String) msg.obj));
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * getOriginalData must run before getDetailsInfo, because the request reads mBean's id and
     * node id and picks its type from isProcess.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_settlement_process);
        getOriginalData();
        getDetailsInfo();
    }

    /**
     * Makes ck1 and ck2 behave as a pair: checking one unchecks the other. That uncheck also runs
     * the other box's listener. These listeners hide rlCC when ck2 is checked, when ck1 is
     * unchecked, and when ck1 is checked while ifShowCopy is false; checking ck1 while ifShowCopy
     * is true shows it. They are installed only in pending mode, after ShowData.
     */
    private void initCk(final boolean ifShowCopy) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ck2.setChecked(false);
                    rlCC.setVisibility(ifShowCopy ? View.VISIBLE : View.GONE);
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
     * 获取传来的数据
     * 传来的isProcess值  true表示未审批，false表示已审批
     */
    private void getOriginalData() {
        //获取上个界面传递过来的值
        Intent intent = getIntent();
        // A missing extra defaults to false, so the screen opens in the read-only approved mode
        // with the approval controls hidden.
        isProcess = intent.getBooleanExtra("isProcess", false);
        if(isProcess){
            tvTitle.setText("待审批");
        }else{
            tvTitle.setText("已审批");
        }
        // mBean supplies only the keys for the detail request; the fields shown later come from
        // the server response, not from this object.
        mBean = (SettlementApplication) intent.getExtras().getSerializable("info");
    }

    /**
     * 显示加载进度
     *
     * @param context
     * @param message
     * @param isCancelabel 是否可以取消
     */
    private void showProgressDialog(Context context, String message, boolean isCancelabel) {
        // An existing dialog is reused, keeping the context it was created with.
        // cancelProgressDialog nulls the field, so the next call builds a fresh dialog with the
        // context it is given.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancelabel);
        mProgressDialog.setCanceledOnTouchOutside(isCancelabel);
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
     * 计算附件在下载目录中的保存路径，路径不在下载目录内时返回null
     */
    private String resolveDownloadPath(CharSequence fileName) {
        try {
            File base = new File(fileDir).getCanonicalFile();
            File target = new File(base, String.valueOf(fileName)).getCanonicalFile();
            // The separator is appended before the prefix test so that a sibling folder does not
            // pass: "/sdcard/REIMBURSE2/a.pdf" starts with "/sdcard/REIMBURSE" but not with
            // "/sdcard/REIMBURSE/", so it is refused.
            if (target.getPath().startsWith(base.getPath() + File.separator)) {
                return target.getPath();
            }
        } catch (IOException e) {
            // An IOException from canonicalization is logged and falls through to null. Every
            // caller then closes the dialog and shows the download error toast without sending a
            // request.
            LogDog.e("附件路径" + e.getLocalizedMessage());
        }
        return null;
    }
    /**
     * 获取详细信息
     */
    private void getDetailsInfo() {
        // The dialog cannot be cancelled by the user and stays up until either onSuccess or
        // onFailure dismisses it.
        showProgressDialog(this, "正在加载", false);

        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("id", String.valueOf(mBean.getId()));
        params.put("account", userBean.account);
        params.put("nodeid", mBean.getNodeId());
        LogDog.i("id=" + mBean.getId());
        LogDog.i("url=" + Constants.URL_SERVER3 + "/AndroidClientInterface/getSupplementInfo?");
        if (isProcess) {
            // The type parameter tells the server which view to return: "1" for a pending item,
            // "2" for one already approved.
            params.put("type", "1");
            LogDog.i("表示未审批");
        } else {
            params.put("type", "2");
            LogDog.i("表示已审批");
        }
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getSupplementInfo?",
                params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                // The dialog is dismissed before parsing, so a malformed response still leaves the
                // screen usable and only shows the toast from the catch block.
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Every getJSONObject, getJSONArray, getString, getInt and getDouble here
                    // throws when its key is missing or has the wrong type. The catch at the end
                    // then shows "服务器返回数据异常" and leaves mSettlementApplication partly filled, with
                    // no rows drawn.
                    JSONObject rtn = jsonObject.getJSONObject("rtn");
                    JSONObject settlementApplicationObject = rtn.getJSONObject("settlementApplication");
                    //初始化对象
                    mSettlementApplication = new SettlementApplication();
                    //订单表对象
                    mSettlementApplication.setId(settlementApplicationObject.getInt("id"));
                    mSettlementApplication.setOutyCode(settlementApplicationObject.getString("outyCode"));
                    mSettlementApplication.setConCode(settlementApplicationObject.getString("conCode"));
                    mSettlementApplication.setFillAccount(settlementApplicationObject.getString("fillAccount"));
                    mSettlementApplication.setFillName(settlementApplicationObject.getString("fillName"));
                    mSettlementApplication.setVersion(settlementApplicationObject.getInt("version"));
                    mSettlementApplication.setAppflymoney(settlementApplicationObject.getDouble("appflymoney"));
                    mSettlementApplication.setAppflymoney_nos(settlementApplicationObject.getDouble("appflymoney_nos"));
                    mSettlementApplication.setCity(settlementApplicationObject.getString("city"));
                    mSettlementApplication.setApplyDate(settlementApplicationObject.getString("applyDate"));
                    mSettlementApplication.setOutyCycle(settlementApplicationObject.getString("outyCycle"));
                    mSettlementApplication.setOutyCycleEnd(settlementApplicationObject.getString("outyCycleEnd"));
                    mSettlementApplication.setApplyOrgId(settlementApplicationObject.getInt("applyOrgId"));
                    mSettlementApplication.setApplyOrgName(settlementApplicationObject.getString("applyOrgName"));
                    mSettlementApplication.setApplyName(settlementApplicationObject.getString("applyName"));
                    mSettlementApplication.setSubjName(settlementApplicationObject.getString("subjName"));
                    mSettlementApplication.setFsubjName(settlementApplicationObject.getString("fsubjName"));
                    mSettlementApplication.setOutyOrgName(settlementApplicationObject.getString("outyOrgName"));
                    mSettlementApplication.setApplyDate(settlementApplicationObject.getString("applyDate"));
                    mSettlementApplication.setContent(settlementApplicationObject.getString("content"));
                    mSettlementApplication.setOutlayTotal(settlementApplicationObject.getDouble("outlayTotal"));
                    if (rtn.has("nextnodeid")) {
                        mSettlementApplication.setNextnodeid(rtn.getString("nextnodeid"));
                    }
                    // nodeId is required and comes from rtn rather than from the nested object.
                    // ShowData later parses it as an integer, so a non-numeric value also ends in
                    // the catch block.
                    mSettlementApplication.setNodeId(rtn.getString("nodeId"));
                    mSettlementApplication.setSpecialMatter(settlementApplicationObject.getString("specialMatter"));

                    // The upload paths are read only inside this branch, so when attachmentName is
                    // missing neither list is set here, whatever uploadPath holds.
                    if (settlementApplicationObject.has("attachmentName")) {
                        String attachFileNames = settlementApplicationObject.getString("attachmentName");
                        // org.json returns the text "null" from getString when the value is JSON
                        // null, so both that literal and an empty string count as no attachments.
                        // Names split by commas line up by index with the paths split the same
                        // way.
                        if (!"null".equals(attachFileNames) && !TextUtils.isEmpty(attachFileNames)) {
                            // Arrays.asList gives a fixed-size list backed by the split array; it
                            // can be read and indexed but not grown or shrunk.
                            List<String> attachFileNamesList = Arrays.asList(attachFileNames.split(","));
                            mSettlementApplication.setAttachFileNames(attachFileNamesList);
                        }
                        if (settlementApplicationObject.has("uploadPath")) {
                            String attachFilePaths = settlementApplicationObject.getString("uploadPath");
                            if (!"null".equals(attachFilePaths) && !TextUtils.isEmpty(attachFilePaths)) {
                                List<String> attachFilePathList = Arrays.asList(attachFilePaths.split(","));
                                mSettlementApplication.setAttachFilePaths(attachFilePathList);
                            }
                        }
                    }
                    //预算一级部门
                    mSettlementApplication.setOneOrgName(settlementApplicationObject.getString("oneOrgName"));
                    //二级
                    mSettlementApplication.setTwoOrgName(settlementApplicationObject.getString("twoOrgName"));

                    mSettlementApplication.setThreeOrgName(settlementApplicationObject.getString("threeOrgName"));

                    mSettlementApplication.setFourOrgName(settlementApplicationObject.getString("fourOrgName"));

                    mSettlementApplication.setFiveOrgName(settlementApplicationObject.getString("fiveOrgName"));

                    //子科目
                    mSettlementApplication.setOneSubjectName(settlementApplicationObject.getString("oneSubjectName"));
                    mSettlementApplication.setTwoSubjectName(settlementApplicationObject.getString("twoSubjectName"));
                    mSettlementApplication.setThreeSubjectName(settlementApplicationObject.getString("threeSubjectName"));
                    mSettlementApplication.setFourSubjectName(settlementApplicationObject.getString("fourSubjectName"));

                    // invoiceDetails is optional. When it is absent setOilappflysoninfos is not
                    // called, and ShowData checks the invoice list for null before drawing any
                    // invoice rows.
                    ArrayList<CstInvoinfoTmp> cstInvoinfoTmps = new ArrayList<>();
                    if (rtn.has("invoiceDetails")) {
                        JSONArray invoiceDetails = rtn.getJSONArray("invoiceDetails");
                        int length = invoiceDetails.length();
                        for (int i = 0; i < length; i++) {
                            CstInvoinfoTmp cstInvoinfoTmp = new CstInvoinfoTmp();
                            JSONObject invoiceDetail = invoiceDetails.getJSONObject(i);
                            cstInvoinfoTmp.setOutycode(invoiceDetail.getString("outycode"));
                            cstInvoinfoTmp.setInvotype(invoiceDetail.getString("invotype"));
                            cstInvoinfoTmp.setInvocode(invoiceDetail.getString("invocode"));
                            cstInvoinfoTmp.setInvonum(invoiceDetail.getString("invonum"));
                            cstInvoinfoTmp.setBilldate(invoiceDetail.getString("billdate"));
                            cstInvoinfoTmp.setBuyname(invoiceDetail.getString("buyname"));
                            cstInvoinfoTmp.setBuyimsi(invoiceDetail.getString("buyimsi"));
                            cstInvoinfoTmp.setBuyaddress(invoiceDetail.getString("buyaddress"));
                            cstInvoinfoTmp.setBuyphone(invoiceDetail.getString("buyphone"));
                            cstInvoinfoTmp.setBuybank(invoiceDetail.getString("buybank"));
                            cstInvoinfoTmp.setBuyaccout(invoiceDetail.getString("buyaccout"));
                            cstInvoinfoTmp.setSelname(invoiceDetail.getString("selname"));
                            cstInvoinfoTmp.setSelimsi(invoiceDetail.getString("selimsi"));
                            cstInvoinfoTmp.setSeladdress(invoiceDetail.getString("seladdress"));
                            cstInvoinfoTmp.setSelphone(invoiceDetail.getString("selphone"));
                            cstInvoinfoTmp.setSelbank(invoiceDetail.getString("selbank"));
                            cstInvoinfoTmp.setSelaccout(invoiceDetail.getString("selaccout"));
                            cstInvoinfoTmp.setLabourname(invoiceDetail.getString("labourname"));
                            cstInvoinfoTmp.setItem(invoiceDetail.getString("item"));
                            cstInvoinfoTmp.setUnits(invoiceDetail.getString("units"));
                            // The quantity, price, amount, tax rate and tax fields are read with
                            // getDouble, so a non-numeric value in any invoice aborts the whole
                            // parse into the catch block.
                            cstInvoinfoTmp.setNumbers(invoiceDetail.getDouble("numbers"));
                            cstInvoinfoTmp.setPrices(invoiceDetail.getDouble("prices"));
                            cstInvoinfoTmp.setMoneys(invoiceDetail.getDouble("moneys"));
                            cstInvoinfoTmp.setTaxrate(invoiceDetail.getDouble("taxrate"));
                            cstInvoinfoTmp.setTaxs(invoiceDetail.getDouble("taxs"));
                            cstInvoinfoTmp.setAttmentpath(invoiceDetail.getString("attmentpath"));
                            cstInvoinfoTmps.add(cstInvoinfoTmp);
                        }

                        mSettlementApplication.setOilappflysoninfos(cstInvoinfoTmps);
                    }


                    ArrayList<OutinvoinfoStep> outinvoinfoSteps = new ArrayList<>();
                    // Unlike the optional keys, steplist, appinfoShareList, list, supply and
                    // nodeStr are read without a has check. If any of them is missing, nothing is
                    // shown and the error toast appears.
                    JSONArray steplist = rtn.getJSONArray("steplist");
                    int length1 = steplist.length();
                    for (int i = 0; i < length1; i++) {
                        OutinvoinfoStep outinvoinfoStep = new OutinvoinfoStep();
                        JSONObject step = steplist.getJSONObject(i);
                        outinvoinfoStep.setOutlaystate(step.getString("outlaystate"));
                        outinvoinfoStep.setOutauditorgname(step.getString("outauditorgname"));
                        outinvoinfoStep.setOutlayname(step.getString("outlayname"));
                        outinvoinfoStep.setOutcontent(step.getString("outcontent"));
                        outinvoinfoStep.setFlownodeid(step.getString("flownodeid"));
                        outinvoinfoStep.setFlownodename(step.getString("flownodename"));
                        outinvoinfoStep.setDatt(step.getString("datt"));

                        outinvoinfoSteps.add(outinvoinfoStep);
                    }
                    mSettlementApplication.setStepList(outinvoinfoSteps);


                    ArrayList<AppinfoShare> appinfoShares = new ArrayList<>();
                    JSONArray appinfoShareList = rtn.getJSONArray("appinfoShareList");
                    int length2 = appinfoShareList.length();
                    for (int i = 0; i < length2; i++) {
                        AppinfoShare appinfoShare = new AppinfoShare();
                        JSONObject appinfoShareObj = appinfoShareList.getJSONObject(i);
                        appinfoShare.setDeductmoney(appinfoShareObj.getString("deductmoney"));
                        appinfoShare.setDeducttime(appinfoShareObj.getString("deducttime"));
                        appinfoShares.add(appinfoShare);
                    }
                    mSettlementApplication.setAppinfoShareList(appinfoShares);


                    ArrayList<SettlementIngo> settlementIngos = new ArrayList<>();
                    JSONArray list = rtn.getJSONArray("list");
                    int length3 = list.length();
                    for (int i = 0; i < length3; i++) {
                        SettlementIngo settlementIngo = new SettlementIngo();
                        JSONObject listObj = list.getJSONObject(i);
                        settlementIngo.setPayName(listObj.getString("payName"));
                        settlementIngo.setPayDate(listObj.getString("payDate"));
                        settlementIngo.setWorkContent(listObj.getString("workContent"));
                        settlementIngo.setPayMoneys(listObj.getString("payMoneys"));
                        settlementIngo.setRemark(listObj.getString("remark"));
                        settlementIngos.add(settlementIngo);
                    }
                    mSettlementApplication.setSettlementIngoArrayList(settlementIngos);

                    // ccvlist is optional. Without it the copy list stays unset, which is why
                    // ShowData tests getCcList for null before looping.
                    ArrayList<CcBean> ccListObj = new ArrayList<CcBean>();
                    if (rtn.has("ccvlist")) {
                        JSONArray ccvList = rtn.getJSONArray("ccvlist");
                        int ccvListLength = ccvList.length();
                        for (int i = 0; i < ccvListLength; i++) {
                            CcBean ccBean = new CcBean();
                            JSONObject o = ccvList.getJSONObject(i);
                            ccBean.setId(o.getLong("id"));
                            ccBean.setStaffname(o.getString("staffname"));
                            ccBean.setSuggestion(o.getString("suggestion"));
                            ccListObj.add(ccBean);
                        }
                        mSettlementApplication.setCcList(ccListObj);

                    }


                    if (rtn.has("nameStr")) {
                        String fileNames = rtn.getString("nameStr");
                        if (!"null".equals(fileNames) && !TextUtils.isEmpty(fileNames)) {
                            List<String> fileNamesList = Arrays.asList(fileNames.split(","));
                            mSettlementApplication.setFileNames(fileNamesList);
                        }

                    }
                    // filePaths is set in both branches, to an empty list when pathList is absent,
                    // so ShowData can call size and get on it. The file names are set only when
                    // nameStr holds text.
                    List<String> filePathList = new ArrayList<>();
                    if (rtn.has("pathList")) {
                        JSONArray pathList = rtn.getJSONArray("pathList");
                        int pathListLength = pathList.length();
                        for (int i = 0; i < pathListLength; i++) {
                            filePathList.add(pathList.getString(i));
                        }
                        mSettlementApplication.setFilePaths(filePathList);
                    } else {
                        mSettlementApplication.setFilePaths(filePathList);
                    }


                    //补充附件信息
                    JSONObject supply = rtn.getJSONObject("supply");

                    if (supply.has("snameStr")) {
                        String otherFileNames = supply.getString("snameStr");
                        if (!"null".equals(otherFileNames) && !TextUtils.isEmpty(otherFileNames)) {
                            List<String> fileNamesList = Arrays.asList(otherFileNames.split(","));
                            mSettlementApplication.setOtherFileNames(fileNamesList);
                        }

                    }
                    if (supply.has("spathList")) {
                        JSONArray spathList = supply.getJSONArray("spathList");
                        int length = spathList.length();
                        List<String> spathArrayList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            spathArrayList.add(spathList.getString(i));
                        }
                        mSettlementApplication.setOtherFilePaths(spathArrayList);

                    }

                    // nodeStr is required here. nodeidStr is optional.
                    mSettlementApplication.setNodeStr(rtn.getString("nodeStr"));//表示节点名称
                    if (rtn.has("nodeidStr")) {
                        mSettlementApplication.setNodeidStr(rtn.getString("nodeidStr"));//表示节点ID拼接
                    }
                    // ShowData runs inside the same try block, so an exception while building
                    // views, such as a non-numeric node id or deduct amount, is reported with the
                    // same server-data toast.
                    ShowData();
                    // initCk is called only for pending items, after ShowData, so the result boxes
                    // get their paired behaviour only when approval is possible.
                    if (isProcess) {
                        String nextnodeid = rtn.optString("nextnodeid");
                        LogDog.i("下个节点=" + nextnodeid);
                        // nextnodeid may be absent, as the has() guard on the same key above allows.
                        // When the next node is "10000", checking ck1 hides the copy area.
                        // Otherwise ck1 shows it.
                        if (!TextUtils.isEmpty(nextnodeid) && nextnodeid.equals("10000")) {
                            initCk(false);
                        } else {
                            initCk(true);
                        }
                    }
                } catch (Exception e) {
                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(SettlementProcessActivity.this.getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onStart() {
            }


            @Override
            public void onFailure(int arg0, String content, Throwable error) {

                LogDog.i("statusCode=" + arg0);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(SettlementProcessActivity.this.getApplicationContext(), "无法连接服务器");

            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * Parses each string with Integer.parseInt: {"5","7"} gives [5, 7] and an empty array gives an
     * empty array. Any entry that is not a plain integer, including one with spaces around it,
     * throws NumberFormatException to the caller.
     */
    public int[] StringToInt(String[] ary) {
        int[] intArray = new int[ary.length];
        for (int i = 0; i < ary.length; i++) {
            intArray[i] = Integer.parseInt(ary[i]);
        }
        return intArray;
    }

    /**
     * Fills the screen from mSettlementApplication: the route line, the summary fields, then one
     * inflated row per invoice, settlement detail, cost share, approval step and copy record, then
     * the three attachment lists, and finally the pending-mode controls. Rows are only ever
     * appended with addView, so calling this twice would show every section twice.
     */
    private void ShowData() {
        String nodeStr = mSettlementApplication.getNodeStr();
        // Integer.valueOf throws NumberFormatException for a non-numeric node id; the exception
        // reaches the catch block in getDetailsInfo.
        int nodeId = Integer.valueOf(mSettlementApplication.getNodeId());
        String mNodeIdStr = mSettlementApplication.getNodeidStr();
        //当前节点不是10000时解析显示并标红当前节点，否则将最后一个节点标红
        if (nodeId != 10000) {
            // nodeStr is the route as names joined by "-->", and nodeidStr holds the matching ids
            // joined by ","; without nodeidStr no name is highlighted. The name at position i is paired
            // with the id at position i - 2, so the first two names are never highlighted. With
            // nodeStr "A-->B-->C-->D", nodeidStr "5,7" and nodeId 5, C is wrapped in red:
            // "A-->B--><font color='#ec0909'>C</font>-->D".
            String[] nodeStrArrays = nodeStr.split("-->");
            // An empty or missing nodeidStr becomes an empty id array, so the bounds test below
            // fails for every name and the route is shown with no highlight.
            int[] arr = StringToInt(TextUtils.isEmpty(mNodeIdStr) ? new String[0] : mNodeIdStr.split(","));
            String strNode = "";
            for (int i = 0; i < nodeStrArrays.length; i++) {
                if ((i - 2) >= 0 && arr.length > (i - 2) && nodeId == arr[i - 2]) {//显示红色
                    strNode += "<font color='#ec0909'>" + nodeStrArrays[i] + "</font>-->";
                } else {
                    if (i == (nodeStrArrays.length - 1)) {
                        strNode += nodeStrArrays[i];
                    } else {
                        strNode += nodeStrArrays[i] + "-->";
                    }
                }
                // The view is reset on every pass, so the text left on screen is the string built
                // in the final pass.
                nodeTextView.setText(Html.fromHtml(strNode));
            }
        } else {
            // A route with a single name and no arrow is coloured red as a whole.
            if (!nodeStr.contains("-->")) {
                nodeTextView.setText(Html.fromHtml("<font color='#ec0909'>" + nodeStr + "</font>"));
            } else {

                // On the 10000 branch, the text after the last "-->" is coloured red and the rest
                // is kept as it is; a single name is red whole.
                // "A-->B-->C" becomes "A-->B--><font color='#ec0909'>C</font>".
                String s1 = nodeStr.substring(0, nodeStr.lastIndexOf("-->"));
                String s2 = nodeStr.substring(nodeStr.lastIndexOf("-->"), nodeStr.length()).replace("-->", "");
                String s3 = "<font color='#ec0909'>" + s2 + "</font>";
                nodeTextView.setText(Html.fromHtml(s1 + "-->" + s3));
            }
        }

        UserBean bean = Utils.readOAuth(this);
        // A userMode of 0 hides the supplementary section; for other modes its visibility stays as
        // the layout sets it.
        if (bean.userMode == 0) {
            buchongLinearLayout.setVisibility(View.GONE);
        }
        // The pattern always prints two decimals and at least one integer digit: 3 becomes "3.00"
        // and 1234.5 becomes "1234.50". DecimalFormat rounds half-even by default, so 0.125
        // becomes "0.12".
        DecimalFormat df = new DecimalFormat("######0.00");//自定义保留两位有效数字，不足则以零补齐，是字符串
        ((TextView) findViewById(R.id.tv_totalmoney)).setText(df.format(mSettlementApplication.getOutlayTotal()) + "");
        tv1_1.setText(mSettlementApplication.getFillName() + "");
        tv1_2.setText(mSettlementApplication.getOutyCode() + "");
        tv1_3.setText(mSettlementApplication.getConCode() + "");
        //子科目信息进行拼接并显示
        if (TextUtils.isEmpty(mSettlementApplication.getOneSubjectName())) {
            tv1_6.setText("");
        } else {
            setOrgNamne();
        }
        tv1_4.setText(mSettlementApplication.getApplyOrgName() + "");
        tv1_5.setText(mSettlementApplication.getSubjName());
        tv1_10.setText(mSettlementApplication.getOutyOrgName());
        tv1_9.setText(mSettlementApplication.getApplyName());
        tv1_9.setText(mSettlementApplication.getApplyName() + "");
        tv1_21.setText(mSettlementApplication.getCity());
        tv1_22.setText(mSettlementApplication.getApplyDate());
        // The cycle is shown as start, "至", end; a missing end value still prints as the text the
        // parser stored for it.
        tv1_23.setText(mSettlementApplication.getOutyCycle() + "至" + mSettlementApplication.getOutyCycleEnd());


        // Each invoice inflates its own item_setlement_process row. Lookups such as tv1_1 and
        // tv_totalmoney go through that row's view, so they reach the row's own widgets, not the
        // activity fields with the same ids.
        List<CstInvoinfoTmp> oilappflysoninfos = mSettlementApplication.getOilappflysoninfos();
        if (oilappflysoninfos != null) {
            int size1 = oilappflysoninfos.size();
            if (size1 > 0) {
                LogDog.i("表示发票信息有数据");
                for (int i = 0; i < size1; i++) {
                    CstInvoinfoTmp cstInvoinfoTmp = oilappflysoninfos.get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.item_setlement_process, null);
                    final LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_invoice_title);
                    invoiceLinearLayout = (LinearLayout) view.findViewById(R.id.ll_invoice);
                    invoiceLinearLayout.setVisibility(View.VISIBLE);
                    ll_title.setVisibility(View.VISIBLE);
                    final TextView invoiceUpTextView = (TextView) view.findViewById(R.id.tv_invoice_up);
                    TextView invoiceTitleTextView = (TextView) view.findViewById(R.id.tv_invoice_title);
                    TextView invoiceCodeEdTextView = (TextView) view.findViewById(R.id.tv_invoice_code_ed);
                    TextView invocodeEdTextView = (TextView) view.findViewById(R.id.tv_invoice_number_ed);
                    TextView billDateEdTextView = (TextView) view.findViewById(R.id.tv1_1);
                    TextView TextView1 = (TextView) view.findViewById(R.id.tv1_2);
                    TextView TextView2 = (TextView) view.findViewById(R.id.tv1_3);
                    TextView TextView3 = (TextView) view.findViewById(R.id.tv1_4);
                    TextView TextView4 = (TextView) view.findViewById(R.id.tv1_22);
                    TextView TextView5 = (TextView) view.findViewById(R.id.tv1_9);
                    TextView TextView6 = (TextView) view.findViewById(R.id.tv1_5);
                    TextView TextView7 = (TextView) view.findViewById(R.id.tv1_6);
                    TextView TextView8 = (TextView) view.findViewById(R.id.tv_totalmoney);
                    TextView TextView9 = (TextView) view.findViewById(R.id.tv1_7);

                    TextView TextView10 = (TextView) view.findViewById(R.id.tv_main);
                    TextView TextView11 = (TextView) view.findViewById(R.id.tv1_8);
                    TextView TextView12 = (TextView) view.findViewById(R.id.tv1_10);
                    TextView TextView13 = (TextView) view.findViewById(R.id.tv1_11);
                    TextView TextView14 = (TextView) view.findViewById(R.id.tv1_12);
                    TextView TextView15 = (TextView) view.findViewById(R.id.tv1_13);
                    TextView TextView16 = (TextView) view.findViewById(R.id.tv1_14);
                    TextView TextView17 = (TextView) view.findViewById(R.id.tv1_15);
                    TextView TextView18 = (TextView) view.findViewById(R.id.tv1_16);
                    TextView TextView19 = (TextView) view.findViewById(R.id.tv1_17);
                    TextView TextView20 = (TextView) view.findViewById(R.id.tv1_18);
                    TextView TextView21 = (TextView) view.findViewById(R.id.tv1_19);
                    ImageView ImageView = (ImageView) view.findViewById(R.id.tv1_20);

                    // An invotype of "1" and "2" map to the two named VAT invoice kinds; any other
                    // value, including an absent type stored as "null", shows the generic "其它发票"
                    // label.
                    if (cstInvoinfoTmp.getInvotype().equals("1")) {
                        invoiceCodeEdTextView.setText("增值税普通发票");
                    } else if (cstInvoinfoTmp.getInvotype().equals("2")) {
                        invoiceCodeEdTextView.setText("增值税专用发票");
                    } else {
                        invoiceCodeEdTextView.setText("其它发票");
                    }

                    invocodeEdTextView.setText(cstInvoinfoTmp.getInvocode());
                    billDateEdTextView.setText(cstInvoinfoTmp.getInvonum());
                    try {
                        // DateFormat.parse reads only the leading yyyy-MM-dd part and ignores
                        // trailing text, so a value that also carries a time prints as the bare
                        // date. A value that cannot be parsed leaves the field empty instead of
                        // failing the row.
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        Date time = format1.parse(cstInvoinfoTmp.getBilldate());
                        TextView1.setText(format1.format(time) + "");
                    } catch (Exception e) {
                        TextView1.setText("");
                    }

                    TextView2.setText(cstInvoinfoTmp.getBuyname());
                    TextView3.setText(cstInvoinfoTmp.getBuyimsi());
                    TextView4.setText(cstInvoinfoTmp.getBuyaddress());
                    TextView5.setText(cstInvoinfoTmp.getBuyphone());

                    TextView6.setText(cstInvoinfoTmp.getBuybank());
                    TextView7.setText(cstInvoinfoTmp.getBuyaccout());

                    TextView8.setText(cstInvoinfoTmp.getSelname());
                    TextView9.setText(cstInvoinfoTmp.getSelimsi());

                    TextView10.setText(cstInvoinfoTmp.getSeladdress());
                    TextView11.setText(cstInvoinfoTmp.getSelphone());

                    TextView12.setText(cstInvoinfoTmp.getSelbank());
                    TextView13.setText(cstInvoinfoTmp.getSelaccout());

                    TextView14.setText(cstInvoinfoTmp.getLabourname());
                    TextView15.setText(cstInvoinfoTmp.getItem());
                    TextView16.setText(cstInvoinfoTmp.getUnits());
                    TextView17.setText(cstInvoinfoTmp.getNumbers() + "");
                    TextView18.setText(cstInvoinfoTmp.getPrices() + "");
                    TextView19.setText(cstInvoinfoTmp.getMoneys() + "");
                    TextView20.setText(cstInvoinfoTmp.getTaxrate() + "");

                    TextView21.setText(cstInvoinfoTmp.getTaxs() + "");

                    // The image is fetched through the server's showImg endpoint with the stored
                    // attachment path. Picasso shows loading_reimber until the image arrives, and
                    // a tap opens ImageActivity with the same URL.
                    final String path = Constants.URL_SERVER3 + "CommController/showImg?imgpath=" + cstInvoinfoTmp.getAttmentpath();
                    Picasso.with(this).load(path).placeholder(R.drawable.loading_reimber).into(ImageView);
                    ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SettlementProcessActivity.this, ImageActivity.class);
                            intent.putExtra("path", path);
                            startActivity(intent);
                        }
                    });

                    invoiceTitleTextView.setText("发票信息" + (i + 1));
                    // Only the body part of the row, ll_title, is toggled; the row itself, with
                    // its title and toggle, always stays in reimburseLinearLayout.
                    invoiceUpTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ll_title.getVisibility() == View.VISIBLE) {
                                ll_title.setVisibility(View.GONE);
                                invoiceUpTextView.setText("展开");
                            } else {
                                ll_title.setVisibility(View.VISIBLE);
                                invoiceUpTextView.setText("收起");
                            }
                        }
                    });
                    reimburseLinearLayout.addView(view);
                }
            }
        }
        // Settlement detail rows are added to infoLinearLayout with their body collapsed and the
        // toggle reading "展开"; a tap switches both the body and the label.
        ArrayList<SettlementIngo> settlementIngoArrayList = mSettlementApplication.getSettlementIngoArrayList();
        int size1 = settlementIngoArrayList.size();
        LogDog.i("结算明细的数据=" + size1);
        for (int i = 0; i < size1; i++) {
            final SettlementIngo settlementIngo = settlementIngoArrayList.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_out_count, null);

            TextView textView1 = (TextView) inflate.findViewById(R.id.tv_area_title);
            final TextView TextViewUP = (TextView) inflate.findViewById(R.id.tv_area_title_up);

            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_wage_total_ed);
            TextView textView3 = (TextView) inflate.findViewById(R.id.tv_subvention_ed);
            TextView textView4 = (TextView) inflate.findViewById(R.id.tv_subsidy_ed);
            TextView textView5 = (TextView) inflate.findViewById(R.id.tv_money_ed);
            TextView textView6 = (TextView) inflate.findViewById(R.id.tv_remark_ed);

            final LinearLayout ll_region = (LinearLayout) inflate.findViewById(R.id.ll_region);

            textView1.setText("结算明细" + (i + 1));
            textView2.setText(settlementIngo.getPayName());
            textView3.setText(settlementIngo.getPayDate());
            textView4.setText(settlementIngo.getWorkContent());
            textView5.setText(settlementIngo.getPayMoneys());
            textView6.setText(settlementIngo.getRemark());

            ll_region.setVisibility(View.GONE);
            TextViewUP.setText("展开");
            TextViewUP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ll_region.getVisibility() == View.VISIBLE) {
                        ll_region.setVisibility(View.GONE);
                        TextViewUP.setText("展开");
                    } else {
                        ll_region.setVisibility(View.VISIBLE);
                        TextViewUP.setText("收起");
                    }
                }
            });
            infoLinearLayout.addView(inflate);
        }

        // fapiaoTextView1 shows appflymoney_nos and fapiaoTextView2 shows appflymoney, both in the
        // two-decimal format made above.
        fapiaoTextView1.setText(df.format(mSettlementApplication.getAppflymoney_nos()) + "");
        fapiaoTextView2.setText(df.format(mSettlementApplication.getAppflymoney()) + "");

        ArrayList<AppinfoShare> appinfoShareList = mSettlementApplication.getAppinfoShareList();

        int size = appinfoShareList.size();
        for (int i = 0; i < size; i++) {
            AppinfoShare appinfoShare = appinfoShareList.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_share, null);

            final TextView textView1 = (TextView) inflate.findViewById(R.id.tv1);
            final LinearLayout linearLayout1 = (LinearLayout) inflate.findViewById(R.id.ll1);

            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_history_title);
            TextView textView3 = (TextView) inflate.findViewById(R.id.tv1_1);
            TextView textView4 = (TextView) inflate.findViewById(R.id.tv1_2);

            textView2.setText("成本均摊信息" + (i + 1));
            textView3.setText(appinfoShare.getDeducttime() + "");
            // deductmoney is stored as text and parsed here; a value that is not a number throws,
            // and the exception is caught by the response handler in getDetailsInfo.
            textView4.setText(df.format(Double.valueOf(appinfoShare.getDeductmoney())) + "");

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (linearLayout1.getVisibility() == View.VISIBLE) {
                        linearLayout1.setVisibility(View.GONE);
                        textView1.setText("展开");
                    } else {
                        linearLayout1.setVisibility(View.VISIBLE);
                        textView1.setText("收起");
                    }
                }
            });
            llWriteof.addView(inflate);
        }

        // Approval history rows are appended to ll2 in the order the server sent steplist,
        // numbered from 1.
        ArrayList<OutinvoinfoStep> outinvoinfoStepList = mSettlementApplication.getStepList();
        int size2 = outinvoinfoStepList.size();
        for (int i = 0; i < size2; i++) {
            OutinvoinfoStep outinvoinfoStep = outinvoinfoStepList.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);

            final TextView textView1 = (TextView) inflate.findViewById(R.id.tv1);
            final LinearLayout linearLayout1 = (LinearLayout) inflate.findViewById(R.id.ll1);

            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_history_title);
            TextView textView3 = (TextView) inflate.findViewById(R.id.tv1_1);
            TextView textView4 = (TextView) inflate.findViewById(R.id.tv1_2);
            TextView textView5 = (TextView) inflate.findViewById(R.id.tv1_3);
            TextView textView6 = (TextView) inflate.findViewById(R.id.tv1_4);
            TextView textView7 = (TextView) inflate.findViewById(R.id.tv1_5);

            textView2.setText("审批历史" + (i + 1));
            textView3.setText(outinvoinfoStep.getOutlaystate() + "");
            textView4.setText(outinvoinfoStep.getDatt() + "");
            textView5.setText(outinvoinfoStep.getOutauditorgname() + "");
            textView6.setText(outinvoinfoStep.getOutlayname() + "");
            textView7.setText(outinvoinfoStep.getOutcontent() + "");

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (linearLayout1.getVisibility() == View.VISIBLE) {
                        linearLayout1.setVisibility(View.GONE);
                        textView1.setText("展开");
                    } else {
                        linearLayout1.setVisibility(View.VISIBLE);
                        textView1.setText("收起");
                    }
                }
            });
            ll2.addView(inflate);
        }
        // Names and paths are matched by index: the link for name k downloads path k. A path list
        // shorter than the name list makes get(k) throw while the links are built.
        final List<String> attachFileNames = mSettlementApplication.getAttachFileNames();
        final List<String> attachFilePaths = mSettlementApplication.getAttachFilePaths();
        int fileNamesSize = attachFileNames.size();
        for (int i = 0; i < fileNamesSize; i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setText(attachFileNames.get(i) + "");
            textView.setTextColor(Color.rgb(0, 169, 228));
            // k is a final copy of the loop index, so each click listener keeps its own attachment
            // position.
            final int k = i;
            LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/OilappflyinfoController/downFile?" + attachFilePaths.get(k));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProgressDialog(SettlementProcessActivity.this, "正在下载", false);
                    //附件下载
                    final HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    params.addBodyParameter(new BasicNameValuePair("filePath", attachFilePaths.get(k)));
                    // The download target is derived from the link's visible text, so the file is
                    // saved in fileDir under its shown name, replacing any earlier download with
                    // that name. A name that resolves outside fileDir stops the click here, before
                    // any request is made.
                    String target = resolveDownloadPath(((TextView) view).getText());
                    if (target == null) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(SettlementProcessActivity.this.getApplicationContext(), "下载异常");
                        return;
                    }
                    // The download posts the stored path as the filePath form field and writes the
                    // response body to the target file; the dialog shown at the start of the click
                    // is closed in both callbacks.
                    httpUtils.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?",
                            target, params,
                            new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    //下载成功类似在线打开
                                    cancelProgressDialog();
                                    CallOtherOpeanFile openFile = new CallOtherOpeanFile();
                                    try {
                                        // responseInfo.result is the File written to the target
                                        // path. Any failure to open it is only logged, with the
                                        // dialog already closed.
                                        openFile.openFile(getApplicationContext(), responseInfo.result);
                                    } catch (Exception e) {
                                        LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    //网络错误
                                    cancelProgressDialog();
                                    LogDog.e(s);
                                    LogDog.e(e);
                                    AbToastUtil.showToast(SettlementProcessActivity.this.getApplicationContext(), "下载异常");
                                }
                            });
                }
            });
            jieshuanTextView.addView(textView);
        }

        // Toggles the section container jieshuanUPLinearLayout and switches the label between "展开"
        // and "收起"; the label's first text comes from the layout.
        jieshuanUPTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jieshuanUPLinearLayout.getVisibility() == View.VISIBLE) {
                    jieshuanUPLinearLayout.setVisibility(View.GONE);
                    jieshuanUPTextView.setText("展开");
                } else {
                    jieshuanUPLinearLayout.setVisibility(View.VISIBLE);
                    jieshuanUPTextView.setText("收起");
                }
            }
        });

        fapiaoUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fapiaoLinearLayout.getVisibility() == View.VISIBLE) {
                    fapiaoLinearLayout.setVisibility(View.GONE);
                    fapiaoUP.setText("展开");
                } else {
                    fapiaoLinearLayout.setVisibility(View.VISIBLE);
                    fapiaoUP.setText("收起");
                }
            }
        });


        // The copy history list is null when ccvlist was absent from the response, in which case
        // ll3 gets no rows.
        ArrayList<CcBean> ccBeanArrayList = mSettlementApplication.getCcList();
        if (ccBeanArrayList != null) {
            int size3 = ccBeanArrayList.size();
            for (int i = 0; i < size3; i++) {
                CcBean ccBean = ccBeanArrayList.get(i);
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_cc_history, null);

                final TextView textView1 = (TextView) inflate.findViewById(R.id.tv1);
                final LinearLayout linearLayout1 = (LinearLayout) inflate.findViewById(R.id.ll1);

                TextView textView2 = (TextView) inflate.findViewById(R.id.tv_history_title);
                TextView textView3 = (TextView) inflate.findViewById(R.id.tv1_1);
                TextView textView4 = (TextView) inflate.findViewById(R.id.tv1_2);

                textView2.setText("抄送历史" + (i + 1));
                textView3.setText(ccBean.getStaffname() + "");
                textView4.setText(ccBean.getSuggestion() + "");

                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (linearLayout1.getVisibility() == View.VISIBLE) {
                            linearLayout1.setVisibility(View.GONE);
                            textView1.setText("展开");
                        } else {
                            linearLayout1.setVisibility(View.VISIBLE);
                            textView1.setText("收起");
                        }
                    }
                });
                ll3.addView(inflate);
            }

        }


        tv4_1.setText(mSettlementApplication.getContent() + "");

        // Main attachments go into llFIle. filePaths always exists, so only the names decide how
        // many links are made.
        final List<String> fileNames = mSettlementApplication.getFileNames();
        final List<String> filePaths = mSettlementApplication.getFilePaths();
        int nameSize = fileNames.size();
        for (int i = 0; i < nameSize; i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setText(fileNames.get(i) + "");
            LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/OilappflyinfoController/downFile?" + filePaths.get(i));
            textView.setTextColor(Color.rgb(0, 169, 228));
            final int k = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProgressDialog(SettlementProcessActivity.this, "正在下载", false);
                    //附件下载
                    final HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    params.addBodyParameter(new BasicNameValuePair("filePath", filePaths.get(k)));
                    String target = resolveDownloadPath(((TextView) view).getText());
                    if (target == null) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(SettlementProcessActivity.this.getApplicationContext(), "下载异常");
                        return;
                    }
                    httpUtils.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?",
                            target,
                            params, new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    //下载成功类似在线打开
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
                                    //网络错误
                                    cancelProgressDialog();
                                    LogDog.e(s);
                                    LogDog.e(e);
                                    AbToastUtil.showToast(SettlementProcessActivity.this.getApplicationContext(), "下载异常");
                                }
                            });
                }
            });

            llFIle.addView(textView);
        }
        // The special matter text is filled in and its section starts collapsed, with the toggle
        // label set to "展开" to match.
        invoiceEdTextView.setText(mSettlementApplication.getSpecialMatter());
        invoiceTextView.setVisibility(View.GONE);
        upInvoiceTextView.setText("展开");

        // Supplementary attachments follow the same pattern: name k downloads otherFilePaths entry
        // k and the link goes into numberLinearLayout.
        final List<String> otherFileNames = mSettlementApplication.getOtherFileNames();
        final List<String> otherFilePaths = mSettlementApplication.getOtherFilePaths();
        int otherFileNamesSize = otherFileNames.size();
        for (int i = 0; i < otherFileNamesSize; i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setText(otherFileNames.get(i) + "");
            LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/OilappflyinfoController/downFile?" + otherFilePaths.get(i));
            textView.setTextColor(Color.rgb(0, 169, 228));
            final int k = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProgressDialog(SettlementProcessActivity.this, "正在下载", false);
                    //附件下载
                    final HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    params.addBodyParameter(new BasicNameValuePair("filePath", otherFilePaths.get(k)));
                    String target = resolveDownloadPath(((TextView) view).getText());
                    if (target == null) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(SettlementProcessActivity.this.getApplicationContext(), "下载异常");
                        return;
                    }
                    httpUtils.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?",
                            target,
                            params, new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    //下载成功类似在线打开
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
                                    //网络错误
                                    cancelProgressDialog();
                                    LogDog.e(s);
                                    LogDog.e(e);
                                    AbToastUtil.showToast(SettlementProcessActivity.this.getApplicationContext(), "下载异常");
                                }
                            });
                }
            });
            numberLinearLayout.addView(textView);
        }
        upInvoiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invoiceTextView.getVisibility() == View.VISIBLE) {
                    invoiceTextView.setVisibility(View.GONE);
                    upInvoiceTextView.setText("展开");
                } else {
                    invoiceTextView.setVisibility(View.VISIBLE);
                    upInvoiceTextView.setText("收起");
                }
            }
        });

        tv4.setText("展开");
        ll4.setVisibility(View.GONE);
        // Approval inputs and the submit button are shown only for pending items; in approved mode
        // both are hidden, so processClick cannot be reached from this screen.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }
        //加载添加抄送人
        loadUnSpecifiedLinear();
    }
    /**
     * 拼接并显示子科目
     */
    private void setOrgNamne() {
        List<String> orgList = new ArrayList<>();
        orgList.add(mSettlementApplication.getOneSubjectName());
        orgList.add(mSettlementApplication.getTwoSubjectName());
        orgList.add(mSettlementApplication.getThreeSubjectName());
        orgList.add(mSettlementApplication.getFourSubjectName());
        tv1_6.setText(deleteStrBuffer(orgList));
    }
    /**
     * Appends each name followed by "->", and at the first empty entry or at the end deletes the
     * last two characters, removing the trailing arrow. Tracing "A","B","": sb is "A->B->" at the
     * empty entry, and the two deletions leave "A->B". The list passed by setOrgNamne always has
     * four entries.
     */
    private String deleteStrBuffer(List<String> org2) {
        StringBuffer sb = new StringBuffer();
        if (org2.size() == 0) {
            return " ";
        }
        int size = org2.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.isEmpty(org2.get(i))) {
                sb.deleteCharAt(sb.length() - 2);
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
            sb.append(org2.get(i));
            sb.append("->");
        }
        sb.deleteCharAt(sb.length() - 2);
        sb.deleteCharAt(sb.length() - 1);
        LogDog.i("组织:" + sb);
        return sb.toString();
    }
    /**
     * Builds the tile that opens the recipient picker: a 60 dp square view with the approval_add
     * background and the label "添加" below it. A tap starts CopyListActivity with the chaoSong
     * extra and request code 2, whose result onActivityResult reads.
     */
    private void loadUnSpecifiedLinear() {
        LinearLayout approvalLinearLayout = new LinearLayout(this);
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.approval_arrow);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));

        approvalLinearLayout.setOrientation(LinearLayout.VERTICAL);
        approvalLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // setMargins takes pixels, so the 15, 5 and 45 margins are raw pixels, while the tile size
        // and the 17 bottom margin are converted from dp with DensityUtil.
        layoutParams.setMargins(15, 0, 15, 0);
        layoutParams2.setMargins(15, 5, 15, 45);
        approvalLinearLayout.setLayoutParams(layoutParams);
        layoutParams3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
        final TextView roleTextView = new TextView(this);
        roleTextView.setTextColor(Color.WHITE);
        roleTextView.setTextSize(16);
        roleTextView.setSingleLine(true);
        roleTextView.setBackground(getResources().getDrawable(R.drawable.approval_add));
        roleTextView.setGravity(Gravity.CENTER);


        roleTextView.setLayoutParams(layoutParams4);

        final TextView positonTextView = new TextView(this);
        positonTextView.setTextColor(Color.BLACK);
        positonTextView.setSingleLine(true);
        positonTextView.setTextSize(12);
        positonTextView.setText("添加");
        positonTextView.setLayoutParams(layoutParams2);

        final TextView nameTextView = new TextView(this);
        nameTextView.setTextColor(Color.BLACK);
        nameTextView.setSingleLine(true);
        nameTextView.setTextSize(12);
        nameTextView.setVisibility(View.GONE);
        nameTextView.setLayoutParams(layoutParams2);
        TextView arrowTextView2 = new TextView(this);
        arrowTextView2.setLayoutParams(layoutParams3);
        arrowTextView2.setBackground(arrowDrawable);
        approvalLinearLayout.addView(roleTextView);
        approvalLinearLayout.addView(positonTextView);
        llCC.addView(approvalLinearLayout);
        approvalLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettlementProcessActivity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * 加载选中的抄送人
     */
    private void loadSpecifiedLinear2(final String name) {
        final LinearLayout approvalLinearLayout = new LinearLayout(this);
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.approval_arrow);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));

        approvalLinearLayout.setOrientation(LinearLayout.VERTICAL);
        approvalLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutParams.setMargins(15, 0, 15, 0);
        layoutParams2.setMargins(15, 5, 15, 45);
        approvalLinearLayout.setLayoutParams(layoutParams);
        layoutParams3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
        final TextView roleTextView = new TextView(this);
        roleTextView.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        roleTextView.setTextColor(Color.WHITE);
        roleTextView.setTextSize(16);
        roleTextView.setGravity(Gravity.CENTER);
        roleTextView.setSingleLine(true);
        roleTextView.setLayoutParams(layoutParams4);
        roleTextView.setText(subString(name));

        final TextView positonTextView = new TextView(this);
        positonTextView.setTextColor(Color.rgb(116, 193, 231));
        positonTextView.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        positonTextView.setPadding(5, 5, 5, 5);
        positonTextView.setSingleLine(true);
        positonTextView.setTextSize(12);
        positonTextView.setText(name);
        positonTextView.setLayoutParams(layoutParams2);
        positonTextView.setVisibility(View.GONE);

        TextView nameTextView = new TextView(this);
        nameTextView.setTextColor(Color.BLACK);
        nameTextView.setSingleLine(true);
        nameTextView.setTextSize(12);
        nameTextView.setText(name);
        nameTextView.setLayoutParams(layoutParams2);

        approvalLinearLayout.addView(roleTextView);
        approvalLinearLayout.addView(nameTextView);
        // The index llCC.getChildCount() - 1 places the tile just before the add tile, so
        // recipients appear in the order they were picked.
        llCC.addView(approvalLinearLayout, llCC.getChildCount() - 1);
        approvalLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除抄送人
                llCC.removeView(approvalLinearLayout);
                // Child 1 holds the recipient's name, so the search compares names. The last
                // matching index is removed from both lists, keeping them aligned; with no match,
                // index 0 is removed.
                String account = ((TextView) approvalLinearLayout.getChildAt(1)).getText().toString().trim();
                int postion = 0;
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (account.equals(mCCNameList.get(i))) {
                        postion = i;
                    }
                }
                mCCAccountList.remove(postion);
                mCCNameList.remove(postion);
            }
        });
    }

    /**
     * Names of three or more characters are reduced to their last two for the round badge: "ABCDE"
     * shows "DE"; shorter names are shown whole.
     */
    private String subString(String str) {
        int index = str.length();
        if (str != null && str.length() >= 3) {
            index = index - 2;
            return str.substring(index);
        }
        return str;

    }

    /**
     * 读取选择的抄送人
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (data == null) return;
            // Any exception, such as a missing extra or fewer names than accounts, is swallowed.
            // Recipients added before it stay in both lists and on screen.
            try {
                String nameStr = data.getStringExtra("name");
                String accountStr = data.getStringExtra("account");
                String[] allName = nameStr.split(",");
                String[] allAccount = accountStr.split(",");
                int isRepeat = 0;
                int allAccountLength = allAccount.length;
                for (int i = 0; i < allAccountLength; i++) {
                    String account = allAccount[i];
                    if (!mCCAccountList.contains(account)) {
                        mCCAccountList.add(allAccount[i]);
                        mCCNameList.add(allName[i]);
                        loadSpecifiedLinear2(allName[i]);
                    } else {
                        isRepeat++;
                    }
                }
                if (isRepeat > 0) {
                    AbToastUtil.showToast(SettlementProcessActivity.this, "已过滤重复的抄送人");
                }
            } catch (Exception e) {
            }
        }
    }

    public void backClick(View view){
        finish();
    }

    /**
     * 展开
     * @param view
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
     * Submission needs one of the two boxes checked; initCk keeps them exclusive. The request is
     * sent only after the user confirms in the dialog; the negative button does nothing.
     */
    public void processClick(View view){
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }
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
     * 提交审批信息
     */

    private void uploadInfo() {
        showProgressDialog(this, "正在加载", false);

        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // id, node id and next node id come from the loaded application, not from mBean;
        // nextnodeid is whatever the response held and may be unset if rtn lacked it.
        params.put("id", mSettlementApplication.getId());
        params.put("nodeid", mSettlementApplication.getNodeId());
        LogDog.i("nodeid=" + mSettlementApplication.getNodeId());
        params.put("nextnodeid", mSettlementApplication.getNextnodeid());
        params.put("account", userBean.account);
        params.put("staffname", userBean.name);
        params.put("orgname", userBean.deptName);
        params.put("payCode", mSettlementApplication.getOutyCode());
        // processClick has already required a checked box, so the else branch here means ck2 was
        // chosen.
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("state", "审批通过");
        } else {
            LogDog.i("不通过");
            params.put("state", "审批不通过");
        }
        params.put("content", et.getText().toString());

        // Names are joined with commas in list order, so ["N1", "N2"] gives "N1,N2"; the account
        // string is built the same way, so position i in both strings belongs to the same
        // recipient.
        StringBuilder nameList = new StringBuilder();
        int ccNameListSize = mCCNameList.size();
        for (int i = 0; i < ccNameListSize; i++) {
            if (i == 0) {
                nameList.append(mCCNameList.get(i));
            } else {
                nameList.append("," + mCCNameList.get(i));
            }
        }
        String CCNameStr = nameList.toString(); //姓名拼接
        //抄送人账号拼接
        StringBuilder accountList = new StringBuilder();
        int ccAccountListSize = mCCAccountList.size();
        for (int i = 0; i < ccAccountListSize; i++) {
            if (i == 0) {
                accountList.append(mCCAccountList.get(i));
            } else {
                accountList.append("," + mCCAccountList.get(i));
            }
        }
        String CCAccountStr = accountList.toString();//账号拼接
        // With no recipients chosen, username and useraccounts are both sent as empty strings.
        if (TextUtils.isEmpty(CCNameStr)) {
            params.put("username", "");
        } else {
            params.put("username", CCNameStr);
        }
        if (TextUtils.isEmpty(CCAccountStr)) {
            params.put("useraccounts", "");
        } else {
            params.put("useraccounts", CCAccountStr);
        }
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + (params.getParamsList().get(i).getValue()));
        }
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealOrderSupplement?",
                params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    Log.e("2222222222", content);
                    JSONObject object = new JSONObject(content);
                    int code = object.getInt("code");
                    LogDog.i("code=" + code);
                    // A code of 100000 shows "提交成功"; any other code shows "提交异常". In both cases
                    // the screen closes. Only a reply that cannot be parsed leaves it open with
                    // the data-error toast.
                    if (code == 100000) {
                        AbToastUtil.showToast(SettlementProcessActivity.this.getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        AbToastUtil.showToast(SettlementProcessActivity.this.getApplicationContext(), "提交异常");
                        finish();
                    }

                } catch (Exception e) {
                    AbToastUtil.showToast(SettlementProcessActivity.this.getApplicationContext(), "服务器返回数据异常");
                    LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onStart() {

            }

            // On a connection failure the dialog is closed and the screen stays open with its
            // entries, so the user can submit again.
            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {

                LogDog.e("error=" + arg2.getLocalizedMessage());
                LogDog.e("statusCode=" + arg0);
                LogDog.e("content=" + arg1);
                cancelProgressDialog();
                AbToastUtil.showToast(SettlementProcessActivity.this.getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onFinish() {

            }

        });
    }
}
