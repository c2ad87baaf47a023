/*
 * Builds an approval-flow submission form at run time from field definitions fetched from the
 * server, then checks and posts the entered values along with compressed image attachments.
 * onCreate reads the MySponsorBean passed as the "info" extra and requests the node's form. The
 * parsed FlowBean list reaches mHandler, which calls loadLinear once per field to append a row to
 * ll_root. Each loadLinear call adds exactly one entry to mChildView and one to mChildViewName, so
 * both stay index-aligned with mFlowListData; upLoad and submitData rely on that shared index to
 * pair each widget with its definition and parameter name. Submitting clears the jobmanage5 cache
 * folder, compresses picked images into per-field subfolders on a worker thread, then checks
 * required fields and sends everything in one multipart POST.
 */
package com.valtevio.jobmanage.define_flow;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbAlertDialogFragment;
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.scanner.AESKey;
import com.valtevio.jobmanage.scanner.CustomCaptureActivity;
import com.valtevio.jobmanage.selectpic.MultiImageSelectorActivity;
import com.valtevio.jobmanage.selectpic.PreViewActivity;
import com.valtevio.jobmanage.selectpic.PubSelectedImgsAdapter;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DateTimePickerDialog;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.bither.util.NativeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批列表对应的提交流程
 *  1. 当流程 步骤中没有数据就不应该显示 提交 按钮
 *  2. 当提交数据完成 就finish这个activity
 */
public class SubmitFlowActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Shown only when the fetched form has at least one field; hidden and left hidden when the
	 * server returns an empty rows array.
	 */
	private Button mBtnSubmit;
	private Button mBtnBack;
	private TextView  scanresulttv2;

	private TextView mTvTitle, mTvHead;
	private LinearLayout ll_root;
	/**
	 * Replaced by the handler with the parsed form; index i here must describe the widget at
	 * mChildView index i, which upLoad and submitData both assume.
	 */
	private List<FlowBean> mFlowListData = new ArrayList<FlowBean>();
	private ProgressDialog mProgressDialog;
	private String version;
	private MySponsorBean mInfo;
	/**
	 * Counts datearea fields built so far and is stored as each date-range view's tag: tags 0, 2,
	 * 4 mark start pickers and tags 1, 3, 5 mark end pickers.
	 */
	private int tag = 0, seeDeptid;
	/**
	 * One entry per form field, in form order: the value widget, a wrapper layout for image or
	 * scan fields, or an empty placeholder View.
	 */
	private List<View> mChildView = new ArrayList<View>();
	private List<View> mApprovalView = new ArrayList<View>(),mApprovalView_2 = new ArrayList<View>();
	private List<View> mAccountNameView = new ArrayList<View>(),mAccountNameView_2 = new ArrayList<View>();
	private List<View> mNameView = new ArrayList<View>(),mNameView_2 = new ArrayList<View>();
	private List<String> mSpecifiedAccount  = new ArrayList<String>();
	//时间段集合，不重复
	private List<TextView> dateTvList = new ArrayList<TextView>();

	private String startTime, endTime; //计算时间段的开始与结束时间
	private Handler mHandler;
	/**
	 * Cache root for compressed images: each image field writes into a subfolder named after its
	 * field name, and submitData uploads every file found one level below this folder.
	 */
	private String dir3 = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator + "jobmanage5";
	/**
	 * Image grids in the order their fields were built; the submit handler reads each grid's
	 * adapter to find the pictures to compress.
	 */
	private ArrayList<GridView> gvLists = new ArrayList<>();

	private List<String> nodeidsList = new ArrayList<>();
	private List<String> mChildViewName = new ArrayList<>();
	private List<ApprovalListBean> mList = new ArrayList<>();
	private List<SelectBean> mSingleList = new ArrayList<>();
	private ApprovalSelectAdapter aSadapter;
	/**
	 * The co-worker TextView whose click launched the picker, so the result for request code 2
	 * knows where to show the merged names.
	 */
	private TextView mCpTv;
	/**
	 * Parallel lists: position k of cpNameList is the display name for the account at position k
	 * of cpAccountList; picks accumulate across visits to the picker.
	 */
	private List<String> cpNameList = new ArrayList<>();
	private List<String> cpAccountList = new ArrayList<>();
	/**
	 * The grid whose add tile launched the multi-image picker; the request code 3 result is
	 * applied to this grid's adapter.
	 */
	private GridView mGv;
	private String flowkey;
	private int isnulls, isnullstype;
	private final String TAG = "CWF";
	private List<String> ChaoSongAccountNameList = new ArrayList<String>();
	private List<String> ChaoSongNameList = new ArrayList<String>();
	/**
	 * Server path of the last scanned attachment, stored from a decrypted QR payload and sent as
	 * the value of the scan field on submit.
	 */
	private String path_scan;
	private Button tv_download;
	/**
	 * Local folder where scanned attachments are saved, each file under the last path segment
	 * shown in the scan row.
	 */
	private String fileDir2 = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "SubmitFlowFile";
	/**
	 * Set by each uploadfile field as it is built, so it holds the isphoto value of the last such
	 * field and is sent as the isphoto parameter.
	 */
	private int ISPHOTO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_submit);
		//布局
		initView();
		//数据
		initData();
		// initData only starts the form request; its success callback later posts message 1 to
		// this handler, which builds the rows on the main thread.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Codes 2, 3 and 4 come from the image-compression thread, so the progress dialog
				// and upLoad run on the main thread rather than the worker.
				switch (msg.what) {
					case 1:
						mFlowListData = (List<FlowBean>) msg.obj;
						reStartLinear(mFlowListData); 	//控制 表单添加 并动态修改数据
						break;
					case 2:
						cancelProgressDialog();
						break;
					case 3:
						showProgressDialog(SubmitFlowActivity.this,"正在压缩附件...",false);
						break;
					case 4:
						upLoad();
						break;
				}

			}

			// Passes getName twice: once as the image folder name and click key, once as the
			// parameter name stored in mChildViewName.
			private void reStartLinear(List<FlowBean> mFlowListData) {
				int size = mFlowListData.size();
				for (int i = 0; i < size; i++) {
					String str = mFlowListData.get(i).getLeipiplugins();
					loadLinear(str,mFlowListData.get(i).getZname(),mFlowListData.get(i).getOptions(),mFlowListData.get(i).getIsnull(),mFlowListData.get(i).getLength(),mFlowListData.get(i).getIsdecimal(),mFlowListData.get(i).getIsMultiple(),mFlowListData.get(i).getName(),mFlowListData.get(i).getDateType(),mFlowListData.get(i).getSorting(),mFlowListData.get(i).getIstiming(),mFlowListData.get(i).getName(),mFlowListData.get(i).getIsphoto());
					// Incrementing after building means the first datearea gets tag 0 and the
					// second tag 1; with two such fields the first picks the start time and the
					// second the end time.
					if("datearea".equals(str)){
						tag++;
					}
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	private void initView() {
		ll_root = findViewById(R.id.ll_flow_root);
		mBtnSubmit = findViewById(R.id.btn_submit);
		mBtnBack = findViewById(R.id.btn_instrument_back);
		mTvTitle = findViewById(R.id.Instrument_name);
		mTvHead = findViewById(R.id.tv_head);
		mBtnSubmit.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}

	private void initData() {
		// Without a launching intent no form is requested and the activity stays empty.
		Intent startIntent = getIntent();
		if (null == startIntent) {
			return ;
		}
		ll_root = findViewById(R.id.ll_flow_root);
		mBtnSubmit = findViewById(R.id.btn_submit);
		mBtnBack = findViewById(R.id.btn_instrument_back);
		//拿到 intent传来的数据
		mInfo = (MySponsorBean) startIntent.getSerializableExtra("info");
		// The flow key from the sponsor bean selects which form the server returns and is reused
		// later in the approver and submit requests.
		flowkey = mInfo.getFlowKey();

		getFlowListData(flowkey);
		//注册监听
		mBtnSubmit.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		String flownodeId = mInfo.getFlowNodeid();
	}

	/**
	 * Shows the dialog, posts the department, role and flow identifiers, and on success turns the
	 * returned rows into three parallel lists for btnApprovalSelectClick, which opens the choice
	 * dialog.
	 */
	private void loadApprovalList(String roleId,final TextView  tvShortName,final TextView tvName,final TextView tvAccountName) {
		//拿到审批人列表接口
		showProgressDialog(this, "正在加载列表...", false);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		// 设置超时时间
		mAbHttpUtil.setTimeout(10000);
		// 请求参数
		UserBean user = Utils.readOAuth(SubmitFlowActivity.this);
		AbRequestParams params = new AbRequestParams();
		params.put("deptId", seeDeptid);
		// roleId must be a decimal integer string; anything else makes parseInt throw before the
		// request is sent.
		params.put("roleid", Integer.parseInt(roleId));
		params.put("version", version);
		params.put("flowkey", flowkey);
		params.put("user_account", user.account);

		mAbHttpUtil.post(Constants.URL_SERVER + "/ClientInterfaceController/loadRoleMsgData", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				// Earlier results are dropped so each load shows only the current server list.
				if (null != mList && mList.size() > 0) {
					mList.clear();
				}
				cancelProgressDialog();
				try {
					JSONObject jobj = new JSONObject(content);
					// A missing or null rows entry means nobody can be picked; the user gets a
					// toast and no dialog opens.
					if (jobj.isNull("rows")) {
						Utils.showToast(SubmitFlowActivity.this, "无可选审批人");
						return;
					}
					JSONArray jArray = (JSONArray) jobj.get("rows");
					int length = jArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject jsonObject = jArray.getJSONObject(i);
						String StaffName = jsonObject.getString("STAFFNAME");
						String UserAccount = jsonObject.getString("USERACCOUNT");
						String organizStation = jsonObject.getString("organizStation");
						ApprovalListBean bean = new ApprovalListBean();
						bean.setStaffName(StaffName);
						bean.setUserAccount(UserAccount);
						bean.setOrganizStation(organizStation);
						mList.add(bean);
					}
					// Refreshes the adapter only when at least one approver came back.
					if (null != mList && mList.size() >= 1) {
						if (null == aSadapter) {
							aSadapter = new ApprovalSelectAdapter(SubmitFlowActivity.this, mSingleList);
						}
						aSadapter.notifyDataSetChanged(); //后台返回数据源，不为空即刷新
					}
					int listSize = mList.size();
					List<String> StaffNamelist = new ArrayList<>();
					List<String> UserAccountlist = new ArrayList<>();
					List<String> OrganizStationlist = new ArrayList<>();
					// Splits the beans into name, account and position lists that share indexes,
					// which btnApprovalSelectClick reads back by the same index.
					for (int i = 0; i < listSize; i++) {
						String StaffName = mList.get(i).getStaffName();
						String UserAccount = mList.get(i).getUserAccount();
						String organizStation = mList.get(i).getOrganizStation();
						StaffNamelist.add(StaffName);
						UserAccountlist.add(UserAccount);
						OrganizStationlist.add(organizStation);
					}
					// Any JSON error above, including a row missing one of the three keys, ends in
					// the parse-error toast instead of the dialog.
					btnApprovalSelectClick(StaffNamelist,UserAccountlist,tvShortName,OrganizStationlist,tvName,tvAccountName);
				} catch (Exception e) {
					Utils.showToast(SubmitFlowActivity.this, "解析数据异常");
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				cancelProgressDialog();
				Utils.showToast(SubmitFlowActivity.this, "无法获取审批人列表");
			}
			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 *1. 请求 表单数据
	 */
	private void getFlowListData(String flowkey) {
		// Posts flowkey, version, cursor index, node id and account, and parses the rows into
		// FlowBean objects that the handler turns into form rows.
		Log.d("CWF", "getFlowListData" + " version-->" + mInfo.getVersion() + ",flowkey-->" + flowkey);
		showProgressDialog(SubmitFlowActivity.this, "正在加载表单", false);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(SubmitFlowActivity.this);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		params.put("flowkey", flowkey); // 流程的标识
		params.put("version", mInfo.getVersion());
		params.put("cindex", mInfo.getcIndex());
		params.put("nodeid", mInfo.getFlowNodeid());
		String account = Utils.readOAuth(SubmitFlowActivity.this).account;
		params.put("user_account", account);
		String url = Constants.URL_SERVER + "/ClientInterfaceController/loadNodeFormData";
		mAbHttpUtil.post(url, params,	new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				System.out.println("成功获 取流程表单信息" + content);
				try {
					// A reply without a rows array throws JSONException and only shows a
					// parse-error toast, so no rows are built.
					JSONObject jsonObject = new JSONObject(content);
					JSONArray jArray = (JSONArray) jsonObject
							.get("rows");
					List<FlowBean> listData = new ArrayList<FlowBean>();
					int length = jArray.length();
					for (int i = 0; i < length; i++) {
						FlowBean bean = new FlowBean();
						JSONObject jobj = jArray.getJSONObject(i);
						String name = jobj.optString("name"); //名称
						String zname = jobj.optString("zname");
						String leipiplugins = jobj.optString("leipiplugins");  //插件
						String isnull = jobj.optString("isnull");
						// optInt and optString return 0 and an empty string when a key is missing,
						// so absent flags read as off rather than failing the parse.
						int length2 = jobj.optInt("length");
						String defautvalue = jobj.optString("defautvalue");
						String nodeid = jobj.optString("nodeid");
						String options = jobj.optString("options");
						String isdecimal = jobj.optString("isdecimal");
						int isMultiple = jobj.optInt("isMultiple");
						int sorting = jobj.optInt("sorting");
						String datetype = jobj.optString("datetype");
						int istiming = jobj.optInt("istiming");
						int isphoto = jobj.optInt("isphoto");

						//重新组装数据
						List<String> list = new ArrayList<>();
						// Options arrive as one comma-separated string: "a,b,c" becomes [a, b, c],
						// "a" becomes [a], and an empty string leaves the list empty so the picker
						// shows its empty toast.
						if(!TextUtils.isEmpty(options)){
							if(!options.contains(",")){
								list.add(options);
							}else { //有分割符的情况
								String[] split = options.split(",");
								for (int k = 0; k < split.length; k++) {
									list.add(split[k]);
								}
							}
						}
						bean.setIsphoto(isphoto);
						bean.setName(name);
						bean.setZname(zname);
						bean.setLeipiplugins(leipiplugins);
						bean.setDefautvalue(defautvalue);
						bean.setIsnull(isnull);
						bean.setLength(length2);
						bean.setNodeid(nodeid);
						bean.setOptions(list);
						bean.setIsdecimal(isdecimal);
						bean.setIsMultiple(isMultiple);
						bean.setDateType(datetype);
						bean.setSorting(sorting);
						bean.setIstiming(istiming);
						listData.add(bean);
					}
					// The button state is set before the handler builds the rows, so an empty form
					// never offers a submit.
					if (listData.size() > 0) { //展示提交按钮 ,
						mBtnSubmit.setVisibility(View.VISIBLE);
					} else {
						mBtnSubmit.setVisibility(View.GONE);
						AbToastUtil.showToast(SubmitFlowActivity.this, "表单数据为空");
					}
					//表单数据加载结束 发给Handler处理
					Message msg = new Message();
					// Hands the list to the main-thread handler, which stores it in mFlowListData
					// and builds one row per entry.
					msg.obj = listData;
					msg.what = 1;
					mHandler.sendMessage(msg);
				} catch (JSONException e) {
					AbToastUtil.showToast(SubmitFlowActivity.this, "解析表单数据异常");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				Log.e("获取数据失败", "error---" + error);
				cancelProgressDialog();
				Utils.showToast(SubmitFlowActivity.this, "连接服务器失败");
			}
			@Override
			public void onFinish() {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// parseActivityResult returns null for request codes other than the scanner's, so the
		// picker results below fall through to the switch.
		IntentResult scanResult =IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (scanResult != null) {
			// handle scan result
			String resultStr= scanResult.getContents();

			// The QR payload is decrypted first; only a decrypted JSON text containing "account"
			// is treated as an attachment code.
			String decrypt = AESKey.getInstance().decrypt(resultStr);
			if (decrypt != null && decrypt.contains("account")) {
				JSONObject object = null;
				try {
					object = new JSONObject(decrypt);
					String path = object.getString("path");
					String account = object.getString("account");
					// The scanned code must belong to the logged-in account; otherwise the user is
					// warned and nothing is stored.
					if(!Utils.readOAuth(this).account.equals(account)){
						Toast.makeText(SubmitFlowActivity.this,"不是本人操作",Toast.LENGTH_SHORT).show();
						return;
					}

					// Paths containing "http" are passed to the server to open on a computer;
					// other paths are kept for submit and shown by file name.
					if(path.contains("http")){
						//需要去电脑上看
						Log.e("onActivityResult: ",path );
						lookFileOnPC(path);
					}else {
						// Keeps the full path for submit and shows only its last segment, so
						// "a/b/report.pdf" shows as "report.pdf", also used as the local download
						// name.
						path_scan = path;
						int i = path.lastIndexOf("/");
						String substring = path.substring(i + 1, path.length());
						scanresulttv2.setText(substring);
						tv_download.setVisibility(View.VISIBLE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				return;
			}
		}


		// Reached only for results that are not scanner results, since a handled scan returns
		// early.
		switch (requestCode) {
			case 2:
				if (null != data) {
					try {
						// The picker returns accounts and names as two comma-separated strings
						// whose positions match; a missing extra throws and is swallowed by the
						// empty catch.
						String account = data.getStringExtra("account");
						String name = data.getStringExtra("name");
						String[] split = account.split(",");
						String[] split2 = name.split(",");
						int length = split.length;
						int size = cpAccountList.size();
						int count = size + 0;
						int countRepeat = 0; // 重复人数
						// Merges only while fewer than 10 accounts are held before this batch;
						// otherwise the whole batch is rejected with the limit toast.
						if (count >= 0 && count < 10) { // 过滤后不能超过最大数量
							for (int i = 0; i < length; i++) {
								String s = split[i];
								// Duplicates are matched by account: holding [a1] and receiving
								// "a1,a2" adds only a2 and counts one repeat for the filtered
								// toast.
								if (!cpAccountList.contains(s)) {
									cpAccountList.add(split[i]);
									cpNameList.add(split2[i]);
								} else {
									countRepeat++;
								}
							}
							// The TextView shows the joined names, while submitData sends the
							// matching accounts for this field.
							String appendStringBuilder = appendStringBuilder(cpNameList);
							mCpTv.setText(appendStringBuilder); // 拼接配合人员
						} else {
							Utils.showToast(SubmitFlowActivity.this, "最多添加10个配合人员");
						}
						if (0 < countRepeat) {
							AbToastUtil.showToast(SubmitFlowActivity.this,
									"已过滤重复的配合人员");
						}
					} catch (Exception e) {
					}
				}
				break;
			case 3:
				// Applies only when a grid launched the picker and the picker returned data; a
				// cancelled pick changes nothing.
				if (null != mGv && null != data) { // 表单中有图片
					final GridView gv = mGv;
					final PubSelectedImgsAdapter adapter = (PubSelectedImgsAdapter) gv.getAdapter();
					ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
					// The "addPic" marker is appended last so the grid shows the add tile after
					// the chosen pictures.
					mSelectPath.add("addPic");
					adapter.setData(mSelectPath);
					gv.setAdapter(adapter);
					// Rebinds both listeners because the adapter now holds the new list; a tap on
					// a real picture removes it from that list.
					adapter.setOnItemClickListener(new PubSelectedImgsAdapter.OnItemClickClass() { //点击删除
						@Override
						public void OnItemClick(View v, String path) {
							if(!TextUtils.isEmpty(path) && (!path.equals("addPic"))){
								mSelectPath.remove(path);
								adapter.notifyDataSetChanged();
							}else if(!TextUtils.isEmpty(path) && (path.equals("addPic"))){

							}
						}
					});
					// The add tile reopens the picker with the current selection; any other item
					// opens the full-size preview.
					adapter.setOnItemClickListener2(new PubSelectedImgsAdapter.OnItemClickClass2() {
						@Override
						public void OnItemClick2(View v, String path) {
							if(!TextUtils.isEmpty(path) && (path.equals("addPic"))){
								//请求多图选择
								Intent intent = new Intent(SubmitFlowActivity.this,MultiImageSelectorActivity.class);
								intent.putExtra("show_camera", true);
								int maxCount = adapter.getMaxCount();//可选择最大数量
								intent.putExtra("max_select_count", maxCount);
								intent.putExtra("select_count_mode", 1);

								// Only the current real pictures are passed as default_list so the
								// picker shows them as already chosen.
								if(null != mSelectPath && mSelectPath.size() >0){
									// Removes the trailing "addPic" from a copy so default_list
									// carries only real paths.
									ArrayList<String> selected = new ArrayList<>(mSelectPath);
									selected.remove(selected.size() - 1);
									intent.putExtra("default_list", selected);
								}
								startActivityForResult(intent, 3);
								mGv = gv;
							}else {
								//点击 查看大图, 但是有一个 addPic的存在，导致索引 不一致
								ArrayList<String> list = new ArrayList<>();

								// Builds the preview list without the marker; because "addPic"
								// sits at the end, the tapped picture's index in mSelectPath
								// equals its index in this list.
								Intent intent = new Intent(SubmitFlowActivity.this, PreViewActivity.class);
								Bundle b = new Bundle();
								int size = mSelectPath.size();
								for (int i = 0; i < size; i++) {
									if(!TextUtils.isEmpty(mSelectPath.get(i)) && (!mSelectPath.get(i).equals("addPic"))){
										list.add(mSelectPath.get(i));
										if(mSelectPath.get(i).equals(path)){
											intent.putExtra("index", i);
										}
									}
								}
								if (list.size() == 0) {
									return; //空不进行跳转
								}
								b.putStringArrayList("imglist", list);
								intent.putExtra("b", b);
								startActivity(intent);
							}
						}
					});
				}
				break;
		}
	}

	/**
	 * 动态控制wdiget的显示与否
	 * 哪个控件被现实，需要被添加到要上传的key 集合
	 * combotree  配合人控件
	 * datearea 时间段
	 * checkbox 多选
	 * selectmultiple 多选
	 */
	private void loadLinear(String num,String name,List<String> list,String isnull,int length,String isdecimal,int isMultiple,final String name2,String dateType,int sorting,int isTiming,String mChildViewNameList,int isphoto) {
		// Label and value share a row in a 2:5 weight ratio; the value gets an 80px left margin
		// and each row 30px vertical margins with 80px on the right.
		LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		//选择框图标
		final Drawable drawable = getResources().getDrawable(R.drawable.ic_menu_forward);
		_params.weight = 2;
		params3.weight = 5;
		params2.setMargins(0, 30, 80, 30);
		params3.setMargins(80, 0, 0, 0);
		// The num argument is the server's plugin type and picks which widget row to build;
		// NOTNULL adds a required hint and NULL a plain hint.
		if ("text".equals(num)) {
			final LinearLayout mLl_child = new LinearLayout(this);
			mLl_child.setLayoutParams(params2);
			mLl_child.setOrientation(LinearLayout.HORIZONTAL);
			mLl_child.setGravity(Gravity.CENTER_VERTICAL);
			TextView tv1 = new TextView(this);
			tv1.setText(name);
			tv1.setTextSize(16);
			tv1.setTextColor(getResources().getColor(R.color.et_bg));
			tv1.setLayoutParams(_params);
			final EditText mEt = new EditText(this);
			mEt.setTextSize(16);
			mEt.setPadding(0, 0, 0, 0);
			if("NOTNULL".equals(isnull)){
				mEt.setHint("请输入(必填)");
			}else if("NULL".equals(isnull)){
				mEt.setHint("请输入");
			}
			mEt.setBackground(null);
			mEt.setHintTextColor(getResources().getColor(R.color.bg_hint));
			// The server-given length caps how many characters can be typed.
			mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
			mEt.setLayoutParams(params3);
			mLl_child.addView(tv1);
			mLl_child.addView(mEt);
			ll_root.addView(mLl_child);
			mChildView.add(mEt);
			mChildViewName.add(mChildViewNameList);
		}else if ("number".equals(num)) {
			final LinearLayout mLl_child = new LinearLayout(this);
			mLl_child.setLayoutParams(params2);
			mLl_child.setOrientation(LinearLayout.HORIZONTAL);
			mLl_child.setGravity(Gravity.CENTER_VERTICAL);
			TextView tv1_1 = new TextView(this);
			tv1_1.setText(name);
			tv1_1.setTextSize(16);
			tv1_1.setTextColor(getResources().getColor(R.color.et_bg));
			tv1_1.setLayoutParams(_params);
			final EditText mEt = new EditText(this);
			mEt.setTextSize(16);
			mEt.setPadding(0, 0, 0, 0);
			if("NOTNULL".equals(isnull)){
				mEt.setHint("请输入(必填)");
			}else if("NULL".equals(isnull)){
				mEt.setHint("请输入");
			}
			// isdecimal holds the number of decimal places allowed: "0" gives integer-only input,
			// any other value decimal input, and an empty value gives only a toast with no input
			// type set.
			if(!TextUtils.isEmpty(isdecimal) && (!"0".equals(isdecimal))){ //有值且不为0
				mEt.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);
				mEt.addTextChangedListener(new TextWatcher(){
					@Override
					public void onTextChanged(CharSequence s, int start,int before, int count) {
						// Trims the last typed character once the fraction grows too long: with
						// isdecimal "2", "3.145" has 5 - 1 = 4 characters from the point, more
						// than 3, so it becomes "3.14".
						if(mEt.getText().toString().indexOf(".") >= 0){
							int i = Integer.parseInt(isdecimal);
							if (mEt.getText().toString().length() - mEt.getText().toString().indexOf(".")> (i+1)){
								Utils.showToast(SubmitFlowActivity.this,"只能输入小数点后"+i+"位");
								mEt.setText(mEt.getText().toString().substring(0, mEt.getText().toString().length() - 1));
								mEt.setSelection(mEt.getText().toString().length());
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
			}else if(!TextUtils.isEmpty(isdecimal) && (isdecimal.equals("0"))){
				// Integer-only keyboard when no decimals are allowed.
				mEt.setInputType(InputType.TYPE_CLASS_NUMBER);
			}else {
				// Reached when isdecimal is empty, which is also what optString returns when the
				// key is missing.
				Utils.showToast(SubmitFlowActivity.this,"发生了未知错误！");
			}
			mEt.setBackground(null);
			mEt.setHintTextColor(getResources().getColor(R.color.bg_hint));
			// Numbers are capped at 20 characters regardless of the server length.
			mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			mEt.setLayoutParams(params3);
			mLl_child.addView(tv1_1);
			mLl_child.addView(mEt);
			ll_root.addView(mLl_child);
			mChildView.add(mEt);
			mChildViewName.add(mChildViewNameList);
			//配合人员
		}else if ("combotree".equals(num)) {
			// Co-worker field: a non-editable TextView that opens the contact picker with request
			// code 2.
			final LinearLayout mLl_cor = new LinearLayout(this);
			mLl_cor.setLayoutParams(params2);
			mLl_cor.setOrientation(LinearLayout.HORIZONTAL);
			mLl_cor.setGravity(Gravity.CENTER_VERTICAL);
			TextView tv1_1 = new TextView(this);
			tv1_1.setText(name);
			tv1_1.setTextSize(16);
			tv1_1.setTextColor(getResources().getColor(R.color.et_bg));
			tv1_1.setLayoutParams(_params);
			final TextView tv = new TextView(this);
			tv.setTextSize(16);
			tv.setTextColor(getResources().getColor(R.color.shadowcolor));
			tv.setInputType(InputType.TYPE_NULL);
			tv.setPadding(0, 0, 0, 0);
			if("NOTNULL".equals(isnull)){
				tv.setHint("请选择配合人员(必填)");
			}else if("NULL".equals(isnull)){
				tv.setHint("请选择配合人员");
			}
			tv.setBackground(null);
			tv.setHintTextColor(getResources().getColor(R.color.bg_hint));
			tv.setLayoutParams(params3);
			mLl_cor.addView(tv1_1);
			mLl_cor.addView(tv);
			ll_root.addView(mLl_cor);
			mChildView.add(tv);
			mChildViewName.add(mChildViewNameList);
			tv.requestFocus();
			// Remembering tv lets the request code 2 result write the merged names into this
			// field.
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SubmitFlowActivity.this,CopyListActivity.class);
					intent.putExtra("combotree","comBotree");
					startActivityForResult(intent, 2);
					mCpTv = tv;
				}
			});
			//倒计时
		}else if ("timingnumber".equals(num) && isTiming == 1) {
			// Only reached when timing is on; with other isTiming values the field falls to the
			// placeholder branch, so it still occupies one index.
			final LinearLayout mLl_cor = new LinearLayout(this);
			mLl_cor.setLayoutParams(params2);
			mLl_cor.setOrientation(LinearLayout.HORIZONTAL);
			mLl_cor.setGravity(Gravity.CENTER_VERTICAL);
			TextView tv1_1 = new TextView(this);
			tv1_1.setText(name);
			tv1_1.setTextSize(16);
			tv1_1.setTextColor(getResources().getColor(R.color.et_bg));
			tv1_1.setLayoutParams(_params);
			final TextView tv = new TextView(this);
			tv.setTextSize(16);
			tv.setTextColor(getResources().getColor(R.color.shadowcolor));
			tv.setInputType(InputType.TYPE_NULL);
			tv.setBackground(null);
			tv.setHintTextColor(getResources().getColor(R.color.bg_hint));
			tv.setLayoutParams(params3);
			mLl_cor.addView(tv1_1);
			mLl_cor.addView(tv);
			// Always true in this branch, so the row is always shown.
			if(isTiming == 1){
				ll_root.addView(mLl_cor);
			}
			mChildView.add(tv);
			mChildViewName.add(mChildViewNameList);
			// dateTvList holds one duration view per date range in build order; range k writes its
			// computed span into entry k.
			dateTvList.add(tv);
			// 1.备注
		}else if ("textarea".equals(num)) {
			// Free text with no label row: the field name is shown as the hint in a 300px
			// multi-line box.
			EditText editText = new EditText(this);
			if("NOTNULL".equals(isnull)){
				editText.setHint(name+"(必填)");
			}else if("NULL".equals(isnull)){
				editText.setHint(name);
			}
			editText.setHintTextColor(getResources().getColor(R.color.bg_hint));
			// The negative left margin shifts the box 12px to the left.
			final LinearLayout.LayoutParams areaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,300);
			areaParams.setMargins(-12, 10, 0, 0);
			editText.setLayoutParams(areaParams);
			editText.setTextSize(16);
			editText.setSingleLine(false);
			editText.setBackground(null);
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
			editText.setGravity(Gravity.TOP);
			ll_root.addView(editText);
			mChildView.add(editText);
			mChildViewName.add(mChildViewNameList);
			//单选下拉框
		}else if ("select".equals(num)) {
			// Single-choice dropdown; tapping anywhere on the row opens the options dialog, or a
			// toast when the server sent no options.
			final LinearLayout mLl_cor = new LinearLayout(this);
			mLl_cor.setLayoutParams(params2);
			mLl_cor.setOrientation(LinearLayout.HORIZONTAL);
			mLl_cor.setGravity(Gravity.CENTER_VERTICAL);
			TextView tv1_1 = new TextView(this);
			tv1_1.setText(name);
			tv1_1.setTextSize(16);
			tv1_1.setTextColor(getResources().getColor(R.color.et_bg));
			tv1_1.setLayoutParams(_params);
			final TextView mTvSingleChoice = new TextView(this);
			if("NOTNULL".equals(isnull)){
				mTvSingleChoice.setHint("请选择(必填)");
			}else if("NULL".equals(isnull)){
				mTvSingleChoice.setHint("请选择");
			}
			mTvSingleChoice.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvSingleChoice.setTextSize(16);
			mTvSingleChoice.setLayoutParams(params3);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			mTvSingleChoice.setCompoundDrawables(null, null, drawable, null);

			mLl_cor.addView(tv1_1);
			mLl_cor.addView(mTvSingleChoice);
			ll_root.addView(mLl_cor);
			mChildView.add(mTvSingleChoice);
			mChildViewName.add(mChildViewNameList);
			// The listener sits on the whole row, not just the value view, so tapping the label
			// also opens the dialog.
			mLl_cor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(null != list && list.size() >= 1){
						btnSingleSelectClick(list,mTvSingleChoice);
					}else {
						ToastUtil.showShortToast(SubmitFlowActivity.this,"选项为空");
					}
				}
			});
			//单选
		}else if ("radio".equals(num)) {
			final LinearLayout mLl_cor = new LinearLayout(this);
			mLl_cor.setLayoutParams(params2);
			mLl_cor.setOrientation(LinearLayout.HORIZONTAL);
			mLl_cor.setGravity(Gravity.CENTER_VERTICAL);
			TextView tv1_1 = new TextView(this);
			tv1_1.setText(name);
			tv1_1.setTextSize(16);
			tv1_1.setTextColor(getResources().getColor(R.color.et_bg));
			tv1_1.setLayoutParams(_params);
			final TextView mTvRadio = new TextView(this);
			mTvRadio.setTextSize(16);
			if("NOTNULL".equals(isnull)){
				mTvRadio.setHint("请选择(必填)");
			}else if("NULL".equals(isnull)){
				mTvRadio.setHint("请选择");
			}
			mTvRadio.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvRadio.setLayoutParams(params3);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			mTvRadio.setCompoundDrawables(null, null, drawable, null);
			mLl_cor.addView(tv1_1);
			mLl_cor.addView(mTvRadio);
			ll_root.addView(mLl_cor);
			mChildView.add(mTvRadio);
			mChildViewName.add(mChildViewNameList);
			mLl_cor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(null != list && list.size() >= 1) {
						btnSingleSelectClick(list, mTvRadio);
					}else {
						ToastUtil.showShortToast(SubmitFlowActivity.this,"选项为空");
					}
				}
			});

			//单个时间点
		}else if ("date".equals(num)) {
			// Single date and time value, filled by tvTimeClick in yyyy-MM-dd HH:mm:ss form.
			final LinearLayout mLl_cor = new LinearLayout(this);
			mLl_cor.setLayoutParams(params2);
			mLl_cor.setOrientation(LinearLayout.HORIZONTAL);
			mLl_cor.setGravity(Gravity.CENTER_VERTICAL);
			TextView tv1_1 = new TextView(this);
			tv1_1.setText(name);
			tv1_1.setTextSize(16);
			tv1_1.setTextColor(getResources().getColor(R.color.et_bg));
			tv1_1.setLayoutParams(_params);
			final TextView mTvDate = new TextView(this);
			mTvDate.setTextSize(16);
			if("NOTNULL".equals(isnull)){
				mTvDate.setHint("请选择(必填)");
			}else if("NULL".equals(isnull)){
				mTvDate.setHint("请选择");
			}
			mTvDate.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvDate.setLayoutParams(params3);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			mTvDate.setCompoundDrawables(null, null, drawable, null);
			mLl_cor.addView(tv1_1);
			mLl_cor.addView(mTvDate);
			ll_root.addView(mLl_cor);
			mChildView.add(mTvDate);
			mChildViewName.add(mChildViewNameList);
			mLl_cor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tvTimeClick(mTvDate);
				}
			});
			//时间段
		}else if ("datearea".equals(num)) {
			// One half of a date range: the view's tag from the datearea counter tells
			// dateDurationClick whether this is the start or the end.
			final LinearLayout mLl_cor2 = new LinearLayout(this);
			mLl_cor2.setLayoutParams(params2);
			mLl_cor2.setOrientation(LinearLayout.HORIZONTAL);
			mLl_cor2.setGravity(Gravity.CENTER_VERTICAL);
			TextView tv1_1 = new TextView(this);
			tv1_1.setText(name);
			tv1_1.setTextSize(16);
			tv1_1.setTextColor(getResources().getColor(R.color.et_bg));
			tv1_1.setLayoutParams(_params);
			final TextView mTvDate = new TextView(this);
			mTvDate.setTextSize(16);
			if("NOTNULL".equals(isnull)){
				mTvDate.setHint("请选择(必填)");
			}else if("NULL".equals(isnull)){
				mTvDate.setHint("请选择");
			}
			mTvDate.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvDate.setLayoutParams(params3);
			// setTag stores an Integer; dateDurationClick casts it back to int to test even or
			// odd.
			mTvDate.setTag(tag);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			mTvDate.setCompoundDrawables(null, null, drawable, null);
			mLl_cor2.addView(tv1_1);
			mLl_cor2.addView(mTvDate);
			ll_root.addView(mLl_cor2);
			mChildView.add(mTvDate);
			mChildViewName.add(mChildViewNameList);
			mLl_cor2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dateDurationClick(mTvDate ,sorting,dateType,name2);
				}
			});
			//多选
		}else if ("checkbox".equals(num)) {
			// Multiple choice: the dialog writes the selected options into this view as one
			// comma-joined string.
			final LinearLayout mLl_cor = new LinearLayout(this);
			mLl_cor.setLayoutParams(params2);
			mLl_cor.setOrientation(LinearLayout.HORIZONTAL);
			mLl_cor.setGravity(Gravity.CENTER_VERTICAL);
			TextView tv1_1 = new TextView(this);
			tv1_1.setText(name);
			tv1_1.setTextSize(16);
			tv1_1.setTextColor(getResources().getColor(R.color.et_bg));
			tv1_1.setLayoutParams(_params);
			final TextView mTvCheckBox = new TextView(this);
			mTvCheckBox.setTextSize(16);
			if("NOTNULL".equals(isnull)){
				mTvCheckBox.setHint("请选择(必填)");
			}else if("NULL".equals(isnull)){
				mTvCheckBox.setHint("请选择");
			}
			mTvCheckBox.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvCheckBox.setLayoutParams(params3);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			mTvCheckBox.setCompoundDrawables(null, null, drawable, null);

			mLl_cor.addView(tv1_1);
			mLl_cor.addView(mTvCheckBox);
			ll_root.addView(mLl_cor);
			mChildView.add(mTvCheckBox);
			mChildViewName.add(mChildViewNameList);
			mLl_cor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(null != list && list.size() >= 1) {
						btnSelectCheckClick(list,mTvCheckBox);
					}else {
						ToastUtil.showShortToast(SubmitFlowActivity.this,"选项为空");
					}
				}
			});
			//选择框
		}else if ("selectmultiple".equals(num)) {
			// Built the same way as checkbox and uses the same multi-select dialog.
			final LinearLayout mLl_cor = new LinearLayout(this);
			mLl_cor.setLayoutParams(params2);
			mLl_cor.setOrientation(LinearLayout.HORIZONTAL);
			mLl_cor.setGravity(Gravity.CENTER_VERTICAL);
			TextView tv1_1 = new TextView(this);
			tv1_1.setText(name);
			tv1_1.setTextSize(16);
			tv1_1.setTextColor(getResources().getColor(R.color.et_bg));
			tv1_1.setLayoutParams(_params);
			final TextView mTvSelectMultiple = new TextView(this);
			mTvSelectMultiple.setTextSize(16);
			if("NOTNULL".equals(isnull)){
				mTvSelectMultiple.setHint("请选择(必填)");
			}else if("NULL".equals(isnull)){
				mTvSelectMultiple.setHint("请选择");
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			mTvSelectMultiple.setCompoundDrawables(null, null, drawable, null);
			mTvSelectMultiple.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvSelectMultiple.setLayoutParams(params3);

			mLl_cor.addView(tv1_1);
			mLl_cor.addView(mTvSelectMultiple);
			ll_root.addView(mLl_cor);
			mChildView.add(mTvSelectMultiple);
			mChildViewName.add(mChildViewNameList);
			mLl_cor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(null != list && list.size() >= 1) {
						btnSelectCheckClick(list,mTvSelectMultiple);
					}else {
						ToastUtil.showShortToast(SubmitFlowActivity.this,"选项为空");
					}
				}
			});

			//上传文件
		}else if ("uploadfile".equals(num)) {
			// isphoto 1 builds a picture grid; any other value builds the QR-scan attachment row.
			ISPHOTO = isphoto;
			// Each image field gets its own grid, adapter and list, so several picture fields on
			// one form do not share selections.
			if(isphoto == 1){
				final LinearLayout mLl_cor = new LinearLayout(this);
				mLl_cor.setLayoutParams(params2);
				mLl_cor.setOrientation(LinearLayout.HORIZONTAL);
				mLl_cor.setGravity(Gravity.CENTER_VERTICAL);
				TextView tv1_1 = new TextView(this);
				tv1_1.setText(name);
				tv1_1.setTextSize(16);
				tv1_1.setTextColor(getResources().getColor(R.color.et_bg));
				tv1_1.setLayoutParams(_params);
				//弹窗选图片   不移除 （每个控件都是一个独立体，移除就不能在显示了）
				//1.点击控件 弹出图片选择框
				//2.点击加号跳转多图选择,
				//3.点击item跳转大图+删除功能

				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
				// The grid wrapper takes weight 7, matching the 2 + 5 width of the label and
				// value.
				params1.weight = 7;
				LinearLayout ll = new LinearLayout(this);
				ll.setLayoutParams(params1);
				final GridView  gv = (GridView) LayoutInflater.from(this).inflate(R.layout.layout_gv,null);
				ll.addView(gv);

				//2.创建adapter 创建图片集合
				ArrayList<String> picList = new ArrayList<>();
				picList.add("addPic");
				//如果同一 张单中有2个或多个 要上传而启用图组件
				final PubSelectedImgsAdapter adapter = new PubSelectedImgsAdapter(this,picList);
				// Pictures for this field are compressed into dir3 plus the field name, and
				// submitData sends that folder name as the file's context type.
				adapter.setFileDir(dir3+File.separator+name2);
				// An isMultiple of 0 still allows one picture; otherwise it is the maximum count.
				if(isMultiple == 0){
					adapter.setmCount(1);
				}else {
					adapter.setmCount(isMultiple); //最多可选图片数量
				}

				// A tap on a real picture removes it from picList; the add tile does nothing here.
				adapter.setOnItemClickListener(new PubSelectedImgsAdapter.OnItemClickClass() {
					@Override
					public void OnItemClick(View v, String path) {
						if(!TextUtils.isEmpty(path) && (!path.equals("addPic"))){
							picList.remove(path);
							adapter.notifyDataSetChanged();
						}else if(!TextUtils.isEmpty(path) && (path.equals("addPic"))){

						}
					}
				});
				// The add tile opens the picker with the current real pictures; this grid is
				// recorded in mGv so the result returns here.
				adapter.setOnItemClickListener2(new PubSelectedImgsAdapter.OnItemClickClass2() {
					@Override
					public void OnItemClick2(View v, String path) {
						if(!TextUtils.isEmpty(path) && (path.equals("addPic"))){
							//请求多图选择
							Intent intent = new Intent(SubmitFlowActivity.this,MultiImageSelectorActivity.class);
							intent.putExtra("show_camera", true);
							int maxCount = adapter.getMaxCount();//可选择最大数量
							intent.putExtra("max_select_count", maxCount);
							intent.putExtra("select_count_mode", 1);

							if(null != picList && picList.size() >0){
								ArrayList<String> selected = new ArrayList<>(picList);
								selected.remove(selected.size() - 1);
								intent.putExtra("default_list", selected);
							}
							startActivityForResult(intent, 3);
							mGv = gv;
						}
					}
				});
				//3.启用adapter
				gv.setAdapter(adapter);
				mLl_cor.addView(tv1_1);
				mLl_cor.addView(ll);
				ll_root.addView(mLl_cor);
				// The wrapper layout is stored, not the grid, so upLoad and submitData skip it by
				// class name and the pictures travel as files instead.
				mChildView.add(ll);
				mChildViewName.add(mChildViewNameList);
				gvLists.add(gv);
			}else{
				//扫码获取附件
				final LinearLayout mLl_cor = new LinearLayout(this);
				// Scan attachment row: a scan button reads a QR code, and the download button
				// fetches and opens the scanned file.
				mLl_cor.setLayoutParams(params2);
				mLl_cor.setOrientation(LinearLayout.HORIZONTAL);
				mLl_cor.setGravity(Gravity.CENTER_VERTICAL);
				// scanresulttv2 and tv_download are activity fields, so each scan row built
				// overwrites them and later scan results show in the last such row.
				RelativeLayout rlScan = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.flow_scan_layout, null, false);
				TextView tv1_1 = (TextView) rlScan.findViewById(R.id.tv1);
				scanresulttv2 = (TextView) rlScan.findViewById(R.id.tv2);
				Button btnScanner = (Button) rlScan.findViewById(R.id.btn_scanner);
				tv_download = (Button) rlScan.findViewById(R.id.tv_download);
				tv1_1.setText(name);
				btnScanner.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoScanActivity();
					}
				});
				// While the label still holds the layout's "请扫描" prompt nothing has been scanned;
				// otherwise the file is opened locally or downloaded under the shown name.
				tv_download.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(scanresulttv2.getText().toString().contains("请扫描")){
							Toast.makeText(SubmitFlowActivity.this,"请扫描二维码获取文件",Toast.LENGTH_SHORT).show();
						}else {
							downloadandopen(fileDir2 + File.separator + scanresulttv2.getText().toString());
						}
					}
				});
				mLl_cor.addView(rlScan);
				ll_root.addView(mLl_cor);
				// A RelativeLayout entry makes submitData send path_scan for this field.
				mChildView.add(rlScan);
				mChildViewName.add(mChildViewNameList);
			}
		}else {
			// Fields that build no widget keep a placeholder so view indexes stay in form order.
			mChildView.add(new View(this));
			mChildViewName.add(mChildViewNameList);
		}
	}

	/**
	 * 多选
	 */
	private void btnSelectCheckClick(List<String> list1, final TextView v) {
		// Each call builds fresh unchecked beans, so reopening the dialog does not show earlier
		// choices as ticked.
		int size = list1.size();
		List<SelectBean> list2 = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			String mUnit = list1.get(i);
			SelectBean bean = new SelectBean();
			bean.setOption(mUnit);
			bean.setSelect(false);
			list2.add(bean);
		}
		ListView lv = new ListView(SubmitFlowActivity.this);
		final CheckSelectAdapter adapter = new CheckSelectAdapter(SubmitFlowActivity.this, list2);
		lv.setAdapter(adapter);
		com.ab.util.AbDialogUtil.showAlertDialog("请选择", lv,
				new AbAlertDialogFragment.AbDialogOnClickListener() {
					@Override
					public void onPositiveClick() {
						int size = adapter.list.size();
						// The buffer starts with a space so that deleting the last character works
						// even when nothing is picked: " a,b," becomes " a,b", and " " becomes "".
						StringBuffer sb = new StringBuffer(" ");
						for (int i = 0; i < size; i++) {
							SelectBean bean = adapter.list.get(i);
							Boolean ifSelect = bean.getIfSelect();
							if (ifSelect) {
								sb.append(bean.getOption()+",");
							}
						}
						// The leading space left in " a,b" is removed by trim when values are
						// sent.
						sb.deleteCharAt(sb.length()-1);
						v.setText(sb);
						v.setTextColor(getResources().getColor(R.color.shadowcolor));
						AbDialogUtil.removeDialog(SubmitFlowActivity.this);
					}

					@Override
					public void onNegativeClick() {

					}
				});
	}

	/**
	 * 拿到姓名 显示在最后的选择框上
	 */
	private String subString(String name) {
		// Names of three or more characters keep only their last two, so "ABCD" becomes "CD";
		// shorter names are returned unchanged.
		int length = name.length();
		if(null != name && name.length() >= 3){
			name = name.substring(length - 2); //后2位
		}
		return name;
	}

	/**
	 * Lists list1, list2 and list3 share indexes: name, account and position of the same approver.
	 */
	private void btnApprovalSelectClick(List<String> list1,List<String> list2,final TextView v,List<String> list3,final TextView tvName,final TextView tvAccountName) {
		int size = list1.size();
		mSingleList.clear();  //先清空
		for (int i = 0; i < size; i++) {
			String StaffName = list1.get(i);
			String organizStation = list3.get(i);
			String UserAccount = list2.get(i);
			SelectBean bean = new SelectBean();
			bean.setAccountName(UserAccount);
			bean.setOption(StaffName);
			bean.setOrganizStation(organizStation);
			bean.setSelect(false);	//初始化 全部不选择
			mSingleList.add(bean);
		}
		ListView lv = new ListView(SubmitFlowActivity.this);
		// A new adapter replaces any earlier one so the dialog always shows the current list.
		aSadapter = new ApprovalSelectAdapter(SubmitFlowActivity.this,mSingleList);
		lv.setAdapter(aSadapter);

		com.ab.util.AbDialogUtil.showAlertDialog("请选择", lv,
				new AbAlertDialogFragment.AbDialogOnClickListener() {
					@Override
					public void onPositiveClick() {
						int size = aSadapter.list.size();
						// Every checked entry writes short name, full name and account into the
						// three views; the dialog closes only when at least one entry is checked.
						for (int i = 0; i < size; i++) {
							if(Boolean.valueOf(aSadapter.list.get(i).getIfSelect())){
								String name = aSadapter.list.get(i).getOption();
								String name2 = subString(name);
								v.setText(name2);
								tvName.setText(name);
								String accountName = aSadapter.list.get(i).getAccountName();
								tvAccountName.setText(accountName);
								v.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
								AbDialogUtil.removeDialog(SubmitFlowActivity.this);
							}
						}
					}

					@Override
					public void onNegativeClick() {

					}
				});
	}

	/**
	 * 单选
	 */
	private void btnSingleSelectClick(List<String> list1, final TextView v) {
		// Each open starts from an unchecked list; the text of the checked option becomes the
		// field value.
		int size = list1.size();
		List<SelectBean> list2 = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			String mUnit = list1.get(i);
			SelectBean bean = new SelectBean();
			bean.setOption(mUnit);
			bean.setSelect(false);
			list2.add(bean);
		}
		ListView lv = new ListView(SubmitFlowActivity.this);
		final SingleSelectAdapter adapter = new SingleSelectAdapter(SubmitFlowActivity.this,list2);
		lv.setAdapter(adapter);
		com.ab.util.AbDialogUtil.showAlertDialog("请选择", lv,
				new AbAlertDialogFragment.AbDialogOnClickListener() {
					@Override
					public void onPositiveClick() {
						// Without a checked entry the dialog stays open and the field is
						// unchanged.
						int size = adapter.list.size();
						for (int i = 0; i < size; i++) {
							if(Boolean.valueOf(adapter.list.get(i).getIfSelect())){
								String name = adapter.list.get(i).getOption();
								v.setText(name);
								if(v.getClass().equals("tvShortName")){ //当第一个对应的文本框为姓名的简称时
								}
								v.setTextColor(getResources().getColor(R.color.shadowcolor));
								AbDialogUtil.removeDialog(SubmitFlowActivity.this);
							}
						}
					}

					@Override
					public void onNegativeClick() {

					}
				});
	}


	/**
	 * The buttons are swapped on purpose by label: the positive button reads cancel and only
	 * closes the dialog, the negative reads confirm and finishes the activity.
	 */
	private void backDialog(){
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("是否退出当前审批编辑？")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						finish();
					}
				}).show();
	}


	/**
	 * Joins with commas and drops the final comma: ["a", "b"] gives "a,b", one item gives that
	 * item, an empty list gives "".
	 */
	public String appendStringBuilder(List<String> list){
		int listSize = list.size();
		StringBuffer s = new StringBuffer();
		if(null != list && list.size() >= 1){
			for (int i = 0; i < listSize; i++) {
				s.append(String.valueOf(list.get(i)));
				s.append(",");
			}
		}else {
			return "";
		}
		// Removing the last character strips the comma appended after the final item.
		return s.toString().substring(0,s.toString().length() -1);
	}


	/**
	 * 单个日期时间点
	 */
	public void tvTimeClick(final TextView v) {
		// The picker opens at the current time and writes the choice in yyyy-MM-dd HH:mm:ss form.
		DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(
				SubmitFlowActivity.this, new Date().getTime());
		dateTimePicKDialog
				.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
					@Override
					public void OnDateTimeSet(AlertDialog dialog, long date) {
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String dateDay = dateFormat.format(new Date(date));
						v.setText("" + dateDay);
						v.setTextColor(getResources().getColor(R.color.shadowcolor));
						dialog.dismiss();
					}

					@Override
					public void clearTime() {

					}
				});
		dateTimePicKDialog.show();
	}
	/**
	 * 时间段
	 * 1.当选择开始时间 id 0 2 4
	 * 2.当选择结束时间 id 1 3 5
	 */
	public void dateDurationClick(final TextView v,final int sorting,final String dateType,final String name2) {
		// The picker opens at the current time; the chosen value is formatted by dateType and
		// stored as the range's start or end according to the view's tag.
		DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(	SubmitFlowActivity.this, new Date().getTime());
		dateTimePicKDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				// dateType "0" means date only and "1" date with time; any other value leaves an
				// empty pattern.
				String type = "";
				if(!TextUtils.isEmpty(dateType) && dateType.equals("0")){ //日期
					type = "yyyy-MM-dd";
				}else if(!TextUtils.isEmpty(dateType) && dateType.equals("1")){ //日期时间
					type = "yyyy-MM-dd HH:mm:ss";
				}
				SimpleDateFormat dateFormat = new SimpleDateFormat(type);
				String dateDay = dateFormat.format(new Date(date));
				//点击第一个文本，开始时间，第二个结束时间, 以此来区分文本开始时间结束时间
				int id = (int) v.getTag();
				// Even tags are starts and odd tags are ends, so tag 2 sets startTime and tag 3
				// checks against it.
				if((!TextUtils.isEmpty(String.valueOf(id))) && id % 2 == 0) { //整除   第1 3 5 7个 组件
					startTime = dateDay;
					v.setText("" + dateDay);
					v.setTextColor(getResources().getColor(R.color.shadowcolor));
				}else if((!TextUtils.isEmpty(String.valueOf(id))) && id % 2 == 1) {  //第2，4,6个 组件
					// The end must come after the start in the same pattern; otherwise a toast
					// appears and the picker stays open because dismiss is skipped.
					boolean after = Utils.isAfter(dateDay, startTime, type);
					if(!after){
						AbToastUtil.showToast(SubmitFlowActivity.this,"结束时间不能小于开始时间");
						return ;
					}
					TextView tv = new TextView(SubmitFlowActivity.this);
					endTime = dateDay;
					v.setText("" + dateDay);
					v.setTextColor(getResources().getColor(R.color.shadowcolor));

					//小时
					String differentDays = differentDaysByMillisecond(startTime, endTime, type);
					//天
					int differentDaysByMillisecondTwo = differentDaysByMillisecondTwo(startTime,endTime,type);

					//时间段集合，不重复
					int size = dateTvList.size();
					// Every pass writes the same target, dateTvList entry (id - 1) / 2: end tag 1
					// fills entry 0, end tag 3 fills entry 1; dates show whole days and date-times
					// show hours.
					for (int i = 0; i < size; i++) {
						if(null != dateTvList.get(i) && dateTvList.get(i) instanceof TextView){
							TextView  mTvVacationHour = dateTvList.get((id-1)/2);
							if(!TextUtils.isEmpty(dateType) && dateType.equals("0")){ //0代表 日期
								mTvVacationHour.setText("" + differentDaysByMillisecondTwo);
							}else if(!TextUtils.isEmpty(dateType) && dateType.equals("1")){
								mTvVacationHour.setText(differentDays);
							}
						}
					}
				}
				// Reached for valid starts and ends; an invalid end returns earlier and leaves the
				// dialog open.
				dialog.dismiss();
			}
			@Override
			public void clearTime() {
			}
		});
		dateTimePicKDialog.show();
	}

	//计算两个日期相差的小时数
	public String differentDaysByMillisecond(String date1,String date2,String DateType)
	{
		// Both strings must match DateType, which must be the pattern they were formatted with.
		SimpleDateFormat sdf = new SimpleDateFormat(DateType);
		Date dt1 = null;
		Date dt2 = null;
		try {
			dt1 = sdf.parse(date1);
			dt2 = sdf.parse(date2);
		} catch (ParseException e) {
		}
		// Divides the millisecond gap by 3,600,000 and keeps two decimals, so 90 minutes gives
		// "1.50".
		float time = (dt2.getTime() - dt1.getTime()) / (1000 * 3600F);
		return new DecimalFormat("0.00").format(time);
	}
	//计算两个日期相差的天数
	public int differentDaysByMillisecondTwo(String date1,String date2,String DateType)
	{
		// Parses both strings with the same pattern that formatted them.
		SimpleDateFormat sdf = new SimpleDateFormat(DateType);
		Date dt1 = null;
		Date dt2 = null;
		try {
			dt1 = sdf.parse(date1);
			dt2 = sdf.parse(date2);
		} catch (ParseException e) {
		}
		// Integer division by 86,400,000 drops partial days, so a 47-hour gap gives 1.
		return (int) ((dt2.getTime() - dt1.getTime()) / (3600 * 1000 * 24));
	}



	//返回与提交按钮点击事件
	@Override
	public void onClick(View v) {
		// Back asks for confirmation only when something was entered; submit compresses pictures
		// if needed and then checks and sends.
		switch (v.getId()) {
			case R.id.btn_instrument_back:
				// Starts at 1 (nothing entered) and drops to 0 when any plain TextView or EditText
				// holds non-blank text; hints do not count.
				int errorFlowCount = 1;
				int size = mChildView.size();
				for (int k = 0; k < size; k++) {
					View view = mChildView.get(k);
					// Matching the exact class name keeps the two branches apart, since EditText
					// is also a TextView; wrapper layouts and placeholders are ignored.
					if("android.widget.TextView".equals(view.getClass().getName())){
						TextView v1 = (TextView) view;
						String string = v1.getText().toString().trim();
						if(!string.isEmpty()){
							errorFlowCount = 0;
						}
					}else if("android.widget.EditText".equals(view.getClass().getName())){
						EditText v1 = (EditText) view;
						String string = v1.getText().toString().trim();
						if(!string.isEmpty()){
							errorFlowCount = 0;
						}
					}
				}
				// With input present the user confirms leaving; an untouched form closes at once.
				if(errorFlowCount == 0){
					backDialog();
				}else {
					SubmitFlowActivity.this.finish();
				}
				break;
			case R.id.btn_submit:
				// Clearing the cache first keeps files left from an earlier attempt out of this
				// upload.
				deleteFileD(new File(dir3));
				final int size2 = gvLists.size();
				// Forms without picture fields skip compression and go straight to checking and
				// sending.
				if(size2 == 0){ // 当前 提交的表单 中没图片
					upLoad();
				}else {
					//1.每个GV 对应的值
					final List<UpLoadFileBean> uploadFiles = new ArrayList<>();
					// Collects each grid's real picture paths, without the "addPic" marker, along
					// with the folder its field writes to.
					for (int i = 0; i < size2; i++) {
						GridView v1 = gvLists.get(i);
						PubSelectedImgsAdapter adapter = (PubSelectedImgsAdapter) v1.getAdapter();
						List<String> list = adapter.getList();
						UpLoadFileBean mPub = new UpLoadFileBean();
						mPub.setFileDir(adapter.getFileDir());
						List<String> list2 = new ArrayList<>();
						int size3 = list.size();
						for (int j = 0; j < size3; j++) {
							String s = list.get(j);
							if(!TextUtils.isEmpty(s) && (!s.equals("addPic"))){
								list2.add(s);
							}
						}
						mPub.setList(list2);
						uploadFiles.add(mPub);
					}
					//2.添加进度框
					if(uploadFiles.size() == 0){
						upLoad();
					}else {
						// Decoding and compressing run off the main thread; the handler messages
						// show and hide progress and then start upLoad on the main thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Message 3 shows the compression progress dialog before the work
								// starts.
								mHandler.obtainMessage(3).sendToTarget();
								int size4 = uploadFiles.size();
								for(int i = 0;i < size4;i ++){
									UpLoadFileBean mUploadFileBean = uploadFiles.get(i);
									List<String> list3 = mUploadFileBean.getList();
									String fileDir = mUploadFileBean.getFileDir();
									int size5 = list3.size();
									for(int j = 0;j < size5;j ++){
										String s = list3.get(j);
										//1.把图片写进SD内
										String s1 = compressPic(s, fileDir);
									}
								}
								// Messages are handled in the order sent, so the dialog is
								// dismissed before upLoad runs.
								mHandler.obtainMessage(2).sendToTarget();
								mHandler.obtainMessage(4).sendToTarget();
							}
						}).start();
					}
				}
				break;
		}
	}

	/**
	 * Walks mChildView by index, looks up the field at the same index in mFlowListData, and stops
	 * at the first required field left blank; if none is blank it calls submitData.
	 */
	private void upLoad() {
		int size = mChildView.size();
		for(int i = 0;i < size; i++){
			// Assumes mFlowListData and mChildView have the same size and order, as built by
			// loadLinear.
			String isnull = mFlowListData.get(i).getIsnull();
			View view = mChildView.get(i);
			// Only plain TextViews and EditTexts are checked; picture wrappers, scan rows and
			// placeholders pass without a check.
			if("android.widget.TextView".equals(view.getClass().getName())){
				TextView v1 = (TextView) view;
				String string = v1.getText().toString().trim();
				// A required field that is empty, or holds only spaces, stops the submit with a
				// toast naming the field.
				if(isnull.equals("NOTNULL") && v1.getText().toString().length() == 0 ){ //当前TV 为必填且没数据
					ToastUtil.showShortToast(SubmitFlowActivity.this,mFlowListData.get(i).getZname()+"不能为空");
					return ;
				}else if(isnull.equals("NOTNULL") && v1.getText().toString().length() >= 0 && string.length() == 0){
					ToastUtil.showShortToast(SubmitFlowActivity.this,mFlowListData.get(i).getZname()+"不能为空");
					return ;
				}
			}else if("android.widget.EditText".equals(view.getClass().getName())){
				EditText v1 = (EditText) view;
				String string = v1.getText().toString().trim();
				if(isnull.equals("NOTNULL") && v1.getText().toString().length() == 0 ){ //当前ET 为必填，且没数据
					ToastUtil.showShortToast(SubmitFlowActivity.this,mFlowListData.get(i).getZname()+"不能为空");
					return ;
				}else if(isnull.equals("NOTNULL") && v1.getText().toString().length() > 0 && string.length() ==0){
					ToastUtil.showShortToast(SubmitFlowActivity.this,mFlowListData.get(i).getZname()+"不能为空");
					return ;
				}
			}
		}
		//9.循环判断各个控件是否为空，如果有空，就提示警告,不提交书库
		submitData();
	}


	//最终提交流程数据
	private void submitData() {
		// Sends account, photo flag, node ids, flow key, version, cursor index, record id and node
		// id, then one value per field and every cached picture, in a single multipart POST.
		showProgressDialog(SubmitFlowActivity.this,"正在提交数据...",false);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams rp = new RequestParams();
		String account = Utils.readOAuth(SubmitFlowActivity.this).account;
		rp.addBodyParameter("ACCOUNT",account);
		rp.addBodyParameter("isphoto",ISPHOTO+"");
		rp.addBodyParameter("nodeids", appendStringBuilder(nodeidsList));
		rp.addBodyParameter("flowkey", flowkey);
		rp.addBodyParameter("version", mInfo.getVersion() + "");
		rp.addBodyParameter("cindex",String.valueOf(mInfo.getcIndex()));  //节点游标
		rp.addBodyParameter("id",String.valueOf(mInfo.getId()));
		rp.addBodyParameter("nodeid",mInfo.getFlowNodeid());
		// Parameter names come from mChildViewName at the same index as each view.
		int size = mChildView.size();
		for(int i = 0;i < size;i ++){
			View view = mChildView.get(i);
			// Plain TextViews (selections, dates, computed durations) send their trimmed text; the
			// co-worker field sends the chosen accounts. The exact class-name match keeps
			// EditTexts out of this branch.
			if("android.widget.TextView".equals(view.getClass().getName())){
				TextView et = (TextView) view;
				String s = et.getText().toString().trim();
				// The co-worker field sends the comma-joined accounts instead of the displayed
				// names.
				if("combotree".equals(mFlowListData.get(i).getLeipiplugins())){
					s = appendStringBuilder(cpAccountList);
				}
				rp.addBodyParameter(mChildViewName.get(i),s);
			}
			if("android.widget.EditText".equals(view.getClass().getName())){
				EditText et = (EditText) view;
				String s = et.getText().toString().trim();
				rp.addBodyParameter(mChildViewName.get(i),s);
			}
			// Scan rows send the stored scan path, which stays null if nothing was scanned.
			if("android.widget.RelativeLayout".equals(view.getClass().getName())){ //附件扫描
				String s = path_scan;
				rp.addBodyParameter(mChildViewName.get(i),s);
			}
		}
		//带临时文件的上传接口
		File file = new File(dir3);
		// Each subfolder of dir3 belongs to one picture field; its name is sent as fileContextType
		// next to each of its files, so the server receives three repeated parameters per file.
		if(file.exists() && file.isDirectory()){
			File[] files = file.listFiles();
			int size2 = files.length;
			for (int i = 0; i < size2; i++) {
				File file2 = files[i];
				// Only directories one level down are read; loose files directly in dir3 are not
				// sent.
				if(file2.exists() && file2.isDirectory()){
					String name = file2.getName();
					//需要把文件名 单独传递过去
					File[] files2 = file2.listFiles();
					int size3 = files2.length;
					for (int j = 0; j < size3; j++) {
						File file3 = files2[j];
						if(file3.exists() && file3.isFile()){
							rp.addBodyParameter("fileContextType",name);
							rp.addBodyParameter("fileFileName",file3.getName());
							rp.addBodyParameter("file",file3);
						}

					}
				}
			}

		}

		// The cache folder is deleted on both success and failure, so a retry compresses the
		// pictures again.
		httpUtils.send(HttpRequest.HttpMethod.POST, Constants.URL_SERVER + "/FlowBusinessController/startFormNode",rp,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				//清空文件夹
				deleteFileD(new File(dir3));
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(),"请求异常");
				System.out.println("#######请求异常信息"+s);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				//清空文件夹
				deleteFileD(new File(dir3));
				cancelProgressDialog();
				try {
					JSONObject jobj = new JSONObject(responseInfo.result);
					String code = jobj.getString("code");
					String message = jobj.getString("message" );
					// A code of "100000" counts as success and closes the form; any other code
					// shows the server message unless it reads "失败", which gets the generic
					// failure toast.
					if(!TextUtils.isEmpty(code) && (code.equals("100000"))){
						ToastUtil.showShortToast(SubmitFlowActivity.this,"提交成功");
						SubmitFlowActivity.this.finish();
					}else if(!code.equals("100000") && !"失败".equals(message)){
						ToastUtil.showShortToast(SubmitFlowActivity.this,message);
					}else {
						ToastUtil.showShortToast(SubmitFlowActivity.this,"提交失败 ");
					}
				} catch (JSONException e1) {
					ToastUtil.showShortToast(SubmitFlowActivity.this,"服务器返回数据异常");
					e1.printStackTrace();
				}
			}
		});
	}


	/**
	 * 截取字符串最后的特色字符
	 */
	public String getString(String string) {
		if (string == null) {
			return "";
		}
		for (int i = string.length() - 1; i > 0; i--) {
			char c = string.charAt(i);
		}
		return null;
	}

	/**
	 * 选择回退和退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果按下的是回退键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns true for every key, so the back key never finishes directly and only the
			// dialog's confirm button closes the form.
			backDialog();
		}
		return true;
	}

    //----提示框
    /**
     * 显示进度条对话框
     */
    private void showProgressDialog(Context context, String msg,		boolean isCancel) {
        // One dialog is reused while shown; since cancel sets the field to null, the next call
        // builds a new one with the given context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Safe to call when no dialog is showing; setting null lets the next show create a fresh
     * dialog.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

	/**
	 * 生成缓存到SD 的图片文件
	 *
	 * @return String 文件路径
	 */
	private String compressPic(String picPath, String fileDir) {
		// Writes the picture into fileDir under its original file name and returns that path, or
		// null when the source cannot be opened.
		File file = new File(picPath);
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(new File(picPath));
		} catch (FileNotFoundException e) {
			return null;
		}
		File file2 = new File(fileDir);
		if (!file2.exists()) {
			file2.mkdirs();
		}
		// Decodes the full-size bitmap in memory before NativeUtil writes it out.
		Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
		// 原文件
		File file3 = new File(file2,file.getName());
		String fileName = file3.getAbsolutePath();
		// The quality argument is 100; the resulting file is what submitData uploads.
		NativeUtil.compressBitmap(bitmap,100,fileName,true);
		return  fileName;
	}

	/**
	 * 删除文件或目录
	 *
	 * @param file
	 */
	private void deleteFileD(File file) {
		// Deletes children before the directory itself, since File.delete does not remove a
		// non-empty directory; a missing path is left alone.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				this.deleteFileD(files[i]);
			}
			file.delete();
		}
		// 如果它本身就是一个文件，则直接删除
		else if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Returns absolute paths of .jpg, .jpeg and .png files, case-insensitive; a missing directory
	 * gives an empty list, and only files directly inside dirPicFile end up in the result.
	 */
	public List<String> getSDcardFile(File dirPicFile){
		List<String> pathList = new ArrayList<String>();
		if (!dirPicFile.exists()) {
			return pathList;
		}
		int length = dirPicFile.listFiles().length;
		for (int i = 0; i < length; i++) {
			File file = dirPicFile.listFiles()[i];
			if (file.isDirectory()) {
				getSDcardFile(file);
			} else{
				if (file.toString().toLowerCase().endsWith(".jpg") || file.toString().toLowerCase().endsWith(".jpeg")||file.toString().toLowerCase().endsWith(".png")) {
					pathList.add(file.getAbsolutePath());
				}
			}

		}
		return pathList;
	}

	//扫描收到转向到  下载后打开
	// 下载文件到SD 后打开文件
    private void downloadandopen(String fileName) {
        // The local name is the last path segment shown in the scan row, so an attachment
        // downloaded once opens from disk on later taps.
        File file = new File(fileName);
        if (file.exists()) {
            /** 描述：因为每一挑转向的后，都是根据文件名获取，获取到本地文件后，本地存在就直接打开， 本地没有就下载 **/

            CallOtherOpeanFile openFile = new CallOtherOpeanFile();
            try {
                openFile.openFile(this, file);// 打开文件...
            } catch (Exception e) {
                LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
            }
        } else {
			// Missing files are fetched first and opened once the download finishes.
			downloadPDFForAndroid(fileName);
		}
	}

	// 说明：使用xUtils 下载，调用openFile 传进File 就能打开
	private void downloadPDFForAndroid(final String fileName) {
		// The request sends the scanned path, staff name and account as query values and saves the
		// reply to fileName before opening it.
		showProgressDialog(SubmitFlowActivity.this, "正在下载", false);
		HttpUtils httpUtils2 = new HttpUtils();
		RequestParams rpp = new RequestParams();
		UserBean user = Utils.readOAuth(SubmitFlowActivity.this);
		Log.e("downloadPDFForAndroid: ",Constants.URL_SERVER +"/CustomattAccountController/downFile?" + "download=" + path_scan+"&" + "staffname=" + user.name+"&" + "user_account=" + user.account);
		httpUtils2.download(Constants.URL_SERVER + "/CustomattAccountController/downFile?" + "download=" + path_scan
						+ "&" + "staffname=" + user.name + "&" + "user_account=" + user.account, fileName,
				new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						cancelProgressDialog();
						CallOtherOpeanFile openFile = new CallOtherOpeanFile();
						try {
							openFile.openFile(SubmitFlowActivity.this,responseInfo.result);
						} catch (Exception e) {
							LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException e, String arg1) {
						cancelProgressDialog();
						LogDog.e(arg1);
						LogDog.e(e);
						AbToastUtil.showToast(SubmitFlowActivity.this, "下载异常");
					}
				});
	}

	/**
	 * Limits scanning to QR codes and uses the custom capture screen; the result returns through
	 * onActivityResult, where parseActivityResult picks it up.
	 */
	private void gotoScanActivity() {
		IntentIntegrator intentIntegrator = new IntentIntegrator(this);
		intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
		intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
		intentIntegrator.initiateScan();
	}

	/**
	 * 获取电脑上的数据
	 * @param resultUrl 文件路径
	 */
	private void lookFileOnPC(String resultUrl) {
		// Sends the scanned URL and the user's account so the file can be viewed on a computer;
		// success only shows a toast, and the reply body is not read.
		showProgressDialog(SubmitFlowActivity.this, "正在加载表单",
				false);
		UserBean user = Utils.readOAuth(SubmitFlowActivity.this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil
				.getInstance(SubmitFlowActivity.this);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		params.put("resultUrl", resultUrl);
		params.put("version", version);
		params.put("user_account", user.account);
		params.put("account", user.account);
		String url = Constants.URL_SERVER + Constants.checkResult;
		mAbHttpUtil.post(url, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						Utils.showToast(SubmitFlowActivity.this, "请求成功请在电脑上查看");

					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						Log.e("获取数据失败", "error---" + error);
						cancelProgressDialog();
						Utils.showToast(SubmitFlowActivity.this, "连接服务器失败");
					}

					@Override
					public void onFinish() {
					}
				});

	}
}
