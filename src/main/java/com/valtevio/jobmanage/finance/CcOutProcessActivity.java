/*
 * Shows a carbon-copy record for an outsourcing settlement and, when the record still awaits a
 * reply, lets the user send back a suggestion. onCreate reads the launch type and a CcBean from
 * the intent. getDetailsInfo then posts to the server, parses the JSON into mSettlement and
 * mUpflowinfo, and calls ShowData. ShowData fills the fixed fields and inflates rows for
 * settlement details, approval history, attachments and copy suggestions. Attachments download
 * into a REIMBURSE folder on external storage and open through CallOtherOpeanFile, and
 * processClick confirms before uploadInfo posts the suggestion. Every request shares
 * mProgressDialog: it is shown before each post and dismissed in each success and failure
 * callback.
 */
package com.valtevio.jobmanage.finance;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The AbIocView fields are bound to the layout's view ids. The click attribute names the public
 * method that handles taps on that view, which is why backClick, processClick, tv1Click and
 * tv4Click are public and take a View.
 */
public class CcOutProcessActivity extends BaseActivity {

    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;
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
    @AbIocView(id = R.id.tv1_5)
    TextView tv1_5;
    @AbIocView(id = R.id.tv1_6)
    TextView tv1_6;
    @AbIocView(id = R.id.tv1_8)
    TextView tv1_8;
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;
    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;
    @AbIocView(id = R.id.ll_info)
    LinearLayout infoLinearLayout;
    /**
     * Free-text suggestion typed by the user; uploadInfo sends its current text as the
     * "suggestion" parameter without checking that it is non-empty.
     */
    @AbIocView(id = R.id.et)
    EditText et;

    /**
     * ck1 and ck2 are used only by initCk, which makes them behave as a pair of mutually exclusive
     * pass and reject boxes.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    /**
     * Filled by getLoadBackOrg with the org ids returned by loadBackOrg; the spinner shows those
     * integers directly.
     */
    @AbIocView(id = R.id.sp_sub)
    Spinner subSpinner;
    @AbIocView(id = R.id.ll_sub)
    LinearLayout subLinearLayot;
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;

    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    /**
     * Holds the person chips that loadSpecifiedLinear2 adds; each chip is inserted before the
     * container's last existing child, so that child stays at the end.
     */
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    /**
     * Receives one clickable TextView per attachment name; ShowData appends to it without clearing
     * it first.
     */
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    /**
     * Input area for the suggestion; ShowData makes it visible only when mType is NON_FEEDBACK.
     */
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;

//    预计付款表
    private LinearLayout invoiceLinearLayout;
    //请款明细表
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    private LinearLayout jobLinearLayout;
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    /**
     * Shows the outsourcing organisation name from mSettlement.
     */
    @AbIocView(id = R.id.tv_out_ed)
    TextView outOrgTextView;
    /**
     * Shows the subject levels joined with "->" by setSubNamne, or an empty string when the first
     * level is empty.
     */
    @AbIocView(id = R.id.tv_cost_ed)
    TextView costTextview;
    /**
     * mType values: 1 means awaiting feedback and shows the input and submit button, 2 shows the
     * copy history section ll3, and 3 only sets the title. getOriginalData and ShowData compare
     * mType with these constants, so they must keep the values CcActivity sends. An intent
     * without "type" falls back to 2.
     */
    private final  int NON_FEEDBACK =1;
    private final int HAS_FEEDBACK = 2;
    private final int HAS_FAILED = 3;

    /**
     * The initial value is overwritten by getOriginalData in onCreate before any other method
     * reads mType.
     */
    private int mType =  HAS_FEEDBACK;
    /**
     * Null until the detail request succeeds. ShowData, getLoadBackOrg and uploadInfo all read it,
     * so they depend on getDetailsInfo having parsed a response first.
     */
    private SettlementApplication mSettlement;
    private boolean isProcess = false;
    /**
     * Taken from the intent extra "info"; its ordercode, flowid and nodeid identify the record for
     * both the detail request and the submit request.
     */
    private CcBean  mBean ;
    private ReimbursePayBean mPayBean;
    private List<WriteOff> writeOffList = new ArrayList<>();
    /**
     * Filled from the "upflowinfo" object of the detail response with the flow key, flow id, order
     * code and node fields.
     */
    private Upflowinfo mUpflowinfo;
    /**
     * Shared by every request in this screen. cancelProgressDialog sets it back to null, so the
     * next showProgressDialog builds a fresh dialog with the context passed at that call.
     */
    private ProgressDialog mProgressDialog;
    /**
     * mCCNameList and mCCAccountList are parallel: position i of one belongs to position i of the
     * other. onActivityResult appends to both together, and the chip tap listener removes the same
     * index from both.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    private ArrayList<String> mCCAccountList = new ArrayList<>();


    /**
     * Target folder for attachment downloads; isInsideFileDir compares every save path against
     * this folder before a download starts.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";
    /**
     * what 0 shows the download dialog, and what 1 dismisses it and opens the file whose path
     * arrives in msg.obj as a String. Other message codes fall through the switch and do nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    showProgressDialog(getApplicationContext(), "正在下载文件", false);
                    break;
                case 1:
                    cancelProgressDialog();
                    CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                    try {
                        // Any exception thrown while opening the file is swallowed, so the user
                        // gets no message if no viewer can handle it.
                        callOtherOpeanFile.openFile(getApplicationContext(), new File((String) msg.obj));
                    } catch (Exception e) {
                    }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_cc_out_process);
        getOriginalData();
        getDetailsInfo(mBean);
    }


    /**
     * Checking ck1 unchecks ck2 and hides the return-subject picker, and it also hides the copy
     * area only when ifShowCopy is false. Unchecking ck1 always hides the copy area. Checking ck2
     * unchecks ck1, hides the copy area and loads the organisations the record can be returned to.
     */
    private void initCk(final boolean ifShowCopy){
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    LogDog.i("点击了通过");
                    ck2.setChecked(false);
                    subLinearLayot.setVisibility(View.GONE);
                    if(!ifShowCopy){
                        rlCC.setVisibility(View.GONE);
                    }


                }else{
                    // This branch also runs when ck2's listener unchecks ck1, so switching to ck2
                    // hides rlCC twice without harm.
                    rlCC.setVisibility(View.GONE);

                }
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition does anything here; unchecking ck2 leaves the views
                // as they are.
                if(isChecked){
                    LogDog.i("点击了不不不不通过");
                    ck1.setChecked(false);
                    rlCC.setVisibility(View.GONE);
                    getLoadBackOrg();
                }
            }
        });
    }

    /**
     * Posts the settlement's outsourcing org id and first subject id plus the logged-in account to
     * loadBackOrg. It parses rtn.list into Subjectorg entries and stores them on mSettlement. For
     * example, a list of {subjid 5, orgid 12} and {subjid 5, orgid 30} gives a spinner showing 12
     * and 30.
     */
    private void getLoadBackOrg() {
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("outyOrgId", mSettlement.getOutyOrgId());
        params.put("fsubjId", mSettlement.getFsubjId());
        params.put("user_account", Utils.readOAuth(this).account);
        // Logs each request parameter as name=value before the post.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }

        mAbHttpUtil.post(Constants.URL_SERVER3+"/AndroidClientInterface/loadBackOrg?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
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

                    ArrayList<Subjectorg> subjectorgArrayList = new ArrayList<Subjectorg>();
                    //获取最外层json
                    JSONObject dataJsonObject = new JSONObject(content);
                    //获取rtn
                    JSONObject rtnJsonObject = dataJsonObject.getJSONObject("rtn");

                    //获取list
                    JSONArray knowledgeJsonArray = rtnJsonObject.getJSONArray("list");
                    int siziLen =knowledgeJsonArray.length();
                    for (int i = 0; i < siziLen; i++) {
                        Subjectorg bean = new Subjectorg();
                        JSONObject fileNamesJsonObject = knowledgeJsonArray.getJSONObject(i);
                        // getInt throws when subjid or orgid is missing or not numeric, which
                        // sends the whole response to the catch block below.
                        bean.setSubjid(fileNamesJsonObject.getInt("subjid"));
                        bean.setOrgid(fileNamesJsonObject.getInt("orgid"));
                        subjectorgArrayList.add(bean);
                    }
                    // The parsed list replaces whatever list mSettlement held before, even when it
                    // is empty.
                    mSettlement.setSubjectorgArrayList(subjectorgArrayList);
                    List<Integer> param = new ArrayList<Integer>();
                    for (int j = 0; j < subjectorgArrayList.size(); j++) {
                        param.add(subjectorgArrayList.get(j).getOrgid());
                    }
                    // With an empty list the picker stays hidden and keeps any adapter set by an
                    // earlier call.
                    if(param.size()>0){
                        subLinearLayot.setVisibility(View.VISIBLE);
                        ArrayAdapter<Integer> adapterState = new ArrayAdapter<Integer>(CcOutProcessActivity.this, android.R.layout.simple_spinner_dropdown_item, param);
                        subSpinner.setAdapter(adapterState);
                    }

                } catch (Exception e) {
                    // Malformed JSON or a missing rtn or list key ends up here; the dialog was
                    // already dismissed above, so only the toast remains.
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



    /**
     * Reads the launch type, with a missing extra treated as HAS_FEEDBACK, sets the title to
     * match, and loads the CcBean the detail request needs.
     */
    private void getOriginalData(){
        Intent intent = getIntent();
        // Any value other than 1, 2 or 3 matches none of the branches below, so the title keeps
        // its layout text.
        mType = intent.getIntExtra("type",HAS_FEEDBACK);
        if(mType == NON_FEEDBACK){
            tvTitle.setText("抄送反馈");
        }else if(mType == HAS_FEEDBACK){
            tvTitle.setText("抄送详情");
            ll3.setVisibility(View.VISIBLE);

        }else if(mType == HAS_FAILED){
            tvTitle.setText("抄送详情");
        }
        // The "info" extra must be a serialized CcBean; the cast throws ClassCastException for any
        // other type.
        mBean = (CcBean) intent.getExtras().getSerializable("info");

    }
    /**
     * Reuses the dialog while one exists and otherwise creates one for mContext. The cancelable
     * flag, touch-outside behaviour and message are reset on every call, so a reused dialog takes
     * the newest settings.
     */
    private void showProgressDialog(Context mContext, String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }
    /**
     * Dismisses and forgets the dialog; calling it when no dialog exists does nothing, so the
     * success and failure paths can both call it.
     */
    private void cancelProgressDialog(){
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Requests the full record from getCarbonCopyInfoData with type "sett" and the order code,
     * flow id, node id and account. The request fields come from mBean. On success the response is
     * parsed into mSettlement and mUpflowinfo, and ShowData then builds the screen.
     */
    private void getDetailsInfo(CcBean reimburseBean) {

        showProgressDialog(this, "正在加载", false);
        UserBean user = Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("type", "sett");
        params.put("ordercode", mBean.getOrdercode());
        params.put("flowid", String.valueOf(mBean.getFlowid()));
        params.put("nodeid", String.valueOf(mBean.getNodeid()));
        params.put("account", user.account);
        LogDog.i("外协审批页面传递过来的数据="+mBean);
        // num is "2" for a record still awaiting feedback and "1" for every other type.
        if(mType == NON_FEEDBACK){
            params.put("num", "2");
        }else{
            params.put("num", "1");
        }


        // Logs every parameter as name=value so a failed request can be replayed from the log.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }

        mAbHttpUtil.post(Constants.URL_SERVER3+"/AndroidClientInterface/getCarbonCopyInfoData?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            // settlementApplication, upflowinfo, carboncopyinfover and list are read with
            // getJSONObject or getJSONArray, which throw when the key is missing. steplist,
            // nameStr and pathStr are checked with has first. A missing required key skips
            // ShowData and leaves the screen unfilled.
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                try {
                    // Every typed getter below throws on a missing key or a value of the wrong
                    // type, so a single bad field rejects the whole response.
                    JSONObject rootJsonObject = new JSONObject(content);
                    JSONObject settlementIngoJsonObject = rootJsonObject.getJSONObject("settlementApplication");
                    // A fresh SettlementApplication is built on each success, replacing any
                    // earlier one.
                    mSettlement = new SettlementApplication();
                    mSettlement.setId(settlementIngoJsonObject.getInt("id"));

                    mSettlement.setFillName(settlementIngoJsonObject.getString("fillName"));
                    mSettlement.setOutyCode(settlementIngoJsonObject.getString("outyCode"));
                    mSettlement.setConCode(settlementIngoJsonObject.getString("conCode"));
                    mSettlement.setOutlayTotal(settlementIngoJsonObject.getDouble("outlayTotal"));
                    mSettlement.setOutlayTotals(settlementIngoJsonObject.getString("outlayTotals"));
                    mSettlement.setSubjName(settlementIngoJsonObject.getString("subjName"));
                    mSettlement.setApplyOrgName(settlementIngoJsonObject.getString("applyOrgName"));
                    mSettlement.setApplyName(settlementIngoJsonObject.getString("applyName"));
                    mSettlement.setApplyDate(settlementIngoJsonObject.getString("applyDate"));

                    mSettlement.setContent(settlementIngoJsonObject.getString("content"));
                    mSettlement.setFillName(settlementIngoJsonObject.getString("fillName"));

                    mSettlement.setOutyCycle(settlementIngoJsonObject.getString("outyCycle"));
                    mSettlement.setOutyCycleEnd(settlementIngoJsonObject.getString("outyCycleEnd"));
                    mSettlement.setSnodeId(settlementIngoJsonObject.getInt("snodeId"));
                    mSettlement.setOutyOrgId(settlementIngoJsonObject.getInt("outyOrgId"));
                    mSettlement.setFsubjId(settlementIngoJsonObject.getInt("fsubjId"));
                    mSettlement.setOutyOrgName(settlementIngoJsonObject.getString("outyOrgName"));
                    mSettlement.setOneSubjectName(settlementIngoJsonObject.getString("oneSubjectName"));
                    mSettlement.setTwoSubjectName(settlementIngoJsonObject.getString("twoSubjectName"));
                    mSettlement.setThreeSubjectName(settlementIngoJsonObject.getString("threeSubjectName"));
                    mSettlement.setFourSubjectName(settlementIngoJsonObject.getString("fourSubjectName"));


                    //解析upflowinfo
                    JSONObject upflowinfoJsonObject = rootJsonObject.getJSONObject("upflowinfo");
                    // Parsed from the "upflowinfo" object; flow_id must be an integer, while the
                    // node fields are read as strings.
                    mUpflowinfo = new Upflowinfo();
                    mUpflowinfo.setFlowkey(upflowinfoJsonObject.getString("flowkey"));
                    mUpflowinfo.setFlow_id(upflowinfoJsonObject.getInt("flow_id"));
                    LogDog.e(mUpflowinfo.getFlow_id());
                    mUpflowinfo.setOrdercode(upflowinfoJsonObject.getString("ordercode"));
                    mUpflowinfo.setFlow_nodeid(upflowinfoJsonObject.getString("flow_nodeid"));
                    mUpflowinfo.setNextnodeid(upflowinfoJsonObject.getString("nextnodeid"));
                    mUpflowinfo.setFlow_nodename(upflowinfoJsonObject.getString("flow_nodename"));
                    // 解析List<Settlementstep> steplist
                    ArrayList<Settlementstep> stepList = new ArrayList<Settlementstep>();
                    // Without steplist the step list is left empty, and ShowData then adds no
                    // approval-history rows.
                    if (rootJsonObject.has("steplist")) {
                        JSONArray steplistJsonArray = rootJsonObject.getJSONArray("steplist");
                        int StepLen = steplistJsonArray.length();
                        for (int i = 0; i < StepLen; i++) {
                            Settlementstep step = new Settlementstep();
                            JSONObject stepJsonObject = steplistJsonArray.getJSONObject(i);
                            step.setOutlaystate(stepJsonObject.getString("outlaystate"));
                            step.setOutauditorgid(stepJsonObject.getString("outauditorgid"));
                            step.setOutlayname(stepJsonObject.getString("outlayname"));
                            step.setOutlayview(stepJsonObject.getString("outlayview"));
                            step.setFlownodeid(stepJsonObject.getInt("flownodeid"));
                            step.setFlownodename(stepJsonObject.getString("flownodename"));
                            step.setOutlaydates(stepJsonObject.getString("outlaydates"));
                            stepList.add(step);
                        }
                    }

                    mSettlement.setStepList(stepList);
                    //添加抄送人意见
                    ArrayList<CcBean>  ccList = new ArrayList<CcBean>();
                    //获取抄送人意见
                    JSONObject ccJSonOBject = rootJsonObject.getJSONObject("carboncopyinfover");
                    // Only the single carboncopyinfover object becomes a history entry, so ccList
                    // always holds exactly one CcBean.
                    CcBean ccBean = new CcBean();
                    ccBean.setId(ccJSonOBject.getLong("id"));
                    ccBean.setStaffname(ccJSonOBject.getString("staffname"));
                    ccBean.setSuggestion(ccJSonOBject.getString("suggestion"));
                    ccList.add(ccBean);
                    mSettlement.setCcList(ccList);



                    // 解析List<SettlementIngo> settlementIngoArrayList
                    ArrayList<SettlementIngo> settlementIngoArrayList = new ArrayList<SettlementIngo>();
                    // Each element of "list" becomes one settlement detail row; its pay amount is
                    // kept as the server's string rather than a number.
                    JSONArray settlementIngoJsonArray = rootJsonObject.getJSONArray("list");
                    int len = settlementIngoJsonArray.length();
                    for (int i = 0; i < len; i++) {
                        SettlementIngo settlementIngo = new SettlementIngo();
                        JSONObject settlementIngoJsonObject2 = settlementIngoJsonArray.getJSONObject(i);
                        settlementIngo.setPayName(settlementIngoJsonObject2.getString("payName"));
                        settlementIngo.setPayDate(settlementIngoJsonObject2.getString("payDate"));
                        settlementIngo.setWorkContent(settlementIngoJsonObject2.getString("workContent"));
                        settlementIngo.setPayMoneys(settlementIngoJsonObject2.getString("payMoneys"));
                        settlementIngo.setRemark(settlementIngoJsonObject2.getString("remark"));
                        settlementIngoArrayList.add(settlementIngo);
                    }

                    mSettlement.setSettlementIngoArrayList(settlementIngoArrayList);
                    //获取附件信息list
                    if (rootJsonObject.has("nameStr")) {
                        // nameStr is a comma-separated list. For example "a.pdf,b.doc" becomes
                        // ["a.pdf", "b.doc"]. The literal text "null" or an empty value leaves the
                        // file names unset.
                        String fileNamesAll = rootJsonObject.getString("nameStr");
                        if (!"null".equals(fileNamesAll)) {
                            if (!TextUtils.isEmpty(fileNamesAll)) {
                                // Arrays.asList returns a fixed-size view, so the stored list
                                // cannot later grow or shrink.
                                List<String> FileNameList = Arrays.asList(fileNamesAll.split(","));
                                mSettlement.setFileNames(FileNameList);
                            }
                        }
                    }
                    if (rootJsonObject.has("pathStr")) {
                        String filePathsAll = rootJsonObject.getString("pathStr");
                        if (!"null".equals(filePathsAll)) {
                            if (!TextUtils.isEmpty(filePathsAll)) {
                                // Paths are split the same way, and a path pairs with a name only
                                // by position, so the two strings must list the same files in the
                                // same order.
                                List<String> filePathList = Arrays.asList(filePathsAll.split(","));
                                mSettlement.setFilePaths(filePathList);
                            }
                        }
                    }
                    // The screen is built only after every part of the response has parsed, so a
                    // parse failure never leaves it half filled.
                    ShowData();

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

    /**
     * Writes the parsed settlement into the fixed views and then inflates one row each for the
     * details, approval steps, attachments and copy suggestions. It also shows or hides the
     * suggestion input according to mType. Rows are appended, so the method assumes it runs once
     * per screen.
     */
    private void ShowData() {
        DecimalFormat df = new DecimalFormat("######0.00");
        // Concatenating with "" renders a null getter result as the text "null" instead of
        // throwing.
        tv1_1.setText(""+ mSettlement.getFillName());//填写人
        tv1_2.setText("" + mSettlement.getOutyCode());//结算编码
        tv1_3.setText("" + mSettlement.getConCode());//合同编码
        outOrgTextView.setText(mSettlement.getOutyOrgName());//外协单位
        tv1_4.setText(""+ mSettlement.getApplyOrgName());//申请单位
        tv1_5.setText(mSettlement.getOutlayTotals());//结算总金额
        LogDog.i("结算总额Double =" + mSettlement.getOutlayTotal());//结算总额
        tv1_6.setText("" + mSettlement.getSubjName());//结算科目
        // The subject chain is built only when the first level is non-empty; setSubNamne relies on
        // that.
        if(TextUtils.isEmpty(mSettlement.getOneSubjectName())){

            costTextview.setText("");
        }else {
            setSubNamne();
        }
        // The cycle is shown as start 至 end, so a missing end shows as the text "null".
        tv1_8.setText("" + mSettlement.getOutyCycle() + "至" + mSettlement.getOutyCycleEnd());

        // Both formats use the same pattern, so this only keeps the leading yyyy-MM-dd part:
        // parse(String) stops after the date and ignores anything that follows. A value that does
        // not start with that pattern throws and clears the field.
        try {
            SimpleDateFormat orignFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");

            SimpleDateFormat destFormat = new SimpleDateFormat("yyyy-MM-dd");
            String destDateString = destFormat.format(orignFormat
                    .parse(mSettlement.getApplyDate()));
            tv1_10.setText("" + destDateString);//申请日期
        } catch (Exception e) {
            tv1_10.setText("");//申请日期
        }
        tv1_9.setText(""+ mSettlement.getApplyName());//申请人

        // Each settlement detail inflates item_out_count, numbered from 1 in list order, and is
        // appended to infoLinearLayout.
        ArrayList<SettlementIngo> settlementIngoArrayList = mSettlement.getSettlementIngoArrayList();
        int  size = settlementIngoArrayList.size();
        LogDog.i("结算明细的数据=" + size);
        for (int i = 0; i < size; i++) {
            SettlementIngo bean = settlementIngoArrayList.get(i);
            View viewItem = LayoutInflater.from(this).inflate(R.layout.item_out_count, null);
            final TextView titleTextView = (TextView) viewItem.findViewById(R.id.tv_area_title);
            final TextView titleUPTextView = (TextView) viewItem.findViewById(R.id.tv_area_title_up);
            // These local TextViews shadow the fields of the same names, so the assignments below
            // touch only the inflated row.
            TextView tv1_1 = (TextView) viewItem.findViewById(R.id.tv_wage_total_ed);//名称
            TextView tv1_2 = (TextView) viewItem.findViewById(R.id.tv_subvention_ed);//补助
            TextView tv1_3 = (TextView) viewItem.findViewById(R.id.tv_subsidy_ed);//补助
            TextView tv1_4 = (TextView) viewItem.findViewById(R.id.tv_money_ed);//金额
            TextView tv1_5 = (TextView) viewItem.findViewById(R.id.tv_remark_ed);//备注
            final LinearLayout ll_1 =(LinearLayout) viewItem.findViewById(R.id.ll_region);
            // i + 1 gives the human-facing number, so the first row is titled 结算明细1.
            titleTextView.setText("结算明细" + (i + 1));

            tv1_1.setText(bean.getPayName());//名称
            tv1_2.setText(bean.getPayDate());//补助
            tv1_3.setText(bean.getWorkContent());//补助
            tv1_4.setText(bean.getPayMoneys());//金额
            tv1_5.setText(bean.getRemark());//备注

            // Each row toggles its own ll_region: a visible region is collapsed with the label 展开,
            // and a hidden one is expanded with the label 收起.
            titleUPTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll_1.getVisibility() == View.VISIBLE) {
                        ll_1.setVisibility(View.GONE);
                        titleUPTextView.setText("展开");
                    } else {
                        ll_1.setVisibility(View.VISIBLE);
                        titleUPTextView.setText("收起");
                    }
                }
            });

            // Rows are added in the order the server listed them.
            infoLinearLayout.addView(viewItem);
        }

        // Approval steps inflate item_approval_history into ll2, titled 审批历史 followed by a 1-based
        // number, each with its own expand and collapse toggle.
        ArrayList<Settlementstep> stepList = mSettlement.getStepList();
        int bsize = stepList.size();
        for (int i = 0; i < bsize; i++) {
            Settlementstep bean = stepList.get(i);
            View viewItem = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            final TextView titleTextView = (TextView) viewItem.findViewById(R.id.tv1);
            final LinearLayout ll = (LinearLayout) viewItem.findViewById(R.id.ll1);
            TextView historyTitleTextView = (TextView)viewItem.findViewById(R.id.tv_history_title);
            TextView  t_1 = (TextView)viewItem.findViewById(R.id.tv1_1);
            TextView  t_2 = (TextView)viewItem.findViewById(R.id.tv1_2);
            TextView  t_3 = (TextView)viewItem.findViewById(R.id.tv1_3);
            TextView  t_4 = (TextView)viewItem.findViewById(R.id.tv1_4);
            TextView  t_5 = (TextView)viewItem.findViewById(R.id.tv1_5);
            // The step fields are the approval state, time, org, approver and opinion, in that
            // order.
            historyTitleTextView.setText("审批历史"+(i+1));
            t_1.setText(bean.getOutlaystate());//审批状态
            t_2.setText("" + bean.getOutlaydates());//审批时间
            t_3.setText("" + bean.getOutauditorgid());//审批单位
            t_4.setText("" + bean.getOutlayname());//审批人
            t_5.setText("" + bean.getOutlayview());//审批意见

            titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll.getVisibility() == View.VISIBLE) {
                        ll.setVisibility(View.GONE);
                        titleTextView.setText("展开");
                    } else {
                        ll.setVisibility(View.VISIBLE);
                        titleTextView.setText("收起");
                    }
                }
            });

            // Rows are appended in server order beneath any existing children of ll2.
            ll2.addView(viewItem);
        }
        // The summary text goes into tv4_1, which sits inside the ll4 section toggled by tv4Click.
        tv4_1.setText(""+mSettlement.getContent());//摘要
        //添加附件信息
        final List<String> fileNames = mSettlement.getFileNames();
        // The paths list may be shorter than the names list; the click handler checks the index
        // before using it.
        final List<String> filePaths = mSettlement.getFilePaths();
        int index = fileNames.size();
        // Each attachment name becomes a blue clickable TextView; its position i links it to the
        // path at the same index.
        for (int i = 0; i < index; i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setText((fileNames.get(i)) + "");
            LogDog.i("附件地址="+ Constants.URL_SERVER3+"/AndroidClientInterface/downFile?" + fileNames.get(i));
            textView.setTextColor(Color.rgb(0, 169, 228));
            // A copy of i fixed for the listener, so each view downloads its own path and not the
            // last one in the list.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The save path is the download folder plus the displayed name.
                    String savePath = fileDir + File.separator + ((TextView) v).getText();
                    // Canonical resolution catches names such as ../x that would leave the folder,
                    // and no download starts for them.
                    if (!isInsideFileDir(savePath)) {
                        LogDog.e("附件名称不合法:" + ((TextView) v).getText());
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    // A missing path list, or a name without a path at the same index, ends here
                    // with the same error toast.
                    if (filePaths == null || finalI >= filePaths.size()) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(CcOutProcessActivity.this, "正在下载", false);
                    HttpUtils http = new HttpUtils();

                    RequestParams params = new RequestParams();
                    // The server locates the file by the stored path sent as the filePath form
                    // field, not by the displayed name.
                    params.addBodyParameter(new BasicNameValuePair("filePath", filePaths.get(finalI)));
                    LogDog.i("打开文件地址:"+Constants.URL_SERVER3+"/AndroidClientInterface/downFile?"+filePaths.get(finalI));
                    // The file is POSTed for and written to savePath, and the callbacks run once
                    // the transfer finishes.
                    http.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3+"/AndroidClientInterface/downFile?", savePath, params, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            // The dialog is dismissed before opening, so a failure to open is only
                            // logged.
                            cancelProgressDialog();
                            CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                            try {
                                callOtherOpeanFile.openFile(getApplicationContext(), responseInfo.result);
                            } catch (Exception e) {
                                LogDog.e(" 其它信息 打开附件列表"+e.getLocalizedMessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            cancelProgressDialog();
                            LogDog.e(msg);
                            LogDog.e(error);
                            AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        }
                    });
                }
            });
            llFIle.addView(textView);
        }
        // tv6 and ll6_2 are looked up directly rather than injected; tapping tv6 toggles ll6_2 in
        // the same way as the other sections.
        final TextView tv6 = (TextView) findViewById(R.id.tv6);
        final LinearLayout ll5_1 = (LinearLayout) findViewById(R.id.ll6_2);
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll5_1.getVisibility() == View.VISIBLE) {
                    ll5_1.setVisibility(View.GONE);
                    tv6.setText("展开");
                } else {
                    ll5_1.setVisibility(View.VISIBLE);
                    tv6.setText("收起");
                }
            }
        });


        // 请输入抄送信息
        if(mType == NON_FEEDBACK){

            // Only a record still awaiting feedback shows the suggestion input and the submit
            // button; every other type hides both.
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
            LogDog.i("显示请输入抄送信息");
        }else{
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
            LogDog.i("不不不不显示抄送信息");
        }

        // Each copy entry inflates item_cc_history, with the suggestion block ll1_1 hidden.
        // Entries with a non-empty suggestion get an expand and collapse toggle and are added to
        // ll3.
        ArrayList<CcBean> ccList = mSettlement.getCcList();
        int size1 = ccList.size();
        for (int i = 0; i < size1; i++) {
            CcBean ccBean = ccList.get(i);
            final View viewItem = LayoutInflater.from(this).inflate(R.layout.item_cc_history, null);
            final TextView titleTextView = (TextView)viewItem.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) viewItem.findViewById(R.id.ll1);
            final LinearLayout ll1_1 = (LinearLayout)viewItem.findViewById(R.id.ll1_1);
            final TextView historyTitleTextView = (TextView) viewItem.findViewById(R.id.tv_history_title);

            final TextView tv1_1 = (TextView) viewItem.findViewById(R.id.tv1_1);
            final TextView tv1_2 = (TextView) viewItem.findViewById(R.id.tv1_2);

            // Hidden for every entry, so only the person name and suggestion lines stay visible.
            ll1_1.setVisibility(View.GONE);

            tv1_1.setText("" + ccBean.getStaffname());
            tv1_2.setText(""+ccBean.getSuggestion());//抄送意见

            // An empty suggestion returns from ShowData immediately, so that entry and any after
            // it are not shown; since this loop is the last step, nothing else is skipped.
            if(!ccBean.getSuggestion().equals("")){
                LogDog.i("不要加载布局抄送意见的信息");
                titleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ll1.getVisibility() == View.VISIBLE) {
                            ll1.setVisibility(View.GONE);
                            titleTextView.setText("展开");
                        } else {
                            ll1.setVisibility(View.VISIBLE);
                            titleTextView.setText("收起");
                        }
                    }
                });
                ll3.addView(viewItem);
            }else{
                LogDog.i("表示没有数据");
                return;
            }

        }




    }
    /**
     * Returns true only when the resolved path lies strictly below the download folder. For
     * example, with the folder at /sdcard/REIMBURSE, a name of ../a.txt resolves to /sdcard/a.txt
     * and fails. A sibling folder such as REIMBURSE2 also fails, because of the trailing
     * separator.
     */
    private boolean isInsideFileDir(String path) {
        try {
            // getCanonicalPath resolves . and .. segments and symbolic links, so both sides are
            // compared in their final form.
            String base = new File(fileDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Requiring base plus a separator also rejects the folder itself, so a name that
            // resolves to the folder path cannot be saved.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Joins the four subject levels into one chain such as A->B->C->D and shows it in
     * costTextview.
     */
    private void setSubNamne(){
        List<String> list  = new ArrayList<String>();
        list.add(mSettlement.getOneSubjectName());
        list.add(mSettlement.getTwoSubjectName());
        list.add(mSettlement.getThreeSubjectName());
        list.add(mSettlement.getFourSubjectName());
        String costString = deleteStrBuffer(list);
        costTextview.setText(costString);
    }
    /**
     * Appends each name followed by "->" and stops at the first empty one, then trims the trailing
     * arrow. For example ["A", "B", "", "D"] builds "A->B->" and returns "A->B". An empty list
     * returns a single space.
     */
    private String deleteStrBuffer(List<String> list){
        StringBuffer buffer = new StringBuffer();
        // setSubNamne always passes four entries, so this branch is reached only by other callers.
        if(list.size()==0){
            return " ";
        }
        int size = list.size();
        for(int i = 0 ; i<size;i++){

            // Names after the first empty one are ignored even when they are non-empty. ShowData
            // calls this only when the first name is non-empty, so at least one "->" is there to
            // trim.
            if(TextUtils.isEmpty(list.get(i))){
                buffer.deleteCharAt(buffer.length() - 2);
                buffer.deleteCharAt(buffer.length()-1);
                return buffer.toString();
            }else{
                buffer.append(list.get(i));
                buffer.append("->");
            }
        }
        // Reached when all names are non-empty; the two deletions remove the final "-" and then
        // the ">".
        buffer.deleteCharAt(buffer.length() - 2);
        buffer.deleteCharAt(buffer.length()-1);
        LogDog.i("组织:" + buffer);
        return   buffer.toString();

    }
    /**
     * Builds one vertical chip for a chosen person: a 60dp circle showing the name's last two
     * characters above a label with the full name. The chip goes into llCC before its last child.
     * Tapping the chip removes it and the matching entries from both person lists.
     */
    private void loadSpecifiedLinear2(String str) {
        //动态加载抄送人
        final LinearLayout llApproval = new LinearLayout(this);
        Drawable drawable = this.getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the circle's size is converted from dp; the margins set below are raw pixels.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutParams1.setMargins(15, 0, 15, 0);
        layoutParams2.setMargins(15, 5, 15, 45);

        llApproval.setLayoutParams(layoutParams1);

        layoutParams3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        // Despite its name this is a TextView whose round background comes from a drawable, and
        // subString supplies the short text shown inside it.
        final TextView imageView = new TextView(this);
        imageView.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        imageView.setTextColor(Color.WHITE);
        imageView.setTextSize(16);
        imageView.setGravity(Gravity.CENTER);
        imageView.setSingleLine(true);
        imageView.setLayoutParams(layoutParams4);
        imageView.setText(subString(str));

        final TextView textView1 = new TextView(this);
        textView1.setTextColor(Color.rgb(116, 193, 231));
        textView1.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        textView1.setPadding(5, 5, 5, 5);
        textView1.setSingleLine(true);
        textView1.setTextSize(12);
        textView1.setText(str);
        textView1.setLayoutParams(layoutParams2);
        textView1.setVisibility(View.GONE);

        TextView textView2 = new TextView(this);
        textView2.setTextColor(Color.BLACK);
        textView2.setSingleLine(true);
        textView2.setTextSize(12);
        textView2.setText(str);
        textView2.setLayoutParams(layoutParams2);

        // Only the circle and the visible label are added, so the label is always child 1 of the
        // chip.
        llApproval.addView(imageView);
        llApproval.addView(textView2);
        // Inserting at childCount - 1 requires llCC to hold at least one child already; an empty
        // container makes the index -1.
        llCC.addView(llApproval, llCC.getChildCount() - 1);
        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除抄送人
                llCC.removeView(llApproval);
                // The full name is read back from the label, child 1, because the circle holds
                // only the last two characters.
                String str = ((TextView) llApproval.getChildAt(1)).getText().toString().trim();
                // The scan keeps the last position whose name equals the chip text, and that
                // position is removed from both lists so they stay aligned.
                int index = 0;
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (str.equals(mCCNameList.get(i))) {
                        index = i;
                    }
                }


                // remove(int) removes by position here, because index is an int and not an object.
                mCCAccountList.remove(index);

                mCCNameList.remove(index);

            }
        });
    }


    /**
     * Names of three or more characters keep their last two, so "ABCD" becomes "CD". Shorter names
     * are returned unchanged, so "AB" stays "AB".
     */
    private String subString(String str){
        int index = str.length();
        if(str != null && str.length()>=3){
            return str.substring(index-2);
        }else{
            return str;
        }
    }

    /**
     * Handles only request code 2, a person picker whose result carries comma-separated names and
     * accounts in matching order. Each new account is added to both lists and gets a chip; any
     * exception while reading the result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code, or with no data, are dropped.
        if (requestCode == 2) {
            if (data != null) {
                try {
                    String name = data.getStringExtra("name");//用逗号隔开的字符串
                    String account = data.getStringExtra("account");
                    // name and account are split separately and matched by index, so strings[i] is
                    // taken as the name for accounts[i].
                    String[] strings = name.split(",");
                    String[] accounts = account.split(",");
                    int flag = 0;
                    // Accounts already present are skipped and counted in flag, and the toast
                    // reports that duplicates were filtered.
                    for (int i = 0; i < accounts.length; i++) {
                        String str = accounts[i];
                        if (!mCCAccountList.contains(str)) {
                            mCCAccountList.add(accounts[i]);
                            mCCNameList.add(strings[i]);
                            loadSpecifiedLinear2(strings[i]);
                        } else {
                            ++flag;
                        }
                    }
                    // For example, picking accounts a1 and a2 when a1 is already listed adds only
                    // a2, leaves flag at 1, and shows the toast.
                    if (flag > 0) {
                        AbToastUtil.showToast(this, "已过滤重复的抄送人");
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Closes the screen without sending anything.
     */
    public void backClick(View view ){
        finish();

    }

    /**
     * The current label decides the direction rather than the section's visibility: the text 展开
     * expands ll1, and any other text collapses it.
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
     * Same label-driven toggle as tv1Click, applied to the summary section ll4.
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
     * Only logs the tap.
     */
    public void subClick(View view){
        LogDog.i("退回科目id点击了");

    }

    /**
     * Asks for confirmation first; only the positive button sends the suggestion, and the negative
     * button leaves the screen unchanged.
     */
    public void processClick(View v){

        AbDialogUtil.showAlertDialog(this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener(){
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
     * Posts the order code, node id, typed suggestion, settlement id, a fixed flow key and the
     * account to dealCopy. A response code of 100000 toasts success and closes the screen. Any
     * other code leaves the screen open so the user can retry.
     */
    private void uploadInfo(){
        showProgressDialog(this, "正在加载", false);

        UserBean user = Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The node id is sent as the value mBean holds, not converted to a String as in
        // getDetailsInfo.
        params.put("ordercode", mBean.getOrdercode());
        params.put("nodeid", mBean.getNodeid());
        params.put("suggestion", et.getText().toString());
        params.put("id", mSettlement.getId());
        // The flow key is a constant and is not taken from the parsed mUpflowinfo.
        params.put("flowkey", "wxzcsqn");
        params.put("account", user.account);

        for(int i = 0; i<params.getParamsList().size();i++){
            LogDog.i(params.getParamsList().get(i).getName()+"="+params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(Constants.URL_SERVER3+"/AndroidClientInterface/dealCopy?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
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
                    LogDog.i("外协审批" + content);
                    JSONObject optionObject = new JSONObject(content);
                    // getInt throws when the response has no numeric code, which sends it to the
                    // catch and its error toast.
                    int code = optionObject.getInt("code");
                    LogDog.i("code=" + code);
                    // Only this exact code counts as success; the screen closes only on this path.
                    if (code == 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();

                    } else {
                        // Any other code keeps the screen open, so the typed suggestion stays in
                        // place for another attempt.
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                    LogDog.e("外协审批处理:" + e.getLocalizedMessage());
                }

            }

            @Override
            public void onFinish() {
            }

        });
    }

}
