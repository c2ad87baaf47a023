/*
 * Shows one workload declaration, received as a serialized WorkloadInfo2 under the intent extra
 * "info", and lets the user change its count. onCreate fills the views from that object and shows
 * or hides sections by work type and by which audit results are present. Pressing update opens a
 * confirmation dialog; on confirm, updateCount validates the field, shows a blocking progress
 * dialog and posts the change to the server, closing the screen when the reply's flag reports
 * success. mInfo is set once in onCreate and read again by updateCount, and the progress dialog is
 * shared between showProgressDialog and cancelProgressDialog.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.WorkloadInfo2;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 工作量申报详情
 */
public class WorkloadDetailsActivity extends BaseActivity {

	/**
	 * Each annotated field is tied to a view id in activity_workload_details; onCreate reads these
	 * fields right after setAbContentView, and a click attribute names a public method of this
	 * class that takes a View.
	 */
	@AbIocView(id = R.id.et_count)
	EditText etCount;
	@AbIocView(id = R.id.tv_worker_number)
	TextView tvWorkerNum;
	@AbIocView(id = R.id.tv_area)
	TextView tvArea;
	@AbIocView(id = R.id.tv_dept)
	TextView tvDept;
	@AbIocView(id = R.id.tv_time)
	TextView tvTime;
	@AbIocView(id = R.id.tv_work_type)
	TextView tvWorkType;
	@AbIocView(id = R.id.tv_creator)
	TextView tvCreator;
	@AbIocView(id = R.id.tv_create_time)
	TextView tvCreateTime;
	@AbIocView(id = R.id.tv_companys)
	TextView tvCompanys;
	@AbIocView(id = R.id.tv_profession_f)
	TextView tvProfessionF;
	@AbIocView(id = R.id.tv_fault1)
	TextView tvFaultA;
	@AbIocView(id = R.id.tv_fault2)
	TextView tvFaultB;
	@AbIocView(id = R.id.ll_companys)
	LinearLayout llCompanys;// 维修设备单位和设备分类
	@AbIocView(id = R.id.ll_fault)
	LinearLayout llFault;// 故障描述
	@AbIocView(id = R.id.ll_fault2)
	LinearLayout llFaultB;// 故障描述（B）
	@AbIocView(id = R.id.ll_polling)
	LinearLayout llPolling;// 巡检机构
	@AbIocView(id = R.id.ll_server_parameter)
	LinearLayout llServerParameter;// 设定参数
	@AbIocView(id = R.id.ll_measureUnit)
	LinearLayout llMeasureUnit;// 检测单位
	@AbIocView(id = R.id.tv_measureUnit)
	TextView tvMeasureUnit; // 检测单位
	@AbIocView(id = R.id.tv_server_parameter)
	TextView tvServerParameter;// 设定参数
	@AbIocView(id = R.id.tv_polling_server)
	TextView tvPollingServer;// 巡检机构
	@AbIocView(id = R.id.tv_profession_p)
	TextView tvProfessionP;
	@AbIocView(id = R.id.tv_fault)
	TextView tvFault;
	/**
	 * The click goes to btnUpdateClick, which asks for confirmation before calling updateCount.
	 */
	@AbIocView(click = "btnUpdateClick", id = R.id.btn_update_count)
	Button btnUpdate;
	@AbIocView(id = R.id.tv_charge_audit)
	TextView tvChargeAudit;
	@AbIocView(id = R.id.tv_pjManager_audit)
	TextView tvPjManagerAudit;
	@AbIocView(id = R.id.tv_bg_audit)
	TextView tvBgAudit;
	@AbIocView(id = R.id.ll_charge_audit)
	LinearLayout llChargeAudit;
	@AbIocView(id = R.id.ll_pjManager_audit)
	LinearLayout llPjManagerAudit;
	@AbIocView(id = R.id.ll_bg_audit)
	LinearLayout llBgAudit;
	@AbIocView(id = R.id.ll_charge_audit_time)
	LinearLayout llChargeAuditTime;
	@AbIocView(id = R.id.ll_pjManager_audit_time)
	LinearLayout llPjManagerAuditTime;
	@AbIocView(id = R.id.ll_bg_audit_time)
	LinearLayout llBgAuditTime;
	@AbIocView(id = R.id.tv_charge_audit_time)
	TextView tvChargeAuditTime;
	@AbIocView(id = R.id.tv_pjManager_audit_time)
	TextView tvPjManagerAuditTime;
	@AbIocView(id = R.id.tv_bg_audit_time)
	TextView tvBgAuditTime;
	@AbIocView(id = R.id.tv_remark)
	TextView tvRemark;
	@AbIocView(id = R.id.ll_remark)
	LinearLayout llRemark;// 退回理由
	@AbIocView(click = "btnBackClick", id = R.id.btn_back)
	Button btnBack;

	/**
	 * Fetched on each submit in updateCount, not in onCreate, and given its timeout there.
	 */
	private AbHttpUtil mAbHttpUtil;
	private WorkloadInfo2 mInfo;// 工作量对象
	/**
	 * Created on demand by showProgressDialog and set back to null by cancelProgressDialog, so the
	 * next submit builds a new one.
	 */
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_workload_details);

		// When "info" is absent or null, mInfo stays null and the whole block is skipped, leaving
		// every view as the layout defines it.
		mInfo = (WorkloadInfo2) getIntent().getExtras().getSerializable("info");
		if (mInfo != null) {
			// Appending an empty string turns a non-string value into text; a null getter result
			// becomes the word "null".
			tvWorkerNum.setText(mInfo.getStaffId() + "");
			tvArea.setText(mInfo.getTeamArea() + "");
			tvDept.setText(mInfo.getTeamProject() + "");
			tvWorkType.setText(mInfo.getWorkType() + "");
			// The count is displayed and can be edited here; updateCount reads and
			// submits whatever text this field holds.
			etCount.setFocusableInTouchMode(true);

			// The work type must equal "故障" exactly; the "巡检" branch swaps the four sections the
			// other way, and any other type leaves them as the layout sets them. The isEmpty check
			// keeps equals from being called on null.
			if (!TextUtils.isEmpty(mInfo.getWorkType()) && mInfo.getWorkType().equals("故障")) {// 工作类型为
																																												// 故障
				llFault.setVisibility(View.VISIBLE);
				llPolling.setVisibility(View.GONE);
				llCompanys.setVisibility(View.VISIBLE);
				llMeasureUnit.setVisibility(View.GONE);
				tvCompanys.setText(mInfo.getCompanys() + "");
				tvProfessionF.setText(mInfo.getProfessionF() + "");
				tvFault.setText(mInfo.getFaultClass() + "");
				tvFaultA.setText(mInfo.getFaultA() + "");
				tvFaultB.setText(mInfo.getFaultB() + "");
				tvCompanys.setText(mInfo.getCompanys() + "");
				// The second fault row appears only when a second description exists.
				if (TextUtils.isEmpty(mInfo.getFaultB())) {
					llFaultB.setVisibility(View.GONE);
				} else {
					llFaultB.setVisibility(View.VISIBLE);
				}
			} else if (!TextUtils.isEmpty(mInfo.getWorkType()) && mInfo.getWorkType().equals("巡检")) {// 工作类型为
																																												// 巡检
				llFault.setVisibility(View.GONE);
				llPolling.setVisibility(View.VISIBLE);
				llCompanys.setVisibility(View.GONE);
				llMeasureUnit.setVisibility(View.VISIBLE);
				tvMeasureUnit.setText(mInfo.getMeasureUnit() + "");
				tvProfessionP.setText(mInfo.getProfessionP() + "");
				tvPollingServer.setText(mInfo.getPollinServer() + "");
				tvServerParameter.setText(mInfo.getServerParameter() + "");
				tvMeasureUnit.setText(mInfo.getMeasureUnit() + "");
				if (TextUtils.isEmpty(mInfo.getServerParameter())) {// 隐藏掉设定参数
					llServerParameter.setVisibility(View.GONE);
				} else {
					llServerParameter.setVisibility(View.VISIBLE);
				}
			}
			// 处理审核结果和审核结果的时间
			if (TextUtils.isEmpty(mInfo.getChargeAudit())) {
				llChargeAudit.setVisibility(View.GONE);
				llChargeAuditTime.setVisibility(View.GONE);
			} else {
				// Audit times are shown as stored, not formatted through getDate like the dates
				// below; the same show-only-when-present rule repeats for the project manager and
				// the third audit level.
				tvChargeAudit.setText(mInfo.getChargeAudit() + "");
				tvChargeAuditTime.setText(mInfo.getChargeTimeA() + "");
				llChargeAudit.setVisibility(View.VISIBLE);
				llChargeAuditTime.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(mInfo.getPjManagerAudit())) {
				llPjManagerAudit.setVisibility(View.GONE);
				llPjManagerAuditTime.setVisibility(View.GONE);
			} else {
				tvPjManagerAudit.setText(mInfo.getPjManagerAudit() + "");
				tvPjManagerAuditTime.setText(mInfo.getPjmTimeB() + "");
				llPjManagerAudit.setVisibility(View.VISIBLE);
				llPjManagerAuditTime.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(mInfo.getBigManagerAudit())) {
				llBgAudit.setVisibility(View.GONE);
				llBgAuditTime.setVisibility(View.GONE);
			} else {
				tvBgAudit.setText(mInfo.getBigManagerAudit() + "");
				tvBgAuditTime.setText(mInfo.getBmTimeC() + "");
				llBgAudit.setVisibility(View.VISIBLE);
				llBgAuditTime.setVisibility(View.VISIBLE);
			}

			// 退回理由 ，不为空才显示。
			if (TextUtils.isEmpty(mInfo.getReMark())) {
				llRemark.setVisibility(View.GONE);
			} else {
				tvRemark.setText(mInfo.getReMark());
				llRemark.setVisibility(View.VISIBLE);
			}

			// Both dates are millisecond timestamps written as decimal text, which getDate parses
			// with Long.valueOf; a record listed without its date shows it empty.
			tvTime.setText(getDate(mInfo.getDateTimeA()));
			// updateCount later reads the count back from this field, not from mInfo.
			etCount.setText(mInfo.getNumberA() + "");
			tvCreator.setText(mInfo.getCreatePerson());
			tvCreateTime.setText(getDate(mInfo.getCreateTime()));

		}

	}

	/**
	 * 将时间戳转为日期格式
	 */
	public String getDate(String timestampString) {
		// Null or empty input returns an empty string; any other text must parse as a decimal
		// long, or Long.valueOf throws NumberFormatException to the caller.
		if (TextUtils.isEmpty(timestampString)) {
			return "";
		}
		// Formatting uses the device's default time zone, so with UTC the value "86400000" becomes
		// "1970-01-02".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = new Date();
		d.setTime(Long.valueOf(timestampString));

		return sdf.format(d);

	}

	/**
	 * 修改数量
	 */
	private void updateCount() {
		// The trimmed text must parse as an int from 1 to 100000: "0", "-3" and "100001" are
		// rejected by the range checks, and "12a" or "99999999999" fail parsing and land in the
		// catch. Every rejection shows a toast and returns before any dialog or request.
		if (TextUtils.isEmpty(etCount.getText().toString().trim())) {
			AbToastUtil.showToast(getApplicationContext(), "请填写数量");
			return;
		} else {
			try {
				int count = Integer.valueOf(etCount.getText().toString().trim());
				if (count <= 0) {
					AbToastUtil.showToast(getApplicationContext(), "数量填写不符合规范");
					return;
				} else if (count > 100000) {
					AbToastUtil.showToast(getApplicationContext(), "数量填写不符合规范");
					return;
				}
			} catch (Exception e) {
				AbToastUtil.showToast(getApplicationContext(), "数量填写不符合规范");
				return;
			}
		}
		// Not cancelable, so the dialog stays until onSuccess or onFailure dismisses it.
		showProgressDialog(this, "正在提交", false);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("id", mInfo.getId());
		// The validated, trimmed text is sent, so " 42 " is posted as "42".
		params.put("numberA", etCount.getText().toString().trim());
		params.put("userAccount", Utils.readOAuth(this).account);// 人员账号。
		params.put("user_account", Utils.readOAuth(this).account);// 人员账号。
		// Work type is read back from the view, which onCreate filled with mInfo.getWorkType()
		// plus an empty string.
		params.put("workType",tvWorkType.getText().toString());
		// Ten seconds, in milliseconds.
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post(Constants.URL_SERVER + "/DailyAndroidController/updateData", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Dismissed first so the dialog closes whatever the parse outcome.
						cancelProgressDialog();
						try {
							// The reply must be a JSON object with a string "flag"; matching uses
							// contains, so "update_success" counts as success. A flag containing
							// neither word shows nothing, and non-JSON or a missing flag reaches
							// the catch.
							String flag = new JSONObject(content).getString("flag");
							if (flag.contains("success")) {
								AbToastUtil.showToast(getApplicationContext(), "已修改");
								// Closing the screen returns the user to whatever screen opened
								// it.
								finish();
							} else if (flag.contains("failed")) {
								AbToastUtil.showToast(getApplicationContext(), "修改不成功");
							}
						} catch (Exception e) {
							AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// Only the dialog is dismissed, with no message; the edited count stays in
						// the field for another try.
						cancelProgressDialog();
					}
				});
	}

	public void btnUpdateClick(View v) {
		// The message warns that changing the count restarts approval; only the positive button
		// submits, and the negative one does nothing.
		AbDialogUtil.showAlertDialog(this, "数量修改", "修改数量之后会重新走审批流程，确定要修改吗？", new AbAlertDialogFragment.AbDialogOnClickListener() {
			@Override
			public void onPositiveClick() {
				updateCount();
			}

			@Override
			public void onNegativeClick() {

			}
		});
	}

	public void btnBackClick(View v) {
		// Leaves without submitting any edited count.
		finish();
	}

	/**
	 * 显示进度框
	 */
	private void showProgressDialog(Context ctx, String message, boolean isShow) {
		// An existing dialog is reused, but its cancel flags and message are reset on every call.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(ctx);
		}
		mProgressDialog.setCancelable(isShow);
		mProgressDialog.setCanceledOnTouchOutside(isShow);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 取消提示框
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the reference makes a second call do nothing and forces showProgressDialog
			// to create a fresh dialog.
			mProgressDialog = null;
		}
	}
}
