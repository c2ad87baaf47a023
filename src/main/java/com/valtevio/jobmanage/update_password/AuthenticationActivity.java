/*
 * Shows which account's password is being recovered and which phone number will get the code, then
 * hands off to CheckPhoneActivity. Each time the screen resumes, onResume reads the "boolean",
 * "account" and "phone" extras and initViews rebuilds the texts. When "boolean" is true, the
 * number shown comes from the UserBean stored through Utils.readOAuth; otherwise it comes from the
 * "phone" extra. OKClick tests the same source: an empty number just closes the screen, and any
 * other number forwards the account and phone extras to CheckPhoneActivity and closes this screen.
 */
package com.valtevio.jobmanage.update_password;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

public class AuthenticationActivity extends BaseActivity {
    /**
     * The click attribute names the handler by string, so renaming OKClick or backClick without
     * updating these annotations unbinds the buttons.
     */
    @AbIocView(id = R.id.btn_process, click = "OKClick")
    Button OkBack;
    @AbIocView(id = R.id.left_button, click = "backClick")
    Button btnBack;
    private TextView acconutTextView,phoneTextView,seekTextView;
    private ProgressDialog mProgressDialog;
    private String account;
    private String phone;
    /**
     * Set from the "boolean" extra; it picks whether initViews and OKClick use the stored user's
     * mobilePhone or the "phone" extra.
     */
    boolean isBoolean;
    private UserBean userBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // The extras are read here rather than in onCreate, so every return to the screen re-reads
        // the launching intent and resets all three texts.
        Intent intent=getIntent();
        if (intent!=null){
            isBoolean=intent.getBooleanExtra("boolean",false);
            account=intent.getStringExtra("account");
            phone=intent.getStringExtra("phone");
        }
        initViews();

    }

    /**
     * The "phone" field must be non-null when isBoolean is false, because isEmpty is called on it
     * directly; the stored UserBean must likewise exist when isBoolean is true.
     */
    private void initViews() {
        acconutTextView=(TextView) findViewById(R.id.tv_account);
        phoneTextView=(TextView) findViewById(R.id.tv_phone);
        seekTextView=(TextView) findViewById(R.id.tv_seek);
        userBean=Utils.readOAuth(this);
        if (isBoolean){
            LogDog.i(" 从我->进来的="+userBean.mobilePhone);
            phoneTextView.setText("用户手机号:"+userBean.mobilePhone);
            // The stored number is still written into phoneTextView even when empty; only the
            // extra seek hint is revealed.
            if (userBean.mobilePhone.isEmpty()){
                seekTextView.setVisibility(View.VISIBLE);
            }

        }else {
            phoneTextView.setText("用户手机号:"+phone);
            LogDog.i("从修改密码里进入的");
            // Example: a "phone" extra of "" shows the seek text and replaces the number line with
            // an instruction, shown in the hint_password colour.
            if (phone.isEmpty()){
                seekTextView.setVisibility(View.VISIBLE);
                phoneTextView.setText("请将常用手机号码告知人事部门，由人事部门维护进系统");
                phoneTextView.setTextColor(getResources().getColor(R.color.hint_password));
            }
        }
        acconutTextView.setText("正在找回账号"+ account+"的密码");

    }

    //获取员工手机号
    private void getPhone(){
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", userBean.account);
        String requestUrl ="";
        //请求json数据
        mAbHttpUtil.post(requestUrl, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String response) {
                LogDog.i("content=" + response);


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
                AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogDog.i("onKeyDown: keyCode -- " + keyCode);
        // Back closes the screen and the event is still passed to super, so the base class's key
        // handling runs too.
        switch (keyCode) {
            // 监听返回键
            case KeyEvent.KEYCODE_BACK:
                LogDog.i("KeyEvent.KEYCODE_BACK");
                finish();
                break;

        }
        return super.onKeyDown(keyCode, event);
    }
    public void backClick(View view){
        finish();
    }

    /**
     * Both branches behave the same way and differ only in which number decides. If it is empty,
     * the screen closes; otherwise the account and phone extras are forwarded.
     */
    public void OKClick(View view){
        //从我那里进来的
        if (isBoolean){
            LogDog.i(" 从我->进来的="+userBean.mobilePhone);

            if(userBean.mobilePhone.isEmpty()){
                finish();
            }else {
                Intent intent=new Intent(this,CheckPhoneActivity.class);
                intent.putExtra("account",account);
                intent.putExtra("phone",phone);
                startActivity(intent);
                finish();
            }
        }else {
            if (phone.isEmpty()){
                finish();
            }else {
                //从修改密码进来的
                Intent intent=new Intent(this,CheckPhoneActivity.class);
                intent.putExtra("account",account);
                intent.putExtra("phone",phone);
                startActivity(intent);
                finish();
            }
        }

    }
}
