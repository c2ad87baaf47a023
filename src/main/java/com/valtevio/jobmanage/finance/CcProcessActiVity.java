/*
 * Shows one carbon-copied approval document and, for copies not yet answered, lets the user send
 * feedback on it. onCreate reads the copy record and view mode from the launching intent, then
 * getDetailsInfo posts to the server. Its success callback passes the JSON to getLoaninfo, which
 * fills a LoanBean and calls ShowLoaninfoData to fill the fixed fields and build the
 * approval-history, copy-history and attachment rows. An attachment row downloads its file into a
 * LOAN folder on external storage and opens it. processClick asks for confirmation, then
 * uploadInfo posts the typed suggestion and closes the screen on success; every request shows the
 * shared progress dialog and dismisses it in its callbacks.
 */
package com.valtevio.jobmanage.finance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CcProcessActiVity extends BaseActivity {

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
	@AbIocView(id = R.id.tv_title)
	TextView tvTitle;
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
	@AbIocView(id = R.id.tv4_1)
	TextView tv4_1;
	@AbIocView(id = R.id.tv5_1)
	TextView tv5_1;
	@AbIocView(id = R.id.tv5_2)
	TextView tv5_2;
	@AbIocView(id = R.id.tv5_3)
	TextView tv5_3;
	@AbIocView(id = R.id.tv5_4)
	TextView tv5_4;
	@AbIocView(id = R.id.btn_process, click = "processClick")
	Button btnProcess;
	@AbIocView(id = R.id.ll_process)
	LinearLayout llProcess;
	@AbIocView(id = R.id.ll_file)
	LinearLayout llFIle;

	@AbIocView(id = R.id.tv1, click = "tv1Click")
	TextView tv1;
	@AbIocView(id = R.id.tv4, click = "tv4Click")
	TextView tv4;
	@AbIocView(id = R.id.tv5, click = "tv5Click")
	TextView tv5;
	@AbIocView(id = R.id.btn_back, click = "backClick")
	Button btnBack;
	@AbIocView(id = R.id.ck1)
	CheckBox ck1;
	@AbIocView(id = R.id.ck2)
	CheckBox ck2;
	@AbIocView(id = R.id.et_cc)
	EditText et;// 反馈意见
	/**
	 * View mode taken from the intent's "type" extra, compared against the three constants below;
	 * it decides the title, which sections show, the "num" request value and whether feedback can
	 * be submitted.
	 */
	private int mType = 2;
	private ProgressDialog mProgressDialog;
	/**
	 * Document details parsed from the server response by getLoaninfo; ShowLoaninfoData reads
	 * every displayed value from here.
	 */
	private LoanBean mBean2;
	/**
	 * Copy record passed in through the intent; its copy type, order code, flow id and node id
	 * drive both the detail request and the feedback upload.
	 */
	private CcBean mBean;
	/**
	 * Server-side document type sent with the detail request, chosen in getDetailsInfo from the
	 * copy type.
	 */
	private String type;
	private SendOrderInfo mSendOrderInfo;
	private ReimbursePayBean mPayBean;
	private ExcelOutpojo mExcelOutpo;
	/**
	 * Values of mType: 1 means the copy still awaits feedback, 2 means feedback was given, 3 means
	 * it failed.
	 */
	private final int NON_FEEDBACK = 1, HAS_FEEDBACK = 2, HAS_FAILED = 3;

	private Handler mHandler;
	private String fileDir;
	{
		// Download folder for attachments, named LOAN under the external storage root;
		// getDownloadTarget resolves file names against it.
		fileDir = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "LOAN";
		// Message 0 shows the download dialog; message 1 closes it and opens the file whose path
		// string is carried in msg.obj.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 0:
					showProgressDialog(getApplicationContext(), "正在下载文件",
							false);
					break;

				case 1:
					cancelProgressDialog();
					CallOtherOpeanFile copf = new CallOtherOpeanFile();
					// Any error while opening the file is dropped, so the dialog is already gone
					// and the user sees nothing further.
					try {
						copf.openFile(getApplicationContext(), new File(
								(String) msg.obj));
					} catch (Exception e) {
					}

					break;

				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because getOriginalData writes to the title and cc-history
		// views and getDetailsInfo needs the mBean it reads.
		setAbContentView(R.layout.activity_cc_process);
		getOriginalData();
		getDetailsInfo(mBean);

	}

	private void getOriginalData() {
		Intent intent = getIntent();
		// With no "type" extra the screen falls back to HAS_FEEDBACK, i.e. a read-only detail
		// view.
		mType = intent.getIntExtra("type", HAS_FEEDBACK);

		if (mType == NON_FEEDBACK) {
			tvTitle.setText("抄送反馈");

		} else if (mType == HAS_FEEDBACK) {
			tvTitle.setText("抄送详情");
			// Only the answered mode reveals the copy-history section that ShowLoaninfoData fills.
			ll3.setVisibility(View.VISIBLE);
		} else if (mType == HAS_FAILED) {
			tvTitle.setText("抄送详情");

		}

		// The launching intent must carry a serializable CcBean under "info"; every later request
		// reads its fields.
		mBean = (CcBean) intent.getExtras().getSerializable("info");

	}

	private void showProgressDialog(Context context, String message,
			boolean isCancel) {
		// The dialog is created lazily and reused while it stays open; cancelProgressDialog nulls
		// it so the next call builds a new one bound to the context passed in.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancel);
		mProgressDialog.setCanceledOnTouchOutside(isCancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	// 获取详细信息
	private void getDetailsInfo(CcBean info) {
		// The dialog is not cancelable, so the screen stays blocked until onSuccess or onFailure
		// dismisses it.
		showProgressDialog(this, "正在加载", false);
		UserBean userBean = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();

		LogDog.i("类型=" + mBean.getCopytype());
		// Maps the copy type label to the server's document type; for any other label type keeps
		// its prior value, which is null on the first load.
		if (mBean.getCopytype().equals("报销")) {
			type = "approve";

		} else if (mBean.getCopytype().equals("借款")) {
			type = "loaninfo";
		} else if (mBean.getCopytype().equals("油卡")) {
			type = "oilcard";

		}
		LogDog.i("类型=" + mBean.getCopytype() + ",type=" + type);
		params.put("type", type);
		params.put("ordercode", mBean.getOrdercode());
		params.put("flowid", String.valueOf(mBean.getFlowid()));
		params.put("nodeid", String.valueOf(mBean.getNodeid()));
		LogDog.i("ordercode=" + mBean.getOrdercode() + ",flowid="
				+ mBean.getFlowid() + ",nodeid=" + mBean.getNodeid());
		// The "num" parameter is 2 only for an unanswered copy and 1 for the other two modes.
		if (mType == NON_FEEDBACK) {
			params.put("num", "2");
		} else {
			params.put("num", "1");
		}

		params.put("account", userBean.account);
		mAbHttpUtil.post(Constants.URL_SERVER3
				+ "/AndroidClientInterface/getCarbonCopyInfoData?", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						try {
							// Parsing and the whole screen build run inside this try, so a missing
							// key or any exception while filling the views ends in the data-error
							// toast.
							getLoaninfo(content);
						} catch (Exception e) {
							LogDog.e("抄送:" + e.getLocalizedMessage());
							AbToastUtil
									.showToast(getApplicationContext(), "服务器返回数据异常");

						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						cancelProgressDialog();
						LogDog.e(error);
						AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");

					}

					@Override
					public void onFinish() {

					}

				});
	}

	// 获取借款信息
	private void getLoaninfo(String content) throws JSONException {
		JSONObject jObject = new JSONObject(content);
		LogDog.i("抄送content=" + content);
		// Every key read below uses the throwing getters, so the response must hold loaninfo,
		// upflowinfo, steplist, payinfo, carboncopyinfover, nameStr and filePaths or the parse
		// stops with a JSONException.
		JSONObject jLoaninfo = jObject.getJSONObject("loaninfo");
		mBean2 = new LoanBean();

		mBean2.setId(jLoaninfo.getLong("id"));
		mBean2.setReceiptscode(jLoaninfo.getString("receiptscode")); // 单据号
		mBean2.setFillaccount(jLoaninfo.getString("fillaccount")); // 填单人账号
		mBean2.setFillname(jLoaninfo.getString("fillname")); // 填单人姓名
		mBean2.setConcode(jLoaninfo.getString("concode"));
		// 合同编码
		mBean2.setOneorgname(jLoaninfo.getString("oneorgname")); // 一级组织名称
		mBean2.setTwoorgname(jLoaninfo.getString("twoorgname")); // 二级组织名称
		mBean2.setThreeorgname(jLoaninfo.getString("threeorgname"));// 三级组织名称
		mBean2.setFourorgname(jLoaninfo.getString("fourorgname")); // 四级组织名称
		mBean2.setFiveorgname(jLoaninfo.getString("fiveorgname")); // 五级组织名称
		mBean2.setFillorgid(jLoaninfo.getInt("fillorgid")); // 填单人组织ID
		mBean2.setAppflyorgname(jLoaninfo.getString("appflyorgname")); // 经办部门名称
		mBean2.setAppflyorgid(jLoaninfo.getInt("appflyorgid")); // 经办部门ID
		mBean2.setAppflyaccount(jLoaninfo.getString("appflyaccount")); // 经办人账号
		mBean2.setAppflyname(jLoaninfo.getString("appflyname")); // 经办人名称
		mBean2.setAppflydate(jLoaninfo.getString("appflydate")); // 借款申请日期
		mBean2.setAppflytype(jLoaninfo.getString("appflytype")); // 借款类型
		mBean2.setOnesubjectname(jLoaninfo.getString("onesubjectname")); // 一级预算科目名称
		mBean2.setTwosubjectname(jLoaninfo.getString("twosubjectname")); // 二级预算科目名称
		mBean2.setThreesubjectname(jLoaninfo.getString("threesubjectname")); // 三级预算科目名称
		mBean2.setFoursubjectname(jLoaninfo.getString("foursubjectname")); // 四级预算科目名称
		mBean2.setSubjid(jLoaninfo.getInt("subjid")); // 预算科目ID
		mBean2.setSubjectname(jLoaninfo.getString("subjectname")); // 预算科目名称
		mBean2.setSubhkdate(jLoaninfo.getString("subhkdate")); // 还款日期
		mBean2.setAppflynum(jLoaninfo.getDouble("appflynum")); // 申请金额
		mBean2.setContent(jLoaninfo.getString("content")); // 款项用途
		mBean2.setPaymthod(jLoaninfo.getString("paymthod")); // 付款方式
		mBean2.setBussstate(jLoaninfo.getString("bussstate")); // 当前状态
		mBean2.setUnappflynum(jLoaninfo.getDouble("unappflynum")); // 未到账金额
		mBean2.setCapitalmoney(jLoaninfo.getString("capitalmoney")); // 大写金额
		mBean2.setTeistate(jLoaninfo.getString("teistate"));
		mBean2.setCatalogid(jLoaninfo.getString("catalogid")); // 账套类型
		mBean2.setInpaymoney(jLoaninfo.getDouble("inpaymoney")); // 已到帐金额
		mBean2.setAttmentName(jLoaninfo.getString("attmentName")); // 经办部门负责人名称
		mBean2.setForOneLev(jLoaninfo.getString("forOneLev")); // 一级审批名称
		mBean2.setForTwoLev(jLoaninfo.getString("forTwoLev")); // 二级审批名称
		mBean2.setForThreeLev(jLoaninfo.getString("forThreeLev")); // 三级审批名称
		mBean2.setForFourLev(jLoaninfo.getString("forFourLev")); // 四级审批名称
		mBean2.setForFiveLev(jLoaninfo.getString("forFiveLev")); // 五级审批名称
		mBean2.setsDate(jLoaninfo.getString("sDate"));
		mBean2.seteDate(jLoaninfo.getString("eDate"));
		mBean2.setsSubhkDate(jLoaninfo.getString("sSubhkDate"));
		mBean2.seteSubhkDate(jLoaninfo.getString("eSubhkDate"));
		mBean2.setStateType(jLoaninfo.getString("stateType"));
		mBean2.setCheckaccount(jLoaninfo.getString("checkaccount"));
		mBean2.setStateType1(jLoaninfo.getString("stateType1"));
		mBean2.setMoney(jLoaninfo.getString("money"));
		mBean2.setAccount(jLoaninfo.getString("account"));
		mBean2.setFlowstate(jLoaninfo.getString("flowstate")); // 流程状态
		mBean2.setPaystate(jLoaninfo.getString("paystate")); // 付款状态
		mBean2.setLoanstate(jLoaninfo.getString("loanstate")); // 借款状态
		mBean2.setAaccountname(jLoaninfo.getString("aaccountname")); // 收款方户名
		mBean2.setBank(jLoaninfo.getString("bank")); // 收款方开户行
		mBean2.setReceiptcard(jLoaninfo.getString("receiptcard")); // 收款方银行账号
		mBean2.setApplydate(jLoaninfo.getString("applydate"));
		mBean2.setSuporgid(jLoaninfo.getInt("suporgid"));
		// The next node id comes from the sibling upflowinfo object, not from loaninfo.
		mBean2.setNodeid(jObject.getJSONObject("upflowinfo").getString(
				"flow_nodeid")); // 下一个节点的ID
		ArrayList<LoanStepBean> mList = new ArrayList<LoanStepBean>();
		// Each steplist entry becomes one LoanStepBean, kept in server order; ShowLoaninfoData
		// numbers them from 1 in that order.
		JSONArray jSteps = jObject.getJSONArray("steplist");
		int stepCount = jSteps.length();
		for (int i = 0; i < stepCount; i++) {
			LoanStepBean bean = new LoanStepBean();
			JSONObject jStep = jSteps.getJSONObject(i);
			bean.setId(jStep.getLong("id"));
			bean.setReceiptscode(jStep.getString("receiptscode"));
			bean.setAdstate(jStep.getString("adstate"));
			bean.setAdorganme(jStep.getString("adorganme"));
			bean.setAdaccount(jStep.getString("adaccount"));
			bean.setAdname(jStep.getString("adname"));
			bean.setAdcontent(jStep.getString("adcontent"));
			bean.setFlownodeid(jStep.getInt("flownodeid"));
			bean.setFlownodename(jStep.getString("flownodename"));
			bean.setDatt(jStep.getString("datt"));
			mList.add(bean);
		}
		mBean2.setStepList(mList);
		JSONObject jObject2 = jObject.getJSONObject("payinfo");
		if (jObject2 != null) {
			PayBean payBean = new PayBean();
			payBean.setAaccountname(jObject2.getString("aaccountname"));
			payBean.setReceiptaccount(jObject2.getString("receiptaccount"));
			payBean.setBank(jObject2.getString("bank"));
			payBean.setReceiptcard(jObject2.getString("receiptcard"));
			mBean2.setPayBean(payBean);

		}

		ArrayList<CcBean> mCcList = new ArrayList<CcBean>();

		// The response holds a single copy record object, so the copy-history list always has
		// exactly one entry.
		JSONObject jObject3 = jObject.getJSONObject("carboncopyinfover");
		CcBean ccBean = new CcBean();

		ccBean.setId(jObject3.getLong("id"));
		ccBean.setStaffname(jObject3.getString("staffname"));
		ccBean.setSuggestion(jObject3.getString("suggestion"));
		mCcList.add(ccBean);
		mBean2.setCcList(mCcList);

		String nameStr = jObject.getString("nameStr");

		// The server's null arrives here as the text "null", so it is screened out together with
		// an empty string; "a.pdf,b.doc" splits into two names.
		if (!"null".equals(nameStr) && !TextUtils.isEmpty(nameStr)) {
			List namelist = Arrays.asList(nameStr.split(","));
			mBean2.setFileNames(namelist);

		}
		String pathStr = jObject.getString("filePaths");
		// Paths are split the same way and are matched to names only by position, so the two lists
		// must line up.
		if (!"null".equals(pathStr) && !TextUtils.isEmpty(pathStr)) {
			List pathList = Arrays.asList(pathStr.split(","));
			mBean2.setFilePaths(pathList);

		}
		ShowLoaninfoData();
	}

	// 显示借款信息
	private void ShowLoaninfoData() {
		// Always two decimals with at least one integer digit: 1234.5 shows as 1234.50 and 0.5 as
		// 0.50.
		DecimalFormat df = new DecimalFormat("######0.00");
		tv1_1.setText(mBean2.getFillname() + ""); // 申请人姓名
		tv1_2.setText(mBean2.getReceiptscode() + ""); // 单据号
		tv1_3.setText(mBean2.getConcode() + ""); // 合同编码
		// The organisation chain is built only when the first level is present, which also keeps
		// deleteStrBuffer from trimming an empty buffer.
		if (TextUtils.isEmpty(mBean2.getForOneLev())) {
			tv1_4.setText("");
		} else {
			setOrgNamne();
		}

		tv1_5.setText(mBean2.getSubjectname() + ""); // 预算科目
		tv1_6.setText(df.format(mBean2.getAppflynum()) + ""); // 申请金额
		tv1_7.setText(mBean2.getAppflyorgname() + ""); // 经办部门
		tv1_8.setText(mBean2.getAppflyname() + ""); // 经办人
		// 时间
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing with the date-only pattern and formatting back drops any time part that
			// follows the date; text that cannot be parsed leaves the field blank.
			String str = sdf.format(sdf.parse(mBean2.getAppflydate())); // 申请时间
			tv1_9.setText(str + "");
		} catch (Exception e) {
			tv1_9.setText("");
		}

		tv1_10.setText(mBean2.getAppflytype() + ""); // 借款类型
		tv1_11.setText(mBean2.getSubhkdate() + ""); // 还款日期
		// 审批历史
		ArrayList<LoanStepBean> lStepList = mBean2.getStepList();
		int count = lStepList.size();
		for (int i = 0; i < count; i++) {
			LoanStepBean middleBean = lStepList.get(i);

			// Inflating with a null parent means the row's root layout params are not applied
			// until addView attaches it to ll2.
			View view = LayoutInflater.from(this).inflate(
					R.layout.item_approval_history, null);
			final LinearLayout ll1 = (LinearLayout) view
					.findViewById(R.id.ll1);
			final TextView tv = (TextView) view.findViewById(R.id.tv1);
			TextView tvHistoryTitle = (TextView) view
					.findViewById(R.id.tv_history_title);
			TextView tv1_1 = (TextView) view.findViewById(R.id.tv1_1);
			TextView tv1_2 = (TextView) view.findViewById(R.id.tv1_2);
			TextView tv1_3 = (TextView) view.findViewById(R.id.tv1_3);
			TextView tv1_4 = (TextView) view.findViewById(R.id.tv1_4);
			TextView tv1_5 = (TextView) view.findViewById(R.id.tv1_5);
			tvHistoryTitle.setText("审批历史" + (i + 1));
			tv1_1.setText(middleBean.getAdstate() + "");
			tv1_2.setText(middleBean.getDatt() + "");
			tv1_3.setText(middleBean.getAdorganme() + "");// 审批人所属部门
			tv1_4.setText(middleBean.getAdname() + "");// 审批人姓名
			tv1_5.setText(middleBean.getAdcontent() + "");// 审批意见

			// Each row toggles only its own body, and the button label tracks the new state.
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ll1.getVisibility() == View.VISIBLE) {
						ll1.setVisibility(View.GONE);
						tv.setText("展开");
					} else {
						ll1.setVisibility(View.VISIBLE);
						tv.setText("收起");
					}

				}
			});
			ll2.addView(view);

		}
		// 抄送历史
		ArrayList<CcBean> lCcList = mBean2.getCcList();
		int ccCount = lCcList.size();
		for (CcBean ccBean : lCcList) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.item_cc_history, null);
			final LinearLayout ll1 = (LinearLayout) view
					.findViewById(R.id.ll1);
			final TextView tv = (TextView) view.findViewById(R.id.tv1);
			final LinearLayout ll1_1 = (LinearLayout) view
					.findViewById(R.id.ll1_1);
			TextView tvName = (TextView) view.findViewById(R.id.tv1_1);
			TextView tvContent = (TextView) view.findViewById(R.id.tv1_2);
			// The inner line is hidden for every copy-history row, so only the name and suggestion
			// show when a row is expanded.
			ll1_1.setVisibility(View.GONE);
			tvName.setText(ccBean.getStaffname() + "");
			tvContent.setText(ccBean.getSuggestion() + "");

			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ll1.getVisibility() == View.VISIBLE) {
						ll1.setVisibility(View.GONE);
						tv.setText("展开");
					} else {
						ll1.setVisibility(View.VISIBLE);
						tv.setText("收起");
					}

				}
			});
			ll3.addView(view);

		}
		tv4_1.setText(mBean2.getContent() + ""); // 用途

		// The lists and count are final so the click listeners created in the loop can use them.
		final List fileNames, filePaths;
		final int fileCount;

		fileNames = mBean2.getFileNames();
		filePaths = mBean2.getFilePaths();
		fileCount = fileNames.size();
		// The loop count comes from fileNames; a name without a matching path shows an error toast.
		// index is copied into a final local so that each listener sends its own path.
		for (int i = 0; i < fileCount; i++) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			final int index = i;
			tv.setText((String) fileNames.get(i) + "");
			tv.setTextColor(Color.rgb(0, 169, 228));
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The target path is derived from the row's shown text, which is the file
					// name, and not from the index.
					String target = getDownloadTarget(((TextView) v).getText()
							.toString());
					if (target == null) {
						AbToastUtil.showToast(getApplicationContext(), "下载异常");
						return;
					}
					if (filePaths == null || index >= filePaths.size()) {
						AbToastUtil.showToast(getApplicationContext(), "下载异常");
						return;
					}
					// The download sends the matching server path as the "filePath" body field and
					// writes the response to the resolved local target.
					showProgressDialog(CcProcessActiVity.this, "正在下载", false);
					HttpUtils http = new HttpUtils();
					RequestParams params = new RequestParams();
					params.addBodyParameter(new BasicNameValuePair("filePath",
							(String) filePaths.get(index)));
					http.download(
							HttpRequest.HttpMethod.POST,
							Constants.URL_SERVER3
									+ "/AndroidClientInterface/downFile?",
							target,
							params, new RequestCallBack<File>() {

								@Override
								public void onSuccess(
										ResponseInfo<File> responseInfo) {
									cancelProgressDialog();
									CallOtherOpeanFile copf = new CallOtherOpeanFile();
									try {
										copf.openFile(getApplicationContext(),
												responseInfo.result);
									} catch (Exception e) {
									}

								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									cancelProgressDialog();
									AbToastUtil.showToast(
											getApplicationContext(), "下载异常");

								}
							});

				}
			});
			llFIle.addView(tv);
		}
		// 付款信息
		PayBean payBean = mBean2.getPayBean();
		tv5_1.setText(mBean2.getPaymthod() + ""); // 付款方式
		tv5_2.setText(payBean.getAaccountname() + ""); // 收款方户名

		tv5_3.setText(payBean.getBank() + ""); // 开户行
		tv5_4.setText(payBean.getReceiptcard() + ""); // 银行帐号

		// Only an unanswered copy shows the feedback input area and the submit button.
		if (mType == NON_FEEDBACK) {
			llProcess.setVisibility(View.VISIBLE);
			btnProcess.setVisibility(View.VISIBLE);
		} else {
			llProcess.setVisibility(View.GONE);
			btnProcess.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns fileDir joined with name only when the name, resolved canonically, lands directly or
	 * deeper inside the download folder; otherwise, or if resolving fails, it returns null. For
	 * example "a.pdf" yields the LOAN path plus a.pdf, while "../x" resolves outside and yields
	 * null.
	 */
	private String getDownloadTarget(String name) {
		try {
			File base = new File(fileDir).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			// Appending the separator stops a sibling folder such as LOAN2 from passing the prefix
			// test.
			if (target.getPath().startsWith(base.getPath() + File.separator)) {
				return fileDir + File.separator + name;
			}
		} catch (IOException e) {
		}
		return null;
	}

	/*
	 * 建立所属部门
	 */
	private void setOrgNamne() {
		// Always five levels, from one to five, in order; deleteStrBuffer cuts the chain at the
		// first empty one.
		List<String> orgNameList = new ArrayList<String>();
		orgNameList.add(mBean2.getForOneLev());
		orgNameList.add(mBean2.getForTwoLev());
		orgNameList.add(mBean2.getForThreeLev());
		orgNameList.add(mBean2.getForFourLev());
		orgNameList.add(mBean2.getForFiveLev());
		tv1_4.setText(deleteStrBuffer(orgNameList));
	}

	/*
	 * 删除空的组织关系
	 */
	private String deleteStrBuffer(List<String> orgList) {
		// Joins the names with "->" up to the first empty entry and then removes that entry's
		// trailing arrow. For example A, B, empty gives "A->B->", then deleting the character at
		// length minus 2 removes "-" and deleting the last removes ">", leaving "A->B". When no
		// entry is empty the loop ends normally and the trailing arrow stays.
		StringBuffer bf = new StringBuffer();
		if (orgList.size() == 0) {
			return " ";
		}
		int count = orgList.size();
		loop: for (int i = 0; i < count; i++) {
			// The first entry must not be empty here, since the two deletions need at least "->"
			// already in the buffer.
			if (TextUtils.isEmpty(orgList.get(i))) {
				// delete -
				bf.deleteCharAt(bf.length() - 2);
				// delete >
				bf.deleteCharAt(bf.length() - 1);
				break loop;
			}
			bf.append(orgList.get(i));
			bf.append("->");
		}

		return bf.toString();
	}

	public void backClick(View v) {
		finish();
	}

	public void tv1Click(View v) {
		// The section's state is read from the label text, so the label and the section's
		// visibility must change together.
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

	public void tv5Click(View v) {
		if (tv5.getText().toString().equals("展开")) {
			tv5.setText("收起");
			ll5.setVisibility(View.VISIBLE);
		} else {
			tv5.setText("展开");
			ll5.setVisibility(View.GONE);
		}

	}

	public void processClick(View v) {
		// uploadInfo runs only from the positive button; the negative button just closes the
		// dialog.
		AbDialogUtil.showAlertDialog(this, "确认操作", "确认提交反馈数据吗",
				new AbAlertDialogFragment.AbDialogOnClickListener() {

					@Override
					public void onPositiveClick() {
						uploadInfo();

					}

					@Override
					public void onNegativeClick() {

					}
				});

	}

	private void uploadInfo() {
		showProgressDialog(this, "正在加载", false);
		UserBean userBean = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", userBean.account);
		params.put("ordercode", mBean.getOrdercode());
		params.put("nodeid", String.valueOf(mBean.getNodeid()));
		// The suggestion is sent exactly as typed, including an empty string.
		params.put("suggestion", et.getText().toString());

		// Reimbursement copies send no flow name or key; loan copies send both and oil-card copies
		// send only a flow key.
		if (mBean.getCopytype().equals("报销")) {

		} else if (mBean.getCopytype().equals("借款")) {
			params.put("flowname", "借款申请流程");
			params.put("flowkey", "jksqlcj");
		} else if (mBean.getCopytype().equals("油卡")) {

			params.put("flowkey", "ykczsqa");
		}

		mAbHttpUtil.post(Constants.URL_SERVER3
				+ "/AndroidClientInterface/dealCopy?", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();

						try {
							int code;
							JSONObject jObject = new JSONObject(content);
							code = jObject.getInt("code");
							// Only code 100000 counts as success and closes the screen; any other
							// code leaves it open for another try, and a body without an integer
							// "code" gives the data-error toast.
							if (code == 100000) {// 成功
								AbToastUtil.showToast(getApplicationContext(),
										"提交成功");
								finish();

							} else {
								AbToastUtil.showToast(getApplicationContext(),
										"提交异常");

							}

						} catch (Exception e) {
							AbToastUtil.showToast(getApplicationContext(),
									"服务器返回数据异常");

						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						cancelProgressDialog();
						LogDog.i(error);
						AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");

					}

					@Override
					public void onFinish() {

					}

				});
	}

}
