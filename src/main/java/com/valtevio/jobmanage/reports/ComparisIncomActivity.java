/*
 * Shows a paged per-capita income comparison report in a pull-to-refresh list. The launch extras
 * choose the mode: flag 0 or 1 runs loadData, filtered by region name, and any other flag runs
 * childData, filtered by department name. Both post to the same endpoint and send the flag as
 * status. Each response appends its rows to one shared list, which is cleared only when page 1
 * returns rows. Header and footer pulls reset or advance the page counter of whichever mode
 * isChild records, and a touch-up on the list dismisses the popup if it is showing.
 */
package com.valtevio.jobmanage.reports;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.ComparisonAdapter;
import com.valtevio.jobmanage.data.CostIncomeAnalysisReport;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收入比较报表
 * 
 */
public class ComparisIncomActivity extends BaseActivity implements
		View.OnTouchListener, View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	private Context context;
	private TextView tv_title, tv_dept,tv4,tv_prompt;
	private View vv;
	private Button btn_analysis_back;
	private PopupWindow popupWindow;
	private String deptName, startYears, endYears, regionNames;
	private AbPullToRefreshView myRefreshView;
	private ListView myListView;
	/**
	 * pageNo and pageCount hold the current and total pages in region mode; pageCount comes from
	 * the response's allPageCount and is 0 when that value is empty.
	 */
	private int pageNo = 1;
	private int pageCount = 0;
	/**
	 * childNo and childCount play the same role for department mode.
	 */
	private int childNo = 1;
	private int childCount = 0;
	/**
	 * One list backs both adapters; the rows of each page are appended to it.
	 */
	private List<CostIncomeAnalysisReport> list = new ArrayList<CostIncomeAnalysisReport>();
	private ComparisonAdapter adapter;
	private ComparisonAdapter childAdapter;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Records which loader init chose, so that the pull handlers keep calling the matching one.
	 */
	private boolean isChild = false;
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comparison);
		context = this;
		
		// findView must run before init, because the response callbacks write to the views it
		// looks up.
		findView();
		init();
	}

	private void init() {
		Intent intent = getIntent();
		if (intent != null) {
			startYears = intent.getStringExtra("startYear");
			endYears = intent.getStringExtra("endYear");
			deptName = intent.getStringExtra("deptName");
			regionNames = intent.getStringExtra("regioName");
			flag = intent.getIntExtra("flag", 0);
			// Flag 0 or 1 selects the region-filtered request, while any other value, for example
			// 2, selects the department-filtered one.
			if(flag == 1 || flag == 0)
			loadData();
			else
				childData();
		}
	}

	private void findView() {
		myRefreshView = (AbPullToRefreshView) findViewById(R.id.myRefreshView);
		myListView = (ListView) findViewById(R.id.myListView);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("人均收入对比报表");
		vv = findViewById(R.id.vv);
		tv_dept = (TextView) vv.findViewById(R.id.tv3);
		tv4 = (TextView) vv.findViewById(R.id.tv4);
		tv4.setText("人均收入");
		tv_dept.setVisibility(View.GONE);
		btn_analysis_back = (Button) findViewById(R.id.btn_analysis_back);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		myListView.setOnTouchListener(this);
		btn_analysis_back.setOnClickListener(this);
		myRefreshView.setOnHeaderRefreshListener(this);
		myRefreshView.setOnFooterLoadListener(this);
	}

	/**
	 * Each call builds a new popup and replaces the field, so onTouch can dismiss only the latest
	 * one; a background drawable is set so outside touches can close it.
	 */
	private void showPop(View view, String msg) {
		popupWindow = new PopupWindow(context);
		TextView tv_daan = new TextView(context);
		tv_daan.setText(msg);
		tv_daan.setTextColor(R.color.black);
		TextView tv = (TextView) view.findViewById(R.id.tv2);

		popupWindow.setContentView(tv_daan);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_analysis_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Requests page childNo of the department-filtered report and resets pageNo to 1.
	 */
	private void childData() {
		isChild=true;
		pageNo = 1;
		AbRequestParams params = new AbRequestParams();
		params.put("pageIndex", childNo);
		params.put("pageSize", 10);
		params.put("userAccount", Utils.readOAuth(this).account);
		// When deptName is empty, the request is sent without a deptName filter.
		if(deptName.length() > 0){
			params.put("deptName", deptName);
		}
		params.put("status", flag);
		params.put("type", "wwy");
		params.put("startDate", startYears);
		params.put("endDate", endYears);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// The request times out after 10000 ms.
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post(Constants.URL_SERVER
				+ "/incomeAndCostAvgDataReport/incomeAndCostAvgDataReportAction!loadAndSearchIncome", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// In this mode the department column is shown whether or not any rows
						// arrive.
						tv_dept.setVisibility(View.VISIBLE);
						// Holds the row count from before this page, so the catch block can tell
						// whether this page added anything.
						int shown = list.size();
						try {
							JSONObject jsonObject = new JSONObject(content);
							String pageCountStr = jsonObject.getString("allPageCount");
							// An empty allPageCount makes childCount 0, so onFooterLoad never
							// moves past page 1.
							if (TextUtils.isEmpty(pageCountStr)) {
								childCount = 0;
							} else {
								childCount = Integer.parseInt(pageCountStr);
							}
							JSONArray arr = jsonObject.getJSONArray("rows");
							int length = arr.length();
							if (length > 0) {
								// Only page 1 replaces the list; if page 1 comes back empty, the
								// old rows stay on screen and the prompt is shown.
								if (childNo == 1) {
									list.clear();
								}
								for (int i = 0; i < length; i++) {
									JSONObject jobj = arr.getJSONObject(i);
									CostIncomeAnalysisReport car = new CostIncomeAnalysisReport();
									car.setTeamAre(jobj.getString("twodepartment"));
									car.setYearMonth(jobj.getString("yearMonth"));
									car.setTeamProject(jobj.getString("threedepartment"));
									car.setPerCapitaCost(jobj.getString("averbudgets"));
									list.add(car);
								}
								// The adapter is created on the first page that has rows and
								// reused after that; setList passes it the same shared list.
								if (childAdapter == null) {
									childAdapter = new ComparisonAdapter(context, list,1);
									myListView.setAdapter(childAdapter);
								} else {
									childAdapter.setList(list);
									childAdapter.notifyDataSetChanged();
								}
							} else {
								if (childNo == 1) {
									tv_prompt.setVisibility(View.VISIBLE);
								} else {
									tv_prompt.setVisibility(View.GONE);
								}
							} // end if
						} catch (Exception e) {
							// A missing key or an unparsable count ends up here. A toast is shown,
							// rows already loaded stay, and a later page that added no rows is asked
							// for again.
							AbToastUtil.showToast(context, "数据解析出错!");
							if (childNo > 1 && list.size() == shown) childNo--;
						}
					}// end onSuccess

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// On failure the column visibility changes and the error is logged. The
						// list is kept, and a later page is asked for again.
						tv_dept.setVisibility(View.VISIBLE);
						Log.d("######", "初始化请示数据失败" + error.getMessage());
						if (childNo > 1) childNo--;
					}// end onFailure
				});

	}// end childData

	/**
	 * Requests page pageNo of the region-filtered report and drops the department-mode adapter and
	 * counter, so that mode starts again from page 1.
	 */
	private void loadData() {
		isChild=false;
		childAdapter=null;
		childNo = 1;
		AbRequestParams params = new AbRequestParams();
		params.put("pageIndex", pageNo);
		params.put("pageSize", 10);
		params.put("userAccount", Utils.readOAuth(this).account);
		// When regionNames is empty, no deptName filter is sent.
		if(regionNames.length() > 0){
			params.put("deptName", regionNames);
		}
		params.put("status", flag);
		params.put("type", "wwy");
		params.put("startDate", startYears);
		params.put("endDate", endYears);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post(Constants.URL_SERVER
				+ "/incomeAndCostAvgDataReport/incomeAndCostAvgDataReportAction!loadAndSearchIncome", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						int shown = list.size();
						try {
							JSONObject jsonObject = new JSONObject(content);

							String pageCountStr = jsonObject
									.getString("allPageCount");
							if (TextUtils.isEmpty(pageCountStr)) {
								pageCount = 0;
							} else {
								pageCount = Integer.parseInt(pageCountStr);
							}
							JSONArray arr = jsonObject.getJSONArray("rows");
							int length = arr.length();
							if (length > 0) {

								if (pageNo == 1) {
									list.clear();
								}

								for (int i = 0; i < length; i++) {
									JSONObject jobj = arr.getJSONObject(i);
									CostIncomeAnalysisReport car = new CostIncomeAnalysisReport();
									car.setTeamAre(jobj.getString("twodepartment"));
									car.setYearMonth(jobj.getString("yearMonth"));
									car.setTeamProject(jobj.getString("threedepartment"));
									car.setPerCapitaCost(jobj.getString("averbudgets"));
									list.add(car);
								}
								// Region mode hides the department column once rows arrive.
								tv_dept.setVisibility(View.GONE);
								if (adapter == null) {
									adapter = new ComparisonAdapter(context, list,2);
									myListView.setAdapter(adapter);
									childAdapter=null;
								} else {
									adapter.setList(list);
									adapter.notifyDataSetChanged();
								}
							} else {
								if (pageNo == 1) {
									tv_prompt.setVisibility(View.VISIBLE);
								} else {
									tv_prompt.setVisibility(View.GONE);
								}
							} // end if
						} catch (Exception e) {
							AbToastUtil.showToast(context, "数据解析出错!");
							// This rolls the page back only if nothing was added. For example, if
							// pageNo is 2 and 10 rows are shown, a parse error before the loop
							// leaves 10 rows, so pageNo returns to 1 and the next footer pull asks
							// for page 2 again.
							if (pageNo > 1 && list.size() == shown) pageNo--;
						}
					}// end onSuccess

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d("######", "初始化请示数据失败" + error.getMessage());
						// Rolling back means a failed page 3 sets pageNo to 2, so the next footer
						// pull requests page 3 again.
						if (pageNo > 1) pageNo--;
					}// end onFailure
				});

	}// end loadData

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Advances only while pages remain: with childNo 2 and childCount 3, page 3 is requested,
		// and after that further pulls do nothing.
		if(isChild){
			if (childNo < childCount) {
				childNo++;
				childData();
			}
		}else{
			if (pageNo < pageCount) {
				pageNo++;
				loadData();
			}
		}
		// The footer indicator is finished at once, before the asynchronous request has answered.
		myRefreshView.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A header pull goes back to page 1 of the current mode; the list is then replaced only if
		// that page returns rows.
		if(isChild){
			childNo = 1;
			childData();
		}else{
			pageNo = 1;
			loadData();
		}
		myRefreshView.onHeaderRefreshFinish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		// Returning false passes the touch on to the list, so scrolling still works.
		return false;
	}
}
