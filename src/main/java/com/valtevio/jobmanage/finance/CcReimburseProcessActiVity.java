/*
 * Shows the details of a copied (cc) reimbursement order and, when opened as a pending copy, lets
 * the user send feedback on it. onCreate reads the intent's "type" and serialized CcBean, then
 * getDetailsInfo posts a query to the server. For reimbursement copies, getApprove parses the JSON
 * reply into an ExcelOutpojo, a SendOrderInfo and a ReimbursePayBean, and ShowApproveData fills
 * the bound views and adds rows for invoices, approval steps, attachments and copy history.
 * Attachments download into a LOAN folder on external storage and open through CallOtherOpeanFile.
 * processClick asks for confirmation and uploadInfo posts the feedback, while one shared
 * ProgressDialog is shown and dismissed around each network step.
 */
package com.valtevio.jobmanage.finance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.valtevio.jobmanage.util.Constants;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：报销流程单抄送详情信息
 */
public class CcReimburseProcessActiVity extends BaseActivity {
    /**
     * Views marked with AbIocView are bound by resource id; the ones with a click attribute call
     * the public method of that name (tv1Click, tv4Click, tv5Click, backClick, processClick), so
     * renaming those methods breaks the binding.
     */
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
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

    /**
     * Header whose text doubles as toggle state: tv1Click reads "展开" to mean collapsed and shows
     * ll1 when clicked.
     */
    @AbIocView(click = "tv1Click", id = R.id.tv1)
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
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;
    @AbIocView(id = R.id.tv5_1)
    TextView tv5_1;
    @AbIocView(id = R.id.tv5_2)
    TextView tv5_2;
    @AbIocView(id = R.id.tv5_3)
    TextView tv5_3;
    @AbIocView(id = R.id.tv5_4)
    TextView tv5_4;
    /**
     * Feedback text sent as the "suggestion" parameter by uploadInfo; only reachable when
     * llProcess is made visible for NON_FEEDBACK.
     */
    @AbIocView(id = R.id.et)
    EditText et;
    /**
     * Receives one clickable TextView per attachment name, added in ShowApproveData.
     */
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;
    @AbIocView(click = "backClick", id = R.id.btn1)
    Button btnBack;
    /**
     * Shown only for NON_FEEDBACK at the end of ShowApproveData; opens the confirmation dialog
     * before uploadInfo.
     */
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    /**
     * Feedback input area; hidden unless mType is NON_FEEDBACK.
     */
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    /**
     * 报销信息
     */
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    /**
     * 发票信息
     */
    private LinearLayout invoiceLinearLayout;
    /**
     * 请输入
     */
    private LinearLayout jobLinearLayout;

    /**
     * 不含税金额 这个字段的意思是:是否需要录入不含税金额
     */
    @AbIocView(id = R.id.ll_not_totalmoney)
    LinearLayout notToTalmoneyLinearLayout;
    /**
     * 不含税金额
     */
    @AbIocView(id = R.id.tv_not_totalmoney)
    TextView notTotalmoneyTextView;
    /**
     * 总金额
     */
    @AbIocView(id = R.id.totalmoney)
    TextView totalmoneyTextView;
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    /**
     * 抄送详情
     */
    private CcBean mBean;
    /**
     * 借款信息
     */
    private LoanBean mBean2;

    /**
     * Server query kind set in getDetailsInfo from the copy type: "approve", "loaninfo" or
     * "oilcard"; stays unset for any other copy type.
     */
    private String type;
    /**
     * 提示未抄送反馈
     */
    private final int NON_FEEDBACK = 1;
    /**
     * 已反馈
     */
    private final int HAS_FEEDBACK = 2;
    /**
     * 已失效
     */
    private final int HAS_FAILED = 3;

    /**
     * Single shared dialog; showProgressDialog reuses it while it exists and cancelProgressDialog
     * nulls it, so the next show builds a new one with the context passed at that time.
     */
    private ProgressDialog mProgressDialog;
    /**
     * 请输入反馈意见
     */
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    /**
     * 抄送提交的信息class
     */
    private ExcelOutpojo mExcelOutpo;
    /**
     * Payment details parsed by getApprove and read directly by ShowApproveData for the settlement
     * section.
     */
    private ReimbursePayBean mPayBean;
    /**
     * Dispatch-order data shown only when the reimbursement has no invoices.
     */
    private SendOrderInfo mSendOrderInfo;
    /**
     * Starts as HAS_FEEDBACK and is replaced by the intent's "type" extra in getOriginalData.
     */
    private int mType = HAS_FEEDBACK;

    /**
     * Download folder for attachments, fixed when the activity object is built; isInsideFileDir
     * compares every target path against its canonical form.
     */
    private String fileDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + File.separator
            + "LOAN";

    /**
     * 0：显示下载进度；1：下载完成后打开文件
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 opens the download dialog; what 1 closes it and opens the file whose path
            // string is carried in msg.obj, with any failure to open ignored.
            if (msg.what == 0) {
                showProgressDialog(getApplicationContext(), "正在下载文件", false);
            } else if (msg.what == 1) {
                cancelProgressDialog();
                CallOtherOpeanFile openFile = new CallOtherOpeanFile();
                try {
                    // msg.obj must be a String path here, or the cast throws inside the try and
                    // the message is silently dropped.
                    openFile.openFile(getApplicationContext(), new File((String) msg.obj));
                } catch (Exception e) {
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_ccreimburse_process);
        // Must run before getDetailsInfo, which reads mBean and mType set here.
        getOriginalData();
        getDetailsInfo(mBean);


    }

    /**
     * 与界面上面的数据进行匹配
     */
    private void getOriginalData() {
        Intent intent = getIntent();
        // The default of HAS_FEEDBACK applies when the caller passes no "type" extra.
        mType = intent.getIntExtra("type", HAS_FEEDBACK);
        if (mType == NON_FEEDBACK) {
            tvTitle.setText("抄送反馈");
        } else if (mType == HAS_FEEDBACK) {
            tvTitle.setText("抄送详情");
            // ll3 is the container for copy-history rows added at the end of ShowApproveData, so
            // it is visible only for already-answered copies.
            ll3.setVisibility(View.VISIBLE);
        } else if (mType == HAS_FAILED) {
            tvTitle.setText("抄送详情");
        }
        // The CcBean carries copy type, order code, flow id and node id used by both the query and
        // the feedback upload.
        mBean = (CcBean) intent.getExtras().getSerializable("info");
    }


    /**
     * Both cancel flags follow the same argument, so a non-cancelable dialog can be closed neither
     * by back nor by touching outside it.
     */
    private void showProgressDialog(Context context, String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Safe to call when no dialog is open; nulling the field lets the next showProgressDialog
     * create a fresh dialog.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取报销信息
     */
    private void getDetailsInfo(CcBean ccBean) {
        showProgressDialog(this, "正在加载", false);
        UserBean user = Utils.readOAuth(CcReimburseProcessActiVity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        LogDog.i("类型=" + mBean.getCopytype());
        // Copy type text maps to the query kind: "报销" gives "approve", "借款" gives "loaninfo", "油卡"
        // gives "oilcard".
        if (mBean.getCopytype().equals("报销")) {
            type = "approve";
        } else if (mBean.getCopytype().equals("借款")) {
            type = "loaninfo";
        } else if (mBean.getCopytype().equals("油卡")) {
            type = "oilcard";
        }
        LogDog.i("类型=" + mBean.getCopytype() + ",type=" + type);
        params.put("type", type);
        params.put("ordercode", mBean.getOrdercode());
        params.put("flowid", String.valueOf(mBean.getFlowid()));
        params.put("nodeid", String.valueOf(mBean.getNodeid()));
        LogDog.i("ordercode=" + mBean.getOrdercode() + ",flowid=" + mBean.getFlowid() + ",nodeid=" + mBean.getNodeid());
        // A pending copy (NON_FEEDBACK) asks with num "2"; answered or expired copies ask with num
        // "1".
        if (mType == NON_FEEDBACK) {
            params.put("num", "2");
        } else {
            params.put("num", "1");
        }

        // Readers of user.account rely on Utils.readOAuth returning a stored user.
        params.put("account", user.account);
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getCarbonCopyInfoData?", params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                cancelProgressDialog();
                LogDog.e(arg2);
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The dialog closes before parsing, so a parse failure ends with the toast and a
                // partly filled screen rather than a hanging dialog.
                cancelProgressDialog();
                try {
                    // Only reimbursement copies are parsed and shown; for loan or fuel-card copies
                    // the reply is received but nothing is rendered.
                    if (mBean.getCopytype().equals("报销")) {
                        getApprove(content);
                    }
                } catch (Exception e) {
                    LogDog.e("抄送:" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }
        });
    }

    /**
     * Builds mExcelOutpo, mSendOrderInfo and mPayBean from the reply and then renders them.
     * getJSONObject, getString and the other getters throw JSONException on a missing key, so
     * every listed field is required in the reply.
     */
    private void getApprove(String content) throws JSONException {
        JSONObject jsonObj = new JSONObject(content);
        JSONObject expenseClaim = jsonObj.getJSONObject("expenseClaim");
        mExcelOutpo = new ExcelOutpojo();
        mExcelOutpo.setId(expenseClaim.getLong("id"));
        mExcelOutpo.setAppflycode(expenseClaim.getString("appflycode"));
        mExcelOutpo.setFillaccount(expenseClaim.getString("fillaccount"));
        mExcelOutpo.setFillname(expenseClaim.getString("fillname"));
        LogDog.i("fillname=" + expenseClaim.getString("fillname"));
        mExcelOutpo.setConcode(expenseClaim.getString("concode"));

        mExcelOutpo.setOneorgname(expenseClaim.getString("oneorgname"));

        mExcelOutpo.setTwoorgname(expenseClaim.getString("twoorgname"));

        mExcelOutpo.setThreeorgname(expenseClaim.getString("threeorgname"));

        mExcelOutpo.setFourorgname(expenseClaim.getString("fourorgname"));

        mExcelOutpo.setFiveorgname(expenseClaim.getString("fiveorgname"));


        mExcelOutpo.setExpenseOrgName(expenseClaim.getString("expenseOrgName"));


        mExcelOutpo.setSubjectname(expenseClaim.getString("subjectname"));

        mExcelOutpo.setPayname(expenseClaim.getString("payname"));

        mExcelOutpo.setPaymeney(expenseClaim.getDouble("paymeney"));
        mExcelOutpo.setSuporgid(expenseClaim.getInt("suporgid"));
        mExcelOutpo.setAppflyorgid((expenseClaim.getDouble("appflyorgid")));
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
        // The literal text "null" is treated like an empty value. For a non-empty value,
        // "a.pdf,b.doc" becomes the list [a.pdf, b.doc]; names and paths pair up by list position.
        String fileNameStr = jsonObj.getString("nameStr");
        if (!"null".equals(fileNameStr) && !TextUtils.isEmpty(fileNameStr)) {
            String[] names = fileNameStr.split(",");
            // Arrays.asList returns a fixed-size list backed by the split array, so callers can
            // read it but not add or remove entries.
            List<String> fileNames = Arrays.asList(names);
            mExcelOutpo.setFileNames(fileNames);
        }
        String filePaths = jsonObj.getString("filePaths");
        if (!"null".equals(filePaths) && !TextUtils.isEmpty(filePaths)) {
            String[] paths = filePaths.split(",");
            List<String> filePathList = Arrays.asList(paths);
            mExcelOutpo.setFilePaths(filePathList);
        }
        ArrayList<InvoiceDetails> invoiceDatailsList = new ArrayList<InvoiceDetails>();
        InvoiceDetails invoiceDetails;
        // Each array element becomes one InvoiceDetails in array order; an empty array leaves the
        // list empty, which makes ShowApproveData show the dispatch-order block instead.
        JSONArray jsonArray = jsonObj.getJSONArray("invoiceDetails");
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            invoiceDetails = new InvoiceDetails();
            JSONObject detailsJsonObject = jsonArray.getJSONObject(i);
            invoiceDetails.setInvotype(detailsJsonObject.getString("invotype"));
            invoiceDetails.setInvocode(detailsJsonObject.getString("invocode"));
            invoiceDetails.setInvonum(detailsJsonObject.getString("invonum"));
            invoiceDetails.setBilldate(detailsJsonObject.getString("billdate"));
            invoiceDetails.setBuyname(detailsJsonObject.getString("buyname"));
            LogDog.i(" 购买方名称=" + detailsJsonObject.getString("buyname"));
            invoiceDetails.setBuybank(detailsJsonObject.getString("buybank"));
            invoiceDetails.setBuyaddress(detailsJsonObject.getString("buyaddress"));
            invoiceDetails.setBuyphone(detailsJsonObject.getString("buyphone"));
            invoiceDetails.setBuyimsi(detailsJsonObject.getString("buyimsi"));
            invoiceDetails.setBuyaccout(detailsJsonObject.getString("buyaccout"));
            invoiceDetails.setSelname(detailsJsonObject.getString("selname"));
            invoiceDetails.setSelbank(detailsJsonObject.getString("selbank"));
            invoiceDetails.setSeladdress(detailsJsonObject.getString("seladdress"));
            invoiceDetails.setSelphone(detailsJsonObject.getString("selphone"));
            invoiceDetails.setSelimsi(detailsJsonObject.getString("selimsi"));
            invoiceDetails.setSelaccout(detailsJsonObject.getString("selaccout"));
            invoiceDetails.setLabourname(detailsJsonObject.getString("labourname"));
            invoiceDetails.setItem(detailsJsonObject.getString("item"));
            invoiceDetails.setUnits(detailsJsonObject.getString("units"));
            invoiceDetails.setNumbers(detailsJsonObject.getDouble("numbers"));
            invoiceDetails.setPrices(detailsJsonObject.getDouble("prices"));
            invoiceDetails.setMoneys(detailsJsonObject.getDouble("moneys"));
            invoiceDetails.setTaxrate(detailsJsonObject.getDouble("taxrate"));
            invoiceDetails.setAttmentpath(detailsJsonObject.getString("attmentpath"));
            invoiceDetails.setTaxs(detailsJsonObject.getDouble("taxs"));
            invoiceDatailsList.add(invoiceDetails);
        }

        mExcelOutpo.setInvoiceDatailsList(invoiceDatailsList);
        // sendOrderInfo is read even for invoice reimbursements, so the reply must always contain
        // it.
        JSONObject tasknum = jsonObj.getJSONObject("sendOrderInfo");

        mSendOrderInfo = new SendOrderInfo();
        mSendOrderInfo.setTasknum(tasknum.getDouble("tasknum"));
        mSendOrderInfo.setReceiptscode(tasknum.getString("receiptscode"));
        mSendOrderInfo.setAttmentpath(tasknum.getString("attmentpath"));


        ArrayList<LoanStepBean> steplsit = new ArrayList<LoanStepBean>();
        LoanStepBean stepBean;
        // Approval steps keep the server's order and are shown numbered from 1 in that order.
        JSONArray stepArray = jsonObj.getJSONArray("steplist");
        int sizeStep = stepArray.length();
        for (int i = 0; i < sizeStep; i++) {
            stepBean = new LoanStepBean();
            JSONObject stepJsonObject = stepArray.getJSONObject(i);
            stepBean.setAdstate(stepJsonObject.getString("adstate"));
            stepBean.setAdorganme(stepJsonObject.getString("adorganme"));
            stepBean.setAdaccount(stepJsonObject.getString("adaccount"));
            stepBean.setAdcontent(stepJsonObject.getString("adcontent"));
            stepBean.setFlownodeid(stepJsonObject.getInt("flownodeid"));
            stepBean.setFlownodename(stepJsonObject.getString("flownodename"));
            stepBean.setAddate(stepJsonObject.getString("addate"));
            steplsit.add(stepBean);
        }
        mExcelOutpo.setStepList(steplsit);
        JSONObject payBean = jsonObj.getJSONObject("payInfo");
        // getJSONObject throws rather than returning null when payInfo is missing, so reaching
        // this block means the object exists.
        if (payBean != null) {
            mPayBean = new ReimbursePayBean();
            mPayBean.setAaccountname(payBean.getString("aaccountname"));
            mPayBean.setReceiptaccount(payBean.getString("receiptaccount"));
            mPayBean.setBank(payBean.getString("bank"));
            mPayBean.setReceiptcard(payBean.getString("receiptcard"));
            mPayBean.setPaytype(payBean.getString("paytype"));
            mPayBean.setReceiptscode(payBean.getString("receiptscode"));
            mExcelOutpo.setPayBean(mPayBean);
            LogDog.i("aaccountname=" + mPayBean.getAaccountname());
        }
        ArrayList<CcBean> ccList = new ArrayList<CcBean>();
        // The reply carries a single copy record, so ccList always holds exactly one CcBean built
        // from it.
        JSONObject ccObject = jsonObj.getJSONObject("carboncopyinfover");
        CcBean cc = new CcBean();
        cc.setId(ccObject.getLong("id"));
        cc.setStaffname(ccObject.getString("staffname"));
        cc.setSuggestion(ccObject.getString("suggestion"));
        ccList.add(cc);
        mExcelOutpo.setCcList(ccList);


        // Rendering runs only after every field above has been parsed, so a missing key stops the
        // method before any view is changed.
        ShowApproveData();
    }

    private void ShowApproveData() {
        // The pattern gives at least one integer digit and exactly two decimals: 1234.5 shows as
        // "1234.50", 0.5 as "0.50".
        DecimalFormat df1 = new DecimalFormat("######0.00");
        TextView tvTotalMoney = (TextView) this.findViewById(R.id.tv_totalmoney);
        tvTotalMoney.setText("" + df1.format(mExcelOutpo.getAppflymoney()));
        tv1_1.setText("" + mExcelOutpo.getFillname());
        tv1_2.setText("" + mExcelOutpo.getAppflycode());
        tv1_3.setText("" + mExcelOutpo.getConcode());
        // setOrgNamne assumes the first level name is present, which this check guarantees before
        // it is called.
        if (TextUtils.isEmpty(mExcelOutpo.getOneorgname())) {
            tv1_4.setText("");
        } else {
            setOrgNamne();
        }

        tv1_5.setText("" + mExcelOutpo.getSubjectname());
        tv1_6.setText("" + mExcelOutpo.getPayname());
        tv1_7.setText("" + df1.format(Double.valueOf(mExcelOutpo.getPaymeney())));
        LogDog.i("付款金额=" + mExcelOutpo.getAppflymoney());
        tv1_8.setText("" + mExcelOutpo.getAppflyorgname());
        try {
            // Parsing with yyyy-MM-dd reads only the leading date part and ignores any time after
            // it, so formatting back yields the bare date; null or unparseable text leaves the
            // field blank.
            SimpleDateFormat U = new SimpleDateFormat("yyyy-MM-dd");
            Date u = U.parse(mExcelOutpo.getAppflydate());
            String x = U.format(u);
            tv1_10.setText("" + x);
        } catch (Exception e) {
            tv1_10.setText("");
        }

        tv1_9.setText("" + mExcelOutpo.getAppflyname());
        // Type "1" is an invoice reimbursement: the total label changes and the tax-excluded
        // amount row appears. Any other value is labelled as a dispatch-order reimbursement.
        if (mExcelOutpo.getAppflytype().equals("1")) {
            tv1_11.setText("发票报销");
            totalmoneyTextView.setText("含税金额");
            notToTalmoneyLinearLayout.setVisibility(View.VISIBLE);
            notTotalmoneyTextView.setText(df1.format(mExcelOutpo.getAppflymoney_nos()));
        } else {
            tv1_11.setText("派工单报销");
        }

        /**
         *动态的添加从服务器获取的信息
		 *获取发票信息
		 */
        List<InvoiceDetails> invoiceDatailsList = mExcelOutpo.getInvoiceDatailsList();
        int size = invoiceDatailsList.size();
        if (size > 0) {
            LogDog.i("表示发票信息有数据");
            // Each invoice gets its own inflated item_reimburse_invoice view; tv1, tv1_1 and the
            // other tv names below are locals that shadow the activity fields of the same name.
            for (int i = 0; i < size; i++) {
                final InvoiceDetails details = invoiceDatailsList.get(i);
                View view1 = LayoutInflater.from(this).inflate(R.layout.item_reimburse_invoice, null);
                //发票信息收起和打开布局
                final LinearLayout invoiceTitleLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_invoice_title);
                //发票信息显示或者隐藏
                invoiceLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_invoice);
                invoiceLinearLayout.setVisibility(View.VISIBLE);
                invoiceTitleLinearLayout.setVisibility(View.VISIBLE);
                //收起发票信息还是打开发票信息
                final TextView tv1 = (TextView) view1.findViewById(R.id.tv_invoice_up);
                final TextView tv1_1 = (TextView) view1.findViewById(R.id.tv_invoice_title);
                //发票类型
                TextView tv1_2 = (TextView) view1.findViewById(R.id.tv_invoice_type_ed);
                if (details.getInvotype().equals("1")) {
                    tv1_2.setText("增值税普通发票");
                } else if (details.getInvotype().equals("2")) {
                    tv1_2.setText("增值税专用发票");
                } else if (details.getInvotype().equals("3")) {
                    tv1_2.setText("其它发票");
                    //隐藏人员信息
                    LinearLayout linearLayout = (LinearLayout) view1.findViewById(R.id.ll_invoice_name);
                    linearLayout.setVisibility(View.GONE);
                    //隐藏银行账号信息
                    LinearLayout bankLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_invoice_bank);
                    bankLinearLayout.setVisibility(View.GONE);
                    //隐藏地址信息
                    LinearLayout addressLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_invoice_add);
                    addressLinearLayout.setVisibility(View.GONE);
                    //隐藏电话号码信息
                    LinearLayout telLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_tel);
                    telLinearLayout.setVisibility(View.GONE);
                    //隐藏编号信息
                    LinearLayout idLinearLayout = (LinearLayout) view1.findViewById(R.id.axpayerid);
                    idLinearLayout.setVisibility(View.GONE);
                    LinearLayout sellerAdminLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_admin);
                    sellerAdminLinearLayout.setVisibility(View.GONE);

                    sellerAdminLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_name);
                    sellerAdminLinearLayout.setVisibility(View.GONE);

                    sellerAdminLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_bank);
                    sellerAdminLinearLayout.setVisibility(View.GONE);

                    sellerAdminLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_add);
                    sellerAdminLinearLayout.setVisibility(View.GONE);
                    sellerAdminLinearLayout = (LinearLayout) view1.findViewById(R.id.seller_tel);
                    sellerAdminLinearLayout.setVisibility(View.GONE);

                    sellerAdminLinearLayout = (LinearLayout) view1.findViewById(R.id.seller_axpayerid);
                    sellerAdminLinearLayout.setVisibility(View.GONE);

                    sellerAdminLinearLayout = (LinearLayout) view1.findViewById(R.id.seller_admin);
                    sellerAdminLinearLayout.setVisibility(View.GONE);
                }
                //发票代码
                TextView tv1_3 = (TextView) view1.findViewById(R.id.tv_invoice_code_ed);
                //发票号码
                TextView tv1_4 = (TextView) view1.findViewById(R.id.tv_invoice_number_ed);
                //日期
                TextView tv1_5 = (TextView) view1.findViewById(R.id.tv_invoice_date_ed);
                //名称
                TextView tv1_6 = (TextView) view1.findViewById(R.id.tv_invoice_name_ed);
                //开户银行
                TextView tv1_7 = (TextView) view1.findViewById(R.id.tv_invoice_bank_ed);
                //地址
                TextView tv1_8 = (TextView) view1.findViewById(R.id.tv_invoice_add_ed);
                //电话号码
                TextView tv1_9 = (TextView) view1.findViewById(R.id.tv_invoice_tel_ed);
                //识别号码
                TextView tv1_10 = (TextView) view1.findViewById(R.id.tv_invoice_discern_ed);
                //识别ID
                TextView tv1_11 = (TextView) view1.findViewById(R.id.tv_invoice_id_ed);
                tv1_1.setText("发票信息" + (i + 1));

                //销售方名称
                TextView tv1_12 = (TextView) view1.findViewById(R.id.tv_name_ed);
                TextView tv1_13 = (TextView) view1.findViewById(R.id.tv_bank_ed);
                TextView tv1_14 = (TextView) view1.findViewById(R.id.tv_add_ed);
                TextView tv1_15 = (TextView) view1.findViewById(R.id.tv_tel_ed);
                TextView tv1_16 = (TextView) view1.findViewById(R.id.tv_discern_ed);
                TextView tv1_17 = (TextView) view1.findViewById(R.id.tv_id_ed);
                TextView textView = (TextView) view1.findViewById(R.id.tv_labourname_ed);
                textView.setText(details.getLabourname());
                textView = (TextView) view1.findViewById(R.id.tv_item_ed);
                textView.setText(details.getItem());
                textView = (TextView) view1.findViewById(R.id.tv_units_ed);
                textView.setText(details.getUnits());
                textView = (TextView) view1.findViewById(R.id.tv_numbers_ed);
                // Amount fields are filled only when positive, so zero or negative values leave
                // the layout's default text.
                if (details.getNumbers() > 0) {
                    textView.setText("" + df1.format(details.getNumbers()));
                }
                textView = (TextView) view1.findViewById(R.id.tv_prices_ed);
                if (details.getPrices() > 0) {
                    textView.setText("" + df1.format(details.getPrices()));
                }
                textView = (TextView) view1.findViewById(R.id.tv_moneys_ed);
                if (details.getMoneys() > 0) {
                    textView.setText("" + String.valueOf(df1.format(details.getMoneys())));
                }
                textView = (TextView) view1.findViewById(R.id.tv_taxrate_ed);
                // Tax rate is stored as a fraction: 0.13 formats as "13.00%".
                if (details.getTaxrate() > 0) {
                    DecimalFormat dfb = new DecimalFormat("0.00%");
                    textView.setText(dfb.format(details.getTaxrate()));
                }
                textView = (TextView) view1.findViewById(R.id.tv_taxs_ed);
                if (details.getTaxs() > 0) {
                    textView.setText("" + df1.format(details.getTaxs()));
                }

                // Local lookup only; after the loop, the step rows are added to the activity field
                // ll2, not this view.
                LinearLayout ll2 = (LinearLayout) view1.findViewById(R.id.ll_file_put);

                TextView tv1_6_1 = (TextView) view1.findViewById(R.id.tv_appflymoney_ed);
                TextView tv1_7_2 = (TextView) view1.findViewById(R.id.tv_pay_ed);
                String url2 = details.getAttmentpath();
                LogDog.i("发票地址:" + Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?" + details.getAttmentpath());
                final ImageView iv = (ImageView) view1.findViewById(R.id.iv_receipt);
                // The image is fetched from the showImg endpoint with the attachment path; tapping
                // it opens ImageActivity with the same URL.
                final String path = Constants.URL_SERVER3 + "CommController/showImg?imgpath=" + details.getAttmentpath();
                Picasso.with(this).load(path).placeholder(R.drawable.loading_reimber).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CcReimburseProcessActiVity.this, ImageActivity.class);
                        intent.putExtra("path", path);
                        startActivity(intent);
                    }
                });
                tv1_6_1.setText(String.valueOf(mExcelOutpo.getAppflymoney()));
                tv1_7_2.setText(String.valueOf(details.getMoneys()));

                tv1_3.setText(details.getInvocode());

                tv1_4.setText(details.getInvonum());
                try {
                    SimpleDateFormat U = new SimpleDateFormat("yyyy-MM-dd");
                    Date u = U.parse(details.getBilldate());
                    String x = U.format(u);
                    tv1_5.setText("" + x);
                } catch (Exception e) {
                    tv1_5.setText("");
                }
                tv1_6.setText(details.getBuyname());
                tv1_7.setText(details.getBuybank());
                tv1_8.setText(details.getBuyaddress());
                tv1_9.setText(details.getBuyphone());
                tv1_10.setText(details.getBuyimsi());
                tv1_11.setText(details.getBuyaccout());
                tv1_12.setText(details.getSelname());
                tv1_13.setText(details.getSelbank());
                tv1_14.setText(details.getSeladdress());
                tv1_15.setText(details.getSelphone());
                tv1_16.setText(details.getSelimsi());
                tv1_17.setText(details.getSelaccout());
                // The header link collapses or expands this invoice's detail block, switching its
                // text between "展开" and "收起".
                final TextView invoiceUpTextView = tv1;
                tv1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (invoiceTitleLinearLayout.getVisibility() == View.VISIBLE) {
                            invoiceTitleLinearLayout.setVisibility(View.GONE);
                            invoiceUpTextView.setText("展开");
                        } else {
                            invoiceTitleLinearLayout.setVisibility(View.VISIBLE);
                            invoiceUpTextView.setText("收起");
                        }
                    }
                });
                // Invoices stack inside reimburseLinearLayout in list order.
                reimburseLinearLayout.addView(view1);
            }
        } else {
            // With no invoices, one dispatch-order block is shown instead, using task quantity and
            // receipt image from mSendOrderInfo.
            View view1 = LayoutInflater.from(this).inflate(R.layout.item_reimburse_invoice, null);
            //请输入
            jobLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_job);
            jobLinearLayout.setVisibility(View.VISIBLE);
            final LinearLayout jobTitleLinearLayout = (LinearLayout) view1.findViewById(R.id.ll_job_title);

            final TextView jobUpTextView = (TextView) view1.findViewById(R.id.tv_job_up);
            TextView amoutTextView = (TextView) view1.findViewById(R.id.tv_amounted_ed);
            LinearLayout jobll3 = (LinearLayout) view1.findViewById(R.id.tv_bills_ed);
            amoutTextView.setText("" + df1.format(mSendOrderInfo.getTasknum()));
            ImageView billsImageView = (ImageView) view1.findViewById(R.id.iv_bills);
            final String path = Constants.URL_SERVER3 + "CommController/showImg?imgpath=" + mSendOrderInfo.getAttmentpath();
            Picasso.with(this).load(path).placeholder(R.drawable.loading_reimber).into(billsImageView);
            billsImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CcReimburseProcessActiVity.this, ImageActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                }
            });
            String url3 = mSendOrderInfo.getAttmentpath();
            LogDog.i("派工单地址:" + Constants.URL_SERVER3 + "CommController/showImg?imgpath=" + mSendOrderInfo.getAttmentpath());
            final TextView tv = new TextView(this);
            jobUpTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (jobTitleLinearLayout.getVisibility() == View.VISIBLE) {
                        jobTitleLinearLayout.setVisibility(View.GONE);
                        jobUpTextView.setText("展开");
                    } else {
                        jobTitleLinearLayout.setVisibility(View.VISIBLE);
                        jobUpTextView.setText("收起");
                    }
                }
            });
            reimburseLinearLayout.addView(view1);
        }


        ArrayList<LoanStepBean> stepList = mExcelOutpo.getStepList();
        int size2 = stepList.size();
        // One approval-history view per step, titled with its 1-based position and appended to the
        // activity field ll2.
        for (int i = 0; i < size2; i++) {
            final LoanStepBean bean = stepList.get(i);
            View view1 = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            final TextView tv1 = (TextView) view1.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) view1.findViewById(R.id.ll1);
            TextView titletv = (TextView) view1.findViewById(R.id.tv_history_title);
            TextView tv1_1 = (TextView) view1.findViewById(R.id.tv1_1);
            TextView tv1_2 = (TextView) view1.findViewById(R.id.tv1_2);
            TextView tv1_3 = (TextView) view1.findViewById(R.id.tv1_3);
            TextView tv1_4 = (TextView) view1.findViewById(R.id.tv1_4);
            TextView tv1_5 = (TextView) view1.findViewById(R.id.tv1_5);
            titletv.setText("审批历史" + (i + 1));
            tv1_1.setText("" + bean.getAdstate());
            // Same date handling as above: only the leading yyyy-MM-dd part is shown, blank when
            // it cannot be parsed.
            try {
                SimpleDateFormat U = new SimpleDateFormat("yyyy-MM-dd");
                Date u = U.parse(bean.getAddate());
                String x = U.format(u);
                tv1_2.setText("" + x);
            } catch (Exception e) {
                tv1_2.setText("");
            }
            tv1_3.setText("" + bean.getAdorganme());
            tv1_4.setText("" + bean.getAdaccount());
            tv1_5.setText("" + bean.getAdcontent());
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
            ll2.addView(view1);
        }

        // Reads the pay bean through mExcelOutpo and then directly through mPayBean; both hold the
        // same object set in getApprove.
        LogDog.i("payBean=" + mExcelOutpo.getPayBean().getAaccountname());
        tv5_1.setText("" + mPayBean.getPaytype());
        LogDog.i("结算方式 =" + mPayBean.getPaytype());
        tv5_2.setText("" + mPayBean.getAaccountname());
        tv5_3.setText("" + mPayBean.getBank());
        tv5_4.setText("" + mPayBean.getReceiptcard());

        tv4_1.setText("" + mExcelOutpo.getContent());
        final List<String> fileNames = mExcelOutpo.getFileNames();
        final List<String> filePaths = mExcelOutpo.getFilePaths();
        int size1 = fileNames.size();
        // Each attachment name becomes a blue clickable TextView; its position i links it to the
        // path at the same index in filePaths.
        for (int i = 0; i < size1; i++) {
            TextView fileTV = new TextView(this);
            fileTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            fileTV.setText("" + fileNames.get(i));
            fileTV.setTextColor(Color.rgb(0, 169, 228));
            final int index = i;
            fileTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Names and paths come from two separate strings, so a name without a matching
                    // path reports a download error instead of reading past the list.
                    if (filePaths == null || index >= filePaths.size()) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(CcReimburseProcessActiVity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    params.addBodyParameter(new BasicNameValuePair("filePath", filePaths.get(index)));
                    String url = Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?";
                    // The saved file is named after the displayed attachment name inside fileDir.
                    String urlpdf = fileDir + File.separator + ((TextView) v).getText();
                    // Canonical resolution rejects names that would land outside fileDir, for
                    // example "../b.pdf", before any request is sent.
                    if (!isInsideFileDir(new File(urlpdf))) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    // xUtils downloads by POST with the server path as the filePath body
                    // parameter; on success the saved file is handed to CallOtherOpeanFile, and an
                    // open failure is only logged.
                    httpUtils.download(HttpRequest.HttpMethod.POST, url, urlpdf, params, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            cancelProgressDialog();
                            CallOtherOpeanFile m = new CallOtherOpeanFile();
                            try {
                                m.openFile(getApplicationContext(), responseInfo.result);
                            } catch (Exception e) {
                                LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                            }
                        }

                        @Override
                        public void onFailure(
                                HttpException arg0,
                                String arg1) {
                            cancelProgressDialog();
                            AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        }

                    });

                }
            });
            llFIle.addView(fileTV);
        }
        final TextView tv6 = (TextView) this.findViewById(R.id.tv6);
        final LinearLayout ll6_2 = (LinearLayout) this.findViewById(R.id.ll6_2);
        // Toggles the ll6_2 section, switching the header between "展开" and "收起".
        tv6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ll6_2.getVisibility() == View.VISIBLE) {

                    ll6_2.setVisibility(View.GONE);
                    tv6.setText("展开");
                } else {

                    ll6_2.setVisibility(View.VISIBLE);
                    tv6.setText("收起");
                }
            }
        });


        // Only a pending copy shows the feedback area and submit button; answered and expired
        // copies are read-only.
        if (mType == NON_FEEDBACK) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
            LogDog.i("显示请输入抄送信息");
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
            LogDog.i("不不不不显示抄送信息");
        }

        List<CcBean> ccList = mExcelOutpo.getCcList();
        // Each copy record becomes one row with its staff name and suggestion; the row's ll1_1
        // part is always hidden.
        for (final CcBean bean : ccList) {
            View ccView = LayoutInflater.from(this).inflate(R.layout.item_cc_history, null);
            final TextView tv1_ = (TextView) ccView.findViewById(R.id.tv1);
            final LinearLayout ll1_ = (LinearLayout) ccView.findViewById(R.id.ll1);
            LinearLayout ll1_1 = (LinearLayout) ccView.findViewById(R.id.ll1_1);
            final TextView tv1_1_ = (TextView) ccView.findViewById(R.id.tv1_1);
            final TextView tv1_2_ = (TextView) ccView.findViewById(R.id.tv1_2);
            ll1_1.setVisibility(View.GONE);
            tv1_1_.setText("" + bean.getStaffname());
            tv1_2_.setText("" + bean.getSuggestion());
            // An empty suggestion ends the whole method here, so that row and any later rows are
            // not added to ll3.
            if (bean.getSuggestion().equals("")) {
                LogDog.i("表示没有数据");
                return;
            } else {
                LogDog.i("不要加载布局抄送意见的信息");
                tv1_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ll1_.getVisibility() == View.VISIBLE) {
                            ll1_.setVisibility(View.GONE);
                            tv1_.setText("展开");
                        } else {
                            ll1_.setVisibility(View.VISIBLE);
                            tv1_.setText("收起");
                        }
                    }
                });
                // Rows go into ll3, which getOriginalData makes visible only for HAS_FEEDBACK.
                ll3.addView(ccView);
            }
        }


    }

    /**
     * Resolves both paths canonically, so ".." parts and symbolic links are followed before
     * comparing. With fileDir "/sd/LOAN", "/sd/LOAN/a.pdf" passes and "/sd/b.pdf" fails. Adding
     * the separator also rejects a sibling such as "/sd/LOAN2/x"; an IOException counts as
     * outside.
     */
    private boolean isInsideFileDir(File file) {
        try {
            String base = new File(fileDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 合成新的节点名称
     */
    private void setOrgNamne() {
        List<String> list = new ArrayList<String>();
        list.add(mExcelOutpo.getOneorgname());
        list.add(mExcelOutpo.getTwoorgname());
        list.add(mExcelOutpo.getThreeorgname());
        list.add(mExcelOutpo.getFourorgname());
        list.add(mExcelOutpo.getFiveorgname());
        String s1 = deleteStrBuffer(list);
        tv1_4.setText(s1);
    }

    /**
     * 删除字符串集List 结合中的内容，然后用 -> 连接
     */
    private String deleteStrBuffer(List<String> list) {
        StringBuffer stringBuffer = new StringBuffer();
        int szie = 0;
        if (list.size() == 0) return " ";
        for (szie = 0; szie < list.size(); szie++) {
            if (TextUtils.isEmpty(list.get(szie))) {
                // Index length-2 is the "-" and, after that removal, length-1 is the ">" of the
                // last arrow; this needs a non-empty buffer, which the caller secures by checking
                // the first level.
                stringBuffer.deleteCharAt(stringBuffer.length() - 2);
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                return stringBuffer.toString();
            }
            stringBuffer.append(list.get(szie));
            stringBuffer.append("->");
        }
        return stringBuffer.toString();
    }


    public void backClick(View v) {
        this.finish();
    }

    /**
     * Toggle keyed on the header text: "展开" expands ll1 and relabels to "收起"; any other text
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
     * Same text-driven toggle for the content section ll4.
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
     * Same text-driven toggle for the payment section ll5.
     */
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
     * Feedback is sent only after the user confirms; cancelling does nothing.
     */
    public void processClick(View v) {
        AbDialogUtil.showAlertDialog(CcReimburseProcessActiVity.this, "确认操作", "确认提交反馈数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {

            @Override
            public void onPositiveClick() {// 确定
                uploadInfo();
            }

            @Override
            public void onNegativeClick() {// 否认

            }

        });
    }

    /**
     * Posts the user's feedback for this copy. Reimbursement copies send only account, order code,
     * node id and suggestion; loan copies add flowname and flowkey; fuel-card copies add only
     * flowkey.
     */
    private void uploadInfo() {
        showProgressDialog(this, "正在加载", false);
        UserBean user = Utils.readOAuth(CcReimburseProcessActiVity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", user.account);
        params.put("ordercode", mBean.getOrdercode());
        params.put("nodeid", String.valueOf(mBean.getNodeid()));
        params.put("suggestion", et.getText().toString());
        if (!mBean.getCopytype().equals("报销")) {//借款，油卡，抄送
            //flowname, flowkey
            if (mBean.getCopytype().equals("借款")) {
                params.put("flowname", "借款申请流程");
                params.put("flowkey", "jksqlcj");
            } else if (mBean.getCopytype().equals("油卡")) {
                params.put("flowkey", "ykczsqa");
            }
        }
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealCopy?", params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                cancelProgressDialog();
                LogDog.i(arg2);
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    // Code 100000 is the success value: toast and close the screen. Any other code
                    // keeps the screen open so the user can retry.
                    if (code == 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }
        });
    }
}
