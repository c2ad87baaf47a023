/*
 * Shows one loan application and, in pending mode, lets the user approve or reject it and pick CC
 * recipients. onCreate reads the isProcess flag and a serialized LoanBean2 from the intent.
 * getDetailsInfo then posts to getLoanInfoData, parses the reply into a LoanBean and calls
 * ShowData. ShowData fills the form, inflates approval and CC history rows, and builds attachment
 * links that download into fileDir and open through CallOtherOpeanFile. Chosen CC people arrive in
 * onActivityResult and are kept in mCCNameList and mCCAccountList, which uploadInfo joins and
 * posts once processClick is confirmed. mProgressDialog is shared by the load, download and submit
 * paths.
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

/**
 * Views are bound through AbIocView annotations on the fields below. Each click attribute names
 * one of the handler methods in this class (backClick, processClick, tv1Click, tv4Click,
 * tv5Click), so the strings and the method names are kept in step.
 */
public class LoanProcessActiVity extends BaseActivity {

	@AbIocView(id = R.id.tv_title)
	TextView tvTitle;
	@AbIocView(id = R.id.btn_back, click = "backClick")
	Button btnBack;
	@AbIocView(id = R.id.btn_process, click = "processClick")
	Button btnProcess;
	@AbIocView(id = R.id.ck1)
	CheckBox ck1;
	@AbIocView(id = R.id.ck2)
	CheckBox ck2;
	@AbIocView(id = R.id.et)
	EditText et;
	@AbIocView(id = R.id.tv1, click = "tv1Click")
	TextView tv1;
	@AbIocView(id = R.id.tv4, click = "tv4Click")
	TextView tv4;
	@AbIocView(id = R.id.tv5, click = "tv5Click")
	TextView tv5;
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
	@AbIocView(id = R.id.tv4_1)
	TextView tv4_1;
	@AbIocView(id = R.id.tv5_1)
	TextView tv5_1;
	@AbIocView(id = R.id.tv5_2)
	TextView tv5_2;
	@AbIocView(id = R.id.tv5_3)
	TextView tv5_3;
	@AbIocView(id = R.id.tv5_4)
	TextView tv5_4;
	@AbIocView(id = R.id.tv1_11)
	TextView tv1_11;
	@AbIocView(id = R.id.ll3)
	LinearLayout ll3;
	@AbIocView(id = R.id.ll2)
	LinearLayout ll2;
	@AbIocView(id = R.id.ll_file)
	LinearLayout llFIle;
	@AbIocView(id = R.id.tv_invoice_number_ed)
	LinearLayout numberLinearLayout;
	@AbIocView(id = R.id.tv_invoice_up)
	TextView upInvoiceTextView;
	@AbIocView(id = R.id.ll_invoice_title)
	LinearLayout invoiceTextView;
	@AbIocView(id = R.id.tv_node)
	TextView nodeTextView;
	@AbIocView(id = R.id.tv_invoice_code_ed)
	TextView invoiceEdTextView;
	@AbIocView(id = R.id.ll1)
	LinearLayout ll1;
	@AbIocView(id = R.id.ll4)
	LinearLayout ll4;
	@AbIocView(id = R.id.ll5)
	LinearLayout ll5;
	@AbIocView(id = R.id.ll6)
	LinearLayout ll6;
	@AbIocView(id = R.id.ll_bcym)
	LinearLayout buchongLinearLayout;
	@AbIocView(id = R.id.rl_cc)
	RelativeLayout rlCC;
	@AbIocView(id = R.id.ll_cc)
	LinearLayout llCC;
	@AbIocView(id = R.id.ll_process)
	LinearLayout llProcess;
   /**
    * Read from the intent in getOriginalData. True selects the pending title, sends dtype 2
    * instead of 1, installs the checkbox listeners and shows the submit controls.
    */
   private boolean isProcess=false;
   /**
    * List item passed in under the extra "info". Only its id and bank are read, and the bank value
    * is sent to the server as nodeid.
    */
   private LoanBean2 mBean;
   /**
    * Full record built from the server reply. It stays null until getDetailsInfo parses a
    * response; ShowData and uploadInfo both read it.
    */
   private LoanBean mBean2;
   /**
    * One shared dialog. showProgressDialog reuses it while it is set, and cancelProgressDialog
    * dismisses it and clears the field.
    */
   private ProgressDialog mProgressDialog;
   /**
    * Chosen CC names and accounts are kept as parallel lists, so entry i of one belongs to entry i
    * of the other. onActivityResult appends to both, a tile click removes from both, and
    * uploadInfo joins each with commas.
    */
   private ArrayList<String> mCCNameList=new ArrayList<>();
   private ArrayList<String> mCCAccountList=new ArrayList<>();
   /**
    * Download folder for attachments, a LOAN directory under external storage. resolveDownloadPath
    * accepts a target only when its parent is exactly this folder.
    */
   private String fileDir=Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "LOAN";
   /**
    * Message 0 shows the download dialog. Message 1 closes it and opens the file whose path is
    * carried in msg.obj as a String; an error while opening is swallowed.
    */
   private Handler mHandler=new Handler(){
	   @Override
	   public void handleMessage(Message msg) {
		   super.handleMessage(msg);
		   switch (msg.what) {
		   case 0:
			   showProgressDialog(getApplicationContext(), "正在下载文件", false);
			   break;
		   case 1:
			   cancelProgressDialog();
			   CallOtherOpeanFile file = new CallOtherOpeanFile();
			   try {
				   file.openFile(getApplicationContext(), new File((String) msg.obj));
			   } catch (Exception e) {

			   }
			   break;
		   }
	   }
   };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_loan_process);
		// Must run before getDetailsInfo, because it sets isProcess and mBean, which the request
		// reads.
		getOriginalData();
		getDetailsInfo(mBean);
	}
	/**
	 * Makes ck1 and ck2 mutually exclusive. Checking ck2, unchecking ck1, or checking ck1 when
	 * ifShowCopy is false hides rlCC. Checking ck1 with ifShowCopy true shows rlCC. The
	 * listeners are only installed in pending mode.
	 */
	private void initCk(final boolean ifShowCopy) {
		ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// Clearing ck2 runs ck2's listener with false, which does nothing, so the next
					// line alone decides rlCC. setChecked fires a listener only when the state
					// actually changes.
					ck2.setChecked(false);
					rlCC.setVisibility(ifShowCopy ? View.VISIBLE : View.GONE);
				}else{
					rlCC.setVisibility(View.GONE);
				}
			}
		});
		ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// Clearing a checked ck1 runs ck1's unchecked branch, which also hides rlCC
					// before the line below does the same.
					ck1.setChecked(false);
					rlCC.setVisibility(View.GONE);
				}
				
			}
		});
		
	}
	/**
	 * getExtras() is dereferenced directly, so the launching intent must carry extras with a
	 * Serializable LoanBean2 under "info".
	 */
	private void getOriginalData() {
		
		Intent intent=getIntent();
		isProcess=intent.getBooleanExtra("isProcess", false);
		if(isProcess){
			tvTitle.setText("待审批");
		}else{
			tvTitle.setText("已审批");
		}
		mBean=(LoanBean2) intent.getExtras().getSerializable("info");
	}
	/**
	 * If a dialog already exists, only its message and cancel flags are updated and it is shown
	 * again, so repeated calls do not stack dialogs.
	 */
	private void showProgressDialog(Context context, String text, boolean isCanCel) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCanCel);
		mProgressDialog.setCanceledOnTouchOutside(isCanCel);
		mProgressDialog.setMessage(text);
		mProgressDialog.show();
	}

	/**
	 * Nulling the field makes the next showProgressDialog build a new dialog for whatever context
	 * it receives.
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Loads the full record for mBean. The body reads the mBean field directly. The dialog opened
	 * here is closed in both onSuccess and onFailure.
	 */
	private void getDetailsInfo(final LoanBean2 bean) {
		showProgressDialog(LoanProcessActiVity.this, "正在加载", false);
		final UserBean user = Utils.readOAuth(LoanProcessActiVity.this);
		AbHttpUtil instance = AbHttpUtil.getInstance(LoanProcessActiVity.this);
		AbRequestParams params = new AbRequestParams();
		params.put("id",String.valueOf(mBean.getId()));
		params.put("account", user.account);
		params.put("staffname", user.name);
		Log.e("getDetailsInfo: ",String.valueOf(mBean.getId())+","+user.account+","+user.name+","+mBean.getBank());
		if(isProcess){
			params.put("dtype", "2");
		}else{
			params.put("dtype", "1");
		}
		params.put("nodeid", mBean.getBank());
		instance.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getLoanInfoData?", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						try {
							LogDog.i("content=" + content);
							JSONObject obj1 = new JSONObject(content);
							JSONObject obj = obj1.getJSONObject("loaninfo");
							mBean2 = new LoanBean();
							mBean2.setId(obj.getLong("id"));
							mBean2.setReceiptscode(obj.getString("receiptscode"));
							mBean2.setFillaccount(obj.getString("fillaccount"));
							mBean2.setFillname(obj.getString("fillname"));
							mBean2.setConcode(obj.getString("concode"));
							mBean2.setOneorgname(obj.getString("oneorgname"));
							mBean2.setTwoorgname(obj.getString("twoorgname"));
							mBean2.setThreeorgname(obj.getString("threeorgname"));
							mBean2.setFourorgname(obj.getString("fourorgname"));
							mBean2.setFiveorgname(obj.getString("fiveorgname"));
							mBean2.setFillorgid(obj.getInt("fillorgid"));
							mBean2.setAppflyorgname(obj.getString("appflyorgname"));
							mBean2.setAppflyorgid(obj.getInt("appflyorgid"));
							mBean2.setAppflyaccount(obj.getString("appflyaccount"));
							mBean2.setAppflyname(obj.getString("appflyname"));
							mBean2.setAppflydate(obj.getString("appflydate"));
							mBean2.setAppflytype(obj.getString("appflytype"));
							mBean2.setOnesubjectname(obj.getString("onesubjectname"));
							mBean2.setTwosubjectname(obj.getString("twosubjectname"));
							mBean2.setThreesubjectname(obj.getString("threesubjectname"));
							mBean2.setFoursubjectname(obj.getString("foursubjectname"));
							mBean2.setSubjid(obj.getInt("subjid"));
							mBean2.setSubjectname(obj.getString("subjectname"));
							mBean2.setSubhkdate(obj.getString("subhkdate"));
							mBean2.setAppflynum(obj.getDouble("appflynum"));
							mBean2.setContent(obj.getString("content"));
							mBean2.setPaymthod(obj.getString("paymthod"));
							mBean2.setBussstate(obj.getString("bussstate"));
							mBean2.setUnappflynum(obj.getDouble("unappflynum"));
							mBean2.setCapitalmoney(obj.getString("capitalmoney"));  
							mBean2.setTeistate(obj.getString("teistate")); 
							mBean2.setCatalogid(obj.getString("catalogid")); 
							mBean2.setInpaymoney(obj.getDouble("inpaymoney")); 
							mBean2.setAttmentName(obj.getString("attmentName")); 
							mBean2.setForOneLev(obj.getString("forOneLev")); 
							mBean2.setForTwoLev(obj.getString("forTwoLev")); 
							mBean2.setForThreeLev(obj.getString("forThreeLev")); 
							mBean2.setForFourLev(obj.getString("forFourLev")); 
							mBean2.setForFiveLev(obj.getString("forFiveLev")); 
							mBean2.setsDate(obj.getString("SDate")); 
							mBean2.seteDate(obj.getString("EDate")); 
							mBean2.setsSubhkDate(obj.getString("SSubhkDate")); 
							mBean2.seteSubhkDate(obj.getString("ESubhkDate")); 
							mBean2.setStateType(obj.getString("stateType")); 
							mBean2.setCheckaccount(obj.getString("checkaccount")); 
							mBean2.setStateType1(obj.getString("stateType1")); 
							mBean2.setMoney(obj.getString("money")); 
							mBean2.setAccount(obj.getString("account"));
							mBean2.setFlowstate(obj.getString("flowstate"));
							mBean2.setPaystate(obj.getString("paystate"));
							mBean2.setLoanstate(obj.getString("loanstate"));
							mBean2.setAaccountname(obj.getString("aaccountname"));
							mBean2.setBank(obj.getString("bank")); 
							mBean2.setReceiptcard(obj.getString("receiptcard")); 
							mBean2.setApplydate(obj.getString("applydate")); 
							mBean2.setSuporgid(obj.getInt("suporgid"));
							// Stored as text. ShowData parses it with Integer.valueOf, so a
							// non-numeric value throws there and lands in the same catch.
							mBean2.setNodeid(obj1.getJSONObject("loaninfo").getString("nodeId"));
							// nextnodeid is optional and read as an int before being stored as
							// text. When it is absent it is not set here, and the isEmpty check
							// further down treats an empty value as permitting CC.
							if (obj1.has("nextnodeid")) {
								mBean2.setNextnodeid(String.valueOf(obj1.getInt("nextnodeid")));
							}
							ArrayList<LoanStepBean> list=new ArrayList<>();
							// steplist is required, because getJSONArray throws if it is missing.
							// Each element becomes one LoanStepBean in server order, and ShowData
							// numbers these from 1.
							JSONArray array=obj1.getJSONArray("steplist");
							int len=array.length();
							for (int i=0;i<len;i++){
								LoanStepBean stepBean=new LoanStepBean();
								JSONObject object=array.getJSONObject(i);
								stepBean.setId(object.getLong("id"));
								stepBean.setReceiptscode(object.getString("receiptscode"));
								stepBean.setAdstate(object.getString("adstate"));
								stepBean.setAdorganme(object.getString("adorganme"));
								stepBean.setAdaccount(object.getString("adaccount"));
								stepBean.setAdname(object.getString("adname"));
								stepBean.setAdcontent(object.getString("adcontent"));
								stepBean.setFlownodeid(object.getInt("flownodeid"));
								stepBean.setFlownodename(object.getString("flownodename"));
								stepBean.setDatt(object.getString("datt"));
								list.add(stepBean);
							}
							mBean2.setStepList(list);
							// payinfo is required for the same reason. Its account name, bank and
							// card fill tv5_2 to tv5_4.
							JSONObject payinfo=obj1.getJSONObject("payinfo");
							if(payinfo!=null){
								PayBean payBean=new PayBean();
								payBean.setAaccountname(payinfo.getString("aaccountname"));
								payBean.setReceiptaccount(payinfo.getString("receiptaccount"));
								payBean.setBank(payinfo.getString("bank"));
								payBean.setReceiptcard(payinfo.getString("receiptcard"));
								mBean2.setPayBean(payBean);
							}
							
							ArrayList<CcBean> ccList=new ArrayList<>();
							// ccvlist is required. Each entry becomes a CcBean with staff name and
							// suggestion, shown as a CC history row.
							JSONArray ccJsonArray=obj1.getJSONArray("ccvlist");
							
							int ccLen=ccJsonArray.length();
							for (int i=0;i<ccLen;i++){
								CcBean ccBean=new CcBean();
								JSONObject object=ccJsonArray.getJSONObject(i);
								ccBean.setId(object.getLong("id"));
								ccBean.setStaffname(object.getString("staffname"));
								ccBean.setSuggestion(object.getString("suggestion"));
								ccList.add(ccBean);
							}
							mBean2.setCcList(ccList);
							String fileName=obj1.getString("nameStr");
							// getString returns a JSON null as the text "null", so both that text
							// and an empty string leave the name list unset. Otherwise
							// "a.pdf,b.doc" becomes a two-element list.
							if("null".equals(fileName)||TextUtils.isEmpty(fileName)){
								
							}else{
								String []arr=fileName.split(",");
								List<String> nameList=Arrays.asList(arr);
								mBean2.setFileNames(nameList);
							}
							
							
							String filePath=obj1.getString("filePaths");

							// Paths follow the same rule as names. ShowData reads both lists by
							// the same index; a name without a matching path shows 下载异常 when
							// tapped.
							if("null".equals(filePath)||TextUtils.isEmpty(filePath)){
								
							}else{
								String []arr1=filePath.split(",");
								List<String> nameList1=Arrays.asList(arr1);
								mBean2.setFilePaths(nameList1);
							}
							
							
							// supply is required, but each of its three keys is optional.
							// Supplementary names arrive as one comma-separated string while their
							// paths arrive as a JSON array; ShowData pairs the two by index.
							JSONObject supply=obj1.getJSONObject("supply");
							if(supply.has("snameStr")){

								String str=supply.getString("snameStr");
								if("null".equals(str)||TextUtils.isEmpty(str)){

								}else{
									String   fileNames2[]	=str.split(",");
									LogDog.i("fileNames2="+fileNames2.toString());
									List<String> otherFileNames=Arrays.asList(fileNames2);
									mBean2.setOtherFileNames(otherFileNames);
								}
							}
							if(supply.has("spathList")){
								JSONArray array1=supply.getJSONArray("spathList");
								int len1=array1.length();
								List<String> otherFilePaths=new ArrayList<String>();
								for (int i=0;i<len1;i++){
									otherFilePaths.add(array1.getString(i));
								}
								mBean2.setOtherFilePaths(otherFilePaths);
							}
							// specialMatter is shown in invoiceEdTextView by ShowData.
							if(supply.has("instruction")){
								JSONObject instruction = supply.getJSONObject("instruction");
								mBean2.setSpecialMatter(instruction.getString("specialMatter"));
								LogDog.i("特殊事项="+mBean2.getSpecialMatter());
							}

							// nodeStr is required and is the "-->" joined chain of node names that
							// ShowData draws. nodeidStr is optional and holds comma-separated ids
							// that StringToInt must be able to parse as ints.
							mBean2.setNodeStr(obj1.getString("nodeStr"));
							if(obj1.has("nodeidStr")){
								mBean2.setNodeidStr(obj1.getString("nodeidStr"));
							}
							
							// ShowData runs inside this try. An exception while filling the views
							// therefore also ends in the 服务器返回数据异常 toast and skips initCk below.
							ShowData();
							if(isProcess){
								// CC selection is hidden when the next node is 10000
								String nxetNodeid=mBean2.getNextnodeid();
								// TextUtils.isEmpty is true for both null and "", so a missing
								// next node allows CC just like any node other than 10000.
								if(TextUtils.isEmpty(nxetNodeid)){
									initCk(true);
								}else{
									if(nxetNodeid.equals("10000")){
										initCk(false);
									}else{
										initCk(true);
									}
								}
							}
							
						} catch (Exception e) {
							LogDog.e("e=" + e.getLocalizedMessage());
							AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
						

					}

				});
	}
	/**
	 * Each element goes through Integer.parseInt, so an empty, spaced or non-numeric entry throws
	 * NumberFormatException. For example {"3","7"} gives {3,7}, while "3, 7" split on commas fails
	 * on " 7". An empty array gives an empty result.
	 */
	public int[] StringToInt(String [] str){

		int []a=new int[str.length];
		for (int i = 0; i <str.length ; i++) {
			int i1 = Integer.parseInt(str[i]);
			a[i]=i1;
		}
		return a;
	}

	/**
	 * Fills the sections from mBean2 in this order: node chain, header fields, approval history,
	 * CC history, supplementary files, main files, payment fields, mode controls and the CC add
	 * tile. Rows are appended to ll2, ll3, numberLinearLayout and llFIle without clearing them
	 * first, so each call adds another copy.
	 */
	private void ShowData(){


		String nodeStr = mBean2.getNodeStr();
		String nodeidStr = mBean2.getNodeidStr();
		// Integer.valueOf throws on a null or non-numeric node id, and this selects between the
		// two chain styles below.
		int nodeid = Integer.valueOf(mBean2.getNodeid());
		if(nodeid!=10000){//显示未完成的进度条
			String [] str = nodeStr.split("-->");
			LogDog.i("split="+str.length);
			String [] strarr = TextUtils.isEmpty(nodeidStr) ? new String[0] : nodeidStr.split(",");

			int[] a = StringToInt(strarr);
			String newStr = "";


			// The name after the position whose id equals nodeid is drawn red. With nodeStr
			// "A-->B-->C", nodeidStr "5,6" and nodeid 5: i=0 gives "A-->"; i=1 matches a[0] and
			// adds red B plus "-->"; i=2 is last and adds "C". setText runs on every pass, so only
			// the full string of the last pass remains.
			for (int i = 0; i <str.length ; i++) {
				int j = i -1 ;
				if (j >= 0 && a.length > j && nodeid == a[j]) {
					newStr = newStr + "<font color='#ec0909'>" + str[i] + "</font>-->";
				} else if (i == str.length - 1) {
					newStr = newStr + str[i];
				} else {
					newStr = newStr + str[i] + "-->";
				}
				LogDog.i("newStr="+newStr);
				nodeTextView.setText( Html.fromHtml(newStr));
			}
		}else {//已完成的进度条
			if(!nodeStr.contains("-->")){
				nodeTextView.setText(Html.fromHtml("<font color='#ec0909'>"+nodeStr+"</font>"));
			}else{
				// The last "-->" segment is the highlighted one: "A-->B-->C" shows "A-->B-->"
				// followed by C in red; a single name is shown in red whole.
				String new_str = nodeStr.substring(0, nodeStr.lastIndexOf("-->"));
				String str=nodeStr.substring(nodeStr.lastIndexOf("-->"),nodeStr.length()).replace("-->","");
				String new_str2="<font color='#ec0909'>"+str+"</font>";
				nodeTextView.setText(Html.fromHtml(new_str+"-->"+new_str2));
			}

		}

		//用户模式，详情列表不显示修改，补充说明
		if (Utils.readOAuth(this).userMode == 0) {
			buchongLinearLayout.setVisibility(View.GONE);
		}

		// Always two decimals, at least one integer digit and no grouping. For example 1234.5
		// shows 1234.50 and 0.5 shows 0.50.
		DecimalFormat df1 = new DecimalFormat("######0.00");
		// Prefixing "" turns a null getter result into the text "null" instead of throwing.
		tv1_1.setText(""+mBean2.getFillname());
		tv1_2.setText(""+mBean2.getReceiptscode());
		tv1_3.setText(""+mBean2.getConcode());
		// An empty first level leaves tv1_4 blank. Otherwise setOrgNamne joins the five levels.
		if(TextUtils.isEmpty(mBean2.getForOneLev())){
			tv1_4.setText("");
		}else{
			setOrgNamne();
		}
		tv1_5.setText(""+mBean2.getSubjectname());
		tv1_6.setText(""+df1.format(mBean2.getAppflynum()));
		tv1_7.setText(""+mBean2.getAppflyorgname());
		tv1_8.setText(""+mBean2.getAppflyname());
		try {
			// parse reads only as much as the pattern needs, so a value with trailing time text
			// keeps just its yyyy-MM-dd part. A null or unparsable value falls to the catch and
			// leaves the field blank.
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			String datetemp = format.format(format.parse(mBean2.getAppflydate()));
			tv1_9.setText(""+datetemp);
		} catch (Exception e) {
			tv1_9.setText("");
		}
		tv1_10.setText(""+mBean2.getAppflytype());
		tv1_11.setText(""+mBean2.getSubhkdate());
		// Each step inflates item_approval_history into ll2, titled 审批历史 plus a 1-based number.
		// Inside the loop, tv1, ll1 and tv1_1 to tv1_5 are locals that shadow the activity fields
		// and refer to views in the inflated row. The row's tv1 shows or hides its own ll1 and
		// switches its label between 展开 and 收起.
		ArrayList<LoanStepBean> stepList=mBean2.getStepList();
		int size=stepList.size();
		for (int i = 0; i < size; i++) {
			LoanStepBean stepBean=stepList.get(i);
				   View view=LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
				   final TextView tv1=view.findViewById(R.id.tv1);
				   final LinearLayout ll1=view.findViewById(R.id.ll1);
				   final TextView tv_history_title=view.findViewById(R.id.tv_history_title);
				   final TextView tv1_1=view.findViewById(R.id.tv1_1);
				   final TextView tv1_2=view.findViewById(R.id.tv1_2);
				   final TextView tv1_3=view.findViewById(R.id.tv1_3);
				   final TextView tv1_4=view.findViewById(R.id.tv1_4);
				   final TextView tv1_5=view.findViewById(R.id.tv1_5);
				   tv_history_title.setText("审批历史"+(i+1));
				   tv1_1.setText(""+stepBean.getAdstate());
				   tv1_2.setText(""+stepBean.getDatt());
				   tv1_3.setText(""+stepBean.getAdorganme());
				   tv1_4.setText(""+stepBean.getAdname());
				   tv1_5.setText(""+stepBean.getAdcontent());
				   tv1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(ll1.getVisibility()==View.VISIBLE){
							ll1.setVisibility(View.GONE);
							tv1.setText("展开");
						}else{
							ll1.setVisibility(View.VISIBLE);
							tv1.setText("收起");
						}
					}
				   });
				   
				  
				
				ll2.addView(view);
		}
		// Same row scheme for CC history, inflated from item_cc_loan_history into ll3 and titled
		// 抄送历史 plus its number.
		ArrayList<CcBean> ccList=mBean2.getCcList();
		int size1=ccList.size();
		for (int i = 0; i < size1; i++) {
			CcBean ccBean=ccList.get(i);
				   View view=LayoutInflater.from(this).inflate(R.layout.item_cc_loan_history, null);
				   final TextView tv1=view.findViewById(R.id.tv1);
				   final LinearLayout ll1=view.findViewById(R.id.ll1);
				   final TextView tv_history_title=view.findViewById(R.id.tv_history_title);
				   final TextView tv1_1=view.findViewById(R.id.tv1_1);			   
				   final TextView tv1_2=view.findViewById(R.id.tv1_2);
				   tv_history_title.setText("抄送历史"+(i+1));
				   tv1_1.setText(""+ccBean.getStaffname());
				   tv1_2.setText(""+ccBean.getSuggestion());
				   tv1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(ll1.getVisibility()==View.VISIBLE){
							ll1.setVisibility(View.GONE);
							tv1.setText("展开");
						}else{
							ll1.setVisibility(View.VISIBLE);
							tv1.setText("收起");
						}
					}
				   });
				   
				  
				
				ll3.addView(view);
		}
		invoiceEdTextView.setText(mBean2.getSpecialMatter());
		// Each supplementary name becomes a blue clickable TextView in numberLinearLayout.
		// Clicking it downloads the path at the same index of otherFilePaths.
		final List<String> otherFileNames=mBean2.getOtherFileNames();
		final List<String> otherFilePaths=mBean2.getOtherFilePaths();
		int fileNameSize2=otherFileNames.size();
		LogDog.i("新增的补充说明 共有:"+fileNameSize2);
		for (int i = 0; i <fileNameSize2 ; i++) {
			final TextView tv=new TextView(this);
			LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(param);
			tv.setText(""+otherFileNames.get(i));
			// Copies the loop index into a final local so each click listener keeps its own
			// position.
			final int k=i;
			LogDog.i("附件地址="+Constants.URL_SERVER3+"/AndroidClientInterface/downFile?"+otherFilePaths.get(i));
			tv.setTextColor(Color.rgb(0, 169, 228));
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The stored path goes out as the POST form field filePath. The response is
					// saved under fileDir using the displayed name, after resolveDownloadPath has
					// checked that name.
					showProgressDialog(LoanProcessActiVity.this, "正在下载", false);
					HttpUtils http = new HttpUtils();
					RequestParams params = new RequestParams();//设置post请求参数
					params.addBodyParameter(new BasicNameValuePair("filePath",otherFilePaths.get(k)));
					String target = resolveDownloadPath(tv.getText().toString());
					// A name that cannot sit directly in fileDir ends the click here with 下载异常,
					// before any request is sent.
					if (target == null) {
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(),"下载异常");
						return;
					}
					http.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3+"/AndroidClientInterface/downFile?",target, params, new RequestCallBack<File>()
					{

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							cancelProgressDialog();
							CallOtherOpeanFile file = new CallOtherOpeanFile();
							try {
								file.openFile(getApplicationContext(), responseInfo.result);
							} catch (Exception e) {
								LogDog.e(" 其它信息 打开附件列表"+e.getLocalizedMessage());
							}


						}

						@Override
						public void onFailure(HttpException error, String msg) {
							cancelProgressDialog();
							LogDog.e(msg);
							LogDog.e(error);
							AbToastUtil.showToast(getApplicationContext(),"下载异常");

						}
					});
					
				}
			});
			numberLinearLayout.addView(tv);
		}
		// The visibility of invoiceTextView decides the branch, and the label is set to match.
		upInvoiceTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(invoiceTextView.getVisibility()==View.VISIBLE){
					invoiceTextView.setVisibility(View.GONE);
					upInvoiceTextView.setText("展开");
				}else{
					invoiceTextView.setVisibility(View.VISIBLE);
					upInvoiceTextView.setText("收起");
				}
			}
		});
		tv4_1.setText(""+mBean2.getContent());
		// Main attachments use the same link scheme as the supplementary ones and go into llFIle.
		// The paths come from the comma-separated filePaths text.
		final List<String> fileNames=mBean2.getFileNames();
		final List<String> filePaths=mBean2.getFilePaths();
		int fileNameSize=fileNames.size();
		for (int i = 0; i <fileNameSize ; i++) {
			final TextView tv=new TextView(this);
			LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(param);
			
			tv.setText(""+fileNames.get(i));
			final int k=i;
			tv.setTextColor(Color.rgb(0, 169, 228));
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (filePaths == null || k >= filePaths.size()) {
						AbToastUtil.showToast(getApplicationContext(),"下载异常");
						return;
					}
					showProgressDialog(LoanProcessActiVity.this, "正在下载", false);
					HttpUtils http = new HttpUtils();
					RequestParams params = new RequestParams();//设置post请求参数
					params.addBodyParameter(new BasicNameValuePair("filePath",filePaths.get(k)));
					String target = resolveDownloadPath(tv.getText().toString());
					if (target == null) {
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(),"下载异常");
						return;
					}
					http.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3+"/AndroidClientInterface/downFile?",target, params, new RequestCallBack<File>()
					{

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							cancelProgressDialog();
							CallOtherOpeanFile file = new CallOtherOpeanFile();
							try {
								file.openFile(getApplicationContext(), responseInfo.result);
							} catch (Exception e) {

							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							cancelProgressDialog();
							AbToastUtil.showToast(getApplicationContext(),"下载异常");

						}
					});
					
					
					
				}
			});
			llFIle.addView(tv);
		}
		// The payment method comes from the loan record. The other three payment fields come from
		// payinfo.
		PayBean payBean=mBean2.getPayBean();
		tv5_1.setText(""+mBean2.getPaymthod());
		tv5_2.setText(""+payBean.getAaccountname());
		tv5_3.setText(""+payBean.getBank());
		tv5_4.setText(""+payBean.getReceiptcard());
		
		// The approval inputs and the submit button are shown only in pending mode.
		if(isProcess){
			llProcess.setVisibility(View.VISIBLE);
			btnProcess.setVisibility(View.VISIBLE);
		}else{
			llProcess.setVisibility(View.GONE);
			btnProcess.setVisibility(View.GONE);
		}
		// The add tile is appended last so that loadSpecifiedLinear2 can insert chosen people in
		// front of it.
		loadUnSpecifiedLinear();
	}
	
	/**
	 * Keeps only the last path element of name and resolves it against the canonical fileDir. The
	 * result is returned only if its parent is fileDir itself. For example "sub/a.pdf" gives
	 * fileDir/a.pdf, while ".." resolves to fileDir's parent and yields null. An IOException also
	 * yields null.
	 */
	private String resolveDownloadPath(String name) {
		try {
			File base = new File(fileDir).getCanonicalFile();
			File target = new File(base, new File(name).getName()).getCanonicalFile();
			if (base.equals(target.getParentFile())) {
				return target.getPath();
			}
		} catch (IOException e) {
			LogDog.e(e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * Collects the five organisation levels in order and shows them in tv1_4 joined by "->".
	 */
	private void setOrgNamne(){
		List<String>  list=new ArrayList<>();
		list.add(mBean2.getForOneLev());
		list.add(mBean2.getForTwoLev());
		list.add(mBean2.getForThreeLev());
		list.add(mBean2.getForFourLev());
		list.add(mBean2.getForFiveLev());
		tv1_4.setText(deleteStrBuffer(list));
	}
	
	/**
	 * Appends each name followed by "->", stops at the first empty one, then deletes the trailing
	 * two characters. For example [X, Y, "", Z, W] builds "X->Y->" and returns "X->Y". An empty
	 * list returns a single space. setOrgNamne calls this only when the first level is non-empty.
	 */
	private String deleteStrBuffer(List<String>  list){
		StringBuffer strBuffer=new StringBuffer();
		if(list.size()==0){
			return " ";
		}
		int length=list.size();
		for (int i = 0; i <length ; i++) {
			
			if(TextUtils.isEmpty(list.get(i))){
				strBuffer.deleteCharAt(strBuffer.length()-2);
				strBuffer.deleteCharAt(strBuffer.length()-1);
				return strBuffer.toString();
			}
			strBuffer.append(list.get(i));
			strBuffer.append("->");
		}
		strBuffer.deleteCharAt(strBuffer.length()-2);
		strBuffer.deleteCharAt(strBuffer.length()-1);
		return strBuffer.toString();
	}
    /**
     * Builds the add tile: a 60dp circle with the approval_add background and the word 添加 below
     * it, appended to llCC. Tapping it opens CopyListActivity with the chaoSong extra under
     * request code 2.
     */
    private void loadUnSpecifiedLinear(){
    	LinearLayout llApproval=new LinearLayout(this);
    	 final Drawable drawable=getResources().getDrawable(R.drawable.approval_arrow);
   		LinearLayout.LayoutParams param1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	LinearLayout.LayoutParams param1_2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
   		LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
   		LinearLayout.LayoutParams param3=new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
   		llApproval.setOrientation(LinearLayout.VERTICAL);
		
   		llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
   		param1.setMargins(15, 0, 15, 0);
   		param1_2.setMargins(15, 5, 15, 45);
		llApproval.setLayoutParams(param1);
		param2.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
		final TextView tv=new TextView(this);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setSingleLine(true);
		tv.setBackground(getResources().getDrawable(R.drawable.approval_add));
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(param3);	
		
		
		
		final TextView tv2=new TextView(this);
		tv2.setTextColor(Color.BLACK);
		tv2.setSingleLine(true);
		tv2.setTextSize(12);
		tv2.setText("添加");
		tv2.setLayoutParams(param1_2);
		final TextView tv3=new TextView(this);
		tv3.setTextColor(Color.BLACK);
		tv3.setSingleLine(true);
		tv3.setTextSize(12);
		tv3.setVisibility(View.GONE);
		tv3.setLayoutParams(param1_2);
		TextView tv4=new TextView(this);
		tv4.setLayoutParams(param2);
		tv4.setBackground(drawable);
		
		llApproval.addView(tv);
		llApproval.addView(tv2);
		
		llCC.addView(llApproval);
		llApproval.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(LoanProcessActiVity.this,CopyListActivity.class);
				intent.putExtra("chaoSong", "chaoSong");
				startActivityForResult(intent, 2);
			}
		});
    }
    /**
     * Adds a tile for one chosen CC person: a circle with the short form of the name and the full
     * name beneath. It is inserted at childCount - 1 so the add tile stays at the end.
     */
    private void loadSpecifiedLinear2(String name) {
		final LinearLayout llApproval = new LinearLayout(this);
		Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams param1_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
		llApproval.setOrientation(LinearLayout.VERTICAL);

		llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
		param1.setMargins(15, 0, 15, 0);
		param1_2.setMargins(15, 5, 15, 45);
		llApproval.setLayoutParams(param1);
		param2.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
		TextView tv = new TextView(this);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setGravity(Gravity.CENTER);
		tv.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
		tv.setSingleLine(true);
		tv.setLayoutParams(param3);
		// The circle shows the short form of the name from subString, while tv3 below holds the
		// full name that the removal lookup reads.
		tv.setText(subString(name));

		final TextView tv2 = new TextView(this);
		tv2.setTextColor(Color.rgb(116, 193, 231));
		tv2.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
		tv2.setPadding(5,5,5,5);
		tv2.setSingleLine(true);
		tv2.setTextSize(12);
		tv2.setText(name);
		tv2.setLayoutParams(param1_2);
		tv2.setVisibility(View.GONE);

		TextView tv3 = new TextView(this);
		tv3.setTextColor(Color.BLACK);
		tv3.setSingleLine(true);
		tv3.setTextSize(12);
		tv3.setText(name);
		tv3.setLayoutParams(param1_2);

		llApproval.addView(tv);
		llApproval.addView(tv3);

		final LinearLayout llCC = this.llCC;
		llCC.addView(llApproval, llCC.getChildCount() - 1);
		llApproval.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				llCC.removeView(llApproval);
				// Child 1 is tv3, which holds the full name, so the entry to drop is found by
				// comparing names against mCCNameList.
				String id = ((TextView) (llApproval.getChildAt(1))).getText().toString().trim();
				int index = 0;
				for (int i = 0; i < mCCAccountList.size(); i++) {
					if (id.equals(mCCNameList.get(i))) {
						index = i;
					}
				}
				// The same index is removed from both lists so the names and accounts stay paired.
				mCCAccountList.remove(index);
				mCCNameList.remove(index);

			}
		});
	}
    /**
     * Names of three or more characters keep only their last two, so "ABCD" becomes "CD". Shorter
     * names are returned whole.
     */
    private String subString(String name){
    	int index=name.length();
    	String newName=name;
    	if(name!=null&&name.length()>=3){
    		newName=newName.substring(index-2);
    	}
    	return newName;
    }
  

   /**
    * Request code 2 comes from the add tile in loadUnSpecifiedLinear. The name and account extras
    * are comma-separated lists paired by index. Accounts already in mCCAccountList are skipped and
    * counted in invalidIndex. Any exception, such as a missing extra or
    * fewer names than accounts, is swallowed
    * and keeps the entries added before it.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   	super.onActivityResult(requestCode, resultCode, data);
   	if (requestCode == 2) {
   		if(data!=null){
   			try {
   				String name=data.getStringExtra("name");
   				String account=data.getStringExtra("account");
   				// For example, names "P,Q" and accounts "a1,a2", with a1 already chosen, add only
   				// Q and a2, draw one tile and show the filtered-duplicates toast.
   				String name_arr[]=name.split(",");
   				String account_arr[]=account.split(",");
   				int length=account_arr.length;
   				int invalidIndex = 0;
   				for (int i = 0; i<length; i++) {
   					String accountstr = account_arr[i];
   					// Duplicates are matched by account, and also within one result, since each
   					// added account is visible to the later iterations.
   					if (!mCCAccountList.contains(accountstr)) {
						mCCAccountList.add(account_arr[i]);
						mCCNameList.add(name_arr[i]);
   						loadSpecifiedLinear2(name_arr[i]);
   					}else {
   						invalidIndex++;
   					}
   				}
				if (invalidIndex>0) {
					AbToastUtil.showToast(this,"已过滤重复的抄送人");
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
	 * The label text, not ll1's visibility, decides the branch; any label other than 展开 collapses
	 * ll1. tv4Click and tv5Click apply the same toggle to ll4 and ll5.
	 */
	public void tv1Click(View v){
		if(tv1.getText().toString().equals("展开")){
			tv1.setText("收起");
			ll1.setVisibility(View.VISIBLE);
		}else{
			tv1.setText("展开");
			ll1.setVisibility(View.GONE);
		}
	}
	public void tv4Click(View v){
		if(tv4.getText().toString().equals("展开")){
			tv4.setText("收起");
			ll4.setVisibility(View.VISIBLE);
		}else{
			tv4.setText("展开");
			ll4.setVisibility(View.GONE);
		}
	}
	public void tv5Click(View v){
		if(tv5.getText().toString().equals("展开")){
			tv5.setText("收起");
			ll5.setVisibility(View.VISIBLE);
		}else{
			tv5.setText("展开");
			ll5.setVisibility(View.GONE);
		}
	}
	
	/**
	 * One of ck1 or ck2 must be checked. The dialog's positive button submits through uploadInfo,
	 * and the negative button does nothing.
	 */
	public void processClick(View v) {
		if (!ck1.isChecked() && !ck2.isChecked()) {
			AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
		} else {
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
	}
	/**
	 * Posts the decision to dealLoanInfoOrder. adstate is 审批通过 when ck1 is checked and 审批不通过
	 * otherwise, adcontent is the text in et, and nodeid and nextnodeid come from mBean2. flowkey
	 * is the fixed value jksqlcj.
	 */
	private void uploadInfo() {
		showProgressDialog(this, "正在加载", false);
		final UserBean user = Utils.readOAuth(LoanProcessActiVity.this);
		AbHttpUtil instance = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", user.account);
		params.put("orgname", user.deptName);
		params.put("staffname", user.name);
		params.put("flowkey", "jksqlcj");
		params.put("id", String.valueOf(mBean2.getId()));
		if (ck1.isChecked()) {
			params.put("adstate", "审批通过");
		} else {
			params.put("adstate", "审批不通过");
		}
		params.put("adcontent", et.getText().toString());
		params.put("nodeid", mBean2.getNodeid());
		// Names and accounts are joined with commas in list order, so position i in username
		// matches position i in useraccounts. With no CC chosen, both go out as empty strings.
		StringBuilder strBuilder=new StringBuilder();
		int length=mCCNameList.size();
		for (int i = 0; i <length ; i++) {
			if(i==0){
				strBuilder.append(mCCNameList.get(i));
			}else{
				strBuilder.append(","+mCCNameList.get(i));
			}
		}
		String name=strBuilder.toString();
		
		StringBuilder strBuilder2=new StringBuilder();
		int length2=mCCAccountList.size();
		for (int i = 0; i <length2 ; i++) {
			if(i==0){
				strBuilder2.append(mCCAccountList.get(i));
			}else{
				strBuilder2.append(","+mCCAccountList.get(i));
			}
		}
		String account=strBuilder2.toString();
		if(TextUtils.isEmpty(name)){
			params.put("username", "");
		}else{
			params.put("username", name);
		}
		if(TextUtils.isEmpty(account)){
			params.put("useraccounts", "");
		}else{
			params.put("useraccounts", account);
		}
		params.put("nextnodeid", mBean2.getNextnodeid());
		// Logs every request parameter as name=value before sending.
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName()+"="+params.getParamsList().get(i).getValue());
		}
		instance.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealLoanInfoOrder?", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						try {
							JSONObject obj = new JSONObject(content);
							int code = obj.getInt("code");
							LogDog.i("content=" + content);
							if (code == 100000) {
								AbToastUtil.showToast(getApplicationContext(), "提交成功");
								finish();
							} else {
								AbToastUtil.showToast(getApplicationContext(), "提交异常");
								finish();
							}

						} catch (Exception e) {
							AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						LogDog.e("content="+content);
						LogDog.e("statusCode="+statusCode);
							LogDog.e("error="+error.getLocalizedMessage());
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
						

					}

				});
	}
}
