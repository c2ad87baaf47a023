/*
 * Lets the user choose a new password for the account given in the "account" extra. OKClick
 * validates the password locally, then posts its MD5 hash to the server. initViews must run before
 * loadData, because loadData writes into accountTextView. The eye icon flips isChecked, and
 * setVisi switches the field between visible and masked input. A reply code of 100000 opens
 * LoginActivity and closes this screen; any other code only shows the server's message.
 */
package com.valtevio.jobmanage.update_password;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.LoginActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.update_password.utils.MD5Encrypt;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity {
    @AbIocView(id = R.id.btn_process, click = "OKClick")
    Button OkBack;
    @AbIocView(id = R.id.left_button, click = "backClick")
    Button btnBack;
    /**
     * Tracks whether the password is currently shown as plain text. It starts false and is flipped
     * by each tap on the eye icon.
     */
    private boolean isChecked;
    private ImageView lookPasswordImageView;
    private TextView accountTextView;
    private EditText passWordEditText;
    private ProgressDialog mProgressDialog;
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        initViews();
        loadData();

    }
    private void loadData(){
        Intent intent=getIntent();
        if (intent!=null){
            account=intent.getStringExtra("account");
            LogDog.i("account="+account);
            accountTextView.setText(account);
        }
    }

    private void initViews(){
        passWordEditText=(EditText) findViewById(R.id.ed_pass);
        //设置过滤器
        passWordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        lookPasswordImageView=(ImageView) findViewById(R.id.look);
        accountTextView=(TextView) findViewById(R.id.tv_account);
        lookPasswordImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChecked){
                    isChecked=true;
                    setVisi(isChecked);
                }else {
                    isChecked=false;
                    setVisi(isChecked);
                }
            }
        });
    }

    /**
     * Changing the input type can move the caret, so setSelection puts it back at the end of the
     * text in both branches.
     */
    private void setVisi(boolean aBoolean){
        if (aBoolean){
            passWordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            lookPasswordImageView.setImageResource(R.mipmap.icon_looking);
            passWordEditText.setSelection(passWordEditText.getText().length());
        }else {
            passWordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            lookPasswordImageView.setImageResource(R.mipmap.icon_look);
            passWordEditText.setSelection(passWordEditText.getText().length());
        }
    }

    /**
     * The checks run in a fixed order, and the first failure shows its toast and stops. Empty must
     * come first, because isNumeric returns true for "". Examples: "12345678" fails as all digits;
     * "ab12" passes the digit check but fails the length check; a string equal to the fixed
     * initial password is rejected last. Only input that passes every check shows the dialog and
     * sends the request.
     */
    public void OKClick(View view){
        String password=passWordEditText.getText().toString();
        if (password.isEmpty()){
            AbToastUtil.showToast(getApplicationContext(),"密码不能为空");
        }else if (isNumeric(password)){
            AbToastUtil.showToast(getApplicationContext(),"您的密码过于简单");
        }else if (password.length() < 6 ){
            AbToastUtil.showToast(getApplicationContext(),"您的密码太短了");
        }
        else if(password.equals("a123456")){
            AbToastUtil.showToast(getApplicationContext(),"不能将密码设置为初始密码");
        }else {
            showProgressDialog(SetPasswordActivity.this,"正在加载",false);
            Utils.readOAuth(this);

            AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
            AbRequestParams params = new AbRequestParams();
            params.put("account", account);
            // The hashed form from MD5Encrypt is sent, not the typed text.
            String md5Passwrod= MD5Encrypt.getInstance().md5(password,32);
            params.put("password", md5Passwrod);
            params.put("token",getImei());
            // As in the other requests, user_account is added only when a stored user exists.
            String requestUrl ="https://hr-service.example/changePassword/setPassword?";
            UserBean userBean1 = Utils.readOAuth(this);
            if(userBean1 != null){
                params.put("user_account", userBean1.account);
            }

            //请求json数据
            mAbHttpUtil.post(requestUrl, params, new AbStringHttpResponseListener() {

                @Override
                public void onSuccess(int statusCode, String response) {
                    LogDog.i("content=" + response);
                    cancelProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("message");
                        AbToastUtil.showToast(getApplicationContext(),message);
                        LogDog.i("message=" + message);
                        int code=jsonObject.getInt("code");
                        LogDog.i("code="+code);
                        // Only 100000 moves on to LoginActivity. Other codes keep the screen open
                        // so the user can try another password.
                        if (code==100000){
                            Intent intent=new Intent(SetPasswordActivity.this,LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    LogDog.i("statusCode=" + statusCode);
                    LogDog.i("content=" + content);
                    LogDog.e("error=" + error.getLocalizedMessage());
                    cancelProgressDialog();
                    AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
                }
            });
        }
    }

    /**
     * Scans from the last character and returns false at the first non-digit. For example, "12a"
     * fails at index 2 immediately. An empty string never enters the loop and returns true.
     * Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean isNumeric(String str){
        int i = str.length();
        while (--i>=0){
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }

    public void backClick(View view){
        finish();
    }

    /**
     * Reuses the dialog if one is already open. cancelProgressDialog clears the reference, so the
     * next call builds a new dialog.
     */
    private void showProgressDialog(Context context,String msg, boolean isCancle) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancle);
        mProgressDialog.setCanceledOnTouchOutside(isCancle);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 取消dialog
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
    /**
     * Returns the TelephonyManager device id, which is sent as "token" with the new password.
     */
    private String getImei(){
        //手机的唯一标识imei
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        LogDog.i("imei="+imei);
        return imei;
    }

}
