/*
 * Lets a logged-in user enter a new phone number and moves on to CheckPhoneActivity to verify it.
 * OKClick rejects the number if it equals the one already stored in the saved login, or if
 * isChinaPhoneLegal fails; otherwise it passes the phone, the stored account and setPhone=true,
 * then closes.
 */
package com.valtevio.jobmanage.update_password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

public class UpDatePhoneActivity extends BaseActivity {
    @AbIocView(id = R.id.btn_back, click = "backClick")
    Button btnBack;
    @AbIocView(id = R.id.btn_process, click = "OKClick")
    Button OkBack;
    private EditText phoneEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        this.initViews();
    }

    private void initViews() {
        this.phoneEditText = (EditText) this.findViewById(R.id.ed_phone);
    }

    /**
     * Accepts only strings of length 11 that start with "1"; for example "1" followed by ten
     * digits passes, while a ten-character string fails. Other characters are not checked, and str
     * must not be null.
     */
    public static boolean isChinaPhoneLegal(String str) {
        // The empty check must come first, because substring(0, 1) on an empty string throws.
        if (str.isEmpty()) {
            return false;
        }
        LogDog.i("str.substring(0)=" + str.substring(0, 1));
        return str.substring(0, 1).equals("1") && str.length() == 11;
    }

    public void OKClick(View v) {
        String phone = this.phoneEditText.getText().toString();
        boolean isLegal = isChinaPhoneLegal(phone);
        // The saved login must exist: its account and mobilePhone are read without a null check.
        UserBean userBean = Utils.readOAuth(this);
        String account = userBean.account;
        // The bound-number test runs before validity, so re-entering the current number always
        // gets the already-bound message.
        if (userBean.mobilePhone.equals(phone)) {
            AbToastUtil.showToast(this.getApplicationContext(), "已绑定该手机号!");
        } else {
            LogDog.i("手机号码是否正确:" + isLegal);
            if (isLegal) {
                Intent intent = new Intent(this, CheckPhoneActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("account", account);
                intent.putExtra("setPhone", true);
                this.startActivity(intent);
                this.finish();

            } else {
                AbToastUtil.showToast(this.getApplicationContext(), "请输入正确的手机号码!");
            }
        }

    }

    public void backClick(View v) {
        this.finish();
    }
}
