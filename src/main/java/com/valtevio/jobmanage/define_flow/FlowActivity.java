package com.valtevio.jobmanage.define_flow;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbAlertDialogFragment.AbDialogOnClickListener;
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
import com.valtevio.jobmanage.car_manage.DateTimePickerDialog2;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.scanner.AESKey;
import com.valtevio.jobmanage.scanner.CustomCaptureActivity;
import com.valtevio.jobmanage.selectpic.MultiImageSelectorActivity;
import com.valtevio.jobmanage.selectpic.PreViewActivity;
import com.valtevio.jobmanage.selectpic.PubSelectedImgsAdapter;
import com.valtevio.jobmanage.selectpic.PubSelectedImgsAdapter.OnItemClickClass;
import com.valtevio.jobmanage.selectpic.PubSelectedImgsAdapter.OnItemClickClass2;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DateTimePickerDialog;
import com.valtevio.jobmanage.util.DateTimePickerDialog.OnDateTimeSetListener;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.bither.util.NativeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义填写流程
 */
public class FlowActivity extends BaseActivity implements OnClickListener {
	/**
	 * Public static handle to the running instance: onCreate assigns it and onDestroy sets it back
	 * to null, so it is null outside that span.
	 */
	public static Activity activity;
	/**
	 * Replaced wholesale by handler message 1; after that its indexes line up one-to-one with
	 * mChildView and mChildViewName, which the submit path relies on.
	 */
	private List<FlowBean> mFlowListData = new ArrayList<FlowBean>();
	private LinearLayout ll_root;// 根
	private Button mBtnSubmit, mBtnBack, tv_download;
	private TextView mTvTitle, mTvHead, scanresulttv2;
	private String flowkey;// 流程key
	private String version;// 流程版本
	/**
	 * The co-worker text view whose row was tapped most recently; the result for request code 2
	 * writes the joined names into it.
	 */
	private TextView mCpTv;// 配合人员
	/**
	 * The image grid whose add tile was tapped most recently; the result for request code 3
	 * refills this grid's adapter, so it must be set before the picker returns.
	 */
	private GridView mGv;
	/**
	 * A single dialog instance shared by all loading, compressing and submitting steps;
	 * cancelProgressDialog dismisses it and sets it to null, so the next show builds a fresh one.
	 */
	private ProgressDialog mProgressDialog;
	private int seeDeptid;
	/**
	 * Set only by a non-http scan result; submitData sends it as the scan field's value, and
	 * downloadPDFForAndroid puts it into the download URL.
	 */
	private String path_scan;// 扫描结果
	private Handler mHandler;
	/**
	 * Holds the isphoto flag of the last uploadfile field that loadLinear built; it is forwarded
	 * as ISPHOTO when the form is submitted.
	 */
	private int ISPHOTO;
	/**
	 * Counts the datearea fields built so far. The handler increments it only after loadLinear
	 * returns, so the n-th datearea (counting from 0) gets tag n. A timingnumber gets the count of
	 * dateareas before it: for datearea, datearea, timingnumber the tags are 0, 1 and 2.
	 */
	private int tag = 0;
	/**
	 * Rebuilt on every submitData call from the files found under dir3, one entry per compressed
	 * attachment, and then passed to the next screen.
	 */
	private ArrayList<FileBean> fileList = new ArrayList<FileBean>();// 文件集合
	/**
	 * One name/value map per plain text or scan field. submitData clears and refills it, then
	 * sends it as an extra.
	 */
	private ArrayList<HashMap<String, String>> mChildViewMapList = new ArrayList<HashMap<String, String>>();
	private List<View> mChildView = new ArrayList<View>();/* 存放已经动态生成的表单子view */
	private List<String> mChildViewName = new ArrayList<String>();/* 存放已经动态生成的表单子名称 */
	private List<View> mApprovalView = new ArrayList<View>();/* 每一个审批人数的view */
	private List<View> mAccountNameView = new ArrayList<View>();/* 存放每一个审批人的帐号的名字view */
	private List<View> mNameView = new ArrayList<View>();/* 存放每一个人员的姓名view */
	/**
	 * Default copy recipients from the form-load reply, kept as parallel lists (account at i
	 * matches name at i) and forwarded unchanged on submit.
	 */
	private ArrayList<String> mSpecifiedCopyAccount = new ArrayList<String>();
	private ArrayList<String> mSpecifiedCopyName = new ArrayList<String>();
	/**
	 * isnulls, isnullstype and seeDeptid come from the approval extra in initData and are only
	 * passed through to the next activity.
	 */
	private int isnulls;
	private int isnullstype;
	private ArrayList<String> mFileContextType = new ArrayList<String>();
	/**
	 * The timingnumber views in creation order; a datearea pair whose start has tag p writes its
	 * result into entry p/2 of this list.
	 */
	private List<TextView> dateTvList = new ArrayList<TextView>();
	/**
	 * Temporary folder for compressed attachments; each image field gets a subfolder named after
	 * its field, and submitData uses that folder name as the file's context type.
	 */
	private String dir3 = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "jobmanage5";
	/**
	 * One grid per image-upload field, in form order; onClick walks these to collect the picked
	 * paths before compressing.
	 */
	private ArrayList<GridView> gvLists = new ArrayList<GridView>();// 存放要上传的附件的每一个GridView
	/**
	 * The datearea views in creation order, so each view's tag equals its index here. Even indexes
	 * are treated as range starts and the next odd index as the matching end.
	 */
	private List<TextView> tvDateList = new ArrayList<TextView>();
	/**
	 * Co-worker names and accounts in parallel lists. They accumulate over repeated picks and are
	 * de-duplicated by account, and submitData sends the accounts, not the names.
	 */
	private List<String> cpNameList = new ArrayList<>();
	private List<String> cpAccountList = new ArrayList<>();
	private final String TAG = "CWF";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData writes the flow name into the title
		// views that initView looks up.
		setContentView(R.layout.activity_flow);
		activity = this;
		initView();
		initData();

		// Message codes: 1 builds the form from a List of FlowBean, 2 closes the progress dialog,
		// 3 shows the compressing dialog and 4 starts upLoad. The worker thread only posts these
		// codes, so all view work stays on the handler's thread.
		mHandler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					// 动态加载表单
					mFlowListData = (List<FlowBean>) msg.obj;
					// Fields are built in the order the server listed them, which fixes both their
					// order on screen and the index alignment the submit path uses.
					int flowListSize = mFlowListData.size();
					for (int i = 0; i < flowListSize; i++) {
						String leipiPlugins = mFlowListData.get(i)
								.getLeipiplugins();// 使用的插件来区分
						// The field's name is passed twice: once as the attachment folder name and
						// once as the submit key recorded in mChildViewName.
						loadLinear(leipiPlugins,// 使用的插件来区分
								mFlowListData.get(i).getZname(),// 表单名称
								mFlowListData.get(i).getOptions(),// 下拉选，单选，复选框
								mFlowListData.get(i).getIsnull(),// 是否不为空
								mFlowListData.get(i).getLength(),// 文本框的长度
								mFlowListData.get(i).getIsdecimal(),// 如果数字包含小数点的话，则此字段为小数点后几位的数字
								mFlowListData.get(i).getIsMultiple(),// 上传附件多少张；默认1张
								mFlowListData.get(i).getName(),// 附件存放于临时文件夹时的文件夹名字
								mFlowListData.get(i).getDateType(),// 0为天数，1为小时
								mFlowListData.get(i).getIstiming(),
								mFlowListData.get(i).getName(),
								mFlowListData.get(i).getIsphoto()
								);// 是否开启上传照片
						// Incremented after the row is built, so the datearea just built kept the
						// previous count as its tag and the next datearea or timingnumber sees the
						// new one.
						if ("datearea".equals(leipiPlugins)) {// 天数和小时
							tag++;
						}
					}
					break;
				case 2:// 压缩完毕，关闭进度框
					cancelProgressDialog();
					break;
				case 3:// 正在压缩
					showProgressDialog(FlowActivity.this, "正在压缩附件...", false);
					break;
				case 4:// 压缩完毕,上传
					upLoad();
					break;
				}
			};
		};
	}

	private void initView() {
		ll_root = (LinearLayout) findViewById(R.id.ll_flow_root);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mTvTitle = (TextView) findViewById(R.id.Instrument_name);
		mTvHead = (TextView) findViewById(R.id.tv_head);
		mBtnSubmit.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}

	private void initData() {
		if (getIntent().getExtras() != null) {
			// If the intent has no extras, flowkey and version stay null and the form request
			// below is still sent with them.
			Bundle bundle = new Bundle();
			bundle = getIntent().getExtras();
			flowkey = bundle.getString("flowkey");
			version = bundle.getString("version");
			String flowname = bundle.getString("flowname");
			mTvTitle.setText(flowname);
			mTvHead.setText("请填写" + flowname + "流程信息");
			// The approval bean supplies the three pass-through values that are forwarded
			// unchanged on submit.
			GetSelectListBean bean = (GetSelectListBean) bundle
					.getSerializable("approval");
			isnulls = bean.getIsnulls();
			isnullstype = bean.getIsnullstype();
			seeDeptid = bean.getSeeDeptid();
		}
		getFlowListData(version, flowkey);
	}

	/**
	 * 获取自定义表单数据
	 */
	private void getFlowListData(String version, String flowkey) {
		Log.d(TAG, "getFlowListData version-->"+ version+",flowkey-->"+ flowkey);
		// The dialog opened here is closed again in both the success and the failure callback.
		showProgressDialog(this, "正在加载表单", false);
		final UserBean bean = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		// A 10-second timeout applies to this request through the shared AbHttpUtil instance.
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		params.put("flowkey", flowkey);
		params.put("version", version);
		// The logged-in user's account, read from stored OAuth data, goes with the flow key and
		// version so the server can return this user's form.
		params.put("user_account", bean.account);// 用户账号
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_LOADSTARTFORMDTA,
				params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						System.out.println("成功获 取流程表单信息" + content);
						try {
							JSONObject json = new JSONObject(content);
							// 存放流程所有的参数子项信息
							JSONArray jsonArray = (JSONArray) json.get("rows");
							List<FlowBean> mBeans = new ArrayList<FlowBean>();
							for (int i = 0, size = jsonArray.length(); i < size; i++) {
								FlowBean mBean = new FlowBean();
								JSONObject mJsonObject = jsonArray
										.getJSONObject(i);
								String name = mJsonObject.optString("name");// 表单的提交值name
								String zname = mJsonObject.optString("zname");// 表单的名称
								String mLeipiplugins = mJsonObject
										.optString("leipiplugins");// 使用的插件来区分
																	// 将其用来设置为表单的类型
								String isnull = mJsonObject.optString("isnull");// 是否必填
								int strlength = mJsonObject.optInt("length");// 长度
								String defautvalue = mJsonObject
										.optString("defautvalue");
								String nodeid = mJsonObject.optString("nodeid");
								String options = mJsonObject
										.optString("options");// 下拉选,单选,复选框
								String isdecimal = mJsonObject
										.optString("isdecimal");// 如果数字包含小数点的话，则此字段为小数点后几位的数字
								int isMultiple = mJsonObject
										.optInt("isMultiple");// 上传附件多少张；默认1张
								int sorting = mJsonObject.optInt("sorting");// 排序
								String dateType = mJsonObject
										.optString("datetype");//0:天数，1:小时
								int istiming=mJsonObject.optInt("istiming");
								int isphoto = mJsonObject.optInt("isphoto");
								// 将其转换成每一个String存放在List<String>中
								List<String> optionsList = new ArrayList<String>();
								// The options string is split on commas, so "A,B,C" becomes [A, B,
								// C], a value without a comma becomes a one-item list, and an
								// empty string gives an empty list. String.split also drops
								// trailing empties, so "A,B," gives [A, B].
								if (!TextUtils.isEmpty(options)) {
									if (!options.contains(",")) {
										optionsList.add(options);
									} else {
										String[] opStrArray = options
												.split(",");
										int opStrArraylength = opStrArray.length;
										for (int k = 0; k < opStrArraylength; k++) {
											optionsList.add(opStrArray[k]);
										}
									}
								}
								mBean.setIsphoto(isphoto);
								mBean.setName(name);
								mBean.setZname(zname);
								mBean.setLeipiplugins(mLeipiplugins);
								mBean.setDefautvalue(defautvalue);
								mBean.setIsnull(isnull);
								mBean.setLength(strlength);
								mBean.setNodeid(nodeid);
								mBean.setOptions(optionsList);
								mBean.setIsdecimal(isdecimal);
								mBean.setIsMultiple(isMultiple);
								mBean.setDateType(dateType);
								mBean.setSorting(sorting);
								mBean.setIstiming(istiming);
								mBeans.add(mBean);
							}//for结束
							// The submit button stays visible only when at least one field
							// arrived; an empty form hides it and shows a toast.
							if (mBeans.size() > 0) {
								mBtnSubmit.setVisibility(View.VISIBLE);
							} else {
								mBtnSubmit.setVisibility(View.GONE);
								AbToastUtil.showToast(FlowActivity.this,
										"未获取到表单");
							}
							
							// The beans go to the handler instead of being built here, so the
							// views are created through message 1.
							Message msg = new Message();
							msg.obj = mBeans;
							msg.what = 1;
							mHandler.sendMessage(msg);//加载自定义表单
							// 指定抄送人
							JSONArray copyusers = (JSONArray) json.get("copyusers");
							int size = copyusers.length(); 
							if (size > 0) {
								for (int i = 0; i < size; i++) {
									JSONObject mJsonObject = (JSONObject) copyusers.get(i);
									// getString throws on a missing useracc or username, which
									// stops the loop and leaves any earlier recipients already
									// added.
									mSpecifiedCopyAccount.add(mJsonObject.getString("useracc"));
									mSpecifiedCopyName.add(mJsonObject.getString("username"));
								}
							}
						} catch (JSONException e) {
							AbToastUtil.showToast(FlowActivity.this, "解析表单数据异常");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Log.e("获取数据失败", "error---" + error);
						cancelProgressDialog();
						Utils.showToast(FlowActivity.this, "连接服务器失败");
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**
	 * For a string of length 3 or more this returns its last two characters, so "12345" gives
	 * "45"; a shorter string is returned unchanged.
	 */
	private String subString2(String str) {
		int indexStr = str.length();
		if (str != null && str.length() >= 3) {
			str = str.substring(indexStr - 2);
		}
		return str;
	};

	/*
	 * 扫码、选择配合人员和选择图片后的返回结果
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// IntentIntegrator returns null when the request code is not the scanner's, so image and
		// co-worker results skip the scan branch.
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (result != null) {// 扫描结果
			String content = result.getContents();
			// The scanned text is decrypted and is expected to be JSON holding a path and the
			// account of the person who generated the code.
			String text1 = AESKey.getInstance().decrypt(content);// 解密后的结果
			// Only a decrypted payload that contains "account" is handled as a scan, and that
			// branch returns. Anything else falls through to the request-code checks below.
			if (text1 != null && text1.contains("account")) {// 包含路径和账号
				try {
					JSONObject jsonObject = new JSONObject(text1);
					String path = jsonObject.getString("path");
					String account = jsonObject.getString("account");
					UserBean bean = Utils.readOAuth(this);
					// The account in the code must match the logged-in user; otherwise only a
					// toast is shown and neither path_scan nor the views change.
					if (!bean.account.equals(account)) {
						Toast.makeText(this, "不是本人操作", Toast.LENGTH_SHORT).show();
					} else {
						// An http path is sent to the server through lookFileOnPC. Any other path
						// is stored in path_scan, the text after its last slash is shown (so
						// "dir/sub/report.pdf" shows "report.pdf"), and the download button is
						// made visible.
						if (path.contains("http")) {
							Log.e("onActivityResult: ",path);
							lookFileOnPC(path);
						} else {
							path_scan = path;
							int k = path.lastIndexOf("/");
							scanresulttv2.setText(path.substring(k + 1,path.length()));
							tv_download.setVisibility(View.VISIBLE);
						}
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
				return;
			}
		}
		// The co-worker picker returns comma-joined accounts and names in matching order, and the
		// split arrays are used index by index.
		if (requestCode == 2 && intent != null) {// 选择配合人员
			try {
				String accountStr = intent.getStringExtra("account");
				String nameStr = intent.getStringExtra("name");
				String[] accountSplitArray = accountStr.split(",");
				String[] nameSplitArray = nameStr.split(",");
				int accList=accountSplitArray.length;
				// The 10-person limit is compared against the count already held, before this
				// pick's entries are added.
				int sy=0+cpAccountList.size();
				int chognfu = 0;
				if (sy>=0&&sy<10){
					for (int i = 0; i < accList; i++) {
						String acc=accountSplitArray[i];
						// Duplicates are detected by account; the name at the same index is
						// skipped with it, so the two lists stay parallel.
						if (! cpAccountList.contains(acc)){
							cpAccountList.add(accountSplitArray[i]);
							cpNameList.add(nameSplitArray[i]);
						}else {
							chognfu++;
						}
					}
					// The view shows every accumulated name joined by commas, not just the names
					// from this pick.
					String newName = appendStringBuilder(cpNameList);// 汉字
					mCpTv.setText(newName);
				}else {
					Utils.showToast(FlowActivity.this,"最多添加10个配合人员");
				}
				if (chognfu>0){
					AbToastUtil.showToast(FlowActivity.this,"已过滤重复的配合人员");
				}
			} catch (Exception e) {
			}
		} else if (requestCode == 3 && intent != null) {// 选择图片
			// Image-picker results go to whichever grid last opened the picker; if no grid has
			// done so, the result is ignored.
			if (null != mGv) {
				final PubSelectedImgsAdapter adapter = (PubSelectedImgsAdapter) mGv.getAdapter();
				final GridView gridView = mGv;
				ArrayList<String> mSelectPath = intent.getStringArrayListExtra("select_result");
				// The "addPic" marker is added as the last item so the adapter shows an add tile
				// after the real images. The code that builds default_list removes the last
				// element, so the marker must stay last.
				mSelectPath.add("addPic");
				adapter.setData(mSelectPath);
				gridView.setAdapter(adapter);
				// The listeners are bound again so that deleting and previewing act on this new
				// path list rather than on the list the grid was created with.
				adapter.setOnItemClickListener(new OnItemClickClass() {
					@Override
					public void OnItemClick(View v, String path) {
						// Tapping a real image removes it from the list; the add marker is left
						// alone here because the second listener handles it.
						if (!TextUtils.isEmpty(path)
								&& !path.equals("addPic")) {
							// 在这里进行删除
							mSelectPath.remove(path);
							adapter.notifyDataSetChanged();
						} else {
							if (!TextUtils.isEmpty(path))
								if (path.equals("addPic")) {

								}
						}
					}
				});
				adapter.setOnItemClickListener2(new OnItemClickClass2() {
					@Override
					public void OnItemClick2(View v, String path) {
						// Tapping the add tile reopens the picker with the grid's maximum count
						// and the current picks pre-selected.
						if (!TextUtils.isEmpty(path) && path.equals("addPic")) {
							Intent intent = new Intent(FlowActivity.this, MultiImageSelectorActivity.class);
							intent.putExtra("show_camera", true);
							// 最大可选择图片数量
							intent.putExtra("max_select_count",
									adapter.getMaxCount());
							// 选择模式
							intent.putExtra("select_count_mode", 1);
							// 默认选择
							if (mSelectPath != null && mSelectPath.size() > 0) {
								ArrayList<String> selected = new ArrayList<String>(mSelectPath);
								// The last element is the add marker, so removing it leaves only
								// real paths as the default selection.
								selected.remove(selected.size() - 1);
								intent.putExtra("default_list",selected);
							}
							startActivityForResult(intent,3);
							// The grid is recorded again so the next picker result comes back to
							// it.
							mGv = gridView;
						} else {
							// Preview shows only real paths. Because the add marker sits at the
							// end, the tapped image's index q in mSelectPath equals its index in
							// the preview list.
							ArrayList<String> mLookPath = new ArrayList<String>();
							Intent intent = new Intent(FlowActivity.this,PreViewActivity.class);
							Bundle bundle = new Bundle();
							int mSelectPathSize = mSelectPath.size();
							for (int q = 0; q < mSelectPathSize; q++) {
								if (!TextUtils.isEmpty(mSelectPath.get(q))
										&& !mSelectPath.get(q).equals("addPic")) {
									mLookPath.add(mSelectPath.get(q));
									if (mSelectPath.get(q).equals(path)) {
										intent.putExtra("index", q);
									}
								}
							}
							// If there are no real images, the preview activity is not started.
							if (mLookPath.size() == 0) {
								return;
							}
							bundle.putStringArrayList("imglist",mLookPath);
							intent.putExtra("b", bundle);
							startActivity(intent);
						}
					}
				});
			}
		}
	}
	//扫码二维码，获取的地址是网络链接地址进行访问
	private void lookFileOnPC(String path) {
		// Posts the scanned URL with the user's account so the server can show the file on a
		// desktop; success just tells the user to look there.
		showProgressDialog(this,"正在加载表单",false);
		UserBean userBean = Utils.readOAuth(this);
		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(this);
		abHttpUtil.setTimeout(10000);
		AbRequestParams abRequestParams= new AbRequestParams();
		abRequestParams.put("resultUrl",path);
		abRequestParams.put("user_account",userBean.account);
		abRequestParams.put("account",userBean.account);
		String url=Constants.URL_SERVER+Constants.checkResult;
		abHttpUtil.post(url, abRequestParams, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				Utils.showToast(FlowActivity.this,"请求成功请在电脑上查看");
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.e("获取数据失败", "error---" + error);
				cancelProgressDialog();
				Utils.showToast(FlowActivity.this, "连接服务器失败");
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * 根据从服务器的传来的值来动态的加载表单
	 */
	private void loadLinear(String leipiPlugins, String zname,
			final List<String> optionsList, String isnull, int strlength,
			String isDecimal, int isMultiple, String filesDirName,
			final String dateType,int istiming,
			final String fileName,final int isphoto) {
		// 布局容器
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Builds one form row for the given plugin type and records exactly one view and one
		// submit name on every path, including unknown types. With both widths at 0, the label
		// (weight 2) gets 2/7 of the row and the input (weight 5) gets 5/7.
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// One drawable object is shared by the picker-style rows; only one branch runs per call,
		// so each call sets bounds on it and attaches it to a single view.
		Drawable drawable = getResources().getDrawable(R.drawable.ic_menu_forward);
		llp.weight = 2;
		llp3.weight = 5;
		llp2.setMargins(0, 30, 80, 30);// 距顶距RootLayout
		llp3.setMargins(80, 0, 0, 0);// 距顶距RootLayout
		// 如果接收到的对象包含这个字符串，就加载出文本输入框
		if ("text".equals(leipiPlugins)) {// 文本
			LinearLayout tempLinear = new LinearLayout(this);
			tempLinear.setLayoutParams(llp2);
			tempLinear.setOrientation(LinearLayout.HORIZONTAL);
			tempLinear.setGravity(Gravity.CENTER_VERTICAL);

			TextView tvName = new TextView(this);
			tvName.setText(zname);
			tvName.setTextSize(16);
			tvName.setTextColor(getResources().getColor(R.color.et_bg));
			tvName.setLayoutParams(llp);
			EditText mEt = new EditText(this);// 内容
			mEt.setTextSize(16);
			mEt.setPadding(0, 0, 0, 0);
			// Only "NOTNULL" and "NULL" are recognised; any other isnull value leaves the field
			// without a hint.
			if ("NOTNULL".equals(isnull)) {// 不为空添加（必填）
				mEt.setHint("请输入(必填)");
			} else if ("NULL".equals(isnull)) {// 为空
				mEt.setHint("请输入");
			}
			mEt.setBackground(null);
			mEt.setHintTextColor(getResources().getColor(R.color.bg_hint));
			// The maximum length comes directly from the field definition's length value.
			mEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					strlength) });
			mEt.setLayoutParams(llp3);

			tempLinear.addView(tvName);
			tempLinear.addView(mEt);
			ll_root.addView(tempLinear);
			mChildView.add(mEt);
			mChildViewName.add(fileName);
		} else if ("number".equals(leipiPlugins)) {// 数字
			LinearLayout tempLinear = new LinearLayout(this);
			tempLinear.setLayoutParams(llp2);
			tempLinear.setOrientation(LinearLayout.HORIZONTAL);
			tempLinear.setGravity(Gravity.CENTER_VERTICAL);

			TextView tvName = new TextView(this);
			tvName.setText(zname);
			tvName.setTextSize(16);
			tvName.setTextColor(getResources().getColor(R.color.et_bg));
			tvName.setLayoutParams(llp);
			final EditText mEt = new EditText(this);// 内容
			mEt.setTextSize(16);
			mEt.setPadding(0, 0, 0, 0);
			if ("NOTNULL".equals(isnull)) {// 不为空添加（必填）
				mEt.setHint("请输入(必填)");
			} else if ("NULL".equals(isnull)) {// 为空
				mEt.setHint("请输入");
			}
			// If isdecimal is non-empty and not "0", it is the allowed number of digits after the
			// point and decimal input is enabled. "0" allows whole numbers only, and an empty
			// value shows an error toast and leaves the default input type.
			if (!(TextUtils.isEmpty(isDecimal)) && !("0".equals(isDecimal))) {
				mEt.setInputType(InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL);
				mEt.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// With isdecimal "2" and text "3.145", the length is 5 and the point is at
						// index 1; 5 - 1 = 4 > 3, so the last character is removed, giving "3.14".
						if (mEt.getText().toString().indexOf(".") >= 0) {
							int length = Integer.parseInt(isDecimal);
							if (mEt.getText().toString().length()
									- mEt.getText().toString().indexOf(".") > (length + 1)) {
								Utils.showToast(
										FlowActivity.this,
										"只能输入小数点后" + length + "位");
								// Setting the text fires this watcher again, but the trimmed text
								// meets the limit (4 - 1 = 3, not > 3), so the trimming stops
								// after one step.
								mEt.setText(mEt.getText().toString().substring(
										0,
										mEt.getText().toString().length() - 1));
								mEt.setSelection(mEt.getText().toString()
										.length());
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
			} else if (!TextUtils.isEmpty(isDecimal) && isDecimal.equals("0")) {
				mEt.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else {
				Utils.showToast(FlowActivity.this, "发生了未知错误！");
			}
			mEt.setBackground(null);
			mEt.setHintTextColor(getResources().getColor(R.color.bg_hint));
			// Number fields are capped at 20 characters whatever the definition's length says.
			mEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			mEt.setLayoutParams(llp3);

			tempLinear.addView(tvName);
			tempLinear.addView(mEt);
			ll_root.addView(tempLinear);
			mChildView.add(mEt);
			mChildViewName.add(fileName);
		} else if ("combotree".equals(leipiPlugins)) {//选择配合人员
			LinearLayout tempLinear = new LinearLayout(this);
			tempLinear.setLayoutParams(llp2);
			tempLinear.setOrientation(LinearLayout.HORIZONTAL);
			tempLinear.setGravity(Gravity.CENTER_VERTICAL);
			final TextView tvName = new TextView(this);
			tvName.setText(zname);
			tvName.setTextSize(16);
			tvName.setTextColor(getResources().getColor(R.color.et_bg));
			tvName.setLayoutParams(llp);
			TextView tvCp = new TextView(this);// 内容
			tvCp.setTextSize(16);
			tvCp.setTextColor(getResources().getColor(R.color.shadowcolor));
			tvCp.setInputType(InputType.TYPE_NULL);
			tvCp.setPadding(0, 0, 0, 0);
			if ("NOTNULL".equals(isnull)) {// 不为空添加（必填）
				tvCp.setHint("请选择配合人员(必填)");
			} else if ("NULL".equals(isnull)) {// 为空
				tvCp.setHint("请选择配合人员");
			}

			tvCp.setBackground(null);
			tvCp.setHintTextColor(getResources().getColor(R.color.bg_hint));
			tvCp.setLayoutParams(llp3);

			tempLinear.addView(tvName);
			tempLinear.addView(tvCp);
			ll_root.addView(tempLinear);
			mChildView.add(tvCp);
			mChildViewName.add(fileName);

			tvCp.requestFocus();
			// Tapping opens the co-worker list with request code 2 and remembers this view, so the
			// result is written into this field.
			tvCp.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FlowActivity.this,CopyListActivity.class);
					intent.putExtra("combotree", "comBotree");
					startActivityForResult(intent,2);
						mCpTv = tvCp;
				}
			});
		} else if ("timingnumber".equals(leipiPlugins)) {// 计时数字（天数或小时数）
			LinearLayout tempLinear = new LinearLayout(this);
			tempLinear.setLayoutParams(llp2);
			tempLinear.setOrientation(LinearLayout.HORIZONTAL);
			tempLinear.setGravity(Gravity.CENTER_VERTICAL);
			final TextView tvName = new TextView(this);
			if (!TextUtils.isEmpty(dateType) && dateType.equals("0")) {
				tvName.setText(zname + "(天)");
			} else if (!TextUtils.isEmpty(dateType) && dateType.equals("1")) {
				tvName.setText(zname + "(小时)");
			}
			tvName.setTextSize(16);
			tvName.setTextColor(getResources().getColor(R.color.et_bg));
			tvName.setLayoutParams(llp);
			TextView mTvSingleChoice = new TextView(this);// 内容
			mTvSingleChoice.setTextSize(16);
			mTvSingleChoice.setTextColor(getResources().getColor(R.color.shadowcolor));
			mTvSingleChoice.setInputType(InputType.TYPE_NULL);
			mTvSingleChoice.setBackground(null);
			mTvSingleChoice.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvSingleChoice.setLayoutParams(llp3);
			tempLinear.addView(tvName);
			tempLinear.addView(mTvSingleChoice);
			mChildView.add(mTvSingleChoice);
			mChildViewName.add(fileName);
			// The tag is the number of dateareas built before this row, and it is how an end date
			// finds this view: an end with tag t writes to the timing view tagged t+1.
			mTvSingleChoice.setTag(tag);
			if (istiming==1){
				ll_root.addView(tempLinear);
			}
			dateTvList.add(mTvSingleChoice);

		}else if ("textarea".equals(leipiPlugins)) {// 文本域
			final EditText mEt = new EditText(this);// 内容
			if ("NOTNULL".equals(isnull)) {// 不为空添加（必填）
				mEt.setHint(zname + "(必填)");
			} else if ("NULL".equals(isnull)) {// 为空
				mEt.setHint(zname);
			}
			mEt.setHintTextColor(getResources().getColor(R.color.bg_hint));
			LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 300);
			llp5.setMargins(-12, 10, 0, 0);// 距顶距RootLayout
			mEt.setLayoutParams(llp5);
			mEt.setTextSize(16);
			mEt.setSingleLine(false);// 可以写多行 true为单行
			mEt.setBackground(null);
			mEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(strlength) });
			mEt.setGravity(Gravity.TOP);
			ll_root.addView(mEt);
			mChildView.add(mEt);
			mChildViewName.add(fileName);
		} else if ("select".equals(leipiPlugins)) {// 单选
			LinearLayout tempLinear = new LinearLayout(this);
			tempLinear.setLayoutParams(llp2);
			tempLinear.setOrientation(LinearLayout.HORIZONTAL);
			tempLinear.setGravity(Gravity.CENTER_VERTICAL);
			TextView tvName = new TextView(this);
			tvName.setText(zname);
			tvName.setTextSize(16);
			tvName.setTextColor(getResources().getColor(R.color.et_bg));
			tvName.setLayoutParams(llp);
			final TextView mTvSingleChoice = new TextView(this);// 内容
			if ("NOTNULL".equals(isnull)) {// 不为空添加（必填）
				mTvSingleChoice.setHint("请选择(必填)");
			} else if ("NULL".equals(isnull)) {// 为空
				mTvSingleChoice.setHint("请选择");
			}
			mTvSingleChoice.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvSingleChoice.setTextSize(16);
			mTvSingleChoice.setLayoutParams(llp3);

			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvSingleChoice.setCompoundDrawables(null, null, drawable, null);

			tempLinear.addView(tvName);
			tempLinear.addView(mTvSingleChoice);
			ll_root.addView(tempLinear);
			mChildView.add(mTvSingleChoice);
			mChildViewName.add(fileName);

			// The whole row is clickable, and an empty option list shows a toast instead of
			// opening the dialog.
			tempLinear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (optionsList == null || optionsList.size() < 1) {
						ToastUtil.showShortToast(FlowActivity.this, "选项为空");
					} else {
						btnSingleSelectClick(optionsList, mTvSingleChoice);
					}

				}
			});

		} else if ("radio".equals(leipiPlugins)) {// 单选
			LinearLayout tempLinear = new LinearLayout(this);
			tempLinear.setLayoutParams(llp2);
			tempLinear.setOrientation(LinearLayout.HORIZONTAL);
			tempLinear.setGravity(Gravity.CENTER_VERTICAL);
			TextView tvName = new TextView(this);
			tvName.setText(zname);
			tvName.setTextSize(16);
			tvName.setTextColor(getResources().getColor(R.color.et_bg));
			tvName.setLayoutParams(llp);
			final TextView mTvRadio = new TextView(this);// 内容
			mTvRadio.setTextSize(16);
			if ("NOTNULL".equals(isnull)) {// 不为空添加（必填）
				mTvRadio.setHint("请选择(必填)");
			} else if ("NULL".equals(isnull)) {// 为空
				mTvRadio.setHint("请选择");
			}
			mTvRadio.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvRadio.setLayoutParams(llp3);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvRadio.setCompoundDrawables(null, null, drawable, null);

			tempLinear.addView(tvName);
			tempLinear.addView(mTvRadio);
			ll_root.addView(tempLinear);
			mChildView.add(mTvRadio);
			mChildViewName.add(fileName);

			tempLinear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (optionsList == null || optionsList.size() < 1) {
						ToastUtil.showShortToast(FlowActivity.this, "选项为空");
					} else {
						btnSingleSelectClick(optionsList, mTvRadio);
					}

				}
			});
		} else if ("date".equals(leipiPlugins)) {// 时间选择
			LinearLayout tempLinear = new LinearLayout(this);
			tempLinear.setLayoutParams(llp2);
			tempLinear.setOrientation(LinearLayout.HORIZONTAL);
			tempLinear.setGravity(Gravity.CENTER_VERTICAL);

			TextView tvName = new TextView(this);
			tvName.setText(zname);
			tvName.setTextSize(16);
			tvName.setTextColor(getResources().getColor(R.color.et_bg));
			tvName.setLayoutParams(llp);
			final TextView mTvDate = new TextView(this);// 内容
			mTvDate.setTextSize(16);
			if ("NOTNULL".equals(isnull)) {// 不为空添加（必填）
				mTvDate.setHint("请选择(必填)");
			} else if ("NULL".equals(isnull)) {// 为空
				mTvDate.setHint("请选择");
			}
			mTvDate.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvDate.setLayoutParams(llp3);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvDate.setCompoundDrawables(null, null, drawable, null);

			tempLinear.addView(tvName);
			tempLinear.addView(mTvDate);
			ll_root.addView(tempLinear);
			mChildView.add(mTvDate);
			mChildViewName.add(fileName);

			tempLinear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvTimeClick(mTvDate);
				}
			});

		}else if ("datearea".equals(leipiPlugins)) {// 日期区域
			LinearLayout tempLinear = new LinearLayout(this);
			tempLinear.setLayoutParams(llp2);
			tempLinear.setOrientation(LinearLayout.HORIZONTAL);
			tempLinear.setGravity(Gravity.CENTER_VERTICAL);

			TextView tvName = new TextView(this);
			tvName.setText(zname);
			tvName.setTextSize(16);
			tvName.setTextColor(getResources().getColor(R.color.et_bg));
			tvName.setLayoutParams(llp);
			final TextView mTvDate = new TextView(this);// 内容
			mTvDate.setTextSize(16);
			if ("NOTNULL".equals(isnull)) {// 不为空添加（必填）
				mTvDate.setHint("请选择(必填)");
			} else if ("NULL".equals(isnull)) {// 为空
				mTvDate.setHint("请选择");
			}
			mTvDate.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvDate.setLayoutParams(llp3);
			mTvDate.setTag(tag);
			tvDateList.add(mTvDate);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvDate.setCompoundDrawables(null, null, drawable, null);

			tempLinear.addView(tvName);
			tempLinear.addView(mTvDate);
			ll_root.addView(tempLinear);
			mChildView.add(mTvDate);
			mChildViewName.add(fileName);

			tempLinear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// dateType "0" measures whole days with a date-only picker and "1" measures
					// hours with a date-time picker; any other value makes the tap do nothing.
					if (!TextUtils.isEmpty(dateType) && dateType.equals("0")) {
						dateDurationClick(mTvDate, "0");
					} else if (!TextUtils.isEmpty(dateType) && dateType.equals("1")) {
						hourDurationClick(mTvDate, "1");
					}
				}
			});

		} else if ("checkbox".equals(leipiPlugins)) {// 复选框
			LinearLayout tempLinear = new LinearLayout(this);
			tempLinear.setLayoutParams(llp2);
			tempLinear.setOrientation(LinearLayout.HORIZONTAL);
			tempLinear.setGravity(Gravity.CENTER_VERTICAL);

			TextView tvName = new TextView(this);
			tvName.setText(zname);
			tvName.setTextSize(16);
			tvName.setTextColor(getResources().getColor(R.color.et_bg));
			tvName.setLayoutParams(llp);
			final TextView mTvCheckBox = new TextView(this);// 内容
			mTvCheckBox.setTextSize(16);
			if ("NOTNULL".equals(isnull)) {// 不为空添加（必填）
				mTvCheckBox.setHint("请选择(必填)");
			} else if ("NULL".equals(isnull)) {// 为空
				mTvCheckBox.setHint("请选择");
			}
			mTvCheckBox.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvCheckBox.setLayoutParams(llp3);

			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvCheckBox.setCompoundDrawables(null, null, drawable, null);
			tempLinear.addView(tvName);
			tempLinear.addView(mTvCheckBox);
			ll_root.addView(tempLinear);
			mChildView.add(mTvCheckBox);
			mChildViewName.add(fileName);
			tempLinear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (optionsList == null || optionsList.size() < 1) {
						ToastUtil.showShortToast(FlowActivity.this, "选项为空");
					} else {
						btnSelectCheckClick(optionsList, mTvCheckBox);
					}
				}
			});
		} else if ("selectmultiple".equals(leipiPlugins)) {// 多选
			LinearLayout tempLinear = new LinearLayout(this);
			tempLinear.setLayoutParams(llp2);
			tempLinear.setOrientation(LinearLayout.HORIZONTAL);
			tempLinear.setGravity(Gravity.CENTER_VERTICAL);

			TextView tvName = new TextView(this);
			tvName.setText(zname);
			tvName.setTextSize(16);
			tvName.setTextColor(getResources().getColor(R.color.et_bg));
			tvName.setLayoutParams(llp);
			final TextView mTvSelectMultiple = new TextView(this);// 内容
			mTvSelectMultiple.setTextSize(16);
			if ("NOTNULL".equals(isnull)) {// 不为空添加（必填）
				mTvSelectMultiple.setHint("请选择(必填)");
			} else if ("NULL".equals(isnull)) {// 为空
				mTvSelectMultiple.setHint("请选择");
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvSelectMultiple.setCompoundDrawables(null, null, drawable, null);
			mTvSelectMultiple.setHintTextColor(getResources().getColor(R.color.bg_hint));
			mTvSelectMultiple.setLayoutParams(llp3);
			tempLinear.addView(tvName);
			tempLinear.addView(mTvSelectMultiple);
			ll_root.addView(tempLinear);
			mChildView.add(mTvSelectMultiple);
			mChildViewName.add(fileName);

			tempLinear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (optionsList == null || optionsList.size() < 1) {
						ToastUtil.showShortToast(FlowActivity.this, "选项为空");
					} else {
						btnSelectCheckClick(optionsList, mTvSelectMultiple);
					}
				}
			});
		}else if ("uploadfile".equals(leipiPlugins)) {// 是否上传照片 0:否 1：是
			ISPHOTO = isphoto;
			if (isphoto == 1) {
				LinearLayout tempLinear = new LinearLayout(this);
				tempLinear.setLayoutParams(llp2);
				tempLinear.setOrientation(LinearLayout.HORIZONTAL);
				tempLinear.setGravity(Gravity.CENTER_VERTICAL);

				TextView tvName = new TextView(this);
				tvName.setText(zname);
				tvName.setTextSize(16);
				tvName.setTextColor(getResources().getColor(R.color.et_bg));
				tvName.setLayoutParams(llp);

				LinearLayout.LayoutParams llpGv = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The label keeps weight 2 and the grid container takes weight 7, so the grid gets
				// 7/9 of the row.
				llpGv.weight = 7;
				LinearLayout tempLinearGv = new LinearLayout(this);
				tempLinearGv.setLayoutParams(llpGv);
				final GridView gv = (GridView) LayoutInflater.from(this).inflate(R.layout.layout_gv,
						null);
				tempLinearGv.addView(gv);

				// The grid starts with only the add marker, so an untouched grid has no real image
				// and onClick blocks submit for it.
				final ArrayList<String> dt = new ArrayList<String>();
				dt.add("addPic");

				final PubSelectedImgsAdapter pubSelectedImgsAdapter = new PubSelectedImgsAdapter(FlowActivity.this, dt);
				// Compressed copies of this field's images are written to dir3/<field name>, and
				// submitData reads that folder name back as the context type.
				final String filePath = dir3 + File.separator + filesDirName;
				pubSelectedImgsAdapter.setFileDir(filePath);
				// An isMultiple of 0 (the value optInt gives when it is missing) is treated as one
				// image.
				if (isMultiple == 0) {
					pubSelectedImgsAdapter.setmCount(1);
				} else {
					pubSelectedImgsAdapter.setmCount(isMultiple);
				}

				pubSelectedImgsAdapter.setOnItemClickListener(new OnItemClickClass() {
					@Override
					public void OnItemClick(View v, String path) {
						if (!TextUtils.isEmpty(path)
								&& !path.equals("addPic")) {
							// 在这里进行删除
							dt.remove(path);
							pubSelectedImgsAdapter.notifyDataSetChanged();
						} else {
							if (!TextUtils.isEmpty(path)) {
								if (path.equals("addPic")) {

								}
							}
						}

					}
				});
				pubSelectedImgsAdapter.setOnItemClickListener2(new OnItemClickClass2() {
					@Override
					public void OnItemClick2(View v, String path) {
						if (!TextUtils.isEmpty(path)
								&& path.equals("addPic")) {
							final Intent intent = new Intent(FlowActivity.this,MultiImageSelectorActivity.class);
							intent.putExtra("show_camera", true);
							// 最大可选择图片数量
							intent.putExtra("max_select_count",
									pubSelectedImgsAdapter.getMaxCount());
							// 选择模式
							intent.putExtra("select_count_mode", 1);
							// 默认选择
							if (dt != null && dt.size() > 0) {
								// Drops the trailing "addPic" from a copy, so that default_list
								// carries only real paths and a cancelled pick keeps the add tile.
								ArrayList<String> selected = new ArrayList<String>(dt);
								selected.remove(selected.size() - 1);
								intent.putExtra("default_list", selected);
							}
							startActivityForResult(intent, 3);
							// The grid is remembered so the picker's result, handled under request
							// code 3, refills this grid.
							mGv = gv;
						}
					}
				});

				gv.setAdapter(pubSelectedImgsAdapter);

				tempLinear.addView(tvName);
				tempLinear.addView(tempLinearGv);
				ll_root.addView(tempLinear);
				// The grid's wrapper layout, not a text view, is registered here, so the
				// class-name checks in upLoad and submitData skip it; images reach the server
				// through fileList instead.
				mChildView.add(tempLinearGv);
				mChildViewName.add(fileName);
				gvLists.add(gv);
			} else {//选择的扫描
				LinearLayout tempLinear = new LinearLayout(this);
				tempLinear.setLayoutParams(llp2);
				tempLinear.setOrientation(LinearLayout.HORIZONTAL);
				tempLinear.setGravity(Gravity.CENTER_VERTICAL);
				// scanresulttv2 and tv_download are fields, so if a form has several scan rows,
				// each new one replaces the earlier references and scan results go to the last one
				// built.
				RelativeLayout scanlayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.flow_scan_layout, null, false);
				TextView tv1 = (TextView) scanlayout.findViewById(R.id.tv1);
				scanresulttv2 = (TextView) scanlayout.findViewById(R.id.tv2);
				Button btn_scaner = (Button) scanlayout.findViewById(R.id.btn_scanner);
				tv_download = (Button) scanlayout.findViewById(R.id.tv_download);
				tv1.setText(zname);
				btn_scaner.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoScanActivity();
					}
				});
				tv_download.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// While the result text still contains the scan prompt, no file has been
						// scanned, so the user is asked to scan first.
						if (scanresulttv2.getText().toString().contains("请扫描")) {
							Toast.makeText(FlowActivity.this, "请扫描二维码获取文件", Toast.LENGTH_SHORT).show();
						} else {
							// The local copy lives under fileDir2 with the displayed file name;
							// downloadandopen opens it if present and downloads it otherwise.
							downloadandopen(fileDir2 + File.separator + scanresulttv2.getText().toString());
						}
					}
				});
				tempLinear.addView(scanlayout);
				ll_root.addView(tempLinear);
				// The inflated scan layout is registered here, and submitData recognises it by its
				// RelativeLayout class name and sends path_scan as its value.
				mChildView.add(scanlayout);
				mChildViewName.add(fileName);
			}

		} else {// 无控件的插件占位，保持与表单数据的下标一致
			// Types without a control still get a plain View and a name, so later fields keep
			// their indexes in line with mFlowListData.
			mChildView.add(new View(this));
			mChildViewName.add(fileName);
		}
	}

	/**
	 * Local folder where scanned files are saved and opened from.
	 */
	private String fileDir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FlowFile";

	private void gotoScanActivity(){
		// Starts a QR-only scan in the custom capture screen; the result comes back through
		// onActivityResult, where IntentIntegrator recognises it.
		IntentIntegrator intentIntegrator = new IntentIntegrator(this);
		intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
		intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
		intentIntegrator.initiateScan();
	}

	private void downloadandopen(final String path) {
		// An existing local file is opened at once; otherwise it is downloaded to this same path
		// and opened from the callback.
		File file = new File(path);
		if (file.exists()) {
			CallOtherOpeanFile cof = new CallOtherOpeanFile();
			try {
				cof.openFile(this, file);
			} catch (Exception e) {
				LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
			}
		} else {
			downloadPDFForAndroid(path);
		}
	}

	private void downloadPDFForAndroid(final String path) {
		showProgressDialog(this, "正在下载", false);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		final UserBean bean = Utils.readOAuth(this);
		// The file is identified by path_scan, not by the local path argument, which only sets
		// where the download is saved.
		Log.e( "downloadPDFForAndroid: " ,Constants.URL_SERVER
				+ "/CustomattAccountController/downFile?download=" + path_scan + "&staffname=" + bean.name + "&user_account="+bean.account);
		httpUtils.download(
				Constants.URL_SERVER
						+ "/CustomattAccountController/downFile?download=" + path_scan + "&staffname=" + bean.name + "&user_account="+bean.account,
				path, new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> arg0) {
						cancelProgressDialog();
						CallOtherOpeanFile cof = new CallOtherOpeanFile();
						try {
							// The downloaded File is handed straight to the viewer; if no app can
							// open it, the exception is only logged.
							cof.openFile(FlowActivity.this, arg0.result);
						} catch (Exception e) {
							LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						cancelProgressDialog();
						LogDog.e(arg1);
						LogDog.e(arg0);
						AbToastUtil.showToast(FlowActivity.this, "下载异常");
					}
				});
	}

	/**
	 * Every option starts unselected each time the dialog opens, so earlier picks are not shown as
	 * ticked.
	 */
	private void btnSelectCheckClick(List<String> infos, final TextView tv) {
		int infoSize = infos.size();
		List<SelectBean> list = new ArrayList<SelectBean>();
		for (int i = 0; i < infoSize; i++) {
			String str = infos.get(i);
			SelectBean bean = new SelectBean();
			bean.setOption(str);
			bean.setSelect(false);
			list.add(bean);
		}
		ListView view = new ListView(this);
		final CheckSelectAdapter adapter = new CheckSelectAdapter(this, list);
		view.setAdapter(adapter);
		AbDialogUtil.showAlertDialog("请选择", view,
				new AbDialogOnClickListener() {
					@Override
					public void onPositiveClick() {
						int size = adapter.list.size();
						// The buffer starts with a space and each pick adds "option,". Picks A and
						// B give " A,B," and deleting the last character leaves " A,B"; no picks
						// leave just the space, which is deleted to "". submitData trims the
						// leading space.
						StringBuffer sb = new StringBuffer(" ");
						for (int i = 0; i < size; i++) {
							SelectBean bean = adapter.list.get(i);
							Boolean isSelect = Boolean.valueOf(bean
									.getIfSelect());
							if (isSelect) {
								sb.append(bean.getOption() + ",");
							}
						}
						sb.deleteCharAt(sb.length() - 1);
						tv.setText(sb);
						tv.setTextColor(getResources().getColor(
								R.color.shadowcolor));
						AbDialogUtil.removeDialog(FlowActivity.this);
					}

					public void onNegativeClick() {
					}
				});
	}

	/**
	 * Options start unselected; on confirm, each marked option's text is written to the view, and
	 * removeDialog is called only when an option is marked.
	 */
	private void btnSingleSelectClick(List<String> infos, final TextView tv) {
		int infoSize = infos.size();
		List<SelectBean> list = new ArrayList<SelectBean>();
		for (int i = 0; i < infoSize; i++) {
			String str = infos.get(i);
			SelectBean bean = new SelectBean();
			bean.setOption(str);
			bean.setSelect(false);
			list.add(bean);
		}
		ListView view = new ListView(this);
		final SingleSelectAdapter adapter = new SingleSelectAdapter(this, list);
		view.setAdapter(adapter);
		AbDialogUtil.showAlertDialog("请选择", view,
				new AbDialogOnClickListener() {
					@Override
					public void onPositiveClick() {
						int size = adapter.list.size();
						for (int i = 0; i < size; i++) {
							SelectBean bean = adapter.list.get(i);
							Boolean isSelect = Boolean.valueOf(bean
									.getIfSelect());
							if (isSelect) {
								String option = adapter.list.get(i).getOption();
								tv.setText(option);
								tv.getClass().equals("tvShortName");
								tv.setTextColor(getResources().getColor(R.color.shadowcolor));
								AbDialogUtil.removeDialog(FlowActivity.this);
							}
						}
					}

					public void onNegativeClick() {
					}
				});
	}

	/**
	 * 退出对话框
	 */
	private void backDialog() {
		AlertDialog aDialog = null;
		// The button in the positive slot only dismisses the dialog, and the one in the negative
		// slot dismisses it and finishes the activity, discarding the form.
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_DARK);
		builder.setTitle("提示");
		builder.setMessage("是否退出当前审批编辑？");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		aDialog = builder.create();
		aDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		aDialog.show();
	}

	/**
	 * Joins the items with commas, so ["a", "b"] gives "a,b"; an empty list gives "". The last
	 * character is cut off only when at least one item was appended.
	 */
	public String appendStringBuilder(List<String> infos) {
		int size = infos.size();
		StringBuffer sb = new StringBuffer();
		if (infos != null && infos.size() >= 1) {
			for (int i = 0; i < size; i++) {
				String option = String.valueOf(infos.get(i));
				sb.append(option);
				sb.append(",");
			}
			return sb.substring(0, sb.toString().length() - 1);
		} else {
			return "";
		}
	}

	/**
	 * 时间设置
	 */
	public void tvTimeClick(final TextView tv) {
		// The picker starts at the current time, and the pick is shown as yyyy-MM-dd HH:mm.
		DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(
				this, new Date().getTime());
		dateTimePickerDialog.setOnDateTimeSetListener(new OnDateTimeSetListener() {
					public void OnDateTimeSet(AlertDialog dialog, long date) {
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						Date dat = new Date(date);
						String timeStr = sdf.format(dat);
						tv.setText("" + timeStr);
						tv.setTextColor(getResources().getColor(
								R.color.shadowcolor));
						dialog.dismiss();
					}

					public void clearTime() {
					}
				});
		dateTimePickerDialog.show();
	}

	/**
	 * 日期区间设置，并计算相差的天数
	 */
	public void dateDurationClick(final TextView tv, final String dateType) {
		// Day-range picker. A start (even tag) is checked against its end if the end is set, and a
		// start on the 3rd with an end on the 5th gives 2. An end (odd tag) needs its start first.
		// A range shorter than one whole day, including start equal to end, is rejected and the
		// view keeps its old text.
		DateTimePickerDialog2 dateTimePickerDialog = new DateTimePickerDialog2(
				this, new Date().getTime());
		dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date dat = new Date(date);
				String timeStr = sdf.format(dat);
				// The tag set in loadLinear is an Integer, so this unboxing gives the view's index
				// in tvDateList.
				int position = (int) tv.getTag();
				if (!TextUtils.isEmpty(String.valueOf(position))
						&& position % 2 == 0) {
					if (!TextUtils.isEmpty(tvDateList.get(position + 1)
							.getText().toString())) {
						if (!TextUtils.isEmpty(dateType)
								&& dateType.equals("0")) {
							int days = differentDaysByMillisecondTwo(timeStr,
									tvDateList.get(position + 1).getText()
											.toString(), "yyyy-MM-dd");
							if (days < 1) {
								AbToastUtil.showToast(FlowActivity.this,
										"开始时间不能大于结束时间");
								return;
							}
						}
					}
					tv.setText("" + timeStr);
					tv.setTextColor(getResources().getColor(R.color.shadowcolor));
					// With no end chosen yet, the start is stored and nothing is computed.
					if (TextUtils.isEmpty(tvDateList.get(position + 1).getText()
							.toString())) {
						return;
					} else {
						int length = dateTvList.size();
						// The start at position p writes to timing view p/2; if fewer timing views
						// exist than that index needs, the result is not written.
						if (length <= position / 2) {
							return;
						}
						int diffDays = differentDaysByMillisecondTwo(
								tvDateList.get(position).getText().toString(),
								tvDateList.get(position + 1).getText()
										.toString(), "yyyy-MM-dd");
						for (int i = 0; i < length; i++) {
							if (dateTvList.get(position / 2) != null
									&& dateTvList.get(position / 2) instanceof TextView) {
								if (!TextUtils.isEmpty(dateType)
										&& dateType.equals("0")) {
									dateTvList.get(position / 2).setText(
											"" + diffDays);
								}
							}
						}
					}
					
				} else if (!TextUtils.isEmpty(String.valueOf(position))
						&& position % 2 == 1) {
					if (TextUtils.isEmpty(tvDateList.get(position - 1).getText()
							.toString())) {
						AbToastUtil.showToast(FlowActivity.this, "请先选择开始时间");
						return;
					} else {
						if (!TextUtils.isEmpty(dateType)
								&& dateType.equals("0")) {
							int days = differentDaysByMillisecondTwo(
									tvDateList.get(position - 1).getText()
											.toString(), timeStr, "yyyy-MM-dd");
							if (days < 1) {
								AbToastUtil.showToast(FlowActivity.this,
										"结束时间不能小于开始时间");
								return;
							}
						}
					}
					tv.setText("" + timeStr);
					tv.setTextColor(getResources().getColor(R.color.shadowcolor));
					// After the end is stored, the whole-day difference is computed from both
					// displayed dates and written into the timing view whose tag is this end's tag
					// plus one.
					int diffDays = differentDaysByMillisecondTwo(
							tvDateList.get(position - 1).getText().toString(),
							tvDateList.get(position).getText().toString(),
							"yyyy-MM-dd");
					int length = dateTvList.size();
					for (int i = 0; i < length; i++) {
						TextView dateTV = dateTvList.get(i);
						// Matching is done by tag, not by list index: with two dateareas (tags 0
						// and 1) followed by a timing view (tag 2), choosing the end (tag 1)
						// updates the view tagged 2.
						int currentTag = (int) dateTV.getTag();
						if (dateTvList.get(i) != null
								&& dateTvList.get(i) instanceof TextView) {
							if (currentTag == position + 1) {
								if (!TextUtils.isEmpty(dateType)
										&& dateType.equals("0")) {
									dateTV.setText("" + diffDays);
								}
							}
						}
					}
				}

				dialog.dismiss();
			}

			public void clearTime() {
			}
		});
		dateTimePickerDialog.show();
	}

	/**
	 * 时间区间设置，并计算相差的小时数
	 */
	public void hourDurationClick(final TextView tv, final String dateType) {
		// Hour-range picker working like dateDurationClick, but on yyyy-MM-dd HH:mm values; any
		// positive gap is accepted, and zero or negative is rejected.
		DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(
				this, new Date().getTime());
		dateTimePickerDialog.setOnDateTimeSetListener(new OnDateTimeSetListener() {
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Date dat = new Date(date);
				String timeStr = sdf.format(dat);
				int position = (int) tv.getTag();
				if (!TextUtils.isEmpty(String.valueOf(position))
						&& position % 2 == 0) {
					if (!TextUtils.isEmpty(tvDateList.get(position + 1)
							.getText().toString())) {
						if (!TextUtils.isEmpty(dateType)
								&& dateType.equals("1")) {
							float days = differentDaysByMillisecond(timeStr,
									tvDateList.get(position + 1).getText()
											.toString(), "yyyy-MM-dd HH:mm");
							if (days <= 0) {
								AbToastUtil.showToast(FlowActivity.this,
										"开始时间不能大于结束时间");
								return;
							}
						}
					}
					tv.setText("" + timeStr);
					tv.setTextColor(getResources().getColor(R.color.shadowcolor));

					if (TextUtils.isEmpty(tvDateList.get(position + 1).getText()
							.toString())) {
						return;
					} else {
						int length = dateTvList.size();
						if (length <= position / 2) {
							return;
						}
						float diffDays = differentDaysByMillisecond(
								tvDateList.get(position).getText().toString(),
								tvDateList.get(position + 1).getText()
										.toString(), "yyyy-MM-dd HH:mm");
						// Hours are shown with two decimals: 90 minutes gives 1.5, formatted as
						// "1.50".
						DecimalFormat df2 = new DecimalFormat("0.00");
						String str = df2.format(diffDays);
						for (int i = 0; i < length; i++) {
							if (dateTvList.get(position / 2) != null
									&& dateTvList.get(position / 2) instanceof TextView) {
								if (!TextUtils.isEmpty(dateType)
										&& dateType.equals("1")) {
									dateTvList.get(position / 2).setText(str);
								}
							}
						}
					}
				} else if (!TextUtils.isEmpty(String.valueOf(position))
						&& position % 2 == 1) {
					if (TextUtils.isEmpty(tvDateList.get(position - 1).getText()
							.toString())) {
						AbToastUtil.showToast(FlowActivity.this, "请先选择开始时间");
						return;
					} else {
						if (!TextUtils.isEmpty(dateType)
								&& dateType.equals("1")) {
							float days = differentDaysByMillisecond(
									tvDateList.get(position - 1).getText()
											.toString(), timeStr,
									"yyyy-MM-dd HH:mm");
							if (days <= 0) {
								AbToastUtil.showToast(FlowActivity.this,
										"结束时间不能小于开始时间");
								return;
							}
						}
					}
					tv.setText("" + timeStr);
					tv.setTextColor(getResources().getColor(R.color.shadowcolor));
					float diffDays = differentDaysByMillisecond(
							tvDateList.get(position - 1).getText().toString(),
							tvDateList.get(position).getText().toString(),
							"yyyy-MM-dd HH:mm");
					// Same formatting on the end-date path: 8 hours 15 minutes gives 8.25, shown
					// as "8.25".
					DecimalFormat df2 = new DecimalFormat("0.00");
					String str = df2.format(diffDays);
					int length = dateTvList.size();
					for (int i = 0; i < length; i++) {
						TextView dateTV = dateTvList.get(i);
						int currentTag = (int) dateTV.getTag();
						if (dateTvList.get(i) != null
								&& dateTvList.get(i) instanceof TextView) {
							if (currentTag == position + 1) {
								if (!TextUtils.isEmpty(dateType)
										&& dateType.equals("1")) {
									dateTV.setText(str);
								}
							}
						}
					}
				}

				dialog.dismiss();
			}

			public void clearTime() {
			}
		});
		dateTimePickerDialog.show();
	}

	public float differentDaysByMillisecond(String date1, String date2,
			String style) {
		// Both strings are parsed with the given pattern, and the millisecond gap is divided by
		// 3,600,000 to give fractional hours, so 08:00 to 17:30 gives 9.5.
		SimpleDateFormat sdf = new SimpleDateFormat(style);
		Date d = null;
		Date d2 = null;
		try {
			d = sdf.parse(date1);
			d2 = sdf.parse(date2);
		} catch (ParseException e) {
		}
		float diffHouse = (d2.getTime() - d.getTime()) / (float) (1000 * 60 * 60);// 小时数
		return diffHouse;
	}

	public int differentDaysByMillisecondTwo(String date1, String date2,
			String style) {
		// The millisecond gap is divided by 86,400,000 and truncated, so 36 hours gives 1 and 23
		// hours gives 0; a negative gap truncates toward zero.
		SimpleDateFormat sdf = new SimpleDateFormat(style);
		Date d = null;
		Date d2 = null;
		try {
			d = sdf.parse(date1);
			d2 = sdf.parse(date2);
		} catch (ParseException e) {
		}
		// 毫秒ms
		long diff = d2.getTime() - d.getTime();
		return (int) (diff / (1000 * 60 * 60 * 24));
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_submit:// 提交
			// Forms without image fields skip compression and go straight to validation and
			// upload.
			int countNu = gvLists.size();
			// The temporary folder is emptied first, so the files submitData finds later are only
			// those compressed during this submit.
			deleteFileD(new File(dir3));//删除临时文件夹下所有的内容
			if (countNu == 0) {
				upLoad();
				return;
			}

			final List<UpLoadFileBean> upLoadFileBeanList = new ArrayList<UpLoadFileBean>();
			for (int pp = 0; pp < countNu; pp++) {
				GridView gvcurrent = gvLists.get(pp);
				PubSelectedImgsAdapter adapter = (PubSelectedImgsAdapter) gvcurrent
						.getAdapter();
				List<String> listPath = adapter.getList();
				UpLoadFileBean upLoadFileBean = new UpLoadFileBean();
				upLoadFileBean.setFileDir(adapter.getFileDir());
				List<String> upLoadFileList = new ArrayList<String>();
				int countNunber = listPath.size();
				for (int i = 0; i < countNunber; i++) {
					String str = listPath.get(i);
					if (TextUtils.isEmpty(str) || str.equals("addPic")) {// 是添加图标
					} else {// 有数据 就上传
						upLoadFileList.add(str);
					}
				}
				int uploadFileListLength = upLoadFileList.size();
				// Every image field needs at least one real image; the first empty grid stops the
				// submit with a toast, before any compressing starts.
				if (uploadFileListLength == 0) {
					AbToastUtil.showToast(this, "上传图片不能为空");
					return;
				}

				upLoadFileBean.setList(upLoadFileList);
				upLoadFileBeanList.add(upLoadFileBean);
			}
			int upLoadFileBeanListsize = upLoadFileBeanList.size();
			if (upLoadFileBeanListsize == 0) {
				upLoad();
			} else {
				// 子线程压缩图片
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The messages reach the handler in order, so the progress dialog appears
						// (3), closes once every file has been written (2), and only then does
						// upLoad run (4).
						mHandler.obtainMessage(3).sendToTarget();
						int upLoadFileBeanListsize = upLoadFileBeanList.size();
						for (int k = 0; k < upLoadFileBeanListsize; k++) {
							UpLoadFileBean upLoadFileBean = upLoadFileBeanList
									.get(k);
							List<String> fileList = upLoadFileBean.getList();
							String fileDir = upLoadFileBean.getFileDir();
							int fileListSize = fileList.size();
							for (int j = 0; j < fileListSize; j++) {
								// Each picked image is compressed into its field's folder under
								// dir3, which submitData later scans to build fileList.
								compressPic(fileList.get(j), fileDir);
							}
						}
						mHandler.obtainMessage(2).sendToTarget();
						mHandler.obtainMessage(4).sendToTarget();
					}
				}).start();
			}

			break;

		case R.id.btn_back:// 返回
			// The form counts as empty when every plain TextView and EditText holds only
			// whitespace; the class names are compared exactly, so grids, scan rows and
			// placeholders are not looked at.
			boolean isAllNull = true;
			int size = mChildView.size();
			List<String> keyList = new ArrayList<String>();
			keyList.clear();
			for (int i = 0; i < size; i++) {
				View view = mChildView.get(i);
				if ("android.widget.TextView".equals(view.getClass().getName())) {
					if (!((TextView) view).getText().toString().trim().isEmpty())
						isAllNull = false;
				}
				if ("android.widget.EditText".equals(view.getClass().getName())) {
					if (!((EditText) view).getText().toString().trim().isEmpty())
						isAllNull = false;
				}
			}
			// An empty form closes at once; otherwise the user is asked to confirm before leaving.
			if (isAllNull) {
				finish();
			} else {
				backDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传文本数据
	 */
	private void upLoad() {
		// Checks required fields by index k, using mFlowListData.get(k) for the isnull flag and
		// display name, so the lists must stay aligned. A NOTNULL field holding only spaces, for
		// example "  ", has length 2 but trims to nothing and is rejected with the field name.
		int cpSize = mChildView.size();
		for (int k = 0; k < cpSize; k++) {
			String nullstu = mFlowListData.get(k).getIsnull();/* 判断是否不为空 */
			View v = mChildView.get(k);
			// 简单的内容，可以为空，也可以是不为空的两种，就是进行简单的控制
			if ("android.widget.TextView".equals(v.getClass().getName())) {
				TextView text = (TextView) v;
				String tvContent = text.getText().toString().trim();
				if (nullstu.equals("NOTNULL")) {
					if (text.getText().toString().length() == 0) {
						ToastUtil.showShortToast(FlowActivity.this,mFlowListData.get(k).getZname() + "不能为空");
						return;
					} else if (text.getText().toString().length() >= 0) {
						if (tvContent.length() == 0) {
							ToastUtil.showShortToast(FlowActivity.this,mFlowListData.get(k).getZname()+"不能为空");
							return;
						}
					}
				}
			}
			if ("android.widget.EditText".equals(v.getClass().getName())) {
				EditText editText = (EditText) v;
				String eTContent = editText.getText().toString().trim();
				if (nullstu.equals("NOTNULL")) {
					if (editText.getText().toString().length() == 0) {
						ToastUtil.showShortToast(FlowActivity.this,mFlowListData.get(k).getZname() + "不能为空");
						return;
					} else if (editText.getText().toString().length() > 0) {
						if (eTContent.length() == 0) {
							ToastUtil.showShortToast(FlowActivity.this,mFlowListData.get(k).getZname()+"不能为空");
							return;
						}
					}
				}
			}
		}

		final List<String> accounList = new ArrayList<String>();// 将审批人的账号和姓名存入到一个List中
		final List<String> nameList = new ArrayList<String>();// 将审批人的账号和姓名存入到一个List中
		// Each approver view must show a name; the first empty one stops the upload with a toast.
		int nmSize = mApprovalView.size();
		for (int ap = 0; ap < nmSize; ap++) {
			String CurName = ((TextView) mApprovalView.get(ap)).getText().toString().trim();
			if (TextUtils.isEmpty(CurName)) {
				ToastUtil.showShortToast(FlowActivity.this, "审批人不能为空");
				return;
			}
		}
		int nameviewSize = mNameView.size();
		// Accounts and names are read pairwise by index, so mAccountNameView and mNameView must
		// hold the same number of views.
		for (int n = 0; n < nameviewSize; n++) {
			TextView nametemp = (TextView) mNameView.get(n);
			String account = ((TextView) mAccountNameView.get(n)).getText().toString().trim();
			String name = nametemp.getText().toString().trim();

			accounList.add(account);
			nameList.add(name);
		}
		submitData(nameList, accounList);
	}

	/**
	 * 上传数据
	 */
	private void submitData(final List<String> nameList,
			final List<String> accounList) {
		// Builds two sets of values: name/value maps for every text and scan field to pass to the
		// next screen, and body parameters for the select, radio, timingnumber and number fields
		// so the server can judge which approvers apply.
		showProgressDialog(this, "正在提交数据...", false);
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		UserBean bean = Utils.readOAuth(this);
		params.addBodyParameter("ACCOUNT", bean.account);
		params.addBodyParameter("roleids", bean.roleids);
		params.addBodyParameter("flowkey", flowkey);
		params.addBodyParameter("version", version);
		// 先来保存基本信息和简单文本
		mChildViewMapList.clear();
		int childViewSize = mChildView.size();
		for (int x = 0; x < childViewSize; x++) {
			View v = mChildView.get(x);
			HashMap<String, String> map = new HashMap<String, String>();

			// Each plain TextView and each EditText contributes a name/value pair holding its
			// trimmed text; the combotree field contributes the chosen accounts. mChildViewMapList
			// is cleared before this loop, so each call starts from an empty list.
			if ("android.widget.TextView".equals(v.getClass().getName())) {
				TextView text = (TextView) v;
				String str = text.getText().toString().trim();
				// For the co-worker field the shown names are replaced by the accounts, so picks
				// u1 and u2 are sent as "u1,u2".
				if ("combotree".equals(mFlowListData.get(x).getLeipiplugins())) {
					str = appendStringBuilder(cpAccountList);
				}
				map.put("name", mChildViewName.get(x));// 存键值对
				map.put("value", str);
				mChildViewMapList.add(map);
			}
			if ("android.widget.EditText".equals(v.getClass().getName())) {
				EditText editText = (EditText) v;
				String str = editText.getText().toString().trim();
				map.put("name", mChildViewName.get(x));// 存键值对
				map.put("value", str);
				mChildViewMapList.add(map);

			}
			// A scan row's value is path_scan, which stays null if no file was scanned.
			if ("android.widget.RelativeLayout".equals(v.getClass().getName())) {
				String temp = path_scan;
				map.put("name", mChildViewName.get(x));// 存键值对
				map.put("value", temp);
				mChildViewMapList.add(map);
			}
		}
		// 保存上传去服务器做判断
		if (mChildView != null && mChildView.size() > 0) {
			int childviewSize = mChildView.size();
			for (int gg = 0; gg < childviewSize; gg++) {
				View v = mChildView.get(gg);
				// Only these four plugin types go into the judgment request, each under its field
				// name with its trimmed text.
				String currentType = mFlowListData.get(gg).getLeipiplugins();
				if ("android.widget.TextView".equals(v.getClass().getName())) {
					if ("select".equals(currentType)
							|| "radio".equals(currentType)
							|| "timingnumber".equals(currentType)) {
						TextView text = (TextView) v;
						String tvContent = text.getText().toString().trim();
						params.addBodyParameter(
								mFlowListData.get(gg).getName(), tvContent);
					}
				}
				if ("android.widget.EditText".equals(v.getClass().getName())) {
					if ("number".equals(currentType)) {
						EditText editText = (EditText) v;
						String eTContent = editText.getText().toString().trim();
						params.addBodyParameter(
								mFlowListData.get(gg).getName(), eTContent);
					}
				}
			}
		}

		fileList.clear();
		File fileDir = new File(dir3);
		// Only one level is read: each subfolder of dir3 is one image field, and every file
		// directly inside it becomes one FileBean tagged with that folder's name.
		if (fileDir.exists() && fileDir.isDirectory()) {
			File[] fileDirList = fileDir.listFiles();//文件夹下所有的文件和文件夹集合
			for (File currentFileDir : fileDirList) {
				if (currentFileDir.exists() && currentFileDir.isDirectory()) {
					String contexty = currentFileDir.getName();
					File[] childFiles = currentFileDir.listFiles();//文件集合
					for (File cf : childFiles) {
						if (cf.exists() && cf.isFile()) {//防止深度查找
							FileBean mFileBean = new FileBean();
							mFileBean.setFileContextType(contexty);
							mFileBean.setFileName(cf.getName());
							mFileBean.setFilePath(cf.getAbsolutePath());
							fileList.add(mFileBean);
						}
					}
				}
			}
		}
		// The server replies with cindex and nodeidArr, the candidate approver nodes; both are
		// forwarded with the form data to the approver-and-copy screen.
		utils.send(HttpRequest.HttpMethod.POST,
				Constants.URL_SERVER + Constants.URL_CONDITIONAL_JUDGMENT, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						cancelProgressDialog();
						AbToastUtil.showToast(
								FlowActivity.this.getApplicationContext(), "请求异常");
						System.out.println("#######请求异常信息"+arg1);
					}
					@Override
					public void onSuccess(ResponseInfo<String> content) {
						System.out.println("#####"+content.result);
						cancelProgressDialog();
						try {
							JSONObject jObject = new JSONObject(content.result);
							// getInt and getString throw when a key is missing, which skips the
							// navigation and shows the server-data error toast.
							int cindex = jObject.getInt("cindex");
							
							JSONArray jsonArray = (JSONArray) jObject.get("nodeidArr");
							int size = jsonArray.length();
							List<ApprovalBean> list = new ArrayList<ApprovalBean>();
							for(int i = 0;i<size;i++){
								JSONObject json = jsonArray.getJSONObject(i);
								Log.d(TAG, "json-->"+json.toString());
								String STAFFNAME = json.getString("STAFFNAME");
								String USERACCOUNT = json.getString("USERACCOUNT");
								String roleid = json.getString("roleid");
								String rolername = json.getString("rolername");
								String organizStation = json.getString("organizStation");
								String nodeid = json.getString("nodeid");
								String isSpecified = json.getString("isSpecified");
								ApprovalBean bean = new ApprovalBean();
								bean.setStaffName(STAFFNAME);
								bean.setUserAccount(USERACCOUNT);
								bean.setRolerId(roleid);
								bean.setRolername(rolername);
								bean.setOrganizStation(organizStation);
								bean.setNoDeid(nodeid);
								bean.setIsSpecified(isSpecified);
								list.add(bean);
							}
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							// ApprovalBean is cast to Serializable so the list can travel in the
							// bundle.
							bundle.putSerializable("ApproList", (Serializable) list);
							intent.putExtra("isnulls", isnulls);
							intent.putExtra("isnullstype", isnullstype);
							intent.putExtra("flowkey", flowkey);
							intent.putExtra("mChildViewMapList",mChildViewMapList);
							intent.putExtra("fileList", fileList);
							intent.putExtra("cindex", cindex);
							intent.putExtra("seeDeptid", seeDeptid);
							intent.putExtra("mSpecifiedCopyAccount", mSpecifiedCopyAccount);
							intent.putExtra("mSpecifiedCopyName", mSpecifiedCopyName);
							intent.putExtra("ISPHOTO", ISPHOTO);
							intent.putExtra("bundle", bundle);
							intent.putExtra("version", version);
							intent.setClass(FlowActivity.this,
									ApprovalAndCopyActivity.class);
							startActivity(intent);
						} catch (JSONException e) {
							ToastUtil.showShortToast(FlowActivity.this, "服务器返回数据异常");
							e.printStackTrace();
						}
					}
				});
	}

	public String getString(String sourse) {
		String str = null;
		if (sourse == null) {
			return "";
		}
		for (int i = sourse.length() - 1; i > 0; i++) {
			sourse.charAt(i);
		}
		return str;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The hardware back key always shows the exit confirmation, even on an empty form, unlike
		// the on-screen back button.
		case KeyEvent.KEYCODE_BACK:
			backDialog();
			break;
		}
		return true;
	}

	/**
	 * 进度框
	 */
	private void showProgressDialog(Context context, String content,
			boolean cancelable) {
		// The existing dialog is reused if there is one, and its message and cancel settings are
		// reset on every call.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(content);
		mProgressDialog.show();
	}

	/**
	 * 关闭进度框
	 */
	private void cancelProgressDialog() {
		// Dismisses the dialog and sets the field to null, so repeated calls do nothing and the
		// next show creates a new dialog.
		if (null != mProgressDialog) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	// 压缩图片的方法
	private String compressPic(String filePath, String fileDir) {
		// Writes a compressed copy with the source's file name into fileDir, creating the folder
		// if needed, and returns the copy's path; a missing source file returns null and nothing
		// is written.
		File sourcefile = new File(filePath);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(filePath));
		} catch (FileNotFoundException e1) {
			return null;
		}
		File file2 = new File(fileDir);
		if (!file2.exists()) {
			file2.mkdirs();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(fis);
		File file = new File(file2, sourcefile.getName());
		// NativeUtil does the encoding at quality 100 and writes the result to the target path.
		NativeUtil.compressBitmap(bitmap, 100, file.getAbsolutePath(), true);
		return file.getAbsolutePath();
	}

	// 删除文件夹
	private void deleteFileD(File file) {
		// Deletes depth-first, because File.delete does not remove a folder that still has
		// contents; files are deleted directly, and a missing path is skipped.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteFileD(files[i]);
			}
			file.delete();
		} else if (file.exists()) {
			file.delete();
		}
	}


	@Override
	protected void onDestroy() {
		// Clears the static handle so it is null once this instance is destroyed.
		activity = null;
		super.onDestroy();
	}

	/***
	 * 遍历文件夹下的图片文件
	 */
	public List<String> getSDcardFile(File file)// 传入文件夹的文件
	{
		// A missing folder gives an empty list. Extensions are matched case-insensitively, so
		// "A.JPG" and "b.png" are included.
		if (!file.exists()) {
			return new ArrayList<String>();
		}
		List<String> pathList = new ArrayList<String>();
		int len = file.listFiles().length;
		for (int i = 0; i < len; i++) {
			File fi = file.listFiles()[i];
			if (fi.isDirectory()) {
				getSDcardFile(fi);
			} else {
				if (fi.toString().toLowerCase().endsWith(".jpg") || fi.toString().toLowerCase().endsWith(".jpeg") || fi.toString().toLowerCase().endsWith(".png")) {
					pathList.add(fi.getAbsolutePath());
				}
			}
		}
		return pathList;
	}
}
