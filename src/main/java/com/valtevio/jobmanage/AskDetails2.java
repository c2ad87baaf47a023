/*
 * Shows the details of a request-type task and lets the user approve or reject it. onCreate fills
 * the fields from the TaskInfo extra, hides the approve/reject buttons once the task is already
 * decided, and, if the task is unread, posts a status change that marks it read. Each of btnYes
 * and btnNo asks for confirmation in a dialog, then posts the new status to the same update
 * endpoint. Every request opens the shared mProgressDialog through showProgress, and every success
 * or failure callback dismisses it and sets the field to null. The server base URL is read from
 * preferences into the global Constants.URL_SERVER, which all three requests use.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.TaskInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AskDetails2 extends BaseActivity {
	/**
	 * Kept as a field because the callbacks update its status after a server reply.
	 */
	private TaskInfo info;

	@AbIocView(id = R.id.tv_details_time)
	TextView tvTitle;
	@AbIocView(id = R.id.tv_datails_creator)
	TextView tvCreator;
	@AbIocView(id = R.id.tv_datails_receiver)
	TextView tvReceiver;
	@AbIocView(id = R.id.tv_datails_ask_name)
	TextView tvAskName;
	@AbIocView(id = R.id.tv_details_content)
	TextView tvContent;
	@AbIocView(id = R.id.tv_datails_ask_status)
	TextView tvStatus;
	@AbIocView(id = R.id.tv_datails_limit_time)
	TextView tvLimitTime;
	@AbIocView(id = R.id.btn_back2, click = "btnBack")
	Button btnBack;
	@AbIocView(id = R.id.btn_yes, click = "btnYes")
	Button btnYes;
	@AbIocView(id = R.id.btn_no, click = "btnNo")
	Button btnNo;

	@AbIocView(id = R.id.ll_dispose)
	LinearLayout llDispose;

	private AbHttpUtil mAbHttpUtils;
	private ProgressDialog mProgressDialog;
	private DWApplication mApplication;
	private SharedPreferences mPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.copy_ask_details_2);
		mApplication = (DWApplication) getApplication();
		mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
		// Copies the saved server base into Constants.URL_SERVER, or a built-in default when none
		// is saved. This overwrites the global value for every other screen that reads it as well.
		String urlString = mPref.getString("test_server", "http://203.0.113.10:8088");
		Constants.URL_SERVER = urlString;
		info = (TaskInfo) getIntent().getSerializableExtra("info");
		tvTitle.setText(info.getCreateDate());
		tvCreator.setText(info.getCreator());
		tvReceiver.setText(info.getReceiver());
		tvAskName.setText(info.getTaskName());
		tvContent.setText(info.getTaskContents());
		tvStatus.setText(info.getStatus());
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Only a final status, approved or not approved, hides the buttons. Any other status,
		// including unread and read, leaves them usable.
		if (info.getStatus().equals("批准") || info.getStatus().equals("不批准")

		) {
			llDispose.setVisibility(View.GONE);
		} else {
			llDispose.setVisibility(View.VISIBLE);
		}
		// Opening an unread task reports it as read to the server. The local status and label
		// change only if the reply's flag contains "success".
		if (info.getStatus() != null && info.getStatus().equals("未阅")) {
			/* 发上传请求 */
			showProgress(false, "正在执行");
			AbRequestParams params = new AbRequestParams();
			params.put("taskid", info.getTaskId());
			Log.d("######", "提交的taskid" + info.getTaskId());
			params.put("tasktype", "请示任务");
			params.put("status", "已阅");
			UserBean userBean = Utils.readOAuth(this);
			params.put("user_account", userBean.account);
			mAbHttpUtils = AbHttpUtil.getInstance(this);
			mAbHttpUtils.setTimeout(10000);
			mAbHttpUtils.post(Constants.URL_SERVER + "/LeaderWorkController/updateData", params,
					new AbStringHttpResponseListener() {

						@Override
						public void onSuccess(int statusCode, String content) {
							List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
							Log.d("######", "更新已阅状态返回结果" + content);
							try {
								JSONObject jObject = new JSONObject(content);
								// This reply is judged by its "flag" field, while pass and noPass
								// judge theirs by a "message" field.
								String result = jObject.getString("flag");
								if (result.contains("success")) {
									info.setStatus("已阅");
									tvStatus.setText("已阅");
								} else if (result.contains("failed")) {

								}
							} catch (Exception e) {
							}
							// Dismissal sits after the try/catch, so the dialog closes even when
							// the reply cannot be parsed.
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}

						}

						@Override
						public void onStart() {

						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
							Log.d("######", "更新已阅状态失败" + error.getMessage());
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
					});
		}

	}

	public String getDate(String resDate) {
		return resDate.substring(0, resDate.indexOf(""));
	}

	public void btnBack(View v) {
		finish();
	}

	/**
	 * Nothing is sent unless the user confirms. Choosing the negative button just closes the
	 * dialog.
	 */
	public void btnYes(View v) {
		AbDialogUtil.showAlertDialog(this, "操作确认", "确定要通过吗？", new AbAlertDialogFragment.AbDialogOnClickListener() {

			@Override
			public void onPositiveClick() {
				pass();
			}

			@Override
			public void onNegativeClick() {
			}
		});

	}

	/**
	 * Posts the approved status for this task id with the current user's account, and the server's
	 * message decides whether the local state changes.
	 */
	private void pass() {
		/* 发上传请求 */
		showProgress(false, "正在执行");
		AbRequestParams params = new AbRequestParams();
		params.put("taskid", info.getTaskId());
		Log.d("######", "提交的taskid" + info.getTaskId());
		params.put("tasktype", "请示任务");
		params.put("status", "批准");
		params.put("tasktype", "请示任务");
		UserBean userBean = Utils.readOAuth(this);
		params.put("user_account", userBean.account);
		mAbHttpUtils = AbHttpUtil.getInstance(this);
		mAbHttpUtils.setTimeout(10000);
		mAbHttpUtils.post(Constants.URL_SERVER + "/LeaderWorkController/updateData", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
						Log.d("######", "提交通过返回结果" + content);
						try {
							JSONObject jObject = new JSONObject(content);
							String message = jObject.getString("message");
							// A reply message containing "成功" counts as success and one containing
							// "失败" as failure. Any other message, or a body without a message
							// field, changes nothing and shows no toast.
							if (message.contains("成功")) {
								AbToastUtil.showToast(AskDetails2.this, "操作成功");
								llDispose.setVisibility(View.GONE);
								info.setStatus("批准");
								tvStatus.setText("批准");
								// After approval the screen closes, whereas a rejection keeps it
								// open with the buttons hidden.
								finish();
							} else if (message.contains("失败")) {

								AbToastUtil.showToast(AskDetails2.this, "操作失败");
							}
						} catch (Exception e) {
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Log.d("######", "提交通过失败" + error.getMessage());
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});

	}

	public void btnNo(View v) {
		AbDialogUtil.showAlertDialog(this, "操作确认", "确定要否决吗？", new AbAlertDialogFragment.AbDialogOnClickListener() {

			@Override
			public void onPositiveClick() {
				noPass();
			}

			@Override
			public void onNegativeClick() {
			}
		});

	}

	/**
	 * Mirrors pass with the not-approved status, except that on success it stays on this screen.
	 */
	private void noPass() {
		/* 发上传请求 */
		showProgress(false, "正在执行");
		AbRequestParams params = new AbRequestParams();
		params.put("taskid", info.getTaskId());
		Log.d("######", "提交的taskid" + info.getTaskId());
		params.put("tasktype", "请示任务");
		params.put("status", "不批准");
		params.put("tasktype", "请示任务");
		UserBean userBean = Utils.readOAuth(this);
		params.put("user_account", userBean.account);
		mAbHttpUtils = AbHttpUtil.getInstance(this);
		mAbHttpUtils.setTimeout(10000);
		mAbHttpUtils.post(Constants.URL_SERVER + "/LeaderWorkController/updateData", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
						Log.d("######", "提交否决返回结果" + content);
						try {
							JSONObject jObject = new JSONObject(content);
							String message = jObject.getString("message");
							if (message.contains("成功")) {
								AbToastUtil.showToast(AskDetails2.this, "操作成功");
								llDispose.setVisibility(View.GONE);
								info.setStatus("不批准");
								tvStatus.setText("不批准");
							} else if (message.contains("失败")) {
								AbToastUtil.showToast(AskDetails2.this, "操作失败");
							}
						} catch (Exception e) {
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Log.d("######", "提交否决失败" + error.getMessage());
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}
				});

	}

	/**
	 * Creates the dialog lazily and reuses it until a callback sets the field back to null.
	 */
	private void showProgress(boolean cancelable, String msg) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		// If a dialog is already showing, the call returns at once and leaves its message
		// unchanged.
		if (mProgressDialog.isShowing()) {
			return;
		}
		// Called with false on each request here, so the dialog cannot be dismissed by the Back
		// key or an outside tap. Only the request callbacks close it.
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

}
