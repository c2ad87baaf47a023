/*
 * Shows two tables of site processing statistics: one for a single day and one overall, each
 * filled by its own POST request. On start the label shows today's date, the daily table is
 * requested with no date, and the overall table is requested once; picking a date later reloads
 * only the daily table. Both requests share one progress dialog, so whichever response arrives
 * first dismisses it. Each response is read from rows.dataForReq into SiteItemObj entries,
 * flattened row by row into a list of cell strings and handed to a MyTableAdapter for its grid.
 */
package com.valtevio.jobmanage.dw;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.DateUtil;
import com.valtevio.jobmanage.MonthPickerDialog;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car_manage.DateTimePickerDialog2;
import com.valtevio.jobmanage.dw.adapter.MyTableAdapter;
import com.valtevio.jobmanage.dw.bean.SiteItemObj;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaoWeiActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * Daily table, filled by initData1.
	 */
	private GridView gridview;
	/**
	 * Overall table, filled by initData2.
	 */
	private GridView gridview2;
	private TextView tv_date;
	private ProgressDialog mProgressDialog;
	/**
	 * Epoch milliseconds captured in initData; it sets the starting date of the picker in tvSClick
	 * and is not updated when a date is picked.
	 */
	long time;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_table_type);
		initView();
		initData();
	}

	private void initData() {
		time = new Date().getTime();
		LogDog.i(time);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String formatDate = format.format(time);
		tv_date.setText(formatDate);
		// An empty string means getType sends no createtim parameter.
		getType("");
		getZhenTiType();
	}

	private void initView() {
		findViewById(R.id.rl_search).setOnClickListener(this);
		findViewById(R.id.rl_back).setOnClickListener(this);
		tv_date = (TextView) findViewById(R.id.tv_date);
		gridview = (GridView) findViewById(R.id.gridview);
		gridview2 = (GridView) findViewById(R.id.gridview2);
	}

	/**
	 * Turns a response into a flat list of four cells per row: city, finishNum, dangerNum,
	 * handleNum. For example, an entry with city A, finishNum 3, dangerNum 1 and handleNum 2
	 * becomes A, 3, 1, 2. A missing key or a non-numeric count throws JSONException, which is only
	 * printed, so the grid keeps its previous adapter.
	 */
	private void initData1(GridView gridviews,String responseString) {
		try {
			List<SiteItemObj> itemObjList = new ArrayList<>();
			JSONObject resultJSONObject = new JSONObject(responseString);
			JSONObject rows = resultJSONObject.getJSONObject("rows");
			JSONArray dataForReq = rows.getJSONArray("dataForReq");
			for (int i = 0; i < dataForReq.length(); i++) {
				JSONObject datas = dataForReq.getJSONObject(i);
				SiteItemObj itemObj = new SiteItemObj();
				itemObj.setCity(datas.getString("city"));
				// targetNum and unhandleNum must still be present and numeric for this table,
				// because getInt throws otherwise and the whole table is skipped.
				itemObj.setTargetNum(datas.getInt("targetNum"));
				itemObj.setFinishNum(datas.getInt("finishNum"));
				itemObj.setHandleNum(datas.getInt("handleNum"));
				itemObj.setDangerNum(datas.getInt("dangerNum"));
				itemObj.setUnhandleNum(datas.getInt("unhandleNum"));
				itemObjList.add(itemObj);
			}
			List<String> listData = new ArrayList<>();
			for (int i = 0; i < itemObjList.size(); i++) {
				SiteItemObj siteItemObj = itemObjList.get(i);
				listData.add(siteItemObj.getCity());
				listData.add(siteItemObj.getFinishNum() + "");
				listData.add(siteItemObj.getDangerNum() + "");
				listData.add(siteItemObj.getHandleNum() + "");
			}
			MyTableAdapter mAdapter = new MyTableAdapter(this, listData);
			gridviews.setAdapter(mAdapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses like initData1 and also reads finishRate, but builds five cells per row: city,
	 * targetNum, finishNum, the rate with a percent sign, and unhandleNum/dangerNum.
	 */
	private void initData2(GridView gridviews,String responseString) {
		try {
			List<SiteItemObj> itemObjList = new ArrayList<>();
			JSONObject resultJSONObject = new JSONObject(responseString);
			JSONObject rows = resultJSONObject.getJSONObject("rows");
			JSONArray dataForReq = rows.getJSONArray("dataForReq");
			for (int i = 0; i < dataForReq.length(); i++) {
				JSONObject datas = dataForReq.getJSONObject(i);
				SiteItemObj itemObj = new SiteItemObj();
				itemObj.setCity(datas.getString("city"));
				itemObj.setTargetNum(datas.getInt("targetNum"));
				itemObj.setFinishNum(datas.getInt("finishNum"));
				itemObj.setHandleNum(datas.getInt("handleNum"));
				itemObj.setDangerNum(datas.getInt("dangerNum"));
				itemObj.setUnhandleNum(datas.getInt("unhandleNum"));
				itemObj.setFinishRate(datas.getDouble("finishRate"));
				itemObjList.add(itemObj);
			}
			List<String> listData = new ArrayList<>();
			for (int i = 0; i < itemObjList.size(); i++) {
				SiteItemObj siteItemObj = itemObjList.get(i);
				listData.add(siteItemObj.getCity());
				listData.add(siteItemObj.getTargetNum() + "");
				listData.add(siteItemObj.getFinishNum() + "");
				// The double is concatenated as is, so 85.5 shows as 85.5% and 80 shows as 80.0%.
				listData.add(siteItemObj.getFinishRate() + "%");
				// For unhandleNum 2 and dangerNum 5 this cell reads 2/5.
				listData.add(siteItemObj.getUnhandleNum()+ "/" + siteItemObj.getDangerNum());
			}
			MyTableAdapter mAdapter = new MyTableAdapter(this, listData);
			gridviews.setAdapter(mAdapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the daily data. time is a yyyy-MM-dd string or empty, and it must not be null
	 * because isEmpty is called on it. This parameter hides the long field of the same name.
	 */
	private void getType(String time) {

		showProgressDialog(this, "正在加载", false);
		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(this);

		// 请求参数
		AbRequestParams params = new AbRequestParams();
		// Only a non-empty date is sent as createtim, so the first load from initData sends no
		// parameters.
		if(!time.isEmpty()){
			params.put("createtim", time);
		}

		String url = Constants.URL_SERVER + "SiteItemController/loadTodaySiteProcessData";

		LogDog.i("url=" + url);


		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "="
					+ params.getParamsList().get(i).getValue());
		}

		abHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("获取每日数据:" + content);
				// The dialog is dismissed before parsing, so it does not stay up when parsing
				// fails.
				cancelProgressDialog();
				// 解析数据并填充表格
				initData1(gridview,content);
			}

			// 开始执行前
			@Override
			public void onStart() {

			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
				cancelProgressDialog();
				AbToastUtil.showToast(JiaoWeiActivity.this.getApplicationContext(),
						"无法连接服务器");
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
			}
		});
	}
	
	/**
	 * Requests the overall data with an empty parameter set. It runs only from initData, so
	 * picking a date does not refresh gridview2.
	 */
	private void getZhenTiType() {

		showProgressDialog(this, "正在加载", false);
		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(this);

		// 请求参数
		AbRequestParams params = new AbRequestParams();

		String url = Constants.URL_SERVER + "SiteItemController/loadSiteProcessData";

		LogDog.i("url=" + url);


		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "="
					+ params.getParamsList().get(i).getValue());
		}

		abHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("获取整体类型:" + content);
				cancelProgressDialog();
				// 解析数据并填充表格
				initData2(gridview2,content);
			}

			// 开始执行前
			@Override
			public void onStart() {

			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
				cancelProgressDialog();
				AbToastUtil.showToast(JiaoWeiActivity.this.getApplicationContext(),
						"无法连接服务器");
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
			}
		});
	}
	

	/**
	 * Opens MonthPickerDialog at today's date. On confirmation, the chosen year, month and day are
	 * written into the calendar, formatted as yyyy-MM-dd, shown in tv_date and passed to getType.
	 */
	private void selectMonthTime() {
		final Calendar calendar = Calendar.getInstance();
		MonthPickerDialog dialog = new MonthPickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				calendar.set(Calendar.YEAR, year);
				// The listener's month is zero-based like Calendar.MONTH, so it is set without
				// adjustment.
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				String date = DateUtil.clanderTodatetime(calendar, "yyyy-MM-dd");
				tv_date.setText(date);
				getType(date);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);

		dialog.show();
	}

	/**
	 * 选择日期，日期不能晚于今天
	 */
	public void tvSClick() {

		// The picker starts at the time captured in initData, not at the date last shown.
		DateTimePickerDialog2 dialog = new DateTimePickerDialog2(JiaoWeiActivity.this, time);
		dialog.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String time = format.format(new Date(date));
				// Utils.isAfter compares today with the chosen day, both in yyyy-MM-dd form. When
				// it holds, the date is shown and the daily table reloaded; otherwise a toast is
				// shown and the label cleared.
				if (Utils.isAfter(format.format(new Date()), time, "yyyy-MM-dd")) {
					tv_date.setText(time);
					getType(time);
				} else {
					AbToastUtil.showToast(JiaoWeiActivity.this, "选择时间不能大于当前时间!");
					tv_date.setText("");
				}
				// The dialog is closed in both branches.
				dialog.dismiss();

			}

			@Override
			public void clearTime() {

			}
		});

		dialog.show();
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		case R.id.rl_search:
			// The search button opens the month picker, not tvSClick.
			selectMonthTime();
			break;
		}
	}

	/** 显示进度对话框 **/
	private void showProgressDialog(Context context, String message,
									boolean cancel) {
		// An existing dialog is reused, so overlapping requests update one dialog instead of
		// stacking several.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		// The same flag controls both the back key and touches outside the dialog.
		mProgressDialog.setCancelable(cancel);
		mProgressDialog.setCanceledOnTouchOutside(cancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/** 取消进度对话框 **/
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the reference makes the next showProgressDialog create a new dialog.
			mProgressDialog = null;
		}
	}
	
	
	
}
