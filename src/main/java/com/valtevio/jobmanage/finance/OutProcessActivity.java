/*
 * Loads one outsourcing settlement application from the server and lets the user either view it
 * or, while it is still pending, approve or reject it. onCreate reads the passed application and
 * the isProcess flag from the intent. getDetailsInfo then posts to getSettlementApplicationInfo
 * and parses the reply into mSettlement, after which ShowData draws the flow path, basic fields,
 * settlement details, approval and CC history, and attachment links; initCk wires the pass and
 * reject boxes for pending items only. Rejecting loads the organisations the budget can return to
 * into a spinner, and picking CC recipients in CopyListActivity fills the parallel name and
 * account lists. processClick validates and asks for confirmation, then uploadInfo posts the
 * decision to dealOrderSett and closes the screen with result code RESUCODE.
 */
package com.valtevio.jobmanage.finance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.valtevio.jobmanage.define_flow.CopyListActivity;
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
 * 项目描述：外协审批处理页面
 */
public class OutProcessActivity extends BaseActivity {
    //外协，审批状态，数据的bean
    private SettlementApplication mBean;
    //结算申请对象；
    private SettlementApplication mSettlement;
    /**
     * Views here are bound to their layout ids by the AbIocView annotation; where it has a click
     * attribute, that attribute names the method of this class that handles the click, such as
     * backClick, tv1Click and tv4Click.
     */
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    /**
     * Finishes without setting a result, unlike a submission in uploadInfo, which sets RESUCODE
     * before finishing.
     */
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    //基本信息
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
    //操作
    @AbIocView(click = "tv1Click", id = R.id.tv1)
    TextView tv1;
    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;
    /**
     * Shown and hidden by tv1Click, in step with the 展开/收起 text of tv1.
     */
    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
    //审批历史
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    /**
     * Toggled by tv4Click together with the label of tv4.
     */
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    /**
     * Receives one inflated item_approval_history view per entry of mSettlement's step list when
     * ShowData runs.
     */
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;
    /**
     * Receives one item_cc_history view per CC record when ShowData runs.
     */
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    //结算明细数据展示容器
    @AbIocView(id = R.id.ll_info)
    LinearLayout infoLinearLayout;
    /**
     * Hidden in ShowData when the logged-in user's userMode is 0; otherwise it keeps the
     * visibility the layout gives it.
     */
    @AbIocView(id = R.id.ll_bcym)
    LinearLayout buchongLinearLayout;
    //获取审批意见中抄送的linear
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    /**
     * Made visible only while the pass box is checked and initCk was given ifShowCopy true;
     * checking the reject box hides it again.
     */
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    /**
     * Pass box; initCk keeps it and ck2 mutually exclusive, and uploadInfo sends 通过 when it is
     * checked and 不通过 otherwise.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    /**
     * Shows the flow path that ShowData builds from nodeStr, with one node drawn in red.
     */
    @AbIocView(id = R.id.tv_node)
    TextView nodeTextView;
    /**
     * Its text is posted unchanged as adcontent by uploadInfo, so an empty opinion goes out as an
     * empty string.
     */
    @AbIocView(id = R.id.et)
    EditText et;
    /**
     * Filled by getLoadBackOrg with a 请选择 placeholder followed by the returned organisation names;
     * choosing a real entry sets orgid and subjid.
     */
    @AbIocView(id = R.id.sp_sub)
    Spinner subSpinner;
    /**
     * Its visibility doubles as state: processClick demands a real spinner choice only while this
     * area is visible, and getLoadBackOrg makes it visible only when at least one organisation
     * came back.
     */
    @AbIocView(id = R.id.ll_sub)
    LinearLayout subLinearLayot;
    //发票信息区域顶部布局
    @AbIocView(id = R.id.ll_invoice_title)
    LinearLayout invoiceTextView;
    //发票区域收起展开
    @AbIocView(id = R.id.tv_invoice_up)
    TextView upInvoiceTextView;
    //报销信息的线性布局
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;

    private LinearLayout invoiceLinearLayout;
    private LinearLayout jobLinearLayout;
    @AbIocView(id = R.id.tv_city)
    TextView cityTextView;
    @AbIocView(id = R.id.tv_out_ed)
    TextView outOrgTextView;
    @AbIocView(id = R.id.tv_cost_ed)
    TextView costTextview;
    @AbIocView(id = R.id.tv_invoice_code_ed)
    TextView invoiceEdTextView;
    /**
     * Holds one clickable TextView per supplementary file name; tapping one downloads the path at
     * the same index.
     */
    @AbIocView(id = R.id.tv_invoice_number_ed)
    LinearLayout numberLinearLayout;
    //写入补充说明的区域
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    /**
     * Shows the application's content text, filled in ShowData.
     */
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    //附件列表
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;
    //从抄送人集合取人
    public static final int RESUCODE = 2;

    /**
     * One dialog shared by loading, downloading and submitting; showProgressDialog reuses it and
     * cancelProgressDialog dismisses and drops it, so overlapping steps share a single dialog.
     */
    private ProgressDialog mProgressDialog;
    //审批流程
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    @AbIocView(id = R.id.btn_process)
    Button btnProcess;
    //是否是审批 true未审批
    private boolean isProcess = false;
    private ReimbursePayBean mPayBean;
    //分配的id需要后台需要这个不变
    private int orgid;
    /**
     * Set together with orgid from the chosen spinner entry.
     */
    private int subjid;
    //抄送人:name和account各一个list
    private ArrayList<String> mCCNameList = new ArrayList<>();
    /**
     * Parallel to mCCNameList: onActivityResult appends to both at once and the tile remove
     * handler drops the same index from both, so index i names the same recipient in each;
     * uploadInfo joins each list with commas.
     */
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    private Upflowinfo mUpflowinfo;
    //写入科目
    private List<WriteOff> writeOffList = new ArrayList<>();
    //附件下载地址
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";

    //0：显示下载进度框，1：下载完成后打开文件
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 shows the download dialog; message 1 closes it and opens the file whose
            // path arrives as a String in obj, ignoring any error from the opener.
            int what = msg.what;
            if (what == 0) {
                showProgressDialog(getApplicationContext(), "正在下载文件", false);
            } else if (what == 1) {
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
     * getOriginalData has to run first because getDetailsInfo reads mBean and isProcess, which it
     * sets; all drawing waits for the server reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_out_process);
        getOriginalData();
        getDetailsInfo(mBean);
    }

    /**
     * Wires the pass and reject boxes. It is called only for pending items and only after
     * ShowData, so mSettlement is already filled when the reject box triggers getLoadBackOrg.
     * ifShowCopy is false when the reply's nextnodeid is the string 10000, which keeps the CC area
     * hidden on pass.
     */
    private void initCk(final boolean ifShowCopy) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LogDog.i("点击了通过");

                    // Unchecking ck2 here makes the two boxes exclusive; ck2's listener does
                    // nothing on uncheck, so this causes no reload.
                    ck2.setChecked(false);
                    // Passing never needs a return organisation, so the spinner area is hidden,
                    // which also lets processClick skip the spinner check.
                    subLinearLayot.setVisibility(View.GONE);

                    if (!ifShowCopy) {
                        rlCC.setVisibility(View.GONE);
                    } else {
                        rlCC.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Also fires when ck2's listener unchecks this box, so switching to reject
                    // hides the CC area from both sides.
                    rlCC.setVisibility(View.GONE);
                }
            }
        });

        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//点击了不通过
                    LogDog.i("点击了不不不不通过");
                    // This invokes ck1's listener with false, which hides rlCC as well.
                    ck1.setChecked(false);
                    //通过的抄送按钮需要关闭
                    rlCC.setVisibility(View.GONE);
                    // Runs every time the reject box is checked, so toggling back and forth sends
                    // a new request and replaces the spinner adapter each time.
                    getLoadBackOrg();
                }


            }
        });
    }

    /**
     * 点击了不通过   加体返回至哪个组织机构
     */
    private void getLoadBackOrg() {
        // Asks the server which organisations the budget can be returned to, keyed by the
        // application's outyOrgId and fsubjId from mSettlement plus the logged-in account.
        showProgressDialog(this, "正在加载", false);
        //外协结算申请-组织，会计科目关系
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // Both ids were parsed from the settlementApplication object in getDetailsInfo, so
        // mSettlement must already be set here.
        params.put("outyOrgId", mSettlement.getOutyOrgId());
        params.put("fsubjId", mSettlement.getFsubjId());
        UserBean bean = Utils.readOAuth(this);
        params.put("user_account", bean.account);
        // Logs every request parameter as name=value before posting.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/loadBackOrg?", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                LogDog.i("content=" + s);
                // The dialog is closed before parsing, so a parse error still leaves the screen
                // usable.
                cancelProgressDialog();
                //200 success
                try {
                    //组织，科目关系id很重要，启动流程时需要提供
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject rtnObj = jsonObject.getJSONObject("rtn");
                    JSONArray jsonArray = rtnObj.getJSONArray("list");

                    // Final so that the spinner listener below can still index into it after this
                    // method has returned.
                    final ArrayList<Subjectorg> stepList = new ArrayList<>();
                    int length = jsonArray.length();
                    for (int j = 0; j < length; j++) {
                        Subjectorg orgsub = new Subjectorg();
                        JSONObject object = jsonArray.getJSONObject(j);
                        orgsub.setSubjid(object.getInt("subjid"));
                        orgsub.setOrgid(object.getInt("orgid"));
                        orgsub.setOrgname(object.getString("orgname"));
                        stepList.add(orgsub);
                    }
                    // Stored even when empty; uploadInfo checks this list to decide whether to
                    // send orgid.
                    mSettlement.setSubjectorgArrayList(stepList);
                    List<String> stringList = new ArrayList<>();
                    // The placeholder takes spinner position 0 and shifts every organisation down
                    // by one position.
                    stringList.add("请选择");
                    for (int j = 0; j < stepList.size(); j++) {
                        String orgname = stepList.get(j).getOrgname();
                        stringList.add(orgname);
                    }
                    // A size of 1 means only the placeholder, that is an empty server list, in
                    // which case the spinner area is left as it was.
                    if (stringList.size() > 1) {
                        subLinearLayot.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(OutProcessActivity.this, android.R.layout.simple_spinner_item, stringList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subSpinner.setAdapter(adapter);
                        subSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String word = (String) subSpinner.getSelectedItem();
                                // For an ArrayAdapter the item id equals the position, so this
                                // skips the placeholder; picking it again keeps the previous orgid
                                // and subjid, but processClick refuses to submit while the
                                // placeholder is selected.
                                if (!(id == 0)) {
                                    // Undoes the placeholder shift: position 1 is stepList index
                                    // 0, position 3 is index 2.
                                    Subjectorg orgsub = stepList.get(position - 1);
                                    orgid = orgsub.getOrgid();
                                    subjid = orgsub.getSubjid();

                                    LogDog.i("点击了=" + word + ",第" + id + "个,第第第" + position);
                                    LogDog.i("对象为" + orgsub);

                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }


                } catch (Exception e) {
                    // A missing rtn or list, or a missing subjid, orgid or orgname in any entry,
                    // throws and ends here with a toast; entries parsed before the error are not
                    // stored.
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

            // On a network or HTTP failure the dialog is closed and the spinner is left unchanged.
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                //请求出错
                LogDog.i("statusCode=" + i);
                LogDog.i("content=" + s);
                LogDog.e("error=" + throwable.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });


    }


    /**
     * isProcess picks both the title shown and the type value that getDetailsInfo sends, so one
     * flag drives the pending and the done views.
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
        // The object stored under the key info must be a SettlementApplication, or the cast
        // throws.
        mBean = (SettlementApplication) bundle.getSerializable("info");
    }

    //加载ProgressDialog
    private void showProgressDialog(final Context context, String message, boolean cancelAble) {
        // Creates a dialog only when none exists, so repeated calls update the message and cancel
        // flags of the current one instead of stacking dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelAble);
        mProgressDialog.setCanceledOnTouchOutside(cancelAble);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    //取消ProgressDialog
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field lets the next showProgressDialog build a new dialog with whatever
            // context it is given.
            mProgressDialog = null;
        }
    }

    //附件保存路径，须位于下载目录之内
    private String resolveDownloadTarget(CharSequence name) {
        // Builds the save path from fileDir and the displayed attachment name, then compares
        // canonical paths so that a name whose separators or .. parts resolve outside fileDir
        // gives null. For example a.pdf yields fileDir/a.pdf and is returned, while ../a.pdf
        // resolves into fileDir's parent and is rejected.
        String target = fileDir + File.separator + name;
        try {
            String base = new File(fileDir).getCanonicalPath();
            String path = new File(target).getCanonicalPath();
            // The trailing separator also rejects a name that resolves to fileDir itself and a
            // sibling folder that merely begins with the same name, such as ../REIMBURSE2/x.
            if (path.startsWith(base + File.separator)) {
                return target;
            }
        } catch (IOException e) {
            LogDog.e(e);
        }
        // Callers treat null as a failed download and show 下载异常 without sending any request.
        return null;
    }


    /**
     * 获取详细信息
     */
    private void getDetailsInfo(SettlementApplication bean) {
        // Fetches the full application; type is 1 for pending items and 2 for processed ones. The
        // parameter is the same object as mBean, and the body reads mBean.
        showProgressDialog(this, "正在加载", false);
        UserBean user = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

        AbRequestParams params = new AbRequestParams();
        /**
         id	结算对象id	否
         account	当前登录者账户	否
         type	1表示未审批,2表示已审批,展示详情数据	否
         nodeid	当前节点id	否
         */
        //传递过来的关键数据
        params.put("id", String.valueOf(mBean.getId()));
        // The account comes from the stored login read by Utils.readOAuth just above.
        params.put("account", user.account);


        //当前节点id  在当前人待审批下获取
        params.put("nodeid", mBean.getSnodeId());
        LogDog.i("外协审批页面传递过来的数据=" + mBean);
        LogDog.i("id=" + mBean.getId());
        //未审批传递type=1，已审批传递type=2
        if (isProcess) {
            params.put("type", "1");
            LogDog.i("表示未审批");
        } else {
            params.put("type", "2");
            LogDog.i("表示已审批,展示详情数据");
        }
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        // The whole reply is parsed before anything is drawn, so one bad field leaves the screen
        // unfilled apart from the error toast.
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getSettlementApplicationInfo?", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                //200 success
                try {
                    // Keys read with getX are required: a missing rtn, settlementApplication,
                    // nodeid, list, supply or nodeStr, or a missing field inside them, throws and
                    // is reported by the catch below.
                    JSONObject obj = new JSONObject(content);
                    JSONObject rtnObj = obj.getJSONObject("rtn");

                    JSONObject dsObj = rtnObj.getJSONObject("settlementApplication");

                    // A fresh object, separate from mBean; ShowData, getLoadBackOrg and uploadInfo
                    // all read this one.
                    mSettlement = new SettlementApplication();
                    mSettlement.setId(dsObj.getInt("id"));
                    mSettlement.setFillName(dsObj.getString("fillName"));
                    mSettlement.setOutyCode(dsObj.getString("outyCode"));
                    mSettlement.setConCode(dsObj.getString("conCode"));
                    mSettlement.setOutlayTotal(dsObj.getDouble("outlayTotal"));//总额
                    mSettlement.setOutlayTotals(dsObj.getString("outlayTotals"));//代表总额
                    mSettlement.setSubjName(dsObj.getString("subjName"));
                    //外协结算申请添加字段  结算申请单位  结算申请人
                    mSettlement.setApplyOrgName(dsObj.getString("applyOrgName"));
                    mSettlement.setApplyName(dsObj.getString("applyName"));
                    //添加字段
                    mSettlement.setApplyDate(dsObj.getString("applyDate"));
                    mSettlement.setContent(dsObj.getString("content"));
                    mSettlement.setFillName(dsObj.getString("fillName"));
                    mSettlement.setOutyCycle(dsObj.getString("outyCycle"));
                    mSettlement.setOutyCycleEnd(dsObj.getString("outyCycleEnd"));
                    //当前流程实例
                    mSettlement.setSnodeId(dsObj.getInt("snodeId"));
                    //重要id
                    mSettlement.setOutyOrgId(dsObj.getInt("outyOrgId"));
                    mSettlement.setFsubjId(dsObj.getInt("fsubjId"));
                    // Optional; when absent, nextnodeid is not set here, and uploadInfo still
                    // sends whatever value the object holds.
                    if (rtnObj.has("nextnodeid")) {
                        mSettlement.setNextnodeid(rtnObj.getInt("nextnodeid"));
                    }
                    //显示流程，用到
                    mSettlement.setNodeid(rtnObj.getInt("nodeid"));
                    //组织机构名
                    mSettlement.setOutyOrgName(dsObj.getString("outyOrgName"));
                    //科目名称
                    mSettlement.setOneSubjectName(dsObj.getString("oneSubjectName"));//一级科目名称
                    mSettlement.setTwoSubjectName(dsObj.getString("twoSubjectName"));//二级科目名称
                    mSettlement.setThreeSubjectName(dsObj.getString("threeSubjectName"));//三级科目名称
                    mSettlement.setFourSubjectName(dsObj.getString("fourSubjectName"));//四级科目名称
                    //城市列表
                    mSettlement.setCity(dsObj.getString("city"));
                    ArrayList<Settlementstep> stepList = new ArrayList<>();
                    //历史信息
                    if (rtnObj.has("steplist")) {
                        // Each entry becomes a Settlementstep in array order, so 审批历史1 in ShowData
                        // is the first array element; without steplist the history list stays
                        // empty.
                        JSONArray stepobjarr = rtnObj.getJSONArray("steplist");

                        int length = stepobjarr.length();
                        for (int j = 0; j < length; j++) {
                            Settlementstep step = new Settlementstep();
                            JSONObject object = stepobjarr.getJSONObject(j);

                            step.setOutlaystate(object.getString("outlaystate"));
                            step.setOutauditorgid(object.getString("outauditorgid"));
                            step.setOutlayname(object.getString("outlayname"));
                            step.setOutlayview(object.getString("outlayview"));
                            step.setFlownodeid(object.getInt("flownodeid"));
                            step.setFlownodename(object.getString("flownodename"));
                            step.setOutlaydates(object.getString("outlaydates"));
                            stepList.add(step);

                        }
                    }
                    mSettlement.setStepList(stepList);

                    //抄送历史
                    ArrayList<CcBean> ccList = new ArrayList<>();
                    // Optional like steplist; when absent the CC history is empty.
                    if (rtnObj.has("ccvlist")) {
                        JSONArray ccobjarr = rtnObj.getJSONArray("ccvlist");
                        int lengthcb = ccobjarr.length();
                        for (int j = 0; j < lengthcb; j++) {
                            CcBean ccBean = new CcBean();
                            JSONObject object = ccobjarr.getJSONObject(j);

                            ccBean.setId(object.getLong("id"));
                            ccBean.setStaffname(object.getString("staffname"));
                            ccBean.setSuggestion(object.getString("suggestion"));
                            ccList.add(ccBean);

                        }
                    }
                    mSettlement.setCcList(ccList);


                    //结算明细展示
                    ArrayList<SettlementIngo> list = new ArrayList<>();
                    // Unlike the history arrays, list is required, so a reply without it fails as
                    // a whole.
                    JSONArray paybjarr = rtnObj.getJSONArray("list");

                    int lengthgs = paybjarr.length();
                    for (int j = 0; j < lengthgs; j++) {
                        SettlementIngo ingo = new SettlementIngo();
                        JSONObject object = paybjarr.getJSONObject(j);
                        ingo.setPayName(object.getString("payName"));
                        ingo.setPayDate(object.getString("payDate"));
                        ingo.setWorkContent(object.getString("workContent"));
                        ingo.setPayMoneys(object.getString("payMoneys"));
                        ingo.setRemark(object.getString("remark"));
                        list.add(ingo);
                    }

                    mSettlement.setSettlementIngoArrayList(list);
                    //附件名称
                    if (rtnObj.has("nameStr")) {
                        String nameStr = rtnObj.getString("nameStr");
                        // The literal text null is treated like an empty value, so no file names
                        // are stored in that case.
                        if (!"null".equals(nameStr) && !TextUtils.isEmpty(nameStr)) {
                            // Names and paths are split from separate comma-joined strings, and
                            // ShowData pairs them by index, so both strings must list the same
                            // files in the same order.
                            String[] split = nameStr.split(",");
                            List<String> stringList = Arrays.asList(split);
                            mSettlement.setFileNames(stringList);
                        }
                    }
                    //附件下载路径
                    if (rtnObj.has("pathStr")) {
                        String pathStr = rtnObj.getString("pathStr");
                        if (!"null".equals(pathStr) && !TextUtils.isEmpty(pathStr)) {
                            LogDog.i("结算申请下载路径=" + pathStr);
                            String[] split = pathStr.split(",");
                            List<String> stringList = Arrays.asList(split);
                            mSettlement.setFilePaths(stringList);
                        }
                    }

                    /**
                     获取其它信息发票或者车票附件名称
                     */
                    JSONObject supplyObj = rtnObj.getJSONObject("supply");

                    // Supplementary names arrive as one comma-joined string while their paths
                    // arrive as a JSON array; ShowData pairs the two by index.
                    if (supplyObj.has("snameStr")) {
                        String snameStr = supplyObj.getString("snameStr");
                        if (!"null".equals(snameStr) && !TextUtils.isEmpty(snameStr)) {

                            String[] fileNames = snameStr.split(",");
                            LogDog.i("fileNames2=" + fileNames.toString());
                            List<String> stringList = Arrays.asList(fileNames);
                            mSettlement.setOtherFileNames(stringList);
                        }
                    }

                    /**
                     获取其它信息发票或者车票附件下载地址
                     */
                    if (supplyObj.has("spathList")) {
                        // getString turns non-string elements into text, so every path is stored
                        // as a String.
                        JSONArray spathList = supplyObj.getJSONArray("spathList");
                        int length = spathList.length();
                        List<String> sList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            String url = spathList.getString(i);
                            sList.add(url);
                        }

                        mSettlement.setOtherFilePaths(sList);
                    }
                    // specialMatter is set only when instruction is present; ShowData writes it
                    // into invoiceEdTextView either way.
                    if (supplyObj.has("instruction")) {
                        JSONObject instructionObj = supplyObj.getJSONObject("instruction");//须知
                        //特殊事项
                        mSettlement.setSpecialMatter(instructionObj.getString("specialMatter"));
                        LogDog.i("特殊事项=" + mSettlement.getSpecialMatter());
                    }


                    //添加流程节点
                    mSettlement.setNodeStr(rtnObj.getString("nodeStr"));

                    // Drawing runs only after all parsing has succeeded, and initCk runs after it
                    // so the boxes act on a filled mSettlement.
                    ShowData();
                    if (isProcess) {
                        String nextnodeid = rtnObj.optString("nextnodeid");
                        LogDog.i("下个节点=" + nextnodeid);
                        // optString returns an empty string for a missing key, so only an explicit
                        // value of 10000 hides the CC area on pass; any other or missing value
                        // shows it.
                        if (!TextUtils.isEmpty(nextnodeid) && nextnodeid.equals("10000")) {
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

            // On a network or HTTP failure nothing is drawn and no boxes are wired; the user only
            // sees the toast.
            @Override
            public void onFailure(int arg0, String content, Throwable arg2) {
                //请求出错
                LogDog.i("statusCode=" + arg0);
                LogDog.i("content=" + content);
                LogDog.e("error=" + arg2.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });


    }

    /**
     * 展示数据
     */
    private void ShowData() {
        // nodeStr is a --> separated list of node names and nodeid is the 1-based index of the
        // node to highlight; when nodeid is 10000 the last node is highlighted instead.
        String node = mSettlement.getNodeStr();
        int flag = mSettlement.getNodeid();
        if (flag != 10000) {
            String[] split = node.split("-->");
            String nodeStr = "";
            for (int i = 0; i < split.length; i++) {
                // Example: nodeStr A-->B-->C with nodeid 2 appends A-->, then a red B followed by
                // -->, then C, giving A-->B-->C with B in red.
                if (i == flag - 1) {
                    nodeStr += "<font color='#ec0909'>" + split[i] + "</font>";
                    nodeStr += "-->";
                } else if (i == split.length - 1) {
                    nodeStr += split[i];
                } else {
                    nodeStr += split[i];
                    nodeStr += "-->";
                }
                // Runs on every loop pass, so only the text built after the last segment stays on
                // screen.
                nodeTextView.setText(Html.fromHtml(nodeStr));
            }
        } else {
            // A single node has no separator and is shown wholly in red.
            if (!node.contains("-->")) {
                nodeTextView.setText(Html.fromHtml("<font color='#ec0909'>" + node + "</font>"));
            } else {
                // For A-->B-->C, node1 is A-->B and the part after the last separator, with the
                // separator stripped, is C, giving A-->B-->C with C in red.
                String node1 = node.substring(0, node.lastIndexOf("-->"));
                String node2 = "<font color='#ec0909'>" + node.substring(node.lastIndexOf("-->"), node.length()).replace("-->", "") + "</font>";
                nodeTextView.setText(Html.fromHtml(node1 + "-->" + node2));
            }
        }
        UserBean bean = Utils.readOAuth(this);
        // A userMode of 0 hides the supplementary section's container; its contents are still
        // filled below.
        if (bean.userMode == 0) {
            buchongLinearLayout.setVisibility(View.GONE);
        }
        DecimalFormat df = new DecimalFormat("######0.00");

        //基本信息展示
        tv1_1.setText(mSettlement.getFillName() + "");
        tv1_2.setText(mSettlement.getOutyCode() + "");
        tv1_3.setText(mSettlement.getConCode() + "");
        //外协结算申请添加字段
        cityTextView.setText(mSettlement.getCity());
        outOrgTextView.setText(mSettlement.getOutyOrgName());
        //结算申请单位
        tv1_4.setText(mSettlement.getApplyOrgName() + "");
        //折算总额
        tv1_5.setText(mSettlement.getOutlayTotals());
        LogDog.i("结算总额Double =" + mSettlement.getOutlayTotal());
        tv1_6.setText(mSettlement.getSubjName() + "");
        // setSubNamne runs only when the first subject level is non-empty, which deleteStrBuffer
        // relies on when it trims the trailing arrow.
        if (TextUtils.isEmpty(mSettlement.getOneSubjectName())) {
            costTextview.setText("");
        } else {
            setSubNamne();
        }
        // Shows the cycle start, a joining character, then the cycle end; string concatenation
        // prints a null value as the text null.
        tv1_8.setText(mSettlement.getOutyCycle() + "\u81F3" + mSettlement.getOutyCycleEnd());
        try {
            // Parsing and reformatting with the same pattern keeps only the leading yyyy-MM-dd
            // part, so a value with a trailing time prints just the date; a null or unparsable
            // value leaves the field empty.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String applyDate = mSettlement.getApplyDate();
            Date parse = format.parse(applyDate);
            String s = format.format(parse);
            tv1_10.setText(s + "");
        } catch (Exception e) {
            tv1_10.setText("");
        }

        tv1_9.setText(mSettlement.getApplyName() + "");
        //结算明细
        ArrayList<SettlementIngo> mLsitDetails = mSettlement.getSettlementIngoArrayList();
        int size = mLsitDetails.size();
        LogDog.i("结算明细的数据=" + size);
        for (int i = 0; i < size; i++) {
            SettlementIngo details = mLsitDetails.get(i);
            //填写字段
            View view = LayoutInflater.from(this).inflate(R.layout.item_out_count, null);
            TextView titleTextView = (TextView) view.findViewById(R.id.tv_area_title);
            final TextView titleUPTextView = (TextView) view.findViewById(R.id.tv_area_title_up);
            TextView totalTextView = (TextView) view.findViewById(R.id.tv_wage_total_ed);
            TextView appRoveTextView = (TextView) view.findViewById(R.id.tv_subvention_ed);
            TextView subsidyTextView = (TextView) view.findViewById(R.id.tv_subsidy_ed);
            TextView moneyTextView = (TextView) view.findViewById(R.id.tv_money_ed);
            TextView remarkTextView = (TextView) view.findViewById(R.id.tv_remark_ed);
            //获取到点开的属性栏
            final LinearLayout regionLinearLayout = (LinearLayout) view.findViewById(R.id.ll_region);
            titleTextView.setText("结算明细" + (i + 1));
            totalTextView.setText(details.getPayName());
            appRoveTextView.setText(details.getPayDate());
            subsidyTextView.setText(details.getWorkContent());
            moneyTextView.setText(details.getPayMoneys());
            remarkTextView.setText(details.getRemark());
            // The listener closes over this item's own region and label, so each detail folds
            // independently of the others.
            titleUPTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (regionLinearLayout.getVisibility() == View.VISIBLE) {
                        regionLinearLayout.setVisibility(View.GONE);
                        titleUPTextView.setText("展开");
                    } else {
                        regionLinearLayout.setVisibility(View.VISIBLE);
                        titleUPTextView.setText("收起");
                    }
                }
            });
            // Items are appended to the container; ShowData runs once per successful load started
            // from onCreate.
            infoLinearLayout.addView(view);
        }
        ////审批历史开始
        ArrayList<Settlementstep> stepList = mSettlement.getStepList();
        // Same pattern as the details: one inflated history view per step, numbered from 1 and
        // added to ll2, each with its own fold toggle.
        int length = stepList.size();
        for (int j = 0; j < length; j++) {
            Settlementstep step = stepList.get(j);
            View view = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            final TextView textView = (TextView) view.findViewById(R.id.tv1);
            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll1);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_history_title);
            //内容
            TextView orgNameTextView = (TextView) view.findViewById(R.id.tv1_1);
            TextView titleNameTextView = (TextView) view.findViewById(R.id.tv1_2);
            TextView perSonTextView = (TextView) view.findViewById(R.id.tv1_3);
            TextView cityTextView = (TextView) view.findViewById(R.id.tv1_4);
            TextView opinionTextView = (TextView) view.findViewById(R.id.tv1_5);
            tvTitle.setText("审批历史" + (j + 1));
            orgNameTextView.setText(step.getOutlaystate());
            titleNameTextView.setText(step.getOutlaydates() + "");
            perSonTextView.setText(step.getOutauditorgid() + "");
            cityTextView.setText(step.getOutlayname() + "");
            opinionTextView.setText(step.getOutlayview() + "");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        linearLayout.setVisibility(View.GONE);
                        textView.setText("展开");
                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                        textView.setText("收起");
                    }
                }
            });
            ll2.addView(view);


        }

        ////审批历史结束
        ////抄送历史开始
        ArrayList<CcBean> ccBeanArrayList = mSettlement.getCcList();
        // CC records fill item_cc_history views in ll3 the same way, showing the staff name and
        // suggestion.
        int ccsize = ccBeanArrayList.size();
        for (int p = 0; p < ccsize; p++) {
            CcBean ccBean = ccBeanArrayList.get(p);
            View view = LayoutInflater.from(this).inflate(R.layout.item_cc_history, null);
            final TextView textView = (TextView) view.findViewById(R.id.tv1);
            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll1);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_history_title);
            //内容
            TextView orgNameTextView = (TextView) view.findViewById(R.id.tv1_1);
            TextView opinionTextView = (TextView) view.findViewById(R.id.tv1_2);

            tvTitle.setText("抄送历史" + (p + 1));
            orgNameTextView.setText(ccBean.getStaffname() + "");
            opinionTextView.setText(ccBean.getSuggestion() + "");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        linearLayout.setVisibility(View.GONE);
                        textView.setText("展开");
                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                        textView.setText("收起");
                    }
                }
            });
            ll3.addView(view);


        }

        ////抄送历史结束
        ////补充说明
        invoiceEdTextView.setText(mSettlement.getSpecialMatter());
        // The supplementary links pair getOtherFileNames with getOtherFilePaths by index.
        final List<String> fileNames2 = mSettlement.getOtherFileNames();
        final List<String> otherFilePaths = mSettlement.getOtherFilePaths();

        // The path is read while each link is built, so the path list must be at least as long as
        // the name list.
        int fileLength = fileNames2.size();
        LogDog.i("新增的补充说明 共有:" + fileLength);
        for (int i = 0; i < fileLength; i++) {
            //填写字段
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textParams);
            String s = fileNames2.get(i);

            String name = s;
            textView.setText(name + "");
            String s1 = otherFilePaths.get(i);
            LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?" + s1);
            textView.setTextColor(Color.rgb(0, 169, 228));
            // A final copy of the loop index for the click listener, which runs later, after the
            // loop has finished.
            final int k = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The download is a POST to downFile that carries the server path as filePath
                    // and writes the body to a file inside fileDir.
                    showProgressDialog(OutProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    params.addBodyParameter(new BasicNameValuePair("filePath", otherFilePaths.get(k)));
                    String url = Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?";
                    HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
                    // The local file name comes from the visible link text, while the server path
                    // comes from index k.
                    String target = resolveDownloadTarget(((TextView) v).getText());
                    if (target == null) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }

                    // On success the downloaded File is handed to CallOtherOpeanFile; errors from
                    // opening it are only logged.
                    httpUtils.download(method, url, target, params, new RequestCallBack<File>() {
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
            numberLinearLayout.addView(textView);
        }
        //发票附件展示
        upInvoiceTextView.setOnClickListener(new View.OnClickListener() {
            // Toggles the ll_invoice_title layout held in invoiceTextView and flips the label
            // between 展开 and 收起.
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

        ////补充说明
        ////操作意见

        tv4_1.setText(mSettlement.getContent() + "");

        // Main attachments: names and paths come from nameStr and pathStr in the reply and pair by
        // index.
        final List<String> fileNames = mSettlement.getFileNames();
        final List<String> filePaths = mSettlement.getFilePaths();

        int length2 = fileNames.size();
        for (int i = 0; i < length2; i++) {

            //填写字段
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textParams);
            String s = fileNames.get(i);

            String name = s;
            textView.setText(name + "");
            // s1 holds the name again, so this log line shows the name rather than the server
            // path.
            String s1 = fileNames.get(i);
            LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?" + s1);
            textView.setTextColor(Color.rgb(0, 169, 228));
            final int k = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Checks for a path list that is missing or shorter than the name list before
                    // any dialog is shown or request sent.
                    if (filePaths == null || k >= filePaths.size()) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(OutProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    params.addBodyParameter(new BasicNameValuePair("filePath", filePaths.get(k)));
                    LogDog.i("打开文件地址:" + Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?" + filePaths.get(k));
                    String url = Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?";
                    HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
                    String target = resolveDownloadTarget(((TextView) v).getText());
                    if (target == null) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }

                    httpUtils.download(method, url, target, params, new RequestCallBack<File>() {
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

            llFIle.addView(textView);
        }
        // The decision area and its button appear only for pending items, the same condition under
        // which getDetailsInfo calls initCk.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }
        // Adds the 添加 tile as the last child of llCC; loadSpecifiedLinear2 inserts each recipient
        // just before the last child, so this tile must exist before any recipient is added.
        loadUnSpecifiedLinear();
    }

    /**
     * 拼接字符串
     * 拼接OOXXOO的效果
     */
    private void setSubNamne() {
        // Collects the four subject levels in order for deleteStrBuffer; for example one, two,
        // empty, empty gives one->two.
        List<String> list = new ArrayList<>();
        list.add(mSettlement.getOneSubjectName());
        list.add(mSettlement.getTwoSubjectName());
        list.add(mSettlement.getThreeSubjectName());
        list.add(mSettlement.getFourSubjectName());
        costTextview.setText(deleteStrBuffer(list));
    }

    /**
     * 使用StringBuffer封装
     * 返回值去除最后一个->
     */
    private String deleteStrBuffer(List<String> people) {
        // Joins entries with -> and stops at the first empty one, then deletes the two characters
        // of the final ->. For a, b, empty, d the buffer holds a->b-> when the empty entry is
        // reached, so a->b is returned and d is never read. An empty list returns a single space.
        StringBuffer ss = new StringBuffer();
        if (people.size() == 0) {
            return " ";
        } else {
            for (int i = 0; i < people.size(); i++) {
                // setSubNamne's caller ensures the first entry is non-empty, so by the time an
                // empty entry is found the buffer already ends with ->.
                if (TextUtils.isEmpty(people.get(i))) {//遇到空值就返回
                    ss.deleteCharAt(ss.length() - 2);
                    ss.deleteCharAt(ss.length() - 1);
                    return ss.toString();
                }
                ss.append(people.get(i));
                ss.append("->");
            }
            // Reached only when all entries are non-empty, giving for example a->b->c->d.
            ss.deleteCharAt(ss.length() - 2);
            ss.deleteCharAt(ss.length() - 1);
            LogDog.i("组织:" + ss);
            return ss.toString();
        }
    }

    /**
     * 加载非指定的抄送人
     */
    private void loadUnSpecifiedLinear() {
        // Builds the 添加 tile, a 60dp square icon over a label, and adds it to llCC; tapping it
        // opens CopyListActivity, whose reply is handled in onActivityResult.
        LinearLayout linearLayout = new LinearLayout(this);
        Resources res = getResources();
        Drawable drawable = res.getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams imgvParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        imgParams.setMargins(15, 0, 15, 0);
        textParams.setMargins(15, 5, 15, 45);
        linearLayout.setLayoutParams(imgParams);
        arrowParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
        //图片
        TextView imgv = new TextView(this);
        imgv.setTextColor(Color.WHITE);
        imgv.setTextSize(16);
        imgv.setSingleLine(true);

        imgv.setBackground(getResources().getDrawable(R.drawable.approval_add));//控制形状
        imgv.setGravity(Gravity.CENTER);
        imgv.setLayoutParams(imgvParams);
        //文本
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setSingleLine(true);
        textView.setTextSize(12);
        textView.setText("添加");//这里显示的是非指定抄送人，所以显示的文字有所区别
        textView.setLayoutParams(textParams);
        //文本绑定id信息
        TextView idtext = new TextView(this);
        idtext.setTextColor(Color.BLACK);
        idtext.setSingleLine(true);
        idtext.setTextSize(12);
        idtext.setVisibility(View.GONE);
        idtext.setLayoutParams(textParams);

        //箭头
        TextView arrowText = new TextView(this);
        arrowText.setLayoutParams(arrowParams);
        arrowText.setBackground(drawable);
        //绘制完成
        linearLayout.addView(imgv);
        linearLayout.addView(textView);
        //idtext不绑定id信息
        llCC.addView(linearLayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //抄送人
                Intent intent = new Intent(OutProcessActivity.this, CopyListActivity.class);
                //补充提交需要传递该字段
                intent.putExtra("chaoSong", "chaoSong");
                // RESUCODE marks the reply so onActivityResult can recognise it.
                startActivityForResult(intent, RESUCODE);
            }
        });

    }

    /**
     * 加载指定抄送人
     */
    private void loadSpecifiedLinear2(String result) {
        // Builds one recipient tile, a round badge with the name's last two characters above the
        // full name, and inserts it before the 添加 tile; tapping the tile removes it and its entry
        // from both CC lists.
        final LinearLayout linearLayout = new LinearLayout(this);
        Resources res = getResources();
        Drawable drawable = res.getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams imgvParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        imgParams.setMargins(15, 0, 15, 0);
        textParams.setMargins(15, 5, 15, 45);
        linearLayout.setLayoutParams(imgParams);
        arrowParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
        //图片
        TextView imgv = new TextView(this);
        imgv.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        imgv.setTextColor(Color.WHITE);
        imgv.setTextSize(16);
        imgv.setGravity(Gravity.CENTER);
        imgv.setSingleLine(true);
        imgv.setLayoutParams(imgvParams);
        // subString keeps the last two characters of names that have three or more characters.
        imgv.setText(subString(result));
        //文本角色没有
        TextView roleText = new TextView(this);
        roleText.setTextColor(Color.rgb(116, 193, 231));
        roleText.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        roleText.setPadding(5, 5, 5, 5);
        roleText.setSingleLine(true);
        roleText.setTextSize(12);
        roleText.setText(result);
        roleText.setLayoutParams(textParams);
        roleText.setVisibility(View.GONE);
        //文本
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setSingleLine(true);
        textView.setTextSize(12);
        textView.setText(result);//这里显示名字
        textView.setLayoutParams(textParams);

        //绘制完成
        linearLayout.addView(imgv);
        linearLayout.addView(textView);
        //插入到"添加"按钮之前
        llCC.addView(linearLayout, llCC.getChildCount() - 1);
        // Child 1 of the tile is the name text, since the badge was added first; that name is used
        // to find the list entry to remove.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //抄送人
                llCC.removeView(linearLayout);

                //之前的抄送人也要一起移除:按名字找到位置，去除
                String trim = ((TextView) linearLayout.getChildAt(1)).getText().toString().trim();
                // Finds the index whose name matches the tile's label and removes that same index
                // from both lists, which keeps names and accounts paired.
                int position = 0;
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (trim.equals(mCCNameList.get(i))) {
                        position = i;
                    }
                }
                //找出是第几个移除
                mCCAccountList.remove(position);
                mCCNameList.remove(position);
            }
        });


    }

    /**
     * 获取子字符串.
     *
     * @param str the str
     * @return the string
     */

    private String subString(String str) {
        // Names of three or more characters shrink to their last two, so abcde gives de; shorter
        // names are returned unchanged.
        int start = str.length();
        if (str != null && str.length() >= 3) {
            str = str.substring(start - 2);
        }
        return str;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the CopyListActivity reply: name and account are comma-joined strings whose
        // entries pair by index.
        if (requestCode == RESUCODE && null != data) {
            try {
                String name = data.getStringExtra("name");
                String account = data.getStringExtra("account");
                //拿到以逗号拼接好的字符串，解析出来
                String[] nameList = name.split(",");
                String[] accountList = account.split(",");
                int same = 0;
                // Example: names x,y with accounts 1,2 when account 1 is already chosen adds only
                // y with account 2 and counts one duplicate.
                for (int i = 0; i < accountList.length; i++) {
                    String the = accountList[i];
                    // Duplicates are detected by account, not by name.
                    if (!mCCAccountList.contains(the)) {
                        mCCAccountList.add(the);
                        //名字在account后面才加到form里面，防止重复无法找到名字
                        mCCNameList.add(nameList[i]);
                        loadSpecifiedLinear2(nameList[i]);
                    } else {
                        ++same;
                    }
                }
                // A single toast covers all filtered duplicates; any exception in this block, such
                // as a missing extra or fewer names than accounts, is dropped without a message.
                if (same > 0) {
                    AbToastUtil.showToast(this, "已过滤重复的抄送人");
                }


            } catch (Exception ex) {

            }
        }
    }

    public void backClick(View view) {
        finish();
    }

    public void tv1Click(View view) {
        // The next state is chosen from the current label text, so the label and ll1's visibility
        // must change together.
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

    public void subClick(View view) {
        LogDog.i("退回科目id点击了");
    }

    /**
     * 审批按钮点击事件
     *
     * @param view
     */
    public void processClick(View view) {
        //判断是否选择了通过
        if (!ck1.isChecked() && !ck2.isChecked()) {
            // Checks run in order: a result must be chosen first, then, while the
            // return-organisation area is visible, a real organisation rather than the
            // placeholder; only then is the confirm dialog shown, and its positive button calls
            // uploadInfo.
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
        } else if (subLinearLayot.getVisibility() == View.VISIBLE && subSpinner.getSelectedItem().toString().equals("请选择")) {
            AbToastUtil.showToast(getApplicationContext(), "请选择退回预算的组织");
        } else {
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
    }

    /**
     * 审批时的提交数据
     */
    private void uploadInfo() {
        // Posts the decision; id, nodeid and nextnodeid come from mSettlement as parsed by
        // getDetailsInfo, and the operator's account, name and department from the stored login.
        showProgressDialog(this, "正在加载", false);
        //这儿负责做流转
        UserBean bean1 = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

        /**
         id	申请id
         nodeid	节点id
         nextnodeid	下一节点id
         adstate	处理状态 通过  不通过
         orgid	组织id
         subjid	科目id
         adcontent	审批内容
         account	操作人账户
         orgname	操作人所在组织
         staffname	操作人姓名
         usernames	抄送人名称
         useraccounts	抄送人账号
         */
        AbRequestParams params = new AbRequestParams();
        params.put("id", mSettlement.getId());
        params.put("nodeid", mSettlement.getNodeid());
        params.put("nextnodeid", mSettlement.getNextnodeid());

        params.put("account", bean1.account);
        params.put("staffname", bean1.name);
        params.put("orgname", bean1.deptName);
        // orgid is sent only when getLoadBackOrg returned organisations, and subjid in both
        // branches carries the application's fsubjId rather than the spinner's subjid.
        if (mSettlement.getSubjectorgArrayList() != null && mSettlement.getSubjectorgArrayList().size() > 0) {
            LogDog.i("表示可用金额的下级组织列表有数据");
            params.put("orgid", orgid);
            params.put("subjid", mSettlement.getFsubjId());
        } else {
            LogDog.i("表示可用金额的下级组织列表没没没没数据不用传值");
            params.put("subjid", mSettlement.getFsubjId());
        }
        // Anything other than a checked pass box counts as reject; processClick has already
        // ensured that one box is checked.
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("adstate", "通过");
        } else {
            LogDog.i("不通过");
            params.put("adstate", "不通过");
        }
        params.put("adcontent", et.getText().toString());

        //抄送人名称和账户，以逗号拼接
        StringBuilder stringBuilder_NAME2 = new StringBuilder();
        // Names and accounts are each joined with commas in list order, so a and b give a,b; with
        // no recipients both are sent as empty strings.
        int length = mCCNameList.size();
        for (int i = 0; i < length; i++) {
            if (i == 0) {
                String code = mCCNameList.get(i);
                stringBuilder_NAME2.append(code);
            } else {
                String code = mCCNameList.get(i);
                stringBuilder_NAME2.append("," + code);
            }

        }


        StringBuilder stringBuilder2Account = new StringBuilder();
        int size = mCCAccountList.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                String code = mCCAccountList.get(i);
                stringBuilder2Account.append(code);
            } else {
                String code = mCCAccountList.get(i);
                stringBuilder2Account.append("," + code);
            }

        }

        String fourName = stringBuilder_NAME2.toString();
        String fourAccount = stringBuilder2Account.toString();
        if (TextUtils.isEmpty(fourName)) {
            params.put("usernames", "");
        } else {
            params.put("usernames", stringBuilder_NAME2.toString());
        }

        if (TextUtils.isEmpty(fourAccount)) {
            params.put("useraccounts", "");
        } else {
            params.put("useraccounts", stringBuilder2Account.toString());
        }


        //列出参数集合
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }


        // Both server codes close the screen with result RESUCODE so the caller can react; only
        // the toast differs.
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealOrderSett?", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String content) {
                //得到网络服务器返回的数据
                cancelProgressDialog();
                try {
                    LogDog.i("外协审批" + content);
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    LogDog.i("code=" + code);
                    //远程服务器专门提供的返回值
                    if (code == 100000) {
                        // A code of 100000 shows 提交成功; any other code shows 提交异常.
                        Intent intent = new Intent(OutProcessActivity.this, OutActivity.class);
                        setResult(RESUCODE, intent);
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        Intent intent = new Intent(OutProcessActivity.this, OutActivity.class);
                        setResult(RESUCODE, intent);
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                        finish();
                    }


                } catch (Exception e) {
                    // A reply without an integer code leaves this screen open with the dialog
                    // closed.
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                    LogDog.e("外协审批处理:" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String content, Throwable error) {
                LogDog.e("error=" + error.getLocalizedMessage());
                LogDog.e("statusCode=" + arg0);
                LogDog.e("content=" + content);
                // On a failed request the screen stays open with its inputs intact, so the user
                // can submit again.
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });

    }
}
