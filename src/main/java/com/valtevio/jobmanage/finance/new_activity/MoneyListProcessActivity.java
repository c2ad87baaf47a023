/*
 * Shows one fuel-card top-up request that is either waiting for this user's approval or already
 * approved, and in the waiting case lets the user submit a pass or reject with copy recipients.
 * onCreate reads the intent extras into isProcess and mBean, then getDetailsInfo posts mBean's id
 * and node id to the server. The JSON reply is parsed into mImprestUpApply, which ShowData renders
 * into fixed views and inflated rows. Attachment links download a file into fileDir and open it.
 * processClick confirms and calls uploadInfo, which sends the chosen result, remark and the
 * parallel lists mCCNameList and mCCAccountList.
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
import com.valtevio.jobmanage.finance.bean.ImprestUpApply;
import com.valtevio.jobmanage.finance.bean.ImprestUpApplyStep;
import com.valtevio.jobmanage.finance.bean.VicecardBean;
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

public class MoneyListProcessActivity extends BaseActivity {

	@AbIocView(id = R.id.tv_title)
	TextView tvTitle;

	/**
	 * Each click attribute names a public method of this class that takes a View, so renaming the
	 * method or the attribute value breaks the tap wiring.
	 */
	@AbIocView(click = "backClick", id = R.id.btn_back)
	Button btnBack;

	@AbIocView(click = "processClick", id = R.id.btn_process)
	Button btnProcess;

	/**
	 * Free-text remark sent as the "remark" parameter by uploadInfo.
	 */
	@AbIocView(id = R.id.et)
	EditText et;
	/**
	 * Checked ck1 makes uploadInfo send result "1"; otherwise it sends "2", so ck2 only acts
	 * through being the box that is not ck1.
	 */
	@AbIocView(id = R.id.ck1)
	CheckBox ck1;
	@AbIocView(id = R.id.ck2)
	CheckBox ck2;

	/**
	 * Hidden by ShowData when the stored user's userMode is 0.
	 */
	@AbIocView(id = R.id.ll_bcym)
	LinearLayout buchongLinearLayout;
	@AbIocView(id = R.id.ll_process)
	LinearLayout llProcess;

	@AbIocView(id = R.id.ll_invoice)
	LinearLayout otherLinearLayout;
	@AbIocView(id = R.id.ll_reimburse)
	LinearLayout reimburseLinearLayout;

	/**
	 * invoiceLinearLayout is reassigned for every inflated fuel-card row in ShowData, so after
	 * rendering it points at the last row's section.
	 */
	private LinearLayout jobLinearLayout, invoiceLinearLayout;

	/**
	 * Tapping tv1 runs tv1Click, which shows or hides ll1 based on tv1's current label.
	 */
	@AbIocView(click = "tv1Click", id = R.id.tv1)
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
	@AbIocView(id = R.id.ll1)
	LinearLayout ll1;

	@AbIocView(id = R.id.ll2)
	LinearLayout ll2;

	@AbIocView(id = R.id.ll3)
	LinearLayout ll3;

	@AbIocView(click = "tv4Click", id = R.id.tv4)
	TextView tv4;
	@AbIocView(id = R.id.tv4_1)
	TextView tv4_1;
	@AbIocView(id = R.id.ll4)
	LinearLayout ll4;

	@AbIocView(click = "tv5Click", id = R.id.tv5)
	TextView tv5;

	@AbIocView(id = R.id.ll5)
	LinearLayout ll5;

	/**
	 * Receives the special-matter text from the "supply" object of the server reply.
	 */
	@AbIocView(id = R.id.tv_invoice_code_ed)
	TextView invoiceEdTextView;
	/**
	 * Container that ShowData fills with one tappable link per "other information" attachment.
	 */
	@AbIocView(id = R.id.tv_invoice_number_ed)
	LinearLayout numberLinearLayout;

	/**
	 * Holds the copy-recipient tiles; the "add" tile built by loadUnSpecifiedLinear must stay the
	 * last child because loadSpecifiedLinear2 inserts before it.
	 */
	@AbIocView(id = R.id.ll_cc)
	LinearLayout llCC;
	/**
	 * Shown or hidden only by the listeners that initCk installs.
	 */
	@AbIocView(id = R.id.rl_cc)
	RelativeLayout rlCC;
	/**
	 * Container that ShowData fills with one tappable link per main attachment.
	 */
	@AbIocView(id = R.id.ll_file)
	LinearLayout llFIle;
	@AbIocView(id = R.id.ll_write)
	LinearLayout llWriteof;

	@AbIocView(id = R.id.ll6)
	LinearLayout ll6;
	/**
	 * Collapsible section toggled by taps on upInvoiceTextView in ShowData.
	 */
	@AbIocView(id = R.id.ll_invoice_title)
	LinearLayout invoiceTextView;
	@AbIocView(id = R.id.tv_invoice_up)
	TextView upInvoiceTextView;
	@AbIocView(id = R.id.tv_main)
	TextView mainTextView;

	/**
	 * 判断是哪里进来的，false表示从已审批进来的,true表示从待审批进来的
	 */
	private boolean isProcess = false;
	/**
	 * Filled from the server reply in getDetailsInfo; ShowData, the attachment handlers and
	 * uploadInfo all read it, so none of them can run before the reply arrives.
	 */
	private ImprestUpApply mImprestUpApply;
	/**
	 * Deserialized from the "info" extra; only its id and node id are read, to build the detail
	 * request.
	 */
	private ImprestUpApply mBean;
	/**
	 * 报销支付信息
	 */
	private ReimbursePayBean mPayBean;
	private SendOrderInfo mSendOrderInfo;

	/**
	 * mCCNameList and mCCAccountList are parallel: index i of each describes the same copy
	 * recipient, so every add and remove must touch both at the same index.
	 */
	private ArrayList<String> mCCNameList = new ArrayList<String>();
	private ArrayList<String> mCCAccountList = new ArrayList<String>();
	private List<WriteOff> writeOffList = new ArrayList<WriteOff>();
	/**
	 * One dialog shared by loading, downloading and submitting; cancelProgressDialog nulls it so
	 * the next show builds a new one.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Shows the approval path that ShowData builds as HTML with the relevant node in red.
	 */
	@AbIocView(id = R.id.tv_node)
	TextView nodeTextView;

	/**
	 * 菊花
	 */
	private void showProgressDialog(Context ctx, String text, boolean flag) {
		// Reuses an open dialog, so a second call only updates its message and cancel flags
		// instead of stacking dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(ctx);
		}
		// One flag drives both back-key cancel and outside-touch cancel; every caller here passes
		// false, so the dialog stays until a callback dismisses it.
		mProgressDialog.setCancelable(flag);
		mProgressDialog.setCanceledOnTouchOutside(flag);
		mProgressDialog.setMessage(text);
		mProgressDialog.show();
	}

	/**
	 * Dismissing and then dropping the reference means the next showProgressDialog builds a dialog
	 * for whatever context that call passes.
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Message 0 opens a download dialog, and message 1 closes it and opens the file whose path
	 * string is in msg.obj; a failure while opening is ignored without a message.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					showProgressDialog(getApplicationContext(), "正在下载文件", false);
					break;
				case 1:
					cancelProgressDialog();
					CallOtherOpeanFile callFile = new CallOtherOpeanFile();
					try {
						callFile.openFile(getApplicationContext(), new File((String) msg.obj));
					} catch (Exception e) {
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Downloads go to a "REIMBURSE" folder on external storage, computed once when the activity is
	 * constructed.
	 */
	private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";

	/**
	 * Returns the path of the given attachment name under fileDir, or null when the canonical form
	 * of that path falls outside fileDir or cannot be resolved. For example, "a.pdf" yields
	 * fileDir/a.pdf, while "../a.pdf" resolves to the parent of fileDir and yields null; both
	 * click handlers then show the download-error toast.
	 */
	private String downloadTarget(CharSequence name) {
		File base = new File(fileDir);
		File target = new File(base, String.valueOf(name));
		try {
			// The trailing separator keeps a sibling folder whose name only starts with
			// "REIMBURSE" from passing the prefix test.
			String basePath = base.getCanonicalPath() + File.separator;
			if (!target.getCanonicalPath().startsWith(basePath)) {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
		return target.getPath();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_moneylist_process);
		// getOriginalData must run before getDetailsInfo because the request reads mBean and
		// isProcess, which it sets.
		getOriginalData(); // 获取从之前界面传来的数据
		/**
		 * 获取数据的详细信息
		 */
		getDetailsInfo(mBean);
	}

	/**
	 * Keeps ck1 and ck2 mutually exclusive. Unchecking one through setChecked fires that box's own
	 * listener. rlCC is hidden whenever ck2 is checked or ck1 is unchecked. When ck1 is checked
	 * and ifShowCopy is true, rlCC is shown.
	 */
	private void initCk(final boolean ifShowCopy) {
		ck1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					ck2.setChecked(false);
					rlCC.setVisibility(ifShowCopy ? View.VISIBLE : View.GONE);
				} else {
					rlCC.setVisibility(View.GONE);
				}
			}
		});
		ck2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					ck1.setChecked(false);
					rlCC.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 获取从之前界面传来的数据
	 */
	private void getOriginalData() {
		Intent intent = getIntent();
		// A missing extra gives false, so the screen opens in read-only approved mode.
		isProcess = intent.getBooleanExtra("isProcess", false);
		if (isProcess) {
			tvTitle.setText("待审批");
		} else {
			tvTitle.setText("已审批");
		}
		mBean = (ImprestUpApply) intent.getExtras().getSerializable("info");
	}

	/**
	 * 获取详情数据信息
	 */
	private void getDetailsInfo(ImprestUpApply familyBean) {
		// The dialog cannot be cancelled by the user; onSuccess and onFailure each dismiss it.
		showProgressDialog(MoneyListProcessActivity.this, "正在加载", false);

		UserBean userBean = Utils.readOAuth(MoneyListProcessActivity.this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(MoneyListProcessActivity.this);
		AbRequestParams params = new AbRequestParams();
		// Reads the id and node id from mBean, not from the familyBean argument.
		params.put("id", String.valueOf(mBean.getId()));
		params.put("account", userBean.account);
		params.put("nodeid", mBean.getNodeId());
		LogDog.i("id=" + mBean.getId());
		LogDog.i("url=" + Constants.URL_SERVER3 + "/AndroidClientInterface/getAdminAppflyInfo?");
		// The server expects "type" 1 for requests still waiting for approval and 2 for already
		// approved ones.
		if (isProcess) {
			params.put("type", "1");
			LogDog.i("表示未审批");
		} else {
			params.put("type", "2");
			LogDog.i("表示已审批");
		}
		mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getImprestUpApplyInfo?", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						LogDog.i("content=" + content);
						cancelProgressDialog();
						try {
							// The reply must contain rtn.imprestUpApply, rtn.nodeId, rtn.nodeStr
							// and rtn.supply; getString, getInt and getJSONObject throw when any
							// of these is missing, and the catch below turns that into the
							// data-error toast.
							JSONObject object = new JSONObject(content);
							JSONObject rtnObject = object.getJSONObject("rtn");
							JSONObject object2 = rtnObject.getJSONObject("imprestUpApply");

							mImprestUpApply = new ImprestUpApply();
							mImprestUpApply.setId(object2.getInt("id")); //模拟列表id
							mImprestUpApply.setOilrCode(object2.getString("oilrCode")); //模拟编号
							mImprestUpApply.setConcode(object2.getString("concode")); //申请编号
							mImprestUpApply.setFillAccount(object2.getString("fillAccount")); //申请人account
							mImprestUpApply.setFillName(object2.getString("fillName")); //申请人姓名
							mImprestUpApply.setVersion(object2.getInt("version")); //版本
							mImprestUpApply.setReason(object2.getString("reason")); //申请原因
							mImprestUpApply.setAppflyOrgid(object2.getInt("appflyOrgid")); //申请组织id
							mImprestUpApply.setAppflyOrgname(object2.getString("appflyOrgname")); //申请组织NAME
							mImprestUpApply.setAppflyName(object2.getString("appflyName")); //申请人
							mImprestUpApply.setAppflyDate(object2.getString("appflyDate")); //申请时间
							mImprestUpApply.setMainappMoney(object2.getDouble("mainappMoney")); //主申请金额
							mImprestUpApply.setMainCard(object2.getString("mainCard")); //主卡号
							// nextnodeid is optional and is read from rtn, not from
							// imprestUpApply; uploadInfo later sends whatever was stored here.
							if (rtnObject.has("nextnodeid")) {
								mImprestUpApply.setNextnodeid(rtnObject.getString("nextnodeid"));
							}
							// The current node comes from rtn.nodeId, not from the node id sent in
							// the request, so ShowData and uploadInfo use the server's value.
							mImprestUpApply.setNodeId(rtnObject.getInt("nodeId")); //当前节点ID
							mImprestUpApply.setOrgone(object2.getString("orgone")); //申请人组织
							mImprestUpApply.setOrgtwo(object2.getString("orgtwo")); //申请人组织
							mImprestUpApply.setOrgthree(object2.getString("orgthree")); //申请人组织
							mImprestUpApply.setOrgfour(object2.getString("orgfour")); //申请人组织
							mImprestUpApply.setOrgfive(object2.getString("orgfive")); //申请人组织

							// 附加卡信息
							ArrayList<VicecardBean> listSonInfos = new ArrayList<VicecardBean>();
							// When "list" is absent, setOilappflysoninfos is never called, which
							// is why ShowData checks the fuel-card list for null.
							if (rtnObject.has("list")) {
								JSONArray listSonArray = rtnObject.getJSONArray("list");
								int listSonInfosLength = listSonArray.length();
								for (int i = 0; i < listSonInfosLength; i++) {
									VicecardBean listSonInfo = new VicecardBean();
									JSONObject listSonObject = listSonArray.getJSONObject(i);
									listSonInfo.setPrices(listSonObject.getString("prices")); // 金额
									listSonInfo.setAdditionalcard(listSonObject.getString("additionalcard")); // 卡号
									listSonInfos.add(listSonInfo);
								}
								mImprestUpApply.setOilappflysoninfos(listSonInfos);
							}

							// 流程审批
							ArrayList<ImprestUpApplyStep> listStepInfos = new ArrayList<ImprestUpApplyStep>();
							// Unlike the other lists, the step list is always set, even when
							// empty, so ShowData can call size() on it without a null check.
							if (rtnObject.has("steplist")) {
								JSONArray listStepArray = rtnObject.getJSONArray("steplist");
								int listStepInfosLength = listStepArray.length();
								for (int i = 0; i < listStepInfosLength; i++) {
									ImprestUpApplyStep listStepInfo = new ImprestUpApplyStep();
									JSONObject listStepObject = listStepArray.getJSONObject(i);
									listStepInfo.setAuditstate(listStepObject.getString("auditState")); //处理结果
									listStepInfo.setAuditorganme(listStepObject.getString("auditOrganme")); //组织
									listStepInfo.setAuditname(listStepObject.getString("auditName")); //处理人
									listStepInfo.setAuditcontent(listStepObject.getString("auditContent")); //备注
									listStepInfo.setFlownodeid(listStepObject.getInt("flownodeId")); //节点id
									listStepInfo.setFlownodename(listStepObject.getString("flownodeName")); //节点名称
									listStepInfo.setAuditdate(listStepObject.getString("auditDate")); //节点处理日期
									listStepInfos.add(listStepInfo);
								}
							}
							mImprestUpApply.setStepList(listStepInfos);

							// 抄送信息
							ArrayList<CcBean> ccvlistInfos = new ArrayList<CcBean>();
							// The copy list is only set when "ccvlist" is present, so ShowData
							// guards it with a null check.
							if (rtnObject.has("ccvlist")) {
								JSONArray ccvlistArray = rtnObject.getJSONArray("ccvlist");
								int ccvlistLength = ccvlistArray.length();
								for (int i = 0; i < ccvlistLength; i++) {
									CcBean ccvlistInfo = new CcBean();
									JSONObject staffObject = ccvlistArray.getJSONObject(i);
									ccvlistInfo.setId(staffObject.getLong("id"));
									ccvlistInfo.setStaffname(staffObject.getString("staffname"));
									ccvlistInfo.setSuggestion(staffObject.getString("suggestion"));
									ccvlistInfos.add(ccvlistInfo);
								}
								mImprestUpApply.setCcList(ccvlistInfos);
							}

							//附件信息
							if (rtnObject.has("nameArr")) {
								JSONArray fileNameListArray = rtnObject.getJSONArray("nameArr");
								int fileNameListLength = fileNameListArray.length();
								List<String> fileNameList = new ArrayList<String>();
								for (int i = 0; i < fileNameListLength; i++) {
									fileNameList.add(fileNameListArray.getString(i));
								}
								mImprestUpApply.setFileNames(fileNameList);
							}
							// The path list is always set, and is empty when "pathArr" is missing,
							// so the attachment click handler's size check sees an empty list
							// rather than null.
							List<String> filePathList = new ArrayList<String>();
							if (rtnObject.has("pathArr")) {
								JSONArray filePathListArray = rtnObject.getJSONArray("pathArr");
								int filePathListLength = filePathListArray.length();
								for (int i = 0; i < filePathListLength; i++) {
									filePathList.add(filePathListArray.getString(i));
								}
								mImprestUpApply.setFilePaths(filePathList);
							} else {
								mImprestUpApply.setFilePaths(filePathList);
							}
							mImprestUpApply.setNodeStr(rtnObject.getString("nodeStr"));
							if (rtnObject.has("nodeidStr")) {
								mImprestUpApply.setNodeidStr(rtnObject.getString("nodeidStr"));
							}

							//其它信息
							JSONObject otherObject = rtnObject.getJSONObject("supply");
							if (otherObject.has("snameStr")) {
								String snameStr = otherObject.getString("snameStr");
								// A literal "null" string is treated like an empty value.
								// Otherwise the names are split on commas, so "a.pdf,b.doc" gives
								// two names in that order, matching spathList by position.
								if (!"null".equals(snameStr) && !TextUtils.isEmpty(snameStr)) {
									List<String> items = Arrays.asList(snameStr.split(","));
									mImprestUpApply.setOtherFileNames(items);
								}
							}
							if (otherObject.has("spathList")) {
								JSONArray otherFilePathListArray = otherObject.getJSONArray("spathList");
								int otherFilePathListLength = otherFilePathListArray.length();
								List<String> otherFilePathList = new ArrayList<String>();
								for (int i = 0; i < otherFilePathListLength; i++) {
									otherFilePathList.add(otherFilePathListArray.getString(i));
								}
								mImprestUpApply.setOtherFilePaths(otherFilePathList);
							}
							if (otherObject.has("instruction")) {
								JSONObject instruction = otherObject.getJSONObject("instruction");
								mImprestUpApply.setSpecialMatter(instruction.getString("specialMatter"));
								LogDog.i("特殊事项=" + mImprestUpApply.getSpecialMatter());
							}

							// ShowData runs inside this try, so an exception while building views
							// also ends in the data-error toast, and any views already added stay
							// on screen.
							ShowData();

							// The check boxes only get listeners in pending mode. A next node of
							// "10000", the same value ShowData treats as the end of the flow,
							// keeps rlCC hidden even when ck1 is checked.
							if (isProcess) {
								String nextnodeid = rtnObject.optString("nextnodeid");
								LogDog.i("下个节点=" + nextnodeid);
								if (!TextUtils.isEmpty(nextnodeid) && nextnodeid.equals("10000")) {
									initCk(false);
								} else {
									initCk(true);
								}
							}
						} catch (Exception e) {
							// Logs the exception and tells the user the server's data could not be
							// read; nothing is retried.
							LogDog.e("服务器" + e);
							LogDog.e("服务器" + e.getLocalizedMessage());
							AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						LogDog.i("statusCode=" + statusCode);
						LogDog.i("content=" + content);
						LogDog.e("error=" + error.getLocalizedMessage());
						// Network failure dismisses the loading dialog and leaves the screen with
						// whatever was laid out before the request.
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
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
	 * Parses each string as an int at the same index, so {"5","7"} gives {5,7} and an empty array
	 * gives an empty array. A non-numeric entry throws NumberFormatException.
	 */
	public int[] StringToInt(String[] strs) {
		int[] num = new int[strs.length];
		for (int i = 0; i < strs.length; i++) {
			num[i] = Integer.parseInt(strs[i]);
		}
		return num;
	}

	/**
	 * Fills the fixed fields, inflates one collapsible row per fuel card, approval step and copy
	 * entry, and adds attachment links. Last, it shows or hides the approval panel and adds the
	 * "add recipient" tile.
	 */
	private void ShowData() {
		String nodeStr = mImprestUpApply.getNodeStr();// 走过的节点
		String nodeidStr = mImprestUpApply.getNodeidStr();// 走过的节点id
		int nodeId = mImprestUpApply.getNodeId();// 当前节点
		// nodeStr holds the visited node names joined by "-->", and nodeidStr their ids joined by
		// ",". The name at position i turns red when the id at position i-1 equals the current
		// node. Example: nodeStr "A-->B-->C", nodeidStr "5,7" and nodeId 7 give "A-->B-->"
		// followed by a red "C-->". A non-numeric nodeidStr throws here, and the catch in
		// getDetailsInfo turns that into the data-error toast; a missing one highlights nothing.
		if (nodeId != 10000) {
			String[] strs = nodeStr.split("-->");// 将节点分开
			String[] ids = TextUtils.isEmpty(nodeidStr) ? new String[0] : nodeidStr.split(",");// 将id分开
			int[] num = StringToInt(ids);// 将ID转为数组
			String node = "";
			for (int i = 0; i < strs.length; i++) {
				if (i - 1 >= 0 && num.length > i - 1 && nodeId == num[i - 1])// 判断id是否相等，相等标红
				{
					node += "<font color='#ec0909'>" + strs[i] + "</font>" + "-->";
				} else if (i == strs.length - 1) {
					node += strs[i];
				} else {
					node = node + strs[i] + "-->";
				}
				// The text is reset on every pass, so only the string built by the final iteration
				// remains.
				nodeTextView.setText(Html.fromHtml(node));
			}
		} else {// 等于10000的时候，显示流程结束
			// Node 10000 marks the end of the flow. Everything before the last "-->" stays plain
			// and the final name is red, so "A-->B-->C" becomes "A-->B-->" plus a red "C"; a
			// single name is red whole.
			if (!nodeStr.contains("-->")) {
				nodeTextView.setText(Html.fromHtml("<font color='#ec0909'>" + nodeStr + "</font>"));
			} else {// 如果走过的节点不为空
				String texts = nodeStr.substring(0, nodeStr.lastIndexOf("-->"));
				String lastNode = "<font color='#ec0909'>"
						+ nodeStr.substring(nodeStr.lastIndexOf("-->"), nodeStr.length()).replace("-->", "") + "</font>";
				nodeTextView.setText(Html.fromHtml(texts + "-->" + lastNode));
			}
		}
		// Re-reads the stored user; a userMode of 0 hides the supplementary section.
		if (0 == Utils.readOAuth(MoneyListProcessActivity.this).userMode) {
			buchongLinearLayout.setVisibility(View.GONE);
		}
		// Always two decimals with no grouping: 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
		DecimalFormat df = new DecimalFormat("######0.00");
		TextView mainText = (TextView) findViewById(R.id.tv_totalmoney);
		mainText.setText("" + df.format(mImprestUpApply.getMainappMoney()));
		tv1_1.setText("" + mImprestUpApply.getFillName());
		tv1_2.setText("" + mImprestUpApply.getOilrCode());
		tv1_3.setText("" + mImprestUpApply.getConcode());
		tv1_4.setText("" + mImprestUpApply.getAppflyOrgname());
		tv1_5.setText(mImprestUpApply.getMainCard());
		try {
			// parse reads a leading yyyy-MM-dd and ignores trailing text such as a time part, so
			// the field shows only the date. A null or unparseable value leaves it empty.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date comeDate = sdf.parse(mImprestUpApply.getAppflyDate());
			String appflyDate = sdf.format(comeDate);
			tv1_10.setText("" + appflyDate);
		} catch (Exception e) {
			tv1_10.setText("");
		}
		tv1_9.setText("" + mImprestUpApply.getAppflyName());

		// Each fuel card inflates its own row, numbered from 1 in its title and expanded at first;
		// the row's header toggles only that row's details.
		List<VicecardBean> play = mImprestUpApply.getOilappflysoninfos();
		if (play != null) {
			int length = play.size();
			if (length > 0) {
				LogDog.i("表示油卡信息有数据");

				for (int i = 0; i < length; i++) {
					final VicecardBean mSonInfo = play.get(i);

					final View view = LayoutInflater.from(MoneyListProcessActivity.this).inflate(R.layout.item_admincard_message, null);
					final LinearLayout titleLinearLayout = (LinearLayout) view.findViewById(R.id.ll_invoice_title);
					invoiceLinearLayout = (LinearLayout) view.findViewById(R.id.ll_invoice);
					invoiceLinearLayout.setVisibility(View.VISIBLE);
					titleLinearLayout.setVisibility(View.VISIBLE);
					final TextView topUpTextView = (TextView) view.findViewById(R.id.tv_invoice_up);
					TextView titleTextView = (TextView) view.findViewById(R.id.tv_invoice_title);
					TextView numberEdTextView = (TextView) view.findViewById(R.id.tv_invoice_code_ed);
					TextView priceEdTextView = (TextView) view.findViewById(R.id.tv_invoice_number_ed);
					numberEdTextView.setText(mSonInfo.getAdditionalcard());
					// The price string is parsed with Double.valueOf; a non-numeric price throws,
					// and the catch in getDetailsInfo handles it.
					priceEdTextView.setText("" + df.format(Double.valueOf(mSonInfo.getPrices())));
					titleTextView.setText("油卡信息" + (i + 1));
					// The header's visible state decides the action: visible collapses and shows
					// the expand label, hidden expands and shows the collapse label.
					topUpTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (titleLinearLayout.getVisibility() == View.VISIBLE) {
								titleLinearLayout.setVisibility(View.GONE);
								topUpTextView.setText("展开");
							} else {
								titleLinearLayout.setVisibility(View.VISIBLE);
								topUpTextView.setText("收起");
							}
						}
					});

					reimburseLinearLayout.addView(view);
				}
			}
		}

		/**
		 * 审批历史
		 */
		ArrayList<ImprestUpApplyStep> mStepList = mImprestUpApply.getStepList();
		// The step list cannot be null here because getDetailsInfo always sets it.
		int stepLength = mStepList.size();
		for (int i = 0; i < stepLength; i++) {
			ImprestUpApplyStep mInfo = mStepList.get(i);
			View view = LayoutInflater.from(MoneyListProcessActivity.this).inflate(R.layout.item_approval_history, null);
			final TextView topUpTextView = (TextView) view.findViewById(R.id.tv1);
			final LinearLayout topUpLinearLayout = (LinearLayout) view.findViewById(R.id.ll1);
			TextView titleTextView = (TextView) view.findViewById(R.id.tv_history_title);
			TextView processResultEdTextView = (TextView) view.findViewById(R.id.tv1_1);
			TextView processTimeEdTextView = (TextView) view.findViewById(R.id.tv1_2);
			TextView processOrgEdTextView = (TextView) view.findViewById(R.id.tv1_3);
			TextView processPeopleEdTextView = (TextView) view.findViewById(R.id.tv1_4);
			TextView remarkEdTextView = (TextView) view.findViewById(R.id.tv1_5);

			titleTextView.setText("审批历史" + (i + 1));
			processResultEdTextView.setText(mInfo.getAuditstate() + ""); // 处理结果
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date comeDate = sdf.parse(mInfo.getAuditdate());
				String addTime = sdf.format(comeDate);
				processTimeEdTextView.setText(addTime + ""); // 处理时间
			} catch (Exception e) {
				processTimeEdTextView.setText("");
			}
			processOrgEdTextView.setText(mInfo.getAuditorganme() + ""); // 处理组织
			processPeopleEdTextView.setText(mInfo.getAuditname() + ""); // 处理人
			remarkEdTextView.setText(mInfo.getAuditcontent() + ""); // 处理备注
			// Same toggle rule as the fuel-card rows, applied to this step's own detail section.
			topUpTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (topUpLinearLayout.getVisibility() == View.VISIBLE) {
						topUpLinearLayout.setVisibility(View.GONE);
						topUpTextView.setText("展开");
					} else {
						topUpLinearLayout.setVisibility(View.VISIBLE);
						topUpTextView.setText("收起");
					}
				}
			});
			ll2.addView(view);
		}

		/**
		 * 抄送历史
		 */
		ArrayList<CcBean> ccList = mImprestUpApply.getCcList();
		// The copy list stays null when the reply had no "ccvlist", and then no copy rows are
		// added.
		if (ccList != null) {
			int ccListLength = ccList.size();
			for (int i = 0; i < ccListLength; i++) {
				CcBean mInfo = ccList.get(i);
				View view = LayoutInflater.from(MoneyListProcessActivity.this).inflate(R.layout.item_cc_history, null);
				final TextView topUpTextView = (TextView) view.findViewById(R.id.tv1);
				final LinearLayout topUpLinearLayout = (LinearLayout) view.findViewById(R.id.ll1);
				TextView titleTextView = (TextView) view.findViewById(R.id.tv_history_title);
				TextView ccNameEdTextView = (TextView) view.findViewById(R.id.tv1_1);
				TextView remarkEdTextView = (TextView) view.findViewById(R.id.tv1_2);
				titleTextView.setText("抄送历史" + (i + 1));
				ccNameEdTextView.setText(mInfo.getStaffname() + ""); // 抄送人
				remarkEdTextView.setText(mInfo.getSuggestion() + ""); // 处理备注
				topUpTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (topUpLinearLayout.getVisibility() == View.VISIBLE) {
							topUpLinearLayout.setVisibility(View.GONE);
							topUpTextView.setText("展开");
						} else {
							topUpLinearLayout.setVisibility(View.VISIBLE);
							topUpTextView.setText("收起");
						}
					}
				});
				ll3.addView(view);
			}
		}

		/**
		 * 事由
		 */
		tv4_1.setText("" + mImprestUpApply.getReason());

		/**
		 * 事由相关附件
		 */
		final List<String> nameList = mImprestUpApply.getFileNames();
		final List<String> pathList = mImprestUpApply.getFilePaths();

		int nameListLength = nameList.size();
		for (int i = 0; i < nameListLength; i++) {
			// j is a final copy of the loop index so the click listener can capture it.
			final int j = i;
			TextView text = new TextView(this);
			text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			text.setText("" + nameList.get(i));
			LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/OilappflyinfoController/downFile?" + nameList.get(i));
			text.setTextColor(Color.rgb(0, 169, 228));
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The saved file is named after the link's visible text, which is the
					// attachment name, placed under fileDir.
					String target = downloadTarget(((TextView) v).getText());
					if (target == null) {
						AbToastUtil.showToast(getApplicationContext(), "下载异常");
						return;
					}
					if (pathList == null || j >= pathList.size()) {
						AbToastUtil.showToast(getApplicationContext(), "下载异常");
						return;
					}
					// The download dialog is dismissed by either download callback.
					showProgressDialog(MoneyListProcessActivity.this, "正在下载", false);
					HttpUtils httpUtils = new HttpUtils();
					RequestParams params = new RequestParams();
					// j indexes pathList by the name's position, so nameList and pathList must be
					// in the same order. A name past the end of pathList shows an error toast above.
					params.addBodyParameter(new BasicNameValuePair("filePath", pathList.get(j)));
					// The server path is sent in the POST body as "filePath", and the response is
					// written to target; on success the saved file is handed to CallOtherOpeanFile
					// to open.
					httpUtils.download(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, Constants.URL_SERVER3
									+ "/AndroidClientInterface/downFile?", target, params,
							new RequestCallBack<File>() {

								@Override
								public void onFailure(HttpException exception, String msg) {
									cancelProgressDialog();
									LogDog.e(msg);
									LogDog.e(exception);
									AbToastUtil.showToast(getApplicationContext(), "下载异常");
								}

								@Override
								public void onSuccess(ResponseInfo<File> arg0) {
									cancelProgressDialog();
									CallOtherOpeanFile callFile = new CallOtherOpeanFile();
									try {
										callFile.openFile(getApplicationContext(), arg0.result);
									} catch (Exception e) {
										LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
									}
								}

							});
				}
			});
			llFIle.addView(text);
		}

		/**
		 * 其它信息
		 */
		invoiceEdTextView.setText(mImprestUpApply.getSpecialMatter());

		/**
		 * 其它信息附件
		 */
		final List<String> otherNameList = mImprestUpApply.getOtherFileNames();
		final List<String> otherPathList = mImprestUpApply.getOtherFilePaths();
		int otherNameListLength = otherNameList.size();

		for (int i = 0; i < otherNameListLength; i++) {
			final int j = i;
			TextView otherText = new TextView(this);
			otherText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			otherText.setText("" + otherNameList.get(i));
			LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/OilappflyinfoController/downFile?" + otherPathList.get(i));
			otherText.setTextColor(Color.rgb(0, 169, 228));
			otherText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String target = downloadTarget(((TextView) v).getText());
					if (target == null) {
						AbToastUtil.showToast(getApplicationContext(), "下载异常");
						return;
					}
					showProgressDialog(MoneyListProcessActivity.this, "正在下载", false);
					HttpUtils utils = new HttpUtils();
					RequestParams params = new RequestParams();
					// j pairs this link with otherPathList at the same position, so both lists
					// must keep the reply's order.
					params.addBodyParameter(new BasicNameValuePair("filePath", otherPathList.get(j)));
					utils.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?", target,
							params, new RequestCallBack<File>() {

						@Override
						public void onFailure(HttpException exception, String msg) {
							cancelProgressDialog();
							LogDog.e(msg);
							LogDog.e(exception);
							AbToastUtil.showToast(getApplicationContext(), "下载异常");
						}

						@Override
						public void onSuccess(ResponseInfo<File> arg0) {
							cancelProgressDialog();
							CallOtherOpeanFile callFile = new CallOtherOpeanFile();
							try {
								callFile.openFile(getApplicationContext(), arg0.result);
							} catch (Exception e) {
								LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
							}
						}

					});
				}
			});

			numberLinearLayout.addView(otherText);
		}
		// Toggles the special-matter section with the same visible-or-hidden rule as the rows
		// above.
		upInvoiceTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (invoiceTextView.getVisibility() == View.VISIBLE) {
					invoiceTextView.setVisibility(View.GONE);
					upInvoiceTextView.setText("展开");
				} else {
					invoiceTextView.setVisibility(View.VISIBLE);
					upInvoiceTextView.setText("收起");
				}
			}
		});

		// The remark box, pass and reject boxes and submit button appear only for requests waiting
		// for this user's approval.
		if (isProcess) {
			llProcess.setVisibility(View.VISIBLE);
			btnProcess.setVisibility(View.VISIBLE);
		} else {
			llProcess.setVisibility(View.GONE);
			btnProcess.setVisibility(View.GONE);
		}

		// Adds the "add recipient" tile as the last child of llCC, which loadSpecifiedLinear2
		// relies on when it inserts tiles before it.
		loadUnSpecifiedLinear();
	}

	/**
	 * Sets tv1_4 to the single space that deleteStrBuffer returns for an empty list.
	 */
	private void setOrgNamne() {
		List<String> names = new ArrayList<String>();
		tv1_4.setText(deleteStrBuffer(names));
	}

	/**
	 * Joins entries with "->" and stops at the first empty entry, then strips the trailing "->".
	 * For example, {"A","B"} becomes "A->B". An empty list returns a single space.
	 */
	private String deleteStrBuffer(List<String> list) {
		StringBuffer sb = new StringBuffer();
		if (list.size() == 0) {
			return " ";
		} else {
			for (int i = 0, count = list.size(); i < count; i++) {
				if (TextUtils.isEmpty(list.get(i))) {
					sb.deleteCharAt(sb.length() - 2);
					sb.deleteCharAt(sb.length() - 1);
					return sb.toString();
				} else {
					sb.append(list.get(i));
					sb.append("->");
				}
			}
		}
		// The two deleteCharAt calls remove the final "->", which is two characters.
		sb.deleteCharAt(sb.length() - 2);
		sb.deleteCharAt(sb.length() - 1);
		LogDog.i("组织:" + sb);
		return sb.toString();
	}

	/**
	 * Builds the tappable "add" tile, a 60dp circle over a caption, and appends it to llCC.
	 * Tapping it opens CopyListActivity to pick copy recipients.
	 */
	private void loadUnSpecifiedLinear() {
		LinearLayout linearLayout2 = new LinearLayout(this);
		Drawable downArrow = getResources().getDrawable(R.drawable.approval_arrow);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textviewParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textviewParams3 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60f), DensityUtil.dip2px(this, 60f));
		linearLayout2.setOrientation(LinearLayout.VERTICAL);
		linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
		// These margins are raw pixels, while the circle size and the bottom margin below are
		// converted from dp.
		params2.setMargins(15, 0, 15, 0);
		textviewParams.setMargins(15, 5, 15, 45);
		linearLayout2.setLayoutParams(params2);
		textviewParams2.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17f));

		TextView proOrderNum = new TextView(this);
		proOrderNum.setTextColor(Color.WHITE);
		proOrderNum.setTextSize(16);
		proOrderNum.setSingleLine(true);
		proOrderNum.setBackground(getResources().getDrawable(R.drawable.approval_add));
		proOrderNum.setGravity(Gravity.CENTER);
		proOrderNum.setLayoutParams(textviewParams3);

		TextView proNameTextView = new TextView(this);
		proNameTextView.setTextColor(Color.BLACK);
		proNameTextView.setSingleLine(true);
		proNameTextView.setTextSize(12);
		proNameTextView.setText("添加");
		proNameTextView.setLayoutParams(textviewParams);

		TextView proRoleTextView = new TextView(this);
		proRoleTextView.setTextColor(Color.BLACK);
		proRoleTextView.setSingleLine(true);
		proRoleTextView.setTextSize(12);
		proRoleTextView.setVisibility(View.GONE);
		proRoleTextView.setLayoutParams(textviewParams);

		TextView tv = new TextView(this);
		tv.setLayoutParams(textviewParams2);
		tv.setBackground(downArrow);
		linearLayout2.addView(proOrderNum);
		linearLayout2.addView(proNameTextView);
		llCC.addView(linearLayout2);
		linearLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MoneyListProcessActivity.this, CopyListActivity.class);
				intent.putExtra("chaoSong", "chaoSong");
				// Request code 2 is the value onActivityResult checks before reading the picked
				// names and accounts.
				startActivityForResult(intent, 2);
			}
		});
	}

	/**
	 * Adds a tile for one chosen recipient, showing a short form of the name in the circle and the
	 * full name below. Tapping the tile removes both the tile and the recipient from the two
	 * parallel lists.
	 */
	private void loadSpecifiedLinear2(final String mCCNameitem) {
		final LinearLayout linearLayout2 = new LinearLayout(this);
		getResources().getDrawable(R.drawable.approval_arrow);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textviewParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textviewParams3 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60f), DensityUtil.dip2px(this, 60f));
		linearLayout2.setOrientation(LinearLayout.VERTICAL);
		linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
		params2.setMargins(15, 0, 15, 0);
		textviewParams.setMargins(15, 5, 15, 45);
		linearLayout2.setLayoutParams(params2);
		textviewParams2.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17f));

		TextView proOrderNum = new TextView(this);
		proOrderNum.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
		proOrderNum.setTextColor(Color.WHITE);
		proOrderNum.setTextSize(16);
		proOrderNum.setGravity(Gravity.CENTER);
		proOrderNum.setSingleLine(true);
		proOrderNum.setLayoutParams(textviewParams3);
		// The circle shows only the last two characters of names that are three or more characters
		// long.
		proOrderNum.setText(subString(mCCNameitem));

		TextView proRoleTextView = new TextView(this);
		proRoleTextView.setTextColor(Color.rgb(116, 193, 231));
		proRoleTextView.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
		proRoleTextView.setPadding(5, 5, 5, 5);
		proRoleTextView.setSingleLine(true);
		proRoleTextView.setTextSize(12);
		proRoleTextView.setText("" + mCCNameitem);
		proRoleTextView.setLayoutParams(textviewParams);
		proRoleTextView.setVisibility(View.GONE);

		TextView proNameTextView = new TextView(this);
		proNameTextView.setTextColor(Color.BLACK);
		proNameTextView.setSingleLine(true);
		proNameTextView.setTextSize(12);
		proNameTextView.setText("" + mCCNameitem);
		proNameTextView.setLayoutParams(textviewParams);

		linearLayout2.addView(proOrderNum);
		linearLayout2.addView(proNameTextView);
		// Inserting at childCount-1 puts the new tile just before the "add" tile, so picked
		// recipients keep their order and the "add" tile stays last.
		llCC.addView(linearLayout2, llCC.getChildCount() - 1);
		linearLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				llCC.removeView(linearLayout2);
				// The name is read back from the tile's second child, the caption, and trimmed
				// before matching.
				String proNameStr = ((TextView) linearLayout2.getChildAt(1)).getText().toString().trim();
				int position = 0;
				// Keeps the last index whose name matches, then removes that index from both lists
				// so they stay aligned.
				for (int j = 0; j < mCCAccountList.size(); j++) {
					if (proNameStr.equals(mCCNameList.get(j))) {
						position = j;
					}
				}
				mCCAccountList.remove(position);
				mCCNameList.remove(position);
			}
		});
	}

	/**
	 * Keeps the last two characters when the string has three or more, so "ABCD" becomes "CD"
	 * while "AB" is returned whole.
	 */
	private String subString(String string) {
		int length = string.length();
		if (string != null && string.length() >= 3) {
			string = string.substring(length - 2);
		}
		return string;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so any returned intent with request code 2 is processed.
		if (requestCode == 2 && data != null) {
			// Any exception here, such as a missing extra or fewer names than accounts, is
			// swallowed; recipients added before the failure stay in the lists and on screen.
			try {
				String nameStrs = data.getStringExtra("name");
				String accountStrs = data.getStringExtra("account");
				// Names and accounts arrive as comma-joined strings that are matched by position:
				// names "a,b" with accounts "x,y" pair a with x and b with y.
				String[] nameItems = nameStrs.split(",");
				String[] accountItems = accountStrs.split(",");
				// Counts the accounts skipped so far.
				int duplicate = 0;
				for (int i = 0; i < accountItems.length; i++) {
					String account = accountItems[i];
					// Duplicates are detected by account only; an account already in the list is
					// skipped along with its name, and one toast reports that some were filtered.
					if (!mCCAccountList.contains(account)) {
						mCCAccountList.add(accountItems[i]);
						mCCNameList.add(nameItems[i]);
						loadSpecifiedLinear2(nameItems[i]);
					} else {
						duplicate++;
					}
				}
				if (duplicate > 0) {
					AbToastUtil.showToast(this, "已过滤重复的抄送人");
				}
			} catch (Exception e) {
			}
		}
	}

	public void backClick(View view) {
		finish();
	}

	public void tv1Click(View view) {
		// The label itself holds the state: the expand label means ll1 is hidden, and any other
		// text collapses it.
		if (tv1.getText().toString().equals("展开")) {
			tv1.setText("收起");
			ll1.setVisibility(View.VISIBLE);
		} else {
			tv1.setText("展开");
			ll1.setVisibility(View.GONE);
		}
	}

	public void tv4Click(View view) {
		// Same label-driven toggle as tv1Click, applied to the reason section ll4.
		if (tv4.getText().toString().equals("展开")) {
			tv4.setText("收起");
			ll4.setVisibility(View.VISIBLE);
		} else {
			tv4.setText("展开");
			ll4.setVisibility(View.GONE);
		}
	}

	public void processClick(View view) {
		// One of the two boxes must be checked before the confirmation dialog appears; initCk
		// keeps them from both being checked.
		if (!ck1.isChecked() && !ck2.isChecked()) {
			AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
			return;
		}
		// Only the positive button submits; the negative button does nothing and leaves the screen
		// as it is.
		AbDialogUtil.showAlertDialog(MoneyListProcessActivity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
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
	 * 提交审核结果
	 */
	private void uploadInfo() {

		showProgressDialog(MoneyListProcessActivity.this, "正在加载", false);
		UserBean userBean = Utils.readOAuth(MoneyListProcessActivity.this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(MoneyListProcessActivity.this);
		AbRequestParams params = new AbRequestParams();
		// The flow name and flow key are fixed strings sent with every submission from this
		// screen.
		params.put("flowname", "油卡充值申请流程");
		params.put("id", mImprestUpApply.getId());
		params.put("nodeId", mImprestUpApply.getNodeId());
		LogDog.i("nodeId=" + mImprestUpApply.getNodeId());
		params.put("flowkey", "xzycx");
		// nextnodeid is whatever getDetailsInfo stored and may be absent when the reply had none.
		params.put("nextnodeid", mImprestUpApply.getNextnodeid());

		params.put("account", userBean.account);
		params.put("staffname", userBean.name);
		params.put("orgname", userBean.deptName);
		params.put("version", mImprestUpApply.getVersion());
		params.put("mainappMoney", mImprestUpApply.getMainappMoney());
		params.put("oilrCode", mImprestUpApply.getOilrCode());
		params.put("mainCard", mImprestUpApply.getMainCard());
		params.put("appflyOrgname", mImprestUpApply.getAppflyOrgname());
		params.put("appflyDate", mImprestUpApply.getAppflyDate());
		params.put("appflyName", mImprestUpApply.getAppflyName());
		// ck1 maps to result "1"; otherwise "2" is sent, which processClick limits to the case
		// where ck2 is checked.
		if (ck1.isChecked()) {
			LogDog.i("通过");
			params.put("result", "1");
		} else {
			LogDog.i("不通过");
			params.put("result", "2");
		}
		params.put("remark", et.getText().toString());

		// Joins names with commas in list order, so {"a","b"} becomes "a,b". An empty list gives
		// "", and the two checks below then send "" as well.
		StringBuilder nameSB = new StringBuilder();
		int nameSize = mCCNameList.size();
		for (int i = 0; i < nameSize; i++) {
			if (i == 0) {
				nameSB.append(mCCNameList.get(i));
			} else {
				nameSB.append("," + mCCNameList.get(i));
			}
		}
		String ccNameStr = nameSB.toString();

		StringBuilder accountSB = new StringBuilder();
		int accountSize = mCCAccountList.size();
		for (int i = 0; i < accountSize; i++) {
			if (i == 0) {
				accountSB.append(mCCAccountList.get(i));
			} else {
				accountSB.append("," + mCCAccountList.get(i));
			}
		}
		String ccAccountStr = accountSB.toString();
		if (TextUtils.isEmpty(ccNameStr)) {
			params.put("username", "");
		} else {
			params.put("username", ccNameStr);
		}
		if (TextUtils.isEmpty(ccAccountStr)) {
			params.put("useraccounts", "");
		} else {
			params.put("useraccounts", ccAccountStr);
		}

		// Logs every name and value pair that will be posted.
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "="
					+ params.getParamsList().get(i).getValue());
		}
		mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealOrderImprestUpApply?", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						// A code of 100000 counts as success; any other code shows a different
						// toast but still closes the screen. Only an unreadable reply keeps the
						// screen open.
						try {
							Log.e("2222222222", content);
							JSONObject obj = new JSONObject(content);
							int returnCode = obj.getInt("code");
							LogDog.i("code=" + returnCode);
							if (returnCode == 100000) {
								AbToastUtil.showToast(getApplicationContext(), "提交成功");
								finish();
							} else {
								AbToastUtil.showToast(getApplicationContext(), "提交异常");
								finish();
							}
						} catch (Exception e) {
							AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
							LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						LogDog.e("error=" + error.getLocalizedMessage());
						LogDog.e("statusCode=" + statusCode);
						LogDog.e("content=" + content);
						// On network failure the dialog closes and the screen stays open, so the
						// user can submit again.
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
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
