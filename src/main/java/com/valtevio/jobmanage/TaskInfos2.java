/*
 * Lists tasks assigned to the signed-in user as receiver, paged five rows at a time with
 * pull-to-refresh, and marks rows as push-opened when the activity was launched from a
 * notification. onCreate sets isPush from the launching intent, wires the list to a TaskAdapter
 * over mlist and calls initData, which replaces mlist with page 1. onFooterLoad appends page
 * pageNo+1 and advances pageNo only when rows arrive. mlist, adapter, pageNo and mProgressDialog
 * are shared by both requests, and tapping a row opens CopyTaskDetails2 with that TaskInfo.
 */
package com.valtevio.jobmanage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.ioc.AbIocView;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.adapter.TaskAdapter;
import com.valtevio.jobmanage.data.TaskInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class TaskInfos2 extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	

	@AbIocView(id = R.id.lv_ask_infos)
	ListView lvAskInfos;
	
	@AbIocView(id = R.id.mRefreshView)
	AbPullToRefreshView mAbPullToRefreshView;
	
	/**
	 * The click attribute names btnDateClick as the tap handler by string, so the method name and
	 * annotation must change together.
	 */
	@AbIocView(id = R.id.btn_date,click="btnDateClick")
	Button btnDate;
	
	@AbIocView(id = R.id.sp_state)
	Spinner spState;
	
	@AbIocView(id = R.id.btn_back,click="btnBackClick")
	Button btnBack;
	
	@AbIocView(id = R.id.btn_back)
	Spinner spPeople;
	/**
	 * Backing data for the adapter, changed only in place (clear/addAll) and followed by
	 * notifyDataSetChanged.
	 */
	private List<TaskInfo> mlist;
	private TaskAdapter adapter;
	private AbHttpUtil mAbHttpUtils;
	private DWApplication mApplication;
	private UserBean mUserBean;
	private ProgressDialog mProgressDialog;
	private SharedPreferences mPref ;
	/**
	 * Highest page loaded; reset to 1 by onCreate and initData, and footer loads request pageNo+1.
	 */
	private int pageNo = 1;
	/**
	 * Set once in onCreate and copied into each TaskInfo built by initData.
	 */
	private boolean isPush = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.task_infos_2);
		// pageNo starts at 1 here as well as in its declaration.
		pageNo = 1;
		mApplication = (DWApplication) getApplication();
		mUserBean = Utils.readOAuth(getApplicationContext());

		mPref = getSharedPreferences("jobManage",MODE_PRIVATE);
		// Replaces the shared Constants.URL_SERVER with the "test_server" preference or the
		// default; it must run before initData reads it.
		Constants.URL_SERVER = mPref.getString("test_server", "http://203.0.113.10:8088");
		mlist = new ArrayList<TaskInfo>();
		adapter = new TaskAdapter(TaskInfos2.this, mlist);
		lvAskInfos.setAdapter(adapter);

		AdapterView.OnItemClickListener listener = new MyOnItemClickListener();
		lvAskInfos.setOnItemClickListener(listener);
		
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		// 从推送通知打开时标记为推送
		if(getIntent()!=null&&(getIntent().getStringExtra("NOTIFICATION_URI")+"").contains("TaskInfos2")){
			isPush = true;
		}
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		
		
		// Non-cancelable dialog for the first load, dismissed by initData's callbacks.
		showProgress(false, "正在加载数据");
		initData();
	}
	private void initData() {
		// First-page request filtered by receiver name and account, the fixed tasktype value, page
		// "1" and 5 rows per page.
		AbRequestParams abRequestParams = new AbRequestParams();
		abRequestParams.put("receiver", mUserBean.name);
		abRequestParams.put("receiveracc", mUserBean.account);
		abRequestParams.put("user_account", mUserBean.account);
		abRequestParams.put("tasktype", "下发任务");
		abRequestParams.put("page","1");
		abRequestParams.put("rows","5");
		mAbHttpUtils = AbHttpUtil.getInstance(this);
		// Timeout of 10000 ms, i.e. 10 seconds.
		mAbHttpUtils.setTimeout(10000);
		mAbHttpUtils.post(
				Constants.URL_SERVER
						+ "/LeaderWorkController/advancedSearch",
						abRequestParams, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
					@Override
					public void onSuccess(int statusCode, String content) {
					pageNo =1;
					List<TaskInfo> mData = new ArrayList<TaskInfo>();
					Log.d("######","初始化下发任务数据返回数据"+content);
					// Bad JSON or a missing "rows" array leaves mData empty, and the list is still
					// cleared below.
					try {
						JSONObject check = new JSONObject(content);
						JSONArray rows = check.getJSONArray("rows");
						for (int j = 0, len = rows.length(); j < len; j++) {
							// Each row is parsed separately; a row lacking a key or with a
							// non-numeric taskid or grade is skipped and the others are kept.
							try {
								JSONObject jsonObj = (JSONObject) rows.get(j);
								TaskInfo info = new TaskInfo();
								info.setCreator(jsonObj.getString("creator"));
								info.setReceiver(jsonObj.getString("receiver"));
								info.setLimitTime(jsonObj.getString("limittime"));
								info.setTaskContents(jsonObj.getString("taskcontents"));
								info.setTaskName(jsonObj.getString("taskname"));
								info.setCreateDate(jsonObj.getString("createdate"));
								info.setStatus(jsonObj.getString("status"));
								info.setTaskId(jsonObj.getInt("taskid"));
								info.setStaType(jsonObj.getString("staType"));
								info.setRe_contents(jsonObj.getString("re_contents"));
								// datacontent is stored with a leading "/", e.g. "x/y" becomes
								// "/x/y".
								info.setDatacontent("/"+jsonObj.getString("datacontent"));
								info.setDatatype(jsonObj.getString("datatype"));
								// Every row from this load carries the same push flag taken from
								// the launching intent.
								info.setPush(isPush);
								// An empty grade becomes -1, "2" becomes 2, and a non-numeric
								// value throws and drops the row.
								if(jsonObj.getString("grade").length()>0){
									info.setGrade(Integer.valueOf(jsonObj.getString("grade")));
								}else{
									info.setGrade(-1);
								}
								mData.add(info);
							} catch (Exception e) {
							}
						}
					} catch (Exception e) {
					}
					// Replaces the contents of the same list object the adapter holds.
					mlist.clear();
					mlist.addAll(mData);
					adapter.notifyDataSetChanged();
					mData.clear();
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
			
				}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.d("######","初始化下发任务数据失败"+error.getMessage());
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				// A failed reload still resets paging to page 1 and stops the pull-down animation.
				pageNo =1;
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

		});
	}
	public void btnBackClick(View view){
		finish();
	}
	/**
	 * Creates the dialog lazily and shows it only when it is not already showing, so overlapping
	 * loads share one dialog.
	 */
	private void showProgress(boolean cancelable, String message) {

		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}

		if (mProgressDialog.isShowing()) {
		} else {

			mProgressDialog.setCancelable(cancelable);
			mProgressDialog.setCanceledOnTouchOutside(cancelable);
			mProgressDialog.setMessage(message);
			mProgressDialog.show();
		}
	}
	class MyOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(TaskInfos2.this, CopyTaskDetails2.class);
			//先获取数据
			Bundle bundle = new Bundle();
			// Fetches the row by the id argument cast to int; the Serializable cast lets the
			// Bundle carry it and throws ClassCastException if TaskInfo is not Serializable.
			bundle.putSerializable("info", (Serializable) mlist.get((int) id));
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		AbRequestParams abRequestParams = new AbRequestParams();
		abRequestParams.put("receiver", mUserBean.name);
		abRequestParams.put("receiveracc", mUserBean.account);
		abRequestParams.put("user_account", mUserBean.account);
		abRequestParams.put("tasktype", "下发任务");
		// Next page, sent as an int, with the same receiver filters and page size as initData.
		abRequestParams.put("page",pageNo+1);
		abRequestParams.put("rows","5");
		mAbHttpUtils = AbHttpUtil.getInstance(this);
		mAbHttpUtils.setTimeout(10000);
		mAbHttpUtils.post(
				Constants.URL_SERVER
						+ "/LeaderWorkController/advancedSearch",
				abRequestParams, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
			
						List<TaskInfo> mData = new ArrayList<TaskInfo>();
						Log.d("######","初始化下发数据返回数据"+content);
						try {
							JSONObject check = new JSONObject(content);
							JSONArray rows = check.getJSONArray("rows");
							for (int j = 0, len = rows.length(); j < len; j++) {
								try {
									// Rows built here set the same fields as initData except grade
									// and push.
									JSONObject jsonObj = (JSONObject) rows.get(j);
									TaskInfo info = new TaskInfo();
									info.setCreator(jsonObj.getString("creator"));
									info.setReceiver(jsonObj.getString("receiver"));
									info.setLimitTime(jsonObj.getString("limittime"));
									info.setTaskContents(jsonObj.getString("taskcontents"));
									info.setTaskName(jsonObj.getString("taskname"));
									info.setCreateDate(jsonObj.getString("createdate"));
									info.setStatus(jsonObj.getString("status"));
									info.setTaskId(jsonObj.getInt("taskid"));
									info.setStaType(jsonObj.getString("staType"));
									info.setRe_contents(jsonObj.getString("re_contents"));
									info.setDatacontent("/"+jsonObj.getString("datacontent"));
									info.setDatatype(jsonObj.getString("datatype"));
									mData.add(info);
								} catch (Exception e) {
								}
							}
						} catch (Exception e) {
						}
						// Advances only on a non-empty page. For example, if page 4 comes back
						// empty, pageNo stays 3 and the next pull asks for page 4 again.
						if(mData.size()!=0){
							pageNo = pageNo+1;
						}
						// Appends to the existing rows instead of replacing them.
						mlist.addAll(mData);
						adapter.notifyDataSetChanged();
						mData.clear();
						mAbPullToRefreshView.onFooterLoadFinish();

						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
				
					}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					Log.d("######","初始化下发数据失败"+error.getMessage());
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					// The footer spinner is stopped on failure as well, leaving pageNo as it was
					// so the same page is requested next time.
					mAbPullToRefreshView.onFooterLoadFinish();
				}

			});
	
	}
	/**
	 * Clears the list, starts the page-1 reload, and ends the refresh animation as soon as the
	 * request is issued instead of waiting for the response.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mlist.clear();
		adapter.notifyDataSetChanged();
		initData();
		mAbPullToRefreshView.onHeaderRefreshFinish();
	}
	public void btnDateClick(View view){
		
	}
	/**
	 * Returns the date as year-month-day with dashes, using a fresh SimpleDateFormat on each call.
	 */
	public String getDateStr(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
	/**
	 * On each return to this activity, for example from CopyTaskDetails2, the dialog is shown and
	 * page 1 is re-fetched, dropping any appended pages.
	 */
	@Override
	protected void onRestart() {
		showProgress(false, "正在加载数据");
		initData();
		super.onRestart();
	}
}
