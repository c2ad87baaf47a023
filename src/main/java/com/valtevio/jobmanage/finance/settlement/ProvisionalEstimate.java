/*
 * Shows the detail of one settlement document and, when the screen is opened as pending, lets the
 * user approve or reject it. onCreate binds the views, reads the isProcess flag and the
 * serializable info bean from the intent, requests the details from the server and links the two
 * result checkboxes. The server reply is split into lists, and each list is rendered by inflating
 * one row layout per item into a container, with its own expand or collapse toggle per row.
 * Attachment names become links that download the file into a folder on external storage and then
 * open it. Approval runs processClick, then a confirmation dialog, then uploadInfo, which posts
 * the decision and finishes with RESUCODE as the result.
 */
package com.valtevio.jobmanage.finance.settlement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.finance.ImageActivity;
import com.valtevio.jobmanage.finance.OutActivity;
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SettlementApplication;
import com.valtevio.jobmanage.finance.Upflowinfo;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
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

public class ProvisionalEstimate extends BaseActivity {
    /**
     * Used in two roles. onActivityResult treats it as the request code of a screen that returns
     * comma-separated name and account lists. uploadInfo passes it to setResult as the result code
     * after a submission, whatever the server's code was.
     */
    public static final int RESUCODE = 2;

    /**
     * These view fields stay package-private so ProvisionalEstimate$$ViewBinder can assign them.
     * They are null until ButterKnife.bind runs in onCreate, and unbind sets them back to null.
     */
    TextView fkxx;
    LinearLayout fkxxcontainer;
    LinearLayout ll1;
    LinearLayout llReimburse;
    LinearLayout ll2;
    LinearLayout ll3;
    LinearLayout ll4;
    LinearLayout ll41;
    LinearLayout ll42;
    LinearLayout ll6;
    LinearLayout ll611;
    LinearLayout ll61;
    LinearLayout ll62;
    LinearLayout ll11;
    LinearLayout ll12;
    LinearLayout ll13;
    LinearLayout jscontainer;
    LinearLayout llhkje;
    TextView fapiaoname;
    TextView openorclosefapiao;
    TextView openorclosejs;
    TextView openorcloseys;
    LinearLayout fpcontainer;
    LinearLayout zangucontainer;
    TextView tv1;
    TextView jiedian;
    TextView tvHistoryTitle;
    TextView tv4;
    TextView tv41;
    TextView wk1;
    TextView wk;
    TextView sqze;
    TextView djbh;
    TextView spzt;
    TextView spjd;
    TextView jsbz;
    TextView zy;
    LinearLayout llzy;
    TextView hkje;
    TextView jsfs;
    TextView jsfs2;
    TextView skr;
    TextView skr2;
    TextView skrzh;
    TextView skrzh2;
    TextView skryh;
    TextView skryh2;
    TextView tvDigest;
    TextView tvDigest2;
    //发票展开
    TextView tvInvoiceTitle;
    TextView tvInvoiceUp;
    //发票系列控件
    LinearLayout llInvoice;
    TextView tvInvoiceCode;
    TextView tvInvoiceCodeEd;
    LinearLayout llInvoiceCode;
    TextView tvInvoiceNumber;
    LinearLayout tvInvoiceNumberEd;
    LinearLayout llInvoiceNumber;

    LinearLayout llInvoiceTitle;

    LinearLayout yscontainer;

    RelativeLayout relative;
    //下面是节点审批独有的内容
    TextView tvProcessTitle;
    TextView tv6;
    CheckBox ck1;
    CheckBox ck2;
    TextView tv61;

    Spinner spSub;
    LinearLayout llSub;
    EditText et;
    TextView tvCc;
    LinearLayout llCc;
    RelativeLayout rlCc;

    LinearLayout llBcym;
    LinearLayout llInfo;

    Button btnBack;
    TextView tvTitle;
    LinearLayout llProcess;
    Button btnProcess;

    /**
     * Set from the intent in getOriginalData and read afterwards. It chooses the title text,
     * whether the approval block is shown, the type parameter sent to the server ("1" for pending,
     * "2" for already approved) and whether setnode runs on the reply.
     */
    private boolean isProcess = false;

    /**
     * Comes from the "info" extra and is read by both getDetailsInfo and uploadInfo. If that extra
     * is missing, the first mBean.getId() call throws a NullPointerException.
     */
    private SettlementApplication mBean;
    private ReimbursePayBean mPayBean;
    /**
     * Parallel lists kept aligned by index: the entry at position i in mCCNameList belongs to the
     * account at position i in mCCAccountList. onActivityResult adds to both lists together, or to
     * neither.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    private List<WriteOff> writeOffList = new ArrayList<>();
    /**
     * One dialog is shared by every loading step. showProgressDialog reuses it while it exists.
     * cancelProgressDialog dismisses it and drops the reference, so the next show builds a fresh
     * dialog with the context given at that time.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Computed once when the activity is constructed. resolveDownloadFile accepts a download
     * target only when it resolves to a path strictly inside this folder.
     */
    private String fileDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";
    private Upflowinfo mUpflowinfo;
    private int subjid;
    private int orgid;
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
                    CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                    try {
                        callOtherOpeanFile.openFile(getApplicationContext(), new File((String) msg.obj));
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
    /**
     * Formats with exactly two decimals and no grouping separator. For example, 1234.5 becomes
     * "1234.50" and 2 becomes "2.00".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * The order here matters. The content view must be set before bind can find the views.
     * getOriginalData must fill mBean and isProcess before getDetailsInfo reads them. initClick
     * needs ck1 and ck2, which bind has already assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.settlementdetail);
        ButterKnife.bind(this);
        getOriginalData();
        getDetailsInfo(mBean);//获取详情
        initClick();
    }

    /**
     * 获取传参
     */
    private void getOriginalData() {
        // A missing isProcess extra counts as false, which gives the read-only mode. Pending mode
        // makes btnProcess visible, while read-only mode hides the whole llProcess block. If the
        // intent carries no extras at all, getExtras returns null and the getSerializable call
        // throws.
        Intent intent = getIntent();
        isProcess = intent.getBooleanExtra("isProcess", false);
        if (isProcess) {
            tvTitle.setText("待审批");
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("已审批");
            llProcess.setVisibility(View.GONE);
        }

        Bundle bundle = intent.getExtras();
        mBean = (SettlementApplication) bundle.getSerializable("info");
    }

    /**
     * When a dialog already exists, the context argument is ignored and only the cancelable flags
     * and the message are updated. Passing false blocks both the back key and taps outside the
     * dialog until cancelProgressDialog runs.
     */
    private void showProgressDialog(Context context, String message, boolean isCancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Safe to call when no dialog is open. Nulling the field makes the next showProgressDialog
     * create a new dialog instead of reusing a dismissed one.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取详情
     */
    private void getDetailsInfo(SettlementApplication bean) {
        // Reads the mBean field, so getOriginalData must already have set it. The dialog opened
        // here is closed by whichever callback runs, success or failure. The request sends the
        // document id as a string, the signed-in user's account, the bean's snodeId as nodeid, and
        // a type that depends on isProcess.
        showProgressDialog(ProvisionalEstimate.this, "正在加载", false);
        UserBean user = Utils.readOAuth(ProvisionalEstimate.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(ProvisionalEstimate.this);
        AbRequestParams params = new AbRequestParams();
        params.put("id", String.valueOf(mBean.getId()));
        params.put("account", user.account);
        params.put("nodeid", mBean.getSnodeId());
        LogDog.i("外协审批页面传递过来的数据=" + mBean);
        LogDog.i("id=" + mBean.getId());

        if (isProcess) {
            params.put("type", "1");
            LogDog.i("表示未审批");
        } else {
            params.put("type", "2");
            LogDog.i("表示已审批,展示详情数据");
        }
        // Logs every request parameter as name=value, in the order they were added.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName()
                    + "=" + params.getParamsList().get(i).getValue());
        }
        // The reply is expected to be a JSON object whose rtn member holds outLayBalance, iiList,
        // steplist, invoiceDetails, resultList and supply. In pending mode rtn must also hold
        // nodeidStr, nodeStr and nodeId. All rendering happens inside this callback, on the main
        // thread.
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getOutLayBalanceInfo", params,
                new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {

                        LogDog.i("content=" + content);
                        // The dialog is dismissed before parsing begins, so a parse error below
                        // still leaves no spinner on screen.
                        cancelProgressDialog();
                        try {

                            JSONObject jon = new JSONObject(content);
                            // The getJSONObject and getJSONArray calls throw when a key is
                            // missing, and the throw skips everything after it. For example, a
                            // reply without resultList still shows the cost rows, history,
                            // invoices and header, because those render before the failing lookup.
                            JSONObject rtn = jon.getJSONObject("rtn");
                            JSONObject outLayBalanceObject = rtn.getJSONObject("outLayBalance");

                            JSONArray iiArray = rtn.getJSONArray("iiList");
                            JSONArray stepArray = rtn.getJSONArray("steplist");
                            JSONArray invoiceArray =
                                    rtn.getJSONArray("invoiceDetails");//发票信息

                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass captures the full List<IIListBean>
                            // type, so Gson builds list elements of that class rather than generic
                            // maps. The same pattern is used for the step and invoice lists.
                            List<IIListBean> iiList = gson.fromJson(iiArray.toString(),
                                    new TypeToken<List<IIListBean>>() {
                                    }.getType());

                            showiiList(iiList);

                            //审批步骤
                            List<StepListBean> stepLists =
                                    gson.fromJson(stepArray.toString(),
                                            new TypeToken<List<StepListBean>>() {
                                            }.getType());
                            //审批步骤展示
                            showStepList(stepLists);


                            //发票信息
                            List<InvoiceBean> invoiceBeanList
                                    = gson.fromJson(invoiceArray.toString(),
                                    new TypeToken<List<InvoiceBean>>() {
                                    }.getType());

                            //显示发票信息
                            showInvoiceDetails(invoiceBeanList);

                            //单据基础信息
                            OutLayBalance outLayBalance
                                    = gson.fromJson(outLayBalanceObject.toString(), OutLayBalance.class);

                            //顶部信息
                            showOutLayBalance(outLayBalance);

                            // Runs only in pending mode. Integer.valueOf throws for a nodeId that
                            // is not a number, and the outer catch turns that into the data error
                            // toast. Rendering done before that point stays on screen.
                            if (isProcess) {
                                //审批节点
                                String nodeidStr = rtn.getString("nodeidStr");
                                String nodeStr = rtn.getString("nodeStr");
                                String nodeId = rtn.getString("nodeId");
                                setnode(spjd, nodeStr, nodeidStr, Integer.valueOf(nodeId));
                            }

                            //获取预算信息
                            JSONArray json = rtn.getJSONArray("resultList");

                            // Appends one budget row per inner entry to yscontainer. This runs
                            // after the header is shown, so a failure here does not undo the views
                            // already added.
                            setyscontainer(json);

                            // The toggle decides by the label's current text, not by visibility.
                            // The first tap therefore depends on the text the layout gives
                            // tvInvoiceUp.
                            tvInvoiceUp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    if (tvInvoiceUp.getText().toString().equals("展开")) {
                                        tvInvoiceUp.setText("收起");
                                        llInvoiceTitle.setVisibility(View.VISIBLE);
                                    } else {
                                        tvInvoiceUp.setText("展开");
                                        llInvoiceTitle.setVisibility(View.GONE);
                                    }
                                }
                            });

                            // Starts empty, so when supply has no usable snameStr the link loop
                            // below adds nothing, even if spathList has entries.
                            List<String> fileNames = new ArrayList<>();
                            JSONObject jsonObject = rtn.getJSONObject("supply");
                            if (jsonObject.has("snameStr")) {
                                String fileName = jsonObject.getString("snameStr");
                                // Skips both the literal text "null" (how a JSON null can come
                                // through getString) and empty text. Otherwise the names are split
                                // on commas, so "a.pdf,b.jpg" gives two link names.
                                if (!"null".equals(fileName)
                                        && !TextUtils.isEmpty(fileName)) {

                                    String[] fileNames2 = fileName.split(",");
                                    LogDog.i("fileNames2=" + fileNames2.toString());
                                    fileNames = Arrays.asList(fileNames2);
                                }
                            }

                            // Names and server paths are paired by position: link i downloads
                            // spathListtt.get(i). spathList needs at least as many entries as
                            // there are names. If it has fewer, the get call throws, and the outer
                            // catch shows the data error toast after the earlier links have been
                            // added.
                            if (jsonObject.has("spathList")) {
                                JSONArray spathList = jsonObject.getJSONArray("spathList");
                                int size = spathList.length();

                                final List<String> spathListtt = new ArrayList<String>();
                                for (int i = 0; i < size; i++) {
                                    spathListtt.add(spathList.getString(i));
                                }
                                int length = fileNames.size();
                                for (int i = 0; i < length; i++) {
                                    TextView textView = new TextView(ProvisionalEstimate.this);
                                    LinearLayout.LayoutParams params =
                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);

                                    textView.setLayoutParams(params);
                                    textView.setText("" + fileNames.get(i));
                                    // A final copy of the loop index, so each click listener keeps
                                    // the path index of its own link.
                                    final int finalI = i;
                                    LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/OilappflyinfoController/downFile?"
                                            + spathListtt.get(i));
                                    textView.setTextColor(Color.rgb(0, 169, 228));
                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The local file name is the link's visible text,
                                            // which is the name taken from snameStr. A name that
                                            // resolves outside fileDir, such as one starting with
                                            // ../, makes resolveDownloadFile return null, and only
                                            // the error toast is shown.
                                            File target = resolveDownloadFile(
                                                    String.valueOf(((TextView) view).getText()));
                                            if (target == null) {
                                                AbToastUtil.showToast(getApplicationContext(),
                                                        "下载异常");
                                                return;
                                            }
                                            showProgressDialog(ProvisionalEstimate.this,
                                                    "正在下载", false);
                                            HttpUtils httpUtils = new HttpUtils();
                                            RequestParams params1 = new RequestParams();
                                            // The server-side path goes in the filePath form field
                                            // of a POST. xUtils writes the response body to the
                                            // resolved target path and passes the resulting File
                                            // to onSuccess.
                                            params1.addBodyParameter(
                                                    new BasicNameValuePair("filePath", spathListtt.get(finalI)));
                                            httpUtils.download(HttpRequest.HttpMethod.POST,
                                                    Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?",
                                                    target.getAbsolutePath(),
                                                    params1,
                                                    new RequestCallBack<File>() {

                                                        // Closes the shared dialog, then hands the
                                                        // downloaded file to CallOtherOpeanFile. A failure
                                                        // while opening it is only logged, so the user sees
                                                        // no message.
                                                        @Override public void onSuccess(ResponseInfo<File> info) {
                                                            cancelProgressDialog();
                                                            CallOtherOpeanFile callOtherOpeanFile =
                                                                    new CallOtherOpeanFile();
                                                            try {
                                                                callOtherOpeanFile.openFile(getApplicationContext(),
                                                                        info.result);
                                                            } catch (Exception e) {
                                                                LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(HttpException e, String s) {
                                                            // Closes the dialog, logs the message and the
                                                            // exception, and shows the same download error toast
                                                            // used for a rejected file name.
                                                            cancelProgressDialog();
                                                            LogDog.e(s);
                                                            LogDog.e(e);
                                                            AbToastUtil.showToast(getApplicationContext(),
                                                                    "下载异常");
                                                        }
                                                    });
                                        }
                                    });

                                    // Links are appended in name order to tvInvoiceNumberEd, the
                                    // LinearLayout field, and they are not cleared first.
                                    tvInvoiceNumberEd.addView(textView);
                                }
                            }

                            // instruction is optional. When it is present, its specialMatter must
                            // be present too, or getString throws into the outer catch.
                            if (jsonObject.has("instruction")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("instruction");
                                String specialMatter = jsonObject1.getString("specialMatter");
                                tvInvoiceCodeEd.setText(specialMatter);
                            }

                        } catch (Exception e) {
                            // Catches every exception thrown while rendering, including JSON,
                            // number-parsing and null errors from the show methods. Views added
                            // before the failure remain, and the user sees a generic data error
                            // toast.
                            e.printStackTrace();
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
                        // Runs on a network or HTTP failure. It logs the status and body, closes
                        // the dialog and shows a connection error. Nothing is rendered and nothing
                        // is retried.
                        LogDog.i("statusCode=" + statusCode);
                        LogDog.i("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");

                    }

                    // 完成后调用，失败，成功，都调用
                    @Override
                    public void onFinish() {
                    }
                });

    }

    /**
     * Both paths are made canonical, which resolves ".." segments and symbolic links before the
     * comparison. The target must start with the base path plus a separator, so base/a.pdf is
     * accepted and ../a.pdf is rejected. If an IOException occurs while resolving, it is logged
     * and the method returns null.
     */
    private File resolveDownloadFile(String name) {
        try {
            File base = new File(fileDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            if (!target.getPath().startsWith(base.getPath() + File.separator)) {
                return null;
            }
            return target;
        } catch (IOException e) {
            LogDog.e(e);
            return null;
        }
    }

    /**
     * Walks a two-level structure: each outer element has a list, and each list entry becomes one
     * inflated yscontainer row. The JSONException from a missing key goes to the caller, which
     * catches it in onSuccess.
     */
    private void setyscontainer(JSONArray json) throws JSONException {
        int position = 0;
        for (int a = 0; a < json.length(); a++) {
            JSONObject json1 = json.getJSONObject(a);
            JSONArray list = json1.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                final View yscontainer1 =
                        LayoutInflater.from(this).inflate(R.layout.yscontainer, null, false);
                final TextView openorcloseys =
                        (TextView) yscontainer1.findViewById(R.id.openorcloseys);
                final TextView yusuan = (TextView) yscontainer1.findViewById(R.id.yusuan);
                // position runs across all outer groups instead of restarting for each one. Groups
                // with 2 and 3 entries give row titles numbered 1 to 5.
                position++;
                yusuan.setText("预算扣除信息" + position);
                final View container = yscontainer1.findViewById(R.id.container);
                // Each row's listener closes over that row's own label and container, so rows
                // expand and collapse independently. This listener toggles by visibility, not by
                // text.
                openorcloseys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (container.getVisibility() == View.VISIBLE) {
                            container.setVisibility(View.GONE);
                            openorcloseys.setText("展开");
                        } else {
                            container.setVisibility(View.VISIBLE);
                            openorcloseys.setText("收起");
                        }
                    }
                });
                TextView zzmc = (TextView) yscontainer1.findViewById(R.id.zzmc);
                TextView xmmc = (TextView) yscontainer1.findViewById(R.id.xmmc);
                JSONObject json2 = list.getJSONObject(i);
                // isNull is true both for a missing key and for a JSON null, so projectname may be
                // absent and the layout's text stays. The other keys must exist, or getString
                // throws.
                if (!json2.isNull("projectname")) {
                    xmmc.setText(json2.getString("projectname"));
                }
                zzmc.setText(json2.getString("orgname"));
                TextView kmmc = (TextView) yscontainer1.findViewById(R.id.kmmc);
                kmmc.setText(json2.getString("subjname"));
                TextView fyssny = (TextView) yscontainer1.findViewById(R.id.fyssny);
                fyssny.setText(json2.getString("fyyears"));
                TextView kccb = (TextView) yscontainer1.findViewById(R.id.kccb);
                kccb.setText(json2.getString("zjdeduct"));
                TextView dqny = (TextView) yscontainer1.findViewById(R.id.dqny);
                dqny.setText(json2.getString("zjyears"));
                TextView kczj = (TextView) yscontainer1.findViewById(R.id.kczj);
                kczj.setText(json2.getString("cbSupply"));
                yscontainer.addView(yscontainer1);
            }
        }
    }

    /**
     * Fills the header fields from the parsed bean and sets the fkxx toggle. Before the details
     * arrive, fkxx has no listener, so tapping it does nothing. A null bean throws into the
     * caller's catch.
     */
    private void showOutLayBalance(OutLayBalance outLayBalance) {

        djbh.setText(outLayBalance.getBalcode());
        spzt.setText(outLayBalance.getBussstate());
        hkje.setText(outLayBalance.getHkmoney());
        zy.setText(outLayBalance.getContent());
        //结算步骤 1表示先提供发票，否则先付款
        if (outLayBalance.getSettlementStep() == 1) {
            jsbz.setText("先提供发票");
        } else {
            jsbz.setText("先付款");
        }
        jsfs2.setText(outLayBalance.getPaymthod());
        skr2.setText(outLayBalance.getAccountname());
        skrzh2.setText(outLayBalance.getReceiptcard());
        skryh2.setText(outLayBalance.getBank());
        fkxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (fkxxcontainer.getVisibility() == View.VISIBLE) {
                    fkxxcontainer.setVisibility(View.GONE);
                    fkxx.setText("展开");
                } else {
                    fkxxcontainer.setVisibility(View.VISIBLE);
                    fkxx.setText("收起");
                }
            }
        });
    }

    /**
     * Reassigned for every invoice row, so after showInvoiceDetails it refers to the last row's
     * ll_invoice.
     */
    private LinearLayout invoiceLinearLayout;//发票信息模块
    private LinearLayout jobLinearLayout;


    /**
     * 展示发票信息的详情
     *
     * @param invoiceBeanList 发票列表
     */
    private void showInvoiceDetails(List<InvoiceBean> invoiceBeanList) {

        // Inflates one row per invoice in list order and appends it to fpcontainer. Each row is
        // titled with a number starting at 1. An empty list adds nothing. Any exception, such as a
        // null invotype, escapes to the catch in onSuccess.
        int size = invoiceBeanList.size();
        if (size > 0) {
            LogDog.i("表示发票信息有数据");
            for (int i = 0; i < size; i++) {
                InvoiceBean item = invoiceBeanList.get(i);
                View reimburseInvoiceView =
                        LayoutInflater.from(this).inflate(R.layout.item_reimburse_invoice, null);
                final LinearLayout ll_invoice_title =
                        (LinearLayout) reimburseInvoiceView.findViewById(R.id.ll_invoice_title);
                invoiceLinearLayout =
                        (LinearLayout) reimburseInvoiceView.findViewById(R.id.ll_invoice);

                invoiceLinearLayout.setVisibility(View.VISIBLE);
                ll_invoice_title.setVisibility(View.VISIBLE);

                TextView tv_invoice_up = (TextView) reimburseInvoiceView.findViewById(R.id.tv_invoice_up);
                final TextView tv_invoice_title =
                        (TextView) reimburseInvoiceView.findViewById(R.id.tv_invoice_title);

                TextView tv_invoice_type_ed =
                        (TextView) reimburseInvoiceView.findViewById(R.id.tv_invoice_type_ed);

                // invotype is compared as text. "1" and "2" set a type name. "3" sets another name
                // and hides the buyer and seller detail rows. Any other value leaves the layout's
                // type text and keeps every row visible.
                if (item.getInvotype().equals("1")) {
                    tv_invoice_type_ed.setText("增值税普通发票");
                } else if (item.getInvotype().equals("2")) {
                    tv_invoice_type_ed.setText("增值税专用发票");
                } else if (item.getInvotype().equals("3")) {
                    tv_invoice_type_ed.setText("其它发票");
                    reimburseInvoiceView.findViewById(R.id.ll_invoice_name).setVisibility(View.GONE);
                    reimburseInvoiceView.findViewById(R.id.ll_invoice_bank).setVisibility(View.GONE);
                    reimburseInvoiceView.findViewById(R.id.ll_invoice_add).setVisibility(View.GONE);
                    //电话，纳税人识别号、地址、开户行
                    reimburseInvoiceView.findViewById(R.id.ll_tel).setVisibility(View.GONE);
                    reimburseInvoiceView.findViewById(R.id.axpayerid).setVisibility(View.GONE);
                    reimburseInvoiceView.findViewById(R.id.ll_admin).setVisibility(View.GONE);

                    reimburseInvoiceView.findViewById(R.id.ll_name).setVisibility(View.GONE);
                    reimburseInvoiceView.findViewById(R.id.ll_bank).setVisibility(View.GONE);
                    reimburseInvoiceView.findViewById(R.id.ll_add).setVisibility(View.GONE);
                    reimburseInvoiceView.findViewById(R.id.seller_tel).setVisibility(View.GONE);
                    reimburseInvoiceView.findViewById(R.id.seller_axpayerid).setVisibility(View.GONE);
                    reimburseInvoiceView.findViewById(R.id.seller_admin).setVisibility(View.GONE);
                }

                TextView tv_invoice_code_ed =
                        (TextView) reimburseInvoiceView.findViewById(R.id.tv_invoice_code_ed);
                TextView tv_invoice_number_ed =
                        (TextView) reimburseInvoiceView.findViewById(R.id.tv_invoice_number_ed);
                TextView tv_invoice_date_ed =
                        (TextView) reimburseInvoiceView.findViewById(R.id.tv_invoice_date_ed);

                //购买方名称
                TextView tv_invoice_name_ed =
                        (TextView) reimburseInvoiceView.findViewById(R.id.tv_invoice_name_ed);
                //开户银行
                TextView tv_invoice_bank_ed =
                        (TextView) reimburseInvoiceView.findViewById(R.id.tv_invoice_bank_ed);

                //购买方地址
                TextView tv_invoice_add_ed =
                        (TextView) reimburseInvoiceView.findViewById(R.id.tv_invoice_add_ed);

                //购买方电话
                TextView tv_invoice_tel_ed =
                        (TextView) reimburseInvoiceView.findViewById(R.id.tv_invoice_tel_ed);

                TextView tv_invoice_discern_ed =
                        (TextView) reimburseInvoiceView.findViewById(R.id.tv_invoice_discern_ed);
                TextView tv_invoice_id_ed =
                        (TextView) reimburseInvoiceView.findViewById(R.id.tv_invoice_id_ed);

                //发票标题
                tv_invoice_title.setText("发票信息" + (i + 1));
                //名称销售方
                TextView tv_name_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_name_ed);
                //开户银行
                TextView tv_bank_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_bank_ed);
                //地址、电话
                TextView tv_add_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_add_ed);
                TextView tv_tel_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_tel_ed);
                TextView tv_discern_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_discern_ed);
                TextView tv_id_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_id_ed);

                TextView tv_labourname_ed =
                        (TextView) reimburseInvoiceView.findViewById(R.id.tv_labourname_ed);

                TextView tv_item_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_item_ed);
                TextView tv_units_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_units_ed);
                TextView tv_numbers_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_numbers_ed);
                //单价
                TextView tv_prices_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_prices_ed);
                TextView tv_moneys_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_moneys_ed);
                //税率
                TextView tv_taxrate_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_taxrate_ed);
                TextView tv_taxs_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_taxs_ed);
                //附件
                LinearLayout ll_file_put = (LinearLayout) reimburseInvoiceView.findViewById(R.id.ll_file_put);
                TextView tv_appflymoney_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_appflymoney_ed);
                //实付金额
                TextView tv_pay_ed = (TextView) reimburseInvoiceView.findViewById(R.id.tv_pay_ed);
                //小图
                final ImageView iv_receipt = (ImageView) reimburseInvoiceView.findViewById(R.id.iv_receipt);

                //每一条发票中的具体计算
                //商品名称
                tv_labourname_ed.setText(item.getLabourname());
                //项目
                tv_item_ed.setText(item.getItem());
                //单位
                tv_units_ed.setText(item.getUnits());
                //数量
                if (item.getNumbers() > 0) {
                    // numbers, prices and taxs are shown only when they are positive. For zero or
                    // a negative value the layout's text stays. df gives two decimals, so 2
                    // becomes "2.00".
                    tv_numbers_ed.setText(df.format(item.getNumbers()) + "");
                }

                //单价
                if (item.getPrices() > 0) {
                    tv_prices_ed.setText(df.format(item.getPrices()) + "");
                }

                //金额
                if (Double.valueOf(item.getMoneys()) > 0) {
                    // moneys is held as text. Double.valueOf throws for a value that is not
                    // numeric and ends the whole render in the outer catch. The BigDecimal
                    // conversion sends the exact text through df, so "1234.5" shows as "1234.50".
                    // The paid field further down shows the raw text without formatting.
                    tv_moneys_ed.setText(String.valueOf(
                            df.format(new BigDecimal(item.getMoneys()))));
                }

                //税率
                if (item.getTaxrate() > 0) {
                    // The percent pattern multiplies by 100 before formatting, so a taxrate of
                    // 0.13 shows as "13.00%".
                    DecimalFormat numberFormat =
                            new DecimalFormat("0.00%");
                    String format = numberFormat.format(item.getTaxrate());

                    LogDog.i("税率=" + format);

                    tv_taxrate_ed.setText(format);
                }

                //税额
                if (item.getTaxs() > 0) {
                    tv_taxs_ed.setText(df.format(item.getTaxs()) + "");
                }

                final String imgPath = item.getAttmentpath();

                LogDog.i("发票地址:" + Constants.URL_SERVER3 + "CommController/showImg?imgpath="
                        + item.getAttmentpath());

                // The image URL is built by joining the server base, the showImg query and the
                // attachment path. The same string is given to Picasso and, on tap, to
                // ImageActivity.
                final String path =
                        Constants.URL_SERVER3 + "CommController/showImg?imgpath="
                                + item.getAttmentpath();

                // Shows the loading_reimber drawable while the image loads. Picasso loads
                // asynchronously, so the row appears before its thumbnail.
                Picasso.with(this).load(path).placeholder(R.drawable.loading_reimber)
                        .into(iv_receipt);

                iv_receipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full image screen and passes the complete URL in the "path"
                        // extra.
                        Intent intent = new Intent(ProvisionalEstimate.this, ImageActivity.class);
                        intent.putExtra("path", path);
                        startActivity(intent);
                    }
                });

                //实付
                tv_pay_ed.setText(String.valueOf(item.getMoneys()));

                //发票代码
                tv_invoice_code_ed.setText(item.getInvocode());
                //发票号码
                tv_invoice_number_ed.setText(item.getInvonum());

                //开票日期
                try {
                    // parse reads a date from the start of the text and ignores anything after it,
                    // so a value with a time part is cut back to the date in the same pattern. A
                    // null or unparseable value leaves the field empty.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date1 = sdf.parse(item.getBilldate());
                    String newData = sdf.format(date1);

                    tv_invoice_date_ed.setText(newData + "");
                } catch (Exception ec) {
                    tv_invoice_date_ed.setText("");
                }

                //购买方
                tv_invoice_name_ed.setText(item.getBuyname());
                tv_invoice_bank_ed.setText(item.getBuybank());
                tv_invoice_add_ed.setText(item.getBuyaddress());
                tv_invoice_tel_ed.setText(item.getBuyphone());
                tv_invoice_discern_ed.setText(item.getBuyimsi());

                LogDog.i("购买方纳税人识别号=" + item.getBuyimsi());
                tv_invoice_id_ed.setText(item.getBuyaccout());

                //销售方
                tv_name_ed.setText(item.getSelname());
                tv_bank_ed.setText(item.getSelbank());
                tv_add_ed.setText(item.getSeladdress());
                tv_tel_ed.setText(item.getSelphone());
                tv_discern_ed.setText(item.getSelimsi());
                tv_id_ed.setText(item.getSelaccout());

                // A final copy so the click listener can change this row's own label text.
                final TextView finalTv_invoice_up = tv_invoice_up;

                tv_invoice_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Closes over the row's own title block, so each invoice row toggles
                        // independently, and decides by visibility.
                        if (ll_invoice_title.getVisibility() == View.VISIBLE) {
                            ll_invoice_title.setVisibility(View.GONE);
                            finalTv_invoice_up.setText("展开");
                        } else {
                            ll_invoice_title.setVisibility(View.VISIBLE);
                            finalTv_invoice_up.setText("收起");
                        }
                    }
                });
                // Rows go into fpcontainer without clearing it first, so calling this again
                // appends a second set.
                fpcontainer.addView(reimburseInvoiceView);
            }
        }
    }

    private void showiiList(List<IIListBean> iiList) {
        // Running totals for the three amounts of all rows. After the loop they go to tv41, wk and
        // sqze. An empty list leaves each total at 0.0.
        Double a = 0d;
        Double b = 0d;
        Double c = 0d;
        for (int i = 0; i < iiList.size(); i++) {
            final View zanguitem =
                    LayoutInflater.from(this).inflate(R.layout.zanguitem, null, false);

            final TextView djbh = (TextView) zanguitem.findViewById(R.id.djbh);
            final TextView tv1 = (TextView) zanguitem.findViewById(R.id.tv1);
            final View ll1 = zanguitem.findViewById(R.id.ll1);
            // Each cost row gets its own toggle, closed over the local tv1 and ll1 of that row.
            // These locals hide the activity fields of the same names.
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (ll1.getVisibility() == View.VISIBLE) {
                        ll1.setVisibility(View.GONE);
                        tv1.setText("展开");
                    } else {
                        ll1.setVisibility(View.VISIBLE);
                        tv1.setText("收起");
                    }
                }
            });
            TextView subtitle = (TextView) zanguitem.findViewById(R.id.subtitle);
            subtitle.setText("暂估外协成本" + (i + 1));
            IIListBean iiListBean = iiList.get(i);
            djbh.setText(iiListBean.getZgcode());
            TextView fyssny = (TextView) zanguitem.findViewById(R.id.fyssny);
            fyssny.setText(iiListBean.getYears());
            TextView sqr = (TextView) zanguitem.findViewById(R.id.sqr);
            sqr.setText(iiListBean.getApplyname());
            TextView sqje = (TextView) zanguitem.findViewById(R.id.sqje);
            sqje.setText(iiListBean.getApplymoney());
            // Each amount is parsed from text, so a null or non-numeric value throws and stops the
            // rendering in onSuccess's catch. Rows added before that stay on screen.
            a += Double.valueOf(iiListBean.getApplymoney());
            TextView sjjsje = (TextView) zanguitem.findViewById(R.id.sjjsje);
            sjjsje.setText(iiListBean.getBalancemoney());
            b += Double.valueOf(iiListBean.getBalancemoney());
            TextView bcjsje = (TextView) zanguitem.findViewById(R.id.bcjsje);
            bcjsje.setText(iiListBean.getThismoney());
            c += Double.valueOf(iiListBean.getThismoney());
            zangucontainer.addView(zanguitem);
        }
        // The totals are shown through Double's string form, not through df. "100" plus "50.5"
        // gives "150.5", and "100" plus "100" gives "200.0".
        tv41.setText(a + "");
        wk.setText(b + "");
        sqze.setText(c + "");
    }

    private void showStepList(List<StepListBean> stepList) {
        // Inflates one history row per approval step into ll2, in list order, each titled with a
        // number starting at 1.
        int size = stepList.size();
        for (int i = 0; i < size; i++) {
            StepListBean item = stepList.get(i);
            View approval_history_view =
                    LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            final TextView tv1 = (TextView) approval_history_view.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) approval_history_view.findViewById(R.id.ll1);
            TextView tv_history_title = (TextView) approval_history_view.findViewById(R.id.tv_history_title);

            final TextView tv1_1 = (TextView) approval_history_view.findViewById(R.id.tv1_1);
            final TextView tv1_2 = (TextView) approval_history_view.findViewById(R.id.tv1_2);
            final TextView tv1_3 = (TextView) approval_history_view.findViewById(R.id.tv1_3);
            final TextView tv1_4 = (TextView) approval_history_view.findViewById(R.id.tv1_4);
            final TextView tv1_5 = (TextView) approval_history_view.findViewById(R.id.tv1_5);
            tv_history_title.setText("审批历史" + (i + 1));
            // String concatenation renders a null getter result as the word null. The name and
            // content fields below behave the same way.
            tv1_1.setText(item.getAuditstate() + "");
            // The ll1_3 line is hidden in every history row, so tv1_3 is never visible.
            approval_history_view.findViewById(R.id.ll1_3).setVisibility(View.GONE);
            // Keeps only the first ten characters of the audit date. A value shorter than eleven
            // characters, or null, leaves tv1_2 with the layout's text.
            if (item.getAuditdate() != null && item.getAuditdate().length() >= 11) {
                tv1_2.setText(item.getAuditdate().substring(0, 10) + "");
            }
            tv1_4.setText(item.getAuditname() + "");
            tv1_5.setText(item.getAuditcontent() + "");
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
            ll2.addView(approval_history_view);
        }

    }

    private void setnode(TextView tv1, String nodeStr, String idList, int nodeid) {
        // nodeStr is a chain of names joined by "-->", and idList is a comma-separated list of
        // ids. The parameter tv1 hides the activity field of the same name, and onSuccess passes
        // spjd. A nodeid of 10000 takes the branch further down.
        String ss = "";
        if (nodeid != 10000) {
            String[] stripNodeStr = nodeStr.split("-->");
            String[] str = idList.split(",");
            // StringToInt throws for any id that is not a plain integer. That ends the caller's
            // rendering in its catch block.
            int[] ids = StringToInt(str);
            String mstr = "";
            for (int i = 0; i < stripNodeStr.length; i++) {
                ss = stripNodeStr[i];
                // The id list is offset by one against the segments: segment i is highlighted when
                // ids[i-1] equals nodeid, so the first segment is never highlighted by id. With
                // "A-->B-->C", ids "7,8" and nodeid 8, the result is A-->B--> followed by a red C
                // and then a trailing -->. When no id matches, the plain chain is shown with no
                // trailing arrow.
                if (i - 1 >= 0 && ids.length > i - 1 && nodeid == ids[i - 1]) {
                    mstr += "<font color='#ec0909'>" + ss + "</font>-->";
                } else {
                    if (i == stripNodeStr.length - 1) {
                        mstr += ss;
                    } else {
                        mstr += ss + "-->";
                    }
                }
                // Called on every pass of the loop, so only the text from the final pass stays on
                // screen.
                tv1.setText(Html.fromHtml(mstr));
            }
        } else {
            if (!nodeStr.contains("-->")) {
                tv1.setText(Html.fromHtml("<font color='#ec0909'>" + nodeStr + "</font>"));
            } else {
                // When nodeid is 10000 the id list is ignored and the last segment is highlighted:
                // "A-->B-->C" shows A-->B--> followed by a red C; a single name is red whole.
                int sss = nodeStr.lastIndexOf("-->");
                String s = nodeStr.substring(0, sss);
                String s1 = nodeStr.substring(nodeStr.lastIndexOf("-->"), nodeStr.length());
                String sday = "<font color='#ec0909'>" + s1.replace("-->", "") + "</font>";
                tv1.setText(Html.fromHtml(s + "-->" + sday));
            }
        }
    }

    /**
     * Converts each entry with Integer.parseInt, keeping the order. Spaces are not stripped, so
     * "7, 8" fails on " 8" with a NumberFormatException.
     */
    public int[] StringToInt(String[] strs) {
        int[] ints = new int[strs.length];
        for (int i = 0; i < strs.length; i++) {
            int h = Integer.parseInt(strs[i]);
            ints[i] = h;
        }
        return ints;
    }

    private String subString(String cnumbers) {
        int length = cnumbers.length();
        if (cnumbers != null && cnumbers.length() >= 3) {
            cnumbers = cnumbers.substring(length - 2);
        }
        return cnumbers;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and a null result. Both extras are split on commas and
        // paired by index. Any exception, such as a missing extra or fewer names than accounts, is
        // swallowed, and pairs added before the exception are kept.
        if (requestCode == RESUCODE) {
            if (data == null) {
                return;
            }
            try {
                String nameStr = data.getStringExtra("name");
                String accountStr = data.getStringExtra("account");
                String[] names = nameStr.split(",");
                String[] accounts = accountStr.split(",");
                int count = 0;
                for (int i = 0; i < accounts.length; i++) {
                    String string = accounts[i];
                    // Duplicates are detected by account only. With "a1" already stored and
                    // incoming accounts "a1,a2", only a2 and its name are added, the count becomes
                    // 1 and the duplicate toast appears.
                    if (!mCCAccountList.contains(string)) {
                        mCCAccountList.add(accounts[i]);
                        mCCNameList.add(names[i]);
                    } else {
                        count++;
                    }
                }
                if (count > 0) {
                    AbToastUtil.showToast(this, "已过滤重复的抄送人");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 返回点击事件
     */
    public void backClick(View v) {
        finish();
    }

    public void onViewClicked(View view) {
        // Receives the clicks wired by the binder and dispatches on the view id. Ids not listed
        // here do nothing.
        switch (view.getId()) {
            case R.id.back:
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_process:
                processClick();
                break;
            case R.id.openorclosejs:
                // Toggles by visibility, whereas tv1Click and tv4Click toggle by comparing the
                // label text.
                if (jscontainer.getVisibility() == View.VISIBLE) {
                    jscontainer.setVisibility(View.GONE);
                    openorclosejs.setText("展开");
                } else {
                    jscontainer.setVisibility(View.VISIBLE);
                    openorclosejs.setText("收起");
                }
                break;
            case R.id.tv1:
                if (ll1.getVisibility() == View.VISIBLE) {
                    ll1.setVisibility(View.GONE);
                    tv1.setText("展开");
                } else {
                    ll1.setVisibility(View.VISIBLE);
                    tv1.setText("收起");
                }
                break;
        }
    }

    /**
     * 展开或收起 ll1
     */
    public void tv1Click(View v) {
        // Decides by the label text. If the label starts with anything other than "展开", the first
        // call collapses ll1.
        if (tv1.getText().toString().equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }

    /**
     * 展开或收起 ll4
     */
    public void tv4Click(View v) {
        // The same text-based toggle as tv1Click, applied to tv4 and ll4.
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }

    /**
     * 退回科目id
     */
    public void subClick(View v) {
        LogDog.i("退回科目id点击了");
    }

    /**
     * 处理点击事件
     */
    public void processClick() {
        // A result must be chosen before the confirmation dialog opens. Rejection without a reason
        // is checked later, in uploadInfo.
        if (!this.ck1.isChecked()
                && !this.ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }

        // Only the positive button leads to uploadInfo. The negative button closes the dialog
        // without sending anything.
        AbDialogUtil.showAlertDialog(ProvisionalEstimate.this, "确认操作", "确认提交审批数据吗",
                new AbAlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        uploadInfo();
                    }

                    @Override
                    public void onNegativeClick() {
                        return;
                    }
                });
    }

    /**
     * 提交数据信息
     */
    private void uploadInfo() {


        // Sends mBean's id and its nodeid (from getNodeid, not the snodeId used when loading),
        // together with the user's account, name and department. Because initClick keeps the boxes
        // exclusive, the else branch below means ck2 is checked.
        UserBean user = Utils.readOAuth(ProvisionalEstimate.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(ProvisionalEstimate.this);
        AbRequestParams params = new AbRequestParams();

        params.put("id", mBean.getId());
        params.put("nodeid", mBean.getNodeid());

        params.put("account", user.account);
        params.put("staffName", user.name);
        params.put("orgname", user.deptName);

        // Repeats processClick's check because uploadInfo returns before any request or dialog
        // when it fails.
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "未选择审批结果");
            return;
        } else if (ck1.isChecked()) {
            params.put("auditstate", "审批通过");
        } else {
            // A rejection needs a reason. Text made only of spaces counts as missing because it is
            // trimmed before the comparison.
            if (et.getText().toString().trim().equals("")) {
                AbToastUtil.showToast(getApplicationContext(), "审批不通过需要填写理由");
                return;
            } else {
                params.put("auditstate", "审批不通过");
            }
        }
        // The reason is sent untrimmed, and it is also sent when the document is approved.
        params.put("auditcontent", et.getText().toString());

        // balcode is read back from the djbh view, so it holds the header value only if the detail
        // load filled it in. Otherwise it carries the layout's text.
        params.put("balcode", djbh.getText().toString());//单据编号


        // adstate repeats the decision in a second, shorter form alongside auditstate. Both come
        // from ck1 alone.
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("adstate", "通过");
        } else {
            LogDog.i("不通过");
            params.put("adstate", "不通过");
        }

        StringBuilder stringBuilder = new StringBuilder();

        // The dialog opens only after every check has passed, so the early returns above leave no
        // dialog open.
        showProgressDialog(ProvisionalEstimate.this, "正在加载", false);
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealOrderOutLayBalance",
                params,
                new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        try {
                            LogDog.i("外协审批" + content);
                            JSONObject jon = new JSONObject(content);
                            int code = jon.getInt("code");
                            LogDog.i("code=" + code);
                            // Both branches set RESUCODE and finish. Only the toast shows whether
                            // the server returned 100000. The OutActivity intent is used purely as
                            // result data.
                            if (code == 100000) {
                                Intent intent = new Intent(ProvisionalEstimate.this, OutActivity.class);
                                setResult(RESUCODE, intent);
                                AbToastUtil.showToast(getApplicationContext(), "提交成功");
                                finish();
                            } else {
                                Intent intent = new Intent(ProvisionalEstimate.this, OutActivity.class);
                                setResult(RESUCODE, intent);
                                AbToastUtil.showToast(getApplicationContext(), "提交异常");
                                finish();
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed keeps the screen open, with the dialog
                            // already closed, so the user can submit again.
                            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                            LogDog.e("外协审批处理:" + e.getLocalizedMessage());
                        }

                    }

                    // 开始执行前
                    @Override
                    public void onStart() {

                    }

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // Logs the failure, closes the dialog and keeps the screen open so the
                        // submission can be repeated.
                        LogDog.e("error=" + error.getLocalizedMessage());
                        LogDog.e("statusCode=" + statusCode);
                        LogDog.e("content=" + content);
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                    }

                    // 完成后调用，失败，成功，都调用
                    @Override
                    public void onFinish() {
                    }
                });

    }

    /**
     * 监听事件
     */
    public void initClick() {
        // Makes the two boxes exclusive without a radio group. Checking one unchecks the other,
        // and unchecking one leaves the other as it is, so both can be empty but never both
        // checked. The inner setChecked(false) triggers the other listener with false, which does
        // nothing, so the calls do not loop.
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
}
