/*
 * Shows one contract approval record and, when it was opened as a pending item, lets the user
 * approve or reject it. onCreate reads the isProcess flag and the serialized ContractInfo from the
 * Intent. getDetailsInfo then posts the record id to the server, parses the reply into
 * mContractInfo and calls ShowData, which picks a layout per contract type and appends the
 * financing, approval-history, copy-history and attachment rows. Tapping an attachment downloads
 * it into fileDir and opens it; the 添加 tile opens CopyListActivity, and each recipient it returns
 * becomes a tile kept in step with two parallel lists. processClick checks the two check boxes and
 * the opinion text before uploadInfo posts the decision, and every request shares one progress
 * dialog field.
 */
package com.valtevio.jobmanage.finance.new_activity.detail;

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
import com.valtevio.jobmanage.finance.bean.ContApplyInfoStep;
import com.valtevio.jobmanage.finance.bean.ContractInfo;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.DateUtil;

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
import org.json.JSONException;
import org.json.JSONObject;

public class FinanceProcessActivity extends BaseActivity {

	@AbIocView(id = R.id.tv_title)
	TextView tvTitle;
	@AbIocView(id = R.id.tv_state)
	TextView tv_state;
	@AbIocView(id = R.id.tv_up)
	TextView tv_up;
	@AbIocView(id = R.id.tv_bin)
	TextView tv_bin;
	@AbIocView(id = R.id.tv_main)
	TextView tv_main;
	/**
	 * Bound to the same view id as tv_main, so both fields refer to the one view.
	 */
	@AbIocView(id = R.id.tv_main)
	TextView mainTextView;
	@AbIocView(id = R.id.tv_totalmoney)
	TextView tv_totalmoney;
	@AbIocView(id = R.id.tv_totalmoney_n)
	TextView tv_totalmoney_n;
	@AbIocView(id = R.id.tv_bin_code)
	TextView tv_bin_code;
	@AbIocView(id = R.id.tv_totalmoney_n_1)
	TextView tv_totalmoney_n_1;
	@AbIocView(id = R.id.tv_totalmoney_n_2)
	TextView tv_totalmoney_n_2;
	@AbIocView(id = R.id.tv_totalmoney_n_3)
	TextView tv_totalmoney_n_3;


	@AbIocView(id = R.id.tv_digest)
	TextView tv_digest;
	@AbIocView(id = R.id.tv_loan_org)
	TextView tv_loan_org;
	@AbIocView(id = R.id.tv_file)
	TextView tv_file;

	@AbIocView(id = R.id.kemu)
	TextView kemu;
	@AbIocView(id = R.id.huanri)
	TextView huanri;
	@AbIocView(id = R.id.daodate)
	TextView daodate;
	@AbIocView(id = R.id.edu)
	TextView edu;
	@AbIocView(id = R.id.rongzichenben)
	TextView rongzichenben;
	
	
	
	
	
	@AbIocView(id = R.id.ck1)
	CheckBox ck1;
	@AbIocView(id = R.id.ck2)
	CheckBox ck2;
	@AbIocView(id = R.id.et)
	EditText et;
	// 内页TextView
	@AbIocView(click = "tv1Click", id = R.id.tv1)
	TextView tv1;
	@AbIocView(id = R.id.tv1_0)
	TextView tv1_0;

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
	@AbIocView(id = R.id.tv1_12)
	TextView tv1_12;
	@AbIocView(id = R.id.tv1_12_n_1)
	TextView tv1_12_n_1;
	@AbIocView(id = R.id.tv1_12_n_3)
	TextView tv1_12_n_3;
	@AbIocView(id = R.id.tv1_14)
	TextView tv1_14;
	@AbIocView(id = R.id.tv1_141)
	TextView tv1_141;
	@AbIocView(id = R.id.tv1_6_n)
	TextView tv1_6_n;
	/**
	 * The click value matches the public tv4Click(View) method below, which handles taps on this
	 * view, as tv1Click does for tv1.
	 */
	@AbIocView(click = "tv4Click", id = R.id.tv4)
	TextView tv4;
	@AbIocView(id = R.id.tv_other4)
	TextView tv_other4;
	@AbIocView(id = R.id.tv4_1)
	TextView tv4_1;
	@AbIocView(id = R.id.tv44_1)
	TextView tv44_1;
	@AbIocView(id = R.id.tv44_2)
	TextView tv44_2;
	@AbIocView(id = R.id.tv44_3)
	TextView tv44_3;
	@AbIocView(id = R.id.tv44_4)
	TextView tv44_4;
	@AbIocView(click = "tv5Click", id = R.id.tv5)
	TextView tv5;
	@AbIocView(id = R.id.tvtype)
	TextView tvtype;
	@AbIocView(id = R.id.ll1)
	LinearLayout ll1;
	@AbIocView(id = R.id.ll1_141)
	View ll1_141;
	@AbIocView(id = R.id.ll1_4)
	LinearLayout ll1_4;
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
	@AbIocView(id = R.id.ll_cc)
	LinearLayout llCC;
	@AbIocView(id = R.id.ll_process)
	LinearLayout llProcess;
	@AbIocView(id = R.id.ll_totalmoney_n_2)
	LinearLayout ll_totalmoney_n_2;
	
@AbIocView(id = R.id.ll_bin)
LinearLayout ll_bin;
@AbIocView(id = R.id.ll_bin_code)
LinearLayout ll_bin_code;
	
	@AbIocView(id = R.id.rongzi)
	LinearLayout rongzi;
	@AbIocView(id = R.id.rongziliebiao)
	LinearLayout rongziliebiao;
	
	@AbIocView(id = R.id.ll_invoice)
	LinearLayout otherLinearLayout;// 发票管理

	private LinearLayout jobLinearLayout;// 职务信息

	@AbIocView(id = R.id.ll_reimburse)
	LinearLayout reimburseLinearLayout;// 报销信息

	private LinearLayout invoiceLinearLayout;// 结算列表

	@AbIocView(id = R.id.ll_write)
	LinearLayout llWriteof;

	@AbIocView(id = R.id.ll_file)
	LinearLayout llFIle;

	@AbIocView(click = "backClick", id = R.id.btn_back)
	Button btnBack;// 返回

	@AbIocView(click = "processClick", id = R.id.btn_process)
	Button btnProcess;// 处理

	@AbIocView(id = R.id.rl_cc)
	RelativeLayout rlCC;

	/**
	 * Set from the Intent. True means the record is still pending, which selects request type 1,
	 * the 待审批 title and the visible approval controls.
	 */
	private boolean isProcess = false;

	/**
	 * mBean is the Intent's copy and is used only for its id and organisation name. Everything
	 * shown on screen comes from mContractInfo, which is rebuilt from the server reply.
	 */
	private ContractInfo mBean;

	private SendOrderInfo mSendOrderInfo;

	private ReimbursePayBean mPayBean;

	/**
	 * Names and accounts of the chosen copy recipients, kept parallel: index i of each list
	 * describes the same person, and entries are added and removed in both lists together.
	 */
	private ArrayList<String> mCCNameList = new ArrayList<>();

	private ArrayList<String> mCCAccountList = new ArrayList<>();

	private List<WriteOff> writeOffList = new ArrayList<WriteOff>();

	private ContractInfo mContractInfo;

	/**
	 * Shared by every request in this activity. cancelProgressDialog nulls it, so the next
	 * showProgressDialog builds a fresh dialog.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Folder on external storage where downloaded attachments are written; resolveDownloadPath
	 * keeps each saved file inside it.
	 */
	private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";

	/**
	 * 0: 显示下载进度; 1: 关闭进度并打开 msg.obj 指定的文件
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// For message 1, obj must hold the file path as a String.
			if (msg.what == 0) {
				showProgressDialog(getApplicationContext(), "正在下载文件", false);
			} else if (msg.what == 1) {
				cancelProgressDialog();
				CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
				try {
					callOtherOpeanFile.openFile(getApplicationContext(), new File((String) msg.obj));
				} catch (Exception e) {
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first because getOriginalData already writes to tvTitle, and
		// getOriginalData must fill mBean before getDetailsInfo reads its id.
		setAbContentView(R.layout.activity_finance_one_process);
		getOriginalData();
		getDetailsInfo(mBean);
		initCk(false);
	}

	/**
	 * Makes ck1 and ck2 act as a radio pair: checking either one unchecks the other. rlCC is shown
	 * only while ck1 is checked and ifShowCopy is true; onCreate passes false, so rlCC stays
	 * hidden in every case.
	 */
	private void initCk(final boolean ifShowCopy) {
		ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

	/**
	 * 获取原始数据
	 *
	 */
	private void getOriginalData() {
		Intent intent = this.getIntent();
		isProcess = intent.getBooleanExtra("isProcess", false);
		if (isProcess) {
			tvTitle.setText("待审批");
		} else {
			tvTitle.setText("已审批");
		}
		// The caller must put a ContractInfo under "info", because its organisation name is read
		// right away.
		mBean = (ContractInfo) intent.getExtras().getSerializable("info");

		// Organisation names containing 外协 reveal ll1_141. No later display method touches it, so
		// this choice stands after the server data arrives.
		if (mBean.getOrgName().contains("外协")) {
			ll1_141.setVisibility(View.VISIBLE);
		} else {
			ll1_141.setVisibility(View.GONE);
		}
	}


	/**
	 * 打开进度对话框
	 *
	 * @param context
	 * @param title
	 */
	private void showProgressDialog(Context context, String title, boolean isCancel) {
		// An open dialog is reused, and only its flags and message change, so overlapping requests
		// keep a single dialog on screen.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancel);
		mProgressDialog.setCanceledOnTouchOutside(isCancel);
		mProgressDialog.setMessage(title);
		mProgressDialog.show();
	}

	/**
	 * 关闭进度对话框
	 */
	private void cancelProgressDialog() {
		// Nulling the field lets the next show build a new dialog with whatever context it is
		// passed.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 根据不同的历史数据进行不同的数据加载
	 *
	 * @param bean
	 */
	private void getDetailsInfo(ContractInfo bean) {

		showProgressDialog(this, "正在加载", false);
		Utils.readOAuth(this);
		// 从网络下载数据，获取组织信息并填充在相应的控件
		String url = "https://server.example//AndroidClientInterface/getallCon?";

		AbHttpUtil instance = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("id", String.valueOf(mBean.getId()));

		LogDog.i("id=" + mBean.getId());
		// The server takes id plus type: 1 fetches a pending record and 2 an already approved one.
		if (isProcess) {
			params.put("type", "1");
			LogDog.i("表示未审批");
		} else {
			params.put("type", "2");
			LogDog.i("表示已审批");
		}
		// Logs every request parameter as name=value.
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
		}

		instance.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("FinanceProcessActivity=" + content);
				// The dialog is closed before parsing so that a parse error does not leave it on
				// screen; getZuZhi opens a new one further down.
				cancelProgressDialog();
				try {
					// Each getString, getInt or getDouble call without a has() guard needs its
					// key. A missing or mistyped key throws, skips ShowData and reaches the
					// 服务器返回数据异常 toast in the catch below.
					JSONObject jsonObject = new JSONObject(content);
					JSONObject jsonObject_1 = jsonObject.getJSONObject("allcontractinfo");

					ContractInfo contApplyInfo = new ContractInfo();
					// Assigned before it is filled. ShowData and the later click handlers read
					// this field, so after a parse failure it holds a partly filled object.
					mContractInfo = contApplyInfo;
					contApplyInfo.setAuditState(jsonObject_1.getString("auditstate"));
					// 添加 历史审批
					contApplyInfo.setHisNode(jsonObject.getString("hisNode"));
					// hisNode is rendered as HTML straight away, before the rest of the reply is
					// parsed.
					tv1_0.setText(Html.fromHtml(contApplyInfo.getHisNode()));
					contApplyInfo.setId(jsonObject_1.getInt("id"));
					// 合同名称
					contApplyInfo.setContractName(jsonObject_1.getString("contractname"));
					// 组织机构
					contApplyInfo.setOrgName(jsonObject_1.getString("orgname"));
					// 合同类型
					contApplyInfo.setType(jsonObject_1.getInt("type"));
					// 合同标的
					contApplyInfo.setSubjName(jsonObject_1.getString("subname"));
					// 一级合同编号
					contApplyInfo.setFirstContNo(jsonObject_1.getString("firstcontno"));
					// 一级乙方
					contApplyInfo.setFirstname(jsonObject_1.getString("firstname"));
					// 二级合同编号
					contApplyInfo.setSecContNo(jsonObject_1.getString("seccontno"));
					// 二级乙方
					contApplyInfo.setSecondname(jsonObject_1.getString("secondname"));
					// 合同数量
					contApplyInfo.setConsignnums(jsonObject_1.getInt("consignnums"));
					// The pattern keeps one fractional digit and at least one integer digit. A
					// fincost of 12.34 becomes "12.3", which Float.valueOf turns back into 12.3f,
					// so the stored cost is rounded to tenths.
					DecimalFormat df = new DecimalFormat("######0.0");
					// 合同金额
					LogDog.i((float) jsonObject_1.getDouble("contmoney"));
					contApplyInfo.setContmoney((float) jsonObject_1.getDouble("contmoney"));
					// 金融机构费用
					contApplyInfo.setFinancefee((float) jsonObject_1.getDouble("financefee"));
					// 金融机构存本
					String fincost = df.format(jsonObject_1.getDouble("fincost"));
					contApplyInfo.setFincost(Float.valueOf(fincost));
					// 合同状态
					contApplyInfo.setConstatus(jsonObject_1.getString("constatus"));
					// 融资时间
					contApplyInfo.setFinancetime(jsonObject_1.getString("financetime"));
					// 有效日期
					contApplyInfo.setExpirydate(jsonObject_1.getString("expirydate"));
					contApplyInfo.setUsey(jsonObject_1.getString("usey"));
					// 还款时间
					contApplyInfo.setHktime(jsonObject_1.getString("hktime"));
					// 合同状态
					contApplyInfo.setState(jsonObject_1.getString("state"));
					// 第一乙方
					contApplyInfo.setFirstParty(jsonObject_1.getString("firstparty"));
					// 第二乙方
					contApplyInfo.setSecondParty(jsonObject_1.getString("secondparty"));
					// 开始时间
					contApplyInfo.setConSTime(jsonObject_1.getString("constime"));
					// 结束时间
					contApplyInfo.setConETime(jsonObject_1.getString("conetime"));
					// 执行状态
					contApplyInfo.setExecuteState(jsonObject_1.getString("executeState"));
					// 合同状态
					contApplyInfo.setAppStatus(jsonObject_1.getString("appStatus"));
					// 合同摘要
					contApplyInfo.setContent(jsonObject_1.getString("content"));
					//授信额度
					contApplyInfo.setLoanlimit((float) jsonObject_1.getDouble("loanlimit"));
					
					// 创建时间
					contApplyInfo.setCreateTim(jsonObject_1.getString("create_tim"));
					contApplyInfo.setCreateAccount(jsonObject_1.getString("createtor"));
					// 担保费
					if (jsonObject_1.has("guarantfee")) {
						contApplyInfo.setGuarantfee(jsonObject_1.getDouble("guarantfee"));
					}

					// 保证金归还时间
					if (jsonObject_1.has("returntime")) {
						contApplyInfo.setReturntime(jsonObject_1.getString("returntime"));
					}
					// Starts a second request for the creator's organisation and staff name. It
					// runs independently of this parse, so it still completes even if a later key
					// here is missing.
					getZuZhi(jsonObject_1.getString("createtor"));

					if (jsonObject_1.has("legalPersonType")) {
						contApplyInfo.setLegalPersonType(jsonObject_1.getString("legalPersonType"));
					}
					
					if (jsonObject_1.has("partyC")) {
						contApplyInfo.setPartyC(jsonObject_1.getString("partyC"));
					}
					
					if (jsonObject_1.has("partyCnum")) {
						contApplyInfo.setPartyCnum(jsonObject_1.getString("partyCnum"));
					}
					
					if (jsonObject_1.has("fileStyle")) {
						contApplyInfo.setFileStyle(jsonObject_1.getString("fileStyle"));
					}
					
					
					
					// Each stepList element becomes one approval-history row in ShowData, in the
					// order the server sent them.
					ArrayList<ContApplyInfoStep> stepList = new ArrayList<ContApplyInfoStep>();

					// 获取合同步骤信息
					if (jsonObject.has("stepList")) {
						JSONArray jsonArray = jsonObject.getJSONArray("stepList");
						int arrayLength = jsonArray.length();
						for (int i = 0; i < arrayLength; i++) {
							ContApplyInfoStep stepInfo = new ContApplyInfoStep();
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							stepInfo.setOutLayState(jsonObject1.getString("state"));
							stepInfo.setOutYOrgName(jsonObject1.getString("orgname"));
							stepInfo.setOutLayName(jsonObject1.getString("name"));
							stepInfo.setOutLayContent(jsonObject1.getString("content"));
							stepInfo.setFlowNodeId(jsonObject1.getInt("flownodeid"));
							// flownodeid is read twice, as an int for the node id and as text for
							// the node name.
							stepInfo.setFlowNodeName(jsonObject1.getString("flownodeid"));
							stepInfo.setStepDate(jsonObject1.getString("auditdate"));
							stepList.add(stepInfo);
						}
					}

					// Financing entries keep finmoney as text; each entry becomes one expandable
					// row under rongziliebiao.
					ArrayList<ContractInfo.Fin> FinList = new ArrayList<ContractInfo.Fin>();
					// 获取融资信息
					if (jsonObject.has("fin")) {
						JSONArray jsonArray = jsonObject.getJSONArray("fin");
						int arrayLength = jsonArray.length();
						for (int i = 0; i < arrayLength; i++) {
							ContractInfo.Fin fin = new ContractInfo.Fin();
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);

							fin.setFinanceside(jsonObject1.getString("financeside"));

							fin.setBailname(jsonObject1.getString("bailname"));
							fin.setFinmoney(jsonObject1.getString("finmoney"));
							FinList.add(fin);
						}
					}
					// Both lists are set even when empty, so ShowData can call size() on them
					// without a null check.
					contApplyInfo.setStepList(stepList);
					contApplyInfo.setFinList(FinList);

					// 抄送人信息
					ArrayList<CcBean> ccList = new ArrayList<>();
					// The copy list is set only when ccvlist is present, which is why ShowData
					// null-checks getCcList.
					if (jsonObject.has("ccvlist")) {
						JSONArray jsonArray = jsonObject.getJSONArray("ccvlist");
						int ccLength = jsonArray.length();
						for (int i = 0; i < ccLength; i++) {
							CcBean bean = new CcBean();
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							bean.setId(jsonObject1.getLong("id"));
							bean.setStaffname(jsonObject1.getString("staffname"));
							bean.setSuggestion(jsonObject1.getString("suggestion"));
							ccList.add(bean);
						}
						contApplyInfo.setCcList(ccList);
					}

					// 文件名称
					if (jsonObject.has("nameStr")) {
						String fileNameStr = jsonObject.getString("nameStr");
						// The literal text null and empty strings are skipped. Otherwise names are
						// split on commas, so "a.pdf,b.doc" gives two names.
						if (!"null".equals(fileNameStr) && !TextUtils.isEmpty(fileNameStr)) {
							List<String> fileNameList = Arrays.asList(fileNameStr.split(","));
							contApplyInfo.setFileNames(fileNameList);
						}
					}

					// JSON数组: aList
					List<String> fileNameList = new ArrayList<>();
					List<String> filePathList = new ArrayList<>();
					// This block always sets both the file names and the file paths from aList,
					// element by element. The two lists therefore have equal length, and the
					// download click pairs a name with the path at the same index.
					if (jsonObject.has("aList")) {
						JSONArray jsonArray = jsonObject.getJSONArray("aList");
						int fileLength = jsonArray.length();
						for (int i = 0; i < fileLength; i++) {
							filePathList.add(jsonArray.getJSONObject(i).getString("relationpath"));
							fileNameList.add(jsonArray.getJSONObject(i).getString("uploadfilename"));
						}
						contApplyInfo.setFilePaths(filePathList);
						contApplyInfo.setFileNames(fileNameList);
					} else {
						contApplyInfo.setFilePaths(filePathList);
						contApplyInfo.setFileNames(fileNameList);
					}

					// 填充显示
					ShowData();
				}

				catch (Exception e) {
					LogDog.e("服务器" + e);
					LogDog.e("服务器" + e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
				}
			}

			// 下载数据失败会调用这里
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Connection or HTTP errors end here: the dialog closes, and nothing but the toast
				// is shown.
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
			}

			// 结束会调用这里
			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * 显示融资合同的数据
	 */
	private void showType1Data() {
		// Filled for type 3 (融资合同). It hides ll1_4 and leaves the rongzi financing block visible.
		tv1_1.setText(mContractInfo.getContractName());// 合同名称
		tv1_2.setText(mContractInfo.getOrgName());// 委托单位
		tv1_3.setText(mContractInfo.getConstatus());// 合同状态
		DecimalFormat df = new DecimalFormat("######0.0000");
		String result = df.format(mContractInfo.getContmoney());
		tv1_4.setText(result);// 合同金额
		tv1_9.setText(mContractInfo.getFirstContNo() + "");// 一级合同编号
		tv1_5.setText("" + mContractInfo.getSecContNo());// 二级合同编号
		tv1_6_n.setText(mContractInfo.getFirstname() + "");// 一级乙方
		tv1_6.setText(mContractInfo.getFirstParty() + "");// 卖出甲方
		tv_totalmoney_n.setText(mContractInfo.getSecondname() + "");// 二级乙方
		tv_totalmoney.setText(mContractInfo.getSecondParty() + "");// 采购方
		tv_totalmoney_n_3.setText(mContractInfo.getConsignnums() + "");// 合同数量
		tv_totalmoney_n_1.setText(mContractInfo.getExecuteState() + "");// 执行状态
		tv_totalmoney_n_2.setText(mContractInfo.getSubjName() + "");// 合同标的
		tv1_7.setText(mContractInfo.getConSTime() + "");// 开始时间
		tv_main.setText(mContractInfo.getConETime() + "");// 结束时间
		tv1_8.setText(mContractInfo.getFincost() + "");// 金融机构存本
		tv1_10.setText(mContractInfo.getFinancetime() + "");// 融资时间
		tv1_11.setText(mContractInfo.getExpirydate() + "");// 有效日期
		tv1_12_n_1.setText(mContractInfo.getFinancefee() + "");// 金融机构费用
		tv1_12_n_3.setText(mContractInfo.getUsey() + "");
		tv4_1.setText(mContractInfo.getState() + "");// 合同备注
		tv_other4.setText(mContractInfo.getContent() + "");// 合同摘要
		ll1_4.setVisibility(View.GONE);
	}

	/**
	 * 显示其他的数据
	 */
	private void showType2Data() {
		// Shared by types 1, 2 and 5. It hides ll_totalmoney_n_2 and the rongzi block, and
		// ShowData shows the former again for type 2.
		tv1_1.setText(mContractInfo.getContractName());// 合同名称
		tv1_2.setText(mContractInfo.getOrgName());// 委托单位
		tv1_3.setText(mContractInfo.getConstatus());// 合同状态
		// Four fractional digits and at least one integer digit: 0.5 shows as "0.5000" and 12 as
		// "12.0000".
		DecimalFormat df = new DecimalFormat("######0.0000");
		String result = df.format(mContractInfo.getContmoney());
		tv1_4.setText(result);// 合同金额
		tv1_9.setText(mContractInfo.getFirstContNo() + "");// 一级合同编号
		tv1_5.setText(mContractInfo.getSecContNo() + "");// 二级合同编号
		tv1_6_n.setText(mContractInfo.getFirstname() + "");// 一级乙方
		tv1_6.setText(mContractInfo.getFirstParty() + "");// 卖出甲方
		tv_totalmoney_n.setText(mContractInfo.getSecondname() + "");// 二级乙方
		tv_totalmoney.setText(mContractInfo.getSecondParty() + "");// 采购方
		tv_totalmoney_n_3.setText(mContractInfo.getConsignnums() + "");// 合同数量
		tv_totalmoney_n_1.setText(mContractInfo.getExecuteState() + "");// 执行状态
		tv_totalmoney_n_2.setText(mContractInfo.getSubjName() + "");// 合同标的
		tv1_7.setText(mContractInfo.getConSTime() + "");// 开始时间
		tv_main.setText(mContractInfo.getConETime() + "");// 结束时间
		tv1_8.setText(mContractInfo.getFincost() + "");// 金融机构存本
		tv1_10.setText(mContractInfo.getFinancetime() + "");// 融资时间
		tv1_11.setText(mContractInfo.getExpirydate() + "");// 有效日期
		tv1_12_n_1.setText(mContractInfo.getFinancefee() + "");// 金融机构费用
		tv1_12_n_3.setText(mContractInfo.getUsey() + "");
		tv4_1.setText(mContractInfo.getState() + "");// 合同备注
		tv_other4.setText(mContractInfo.getContent() + "");// 合同摘要
		
		ll_totalmoney_n_2.setVisibility(View.GONE);
		rongzi.setVisibility(View.GONE);

	}

	/**
	 * 显示贷款的数据
	 */
	private void showType3Data() {
		// Type 4 (贷款合同) layout. It matches the others except that tv1_12_n_1 shows the credit
		// limit, tv1_12_n_3 shows the repayment date, and four labels are renamed for a loan.
		ll1_4.setVisibility(View.GONE);
		tv1_1.setText(mContractInfo.getContractName());// 合同名称
		tv1_2.setText(mContractInfo.getOrgName());// 委托单位
		tv1_3.setText(mContractInfo.getConstatus());// 合同状态
		DecimalFormat df = new DecimalFormat("######0.0000");
		String result = df.format(mContractInfo.getContmoney());
		tv1_4.setText(result);// 合同金额
		tv1_9.setText(mContractInfo.getFirstContNo() + "");// 一级合同编号
		tv1_5.setText(mContractInfo.getSecContNo() + "");// 二级合同编号
		tv1_6_n.setText(mContractInfo.getFirstname() + "");// 一级乙方
		tv1_6.setText(mContractInfo.getFirstParty() + "");// 卖出甲方
		tv_totalmoney_n.setText(mContractInfo.getSecondname() + "");// 二级乙方
		tv_totalmoney.setText(mContractInfo.getSecondParty() + "");// 采购方
		tv_totalmoney_n_3.setText(mContractInfo.getConsignnums() + "");// 合同数量
		tv_totalmoney_n_1.setText(mContractInfo.getExecuteState() + "");// 执行状态
		tv_totalmoney_n_2.setText(mContractInfo.getSubjName() + "");// 合同标的
		tv1_7.setText(mContractInfo.getConSTime() + "");// 开始时间
		tv_main.setText(mContractInfo.getConETime() + "");// 结束时间
		tv1_8.setText(mContractInfo.getFincost() + "");// 金融机构存本
		tv1_10.setText(mContractInfo.getFinancetime() + "");// 融资时间
		tv1_11.setText(mContractInfo.getExpirydate() + "");// 有效日期
		tv1_12_n_1.setText(mContractInfo.getLoanlimit() + "");// 授信额度
		// hktime is read as yyyy-MM-dd HH:mm:ss and shown with only its date part.
		String dateToStr = DateUtil.dateToStr("yyyy-MM-dd", DateUtil.strToDate("yyyy-MM-dd HH:mm:ss", mContractInfo.getHktime()));
		tv1_12_n_3.setText(dateToStr);// 还款时间
		tv4_1.setText(mContractInfo.getState() + "");// 合同备注
		tv_other4.setText(mContractInfo.getContent() + "");// 合同摘要
		rongzichenben.setText("贷款利率");
		daodate.setText("放款日期");
		edu.setText("贷款额度");
		huanri.setText("还款日期");
	}

	/*
	 * 加载
	 */
	private void ShowData() {
		// Fields set here and after the type chain are filled for every contract type.
		tv_state.setText(mContractInfo.getAuditState());
		
		tv_up.setText(mContractInfo.getFileStyle());
		LogDog.i("上传样式:" + mContractInfo.getFileStyle());
		
		// The party C rows are shown whatever the contract type.
		ll_bin.setVisibility(View.VISIBLE);
		ll_bin_code.setVisibility(View.VISIBLE);
		tv_bin.setText(mContractInfo.getPartyC());
		tv_bin_code.setText(mContractInfo.getPartyCnum());
		
		// The contract type selects the layout: 3 financing, 1 other, 2 guarantee, 4 loan, 5
		// financial adviser. Any other value gets only the fields set outside this chain.
		if (mContractInfo.getType() == 3) {

			showType1Data();

			tvtype.setText("融资合同");

		} else if (mContractInfo.getType() == 1) {

			showType2Data();// 其他合同

			tvtype.setText("其他合同");

		} else if (mContractInfo.getType() == 2) {

			// Guarantee contracts reuse the type-2 layout and then override it. The lines below
			// must follow showType2Data, which hides ll_totalmoney_n_2 and writes the subject and
			// amount fields they replace.
			showType2Data();// 共用

			ll_totalmoney_n_2.setVisibility(View.VISIBLE);
			
			tv_totalmoney_n_2.setText(mContractInfo.getReturntime());// 合同标的-保证金归还日期
			kemu.setText("保证金归还日期");
			tvtype.setText("担保合同");

			tv_loan_org.setText("担保费(万元)");
			// 合同金额改成担保费
			DecimalFormat df = new DecimalFormat("######0.0000");
			// The amount field now shows guarantfee with four decimals, so 1.5 becomes "1.5000".
			// If the key was absent, the bean's default is shown.
			String result = df.format(mContractInfo.getGuarantfee());
			tv1_4.setText(result);

		} else if (mContractInfo.getType() == 4) {

			showType3Data();// 贷款合同  只显示 没有小类

			tvtype.setText("贷款合同");

			tv_file.setText("合同附件");

		} else if (mContractInfo.getType() == 5) {

			showType2Data();

			tvtype.setText("财务顾问合同");
		}
		// The creation timestamp is shown with only its date part.
		String time = DateUtil.dateToStr("yyyy-MM-dd", DateUtil.strToDate("yyyy-MM-dd HH:mm:ss", mContractInfo.getCreateTim()));
		tv44_3.setText(time);
		tv44_4.setText(mContractInfo.getAppStatus());
		List<ContApplyInfoStep> l1 = mContractInfo.getStepList();

		List<ContractInfo.Fin> l3 = mContractInfo.getFinList();

		int num = l1.size();
		int num3 = l3.size();

		// 填充融资列表
		for (int i = 0; i < num3; i++) {
			// One inflated row per financing entry, titled 融资方 with a 1-based number. Rows are
			// appended to rongziliebiao, and nothing here clears it first, so each call of
			// ShowData adds a full set.
			ContractInfo.Fin fin = l3.get(i);
			View itemView3 = LayoutInflater.from(this).inflate(R.layout.finace_item_layout, null);

			final LinearLayout ll1 = (LinearLayout) itemView3.findViewById(R.id.ll1);

			final TextView tv1_1 = (TextView) itemView3.findViewById(R.id.tv11);

			TextView tvHistoryTitle = (TextView) itemView3.findViewById(R.id.tv_history_title);
			tvHistoryTitle.setText("融资方" + (i + 1));
			TextView tv = (TextView) itemView3.findViewById(R.id.tv0);
			tv.setText(fin.getFinanceside() + "");
			TextView tv1 = (TextView) itemView3.findViewById(R.id.tv1);
			tv1.setText(fin.getFinmoney() + "");
			TextView tv2 = (TextView) itemView3.findViewById(R.id.tv2);
			tv2.setText(fin.getBailname() + "");
			// Each row's label shows or hides that row's own details and switches its text between
			// 收起 and 展开; the final locals capture this row's views.
			tv1_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ll1.getVisibility() == View.VISIBLE) {
						ll1.setVisibility(View.GONE);
						tv1_1.setText("展开");
					} else {
						ll1.setVisibility(View.VISIBLE);
						tv1_1.setText("收起");
					}

				}
			});
			rongziliebiao.addView(itemView3);
		}
		
		// 填充审批历史列表
		for (int i = 0; i < num; i++) {
			// One approval-history row per step, numbered from 1 and appended to ll2 in server
			// order.
			ContApplyInfoStep step = l1.get(i);
			View itemView = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);

			final LinearLayout ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);

			final TextView tv1 = (TextView) itemView.findViewById(R.id.tv1);

			TextView tvHistoryTitle = (TextView) itemView.findViewById(R.id.tv_history_title);
			tvHistoryTitle.setText("审批历史" + (i + 1));
			TextView tv1_1 = (TextView) itemView.findViewById(R.id.tv1_1);
			tv1_1.setText(step.getOutLayState() + "");

			TextView tv1_2 = (TextView) itemView.findViewById(R.id.tv1_2);
			String backStr = "";
			// parse reads a leading yyyy-MM-dd and ignores any trailing text, so a full timestamp
			// is cut to its date. A null or unparsable date leaves the field empty.
			try {
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
				Date dt = sdf1.parse(step.getStepDate());
				backStr = sdf1.format(dt);
				tv1_2.setText(backStr + "");
			} catch (Exception e) {
				tv1_2.setText("");
			}

			TextView tv1_3 = (TextView) itemView.findViewById(R.id.tv1_3);
			tv1_3.setText(step.getOutYOrgName() + "");
			TextView tv1_4 = (TextView) itemView.findViewById(R.id.tv1_4);
			tv1_4.setText(step.getOutLayName() + "");
			TextView tv1_5 = (TextView) itemView.findViewById(R.id.tv1_5);
			tv1_5.setText(step.getOutLayContent() + "");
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
			ll2.addView(itemView);
		}

		List<CcBean> ccList = mContractInfo.getCcList();

		if (ccList != null) {
			// Copy-history rows show each recipient's name and opinion and are appended to ll3.
			int ccSize = ccList.size();
			for (int i = 0; i < ccSize; i++) {
				CcBean bean = ccList.get(i);
				View itemCCView = LayoutInflater.from(this).inflate(R.layout.item_cc_history, null);

				final TextView tv1 = (TextView) itemCCView.findViewById(R.id.tv1);

				final LinearLayout ll1 = (LinearLayout) itemCCView.findViewById(R.id.ll1);

				TextView tvHistoryTitle = (TextView) itemCCView.findViewById(R.id.tv_history_title);
				tvHistoryTitle.setText("抄送历史" + (i + 1));
				TextView tv1_1 = (TextView) itemCCView.findViewById(R.id.tv1_1);
				tv1_1.setText(bean.getStaffname() + "");

				TextView tv1_2 = (TextView) itemCCView.findViewById(R.id.tv1_2);
				tv1_2.setText(bean.getSuggestion() + "");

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
				ll3.addView(itemCCView);
			}
		}

		List<String> fileNames = mContractInfo.getFileNames();

		final List<String> filePaths = mContractInfo.getFilePaths();
		// One blue, tappable text line per attachment name, appended to llFIle.
		int fnSize = fileNames.size();
		for (int i = 0; i < fnSize; i++) {
			TextView tvView = new TextView(this);
			tvView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tvView.setText(fileNames.get(i) + "");
			LogDog.i("附件地址=https://server.example//OilappflyinfoController/downFile?" + fileNames.get(i));
			tvView.setTextColor(Color.rgb(0, 169, 228));
			// pos is this attachment's index into filePaths, which matches the name at the same
			// index as set in getDetailsInfo.
			final int pos = i;
			tvView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The save name is the row's text, which is the attachment name. A name that
					// would resolve outside fileDir yields null, and then only a toast appears.
					final String downloadPath = resolveDownloadPath(((TextView) v).getText().toString());
					if (downloadPath == null) {
						AbToastUtil.showToast(getApplicationContext(), "下载异常");
						return;
					}
					showProgressDialog(FinanceProcessActivity.this, "正在下载", false);
					HttpUtils http = new HttpUtils();
					final RequestParams params = new RequestParams();
					// The server picks the file by its stored path, not by its name.
					params.addBodyParameter(new BasicNameValuePair("filePath", filePaths.get(pos)));// 文件地址

					String mMethod = "downFile?";
					String urlPath = "https://server.example//AndroidClientInterface/" + mMethod;

					// xUtils writes the response body to downloadPath and, on success, hands the
					// File to openFile through responseInfo.result.
					http.download(HttpRequest.HttpMethod.POST, urlPath, downloadPath, params, new RequestCallBack<File>() {

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							cancelProgressDialog();
							CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
							try {
								callOtherOpeanFile.openFile(getApplicationContext(), responseInfo.result);
							} catch (Exception e) {
								LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							cancelProgressDialog();
							LogDog.e(msg);
							LogDog.e(error);
							AbToastUtil.showToast(getApplicationContext(), "下载异常");
						}
					});
				}
			});

			llFIle.addView(tvView);
		}

		// The approval controls appear only for pending records.
		if (isProcess) {
			llProcess.setVisibility(View.VISIBLE);
			btnProcess.setVisibility(View.VISIBLE);
		} else {
			llProcess.setVisibility(View.GONE);
			btnProcess.setVisibility(View.GONE);
		}
		// Added after all other rows, so the 添加 tile is the last child of llCC;
		// loadSpecifiedLinear2 relies on that when inserting tiles.
		loadUnSpecifiedLinear();

	}

	/**
	 * 生成附件在下载目录中的保存路径，不在下载目录内时返回 null
	 */
	private String resolveDownloadPath(String fileName) {
		// Canonical paths resolve ".." and links. "a.pdf" therefore maps inside the folder and
		// passes, while "../a.pdf" resolves to the folder's parent and fails the prefix test.
		try {
			File base = new File(fileDir).getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			// The appended separator makes a sibling folder such as REIMBURSE2 fail, because it
			// only shares the folder name as a prefix. The path returned is the plain,
			// non-canonical form.
			if (target.getPath().startsWith(base.getPath() + File.separator)) {
				return fileDir + File.separator + fileName;
			}
		} catch (IOException e) {
			// An I/O error while resolving also gives null.
			LogDog.e(e);
		}
		return null;
	}

	/**
	 * 设置组织机构
	 */
	private void setOrgNamne() {

		// Collects the five organisation levels, top to bottom, for deleteStrBuffer to join into
		// tv1_2.
		List<String> list = new ArrayList<String>();
		list.add(mContractInfo.getOneOrgName());
		list.add(mContractInfo.getTwoOrgName());
		list.add(mContractInfo.getThreeOrgName());
		list.add(mContractInfo.getFourOrgName());
		list.add(mContractInfo.getFiveOrgName());
		tv1_2.setText(deleteStrBuffer(list));
	}

	/**
	 * Joins the entries with "->" and stops at the first empty one: ["A","B","",x,y] gives "A->B",
	 * and five non-empty entries give all five joined. Each pair of deleteCharAt calls strips the
	 * trailing "->" left by the last append. An empty list returns a single space.
	 */
	private String deleteStrBuffer(List<String> list) {
		StringBuffer sb = new StringBuffer();
		if (list.size() == 0) {
			return " ";
		}
		int size = list.size();
		boolean isOver = false;
		for (int i = 0; i < size; i++) {
			if (TextUtils.isEmpty(list.get(i))) {
				// 跳出
				isOver = true;
				sb.deleteCharAt(sb.length() - 2);// 删除-
				sb.deleteCharAt(sb.length() - 1);// 删除>
				return sb.toString();
			} else {
				sb.append(list.get(i));
				sb.append("->");
			}
		}
		if (!isOver) {
			sb.deleteCharAt(sb.length() - 2);// 删除-
			sb.deleteCharAt(sb.length() - 1);// 删除>
		}
		LogDog.i("组织:" + sb);

		return sb.toString();
	}

	/**
	 * 加载添加抄送人的线性控件
	 */
	private void loadUnSpecifiedLinear() {
		// Builds the vertical 添加 tile: a 60dp square icon above a caption. The margins are raw
		// pixels, and only the icon size and params2's bottom margin are converted from dp.
		LinearLayout ll = new LinearLayout(this);
		Drawable drawable_top = getResources().getDrawable(R.drawable.approval_arrow);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		params.setMargins(15, 0, 15, 0);
		params1.setMargins(15, 5, 15, 45);
		ll.setLayoutParams(params);
		params2.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
		TextView tv = new TextView(this);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setSingleLine(true);
		tv.setBackground(getResources().getDrawable(R.drawable.approval_add));
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(params3);
		TextView tv1 = new TextView(this);
		tv1.setTextColor(Color.BLACK);
		tv1.setSingleLine(true);
		tv1.setTextSize(12);
		tv1.setText("添加");
		tv1.setLayoutParams(params1);

		TextView tv2 = new TextView(this);
		tv2.setTextColor(Color.BLACK);
		tv2.setSingleLine(true);
		tv2.setTextSize(12);
		tv2.setVisibility(View.GONE);
		tv2.setLayoutParams(params1);

		TextView tv3 = new TextView(this);
		tv3.setLayoutParams(params2);
		tv3.setBackground(drawable_top);
		ll.addView(tv);
		ll.addView(tv1);

		llCC.addView(ll);
		// Request code 2 is what onActivityResult checks before it reads the chosen recipients.
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FinanceProcessActivity.this, CopyListActivity.class);
				intent.putExtra("chaoSong", "chaoSong");
				startActivityForResult(intent, 2);
			}

		});

	}

	/**
	 * 加载特定的线性控件2
	 * 
	 * @param name
	 */
	private void loadSpecifiedLinear2(String name) {
		// Builds one recipient tile with the last two characters of the name in a 60dp circle
		// above the full name. Only tv and tv2 are added, so child index 1 is the full-name view
		// that the removal handler reads back.
		final LinearLayout ll = new LinearLayout(this);
		getResources().getDrawable(R.drawable.approval_arrow);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		params.setMargins(15, 0, 15, 0);
		params1.setMargins(15, 5, 15, 45);
		ll.setLayoutParams(params);
		params2.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
		TextView tv = new TextView(this);
		tv.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(true);
		tv.setLayoutParams(params3);
		tv.setText(subString(name));
		TextView tv1 = new TextView(this);
		tv1.setTextColor(Color.rgb(116, 193, 231));
		tv1.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
		tv1.setPadding(5, 5, 5, 5);
		tv1.setSingleLine(true);
		tv1.setTextSize(12);
		tv1.setText(name);
		tv1.setLayoutParams(params1);

		tv1.setVisibility(View.GONE);

		TextView tv2 = new TextView(this);
		tv2.setTextColor(Color.BLACK);
		tv2.setSingleLine(true);
		tv2.setTextSize(12);
		tv2.setText(name);
		tv2.setLayoutParams(params1);

		// The tile is inserted in front of the 添加 tile, which must already exist as llCC's last
		// child; ShowData adds it once the details have loaded.
		ll.addView(tv);
		ll.addView(tv2);

		// 插在“添加”按钮之前
		llCC.addView(ll, llCC.getChildCount() - 1);
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping a tile removes it and the matching entries from both lists. The search
				// scans every index, so when names repeat, the last match is the one removed.
				llCC.removeView(ll);
				String name = ((TextView) ll.getChildAt(1)).getText().toString().trim();
				int position = 0;
				for (int i = 0; i < mCCAccountList.size(); ++i) {
					if (name.equals(mCCNameList.get(i))) {
						position = i;
					}
				}
				// Removing the same index from both lists keeps names and accounts paired.
				mCCAccountList.remove(position);
				mCCNameList.remove(position);
			}
		});
	}

	/**
	 * 取后两位
	 * 
	 * @param _sName
	 * @return
	 */
	private String subString(String _sName) {
		// Names of three or more characters keep their last two, so "abcde" becomes "de"; shorter
		// names are returned unchanged.
		int index = _sName.length();
		if (_sName != null && _sName.length() >= 3) {
			_sName = _sName.substring(index - 2);
		}
		return _sName;
	}

	/**
	 * 抄送人选择的回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data carries comma-separated name and account strings whose i-th items describe the same
		// person. Each new account gets a tile and list entries, while a repeated account only
		// adds to the count that triggers the toast.
		if ((requestCode) == 2 && null != data) {
			try {
				String chaoS = data.getStringExtra("name");
				String username = data.getStringExtra("account");
				// Any exception, such as a missing extra or fewer names than accounts, ends the
				// loop silently, and tiles already added stay.
				String[] namearray = chaoS.split(",");
				// 单独的抄送人账号和名字
				String[] account = username.split(",");

				int length = account.length;
				int x = 0;
				for (int i = 0; i < length; i++) {
					// 过滤重复人
					String a = account[i];
					// Duplicates are found by account, not by name, both against earlier picks and
					// within this same result.
					if (!mCCAccountList.contains(a)) {
						mCCAccountList.add(account[i]);
						mCCNameList.add(namearray[i]);
						loadSpecifiedLinear2(namearray[i]);
					} else {
						// x counts the skipped duplicates and decides whether a toast is shown.
						x++;
					}
				}

				// 显示消息
				if (x > 0) {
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
	 * 详情的展开和收起
	 * 
	 * @param view
	 */
	public void tv1Click(View view) {
		// The label text holds the state: 展开 means collapsed, and any other text is treated as
		// expanded.
		if (tv1.getText().toString().equals("展开")) {
			tv1.setText("收起");
			ll1.setVisibility(View.VISIBLE);
		} else {
			tv1.setText("展开");
			ll1.setVisibility(View.GONE);
		}
	}

	/**
	 * Same toggle as tv1Click, for the ll4 section driven by tv4's label.
	 */
	public void tv4Click(View view) {
		if (tv4.getText().toString().equals("展开")) {
			tv4.setText("收起");
			ll4.setVisibility(View.VISIBLE);
		} else {
			tv4.setText("展开");
			ll4.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理事件
	 * 
	 * @param view
	 */
	public void processClick(View view) {
		// ck1 means approve and ck2 means reject. A rejection needs a non-empty opinion before the
		// confirm dialog opens, and only that dialog's positive button reaches uploadInfo.
		if (!ck1.isChecked() && !ck2.isChecked()) {
			AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
			return;
		}

		if (ck2.isChecked()) {
			if (et.getText().toString().equals("")) {
				AbToastUtil.showToast(getApplicationContext(), "不同意需要填写意见");
				return;
			}
		}
		AbDialogUtil.showAlertDialog(this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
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
	 * 上传待处理信息
	 */
	private void uploadInfo() {
		// Posts the decision along with the user's account, name and department from
		// Utils.readOAuth.
		showProgressDialog(this, "正在加载", false);

		UserBean bean = Utils.readOAuth(this);
		final AbHttpUtil instance = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("id", mContractInfo.getId());
		params.put("account", bean.account);
		params.put("name", bean.name);
		params.put("orgname", bean.deptName);
		// ck1 and ck2 exclude each other and processClick required one of them, so an unchecked
		// ck1 here means a rejection.
		if (ck1.isChecked()) {
			LogDog.i("通过");
			params.put("state", "审批通过");
		} else {
			LogDog.i("不通过");
			params.put("state", "审批不通过");
		}

		// The opinion text is sent for either outcome and may be empty when approving.
		params.put("content", et.getText().toString());

		String url = "https://server.example//AndroidClientInterface/cwConApprove?";
		instance.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				try {
					Log.e("2222222222", content);
					// Success is recognised only by the substring 100000 anywhere in the body; the
					// activity then closes and returns to the list.
					if (content.contains("100000")) {
						AbToastUtil.showToast(getApplicationContext(), "提交成功");
						finish();
					} else {
						AbToastUtil.showToast(getApplicationContext(), "提交异常");
					}
				} catch (Exception e) {
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
					LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
				}

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable e) {
				LogDog.e("error=" + e.getLocalizedMessage());
				LogDog.e("statusCode=" + statusCode);
				LogDog.e("content=" + content);
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");

			}
		});
	}

	/**
	 * 获取申请人所在组织机构
	 */
	private void getZuZhi(String account) {

		// Looks up the creator's account and fills tv44_1 with the organisation and tv44_2 with
		// the staff name. It is called from inside getDetailsInfo's reply after that dialog was
		// closed, so it shows its own dialog until this reply arrives.
		showProgressDialog(this, "正在加载", false);
		Utils.readOAuth(this);

		String url = "https://server.example/AndroidClientInterface/getNameByAccount?";
		AbHttpUtil instance = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", account);

		instance.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("FinanceProcessActivity=" + content);
				cancelProgressDialog();
				try {
					JSONObject jsonObject_1 = new JSONObject(content);

					String orgname = jsonObject_1.getString("orgname");
					String staffName = jsonObject_1.getString("staffName");
					tv44_1.setText(orgname);
					tv44_2.setText(staffName);

				} catch (JSONException e) {
					// A malformed reply is only logged, and the two fields keep their previous
					// text.
					e.printStackTrace();
				}

			}

			// 下载数据失败会调用这里
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
			}

			// 结束会调用这里
			@Override
			public void onFinish() {

			}
		});
	}
}
