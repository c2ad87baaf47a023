/*
 * Shows one payment-collection record passed in the launching Intent under "info" and lets its
 * responsible person mark it completed. onCreate reads the PaymentInfo, fills the views through
 * initData, and registers a receiver for "action_close_activity" that finishes the screen;
 * onDestroy unregisters it. The close button is shown only for an open record whose charge text
 * contains the signed-in account. After the user confirms, it posts the payment id with status 1,
 * and a "success" flag updates mInfo, the status text and the button in place. checkClick hands
 * the same mInfo to SetbacksActivity, and mProgressDialog is shared by the request callbacks.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.PaymentInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回款详细信息页
 */
public class PaymentDetailsActivity extends BaseActivity {
	
	/**
	 * 用于关闭的广播接收器,接收到广播后，关闭当前Activitiy
	 */
	private MyReciver mReciver;

	/**
	 * Record shown here, set once in onCreate from the extras and changed to status 1 after a
	 * successful close, so checkClick passes the updated state on.
	 */
	private PaymentInfo mInfo;
	/**
	 * Null whenever no dialog is showing; showProgressDialog reuses a non-null instance and
	 * cancelProgressDialog resets it to null.
	 */
	private ProgressDialog mProgressDialog;
	private AbHttpUtil mAbHttpUtil;

	@AbIocView(id = R.id.tv_sums)
	TextView tvSums;
	/**
	 * Bound to the tv_principal view and shows the responsible person's name, not an amount.
	 */
	@AbIocView(id = R.id.tv_principal)
	TextView tvCharge;
	@AbIocView(id = R.id.tv_describe)
	TextView tvDescribe;
	@AbIocView(id = R.id.tv_retur_money)
	TextView tvReturnMoney;
	@AbIocView(id = R.id.tv_return_date)
	TextView tvPaymentDate;
	@AbIocView(id = R.id.tv_invoices)
	TextView tvInvoices;
	@AbIocView(id = R.id.tv_status)
	TextView tvStatus;
	@AbIocView(id = R.id.tv_dept)
	TextView tvDept;
	/**
	 * Each click value names the public method taking a View that runs on tap, so renaming
	 * backClick, closeClick or checkClick means changing these strings too.
	 */
	@AbIocView(click = "backClick", id = R.id.btn_back)
	Button btnBack;
	@AbIocView(click = "closeClick", id = R.id.btn_close)
	Button btnClose;
	@AbIocView(click = "checkClick", id = R.id.btn_check_setbacks)
	Button btnCheckSetbacks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_payment_details);

		// Requires extras holding a PaymentInfo under "info"; an Intent with no extras makes
		// getExtras() return null and this line throw.
		mInfo = (PaymentInfo) getIntent().getExtras().getSerializable("info");
		// Lets the description view scroll its own text when it is longer than the view.
		tvDescribe.setMovementMethod(ScrollingMovementMethod.getInstance());

		// Must run after mInfo is set, since every view is filled from it.
		initData();

		// 注册广播接收器,用于关闭Detail Activity
		String action = "action_close_activity";
		IntentFilter intentFilter = new IntentFilter(action);
		mReciver = new MyReciver();
		// Any broadcast with action "action_close_activity" finishes this screen; the matching
		// unregister is in onDestroy.
		registerReceiver(mReciver, intentFilter);
	}

	private void initData() {
		// Appending "" turns numbers and null into text, so a null field shows as the word "null".
		tvDept.setText(mInfo.getDeptName() + "");
		tvSums.setText(mInfo.getAmounts() + "");
		tvDescribe.setText(mInfo.getDescribe() + "");
		tvCharge.setText(mInfo.getChargeName() + "");
		tvReturnMoney.setText(mInfo.getSumReturnMoney() + "");
		tvPaymentDate.setText(mInfo.getPaymentDate());
		
		// Requires a non-null contract name; an empty one shows the placeholder saying no
		// invoicing contract was chosen.
		if (mInfo.getContract_name().length() > 0) {
            tvInvoices.setText(mInfo.getContract_name() + "");
        } else {
            tvInvoices.setText("未选择开票合同");
        }

		// Status 1 means completed; any other value, not just 0, shows as not completed.
		if (mInfo.getStatus() == 1) {
			tvStatus.setText("已完成");
		} else {
			tvStatus.setText("未完成");
		}

		UserBean userBean = Utils.readOAuth(this);
		// Close is offered only while status is exactly 0 and the charge text contains the
		// account. contains is a substring test, so for charge "zhang,li" the account "li"
		// matches.
		if (mInfo.getCharge().contains(userBean.account)
				&& mInfo.getStatus() == 0) {
			btnClose.setVisibility(View.VISIBLE);
		} else {
			btnClose.setVisibility(View.GONE);
		}
	}

	public void backClick(View v) {
		finish();
	}

	/**
	 * 点击关闭按钮
	 * 
	 * @param v
	 */
	public void closeClick(View v) {
		// Nothing is sent until the user confirms; the negative choice does nothing.
		AbDialogUtil.showAlertDialog(PaymentDetailsActivity.this, "确认操作",
				"执行该操作之后，该记录会变成已完成状态",
				new AbAlertDialogFragment.AbDialogOnClickListener() {

					@Override
					public void onPositiveClick() {
						// 发起HTTP关闭请求
						mAbHttpUtil = AbHttpUtil
								.getInstance(PaymentDetailsActivity.this);

						AbRequestParams params = new AbRequestParams();
						params.put("paymentId", String.valueOf(mInfo.getpId()));
						// "1" is the completed status that initData checks for.
						params.put("status", "1");
						params.put("user_account",
								Utils.readOAuth(PaymentDetailsActivity.this).account);
						// Timeout is given in milliseconds, here 10 seconds.
						mAbHttpUtil.setTimeout(10 * 1000);
						mAbHttpUtil.post(Constants.URL_SERVER
								+ Constants.URL_CLOSE_PAYMENT_INFO, params,
								new AbStringHttpResponseListener() {

									@Override
									public void onStart() {
										// Not cancelable, so the user cannot dismiss it while the
										// close request is in flight.
										showProgressDialog(
												PaymentDetailsActivity.this,
												"正在执行", false);
									}

									@Override
									public void onFinish() {
										// Runs alongside the success and failure handlers;
										// cancelProgressDialog's null check makes the repeated
										// call harmless.
										cancelProgressDialog();
									}

									@Override
									public void onFailure(int statusCode,
											String content, Throwable error) {
										cancelProgressDialog();
										
										AbToastUtil
												.showToast(
														getApplicationContext(),
														"无法连接服务器");
									}

									@Override
									public void onSuccess(int statusCode,
											String content) {
										cancelProgressDialog();
										try {
											JSONObject jsonObject = new JSONObject(
													content);// 将获取的String类型数据转换成Json类型数据格式
											String message = jsonObject
													.getString("flag");
											// Only a flag of exactly "success" counts; any other
											// flag shows the server's "msg", and a missing flag or
											// msg falls into the JSONException branch.
											if (message.equals("success")) {
												AbToastUtil
														.showToast(
																getApplicationContext(),
																"已关闭");
												// Updating mInfo as well as the views keeps later
												// screens opened from checkClick consistent with the
												// closed state.
												mInfo.setStatus(1);
												tvStatus.setText("已完成");
												btnClose.setVisibility(View.GONE);
											} else {
												AbToastUtil.showToast(getApplicationContext(), jsonObject.getString("msg"));
											}

										} catch (JSONException e) {
											e.printStackTrace();

											AbToastUtil
													.showToast(
															getApplicationContext(),
															"无法解析返回数据");
										}
									}
								});
					}

					@Override
					public void onNegativeClick() {

					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播接收器
		if (mReciver != null) {
			// Clearing the field after unregistering means the receiver is unregistered at most
			// once.
			unregisterReceiver(mReciver);
			mReciver = null;
		}
	}

	/**
	 * 广播接收类，接收到广播后结束当前Activity
	 * 
	 */
	public class MyReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	public void checkClick(View v) {
        // Passes the same PaymentInfo, under the same "info" key this screen reads.
        Intent intent = new Intent(this, SetbacksActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", mInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

	/**
	 * 关闭对话框
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param message
	 * @param isCancel
	 */
	public void showProgressDialog(Context context, String message,
			boolean isCancel) {
		// Reuses the existing dialog, so a second call only changes its message and flags rather
		// than stacking dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancel);
		mProgressDialog.setCanceledOnTouchOutside(isCancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
}
