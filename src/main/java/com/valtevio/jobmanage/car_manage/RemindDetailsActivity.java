/*
 * Shows one reminder record passed in the info extra and, when its read flag is 1, posts an update
 * that sets isNull to 2 for its id. onCreate reads the record, fills the text views through
 * initData, then calls setRead. The progress dialog opens in the request's onStart and closes on
 * success or failure.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONObject;

public class RemindDetailsActivity extends BaseActivity {
	@AbIocView(id = R.id.bt_back, click = "backClick")
	Button btnBack;
	@AbIocView(id = R.id.tv1)
	TextView tv1;
	@AbIocView(id = R.id.tv4)
	TextView tv4;
	@AbIocView(id = R.id.tv5)
	TextView tv5;
	@AbIocView(id = R.id.tv6)
	TextView tv6;
	@AbIocView(id = R.id.tv7)
	TextView tv7;
	private ProgressDialog mProgressDialog;
	
	private RemindBean mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_remind_details);
		mInfo = (RemindBean) getIntent().getExtras().getSerializable("info");
		// Without a record the screen stays blank and no update is sent.
		if(mInfo == null){
			return;
		}
		initData();
		// Only a flag of 1 triggers the update; mInfo itself is not changed, and RemindActivity
		// reloads its list when this screen closes.
		if(mInfo.getIsRead() == 1){
			setRead();
		}
	}
	
	private void setRead() {
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		// The id is sent as a string, along with the fixed isNull value 2 and the signed-in
		// account.
		params.put("id", String.valueOf(mInfo.getId()));
		params.put("isNull", "2");
		params.put("user_account", Utils.readOAuth(this).account);

		String url = "https://auto.server.example//AndroidFaceController/updateAlarmrecords";
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				showProgressDialog(RemindDetailsActivity.this, "正在执行", false);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				cancelProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				try {
					new JSONObject(content);

				} catch (Exception e) {
				}

			}

			@Override
			public void onFinish() {

			}

		});

	}
	

	private void initData() {
		// Joins the three location levels with > in area, department, point order.
		tv1.setText(mInfo.getAreaName()+">"+mInfo.getDepartment()+">"+mInfo.getPoint());
		// Concatenating with an empty string turns a null field into the text null rather than
		// failing.
		tv4.setText(""+mInfo.getCarNum());
		tv5.setText(""+mInfo.getDriver());
		tv6.setText(""+mInfo.getRemindTime());
		tv7.setText(""+mInfo.getRemindContent());

	}

	public void backClick(View view) {
		finish();
	}
	
	public void showProgressDialog(Context context, String message, boolean isCancelable) {
		// Created once and reused until cancelProgressDialog clears the field.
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
			mProgressDialog = null;
		}
	}

}
