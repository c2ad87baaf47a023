/*
 * Builds a search form for report screens and opens the chosen report with the entered filters.
 * The form holds a start and end date, a department, a system type, a function module and a
 * personnel name. On start, a worker thread reads the current time from a web server's Date header
 * and hands it to a main-thread Handler, which fills both date fields. The department tree is
 * fetched once over HTTP, cached in mList2, and shown in a dialog. Dates are picked from a
 * calendar dialog whose month navigation uses static fields shared with the static listener.
 */
package com.valtevio.jobmanage.reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.valtevio.jobmanage.util.NoDoubleClickListener;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.DateUtil;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:查询
 */
public class SecahQueryActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * The date fields are filled by the Handler and later by calendar picks; their text is what
	 * the confirm button reads.
	 */
	private TextView tv_sTime;
	private TextView tv_eTime;
	private TextView tv_dept;
	private Spinner sp_system;
	private TextView tv_module;
	private Button btn_confim;
	private Context context;
	private EditText et_personnel; 
	private Button btn_cecah_back;
	/**
	 * Holds the default start date until confirm overwrites it with the field's text.
	 */
	private String sTime = Utils.getMonthFirstDate();
	private AbHttpUtil mAbHttpUtil;
	private ProgressDialog mProgressDialog;
	/**
	 * The logged-in user's department id as a string; tree nodes with this id are remapped to 0
	 * and mapped back on selection.
	 */
	private String myDeptId;
	/**
	 * Stays null until a tree node is clicked, so a query confirmed without picking a department
	 * puts null under "deptId".
	 */
	private String deptId;
	private List<FileBean> mList2;
	private ListView lvDept;
	/**
	 * The spinner position plus 2 becomes "systemType", so the first entry sends "2" and the
	 * second sends "3".
	 */
	private String[] sys = new String[]{"作业系统","代维系统"};
	private TreeListViewAdapter adapterDept;
	/**
	 * Read from the launching intent: 1 hides the feature and personnel rows, values above 1
	 * require a module, and 1 to 3 pick the report screen.
	 */
	private int type = 0;
	private LinearLayout  ll_features, ll_personnel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_secathquery);
		// findView must run before init and getTime, because both write to views that findView
		// looks up.
		context = this;
		findView();
		init();
		getTime();

	}

	private void init(){
		tv_dept.setText(Utils.readOAuth(context).deptName);

		if (getIntent() != null) {
			type = getIntent().getIntExtra("type", 0);
			if (type == 1) {
				ll_features.setVisibility(View.GONE);
				ll_personnel.setVisibility(View.GONE);
			}
		}
	}


	private void findView() {
		tv_sTime = (TextView) findViewById(R.id.tv_sTime);
		tv_eTime = (TextView) findViewById(R.id.tv_eTime);
		tv_dept = (TextView) findViewById(R.id.tv_dept);
		sp_system = (Spinner) findViewById(R.id.sp_system);
		tv_module = (TextView) findViewById(R.id.tv_module);
		btn_confim = (Button) findViewById(R.id.btn_confim);
		et_personnel = (EditText) findViewById(R.id.et_personnel);
		btn_cecah_back = (Button) findViewById(R.id.btn_seach_back);
		ll_features = (LinearLayout) findViewById(R.id.ll_features);
		ll_personnel = (LinearLayout) findViewById(R.id.ll_personnel);
		
		tv_sTime.setOnClickListener(this);
		tv_eTime.setOnClickListener(this);
		// The first click fetches the tree and loadDept opens the dialog itself; later clicks
		// reuse the cached list without a request.
		tv_dept.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				if(mList2 != null && mList2.size() > 0){
					try {
						selectDept();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}else{
					loadDept();
				}
			}
		});
		tv_module.setOnClickListener(this);
		btn_confim.setOnClickListener(this);
		btn_cecah_back.setOnClickListener(this);
		
		
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SecahQueryActivity.this, android.R.layout.simple_spinner_item, sys);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		sp_system.setAdapter(arrayAdapter);
	}

	/**
	 * The request runs on a plain thread because network I/O on the main thread is rejected on
	 * Android; the result always reaches the Handler, with 0L when the connection fails.
	 */
	private void getTime() {
		new Thread(){
			public void run() {
				try {
					URL url = new URL("http://www.baidu.com");//取得资源对象  http://www.baidu.com
					URLConnection uc = url.openConnection();//生成连接对象
					uc.connect(); //发出连接
					long ld = uc.getDate(); //取得网站日期时间  
					Date date = new Date(ld); //转换为标准时间对象  
					Message msg = new Message();
					msg.obj = date.getTime();
					hand.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.obj = 0L;
					hand.sendMessage(msg);
				}
			};
		}.start();

	}
	private String eTime; 
	/**
	 * Built during activity construction on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	Handler hand = new Handler(){
		public void handleMessage(Message msg) {
			// getDate() gives 0 when the response has no Date header, and 0 is sent on IOException,
			// so the device clock is used instead.
			long time = (Long) msg.obj;
			if (time == 0) {
				time = new Date().getTime();
			}
			// The fetched time becomes the end date in yyyy-MM-dd form, while the start field
			// shows sTime.
			eTime = DateUtil.DateTotime(time, "yyyy-MM-dd");
			tv_sTime.setText(sTime);
			tv_eTime.setText(eTime);
		}
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_sTime:
			initPaymentDate(tv_sTime);
			break;

		case R.id.tv_eTime:
			initPaymentDate(tv_eTime);
			break;

		case R.id.tv_module:// 请选择功能点
			startActivityForResult(new Intent(context, ModuleActivity.class), 100);
			break;

		case R.id.btn_confim:
			// Only the report types above 1 need a module; type 1 hides the module row, so it is
			// not checked.
			if (type > 1) {
				if(tv_module.getText().toString().trim().length() == 0){
					AbToastUtil.showToast(context,"请选择功能点名称");
					return;
				}

			}

			sTime = tv_sTime.getText().toString().trim();
			eTime = tv_eTime.getText().toString().trim();
			String personnel = et_personnel.getText().toString();
			// The query goes ahead only when Utils.formatDate3 accepts the start/end pair;
			// otherwise a toast warns that the start may not be later than the end.
			if (Utils.formatDate3(sTime, eTime)) {
				// The pattern matches whitespace runs (including empty matches), so replaceAll
				// strips every space, tab and line break, e.g. " a b " becomes "ab".
				Pattern p = Pattern.compile("\\s*|\t|\r|\n");    
				Matcher m = p.matcher(personnel); 
				String name = m.replaceAll("");//去除所有空格
				Bundle bundle = new Bundle();
				bundle.putString("startTime",sTime);
				bundle.putString("endTime",eTime);
				bundle.putString("systemType",""+(sp_system.getSelectedItemPosition()+2));
				bundle.putString("deptId", deptId);
				bundle.putString("deptName", tv_dept.getText().toString().trim());
				bundle.putString("name", name);
				bundle.putString("module", tv_module.getText().toString().trim()); 
				// All filters travel in one Bundle under the extra "bund"; the target class comes
				// only from type values 1, 2 or 3.
				Intent intent = new Intent();
				intent.putExtra("bund", bundle);
				if (type == 1) {
					intent.setClass(this, LoginMoitorActivity.class);
				}
				if (type == 2) {
					intent.setClass(this, FeaturesMonitorActivity.class);
				}
				if (type == 3) {
					intent.setClass(this, StatisticsActivity.class);
				}
				startActivity(intent);

			}else{
				AbToastUtil.showToast(this,"开始时间不能大于结束时间!");
			} 


			break;

		case R.id.btn_seach_back:
			finish();

			break;
		default:
			break;
		}
	}


	/**
	 * Posts the user's department id with level 100 and isGetParent false, then turns the
	 * "treeNodes" array into FileBean rows and opens the picker.
	 */
	public void loadDept(){
		showProgressDialog(this, "正在获取组织信息", false);
		AbRequestParams params = new AbRequestParams();
		params.put("level", 100);
		myDeptId = "" + Utils.readOAuth(context).deptId;
		params.put("deptId", myDeptId);
		params.put("isGetParent", "false");
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(1*10*1000);
		mAbHttpUtil.post("https://jobs.example//JobManagerController/getJobManagerDeptTree", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {

				// Reuses the cached list so repeated loads replace the old tree rather than append
				// to it.
				if(mList2 != null){
					mList2.clear();
				}else{
					mList2 = new ArrayList<FileBean>();
				}
				List<FileBean> list = new ArrayList<FileBean>();
				Log.d("######", "获取组织返回结果" + content);
				try {
					JSONObject json = new JSONObject(content);
					JSONArray array = json.getJSONArray("treeNodes");
					int length = array.length();
					for (int i = 0; i < length; i++) {
						JSONObject json2 = array.getJSONObject(i);
						String deptLev = json2.getString("deptLev");
						// Nodes whose deptLev is "小组" are left out of the tree.
						if(!deptLev.equals("小组")){ //不显示小组组织
							int id;
							// The user's own department is given id 0, and children pointing at it
							// get parentId 0, so it becomes the root of the tree.
							if(json2.getInt("id") == Integer.valueOf(myDeptId)){//补最上层
								id = 0;
								Log.d("#######", "最上层");
							}else{
								id = json2.getInt("id");
							}
							int  parentId;
							if(json2.getInt("parentId") == Integer.valueOf(myDeptId)){
								parentId = 0;
							}else{
								parentId = json2.getInt("parentId");
								if(id == 0){
									Log.d("#######", "最上层的父id:" + parentId);
								}
							}
							String name = json2.getString("name");
							FileBean bean = new FileBean(id,parentId, name);
							Log.d("######", "id："+String.valueOf(json2.getInt("id")));
							Log.d("######", "name："+json2.getString("name"));
							Log.d("######", "deptLev："+json2.getString("deptLev"));
							Log.d("######", "parentId："+json2.getString("parentId"));
							list.add(bean);
						}
					}

					mList2.addAll(list);
					selectDept();
				} catch (Exception e) {
					Log.d("###", e.getMessage());
				}
				cancelProgressDialog();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {


			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d("######", "获取组织失败" + error.getMessage());
				AbToastUtil.showToast(getApplicationContext(), "无法获取组织信息");
				cancelProgressDialog();

			}
		});
	}

	/**
	 * Opens a dialog with the cached department tree; a click shows the node name and sets deptId,
	 * turning root id 0 back into myDeptId.
	 */
	private void selectDept() throws IllegalArgumentException, IllegalAccessException{

		View inflate = LayoutInflater.from(this).inflate(R.layout.dept, null);
		LayoutInflater.from(this).inflate(R.layout.nothing, null);

		lvDept = (ListView) inflate.findViewById(R.id.lv_dept_select);

		if(mList2 == null){
			mList2 = new ArrayList<FileBean>();
		}
		// An empty list is still passed in, so the dialog opens with no nodes rather than failing
		// on null.
		adapterDept = new SimpleTreeAdapter<FileBean>(lvDept, SecahQueryActivity.this, mList2, 1);

		adapterDept.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener(){
			@Override
			public void onClick(Node node, int position) {
				tv_dept.setText(node.getName());
				if(node.getId() == 0){ // 判断是不是最上层组织
					deptId = myDeptId;  
				}else{
					deptId = String.valueOf(node.getId());
				}
				Log.d("######", "选择的组织id：" + deptId);
				AbDialogUtil.removeDialog(SecahQueryActivity.this);
			}
		});
		lvDept.setAdapter(adapterDept);

		AbDialogUtil.showDialog(inflate);
	}

	/**
	 * Both date fields share this path; the field to fill is captured by the calendar click
	 * listener.
	 */
	private void initPaymentDate(TextView tv) {
		View view = initCalendar(tv);
		AbDialogUtil.showDialog(view);
	}

	/**
	 * Static so the static MyOnClickListener can read and move the calendar; each opened dialog
	 * overwrites them.
	 */
	private static TextView monthText;
	private static CalendarView mCalendarView;
	private static int currentMonthIndex;
	private static String currentMonth;
	private static ArrayList<String> monthList;
	private static MyOnClickListener click = new MyOnClickListener();

	/**
	 * Inflates the calendar dialog, starts it on the current month and wires the day and
	 * month-button listeners.
	 */
	private View initCalendar(final TextView tv) {

		View contentView = mInflater.inflate(R.layout.calendar, null,
				false);

		LinearLayout layout = (LinearLayout) contentView
				.findViewById(R.id.layout01);
		//日历
		mCalendarView = new CalendarView(this);
		layout.addView(mCalendarView);

		mCalendarView.setHeaderHeight(45);
		mCalendarView.setHeaderTextSize(20);
		mCalendarView.setBackgroundResource(R.drawable.calendar_bg);
		mCalendarView.setHeaderBackgroundResource(R.drawable.week_bg);

		mCalendarView.setOnItemClickListener(new CalendarView.AbOnItemClickListener() {
			@Override
			public void onClick(int position) {
				String dte = mCalendarView.getStrDateAtPosition(position);

				dte = changeDate(dte);

				AbDialogUtil.removeDialog(SecahQueryActivity.this);

				// A day later than today, as judged by Utils.checkDateOver2, leaves the field
				// unchanged and shows a toast.
				boolean flag = Utils.checkDateOver2(dte);
				if(!flag){
					Toast.makeText(getApplicationContext(), "所选时间不能超过今天", Toast.LENGTH_SHORT).show();
				}else {
					tv.setText(dte);
				}


			}
		});


		//当前日历
		Calendar calendar = Calendar.getInstance();
		// monthList holds only the current year's twelve "yyyy-MM" labels, e.g. in March 2024
		// "2024-01" to "2024-12" with currentMonthIndex 2.
		monthList = new ArrayList<String>();
		int yearStart = calendar.get(Calendar.YEAR);
		int monthStart = calendar.get(Calendar.MONTH) + 1;
		getMonth(yearStart);
		currentMonth = yearStart + "-"
				+ AbStrUtil.strFormat2(String.valueOf(monthStart));
		currentMonthIndex = getCurMonthIndex(currentMonth, monthList);

		//标题的日期
		monthText = (TextView) contentView.findViewById(R.id.monthText);
		monthText.setText(currentMonth);
		final Button leftBtn = (Button) contentView.findViewById(R.id.leftBtn);
		final Button rightBtn = (Button) contentView.findViewById(R.id.rightBtn);
		leftBtn.setOnClickListener(click);
		rightBtn.setOnClickListener(click);

		//随机设置有标记日期
		ArrayList<CalendarCell> alc = mCalendarView.getCalendarCells();
		// Picks five random cells to mark; indexes may repeat, so one to five cells end up marked.
		int n = 5;
		while(n>0){
			int index = new Random().nextInt(alc.size());
			CalendarCell calendarCell = alc.get(index);
			calendarCell.setHasRecord(true);
			n--;
		}

		return contentView;
	}

	/**
	 * Splits the picked date on "-" and passes month and day through AbStrUtil.strFormat2, the
	 * helper that builds the month labels; empty input gives "" and fewer than three parts are
	 * returned unchanged.
	 */
	private String changeDate(String dte) {
		if( TextUtils.isEmpty(dte) ){
			return "";
		}
		String result = dte ;
		String[] date = result.split("-");
		if( date.length >= 3 ){

			date[1] = AbStrUtil.strFormat2(date[1]);
			date[2] = AbStrUtil.strFormat2(date[2]);
			result = date[0]+"-"+date[1]+"-"+date[2];
		}
		return result;
	}

	/**
	 * Returns the first entry that contains the text, not one equal to it, or -1 when none does.
	 */
	private static int getCurMonthIndex(String month, List<String> list){
		int n = list.size();
		for(int i=0;i<n;i++){
			if(list.get(i).contains(month)){
				return i;
			}
		}
		return -1;
	}

	/**
	 * 类说明：点击监听
	 */
	public static class MyOnClickListener implements View.OnClickListener{

		/**
		 * Reads year and month back from the title, e.g. "2024-03" gives 2024 and 3, and steps one
		 * month through monthList.
		 */
		@Override
		public void onClick(View v) {
			String monStr = monthText.getText().toString();
			int year = Integer.parseInt(monStr.substring(0, 4));
			int month = Integer.parseInt(monStr.substring(5, monStr.length()));
			switch (v.getId()) {
			case R.id.leftBtn:
				currentMonthIndex--;
				// Going back from January reloads the previous year's labels and jumps to its
				// "-12" entry, index 11.
				if (month == 1) {
					monthList.clear();
					getMonth(year - 1);
					currentMonthIndex = getCurMonthIndex("12", monthList);
				}

				currentMonth =  monthList.get(currentMonthIndex);
				monthText.setText(currentMonth);

				String[] param1 = currentMonth.split("-");
				int y1 = Integer.parseInt(param1[0]);
				int n1 = Integer.parseInt(param1[1]);
				Calendar calendar1 = Calendar.getInstance();
				calendar1.set(Calendar.YEAR, y1);
				calendar1.set(Calendar.MONTH, n1 - 1);
				calendar1.set(Calendar.DAY_OF_MONTH, 1);
				mCalendarView.rebuildCalendar(calendar1);

				//随机设置有标记日期
				ArrayList<CalendarCell> alc1 = mCalendarView.getCalendarCells();
				int i= 5;
				while(i>0){
					int index = new Random().nextInt(alc1.size());
					CalendarCell calendarCell = alc1.get(index);
					calendarCell.setHasRecord(true);
					i--;
				}

				break;
			case R.id.rightBtn:
				currentMonthIndex++;
				// Going forward from December reloads the next year's labels; "1" first matches
				// "yyyy-01" at index 0.
				if (month == 12) {
					monthList.clear();
					getMonth(year + 1);
					currentMonthIndex = getCurMonthIndex("1", monthList);
				}

				currentMonth =  monthList.get(currentMonthIndex);
				monthText.setText(currentMonth);

				String[] param2 = currentMonth.split("-");
				int y2 = Integer.parseInt(param2[0]);
				int n2 = Integer.parseInt(param2[1]);
				Calendar calendar2 = Calendar.getInstance();
				calendar2.set(Calendar.YEAR, y2);
				calendar2.set(Calendar.MONTH, n2 - 1);
				calendar2.set(Calendar.DAY_OF_MONTH, 1);
				mCalendarView.rebuildCalendar(calendar2);

				//随机设置有标记日期
				ArrayList<CalendarCell> alc2 = mCalendarView.getCalendarCells();
				int i2= 5;
				while(i2>0){
					int index = new Random().nextInt(alc2.size());
					CalendarCell calendarCell = alc2.get(index);
					calendarCell.setHasRecord(true);
					i2--;
				}
				break;
			}
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			// 100 is the request code used for the module picker, and 200 is the result code it
			// returns with a "module" extra.
			if(requestCode == 100 && resultCode == 200 ){
				String module = data.getStringExtra("module").trim();
				tv_module.setText(module);
			}
		}
	}

	/**
	 * Appends twelve labels for the year to the shared monthList, so callers clear it first when
	 * switching years.
	 */
	public static void getMonth(int year){
		for (int i = 1; i <= 12; i++) {
			monthList.add(year + "-"  + AbStrUtil.strFormat2(String.valueOf(i)));
		}
	}

	/**
	 * 显示ProgressDialog.
	 *
	 * @param context 上下文
	 * @param message 要显示的消息
	 * @param cancelable 是否可以取消
	 */
	public void showProgressDialog(Context context,String message,boolean cancelable){
		// One dialog is reused while shown; cancelProgressDialog nulls it, so the next call builds
		// a new one.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 隐藏ProgressDialog.
	 */
	public void cancelProgressDialog(){
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
