/*
 * Requests an SMS verification code as soon as the screen opens, then submits the code once the
 * user fills the VerificationCodeEditText. The "setPhone" extra selects the submit path. When
 * true, checkPhoneCode binds the number and saves it into the stored UserBean on success. When
 * false, checkCode verifies the code and opens SetPasswordActivity with the account on success.
 * Every request shares one modal progress dialog: it is shown before the post and dismissed in
 * onSuccess or onFailure. Each request also sends the stored user's account when one exists.
 * loadData must fill account and phone before getMessageCode builds its parameters.
 */
package com.valtevio.jobmanage.update_password;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPhoneActivity extends BaseActivity {
    @AbIocView(id = R.id.left_button, click = "backClick")
    Button btnBack;
    private ProgressDialog mProgressDialog;
    /**
     * Both come from the launching intent and go into every request. They stay null if the extras
     * are absent.
     */
    private String phone,account;
    /**
     * True routes the completed code to checkPhoneCode; false, including when the extra is
     * missing, routes it to checkCode.
     */
    private boolean setPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone);
        VerificationCodeEditText verificationCodeEditText = (VerificationCodeEditText) findViewById(R.id.code_edittext);
        // Focus is requested so the keyboard targets the code box on entry. Long-press is disabled
        // so no text menu appears over the cells.
        verificationCodeEditText.setFocusable(true);
        verificationCodeEditText.setFocusableInTouchMode(true);
        verificationCodeEditText.requestFocus();
        verificationCodeEditText.setLongClickable(false);//不可以长按
        verificationCodeEditText.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onInputCompleted(CharSequence charSequence) {
                LogDog.i("完成="+charSequence.toString());
                //隐藏键盘
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
                if (setPhone){
                    checkPhoneCode(charSequence.toString());
                }else {
                    checkCode(charSequence.toString());
                }
            }
        });

        // The listener is attached before loadData, so the code box is ready by the time the first
        // code request goes out.
        loadData();


    }




    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Reads the extras, then always calls getMessageCode, so opening this screen sends a code
     * request even when no extras were supplied.
     */
    private void loadData(){
        Intent intent=getIntent();
        if (intent!=null){
            phone=intent.getStringExtra("phone");
            account=intent.getStringExtra("account");
            setPhone=intent.getBooleanExtra("setPhone",false);
            LogDog.i("phone="+phone);
            LogDog.i("account="+account);
            LogDog.i("setPhone="+setPhone);
        }
        getMessageCode();
    }

    //获取验证码
    private void getMessageCode(){
        LogDog.i("请求网络去获取验证码");
        showProgressDialog(CheckPhoneActivity.this,"正在加载",false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        final AbRequestParams params = new AbRequestParams();
        params.put("account", account);
        params.put("phone", phone);
        // The device id from getImei is sent under the name "token"; the setPhone and setPassword
        // requests send it the same way.
        params.put("token",getImei());
        String requestUrl ="https://hr-service.example/changePassword/getMessageCode?";

        UserBean userBean = Utils.readOAuth(this);
        // user_account is added only when a stored user exists, so the request still goes out for
        // a user who is not logged in.
        if(userBean != null){
            params.put("user_account", userBean.account);
        }
        Log.e("getMessageCode: ",params.getParamString() );

        //请求json数据
        mAbHttpUtil.post(requestUrl, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String response) {
                LogDog.i("content=" + response);
                // The dialog is dismissed before parsing, so a malformed response that throws
                // JSONException still clears it.
                cancelProgressDialog();
                try{
                    JSONObject jsonObject=new JSONObject(response);
                    String message=jsonObject.getString("message");
                    AbToastUtil.showToast(getApplicationContext(),message);
                    LogDog.i("message="+message);
                    int code=jsonObject.getInt("code");
                    LogDog.i("code="+code);

                }catch (JSONException e){
                   LogDog.e("获取验证码="+e.getLocalizedMessage());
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
    public void backClick(View view){
        finish();
    }
    //验证手机号
    private void checkPhoneCode(String code){
        // Unlike the other requests, this one needs the stored UserBean, because staffId is read
        // from it before the params are built.
        showProgressDialog(CheckPhoneActivity.this,"正在加载",false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // Declared final so the success callback can update this same instance's mobilePhone and
        // save it back.
        final UserBean userBean=Utils.readOAuth(this);
        int staffId=userBean.staffId;
        AbRequestParams params = new AbRequestParams();
        params.put("account", account);
        params.put("code",code);
        params.put("phone", phone);
        params.put("token",getImei());
        params.put("staffId",String.valueOf(staffId));
        String requestUrl ="https://hr-service.example/changePassword/setPhone?";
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
                    // Only code 100000 changes anything. The entered phone overwrites the stored
                    // mobilePhone, Utils.saveOAuth persists it, and the screen closes without
                    // opening another. Any other code leaves only the server message toast.
                    if (code==100000){
                        LogDog.i("phone="+phone);
                        LogDog.i("userBean.mobilePhone="+userBean.mobilePhone);

                        userBean.mobilePhone=phone;
                        Utils.saveOAuth(userBean,getApplicationContext());
                        LogDog.i("userBean.mobilePhone="+userBean.mobilePhone);
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("e="+e.getLocalizedMessage());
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
    //验证手机号验证码
    private void checkCode(String code){
        // Sends just the account, the code and the optional user_account, with no phone or token.
        // The server's reply code decides the next step.
        showProgressDialog(CheckPhoneActivity.this,"正在加载",false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", account);
        params.put("code",code);
        String requestUrl ="https://hr-service.example/changePassword/Verifythemessage?";
        UserBean userBean = Utils.readOAuth(this);
        if(userBean != null){
            params.put("user_account", userBean.account);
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
                    // For 100000, the account is handed to SetPasswordActivity and this screen
                    // closes. For 100010, getMessageCode runs again, which reopens the progress
                    // dialog. For any other code, only the message toast appears and the screen
                    // stays.
                    if (code==100000){
                        Intent intent=new Intent(CheckPhoneActivity.this,SetPasswordActivity.class);
                        intent.putExtra("account",account);
                        startActivity(intent);
                        finish();
                    }else if (code==100010){
                        //重新获取验证码
                        LogDog.i("去获取验证码");
                        getMessageCode();
                        try {
                            Thread.sleep(1000);
                            AbToastUtil.showToast(getApplicationContext(),"正在为您重新获取验证码");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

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



    /**
     * Reuses the current dialog when one exists and resets its cancel flags and message before
     * showing it again.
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
        // The reference is cleared after dismissal, so the next showProgressDialog creates a fresh
        // dialog. For example, a 100010 reply in checkCode dismisses the dialog here, then
        // getMessageCode builds a new one.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Returns TelephonyManager.getDeviceId for use as the "token" parameter. The platform returns
     * null when the device id is unavailable.
     */
    private String getImei(){
        //手机的唯一标识imei
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        LogDog.i("imei="+imei);
        return imei;
    }
}
