/*
 * Shows one leave request in detail and lets the current user approve or reject it. onCreate reads
 * the "info" bean and the "type" extra and binds the views. bindDetails then calls
 * getApprovalInfo, whose success callback adds field rows to llDetails and step rows to llSteps,
 * and stores applycode and nodeid, which subResult needs later. The approve button runs checksign,
 * then showApprovalDialog, which loads the signature image on a worker thread, then subResult,
 * which posts the decision. One shared mProgressDialog is shown and dismissed by every network
 * call.
 */
package com.valtevio.jobmanage.hars.vacate.approve;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.MySponsorBean;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.gcgl.safe.SignActivity;
import com.valtevio.jobmanage.gcgl.safe.utils.Util;
import com.valtevio.jobmanage.newworkloadmanagement.NewWorkloadBean;
import com.valtevio.jobmanage.personnelmanagement.czsq.LeaveAddAapter;
import com.valtevio.jobmanage.scanner.AESKey;
import com.valtevio.jobmanage.scanner.CustomCaptureActivity;
import com.valtevio.jobmanage.util.CipherFile;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DownloadTool;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流程详情
 */
public class FlowDetailsActivity_Vacation extends BaseActivity implements
		View.OnClickListener {

	private Button btnBack;
	private MySponsorBean mInfo;
	private ProgressDialog mProgressDialog;
	private TextView tvDetailsTitle;
	private AbHttpUtil mAbHttpUtil;
	private LinearLayout llSteps;
	private LinearLayout llDetails;
	/**
	 * Only declared here; no shown method reads or writes it.
	 */
	private int sort;
	private Button btnApply;
	/**
	 * Despite the name, this is a TextView that shows the applicant's name.
	 */
	private TextView imgv;
	private TextView tvUserName;
	private TextView open;
	private RecyclerView recycler;
	private LinearLayoutManager manager;
	private LeaveAddAapter adapter;
	/**
	 * Backing list handed to LeaveAddAapter in onCreate; the adapter shows whatever this list
	 * holds.
	 */
	private List<NewWorkloadBean> cwlist = new ArrayList<>();
	/**
	 * Filled from the detail response's "applyCode"; it stays null until getApprovalInfo succeeds,
	 * and subResult refuses to submit while it is null.
	 */
	private String applycode;
	/**
	 * Filled from the detail response's "nodeId" and sent as "flowNodeId" when the decision is
	 * submitted.
	 */
	private String nodeid;
	/**
	 * Appended to the "path" read from a scanned QR payload in onActivityResult.
	 */
	private String finalValue;
	/**
	 * Server-side relative path of the attachment, taken from "photo" in the detail response and
	 * used as the relationPath query value when downloading.
	 */
	String photo;
	/**
	 * Set after the first signature-key refetch in getBitmapAndShow, so a signature image that
	 * cannot be decoded triggers at most one extra key request.
	 */
	private boolean flag = false;
	/**
	 * Attachments are downloaded under this external-storage folder, and isInsideDir checks every
	 * target path against it.
	 */
	private String fileDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "REIMBURSE";
	private String fileDir2 = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "FlowDetail";
	/**
	 * The "type" extra. It is used in the title and decides whether the approve button is shown.
	 */
	private String typeSp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_flow_details);
		// getExtras() must not be null, and "info" must hold a serialized MySponsorBean, or this
		// cast fails.
		mInfo = (MySponsorBean) getIntent().getExtras().getSerializable("info");
		typeSp = getIntent().getStringExtra("type");
		// findView must run before the recycler is configured, because it assigns recycler.
		findView();
		manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recycler.setLayoutManager(manager);
		adapter = new LeaveAddAapter(cwlist);
		recycler.setAdapter(adapter);
		// Runs last, so all views are bound before the network callbacks touch them.
		bindDetails();
	}

	private List<String> mList = new ArrayList<String>();
	private List<String> mTwoList = new ArrayList<String>();

	/**
	 * Does nothing when no bean was passed. Otherwise it starts the detail request and shows the
	 * approve button only when the type extra equals "待审批" exactly. It also fills the header with
	 * the applicant's name.
	 */
	private void bindDetails() {
		if (mInfo != null) {
			getApprovalInfo();
			if (typeSp.equals("待审批")) {
				btnApply.setVisibility(View.VISIBLE);
			} else {
				btnApply.setVisibility(View.GONE);
			}
			tvUserName.setText(mInfo.getApplyer() + "的请假申请");
			imgv.setText(mInfo.getApplyer() + "");
		}
	}

	private void findView() {
		btnBack = (Button) this.findViewById(R.id.btn_back);
		btnApply = (Button) this.findViewById(R.id.btn_apply);
		open = (TextView) this.findViewById(R.id.open);
		recycler = (RecyclerView) this.findViewById(R.id.recycler);
		// The caiwu section of the shared layout is hidden for leave requests.
		LinearLayout caiwu = (LinearLayout) this.findViewById(R.id.caiwu);
		caiwu.setVisibility(View.GONE);
		tvUserName = (TextView) this.findViewById(R.id.tv_user_name);
		imgv = (TextView) this.findViewById(R.id.imgv);
		llDetails = (LinearLayout) this.findViewById(R.id.ll_details);
		llSteps = (LinearLayout) this.findViewById(R.id.ll_steps);
		tvDetailsTitle = (TextView) this.findViewById(R.id.tv_details_title);
		tvDetailsTitle.setText(typeSp);
		btnBack.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		// The second setText replaces the first, so the title shows the type followed by "详情".
		tvDetailsTitle.setText(typeSp + "详情");
		// Toggles the recycler between visible and gone and switches the label to match: "收起"
		// while expanded, "展开" while collapsed.
		open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recycler.getVisibility() == View.GONE) {
					recycler.setVisibility(View.VISIBLE);
					open.setText("收起");
				} else {
					recycler.setVisibility(View.GONE);
					open.setText("展开");
				}
			}
		});
	}

	private void setlinerSize() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recycler.getLayoutParams();
		//取控件当前的布局参数
		layoutParams.height = 1080 + 120;// 控件的高强制设成1200
		recycler.setLayoutParams(layoutParams);//使设置好的布局参数应用到控件
	}

	/**
	 * Posts the flow key as "id", with the user's account sent under two names. On success it
	 * parses "askLeaveApply" into label and value rows and "stepList2" into approval-step rows.
	 */
	private void getApprovalInfo() {
		if (mInfo == null || mInfo.getId() == -1) {
			return;
		}
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		params.put("id", String.valueOf(mInfo.getFlowKey()));
		Log.e("getApprovalInfo: ", mInfo.getFlowKey());
		UserBean user = Utils.readOAuth(this);
		params.put("account", user.account);
		params.put("user_account", user.account);
		Log.e("getApprovalInfo: ", params.getParamString());
		// The listener runs on the UI thread, which is why the callbacks below inflate and add
		// views directly.
		mAbHttpUtil.post("https://portal.example//TerminalAskLeaveApplyController/getAskLeaveApplyDetail", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						FlowDetailsActivity_Vacation.this.showProgressDialog(
								FlowDetailsActivity_Vacation.this, "正在加载",
								false);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						LogDog.i(content);
						// Stays null when "photoName" is absent or JSON null, and then no
						// attachment row is added.
						String jphoto = null;
						FlowDetailsActivity_Vacation.this
								.cancelProgressDialog();
						try {
							JSONObject ob = new JSONObject(content);
							if (!ob.isNull("photoName")) {
								jphoto = ob.getString("photoName");
								photo = ob.getString("photo");
							}
							// A missing "stepList2" or "askLeaveApply" key throws JSONException,
							// which skips all rows and shows the "无法获取审批信息" toast.
							JSONArray array = ob.getJSONArray("stepList2");
							JSONObject jsonObject = new JSONObject(content)
									.getJSONObject("askLeaveApply");
							LinearLayout.LayoutParams weightParam = new LinearLayout.LayoutParams(
									0, ViewGroup.LayoutParams.WRAP_CONTENT);
							weightParam.weight = 1;
							LinearLayout.LayoutParams wrapParam = new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							// The local names do not match the keys. The value lists are built
							// from postName, askType, reason, askLeaveDay, startDate and endDate,
							// in that order.
							String workId = jsonObject.getString("postName");
							String checkOutTime = jsonObject.getString("askType");
							String approveType = jsonObject.getString("reason");
							String approveState = jsonObject
									.getString("askLeaveDay");
							String starttime = jsonObject.getString("startDate");
							String endtime = jsonObject.getString("endDate");
							applycode = jsonObject.getString("applyCode");
							nodeid = jsonObject.getString("nodeId");
							// value and key are parallel lists: entry i of value is shown under
							// entry i of key. For example, index 1 shows askType under "请假事由:".
							List<String> value = new ArrayList<>();
							List<String> key = new ArrayList<>();
							value.add(workId);
							value.add(checkOutTime);
							value.add(approveType);
							value.add(approveState);
							value.add(starttime);
							value.add(endtime);

							key.add("职位:");
							key.add("请假事由:");
							key.add("具体详情:");
							key.add("请假天数:");
							key.add("开始时间:");
							key.add("结束时间:");
							LogDog.i(jphoto);
							// The attachment pair is added only for a non-empty photoName, so the
							// lists hold six or seven entries.
							if (jphoto != null && !jphoto.isEmpty()) {
								value.add(jphoto);
								key.add("附件");
								LogDog.i(jphoto);
							}
							for (int i = 0; i < key.size(); i++) {
								LinearLayout item = (LinearLayout) LinearLayout.inflate(
										FlowDetailsActivity_Vacation.this,
										R.layout.item_flow_detail, null);
								TextView tv1 = (TextView) item.findViewById(R.id.tv1);
								final TextView tv2 = (TextView) item.findViewById(R.id.tv2);
								String k = key.get(i);
								String v = value.get(i);
								// Only the attachment row is tinted blue and made clickable. Its
								// text, the photoName, becomes the local file name.
								if (k.equals("附件")) {
									tv2.setTextColor(getResources().getColor(R.color.blue));
 									tv2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											LogDog.i("下载附件");
											// The file name comes from server text. isInsideDir
											// rejects a name such as "../x" that resolves outside
											// fileDir, and a toast is shown instead of
											// downloading.
											String targetPath = fileDir + File.separator + tv2.getText();
											if (!isInsideDir(fileDir, targetPath)) {
												AbToastUtil.showToast(FlowDetailsActivity_Vacation.this.getApplicationContext(), "下载异常");
												return;
											}
											showProgressDialog(
													FlowDetailsActivity_Vacation.this, "正在下载", false);
											HttpUtils http = new HttpUtils();
											RequestParams params = new RequestParams();
											// The server file is identified by photo, not by the
											// displayed photoName.
											String url ="https://portal.example/TerminalAskLeaveApplyController/downloadFile?relationPath="+photo;
											LogDog.i("url="+url);
											// On success the downloaded File is opened through
											// CallOtherOpeanFile. Any exception while opening is
											// only logged.
											http.download(HttpRequest.HttpMethod.POST, url, targetPath, params, new RequestCallBack<File>() {
												@Override
												public void onSuccess(ResponseInfo<File> responseInfo) {
													cancelProgressDialog();
													CallOtherOpeanFile openFile = new CallOtherOpeanFile();
													try {
														openFile.openFile(
																FlowDetailsActivity_Vacation.this.getApplicationContext(),
																responseInfo.result);
													} catch (Exception e) {
														LogDog.e(" 其它信息 打开附件列表"
																+ e.getLocalizedMessage());
													}
												}

												@Override
												public void onFailure(HttpException e, String s) {
													cancelProgressDialog();
													LogDog.e(s);
													LogDog.e(e);
													AbToastUtil.showToast(FlowDetailsActivity_Vacation.this.getApplicationContext(), "下载异常");
												}
											});
										}
									});
								}
								// getString returns the text "null" for a JSON null, so both empty
								// text and "null" in any letter case are shown as blank.
								if (TextUtils.isEmpty(k) || k.toLowerCase().equals("null")) {
									tv1.setText("");
								} else {
									tv1.setText("" + k);
								}
								if (TextUtils.isEmpty(v) || v.toLowerCase().equals("null")) {
									tv2.setText("");
								} else {
									tv2.setText("" + v);
								}
								v.equals("展开");
								llDetails.addView(item);
							}
							int len = array.length();
							boolean chk = false;
							// Steps are bound in array order. For example, states [审批通过, "", "",
							// 审批中] become [审批通过, 审批中, 未审批, 未审批].
							for (int i = 0; i < len; i++) {
								JSONObject approveObj = array.getJSONObject(i);
								String auditName = approveObj.getString("auditName");
								String auditState = approveObj.getString("auditState");
								String auditContent = approveObj.getString("auditContent");
								// Starts as a copy of auditState. Both are rewritten together, so
								// they always end up equal.
								String nextauditState = approveObj.getString("auditState");

								String auditTime = approveObj.getString("auditTime");
								// An empty state means the step has not been handled yet, so it is
								// treated as in progress before the first-pending check below.
								if (nextauditState.equals("")) {
									auditState = "审批中";
									nextauditState = "审批中";
								}
								// 只有第一个“审批中”的节点保持该状态，其后的节点显示为“未审批”
								if (!chk && nextauditState.equals("审批中")) {
									chk = true;
								} else if (chk && nextauditState.equals("审批中")) {
									auditState = "未审批";
									nextauditState = "未审批";
								}
								List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();
								// "审批人" is passed as the label, and auditName, the person, becomes
								// the auditNamer argument.
								bindApprovalInfo(i, "审批人", auditName, auditState, auditContent, auditTime, itemList, nextauditState);
							}
						} catch (JSONException e2) {
							e2.printStackTrace();
							AbToastUtil.showToast(
									FlowDetailsActivity_Vacation.this
											.getApplicationContext(), "无法获取审批信息"
							);
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						FlowDetailsActivity_Vacation.this.cancelProgressDialog();
						System.out
								.println("statusCode=" + statusCode + "error"
										+ error);
						AbToastUtil.showToast(FlowDetailsActivity_Vacation.this.getApplicationContext(), "无法获取审批信息");
					}

					@Override
					public void onFinish() {

					}
				});
	}

	/**
	 * getCanonicalPath resolves "..", "." and symlinks before the prefix test. Requiring base plus
	 * a separator rejects the base itself and sibling folders such as "REIMBURSE2". An IOException
	 * counts as outside.
	 */
	private static boolean isInsideDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Formats epoch milliseconds in the device's default time zone. A null argument throws when it
	 * is unboxed.
	 */
	public static final String getStrTime(Long timemillins) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(timemillins));
	}

	/**
	 * Picks a row layout by step state: red with the x icon for rejected, green for approved,
	 * orange for in progress, the sponsor layout for "发起人", and the no-approval layout for "未审批".
	 * A state matching none of these adds no row. The first two tests read auditState and the rest
	 * read nextauditState; the caller keeps both equal.
	 */
	private void bindApprovalInfo(int pos, String auditName, String auditNamer,
								  String auditState, String auditContent, String auditTime,
								  List<Map<String, String>> itemList, String nextauditState) {
		if (!TextUtils.isEmpty(auditState) && auditState.equals("审批不通过")) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_approval, null);
			TextView tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
			TextView tvApplyer = (TextView) itemView
					.findViewById(R.id.tv_item_applyer);
			TextView tvApplyer2 = (TextView) itemView
					.findViewById(R.id.tv_item_applyer2);
			TextView tvResult = (TextView) itemView
					.findViewById(R.id.tv_item_result);
			TextView tvRemark = (TextView) itemView
					.findViewById(R.id.tv_item_remark);
			TextView tvTime = (TextView) itemView.findViewById(R.id.tv_item_time);
			tvApplyer.setText(auditName + "：");
			tvApplyer2.setText("" + auditNamer);
			tvResult.setText(auditState);
			tvResult.setTextColor(Color.rgb(249, 66, 75));
			tvIndex.setBackgroundResource(R.drawable.x);
			tvRemark.setText("" + auditContent);
			tvTime.setText("" + auditTime);
			llSteps.addView(itemView);
		} else if (!TextUtils.isEmpty(auditState) && auditState.equals("审批通过")) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_approval, null);
			TextView tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
			TextView tvApplyer = (TextView) itemView
					.findViewById(R.id.tv_item_applyer);
			TextView tvApplyer2 = (TextView) itemView
					.findViewById(R.id.tv_item_applyer2);
			TextView tvResult = (TextView) itemView
					.findViewById(R.id.tv_item_result);
			TextView tvRemark = (TextView) itemView
					.findViewById(R.id.tv_item_remark);
			TextView tvTime = (TextView) itemView.findViewById(R.id.tv_item_time);
			tvApplyer.setText(auditName + "：");
			tvApplyer2.setText("" + auditNamer);
			tvResult.setText(auditState);
			tvResult.setTextColor(Color.rgb(23, 194, 149));
			tvIndex.setBackgroundResource(R.drawable.leave_complete);
			tvRemark.setText("" + auditContent);
			tvTime.setText("" + auditTime);
			llSteps.addView(itemView);
		} else if (!TextUtils.isEmpty(nextauditState)
				&& nextauditState.equals("审批中")) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_approval, null);
			TextView tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
			TextView tvApplyer = (TextView) itemView
					.findViewById(R.id.tv_item_applyer);
			TextView tvApplyer2 = (TextView) itemView
					.findViewById(R.id.tv_item_applyer2);
			TextView tvResult = (TextView) itemView
					.findViewById(R.id.tv_item_result);
			TextView tvRemark = (TextView) itemView
					.findViewById(R.id.tv_item_remark);
			TextView tvTime = (TextView) itemView.findViewById(R.id.tv_item_time);
			tvApplyer.setText(auditName + "：");
			tvApplyer2.setText("" + auditNamer);
			tvResult.setText(nextauditState);
			tvResult.setTextColor(Color.rgb(255, 159, 57));
			tvIndex.setBackgroundResource(R.drawable.waitapproval);
			tvRemark.setText("" + auditContent);
			tvTime.setText("" + auditTime);
			llSteps.addView(itemView);
		} else if (!TextUtils.isEmpty(nextauditState) && nextauditState.equals("发起人")) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_sponsor, null);
			TextView tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
			TextView tvApplyer2 = (TextView) itemView
					.findViewById(R.id.tv_item_applyer2);
			TextView tvTime = (TextView) itemView.findViewById(R.id.tv_item_time);
			tvApplyer2.setText(auditNamer + "发起的申请");
			tvIndex.setBackgroundResource(R.drawable.mysponsor);
			tvTime.setText("" + auditTime);
			llSteps.addView(itemView);
		} else if (!TextUtils.isEmpty(nextauditState)
				&& nextauditState.equals("未审批")) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_nosponsor, null);
			TextView tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
			TextView tvApplyer = (TextView) itemView
					.findViewById(R.id.tv_item_applyer);
			TextView tvApplyer2 = (TextView) itemView
					.findViewById(R.id.tv_item_applyer2);
			TextView tvResult = (TextView) itemView
					.findViewById(R.id.tv_item_result);
			TextView tvTime = (TextView) itemView.findViewById(R.id.tv_item_time);
			tvApplyer.setText(auditName + "：");
			tvApplyer2.setText("" + auditNamer);
			tvIndex.setBackgroundResource(R.drawable.noapproval);
			// The result text is fixed here, not taken from the state argument.
			tvResult.setText("未审批");
			tvResult.setTextColor(Color.rgb(23, 194, 149));
			tvTime.setText("" + auditTime);
			llSteps.addView(itemView);
		}
	}

	/**
	 * Back and submit close the screen. Apply starts the signature check, and approval can only
	 * begin after that check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_submit:
				finish();
				break;
			case R.id.btn_apply:
				checksign();
				break;
		}
	}

	//检测签名
	private void checksign() {
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		params.put("useraccount", Utils.readOAuth(this).account);
		// The user must have a signature on file before approving, because the approval dialog
		// displays it.
		mAbHttpUtil.post(Constants.URL_SERVER + "/EleSignController/checkUserHasSignFile", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				ToastUtil.showShortToast(FlowDetailsActivity_Vacation.this, "无法连接服务器");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The response is tested with a plain substring match on "100000", not parsed as
				// JSON.
				if (content.contains("100000")) {
					showApprovalDialog();
				} else {
					//前去设置签名
					ToastUtil.showShortToast(FlowDetailsActivity_Vacation.this, "未设置签名");
					AlertDialog.Builder setSign = new AlertDialog.Builder(FlowDetailsActivity_Vacation.this);
					setSign.setTitle("提示");
					setSign.setMessage("是否去设置签名");
					setSign.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(FlowDetailsActivity_Vacation.this, SignActivity.class);
							// needsubmit=1 is passed to SignActivity. This screen does not wait
							// for a result, so the user must tap apply again after setting a
							// signature.
							intent.putExtra("needsubmit", 1);
							startActivity(intent);
						}
					});
					setSign.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					setSign.show();
				}
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * Builds the decision dialog. The signature key is taken from preferences or fetched from the
	 * server, and the image loads into the dialog asynchronously.
	 */
	private void showApprovalDialog() {
		final View view = LayoutInflater.from(this).inflate(
				R.layout.item_approval_view, null);
		TextView tvAgree;
		TextView tvDisagree;
		final EditText etSubmit;
		tvAgree = (TextView) view.findViewById(R.id.tv_agree);
		tvDisagree = (TextView) view.findViewById(R.id.tv_disagree);
		etSubmit = (EditText) view.findViewById(R.id.et_submit);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		UserBean user = Utils.readOAuth(this);
		String string = SharedPreferencesUtil.getString(user.account + "images_path_text3");//签名图片的密钥字符串
		if (TextUtils.isEmpty(string)) {
			getKeyStringFromServer(this, user, image);
		} else {
			getSignBitmapAndShow(user, string, image);
		}
		etSubmit.setHint("请输入理由...");
		tvAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = etSubmit.getText().toString().trim();
				// Approval may be sent with an empty reason. The dialog closes at once, before the
				// server replies.
				subResult("审批通过",content);
				AbDialogUtil.removeDialog(FlowDetailsActivity_Vacation.this);
			}
		});
		tvDisagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = etSubmit.getText().toString().trim();
				// Rejection requires a non-empty trimmed reason; otherwise the dialog stays open.
				if (content.equals("")) {
					ToastUtil.showLongToast(FlowDetailsActivity_Vacation.this,
							"拒绝申请，需要填写原因");
				} else {
					subResult("审批不通过",content);
					AbDialogUtil.removeDialog(FlowDetailsActivity_Vacation.this);
				}
			}
		});
		AbDialogUtil.showDialog(view);
	}

	/**
	 * Fetches the signature key with a GET. A "100000" resultCode caches "message" as the key and
	 * starts loading the image. Any other code, or a parse error, is ignored silently.
	 */
	private void getKeyStringFromServer(Context context, final UserBean userInfo, final ImageView image) {
		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(context);
		AbRequestParams params = new AbRequestParams();
		params.put("useraccount", userInfo.account);
		abHttpUtil.setTimeout(10000);
		abHttpUtil.get(Constants.URL_SERVER + "/EleSignController/getPrivate", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					String resultCode = jsonObject.getString("resultCode");
					if (resultCode.equals("100000")) {
						String message = jsonObject.getString("message");
						SharedPreferencesUtil.putString(userInfo.account + "images_path_text3", message);
						getSignBitmapAndShow(userInfo, message, image);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d("###", content);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * getBitmapAndShow downloads, decrypts and deletes files, so it runs on a new thread. Only the
	 * final ImageView update is posted back with runOnUiThread.
	 */
	private void getSignBitmapAndShow(final UserBean userInfo, final String keyString, final ImageView image) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				getBitmapAndShow(userInfo, keyString, image);
			}
		}).start();
	}

	/**
	 * With no cached path, it downloads to "<account>.png" in external storage and caches that
	 * path. The file is decrypted to a "_1" copy, decoded, and the copy deleted. If decoding
	 * fails, it downloads and tries again. If that also fails, the cached key is cleared and
	 * refetched once.
	 */
	private void getBitmapAndShow(final UserBean userInfo, final String keyString, final ImageView image) {
		String string = SharedPreferencesUtil.getString(userInfo.account + "images_path_text2");//签名图片的本地路径
		Bitmap localBitmap;
		if (string.isEmpty()) {
			String targerFile = Environment.getExternalStorageDirectory() + File.separator + Utils.readOAuth(FlowDetailsActivity_Vacation.this).account + ".png";
			SharedPreferencesUtil.putString(userInfo.account + "images_path_text2", targerFile);
			getBitmapFromServer(targerFile);
			String oneFile = decryptFile(keyString, targerFile);
			localBitmap = Util.getLoacalBitmap(oneFile);
			File file = new File(oneFile);
			if (file.exists()) {
				file.delete();
			}
		} else {
			String oneFile = decryptFile(keyString, string);
			localBitmap = Util.getLoacalBitmap(oneFile);
			File file = new File(oneFile);
			if (file.exists()) {
				file.delete();
			}
		}
		if (localBitmap == null) {
			String targerFile = Environment.getExternalStorageDirectory() + File.separator + Utils.readOAuth(FlowDetailsActivity_Vacation.this).account + ".png";
			SharedPreferencesUtil.putString(userInfo.account + "images_path_text2", targerFile);
			getBitmapFromServer(targerFile);
			String oneFile = decryptFile(keyString, targerFile);
			final Bitmap bitmap = Util.getLoacalBitmap(oneFile);
			if (bitmap == null) {
				// Clearing the key makes the next showApprovalDialog fetch a fresh key instead of
				// reusing this one.
				SharedPreferencesUtil.putString(userInfo.account + "images_path_text3", "");
				if (!flag) {
					// getKeyStringFromServer calls getSignBitmapAndShow again on success. flag
					// limits this chain to one extra round per activity instance.
					getKeyStringFromServer(FlowDetailsActivity_Vacation.this, userInfo, image);
				}
				flag = true;
			} else {
				File file = new File(oneFile);
				if (file.exists()) {
					file.delete();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showSignBitmap(bitmap, image);
					}
				});
			}
		} else {
			final Bitmap bitmap = localBitmap;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showSignBitmap(bitmap, image);
				}
			});
		}
	}

	private void showSignBitmap(Bitmap bitmap, ImageView image) {
		image.setImageBitmap(bitmap);
	}

	/**
	 * The key is replaced by CipherFile.md5(key, 16) five times before decrypting. split treats
	 * ".png" as a regex, so the prefix ends at the first character followed by "png". For example,
	 * "/sd/u.png" decrypts to "/sd/u_1.png".
	 */
	private String decryptFile(String keyString, String fileName) {
		for (int i = 0; i < 5; i++) {
			keyString = CipherFile.md5(keyString, 16);
		}
		CipherFile cipherFile = new CipherFile(keyString);
		cipherFile.decryptFile(fileName, fileName.split(".png")[0] + "_1.png");
		return fileName.split(".png")[0] + "_1.png";
	}

	/**
	 * The user's account goes into the query string as is, and DownloadTool writes the result to
	 * targetFile.
	 */
	private void getBitmapFromServer(String targetFile) {
		String fileUrl = Constants.URL_SERVER + "/EleSignController/downloadSignFile?useraccount=" + Utils.readOAuth(this).account;
		DownloadTool.DownloadFile(fileUrl, targetFile);
	}


	private void subResult(String result, String content) {
		// Uses the guard of getApprovalInfo, so nothing is sent for an id of -1, and nothing is
		// sent before the details have supplied applycode and nodeid.
		if (mInfo == null || mInfo.getId() == -1 || applycode == null || nodeid == null) {
			AbToastUtil.showToast(getApplicationContext(), "数据异常，无法提交");
			return;
		}
		// The dialog is shown only after the guard passes, so a rejected submit never leaves a
		// spinner open.
		showProgressDialog(this, "正在提交", false);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		UserBean user = Utils.readOAuth(this);
		params.put("auditAccount", String.valueOf(user.account));
		params.put("id", mInfo.getFlowKey());
		params.put("applyCode", applycode);
		params.put("auditName", String.valueOf(user.name));
		params.put("auditOrgName", String.valueOf(user.deptName));
		params.put("flowNodeId", nodeid);
		params.put("auditState", result);
		params.put("auditContent", content);
		Log.e("subResult: ", mInfo.getFlowKey());
		Log.e("subResult: ", applycode);
		Log.e("subResult: ", String.valueOf(user.name));
		Log.e("subResult: ", String.valueOf(user.deptName));
		Log.e("subResult: ", nodeid);
		Log.e("subResult: ", result);
		Log.e("subResult: ", String.valueOf(user.account));
		mAbHttpUtil.post("https://portal.example//TerminalAskLeaveApplyController/dealAskLeaveApply", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						FlowDetailsActivity_Vacation.this.cancelProgressDialog();
						try {
							JSONObject ob = new JSONObject(content);
							String flag = ob.getString("flag");
							// Only a "flag" of "100000" counts as success and closes the screen.
							// Any other value keeps it open, so the user can try again.
							if (!TextUtils.isEmpty(flag) && flag.equals("100000")) {
								ToastUtil.showShortToast(FlowDetailsActivity_Vacation.this,"提交成功");
								FlowDetailsActivity_Vacation.this.finish();
							} else {
								ToastUtil.showShortToast(FlowDetailsActivity_Vacation.this,"提交失败 ");
							}
						} catch (JSONException e) {
							AbToastUtil.showToast(FlowDetailsActivity_Vacation.this,"服务器返回数据异常");
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						FlowDetailsActivity_Vacation.this.cancelProgressDialog();
						AbToastUtil.showToast(
								FlowDetailsActivity_Vacation.this
										.getApplicationContext(), "服务器连接异常");
					}

					@Override
					public void onFinish() {

					}
				});
	}

	/**
	 * Reuses one dialog while it exists and just updates its message. cannel sets both back-button
	 * and outside-touch cancelling.
	 */
	public void showProgressDialog(Context context, String message,
								   boolean cannel) {
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setCancelable(cannel);
		mProgressDialog.setCanceledOnTouchOutside(cannel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * Setting the field to null makes the next showProgressDialog build a new dialog, and calling
	 * this twice is harmless.
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * fileDir here is the full target file path, not a folder. An existing file is opened
	 * directly; otherwise it is downloaded to that path.
	 */
	private void downloadandopen(String fileDir, String fileName) {
		File pdf = new File(fileDir);
		if (pdf.exists()) {
			CallOtherOpeanFile openFile = new CallOtherOpeanFile();
			try {
				openFile.openFile(FlowDetailsActivity_Vacation.this, pdf);
			} catch (Exception e) {
				LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
			}
		} else {
			downloadPDFForAndroid(fileDir, fileName);
		}
	}

	private void downloadPDFForAndroid(String saveDirectory, String fileName) {
		showProgressDialog(FlowDetailsActivity_Vacation.this, "正在下载",
				false);
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		UserBean user = Utils.readOAuth(this);
		Log.e("downloadPDFForAndroid: ", Constants.URL_SERVER + "/CustomattAccountController/downFile?download=" + fileName + "&staffname=" + user.name + "&user_account=" + user.account);
		// The file name, staff name and account are added to the query without encoding, and the
		// file is saved at saveDirectory.
		http.download(Constants.URL_SERVER + "/CustomattAccountController/downFile?download=" + fileName + "&staffname=" + user.name + "&user_account=" + user.account, saveDirectory,
				new RequestCallBack<File>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						cancelProgressDialog();
						CallOtherOpeanFile openFile = new CallOtherOpeanFile();
						try {
							openFile.openFile(
									FlowDetailsActivity_Vacation.this, responseInfo.result);
						} catch (Exception e) {
							LogDog.e(" 其它信息 打开附件列表"
									+ e.getLocalizedMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						cancelProgressDialog();
						LogDog.e(s);
						LogDog.e(e);
						AbToastUtil.showToast(FlowDetailsActivity_Vacation.this, "下载异常");
					}
				});
	}

	/**
	 * Restricts scanning to QR formats and uses CustomCaptureActivity as the capture screen; the
	 * result comes back through onActivityResult.
	 */
	private void gotoScanActivity() {
		IntentIntegrator intentIntegrator = new IntentIntegrator(this);
		intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
		intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
		intentIntegrator.initiateScan();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scanned text is decrypted with AESKey. Only a result containing "account" is parsed,
		// as JSON with "path" and "account" keys.
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		String contents = result.getContents();

		String decrypt = AESKey.getInstance().decrypt(contents);
		if (decrypt != null && decrypt.contains("account")) {
			String account1 = null;
			String path = null;
			try {
				JSONObject jsonObject = new JSONObject(decrypt);
				path = jsonObject.getString("path") + finalValue;
				account1 = jsonObject.getString("account");
				// The scanned account must match the signed-in account, or nothing further
				// happens.
				if (!Utils.readOAuth(this).account.equals(account1)) {
					Toast.makeText(this, "不是本人操作", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only a path containing "http" leads to the confirmation dialog; other paths are
				// dropped silently.
				if (path.contains("http")) {
					Log.e("onActivityResult: ", path);
					showconfirmdialog(path);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Confirming sends the path to the server through lookFileOnPC. Cancelling only shows a toast.
	 */
	private void showconfirmdialog(final String path) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("下载提示")
				.setIcon(R.drawable.logo)
				.setMessage("是否在网页端下载文档")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						lookFileOnPC(path);
						Toast.makeText(FlowDetailsActivity_Vacation.this, "确定", Toast.LENGTH_SHORT).show();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(FlowDetailsActivity_Vacation.this, "取消", Toast.LENGTH_SHORT).show();
					}
				});
		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * Sends the path AES-encrypted as "resultUrl" along with the account. Any successful HTTP
	 * reply shows the success toast, whatever its body says.
	 */
	private void lookFileOnPC(String path) {
		showProgressDialog(this, "正在加载表单", false);
		UserBean user = Utils.readOAuth(this);
		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(this);
		abHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		params.put("resultUrl", AESKey.getInstance().encrypt(path));
		params.put("user_account", user.account);
		params.put("account", user.account);
		abHttpUtil.post(Constants.URL_SERVER + Constants.checkResult, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				FlowDetailsActivity_Vacation.this.cancelProgressDialog();
				Log.e("onSuccess: ", content);
				Utils.showToast(FlowDetailsActivity_Vacation.this, "请求成功请在电脑上查看");
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.e("获取数据失败", "error---" + error);
				FlowDetailsActivity_Vacation.this.cancelProgressDialog();
				Utils.showToast(FlowDetailsActivity_Vacation.this, "连接服务器失败");
			}

			@Override
			public void onFinish() {

			}
		});
	}

}
