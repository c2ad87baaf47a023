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
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SendOrderInfo;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.gcgl.new_bean.CompactList;
import com.valtevio.jobmanage.gcgl.new_bean.Listtask;
import com.valtevio.jobmanage.gcgl.new_bean.Subcontract;
import com.valtevio.jobmanage.gcgl.new_bean.Suncontorderdetail;
import com.valtevio.jobmanage.gcgl.new_bean.TaskFile;
import com.valtevio.jobmanage.gcgl.new_bean.Upflowinfo;
import com.valtevio.jobmanage.gcgl.new_bean.taskManageStep;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields annotated with AbIocView are bound by view id when setAbContentView runs. The click
 * attribute names a public method of this class that takes a View, such as backClick,
 * processClick, tv1Click and tv4Click.
 */
public class CompactProcessActivity extends BaseActivity {
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(id = R.id.btn_back, click = "backClick")
    Button btnBack;
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    @AbIocView(id = R.id.btn_process, click = "processClick")
    Button btnProcess;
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
    @AbIocView(id = R.id.tv1_8)
    TextView tv1_8;
    @AbIocView(id = R.id.tv1_7)
    TextView tv1_7;
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;
    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;
    @AbIocView(id = R.id.tv4, click = "tv4Click")
    TextView tv4;
    @AbIocView(id = R.id.tv5, click = "tv5Click")
    TextView tv5;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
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
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    /**
     * Approve choice: uploadInfo sends auditResult 1 when this is checked. initClick makes
     * checking it uncheck ck2, but both boxes may end up unchecked, and processClick refuses to
     * submit in that case.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    /**
     * Reject choice: uploadInfo sends auditResult 2 when ck1 is not checked, and processClick
     * requires non-empty text in et before a rejection can be submitted.
     */
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    /**
     * Approval opinion sent as auditContent. It may be empty only when ck1 is checked, and
     * whitespace alone counts as text because the check does not trim.
     */
    @AbIocView(id = R.id.et)
    EditText et;
    @AbIocView(id = R.id.tv_zhengzhi)
    TextView tv_zhengzhiTextView;
    /**
     * Receives one inflated order-detail row per entry of the subcontract's detail list, appended
     * in list order by ShowData.
     */
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;//报销信息
    /**
     * Receives one clickable TextView per attachment; each view's text is the file name and also
     * decides the local download file name.
     */
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;//附件选项

    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    /**
     * Reassigned to the section of every detail row ShowData inflates, so once the loop ends it
     * refers to the last row's section only.
     */
    private LinearLayout invoiceLinearLayout;

    private LinearLayout jobLinearLayout;


    /**
     * Stays null until the detail request parses; ShowData and uploadInfo both read it without a
     * null check.
     */
    private Subcontract mSubcontract;

    /**
     * Holds the current node id, node name and next node id that uploadInfo sends back with the
     * decision.
     */
    private Upflowinfo mUpflowinfo;
    private SendOrderInfo mSendOrderInfo;
    /**
     * List item passed in under the extra key info; its identify code, id and task number key the
     * detail request.
     */
    private CompactList.RtnBean.SubconsBean mBean;
    private ReimbursePayBean mPayBean;
    /**
     * True for items still waiting for approval. It picks the title, the auditState sent with the
     * detail request, and whether the decision panel and submit button are shown.
     */
    private boolean isProcess = false;
    /**
     * One dialog shared by every request. showProgressDialog reuses it while it exists, and
     * cancelProgressDialog dismisses and clears it so the next call builds a fresh one with that
     * call's context.
     */
    private ProgressDialog mProgressDialog;
    //抄送人 姓名和账号
    private ArrayList<String> mCCNameList = new ArrayList<>();
    /**
     * Parallel to mCCNameList: the same index holds one person's account and name.
     * onActivityResult appends to both lists together, and a tile click removes the same index
     * from both, keeping them aligned.
     */
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    private List<WriteOff> writeOffList = new ArrayList<>();
    /**
     * Attachments are saved in a REIMBURSE folder at the root of external storage. The file name
     * inside it comes from the tapped label, so two attachments with the same name share one path.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Message
     * 0 shows the download dialog; message 1 closes it and opens the file whose path string is in
     * msg.obj.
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
                        // Any error while opening the file is swallowed, so nothing tells the user
                        // when no viewer can handle it.
                        file.openFile(getApplicationContext(), new File((String) msg.obj));
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    /**
     * The order matters: getOriginalData must set mBean and isProcess before getDetailsInfo reads
     * them. Views are filled only later, when the asynchronous detail response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_compact_process);
        getOriginalData();
        getDetailsInfo(mBean);
        initClick();

    }

    /**
     * Wires the two checkboxes like initClick does, and also drives the copy section rlCC.
     * Checking ck1 shows rlCC only when ifShowCopy is true; unchecking ck1 or checking ck2 hides
     * it.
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
                } else
                    rlCC.setVisibility(View.GONE);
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
        Intent intent = getIntent();
        // A missing extra defaults to false, so the screen then behaves as an already-approved,
        // read-only item.
        isProcess = intent.getBooleanExtra("isProcess", false);
        if (isProcess) {
            tvTitle.setText("待审批");
        } else
            tvTitle.setText("已审批");

        // Precondition: the launching intent must carry a serializable SubconsBean under info,
        // because getDetailsInfo dereferences mBean straight away.
        Bundle mBundle = intent.getExtras();
        mBean = (CompactList.RtnBean.SubconsBean) mBundle.getSerializable("info");
    }

    /**
     * The context is used only when a new dialog is built; an existing dialog just gets the new
     * message and cancel settings and is shown again.
     */
    private void showProgressDialog(Context context, String Msg, boolean canCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }

        mProgressDialog.setCancelable(canCancel);
        mProgressDialog.setCanceledOnTouchOutside(canCancel);
        mProgressDialog.setMessage(Msg);
        mProgressDialog.show();
    }

    /**
     * Clearing the field makes calling this twice harmless, and it forces the next
     * showProgressDialog to construct a new dialog.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取详情
     *
     * @param mBean
     */
    private void getDetailsInfo(CompactList.RtnBean.SubconsBean mBean) {
        // A non-cancelable dialog blocks the screen until onSuccess or onFailure dismisses it.
        showProgressDialog(this, "正在加载", false);
        // Reads the stored login; its account identifies the user to the server, so a stored user
        // must exist.
        UserBean user = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", user.account);
        params.put("flowKey", "zhtsqh");
        params.put("identifyCode", mBean.getIdentifycode());
        params.put("entityId", mBean.getId());
        params.put("entityNo", mBean.getTaskno());
        LogDog.i("id=" + mBean.getId());
        LogDog.i("url=https://server.example//TodoTerminalInterface/getTodoDetail?");
        // Pending items request details with the pending audit state and processed items with the
        // audited state, matching the screen title set earlier.
        if (isProcess) {
            params.put("auditState", "待审核");
            LogDog.i("表示未审批");
        } else {
            params.put("auditState", "已审核");
            LogDog.i("表示已审批");
        }
        // The post returns at once, so mSubcontract is still null when onCreate finishes. All
        // parsing and display happen in the callbacks below.
        mAbHttpUtil.post("https://server.example//TodoTerminalInterface/getTodoDetail?", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                // The dialog is dismissed before parsing starts, so a parse failure still leaves
                // the screen usable.
                cancelProgressDialog();//取消中
                try {
                    // Every getX call throws when its key is missing or has the wrong type, which
                    // jumps to the catch below. ShowData is the last step, so nothing is displayed
                    // from a partly parsed response.
                    JSONObject jsonObj = new JSONObject(content);
                    JSONObject rtnjjsonObject = jsonObj.getJSONObject("rtn");
                    JSONObject subcontractObject = rtnjjsonObject.getJSONObject("subcontract");
                    mSubcontract = new Subcontract();
                    mSubcontract.setId(subcontractObject.getInt("id"));
                    mSubcontract.setConcatno(subcontractObject.getString("concatno"));
                    mSubcontract.setSubconcatname(subcontractObject.getString("subconcatname"));
                    mSubcontract.setSubconcatno(subcontractObject.getString("subconcatno"));
                    mSubcontract.setConcatname(subcontractObject.getString("concatname"));
                    mSubcontract.setConcatno(subcontractObject.getString("concatno"));
                    mSubcontract.setPjname(subcontractObject.getString("pjname"));
                    mSubcontract.setPjno(subcontractObject.getString("pjno"));
                    mSubcontract.setConstructionunit(subcontractObject.getString("constructionunit"));
                    mSubcontract.setConstructionunitno(subcontractObject.getString("constructionunitno"));
                    mSubcontract.setSubconcattype(subcontractObject.getString("subconcattype"));
                    mSubcontract.setSubcontcatattr(subcontractObject.getString("subcontcatattr"));
                    // org.json's getDouble also accepts numeric strings, so these amounts may
                    // arrive as either JSON numbers or quoted numbers.
                    mSubcontract.setAddtax(subcontractObject.getDouble("addtax"));
                    mSubcontract.setBeforeprice(subcontractObject.getDouble("beforeprice"));
                    mSubcontract.setAfterprice(subcontractObject.getDouble("afterprice"));
                    mSubcontract.setTaskno(subcontractObject.getString("taskno"));
                    mSubcontract.setTaskname(subcontractObject.getString("taskname"));
                    mSubcontract.setAudstate(subcontractObject.getString("audstate"));
                    mSubcontract.setCreator(subcontractObject.getString("creator"));
                    mSubcontract.setCreatestaff(subcontractObject.getString("createstaff"));
                    mSubcontract.setApplicant(subcontractObject.getString("applicant"));
                    mSubcontract.setApprovalStatus(subcontractObject.getString("approvalStatus"));
                    mSubcontract.setFlowkey(subcontractObject.getString("flowkey"));
                    mSubcontract.setFlowname(subcontractObject.getString("flowname"));
                    mSubcontract.setNodename(subcontractObject.getString("nodename"));
                    mSubcontract.setNodeid(subcontractObject.getInt("nodeid"));
                    mSubcontract.setFlowresults(subcontractObject.getString("flowresults"));
                    mSubcontract.setResult(subcontractObject.getString("result"));
                    mSubcontract.setRemark(subcontractObject.getString("remark"));
                    mSubcontract.setIdentifycode(subcontractObject.getString("identifycode"));
                    mSubcontract.setNodeid(subcontractObject.getInt("nodeid"));
                    // Unlike the lists below, upflowinfo is required; without it the whole
                    // response is treated as bad data.
                    JSONObject upflowinfo = rtnjjsonObject.getJSONObject("upflowinfo");
                    mUpflowinfo = new Upflowinfo();
                    mUpflowinfo.setFlowkey(upflowinfo.getString("flowkey"));
                    mUpflowinfo.setFlow_id(upflowinfo.getInt("flow_id"));
                    LogDog.e(mUpflowinfo.getFlow_id());
                    mUpflowinfo.setOrdercode(upflowinfo.getString("ordercode"));
                    mUpflowinfo.setFlow_nodeid(upflowinfo.getString("flow_nodeid"));
                    mUpflowinfo.setNextnodeid(upflowinfo.getString("nextnodeid"));
                    mUpflowinfo.setFlow_nodename(upflowinfo.getString("flow_nodename"));
                    List<Suncontorderdetail> mSuncontorderdetailList = new ArrayList<>();

                    // The detail list is optional. When the key is absent, an empty list is
                    // stored, so ShowData adds no detail rows.
                    if (rtnjjsonObject.has("listdetail")) {
                        JSONArray array = rtnjjsonObject.getJSONArray("listdetail");
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            Suncontorderdetail mSuncontorderdetail = new Suncontorderdetail();
                            JSONObject object = array.getJSONObject(i);
                            mSuncontorderdetail.setOrdername(object.getString("ordername"));
                            mSuncontorderdetail.setNum(object.getDouble("num"));
                            mSuncontorderdetail.setPrice(object.getDouble("price"));
                            mSuncontorderdetail.setUnit(object.getString("unit"));
                            mSuncontorderdetail.setPretaxamount(object.getDouble("pretaxamount"));
                            mSuncontorderdetail.setTax(object.getDouble("tax"));
                            mSuncontorderdetail.setAftertaxamount(object.getDouble("aftertaxamount"));
                            mSuncontorderdetail.setRemark(object.getString("remark"));
                            mSuncontorderdetailList.add(mSuncontorderdetail);
                        }
                    }
                    //获得订货明细
                    mSubcontract.setSuncontorderdetailList(mSuncontorderdetailList);


                    List<Listtask> mListtaskList = new ArrayList<>();
                    // Linked tasks are optional, and an empty list is stored when absent because
                    // ShowData calls size on it without a null check.
                    if (rtnjjsonObject.has("listtask")) {
                        JSONArray array = rtnjjsonObject.getJSONArray("listtask");
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            Listtask mListtask = new Listtask();
                            JSONObject object = array.getJSONObject(i);
                            mListtask.setTaskname(object.getString("taskname"));
                            mListtask.setTaskno(object.getString("taskno"));
                            mListtaskList.add(mListtask);
                        }

                    }
                    mSubcontract.setListtaskList(mListtaskList);
                    //关联任务

                    ArrayList<taskManageStep> stepList = new ArrayList<>();

                    // Approval history is optional; each step keeps its state, approver name,
                    // opinion, node and date string as sent.
                    if (rtnjjsonObject.has("liststep")) {
                        JSONArray array = rtnjjsonObject.getJSONArray("liststep");//审批历史

                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject object = array.getJSONObject(i);
                            taskManageStep mTaskManageStep = new taskManageStep();
                            mTaskManageStep.setAdstate(object.getString("adstate"));
                            mTaskManageStep.setAdname(object.getString("adname"));
                            mTaskManageStep.setAdcontent(object.getString("adcontent"));
                            mTaskManageStep.setFlownodeid(object.getInt("flownodeid"));
                            mTaskManageStep.setFlownodename(object.getString("flownodename"));
                            mTaskManageStep.setAuditDateStr(object.getString("auditDateStr"));
                            stepList.add(mTaskManageStep);
                        }
                    }
                    mSubcontract.setStepList(stepList);
                    // Both branches store the list, empty or filled, so getTaskFileList is never
                    // null when ShowData runs.
                    List<TaskFile> fileList = new ArrayList<>();
                    if (rtnjjsonObject.has("listattachment")) {
                        JSONArray array = rtnjjsonObject.getJSONArray("listattachment");//附件列表
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject object = array.getJSONObject(i);
                            TaskFile mTaskFile = new TaskFile();
                            mTaskFile.setFileName(object.getString("uploadfilename"));
                            mTaskFile.setFilePath(object.getString("relationpath"));
                            fileList.add(mTaskFile);
                        }
                        mSubcontract.setTaskFileList(fileList);
                    } else {
                        mSubcontract.setTaskFileList(fileList);
                    }

                    // Runs only after every field has parsed. Any exception thrown while building
                    // the views is also caught by the catch below.
                    ShowData();//显示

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

            // A network failure only dismisses the dialog and shows a toast; the screen stays
            // empty until it is opened again.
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
     * 显示数据
     */
    private void ShowData() {
        new DecimalFormat("######0.00");
        // This view shows the project number, pjno, whatever its id suggests.
        TextView tv_totalmoney = (TextView) findViewById(R.id.tv_totalmoney);
        tv_totalmoney.setText(mSubcontract.getPjno());
        // Appending an empty string turns a null field into the literal text null instead of a
        // blank view.
        tv1_1.setText(mSubcontract.getConcatname() + "");//名称
        tv1_2.setText(mSubcontract.getConcatno() + "");
        tv1_3.setText(mSubcontract.getSubconcatname() + "");//订货合同
        tv1_4.setText(mSubcontract.getSubconcatno() + "");//订单号
        tv1_5.setText(mSubcontract.getSubconcattype());//订单类型
        tv1_8.setText(mSubcontract.getSubcontcatattr());
        tv1_6.setText(mSubcontract.getPjname());
        tv1_9.setText(mSubcontract.getConstructionunit() + "");
        tv1_10.setText(mSubcontract.getConstructionunitno());
        // The tax value uses Double's default text, for example 13.0 becomes "13.0", not a
        // two-decimal format.
        tv_zhengzhiTextView.setText(mSubcontract.getAddtax() + "");

        List<Suncontorderdetail> suncontorderdetailList = mSubcontract.getSuncontorderdetailList();//明细清单
        // The guard covers a null list, although getDetailsInfo always stores one.
        if (suncontorderdetailList != null) {
            int size = suncontorderdetailList.size();
            if (size > 0) {
                LogDog.i("工程预算有数据");

                for (int i = 0; i < size; i++) {
                    Suncontorderdetail mSuncontorderdetail = suncontorderdetailList.get(i);
                    // Inflating with a null root drops the row root's layout parameters from XML,
                    // so the parent container supplies default ones when the row is added.
                    View view = LayoutInflater.from(this).inflate(R.layout.item_compact_process, null);
                    LinearLayout ll_invoice_title = (LinearLayout) view.findViewById(R.id.ll_invoice_title);//标题
                    invoiceLinearLayout = (LinearLayout) view.findViewById(R.id.ll_invoice);
                    invoiceLinearLayout.setVisibility(View.VISIBLE);
                    ll_invoice_title.setVisibility(View.VISIBLE);
                    // The toggle below goes by the section's visibility, not by this label.
                    // Because the section is made visible just above, the first tap hides it.
                    final TextView tv_up = (TextView) view.findViewById(R.id.tv_invoice_up);//展开
                    TextView tv_invoice_title = (TextView) view.findViewById(R.id.tv_invoice_title);//标题
                    TextView tv_xianmumc = (TextView) view.findViewById(R.id.tv_xianmumc);//条目名称
                    TextView tv_number = (TextView) view.findViewById(R.id.tv_number);//数量
                    TextView tv_danwei = (TextView) view.findViewById(R.id.tv_danwei);//单位
                    TextView tv_danwei_dei_jg = (TextView) view.findViewById(R.id.tv_danwei_dei_jg);
                    TextView tv_danwei_dei_pg = (TextView) view.findViewById(R.id.tv_danwei_dei_pg);
                    TextView tv_heji_jg = (TextView) view.findViewById(R.id.tv_heji_jg);
                    TextView tv_heji_pg = (TextView) view.findViewById(R.id.tv_heji_pg);
                    tv_xianmumc.setText(mSuncontorderdetail.getOrdername());
                    tv_number.setText(mSuncontorderdetail.getNum() + "");
                    tv_danwei.setText(mSuncontorderdetail.getUnit());
                    // Here the view ids do not describe the values: the two unit-price ids show
                    // the pre-tax and after-tax amounts, and the two total ids show the tax and
                    // the remark. Go by these setters when changing the layout.
                    tv_danwei_dei_jg.setText(mSuncontorderdetail.getPretaxamount() + "");
                    tv_danwei_dei_pg.setText(mSuncontorderdetail.getAftertaxamount() + "");
                    tv_heji_jg.setText(mSuncontorderdetail.getTax() + "");
                    tv_heji_pg.setText(mSuncontorderdetail.getRemark());
                    // Rows are numbered from 1, so the first detail is titled with suffix 1.
                    tv_invoice_title.setText(("订货明细" + (i + 1)) + "");
                    // The anonymous listener can capture only a final local, so the non-final
                    // ll_invoice_title is copied here.
                    final LinearLayout finalLl_invoice_title = ll_invoice_title;
                    tv_up.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (finalLl_invoice_title.getVisibility() == View.VISIBLE) {
                                finalLl_invoice_title.setVisibility(View.GONE);
                                tv_up.setText("展开");

                            } else {
                                finalLl_invoice_title.setVisibility(View.VISIBLE);
                                tv_up.setText("收起");
                            }
                        }
                    });

                    //添加报销信息
                    reimburseLinearLayout.addView(view);
                }
            }
        }


        // There is no null check here; this relies on getDetailsInfo always storing a step list.
        ArrayList<taskManageStep> stepList = mSubcontract.getStepList();//历史记录
        int size = stepList.size();
        for (int i = 0; i < size; i++) {
            final taskManageStep mtaskManageStep = stepList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            // These locals shadow the activity fields tv1, ll1 and tv1_1 to tv1_5. Inside this
            // loop they refer to views of the inflated history row, not to the activity's own
            // views.
            final TextView tv1 = (TextView) view.findViewById(R.id.tv1);//展开
            final LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);//详情内容
            TextView tv_history_title = (TextView) view.findViewById(R.id.tv_history_title);//名称
            TextView tv1_1 = (TextView) view.findViewById(R.id.tv1_1);//状态
            TextView tv1_2 = (TextView) view.findViewById(R.id.tv1_2);//时间
            TextView tv1_3 = (TextView) view.findViewById(R.id.tv1_3);
            TextView tv1_4 = (TextView) view.findViewById(R.id.tv1_4);//审批人姓名
            TextView tv1_5 = (TextView) view.findViewById(R.id.tv1_5);//描述意见
            tv_history_title.setText("审批历史" + (i + 1));
            tv1_1.setText(mtaskManageStep.getAdstate() + "");
            // The third detail line of each history row is hidden, so tv1_3 is never filled.
            View layout3 = view.findViewById(R.id.ll1_3);
            layout3.setVisibility(View.GONE);
            tv1_2.setText(mtaskManageStep.getAuditDateStr() + "");
            tv1_4.setText(mtaskManageStep.getAdname() + "");
            tv1_5.setText(mtaskManageStep.getAdcontent() + "");

            // Each history row toggles its own detail section by visibility and keeps the label in
            // step: expand when hidden, collapse when shown.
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
            // ll3 is not shadowed, so this is the activity's history container; rows are added in
            // server order.
            ll3.addView(view);
        }

        List<Listtask> listtaskList = mSubcontract.getListtaskList();//关联任务
        int i2 = listtaskList.size();
        for (int i = 0; i < i2; i++) {
            final Listtask mListtask = listtaskList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_compact_guanlian, null);
            final LinearLayout ll_invoice_title = (LinearLayout) view.findViewById(R.id.ll_invoice_title);//标题
            TextView tv_invoice_title = (TextView) view.findViewById(R.id.tv_invoice_title);//标题
            final TextView tv_invoice_up = (TextView) view.findViewById(R.id.tv_invoice_up);
            // These ids come from a shared row layout; in this row they show the task name and the
            // task number.
            TextView tv_num = (TextView) view.findViewById(R.id.tv_xianmumc);
            TextView tv_code = (TextView) view.findViewById(R.id.tv_number);

            tv_invoice_title.setText("关联任务" + (i + 1));
            tv_num.setText(mListtask.getTaskname()); //关联任务名称
            tv_code.setText(mListtask.getTaskno());
            tv_invoice_up.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ll_invoice_title.getVisibility() == View.VISIBLE) {
                        ll_invoice_title.setVisibility(View.GONE);
                        tv_invoice_up.setText("展开");

                    } else {
                        ll_invoice_title.setVisibility(View.VISIBLE);
                        tv_invoice_up.setText("收起");
                    }
                }
            });
            // Linked-task rows go into ll2 in the order the server listed them.
            ll2.addView(view);
        }

        // A null remark shows as the text null because of the empty-string concatenation.
        tv4_1.setText(mSubcontract.getRemark() + "");


        //设置附件
        final List<TaskFile> fileNames = mSubcontract.getTaskFileList();

        // fileNames is final and the index is copied into finalK below, so each click listener can
        // look up its own attachment after the loop has moved on.
        int fileSize = fileNames.size();


        for (int k = 0; k < fileSize; k++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setText(fileNames.get(k).getFileName() + "");

            LogDog.i("附件地址=https://server.example//TodoTerminalInterface/downloadFile?" + fileNames.get(k).getFilePath());
            // Attachment names are drawn in blue so they read as tappable links.
            tv.setTextColor(Color.rgb(0, 169, 228));
            final int finalK = k;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays up until the download callback dismisses it on success or
                    // failure.
                    showProgressDialog(CompactProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    // The server identifies the file by its stored relative path, the user's
                    // account, the fixed flow key and the display name, all sent as POST body
                    // fields.
                    params.addBodyParameter(new BasicNameValuePair("filePath", fileNames.get(finalK).getFilePath()));
                    params.addBodyParameter(new BasicNameValuePair("userAccount", Utils.readOAuth(CompactProcessActivity.this).account));
                    params.addBodyParameter(new BasicNameValuePair("flowKey", "zhtsqh"));
                    params.addBodyParameter(new BasicNameValuePair("fileName", fileNames.get(finalK).getFileName()));

                    LogDog.i("params=" + params);

                    // The local path is fileDir plus the last path segment of the tapped label.
                    // For example, a label docs/plan.pdf saves to REIMBURSE/plan.pdf.
                    httpUtils.download(HttpRequest.HttpMethod.POST, "https://server.example//TodoTerminalInterface/downloadFile?", fileDir + File.separator + new File(String.valueOf(((TextView) v).getText())).getName(), params, new RequestCallBack<File
                            >() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            cancelProgressDialog();
                            CallOtherOpeanFile file = new CallOtherOpeanFile();
                            try {
                                // The downloaded File is handed to CallOtherOpeanFile to open; any
                                // failure is only logged.
                                file.openFile(getApplicationContext(), responseInfo.result);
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
        }

        // Only pending items show the decision panel and the submit button, so uploadInfo can run
        // only after this method, when mSubcontract and mUpflowinfo are filled.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }

        // The add tile is appended last. loadSpecifiedLinear2 inserts each recipient before the
        // last child, so the add tile must stay at the end of llCC.
        loadUnSpecifiedLinear();//增加 // 抄送
    }

    /**
     * 展示组织架构名称
     */
    private void setOrgNamne() {
        ArrayList<String> nameList = new ArrayList<>();
        tv1_4.setText(deleteStrBuffer(nameList));
    }

    /**
     * Joins names with an arrow and trims the trailing one. For example, [A, B] builds A->B->,
     * then deleting the characters at length-2 and length-1 leaves A->B. An empty list returns a
     * single space.
     */
    private String deleteStrBuffer(List<String> name) {
        StringBuffer sb = new StringBuffer();
        if (name.size() == 0) return " ";
        for (int i = 0, count = name.size(); i < count; i++) {
            // An empty entry after at least one name ends the join there. For example, [A, "", C]
            // returns A.
            if (TextUtils.isEmpty(name.get(i))) {
                sb.deleteCharAt(sb.length() - 2);
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
            sb.append(name.get(i));
            sb.append("->");
        }
        sb.deleteCharAt(sb.length() - 2);
        sb.deleteCharAt(sb.length() - 1);
        LogDog.i("组织:" + sb);
        return sb.toString();
    }

    /**
     * 动态的加载抄送人
     */
    private void loadUnSpecifiedLinear() {
        //布局定义
        LinearLayout linearLayout = new LinearLayout(this);
        // Builds a vertical tile: a 60dp circle with the add background and the label below it.
        // The margins are raw pixels, while the circle size goes through dip2px.
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //定义圆的参数
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        params.setMargins(15, 0, 15, 0);
        params1.setMargins(15, 5, 15, 45);
        linearLayout.setLayoutParams(params);
        params2.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
        TextView tv4 = new TextView(this);
        tv4.setTextColor(0xFFFFFFFF);
        tv4.setTextSize(16);
        tv4.setSingleLine(true);
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.approval_add);
        tv4.setBackground(backgroundDrawable);
        tv4.setGravity(Gravity.CENTER);
        tv4.setLayoutParams(params3);
        TextView tvName = new TextView(this);
        tvName.setTextColor(0xFF000000);
        tvName.setSingleLine(true);
        tvName.setTextSize(12);
        tvName.setText("添加");
        tvName.setLayoutParams(params1);
        TextView tvRole = new TextView(this);
        tvRole.setTextColor(0xFF000000);
        tvRole.setSingleLine(true);
        tvRole.setTextSize(12);
        tvRole.setVisibility(View.GONE);
        tvRole.setLayoutParams(params1);
        TextView tvArrow = new TextView(this);
        tvArrow.setLayoutParams(params2);
        tvArrow.setBackground(drawable);
        linearLayout.addView(tv4);
        linearLayout.addView(tvName);
        // Added at the end of llCC; every recipient tile is later inserted in front of it.
        llCC.addView(linearLayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompactProcessActivity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                // Request code 2 is the only one onActivityResult handles, and that is where
                // picked recipients come back.
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * 动态的加载抄送人
     */
    private void loadSpecifiedLinear2(String name) {
        //布局定义
        final LinearLayout linearLayout = new LinearLayout(this);
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //定义name的参数
        LinearLayout.LayoutParams paramsName = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //定义箭头的参数
        LinearLayout.LayoutParams paramsArrow = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //定义圆的参数
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        params.setMargins(15, 0, 15, 0);
        paramsName.setMargins(15, 5, 15, 45);
        linearLayout.setLayoutParams(params);
        paramsArrow.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
        TextView tv4 = new TextView(this);
        tv4.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        tv4.setTextColor(0xFFFFFFFF);
        tv4.setTextSize(16);
        tv4.setGravity(Gravity.CENTER);
        tv4.setSingleLine(true);
        tv4.setLayoutParams(params3);
        tv4.setText(subString(name));
        TextView tvName = new TextView(this);
        tvName.setTextColor(Color.rgb(116, 193, 231));
        tvName.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tvName.setPadding(5, 5, 5, 5);
        tvName.setSingleLine(true);
        tvName.setTextSize(12);
        tvName.setText(name);
        tvName.setLayoutParams(paramsName);
        // This styled name view is hidden and never added to the tile; the visible full name is
        // tvRole.
        tvName.setVisibility(View.GONE);
        TextView tvRole = new TextView(this);
        tvRole.setTextColor(0xFF000000);
        tvRole.setSingleLine(true);
        tvRole.setTextSize(12);
        tvRole.setText(name);
        tvRole.setLayoutParams(paramsName);
        linearLayout.addView(tv4);
        linearLayout.addView(tvRole);
        // Inserting at childCount minus 1 places the tile just before the add tile. With only the
        // add tile present, the index is 0, so recipients keep their pick order.
        llCC.addView(linearLayout, llCC.getChildCount() - 1);
        // Tapping a recipient removes the tile and its entry. The visible name in child 1 is
        // matched against mCCNameList, and the same index is removed from both lists to keep them
        // aligned.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCC.removeView(linearLayout);
                int index = 0;
                // The loop keeps overwriting index, so when two stored names are equal, the last
                // match is the one removed.
                String mTVName = ((TextView) linearLayout.getChildAt(1)).getText().toString().trim();
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (mTVName.equals(mCCNameList.get(i)))
                        index = i;
                }
                //移除人员组织架构信息
                mCCAccountList.remove(index);
                mCCNameList.remove(index);
            }
        });
    }

    /**
     * Names of three or more characters are cut to their last two for the circle; for example,
     * ABCD becomes CD. Shorter names pass through unchanged.
     */
    private String subString(String str) {
        int position = str.length();
        if (str != null && str.length() >= 3)
            str = str.substring(position - 2);
        return str;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 from the add tile is handled, and the result code is not checked, so
        // any returned intent with data is used.
        if (requestCode == 2) {
            if (data != null) {
                try {
                    String name = data.getStringExtra("name");
                    String account = data.getStringExtra("account");
                    // CopyListActivity returns comma-separated names and accounts, paired by
                    // position: the i-th name belongs to the i-th account.
                    String[] names = name.split(",");
                    String[] accounts = account.split(",");
                    int length = accounts.length;
                    int repeatItemCount = 0;//计算重复人的数量
                    // Duplicates are detected by account only, and each pass updates the list. For
                    // example, accounts a,b,a on an empty list add a and b and count one repeat,
                    // which triggers the toast.
                    for (int i = 0; i < length; i++) {
                        String accountStr = accounts[i];
                        if (!mCCAccountList.contains(accountStr)) {
                            mCCAccountList.add(accounts[i]);
                            mCCNameList.add(names[i]);
                            loadSpecifiedLinear2(names[i]);
                        } else repeatItemCount++;
                    }
                    if (repeatItemCount > 0)
                        AbToastUtil.showToast(this, "已过滤重复的抄送人");
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Finishes without setting a result, so the list screen receives the default canceled result.
     */
    public void backClick(View view) {
        finish();
    }

    /**
     * Toggles by the label text, not by visibility, so the label and ll1's starting visibility in
     * the layout must agree. These are the activity-level tv1 and ll1, not the history-row locals
     * in ShowData.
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
     * Same label-driven toggle for the ll4 section.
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
     * Makes the checkboxes mutually exclusive. Unchecking ck2 from ck1's listener fires ck2's
     * listener with false, which does nothing, so the two listeners do not loop.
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

    public void processClick(View view) {
        // Validation order: a choice is required first, then a rejection needs an opinion, and
        // only then is the confirmation dialog shown.
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }
        if (ck2.isChecked() && et.getText().toString().isEmpty()) {
            AbToastUtil.showToast(getApplicationContext(), "请输入审批意见");
            return;
        }
        // Nothing is sent until the user confirms; a negative click just closes the dialog.
        AbDialogUtil.showAlertDialog(CompactProcessActivity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {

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
     * 提交数据
     */
    private void uploadInfo() {
        // Uses the same shared dialog as the detail load; each callback below dismisses it.
        showProgressDialog(this, "正在加载", false);
        UserBean User = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", User.account);
        params.put("userName", User.name);
        // Uses the same flow key as the detail request, so the decision is filed under the same
        // flow.
        params.put("flowKey", "zhtsqh");
        // Depends on mSubcontract and mUpflowinfo from a successful detail load. btnProcess is
        // only made visible inside ShowData, which runs after both are filled.
        params.put("identifyCode", mSubcontract.getIdentifycode());
        params.put("entityId", mSubcontract.getId());
        params.put("entityNo", mSubcontract.getTaskno());
        // Node id, node name and next node id come straight from the upflowinfo parsed in
        // getDetailsInfo.
        params.put("nodeId", mUpflowinfo.getFlow_nodeid());
        params.put("nodeName", mUpflowinfo.getFlow_nodename());
        params.put("nextNodeId", mUpflowinfo.getNextnodeid());
        // processClick guarantees at least one box is checked, so anything other than ck1 means a
        // rejection.
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("auditResult", "1");
        } else {
            LogDog.i("不通过");
            params.put("auditResult", "2");
        }

        params.put("auditContent", et.getText().toString());

        // Logs every name and value pair before sending, including the opinion text and the user's
        // name.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post("https://server.example//TodoTerminalInterface/dealAudit?", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();//取消中
                try {
                    Log.e("2222222222",content);
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    LogDog.i("code=" + code);
                    // Result code 2 is set whether or not the response code equals 100000; only
                    // the toast text differs, so the list screen gets the same result either way.
                    if (code == 100000) {
                        Intent data = new Intent(CompactProcessActivity.this, CompactListActivity.class);
                        CompactProcessActivity.this.setResult(2, data);
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        Intent data = new Intent(CompactProcessActivity.this, CompactListActivity.class);
                        CompactProcessActivity.this.setResult(2, data);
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

            // A network failure dismisses the dialog and leaves the screen and choices as they
            // were, so the user can retry.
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
}
