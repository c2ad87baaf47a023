/*
 * Shows one leave request passed in the "info" extra, then fetches its approval history from the
 * server and adds one row per approval step below it. The approval button becomes visible only
 * after that history parses without error. The button opens a dialog where the user picks agree or
 * disagree and writes a note. These are posted with the request id and the stored user's staffId,
 * name and account, and a success flag in the reply closes the screen. One progress dialog, held
 * in a field, covers the submit call.
 */
package com.valtevio.jobmanage.leave;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容摘要： 申请者 申请时间 申请类型 申请原因 请假开始时间 结束时间 请假时长 抵扣时长 备注
 * 
 * 若已进行审批，则显示审批结果
 * 
 */
public class LeaveDetailsActivity extends BaseActivity {

	/**
	 * Fields filled by bindData, in order: name, post, leave type, apply time, start time, end
	 * time, leave days, result days, reason and remark.
	 */
	private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;
	private LeaveInfo mInfo;
	private LinearLayout llApproval;
	private ProgressDialog mProgressDialog;
	private AbHttpUtil mAbHttpUtil = null;
	private Button btnApproval;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_leave_details);
		// This assumes the starting intent carried extras. A missing "info" leaves mInfo null, so
		// the fields stay empty and no history is requested.
		mInfo = (LeaveInfo) getIntent().getExtras().getSerializable("info");
		// findView must run before bindData and before the network callbacks, because both write
		// into the views it looks up.
		findView();
		if (mInfo != null) {
			bindData();
			getApprovalInfo();
		}
	}

	private void bindData() {
		tv1.setText(mInfo.getName() + "");
		tv2.setText(mInfo.getPost() + "");
		tv3.setText(mInfo.getLeaveType() + "");
		tv4.setText(mInfo.getApplyTime() + "");
		tv5.setText(mInfo.getStartTime() + "");
		tv6.setText(mInfo.getEndTime() + "");
		tv7.setText(mInfo.getLeaveDays() + "");
		tv8.setText(mInfo.getResultDays() + "");
		tv9.setText(mInfo.getLeaveContent() + "");
		tv10.setText(mInfo.getRemark() + "");
	}

	private void findView() {
		llApproval = (LinearLayout) findViewById(R.id.ll_approval);
		tv1 = (TextView) findViewById(R.id.tv_name);
		tv2 = (TextView) findViewById(R.id.tv_post);
		tv3 = (TextView) findViewById(R.id.tv_leave_type);
		tv4 = (TextView) findViewById(R.id.tv_apply_time);
		tv5 = (TextView) findViewById(R.id.tv_start_time);
		tv6 = (TextView) findViewById(R.id.tv_end_time);
		tv7 = (TextView) findViewById(R.id.tv_leave_days);
		tv8 = (TextView) findViewById(R.id.tv_result_days);
		tv9 = (TextView) findViewById(R.id.tv_reason);
		tv10 = (TextView) findViewById(R.id.tv_remark);
		btnApproval = (Button) findViewById(R.id.btn_approval);
		btnApproval.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showApprovalDialog();
			}
		});
	}

	/**
	 * Builds the dialog content from item_approval2. The views are final so the positive-button
	 * callback can read the radio choice and the note when it is pressed.
	 */
	private void showApprovalDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.item_approval2,
				null);
		final RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg);
		final RadioButton rb_ok = (RadioButton) view.findViewById(R.id.rb_ok);
		final RadioButton rb_else = (RadioButton) view
				.findViewById(R.id.rb_else);
		final EditText etRemark = (EditText) view.findViewById(R.id.et_remark);
		AbAlertDialogFragment.AbDialogOnClickListener clickListener = new AbAlertDialogFragment.AbDialogOnClickListener() {
			@Override
			public void onPositiveClick() {
				// An id of -1 is treated as having no server record, so nothing is sent.
				if (mInfo == null || mInfo.getId() == -1) {
					AbToastUtil
							.showToast(getApplicationContext(), "数据异常，无法提交");
					return;
				}

				// 提交审批数据
				showProgressDialog("正在提交", false);
				mAbHttpUtil = AbHttpUtil.getInstance(LeaveDetailsActivity.this);
				mAbHttpUtil.setTimeout(10000);
				AbRequestParams params = new AbRequestParams();
				UserBean bean = Utils.readOAuth(LeaveDetailsActivity.this);
				params.put("staffId", String.valueOf(bean.staffId));
				params.put("name", bean.name);
				// Only a checked rb_else sends the disagree value. Any other state, including
				// nothing checked, sends agree.
				String status = rb_else.isChecked() ? "不同意" : "同意";
				params.put("dealResult", status);
				params.put("id", String.valueOf(mInfo.getId()));
				String remark = etRemark.getText().toString().trim();
				params.put("note", etRemark.getText().toString().trim());
				params.put("user_account", bean.account);
				// The request uses the 10 second timeout set above.
				mAbHttpUtil.post(Constants.URL_SERVER
						+ "/leaveBill/leaveBillAction!dealOverTimeRequestInteface", params,
						new AbStringHttpResponseListener() {

							@Override
							public void onStart() {
							}

							@Override
							public void onFinish() {
							}

							@Override
							public void onSuccess(int statusCode, String content) {
								cancelProgressDialog();
								try {
									JSONObject object = new JSONObject(content);
									String flag = object
											.getString("flag");
									// The flag is compared without regard to case, so "SUCCESS"
									// also counts. A flag other than success or failed leaves the
									// screen open with no message. A reply without "flag" throws
									// JSONException and shows the data-error toast.
									if (flag.toLowerCase().equals("success")) {
										AbToastUtil.showToast(
												getApplicationContext(), "提交成功");
										finish();
									} else if (flag.toLowerCase().equals(
											"failed")) {
										AbToastUtil.showToast(
												getApplicationContext(), "提交失败");
									}
								} catch (JSONException e) {
									AbToastUtil.showToast(
											getApplicationContext(), "服务器返回数据异常");
								}
							}

							@Override
							public void onFailure(int statusCode,
									String content, Throwable error) {
								cancelProgressDialog();
								AbToastUtil.showToast(getApplicationContext(),
										"服务器连接异常");
							}
						});

			}

			@Override
			public void onNegativeClick() {
			}
		};
		AbDialogUtil.showAlertDialog("审批", view, clickListener);
	}

	/**
	 * Reuses the dialog held in the field if there is one. cancleAble controls both back-key and
	 * outside-touch cancelling.
	 */
	protected void showProgressDialog(String message, boolean cancleAble) {
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCancelable(cancleAble);
		mProgressDialog.setCanceledOnTouchOutside(cancleAble);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	protected void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field makes the next showProgressDialog build a fresh dialog.
			mProgressDialog = null;
		}
	}

	/**
	 * Posts the record id and the stored account. The reply is expected to be a JSON object whose
	 * "obj" array holds one approval step per element.
	 */
	private void getApprovalInfo() {
		// 获取审批信息
		if (mInfo == null || mInfo.getId() == -1)
			return;
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		params.put("id", String.valueOf(mInfo.getId()));
		params.put("user_account", Utils.readOAuth(this).account);
		mAbHttpUtil.post(Constants.URL_SERVER
				+ "/leaveBill/leaveBillAction!getForDetailsInteface", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject obj = new JSONObject(content);
							JSONArray arr = obj.getJSONArray("obj");
							int length = arr.length();
							// Each element needs all five fields. If one is missing, a
							// JSONException stops the loop, the toast shows and the button stays
							// hidden. Rows already added for earlier elements stay on screen.
							for (int i = 0; i < length; i++) {
								JSONObject detailObj = arr.getJSONObject(i);
								String checkName = detailObj
										.getString("checkName");
								int checkResult = detailObj
										.getInt("checkresult");
								String note = detailObj.getString("note");
								String checkUserId = detailObj
										.getString("checkuserid");
								JSONObject dateObj = detailObj
										.getJSONObject("checkdate");
								// checkdate is an object whose "time" field is a millisecond
								// timestamp. changeTimeString formats it.
								long time = dateObj.getLong("time");
								String checkTime = changeTimeString(time);
								bindApprovalInfo(checkName, checkResult, note,
										checkUserId, checkTime);
							}

							// 成功初始化了页面，显示审批按钮
							btnApproval.setVisibility(View.VISIBLE);
						} catch (JSONException e) {
							AbToastUtil.showToast(getApplicationContext(),
									"无法获取审批信息");
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(getApplicationContext(),
								"无法获取审批信息");
					}
				});
	}

	/**
	 * Inflates one approval row and appends it to llApproval, so rows appear in the server's array
	 * order. checkResult is shown as its raw number.
	 */
	private void bindApprovalInfo(String checkName, int checkResult,
			String note, String checkUserId, String checkTime) {
		View v = LayoutInflater.from(this).inflate(R.layout.item_approval,
				null);
		TextView tvIndex = (TextView) v.findViewById(R.id.tv_index);
		TextView tvApplyer = (TextView) v.findViewById(R.id.tv_item_applyer);
		TextView tvResult = (TextView) v.findViewById(R.id.tv_item_result);
		TextView tvRemark = (TextView) v.findViewById(R.id.tv_item_remark);
		TextView tvTime = (TextView) v.findViewById(R.id.tv_item_time);

		tvIndex.setText(checkUserId + "");
		tvApplyer.setText(checkName + "");
		tvResult.setText(checkResult + "");
		tvRemark.setText(note + "");
		tvTime.setText(checkTime + "");

		llApproval.addView(v);
	}

	/**
	 * format receives the long boxed as a Number, read as milliseconds since the epoch, and
	 * renders it in the device's default time zone. HH gives 24-hour time, for example 15:04:05
	 * rather than 3:04:05. A new formatter is built on each call.
	 */
	private String changeTimeString(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(time);
	}

}
