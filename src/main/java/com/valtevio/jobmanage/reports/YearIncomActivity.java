/*
 * Shows a yearly per-capita report for one year as a two-pane table, fetched page by page from the
 * server's loadAndSearch action. The launching intent supplies the year, the region and department
 * filters and a flag. Flag 0 or 1 runs the region-level query (loadData); any other value runs the
 * project-department query (childData). Both queries fill one shared list that backs a left
 * adapter and a right adapter: page 1 replaces the list and later pages append to it. Pull-down
 * refresh and pull-up loading repeat whichever query ran last, as recorded in isChild, and each
 * query has its own page number and page total.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.LeftParentAdapter;
import com.valtevio.jobmanage.adapter.RightAdapter;
import com.valtevio.jobmanage.chat.view.SynListView;
import com.valtevio.jobmanage.chat.view.SyncHorizontalScrollView;
import com.valtevio.jobmanage.data.CostIncomeAnalysisReport;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button and as the header and footer listener of the
 * pull view.
 */
public class YearIncomActivity extends BaseActivity implements
		OnClickListener,OnHeaderRefreshListener,OnFooterLoadListener{
	private SynListView leftListView;
	private SynListView rightListView;
	private LeftParentAdapter ladapter;
	private RightAdapter radapter;
	private Context context;
	private Button btn_analysis_back;
	private AbPullToRefreshView myRefreshView;
	private SyncHorizontalScrollView titleHorsv;
	private SyncHorizontalScrollView contentHorsv;
	private TextView tv_title;
	private TextView tv_prompt;
	private TextView tv_dept;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Page number and page total for the region-level query; pageCount comes from the server's
	 * allPageCount and caps onFooterLoad.
	 */
	private int pageNo = 1;
	private int pageCount = 0;
	/**
	 * Same pair for the project-department query; each query resets the other query's page number
	 * to 1.
	 */
	private int childNo = 1;
	private int childCount=0;
	private PopupWindow popupWindow;
	/**
	 * Rows of the current result, shared by both queries and both adapters; it is cleared only
	 * when page 1 of a query returns at least one row.
	 */
	private List<CostIncomeAnalysisReport> list = new ArrayList<CostIncomeAnalysisReport>();
	private View vv;
	private String startYears;
	private String regionNames;
	private String deptName;
	/**
	 * Set true by childData and false by loadData; the pull handlers use it to pick the query and
	 * the counter.
	 */
	private boolean isChild=false;
	/**
	 * Value of the intent's flag extra, read once in init to choose the first query.
	 */
	private int flag = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yearcomparison);
		context=this;
		// init starts a request whose callbacks use tv_dept, tv_prompt and the list views, so
		// those views are looked up first.
		findView();
		init();
	}
	
	/**
	 * 初始化显示
	 */
	private void init(){
		Intent intent = getIntent();
		if(intent!=null){
			startYears=intent.getStringExtra("startYear");
			deptName=intent.getStringExtra("deptName");			
			regionNames=intent.getStringExtra("regioName");
			flag = intent.getIntExtra("flag", 0);
			// A missing flag reads as 0 and, like 1, selects the region-level query; for example,
			// flag 2 goes to childData.
			if(flag==1||flag==0){
				loadData();
			}else{
				childData();
			}
		}
	}
	
	private void findView(){
		myRefreshView=(AbPullToRefreshView)findViewById(R.id.mRefreshView);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("年度人均成本对比报表");
		// tv_dept sits inside vv and starts hidden; the child query shows it on any response, and
		// the region query hides it when rows come back.
		vv = findViewById(R.id.vv);
		tv_dept = (TextView) vv.findViewById(R.id.tv2);
		tv_dept.setVisibility(View.GONE);
		btn_analysis_back=(Button) findViewById(R.id.btn_analysis_back);
		tv_prompt=(TextView) findViewById(R.id.tv_prompt);
		btn_analysis_back.setOnClickListener(this);
		myRefreshView.setOnHeaderRefreshListener(this);
		myRefreshView.setOnFooterLoadListener(this);
		leftListView=(SynListView)findViewById(R.id.left_container_listview);
		rightListView=(SynListView)findViewById(R.id.right_container_listview);
		titleHorsv=(SyncHorizontalScrollView)findViewById(R.id.title_horsv);
		contentHorsv=(SyncHorizontalScrollView)findViewById(R.id.content_horsv);
		// The header and content scroll views are each given the other, so the pairing is set in
		// both directions.
		titleHorsv.setScrollView(contentHorsv);
		contentHorsv.setScrollView(titleHorsv);
	}
	
	@SuppressWarnings("deprecation")
	private void showPop(View view,String dept){
		popupWindow=new PopupWindow(context);
		TextView tv=new TextView(context);
		tv.setText(dept);
		tv.setTextColor(R.color.black);
		TextView tvv = (TextView)view.findViewById(R.id.tv2);
		popupWindow.setContentView(tv);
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
		if(v.getId()==R.id.btn_analysis_back){
			finish();
		}
	}
	
	/**
	 * 子组织数据查询
	 */
	private void childData(){
		// Switches the pull gestures to child mode and puts the region counter back at page 1.
		isChild=true;
		pageNo = 1;
		AbRequestParams params = new AbRequestParams();
		// childNo has already been advanced by onFooterLoad for a next-page request; each page
		// holds at most 10 rows.
		params.put("pageNo", childNo);
		params.put("pageSize", 10);
		params.put("userAccount", Utils.readOAuth(this).account);
		// The department filter is sent only when it is non-empty; deptType asks the server for
		// project-department rows.
		if(deptName.length()>0){
			params.put("deptNames", deptName);
		}
		params.put("deptType", "项目部");
		params.put("year", startYears);

		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post(Constants.URL_SERVER + "/annualPer/AnnualPerCapitaIncomeAction!loadAndSearch",
				params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						// Both adapters are dropped before each request, so if this runs first,
						// the success branch builds new adapters over the list.
						ladapter = null;
						radapter = null;
					}
					@Override
					public void onFailure(int statusCode, String content,Throwable error) {
						// In child mode tv_dept is made visible whether the request fails or
						// succeeds.
						tv_dept.setVisibility(View.VISIBLE);
						Log.d("######", "初始化请示数据失败" + error.getMessage());
						// A failed next-page request undoes the increment made by onFooterLoad, so
						// the next pull-up asks for the same page; for example, childNo 3 falls
						// back to 2. Page 1 is never lowered.
						if (childNo > 1) childNo--;
					}
					@Override
					public void onSuccess(int statusCode, String content) {
						tv_dept.setVisibility(View.VISIBLE);
						// Row count before parsing; the catch block uses it to tell whether any
						// row of this page was added.
						int shown = list.size();
						try {
							JSONObject object = new JSONObject(content);
							String alf = object.getString("allPageCount");
							// An empty allPageCount means zero pages; a non-numeric value makes
							// parseInt throw into the catch below.
							if(TextUtils.isEmpty(alf)){
								childCount=0;
							}
							else{
								childCount = Integer.parseInt(alf);
							}
							JSONArray rowsArray = object.getJSONArray("rows");
							int count = rowsArray.length();
							if (count > 0) {
								// Page 1 replaces the earlier rows; later pages append, so page 3
								// after two full pages leaves 30 rows in the list.
								if (childNo == 1) {
									list.clear();
								}
								for (int i = 0; i < count; i++) {
									JSONObject dataJson = rowsArray.getJSONObject(i);
									CostIncomeAnalysisReport function=new CostIncomeAnalysisReport();
									// Region and department are stored as they come, and each
									// month's value passes through Utils.getString; a missing key
									// makes JSONObject.getString throw into the catch.
									function.setTeamAre(dataJson.getString("region"));		
									function.setTeamProject(dataJson.getString("department"));
									function.setApr(Utils.getString(dataJson.getString("apr")));
									function.setAug(Utils.getString(dataJson.getString("aug")));
									function.setDec(Utils.getString(dataJson.getString("dec")));
									function.setFeb(Utils.getString(dataJson.getString("feb")));
									function.setJan(Utils.getString(dataJson.getString("jan")));
									function.setJul(Utils.getString(dataJson.getString("jul")));
									function.setJun(Utils.getString(dataJson.getString("jun")));
									function.setMar(Utils.getString(dataJson.getString("mar")));
									function.setMay(Utils.getString(dataJson.getString("may")));
									function.setNov(Utils.getString(dataJson.getString("nov")));
									function.setOct(Utils.getString(dataJson.getString("oct")));
									function.setSep(Utils.getString(dataJson.getString("sep")));
									list.add(function);
								}
								if (ladapter == null) {
									// The child query builds the left adapter with a third
									// argument of 1, where the region query passes 2.
									ladapter = new LeftParentAdapter(list, context, 1);
									radapter = new RightAdapter(context, list);
									leftListView.setAdapter(ladapter);
									rightListView.setAdapter(radapter);
								} 
								else {
									// Existing adapters get the same list again and are told to
									// redraw.
									ladapter.setList(list);
									ladapter.notifyDataSetChanged();
									radapter.setList(list);
									radapter.notifyDataSetChanged();
								}
							} 
							else {
								// An empty first page shows the no-data prompt; an empty later
								// page only hides the prompt and keeps the rows already shown.
								if (childNo == 1) {
									tv_prompt.setVisibility(View.VISIBLE);
								} 
								else {
									tv_prompt.setVisibility(View.GONE);
								}
							}
						} 
						catch (Exception e) {
							AbToastUtil.showToast(context, "数据解析出错!");
							// The page number is rolled back only if nothing from this page
							// reached the list. For example, childNo 4 with a bad allPageCount
							// keeps 30 rows and returns to 3; a failure partway through the rows
							// keeps childNo, because those rows were already added.
							if (childNo > 1 && list.size() == shown) childNo--;
						}
					}
					@Override
					public void onFinish() {
					}
		});
	}
	
	
	/**
	 * 数据加载
	 */
	private void loadData(){
		// Switches the pull gestures back to region mode and resets the child counter.
		isChild=false;
		childNo = 1;
		AbRequestParams params = new AbRequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", 10);
		params.put("userAccount", Utils.readOAuth(this).account);
		// Region and department filters are sent only when they are non-empty; deptType asks for
		// region-level rows.
		if(regionNames.length()>0){
			params.put("regionNames", regionNames);
		}
		if(deptName.length()>0){
			params.put("deptNames", deptName);
		}
		params.put("deptType", "大区");
		params.put("year", startYears);

		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post(Constants.URL_SERVER + "/annualPer/AnnualPerCapitaIncomeAction!loadAndSearch",
				params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						ladapter = null;
						radapter = null;
					}
					@Override
					public void onFailure(int statusCode, String content,Throwable error) {
						Log.d("######", "初始化请示数据失败" + error.getMessage());
						// As in childData, a failed later page lowers pageNo by one so that page
						// is requested again.
						if (pageNo > 1) pageNo--;
					}
					@Override
					public void onSuccess(int statusCode, String content) {
						int shown = list.size();
						try {
							JSONObject object = new JSONObject(content);
							String alf = object.getString("allPageCount");
							if(TextUtils.isEmpty(alf)){
								pageCount=0;
							}
							else{
								pageCount = Integer.parseInt(alf);
							}
							JSONArray rowsArray = object.getJSONArray("rows");
							int count = rowsArray.length();
							if (count > 0) {
								if (pageNo == 1) {
									list.clear();
								}
								for (int i = 0; i < count; i++) {
									JSONObject dataJson = rowsArray.getJSONObject(i);
									CostIncomeAnalysisReport function=new CostIncomeAnalysisReport();
									function.setTeamAre(dataJson.getString("region"));			
									function.setTeamProject(dataJson.getString("department"));
									function.setApr(Utils.getString(dataJson.getString("apr")));
									function.setAug(Utils.getString(dataJson.getString("aug")));
									function.setDec(Utils.getString(dataJson.getString("dec")));
									function.setFeb(Utils.getString(dataJson.getString("feb")));
									function.setJan(Utils.getString(dataJson.getString("jan")));
									function.setJul(Utils.getString(dataJson.getString("jul")));
									function.setJun(Utils.getString(dataJson.getString("jun")));
									function.setMar(Utils.getString(dataJson.getString("mar")));
									function.setMay(Utils.getString(dataJson.getString("may")));
									function.setNov(Utils.getString(dataJson.getString("nov")));
									function.setOct(Utils.getString(dataJson.getString("oct")));
									function.setSep(Utils.getString(dataJson.getString("sep")));
									list.add(function);
								}
								// Region rows hide tv_dept, but only when this page returned rows.
								tv_dept.setVisibility(View.GONE);
								if (ladapter == null) {
									ladapter = new LeftParentAdapter(list, context, 2);
									radapter = new RightAdapter(context, list);
									leftListView.setAdapter(ladapter);
									rightListView.setAdapter(radapter);
								} 
								else {
									ladapter.setList(list);
									ladapter.notifyDataSetChanged();
									radapter.setList(list);
									radapter.notifyDataSetChanged();
								}
							} 
							else {
								if (pageNo == 1) {
									tv_prompt.setVisibility(View.VISIBLE);
								} 
								else {
									tv_prompt.setVisibility(View.GONE);
								}
							}
						} 
						catch (Exception e) {
							AbToastUtil.showToast(context, "数据解析出错!");
							// Same rule as in childData: pageNo drops back only if no row of this
							// page was appended.
							if (pageNo > 1 && list.size() == shown) pageNo--;
						}
					}
					@Override
					public void onFinish() {
					}
		});
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Requests the next page only while the current page is below the server's total; for
		// example, childNo 3 with childCount 3 sends nothing. The footer is marked finished as
		// soon as the request call returns, not when its response arrives.
		if(isChild) {
			if(childNo < childCount){
				childNo++;
				childData();
			}
		}
		else {
			if(pageNo<pageCount){
				pageNo++;
				loadData();
			}
		}
		myRefreshView.onFooterLoadFinish();
	}

	/**
	 * 刷新
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Refresh restarts the current mode at page 1, which clears the list once rows arrive; as
		// with the footer, the header is released right away.
		if(isChild) {
			childNo = 1;
			childData();
		}
		else {
			pageNo = 1;
			loadData();
		}
	myRefreshView.onHeaderRefreshFinish();
		
	}
}
