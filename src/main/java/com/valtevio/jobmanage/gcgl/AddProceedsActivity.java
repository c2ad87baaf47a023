/*
 * Records a proceeds entry against an application record, in one of two modes chosen in initDatas.
 * If the intent carries an "invoice" record, the form is filled from it and submit takes the
 * resubmit path. Otherwise the application records are loaded from the server into the spinner,
 * and submit uses the record the user selected. Both paths post to the same endpoint and send the
 * balance left after this amount. A "10000" flag in the reply returns RESUCODE and closes the
 * screen. mYear stays 0 until a date is picked, and both submit paths treat 0 as "no date picked".
 */
package com.valtevio.jobmanage.gcgl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.bean.InvoicefollowInfo;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddProceedsActivity extends BaseActivity {

	@AbIocView(id = R.id.btn_back, click = "backClick")
	Button btnBack;
	/**
	 * The click attribute names the handler as a string, so it must match the method name
	 * sumbitClick exactly, spelling included.
	 */
	@AbIocView(id = R.id.btn_process, click = "sumbitClick")
	Button addBack;
	private TextView detailsTextView,timeTextView,textView1,textView2,
	textView4,textView5,textView8;
	private EditText editText6,editText7,editText9,editText10,editText11;
	/**
	 * Filled only by the date picker; mMonth is stored 1-based, and mYear == 0 marks that no date
	 * was picked.
	 */
	private int mYear, mMonth, mDay;
	private Spinner spinner;
	/**
	 * Result code handed to setResult after the server accepts a submission.
	 */
	public static final int RESUCODE = 2;// 成功
	private ImageView iv_right,iv_0,iv_1,iv_2,iv_3,iv_4,iv_5;
	private ProgressDialog mProgressDialog;
	/**
	 * DetailsInvoicefollowInfo is the record passed in for resubmission, and non-null means
	 * resubmit mode. mInvoicefollowInfo is the record chosen in the spinner in new-entry mode.
	 */
	private InvoicefollowInfo DetailsInvoicefollowInfo,mInvoicefollowInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_proceeds);
		// Views must be bound before initDatas, because both showdata overloads write straight
		// into them.
		initViews();
		initDatas();
	}

	private void initDatas() {
		Intent intent=getIntent();
		if(intent!=null){
			DetailsInvoicefollowInfo = (InvoicefollowInfo)intent.getSerializableExtra("invoice");
		}
		if(DetailsInvoicefollowInfo!=null){
			showdata(DetailsInvoicefollowInfo);
		}else{
			loadProceeds();
		}
	}

	private void loadProceeds() {
		showProgressDialog(this, "正在加载", false);
		UserBean userbean = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", userbean.account);
		params.put("user_account", userbean.account);
		final String url = "https://server.example//AndroidClientInterface/getApplicationformnumberlist?";
		LogDog.i("url=" + url);

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("content=" + content);
				// The dialog is closed before parsing, so it also closes when parsing throws.
				cancelProgressDialog();
				try {
					// Each row must have every key read below, because getString/getInt throw on a
					// missing key. One bad row drops the whole list, since the catch only prints
					// the trace.
					JSONArray jsonArray = new JSONObject(content)
							.getJSONArray("rows");
					List<InvoicefollowInfo> list=new ArrayList<InvoicefollowInfo>();
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						// This local shadows the field of the same name; the field is set only by
						// the spinner listener.
						InvoicefollowInfo mInvoicefollowInfo = new InvoicefollowInfo();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						mInvoicefollowInfo.setId(jsonObject.getInt("id"));
						mInvoicefollowInfo.setIdentifycode(jsonObject.getString("identifycode"));
						mInvoicefollowInfo.setSubconcatname(jsonObject.getString("subconcatname"));
						mInvoicefollowInfo.setSubconcatno(jsonObject.getString("subconcatno"));
						mInvoicefollowInfo.setPjname(jsonObject.getString("pjname"));
						mInvoicefollowInfo.setPjno(jsonObject.getString("pjno"));
						mInvoicefollowInfo.setTaxinvoicepay(jsonObject.getString("taxinvoicepay"));
						mInvoicefollowInfo.setInvoicepay(jsonObject.getString("invoicepay"));
						mInvoicefollowInfo.setConstructionunit(jsonObject.getString("constructionunit"));
						mInvoicefollowInfo.setConstructionunitno(jsonObject.getString("constructionunitno"));
						mInvoicefollowInfo.setLinkman(jsonObject.getString("linkman"));
						mInvoicefollowInfo.setLinkphone(jsonObject.getString("linkphone"));
						mInvoicefollowInfo.setHascollection(jsonObject.getString("hascollection"));
						list.add(mInvoicefollowInfo);
					}
					showdata(list);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
				cancelProgressDialog();
				
				AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}
		});
	}
	//显示申请单号列表
	private void showdata(final List<InvoicefollowInfo> invoicefollowInfo) {
		// Position 0 holds the prompt entry and is followed by one identifycode per record, so
		// spinner position p maps to list index p - 1.
		List<String> typeList = new ArrayList<String>();
		int size=invoicefollowInfo.size();
		typeList.add("请选择申请单号");
		for (int i = 0; i < size; i++) {
			typeList.add(invoicefollowInfo.get(i).getIdentifycode());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, typeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Setting the adapter also fires this listener for position 0, and the prompt-text
				// check below ignores that call.
				String spinner_id = spinner.getSelectedItem().toString();
				LogDog.i("选择的id=" + spinner_id);
				LogDog.i("选择的position=" + arg2);
				if(!spinner_id.equals("请选择申请单号")){
					// Shifts past the prompt entry, e.g. position 3 selects list element 2.
					mInvoicefollowInfo=invoicefollowInfo.get(arg2-1);
					LogDog.i("invo="+mInvoicefollowInfo.toString());
					textView1.setText(mInvoicefollowInfo.getSubconcatname());
					textView2.setText(mInvoicefollowInfo.getPjname());
					textView4.setText(mInvoicefollowInfo.getInvoicepay());
					textView5.setText(mInvoicefollowInfo.getConstructionunit());
					textView8.setText(mInvoicefollowInfo.getHascollection());
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}
	//重新申请显示
	private void showdata(final InvoicefollowInfo Info) {
		// Resubmit mode shows the record's code as fixed text and pre-fills the editable fields
		// with its earlier values.
		iv_right.setVisibility(View.GONE);
		detailsTextView.setText(Info.getIdentifycode());
		textView1.setText(Info.getSubconcatname());
		textView2.setText(Info.getPjname());
		textView4.setText(Info.getInvoicepay());
		textView5.setText(Info.getConstructionunit());
		textView8.setText(Info.getHascollection());
		editText6.setText(Info.getLinkman());
		editText7.setText(Info.getLinkphone());
		String timeString = Info.getExpectputdate();
		// Values of 19 or more characters, such as the form yyyy-MM-dd HH:mm:ss, are cut to their
		// first 11 characters: the date plus the following space. Shorter values leave the date
		// view unchanged.
		if(timeString.length()>18){
			String date1=timeString.substring(0, 11);
			timeTextView.setText(date1);
		}
		editText9.setText(Info.getAmount());
		editText10.setText(Info.getPayremark());
		editText11.setText(Info.getRemark());
		// These six images are made visible only in resubmit mode.
		iv_0.setVisibility(View.VISIBLE);
		iv_1.setVisibility(View.VISIBLE);
		iv_2.setVisibility(View.VISIBLE);
		iv_3.setVisibility(View.VISIBLE);
		iv_4.setVisibility(View.VISIBLE);
		iv_5.setVisibility(View.VISIBLE);

	}

	

	private void initViews() {
		iv_right=(ImageView) findViewById(R.id.iv_right);
		detailsTextView=(TextView) findViewById(R.id.tv_details);
		spinner=(Spinner) findViewById(R.id.sp_number);
		textView1=(TextView) findViewById(R.id.tv_1);
		textView2=(TextView) findViewById(R.id.tv_2);
		textView4=(TextView) findViewById(R.id.tv_4);
		textView5=(TextView) findViewById(R.id.tv_5);
		editText6=(EditText) findViewById(R.id.et_6);
		editText7=(EditText) findViewById(R.id.et_7);
		textView8=(TextView) findViewById(R.id.tv_8);
		// Field numbers do not match layout ids: editText9..11 are bound to et_10..et_12, and the
		// date view to et_8.
		editText9=(EditText) findViewById(R.id.et_10);
		editText10=(EditText) findViewById(R.id.et_11);
		editText11=(EditText) findViewById(R.id.et_12);
		timeTextView=(TextView) findViewById(R.id.et_8);
		iv_0=(ImageView) findViewById(R.id.iv_0);
		iv_1=(ImageView) findViewById(R.id.iv_1);
		iv_2=(ImageView) findViewById(R.id.iv_2);
		iv_3=(ImageView) findViewById(R.id.iv_3);
		iv_4=(ImageView) findViewById(R.id.iv_4);
		iv_5=(ImageView) findViewById(R.id.iv_5);
		// editText9 is the amount field, which both submit paths parse with Double.valueOf.
		editText9.addTextChangedListener(new MoneyTextWatcher(editText9));		
		timeTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar ca = Calendar.getInstance();
				// The picker opens on the device's current date.
				final ProceedsDatePickerDialog datePickerDialog = new ProceedsDatePickerDialog(
						AddProceedsActivity.this, 3,
						new ProceedsDatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// DatePicker months are 0-based, so a picked month index 2 with
								// day 5 stores mMonth 3 and shows unpadded text ending "-3-5".
								mYear = year;
								mMonth = monthOfYear + 1;
								mDay = dayOfMonth;
								String textString = year + "-" + (monthOfYear + 1)
										+ "-" + dayOfMonth;
								timeTextView.setText(textString);
								LogDog.i("textString=" + year + "年"
										+ (monthOfYear + 1) + "月," + dayOfMonth
										+ "日");
							}
						}, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH),
						ca.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
				datePickerDialog.setCanceledOnTouchOutside(false);
			}
		});
	}
	public void sumbitClick(View v){
		LogDog.i("新增提交");
		// Contact, phone, amount and payment note are required; the remark field and the date are
		// not checked.
		if(editText6.getText().toString().isEmpty()||editText7.getText().toString().isEmpty()
				||editText9.getText().toString().isEmpty()||editText10.getText().toString().isEmpty()
				){
				AbToastUtil.showToast(getApplicationContext(),"抱歉，无法提交！请把必填信息补充完整");
				return;
		}
		// The mode set in initDatas picks the path, so a screen opened with a record never uses
		// the spinner selection.
		if(DetailsInvoicefollowInfo==null){
			newAddSumbit();
		}else{
			againAddSumbit();
		}
		
	}
	//再一次提交
	private void againAddSumbit(){
		// Fixed fields are copied from the passed-in record, and editable fields are read from the
		// form.
		LogDog.i("重新提交的形式");
		showProgressDialog(this, "正在加载", false);
		UserBean userbean = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("creator", userbean.account);
		params.put("createstaff", userbean.name);
		params.put("identifycode", DetailsInvoicefollowInfo.getIdentifycode());
		params.put("subconcatname", DetailsInvoicefollowInfo.getSubconcatname());
		params.put("subconcatno", DetailsInvoicefollowInfo.getSubconcatno());
		params.put("pjname", DetailsInvoicefollowInfo.getPjname());
		params.put("pjno", DetailsInvoicefollowInfo.getPjno());
		params.put("taxinvoicepay", DetailsInvoicefollowInfo.getTaxinvoicepay());
		params.put("invoicepay", DetailsInvoicefollowInfo.getInvoicepay());
		params.put("constructionunit", DetailsInvoicefollowInfo.getConstructionunit());
		params.put("constructionunitno", DetailsInvoicefollowInfo.getConstructionunitno());

		params.put("linkman", editText6.getText().toString());
		params.put("linkphone", editText7.getText().toString());
		params.put("hascollection", DetailsInvoicefollowInfo.getHascollection());
		params.put("amount", editText9.getText().toString());
		params.put("payremark", editText10.getText().toString());
		params.put("remark", editText11.getText().toString());
		
		// createtime is the device's local clock at submission, formatted with the default time
		// zone.
		SimpleDateFormat format =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		LogDog.i(format.format(new Date()));
		params.put("createtime", format.format(new Date()));
		
		Double bhasOppPrice = Double.valueOf(DetailsInvoicefollowInfo.getInvoicepay());
		String hascollection = DetailsInvoicefollowInfo.getHascollection();
		Double baskPrice = hascollection.isEmpty()?0.0:Double.valueOf(hascollection);
		Double bamount = Double.valueOf(editText9.getText().toString());
		// The unpaid balance is the invoice amount minus what is already collected minus this
		// amount, e.g. 1000 - 300 - 200 = 500. An empty collected amount (nothing collected yet,
		// see ProceedsAdapter) counts as 0; other text that is not a number makes Double.valueOf
		// throw before anything is sent.
		Double oppPrice=bhasOppPrice-baskPrice-bamount;
		params.put("unamount",oppPrice);
		
		String timeString=null;
		// With no date picked, the record's own date is sent after the same 11-character trim used
		// in showdata, trailing space included. If that value is shorter than 19 characters, no
		// expectputdate is sent at all.
		if(mYear==0){
			timeString = DetailsInvoicefollowInfo.getExpectputdate();
			if(timeString.length()>18){
				String date1=timeString.substring(0, 11);
				LogDog.i("预计回款日期="+date1);
				params.put("expectputdate", date1);
			}
		}else{
			timeString=mYear+"-"+mMonth+"-"+mDay;
			LogDog.i("timeString="+timeString);
			params.put("expectputdate", timeString);
		}
		// user_account repeats the same account that was sent as creator.
		UserBean userBean=Utils.readOAuth(this);
		String user_account=userBean.account;
		params.put("user_account", user_account);
		// Logs every parameter as name=value before the request goes out.
		for (int i=0;i<params.getParamsList().size();i++){
			LogDog.i(params.getParamsList().get(i).getName()+"="
					+params.getParamsList().get(i).getValue());
		}
		mAbHttpUtil.post("https://server.example//AndroidClientInterface/sumbitProceeds?", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						LogDog.i("提交审批" + content);
						try {
							JSONObject mJsonObject;
							mJsonObject = new JSONObject(content);
							String jsonString = mJsonObject.getString("flag");
							// Only the exact string "10000" counts as accepted. The intent only
							// carries the result, since the screen finishes instead of starting
							// ProceedsListActivity.
							if(jsonString.equals("10000")){
								Intent intent=new Intent(AddProceedsActivity.this, ProceedsListActivity.class);
								setResult(RESUCODE, intent);
								AbToastUtil.showToast(getApplicationContext(),"提交成功");
								finish();
							}else{
								// Any other flag keeps the screen open with the form intact, so
								// the user can submit again.
								AbToastUtil.showToast(getApplicationContext(),"提交异常");
							}
						} catch (JSONException e) {
							// An unparsable reply only prints the trace, so the screen stays open
							// with no message.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						LogDog.e("error=" + error.getLocalizedMessage());
						LogDog.e("statusCode=" + statusCode);
						LogDog.e("content=" + content);
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}
				});
	}
	//提交信息
	private void newAddSumbit() {
		// New-entry path: fixed fields come from the spinner selection instead of a passed-in
		// record.
		LogDog.i("新提交的形式");
		// 未选择申请单号时无法提交
		if(mInvoicefollowInfo==null){
			AbToastUtil.showToast(getApplicationContext(),"抱歉，无法提交！请把必填信息补充完整");
			return;
		}
		showProgressDialog(this, "正在加载", false);
		UserBean userbean = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("creator", userbean.account);
		params.put("createstaff", userbean.name);
		params.put("identifycode", mInvoicefollowInfo.getIdentifycode());
		params.put("subconcatname", mInvoicefollowInfo.getSubconcatname());
		params.put("subconcatno", mInvoicefollowInfo.getSubconcatno());
		params.put("pjname", mInvoicefollowInfo.getPjname());
		params.put("pjno", mInvoicefollowInfo.getPjno());
		params.put("taxinvoicepay", mInvoicefollowInfo.getTaxinvoicepay());
		params.put("invoicepay", mInvoicefollowInfo.getInvoicepay());
		params.put("constructionunit", mInvoicefollowInfo.getConstructionunit());
		params.put("constructionunitno", mInvoicefollowInfo.getConstructionunitno());

		params.put("linkman", editText6.getText().toString());
		params.put("linkphone", editText7.getText().toString());
		params.put("hascollection", mInvoicefollowInfo.getHascollection());
		params.put("amount", editText9.getText().toString());
		params.put("payremark", editText10.getText().toString());
		params.put("remark", editText11.getText().toString());
		
		SimpleDateFormat format =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		LogDog.i(format.format(new Date()));
		params.put("createtime", format.format(new Date()));
		// This uses the same unpadded year-month-day form as the picker text. With no date picked
		// (mYear still 0) none is sent, as in the resubmit path.
		if(mYear!=0){
			String timeString=mYear+"-"+mMonth+"-"+mDay;
			LogDog.i("timeString="+timeString);
			params.put("expectputdate", timeString);
		}
		
		Double bhasOppPrice = Double.valueOf(mInvoicefollowInfo.getInvoicepay());
		// As in the resubmit path, the collected amount is subtracted too: 1000 - 300 - 200 = 500.
		// An application with nothing collected yet has it empty (see ProceedsAdapter), which counts as 0.
		String hascollection = mInvoicefollowInfo.getHascollection();
		Double baskPrice = hascollection.isEmpty()?0.0:Double.valueOf(hascollection);
		Double bamount = Double.valueOf(editText9.getText().toString());
		Double oppPrice=bhasOppPrice-baskPrice-bamount;
		params.put("unamount", oppPrice);
		// Sent under the same account value as creator, as in the resubmit path.
		params.put("user_account", userbean.account);
		for (int i=0;i<params.getParamsList().size();i++){
			LogDog.i(params.getParamsList().get(i).getName()+"="
					+params.getParamsList().get(i).getValue());
		}
		mAbHttpUtil.post("https://server.example//AndroidClientInterface/sumbitProceeds?", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						LogDog.i("提交审批" + content);
						try {
							JSONObject mJsonObject;
							mJsonObject = new JSONObject(content);
							String jsonString = mJsonObject.getString("flag");
							// Same success rule and result handling as the resubmit path.
							if(jsonString.equals("10000")){
								Intent intent=new Intent(AddProceedsActivity.this, ProceedsListActivity.class);
								setResult(RESUCODE, intent);
								AbToastUtil.showToast(getApplicationContext(),"提交成功");
								finish();
							}else{
								AbToastUtil.showToast(getApplicationContext(),"提交异常");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						LogDog.e("error=" + error.getLocalizedMessage());
						LogDog.e("statusCode=" + statusCode);
						LogDog.e("content=" + content);
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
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
	 * Bound to the back button by name through the annotation on btnBack.
	 */
	public void backClick(View v) {
		AddProceedsActivity.this.finish();
	}

	/**
	 * 显示进度条
	 */
	private void showProgressDialog(final Context context, String message,
			final boolean cancelable) {
		// An open dialog is reused. Because cancelProgressDialog clears the field, the next call
		// builds a fresh dialog for the given context.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 取消进度条
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the reference ties each dialog to one request, between its show and its
			// callback.
			mProgressDialog = null;
		}
	}

}
