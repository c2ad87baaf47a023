/*
 * Shows fuel KPI totals per department as a table and, on demand, as a bar chart, fetched from a
 * server endpoint by date range, fuel type and department type. onCreate fills the filter bean
 * mSearchBean, mirrors it into the search panel, and fires two POSTs to the same endpoint. The one
 * for mSearchBean fills list and the table; the one for mSearchBean2 fills list2. Checkbox
 * listeners and date pickers write straight into mSearchBean, but nothing is fetched until
 * llOkClick copies the fuel and department types into mSearchBean2 and refetches both. The
 * floating button rebuilds the chart from whatever list and list2 hold at that moment: blue bars
 * for list's oilpay and red bars for matching list2 departments.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FormKpiActivity extends BaseActivity{

	@AbIocView(id=R.id.ll_search1)
	LinearLayout llSearch1;
	@AbIocView(id=R.id.ll_search2)
	LinearLayout llSearch2;
	@AbIocView(id=R.id.ll_search1_1,click="llSearchClick")
	LinearLayout llSearch1_1;
	@AbIocView(id=R.id.ll_search2_5,click="llOkClick")
	LinearLayout llOk;
	@AbIocView(id=R.id.tv_time2)
	TextView tvTime;
	@AbIocView(id=R.id.tv_oil)
	TextView tvOil;
	@AbIocView(id=R.id.tv_dept_type)
	TextView tvDeptType;
	@AbIocView(id=R.id.btn_back,click="btnBackClick")
	Button btnBack;

	@AbIocView(id=R.id.tv_s2,click = "tvSClick")
	TextView tvS2;
	@AbIocView(id=R.id.tv_e2,click="tvEClick")
	TextView tvE2;
	@AbIocView(id=R.id.cb1)
	CheckBox cb1;
	@AbIocView(id=R.id.cb2)
	CheckBox cb2;
	@AbIocView(id=R.id.cb3)
	CheckBox cb3;
	@AbIocView(id=R.id.cb4)
	CheckBox cb4;

	private final String DOWN = "0";
	private final String UP = "1";

	private CustomListView mLv;
	private TextView tvNothing;

	private ProgressDialog mProgressDialog;

	private BarChart barChart;
	//X轴
	private XAxis xAxis;
	private ImageView mImageView;

	/**
	 * Live filter edited by the checkbox listeners and date pickers; its values reach the server
	 * only when getData is called with it, and InitSearchView shows it in the summary row.
	 */
	private TopnOilSearchfieldBean mSearchBean = new TopnOilSearchfieldBean();
	/**
	 * Comparison filter whose date range is set once in onCreate; only its fuel and department
	 * types follow mSearchBean, copied in llOkClick.
	 */
	private TopnOilSearchfieldBean mSearchBean2 = new TopnOilSearchfieldBean();

	/**
	 * Parsed rows for the table. Element 0 is a fixed header row; each other element is one
	 * department as six name/value pairs in the order index, surdeptname, fueltype,
	 * totalmileageKPI, totalamount, oilpay. It starts empty, so a chart built before the first
	 * response has no bars.
	 */
	ArrayList<ArrayList<BasicNameValuePair>> list = new ArrayList<ArrayList<BasicNameValuePair>>();
	/**
	 * Same row layout as list, from the mSearchBean2 query; read only by loadChart for the red
	 * series.
	 */
	ArrayList<ArrayList<BasicNameValuePair>> list2 = new ArrayList<ArrayList<BasicNameValuePair>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findView and InitSearchView look up views.
		this.setAbContentView(R.layout.activity_form_kpi);
		findView();
		initSearchBean();
		InitSearchView(mSearchBean);
		// The second query only feeds list2, which is used solely as the red series in the chart.
		// It is fetched here, and llOkClick refetches it with the edited fuel and department types.
		mSearchBean2.setStartTime(Utils.getLastLastMonth());
		mSearchBean2.setEndTime(Utils.getLastMonth1());
		mSearchBean2.setOilType("汽油");
		mSearchBean2.setDeptType("大区");
		mSearchBean2.setOrderBy("oilpay");
		mSearchBean2.setUpOrDown(DOWN);
		// The two requests run independently and either may finish first; each response replaces
		// only its own list.
		getData(mSearchBean);
		getData2(mSearchBean2);
		addDragView();
	}

	private void findView() {
		mLv = (CustomListView) findViewById(R.id.lv);
		tvNothing = (TextView) findViewById(R.id.tv_nothing);
	}

	private void initSearchBean() {
		// These defaults decide which checkboxes InitSearchView ticks first: 汽油 ticks cb1 and 大区
		// ticks cb3.
		mSearchBean.setStartTime(Utils.getLastMonth1());
		mSearchBean.setEndTime(Utils.getCurrentDay());
		mSearchBean.setOilType("汽油");
		mSearchBean.setDeptType("大区");
		mSearchBean.setOrderBy("oilpay");
		mSearchBean.setUpOrDown(DOWN);
	}

	/**
	 * Copies mSearchBean into the collapsed summary (time range, fuel, department) and into the
	 * editor's date labels and checkboxes, then attaches the listeners that pair the checkboxes.
	 * It reads mSearchBean rather than its argument, and llOkClick calls it again after edits,
	 * replacing the listeners.
	 */
	private void InitSearchView(TopnOilSearchfieldBean bean) {
		tvTime.setText(mSearchBean.getStartTime() + "~" + mSearchBean.getEndTime());
		tvOil.setText(mSearchBean.getOilType() + "");
		tvDeptType.setText(mSearchBean.getDeptType() + "");

		tvS2.setText(mSearchBean.getStartTime());
		tvE2.setText(mSearchBean.getEndTime());

		if ((mSearchBean.getOilType()).equals("汽油")) {
			cb1.setChecked(true);
			cb2.setChecked(false);
		} else if ((mSearchBean.getOilType()).equals("柴油")) {
			cb1.setChecked(false);
			cb2.setChecked(true);
		}

		if ((mSearchBean.getDeptType()).equals("大区")) {
			cb3.setChecked(true);
			cb4.setChecked(false);
		} else if ((mSearchBean.getOilType()).equals("项目部")) {
			cb3.setChecked(false);
			cb4.setChecked(true);
		}

		// cb1/cb2 and cb3/cb4 each act as a two-way switch: ticking one unticks the other,
		// unticking one ticks the other, and the bean takes the ticked box's value. For example,
		// ticking cb2 calls cb1.setChecked(false), whose listener re-ticks cb2 (no change, so no
		// further callback) and sets 柴油; cb2's own listener then sets 柴油 as well.
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb2.setChecked(false);
					mSearchBean.setOilType("汽油");
				} else {
					cb2.setChecked(true);
					mSearchBean.setOilType("柴油");
				}
			}
		});
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
					mSearchBean.setOilType("柴油");
				} else {
					cb1.setChecked(true);
					mSearchBean.setOilType("汽油");
				}
			}
		});

		cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb4.setChecked(false);
					mSearchBean.setDeptType("大区");
				} else {
					cb4.setChecked(true);
					mSearchBean.setDeptType("项目部");
				}
			}
		});

		cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cb3.setChecked(false);
					mSearchBean.setDeptType("项目部");
				} else {
					cb3.setChecked(true);
					mSearchBean.setDeptType("大区");
				}
			}
		});
	}

	/**
	 * Start-date picker, opened at the current time. A date is accepted only when
	 * Utils.isAfter(today, picked, "yyyy-MM-dd") holds, and then updates the label and
	 * mSearchBean. Otherwise the label is cleared but mSearchBean keeps its previous start time,
	 * and the empty label blocks tvEClick until a new start is chosen.
	 */
	public void tvSClick(View v) {
		DateTimePickerDialog2 d = new DateTimePickerDialog2(this, new Date().getTime());
		d.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String dateString = sdf.format(new Date(date));
				// Both sides are formatted to yyyy-MM-dd first, so the comparison sees calendar
				// days only, not the time of day.
				if (Utils.isAfter(sdf.format(new Date()), dateString, "yyyy-MM-dd")) {
					tvS2.setText("" + dateString);
					tvS2.setTextColor(getResources().getColor(R.color.et_bg));
					mSearchBean.setStartTime(dateString);
				} else {
					AbToastUtil.showToast(FormKpiActivity.this, "选择时间不能大于当前时间!");
					tvS2.setText("");
				}
				dialog.dismiss();
			}

			@Override
			public void clearTime() {

			}
		});
		d.show();
	}

	/**
	 * End-date picker; it refuses to open while the start label is empty.
	 */
	public void tvEClick(final View v) {
		if (TextUtils.isEmpty(tvS2.getText().toString())) {
			AbToastUtil.showToast(getApplicationContext(), "请选择开始时间");
			return;
		}
		DateTimePickerDialog2 d = new DateTimePickerDialog2(this, new Date().getTime());
		d.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String dateString = sdf.format(new Date(date));
				String dateString1 = sdf.format(new Date());
				// The start bound comes from the label, not mSearchBean, so it is the last
				// accepted start date as shown on screen.
				String dateString2 = tvS2.getText().toString();
				// Checks run in order: against today first, then against the start label. A
				// failure in either clears the end label and leaves mSearchBean's end time
				// unchanged.
				if (Utils.isAfter(dateString1, dateString, "yyyy-MM-dd")) {
					if (Utils.isAfter(dateString, dateString2, "yyyy-MM-dd")) {
						tvE2.setText("" + dateString);
						tvE2.setTextColor(getResources().getColor(R.color.et_bg));
						mSearchBean.setEndTime(dateString);
					} else {
						AbToastUtil.showToast(FormKpiActivity.this, "结束时间不能小于开始时间!");
						tvE2.setText("");
					}
				} else {
					AbToastUtil.showToast(FormKpiActivity.this, "选择时间不能大于当前时间!");
					tvE2.setText("");
				}
				dialog.dismiss();
			}

			@Override
			public void clearTime() {

			}
		});
		d.show();
	}

	/**
	 * 获取数据
	 */
	private void getData(TopnOilSearchfieldBean searchBean) {
		// Posts the filter as sdate, edate, fulType and deptname, plus the account read by
		// Utils.readOAuth; on success it rebuilds list and the table.
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		String url = "https://server.example//AndroidFaceController/vehicleKPITotalFace";
		params.put("sdate", searchBean.getStartTime());
		params.put("edate", searchBean.getEndTime());
		params.put("fulType", searchBean.getOilType());
		params.put("deptname", searchBean.getDeptType());
		params.put("user_account", Utils.readOAuth(this).account);
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				// Both requests share one dialog field. The second onStart reuses the open dialog,
				// and whichever request finishes first dismisses it and clears the field while the
				// other may still be running.
				showProgressDialog(FormKpiActivity.this, "正在获取数据", false);
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				cancelProgressDialog();
				error.printStackTrace();
				AbToastUtil.showToast(getApplicationContext(), "无法获取数据2");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				list.clear();
				// The parser is chosen from mSearchBean at response time, so a checkbox change
				// made while the request is in flight decides which parser runs.
				if (mSearchBean.getDeptType().equals("大区")) {
					list = parseJson(content);
				} else {
					list = parseJson2(content);
				}

				// A size of 1 means only the header row is left: the server sent no rows, or
				// parsing failed before the first row was added.
				if (list.size() == 1) {
					mLv.setVisibility(View.GONE);
					tvNothing.setVisibility(View.VISIBLE);
				} else {
					mLv.setVisibility(View.VISIBLE);
					tvNothing.setVisibility(View.GONE);
				}
				// The table still gets the header-only list when the result is empty; it is hidden
				// behind tvNothing.
				fillListView(list, mSearchBean);
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getData2(TopnOilSearchfieldBean searchBean) {
		// Same request as getData, for the comparison bean. The result only refills list2 and
		// leaves the table alone, so the chart shows it on the next tap of the floating button.
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		String url = "https://server.example//AndroidFaceController/vehicleKPITotalFace";
		params.put("sdate", searchBean.getStartTime());
		params.put("edate", searchBean.getEndTime());
		params.put("fulType", searchBean.getOilType());
		params.put("deptname", searchBean.getDeptType());
		params.put("user_account", Utils.readOAuth(this).account);
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				showProgressDialog(FormKpiActivity.this, "正在获取数据", false);
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法获取数据1");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				list2.clear();
				// Here the choice follows mSearchBean2, whose department type llOkClick copies.
				if (mSearchBean2.getDeptType().equals("大区")) {
					list2 = parseJson(content);
				} else {
					list2 = parseJson2(content);
				}

			}
		});
	}

	private void fillListView(ArrayList<ArrayList<BasicNameValuePair>> list, TopnOilSearchfieldBean searchBean) {
		// A new adapter is built for every response, from the rows and the bean; paging and
		// pull-to-refresh are switched off.
		TableFormKpiAdapter adapter = new TableFormKpiAdapter(this, list, searchBean);
		mLv.setAdapter(adapter);
		mLv.setCanLoadMore(false);
		mLv.setCanRefresh(false);
		adapter.setOnHeadClickListener(null);
	}

	TableItemClickListener listener = new TableItemClickListener() {

		@Override
		public void onTableItemClick(String orderby, String updown, List<String> orderby_arr, List<String> updown_arr) {

		}
	};

	public void btnBackClick(View v) {
		this.finish();
	}

	/**
	 * 解析数据
	 */
	private ArrayList<ArrayList<BasicNameValuePair>> parseJson(String jsonData) {
		// 参数列表
		ArrayList<ArrayList<BasicNameValuePair>> list = new ArrayList<ArrayList<BasicNameValuePair>>();

		// The header row carries the same six keys as the data rows, with display captions as
		// values, and always sits at position 0. The loop in loadChart and the empty check in
		// getData rely on that position.
		ArrayList<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
		params1.add(new BasicNameValuePair("index", String.valueOf(-1)));
		params1.add(new BasicNameValuePair("surdeptname", "部门名称"));
		params1.add(new BasicNameValuePair("fueltype", "加油类型"));
		params1.add(new BasicNameValuePair("totalmileageKPI", "总里程（公里）"));
		params1.add(new BasicNameValuePair("totalamount", "总加油量（L）"));
		params1.add(new BasicNameValuePair("oilpay", "总加油金额（元）"));

		list.add(params1);

		try {
			// Expects {"rtn":{"list":[...]}}. Numbers are read with getDouble and stored as
			// strings, so 1234 becomes "1234.0".
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONObject jsonObject1 = jsonObject.getJSONObject("rtn");
			JSONArray jsonArray = jsonObject1.getJSONArray("list");
			int size = jsonArray.length();

			for (int i = 0; i < size; ++i) {
				JSONObject json = jsonArray.getJSONObject(i);
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("index", String.valueOf(-1)));
				params.add(new BasicNameValuePair("surdeptname", json.getString("surdeptname")));
				params.add(new BasicNameValuePair("fueltype", json.getString("fueltype")));
				params.add(new BasicNameValuePair("totalmileageKPI", String.valueOf(json.getDouble("totalmileageKPI"))));
				params.add(new BasicNameValuePair("totalamount", String.valueOf(json.getDouble("totalamount"))));
				params.add(new BasicNameValuePair("oilpay", String.valueOf(json.getDouble("oilpay"))));
				list.add(params);
			}
		} catch (Exception e) {
			Log.d("###", "");
		}
		return list;
	}

	/**
	 * 解析数据
	 */
	private ArrayList<ArrayList<BasicNameValuePair>> parseJson2(String jsonData) {
		// 参数列表
		ArrayList<ArrayList<BasicNameValuePair>> list = new ArrayList<ArrayList<BasicNameValuePair>>();

		// Builds the header and rows exactly as parseJson does; getData and getData2 choose
		// between the two by department type.
		ArrayList<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
		params1.add(new BasicNameValuePair("index", String.valueOf(-1)));
		params1.add(new BasicNameValuePair("surdeptname", "部门名称"));
		params1.add(new BasicNameValuePair("fueltype", "加油类型"));
		params1.add(new BasicNameValuePair("totalmileageKPI", "总里程（公里）"));
		params1.add(new BasicNameValuePair("totalamount", "总加油量（L）"));
		params1.add(new BasicNameValuePair("oilpay", "总加油金额（元）"));

		list.add(params1);

		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONObject jsonObject1 = jsonObject.getJSONObject("rtn");
			JSONArray jsonArray = jsonObject1.getJSONArray("list");
			int size = jsonArray.length();

			for (int i = 0; i < size; ++i) {
				JSONObject json = jsonArray.getJSONObject(i);
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("index", String.valueOf(-1)));
				params.add(new BasicNameValuePair("surdeptname", json.getString("surdeptname")));
				params.add(new BasicNameValuePair("fueltype", json.getString("fueltype")));
				params.add(new BasicNameValuePair("totalmileageKPI", String.valueOf(json.getDouble("totalmileageKPI"))));
				params.add(new BasicNameValuePair("totalamount", String.valueOf(json.getDouble("totalamount"))));
				params.add(new BasicNameValuePair("oilpay", String.valueOf(json.getDouble("oilpay"))));
				list.add(params);
			}
		} catch (Exception e) {
			Log.d("###", "");
		}
		return list;
	}

	/**
	 * Shows the search editor in place of the collapsed summary; edits made there take effect only
	 * when llOkClick runs.
	 */
	public void llSearchClick(View view) {
		llSearch1.setVisibility(View.GONE);
		llSearch2.setVisibility(View.VISIBLE);
	}

	public void llOkClick(View view) {
		// Collapses the editor, refreshes the summary from the edited mSearchBean, then refetches.
		// Fuel and department types are copied into mSearchBean2 before getData2, so the red
		// series uses the same filters over its own fixed date range.
		llSearch1.setVisibility(View.VISIBLE);
		llSearch2.setVisibility(View.GONE);
		InitSearchView(mSearchBean);
		getData(mSearchBean);
		mSearchBean2.setOilType(mSearchBean.getOilType());
		mSearchBean2.setDeptType(mSearchBean.getDeptType());
		getData2(mSearchBean2);
	}

	/**
	 * 自动分配间距
	 */
	private long getPadding(int columnWidth, int columnCount, int rowCount) {
		// Returns 10 when 20 pixels per row would exceed the width; otherwise it splits the
		// leftover width over both sides of every column. Example: width 400, 5 rows and 3 columns
		// give sumColumn 100 and (400 - 100) / 6 = 50. The division is done on ints before the
		// cast, so Math.round receives a whole number.
		int sumColumn = 20 * rowCount;
		if (sumColumn > columnWidth) {
			return 10;
		}
		return Math.round((double) ((columnWidth - sumColumn) / (columnCount * 2)));
	}

	private int getScreenWidth() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// Width in pixels of the default display.
		return display.getWidth();
	}

	/**
	 * Reuses the dialog while one is still held, otherwise creates one for ctx; the message and
	 * cancel flags are applied either way.
	 */
	public void showProgressDialog(Context ctx, String msg, boolean cancelable) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(ctx);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	/**
	 * The field is nulled after dismissing, so the next showProgressDialog builds a fresh dialog.
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 添加拖拽效果
	 */
	private void addDragView() {
		// Adds the floating button to RelativeLayout1; each tap rebuilds the chart and then
		// toggles between the summary row and the chart.
		RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		mImageView = FloatDragView.addFloatDragView(FormKpiActivity.this, mRelativeLayout, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Runs before the toggle on every tap, so the chart picks up any response that
				// arrived since the last tap, even when this tap hides it.
				loadChart(list, list2);

				// The visibility of llSearch1 serves as the mode flag: hidden means chart mode, so
				// this tap returns to the table, and the icon swaps to match.
				if (llSearch1.getVisibility() == View.GONE) {
					llSearch1.setVisibility(View.VISIBLE);
					if (barChart != null) {
						barChart.setVisibility(View.GONE);
					}
					mImageView.setImageResource(R.drawable.table2);
				} else {
					llSearch1.setVisibility(View.GONE);
					if (barChart != null) {
						barChart.setVisibility(View.VISIBLE);
					}
					mImageView.setImageResource(R.drawable.table);
				}
			}

		});
	}

	protected void loadChart(ArrayList<ArrayList<BasicNameValuePair>> mlist,
			ArrayList<ArrayList<BasicNameValuePair>> mlist2) {
		// Each call reconfigures the chart and replaces its data, so repeated taps rebuild it from
		// the current lists.
		barChart = (BarChart) findViewById(R.id.bar_chart);
		//描述信息
		barChart.setDescription("合计");
		//X轴
		xAxis = barChart.getXAxis();
		xAxis.setDrawAxisLine(true);
		//不显示网格线
		xAxis.setDrawGridLines(false);
		xAxis.setAxisLineColor(Color.rgb(51, 51, 51));

		//隐藏表格内的灰色线
		barChart.setDrawGridBackground(false);

		YAxis leftAxis = barChart.getAxisLeft();
		leftAxis.setDrawAxisLine(true);
		leftAxis.setAxisLineColor(Color.rgb(51, 51, 51));

		//设置是否可以通过手势滑动
		barChart.setTouchEnabled(true);
		//设置是否可以拖拽
		barChart.setDragEnabled(true);
		//是否可以缩放
		barChart.setScaleEnabled(true);

		//显示左侧y轴
		YAxis rightAxis = barChart.getAxisLeft();
		rightAxis.setEnabled(true);
		//隐藏图例
		Legend mLegend = barChart.getLegend();
		mLegend.setEnabled(false);

		//准备x轴标注（坐标值）
		ArrayList<String> xVals = new ArrayList<String>();
		//设置digram从底部开始
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		//向y轴,装values
		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

		// j is the x position of the next blue bar. It advances only when a value parses, so a row
		// that fails to parse leaves no gap.
		int j = 0;
		int rows = mlist.size();
		int rows2 = mlist2.size();

		// Starts at 1 to skip the header row. In each row only position 1 (surdeptname, the x
		// label) and the last position (oilpay, the bar height) are read. For example, a row
		// ending in surdeptname "A" … oilpay "512.0" adds label "A" and a blue bar of 512.0 at x =
		// j.
		for (int i = 1; i < rows; i++) {
			ArrayList<BasicNameValuePair> columns = mlist.get(i);
			int columnsLen = columns.size();
			for (int a = 0; a < columnsLen; a++) {
				if (a == 1) {
					String key = columns.get(a).getName();
					String val = columns.get(a).getValue();

					if (TextUtils.isEmpty(key)) {
						continue;
					}
					if (!key.equals("index")) {
						if (key.equals("surdeptname")) {
							Log.e("loadChart: ", "" + val);
							xVals.add(val);
						}
					}
				} else if (a == columnsLen - 1) {
					String key = columns.get(a).getName();
					String val = columns.get(a).getValue();
					Log.e("loadChart: ", "" + val);
					if (!TextUtils.isEmpty(key)) {
						if (!key.equals("index")) {
							if (!key.equals("surdeptname") && !key.equals("index")) {

								try {
									Log.e("loadChart2: ", "" + val);
									yVals.add(new BarEntry(Float.valueOf(val), j));
									j++;
								} catch (Exception e) {

								}

							}
						}
					}
				}
			}
		}

		for (int i = 1; i < rows2; i++) {
			ArrayList<BasicNameValuePair> columns2 = mlist2.get(i);
			int columnsLen = columns2.size();
			String rowLabel = null;
			for (int a = 0; a < columnsLen; a++) {
				if (a == 1) {
					String key = columns2.get(a).getName();
					String val = columns2.get(a).getValue();
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					if (!key.equals("index")) {
						if (key.equals("surdeptname")) {
							rowLabel = val;
						}
					}
				} else if (a == columnsLen - 1) {
					String key = columns2.get(a).getName();
					String val = columns2.get(a).getValue();

					if (!TextUtils.isEmpty(key)) {
						if (!key.equals("index")) {
							if (!key.equals("surdeptname") && !key.equals("index")) {

								try {
									Log.e("loadChart3: ", val);
									// Bars from the second list are placed under the first list's
									// label with the same department name, and skipped if absent.
									int pos = xVals.indexOf(rowLabel);
									// Example: with xVals [A, B] and list2 rows B and C, B gives a
									// red bar at x = 1 and C is dropped; a repeated name matches
									// its first position.
									if (pos >= 0) {
										yVals2.add(new BarEntry(Float.valueOf(val), pos));
									}
								} catch (Exception e) {

								}

							}
						}
					}
				}
			}
		}
		//设置数据集合
		BarDataSet set1 = new BarDataSet(yVals, "");
		BarDataSet set2 = new BarDataSet(yVals2, "");
		// Prints the raw float, so 512.0 is labelled "512.0" with no rounding or units.
		set1.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
				return "" + v;
			}
		});
		set2.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
				return "" + v;
			}
		});

		// The five colors are identical, so every blue bar gets the same color whatever the count;
		// set2 uses a single red.
		set1.setColors(new int[] { Color.rgb(74, 169, 225), Color.rgb(74, 169, 225), Color.rgb(74, 169, 225),
				Color.rgb(74, 169, 225), Color.rgb(74, 169, 225), });
		set2.setColor(Color.RED);
		// The x labels come only from list, so list2 can add bars but never new labels.
		BarData data = new BarData(xVals);
		//添加多个数据
		data.addDataSet(set1);
		data.addDataSet(set2);
		set1.setBarSpacePercent(40f);
		set2.setBarSpacePercent(40f);
		//x y轴动画1000毫秒
		barChart.animateY(1000);

		// Setting the data replaces whatever the previous tap built.
		barChart.setData(data);
	}
}
