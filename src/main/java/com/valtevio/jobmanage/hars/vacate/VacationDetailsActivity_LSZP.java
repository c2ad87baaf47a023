/*
 * Shows one application passed in through the "info" and "type" intent extras and lets the user
 * approve or reject it. getApprovalInfo posts the flow key and fetches the details. Its response
 * callback adds four label/value rows to llDetails and one row per approval step to llSteps, and
 * stores nodeid. subResult needs that stored nodeid before it sends a decision. One progress
 * dialog field is shared by every request. The class also has a QR scan path: the scan result is
 * decrypted, checked against the logged-in account and, after a confirm dialog, sent back
 * encrypted. A download-and-open helper works on local paths.
 */
package com.valtevio.jobmanage.hars.vacate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.MySponsorBean;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.scanner.AESKey;
import com.valtevio.jobmanage.scanner.CustomCaptureActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the back and apply buttons both go through onClick.
 */
public class VacationDetailsActivity_LSZP extends BaseActivity implements
		View.OnClickListener {

	/**
	 * One dialog shared by every request; showProgressDialog creates it lazily and
	 * cancelProgressDialog dismisses it and sets it to null, so the next show builds a new one.
	 */
	private ProgressDialog mProgressDialog;
	private Button btnBack, btnApply;
	private TextView tvDetailsTitle, tvUserName,imgv;
	private LinearLayout llDetails, llSteps;
	private MySponsorBean mInfo;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Read from the "type" extra; used for the title and to decide whether the apply button shows,
	 * so it must be non-null whenever mInfo is, since bindDetails calls equals on it.
	 */
	private String typeSp;
	private List<String> mList = new ArrayList<String>();
	private List<String> mTwoList = new ArrayList<String>();
	/**
	 * Set from rtn.nodeid when the detail response arrives; subResult refuses to submit while it
	 * is still null, so a decision can only be sent after the details have loaded.
	 */
	private String nodeid;
	private String fileDir2 = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "FlowDetail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before findView, because findViewById needs the inflated
		// layout; typeSp must be read before findView, which builds the title from it.
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_flow_details);
		// getExtras() must return a bundle here, so the launching intent has to carry extras; a
		// missing "info" leaves mInfo null and bindDetails then does nothing.
		mInfo = (MySponsorBean) getIntent().getExtras().getSerializable("info");
		typeSp = getIntent().getStringExtra("type");
		findView();
		bindDetails();
	}

	/**
	 * getApprovalInfo only starts an asynchronous request, so the button visibility and applicant
	 * name below are set before any server data arrives.
	 */
	private void bindDetails() {
		if (mInfo != null) {
			getApprovalInfo();
			// Only the "待审批" type shows the apply button; every other type hides it.
			if (typeSp.equals("待审批")) {
				btnApply.setVisibility(View.VISIBLE);
			} else {
				btnApply.setVisibility(View.GONE);
			}
			tvUserName.setText("" + mInfo.getApplyer());
			imgv.setText("" + mInfo.getApplyer());

		}
	}

	private void findView() {
		btnBack = (Button) findViewById(R.id.back_btn);
		btnApply = (Button) findViewById(R.id.btn_apply);
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		imgv = (TextView) findViewById(R.id.imgv);
		llDetails = (LinearLayout) findViewById(R.id.ll_details);
		llSteps = (LinearLayout) findViewById(R.id.ll_steps);
		// The caiwu section is hidden for this screen in every case.
		LinearLayout caiwu = (LinearLayout) findViewById(R.id.caiwu);
		caiwu.setVisibility(View.GONE);
		tvDetailsTitle = (TextView) findViewById(R.id.tv_details_title);
		tvDetailsTitle.setText(typeSp);
		btnBack.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		tvDetailsTitle.setText("" + typeSp + "详情");

	}

	private void getApprovalInfo() {
		// Skips the request when there is no info or its id is -1, yet the request itself sends
		// getFlowKey(), not getId().
		if (mInfo != null && mInfo.getId() != -1) {
			mAbHttpUtil = AbHttpUtil.getInstance(this);
			// Timeout is 10000 ms, that is 10 seconds.
			mAbHttpUtil.setTimeout(10000);
			AbRequestParams params = new AbRequestParams();
			params.put("id", String.valueOf(mInfo.getFlowKey()));
			UserBean info = Utils.readOAuth(this);
			// The same logged-in account is sent under both "account" and "user_account".
			params.put("account", info.account);
			params.put("user_account", info.account);
			mAbHttpUtil.post(
					"https://portal.example//AndroidOrgrecuritApplyController/getOrgrecuritApplyDetail",
					params, new AbStringHttpResponseListener() {
						@Override
						public void onStart() {
							// The dialog is not cancelable, so the user can't dismiss it by back
							// or outside taps while loading.
							showProgressDialog(VacationDetailsActivity_LSZP.this,
									"正在加载", false);
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							cancelProgressDialog();
							System.out.println("statusCode=" + statusCode
									+ "error" + error);
							AbToastUtil.showToast(getApplicationContext(),
									"无法获取审批信息");
						}

						@Override
						public void onSuccess(int staurCode, String content) {
							cancelProgressDialog();
							try {
								// The same content is parsed twice, once for the "stepList" array
								// and once for the "rtn" object; if either key is missing a
								// JSONException jumps to the catch block.
								JSONArray a = new JSONObject(content)
										.getJSONArray("stepList");
								JSONObject jsonObject = new JSONObject(content);
								JSONObject rtn = jsonObject
										.getJSONObject("rtn");
								String proposer = "";
								String auditstate = "";
								String nodename = "";
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										0, ViewGroup.LayoutParams.WRAP_CONTENT);
								lp.weight = 1;
								LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								// Each getString throws if its key is absent, so all five rtn
								// fields must be present for any detail row to be drawn.
								proposer = rtn.getString("orgname");// 组织名
								auditstate = rtn.getString("audaccount");// 审核人
								auditstate = rtn.getString("busstate");
								nodeid = rtn.getString("nodeid");// 流程id
								nodename = rtn.getString("reason");// 申请原因
								String createname = rtn.getString("createname");// 创建人
								String createtim = rtn.getString("createtim");// 创建时间
								// ls holds values and anodename holds labels at matching indexes;
								// len is 4 and must stay equal to both sizes or get(i) goes out of
								// range.
								List<String> ls = new ArrayList<>();
								List<String> anodename = new ArrayList<>();
								ls.add(proposer);
								ls.add(nodename);
								ls.add(createname);
								ls.add(createtim);
								anodename.add("组织名:");
								anodename.add("申请原因:");
								anodename.add("创建人:");
								anodename.add("创建时间:");
								int len = 4;
								// Rows are inflated with a null parent and then appended, so each
								// call adds rows after any rows already added.
								for (int i = 0; i < len; i++) {
									LinearLayout view = (LinearLayout) LayoutInflater
											.from(VacationDetailsActivity_LSZP.this)
											.inflate(
													R.layout.item_flow_detail,
													null);
									TextView viewById2 = (TextView) view
											.findViewById(R.id.tv1);
									TextView viewById3 = (TextView) view
											.findViewById(R.id.tv2);
									String s = anodename.get(i);
									String s1 = ls.get(i);

									if (!TextUtils.isEmpty(s)
											&& !s.toLowerCase().equals("null")) {
										viewById2.setText("" + s);
									} else {
										viewById2.setText("");
									}
									// Empty values and the text "null" in any letter case show as
									// blank; for example createtim "NULL" gives an empty value
									// cell.
									if (!TextUtils.isEmpty(s1)
											&& !s1.toLowerCase().equals("null")) {
										viewById3.setText("" + s1);
									} else {
										viewById3.setText("");
									}
									llDetails.addView(view);
								}
								// only the first pending step stays "审批中", later ones become "未审批"
								boolean b = false;
								int len1 = a.length();
								// A step whose auditstate is empty counts as "审批中". The first such
								// step keeps that state and every later one becomes "未审批". For
								// states ["审批通过", "", ""], step 0 stays approved, step 1 becomes
								// pending, and step 2 becomes not approved.
								for (int i = 0; i < len1; i++) {
									JSONObject c = a.getJSONObject(i);
									String flownodeid = c.getString("flownodeid");
									String audaccount = c
											.getString("auditname");
									// audname and busstate both come from "auditstate", so the
									// same value reaches bindApprovalInfo as resultStr and as
									// resultNnull.
									String audname = c
											.getString("auditstate");
									String audnname = c
											.getString("auditcontent");
									String busstate = c
											.getString("auditstate");
									String createtent = c
											.getString("auditTime");
									// The empty check runs before the pending check, so a blank
									// state can take part in the first-pending rule.
									if (busstate.equals("")) {
										audname = "审批中";
										busstate = "审批中";
									}
									if (b == false
											&& busstate.equals("审批中")) {
										b = true;
									} else {
										if (b == true
												&& busstate.equals("审批中")) {
											audname = "未审批";
											busstate = "未审批";
										}
									}
									List<Map<String, String>> nlis = new ArrayList<>();

									bindApprovalInfo(i, "审批人", audaccount,
											audname, audnname, createtent,
											nlis, busstate);
								}

								getIntent().getExtras().getString("type");
							} catch (JSONException e) {
								e.printStackTrace();
								AbToastUtil.showToast(getApplicationContext(),
										"无法获取审批信息");
							}
						}

						@Override
						public void onFinish() {

						}
					});
		}
	}

	public static String getStrTime(Long cc_time) {
		// Unboxing a null Long throws here. The value is epoch milliseconds formatted in the
		// device's default time zone; 0 gives "1970-01-01 00:00:00" when that zone is UTC.
		long time = cc_time;
		String re_StrTime = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		re_StrTime = sdf.format(new Date(time));
		return re_StrTime;
	}

	/**
	 * 绑定审批信息
	 *
	 * @param applyer
	 * @param remark
	 * @param time
	 */
	private void bindApprovalInfo(int index, String applyerStr,
			String applyer, String resultStr, String remark, String time,
			List<Map<String, String>> list, String resultNnull) {
		/*
		 * 审核不通过
		 */
		if (!TextUtils.isEmpty(resultStr)
				&& resultStr.equals("审批不通过")) {

			// The two final outcomes are matched on resultStr first, then pending, sponsor and
			// not-approved on resultNnull; each branch picks its own layout, text color and index
			// icon, and a value matching none of them adds no row.
			View view = LayoutInflater.from(this)
					.inflate(R.layout.item_approval, null);
			TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);
			TextView tvApplyer = (TextView) view
					.findViewById(R.id.tv_item_applyer);
			TextView tvApplyer2 = (TextView) view
					.findViewById(R.id.tv_item_applyer2);
			TextView tvResult = (TextView) view.findViewById(R.id.tv_item_result);
			TextView tvRemark = (TextView) view.findViewById(R.id.tv_item_remark);
			TextView tvTime = (TextView) view.findViewById(R.id.tv_item_time);
			tvApplyer.setText(applyerStr + "：");
			tvApplyer2.setText(applyer + "");
			tvResult.setText(resultStr);
			// Rejected rows use red, rgb(249, 66, 75), with the x icon.
			tvResult.setTextColor(Color.rgb(249, 66, 75));
			tvIndex.setBackgroundResource(R.drawable.x);

		     tvRemark.setText(remark + "");
			tvTime.setText(time + "");
			llSteps.addView(view);
		} else if (!TextUtils.isEmpty(resultStr)
				&& resultStr.equals("审批通过")) {
			/*
			 * 审核通过
			 */
			View view = LayoutInflater.from(this)
					.inflate(R.layout.item_approval, null);
			TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);
			TextView tvApplyer = (TextView) view
					.findViewById(R.id.tv_item_applyer);
			TextView tvApplyer2 = (TextView) view
					.findViewById(R.id.tv_item_applyer2);
			TextView tvResult = (TextView) view.findViewById(R.id.tv_item_result);
			TextView tvRemark = (TextView) view.findViewById(R.id.tv_item_remark);
			TextView tvTime = (TextView) view.findViewById(R.id.tv_item_time);
			tvApplyer.setText(applyerStr + "：");
			tvApplyer2.setText(applyer + "");
			tvResult.setText(resultStr);
			// Approved rows use green, rgb(23, 194, 149), with the leave_complete icon.
			tvResult.setTextColor(Color.rgb(23, 194, 149));
			tvIndex.setBackgroundResource(R.drawable.leave_complete);
			tvRemark.setText(remark + "");
			tvTime.setText(time + "");
			llSteps.addView(view);
		} else if (!TextUtils.isEmpty(resultNnull)
				&& resultNnull.equals("审批中")) {
			/*
			 * 审批中
			 */
			View view = LayoutInflater.from(this)
					.inflate(R.layout.item_approval, null);
			TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);
			TextView tvApplyer = (TextView) view
					.findViewById(R.id.tv_item_applyer);
			TextView tvApplyer2 = (TextView) view
					.findViewById(R.id.tv_item_applyer2);
			TextView tvResult = (TextView) view.findViewById(R.id.tv_item_result);
			TextView tvRemark = (TextView) view.findViewById(R.id.tv_item_remark);
			TextView tvTime = (TextView) view.findViewById(R.id.tv_item_time);
			tvApplyer.setText(applyerStr + "：");
			tvApplyer2.setText(applyer + "");
			tvResult.setText(resultNnull);
			// Pending rows use orange, rgb(255, 159, 57), with the waitapproval icon.
			tvResult.setTextColor(Color.rgb(255, 159, 57));
			tvIndex.setBackgroundResource(R.drawable.waitapproval);
			tvRemark.setText(remark + "");
			tvTime.setText(time + "");
			llSteps.addView(view);
		} else if (!TextUtils.isEmpty(resultNnull)
				&& resultNnull.equals("发起人")) {
			/*
			 * 发起人
			 */
			View view = LayoutInflater.from(this)
					.inflate(R.layout.item_sponsor, null);
			TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);
			TextView tvApplyer2 = (TextView) view
					.findViewById(R.id.tv_item_applyer2);
			TextView tvTime = (TextView) view.findViewById(R.id.tv_item_time);
			tvApplyer2.setText(applyer + "发起的申请");
			tvIndex.setBackgroundResource(R.drawable.mysponsor);

			tvTime.setText(time + "");
			llSteps.addView(view);
		} else if (!TextUtils.isEmpty(resultNnull)
				&& resultNnull.equals("未审批")) {
			/*
			 * 未审批
			 */
			View view = LayoutInflater.from(this)
					.inflate(R.layout.item_nosponsor, null);
			TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);
			TextView tvApplyer = (TextView) view
					.findViewById(R.id.tv_item_applyer);
			TextView tvApplyer2 = (TextView) view
					.findViewById(R.id.tv_item_applyer2);
			TextView tvResult = (TextView) view.findViewById(R.id.tv_item_result);
			TextView tvTime = (TextView) view.findViewById(R.id.tv_item_time);
			tvApplyer.setText(applyerStr + "：");
			tvApplyer2.setText(applyer + "");
			tvIndex.setBackgroundResource(R.drawable.noapproval);
			tvResult.setText("未审批");
			tvResult.setTextColor(Color.rgb(23, 194, 149));
			tvTime.setText(time + "");
			llSteps.addView(view);
		}
	}

	@Override
	public void onClick(View v) {
		// Both the back id and the btn_submit id close the screen; the apply id opens the decision
		// dialog.
		switch (v.getId()) {
		case R.id.back_btn:
		case R.id.btn_submit:
			finish();
			break;
		case R.id.btn_apply:
			showApprovalDialog();
			break;

		}
	}

	/**
	 * The reason box is shared by both choices. Agree submits even with an empty reason, while
	 * disagree needs a non-empty trimmed reason and otherwise keeps the dialog open with a toast.
	 */
	private void showApprovalDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.item_approval_view, null);
		TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
		TextView tvDisagree = (TextView) view.findViewById(R.id.tv_disagree);
		final EditText etReason = (EditText) view.findViewById(R.id.et_submit);
		etReason.setHint("请输入理由...");
		tvAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 审批通过
				String s = etReason.getText().toString().trim();
				subResult("审批通过", s);
				// subResult only starts an asynchronous post, so the dialog closes without waiting
				// for the server's answer.
				AbDialogUtil.removeDialog(VacationDetailsActivity_LSZP.this);
			}
		});
		tvDisagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 审批不通过
				String s2 = etReason.getText().toString().trim();
				if (s2.equals("")) {
	
					ToastUtil.showLongToast(VacationDetailsActivity_LSZP.this,"拒绝申请，需要填写原因");
				} else {
					subResult("审批不通过", s2);
					AbDialogUtil.removeDialog(VacationDetailsActivity_LSZP.this);
				}

			}
		});

		AbDialogUtil.showDialog(view);
	}

	/**
	 * s is the result text ("审批通过" or "审批不通过") and s2 the trimmed reason. Nothing is sent when
	 * mInfo is missing or its id is -1, or before the details have supplied nodeid.
	 */
	private void subResult(String s, String s2) {
		if (mInfo != null && mInfo.getId() != -1 && nodeid != null) {
			// The progress dialog is shown here rather than in onStart, which is empty for this
			// request.
			showProgressDialog(this, "正在提交", false);
			UserBean info = null;
			mAbHttpUtil = AbHttpUtil.getInstance(this);
			mAbHttpUtil.setTimeout(10000);
			AbRequestParams params = new AbRequestParams();

			info = Utils.readOAuth(this);
			params.put("account", String.valueOf(info.account));

			// Sends the same flow key that the detail request used, together with the nodeid taken
			// from that response.
			params.put("id", mInfo.getFlowKey());

			// String.valueOf turns a null name or deptName into the text "null" instead of
			// throwing.
			params.put("auditname", String.valueOf(info.name));
			params.put("nodeid", nodeid);
			params.put("auditstate", s);
			params.put("auditcontent", s2);
			params.put("auditorgname", String.valueOf(info.deptName));

			mAbHttpUtil
					.post("https://portal.example//AndroidOrgrecuritApplyController/dealOrgrecuritApply",params, new AbStringHttpResponseListener() {
						@Override
						public void onStart() {
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							cancelProgressDialog();
							AbToastUtil.showToast(getApplicationContext(),
									"服务器连接异常");
						}

						@Override
						public void onSuccess(int staurCode, String content) {
							cancelProgressDialog();
							try {
								// Success only when "flag" equals "100000"; any other flag shows a
								// failure toast and leaves the screen open, and a missing flag
								// throws into the catch block.
								String jsonObjectA = new JSONObject(content).getString("flag");
								if (!TextUtils.isEmpty(jsonObjectA) &&
										jsonObjectA.equals("100000")) {//成功
									ToastUtil.showShortToast(VacationDetailsActivity_LSZP.this, "提交成功");
									// Closing on success returns to the previous screen, so the
									// details here are not reloaded.
									finish();
								} else {
									ToastUtil.showShortToast(VacationDetailsActivity_LSZP.this, "提交失败 ");
								}

							} catch (JSONException e) {
								AbToastUtil.showToast(
										VacationDetailsActivity_LSZP.this, "服务器返回数据异常");
							}
						}

						@Override
						public void onFinish() {

						}
					});
		} else {
			AbToastUtil.showToast(getApplicationContext(), "数据异常，无法提交");
		}
	}

	public void showProgressDialog(Context context, String mess,
			boolean canCancel) {
		// An existing dialog is reused with a new message, and the context argument then goes
		// unused; it only matters when a new dialog is built.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		// Passing false blocks both back-press and outside-touch dismissal.
		mProgressDialog.setCancelable(canCancel);
		mProgressDialog.setCanceledOnTouchOutside(canCancel);
		mProgressDialog.setMessage(mess);
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			// Setting the field to null after dismiss lets the next showProgressDialog build a
			// fresh dialog.
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * If the file already exists at filePath it is opened directly; otherwise it is downloaded to
	 * that same path and opened afterwards. Errors while opening are only logged.
	 */
	private void downloadandopen(String filePath, String downloadtype) {
		File filepdf = new File(filePath);
		if (filepdf.exists()) {
			CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
			try {
				callOtherOpeanFile.openFile(VacationDetailsActivity_LSZP.this, filepdf);
			} catch (Exception e) {
				LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
			}
		} else {
			downloadPDFForAndroid(filePath, downloadtype);
		}
	}

	/**
	 * 从服务器下载PDF
	 * 
	 * @param filePath
	 *            保存路径
	 * @param downloadtype
	 *            下载类型
	 */
	private void downloadPDFForAndroid(String filePath, String downloadtype) {
		// The download URL joins Constants.URL_SERVER with the download type, staff name and
		// account. The same URL is logged and then used, and the file is saved to filePath.
		showProgressDialog(this, "正在下载", false);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		UserBean info = Utils.readOAuth(VacationDetailsActivity_LSZP.this);

		Log.e("downloadPDFForAndroid: ", Constants.URL_SERVER
				+ "/CustomattAccountController/downFile?" + "download="
				+ downloadtype + "&staffname=" + info.name + "&user_account="
				+ info.account);
		httpUtils.download(Constants.URL_SERVER
				+ "/CustomattAccountController/downFile?" + "download="
				+ downloadtype + "&staffname=" + info.name + "&user_account="
				+ info.account, filePath, new RequestCallBack<File>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// responseInfo.result is the saved file, which is handed straight to the opener.
				cancelProgressDialog();
				CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
				try {
					callOtherOpeanFile.openFile(
							VacationDetailsActivity_LSZP.this,
							responseInfo.result);
				} catch (Exception e) {
					LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// On failure the dialog is dismissed, the message and exception are logged, and a
				// toast is shown; no retry is made.
				cancelProgressDialog();
				LogDog.e(s);
				LogDog.e(e);
				AbToastUtil.showToast(VacationDetailsActivity_LSZP.this, "下载异常");
			}
		});

	}

	/**
	 * 跳转到二维码扫描界面
	 */
	private void gotoScanActivity() {
		// Limits the scan to QR formats and uses CustomCaptureActivity as the scanner; the result
		// comes back through onActivityResult.
		IntentIntegrator intent = new IntentIntegrator(this);
		intent.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
		intent.setCaptureActivity(CustomCaptureActivity.class);
		intent.initiateScan();
	}

	/**
	 * Appended to the scanned path in onActivityResult before that path is checked.
	 */
	private String finalValue;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
				resultCode, data);
		// The scanned text is decrypted through AESKey.getInstance(). Work goes on only when the
		// decrypted text is non-null and contains "account".
		String scanResult = result.getContents();
		AESKey aesKey = AESKey.getInstance();
		String keys = aesKey.decrypt(scanResult);
		if (keys != null) {
			if (keys.contains("account")) {
				try {
					JSONObject jsonObject = new JSONObject(keys);
					String path = jsonObject.getString("path");
					path = path + finalValue;
					// Both "path" and "account" must be in the JSON, or the exception is printed
					// and nothing else happens.
					String account = jsonObject.getString("account");
					UserBean info = null;
					info = Utils.readOAuth(VacationDetailsActivity_LSZP.this);
					// A QR code made for another account only shows "不是本人操作"; a matching account
					// goes on only when the path contains "http".
					if (!info.account.equals(account)) {
						Toast.makeText(VacationDetailsActivity_LSZP.this,
								"不是本人操作", Toast.LENGTH_SHORT).show();
					} else {
						if (path.contains("http")) {
							Log.e("onActivityResult: ", path);
							showconfirmdialog(path);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * Confirm calls lookFileOnPC and then shows a toast; cancel only shows a toast.
	 */
	private void showconfirmdialog(final String path) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("下载提示").setIcon(R.drawable.logo)
				.setMessage("是否在网页端下载文档")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						lookFileOnPC(path);
						Toast.makeText(VacationDetailsActivity_LSZP.this, "确定",
								Toast.LENGTH_SHORT).show();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Toast.makeText(VacationDetailsActivity_LSZP.this, "取消",
								Toast.LENGTH_SHORT).show();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 通知服务器在电脑端打开扫描到的文档
	 *
	 * @param path
	 */
	private void lookFileOnPC(String path) {
		showProgressDialog(this, "正在加载表单", false);
		UserBean info = null;
		info = Utils.readOAuth(VacationDetailsActivity_LSZP.this);
		AbHttpUtil instance = AbHttpUtil.getInstance(this);
		instance.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();

		// The path is encrypted again through AESKey before it is sent as "resultUrl", with the
		// account under both "user_account" and "account".
		params.put("resultUrl", AESKey.getInstance().encrypt(path));
		params.put("user_account", info.account);
		params.put("account", info.account);
		// The endpoint is Constants.URL_SERVER plus Constants.checkResult; on success the response
		// body is only logged, not parsed, and the user is told to look on the computer.
		instance.post(Constants.URL_SERVER + Constants.checkResult, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(int i, String s, Throwable throwable) {
						Log.e("获取数据失败", "error---" + throwable);
						cancelProgressDialog();
						Utils.showToast(VacationDetailsActivity_LSZP.this, "连接服务器失败");
					}

					@Override
					public void onSuccess(int i, String s) {
						cancelProgressDialog();
						Log.e("onSuccess: ", s);
						Utils.showToast(VacationDetailsActivity_LSZP.this,
								"请求成功请在电脑上查看");
					}

					@Override
					public void onFinish() {

					}
				});
	}

}
