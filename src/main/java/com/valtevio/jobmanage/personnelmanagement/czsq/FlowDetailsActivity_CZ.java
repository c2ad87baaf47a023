/*
 * Shows one resignation application and its approval steps, and lets the approver pass or reject
 * it. onCreate reads the extras, builds the whole view tree in code and, when an application was
 * passed, calls getApprovalInfo(). That request lists every field of the returned application
 * object and each step, and it stores applycode and nodeid. subResult() needs both values and
 * posts the decision with them. Both requests share one progress dialog, which is shown in onStart
 * and dismissed on success or failure.
 */
package com.valtevio.jobmanage.personnelmanagement.czsq;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.MySponsorBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 离职申请审批详情（同请假、临时招聘的审批详情）：extras "info"（MySponsorBean，flowKey 为申请 id）、
 * "type"（"待审批" 时可审批）。显示申请内容与审批步骤，审批结果提交到 dealDepartureApply。
 */
public class FlowDetailsActivity_CZ extends BaseActivity {

    private static final String HOST = "https://hr.company.example/";

    /**
     * Null when the "info" extra is missing. In that case no request is made, and the title shows
     * only the suffix.
     */
    private MySponsorBean mInfo;
    private String typeSp;
    /**
     * Filled only from the detail response; subResult refuses to submit while this or nodeid is
     * still null.
     */
    private String applycode;
    private String nodeid;
    private LinearLayout llDetails;
    private LinearLayout llSteps;
    private LinearLayout llApply;
    private EditText etContent;
    /**
     * One dialog serves both requests; cancelProgressDialog nulls it so the next
     * showProgressDialog creates a fresh one.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        mInfo = extras == null ? null : (MySponsorBean) extras.getSerializable("info");
        // Defaults to an empty string, so a missing extra hides the approval controls.
        typeSp = extras == null ? "" : extras.getString("type", "");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 10 dp to pixels; for example, density 2.0 gives 20 px of padding on each side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText((mInfo == null ? "" : mInfo.getApplyer()) + "的离职申请");
        root.addView(title);
        llDetails = new LinearLayout(this);
        llDetails.setOrientation(LinearLayout.VERTICAL);
        root.addView(llDetails);
        TextView stepTitle = new TextView(this);
        stepTitle.setText("审批流程");
        root.addView(stepTitle);
        llSteps = new LinearLayout(this);
        llSteps.setOrientation(LinearLayout.VERTICAL);
        root.addView(llSteps);

        llApply = new LinearLayout(this);
        llApply.setOrientation(LinearLayout.VERTICAL);
        etContent = new EditText(this);
        etContent.setHint("审批意见");
        llApply.addView(etContent);
        llApply.addView(resultButton("同意", "审批通过"));
        llApply.addView(resultButton("驳回", "审批驳回"));
        // The opinion box and both buttons appear only when the type is exactly "待审批"; for any
        // other value they are gone and cannot be clicked.
        llApply.setVisibility("待审批".equals(typeSp) ? View.VISIBLE : View.GONE);
        root.addView(llApply);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        if (mInfo != null) {
            getApprovalInfo();
        }
    }

    /**
     * Builds a button that sends the given result string as auditState. The opinion text is read
     * and trimmed at click time, not when the button is built.
     */
    private Button resultButton(String text, final String result) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subResult(result, etContent.getText().toString().trim());
            }
        });
        return button;
    }

    private void addRow(LinearLayout parent, String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        parent.addView(tv);
    }

    /** 申请详情与审批步骤 */
    private void getApprovalInfo() {
        // The logged-in user's account is sent twice, under two parameter names.
        UserBean user = Utils.readOAuth(this);
        AbRequestParams params = new AbRequestParams();
        params.put("id", String.valueOf(mInfo.getFlowKey()));
        params.put("account", user.account);
        params.put("user_account", user.account);
        AbHttpUtil http = AbHttpUtil.getInstance(this);
        // A 10000 ms timeout applies to this request; a timeout ends up in onFailure.
        http.setTimeout(10000);
        http.post(HOST + Constants.getDepartureApplyDetail, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog("正在加载");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    JSONObject ob = new JSONObject(content);
                    // Every top-level value that is a JSON object is treated as application data.
                    // Its applyCode and nodeId overwrite the stored ones, and optString's fallback
                    // keeps the earlier value when a key is absent. If several objects are
                    // present, the last one with the key wins.
                    Iterator<String> keys = ob.keys();
                    while (keys.hasNext()) {
                        Object value = ob.get(keys.next());
                        if (value instanceof JSONObject) {
                            JSONObject apply = (JSONObject) value;
                            applycode = apply.optString("applyCode", applycode);
                            nodeid = apply.optString("nodeId", nodeid);
                            Iterator<String> fields = apply.keys();
                            while (fields.hasNext()) {
                                String key = fields.next();
                                String v = apply.optString(key);
                                // Skips empty values and the text "null", which optString returns
                                // for a JSON null, so blank fields get no row.
                                if (!TextUtils.isEmpty(v) && !v.equalsIgnoreCase("null")) {
                                    addRow(llDetails, key + "：" + v);
                                }
                            }
                        }
                    }
                    // A missing or non-array "stepList2" just adds no step rows.
                    JSONArray steps = ob.optJSONArray("stepList2");
                    for (int i = 0; steps != null && i < steps.length(); i++) {
                        JSONObject step = steps.getJSONObject(i);
                        String state = step.optString("auditState");
                        // A step with an empty auditState is shown as "审批中". Each row is name,
                        // state, opinion and time, separated by two spaces.
                        addRow(llSteps, step.optString("auditName") + "  " + (TextUtils.isEmpty(state) ? "审批中" : state)
                                + "  " + step.optString("auditContent") + "  " + step.optString("auditTime"));
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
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

    /** 提交审批结果 */
    private void subResult(String result, String content) {
        // Guards against submitting before the detail has loaded or when it lacked these keys.
        if (applycode == null || nodeid == null) {
            AbToastUtil.showToast(getApplicationContext(), "数据异常，无法提交");
            return;
        }
        UserBean user = Utils.readOAuth(this);
        AbRequestParams params = new AbRequestParams();
        // String.valueOf turns a null user field into the text "null" instead of throwing.
        params.put("auditAccount", String.valueOf(user.account));
        params.put("id", mInfo.getFlowKey());
        params.put("applyCode", applycode);
        params.put("auditName", String.valueOf(user.name));
        params.put("auditOrgName", String.valueOf(user.deptName));
        params.put("flowNodeId", nodeid);
        params.put("auditState", result);
        params.put("auditContent", content);
        AbHttpUtil http = AbHttpUtil.getInstance(this);
        http.setTimeout(10000);
        http.post(HOST + Constants.dealDepartureApply, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog("正在提交");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    // getString throws when "flag" is missing, which lands in the catch below as a
                    // data error.
                    String flag = new JSONObject(content).getString("flag");
                    // Only this exact flag string counts as success and closes the screen. Any
                    // other value leaves the screen open so the approver can retry.
                    if ("100000".equals(flag)) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交失败");
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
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

    private void showProgressDialog(String message) {
        // Reuses the dialog if one is still showing; it is made non-cancelable so the user cannot
        // dismiss it while a request runs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so a later showProgressDialog builds a new dialog instead of reusing a
            // dismissed one.
            mProgressDialog = null;
        }
    }
}
