/*
 * Shows one payment record awaiting or past approval, and lets the user approve or reject it.
 * onCreate binds the views, reads the record id, flowkey and status type from the launching
 * intent, then posts them to fetch the details. The JSON reply is parsed into a HouPayment
 * together with its list of approval steps, and ShowData fills the text fields from it and appends
 * one collapsible history item per step. When the record is pending, processClick checks that a
 * result box is ticked, asks for confirmation, then uploadInfo posts the decision with the current
 * user's account data and closes the screen once the server answers.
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
 * The view fields are package-private so that the generated ViewBinder can assign and clear them.
 * houpayment, id, flowkey and mProgressDialog are the state shared by the network callbacks and
 * the click handlers.
 */
public class PayAndConfirmDetailActiVity extends BaseActivity {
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
     * Stays null until a details response has been parsed completely; ShowData reads it without
     * checking for null.
     */
    private HouPayment houpayment;
    /**
     * Both come from the launching intent and are sent unchanged in the details request and in the
     * approval submission.
     */
    private String id;
    private String flowkey;
    /**
     * A single dialog instance shared by both requests; cancelProgressDialog resets it to null.
     */
    private ProgressDialog mProgressDialog;
    TextView tv116;
    TextView tv117;
    TextView tv118;
    TextView tv119;
    TextView tv120;
    TextView tv5;
    TextView tv51;
    LinearLayout ll51;
    TextView tvReceiver;
    TextView tv52;
    LinearLayout ll52;
    TextView tvPayeeBack;
    TextView tv53;
    LinearLayout ll53;
    TextView tvPayeeAdmin;
    TextView tv54;
    LinearLayout ll54;
    LinearLayout ll5;
    TextView tvInvoiceTitle;
    TextView tvInvoiceUp;
    LinearLayout llInvoice;
    TextView tvInvoiceCode;
    TextView tvInvoiceCodeEd;
    LinearLayout llInvoiceCode;
    TextView tvInvoiceNumber;
    LinearLayout tvInvoiceNumberEd;
    LinearLayout llInvoiceNumber;
    LinearLayout llInvoiceTitle;
    LinearLayout llBcym;

    /**
     * Order matters here. ButterKnife.bind must come before getOriginalData, because that method
     * changes the visibility of bound views. getDetailsInfo returns at once, and the fields are
     * only filled later when the response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.payandconfirmdetail_building);
        ButterKnife.bind(this);
        getOriginalData();
        getDetailsInfo();
        initCk();
    }


    /**
     * Makes the two result boxes act as a pair in which at most one is ticked. Ticking one unticks
     * the other.
     */
    private void initCk() {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only acts on a tick. Unticking a box leaves the other one alone, so both can end
                // up unticked, and processClick guards against that case.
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
     * Reads the record keys and the status type from the intent extras. The "type" extra must be
     * present, since equals is called on it directly.
     */
    private void getOriginalData() {
        id = getIntent().getStringExtra("id");
        flowkey = getIntent().getStringExtra("flowkey");
        String type = getIntent().getStringExtra("type");
        // Only the exact pending-approval label shows the submit button. Any other value hides the
        // button, the decision panel ll6 and its title, which leaves the screen read-only.
        if (type.equals("待审批")) {
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            btnProcess.setVisibility(View.GONE);
            ll6.setVisibility(View.GONE);
            tvProcessTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载框
     */
    private void showProgressDialog(Context context, String msg, boolean cancancel) {
        // Reuses the existing dialog if one is held, and only updates its cancelability and
        // message before showing it again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancancel);
        mProgressDialog.setCanceledOnTouchOutside(cancancel);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 隐藏加载框
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Setting the field to null makes the next showProgressDialog build a fresh dialog, so
            // no dismissed instance is carried over.
            mProgressDialog = null;
        }
    }

    /**
     * Posts id and flowkey to the details endpoint behind a non-cancelable loading dialog. Both
     * the failure and success callbacks dismiss the dialog first. The parsing and display happen
     * in onSuccess.
     */
    private void getDetailsInfo() {
        showProgressDialog(PayAndConfirmDetailActiVity.this, "正在加载", false);
        //获取当前登录账号的token
        Utils.readOAuth(PayAndConfirmDetailActiVity.this);

        //获取httpUtils对象
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(PayAndConfirmDetailActiVity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("id", id);
        params.put("flowkey", flowkey);

        httpUtil.post("https://api.example//AndroidClientInterface/getPaymentDetailsByIdAndFlowkey", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {


            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(PayAndConfirmDetailActiVity.this.getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();

                try {
                    LogDog.i("content=" + content);
                    // The reply is expected to look like
                    // {"rtn":{"houPayment":{...},"hisNode":...,"stepList":[...]}}. A missing key
                    // or a wrong type throws, and control jumps to the catch, which shows an error
                    // toast instead of data.
                    JSONObject jb = new JSONObject(content);
                    JSONObject rtn = jb.getJSONObject("rtn");
                    JSONObject jsonObj = rtn.getJSONObject("houPayment");
                    houpayment = new HouPayment();


                    houpayment.setId(jsonObj.getInt("id"));
                    // hisNode is read from rtn, next to houPayment and not inside it. ShowData
                    // renders it as HTML.
                    houpayment.setHisNode(jb.getJSONObject("rtn").getString("hisNode"));

                    houpayment.setAddress(jsonObj.getString("address"));
                    houpayment.setAuditaccount(jsonObj.getString("auditaccount"));
                    houpayment.setAuditstate(jsonObj.getString("auditstate"));
                    houpayment.setConCode(jsonObj.getString("conCode"));
                    houpayment.setCreatetor(jsonObj.getString("createtor"));
                    houpayment.setDeptName(jsonObj.getString("deptName"));
                    houpayment.setHouseName(jsonObj.getString("houseName"));
                    houpayment.setHouseType(jsonObj.getString("houseType"));
                    houpayment.setHyear(jsonObj.getString("hyear"));
                    houpayment.setIsLedger(jsonObj.getString("isLedger"));
                    houpayment.setLease(jsonObj.getString("lease"));
                    houpayment.setPalyMoney(jsonObj.getDouble("palyMoney"));
                    houpayment.setPayMonth(jsonObj.getString("payMonth"));
                    houpayment.setSubDeptName(jsonObj.getString("subDeptName"));
                    houpayment.setRent(jsonObj.getDouble("rent"));
                    // The area is narrowed from double to float, so only about seven significant
                    // digits survive.
                    houpayment.setArea((float) jsonObj.getDouble("area"));
                    houpayment.setLease(jsonObj.getString("lease"));
                    houpayment.setPayeeName(jsonObj.getString("payeeName"));
                    houpayment.setPayeeAccount(jsonObj.getString("payeeAccount"));
                    houpayment.setBank(jsonObj.getString("bank"));
                    houpayment.setBankNumber(jsonObj.getString("bankNumber"));

                    // The timestamps below are epoch milliseconds inside a {"time":...} object,
                    // formatted as yyyy-MM-dd in the device's default time zone.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    // The start time shown on screen comes from the "create_tim" object, not from
                    // a start-date field.
                    houpayment.setStartTime(df.format(new Date(jsonObj.getJSONObject("create_tim").getLong("time"))));
                    houpayment.setEndTime(df.format(new Date(jsonObj.getJSONObject("endTime").getLong("time"))));

                    // Each stepList element becomes one LoanStepBean, in array order. That order
                    // sets the numbering of the history items in ShowData.
                    JSONArray jsonArray = jb.getJSONObject("rtn").getJSONArray("stepList");
                    ArrayList<LoanStepBean> stepList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LoanStepBean bean = new LoanStepBean();
                        JSONObject obj1 = jsonArray.getJSONObject(i);
                        bean.setId(obj1.getLong("id"));
                        bean.setAdstate(obj1.getString("state"));
                        bean.setAdorganme(obj1.getString("orgname"));
                        bean.setAdaccount(obj1.getString("account"));
                        bean.setAdname(obj1.getString("name"));
                        bean.setAdcontent(obj1.getString("content"));
                        bean.setFlownodeid(obj1.getInt("flownodeid"));
                        bean.setFlownodename(obj1.getString("idstr"));
                        // The audit date is formatted with the same yyyy-MM-dd formatter as the
                        // record dates.
                        bean.setDatt(df.format(new Date(obj1.getJSONObject("auditdate").getLong("time"))));
                        stepList.add(bean);
                    }
                    houpayment.setStepList(stepList);
                    // Runs only after every field and step has parsed. Because it sits inside the
                    // try, an exception thrown while filling the views also ends in the data-error
                    // toast.
                    ShowData();


                } catch (Exception e) {
                    LogDog.e("e=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(PayAndConfirmDetailActiVity.this.getApplicationContext(), "服务器返回数据异常");
                }

            }

        });
    }

    /**
     * 将字符串数组转换为int数组
     */
    public int[] StringToInt(String[] str) {
        // Parses each element with Integer.parseInt into an array of the same length, for example
        // {"3","14"} gives {3,14}. A non-numeric element throws NumberFormatException out of the
        // method.
        int[] i = new int[str.length];
        for (int j = 0; j < str.length; j++) {
            i[j] = Integer.parseInt(str[j]);
        }
        return i;
    }

    /**
     * Copies the parsed record into the bound text views, then builds the approval history. It
     * relies on houpayment having been set by a successful parse.
     */
    private void ShowData() {
        tvNode.setText(Html.fromHtml(houpayment.getHisNode()));
        tv11.setText(houpayment.getAuditstate());
        tv12.setText(houpayment.getDeptName());
        tv13.setText(houpayment.getConCode());
        // The date range is shown as start, then the 至 separator, then end, both in yyyy-MM-dd
        // form.
        tv14.setText(houpayment.getStartTime() + "至" + houpayment.getEndTime());
        tv15.setText(houpayment.getHyear());
        tv16.setText(houpayment.getHouseName());
        tv17.setText(houpayment.getAddress());
        // Floats print in Java's default form, e.g. 3000 shows as "3000.0". The amounts are
        // shown in plain notation.
        tv18.setText(houpayment.getArea() + "");
        tv19.setText(houpayment.getHouseType() + "");
        // BigDecimal.valueOf goes through Double.toString, so a rent of 1.0E7 becomes "10000000"
        // instead of "1.0E7", while 3000.0 keeps its scale and shows as "3000.0".
        tv110.setText(BigDecimal.valueOf(houpayment.getRent()).toPlainString());
        tv111.setText(houpayment.getStartTime() + "");
        tv112.setText(houpayment.getEndTime() + "");
        tv113.setText(houpayment.getLease() + "");
        tv114.setText(houpayment.getIsLedger() + "");
        tv115.setText(houpayment.getPayMonth() + "");
        tv116.setText(BigDecimal.valueOf(houpayment.getPalyMoney()).toPlainString());
        tv117.setText(houpayment.getPayeeName() + "");
        tv118.setText(houpayment.getPayeeAccount() + "");
        tv119.setText(houpayment.getBank() + "");
        tv120.setText(houpayment.getBankNumber() + "");


        ArrayList<LoanStepBean> stepBeanList = houpayment.getStepList();


        //添加一个审批历史布局
        for (int i = 0, len = stepBeanList.size(); i < len; i++) {
            final LoanStepBean loanStepBean = stepBeanList.get(i);
            // Inflating with a null parent means the item's root layout parameters are not applied
            // until addView places it in ll2.
            View view = LayoutInflater.from(PayAndConfirmDetailActiVity.this).inflate(R.layout.item_approval_history, null);
            // These lookups are scoped to the inflated item, so the ids tv1 and ll1 here refer to
            // the item's own views and not to the activity's tv1 and ll1. The item's tv1 acts as
            // the toggle, and its tv_history_title view gets the numbered heading.
            final TextView tv_history_title = (TextView) view.findViewById(R.id.tv1);
            final LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll1);
            TextView tv1_title = (TextView) view.findViewById(R.id.tv_history_title);
            TextView tv1_1 = (TextView) view.findViewById(R.id.tv1_1);
            TextView tv1_2 = (TextView) view.findViewById(R.id.tv1_2);
            TextView tv1_3 = (TextView) view.findViewById(R.id.tv1_3);
            TextView tv1_4 = (TextView) view.findViewById(R.id.tv1_4);
            TextView tv1_5 = (TextView) view.findViewById(R.id.tv1_5);
            // Headings are numbered from 1, so the first step in the list is shown as history item
            // 1.
            int j = i + 1;
            tv1_title.setText("审批历史" + j);
            tv1_1.setText(loanStepBean.getAdstate() + "");
            tv1_2.setText(loanStepBean.getDatt() + "");
            tv1_3.setText(loanStepBean.getAdorganme() + "");
            tv1_4.setText(loanStepBean.getAdname() + "");
            tv1_5.setText(loanStepBean.getAdcontent() + "");

            //审批历史的点击事件
            tv_history_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll_content.getVisibility() == View.VISIBLE) {
                        ll_content.setVisibility(View.GONE);
                        tv_history_title.setText("展开");
                    } else {
                        ll_content.setVisibility(View.VISIBLE);
                        tv_history_title.setText("收起");
                    }
                }
            });
            ll2.addView(view);
        }
    }

    /**
     * For a string of three or more characters, keeps only its last two, for example "abcd"
     * becomes "cd". Shorter strings are returned unchanged.
     */
    private String subString(String content) {
        int length = content.length();
        if (content != null && content.length() >= 3) {
            content = content.substring(length - 2);
        }
        return content;
    }

    @Override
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
     * Uses tv1's current label as the state. When it reads the expand label, ll1 is shown and the
     * label switches to collapse. Any other text hides ll1.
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
     * The same label-driven toggle as tv1Click, applied to tv4 and ll4.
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
     * Stops with a toast when neither box is ticked. Otherwise the submission only happens after
     * the user confirms in the dialog, and cancelling does nothing.
     */
    public void processClick(View view) {
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }
        AbDialogUtil.showAlertDialog(PayAndConfirmDetailActiVity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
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
     * Posts the decision to the approval endpoint. The parameters are the logged-in user's
     * account, name and department, the chosen state, the typed comment and a JSON array of record
     * keys.
     */
    private void uploadInfo() {
        showProgressDialog(PayAndConfirmDetailActiVity.this, "正在加载", false);
        //获取当前登录账号的token
        Utils.readOAuth(PayAndConfirmDetailActiVity.this);

        //获取httpUtils对象
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(PayAndConfirmDetailActiVity.this);
        AbRequestParams params = new AbRequestParams();


        // The loop runs exactly once, so idsArrJson always holds a one-element array of the form
        // [{"id":...,"flowkey":...}].
        JSONArray array = new JSONArray();
        for (int i = 0; i < 1; i++) {
            try {
                JSONObject object = new JSONObject();
                object.put("id", id);
                object.put("flowkey", flowkey);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        params.put("useraccount", Utils.readOAuth(PayAndConfirmDetailActiVity.this).account);
        params.put("staffname", Utils.readOAuth(PayAndConfirmDetailActiVity.this).name);
        params.put("orgname", Utils.readOAuth(PayAndConfirmDetailActiVity.this).deptName);
        params.put("user_account", Utils.readOAuth(PayAndConfirmDetailActiVity.this).account);
        // ck1 ticked sends the approved state. In every other case, which given processClick's
        // guard means ck2 is ticked, the rejected state is sent.
        if (ck1.isChecked()) {//选择了通过
            params.put("state", "审批通过");
        } else {//不通过
            params.put("state", "审批不通过");
        }
        params.put("content", et.getText().toString());
        params.put("idsArrJson", array.toString());


        httpUtil.post("https://api.example//AndroidClientInterface/approvePayments", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {


            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure the dialog is dismissed and the activity stays open, so the user can
                // try the submission again.
                LogDog.e("content=" + content);
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();

                AbToastUtil.showToast(PayAndConfirmDetailActiVity.this.getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    JSONObject object = new JSONObject(content);
                    LogDog.i("content2=" + content);
                    // The server reports success with code 100000. Every other code shows the
                    // exception toast.
                    if (object.getInt("code") == 100000) {//成功
                        AbToastUtil.showToast(PayAndConfirmDetailActiVity.this.getApplicationContext(), "提交成功");
                        finish();
                    } else {//不成功
                        AbToastUtil.showToast(PayAndConfirmDetailActiVity.this.getApplicationContext(), "提交异常");
                        // The screen closes on a non-success code as well, so an answer that
                        // parses always ends this activity.
                        finish();
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(PayAndConfirmDetailActiVity.this.getApplicationContext(), "服务器返回数据异常");

                }

            }

        });
    }


    /**
     * The shared click entry used by the ViewBinder's listeners. The submit button goes through
     * processClick, and the two back controls just finish the activity. Clicks on any other id
     * fall through and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_process:
                processClick(view);
                break;
            case R.id.btn_back:
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * Only delegates to the superclass; this class does not unbind the views or dismiss a dialog
     * that is still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
