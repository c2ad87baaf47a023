/*
 * Shows the details of one payment record fetched from the server and, when opened for approval,
 * lets the user approve or reject it. onCreate binds the views, reads id, flowkey and type from
 * the intent, and starts the detail request. A successful response is parsed into houpayment, and
 * ShowData then fills the fixed fields and appends one collapsible row per approval step to ll2.
 * Submitting requires one of the two mutually exclusive checkboxes to be checked and a
 * confirmation. uploadInfo then posts the decision with the user's identity. Both network calls
 * share one progress dialog.
 */
package com.valtevio.jobmanage.hfcadministration.payandconfirm;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.finance.LoanStepBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款确认详情及审批
 */

public class PayAndConfirmDetail_CLActiVity extends BaseActivity {

    /**
     * These view fields are assigned by the companion ViewBinder during ButterKnife.bind in
     * onCreate. They stay null before that call and after unbind.
     */
    ImageView ivReturn;
    Button btnBack;
    TextView tvTitle;
    RelativeLayout relative;
    TextView tv1;
    TextView jiedian;
    TextView tvNode;
    TextView tv11;
    LinearLayout ll11;
    TextView tv12;
    LinearLayout ll12;
    TextView contractId;
    TextView tv13;
    LinearLayout ll13;
    TextView tvLoanOrg;
    TextView tv14;
    LinearLayout ll14;
    TextView tvAccount;
    TextView tv15;
    LinearLayout ll15;
    TextView tv16;
    LinearLayout ll16;
    TextView tv17;
    LinearLayout ll17;
    TextView tv18;
    LinearLayout ll18;
    TextView tv19;
    LinearLayout ll19;
    TextView tv110;
    LinearLayout ll110;
    TextView tv111;
    LinearLayout ll111;
    TextView tv112;
    TextView tv113;
    TextView tv114;
    TextView tv115;
    LinearLayout ll1;
    TextView tvHistoryTitle;
    TextView tv4;
    TextView tvDigest;
    TextView tv41;
    LinearLayout ll41;
    TextView tvFile;
    LinearLayout llFile;
    LinearLayout ll42;
    LinearLayout ll4;
    LinearLayout ll2;
    LinearLayout ll3;
    TextView tvProcessTitle;
    TextView tv6;
    TextView tv61;
    CheckBox ck1;
    CheckBox ck2;
    LinearLayout ll611;
    LinearLayout ll61;
    EditText et;
    LinearLayout ll62;
    TextView tvCc;
    LinearLayout llCc;
    RelativeLayout rlCc;
    LinearLayout ll6;
    LinearLayout llProcess;
    Button btnProcess;

    /**
     * id and flowkey come from the launching intent and go into both server requests. houpayment
     * is set only once a detail response is being parsed.
     */
    private String id;
    private Payment houpayment;
    private String flowkey;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Binding must come before getOriginalData, which changes the
        // visibility of bound views. getOriginalData must run before getDetailsInfo, which sends
        // id and flowkey.
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.payandconfirmdetail);
        ButterKnife.bind(this);
        getOriginalData();
        getDetailsInfo();
        initCk();
    }

    /**
     * Makes the two checkboxes behave as a pair where checking one unchecks the other. Unchecking
     * ck2 from here fires ck2's listener with false, and that listener does nothing, so the calls
     * do not loop. Unchecking a box never checks the other, so both can be unchecked; processClick
     * blocks submitting in that state.
     */
    private void initCk() {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ck2.setChecked(false);
                }
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ck1.setChecked(false);
                }
            }
        });
    }

    /**
     * The type extra is compared with one fixed literal. Only an exact match keeps the process
     * button visible. Any other value hides the button, the approval area ll6 and the process
     * title, leaving a read-only view.
     */
    private void getOriginalData() {
        id = getIntent().getStringExtra("id");
        flowkey = getIntent().getStringExtra("flowkey");
        if (getIntent().getStringExtra("type").equals("待审批")) {
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            btnProcess.setVisibility(View.GONE);
            ll6.setVisibility(View.GONE);
            tvProcessTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the current dialog if one exists, otherwise creates one. The cancelable flag controls
     * both the back key and touches outside the dialog.
     */
    private void showProgressDialog(final Context context, final String str, final boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(str);
        mProgressDialog.show();
    }

    /**
     * Dismissing and then clearing the field means the next showProgressDialog builds a fresh
     * dialog.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取详情信息
     */
    private void getDetailsInfo() {
        // The dialog cannot be cancelled while loading. The failure and success callbacks both
        // dismiss it.
        showProgressDialog(PayAndConfirmDetail_CLActiVity.this, "正在加载", false);
        Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("id", id);
        params.put("flowkey", flowkey);
        // The response is expected to hold an "rtn" object with a "payment" object, a "hisNode"
        // string and a "stepList" array.
        mAbHttpUtil.post("https://server.example//AndroidClientInterface/getPaymentDetailsByIdAndFlowkey", params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // A missing key or a wrongly typed value throws inside this block and lands in the
                // catch. ShowData then never runs, and houpayment may be left partly filled.
                try {
                    LogDog.i("content=" + content);
                    JSONObject result = new JSONObject(content);
                    JSONObject data = result.getJSONObject("rtn").getJSONObject("payment");
                    houpayment = new Payment();

                    houpayment.setId(data.getInt("id"));
                    houpayment.setHisNode(result.getJSONObject("rtn").getString("hisNode"));
                    houpayment.setOrgName(data.getString("orgName"));
                    houpayment.setAuditaccount(data.getString("auditaccount"));
                    houpayment.setAuditstate(data.getString("auditstate"));
                    houpayment.setVehicleCard(data.getString("vehicleCard"));
                    houpayment.setCreatetor(data.getString("createtor"));
                    houpayment.setContractnumber(data.getString("contractnumber"));
                    houpayment.setVelName(data.getString("velName"));
                    houpayment.setContractPeriod(data.getString("contractPeriod"));
                    // The dates arrive as objects with a millisecond "time" value and are
                    // formatted in the device's default time zone. For example, time 0 becomes
                    // 1970-01-01 in a UTC zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                    houpayment.setPaymentSdate(simpleDateFormat.format(new Date(data.getJSONObject("paymentSdate").getLong("time"))));
                    houpayment.setPaymentEdate(simpleDateFormat.format(new Date(data.getJSONObject("paymentEdate").getLong("time"))));
                    houpayment.setIsLedger(data.getString("isLedger"));
                    // The amounts are read as doubles; ShowData later prints them through
                    // BigDecimal.
                    houpayment.setRentMoney(data.getDouble("rentMoney"));
                    houpayment.setActualIssue(data.getDouble("actualIssue"));
                    houpayment.setInvoice(data.getString("invoice"));
                    houpayment.setPayeeName(data.getString("payeeName"));
                    houpayment.setPayeeAccount(data.getString("payeeAccount"));
                    houpayment.setBank(data.getString("bank"));
                    houpayment.setBankNumber(data.getString("bankNumber"));

                    ArrayList<LoanStepBean> loanStepBeans = new ArrayList<>();
                    // Each array element becomes one LoanStepBean, kept in server order. An empty
                    // array yields no history rows.
                    JSONArray history = result.getJSONObject("rtn").getJSONArray("stepList");
                    int size = history.length();
                    for (int i = 0; i < size; i++) {
                        LoanStepBean loanStepBean = new LoanStepBean();
                        JSONObject mSerJson = history.getJSONObject(i);

                        loanStepBean.setId(mSerJson.getLong("id"));
                        loanStepBean.setAdstate(mSerJson.getString("state"));
                        loanStepBean.setAdorganme(mSerJson.getString("orgname"));
                        loanStepBean.setAdaccount(mSerJson.getString("account"));
                        loanStepBean.setAdname(mSerJson.getString("name"));
                        loanStepBean.setAdcontent(mSerJson.getString("content"));
                        loanStepBean.setFlownodeid(mSerJson.getInt("flownodeid"));
                        loanStepBean.setFlownodename(mSerJson.getString("idstr"));
                        Date date = new Date(mSerJson.getJSONObject("auditdate").getLong("time"));
                        String time = simpleDateFormat.format(date);
                        loanStepBean.setDatt(time);
                        loanStepBeans.add(loanStepBean);
                    }
                    houpayment.setStepList(loanStepBeans);

                    // ShowData is reached only after every field and step has parsed, so the views
                    // are never filled from a partial record.
                    ShowData();
                } catch (Exception e) {
                    LogDog.e("e=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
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
     * 把String[]转化为int[]
     */
    public int[] StringToInt(String[] str) {
        // Parses each element with Integer.parseInt, so a non-numeric entry throws
        // NumberFormatException. An empty array gives an empty result.
        int[] Values = new int[str.length];
        for (int i = 0; i < str.length; i++) {
            Values[i] = Integer.parseInt(str[i]);
        }
        return Values;
    }

    private void ShowData() {
        // hisNode is rendered as HTML rather than shown as raw text.
        tvNode.setText(Html.fromHtml(houpayment.getHisNode()));
        tv11.setText(houpayment.getAuditstate());
        tv12.setText(houpayment.getOrgName());
        tv13.setText(houpayment.getContractnumber());
        tv14.setText(houpayment.getContractPeriod());
        tv15.setText(houpayment.getVehicleCard());
        tv16.setText(houpayment.getVelName());
        // The start and end dates are joined by a literal separator character into one line.
        tv17.setText(houpayment.getPaymentSdate() + "至" + houpayment.getPaymentEdate());
        // BigDecimal.valueOf goes through Double.toString, and toPlainString removes the exponent.
        // For example, 12345678.9 would print from the double as 1.23456789E7 but shows here as
        // 12345678.9.
        tv18.setText(BigDecimal.valueOf(houpayment.getRentMoney()).toPlainString());
        tv19.setText(BigDecimal.valueOf(houpayment.getActualIssue()).toPlainString());
        // Concatenating with an empty string turns a null value into the text "null" instead of
        // failing.
        tv110.setText("" + houpayment.getIsLedger());
        tv111.setText("" + houpayment.getInvoice());
        tv112.setText("" + houpayment.getPayeeName());
        tv113.setText("" + houpayment.getPayeeAccount());
        tv114.setText("" + houpayment.getBank());
        tv115.setText("" + houpayment.getBankNumber());

        final int size;
        ArrayList<LoanStepBean> loanStepBeans = houpayment.getStepList();
        size = loanStepBeans.size();
        // One row from item_approval_history is inflated per step. The locals tv1, ll1 and tv11
        // shadow the activity fields and refer to that row's own views.
        for (int i = 0; i < size; i++) {
            LoanStepBean loanStepBean = loanStepBeans.get(i);
            View view1 = (View) LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            final TextView tv1 = (TextView) view1.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) view1.findViewById(R.id.ll1);
            TextView tv11 = (TextView) view1.findViewById(R.id.tv_history_title);
            TextView adstate = (TextView) view1.findViewById(R.id.tv1_1);
            TextView datt = (TextView) view1.findViewById(R.id.tv1_2);
            TextView adorganme = (TextView) view1.findViewById(R.id.tv1_3);
            TextView adname = (TextView) view1.findViewById(R.id.tv1_4);
            TextView adcontent = (TextView) view1.findViewById(R.id.tv1_5);

            // History titles are numbered from 1, so the first step is titled with the prefix
            // followed by 1.
            tv11.setText("审批历史" + (i + 1));
            adstate.setText(loanStepBean.getAdstate() + "");
            datt.setText(loanStepBean.getDatt() + "");
            adorganme.setText(loanStepBean.getAdorganme() + "");
            adname.setText(loanStepBean.getAdname() + "");
            adcontent.setText(loanStepBean.getAdcontent() + "");

            // The listener captures the row's own final tv1 and ll1, so each row expands or
            // collapses only itself. It decides by the current visibility.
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
            // Rows are appended to ll2 and never cleared in this method.
            ll2.addView(view1);
        }
    }

    /**
     * 截取字符串的倒数两位
     */
    private String subString(String str) {
        // For a string of three or more characters, returns only the last two; for example, "abcd"
        // gives "cd". Shorter strings are returned unchanged.
        int length = str.length();

        if (str == null || str.length() < 3) {

        } else {
            String substring = str.substring((length - 2));

            str = substring;
        }
        return str;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the screen without sending anything.
     */
    public void backClick(View view) {
        finish();
    }

    /**
     * Unlike the per-row toggles, this one decides by the label text. If the text matches neither
     * label, it takes the else branch and collapses.
     */
    public void tv1Click(View view) {
        //点击展开 或者收起
        if (tv1.getText().toString().equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }

    public void tv4Click(View view) {
        //点击展开 或者收起
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }

    /**
     * Submitting needs one checkbox to be checked. uploadInfo runs only from the dialog's positive
     * button, and cancelling does nothing.
     */
    public void processClick(View view) {
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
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
     * 上传审核结果
     */
    private void uploadInfo() {
        showProgressDialog(PayAndConfirmDetail_CLActiVity.this, "正在加载", false);
        Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The loop runs once, so the array always holds a single object with this record's id and
        // flowkey.
        JSONArray idsarr = new JSONArray();
        for (int i = 0; i < 1; i++) {
            try {
                JSONObject object = new JSONObject();
                object.put("id", id);
                object.put("flowkey", flowkey);
                idsarr.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The user's account is sent twice, under two different keys, along with name and
        // department from the same source.
        params.put("useraccount", Utils.readOAuth(this).account);
        params.put("staffname", Utils.readOAuth(this).name);
        params.put("orgname", Utils.readOAuth(this).deptName);
        params.put("user_account", Utils.readOAuth(this).account);
        // processClick ensures one box is checked, so an unchecked ck1 here means ck2 is checked
        // and the rejection state is sent.
        if (ck1.isChecked()) {
            params.put("state", "审批通过");
        } else {
            params.put("state", "审批不通过");
        }
        // The comment is sent as typed and may be empty.
        params.put("content", et.getText().toString());
        params.put("idsArrJson", idsarr.toString());
        mAbHttpUtil.post("https://server.example//AndroidClientInterface/approvePayments", params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                LogDog.e("content=" + content);
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("error=" + error.getLocalizedMessage());

                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    JSONObject result = new JSONObject(content);
                    LogDog.i("content2=" + content);

                    // Only a code equal to this value shows the success toast. Either way the
                    // screen finishes, while a body that fails to parse leaves it open.
                    if (result.getInt("code") == 100000) {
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
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles clicks forwarded by the binder's listeners. The return icon and back button both
     * close the screen, the process button goes through processClick, and any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_process:
                processClick(view);
                break;
        }
    }
}
