/*
 * Shows one asset purchase contract and, in pending mode, lets the user approve or reject it.
 * onCreate reads the caller's ContractInfo and the isProcess flag, then posts its id to the detail
 * endpoint. The success handler rebuilds mContractInfo from the JSON, adds the device rows and
 * starts the organisation lookup (getZuZhi), then calls ShowData. ShowData fills the fixed fields,
 * appends financing, approval history, copy history and attachment rows, and adds the
 * copy-recipient "add" tile. processClick checks the checkbox choice and opinion, asks for
 * confirmation, and uploadInfo posts the result; all three requests share the single
 * mProgressDialog field.
 */
package com.valtevio.jobmanage.finance.new_activity.detail;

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
import android.view.ViewGroup;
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
import com.valtevio.jobmanage.finance.CcBean;
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SendOrderInfo;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.finance.bean.ContApplyInfoStep;
import com.valtevio.jobmanage.finance.bean.ContractInfo;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 资产合同审批详情与处理
 *
 */
public class CapitalProcessActivity extends BaseActivity {

    /**
     * Each annotated field is bound to the layout view with that id. The click attribute sends
     * that view's clicks to the public method of the same name; here backClick ends the screen.
     */
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    /**
     * Clicks go to processClick. ShowData makes this button and llProcess visible only when
     * isProcess is true.
     */
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;
    /**
     * ck1 is the approve choice and ck2 the reject choice. initCk makes the two exclusive, and
     * processClick and uploadInfo read them to validate and to pick the submitted state text.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    /**
     * Holds the approval opinion. It must be non-empty when ck2 is checked, and uploadInfo sends
     * it as "content" whichever box is checked.
     */
    @AbIocView(id = R.id.et)
    EditText et;

    /**
     * ShowData puts the contract's auditState here.
     */
    @AbIocView(id = R.id.tv_state)
    TextView tv_state;
    /**
     * ShowData appends one clickable TextView per attachment name to this container.
     */
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;

    /**
     * Clicks go to tv1Click. The header's own label ("展开" or "收起") is the only record of whether
     * ll1 is expanded.
     */
    @AbIocView(click = "tv1Click", id = R.id.tv1)
    TextView tv1;
    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
    /**
     * Filled with the response's hisNode, rendered as HTML, inside the detail success handler.
     */
    @AbIocView(id = R.id.tv1_0)
    TextView tv1_0;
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
    @AbIocView(id = R.id.tv1_6_n)
    TextView tv1_6_n;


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
    @AbIocView(id = R.id.tv1_12)
    TextView tv1_12;
    @AbIocView(id = R.id.tv1_12_n_1)
    TextView tv1_12_n_1;
    @AbIocView(id = R.id.tv1_12_n_3)
    TextView tv1_12_n_3;
    @AbIocView(id = R.id.tv1_14)
    TextView tv1_14;
    @AbIocView(id = R.id.tv1_141)
    TextView tv1_141;



    /**
     * Gets the financing-party rows first and then the approval-history rows, both appended by
     * ShowData, so financing always comes before history.
     */
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;
    /**
     * ShowData appends the copy-history rows here, one per entry of ccList.
     */
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    //抄送人
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    /**
     * Clicks go to tv4Click, which uses this label's text to expand or collapse ll4.
     */
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    //​合同类型(现采购类型)
    @AbIocView(id = R.id.tvtype)
    TextView tvtype;
    /**
     * mBean is the copy passed in by the caller. mContractInfo, below, is rebuilt from the server
     * and is the copy the screen shows and submits.
     */
    private ContractInfo mBean;

    /**
     * Set from the "isProcess" intent extra. It picks the title text and decides whether the
     * approval controls are shown.
     */
    private boolean isProcess = false;
    /**
     * The single dialog used by every request. showProgressDialog reuses it while it exists, and
     * cancelProgressDialog dismisses it and clears the field, so the next show builds a fresh one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Parallel lists: index i holds the display name and the account of the same chosen copy
     * recipient. onActivityResult adds to both together and the tile click handler removes from
     * both at the same index, so their sizes must stay equal.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    /**
     * Stays null until the detail request's success handler builds it. ShowData, the show helpers
     * and uploadInfo all dereference it.
     */
    private ContractInfo mContractInfo;
    @AbIocView(id = R.id.tv2_3)
    TextView tv2_3;
    @AbIocView(id = R.id.tv_main)
    TextView tv_main;
    @AbIocView(id = R.id.tv_totalmoney)
    TextView tv_totalmoney;
    @AbIocView(id = R.id.tv_totalmoney_n)
    TextView tv_totalmoney_n;
    @AbIocView(id = R.id.tv_up)
    TextView tv_up;
    @AbIocView(id = R.id.tv_bin)
    TextView tv_bin;
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    private List<WriteOff> writeOffList = new ArrayList<>();
    @AbIocView(id = R.id.tv_totalmoney_n_1)
    TextView tv_totalmoney_n_1;
    @AbIocView(id = R.id.tv_loan_org)
    TextView tv_loan_org;
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    private ReimbursePayBean mPayBean;
    @AbIocView(id = R.id.shuilv)
    LinearLayout shuilv;//税率
    @AbIocView(id = R.id.tv44_1)
    TextView tv44_1;
    @AbIocView(id = R.id.tv44_2)
    TextView tv44_2;
    @AbIocView(id = R.id.tv44_3)
    TextView tv44_3;
    @AbIocView(id = R.id.tv44_4)
    TextView tv44_4;
    @AbIocView(id = R.id.shuilv1)
    TextView shuilv1;
    @AbIocView(id = R.id.shuilv2)
    TextView shuilv2;
    @AbIocView(id = R.id.jianshu)
    LinearLayout jianshu;
    @AbIocView(id = R.id.jianshu1)
    TextView jianshu1;
    @AbIocView(id = R.id.jianshu2)
    TextView jianshu2;
    @AbIocView(id = R.id.fapiao)
    LinearLayout fapiao;
    @AbIocView(id = R.id.fapiao1)
    TextView fapiao1;
    @AbIocView(id = R.id.fapiao2)
    TextView fapiao2;
    @AbIocView(id = R.id.shishiren)
    LinearLayout shishiren;//实施部门
    @AbIocView(id = R.id.shishiren1)
    TextView shishiren1;
    @AbIocView(id = R.id.shishiren2)
    TextView shishiren2;
    @AbIocView(id = R.id.bumen)
    LinearLayout bumen;//实施负责人
    @AbIocView(id = R.id.bumen1)
    TextView bumen1;
    @AbIocView(id = R.id.bumen2)
    TextView bumen2;
    @AbIocView(id = R.id.tv_other4)
    TextView tv_other4;
    @AbIocView(id = R.id.ll_totalmoney_n_2)
    LinearLayout ll_totalmoney_n_2;
    @AbIocView(id = R.id.tv_totalmoney_n_2)
    TextView tv_totalmoney_n_2;
    @AbIocView(id = R.id.tv_file)
    TextView tv_file;
    @AbIocView(id = R.id.tv_totalmoney_n_3)
    TextView tv_totalmoney_n_3;
    @AbIocView(id = R.id.tv_pay)
    TextView tv_pay;
    @AbIocView(id = R.id.tv_digest)
    TextView tv_digest;
    @AbIocView(id = R.id.ll1_141)
    View ll1_141;
    //融资
    @AbIocView(id = R.id.rongzi)
    LinearLayout rongzi;
    @AbIocView(id = R.id.ll1_3)
    LinearLayout ll1_3;
    @AbIocView(id = R.id.ll1_4)
    LinearLayout ll1_4;
    //定金
    @AbIocView(id = R.id.rongzichenben)
    TextView rongzichenben;
    //采购款
    @AbIocView(id = R.id.daodate)
    TextView daodate;
    //尾款
    @AbIocView(id = R.id.jiexiri)
    TextView jiexiri;
    //付款时间
    @AbIocView(id = R.id.edu)
    TextView edu;
    //付款时间提醒
    @AbIocView(id = R.id.huanri)
    TextView huanri;
    //设备明细列表
    @AbIocView(id = R.id.rongziliebiao)
    LinearLayout rongziliebiao;
    @AbIocView(id = R.id.ll1_pay)
    LinearLayout ll1_pay;
    @AbIocView(id = R.id.ll_bin)
    LinearLayout ll_bin;
    @AbIocView(id = R.id.ll_bin_code)
    LinearLayout ll_bin_code;
    @AbIocView(id = R.id.tv_bin_code)
    TextView tv_bin_code;
    @AbIocView(id= R.id.ll_invoice)
    LinearLayout otherLinearLayout;
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    /**
     * Bound to the same view id as tv_main, so this field and tv_main name one view.
     */
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;

    private LinearLayout invoiceLinearLayout;
    private LinearLayout jobLinearLayout;
    private SendOrderInfo mSendOrderInfo;
    /**
     * Download root under external storage. resolveDownloadPath accepts only files that land
     * strictly inside this folder.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"REIMBURSE";

    // 0：显示下载进度；1：关闭进度并打开下载好的文件
    private Handler mHandler = new Handler() {
        // Message codes: what 0 shows the download dialog; what 1 closes it and opens the file
        // whose path arrives as a String in msg.obj.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showProgressDialog(getApplicationContext(), "正在下载文件", false);
            } else if (msg.what == 1) {
                cancelProgressDialog();
                CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                // A failure to open the file is caught and dropped, so the screen stays as it was
                // with no message.
                try {
                    callOtherOpeanFile.openFile(getApplicationContext(), new File((String) msg.obj));
                } catch (Exception e) {
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getOriginalData must run before getDetailsInfo, because the request reads its id from
        // the mBean that getOriginalData sets.
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_capita_process);
        getOriginalData();
        getDetailsInfo(mBean);

        // With false, rlCC stays GONE whichever checkbox is ticked, because ck1's listener shows
        // it only when ifShowCopy is true.
        initCk(false);
    }

    /**
     * Makes the two checkboxes exclusive. Checking one unchecks the other, which fires the other
     * listener with false: ck1's false branch hides rlCC, while ck2's listener does nothing on
     * false. Example with ifShowCopy false: ticking ck1 unchecks ck2 and leaves rlCC GONE; ticking
     * ck2 then unchecks ck1, whose listener hides rlCC again, and ck2 also hides it.
     */
    private void initCk(boolean ifShowCopy) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Unchecking ck2 here fires ck2's listener with isChecked false, which changes
                    // nothing.
                    ck2.setChecked(false);
                    //通过显示抄送人
                    if(ifShowCopy){
                        rlCC.setVisibility(View.VISIBLE);
                    }else{
                        rlCC.setVisibility(View.GONE);
                    }
                }else {
                    rlCC.setVisibility(View.GONE);
                }
            }
        });

        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Unchecking ck1 fires its listener with false, which also sets rlCC GONE, so
                    // the copy row is hidden twice with the same result.
                    ck1.setChecked(false);
                    //不通过隐藏抄送人
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取原始传入数据并显示
     */
    private void getOriginalData() {
        Intent intent=getIntent();
        // Defaults to false when the extra is absent, which gives the read-only "已审批" view.
        isProcess=intent.getBooleanExtra("isProcess",false);
        if(isProcess){
            tvTitle.setText("待审批");
        }else{
            tvTitle.setText("已审批");
        }
        Bundle bl=intent.getExtras();
        // The caller must put a Bundle with a serialized ContractInfo under "info". Its id drives
        // the detail request and its orgName picks the ll1_141 visibility below.
        mBean= (ContractInfo) bl.getSerializable("info");
        // Uses the caller's copy, not the server copy: any organisation name containing "外协" shows
        // ll1_141; every other name hides it.
        if(mBean.getOrgName().contains("外协")){
            ll1_141.setVisibility(View.VISIBLE);
        }else {
            ll1_141.setVisibility(View.GONE);
        }
    }

    /**
     * 打开进度条
     * @param context
     * @param message
     * @param cancelable
     */
    private void showProgressDialog(Context context,String message,boolean cancelable){
        // When a dialog already exists, the context argument is ignored and only its flags and
        // message change; a new dialog is built only after cancelProgressDialog has cleared the
        // field.
        if(mProgressDialog==null){
            mProgressDialog=new ProgressDialog(context);
        }
        // Passing false stops both the back key and outside touches from dismissing the dialog, so
        // only cancelProgressDialog closes it.
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 关闭进度条
     */
    private void cancelProgressDialog(){
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
            // Clearing the field makes the next showProgressDialog build a new dialog with the
            // context it is given.
            mProgressDialog=null;
        }
    }

    /**
     * 获取服务器上信息并显示
     * @param bean
     */
    private void getDetailsInfo(ContractInfo bean) {
        // The id posted below is read from the mBean field, not from this method's parameter.
        showProgressDialog(this,"正在加载",false);
        Utils.readOAuth(CapitalProcessActivity.this);
        AbHttpUtil instance = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The numeric id is sent as its decimal string, for example id 57 becomes "57".
        params.put("id", String.valueOf(mBean.getId()));
        LogDog.i("id="+mBean.getId());
        // Logs every request parameter as name=value for debugging.
        for(int i=0;i<params.getParamsList().size();i++){
            LogDog.i(params.getParamsList().get(i).getName()+"="+params.getParamsList().get(i).getValue());
        }
        // onStart and onFinish are empty, so the progress dialog is closed only in onFailure or
        // onSuccess.
        instance.post("https://server.example//AndroidClientInterface/getAssetsConcract?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // On a connection or HTTP failure the dialog is closed and a "cannot reach server"
            // toast appears. mContractInfo stays null, so nothing below fills the screen.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode="+statusCode);
                LogDog.i("content="+content);
                LogDog.e("error="+error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("CapitalProcessActivity="+ content);
                // The dialog is closed before parsing, so a parsing error below still leaves the
                // screen without a spinner.
                cancelProgressDialog();
                try {
                    // getJSONObject, getString, getInt and getDouble throw when a required key is
                    // missing. The catch at the end then shows a data-error toast and ShowData
                    // never runs.
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject contact=jsonObject.getJSONObject("assetContract");//获得原合同信息
                    mContractInfo = new ContractInfo();
                    mContractInfo.setHisNode(jsonObject.getString("hisNode"));
                    // hisNode is shown before the rest is parsed, so it stays on screen even if a
                    // later field fails.
                    tv1_0.setText(Html.fromHtml(mContractInfo.getHisNode()));
                    mContractInfo.setId(contact.getInt("id"));
                    mContractInfo.setContractName(contact.getString("contractName"));
                    mContractInfo.setOrgName(contact.getString("orgName"));
                    mContractInfo.setSubjName(contact.getString("subjName"));
                    mContractInfo.setFirstContNo(contact.getString("firstContNo"));
                    mContractInfo.setFirstname(contact.getString("firstParty"));
                    mContractInfo.setSecContNo(contact.getString("secContNo"));
                    mContractInfo.setSecondname(contact.getString("secondParty"));
                    mContractInfo.setConsignnums(contact.getInt("signNumber"));
                    mContractInfo.setContmoney(contact.getDouble("contMoney"));
                    mContractInfo.setAuditState(contact.getString("auditState"));
                    // Keys guarded with has() are optional; when one is absent, that ContractInfo
                    // property keeps whatever the bean starts with.
                    if(contact.has("fileStyle")) {
                        mContractInfo.setFileStyle(contact.getString("fileStyle"));
                    }
                    if(contact.has("partyC")) {
                        mContractInfo.setPartyC(contact.getString("partyC"));
                    }
                    if(contact.has("partyCnum")) {
                        mContractInfo.setPartyCnum(contact.getString("partyCnum"));
                    }
                    // The JSON double is narrowed to float, so very precise fee values may lose
                    // digits.
                    if(contact.has("financefee")) {
                        mContractInfo.setFinancefee((float) contact.getDouble("financefee"));
                    }
                    if(contact.has("fincost")) {
                        mContractInfo.setFincost((float) contact.getDouble("fincost"));
                    }
                    if(contact.has("financetime")) {
                        mContractInfo.setFinancetime(contact.getString("financetime"));
                    }
                    if(contact.has("expirydate")) {
                        mContractInfo.setExpirydate(contact.getString("expirydate"));
                    }
                    if(contact.has("usey")) {
                        mContractInfo.setUsey(contact.getString("usey"));
                    }
                    if(contact.has("hktime")) {
                        mContractInfo.setHktime(contact.getString("hktime"));
                    }
                    if(contact.has("state")) {
                        mContractInfo.setState(contact.getString("state"));
                    }
                    mContractInfo.setFirstParty(contact.getString("firstUser"));
                    mContractInfo.setSecondParty(contact.getString("secondUser"));
                    mContractInfo.setConSTime(contact.getString("conSTime"));
                    mContractInfo.setConETime(contact.getString("conETime"));
                    // The execute state is read from the "changeAttachmentPath" key, and
                    // showType1Data shows it in tv_totalmoney_n_1.
                    mContractInfo.setExecuteState(contact.getString("changeAttachmentPath"));
                    mContractInfo.setImplementationOrgName(contact.getString("implementationOrgName"));
                    mContractInfo.setImplementationUser(contact.getString("implementationUser"));
                    //​此处定金、采购款、尾款、执行状态、回款日期、到期日分别代​办,定金、采购款、尾款、发票类型、税率、回款提醒
                    mContractInfo.setDepositMoney(contact.getDouble("depositMoney"));
                    // depositMoney, purchaseMoney and tailMoney are required keys; showType1Data
                    // shows them in tv1_8, tv1_10 and tv1_11 under relabelled captions.
                    mContractInfo.setPurchaseMoney(contact.getDouble("purchaseMoney"));
                    mContractInfo.setTailMoney(contact.getDouble("tailMoney"));
                    mContractInfo.setContent(contact.getString("remark"));
                    mContractInfo.setApproId(contact.getString("approId"));
                    mContractInfo.setChangeDate(contact.getString("changeDate"));
                    mContractInfo.setStatus(contact.getString("status"));
                    mContractInfo.setInvoiceName(contact.getString("invoiceName"));
                    mContractInfo.setTaxRate(contact.getString("taxRate"));
                    if(contact.has("loanlimit")) {
                        mContractInfo.setLoanlimit((float) contact.getDouble("loanlimit"));
                    }
                    mContractInfo.setCreateTim(contact.getString("createTim"));
                    mContractInfo.setCreateAccount(contact.getString("createAccount"));
                    // Starts a second request while this handler is still parsing. It shows the
                    // shared dialog again and fills tv44_1 and tv44_2 on its own response, whether
                    // or not the rest of this parse succeeds.
                    getZuZhi(contact.getString("createAccount"));
                    if(contact.has("legalPersonType")) {
                        mContractInfo.setLegalPersonType(contact.getString("legalPersonType"));
                    }
                    // specialMatter and outLayState both write AppStatus. When both keys are
                    // present, outLayState is written second and is the value shown in tv44_4.
                    if(contact.has("specialMatter")) {
                        mContractInfo.setAppStatus(contact.getString("specialMatter"));
                    }
                    if(contact.has("outLayState")) {
                        mContractInfo.setAppStatus(contact.getString("outLayState"));
                    }

                    // Each step copies its fields from one array element. flowNodeName is taken
                    // from the "flowNodeId" key's string form, so a node id of 7 gives id 7 and
                    // name "7".
                    ArrayList<ContApplyInfoStep>stepList=new ArrayList<>();
                    if(jsonObject.has("stepList")){
                        JSONArray array=jsonObject.getJSONArray("stepList");
                        int arr=array.length();
                        for(int n=0;n<arr;n++){
                            ContApplyInfoStep bean2 = new ContApplyInfoStep();
                            JSONObject b=array.getJSONObject(n);
                            bean2.setOutLayState(b.getString("outLayState"));
                            bean2.setOutYOrgName(b.getString("outYOrgName"));
                            bean2.setOutLayName(b.getString("outLayName"));
                            bean2.setOutLayContent(b.getString("outLayContent"));
                            bean2.setFlowNodeId(b.getInt("flowNodeId"));
                            bean2.setFlowNodeName(b.getString("flowNodeId"));
                            bean2.setStepDate(b.getString("outYDate"));
                            stepList.add(bean2);
                        }
                    }

                    // One Fin bean per element of "fin"; ShowData turns each into a
                    // financing-party row.
                    ArrayList<ContractInfo.Fin>finList=new ArrayList<>();
                    if(jsonObject.has("fin")){
                        JSONArray array=jsonObject.getJSONArray("fin");
                        int arr=array.length();
                        for(int n=0;n<arr;n++){
                            ContractInfo.Fin bean2 = new ContractInfo.Fin();
                            JSONObject b=array.getJSONObject(n);
                            bean2.setFinanceside(b.getString("financeside"));
                            bean2.setBailname(b.getString("bailname"));
                            bean2.setFinmoney(b.getString("finmoney"));
                            finList.add(bean2);
                        }
                    }

                    mContractInfo.setStepList(stepList);
                    mContractInfo.setFinList(finList);

                    // setCcList runs only when "ccvlist" is present, which is why ShowData checks
                    // getCcList for null.
                    ArrayList<CcBean>ccList=new ArrayList<>();
                    if(jsonObject.has("ccvlist")){
                        JSONArray array=jsonObject.getJSONArray("ccvlist");
                        int arr=array.length();
                        for(int n=0;n<arr;n++){
                            CcBean bean2 = new CcBean();
                            JSONObject b=array.getJSONObject(n);
                            bean2.setId(b.getLong("id"));
                            bean2.setStaffname(b.getString("staffname"));
                            bean2.setSuggestion(b.getString("suggestion"));
                            ccList.add(bean2);
                        }
                        mContractInfo.setCcList(ccList);
                    }

                    // Whatever is stored here is replaced a few lines below, because both branches
                    // of the contractAttachmentPath check call setFileNames.
                    if(jsonObject.has("nameStr")){
                        String nameStr=jsonObject.getString("nameStr");
                        // Skips both the literal text "null" and an empty string, so a missing
                        // list never becomes a single blank name.
                        if(!"null".equals(nameStr)&&!TextUtils.isEmpty(nameStr)){
                            List<String> fileNames= Arrays.asList(nameStr.split(","));
                            mContractInfo.setFileNames(fileNames);
                        }
                    }

                    // These two lists are paired by index: name i is shown and path i is sent when
                    // that name is clicked. They hold at most one entry, from the single
                    // contractAttachmentPath and contractAttachmentName pair.
                    List<String> fileNames=new ArrayList<>();
                    List<String> filePaths=new ArrayList<>();
                    if(jsonObject.has("contractAttachmentPath")){
                        String contractAttachmentPath=jsonObject.getString("contractAttachmentPath");
                        String contractAttachmentName=jsonObject.getString("contractAttachmentName");
                        filePaths.add(contractAttachmentPath);
                        fileNames.add(contractAttachmentName);

                        mContractInfo.setFilePaths(filePaths);
                        mContractInfo.setFileNames(fileNames);
                    }else{
                        // Empty lists are set when there is no attachment, so ShowData's
                        // attachment loop runs zero times instead of meeting null.
                        mContractInfo.setFilePaths(filePaths);
                        mContractInfo.setFileNames(fileNames);
                    }
                    // Device rows are built here during parsing, not in ShowData. If an element
                    // fails, the rows already added stay in rongziliebiao while the catch shows
                    // the error toast.
                    if(jsonObject.has("array"))
                    {
                        JSONArray array=jsonObject.getJSONArray("array");
                        for(int i=0;i<array.length();i++){
                            // Each device gets its own copy of shebeilayout, so the tv1 and ll1
                            // found below belong to that row and shadow the activity fields of the
                            // same names.
                            View rootView = (View) LayoutInflater.from(CapitalProcessActivity.this).inflate(R.layout.shebeilayout, null);
                            final TextView tv1= (TextView) rootView.findViewById(R.id.tv1);
                            final LinearLayout ll1= (LinearLayout) rootView.findViewById(R.id.ll1);
                            final TextView tv_history= (TextView) rootView.findViewById(R.id.tv_history_title);
                            final TextView t1_1= (TextView) rootView.findViewById(R.id.tv1_1);
                            final TextView t1_2= (TextView) rootView.findViewById(R.id.tv1_2);
                            final TextView t1_3= (TextView) rootView.findViewById(R.id.tv1_3);
                            final TextView t1_4= (TextView) rootView.findViewById(R.id.tv1_4);
                            final TextView t1_5= (TextView) rootView.findViewById(R.id.tv1_5);
                            final TextView t1_6= (TextView) rootView.findViewById(R.id.tv1_6);
                            final TextView t1_7= (TextView) rootView.findViewById(R.id.tv1_7);
                            final TextView t1_8= (TextView) rootView.findViewById(R.id.tv1_8);
                            final TextView t1_9= (TextView) rootView.findViewById(R.id.tv1_9);
                            final TextView t1_10= (TextView) rootView.findViewById(R.id.tv1_10);
                            final TextView t1_11= (TextView) rootView.findViewById(R.id.tv1_11);
                            final TextView t1_12= (TextView) rootView.findViewById(R.id.tv1_12);
                            final TextView t1_13= (TextView) rootView.findViewById(R.id.tv1_13);
                            final TextView t1_14= (TextView) rootView.findViewById(R.id.tv1_14);
                            final TextView t1_15= (TextView) rootView.findViewById(R.id.tv1_15);

                            // Titles count from 1, so the first element is labelled "设备1".
                            tv_history.setText("设备"+(i+1));
                            JSONObject models=array.getJSONObject(i);
                            t1_1.setText(models.getString("deviceName"));
                            t1_2.setText(models.getString("specificationModel"));
                            t1_3.setText(""+models.getString("purchaseNumber"));
                            t1_4.setText(models.getString("unitPrice"));
                            t1_5.setText(models.getString("totalPrice"));
                            t1_6.setText(models.getString("supplier"));
                            t1_7.setText(models.getString("manufacturer"));
                            t1_8.setText(models.getString("machineSerialNumber"));
                            t1_9.setText(models.getString("maintenancePeriod"));
                            t1_10.setText(models.getString("shippingAddress"));
                            t1_11.setText(models.getString("attributionOrgName"));
                            t1_12.setText(models.getString("attributionDepartmentName"));
                            t1_13.setText(models.getString("contactUserName"));
                            t1_14.setText(models.getString("contactInformation"));
                            t1_15.setText(models.getString("remark"));

                            //设备明细的展开和收起
                            tv1.setOnClickListener(new View.OnClickListener() {
                                // The row's visibility is the state: a visible ll1 collapses and
                                // its header reads "展开"; a hidden one expands and reads "收起".
                                @Override
                                public void onClick(View v) {
                                    if(ll1.getVisibility() == View.VISIBLE){
                                        ll1.setVisibility(View.GONE);
                                        tv1.setText("展开");
                                    }else{
                                        ll1.setVisibility(View.VISIBLE);
                                        tv1.setText("收起");
                                    }
                                }
                            });

                            // Rows are appended in array order beneath any added earlier.
                            rongziliebiao.addView(rootView);
                        }

                    }
                    // Runs only after every field above parsed without an exception, so ShowData
                    // always sees a complete mContractInfo.
                    ShowData();

                } catch (Exception e) {
                    // Any exception, including one thrown inside ShowData, is logged and reported
                    // with a data-error toast; views filled so far are left as they are.
                    LogDog.e("服务器"+e);
                    LogDog.e("服务器"+e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(),"服务器返回数据异常");
                }
            }

        });
    }
    //合同审批折叠项录入

        private void showType1Data() {
            // Fills the purchase-contract layout. Several views are set twice: first with the
            // financing values, then with deposit, purchase money, tail money, payment date,
            // reminder and invoice type, and the later value is what shows. The captions
            // rongzichenben, daodate, jiexiri, edu, huanri and tv_digest are relabelled to match.
            // Example: tv1_8 first gets getFincost and ends showing getDepositMoney.
            ll_bin.setVisibility(View.VISIBLE);
            ll_bin_code.setVisibility(View.VISIBLE);
            tv_bin.setText(mContractInfo.getPartyC());//乙方BIN
            tv_bin_code.setText(mContractInfo.getPartyCnum());//乙方统一社会信用代码
            tv1_1.setText(mContractInfo.getContractName());//合同名称
            tv1_2.setText(mContractInfo.getOrgName());//签约组织
            tv1_3.setText(mContractInfo.getConstatus());//合同来源
            // BigDecimal.valueOf(...).toPlainString avoids scientific notation: a contract amount
            // of 1.0E7 shows as "10000000", whereas "" + 1.0E7 would show "1.0E7".
            tv1_4.setText(BigDecimal.valueOf(mContractInfo.getContmoney()).toPlainString());//合同金额
            // Concatenating with "" turns a null getter result into the visible text "null"
            // instead of throwing.
            tv1_9.setText(""+mContractInfo.getFirstContNo());//甲方合同号
            tv1_5.setText(""+mContractInfo.getSecContNo());//乙方合同号
            tv1_6_n.setText(""+mContractInfo.getFirstname());//甲方名称
            tv1_6.setText(""+mContractInfo.getFirstParty());//甲方签约人
            tv_totalmoney_n.setText(""+mContractInfo.getSecondname());//乙方名称
            tv_totalmoney.setText(""+mContractInfo.getSecondParty());//乙方签约人
            tv_totalmoney_n_3.setText(""+mContractInfo.getConsignnums());//签约份数
            tv_totalmoney_n_1.setText(""+mContractInfo.getExecuteState());//履行状态
            tv_totalmoney_n_2.setText(""+mContractInfo.getSubjName());//合同类型
            tv1_7.setText(""+mContractInfo.getConSTime());//生效日期
            tv_main.setText(""+mContractInfo.getConETime());//到期日
            tv1_8.setText(""+mContractInfo.getFincost());//融资成本
            tv1_10.setText(""+mContractInfo.getFinancetime());//融资期限
            tv1_11.setText(""+mContractInfo.getExpirydate());//到期日提醒
            tv1_12_n_1.setText(""+mContractInfo.getFinancefee());//融资手续费
            tv1_12_n_3.setText(""+mContractInfo.getUsey());//使用费(一次性)
            tv4_1.setText(""+mContractInfo.getState());//合同状态
            tv_other4.setText(""+mContractInfo.getContent());//合同主要内容简述
            tv_pay.setText(""+mContractInfo.getPaytype());//​付款方式
            // Hides ll1_3 for every subject name that reaches this method.
            ll1_3.setVisibility(View.GONE);
            rongzichenben.setText("定金(万元)");
            tv1_8.setText(""+mContractInfo.getDepositMoney());//定金
            daodate.setText("采购款(万元)");
            tv1_10.setText(""+mContractInfo.getPurchaseMoney());//采购款
            jiexiri.setText("尾款(万元)");
            tv1_11.setText(""+mContractInfo.getTailMoney());//尾款
            edu.setText("付款日期");
            tv1_12_n_1.setText(""+mContractInfo.getChangeDate());//付款日期
            huanri.setText("付款日期提醒");
            tv1_12_n_3.setText(""+mContractInfo.getStatus());//付款提醒日期
            tv_digest.setText("发票类型");
            tv4_1.setText(""+mContractInfo.getInvoiceName());//发票类型
            // The tax-rate, invoice, implementation department and implementation leader rows are
            // made visible for these subject names; other layouts leave them as the XML defines.
            shuilv.setVisibility(View.VISIBLE);
            jianshu.setVisibility(View.VISIBLE);
            fapiao.setVisibility(View.VISIBLE);
            bumen.setVisibility(View.VISIBLE);
            shishiren.setVisibility(View.VISIBLE);
            shuilv1.setText("税率");
            // The rate string gets a percent sign appended, so "13" shows as "13%".
            shuilv2.setText(mContractInfo.getTaxRate() + "%");//税率
            // jianshu was made visible just above and is hidden here, so it ends hidden even
            // though its texts are still filled.
            jianshu.setVisibility(View.GONE);
            jianshu1.setText("发票类型  ");
            // Both jianshu2 and fapiao2, below, are filled from getApproId.
            jianshu2.setText(""+mContractInfo.getApproId());//发票类型

            fapiao1.setText("合同内容简述");
            fapiao2.setText(""+mContractInfo.getApproId());//合同内容简述
            shishiren1.setText("我方实施部门");
            shishiren2.setText(""+mContractInfo.getImplementationOrgName());//我方实施部门
            bumen1.setText("我方实施负责人");
            bumen2.setText(""+mContractInfo.getImplementationUser());//我方实施负责人
    }

    /**
     * Service-contract variant: fills the same shared fields and ends by hiding the financing
     * block (ll1_4 and rongzi). The amount uses "" + double, so large values can appear in
     * exponent form.
     */
    private void showType2Data() {
        tv1_1.setText(mContractInfo.getContractName());//合同-服务类
        tv1_2.setText(mContractInfo.getOrgName());//签约组织-服务类
        tv1_3.setText(mContractInfo.getConstatus());//合同来源-服务类
        tv1_4.setText(""+mContractInfo.getContmoney());//合同金额-服务类
        tv1_9.setText(""+mContractInfo.getFirstContNo());//甲方合同号
        tv1_5.setText(""+mContractInfo.getSecContNo());//乙方合同号
        tv1_6_n.setText(""+mContractInfo.getFirstname());//甲方名称
        tv1_6.setText(""+mContractInfo.getFirstParty());//甲方签约人
        tv_totalmoney_n.setText(""+mContractInfo.getSecondname());//乙方名称
        tv_totalmoney.setText(""+mContractInfo.getSecondParty());//乙方签约人
        tv_totalmoney_n_3.setText(""+mContractInfo.getConsignnums());//签约份数
        tv_totalmoney_n_1.setText(""+mContractInfo.getExecuteState());//履行状态
        tv_totalmoney_n_2.setText(""+mContractInfo.getSubjName());//合同类型
        tv1_7.setText(""+mContractInfo.getConSTime());//生效日期
        tv_main.setText(""+mContractInfo.getConETime());//到期日
        tv1_8.setText(""+mContractInfo.getFincost());//融资成本
        tv1_10.setText(""+mContractInfo.getFinancetime());//融资期限
        tv1_11.setText(""+mContractInfo.getExpirydate());//到期日提醒
        tv1_12_n_1.setText(""+mContractInfo.getFinancefee());//融资手续费
        tv1_12_n_3.setText(""+mContractInfo.getUsey());//使用费(一次性)
        tv4_1.setText(""+mContractInfo.getState());//合同状态
        tv_other4.setText(""+mContractInfo.getContent());//合同主要内容简述
        //隐藏融资
        ll1_4.setVisibility(View.GONE);
        // rongzi holds the financing fields, so this variant shows none of them.
        rongzi.setVisibility(View.GONE);
    }

    /**
     * Variant that shows the payment method in tv1_4 instead of the amount and renames
     * tv_loan_org's caption to match.
     */
    private void showType3Data() {
        tv1_1.setText(mContractInfo.getContractName());//合同名称
        tv1_2.setText(mContractInfo.getOrgName());//签约组织
        tv1_3.setText(mContractInfo.getConstatus());//合同来源
        tv1_4.setText("" + mContractInfo.getPaytype());//付款方式
        tv1_9.setText(""+mContractInfo.getFirstContNo());//甲方合同号
        tv1_5.setText(""+mContractInfo.getSecContNo());//乙方合同号
        tv1_6_n.setText(""+mContractInfo.getFirstname());//甲方名称
        tv1_6.setText(""+mContractInfo.getFirstParty());//甲方签约人
        tv_totalmoney_n.setText(""+mContractInfo.getSecondname());//乙方名称
        tv_totalmoney.setText(""+mContractInfo.getSecondParty());//乙方签约人
        tv_totalmoney_n_3.setText(""+mContractInfo.getConsignnums());//签约份数
        tv_totalmoney_n_1.setText(""+mContractInfo.getExecuteState());//履行状态
        tv_totalmoney_n_2.setText(""+mContractInfo.getSubjName());//合同类型
        tv1_7.setText(""+mContractInfo.getConSTime());//生效日期
        tv_main.setText(""+mContractInfo.getConETime());//到期日
        tv1_8.setText(""+mContractInfo.getFincost());//融资成本
        tv1_10.setText(""+mContractInfo.getFinancetime());//融资期限
        tv1_11.setText(""+mContractInfo.getExpirydate());//到期日提醒
        tv1_12_n_1.setText(""+mContractInfo.getFinancefee());//融资手续费
        tv1_12_n_3.setText(""+mContractInfo.getUsey());//使用费(一次性)
        tv4_1.setText(""+mContractInfo.getState());//合同状态
        tv_other4.setText(""+mContractInfo.getContent());//合同主要内容简述
        // Only the caption changes here; the value under it is the payment method set in tv1_4
        // above.
        tv_loan_org.setText("付款方式");
        //隐藏融资
        rongzi.setVisibility(View.GONE);
    }

    /**
     * Must run once per screen: it appends rows, attachment links and the add-recipient tile, so a
     * second call would duplicate them. The type-specific fill depends on an exact match of
     * getSubjName; a subject outside the handled names leaves the fixed fields empty, and a null
     * subject throws into onSuccess's catch.
     */
    private void ShowData() {
        // These three header fields are set for every subject name, before the type-specific fill.
        tv_state.setText(mContractInfo.getAuditState());
        tv_file.setText("合同电子版");
        ll_totalmoney_n_2.setVisibility(View.GONE);
        tv_up.setText(mContractInfo.getFileStyle());
        // equals is case- and whitespace-sensitive, so the server text must match these literals
        // exactly.
        if(mContractInfo.getSubjName().equals("买车合同")){
            showType1Data();
            tvtype.setText("买车合同");
        } else if (mContractInfo.getSubjName().equals("仪器仪表采购合同")){
            showType1Data();
            tvtype.setText("仪器仪表采购合同");
        }
        else if (mContractInfo.getSubjName().equals("设备采购合同")){
            showType1Data();
            tvtype.setText("设备采购合同");
        }
        else if (mContractInfo.getSubjName().equals("其他采购合同")){
            showType1Data();
            tvtype.setText("其他采购合同");
        }
        else if (mContractInfo.getSubjName().equals("买车合同")){
            showType1Data();
            tvtype.setText("买车合同");
        }
        // Creation time and the special-matter text (AppStatus) go into the header summary for
        // every contract type.
        tv44_3.setText(mContractInfo.getCreateTim());//创建日期
        tv44_4.setText(mContractInfo.getAppStatus());//特殊事项

        // Both lists are always set by the detail success handler, possibly empty, so size() is
        // safe here.
        List<ContApplyInfoStep> stepList = mContractInfo.getStepList();
        List<ContractInfo.Fin> finList = mContractInfo.getFinList();
        int arr = stepList.size();
        int list = finList.size();

        // Financing rows are added before the approval history, so in ll2 they always come first.
        for(int i = 0; i < list; i ++){
            ContractInfo.Fin bean = finList.get(i);
            // Each financing party gets its own inflated row, so the local tv1 and ll1 refer to
            // that row's views, not to the activity fields.
            View rootView = (View) LayoutInflater.from(CapitalProcessActivity.this).inflate(R.layout.finace_item_layout, null);
            final LinearLayout ll1 = (LinearLayout) rootView.findViewById(R.id.ll1);
            TextView tv_history = (TextView) rootView.findViewById(R.id.tv_history_title);
            final TextView tv1 = (TextView) rootView.findViewById(R.id.tv11);
            TextView tv1_0 = (TextView) rootView.findViewById(R.id.tv0);
            TextView tv1_1  = (TextView) rootView.findViewById(R.id.tv1);
            TextView tv1_2 = (TextView) rootView.findViewById(R.id.tv2);
            // Numbered from 1, so the first party is titled "融资方1".
            tv_history.setText("融资方" + (i + 1));
            tv1_0.setText(""+bean.getFinanceside());//融资方
            tv1_1.setText(""+bean.getFinmoney());//融资金额
            tv1_2.setText(""+bean.getBailname());
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ll1.getVisibility() == View.VISIBLE){
                        ll1.setVisibility(View.GONE);
                        tv1.setText("展开");
                    }else{
                        ll1.setVisibility(View.VISIBLE);
                        tv1.setText("收起");
                    }
                }
            });
            ll2.addView(rootView);
        }
        // One history row per step in server order; the step's state, date, organisation, approver
        // and opinion fill its five fields.
        for (int i = 0; i < arr; i++) {
            ContApplyInfoStep bean = stepList.get(i);
            View rootView = (View) LayoutInflater.from(CapitalProcessActivity.this).inflate(R.layout.item_approval_history, null);
            final TextView tv1 = (TextView) rootView.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) rootView.findViewById(R.id.ll1);
            TextView tv_history = (TextView) rootView.findViewById(R.id.tv_history_title);
            TextView tv1_1  = (TextView) rootView.findViewById(R.id.tv1_1);
            TextView tv1_2 = (TextView) rootView.findViewById(R.id.tv1_2);
            TextView tv1_3 = (TextView) rootView.findViewById(R.id.tv1_3);
            TextView tv1_4 = (TextView) rootView.findViewById(R.id.tv1_4);
            TextView tv1_5 = (TextView) rootView.findViewById(R.id.tv1_5);
            tv_history.setText("审批历史" + (i + 1));
            tv1_1.setText(""+bean.getOutLayState());
            //审批时间，解析失败时置空
            try {
                // Parsing then formatting with the same pattern keeps only the date part: a value
                // with a time after the date, in "yyyy-MM-dd HH:mm:ss" form, is cut to
                // "yyyy-MM-dd" because parse stops where the pattern ends. A null or unparseable
                // value lands in the catch and shows blank.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                String f1 = bean.getStepDate();
                String s1 = sdf1.format(sdf1.parse(f1));
                    tv1_2.setText(""+s1);
            } catch (Exception e){
                tv1_2.setText("");
            }
            tv1_3.setText(""+bean.getOutYOrgName());
            tv1_4.setText(""+bean.getOutLayName());
            tv1_5.setText(""+bean.getOutLayContent());
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ll1.getVisibility() == View.VISIBLE){
                        ll1.setVisibility(View.GONE);
                        tv1.setText("展开");
                    }else{
                        ll1.setVisibility(View.VISIBLE);
                        tv1.setText("收起");
                    }
                }
            });
            ll2.addView(rootView);
        }
        //抄送历史
        List<CcBean> ccList = mContractInfo.getCcList();
        // ccList is null when the response had no "ccvlist", and then no copy-history rows are
        // built.
        if(ccList != null){
            int length = ccList.size();
            for (int i = 0; i < length; i++) {
                CcBean ccBean = ccList.get(i);
                View rootView = (View) LayoutInflater.from(CapitalProcessActivity.this).inflate(R.layout.item_cc_history, null);
                final TextView tv1 = (TextView) rootView.findViewById(R.id.tv1);
                final LinearLayout ll1 = (LinearLayout) rootView.findViewById(R.id.ll1);
                TextView tv_history = (TextView) rootView.findViewById(R.id.tv_history_title);
                TextView tv1_1= (TextView) rootView.findViewById(R.id.tv1_1);
                TextView tv1_2 = (TextView) rootView.findViewById(R.id.tv1_2);
                tv_history.setText("抄送历史" + (i + 1));
                tv1_1.setText(""+ccBean.getStaffname());
                tv1_2.setText(""+ccBean.getSuggestion());
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ll1.getVisibility() == View.VISIBLE){
                            ll1.setVisibility(View.GONE);
                            tv1.setText("展开");
                        }else{
                            ll1.setVisibility(View.VISIBLE);
                            tv1.setText("收起");
                        }
                    }
                });
                ll3.addView(rootView);
            }
        }

        // Both lists come from the detail success handler with equal length, so index k reads the
        // matching path for the name clicked.
        final List<String> fileNames = mContractInfo.getFileNames();
        final List<String> filePaths = mContractInfo.getFilePaths();
        int length = fileNames.size();
        for (int i = 0; i < length; i++) {
            // A plain TextView in link colour represents each attachment; its text is the name
            // later used as the local file name.
            final TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(""+fileNames.get(i));
            LogDog.i("附件地址=https://server.example//OilappflyinfoController/downFile?"+fileNames.get(i));
            textView.setTextColor(Color.rgb(0, 169, 228));
            // k copies i into an effectively final local so the click listener can pick the
            // matching path.
            final int k=i;
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The visible name becomes the file name inside fileDir. A name that would
                    // resolve outside that folder yields null, and the click only shows a toast
                    // without making a request.
                    String target = resolveDownloadPath(((TextView) v).getText().toString());
                    if (target == null) {
                        AbToastUtil.showToast(getApplicationContext(),"下载异常");
                        return;
                    }
                    // The dialog is shown with the activity context and stays up until the
                    // download callback closes it.
                    showProgressDialog(CapitalProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    // The server receives the stored path, not the display name, as the "filePath"
                    // form field.
                    params.addBodyParameter(new BasicNameValuePair("filePath", filePaths.get(k)));
                    // The POST response is saved to the resolved target path. On success the saved
                    // file is handed to CallOtherOpeanFile; an error while opening it is only
                    // logged.
                    httpUtils.download(HttpRequest.HttpMethod.POST, "https://server.example//AndroidClientInterface/downFile?", target, params, new RequestCallBack<File>() {

                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                                    try {
                                        callOtherOpeanFile.openFile(getApplicationContext(),responseInfo.result);
                                    }catch (Exception e){
                                        LogDog.e(" 其它信息 打开附件列表" +
                                                ""+e.getLocalizedMessage());
                                    }
                                }

                                // A failed download closes the dialog, logs both the message and
                                // the exception, and shows the "下载异常" toast.
                                @Override
                                public void onFailure(HttpException e, String s) {
                                    cancelProgressDialog();
                                    LogDog.e(s);
                                    LogDog.e(e);
                                    AbToastUtil.showToast(getApplicationContext(),"下载异常");
                                }
                            });
                }
            });
            // Links are appended in list order under any already present.
            llFIle.addView(textView);
        }

        // Only the pending mode (isProcess true) exposes the opinion area and the submit button;
        // viewing an approved contract hides both.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }

        // linearlayout加载抄送人
        loadUnSpecifiedLinear();
    }

    /**
     * 附件在下载目录中的保存路径，不在下载目录内时返回null
     */
    private String resolveDownloadPath(String name) {
        // Both paths are made canonical so that ".." parts and symbolic links are resolved before
        // the comparison. Example: "a.pdf" gives fileDir/a.pdf and is accepted; "../x" resolves
        // outside fileDir and returns null.
        try {
            File base = new File(fileDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            // The separator is appended to the base so that a name resolving to fileDir itself,
            // such as ".", or to a sibling folder whose name merely starts the same way, does not
            // pass.
            if (target.getPath().startsWith(base.getPath() + File.separator)) {
                return target.getPath();
            }
        } catch (IOException e) {
            LogDog.e("附件路径" + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Joins the five organisation levels with "->" and shows the result in tv1_2, stopping at the
     * first empty level.
     */
    private void setOrgNamne() {
        List<String> orgNameList = new ArrayList<>();
        orgNameList.add(mContractInfo.getOneOrgName());
        orgNameList.add(mContractInfo.getTwoOrgName());
        orgNameList.add(mContractInfo.getThreeOrgName());
        orgNameList.add(mContractInfo.getFourOrgName());
        orgNameList.add(mContractInfo.getFiveOrgName());
        tv1_2.setText(deleteStrBuffer(orgNameList));

    }

    /**
     * Appends each non-empty name followed by "->" and stops at the first empty one, then strips
     * the last two characters. Example: ["总部", "分公司", "", …] builds "总部->分公司->" and returns
     * "总部->分公司". An empty list returns a single space.
     */
    private String deleteStrBuffer(List<String> orgNameList) {
        StringBuffer sb = new StringBuffer();
        if (orgNameList.size() == 0) {
            return " ";
        }
        for (int i = 0, length = orgNameList.size(); i < length; i++) {
            if (TextUtils.isEmpty(orgNameList.get(i))) {
                // Deleting at length-2 removes "-", after which ">" is the last character and the
                // next call removes it.
                sb.deleteCharAt(sb.length() - 2);
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
            sb.append(orgNameList.get(i));
            sb.append("->");
        }
        sb.deleteCharAt(sb.length() - 2);
        sb.deleteCharAt(sb.length() - 1);
        LogDog.i("组织:" + sb);
        return sb.toString();
    }


    /**
     * 线性布局中显示添加抄送人按钮
     */
    private void loadUnSpecifiedLinear(){

        // Builds the "add recipient" tile (circle image plus the "添加" label) as the last child of
        // llCC; loadSpecifiedLinear2 inserts chosen people just before it. Only the two views
        // added below are shown.
        LinearLayout linearLayout = new LinearLayout(CapitalProcessActivity.this);
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The circle is 60dp square converted to pixels, while the margins set below are raw pixel
        // values.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(CapitalProcessActivity.this, 60), DensityUtil.dip2px(CapitalProcessActivity.this,60));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutP.setMargins(15, 0, 15, 0);
        tvparams.setMargins(15, 5, 15, 45);
        linearLayout.setLayoutParams(layoutP);
        arrowParams.setMargins(0, 0, 0, DensityUtil.dip2px(CapitalProcessActivity.this,17));
        TextView tvPerson = new TextView(CapitalProcessActivity.this);
        tvPerson.setTextColor(Color.WHITE);
        tvPerson.setTextSize(16);
        tvPerson.setSingleLine(true);
        tvPerson.setBackground(getResources().getDrawable(R.drawable.approval_add));
        tvPerson.setGravity(Gravity.CENTER);
        tvPerson.setLayoutParams(contentParams);
        TextView tvHint = new TextView(CapitalProcessActivity.this);
        tvHint.setTextColor(Color.BLACK);
        tvHint.setSingleLine(true);
        tvHint.setTextSize(12);
        tvHint.setText("添加");
        tvHint.setLayoutParams(tvparams);
        TextView tvRole = new TextView(CapitalProcessActivity.this);
        tvRole.setTextColor(Color.BLACK);
        tvRole.setSingleLine(true);
        tvRole.setTextSize(12);
        tvRole.setVisibility(View.GONE);
        tvRole.setLayoutParams(tvparams);
        TextView tvArrow = new TextView(CapitalProcessActivity.this);
        tvArrow.setLayoutParams(arrowParams);
        tvArrow.setBackground(drawable);
        linearLayout.addView(tvPerson);
        linearLayout.addView(tvHint);
        llCC.addView(linearLayout);
        // Tapping the tile opens CopyListActivity with the "chaoSong" extra; onActivityResult
        // receives the selection under request code 2.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CapitalProcessActivity.this,CopyListActivity.class);
                intent.putExtra("chaoSong","chaoSong");
                startActivityForResult(intent,2);
            }
        });
    }

    /**
     * 将已选择的抄送人添加到linearlayout中
     */
    private void loadSpecifiedLinear2(String name){
        // Builds one tile per chosen recipient: a circle showing a short form of the name and a
        // label with the full name. Tapping a tile removes it and the matching entry from both
        // parallel lists.
        LinearLayout linearLayout = new LinearLayout(CapitalProcessActivity.this);
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(CapitalProcessActivity.this, 60), DensityUtil.dip2px(CapitalProcessActivity.this,60));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutP.setMargins(15, 0, 15, 0);
        tvparams.setMargins(15, 5, 15, 45);
        linearLayout.setLayoutParams(layoutP);
        arrowParams.setMargins(0, 0, 0, DensityUtil.dip2px(CapitalProcessActivity.this,17));
        TextView tvPerson = new TextView(CapitalProcessActivity.this);
        tvPerson.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        tvPerson.setTextColor(Color.WHITE);
        tvPerson.setTextSize(16);
        tvPerson.setGravity(Gravity.CENTER);
        tvPerson.setSingleLine(true);
        tvPerson.setLayoutParams(contentParams);
        // subString shortens names of three or more characters to their last two for the circle.
        tvPerson.setText(subString(name));
        TextView tvRole = new TextView(CapitalProcessActivity.this);
        tvRole.setTextColor(Color.rgb(116,193,231));
        tvRole.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tvRole.setPadding(5, 5, 5, 5);
        tvRole.setSingleLine(true);
        tvRole.setTextSize(12);
        tvRole.setText(name);
        tvRole.setLayoutParams(tvparams);
        tvRole.setVisibility(View.GONE);
        TextView tvHint = new TextView(CapitalProcessActivity.this);
        tvHint.setTextColor(Color.BLACK);
        tvHint.setSingleLine(true);
        tvHint.setTextSize(12);
        tvHint.setText(name);
        tvHint.setLayoutParams(tvparams);
        linearLayout.addView(tvPerson);
        // Child 0 is the circle and child 1 is the full-name label; the click handler below reads
        // child 1.
        linearLayout.addView(tvHint);
        //将linearLayout插入到添加抄送人上面
        llCC.addView(linearLayout,llCC.getChildCount()-1);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is detached first; the name is then read from the detached tile, which
                // still holds its children.
                llCC.removeView(linearLayout);
                String name = ((TextView) linearLayout.getChildAt(1)).getText().toString().trim();

                int position = 0;
                // The loop is bounded by the account list but indexes the name list, which relies
                // on both lists staying the same length. With duplicate names, the last matching
                // index is kept.
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (name.equals(mCCNameList.get(i))) {
                        position = i;
                    }
                }

                // The same index is removed from both lists so that names and accounts stay
                // paired.
                mCCAccountList.remove(position);
                mCCNameList.remove(position);
            }
        });
    }

    /**
     * Names of three or more characters return their last two characters; shorter ones come back
     * unchanged. Example: a three-character name becomes its final two characters, while a
     * two-character name is shown whole.
     */
    private String subString(String name){
        int len = name.length();
        if(name != null && name.length() >= 3){
            return name.substring(len - 2);
        }
        return name;
    }



    /**
     * 选择抄送人
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with a returned Intent is handled; resultCode is not checked.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 2 && data != null){
            try {
                String name = data.getStringExtra("name");
                String userName = data.getStringExtra("account");
                // Both extras are comma-separated lists paired by position: name i belongs to
                // account i.
                String[] split = name.split(",");
                String[] split1 = userName.split(",");
                int flag = 0;
                for (int i = 0; i < split1.length; i++) {
                    // Duplicates are detected by account, not by name. Example: with ["a1"]
                    // already held, accounts "a1,a2" and names "N1,N2" add only a2/N2, build one
                    // tile and count one duplicate.
                    if (!mCCAccountList.contains(split1[i])) {
                        mCCAccountList.add(split1[i]);
                        mCCNameList.add(split[i]);
                        loadSpecifiedLinear2(split[i]);
                    } else {
                        flag++;
                    }
                }
                // A single toast covers any number of filtered duplicates.
                if(flag > 0){

                    AbToastUtil.showToast(this,"已过滤重复的抄送人");
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     *
     * @param v
     */
    public void backClick(View v){
        // Closes the screen without submitting anything.
        finish();
    }

    /**
     * The label text is the state: "展开" means collapsed and expands ll1; any other text collapses
     * it.
     */
    public void tv1Click(View view){
        if(tv1.getText().toString().equals("展开")){
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        }else{
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle for the ll4 section, driven by tv4's label.
     */
    public void tv4Click(View view){
        if(tv4.getText().toString().equals("展开")){
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        }else{
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }

    /**
     * 校验并确认提交审批结果
     * @param view
     */
    public void processClick(View view){
        // Requires one of the two choices; since initCk keeps them exclusive, at most one can be
        // checked.
        if(!ck1.isChecked()&&!ck2.isChecked()){
            AbToastUtil.showToast(getApplicationContext(),"请选择审批结果");
            return;
        }
        // A rejection needs an opinion. The check is against the exact empty string, so text made
        // only of spaces passes.
        if(ck2.isChecked()&&et.getText().toString().equals("")){
            AbToastUtil.showToast(getApplicationContext(),"不同意需要填写意见");
            return;
        }
        AbDialogUtil.showAlertDialog(this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                // Submission happens only after the user confirms; the negative button does
                // nothing.
                uploadInfo();
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    /**
     * 提交信息到服务器
     */
    private void uploadInfo() {
        // Uses the shared progress dialog, closed again by either response callback below.
        showProgressDialog(this,"正在加载",false);
        // The submitter's account, name and department come from the UserBean that Utils.readOAuth
        // returns.
        UserBean userBean=Utils.readOAuth(CapitalProcessActivity.this);
        AbHttpUtil instance=AbHttpUtil.getInstance(this);
        AbRequestParams params=new AbRequestParams();

        // The id comes from the server copy, mContractInfo, so this method must not run before
        // the detail request has succeeded.
        params.put("id",mContractInfo.getId());
        params.put("account",userBean.account);
        params.put("name",userBean.name);
        params.put("orgname",userBean.deptName);
        // processClick guarantees one box is checked, so the else branch always means ck2
        // (reject).
        if(ck1.isChecked()){
            LogDog.i("通过");
            params.put("state","审批通过");
        }else{
            LogDog.i("不通过");
            params.put("state","审批不通过");
        }
        // The opinion is sent with either choice and may be empty when approving.
        params.put("content",et.getText().toString());
        instance.post("https://server.example//AndroidClientInterface/zcConApprove?",params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // A transport failure closes the dialog and shows a toast; the screen stays open so
            // the user can retry.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("error="+error.getLocalizedMessage());
                LogDog.e("statusCode="+statusCode);
                LogDog.e("content="+content);
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    Log.e("2222222222",content);
                    // Success is judged by a substring test on the raw body, with no JSON parsing:
                    // any body containing "100000" closes the screen; anything else shows "提交异常"
                    // and keeps it open.
                    if(content.contains("100000")){
                        AbToastUtil.showToast(getApplicationContext(),"提交成功");
                        CapitalProcessActivity.this.finish();
                    }else{
                        AbToastUtil.showToast(getApplicationContext(),"提交异常");
                    }
                }catch (Exception e){
                    AbToastUtil.showToast(getApplicationContext(),"服务器返回数据异常");
                    LogDog.e("行政用车审批处理:"+e.getLocalizedMessage());

                }
            }
        });
    }

    /**
     * 请求查询组织名称
     *
     * @param account
     */
    private void getZuZhi(String account) {
        // Called from the detail success handler just after its dialog was dismissed, so this
        // builds and shows a new dialog that this request's own callbacks close.
        showProgressDialog(this, "正在加载", false);
        Utils.readOAuth(CapitalProcessActivity.this);
        AbHttpUtil instance = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // Looks up the creator's organisation and staff name by the contract's createAccount.
        params.put("account", account);
        instance.post("https://server.example/AndroidClientInterface/getNameByAccount?", params,
                new AbStringHttpResponseListener() {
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
                        LogDog.i("CapitalProcessActivity=" + content);
                        // Closes the shared dialog whether or not the parse below succeeds.
                        cancelProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Requires both "orgname" and "staffName"; if either is missing,
                            // tv44_1 and tv44_2 keep their previous text.
                            String orgname = jsonObject.getString("orgname");
                            String name = jsonObject.getString("staffName");
                            tv44_1.setText(orgname);//经办组织名称
                            tv44_2.setText(name);//经办人
                        } catch (JSONException e) {
                            // A parse error is only printed to the stack trace; no toast is shown.
                            e.printStackTrace();
                        }

                    }
                });
    }
}
