/*
 * Shows one organisation-recruitment approval request and lets the current user approve or reject
 * it. onCreate reads the request bean ("info") and a type label ("type") from the Intent, binds
 * the views, then bindDetails shows the approve button only for the pending type and starts
 * getApprovalInfo. That call posts for the detail JSON, fills llDetails with four label/value rows
 * and llSteps with one row per step through bindApprovalInfo, and stores nodeid, which subResult
 * needs before it will send a decision. One shared ProgressDialog field is shown and dismissed
 * around each request. A second path scans a QR code, checks the decrypted account against the
 * logged-in user and asks the server to open a document on the web side.
 */
package com.valtevio.jobmanage.personnelmanagement;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.MySponsorBean;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.scanner.AESKey;
import com.valtevio.jobmanage.scanner.CustomCaptureActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowDetailsActivity_LSZP extends BaseActivity implements View.OnClickListener {

    private Button btnBack;
    /**
     * Shown only when the type extra is the pending type; a click opens the approve/reject dialog.
     */
    private Button btnApply;//审批按钮
    private TextView tvUserName;
    private TextView imgv;
    private LinearLayout llDetails;
    private LinearLayout llSteps;
    private TextView tvDetailsTitle;
    /**
     * Read from the "type" extra; drives both the title text and whether btnApply is visible.
     */
    private String typeSp;               //标题类型，用来区分审批类型
    private List<String> mList = new ArrayList();
    private List<String> mTwoList = new ArrayList();
    /**
     * Request bean from the "info" extra; its id is checked against -1, while its flow key is what
     * gets sent to the server as "id".
     */
    private MySponsorBean mInfo;
    private AbHttpUtil mAbHttpUtil;
    /**
     * Appended to the scanned path in onActivityResult to form the URL sent to lookFileOnPC.
     */
    private String finalValue;
    private String fileDir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FlowDetail";
    /**
     * Shared by every request in this screen; showProgressDialog reuses it and
     * cancelProgressDialog dismisses and nulls it.
     */
    private ProgressDialog mProgressDialog;
    private String nodeid; //重要 审批流id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_flow_details);
        // getExtras() must be non-null here, so the caller has to put at least one extra; a
        // missing "info" leaves mInfo null and bindDetails then does nothing.
        mInfo = (MySponsorBean) getIntent().getExtras().getSerializable("info");
        typeSp = getIntent().getStringExtra("type");
        // findView must run before bindDetails, because bindDetails and the response handlers
        // write into the views it looks up.
        findView();
        bindDetails();
    }

    /**
     * Starts the detail request and sets the header; the request is asynchronous, so the detail
     * and step rows appear later, from getApprovalInfo's callback.
     */
    private void bindDetails() {
        if (mInfo != null) {
            getApprovalInfo();
            // The button appears only when the type extra equals "待审批"; any other type hides it,
            // so approving is only reachable from that list.
            if(typeSp.equals("待审批")){
                btnApply.setVisibility(View.VISIBLE);
            }else{
                btnApply.setVisibility(View.GONE);
            }
            // Concatenating with "" turns a null applicant into the text "null" rather than
            // throwing.
            tvUserName.setText(mInfo.getApplyer() + "");
            imgv.setText(mInfo.getApplyer()+"");
        }
    }

    private void findView() {
        btnBack = (Button) findViewById(R.id.btn_back);
        btnApply = (Button) findViewById(R.id.btn_apply);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        imgv = (TextView) findViewById(R.id.imgv);
        llDetails = (LinearLayout) findViewById(R.id.ll_details);
        llSteps = (LinearLayout) findViewById(R.id.ll_steps);
        // The finance section of the shared layout is hidden because this request type has no
        // finance fields.
        LinearLayout caiwu = (LinearLayout) findViewById(R.id.caiwu);
        caiwu.setVisibility(View.GONE);
        tvDetailsTitle = (TextView) findViewById(R.id.tv_details_title);
        tvDetailsTitle.setText(typeSp);
        btnBack.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        // Overwrites the title set two lines above, so the final title is the type followed by
        // "详情".
        tvDetailsTitle.setText(typeSp + "详情");
    }

    /**
     * 获取审批详情 path:"//AndroidOrgrecuritApplyController/getOrgrecuritApplyDetail",
     */
    private void getApprovalInfo() {
        // No request is made without a bean or when its id is -1, so nodeid stays null and
        // subResult will refuse to submit.
        if(null==mInfo || mInfo.getId()==-1)return;
        String url = "https://hr.example//AndroidOrgrecuritApplyController/getOrgrecuritApplyDetail";
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        // The server's "id" is the bean's flow key, not getId(); subResult sends the same key so
        // both calls refer to one request.
        params.put("id", String.valueOf(mInfo.getFlowKey()));
        UserBean info = Utils.readOAuth(this);
        params.put("account", info.account);
        params.put("user_account", info.account);

        // onStart shows the loading dialog; onSuccess and onFailure both dismiss it, while
        // onFinish does nothing.
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    // The body must be a JSON object with a "stepList" array and an "rtn" object;
                    // a missing key throws JSONException, which is caught below and shown as a
                    // toast.
                    JSONArray jsonArray = new JSONObject(content).getJSONArray("stepList");
                    JSONObject rtn = new JSONObject(content).getJSONObject("rtn");

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // org.json getString throws on a missing key, so each of these keys must exist
                    // in "rtn" or no rows are drawn at all.
                    String orgname = rtn.getString("orgname");
                    String audaccount = rtn.getString("audaccount");
                    String busstate = rtn.getString("busstate");
                     // subResult sends this value, and it is only set when this detail response
                     // arrives. Until then subResult sends nothing.
                     nodeid = rtn.getString("nodeid"); //重要
                    String reason = rtn.getString("reason");
                    String createName = rtn.getString("createname");
                    String createTime = rtn.getString("createtim");

                    // Values and labels are built as parallel lists: index 0 pairs org name with
                    // "组织名:", and so on up to index 3 for creation time.
                    List<String> mList = new ArrayList();
                    List<String> mTwoList = new ArrayList();
                    mList.add(orgname);
                    mList.add(reason);
                    mList.add(createName);
                    mList.add(createTime);

                    mTwoList.add("组织名:");
                    mTwoList.add("申请原因:");
                    mTwoList.add("创建人:");
                    mTwoList.add("创建时间:");
                    // The bound of 4 matches the four entries added to each list above; adding a
                    // field means adding to both lists and raising this bound.
                    for (int i = 0; i < 4; i++) {
                        LinearLayout inflate = (LinearLayout) LayoutInflater.from(FlowDetailsActivity_LSZP.this).inflate(R.layout.item_flow_detail, null);
                        TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
                        TextView tv2 = (TextView) inflate.findViewById(R.id.tv2);
                        String one = mTwoList.get(i);
                        String two = mList.get(i);
                        // A JSON null read through getString arrives as the text "null", so both
                        // empty and any-case "null" are shown as blank.
                        if (TextUtils.isEmpty(one) || one.toLowerCase().equals("null")) {
                            tv1.setText("");
                        } else {
                            tv1.setText(one + "");
                        }
                        if (TextUtils.isEmpty(two) || two.toLowerCase().equals("null")) {
                            tv2.setText("");
                        } else {
                            tv2.setText(two + "");
                        }
                        // Rows are appended without clearing llDetails, so each successful
                        // response adds another set of four rows.
                        llDetails.addView(inflate);
                    }
                    int length = jsonArray.length();
                    // Becomes true at the first in-progress step, so only that step keeps the
                    // in-progress look.
                    boolean isReview = false;
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // A step missing any of these keys throws, leaving the steps already added
                        // in llSteps and showing the failure toast.
                        String flownodeid= jsonObject.getString("flownodeid");
                        String auditname = jsonObject.getString("auditname");
                        String auditstate =jsonObject.getString("auditstate");
                        String auditcontent = jsonObject.getString("auditcontent"); //备注
                        String  auditstate2 = jsonObject.getString("auditstate");
                        String timeAudit =jsonObject.getString("auditTime");
                        // An empty state means the step has not been decided yet, so it is first
                        // treated as in progress.
                        if(auditstate2.equals("")){
                            auditstate = "审批中";
                            auditstate2 = "审批中";
                        }

                        // 只有第一个进行中的节点显示为审批中，其后的都显示为未审批
                        if(!isReview && auditstate2.equals("审批中")){
                            isReview = true;
                        }else if(isReview && auditstate2.equals("审批中")){
                            auditstate = "未审批";
                            auditstate2 = "未审批";
                        }
                        // Both state arguments hold the same value at this point; the label is
                        // always "审批人" and the attachment list is always empty.
                        bindApprovalInfo(i,"审批人",auditname,auditstate,auditcontent,timeAudit,new ArrayList<Map<String, String>>(),auditstate2);
                    }
                    Bundle bundle = getIntent().getExtras();
                    String type = bundle.getString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                    AbToastUtil.showToast(getApplicationContext(), "无法获取审批信息");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                System.out.println("statusCode=" + statusCode + "error" + error);
                AbToastUtil.showToast(getApplicationContext(), "无法获取审批信息");
            }

            @Override
            public void onStart() {
                showProgressDialog(FlowDetailsActivity_LSZP.this, "正在加载", false);
            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * Formats a millisecond timestamp as "yyyy-MM-dd HH:mm:ss" in the device's default time zone;
     * the time part is kept because SimpleDateFormat reads the full millisecond value. A null
     * timeStamp fails on unboxing.
     */
    public static String getStrTime(Long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeStamp));
    }

    /**
     * Picks a row layout from the step state: agreeReject is checked for rejected then approved,
     * then auditstate for in progress, initiator and not yet reviewed. Any other state adds no
     * row, so unknown server states are silently skipped.
     */
    private void bindApprovalInfo( int i,String one, String two, String agreeReject,String three,String timeAudit,List<Map<String, String>> annexs,String auditstate) {
        if(!TextUtils.isEmpty(agreeReject)&&agreeReject.equals("审批不通过")){
            View view = LayoutInflater.from(this).inflate(R.layout.item_approval, null);
            TextView tv_index = (TextView) view.findViewById(R.id.tv_index);
            TextView  tv_item_applyer = (TextView) view.findViewById(R.id.tv_item_applyer);
            TextView  tv_item_applyer2 = (TextView) view.findViewById(R.id.tv_item_applyer2);
            TextView  tv_item_result = (TextView) view.findViewById(R.id.tv_item_result);
            TextView  tv_item_remark = (TextView) view.findViewById(R.id.tv_item_remark);
            TextView  tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
            tv_item_applyer.setText(one + "：");
            tv_item_applyer2.setText(two + "");
            tv_item_result.setText(agreeReject);
            // Rejected steps get red result text and the x marker.
            tv_item_result.setTextColor(Color.rgb(249, 66, 75));
            tv_index.setBackgroundResource(R.drawable.x);
            tv_item_remark.setText(three + "");
            tv_item_time.setText(timeAudit + "");
            llSteps.addView(view);
        }else if(!TextUtils.isEmpty(agreeReject) && agreeReject.equals("审批通过")){
            View view = LayoutInflater.from(this).inflate(R.layout.item_approval, null);
            TextView tv_index = (TextView) view.findViewById(R.id.tv_index);
            TextView  tv_item_applyer = (TextView) view.findViewById(R.id.tv_item_applyer);
            TextView  tv_item_applyer2 = (TextView) view.findViewById(R.id.tv_item_applyer2);
            TextView  tv_item_result = (TextView) view.findViewById(R.id.tv_item_result);
            TextView  tv_item_remark = (TextView) view.findViewById(R.id.tv_item_remark);
            TextView  tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
            tv_item_applyer.setText(one + "：");
            tv_item_applyer2.setText(two + "");
            tv_item_result.setText(agreeReject);
            // Approved steps get green result text and the completed marker.
            tv_item_result.setTextColor(Color.rgb(23, 194, 149));
            tv_index.setBackgroundResource(R.drawable.leave_complete);
            tv_item_remark.setText(three + "");
            tv_item_time.setText(timeAudit + "");
            llSteps.addView(view);
        }else if(!TextUtils.isEmpty(auditstate)&&auditstate.equals("审批中")){
            View view = LayoutInflater.from(this).inflate(R.layout.item_approval, null);
            TextView tv_index = (TextView) view.findViewById(R.id.tv_index);
            TextView  tv_item_applyer = (TextView) view.findViewById(R.id.tv_item_applyer);
            TextView  tv_item_applyer2 = (TextView) view.findViewById(R.id.tv_item_applyer2);
            TextView  tv_item_result = (TextView) view.findViewById(R.id.tv_item_result);
            TextView  tv_item_remark = (TextView) view.findViewById(R.id.tv_item_remark);
            TextView  tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
            tv_item_applyer.setText(one + "：");
            tv_item_applyer2.setText(two + "");
            tv_item_result.setText(auditstate);
            tv_item_result.setTextColor(Color.rgb(255, 159, 57));
            tv_index.setBackgroundResource(R.drawable.waitapproval);
            tv_item_remark.setText(three + "");
            tv_item_time.setText(timeAudit + "");
            llSteps.addView(view);
        }else if(!TextUtils.isEmpty(auditstate)&&auditstate.equals("发起人")){
            View view = LayoutInflater.from(this).inflate(R.layout.item_sponsor, null);
            TextView tv_index = (TextView) view.findViewById(R.id.tv_index);
            TextView  tv_item_applyer2 = (TextView) view.findViewById(R.id.tv_item_applyer2);
            TextView  tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
            tv_item_applyer2.setText(two + "发起的申请");
            tv_index.setBackgroundResource(R.drawable.mysponsor);
            tv_item_time.setText(timeAudit + "");
            llSteps.addView(view);
        }else if(!TextUtils.isEmpty(auditstate)&&auditstate.equals("未审批")){
            View view = LayoutInflater.from(this).inflate(R.layout.item_nosponsor, null);
            TextView tv_index = (TextView) view.findViewById(R.id.tv_index);
            TextView  tv_item_applyer = (TextView) view.findViewById(R.id.tv_item_applyer);
            TextView  tv_item_applyer2 = (TextView) view.findViewById(R.id.tv_item_applyer2);
            TextView  tv_item_result = (TextView) view.findViewById(R.id.tv_item_result);
            TextView  tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
            tv_item_applyer.setText(one + "：");
            tv_item_applyer2.setText(two + "");
            tv_index.setBackgroundResource(R.drawable.noapproval);
            tv_item_result.setText("未审批");
            tv_item_result.setTextColor(Color.rgb(23, 194, 149));
            tv_item_time.setText(timeAudit + "");
            llSteps.addView(view);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            // Back and submit both just close the screen; nothing is saved.
            case R.id.btn_submit:
                this.finish();
                break;
            case R.id.btn_apply:
                //审批
                showApprovalDialog();
                break;
        }
    }

    /**
     * Builds the decision dialog: approving accepts an empty reason, rejecting requires a
     * non-blank reason.
     */
    private void showApprovalDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_approval_view, null);
        final TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
        final TextView tvDisagree = (TextView) view.findViewById(R.id.tv_disagree);
        final EditText et = (EditText) view.findViewById(R.id.et_submit);
        et.setHint("请输入理由...");
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et.getText().toString().trim();
                subResult("审批通过", content);  //审核结果提交的写这里
                // The dialog closes right after the request starts, not after it completes; the
                // result arrives later in subResult's callback.
                AbDialogUtil.removeDialog(FlowDetailsActivity_LSZP.this);
            }
        });
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et.getText().toString().trim();
                // The reason is trimmed first, so a reason of only spaces counts as empty and the
                // rejection is blocked with a toast.
                if (content.equals("")) {
                    ToastUtil.showLongToast(FlowDetailsActivity_LSZP.this, "拒绝申请，需要填写原因");
                } else {
                    subResult("审批不通过", content);
                    AbDialogUtil.removeDialog(FlowDetailsActivity_LSZP.this);
                }
            }
        });
        AbDialogUtil.showDialog(view);
    }

    /**
     * Sends the decision text ("审批通过" or "审批不通过") and reason for the current node; it needs
     * nodeid, which only a successful detail load sets.
     */
    private void subResult(String result, String content) {
        if(null==mInfo || mInfo.getId()==-1 || nodeid == null){
            AbToastUtil.showToast(getApplicationContext(), "数据异常，无法提交");
            return;
        }
        // The progress dialog is shown here directly because this listener's onStart is empty.
        showProgressDialog(this, "正在提交", false);
        String preUrl = "https://hr.example//AndroidOrgrecuritApplyController/dealOrgrecuritApply";

        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        UserBean info = Utils.readOAuth(this);

        // String.valueOf turns a null account, name or department into the text "null" instead of
        // throwing.
        params.put("account", String.valueOf(info.account));
        params.put("id", mInfo.getFlowKey());
        params.put("auditname", String.valueOf(info.name));
        params.put("nodeid", nodeid);
        params.put("auditstate", result);
        params.put("auditcontent", content);
        params.put("auditorgname", String.valueOf(info.deptName));
        mAbHttpUtil.post(preUrl, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String flag = jsonObject.getString("flag");
                    // Only the flag "100000" counts as success; success closes this screen, while
                    // any other flag keeps it open so the user can retry.
                    if (!TextUtils.isEmpty(flag) && flag.equals("100000")) {
                        ToastUtil.showShortToast(FlowDetailsActivity_LSZP.this, "提交成功");
                        FlowDetailsActivity_LSZP.this.finish();
                    } else {
                        ToastUtil.showShortToast(FlowDetailsActivity_LSZP.this, "提交失败 ");
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or has no "flag" key.
                    AbToastUtil.showToast(FlowDetailsActivity_LSZP.this, "服务器返回数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Creates the dialog only when none exists, so the context of the first call is kept until
     * cancelProgressDialog clears it; message and cancelability are updated on every call.
     */
    public void showProgressDialog(Context context, String message, boolean able) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(able);
        mProgressDialog.setCanceledOnTouchOutside(able);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field makes the next showProgressDialog create a fresh dialog.
            mProgressDialog = null;
        }
    }


    /**
     * The url argument is used as a local file path: an existing file is opened at once, otherwise
     * it is downloaded to that same path and then opened.
     */
    private void downloadandopen(String url, String fileName) {
        File file = new File(url);
        if (file.exists()) {
            CallOtherOpeanFile open = new CallOtherOpeanFile();
            try {
                open.openFile(this, file);
            } catch (Exception e) {
                // Failure to open is only logged; the user sees no message.
                LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
            }
        } else {
            downloadPDFForAndroid(url, fileName);
        }
    }

    /**
     * 下载附件
     */
    private void downloadPDFForAndroid(String path, String fileName) {
        showProgressDialog(this, "正在下载", false);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        UserBean info = Utils.readOAuth(this);
        // The query values are concatenated without URL encoding, so a file or user name
        // containing & or spaces changes the request.
        Log.e("downloadPDFForAndroid: ",Constants.URL_SERVER
                + "/CustomattAccountController/downFile?download="
                + fileName + "&staffname=" + info.name + "&user_account=" + info.account);
        // The server file is saved to path, and that downloaded File is what onSuccess opens.
        httpUtils.download(Constants.URL_SERVER
                + "/CustomattAccountController/downFile?download="
                + fileName + "&staffname=" + info.name + "&user_account=" + info.account, path,
                new RequestCallBack<File>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        cancelProgressDialog();
                        CallOtherOpeanFile open = new CallOtherOpeanFile();
                        try {
                            // Opening uses the file the library wrote, so a later downloadandopen
                            // call for the same path opens it locally.
                            open.openFile(FlowDetailsActivity_LSZP.this, responseInfo.result);
                        } catch (Exception e) {
                            LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        cancelProgressDialog();
                        LogDog.e(msg);
                        LogDog.e(error);
                        // Logs both the message and the exception before telling the user the
                        // download failed.
                        AbToastUtil.showToast(FlowDetailsActivity_LSZP.this, "下载异常");
                    }
                });
    }

    /**
     * Restricts scanning to QR formats and uses the app's own capture screen; the scanned text
     * comes back through onActivityResult.
     */
    private void gotoScanActivity() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
        integrator.setCaptureActivity(CustomCaptureActivity.class);
        integrator.initiateScan();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //调用扫描二维码获取数据
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // The scanned text is expected to be encrypted; after decryption it must be JSON with
        // "path" and "account" keys.
        String content = result.getContents();
        String toUrl = AESKey.getInstance().decrypt(content);
        // A quick substring check for "account" that skips JSON parsing for unrelated codes.
        if (null == toUrl || !toUrl.contains("account")) return;
        try {
            JSONObject json = new JSONObject(toUrl);
            String path = json.getString("path");
            final String accout = json.getString("account");
            final String url = path + finalValue;
            UserBean info = Utils.readOAuth(this);
            // Only a code issued for the logged-in account continues; any other account gets a
            // "不是本人操作" toast.
            if (info.account.equals(accout)) {
                // Paths without "http" are ignored without any message.
                if (url.contains("http")) {
                    Log.e("onActivityResult: ", url);
                    showconfirmdialog(url);
                }
            } else {
                Toast.makeText(this, "不是本人操作", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before requesting the web-side download; only the positive button calls lookFileOnPC,
     * and both buttons just toast their label.
     */
    private void showconfirmdialog(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载提示").setIcon(R.drawable.logo).setMessage("是否在网页端下载文档").setPositiveButton("确定", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lookFileOnPC(url);
                Toast.makeText(FlowDetailsActivity_LSZP.this, "确定", Toast.LENGTH_SHORT).show();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(FlowDetailsActivity_LSZP.this, "取消", Toast.LENGTH_SHORT).show();
            }
        });
        builder.create().show();
    }

    /**
     * Posts the encrypted URL together with the current account so the server can serve the
     * document on the web side; a local AbHttpUtil variable is used here, not the field.
     */
    private void lookFileOnPC(String url) {
        showProgressDialog(this, "正在加载表单", false);
        UserBean info = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("resultUrl", AESKey.getInstance().encrypt(url));
        params.put("user_account", info.account);
        params.put("account", info.account);
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.checkResult, params, new
                AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        Log.e("onSuccess: ", content);
                        Utils.showToast(FlowDetailsActivity_LSZP.this, "请求成功请在电脑上查看");
                    }

                    // Dismisses the dialog from the start of lookFileOnPC and tells the user the
                    // server could not be reached.
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Log.e("获取数据失败", "error---" + error);
                        cancelProgressDialog();
                        Utils.showToast(FlowDetailsActivity_LSZP.this, "连接服务器失败");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


}
