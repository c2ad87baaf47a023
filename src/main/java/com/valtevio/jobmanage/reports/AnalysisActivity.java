/*
 * Shows a paged, two-level cost and income analysis list fetched by HTTP POST. The top level comes
 * from loadData, using the start and end years and the region passed in the launching intent.
 * Tapping a row stores its team area and year-month, and childData then fetches the detail rows
 * for that row. Both levels write into one shared list and keep their own page number and total
 * page count. Pull-down resets a level to page 1, and pull-up asks for the next page while below
 * the total. The isChild flag decides whether back returns to the top level, reloading its first
 * page, or closes the screen.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.valtevio.jobmanage.adapter.AnalysisAdapter;
import com.valtevio.jobmanage.data.CostIncomeAnalysisReport;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 成本收入分析
 */
public class AnalysisActivity extends BaseActivity  implements View.OnTouchListener,View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener  {

	/**
	 * 主ListView
	 */
	private ListView myListView;
	/**
	 * 刷新布局控件
	 */
	private AbPullToRefreshView myRefreshView = null;
	/**
	 * Page of the top-level list last requested. It is rolled back by one when a later page fails,
	 * so the next pull-up asks for that page again.
	 */
	private int pageNo = 1;
	
	/**
	 * Total top-level pages, taken from the server's allPageCount. It is 0 when that value is
	 * empty, which stops pull-up loading.
	 */
	private int pageCount = 0;
	/**
	 * Same page and total pair for the detail level. childNo is reset to 1 each time loadData
	 * runs.
	 */
	private int childNo = 1;
	private int childCount = 0;
	
	/**
	 * 主adapter
	 */
	private AnalysisAdapter adapter;
	/**
	 * 子adapter
	 */
	private AnalysisAdapter childAdapter;
	/**
	 * Rows shown by whichever adapter is attached. Both levels write into it and clear it only
	 * when their first page returns at least one row, so an empty first page leaves the previous
	 * rows on screen next to the prompt.
	 */
	private List<CostIncomeAnalysisReport> list = new ArrayList<CostIncomeAnalysisReport>();
	/**
	 * 返回按钮
	 */
	private Button btn_analysis_back;
	private Context context;
	//http请求类
	private AbHttpUtil mAbHttpUtil = null;
	/**
	 * 代表数量不存在
	 */
	private TextView tv_prompt;
	
	/**
	 * 开始年月份
	 */
	private String startYears;
	/**
	 * 结束年月份
	 */
	private String endYears;
	/**
	 * 地区名称
	 */
	private String regionNames;
	/**
	 * 弹窗
	 */
	private PopupWindow popupWindow;
	/**
	 * Third column header inside the header view vv. It is hidden on the top level and shown on
	 * the detail level.
	 */
	private TextView tv_dept;
	private View vv;
	/**
	 * 是否为显示子页面
	 */
	private  boolean isChild = false;
	/**
	 * 子名称
	 */
	private String childName = "";
	/**
	 * 子年月
	 */
	private String childYear = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analysis);
		context = this;
		// Views must be looked up before init, because init starts a request whose handlers use
		// the list view and the headers.
		findView();
		init();
	}
	/**
	 * 初始化
	 */
	private void init() {
		// The date range and region come from the launching intent under the keys startYear,
		// endYear and regioName. No request is made without an intent.
		Intent intent = getIntent();
		if(intent!=null){
			startYears = intent.getStringExtra("startYear");
			endYears = intent.getStringExtra("endYear");
			regionNames = intent.getStringExtra("regioName");
			loadData();
		}
	}
	/**
	 * 初始化控件
	 */
	private void findView() {
		myRefreshView = (AbPullToRefreshView) findViewById(R.id.myRefreshView);
		myListView = (ListView) findViewById(R.id.myListView);
		vv = findViewById(R.id.vv);
		tv_dept = (TextView)vv.findViewById(R.id.tv3);
		tv_dept.setVisibility(View.GONE);
		btn_analysis_back = (Button)findViewById(R.id.btn_analysis_back);
		tv_prompt = (TextView)findViewById(R.id.tv_prompt);
		myListView.setOnTouchListener(this);
		myListView.setOnItemClickListener(itemClick);
		btn_analysis_back.setOnClickListener(this);
		myRefreshView.setOnHeaderRefreshListener(this);
		myRefreshView.setOnFooterLoadListener(this);
	}
	
	/**
	 * 长按事件
	 */
	AdapterView.OnItemLongClickListener itemLongClick = new AdapterView.OnItemLongClickListener() {

		// Reads the row from the adapter of the current level and shows its team area in a popup.
		// Returning true consumes the long press.
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			CostIncomeAnalysisReport item = null;
			if(isChild == true){
				item = (CostIncomeAnalysisReport)childAdapter.getItem(position);
			}else{
				item = (CostIncomeAnalysisReport)adapter.getItem(position);
			}
			String name = item.getTeamAre();
			showPop(view,name);
			return true;
		}
	};
	
	/**
	 * 显示弹窗
	 */
    private void showPop(View v,String name) {  
    	// A new popup is built on every call and replaces the field, so onTouch can only close the
    	// latest one.
    	popupWindow = new PopupWindow(context);
		TextView tv = new TextView(context);
		tv.setText(name);
		tv.setTextColor(context.getResources().getColor(R.color.black));
		TextView view = (TextView)v.findViewById(R.id.tv2);
        popupWindow.setContentView(tv);    
        popupWindow.setFocusable(true);  
        popupWindow.setOutsideTouchable(true);  
        // A background drawable lets the outside-touch setting take effect, so a tap outside
        // closes the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);  
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
        //设置popupWindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量  
        popupWindow.showAtLocation(v,Gravity.TOP, 0, 0);
    }  
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void onClick(View v) {
		// Mirrors the back key: on the detail level it returns to page 1 of the top level,
		// otherwise the screen closes.
		switch (v.getId()) {
		case R.id.btn_analysis_back:
			if(isChild == true){
				pageNo = 1;
				loadData();
			}else{
				finish();
			}
			break;
		}
	}

	/**
	 * 点击子按钮里，加载子页面数据
	 */
	private void childData() {
		// Entering the detail level resets the top-level page, so the top level restarts from its
		// first page.
		isChild = true;
		pageNo = 1;
		AbRequestParams params = new AbRequestParams();
		// childNo is 1 after loadData, is advanced only by onFooterLoad and is reset by
		// onHeaderRefresh.
		params.put("pageNo", childNo);
		params.put("pageSize", 10);
		params.put("userAccount", Utils.readOAuth(this).account);
		// regionName is sent only when the tapped row had a non-empty team area, while years is
		// always sent.
		if(childName.length()>0){
			params.put("regionName", childName);
		}
		params.put("years", childYear);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil
				.post(
						Constants.URL_SERVER
								+ "/costIncAnaReportInterface/costIncAnaReportInterfaceAction!getDatails",
						params, new AbStringHttpResponseListener() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(int statusCode,
									String content) {
								tv_dept.setVisibility(View.VISIBLE);
								CostIncomeAnalysisReport costIncomeAnalysisReport = null;
								JSONObject jsonObject;
								// Row count before this page, used in the catch block to tell
								// whether anything was appended.
								int shown = list.size();
								try {
									jsonObject = new JSONObject(content);
									// getString throws when allPageCount is missing, and parseInt
									// throws on non-numeric text. Both cases end in the catch
									// block.
									String str = jsonObject
											.getString("allPageCount");
									if (TextUtils.isEmpty(str)) {
										childCount = 0;
									} else {
										childCount = Integer.parseInt(str);
									}
									JSONArray jsonArray = jsonObject
											.getJSONArray("rows");
									int length = jsonArray.length();
									if (length > 0) {
										// Only the first page replaces the list, and later pages
										// append. For example, page 2 with 10 rows after page 1
										// with 10 rows makes 20.
										if (childNo == 1) {
											list.clear();
										}
										for (int i = 0; i < length; i++) {
											JSONObject job = jsonArray
													.getJSONObject(i);
											costIncomeAnalysisReport = new CostIncomeAnalysisReport();
											costIncomeAnalysisReport
													.setTeamAre(job
															.getString("teamAre"));
											costIncomeAnalysisReport
													.setYearMonth(job
															.getString("yearMonth"));
											costIncomeAnalysisReport
											.setTeamProject(job.getString("teamProject"));
											costIncomeAnalysisReport
											.setPeopleNum(job.getString("peopleNum"));
											costIncomeAnalysisReport.setTotalCost(job.getString("totalCost"));
											costIncomeAnalysisReport
											.setPerCapitaCost(job.getString("perCapitaCost"));
											costIncomeAnalysisReport
											.setTotalIncome(job.getString("totalIncome"));
											costIncomeAnalysisReport
											.setPerCapitaIncome(job.getString("perCapitaIncome"));
											list.add(costIncomeAnalysisReport);
										}
										// childAdapter is null after each loadData, so the first
										// detail page attaches a fresh adapter in mode 1 and later
										// pages reuse it.
										if(childAdapter==null){
											childAdapter = new AnalysisAdapter(context, list,1);
											myListView.setAdapter(childAdapter);
										}else{
											childAdapter.setList(list);
											childAdapter.notifyDataSetChanged();
										}
										
									} else {
										// The prompt appears only when the first page is empty. An
										// empty later page just hides it.
										if(childNo == 1){
											tv_prompt.setVisibility(View.VISIBLE);
										}else{
											tv_prompt.setVisibility(View.GONE);
										}
									}
								} catch (Exception e) {
									AbToastUtil.showToast(context, "数据解析出错!");
									// The page is rolled back only if no row of this page was
									// added. For example, page 3 failing at its first row returns
									// childNo to 2, so the next pull-up asks for page 3 again. A
									// failure midway keeps the partial rows and the advanced page.
									if (childNo > 1 && list.size() == shown) childNo--;
								}
							}

							@Override
							public void onFailure(int statusCode,
									String content, Throwable error) {
								tv_dept.setVisibility(View.VISIBLE);
								Log.d("######", "初始化请示数据失败"
										+ error.getMessage());
								// A network failure rolls the page back whenever it is above 1,
								// since nothing was appended.
								if (childNo > 1) childNo--;
							}

							@Override
							public void onFinish() {
							}

						});
	}

	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				// Taps act only on the top level. Clearing adapter makes the next successful
				// loadData build and attach a new mode-2 adapter rather than only notifying the
				// old one.
				if(isChild==false){
					CostIncomeAnalysisReport item = (CostIncomeAnalysisReport)adapter.getItem(position);
					childName = item.getTeamAre();
					childYear = item.getYearMonth();
					isChild = true;
					adapter = null;
					childData();
				}
		}
	};
	/**
	 * 加载主页面数据
	 */
	private void loadData() {
		// Resets the level flag, the detail adapter and the detail page, so a later tap starts the
		// detail list from page 1 with a new adapter.
		isChild = false;
		childAdapter = null;
		childNo = 1;
		AbRequestParams params = new AbRequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", 10);
		params.put("userAccount", Utils.readOAuth(this).account);
		// regionNames is sent only when non-empty, while both ends of the year range are always
		// sent.
		if(regionNames.length()>0){
			params.put("regionNames", regionNames);
		}
		params.put("startYears", startYears);
		params.put("endYears", endYears);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post(Constants.URL_SERVER+"/costIncAnaReportInterface/costIncAnaReportInterfaceAction!selectCostIncomeAnaInt", params, new AbStringHttpResponseListener(){

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				CostIncomeAnalysisReport costIncomeAnalysisReport = null;
				JSONObject jsonObject;
				// Same before-count check as the detail request, used to decide the rollback in
				// the catch block.
				int shown = list.size();
				try {
					jsonObject = new JSONObject(content);
					String str = jsonObject.getString("allPageCount");
					if (TextUtils.isEmpty(str)) {
						pageCount = 0;
					} else {
						pageCount = Integer.parseInt(str);
					}
					JSONArray jsonArray = jsonObject.getJSONArray("rows");
					int length = jsonArray.length();
					if (length > 0) {
						if (pageNo == 1) {
							list.clear();
						}
						for (int i = 0; i < length; i++) {
							JSONObject job = jsonArray.getJSONObject(i);
							costIncomeAnalysisReport = new CostIncomeAnalysisReport();
							costIncomeAnalysisReport.setTeamAre(job.getString("teamAre"));
							costIncomeAnalysisReport.setYearMonth(job.getString("yearMonth"));
							costIncomeAnalysisReport. setTeamProject(job.getString("teamProject"));
							costIncomeAnalysisReport.setPeopleNum(job.getString("peopleNum"));
							costIncomeAnalysisReport.setTotalCost(job.getString("totalCost"));
							costIncomeAnalysisReport.setPerCapitaCost(job.getString("perCapitaCost"));
							costIncomeAnalysisReport.setTotalIncome(job.getString("totalIncome"));
							costIncomeAnalysisReport.setPerCapitaIncome(job.getString("perCapitaIncome"));
							list.add(costIncomeAnalysisReport);
						}
						tv_dept.setVisibility(View.GONE);
						// adapter is null on the first load and after a row tap, so returning from
						// the detail level reattaches a top-level adapter in mode 2.
						if(adapter==null){
							adapter = new AnalysisAdapter(context, list,2);
							myListView.setAdapter(adapter);
							childAdapter = null;
						}else{
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
					} else {
						if(pageNo == 1){
							tv_prompt.setVisibility(View.VISIBLE);
						}else{
							tv_prompt.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					AbToastUtil.showToast(context, "数据解析出错!");
					// For example, pageNo 2 failing to parse before any row is added returns to 1,
					// so pull-up retries page 2.
					if (pageNo > 1 && list.size() == shown) pageNo--;
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.d("######", "初始化请示数据失败"+error.getMessage());
				// Nothing was appended, so the page always steps back when above 1.
				if (pageNo > 1) pageNo--;
			}

			@Override
			public void onFinish() {
			}
			
		});
	}


	/**
	 * 监听返回按钮点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is acted on, and false is returned for every key,
		// including back.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if(isChild==true){
				pageNo = 1;
				loadData();
			}else{
				finish();
			}
		}
		return false;
	}

	
	/* 上拉加载
	 * @see com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener#onFooterLoad(com.ab.view.pullview.AbPullToRefreshView)
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Loads the next page only while below the total. For example, with pageCount 3 and pageNo
		// 3 nothing happens. The finish call runs right after the request is issued, not when its
		// response arrives.
		if(isChild == true){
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
		myRefreshView.onFooterLoadFinish();
	}
	/* 下拉刷新
	 * @see com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener#onHeaderRefresh(com.ab.view.pullview.AbPullToRefreshView)
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Refresh restarts only the current level from page 1, and the first page of the response
		// replaces the shared list.
		if(isChild == true){
			childNo = 1;
			childData();
		}else{
			pageNo = 1;
			loadData();
		}
		myRefreshView.onHeaderRefreshFinish();
	}
	/**
	 * 触摸列表时关闭弹窗
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only finger-up closes the popup. Returning false leaves scrolling and item clicks to the
		// list.
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(popupWindow!=null&&popupWindow.isShowing()){
				popupWindow.dismiss();
			}
		}
		return false;
	}

}
