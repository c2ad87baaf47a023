/*
 * Lets the user pick a start date, an end date and a system, then returns them to the caller
 * through setResult with a "bund" bundle. The start date begins as the month's first day. The end
 * date comes from a remote server's Date header, falling back to device time, and both are written
 * into the text views once it arrives. Tapping either date opens a calendar dialog built by
 * initCalendar. Its month buttons share static fields (monthList, currentMonthIndex, monthText,
 * mCalendarView) with a static listener, so those fields always refer to the most recently built
 * dialog. A picked date is padded to yyyy-MM-dd and kept only if Utils.checkDateOver2 accepts it.
 */
package com.valtevio.jobmanage.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.calendar.CalendarCell;
import com.ab.view.calendar.CalendarView;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.DateUtil;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SecahQueryActivity extends AbActivity implements View.OnClickListener {

	private TextView tv_sTime, tv_eTime;
	private Spinner sp_system;
	private Button btn_cancel, btn_confim,btn_cecah_back;
	/**
	 * sTime is filled in when the object is created. eTime stays null until the handler sets it.
	 */
	private String sTime = Utils.getMonthFirstDate(), eTime;
	/**
	 * The order sets the spinner positions to 0 and 1, which the confirm button turns into
	 * systemType 2 and 3.
	 */
	private String[] sys = { "作业系统", "代维系统" };
	private static CalendarView mCalendarView;
	private static TextView monthText;
	private static ArrayList<String> monthList;
	private static String currentMonth;
	private static int currentMonthIndex;
	/**
	 * There is one listener for all instances. It holds no activity reference and reaches the
	 * calendar only through the static fields above.
	 */
	private static MyOnClickListener click = new MyOnClickListener();
	/*
	 * HANDLER
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 0L is the failure value posted by getTime, and it falls back to the current device
			// time.
			Long l = (Long) msg.obj;
			if (l == 0) {
				Date date = new Date();
				l = date.getTime();
			}
			eTime = DateUtil.DateTotime(l, "yyyy-MM-dd");
			// Both fields are written only after the time arrives. Until then they show whatever
			// the layout sets.
			tv_sTime.setText(sTime);
			tv_eTime.setText(eTime);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_secathquery);
		findView();
		// getTime runs after findView because the handler writes into tv_sTime and tv_eTime.
		getTime();
	}
	/*
	 * init view
	 */
	private void findView() {
		tv_sTime = (TextView) findViewById(R.id.tv_sTime);
		tv_eTime = (TextView) findViewById(R.id.tv_eTime);
		sp_system = (Spinner) findViewById(R.id.sp_system);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_confim = (Button) findViewById(R.id.btn_confim);
		btn_cecah_back = (Button) findViewById(R.id.btn_seach_back);
		// set listener
		tv_sTime.setOnClickListener(this);
		tv_eTime.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_confim.setOnClickListener(this);
		btn_cecah_back.setOnClickListener(this);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,sys);
		adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		sp_system.setAdapter(adapter);
	}
	/*
	 * 获取当前时间
	 */
	private void getTime() {
		new Thread() {
			@Override
			public void run() {
				URL url = null;
				try {
					url = new URL("http://www.baidu.com");
					URLConnection uc = url.openConnection();
					uc.connect();
					long ld = uc.getDate();
					Date date = new Date(ld);
					Message l = new Message();
					l.obj = date.getTime();
					hand.sendMessage(l);
				} catch (IOException e) {
					e.printStackTrace();
					Message l = new Message();
					l.obj = 0L;
					hand.sendMessage(l);
				}
			}
		}.start();
	}
	/*
	 * OnClick
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sTime:
			initPaymentDate(tv_sTime);
			
			break;
		case R.id.tv_eTime:
			initPaymentDate(tv_eTime);
			break;
		case R.id.btn_confim:
			// The text views are what gets returned, so calendar picks and the handler's dates all
			// flow through them.
			sTime = tv_sTime.getText().toString().trim();
			eTime = tv_eTime.getText().toString().trim();
			// A false result keeps the screen open and shows the start-after-end toast.
			if(Utils.formatDate3(sTime, eTime)){
				Bundle bundle = new Bundle();
				bundle.putString("startTime", sTime);
				bundle.putString("endTime", eTime);
				// Adding 2 turns spinner position 0 or 1 into systemType 2 or 3.
				bundle.putInt("systemType", sp_system.getSelectedItemPosition()+2);
				Intent intent = new Intent();
				intent.putExtra("bund", bundle);
				// The result code is 200. The fragment's onActivityResult only checks that data is
				// not null.
				setResult(200,intent);
				finish();
			}else {
				AbToastUtil.showToast(SecahQueryActivity.this, "开始时间不能大于结束时间!");
			}
			
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_seach_back:
			// With no break, this falls into default, which only breaks, so the result is the
			// same.
			finish();
		default:
			break;
		}
	}
	/**
	 * 初始化输入日期
	 */
	private void initPaymentDate(final TextView v) {
		// The dialog is closed by AbDialogUtil.removeDialog when a day cell is tapped.
		AbDialogUtil.showDialog(initCalendar(v));
	}
	@SuppressWarnings("unchecked")
	private View initCalendar(final TextView v) {
		// mInflater is not declared in this class, so it comes from AbActivity.
		View view = mInflater.inflate(R.layout.calendar, null,false);
		LinearLayout layout01 = (LinearLayout) view.findViewById(R.id.layout01);
		// Each dialog gets a new CalendarView stored in the static field, which the month listener
		// then rebuilds.
		mCalendarView = new CalendarView(this);
		layout01.addView(mCalendarView);
		// 设置日历属性
		mCalendarView.setHeaderHeight(45);
		mCalendarView.setHeaderTextSize(20);
		mCalendarView.setBackgroundResource(R.drawable.calendar_bg);
		mCalendarView.setHeaderBackgroundResource(R.drawable.week_bg);
		mCalendarView.setOnItemClickListener(new CalendarView.AbOnItemClickListener(){
			@Override
			public void onClick(int position) {
				String daytext=(String)mCalendarView.getStrDateAtPosition(position);
				daytext=changeDate(daytext);
				// The dialog is removed before the check, so it closes whether or not the date is
				// accepted.
				AbDialogUtil.removeDialog(SecahQueryActivity.this);
				if(Utils.checkDateOver2(daytext)){
					v.setText(daytext);
				}else{
					Toast.makeText(SecahQueryActivity.this.getApplicationContext(), "所选时间不能超过今天", Toast.LENGTH_SHORT).show();
				}
			}
		});
		Calendar calendar = Calendar.getInstance();
		// 初始化monthList为当年的12个月
		monthList = new ArrayList<String>();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) +1;
		getMonth(year);
		// Both the current month and the monthList entries are built with strFormat2, so
		// getCurMonthIndex can find this string among them.
		currentMonth = year+"-"+AbStrUtil.strFormat2(String.valueOf(month));
		currentMonthIndex = getCurMonthIndex(currentMonth, monthList);
		monthText = (TextView) view.findViewById(R.id.monthText);
		monthText.setText(currentMonth);
		Button leftBtn = (Button) view.findViewById(R.id.leftBtn);
		Button rightBtn = (Button) view.findViewById(R.id.rightBtn);
		leftBtn.setOnClickListener(click);
		rightBtn.setOnClickListener(click);
		// 初始化几个有日期记录的随机数
		ArrayList<CalendarCell> list = mCalendarView.getCalendarCells();
		for(int i = 0; i < 5; i++){
			int index = new Random().nextInt(list.size());
			CalendarCell calendarCell = list.get(index);
			calendarCell.setHasRecord(true);
		}
		return view;
	}

	/**
	 * 把时间格式改成后台的格式 如 yyyy-mm-dd格式
	 */
	private String changeDate(String date){
		// Null or empty input gives an empty string.
		if(TextUtils.isEmpty(date)){
			return "";
		}
		String[] tempStr = date.split("-");
		// Input with fewer than three dash-separated parts is returned unchanged. Otherwise the
		// month and day are passed through strFormat2 and joined again.
		if(tempStr.length>=3){
			tempStr[1] = AbStrUtil.strFormat2(tempStr[1]);
			tempStr[2] = AbStrUtil.strFormat2(tempStr[2]);
			date = tempStr[0]+"-"+tempStr[1]+"-"+tempStr[2];
		}
		return date;
	}
	/**
	 * 获取当月对应的Index
	 * @param monthString
	 * @param monthList
	 * @return
	 */
	private static int getCurMonthIndex(String monthString,List<String> monthList){
		// -1 is returned when no entry contains the string.
		int index = -1;
		int size = monthList.size();
		for(int i = 0;i<size;i++){
			// This uses contains, not equals. Looking up "1" matches the first entry, January at
			// index 0.
			if(monthList.get(i).contains(monthString)){
				index = i;
				break;
			}
		}
		return index;
	}
	/**
	 * 初始化月数组
	 * @param year
	 */
	public static void getMonth(int year){
		// Twelve entries are appended without clearing, so callers create or clear the list first.
		for (int i = 1; i <= 12; i++) {
			monthList.add(year+"-"+AbStrUtil.strFormat2(String.valueOf(i)));
		}
	}
	public static class MyOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// monthText must read yyyy-MM. The year is the first four characters and the month is
			// everything after index 5, so "-07" gives 7.
			String date = monthText.getText().toString();
			int year = Integer.parseInt(date.substring(0, 4));
			int month = Integer.parseInt(date.substring(5,date.length()));
			switch(v.getId()){
			case R.id.leftBtn:
				// The decrement happens before the January check. In January the index would be
				// -1, but rebuilding the previous year's list and looking up the "12" entry
				// replaces it.
				currentMonthIndex--;
				if(month == 1){
					monthList.clear();
					getMonth(year-1);
					currentMonthIndex = getCurMonthIndex("12", monthList);
				}
				currentMonth = monthList.get(currentMonthIndex);
				monthText.setText(currentMonth);
				String[] tempStr = currentMonth.split("-");
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, Integer.parseInt(tempStr[0]));
				calendar.set(Calendar.MONTH, Integer.parseInt(tempStr[1])-1);
				// The calendar is rebuilt starting from the first day of the chosen month.
				calendar.set(Calendar.DAY_OF_MONTH,1);
				mCalendarView.rebuildCalendar(calendar);
				// 初始化几个有日期记录的随机数
				ArrayList<CalendarCell> list = mCalendarView.getCalendarCells();
				for(int i = 0; i < 5; i++){
					int index = new Random().nextInt(list.size());
					CalendarCell calendarCell = list.get(index);
					calendarCell.setHasRecord(true);
				}
				break;
			case R.id.rightBtn:
				// In December the index would be 12, past the end. Rebuilding for the next year
				// and looking up "1" resets it to 0.
				currentMonthIndex++;
				if(month == 12){
					monthList.clear();
					getMonth(year+1);
					currentMonthIndex = getCurMonthIndex("1", monthList);
				}
				currentMonth = monthList.get(currentMonthIndex);
				monthText.setText(currentMonth);
				String[] tempStrr = currentMonth.split("-");
				Calendar calendarr = Calendar.getInstance();
				calendarr.set(Calendar.YEAR, Integer.parseInt(tempStrr[0]));
				calendarr.set(Calendar.MONTH, Integer.parseInt(tempStrr[1])-1);
				calendarr.set(Calendar.DAY_OF_MONTH,1);
				mCalendarView.rebuildCalendar(calendarr);
				// 初始化几个有日期记录的随机数
				ArrayList<CalendarCell> listt = mCalendarView.getCalendarCells();
				for(int i = 0; i < 5; i++){
					int index = new Random().nextInt(listt.size());
					CalendarCell calendarCell = listt.get(index);
					calendarCell.setHasRecord(true);
				}
				break;
			}
		}
	}
}
