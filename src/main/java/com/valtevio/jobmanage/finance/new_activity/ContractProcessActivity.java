/*
 * Shows the details of one contract approval item and, when opened for processing, lets the user
 * approve or reject it and submit the decision. onCreate calls getOriginalData, which reads mBean,
 * isProcess and type from the intent. It then calls getDetailsInfo, whose JSON reply is parsed
 * into mContractInfo and drawn by ShowData; ShowData also builds the attachment download links and
 * the tile for adding copy recipients. Recipients picked in CopyListActivity come back through
 * onActivityResult, which keeps mCCAccountList and mCCNameList in step with the tiles in llCC.
 * processClick validates the two checkboxes and the opinion text and asks for confirmation;
 * uploadInfo then posts a decision built from mContractInfo, mBean and the recipient lists.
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each annotated field is bound from the layout id given in its AbIocView annotation. Where the
 * annotation also has a click attribute, it names the public method below that handles taps on
 * that view, such as backClick or processClick.
 */
public class ContractProcessActivity extends BaseActivity {
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(click = "tv1Click", id = R.id.tv1)
    TextView tv1;
    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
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
    @AbIocView(id = R.id.tv1_14)
    TextView tv1_14;
    @AbIocView(id = R.id.tv1_141)
    TextView tv1_141;
    @AbIocView(id = R.id.tv44_1)
    TextView tv44_1;
    @AbIocView(id = R.id.tv44_2)
    TextView tv44_2;
    @AbIocView(id = R.id.tv44_3)
    TextView tv44_3;
    @AbIocView(id = R.id.tv44_4)
    TextView tv44_4;
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;
    /**
     * Despite its name this is a LinearLayout; the click listener set on upInvoiceTextView in
     * ShowData toggles its visibility.
     */
    @AbIocView(id = R.id.ll_invoice_title)
    LinearLayout invoiceTextView;
    @AbIocView(id = R.id.tv_invoice_up)
    TextView upInvoiceTextView;
    @AbIocView(id = R.id.ll_invoice)
    LinearLayout otherLinearLayout;
    @AbIocView(id = R.id.ll_buchong)
    LinearLayout ll_buchong;
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    @AbIocView(id = R.id.tv_up)
    TextView tv_up;
    @AbIocView(id = R.id.ll_up)
    LinearLayout ll_up;
    @AbIocView(id = R.id.ll_state)
    LinearLayout ll_state;
    @AbIocView(id = R.id.tv_state)
    TextView tv_state;
    @AbIocView(id = R.id.tv_digest)
    TextView tv_digest;
    @AbIocView(id = R.id.tv_file)
    TextView tv_file;
    @AbIocView(id = R.id.tv_upstyle)
    TextView tv_upstyle;
    @AbIocView(id = R.id.tv_type)
    TextView tv_type;
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    /**
     * Tapping it runs processClick. ShowData shows or hides it, together with llProcess, according
     * to isProcess.
     */
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;
    /**
     * Used as the approve choice. initCk makes it exclusive with ck2, and uploadInfo sends a
     * passed state when it is checked.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    /**
     * Used as the reject choice. processClick refuses to submit with it checked unless the opinion
     * text in et is non-empty.
     */
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    /**
     * Its text is sent as adcontent by uploadInfo. It must be non-empty when ck2 is checked.
     */
    @AbIocView(id = R.id.et)
    EditText et;
    /**
     * Holds the recipient tiles followed by the add tile from loadUnSpecifiedLinear.
     * loadSpecifiedLinear2 depends on the add tile staying the last child.
     */
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    @AbIocView(id = R.id.ll_bin)
    LinearLayout ll_bin;
    @AbIocView(id = R.id.tv_bin)
    TextView tv_bin;
    @AbIocView(id = R.id.ll_note)
    LinearLayout ll_note;
    @AbIocView(id = R.id.tv_note)
    LinearLayout tv_note;
    /**
     * Receives the hisNode string from the detail reply, rendered as HTML.
     */
    @AbIocView(id = R.id.tvhisnode)
    TextView tvhisnode;
    @AbIocView(id = R.id.ll_bin_code)
    LinearLayout ll_bin_code;
    @AbIocView(id = R.id.tv_bin_code)
    TextView tv_bin_code;
    @AbIocView(id = R.id.rl_zhongbiao)
    RelativeLayout rl_zhongbiao;
    @AbIocView(id = R.id.ll1_12)
    LinearLayout ll1_12;
    @AbIocView(id = R.id.ll1_141)
    View ll1_141;
    @AbIocView(id = R.id.ll_bcym)
    LinearLayout ll_bcym;
    /**
     * Receives one tappable TextView per main attachment name in ShowData.
     */
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;//附件
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    @AbIocView(id = R.id.tv_update)
    TextView tv_update;//修改内容
    @AbIocView(id = R.id.contracttype)
    LinearLayout contracttype;//合同类型
    @AbIocView(id = R.id.tvcontracttype)
    TextView tvcontracttype;
    @AbIocView(id = R.id.hisnode)
    LinearLayout hisnode;
    private LinearLayout invoiceLinearLayout;
    private LinearLayout jobLinearLayout;
    /**
     * Summary item passed in the intent under "info". getDetailsInfo reads its id, node id and org
     * name for the request, and uploadInfo reads its org and subject names to choose the flowkey.
     */
    private ContractInfo mBean;
    /**
     * True when the screen is opened to process a pending item. It picks the title, the request
     * type sent, whether the checkboxes are wired, and whether the process controls are shown.
     */
    private boolean isProcess = false;
    /**
     * One dialog shared by loading, submitting and downloading. cancelProgressDialog sets it back
     * to null, so the next show builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;
    private SendOrderInfo mSendOrderInfo;
    /**
     * Parallel to mCCAccountList: index i in both lists is the same recipient, and entries are
     * added and removed together. The order matches the order of the recipient tiles in llCC.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    /**
     * Accounts already chosen as copy recipients. onActivityResult uses this list to filter
     * duplicates, and uploadInfo joins it into staffnum.
     */
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    private List<WriteOff> writeOffList = new ArrayList<>();
    /**
     * Every attachment download is written under this directory. resolveDownloadPath rejects names
     * that would resolve outside it.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";

    private ReimbursePayBean mPayBean;
    /**
     * Built fresh from the detail reply and null until that request succeeds. ShowData and
     * uploadInfo read it.
     */
    private ContractInfo mContractInfo;
    /**
     * Read from the intent and 0 when the extra is missing. In ShowData, 0 shows the partner rows
     * and ll_note. In uploadInfo, 1 selects a fixed flowkey ahead of the org-name checks.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_contract_process);
        // Must run before getDetailsInfo, because the request reads mBean and isProcess, which
        // only this call sets. It also writes to views such as tvTitle, so it runs after the
        // layout is set.
        getOriginalData();
        // The method builds its parameters from the mBean field, not from this argument.
        getDetailsInfo(mBean);
    }

    /**
     * Wires ck1 (approve) and ck2 (reject) as a mutually exclusive pair: checking one unchecks the
     * other. Approving shows rlCC only when ifShowCopy is true; otherwise rlCC is hidden.
     */
    private void initCk(boolean ifShowCopy) {
        // Unchecking ck1 for any reason hides rlCC, including when ck2's listener unchecks it.
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    ck2.setChecked(false);
                    // With ifShowCopy true, approving shows rlCC instead of hiding it.
                    if (!ifShowCopy) {
                        rlCC.setVisibility(View.GONE);
                    } else {
                        rlCC.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
        // Checking ck2 unchecks ck1 and hides rlCC. Unchecking ck2 leaves rlCC as it is.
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
        Intent intent = getIntent();
        // A missing extra counts as false, which gives the already-processed title and request
        // type "2".
        isProcess = intent.getBooleanExtra("isProcess", false);//是否处理是标识
        if (isProcess) {
            tvTitle.setText("待审批");
        } else {
            tvTitle.setText("已审批");
        }
        Bundle bundle = intent.getExtras();
        // The caller must supply a ContractInfo under "info", since getOrgName is called on it
        // right away.
        mBean = (ContractInfo) bundle.getSerializable("info");
        type = intent.getIntExtra("type", 0);
        // The "外协" check comes first, so an org name containing both "外协" and "采购" takes only this
        // branch.
        if (mBean.getOrgName().contains("外协")) {
            ll1_141.setVisibility(View.VISIBLE);
            rl_zhongbiao.setVisibility(View.GONE);
            tv_digest.setText("其他说明");
            tv_file.setText("其他附件");
            tv_upstyle.setText("上传附件");
            UserBean bean = Utils.readOAuth(this);
            // userMode 0 hides ll_bcym; any other value shows it.
            if (bean.userMode == 0) {
                ll_bcym.setVisibility(View.GONE);
            } else {
                ll_bcym.setVisibility(View.VISIBLE);
            }

        } else if (mBean.getOrgName().contains("采购")) {
            // This branch shows the partner rows and leaves ll1_141 with its layout visibility.
            LogDog.i("采购类型");
            ll_bin.setVisibility(View.VISIBLE);
            ll_bin_code.setVisibility(View.VISIBLE);
        } else {
            // Org names matching neither string hide ll1_141.
            ll1_141.setVisibility(View.GONE);
        }

    }

    /**
     * Reuses the existing dialog when one is open, so a second call only changes its message. The
     * cancelable flag applies both to the back key and to touches outside the dialog.
     */
    private void showProgressDialog(Context context, String msg, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Calling this with no dialog does nothing. Nulling the field makes the next
     * showProgressDialog create a dialog with the context passed at that time.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;

        }
    }

    /**
     * Joins fileDir and the tapped file name, then compares canonical forms so that ".." parts and
     * links are resolved before the check. The joined, non-canonical path is returned only when it
     * lies strictly inside fileDir; otherwise the result is null, and the callers show a
     * download-error toast. For example, "a.pdf" is accepted, while "../x.pdf" resolves to the
     * parent of fileDir and returns null.
     */
    private String resolveDownloadPath(CharSequence name) {
        String path = fileDir + File.separator + name;
        try {
            String base = new File(fileDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is appended so that a sibling directory whose name starts the same
            // way, for example "REIMBURSE2/x.pdf", does not count as inside fileDir.
            if (target.startsWith(base + File.separator)) {
                return path;
            }
        } catch (IOException e) {
            LogDog.e(e);
        }
        return null;
    }


    /**
     * Loads the full contract for mBean, fills mContractInfo and draws the screen. The dialog
     * cannot be dismissed until the request succeeds or fails.
     */
    private void getDetailsInfo(ContractInfo bean) {
        showProgressDialog(this, "正在加载", false);
        final UserBean oAuth = Utils.readOAuth(this);
        AbHttpUtil instance = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The request identifies the item by mBean's id and node id, and sends its org name as
        // stateName.
        params.put("id", String.valueOf(mBean.getId()));//这个id来自于其他接口
        params.put("account", oAuth.account);
        params.put("nodeid",mBean.getNodeId());//节点id
        params.put("stateName", mBean.getOrgName());
        LogDog.i("id=" + mBean.getId());
        String urlString = "https://as.server.example//AndroidClientInterface/getContractInfoInfo?";
        LogDog.i("url=" + urlString);
        // Sends type "1" to ask for a pending item and "2" for one already processed.
        if (isProcess) {
            //请求处理未处理的
            params.put("type", "1");
            LogDog.i("表示未审批");
        } else {//表示已经处理
            params.put("type", "2");
            LogDog.i("表示已审批");
        }
        // Logs every request parameter as name=value.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            String name = params.getParamsList().get(i).getName();
            String value = params.getParamsList().get(i).getValue();
            LogDog.i(name + "=" + value);
        }

        instance.post(urlString, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {

                        LogDog.i("content=" + content);
                        // The dialog is dismissed before parsing, so a parse failure leaves only
                        // the toast from the catch block below.
                        cancelProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            JSONObject rtn = jsonObject.getJSONObject("rtn");
                            String hisNode = rtn.getString("hisNode");
                            tvhisnode.setText(Html.fromHtml(hisNode));
                            JSONObject obj = rtn.getJSONObject("contractInfo");
                            // tv_type is set only when contractType is a non-empty string;
                            // otherwise it keeps its layout text.
                            if(!obj.getString("contractType").equals("")&&obj.getString("contractType")!=null) {
                                LogDog.i("合同类型" + obj.getString("contractType"));
                                tv_type.setText(obj.getString("contractType"));
                            }
                            // Keys read with getString or getInt here are required: a missing one
                            // throws a JSONException, which skips the rest of the parse and
                            // ShowData and shows the server-data toast. Only the keys checked with
                            // has or isNull are optional.
                            mContractInfo = new ContractInfo();
                            mContractInfo.setId(obj.getInt("id"));
                            mContractInfo.setAuditState(obj.getString("auditState"));
                            mContractInfo.setContractName(obj.getString("contractName"));//合同名称
                            mContractInfo.setOrgName(obj.getString("orgName"));//类别
                            mContractInfo.setSubjName(obj.getString("subjName"));//所属专业
                            mContractInfo.setFirstContNo(obj.getString("firstContNo"));//合同编号
                            mContractInfo.setFirstParty(obj.getString("firstParty"));//甲方
                            mContractInfo.setSecContNo(obj.getString("secContNo"));//子合同编号
                            mContractInfo.setSecondParty(obj.getString("secondParty"));//乙方
                            mContractInfo.setConCode(obj.getString("conCode"));//签订单位代码
                            mContractInfo.setContMoney(obj.getString("contMoney"));//合同金额
                            mContractInfo.setConSTime(obj.getString("conSTime"));//合同开始时间
                            mContractInfo.setConETime(obj.getString("conETime"));//合同结束时间
                            mContractInfo.setCreateAccount(obj.getString("createAccount"));//申请人账号
                            mContractInfo.setCreateName(obj.getString("createName"));//申请人姓名
                            mContractInfo.setCreateTim(obj.getString("createTim"));//日期创建
                            mContractInfo.setCreateOrgName(obj.getString("createOrgName"));//申请部门

                            mContractInfo.setSpecialMatter(obj.getString("specialMatter"));//特殊事项
                            mContractInfo.setBusinessOrg(obj.getString("businessOrg"));//所属公司
                            mContractInfo.setModyTimes(obj.getInt("modyTimes"));//修改次数
                            mContractInfo.setOneOrgName(obj.getString("oneOrgName"));//1级组织

                            mContractInfo.setTwoOrgName(obj.getString("twoOrgName"));//2级组织
                            mContractInfo.setThreeOrgName(obj.getString("threeOrgName"));//3级组织
                            mContractInfo.setFourOrgName(obj.getString("fourOrgName"));//4级组织
                            mContractInfo.setFiveOrgName(obj.getString("fiveOrgName"));//5级组织

                            mContractInfo.setContMoney(obj.getString("contMoney"));//合同金额
                            mContractInfo.setConSTime(obj.getString("conSTime"));//合同开始日期
                            mContractInfo.setOrgId(obj.getInt("orgId"));//组织Id
                            mContractInfo.setModyTimes(obj.getInt("modyTimes"));//修改次数

                            mContractInfo.setCreateOrgId(obj.getInt("createOrgId"));//创建人组织ID
                            mContractInfo.setContractNo(obj.getString("contractNo"));//合同号
                            if (obj.has("legalPersonType")) {//法人经办人不一定有
                                mContractInfo.setLegalPersonType(obj.getString("legalPersonType"));//法人-代签分类
                            }
                            mContractInfo.setContent(obj.getString("content"));//工作量描述
                            mContractInfo.setContractForm(obj.getString("contractForm"));//协议形式
                            mContractInfo.setContSetCycle(obj.getString("contSetCycle"));//协议结算周期
                            mContractInfo.setContState(obj.getString("contState"));//协议状态
                            // nextnodeid is read from rtn, not from contractInfo. It stays unset
                            // when absent, and uploadInfo then sends whatever the getter returns.
                            if (rtn.has("nextnodeid")) {//下级节点id不一定有
                                mContractInfo.setNextnodeid(rtn.getString("nextnodeid"));//下阶段节点id
                            }
                            mContractInfo.setNodeId(obj.getInt("nodeId"));//当前节点id

                            mContractInfo.setInstruction(obj.getString("instruction"));//使用说明
                            mContractInfo.setVersion(obj.getInt("version"));//合同版本号
                            if (obj.has("partyC")) {//无合作方
                                mContractInfo.setPartyC(obj.getString("partyC"));//合作方
                            }
                            if (obj.has("partyCnum")) {//无合作方统一识别代码
                                mContractInfo.setPartyCnum(obj.getString("partyCnum"));//合作方统一社会识别代码
                            }
                            //合同修改信息,无则跳过
                            if (rtn.has("contractModify") && !rtn.isNull("contractModify")) {
                                JSONObject object = rtn.getJSONObject("contractModify");
                                mContractInfo.setModyContent(object.getString("modyContent"));//更改的协议内容
                            }
                            if (obj.has("fileStyle")) {
                                mContractInfo.setFileStyle(obj.getString("fileStyle"));
                            }
                            //合同补充协议
                            List<ContractInfo.buChong> agreementList = new ArrayList<>();
                            if (rtn.has("agreementList")) {
                                JSONArray agreementArray = rtn.getJSONArray("agreementList");
                                for (int i = 0; i < agreementArray.length(); i++) {
                                    JSONObject agreement = agreementArray.getJSONObject(i);
                                    ContractInfo.buChong bu = new ContractInfo.buChong();
                                    bu.setFilepath(agreement.getString("filepath"));//附件地址
                                    bu.setId(agreement.getInt("id"));//id
                                    bu.setFilesNames(agreement.getString("filesNames"));//附件名称
                                    agreementList.add(bu);
                                }

                                mContractInfo.setBuChongList(agreementList);
                            }

                            //审批历史
                            ArrayList<ContApplyInfoStep> stepList = new ArrayList<>();
                            if (rtn.has("steplist")) {
                                JSONArray stepArray = rtn.getJSONArray("steplist");
                                int length = stepArray.length();
                                for (int i = 0; i < length; i++) {
                                    ContApplyInfoStep step = new ContApplyInfoStep();
                                    JSONObject stepObject = stepArray.getJSONObject(i);
                                    step.setOutLayState(stepObject.getString("outLayState"));//审批状态
                                    step.setOutYOrgName(stepObject.getString("outYOrgName"));//公司
                                    step.setOutLayName(stepObject.getString("outLayName"));//审批人
                                    step.setOutLayContent(stepObject.getString("outLayContent"));//处理意见
                                    step.setFlowNodeId(stepObject.getInt("flowNodeId"));//节点id
                                    step.setFlowNodeName(stepObject.getString("flowNodeName"));//当前节点
                                    step.setStepDate(stepObject.getString("stepDate"));//处理日期
                                    stepList.add(step);
                                }
                            }
                            mContractInfo.setStepList(stepList);

                            //抄送列表
                            ArrayList<CcBean> ccList = new ArrayList<>();
                            if (rtn.has("ccvlist")) {
                                JSONArray ccArray = rtn.getJSONArray("ccvlist");
                                int length2 = ccArray.length();
                                for (int i = 0; i < length2; i++) {
                                    CcBean cc = new CcBean();
                                    JSONObject ccObject = ccArray.getJSONObject(i);
                                    cc.setId(ccObject.getLong("id"));//id
                                    cc.setStaffname(ccObject.getString("staffname"));//姓名
                                    cc.setSuggestion(ccObject.getString("suggestion"));//内容
                                    ccList.add(cc);
                                }

                                mContractInfo.setCcList(ccList);
                            }

                            //附件
                            if (rtn.has("nameStr")) {
                                // Split on commas, so "a.pdf,b.doc" gives two names. The literal
                                // text "null" and the empty string leave the name list unset.
                                // Names are paired with pathList entries by index in ShowData.
                                String nameStr = rtn.getString("nameStr");
                                if (!"null".equals(nameStr) && !TextUtils.isEmpty(nameStr)) {
                                    List<String> names = Arrays.asList(nameStr.split(","));
                                    mContractInfo.setFileNames(names);
                                }
                            }
                            // Both branches set a list, so getFilePaths is non-null after parsing:
                            // empty without pathList, filled in array order with it.
                            List<String> paths = new ArrayList<>();
                            if (rtn.has("pathList")) {
                                JSONArray pathArray = rtn.getJSONArray("pathList");
                                int length = pathArray.length();
                                for (int i = 0; i < length; i++) {
                                    paths.add(pathArray.getString(i));
                                }
                                mContractInfo.setFilePaths(paths);
                            } else {
                                mContractInfo.setFilePaths(paths);
                            }
                            //其他附件

                            if (rtn.has("nameStr1")) {
                                // Same handling as nameStr, for the other-attachment names shown
                                // in ll_note.
                                String nameStr = rtn.getString("nameStr1");
                                if (!"null".equals(nameStr) && !TextUtils.isEmpty(nameStr)) {
                                    List<String> names = Arrays.asList(nameStr.split(","));
                                    mContractInfo.setOtherFileNames(names);
                                }
                            }
                            paths = new ArrayList<>();
                            // setOtherFilePaths is called only when pathList1 is present and not a
                            // JSON null. ShowData pairs these paths with nameStr1 entries by
                            // index.
                            if (rtn.has("pathList1") && !rtn.isNull("pathList1")) {
                                JSONArray pathArray = rtn.getJSONArray("pathList1");
                                int length = pathArray.length();
                                for (int i = 0; i < length; i++) {
                                    paths.add(pathArray.getString(i));
                                }
                                mContractInfo.setOtherFilePaths(paths);
                            }
                            // Runs only after the model is fully built. Any exception inside
                            // ShowData, for example a non-numeric amount, is caught by the catch
                            // below.
                            ShowData();
                            // In history mode the checkbox listeners are never attached; the
                            // process controls are hidden in ShowData anyway.
                            if (isProcess) {//条件处理
                                // optString gives an empty string when the key is missing, which
                                // leads to initCk(true).
                                String nextNodeId = rtn.optString("nextnodeid");//下个节点id
                                LogDog.i("下个节点=" + nextNodeId);
                                // Next node "10000" wires the checkboxes so that approving hides
                                // the copy area; any other node shows it when approving.
                                if (!TextUtils.isEmpty(nextNodeId) && nextNodeId.equals("10000")) {
                                    initCk(false);
                                } else {
                                    initCk(true);
                                }
                            }
                        } catch (Exception e) {
                            LogDog.e("服务器" + e);
                            LogDog.e("服务器" + e.getLocalizedMessage());
                            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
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
                        AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                    }

                });
    }

    /**
     * Draws every section from mContractInfo. Lists are appended with addView, so each call adds
     * rows next to those from an earlier call.
     */
    private void ShowData() {
        tv_up.setText(mContractInfo.getFileStyle());
        // Toggles the invoice area, and its label between "展开" and "收起", on each tap.
        upInvoiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invoiceTextView.getVisibility() == View.VISIBLE) {
                    invoiceTextView.setVisibility(View.GONE);
                    upInvoiceTextView.setText("展开");
                } else {
                    invoiceTextView.setVisibility(View.VISIBLE);
                    upInvoiceTextView.setText("收起");
                }
            }
        });
        tv_state.setText(mContractInfo.getAuditState());
        tv_update.setText(mContractInfo.getModyContent());
        // Type 0 shows the partner and code rows plus ll_note. Type 1 fills the same texts but
        // leaves their visibility as getOriginalData set it.
        if (type == 0) {
            ll_bin.setVisibility(View.VISIBLE);
            ll_bin_code.setVisibility(View.VISIBLE);
            tv_bin.setText(mContractInfo.getPartyC());//合作方
            tv_bin_code.setText(mContractInfo.getPartyCnum());//代码
            ll_note.setVisibility(View.VISIBLE);
        }
        if (type == 1) {
            tv_bin.setText(mContractInfo.getPartyC());//合作方
            tv_bin_code.setText(mContractInfo.getPartyCnum());
        }
        // The pattern prints exactly four decimals: "12.5" shows as 12.5000 and "3.14159" as
        // 3.1416. An empty amount leaves tv1_4 as it is; a non-numeric one throws
        // NumberFormatException, which the caller's catch turns into the server-data toast.
        DecimalFormat df = new DecimalFormat("######0.0000");
        TextView tv_totalmoney = findViewById(R.id.tv_totalmoney);//总金额
        if(!mContractInfo.getContMoney().isEmpty()) {
            tv1_4.setText("" + df.format(Double.valueOf(mContractInfo.getContMoney())));//金额
        }
        // tv_totalmoney receives the second party's name, not an amount.
        tv_totalmoney.setText(mContractInfo.getSecondParty());//乙方
        tv1_1.setText("" + mContractInfo.getContractName());//合同名称
        tv1_3.setText("" + mContractInfo.getSubjName());//专业
        tv1_0.setText("" + mContractInfo.getBusinessOrg());//所属公司

        tv1_14.setText("" + mContractInfo.getSpecialMatter());//特殊事项
        tv1_141.setText("" + mContractInfo.getLegalPersonType());//法人    /// 代签分类
        // Shows the org name from the reply as-is. setOrgNamne would write a joined organization
        // path into the same view.
        tv1_2.setText(mContractInfo.getOrgName());//合同大类
        tv1_5.setText(mContractInfo.getSecContNo());//子合同编号
        tv1_6.setText("" + mContractInfo.getFirstParty());//签约主体
        // Parsing then formatting keeps only the yyyy-MM-dd part, because parse ignores trailing
        // text such as a time. A null or unparsable value blanks the field.
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            String date = fmt.format(fmt.parse(mContractInfo.getConSTime()));
            tv1_7.setText("" + date);//开始日期
        } catch (Exception e) {
            tv1_7.setText("");//开始日期
        }

        tv1_8.setText(mContractInfo.getContent());//工作量描述
        tv1_9.setText(mContractInfo.getFirstContNo());//父合同编号
        tv1_10.setText(mContractInfo.getContractForm());//合同形式
        tv1_11.setText(mContractInfo.getContSetCycle());//结算周期
        //如果协议状态为空就隐藏
        if (mContractInfo.getContState().equals("")) {
            ll1_12.setVisibility(View.GONE);
        }
        tv1_12.setText(mContractInfo.getContState());//协议状态
        tv44_1.setText(mContractInfo.getCreateOrgName());//申请部门
        tv44_2.setText(mContractInfo.getCreateName());//申请人
        tv44_3.setText(mContractInfo.getCreateTim());//申请日期
        // Any positive modification count labels the request "重新申请"; zero or less gives "申请".
        if (mContractInfo.getModyTimes() > 0) {//修改次数
            tv44_4.setText("重新申请");
        } else {
            tv44_4.setText("申请");
        }
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            String date = fmt.format(fmt.parse(mContractInfo.getConETime()));
            mainTextView.setText("" + date);
        } catch (Exception e) {
            mainTextView.setText("");
        }
        //补充协议列表
        List<ContractInfo.buChong> buChongList = mContractInfo.getBuChongList();
        if (buChongList != null) {
            for (int c = 0, cSize = buChongList.size(); c < cSize; c++) {
                final ContractInfo.buChong stepBean = buChongList.get(c);
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_buchong_layout, null);
                final TextView tv1 = (TextView) itemView.findViewById(R.id.tv1);
                final LinearLayout ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);
                TextView tvOutLayState = (TextView) itemView.findViewById(R.id.tv_history_title);
                TextView tv1_1 = (TextView) itemView.findViewById(R.id.tv1_1);///补充协议附件

                tvOutLayState.setText("补充协议" + (c + 1));
                tv1_1.setText("" + stepBean.getFilesNames());
                // Tapping the file name downloads it by POSTing the stored file path as filePath
                // and saving it under fileDir with the displayed name. On success the file is
                // opened with CallOtherOpeanFile; an error while opening is only logged.
                tv1_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogDog.i("补充协议附件地址=https://as.server.example//OilappflyinfoController/downFile?" + stepBean.getFilepath());
                        LogDog.i("补充协议附件地址=https://as.server.example//AndroidClientInterface/downFile?" + stepBean.getFilepath());
                        // The name comes from the view's text, which was built with "" +
                        // getFilesNames(), so a null name turns into the text "null".
                        String target = resolveDownloadPath(((TextView) v).getText());
                        if (target == null) {
                            AbToastUtil.showToast(getApplicationContext(), "下载异常");
                            return;
                        }
                        // The dialog cannot be dismissed by the user, so it stays until onSuccess
                        // or onFailure closes it.
                        showProgressDialog(ContractProcessActivity.this, "正在下载", false);
                        HttpUtils httpUtils = new HttpUtils();
                        RequestParams params = new RequestParams();
                        params.addBodyParameter(new BasicNameValuePair("filePath", stepBean.getFilepath()));
                        httpUtils.download(HttpRequest.HttpMethod.POST, "https://as.server.example//AndroidClientInterface/downFile?", target, params, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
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

                // Each row toggles its own detail block and label on tap.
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


                ll2.addView(itemView);
            }
        }
        // Not null-checked, since getDetailsInfo sets the step list on every successful parse.
        ArrayList<ContApplyInfoStep> exStepList = mContractInfo.getStepList();

        for (int c = 0, cSize = exStepList.size(); c < cSize; c++) {
            final ContApplyInfoStep stepBean = exStepList.get(c);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            final TextView tv1 = (TextView) itemView.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);
            TextView tvOutLayState = (TextView) itemView.findViewById(R.id.tv_history_title);
            TextView tvOutLayName = (TextView) itemView.findViewById(R.id.tv1_1);///审批状态
            TextView tvStepDate = (TextView) itemView.findViewById(R.id.tv1_2);///审批时间
            TextView tvStepName = (TextView) itemView.findViewById(R.id.tv1_3);///公司名称
            TextView staffName = (TextView) itemView.findViewById(R.id.tv1_4);///审批人名称
            TextView outLayContent = (TextView) itemView.findViewById(R.id.tv1_5);///审批说明

            // Titles are numbered from 1 in reply order.
            tvOutLayState.setText("审批历史" + (c + 1));
            tvOutLayName.setText("" + stepBean.getOutLayState());
            tvStepDate.setText(stepBean.getStepDate());//审批时间
            tvStepName.setText("" + stepBean.getOutYOrgName());//公司
            staffName.setText("" + stepBean.getOutLayName());//审批人
            outLayContent.setText("" + stepBean.getOutLayContent());//备注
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


            ll2.addView(itemView);
        }

        // Copy history rows go into ll3, numbered from 1.
        ArrayList<CcBean> ccList = mContractInfo.getCcList();
        if (ccList != null) {

            for (int c = 0, cSize = ccList.size(); c < cSize; c++) {
                final CcBean stepBean = ccList.get(c);
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_cc_history, null);
                final TextView tv1 = (TextView) itemView.findViewById(R.id.tv1);
                final LinearLayout ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);
                TextView tvOutLayState = (TextView) itemView.findViewById(R.id.tv_history_title);
                TextView tvOutLayName = (TextView) itemView.findViewById(R.id.tv1_1);
                TextView tvStepDate = (TextView) itemView.findViewById(R.id.tv1_2);

                tvOutLayState.setText("抄送历史" + (c + 1));
                tvOutLayName.setText("" + stepBean.getStaffname());
                tvStepDate.setText("" + stepBean.getSuggestion());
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


                ll3.addView(itemView);
            }
        }
        tv4_1.setText("" + mContractInfo.getInstruction());
        // Assumes a name list was set; names and paths are matched by index k, and a name without
        // a path shows an error toast.
        List<String> names = mContractInfo.getFileNames();//附件
        final List<String> paths = mContractInfo.getFilePaths();
        // Each name becomes a blue, tappable TextView appended to llFIle in reply order.
        for (int j = 0, size = names.size(); j < size; j++) {
            final int k = j;
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setText("" + names.get(j));
            LogDog.i("附件地址=https://as.server.example//OilappflyinfoController/downFile?" + names.get(j));
            textView.setTextColor(Color.rgb(0, 169, 228));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is checked against fileDir first and the path index second; either
                    // failure shows the same download-error toast.
                    String target = resolveDownloadPath(((TextView) v).getText());
                    if (target == null) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    // For example, three names with two paths: the third link shows the error
                    // toast instead of downloading.
                    if (k >= paths.size()) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(ContractProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    // The server path sent is the one at the same index as the tapped name,
                    // captured in k when the link was built.
                    params.addBodyParameter(new BasicNameValuePair("filePath", paths.get(k)));
                    httpUtils.download(HttpRequest.HttpMethod.POST, "https://as.server.example//AndroidClientInterface/downFile?", target, params, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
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

            llFIle.addView(textView);
        }

        List<String> names1 = mContractInfo.getOtherFileNames();
        final List<String> otherfilePaths = mContractInfo.getOtherFilePaths();
        // Other-attachment links go into ll_note, pairing each name with the entry at the same
        // index in otherfilePaths.
        for (int j = 0, size = names1.size(); j < size; j++) {
            final int k = j;
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setText("" + names1.get(j));
            LogDog.i("附件地址=https://as.server.example//OilappflyinfoController/downFile?" + otherfilePaths.get(j));
            textView.setTextColor(Color.rgb(0, 169, 228));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String target = resolveDownloadPath(((TextView) v).getText());
                    if (target == null) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(ContractProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    // Posts the other-attachment path at index k and saves the file under the
                    // displayed name, as for the main attachments.
                    params.addBodyParameter(new BasicNameValuePair("filePath", otherfilePaths.get(k)));
                    httpUtils.download(HttpRequest.HttpMethod.POST, "https://as.server.example//AndroidClientInterface/downFile?", target, params, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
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

            ll_note.addView(textView);
        }


        //是否展示输入框
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }

        // The add tile is appended after everything above. loadSpecifiedLinear2 then inserts each
        // new recipient just before it.
        loadUnSpecifiedLinear();
    }

    /**
     * Joins the five organization levels into one path and writes it into tv1_2.
     */
    private void setOrgNamne() {
        List<String> orgNames = new ArrayList<>();
        orgNames.add(mContractInfo.getOneOrgName());
        orgNames.add(mContractInfo.getTwoOrgName());
        orgNames.add(mContractInfo.getThreeOrgName());
        orgNames.add(mContractInfo.getFourOrgName());
        orgNames.add(mContractInfo.getFiveOrgName());
        tv1_2.setText(deleteStrBuffer(orgNames));//组织
    }

    /**
     * Appends each level followed by "->", stops at the first empty level, and strips the trailing
     * "->" by deleting its two characters. For example, ["A","B","","D"] gives "A->B"; an empty
     * list returns a single space.
     */
    private String deleteStrBuffer(List<String> list) {
        StringBuffer buffer = new StringBuffer();
        if (list.size() == 0) {
            return " ";
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            // Levels after the first empty one are dropped, even when they are non-empty.
            if (TextUtils.isEmpty(list.get(i))) {
                buffer.deleteCharAt(buffer.length() - 2);//删除最后一个-
                buffer.deleteCharAt(buffer.length() - 1);//删除最后个箭头
                return buffer.toString();
            } else {
                buffer.append(list.get(i));
                buffer.append("->");
            }
        }
        buffer.deleteCharAt(buffer.length() - 2);//删除最后一个-
        buffer.deleteCharAt(buffer.length() - 1);//删除最后个箭头
        LogDog.i("组织:" + buffer);
        return buffer.toString();
    }

    /**
     * Builds the add tile: a 60dp circle with the approval_add background and the label "添加"
     * beneath it. Tapping the tile opens CopyListActivity for a result.
     */
    private void loadUnSpecifiedLinear() {
        LinearLayout linearLayout = new LinearLayout(this);
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60),
                DensityUtil.dip2px(this, 60));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // These margins are raw pixels, while the tile size and the params22 bottom margin are
        // converted with DensityUtil.dip2px.
        params.setMargins(15, 0, 15, 0);
        params2.setMargins(15, 5, 15, 45);
        linearLayout.setLayoutParams(params);
        params22.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));


        TextView approvalRole = new TextView(this);
        approvalRole.setTextColor(Color.WHITE);
        approvalRole.setTextSize(16);
        approvalRole.setSingleLine(true);
        approvalRole.setBackground(getResources().getDrawable(R.drawable.approval_add));//设置背景
        approvalRole.setGravity(Gravity.CENTER);
        approvalRole.setLayoutParams(params3);


        TextView approvalUid2 = new TextView(this);
        approvalUid2.setTextColor(Color.BLACK);
        approvalUid2.setSingleLine(true);
        approvalUid2.setTextSize(12);
        approvalUid2.setText("添加");
        approvalUid2.setLayoutParams(params2);


        TextView approvalName = new TextView(this);
        approvalName.setTextColor(Color.BLACK);
        approvalName.setSingleLine(true);
        approvalName.setTextSize(12);
        approvalName.setVisibility(View.GONE);
        approvalName.setLayoutParams(params2);

        TextView linTail = new TextView(this);
        linTail.setLayoutParams(params22);
        linTail.setBackground(drawable);
        linearLayout.addView(approvalRole);
        linearLayout.addView(approvalUid2);
        // Appended at the end of llCC, where it must stay, because new recipient tiles are
        // inserted at getChildCount() - 1.
        llCC.addView(linearLayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContractProcessActivity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                // Request code 2 is the one onActivityResult checks to read the chosen recipients.
                startActivityForResult(intent, 2);
            }
        });


    }

    /**
     * Adds one recipient tile showing the last two characters of the name in a circle and the full
     * name beneath.
     */
    private void loadSpecifiedLinear2(String staffname) {
        final LinearLayout linearLayout = new LinearLayout(this);
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60),
                DensityUtil.dip2px(this, 60));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        params.setMargins(15, 0, 15, 0);
        params2.setMargins(15, 5, 15, 45);
        linearLayout.setLayoutParams(params);
        params22.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));


        TextView approvalRole = new TextView(this);
        // The circle shows the shortened name from subString, and the full name goes in the label
        // below.
        approvalRole.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        approvalRole.setTextColor(Color.WHITE);
        approvalRole.setTextSize(16);
        approvalRole.setGravity(Gravity.CENTER);
        approvalRole.setSingleLine(true);
        approvalRole.setLayoutParams(params3);
        approvalRole.setText(subString(staffname));//抄送人


        final TextView approvalUid2 = new TextView(this);
        approvalUid2.setTextColor(Color.rgb(116, 193, 231));
        approvalUid2.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        approvalUid2.setPadding(5, 5, 5, 5);
        approvalUid2.setSingleLine(true);
        approvalUid2.setTextSize(12);
        approvalUid2.setText(staffname);//抄送人姓名
        approvalUid2.setLayoutParams(params2);
        approvalUid2.setVisibility(View.GONE);


        TextView approvalName = new TextView(this);
        approvalName.setTextColor(Color.BLACK);
        approvalName.setSingleLine(true);
        approvalName.setTextSize(12);
        approvalName.setText(staffname);//抄送人姓名
        approvalName.setLayoutParams(params2);

        linearLayout.addView(approvalRole);
        linearLayout.addView(approvalName);

        // Inserting at getChildCount() - 1 keeps the add tile last. For example, children [A, add]
        // become [A, B, add].
        llCC.addView(linearLayout, llCC.getChildCount() - 1);
        // Tapping a recipient tile removes the tile and its entries from both lists.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llCC.removeView(linearLayout);
                // Child 1 is approvalName, because approvalRole was added first. Its text is the
                // full name, not the two-character short form.
                String num = ((TextView) linearLayout.getChildAt(1)).getText().toString().trim();
                int removeIndex = 0;
                // Keeps the last index whose name matches. When two accounts share a name, the
                // later one is removed, and both lists drop that same index so they stay aligned.
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (num.equals(mCCNameList.get(i))) {
                        removeIndex = i;
                    }

                }
                mCCAccountList.remove(removeIndex);
                mCCNameList.remove(removeIndex);
            }
        });


    }

    //取姓名的最后两个字
    private String subString(String name) {
        // Names of three or more characters are cut to their last two, so a four-character name
        // keeps characters 3 and 4. Shorter names are returned unchanged.
        int length = name.length();
        if (name != null && name.length() >= 3) {
            int start = length - 2;
            name = name.substring(start);
        }
        return name;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled. The result code is not checked, so any returned data
        // with name and account extras is used.
        if (requestCode == 2) {
            if (data != null) {

                try {
                    String name = data.getStringExtra("name");//姓名非账号
                    String account = data.getStringExtra("account");
                    // Names and accounts are comma-separated and paired by index, so the picker
                    // must return them in the same order.
                    String[] names = name.split(",");//姓名
                    String[] accounts = account.split(",");//账号
                    int num = 0;
                    for (int i = 0; i < accounts.length; i++) {
                        String s = accounts[i];
                        // An account already in the list is skipped and counted, including a
                        // repeat within the same result, since the list grows as the loop runs.
                        // For example, with a1 already chosen, the result "a1,a2" adds a2 and
                        // counts 1, which triggers the filtered-duplicates toast.
                        if (!mCCAccountList.contains(s)) {
                            mCCAccountList.add(accounts[i]);
                            mCCNameList.add(names[i]);
                            loadSpecifiedLinear2(names[i]);
                        } else {
                            num++;
                        }

                    }
                    if (num > 0) {
                        AbToastUtil.showToast(ContractProcessActivity.this, "已过滤重复的抄送人");
                    }
                } catch (Exception e) {

                }
            }
        }
    }


    public void backClick(View v) {
        this.finish();
    }

    /**
     * Decides the direction from the current label text: "展开" expands ll1, and any other text
     * collapses it.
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
     * Same toggle as tv1Click, for ll4.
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
     * An approval may go without an opinion; a rejection needs non-empty text. When validation
     * passes, a confirmation dialog runs uploadInfo on the positive button and does nothing on the
     * negative one.
     */
    public void processClick(View v) {//提交
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
        } else if (ck2.isChecked() && et.getText().toString().equals("")) {
            AbToastUtil.showToast(getApplicationContext(), "不同意需要填写意见");
        } else {
            AbDialogUtil.showAlertDialog(ContractProcessActivity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {

                @Override
                public void onPositiveClick() {
                    //提交
                    uploadInfo();
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    }

    /**
     * Reads mContractInfo, so it needs the detail request to have succeeded. The dialog cannot be
     * dismissed by the user while the submit is in flight.
     */
    private void uploadInfo() {//提交处理结果
        showProgressDialog(this, "正在加载", false);
        final UserBean bean = Utils.readOAuth(this);
        AbHttpUtil instance = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("id", mContractInfo.getId());
        params.put("nodeid", mContractInfo.getNodeId());//当前节点id
        LogDog.i("nedeid=" + mContractInfo.getNodeId());
        // Type 1 sends "cghtsp" whatever the names are. Otherwise the flowkey depends on whether
        // mBean's org name contains "外协" and its subject name contains "工程". For example, type 0,
        // an org name with "外协" and a subject name without "工程" gives "htlcj".
        if (type == 1) {
            params.put("flowkey", "cghtsp");
        } else if (mBean.getOrgName().contains("外协")) {
            if (mBean.getSubjName().contains("工程")) {
                params.put("flowkey", "wxsrhtgce");
            } else {
                params.put("flowkey", "htlcj");
            }
        } else {//非外协
            if (mBean.getSubjName().contains("工程")) {
                params.put("flowkey", "srhtgcw");
            } else {
                params.put("flowkey", "srhtsplcl");
            }
        }
        params.put("nextnodeid", mContractInfo.getNextnodeid());
        params.put("account", bean.account);
        params.put("staffname1", bean.name);//审批人姓名
        params.put("orgname", bean.deptName);//用户组织名称
        params.put("firstContNo", mContractInfo.getFirstContNo());
        params.put("secContNo", mContractInfo.getSecContNo());
        params.put("orgid", mContractInfo.getOrgId());
        params.put("modyTimes", mContractInfo.getModyTimes());
        params.put("createOrgId", mContractInfo.getCreateOrgId());
        params.put("contractNo", mContractInfo.getContractNo());
        params.put("stateName", mBean.getOrgName());//合同大类
        // processClick guarantees that one box is checked, so the else branch means ck2, the
        // rejection.
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("adstate", "审批通过");//审批状态
        } else {
            LogDog.i("不通过");
            params.put("adstate", "审批不通过");//审批状态
        }
        params.put("adcontent", et.getText().toString());//备注
        params.put("version", mContractInfo.getVersion());//合同的版本号
        // Joins the names with commas, for example ["A","B"] into "A,B". The accounts below are
        // joined the same way, so positions in staffname and staffnum correspond.
        StringBuilder staffnameBuilder = new StringBuilder();
        for (int k = 0, nameSize = mCCNameList.size(); k < nameSize; k++) {//抄送人名字
            if (k == 0) {
                staffnameBuilder.append(mCCNameList.get(k));
            } else {
                staffnameBuilder.append("," + mCCNameList.get(k));
            }
        }
        String staffName = staffnameBuilder.toString();
        StringBuilder staffnumBuilder = new StringBuilder();
        for (int k = 0, numSize = mCCAccountList.size(); k < numSize; k++) {
            if (k == 0) {
                staffnumBuilder.append(mCCAccountList.get(k));
            } else {
                staffnumBuilder.append("," + mCCAccountList.get(k));
            }
        }
        String staffNum = staffnumBuilder.toString();
        // With no recipients, both staffname and staffnum are sent as empty strings.
        if (TextUtils.isEmpty(staffName)) {
            params.put("staffname", "");
        } else {
            params.put("staffname", staffName);
        }
        if (TextUtils.isEmpty(staffNum)) {
            params.put("staffnum", "");
        } else {
            params.put("staffnum", staffNum);
        }

        for (int i = 0; i < params.getParamsList().size(); i++) {//打印
            String name = params.getParamsList().get(i).getName();
            String value = params.getParamsList().get(i).getValue();
            LogDog.i(name + "=" + value);
        }

        String urlString = "https://as.server.example//AndroidClientInterface/dealOrderContractInfo?";
        instance.post(urlString, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        try {
                            Log.e("2222222222", content);
                            JSONObject jsonObject = new JSONObject(content);
                            int code = jsonObject.getInt("code");
                            LogDog.i("code=" + code);
                            // Code 100000 shows the success toast and any other code a
                            // submit-error toast. Both close the screen; only a reply that cannot
                            // be parsed keeps it open.
                            if (code == 100000) {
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
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    // On a transport failure the screen stays open, so the user can submit again.
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        LogDog.e("error=" + error.getLocalizedMessage());
                        LogDog.e("statusCode=" + statusCode);
                        LogDog.e("content=" + content);
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                    }

                });
    }

    /**
     * Message what 0 shows a download dialog. What 1 closes it and opens the file whose path
     * string is in obj, ignoring errors while opening. Other values do nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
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
                default:
                    break;
            }
        }
    };


}
