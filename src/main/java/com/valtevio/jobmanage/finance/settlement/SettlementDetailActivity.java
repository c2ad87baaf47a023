/*
 * Shows one settlement record loaded from the getOutLayCostInfo endpoint and, when the screen is
 * opened as a pending item, lets the user approve or reject it. onCreate binds the views, reads
 * the isProcess flag and the SettlementApplication passed in the intent, and posts a detail
 * request. The response fills the header fields, the approval-path text and one row for each past
 * approval step. The parsed response is kept in settleBean because the submit needs its zgcode.
 * Submitting checks the two result checkboxes, asks for confirmation, posts the decision, and on a
 * server reply closes the screen with result code RESUCODE.
 */
package com.valtevio.jobmanage.finance.settlement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.OutActivity;
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SettlementApplication;
import com.valtevio.jobmanage.finance.Upflowinfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The view fields are assigned by the generated binder from the provisionalestimate layout and
 * stay null until ButterKnife.bind runs in onCreate. Loading and submitting finish in asynchronous
 * callbacks, so state those callbacks set, such as settleBean, can still be null when the user
 * acts.
 */
public class SettlementDetailActivity extends BaseActivity {

    // 返回按钮
    Button btnBack;
    // 标题栏
    TextView tvTitle;
    RelativeLayout relative;
    TextView tv1;
    //节点
    TextView jiedian;
    //单据编号
    TextView djbh;
    //审批状态
    TextView spzt;
    LinearLayout ll11;
    //审批进度
    TextView spjd;
    LinearLayout ll12;
    //填单人
    TextView tdr;
    LinearLayout ll13;
    //项目名称
    TextView xmmc;
    LinearLayout ll15;
    //合同名称
    TextView htmc;
    LinearLayout ll16;
    TextView tvCost;
    //合同编号
    TextView htbh;
    //    外协所属部门
    TextView tvOutOrg;
    //申请人组织
    TextView sqrzz;
    LinearLayout llOut;
    //    借贷申请部门
    TextView tvLoanOrg;
    //申请人
    TextView sqr;
    LinearLayout ll14;
    //外协所属组织
    TextView wxsszz;
    LinearLayout ll19;
    //所属公司
    TextView ssgs;
    //申请日期
    TextView sqrq;
    LinearLayout ll110;
    //合同科目
    TextView htkm;
    //报销科目
    TextView bxkm;
    //费用科目
    TextView fykm;
    //费用所属年月
    TextView fyssny;
    //地址
    TextView ds;
    //库存成本
    TextView kccb;
    LinearLayout ll18;
    /**
     * Toggled by tv1's click handler in onCreate, which reads this layout's visibility to decide
     * the next state.
     */
    LinearLayout ll1;

    LinearLayout llReimburse;
    LinearLayout llWrite;

    TextView tvHistoryTitle;
    TextView tv4;
    TextView tvDigest;
    TextView tv41;
    TextView wk1;
    TextView wk;
    TextView tvDigest2;
    TextView sqze;
    TextView tvDigest3;
    TextView sl;
    TextView tvDigest4;
    TextView yjtjfplx;
    TextView tvDigest5;
    TextView gysmc;
    TextView tvDigest6;
    TextView ywlx;
    TextView tvDigest7;
    TextView srht;
    TextView tvDigest8;
    TextView jsbl;

    LinearLayout ll41;
    TextView tvFile;
    LinearLayout llFile;
    LinearLayout ll42;

    LinearLayout ll4;
    TextView tvInvoiceTitle;
    TextView tvInvoiceUp;
    LinearLayout llInvoice;
    TextView tvInvoiceCode;
    TextView tvInvoiceCodeEd;
    LinearLayout llInvoiceCode;
    TextView tvInvoiceNumber;
    /**
     * Declared as a LinearLayout despite its tv prefix. The binder casts the view it finds to this
     * type, so the layout must use a matching view.
     */
    LinearLayout tvInvoiceNumberEd;
    LinearLayout llInvoiceNumber;
    LinearLayout llInvoiceTitle;
    LinearLayout llBcym;

    LinearLayout llInfo;
    LinearLayout ll2;
    LinearLayout ll3;

    TextView tvProcessTitle;
    TextView tv6;
    TextView tv61;
    /**
     * ck1 means approve and ck2 means reject, as uploadInfo uses them. initClick keeps at most one
     * of the two checked.
     */
    CheckBox ck1;
    CheckBox ck2;
    LinearLayout ll611;
    LinearLayout ll61;
    Spinner spSub;
    LinearLayout llSub;
    /**
     * Holds the opinion text. It must not be empty when ck2 is checked, and it is sent as
     * auditcontent.
     */
    EditText et;
    LinearLayout ll62;
    TextView tvCc;
    LinearLayout llCc;
    RelativeLayout rlCc;
    LinearLayout ll6;

    /**
     * Hidden when the screen shows an already-approved record.
     */
    LinearLayout llProcess;
    // 提交审批按钮
    Button btnProcess;

    /**
     * Created on demand by showProgressDialog and set to null by cancelProgressDialog, so at most
     * one dialog instance exists at a time.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * Used as the request code when reading picked copy recipients in onActivityResult, and also
     * as the result code this screen returns after a submit.
     */
    public static final int RESUCODE = 2;

    /**
     * Set only after a detail load that returned code 100000. uploadInfo reads zgcode from
     * it, so it must hold a loaded response before a submit.
     */
    private NewSettleBean settleBean;

    /**
     * 判断是普通审批还是待办
     */
    private boolean isProcess = false;

    /**
     * 页面数据
     */
    private Upflowinfo mUpflowinfo;
    /**
     * The record passed in the intent under the key info. Its id and snode id identify the record
     * in both the load request and the submit request.
     */
    private SettlementApplication mBean;
    private ReimbursePayBean mPayBean;

    /**
     * 抄送人、抄送人账号
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    /**
     * Kept parallel with mCCNameList: index i in both lists refers to the same copy recipient.
     * onActivityResult keeps them aligned by adding to both lists together.
     */
    private ArrayList<String> mCCAccountList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.provisionalestimate);
        ButterKnife.bind(this);
        // initClick uses ck1 and ck2, so it must run after ButterKnife.bind.
        initClick();
        // getOriginalData must run before getDetailsInfo. It sets isProcess, which chooses the
        // request type, and mBean, which supplies the id and node.
        getOriginalData();
        getDetailsInfo(mBean);
        // Toggles by visibility: a visible ll1 is hidden and tv1 shows the expand label; otherwise
        // ll1 is shown and tv1 shows the collapse label.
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
        // Unlike the tv1 handler, this one decides from tv4's own text. tv4 must start with
        // exactly the expand label for the first tap to open ll4; with any other starting text the
        // first tap hides ll4 instead.
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv4.getText().toString().equals("展开")) {
                    tv4.setText("收起");
                    ll4.setVisibility(View.VISIBLE);
                } else {
                    tv4.setText("展开");
                    ll4.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getOriginalData() {
        Intent intent = getIntent();
        // Defaults to false when the extra is absent, so a caller that leaves it out gets the
        // read-only view.
        isProcess = intent.getBooleanExtra("isProcess", false);
        if (isProcess) {
            tvTitle.setText("待审批");
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("已审批");
            llProcess.setVisibility(View.GONE);
        }
        Bundle bundle = intent.getExtras();
        // The record must be sent as a Serializable under the key info. getDetailsInfo
        // dereferences mBean straight away, so a missing record fails there.
        mBean = (SettlementApplication) bundle.getSerializable("info");
    }


    /**
     * 显示进度框
     *
     * @param context  上下文对象
     * @param message  显示内容
     * @param cancelab 是否可以撤销
     */
    private void showProgressDialog(Context context, String message,
                                    boolean cancelab) {
        // Reuses an existing dialog instead of stacking a second one, and updates its message and
        // cancel settings before showing it.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(cancelab);
        mProgressDialog.setCanceledOnTouchOutside(cancelab);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();

    }

    /**
     * 取消进度框
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Setting the field to null lets the next showProgressDialog build a new dialog for
            // the context it is given.
            mProgressDialog = null;
        }
    }

    /**
     * Posts the detail request and passes the parsed response to showStepList, setdata and
     * setnode. The request parameters come from mBean and the stored login.
     */
    private void getDetailsInfo(SettlementApplication bean) {
        showProgressDialog(this, "正在加载", false);
        UserBean ub = Utils.readOAuth(SettlementDetailActivity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The parameters are the record id as text, the current user's account from
        // Utils.readOAuth, and the node id the caller passed in the record.
        params.put("id", String.valueOf(mBean.getId()));//id
        params.put("account", ub.account);
        params.put("nodeid", mBean.getSnodeId());
        LogDog.i("外协审批页面传递过来的数据=" + mBean);
        LogDog.i("id=" + mBean.getId());
        //type 区别是待办或是已审批的数据
        if (isProcess) {
            //审批
            params.put("type", "1");
            // type 1 requests the pending-approval form of the record; type 2, below, requests the
            // read-only form.
            LogDog.i("表示未审批");
        } else {
            //查看
            params.put("type", "2");
            LogDog.i("表示已审批,展示详情数据");
        }
        // Logs each parameter name and value before sending, including the account.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName()
                    + "="
                    + params.getParamsList().get(i).getValue());
        }
        // The post is asynchronous. onSuccess and onFailure each dismiss the progress dialog, so
        // it stays up until one of them runs.
        mAbHttpUtil.post(Constants.URL_SERVER3
                        + "/AndroidClientInterface/getOutLayCostInfo",
                params, new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogDog.i("content=" + content);
                        cancelProgressDialog();
                        Gson gson1 = new Gson();
                        NewSettleBean parsed;
                        try {
                            // Gson returns null for an empty body and throws JsonSyntaxException
                            // for malformed text. Both cases leave parsed null and lead to the
                            // data-error toast.
                            parsed = gson1.fromJson(content,
                                    new TypeToken<NewSettleBean>() {
                                    }.getType());
                        } catch (JsonSyntaxException e) {
                            parsed = null;
                        }
                        {
                            if (parsed == null) {
                                AbToastUtil.showToast(
                                        getApplicationContext(),
                                        "服务器返回数据异常");
                            } else if (parsed.getCode() != 100000) {
                                AbToastUtil.showToast(
                                        getApplicationContext(),
                                        "获取详情失败");
                            } else {
                                // settleBean is assigned only for code 100000, so a failed load
                                // leaves it null and uploadInfo then refuses to submit.
                                settleBean = parsed;
                                // All three calls read from getRtn. showStepList adds rows to ll2,
                                // setdata fills the header and amount fields, and setnode writes
                                // the approval path into spjd with the current node in red.
                                showStepList(settleBean);
                                setdata(settleBean.getRtn().getOutLayCostInfo(), settleBean.getRtn().getOutLayCost());
                                setnode(spjd, settleBean.getRtn().getNodeStr(), settleBean.getRtn().getNodeidStr(), settleBean.getRtn().getNodeId());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        LogDog.i("statusCode=" + statusCode);
                        LogDog.i("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());
                        // Any transport failure ends with the dialog dismissed and a
                        // cannot-connect toast, and settleBean keeps whatever value it had.
                        cancelProgressDialog();
                        AbToastUtil.showToast(
                                getApplicationContext(),
                                "无法连接服务器");
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Copies the record into the text views. ob supplies the document code and the money and
     * invoice figures; ob2 supplies the descriptive header fields. Values are shown as returned,
     * with no formatting except the two percent suffixes.
     */
    private void setdata(NewSettleBean.RtnBean.OutLayCostInfoBean ob, NewSettleBean.RtnBean.OutLayCostBean ob2) {
        djbh.setText(ob.getZgcode());
        spzt.setText(ob2.getBussstate());
        tdr.setText(ob2.getFillname());
        xmmc.setText(ob2.getProjectname());
        htmc.setText(ob2.getConname());
        htbh.setText(ob2.getConcode());
        sqrzz.setText(ob2.getApplyorgname());
        sqr.setText(ob2.getApplyname());
        wxsszz.setText(ob2.getOutorgname());
        ssgs.setText(ob2.getCompany());
        sqrq.setText(ob2.getApplydate());

        htkm.setText(ob2.getConsubname());
        bxkm.setText(ob2.getSubname());
        fykm.setText(ob2.getFsubname());
        fyssny.setText(ob2.getFyears());
        ds.setText(ob2.getAddress());
        kccb.setText(ob2.getCostmoney());
        tv41.setText(ob.getBasemoney());
        wk.setText(ob.getFinalmoney());
        sqze.setText(ob.getApplymoney());
        // The percent sign is appended to the raw value, so a tax of 6 is shown as 6%.
        sl.setText(ob.getTax() + "%");

        // Only the exact string 1 maps to the ordinary-invoice label. Any other value, including
        // an empty string, shows the special-invoice label.
        if (ob.getInvotype().equals("1")) {
            yjtjfplx.setText("增值税普通发票");
        } else {
            yjtjfplx.setText("增值税专用发票");
        }
        gysmc.setText(ob.getSupplier());
        ywlx.setText(ob.getServicetype());
        srht.setText(ob.getInconcode());
        jsbl.setText(ob.getRatio() + "%");


    }

    /**
     * Renders the approval path str as HTML into v with one node name in red. str holds node names
     * joined by -->, id holds comma-separated node ids, and n is the current node id. When n is
     * 10000, the last name is marked instead.
     */
    private void setnode(TextView v, String str, String id, int n) {
        String string = "";
        if (n != 10000) {
            String[] sar = str.split("-->");
            String[] sar2 = id == null || id.isEmpty() ? new String[0] : id.split(",");

            int[] iar = StringToInt(sar2);
            for (int i = 0; i < sar.length; i++) {
                // Name i is red when the id at position i-1 equals n, so the ids are offset by one
                // from the names. Example: str A-->B-->C, id 3,5 and n 5 give A-->B--> followed by
                // C in red and a trailing -->.
                if (i - 1 >= 0 && iar.length > i - 1 && n == iar[i - 1]) {
                    string += "<font color='#ec0909'>" + sar[i] + "</font>-->";
                } else if (i == sar.length - 1) {
                    string += sar[i];
                } else {
                    string += sar[i] + "-->";
                }

                // setText runs on each pass with the text built so far, so only the full path from
                // the last pass remains.
                v.setText(Html.fromHtml(string));
            }
        } else {
            // When n is 10000, an empty str leaves v unchanged, and a single name with no --> is
            // shown entirely in red.
            if (!str.isEmpty()) {
                if (!str.contains("-->")) {
                    v.setText(Html.fromHtml("<font color='#ec0909'>" + str + "</font>"));
                    return;
                }
                // Splits at the last arrow. For A-->B-->C, string1 is A-->B and string2 is -->C,
                // so the result is A-->B--> followed by C in red.
                String string1 = str.substring(0, str.lastIndexOf("-->"));
                String string2 = str.substring(str.lastIndexOf("-->"), str.length());
                string = "<font color='#ec0909'>" + string2.replace("-->", "") + "</font>";
                v.setText(Html.fromHtml(string1 + "-->" + string));
            }
        }
    }

    /**
     * Converts each id string with Integer.parseInt. An entry containing spaces or letters throws
     * NumberFormatException, which propagates out of setnode.
     */
    public int[] StringToInt(String[] a) {
        int[] result = new int[a.length];
        for (int i = 0; i < a.length; i++) {
            result[i] = Integer.parseInt(a[i]);
        }
        return result;
    }

    /**
     * Merges copy recipients returned for request code RESUCODE. name and account are
     * comma-separated and matched by position, and accounts already in mCCAccountList are skipped
     * and counted. Example: with 1 already stored, account 1,2 and name x,y add only 2 and y, then
     * show the filtered-duplicates toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESUCODE) {
            if (data != null) {
                // Any exception in this block, such as one from a missing extra, is caught and the
                // result is dropped without a message.
                try {
                    String name = data.getStringExtra("name");
                    String account = data.getStringExtra("account");
                    String[] nameList = name.split(",");
                    String[] accountList = account.split(",");
                    int isExist = 0;
                    for (int i = 0; i < accountList.length; i++) {
                        String s = accountList[i];
                        if (!mCCAccountList.contains(s)) {
                            mCCAccountList.add(s);
                            mCCNameList.add(nameList[i]);
                        } else {
                            isExist++;
                        }
                    }
                    if (isExist > 0) {
                        AbToastUtil.showToast(SettlementDetailActivity.this,
                                "已过滤重复的抄送人");
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    public void backClick(View view) {
        finish();
    }

    /**
     * Handles the clicks that the binder sends here, by view id. An id with no case does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // btn_back is the id bound to btnBack in the binder. Both ids close the screen.
            case R.id.btn_back:
            case R.id.iv_return:
                this.finish();
                break;

            case R.id.btn_process://提交审批
                processClick();
                break;
        }
    }

    /**
     * Runs the checks before the confirmation dialog: a result must be chosen, and rejecting needs
     * text in et. The post happens only after the user confirms, through uploadInfo with the
     * loaded settleBean.
     */
    public void processClick() {
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        } else {
            if (ck2.isChecked()) {
                if (et.getText().toString().equals("")) {
                    AbToastUtil.showToast(getApplicationContext(), "不同意需要填写意见");
                    return;
                }
            }
        }
        AbDialogUtil.showAlertDialog(
                SettlementDetailActivity.this, "确认操作",
                "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {// 点击确认按钮
                    @Override
                    public void onPositiveClick() {
                        // settleBean may still be null if the detail load failed or has not
                        // returned yet; uploadInfo checks for this.
                        uploadInfo(settleBean);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    /**
     * 提交审批数据
     */
    private void uploadInfo(NewSettleBean bean) {
        // Stops a submit before a successful load, because zgcode below is read from bean.
        if (bean == null) {
            AbToastUtil.showToast(getApplicationContext(), "获取详情失败");
            return;
        }


        UserBean ub = Utils.readOAuth(SettlementDetailActivity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The id and node id come from mBean; the account, name and department come from the
        // stored login.
        params.put("id", mBean.getId());
        params.put("nodeid", mBean.getSnodeId());
        params.put("account", ub.account);
        params.put("staffName", ub.name);
        params.put("orgname", ub.deptName);

        // The checkbox state is read again when the user confirms, so the result sent matches what
        // is checked at that moment.
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(),
                    "未选择审批结果");
            return;
        } else {
            // ck1 sends the approve state.
            if (ck1.isChecked()) {
                params.put("auditstate", "审批通过");
            } else {
                if (et.getText().toString().equals("")) {
                    AbToastUtil.showToast(getApplicationContext(),
                            "审批不通过需要填写理由");
                } else {
                    params.put("auditstate", "审批不通过");
                }
            }
        }
        // auditcontent is sent in every case, and is empty when no opinion was typed.
        params.put("auditcontent", et.getText().toString());
        // zgcode comes from the loaded response, not from mBean.
        params.put("zgcode", bean.getRtn().getOutLayCostInfo().getZgcode());

        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName()
                    + "="
                    + params.getParamsList().get(i).getValue());
        }

        showProgressDialog(SettlementDetailActivity.this,
                "正在提交", false);
        mAbHttpUtil.post(Constants.URL_SERVER3
                        + "/AndroidClientInterface/dealOrderOutLayCost",
                params, new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        try {
                            LogDog.i("外协审批" + content);
                            JSONObject obj = new JSONObject(content);
                            int code = obj.getInt("code");
                            LogDog.i("code=" + code);
                            // Both the success code and any other code return RESUCODE to the
                            // caller and close the screen; they differ only in the toast. Only a
                            // body that is not JSON, or has no code field, keeps the screen open.
                            if (code == 100000) {
                                Intent intent = new Intent(SettlementDetailActivity.this, OutActivity.class);
                                setResult(RESUCODE, intent);

                                AbToastUtil.showToast(
                                        getApplicationContext(),
                                        "提交成功");
                                finish();
                            } else {
                                Intent intent = new Intent(SettlementDetailActivity.this, OutActivity.class);
                                setResult(RESUCODE, intent);


                                AbToastUtil.showToast(
                                        getApplicationContext(),
                                        "提交异常");
                                finish();
                            }
                        } catch (Exception e) {
                            AbToastUtil.showToast(
                                    getApplicationContext(),
                                    "服务器返回数据异常");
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
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // A transport failure keeps the screen open with the inputs unchanged, so
                        // the user can submit again.
                        LogDog.e("error=" + error.getLocalizedMessage());
                        LogDog.e("statusCode=" + statusCode);
                        LogDog.e("content=" + content);
                        cancelProgressDialog();
                        AbToastUtil.showToast(
                                getApplicationContext(),
                                "无法连接服务器");
                    }

                });
    }


    /**
     * Adds one history row to ll2 for each step, numbered from 1 in list order. Each row has its
     * own expand toggle bound to its own ll1, separate from the activity's ll1 field.
     */
    private void showStepList(NewSettleBean bean) {
        List<NewSettleBean.RtnBean.SteplistBean> list = bean.getRtn().getSteplist();
        int i = 1;
        for (NewSettleBean.RtnBean.SteplistBean db : list) {
            // With a null parent, the row's root layout attributes are not turned into layout
            // params, so addView gives the row default ones.
            View view = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            TextView iv1 = (TextView) view.findViewById(R.id.tv1);

            final LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            TextView tv1 = (TextView) view.findViewById(R.id.tv_history_title);
            TextView tv2 = (TextView) view.findViewById(R.id.tv1_1);
            TextView tv3 = (TextView) view.findViewById(R.id.tv1_2);
            TextView tv4 = (TextView) view.findViewById(R.id.tv1_3);
            TextView tv5 = (TextView) view.findViewById(R.id.tv1_4);
            TextView tv6 = (TextView) view.findViewById(R.id.tv1_5);


            tv1.setText("审批历史" + i);
            tv2.setText("" + db.getAuditstate());
            // The ll1_3 row is hidden in every history entry.
            view.findViewById(R.id.ll1_3).setVisibility(View.GONE);

            // Keeps the first ten characters only when the date has at least eleven. A shorter or
            // null date leaves tv3 with whatever text the layout gives it.
            if (db.getAuditdate() != null && db.getAuditdate().length() >= 11) {
                tv3.setText("" + db.getAuditdate().substring(0, 10));
            }

            // The empty-string prefix turns a null value into the text null instead of passing
            // null to setText.
            tv5.setText("" + db.getAuditname());
            tv6.setText("" + db.getAuditcontent());


            // The handler holds this row's own views, so each row toggles only itself.
            final TextView finalIv = iv1;
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll1.getVisibility() == View.VISIBLE) {
                        ll1.setVisibility(View.GONE);
                        finalIv.setText("展开");
                    } else {
                        ll1.setVisibility(View.VISIBLE);
                        finalIv.setText("收起");
                    }
                }
            });
            ll2.addView(view);
            i++;
        }
    }

    /**
     * Keeps ck1 and ck2 mutually exclusive: checking one unchecks the other. Unchecking a box does
     * nothing here, so both can end up unchecked, which processClick rejects.
     */
    public void initClick() {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked(false) on the other box fires that box's listener with false, which
                // does nothing, so the two listeners do not call each other in a loop.
                if (isChecked == true) {
                    ck2.setChecked(false);
                }
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    ck1.setChecked(false);
                }
            }
        });

    }
}
