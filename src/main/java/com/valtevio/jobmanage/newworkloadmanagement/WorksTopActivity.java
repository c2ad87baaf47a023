/*
 * Shows a ranking table of staff work scores. On create it requests today's statistics from the
 * server, and once a start and an end date are picked it requests the same list for that range.
 * Each request posts a fixed set of paging and account parameters and shows a shared progress
 * dialog that the response callbacks dismiss. A successful response's "rows" array is parsed into
 * PersonnelStatistics objects and handed to show(), which builds a fresh WorksTopAdapter. The end
 * picker reads the start date back from the start field's text, so the two fields hold the
 * selected range and the start must be chosen first.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car_manage.DateTimePickerDialog2;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorksTopActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private TextView startTimeEditText, endTimeEditText;
	private CustomListView customListView;
	private AbHttpUtil mAbHttpUtils;
	private ProgressDialog mProgressDialog;
	/**
	 * startTime is written by the start picker; threelev, fourelev and fivelev are written by
	 * getdata1's response and passed on to getTopData when an end date is accepted.
	 */
	private String startTime,  threelev, fourelev, fivelev;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_works_top);
		// Views are looked up before listeners are attached and before the first request, because
		// initListener and show() dereference them.
		initViews();
		initListener();
		initDatas();// 加载排行数据
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.button_back);
		startTimeEditText = (TextView) findViewById(R.id.et_start);
		endTimeEditText = (TextView) findViewById(R.id.et_end);
		customListView = (CustomListView) findViewById(R.id.lv);
	}

	private void initListener() {
		backButton.setOnClickListener(this);
		startTimeEditText.setOnClickListener(this);
		endTimeEditText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.et_start:
			tvSClick(v);
			break;
		case R.id.et_end:
			tvEClick(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a date picker at the current time and keeps the chosen date only when it passes the
	 * check against today. Otherwise the field is cleared, so tvEClick's emptiness check blocks
	 * picking an end date.
	 */
	public void tvSClick(View v) {
		DateTimePickerDialog2 dateTimePicKDialog = new DateTimePickerDialog2(
				WorksTopActivity.this, new Date().getTime());
		dateTimePicKDialog.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				// Both dates are formatted to day precision, so the time of day is dropped: a pick
				// at 23:00 today and the current moment become the same yyyy-MM-dd string before
				// they are compared.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String time = sdf.format(new Date(date));
				String curtime=sdf.format(new Date());

				// Utils.isAfter gets today first and the chosen date second; a true result accepts
				// the pick.
				if (Utils.isAfter(curtime, time, "yyyy-MM-dd")) {
					startTime = time;
					startTimeEditText.setText(startTime);
				}else{
					AbToastUtil.showToast(WorksTopActivity.this, "选择时间不能大于当前时间!");
					startTimeEditText.setText("");
				}
						// The dialog is dismissed on both branches, so after an invalid pick the
						// user must tap the field again.
						dialog.dismiss();
						
			}

			@Override
			public void clearTime() {
			}
		});
		dateTimePicKDialog.show();

	}

	public void tvEClick(View v) {
		// The start field's text is the precondition for choosing an end date. It is empty until a
		// valid start pick and is cleared again after an invalid one.
		if (TextUtils.isEmpty(startTimeEditText.getText().toString())) {
			AbToastUtil.showToast(getApplicationContext(), "请选择开始时间");
			return;
		}
		DateTimePickerDialog2 dateTimePicKDialog = new DateTimePickerDialog2(
				WorksTopActivity.this, new Date().getTime());
		dateTimePicKDialog.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String time = sdf.format(new Date(date));
				String curtime=sdf.format(new Date());
				// The start bound is read from the field's text rather than from startTime, so
				// whatever the field shows is what the request uses.
				String stime=startTimeEditText.getText().toString();
				//当前控件的选择时间要小于当前系统时间
				if (Utils.isAfter(curtime, time, "yyyy-MM-dd")) {
					//判断选择的时间和开始时间的关系大于就可以，小于不行			
					if (Utils.isAfter(time, stime, "yyyy-MM-dd")) {
						// Only a date that passes both checks is shown, and it triggers a new
						// ranking request with the start field's date and this date.
						endTimeEditText.setText(time);
						//加载排行数据
						 getTopData(threelev, fourelev, fivelev, stime, time);
					}else{
						//选择时间小于开始时间
						AbToastUtil.showToast(WorksTopActivity.this, "结束时间不能小于开始时间!");
					endTimeEditText.setText("");
					}
				}else{
					//选择时间大于当前时间
					AbToastUtil.showToast(WorksTopActivity.this, "选择时间不能大于当前时间!");
					endTimeEditText.setText("");
				}

					dialog.dismiss();
			}

			@Override
			public void clearTime() {
			}
		});
		dateTimePicKDialog.show();
	}

	/**
	 * The first load covers today's date only, before any range is picked.
	 */
	private void initDatas() {
		getTopData();

	}

	/**
	 * Posts the logged-in account under both account and user_account and stores threelev,
	 * fourelev and fivelev from the response. A missing key throws JSONException partway through,
	 * so fields assigned before it keep their new value and the rest keep their old one.
	 */
	private void getdata1() {
		showProgressDialog(WorksTopActivity.this, "正在加载", false);
		AbRequestParams params = new AbRequestParams();
		UserBean userBean = Utils.readOAuth(WorksTopActivity.this);
		String accoun1 = userBean.account;
		params.put("account", accoun1);
		params.put("user_account", accoun1);
		mAbHttpUtils = AbHttpUtil.getInstance(WorksTopActivity.this);
		mAbHttpUtils.setTimeout(10000);
		String url = Constants.URL_SERVER
				+ "/WorkControllerForAndroid/getOrginFomanageByAccount?";
		LogDog.i("url=" + url);
		mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable e) {
				WorksTopActivity.this.cancelProgressDialog();
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.i("error=" + e.getLocalizedMessage());

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				WorksTopActivity.this.cancelProgressDialog();
				LogDog.i("获取组织数据:" + content);
				try {
					JSONObject obj = new JSONObject(content);
					threelev = obj.getString("threelev");
					fourelev = obj.getString("fourelev");
					fivelev = obj.getString("fivelev");

				} catch (JSONException e) {
					e.printStackTrace();
					LogDog.e("获取组织数据:" + e.getLocalizedMessage());
				}
			}

			@Override
			public void onFinish() {

			}
		});
	}

	// 以当前日期加载排行数据
	private void getTopData() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String curTime = df.format(calendar.getTime());
		
		LogDog.i("curDate="+curTime);
		showProgressDialog(WorksTopActivity.this, "正在加载", false);
		AbRequestParams params = new AbRequestParams();
		// Page 1 with rows 10000 asks for one page large enough for the whole ranking to arrive in
		// a single response. createTimS is today's date, and no end date is sent.
		params.put("page", 1);
		params.put("userAccount", 1);
		params.put("rows", 10000);
		params.put("createTimS", curTime);
		params.put("type", "android");
		UserBean userBean = Utils.readOAuth(WorksTopActivity.this);
		params.put("user_account", userBean.account);
		params.put("orgid", userBean.deptId);
		mAbHttpUtils = AbHttpUtil.getInstance(WorksTopActivity.this);
		mAbHttpUtils.setTimeout(10000);
		String url = Constants.URL_SERVER
				+ "PersonnelStatisticsController/loadPersonnelStatisticsDataList?";
		LogDog.i("url=" + url);
		// Every request parameter is logged as name=value, which makes the exact call visible in
		// the log.
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "="
					+ params.getParamsList().get(i).getValue());
		}
		mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable e) {
				// The dialog is dismissed first, so a failed request does not leave the screen
				// blocked; the table keeps whatever it showed before.
				WorksTopActivity.this.cancelProgressDialog();
				LogDog.i("获取排行数据:statusCode" + statusCode);
				LogDog.i("获取排行数据:content " + content);
				LogDog.i("获取排行数据:error " + e.getLocalizedMessage());

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				WorksTopActivity.this.cancelProgressDialog();
				LogDog.i("获取排行数据:" + content);
				try {
					JSONObject obj = new JSONObject(content);
					// Each element of rows must carry staffname, workscore, staffno, ranking and
					// orgname. If any one is missing or has the wrong type, the JSONException ends
					// the loop and show() is not called, so the previous table stays.
					JSONArray ledgerPayment = obj.getJSONArray("rows");
					int ledgerPaymentLength = ledgerPayment.length();
					List<PersonnelStatistics> list = new ArrayList<PersonnelStatistics>();
					for (int j = 0; j < ledgerPaymentLength; j++) {
						PersonnelStatistics personn = new PersonnelStatistics();
						JSONObject fr = ledgerPayment.getJSONObject(j);

						personn.setStaffname(fr.getString("staffname"));
						personn.setWorkscore(fr.getDouble("workscore"));
						personn.setStaffno(fr.getString("staffno"));
						personn.setRanking(fr.getInt("ranking"));
						personn.setOrgname(fr.getString("orgname"));
						list.add(personn);
					}
					// A new adapter is built from the complete list, so the table is replaced
					// wholesale rather than appended to.
					WorksTopActivity.this.show(list);
				} catch (JSONException e) {
					e.printStackTrace();
					LogDog.e("获取组织数据:" + e.getLocalizedMessage());
				}
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * Sends the same request as the no-argument overload plus createTimE, so the server receives a
	 * date range. createTimS and createTime come from the two date fields in yyyy-MM-dd form.
	 */
	private void getTopData(String threelev, String fourelev, String fivelev,
			String createTimS, String createTime) {
		LogDog.i("createTim="+createTimS);
		showProgressDialog(WorksTopActivity.this, "正在加载", false);
		AbRequestParams params = new AbRequestParams();
		params.put("page", 1);
		params.put("userAccount", 1);
		params.put("rows", 10000);
		params.put("createTimS", createTimS);
		params.put("type", "android");
		params.put("createTimE", createTime);
		UserBean userBean = Utils.readOAuth(WorksTopActivity.this);
		params.put("user_account", userBean.account);
		params.put("orgid", userBean.deptId);
		mAbHttpUtils = AbHttpUtil.getInstance(WorksTopActivity.this);
		mAbHttpUtils.setTimeout(10000);
		String url = Constants.URL_SERVER
				+ "PersonnelStatisticsController/loadPersonnelStatisticsDataList?";
		LogDog.i("url=" + url);
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "="
					+ params.getParamsList().get(i).getValue());
		}
		mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable e) {
				WorksTopActivity.this.cancelProgressDialog();
				LogDog.i("获取排行数据:statusCode" + statusCode);
				LogDog.i("获取排行数据:content " + content);
				LogDog.i("获取排行数据:error " + e.getLocalizedMessage());

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Parsing runs only after the dialog is dismissed, so a malformed response still
				// releases the screen.
				WorksTopActivity.this.cancelProgressDialog();
				LogDog.i("获取排行数据:" + content);
				try {
					JSONObject obj = new JSONObject(content);
					JSONArray ledgerPayment = obj.getJSONArray("rows");
					int ledgerPaymentLength = ledgerPayment.length();
					List<PersonnelStatistics> list = new ArrayList<PersonnelStatistics>();
					for (int j = 0; j < ledgerPaymentLength; j++) {
						PersonnelStatistics personn = new PersonnelStatistics();
						JSONObject fr = ledgerPayment.getJSONObject(j);

						personn.setStaffname(fr.getString("staffname"));
						personn.setWorkscore(fr.getDouble("workscore"));
						personn.setStaffno(fr.getString("staffno"));
						personn.setRanking(fr.getInt("ranking"));
						personn.setOrgname(fr.getString("orgname"));
						list.add(personn);
					}
					WorksTopActivity.this.show(list);
				} catch (JSONException e) {
					e.printStackTrace();
					LogDog.e("获取组织数据:" + e.getLocalizedMessage());
				}
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * WorksTopAdapter reads the five labels by index. Indexes 0 to 4 fill the header cells and
	 * also set how many data cells each row fills. Load-more and refresh are turned off because
	 * each request returns the whole list, and a null head listener makes cell clicks do nothing.
	 */
	private void show(List<PersonnelStatistics> list) {
		List<String> mList = new ArrayList<String>();
		mList.add("组织");
		mList.add("人员姓名");
		mList.add("人员工号");
		mList.add("得分");
		mList.add("排名");
		WorksTopAdapter adapter = new WorksTopAdapter(this, mList, list);
		customListView.setAdapter(adapter);
		customListView.setCanLoadMore(false);// 是否可以加载更多
		customListView.setCanRefresh(false);// 是否可以刷新
		adapter.setOnHeadClickListener(null);
	}

	/**
	 * Reuses one dialog while the field holds it. cancelProgressDialog nulls the field, so the
	 * next call creates a new dialog. Passing false blocks both the back key and outside touches
	 * while a request runs.
	 */
	private void showProgressDialog(Context context, String message,
			boolean cancelable) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Dismissing the dialog before super.onDestroy keeps its window from outliving the activity
	 * while a request is still pending.
	 */
	@Override
	protected void onDestroy() {
		cancelProgressDialog();
		super.onDestroy();
	}

}
