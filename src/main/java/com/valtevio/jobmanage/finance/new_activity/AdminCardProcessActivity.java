/*
 * Shows one oil card top-up approval request and, when it is opened as a pending item, lets the
 * user approve or reject it with optional copy recipients. onCreate reads the intent extras, and
 * getDetailsInfo posts them to the server and parses the JSON reply into mAdminAppflyinfo.
 * ShowData then fills the fixed views and inflates rows for each card, approval step, copy record
 * and attachment; tapping an attachment downloads it into fileDir and opens it. Copy recipients
 * come back from CopyListActivity under request code 2 and are kept in two index-aligned lists.
 * processClick asks for confirmation, and uploadInfo then posts the result together with those
 * lists. One shared progress dialog covers the load, the downloads and the submit.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.valtevio.jobmanage.finance.LoanStepBean;
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SendOrderInfo;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.finance.bean.AdminAppflyinfo;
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

public class AdminCardProcessActivity extends BaseActivity {
	@AbIocView(id = R.id.tv_title)
	TextView tvTitle;
	@AbIocView(id = R.id.tv_main)
	TextView mainTextView;
	@AbIocView(id = R.id.ll_cc)
	LinearLayout llCC;
	@AbIocView(id = R.id.ll_invoice)
	LinearLayout otherLinearLayout;
	/**
	 * Reassigned for every card row that ShowData inflates, so after the loop it holds the content
	 * layout of the last card.
	 */
	private LinearLayout invoiceLinearLayout;
	@AbIocView(id = R.id.ll_bcym)
	LinearLayout buchongLinearLayout;
	@AbIocView(id = R.id.ll_process)
	LinearLayout llProcess;
	@AbIocView(id = R.id.ll_reimburse)
	LinearLayout reimburseLinearLayout;
	/**
	 * The section that the upInvoiceTextView toggle hides and shows; it is distinct from the local
	 * TextView of the same name inside the card loop.
	 */
	@AbIocView(id = R.id.ll_invoice_title)
	LinearLayout invoiceTextView;
	private LinearLayout jobLinearLayout;
	@AbIocView(id = R.id.ll_write)
	LinearLayout llWriteof;
	/**
	 * Container that receives one clickable link per supplementary attachment from the supply
	 * block.
	 */
	@AbIocView(id = R.id.tv_invoice_number_ed)
	LinearLayout numberLinearLayout;
	/**
	 * Container that receives one clickable link per main attachment named in nameStr.
	 */
	@AbIocView(id = R.id.ll_file)
	LinearLayout llFIle;
	@AbIocView(id = R.id.tv_invoice_up)
	TextView upInvoiceTextView;
	@AbIocView(id = R.id.tv_invoice_code_ed)
	TextView invoiceEdTextView;
	/**
	 * Visible only when isProcess is true; tapping it runs processClick.
	 */
	@AbIocView(click = "processClick", id = R.id.btn_process)
	Button btnProcess;
	@AbIocView(click = "backClick", id = R.id.btn_back)
	Button btnBack;
	@AbIocView(click = "tv1Click", id = R.id.tv1)
	TextView tv1;
	@AbIocView(click = "tv4Click", id = R.id.tv4)
	TextView tv4;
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
	@AbIocView(id = R.id.tv1_7)
	TextView tv1_7;
	@AbIocView(click = "tv5Click", id = R.id.tv5)
	TextView tv5;
	/**
	 * Its text is sent unchanged as adcontent, and an empty opinion is allowed.
	 */
	@AbIocView(id = R.id.et)
	EditText et;// 审批意见
	/**
	 * ck1 stands for approve and ck2 for reject; uploadInfo sends "通过" when ck1 is checked and
	 * "不通过" otherwise.
	 */
	@AbIocView(id = R.id.ck1)
	CheckBox ck1;
	@AbIocView(id = R.id.ck2)
	CheckBox ck2;
	/**
	 * Row for adding copy recipients, which the listeners set in initCk show or hide.
	 */
	@AbIocView(id = R.id.rl_cc)
	RelativeLayout rlCC;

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
	 * Shows the flow chain of node names, with the current node in red, as HTML built by ShowData.
	 */
	@AbIocView(id = R.id.tv_node)
	TextView nodeTextView;

	/**
	 * Also chooses the type parameter of the detail request, the screen title, whether the
	 * approval controls are shown and whether initCk is called.
	 */
	private boolean isProcess = false;// 判断当前订单详情是否是待审批的

	private ReimbursePayBean mPayBean;// 报销单数据
	/**
	 * Only its id and nodeId are read, to request the full details; everything shown comes from
	 * mAdminAppflyinfo.
	 */
	private AdminAppflyinfo mBean;// 整体封装对象
	private SendOrderInfo mSendOrderInfo;

	/**
	 * mCCNameList and mCCAccountList stay index-aligned: they are added to and removed from
	 * together, so entry i of one belongs to entry i of the other.
	 */
	private ArrayList<String> mCCNameList = new ArrayList<>();// 抄送人姓名
	private ArrayList<String> mCCAccountList = new ArrayList<>();// 抄送人账号
	private List<WriteOff> writeOffList = new ArrayList<>();

	/**
	 * Downloaded attachments are saved in this folder under their display name;
	 * resolveDownloadPath keeps the save path inside it.
	 */
	private String fileDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "REIMBURSE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_admincard_process);

		// Must run before getDetailsInfo, which reads the mBean and isProcess values set here.
		getOriginalData();

		getDetailsInfo(mBean);// 获得详细信息并显示
	}

	/**
	 * Called only for a pending item, after its details have loaded and been shown.
	 */
	private void initCk(final boolean ifShowCopy) {
		// ck1 and ck2 clear each other, so at most one result is checked at a time. Checking ck1
		// shows the copy row when ifShowCopy is true and hides it otherwise, while unchecking ck1
		// or checking ck2 always hides it.
		ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Unchecking ck2 fires ck2's own listener with false, which does nothing.
					ck2.setChecked(false);
					rlCC.setVisibility(ifShowCopy ? View.VISIBLE : View.GONE);
				} else {

					rlCC.setVisibility(View.GONE);
				}
			}
		});
		ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Unchecking ck1 fires ck1's listener, which also hides rlCC, so the row is
					// hidden twice on this path.
					ck1.setChecked(false);
					rlCC.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 获得上界面传递进来的数据
	 **/
	private void getOriginalData() {
		Intent intent = getIntent();
		// If the extra is missing, the screen falls back to the already-processed mode.
		isProcess = intent.getBooleanExtra("isProcess", false);
		if (isProcess) {
			tvTitle.setText("待审批");
		} else {
			tvTitle.setText("已审批");
		}
		// The object passed under "info" becomes mBean and supplies the id and node id for the
		// request.
		mBean = (AdminAppflyinfo) intent.getExtras().getSerializable("info");
	}

	/**
	 * 显示ProgressDialog
	 **/
	private ProgressDialog mProgressDialog;

	/**
	 * Reuses the existing dialog while one is held, so the load, download and submit steps all
	 * drive the same dialog and only change its message.
	 */
	private void showProgressDialog(Context context, String msg,
			boolean cancelable) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Dropping the reference means the next showProgressDialog builds a fresh dialog for
			// the context it is given.
			mProgressDialog = null;
		}
	}

	/**
	 * 获取详细信息，并显示
	 **/
	private AdminAppflyinfo mAdminAppflyinfo;

	/**
	 * Posts the item id, the user account (sent twice), the node id and a type flag; on success it
	 * parses the reply into a new mAdminAppflyinfo, shows it with ShowData and, for a pending
	 * item, wires the checkboxes.
	 */
	private void getDetailsInfo(AdminAppflyinfo info) {
		showProgressDialog(this, "正在加载", false);
		// Reads the stored login identity; its account is used as both account and user_account.
		UserBean bean = Utils.readOAuth(this);// 获得身份信息
		// 设置访问连接
		AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
		// 设置传递的参数
		AbRequestParams params = new AbRequestParams();
		params.put("id", mBean.getId() + "");
		params.put("account", bean.account);
		params.put("user_account", bean.account);
		params.put("nodeid", mBean.getNodeId());
		LogDog.i("id=" + mBean.getId());
		LogDog.i("url=" + Constants.URL_SERVER3
				+ "/AndroidClientInterface/getAdminAppflyInfo?");
		// type 1 asks for a pending item and type 2 for one already processed, matching the screen
		// mode.
		if (isProcess) {
			params.put("type", "1");
			LogDog.i("表示未审批");
		} else {
			params.put("type", "2");
			LogDog.i("表示已审批");
		}
		httpUtil.post(Constants.URL_SERVER3
				+ "/AndroidClientInterface/getAdminAppflyInfo?", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						LogDog.i("content=" + content);
						// The dialog is dismissed before parsing, so it closes even when the reply
						// cannot be parsed.
						cancelProgressDialog();
						try {
							// 数据通用基础
							JSONObject object = new JSONObject(content);
							// rtn, adminAppflyinfo, steplist, nodeStr and supply are read with get
							// methods, which throw when the key is missing; the throw lands in the
							// catch below and shows the data error toast.
							JSONObject rtnObject = object.getJSONObject("rtn");

							JSONObject adminAppflyinfoObject = rtnObject
									.getJSONObject("adminAppflyinfo");// 获取封装对象信息

							// 实例化对象
							mAdminAppflyinfo = new AdminAppflyinfo();// 实例化对象
							// Every field of adminAppflyinfo read here is required, and a missing
							// key or a wrong type aborts the whole parse.
							mAdminAppflyinfo.setId(adminAppflyinfoObject
									.getInt("id"));
							mAdminAppflyinfo.setOilacode(adminAppflyinfoObject
									.getString("oilacode"));
							mAdminAppflyinfo.setConcode(adminAppflyinfoObject
									.getString("concode"));
							mAdminAppflyinfo.setFillaccount(adminAppflyinfoObject
									.getString("fillaccount"));
							mAdminAppflyinfo.setFillname(adminAppflyinfoObject
									.getString("fillname"));
							mAdminAppflyinfo.setConcode(adminAppflyinfoObject
									.getString("concode"));
							mAdminAppflyinfo.setOneorgname((adminAppflyinfoObject
									.getString("oneorgname")));
							mAdminAppflyinfo.setTwoorgname((adminAppflyinfoObject
									.getString("twoorgname")));
							mAdminAppflyinfo
									.setThreeorgname((adminAppflyinfoObject
											.getString("threeorgname")));
							mAdminAppflyinfo.setFourorgname((adminAppflyinfoObject
									.getString("fourorgname")));
							mAdminAppflyinfo.setFiveorgname((adminAppflyinfoObject
									.getString("fiveorgname")));

							mAdminAppflyinfo.setSuporgid(adminAppflyinfoObject
									.getInt("suporgid"));
							mAdminAppflyinfo
									.setAppflyorgid(adminAppflyinfoObject
											.getInt("appflyorgid"));
							mAdminAppflyinfo
									.setAppflyorgname(adminAppflyinfoObject
											.getString("appflyorgname"));
							mAdminAppflyinfo.setAppflyname(adminAppflyinfoObject
									.getString("appflyname"));
							mAdminAppflyinfo.setAppflydate(adminAppflyinfoObject
									.getString("appflydate"));
							mAdminAppflyinfo.setContent(adminAppflyinfoObject
									.getString("content"));
							mAdminAppflyinfo.setSjname(adminAppflyinfoObject
									.getString("sjname"));
							mAdminAppflyinfo.setTsjname(adminAppflyinfoObject
									.getString("tsjname"));
							mAdminAppflyinfo.setThsjname(adminAppflyinfoObject
									.getString("thsjname"));
							mAdminAppflyinfo.setFsjname(adminAppflyinfoObject
									.getString("fsjname"));

							// getDouble also accepts a numeric string, because org.json converts
							// it.
							mAdminAppflyinfo.setAllprices(adminAppflyinfoObject
									.getDouble("allprices"));
							mAdminAppflyinfo.setMaincard(adminAppflyinfoObject
									.getString("maincard"));

							// nextnodeid is optional, and when it is absent the value is left
							// unset and uploadInfo sends whatever the bean holds.
							if (rtnObject.has("nextnodeid")) {
								mAdminAppflyinfo.setNextnodeid(rtnObject
										.getString("nextnodeid"));
							}
							mAdminAppflyinfo.setNodeId(adminAppflyinfoObject
									.getInt("nodeId"));
							mAdminAppflyinfo.setOneorgname(adminAppflyinfoObject
									.getString("oneorgname"));
							mAdminAppflyinfo.setTwoorgname(adminAppflyinfoObject
									.getString("twoorgname"));
							mAdminAppflyinfo
									.setThreeorgname(adminAppflyinfoObject
											.getString("threeorgname"));
							mAdminAppflyinfo
									.setFourorgname(adminAppflyinfoObject
											.getString("fourorgname"));
							mAdminAppflyinfo.setFiveorgname(adminAppflyinfoObject
									.getString("fiveorgname"));

							// 附加卡信息
							ArrayList<VicecardBean> cardBeans = new ArrayList<>();
							// The card list is optional. When it is absent, the setter is never
							// called and ShowData's null check skips the card rows.
							if (rtnObject.has("list")) {
								JSONArray sonInfoArray = rtnObject
										.getJSONArray("list");
								int length = sonInfoArray.length();
								for (int i = 0; i < length; i++) {
									VicecardBean bean2 = new VicecardBean();

									JSONObject sonInfoObject = sonInfoArray
											.getJSONObject(i);
									bean2.setPrices(sonInfoObject
											.getString("prices"));
									bean2.setAdditionalcard(sonInfoObject
											.getString("additionalcard"));
									cardBeans.add(bean2);
								}
								mAdminAppflyinfo.setOilappflysoninfos(cardBeans);// 设置附加卡集合
							}

							// 封装审批历史
							ArrayList<LoanStepBean> stepList = new ArrayList<LoanStepBean>();
							// steplist is required, so stepList is always set and ShowData can
							// loop over it without a null check.
							JSONArray stepListArray = rtnObject
									.getJSONArray("steplist");
							int stepLength = stepListArray.length();
							for (int i = 0; i < stepLength; i++) {
								LoanStepBean stepBean = new LoanStepBean();

								JSONObject stepObject = stepListArray
										.getJSONObject(i);

								stepBean.setAdstate(stepObject
										.getString("auditstate"));
								stepBean.setAdorganme(stepObject
										.getString("auditorganme"));
								stepBean.setAdname(stepObject
										.getString("auditname"));
								stepBean.setAdcontent(stepObject
										.getString("auditcontent"));
								stepBean.setFlownodeid(stepObject
										.getInt("flownodeid"));// 节点id
								stepBean.setFlownodename(stepObject
										.getString("flownodename")); // 节点名称
								stepBean.setAddate(stepObject.getString("auditdate"));// 时间
								stepList.add(stepBean);
							}
							mAdminAppflyinfo.setStepList(stepList);

							// 封装抄送内容
							ArrayList<CcBean> ccList = new ArrayList<CcBean>();
							// ccvlist is optional, and ShowData null-checks the copy list before
							// building rows.
							if (rtnObject.has("ccvlist")) {
								JSONArray ccListArray = rtnObject
										.getJSONArray("ccvlist");
								int ccLength = ccListArray.length();
								for (int i = 0; i < ccLength; i++) {
									CcBean ccBean = new CcBean();

									JSONObject ccObject = ccListArray
											.getJSONObject(i);

									ccBean.setId(ccObject.getLong("id"));
									ccBean.setStaffname(ccObject
											.getString("staffname"));
									ccBean.setSuggestion(ccObject
											.getString("suggestion"));
									ccList.add(ccBean);
								}
								mAdminAppflyinfo.setCcList(ccList);
							}

							// 封装附件内容
							if (rtnObject.has("nameStr")) {
								String fileNamesStr = rtnObject
										.getString("nameStr");// 名称字符串
								// getString turns a JSON null into the text "null", so both that
								// text and an empty string mean there are no file names.
								if ("null".equals(fileNamesStr)
										|| TextUtils.isEmpty(fileNamesStr)) {
								} else {
									// Example: "a.pdf,b.doc" gives two names, paired by index with
									// the entries of pathList.
									String[] fileNames = fileNamesStr
											.split(",");
									List<String> asList = Arrays
											.asList(fileNames);
									mAdminAppflyinfo.setFileNames(asList);
								}
							}

							// 封装附件内容
							List<String> filePaths = new ArrayList<>();
							// The path list is always set, to an empty list when the key is
							// absent, so ShowData never reads a null path list.
							if (rtnObject.has("pathList")) {
								JSONArray stringArray = rtnObject
										.getJSONArray("pathList");// 地址名称
								int stringLength = stringArray.length();
								for (int j = 0; j < stringLength; j++) {
									filePaths.add(stringArray.getString(j));
								}
								mAdminAppflyinfo.setFilePaths(filePaths);
							} else {
								mAdminAppflyinfo.setFilePaths(filePaths);
							}

							// nodeStr is required, while nodeidStr below is optional; ShowData
							// treats a missing nodeidStr as having no ids.
							mAdminAppflyinfo.setNodeStr(rtnObject
									.getString("nodeStr"));
							if (rtnObject.has("nodeidStr")) {// 节点id
								mAdminAppflyinfo.setNodeidStr(rtnObject
										.getString("nodeidStr"));
							}

							// 补充说明
							JSONObject supply = rtnObject.getJSONObject("supply");
							// supply itself is required, but each of its keys is optional; "null"
							// and empty snameStr values are skipped as above.
							if (supply.has("snameStr")) {
								String snameStr = supply.getString("snameStr");
								if ("null".equals(snameStr) || TextUtils.isEmpty(snameStr)) {

								} else {
									String[] fileNames = snameStr.split(",");
									LogDog.i("fileNames2=" + fileNames
											.toString());
									List<String> asList = Arrays
											.asList(fileNames);
									mAdminAppflyinfo.setOtherFileNames(asList);
								}
							}

							// 封装附件内容
							if (supply.has("spathList")) {
								// Supplementary paths are paired by index with the supplementary
								// names split from snameStr.
								JSONArray stringArray = supply
										.getJSONArray("spathList");// 地址名称
								int stringLength = stringArray.length();
								List<String> filePaths2 = new ArrayList<>();
								for (int j = 0; j < stringLength; j++) {
									filePaths2.add(stringArray.getString(j));
								}
								mAdminAppflyinfo.setOtherFilePaths(filePaths2);
							}

							// The special matter is shown in invoiceEdTextView by ShowData.
							if (supply.has("instruction")) {
								JSONObject instructionObject = supply
										.getJSONObject("instruction");
								mAdminAppflyinfo.setSpecialMatter(instructionObject
										.getString("specialMatter"));// 特殊事项
								LogDog.i("特殊事项="
										+ mAdminAppflyinfo.getSpecialMatter());
							}

							// ShowData runs inside this try, so a failure while filling views also
							// shows the data error toast, and the views added before the failure
							// stay on screen.
							ShowData();// 向界面控件赋值

							// nextnodeid is read again here, and may be absent, as the earlier
							// read allows.
							if (isProcess) {
								// 如果是待审批，首先要看一下下个节点编号
								String nextnodeid = rtnObject
										.optString("nextnodeid");
								LogDog.i("下个节点=" + nextnodeid);
								if (!TextUtils.isEmpty(nextnodeid)
										&& nextnodeid.equals("10000")) {
									initCk(false);// 如果是审批结束，不展示抄送
								} else {
									initCk(true);
								}
							}
						} catch (Exception e) {
							// Any parse or display exception is only logged and toasted; the
							// screen stays open with whatever was shown.
							LogDog.e("服务器" + e);
							LogDog.e("服务器" + e.getLocalizedMessage());
							AbToastUtil.showToast(
									getApplicationContext(),
									"服务器返回数据异常");
						}
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						LogDog.i("statusCode=" + statusCode);
						LogDog.i("content=" + content);
						LogDog.e("error=" + error.getLocalizedMessage());
						// On a network failure the dialog closes and no data is shown.
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(),
								"无法连接服务器");
					}
				});
	}

	/**
	 * 获得附件在下载目录中的保存路径，不在下载目录内时返回null
	 **/
	private String resolveDownloadPath(CharSequence fileName) {
		// Resolves the display name against the canonical download folder and returns the save
		// path only when the result lies strictly inside that folder; otherwise it returns null
		// and the caller shows the download error toast.
		try {
			File base = new File(fileDir).getCanonicalFile();
			File target = new File(base, String.valueOf(fileName))
					.getCanonicalFile();
			// The separator is part of the prefix, so "a.pdf" passes, while "../a.pdf" resolves
			// outside the folder and fails. An empty name resolves to the folder itself, which has
			// no trailing separator, so it fails too.
			if (target.getPath().startsWith(base.getPath() + File.separator)) {
				// Returns the path built from fileDir, not the canonical one, for the download to
				// use as its target.
				return fileDir + File.separator + fileName;
			}
		} catch (IOException e) {
			LogDog.e("附件路径" + e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * Parses each piece with Integer.parseInt, so {"5","7"} gives {5,7}; a piece with spaces such
	 * as " 7", or an empty piece from "5,,7", throws NumberFormatException.
	 */
	public int[] StringToInt(String[] obj) {
		int[] arry = new int[obj.length];
		for (int i = 0; i < obj.length; i++)
			arry[i] = Integer.parseInt(obj[i]);
		return arry;
	}

	private void ShowData() {

		// nodeStr holds node names joined by "-->", and nodeidStr holds node ids joined by ",".
		String nodeStr = mAdminAppflyinfo.getNodeStr();
		String nodeidStr = mAdminAppflyinfo.getNodeidStr();
		int nodeId = mAdminAppflyinfo.getNodeId();

		// 控制流程走向
		if (nodeId != 10000) {
			String[] res = nodeStr.split("-->");
			// A non-numeric id throws NumberFormatException, which lands in the catch of the
			// detail request, which shows the data error toast. A missing nodeidStr gives no ids.
			int[] res2 = StringToInt(TextUtils.isEmpty(nodeidStr) ? new String[0] : nodeidStr.split(","));
			String finstr = "";
			// Name i is red when id i-1 equals the current node, so the first name never has an
			// id. Example: names A, B, C, ids "5,7" and nodeId 5 give "A-->" + red "B" + "-->" +
			// "C".
			for (int i = 0; i < res.length; i++) {
				if (i - 1 >= 0 && res2.length > (i - 1)
						&& nodeId == res2[i - 1]) {
					finstr += "<font color='#ec0909'>" + res[i] + "</font>" + "-->";
				} else {
					if (i == res.length - 1) {
						finstr += res[i];
					} else {
						finstr += res[i] + "-->";
					}
				}
				// The text is set again on every pass, so only the string built by the last pass
				// stays visible.
				nodeTextView.setText(Html.fromHtml(finstr));

			}
		} else {
			// Node 10000 means the flow has ended, so the last name is highlighted. For example,
			// "A-->B-->C" becomes "A-->B--><red>C"; a single name is red whole.
			if (!nodeStr.contains("-->")) {
				nodeTextView.setText(Html.fromHtml("<font color='#ec0909'>" + nodeStr + "</font>"));
			} else {
				nodeStr = nodeStr
						.substring(0, nodeStr.lastIndexOf("-->"))
						+ "-->"
						+ ("<font color='#ec0909'>" +
						nodeStr.substring(nodeStr.lastIndexOf("-->"), nodeStr.length()).replace("-->", "")+"</font>");
				nodeTextView.setText(Html.fromHtml(nodeStr));
			}
		}

		// Only userMode 0 hides the supplement section; other modes leave the layout's own
		// visibility in place.
		UserBean userBean = Utils.readOAuth(AdminCardProcessActivity.this);
		if (userBean.userMode == 0) {// 普通员工
			buchongLinearLayout.setVisibility(View.GONE);
		}

		// The pattern always gives two decimals with at least one integer digit, so 3.5 shows as
		// "3.50" and .456 as "0.46".
		DecimalFormat df = new DecimalFormat("######0.00");

		// 向控件赋值
		TextView totalTextView = (TextView) findViewById(R.id.tv_totalmoney);
		// The total price comes from allprices, which is a required field.
		totalTextView.setText(df.format(mAdminAppflyinfo.getAllprices()) + "");
		tv1_1.setText(mAdminAppflyinfo.getFillname() + "");
		tv1_2.setText(mAdminAppflyinfo.getOilacode() + "");
		tv1_3.setText(mAdminAppflyinfo.getConcode() + "");
		tv1_4.setText(mAdminAppflyinfo.getAppflyorgname() + "");
		tv1_5.setText(mAdminAppflyinfo.getMaincard());
		// The four superior names are joined with "->"; a null name shows as the text "null",
		// because the names are concatenated as strings.
		tv1_6.setText(mAdminAppflyinfo.getSjname() + "->"
				+ mAdminAppflyinfo.getTsjname() + "->"
				+ mAdminAppflyinfo.getThsjname() + "->"
				+ mAdminAppflyinfo.getFsjname());
		tv1_8.setText(mAdminAppflyinfo.getAppflyorgname() + "");// 机构名称
		String fillTime = null;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			// Parsing and then formatting with the same pattern keeps only the leading
			// year-month-day part of the value. A value that does not start in that pattern leaves
			// the field empty.
			Date dateObject = simpleDateFormat.parse(mAdminAppflyinfo.getAppflydate());
			fillTime = simpleDateFormat.format(dateObject);
			tv1_10.setText(fillTime + "");

		} catch (Exception e) {
			tv1_10.setText("");
		}

		tv1_9.setText(mAdminAppflyinfo.getAppflyname() + "");

		// 附加卡
		List<VicecardBean> cardBeans = mAdminAppflyinfo.getOilappflysoninfos();
		// One inflated row per card, each numbered from 1, which shows the card number and the
		// formatted price.
		if (cardBeans != null) {
			int cardSize = cardBeans.size();
			if (cardSize > 0) {
				LogDog.i("表示油卡信息有数据");
				for (int i = 0; i < cardSize; i++) {
					VicecardBean vicecardBean = cardBeans.get(i);
					View invoiceItemView = LayoutInflater.from(
							AdminCardProcessActivity.this).inflate(
							R.layout.item_admincard_message, null);

					// 控件定义
					final LinearLayout titleLinearLayout = (LinearLayout) invoiceItemView
							.findViewById(R.id.ll_invoice_title);
					invoiceLinearLayout = (LinearLayout) invoiceItemView
							.findViewById(R.id.ll_invoice);// 内容布局
					invoiceLinearLayout.setVisibility(View.VISIBLE);
					titleLinearLayout.setVisibility(View.VISIBLE);
					final TextView invoiceUpTextView = (TextView) invoiceItemView
							.findViewById(R.id.tv_invoice_up);// 展开/收起二级联动
					TextView invoiceTextView = (TextView) invoiceItemView
							.findViewById(R.id.tv_invoice_title);
					TextView invoiceCodeTextView = (TextView) invoiceItemView
							.findViewById(R.id.tv_invoice_code_ed);
					TextView invoiceNumberTextView = (TextView) invoiceItemView
							.findViewById(R.id.tv_invoice_number_ed);
					invoiceCodeTextView
							.setText(vicecardBean.getAdditionalcard());// 卡号
					// Double.valueOf throws on a price that is not numeric, and that ends ShowData
					// in the caller's catch.
					invoiceNumberTextView.setText(df.format((Double
							.valueOf(vicecardBean.getPrices()))) + "");
					invoiceTextView.setText("油卡信息" + (i + 1));
					invoiceUpTextView
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									// Each card's toggle hides or shows only its own title block,
									// captured as a final local for the listener.
									if (titleLinearLayout.getVisibility() == View.VISIBLE) {
										titleLinearLayout
												.setVisibility(View.GONE);
										invoiceUpTextView.setText("展开");
									} else {
										titleLinearLayout
												.setVisibility(View.VISIBLE);
										invoiceUpTextView.setText("收起");
									}

								}
							});
					// Card rows are appended in list order under reimburseLinearLayout.
					reimburseLinearLayout.addView(invoiceItemView);
				}
			}
		}
		// Never null here, because getDetailsInfo always sets the step list.
		final ArrayList<LoanStepBean> stepList = mAdminAppflyinfo.getStepList();
		int stepSize = stepList.size();
		for (int i = 0; i < stepSize; i++) {
			final LoanStepBean stepBean = stepList.get(i);
			View historyView = LayoutInflater.from(
					AdminCardProcessActivity.this).inflate(
					R.layout.item_approval_history, null);

			// 控件定义
			final TextView mainTitle = (TextView) historyView
					.findViewById(R.id.tv1);
			final LinearLayout mainLinear = (LinearLayout) historyView
					.findViewById(R.id.ll1); // 外面展开的容器
			final TextView historyTitleTextView = (TextView) historyView
					.findViewById(R.id.tv_history_title);// 审批历史的标题
			final TextView historyTime = (TextView) historyView
					.findViewById(R.id.tv1_1);
			final TextView approvalDateTextView = (TextView) historyView
					.findViewById(R.id.tv1_2);
			final TextView adorganmeTextView = (TextView) historyView
					.findViewById(R.id.tv1_3);
			final TextView adnameTextView = (TextView) historyView
					.findViewById(R.id.tv1_4);
			final TextView adcontentTextView = (TextView) historyView
					.findViewById(R.id.tv1_5);

			historyTitleTextView.setText("审批历史" + (i + 1));
			// This view shows the audit state, such as pass or fail, and not a time.
			historyTime.setText(stepBean.getAdstate() + "");

			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				Date dateObject = simpleDateFormat.parse(stepBean.getAddate());
				// The same yyyy-MM-dd normalising is used as for the application date, and an
				// unparseable value gives empty text.
				fillTime = simpleDateFormat.format(dateObject);
				approvalDateTextView.setText(fillTime + "");

			} catch (Exception e) {
				approvalDateTextView.setText("");
			}
			adorganmeTextView.setText(stepBean.getAdorganme() + "");
			adnameTextView.setText(stepBean.getAdname() + "");
			adcontentTextView.setText(stepBean.getAdcontent() + "");

			// Each history row toggles its own container, and the title text switches between "展开"
			// and "收起".
			mainTitle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mainLinear.getVisibility() == View.VISIBLE) {
						mainLinear.setVisibility(View.GONE);
						mainTitle.setText("展开");
					} else {
						mainLinear.setVisibility(View.VISIBLE);
						mainTitle.setText("收起");
					}
				}
			});

			// History rows are appended in the order the server lists them.
			ll2.addView(historyView);
		}

		// 为抄送信息赋值
		final ArrayList<CcBean> ccList = mAdminAppflyinfo.getCcList();
		// The copy list is null when the reply had no ccvlist, and then no rows are added.
		if (ccList != null) {
			int ccSize = ccList.size();
			for (int i = 0; i < ccSize; i++) {
				final CcBean ccBean = ccList.get(i);
				View ccView = LayoutInflater.from(AdminCardProcessActivity.this)
						.inflate(R.layout.item_cc_history, null);
				final TextView mainTitle = (TextView) ccView
						.findViewById(R.id.tv1);
				final LinearLayout mainLinear = (LinearLayout) ccView
						.findViewById(R.id.ll1); // 外面展开的容器
				final TextView historyTitleTextView = (TextView) ccView
						.findViewById(R.id.tv_history_title);// 抄送历史的标题
				final TextView historyTime = (TextView) ccView
						.findViewById(R.id.tv1_1);
				final TextView approvalDateTextView = (TextView) ccView
						.findViewById(R.id.tv1_2);

				historyTitleTextView.setText("抄送历史" + (i + 1));
				// The staff name and the suggestion go into the row's two text fields.
				historyTime.setText(ccBean.getStaffname() + "");
				approvalDateTextView.setText(ccBean.getSuggestion() + "");

				mainTitle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mainLinear.getVisibility() == View.VISIBLE) {
							mainLinear.setVisibility(View.GONE);
							mainTitle.setText("展开");
						} else {
							mainLinear.setVisibility(View.VISIBLE);
							mainTitle.setText("收起");
						}
					}
				});

				ll3.addView(ccView);
			}
		}

		// The supplementary names and paths are paired by index; k selects the matching path for
		// each link.
		final List<String> fileNames2 = mAdminAppflyinfo.getOtherFileNames();
		final List<String> filePaths2 = mAdminAppflyinfo.getOtherFilePaths();

		int fileSize2 = fileNames2.size();
		LogDog.i("新增的补充说明 共有:" + fileSize2);
		for (int i = 0; i < fileSize2; i++) {
			// k is a final copy of the loop index, so each click listener captures its own index.
			final int k = i;
			TextView textView = new TextView(AdminCardProcessActivity.this);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(layoutParams);
			textView.setText(fileNames2.get(i) + "");
			// The URL is only written to the log; the download below sends the path as a POST body
			// parameter instead.
			String fileUrl = Constants.URL_SERVER3
					+ "/AndroidClientInterface/downFile?" + filePaths2.get(k);
			LogDog.i("附件地址=" + fileUrl);
			textView.setTextColor(Color.rgb(0, 169, 228));
			textView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {// 点击TextView下载文件
					// The displayed file name decides where the download is saved.
					String target = resolveDownloadPath(((TextView) v).getText());
					if (target == null) {
						AbToastUtil.showToast(
								AdminCardProcessActivity.this
										.getApplicationContext(), "下载异常");
						return;
					}
					showProgressDialog(AdminCardProcessActivity.this, "正在下载",
							false);
					// 联网下载文件
					HttpUtils httpUtils = new HttpUtils();
					RequestParams params = new RequestParams();
					params.addBodyParameter(new BasicNameValuePair("filePath",
							filePaths2.get(k)));
					httpUtils
							.download(
									HttpRequest.HttpMethod.POST,
									Constants.URL_SERVER3
											+ "/AndroidClientInterface/downFile?",
									target,
									params, new RequestCallBack<File>() {

										@Override
										public void onSuccess(
												ResponseInfo<File> responseInfo) {
											cancelProgressDialog();
											// A failure to open the downloaded file is only
											// logged, and the dialog has already been dismissed.
											CallOtherOpeanFile openFile = new CallOtherOpeanFile();
											try {
												openFile.openFile(
														AdminCardProcessActivity.this
																.getApplicationContext(),
														responseInfo.result);
											} catch (Exception e) {
												LogDog.e(" 其它信息 打开附件列表"
														+ e.getLocalizedMessage());
											}
										}

										@Override
										public void onFailure(
												HttpException error, String msg) {
											// The dialog closes first so that a failed download
											// does not leave it blocking the screen.
											cancelProgressDialog();
											LogDog.e(msg);
											LogDog.e(error);
											AbToastUtil
													.showToast(
															AdminCardProcessActivity.this
																	.getApplicationContext(),
															"下载异常");
										}
									});
				}
			});
			// Supplementary links go into numberLinearLayout, and main links go into llFIle below.
			numberLinearLayout.addView(textView);
		}

		// The application content text, from the required content field.
		tv4_1.setText(mAdminAppflyinfo.getContent() + "");

		// 展示附件内容
		final List<String> fileNames = mAdminAppflyinfo.getFileNames();
		final List<String> filePaths = mAdminAppflyinfo.getFilePaths();

		// The main attachment names and paths are paired by index; the path list is never null,
		// because getDetailsInfo always sets it.
		int fileSize = fileNames.size();
		for (int i = 0; i < fileSize; i++) {
			final int k = i;
			TextView textView = new TextView(AdminCardProcessActivity.this);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(layoutParams);
			textView.setText(fileNames.get(i) + "");
			String fileUrl = Constants.URL_SERVER3
					+ "/OilappflyinfoController/downFile?" + filePaths.get(k);
			LogDog.i("附件地址=" + fileUrl);
			textView.setTextColor(Color.rgb(0, 169, 228));
			textView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {// 点击TextView下载文件
					// This follows the same flow as the supplementary links, using the same
					// downFile endpoint and the same download folder.
					String target = resolveDownloadPath(((TextView) v).getText());
					if (target == null) {
						AbToastUtil.showToast(
								AdminCardProcessActivity.this
										.getApplicationContext(), "下载异常");
						return;
					}
					showProgressDialog(AdminCardProcessActivity.this, "正在下载",
							false);
					// 联网下载文件
					HttpUtils httpUtils = new HttpUtils();
					RequestParams params = new RequestParams();
					params.addBodyParameter(new BasicNameValuePair("filePath",
							filePaths.get(k)));
					httpUtils
							.download(
									HttpRequest.HttpMethod.POST,
									Constants.URL_SERVER3
											+ "/AndroidClientInterface/downFile?",
									target,
									params, new RequestCallBack<File>() {

										@Override
										public void onSuccess(
												ResponseInfo<File> responseInfo) {
											cancelProgressDialog();
											CallOtherOpeanFile openFile = new CallOtherOpeanFile();
											try {
												openFile.openFile(
														AdminCardProcessActivity.this
																.getApplicationContext(),
														responseInfo.result);
											} catch (Exception e) {
												LogDog.e(" 其它信息 打开附件列表"
														+ e.getLocalizedMessage());
											}
										}

										@Override
										public void onFailure(
												HttpException error, String msg) {
											cancelProgressDialog();
											LogDog.e(msg);
											LogDog.e(error);
											AbToastUtil
													.showToast(
															AdminCardProcessActivity.this
																	.getApplicationContext(),
															"下载异常");
										}
									});
				}
			});

			// Each main attachment link is added under llFIle in name order.
			llFIle.addView(textView);
		}

		// Empty when the reply had no instruction object.
		invoiceEdTextView.setText(mAdminAppflyinfo.getSpecialMatter());// 特殊事项

		// 实现展开收起
		upInvoiceTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (invoiceTextView.getVisibility() == View.VISIBLE) {
					invoiceTextView.setVisibility(View.GONE);
					upInvoiceTextView.setText("展开");
				} else {
					invoiceTextView.setVisibility(View.VISIBLE);
					upInvoiceTextView.setText("收起");
				}
			}
		});

		// The approval controls exist only for a pending item; processClick cannot be reached
		// otherwise, because its button is hidden.
		if (isProcess) {// 如果显示的是待审批
			llProcess.setVisibility(View.VISIBLE);
			btnProcess.setVisibility(View.VISIBLE);
		} else {
			llProcess.setVisibility(View.GONE);
			btnProcess.setVisibility(View.GONE);
		}
		// The "add" entry is appended after everything above, and loadSpecifiedLinear2 inserts
		// chosen recipients just before it.
		loadUnSpecifiedLinear();// 加载加号布局
	}

	/**
	 * 设置组织
	 */
	private void setOrgNamne() {
		List<String> orgNames = new ArrayList<String>();
		orgNames.add(mAdminAppflyinfo.getOneorgname());
		orgNames.add(mAdminAppflyinfo.getTwoorgname());
		orgNames.add(mAdminAppflyinfo.getThreeorgname());
		orgNames.add(mAdminAppflyinfo.getFourorgname());
		orgNames.add(mAdminAppflyinfo.getFiveorgname());

		tv1_4.setText(deleteStrBuffer(orgNames));
	}

	/**
	 * 删除StrBuffer末尾内容
	 */
	private String deleteStrBuffer(List<String> arrayList) {
		StringBuffer strBuffer = new StringBuffer();
		if (arrayList.size() == 0) {// 如果集合长度为0代表 都是空
			return " ";
		}
		int stringSize = arrayList.size();
		for (int i = 0; i < stringSize; i++) {
			if (TextUtils.isEmpty(arrayList.get(i))) {
				// Deleting at length-2 and then at length-1 removes the trailing "-" and ">" in
				// turn.
				strBuffer.deleteCharAt(strBuffer.length() - 2);
				strBuffer.deleteCharAt(strBuffer.length() - 1);
				return strBuffer.toString();
			}
			strBuffer.append(arrayList.get(i));
			strBuffer.append("->");
		}
		strBuffer.deleteCharAt(strBuffer.length() - 2);
		strBuffer.deleteCharAt(strBuffer.length() - 1);
		LogDog.i("组织:" + strBuffer);
		return strBuffer.toString();
	}



	/**
	 * ——————————–—————————————抄送部分———————————————————————————
	 **/
	/**
	 * 加载特殊的布局(加号加上自带的那条线)
	 **/
	private void loadUnSpecifiedLinear() {
		// Builds the "add" entry for copy recipients: a 60dp circle with the add drawable over the
		// label "添加". Tapping it opens CopyListActivity.
		LinearLayout mainLayout = new LinearLayout(
				AdminCardProcessActivity.this);
		Drawable lineDrawable = getResources().getDrawable(
				R.drawable.approval_arrow);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams storyTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(AdminCardProcessActivity.this, 60),
				DensityUtil.dip2px(AdminCardProcessActivity.this, 60));

		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// These margins are raw pixels, while the circle size and the line margin go through
		// dip2px.
		mainLayoutParams.setMargins(15, 0, 15, 0);
		textViewParams.setMargins(15, 5, 15, 45);
		mainLayout.setLayoutParams(mainLayoutParams);

		storyTextViewParams.setMargins(0, 0, 0,
				DensityUtil.dip2px(AdminCardProcessActivity.this, 17));
		TextView circleTextView = new TextView(AdminCardProcessActivity.this);
		circleTextView.setTextColor(Color.WHITE);
		circleTextView.setTextSize(16);
		circleTextView.setSingleLine(true);
		circleTextView.setBackground(getResources().getDrawable(
				R.drawable.approval_add));
		circleTextView.setGravity(Gravity.CENTER);
		circleTextView.setLayoutParams(lineViewParams);

		TextView nameTextView = new TextView(AdminCardProcessActivity.this);// 显示姓名
		nameTextView.setTextColor(Color.BLACK);
		nameTextView.setSingleLine(true);
		nameTextView.setTextSize(12);
		nameTextView.setText("添加");
		nameTextView.setLayoutParams(textViewParams);

		TextView storyTextView = new TextView(AdminCardProcessActivity.this);

		storyTextView.setTextColor(Color.BLACK);
		storyTextView.setSingleLine(true);
		storyTextView.setTextSize(12);
		storyTextView.setVisibility(View.GONE);
		storyTextView.setLayoutParams(textViewParams);

		TextView lineTextView = new TextView(AdminCardProcessActivity.this);// 短线
		lineTextView.setLayoutParams(storyTextViewParams);
		lineTextView.setBackground(lineDrawable);

		mainLayout.addView(circleTextView);
		mainLayout.addView(nameTextView);
		// The add entry is added last, and every recipient entry is later inserted in front of it.
		llCC.addView(mainLayout);
		mainLayout.setOnClickListener(new OnClickListener() {//添加联系人
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AdminCardProcessActivity.this,
						CopyListActivity.class);
				intent.putExtra("chaoSong", "chaoSong");
				// Request code 2 is the one onActivityResult checks for the chosen recipients.
				startActivityForResult(intent, 2);
			}
		});
	}

	/**
	 * Adds one copy-recipient entry before the add entry: a circle showing the last two characters
	 * of the name, with the full name under it. Tapping the entry removes it together with its
	 * list entries.
	 */
	private void loadSpecifiedLinear2(String name) {
		final LinearLayout mainLayout = new LinearLayout(
				AdminCardProcessActivity.this);
		getResources().getDrawable(R.drawable.approval_arrow);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textViewParams3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(AdminCardProcessActivity.this, 60),
				DensityUtil.dip2px(AdminCardProcessActivity.this, 60));

		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayoutParams.setMargins(15, 0, 15, 0);
		textViewParams2.setMargins(15, 5, 15, 45);
		mainLayout.setLayoutParams(mainLayoutParams);

		textViewParams3.setMargins(0, 0, 0,
				DensityUtil.dip2px(AdminCardProcessActivity.this, 17));
		TextView circleTextView = new TextView(AdminCardProcessActivity.this);
		circleTextView.setBackground(getResources().getDrawable(
				R.drawable.item_bg_yuan));
		circleTextView.setTextColor(Color.WHITE);
		circleTextView.setTextSize(16);
		circleTextView.setGravity(Gravity.CENTER);
		circleTextView.setSingleLine(true);
		circleTextView.setLayoutParams(imageViewParams);
		circleTextView.setText(subString(name));// 只要获得最后两位

		TextView gangweiTextView = new TextView(AdminCardProcessActivity.this);
		gangweiTextView.setTextColor(Color.rgb(116, 193, 231));
		gangweiTextView.setBackground(getResources().getDrawable(
				R.drawable.item_bg_role));
		gangweiTextView.setPadding(5, 5, 5, 5);
		gangweiTextView.setSingleLine(true);
		gangweiTextView.setTextSize(12);
		gangweiTextView.setText(name);
		gangweiTextView.setLayoutParams(textViewParams2);
		gangweiTextView.setVisibility(View.GONE);

		TextView nameTextView = new TextView(AdminCardProcessActivity.this);// 显示姓名
		nameTextView.setTextColor(Color.BLACK);
		nameTextView.setSingleLine(true);
		nameTextView.setTextSize(12);
		nameTextView.setText(name);
		nameTextView.setLayoutParams(textViewParams2);

		mainLayout.addView(circleTextView);
		mainLayout.addView(nameTextView);

		// Inserting at childCount-1 places the new entry just before the last child, so the add
		// entry stays at the end.
		llCC.addView(mainLayout, llCC.getChildCount() - 1);// 每次插入的都是倒数第二个

		mainLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The view is removed first; then the list entries are found through the name text
				// it still holds.
				llCC.removeView(mainLayout);
				// Child 1 is the name label, and child 0 is the circle.
				String accountStr = ((TextView) (mainLayout.getChildAt(1)))
						.getText().toString().trim();// 姓名
				int flag = 0;
				for (int i = 0; i < mCCAccountList.size(); i++) {
					// The names are matched against mCCNameList, and the same index is removed
					// from both lists so they stay aligned; with repeated names the last match is
					// used.
					if (accountStr.equals(mCCNameList.get(i))) {
						flag = i;
					}
				}
				mCCAccountList.remove(flag);// 删除账号
				mCCNameList.remove(flag);// 删除姓名
			}
		});
	}

	/**
	 * Names of three or more characters keep their last two, so a five-character name shows its
	 * final two characters, while shorter names are shown whole.
	 */
	private String subString(String name) {
		int length = name.length();
		if (name != null && name.length() >= 3) {
			name = name.substring(length - 2);
		}
		return name;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the recipient picker started with code 2 are handled, and a null data
		// intent is ignored.
		if (requestCode == 2) {
			if (data != null) {
				try {
					String name = data.getStringExtra("name");// 姓名集合
					String account = data.getStringExtra("account");// 账号集合
					// The names and accounts arrive as comma lists matched by index: "A,B" with
					// "a1,b1" pairs A with a1 and B with b1.
					String[] nameStrings = name.split(",");
					String[] accountStrings = account.split(",");
					int repeatNameNumber = 0;// 表示重复的数量
					for (int i = 0; i < accountStrings.length; i++) {
						String userAccount = accountStrings[i];
						// Duplicates are detected by account only. A repeated account is skipped
						// and counted.
						if (!mCCAccountList.contains(userAccount)) {
							mCCAccountList.add(accountStrings[i]);// 添加账号
							mCCNameList.add(nameStrings[i]);// 添加姓名
							loadSpecifiedLinear2(
									nameStrings[i]);// 加载新布局
						} else {
							repeatNameNumber++;
						}
					}
					// A single toast reports that repeats were skipped, however many there were.
					if (repeatNameNumber > 0) {
						AbToastUtil.showToast(AdminCardProcessActivity.this,
								"已过滤重复的抄送人");
					}
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * 返回按钮
	 *
	 * @param view
	 */
	public void backClick(View view) {
		this.finish();
	}

	/**
	 * 展开收起
	 *
	 * @param view
	 */
	public void tv1Click(View view) {
		// The state is read from the button text, so its text and the visibility of ll1 must
		// change together.
		if (tv1.getText().toString().equals("展开")) {
			tv1.setText("收起");
			ll1.setVisibility(View.VISIBLE);
		} else {
			tv1.setText("展开");
			ll1.setVisibility(View.GONE);
		}
	}

	/**
	 * 展开收起
	 *
	 * @param view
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
	 * 确认后提交审批结果
	 *
	 * @param view
	 */
	public void processClick(View view) {
		// One result must be checked before the confirm dialog appears, and the listeners in
		// initCk keep it to at most one.
		if (!ck1.isChecked() && !ck2.isChecked()) {
			AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
		} else {
			AbDialogUtil.showAlertDialog(AdminCardProcessActivity.this,
					"确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {

						@Override
						public void onPositiveClick() {
							// The submit starts only after the user confirms, and a negative click
							// does nothing.
							uploadInfo();
						}

						@Override
						public void onNegativeClick() {

						}
					});
		}
	}

	/**
	 * 上传
	 */
	private void uploadInfo() {
		// Posts the approval to dealOrderAdminAppfly using the ids from mAdminAppflyinfo, so it
		// relies on a detail load that has succeeded.
		showProgressDialog(AdminCardProcessActivity.this, "正在加载", false);
		// 网络属性
		UserBean bean = Utils.readOAuth(AdminCardProcessActivity.this);// 获得身份信息
		AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("flowname", "油卡充值申请流程");// 流程名称
		params.put("id", mAdminAppflyinfo.getId());// orderid
		params.put("nodeid", mAdminAppflyinfo.getNodeId());// nedeid
		LogDog.i("nedeid=" + mAdminAppflyinfo.getNodeId());
		params.put("flowkey", "xzycx");// 接口类型
		// The next node id comes from the detail reply and may be unset when that reply had none.
		params.put("nextnodeid", mAdminAppflyinfo.getNextnodeid());
		params.put("account", bean.account);// 关键字
		params.put("user_account", bean.account);// 关键字
		params.put("staffname", bean.name);// 认证人姓名
		params.put("orgname", bean.deptName);// 认证机构
		// processClick has ensured that one box is checked, so an unchecked ck1 here means ck2,
		// the reject choice.
		if (ck1.isChecked()) {// 审批结果
			LogDog.i("通过");
			params.put("adstate", "通过");
		} else {
			LogDog.i("不通过");
			params.put("adstate", "不通过");
		}
		params.put("adcontent", et.getText().toString());

		StringBuilder nameBuilder = new StringBuilder();// 表示抄送人姓名
		int nameSize = mCCNameList.size();
		// The recipients are joined in list order with commas, so ["A","B"] becomes "A,B". The
		// account loop below uses the same order, which keeps the two strings index-aligned.
		for (int i = 0; i < nameSize; i++) {
			if (i == 0) {
				nameBuilder.append(mCCNameList.get(i));
			} else {
				nameBuilder.append("," + mCCNameList.get(i));
			}
		}
		String name = nameBuilder.toString();

		StringBuilder accountBuilder = new StringBuilder();// 表示抄送人账号
		int accountSize = mCCAccountList.size();
		for (int i = 0; i < accountSize; i++) {
			if (i == 0) {
				accountBuilder.append(mCCAccountList.get(i));
			} else {
				accountBuilder.append("," + mCCAccountList.get(i));
			}
		}
		String account2 = accountBuilder.toString();

		// With no recipients both fields are sent as empty strings rather than left out.
		if (TextUtils.isEmpty(name)) {// 可能没有抄送人
			params.put("username", "");
		} else {
			params.put("username", name);
		}
		if (TextUtils.isEmpty(account2)) {// 可能没有抄送人
			params.put("useraccounts", "");
		} else {
			params.put("useraccounts", account2);
		}


		// 打印所有的字段参数值
		int size = params.getParamsList().size();
		// Logs every parameter name and value before sending.
		for (int i = 0; i < size; i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "="
					+ params.getParamsList().get(i).getValue());
		}

		httpUtil.post(Constants.URL_SERVER3
						+ "/AndroidClientInterface/dealOrderAdminAppfly?", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						try {
							Log.e("2222222222", content);

							JSONObject jsonObject = new JSONObject(content);
							int code = jsonObject.getInt("code");
							LogDog.i("code=" + code);
							// A reply code of 100000 is shown as a success; any other code shows
							// the submit error toast, and both cases close the screen.
							if (code == 100000) {
								AbToastUtil
										.showToast(
												AdminCardProcessActivity.this
														.getApplicationContext(),
												"提交成功");
								AdminCardProcessActivity.this.finish();
							} else {
								AbToastUtil
										.showToast(
												AdminCardProcessActivity.this
														.getApplicationContext(),
												"提交异常");
								AdminCardProcessActivity.this.finish();
							}
						} catch (Exception e) {
							// Only a reply that cannot be parsed keeps the screen open, so the
							// user can try again.
							AbToastUtil.showToast(
									AdminCardProcessActivity.this
											.getApplicationContext(),
									"服务器返回数据异常");
							LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
						}
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
										   Throwable error) {
						LogDog.e("error=" + error.getLocalizedMessage());
						LogDog.e("statusCode=" + statusCode);
						LogDog.e("content=" + content);
						// On a network failure the dialog closes and the screen stays open with
						// the choices still set.
						cancelProgressDialog();
						AbToastUtil
								.showToast(AdminCardProcessActivity.this
										.getApplicationContext(), "无法连接服务器");
					}
				});
	}


	/**
	 * 处理信息的Handler类
	 **/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
				case 0:// 开始下载
					showProgressDialog(getApplicationContext(), "正在下载文件", false);
					break;
				case 1:// 下载成功之后 由文件路径获得文件
					cancelProgressDialog();

					// 调用打开文件的方法
					CallOtherOpeanFile openFile = new CallOtherOpeanFile();
					try {
						openFile.openFile(getApplicationContext(),
								new File((String) msg.obj));
					} catch (Exception e) {

					}

					break;
				default:
					break;
			}

		}
	};

}
