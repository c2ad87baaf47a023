/*
 * Lets the user step through the months of the current year and through each day of the chosen
 * month, showing the month number and one date as yyyy-MM-dd. onStart resets to today's month and
 * its first day; onClick moves the month or day within bounds and then calls monthDate, which
 * rebuilds the day list through condition and findDates and shows the entry at index.
 */
package com.valtevio.jobmanage.reports;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月份选择
 * 
 * */
public class MonthlyActivity extends BaseActivity implements View.OnClickListener {
	private TextView monthText; // 显示第几月
	private TextView monthDateText; // 显示日期
	private static SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd");
	/**
	 * Selected month, 1 to 12.
	 */
	private int month;
	private Button btnright;
	private Button btnLeft;
	private Button btnDateleft;
	private Button btnDateRight;
	private Button btn_month_back;
	private List<String> list = new ArrayList<String>();
	private Calendar cal = null;
	/**
	 * Position in list of the shown date; reset to 0 whenever the month changes so it stays in
	 * range.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.months);
		findView();
	}

	@Override
	public void onStart() {
		// This runs on every onStart, so returning to the screen resets to the current month and
		// its first day. month is 1-based (1 to 12); Calendar.MONTH is 0-based.
		cal = Calendar.getInstance();
		month = cal.get(Calendar.MONTH) + 1;
		index = 0;
		monthDate(month);
		super.onStart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void monthDate(int month) {
		// The list is cleared first because findDates only appends.
		list.clear();
		monthText.setText("第" + month + "月");
		condition();
		monthDateText.setText(list.get(index));
	}

	private void findView() {
		monthText = (TextView) findViewById(R.id.monthText);
		monthDateText = (TextView) findViewById(R.id.monthDateText);
		btnLeft = (Button) findViewById(R.id.mleftBtn);
		btnright = (Button) findViewById(R.id.mrightBtn);
		btnDateleft = (Button) findViewById(R.id.mleftDateBtn);
		btnDateRight = (Button) findViewById(R.id.mrightDateBtn);
		btn_month_back = (Button) findViewById(R.id.btn_month_back);
		btnLeft.setOnClickListener(this);
		btnright.setOnClickListener(this);
		btnDateleft.setOnClickListener(this);
		btnDateRight.setOnClickListener(this);
		btn_month_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mleftBtn: // 月左
			// At a bound the click returns early and nothing is redrawn.
			if (month > 1) {
				month--;
				index = 0;
			} else {
				return;
			}
			break;
		case R.id.mrightBtn: // 月右
			if (month < 12) {
				month++;
				index = 0;
			} else {
				return;
			}
			break;
		case R.id.mleftDateBtn: // 日期左
			if (index > 0) {
				index--;
			} else {
				return;
			}
			break;
		case R.id.mrightDateBtn: // 日期右
			if (index < list.size() - 1) {
				index++;
			} else {
				return;
			}
			break;
		case R.id.btn_month_back: // 返回
			finish();
			break;
		}
		// Rebuilds the day list and shows the entry at index after a move.
		monthDate(month);

	}

	public void condition(){
		Calendar cal = Calendar.getInstance();
		// The 1-based month used as a 0-based Calendar month lands in the following month, e.g.
		// month 2 gives March and month 12 rolls over to January of next year, which then steps
		// back to December 31.
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, 1);//下个月1号，减一天即所选月的最后一天
		cal.add(Calendar.DAY_OF_MONTH, -1);  
		Date endDate = cal.getTime();//所选月的最后一天
		// Same month, day 1, with the same time of day as the end date.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		Date startDate = cal.getTime();//所选月的第一天
		findDates(startDate, endDate);
	}
	
	/**
	 * Fills list with every date from dbegin to dend inclusive, one day apart; both carry the same
	 * time of day, so the loop stops once the date equals dend, giving 30 entries for a 30-day
	 * month.
	 */
	public void findDates(Date dbegin, Date dend) {
		list.add(sdf.format(dbegin));
		Calendar calBegin = Calendar.getInstance();
		Calendar calEnd = Calendar.getInstance();
		calBegin.setTime(dbegin);
		calEnd.setTime(dend);
		// 测试此日期是否在指定日期之后
		while (dend.after(calBegin.getTime())) {
			// 根据日历的规则，为给定的日历字段添加或减去指定的时间量
			calBegin.add(Calendar.DAY_OF_MONTH, 1);
			list.add(sdf.format(calBegin.getTime()));
		}
	}
}
