/*
 * An Android screen that builds a work-record query from four choices (organization, person, task
 * type and date) and opens WorkChooseActivity with the matching records. The organization tree is
 * fetched once into mList2 and shown in a tree dialog. Picking a node sets deptId and clears the
 * person cache, so the next person click posts deptId and fills three parallel lists. Submit runs
 * check(), posts the choices, parses the JSON array into WorkRecordInfo objects and passes them
 * on. Every request shows the one shared progress dialog, and its success and failure callbacks
 * close it.
 */
package com.valtevio.jobmanage.work;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.data.WorkRecordInfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.DateUtil;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkQueryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
	private Button btn_submit;
	private Button btn_query_date;
	private Button btn_back;
	private Button btn_tissueName;
	private Button btn_userName;
	private ListView lvDept;
	/**
	 * Re-fetched through AbHttpUtil.getInstance before each request, so it is never read before
	 * one of the loaders has set it.
	 */
	private AbHttpUtil mAbHttpUtil = null;
	private Spinner sp_work_type;
	private TreeListViewAdapter adapterDept;
	private String[] taskTypeArray = {"请选择","拜访客户","下基层","预算计划","工作计划","召开会议","数据分析","其它"};
	private List<String> userlist = new ArrayList<String>();
	private List<FileBean> mList2 = new ArrayList<>();
	private List<WorkRecordInfo> list = new ArrayList<>();
	private List<String> tissue = new ArrayList<String>(); 
	private ProgressDialog mProgressDialog;
	/**
	 * Server id of the chosen organization, sent as the deptid parameter when loading people; it
	 * is set only by a tree-node click.
	 */
	private int deptId;
	private CalendarView mCalendarView;
	private TextView monthText;
	private ArrayList<String> monthList = null;
	private String currentMonth = null;
	private int currentMonthIndex = 0;
	private UserBean user = new UserBean();
	/**
	 * username, useraccount and dId are parallel lists: index i of each describes the same person,
	 * and showDialog reads all three by the tapped index.
	 */
	private List<String> username = new ArrayList<>();
	private List<String> useraccount =new ArrayList<>();
	private List<String> dId = new ArrayList<>();
	/**
	 * account and deptid hold the chosen person's account and department as the server returned
	 * them; postQuery sends them as recordNumber and belongDept.
	 */
	private String account = "";
	private String deptid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_work_query);
        userlist.add("请选择");
        tissue.add("请选择");
        // The stored login supplies user.account for the requests and user.deptId, which becomes
        // the root of the organization tree.
        user = Utils.readOAuth(this);
        findView();
        init();
	}

	private void findView() {
		btn_submit     = (Button) findViewById(R.id.btn_submit);
		btn_query_date = (Button) findViewById(R.id.btn_query_date);
		btn_back  = (Button) findViewById(R.id.btn_back);
		btn_tissueName = (Button) findViewById(R.id.btn_tissueName);
		btn_userName = (Button) findViewById(R.id.btn_userName);
		sp_work_type = (Spinner) findViewById(R.id.sp_work_type);

		// The date button starts on today's date in yyyy-MM-dd form, so check() passes its date
		// test before any calendar pick.
		btn_query_date.setText(DateUtil.DateTotime(new Date().getTime(),"yyyy-MM-dd"));

		btn_submit.setOnClickListener(this);
		btn_userName.setOnClickListener(this);
		btn_query_date.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_tissueName.setOnClickListener(this);

		sp_work_type.setOnItemSelectedListener(this);
	}

	//加载人员信息
	protected void loadData() {

		// 创建AbHttpUtil对象
		mAbHttpUtil = AbHttpUtil.getInstance(this);

		// The current user's account is sent twice, under two parameter names.
		AbRequestParams params = new AbRequestParams();
		params.put("deptid", deptId);
		params.put("userAccount", user.account);
		params.put("user_account", user.account);

		mAbHttpUtil.post("https://hr.example/" + Constants.URL_USER_PERSONNEL, params, new AbStringHttpResponseListener(){

			@Override
			public void onStart() {
				// The parallel lists are emptied at the start of each request, so a reload never
				// appends to an earlier person list.
				useraccount.clear();
				username.clear();
				dId.clear();
				showProgressDialog(WorkQueryActivity.this, "正在加载人员信息!", false);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d("######", "获取人员信息失败" + error.getMessage());
				AbToastUtil.showToast(WorkQueryActivity.this, "获取人员信息失败");
				cancelProgressDialog();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONArray array = new JSONArray(content);
					int len = array.length();
					if(len>0){
						JSONObject jsonObject = null;
						// Each record adds one element to each of the three lists in the same
						// order, which keeps the shared index that showDialog depends on.
						for(int i=0;i<len;i++){
							jsonObject= array.getJSONObject(i);
							useraccount.add(jsonObject.getString("userAccount"));
							username.add(jsonObject.getString("username"));
							dId.add(jsonObject.getString("deptid"));
						}
						// The picker opens only when at least one person came back; an empty array
						// just shows a toast.
						showDialog();
					}else{
						AbToastUtil.showToast(WorkQueryActivity.this, "未获取到人员信息!");
					}
				} catch (Exception e) {
					AbToastUtil.showToast(WorkQueryActivity.this, "发现未知错误");
				}
				// The progress dialog closes here and in onFailure rather than in onFinish, so
				// every path out of the request dismisses it.
				cancelProgressDialog();
			}

			@Override
			public void onFinish() {
			}

		});

	}

	protected void showDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// The tapped row index selects the same position in useraccount and dId, so the dialog
		// shows only the names and reads the ids from the matching slots.
		builder.setItems(username.toArray(new String[username.size()]),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						account = useraccount.get(i);
						deptid = dId.get(i);
						btn_userName.setText(username.get(i));
					}
				}).show();
	}
	private void init() {
		setSpinner(sp_work_type, taskTypeArray);
	}

	private void setSpinner(Spinner sp,String[] items){
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp.setAdapter(adapter);
	}

	private String getSpinner(Spinner sp){
		return sp.getSelectedItem().toString();
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	@Override
	public void onClick(View v) {
		// The checks are independent ifs, so one click runs at most the branch for the clicked
		// view's id.
		if(v.getId() == btn_submit.getId()){
			postQuery();
		}
		if(v.getId() == btn_query_date.getId()){
			initPaymentDate();
		}
		if(v.getId() == btn_back.getId()){
			finish();
		}
		if(v.getId() == btn_tissueName.getId()){
			// An empty mList2 means no tree has been loaded yet, or the last parse failed; either
			// case fetches it again, otherwise the cached tree is shown.
			if(mList2.size() == 0){
				loadTissue();
			}else {
				try {
					// selectDept declares checked reflection exceptions, so the call has to be
					// wrapped; a failure only writes to the log.
					selectDept();
				} catch (Exception e) {
					Log.d("###",e.getMessage());
					e.printStackTrace();
				}
			}
		}

		if(v.getId() == btn_userName.getId()){
			// People are loaded per organization, so the button refuses to act while the
			// organization text is still the placeholder.
			if(btn_tissueName.getText().equals("请选择")){
				AbToastUtil.showToast(this, "请选择所属组织!");
				return;
			}else if(useraccount.size()==0){
				loadData();
			}else{
				showDialog();
			}
		}

	}

	private void initPaymentDate(){
		AbDialogUtil.showDialog(initCalendar());
	}

	/**
	 * 初始化日历控件
	 */
	private View initCalendar(){
		int len;
		View view = mInflater.inflate(R.layout.calendar, null);
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.layout01);
		// A new CalendarView is built for each dialog, so the mCalendarView and monthText fields
		// always point at the dialog currently shown.
		mCalendarView = new CalendarView(this);
		layout.addView(mCalendarView);

		// 设置高度
		mCalendarView.setHeaderHeight(45);
		// 头部文字的大小
		mCalendarView.setHeaderTextSize(20);
		// 设置背景

		mCalendarView.setBackgroundResource(R.drawable.calendar_bg);
		// 设置头部背景
		mCalendarView.setHeaderBackgroundResource(R.drawable.week_bg);

		mCalendarView.setOnItemClickListener(new CalendarView.AbOnItemClickListener() {
			@Override
			public void onClick(int position) {
				// The dialog closes before the date is checked, so a rejected date leaves the
				// button text unchanged with only a toast.
				String date = mCalendarView.getStrDateAtPosition(position);
				String formatted = changeDate(date);
				AbDialogUtil.removeDialog(WorkQueryActivity.this);
				//判断
				boolean flag = Utils.checkDateOver2(date);
				if(flag){
					btn_query_date.setText(formatted);
				}else{
					Toast.makeText(getApplicationContext(),"不能获取大于当前的日期", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 上个月 下个月
		Calendar calendar = Calendar.getInstance();
		monthList = new ArrayList<String>();

		int curYear = calendar.get(Calendar.YEAR);
		int curMonth = calendar.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based, so one is added to get the month number used in the
		// yyyy-MM labels.
		curMonth = curMonth + 1;
		//当前年-1
		curYear--;

		//去年数据
		for (len = 1; len <= 12; len++){
			monthList.add(""+curYear+"-"+AbStrUtil.strFormat2(String.valueOf(len)));
		}
		//今年数据
		curYear++;
		for (len = 1; len <= 12; len++){
			monthList.add(""+curYear+"-"+AbStrUtil.strFormat2(String.valueOf(len)));
		}
		//明年数据
		curYear++;
		for (len = 1; len <= 12; len++){
			monthList.add(""+curYear+"-"+AbStrUtil.strFormat2(String.valueOf(len)));
		}
		// 当前月份按今年计算
		currentMonth =""+(curYear-1)+"-"+AbStrUtil.strFormat2(String.valueOf(curMonth));
		currentMonthIndex = getCurMonthIndex(currentMonth,monthList);

		monthText = (TextView)view.findViewById(R.id.monthText);
		monthText.setText(currentMonth);

		Button leftBtn = (Button)view.findViewById(R.id.leftBtn);
		Button rightBtn = (Button)view.findViewById(R.id.rightBtn);

		leftBtn.setOnClickListener(new MyOnClickListener());
		rightBtn.setOnClickListener(new MyOnClickListener());

		ArrayList<CalendarCell> d = mCalendarView.getCalendarCells();
		//标记
		for (len = 0; len < 5; len++)
			d.get(new Random().nextInt(d.size())).setHasRecord(true);
		return view;
	}

	/**
	 * Steps the shown month back or forward through monthList and rebuilds the calendar grid for
	 * the first day of that month.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int len = 0;
			switch (v.getId()) {
				case R.id.leftBtn:
					// The index is moved first and undone if it leaves 0..35. Example: at index 0,
					// a left click gives -1, fails the test and is restored to 0, so the first
					// month stays shown.
					currentMonthIndex--;
					if(currentMonthIndex >= 0){
						currentMonth = monthList.get(currentMonthIndex);
						monthText.setText(currentMonth);
						// 重建日历
						String[] temps = currentMonth.split("-");
						Calendar cal = Calendar.getInstance();
						cal.set(Calendar.YEAR, Integer.parseInt(temps[0]));
						cal.set(Calendar.MONTH, Integer.parseInt(temps[1]) - 1);
						cal.set(Calendar.DAY_OF_MONTH, 1);
						mCalendarView.rebuildCalendar(cal);

						ArrayList<CalendarCell> d = mCalendarView.getCalendarCells();
						for (; len < 5; len++)
							d.get(new Random().nextInt(d.size())).setHasRecord(true);

					}else{
						currentMonthIndex++;
					}
					break;

				// Mirror of the left case: at the last index, 35, a right click reaches 36, which
				// equals the list size and is undone.
				case R.id.rightBtn:
					currentMonthIndex++;
					if(currentMonthIndex < monthList.size()){
						currentMonth = monthList.get(currentMonthIndex);
						monthText.setText(currentMonth);
						// 重建日历
						String[] temps = currentMonth.split("-");
						Calendar cal = Calendar.getInstance();
						cal.set(Calendar.YEAR, Integer.parseInt(temps[0]));
						cal.set(Calendar.MONTH, Integer.parseInt(temps[1]) - 1);
						cal.set(Calendar.DAY_OF_MONTH, 1);
						mCalendarView.rebuildCalendar(cal);

						ArrayList<CalendarCell> d = mCalendarView.getCalendarCells();
						for (; len < 5; len++)
							d.get(new Random().nextInt(d.size())).setHasRecord(true);
					}else{
						currentMonthIndex--;
					}
					break;

				default:
					break;
			}
		}
	}

	private void postQuery() {
		// Validation comes first, so a missing choice stops the request before any network call
		// and shows a toast.
		if (!check()) {
			return;
		}
		// 创建AbHttpUtil对象
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("recordTime", btn_query_date.getText().toString());
		params.put("recordNumber", account);
		params.put("belongDept", deptid);
		// The selected spinner text itself is sent as taskType; check() has already ruled out the
		// placeholder.
		params.put("taskType", sp_work_type.getSelectedItem().toString());
		params.put("user_account", Utils.readOAuth(this).account);
		// 发送获取工作记录列表的请求
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_WORK_LIST, params,new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONArray array = new JSONArray(content);
					int len = array.length();
					if(len>0){
						JSONObject jsonObject = null;
						for(int i=0;i<len;i++){
							jsonObject= array.getJSONObject(i);
							WorkRecordInfo workRecordInfo = new WorkRecordInfo();
							workRecordInfo.setAddressRemark(jsonObject.getString("addressRemark"));
							workRecordInfo.setBelongDept(jsonObject.getInt("belongDept"));
							workRecordInfo.setDatatype(jsonObject.getString("datatype"));
							workRecordInfo.setIdstr(jsonObject.getString("idstr"));
							workRecordInfo.setJobContent(jsonObject.getString("jobContent"));
							workRecordInfo.setLatitude(jsonObject.getString("latitude"));
							workRecordInfo.setLongitude(jsonObject.getString("longitude"));
							workRecordInfo.setRecordNumber(jsonObject.getString("recordNumber"));
							workRecordInfo.setRecordPeople(jsonObject.getString("recordPeople"));
							workRecordInfo.setRecordTime(jsonObject.getString("recordTime"));
							workRecordInfo.setTaskType(jsonObject.getString("taskType"));
							// list was emptied in onStart, so it holds only this query's records
							// when it is handed to the next screen.
							list.add(workRecordInfo);
						}
						//启动显示工作记录信息的activity,并传递参数
						Intent intent = new Intent(WorkQueryActivity.this, WorkChooseActivity.class);
						// The ArrayList is serializable, which lets the records travel inside the
						// intent extra.
						intent.putExtra("list", (Serializable)list);
						startActivity(intent);
					}else{
						// An empty result shows a toast and does not open the next screen.
						AbToastUtil.showToast(WorkQueryActivity.this, "未获取到数据!");
					}
				} catch (JSONException e) {
					// Only JSON parse errors are caught here; records already parsed stay in list
					// but are not passed on.
					AbToastUtil.showToast(WorkQueryActivity.this, "未知错误!");
					e.printStackTrace();
				}
				cancelProgressDialog();
			}

			// 开始执行前
			@Override
			public void onStart() {
				list.clear();
				// 显示进度框
				showProgressDialog(WorkQueryActivity.this, "正在加载数据", false);
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				AbToastUtil.showToast(WorkQueryActivity.this, "加载数据出错:" + content);
				cancelProgressDialog();
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {

			}

		});

	}
	//加载组织结构
	private void loadTissue() {
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("deptId", user.deptId);
		if(TextUtils.isEmpty(user.deptId+"")){
			user.deptId = 1;
		}
		// level and isGetParent go to the server unchanged; this screen does not read the values
		// themselves.
		params.put("level", 100);
		params.put("isGetParent", "false");
		params.put("user_account", Utils.readOAuth(this).account);
		mAbHttpUtil.post(Constants.URL_SERVER
				+ "/JobManagerController/getJobManagerDeptTree", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						mList2.clear();
						showProgressDialog(WorkQueryActivity.this, "正在加载组织结构!", false);
					}

					@Override
					public void onFailure(int arg0, String arg1, Throwable error) {
						Log.d("######", "获取组织失败" + error.getMessage());
						AbToastUtil.showToast(WorkQueryActivity.this, "无法获取组织信息");
						cancelProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Nodes are collected in a local list and added to mList2 only after the
						// whole array has parsed, so a parse error leaves mList2 empty and the
						// next organization click retries the load.
						List<FileBean> mDatas = new ArrayList<>();
						Log.d("######", "获取组织返回结果" + content);
						try {
							JSONObject crimeJson = new JSONObject(content);
							//解析treeNodes
							JSONArray crimeArray = crimeJson.getJSONArray("treeNodes");
							int len = crimeArray.length();
							for (int i = 0; i < len; i++) {
								JSONObject object = crimeArray.getJSONObject(i);
								int id;//节点id
								int pId;//父节点ID
								String deptName;
								FileBean bean;
								//用户所在组织作为根节点，其id及指向它的parentId记为0
								if(object.getInt("id") == Integer.valueOf(WorkQueryActivity.this.user.deptId)){
									id = 0;
									Log.d("#######", "最上层");
								}else{
									id = object.getInt("id");
								}
								if(object.getInt("parentId") == Integer.valueOf(WorkQueryActivity.this.user.deptId)){
									pId = 0;
								}else{
									pId = object.getInt("parentId");
									if(id==0){
										Log.d("#######", "最上层的父id:"+pId);
									}
								}


								deptName = object.getString("name");
								bean = new FileBean(id, pId,deptName);

								Log.d("######", "id：" + String.valueOf(object.getInt("id")));
								Log.d("######", "name：" + object.getString("name"));
								Log.d("######", "deptLev：" + object.getString("deptLev"));
								Log.d("######", "parentId：" + object.getString("parentId"));

								mDatas.add(bean);

							}
							mList2.addAll(mDatas);
							selectDept();
						} catch (Exception e1) {
							AbToastUtil.showToast(WorkQueryActivity.this, "发现未知错误");
						}
						cancelProgressDialog();
					}

					@Override
					public void onFinish() {
					}
				});
	}
	//通过弹窗选择组织
	private void selectDept() throws IllegalArgumentException, IllegalAccessException {
		// A fresh view and adapter are built on each call, so the dialog always reflects the
		// current contents of mList2.
		View view = LayoutInflater.from(this).inflate(R.layout.dept,null);
		lvDept = (ListView)view.findViewById(R.id.lv_dept_select);
		if(mList2 == null){
			mList2 = new ArrayList<>();
		}
		adapterDept = new SimpleTreeAdapter<>(lvDept, this, mList2, 1);
		adapterDept.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
			@Override
			public void onClick(Node node, int position) {
				btn_tissueName.setText(node.getName());
				// Resetting the person text and cache forces a new person pick for the new
				// organization, and check() then blocks the query until that is done.
				btn_userName.setText("请选择");
				useraccount.clear();
				// This reverses the root rewrite from loadTissue: node id 0 maps back to
				// user.deptId, and any other id is the server id itself.
				if(node.getId() == 0){
					deptId = WorkQueryActivity.this.user.deptId;
				}else{
					deptId = node.getId();
				}
				Log.d("######", "选择的组织id：" + deptId);
				AbDialogUtil.removeDialog(WorkQueryActivity.this);
			}
		});
		lvDept.setAdapter(adapterDept);

		AbDialogUtil.showDialog(view);
	}

	/**
	 * 检测数据
	 */
	private boolean check() {
		// The checks run in screen order and stop at the first field still on its placeholder, so
		// only one toast appears per submit.
		if (btn_tissueName.getText().toString().equals("请选择")) {
			AbToastUtil.showToast(this, "请选择组织");
			return false;
		}else if(btn_userName.getText().toString().equals("请选择")){
			AbToastUtil.showToast(this, "请选择人员");
			return false;
		}else if(getSpinner(sp_work_type).equals("请选择")){
			AbToastUtil.showToast(this, "请选择工作类型");
			return false;
		}else if(btn_query_date.getText().toString().length() <= 0){
			AbToastUtil.showToast(this, "请选择查看月份");
			return false;
		}

		return true;
	}

	/**
	 * 获取当前月在数据中的位置
	 * @param month 2010-12
	 * @param monthList
	 * @return
	 */
	private int getCurMonthIndex(String month,List<String> monthList){
		// Returns -1 when no entry contains month. Because every entry has the fixed yyyy-MM form,
		// a match means the entry equals month.
		int result = -1;
		int mSize = monthList.size();
		for(int i = 0;i < mSize ;i++){
			String s = monthList.get(i);
			if(s.contains(month)){
				result = i;
				break;
			}
		}

		return result;
	}

	/**
	 * Normalizes the month and day parts with the same helper that formats monthList entries.
	 * Empty input returns an empty string, and input with fewer than three dash-separated parts is
	 * returned unchanged.
	 */
	private String changeDate(String date) {
		if(TextUtils.isEmpty(date)) return "";
		String[] arrays = date.split("-");
		if (arrays.length >= 3) {
			arrays[1] = AbStrUtil.strFormat2(arrays[1]);
			arrays[2] = AbStrUtil.strFormat2(arrays[2]);
			date=arrays[0] + "-" + arrays[1] + "-" + arrays[2];
		}
		return date;
	}

	/**
	 * 显示进度框
	 *
	 * @param msg
	 */
	public void showProgressDialog(Context context, String msg, boolean flag) {
		// One dialog instance is reused while it exists, and only its message and cancel flags
		// change. Passing false makes it impossible to dismiss by the user until a callback closes
		// it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(flag);
		mProgressDialog.setCanceledOnTouchOutside(flag);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	/**
	 * 取消进度框
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field after dismissing makes the next showProgressDialog create a new
			// dialog with the context it is given.
			mProgressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity goes away, so a request still running at
		// exit leaves no window attached to a destroyed activity.
		cancelProgressDialog();
		super.onDestroy();
	}

}
