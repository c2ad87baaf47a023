/*
 * Screen that sets or changes a user's salary-viewing password on the server. The intent extra
 * flag picks the mode: 0 hides the old-password field and posts to setPassword, while any other
 * value shows it and posts to modifyPassword with the old password as well. Confirm runs check,
 * which copies the four fields into members and validates them, then shows a blocking progress
 * dialog and calls updatePassword, which converts the passwords with StringUtil.toHexString before
 * sending. Only a successful first-time set also stores the converted password in the "face1"
 * preferences under the account, the key AccreditActivity also writes.
 */
package com.valtevio.jobmanage.wage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONObject;

/**
 * 设置查看和修改密码
 *
 */
public class LookPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText username;
    private EditText primary_password;
    private EditText look_password;
    private EditText confirm_password;

    private Button btn_cancel;
    private Button btn_confirm;

    private String account;
    private String primary_pwd;
    private String settingPwd;
    private String confirm_pwd;
    private String userAccount;
    private Button btn_password_back;

    private ProgressDialog mProgressDialog;
    private AbHttpUtil mAbHttpUtils;
	
	/**
	 * 0 for setting a first password, otherwise changing an existing one; it defaults to 0 when
	 * the extra is absent.
	 */
	private int flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_password);
		
		flag = getIntent().getIntExtra("flag", 0);
		userAccount = getIntent().getStringExtra("account");
		
		findView();

	}
    /**
     * 初始化视图
     */
    private void findView() {
        username = (EditText) findViewById(R.id.username);
        // The account comes from the intent and cannot be edited, so check reads back exactly that
        // value.
        username.setText(userAccount);
        username.setEnabled(false);
        primary_password = (EditText) findViewById(R.id.primary_password);
        if(flag==0){
        	primary_password.setVisibility(View.GONE);
        }else{
        	primary_password.setVisibility(View.VISIBLE);
        }
        look_password = (EditText) findViewById(R.id.look_password);
        confirm_password = (EditText) findViewById(R.id.confirm_password);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_password_back = (Button) findViewById(R.id.btn_password_back);

        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        btn_password_back.setOnClickListener(this);
    }

    /**
     * 添加点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and cancel both close the screen without sending anything.
            case R.id.btn_password_back:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                if (check()) {
                    showProgressDialog(this, "正在设置密码...", false);
                    updatePassword();
                }
                break;
        }
    }

    /**
     * 非空判断
     */
    private boolean check(){
    	account = username.getText().toString();
         primary_pwd = primary_password.getText().toString();
         settingPwd = look_password.getText().toString();
         confirm_pwd = confirm_password.getText().toString();

         if(flag!=0){
             if (primary_pwd == null || primary_pwd.length() == 0) {
                 AbToastUtil.showToast(this, "原密码不能为空");
                 return false;
             }
         }
        
         if (settingPwd == null || settingPwd.length() == 0) {
             AbToastUtil.showToast(this, "查看密码不能为空");
             return false;
         }

         if (confirm_pwd == null || confirm_pwd.length() == 0) {
             AbToastUtil.showToast(this, "确认密码不能为空");
             return false;
         }
         
         if(settingPwd.length()<6){
         	AbToastUtil.showToast(this, "查看密码长度不能小于6位");
 			return false;
         }
 		
         if(confirm_pwd.length()<6){
         	AbToastUtil.showToast(this, "确认密码长度不能小于6位");
 			return false;
         }

         if (!settingPwd.equals(confirm_pwd)) {
        	 AbToastUtil.showToast(this, "查看密码和确认密码不匹配");
             return false;
         }
         return true;
    	
    }

    /**
     * 更新密码
     */
    private void updatePassword() {
        AbRequestParams p = new AbRequestParams();
        //加密
        confirm_pwd = StringUtil.toHexString(confirm_pwd);
        p.put("UserAccount", account);
        p.put("NewPassword", confirm_pwd);
        String postUrl = "";
        if(flag==0){
        	//设置查看密码
        	postUrl = "https://salary.example//ImportSalaryController/setPassword";

        }else{
        	//更改查看密码
        	 postUrl = "https://salary.example//ImportSalaryController/modifyPassword";
        	primary_pwd = StringUtil.toHexString(primary_pwd);
			p.put("OldPassword", primary_pwd);
        }

        mAbHttpUtils = AbHttpUtil.getInstance(this);
        // Request timeout in milliseconds, 10 seconds.
        int myTimeout = 10 * 1000;
        mAbHttpUtils.setTimeout(myTimeout);
        mAbHttpUtils.post(postUrl, p, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d("###", content);
                AbToastUtil.showToast(LookPasswordActivity.this,"有一個未知错误!");
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    // getInt throws when result is missing or not a number, and the catch then
                    // shows an error toast.
                    int result = jsonObj.getInt("result");
                  
                    // Replies are only interpreted for flag 0 and 1; for flag 0, code 2 means a
                    // password already exists and leaves the fields as entered.
                    if(flag==0){
                    	switch (result) {
    					case 0:
    						AbToastUtil.showToast(LookPasswordActivity.this, "查看密码设置失败!");
    						look_password.setText("");
    						confirm_password.setText("");
    						break;
    					case 1:
    						AbToastUtil.showToast(LookPasswordActivity.this, "查看密码设置成功!");
    						UserBean bean = Utils.readOAuth(LookPasswordActivity.this);
    						SharedPreferences spf = LookPasswordActivity.this.getSharedPreferences("face1", LookPasswordActivity.this.MODE_PRIVATE);
    						// The converted password is saved under the bare account name, the
    						// same key AccreditActivity writes after a successful check.
    						spf.edit().putString(bean.account, confirm_pwd).apply();;
    						finish();
    						break;
    					case 2:
    						AbToastUtil.showToast(LookPasswordActivity.this, "您已经设置过查看密码!");
    						break;
    					}
                    }
                    if(flag==1){
                    	if(result==0){
                    		AbToastUtil.showToast(LookPasswordActivity.this, "密码修改失败!");
                    		primary_password.setText("");
                    		look_password.setText("");
    						confirm_password.setText("");
                    	}
                    	if(result==1){
                    		AbToastUtil.showToast(LookPasswordActivity.this, "密码修改成功!");
                    		finish();
                    	}
                    }

                } catch (Exception e) {
                    Log.d("###", e.getMessage());
                    AbToastUtil.showToast(LookPasswordActivity.this,"有一個未知错误!");
                }
                // Runs after both the parsed and the failed branches, so the dialog closes on
                // every success callback, even after finish.
                cancelProgressDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void showProgressDialog(Context ctx, String info, boolean cancelable) {
        // The dialog is reused while one exists; cancelable false blocks both back and
        // outside-touch dismissal until cancelProgressDialog runs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(ctx);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(info);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the reference makes the next showProgressDialog build a fresh dialog.
            mProgressDialog = null;
        }
    }

}
