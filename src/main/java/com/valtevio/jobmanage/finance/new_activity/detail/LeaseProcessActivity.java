/*
 * Loads one lease contract from the server and fills the approval screen with it. It also lets a
 * user with a pending item approve or reject it and pick CC recipients. onCreate reads the
 * starting intent into mBean and isProcess, then posts mBean's id. The response is parsed into
 * mContractInfo, device rows are built during parsing, and ShowData then fills the fixed views and
 * adds the financing, approval-history, CC-history and attachment rows. A second request,
 * getZuZhi, fills the creator's organisation and name. uploadInfo sends the decision using fields
 * kept in mContractInfo, and the single mProgressDialog is shared by every request.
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
import com.valtevio.jobmanage.wage.DateUtil;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租赁合同审批、处理
 */
public class LeaseProcessActivity extends BaseActivity {
    /**
     * Each field marked with AbIocView is bound to the layout view with that id. Where a click
     * attribute is given, it names the public method of this class that handles taps on the view,
     * for example backClick for the back button.
     */
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(click = "backClick", id = R.id.back)
    Button btnBack;
    /**
     * huanri, daodate, jiexiri, edu and rongzichenben are caption views whose text showType1Data
     * replaces with payment-schedule captions. Their value views get the matching values:
     * tv1_12_n_3, tv1_10, tv1_11, tv1_12_n_1 and tv1_8 respectively.
     */
    @AbIocView(id = R.id.huanri)
    TextView huanri;
    @AbIocView(id = R.id.daodate)
    TextView daodate;
    @AbIocView(id = R.id.jiexiri)
    TextView jiexiri;
    @AbIocView(id = R.id.tv1_12_n_1)
    TextView tv1_12_n_1;
    @AbIocView(id = R.id.tv1_12_n_3)
    TextView tv1_12_n_3;
    @AbIocView(id = R.id.edu)
    TextView edu;
    @AbIocView(id = R.id.tv1_8)
    TextView tv1_8;
    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;
    @AbIocView(id = R.id.rongzichenben)
    TextView rongzichenben;
    /**
     * Tapping tv1 runs tv1Click, which shows or hides ll1 and switches tv1's label between expand
     * and collapse text.
     */
    @AbIocView(click = "tv1Click", id = R.id.tv1)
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
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;
    @AbIocView(id = R.id.tv1_5)
    TextView tv1_5;
    @AbIocView(id = R.id.tv1_6)
    TextView tv1_6;
    @AbIocView(id = R.id.tv1_7)
    TextView tv1_7;
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;
    @AbIocView(id = R.id.tv1_12)
    TextView tv1_12;
    @AbIocView(id = R.id.ll1_3)
    LinearLayout ll1_3;
    /**
     * Its visibility is decided in getOriginalData from the org name passed in the intent, before
     * any server data arrives.
     */
    @AbIocView(id = R.id.ll1_141)
    View ll1_141;
    @AbIocView(id = R.id.ll1_pay)
    LinearLayout ll1_pay;
    @AbIocView(id = R.id.tv1_141)
    TextView tv1_141;
    @AbIocView(id = R.id.tv1_14)
    TextView tv1_14;
    @AbIocView(id = R.id.tv1_6_n)
    TextView tv1_6_n;
    @AbIocView(id = R.id.tv_loan_org)
    TextView tv_loan_org;
    @AbIocView(id = R.id.tvtype)
    TextView tvtype;
    @AbIocView(id = R.id.tv_bin)
    TextView tv_bin;
    @AbIocView(id = R.id.tv_bin_code)
    TextView tv_bin_code;
    @AbIocView(id = R.id.tv_totalmoney)
    TextView tv_totalmoney;
    @AbIocView(id = R.id.tv_totalmoney_n)
    TextView tv_totalmoney_n;
    @AbIocView(id = R.id.tv_totalmoney_n_2)
    TextView tv_totalmoney_n_2;
    @AbIocView(id = R.id.tv_totalmoney_n_3)
    TextView tv_totalmoney_n_3;
    @AbIocView(id = R.id.tv_totalmoney_n_1)
    TextView tv_totalmoney_n_1;

    /**
     * Receives the response's hisNode value, rendered as HTML, as soon as that key is parsed.
     */
    @AbIocView(id = R.id.tv1_0)
    TextView tv1_0;
    @AbIocView(id = R.id.tv2_3)
    TextView tv2_3;

    @AbIocView(id = R.id.ll1_4)
    LinearLayout ll1_4;
    @AbIocView(id = R.id.rongzi)
    LinearLayout rongzi;

    /**
     * Container for one expandable row per entry of the response's device array; the rows are
     * added while the response is being parsed, not in ShowData.
     */
    @AbIocView(id = R.id.rongziliebiao)
    LinearLayout rongziliebiao;

    /**
     * ShowData appends the financing-party rows here first and then the approval-history rows, so
     * both kinds share this container in that order.
     */
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;
    /**
     * ShowData adds one expandable row per CC history entry here, only when the response carried a
     * CC list.
     */
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    /**
     * Holds one tappable blue text per attachment name; a tap downloads that attachment and opens
     * it.
     */
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    @AbIocView(id = R.id.tv_file)
    TextView tv_file;
    @AbIocView(id = R.id.tv_other4)
    TextView tv_other4;
    @AbIocView(id = R.id.tv_pay)
    TextView tv_pay;

    @AbIocView(id = R.id.tv44_1)
    TextView tv44_1;
    @AbIocView(id = R.id.tv44_2)
    TextView tv44_2;
    @AbIocView(id = R.id.tv44_3)
    TextView tv44_3;
    @AbIocView(id = R.id.tv44_4)
    TextView tv44_4;

    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    /**
     * Tapping tv4 runs tv4Click, which shows or hides ll4 in the same way tv1 controls ll1.
     */
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    @AbIocView(id = R.id.tv_digest)
    TextView tv_digest;
    @AbIocView(id = R.id.ll4_1)
    LinearLayout ll4_1;

    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;
    @AbIocView(id = R.id.tv_main)
    TextView tv_main;

    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    /**
     * ck1 means approve and ck2 means reject; initCk makes them exclusive, and uploadInfo sends an
     * approval only when ck1 is checked.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    /**
     * The opinion text is sent as adcontent; processClick insists on it only when ck2 is checked.
     */
    @AbIocView(id = R.id.et)
    EditText et;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;

    /**
     * ShowData shows this button and llProcess only when isProcess is true; its tap handler is
     * processClick.
     */
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;

    /**
     * Set by ShowData to the contract's auditState string.
     */
    @AbIocView(id = R.id.tv_state)
    TextView tv_state;
    @AbIocView(id = R.id.tv_up)
    TextView tv_up;
    /**
     * Bound to the same view id as tv_main, so both fields refer to the view that showType1Data
     * fills with the contract end date.
     */
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;

    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;

    @AbIocView(id = R.id.ll_totalmoney_n_2)
    LinearLayout ll_totalmoney_n_2;

    /**
     * shuilv, jianshu, fapiao, bumen, shishiren and weikuang are row groups. showType1Data makes
     * each LinearLayout visible, writes the caption into its view ending in 1 and the value into
     * its view ending in 2.
     */
    @AbIocView(id = R.id.shuilv)
    LinearLayout shuilv;
    @AbIocView(id = R.id.shuilv1)
    TextView shuilv1;
    @AbIocView(id = R.id.shuilv2)
    TextView shuilv2;

    /**
     * yuezu and shoufu are made visible by ShowData, which puts the monthly rent in yuezu2 and the
     * first payment in shoufu2.
     */
    @AbIocView(id = R.id.yuezu)
    LinearLayout yuezu;
    @AbIocView(id = R.id.yuezu2)
    TextView yuezu2;
    @AbIocView(id = R.id.shoufu)
    LinearLayout shoufu;
    @AbIocView(id = R.id.shoufu2)
    TextView shoufu2;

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

    @AbIocView(id = R.id.bumen)
    LinearLayout bumen;
    @AbIocView(id = R.id.bumen1)
    TextView bumen1;
    @AbIocView(id = R.id.bumen2)
    TextView bumen2;

    @AbIocView(id = R.id.shishiren)
    LinearLayout shishiren;
    @AbIocView(id = R.id.shishiren1)
    TextView shishiren1;
    @AbIocView(id = R.id.shishiren2)
    TextView shishiren2;

    @AbIocView(id = R.id.weikuang)
    LinearLayout weikuang;
    @AbIocView(id = R.id.weikuang1)
    TextView weikuang1;
    @AbIocView(id = R.id.weikuang2)
    TextView weikuang2;

    /**
     * CC tiles live in llCC. The add tile from loadUnSpecifiedLinear sits last, and each chosen
     * person's tile is inserted just before it. rlCC is shown or hidden by the ck1 listener in
     * initCk.
     */
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    private List<WriteOff> writeOffList = new ArrayList<>();

    /**
     * Read from the isProcess intent extra, defaulting to false; it chooses the title text and
     * whether the processing controls are shown.
     */
    private boolean isProcess = false;// true 待审批  false 已审批

    /**
     * Parallel lists: index i of each holds the same CC person's name and account.
     * onActivityResult appends to both together, and a tile tap removes from both at one index so
     * they stay aligned.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    @AbIocView(id = R.id.ll_invoice)
    LinearLayout otherLinearLayout;
    private LinearLayout jobLinearLayout;
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    private LinearLayout invoiceLinearLayout;
    private ReimbursePayBean mPayBean;
    private SendOrderInfo mSendOrderInfo;
    /**
     * One dialog is shared by detail loading, the creator lookup, submission and attachment
     * download. showProgressDialog reuses it while it exists, and cancelProgressDialog dismisses
     * it and clears the field.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Comes from the intent's info extra; only its id, for the detail request, and its org name,
     * for ll1_141, are read.
     */
    private ContractInfo mBean;
    /**
     * Null until the detail response has been parsed; ShowData, the show-type methods, setOrgNamne
     * and uploadInfo all read from it.
     */
    private ContractInfo mContractInfo;

    /**
     * ll_bin and ll_bin_code are made visible by ShowData and display party C's name and number.
     */
    @AbIocView(id = R.id.ll_bin)
    LinearLayout ll_bin;

    @AbIocView(id = R.id.ll_up)
    LinearLayout ll_up;
    @AbIocView(id = R.id.ll_bin_code)
    LinearLayout ll_bin_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局

        setAbContentView(R.layout.activity_lease_process);

        // getOriginalData has to run first because getDetailsInfo posts mBean's id, which only
        // exists once the intent has been read.
        getOriginalData();
        getDetailsInfo(mBean);
        // With false, every branch of the ck1 listener leaves rlCC hidden.
        initCk(false);
    }

    /**
     * Makes ck1 and ck2 act like a two-choice group where checking one unchecks the other; both
     * can still end up unchecked, which processClick rejects. isAttendanceCcdyz decides whether
     * checking ck1 reveals rlCC.
     */
    private void initCk(final boolean isAttendanceCcdyz) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Unchecking ck2 calls ck2's own listener with false, which does nothing, so
                    // the two listeners do not keep calling each other.
                    ck2.setChecked(false);
                    if (isAttendanceCcdyz) {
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
                    // Checking reject always hides the CC area, whatever isAttendanceCcdyz is.
                    ck1.setChecked(false);
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads what the caller put in the intent. It sets the title from isProcess and shows ll1_141
     * only for contracts whose org name contains the 外协 text.
     */
    private void getOriginalData() {
        Intent intent = getIntent();
        isProcess = intent.getBooleanExtra("isProcess", false);

        if (isProcess) {
            tvTitle.setText("待审批");
        } else {
            tvTitle.setText("已审批");
        }

        Bundle bundle = intent.getExtras();
        // The intent must carry extras with a ContractInfo under info whose org name is not null;
        // otherwise the bundle read or the contains call below throws.
        mBean = (ContractInfo) bundle
                .getSerializable("info");
        if (mBean.getOrgName().contains("外协")) {
            ll1_141.setVisibility(View.VISIBLE);
        } else {
            ll1_141.setVisibility(View.GONE);
        }

    }


    /**
     * The first call creates the dialog with the given context, and later calls reuse it.
     * Cancelability and message are reset on every call, so the last caller's settings win.
     */
    private void showProgressDialog(Context mContext, String msg, boolean isCanCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(isCanCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCanCancel);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }


    /**
     * Clearing the field after dismissing makes the next showProgressDialog build a new dialog
     * rather than re-show the dismissed one.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * 得到申报信息
     *
     * @param bean
     */
    private void getDetailsInfo(final ContractInfo bean) {
        // The loading dialog cannot be cancelled; only onSuccess or onFailure below dismisses it.
        showProgressDialog(this, "正在加载", false);
        Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The request is keyed by mBean's id from the intent, so getOriginalData must already have
        // run.
        params.put("id", String.valueOf(mBean.getId()));
        LogDog.i("id=" + mBean.getId());
        // Logs every request parameter as name=value.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }
        // Posts the id to getRetCon. The JSON reply carries retContract, hisNode and optional
        // lists (retContApplyInfoStep, fin, ccvlist, array), which are parsed below.
        mAbHttpUtil.post("https://server.example//AndroidClientInterface/getRetCon?", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }


                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogDog.i("LeaseProcessActivity=" + content);
                        // The dialog is dismissed before parsing, so a parse failure below still
                        // leaves no dialog on screen.
                        cancelProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            // retContract is required; if it is missing, getJSONObject throws
                            // JSONException and the catch below shows the data-error toast.
                            JSONObject contractJSON = jsonObject
                                    .getJSONObject("retContract");
                            mContractInfo = new ContractInfo();
                            // hisNode is a top-level key, not part of retContract. It is shown at
                            // once, so tv1_0 stays filled even if a later key fails to parse.
                            String hisNode = jsonObject.getString("hisNode");
                            mContractInfo.setHisNode(hisNode);
                            tv1_0.setText(Html.fromHtml(mContractInfo.getHisNode()));
                            mContractInfo.setId(contractJSON.getInt("id"));
                            mContractInfo.setContractName(contractJSON.getString("contractName"));
                            mContractInfo.setOrgName(contractJSON.getString("orgName"));
                            // The integer type chooses the contract-type caption in ShowData.
                            mContractInfo.setType(contractJSON.getInt("type"));

                            // Keys read with getString, getInt or getDouble are required: a
                            // missing one throws, and the parse is abandoned into the catch block.
                            mContractInfo.setFirstContNo(contractJSON.getString("firstContNo"));
                            mContractInfo.setFirstname(contractJSON.getString("firstName"));
                            mContractInfo.setSecContNo(contractJSON.getString("secContNo"));
                            mContractInfo.setSecondname(contractJSON.getString("secondName"));
                            mContractInfo.setConsignnums(contractJSON.getInt("conSignNums"));
                            mContractInfo.setContmoney(contractJSON.getDouble("contMoney"));
                            mContractInfo.setMonthRent(contractJSON.getDouble("monthRent"));
                            mContractInfo.setFirstMoney(contractJSON.getDouble("firstMoney"));
                            mContractInfo.setAuditState(contractJSON.getString("auditState"));
                            // Keys guarded by has are optional; when absent, the matching
                            // ContractInfo property keeps whatever value a new ContractInfo starts
                            // with.
                            if (contractJSON.has("partyC")) {
                                mContractInfo.setPartyC(contractJSON.getString("partyC"));
                            }
                            if (contractJSON.has("partyCnum")) {
                                mContractInfo.setPartyCnum(contractJSON.getString("partyCnum"));
                            }
                            if (contractJSON.has("fileStyle")) {
                                mContractInfo.setFileStyle(contractJSON.getString("fileStyle"));
                            }

                            if (contractJSON.has("financefee")) {
                                // Decimal fields are read as double and narrowed to float for the
                                // ContractInfo setters.
                                mContractInfo.setFinancefee((float) contractJSON.getDouble("financefee"));
                            }
                            if (contractJSON.has("fincost")) {
                                mContractInfo.setFincost((float) contractJSON.getDouble("fincost"));
                            }
                            if (contractJSON.has("financetime")) {
                                mContractInfo.setFinancetime( contractJSON.getString("financetime"));
                            }
                            if (contractJSON.has("expirydate")) {
                                mContractInfo.setExpirydate(contractJSON.getString("expirydate"));
                            }
                            if (contractJSON.has("usey")) {
                                mContractInfo.setUsey(contractJSON.getString("usey"));
                            }
                            if (contractJSON.has("hktime")) {
                                mContractInfo.setHktime(contractJSON.getString("hktime"));
                            }
                            if (contractJSON.has("state")) {
                                mContractInfo.setState(contractJSON.getString("state"));
                            }


                            mContractInfo.setFirstParty(contractJSON.getString("firstParty"));
                            mContractInfo.setSecondParty(contractJSON.getString("secondParty"));


                            // Formatter used only to show device start times with seconds.
                            SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // conStime and conEtime are millisecond timestamp strings. stampToDate
                            // turns them into Date objects, which are then reduced to a day-only
                            // string for display.
                            Date date2 = stampToDate(contractJSON.getString("conStime"));
                            Date date3 = stampToDate(contractJSON.getString("conEtime"));
                            String a = DateUtil.dateToStr("yyyy-MM-dd", date2);
                            String b = DateUtil.dateToStr("yyyy-MM-dd", date3);
                            LogDog.i("合同截止时间:" + b);
                            mContractInfo.setConSTime(a);
                            mContractInfo.setConETime(b);

                            mContractInfo.setExecuteState(contractJSON.getString("conState"));
                            mContractInfo.setImplementationOrgName(contractJSON.getString("impleDept"));
                            mContractInfo.setImplementationUser(contractJSON.getString("implePerson"));

                            mContractInfo.setConCode(contractJSON.getString("conCode"));
                            mContractInfo.setNodeId(contractJSON.getInt("nodeId"));
                            // nextnodeid sits at the top level of the reply and is optional.
                            // Together with nodeId it is sent back unchanged by uploadInfo.
                            if (jsonObject.has("nextnodeid")) {
                                mContractInfo.setNextnodeid(jsonObject.getString("nextnodeid"));
                            }

                            if(contractJSON.has("specialmatter")) {
                                mContractInfo.setSpecialMatter(contractJSON.getString("specialmatter"));
                            }

                            if(contractJSON.has("outLayState")) {
                                mContractInfo.setAppStatus(contractJSON.getString("outLayState"));
                            }

                            // Org id, modification count, version and creating org id are kept
                            // only so that uploadInfo can send them back.
                            mContractInfo.setOrgId(contractJSON.getInt("orgId"));
                            mContractInfo.setModyTimes(contractJSON.getInt("modyTimes"));
                            mContractInfo.setVersion(contractJSON.getInt("version"));
                            mContractInfo.setCreateOrgId(contractJSON.getInt("createOrgId"));
                            // Several JSON keys map to differently named properties: byStages
                            // becomes DepositMoney, payMoney becomes PurchaseMoney, conDescript
                            // becomes ApproId, payState becomes Status and invoType becomes
                            // InvoiceName. showType1Data reads them by property name.
                            mContractInfo.setDepositMoney(contractJSON.getDouble("byStages"));
                            mContractInfo.setPurchaseMoney(contractJSON.getDouble("payMoney"));
                            mContractInfo.setPayCycle(contractJSON.getString("payCycle"));
                            mContractInfo.setPayTime("" + contractJSON.getString("payTime"));
                            mContractInfo.setContent(contractJSON.getString("content"));
                            mContractInfo.setApproId(contractJSON.getString("conDescript"));
                            mContractInfo.setTransferMoney(contractJSON.getString("transferMoney"));
                            mContractInfo.setStatus(contractJSON.getString("payState"));
                            mContractInfo.setInvoiceName(contractJSON.getString("invoType"));
                            mContractInfo.setTaxRate(contractJSON.getString("tax"));
                            if (contractJSON.has("loanlimit")) {
                                mContractInfo.setLoanlimit((float) contractJSON.getDouble("loanlimit"));
                            }

                            // create_tim is also a millisecond timestamp, shown as a day-only
                            // string in tv44_3.
                            Date date = stampToDate(contractJSON.getString("create_tim"));
                            String create_timStr = DateUtil.dateToStr("yyyy-MM-dd", date);
                            mContractInfo.setCreateTim(create_timStr);
                            mContractInfo.setCreateAccount(contractJSON.getString("createtor"));
                            // Starts a separate request for the creator's org and name. Its reply
                            // writes only tv44_1 and tv44_2, which ShowData never touches, so the
                            // two paths do not overwrite each other.
                            getZuZhi(contractJSON.getString("createtor"));
                            if (contractJSON.has("legalPersonType")) {
                                mContractInfo.setLegalPersonType(contractJSON.getString("legalPersonType"));
                            }

                            // Each approval step copies state, org, approver name, comment, node
                            // id and audit date. The list stays empty when the key is absent.
                            ArrayList<ContApplyInfoStep> stepList = new ArrayList<ContApplyInfoStep>();
                            if (jsonObject.has("retContApplyInfoStep")) {
                                JSONArray jSONArray = jsonObject.getJSONArray("retContApplyInfoStep");
                                int length = jSONArray.length();
                                for (int i = 0; i < length; i++) {
                                    ContApplyInfoStep bean = new ContApplyInfoStep();
                                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                                    bean.setOutLayState(jSONObject.getString("state"));
                                    bean.setOutYOrgName(jSONObject.getString("orgName"));
                                    bean.setOutLayName(jSONObject.getString("name"));
                                    bean.setOutLayContent(jSONObject.getString("content"));
                                    bean.setFlowNodeId(jSONObject.getInt("flowNodeId"));
                                    // The node name is filled from the same flowNodeId key that
                                    // supplies the numeric id just above.
                                    bean.setFlowNodeName(jSONObject.getString("flowNodeId"));
                                    bean.setStepDate(jSONObject.getString("auditDate"));
                                    stepList.add(bean);
                                }
                            }
                            // Each financing entry keeps its financing side, guarantor name and
                            // amount as strings.
                            ArrayList<ContractInfo.Fin> finList = new ArrayList<>();
                            if (jsonObject.has("fin")) {
                                JSONArray jSONArray = jsonObject.getJSONArray("fin");

                                int length = jSONArray.length();
                                for (int i = 0; i < length; i++) {
                                    ContractInfo.Fin bean = new ContractInfo.Fin();
                                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                                    bean.setFinanceside(jSONObject.getString("financeside"));
                                    bean.setBailname(jSONObject.getString("bailname"));
                                    bean.setFinmoney(jSONObject.getString("finmoney"));
                                    finList.add(bean);
                                }

                            }
                            // Both lists are always set, even when empty, so ShowData can take
                            // their sizes without a null check.
                            mContractInfo.setStepList(stepList);
                            mContractInfo.setFinList(finList);

                            ArrayList<CcBean> ccList = new ArrayList<>();
                            if (jsonObject.has("ccvlist")) {
                                JSONArray jSONArray = jsonObject.getJSONArray("ccvlist");

                                int length = jSONArray.length();
                                for (int i = 0; i < length; i++) {
                                    CcBean bean = new CcBean();
                                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                                    bean.setId(jSONObject.getLong("id"));
                                    bean.setStaffname(jSONObject.getString("staffname"));
                                    bean.setSuggestion(jSONObject.getString("suggestion"));
                                    ccList.add(bean);
                                }

                                // The CC list is set only when ccvlist is present; otherwise
                                // getCcList may stay null, which ShowData checks for.
                                mContractInfo.setCcList(ccList);
                            }

                            if (jsonObject.has("nameStr")) {
                                String nameStr = jsonObject.getString("nameStr");
                                // Skips both an empty value and the literal text null. Splitting
                                // on commas turns a,b into two names.
                                if (!"null".equals(nameStr) && !TextUtils.isEmpty(nameStr)) {
                                    List<String> filenma = Arrays.asList(nameStr.split(","));
                                    mContractInfo.setFileNames(filenma);
                                }

                            }

                            // Both branches below set file paths and file names together. The two
                            // lists therefore always have equal sizes: one entry when contAttach
                            // exists, none otherwise.
                            List<String> filenma = new ArrayList<>();
                            List<String> filepath = new ArrayList<>();
                            if (contractJSON.has("contAttach")) {
                                // When contAttach is present, attachName is required alongside it;
                                // a missing attachName aborts the parse.
                                String url = contractJSON.getString("contAttach");
                                String url_name = contractJSON.getString("attachName");
                                filepath.add(url);
                                filenma.add(url_name);
                                mContractInfo.setFilePaths(filepath);
                                mContractInfo.setFileNames(filenma);
                            } else {
                                mContractInfo.setFilePaths(filepath);
                                mContractInfo.setFileNames(filenma);
                            }

                            //设备信息
                            if (jsonObject.has("array")) {
                                JSONArray jSONArray = jsonObject.getJSONArray("array");

                                for (int i = 0; i < jSONArray.length(); i++) {
                                    // These local views shadow the activity fields of the same
                                    // names; they belong to the inflated device row.
                                    LayoutInflater inflater2 = LayoutInflater.from(LeaseProcessActivity.this);
                                    View linearLayout = inflater2.inflate(R.layout.shebeilayout2, null);
                                    final TextView toggle = (TextView) linearLayout.findViewById(R.id.tv1);
                                    final LinearLayout detail = (LinearLayout) linearLayout.findViewById(R.id.ll1);

                                    TextView tv_history_title = (TextView) linearLayout.findViewById(R.id.tv_history_title);

                                    TextView tv1_1 = (TextView) linearLayout.findViewById(R.id.tv1_1);
                                    TextView tv1_2 = (TextView) linearLayout.findViewById(R.id.tv1_2);
                                    TextView tv1_3 = (TextView) linearLayout.findViewById(R.id.tv1_3);
                                    TextView tv1_4 = (TextView) linearLayout.findViewById(R.id.tv1_4);
                                    TextView tv1_5 = (TextView) linearLayout.findViewById(R.id.tv1_5);
                                    TextView tv1_6 = (TextView) linearLayout.findViewById(R.id.tv1_6);
                                    TextView tv1_7 = (TextView) linearLayout.findViewById(R.id.tv1_7);
                                    TextView tv1_8 = (TextView) linearLayout.findViewById(R.id.tv1_8);
                                    TextView tv1_9 = (TextView) linearLayout.findViewById(R.id.tv1_9);
                                    TextView tv1_92 = (TextView) linearLayout.findViewById(R.id.tv1_92);
                                    TextView tv1_10 = (TextView) linearLayout.findViewById(R.id.tv1_10);
                                    TextView tv1_11 = (TextView) linearLayout.findViewById(R.id.tv1_11);
                                    TextView tv1_12 = (TextView) linearLayout.findViewById(R.id.tv1_12);
                                    TextView tv1_13 = (TextView) linearLayout.findViewById(R.id.tv1_13);
                                    TextView tv1_14 = (TextView) linearLayout.findViewById(R.id.tv1_14);
                                    TextView tv1_15 = (TextView) linearLayout.findViewById(R.id.tv1_15);

                                    // Device titles are numbered from one, so the first element is
                                    // shown as 设备1.
                                    tv_history_title.setText("设备" + (i + 1));
                                    JSONObject shebeimsg = jSONArray.getJSONObject(i);
                                    tv1_1.setText(shebeimsg.getString("device"));
                                    tv1_2.setText(shebeimsg.getString("model"));
                                    tv1_3.setText("" + shebeimsg.getString("nums"));
                                    tv1_4.setText(shebeimsg.getString("price"));
                                    tv1_5.setText(shebeimsg.getString("total"));
                                    tv1_6.setText(shebeimsg.getString("supplier"));
                                    tv1_7.setText(shebeimsg.getString("manufacturer"));
                                    tv1_8.setText(shebeimsg.getString("serialNumber"));
                                    // sdate is a millisecond timestamp, shown with the time of
                                    // day; dueTime below is shown as sent.
                                    tv1_9.setText(sft.format(stampToDate(shebeimsg.getString("sdate"))));
                                    tv1_92.setText(shebeimsg.getString("dueTime"));
                                    tv1_10.setText(shebeimsg.getString("address"));
                                    tv1_11.setText(shebeimsg.getString("surDeptName"));
                                    tv1_12.setText(shebeimsg.getString("deptName"));
                                    tv1_13.setText(shebeimsg.getString("linkMan"));
                                    tv1_14.setText(shebeimsg.getString("linkType"));
                                    tv1_15.setText(shebeimsg.getString("remark"));
                                    // Tapping the row's toggle flips its detail section: when
                                    // visible, it is hidden and the label becomes 展开; otherwise it
                                    // is shown and the label becomes 收起.
                                    toggle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (detail.getVisibility() == View.VISIBLE) {
                                                detail.setVisibility(View.GONE);
                                                toggle.setText("展开");
                                            } else {
                                                detail.setVisibility(View.VISIBLE);
                                                toggle.setText("收起");
                                            }
                                        }
                                    });
                                    rongziliebiao.addView(linearLayout);


                                }

                            }
                            // This runs only after every required key has parsed, so the screen is
                            // filled from mContractInfo in one pass.
                            ShowData();
                        } catch (Exception e) {
                            // Any failure, including a number-format error from stampToDate, ends
                            // up here. Device rows added before the failure stay on screen, but
                            // ShowData is not reached.
                            LogDog.e("服务器" + e);
                            LogDog.e("服务器" + e.getLocalizedMessage());
                            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // A transport failure only logs, dismisses the dialog and shows a
                        // connection toast; mContractInfo stays as it was.
                        LogDog.i("statusCode=" + statusCode);
                        LogDog.i("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(),
                                "无法连接服务器");

                    }

                    @Override
                    public void onFinish() {

                    }

                });

    }

    /**
     * 时间转换
     *
     * @param s 毫秒时间戳字符串
     * @return 对应的日期
     */
    public static Date stampToDate(String s) {
        // Treats s as decimal milliseconds since the epoch; for example "1000" gives a Date one
        // second after the epoch.
        Date res;
        String simpleDateFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(simpleDateFormat);
        // A non-numeric or null string makes the Long constructor throw NumberFormatException,
        // which callers in the detail parse catch.
        Long lt = new Long(s);
        res = new Date(lt);
        return res;
    }

    /**
     * Fills the common contract fields and then rewrites the financing-labelled rows as a payment
     * schedule. The later setText calls on tv1_8, tv1_10, tv1_11, tv1_12_n_1, tv1_12_n_3 and tv4_1
     * replace the values set earlier in this method.
     */
    private void showType1Data() {
        tv1_14.setText(mContractInfo.getSpecialMatter());

        tv1_1.setText(mContractInfo.getContractName());
        tv1_2.setText(mContractInfo.getOrgName());
        tv1_3.setText(mContractInfo.getConstatus());

        // The pattern always gives four decimal places and at least one integer digit: 12.5
        // becomes 12.5000, 0.3 becomes 0.3000, and 1234.56789 rounds to 1234.5679.
        DecimalFormat sf = new DecimalFormat("######0.0000");
        String m = sf.format(mContractInfo.getContmoney());

        tv1_4.setText(m);

        // Prefixing with an empty string turns a null property into the text null instead of
        // passing null to setText.
        tv1_9.setText("" + mContractInfo.getFirstContNo());
        tv1_5.setText("" + mContractInfo.getSecContNo());
        tv1_6_n.setText("" + mContractInfo.getFirstname());
        tv1_6.setText("" + mContractInfo.getFirstParty());
        tv_totalmoney_n.setText("" + mContractInfo.getSecondname());
        tv_totalmoney.setText("" + mContractInfo.getSecondParty());
        tv_totalmoney_n_3.setText("" + mContractInfo.getConsignnums());
        tv_totalmoney_n_1.setText("" + mContractInfo.getExecuteState());
        tv_totalmoney_n_2.setText("" + mContractInfo.getSubjName());
        tv1_7.setText("" + mContractInfo.getConSTime());
        tv_main.setText("" + mContractInfo.getConETime());
        tv1_8.setText("" + mContractInfo.getFincost());
        tv1_10.setText("" + mContractInfo.getFinancetime());
        tv1_11.setText("" + mContractInfo.getExpirydate());
        tv1_12_n_1.setText("" + mContractInfo.getFinancefee());
        tv1_12_n_3.setText("" + mContractInfo.getUsey());
        tv4_1.setText("" + mContractInfo.getState());
        tv_other4.setText("" + mContractInfo.getContent());
        tv_pay.setText("" +mContractInfo.getPaytype());
        // Hides ll1_3 and, further down, ll4_1 and ll_totalmoney_n_2, which this layout of the
        // screen does not use.
        ll1_3.setVisibility(View.GONE);

        rongzichenben.setText("付款分期(期)");
        tv1_8.setText("" + mContractInfo.getDepositMoney());
        daodate.setText("付款金额(万元/期)");
        tv1_10.setText("" + mContractInfo.getPurchaseMoney());
        jiexiri.setText("付款周期(月)");
        tv1_11.setText("" + mContractInfo.getPayCycle());
        edu.setText("每期付款时间(每期几号)");
        tv1_12_n_1.setText("" + mContractInfo.getPayTime());
        huanri.setText("付款日期提醒");
        // The huanri row and the tv4_1 row below both show the payState value.
        tv1_12_n_3.setText("" + mContractInfo.getStatus());
        ll4_1.setVisibility(View.GONE);
        tv_digest.setText("发票类型");
        tv4_1.setText("" + mContractInfo.getStatus());

        shuilv.setVisibility(View.VISIBLE);

        jianshu.setVisibility(View.VISIBLE);
        ll_totalmoney_n_2.setVisibility(View.GONE);

        fapiao.setVisibility(View.VISIBLE);
        bumen.setVisibility(View.VISIBLE);
        weikuang.setVisibility(View.VISIBLE);
        shishiren.setVisibility(View.VISIBLE);
        // Each visible row group gets its caption first and then its value from the mapped
        // property.
        shuilv1.setText("税率");
        shuilv2.setText("" + mContractInfo.getTaxRate());
        jianshu1.setText("发票类型  ");
        jianshu2.setText("" + mContractInfo.getInvoiceName());
        fapiao1.setText("合同内容简述");
        fapiao2.setText("" + mContractInfo.getApproId());
        shishiren1.setText("我方实施部门");
        shishiren2.setText("" + mContractInfo.getImplementationOrgName());
        bumen1.setText("我方实施负责人");
        bumen2.setText("" + mContractInfo.getImplementationUser());
        weikuang1.setText("尾款/残值转让金（万元）");
        weikuang2.setText("" + mContractInfo.getTransferMoney());
    }

    /**
     * Shows the common contract fields with the plain financing labels. The contract amount is
     * printed by string concatenation, so 12.5 shows as 12.5 rather than with four decimals, and
     * the ll1_4 and rongzi sections are hidden.
     */
    private void showType2Data() {

        tv1_1.setText(mContractInfo.getContractName());
        tv1_2.setText(mContractInfo.getOrgName());
        tv1_3.setText(mContractInfo.getConstatus());
        tv1_4.setText("" + mContractInfo.getContmoney());
        tv1_9.setText("" + mContractInfo.getFirstContNo());
        tv1_5.setText("" + mContractInfo.getSecContNo());
        tv1_6_n.setText("" + mContractInfo.getFirstname());
        tv1_6.setText("" + mContractInfo.getFirstParty());
        tv_totalmoney_n.setText("" + mContractInfo.getSecondname());
        tv_totalmoney.setText("" + mContractInfo.getSecondParty());
        tv_totalmoney_n_3.setText("" + mContractInfo.getConsignnums());
        tv_totalmoney_n_1.setText("" + mContractInfo.getExecuteState());
        tv_totalmoney_n_2.setText("" + mContractInfo.getSubjName());
        tv1_7.setText("" + mContractInfo.getConSTime());
        tv_main.setText("" + mContractInfo.getConETime());
        tv1_8.setText("" + mContractInfo.getFincost());
        tv1_10.setText("" + mContractInfo.getFinancetime());
        tv1_11.setText("" + mContractInfo.getExpirydate());
        tv1_12_n_1.setText("" + mContractInfo.getFinancefee());
        tv1_12_n_3.setText("" + mContractInfo.getUsey());

        tv4_1.setText("" + mContractInfo.getState());


        tv_other4.setText("" + mContractInfo.getContent());

        ll1_4.setVisibility(View.GONE);
        rongzi.setVisibility(View.GONE);

    }

    /**
     * Like showType2Data, except that the amount row shows the pay type and tv_loan_org is
     * relabelled as the payment method; only rongzi is hidden.
     */
    private void showType3Data() {
        tv1_1.setText(mContractInfo.getContractName());
        tv1_2.setText(mContractInfo.getOrgName());
        tv1_3.setText(mContractInfo.getConstatus());
        tv1_4.setText("" + mContractInfo.getPaytype());
        tv1_9.setText("" + mContractInfo.getFirstContNo());
        tv1_5.setText("" + mContractInfo.getSecContNo());
        tv1_6_n.setText("" + mContractInfo.getFirstname());
        tv1_6.setText("" + mContractInfo.getFirstParty());
        tv_totalmoney_n.setText("" + mContractInfo.getSecondname());
        tv_totalmoney.setText("" + mContractInfo.getSecondParty());
        tv_totalmoney_n_3.setText("" + mContractInfo.getConsignnums());
        tv_totalmoney_n_1.setText("" + mContractInfo.getExecuteState());
        tv_totalmoney_n_2.setText("" + mContractInfo.getSubjName());
        tv1_7.setText("" + mContractInfo.getConSTime());
        tv_main.setText("" + mContractInfo.getConETime());
        tv1_8.setText("" + mContractInfo.getFincost());
        tv1_10.setText("" + mContractInfo.getFinancetime());
        tv1_11.setText("" + mContractInfo.getExpirydate());
        tv1_12_n_1.setText("" + mContractInfo.getFinancefee());
        tv1_12_n_3.setText("" + mContractInfo.getUsey());
        tv4_1.setText("" + mContractInfo.getState());


        tv_other4.setText("" + mContractInfo.getContent());

        tv_loan_org.setText("付款方式");
        rongzi.setVisibility(View.GONE);

    }


    /**
     * Runs once after a successful parse. It fills status, party C and the type caption, builds
     * every list-based row, and finally adds the CC add tile.
     */
    private void ShowData() {
        tv_state.setText(mContractInfo.getAuditState());
        tv_up.setText(mContractInfo.getFileStyle());

        ll_bin.setVisibility(View.VISIBLE);
        ll_bin_code.setVisibility(View.VISIBLE);
        tv_bin.setText(mContractInfo.getPartyC());
        tv_bin_code.setText(mContractInfo.getPartyCnum());
        tv_file.setText("合同电子版");


        // Every branch renders with showType1Data; only the caption differs. For example, type 4
        // shows 房屋租赁合同, and any value outside one to five shows an empty caption.
        if (mContractInfo.getType() == 1) {
            showType1Data();
            tvtype.setText("仪器仪表租赁合同");
        } else if (mContractInfo.getType() == 2) {
            showType1Data();
            tvtype.setText("设备租赁合同");
        } else if (mContractInfo.getType() == 3) {
            showType1Data();
            tvtype.setText("其他租赁合同");
        } else if (mContractInfo.getType() == 4) {
            showType1Data();
            tvtype.setText("房屋租赁合同");
        } else if (mContractInfo.getType() == 5) {
            showType1Data();
            tvtype.setText("车辆租赁合同");
        } else {
            showType1Data();
            tvtype.setText("");
        }

        // Monthly rent and first payment are shown for every contract type.
        yuezu.setVisibility(View.VISIBLE);
        shoufu.setVisibility(View.VISIBLE);
        yuezu2.setText("" + mContractInfo.getMonthRent());
        shoufu2.setText("" + mContractInfo.getFirstMoney());
        tv44_3.setText(mContractInfo.getCreateTim());
        tv44_4.setText(mContractInfo.getAppStatus());

        ArrayList<ContApplyInfoStep> stepList = mContractInfo.getStepList();
        ArrayList<ContractInfo.Fin> finList = mContractInfo.getFinList();
        // Sizes are taken once before the loops; the financing list is laid out first, then the
        // approval history.
        final int SIZE = stepList.size();
        final int SIZE1 = finList.size();
        //融资方
        for (int index = 0; index < SIZE1; index++) {
            // Each financing party gets a finace_item_layout row titled 融资方 followed by its
            // one-based position.
            final ContractInfo.Fin fin = finList.get(index);
            LayoutInflater inflater = LayoutInflater.from(LeaseProcessActivity.this);
            View linearLayout = inflater.inflate(R.layout.finace_item_layout, null);

            final LinearLayout detail = (LinearLayout) linearLayout.findViewById(R.id.ll1);
            TextView tv_history_title = (TextView) linearLayout.findViewById(R.id.tv_history_title);
            final TextView toggle = (TextView) linearLayout.findViewById(R.id.tv11);
            TextView financeside = (TextView) linearLayout.findViewById(R.id.tv0);
            TextView tv1 = (TextView) linearLayout.findViewById(R.id.tv1);
            TextView tv2 = (TextView) linearLayout.findViewById(R.id.tv2);

            tv_history_title.setText("融资方" + (index + 1));


            // Appending an empty string makes null fields display as the text null.
            financeside.setText(fin.getFinanceside() + "");
            tv1.setText(fin.getFinmoney() + "");
            tv2.setText(fin.getBailname() + "");

            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detail.getVisibility() == View.VISIBLE) {
                        detail.setVisibility(View.GONE);
                        toggle.setText("展开");
                    } else {
                        detail.setVisibility(View.VISIBLE);
                        toggle.setText("收起");
                    }
                }
            });
            ll2.addView(linearLayout);
        }

        //审批流程
        for (int index = 0; index < SIZE; index++) {
            // Each approval step becomes an item_approval_history row titled 审批历史 plus its
            // one-based position.
            ContApplyInfoStep history = stepList.get(index);
            LayoutInflater inflater = LayoutInflater.from(LeaseProcessActivity.this);
            View linearLayout = inflater.inflate(R.layout.item_approval_history, null);

            final TextView toggle = (TextView) linearLayout.findViewById(R.id.tv1);
            final LinearLayout detail = (LinearLayout) linearLayout.findViewById(R.id.ll1);

            TextView tv_history_title = (TextView) linearLayout.findViewById(R.id.tv_history_title);
            TextView tv1_1 = (TextView) linearLayout.findViewById(R.id.tv1_1);
            TextView tv1_2 = (TextView) linearLayout.findViewById(R.id.tv1_2);
            TextView tv1_3 = (TextView) linearLayout.findViewById(R.id.tv1_3);
            TextView tv1_4 = (TextView) linearLayout.findViewById(R.id.tv1_4);
            TextView tv1_5 = (TextView) linearLayout.findViewById(R.id.tv1_5);
            tv_history_title.setText("审批历史" + (index + 1));
            tv1_1.setText(history.getOutLayState() + "");
            // The step date is parsed as year-month-day and formatted again. A value with a time
            // part is cut to the date because parse ignores trailing text, and a null or
            // unparseable value leaves the cell blank.
            try {
                SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sft.parse(history.getStepDate());
                tv1_2.setText(sft.format(date) + "");
            } catch (Exception e) {
                tv1_2.setText("");
            }

            tv1_3.setText(history.getOutYOrgName() + "");

            tv1_4.setText(history.getOutLayName() + "");

            tv1_5.setText(history.getOutLayContent() + "");
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detail.getVisibility() == View.VISIBLE) {
                        detail.setVisibility(View.GONE);
                        toggle.setText("展开");
                    } else {
                        detail.setVisibility(View.VISIBLE);
                        toggle.setText("收起");
                    }
                }
            });
            ll2.addView(linearLayout);
        }

        // The CC list can be null when the response had no ccvlist, hence the check.
        ArrayList<CcBean> list = mContractInfo.getCcList();
        if (list != null) {
            for (int index = 0; index < list.size(); index++) {
                CcBean history = list.get(index);
                LayoutInflater inflater = LayoutInflater.from(LeaseProcessActivity.this);
                // Each CC entry becomes an item_cc_history row with the staff name and their
                // suggestion.
                View linearLayout = inflater.inflate(R.layout.item_cc_history, null);

                final TextView toggle = (TextView) linearLayout.findViewById(R.id.tv1);
                final LinearLayout detail = (LinearLayout) linearLayout.findViewById(R.id.ll1);

                TextView tv_history_title = (TextView) linearLayout.findViewById(R.id.tv_history_title);
                TextView tv1_1 = (TextView) linearLayout.findViewById(R.id.tv1_1);
                TextView tv1_2 = (TextView) linearLayout.findViewById(R.id.tv1_2);
                tv_history_title.setText("抄送历史" + (index + 1));
                tv1_1.setText(history.getStaffname() + "");
                tv1_2.setText(history.getSuggestion() + "");

                toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detail.getVisibility() == View.VISIBLE) {
                            detail.setVisibility(View.GONE);
                            toggle.setText("展开");
                        } else {
                            detail.setVisibility(View.VISIBLE);
                            toggle.setText("收起");
                        }
                    }
                });

                ll3.addView(linearLayout);
            }
        }

        // Names and paths come from the same parse block and have equal sizes, so the index used
        // for a name also selects its path.
        List<String> fileNames = mContractInfo.getFileNames();
        final List<String> filePaths = mContractInfo.getFilePaths();
        final int FILE_SIZE = fileNames.size();

        for (int index = 0; index < FILE_SIZE; index++) {
            // A new view per attachment, shadowing the tv_file field, which keeps its caption.
            TextView tv_file = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv_file.setLayoutParams(layoutParams);
            tv_file.setText(fileNames.get(index) + "");
            LogDog.i("附件地址=https://server.example//OilappflyinfoController/downFile?" + fileNames
                    .get(index));
            tv_file.setTextColor(Color.rgb(0, 169, 228));
            // The loop index is copied into a final local so the click handler can pick the
            // matching server path.
            final int position = index;
            tv_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local file name is the tapped view's text under fileDir. isInsideDir
                    // refuses names that resolve outside that folder, such as one starting with
                    // ../, and only a toast is shown.
                    String target = fileDir + File.separator + ((TextView) v).getText();
                    if (!isInsideDir(fileDir, target)) {
                        AbToastUtil.showToast(getApplicationContext(),
                                "下载异常");
                        return;
                    }
                    showProgressDialog(LeaseProcessActivity.this, "正在下载", false);
                    // Downloads by POST with the server path as the filePath body parameter,
                    // writing to target.
                    HttpUtils http = new HttpUtils();

                    RequestParams params = new RequestParams();
                    params.addBodyParameter(new BasicNameValuePair("filePath", filePaths.get(position)));
                    http.download(HttpRequest.HttpMethod.POST, "https://server.example//AndroidClientInterface/downFile?", target, params,
                            new RequestCallBack<File>() {

                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile ca = new CallOtherOpeanFile();
                                    try {
                                        // The downloaded file is handed to
                                        // CallOtherOpeanFile.openFile; an exception while opening
                                        // is only logged.
                                        ca.openFile(getApplicationContext(), responseInfo.result);
                                    } catch (Exception e) {
                                        LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                    }

                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    // A failed download dismisses the dialog and shows the same
                                    // download-error toast used for a refused name.
                                    cancelProgressDialog();
                                    LogDog.e(msg);
                                    LogDog.e(error);
                                    AbToastUtil.showToast(getApplicationContext(),
                                            "下载异常");
                                }


                            });
                }

            });
            llFIle.addView(tv_file);
        }

        // Pending items show the decision area and submit button; already processed ones hide
        // both.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }


        // The add tile must be added after the lists are built and before any named CC tile,
        // because loadSpecifiedLinear2 inserts before the last child of llCC.
        loadUnSpecifiedLinear();


    }


    /**
     * Puts the org hierarchy into tv1_2 as a single path built by deleteStrBuffer from up to five
     * levels, stopping at the first empty level.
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
     * Joins entries with -> and stops at the first empty one. For A, B, then an empty entry, the
     * buffer reads A->B-> and the two deletions leave A->B. An empty list returns a single space.
     */
    private String deleteStrBuffer(List<String> list) {
        StringBuffer sb = new StringBuffer();
        if (list.size() == 0) {
            return " ";
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            if (TextUtils.isEmpty(list.get(i))) {
                // After the first deletion the buffer is one character shorter, so deleting at
                // length minus one removes the > that followed the removed -.
                sb.deleteCharAt(sb.length() - 2);
                sb.deleteCharAt(sb.length() - 1);

                return sb.toString();
            }
            sb.append(list.get(i));
            sb.append("->");
        }
        sb.deleteCharAt(sb.length() - 2);
        sb.deleteCharAt(sb.length() - 1);
        LogDog.i("组织:" + sb);
        return sb.toString();
    }

    /**
     * 抄送+号
     */
    private void loadUnSpecifiedLinear() {
        // Builds the add tile: a 60dp square drawn with the approval_add drawable and the 添加
        // label. A tap opens CopyListActivity with the chaoSong extra and request code 2, whose
        // result onActivityResult handles.
        LinearLayout llApproval = new LinearLayout(this);
        Drawable arrow = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams nameTxtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // dip2px converts 60dp to pixels so the tile is the same physical size on any screen
        // density.
        LinearLayout.LayoutParams actorTxt = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));

        llApproval.setOrientation(LinearLayout.VERTICAL);//设置垂直
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
        // These margins are raw pixel values; only the arrow's bottom margin is converted from dp.
        params.setMargins(15, 0, 15, 0);
        nameTxtParams.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(params);
        arrowParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));//上下箭头

        TextView avatar = new TextView(this);
        avatar.setTextColor(Color.WHITE);
        avatar.setTextSize(16);
        avatar.setSingleLine(true);
        avatar.setBackground(getResources().getDrawable(R.drawable.approval_add));
        avatar.setGravity(Gravity.CENTER);
        avatar.setLayoutParams(actorTxt);

        TextView nameTxt = new TextView(this);
        nameTxt.setTextColor(Color.BLACK);
        nameTxt.setSingleLine(true);
        nameTxt.setTextSize(12);
        nameTxt.setText("添加");
        nameTxt.setLayoutParams(nameTxtParams);

        TextView roleTxt = new TextView(this);

        roleTxt.setTextColor(Color.BLACK);
        roleTxt.setSingleLine(true);
        roleTxt.setTextSize(12);
        roleTxt.setLayoutParams(nameTxtParams);
        roleTxt.setVisibility(View.GONE);

        TextView arrowView = new TextView(this);
        arrowView.setLayoutParams(arrowParams);
        arrowView.setBackground(arrow);

        // Only the avatar and the label are added to the tile.
        llApproval.addView(avatar);
        llApproval.addView(nameTxt);
        llCC.addView(llApproval);

        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeaseProcessActivity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                startActivityForResult(intent, 2);
            }
        });

    }

    /**
     * 添加一个抄送人
     *
     * @param texts 抄送人姓名
     */
    private void loadSpecifiedLinear2(String texts) {
        // Builds one CC person's tile: a circle showing the last two characters of the name, with
        // the full name below it. The tile is inserted just before the add tile so the add tile
        // stays last.
        LinearLayout llApproval = new LinearLayout(this);
        getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams nameTxtParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams actorTxt = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60),
                DensityUtil.dip2px(this, 60));

        llApproval.setOrientation(LinearLayout.VERTICAL);// 设置垂直
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
        params.setMargins(15, 0, 15, 0);
        nameTxtParams.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(params);
        arrowParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));// 上下箭头

        TextView avatar = new TextView(this);
        avatar.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        avatar.setTextColor(Color.WHITE);
        avatar.setTextSize(16);
        avatar.setGravity(Gravity.CENTER);
        avatar.setSingleLine(true);
        avatar.setLayoutParams(actorTxt);
        // subString shortens names of three or more characters to their last two.
        avatar.setText(subString(texts));

        TextView nameTxt = new TextView(this);
        nameTxt.setTextColor(Color.rgb(116, 193, 231));
        nameTxt.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        nameTxt.setPadding(5, 5, 5, 5);
        nameTxt.setSingleLine(true);
        nameTxt.setTextSize(12);
        nameTxt.setText(texts);
        nameTxt.setLayoutParams(nameTxtParams);
        nameTxt.setVisibility(View.GONE);

        TextView roleTxt = new TextView(this);

        roleTxt.setTextColor(Color.BLACK);
        roleTxt.setSingleLine(true);
        roleTxt.setTextSize(12);
        roleTxt.setText(texts);
        roleTxt.setLayoutParams(nameTxtParams);

        // The avatar is child 0 and the full-name text is child 1; the removal handler reads child
        // 1.
        llApproval.addView(avatar);
        llApproval.addView(roleTxt);
        llCC.addView(llApproval, llCC.getChildCount() - 1);

        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap removes the tile and then the matching entry from both lists.
                llCC.removeView(llApproval);
                // The name is taken from the tile's own text after the tile is removed from llCC.
                String name = ((TextView) (llApproval.getChildAt(1))).getText().toString().trim();

                // a ends up as the last index whose stored name equals the tile's name. Both lists
                // are then cut at that same index to keep them paired.
                int a = 0;
                for (int j = 0; j < mCCAccountList.size(); j++) {
                    if (name.equals(mCCNameList.get(j))) {
                        a = j;
                    }
                }
                mCCAccountList.remove(a);
                mCCNameList.remove(a);
            }
        });
    }

    /**
     * Keeps the last two characters of strings with three or more characters and returns shorter
     * strings unchanged; abcde becomes de, while ab stays ab.
     */
    private String subString(String str) {
        int length = str.length();
        if (str != null && str.length() >= 3) {
            str = str.substring(length - 2);
        } else {
            if (str != null) {
                return str;
            }
        }

        return str;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the add tile, request code 2, that carry data are handled.
        if (requestCode == 2 && data != null) {
            try {
                String name = data.getStringExtra("name");
                String account = data.getStringExtra("account");


                // Entry i of names pairs with entry i of accounts. For example, names A,B with
                // accounts a1,b1 where a1 is already listed adds only B and shows the duplicate
                // toast once.
                String[] names = name.split(",");
                String[] accounts = account.split(",");
                int delCount = 0;
                // name and account are comma-separated lists in the same order, and names must
                // have at least as many entries as accounts. Accounts already in mCCAccountList
                // are skipped and counted.
                for (int i = 0; i < accounts.length; i++) {
                    String account_c = accounts[i];
                    if (!mCCAccountList.contains(account_c)) {
                        mCCAccountList.add(accounts[i]);
                        mCCNameList.add(names[i]);
                        // Each newly added person gets a tile inserted before the add tile.
                        loadSpecifiedLinear2(names[i]);
                    } else {
                        delCount++;
                    }
                }

                if (delCount > 0) {
                    AbToastUtil.showToast(this, "已过滤重复的抄送人");
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Downloads go into a REIMBURSE folder under external storage; the path is fixed when the
     * activity object is created.
     */
    private String fileDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "REIMBURSE";

    /**
     * Canonicalises both paths and requires the target to start with the base plus a separator.
     * /x/R/a.pdf passes for base /x/R, while /x/RX/a and /x/R itself do not; an IOException counts
     * as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @param v
     * 返回
     */
    public void backClick(View v) {
        // Closes the screen without submitting anything.
        finish();// act的关闭函数
    }

    /**
     * @param v
     * 展开与收起事件
     */
    public void tv1Click(View v) {
        // The open state is read from the label text: if it reads 展开, the section is shown and the
        // label becomes 收起; any other text hides it.
        if (tv1.getText().toString().equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }

    /**
     * @param v
     * 展开与收起事件
     */
    public void tv4Click(View v) {
        // Same label-driven toggle as tv1Click, applied to tv4 and ll4.
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }

    /**
     * @param v
     * 处理
     */
    public void processClick(View v) {
        // Requires a decision first, then an opinion when rejecting, then confirmation; only the
        // positive button calls uploadInfo.
        if (ck1.isChecked() || ck2.isChecked()) {
        } else {
            AbToastUtil.showToast(this.getApplicationContext(), "请选择审批结果");
            return;
        }
        // Only an exactly empty opinion is refused; text made only of spaces passes.
        if (ck2.isChecked() && et.getText().toString().equals("")) {
            AbToastUtil.showToast(this.getApplicationContext(), "不同意需要填写意见");
            return;
        }
        AbDialogUtil.showAlertDialog(this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                uploadInfo();
            }

            // Cancelling the confirmation leaves the screen as it is, with the choices still set.
            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * 上传审批信息
     */
    private void uploadInfo() {
        showProgressDialog(this, "正在加载", false);
        // This needs the details loaded (mContractInfo set) and a stored user; a null for either
        // throws here.
        UserBean user = Utils.readOAuth(this);
        // Sends the contract identifiers and workflow node ids from mContractInfo, the current
        // user's account, name and department, and the fixed flow key and name for the
        // lease-contract request flow.
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();

        params.put("id", mContractInfo.getId());
        params.put("account", user.account);
        params.put("staffname", user.name);
        params.put("orgname", user.deptName);
        params.put("flowkey", "zlhtsqa");
        params.put("flowname", "租赁合同申请");
        params.put("conCode", mContractInfo.getConCode());

        params.put("nodeid", mContractInfo.getNodeId());
        params.put("nextnodeid", mContractInfo.getNextnodeid());

        params.put("secContNo", mContractInfo.getSecContNo());
        params.put("firstContNo", mContractInfo.getFirstContNo());
        params.put("orgid", mContractInfo.getOrgId());
        params.put("modyTimes", mContractInfo.getModyTimes());
        params.put("version", mContractInfo.getVersion());
        params.put("createOrgId", mContractInfo.getCreateOrgId());
        params.put("contractName", mContractInfo.getContractName());

        // processClick guarantees that one box is checked, so when ck1 is not checked the decision
        // sent is a rejection.
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("adstate", "审批通过");
        } else {
            LogDog.i("不通过");
            params.put("adstate", "审批不通过");
        }

        // The opinion is always sent; it may be empty for an approval.
        params.put("adcontent", et.getText().toString());
        mAbHttpUtil.post("https://server.example//AndroidClientInterface/zlConapprove?", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        try {
                            Log.e("2222222222", content);
                            // Success is judged by the reply containing the text 100000 anywhere,
                            // without parsing it. On success the screen closes; otherwise a
                            // submit-error toast is shown.
                            if (content.contains("100000")) {
                                AbToastUtil.showToast(getApplicationContext(),
                                        "提交成功");
                                finish();
                            } else {
                                AbToastUtil.showToast(getApplicationContext(),
                                        "提交异常");
                            }
                        } catch (Exception e) {
                            AbToastUtil.showToast(getApplicationContext(),
                                    "服务器返回数据异常");
                            LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // A transport failure dismisses the dialog and keeps the screen open, so
                        // the user can submit again.
                        LogDog.e("error=" + error.getLocalizedMessage());
                        LogDog.e("statusCode=" + statusCode);
                        LogDog.e("content=" + content);
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(),
                                "无法连接服务器");
                    }

                    @Override
                    public void onFinish() {

                    }

                });

    }

    /**
     * Looks up the creator's organisation name and staff name by account and writes them into
     * tv44_1 and tv44_2.
     */
    private void getZuZhi(String noem) {
        showProgressDialog(this, "正在加载", false);
        Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", noem);

        mAbHttpUtil.post("https://server.example/AndroidClientInterface/getNameByAccount?", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogDog.i("LeaseProcessActivity=" + content);
                        // This dismisses the shared dialog, which getZuZhi itself reopened after
                        // the detail callback had dismissed it.
                        cancelProgressDialog();

                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String orgname = jsonObject.getString("orgname");
                            String staffName = jsonObject.getString("staffName");
                            tv44_1.setText(orgname);
                            tv44_2.setText(staffName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        LogDog.i("statusCode=" + statusCode);
                        LogDog.i("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());
                        // A failure here shows the connection toast, but the contract details
                        // already shown stay in place.
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(),
                                "无法连接服务器");

                    }

                    @Override
                    public void onFinish() {

                    }

                });

    }


    /**
     * Handles two message kinds: what 0 shows a download dialog, and what 1 dismisses it and opens
     * the file whose path is passed as a String in obj; errors while opening are ignored.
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
                    CallOtherOpeanFile ca = new CallOtherOpeanFile();
                    try {
                        ca.openFile(getApplicationContext(), new File((String) msg.obj));
                    } catch (Exception e) {

                    }

                    break;
            }
        }
    };
}
