/*
 * Displays one administrative contract record fetched from the server and, when opened as a
 * pending item, lets the user approve or reject it with an opinion and pick people to copy.
 * onCreate reads the intent extras and posts the record id; the success callback parses the JSON
 * into mContractInfo and calls ShowData. ShowData fills a layout variant chosen by the contract
 * type, adds expandable rows for financing, approval and copy history, and adds attachment links
 * that download into fileDir and open the file. Copy recipients come back from CopyListActivity
 * through onActivityResult and are kept in two parallel lists. The submit button checks the
 * checkboxes and posts the decision. Every request shares the single mProgressDialog field.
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

public class AdministrationProcessActivity extends BaseActivity {

    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;

    @AbIocView(id = R.id.edu)
    TextView edu;
    @AbIocView(id = R.id.bingg1)
    TextView bingg1;
    @AbIocView(id = R.id.bingg)
    LinearLayout bingg;
    @AbIocView(id = R.id.binggg1)
    TextView binggg1;
    @AbIocView(id = R.id.binggg)
    LinearLayout binggg;
    @AbIocView(id = R.id.huanri)
    TextView huanri;
    @AbIocView(id = R.id.ll_totalmoney_n_2)
    LinearLayout ll_totalmoney_n_2;
    @AbIocView(id = R.id.bing1)
    TextView bing1;
    @AbIocView(id = R.id.bing)
    LinearLayout bing;

    @AbIocView(id = R.id.conperiod)
    LinearLayout conPeriod;
    @AbIocView(id = R.id.conperiod2)
    TextView conPeriod2;
    @AbIocView(id = R.id.tv_main)
    TextView tv_main;
    @AbIocView(id = R.id.tv_other4)
    TextView tv_other4;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    @AbIocView(id = R.id.tv1_141)
    TextView tv1_141;
    @AbIocView(id = R.id.ll1_141)
    View ll1_141;
    @AbIocView(id = R.id.ll1_3)
    LinearLayout ll1_3;
    @AbIocView(id = R.id.ll1_4)
    LinearLayout ll1_4;
    @AbIocView(id = R.id.ll1_pay)
    LinearLayout ll1_pay;//付款方式
    private LinearLayout invoiceLinearLayout;
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    @AbIocView(id = R.id.ll_invoice)
    LinearLayout otherLinearLayout;
    private LinearLayout jobLinearLayout;

    @AbIocView(id = R.id.tvtype)
    TextView tvtype;
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;

    @AbIocView(id = R.id.tv_state)
    TextView tv_state;
    @AbIocView(id = R.id.tv_up)
    TextView tv_up;
    @AbIocView(id = R.id.tv_he_stat)
    TextView tv_he_stat;
    @AbIocView(id = R.id.tv_he_end)
    TextView tv_he_end;

    @AbIocView(click = "tv1Click", id = R.id.tv1)
    TextView tv1;
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;

    @AbIocView(id = R.id.tv44_1)
    TextView tv44_1;
    @AbIocView(id = R.id.tv44_2)
    TextView tv44_2;
    @AbIocView(id = R.id.tv44_3)
    TextView tv44_3;
    @AbIocView(id = R.id.tv44_4)
    TextView tv44_4;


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
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;


    @AbIocView(id = R.id.tv1_14)
    TextView tv1_14;
    @AbIocView(id = R.id.tv1_0)
    TextView tv1_0; //合同历史
    @AbIocView(id = R.id.tv1_1)
    TextView tv1_1; //合同名称
    @AbIocView(id = R.id.tv1_2)
    TextView tv1_2;
    @AbIocView(id = R.id.tv1_3)
    TextView tv1_3;
    @AbIocView(id = R.id.tv1_4)
    TextView tv1_4;
    @AbIocView(id = R.id.tv1_5)
    TextView tv1_5;
    @AbIocView(id = R.id.tv1_6_n)
    TextView tv1_6_n;
    @AbIocView(id = R.id.tv1_6)
    TextView tv1_6;
    @AbIocView(id = R.id.tv_totalmoney_n)
    TextView tv_totalmoney_n;
    @AbIocView(id = R.id.tv_totalmoney)
    TextView tv_totalmoney;
    @AbIocView(id = R.id.tv_loan_org)
    TextView tv_loan_org;
    @AbIocView(id = R.id.tv_totalmoney_n_3)
    TextView tv_totalmoney_n_3;//签章数量
    @AbIocView(id = R.id.tv_totalmoney_n_1)
    TextView tv_totalmoney_n_1;//合同状态
    @AbIocView(id = R.id.tv_totalmoney_n_2)
    TextView tv_totalmoney_n_2;//签章事涉及的项目
    @AbIocView(id = R.id.tv1_7)
    TextView tv1_7; //开始日期
    @AbIocView(id = R.id.ll_qixian)
    LinearLayout ll_qixian; //保密协议期限
    @AbIocView(id = R.id.tv_qixian)
    TextView tv_qixian;//保密协议期限字段
    @AbIocView(id = R.id.ll_he)
    LinearLayout ll_he; //合同额度
    @AbIocView(id = R.id.tv_money)
    TextView tv_money;

    @AbIocView(id = R.id.rongzichenben)
    TextView rongzichenben;//融资成本
    @AbIocView(id = R.id.rongzi)
    LinearLayout rongzi; //融资事件隐藏
    @AbIocView(id = R.id.rongziliebiao)
    LinearLayout rongziliebiao;
    @AbIocView(id = R.id.tv1_12_n_1)
    TextView tv1_12_n_1;
    @AbIocView(id = R.id.tv1_12_n_3)
    TextView tv1_12_n_3;
    @AbIocView(id = R.id.daodate)
    TextView daodate;//到期时间

    @AbIocView(id = R.id.tv_digest)
    TextView tv_digest; //摘要
    /**
     * Bound to the same view id as tv_main, so both fields refer to one view.
     */
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;
    @AbIocView(id = R.id.tv1_12)
    TextView tv1_12;

    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;

    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;


    @AbIocView(id = R.id.et)
    EditText et;

    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;

    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;


    /**
     * Read from the "isProcess" extra and false when absent; true means the record is pending,
     * which sets the title and shows the decision panel in ShowData.
     */
    private boolean isProcess = false;

    /**
     * One shared dialog for all requests. It is created on demand and cleared when dismissed, so
     * each show after a dismiss builds a new dialog with the context passed at that moment.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Built only from the details response, and stays null until that request succeeds; ShowData
     * and uploadInfo read it.
     */
    private ContractInfo mContractInfo;

    /**
     * Parallel to mCCAccountList: index i of both lists describes the same copy recipient. Entries
     * are appended in onActivityResult and removed together when a recipient tile is tapped.
     */
    private ArrayList<String> mCCNameList = new ArrayList<String>();
    private ArrayList<String> mCCAccountList = new ArrayList<String>();


    private SendOrderInfo mSendOrderInfo;
    /**
     * The ContractInfo passed in the "info" extra; getDetailsInfo sends its id to the server.
     */
    private ContractInfo mBean;
    private ReimbursePayBean mPayBean;

    private List<WriteOff> writeOffList = new ArrayList<>();

    /**
     * Download folder named REIMBURSE under the external storage root; resolveDownloadPath keeps
     * every attachment target inside it.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";

    /**
     * Message what 0 shows a "downloading" dialog; what 1 dismisses it and opens the file whose
     * path String is carried in msg.obj, ignoring any error while opening.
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
                    CallOtherOpeanFile mCallOtherOpeanFile = new CallOtherOpeanFile();
                    try {
                        mCallOtherOpeanFile.openFile(getApplicationContext(), new File((String) msg.obj));
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    /**
     * getOriginalData must run before getDetailsInfo, because the request reads the id of mBean,
     * which getOriginalData sets. initCk(false) means checking ck1 never reveals rlCC.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_admin_process);

        getOriginalData();
        getDetailsInfo(mBean);

        initCk(false);
        ll1_3.setVisibility(View.GONE);
    }

    /**
     * Makes ck1 and ck2 behave like a pair of radio buttons. The type flag only decides whether
     * checking ck1 shows the copy area rlCC; when it is false, every branch hides rlCC.
     */
    private void initCk(final boolean type) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking ck2 here fires ck2's own listener, which does nothing on an
                    // uncheck, so the two listeners do not call each other in a loop.
                    ck2.setChecked(false);
                    if (type)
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
                    // Unchecking ck1 fires ck1's listener, whose else branch also hides rlCC.
                    ck1.setChecked(false);
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
    }

    /*
     *获取原始数据，并赋值
     * */
    private void getOriginalData() {
        Intent intent = getIntent();
        // A missing extra counts as already approved, so the page opens read-only.
        isProcess = intent.getBooleanExtra("isProcess", false);

        if (isProcess)
            tvTitle.setText("待审批");
        else
            tvTitle.setText("已审批");

        // The caller must pass a serializable ContractInfo under "info". Only its id and
        // organisation name are used here. Everything shown later comes from the server response
        // held in mContractInfo.
        mBean = (ContractInfo) intent.getExtras().getSerializable("info");
        // Only the organisation name from the intent decides whether ll1_141 is shown; the marker
        // text is matched anywhere in the name.
        if (mBean.getOrgName().contains("外协")) {
            ll1_141.setVisibility(View.VISIBLE);
        } else {
            ll1_141.setVisibility(View.GONE);
        }
    }


    /**
     * Reuses the open dialog if there is one, so only its message and cancel flags change. The
     * cancel flag covers both the back key and touches outside the dialog.
     */
    private void showProgressDialog(Context context, String text, boolean cancle) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(cancle);
        mProgressDialog.setCanceledOnTouchOutside(cancle);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    /**
     * Dismisses and forgets the dialog. Calling it when no dialog is open does nothing.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Posts only the id of mBean, not of the parameter. On success it maps the response into a new
     * mContractInfo and renders it; on failure it only shows a toast.
     */
    private void getDetailsInfo(ContractInfo info) {
        showProgressDialog(this, "正在加载", false);
        Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("id", String.valueOf(mBean.getId()));
        LogDog.i("id=" + mBean.getId());
        // Logs each request parameter as name=value.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        String newurl = "https://api.example//AndroidClientInterface/getAdmsysCon?";
        mAbHttpUtil.post(newurl, params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("AdministrationProcessActivity=" + content);
                // The dialog is dismissed before parsing, so a parse failure below does not leave
                // it on screen.
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Contract fields come from the nested "admsysContractinfo" object. hisNode,
                    // stepList, fin, ccvlist, nameStr and the attachment keys are read from the
                    // top level.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("admsysContractinfo");

                    mContractInfo = new ContractInfo();
                    mContractInfo.setHisNode(jsonObject.getString("hisNode"));
                    // hisNode is rendered as HTML into tv1_0.
                    tv1_0.setText(Html.fromHtml(mContractInfo.getHisNode()));
                    // Keys read with a plain getX are required: a missing one throws JSONException
                    // and jumps to the catch below. Keys guarded by has() are optional, and their
                    // setters are skipped when the key is absent.
                    mContractInfo.setId(jsonObject1.getInt("id"));
                    mContractInfo.setAuditState(jsonObject1.getString("auditstate"));
                    if (jsonObject1.has("fileStyle"))
                        mContractInfo.setFileStyle(jsonObject1.getString("fileStyle"));
                    mContractInfo.setContractName(jsonObject1.getString("contractname"));
                    mContractInfo.setOrgName(jsonObject1.getString("orgname"));
                    mContractInfo.setPaytype(jsonObject1.getString("paytype"));
                    mContractInfo.setType(jsonObject1.getInt("type"));
                    mContractInfo.setSubjName(jsonObject1.getString("subname"));
                    mContractInfo.setFirstContNo(jsonObject1.getString("firstcontno"));
                    mContractInfo.setFirstname(jsonObject1.getString("firstname"));
                    mContractInfo.setSecContNo(jsonObject1.getString("seccontno"));
                    mContractInfo.setSecondname(jsonObject1.getString("secondname"));
                    mContractInfo.setConsignnums(jsonObject1.getInt("consignnums"));
                    mContractInfo.setContmoney((float) jsonObject1.getDouble("contmoney"));

                    if (jsonObject1.has("financefee")) {
                        mContractInfo.setFinancefee((float) jsonObject1.getDouble("financefee"));
                    }
                    if (jsonObject1.has("fincost")) {
                        mContractInfo.setFincost((float) jsonObject1.getDouble("fincost"));
                    }
                    mContractInfo.setConstatus(jsonObject1.getString("constatus"));
                    if (jsonObject1.has("financetime")) {
                        mContractInfo.setFinancetime(jsonObject1.getString("financetime"));
                    }
                    if (jsonObject1.has("expirydate")) {
                        mContractInfo.setExpirydate(jsonObject1.getString("expirydate"));
                    }
                    if (jsonObject1.has("usey")) {
                        mContractInfo.setUsey(jsonObject1.getString("usey"));
                    }
                    if (jsonObject1.has("hktime")) {
                        mContractInfo.setHktime(jsonObject1.getString("hktime"));
                    }
                    if (jsonObject1.has("state")) {
                        mContractInfo.setState(jsonObject1.getString("state"));
                    }
                    if (jsonObject1.has("conPeriod")) {
                        mContractInfo.setConPeriod(jsonObject1.getString("conPeriod"));
                        LogDog.i("保密期限:" + mContractInfo.getConPeriod());
                    }

                    mContractInfo.setFirstParty(jsonObject1.getString("firstparty"));
                    mContractInfo.setSecondParty(jsonObject1.getString("secondparty"));
                    mContractInfo.setConSTime(jsonObject1.getString("constime"));
                    mContractInfo.setConETime(jsonObject1.getString("conetime"));
                    mContractInfo.setExecuteState(jsonObject1.getString("executeState"));
                    mContractInfo.setAppStatus(jsonObject1.getString("appStatus"));
                    mContractInfo.setContent(jsonObject1.getString("content"));
                    if (jsonObject1.has("loanlimit")) {
                        mContractInfo.setLoanlimit((float) jsonObject1.getDouble("loanlimit"));
                    }

                    // The creation time must match "yyyy-MM-dd HH:mm:ss". It is parsed and
                    // formatted again with "yyyy-MM-dd", so only the date part is shown.
                    String create_tim = jsonObject1.getString("create_tim");
                    String create_time = DateUtil.dateToStr("yyyy-MM-dd", DateUtil.strToDate("yyyy-MM-dd HH:mm:ss", create_tim));
                    mContractInfo.setCreateTim(create_time);
                    mContractInfo.setCreateAccount(jsonObject1.getString("createtor"));
                    // Starts a second request for the creator's organisation and staff name. It
                    // runs on its own and fills tv44_1 and tv44_2 when it returns.
                    getZuZhi(jsonObject1.getString("createtor"));

                    if (jsonObject1.has("legalPersonType"))
                        mContractInfo.setLegalPersonType(jsonObject1.getString("legalPersonType"));

                    if (jsonObject1.has("partyC"))
                        mContractInfo.setPartyC(jsonObject1.getString("partyC"));

                    if (jsonObject1.has("partyCnum"))
                        mContractInfo.setPartyCnum(jsonObject1.getString("partyCnum"));

                    if (jsonObject1.has("partyCame"))
                        mContractInfo.setPartyCame(jsonObject1.getString("partyCame"));


                    // One approval history entry is built for each element of stepList. The flow
                    // node id is stored both as an int and, through setFlowNodeName, as text.
                    ArrayList<ContApplyInfoStep> stepList = new ArrayList<>();
                    if (jsonObject.has("stepList")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("stepList");
                        int size = jsonArray.length();
                        for (int i = 0; i < size; i++) {
                            ContApplyInfoStep step = new ContApplyInfoStep();
                            JSONObject object = jsonArray.getJSONObject(i);
                            step.setOutLayState(object.getString("state"));
                            step.setOutYOrgName(object.getString("orgname"));
                            step.setOutLayName(object.getString("name"));
                            step.setOutLayContent(object.getString("content"));
                            step.setFlowNodeId(object.getInt("flownodeid"));
                            step.setFlowNodeName(object.getString("flownodeid"));
                            step.setStepDate(object.getString("auditdate"));
                            stepList.add(step);
                        }
                    }

                    // Financing rows come from "fin", and each row's amount is kept as a String.
                    ArrayList<ContractInfo.Fin> finList = new ArrayList<>();
                    if (jsonObject.has("fin")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("fin");
                        int size = jsonArray.length();
                        for (int i = 0; i < size; i++) {
                            ContractInfo.Fin fin = new ContractInfo.Fin();
                            JSONObject object = jsonArray.getJSONObject(i);
                            fin.setFinanceside(object.getString("financeside"));
                            fin.setBailname(object.getString("bailname"));
                            fin.setFinmoney(object.getString("finmoney"));
                            finList.add(fin);
                        }
                    }

                    mContractInfo.setStepList(stepList);
                    mContractInfo.setFinList(finList);

                    // setCcList is called only when "ccvlist" exists, which is why ShowData checks
                    // the list for null.
                    ArrayList<CcBean> ccList = new ArrayList<>();
                    if (jsonObject.has("ccvlist")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("ccvlist");
                        int size = jsonArray.length();
                        for (int i = 0; i < size; i++) {
                            CcBean bean = new CcBean();
                            JSONObject object = jsonArray.getJSONObject(i);
                            bean.setId(object.getLong("id"));
                            bean.setStaffname(object.getString("staffname"));
                            bean.setSuggestion(object.getString("suggestion"));
                            ccList.add(bean);
                        }
                        mContractInfo.setCcList(ccList);
                    }

                    if (jsonObject.has("nameStr")) {
                        String nameStr = jsonObject.getString("nameStr");
                        if (!(nameStr.equals("null")) && !TextUtils.isEmpty(nameStr)) {
                            List<String> fileNameList = Arrays.asList(nameStr.split(","));
                            mContractInfo.setFileNames(fileNameList);
                        }
                    }

                    // The attachment path and name lists end up with one entry each when
                    // "contattacPath" exists, and are both empty otherwise. Because they always
                    // have the same length, a click handler in ShowData can use one index for both
                    // lists.
                    List<String> fileNameList = new ArrayList<>();
                    List<String> filePathList = new ArrayList<>();
                    if (jsonObject.has("contattacPath")) {
                        String filePath = jsonObject.getString("contattacPath");
                        String fileName = jsonObject.getString("contattachName");
                        filePathList.add(filePath);
                        fileNameList.add(fileName);
                        mContractInfo.setFilePaths(filePathList);
                        mContractInfo.setFileNames(fileNameList);
                    } else {
                        mContractInfo.setFilePaths(filePathList);
                        mContractInfo.setFileNames(fileNameList);
                    }
                    // Rendering starts only after every field has been parsed, so a parse error
                    // means no view is filled from this response.
                    ShowData();

                } catch (Exception e) {
                    // Any exception in parsing or rendering ends here. It is logged and a generic
                    // toast is shown, with no retry.
                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            // 开始执行前
            @Override
            public void onStart() {

            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Network or HTTP failure: the error is logged, the dialog is dismissed and the
                // user sees a toast.
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Layout variant used by ShowData for type 2. It fills the shared fields, shows the amount
     * with four decimals in tv1_4, shows the payment method row with paytype, and hides the
     * financing section rongzi.
     */
    private void showType1Data() {
        tv1_1.setText(mContractInfo.getContractName());
        tv1_2.setText(mContractInfo.getOrgName());
        tv1_3.setText(mContractInfo.getConstatus());
        // The pattern always gives four fraction digits and at least one integer digit: 3 gives
        // "3.0000" and 0.25 gives "0.2500".
        DecimalFormat df = new DecimalFormat("######0.0000");//格式化小数 ，不足的补0
        String filesize = df.format(mContractInfo.getContmoney());
        tv1_4.setText(filesize);
        tv1_9.setText(mContractInfo.getFirstContNo() + "");
        tv1_5.setText(mContractInfo.getSecContNo() + "");
        tv1_6_n.setText(mContractInfo.getFirstname() + "");       //上首客户名称
        tv1_6.setText(mContractInfo.getFirstParty() + "");
        tv_totalmoney_n.setText(mContractInfo.getSecondname() + "");     //下首客户名称
        tv_totalmoney.setText(mContractInfo.getSecondParty() + "");
        tv_totalmoney_n_3.setText(mContractInfo.getConsignnums() + "");//               -----签章数量
        tv_totalmoney_n_1.setText(mContractInfo.getExecuteState() + "");//                 ----合同状态
        tv_totalmoney_n_2.setText(mContractInfo.getSubjName() + "");//                            ----签章事涉及的项目
        tv1_7.setText(mContractInfo.getConSTime() + "");
        tv_main.setText(mContractInfo.getConETime() + "");


        // Concatenating with "" turns floats into text such as "0.0", and a null String getter
        // result shows as the text "null".
        tv1_8.setText(mContractInfo.getFincost() + "");
        tv1_10.setText(mContractInfo.getFinancetime() + "");
        tv1_11.setText(mContractInfo.getExpirydate() + "");
        tv1_12_n_1.setText(mContractInfo.getFinancefee() + "");//            融资费用
        tv1_12_n_3.setText(mContractInfo.getUsey() + "");//               融资用途

        tv4_1.setText(mContractInfo.getState() + "");
        tv_other4.setText(mContractInfo.getContent() + "");//备注
        tv_pay.setText(mContractInfo.getPaytype() + "");//付款方式
        rongzi.setVisibility(View.GONE);
        ll1_pay.setVisibility(View.VISIBLE);
    }

    /**
     * Layout variant used by ShowData for type 1. It reveals the party C rows bing and bingg,
     * hides ll_totalmoney_n_2 and ll1_4, and fills the same shared fields as the other variants.
     */
    private void showType2Data() {
        bing.setVisibility(View.VISIBLE);
        ll_totalmoney_n_2.setVisibility(View.GONE);
        bingg.setVisibility(View.VISIBLE);


        tv1_1.setText(mContractInfo.getContractName());
        tv1_2.setText(mContractInfo.getOrgName());
        tv1_3.setText(mContractInfo.getConstatus());

        DecimalFormat df = new DecimalFormat("######0.0000");//格式化小数 ，不足的补0

        String filesize = df.format(mContractInfo.getContmoney());
        tv1_4.setText(filesize);

        tv1_9.setText(mContractInfo.getFirstContNo() + "");
        tv1_5.setText(mContractInfo.getSecContNo() + "");
        tv1_6_n.setText(mContractInfo.getFirstname() + "");       //上首客户名称
        tv1_6.setText(mContractInfo.getFirstParty() + "");
        tv_totalmoney_n.setText(mContractInfo.getSecondname() + "");     //下首客户名称
        tv_totalmoney.setText(mContractInfo.getSecondParty() + "");
        tv_totalmoney_n_3.setText(mContractInfo.getConsignnums() + "");//               -----签章数量
        tv_totalmoney_n_1.setText(mContractInfo.getExecuteState() + "");//                 ----合同状态
        tv_totalmoney_n_2.setText(mContractInfo.getSubjName() + "");//                            ----签章事涉及的项目
        tv1_7.setText(mContractInfo.getConSTime() + "");
        tv_main.setText(mContractInfo.getConETime() + "");


        tv1_8.setText(mContractInfo.getFincost() + "");
        tv1_10.setText(mContractInfo.getFinancetime() + "");
        tv1_11.setText(mContractInfo.getExpirydate() + "");
        tv1_12_n_1.setText(mContractInfo.getFinancefee() + "");//            融资费用
        tv1_12_n_3.setText(mContractInfo.getUsey() + "");//               融资用途

        tv4_1.setText(mContractInfo.getState() + "");
        tv_other4.setText(mContractInfo.getContent() + "");//备注
        ll1_4.setVisibility(View.GONE);

        rongzi.setVisibility(View.GONE);
    }

    /**
     * Layout variant used by ShowData for types 3, 4 and 5. Here tv1_4 holds paytype instead of
     * the amount and its label tv_loan_org is renamed, while ShowData itself shows the amount in
     * ll_he for types 3 and 4.
     */
    private void showType3Data() {
        tv1_1.setText(mContractInfo.getContractName());
        tv1_2.setText(mContractInfo.getOrgName());
        tv1_3.setText(mContractInfo.getConstatus());
        tv1_4.setText(mContractInfo.getPaytype());
        tv1_9.setText(mContractInfo.getFirstContNo() + "");
        tv1_5.setText(mContractInfo.getSecContNo() + "");
        tv1_6_n.setText(mContractInfo.getFirstname() + "");       //上首客户名称
        tv1_6.setText(mContractInfo.getFirstParty() + "");
        tv_totalmoney_n.setText(mContractInfo.getSecondname() + "");     //下首客户名称
        tv_totalmoney.setText(mContractInfo.getSecondParty() + "");
        tv_totalmoney_n_3.setText(mContractInfo.getConsignnums() + "");//               -----签章数量
        tv_totalmoney_n_1.setText(mContractInfo.getExecuteState() + "");//                 ----合同状态
        tv_totalmoney_n_2.setText(mContractInfo.getSubjName() + "");//                            ----签章事涉及的项目
        tv1_7.setText(mContractInfo.getConSTime() + "");
        tv_main.setText(mContractInfo.getConETime() + "");
        tv1_8.setText(mContractInfo.getFincost() + "");
        tv1_10.setText(mContractInfo.getFinancetime() + "");
        tv1_11.setText(mContractInfo.getExpirydate() + "");
        tv1_12_n_1.setText(mContractInfo.getFinancefee() + "");//            融资费用
        tv1_12_n_3.setText(mContractInfo.getUsey() + "");//               融资用途

        tv4_1.setText(mContractInfo.getState() + "");
        tv_other4.setText(mContractInfo.getContent() + "");//备注
        tv_loan_org.setText("付款方式");
        rongzi.setVisibility(View.GONE);
    }


    /**
     * Called once, from the details success callback. All rows below are appended to their
     * containers, so a second call would duplicate them. The contract type chooses the variant: 1
     * is a secrecy agreement with its period shown, 2 uses showType1Data, 3 and 4 show the amount
     * plus showType3Data, 5 uses showType3Data without the amount, and any other value fills no
     * type-specific fields.
     */
    private void ShowData() {
        tv_state.setText(mContractInfo.getAuditState());
        tv_up.setText(mContractInfo.getFileStyle());
        tv_he_stat.setText("合同(协议)生效日期");
        tv_he_end.setText("合同(协议)截止日期");
        LogDog.i("保密期限:" + mContractInfo.getConPeriod());
        LogDog.i("type=" + mContractInfo.getType());
        if (mContractInfo.getType() == 3) {
            DecimalFormat df = new DecimalFormat("######0.0000");//格式化小数 ，不足的补0
            String filesize = df.format(mContractInfo.getContmoney());
            ll_he.setVisibility(View.VISIBLE);
            tv_money.setText(filesize);
            showType3Data();
            tvtype.setText("行政采购合同");

        } else if (mContractInfo.getType() == 1) {
            showType2Data();
            tvtype.setText("保密协议");
            ll_qixian.setVisibility(View.VISIBLE);
            tv_qixian.setText(mContractInfo.getConPeriod());
        } else if (mContractInfo.getType() == 2) {
            showType1Data();
            tvtype.setText("中介合同");
        } else if (mContractInfo.getType() == 4) {
            DecimalFormat df = new DecimalFormat("######0.0000");//格式化小数 ，不足的补0
            String filesize = df.format(mContractInfo.getContmoney());
            ll_he.setVisibility(View.VISIBLE);
            tv_money.setText(filesize);
            showType3Data();
            tvtype.setText("代理销售");
        } else if (mContractInfo.getType() == 5) {
            showType3Data();
            tvtype.setText("行政采购合同");
        }
        // The party C fields are set for every type, but only showType2Data makes their rows
        // visible.
        bing1.setText(mContractInfo.getPartyCnum());
        bingg1.setText(mContractInfo.getPartyC());
        binggg1.setText(mContractInfo.getPartyCame());
        tv44_3.setText(mContractInfo.getCreateTim());
        tv44_4.setText(mContractInfo.getAppStatus());

        ArrayList<ContApplyInfoStep> stepList = mContractInfo.getStepList();
        ArrayList<ContractInfo.Fin> fin = mContractInfo.getFinList();

        int size = stepList.size();

        // One inflated row for each financing entry, titled with a 1-based index such as "融资方1".
        // Each row's listener captures its own final views, so tapping tv11 folds or unfolds only
        // that row and flips its label.
        int sum = fin.size();
        for (int i = 0; i < sum; i++) {
            ContractInfo.Fin fin1 = fin.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.finace_item_layout, null);
            final LinearLayout lin = (LinearLayout) itemView.findViewById(R.id.ll1);
            final TextView tvHistoryTitle = (TextView) itemView.findViewById(R.id.tv_history_title);
            final TextView tv11 = (TextView) itemView.findViewById(R.id.tv11);
            final TextView tv0 = (TextView) itemView.findViewById(R.id.tv0);
            final TextView tv1 = (TextView) itemView.findViewById(R.id.tv1);
            final TextView tv2 = (TextView) itemView.findViewById(R.id.tv2);

            tvHistoryTitle.setText("融资方" + (i + 1));
            tv0.setText("" + fin1.getFinanceside());
            tv1.setText("" + fin1.getFinmoney());
            tv2.setText("" + fin1.getBailname());

            tv11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lin.getVisibility() == View.VISIBLE) {
                        lin.setVisibility(View.GONE);
                        tv11.setText("展开");
                    } else {
                        lin.setVisibility(View.VISIBLE);
                        tv11.setText("收起");
                    }
                }
            });

            rongziliebiao.addView(itemView);
        }

        // One inflated row for each approval step, titled "审批历史" plus a 1-based index.
        for (int i = 0; i < size; i++) {
            ContApplyInfoStep step = stepList.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            final TextView tv1 = (TextView) itemView.findViewById(R.id.tv1);
            final LinearLayout lin = (LinearLayout) itemView.findViewById(R.id.ll1);
            final TextView tvHistoryTitle = (TextView) itemView.findViewById(R.id.tv_history_title);
            final TextView tv1_1 = (TextView) itemView.findViewById(R.id.tv1_1);
            final TextView tv1_2 = (TextView) itemView.findViewById(R.id.tv1_2);
            final TextView tv1_3 = (TextView) itemView.findViewById(R.id.tv1_3);
            final TextView tv1_4 = (TextView) itemView.findViewById(R.id.tv1_4);
            final TextView tv1_5 = (TextView) itemView.findViewById(R.id.tv1_5);

            tvHistoryTitle.setText("审批历史" + (i + 1));
            tv1_1.setText("" + step.getOutLayState());
            // parse reads the date from the start of the text and ignores any trailing time, so
            // formatting again keeps only the date; a value that cannot be parsed, or is null,
            // leaves the field empty.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(step.getStepDate());
                String d = sdf.format(date);
                tv1_2.setText("" + d);
            } catch (Exception e) {
                tv1_2.setText("");
            }
            tv1_3.setText("" + step.getOutYOrgName());
            tv1_4.setText("" + step.getOutLayName());
            tv1_5.setText("" + step.getOutLayContent());

            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lin.getVisibility() == View.VISIBLE) {
                        lin.setVisibility(View.GONE);
                        tv1.setText("展开");
                    } else {
                        lin.setVisibility(View.VISIBLE);
                        tv1.setText("收起");
                    }
                }
            });

            ll2.addView(itemView);
        }

        // ccList is null when the response had no "ccvlist", and then no copy history rows are
        // added.
        ArrayList<CcBean> ccList = mContractInfo.getCcList();
        if (ccList != null) {
            int ccSize = ccList.size();

            for (int i = 0; i < ccSize; i++) {
                CcBean step = ccList.get(i);
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_cc_history, null);
                final TextView tv1 = (TextView) itemView.findViewById(R.id.tv1);
                final LinearLayout lin = (LinearLayout) itemView.findViewById(R.id.ll1);
                final TextView tvHistoryTitle = (TextView) itemView.findViewById(R.id.tv_history_title);
                final TextView tv1_1 = (TextView) itemView.findViewById(R.id.tv1_1);
                final TextView tv1_2 = (TextView) itemView.findViewById(R.id.tv1_2);


                tvHistoryTitle.setText("抄送历史" + (i + 1));
                tv1_1.setText("" + step.getStaffname());
                tv1_2.setText("" + step.getSuggestion());
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lin.getVisibility() == View.VISIBLE) {
                            lin.setVisibility(View.GONE);
                            tv1.setText("展开");
                        } else {
                            lin.setVisibility(View.VISIBLE);
                            tv1.setText("收起");
                        }
                    }
                });

                ll3.addView(itemView);
            }
        }

        // Both lists come from the parser with equal length, so the captured pos also indexes
        // filePaths for the server-side path.
        final List<String> fileNames = mContractInfo.getFileNames();
        final List<String> filePaths = mContractInfo.getFilePaths();
        int fileSize = fileNames.size();
        for (int i = 0; i < fileSize; i++) {
            final TextView tvFile = new TextView(this);
            tvFile.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvFile.setText("" + fileNames.get(i));
            LogDog.i("附件地址=https://api.example//OilappflyinfoController/downFile?" + fileNames.get(i));
            tvFile.setTextColor(Color.rgb(0, 169, 228));
            final int pos = i;
            tvFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local file name comes from the link's visible text. resolveDownloadPath
                    // reduces it to a file inside fileDir, or returns null, in which case nothing
                    // is requested.
                    String target = resolveDownloadPath(((TextView) v).getText().toString());
                    if (target == null) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(AdministrationProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    // The server path goes in the POST body as "filePath", and the response body
                    // is written to the target path.
                    params.addBodyParameter(new BasicNameValuePair("filePath", filePaths.get(pos)));
                    String newurl = "https://api.example//AndroidClientInterface/downFile?";
                    httpUtils.download(HttpRequest.HttpMethod.POST, newurl, target, params, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            // On success the downloaded file is passed to CallOtherOpeanFile to
                            // open, and errors while opening are only logged.
                            cancelProgressDialog();
                            CallOtherOpeanFile mCallOtherOpeanFile = new CallOtherOpeanFile();
                            try {
                                mCallOtherOpeanFile.openFile(getApplicationContext(), responseInfo.result);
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

            llFIle.addView(tvFile);
        }

        // The decision panel and submit button appear only for pending records.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }

        // Must run after the rows above: it adds the "add" tile as the last child of llCC, and
        // loadSpecifiedLinear2 inserts recipient tiles just before it.
        loadUnSpecifiedLinear();
    }

    /**
     * getName drops every directory part, so "a/b/report.pdf" becomes fileDir/report.pdf. The
     * canonical path must then start with the canonical fileDir plus a separator, which rejects
     * names such as ".." that resolve outside it. Returns null when the target falls outside or
     * canonicalisation throws IOException.
     */
    private String resolveDownloadPath(String fileName) {
        File base = new File(fileDir);
        File target = new File(base, new File(fileName).getName());
        try {
            if (target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                return target.getPath();
            }
        } catch (IOException e) {
            LogDog.e(e);
        }
        return null;
    }

    /**
     * Shows the organisation chain from the five level names, joined by "->" and stopping at the
     * first empty level.
     */
    private void setOrgNamne() {
        List<String> list = new ArrayList<>();
        list.add(mContractInfo.getOneOrgName());
        list.add(mContractInfo.getTwoOrgName());
        list.add(mContractInfo.getThreeOrgName());
        list.add(mContractInfo.getFourOrgName());
        list.add(mContractInfo.getFiveOrgName());

        tv1_2.setText(deleteStrBuffer(list));
    }

    /**
     * Appends each non-empty entry followed by "->" and stops at the first empty one. It then
     * removes the trailing arrow, so ["A", "B", "", ...] gives "A->B". An empty list returns a
     * single space.
     */
    private String deleteStrBuffer(List<String> list) {
        StringBuffer str = new StringBuffer();

        if (list.size() == 0)
            return " ";

        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                str.append(list.get(i));
                str.append("->");
            } else {
                // The first delete removes the "-" at length-2, which shifts ">" to the last
                // position for the second delete: "A->" becomes "A>", then "A".
                str.deleteCharAt(str.length() - 2);
                str.deleteCharAt(str.length() - 1);
                return str.toString();
            }
        }
        str.deleteCharAt(str.length() - 2);
        str.deleteCharAt(str.length() - 1);
        LogDog.i("组织:" + str);
        return str.toString();

    }

    /**
     * Builds the tappable "添加" tile: a 60dp round head and a caption stacked vertically. Tapping
     * it opens CopyListActivity with the "chaoSong" extra under request code 2, which
     * onActivityResult handles.
     */
    private void loadUnSpecifiedLinear() {
        final LinearLayout llApproval = new LinearLayout(this);

        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsArrow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsHead = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));

        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
        // These margins are raw pixels, while the head size and arrow margin are converted from
        // dp.
        params.setMargins(15, 0, 15, 0);
        paramsText.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(params);

        paramsArrow.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        TextView tvHead = new TextView(this);

        tvHead.setTextColor(Color.WHITE);
        tvHead.setTextSize(16);
        tvHead.setSingleLine(true);
        tvHead.setBackground(getResources().getDrawable(R.drawable.approval_add));
        tvHead.setGravity(Gravity.CENTER);
        tvHead.setLayoutParams(paramsHead);

        TextView tvRole = new TextView(this);
        tvRole.setTextColor(Color.BLACK);
        tvRole.setSingleLine(true);
        tvRole.setTextSize(12);
        tvRole.setText("添加");
        tvRole.setLayoutParams(paramsText);

        TextView tvName = new TextView(this);
        tvName.setTextColor(Color.BLACK);
        tvName.setSingleLine(true);
        tvName.setTextSize(12);
        tvName.setVisibility(View.GONE);
        tvName.setLayoutParams(paramsText);


        final TextView tvArrow = new TextView(this);
        tvArrow.setLayoutParams(paramsArrow);
        tvArrow.setBackground(drawable);

        llApproval.addView(tvHead);
        llApproval.addView(tvRole);

        // Appended last, so it stays the final child while recipient tiles are inserted before it.
        llCC.addView(llApproval);


        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AdministrationProcessActivity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                startActivityForResult(intent, 2);
            }
        });
    }


    /**
     * Builds the tile for one chosen copy recipient. The head shows a short form of the name from
     * subString, and child index 1 is tvName with the full name, which the click handler reads
     * back.
     */
    private void loadSpecifiedLinear2(String text) {
        final LinearLayout llApproval = new LinearLayout(this);

        getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsArrow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsHead = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));

        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
        params.setMargins(15, 0, 15, 0);
        paramsText.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(params);

        paramsArrow.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        TextView tvHead = new TextView(this);
        tvHead.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        tvHead.setTextColor(Color.WHITE);
        tvHead.setTextSize(16);
        tvHead.setGravity(Gravity.CENTER);
        tvHead.setSingleLine(true);
        tvHead.setLayoutParams(paramsHead);
        tvHead.setText(subString(text));


        TextView tvRole = new TextView(this);
        tvRole.setTextColor(Color.rgb(116, 193, 231));
        tvRole.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tvRole.setPadding(5, 5, 5, 5);
        tvRole.setSingleLine(true);
        tvRole.setTextSize(12);

        tvRole.setText(text);

        tvRole.setLayoutParams(paramsText);
        tvRole.setVisibility(View.GONE);

        TextView tvName = new TextView(this);
        tvName.setTextColor(Color.BLACK);
        tvName.setSingleLine(true);
        tvName.setTextSize(12);
        tvName.setText(text);
        tvName.setLayoutParams(paramsText);

        llApproval.addView(tvHead);
        llApproval.addView(tvName);

        // getChildCount() - 1 places the new tile just before the "add" tile.
        llCC.addView(llApproval, llCC.getChildCount() - 1);


        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a recipient removes its tile, then finds the last index whose stored
                // name equals the tile's text and removes that entry from both lists together, so
                // names and accounts stay aligned.
                llCC.removeView(llApproval);
                TextView tv = (TextView) llApproval.getChildAt(1);
                String account = tv.getText().toString().trim();
                int temp = 0;
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (account.equals(mCCNameList.get(i))) {
                        temp = i;
                    }
                }

                mCCAccountList.remove(temp);
                mCCNameList.remove(temp);
            }
        });
    }

    /**
     * Names of three or more characters are cut to their last two: "abcde" has length 5, start
     * becomes 3, and the result is "de". Shorter names are returned unchanged.
     */
    private String subString(String str1) {
        int start = str1.length();
        if (str1 != null && str1.length() >= 3) {
            start = start - 2;
            str1 = str1.substring(start);
            return str1;
        }
        return str1;
    }

    /**
     * Handles the result of the "add" tile (request code 2). The "name" and "account" extras hold
     * comma-separated values in matching order. Accounts already chosen are skipped and counted,
     * and each new one gets a tile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (data != null) {
                try {
                    String name = data.getStringExtra("name");
                    String account = data.getStringExtra("account");

                    String[] nameList = name.split(",");
                    String[] accountList = account.split(",");
                    int len = accountList.length;
                    int temp = 0;
                    for (int i = 0; i < len; i++) {
                        // Duplicates are detected by account, not by name. Each account is added
                        // as soon as it is seen, so a repeat within the same result is also
                        // filtered.
                        if (!mCCAccountList.contains(accountList[i])) {
                            mCCAccountList.add(accountList[i]);
                            mCCNameList.add(nameList[i]);
                            loadSpecifiedLinear2(nameList[i]);
                        } else {
                            temp++;
                        }
                    }

                    // One toast covers all skipped accounts, whatever their number.
                    if (temp > 0)
                        AbToastUtil.showToast(this, "已过滤重复的抄送人");

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 返回
     *
     * @param view
     */
    public void backClick(View view) {
        finish();
    }

    /**
     * The current label decides the direction: only the exact text "展开" expands ll1, and any other
     * label collapses it.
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
     * Same toggle as tv1Click, applied to ll4 and the tv4 label.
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
     * A decision is required, and rejecting (ck2) needs a non-empty opinion; an opinion of only
     * spaces still passes this check. After the confirm dialog, only the positive button submits.
     */
    public void processClick(View view) {
        if ((!ck1.isChecked()) && (!ck2.isChecked())) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }

        if (ck2.isChecked()) {
            if (et.getText().toString().equals("")) {
                AbToastUtil.showToast(getApplicationContext(), "不同意需要填写意见");
                return;
            }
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
     * Posts the record id, the current user's account, name and department from Utils.readOAuth,
     * the state label chosen by ck1, and the opinion text. The opinion is sent even when approving
     * and may then be empty.
     */
    private void uploadInfo() {
        showProgressDialog(this, "正在加载", false);
        UserBean uBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("id", mContractInfo.getId());
        params.put("account", uBean.account);
        params.put("name", uBean.name);
        params.put("orgname", uBean.deptName);
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("state", "审批通过");
        } else {
            LogDog.i("不通过");
            params.put("state", "审批不通过");
        }
        params.put("content", et.getText().toString());

        String newurl = "https://api.example//AndroidClientInterface/xzConApprove?";
        mAbHttpUtil.post(newurl, params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    Log.e("2222222222", content);
                    // Success is decided only by finding "100000" anywhere in the response text.
                    // Then the page closes, and any other body shows "提交异常".
                    if (content.contains("100000")) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                    LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("error=" + error.getLocalizedMessage());
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Payment method view; only showType1Data writes to it.
     */
    @AbIocView(id = R.id.tv_pay)
    TextView tv_pay; //付款方式
    /**
     * Looks up the creator's organisation and staff name by account and puts them in tv44_1 and
     * tv44_2. It shows its own progress dialog, which its callbacks dismiss.
     */
    private void getZuZhi(String account) {
        showProgressDialog(this, "正在加载", false);
        Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", account);
        String newurl = "https://api.example/AndroidClientInterface/getNameByAccount?";
        mAbHttpUtil.post(newurl, params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // A missing "orgname" or "staffName" key throws JSONException, which is only
                    // printed, and both fields keep their previous text.
                    String orgname = jsonObject.getString("orgname");
                    String staffName = jsonObject.getString("staffName");
                    tv44_1.setText(orgname);
                    tv44_2.setText(staffName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 开始执行前
            @Override
            public void onStart() {

            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {

            }
        });
    }

    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;
    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;
    @AbIocView(id = R.id.tv1_8)
    TextView tv1_8; //融资成本
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;
}
