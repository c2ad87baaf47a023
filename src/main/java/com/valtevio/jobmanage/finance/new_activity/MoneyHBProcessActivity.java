/*
 * Shows one imprest-allocation record and, when the activity was opened with isProcess true, lets
 * the user pass or reject it and add copy recipients. onCreate reads the record id and node from
 * the intent extra. getDetailsInfo posts them to the server, parses the reply into
 * mImprestAllocate and calls ShowData, which fills the form, the oil-card, history and copy
 * sections, the attachment links and the copy-recipient strip. Recipients picked in
 * CopyListActivity (request code 2) are kept in two parallel name and account lists:
 * onActivityResult appends to them, a tile click removes from them, and uploadInfo joins them into
 * the submission. Attachments are downloaded by POST into the REIMBURSE folder on external storage
 * and then opened through CallOtherOpeanFile, while one shared progress dialog field is shown by
 * each request and dismissed by its callbacks.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.valtevio.jobmanage.finance.CcBean;
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SendOrderInfo;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.finance.bean.ImprestAllocate;
import com.valtevio.jobmanage.finance.bean.ImprestUpApplyStep;
import com.valtevio.jobmanage.finance.bean.VicecardBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoneyHBProcessActivity extends BaseActivity {

	// 返回
	@AbIocView(id = R.id.btn_back, click = "backClick")
	Button btnBack;
	// 标题
	@AbIocView(id = R.id.tv_title)
	TextView tvTitle;
	// 提交
	@AbIocView(id = R.id.btn_process, click = "processClick")
	Button btnProcess;
	// 差补
	@AbIocView(id = R.id.ll_bcym)
	LinearLayout buchongLinearLayout;
	//填单信息
	@AbIocView(id = R.id.tv1, click = "tv1Click")
	TextView tv1;
	/**
	 * Body of the fill-in section; tv1Click shows or hides it depending on tv1's current label.
	 */
	@AbIocView(id = R.id.ll1)
	LinearLayout ll1;
	/**
	 * ShowData writes tv1_1 (fill name), tv1_2 (code), tv1_4 (applying org), tv1_5 (main card),
	 * tv1_6 (subject), tv1_8 (additional card), tv1_9 (applicant) and tv1_10 (application date).
	 */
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
	// 发票
	@AbIocView(id = R.id.ll_invoice)
	LinearLayout otherLinearLayout;
	// 标题
	@AbIocView(id = R.id.ll_invoice_title)
	LinearLayout invoiceTextView;
	//审批历史
	@AbIocView(id = R.id.ll2)
	LinearLayout ll2;
	//抄送历史
	@AbIocView(id = R.id.ll3)
	LinearLayout ll3;
	/**
	 * Label of the reason section; tv4Click flips it between 展开 and 收起 and shows or hides ll4 to
	 * match.
	 */
	@AbIocView(id = R.id.tv4, click = "tv4Click")
	TextView tv4;
	@AbIocView(id = R.id.ll4)
	LinearLayout ll4;
	/**
	 * Receives the record's reason text in ShowData.
	 */
	@AbIocView(id = R.id.tv4_1)
	TextView tv4_1;
	// 点击
	@AbIocView(id = R.id.tv_invoice_up)
	TextView upInvoiceTextView;
	// 流程纪要
	@AbIocView(id = R.id.tv_node)
	TextView nodeTextView;
	// 油卡信息
	@AbIocView(id = R.id.ll_reimburse)
	LinearLayout reimburseLinearLayout;
	@AbIocView(id = R.id.tv5, click = "tv5Click")
	TextView tv5;
	@AbIocView(id = R.id.ll5)
	LinearLayout ll5;
	// 附件
	@AbIocView(id = R.id.ll_file)
	LinearLayout llFIle;
	//抄送人
	@AbIocView(id = R.id.rl_cc)
	RelativeLayout rlCC;
	//其它附件
	@AbIocView(id = R.id.tv_invoice_number_ed)
	LinearLayout numberLinearLayout;
	//特殊事项
	@AbIocView(id = R.id.tv_invoice_code_ed)
	TextView invoiceEdTextView;
	@AbIocView(id = R.id.tv_main)
	TextView mainTextView;
	@AbIocView(id = R.id.ll6)
	LinearLayout ll6;
	// 审批操作
	@AbIocView(id = R.id.ll_process)
	LinearLayout llProcess;
	// 抄送
	@AbIocView(id = R.id.ll_cc)
	LinearLayout llCC;
	/**
	 * Pass choice: processClick refuses to submit unless ck1 or ck2 is checked, and uploadInfo
	 * sends result 1 when ck1 is checked, otherwise 2.
	 */
	@AbIocView(id = R.id.ck1)
	CheckBox ck1;
	/**
	 * Reject choice; the listeners set in initCk keep it exclusive with ck1.
	 */
	@AbIocView(id = R.id.ck2)
	CheckBox ck2;
	// 备注
	@AbIocView(id = R.id.et)
	EditText et;
	@AbIocView(id = R.id.ll_write)
	LinearLayout llWriteof;

	/**
	 * Reassigned for every oil-card item ShowData inflates, so after ShowData it refers to the
	 * body layout of the last card.
	 */
	private LinearLayout invoiceLinearLayout;
	private LinearLayout jobLinearLayout;
	// 获取参数得类
	private ImprestAllocate mBean;
	//获取数据的实体类
	private ImprestAllocate mImprestAllocate;
	private ReimbursePayBean mPayBean;
	private SendOrderInfo mSendOrderInfo;
	// 进度框
	private ProgressDialog mProgressDialog;
	// 是否可以审批
	private boolean isProcess = false;
	
	//抄送人姓名集合
	private ArrayList<String> mCCNameList = new ArrayList<>();
	//抄送人账号集合
	private ArrayList<String> mCCAccountList = new ArrayList<>();
	//核销业务
	private List<WriteOff> writeOffList = new ArrayList<>();
	//附件的存放文件夹
	private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_money_hb_process);
		// Order matters: getOriginalData must fill mBean and isProcess before getDetailsInfo reads
		// them to build the request.
		getOriginalData();
		getDetailsInfo(mBean);
	}


	/**
	 * Makes ck1 and ck2 mutually exclusive: checking one unchecks the other. Checking ck1 shows
	 * rlCC when ifShowCopy is true. ifShowCopy is false when the next node id is "10000", and in
	 * that case checking ck1 hides rlCC.
	 */
	private void initCk(final boolean ifShowCopy ) {
		// Checking ck1 calls ck2.setChecked(false), which fires ck2's listener with false, and
		// that listener does nothing when unchecked; so only this listener decides rlCC's
		// visibility.
		ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ck2.setChecked(false);
					if (!ifShowCopy) {
						rlCC.setVisibility(View.GONE);
					} else {
						rlCC.setVisibility(View.VISIBLE);
					}
				} else {
					rlCC.setVisibility(View.GONE);
				}
			}
		});
		// When ck1 was checked, ck1.setChecked(false) fires ck1's listener with false, which
		// already hides rlCC before the next line hides it again; unchecking ck2 leaves rlCC as it
		// is.
		ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ck1.setChecked(false);
					rlCC.setVisibility(View.GONE);
				}
			}
		});
	}


	// 获取原数据
	private void getOriginalData() {
		Intent intent = this.getIntent();
		// A missing extra reads as false, which gives the 已审批 title and, later, no approval panel.
		boolean isProcess = intent.getBooleanExtra("isProcess", false);
		this.isProcess = isProcess;
		if (isProcess) {
			tvTitle.setText("待审批");
		} else {
			tvTitle.setText("已审批");
		}
		// mBean is the only source of the id and nodeid that getDetailsInfo sends, so the "info"
		// extra must hold an ImprestAllocate.
		mBean = (ImprestAllocate) intent.getExtras().getSerializable("info");
	}

	/**
	 * what 0 shows the download dialog; what 1 dismisses it and opens the file whose path String
	 * travels in msg.obj, with any open failure ignored; other what values do nothing.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				showProgressDialog(getApplicationContext(), "正在下载文件", false);
				break;
			case 1:
				cancelProgressDialog();
				// 调用open方法
				CallOtherOpeanFile cp = new CallOtherOpeanFile();
				try {
					cp.openFile(getApplicationContext(), new File((String) msg.obj));
				} catch (Exception e) {
				}
				break;
			}
		}
	};
	
	private void showProgressDialog(Context mContext, String string, boolean b) {
		// The dialog is created lazily and reused until cancelProgressDialog nulls it, so the
		// Context argument only matters when no dialog exists yet; a second call on a live dialog
		// just replaces its message.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
		}
		// b controls both back-key and outside-touch cancelling; every caller in this class passes
		// false, so the dialog stays until a callback dismisses it.
		mProgressDialog.setCancelable(b);
		mProgressDialog.setCanceledOnTouchOutside(b);
		mProgressDialog.setMessage(string);
		mProgressDialog.show();
	}

	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Nulling the field makes the next showProgressDialog build a fresh dialog with the
			// caller's Context.
			mProgressDialog = null;
		}
	}

	// 附件保存路径，必须位于附件文件夹内
	private String resolveDownloadPath(CharSequence name) {
		try {
			// Canonical paths resolve "." and ".." segments before the compare, so a name of
			// "a.pdf" gives REIMBURSE/a.pdf while "../x.pdf" resolves outside the folder and
			// yields null. Requiring base plus File.separator as the prefix keeps a sibling folder
			// such as REIMBURSE2 from matching.
			File base = new File(fileDir).getCanonicalFile();
			File target = new File(base, String.valueOf(name)).getCanonicalFile();
			if (target.getPath().startsWith(base.getPath() + File.separator)) {
				return target.getPath();
			}
		} catch (Exception e) {
			// getCanonicalFile can throw IOException; it is logged and the method falls through to
			// null.
			LogDog.e("附件路径" + e.getLocalizedMessage());
		}
		// Callers treat null as "do not download" and show the 下载异常 toast instead.
		return null;
	}

	// 获取信息
	private void getDetailsInfo(ImprestAllocate bImprestAllocate) {
		// Both onSuccess and onFailure dismiss this dialog.
		showProgressDialog(MoneyHBProcessActivity.this, "正在加载", false);
		UserBean mUserBean = Utils.readOAuth(MoneyHBProcessActivity.this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(MoneyHBProcessActivity.this);
		AbRequestParams params = new AbRequestParams();
		// id and nodeid are read from the intent bean mBean, set by getOriginalData.
		params.put("id", "" + mBean.getId());
		params.put("account", mUserBean.account);
		params.put("nodeid", mBean.getNodeId());
		LogDog.i("id=" + mBean.getId());
		LogDog.i("url=" + Constants.URL_SERVER3 + "/AndroidClientInterface/getAdminAppflyInfo?");
		// type is 1 when isProcess is true and 2 otherwise, the same switch that chose the title
		// in getOriginalData.
		if (isProcess) {
			params.put("type", "1");
			LogDog.i("表示未审批");
		} else {
			params.put("type", "2");
			LogDog.i("表示已审批");
		}
		// The reply is parsed in onSuccess; transport errors land in onFailure.
		mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getImprestAllocateInfo?", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("content=" + content);
				// Dismissed before parsing so a malformed reply still clears the dialog.
				cancelProgressDialog();
				try {
					// getJSONObject, getString, getInt and getDouble throw JSONException on a
					// missing key or wrong type. Any such required read, and any exception from
					// ShowData below, jumps to the catch, which only toasts, so the form stays
					// empty and initCk is not called. Required keys are rtn, imprestAllocate and
					// each of its fields read here, supply and nodeStr.
					JSONObject object = new JSONObject(content);
					JSONObject rtnObject = object.getJSONObject("rtn");
					JSONObject imprestAllocateObject = rtnObject.getJSONObject("imprestAllocate");
					mImprestAllocate = new ImprestAllocate();
					mImprestAllocate.setId(imprestAllocateObject.getInt("id"));
					mImprestAllocate.setOilhcode(imprestAllocateObject.getString("oilhcode"));
					mImprestAllocate.setFillaccount(imprestAllocateObject.getString("fillaccount"));
					mImprestAllocate.setFillname(imprestAllocateObject.getString("fillname"));
					mImprestAllocate.setVersion(imprestAllocateObject.getInt("version"));
					mImprestAllocate.setReason(imprestAllocateObject.getString("reason"));
					mImprestAllocate.setSuporgid(imprestAllocateObject.getInt("suporgid"));
					mImprestAllocate.setSubjectid(imprestAllocateObject.getInt("subjectid"));
					mImprestAllocate.setAppflyorgid(imprestAllocateObject.getInt("appflyorgid"));
					mImprestAllocate.setAppflyorgname(imprestAllocateObject.getString("appflyorgname"));
					mImprestAllocate.setAppflyname(imprestAllocateObject.getString("appflyname"));
					mImprestAllocate.setAppflydate(imprestAllocateObject.getString("appflydate"));
					mImprestAllocate.setSubjname(imprestAllocateObject.getString("subjname"));
					mImprestAllocate.setTransfermoney(imprestAllocateObject.getDouble("transfermoney"));
					mImprestAllocate.setMaincard(imprestAllocateObject.getString("maincard"));
					mImprestAllocate.setAdditionalcard(imprestAllocateObject.getString("additionalcard"));
					// This key is optional.
					if(rtnObject.has("nextnodeid")){
						// Read from rtn rather than from imprestAllocate; when absent the bean
						// keeps whatever default it has, and uploadInfo later sends
						// getNextnodeid() as is.
						mImprestAllocate.setNextnodeid(rtnObject.getString("nextnodeid"));
					}
					mImprestAllocate.setNodeId(imprestAllocateObject.getInt("nodeId"));
					mImprestAllocate.setOrgone(imprestAllocateObject.getString("orgone"));
					mImprestAllocate.setOrgtwo(imprestAllocateObject.getString("orgtwo"));
					mImprestAllocate.setOrgthree(imprestAllocateObject.getString("orgthree"));
					mImprestAllocate.setOrgfour(imprestAllocateObject.getString("orgfour"));
					mImprestAllocate.setOrgfive(imprestAllocateObject.getString("orgfive"));
					//副卡列表
					ArrayList<VicecardBean> oilappflysoninfoList = new ArrayList<>();
					// When list is absent, setOilappflysoninfos is never called; ShowData checks
					// the getter for null before drawing cards.
					if(rtnObject.has("list")){
						JSONArray jsonArray = rtnObject.getJSONArray("list");
						int length = jsonArray.length();
						for (int j = 0; j < length; j++) {
							VicecardBean vicecardBean = new VicecardBean();
							JSONObject json = jsonArray.getJSONObject(j);

							// prices stays a string here; ShowData converts it with
							// Double.valueOf, so non-numeric text throws there.
							vicecardBean.setPrices(json.getString("prices"));
							vicecardBean.setAdditionalcard(json.getString("additionalcard"));

						oilappflysoninfoList.add(vicecardBean);
					}
					mImprestAllocate.setOilappflysoninfos(oilappflysoninfoList);
				}

					//审批历史
					ArrayList<ImprestUpApplyStep> historyStepList = new ArrayList<ImprestUpApplyStep>();
					// An empty list is stored even without steplist, so ShowData's history loop
					// just runs zero times.
					if (rtnObject.has("steplist")) {
						JSONArray jsonArray2 = rtnObject.getJSONArray("steplist");
						int length = jsonArray2.length();
						for (int i = 0; i < length; i++) {
							ImprestUpApplyStep applyStep = new ImprestUpApplyStep();
							JSONObject json = jsonArray2.getJSONObject(i);
							applyStep.setAuditstate(json.getString("auditstate"));
							applyStep.setAuditorganme(json.getString("auditorganme"));
							applyStep.setAuditname(json.getString("auditname"));
							applyStep.setAuditcontent(json.getString("auditcontent"));
							applyStep.setFlownodeid(json.getInt("flownodeid"));
							applyStep.setFlownodename(json.getString("flownodename"));
							applyStep.setAuditdate(json.getString("auditdate"));
							historyStepList.add(applyStep);
						}
					}
					mImprestAllocate.setStepList(historyStepList);

					//抄送
					ArrayList<CcBean> ccList = new ArrayList<>();
					// ccList is stored only when ccvlist exists; ShowData null-checks getCcList
					// for that reason.
					if (rtnObject.has("ccvlist")) {
						JSONArray jsonArray3 = rtnObject.getJSONArray("ccvlist");
						int length = jsonArray3.length();
						for (int j = 0; j < length; j++) {
							CcBean ccBean = new CcBean();
							JSONObject json = jsonArray3.getJSONObject(j);
							ccBean.setId(json.getLong("id"));
							ccBean.setStaffname(json.getString("staffname"));
							ccBean.setSuggestion(json.getString("suggestion"));
							ccList.add(ccBean);
						}
						mImprestAllocate.setCcList(ccList);
					}

					//附件
					if(rtnObject.has("nameArr")) {
						JSONArray jsonArray5 = rtnObject.getJSONArray("nameArr");
						int length = jsonArray5.length();
						List<String> fileNames = new ArrayList<>();
						for (int j = 0; j < length; j++) {
							fileNames.add(jsonArray5.getString(j));

						}
						mImprestAllocate.setFileNames(fileNames);

					}

					// filePaths is set in both branches, empty when pathArr is missing; each
					// attachment click checks its index against this list's size.
					List<String> filePaths = new ArrayList<>();
					if (rtnObject.has("pathArr")) {
						JSONArray jsonArray5 = rtnObject.getJSONArray("pathArr");
						int length = jsonArray5.length();
						for (int j = 0; j < length; j++) {
							filePaths.add(jsonArray5.getString(j));
							
						}
						mImprestAllocate.setFilePaths(filePaths);
					} else {
						mImprestAllocate.setFilePaths(filePaths);
					}

					//补充附件
					JSONObject supplyObject = rtnObject.getJSONObject("supply");
					if (supplyObject.has("snameStr")) {
						String snameStr = supplyObject.getString("snameStr");
						// The literal text "null" and an empty value both mean no extra files;
						// "a.pdf,b.doc" yields two names.
						if (!"null".equals(snameStr) && !TextUtils.isEmpty(snameStr)) {
							List<String> strings = Arrays.asList(snameStr.split(","));
							mImprestAllocate.setOtherFileNames(strings);
						}
					}

					// Entry j of spathList pairs with entry j of the names split from snameStr
					// when ShowData builds the extra attachment links.
					if (supplyObject.has("spathList")) {
						JSONArray jsonArray6 = supplyObject.getJSONArray("spathList");
						int length = jsonArray6.length();
						List<String> otherFilePaths = new ArrayList<>();
						for (int j = 0; j < length; j++) {
							otherFilePaths.add(jsonArray6.getString(j));

						}

						mImprestAllocate.setOtherFilePaths(otherFilePaths);
					}

					//获取特别事项
					if (supplyObject.has("instruction")) {
						JSONObject insObject = supplyObject.getJSONObject("instruction");
						// Inside instruction, specialMatter is required; its absence aborts the
						// parse like any other required key.
						String specialMatter = insObject.getString("specialMatter");
						mImprestAllocate.setSpecialMatter(specialMatter);
						LogDog.i("特殊事项=" + mImprestAllocate.getSpecialMatter());
					}
					// nodeStr is required and drives the flow line in ShowData; nodeidStr is
					// optional.
					mImprestAllocate.setNodeStr(rtnObject.getString("nodeStr"));
					if (rtnObject.has("nodeidStr")) {
						mImprestAllocate.setNodeidStr(rtnObject.getString("nodeidStr"));
					}

					// 展示数据
					ShowData();
					// 初始化Ck
					if (isProcess) {
						// optString yields an empty string for a missing key, which takes the
						// initCk(true) branch. ShowData has already run by this point, so
						// listeners attach after the views are filled.
						String nextnodeid = rtnObject.optString("nextnodeid");
						LogDog.i("下个节点=" + nextnodeid);
						// Only the exact value "10000" disables the copy section when ck1 is
						// checked; any other value, including a missing one, enables it.
						if (!TextUtils.isEmpty(nextnodeid) && nextnodeid.equals("10000")) {
							initCk(false);
						} else {
							initCk(true);
						}
					}
				} catch (Exception e) {
					// Parse or display errors end here: one toast, nothing retried, and the
					// activity stays open.
					LogDog.e("服务器" + e);
					LogDog.e("服务器" + e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
				}

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On transport failure nothing is drawn and initCk is not called, so the approval
				// checkboxes get no listeners.
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
			}
		});
	}

	// 字符串转换为数组
	public int[] StringToInt(String[] str) {
		// Integer.parseInt throws NumberFormatException on any non-numeric entry, including a
		// padded one such as " 7" from "5, 7"; an empty input array gives an empty result.
		int[] i = new int[str.length];
		for (int m = 0; m < str.length; m++) {
			i[m] = Integer.parseInt(str[m]);
		}
		return i;
	}

	// 展示数据
	private void ShowData() {
		// nodeStr must be non-null because both branches call methods on it; nodeidStr may be
		// empty, giving no ids.
		String nodeStr = mImprestAllocate.getNodeStr();
		String nodeidStr = mImprestAllocate.getNodeidStr();
		int nodeId = mImprestAllocate.getNodeId();
		// For any nodeId except 10000, the id list decides which name to colour.
		if (nodeId != 10000) {
			String[] nodeidArray = nodeStr.split("-->");
			String idS = nodeidStr;
			String[] idSArray = TextUtils.isEmpty(idS) ? new String[0] : idS.split(",");
			int[] idArray = StringToInt(idSArray);
			String s = "";
			for (int i = 0; i < nodeidArray.length; i++) {
				// Names and ids are offset by one: name i is compared with id i-1, so the first
				// name is never coloured and names past the end of the id list stay plain.
				// Example: nodeStr "A-->B-->C", nodeidStr "5,7", nodeId 5; at i=1 idArray[0]
				// equals 5, giving "A--><font color='#ec0909'>B</font>-->C".
				if ((i - 1) >= 0 && idArray.length > (i - 1)) {
					if (nodeId == idArray[i - 1]) {
						s = s + "<font color='#ec0909'>" + nodeidArray[i] + "</font>-->";
					} else {
						if (i == (nodeidArray.length - 1)) {
							s = s + nodeidArray[i];
						} else {
							s = s + nodeidArray[i] + "-->";
						}
					}
				} else {
					if (i == (nodeidArray.length - 1)) {
						s = s + nodeidArray[i];
					} else {
						s = s + nodeidArray[i] + "-->";
					}
				}
				// setText runs on every pass, so only the string from the final pass stays
				// visible.
				nodeTextView.setText(Html.fromHtml(s));
			}
		} else {
			// For node 10000 the last name is highlighted; a single name is highlighted whole.
			// Example: "A-->B-->C" gives "A-->B--><font color='#ec0909'>C</font>".
			if (!nodeStr.contains("-->")) {
				nodeTextView.setText(Html.fromHtml("<font color='#ec0909'>" + nodeStr + "</font>"));
			} else {
				// Takes the text from the last "-->" on and strips the arrow, leaving the last
				// name; xx keeps everything before that arrow.
				String midStr = nodeStr.substring(nodeStr.lastIndexOf("-->"), nodeStr.length());
				midStr = midStr.replace("-->", "");
				String xx = nodeStr.substring(0, nodeStr.lastIndexOf("-->"));
				String end = "<font color='#ec0909'>" + midStr + "</font>";
				nodeTextView.setText(Html.fromHtml(xx + "-->" + end));
			}
		}

		// 普通用户不显示差补
		UserBean mUserBean = Utils.readOAuth(MoneyHBProcessActivity.this);
		// userMode 0 hides the supplement section; any other mode leaves its layout visibility
		// unchanged.
		int mode = mUserBean.userMode;
		if (mode == 0) {
			buchongLinearLayout.setVisibility(View.GONE);
		}
		// At least one integer digit and exactly two decimals: 1234.5 shows as "1234.50", 0 as
		// "0.00".
		DecimalFormat decimalFormat = new DecimalFormat("######0.00");
		//总共金额
        TextView tv_totalMoney = (TextView) findViewById(R.id.tv_totalmoney);
		// Total transfer amount of the record, shown through the same two-decimal format.
		tv_totalMoney.setText(""+ decimalFormat.format(mImprestAllocate.getTransfermoney()));

		// 填单人
		tv1_1.setText(""+mImprestAllocate.getFillname());

		// 编号
		tv1_2.setText(""+mImprestAllocate.getOilhcode());
		// 申请组织
		tv1_4.setText(""+mImprestAllocate.getAppflyorgname());
		//主卡名称
		tv1_5.setText(mImprestAllocate.getMaincard());
		//副卡名称
		tv1_8.setText(mImprestAllocate.getAdditionalcard());
		//主题
		tv1_6.setText(mImprestAllocate.getSubjname());
		// 申请时间
		try {
			// Parsing and reformatting with the same pattern keeps only the leading yyyy-MM-dd
			// part, because parse reads from the start and ignores trailing text such as a time;
			// null or unparseable input leaves the field empty.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date parse = sdf.parse(mImprestAllocate.getAppflydate());
			String dataStr= sdf.format(parse);
			tv1_10.setText(""+dataStr);
		}catch (Exception e){
			tv1_10.setText("");
		}

		// 申请人
		tv1_9.setText(""+mImprestAllocate.getAppflyname());
		//油卡信息
		List<VicecardBean> oilappflysoninfos = mImprestAllocate.getOilappflysoninfos();
		// Null when the reply had no list key.
		if (null != oilappflysoninfos) {
			int size = oilappflysoninfos.size();
			if (size > 0) {
				LogDog.i("表示油卡信息有数据");
				for (int k = 0; k < size; k++) {
					final VicecardBean bean = oilappflysoninfos.get(k);
					// 改变这个序列化布局就可
					View itemView = LayoutInflater.from(this).inflate(
							R.layout.item_admincard_message, null);
					// Each card is a fresh item_admincard_message view, appended to
					// reimburseLinearLayout in list order.
					final LinearLayout titleLinearLayout = (LinearLayout) itemView
							.findViewById(R.id.ll_invoice_title);
					//主体部分
					invoiceLinearLayout = (LinearLayout) itemView
							.findViewById(R.id.ll_invoice);
					invoiceLinearLayout.setVisibility(View.VISIBLE);
					titleLinearLayout.setVisibility(View.VISIBLE);
					// 收起
					final TextView invoiceUpTextView = (TextView) itemView
							.findViewById(R.id.tv_invoice_up);
					// 标题
					TextView invoiceTextView = (TextView) itemView
							.findViewById(R.id.tv_invoice_title);
					//副卡
					TextView tv_code = (TextView) itemView.findViewById(R.id.tv_invoice_code_ed);
					//金额
					TextView tv_invoice_number_ed = (TextView) itemView.findViewById(R.id.tv_invoice_number_ed);

					tv_code.setText(bean.getAdditionalcard());
					// Double.valueOf throws on non-numeric prices, which propagates out of
					// ShowData into the catch in onSuccess.
					tv_invoice_number_ed.setText(""+ decimalFormat.format(Double.valueOf(bean.getPrices())));
					// Card titles are numbered from 1: the first card reads 油卡信息1.
					invoiceTextView.setText("油卡信息" + (k + 1));
					invoiceUpTextView
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Toggles the ll_invoice_title layout of this card only,
									// because each listener captures its own item's views; the
									// label flips between 展开 and 收起.
									if (titleLinearLayout.getVisibility() == View.VISIBLE) {
										titleLinearLayout.setVisibility(View.GONE);
										invoiceUpTextView.setText("展开");
									} else {
										titleLinearLayout
												.setVisibility(View.VISIBLE);
										invoiceUpTextView.setText("收起");
									}
								}
							});
					reimburseLinearLayout.addView(itemView);
				}
			}
		}
		// 审批历史
		ArrayList<ImprestUpApplyStep> stepList = this.mImprestAllocate.getStepList();
		// Never null here, since the parse always stores a list, possibly empty.
		int size2 = stepList.size();
		for (int j = 0; j < size2; j++) {
			final ImprestUpApplyStep step = stepList.get(j);
			// 改变这个序列化布局就可以
			View itemView2 = LayoutInflater.from(this).inflate(
					R.layout.item_approval_history, null);
			final TextView history_uppTextView = (TextView) itemView2
					.findViewById(R.id.tv1);
			final LinearLayout history_bodyLinearLayout = (LinearLayout) itemView2
					.findViewById(R.id.ll1);
			// 标题
			TextView history_titleTextView = (TextView) itemView2
					.findViewById(R.id.tv_history_title);
			//主体部分
			TextView history_1TextView = (TextView) itemView2
					.findViewById(R.id.tv1_1);
			TextView history_2TextView = (TextView) itemView2
					.findViewById(R.id.tv1_2);
			TextView history_3TextView = (TextView) itemView2
					.findViewById(R.id.tv1_3);
			TextView history_4TextView = (TextView) itemView2
					.findViewById(R.id.tv1_4);
			TextView history_5TextView = (TextView) itemView2
					.findViewById(R.id.tv1_5);
			// History titles are numbered from 1, in the order of steplist.
			history_titleTextView.setText("审批历史" + (j + 1));
			//执行的审批状况
			history_1TextView.setText(""+ step.getAuditstate());
			// 审批时间
			try {
			  // Same date trimming as the application date; a failed parse leaves the field empty.
			  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			  Date parse = sdf.parse(step.getAuditdate());
			   String format = sdf.format(parse);
				history_2TextView.setText(""+format);
			}catch (Exception e){
				  history_2TextView.setText("");
			}

			// 审批组织
			history_3TextView.setText(""+ step.getAuditorganme());
			//审批人
			history_4TextView.setText(""+ step.getAuditname());
			//审批内容
			history_5TextView.setText(""+ step.getAuditcontent());
			// 点击展开或者收起
			history_uppTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (history_bodyLinearLayout.getVisibility() == View.VISIBLE) {
						history_bodyLinearLayout.setVisibility(View.GONE);
						history_uppTextView.setText("展开");
					} else {
						history_bodyLinearLayout
								.setVisibility(View.VISIBLE);
						history_uppTextView.setText("收起");
					}
				}
			});
			// 添加
			ll2.addView(itemView2);
		}
		//抄送
		ArrayList<CcBean> ccList = mImprestAllocate.getCcList();
		if (null != ccList) {
			int size = ccList.size();
			// One collapsible item per copy record, titled 抄送历史1, 抄送历史2 and so on.
			for (int i = 0; i < size; i++) {
				CcBean ccBean = ccList.get(i);
				// 改变这个序列化布局就可以
				View itemView3 = LayoutInflater.from(MoneyHBProcessActivity.this).inflate(
						R.layout.item_cc_history, null);
				final TextView cc_uppTextView = (TextView) itemView3
						.findViewById(R.id.tv1);
				final LinearLayout cc_bodyLinearLayout = (LinearLayout) itemView3
						.findViewById(R.id.ll1);
				// 标题
				TextView cc_titleTextView = (TextView) itemView3
						.findViewById(R.id.tv_history_title);
				// 内容

				TextView cc_1TextView = (TextView) itemView3
						.findViewById(R.id.tv1_1);
				TextView cc_2TextView = (TextView) itemView3
						.findViewById(R.id.tv1_2);
				cc_titleTextView.setText("抄送历史" + (i + 1));
				// 根据需求填写值 获取抄送人
				cc_1TextView.setText(""+ ccBean.getStaffname());
				//获取抄送的意见
				cc_2TextView.setText(""+ ccBean.getSuggestion());
				// Each listener captures its own item's body and label, so items toggle
				// independently.
				cc_uppTextView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (cc_bodyLinearLayout.getVisibility() == View.VISIBLE) {
							cc_bodyLinearLayout.setVisibility(View.GONE);
							cc_uppTextView.setText("展开");
						} else {
							cc_bodyLinearLayout
									.setVisibility(View.VISIBLE);
							cc_uppTextView.setText("收起");
						}
					}
				});
				// 将得到的数据添加中对应的布局里，呈现到界面上
				ll3.addView(itemView3);
			}
		}
		// 事由
		tv4_1.setText(""+mImprestAllocate.getReason());
			//添加附件
		final List<String> fileNames = mImprestAllocate.getFileNames();
		final List<String> filePaths = mImprestAllocate.getFilePaths();
		// One link per file name; the loop length comes from fileNames, not from filePaths.
		int size = fileNames.size();
		// Each link is positional: entry j of fileNames pairs with entry j of filePaths; a name
		// without a path shows an error toast.
		for (int j = 0; j < size; j++) {
			final TextView textView = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(params);
			final int k = j;
			// The displayed text doubles as the saved file name: the click handler passes
			// v.getText() to resolveDownloadPath.
			textView.setText("" + fileNames.get(j));
			LogDog.i("附件地址=" + Constants.URL_SERVER3
					+ "/OilappflyinfoController/downFile?"
					+ fileNames.get(j));
			textView.setTextColor(Color.rgb(0, 169, 228));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The download lands in the REIMBURSE folder under the displayed name, or is
					// refused when that name resolves outside it.
					final String savePath = resolveDownloadPath(((TextView) v).getText());
					if (savePath == null) {
						AbToastUtil.showToast(getApplicationContext(), "下载异常");
						return;
					}
					// A name whose index has no matching path shows the error toast instead of
					// downloading.
					if (k >= filePaths.size()) {
						AbToastUtil.showToast(getApplicationContext(), "下载异常");
						return;
					}
					showProgressDialog(MoneyHBProcessActivity.this, "正在下载", false);
					HttpUtils http = new HttpUtils();
					RequestParams params = new RequestParams();
					// The server-side path travels as the filePath body parameter of a POST; the
					// saved file name comes from the link text, not from this path.
					params.addBodyParameter(new BasicNameValuePair("filePath", filePaths.get(k)));
					http.download(HttpRequest.HttpMethod.POST,
							Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?",
							savePath, params,
							new RequestCallBack<File>() {

								@Override
								public void onSuccess(ResponseInfo<File> arg0) {
									// Dismissed before the open attempt, so the dialog is gone
									// even if opening fails.
									cancelProgressDialog();
									CallOtherOpeanFile cp = new CallOtherOpeanFile();
									try {
										// arg0.result is the File written at savePath; open
										// failures are only logged.
										cp.openFile(getApplicationContext(),
												arg0.result);
									} catch (Exception e) {
										LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
									}

								}

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									// Failure dismisses the dialog, logs and toasts; the link
									// stays clickable for another try.
									cancelProgressDialog();
									LogDog.e(arg1);
									LogDog.e(arg0);
									AbToastUtil.showToast(getApplicationContext(), "下载异常");
								}
							});
				}
			});
			// 添加
			llFIle.addView(textView);
		}

		//特殊事项
        invoiceEdTextView.setText(mImprestAllocate.getSpecialMatter());
        List<String> otherFileNames = mImprestAllocate.getOtherFileNames();
        final List<String> otherFilePaths = mImprestAllocate.getOtherFilePaths();
        // Entry x of otherFileNames pairs with entry x of otherFilePaths, so the paths list must
        // be at least as long, or get(x) throws while these links are built.
        int oSize = otherFileNames.size();
        for (int x = 0; x < oSize; x++) {
            final TextView textView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            final int k = x;
            textView.setText(otherFileNames.get(x));
            LogDog.i("附件地址=" + Constants.URL_SERVER3
                    + "/OilappflyinfoController/downFile?"
                    + otherFilePaths.get(x));
            textView.setTextColor(Color.rgb(0, 169, 228));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same save-path rule as the main attachment links.
                    final String savePath = resolveDownloadPath(((TextView) v).getText());
                    if (savePath == null) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(MoneyHBProcessActivity.this, "正在下载", false);
                    HttpUtils http = new HttpUtils();
                    RequestParams params = new RequestParams();
                    params.addBodyParameter(new BasicNameValuePair("filePath", otherFilePaths.get(k)));
                    http.download(HttpRequest.HttpMethod.POST,
                            Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?",
                            savePath, params,
                            new RequestCallBack<File>() {

                                @Override
                                public void onSuccess(ResponseInfo<File> arg0) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile cp = new CallOtherOpeanFile();
                                    try {
                                        cp.openFile(getApplicationContext(),
                                                arg0.result);
                                    } catch (Exception e) {
                                        LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                    }

                                }

                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    cancelProgressDialog();
                                    LogDog.e(arg1);
                                    LogDog.e(arg0);
                                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                                }
                            });
                }
            });
            // 添加
            numberLinearLayout.addView(textView);
        }
        // 点击
        upInvoiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the ll_invoice_title layout held in the invoiceTextView field and flips
                // the label between 展开 and 收起.
                if (invoiceTextView.getVisibility() == View.VISIBLE) {
                    invoiceTextView.setVisibility(View.GONE);
                    upInvoiceTextView.setText("展开");
                } else {
                    invoiceTextView.setVisibility(View.VISIBLE);
                    upInvoiceTextView.setText("收起");
                }
            }
        });
		if (isProcess) {
			// Approval panel and submit button appear only in the pending mode chosen by
			// getOriginalData.
			llProcess.setVisibility(View.VISIBLE);
			btnProcess.setVisibility(View.VISIBLE);
		} else {
			llProcess.setVisibility(View.GONE);
			btnProcess.setVisibility(View.GONE);
		}
		// 加载抄送人

		loadUnSpecifiedLinear();

	}

	// 设置组织结构
	private void setOrgNamne() {
		// The list is empty, so deleteStrBuffer returns a single space and tv1_4 would show that
		// instead of the applying org name.
		ArrayList<String> orgList = new ArrayList<String>();

		tv1_4.setText(deleteStrBuffer(orgList));

	}

	private String deleteStrBuffer(List<String> orgStr) {
		StringBuffer mStringBuffer = new StringBuffer();
		// An empty list short-circuits to a single space rather than an empty string.
		if (orgStr.size() == 0) {

			return " ";
		}

		int size = orgStr.size();

		for (int i = 0; i < size; i++) {

			// Joining stops at the first empty entry: ["A","B","","D"] gives "A->B".
			if (TextUtils.isEmpty(orgStr.get(i))) {
				// Two deletes strip the trailing "->": first the '-' at length-2, then the '>' now
				// at length-1. If the first entry is empty the buffer is empty and deleteCharAt
				// throws StringIndexOutOfBoundsException.
				mStringBuffer.deleteCharAt(mStringBuffer.length() - 2);
				mStringBuffer.deleteCharAt(mStringBuffer.length() - 1);
				return mStringBuffer.toString();
			} else {
				mStringBuffer.append(orgStr.get(i));
				mStringBuffer.append("->");
			}
		}

		// After a full loop the same trimming applies: ["A","B"] builds "A->B->" and returns
		// "A->B".
		mStringBuffer.deleteCharAt(mStringBuffer.length() - 2);
		mStringBuffer.deleteCharAt(mStringBuffer.length() - 1);
		LogDog.i("组织:" + mStringBuffer);
		return mStringBuffer.toString();
	}

	private void loadUnSpecifiedLinear() {
		// Builds the "添加" tile and appends it at the end of llCC. It must exist before any
		// loadSpecifiedLinear2 call, since those insert at getChildCount()-1 to stay in front of
		// it.
		LinearLayout approvalLinear = new LinearLayout(this);
		Drawable image = getResources().getDrawable(
				R.drawable.approval_arrow);

		LinearLayout.LayoutParams shenpilLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams shenpilLP7 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams shenpilLP8 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The round button is a 60dp square converted to pixels, while the margins set below are
		// raw pixel values.
		LinearLayout.LayoutParams shenpilLP9 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(this, 60f), DensityUtil.dip2px(this, 60f));
		approvalLinear.setOrientation(LinearLayout.VERTICAL);
		approvalLinear.setGravity(Gravity.CENTER_HORIZONTAL);
		shenpilLP.setMargins(15, 0, 15, 0);
		shenpilLP7.setMargins(15, 5, 15, 45);
		approvalLinear.setLayoutParams(shenpilLP);
		shenpilLP8.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17f));

		TextView approvalHint = new TextView(this);
		//获取按钮的实现
		approvalHint.setTextColor(Color.WHITE);
		approvalHint.setTextSize(16);
		approvalHint.setSingleLine(true);

		approvalHint.setBackground(getResources().getDrawable(R.drawable.approval_add));

		approvalHint.setGravity(Gravity.CENTER);
		approvalHint.setLayoutParams(shenpilLP9);
		//添加
		TextView approvalTextHint = new TextView(this);
		approvalTextHint.setTextColor(Color.BLACK);
		approvalTextHint.setSingleLine(true);
		approvalTextHint.setTextSize(12);
		approvalTextHint.setText("添加");

		approvalTextHint.setLayoutParams(shenpilLP7);
		// role
		TextView approvalroleName = new TextView(this);
		approvalroleName.setTextColor(Color.BLACK);
		approvalroleName.setSingleLine(true);
		approvalroleName.setTextSize(12);
		approvalroleName.setVisibility(View.GONE);
		approvalroleName.setLayoutParams(shenpilLP7);

		final TextView jiantou = new TextView(this);

		jiantou.setLayoutParams(shenpilLP8);
		jiantou.setBackground(image);
		approvalLinear.addView(approvalHint);
		approvalLinear.addView(approvalTextHint);
		llCC.addView(approvalLinear);
		// Request code 2 is the only one onActivityResult handles; the chaoSong extra is passed to
		// CopyListActivity.
		approvalLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(MoneyHBProcessActivity.this,
						CopyListActivity.class);
				mIntent.putExtra("chaoSong", "chaoSong");
				startActivityForResult(mIntent, 2);

			}
		});

	}

	private void loadSpecifiedLinear2(String roleStr) {

		// Builds one recipient tile: a round badge with the name's last two characters and the
		// full name below it.
		final LinearLayout approvalLinear = new LinearLayout(this);
		getResources().getDrawable(
				R.drawable.approval_arrow);

		LinearLayout.LayoutParams shenpilLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams shenpilLP7 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams shenpilLP8 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams shenpilLP9 = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(this, 60f), DensityUtil.dip2px(this, 60f));
		approvalLinear.setOrientation(LinearLayout.VERTICAL);
		approvalLinear.setGravity(Gravity.CENTER_HORIZONTAL);
		shenpilLP.setMargins(15, 0, 15, 0);
		shenpilLP7.setMargins(15, 5, 15, 45);
		approvalLinear.setLayoutParams(shenpilLP);
		shenpilLP8.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17f));

		//显示名称
		TextView approvalHint = new TextView(this);
		//获取按钮的实现
		approvalHint.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
		approvalHint.setTextColor(Color.WHITE);
		approvalHint.setTextSize(16);
		approvalHint.setGravity(Gravity.CENTER);
		approvalHint.setSingleLine(true);
		// The badge text comes from subString, so a name of four characters shows only its last
		// two.
		approvalHint.setLayoutParams(shenpilLP9);
		// 显示名字的后两个字
		approvalHint.setText(subString(roleStr));
		// role
		final TextView approvalroleName = new TextView(this);
		approvalroleName.setTextColor(Color.rgb(116, 193, 231));
		approvalroleName
				.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
		approvalroleName.setPadding(5, 5, 5, 5);
		approvalroleName.setSingleLine(true);
		approvalroleName.setTextSize(12);
		approvalroleName.setText(roleStr);
		approvalroleName.setLayoutParams(shenpilLP7);
		approvalroleName.setVisibility(View.GONE);
		// 名字
		TextView approvalTextHint = new TextView(this);
		approvalTextHint.setTextColor(Color.BLACK);
		approvalTextHint.setSingleLine(true);
		approvalTextHint.setTextSize(12);
		approvalTextHint.setText(roleStr);
		approvalTextHint.setLayoutParams(shenpilLP7);

		approvalLinear.addView(approvalHint);
		approvalLinear.addView(approvalTextHint);
		// Inserting before the last child keeps the add tile last: with [A, add], getChildCount()
		// is 2, so B goes in at index 1, giving [A, B, add].
		llCC.addView(approvalLinear, llCC.getChildCount() - 1);
		approvalLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {


				//删除布局
				llCC.removeView(approvalLinear);

				int position = 0;
				// Child 1 is the full-name label. The loop keeps the last index whose name
				// matches, and position stays 0 if none does; the account and name are removed at
				// that same index so the two lists stay paired.
				String name1 = ((TextView) approvalLinear.getChildAt(1)).getText().toString().trim();
				// Bounded by the account list, which has the same size as the name list because
				// both change together.
				for (int i = 0; i < mCCAccountList.size(); i++) {
					if (name1.equals(mCCNameList.get(i))) {
						position = i;
					}
				}
				//对于账号进行集合操作
				mCCAccountList.remove(position);
				mCCNameList.remove(position);


			}
		});

	}

	private String subString(String Str) {
		// Str must be non-null. Names of three or more characters return their last two ("ABCD"
		// gives "CD"); shorter names return unchanged.
		int len = Str.length();
		if (Str == null || Str.length() < 3) {
			return Str;
		} else {
			return Str.substring(len - 2);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 2 is handled; resultCode is not checked, so any returned intent with
		// data is processed.
		if (requestCode == 2 && data != null) {

			try {
				String name = data.getStringExtra("name");
				String account = data.getStringExtra("account");
				// Names and accounts arrive as comma lists paired by index, and the account list
				// drives the loop. A null extra or a shorter name list throws; the empty catch
				// drops it, keeping the entries already added.
				String[] nameArrStrings = name.split(",");
				String[] accountArrStrings = account.split(",");
				int index = 0;
				int size = accountArrStrings.length;
				for (int i = 0; i < size; i++) {
					//对于重复的人名进行操作
					String str = accountArrStrings[i];
					// Duplicates are detected by account only. If a1 is already held and the
					// result is "a1,a2", a2 is added with a new tile, a1 is counted, and one toast
					// follows.
					if (!mCCAccountList.contains(str)) {
						mCCAccountList.add(accountArrStrings[i]);
						mCCNameList.add(nameArrStrings[i]);
						loadSpecifiedLinear2(nameArrStrings[i]);
					} else {
						index++;
					}
				}
				// One toast however many duplicates were skipped.
				if (index > 0) {
					AbToastUtil.showToast(this, "已过滤重复的抄送人");
				}
			} catch (Exception e) {

			}
		}

	}

	/**
	 * 返回事件
	 *
	 * @param view
	 */
	public void backClick(View view) {
		finish();
	}

	/**
	 * 填单信息的点击事件
	 *
	 * @param view
	 */
	public void tv1Click(View view) {
		// Keyed on the current label: any text other than exactly 展开 is treated as open and
		// collapses.
		if (tv1.getText().toString().equals("展开")) {
			tv1.setText("收起");
			ll1.setVisibility(View.VISIBLE);
		} else {
			tv1.setText("展开");
			ll1.setVisibility(View.GONE);
		}
	}

	/**
	 * 信息的点击事件
	 *
	 * @param view
	 */
	public void tv4Click(View view) {
		// Same label-keyed toggle as tv1Click, for the reason section ll4.
		if (tv4.getText().toString().equals("展开")) {
			tv4.setText("收起");
			ll4.setVisibility(View.VISIBLE);
		} else {
			tv4.setText("展开");
			ll4.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理审批信息
	 *
	 * @param view
	 */
	public void processClick(View view) {
		// 点击之后执行的事件
		if (ck1.isChecked() || ck2.isChecked()) {
			// Upload happens only on the positive button; cancelling leaves every choice and the
			// remark as they were.
			AbDialogUtil.showAlertDialog(MoneyHBProcessActivity.this,
					"确认操作", "确认提交审批数据吗",
					new AbAlertDialogFragment.AbDialogOnClickListener() {

						@Override
						public void onPositiveClick() {
							uploadInfo();
						}

						@Override
						public void onNegativeClick() {
						}
					});
		} else {
			// Neither box is checked, so nothing is sent.
			AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
		}
	}


	// 提交数据
	private void uploadInfo() {
		// Both upload callbacks dismiss this dialog.
		showProgressDialog(MoneyHBProcessActivity.this, "正在加载", false);
		UserBean mUserBean = Utils.readOAuth(MoneyHBProcessActivity.this);
		AbHttpUtil mHttpUtil = AbHttpUtil.getInstance(MoneyHBProcessActivity.this);
		AbRequestParams params = new AbRequestParams();
		// All record fields come from the server copy, mImprestAllocate, not from the intent bean.
		// version is sent back as the server returned it.
		params.put("id", mImprestAllocate.getId());
		params.put("nodeId", mImprestAllocate.getNodeId());
		LogDog.i("nodeId=" + mImprestAllocate.getNodeId());
		// Taken from the detail reply, where the key is optional.
		params.put("nextnodeid", mImprestAllocate.getNextnodeid());
		params.put("account", mUserBean.account);
		params.put("staffname", mUserBean.name);
		params.put("orgname", mUserBean.deptName);
		params.put("version", mImprestAllocate.getVersion());
		params.put("transfermoney", mImprestAllocate.getTransfermoney());
		params.put("oilhcode", mImprestAllocate.getOilhcode());


		params.put("mainCard", mImprestAllocate.getMaincard());
		params.put("appflyOrgname", mImprestAllocate.getAppflyorgname());
		params.put("appflyDate", mImprestAllocate.getAppflydate());
		params.put("appflyName", mImprestAllocate.getAppflyname());
		params.put("additionalcard", mImprestAllocate.getAdditionalcard());
		params.put("suporgid",mImprestAllocate.getSuporgid());
		params.put("subjectid", mImprestAllocate.getSubjectid());

		//result 1 通过 2 不通过
		if (ck1.isChecked()) {
			// The else branch below means ck2, since processClick calls uploadInfo only when one
			// of the boxes is checked.
			LogDog.i("通过");
			// 审批通过
			params.put("result", "1");
		} else {
			LogDog.i("不通过");
			// 审批不通过
			params.put("result", "2");
		}
		// 备注
		params.put("remark", et.getText().toString());

		// Comma-joins copy names in list order: ["N1","N2"] gives "N1,N2"; the account join below
		// follows the same order, so index pairing is kept.
		StringBuilder nameSB = new StringBuilder();
		int nameSize = mCCNameList.size();
		for (int i = 0; i < nameSize; i++) {
			if (i == 0) {
				nameSB.append(mCCNameList.get(i));
			} else {
				nameSB.append("," + mCCNameList.get(i));
			}
		}
		String nameArray = nameSB.toString();
		StringBuilder accountSB = new StringBuilder();
		int accountSize = mCCAccountList.size();
		for (int i = 0; i < accountSize; i++) {
			if (i == 0) {
				accountSB.append(mCCAccountList.get(i));
			} else {
				accountSB.append("," + mCCAccountList.get(i));
			}
		}
		String accountArray = accountSB.toString();
		//抄送用户
		if (TextUtils.isEmpty(nameArray)) {
			// No recipients means an empty username parameter is still sent rather than left out.
			params.put("username", "");
		} else {
			params.put("username", nameArray);
		}
		// 抄送用户账号
		if (TextUtils.isEmpty(accountArray)) {
			params.put("useraccounts", "");
		} else {
			params.put("useraccounts", accountArray);
		}
		// Logs every outgoing parameter name and value before the request.
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
		}
		// The response decides whether the activity closes.
		mHttpUtil.post(Constants.URL_SERVER3
				+ "/AndroidClientInterface/dealOrderImprestAllocate?", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				try {
					Log.e("2222222222",content);
					JSONObject ob = new JSONObject(content);
					int code = ob.getInt("code");
					LogDog.i("code=" + code);
					// Only code 100000 shows 提交成功; any other code shows 提交异常, and both close the
					// activity.
					if (code == 100000) {
						AbToastUtil.showToast(getApplicationContext(), "提交成功");
						finish();
					} else {
						AbToastUtil.showToast(getApplicationContext(), "提交异常");
						finish();
					}
				} catch (Exception e) {
					// A reply that is not JSON with an int code keeps the activity open after the
					// toast.
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
					LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
				}

			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

				// Transport failure keeps the activity open with every choice intact, so the user
				// can submit again.
				LogDog.e("error=" + error.getLocalizedMessage());
				LogDog.e("statusCode=" + statusCode);
				LogDog.e("content=" + content);
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
			}

		});
	}

}
