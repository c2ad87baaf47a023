/*
 * Shows the details of one key-node approval item and lets the user approve or reject it. onCreate
 * reads the list entry and the pending/done flag from the Intent, then posts a detail request. The
 * success callback fills mExecutionBeforeAfter and calls ShowData, which fills the text fields,
 * the photo grid, the approval history and the copy-recipient row. Copy recipients chosen in
 * CopyListActivity come back through onActivityResult and are kept in two parallel name and
 * account lists. processClick checks the choices, asks for confirmation and calls uploadInfo,
 * which posts the decision and finishes the screen when the server accepts it.
 */
package com.valtevio.jobmanage.gcgl.newactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbAlertDialogFragment.AbDialogOnClickListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.CopyListActivity;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.finance.ImageActivity;
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SendOrderInfo;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.gcgl.new_adapter.NodeGridViewAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.ExecutionBeforeAfter;
import com.valtevio.jobmanage.gcgl.new_bean.NodeList;
import com.valtevio.jobmanage.gcgl.new_bean.PictureInfo;
import com.valtevio.jobmanage.gcgl.new_bean.taskManageStep;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Describe:节点审批的详细信息和处理
 */
public class NodePassProcessActivity extends BaseActivity {

	/**
	 * Detail record built in the success callback of getDetailsInfo; it stays null until that
	 * response parses, and both ShowData and uploadInfo read it.
	 */
	private ExecutionBeforeAfter mExecutionBeforeAfter;
	/**
	 * Set by getDetailsInfo; the photo grid click reads its account to build the download URL, so
	 * grid clicks depend on the detail request having run.
	 */
	private UserBean mUserBean;
	
	/**
	 * One dialog shared by the detail load and the submit; cancelProgressDialog dismisses it and
	 * clears the field so the next show builds a new one.
	 */
	private ProgressDialog mProgressDialog;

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
	@AbIocView(id = R.id.iv_gridview)
	GridView gridView;
	@AbIocView(id = R.id.et)
	EditText et;

	@AbIocView(id = R.id.ll1_5)
	LinearLayout ll1_5LinearLayout;
	@AbIocView(id = R.id.ll1_10)
	LinearLayout ll1_10LinearLayout;
	@AbIocView(id = R.id.ll1_11)
	LinearLayout ll1_11LinearLayout;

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
	@AbIocView(id = R.id.ll_file)
	LinearLayout llFIle;

	@AbIocView(id = R.id.ll_cc)
	LinearLayout llCC;

	@AbIocView(id = R.id.rl_cc)
	RelativeLayout rlCC;

	@AbIocView(id = R.id.ck1)
	CheckBox ck1;
	@AbIocView(id = R.id.ck2)
	CheckBox ck2;

	@AbIocView(id = R.id.ll_write)
	LinearLayout llWriteof;

	@AbIocView(id = R.id.ll_reimburse)
	LinearLayout reimburseLinearLayout;

	@AbIocView(id = R.id.ll_process)
	LinearLayout llProcess;

	@AbIocView(click = "processClick", id = R.id.btn_process)
	Button btnProcess;
	@AbIocView(click = "backClick", id = R.id.btn_back)
	Button btnBack;

	@AbIocView(click = "tv1Click", id = R.id.tv1)
	TextView tv1;
	@AbIocView(click = "tv4Click", id = R.id.tv4)
	TextView tv4;
	@AbIocView(click = "tv5Click", id = R.id.tv5)
	TextView tv5;

	private LinearLayout jobLinearLayout;
	private LinearLayout invoiceLinearLayout;
	/**
	 * List entry passed in under the "info" extra; it supplies the ids and names for the detail
	 * request.
	 */
	private NodeList.RtnBean.ListBean mBean;
	@AbIocView(id = R.id.tv_chukuriqi)
	TextView tv_chukuriqiTextView;
	
	@AbIocView(id = R.id.tv1_11)
	TextView tv1_11TextView;
	
	@AbIocView(id = R.id.tv_ke)
	TextView tv_keTextView;
	
	@AbIocView(id = R.id.tv_shigong_shm)
	TextView tv_shigong_shmTextView;
	@AbIocView(id = R.id.tv_image)
	TextView tv_imageTextView;
	@AbIocView(id = R.id.tv_zhengzhi)
	TextView tv_zhengzhiTextView;

	private SendOrderInfo mSendOrderInfo;
	private ReimbursePayBean mPayBean;

	@AbIocView(id = R.id.tv_shigong_data)
	TextView shigongTextView;
	@AbIocView(id = R.id.tv_main)
	TextView mainTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getOriginalData must run before getDetailsInfo, because it sets mBean, which the request
		// reads, and isProcess, which picks the auditState parameter and later the visibility of
		// the process panel.
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_node_process);
		getOriginalData();
		getDetailsInfo(mBean);
		initClick();
	}
	
	
	private void initCk(final boolean ifShowCopy) {
		ck1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ck2.setChecked(false);
					if (ifShowCopy) {
						rlCC.setVisibility(View.VISIBLE);
					} else {
						rlCC.setVisibility(View.GONE);
					}
				}else{
					rlCC.setVisibility(View.GONE);
				}
			}
		});

		ck2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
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
	 * @Describe:获取传入的审批状态和节点信息
	 */
	private void getOriginalData() {
		// Expects a non-null extras Bundle holding a serializable "info" entry; the title shows
		// pending or done to match the flag.
		Intent intent = getIntent();
		// A missing "isProcess" extra counts as false, so the screen opens read-only as an
		// already-approved item.
		isProcess = intent.getBooleanExtra("isProcess", false);
		if (isProcess) {
			tvTitle.setText("待审批");
		} else {
			tvTitle.setText("已审批");
		}
		mBean = (NodeList.RtnBean.ListBean) intent.getExtras().getSerializable("info");
	}

	/**
	 * @Describe:打开进度条
	 */
	private void showProgressDialog(Context context, String title, boolean cancelable) {
		// Reuses the existing dialog if one is open, and only updates its message and cancel
		// behaviour before showing it again.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(title);
		mProgressDialog.show();
	}
	
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field means a later showProgressDialog builds a fresh dialog for
			// whatever context it is given.
			mProgressDialog = null;
		}
	}

	/**
	 * @Describe:获取流程详细信息
	 */
	private void getDetailsInfo(NodeList.RtnBean.ListBean bean) {
		// Blocks the screen with a non-cancelable dialog until the post reports success or
		// failure; both callbacks dismiss it.
		showProgressDialog(this, "正在加载", false);
		mUserBean = Utils.readOAuth(this);
		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(this);
		// 设置请求参数
		AbRequestParams params = new AbRequestParams();
		// The flow key is fixed for this screen, and entity id, number and node name come from the
		// list entry; identifyCode is sent empty here, unlike in uploadInfo.
		params.put("userAccount", mUserBean.account);
		params.put("flowKey", "gjjdshi");
		params.put("identifyCode", "");
		params.put("entityId", bean.getKeypointid());
		params.put("entityNo", bean.getTaskno());
		params.put("keyNodeName", bean.getNodename());
		
		
		// Logs the target URL and every parameter for debugging.
		LogDog.i("id=" + mBean.getId());
		LogDog.i("url=https://server.example//TodoTerminalInterface/getTodoDetail?");
		
		// This loop runs before auditState is added, so the logged list never includes it.
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
		}
		
		// The server filters by audit state, so a pending item asks for the pending record and a
		// handled item asks for the handled one.
		if(isProcess){
			params.put("auditState", "待审核");
			LogDog.i("表示未审批");
		}else{
			params.put("auditState", "已审核");
			LogDog.i("表示已审批");
		}

		// Posts to the detail endpoint; the result comes back asynchronously in onSuccess or
		// onFailure.
		abHttpUtil.post("https://server.example//TodoTerminalInterface/getTodoDetail?", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("content=" + content);
				// The dialog is dismissed before parsing, so a parse error leaves the screen
				// usable and only shows a toast.
				cancelProgressDialog();
				try {
					// Expects {"rtn":{"infor":{...},"liststep":[...]}}; getString and getInt throw
					// when a key is missing, so any absent scalar field sends control to the catch
					// and ShowData never runs.
					JSONObject rtnObj = new JSONObject(content);
					JSONObject rtnjson = rtnObj.getJSONObject("rtn");

					JSONObject infor = rtnjson.getJSONObject("infor");

					mExecutionBeforeAfter = new ExecutionBeforeAfter();
					mExecutionBeforeAfter.setId(infor.getInt("id"));

					mExecutionBeforeAfter.setKeypointid(infor.getInt("keypointid"));
					mExecutionBeforeAfter.setTaskno(infor.getString("taskno"));
					mExecutionBeforeAfter.setTaskname(infor.getString("taskname"));
					mExecutionBeforeAfter.setPjno(infor.getString("pjno"));
					mExecutionBeforeAfter.setPjname(infor.getString("pjname"));
					mExecutionBeforeAfter.setNodename(infor.getString("nodename"));
					mExecutionBeforeAfter.setConstructiondateStr(infor.getString("constructiondateStr"));
					mExecutionBeforeAfter.setMaterialflag(infor.getString("materialflag"));
					mExecutionBeforeAfter.setToolflag(infor.getString("toolflag"));
					mExecutionBeforeAfter.setConditionsflag(infor.getString("conditionsflag"));
					mExecutionBeforeAfter.setRemark(infor.getString("remark"));
					mExecutionBeforeAfter.setRemark2(infor.getString("remark2"));
					mExecutionBeforeAfter.setCatalogid(infor.getString("catalogid"));
					mExecutionBeforeAfter.setCreatestaff(infor.getString("createstaff"));
					mExecutionBeforeAfter.setFinishedtimeStr(infor.getString("finishedtimeStr"));
					mExecutionBeforeAfter.setPeriod(infor.getInt("period"));
					// 处理pictures
					List<PictureInfo> picturesList = new ArrayList<>();
					// Pictures are optional: with no "pictures" key the record gets an empty list,
					// not null.
					if (infor.has("pictures")) {
						JSONArray picturesListArray = infor.getJSONArray("pictures");
						int picturesArrayLength = picturesListArray.length();
						for (int j = 0; j < picturesArrayLength; j++) {
							PictureInfo picturesInfo = new PictureInfo();
							JSONObject picturesItemJson = picturesListArray.getJSONObject(j);
							picturesInfo.setFilename(picturesItemJson.getString("filename"));
							picturesInfo.setFilepath(picturesItemJson.getString("filepath"));
							picturesList.add(picturesInfo);
						}
					}
					mExecutionBeforeAfter.setPictures(picturesList);
					List<taskManageStep> stepList = new ArrayList<>();
					// 处理stepList
					if (rtnjson.has("liststep")) {
						JSONArray stepListArray = rtnjson.getJSONArray("liststep");
						int stepListLength = stepListArray.length();
						for (int j = 0; j < stepListLength; j++) {
							taskManageStep stepInfo = new taskManageStep();
							JSONObject stepListItemJson = stepListArray.getJSONObject(j);
							stepInfo.setAdstate(stepListItemJson.getString("audstate"));
							stepInfo.setAdname(stepListItemJson.getString("staffname"));
							stepInfo.setAdcontent(stepListItemJson.getString("audconent"));
							stepInfo.setAuditDateStr(stepListItemJson.getString("auddateStr"));
							stepList.add(stepInfo);
						}
					}
					mExecutionBeforeAfter.setStepList(stepList);

					// 开始展示数据
					ShowData();

				} catch (Exception e) {
					// Any JSON or setter failure ends up here, so the screen stays blank apart
					// from the toast.
					LogDog.e("服务器" + e);
					LogDog.e("服务器" + e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Network or HTTP failure: logs status and body, removes the dialog and tells the
				// user the server can't be reached.
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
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
	 * @Describe:根据信息展示画面
	 */
	private void ShowData() {
		// 展示设计填写部分

		if (mExecutionBeforeAfter.getNodename().equals("完工申请")) {
			// A completion-request node reuses the same rows with new labels: end time, period in
			// days, post-work notes and photos, and hides two rows to show the ll1_11 row instead.
			shigongTextView.setText("结束时间");
			
			tv_keTextView.setText("执行周期 (天)");
			tv_shigong_shmTextView.setText("施工后说明");
			tv_imageTextView.setText("施工后照片");

			// 调整可视度
			ll1_10LinearLayout.setVisibility(View.GONE);
			ll1_5LinearLayout.setVisibility(View.GONE);
			ll1_11LinearLayout.setVisibility(View.VISIBLE);
			// In this branch tv1_4, tv1_6 and tv1_9 show finish time, period and remark2 in place
			// of construction date, creator and material flag.
			tv1_4.setText(mExecutionBeforeAfter.getFinishedtimeStr());
			tv1_6.setText(mExecutionBeforeAfter.getPeriod() + "");
			tv1_9.setText(mExecutionBeforeAfter.getRemark2());
			tv1_11TextView.setTextColor(Color.rgb(0, 169, 228));
			// The ll1_11 link is tinted like a hyperlink and opens WGCTActivity with the whole
			// detail record as its "info" extra.
			tv1_11TextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(NodePassProcessActivity.this, WGCTActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("info", mExecutionBeforeAfter);
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			});
			
		} else {
			// Any other node name shows construction date, creating staff and material flag in the
			// same three fields.
			tv1_4.setText(mExecutionBeforeAfter.getConstructiondateStr());
			tv1_6.setText(mExecutionBeforeAfter.getCreatestaff());
			tv1_9.setText(mExecutionBeforeAfter.getMaterialflag() + "");
		}
		// 保留2位小数
		// 构造方法的字符格式这里如果小数不足2位,会以0补足
		DecimalFormat decimalFormat = new DecimalFormat("######0.00");
		TextView tv_totalmoney = (TextView) findViewById(R.id.tv_totalmoney);

		// Concatenating with an empty string turns a null value into the text "null" instead of
		// throwing.
		tv1_1.setText("" + mExecutionBeforeAfter.getNodename());
		tv1_2.setText("" + mExecutionBeforeAfter.getPjname());
		tv1_3.setText("" + mExecutionBeforeAfter.getTaskname());
		tv1_5.setText(mExecutionBeforeAfter.getConditionsflag());
		tv1_10.setText(mExecutionBeforeAfter.getToolflag());

		// 展示图片部分
		final List<PictureInfo> constructionBudgetList = mExecutionBeforeAfter.getPictures();
		// NodeGridViewAdapter is given the picture list and the stored user data.
		if (null != constructionBudgetList) {
			NodeGridViewAdapter adp = new NodeGridViewAdapter(this, constructionBudgetList, Utils.readOAuth(this));
			gridView.setAdapter(adp);
		}
		// The clicked position indexes straight into the same list the adapter shows, so position
		// 2 opens the third picture.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				PictureInfo mPictureInfo = constructionBudgetList.get(arg2);
				Intent intent = new Intent(NodePassProcessActivity.this, ImageActivity.class);
				// ImageActivity receives a download URL built from the user account, the fixed
				// flow key and the picture's file name and path as stored in the record.
				intent.putExtra("path",
						"https://server.example//TodoTerminalInterface/downloadFile?userAccount=" + mUserBean.account + "&flowKey=gjjdshi&fileName=" + mPictureInfo.getFilename() + "&filePath=" + mPictureInfo.getFilepath());
				startActivity(intent);
			}
		});

		// 展示审批历史部分
		List<taskManageStep> stepList = mExecutionBeforeAfter.getStepList();
		// Builds one collapsible card per history step, in server order, and titles them 审批历史1,
		// 审批历史2 and so on.
		int historyLength = stepList.size();
		for (int i = 0; i < historyLength; i++) {
			final taskManageStep step = stepList.get(i);
			// Each card gets its own inflated layout; its tv1 and ll1 are local and hide the
			// activity fields of the same name, so each toggle only affects its own card.
			View view = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
			final TextView tv1 = (TextView) view.findViewById(R.id.tv1);
			final LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);

			TextView tv_history = (TextView) view.findViewById(R.id.tv_history_title);
			tv_history.setText("审批历史" + (i + 1));

			TextView tv1_1 = (TextView) view.findViewById(R.id.tv1_1);
			tv1_1.setText("" + step.getAdstate());

			TextView tv1_2 = (TextView) view.findViewById(R.id.tv1_2);
			TextView tv1_3 = (TextView) view.findViewById(R.id.tv1_3);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll1_3);
			// The ll1_3 row of the history layout is never shown here.
			layout.setVisibility(View.GONE);
			TextView tv1_4 = (TextView) view.findViewById(R.id.tv1_4);
			TextView tv1_5 = (TextView) view.findViewById(R.id.tv1_5);

			try {
				// Parsing and then formatting with the same pattern keeps only the date part:
				// parse stops once the pattern is matched, so any trailing time text is dropped,
				// and single-digit months or days come out zero-padded.
				SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd");
				String format = sm.format(sm.parse(step.getAuditDateStr()));

				tv1_2.setText("" + format);
			} catch (Exception e) {
				LogDog.e(e.getLocalizedMessage());
				// An unparseable or null date leaves the history date blank instead of stopping
				// the loop.
				tv1_2.setText("");
			}
			tv1_4.setText("" + step.getAdname());
			tv1_5.setText("" + step.getAdcontent());

			// Toggles the card body and swaps the label between 展开 (expand) and 收起 (collapse)
			// based on the current visibility.
			tv1.setOnClickListener(new OnClickListener() {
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
			// Cards are appended to the ll2 section in loop order.
			ll2.addView(view);
		}

		// 展示备注部分
		tv4_1.setText("" + mExecutionBeforeAfter.getRemark());

		// The opinion panel and submit button appear only for pending items, so an already-handled
		// item cannot be submitted again from this screen.
		if (isProcess) {
			llProcess.setVisibility(View.VISIBLE);
			btnProcess.setVisibility(View.VISIBLE);
		} else {
			llProcess.setVisibility(View.GONE);
			btnProcess.setVisibility(View.GONE);
		}

		// Runs last, so the add tile it appends is the last child of llCC, which
		// loadSpecifiedLinear2 relies on when it inserts chosen recipients.
		loadUnSpecifiedLinear();
	}

	/**
	 * @Describe:设置组织
	 */
	private void setOrgNamne() {
		List<String> list = new ArrayList<>();
		tv1_4.setText(deleteStrBuffer(list));
	}

	private String deleteStrBuffer(List<String> name) {
		StringBuffer stringBuffer = new StringBuffer();

		if (name.size() == 0) {
			return " ";
		}

		for (int i = 0; i < name.size(); i++) {
			if (TextUtils.isEmpty(name.get(i))) {
				stringBuffer.deleteCharAt(stringBuffer.length() - 2);
				stringBuffer.deleteCharAt(stringBuffer.length() - 1);
				return stringBuffer.toString();
			} else {
				stringBuffer.append(name.get(i));
				stringBuffer.append("->");
			}
		}
		stringBuffer.deleteCharAt(stringBuffer.length() - 2);
		stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		LogDog.i("组织:" + stringBuffer);

		return stringBuffer.toString();
	}

	/**
	 * @Describe:加载不确定抄送人的状态
	 */
	private void loadUnSpecifiedLinear() {
		// 创建整个组件
		LinearLayout linearLayout = new LinearLayout(this);
		// Builds the vertical "add" tile: a 60dp circle over the label 添加. The other views and the
		// arrow drawable are prepared but not added to the tile.
		Resources resources = getResources();
		Drawable arrowDrawable = resources.getDrawable(R.drawable.approval_arrow);

		// 设置布局参数
		int height = LayoutParams.WRAP_CONTENT;
		int width = LayoutParams.WRAP_CONTENT;

		LayoutParams linearLayoutParams = new LayoutParams(width, height);
		LayoutParams textViewParamsRole = new LayoutParams(width, height);
		LayoutParams textViewParamsArrow = new LayoutParams(width, height);
		// dip2px turns 60dp into pixels for the circle, while the setMargins values below are raw
		// pixels.
		LayoutParams textViewParamsCircle = new LayoutParams(DensityUtil.dip2px(NodePassProcessActivity.this, 60), DensityUtil.dip2px(NodePassProcessActivity.this, 60));

		// 设置竖排
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// 设置线性布局的边距
		linearLayoutParams.setMargins(15, 0, 15, 0); // 左 上 右 下

		// Label margins are 15px left and right, 5px top and 45px bottom.
		textViewParamsRole.setMargins(15, 5, 15, 45);
		// 设置总布局的参数
		linearLayout.setLayoutParams(linearLayoutParams);
		textViewParamsArrow.setMargins(0, 0, 0, DensityUtil.dip2px(NodePassProcessActivity.this, 17));

		final TextView textViewCircle = new TextView(this);
		textViewCircle.setTextColor(Color.WHITE);
		textViewCircle.setTextSize(16);
		textViewCircle.setSingleLine(true);
		textViewCircle.setBackground(getResources().getDrawable(R.drawable.approval_add));
		textViewCircle.setGravity(Gravity.CENTER);

		textViewCircle.setLayoutParams(textViewParamsCircle);

		final TextView textViewRoleName = new TextView(this);
		textViewRoleName.setTextColor(Color.BLACK);
		textViewRoleName.setSingleLine(true); // 多行还是单行
		textViewRoleName.setTextSize(12);
		textViewRoleName.setText("添加");
		textViewRoleName.setLayoutParams(textViewParamsRole);

		final TextView textViewName = new TextView(this);
		textViewName.setTextColor(Color.BLACK);
		textViewName.setSingleLine(true); // 多行还是单行
		textViewName.setTextSize(12);
		textViewName.setVisibility(View.GONE);
		textViewName.setLayoutParams(textViewParamsRole);

		final TextView textViewArrow = new TextView(this);
		textViewArrow.setLayoutParams(textViewParamsArrow);
		textViewArrow.setBackground(arrowDrawable);

		// 把布局填入整体布局中
		linearLayout.addView(textViewCircle);
		// Only the circle and the 添加 label go into the tile.
		linearLayout.addView(textViewRoleName);

		// 将整体布局填入主要线性布局中
		llCC.addView(linearLayout);

		// Tapping the tile opens the recipient picker.
		linearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(NodePassProcessActivity.this, CopyListActivity.class);
				intent.putExtra("chaoSong", "chaoSong");
				// Request code 2 is the case that onActivityResult handles to add the chosen
				// recipients.
				startActivityForResult(intent, 2);
			}
		});
	}

	/**
	 * True for a pending item; set from the Intent and read by the detail request, ShowData and
	 * nothing else.
	 */
	private boolean isProcess = false;

	// 添加一个已选的抄送人
	private void loadSpecifiedLinear2(String targetName) {

		// 创建整个组件
		final LinearLayout linearLayout = new LinearLayout(this);
		// Builds one recipient tile: a circle with the short name over the full name, styled like
		// the add tile but with a filled circle background.
		Resources resources = getResources();
		Drawable arrowDrawable = resources.getDrawable(R.drawable.approval_arrow);

		// 设置布局参数
		int height = LayoutParams.WRAP_CONTENT;
		int width = LayoutParams.WRAP_CONTENT;

		LayoutParams linearLayoutParams = new LayoutParams(width, height);
		LayoutParams textViewParamsRole = new LayoutParams(width, height);
		LayoutParams textViewParamsArrow = new LayoutParams(width, height);
		LayoutParams textViewParamsCircle = new LayoutParams(DensityUtil.dip2px(NodePassProcessActivity.this, 60), DensityUtil.dip2px(NodePassProcessActivity.this, 60));

		// 设置竖排
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// 设置线性布局的边距
		linearLayoutParams.setMargins(15, 0, 15, 0); // 左 上 右 下

		textViewParamsRole.setMargins(15, 5, 15, 45);
		// 设置总布局的参数
		linearLayout.setLayoutParams(linearLayoutParams);
		textViewParamsArrow.setMargins(0, 0, 0, DensityUtil.dip2px(NodePassProcessActivity.this, 17));

		final TextView textViewCircle = new TextView(this);
		textViewCircle.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
		textViewCircle.setTextColor(Color.WHITE);
		textViewCircle.setTextSize(16);
		textViewCircle.setGravity(Gravity.CENTER);
		textViewCircle.setSingleLine(true);
		textViewCircle.setLayoutParams(textViewParamsCircle);

		// The circle shows at most the last two characters of the name (see subString).
		textViewCircle.setText(subString(targetName));

		final TextView textViewRole = new TextView(this);
		textViewRole.setTextColor(Color.rgb(116, 193, 231));
		textViewRole.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
		textViewRole.setPadding(5, 5, 5, 5);
		textViewRole.setSingleLine(true); // 多行还是单行
		textViewRole.setTextSize(12);
		textViewRole.setText(targetName);
		textViewRole.setLayoutParams(textViewParamsRole);
		// A role label is built with the name but kept hidden, so only the circle and name are
		// added to the tile.
		textViewRole.setVisibility(View.GONE);

		final TextView textViewName = new TextView(this);
		textViewName.setTextColor(Color.BLACK);
		textViewName.setSingleLine(true); // 多行还是单行
		textViewName.setTextSize(12);
		textViewName.setText(targetName);
		textViewName.setLayoutParams(textViewParamsRole);

		// 把布局填入整体布局中
		linearLayout.addView(textViewCircle);
		linearLayout.addView(textViewName);

		// 将整体布局填入主要线性布局中
		llCC.addView(linearLayout, llCC.getChildCount() - 1);// 插入到最后一个（添加按钮）之前

		linearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping a chosen recipient removes its tile and its entries from both lists.
				llCC.removeView(linearLayout);
				// Child 1 is the name TextView, because the circle was added first and the name
				// second.
				TextView tmp1 = (TextView) linearLayout.getChildAt(1);
				String searchName = tmp1.getText().toString().trim();

				// Finds the name in mCCNameList; if the same name appears more than once, the last
				// match wins, since the loop does not stop early.
				int index = 0;
				for (int i = 0; i < mCCAccountList.size(); i++) {
					String cc_name = mCCNameList.get(i);
					if (searchName.equals(cc_name)) {
						index = i;
					}
				}

				// The account and name lists are removed at the same index so that they stay
				// parallel.
				mCCAccountList.remove(index);
				mCCNameList.remove(index);
			}
		});

	}

	/*
	 * 截取头像两位
	 */
	private String subString(String name) {
		// Names of one or two characters are returned as they are; longer ones keep their last two
		// characters, so a five-character name shows only its final two.
		int length = name.length();
		if (name == null || name.length() < 3) {
			return name;
		}
		return name.substring(length - 2);
	}

	/**
	 * Parallel lists: entry i of the names belongs to entry i of the accounts, and both are added
	 * and removed together.
	 */
	private ArrayList<String> mCCNameList = new ArrayList<String>();
	private ArrayList<String> mCCAccountList = new ArrayList<String>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 from the add tile is handled; other results are ignored.
		switch (requestCode) {
		case 2:
			if (data != null) {
				try {
					int flag = 0;
					String name = data.getStringExtra("name");
					String account = data.getStringExtra("account");

					// The picker returns comma-separated names and accounts in the same order, so
					// index i of one array pairs with index i of the other.
					String[] mCCNameArray = name.split(",");
					String[] mCCAccountArray = account.split(",");

					int mCCAccountArrayLength = mCCAccountArray.length;
					for (int i = 0; i < mCCAccountArrayLength; i++) {
						String str = mCCAccountArray[i];
						// Accounts that are already present are skipped. For example, with a1
						// already chosen and the picker returning "A,B" and "a1,b1", only B is
						// added and flag ends at 1.
						if (!mCCAccountList.contains(str)) {
							mCCAccountList.add(mCCAccountArray[i]);
							mCCNameList.add(mCCNameArray[i]);
							loadSpecifiedLinear2(mCCNameArray[i]);
						} else {
							// Counts skipped duplicates.
							flag ++;
						}
					}
					// One toast covers all skipped duplicates, however many there were.
					if(flag > 0){
						AbToastUtil.showToast(this, "已过滤重复的抄送人");
					}
					
				} catch (Exception e) {
				}
			}
			break;
		}
	}

	public void backClick(View v) {
		// Closes the screen without setting a result.
		finish();
	}

	public void tv1Click(View view) {
		// Compares the label text, so any label other than 展开 makes the click collapse the ll1
		// section.
		if (tv1.getText().toString().equals("展开")) {
			tv1.setText("收起");
			ll1.setVisibility(View.VISIBLE);
		} else {
			tv1.setText("展开");
			ll1.setVisibility(View.GONE);
		}
	}

	public void tv4Click(View view) {
		// Same toggle for the remarks section ll4 and its label.
		if (tv4.getText().toString().equals("展开")) {
			tv4.setText("收起");
			ll4.setVisibility(View.VISIBLE);
		} else {
			tv4.setText("展开");
			ll4.setVisibility(View.GONE);
		}
	}

	public void initClick() {
		// Makes the two checkboxes mutually exclusive: checking one clears the other, and
		// unchecking leaves both clear. ck1 means approve and ck2 means reject.
		ck1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ck2.setChecked(false);
				}
			}
		});
		ck2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ck1.setChecked(false);
				}
			}
		});
	}

	public void processClick(View v) {
		// A result must be chosen before anything is sent.
		if (!ck1.isChecked() && !ck2.isChecked()) {
			AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
			return;
		}

		// A rejection also needs a typed opinion; approval may be sent with an empty one.
		if (ck2.isChecked() && et.getText().toString().isEmpty()) {
			AbToastUtil.showToast(getApplicationContext(), "请输入审批意见");
			return;
		}

		// Nothing is posted until the user confirms; cancelling does nothing.
		AbDialogUtil.showAlertDialog(this, "确认操作", "确认提交审批数据吗", new AbDialogOnClickListener() {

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
	 * <p>
	 * Description:上传信息
	 * </p>
	 */
	private void uploadInfo() {

		// Same blocking dialog as the detail load, dismissed in both callbacks.
		showProgressDialog(this, "正在加载", false);

		// Reads the stored user again into a local variable that shadows the field, taking its
		// name and department as well as its account.
		UserBean mUserBean = Utils.readOAuth(NodePassProcessActivity.this);
		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(NodePassProcessActivity.this);
		AbRequestParams params = new AbRequestParams();

		params.put("userAccount", mUserBean.account);
		params.put("userName", mUserBean.name);
		params.put("flowKey", "gjjdshi");
		// Both identifyCode and entityId carry the key-point id from the loaded record; the node
		// id fields are sent empty.
		params.put("identifyCode", mExecutionBeforeAfter.getKeypointid());
		params.put("entityId", mExecutionBeforeAfter.getKeypointid());
		params.put("entityNo", mExecutionBeforeAfter.getTaskno());
		params.put("nodeId", "");
		params.put("nodeName", "");
		params.put("nextNodeId", "");
		params.put("keyNodeName", mExecutionBeforeAfter.getNodename());
		params.put("deptName", mUserBean.deptName);
		// auditResult is "1" when ck1 (approve) is checked, otherwise "2"; processClick has
		// already made sure one of the two is checked.
		if (ck1.isChecked()) {
			LogDog.i("通过");
			params.put("auditResult", "1");
		} else {
			LogDog.i("不通过");
			params.put("auditResult", "2");
		}
		params.put("auditContent", et.getText().toString());
		
		// Logs every outgoing parameter for debugging.
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
		}
		

		abHttpUtil.post("https://server.example//TodoTerminalInterface/dealAudit?", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				try {
					LogDog.i("content=" + content);
					JSONObject rtnObj = new JSONObject(content);
					// The response must carry an integer "code" and a "message"; if either is
					// missing the catch shows the data-error toast.
					int code = rtnObj.getInt("code");
					String message = rtnObj.getString("message");
					LogDog.i("code=" + code);
					// 100000 is the only code treated as success.
					if (code == 100000) {
						Intent intent = new Intent(NodePassProcessActivity.this, OuterPassListActivity.class);
						// Sets result code 2 for the caller and closes this screen.
						NodePassProcessActivity.this.setResult(2, intent);
						AbToastUtil.showToast(getApplicationContext(), "提交成功");
						finish();
					} else {
						Toast.makeText(NodePassProcessActivity.this, message, Toast.LENGTH_LONG).show();
						// On a rejected submit the server message is shown and the button is
						// disabled and greyed, so the same data cannot be sent again from this
						// screen.
						btnProcess.setEnabled(false);
						btnProcess.setBackgroundColor(getResources().getColor(R.color.gray));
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

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}
		});

	}
	
	private List<WriteOff> writeOffList = new ArrayList<>();



	private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 开始
				showProgressDialog(getApplicationContext(), "正在下载文件", false);
				break;
			case 1:// 结束
				cancelProgressDialog();
				CallOtherOpeanFile f = new CallOtherOpeanFile();
				try {
					f.openFile(getApplicationContext(), new File((String) msg.obj));
				} catch (Exception e) {
				}
				break;
			}
		}
	};
}
