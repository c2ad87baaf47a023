/*
 * Shows one work item fetched from the server, lets an approver pass or reject it with a comment,
 * downloads its attachment and keeps a list of copy recipients. onCreate reads the intent extras,
 * then getDetailsInfo posts the item id and parses the reply into mWork. Only after that reply
 * does ShowData fill the views, build the history rows and add the add tile, and initCk link the
 * two checkboxes. Tapping the add tile opens CopyListActivity with request code 2, and
 * onActivityResult places the chosen people as tiles. processClick checks the input and asks for
 * confirmation before uploadInfo posts the decision.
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
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SendOrderInfo;
import com.valtevio.jobmanage.finance.bean.LogBean;
import com.valtevio.jobmanage.finance.bean.Work;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Depends on the intent carrying a serializable Work under "info" and, optionally, the boolean
 * "isProcess"; every network call shares the single progress dialog field.
 */
public class OrderProcessActivity extends BaseActivity {

	/**
	 * Never assigned or read in the code shown here.
	 */
	private SendOrderInfo mSendOrderInfo;

	/**
	 * ck1 means pass and ck2 means reject: uploadInfo sends auditstate 1 for ck1 and 2 otherwise,
	 * and only a reject needs text in et.
	 */
	@AbIocView(id = R.id.ck1)
	CheckBox ck1;
	@AbIocView(id = R.id.ck2)
	CheckBox ck2;
	@AbIocView(id = R.id.et)
	EditText et;
	@AbIocView(id = R.id.tv_main)
	TextView mainTextView;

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

	@AbIocView(id = R.id.tv4_1)
	TextView tv4_1;
	@AbIocView(click="tv1Click", id = R.id.tv1)
	TextView tv1;
	@AbIocView(click="tv4Click", id = R.id.tv4)
	TextView tv4;
	@AbIocView(click="tv5Click", id = R.id.tv5)
	TextView tv5;
	@AbIocView(id = R.id.tv_title)
	TextView tvTitle;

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
	@AbIocView(id = R.id.ll_process)
	LinearLayout llProcess;
	@AbIocView(click="backClick", id = R.id.iv_back)
	Button btnBack;
	@AbIocView(click="processClick", id = R.id.btn_process)
	Button btnProcess;

	// 抄送
	@AbIocView(id = R.id.ll_cc)
	LinearLayout llCC;
	@AbIocView(id = R.id.rl_cc)
	RelativeLayout rlCC;
	
	// 写入
	@AbIocView(id = R.id.ll_write)
	LinearLayout llWriteof;

	// 附件
	@AbIocView(id = R.id.ll_file)
	LinearLayout llFIle;

	@AbIocView(id = R.id.ll_reimburse)
	LinearLayout reimburseLinearLayout;
	@AbIocView(id = R.id.ll_invoice)
	LinearLayout otherLinearLayout;

	private LinearLayout jobLinearLayout;
	private LinearLayout invoiceLinearLayout;
	/**
	 * Built from the server reply in getDetailsInfo; ShowData, the download listener and
	 * uploadInfo all read it, so it stays null until the details load.
	 */
	private Work mWork;
	private ReimbursePayBean mPayBean;
	/**
	 * Comes from the intent, and only its id is used, to ask the server for the full record.
	 */
	private Work mBean;
	/**
	 * When true, ShowData shows the approval section and the submit button; when false, both are
	 * hidden.
	 */
	private boolean isProcess = false;

	/**
	 * Reused between shows; cancelProgressDialog nulls it, so the next show builds a fresh dialog
	 * on whatever context it is given.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Stays paired by index with mCCAccountList: both lists are added to together in
	 * onActivityResult and removed from together when a tile is tapped.
	 */
	private ArrayList<String> mCCNameList = new ArrayList<String>();
	private ArrayList<String> mCCAccountList = new ArrayList<String>();
	/**
	 * Downloaded attachments are saved in a REIMBURSE folder under external storage, with a name
	 * taken from resolveDownloadPath.
	 */
	private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before any @AbIocView field is used, because getOriginalData
		// writes to tvTitle straight away.
		this.setAbContentView(R.layout.activity_order_process);

		getOriginalData();
		
		getDetailsInfo(mBean);
	}

	/**
	 * Makes the two checkboxes act like radio buttons: checking one unchecks the other, but both
	 * can still be unchecked, which processClick rejects. It runs only after the details have
	 * loaded.
	 */
	private void initCk() {
		ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ck2.setChecked(false);
				}
			}
		});
		ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ck1.setChecked(false);
				}

			}
		});
	}

	/**
	 * 获取原始데이터
	 */
	private void getOriginalData() {
		Intent intent = getIntent();
		// Defaults to false, so a caller that leaves out the flag gets a read-only view.
		isProcess = intent.getBooleanExtra("isProcess", false);
		tvTitle.setText("工作详情");
		// getExtras() must not be null here, and the cast needs the "info" extra to be a Work.
		mBean = (Work) intent.getExtras().getSerializable("info");

	}

	/**
	 * 显示进度条
	 */
	private void showProgressDialog(Context context, String msg, boolean cancelable) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	/**
	 * 取消进度条
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 获取详细信息
	 */

	private void getDetailsInfo(Work bean) {
		// The dialog can't be cancelled, so the screen stays blocked until onSuccess or onFailure
		// dismisses it.
		showProgressDialog(OrderProcessActivity.this, "正在加载", false);
		final UserBean user = Utils.readOAuth(OrderProcessActivity.this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(OrderProcessActivity.this);
		AbRequestParams params = new AbRequestParams();
		// Only the id of the intent's Work is sent; the account comes from the stored login
		// through Utils.readOAuth.
		params.put("id", String.valueOf(bean.getId()));
		params.put("account", user.account);
		LogDog.i("id="+mBean.getId());
		LogDog.i("url=" + "https://app.example//WorkMgrController/detailInfo");
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
		}
		mAbHttpUtil.post("https://app.example//WorkMgrController/detailInfo", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
 
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("content=" + content);
				cancelProgressDialog();
				try {
					JSONObject json = new JSONObject(content);
					// Every detail field is read with getString or getInt, so a single missing key
					// throws JSONException. The catch below then shows the data error toast, and
					// the screen stays unfilled.
					JSONObject rtn = json.getJSONObject("rtn");
					JSONObject detail = rtn.getJSONObject("detail");
					mWork = new Work();
					mWork.setId(detail.getInt("id"));
					mWork.setPjname(detail.getString("pjname"));
					mWork.setRetype(detail.getString("retype"));
					mWork.setResume(detail.getString("resume"));
					mWork.setConcert(detail.getString("concert"));
					mWork.setTel(detail.getString("tel"));
					mWork.setDecription(detail.getString("decription"));
					mWork.setQuestion(detail.getString("question"));
					mWork.setEffect(detail.getString("effect"));
					mWork.setReqstate(detail.getString("reqstate"));
					mWork.setDestatus(detail.getString("destatus"));
					mWork.setCatalogid(detail.getString("catalogid"));
					mWork.setPrepose(detail.getString("prepose"));
					mWork.setSupcontent(detail.getString("supcontent"));
					mWork.setReqcatalogid(detail.getString("reqcatalogid"));
					mWork.setOnlinecontent(detail.getString("onlinecontent"));
					mWork.setDirect(detail.getString("direct"));
					mWork.setTrainpeople(detail.getString("trainpeople"));
					mWork.setPaycontent(detail.getString("paycontent"));
					mWork.setTrainsummary(detail.getString("trainsummary"));
					mWork.setCreatetor(detail.getString("createtorName"));
					mWork.setCreatetim(detail.getString("createtim"));
					mWork.setNodeid(detail.getInt("nodeid"));
					mWork.setAuditaccount(detail.getString("auditaccount"));
					mWork.setSystemname(detail.getString("systemname"));
					ArrayList<LogBean> beans = new ArrayList<LogBean>();
					// The change history is optional: with no logList, mWork gets an empty list
					// and ShowData adds no history rows.
					if (rtn.has("logList")) {
						JSONArray array = rtn.getJSONArray("logList");
						for (int i = 0, len = array.length(); i < len; i++) {
							LogBean bean = new LogBean();
							JSONObject obj = array.getJSONObject(i);
							bean.setUpdatetim(obj.getString("updatetim"));
							bean.setUpdatetorName(obj.getString("updatetorName"));
							bean.setReason(obj.getString("reason"));
							bean.setUpdcolumnStr(obj.getString("updcolumnStr"));
							bean.setRowDataStr(obj.getString("rowDataStr"));
							beans.add(bean);
						}
					}
					mWork.setLogBeanList(beans);

					// With no attachment1, the filename and path stay unset, and mainTextView
					// shows whatever getUploadfilename returns.
					if (rtn.has("attachment1")) {
						JSONObject attachment1Obj = rtn.getJSONObject("attachment1");
						mWork.setUploadfilename(attachment1Obj.getString("uploadfilename"));
						mWork.setRelationpath(attachment1Obj.getString("relationpath"));
					}

					// ShowData must run before initCk, and both run only here, after mWork has
					// been filled.
					ShowData();
					initCk();

				} catch (Exception e) {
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
				// A failure clears the blocking dialog and shows a toast but leaves the screen
				// empty; nothing retries the request.
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
			}
		});
	}

	/**
	 * 显示
	 */
	private void ShowData() {
		// Fills the basic fields from mWork and wires the attachment download. It also adds one
		// collapsible row per history entry, sets the approval section from isProcess, and finally
		// adds the add tile to the copy list.
		DecimalFormat df = new DecimalFormat("######0.00");
		TextView tv_totalmoney = (TextView) findViewById(R.id.tv_totalmoney);

		tv1_4.setText(mWork.getRetype());
		// The question text goes into the total-money view, and tv1_4 gets the request type.
		tv_totalmoney.setText(mWork.getQuestion());
		tv1_1.setText(""+ mWork.getDecription());
		tv1_3.setText("" + mWork.getReqstate());
		tv1_2.setText(mWork.getCreatetor());
 
		tv1_5.setText(mWork.getTel());
		tv1_6.setText(mWork.getDestatus());
		tv1_7.setText(mWork.getEffect());
		final UserBean userBean = Utils.readOAuth(this);
		mainTextView.setText(mWork.getUploadfilename());
		mainTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label's text decides the local file name; if it has no usable last part,
				// nothing is downloaded and only the error toast is shown.
				String target = resolveDownloadPath(((TextView) v).getText());
				if (target == null) {
					AbToastUtil.showToast(OrderProcessActivity.this.getApplicationContext(), "下载异常");
					return;
				}
				showProgressDialog(OrderProcessActivity.this, "正在下载", false);
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				// The server finds the file by relationpath and uploadfilename, sent together with
				// the current user's account.
				params.addBodyParameter(new BasicNameValuePair("currentUser", userBean.account));
				params.addBodyParameter(new BasicNameValuePair("relationpath", mWork.getRelationpath()));
				params.addBodyParameter(new BasicNameValuePair("uploadfilename", mWork.getUploadfilename()));
				LogDog.i("url=" + "https://app.example//WorkMgrController/download");
				// xUtils downloads the file to target, and onSuccess passes the saved File to
				// CallOtherOpeanFile. If no app can open it, the exception is only logged.
				http.download(HttpRequest.HttpMethod.POST,
						"https://app.example//WorkMgrController/download", target,
						params, new RequestCallBack<File>() {
							@Override
							public void onSuccess(ResponseInfo<File> responseInfo) {
								cancelProgressDialog();
								CallOtherOpeanFile file = new CallOtherOpeanFile();
								try {
									file.openFile(OrderProcessActivity.this.getApplicationContext(),
											responseInfo.result);
								} catch (Exception e) {
									LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								cancelProgressDialog();
								LogDog.e(msg);
								LogDog.e(error);
								AbToastUtil.showToast(OrderProcessActivity.this.getApplicationContext(), "下载异常");
							}
						});
			}
		});

		/* 修改历史 */
		List<LogBean> beans = mWork.getLogBeanList();
		// Each log entry adds a row to ll2, titled with a count that starts at 1, so the first
		// entry reads as history 1.
		for (int i = 0, len = beans.size(); i < len; i++) {
			final LogBean bean = beans.get(i);
			View view = LayoutInflater.from(this).inflate(R.layout.item_order_updata, null);
			final TextView tvTitle = (TextView) view.findViewById(R.id.tv1);
			final LinearLayout llTitle = (LinearLayout) view.findViewById(R.id.ll1);
			TextView tvHead = (TextView) view.findViewById(R.id.tv_history_title);
			TextView tvContent1 = (TextView) view.findViewById(R.id.tv1_1);
			TextView tvContent2 = (TextView) view.findViewById(R.id.tv1_2);
			TextView tvContent3 = (TextView) view.findViewById(R.id.tv1_3);
			TextView tvContent4 = (TextView) view.findViewById(R.id.tv1_4);

			tvHead.setText("修改历史" + (i + 1));
			tvContent1.setText("" + bean.getUpdatetim());
			tvContent2.setText("" + bean.getUpdatetorName());
			tvContent3.setText("" + bean.getUpdcolumnStr());
			tvContent4.setText("" + bean.getReason());

			// Each row's toggle captures its own llTitle and tvTitle, so a tap opens or closes
			// only that row and switches its label between expand and collapse.
			tvTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (llTitle.getVisibility() == View.VISIBLE) {
						llTitle.setVisibility(View.GONE);
						tvTitle.setText("展开");
					} else {
						llTitle.setVisibility(View.VISIBLE);
						tvTitle.setText("收起");
					}
				}
			});

			ll2.addView(view);
		}
		if (isProcess) {
			llProcess.setVisibility(View.VISIBLE);
			btnProcess.setVisibility(View.VISIBLE);

		} else {
			llProcess.setVisibility(View.GONE);
			btnProcess.setVisibility(View.GONE);
		}
		// The add tile is added last, which makes it the last child of llCC. loadSpecifiedLinear2
		// relies on this to insert new people before it.
		loadUnSpecifiedLinear();
	}

	/**
	 * Keeps only the last part of the name, so the file always lands directly in fileDir. For
	 * example, "a/b/report.pdf" becomes fileDir + "/report.pdf", while "", "." and ".." return
	 * null.
	 */
	private String resolveDownloadPath(CharSequence fileName) {
		String name = new File(String.valueOf(fileName)).getName();
		if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
			return null;
		}
		return fileDir + File.separator + name;
	}

	/**
	 * Always passes an empty list, so deleteStrBuffer returns " " and tv1_2 ends up showing a
	 * single space.
	 */
	private void setOrgNamne() {
		List<String> roleNameList = new ArrayList<String>();
		tv1_2.setText(deleteStrBuffer(roleNameList));
	}

	/*
	 * 拼接组织的字符串
	 */
	private String deleteStrBuffer(List<String> names) {
		// Joins names with "->" and then cuts the last two characters: ["A","B"] gives "A->B->",
		// which becomes "A->B". An empty entry stops the join early, keeping only the names before
		// it.
		StringBuffer strBuffer = new StringBuffer();
		// An empty list returns a single space, not an empty string.
		if (names.size() == 0) {
			return " ";
		}
		int size = names.size();
		for (int i = 0; i < size; i++) {
			if (TextUtils.isEmpty(names.get(i))) {
				strBuffer.deleteCharAt(strBuffer.length() - 2);
				strBuffer.deleteCharAt(strBuffer.length() - 1);
				return strBuffer.toString();
			}
			strBuffer.append(names.get(i));
			strBuffer.append("->");
		}
		strBuffer.deleteCharAt(strBuffer.length() - 2);
		strBuffer.deleteCharAt(strBuffer.length() - 1);
		LogDog.i("组织:" + strBuffer);
		return strBuffer.toString();
	}

	/**
	 * 添加不特定节点
	 */
	private void loadUnSpecifiedLinear() {
		// 添加控件布局
		View unSpecifiedView = new LinearLayout(this);
		// Builds a vertical tile holding a round add icon with an "add" label under it and appends
		// it to llCC. A tap opens CopyListActivity with request code 2.
		Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams tvParmas1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams tvParmas2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The icon is a fixed 60dp square, converted to pixels for the screen density, and the
		// selected tiles use the same size.
		LayoutParams tvParmas3 = new LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
		((LinearLayout) unSpecifiedView).setOrientation(LinearLayout.VERTICAL);
		((LinearLayout) unSpecifiedView).setGravity(Gravity.CENTER_HORIZONTAL);
		params.setMargins(15, 0, 15, 0);
		tvParmas1.setMargins(15, 5, 15, 45);
		unSpecifiedView.setLayoutParams(params);

		// 箭头控件
		TextView arrow = new TextView(this);
		tvParmas2.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

		// 添加控件
		TextView tv = new TextView(this);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setSingleLine(true);
		tv.setBackground(getResources().getDrawable(R.drawable.approval_add));
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(tvParmas3);

		// 添加文字
		TextView tv2 = new TextView(this);
		tv2.setTextColor(Color.BLACK);
		tv2.setSingleLine(true);
		tv2.setTextSize(12);
		tv2.setText("添加");
		tv2.setLayoutParams(tvParmas1);
		
		TextView tv3 = new TextView(this);
		tv3.setTextColor(Color.BLACK);
		tv3.setSingleLine(true);
		tv3.setTextSize(12);
		tv3.setVisibility(View.GONE);
		tv3.setLayoutParams(tvParmas1);

		// 添加箭头控件
		arrow.setLayoutParams(tvParmas2);
		arrow.setBackground(drawable);

		// 添加控件以及文字
		((LinearLayout) unSpecifiedView).addView(tv);
		((LinearLayout) unSpecifiedView).addView(tv2);
		llCC.addView(unSpecifiedView);

		unSpecifiedView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(OrderProcessActivity.this, CopyListActivity.class);
				intent.putExtra("chaoSong", "chaoSong");
				// Request code 2 is the value onActivityResult checks before it reads the picked
				// names and accounts.
				startActivityForResult(intent, 2);
			}
		});
	}

	/**
	 * 添加指定节点
	 */
	private void loadSpecifiedLinear2(String name) {
		// 添加控件布局
		final View unSpecifiedView = new LinearLayout(this);
		// Builds the tile for one chosen person: the circle shows a short form of the name, and
		// the label below it shows the full name.
		Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams tvParmas1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams tvParmas2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams tvParmas3 = new LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
		((LinearLayout) unSpecifiedView).setOrientation(LinearLayout.VERTICAL);
		((LinearLayout) unSpecifiedView).setGravity(Gravity.CENTER_HORIZONTAL);
		params.setMargins(15, 0, 15, 0);
		tvParmas1.setMargins(15, 5, 15, 45);
		unSpecifiedView.setLayoutParams(params);

		// 箭头控件
		tvParmas2.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

		// 添加控件
		TextView tv = new TextView(this);
		tv.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(true);
		tv.setLayoutParams(tvParmas3);
		// The circle shows at most the last two characters of the name; see subString.
		tv.setText(subString(name));

		// 添加文字
		TextView tv2 = new TextView(this);
		tv2.setTextColor(Color.rgb(116, 193, 231));
		tv2.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
		tv2.setPadding(5, 5, 5, 5);
		tv2.setSingleLine(true);
		tv2.setTextSize(12);
		tv2.setText(name);
		tv2.setLayoutParams(tvParmas1);
		tv2.setVisibility(View.GONE);
		// 添加文字
		TextView tv3 = new TextView(this);
		tv3.setTextColor(Color.BLACK);
		tv3.setSingleLine(true);
		tv3.setTextSize(12);
		tv3.setText(name);
		tv3.setLayoutParams(tvParmas1);

		// 添加控件以及文字
		((LinearLayout) unSpecifiedView).addView(tv);
		((LinearLayout) unSpecifiedView).addView(tv3);

		// Inserting at childCount - 1 keeps the add tile last. With only the add tile present, the
		// count is 1, so the person goes in at index 0.
		llCC.addView(unSpecifiedView, llCC.getChildCount() - 1);
		unSpecifiedView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap removes the tile. It then removes the matching entry from both lists at
				// the same index, using the last position whose stored name equals the label.
				llCC.removeView(unSpecifiedView);
				int num = 0;
				String name = ((TextView) ((LinearLayout) unSpecifiedView).getChildAt(1)).getText().toString()
						.trim();
				for (int i = 0; i < mCCAccountList.size(); i++) {
					if (name.equals(mCCNameList.get(i))) {
						num = i;
					}
				}
				mCCAccountList.remove(num);
				mCCNameList.remove(num);
			}
		});
	}

	/**
	 * Names of three or more characters are cut to their last two, so "abcd" shows as "cd", while
	 * shorter names are returned unchanged.
	 */
	private String subString(String text) {
		int index = text.length();
		if (text == null || text.length() < 3) {
			return text;
		}
		return text.substring(index - 2);
	}

	/**
	 * 接收返回的抄送人
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the add tile's request are handled. Any exception while reading them,
		// such as a missing extra, is dropped without a message.
		if (requestCode == 2) {
			if (data != null) {
				try {
					String name = data.getStringExtra("name");
					String account = data.getStringExtra("account");
					// Names and accounts arrive as comma-separated lists paired by position.
					// Accounts already in mCCAccountList are skipped, including repeats within
					// this same result, since earlier ones were added during the loop. For
					// example, "a,a,b" adds a and b, leaves num at 1 and shows the filtered toast.
					String[] names = name.split(",");
					String[] accounts = account.split(",");
					// 重复的抄送人个数
					int num = 0;
					for (int i = 0; i < accounts.length; i++) {
						String acct = accounts[i];
						if (!mCCAccountList.contains(acct)) {
							mCCAccountList.add(accounts[i]);
							mCCNameList.add(names[i]);
							loadSpecifiedLinear2(names[i]);
						} else {
							num++;
						}
					}
					if (num > 0) {
						AbToastUtil.showToast(OrderProcessActivity.this, "已过滤重复的抄送人");
					}
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * 基本信息展开按钮
	 */
	public void tv1Click(View v) {

		// The section's state is read from the button's own label: if it shows the expand text,
		// ll1 opens and the label changes to collapse.
		if (tv1.getText().toString().equals("展开")) {
			tv1.setText("收起");
			ll1.setVisibility(View.VISIBLE);
		} else {
			tv1.setText("展开");
			ll1.setVisibility(View.GONE);
		}
	}

	/**
	 * 审批信息展开按钮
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
	 * 返回
	 */
	public void backClick(View v) {
		finish();
	}

	/**
	 * 提交申请
	 */
	public void processClick(View v) {
		// An approval needs one of the two boxes checked, and a reject (ck2) also needs non-empty
		// text in et. Either check failing shows a toast and stops before the confirm dialog.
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

		// Nothing is sent until the user confirms, and cancelling does nothing.
		AbDialogUtil.showAlertDialog(OrderProcessActivity.this, "确认操作", "确认提交审批数据吗",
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

	/**
	 * 上传信息
	 */

	private void uploadInfo() {
		showProgressDialog(OrderProcessActivity.this, "正在加载", false);
		final UserBean user = Utils.readOAuth(OrderProcessActivity.this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(OrderProcessActivity.this);
		AbRequestParams params = new AbRequestParams();
		// Uses the id from the loaded mWork, so this step needs getDetailsInfo to have succeeded
		// first.
		params.put("id", mWork.getId());
		params.put("auditaccount", user.account);
		if (ck1.isChecked()) {
			LogDog.i("通过");
			params.put("auditstate", 1);
		} else {
			LogDog.i("不通过");
			params.put("auditstate", 2);
		}
		// The comment text is always sent, even when the item is passed and the text is empty.
		params.put("auditcontent", et.getText().toString());
		for (int i=0;i<params.getParamsList().size();i++) {
			LogDog.i( params.getParamsList().get(i).getName()+"="+params.getParamsList().get(i).getValue());
		}
		mAbHttpUtil.post("https://app.example//RequirementApplyController/saveRequirementApplyForAndroid", params, new AbStringHttpResponseListener() {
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
					Log.e("2222222222",content);
					JSONObject json = new JSONObject(content);
					int code = json.getInt("code");
					LogDog.i("code=" + code);
					// Only code 100000 counts as success. Any other code still closes the screen
					// after a different toast, while a reply that can't be parsed leaves the
					// screen open.
					if (code == 100000) {
						AbToastUtil.showToast(getApplicationContext(), "提交成功");
						OrderProcessActivity.this.finish();
					} else {
						AbToastUtil.showToast(getApplicationContext(), "提交异常");
						OrderProcessActivity.this.finish();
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

				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
			}
		});
	}

	/**
	 * Message 0 shows a download dialog, and message 1 opens the file whose path is in msg.obj.
	 * Errors while opening it are dropped.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Uses the application context for the dialog, unlike every other call here, which
				// passes the activity.
				showProgressDialog(getApplicationContext(), "正在下载文件", false);
				break;
			case 1:
				cancelProgressDialog();
				String filePath = (String) msg.obj;
				CallOtherOpeanFile other = new CallOtherOpeanFile();
				File file = new File(filePath);
				try { // 捕获上面方法未找到可处理的应用的软件
					other.openFile(getApplicationContext(), file);
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		}
	};
}
