/*
 * Inflates activity_add_setbacks and wires three buttons: the date button opens a picker, OK
 * checks and posts the form, and back finishes. The form goes by POST to Constants.URL_SERVER plus
 * URL_UPLOAD_SETBACKS_INFO, along with the pId of the PaymentInfo and the signed-in account. The
 * screen closes only when the reply's flag contains success. One ProgressDialog field covers a
 * request from onStart until the reply or the failure.
 */
package com.valtevio.jobmanage;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.data.PaymentInfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Locale;

/**
 * 新增回款进度：为 "info" 传入的 PaymentInfo 登记一次回访（方式、日期、地点、对象、金额、结果）。
 */
public class AddSetbacksActivity extends BaseActivity {

    private PaymentInfo mInfo;
    private RadioGroup rgType;
    private Button btnDate;
    private EditText etAddr;
    private EditText etPeople;
    private EditText etMoney;
    private EditText etResult;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_setbacks);
        // mInfo is read only when OK is pressed, for its pId.
        mInfo = (PaymentInfo) getIntent().getSerializableExtra("info");
        rgType = (RadioGroup) findViewById(R.id.rg_setbacks_type);
        btnDate = (Button) findViewById(R.id.btn_setbacks_date);
        etAddr = (EditText) findViewById(R.id.et_setbacks_addr);
        etPeople = (EditText) findViewById(R.id.et_setbacks_people);
        etMoney = (EditText) findViewById(R.id.et_setbacks_money);
        etResult = (EditText) findViewById(R.id.et_setbacks_result);
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateClick();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okClick();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void dateClick() {
        Calendar c = Calendar.getInstance();
        // The picker always opens on today's date, not on the date the button already shows.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months start at 0, hence the + 1: year Y, month 2, day 5 shows
                // Y-03-05. The button text is the only place the date is kept, and okClick sends
                // it as rdate.
                btnDate.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** 回访方式：0 电话，1 短信，2 上门 */
    private int getType() {
        // Any other id, including -1 when no button is checked, falls through to 0.
        int id = rgType.getCheckedRadioButtonId();
        if (id == R.id.rb_setbacks_sms) {
            return 1;
        } else if (id == R.id.rb_setbacks_visit) {
            return 2;
        }
        return 0;
    }

    private void okClick() {
        String date = btnDate.getText().toString().trim();
        // While the button still shows its unpicked label 请选择, no date has been chosen.
        if (date.equals("请选择")) {
            AbToastUtil.showToast(getApplicationContext(), "请选择回访日期");
            return;
        }
        if (TextUtils.isEmpty(etPeople.getText().toString().trim())) {
            AbToastUtil.showToast(getApplicationContext(), "请输入回访对象");
            return;
        }
        if (TextUtils.isEmpty(etResult.getText().toString().trim())) {
            AbToastUtil.showToast(getApplicationContext(), "请输入回访结果");
            return;
        }
        String money = etMoney.getText().toString().trim();
        AbRequestParams params = new AbRequestParams();
        params.put("returnmoneyid", String.valueOf(mInfo.getpId()));
        params.put("ctype", String.valueOf(getType()));
        params.put("rdate", date);
        params.put("laddr", etAddr.getText().toString().trim());
        params.put("visitpeople", etPeople.getText().toString().trim());
        params.put("vresult", etResult.getText().toString().trim());
        // The amount goes as typed. An empty field is sent as "0", so the server always gets a
        // value.
        params.put("returnMoney", TextUtils.isEmpty(money) ? "0" : money);
        params.put("user_account", Utils.readOAuth(this).account);
        AbHttpUtil http = AbHttpUtil.getInstance(this);
        // 10 000 ms, so a stalled request reaches onFailure after 10 s.
        http.setTimeout(10000);
        http.post(Constants.URL_SERVER + Constants.URL_UPLOAD_SETBACKS_INFO, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog(AddSetbacksActivity.this, "正在提交数据");
            }

            @Override
            public void onFinish() {
                // onFinish and the success or failure callbacks all cancel the dialog.
                // cancelProgressDialog checks for null and clears the field, so the second call
                // does nothing.
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    JSONObject obj = new JSONObject(content);
                    // getString throws when flag is missing, which lands in the catch and shows
                    // the parse-error toast. contains accepts any flag text holding success.
                    if (obj.getString("flag").contains("success")) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        // Shows the server's msg when it has one, else the default text.
                        AbToastUtil.showToast(getApplicationContext(), obj.optString("msg", "提交失败"));
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "无法解析返回数据");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接到服务器");
            }
        });
    }

    /**
     * Reuses the dialog only while one exists. cancelProgressDialog clears the field, so each
     * later request builds a new dialog on the given context.
     */
    private void showProgressDialog(Context context, String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
