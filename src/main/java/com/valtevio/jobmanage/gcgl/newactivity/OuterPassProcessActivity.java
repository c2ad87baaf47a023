/*
 * Shows one item from an approval list, lets the user approve or reject it when it is still
 * pending, and lets the user pick carbon-copy recipients. getOriginalData reads the item and the
 * pending flag from the launching intent. getDetailsInfo posts a detail request and parses the
 * JSON reply into mExternalcert and mUpflowinfo. ShowData then inflates cards for the detail rows,
 * the approval steps and the attachments. processClick checks the user's choice and asks for
 * confirmation, then uploadInfo posts the decision using the node fields parsed earlier.
 * Recipients picked through CopyListActivity are kept in two parallel lists and shown as removable
 * tiles in llCC.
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
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SendOrderInfo;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.gcgl.new_bean.Externalcert;
import com.valtevio.jobmanage.gcgl.new_bean.Externalcertdetail;
import com.valtevio.jobmanage.gcgl.new_bean.OuterPassList;
import com.valtevio.jobmanage.gcgl.new_bean.TaskFile;
import com.valtevio.jobmanage.gcgl.new_bean.Upflowinfo;
import com.valtevio.jobmanage.gcgl.new_bean.taskManageStep;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The AbIocView fields are bound to layout views by id. The click attribute names a public method
 * of this class that takes a View and is run when the view is tapped.
 */
public class OuterPassProcessActivity extends BaseActivity {
	@AbIocView(id = R.id.btnBack, click = "backClick")
	Button btnBack;
	@AbIocView(id = R.id.ll_cc)
	LinearLayout llCC;
	@AbIocView(id = R.id.rl_cc)
	RelativeLayout rlCC;
	@AbIocView(id = R.id.btn_process, click = "processClick")
	Button btnProcess;
	@AbIocView(id = R.id.ck1)
	CheckBox ck1;
	@AbIocView(id = R.id.ck2)
	CheckBox ck2;
	/**
	 * Tapping this header runs tv1Click, which switches ll1 between shown and hidden and flips its
	 * own label.
	 */
	@AbIocView(id = R.id.tv1, click = "tv1Click")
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
	 * Runs tv4Click, which shows or hides ll4, the section holding the remark in tv4_1.
	 */
	@AbIocView(id = R.id.tv4, click = "tv4Click")
	TextView tv4;

	@AbIocView(id = R.id.tv4_1)
	TextView tv4_1;

	/**
	 * Runs tv5Click, which shows or hides ll5.
	 */
	@AbIocView(id = R.id.tv5, click = "tv5Click")
	TextView tv5;

	@AbIocView(id = R.id.tv_main)
	TextView mainTextView;

	@AbIocView(id = R.id.tv_chukuriqi)
	TextView tv_chukuriqiTextView;

	@AbIocView(id = R.id.tv_zhengzhi)
	TextView tv_zhengzhiTextView;

	@AbIocView(id = R.id.ll1)
	LinearLayout ll1;
	/**
	 * Holds the approval opinion. processClick requires it to be non-empty when ck2 is checked,
	 * and uploadInfo sends it as auditContent.
	 */
	@AbIocView(id = R.id.et)
	EditText et;
	@AbIocView(id = R.id.tv_title)
	TextView tvTitle;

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

	@AbIocView(id = R.id.ll_write)
	LinearLayout llWriteof;

	// 发票
	private LinearLayout invoiceLinearLayout;

	/**
	 * ShowData reassigns invoiceLinearLayout for each detail card, so after the loop it points at
	 * the container inside the last card.
	 */
	private LinearLayout jobLinearLayout;
	// 报销费用
	@AbIocView(id = R.id.ll_reimburse)
	LinearLayout reimburseLinearLayout;
	// 审批流程
	@AbIocView(id = R.id.ll_process)
	LinearLayout llProcess;
	// 附件列表
	@AbIocView(id = R.id.ll_file)
	LinearLayout llFIle;

	/**
	 * One dialog is shared by loading, downloading and submitting. showProgressDialog reuses it
	 * while it exists, and cancelProgressDialog sets it to null so the next call builds a new one.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Set from the intent. It chooses the auditState sent with the detail request and whether the
	 * approval panel and submit button are shown.
	 */
	private boolean isProcess = false;// 是否是待审批数据
	/**
	 * Filled when the detail reply is parsed. uploadInfo reads its node id, node name and next
	 * node id, so a decision can only be submitted after a successful load.
	 */
	private Upflowinfo mUpflowinfo;
	private ReimbursePayBean mPayBean;
	private SendOrderInfo mSendOrderInfo;
	/**
	 * Built in the detail onSuccess handler. ShowData and uploadInfo both read it and assume it is
	 * not null.
	 */
	private Externalcert mExternalcert;

	/**
	 * Kept parallel to mCCAccountList: the same index holds the same recipient. Both lists grow in
	 * onActivityResult and shrink when a recipient tile is tapped.
	 */
	private ArrayList<String> mCCNameList = new ArrayList<String>();// 抄送人姓名

	private ArrayList<String> mCCAccountList = new ArrayList<String>();// 抄送人账号

	/**
	 * The list item passed in under the "info" extra. Its identify code, id and pjno feed the
	 * detail request, and its pjno is sent again on submit.
	 */
	private OuterPassList.RtnBean.ListBean mBean;

	private List<WriteOff> writeOffList = new ArrayList<WriteOff>();

	/**
	 * Attachments are saved in a REIMBURSE folder at the root of external storage.
	 * resolveDownloadPath accepts only paths that stay inside this folder.
	 */
	private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";

	// 0：显示下载进度，1：下载完成后打开文件
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 shows the download dialog. Message 1 closes the dialog and opens the file
			// whose path is carried as a String in msg.obj.
			switch (msg.what) {
			case 0:
				showProgressDialog(getApplicationContext(), "正在下载文件", false);
				break;
			case 1:
				cancelProgressDialog();
				CallOtherOpeanFile openFile = new CallOtherOpeanFile();
				try {
					// Any failure to open the file is caught and dropped, so the user gets no
					// feedback.
					openFile.openFile(getApplicationContext(), new File((String) msg.obj));
				} catch (Exception e) {
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_outerpass_process);
		// getOriginalData must run first because getDetailsInfo reads mBean and isProcess.
		getOriginalData();
		getDetailsInfo(mBean);

		// initClick installs the listeners that make ck1 and ck2 exclusive. Setting a new listener
		// on a CheckBox replaces the old one, so whichever of initClick or initCk runs last
		// decides the behaviour.
		initClick();

	}

	/**
	 * Like initClick, but also drives rlCC. Checking ck1 shows the carbon-copy row only when
	 * ifShowCopy is true. Unchecking ck1 or checking ck2 hides it.
	 */
	private void initCk(final boolean ifShowCopy) {
		ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
				if (arg1) {
					// Unchecking ck2 fires ck2's listener with false. That listener acts only on
					// true, so the two listeners do not call each other in a loop.
					ck2.setChecked(false);

					if(ifShowCopy) {
						rlCC.setVisibility(View.VISIBLE);

					}else{
						rlCC.setVisibility(View.GONE);
					}
				} else {
					rlCC.setVisibility(View.GONE);
				}
			};
		});
		ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
				if (arg1) {
					ck1.setChecked(false);
					rlCC.setVisibility(View.GONE);
				}
			};
		});
	}

	/**
	 * 获取待审批传递的原始数据
	 */
	private void getOriginalData() {
		Intent intent = getIntent();
		// A missing extra counts as false, so the screen then behaves as an already-handled item.
		isProcess = intent.getBooleanExtra("isProcess", false);
		if (isProcess) {
			tvTitle.setText("待审批");

		} else {
			tvTitle.setText("已审批");

		}
		Bundle bundle = intent.getExtras();
		// The "info" extra must hold the serialized list item, because getDetailsInfo dereferences
		// mBean right away.
		mBean = (OuterPassList.RtnBean.ListBean) bundle.getSerializable("info");
	}

	/**
	 * 加载进度条
	 */
	private void showProgressDialog(Context context, String msg, boolean cancelAble) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}

		// Every caller passes false, so the user cannot dismiss the dialog while a request is
		// running.
		mProgressDialog.setCancelable(cancelAble);
		mProgressDialog.setCanceledOnTouchOutside(cancelAble);

		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	/**
	 * 移除进度条
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field makes the next show build a fresh dialog with the context it is
			// given.
			mProgressDialog = null;
		}
	}

	/**
	 * 获取详情信息
	 */
	private void getDetailsInfo(OuterPassList.RtnBean.ListBean item) {
		// The dialog is dismissed in both onSuccess and onFailure below.
		this.showProgressDialog(this, "正在加载", false);
		UserBean userBean = Utils.readOAuth(OuterPassProcessActivity.this);
		String url = "https://oa.example//TodoTerminalInterface/getTodoDetail?";
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("userAccount", userBean.account);
		// The same fixed flowKey value is sent again by uploadInfo. The attachment download sends
		// a different value.
		params.put("flowKey", "wgzshd");
		params.put("identifyCode", item.getIdentifycode());
		params.put("entityId", item.getId());
		params.put("entityNo", item.getPjno());

		LogDog.i("id=" + mBean.getId());
		LogDog.i("url=" + url);
		// Chooses the audit-state text the server receives: the pending label when isProcess is
		// true, otherwise the reviewed label.
		if (isProcess) {
			params.put("auditState", "待审核");
			LogDog.i("表示未审批");
		} else {
			params.put("auditState", "已审核");
			LogDog.i("表示已审批");

		}

		// onStart and onFinish do nothing. All dialog and toast handling happens in onSuccess and
		// onFailure.
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("content=" + content);
				// The dialog is closed before parsing, so a parse error still leaves no dialog on
				// screen.
				cancelProgressDialog();
				try {
					JSONObject mJsonObject = new JSONObject(content);
					// getJSONObject and the typed getters throw when a key is missing. The catch
					// below turns that into a toast. This makes rtn, externalcert, upflowinfo and
					// each of their listed keys required, while the three arrays are optional
					// through has().
					JSONObject rtnObject = mJsonObject.getJSONObject("rtn");
					// 外管证表头信息
					JSONObject externalcertObject = rtnObject.getJSONObject("externalcert");
					mExternalcert = new Externalcert();
					mExternalcert.setId(externalcertObject.getInt("id"));
					mExternalcert.setIdentifycode(externalcertObject.getString("identifycode"));
					mExternalcert.setResponsible(externalcertObject.getString("responsible"));
					mExternalcert.setCreatetime(externalcertObject.getString("createtime"));
					mExternalcert.setPhone(externalcertObject.getString("phone"));
					mExternalcert.setMailcontent(externalcertObject.getString("mailcontent"));
					mExternalcert.setMailaddr(externalcertObject.getString("mailaddr"));
					mExternalcert.setResult(externalcertObject.getString("result"));
					mExternalcert.setRemark(externalcertObject.getString("remark"));

					// 流程信息
					JSONObject upflowinfoObject = rtnObject.getJSONObject("upflowinfo");
					// These node fields are what uploadInfo later sends as nodeId, nodeName and
					// nextNodeId.
					mUpflowinfo = new Upflowinfo();
					mUpflowinfo.setFlowkey(upflowinfoObject.getString("flowkey"));

					mUpflowinfo.setFlow_id(upflowinfoObject.getInt("flow_id"));
					LogDog.e(mUpflowinfo.getFlow_id());
					mUpflowinfo.setOrdercode(upflowinfoObject.getString("ordercode"));
					mUpflowinfo.setFlow_nodeid(upflowinfoObject.getString("flow_nodeid"));
					mUpflowinfo.setNextnodeid(upflowinfoObject.getString("nextnodeid"));
					mUpflowinfo.setFlow_nodename(upflowinfoObject.getString("flow_nodename"));

					List<Externalcertdetail> externalcertdetails = new ArrayList<Externalcertdetail>();
					// A reply without this array leaves an empty list, so ShowData sees no rows
					// rather than null.
					if (rtnObject.has("externalcertdetails")) {
						JSONArray specifiedPayObject = rtnObject.getJSONArray("externalcertdetails");
						int length = specifiedPayObject.length();

						// Every element must carry all eight keys. One missing key aborts the
						// whole parse, and nothing is shown.
						for (int i = 0; i < length; i++) {

							Externalcertdetail externalcertdetail = new Externalcertdetail();
							JSONObject externalcertdetailObject = specifiedPayObject.getJSONObject(i);
							externalcertdetail.setIdentifycode(externalcertdetailObject.getString("identifycode"));
							externalcertdetail.setPjname(externalcertdetailObject.getString("pjname"));
							externalcertdetail.setEngaddr(externalcertdetailObject.getString("engaddr"));

							externalcertdetail.setStartdate(externalcertdetailObject.getString("startdate"));
							externalcertdetail.setEnddate(externalcertdetailObject.getString("enddate"));
							externalcertdetail.setContractamount(externalcertdetailObject.getString("contractamount"));
							externalcertdetail.setCompany(externalcertdetailObject.getString("company"));
							externalcertdetail.setRegistrationnum(externalcertdetailObject.getString("registrationnum"));

							externalcertdetails.add(externalcertdetail);

						}

					}

					// 外管证明细信息
					mExternalcert.setExternalcertdetailList(externalcertdetails);

					// 审批流程信息
					List<taskManageStep> approvalProcessList = new ArrayList<taskManageStep>();
					// Each step needs adstate, adname, adcontent, an integer flownodeid,
					// flownodename and auditDateStr.
					if (rtnObject.has("liststep")) {
						JSONArray approvalObject = rtnObject.getJSONArray("liststep");
						int length = approvalObject.length();
						for (int i = 0; i < length; i++) {
							taskManageStep approval = new taskManageStep();
							JSONObject object = approvalObject.getJSONObject(i);
							approval.setAdstate(object.getString("adstate"));
							approval.setAdname(object.getString("adname"));
							approval.setAdcontent(object.getString("adcontent"));
							approval.setFlownodeid(object.getInt("flownodeid"));
							approval.setFlownodename(object.getString("flownodename"));
							approval.setAuditDateStr(object.getString("auditDateStr"));

							approvalProcessList.add(approval);
						}
					}
					// The step list is always set, possibly empty, because ShowData calls size()
					// on it without a null check.
					mExternalcert.setStepList(approvalProcessList);

					// 附件列表

					if (rtnObject.has("listattachment")) {
						// Each attachment keeps its display name (uploadfilename) and its server
						// path (relationpath). The path is sent back as filePath when the file is
						// downloaded.
						JSONArray listDetailObject = rtnObject.getJSONArray("listattachment");
						int detailLength = listDetailObject.length();
						List<TaskFile> fileNames = new ArrayList<TaskFile>();
						for (int i = 0; i < detailLength; i++) {
							JSONObject detailChild = listDetailObject.getJSONObject(i);
							TaskFile taskFile = new TaskFile();
							taskFile.setFileName(detailChild.getString("uploadfilename"));
							taskFile.setFilePath(detailChild.getString("relationpath"));
							fileNames.add(taskFile);
						}
						mExternalcert.setTaskFileList(fileNames);
					} else {
						// 附件为空，则直接初始化
						List<TaskFile> fileName = new ArrayList<TaskFile>();
						// Setting an empty list when the array is absent means ShowData never sees
						// a null attachment list.
						mExternalcert.setTaskFileList(fileName);
					}

					// ShowData runs only after the whole reply has parsed, so a half-built
					// mExternalcert is never displayed.
					ShowData();

				} catch (Exception e) {
					LogDog.e("服务器" + e);
					LogDog.e("服务器" + e.getLocalizedMessage());
					// On any parse failure the screen stays empty apart from the static layout.
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
				cancelProgressDialog();
				// A network failure only shows a toast; the request is not retried.
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
			}
		});
	}

	/**
	 * Appends views to reimburseLinearLayout, ll2, llFIle and llCC without clearing them first, so
	 * it must run once per loaded reply.
	 */
	private void ShowData() {
		DecimalFormat decimalFormat = new DecimalFormat("######0.00");

		TextView totalmonmeyTextView = (TextView) findViewById(R.id.tv_totalmoney);

		// 申请人
		tv1_1.setText("" + mExternalcert.getResponsible());

		try {
			SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing and then formatting with the same pattern keeps only the date part.
			// DateFormat.parse reads from the start of the text and ignores anything after the
			// date, so a value like yyyy-MM-dd HH:mm:ss shows as yyyy-MM-dd. An unparseable value
			// leaves the field blank.
			String time3 = simpleDateFormat2.format(simpleDateFormat2.parse(mExternalcert.getCreatetime()));
			tv1_2.setText("" + time3);

		} catch (Exception e) {
			LogDog.e(e.getLocalizedMessage());
			tv1_2.setText("");
		}

		// 内容
		tv1_3.setText("" + mExternalcert.getMailcontent());

		// 电话
		tv1_4.setText(mExternalcert.getPhone());

		// 邮寄地址
		tv1_6.setText(mExternalcert.getMailaddr());

		// 外管证明细信息
		List<Externalcertdetail> externalcertdetailList = mExternalcert.getExternalcertdetailList();
		// No detail cards are added when the list is null or empty.
		if (externalcertdetailList != null && externalcertdetailList.size() > 0) {
			LogDog.i("工程预算有数据");
			int detailSize = externalcertdetailList.size();
			for (int i = 0; i < detailSize; i++) {
				Externalcertdetail externalcertdetail = externalcertdetailList.get(i);
				// Inflating with a null parent means the root layout_* attributes of the item
				// layout are ignored when the card is added.
				View whole = LayoutInflater.from(this).inflate(R.layout.item_outerpass_process, null);
				final LinearLayout titleLinearLayout = (LinearLayout) whole.findViewById(R.id.ll_invoice_title);
				invoiceLinearLayout = (LinearLayout) whole.findViewById(R.id.ll_invoice);
				// Both sections start visible. The up/down label below hides and shows only the
				// title block of its own card.
				invoiceLinearLayout.setVisibility(View.VISIBLE);
				titleLinearLayout.setVisibility(View.VISIBLE);
				final TextView invoiceUpTextView = (TextView) whole.findViewById(R.id.tv_invoice_up);
				TextView invoiceTitleTextView = (TextView) whole.findViewById(R.id.tv_invoice_title);
				TextView pjnameTextView = (TextView) whole.findViewById(R.id.tv_xianmumc);
				TextView engaddrTextView = (TextView) whole.findViewById(R.id.tv_number);
				TextView startdateTextView = (TextView) whole.findViewById(R.id.tv_danwei);
				TextView enddateTextView = (TextView) whole.findViewById(R.id.tv_danwei_dei_jg);
				TextView contractamountTextView = (TextView) whole.findViewById(R.id.tv_danwei_dei_pg);
				TextView companyTextView = (TextView) whole.findViewById(R.id.tv_heji_jg);
				TextView registrationnumTextView = (TextView) whole.findViewById(R.id.tv_neishui);
				pjnameTextView.setText(externalcertdetail.getPjname());
				engaddrTextView.setText(externalcertdetail.getEngaddr());
				startdateTextView.setText(externalcertdetail.getStartdate());
				enddateTextView.setText(externalcertdetail.getEnddate());
				contractamountTextView.setText(externalcertdetail.getContractamount());
				companyTextView.setText("" + externalcertdetail.getCompany());
				registrationnumTextView.setText(externalcertdetail.getRegistrationnum());
				// Cards are numbered from 1, so the first row is titled with the suffix 1.
				invoiceTitleTextView.setText("外管证申请" + (i + 1));

				// The listener captures this iteration's final views, so each card toggles on its
				// own.
				invoiceUpTextView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (titleLinearLayout.getVisibility() == View.VISIBLE) {
							titleLinearLayout.setVisibility(View.GONE);
							invoiceUpTextView.setText("展开");
						} else {
							titleLinearLayout.setVisibility(View.VISIBLE);
							invoiceUpTextView.setText("收起");
						}
					}
				});

				reimburseLinearLayout.addView(whole);
			}
		}

		// 审批流程信息
		List<taskManageStep> approvalProcessList = mExternalcert.getStepList();
		// This list cannot be null here, because the parse step always sets it.
		int stepDetailListSize = approvalProcessList.size();
		for (int i = 0; i < stepDetailListSize; i++) {
			final taskManageStep stepDetail = approvalProcessList.get(i);
			// These locals shadow the activity fields tv1, ll1 and tv1_1 to tv1_5, so only the
			// views inside this history card are changed.
			View whole = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
			final TextView tv1 = (TextView) whole.findViewById(R.id.tv1);
			final LinearLayout ll1 = (LinearLayout) whole.findViewById(R.id.ll1);
			TextView tv_history_title = (TextView) whole.findViewById(R.id.tv_history_title);
			TextView tv1_1 = (TextView) whole.findViewById(R.id.tv1_1);
			TextView tv1_2 = (TextView) whole.findViewById(R.id.tv1_2);
			TextView tv1_3 = (TextView) whole.findViewById(R.id.tv1_3);
			TextView tv1_4 = (TextView) whole.findViewById(R.id.tv1_4);
			TextView tv1_5 = (TextView) whole.findViewById(R.id.tv1_5);

			tv_history_title.setText("审批历史" + (i + 1));
			tv1_1.setText("" + stepDetail.getAdstate());
			// The ll1_3 row is hidden in every history card.
			whole.findViewById(R.id.ll1_3).setVisibility(View.GONE);
			tv1_2.setText("" + stepDetail.getAuditDateStr());
			tv1_4.setText("" + stepDetail.getAdname());
			tv1_5.setText("" + stepDetail.getAdcontent());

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

			// History cards go into ll2 in the order the server listed the steps.
			ll2.addView(whole);
		}

		// 备注
		tv4_1.setText("" + mExternalcert.getRemark());

		// 显示多个附件
		final List<TaskFile> fileNames = mExternalcert.getTaskFileList();
		// The attachment list is never null after parsing, so no check is needed.
		int detailfileNamesSize = fileNames.size();
		for (int k = 0; k < detailfileNamesSize; k++) {

			// The loop index is copied into a final variable so the click handler can reach the
			// matching TaskFile.
			final int j = k;
			final TextView tView = new TextView(this);
			LinearLayout.LayoutParams detalLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tView.setLayoutParams(detalLayoutParams);
			// The label is the file name. The click handler reads this text back as the save name,
			// so the label and the stored name must stay the same.
			tView.setText("" + fileNames.get(k).getFileName());
			LogDog.i("附件地址=https://oa.example//TodoTerminalInterface/downloadFile?" + fileNames.get(k).getFilePath());
			tView.setTextColor(Color.rgb(0, 169, 228));
			tView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A name that would resolve outside fileDir gives null. The user then sees a
					// toast and no request is sent.
					final String target = resolveDownloadPath(((TextView) arg0).getText().toString());
					if (target == null) {
						AbToastUtil.showToast(getApplicationContext(), "下载异常");
						return;
					}
					showProgressDialog(OuterPassProcessActivity.this, "正在下载", false);
					HttpUtils httpUtils = new HttpUtils();
					RequestParams params = new RequestParams();
					// The server path and file name come from the TaskFile at index j, not from
					// the label.
					params.addBodyParameter(new BasicNameValuePair("filePath", fileNames.get(j).getFilePath()));
					params.addBodyParameter(new BasicNameValuePair("userAccount", Utils.readOAuth(OuterPassProcessActivity.this).account));
					params.addBodyParameter(new BasicNameValuePair("flowKey", "wzcksqlcv"));
					params.addBodyParameter(new BasicNameValuePair("fileName", fileNames.get(j).getFileName()));

					LogDog.i("params=" + params);
					// xUtils writes the response body to target and then passes the saved File to
					// onSuccess.
					httpUtils.download(HttpRequest.HttpMethod.POST, "https://oa.example//TodoTerminalInterface/downloadFile?", target, params, new RequestCallBack<File>() {

						@Override
						public void onSuccess(ResponseInfo<File> arg0) {
							cancelProgressDialog();
							CallOtherOpeanFile openFile = new CallOtherOpeanFile();
							try {
								// 存在手机中的文件路径
								openFile.openFile(getApplicationContext(), arg0.result);

							} catch (Exception e) {
								LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
							}
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							cancelProgressDialog();
							LogDog.e(arg1);
							LogDog.e(arg0);
							// A failed download leaves no usable file to open; the user sees only
							// a toast.
							AbToastUtil.showToast(getApplicationContext(), "下载异常");

						}
					});
				}
			});

			llFIle.addView(tView);
		}

		// 显示审批流程
		if (isProcess) {
			// The approval panel and submit button appear only for pending items. The
			// add-recipient tile is then appended to llCC in either case.
			llProcess.setVisibility(View.VISIBLE);
			btnProcess.setVisibility(View.VISIBLE);
		} else {
			llProcess.setVisibility(View.GONE);
			btnProcess.setVisibility(View.GONE);
		}

		// 加载默认添加按钮
		loadUnSpecifiedLinear();
	}

	/**
	 * 附件在下载目录中的保存路径，不在下载目录内时返回null
	 */
	private String resolveDownloadPath(String name) {
		// Both the folder and folder/name are made canonical, which resolves "." and ".." parts
		// and symlinks. The name is accepted only when the canonical target starts with the
		// canonical folder plus a separator. Example: "a.pdf" becomes base/a.pdf and is accepted.
		// "../x" resolves to a sibling of the folder and is rejected. "." resolves to the folder
		// itself, lacks the trailing separator, and is rejected.
		try {
			File base = new File(fileDir).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			if (target.getPath().startsWith(base.getPath() + File.separator)) {
				// The returned path is built from fileDir and the raw name, not from the canonical
				// file.
				return fileDir + File.separator + name;
			}
		} catch (IOException e) {
			// An IOException while resolving paths is logged and treated as a rejection.
			LogDog.e(e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * Passes an empty list, so deleteStrBuffer returns a single space and tv1_4 is effectively
	 * cleared.
	 */
	private void setOrgNamne() {
		List<String> list = new ArrayList<String>();
		tv1_4.setText(deleteStrBuffer(list));
	}

	/**
	 * Joins names with "->" and drops the trailing arrow. It stops at the first empty element.
	 * Example: ["A","B"] builds "A->B->" and returns "A->B". ["A","","C"] returns "A". An empty
	 * list returns one space.
	 */
	private String deleteStrBuffer(List<String> list) {
		StringBuffer sb = new StringBuffer();
		if (list.size() == 0) {
			return " ";
		}
		int size = list.size();
		for (int i = 0; i < size; i++) {

			if (TextUtils.isEmpty(list.get(i))) {
				// The first deletion removes "-" at length-2. ">" then moves to length-1 and is
				// removed by the second.
				sb.deleteCharAt(sb.length() - 2);
				sb.deleteCharAt(sb.length() - 1);
				return sb.toString();
			} else {
				sb.append(list.get(i));
				sb.append("->");
			}

		}
		sb.deleteCharAt(sb.length() - 2);
		sb.deleteCharAt(sb.length() - 1);
		LogDog.i("组织:" + sb);
		return sb.toString();
	}

	/**
	 * 加载添加按钮
	 */
	private void loadUnSpecifiedLinear() {
		// Builds the tile that opens the recipient picker: a 60dp icon with the add background
		// above a "添加" caption. Only jobTextView and employeeTextView are added to the tile.
		LinearLayout linearLayout = new LinearLayout(OuterPassProcessActivity.this);
		Drawable radioDraw = this.getResources().getDrawable(R.drawable.approval_arrow);
		LinearLayout.LayoutParams outLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams icoLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
		TextView jobTextView;
		TextView employeeTextView;
		TextView detpTextView;
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Margins here are raw pixels. Only the icon size and the arrow's bottom margin go through
		// dip2px.
		outLayoutParams.setMargins(15, 0, 15, 0);
		tvLayoutParams.setMargins(15, 5, 15, 45);
		linearLayout.setLayoutParams(outLayoutParams);
		arrowLayoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
		jobTextView = new TextView(this);
		jobTextView.setTextColor(Color.WHITE);
		jobTextView.setTextSize(16);
		jobTextView.setSingleLine(true);
		jobTextView.setBackground(OuterPassProcessActivity.this.getResources().getDrawable(R.drawable.approval_add));
		jobTextView.setGravity(Gravity.CENTER);
		jobTextView.setLayoutParams(icoLayoutParams);
		employeeTextView = new TextView(this);
		employeeTextView.setTextColor(Color.BLACK);
		employeeTextView.setSingleLine(true);
		employeeTextView.setTextSize(12);
		employeeTextView.setText("添加");
		employeeTextView.setLayoutParams(tvLayoutParams);
		detpTextView = new TextView(this);
		detpTextView.setTextColor(Color.BLACK);
		detpTextView.setSingleLine(true);
		detpTextView.setTextSize(12);
		detpTextView.setVisibility(View.GONE);
		detpTextView.setLayoutParams(tvLayoutParams);
		TextView arrowTextView = new TextView(this);
		arrowTextView.setLayoutParams(arrowLayoutParams);
		arrowTextView.setBackground(radioDraw);
		// 添加布局
		linearLayout.addView(jobTextView);
		linearLayout.addView(employeeTextView);
		// The add tile is appended to llCC. loadSpecifiedLinear2 inserts each recipient just
		// before the last child, which keeps this tile at the end.
		llCC.addView(linearLayout);

		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent cc = new Intent(OuterPassProcessActivity.this, CopyListActivity.class);
				cc.putExtra("chaoSong", "chaoSong");
				// Request code 2 is the case onActivityResult handles.
				startActivityForResult(cc, 2);
			}
		});

	}

	/**
	 * 加载抄送人控件
	 * 
	 * @param brief
	 *            抄送人姓名
	 */
	private void loadSpecifiedLinear2(String brief) {
		// Builds a removable recipient tile. The round icon shows the last two characters of the
		// name and detpTextView shows the full name. employeeTextView is built but never added.
		final LinearLayout linearLayout = new LinearLayout(OuterPassProcessActivity.this);
		this.getResources().getDrawable(R.drawable.approval_arrow);
		LinearLayout.LayoutParams outLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams icoLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
		TextView jobTextView;
		TextView employeeTextView;
		TextView detpTextView;
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		outLayoutParams.setMargins(15, 0, 15, 0);
		tvLayoutParams.setMargins(15, 5, 15, 45);
		linearLayout.setLayoutParams(outLayoutParams);
		arrowLayoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
		jobTextView = new TextView(this);
		jobTextView.setBackground(OuterPassProcessActivity.this.getResources().getDrawable(R.drawable.item_bg_yuan));
		jobTextView.setTextColor(Color.WHITE);
		jobTextView.setTextSize(16);
		jobTextView.setGravity(Gravity.CENTER);
		jobTextView.setSingleLine(true);
		jobTextView.setLayoutParams(icoLayoutParams);
		// subString keeps the last two characters: "ABCD" shows as "CD". Names shorter than three
		// characters are shown whole.
		jobTextView.setText(subString(brief));
		employeeTextView = new TextView(this);
		employeeTextView.setTextColor(Color.rgb(116, 193, 231));
		employeeTextView.setBackground(OuterPassProcessActivity.this.getResources().getDrawable(R.drawable.item_bg_role));
		employeeTextView.setPadding(5, 5, 5, 5);
		employeeTextView.setSingleLine(true);
		employeeTextView.setTextSize(12);
		employeeTextView.setText(brief);
		employeeTextView.setLayoutParams(tvLayoutParams);
		employeeTextView.setVisibility(View.GONE);
		detpTextView = new TextView(this);
		detpTextView.setTextColor(Color.BLACK);
		detpTextView.setSingleLine(true);
		detpTextView.setTextSize(12);
		detpTextView.setText(brief);
		detpTextView.setLayoutParams(tvLayoutParams);
		// 添加布局
		linearLayout.addView(jobTextView);
		linearLayout.addView(detpTextView);
		// The index is the child count minus one, so the tile goes in front of the add tile.
		llCC.addView(linearLayout, llCC.getChildCount() - 1);

		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Child 1 of the tile is detpTextView, which holds the full name used for the
				// lookup below.
				llCC.removeView(linearLayout);
				String s = ((TextView) linearLayout.getChildAt(1)).getText().toString().trim();
				int position = 0;
				// The scan keeps the last index whose name matches, and falls back to 0 if none
				// matches. With names ["A","B","A"], tapping an "A" tile removes index 2. The same
				// index is removed from both lists so they stay parallel.
				for (int i = 0; i < mCCAccountList.size(); i++) {
					if (s.equals(mCCNameList.get(i))) {
						position = i;
					}
				}

				mCCAccountList.remove(position);
				mCCNameList.remove(position);
			}
		});

	}

	private String subString(String s) {
		int length = s.length();
		if (s == null || s.length() < 3) {
			return s;
		}
		// With length 5, substring(3) returns the final two characters.
		return s.substring(length - 2);
	}

	/**
	 * 获取forResult数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 2:
			// data is null when the picker returns without a result, and then nothing changes.
			if (data != null) {
				try {
					int duplitcate = 0;
					String name = data.getStringExtra("name");
					String account = data.getStringExtra("account");
					// The picker returns comma-separated names and accounts. names[i] is paired
					// with accounts[i]. Any exception, such as a missing extra or fewer names than
					// accounts, is swallowed, and recipients added before it are kept.
					String[] names = name.split(",");

					String[] accounts = account.split(",");
					for (int i = 0; i < accounts.length; i++) {

						// Duplicates are detected by account, not by name. Example: if "u1" is
						// already held and the result is "u1,u2", only u2 is added and one toast
						// is shown.
						if (!mCCAccountList.contains(accounts[i])) {
							mCCAccountList.add(accounts[i]);

							mCCNameList.add(names[i]);
							loadSpecifiedLinear2(names[i]);
						} else {
							duplitcate++;
						}
					}
					// Only one toast is shown, however many duplicates were skipped.
					if (duplitcate > 0) {
						AbToastUtil.showToast(this, "已过滤重复的抄送人");
					}
				} catch (Exception e) {

				}

			}

		}
	}

	/**
	 * 返回点击事件
	 * 
	 * @param v
	 */
	public void backClick(View v) {
		// Closing here sets no result, so the caller receives the default canceled result.
		finish();
	}

	/**
	 * 展开或收起明细
	 * 
	 * @param v
	 */
	public void tv1Click(View v) {
		// Which way the toggle goes depends on the current label. Any label other than "展开" is
		// treated as expanded and collapses the section.
		if (tv1.getText().toString().equals("展开")) {
			tv1.setText("收起");
			ll1.setVisibility(View.VISIBLE);
		} else {
			tv1.setText("展开");
			ll1.setVisibility(View.GONE);
		}
	}

	/**
	 * 备注
	 * 
	 * @param v
	 */
	public void tv4Click(View v) {
		// Same toggle as tv1Click, applied to the remark section ll4.
		if (tv4.getText().toString().equals("展开")) {
			tv4.setText("收起");
			ll4.setVisibility(View.VISIBLE);
		} else {
			tv4.setText("展开");
			ll4.setVisibility(View.GONE);
		}
	}

	/**
	 * 展开或收起
	 * 
	 * @param v
	 */
	public void tv5Click(View v) {
		// Same toggle, applied to ll5.
		if (tv5.getText().toString().equals("展开")) {
			tv5.setText("收起");
			ll5.setVisibility(View.VISIBLE);
		} else {
			tv5.setText("展开");
			ll5.setVisibility(View.GONE);
		}
	}

	/**
	 * 监听ck1和ck2
	 */
	public void initClick() {
		// Makes the two boxes exclusive and nothing else; rlCC is not touched here. Unchecking a
		// box by tapping it again leaves both boxes unchecked.
		ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
				if (arg1) {
					ck2.setChecked(false);
				}
			};
		});
		ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
				if (arg1) {
					ck1.setChecked(false);
				}
			};
		});
	}

	/**
	 * 点击审批按钮
	 * 
	 * @param v
	 */
	public void processClick(View v) {
		// One box must be checked. ck2 also requires a non-empty opinion, while ck1 may be
		// submitted with an empty one.
		if (ck1.isChecked() || ck2.isChecked()) {
			if (ck2.isChecked()) {
				if (et.getText().toString().isEmpty()) {
					AbToastUtil.showToast(getApplicationContext(), "请输入审批意见");
					return;
				}
			}
		} else {
			AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
			return;
		}

		// 通过弹窗
		AbDialogUtil.showAlertDialog(OuterPassProcessActivity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {

			@Override
			public void onPositiveClick() {
				// The decision is submitted only on the positive button. The negative button just
				// closes the dialog.
				uploadInfo();
			}

			@Override
			public void onNegativeClick() {

			}
		});

	}

	/**
	 * 提交审批流程，auditResult 1表示通过，2表示不通过
	 */
	private void uploadInfo() {
		// Requires a successful detail load, because mExternalcert and mUpflowinfo are
		// dereferenced below.
		this.showProgressDialog(this, "正在加载", false);
		UserBean userBean = Utils.readOAuth(OuterPassProcessActivity.this);
		String url = "https://oa.example//TodoTerminalInterface/dealAudit?";
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();

		params.put("userAccount", userBean.account);
		params.put("userName", userBean.name);
		params.put("flowKey", "wgzshd");
		params.put("identifyCode", mExternalcert.getIdentifycode());

		// entityId here is the id parsed from the reply, while entityNo still comes from the list
		// item mBean.
		params.put("entityId", mExternalcert.getId());
		params.put("entityNo", mBean.getPjno());

		params.put("nodeId", mUpflowinfo.getFlow_nodeid());
		params.put("nodeName", mUpflowinfo.getFlow_nodename());

		params.put("nextNodeId", mUpflowinfo.getNextnodeid());

		// ck1 sends "1". Otherwise "2" is sent, which processClick guarantees means ck2 is
		// checked.
		if (ck1.isChecked()) {
			LogDog.i("通过");
			params.put("auditResult", "1");
		} else {
			LogDog.i("不通过");
			params.put("auditResult", "2");
		}
		// The opinion is sent whichever box is checked, even when it is empty.
		params.put("auditContent", et.getText().toString());

		// Every request parameter is logged as name=value.
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
		}

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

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
					JSONObject object = new JSONObject(content);
					int code = object.getInt("code");
					LogDog.i("code=" + code);
					// Only code 100000 counts as success. The activity then sets result code 2 for
					// its caller and closes. The OuterPassListActivity class on the intent only
					// serves as a carrier for the result.
					if (code == 100000) {
						Intent intent = new Intent(OuterPassProcessActivity.this, OuterPassListActivity.class);
						setResult(2, intent);
						AbToastUtil.showToast(getApplicationContext(), "提交成功");
						finish();

					} else  {
						// Any other code also closes the screen, but without setResult, so the
						// caller receives the default canceled result.
						AbToastUtil.showToast(getApplicationContext(), "提交异常");
						finish();

					}
				} catch (Exception e) {
					// A reply that cannot be parsed keeps the screen open, so the user can try
					// again.
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");

					LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				LogDog.e("error=" + error.getLocalizedMessage());
				LogDog.e("statusCode=" + statusCode);
				LogDog.e("content=" + content);
				cancelProgressDialog();
				// A network failure also keeps the screen open and the checked boxes and typed
				// opinion unchanged.
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
			}
		});
	}
	

}
