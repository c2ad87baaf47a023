/*
 * Loads the stored user's staff profile from the server and parses it into a StaffinfoManage
 * object, along with its ID-card and physical attachments. onCreate lays out the screen, then
 * initDate shows a blocking progress dialog and posts the request. The success and failure
 * callbacks each dismiss that dialog. Parse errors are only logged.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfomationActivity extends BaseActivity {

	EditText editText1;

	EditText editText2;

	EditText editText3;

	EditText editText4;

	EditText editText5;

	EditText editText6;

	EditText editText7;

	EditText editText8;

	EditText editText9;

	EditText editText10;

	EditText editText11;

	EditText editText12;

	EditText editText13;

	EditText editText14;

	EditText editText15;

	EditText editText16;

	EditText editText17;

	EditText editText18;

	EditText editText19;

	EditText editText20;

	/**
	 * The click attribute names the handler as a string, so renaming btnBackClick needs the same
	 * change here.
	 */
	@AbIocView(id = R.id.btn_back,click="btnBackClick")
	Button btnBack;

	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infomation);

		initViews();
		initDate();
	}

	/**
	 * Sends the stored user's account twice, under both "account" and "user_account", and handles
	 * the reply asynchronously in the listener below.
	 */
	private void initDate() {
		// The false flag makes the dialog immune to the back key and to outside touches, so it
		// stays until a callback dismisses it.
		showProgressDialog(InfomationActivity.this, "正在加载", false);
		UserBean bean = Utils.readOAuth(InfomationActivity.this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(InfomationActivity.this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", bean.account);
		params.put("user_account", bean.account);
		mAbHttpUtil.post("https://hr.example//StaffinfoManage/getStaffBaseInfo?", params, new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int i, String s) {
						LogDog.i("content="+s);
						// Dismissed before parsing, so the dialog closes even when the JSON below
						// throws.
						cancelProgressDialog();
						try{
							JSONObject json=new JSONObject(s);
							JSONObject json2=json.getJSONObject("staffinfoManage");
							StaffinfoManage manage=new StaffinfoManage();
							// Each getString throws JSONException when its key is absent; that
							// skips every later field and lands in the catch below.
							manage.setStaffName(json2.getString("staffName"));
							manage.setCardId(json2.getString("cardId"));
							manage.setCardIdEndDate(json2.getString("cardIdEndDate"));
							manage.setCsDate(json2.getString("csDate"));
							manage.setPublics(json2.getString("publics"));
							manage.setSex(json2.getString("sex"));
							manage.setNativePlace(json2.getString("nativePlace"));
							manage.setResidentCity(json2.getString("residentCity"));
							manage.setPoliticalStatus(json2.getString("politicalStatus"));
							manage.setHealthStatus(json2.getString("healthStatus"));
							manage.setMaritalStatus(json2.getString("maritalStatus"));
							manage.setEducation(json2.getString("education"));
							manage.setTel(json2.getString("tel"));
							manage.setMail(json2.getString("mail"));
							manage.setXaddress(json2.getString("xaddress"));
							manage.setFinishSchool(json2.getString("finishSchool"));
							manage.setMajor(json2.getString("major"));
							manage.setExcelCsTime(json2.getString("excelCsTime"));
							manage.setUrgencyName(json2.getString("urgencyName"));
							manage.setUrgencyTel(json2.getString("urgencyTel"));
							manage.setPgLike(json2.getString("pgLike"));
							JSONArray jsonArry=json2.getJSONArray("idCardAttList");
							List<Attachment> list=new ArrayList<Attachment>();
							// Copies key and relationpath from every entry in idCardAttList; an
							// empty array yields an empty list.
							for (int i1 = 0,length=jsonArry.length(); i1 <length; i1++) {
								Attachment attachment=new Attachment();
								JSONObject json3=jsonArry.getJSONObject(i1);
								attachment.setKey(json3.getString("key"));
								attachment.setRelationpath(json3.getString("relationpath"));
								list.add(attachment);
							}
							manage.setAttachments(list);
							JSONArray jsonArry2=json2.getJSONArray("physicalAttList");
							// Only the first physical attachment is read; an empty array makes
							// getJSONObject(0) throw, which ends parsing in the catch.
							JSONObject json4=jsonArry2.getJSONObject(0);
							Attachment attachment2=new Attachment();
							attachment2.setKey(json4.getString("key"));
							attachment2.setRelationpath(json4.getString("relationpath"));

						}catch (JSONException e) {
							LogDog.e("员工信息:"+e.getLocalizedMessage());
						}


					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int i, String s, Throwable throwable) {
						LogDog.i("statusCode=" + i);
						LogDog.i("content=" + s);
						LogDog.e("error="+throwable.getLocalizedMessage());
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
					}
				});
	}

	private void initViews() {

		EditText editText1= (EditText) findViewById(R.id.et_1);
	}

	public void btnBackClick(View view) {
		finish();
	}

	/**
	 * Reuses the held dialog or creates one, applies the cancel flag to both the back key and
	 * outside touches, then shows it.
	 */
	private void showProgressDialog(Context context, String message,
			boolean isCanCanle) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCanCanle);
		mProgressDialog.setCanceledOnTouchOutside(isCanCanle);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * Dropping the reference after dismiss means the next show builds a fresh dialog; with no
	 * dialog held, this does nothing.
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

}
