/*
 * Shows one collection-contract approval item, loads its details from the server, and lets the
 * user approve or reject it and pick copy recipients. onCreate reads the item and mode from the
 * launching intent, then getDetailsInfo posts to getTodoDetail. A successful reply is parsed into
 * mCollection and mUpflowinfo, and ShowData builds the screen from them: fields, approval-history
 * cards, attachment links, the approval controls and the add-recipient tile. processClick checks
 * the choice and asks for confirmation, and uploadInfo then posts the decision using the ids
 * stored by the load. One progress dialog is shared by every request, and the two copy-recipient
 * lists are kept index-aligned.
 */
package com.valtevio.jobmanage.gcgl.newactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.CopyListActivity;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.gcgl.new_bean.Collection;
import com.valtevio.jobmanage.gcgl.new_bean.PaymentList;
import com.valtevio.jobmanage.gcgl.new_bean.TaskFile;
import com.valtevio.jobmanage.gcgl.new_bean.Upflowinfo;
import com.valtevio.jobmanage.gcgl.new_bean.taskManageStep;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The annotated fields are looked up by id from the layout set in onCreate, so they are null until
 * setAbContentView has run. A click attribute names the public method below that handles taps on
 * that view.
 */
public class PaymentProcessActivity extends BaseActivity {

	@AbIocView(id= R.id.tv_unit)
	TextView tv_unitTextView;

	@AbIocView(id= R.id.tv_zhengzhi)
	TextView tv_zhengzhiTextView;

	@AbIocView(id= R.id.tv_chukuriqi)
	TextView tv_chukuriqiTextView;

	@AbIocView(id= R.id.tv_naisui_sbh)
	TextView tv_naisui_sbhTextView;

	
	/**
	 * Header whose label text ("展开"/"收起") also records whether ll1 is expanded; see tv1Click.
	 */
	@AbIocView(click="tv1Click",id = R.id.tv1)
	TextView tv1;
	@AbIocView(id = R.id.tv1_1)
	TextView tv1_1;
	@AbIocView(id = R.id.tv1_2)
	TextView tv1_2;
	@AbIocView(id = R.id.tv1_3)
	TextView tv1_3;
	@AbIocView(id = R.id.tv1_4)
	TextView tv1_4;
	@AbIocView(id = R.id.tv1_5)
	TextView tv1_5;
	@AbIocView(id = R.id.tv1_6)
	TextView tv1_6;
	@AbIocView(id = R.id.tv1_7)
	TextView tv1_7;
	@AbIocView(id = R.id.tv1_8)
	TextView tv1_8;
	@AbIocView(id = R.id.tv1_9)
	TextView tv1_9;
	@AbIocView(id = R.id.tv1_10)
	TextView tv1_10;
	@AbIocView(id = R.id.tv1_11)
	TextView tv1_11;
	
	/**
	 * Toggles ll4 in the same way tv1 toggles ll1, through tv4Click.
	 */
	@AbIocView(click="tv4Click",id = R.id.tv4)
	TextView tv4;
	@AbIocView(id = R.id.tv4_1)
	TextView tv4_1;
	
	@AbIocView(click="tv5Click",id = R.id.tv5)
	TextView tv5;

	@AbIocView(id = R.id.ll1)
	LinearLayout ll1;
	@AbIocView(id = R.id.ll2)
	LinearLayout ll2;
	@AbIocView(id = R.id.ll3)
	LinearLayout ll3;
	@AbIocView(id = R.id.ll4)
	LinearLayout ll4;
	@AbIocView(id = R.id.ll5)
	LinearLayout ll5;
	@AbIocView(id = R.id.ll6)
	LinearLayout ll6;
	/**
	 * Approval input area; ShowData shows it only when isProcess is true.
	 */
	@AbIocView(id = R.id.ll_process)
	LinearLayout llProcess;
	/**
	 * Receives one tappable TextView per attachment, added by ShowData.
	 */
	@AbIocView(id = R.id.ll_file)
	LinearLayout llFIle;
	/**
	 * Approve choice: when checked, uploadInfo sends auditResult "1"; otherwise it sends "2", the
	 * ck2 case.
	 */
	@AbIocView(id = R.id.ck1)
	CheckBox ck1;
	@AbIocView(id = R.id.ck2)
	CheckBox ck2;
	/**
	 * Approval opinion, sent as auditContent; it must be non-empty only when ck2 is checked.
	 */
	@AbIocView(id = R.id.et)
	EditText et;
	
	@AbIocView(click="processClick",id = R.id.btn_process)
	Button btnProcess;
	

	@AbIocView(id = R.id.tv_main)
	TextView mainTextView;
	
	@AbIocView(id = R.id.tv_title)
	TextView tvTitle;
	

	@AbIocView(click="backClick",id = R.id.btnBack)
	Button btnBack;
	@AbIocView(id = R.id.ll_reimburse)
	LinearLayout reimburseLinearLayout;

	private LinearLayout invoiceLinearLayout;

	private LinearLayout jobLinearLayout;

	@AbIocView(id = R.id.ll_write)
	LinearLayout llWriteof;

	/**
	 * Set from the "isProcess" extra; it picks the title, the auditState sent to the server and
	 * whether the approval controls appear.
	 */
	private boolean isProcess = false;

	/**
	 * Row of copy-recipient tiles. The add tile is appended last and each picked recipient is
	 * inserted just before it.
	 */
	@AbIocView(id = R.id.ll_cc)
	LinearLayout llCC;

	/**
	 * A single dialog reused across requests; created lazily and set back to null on dismiss.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Null until the detail request succeeds and parses; ShowData and uploadInfo both read it.
	 */
	private Collection mCollection;

	/**
	 * Flow-node data from the detail reply; uploadInfo sends its node id, node name and next node
	 * id back.
	 */
	private Upflowinfo mUpflowinfo;

	/**
	 * The list item passed in as the "info" extra; its ids drive the detail request.
	 */
	private PaymentList.RtnBean.ListBean mBean;

	@AbIocView(id = R.id.rl_cc)
	RelativeLayout rlCC;
	/**
	 * Parallel to mCCAccountList: the same index holds the same person's display name and account.
	 * Entries are added in pairs by onActivityResult and removed in pairs by a tile tap.
	 */
	private ArrayList<String> mCCNameList = new ArrayList<String>();
	private ArrayList<String> mCCAccountList = new ArrayList<String>();
	private List<WriteOff> writeOffList = new ArrayList<WriteOff>();

	/**
	 * Directory under external storage where attachments are downloaded; resolveDownloadPath keeps
	 * every target inside it.
	 */
	private String fileDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "REIMBURSE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must be set first so the annotated views exist, and
		// getOriginalData must fill mBean before getDetailsInfo reads it.
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_payment_process);
		getOriginalData();
		getDetailsInfo(mBean);
		initClick();
	}

	private void initCk(boolean ifShowCopy) {
		ck1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ck2.setChecked(false);
					if (ifShowCopy) {
						rlCC.setVisibility(View.VISIBLE);
					} else {
						rlCC.setVisibility(View.GONE);
					}
				} else {
					rlCC.setVisibility(View.GONE);
				}
			}
		});

		ck2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ck1.setChecked(false);
					rlCC.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Expects the launching intent to carry a Serializable "info" extra of the list-bean type.
	 */
	private void getOriginalData() {
		Intent intent = getIntent();
		isProcess = intent.getBooleanExtra("isProcess", false);
		if (isProcess) {
			tvTitle.setText("待审批");
		} else {
			tvTitle.setText("已审批");
		}

		Bundle bundle = intent.getExtras();
		mBean = (PaymentList.RtnBean.ListBean) bundle.getSerializable("info");
	}

	/**
	 * Reuses the existing dialog if there is one, so a second call while it is showing only
	 * changes its message and cancelability instead of stacking another dialog.
	 */
	private void showProgressDialog(Context context, String message,
			boolean isCancelable) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancelable);
		mProgressDialog.setCanceledOnTouchOutside(isCancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * Clearing the reference makes the next showProgressDialog build a fresh dialog.
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Posts the item's identifyCode, id and project number with the user account to getTodoDetail.
	 * Both the success and failure callbacks dismiss the blocking dialog.
	 */
	private void getDetailsInfo(PaymentList.RtnBean.ListBean bean) {
		showProgressDialog(PaymentProcessActivity.this, "正在加载", false);
		final UserBean mUserBean = Utils.readOAuth(this);
		AbHttpUtil abHttpUtil = AbHttpUtil
				.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("userAccount", mUserBean.account);
		params.put("flowKey", "skhtsqp");
		params.put("identifyCode", bean.getIdentifyCode());
		params.put("entityId", bean.getId());
		params.put("entityNo", bean.getProjectNo());
		LogDog.i("id=" + mBean.getId());

		String urlString = "https://api.example//TodoTerminalInterface/getTodoDetail?";
		LogDog.i("url=" + urlString);

		// The state sent matches the title: "待审核" for pending items and "已审核" for items already
		// handled.
		if (isProcess) {
			params.put("auditState", "待审核");
			LogDog.i("表示未审批");
		} else {
			params.put("auditState", "已审核");
		
			LogDog.i("表示已审批");
		}

		abHttpUtil.post(urlString, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {

				LogDog.i("content=" + content);
				// The dialog is dismissed before parsing, so a malformed reply still clears it.
				cancelProgressDialog();

				try {
					// Expected shape: an "rtn" object holding "collection" and "upflowinfo"
					// objects, plus optional "liststep" and "attachments" arrays. org.json
					// getString/getInt throw on a missing key, so one absent field aborts parsing
					// and ShowData is never reached.
					JSONObject jsonObject = new JSONObject(content)
							.getJSONObject("rtn");

					JSONObject jsonObject2 = jsonObject
							.getJSONObject("collection");
					mCollection = new Collection();
					mCollection.setId(jsonObject2.getInt("id"));
					mCollection.setIdentifyCode(jsonObject2
							.getString("identifyCode"));
					mCollection.setConstruction(jsonObject2
							.getString("construction"));
					mCollection.setSubconcatName(jsonObject2
							.getString("subconcatName"));
					mCollection.setSubconcatNo(jsonObject2
							.getString("subconcatNo"));
					mCollection.setProjectName(jsonObject2
							.getString("projectName"));
					mCollection.setProjectNo(jsonObject2
							.getString("projectNo"));
					mCollection.setConstruction(jsonObject2
							.getString("construction"));
					mCollection.setConstructionno(jsonObject2
							.getString("constructionno"));
					mCollection.setApplymount(jsonObject2
							.getString("applymount"));
					mCollection.setServicename(jsonObject2
							.getString("servicename"));
					mCollection.setCatalogid(jsonObject2
							.getString("catalogid"));
					mCollection.setBankcode(jsonObject2
							.getString("bankcode"));
					mCollection.setOpenbank(jsonObject2
							.getString("openbank"));
					mCollection.setPhone(jsonObject2.getString("phone"));
					mCollection.setSettlementrate(jsonObject2
							.getString("settlementrate"));
					mCollection.setRegistrationnum(jsonObject2
							.getString("registrationnum"));
					mCollection.setModel(jsonObject2.getString("model"));
					mCollection.setNum(jsonObject2.getString("num"));
					mCollection.setUnit(jsonObject2.getString("unit"));
					mCollection.setCreatestaff(jsonObject2
							.getString("createstaff"));
					mCollection.setCreateTimeStr(jsonObject2
							.getString("createTimeStr"));

					// These node ids are later echoed to dealAudit, so the submit step depends on
					// this block having parsed.
					JSONObject jsonObject3 = jsonObject
							.getJSONObject("upflowinfo");
					mUpflowinfo = new Upflowinfo();
					mUpflowinfo.setFlowkey(jsonObject3.getString("flowkey"));
					mUpflowinfo.setFlow_id(jsonObject3.getInt("flow_id"));
					LogDog.e(mUpflowinfo.getFlow_id());
					mUpflowinfo.setOrdercode(jsonObject3.getString("ordercode"));
					mUpflowinfo.setFlow_nodeid(jsonObject3
							.getString("flow_nodeid"));
					mUpflowinfo.setNextnodeid(jsonObject3
							.getString("nextnodeid"));
					mUpflowinfo.setFlow_nodename(jsonObject3
							.getString("flow_nodename"));

					// The list is always non-null; with no "liststep" key it stays empty and
					// ShowData adds no history cards.
					List<taskManageStep> list = new ArrayList<taskManageStep>();
					if (jsonObject.has("liststep")) {
						JSONArray jsonArray3 = jsonObject
								.getJSONArray("liststep");
						for (int i = 0, size = jsonArray3.length(); i < size; i++) {
							taskManageStep bean2 = new taskManageStep();
							JSONObject jsonObject4 = jsonArray3
									.getJSONObject(i);
							bean2.setAdstate(jsonObject4
									.getString("auditState"));
							bean2.setAdname(jsonObject4.getString("auditName"));
							bean2.setAdcontent(jsonObject4
									.getString("auditContent"));
							bean2.setFlownodeid(jsonObject4
									.getInt("flowNodeId"));
							bean2.setFlownodename(jsonObject4
									.getString("flowNodeName"));
							bean2.setAuditDateStr(jsonObject4
									.getString("auditDateStr"));
							list.add(bean2);
						}
					}
					mCollection.setStepList(list);

					// Both branches set a non-null list, so ShowData can call size() without a
					// check.
					if (jsonObject.has("attachments")) {
						JSONArray jsonArray4 = jsonObject
								.getJSONArray("attachments");
						int length = jsonArray4.length();
						List<TaskFile> fileNames = new ArrayList<TaskFile>();
						for (int jj = 0; jj < length; jj++) {
							JSONObject jsonObject5 = jsonArray4
									.getJSONObject(jj);
							TaskFile fName = new TaskFile();
							fName.setFileName(jsonObject5
									.getString("fileName"));
							fName.setFilePath(jsonObject5
									.getString("filePath"));
							fileNames.add(fName);
						}
						mCollection.setPathList(fileNames);
					} else {
						List<TaskFile> fileNames = new ArrayList<TaskFile>();
						mCollection.setPathList(fileNames);
					}
					// Runs only after every required field has parsed, so the approval controls
					// become visible only on a complete load.
					ShowData();
				} catch (Exception e) {
					LogDog.e("服务器" + e);
					LogDog.e("服务器" + e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(),
							"服务器返回数据异常");
				}

			}

			// Network or HTTP failure: logs the details, dismisses the dialog and shows a
			// connection toast.
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
			}
		});
	}

	/**
	 * Fills the static fields, appends history cards to ll2 and attachment links to llFIle, sets
	 * the approval controls' visibility and appends the add-recipient tile. Views are appended
	 * rather than replaced, so it relies on running once per load.
	 */
	private void ShowData() {

		DecimalFormat df = new DecimalFormat("######0.00");

		((TextView) findViewById(R.id.tv_totalmoney))
				.setText(mCollection.getApplymount());

		// The "" + prefix turns a null value into the text "null". Fields set directly with
		// setText(null) show as empty instead.
		tv1_1.setText(""
				+ mCollection.getConstruction());
		tv1_2.setText(""
				+ mCollection.getSubconcatName());
		tv1_3.setText(""
				+ mCollection.getSubconcatNo());
		tv1_4.setText(""
				+ mCollection.getProjectName());
		tv1_5.setText(mCollection.getPhone());
		tv1_8.setText(mCollection.getModel());
		tv1_6.setText(mCollection.getProjectNo());
		tv1_7.setText(mCollection.getBankcode());
		mainTextView.setText(mCollection.getServicename());


		tv1_9.setText(""
				+ mCollection.getOpenbank());
		tv1_10.setText(mCollection.getCreateTimeStr());
		
		
		tv_unitTextView.setText(mCollection.getUnit());
		
		
		tv_zhengzhiTextView.setText(mCollection.getSettlementrate());
		tv_chukuriqiTextView.setText(mCollection.getNum());
		
		
		tv_naisui_sbhTextView.setText(mCollection.getRegistrationnum());
		
		List<taskManageStep> taskManageSteps = mCollection.getStepList();
		int ss = taskManageSteps.size();
		// One inflated item_approval_history card per step, titled from 1; the third step, for
		// example, gets "审批历史3".
		for (int i = 0; i < ss; i++) {
			final taskManageStep step = taskManageSteps.get(i);
			View view = LayoutInflater.from(this).inflate(
					R.layout.item_approval_history, null);
			// These locals shadow the activity fields of the same names; they point at views
			// inside the inflated card, not at the screen's own tv1, ll1 and tv1_x.
			final TextView tv1 = (TextView) view.findViewById(R.id.tv1);
			final LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
			final TextView tv_history_title = (TextView) view
					.findViewById(R.id.tv_history_title);
			final TextView tv1_1 = (TextView) view.findViewById(R.id.tv1_1);
			final TextView tv1_2 = (TextView) view.findViewById(R.id.tv1_2);
			final TextView tv1_3 = (TextView) view.findViewById(R.id.tv1_3);
			final TextView tv1_4 = (TextView) view.findViewById(R.id.tv1_4);
			final TextView tv1_5 = (TextView) view.findViewById(R.id.tv1_5);
			View ll1_3 = view.findViewById(R.id.ll1_3);

			tv_history_title.setText("审批历史" + (i + 1));
			tv1_1.setText(""
					+ step.getAdstate());
			// The card row with id ll1_3 is hidden for every step; tv1_3 is left unfilled.
			ll1_3.setVisibility(View.GONE);
			tv1_2.setText(""
					+ step.getAuditDateStr());
			tv1_4.setText(""
					+ step.getAdname());	
			tv1_5.setText(""
					+ step.getAdcontent());

			// Each card's toggle flips only its own detail block and label, captured as finals
			// from this iteration.
			tv1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ll1.getVisibility() == View.VISIBLE) {
						ll1.setVisibility(View.GONE);
						tv1.setText("展开");
					} else {
						ll1.setVisibility(View.VISIBLE);
						tv1.setText("收起");
					}
				}
			});
			ll2.addView(view);
		}

		final List<TaskFile> fileNames = mCollection.getPathList();
		int length2 = fileNames.size();
		// Each attachment becomes a blue, clickable text link showing its file name.
		for (int ijj = 0; ijj < length2; ijj++) {
			TextView tvFile = new TextView(this);
			// -2 is WRAP_CONTENT for both width and height.
			tvFile.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
			tvFile.setText("" + fileNames.get(ijj).getFileName());
			LogDog.i("附件地址=https://api.example//TodoTerminalInterface/downloadFile?"
					+ fileNames.get(ijj).getFilePath());
			tvFile.setTextColor(Color.rgb(0, 169, 228));
			// Copied to a final so each click handler reads its own row's entry.
			final int finalIjj = ijj;
			tvFile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String targetPath;
					try {
						// The local file name comes from the link's text, which is the
						// attachment's fileName. Names that would resolve outside fileDir are
						// rejected here, before any dialog or request.
						targetPath = resolveDownloadPath(((TextView) v).getText().toString());
					} catch (IOException e) {
						LogDog.e("附件路径:" + e.getLocalizedMessage());
						AbToastUtil.showToast(getApplicationContext(), "下载异常");
						return;
					}
					showProgressDialog(PaymentProcessActivity.this, "正在下载",
							false);
					// A new xUtils HttpUtils per tap; it POSTs filePath, userAccount, flowKey and
					// fileName and writes the response body to targetPath.
					HttpUtils download = new HttpUtils();
					RequestParams params = new RequestParams();
					params.addBodyParameter(new BasicNameValuePair(
							"filePath", fileNames
									.get(finalIjj).getFilePath()));
					params.addBodyParameter(new BasicNameValuePair(
							"userAccount", Utils
									.readOAuth(PaymentProcessActivity.this).account));
					params.addBodyParameter(new BasicNameValuePair(
							"flowKey", "skhtsqp"));
					params.addBodyParameter(new BasicNameValuePair(
							"fileName", fileNames
									.get(finalIjj).getFileName()));
					LogDog.i("params=" + params);
					download.download(HttpRequest.HttpMethod.POST,
							"https://api.example//TodoTerminalInterface/downloadFile?", targetPath,
							params, new RequestCallBack<File>() {

								@Override
								public void onSuccess(ResponseInfo<File> responseInfo) {
									// On success the downloaded file goes to CallOtherOpeanFile; a
									// failure to open it is only logged.
									cancelProgressDialog();
									CallOtherOpeanFile co = new CallOtherOpeanFile();
									try {
										co.openFile(getApplicationContext(),
												responseInfo.result);
									} catch (Exception e) {
										LogDog.e(" 其它信息 打开附件列表"
												+ e.getLocalizedMessage());
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									cancelProgressDialog();
									LogDog.e(msg);
									LogDog.e(error);
									AbToastUtil.showToast(
											getApplicationContext(), "下载异常");
								}
							});
				}
			});
			llFIle.addView(tvFile);
		}


		// Approval input and submit button are shown only for pending items.
		if (isProcess) {

			llProcess.setVisibility(View.VISIBLE);
			btnProcess.setVisibility(View.VISIBLE);

		} else {

			llProcess.setVisibility(View.GONE);
			btnProcess.setVisibility(View.GONE);
		}

		// Added last so that loadSpecifiedLinear2 can insert recipients at getChildCount() - 1,
		// just before it.
		loadUnSpecifiedLinear();

	}

	/**
	 * Joins the name under fileDir and compares canonical forms, which resolve ".." and symbolic
	 * links. The result must start with the base plus a separator. For example "a.pdf" passes,
	 * while "../x.pdf" resolves to the parent directory and throws. The returned path is the
	 * joined path, not the canonical one.
	 */
	private String resolveDownloadPath(String name) throws IOException {
		String path = fileDir + File.separator + name;
		String base = new File(fileDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		if (!target.startsWith(base + File.separator)) {
			throw new IOException("附件名无效: " + name);
		}
		return path;
	}

	private void setOrgNamne() {
		ArrayList<String> list = new ArrayList<String>();
		tv1_4.setText(deleteStrBuffer(list));
	}

	/**
	 * Joins entries with "->", stopping at the first empty entry, then drops the trailing "->":
	 * ["A", "B"] builds "A->B->" and returns "A->B". An empty list returns a single space.
	 */
	private String deleteStrBuffer(List<String> stringList1) {
		StringBuffer sb = new StringBuffer();
		int size = stringList1.size();
		if (size == 0) {
			return " ";
		}
		for (int i = 0; i < size; i++) {
			if (!TextUtils.isEmpty(stringList1.get(i))) {
				sb.append(stringList1.get(i)).append("->");
			} else {
				sb.deleteCharAt(sb.length() - 2);
				sb.deleteCharAt(sb.length() - 1);
				return sb.toString();
			}
		}
		sb.deleteCharAt(sb.length() - 2);
		sb.deleteCharAt(sb.length() - 1);
		LogDog.i("组织:" + sb);
		return sb.toString();
	}

	/**
	 * Builds the add tile: a 60dp circle with the add background above a "添加" label. The text
	 * margins are raw pixels; only the circle size goes through dip2px.
	 */
	private void loadUnSpecifiedLinear() {
		LinearLayout linearLayout = new LinearLayout(this);
		Drawable leftDrawable = getResources().getDrawable(
				R.drawable.approval_arrow);
		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(this, 60f), DensityUtil.dip2px(this, 60f));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		params0.setMargins(15, 0, 15, 0);
		params.setMargins(15, 5, 15, 45);
		linearLayout.setLayoutParams(params0);
		paramsLeft.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17f));

		TextView textView = new TextView(this);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(16);
		textView.setSingleLine(true);
		textView.setBackground(this.getResources().getDrawable(
				R.drawable.approval_add));
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(circleParams);

		final TextView textView2 = new TextView(this);
		textView2.setTextColor(Color.BLACK);
		textView2.setSingleLine(true);
		textView2.setTextSize(12);
		textView2.setText("添加");
		textView2.setLayoutParams(params);

		TextView hide = new TextView(this);
		hide.setTextColor(Color.BLACK);
		hide.setSingleLine(true);
		hide.setTextSize(12);
		hide.setVisibility(View.GONE);
		hide.setLayoutParams(params);

		TextView divider = new TextView(this);
		divider.setLayoutParams(paramsLeft);
		divider.setBackground(leftDrawable);

		linearLayout.addView(textView);
		linearLayout.addView(textView2);
		llCC.addView(linearLayout);
		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PaymentProcessActivity.this,
						CopyListActivity.class);
				intent.putExtra("chaoSong", "chaoSong");
				// Request code 2 is the one onActivityResult handles for the picked recipients.
				startActivityForResult(intent, 2);
			}
		});
	}

	/**
	 * Builds a tile for one picked recipient, showing a shortened name in the circle and the full
	 * name below it. It is inserted just before the add tile, which must already be the last
	 * child.
	 */
	private void loadSpecifiedLinear2(String name) {
		final LinearLayout ll = new LinearLayout(this);
		Drawable drawable = getResources().getDrawable(
				R.drawable.approval_arrow);
		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(this, 60f), DensityUtil.dip2px(this, 60f));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		params0.setMargins(15, 0, 15, 0);
		params.setMargins(15, 5, 15, 45);
		ll.setLayoutParams(params0);
		paramsLeft.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17f));

		final TextView textView = new TextView(this);
		textView.setBackground(getResources().getDrawable(
				R.drawable.item_bg_yuan));
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(16);
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine(true);
		textView.setLayoutParams(circleParams);
		textView.setText(subString(name));

		final TextView textView1 = new TextView(this);
		textView1.setTextColor(Color.rgb(116, 193, 231));
		textView1.setBackground(getResources().getDrawable(
				R.drawable.item_bg_role));
		textView1.setPadding(5, 5, 5, 5);
		textView1.setSingleLine(true);
		textView1.setTextSize(12);
		textView1.setText(name);
		textView1.setLayoutParams(params);
		textView1.setVisibility(View.GONE);

		final TextView textView2 = new TextView(this);
		textView2.setTextColor(Color.BLACK);
		textView2.setSingleLine(true);
		textView2.setTextSize(12);
		textView2.setText(name);
		textView2.setLayoutParams(params);


		ll.addView(textView);
		ll.addView(textView2);
		llCC.addView(ll, llCC.getChildCount() - 1);
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping a tile removes it and the matching entries from both parallel lists.
				llCC.removeView(ll);
				// Child 1 is the label with the full name, which is the value stored in
				// mCCNameList.
				String name = ((TextView) ll.getChildAt(1)).getText()
						.toString().trim();
				int index = 0;
				// Matches by display name, and the last matching position wins; the account at
				// that same index is removed with it.
				for (int i = 0; i < mCCAccountList.size(); i++) {
					if (name.equals(mCCNameList.get(i))) {
						index = i;
					}
				}
				mCCAccountList.remove(index);
				mCCNameList.remove(index);
			}
		});
	}

	/**
	 * Names of up to two characters are returned whole; longer ones keep only their last two, so
	 * "ABCDE" becomes "DE".
	 */
	private String subString(String name) {
		int length = name.length();
		if (name == null || name.length() < 3) {
			return name;
		}
		return name.substring(length - 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 2 with result data is handled; the result code itself is not checked.
		if (requestCode == 2 && intent != null) {
			try {
				String name = intent.getStringExtra("name");
				String account = intent.getStringExtra("account");
				// The "name" and "account" extras are comma-separated lists in the same order, so
				// split[i] names the account sp[i].
				String[] split = name.split(",");
				String[] sp = account.split(",");
				// number of accounts already in the copy list
				int sj = 0;
				for (int i = 0; i < sp.length; i++) {
					String s = sp[i];

					// Accounts already present are skipped and counted. For example, with [a1]
					// held and "a1,a2" returned, only a2 is added and sj ends at 1, which triggers
					// the toast.
					if (!mCCAccountList.contains(s)) {
						mCCAccountList.add(sp[i]);
						mCCNameList.add(split[i]);
						loadSpecifiedLinear2(split[i]);
					} else {
						sj += 1;
					}

				}
				if (sj > 0) {
					AbToastUtil.showToast(PaymentProcessActivity.this,
							"已过滤重复的抄送人");
				}

			} catch (Exception e) {

			}

		}

	}

	/**
	 * Closes without setting a result.
	 */
	public void backClick(View v) {

		this.finish();

	}

	/**
	 * The label text serves as the state: "展开" means collapsed, so a tap expands ll1 and relabels;
	 * any other text collapses it.
	 */
	public void tv1Click(View v) {

		if (tv1.getText().toString().equals("展开")) {
			tv1.setText("收起");
			ll1.setVisibility(View.VISIBLE);
		} else {
			tv1.setText("展开");
			ll1.setVisibility(View.GONE);
		}

	}

	public void tv4Click(View v) {

		if (tv4.getText().toString().equals("展开")) {
			tv4.setText("收起");
			ll4.setVisibility(View.VISIBLE);
		} else {
			tv4.setText("展开");
			ll4.setVisibility(View.GONE);
		}

	}

	/**
	 * Makes the two choices mutually exclusive: checking one clears the other. Unchecking leaves
	 * both clear, which processClick rejects.
	 */
	public void initClick() {

		ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ck2.setChecked(false);
				}
			}
		});

		ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ck1.setChecked(false);
				}
			}
		});

	}

	public void processClick(View v) {

		// Checks run in order: no choice is rejected first, then a rejection without an opinion.
		// An approval may be sent with an empty opinion.
		if (ck1.isChecked() == false && ck2.isChecked() == false) {
			AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
			return;
		} else if (ck2.isChecked() == true && et.getText().toString().isEmpty()) {
			AbToastUtil.showToast(getApplicationContext(), "请输入审批意见");
			return;
		}

		 // uploadInfo runs only on the confirm button; cancelling does nothing.
		 AbDialogUtil.showAlertDialog(PaymentProcessActivity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
	            @Override
	            public void onPositiveClick() {

	                    uploadInfo();
	             
	            }
	            @Override
	            public void onNegativeClick() {
	            	
	            }
	        });
			
			
	}

	/**
	 * Relies on mCollection and mUpflowinfo from a successful details load. The submit button
	 * is visible only after that load has reached ShowData.
	 */
	private void uploadInfo() {
		showProgressDialog(PaymentProcessActivity.this, "正在加载", false);
		final UserBean mUserBean = Utils.readOAuth(this);
		AbHttpUtil abHttpUtil = AbHttpUtil
				.getInstance(this);
		// Entity ids come from mCollection and node ids from mUpflowinfo, both filled by the
		// detail load; user account, name and department come from the stored login.
		AbRequestParams params = new AbRequestParams();
		params.put("userAccount", mUserBean.account);
		params.put("userName", mUserBean.name);
		params.put("flowKey", "skhtsqp");
		params.put("identifyCode", mCollection.getIdentifyCode());
		params.put("entityId", mCollection.getId());
		params.put("entityNo", mCollection.getProjectNo());
		params.put("nodeId", mUpflowinfo.getFlow_nodeid());
		params.put("nodeName", mUpflowinfo.getFlow_nodename());
		params.put("nextNodeId", mUpflowinfo.getNextnodeid());
		params.put("deptName", mUserBean.deptName);

		// processClick guarantees one box is checked, so "2" here always means ck2.
		if (ck1.isChecked()) {
			LogDog.i("通过");
			params.put("auditResult", "1");
		} else {
			LogDog.i("不通过");
			params.put("auditResult", "2");
		}

		params.put("auditContent", et.getText().toString());
		// Logs every request parameter as name=value.
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "="
					+ params.getParamsList().get(i).getValue());
		}
		String urlString = "https://api.example//TodoTerminalInterface/dealAudit?";
		abHttpUtil.post(urlString, params,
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
							Log.e("2222222222", content);
							JSONObject jsonObject = new JSONObject(content);
							int code = jsonObject
									.getInt("code");
							LogDog.i("code=" + code);
							// 100000 is the success code: result code 2 is returned to the caller
							// before finishing. Any other code also finishes, but without setting
							// a result.
							if (code == 100000) {
								Intent intent = new Intent(PaymentProcessActivity.this,
										OutPutListActivity.class);
								setResult(2, intent);
								
								AbToastUtil.showToast(
										getApplicationContext(), "提交成功");
								finish();
							} else {
								AbToastUtil.showToast(getApplicationContext(),
										"提交异常");
								finish();
							}
						} catch (Exception e) {
							AbToastUtil.showToast(getApplicationContext(),
									"服务器返回数据异常");
							LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						LogDog.e("error=" + error.getLocalizedMessage());
						LogDog.e("statusCode=" + statusCode);
						LogDog.e("content=" + content);
						cancelProgressDialog();
						AbToastUtil
								.showToast(getApplicationContext(), "无法连接服务器");
					}
				});
	}

	/**
	 * Message 0 shows the download dialog; message 1 dismisses it and opens the file whose path
	 * string is in msg.obj.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// download about to start
				showProgressDialog(getApplicationContext(), "正在下载文件", false);
				break;
			case 1:
				// download finished, msg.obj holds the file path
				cancelProgressDialog();
				CallOtherOpeanFile co = new CallOtherOpeanFile();
				try {
					// msg.obj must be a String path; errors while opening are ignored.
					File file = new File((String) msg.obj);
					co.openFile(getApplicationContext(), file);
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		};
	};
}
