/*
 * Shows one workflow request: its filled-in form fields, its chain of approval steps, and buttons
 * to approve it or pass it on, all built from server responses. onCreate reads the MySponsorBean
 * "info" extra into mInfo, which nearly every request reads. It then starts two independent POSTs:
 * getBindInfo fills llDetails with form rows, and getApprovalInfo fills llSteps through
 * bindApprovalInfo. The approve button runs checksign, then showApprovalDialog, where the user's
 * signature image is downloaded and decrypted off the main thread, and then subResult. Attachment
 * rows open a cached local copy or download one, and their scan icon stores the path in finalValue
 * before a QR scan whose result onActivityResult combines with it and sends to the server.
 */
package com.valtevio.jobmanage.define_flow;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.gcgl.safe.SignActivity;
import com.valtevio.jobmanage.gcgl.safe.utils.Util;
import com.valtevio.jobmanage.scanner.AESKey;
import com.valtevio.jobmanage.scanner.CustomCaptureActivity;
import com.valtevio.jobmanage.selectpic.PreViewTwoActivity;
import com.valtevio.jobmanage.selectpic.PubSelectedImgsAdapter2;
import com.valtevio.jobmanage.util.CipherFile;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DownloadTool;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流程详情
 */
@SuppressLint({ "CutPasteId", "ResourceAsColor", "InflateParams", "SimpleDateFormat", "SimpleDateFormat" })
public class FlowDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	// btnApply opens the approve/reject path through checksign and btnSubmit hands the request to
	// SubmitFlowActivity; bindDetails decides which of the two is visible.
	private Button btnBack, btnApply, btnSubmit;
	// Both views receive the applicant name in bindDetails.
	private TextView tvUserName, imgv;
	private LinearLayout llDetails, llSteps;
	private TextView tvDetailsTitle;
	// Attachment path remembered when a scan icon is tapped; onActivityResult appends it to the
	// path carried in the scanned QR payload. It stays null until some scan icon is tapped.
	private String finalValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_flow_details);

		// 先初始化mInfo
		mInfo = (MySponsorBean) getIntent().getExtras().getSerializable("info");
		// findView must run before bindDetails, because bindDetails sets visibility on the buttons
		// that findView looks up.
		findView();
		// bindDetails and getBindInfo each start a request; the responses arrive asynchronously in
		// either order, and each fills its own container (llSteps or llDetails), so their order
		// does not matter.
		bindDetails();
		getBindInfo();
	}

	/**
	 * 绑定信息
	 *
	 */
	private List<String> mList = new ArrayList<String>();
	private List<String> mTwoList = new ArrayList<String>();

	// Loads the form field values for this request and turns each returned row into a row of
	// llDetails. If mInfo is null, empty flowkey and flowid strings are posted.
	private void getBindInfo() {
		String flowkey = "";
		String flowid = "";
		if (mInfo != null) {
			flowkey = mInfo.getFlowKey();
			flowid = String.valueOf(mInfo.getId());
		}

		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);

		AbRequestParams params = new AbRequestParams();
		params.put("flowkey", flowkey);
		params.put("flowid", flowid);
		params.put("user_account", Utils.readOAuth(this).account);
		Log.e("getBindInfo: ", flowkey + "," + flowid);
		String url = Constants.URL_SERVER + Constants.URL_LOAD_FLOW_DTAILS_BYIDII;
		// onStart shows the shared progress dialog and onSuccess/onFailure dismiss it; onFinish
		// does nothing.
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				showProgressDialog(FlowDetailsActivity.this, "正在加载...", false);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				Log.e("onSuccesscontent: ", content);
				JSONObject jsonObject;
				JSONArray jsonArray;
				try {
					jsonObject = new JSONObject(content);
					jsonArray = jsonObject.getJSONArray("rows");
					// ll1 gives the label zero width and weight 1; with the grid's weight 3 below,
					// the label gets a quarter of the row width and the grid three quarters. ll2
					// makes the whole photo row fill the parent's width.
					LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT);
					ll1.weight = 1;
					LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					JSONObject mJson = null;
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						// Each element of "rows" describes one field: label, value, key type and
						// ISPHOTO flag.
						mJson = (JSONObject) jsonArray.get(i);
						// A fresh item_flow_detail row is inflated for every field, but only the
						// attachment and plain-text branches add it; the photo branch builds its
						// own row instead.
						LinearLayout ll = (LinearLayout) LayoutInflater.from(
								FlowDetailsActivity.this).inflate(
								R.layout.item_flow_detail, null);
						TextView tv1 = (TextView) ll.findViewById(R.id.tv1);
						TextView tv2 = (TextView) ll.findViewById(R.id.tv2);
						ImageView scan = (ImageView) ll.findViewById(R.id.scan);

						String lablename = "";
						String keys = "";
						String keyType = "";
						int isphoto = 0;
						// The four reads share one try, so a missing key also leaves every later
						// field at its default. For example, a row without KEY_TYPE keeps keyType
						// "" and isphoto 0, and so falls through to the plain-text branch.
						try {
							lablename = mJson.getString("LABLE_NAME");
							keys = mJson.getString("KEYS_VALUE");
							keyType = mJson.getString("KEY_TYPE");
							isphoto = mJson.getInt("ISPHOTO");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// 判断是否是图片，建立界面
						if (lablename != null && "uploadfile".equals(keyType)
								&& isphoto == 1) {
							// Photo fields (uploadfile with ISPHOTO 1) become a horizontal row: a
							// label, then a GridView of thumbnails fed by PubSelectedImgsAdapter2.
							LinearLayout item = new LinearLayout(
                                    FlowDetailsActivity.this);
							item.setLayoutParams(ll2);
							item.setOrientation(LinearLayout.HORIZONTAL);
							item.setGravity(Gravity.CENTER_VERTICAL);
							TextView tvName = new TextView(FlowDetailsActivity.this);
							tvName.setText(lablename);
							tvName.setLayoutParams(ll1);

							LinearLayout.LayoutParams ll2two = new LinearLayout.LayoutParams(
									0,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							ll2two.weight = 3;
							GridView gridView = (GridView) LayoutInflater
									.from(FlowDetailsActivity.this).inflate(
											R.layout.layout_gv, null);
							gridView.setLayoutParams(ll2two);
							ArrayList<String> selectPath = new ArrayList<>();
							// KEYS_VALUE holds comma-separated image paths, so "a.jpg,b.jpg"
							// yields two grid entries; empty text or the literal text "null"
							// yields an empty grid.
							if (!TextUtils.isEmpty(keys)&&!"null".equals(keys)) {
								String[] split = keys.split(",");
								for (int j = 0; j < split.length; j++) {
									selectPath.add(split[j]);
								}

							}
							PubSelectedImgsAdapter2 adapter = new PubSelectedImgsAdapter2(
									FlowDetailsActivity.this, selectPath);

							// The preview list is rebuilt on each tap from selectPath. Empty
							// entries and the "addPic" placeholder are skipped, and each remaining
							// path is wrapped in the server's showImg URL. The "index" extra is
							// the position of the tapped path within selectPath.
							adapter.setOnItemClickListener2(new PubSelectedImgsAdapter2.OnItemClickClass2() {
								@Override
								public void OnItemClick2(View v, String imgurl) {
									ArrayList<String> mList = new ArrayList<String>();
									Intent intent = new Intent(
											FlowDetailsActivity.this,
											PreViewTwoActivity.class);
									Bundle bundle = new Bundle();
									int size = selectPath.size();
									for (int j = 0; j < size; j++) {
										if (!TextUtils.isEmpty(selectPath.get(j))) {
											if (!selectPath.get(j).equals(
													"addPic")) {

												mList.add(Constants.URL_SERVER + "/CommController/showImg?imgpath="+selectPath
														.get(j));

												if (selectPath.get(j).equals(
														imgurl)) {
													intent.putExtra("index", j);
												}
											}
										}

									}
									// If every entry was skipped there is nothing to preview, so
									// no activity is started.
									if (mList.size() == 0) {
										return;
									}
									// 传人mList &&当前点击的position
									bundle.putStringArrayList("imglist", mList);
									// PreViewTwoActivity receives the URL list inside a Bundle
									// stored under the extra "b".
									intent.putExtra("b", bundle);
									startActivity(intent);
								}
							});
							gridView.setAdapter(adapter);
							item.addView(tvName);
							item.addView(gridView);
							llDetails.addView(item);
						} else if (lablename != null
								&& "uploadfile".equals(keyType) && isphoto == 2) {
							// An empty KEYS_VALUE skips only this row, which is not added to
							// llDetails.
							int index = keys.lastIndexOf("/");// 获取最后一个/出现的位置
							if(keys.equals("")){
								continue;
							}
							// The shown file name is the text after the last slash:
							// "upload/x/report.pdf" gives "report.pdf". With no slash, index is -1
							// and substring(0) keeps the whole value.
							final String filename = keys.substring(index + 1, keys.length());
							if (!TextUtils.isEmpty(lablename)&&!lablename.toLowerCase().equals(("null"))) {
								tv1.setText("" + lablename);
							}else{
								tv1.setText("");
							}
							tv2.setTextColor(getResources().getColor(R.color.blue));
							if (!TextUtils.isEmpty(filename)&&!filename.toLowerCase().equals("null")) {
								tv2.setText("" + filename);
							}else{
								tv2.setText("");
							}
							// The one-argument URLEncoder.encode uses the platform default
							// charset; the encoded full server path becomes the download query
							// parameter.
							final String encode = URLEncoder.encode(keys);
							tv2.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The local copy lives under fileDir2, named by file name
									// alone; downloadandopen opens it if present and otherwise
									// downloads it there first.
									downloadandopen(fileDir2+ File.separator+ filename, encode);

								}
							});

							scan.setVisibility(View.VISIBLE);
							// A final copy lets the listener capture this row's path; it is moved
							// into the shared finalValue only when this row's scan icon is tapped,
							// just before the scanner starts.
							final String finalKeys = keys;
							scan.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									finalValue= finalKeys;
									gotoScanActivity();
								}
							});
							llDetails.addView(ll);
						} else {
							// Every other field is a plain label/value row; a label or value that
							// is empty or reads "null" in any letter case is shown as empty text.
							if (!TextUtils.isEmpty(lablename)&&!lablename.toLowerCase().equals(("null"))) {
								tv1.setText("" + lablename);
							}else{
								tv1.setText("");
							}
							if (!TextUtils.isEmpty(keys)&&!keys.toLowerCase().equals("null")) {
								tv2.setText("" + keys);
							}else{
								tv2.setText("");
							}
							llDetails.addView(ll);
						}
					}
				} catch (JSONException e1) {
					Log.e("sssss", "onSuccess: ", e1);
					e1.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				cancelProgressDialog();
				Utils.showToast(FlowDetailsActivity.this, "无法连接服务器");
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * 根据是否可审批，决定“提交审批”“申请修改”按钮的显示
	 */
	private void bindDetails() {
		// getApprovalInfo is started before the button checks, so the step list loads whatever the
		// permissions are.
		if (mInfo != null) {
			getApprovalInfo();
			// Permission "yes" with flow state "1" shows only the apply button, which leads to
			// approve/reject; "yes" with state "0" shows only the submit button. "no" hides both,
			// and any other combination leaves the buttons as the layout declares them.
			if (mInfo.getPermissions().toLowerCase().equals("yes")
					&& mInfo.getFlowState().equals("1")) {
				btnApply.setVisibility(View.VISIBLE);
				btnSubmit.setVisibility(View.GONE);

			} else if (mInfo.getPermissions().toLowerCase().equals("yes")
					&& mInfo.getFlowState().equals("0")) {
				btnSubmit.setVisibility(View.VISIBLE);
				btnApply.setVisibility(View.GONE);
			} else if (mInfo.getPermissions().toLowerCase().equals("no")) {
				btnApply.setVisibility(View.GONE);
				btnSubmit.setVisibility(View.GONE);
			}

			tvUserName.setText("" + mInfo.getApplyer());
			imgv.setText(""+mInfo.getApplyer());
		}
	}

	private void findView() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnApply = (Button) findViewById(R.id.btn_apply);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		imgv = (TextView) findViewById(R.id.imgv);
		llDetails = (LinearLayout) findViewById(R.id.ll_details);
		llSteps = (LinearLayout) findViewById(R.id.ll_steps);
		tvDetailsTitle = (TextView) findViewById(R.id.tv_details_title);

		btnBack.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		// The screen title is the "title" extra with "详情" appended; a missing extra gives the text
		// "null详情", since Java string concatenation renders null as "null".
		String title = getIntent().getExtras().getString("title");
		tvDetailsTitle.setText(title + "详情");
	}

	// Shared handle reassigned by getApprovalInfo, readFlow, subResult and checksign; getBindInfo
	// and lookFileOnPC use local variables instead.
	private AbHttpUtil mAbHttpUtil;

	/**
	 * 获取审批信息
	 */
	private void getApprovalInfo() {
		// An id of -1 marks a request with no server record, so the step list is left empty
		// without any dialog or message.
		if (mInfo == null || mInfo.getId() == -1) {

			return;

		} else {
			mAbHttpUtil = AbHttpUtil.getInstance(this);
			mAbHttpUtil.setTimeout(10000);

			AbRequestParams params = new AbRequestParams();
			params.put("id", String.valueOf(mInfo.getId()));
			params.put("flowkey", mInfo.getFlowKey());// 这将就用流程key，切记
			params.put("cindex", mInfo.getcIndex());
			params.put("version", String.valueOf(mInfo.getVersion()));
			params.put("user_account", Utils.readOAuth(this).account);

			String url = Constants.URL_SERVER
					+ "/ClientInterfaceController/FlowData";

			mAbHttpUtil.post(url, params,
					new AbStringHttpResponseListener() {

						@Override
						public void onStart() {
							showProgressDialog(FlowDetailsActivity.this,
									"正在加载", false);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							cancelProgressDialog();
							String nodeName = "";
							String staffName = "";
							String condition = "";
							String suggestion = "";
							String state = "";
							String time = "";
							JSONArray details = null;
							JSONArray jsonArray = null;
							JSONObject jsonObject = null;
							// Each element of "rows" is one approval step. Its six text fields and
							// detailsContent are read with throwing getters, so a missing key
							// aborts the whole loop, leaves earlier steps on screen and shows the
							// error toast.
							try {
								jsonObject = new JSONObject(content);
								jsonArray = jsonObject.getJSONArray("rows");

								int length = jsonArray.length();
								for (int i = 0; i < length; i++) {
									jsonObject = jsonArray.getJSONObject(i);
									nodeName = jsonObject
											.getString("FLOW_NODENAME");
									staffName = jsonObject
											.getString("STAFFNAME");
									condition = jsonObject
											.getString("FLOW_CONDITION");
									suggestion = jsonObject
											.getString("FLOW_SUGGESTION");
									state = jsonObject.getString("FLOW_STATE");
									time = jsonObject.getString("FLOW_TIME");

									details = jsonObject.getJSONArray("detailsContent");

									int l = details.length();
									JSONObject mJsonObject;
									List<Map<String, String>> mList = new ArrayList<Map<String, String>>();

									for (int j = 0; j < l; j++) {
										mJsonObject = (JSONObject) details.get(j);
										Map<String, String> mMap = new HashMap<String, String>();
										// Errors inside a single detail field are swallowed, so a
										// partial map is still added. For example, a field without
										// "value" produces a map with no value, which
										// bindApprovalInfo then skips.
										try {
											mMap.put("name",
													mJsonObject.getString("key"));
											mMap.put("type",
													mJsonObject.getString("type"));
											mMap.put("isphoto",
													mJsonObject.getInt("isphoto")
															+ "");
											// For date fields, "value" is an object whose "time"
											// is epoch milliseconds; getStrTime turns it into
											// yyyy-MM-dd HH:mm:ss text in the device's time zone.
											if (mJsonObject.getString("type") != null  &&  "date".equals(mJsonObject.getString("type"))) {
											String time1 = getStrTime(mJsonObject.getJSONObject("value").getLong("time"));
										mMap.put("value",time1 );
									}
									else {
										mMap.put("value",mJsonObject.getString("value") );
									}
										} catch (Exception e) {

										}

										mList.add(mMap);
									}

									bindApprovalInfo(i, nodeName, staffName,
											condition, suggestion, time, mList,
											state);
								}

								// The request that marks the item as read is sent only when the
								// screen was opened with type "copy", and only after every step
								// parsed without error.
								Bundle extras = getIntent().getExtras();
								String type = extras.getString("type");
								if (type != null && type.equals("copy")) {
									readFlow();
								}
							} catch (JSONException e) {
								AbToastUtil.showToast(getApplicationContext(),
										"无法获取审批信息");
							}
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							cancelProgressDialog();
							System.out.println("statusCode=" + statusCode
									+ "error" + error);
							AbToastUtil.showToast(getApplicationContext(),
									"无法获取审批信息");
						}

						@Override
						public void onFinish() {

						}
					});

		}
	}

	// Formats epoch milliseconds with the pattern yyyy-MM-dd HH:mm:ss; java.sql.Date extends
	// java.util.Date, so SimpleDateFormat accepts it.
	public static String getStrTime(Long cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		re_StrTime = sdf.format(new Date(cc_time));
		return re_StrTime;
	}

	// Tells the server that this user has read the copied request. On flag "success" it posts
	// EventRefreshFlowCount with mInfo's copy total on the default EventBus for subscribers
	// elsewhere. Failures are only logged and no progress dialog is used.
	private void readFlow() {
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		UserBean oAuth = Utils.readOAuth(this);
		AbRequestParams params = new AbRequestParams();
		params.put("flowid", mInfo.getId());
		params.put("flowkey", mInfo.getFlowKey());
		params.put("cindex", mInfo.getcIndex());
		params.put("staffnum", oAuth.account);
		String url = Constants.URL_SERVER
				+ "/ClientInterfaceController/isReadData";
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					String flag = jsonObject.getString("flag");
					if (flag.equals("success")) {
						int copyTotal = mInfo.getCopyTotal();
						EventBus.getDefault().post(
								new EventRefreshFlowCount(copyTotal));
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.d("#######", "请求失败");
			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * 绑定审批信息
	 *
	 * @param index
	 * @param list3
	 */
	private void bindApprovalInfo(int index, String nodeName, String staffName,
			String condition, String suggestion, String time,
			List<Map<String, String>> list3, String state) {
		// A step with at least one detail field is drawn as an item_submit card listing those
		// fields. A step without fields becomes a result card chosen by condition first, then by
		// state.
		if (list3 != null && list3.size() >= 1) {
			View submit = LayoutInflater.from(this)
					.inflate(R.layout.item_submit, null);
			TextView tvIndex = (TextView) submit.findViewById(R.id.tv_index);
			TextView tvApplyer = (TextView) submit
					.findViewById(R.id.tv_item_applyer);
			TextView tvApplyer2 = (TextView) submit
					.findViewById(R.id.tv_item_applyer2);

			TextView tvTime = (TextView) submit.findViewById(R.id.tv_item_time);

			LinearLayout linearLayout = (LinearLayout) submit
					.findViewById(R.id.item_submit_root);

			tvIndex.setBackgroundResource(R.drawable.leave_complete);
			tvApplyer.setText(nodeName + "：");
			tvApplyer2.setText("" + staffName);

			tvTime.setText("" + time);
			// left wraps the field label; right fills the rest of the row with a 15 px left
			// margin, and ll gives every field row a 10 px top margin (LayoutParams margins are in
			// pixels).
			android.widget.LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

			android.widget.LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

			android.widget.LinearLayout.LayoutParams right = new LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

			right.setMargins(15, 0, 0, 0);

			ll.setMargins(0, 10, 0, 0);

			int l = list3.size();

			for (int i = 0; i < l; i++) {

				LinearLayout item = new LinearLayout(this);
				item.setLayoutParams(ll);
				item.setOrientation(LinearLayout.HORIZONTAL);
				item.setGravity(Gravity.CENTER_VERTICAL);
				String key1 = list3.get(i).get("name");
				String value1 = list3.get(i).get("value");
				String isUpload = list3.get(i).get("type");
				String isPhoto = list3.get(i).get("isphoto");
				// A field whose value is null, empty or the text "null" adds nothing to the card.
				if (value1!=null&&!TextUtils.isEmpty(value1) && !value1.equals("null")) {
					if ( isUpload != null && "uploadfile".equals(isUpload)) {
						// ISPHOTO "1" gives a thumbnail grid; any other uploadfile value gives a
						// file link row with a scan icon, as in getBindInfo.
						if (isPhoto.equals("1")) {
							android.widget.LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(
									0,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							android.widget.LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
									0,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							ll2.weight =3;
							ll1.weight=1;
							TextView tv = new TextView(FlowDetailsActivity.this);
							tv.setText(key1+":");
							tv.setTextSize(12);
							tv.setTextColor(getResources().getColor(R.color.et_bg));
							tv.setLayoutParams(ll1);
							GridView gridView = (GridView) LayoutInflater
									.from(FlowDetailsActivity.this).inflate(
											R.layout.layout_gv, null);
							gridView.setLayoutParams(ll2);
							ArrayList<String> selectPath = new ArrayList<>();
							if (!TextUtils.isEmpty(value1) &&!"null".equals(value1)) {
								String[] split = value1.split(",");
								for (int j = 0; j < split.length; j++) {
									selectPath.add(split[j]);
								}

							}
							PubSelectedImgsAdapter2 adapter = new PubSelectedImgsAdapter2(
									FlowDetailsActivity.this, selectPath);

							adapter.setOnItemClickListener2(new PubSelectedImgsAdapter2.OnItemClickClass2() {
								@Override
								public void OnItemClick2(View v, String imgurl) {
									ArrayList<String> mList = new ArrayList<String>();
									Intent intent = new Intent(
											FlowDetailsActivity.this,
											PreViewTwoActivity.class);
									Bundle bundle = new Bundle();
									int size = selectPath.size();
									for (int j = 0; j < size; j++) {
										if (!TextUtils.isEmpty(selectPath.get(j))) {
											if (!selectPath.get(j).equals(
													"addPic")) {

												// Step images are previewed through a different
												// server endpoint from the form images in
												// getBindInfo, using the same skip rules and the
												// same "index" extra.
												mList.add(Constants.URL_SERVER + "//workFlow/flowBusinessAction!showImageToClient?showPath="+selectPath
														.get(j));

												if (selectPath.get(j).equals(
														imgurl)) {
													intent.putExtra("index", j);
												}
											}
										}

									}
									if (mList.size() == 0) {
										return;
									}
									// 传人mList &&当前点击的position
									bundle.putStringArrayList("imglist", mList);
									intent.putExtra("b", bundle);
									startActivity(intent);
								}
							});
							gridView.setAdapter(adapter);
							item.addView(tv);
							item.addView(gridView);
							linearLayout.addView(item);
						} else {
							LinearLayout ll1 = (LinearLayout) LayoutInflater.from(FlowDetailsActivity.this).
									inflate(R.layout.item_flow_detail,null);
							TextView tv1 = (TextView)ll1.findViewById(R.id.tv1);
							tv1.setTextColor(getResources().getColor(R.color.tv_color ));
							tv1.setTextSize(12);
							TextView tv2  = (TextView) ll1.findViewById(R.id.tv2);
							ImageView scan = (ImageView) ll1.findViewById(R.id.scan);
							if(value1.equals("")){
								return;
							}
							// Same name derivation as in getBindInfo: the text after the last
							// slash becomes the link text and the local file name under fileDir2.
							int slashIndex = value1.lastIndexOf("/");// 获取最后一个/出现的位置
							final String filename = value1.substring(slashIndex + 1, value1.length());
							if (!TextUtils.isEmpty(key1)&&!key1.toLowerCase().equals(("null"))) {
								tv1.setText(""+key1+":");
							}else{
								tv1.setText("");
							}
							tv2.setTextColor(getResources().getColor(R.color.blue));
							if (!TextUtils.isEmpty(filename)&&!filename.toLowerCase().equals("null")) {
								tv2.setText("" + filename);
							}else{
								tv2.setText("");
							}
							final String encode = URLEncoder.encode(value1);
							tv2.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									downloadandopen(fileDir2+ File.separator+ filename, encode);

								}
							});

							scan.setVisibility(View.VISIBLE);
							scan.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									// value1 is never reassigned, so the listener can capture it;
									// it becomes finalValue just before the scanner opens.
									finalValue=value1;
									gotoScanActivity();
								}
							});

							linearLayout.addView(ll1);
						}

					} else {
						TextView textView1 = new TextView(this);

						textView1.setText(key1 + ":");
						textView1.setTextSize(12);
						textView1.setLayoutParams(left);

						textView1.setTextColor(getResources().getColor(
								R.color.tv_color));

						TextView textView2 = new TextView(this);
						textView2.setLayoutParams(right);
						textView2.setText(value1);
						textView2.setTextSize(12);
						textView2.setTextColor(getResources().getColor(
								R.color.tv_color));

						item.addView(textView1);
						item.addView(textView2);

						linearLayout.addView(item);
					}
				}
			}

			// The card goes into llSteps after all its fields, so steps appear in the order the
			// server returned them.
			llSteps.addView(submit);
		} else {
			// condition is tested before state, so a step whose condition is "同意" or "不同意" gets
			// the agree or disagree card whatever its state says. These are the same two values
			// subResult sends.
			if (!TextUtils.isEmpty(condition) && condition.equals("不同意")) {
				View no = LayoutInflater.from(this)
						.inflate(R.layout.item_approval, null);

				TextView tvIndex = (TextView) no.findViewById(R.id.tv_index);
				TextView tvApplyer = (TextView) no
						.findViewById(R.id.tv_item_applyer);

				TextView tvApplyer2 = (TextView) no
						.findViewById(R.id.tv_item_applyer2);
				TextView tvResult = (TextView) no
						.findViewById(R.id.tv_item_result);
				TextView tvRemark = (TextView) no
						.findViewById(R.id.tv_item_remark);
				TextView tvTime = (TextView) no.findViewById(R.id.tv_item_time);
				tvApplyer.setText(nodeName+"：");
				tvApplyer2.setText("" + staffName);
				tvResult.setText("" + condition);
				// Rejection uses a red result text with the x marker; approval below uses green
				// with leave_complete, and pending ("待审批") uses orange with waitapproval.
				tvResult.setTextColor(Color.rgb(249, 66, 75));
				tvIndex.setBackgroundResource(R.drawable.x);

				tvRemark.setText("" + suggestion);

				tvTime.setText("" + time);
				llSteps.addView(no);
			} else if (!TextUtils.isEmpty(condition) && condition.equals("同意")) {
				View yes = LayoutInflater.from(this)
						.inflate(R.layout.item_approval, null);
				TextView tvIndex = (TextView) yes.findViewById(R.id.tv_index);
				TextView tvApplyer = (TextView) yes
						.findViewById(R.id.tv_item_applyer);
				TextView tvApplyer2 = (TextView) yes
						.findViewById(R.id.tv_item_applyer2);
				TextView tvResult = (TextView) yes
						.findViewById(R.id.tv_item_result);
				TextView tvRemark = (TextView) yes
						.findViewById(R.id.tv_item_remark);
				TextView tvTime = (TextView) yes.findViewById(R.id.tv_item_time);
				tvApplyer.setText(nodeName+"：");
				tvApplyer2.setText("" + staffName);
				tvResult.setText("" + condition);
				tvResult.setTextColor(Color.rgb(23, 194, 149));
				tvIndex.setBackgroundResource(R.drawable.leave_complete);
				tvRemark.setText("" + suggestion);
				tvTime.setText("" + time);
				llSteps.addView(yes);
			} else if (!TextUtils.isEmpty(state) && state.equals("待审批")) {
				View waitApproval = LayoutInflater.from(
						this).inflate(R.layout.item_approval, null);

				TextView tvIndex = (TextView) waitApproval
						.findViewById(R.id.tv_index);
				TextView tvApplyer = (TextView) waitApproval
						.findViewById(R.id.tv_item_applyer);
				TextView tvApplyer2 = (TextView) waitApproval
						.findViewById(R.id.tv_item_applyer2);
				TextView tvResult = (TextView) waitApproval
						.findViewById(R.id.tv_item_result);
				TextView tvRemark = (TextView) waitApproval
						.findViewById(R.id.tv_item_remark);
				TextView tvTime = (TextView) waitApproval
						.findViewById(R.id.tv_item_time);
				tvApplyer.setText(nodeName+"：");
				tvApplyer2.setText("" + staffName);
				tvResult.setText("" + state);
				tvResult.setTextColor(Color.rgb(255, 159, 57));

				tvIndex.setBackgroundResource(R.drawable.waitapproval);

				tvRemark.setText("" + suggestion);
				tvTime.setText("" + time);
				llSteps.addView(waitApproval);
			} else if (!TextUtils.isEmpty(state) && state.equals("发起人")) {
				View sponsor = LayoutInflater.from(this)
						.inflate(R.layout.item_sponsor, null);

				TextView tvIndex = (TextView) sponsor.findViewById(R.id.tv_index);
				TextView tvApplyer2 = (TextView) sponsor
						.findViewById(R.id.tv_item_applyer2);
				TextView tvTime = (TextView) sponsor
						.findViewById(R.id.tv_item_time);

				tvApplyer2.setText(staffName + "发起的申请");

				tvIndex.setBackgroundResource(R.drawable.mysponsor);

				tvTime.setText("" + time);

				llSteps.addView(sponsor);
			} else if (!TextUtils.isEmpty(state) && state.equals("未审批")) {
				View noapproval = LayoutInflater.from(
						this).inflate(R.layout.item_nosponsor, null);
				TextView tvIndex = (TextView) noapproval
						.findViewById(R.id.tv_index);
				TextView tvApplyer = (TextView) noapproval
						.findViewById(R.id.tv_item_applyer);
				TextView tvApplyer2 = (TextView) noapproval
						.findViewById(R.id.tv_item_applyer2);

				TextView tvResult = (TextView) noapproval
						.findViewById(R.id.tv_item_result);

				TextView tvTime = (TextView) noapproval
						.findViewById(R.id.tv_item_time);
				tvApplyer.setText(nodeName+"：");
				tvApplyer2.setText("" + staffName  );
				tvIndex.setBackgroundResource(R.drawable.noapproval);

				tvResult.setText("");
				tvResult.setTextColor(Color.rgb(23, 194, 149));

				tvTime.setText("" + time);

				llSteps.addView(noapproval);
			}

		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Approval first checks on the server that the user has a signature file; the dialog only
		// opens when the check succeeds.
		case R.id.btn_apply:
			checksign();
			break;
		case R.id.btn_submit:
			intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", mInfo);
			intent.putExtras(bundle);
			intent.setClass(this, SubmitFlowActivity.class);
			startActivity(intent);
			// The detail screen closes as SubmitFlowActivity opens, so going back from there does
			// not return here.
			finish();
			break;
		default:
			break;
		}
	}

	// Filled once in onCreate from the "info" extra; read by getBindInfo, bindDetails,
	// getApprovalInfo, readFlow, subResult and the submit button.
	private MySponsorBean mInfo;

	// One dialog is shared by every request. The two loads started in onCreate reuse it, so
	// whichever finishes first dismisses it while the other may still be loading.
	private ProgressDialog mProgressDialog;
	// Set after the first re-fetch of the signature key from getBitmapAndShow, so a signature that
	// still fails to decode triggers at most one further key request per activity instance.
	private boolean flag =false;
	/**
	 * 提交的选择对话框
	 */
	private void showApprovalDialog() {
		// Builds the approve/reject dialog: a signature preview, a suggestion field, and
		// agree/disagree buttons.
		final View view = LayoutInflater.from(FlowDetailsActivity.this)
				.inflate(R.layout.item_approval_view, null);
		TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
		final ImageView image = (ImageView) view.findViewById(R.id.image);
		TextView tvDisagree = (TextView) view.findViewById(R.id.tv_disagree);

		final EditText etSubmit = (EditText) view.findViewById(R.id.et_submit);
		UserBean userInfo = Utils.readOAuth(this);
		// The signature key is cached in SharedPreferences under the account followed by
		// "images_path_text3"; an empty cache fetches it from the server before the image is
		// decoded.
		String keyString = SharedPreferencesUtil.getString(userInfo.account + "images_path_text3");
		if (TextUtils.isEmpty(keyString)) {
			getKeyStringFromServer(this, userInfo, image);
		} else {
			getSignBitmapAndShow(userInfo,keyString,image);
		}

		tvAgree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String submitString = etSubmit.getText().toString().trim();
				// The trimmed suggestion is sent with condition "同意"; the dialog is removed right
				// away, before the server answers.
				subResult("同意", submitString);
				AbDialogUtil.removeDialog(FlowDetailsActivity.this);
			}
		});

		tvDisagree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String submitString = etSubmit.getText().toString().trim();
				subResult("不同意", submitString);
				AbDialogUtil.removeDialog(FlowDetailsActivity.this);
			}
		});

		AbDialogUtil.showDialog(view);
	}

	// GETs the key used to decrypt the user's signature file. On resultCode "100000" the key in
	// "message" is cached and the image load starts; any other code, or a parse error, is ignored
	// and the preview stays empty.
	private void getKeyStringFromServer(final Context context, final UserBean userInfo, final ImageView image) {
		AbHttpUtil util =AbHttpUtil.getInstance(context);
		AbRequestParams params = new AbRequestParams();
		params.put("useraccount",userInfo.account);
		final String url = Constants.URL_SERVER + "/EleSignController/getPrivate";
		util.setTimeout(10000);
		util.get(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					JSONObject object = new JSONObject(arg1);
					String resultCode = object.getString("resultCode");
					if (resultCode.equals("100000")) {
						String data = object.getString("message");
						SharedPreferencesUtil.putString(userInfo.account + "images_path_text3", data);
						getSignBitmapAndShow(userInfo, data, image);
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				Log.d("###", arg1);
			}
		});
	}

	// Runs the download and decryption on a new thread; getBitmapAndShow hands the bitmap back to
	// the UI thread itself.
	private void getSignBitmapAndShow(final UserBean userInfo, final String keyString, final ImageView image) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				getBitmapAndShow(userInfo, keyString, image);
			}
		}).start();
	}

	// Finds, decrypts and decodes the signature image. The encrypted file's path is cached under
	// the account followed by "images_path_text2". Without a cached path, the file is downloaded
	// to <external storage>/<account>.png first. Each decrypted copy is decoded and then deleted.
	private void getBitmapAndShow(final UserBean userInfo,final String keyString,final ImageView img) {
		//先加载本地签名文件
		String url = SharedPreferencesUtil.getString(userInfo.account + "images_path_text2");
		final Bitmap SignBitmap;
		if (url.isEmpty()) {

			final String fileName = Environment.getExternalStorageDirectory() + File.separator + Utils.readOAuth(this).account + ".png";
			SharedPreferencesUtil.putString(userInfo.account + "images_path_text2", fileName);
			getBitmapFromServer(fileName);
			String localUrl = decryptFile(keyString, fileName);
			 SignBitmap = Util.getLoacalBitmap(localUrl);
			File file = new File(localUrl);
			if (file.exists()) {
				file.delete();
			}
		} else {
			String localUrl = decryptFile(keyString, url);
			 SignBitmap = Util.getLoacalBitmap(localUrl);
			File file = new File(localUrl);
			if (file.exists()) {
				file.delete();
			}
		}
		// If decoding failed, the file is downloaded again to the default path and decrypted once
		// more. A second failure clears the cached key and, only the first time, fetches it from
		// the server, which restarts this whole sequence.
		if (SignBitmap == null) {
			final String fileName = Environment.getExternalStorageDirectory() + File.separator + Utils.readOAuth(this).account + ".png";
			SharedPreferencesUtil.putString(userInfo.account + "images_path_text2", fileName);
			getBitmapFromServer(fileName);
			String localUrl = decryptFile(keyString, fileName);
			final Bitmap SignBitmap2 = Util.getLoacalBitmap(localUrl);
			if (SignBitmap2 == null) {
				SharedPreferencesUtil.putString(userInfo.account + "images_path_text3", "");
				if (!flag) {
					getKeyStringFromServer(this, userInfo, img);
				}
				flag =true;
			} else {
				File file = new File(localUrl);
				if (file.exists()) {
					file.delete();
				}
			runOnUiThread(new Runnable() {
				public void run() {
					showSignBitmap(SignBitmap2, img);
				}
			});
	}
		} else {
			// ImageView may only be changed on the UI thread, hence runOnUiThread from this
			// background thread.
			runOnUiThread(new Runnable() {
				public void run() {
					showSignBitmap(SignBitmap, img);
				}
			});
		}
	}

	private void showSignBitmap(Bitmap bitmap,ImageView img) {
			img.setImageBitmap(bitmap);
	}
	
	private String decryptFile(String keyString,String fileName) {
		// The key is hashed five times in a row with CipherFile.md5 at length 16 before it is used
		// as the cipher key.
		for (int i = 0; i<5;i++) {
			keyString = CipherFile.md5(keyString, 16);
		}
		String localUrl;
		CipherFile cipherFile = new CipherFile(keyString);
		String sourFileName = fileName;
		// The output name is the text before the first ".png" plus "_1.png": "/storage/u1.png"
		// decrypts to "/storage/u1_1.png". The path is returned whether or not decryption produced
		// a file; callers treat a null bitmap as failure.
		String decryptFileName = fileName.split(".png")[0] + "_1" + ".png";
		cipherFile.decryptFile(sourFileName, decryptFileName);
		localUrl = fileName.split(".png")[0] + "_1" + ".png";
		return localUrl;
	}
	
	private void getBitmapFromServer(String filePath) {
		// Fetches the current user's signature file into filePath; decryptFile then reads that
		// file as its input.
		String signUrl = Constants.URL_SERVER + "/EleSignController/downloadSignFile?useraccount=" + Utils.readOAuth(this).account;
		DownloadTool.DownloadFile(signUrl, filePath);
	}

	/**
	 * 提交审批结果
	 *
	 * @param result
	 */
	private void subResult(String result, String suggest) {
		// Sends the approve or reject decision. A missing mInfo or an id of -1 stops here with a
		// toast and no request.
		if (mInfo == null || mInfo.getId() == -1) {
			AbToastUtil.showToast(getApplicationContext(), "数据异常，无法提交");
		} else {
			showProgressDialog(this, "正在提交", false);
			mAbHttpUtil = AbHttpUtil.getInstance(this);
			mAbHttpUtil.setTimeout(10000);
			AbRequestParams params = new AbRequestParams();
			params.put("account",
					String.valueOf(Utils.readOAuth(this).account));
			params.put("flowkey", mInfo.getFlowKey());// 这将就用流程key，切记
			params.put("version", String.valueOf(mInfo.getVersion()));

			params.put("flow_nodeid", mInfo.getFlowNodeid());
			params.put("suggestion", suggest);
			params.put("condition", result);
			params.put("cindex", mInfo.getcIndex());
			params.put("id", String.valueOf(mInfo.getId()));

			String url = Constants.URL_SERVER + "/FormController/dealOrder";

			mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					cancelProgressDialog();
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(content);
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						// Code "100000" counts as success and closes the screen. Any other code
						// shows the server's message, unless that message is "失败", which shows a
						// generic failure toast. A missing "code" or "message" key lands in the
						// JSON error toast.
						if (!TextUtils.isEmpty(code) && code.equals("100000")) {
							ToastUtil.showShortToast(
									FlowDetailsActivity.this, "提交成功");
							finish();
						} else if (!code.equals("100000")
								&& !"失败".equals(message)) {
							ToastUtil.showShortToast(
									FlowDetailsActivity.this, message);
						} else {
							ToastUtil.showShortToast(
									FlowDetailsActivity.this, "提交失败 ");
						}
					} catch (JSONException e) {
						AbToastUtil.showToast(FlowDetailsActivity.this,
								"服务器返回数据异常");
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					cancelProgressDialog();
					AbToastUtil.showToast(getApplicationContext(),
							"服务器连接异常");
				}

				@Override
				public void onFinish() {

				}
			});
		}
	}

	// 加载提示框

	public void showProgressDialog(Context context, String string,
			boolean canCancel) {
		// An existing dialog is reused and only its message and cancel settings change. With
		// canCancel false, the back key and outside touches cannot dismiss it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(canCancel);
		mProgressDialog.setCanceledOnTouchOutside(canCancel);

		mProgressDialog.setMessage(string);
		mProgressDialog.show();
	}

	// 关闭提示框
	public void cancelProgressDialog() {
		// Clearing the reference makes the next showProgressDialog create a fresh dialog.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	// Local attachment cache directory on external storage; files in it are named by attachment
	// file name only.
	private String fileDir2 = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator + "FlowDetail";

	private void downloadandopen(String fileurl,String downloadurl){
		File file = new File(fileurl);
		// An existing local copy is opened directly; opening errors are only logged, and nothing
		// is downloaded again.
		if (file.exists()) {
			CallOtherOpeanFile openfile = new CallOtherOpeanFile();
			try {
				openfile.openFile(FlowDetailsActivity.this, file);

			} catch (Exception e) {
				LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
			}
		}else {
			downloadPDFForAndroid(fileurl,downloadurl);
		}
	}

	/**
	 * 附件文件下载并打开
	 */
	private void downloadPDFForAndroid(final String fileurl, String downloadurl) {
		showProgressDialog(this, "正在下载", false);

		HttpUtils httpUtils = new HttpUtils();

		RequestParams params = new RequestParams();
		UserBean oAuth = Utils.readOAuth(FlowDetailsActivity.this);
		Log.e("downloadPDFForAndroid: ",Constants.URL_SERVER
						+ "/CustomattAccountController/downFile?"
						+ "download=" + downloadurl
						+ "&staffname=" + oAuth.name
						+ "&user_account=" + oAuth.account);
		// The download URL carries the encoded server path, the staff name and the account as
		// query parameters.
		String url = Constants.URL_SERVER
				+ "/CustomattAccountController/downFile?" + "download="
				+ downloadurl + "&staffname=" + oAuth.name + "&user_account="
				+ oAuth.account;
		// xUtils saves the response to fileurl; on success the saved file is opened, and on
		// failure the dialog closes with a toast.
		httpUtils.download(url, fileurl,
				new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						cancelProgressDialog();
						CallOtherOpeanFile openfile = new CallOtherOpeanFile();
						try {
							openfile.openFile(FlowDetailsActivity.this,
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
						AbToastUtil.showToast(FlowDetailsActivity.this, "下载异常");
					}

					@Override
					public void onStart() {
					}
				});
	}

	private void gotoScanActivity() {
		IntentIntegrator intentIntegrator = new IntentIntegrator(FlowDetailsActivity.this);
		// Only QR formats are accepted, through the app's own capture activity; the result comes
		// back in onActivityResult.
		intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
		intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
		intentIntegrator.initiateScan();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
				resultCode, data);
		String coentens = result.getContents();
		// The scanned text is AES-decrypted. It is used only if the decrypted text contains
		// "account", and then it must parse as JSON with "path" and "account" keys.
		String decrypt = AESKey.getInstance().decrypt(coentens);
		if (decrypt != null && decrypt.contains("account")) {
			try {
				JSONObject jsonObject = new JSONObject(decrypt);
				String path = jsonObject.getString("path");
				// The QR path is joined directly with the tapped attachment's path: a path "X/"
				// with finalValue "docs/a.pdf" gives "X/docs/a.pdf".
				String finalFileName = path + finalValue;
				String account = jsonObject.getString("account");
				UserBean oAuth = Utils.readOAuth(this);
				// A code issued for another account is refused with a toast.
				if (!oAuth.account.equals(account)) {
					Toast.makeText(FlowDetailsActivity.this, "不是本人操作", Toast.LENGTH_SHORT).show();
					return;
				}
				// The combined path continues to the confirmation dialog only if it contains
				// "http".
				if (finalFileName.contains("http")) {
					Log.e("onActivityResult: ", finalFileName);
					showconfirmdialog(finalFileName);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// Asks whether to download the document on the web side; confirming sends the path to the
	// server, and both buttons show a short toast.
	private void showconfirmdialog(final String path) {
		AlertDialog.Builder builder = new AlertDialog.Builder(FlowDetailsActivity.this);
		builder.setTitle("下载提示")
				.setIcon(R.drawable.logo)
				.setMessage("是否在网页端下载文档")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						lookFileOnPC(path);//点击确定以后提交到服务器
						Toast.makeText(FlowDetailsActivity.this, "确定", Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				Toast.makeText(FlowDetailsActivity.this, "取消", Toast.LENGTH_SHORT).show();
			}


		});
		builder.create().show();
	}

	private void lookFileOnPC(String path) {

		showProgressDialog(this, "正在加载表单", false);
		UserBean oAuth = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		// The combined path is AES-encrypted before sending, and the account is posted under both
		// user_account and account.
		params.put("resultUrl", AESKey.getInstance().encrypt(path));
		params.put("user_account", oAuth.account);
		params.put("account",oAuth.account);
		String url = Constants.URL_SERVER
				+ Constants.checkResult;
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			// The response body is only logged; any successful HTTP reply shows the toast asking
			// the user to look on the computer.
			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				Log.e("onSuccess: ",content);
				Utils.showToast(FlowDetailsActivity.this,"请求成功请在电脑上查看");
			}

			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				Log.e("获取数据失败", "error---" + error);
				cancelProgressDialog();
				Utils.showToast(FlowDetailsActivity.this, "连接服务器失败");
			}

			@Override
			public void onFinish() {
			}
		});
	}

	// Checks whether the user has a stored signature file before approval; no progress dialog is
	// shown during this request.
	private void checksign() {
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		params.put("useraccount", Utils.readOAuth(this).account);

		String url = Constants.URL_SERVER + "/EleSignController/checkUserHasSignFile";

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String body) {
				// Any body that contains "100000" anywhere counts as having a signature and opens
				// the approval dialog.
				if (body.contains("100000")) {

					showApprovalDialog();
				} else {
					ToastUtil.showShortToast(FlowDetailsActivity.this, "未设置签名");
					final AlertDialog.Builder builder = new AlertDialog.Builder(FlowDetailsActivity.this);
					builder.setTitle("提示");
					builder.setMessage("是否去设置签名");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent1 =new Intent(FlowDetailsActivity.this, SignActivity.class);
							// SignActivity is opened with needsubmit set to 1 so the user can
							// create a signature; this screen stays open underneath.
							intent1.putExtra("needsubmit", 1);
							startActivity(intent1);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					builder.show();
				}
			}

			@Override
			public void onFailure(int statusCode, String body, Throwable error) {
				ToastUtil.showShortToast(FlowDetailsActivity.this, "无法连接服务器");
			}

			@Override
			public void onFinish() {
			}
		});
	}
}
