/*
 * Shows a paged per-capita cost comparison list fetched from the server at two query levels that
 * share one list and one endpoint. Intent extras set the date range, the department names and the
 * flag. Flag 0 or 1 starts a top-level query filtered by region name, and any other flag starts a
 * child query filtered by department name. Each level keeps its own page number, page count and
 * adapter, and isChild tells pull-to-refresh and load-more which level to page. A page-1 response
 * replaces the list, later pages append, and a failed later page rolls its page number back.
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
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：人均成本的对比报表
 */
public class ComparisonActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	/**
	 * Top-level paging: pageNo is the 1-based page last requested and pageCount is the server's
	 * allPageCount, so load-more stops once pageNo reaches pageCount.
	 */
	private int pageNo = 1;
	private int pageCount = 0;

	/**
	 * Same pair for the child query; loadData resets childNo to 1 so a later child query starts
	 * from its first page.
	 */
	private int childNo = 1;
	private int childCount = 0;

	/**
	 * Rows for whichever level is showing; both adapters are given this same list, and a page-1
	 * response of either level clears it.
	 */
	private List<CostIncomeAnalysisReport> list = new ArrayList<CostIncomeAnalysisReport>();
	private ComparisonAdapter adapter; // 适配器
	private ComparisonAdapter childAdapter;
	private boolean isChild = false; // 是否为二级查询

	private AbPullToRefreshView myRefreshView; // 自定义刷新
	private ListView myListView; // 列表控件

	private Context context;

	// 查询字段
	private String startYears;
	private String endYears;
	private String deptName;
	private String regionNames;

	private AbHttpUtil mAbHttpUtil;

	private TextView tv_title; // 标题
	private Button btn_analysis_back; // 返回
	private View vv; // 表头
	private TextView tv_dept; // 查询部门
	private TextView tv_prompt; // 提示消息

	private PopupWindow popupWindow;

	/**
	 * Read from the "flag" extra; 0 or 1 selects the top-level query and any other value the child
	 * query, and both send it to the server as status.
	 */
	private int flag = 0; // 查询方向

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comparison);
		context = this;
		findView();
		init();
	}

	private void init() {
		Intent intent = getIntent();
		if (intent != null) {
			startYears = intent.getStringExtra("startYear");
			endYears = intent.getStringExtra("endYear");
			deptName = intent.getStringExtra("deptName");
			// The extra key is spelled "regioName"; it fills regionNames, which only loadData
			// sends.
			regionNames = intent.getStringExtra("regioName");
			flag = intent.getIntExtra("flag", 0);

			if (flag == 1 || flag == 0) {
				loadData();
			} else {
				childData();
			}
		}
	}

	private void findView() {
		myRefreshView = (AbPullToRefreshView) findViewById(R.id.myRefreshView);
		myListView = (ListView) findViewById(R.id.myListView);

		vv = findViewById(R.id.vv);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("人均成本对比报表");
		tv_dept = (TextView) vv.findViewById(R.id.tv3);
		// The department header column stays hidden until a child response arrives, and it is
		// hidden again when top-level rows load.
		tv_dept.setVisibility(View.GONE);

		btn_analysis_back = (Button) findViewById(R.id.btn_analysis_back);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);

		// The touch listener only dismisses the popup; see onTouch.
		myListView.setOnTouchListener(this);

		btn_analysis_back.setOnClickListener(this);

		myRefreshView.setOnHeaderRefreshListener(this);
		myRefreshView.setOnFooterLoadListener(this);
	}

	/**
	 * Builds a new popup on each call holding the given text and shows it pinned to the top of
	 * parent; the next ACTION_UP on the list dismisses whichever popup is showing.
	 */
	private void showPop(View parent, String text) {
		popupWindow = new PopupWindow(context);
		TextView textview = new TextView(context);

		textview.setText(text);
		textview.setTextColor(R.color.black);

		TextView tv = (TextView) parent.findViewById(R.id.tv2);

		popupWindow.setContentView(textview);
		// 设置允许在外点击消失
		popupWindow.setFocusable(true);
		// Focusable plus outside-touchable, together with the background drawable below, lets a
		// tap outside or the Back key close the popup.
		popupWindow.setOutsideTouchable(true);

		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_analysis_back) {
			finish();
		}
	}

	/**
	 * 方法描述：执行二级请求
	 */
	private void childData() {
		// Marks the child level active so onFooterLoad and onHeaderRefresh page childNo, and
		// resets the top-level page to 1.
		isChild = true;
		pageNo = 1;

		AbRequestParams params = new AbRequestParams();
		params.put("pageIndex", childNo);
		params.put("pageSize", 10);

		UserBean user = Utils.readOAuth(this);
		params.put("userAccount", user.account);

		// deptName narrows the query only when non-empty; an empty name sends no deptName
		// parameter at all.
		if (deptName.length() > 0) {
			params.put("deptName", deptName);
		}

		params.put("type", "wwy");
		params.put("status", flag);

		params.put("startDate", startYears);
		params.put("endDate", endYears);

		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// 10000 ms, i.e. a 10-second timeout.
		mAbHttpUtil.setTimeout(10000);

		String url = Constants.URL_SERVER
				+ "/incomeAndCostAvgDataReport/incomeAndCostAvgDataReportAction!loadAndSearchCost";
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int arg0, String content) {
				tv_dept.setVisibility(View.VISIBLE);
				// Row count before this page is parsed; the catch uses it to tell whether any row
				// of this page was added.
				int shown = list.size();
				try {
					JSONObject result = new JSONObject(content);
					String allPageCount = result.getString("allPageCount");
					// An empty allPageCount gives a count of 0, so onFooterLoad requests no
					// further pages; a non-numeric value throws into the catch.
					if (TextUtils.isEmpty(allPageCount)) {
						childCount = 0;
					} else {
						childCount = Integer.parseInt(allPageCount);
					}

					JSONArray data1 = result.getJSONArray("rows");
					int size = data1.length();
					if (size > 0) {
						// 刷新成功
						if (childNo == 1) {
							// Page 1 replaces the previous rows, including top-level rows left
							// from loadData; later pages append.
							list.clear();
						}

						for (int i = 0; i < size; i++) {
							JSONObject obj1 = data1.getJSONObject(i);
							CostIncomeAnalysisReport report = new CostIncomeAnalysisReport();

							report.setTeamAre(obj1.getString("twodepartment"));
							report.setYearMonth(obj1.getString("yearMonth"));
							report.setTeamProject(obj1.getString("threedepartment"));
							report.setPerCapitaCost(obj1.getString("avercosting"));

							list.add(report);
						}

						// The child adapter is built once in mode 1 and replaces the list's
						// adapter; loadData nulls it, so returning to the child level builds a
						// fresh one.
						if (childAdapter == null) {
							childAdapter = new ComparisonAdapter(context, list, 1);
							myListView.setAdapter(childAdapter);
						} else {
							childAdapter.setList(list);
							childAdapter.notifyDataSetChanged();
						}

					} else {
						// An empty first page shows the no-data prompt; an empty later page only
						// hides it.
						if (childNo == 1)
							tv_prompt.setVisibility(View.VISIBLE); // 设置提示
						else
							tv_prompt.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					AbToastUtil.showToast(context, "数据解析出错!");
					// Rolls the page back only if none of its rows were added, so the next
					// load-more retries it; e.g. if page 3 fails to parse before any row, childNo
					// drops to 2 and load-more asks for page 3 again.
					if (childNo > 1 && list.size() == shown) childNo--;
				}

			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable e) {
				tv_dept.setVisibility(View.VISIBLE);
				Log.d("######", "初始化请示数据失败" + e.getMessage());
				// When a later page fails on the network, childNo steps back so the same page is
				// requested again.
				if (childNo > 1) childNo--;
			}
		});
	}

	/**
	 * 方法描述：执行初始化的请求数据
	 */
	private void loadData() {
		// Switches to the top level by dropping the child adapter and resetting childNo, so a
		// later child query starts fresh.
		isChild = false;
		childAdapter = null;
		childNo = 1;

		AbRequestParams params = new AbRequestParams();
		params.put("pageIndex", pageNo);
		params.put("pageSize", 10);

		UserBean user = Utils.readOAuth(this);
		params.put("userAccount", user.account);

		// The top level filters by region name, sent under the same deptName key that the child
		// query uses for its department.
		if (regionNames.length() > 0) {
			params.put("deptName", regionNames);
		}

		params.put("type", "wwy");
		params.put("status", flag);

		params.put("startDate", startYears);
		params.put("endDate", endYears);

		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);

		String url = Constants.URL_SERVER
				+ "/incomeAndCostAvgDataReport/incomeAndCostAvgDataReportAction!loadAndSearchCost";
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int arg0, String content) {
				int shown = list.size();
				try {
					JSONObject result = new JSONObject(content);
					String allPageCount = result.getString("allPageCount");
					if (TextUtils.isEmpty(allPageCount)) {
						pageCount = 0;
					} else {
						pageCount = Integer.parseInt(allPageCount);
					}

					JSONArray data1 = result.getJSONArray("rows");
					int size = data1.length();
					if (size > 0) {
						// 刷新成功
						if (pageNo == 1) {
							list.clear();
						}

						for (int i = 0; i < size; i++) {
							JSONObject obj1 = data1.getJSONObject(i);
							CostIncomeAnalysisReport report = new CostIncomeAnalysisReport();

							report.setTeamAre(obj1.getString("twodepartment"));
							report.setYearMonth(obj1.getString("yearMonth"));
							report.setTeamProject(obj1.getString("threedepartment"));
							report.setPerCapitaCost(obj1.getString("avercosting"));

							list.add(report);
						}
						// Top-level rows have no department column, so the header cell shown by a
						// child response is hidden again.
						tv_dept.setVisibility(View.GONE);
						// The top-level adapter (mode 2) is created once and then reused; when it
						// is created, childAdapter is nulled as well.
						if (adapter == null) {
							adapter = new ComparisonAdapter(context, list, 2);
							myListView.setAdapter(adapter);
							childAdapter = null;
						} else {
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}

					} else {
						if (pageNo == 1)
							tv_prompt.setVisibility(View.VISIBLE); // 设置提示
						else
							tv_prompt.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					AbToastUtil.showToast(context, "数据解析出错!");
					// Same rollback as the child query: page back only if this page added no rows.
					if (pageNo > 1 && list.size() == shown) pageNo--;
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable e) {
				Log.d("######", "初始化请示数据失败" + e.getMessage());
				// A later page that fails on the network steps pageNo back so load-more retries
				// it.
				if (pageNo > 1) pageNo--;
			}
		});
	}

	/**
	 * Advances the active level's page only while it is below its count: with pageNo 2 and
	 * pageCount 3 it requests page 3, and at pageNo 3 nothing is requested.
	 */
	public void onFooterLoad(AbPullToRefreshView view) {

		if (isChild) {
			if (childNo < childCount) {
				childNo++;
				childData();
			}
		} else {
			if (pageNo < pageCount) {
				pageNo++;
				loadData();
			}
		}

		// Ends the footer animation whether or not a request was made, without waiting for the
		// response listener.
		myRefreshView.onFooterLoadFinish();

	}

	/**
	 * Reloads page 1 of the active level, which replaces the list on success.
	 */
	public void onHeaderRefresh(AbPullToRefreshView view) {
		if (isChild) {
			childNo = 1;
			childData();
		} else {
			pageNo = 1;
			loadData();
		}

		myRefreshView.onHeaderRefreshFinish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (popupWindow != null && popupWindow.isShowing())
				popupWindow.dismiss();
			break;
		default:
			break;
		}
		// Returns false so the list still receives the touch for scrolling and item clicks.
		return false;
	}

}
