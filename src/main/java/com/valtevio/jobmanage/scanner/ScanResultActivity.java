/*
 * Shows a scan result passed in the intent extra "result" and can post a QR-code login request
 * built from it. onCreate checks that the result is JSON with sessionId, ip and id, and hides the
 * login button if it is not. login parses it again, adds the stored account, picks the server by
 * id and posts with AbHttpUtil. A progress dialog is shown before the post, and each reply
 * callback dismisses it, shows a toast and closes the screen.
 */
package com.valtevio.jobmanage.scanner;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import jiguang.chat.activity.BaseActivity;

import org.json.JSONObject;

public class ScanResultActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Raw scan text, set once in onCreate and parsed again by login.
	 */
	private String resultString = "";

	private TextView tvCancel, tvClose, tvLogin;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_result);

		findView();

		// A missing or empty extra closes the screen at once, so login only runs with a non-empty
		// result.
		resultString = getIntent().getStringExtra("result");
		if (TextUtils.isEmpty(resultString)) {
			Toast.makeText(getApplicationContext(), "未知错误", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// 扫码结果缺少登录所需字段时隐藏登录按钮
			try {
				JSONObject jsonObject = new JSONObject(resultString);
				// getString throws when a key is absent, which sends control to the catch; the
				// values are not kept here.
				jsonObject.getString("sessionId");
				jsonObject.getString("ip");
				jsonObject.getString("id");
			} catch (Exception e) {
				tvLogin.setVisibility(View.GONE);
			}
		}
	}

	private void findView() {
		tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
		tvClose = (TextView) this.findViewById(R.id.tv_close);
		tvLogin = (TextView) this.findViewById(R.id.tv_login);
		tvCancel.setOnClickListener(this);
		tvClose.setOnClickListener(this);
		tvLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.tv_close:
				finish();
				break;
			case R.id.tv_login:
				login();
				break;
		}
	}

	private void login() {
		try {
			JSONObject jsonObject = new JSONObject(resultString);
			// These are the same three keys onCreate checks; any exception in this method hides
			// the login button instead of posting.
			String sessionID = jsonObject.getString("sessionId"), ip = jsonObject.getString("ip"), id = jsonObject.getString("id");
			showProgressDialog(this, "正在登录", false);
			AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(ScanResultActivity.this);
			AbRequestParams params = new AbRequestParams();
			String url = "";
			UserBean oAuth = Utils.readOAuth(this);
			// Only sessionId goes through AESKey's encryptApp; ip and the account are sent as
			// read.
			sessionID = AESKey.getInstance().encryptApp(sessionID);
			params.put("sessionId", sessionID);
			params.put("ip", ip);
			// The stored account fills both username and user_account.
			params.put("username", oAuth.account);
			params.put("user_account", oAuth.account);
			// 根据二维码中的系统标识选择登录地址
			if ("cl".equals(id)) {
				url = "https://auto.corp.example//qrcode/qrcodeLogin?";
			} else if ("hr".equals(id)) {
				url = "https://hr.corp.example//qrcode/qrcodeLogin?";
			} else if ("cw".equals(id)) {
				url = Constants.URL_SERVER3 + "/qrcode/qrcodeLogin?";
			} else if ("gc".equals(id)) {
				url = "https://es.corp.example//qrcode/qrcodeLogin?";
			} else if ("dw".equals(id)) {
				url = Constants.URL_SERVER + "/qrcode/qrcodeLogin?";
			} else if ("wt".equals(id)) {
				url = "https://as.corp.example/" + "/qrcode/qrcodeLogin?";
			}else if ("up".equals(id)) {
				url = "https://up.corp.example/qrcode/qrcodeLogin?";
				LogDog.i("url=" + "https://up.corp.example/qrcode/qrcodeLogin?");
			}
			mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

				@Override
				public void onSuccess(int statusCode, String content) {
					LogDog.i("content=" + content);
					cancelProgressDialog();
					// Success is judged only by whether the reply text contains "成功" (success);
					// any other body, including an empty one, is shown in the error toast.
					if (!TextUtils.isEmpty(content) && content.contains("成功")) {
						Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "登录异常：" + content, Toast.LENGTH_SHORT).show();
						finish();
					}
				}

				@Override
				public void onStart() {

				}

				// 完成后调用，失败，成功
				@Override
				public void onFinish() {

				}

				// 返回失败信息
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					cancelProgressDialog();
					// Both the success and failure paths finish the activity, so each opened
					// result allows one login attempt.
					Toast.makeText(getApplicationContext(), "未知错误", Toast.LENGTH_SHORT).show();
					finish();
				}

			});
		} catch (Exception e) {
			tvLogin.setVisibility(View.GONE);
		}
	}

	public void showProgressDialog(Context context, String message, boolean isCancelable) {
		// The dialog is created lazily and reused until cancelProgressDialog clears the field.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancelable);
		mProgressDialog.setCanceledOnTouchOutside(isCancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field makes the next showProgressDialog call build a new dialog.
			mProgressDialog = null;
		}
	}
}
