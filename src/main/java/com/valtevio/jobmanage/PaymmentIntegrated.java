/*
 * Lists the payment-collection records of one department, whose id and name arrive as Intent
 * extras "deptId" and "deptName". onCreate sets the title and, in bindListView, creates mList and
 * a PaymentAdapter for it. Each onStart, when deptId is not -1, getPaymentInfos posts the
 * department id and current account, rebuilds mList from the returned JSON array and notifies the
 * adapter. Tapping a row passes that row's PaymentInfo to PaymentDetailsActivity under "info".
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.PaymentAdapter;
import com.valtevio.jobmanage.data.PaymentInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回款列表
 */
public class PaymmentIntegrated extends BaseActivity {

	/**
	 * -1 marks that no department id was passed, which disables loading.
	 */
	private int deptId;
	private String deptName;
	private ArrayList<PaymentInfo> mList;
	private AbHttpUtil mAbHttpUtil;
	private ProgressDialog mProgressDialog;

	private PaymentAdapter mAdapter;

	@AbIocView(id = R.id.tv_title)
	TextView tvTitle;
	@AbIocView(id = R.id.lv_myself, itemClick = "itemClick")
	ListView lvPayment;
	@AbIocView(click = "btnBackClick", id = R.id.btn_back)
	Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_payment_integrated);

		Intent intent = getIntent();

		deptName = intent.getStringExtra("deptName");
		deptId = intent.getIntExtra("deptId", -1);
		// With no name the layout's own title text stays; otherwise the name is prefixed to the
		// list title.
		if (!TextUtils.isEmpty(deptName)) {
			tvTitle.setText(deptName + "回款列表");
		}

		bindListView();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs on each return to the foreground, so coming back from
		// PaymentDetailsActivity reloads the list and shows status changes made there.
		if (deptId != -1)
			getPaymentInfos();
	}

	/**
	 * 更新回款数据
	 */
	private void getPaymentInfos() {
		// Shown before the post because the listener's onStart is left empty.
		this.showProgressDialog(PaymmentIntegrated.this, "正在获取该部门回款列表",
				false);

		/*
		 * user_account deptid
		 */
		AbRequestParams params = new AbRequestParams();
		params.put("deptid", String.valueOf(deptId));
		params.put("user_account",
				Utils.readOAuth(PaymmentIntegrated.this).account);

		mAbHttpUtil = AbHttpUtil.getInstance(PaymmentIntegrated.this);
		mAbHttpUtil.setTimeout(10 * 1000);
		mAbHttpUtil.post(Constants.URL_SERVER
				+ Constants.URL_GET_PAYMENT_INFO_BY_DEPTID, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {
						// Also called from onSuccess and onFailure; the null check in
						// cancelProgressDialog makes the second call harmless.
						cancelProgressDialog();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						cancelProgressDialog();

						AbToastUtil.showToast(getApplicationContext(), "无法获取");
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();

						UserBean userBean = Utils.readOAuth(PaymmentIntegrated.this);

						// Guards the case where the list was never created; bindListView normally
						// does this in onCreate.
						if (mList == null)
							mList = new ArrayList<PaymentInfo>();
						// Old rows are dropped before parsing, so each load replaces the list
						// rather than appending to it.
						mList.clear();
						int id;// id
						int deptid;// 部门id
						String deptname;// 部门名称
						double amounts;// 合同金额
						String describe;// 描述
						String principal;// 负责人
						String principalName;// 负责人姓名	
						String returndate;// 回款日期
						String createdate;// 创建日期
						String contractName; //开票合同
						String creator;// 创建者
						double sumreturnmoney;// 回款金额
						String creatorName;// 创建者姓名
						boolean isAuthor, isCharge;
						int status;
						try {
							JSONArray infosJsonArray = new JSONArray(content);

							int count = infosJsonArray.length();

							for (int i = 0; i < count; i++) {
								// A record missing any read key or holding a wrong type is skipped
								// while the rest still load; three objects where the second lacks
								// "status" yield two rows.
								try {
									JSONObject object = infosJsonArray
											.getJSONObject(i);

									id = object.getInt("id");
									deptid = object.getInt("deptid");
									deptname = object.getString("deptname");
									amounts = object.getDouble("amounts");
									describe = object.getString("describe");
									principal = object.getString("principal");
									principalName = object
											.getString("principalName");
									returndate = object.getString("returndate");
									createdate = object.getString("createdate");
									//合同开票名称
									contractName = object.getString("contract_name");
									creator = object.getString("creator");
									sumreturnmoney = object
											.getDouble("sumreturnmoney");
									creatorName = object.getString("creatorName");

									// Exact match against the account, unlike the substring test
									// the details screen uses on the charge field.
									isAuthor = object.getString("creator")
											.equals(userBean.account);// 判断当前用户为记录创建者

									isCharge = object.getString("principal")
											.equals(userBean.account);
									status = object.getInt("status");

									// Argument order follows the PaymentInfo constructor, not the
									// parse order: creator comes before contractName, and deptname
									// is last.
									mList.add(new PaymentInfo(id, deptid,
											amounts, describe, principal,
											principalName, returndate,
											createdate, creator, contractName,creatorName,
											status, isAuthor, isCharge,
											sumreturnmoney,deptname));
								} catch (Exception e) {

								}
							}
							// Notified once after all records are parsed, not per row.
							mAdapter.notifyDataSetChanged();

						} catch (Exception e) {
							e.printStackTrace();

							AbToastUtil.showToast(getApplicationContext(),
									"数据解析错误");
						}
					}
				});
	}

	private void bindListView() {
		// Called from onCreate before any load, so getPaymentInfos always has a list and an
		// adapter to fill.
		mList = new ArrayList<PaymentInfo>();
		mAdapter = new PaymentAdapter(this, mList);
		lvPayment.setAdapter(mAdapter);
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

	public void btnBackClick(View v) {
		finish();
	}

	public void itemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Intent intent = new Intent(PaymmentIntegrated.this,
				PaymentDetailsActivity.class);

		Bundle bundle = new Bundle();
		// Assumes row positions match mList indexes, which holds while the adapter shows mList in
		// order.
		PaymentInfo info = mList.get(position);
		bundle.putSerializable("info", info);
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
		// Reuses an existing dialog so repeated loads do not stack dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancel);
		mProgressDialog.setCanceledOnTouchOutside(isCancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
}
