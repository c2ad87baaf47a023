/*
 * Runs the first step of a password reset: the user types an account and the text of a
 * verification-code image, and the activity sends both to the server. In onCreate the device id
 * from getImei is stored as token, and the code image is loaded with that token in its URL.
 * OKClick posts account, code and the same token, then reads the JSON reply to either open
 * AuthenticationActivity or load a new image. The progress dialog lives in the one mProgressDialog
 * field, which showProgressDialog and cancelProgressDialog share. The back button and the Back key
 * both return to LoginActivity and close this screen.
 */
package com.valtevio.jobmanage.update_password;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.LoginActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDatePasswordActivity extends BaseActivity {
    @AbIocView(id = R.id.btn_back, click = "backClick")
    Button btnBack;
    @AbIocView(id = R.id.btn_process, click = "OKClick")
    Button OkBack;
    /**
     * Created on demand by showProgressDialog and set back to null by cancelProgressDialog, so
     * each show after a cancel builds a new dialog.
     */
    private ProgressDialog mProgressDialog;
    private EditText acconutEditText;
    private EditText codeEditText;
    private ImageView codeImageView;
    /**
     * Device id from getImei, set once in onCreate; the same value goes into the image URL and
     * into the form, so both carry one device id.
     */
    private String token;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        this.initViews();
        this.initListener();
        // Must run before getCode, because the image URL is built from this field.
        this.token = this.getImei();
        this.getCode();
    }

    /**
     * Tapping the image loads a fresh one through getCode, so an unreadable code can be replaced.
     */
    private void initListener() {
        this.codeImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UpDatePasswordActivity.this.getCode();
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogDog.i("onKeyDown: keyCode -- " + keyCode);
        // Back goes to LoginActivity instead of the previous screen, and the event is still
        // passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogDog.i("KeyEvent.KEYCODE_BACK");
            Intent loginIntent = new Intent(this, LoginActivity.class);
            this.startActivity(loginIntent);
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void getCode() {
        this.showProgressDialog(this, "正在加载", false);
        String urlString = "https://portal.example/changePassword/getCode" + "?" + "token=" + this.token;
        // The current time in milliseconds is used as a Glide signature, so each call counts as a
        // new cache key and the image is fetched again rather than reused from cache.
        String s = String.valueOf(System.currentTimeMillis());
        LogDog.i("url=" + urlString);
        Glide.with(this).load(urlString).signature(new StringSignature(s)).into(this.codeImageView);
        this.cancelProgressDialog();
    }

    private void initViews() {
        this.acconutEditText = (EditText) this.findViewById(R.id.ed_account);
        this.codeEditText = (EditText) this.findViewById(R.id.ed_code);
        this.codeImageView = (ImageView) this.findViewById(R.id.tv_code);
    }

    public void OKClick(View v) {
        // An empty code field skips the request and only shows a toast; the account field is not
        // checked here.
        if (codeEditText.getText().toString() != null && !TextUtils.isEmpty(this.codeEditText.getText().toString())) {
            this.showProgressDialog(this, "正在加载", false);
            AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(this);
            AbRequestParams params = new AbRequestParams();
            final String account = this.acconutEditText.getText().toString();
            String code = this.codeEditText.getText().toString();
            params.put("account", account);
            params.put("code", code);
            params.put("token", token);
            // The stored login is read; user_account is added only when one exists, otherwise the
            // form carries just account, code and token.
            UserBean userBean = Utils.readOAuth(this);
            if (userBean != null) {
                if (userBean.account.equals(account)) {
                    params.put("user_account", userBean.account);
                } else {
                    params.put("user_account", account);
                }
            }

            String urlString = "https://portal.example/changePassword/authentication?";
            LogDog.i("url=" + urlString);

            // Logs every form field as name=value before sending.
            for (int i = 0; i < params.getParamsList().size(); i++) {
                LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
            }
            abHttpUtil.post(urlString, params, new AbStringHttpResponseListener() {
                public void onStart() {
                }

                public void onFinish() {
                }

                public void onSuccess(int statusCode, String content) {
                    LogDog.i("content=" + content);
                    UpDatePasswordActivity.this.cancelProgressDialog();

                    try {
                        JSONObject obj = new JSONObject(content);
                        // rtn is read before message and code, so a reply without an rtn object
                        // throws JSONException, and no toast is shown.
                        JSONObject message1 = obj.getJSONObject("rtn");
                        String message = obj.getString("message");
                        AbToastUtil.showToast(UpDatePasswordActivity.this.getApplicationContext(), message);
                        LogDog.i("message=" + message);
                        int code = obj.getInt("code");
                        LogDog.i("code=" + code);
                        // 100000 means the code was accepted: the phone number from rtn.telphone
                        // and the typed account go to AuthenticationActivity and this screen
                        // closes. 100010 loads a new image and clears the field; any other code
                        // only shows the server message.
                        if (code == 100000) {
                            String telphone = message1.getString("telphone");
                            LogDog.i("telphone=" + telphone);
                            Intent intent = new Intent(UpDatePasswordActivity.this, AuthenticationActivity.class);
                            intent.putExtra("account", account);
                            intent.putExtra("phone", telphone);
                            UpDatePasswordActivity.this.startActivity(intent);
                            UpDatePasswordActivity.this.finish();
                        } else if (code == 100010) {
                            UpDatePasswordActivity.this.getCode();
                            UpDatePasswordActivity.this.codeEditText.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogDog.e("e=" + e.getLocalizedMessage());
                    }

                }

                // Network or HTTP failure: the dialog is closed and a fixed connection-error toast
                // is shown; the code image is left as it is.
                public void onFailure(int statusCode, String content, Throwable error) {
                    LogDog.i("statusCode=" + statusCode);
                    LogDog.i("content=" + content);
                    LogDog.e("error=" + error.getLocalizedMessage());
                    UpDatePasswordActivity.this.cancelProgressDialog();
                    AbToastUtil.showToast(UpDatePasswordActivity.this.getApplicationContext(), "无法连接服务器");
                }
            });
        } else {
            AbToastUtil.showToast(this.getApplicationContext(), "请输入验证码");
        }

    }

    public void backClick(View v) {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        this.startActivity(loginIntent);
        this.finish();
    }

    /**
     * Reuses the existing dialog if there is one, so repeated calls update its message and cancel
     * flags instead of stacking dialogs.
     */
    private void showProgressDialog(Context context, String message, boolean cancelable) {
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(context);
        }

        this.mProgressDialog.setCancelable(cancelable);
        this.mProgressDialog.setCanceledOnTouchOutside(cancelable);
        this.mProgressDialog.setMessage(message);
        this.mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss();
            this.mProgressDialog = null;
        }

    }

    /**
     * TelephonyManager.getDeviceId needs the phone-state permission and may return null, in which
     * case the token in the URL and the form is null.
     */
    private String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        LogDog.i("imei=" + imei);
        return imei;
    }
}
