/*
 * Shows one copied wage application and, when the page is opened as awaiting feedback, lets the
 * user send a feedback suggestion for it. onCreate first reads the page type and the CcBean from
 * the Intent, then getDetailsInfo posts those identifiers to getCarbonCopyInfoData. Its success
 * callback parses the JSON into mSalaryPay and mUpflowinfo before ShowData fills the fixed views
 * and inflates rows for regions, approval steps, the copy suggestion and attachment links.
 * Attachment taps pass the shown file name through resolveDownloadPath, download into fileDir with
 * xUtils and open the saved file. processClick asks for confirmation and then uploadInfo posts the
 * typed suggestion to dealCopy. One mProgressDialog is shared by loading, downloading and
 * submitting.
 */
package com.valtevio.jobmanage.finance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工资抄送提交
 */
public class CcWageProcessActivity extends BaseActivity {

	/**
	 * Views below are bound by id through the AbIocView annotation; where a click value is given,
	 * it names the public method of this class that handles taps on that view.
	 */
	@AbIocView(id = R.id.tv_title)
	TextView tvTitle;

	// 基本信息的详情
	@AbIocView(click = "tv1Click", id = R.id.tv1)
	TextView tv1;
	@AbIocView(id = R.id.ll1)
	LinearLayout ll1;
	@AbIocView(id = R.id.tv1_1)
	TextView tv1_1;
	@AbIocView(id = R.id.tv1_3)
	TextView tv1_3;
	@AbIocView(id = R.id.tv1_2)
	TextView tv1_2;
	@AbIocView(id = R.id.tv1_4)
	TextView tv1_4;
	@AbIocView(id = R.id.tv1_5)
	TextView tv1_5;
	@AbIocView(id = R.id.tv1_6)
	TextView tv1_6;
	@AbIocView(id = R.id.tv1_8)
	TextView tv1_8;
	@AbIocView(id = R.id.ll_info)
	LinearLayout infoLinearLayout;
	@AbIocView(id = R.id.tv_else_title_up)
	TextView elseTitleUpTextView;
	@AbIocView(id = R.id.ll_else)
	LinearLayout elseLinearLayout;
	@AbIocView(id = R.id.tv1_10)
	TextView tv1_10;
	@AbIocView(id = R.id.tv1_11)
	TextView tv1_11;
	@AbIocView(id = R.id.tv1_9)
	TextView tv1_9;//申请人
	/**
	 * Shown only when the page type is NON_FEEDBACK (set in ShowData); a tap goes to processClick,
	 * which confirms before submitting.
	 */
	@AbIocView(click = "processClick", id = R.id.btn_process)
	Button btnProcess;

	// 审批历史
	@AbIocView(click = "tv4Click", id = R.id.tv4)
	TextView tv4;
	@AbIocView(id = R.id.ll4)
	LinearLayout ll4;
	@AbIocView(id = R.id.ll2)
	LinearLayout ll2;

	// 事由附件
	@AbIocView(id = R.id.tv4_1)
	TextView tv4_1;

	private LinearLayout invoiceLinearLayout;//抄送 发票信息
	private LinearLayout jobLinearLayout;

	@AbIocView(id = R.id.ll_reimburse)
	LinearLayout reimburseLinearLayout;//报销明细
	@AbIocView(id = R.id.tv_pay_ed)
	TextView payTextView;//工资统计附件


	@AbIocView(id = R.id.ll_file)
	LinearLayout llFIle;// 附件列表

	@AbIocView(id = R.id.ll5)
	LinearLayout ll5;
	@AbIocView(id = R.id.ll6)
	LinearLayout ll6;

	// 抄送
	@AbIocView(id = R.id.et)
	EditText et;
	@AbIocView(id = R.id.ll_write)
	LinearLayout llWriteof;
	@AbIocView(click = "tv5Click", id = R.id.tv5)
	TextView tv5;
	@AbIocView(id = R.id.ck1)
	CheckBox ck1;
	@AbIocView(id = R.id.ck2)
	CheckBox ck2;
	@AbIocView(id = R.id.ll_cc)
	LinearLayout llCC;
	@AbIocView(id = R.id.rl_cc)
	RelativeLayout rlCC;
	@AbIocView(id = R.id.ll_process)
	LinearLayout llProcess;
	@AbIocView(id = R.id.ll3)
	LinearLayout ll3;
	@AbIocView(click = "backClick", id = R.id.btn_back)
	Button btnBack;

	private final int NON_FEEDBACK = 1;// 无反馈
	private final int HAS_FEEDBACK = 2;// 有反馈
	private final int HAS_FAILED = 3;// 因审批失败而进入到抄送反馈页面
	/**
	 * Read from the "type" extra in getOriginalData; it picks the title, the "num" parameter of
	 * the detail request and whether the feedback panel is shown.
	 */
	private int mType = HAS_FEEDBACK;// 页面跳转标识符  1无反馈 2有反馈 3因审批失败而进入到抄送反馈页面
	/**
	 * Supplies ordercode, flowid and nodeid to the detail request and ordercode and nodeid to the
	 * feedback submission, so it must be set before either request runs.
	 */
	private CcBean mBean;

	private boolean isProcess = false;

	/**
	 * Shared by every load, download and submit; cancelProgressDialog nulls it, so the next show
	 * creates a new dialog with the context passed at that time.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Filled by the detail request's success callback and then read by ShowData, the attachment
	 * click listeners, setOrgNamne and uploadInfo (which sends its id).
	 */
	private SalaryPay mSalaryPay;//工资详情
	private ReimbursePayBean mPayBean;//报销详情

	/**
	 * Parsed from the "upflowinfo" object together with the salary data; ShowData does not read
	 * it.
	 */
	private Upflowinfo mUpflowinfo;//流程详情

	private List<WriteOff> writeOffList = new ArrayList<>();

	// 附件下载保存目录
	private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";

	// 0：显示下载进度框；1：关闭进度框并打开 obj 指定的文件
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
					CallOtherOpeanFile openFile = new CallOtherOpeanFile();
					try {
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
		setAbContentView(R.layout.activity_cc_wage_process);

		getOriginalData();
		getDetailsInfo(mBean);
	}

	/**
	 * 选择抄送人的代码
	 * @param isFinance
	 */
	private void initCk(final boolean isFinance) {
		ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b == true) {
					ck2.setChecked(false);
					if (!isFinance) {
						rlCC.setVisibility(View.GONE);
					}
				} else {
					rlCC.setVisibility(View.GONE);
				}
			}
		});
		ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b == true) {
					ck1.setChecked(false);
					rlCC.setVisibility(View.GONE);
				}
			}
		});

	}

	private void getOriginalData() {
		Intent intent = getIntent();
		// A missing "type" extra falls back to HAS_FEEDBACK; only that type reveals ll3, the
		// container that ShowData fills with the copy suggestion.
		mType = intent.getIntExtra("type", HAS_FEEDBACK);//默认有反馈
		if (mType == NON_FEEDBACK) {
			tvTitle.setText("抄送反馈");
		} else if (mType == HAS_FEEDBACK) {
			tvTitle.setText("抄送详情");
			ll3.setVisibility(View.VISIBLE);
		}else if(mType==HAS_FAILED){
			tvTitle.setText("抄送详情");
		}
		// The "info" extra must hold a serialized CcBean; the detail request reads its ordercode,
		// flowid and nodeid.
		mBean = (CcBean) intent.getExtras().getSerializable("info");
	}


	private void showProgressDialog(Context context, String message, boolean isCancheable) {
		// An existing dialog is reused and only its message and cancel flags change; a new one is
		// built only after cancelProgressDialog has cleared the field.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancheable);
		mProgressDialog.setCanceledOnTouchOutside(isCancheable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field makes the next showProgressDialog build a new dialog.
			mProgressDialog = null;
		}
	}

	/**
	 * 计算附件在下载目录中的保存路径，不在下载目录内时返回 null
	 */
	private String resolveDownloadPath(CharSequence name) {
		try {
			// Canonical forms resolve ".." segments and symbolic links before comparing. With
			// fileDir resolving to D, the name "a.xls" gives D/a.xls and is accepted, while
			// "../a.xls" resolves to the parent of D and yields null.
			File base = new File(fileDir).getCanonicalFile();
			File target = new File(base, String.valueOf(name)).getCanonicalFile();
			// Comparing against base plus a separator also rejects a sibling folder whose name
			// only starts with the same letters, and rejects a name that resolves to the folder
			// itself.
			if (target.getPath().startsWith(base.getPath() + File.separator)) {
				return target.getPath();
			}
		} catch (IOException e) {
			// An IOException from canonicalization is logged and null is returned, which callers
			// turn into the download-error toast.
			LogDog.e(e);
		}
		return null;
	}

	/**
	 * 加载工资界面的流程信息
	 * @param mBean
	 */
	private void getDetailsInfo(CcBean mBean) {
		showProgressDialog(this, "正在加载", false);
		UserBean bean = Utils.readOAuth(this);
		AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("type", "salary");
		params.put("ordercode",mBean.getOrdercode());
		params.put("flowid",String.valueOf(mBean.getFlowid()));
		params.put("nodeid", String.valueOf(mBean.getNodeid()));
		params.put("account", bean.account);
		// The server receives num=2 for the awaiting-feedback type and num=1 for the other two
		// types.
		if (mType==NON_FEEDBACK) {//1 无反馈
			params.put("num", "2");
		} else {
			params.put("num", "1");
		}

		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
		}
		httpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getCarbonCopyInfoData?", params, new AbStringHttpResponseListener() {

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("content=" + content);
				cancelProgressDialog();
				try {
					// getJSONObject and getString throw when a key is missing, so any absent
					// required key jumps to the catch below, shows the data-error toast and skips
					// ShowData.
					JSONObject object = new JSONObject(content);
					JSONObject salaryObject = object.getJSONObject("salaryPay");
					mSalaryPay = new SalaryPay();
					mSalaryPay.setId(salaryObject.getInt("id"));
					mSalaryPay.setFillName(salaryObject.getString("fillName"));//员工姓名
					mSalaryPay.setPayCode(salaryObject.getString("payCode"));

					mSalaryPay.setPayamountTotal(salaryObject.getString("payamountTotal"));
					mSalaryPay.setPayingamountTotal(salaryObject.getString("payingamountTotal"));
					mSalaryPay.setWageTotal(salaryObject.getString("wageTotal"));
					mSalaryPay.setOrgName(salaryObject.getString("orgName"));
					mSalaryPay.setApplyName(salaryObject.getString("applyName"));
					mSalaryPay.setApplyDate(salaryObject.getString("applyDate"));
					mSalaryPay.setPayMonth(salaryObject.getString("payMonth"));
					mSalaryPay.setPayTotal(salaryObject.getString("payTotal"));
					mSalaryPay.setAllowanceTotal(salaryObject.getString("allowanceTotal"));
					mSalaryPay.setSubsidyTotal(salaryObject.getString("subsidyTotal"));
					mSalaryPay.setContent(salaryObject.getString("content"));
					mSalaryPay.setStaffName(salaryObject.getString("staffName"));//登陆人姓名
					//工资统计的附件
					mSalaryPay.setPayAppattach(object.getString("payAppattach"));
					mSalaryPay.setPayAppattachPath(object.getString("payAppattachPath"));
					LogDog.i("工资申请统计附件地址="+mSalaryPay.getPayAppattachPath());
					//把组织的信息都放进去
					mSalaryPay.setOneOrgName(salaryObject.getString("oneOrgName"));
					mSalaryPay.setTwoOrgName(salaryObject.getString("twoOrgName"));
					mSalaryPay.setThreeOrgName(salaryObject.getString("threeOrgName"));
					mSalaryPay.setFourOrgName(salaryObject.getString("fourOrgName"));
					mSalaryPay.setFiveOrgName(salaryObject.getString("fiveOrgName"));

					JSONObject flowinf = object.getJSONObject("upflowinfo");
					mUpflowinfo = new Upflowinfo();
					mUpflowinfo.setFlowkey(flowinf.getString("flowkey"));
					mUpflowinfo.setFlow_id(flowinf.getInt("flow_id"));
					LogDog.e(mUpflowinfo.getFlow_id());
					mUpflowinfo.setOrdercode(flowinf.getString("ordercode"));
					mUpflowinfo.setFlow_nodeid(flowinf.getString("flow_nodeid"));
					mUpflowinfo.setNextnodeid(flowinf.getString("nextnodeid"));
					mUpflowinfo.setFlow_nodename(flowinf.getString("flow_nodename"));

					// 再解析步骤
					ArrayList<SalaryPayStep> stepList = new ArrayList<>();
					// "steplist" is optional: when absent, the step list stays empty and ShowData
					// adds no history rows.
					if (object.has("steplist")) {
						JSONArray jsonArray = object.getJSONArray("steplist");
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							SalaryPayStep step = new SalaryPayStep();
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							step.setPaystate(jsonObject.getString("paystate"));
							step.setPayorgname(jsonObject.getString("payorgname"));
							step.setPayname(jsonObject.getString("payname"));
							step.setPaycontent(jsonObject.getString("paycontent"));
							step.setFlownodeid(jsonObject.getString("flownodeid"));
							step.setFlownodename(jsonObject.getString("flownodename"));
							step.setDatt(jsonObject.getString("datt"));
							stepList.add(step);
						}
					}
					mSalaryPay.setStepList(stepList);

					//获取抄送的意见
					ArrayList<CcBean> ccList = new ArrayList<>();
					// "carboncopyinfover" is one object, wrapped into a one-element list, so
					// ShowData's copy loop runs once.
					JSONObject copyInfo = object.getJSONObject("carboncopyinfover");//获取的一个的对象
					CcBean item = new CcBean();
					item.setId(copyInfo.getLong("id"));
					item.setStaffname(copyInfo.getString("staffname"));
					item.setSuggestion(copyInfo.getString("suggestion"));
					ccList.add(item);
					mSalaryPay.setCcList(ccList);//抄送人的信息

					// 再解析区域统计的问题
					ArrayList<CountVO> countVOS = new ArrayList<>();
					// Unlike "steplist", "countVOList" is required; a missing key ends parsing in
					// the catch.
					JSONArray countVOArray = object.getJSONArray("countVOList");
					int countVOSLeng = countVOArray.length();
					for (int i = 0; i < countVOSLeng; i++) {
						CountVO item1 = new CountVO();
						JSONObject countVoObject = countVOArray.getJSONObject(i);
						item1.setRegion(countVoObject.getString("region"));
						item1.setProjectGroup(countVoObject.getString("projectGroup"));
						item1.setWagesCount(countVoObject.getDouble("wagesCount"));
						item1.setAllowanceCount(countVoObject.getDouble("allowanceCount"));
						item1.setSubsidy(countVoObject.getDouble("subsidy"));
						countVOS.add(item1);
					}
					mSalaryPay.setCountVOS(countVOS);

					//附件放在数据模型中
					//名字
					if(object.has("nameStr")){
						String nameStr=object.getString("nameStr");
						if(!("null".equals(nameStr))&&!TextUtils.isEmpty(nameStr)){
							List<String> nameList=Arrays.asList(nameStr.split(","));
							mSalaryPay.setFileNames(nameList);
						}

					}else{
						mSalaryPay.setFileNames(new ArrayList<String>());//设置0 长度
					}
					//路径
					if(object.has("pathStr")){
						String pathStr=object.getString("pathStr");
						if(!("null".equals(pathStr))&&!TextUtils.isEmpty(pathStr)){
							List<String> pathList=Arrays.asList(pathStr.split(","));
							mSalaryPay.setFilePaths(pathList);
						}

					}

					// ShowData runs inside the try, so a parsing error thrown while filling views
					// also ends in the data-error toast.
					ShowData();
				} catch (Exception e) {
					LogDog.e("服务器" + e);
					LogDog.e("服务器" + e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}
		});

	}

	/**
	 * 一个一个的填充数据
	 */
	private void ShowData() {

		// Always prints two decimals with at least one integer digit, e.g. 1234.5 becomes
		// "1234.50" and 0.456 becomes "0.46".
		DecimalFormat df = new DecimalFormat("######0.00");

		//总金额
		TextView tvTotalMoneyED = (TextView) findViewById(R.id.tv_totalmoney);
		tv1_1.setText(mSalaryPay.getStaffName() + "");
		tv1_2.setText(mSalaryPay.getPayCode() + "");
		// Double.valueOf throws NumberFormatException on non-numeric totals; that propagates to
		// the catch in the detail request's success callback.
		tv1_3.setText(df.format(Double.valueOf(mSalaryPay.getPayamountTotal())) + "");

		tv1_4.setText(mSalaryPay.getOrgName() + "");
		tv1_5.setText(df.format(Double.valueOf(mSalaryPay.getPayingamountTotal())) + "");
		tv1_6.setText(df.format(Double.valueOf(mSalaryPay.getWageTotal())) + "");
		tv1_8.setText(mSalaryPay.getPayMonth() + "");


		// Parsing and re-formatting with the same pattern keeps only the leading date part, drops
		// trailing text such as a time and pads single-digit fields to two digits; text that does
		// not parse leaves the field blank.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = sdf.parse(mSalaryPay.getApplyDate());
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			String applyDate = sdf.format(date);

			tv1_10.setText(applyDate + "");
		} catch (Exception e) {
			tv1_10.setText("");
		}

		tv1_9.setText(mSalaryPay.getApplyName() + "");//申请人


		//区域 （可能有多个）
		ArrayList<CountVO> countVOS = mSalaryPay.getCountVOS();
		int sum = countVOS.size();
		LogDog.i("XX区域的数据=" + sum);
		// One inflated row per region; each row's toggle captures its own final views, so rows
		// expand and collapse independently.
		for (int i = 0; i < sum; i++) {
			final CountVO item = countVOS.get(i);
			View view = LayoutInflater.from(CcWageProcessActivity.this).inflate(R.layout.item_wage_count, null);
			TextView tvAreaTitle = (TextView) view.findViewById(R.id.tv_area_title);
			final TextView tvAreatTitleUpTextView = (TextView) view.findViewById(R.id.tv_area_title_up);
			final TextView tvTotalMoneyTextView = (TextView) view.findViewById(R.id.tv_wage_total_ed);//工资小计
			final TextView tvTWinnedTextView= (TextView) view.findViewById(R.id.tv_subvention_ed);//中央补助
			final TextView tvDictatedTextView= (TextView) view.findViewById(R.id.tv_subsidy_ed);//倍率补助
			final LinearLayout regionLinearLayout= (LinearLayout) view.findViewById(R.id.ll_region);

			tvAreaTitle.setText(item.getRegion() + item.getProjectGroup());//区域 组织
			//wagesCount 工资总计
			tvTotalMoneyTextView.setText(df.format(item.getWagesCount()));
			//allowanceCount 中央补助总计
			tvTWinnedTextView.setText(df.format(item.getAllowanceCount()));
			//subsidy 倍率补助
			tvDictatedTextView.setText(df.format(item.getSubsidy()));

			tvAreatTitleUpTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(regionLinearLayout.getVisibility()==View.VISIBLE){
						regionLinearLayout.setVisibility(View.GONE);
						tvAreatTitleUpTextView.setText("展开");
					}else{
						regionLinearLayout.setVisibility(View.VISIBLE);
						tvAreatTitleUpTextView.setText("收起");
					}
				}
			});

			infoLinearLayout.addView(view);
		}

		//步骤
		ArrayList<SalaryPayStep> stepList = mSalaryPay.getStepList();

		int stepSum = stepList.size();
		// History rows are numbered from 1 in list order and appended to ll2.
		for (int i = 0; i < stepSum; i++) {
			final SalaryPayStep step = stepList.get(i);
			View view = LayoutInflater.from(CcWageProcessActivity.this).inflate(R.layout.item_approval_history, null);

			final TextView tvTitle = (TextView) view.findViewById(R.id.tv1);//展开收起按钮的
			final LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll1);//具体数据的

			final TextView tvHistoryTitle = (TextView) view.findViewById(R.id.tv_history_title);
			TextView state = (TextView) view.findViewById(R.id.tv1_1);//审批状态
			TextView time  = (TextView) view.findViewById(R.id.tv1_2);//审批时间
			TextView dept  = (TextView) view.findViewById(R.id.tv1_3);//所属部门
			TextView name     = (TextView) view.findViewById(R.id.tv1_4);//审批人
			TextView note     = (TextView) view.findViewById(R.id.tv1_5);//审批意见

			tvHistoryTitle.setText("审批历史" + (i + 1));
			//paystate 审批状态 1审批中  2审批通过  3审批不通过
			if(step.getPaystate().equals("1")){
				state.setText("审批中");
			}else if(step.getPaystate().equals("2")){
				state.setText("审批通过");
			}else if(step.getPaystate().equals("3")){
				state.setText("审批不通过");
			}

			//审批时间  datt 审批同意时间
			time.setText(step.getDatt() + "");
			//所属部门 payorgname 审批人部门
			dept.setText(step.getPayorgname() + "");
			//审批人姓名 payname 审批人姓名
			name.setText(step.getPayname() + "");
			//审批意见 paycontent 审批意见
			note.setText(step.getPaycontent() + "");

			// Each history row toggles only its own detail block and sets the label to match the
			// new state.
			tvTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ll.getVisibility() == View.VISIBLE) {
						ll.setVisibility(View.GONE);
						tvTitle.setText("展开");
					} else {
						ll.setVisibility(View.VISIBLE);
						tvTitle.setText("收起");
					}
				}
			});
			ll2.addView(view);
		}

		//当前步骤的操作信息
		elseTitleUpTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(elseLinearLayout.getVisibility()==View.VISIBLE){
					elseLinearLayout.setVisibility(View.GONE);
					elseTitleUpTextView.setText("展开");
				}else{
					elseLinearLayout.setVisibility(View.VISIBLE);
					elseTitleUpTextView.setText("收起");
				}
			}
		});


		//事由内容 content
		tv4_1.setText(mSalaryPay.getContent()+"");
		//事由附件//工资统计附件 payAppattach
		payTextView.setText(mSalaryPay.getPayAppattach());//文件名
		// The file name is shown in the link color to mark it as tappable.
		payTextView.setTextColor(Color.rgb(0,169,228));//改颜色
		// The saved file name comes from the label text (payAppattach) and is checked by
		// resolveDownloadPath; the server file is chosen by payAppattachPath sent as the filePath
		// body parameter.
		payTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String target = resolveDownloadPath(((TextView)view).getText());
				if (target == null) {
					AbToastUtil.showToast(getApplicationContext(), "下载异常");
					return;
				}
				showProgressDialog(CcWageProcessActivity.this, "正在下载", false);
				HttpUtils httpUtils = new HttpUtils();
				RequestParams params1 = new RequestParams();
				params1.addBodyParameter(new BasicNameValuePair("filePath", mSalaryPay.getPayAppattachPath()));
				// xUtils writes the POST response to target; on success responseInfo.result is
				// that saved file, which is handed to CallOtherOpeanFile to open.
				httpUtils.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?", target, params1, new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						cancelProgressDialog();
						CallOtherOpeanFile openFile = new CallOtherOpeanFile();
						try {
							openFile.openFile(getApplicationContext(), responseInfo.result);
						} catch (Exception e) {
							LogDog.e(" 其它信息 打开附件列表"+e.getLocalizedMessage());
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						cancelProgressDialog();
							LogDog.e(s);
							LogDog.e(e);
							AbToastUtil.showToast(getApplicationContext(), "下载异常");
					}
				});
			}
		});

		//附件列表的点击下载
		final List<String> fileNames=mSalaryPay.getFileNames();
		final List<String> filePaths=mSalaryPay.getFilePaths();
		// One link per file name; the number of links follows the names, not the paths.
		int len=fileNames.size();
		for (int i = 0; i <len; i++) {
			TextView downPathTextView = new TextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			downPathTextView.setLayoutParams(lp);
			downPathTextView.setText(fileNames.get(i) + "");
			LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?" + fileNames.get(i));
			downPathTextView.setTextColor(Color.rgb(0,169,228));//改颜色
			// The index is copied into a final local for the click listener. It pairs fileNames
			// with filePaths; a name without a matching path shows an error toast when tapped.
			final int finalI = i;
			downPathTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					String target = resolveDownloadPath(((TextView)view).getText());
					if (target == null) {
						AbToastUtil.showToast(getApplicationContext(), "下载异常");
						return;
					}
					if (filePaths == null || finalI >= filePaths.size()) {
						AbToastUtil.showToast(getApplicationContext(), "下载异常");
						return;
					}
					showProgressDialog(CcWageProcessActivity.this, "正在下载", false);
					HttpUtils httpUtils = new HttpUtils();
					RequestParams params1 = new RequestParams();
					// The server file is the path at the same index as the tapped name.
					params1.addBodyParameter(new BasicNameValuePair("filePath",filePaths.get(finalI)));
					LogDog.i("打开文件地址:"+Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?" +filePaths.get(finalI));
					httpUtils.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?", target, params1, new RequestCallBack<File>() {
						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							cancelProgressDialog();
							CallOtherOpeanFile openFile = new CallOtherOpeanFile();
							try {
								openFile.openFile(getApplicationContext(), responseInfo.result);
							} catch (Exception e) {
								LogDog.e(" 其它信息 打开附件列表"+e.getLocalizedMessage());
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							cancelProgressDialog();
							LogDog.e(s);
							LogDog.e(e);
							AbToastUtil.showToast(getApplicationContext(), "下载异常");
						}
					});
				}
			});

			// Links are appended to llFIle in the order the names arrived.
			llFIle.addView(downPathTextView);
		}



		// Expands or collapses ll6_2 on tap, flipping the label between expand and collapse.
		final TextView tvReceipt = (TextView) findViewById(R.id.tv6);//展开收起
		final LinearLayout ll6_2 = (LinearLayout) findViewById(R.id.ll6_2);

		tvReceipt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ll6_2.getVisibility() == View.VISIBLE) {
					ll6_2.setVisibility(View.GONE);
					tvReceipt.setText("展开");
				} else {
					ll6_2.setVisibility(View.VISIBLE);
					tvReceipt.setText("收起");
				}
			}
		});


		//如果是无反馈（待处理），则显示处理信息
		if (mType == NON_FEEDBACK) {
			// Only the awaiting-feedback type shows the suggestion input and the submit button;
			// the other types hide both.
			llProcess.setVisibility(View.VISIBLE);
			btnProcess.setVisibility(View.VISIBLE);
			LogDog.i("显示请输入抄送信息");
		} else {
			llProcess.setVisibility(View.GONE);
			btnProcess.setVisibility(View.GONE);
			LogDog.i("不不不不显示抄送信息");
		}

		//抄送
		ArrayList<CcBean> ccList = mSalaryPay.getCcList();

		// The parser builds this list with one entry, so this loop normally adds at most one row
		// to ll3.
		int cSum = ccList.size();
		//这里做个判断是都显示抄送的意见数据
		for (int i = 0; i < cSum; i++) {
			CcBean item = ccList.get(i);

			View view = LayoutInflater.from(CcWageProcessActivity.this).inflate(R.layout.item_cc_history, null);

			final TextView tvTitle = (TextView) view.findViewById(R.id.tv1);
			final LinearLayout ll1_2 = (LinearLayout) view.findViewById(R.id.ll1_1);
			final LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll1);
			TextView tvHistoryTitle = (TextView) view.findViewById(R.id.tv_history_title);
			TextView tv1_1 = (TextView) view.findViewById(R.id.tv1_1);//抄送人
			TextView tv1_2 = (TextView) view.findViewById(R.id.tv1_2);//意见

			ll1_2.setVisibility(View.GONE);
			tv1_1.setText(item.getStaffname() + "");
			tv1_2.setText(item.getSuggestion() + "");

			// An empty suggestion returns from ShowData, so this entry's row is not added to ll3;
			// since this loop is the last step, nothing else is skipped.
			if(item.getSuggestion().equals("")) {
				LogDog.i("表示没有数据");
				return;

			}
			LogDog.i("不要加载布局抄送意见的信息");
			tvTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ll.getVisibility() == View.VISIBLE) {
						ll.setVisibility(View.GONE);
						tvTitle.setText("展开");
					} else {
						ll.setVisibility(View.VISIBLE);
						tvTitle.setText("收起");
					}
				}
			});
			ll3.addView(view);
		}
	}



	//设置组织人

	private void setOrgNamne() {
		List<String> strings = new ArrayList<>();
		strings.add(mSalaryPay.getOneOrgName());
		strings.add(mSalaryPay.getTwoOrgName());
		strings.add(mSalaryPay.getThreeOrgName());
		strings.add(mSalaryPay.getFourOrgName());
		strings.add(mSalaryPay.getFiveOrgName());

		tv1_4.setText(deleteStrBuffer(strings));
	}

	/**
	 * 删除读取的组织信息中最后一个"->"
	 *
	 * @param strList
	 * @return
	 */
	private String deleteStrBuffer(List<String> strList) {
		StringBuffer sb = new StringBuffer();
		if (strList.size() == 0) {
			return " ";
		}
		for (int i = 0, len = strList.size(); i < len; i++) {

			if (TextUtils.isEmpty(strList.get(i))) {//如果是""空
				sb.deleteCharAt(sb.length() - 2);
				sb.deleteCharAt(sb.length() - 1);

				return sb.toString();
			}
			sb.append(strList.get(i));
			sb.append("->");
		}
		sb.deleteCharAt(sb.length() - 2);
		sb.deleteCharAt(sb.length() - 1);
		LogDog.i("组织:" + sb);
		return sb.toString();
	}


	/**
	 * 动态添加抄送线性布局
	 *
	 * @param name
	 */
	private void loadSpecifiedLinear2(String name) {
		Resources res = getResources();

		final LinearLayout llApproval = new LinearLayout(this);
		res.getDrawable(R.drawable.approval_arrow);
		LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams tvNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The badge is 60dp square via dip2px, while the setMargins values below are raw pixels
		// except the 17dp bottom margin.
		LinearLayout.LayoutParams imgSize = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(
				this, 60));
		llApproval.setOrientation(LinearLayout.VERTICAL);
		llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
		llLayoutParams.setMargins(15, 0, 15, 0);
		tvNameLayoutParams.setMargins(15, 5, 15, 45);
		llApproval.setLayoutParams(llLayoutParams);
		imgLayoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

		final TextView tvIcon = new TextView(this);
		tvIcon.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
		tvIcon.setTextColor(Color.WHITE);
		tvIcon.setTextSize(16);
		tvIcon.setGravity(Gravity.CENTER);
		tvIcon.setSingleLine(true);
		tvIcon.setLayoutParams(imgSize);
		tvIcon.setText(subString(name));

		TextView role = new TextView(this);
		role.setTextColor(Color.rgb(116, 193, 231));
		role.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
		role.setPadding(5, 5, 5, 5);
		role.setSingleLine(true);
		role.setTextSize(12);
		role.setText(name);
		role.setLayoutParams(tvNameLayoutParams);
		role.setVisibility(View.GONE);// 隐藏

		final TextView tvName = new TextView(this);
		tvName.setTextColor(Color.BLACK);
		tvName.setSingleLine(true);
		tvName.setTextSize(12);
		tvName.setText(name);
		tvName.setLayoutParams(tvNameLayoutParams);

		llApproval.addView(tvIcon);
		llApproval.addView(tvName);
		llCC.addView(llApproval, llCC.getChildCount() - 1);
		// Tapping a chip removes it and the matching name/account pair. The name is read from
		// child 1, the tvName view added second. Among equal names the last match wins; with no
		// match, index stays 0.
		llApproval.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llCC.removeView(llApproval);
				String deleteName = ((TextView)llApproval.getChildAt(1)).getText().toString().trim();
				int index = 0;
				for (int i = 0; i < mCCAccountList.size(); i++) {
					if (deleteName.equals(mCCNameList.get(i))) {
						index = i;
					}
				}
				mCCAccountList.remove(index);
				mCCNameList.remove(index);
			}
		});
	}

	/**
	 * 字符串长度不少于3时取后两位,否则原样返回
	 *
	 * @param secAccount 抄送人姓名
	 */
	private String subString(String secAccount) {
		int len = secAccount.length();

		if (secAccount != null && secAccount.length() >= 3)
			secAccount = secAccount.substring(len - 2);

		return secAccount;
	}


	/**
	 * Parallel lists: the same index holds one recipient's name and account. onActivityResult adds
	 * pairs together and chip taps remove them together.
	 */
	private ArrayList<String> mCCNameList = new ArrayList<>();//抄送人的姓名
	private ArrayList<String> mCCAccountList = new ArrayList<>();//抄送人的账号

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 carries comma-separated "name" and "account" lists matched by position,
		// e.g. "n1,n2" with "a1,a2". An account already in the list is skipped and counted, and
		// one toast reports any skips.
		if (requestCode == 2) {
			if (data != null) {
				try {
					String name = data.getStringExtra("name");
					String account = data.getStringExtra("account");
					String[] nameSplit = name.split(",");
					String[] accountSplit = account.split(",");
					int delFlag = 0;
					for (int i = 0; i < accountSplit.length; i++) {
						String str = accountSplit[i];
						if (!mCCAccountList.contains(str)) {
							mCCAccountList.add(accountSplit[i]);
							mCCNameList.add(nameSplit[i]);
							loadSpecifiedLinear2(nameSplit[i]);
						} else {
							delFlag++;
						}
					}
					if (delFlag > 0) {
						AbToastUtil.showToast(CcWageProcessActivity.this, "已过滤重复的抄送人");
					}
				} catch (Exception e) {
				}
			}
		}
	}

	public void backClick(View v) {
		finish();
	}

	/**
	 * Decides from the current label text rather than from ll1's visibility, so the label and
	 * visibility set in the layout must start out matching.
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

	/**
	 * Same label-driven toggle as tv1Click, applied to the history container ll4.
	 */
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
	 * Shows a confirmation dialog; only the positive button submits through uploadInfo, and the
	 * negative button does nothing.
	 */
	public void processClick(View v) {
		AbDialogUtil.showAlertDialog(CcWageProcessActivity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
			@Override
			public void onPositiveClick() {
				// 抄送反馈提交服务器数据
				uploadInfo();
			}

			@Override
			public void onNegativeClick() {

			}
		});
	}

	/**
	 * Posts the typed suggestion, which may be empty, with the CcBean's ordercode and nodeid, the
	 * loaded application id, a fixed flowkey and the current account to dealCopy.
	 */
	private void uploadInfo() {
		showProgressDialog(this, "正在加载", false);
		UserBean bean = Utils.readOAuth(this);
		AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("ordercode", mBean.getOrdercode());
		params.put("nodeid", mBean.getNodeid());//抄送的节点ID
		params.put("suggestion", et.getText().toString());
		// The id comes from mSalaryPay, so submitting depends on the detail request having been
		// parsed.
		params.put("id", mSalaryPay.getId());
		params.put("flowkey", "gzzfsqn");//保存的条件
		params.put("account", bean.account);

		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
		}

		httpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealCopy?", params, new AbStringHttpResponseListener() {

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				LogDog.e("error=" + error.getLocalizedMessage());
				LogDog.e("statusCode=" + statusCode);
				LogDog.e("content=" + content);
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				try {
					Log.e("2222222222",content);
					JSONObject object = new JSONObject(content);
					int code = object.getInt("code");
					LogDog.i("code=" + code);
					// Only code 100000 counts as success and closes the page; any other code shows
					// a toast and leaves the page open so the user can submit again.
					if (code == 100000) {
						AbToastUtil.showToast(getApplicationContext(), "提交成功");
						finish();//退出当前页面
					} else {
						AbToastUtil.showToast(getApplicationContext(), "提交异常");
					}
				} catch (Exception e) {
					// A reply that is not JSON or has no integer "code" lands here with the
					// data-error toast.
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
					LogDog.e("工资抄送提交处理:" + e.getLocalizedMessage());
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}
		});
	}

}
