/*
 * Shows a paged, pull-to-refresh list of tasks from the server's advancedSearch endpoint, filtered
 * by the signed-in user as creator. onCreate wires the list to a TaskAdapter over mlist and calls
 * initData, which loads page 1 and replaces mlist. onFooterLoad appends the next page and advances
 * pageNo only when rows arrive. Both requests share mlist, adapter, pageNo and mProgressDialog,
 * and whichever callback finishes dismisses and nulls the dialog that showProgress opened. Tapping
 * a row opens TaskDetails with that TaskInfo, and onRestart reloads page 1.
 */
package com.valtevio.jobmanage;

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

/**
 * 领导的工作列表
 */
public class TaskInfos extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	

	@AbIocView(id = R.id.lv_ask_infos)
	ListView lvAskInfos;
	
	@AbIocView(id = R.id.mRefreshView)
	AbPullToRefreshView mAbPullToRefreshView;
	
	/**
	 * The click attribute names btnDateClick as the tap handler by string, so renaming that method
	 * needs the annotation changed too.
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
	 * notifyDataSetChanged so the ListView redraws.
	 */
	private List<TaskInfo> mlist;
	private TaskAdapter adapter;
	private AbHttpUtil mAbHttpUtils;
	private DWApplication mApplication;
	private UserBean mUserBean;
	private ProgressDialog mProgressDialog;
	private SharedPreferences mPref ;
	/**
	 * Highest page loaded so far. initData resets it to 1 and footer loads ask for pageNo+1, e.g.
	 * 1 → request page 2 → pageNo 2 if that page had rows.
	 */
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.task_infos);
		mApplication = (DWApplication) getApplication();
		// Supplies the name and account used as filters in every request this screen sends.
		mUserBean = Utils.readOAuth(getApplicationContext());

		mPref = getSharedPreferences("jobManage",MODE_PRIVATE);
		// Overwrites the shared Constants.URL_SERVER with the stored "test_server" preference or
		// the default, before initData builds its URL from it.
		Constants.URL_SERVER = mPref.getString("test_server", "http://203.0.113.10:8088");
		mlist = new ArrayList<TaskInfo>();
		adapter = new TaskAdapter(TaskInfos.this, mlist);
		lvAskInfos.setAdapter(adapter);

		AdapterView.OnItemClickListener listener = new MyOnItemClickListener();
		lvAskInfos.setOnItemClickListener(listener);
		
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		
		
		// Non-cancelable dialog for the first load; initData's success or failure callback
		// dismisses it.
		showProgress(false, "正在加载数据");
		initData();
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// First-page request: creator filters, the fixed tasktype value, page "1" and 10 rows per
		// page.
		AbRequestParams abRequestParams = new AbRequestParams();
		abRequestParams.put("creator", mUserBean.name);
		abRequestParams.put("creatoracc", mUserBean.account);
		abRequestParams.put("user_account", mUserBean.account);
		abRequestParams.put("tasktype", "下发任务");
		abRequestParams.put("page","1");
		abRequestParams.put("rows","10");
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
						// 成功获取数据后
					pageNo =1;
					List<TaskInfo> mData = new ArrayList<TaskInfo>();
					Log.d("######","初始化下发任务列表数据返回数据"+content);
					// If the body is not JSON or has no "rows" array, mData stays empty and the
					// list below is still cleared, showing an empty screen.
					try {
						JSONObject check = new JSONObject(content);
						JSONArray rows = check.getJSONArray("rows");
						for (int j = 0, len = rows.length(); j < len; j++) {
							// Each row is parsed on its own; a row missing any key or with a
							// non-numeric taskid or grade is dropped and the rest are kept.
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
								// The stored datacontent always gets a leading "/", e.g.
								// "files/a.doc" becomes "/files/a.doc".
								info.setDatacontent("/"+jsonObj.getString("datacontent"));
								info.setDatatype(jsonObj.getString("datatype"));
								// An empty grade maps to -1, "3" maps to 3, and a non-numeric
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
					// Clear then addAll keeps the same list object the adapter holds while
					// swapping its contents.
					mlist.clear();
					mlist.addAll(mData);
					adapter.notifyDataSetChanged();
					// Clearing the temporary list does not touch mlist, because addAll already
					// copied the references.
					mData.clear();
					// Ends the pull-down animation when the load came from onHeaderRefresh.
					mAbPullToRefreshView.onHeaderRefreshFinish();

					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
			
				}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.d("######","初始化下发任务列表数据失败"+error.getMessage());
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				pageNo =1;
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

		});
	}
	public void btnBackClick(View view){
		finish();
	}
	/**
	 * Reuses one dialog instance and only configures and shows it when it is not already visible,
	 * so repeated calls do not stack dialogs.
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
			Intent intent = new Intent(TaskInfos.this, TaskDetails.class);
			//先获取数据
			Bundle bundle = new Bundle();
			// The row is looked up by the id argument cast to int; the cast to Serializable lets
			// the TaskInfo travel in the Bundle and throws ClassCastException if TaskInfo is not
			// Serializable.
			bundle.putSerializable("info", (Serializable) mlist.get((int) id));
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}
	/**
	 * Loads the next page with the same filters as initData and appends its rows to mlist.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		AbRequestParams abRequestParams = new AbRequestParams();
		abRequestParams.put("creator", mUserBean.name);
		abRequestParams.put("creatoracc", mUserBean.account);
		abRequestParams.put("user_account", mUserBean.account);
		abRequestParams.put("tasktype", "下发任务");
		// Page number is sent as an int here, while initData sends the string "1".
		abRequestParams.put("page",pageNo+1);
		abRequestParams.put("rows","10");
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
						// 成功获取数据后
			
						List<TaskInfo> mData = new ArrayList<TaskInfo>();
						Log.d("######","获取下发任务列表数据返回数据"+content);
						try {
							JSONObject check = new JSONObject(content);
							JSONArray rows = check.getJSONArray("rows");
							for (int j = 0, len = rows.length(); j < len; j++) {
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
									info.setDatacontent("/"+jsonObj.getString("datacontent"));
									info.setDatatype(jsonObj.getString("datatype"));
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
						// pageNo grows only when the page had rows. For example, if page 3 comes
						// back empty, pageNo stays 2 and the next pull asks for page 3 again.
						if(mData.size()!=0){
							pageNo = pageNo+1;
						}
						// Appends rather than replaces, so earlier pages stay visible.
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
					Log.d("######","获取下发任务列表数据失败"+error.getMessage());
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					// Stops the footer spinner even on failure so the user can pull again; pageNo
					// is unchanged, so the same page is retried.
					mAbPullToRefreshView.onFooterLoadFinish();
				}

			});
	
	}
	/**
	 * Empties the visible list at once, then reloads page 1; initData's callbacks end the refresh
	 * animation.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mlist.clear();
		adapter.notifyDataSetChanged();
		initData();
		
	}
	public void btnDateClick(View view){
		
	}
	/**
	 * Formats a date as year-month-day with dashes, building a new SimpleDateFormat on each call.
	 */
	public String getDateStr(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
	/**
	 * Each return to this activity, for example back from TaskDetails, shows the dialog and
	 * re-fetches page 1, replacing any pages appended before.
	 */
	@Override
	protected void onRestart() {
		showProgress(false, "正在加载数据");
		initData();
		super.onRestart();
	}
}
