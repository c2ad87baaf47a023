/*
 * Shows a paged list of tasks of one fixed task type created by the signed-in user, loaded by POST
 * from the server's advancedSearch endpoint. onCreate reads the user and the server base address,
 * binds mlist to the adapter and calls initData for page 1; pull-down (onHeaderRefresh) and
 * onRestart repeat that load, while pull-up (onFooterLoad) asks for pageNo + 1 and appends. pageNo
 * is shared between the two loads: every successful or failed first-page load resets it to 1, and
 * a later page advances it only when rows come back. Tapping a row opens AskDetails with that
 * row's TaskInfo.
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
import com.valtevio.jobmanage.adapter.AskAdapter;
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

public class AskInfos extends BaseActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private DWApplication mApplication;
	private UserBean mUserBean;
	private SharedPreferences mPref;

	/**
	 * Backing list shared with the adapter; it is only changed in place (clear/addAll) and
	 * followed by notifyDataSetChanged, so the adapter keeps seeing the same list object.
	 */
	private List<TaskInfo> mlist;
	private AskAdapter adapter;
	private AbHttpUtil mAbHttpUtils;
	/**
	 * Created lazily by showProgress and set back to null after each dismissal, so the next
	 * showProgress builds a fresh dialog.
	 */
	private ProgressDialog mProgressDialog;

	@AbIocView(id = R.id.lv_ask_infos)
	ListView lvAskInfos;
	@AbIocView(id = R.id.btn_back, click = "btnBackClick")
	Button btnBack;
	@AbIocView(id = R.id.btn_back)
	Spinner spPeople;
	@AbIocView(id = R.id.sp_state)
	Spinner spState;
	@AbIocView(id = R.id.mRefreshView)
	AbPullToRefreshView mAbPullToRefreshView;

	@AbIocView(id = R.id.btn_date, click = "btnDateClick")
	Button btnDate;

	/**
	 * Highest page merged into mlist; 1 after a first-page load.
	 */
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.ask_infos);

		mApplication = (DWApplication) getApplication();
		mUserBean = Utils.readOAuth(getApplicationContext());

		mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
		// Every request below concatenates its path onto this static base address, so it must be
		// set before initData runs; a missing preference falls back to the built-in default.
		Constants.URL_SERVER = mPref.getString("test_server","http://203.0.113.10:8088");// 服务器地址

		mlist = new ArrayList<TaskInfo>();
		adapter = new AskAdapter(this, mlist);
		lvAskInfos.setAdapter(adapter);

		MyOnItemClickListener mMyOnItemClickListener = new MyOnItemClickListener();
		lvAskInfos.setOnItemClickListener(mMyOnItemClickListener);

		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		// Non-cancelable dialog that stays up until one of initData's callbacks dismisses it.
		showProgress(false, "正在加载数据");
		initData();
	}

	/**
	 * Requests page 1 with 10 rows, filtered by the user's name and account as creator plus the
	 * fixed task type; a success replaces the whole list.
	 */
	private void initData() {
		AbRequestParams params = new AbRequestParams();
		params.put("creator", mUserBean.name);
		params.put("creatoracc", mUserBean.account);
		params.put("user_account", mUserBean.account);
		params.put("tasktype", "请示任务");
		params.put("page", "1");
		params.put("rows", "10");

		mAbHttpUtils = AbHttpUtil.getInstance(AskInfos.this);
		// Timeout in milliseconds: 10000 gives 10 seconds.
		mAbHttpUtils.setTimeout(10000);

		mAbHttpUtils.post(Constants.URL_SERVER + "/LeaderWorkController/advancedSearch",
				params, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {

					}

					// A failed first-page load leaves the shown rows as they are but still resets
					// paging and stops the pull-down animation.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d("######", "初始化请示数据失败" + error.getMessage());
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;

						}
						pageNo = 1;
						mAbPullToRefreshView.onHeaderRefreshFinish();

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						pageNo = 1;

						List<TaskInfo> list = new ArrayList<TaskInfo>();

						Log.d("######", "初始化请示数据返回数据" + content);

						// The body must be a JSON object with a "rows" array; a row missing any
						// field, or whose taskid is not an int, is dropped by the inner catch, and
						// a body that does not parse leaves list empty, which then empties the
						// screen below.
						try {
							JSONObject object = new JSONObject(content);
							JSONArray array = object.getJSONArray("rows");
							for (int i = 0; i < array.length(); i++) {
								try {
									JSONObject obj = (JSONObject) array.get(i);
									TaskInfo taskInfo = new TaskInfo();
									taskInfo.setCreator(obj.getString("creator"));
									taskInfo.setReceiver(obj.getString("receiver"));
									taskInfo.setLimitTime(obj.getString("limittime"));
									taskInfo.setTaskContents(obj.getString("taskcontents"));
									taskInfo.setTaskName(obj.getString("taskname"));
									taskInfo.setCreateDate(obj.getString("createdate"));
									taskInfo.setStatus(obj.getString("status"));
									taskInfo.setTaskId(obj.getInt("taskid"));

									list.add(taskInfo);
								} catch (Exception e) {

								}
							}
						} catch (Exception e) {
						}


						// Replaces the contents in place: a response with 10 valid rows leaves
						// mlist at exactly 10, whatever was loaded before.
						mlist.clear();
						mlist.addAll(list);
						adapter.notifyDataSetChanged();
						list.clear();
						mAbPullToRefreshView.onHeaderRefreshFinish();
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;

						}

					}
				});
	}

	/**
	 * Loads the page after pageNo with the same filters and appends it below the current rows.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		Log.d("######", "上拉");

		AbRequestParams params = new AbRequestParams();

		params.put("creator", mUserBean.name);
		params.put("creatoracc", mUserBean.account);
		params.put("tasktype", "请示任务");
		// After a first load pageNo is 1, so page 2 is requested; pageNo itself is not changed
		// until a non-empty reply arrives.
		params.put("page", pageNo + 1);
		params.put("rows", "10");
		params.put("user_account", mUserBean.account);

		mAbHttpUtils = AbHttpUtil.getInstance(AskInfos.this);
		mAbHttpUtils.setTimeout(10000);

		mAbHttpUtils.post(Constants.URL_SERVER + "/LeaderWorkController/advancedSearch",
				params, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
						// Stops the pull-up animation whatever the outcome.
						mAbPullToRefreshView.onFooterLoadFinish();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d("######", "初始化请示数据失败" + error.getMessage());
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;

						}
						mAbPullToRefreshView.onFooterLoadFinish();

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						List<TaskInfo> list = new ArrayList<TaskInfo>();

						Log.d("######", "初始化请示数据返回数据" + content);

						try {
							JSONObject object = new JSONObject(content);
							JSONArray array = object.getJSONArray("rows");
							for (int i = 0; i < array.length(); i++) {
								try {
									JSONObject obj = (JSONObject) array.get(i);
									TaskInfo taskInfo = new TaskInfo();
									taskInfo.setCreator(obj.getString("creator"));
									taskInfo.setReceiver(obj.getString("receiver"));
									taskInfo.setLimitTime(obj.getString("limittime"));
									taskInfo.setTaskContents(obj.getString("taskcontents"));
									taskInfo.setTaskName(obj.getString("taskname"));
									taskInfo.setCreateDate(obj.getString("createdate"));
									taskInfo.setStatus(obj.getString("status"));
									taskInfo.setTaskId(obj.getInt("taskid"));

									list.add(taskInfo);
								} catch (Exception e) {

								}
							}
						} catch (Exception e) {
						}

						// Example: pageNo 2 and page 3 returns 4 rows, so pageNo becomes 3; if
						// page 3 returns none, pageNo stays 2 and the next pull asks for page 3
						// again.
						if (list.size() != 0) {
							pageNo++;
						}

						// Appended without removing duplicates, so rows that shift between pages
						// on the server can appear twice.
						mlist.addAll(list);
						adapter.notifyDataSetChanged();
						list.clear();
						mAbPullToRefreshView.onFooterLoadFinish();
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;

						}

					}
				});


	}


	/**
	 * Clears the screen at once so stale rows vanish during the reload; if that reload fails the
	 * list stays empty.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mlist.clear();
		adapter.notifyDataSetChanged();
		initData();
	}



	/**
	 * Builds a new formatter per call, using the device's default time zone and locale; e.g. 5
	 * March 2021 gives "2021-03-05".
	 */
	public String getDateStr(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);

	}

	class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * Uses the row id, not the position, as the index into mlist; the cast throws
		 * ClassCastException unless TaskInfo is Serializable, and the object travels under the key
		 * "info".
		 */
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int index, long id) {
			Intent intent = new Intent(AskInfos.this, AskDetails.class);
			Bundle bd = new Bundle();
			bd.putSerializable("info", (Serializable) mlist.get((int) id));
			intent.putExtras(bd);
			startActivity(intent);
		}

	}

	/**
	 * Reloads page 1 each time the activity comes back to the foreground, such as after returning
	 * from AskDetails, so changes made there are shown.
	 */
	@Override
	protected void onRestart() {
		showProgress(false, "正在加载数据");
		initData();
		super.onRestart();
	}

	/**
	 * 返回事件
	 */
	public void btnBackClick(View view) {
		finish();
	}

	/**
	 * 加载数据动画
	 * 
	 * @param cancelable
	 *            能否用户取消
	 */
	private void showProgress(boolean cancelable, String message) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		if (mProgressDialog.isShowing()) {
			return;
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	public void btnDateClick(View v) {


	}

}
