/*
 * Shows one reimbursement claim for approval and submits the approver's decision. onCreate reads
 * the pending flag and the ExpenseClaim extra, then getDetailsInfo posts to getApproveData. Its
 * success callback parses the reply into mExcelOutpo, mSendOrderInfo, mPayBean and writeOffList,
 * then calls ShowData, which inflates the invoice, write-off, reduction, history, carbon-copy,
 * cost-share and attachment sections. In pending mode the approve/reject boxes, the reduction
 * inputs and the carbon-copy tiles collect the decision. processClick validates it, and uploadInfo
 * posts everything to dealApprove, closing the screen once a reply is parsed.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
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
import com.valtevio.jobmanage.finance.bean.AppinfoShare;
import com.valtevio.jobmanage.finance.bean.CheckReduction;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DatePickerDialog;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报销审批
 */
public class ReimburseProcessActiVity extends BaseActivity {

    /**
     * Collapsible block; HejianClick shows or hides it and keeps tvHejianUp's label in step with
     * its state.
     */
    @AbIocView(id = R.id.ll_head)
    LinearLayout llHead;
    /**
     * The click name binds this label to HejianClick, which compares the label's current text with
     * the expand word to decide the next state.
     */
    @AbIocView(click = "HejianClick", id = R.id.tv_hejian_up)
    TextView tvHejianUp;
    /**
     * Bound to backClick, which just finishes the activity without sending anything.
     */
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    /**
     * getOriginalData sets this to the pending or the processed heading, depending on the
     * isProcess extra.
     */
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    /**
     * Bound to tv1Click, which opens or closes ll1 from the label text. Inside ShowData, local
     * variables also named tv1 and ll1 shadow these fields for each inflated history card, so
     * those loops never touch these two views.
     */
    @AbIocView(click = "tv1Click", id = R.id.tv1)
    TextView tv1;
    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;

    @AbIocView(id = R.id.tv1_1)
    TextView tv1_1;  // 报销人
    @AbIocView(id = R.id.tv1_2)
    TextView tv1_2;  // 申请单号
    @AbIocView(id = R.id.tv1_3)
    TextView tv1_3;  // 借款单据
    /**
     * Shows the organisation chain that setOrgNamne builds from the five level fields. ShowData
     * blanks it instead when the first level is empty.
     */
    @AbIocView(id = R.id.tv1_4)
    TextView tv1_4;  // 所属组织
    @AbIocView(id = R.id.tv1_5)
    TextView tv1_5;  // 费用科目
    @AbIocView(id = R.id.tv1_6)
    TextView tv1_6;  // 付款项目
    @AbIocView(id = R.id.tv1_7)
    TextView tv1_7;  // 付款金额
    @AbIocView(id = R.id.tv1_8)
    TextView tv1_8;  // 所属部门
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;  // 申请人
    /**
     * Receives the application date cut down to yyyy-MM-dd. It stays blank when the server value
     * cannot be parsed.
     */
    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;  // 申请日期
    /**
     * ShowData picks the text from appflytype: "1" selects the invoice label and reveals the
     * pre-tax amount row; any other value selects the dispatch-order label.
     */
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;  // 报销类型
    /**
     * ShowData fills this with one inflated card per invoice, in list order, or with a single
     * dispatch-order card when the invoice list is empty.
     */
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;


    /**
     * Receives one collapsible row per AppinfoShare entry, each showing the deduction month and
     * the amount formatted to two decimals.
     */
    @AbIocView(id = R.id.ll_cost)
    LinearLayout costLinearLayout;
    @AbIocView(id = R.id.tv4_1)  // 备注
    TextView tv4_1;
    /**
     * Holds the clickable names of the main attachments from nameStr. A click downloads the
     * filePaths entry at the same position.
     */
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle; // 附件容器
    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;
    /**
     * Receives one collapsible card per WriteOff parsed from the writeOff array, titled with its
     * 1-based index.
     */
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    /**
     * Filled from the steplist array in server order, with one card per recorded step.
     */
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;   // 审批历史

    /**
     * Row of carbon-copy tiles. loadUnSpecifiedLinear appends the add tile, and
     * loadSpecifiedLinear2 inserts each chosen person just before it, so the add tile always stays
     * last.
     */
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    /**
     * initCk shows this only while ck1 is checked and the next node allows copying. Every other
     * state hides it.
     */
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    /**
     * Filled from ccvlist with one card per earlier carbon-copy entry, showing the staff name and
     * suggestion.
     */
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;  // 抄送历史
    @AbIocView(id = R.id.et) // 备注
    EditText et;
    /**
     * Approve box. When it is checked, uploadInfo sends result 1. initCk keeps it mutually
     * exclusive with ck2.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    /**
     * Reject box. Checking it clears ck1 and hides rlCC. When ck1 is unchecked, uploadInfo sends
     * result 2.
     */
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    /**
     * Displays the flow path from nodeStr. ShowData wraps the current node, or the final node for
     * id 10000, in a red font tag.
     */
    @AbIocView(id = R.id.tv_node)
    TextView nodeTextView;

    @AbIocView(id = R.id.tv5_1)
    TextView tv5_1; // 付款方式
    @AbIocView(id = R.id.tv5_2)
    TextView tv5_2; // 付款账户名
    @AbIocView(id = R.id.tv5_3)
    TextView tv5_3; // 收款银行名称
    @AbIocView(id = R.id.tv5_4)
    TextView tv5_4; // 收款银行账号

    /**
     * Made visible only for invoice-type claims (appflytype "1"). It then shows appflymoney_nos
     * with two decimals.
     */
    @AbIocView(id = R.id.ll_not_totalmoney)
    LinearLayout notToTalmoneyLinearLayout; // 不含税金额
    @AbIocView(id = R.id.tv_not_totalmoney)
    TextView notTotalmoneyTextView;

    /**
     * Caption next to the total. ShowData switches it to the tax-inclusive caption for
     * invoice-type claims.
     */
    @AbIocView(id = R.id.totalmoney)
    TextView totalmoneyTextView;
    /**
     * Year and 1-based month set by the picker in selectTimaClick. processClick and uploadInfo
     * join them as year plus a two-digit month. Both stay 0 until a month is picked.
     */
    private int mYear;
    private int mMonth;


    /**
     * The single shared dialog. showProgressDialog reuses it while it is non-null.
     * cancelProgressDialog dismisses it and drops the reference, so the next show builds a fresh
     * one with the caller's context.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Claim received in the intent's info extra. Only its id is read, as the id parameter of
     * getApproveData.
     */
    private ExpenseClaim mBean;
    /**
     * The whole parsed approval record. It is filled in getDetailsInfo's success callback and read
     * by ShowData, processClick, selectTimaClick and uploadInfo, so all of those need a successful
     * load first.
     */
    private ExcelOutpojo mExcelOutpo;
    /**
     * Dispatch-order data. Its task count and attachment image fill the card that is shown when
     * the claim has no invoices.
     */
    private SendOrderInfo mSendOrderInfo;
    /**
     * Payment details parsed from payInfo. They are also stored into mExcelOutpo, which is where
     * ShowData reads them from.
     */
    private ReimbursePayBean mPayBean;
    /**
     * Reassigned for every inflated invoice card, so after ShowData it points at the last card's
     * body.
     */
    private LinearLayout invoiceLinearLayout;
    private LinearLayout jobLinearLayout;
    /**
     * Activity-level invoice section body. The upInvoiceTextView listener set in ShowData toggles
     * it.
     */
    @AbIocView(id = R.id.ll_invoice_title)
    LinearLayout invoiceTextView;
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;
    @AbIocView(id = R.id.tv_invoice_up)
    TextView upInvoiceTextView;

    /**
     * Activity-level view that ShowData fills with the special-matter text. The invoice-code views
     * inside each card are separate local variables with the same name.
     */
    @AbIocView(id = R.id.tv_invoice_code_ed)
    TextView invoiceEdTextView;
    /**
     * Receives the clickable supplementary attachment names from supply.snameStr. A click
     * downloads the matching spathList entry.
     */
    @AbIocView(id = R.id.tv_invoice_number_ed)
    LinearLayout numberLinearLayout;


    private Date maxData;
    private Date minData;
    /**
     * Free-text reason for the reduction. processClick requires it while hejianCk1 is checked, and
     * uploadInfo sends it as content.
     */
    @AbIocView(id = R.id.et_hejian)
    EditText hejinaEditText;
    @AbIocView(id = R.id.ll_hejian)
    LinearLayout llHeJian;
    /**
     * Reduction input block. It is shown while hejianCk1 is checked and hidden when hejianCk2
     * becomes checked.
     */
    @AbIocView(id = R.id.ll_is)
    LinearLayout llHejianIS;
    /**
     * When checked, a CheckReduction entry is being submitted: processClick validates amount,
     * month and reason, and uploadInfo sends hjtype 1 with those fields.
     */
    @AbIocView(id = R.id.ck1_hejian)
    CheckBox hejianCk1;
    /**
     * ShowData checks this by default. uploadInfo sends hjtype 2 whenever hejianCk1 is not
     * checked.
     */
    @AbIocView(id = R.id.ck2_hejian)
    CheckBox hejianCk2;

    /**
     * Reduction amount. processClick parses it with Double.valueOf and uploadInfo sends the raw
     * text as fee.
     */
    @AbIocView(id = R.id.tv_hejian_money)
    EditText heJianMoney;
    /**
     * Clicks route to selectTimaClick. The picked month is written here as display text, and
     * processClick only checks that this text is not empty.
     */
    @AbIocView(click = "selectTimaClick", id = R.id.tv_hejian_month)
    TextView selectedTimeTextView;
    /**
     * ShowData hides this when the logged-in user's userMode is 0.
     */
    @AbIocView(id = R.id.ll_bcym)
    LinearLayout buchongLinearLayout;
    /**
     * Decision area. It is shown together with btnProcess only in pending mode.
     */
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    /**
     * getOriginalData hides this block for claims that have already been processed.
     */
    @AbIocView(id = R.id.ll_hejian_bean)
    LinearLayout HejianBeanLinearLayout;
    private Date zhongjindData;
    /**
     * Taken from the isProcess extra, defaulting to false. It picks the title, the dtype sent to
     * getApproveData, whether initCk runs, and whether the decision controls appear.
     */
    private boolean isProcess = false;
    /**
     * Parallel lists of chosen carbon-copy names and accounts: the same index always refers to one
     * person. onActivityResult adds to both, tile clicks remove from both, and uploadInfo joins
     * each with commas.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    /**
     * Filled while parsing the writeOff array. ShowData renders it, and uploadInfo joins its codes
     * and amounts in this same order.
     */
    private List<WriteOff> writeOffList = new ArrayList<>();
    /**
     * Download folder on external storage. getAttachmentPath only returns paths that resolve
     * directly inside it.
     */
    private String fileDir = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "REIMBURSE";
    /**
     * Message 0 shows the download progress dialog. Message 1 dismisses it and opens the file
     * whose path string is carried in obj, ignoring any failure to open.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showProgressDialog(getApplicationContext(), "正在下载文件", false);
            } else if (msg.what == 1) {
                cancelProgressDialog();
                CallOtherOpeanFile mFile = new CallOtherOpeanFile();
                try {
                    mFile.openFile(getApplicationContext(), new File((String) msg.obj));
                } catch (Exception e) {
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_reimburse_process);
        // Order matters: getOriginalData must set isProcess and mBean first, because
        // getDetailsInfo reads both to build its request.
        getOriginalData();  // 先获取传递过来的数值
        getDetailsInfo(mBean);  // 获取详细信息
    }

    /**
     * Makes ck1 and ck2 behave like a radio pair and ties the carbon-copy area to ck1. ifShowCopy
     * is false when the next node is "10000", which keeps rlCC hidden even on approval. It is
     * called only in pending mode, after ShowData.
     */
    private void initCk(boolean ifShowCopy) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck2.setChecked(false);
                    if(!ifShowCopy){
                        rlCC.setVisibility(View.GONE);
                    } else {
                        rlCC.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Unchecking ck1 hides the carbon-copy area. This also happens when checking
                    // ck2 clears ck1.
                    rlCC.setVisibility(View.GONE);
                }

            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Clearing ck1 fires ck1's own listener, which hides rlCC as well. Unchecking
                    // ck2 directly does nothing, so both boxes can end up unchecked; processClick
                    // rejects that state.
                    ck1.setChecked(false);
                    rlCC.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Reads the launch extras. getExtras() must be non-null and contain a serializable info entry,
     * or this throws before any request is made.
     */
    private void getOriginalData() {
        Intent intent = getIntent();
        isProcess = intent.getBooleanExtra("isProcess", false);
        if (isProcess) {
            tvTitle.setText("待审批");
        } else {
            tvTitle.setText("已审批");
            HejianBeanLinearLayout.setVisibility(View.GONE);
        }
        mBean = (ExpenseClaim) intent.getExtras().getSerializable("info");
    }

    /**
     * Reuses an existing dialog, so the context from the first call stays until
     * cancelProgressDialog clears it. Message and cancelability are reset on every call, and false
     * blocks both back-press and outside-touch dismissal.
     */
    private void showProgressDialog(Context c, String message, boolean isCancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(c);
        }

        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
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
     * Loads the full approval record for mBean's id together with the logged-in account. On
     * success it parses and renders the record. On failure it only dismisses the dialog and shows
     * a connection toast, leaving the screen empty.
     */
    private void getDetailsInfo(ExpenseClaim expenseClaim) {
        showProgressDialog(this, "正在加载", false);
        final UserBean bean = Utils.readOAuth(this);
        AbHttpUtil instance = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("id", String.valueOf(mBean.getId()));
        params.put("user_account", bean.account);
        LogDog.i("id=" + mBean.getId());
        LogDog.i("url=" + Constants.URL_SERVER3 + "/AndroidClientInterface/getApproveData?");
        // dtype 2 asks for a pending record and dtype 1 for a processed one. The same isProcess
        // flag later decides whether the decision controls appear.
        if (isProcess) {
            params.put("dtype", "2");
            LogDog.i("表示未审批");
        } else {
            params.put("dtype", "1");
            LogDog.i("表示已审批");
        }
        instance.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getApproveData?", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                // Every getX call throws if its key is missing or has the wrong type, so one
                // absent field abandons the whole parse and ends in the catch below. Only keys
                // read with optString or guarded by has() are optional.
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject expenseClaim = jsonObject.getJSONObject("expenseClaim");
                    mExcelOutpo = new ExcelOutpojo();
                    mExcelOutpo.setId(expenseClaim.getLong("id"));
                    mExcelOutpo.setAppflycode(expenseClaim.getString("appflycode"));
                    mExcelOutpo.setFillaccount(expenseClaim.getString("fillaccount"));
                    mExcelOutpo.setFillname(expenseClaim.getString("fillname"));
                    LogDog.i("fillname=" + expenseClaim.getString("fillname"));
                    mExcelOutpo.setConcode(expenseClaim.getString("concode"));
                    mExcelOutpo.setForOneLev(expenseClaim.getString("forOneLev"));
                    mExcelOutpo.setForTwoLev(expenseClaim.getString("forTwoLev"));
                    mExcelOutpo.setForThreeLev(expenseClaim.getString("forThreeLev"));
                    // optString returns an empty string for a missing forFourLev, whereas the
                    // other levels must be present.
                    mExcelOutpo.setForFourLev(expenseClaim.optString("forFourLev"));
                    mExcelOutpo.setForFiveLev(expenseClaim.getString("forFiveLev"));
                    mExcelOutpo.setExpenseOrgName(expenseClaim.getString("expenseOrgName"));
                    mExcelOutpo.setSubjectname(expenseClaim.getString("subjectname"));
                    mExcelOutpo.setPayname(expenseClaim.getString("payname"));
                    mExcelOutpo.setPaymeney(expenseClaim.getDouble("paymeney"));
                    mExcelOutpo.setSuporgid(expenseClaim.getInt("suporgid"));
                    mExcelOutpo.setAppflyorgid(expenseClaim.getDouble("appflyorgid"));
                    mExcelOutpo.setSujid(expenseClaim.getInt("sujid"));
                    mExcelOutpo.setAppflyorgname(expenseClaim.getString("appflyorgname"));
                    mExcelOutpo.setAppflyname(expenseClaim.getString("appflyname"));
                    mExcelOutpo.setAppflydate(expenseClaim.getString("appflydate"));
                    mExcelOutpo.setAppflytype(expenseClaim.getString("appflytype"));
                    mExcelOutpo.setSubjectname(expenseClaim.getString("subjectname"));
                    mExcelOutpo.setContent(expenseClaim.getString("content"));
                    mExcelOutpo.setAppflymoney(expenseClaim.getDouble("appflymoney"));
                    mExcelOutpo.setAppflymoney_nos(expenseClaim.getDouble("appflymoney_nos"));
                    mExcelOutpo.setOneorgname(expenseClaim.getString("oneorgname"));
                    mExcelOutpo.setTwoorgname(expenseClaim.getString("twoorgname"));
                    mExcelOutpo.setThreeorgname(expenseClaim.getString("threeorgname"));
                    mExcelOutpo.setFourorgname(expenseClaim.getString("fourorgname"));
                    mExcelOutpo.setFiveorgname(expenseClaim.getString("fiveorgname"));

                    // These copy fields parsed above into the names that uploadInfo sends back:
                    // flow_id, ordercode and the current flow_nodeid.
                    mExcelOutpo.setFlow_id(expenseClaim.getInt("id"));
                    mExcelOutpo.setOrdercode(expenseClaim.getString("appflycode"));
                    mExcelOutpo.setFlow_nodeid(expenseClaim.getString("nodeId"));


                    // Optional. When present, it is stored for uploadInfo's nextnodeid parameter;
                    // later, optString re-reads the same key to choose the initCk mode.
                    if (jsonObject.has("nextnodeid")) {
                        mExcelOutpo.setNextnodeid(jsonObject.getString("nextnodeid"));
                    }

                    // 解析发票明细
                    ArrayList<InvoiceDetails> details1 = new ArrayList<InvoiceDetails>();

                    // Required array. It may be empty, which makes ShowData render the
                    // dispatch-order card instead of invoice cards.
                    JSONArray array = jsonObject.getJSONArray("invoiceDetails");
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        InvoiceDetails details = new InvoiceDetails();
                        JSONObject o = array.getJSONObject(i);
                        details.setInvotype(o.getString("invotype"));
                        details.setInvocode(o.getString("invocode"));
                        details.setInvonum(o.getString("invonum"));
                        details.setBilldate(o.getString("billdate"));
                        details.setBuyname(o.getString("buyname"));
                        LogDog.i(" 购买方名称=" + o.getString("buyname"));
                        details.setBuybank(o.getString("buybank"));
                        details.setBuyaddress(o.getString("buyaddress"));
                        details.setBuyphone(o.getString("buyphone"));
                        details.setBuyimsi(o.getString("buyimsi"));
                        LogDog.i("购买方纳税人识别号=" + o.getString("buyimsi"));
                        details.setBuyaccout(o.getString("buyaccout"));
                        details.setSelname(o.getString("selname"));
                        details.setSelbank(o.getString("selbank"));
                        details.setSeladdress(o.getString("seladdress"));
                        details.setSelphone(o.getString("selphone"));
                        details.setSelimsi(o.getString("selimsi"));
                        details.setSelaccout(o.getString("selaccout"));
                        details.setLabourname(o.getString("labourname"));
                        details.setItem(o.getString("item"));
                        details.setUnits(o.getString("units"));
                        // getDouble also accepts numeric strings. A non-numeric value throws and
                        // aborts the whole load.
                        details.setNumbers(o.getDouble("numbers"));
                        details.setPrices(o.getDouble("prices"));
                        details.setMoneys(o.getDouble("moneys"));
                        details.setTaxrate(o.getDouble("taxrate"));
                        details.setAttmentpath(o.getString("attmentpath"));
                        details.setTaxs(o.getDouble("taxs"));
                        details1.add(details);
                    }

                    mExcelOutpo.setInvoiceDatailsList(details1);
                    // Required even for invoice claims, although ShowData only displays it when
                    // there are no invoices.
                    JSONObject sendOrderInfo = jsonObject.getJSONObject("sendOrderInfo");
                    mSendOrderInfo = new SendOrderInfo();
                    mSendOrderInfo.setTasknum(sendOrderInfo.getDouble("tasknum"));
                    mSendOrderInfo.setReceiptscode(sendOrderInfo.getString("receiptscode"));
                    mSendOrderInfo.setAttmentpath(sendOrderInfo.getString("attmentpath"));

                    // 解析核销信息
                    JSONArray writeOff = jsonObject.getJSONArray("writeOff");
                    // Each entry is appended to the writeOffList field, not a local list, so
                    // ShowData and uploadInfo both see it later.
                    int writeOffSize = writeOff.length();
                    for (int i = 0; i < writeOffSize; i++) {
                        JSONObject o = writeOff.getJSONObject(i);
                        WriteOff off = new WriteOff();
                        off.setReceiptscode(o.getString("receiptscode"));
                        off.setSubjectname(o.getString("subjectname"));
                        off.setRecemoney(o.getDouble("recemoney"));
                        writeOffList.add(off);

                    }
                    // supply is required, while each of its three parts is optional. A missing
                    // part leaves the matching mExcelOutpo field at whatever ExcelOutpojo starts
                    // with.
                    JSONObject supply = jsonObject.getJSONObject("supply");
                    if (supply.has("snameStr")) {
                        String fileNames2 = supply.getString("snameStr");
                        // The server may send the literal text null. That and an empty string both
                        // leave the names unset. Otherwise "a.pdf,b.doc" becomes the list [a.pdf,
                        // b.doc], a fixed-size view from Arrays.asList.
                        if ("null".equals(fileNames2) || TextUtils.isEmpty(fileNames2)) {
                        } else {
                            String[] split = fileNames2.split(",");
                            LogDog.i("fileNames2=" + split.toString());
                            List<String> list = Arrays.asList(split);
                            mExcelOutpo.setOtherFileNames(list);
                        }
                    }
                    // Paths are kept in array order so that the k-th path matches the k-th name
                    // from snameStr when a supplementary attachment is clicked.
                    if (supply.has("spathList")) {
                        JSONArray spathList = supply.getJSONArray("spathList");
                        int length = spathList.length();
                        List<String> list1 = new ArrayList<String>();
                        for (int i = 0; i < length; i++) {
                            list1.add(spathList.getString(i));
                        }
                        mExcelOutpo.setOtherFilePaths(list1);
                    }
                    // The special-matter text ends up in the activity-level invoiceEdTextView at
                    // the end of ShowData.
                    if (supply.has("instruction")) {
                        JSONObject instruction = supply.getJSONObject("instruction");
                        mExcelOutpo.setSpecialMatter(instruction.getString("specialMatter"));
                        LogDog.i("特殊事项="+mExcelOutpo.getSpecialMatter());
                    }

                    if (jsonObject.has("nodeStr")) {
                        mExcelOutpo.setNodeStr(jsonObject.getString("nodeStr"));
                    }
                    if (jsonObject.has("nodeidStr")) {
                        mExcelOutpo.setNodeidStr(jsonObject.getString("nodeidStr"));
                    }
                    if (jsonObject.has("nodeId")) {
                        mExcelOutpo.setNodeId(jsonObject.getInt("nodeId"));
                    }

                    // Always stored, even when empty, so the size() calls in ShowData,
                    // selectTimaClick and processClick always have a list to read.
                    ArrayList<AppinfoShare> appinfoShareList = new ArrayList<>();
                    if (jsonObject.has("appinfoShareList")) {
                        JSONArray appinfoShareListlist = jsonObject.getJSONArray("appinfoShareList");
                        int length = appinfoShareListlist.length();

                        for (int i = 0; i < length; i++) {
                            AppinfoShare appinfoShare = new AppinfoShare();
                            JSONObject appogg = appinfoShareListlist.getJSONObject(i);
                            appinfoShare.setDeductmoney(appogg.getString("deductmoney"));
                            appinfoShare.setDeducttime(appogg.getString("deducttime"));
                            appinfoShareList.add(appinfoShare);
                        }
                        mExcelOutpo.setAppinfoShareList(appinfoShareList);
                    } else {
                        mExcelOutpo.setAppinfoShareList(appinfoShareList);
                    }



                    // As with the share list, an empty list is stored when the key is absent.
                    // processClick sums these fees per month.
                    List<CheckReduction> checkReductionList = new ArrayList<>();
                    if (jsonObject.has("checkReductionList")) {
                        JSONArray checkReduction = jsonObject.getJSONArray("checkReductionList");
                        int length = checkReduction.length();
                        for (int i = 0; i < length; i++) {
                            CheckReduction checkReductionbean = new CheckReduction();
                            JSONObject object = checkReduction.getJSONObject(i);
                            checkReductionbean.setFee(object.getDouble("fee"));
                            checkReductionbean.setMonth(object.getString("month"));
                            checkReductionbean.setUserName(object.getString("userName"));
                            checkReductionbean.setContent(object.getString("content"));
                            checkReductionList.add(checkReductionbean);
                        }
                        mExcelOutpo.setCheckReductionList(checkReductionList);
                    } else {
                        mExcelOutpo.setCheckReductionList(checkReductionList);
                    }
                    // Required array. Each step needs every listed key, including an integer
                    // flownodeid.
                    ArrayList<LoanStepBean> stepbean = new ArrayList<LoanStepBean>();
                    JSONArray step = jsonObject.getJSONArray("steplist");
                    int stepSize = step.length();
                    for (int i = 0; i < stepSize; i++) {
                        LoanStepBean beanStep = new LoanStepBean();
                        JSONObject jsonObject1 = step.getJSONObject(i);
                        beanStep.setAdstate(jsonObject1.getString("adstate"));
                        beanStep.setAdorganme(jsonObject1.getString("adorganme"));
                        beanStep.setAdaccount(jsonObject1.getString("adaccount"));
                        beanStep.setAdcontent(jsonObject1.getString("adcontent"));
                        beanStep.setFlownodeid(jsonObject1.getInt("flownodeid"));
                        beanStep.setFlownodename(jsonObject1.getString("flownodename"));
                        beanStep.setAddate(jsonObject1.getString("addate"));

                        stepbean.add(beanStep);
                    }
                    mExcelOutpo.setStepList(stepbean);

                    JSONObject payInfo = jsonObject.getJSONObject("payInfo");
                    if (payInfo != null) {
                        mPayBean = new ReimbursePayBean();
                        mPayBean.setAaccountname(payInfo.getString("aaccountname"));
                        mPayBean.setReceiptaccount(payInfo.getString("receiptaccount"));
                        mPayBean.setBank(payInfo.getString("bank"));
                        mPayBean.setReceiptcard(payInfo.getString("receiptcard"));
                        mPayBean.setPaytype(payInfo.getString("paytype"));
                        mPayBean.setReceiptscode(payInfo.getString("receiptscode"));
                        mExcelOutpo.setPayBean(mPayBean);
                    }

                    // Required array of earlier carbon-copy entries. Every element needs a long
                    // id.
                    ArrayList<CcBean> ccbeanlist = new ArrayList<CcBean>();
                    JSONArray ccvlist = jsonObject.getJSONArray("ccvlist");
                    int ccvSize = ccvlist.length();
                    for (int i = 0; i < ccvSize; i++) {
                        CcBean bean = new CcBean();
                        JSONObject jsonObject1 = ccvlist.getJSONObject(i);
                        bean.setId(jsonObject1.getLong("id"));
                        bean.setStaffname(jsonObject1.getString("staffname"));
                        bean.setSuggestion(jsonObject1.getString("suggestion"));
                        ccbeanlist.add(bean);
                    }
                    mExcelOutpo.setCcList(ccbeanlist);
                    // Top-level comma lists. The literal null and the empty string are skipped.
                    // Names and paths are paired by position when an attachment is clicked.
                    String nameStr = jsonObject.getString("nameStr");
                    if ("null".equals(nameStr) || TextUtils.isEmpty(nameStr)) {
                    } else {
                        List<String> list = Arrays.asList(nameStr.split(","));
                        mExcelOutpo.setFileNames(list);
                    }

                    String filePaths = jsonObject.getString("filePaths");
                    if ("null".equals(filePaths) || TextUtils.isEmpty(filePaths)) {
                    } else {
                        List<String> list = Arrays.asList(filePaths.split(","));
                        mExcelOutpo.setFilePaths(list);
                    }
                    // ShowData runs only after every section has parsed, so it may read any
                    // mExcelOutpo field. An exception inside it is also caught below.
                    ShowData();
                    if (isProcess) {
                        String nextnodeid = jsonObject.optString("nextnodeid");
                        LogDog.i("下个节点=" + nextnodeid);
                        // A next node of "10000" passes false, so approving never opens the
                        // carbon-copy area. Any other value, including a missing key (optString
                        // gives ""), passes true.
                        if(!TextUtils.isEmpty(nextnodeid) && nextnodeid.equals("10000")){
                            initCk(false);
                        }else{
                            initCk(true);

                        }
                    }
                } catch (Exception e) {
                    // Covers JSON errors and any exception thrown while ShowData builds the views.
                    // Both end in the same data-error toast, with the dialog already dismissed.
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
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // The connection toast is the only feedback. Nothing is retried, and the screen
                // stays without content.
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });

    }

    /**
     * Parses each part with Integer.parseInt, so {"12","7"} becomes {12, 7}. A blank or
     * non-numeric part throws NumberFormatException; in ShowData that ends in getDetailsInfo's
     * catch.
     */
    public int[] StringToInt(String[] s) {
        int[] num = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            // 使用Integer类的parseInt方法来将字符串转为int
            num[i] = Integer.parseInt(s[i]);
        }
        return num;
    }

    /**
     * Renders mExcelOutpo into the layout and attaches every click and toggle handler. It must run
     * once, after a successful parse, because every section appends views rather than replacing
     * them.
     */
    private void ShowData() {
        String nodeStr = mExcelOutpo.getNodeStr();
        String nodeidStr = mExcelOutpo.getNodeidStr();
        int nodeId = mExcelOutpo.getNodeId();
        // Any node id other than 10000 highlights the segment whose id matches. The id 10000
        // highlights the last segment of the path instead.
        if (nodeId != 10000) {

            String[] NodeSplit = nodeStr.split("-->");
            // An empty nodeidStr gives no ids, so no segment can match and the path is shown
            // without highlight.
            String[] nodeidSplit = TextUtils.isEmpty(nodeidStr) ? new String[0] : nodeidStr.split(",");
            int[] ints = StringToInt(nodeidSplit);

            String s1 = "";
            for (int i = 0; i < NodeSplit.length; i++) {
                // Segment i is compared with id i-2, so the first two segments are never
                // highlighted. Example: nodeStr "A-->B-->C-->D", nodeidStr "7,9", nodeId 7 gives
                // A-->B--><red>C</red>-->D.
                if (i - 2 >= 0 && ints.length > i - 2 && nodeId == ints[i - 2]) {
                    String s = NodeSplit[i];
                    s1 = s1 + "<font color='#ec0909'>" + s + "</font>-->";
                } else {
                    if (i == NodeSplit.length - 1) {
                        s1 = s1 + NodeSplit[i];
                    } else {
                        s1 = s1 + NodeSplit[i] + "-->";
                    }
                }
                // The text is set on every pass. Only the value after the final segment remains on
                // screen.
                nodeTextView.setText(Html.fromHtml(s1));
            }
        } else {
            // A single-node path with no arrow is highlighted whole.
            if (!nodeStr.contains("-->")) {
                nodeTextView.setText(Html.fromHtml("<font color='#ec0909'>" + nodeStr + "</font>"));
            } else {
                // Splits at the last arrow: "A-->B-->C" gives s "A-->B" and t "C", which is shown
                // as A-->B--> followed by C in red.
                String s = nodeStr.substring(0, nodeStr.lastIndexOf("-->"));
                String t = nodeStr.substring(nodeStr.lastIndexOf("-->"), nodeStr.length()).replace("-->", "");
                t = "<font color='#ec0909'>" + t + "</font>";
                nodeTextView.setText(Html.fromHtml(s + "-->" + t));
            }

        }

        UserBean bean = Utils.readOAuth(this);
        // userMode comes from the stored login. A value of 0 hides the supplementary block, and no
        // other value changes it here.
        if (bean.userMode == 0) {
            buchongLinearLayout.setVisibility(View.GONE);
        }
        // The pattern gives at least one integer digit and exactly two decimals: 1234.5 becomes
        // "1234.50" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        TextView totalMoneyValueTextView = (TextView) findViewById(R.id.tv_totalmoney);
        totalMoneyValueTextView.setText("" + df.format(mExcelOutpo.getAppflymoney()));
        // Appending "" turns a null value into the text "null" on screen rather than throwing.
        tv1_1.setText(mExcelOutpo.getFillname() + "");// 报销人
        tv1_2.setText(mExcelOutpo.getAppflycode() + "");// 申请单号
        tv1_3.setText(mExcelOutpo.getConcode() + "");  // 借款单据
        // setOrgNamne stops at the first empty level, so it is only called when at least the first
        // level exists.
        if (TextUtils.isEmpty(mExcelOutpo.getForOneLev())) {
            tv1_4.setText("");
        } else {
            setOrgNamne();
        }
        tv1_5.setText(mExcelOutpo.getSubjectname() + "");// 费用科目
        tv1_6.setText(mExcelOutpo.getPayname() + "");// 付款项目
        tv1_7.setText(df.format(mExcelOutpo.getPaymeney()) + "");
        LogDog.i("付款金额=" + df.format(mExcelOutpo.getPaymeney()));
        tv1_8.setText(mExcelOutpo.getAppflyorgname() + "");// 所属部门
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // parse(String) stops once the pattern is matched, so a value with a trailing time is
            // reduced to its date. A value that cannot be parsed leaves the field blank.
            Date date = sdf.parse(mExcelOutpo.getAppflydate());
            String format = sdf.format(date);
            tv1_10.setText(format + "");
        } catch (Exception e) {
            tv1_10.setText("");
        }
        tv1_9.setText(mExcelOutpo.getAppflyname() + "");// 申请人
        // appflytype must be non-null here, or equals throws and the whole render ends in the
        // load's catch.
        if (mExcelOutpo.getAppflytype().equals("1")) {
            tv1_11.setText("发票报销");// 报销类型
            totalmoneyTextView.setText("含税金额");
            notToTalmoneyLinearLayout.setVisibility(View.VISIBLE);
            notTotalmoneyTextView.setText(df.format(mExcelOutpo.getAppflymoney_nos()));
        } else {
            tv1_11.setText("派工单报销");// 报销类型
        }
        // 发票信息
        List<InvoiceDetails> details = mExcelOutpo.getInvoiceDatailsList();
        // Always non-null after a successful parse, because the invoice array is required and its
        // list is always stored.
        int size = details.size();

        if (size > 0) {
            LogDog.i("表示发票信息有数据");
            for (int i = 0; i < size; i++) {
                final InvoiceDetails beans = details.get(i);
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_reimburse_invoice, null);
                final LinearLayout titleLinearLayout = (LinearLayout) inflate.findViewById(R.id.ll_invoice_title);

                invoiceLinearLayout = (LinearLayout) inflate.findViewById(R.id.ll_invoice);

                invoiceLinearLayout.setVisibility(View.VISIBLE);
                titleLinearLayout.setVisibility(View.VISIBLE);
                final TextView invoiceUpTextView = (TextView) inflate.findViewById(R.id.tv_invoice_up);
                TextView invoiceTitleTextView = (TextView) inflate.findViewById(R.id.tv_invoice_title);
                TextView invoiceTypeEdTextView = (TextView) inflate.findViewById(R.id.tv_invoice_type_ed);

                // Types "1" and "2" only set the label. Type "3" also hides the buyer and seller
                // rows. Any other value leaves the type label empty and all rows visible.
                if (beans.getInvotype().equals("1")) {
                    invoiceTypeEdTextView.setText("增值税普通发票");
                } else if (beans.getInvotype().equals("2")) {
                    invoiceTypeEdTextView.setText("增值税专用发票");
                } else if (beans.getInvotype().equals("3")) {
                    invoiceTypeEdTextView.setText("其它发票");
                    inflate.findViewById(R.id.ll_invoice_name).setVisibility(View.GONE);
                    inflate.findViewById(R.id.ll_invoice_bank).setVisibility(View.GONE);
                    inflate.findViewById(R.id.ll_invoice_add).setVisibility(View.GONE);
                    inflate.findViewById(R.id.ll_tel).setVisibility(View.GONE);
                    inflate.findViewById(R.id.axpayerid).setVisibility(View.GONE);
                    inflate.findViewById(R.id.ll_admin).setVisibility(View.GONE);

                    inflate.findViewById(R.id.ll_name).setVisibility(View.GONE);
                    inflate.findViewById(R.id.ll_bank).setVisibility(View.GONE);
                    inflate.findViewById(R.id.ll_add).setVisibility(View.GONE);
                    inflate.findViewById(R.id.seller_tel).setVisibility(View.GONE);
                    inflate.findViewById(R.id.seller_axpayerid).setVisibility(View.GONE);
                    inflate.findViewById(R.id.seller_admin).setVisibility(View.GONE);
                }
                TextView invoiceEdTextView = (TextView) inflate.findViewById(R.id.tv_invoice_code_ed);
                final TextView invoiceNumberEdTextView = (TextView) inflate.findViewById(R.id.tv_invoice_number_ed);
                final TextView invoiceDateEdTextView = (TextView) inflate.findViewById(R.id.tv_invoice_date_ed);
                TextView invoiceNameEdTextView = (TextView) inflate.findViewById(R.id.tv_invoice_name_ed);
                TextView invoiceBankEdTextView = (TextView) inflate.findViewById(R.id.tv_invoice_bank_ed);
                TextView invoiceAddEdTextView = (TextView) inflate.findViewById(R.id.tv_invoice_add_ed);
                TextView invoiceTelEdTextView = (TextView) inflate.findViewById(R.id.tv_invoice_tel_ed);
                final TextView invoiceDiscernEdTextView = (TextView) inflate.findViewById(R.id.tv_invoice_discern_ed);
                TextView invoiceIdEdTextView = (TextView) inflate.findViewById(R.id.tv_invoice_id_ed);

                invoiceTitleTextView.setText("发票信息" + (i + 1));
                TextView nameEdTextView = (TextView) inflate.findViewById(R.id.tv_name_ed);
                TextView bankEdTextView = (TextView) inflate.findViewById(R.id.tv_bank_ed);
                TextView addEdTextView = (TextView) inflate.findViewById(R.id.tv_add_ed);
                TextView telEdTextView = (TextView) inflate.findViewById(R.id.tv_tel_ed);
                TextView discernEdTextView = (TextView) inflate.findViewById(R.id.tv_discern_ed);
                TextView idEdTextView = (TextView) inflate.findViewById(R.id.tv_id_ed);
                TextView labournameEdTextView = (TextView) inflate.findViewById(R.id.tv_labourname_ed);
                TextView itemEdTextView = (TextView) inflate.findViewById(R.id.tv_item_ed);
                TextView unitsEdTextView = (TextView) inflate.findViewById(R.id.tv_units_ed);
                TextView numbersEdTextView = (TextView) inflate.findViewById(R.id.tv_numbers_ed);
                TextView pricesEdTextView = (TextView) inflate.findViewById(R.id.tv_prices_ed);
                TextView moneysEdTextView = (TextView) inflate.findViewById(R.id.tv_moneys_ed);
                TextView taxrateEdTextView = (TextView) inflate.findViewById(R.id.tv_taxrate_ed);
                TextView taxsEdTextView = (TextView) inflate.findViewById(R.id.tv_taxs_ed);

                LinearLayout fileUpLinearLayout = (LinearLayout) inflate.findViewById(R.id.ll_file_put);
                TextView appflymoneyEdTextView = (TextView) inflate.findViewById(R.id.tv_appflymoney_ed); // 报销总金额
                TextView payEdTextView = (TextView) inflate.findViewById(R.id.tv_pay_ed); // 付款金额 对应明细里的金额

                ImageView receiptImageView = (ImageView) inflate.findViewById(R.id.iv_receipt);
                RelativeLayout viewClick = (RelativeLayout) inflate.findViewById(R.id.rl_click);
                final WebView pdfwebView = (WebView) inflate.findViewById(R.id.webView);
                TextView textviewPdfclick = (TextView) inflate.findViewById(R.id.textview_pdfclick);


                labournameEdTextView.setText(beans.getLabourname()); // 劳务
                itemEdTextView.setText(beans.getItem()); // 项目
                unitsEdTextView.setText(beans.getUnits());  // 单位

                // Zero or negative amounts leave these fields blank instead of showing 0.00.
                if (beans.getNumbers() > 0) {
                    numbersEdTextView.setText(df.format(beans.getNumbers()) + "");  // 数量
                }
                if (beans.getPrices() > 0) {
                    pricesEdTextView.setText(df.format(beans.getPrices()) + "");  // 单价
                }
                if (beans.getMoneys() > 0) {
                    moneysEdTextView.setText(String.valueOf(df.format(beans.getMoneys())));  // 金额
                }
                // The percent pattern multiplies by 100: a rate of 0.13 is shown as "13.00%".
                if (beans.getTaxrate() > 0) {
                    DecimalFormat df2 = new DecimalFormat("0.00%");
                    String format1 = df2.format(beans.getTaxrate());
                    LogDog.i("税率=" + format1);
                    taxrateEdTextView.setText(format1);  // 税率
                }

                if (beans.getTaxs() > 0) {
                    taxsEdTextView.setText(df.format(beans.getTaxs()) + "");  // 税额
                }

                beans.getAttmentpath();

                String url = Constants.URL_SERVER3 + "CommController/showImg?imgpath=";
                // The attachment path is appended to the image endpoint unencoded. The same URL
                // feeds the preview, the web viewer and both full-screen activities.
                final String path = url + beans.getAttmentpath();
                LogDog.i("发票地址:" + path);
                textviewPdfclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ReimburseProcessActiVity.this, PdfImageActivity.class);
                        intent.putExtra("path", path);
                        startActivity(intent);
                    }
                });

                // Any URL that contains the text pdf goes to the bundled index.html viewer, with
                // the URL passed after the question mark, and JavaScript and file access are
                // turned on for that page. All other URLs load into the ImageView through Picasso
                // with a placeholder.
                if (path.contains("pdf")) {
                    viewClick.setVisibility(View.VISIBLE);
                    WebSettings setting = pdfwebView.getSettings();
                    if (setting != null) {
                        setting.setJavaScriptEnabled(true);
                        setting.setAllowFileAccess(true);
                        setting.setAllowFileAccessFromFileURLs(true);
                        setting.setAllowUniversalAccessFromFileURLs(true);
                        pdfwebView.loadUrl("file:///android_asset/index.html?" + path);
                    }
                } else {
                    viewClick.setVisibility(View.GONE);
                    Picasso.with(ReimburseProcessActiVity.this)
                            .load(path)
                            .placeholder(R.drawable.loading_reimber)
                            .into(receiptImageView);
                }

                // Tapping the preview image opens ImageActivity with the same URL. The separate
                // pdf label opens PdfImageActivity.
                receiptImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ReimburseProcessActiVity.this, ImageActivity.class);
                        intent.putExtra("path", path);
                        startActivity(intent);
                    }
                });

                // String.valueOf prints the raw double, for example 1200.5 as "1200.5", unlike the
                // two-decimal fields above. The claim total is repeated on every card.
                appflymoneyEdTextView.setText(String.valueOf(mExcelOutpo.getAppflymoney()));
                payEdTextView.setText(String.valueOf(beans.getMoneys()));


                invoiceEdTextView.setText(beans.getInvocode()); // 发票代码
                invoiceNumberEdTextView.setText(beans.getInvonum()); // 发票号码
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = sdf.parse(beans.getBilldate());
                    String format = sdf.format(date);
                    invoiceDateEdTextView.setText(format + "");
                } catch (Exception e) {
                    invoiceDateEdTextView.setText("");
                }

                invoiceNameEdTextView.setText(beans.getBuyname()); // 购买方名称
                invoiceBankEdTextView.setText(beans.getBuybank()); // 开户行及账号
                invoiceAddEdTextView.setText(beans.getBuyaddress());// 地址
                invoiceTelEdTextView.setText(beans.getBuyphone());// 电话
                invoiceDiscernEdTextView.setText(beans.getBuyimsi());// 纳税人识别号
                LogDog.i("购买方纳税人识别号=" + beans.getBuyimsi());
                invoiceIdEdTextView.setText(beans.getBuyaccout());// 帐号

                nameEdTextView.setText(beans.getSelname());//名称
                bankEdTextView.setText(beans.getSelbank());// 开户行
                addEdTextView.setText(beans.getSeladdress()); // 地址
                telEdTextView.setText(beans.getSelphone()); // 电话
                discernEdTextView.setText(beans.getSelimsi()); // 纳税人识别号
                idEdTextView.setText(beans.getSelaccout()); // 帐号


                // Each card's toggle captures its own title block and label, so cards open and
                // close independently.
                invoiceUpTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (titleLinearLayout.getVisibility() == View.VISIBLE) {
                            titleLinearLayout.setVisibility(View.GONE);
                            invoiceUpTextView.setText("展开");
                        } else {
                            titleLinearLayout.setVisibility(View.VISIBLE);
                            invoiceUpTextView.setText("收起");
                        }
                    }
                });
                // Cards are appended in list order. A second ShowData call would add a second set.
                reimburseLinearLayout.addView(inflate);
            }
        } else {  // 表示派工单
            // Used when there are no invoices: the same item layout is inflated, but only its
            // dispatch-order section is shown.
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_reimburse_invoice, null);
            jobLinearLayout = (LinearLayout) inflate.findViewById(R.id.ll_job);
            jobLinearLayout.setVisibility(View.VISIBLE);
            LinearLayout jobTitleLinearLayout = (LinearLayout) inflate.findViewById(R.id.ll_job_title);
            final TextView jobUpTextView = (TextView) inflate.findViewById(R.id.tv_job_up);

            TextView amountedTextView = (TextView) inflate.findViewById(R.id.tv_amounted_ed);
            LinearLayout billsLinearLayout = (LinearLayout) inflate.findViewById(R.id.tv_bills_ed);
            // Task count formatted to two decimals. mSendOrderInfo is always set by a successful
            // parse.
            amountedTextView.setText(df.format(mSendOrderInfo.getTasknum()) + "");

            ImageView imageView1 = (ImageView) inflate.findViewById(R.id.iv_bills);
            // Built the same way as the invoice URL, and opened full-screen in ImageActivity on
            // tap.
            final String path1 = Constants.URL_SERVER3 + "CommController/showImg?imgpath=" + mSendOrderInfo.getAttmentpath();
            Picasso.with(this).load(path1).placeholder(R.drawable.loading_reimber).into(imageView1);
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ReimburseProcessActiVity.this, ImageActivity.class);
                    intent.putExtra("path", path1);
                    startActivity(intent);

                }
            });

            mSendOrderInfo.getAttmentpath();
            String url = Constants.URL_SERVER3 + "CommController/showImg?imgpath=";
            LogDog.i("派工单地址:" + url + mSendOrderInfo.getAttmentpath());

            TextView billsTextView = new TextView(this);
            // The captured title block and label alternate between the expanded and collapsed
            // texts on each tap.
            jobUpTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (jobTitleLinearLayout.getVisibility() == View.VISIBLE) {
                        jobTitleLinearLayout.setVisibility(View.GONE);
                        jobUpTextView.setText("展开");

                    } else {
                        jobTitleLinearLayout.setVisibility(View.VISIBLE);
                        jobUpTextView.setText("收起");

                    }
                }
            });
            reimburseLinearLayout.addView(inflate);
        }
        // 核销记录
        int writeOffSize = writeOffList.size();
        // One card per write-off, in the same order uploadInfo later uses to join codes and
        // amounts.
        for (int i = 0; i < writeOffSize; i++) {
            WriteOff map = writeOffList.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_writeoff, null);
            TextView documentcodeEdTextView = (TextView) inflate.findViewById(R.id.tv_documentcode_ed);
            TextView loanTitleTextView = (TextView) inflate.findViewById(R.id.tv_loan_title);
            TextView amountEdTextView = (TextView) inflate.findViewById(R.id.tv_amount_ed);
            TextView subjectEdTextView = (TextView) inflate.findViewById(R.id.tv_subject_ed);
            final TextView loanUpTextView = (TextView) inflate.findViewById(R.id.tv_loan_up);
            final LinearLayout documentcodeTitleLinearLayout = (LinearLayout) inflate.findViewById(R.id.ll_documentcode_title);
            loanTitleTextView.setText("借款冲销信息" + (i + 1));
            // The amount is shown as the raw double text, so 50.0 reads "50.0".
            amountEdTextView.setText("" + map.getRecemoney());
            subjectEdTextView.setText(map.getSubjectname());
            documentcodeEdTextView.setText(map.getReceiptscode());
            loanUpTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (documentcodeTitleLinearLayout.getVisibility() == View.VISIBLE) {
                        documentcodeTitleLinearLayout.setVisibility(View.GONE);
                        loanUpTextView.setText("展开");

                    } else {
                        documentcodeTitleLinearLayout.setVisibility(View.VISIBLE);
                        loanUpTextView.setText("收起");

                    }
                }
            });
            llWriteof.addView(inflate);
        }
        // 核减记录
        List<CheckReduction> checkReductionList = mExcelOutpo.getCheckReductionList();
        // Past reductions from checkReductionList. processClick reads the same list to total what
        // has already been reduced for a month.
        int checkReductionSize = checkReductionList.size();
        for (int i = 0; i < checkReductionSize; i++) {
            CheckReduction checkReduction = checkReductionList.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_hejian_history, null);
            final TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) inflate.findViewById(R.id.ll1);
            TextView historyTitle = (TextView) inflate.findViewById(R.id.tv_history_title);
            TextView text1 = (TextView) inflate.findViewById(R.id.tv1_1);
            TextView text2 = (TextView) inflate.findViewById(R.id.tv1_2);
            TextView text3 = (TextView) inflate.findViewById(R.id.tv1_3);
            TextView text4 = (TextView) inflate.findViewById(R.id.tv1_4);
            historyTitle.setText("核减记录" + (i + 1));
            text1.setText("" + checkReduction.getFee());
            try {
                // Months are shown as yyyy-MM. A value that cannot be parsed leaves the field
                // blank.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                Date date = sdf.parse(checkReduction.getMonth());
                String format = sdf.format(date);
                text2.setText("" + format);
            } catch (Exception e) {
                text2.setText("");
            }

            text3.setText("" + checkReduction.getUserName());
            text4.setText("" + checkReduction.getContent());
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ll1.getVisibility() == View.VISIBLE) {
                        ll1.setVisibility(View.GONE);
                        tv1.setText("展开");

                    } else {
                        ll1.setVisibility(View.VISIBLE);
                        tv1.setText("收起");

                    }
                }
            });
            llHeJian.addView(inflate);
        }

        // 审批历史
        ArrayList<LoanStepBean> stepList = mExcelOutpo.getStepList();
        // One card per approval step, in server order, titled with its 1-based position.
        int size1 = stepList.size();
        for (int i = 0; i < size1; i++) {
            LoanStepBean loanStepBean = stepList.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            final TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) inflate.findViewById(R.id.ll1);
            TextView historyTitle = (TextView) inflate.findViewById(R.id.tv_history_title);
            TextView text1 = (TextView) inflate.findViewById(R.id.tv1_1);
            TextView text2 = (TextView) inflate.findViewById(R.id.tv1_2);
            TextView text3 = (TextView) inflate.findViewById(R.id.tv1_3);
            TextView text4 = (TextView) inflate.findViewById(R.id.tv1_4);
            TextView text5 = (TextView) inflate.findViewById(R.id.tv1_5);

            historyTitle.setText("审批历史" + (i + 1));
            text1.setText("" + loanStepBean.getAdstate());
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The step date is cut down to yyyy-MM-dd the same way as the application date.
                Date date = sdf.parse(loanStepBean.getAddate());
                String format = sdf.format(date);
                text2.setText("" + format);
            } catch (Exception e) {
                text2.setText("");
            }

            text3.setText("" + loanStepBean.getAdorganme());
            text4.setText("" + loanStepBean.getAdaccount());
            text5.setText("" + loanStepBean.getAdcontent());
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ll1.getVisibility() == View.VISIBLE) {
                        ll1.setVisibility(View.GONE);
                        tv1.setText("展开");

                    } else {
                        ll1.setVisibility(View.VISIBLE);
                        tv1.setText("收起");

                    }
                }
            });
            ll2.addView(inflate);
        }

        // 抄送人
        ArrayList<CcBean> ccbeanlist = mExcelOutpo.getCcList();
        // One card per earlier carbon-copy entry, showing the staff name and their suggestion.
        int ccSize = ccbeanlist.size();
        for (int i = 0; i < ccSize; i++) {
            CcBean ccBean = ccbeanlist.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_cc_history, null);
            final TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) inflate.findViewById(R.id.ll1);
            TextView historyTitle = (TextView) inflate.findViewById(R.id.tv_history_title);
            TextView text1 = (TextView) inflate.findViewById(R.id.tv1_1);
            TextView text2 = (TextView) inflate.findViewById(R.id.tv1_2);
            historyTitle.setText("抄送历史" + (i + 1));
            text1.setText("" + ccBean.getStaffname());
            text2.setText("" + ccBean.getSuggestion());
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ll1.getVisibility() == View.VISIBLE) {
                        ll1.setVisibility(View.GONE);
                        tv1.setText("展开");

                    } else {
                        ll1.setVisibility(View.VISIBLE);
                        tv1.setText("收起");
                    }
                }
            });
            ll3.addView(inflate);
        }
        // This is the activity-level view, not the per-card invoice-code view, and it receives the
        // special-matter text.
        invoiceEdTextView.setText(mExcelOutpo.getSpecialMatter());




        // Names and paths pair by index: clicking the k-th name posts the k-th path as filePath.
        List<String> otherFileNames = mExcelOutpo.getOtherFileNames();  // 附件
        final List<String> otherFilePaths = mExcelOutpo.getOtherFilePaths(); // 附件路径
        //循环从后台获取的文件名
        int s = otherFileNames.size();
        LogDog.i("新增的补充说明 共有:" + s);
        for (int i = 0; i < s; i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setText("" + otherFileNames.get(i));
            // A final copy of the loop index for the click listener, which reads the path list at
            // that position.
            final int k = i;
            LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?" + otherFilePaths.get(i));
            textView.setTextColor(Color.rgb(0, 169, 228));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProgressDialog(ReimburseProcessActiVity.this, "正在下载", false);

                    HttpUtils mHttpUtils = new HttpUtils();
                    final RequestParams mParams = new RequestParams();
                    // The server is told which file to send through the filePath body parameter of
                    // a POST.
                    mParams.addBodyParameter(new BasicNameValuePair("filePath", otherFilePaths.get(k)));

                    HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
                    String url = Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?";
                    TextView clickedTextView = (TextView) view;
                    // The local file name comes from the visible name, reduced by
                    // getAttachmentPath to a name inside fileDir. A null result aborts the
                    // download with an error toast.
                    String filePath = getAttachmentPath(clickedTextView.getText());
                    if (filePath == null) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }

                    // The response is saved to filePath. On success the file is opened through
                    // CallOtherOpeanFile, and open errors are only logged. Failure dismisses the
                    // dialog and shows the download-error toast.
                    mHttpUtils.download(httpMethod, url, filePath, mParams,
                            new RequestCallBack<File>() {

                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile mFile = new CallOtherOpeanFile();
                                    try {
                                        mFile.openFile(getApplicationContext(), responseInfo.result);

                                    } catch (Exception e) {
                                        LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error,
                                                      String msg) {
                                    cancelProgressDialog();
                                    LogDog.e(msg);
                                    LogDog.e(error);

                                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                                }
                            });
                }
            });
            numberLinearLayout.addView(textView);
        }

        // 展开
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

        // Checked before the listeners below are attached, so this initial check fires no callback
        // and llHejianIS keeps its layout visibility.
        hejianCk2.setChecked(true);
        // The two reduction boxes act as a radio pair. Checking one clears the other, and
        // unchecking either directly changes nothing.
        hejianCk1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hejianCk2.setChecked(false);
                    llHejianIS.setVisibility(View.VISIBLE);
                }
            }
        });
        hejianCk2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hejianCk1.setChecked(false);
                    llHejianIS.setVisibility(View.GONE);

                }
            }
        });

        ArrayList<AppinfoShare> appinfoShareList = mExcelOutpo.getAppinfoShareList();
        // One row per cost-share month. These entries also bound the month picker and cap the
        // reduction amount in processClick.
        int appinfoShareSize = appinfoShareList.size();
        for (int i = 0; i < appinfoShareSize; i++) {
            AppinfoShare appinfoShare = appinfoShareList.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_share, null);
            final TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) inflate.findViewById(R.id.ll1);
            TextView historyTitle = (TextView) inflate.findViewById(R.id.tv_history_title);
            TextView text1 = (TextView) inflate.findViewById(R.id.tv1_1);
            TextView text2 = (TextView) inflate.findViewById(R.id.tv1_2);

            historyTitle.setText("成本均摊信息" + (i + 1));
            text1.setText("" + appinfoShare.getDeducttime());
            // deductmoney is a string. Double.valueOf throws on non-numeric text, which aborts the
            // render in the load's catch; "150" is shown as "150.00".
            text2.setText("" + df.format(Double.valueOf(appinfoShare.getDeductmoney())));

            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ll1.getVisibility() == View.VISIBLE) {
                        ll1.setVisibility(View.GONE);
                        tv1.setText("展开");

                    } else {
                        ll1.setVisibility(View.VISIBLE);
                        tv1.setText("收起");

                    }
                }
            });
            costLinearLayout.addView(inflate);
        }
        tv4_1.setText("" + mExcelOutpo.getContent());// 备注
        // Main attachment names and paths, paired by position like the supplementary ones.
        final List<String> fileNames = mExcelOutpo.getFileNames();  // 附件
        final List<String> filePaths = mExcelOutpo.getFilePaths();

        int stringsSize = fileNames.size();
        for (int i = 0; i < stringsSize; i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setText("" + fileNames.get(i));
            final int position = i;
            LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?" + fileNames.get(i));
            textView.setTextColor(Color.rgb(0, 169, 228));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a missing path list or fewer paths than names. In either case
                    // it shows the error toast without starting a download.
                    if (filePaths == null || position >= filePaths.size()) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(ReimburseProcessActiVity.this, "正在下载", false);

                    HttpUtils mHttpUtils = new HttpUtils();
                    final RequestParams mParams = new RequestParams();

                    mParams.addBodyParameter(new BasicNameValuePair("filePath", filePaths.get(position)));
                    HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
                    String url = Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?";
                    TextView clickedTextView = (TextView) v;
                    // As with the supplementary files, the saved name comes from the clicked text,
                    // not from the server path.
                    String filePath = getAttachmentPath(clickedTextView.getText());
                    if (filePath == null) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }

                    mHttpUtils.download(httpMethod, url, filePath, mParams,
                            new RequestCallBack<File>() {

                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile mFile = new CallOtherOpeanFile();
                                    try {
                                        mFile.openFile(getApplicationContext(), responseInfo.result);

                                    } catch (Exception e) {
                                        LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error,
                                                      String msg) {
                                    cancelProgressDialog();
                                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                                }
                            });
                }
            });
            llFIle.addView(textView);
        }


        // 付款信息
        ReimbursePayBean bean1 = mExcelOutpo.getPayBean();
        // The pay bean comes from payInfo. The appended "" shows null fields as the text "null".
        tv5_1.setText(bean1.getPaytype() + "");
        tv5_2.setText(bean1.getAaccountname() + "");
        tv5_3.setText(bean1.getBank() + "");
        tv5_4.setText(bean1.getReceiptcard() + "");
        // The decision area and submit button appear only in pending mode, matching when initCk
        // wires the approve/reject boxes.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);

        } else {

            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }
        // Must run after the rest of ShowData, and before any carbon-copy person is added, because
        // loadSpecifiedLinear2 inserts before the last child of llCC.
        loadUnSpecifiedLinear();

    }


    /**
     * Keeps only the last name component of the displayed text and resolves it under fileDir. It
     * returns the path only if the canonical form starts with fileDir plus a separator, so
     * "a/b/r.pdf" becomes fileDir/r.pdf. A name such as ".." or an IOException gives null.
     */
    private String getAttachmentPath(CharSequence fileName) {
        File base = new File(fileDir);
        File target = new File(base, new File(fileName.toString()).getName());
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            if (target.getCanonicalPath().startsWith(basePath)) {
                return target.getPath();
            }
        } catch (IOException e) {
            LogDog.e("附件路径异常" + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Collects the five organisation levels in order, and deleteStrBuffer joins them up to the
     * first empty one.
     */
    private void setOrgNamne() {
        List<String> lists = new ArrayList<>();
        lists.add(mExcelOutpo.getForOneLev());
        lists.add(mExcelOutpo.getForTwoLev());
        lists.add(mExcelOutpo.getForThreeLev());
        lists.add(mExcelOutpo.getForFourLev());
        lists.add(mExcelOutpo.getForFiveLev());
        tv1_4.setText(deleteStrBuffer(lists) + "");
    }

    /**
     * Parses every share month as yyyy-MM, sorts the epoch milliseconds and returns the smallest.
     * selectTimaClick only calls it when the share list is non-empty.
     */
    public long getMinTime() {
        ArrayList<AppinfoShare> appinfoShareList = mExcelOutpo.getAppinfoShareList();
        int number = appinfoShareList.size();
        List<Long> list = new ArrayList<Long>();
        for (int i = 0; i < number; i++) {
            AppinfoShare appinfoShare = appinfoShareList.get(i);
            long time = getToLong(appinfoShare.getDeducttime()).getTime();
            list.add(time);
        }
        Collections.sort(list);
        LogDog.i("minData=" + getToLong(String.valueOf(list.get(0))));
        return list.get(0);
    }

    /**
     * Same as getMinTime but returns the largest month start. Because each month parses to its
     * first instant, the latest share month's first day becomes the picker's upper bound.
     */
    public long getMaxTime() {
        ArrayList<AppinfoShare> appinfoShareList = mExcelOutpo.getAppinfoShareList();
        int number = appinfoShareList.size();
        List<Long> list = new ArrayList<Long>();
        for (int i = 0; i < number; i++) {
            AppinfoShare appinfoShare = appinfoShareList.get(i);
            long time = getToLong(appinfoShare.getDeducttime()).getTime();
            list.add(time);
        }
        Collections.sort(list);
        LogDog.i("maxData=" + getToLong(String.valueOf(list.get(list.size() - 1))));
        return list.get(list.size() - 1);
    }

    /**
     * Parses a yyyy-MM string to the first instant of that month in the default time zone. On a
     * parse failure it prints the stack trace and returns null.
     */
    public Date getToLong(String dateString) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Joins the strings with "->" until the first empty entry, then removes the trailing arrow.
     * ["X","Y","",…] builds "X->Y->", and the two deletions leave "X->Y". An empty list returns a
     * single space.
     */
    private String deleteStrBuffer(List<String> strings) {
        StringBuffer sb = new StringBuffer();
        if (strings.size() == 0) {
            return " ";
        }
        int allzhu = strings.size();
        for (int i = 0; i < allzhu; i++) {
            if (TextUtils.isEmpty(strings.get(i))) {

                // The second length is read after the first deletion, so the two calls remove '-'
                // and then '>'.
                sb.deleteCharAt(sb.length() - 2).deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
            sb.append(strings.get(i));
            sb.append("->");
        }
        sb.deleteCharAt(sb.length() - 2).deleteCharAt(sb.length() - 1);
        return sb.toString();

    }


    /**
     * Builds the add tile: a 60dp background tile above an "add" caption, appended to llCC.
     * Tapping it opens CopyListActivity with request code 2, which onActivityResult handles.
     */
    private void loadUnSpecifiedLinear() {
        // 线性控键父容器
        LinearLayout ll = new LinearLayout(this);

        // 箭头Drawable
        Drawable arrow = getResources().getDrawable(R.drawable.approval_arrow);

        // 设置父容器布局样式
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //线性控键角色布局样式
        LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //线性控键箭头样式
        LinearLayout.LayoutParams layout3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //设置添加按钮样式
        LinearLayout.LayoutParams layout4 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60f), DensityUtil.dip2px(this, 60f));

        // 设置LinearLayout的子控件由上至下，居中显示
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);

        // 设置右边距，保证两个linear不会相互覆盖
        layout.setMargins(15, 0, 15, 0);
        // These margins are plain pixels, while the tile size and the arrow's bottom margin are
        // converted from dp.
        layout1.setMargins(15, 5, 15, 45);

        // 装载线性控键父容器
        ll.setLayoutParams(layout);

        // 设置箭头的外边距
        layout3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17f));

        //添加按钮
        final TextView roles = new TextView(this);
        roles.setTextColor(Color.WHITE);
        roles.setTextSize(16f);
        roles.setSingleLine(true);
        roles.setBackground(getResources().getDrawable(R.drawable.approval_add));
        roles.setGravity(Gravity.CENTER);
        roles.setLayoutParams(layout4);

        //审批流程角色
        TextView roleName = new TextView(this);
        roleName.setTextColor(Color.BLACK);
        roleName.setSingleLine(true);
        roleName.setTextSize(12f);
        roleName.setText("添加");
        roleName.setLayoutParams(layout1);

        //审批人Category
        final TextView specifiedCategory = new TextView(this);
        specifiedCategory.setTextColor(Color.BLACK);
        specifiedCategory.setSingleLine(true);
        specifiedCategory.setTextSize(12f);
        specifiedCategory.setVisibility(View.GONE);
        specifiedCategory.setLayoutParams(layout1);

        //流程箭头
        TextView arrowIv = new TextView(this);
        arrowIv.setLayoutParams(layout3);
        arrowIv.setBackground(arrow);

        // Only the tile and its caption go into the column. This column must stay llCC's last
        // child for loadSpecifiedLinear2's insert index.
        ll.addView(roles);
        ll.addView(roleName);
        llCC.addView(ll);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReimburseProcessActiVity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                // The chaoSong extra goes to CopyListActivity, and request code 2 is what
                // onActivityResult checks for.
                startActivityForResult(intent, 2);

            }
        });
    }


    /**
     * Adds one carbon-copy person as a tile: a round badge showing subString(s) above the full
     * name. Tapping the tile removes it and the matching entries from both CC lists.
     */
    private void loadSpecifiedLinear2(String s) {
        // 线性控键父容器
        LinearLayout ll = new LinearLayout(this);

        // 箭头Drawable
        Drawable arrow = getResources().getDrawable(R.drawable.approval_arrow);

        // 设置父容器布局样式
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //线性控键角色布局样式
        LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //线性控键箭头样式
        LinearLayout.LayoutParams layout3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //设置添加按钮样式
        LinearLayout.LayoutParams layout4 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60f), DensityUtil.dip2px(this, 60f));

        // 设置LinearLayout的子控件由上至下，居中显示
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);

        // 设置右边距，保证两个linear不会相互覆盖
        layout.setMargins(15, 0, 15, 0);
        layout1.setMargins(15, 5, 15, 45);

        // 装载线性控键父容器
        ll.setLayoutParams(layout);

        // 设置箭头的外边距
        layout3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17f));

        //添加按钮
        TextView roles = new TextView(this);
        roles.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        roles.setTextColor(Color.WHITE);
        roles.setTextSize(16f);
        roles.setGravity(Gravity.CENTER);
        roles.setSingleLine(true);
        roles.setLayoutParams(layout4);
        // The badge shows at most the last two characters of the name, while the full name is
        // shown below it.
        roles.setText(subString(s));

        //审批流程角色
        TextView roleName = new TextView(this);
        roleName.setTextColor(Color.rgb(116, 193, 231));
        roleName.setBackground(this.getResources().getDrawable(R.drawable.item_bg_role));
        roleName.setPadding(5, 5, 5, 5);
        roleName.setSingleLine(true);
        roleName.setTextSize(12f);
        roleName.setText(s);
        roleName.setLayoutParams(layout1);
        roleName.setVisibility(View.GONE);

        //审批人Category
        TextView specifiedCategory = new TextView(this);
        specifiedCategory.setTextColor(Color.BLACK);
        specifiedCategory.setSingleLine(true);
        specifiedCategory.setTextSize(12f);
        specifiedCategory.setText(s);
        specifiedCategory.setLayoutParams(layout1);

        ll.addView(roles);
        ll.addView(specifiedCategory);
        // Inserts just before the add tile. With only the add tile present, the child count is 1,
        // so the person lands at index 0.
        llCC.addView(ll, llCC.getChildCount() - 1);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llCC.removeView(ll);
                // The full name is read back from the second child, the caption. The last matching
                // index in mCCNameList decides which name and account are removed together.
                String fullName = ((TextView) ll.getChildAt(1)).getText().toString().trim();
                int index = 0;
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (fullName.equals(mCCNameList.get(i))) {
                        index = i;
                    }
                }
                mCCAccountList.remove(index);
                mCCNameList.remove(index);

            }
        });
    }

    /**
     * Names of three or more characters keep their last two, so "ABC" becomes "BC". Shorter names
     * are returned unchanged.
     */
    private String subString(String text) {
        int num = text.length();
        if (text != null && text.length() >= 3) {
            text = text.substring(num - 2);
        }
        return text;
    }


    /**
     * Handles the result from CopyListActivity. The comma lists of names and accounts are matched
     * by index, and any exception, such as a missing extra, is swallowed after whatever was added
     * so far.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && data != null) {
            try {
                String name = data.getStringExtra("name");  //获取返回的姓名
                String account = data.getStringExtra("account"); //获取返回的帐号
                String[] str = name.split(",");
                String[] str2 = account.split(",");
                int toast = 0;
                for (int i = 0, len = str2.length; i < len; i++) {
                    final String s = str2[i];
                    // Duplicates are detected by account only. New people are added to both lists
                    // and shown as a tile; repeats are counted for a single toast.
                    if (!mCCAccountList.contains(s)) {
                        mCCAccountList.add(str2[i]);
                        mCCNameList.add(str[i]);
                        loadSpecifiedLinear2(str[i]);
                    } else {
                        toast++;
                    }

                }
                if (toast > 0) {
                    AbToastUtil.showToast(this, "已过滤重复的抄送人");
                }

            } catch (Exception e) {
            }

        }
    }

    public void backClick(View v) {
        finish();
    }

    /**
     * The label text drives the state: the expand word opens ll1 and switches the label to the
     * collapse word, and any other text closes it.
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

    public void tv4Click(View v) {
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);

        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);

        }
    }

    public void tv5Click(View v) {
        if (tv5.getText().toString().equals("展开")) {
            tv5.setText("收起");
            ll5.setVisibility(View.VISIBLE);

        } else {
            tv5.setText("展开");
            ll5.setVisibility(View.GONE);

        }
    }

    /**
     * Same label-driven toggle as tv1Click, for llHead.
     */
    public void HejianClick(View v) {
        if (tvHejianUp.getText().toString().equals("展开")) {
            tvHejianUp.setText("收起");
            llHead.setVisibility(View.VISIBLE);

        } else {
            tvHejianUp.setText("展开");
            llHead.setVisibility(View.GONE);

        }
    }

    /**
     * Validates before the confirm dialog. One of ck1/ck2 must be checked. When hejianCk1 is
     * checked, amount, month text and reason must be non-empty, and the amount must fit both the
     * payment and that month's share deduction.
     */
    public void processClick(View v) {
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }
        if (hejianCk1.isChecked()) { // 表示要进行核减
            if (heJianMoney.getText().toString().isEmpty()) {
                AbToastUtil.showToast(getApplicationContext(), "请输入核减金额");
                return;
            }
            if (selectedTimeTextView.getText().toString().isEmpty()) {
                AbToastUtil.showToast(getApplicationContext(), "请输入核减月份");
                return;
            }
            if (hejinaEditText.getText().toString().isEmpty()) {
                AbToastUtil.showToast(getApplicationContext(), "请输入核减原因");
                return;
            }
            // The month is padded to two digits to match the server's yyyy-MM strings: mMonth 3
            // gives "03", then mYear is prefixed with a dash.
            String data = String.format("%02d", mMonth);
            data = mYear + "-" + data;
            ArrayList<AppinfoShare> appinfoShareList = mExcelOutpo.getAppinfoShareList();
            int appinfoShareSize = appinfoShareList.size();
            double commonMoney = 0; // 当月扣除金额
            double allKouPaitMoney = 0;  // 当月已核减金额
            // The deduction for the picked month comes from the share list. If several entries
            // match, the last one wins; if none match it stays 0, and any positive amount then
            // fails the check below.
            for (int i = 0; i < appinfoShareSize; i++) {
                AppinfoShare appinfoShare = appinfoShareList.get(i);
                String deducttime = appinfoShare.getDeducttime();
                if (data.equals(deducttime)) {
                    commonMoney = Double.valueOf(appinfoShare.getDeductmoney());
                }
            }
            List<CheckReduction> checkReductionList = mExcelOutpo.getCheckReductionList();
            int checkReductionListSize = checkReductionList.size();

            // Adds up all earlier reductions recorded for the same month string.
            for (int i = 0; i < checkReductionListSize; i++) {
                CheckReduction reduction = checkReductionList.get(i);
                String dataMonth = reduction.getMonth();
                if (data.equals(dataMonth)) {
                    allKouPaitMoney = allKouPaitMoney + reduction.getFee();
                }
            }
            Double money = Double.valueOf(heJianMoney.getText().toString());
            double payMoney = mExcelOutpo.getPaymeney();
            // Example: payment 500, earlier reductions 120 and a new amount 50 give 170, which
            // fits under 500. If that month's share deduction is 150, then 170 > 150 and the
            // second check rejects it.
            if (money + allKouPaitMoney > payMoney) {
                AbToastUtil.showToast(getApplicationContext(), "核减总金额大于付款金额，请重新输入");
                return;
            }
            if ((money + allKouPaitMoney) > commonMoney) {
                AbToastUtil.showToast(getApplicationContext(), "核减金额大于扣除金额，请重新输入");
                return;
            }

        }
        // Nothing is sent until the user confirms. A negative answer leaves every input as it was.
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
     * Installs the click listener on the month text that opens the picker seeded with today's
     * date. The picked values are stored in mYear and mMonth and shown as text.
     */
    public void selectTimaClick(View v) {
        selectedTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                LogDog.i("选择时间");

                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(ReimburseProcessActiVity.this, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        mYear = year;
                        // DatePicker months are 0-based, so one is added to store the calendar
                        // month number that processClick formats.
                        mMonth = month + 1;
                        selectedTimeTextView.setText(year + "年" + (month + 1) + "月");
                        LogDog.i("textString=" + year + "年" + (month + 1) + "月");

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                int shareNumber = mExcelOutpo.getAppinfoShareList().size();
                LogDog.i("没有均摊时间");
                // With cost-share entries, the picker is limited to the earliest and latest share
                // months (each as its first instant). Without them it is left unbounded.
                if (shareNumber != 0) {
                    long minTime = getMinTime();
                    long maxTime = getMaxTime();
                    dialog.setMinDate(minTime);
                    dialog.setMaxDate(maxTime);

                }
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }
        });
    }


    // 上传数据给服务器
    private void uploadInfo() {
        // Builds the approval request from the login, the decision, the parsed record, the
        // optional reduction and the carbon-copy lists, then posts it to dealApprove. It is only
        // reached through the confirm dialog in processClick.
        showProgressDialog(this, "正在加载", false);
        final UserBean bean = Utils.readOAuth(this);
        AbHttpUtil instance = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", bean.account);
        params.put("user_account", bean.account);
        params.put("staffname", bean.name);
        params.put("orgname", bean.deptName);
        // processClick guarantees one box is checked, so result 2 here means ck2 is checked.
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("result", 1);
        } else {
            LogDog.i("不通过");
            params.put("result", 2);
        }
        String receiptscode = "";  // 核销单据编号
        // Joins the write-off codes with commas and no trailing comma: codes A1 and B2 give
        // "A1,B2". An empty list gives "".
        for (int i = 0; i < writeOffList.size(); i++) {
            if (i == writeOffList.size() - 1) {
                receiptscode = receiptscode + writeOffList.get(i).getReceiptscode();
            } else {
                receiptscode = receiptscode + writeOffList.get(i).getReceiptscode() + ",";
            }
        }
        String recemoney = "";  // 核销金额
        // Amounts are joined in the same order as the codes, using the double's text: 100 and 50.5
        // give "100.0,50.5".
        for (int i = 0; i < writeOffList.size(); i++) {
            if (i == writeOffList.size() - 1) {
                recemoney = recemoney + writeOffList.get(i).getRecemoney();
            } else {
                recemoney = recemoney + writeOffList.get(i).getRecemoney() + ",";
            }
        }
        params.put("receiptscode", receiptscode); // 核销单据编号  ： 多个时用逗号隔开
        params.put("recemoney", recemoney); // 核销金额 ：多个时用逗号隔开
        params.put("flow_id", mExcelOutpo.getFlow_id());
        // The flow key is fixed for every request from this screen. The node ids come from the
        // parsed record.
        params.put("flowkey", "bxlch");
        params.put("ordercode", mExcelOutpo.getOrdercode());
        params.put("flow_nodeid", mExcelOutpo.getFlow_nodeid()); // 当前流程的节点ID
        params.put("nextnodeid", mExcelOutpo.getNextnodeid());
        params.put("flow_nodename", "");
        params.put("paymeney", mExcelOutpo.getPaymeney());
        params.put("appflymoney", mExcelOutpo.getAppflymoney()); // 申请总金额
        params.put("appflyorgid", mExcelOutpo.getAppflyorgid()); // 申请单位ID
        params.put("sujid", mExcelOutpo.getSujid());
        params.put("appflyorgname", mExcelOutpo.getAppflyorgname()); // 申请单位
        params.put("appflyname", mExcelOutpo.getAppflyname()); // 申请人
        try {

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            // The application date is normalised to yyyy-MM-dd. If parsing fails, appflydate is
            // simply left out of the request.
            String format1 = sdf1.format(sdf1.parse(mExcelOutpo.getAppflydate()));
            params.put("appflydate", format1); // 申请日期
            LogDog.i("申请日期=" + format1);
        } catch (Exception e) {
            LogDog.e("时间转换异常" + e.getLocalizedMessage());
        }
        params.put("suporgid", mExcelOutpo.getSuporgid()); // 上级组织ID
        params.put("remark", et.getText().toString());
        // hjtype 1 sends the reduction month, fee, the approver as userAccount/userName and the
        // reason. hjtype 2 sends none of those.
        if (hejianCk1.isChecked()) { // 表示进行了核减
            params.put("hjtype", 1);
            String data = String.format("%02d", mMonth);
            data = mYear + "-" + data;
            params.put("month", data);
            params.put("fee", heJianMoney.getText().toString());
            params.put("userAccount", bean.account);
            params.put("userName", bean.name);
            params.put("content", hejinaEditText.getText().toString());
        } else {
            params.put("hjtype", 2);
        }
        StringBuilder stringBuilder = new StringBuilder();
        int ccnameSize = mCCNameList.size();
        // Builds comma-joined names and accounts in list order, so position k in each string
        // belongs to the same person.
        for (int i = 0; i < ccnameSize; i++) {
            if (i == 0) {
                stringBuilder.append(mCCNameList.get(i));
            } else {
                stringBuilder.append("," + mCCNameList.get(i));
            }

        }
        String userName = stringBuilder.toString();
        StringBuilder stringBuilderAccount = new StringBuilder();
        int ccAccountSize = mCCAccountList.size();
        for (int i = 0; i < ccAccountSize; i++) {
            if (i == 0) {
                stringBuilderAccount.append(mCCAccountList.get(i));
            } else {
                stringBuilderAccount.append("," + mCCAccountList.get(i));
            }
        }
        String useraccounts = stringBuilderAccount.toString();
        // The carbon-copy parameters are only sent when at least one person was added.
        if (!TextUtils.isEmpty(userName)) {
            params.put("username", userName); // 抄送人姓名
        }
        if (!TextUtils.isEmpty(useraccounts)) {
            params.put("useraccounts", useraccounts); // 抄送人账号
        }

        // Logs every parameter name and value before posting.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        LogDog.i("断点");
        instance.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealApprove?", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    Log.e("2222222222", content);
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    LogDog.i("code=" + code);
                    // Code 100000 counts as success. Any other code also closes the screen, with a
                    // different toast. Only unparsable replies keep it open.
                    if (code == 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                        finish();

                    }
                } catch (Exception e) {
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
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // A connection failure keeps the screen and all inputs, so the user can submit
                // again.
                cancelProgressDialog();
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.i("error=" + error);
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });

    }


}
