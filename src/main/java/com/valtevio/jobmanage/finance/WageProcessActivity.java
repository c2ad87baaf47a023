/*
 * Loads one salary payment request from the server, shows its details, and, when opened for
 * approval, lets the user approve or reject it with optional cc recipients. onCreate reads the
 * "isProcess" flag and a serialized SalaryPay from the intent. getDetailsInfo then posts them,
 * parses the "rtn" reply into mSalaryPay, and calls ShowData to render the node chain, totals,
 * region counts, histories and attachment links. Cc recipients picked in CopyListActivity return
 * through onActivityResult into two index-aligned lists, with one tile each in llCC. processClick
 * needs one result checkbox ticked and a confirmation before uploadInfo submits everything and
 * closes the screen.
 */
package com.valtevio.jobmanage.finance;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.CopyListActivity;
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
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WageProcessActivity extends BaseActivity {
	@AbIocView( id = R.id.tv_pay_ed)
	TextView payTextView;
	@AbIocView( id = R.id.ll_file)
	LinearLayout llFIle;
	@AbIocView(id = R.id.ck1)
	CheckBox ck1;
	@AbIocView(id = R.id.ck2)
	CheckBox ck2;
	@AbIocView(id = R.id.et)
	EditText et;
	@AbIocView(id = R.id.rl_cc)
	RelativeLayout rlCC;
	/**
	 * Filled from the intent before any request. It picks request type 1 or 2, the title, whether
	 * the approval controls show, and whether initCk wires the checkboxes at all.
	 */
	private boolean isProcess = false;// 是否可以审批
	@AbIocView(click = "backClick", id = R.id.btn_back)
	Button btnBack;
	@AbIocView(click = "tv1Click", id = R.id.tv1)
	TextView tv1;
	@AbIocView(click = "tv4Click", id = R.id.tv4)
	TextView tv4;
	@AbIocView(click = "tv5Click", id = R.id.tv5)
	TextView tv5;
	@AbIocView(click = "processClick", id = R.id.btn_process)
	Button btnProcess;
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
	@AbIocView(id = R.id.ll4)
	LinearLayout ll4;
	@AbIocView(id = R.id.ll2)
	LinearLayout ll2;// 审批历史布局
	@AbIocView(id = R.id.ll3)
	LinearLayout ll3;// 抄送历史布局

	@AbIocView(id = R.id.tv4_1)
	TextView tv4_1;
	@AbIocView(id = R.id.ll_reimburse)
	LinearLayout reimburseLinearLayout;
	@AbIocView(id = R.id.tv_node)
	TextView nodeTextView;

	@AbIocView(id = R.id.ll_info)
	LinearLayout infoLinearLayout;

	@AbIocView(id = R.id.tv_invoice_up)
	TextView upInvoiceTextView;
	@AbIocView(id = R.id.ll_invoice_title)
	LinearLayout invoiceTextView;
	@AbIocView(id = R.id.tv_invoice_code_ed)
	TextView invoiceEdTextView;
	@AbIocView(id = R.id.tv_invoice_number_ed)
	LinearLayout numberLinearLayout;
	@AbIocView(id = R.id.tv_else_title_up)
	TextView elseTitleUpTextView;

	/**
	 * Serves twice: as the request code when opening CopyListActivity, and as the result code set
	 * after a successful submission.
	 */
	public static final int RESUCODE = 2;// 抄送人返回码

	/**
	 * Stays null until a detail response parses. ShowData, uploadInfo and every download listener
	 * read it.
	 */
	private SalaryPay mSalaryPay;
	@AbIocView(id = R.id.ll5)
	LinearLayout ll5;
	@AbIocView(id = R.id.ll6)
	LinearLayout ll6;
	private ProgressDialog mProgressDialog;
	/**
	 * The SalaryPay passed in the intent. Only its id and FnodeId are used, as parameters of the
	 * detail request.
	 */
	private SalaryPay mBean;
	private Upflowinfo mUpflowinfo;
	private ReimbursePayBean mPayBean;
	@AbIocView(id = R.id.ll_write)
	LinearLayout llWriteof;
    @AbIocView(id = R.id.ll_else)
    LinearLayout elseLinearLayout;
	@AbIocView(id = R.id.ll_cc)
	LinearLayout llCC;
	/**
	 * Parallel to mCCAccountList: index k in both lists is the same person. Every add and remove
	 * below touches both lists at the same index, and uploadInfo joins each list in order.
	 */
	private ArrayList<String> mCCNameList = new ArrayList<>();
	private ArrayList<String> mCCAccountList = new ArrayList<>();
	@AbIocView(id = R.id.ll_process)
	LinearLayout llProcess;
    @AbIocView(id = R.id.ll_bcym)
    LinearLayout buchongLinearLayout;
    private List<WriteOff> writeOffList=new ArrayList<>();
    private LinearLayout invoiceLinearLayout;
    private LinearLayout jobLinearLayout;
    /**
     * Downloaded attachments are saved under this folder on external storage, and
     * resolveDownloadPath rejects any save path that would land outside it.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";
	/**
	 * Message 0 shows the download dialog. Message 1 dismisses it and opens the file whose path is
	 * the String in msg.obj, ignoring any error while opening.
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
				CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
				try {
					callOtherOpeanFile.openFile(getApplicationContext(), new File((String) msg.obj));
				} catch (Exception e) {
				}
				break;

			}
		};
	};

	/**
	 * The order matters: the layout must be set before getOriginalData writes tvTitle, and
	 * getOriginalData must fill mBean and isProcess before getDetailsInfo reads them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_wage_process);
		getOriginalData();
		// The request is asynchronous, so the screen stays empty behind a non-cancelable dialog
		// until a response or failure arrives.
		getDetailsInfo(mBean);
	}

	/**
	 * Makes the two result checkboxes mutually exclusive. Rejecting, or clearing approval, always
	 * hides the cc area. Approving shows it again when ifShowCopy is true.
	 */
	private void initCk(final boolean ifShowCopy) {
		// If ck2 is ticked while ck1 is on, ck1 is unchecked, and its own listener runs with arg1
		// false and hides rlCC; ck2's branch then hides it again.
		ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1){
					ck2.setChecked(false);
					rlCC.setVisibility(ifShowCopy ? View.VISIBLE : View.GONE);
				}else{
                    rlCC.setVisibility(View.GONE);
                }
			}
		});
		ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Unchecking ck2 changes nothing, so with neither box ticked the cc area keeps
				// whatever ck1's last change left.
				if(arg1){
					ck1.setChecked(false);
					rlCC.setVisibility(View.GONE);
				}
			}
		});
		
	}

	/**
	 * The intent must carry extras containing a Serializable SalaryPay under "info"; getExtras()
	 * returning null would throw here. A missing "isProcess" means read-only mode.
	 */
	private void getOriginalData() {
		Intent intent = getIntent();
		isProcess = intent.getBooleanExtra("isProcess", false);
		if (isProcess) {
			tvTitle.setText("待审批");
		} else {
			tvTitle.setText("已审批");
		}
		mBean = (SalaryPay) intent.getExtras().getSerializable("info");
	}

	/**
	 * An existing dialog is reused, so a second call only changes its message. The cancelable flag
	 * governs both the back key and touches outside the dialog.
	 */
	private void showProgressDialog(Context ctx, String msg, boolean cancelable) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(ctx);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	/**
	 * Clearing the field makes the next showProgressDialog build a fresh dialog with whatever
	 * context it is given.
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Posts id, account, nodeid and type (1 for pending, 2 for already handled), then parses the
	 * reply. The salaryPay fields, payAppattach, payAppattachPath, countVOList, supply and nodeStr
	 * are read with get*, so each must be present. The others are checked with has() and may be
	 * absent. Any parse or render error falls into the catch and shows the data-error toast.
	 */
	private void getDetailsInfo(SalaryPay bean) {
		showProgressDialog(this, "正在加载", false);
		UserBean userBean = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams mAbRequestParams = new AbRequestParams();
		// Appending "" turns the numeric id into the string the params map takes.
		mAbRequestParams.put("id", mBean.getId() + "");
		mAbRequestParams.put("account", userBean.account);
		mAbRequestParams.put("nodeid", mBean.getFnodeId());// 节点id(传递过来)
		LogDog.i("工资审批页面传递过来的数据=" + mBean);
		LogDog.i("id=" + mBean.getId());
		if (isProcess) {
			mAbRequestParams.put("type", "1");
			LogDog.i("表示未审批");
		} else {
			mAbRequestParams.put("type", "2");
			LogDog.i("表示已审批,展示详情数据");
		}
		// Logs every outgoing parameter as name=value, in insertion order.
		for (int i = 0; i < mAbRequestParams.getParamsList().size(); i++) {
			LogDog.i(mAbRequestParams.getParamsList().get(i).getName() + "="
					+ mAbRequestParams.getParamsList().get(i).getValue());
		}
		mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getSalaryPayInfo?", mAbRequestParams,new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						LogDog.i("content=" + content);
						// The dialog is dismissed before parsing, so a later exception still
						// leaves no spinner on screen.
						cancelProgressDialog();
						JSONObject jo = null;
						try {
							jo = new JSONObject(content).getJSONObject("rtn");
							JSONObject orderSalary = jo.getJSONObject("salaryPay");
							mSalaryPay = new SalaryPay();
							mSalaryPay.setId(orderSalary.getInt("id"));
							mSalaryPay.setFillName(orderSalary.getString("fillName"));// 申请人
							mSalaryPay.setPayCode(orderSalary.getString("payCode"));// 工资申请单号
							mSalaryPay.setPayamountTotal(orderSalary.getString("payamountTotal"));// 合计
							mSalaryPay.setPayingamountTotal(orderSalary.getString("payingamountTotal"));// 应发
							mSalaryPay.setWageTotal(orderSalary.getString("wageTotal"));// 工资总额
							mSalaryPay.setOrgName(orderSalary.getString("orgName"));// 组织架构
							mSalaryPay.setApplyName(orderSalary.getString("applyName"));// 申请人
							mSalaryPay.setApplyDate(orderSalary.getString("applyDate"));// 申请日期
							mSalaryPay.setPayMonth(orderSalary.getString("payMonth"));// 工资所属月份
							mSalaryPay.setPayTotal(orderSalary.getString("payTotal"));// 工资总额
							mSalaryPay.setAllowanceTotal(orderSalary.getString("allowanceTotal"));// 补贴总额
							mSalaryPay.setSubsidyTotal(orderSalary.getString("subsidyTotal"));// 补助总额
							mSalaryPay.setContent(orderSalary.getString("content"));// 事由说明
							mSalaryPay.setStaffName(orderSalary.getString("staffName"));// 申请人名称

							mSalaryPay.setPayAppattach(jo.getString("payAppattach"));// 工资详情文件名称
							mSalaryPay.setPayAppattachPath(jo.getString("payAppattachPath"));// 工资详情路径
                            // Without "nodeId", setNodeId is never called, and ShowData's
                            // comparison with 10000 sees whatever SalaryPay holds by default.
                            if (jo.has("nodeId")){
                                mSalaryPay.setNodeId(jo.getInt("nodeId"));
                            }
                            if (jo.has("nextnodeid")){
                                mSalaryPay.setNextnodeid(jo.getString("nextnodeid"));
                            }
							LogDog.i("工资申请统计附件地址=" + mSalaryPay.getPayAppattachPath());
							mSalaryPay.setOneOrgName(orderSalary.getString("oneOrgName"));
							mSalaryPay.setTwoOrgName(orderSalary.getString("twoOrgName"));
							mSalaryPay.setThreeOrgName(orderSalary.getString("threeOrgName"));
							mSalaryPay.setFourOrgName(orderSalary.getString("fourOrgName"));
							mSalaryPay.setFiveOrgName(orderSalary.getString("fiveOrgName"));

							// 审批历史集合
							ArrayList<SalaryPayStep> stepList = new ArrayList<SalaryPayStep>();
                            // When "steplist" is absent, the empty list is still stored, so
                            // ShowData's history loop simply runs zero times. The same holds for
                            // "ccvlist" below.
                            if (jo.has("steplist")){
                                JSONArray jsonArray = jo.getJSONArray("steplist");
                                int length_ = jsonArray.length();
                                for (int i = 0; i < length_; i++) {
                                    SalaryPayStep mapStep = new SalaryPayStep();
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    mapStep.setPaystate(object.getString("paystate"));
                                    mapStep.setPayorgname(object.getString("payorgname"));
                                    mapStep.setPayname(object.getString("payname"));
                                    mapStep.setPaycontent(object.getString("paycontent"));
                                    mapStep.setFlownodeid(object.getString("flownodeid"));
                                    mapStep.setFlownodename(object.getString("flownodename"));
                                    mapStep.setDatt(object.getString("datt"));
                                    stepList.add(mapStep);
                                }
                            }
							mSalaryPay.setStepList(stepList);

							// 抄送历史集合
							ArrayList<CcBean> ccList = new ArrayList<CcBean>();
                            if (jo.has("ccvlist")){
                                JSONArray jsonArray = jo.getJSONArray("ccvlist");
                                int length_ = jsonArray.length();
                                for (int i = 0; i < length_; i++) {
                                    CcBean mapStep = new CcBean();
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    mapStep.setId(object.getLong("id"));
                                    mapStep.setStaffname(object.getString("staffname"));
                                    mapStep.setSuggestion(object.getString("suggestion"));
                                    ccList.add(mapStep);
                                }
                            }
							mSalaryPay.setCcList(ccList);

							// 解析薪资统计
							ArrayList<CountVO> countVOS = new ArrayList<CountVO>();
							// Unlike the histories, "countVOList" is required. Its three amounts
							// are read as doubles and formatted later with two decimals.
							JSONArray jsonArray = jo.getJSONArray("countVOList");
							int length_ = jsonArray.length();
							for (int i = 0; i < length_; i++) {
								CountVO mapStep = new CountVO();
								JSONObject object = jsonArray.getJSONObject(i);
								mapStep.setRegion(object.getString("region"));
                                mapStep.setProjectGroup(object.getString("projectGroup"));
								mapStep.setWagesCount(object.getDouble("wagesCount"));
								mapStep.setAllowanceCount(object.getDouble("allowanceCount"));
								mapStep.setSubsidy(object.getDouble("subsidy"));
								countVOS.add(mapStep);
							}
							mSalaryPay.setCountVOS(countVOS);

                            // A value such as "a.pdf,b.xls" becomes two names. The literal text
                            // "null" or an empty string leaves fileNames unset, while a missing
                            // key stores an empty list.
                            if (jo.has("nameStr")){// 上传薪资附件
                                String fileStr = jo.getString("nameStr");
                                if (!"null".equals(fileStr) && !TextUtils.isEmpty(fileStr)){
                                    List<String> fileNames = Arrays.asList(fileStr.split(","));
                                    mSalaryPay.setFileNames(fileNames);
                                }
                            }else {
                            	mSalaryPay.setFileNames(new ArrayList<String>());
							}
                            // Split the same way as nameStr. Entry i here is the server path for
                            // display name i, and the click handler below checks that the index
                            // exists.
                            if (jo.has("pathStr")){
                                String filePaths = jo.getString("pathStr");
								LogDog.i("工资下载路径filePaths="+filePaths);
                                if (!"null".equals(filePaths) && !TextUtils.isEmpty(filePaths)){
                                    List<String> filePathList = Arrays.asList(filePaths.split(","));
                                    mSalaryPay.setFilePaths(filePathList);
                                }
                            }
                            // "supply" is required. Inside it, the names arrive as a comma string
                            // while the paths arrive as a JSON array, again paired by index.
                            JSONObject object = jo.getJSONObject("supply");
                            if (object.has("snameStr")){// 补充说明
                                String fileStr4 = object.getString("snameStr");
                                if (!"null".equals(fileStr4) && !TextUtils.isEmpty(fileStr4)){
                                    String fileNames2[] = fileStr4.split(",");
									LogDog.i("fileNames2="+fileNames2.toString());
                                    List<String> fileNamesList2 = Arrays.asList(fileNames2);
                                    mSalaryPay.setOtherFileNames(fileNamesList2);
                                }
                            }
							if (object.has("spathList")){
								JSONArray jsonArray1 = object.getJSONArray("spathList");
								int length2 = jsonArray1.length();
								List<String>  spathList = new ArrayList<>();
								for (int i=0; i<length2; i++){
									spathList.add(jsonArray1.getString(i));
								}
								mSalaryPay.setOtherFilePaths(spathList);
							}
							if (object.has("instruction")){
								JSONObject object1 = object.getJSONObject("instruction");
								mSalaryPay.setSpecialMatter(object1.getString("specialMatter"));
								LogDog.i("特殊事项="+mSalaryPay.getSpecialMatter());
							}


                            // nodeStr is the "-->" separated chain that ShowData highlights.
                            // nodeidStr, when present, is the comma list of ids it compares
                            // against.
                            mSalaryPay.setNodeStr(jo.getString("nodeStr"));// 节点名称
                            if (jo.has("nodeidStr")){
                                mSalaryPay.setNodeidStr(jo.getString("nodeidStr"));// 节点id
                            }

							// ShowData runs inside the try, so an exception partway through
							// rendering also ends in the toast; views already added stay on
							// screen.
							ShowData();
                            if (isProcess){//正处在审批阶段,判断能否可以显示抄送人
                                // nextnodeid may be absent, as the has() check above allows.
                                String nextNodeId = jo.optString("nextnodeid");
                                LogDog.i("下个节点="+nextNodeId);
                                // With no next node, approving also hides the cc area. Otherwise
                                // approving shows it.
                                if (!TextUtils.isEmpty(nextNodeId) && nextNodeId.equals("10000")){
                                    //无抄送人
                                    initCk(false);
                                }else{
                                    initCk(true);
                                }
                            }
						} catch (Exception e) {
							LogDog.e("服务器"+e);
							LogDog.e("服务器"+e.getLocalizedMessage());
							AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
						}

					}

					@Override
					public void onFinish() {

					}

					// No retry is made. The dialog closes and the screen stays without data.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						LogDog.i("statusCode="+statusCode);
						LogDog.i("content="+content);
						LogDog.e("error="+error.getLocalizedMessage());
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
					}
				});

	}

	/**
	 * Parses each entry with Integer.parseInt, so {"3","7"} gives {3,7} and an empty array gives
	 * an empty array. Any non-integer text throws NumberFormatException.
	 */
	public int[] StringToInt(String[] str) {
		int[] a = new int[str.length];
		for (int i = 0; i < str.length; i++) {
			a[i] = Integer.parseInt(str[i]);
		}
		return a;
	}

	/**
	 * Builds the whole detail screen from mSalaryPay and must run only after a successful parse.
	 * Each call appends new rows, history items, file links and one "添加" tile, so calling it twice
	 * would duplicate them.
	 */
	private void ShowData() {
		// 显示节点替代格式nodesList=[<font color='#ec0909'>领导审批</font>-->]
		String nodeStr = mSalaryPay.getNodeStr();
		String nodeidStr = mSalaryPay.getNodeidStr();
		int currentNodeid = mSalaryPay.getNodeId();
		if (currentNodeid != 10000) {// 表示存在下级审批
			// An empty nodeStr still splits into one empty element, so the loop runs once.
			String[] nodes = nodeStr.split("-->");
			// nodeid可能存在一个或多个
			String[] nodeids = TextUtils.isEmpty(nodeidStr) ? new String[0] : nodeidStr.split(",");
			// nodeidStr, when given, must be a comma list of integers whenever nodeId is not 10000.
			// An empty or non-numeric entry throws here, and getDetailsInfo's catch turns that into
			// the data-error toast.
			int[] intIds = StringToInt(nodeids);
			String nodeBuffer = "";
			for (int i = 0; i < nodes.length; i++) {
				// Node i is red when the id at i-1 equals the current node, so intIds[j] names
				// node j+1. For "A-->B-->C" with ids "5,6" and current 6: A-->, B-->, then C in
				// red. A red node keeps its trailing "-->" even when it is last.
				if (i - 1 >= 0 && intIds.length > i - 1 && currentNodeid == intIds[i - 1]) {
					nodeBuffer += "<font color='#ec0909'>" + nodes[i] + "</font>-->";
				} else {
					if (i == nodes.length - 1) {
						nodeBuffer += nodes[i];
					} else {
						nodeBuffer += nodes[i] + "-->";
					}
				}
				// The text is reset on every pass; only the value after the final pass is visible.
				nodeTextView.setText(Html.fromHtml(nodeBuffer));
			}
		} else {// 最后一个审批
			// Last node: everything after the final "-->" is shown in red. For "X-->Y" this gives
			// "X-->" followed by red "Y"; a single name is shown in red whole.
			if (!nodeStr.contains("-->")) {
				nodeTextView.setText(Html.fromHtml("<font color='#ec0909'>" + nodeStr + "</font>"));
			} else {
                // 方法传递进来的nodestr格式=executivemanager-->直接领导
                int position = nodeStr.lastIndexOf("-->");
                String Str1 = nodeStr.substring(0, position);
                // The substring starts at the last "-->" and the replace strips it. For
                // "A-->B-->C" this gives Str1 "A-->B" and Str2 a red "C", shown as A-->B-->C with
                // only C red.
                String Str2 = "<font color='#ec0909'>" + nodeStr.substring(nodeStr.lastIndexOf("-->"), nodeStr.length()).replace("-->", "") + "</font>";
                nodeTextView.setText(Html.fromHtml(Str1 + "-->" + Str2));
            }
		}

        UserBean userBean = Utils.readOAuth(this);
		// userMode 0 hides the supplementary section; any other value leaves its layout visibility
		// as it is.
		if (userBean.userMode==0){
			buchongLinearLayout.setVisibility(View.GONE);
		}

		// Always two decimals and at least one integer digit: 1234.5 shows as "1234.50", and 0.125
		// rounds half-even to "0.12".
		DecimalFormat df = new DecimalFormat("######0.00");
		tv1_1.setText(mSalaryPay.getStaffName() + "");
		tv1_2.setText(mSalaryPay.getPayCode() + "");
		// Double.valueOf throws on non-numeric text, including the string "null". That exception
		// reaches getDetailsInfo's catch and the data-error toast.
		tv1_3.setText(df.format(Double.valueOf(mSalaryPay.getPayamountTotal())) + "");// 合计
		tv1_4.setText(mSalaryPay.getOrgName() + "");// 组织架构
		tv1_5.setText(df.format(Double.valueOf(mSalaryPay.getPayingamountTotal())) + "");
		tv1_6.setText(df.format(Double.valueOf(mSalaryPay.getWageTotal())) + "");
		tv1_8.setText(mSalaryPay.getPayMonth() + "");
        // SimpleDateFormat.parse reads only the yyyy-MM-dd prefix and ignores trailing text, so a
        // value with a time part is shown as its date alone. Unparseable text shows an empty
        // field.
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String payDDateStr = sdf1.format(sdf1.parse(mSalaryPay.getApplyDate()));
            tv1_10.setText(payDDateStr + "");
        }catch (Exception e){
            tv1_10.setText("");
        }
		tv1_9.setText(mSalaryPay.getApplyName() + "");

		ArrayList<CountVO> countVOS = mSalaryPay.getCountVOS();
		int size = countVOS.size();
		LogDog.i("XX区域的数据="+size);
		for (int i = 0; i <size; i++) {
			CountVO vo = countVOS.get(i);
			// One inflated row per CountVO, appended to infoLinearLayout in list order.
			View itemView = LayoutInflater.from(this).inflate(R.layout.item_wage_count, null);
			TextView areaTitleTextView = (TextView) itemView.findViewById(R.id.tv_area_title);
			TextView areaTitleUpTextView = (TextView) itemView.findViewById(R.id.tv_area_title_up);
			TextView wageTotalEdTextView = (TextView) itemView.findViewById(R.id.tv_wage_total_ed);
			TextView subventionEdTextView = (TextView) itemView.findViewById(R.id.tv_subvention_ed);
			TextView subsidyEdTextView = (TextView) itemView.findViewById(R.id.tv_subsidy_ed);

			LinearLayout areaLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_region);

			// Region and project group are joined with no separator.
			areaTitleTextView.setText(vo.getRegion() + vo.getProjectGroup());
			wageTotalEdTextView.setText(df.format(vo.getWagesCount()));
			subventionEdTextView.setText(df.format(vo.getAllowanceCount()));
			subsidyEdTextView.setText(df.format(vo.getSubsidy()));

			// Each row's toggle captures its own views, so collapsing one row leaves the others as
			// they are.
			areaTitleUpTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (areaLinearLayout.getVisibility()==View.VISIBLE){
						areaLinearLayout.setVisibility(View.GONE);
						areaTitleUpTextView.setText("展开");
					}else{
						areaLinearLayout.setVisibility(View.VISIBLE);
						areaTitleUpTextView.setText("收起");
					}
				}
			});

			infoLinearLayout.addView(itemView);
		}

		// 查看审批历史
		ArrayList<SalaryPayStep> list2 = mSalaryPay.getStepList();
		int length1 = list2.size();
		for (int i = 0; i < length1; i++) {
			SalaryPayStep step = list2.get(i);
			View itemView = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
			TextView textView = (TextView) itemView.findViewById(R.id.tv1);
			LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ll1);
			TextView historyTitleTextView = (TextView) itemView.findViewById(R.id.tv_history_title);
			TextView textView1 = (TextView) itemView.findViewById(R.id.tv1_1);
			TextView textView2 = (TextView) itemView.findViewById(R.id.tv1_2);
			TextView textView3 = (TextView) itemView.findViewById(R.id.tv1_3);
			TextView textView4 = (TextView) itemView.findViewById(R.id.tv1_4);
			TextView textView5 = (TextView) itemView.findViewById(R.id.tv1_5);
			historyTitleTextView.setText("审批历史" + (i + 1));
			// Only the codes "1", "2" and "3" set a label; any other value leaves the layout's
			// default text. A null paystate would throw here.
			if (step.getPaystate().equals("1")) {// 审批状态(1:审批中，2:审批通过，3:审批不通过)
				textView1.setText("审批中");
			}else if (step.getPaystate().equals("2")) {
				textView1.setText("审批通过");
			}else if (step.getPaystate().equals("3")) {
				textView1.setText("审批不通过");
			}
			textView2.setText(step.getDatt() + "");
			textView3.setText(step.getPayorgname() + "");
			textView4.setText(step.getPayname() + "");
			textView5.setText(step.getPaycontent() + "");
			// Toggles by the detail block's current visibility and updates the label to match.
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (linearLayout.getVisibility() == View.VISIBLE) {
						linearLayout.setVisibility(View.GONE);
						textView.setText("展开");
					} else {
						linearLayout.setVisibility(View.VISIBLE);
						textView.setText("收起");
					}
				}
			});
			ll2.addView(itemView);
		}

		// 抄送历史
		ArrayList<CcBean> list3 = mSalaryPay.getCcList();
		int length2 = list3.size();
		for (int i = 0; i < length2; i++) {
			CcBean ccBean = list3.get(i);
			View itemView = LayoutInflater.from(this).inflate(R.layout.item_cc_history, null);
			TextView textView = (TextView) itemView.findViewById(R.id.tv1);
			LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ll1);
			TextView historyTitleTextView = (TextView) itemView.findViewById(R.id.tv_history_title);
			TextView textView1 = (TextView) itemView.findViewById(R.id.tv1_1);
			TextView textView2 = (TextView) itemView.findViewById(R.id.tv1_2);
			historyTitleTextView.setText("抄送历史" + (i + 1));
			textView1.setText(ccBean.getStaffname() + "");
			textView2.setText(ccBean.getSuggestion() + "");
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (linearLayout.getVisibility() == View.VISIBLE) {
						linearLayout.setVisibility(View.GONE);
						textView.setText("展开");
					} else {
						linearLayout.setVisibility(View.VISIBLE);
						textView.setText("收起");
					}
				}
			});
			ll3.addView(itemView);
		}

        //新增的补充说明
        invoiceEdTextView.setText(mSalaryPay.getSpecialMatter());
        // Names and paths pair by index. Link i downloads the path at position i of
        // otherFilePaths.
        List<String> otherFileNames = mSalaryPay.getOtherFileNames();
        final List<String> otherFilePaths = mSalaryPay.getOtherFilePaths();
        int length6 = otherFileNames.size();
        LogDog.i("新增的补充说明 共有:"+length6);
        for (int i = 0; i < length6; i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            textView.setText("" + otherFileNames.get(i));
            LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?" + otherFilePaths.get(i));
            textView.setTextColor(Color.rgb(0, 169, 228));
            // The loop index is copied into a final local so the anonymous listener can capture
            // it.
            final int a = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The displayed name becomes the file name under fileDir. A name that resolves
                    // outside that folder, such as one starting with "../", yields null and only a
                    // toast.
                    final String savePath = resolveDownloadPath(((TextView) view).getText());
                    if (savePath == null) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(WageProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams requestParams = new RequestParams();
                    requestParams.addBodyParameter(new BasicNameValuePair("filePath", otherFilePaths.get(a)));
                    // Downloads by POST with the server-side path as "filePath", writes the file
                    // to savePath, and on success opens the saved file. Failure closes the dialog
                    // and shows a toast.
                    httpUtils.download(HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?", savePath, requestParams,
                            new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> arg0) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                                    try {
                                        callOtherOpeanFile.openFile(getApplicationContext(), arg0.result);
                                    } catch (Exception e) {
                                        LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                    }
                                }

                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    cancelProgressDialog();
                                    LogDog.e(arg1);
                                    LogDog.e(arg0);
                                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                                }

                            });
                }

            });
            numberLinearLayout.addView(textView);
        }

        //显示发票
        upInvoiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invoiceTextView.getVisibility()== View.VISIBLE){
                    invoiceTextView.setVisibility(View.GONE);
                    upInvoiceTextView.setText("展开");
                }else{
                    invoiceTextView.setVisibility(View.VISIBLE);
                    upInvoiceTextView.setText("收起");
                }
            }
        });

		elseTitleUpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (elseLinearLayout.getVisibility()== View.VISIBLE){
                    elseLinearLayout.setVisibility(View.GONE);
                    elseTitleUpTextView.setText("展开");
                }else{
                    elseLinearLayout.setVisibility(View.VISIBLE);
                    elseTitleUpTextView.setText("收起");
                }
            }
        });

		tv4_1.setText(mSalaryPay.getContent() + "");
		// The main salary attachment link. Its download sends payAppattachPath, and the file is
		// saved under the displayed payAppattach name.
		payTextView.setText(mSalaryPay.getPayAppattach());
		payTextView.setTextColor(Color.rgb(0, 169, 228));
		payTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				final String savePath = resolveDownloadPath(((TextView) view).getText());
				if (savePath == null) {
					AbToastUtil.showToast(getApplicationContext(), "下载异常");
					return;
				}
				showProgressDialog(WageProcessActivity.this, "正在下载", false);
				HttpUtils httpUtils = new HttpUtils();
				RequestParams requestParams = new RequestParams();
				requestParams.addBodyParameter(new BasicNameValuePair("filePath", mSalaryPay.getPayAppattachPath()));
				httpUtils.download(HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?", savePath, requestParams,
						new RequestCallBack<File>() {
							@Override
							public void onSuccess(ResponseInfo<File> arg0) {
								cancelProgressDialog();
								CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
								try {
									callOtherOpeanFile.openFile(getApplicationContext(), arg0.result);
								} catch (Exception e) {
									LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								cancelProgressDialog();
								LogDog.e(arg1);
								LogDog.e(arg0);
								AbToastUtil.showToast(getApplicationContext(), "下载异常");
							}

						});
			}

		});

        List<String> fileNames = mSalaryPay.getFileNames();
        final List<String> filePaths = mSalaryPay.getFilePaths();
        int length5 = fileNames.size();
        for (int i = 0; i < length5; i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            textView.setText("" + fileNames.get(i));
            // The logged address uses the display name, while the request itself sends the path
            // from filePaths.
            LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?" + fileNames.get(i));
            textView.setTextColor(Color.rgb(0, 169, 228));
            final int a = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String savePath = resolveDownloadPath(((TextView) view).getText());
                    if (savePath == null) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    // pathStr may be missing, "null" or shorter than nameStr. This guard turns
                    // those cases into a toast instead of an index error.
                    if (filePaths == null || a >= filePaths.size()) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(WageProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams requestParams = new RequestParams();
                    requestParams.addBodyParameter(new BasicNameValuePair("filePath", filePaths.get(a)));
                    LogDog.i("打开文件地址:"+Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?" + filePaths.get(a));
                    httpUtils.download(HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?", savePath, requestParams,
                            new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> arg0) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                                    try {
                                        callOtherOpeanFile.openFile(getApplicationContext(), arg0.result);
                                    } catch (Exception e) {
                                        LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                    }
                                }

                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    cancelProgressDialog();
                                    LogDog.e(arg1);
                                    LogDog.e(arg0);
                                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                                }

                            });
                }

            });
            llFIle.addView(textView);
        }

		// Approval input appears only in pending mode; read-only mode hides both the form and the
		// submit button.
		if (isProcess) {
			// 展示审批入口
			llProcess.setVisibility(View.VISIBLE);
			btnProcess.setVisibility(View.VISIBLE);
		}else{
			llProcess.setVisibility(View.GONE);
			btnProcess.setVisibility(View.GONE);
		}

        // Adds the "添加" tile last. loadSpecifiedLinear2 later inserts recipient tiles just before
        // the final child, so this tile has to be present first.
        loadUnSpecifiedLinear();
	}

	/**
	 * Joins fileDir and the name, then compares canonical forms. "a.pdf" passes. "../a.pdf"
	 * resolves above fileDir and returns null. An empty name canonicalizes to fileDir itself,
	 * which lacks the trailing separator, so it also returns null. An IOException is logged and
	 * returns null.
	 */
	private String resolveDownloadPath(CharSequence name) {
		String path = fileDir + File.separator + name;
		try {
			String base = new File(fileDir).getCanonicalPath() + File.separator;
			if (new File(path).getCanonicalPath().startsWith(base)) {
				return path;
			}
		} catch (IOException e) {
			LogDog.e("附件路径" + e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * Collects the five organization levels from top to bottom and shows them joined in tv1_4,
	 * replacing the single orgName.
	 */
	private void setOrgNamne() {
		List<String> data = new ArrayList<>();
		data.add(mSalaryPay.getOneOrgName());
		data.add(mSalaryPay.getTwoOrgName());
		data.add(mSalaryPay.getThreeOrgName());
		data.add(mSalaryPay.getFourOrgName());
		data.add(mSalaryPay.getFiveOrgName());
		tv1_4.setText(deleteStrBuffer(data));
	}

	/**
	 * Appends each entry followed by "->" and stops at the first empty entry. It then removes the
	 * last two characters, the trailing arrow. ["A","B","",...] gives "A->B->" and then "A->B"; an
	 * empty list gives " ".
	 */
	private String deleteStrBuffer(List<String> data) {
		StringBuffer stringBuffer = new StringBuffer();
		if (data.size() == 0) {
			return " ";
		}
		for (int i = 0, length = data.size(); i < length; i++) {
			if (TextUtils.isEmpty(data.get(i))) {
				// The two deletions remove "-" and then ">": "A->B->" (length 6) loses index 4 and
				// becomes "A->B>", then loses index 4 again and becomes "A->B".
				stringBuffer.deleteCharAt(stringBuffer.length() - 2);
				stringBuffer.deleteCharAt(stringBuffer.length() - 1);
				return stringBuffer.toString();
			}
			stringBuffer.append(data.get(i));
			stringBuffer.append("->");
		}
		stringBuffer.deleteCharAt(stringBuffer.length() - 2);
		stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		LogDog.i("组织:" + stringBuffer);
		return stringBuffer.toString();
	}


    /**
     * Builds the tap target for adding cc recipients: a vertical tile with a 60dp round icon and a
     * "添加" label. Tapping it opens CopyListActivity in cc mode, and the picks come back in
     * onActivityResult.
     */
    private void loadUnSpecifiedLinear() {
        LinearLayout linearLayout0 = new LinearLayout(this);
        Drawable arrow = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon size is converted from dp, while the setMargins values below are raw pixels.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        linearLayout0.setOrientation(LinearLayout.VERTICAL);
        linearLayout0.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutParams.setMargins(15, 0, 15, 0);
        layoutParams2.setMargins(15, 5, 15, 45);
        linearLayout0.setLayoutParams(layoutParams);

        layoutParams3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        TextView t1 = new TextView(this);
        t1.setTextColor(Color.WHITE);
        t1.setTextSize(16);
        t1.setSingleLine(true);
        t1.setBackground(getResources().getDrawable(R.drawable.approval_add));
        t1.setGravity(Gravity.CENTER);
        t1.setLayoutParams(layoutParams4);

        TextView text = new TextView(this);
        text.setTextColor(Color.BLACK);
        text.setSingleLine(true);
        text.setTextSize(12);
        text.setText("添加");
        text.setLayoutParams(layoutParams2);

        TextView text2 = new TextView(this);
        text2.setTextColor(Color.BLACK);
        text2.setSingleLine(true);
        text2.setTextSize(12);
        text2.setVisibility(View.GONE);
        text2.setLayoutParams(layoutParams2);

        TextView text1 = new TextView(this);
        text1.setLayoutParams(layoutParams3);
        text1.setBackground(arrow);

        linearLayout0.addView(t1);
        linearLayout0.addView(text);

        // From here on this tile stays as llCC's last child, because recipient tiles are always
        // inserted before it.
        llCC.addView(linearLayout0);

        linearLayout0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WageProcessActivity.this, CopyListActivity.class);
                intent.putExtra("chaoSong","chaoSong");
                startActivityForResult(intent, RESUCODE);
            }
        });
    }

    /**
     * Adds a tile for one cc recipient just before the "添加" tile.
     */
    private void loadSpecifiedLinear2(String name) {
        LinearLayout names = new LinearLayout(this);
        Drawable arrow = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        names.setOrientation(LinearLayout.VERTICAL);
        names.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutParams.setMargins(15, 0, 15, 0);
        layoutParams2.setMargins(15, 5, 15, 45);
        names.setLayoutParams(layoutParams);

        layoutParams3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        TextView t1 = new TextView(this);
        t1.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        t1.setTextColor(Color.WHITE);
        t1.setTextSize(16);
        t1.setGravity(Gravity.CENTER);
        t1.setSingleLine(true);
        t1.setLayoutParams(layoutParams4);
        // The round icon shows at most the last two characters of the name.
        t1.setText(subString(name));

        TextView text = new TextView(this);
        text.setTextColor(Color.rgb(116, 193, 231));
        text.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        text.setPadding(5, 5, 5, 5);
        text.setSingleLine(true);
        text.setTextSize(12);
        text.setText(name);
        text.setLayoutParams(layoutParams2);
        text.setVisibility(View.GONE);

        TextView text2 = new TextView(this);
        text2.setTextColor(Color.BLACK);
        text2.setSingleLine(true);
        text2.setTextSize(12);
        text2.setText(name);
        text2.setLayoutParams(layoutParams2);

        names.addView(t1);
        names.addView(text2);

        // Inserting at childCount-1 keeps the "添加" tile last. For example, with one recipient and
        // the add tile present, the new tile goes to index 1.
        llCC.addView(names, llCC.getChildCount() - 1);

        // Tapping a recipient tile removes it and its list entries. The lists are searched by
        // display name, and the last matching index is removed from both lists together so they
        // stay aligned.
        names.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                llCC.removeView(names);

                // Child 0 is the round icon and child 1 is the full-name label, which holds the
                // name used for the lookup.
                TextView textView = (TextView) names.getChildAt(1);
                String name = textView.getText().toString().trim();
                int position = 0;
                for (int k = 0; k < mCCAccountList.size(); k++) {
                    if (name.equals(mCCNameList.get(k))) {
                        position = k;
                    }
                }
                mCCAccountList.remove(position);
                mCCNameList.remove(position);
            }
        });

    }

	// 当文字超过2个字,需要截取
	private String subString(String str) {
		// Strings of three or more characters keep their last two: "ABCD" becomes "CD". Shorter
		// strings come back unchanged.
		int length = str.length();
		if (str != null && str.length() >= 3) {
			str = str.substring(length - 2);
		}
		return str;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and a non-null intent are checked; the result code is ignored.
		if (requestCode == RESUCODE && data != null) {
            try {
                String releaseNames = data.getStringExtra("name");
                String releaseAccounts = data.getStringExtra("account");
                // Names and accounts are comma lists aligned by index. A missing extra, or fewer
                // names than accounts, throws into the empty catch, and entries added before the
                // throw remain.
                String names[] = releaseNames.split(",");
                String accounts[] = releaseAccounts.split(",");
                // c counts the duplicates skipped so far.
                int c = 0;
                for (int k = 0; k < accounts.length; k++) {
                    String string = accounts[k];
                    // Duplicates are detected by account, not by name. Adding "a,b" when "b" is
                    // already listed adds only "a" and sets c to 1, which triggers the toast.
                    if (!mCCAccountList.contains(string)) {
                        mCCAccountList.add(string);
                        String name = names[k];
                        mCCNameList.add(name);
                        loadSpecifiedLinear2(name);
                    } else {
                        c++;
                    }
                }
                if (c > 0) {
                    AbToastUtil.showToast(this, "已过滤重复的抄送人");
                }
            }catch (Exception e){

            }
		}
	}

	/**
	 * Bound through the AbIocView click attribute. It closes the screen without setting a result.
	 */
	public void backClick(View view) {
		finish();
	}

	/**
	 * Decides by the label text, not by visibility, so the layout must start with the label and
	 * the visibility in agreement. tv4Click works the same way for ll4.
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
	 * Refuses to continue until one result box is ticked, then asks for confirmation. Only the
	 * positive button submits.
	 */
	public void processClick(View view) {
		if(!ck1.isChecked()&&!ck2.isChecked()){
    		AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
    		return;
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
	 * Sends the request id, current node, fixed flow key, next node, the user's account, name and
	 * department, the result, the comment text and the cc lists. It reads mSalaryPay, so it
	 * depends on the detail load having succeeded.
	 */
	private void uploadInfo() {
		showProgressDialog(this, "正在加载", false);
		UserBean userBean = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams mAbRequestParams = new AbRequestParams();
		mAbRequestParams.put("id", mSalaryPay.getId());
		mAbRequestParams.put("nodeid", mSalaryPay.getNodeId());
		mAbRequestParams.put("flowkey", "ykczsqa");
		mAbRequestParams.put("nextnodeid", mSalaryPay.getNextnodeid());
		mAbRequestParams.put("account", userBean.account);
		mAbRequestParams.put("staffname", userBean.name);
		mAbRequestParams.put("orgname", userBean.deptName);
		// processClick guarantees one box is ticked, so the else branch means ck2 is checked.
		if (ck1.isChecked()) {
			LogDog.i("通过");
			mAbRequestParams.put("paystate", "通过");
		}else {
			LogDog.i("不通过");
			mAbRequestParams.put("paystate", "不通过");
		}
		mAbRequestParams.put("paycontent", et.getText().toString());

		StringBuilder mDepNameBuilder = new StringBuilder();
		int length1 = mCCNameList.size();
		// Joins names with commas in list order: ["A","B"] gives "A,B", and an empty list gives
		// "". The account loop below joins accounts the same way, keeping positions aligned with
		// the names.
		for (int i = 0; i < length1; i++) {
			if (i == 0) {
				mDepNameBuilder.append(mCCNameList.get(i));
			} else {
				mDepNameBuilder.append("," + mCCNameList.get(i));
			}
		}
		String names = mDepNameBuilder.toString();
		StringBuilder mAccountBuilder = new StringBuilder();
		int length = mCCAccountList.size();
		for (int i = 0; i < length; i++) {
			if (i == 0) {
				mAccountBuilder.append(mCCAccountList.get(i));
			} else {
				mAccountBuilder.append("," + mCCAccountList.get(i));
			}
		}
		String accounts = mAccountBuilder.toString();
		if (TextUtils.isEmpty(names)) {
			mAbRequestParams.put("usernames", "");
		} else {
			mAbRequestParams.put("usernames", names);
		}
		if (TextUtils.isEmpty(accounts)) {
			mAbRequestParams.put("useraccounts", "");
		} else {
			mAbRequestParams.put("useraccounts", accounts);
		}

		for (int i = 0; i < mAbRequestParams.getParamsList().size(); i++) {
			LogDog.i(mAbRequestParams.getParamsList().get(i).getName() + "="
					+ mAbRequestParams.getParamsList().get(i).getValue());
		}
		mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealOrderSalaryPay?", mAbRequestParams,new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						try {
							LogDog.i("提交审批"+content);
							JSONObject jo = new JSONObject(content);
							int code = jo.getInt("code");
							LogDog.i("code="+code);
							// Code 100000 means success: the result RESUCODE goes back to the
							// caller and the screen closes. Any other code also closes the screen,
							// after the error toast.
							if(code==100000){//提交成功 code=100000
								Intent intent1 = new Intent(WageProcessActivity.this, WageActivity.class);
								// The result code is RESUCODE (2), not RESULT_OK, so the caller
								// has to check for that value.
								WageProcessActivity.this.setResult(RESUCODE, intent1);
								AbToastUtil.showToast(getApplicationContext(), "提交成功");
								finish();
							}else{
								AbToastUtil.showToast(getApplicationContext(), "提交异常");
								finish();
							}

						} catch (Exception e) {
							AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
							LogDog.e("油卡审批处理:"+e.getLocalizedMessage());
						}
					}

					@Override
					public void onFinish() {

					}

					// The connection-failure toast is shown and the form stays as filled in.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						LogDog.e("error="+error.getLocalizedMessage());
						LogDog.e("statusCode="+statusCode);
						LogDog.e("content="+content);
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
					}
				});


	}

}
