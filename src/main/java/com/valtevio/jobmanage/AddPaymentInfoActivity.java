/*
 * Collects a payment request (amount, description, responsible person, capital-owning department,
 * expected return date and an optional invoice request) and posts it to the server. The person and
 * the invoice request are chosen in other activities through startActivityForResult with request
 * codes 250 and 123, and onActivityResult stores the results in fields and button labels. The
 * department list is fetched over HTTP on each tap and shown in a selectable list dialog. The date
 * is picked in a calendar dialog whose month buttons share monthList and currentMonthIndex.
 * okClick runs check() and then submits values read from those fields and labels, with one shared
 * progress dialog shown and dismissed around each request.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.calendar.CalendarCell;
import com.ab.view.calendar.CalendarView;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.CapitalDeptAdapter;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款申请添加
 */
public class AddPaymentInfoActivity extends BaseActivity {

	/**
	 * The click value names one of the public handlers below, such as okClick, so renaming a
	 * handler means changing it here too.
	 */
	@AbIocView(id=R.id.btn_ok, click="okClick")
	Button btnOk;
	@AbIocView(id=R.id.btn_cancle, click="btnBackClick")
	Button btnBack;
	@AbIocView(id=R.id.et_sums)
	EditText etSums;

	@AbIocView(id=R.id.et_describe)
	EditText etDescribe;

	@AbIocView(id=R.id.btn_principal, click="principalClick")
	Button btnPrincipal;
	@AbIocView(id=R.id.btn_return_date, click="paymentDateClick")
	Button btnPaymentDate;
	@AbIocView(id=R.id.btn_capital_dept, click="selectCaptitalDeptClick")
	Button btnCaptalDept;
	@AbIocView(id=R.id.btn_invoices_dept, click="queryInvoice")
	Button btn_invoices_dept;
	
	/**
	 * Set from the "value" extra of the ContractActivity result; it is sent only while the invoice
	 * button does not show "请选择".
	 */
	private String invoiceId;

	private CalendarView mCalendarView;
	private TextView monthText;
	private MyOnClickListener myOnClickListener;
	/**
	 * Holds 36 "yyyy-MM" strings, from January of last year to December of next year;
	 * currentMonthIndex points into it and is moved by MyOnClickListener.
	 */
	private ArrayList<String> monthList = null;
	private String currentMonth = null; //当前月
	private int currentMonthIndex = 0;
	/**
	 * Set only by a request 250 result; the name is shown on the button, while the account is what
	 * okClick posts as "principal".
	 */
	private String chargeName; //负责人姓名
	private String chargeAccount; //负责人账号
	private AbHttpUtil mAbHttpUtil = null;
	/**
	 * Shared by both HTTP requests; cancelProgressDialog nulls it, so the next show builds a new
	 * dialog.
	 */
	private ProgressDialog mProgressDialog;
	private ArrayList<Map<String, Object>> capitalDeptList;
	/**
	 * -1 means nothing chosen yet, and check() blocks submission until the department dialog sets
	 * a real ID.
	 */
	private int selectedDeptId = -1;//选中的资金所属部门ID
	private ListView lvDept;
	

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setAbContentView(R.layout.activity_payment_add);
		initEditText();
		// The calendar dialog attaches this listener to its month buttons, so it must exist before
		// paymentDateClick can run.
		myOnClickListener = new MyOnClickListener();
	}

	/**
	 * 初始化可选部门
	 */
	private void initCapitalDept() {
		// A fresh list on each call, so repeated taps never append to an earlier result and
		// earlier selection flags are dropped.
		capitalDeptList = new ArrayList<Map<String, Object>>();
		final UserBean user = Utils.readOAuth(this);
		// The dialog is shown before posting and dismissed in both onSuccess and onFinish; the
		// second dismissal is a no-op because cancelProgressDialog checks for null.
		showProgressDialog(this,"初始化页面",false);
		AbRequestParams reqParams = new AbRequestParams();
		reqParams.put("useraccount", String.valueOf(user.account));
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_GET_CAPITAL_DEPT_ID, reqParams,
				new AbStringHttpResponseListener(){

					@Override
					public void onStart() {
					}
                    
					@Override
					public void onFinish() {
						cancelProgressDialog();
					}
                    
					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						try {
							// Expects a JSON array of objects with "deptname" and "deptid"; the ID
							// is stored as a String and "ifSelect" starts false for the adapter to
							// flip. Any parse error is only printed, so no dialog opens.
							JSONArray dataArray = new JSONArray(content);
							int len = dataArray.length();
							for(int i = 0;i < len;i++){
								JSONObject object = dataArray.getJSONObject(i);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("name", object.getString("deptname"));
								map.put("id", String.valueOf(object.getInt("deptid")));
								map.put("ifSelect", false);
								capitalDeptList.add(map);
							}
							selectCapitalDeptId();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
                    
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(), "未获取到项目部信息,页面初始化失败");
					}
                    
				});
	}

	/**
	 * 选择资金所属部门的ID
	 * @需求 根据Adapter选中设置集合中对应的值
	 */
	private void selectCapitalDeptId() {
		lvDept = new ListView(this);
		final CapitalDeptAdapter adapter = new CapitalDeptAdapter(this, capitalDeptList);
		lvDept.setAdapter(adapter);
		AbDialogUtil.showAlertDialog("选择并确认", lvDept,new AbAlertDialogFragment.AbDialogOnClickListener() {

			@Override
			public void onPositiveClick() {
				// Scans adapter.list in order and takes the first entry flagged ifSelect; if
				// entries 0 and 2 were both flagged, entry 0's ID is used. Cancelling leaves the
				// previous selectedDeptId as it was.
				int size = adapter.list.size();
				boolean flag = false;
				for(int i = 0;i < size;i++){
					Map<String, Object> map = adapter.list.get(i);
					if((Boolean)map.get("ifSelect") == true){
						flag = true;
						selectedDeptId = Integer.valueOf((String)map.get("id"));
						btnCaptalDept.setText(map.get("name")+"");
						break;
					}
				}
				if (!flag) {
					AbToastUtil.showToast(getApplicationContext(), "没有选择资金所属部门");
				}
			}

			@Override
			public void onNegativeClick() {
			}
		});
	}

	/**
	 * 初始化金额EditText
	 */
	private void initEditText() {
		// The amount then accepts only digits and '.', with at most 10 integer digits and 2
		// decimals.
		setNumericType(etSums);
		setPricePoint(etSums, 10, 2);
	}

	/**
	 * 初始化日历
	 */
	private void initPaymentDate() {
		AbDialogUtil.showDialog(initCalendar());
	}
	
	//退出
	public void btnBackClick(View v){
		finish();
	}

	//预计回款日期选择
	public void paymentDateClick(View v){
		initPaymentDate();

	}
	/**
	 * The result comes back under request code 123 and is handled in onActivityResult.
	 */
	public void queryInvoice(View v){
		Intent intent = new Intent(AddPaymentInfoActivity.this,ContractActivity.class);
		startActivityForResult(intent, 123);
	}

	//负责人点击事件
	public void principalClick(View v){
		Intent intent = new Intent(AddPaymentInfoActivity.this,SelectUserActivity.class);
		startActivityForResult(intent, 250);
	}

	//选中的负责人姓名和账号
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A request 250 result is taken only with result code 0, a non-empty account and a name
		// that is not all digits (an empty name counts as all digits); otherwise the earlier
		// choice stays.
		if (resultCode == 0&& requestCode == 250 && data!=null) {
			if (!TextUtils.isEmpty(data.getStringExtra("account")) && !TextUtils.isDigitsOnly(data.getStringExtra("name"))) {
				chargeName = data.getStringExtra("name");
				chargeAccount = data.getStringExtra("account");
				btnPrincipal.setText(chargeName);
			}
		}
		// Result code 200 carries "key" as the label text and "value" as the invoice request ID.
		// Without data the label resets to "请选择", which okClick treats as no invoice.
		if(requestCode==123 && resultCode == 200){
			if(data!=null){
				String value = data.getStringExtra("key");
				invoiceId =data.getStringExtra("value");//保存选择的开票申请ID
				btn_invoices_dept.setText(value);
			}else{
				btn_invoices_dept.setText("请选择");
			}
		}

	}

	//点击选择资金所属部门
	public void selectCaptitalDeptClick(View v){
		// Each tap fetches the departments again before the choice dialog appears.
		initCapitalDept();
	}

	public void okClick(View v){
		if(!check()){
			return;
		}
		final UserBean user = Utils.readOAuth(this);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams reqParams = new AbRequestParams();
		// The poster's own account and department come from the stored login; the chosen
		// department goes separately as capitalDeptId.
		reqParams.put("account", user.account);
		reqParams.put("deptId", String.valueOf(user.deptId));
		reqParams.put("amounts", etSums.getText().toString().trim());
		reqParams.put("describe", etDescribe.getText().toString().trim());
		reqParams.put("principal", chargeAccount);
		// The date is read back from the button label, which only the calendar dialog sets, in
		// padded yyyy-MM-dd form.
		reqParams.put("returnDate", btnPaymentDate.getText().toString().trim());
		reqParams.put("capitalDeptId", String.valueOf(selectedDeptId));
		reqParams.put("status", "0");
		// Whether to send invoiceId depends on the label text, so the label and invoiceId must be
		// changed together.
		if(!btn_invoices_dept.getText().toString().equals("请选择")){
			reqParams.put("invoiceId", invoiceId);
		}
		mAbHttpUtil.setTimeout(10000);
		//发起一个post请求
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_UPLOAD_PAYMENT_INFO, reqParams,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						// Here the progress dialog appears in onStart, unlike initCapitalDept,
						// which shows it before posting.
						showProgressDialog(AddPaymentInfoActivity.this, "正在提交数据", false);
					}
					@Override
					public void onFinish() {
						cancelProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject obj = new JSONObject(content);
							// The "flag" value is matched by substring: "success" toasts and
							// closes the screen, "failed" shows the server's "msg", and anything
							// else gets a generic toast. A missing field throws JSONException and
							// shows the parse-error toast.
							if(obj.getString("flag").contains("success")){
								AbToastUtil.showToast(getApplicationContext(), "提交成功");
								finish();
							}else if(obj.getString("flag").contains("failed")){
								AbToastUtil.showToast(getApplicationContext(), obj.getString("msg"));
							}else{
								AbToastUtil.showToast(getApplicationContext(), "接口返回数据异常");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							AbToastUtil.showToast(getApplicationContext(), "无法解析返回数据");
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						AbToastUtil.showToast(getApplicationContext(), "无法连接到服务器");
					}

				});
	}
	//设置输入框只能输入数字
	public void setNumericType(EditText editText){
		// The input type makes the soft keyboard show numbers, and getAcceptedChars limits typed
		// keys to digits and '.'.
		editText.setKeyListener(new NumberKeyListener() {

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
			}

			@Override
			protected char[] getAcceptedChars() {
				char[] numberChars = {'0','1','2','3','4','5','6','7','8','9','.'};
				return numberChars;
			}
		});
	}
	//设置金额格式
	public void setPricePoint(final EditText editText,final int maxInt,final int maxPoint){
		// Each rule that trims the text calls setText, which runs this watcher again on the
		// shorter text, while the current call goes on with the local s. With maxInt 10 and
		// maxPoint 2, "12.345" becomes "12.34", "." becomes "0." and "05" becomes "0".
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// If the dot sits past maxInt, only the first maxInt characters are kept, so
				// "12345678901.5" (dot at index 11) becomes "1234567890". Without a dot, the text
				// is cut to maxInt characters.
				if (s.toString().contains(".")) {  
					if (s.toString().indexOf(".") > maxInt) {  
						s = s.toString().subSequence(0, maxInt);  
						editText.setText(s);  
						editText.setSelection(editText.length());  
					}  
				} else {  
					if (s.toString().length() > maxInt) {  
						s = s.toString().subSequence(0,maxInt);  
						editText.setText(s);  
						editText.setSelection(editText.length());  
					}  
				}  
				//不允许输入第二个点  
				if (s.toString().length() !=0 && s.toString().substring(0, s.toString().length() -1 ).contains(".") && (s.toString().substring(s.toString().length() -1 ).equals("."))) {  
					s = s.toString().subSequence(0,s.toString().length()-1);  
					editText.setText(s);  
					editText.setSelection(s.length());  
				}  
				if (s.toString().contains(".")) {  
					if (s.length() - 1 - s.toString().indexOf(".") > maxPoint) {  
						s = s.toString().subSequence(0,s.toString().indexOf(".") + maxPoint + 1);  
						editText.setText(s);  
						editText.setSelection(s.length());  
					}  
				}  
				// substring(0) is the whole trimmed text, so only a lone "." is rewritten to "0."
				// with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {  
					s = "0" + s;  
					editText.setText(s);  
					editText.setSelection(2);  
				}  

				//如果首位以零开始，后面必须是点  
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {  
					if (!s.toString().substring(1, 2).equals(".")) {  
						editText.setText(s.subSequence(0, 1));  
						editText.setSelection(1);  
						return;  
					}  
				}  
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,   
					int after) {  
			}  

			@Override  
			public void afterTextChanged(Editable editable) {  
			}
		});  

	}


	private boolean check(){
		UserBean user = Utils.readOAuth(this);
		// The rules are checked in order: login, amount, description, person, department, date.
		// The first failure shows its toast and stops.
		if(user==null||TextUtils.isEmpty(user.account)||TextUtils.isEmpty(String.valueOf(user.deptId))){
			AbToastUtil.showToast(getApplicationContext(), "登录用户信息异常，请重新登录");
			return false;
		}

		if(TextUtils.isEmpty(etSums.getText().toString().trim())){
			AbToastUtil.showToast(getApplicationContext(), "请输入金额");
			return false;
		}
		if(TextUtils.isEmpty(etDescribe.getText().toString().trim())){
			AbToastUtil.showToast(getApplicationContext(), "请输入款项说明");
			return false;
		}
		// A button counts as unchosen when its text is empty or still "请选择".
		if(TextUtils.isEmpty(btnPrincipal.getText().toString().trim()) ||btnPrincipal.getText().toString().trim().equals("请选择")){
			AbToastUtil.showToast(getApplicationContext(), "请选择负责人");
			return false;
		}

		if (selectedDeptId == -1) {
			AbToastUtil.showToast(getApplicationContext(), "请选择资金所属部门");
			return false;
		}

		if(TextUtils.isEmpty(btnPaymentDate.getText().toString().trim()) ||btnPaymentDate.getText().toString().trim().equals("请选择")){
			AbToastUtil.showToast(getApplicationContext(), "请选择预计回款日期");
			return false;
		}
		return true;
	}
	/**
	 * 初始化日历
	 * @return
	 */
	private View initCalendar() {
		// A new calendar view is built each time the date dialog opens; mCalendarView and
		// monthText are replaced, so the month buttons always act on the latest dialog.
		View convertView = mInflater.inflate(R.layout.calendar, null);
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout01);
		//创建对象
		mCalendarView = new CalendarView(this);
		layout.addView(mCalendarView);

		mCalendarView.setHeaderHeight(45);
		mCalendarView.setHeaderTextSize(20);
		//设置日历表格背景色
		mCalendarView.setBackgroundResource(R.drawable.calendar_bg);
		//设置headerView背景色
		mCalendarView.setHeaderBackgroundResource(R.drawable.week_bg);
		//设置响应事件
		mCalendarView.setOnItemClickListener(new CalendarView.AbOnItemClickListener() {

			@Override
			public void onClick(int position) {
				// The dialog closes before the check, so a rejected date only shows the toast and
				// keeps the old label; the raw day is checked, while the padded form is displayed.
				String day = mCalendarView.getStrDateAtPosition(position);
				String returnDate = changeDate(day);//yyyy-MM-dd
				AbDialogUtil.removeDialog(AddPaymentInfoActivity.this);
				if(Utils.checkDateOver(day)){
					btnPaymentDate.setText(returnDate);
				}else{
					Toast.makeText(getApplicationContext(), "只能选择今天往后的时间", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// With current year Y, the entries run from Y-1-01 to Y+1-12, so the current month lands
		// at index 12 + month - 1, e.g. index 14 for March.
		monthList = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth =calendar.get(Calendar.MONTH)+1;
		int startYear = nowYear-1;
		int endYear = nowYear;

		for (int i = 1; i <= 12; i++) {
			monthList.add(startYear+"-"+AbStrUtil.strFormat2(String.valueOf(i)));
		}
		for (int i = 1; i <= 12; i++) {
			monthList.add(endYear+"-"+AbStrUtil.strFormat2(String.valueOf(i)));
		}
		for (int i = 1; i <= 12; i++) {
			// endYear+1 is added as numbers before the string join, so this year is Y+1.
			monthList.add(endYear+1+"-"+AbStrUtil.strFormat2(String.valueOf(i)));
		}

		currentMonth = nowYear+"-"+AbStrUtil.strFormat2(String.valueOf(nowMonth));
		// Always found, because the list covers the whole current year.
		currentMonthIndex = getCurMonthIndex(currentMonth, monthList);
		monthText = (TextView)convertView.findViewById(R.id.monthText);
		monthText.setText(currentMonth);
		Button leftBtn = (Button)convertView.findViewById(R.id.leftBtn);
		Button rightBtn = (Button)convertView.findViewById(R.id.rightBtn);
		leftBtn.setOnClickListener(myOnClickListener);
		rightBtn.setOnClickListener(myOnClickListener);

		ArrayList<CalendarCell> dataList = mCalendarView.getCalendarCells();
		//标示5个
		for (int i = 0; i < 5; i++) {
			int index = new Random().nextInt(dataList.size());
			CalendarCell date = dataList.get(index);
			date.setHasRecord(true);
		}

		return convertView;
	}
	/**
	 * 切换月份的点击事件.
	 */
	public class MyOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Left steps back one month and right steps forward one. A step outside the 0–35 range
			// is undone, so the index never leaves monthList. A valid step rebuilds the calendar
			// from day 1 of that month.
			switch (v.getId()) {
				case R.id.leftBtn:{
					currentMonthIndex--;
					if(currentMonthIndex >=0){
						currentMonth = monthList.get(currentMonthIndex);
						monthText.setText(currentMonth);
						String[] mArray = currentMonth.split("-");
						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.YEAR, Integer.parseInt(mArray[0]));
						calendar.set(Calendar.MONTH, Integer.parseInt(mArray[1])-1);
						calendar.set(Calendar.DATE, 1);
						mCalendarView.rebuildCalendar(calendar);
						ArrayList<CalendarCell> dataList = mCalendarView.getCalendarCells();
						//标示5个
						for (int i = 0; i < 5; i++) {
							int index = new Random().nextInt(dataList.size());
							CalendarCell date = dataList.get(index);
							date.setHasRecord(true);
						}
	
					}else{
						currentMonthIndex++;
					}
					break;
			}
			case R.id.rightBtn:{
				currentMonthIndex++;
				if(currentMonthIndex<monthList.size()){
					currentMonth = monthList.get(currentMonthIndex);
					monthText.setText(currentMonth);
					String[] mArray = currentMonth.split("-");
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.YEAR, Integer.parseInt(mArray[0]));
					calendar.set(Calendar.MONTH, Integer.parseInt(mArray[1])-1);
					calendar.set(Calendar.DATE, 1);
					mCalendarView.rebuildCalendar(calendar);
					ArrayList<CalendarCell> dateList = mCalendarView.getCalendarCells();
					//标示5个
					for (int i = 0; i < 5; i++) {
						int index = new Random().nextInt(dateList.size());
						CalendarCell date = dateList.get(index);
						date.setHasRecord(true);
					}
					
				}else{
					currentMonthIndex--;
				}
				break;
			}
			default:
				break;
			}
		}
	}


	/**
	 * 获取当前月index.
	 * @param month 例如：2009-10
	 * @param monthList 列表
	 * @return mCurMonthIndex
	 */
	private int getCurMonthIndex(String month,List<String> monthList){
		// Returns the first entry containing month, or -1 if none does; because every entry is in
		// "yyyy-MM" form, a match is the same month.
		int mCurMonthIndex = -1;

		int mCount = monthList.size();
		for(int i = 0; i< mCount; i++){
			if(monthList.get(i).contains(month)){
				mCurMonthIndex = i;
				break;
			}
		}

		return mCurMonthIndex;
	}
	/*
	   ****把'2015-7-9'格式的时间转化为'2015-07-09'格式    *********
	 */
	private String changeDate(String day){
		// Empty or null input gives "", and a string with fewer than three dash parts is returned
		// as is; otherwise month and day are padded to two digits.
		if(TextUtils.isEmpty(day)){
			return "";
		}
		String returnDate = day;
		String[] args = day.split("-");
		if(args.length>=3){
			args[1] = AbStrUtil.strFormat2(args[1]);
			args[2] = AbStrUtil.strFormat2(args[2]);
			returnDate = args[0]+"-"+args[1]+"-"+args[2];
		}

		return returnDate;
	}

	/**
	 * 显示进度框.
	 * @param mContext 上下文
	 * @param message 信息
	 * @param mCancelable 是否可以取消
	 */
	public void showProgressDialog(Context mContext,String message,boolean mCancelable){
		// An existing dialog is reused, but cancelable and message are reapplied on every call.
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(mContext);
		}
		mProgressDialog.setCancelable(mCancelable);
		mProgressDialog.setCanceledOnTouchOutside(mCancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
	/**
	 * 取消进度框.
	 */
	public void cancelProgressDialog(){
		// Nulling after dismiss makes repeated calls harmless and forces the next show to create a
		// fresh dialog.
		if(mProgressDialog != null){
			mProgressDialog.dismiss();
			mProgressDialog= null;
		}
	}
	
}
