/*
 * Android screen that collects a demand and posts it to a server: its name, project, source,
 * description, planned dates, grade and analyst. On each onStart, getUser_2 fetches users for the
 * account read by Utils.readOAuth and fills the analyst spinner. Tapping a date field opens a
 * calendar dialog that writes the chosen, zero-padded date back into that field. Submit runs
 * check(), which copies the form into fields and validates them; only then does addDemand() send
 * those fields and close the screen on a "success" flag. The calendar view, month label, month
 * list and month index are static, so the static month-navigation listener can share them with
 * initCalendar.
 */
package com.valtevio.jobmanage.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.calendar.CalendarCell;
import com.ab.view.calendar.CalendarView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddDemand extends BaseActivity implements View.OnClickListener {

	private TextView tv_startTime;
	private TextView tv_endTime;
	private TextView tv_section;
	private EditText et_demandName;
	private EditText et_describe;
	private Button btn_demand_submit;
	private Button btn_back;
	private RadioGroup radio_group;
	private RadioButton radio_button;
	private Spinner sp_demandSource;
	private Spinner sp_projectName;
	/**
	 * Spinner listing analyst names; its selected position indexes userNames and userAccounts.
	 */
	private Spinner tv_head;

	private ProgressDialog mProgressDialog;

	/**
	 * These strings are filled by check() just before addDemand() sends them, so they hold stale
	 * values until the next submit.
	 */
	private String demandName;
	private String projectName;
	private String demandSource;
	private String describe;
	private String deptName;
	private String userName;
	private String account;
	private String grade;
	private String start;
	private String end;
	private String deptId;

	/**
	 * Picks the progress text in addDemand: 1 gives the "adding" message and any other value the
	 * "submitting" one. Submit sets it to 2.
	 */
	private int type = 0;

	/**
	 * Logged-in user, read in onCreate; addDemand sends its account as createAccount.
	 */
	private UserBean user;

	private View view;
	private Context mContext;
	/**
	 * Parallel lists: entry i of both comes from the same JSON object. A spinner position
	 * therefore maps to one name and its matching account.
	 */
	private List<String> userNames=new ArrayList<String>();
	private List<String> userAccounts=new ArrayList<String>();
	
	/**
	 * Choices for the demand-source spinner; the selected text is sent as demandSource.
	 */
	private String [] source=new String [] {"信息化推进组","用户","研发","运维","其他"};

	/**
	 * Choices for the project spinner; the selected text is sent as projectName.
	 */
	private String [] names=new String [] {"人事","行政","运维","工程","财务","终端作业"};


	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_add_demand);
		mContext = this;
		user = Utils.readOAuth(this);
		findView();
	}

	/**
	 * The user list is reloaded every time the screen becomes visible, not just once after
	 * creation.
	 */
	@Override
	protected void onStart() {
		getUser_2();
		super.onStart();
	}

	/**
	 * Most widgets are looked up inside the included in_add view, while the submit and back
	 * buttons come from the activity root. The shared item listener restyles whichever entry each
	 * spinner shows.
	 */
	private void findView() {
		view = findViewById(R.id.in_add);
		tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
		tv_head=(Spinner) view.findViewById(R.id.tv_head);
		tv_section = (TextView) view.findViewById(R.id.tv_section);
		et_demandName = (EditText) view.findViewById(R.id.et_demandName);
		sp_projectName = (Spinner) view.findViewById(R.id.sp_projectName);
		sp_demandSource = (Spinner) view.findViewById(R.id.sp_demandSource);
		radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
		et_describe = (EditText) view.findViewById(R.id.et_describe);
		btn_demand_submit = (Button) findViewById(R.id.btn_demand_submit);
		btn_back = (Button) findViewById(R.id.backBtn);
		btn_demand_submit.setOnClickListener(this);
		tv_startTime.setOnClickListener(this);
		tv_endTime.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		Utils.loadSpinner(mContext, sp_demandSource, source);
		Utils.loadSpinner(mContext, sp_projectName, names);
		sp_demandSource.setOnItemSelectedListener(item);
		sp_projectName.setOnItemSelectedListener(item);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		// Nothing is posted unless check() passes, and check() is what fills the fields addDemand
		// sends.
		case R.id.btn_demand_submit:
			if (check()) {
				type = 2;
				addDemand();
			}
			break;
		case R.id.tv_endTime:
			initPaymentDate(tv_endTime);
			break;
		case R.id.tv_startTime:
			initPaymentDate(tv_startTime);
			break;

		default:
			break;
		}

	}


	/**
	 * Posts the current account as user_account with a 10-second timeout and expects a JSON array
	 * of objects with userName and useraccount. An empty array leaves the spinner empty, so
	 * check() later finds no analyst and refuses to submit.
	 */
	private void getUser_2() {
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(mContext);
		mAbHttpUtil.setTimeout(10000);
		// This local user shadows the field but is read from the same source.
		UserBean user = Utils.readOAuth(this);
		AbRequestParams params = new AbRequestParams();
		params.put("user_account", user.account);
		mAbHttpUtil.post("https://hr.example//JobManagerController2/getDeptByUserName", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						AbToastUtil.showToast(mContext, "连接服务器出错");
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// No dialog is shown by this request; cancelProgressDialog does nothing
						// when none exists.
						cancelProgressDialog();
						try {
							JSONArray jsons=new JSONArray(content);
							int length =jsons.length();
							// onStart runs on every return to the screen, so drop the previous list first
							userNames.clear();
							userAccounts.clear();
							if(length>0){
								for (int i = 0; i < length; i++) {
								JSONObject json=	jsons.getJSONObject(i);
								userNames.add(json.getString("userName"));
								userAccounts.add(json.getString("useraccount"));
								}
							}
							// The spinner is reloaded even when the list is empty, which clears
							// out the previous names.
							Utils.loadSpinner(mContext, tv_head, userNames);
							tv_head.setOnItemSelectedListener(item);
						} catch (Exception e) {
							AbToastUtil.showToast(mContext, "有一个未知错误!");
						}
					}
				});
	}
	

	/**
	 * Sends the fields filled by check(), passing the analyst account under both userAccount and
	 * user_account. The reply must be a JSON object with flag and msg; msg is always shown, and
	 * the screen closes only when flag equals "success" ignoring case.
	 */
	private void addDemand() {
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(mContext);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		params.put("demandName", demandName);
		params.put("projectName", projectName);
		params.put("demandSource", demandSource);
		params.put("describe", describe);
		params.put("startTime", start);
		params.put("endTime", end);
		params.put("deptName", deptName);
		params.put("grade", grade);
		params.put("userName", userName);
		params.put("userAccount", account);
		params.put("user_account", account);
		params.put("type", 2);
		params.put("createAccount", user.account);
		mAbHttpUtil.post(Constants.URL_SERVER + "/InformationPushController/addDemand", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// The dialog is not cancelable, so it stays until onFailure or onSuccess
						// dismisses it.
						String msg1 = type == 1 ? "正在新增..." : "正在提交...";
						showProgressDialog(mContext, msg1, false);
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						AbToastUtil.showToast(mContext, content);
						cancelProgressDialog();
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						try {
							JSONObject json = new JSONObject(content);
							String flag = json.getString("flag");
							String msg = json.getString("msg");
							AbToastUtil.showToast(mContext, msg);
							if (flag.equalsIgnoreCase("success")) {
								finish();
							}
						} catch (Exception e) {
							AbToastUtil.showToast(mContext, "有一个未知错误!");
						}
					}
				});
	}
	

	/**
	 * The target TextView is captured by the calendar's item click, so the same dialog code serves
	 * both the start and end fields.
	 */
	private void initPaymentDate(final TextView dateView) {
		View dialogView = initCalendar(dateView);
		AbDialogUtil.showDialog(dialogView);
	}

	/**
	 * Reads every input first, then validates in a fixed order and stops at the first failure with
	 * a toast. Fields read before that failure are still overwritten.
	 */
	private boolean check() {
		demandName = et_demandName.getText().toString().trim();
		projectName = sp_projectName.getSelectedItem().toString().trim();
		demandSource = sp_demandSource.getSelectedItem().toString().trim();
		describe = et_describe.getText().toString().trim();
		start = tv_startTime.getText().toString().trim();
		end = tv_endTime.getText().toString().trim();
		int position = tv_head.getSelectedItemPosition();
		radio_button = (RadioButton) findViewById(radio_group
				.getCheckedRadioButtonId());
		grade=radio_button.getText().toString();
		// Position -1 (nothing loaded) or a position beyond the lists leaves userName null, so the
		// analyst check below fails. For example, position 2 with three users loaded picks the
		// third name and account.
		if (position >= 0 && position < userAccounts.size() && position < userNames.size()) {
			account=userAccounts.get(position);
			userName=userNames.get(position);
		} else {
			account = null;
			userName = null;
		}
		deptName = tv_section.getText().toString().trim();
		if (TextUtils.isEmpty(demandName)) {
			AbToastUtil.showToast(mContext, "需求名称不能为空!");
			return false;
		}
		if (TextUtils.isEmpty(projectName)) {
			AbToastUtil.showToast(mContext, "项目名称不能为空!");
			return false;
		}
		if (TextUtils.isEmpty(describe)) {
			AbToastUtil.showToast(mContext, "功能描述不能为空!");
			return false;
		}
		if (TextUtils.isEmpty(deptName)) {
			AbToastUtil.showToast(mContext, "分析部门不能为空!");
			return false;
		}
		if (TextUtils.isEmpty(userName)) {
			AbToastUtil.showToast(mContext, "分析人能为空!");
			return false;
		}
		if (TextUtils.isEmpty(start)) {
			AbToastUtil.showToast(mContext, "计划开始时间不能为空!");
			return false;
		}
		if (TextUtils.isEmpty(end)) {
			AbToastUtil.showToast(mContext, "预计完成时间不能为空!");
			return false;
		}
		// When Utils.isDate returns true for the start and end pair, submission is refused with a
		// toast saying the start must be before the end.
		if(Utils.isDate(start, end)){
			AbToastUtil.showToast(mContext, "开始时间不能大于等于结束时间");
			return false;
		}
		return true;

	}


	/**
	 * Static so MyOnClickListener can reach them; every initCalendar call replaces them with the
	 * new dialog's view and label.
	 */
	private static CalendarView mCalendarView;
	private static MyOnClickListener click = new MyOnClickListener();
	private static TextView monthText;
	/**
	 * Builds a fresh CalendarView inside the calendar layout and resets the month state to the
	 * current year. Opened in month 3 of year Y, monthList is Y-01 through Y-12, currentMonth is
	 * "Y-03" and currentMonthIndex is 2.
	 */
	private View initCalendar(final TextView dateView) {
		LayoutInflater inflater = mInflater;
		View view = inflater.inflate(R.layout.calendar, null, false);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout01);

		mCalendarView = new CalendarView(this);
		layout.addView(mCalendarView);

		mCalendarView.setHeaderHeight(45);
		mCalendarView.setHeaderTextSize(20);
		mCalendarView.setBackgroundResource(R.drawable.calendar_bg);

		mCalendarView.setHeaderBackgroundResource(R.drawable.week_bg);

		mCalendarView.setOnItemClickListener(new CalendarView.AbOnItemClickListener() {

			@Override
			public void onClick(int position) {
				String dateStrOld = mCalendarView
						.getStrDateAtPosition(position);
				String dateStr = changeDate(dateStrOld);
				AbDialogUtil.removeDialog(AddDemand.this);
				if (Utils.checkDateOver(dateStr)) {
					dateView.setText(dateStr);
				} else {
					Toast.makeText(getApplicationContext(), "所选日期不能小于当前日期",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		Calendar calendar = Calendar.getInstance();
		// A new list is made on each open, so monthList only ever holds the twelve months of one
		// year.
		monthList = new ArrayList<String>();
		int year_c = calendar.get(Calendar.YEAR);
		int month_c = calendar.get(Calendar.MONTH) + 1;
		getMonth(year_c);
		currentMonth = String
				.valueOf(year_c + "-" + AbStrUtil.strFormat2(month_c + ""));
		currentMonthIndex = getCurMonthIndex(currentMonth, monthList);

		monthText = (TextView) view.findViewById(R.id.monthText);
		monthText.setText(currentMonth);
		Button leftBtn = (Button) view.findViewById(R.id.leftBtn);
		Button rightBtn = (Button) view.findViewById(R.id.rightBtn);
		leftBtn.setOnClickListener(click);
		rightBtn.setOnClickListener(click);

		// Mark five random cells as having records
		ArrayList<CalendarCell> days = mCalendarView.getCalendarCells();
		Random rand = new Random();
		for (int i = 0; i < 5; i++) {
			days.get(rand.nextInt(days.size())).setHasRecord(true);
		}

		return view;

	}

	/**
	 * Parses the label as "yyyy-MM", moves one month, relabels, and rebuilds the calendar at day 1
	 * of that month. For example, "Y-05" with rightBtn moves the index from 4 to 5, shows "Y-06"
	 * and rebuilds at June of Y.
	 */
	public static class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			String currentMonth = monthText.getText().toString();
			String year = currentMonth.substring(0, 4);
			int year_c = Integer.parseInt(year);
			String month = currentMonth.substring(5, currentMonth.length());
			int month_c = Integer.parseInt(month);
			switch (v.getId()) {
			case R.id.leftBtn: {
				// The index is decremented before the wrap check; in January the result is
				// replaced by the search in the previous year's list.
				currentMonthIndex--;
				if (month_c == 1) {
					monthList.clear();
					getMonth(year_c - 1);
					currentMonthIndex = getCurMonthIndex("12", monthList);
				}
				AddDemand.currentMonth = monthList.get(currentMonthIndex);
				monthText.setText(AddDemand.currentMonth);
				String[] days = AddDemand.currentMonth.split("-");
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, Integer.parseInt(days[0]));
				// Calendar.MONTH is zero-based, hence the minus one.
				calendar.set(Calendar.MONTH, Integer.parseInt(days[1]) - 1);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				mCalendarView.rebuildCalendar(calendar);

				ArrayList<CalendarCell> days1 = mCalendarView.getCalendarCells();
				Random rand1 = new Random();
				for (int i = 0; i < 5; i++) {
					days1.get(rand1.nextInt(days1.size())).setHasRecord(true);
				}

				break;
			}
			case R.id.rightBtn: {
				currentMonthIndex++;
				// In December, the list is replaced by the next year's months. Searching for "1"
				// returns index 0, because the first entry "-01" already contains it.
				if (month_c == 12) {
					monthList.clear();
					getMonth(year_c + 1);
					currentMonthIndex = getCurMonthIndex("1", monthList);
				}
				AddDemand.currentMonth = monthList.get(currentMonthIndex);
				monthText.setText(AddDemand.currentMonth);
				String[] days = AddDemand.currentMonth.split("-");
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, Integer.parseInt(days[0]));
				calendar.set(Calendar.MONTH, Integer.parseInt(days[1]) - 1);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				mCalendarView.rebuildCalendar(calendar);

				ArrayList<CalendarCell> days1 = mCalendarView.getCalendarCells();
				Random rand1 = new Random();
				for (int i = 0; i < 5; i++) {
					days1.get(rand1.nextInt(days1.size())).setHasRecord(true);
				}

				break;
			}
			}
		}

	}

	/**
	 * Navigation state shared by initCalendar and MyOnClickListener. It is overwritten whenever a
	 * calendar dialog opens.
	 */
	private static int currentMonthIndex;
	private static String currentMonth;
	private static ArrayList<String> monthList;

	/**
	 * Pads the month and day parts with AbStrUtil.strFormat2, the same call used for the month
	 * labels, so "Y-3-7" becomes "Y-03-07". Empty input gives "", and strings with fewer than
	 * three dash parts are returned unchanged.
	 */
	private String changeDate(String dateStrOld) {
		if (TextUtils.isEmpty(dateStrOld))
			return "";
		String[] dateStrs = dateStrOld.split("-");
		if (dateStrs.length >= 3) {
			String monthStr = dateStrs[1];
			monthStr = AbStrUtil.strFormat2(monthStr);
			String dayStr = dateStrs[2];
			dayStr = AbStrUtil.strFormat2(dayStr);
			dateStrOld = dateStrs[0] + "-" + monthStr + "-" + dayStr;
		}
		return dateStrOld;
	}

	/**
	 * Returns the first index whose entry contains the text, not only exact matches, or -1 when
	 * none does.
	 */
	private static int getCurMonthIndex(String month,
			List<String> monthList) {
		int size =  monthList.size();
		for(int i=0;i<size;i++){
			if(monthList.get(i).contains(month)){
				return i;
			}
		}
		return -1;

	}

	
	/**
	 * Returns true when the begin date is after the end date or either fails to parse as
	 * yyyy-MM-dd. Equal dates return false.
	 */
	private boolean dateOver(String month_b,String month_e){
		boolean is=true;
		try{
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			long begin=sdf.parse(month_b).getTime();
			long end=sdf.parse(month_e).getTime();
			if(begin>end){
				is=true;
			}else{
				is=false;
			}
		}catch(Exception e){
			is=true;
		}
		return is;
		
	}
	
	/**
	 * Appends twelve "year-MM" entries without clearing, so callers clear or recreate monthList
	 * first.
	 */
	public static  void getMonth(int year_c ) {
		for (int j = 1; j <= 12; j++) {
			String month = year_c + "-"+ AbStrUtil.strFormat2(j + "");
			monthList.add(month);
		}
	}
	
	public static int getYear() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR);
	}
	
	/**
	 * Reuses the existing dialog if there is one; cancelAble controls both the back key and
	 * outside touches.
	 */
	public void showProgressDialog(Context context, String message,
			boolean cancelAble) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
	
		mProgressDialog.setCancelable(cancelAble);
		mProgressDialog.setCanceledOnTouchOutside(cancelAble);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
	
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Nulled so the next show builds a new dialog instead of reusing a dismissed one.
			mProgressDialog = null;
		}
	}
	
	/**
	 * Applied to all three spinners; it restyles the selected item's view to gray 14-size text
	 * each time a selection is made.
	 */
	AdapterView.OnItemSelectedListener item = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        	TextView tv = (TextView) view;
        	tv.setTextColor(Color.parseColor("#666666"));
        	tv.setTextSize(14.0f);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
	
	

}
