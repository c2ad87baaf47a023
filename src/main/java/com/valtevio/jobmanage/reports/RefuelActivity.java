/*
 * Collects the filter for a refuel report (department, start and end dates, and oil grade) and
 * opens RefuelistActivity with them as string extras. The department tree is fetched once over
 * HTTP and parsed into FileBean nodes in mList2, with the user's own department renumbered to 0 as
 * the root. It is then shown in a tree dialog, and later taps reuse the cached list. Dates are
 * picked in a CalendarView dialog whose month browser pages through a 36-entry month list covering
 * last, current and next year. Each picked date is kept both as yyyy-MM-dd text and as a
 * millisecond value in stime or etime, which check() compares before the report opens.
 */
package com.valtevio.jobmanage.reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter;
import com.valtevio.jobmanage.data.FileBean;
import com.valtevio.jobmanage.util.Utils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so the switch in onClick dispatches the date fields,
 * department field, confirm and back buttons by view id.
 */
public class RefuelActivity extends BaseActivity implements View.OnClickListener {
	private TextView startTime, endTime;
	private TextView dept;
	private Spinner sp_oil_no;
	private Button btn_ok;

	/**
	 * Start and end of the range in milliseconds at local midnight, from getTime; each stays 0
	 * until set, and check() skips the order test while either is 0.
	 */
	private long stime;
	private long etime;
	/**
	 * Department id chosen in the tree dialog, with tree node 0 mapped back to myDeptId; the
	 * intent carries the department name rather than this id.
	 */
	private String deptId;

	private Button btn_back;
	/**
	 * Spinner entries; index 0 is a prompt entry rather than a grade.
	 */
	private String[] oilno = { "请选择", "0号", "-10号", "-35号", "90号", "92号", "93号", "95号",
			"97号" };
	/** 加载组织信息进度 **/
	private ProgressDialog mProgressDialog;
	/** 网络连接 **/
	private AbHttpUtil mAbHttpUtils;
	/** 组织信息列表 **/
	private List<FileBean> mList2;
	private ListView lvDept;
	private TreeListViewAdapter adapterDept;
	/**
	 * Read from the stored OAuth data; it becomes the root of the fetched tree and is replaced by
	 * "1" if empty when the request is built.
	 */
	private String myDeptId;// 自己的部门id

	private CalendarView mCalendarView;
	/**
	 * Month keys in yyyy-MM form, with currentMonthIndex holding the position of the month the
	 * calendar dialog shows.
	 */
	private ArrayList<String> monthList = null;
	private String currentMonth = null;
	private int currentMonthIndex = 0;
	private TextView monthText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before findView, because findViewById looks views up in it.
		setAbContentView(R.layout.activity_refuel);
		findView();

		initMyDeptId();
	}

	/**
	 * Defaults the range to the first of the current month through today; stime and etime are
	 * parsed back from the displayed text so both forms agree.
	 */
	private void init() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		Date firstDate = calendar.getTime();
		String first = getDate(firstDate);
		startTime.setText(first);
		endTime.setText(getDate(new Date()));

		stime = getTime(startTime.getText().toString());
		etime = getTime(endTime.getText().toString());
	}

	private void findView() {

		startTime = (TextView) findViewById(R.id.tv_startTime);
		endTime = (TextView) findViewById(R.id.tv_endTime);
		dept = (TextView) findViewById(R.id.tv_dept);
		sp_oil_no = (Spinner) findViewById(R.id.sp_oil_no);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_back = (Button) findViewById(R.id.btn_records_back);

		startTime.setOnClickListener(this);
		endTime.setOnClickListener(this);
		dept.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_back.setOnClickListener(this);

		// The selection is read directly in onClick and check(), so the listener bodies below stay
		// empty.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, oilno);

		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp_oil_no.setAdapter(adapter);
		sp_oil_no
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_startTime:
			initPaymentDate(1);
			break;
		case R.id.tv_endTime:
			initPaymentDate(2);
			break;
		case R.id.tv_dept:
			// Fetches only when nothing is cached; btnDeptClick opens the dialog itself after
			// parsing, and later taps reuse mList2.
			if (mList2 == null || mList2.size() <= 0) {
				btnDeptClick();
			} else {
				try {
					selectDept();
				} catch (IllegalArgumentException e) {
					AbToastUtil.showToast(RefuelActivity.this, "组织信息加载出错!");
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					AbToastUtil.showToast(RefuelActivity.this, "组织信息加载出错!");
					e.printStackTrace();
				}
			}
			break;
		case R.id.btn_ok:
			if (check()) {

				Intent intent = new Intent(RefuelActivity.this,
						RefuelistActivity.class);
				// Every extra is the trimmed text currently displayed, read through
				// getDate(TextView).
				intent.putExtra("deptName", getDate(dept));
				intent.putExtra("startTime", getDate(startTime));
				intent.putExtra("endTime", getDate(endTime));
				intent.putExtra("oilNo", sp_oil_no.getSelectedItem().toString());
				startActivity(intent);
			}
			break;
		case R.id.btn_records_back:
			finish();
			break;
		}
	}

	/**
	 * 获取自己的部门id
	 * */
	private void initMyDeptId() {
		myDeptId = String.valueOf(Utils.readOAuth(getApplicationContext()).deptId);
	}

	private void initPaymentDate(final int type) {
		View contentView = initCalendar(type);
		AbDialogUtil.showDialog(contentView);
	}

	public void btnDeptClick() {

		// The dialog cannot be cancelled by the user; it stays until onSuccess or onFailure calls
		// cancelProgressDialog.
		showProgressDialog(RefuelActivity.this, "正在获取组织信息", false);

		AbRequestParams params = new AbRequestParams();

		params.put("level", 100);
		if (TextUtils.isEmpty(myDeptId)) {
			myDeptId = "1";
		}
		params.put("deptId", myDeptId);
		params.put("isGetParent", "false");
		params.put("user_account", Utils.readOAuth(RefuelActivity.this).account);
		mAbHttpUtils = AbHttpUtil.getInstance(RefuelActivity.this);
		// Request timeout of 10000 ms.
		mAbHttpUtils.setTimeout(10000);

		String url = "https://server.example//JobManagerController/getJobManagerDeptTree";
		mAbHttpUtils.post(url, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {

						// The cached list is cleared before reuse so a refetch does not duplicate
						// nodes.
						if (mList2 != null) {
							mList2.clear();
						} else {
							mList2 = new ArrayList<FileBean>();
						}

						// Nodes are gathered locally and added only after all parse, so a JSON
						// error or a non-numeric myDeptId in Integer.valueOf leaves mList2 empty
						// and the next tap refetches.
						List<FileBean> mList = new ArrayList<FileBean>();
						Log.d("######", "获取组织返回结果" + content);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);

							JSONArray jsonArray = jsonObject
									.getJSONArray("treeNodes");
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {

								JSONObject obj = jsonArray.getJSONObject(i);

								int oldId;

								int id;
								// The user's department becomes node 0 and its direct children get
								// parent 0. Example: with myDeptId "7", node {id 7, parentId 3}
								// becomes FileBean(0, 3) and child {id 12, parentId 7} becomes
								// FileBean(12, 0).
								if (obj.getInt("id") == Integer
										.valueOf(myDeptId)) {
									Log.d("#######", "最上层");
									id = 0;
								} else {
									id = obj.getInt("id");
								}

								if (obj.getInt("parentId") == Integer
										.valueOf(myDeptId)) {
									oldId = 0;
								} else {
									oldId = obj.getInt("parentId");
									if (id == 0) {
										Log.d("#######", "最上层的父id:" + oldId);
									}
								}

								String name = obj.getString("name");
								FileBean treeBean = new FileBean(id, oldId,
										name);
								Log.d("######", "id："
										+ String.valueOf(obj.getInt("id")));
								Log.d("######", "name："
										+ obj.getString("name"));

								Log.d("######", "deptLev："
										+ obj.getString("deptLev"));
								Log.d("######",
										"parentId："
												+ obj.getString("parentId"));
								mList.add(treeBean);
							}
							mList2.addAll(mList);
							selectDept();
						} catch (Exception e) {
							Log.d("###", e.getMessage());
						}

						cancelProgressDialog();

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Shows a toast and dismisses the progress dialog; mList2 is left as it
						// was.
						Log.d("######","获取组织失败"+ error.getMessage());
						AbToastUtil.showToast(getApplicationContext(),
								"无法获取组织信息");
						cancelProgressDialog();

					}

					@Override
					public void onFinish() {

					}
				});

	}

	private View initCalendar(final int type) {
		// A fresh CalendarView is built each time the dialog opens, and mCalendarView is replaced
		// so the month buttons act on the latest one.
		View contentView = mInflater.inflate(R.layout.calendar, null);

		LinearLayout calendarLayout = (LinearLayout) contentView
				.findViewById(R.id.layout01);
		mCalendarView = new CalendarView(this);
		calendarLayout.addView(mCalendarView);

		mCalendarView.setHeaderHeight(45);
		mCalendarView.setHeaderTextSize(20);
		mCalendarView.setBackgroundResource(R.drawable.calendar_bg);
		mCalendarView.setHeaderBackgroundResource(R.drawable.week_bg);

		mCalendarView.setOnItemClickListener(new CalendarView.AbOnItemClickListener() {
			@Override
			public void onClick(int position) {
				// The dialog is removed before validation, so it closes for accepted and rejected
				// picks alike; type 1 writes the start date and any other type writes the end
				// date.
				String dateStr = mCalendarView.getStrDateAtPosition(position);
				String Date = changeDate(dateStr);
				AbDialogUtil.removeDialog(RefuelActivity.this);

				// Utils.checkDateOver2 decides acceptance; when it returns false, both fields and
				// their millisecond values stay unchanged.
				if (Utils.checkDateOver2(dateStr)) {

					if (type == 1) {
						startTime.setText(Date);
						stime = getTime(Date);
					} else {
						endTime.setText(Date);
						etime = getTime(Date);
					}
				} else {
					Toast.makeText(getApplicationContext(), "只能选择今天往前的时间",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		Calendar calendar = Calendar.getInstance();
		monthList = new ArrayList<String>();
		int currentYear = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		// Three years of twelve entries: indexes 0–11 hold the previous year, 12–23 the current
		// year and 24–35 the next year.
		int premonth = currentYear - 1;
		for (int i = 1; i <= 12; i++) {
			monthList.add(premonth + "-"
					+ AbStrUtil.strFormat2(String.valueOf(i)));
		}
		for (int i = 1; i <= 12; i++) {
			monthList.add(currentYear + "-"
					+ AbStrUtil.strFormat2(String.valueOf(i)));
		}

		int afterYear = currentYear + 1;
		for (int i = 1; i <= 12; i++) {
			monthList.add(afterYear + "-"
					+ AbStrUtil.strFormat2(String.valueOf(i)));
		}

		currentMonth = currentYear + "-"
				+ AbStrUtil.strFormat2(String.valueOf(month));
		// Example: in month 3 the key is "<year>-03" at index 12 + 2 = 14.
		currentMonthIndex = getCurMonthIndex(currentMonth, monthList);

		monthText = (TextView) contentView.findViewById(R.id.monthText);
		monthText.setText(currentMonth);

		// 获取日历中年月
		// 上一个月
		Button leftBtn = (Button) contentView.findViewById(R.id.leftBtn);
		// 下一个月
		Button rightBtn = (Button) contentView.findViewById(R.id.rightBtn);
		leftBtn.setOnClickListener(new MyOnClickListener());
		rightBtn.setOnClickListener(new MyOnClickListener());

		// 这里是随机设置了五天当前月份日历有记录
		ArrayList<CalendarCell> cellsList = mCalendarView.getCalendarCells();
		// Marks five randomly drawn cells; the same index can be drawn twice, so fewer than five
		// cells may end up marked.
		for (int i = 0; i < 5; i++) {
			int index = new Random().nextInt(cellsList.size());
			CalendarCell dateObj = cellsList.get(index);
			dateObj.setHasRecord(true);
		}

		return contentView;
	}

	/**
	 * Builds the tree dialog over mList2, creating an empty list when none exists. onClick turns
	 * the declared reflective exceptions into a toast.
	 */
	private void selectDept() throws IllegalArgumentException,
			IllegalAccessException {

		View dialogViewDept = LayoutInflater.from(this)
				.inflate(R.layout.dept, null);
		View viewTip = (View) LayoutInflater.from(this).inflate(
				R.layout.nothing, null);
		lvDept = (ListView) dialogViewDept.findViewById(R.id.lv_dept_select);

		if (mList2 == null) {
			mList2 = new ArrayList<FileBean>();
		}
		adapterDept = new SimpleTreeAdapter<FileBean>(lvDept, this, mList2,
				1);
		adapterDept.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

			@Override
			public void onClick(Node node, int position) {
				dept.setText(node.getName());
				// Node 0 is the renumbered root, so the real id is restored from myDeptId.
				if (node.getId() == 0) {
					deptId = myDeptId;
				} else {
					deptId = String.valueOf(node.getId());
				}
				Log.d("######", "选择的组织id：" + deptId);
				AbDialogUtil.removeDialog(RefuelActivity.this);

			}
		});

		lvDept.setAdapter(adapterDept);
		AbDialogUtil.showDialog(dialogViewDept);

	}

	/**
	 * Pages the calendar one month at a time. The index is moved first and moved back if it leaves
	 * 0..35; for example, at 35 the right button yields 36, which fails the size check and resets
	 * to 35.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.leftBtn: {
				currentMonthIndex = currentMonthIndex - 1;
				if (currentMonthIndex >= 0) {
					currentMonth = monthList.get(currentMonthIndex);
					monthText.setText(currentMonth);
					String[] split = currentMonth.split("-");
					// Day 1 of the chosen month is set before rebuild so the calendar opens on
					// that month.
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
					calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					mCalendarView.rebuildCalendar(calendar);
					// 这里是随机设置了五天当前月份日历有记录
					ArrayList<CalendarCell> cellsList = mCalendarView
							.getCalendarCells();
					for (int i = 0; i < 5; i++) {
						int index = new Random().nextInt(cellsList.size());
						CalendarCell dateObj = cellsList.get(index);
						dateObj.setHasRecord(true);
					}
				} else {
					currentMonthIndex = currentMonthIndex + 1;
				}
				break;
			}
			case R.id.rightBtn: {
				currentMonthIndex++;
				int monthSize = monthList.size();
				if (currentMonthIndex < monthSize) {
					currentMonth = monthList.get(currentMonthIndex);
					monthText.setText(currentMonth);
					String[] split = currentMonth.split("-");
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
					calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					mCalendarView.rebuildCalendar(calendar);

					// 这里是随机设置了五天当前月份日历有记录
					ArrayList<CalendarCell> cellsList = mCalendarView
							.getCalendarCells();
					for (int i = 0; i < 5; i++) {
						int index = new Random().nextInt(cellsList.size());
						CalendarCell dateObj = cellsList.get(index);
						dateObj.setHasRecord(true);
					}
				} else {
					currentMonthIndex = currentMonthIndex - 1;
				}
				break;
			}
			default:
				break;
			}
		}

	}

	/**
	 * Checks in order and returns false with a toast at the first failure: department text empty
	 * or equal to the prompt, start after end (tested only when both are nonzero), then empty
	 * oil-grade text.
	 */
	public boolean check() {
		if (getDate(dept).length() == 0 || getDate(dept).equals("请选择")) {
			AbToastUtil.showToast(this, "请选择组织信息");
			return false;

		} else if (stime != 0 && etime != 0) {
			if (stime > etime) {
				AbToastUtil.showToast(this, "开始时间不能大于结束时间!");
				return false;
			}
		}

		if (sp_oil_no.getSelectedItem().toString().length() == 0) {
			AbToastUtil.showToast(this, "请选择加油油号");
			return false;
		}

		return true;
	}

	/**
	 * Trimmed display text of a view, used both for validation and for intent extras.
	 */
	String getDate(TextView text) {
		return text.getText().toString().trim();

	}

	/**
	 * Returns the first entry containing the value, or -1 if none. With the zero-padded keys built
	 * in initCalendar, this is the exact matching entry.
	 */
	private int getCurMonthIndex(String value, List<String> list) {
		int len = list.size();
		for (int i = 0; i < len; i++) {
			if (list.get(i).contains(value)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Null or empty input gives "". Input with at least three dash-separated parts is rebuilt
	 * after passing the month and day through AbStrUtil.strFormat2, and anything else is returned
	 * unchanged.
	 */
	private String changeDate(String dateStr) {
		if (TextUtils.isEmpty(dateStr)) {
			return "";
		}
		String[] splitStr = dateStr.split("-");
		if (splitStr.length >= 3) {
			splitStr[1] = AbStrUtil.strFormat2(splitStr[1]);
			splitStr[2] = AbStrUtil.strFormat2(splitStr[2]);
			dateStr = splitStr[0] + "-" + splitStr[1] + "-" + splitStr[2];
		}
		return dateStr;

	}

	/**
	 * Parses yyyy-MM-dd in the default time zone; a ParseException leaves the result 0, which
	 * check() treats as an unset bound.
	 */
	long getTime(String dateString) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long millionSeconds = 0;
		try {
			millionSeconds = sdf.parse(dateString).getTime();// 毫秒

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millionSeconds;
	}
	/**
	 * 将Date类型转换为字符串
	 * @param time
	 * @return
	 */
	String getDate(Date time) {
		// Same pattern that getTime parses, so text produced here converts back to stime and
		// etime.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(time);
	}

	public void showProgressDialog(Context mContext, String msg,
			boolean isCancelable) {
		// An existing dialog is reused; a new one is created only when the field is null.
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setCancelable(isCancelable);
		mProgressDialog.setCanceledOnTouchOutside(isCancelable);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Nulled so the next showProgressDialog builds a new dialog with the context it is
			// given.
			mProgressDialog = null;
		}
	}
}
