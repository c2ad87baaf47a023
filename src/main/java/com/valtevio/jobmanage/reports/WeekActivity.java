/*
 * Shows a week number of the current year and lets the user step through weeks and through the
 * seven dates of the week shown. onStart resets to today's week. weekData fills list with that
 * week's Monday-to-Sunday dates as yyyy-MM-dd and shows the entry at index. The outer arrows move
 * week within 1..maxweek and rebuild list; the date arrows move index within it.
 */
package com.valtevio.jobmanage.reports;

import android.annotation.SuppressLint;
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
import java.util.List;

public class WeekActivity extends BaseActivity implements View.OnClickListener {
	private TextView textWeek, textDateWeek;
	/**
	 * Kept within 1..maxweek by the checks in onClick.
	 */
	private int week;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private List<String> list = new ArrayList<String>();
	/**
	 * leftDateBtn is stored in button_Date_right and rightDateBtn in button_Date_lift; onClick
	 * goes by view id, so the names do not affect behaviour.
	 */
	private Button button_left, button_right, btn_back, button_Date_right,button_Date_lift;
	private Calendar cal;
	private int maxweek = 0;
	/**
	 * Position in list of the date shown; reset to 0, which is Monday, whenever the week changes.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.week);
		findView();
	}

	private void findView() {
		textWeek = (TextView) findViewById(R.id.weekText);
		textDateWeek = (TextView) findViewById(R.id.weekDateText);
		button_left = (Button) findViewById(R.id.leftBtn);
		button_right = (Button) findViewById(R.id.rightBtn);
		btn_back = (Button) findViewById(R.id.btn_week_back);
		button_Date_right= (Button) findViewById(R.id.leftDateBtn);
		button_Date_lift =(Button) findViewById(R.id.rightDateBtn);
		button_left.setOnClickListener(this);
		button_right.setOnClickListener(this);
		button_Date_right.setOnClickListener(this);
		button_Date_lift.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		// Runs each time the screen becomes visible, so returning to it jumps back to the current
		// week.
		week = getWeekToDate();
		list.clear();
		index = 0;
		weekData();
		super.onStart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public int getWeekToDate() {
		cal = Calendar.getInstance();
		// Largest week number of the current year, used as the upper bound for the right arrow.
		maxweek = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);// 获取一年当中的最大周数
		return cal.get(Calendar.WEEK_OF_YEAR);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_week_back:
			finish();
			break;
		case R.id.leftBtn:
			if (week > 1) {
				// Cleared because weekData appends to list rather than replacing it.
				list.clear();
				week--;
				index = 0;
				weekData();
			}
			break;
		case R.id.leftDateBtn:
			if (index > 0) {
				index--;
				textDateWeek.setText(list.get(index));
			}
			break;
		case R.id.rightBtn:
			if (week < maxweek) {
				list.clear();
				week++;
				index = 0;
				weekData();
			}
			break;
		case R.id.rightDateBtn:
			if (index < list.size() - 1) {
				index++;
				textDateWeek.setText(list.get(index));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 填入所选周从周一开始的七天日期并显示
	 */
	public void weekData() {
		// Starts from today, moves to the chosen week keeping today's weekday, then steps back to
		// Monday. Example: on a Wednesday, week 10 gives that week's Wednesday, two steps back
		// give Monday, and seven dates follow.
		cal = Calendar.getInstance();
		textWeek.setText("第" + week + "周");
		cal.set(Calendar.WEEK_OF_YEAR, week);
		while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			cal.add(Calendar.DATE, -1);
		}
		for (int i = 0; i < 7; i++) {
			list.add(dateFormat.format(cal.getTime()));
			cal.add(Calendar.DATE, 1);
		}
		textDateWeek.setText(list.get(index));
	}
}
