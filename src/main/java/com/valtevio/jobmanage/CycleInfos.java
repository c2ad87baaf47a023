/*
 * Lists the current user's cycle tasks and lets them be paged, opened, switched between running
 * and paused, and deleted, all through POST requests to the server. onCreate wires the adapter to
 * the toggle and delete callbacks, then getInfos shows a progress dialog and calls refresh, which
 * rebuilds mList from page 1. A footer pull calls loadMore, which appends the next page and
 * advances the page counter. mList is shared by the adapter, the callbacks and the item click
 * handler, so each change to it is followed by notifyDataSetChanged. One ProgressDialog field is
 * opened by showProgress and is dismissed and cleared in every onSuccess and onFailure below.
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

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.adapter.CycleAdapter;
import com.valtevio.jobmanage.data.CycleInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.SwitchButton2;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 周期任务管理
 */
public class CycleInfos extends BaseActivity {
	@AbIocView(id = R.id.lv_cycle_infos)
	ListView lvCycle;
	@AbIocView(click = "btnBack", id = R.id.btn_back2)
	Button btnBack;
	@AbIocView(id = R.id.mRefreshView)
	AbPullToRefreshView mRefreshView;

	/**
	 * The backing list shared with the adapter. It is only mutated in place and never reassigned
	 * after onCreate, so the adapter always sees the same instance.
	 */
	private List<CycleInfo> mList;
	private DWApplication mApplication;
	private CycleAdapter mAdapter;
	private AbHttpUtil mAbHttpUtil;
	private SharedPreferences mPref;
	private UserBean mUserBean;
	/**
	 * Null whenever no dialog is open. Each response callback dismisses it and resets it to null,
	 * so the next showProgress builds a fresh dialog.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * The last page loaded. refresh resets it to 1, and loadMore requests page + 1 and increments
	 * it only after a successful parse.
	 */
	private int page = 1;
	protected int position2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.cycle_infos);
		mApplication = (DWApplication) getApplication();
		mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
		// The base URL is read from preferences under "test_server" and written into the shared
		// Constants field, which every request below is built from. The default applies when the
		// key is absent.
		Constants.URL_SERVER = mPref.getString("test_server", "http://203.0.113.10:8088");
		// The account stored here supplies "creatoracc" for both list requests.
		mUserBean = Utils.readOAuth(getApplicationContext());
		mList = new ArrayList<>();
		mAdapter = new CycleAdapter(CycleInfos.this, mList,
				new CheckChange(), new DeleteListener());
		lvCycle.setAdapter(mAdapter);
		lvCycle.setOnItemClickListener(new OnItemClickListener2());
		getInfos();
		initRefreshView();
	}

	/**
	 * 初始化刷新控件
	 */
	private void initRefreshView() {
		mRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				refresh();
			}
		});

		mRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				loadMore();
			}
		});

	}

	/**
	 * Asks for the page after the current one. A failed request, or a body that is not a JSON
	 * array, leaves page unchanged, so the next pull asks for the same page again.
	 */
	private void loadMore() {
		AbRequestParams params = new AbRequestParams();
		params.put("creatoracc", mUserBean.account);
		params.put("page", page + 1);
		params.put("user_account", Utils.readOAuth(CycleInfos.this).account);
		mAbHttpUtil = AbHttpUtil.getInstance(CycleInfos.this);
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post(
				Constants.URL_SERVER + "/LeaderWorkController/gettaskDataList",
				params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						// The footer animation is ended before parsing, so it stops even when the
						// body cannot be parsed.
						mRefreshView.onFooterLoadFinish();
						Log.d("######", "获取周期任务返回结果：" + content);
						try {
							JSONArray mArray = new JSONArray(content);
							List<CycleInfo> mList2 = new ArrayList<>();
							for (int i = 0; i < mArray.length(); i++) {
								// Each item is parsed on its own. An item missing a required key,
								// or holding a value of the wrong type, is skipped, and the rest
								// of the page is still kept.
								try {
									JSONObject object = mArray.getJSONObject(i);
									CycleInfo mBean = new CycleInfo();
									mBean.setTaskId(String.valueOf(object
											.getInt("taskid")));
									mBean.setTaskName(object
											.getString("taskname"));
									mBean.setCreator(object.getString("creator"));
									// Unlike the getString calls, optString yields an empty string
									// when "creatoracc" is missing, so the item is kept rather
									// than dropped.
									mBean.setCreateAccount(object.optString("creatoracc"));
									mBean.setTaskContent(object
											.getString("taskcontents"));
									mBean.setReceiverName(object
											.getString("receiver"));
									mBean.setReceiverAccount(object
											.getString("receiveracc"));
									mBean.setType(object.getString("tasktype"));
									mBean.setCycle(object
											.getString("run_frequency"));

									// Both dates arrive as objects whose "time" field holds epoch
									// milliseconds, which getDateFromLong turns into display text.
									JSONObject timeObject = object
											.getJSONObject("createdate");
									long createTime = timeObject.getLong("time");
									mBean.setCreateTime(getDateFromLong(createTime));
									JSONObject startObject = object
											.getJSONObject("starttime");
									long startTime = startObject.getLong("time");
									mBean.setStartTime(getDateFromLong(startTime));
									
									// Only the exact string "开启" maps to true. Any other status
									// value, including an unexpected one, sets false.
									if (object.getString("status").equals("开启")) {
										mBean.setStatus(true);
									} else {
										mBean.setStatus(false);
									}
									mList2.add(mBean);
								} catch (Exception e) {
								}
							}
							// Incremented once the array itself parsed, even if every item in it
							// was skipped.
							page++;
							mList.addAll(mList2);
							mAdapter.notifyDataSetChanged();
							mList2.clear();
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						mRefreshView.onFooterLoadFinish();
						AbToastUtil.showToast(CycleInfos.this, "获取周期列表失败");
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**
	 * 获取周期任务列表
	 */
	private void getInfos() {
		showProgress(false, null);
		refresh();
	}

	/**
	 * 刷新数据listview
	 */
	private void refresh() {
		AbRequestParams params = new AbRequestParams();
		params.put("creatoracc", mUserBean.account);
		params.put("user_account", mUserBean.account);
		params.put("page", 1);
		mAbHttpUtil = AbHttpUtil.getInstance(CycleInfos.this);
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post(
				Constants.URL_SERVER + "/LeaderWorkController/gettaskDataList",
				params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						mRefreshView.onHeaderRefreshFinish();
						// The list is cleared before parsing. A body that is not a JSON array
						// therefore leaves the list empty and shows the failure toast.
						mList.clear();
						Log.d("######", "获取周期任务返回结果：" + content);
						try {
							JSONArray mArray = new JSONArray(content);
							List<CycleInfo> mList2 = new ArrayList<>();
							for (int i = 0; i < mArray.length(); i++) {
								try {
									JSONObject object = mArray.getJSONObject(i);
									CycleInfo mBean = new CycleInfo();
									mBean.setTaskId(String.valueOf(object
											.getInt("taskid")));
									mBean.setTaskName(object
											.getString("taskname"));
									mBean.setCreator(object.getString("creator"));
									mBean.setCreateAccount(object.optString("creatoracc"));
									mBean.setTaskContent(object
											.getString("taskcontents"));
									mBean.setReceiverName(object
											.getString("receiver"));
									mBean.setReceiverAccount(object
											.getString("receiveracc"));
									mBean.setType(object.getString("tasktype"));
									mBean.setCycle(object
											.getString("run_frequency"));

									JSONObject timeObject = object
											.getJSONObject("createdate");
									long createTime = timeObject.getLong("time");
									mBean.setCreateTime(getDateFromLong(createTime));
									JSONObject startObject = object
											.getJSONObject("starttime");
									long startTime = startObject.getLong("time");
									mBean.setStartTime(getDateFromLong(startTime));
									
									if (object.getString("status").equals("开启")) {
										mBean.setStatus(true);
									} else {
										mBean.setStatus(false);
									}
									mList.add(mBean);
								} catch (Exception e) {
								}
							}

							// Resetting page here makes the next loadMore request page 2.
							page = 1;
						} catch (Exception e) {
							AbToastUtil.showToast(CycleInfos.this, "获取周期列表失败");
						}
						// This sits outside the try, so the cleared list is redrawn even when
						// parsing fails.
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						mRefreshView.onHeaderRefreshFinish();
						Log.d("######", "获取周期列表失败信息：" + error.getMessage());
						AbToastUtil.showToast(CycleInfos.this, "获取周期列表失败");
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**
	 * Reuses the one dialog and returns early if it is already showing. A second call while it is
	 * showing keeps the first call's message and cancel setting.
	 */
	private void showProgress(boolean cancel, String msg) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		if (mProgressDialog.isShowing()) {
			return;
		}
		mProgressDialog.setCancelable(cancel);
		mProgressDialog.setCanceledOnTouchOutside(cancel);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	// long类型转换为String类型
	// currentTime要转换的long类型的时间
	// formatType要转换的string类型的时间格式

	public String getDateFromLong(long currentTime) {
		Date date = new Date(currentTime);
		String formatType = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(formatType);
		return sdf.format(date);
	}

	/**
	 * @Description: 删除周期任务列表
	 */
	public class DeleteListener implements CycleAdapter.DeleteClickListener {

		@Override
		public void onDelete(final int position, final String taskid) {
			AbDialogUtil.showAlertDialog(CycleInfos.this, "确认操作",
					"确定要删除这条记录吗？", new AbAlertDialogFragment.AbDialogOnClickListener() {

						@Override
						public void onPositiveClick() {
							// The dialog cannot be cancelled while the delete request is in
							// flight.
							showProgress(false, "正在删除");
							AbRequestParams params = new AbRequestParams();
							params.put("taskid", taskid);
							params.put("user_account",
									Utils.readOAuth(CycleInfos.this).account);
							Log.d("######", "taskid:" + taskid);
							mAbHttpUtil = AbHttpUtil
									.getInstance(CycleInfos.this);
							mAbHttpUtil.setTimeout(10000);
							mAbHttpUtil.post(
									Constants.URL_SERVER
											+ "/LeaderWorkController/deletetaskData",
									params,
									new AbStringHttpResponseListener() {
										@Override
										public void onStart() {
										}

										@Override
										public void onSuccess(int statusCode,
												String content) {
											if (mProgressDialog != null) {
												mProgressDialog.dismiss();
												mProgressDialog = null;
											}
											Log.d("######", "删除周期任务记录返回结果："
													+ content);
											// Success is recognised only by the body containing
											// "success". Any other body shows the failure toast
											// and leaves the row in place.
											if (content.contains("success")) {
												AbToastUtil.showToast(
														CycleInfos.this, "删除成功");
												// Removes the row by the position captured at click
												// time, so mList must still hold the same order when
												// the response arrives.
												mList.remove(position);
												mAdapter.notifyDataSetChanged();
											}else {
												AbToastUtil.showToast(CycleInfos.this, "删除失败");
											}

										}

										@Override
										public void onFailure(int statusCode,
												String content, Throwable error) {
											if (mProgressDialog != null) {
												mProgressDialog.dismiss();
												mProgressDialog = null;
											}
											AbToastUtil.showToast(
													CycleInfos.this, "删除失败");
										}

										@Override
										public void onFinish() {
										}
									});
						}

						@Override
						public void onNegativeClick() {
						}
					});
		}
	}

	/**
	 * @Description: 开关按钮点击监听器
	 */
	public class CheckChange implements CycleAdapter.ChangeListener {

		@Override
		public void onChange(long id, final boolean isChecked2,
				final int positon, final String taskid, final SwitchButton2 btn) {
			Log.d("######", "taskid:" + taskid + ",任务状态：" + isChecked2);
			// The dialog cannot be cancelled, which keeps the user from toggling again until this
			// response settles.
			showProgress(false, "正在修改");
			AbRequestParams params = new AbRequestParams();
			params.put("taskid", taskid);
			mAbHttpUtil = AbHttpUtil.getInstance(CycleInfos.this);
			if (!isChecked2) {
				params.put("status", "暂停");
			} else {
				params.put("status", "开启");
			}
			params.put("user_account", Utils.readOAuth(CycleInfos.this).account);
			mAbHttpUtil.setTimeout(10000);
			mAbHttpUtil
					.post(Constants.URL_SERVER
							+ "/LeaderWorkController/updatetaskData", params,
							new AbStringHttpResponseListener() {

								@Override
								public void onStart() {
								}

								@Override
								public void onSuccess(int statusCode,
										String content) {
									if (mProgressDialog != null) {
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}
									Log.d("######", "更改任务状态返回结果：" + content);
									// This success check looks for "成功" in the body, unlike
									// delete, which looks for "success".
									if (content.contains("成功")) {
										AbToastUtil.showToast(CycleInfos.this,
												"状态更新成功");
										// Keeps the model in step with the switch, so a rebound
										// row shows the new state. positon must still index the
										// same task.
										mList.get(positon).setStatus(
												isChecked2);
										Log.d("######", "更改的position：" + positon);
										Log.d("######", "更改的状态：" + isChecked2);
									} else {
										AbToastUtil.showToast(CycleInfos.this,
												"状态更新失败");
										// Restores the switch to its previous state because the
										// server did not confirm the change.
										btn.setChecked2(!isChecked2);
									}

								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {
									if (mProgressDialog != null) {
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}
									AbToastUtil.showToast(CycleInfos.this,
											"状态更新失败");
									Log.d("######", "任务状态失败信息："
											+ error.getMessage());
									// A network or HTTP failure reverts the switch the same way as
									// a rejected update.
									btn.setChecked2(!isChecked2);
								}

								@Override
								public void onFinish() {
								}
							});
		}

	}

	/**
	 * @Description: listview item点击事件
	 */
	public class OnItemClickListener2 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The row id arg3, cast to int, is used as the index into mList, so the adapter's item
			// ids must equal list positions.
			Log.d("######", "跳转：" + mList.get((int) arg3).toString());

			CycleInfo info = mList.get((int) arg3);
			Intent intent = new Intent(CycleInfos.this, CycleDetails.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("info", info);
			intent.putExtras(mBundle);
			startActivity(intent);
		}

	}

	/**
	 * This method is named in the click attribute of the btn_back2 binding and simply closes the
	 * screen.
	 */
	public void btnBack(View v) {
		finish();
	}
}
