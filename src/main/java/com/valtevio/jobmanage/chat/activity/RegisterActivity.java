/*
 * Takes an account and password, creates that account on the chat server in the background, and on
 * success returns the account and the caller's imagePath extra with RESULT_OK. The click handler
 * checks the input on the UI thread, and RegisterTask connects, creates the account and always
 * disconnects. onPostExecute then either shows a failure toast or finishes with a result. On
 * failure the activity stays open, so the user can try again.
 */
package com.valtevio.jobmanage.chat.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.XmppConnectionManager;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 注册聊天（XMPP）账号；成功后带回账号与调用方给的 imagePath（RESULT_OK）
 */
public class RegisterActivity extends BaseActivity {

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        etAccount = (EditText) findViewById(R.id.et_register_account);
        etPassword = (EditText) findViewById(R.id.et_register_password);
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed but the password is not, so spaces in a password are kept
                // exactly as typed.
                String account = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    AbToastUtil.showToast(RegisterActivity.this, "请输入账号和密码");
                    return;
                }
                new RegisterTask().execute(account, password);
            }
        });
    }

    /**
     * The result is null on success and an error text otherwise; account is set in doInBackground
     * and read in onPostExecute, which AsyncTask runs afterwards.
     */
    private class RegisterTask extends AsyncTask<String, Void, String> {
        private String account;

        @Override
        protected String doInBackground(String... params) {
            account = params[0];
            // init() builds a fresh connection on each call, so every attempt uses its own
            // connection, and the finally block disconnects it whether creation succeeded or
            // threw.
            XMPPConnection conn = XmppConnectionManager.getInstance().init();
            try {
                conn.connect();
                conn.getAccountManager().createAccount(params[0], params[1]);
                return null;
            } catch (Exception e) {
                // An exception with a null message falls back to toString, so a failure always
                // yields non-null text and is never mistaken for success.
                return e.getMessage() == null ? e.toString() : e.getMessage();
            } finally {
                conn.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String error) {
            if (error != null) {
                AbToastUtil.showToast(RegisterActivity.this, "注册失败：" + error);
                return;
            }
            AbToastUtil.showToast(RegisterActivity.this, "注册成功");
            Intent data = new Intent();
            data.putExtra("account", account);
            data.putExtra("imagePath", getIntent().getStringExtra("imagePath"));
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
