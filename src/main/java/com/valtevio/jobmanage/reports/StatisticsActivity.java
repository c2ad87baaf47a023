/*
 * Shows paged usage statistics filtered by a date range, platform, module and department read from
 * the starting intent's bund extras, with pull-to-refresh and load-more. loadData posts the
 * current filters and page and appends the returned rows to a shared list; page 1 clears the list
 * first. In department mode (empty name), tapping a row opens level 2 by pushing its department
 * and module onto the parallel backNames and moudelNames stacks. back() walks those stacks toward
 * the first level and closes the page once one entry or none is left. When a drill-down request
 * fails or returns no rows, undoDrillDown restores the filters saved in the last* fields just
 * before the tap.
 */
package com.valtevio.jobmanage.reports;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.StatisticsAdapter;
import com.valtevio.jobmanage.data.UseStatistics;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用统计报表页面
 */
public class StatisticsActivity extends BaseActivity implements
		View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{

	private Button btn_analysis_back;
	private AbHttpUtil mAbHttpUtil;
	private TextView tv_prompt,tv_dept;
	private AbPullToRefreshView myRefreshView;
	private ListView myListView;
	/**
	 * 1-based page sent as pageIndex; footer loads increment it, and failed extra pages roll it
	 * back.
	 */
	private int pageNo = 1;
	/**
	 * Total pages reported in allPageCount; it stays 0 until the first reply, or when that value
	 * is blank.
	 */
	private int pageCount = 0;
	/**
	 * Level sent to the server: 1 for the first list, 2 after a row tap.
	 */
	private int flag = 1;
	/**
	 * Snapshot taken in itemClick just before a drill-down. Only undoDrillDown reads it, to return
	 * to the level shown before the tap.
	 */
	private String lastDeptName,lastModule;//点击前的部门和模块
	private int lastFlag = 1;//点击前的层级
	private List<UseStatistics> list = new ArrayList<UseStatistics>();
	private StatisticsAdapter adapter;
	private String startYears,endYears,operatintPoint,operatFunModule,deptName,name;
	private View vv;
	private Context context;
	/**
	 * Parallel to moudelNames: both stacks hold one entry per level, and index 0 holds the first
	 * level's filters.
	 */
	private List<String> backNames = new ArrayList<String>();
	private List<String> moudelNames = new ArrayList<String>();
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Rows open a next level only in department mode; with a staff name set, taps are
			// ignored.
			if(name.length()==0){
				UseStatistics us=(UseStatistics) adapter.getItem(position);
				lastDeptName = deptName;
				lastModule = operatFunModule;
				lastFlag = flag;
				operatFunModule = us.getOperatFunModule();
				deptName = us.getDeptName();
				backNames.add(us.getDeptName());
				moudelNames.add(operatFunModule);
				flag = 2;
				pageNo = 1;
				// pushed=true marks this load as a drill-down, so an empty or failed reply undoes
				// the push.
				loadData(true);
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics);
		context = this;
		findView();
		init();
	}
	
	private void init() {
		Intent intent = getIntent();
		if(intent!=null){
			
			// Every filter comes from the bund bundle: startTime, endTime, module, deptName, name
			// and systemType are read from it.
			Bundle bund = intent.getBundleExtra("bund");
			startYears = bund.getString("startTime");
			endYears = bund.getString("endTime");
			operatFunModule = bund.getString("module");
			deptName = bund.getString("deptName");
			name = bund.getString("name");
			operatintPoint = bund.getString("systemType");
			// systemType "2" maps to the "andriod" value sent as operatintPoint; any other value
			// maps to "web".
			if(operatintPoint.equals("2")){
				operatintPoint = "andriod";
			}else{
				operatintPoint = "web";
			}
			// A non-empty name means staff mode: the header's extra column is shown, userName is
			// sent and row taps do nothing.
			if(name.length()>0){//部门人员
				tv_dept.setVisibility(View.VISIBLE);
			}else{//业务部门
				tv_dept.setVisibility(View.GONE);
			}
			flag = 1;
			loadData(false);
		}
	}

	private void findView() {
		myRefreshView = (AbPullToRefreshView) findViewById(R.id.myRefreshView);
		myListView = (ListView) findViewById(R.id.myListView);
		vv = findViewById(R.id.vv);//抬头（标题）
		// The column header lives inside the vv header view, so it is looked up there.
		tv_dept =(TextView) vv.findViewById(R.id.tv4);
		
		btn_analysis_back = (Button) findViewById(R.id.btn_statistics_back);
		tv_prompt = (TextView)findViewById(R.id.tv_prompt);

		myListView.setOnItemClickListener(itemClick);
		btn_analysis_back.setOnClickListener(this);
		myRefreshView.setOnHeaderRefreshListener(this);
		myRefreshView.setOnFooterLoadListener(this);//加载监听
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_statistics_back:
			back();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 后退键
	 * */
	public void back(){
		// With the stacks [root, A], back sets flag 1 and restores root's filters without popping;
		// a first-level reply with rows then resets both stacks to the single root entry. With
		// [root, A, B], the top entry is popped and A is reloaded, still at flag 2. A size of 0 or
		// 1 closes the page.
		if(backNames.size()==1||backNames.size()==0){
			finish();
		}else{
			if(backNames.size()==2){//只有二级
				flag = 1;
				deptName = backNames.get(0);
				operatFunModule = moudelNames.get(0);
			}
			if(backNames.size()>2){
				backNames.remove(backNames.size()-1);
				moudelNames.remove(moudelNames.size()-1);
				deptName = backNames.get(backNames.size()-1);
				operatFunModule = moudelNames.get(moudelNames.size()-1);
			}
			// Back reloads from page 1 with pushed=false, so a failure here does not call
			// undoDrillDown.
			pageNo = 1;
			loadData(false);
		}
	}

	/**
	 * Only valid right after an itemClick push: it pops that entry from both stacks and restores
	 * the level, department and module from the snapshot.
	 */
	private void undoDrillDown(){
		backNames.remove(backNames.size()-1);
		moudelNames.remove(moudelNames.size()-1);
		deptName = lastDeptName;
		operatFunModule = lastModule;
		flag = lastFlag;
	}

	/**
	 * 加载功能监控
	 * */
	private void loadData(final boolean pushed) {//初始化列表数据
		LogDog.i("请求功能监控的数据");
		AbRequestParams params = new AbRequestParams();
		params.put("pageIndex", pageNo);
		params.put("pageSize", 10);//显示个数
		// Stored user info is read again on every request.
		params.put("userAccount", Utils.readOAuth(this).account);
		params.put("startDate", startYears);//开始时间
		params.put("endDate", endYears);//结束时间
		params.put("flag", flag);//检索标识 1为第一层列表 2为下一层列表
		params.put("operatintPoint", operatintPoint);//操作方式（web 或 andriod）
		params.put("deptName", deptName);//部门名
		// userName is sent only in staff mode.
		if(name.length()>0)
			params.put("userName", name);//部门人员名
		params.put("operatFunModule", operatFunModule);//系统模块名
		
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// Request timeout in milliseconds.
		mAbHttpUtil.setTimeout(10000);
		// 获取解析网络数据接口
		mAbHttpUtil.post(Constants.URL_SERVER  + "/UseStatisticsAction/loadAndSearchAndroid",
				params, new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// Row count before this reply; the catch uses it to tell whether any rows
						// of an extra page were appended.
						int shown = list.size();
						try {
							LogDog.i("使用统计报表="+content);
							// A reply shorter than five characters counts as no data: it only
							// shows a toast and changes neither the list, the page nor the stacks.
							if(content.length()<5){
								AbToastUtil.showToast(context, "暂无数据!");
							}else{
								JSONObject json = new JSONObject(content);
								String allPageCounts = json.getString("allPageCount");
								// A blank allPageCount counts as zero pages, which stops further
								// footer loads.
								if(TextUtils.isEmpty(allPageCounts)){
									pageCount = 0;
									
								}else{
									pageCount = Integer.parseInt(allPageCounts);	 //解析总页数
								}
								JSONArray array = json.getJSONArray("rows");
								int length = array.length();
								if(length>0){
									// Page 1 replaces the list. At the first level it also resets
									// both stacks to the department and module now shown, so index
									// 0 matches that level.
									if(pageNo==1){list.clear(); 
										if(flag==1){
											moudelNames.clear();
											backNames.clear();
											moudelNames.add(operatFunModule);
											backNames.add(deptName);
										}
									}
									for (int i = 0; i < length; i++) {
										JSONObject obj = array.getJSONObject(i);
										UseStatistics us =new UseStatistics();
										
										us.setDeptName((obj.getString("deptName")));
										us.setV_value(obj.getString("v_value"));
										us.setOperatTime(obj.getString("operatTime"));
										us.setOperatStaffName(obj.getString("operatStaffName"));
										us.setOperatFunModule(obj.getString("operatFunModule"));
										list.add(us);
									}
									// Adapter mode is fixed when the adapter is first built: 1
									// shows staff names, 2 shows department names.
									if(adapter==null){
										if(name.length()>0){
											adapter = new StatisticsAdapter(context,list,1);//显示人员名
										}else{
											adapter = new StatisticsAdapter(context,list,2);//部门名
										}
										myListView.setAdapter(adapter);
									}else{
										adapter.setList(list);	
										adapter.notifyDataSetChanged();
									}
								}else{
									// The prompt appears only when the list view has no row views;
									// rows from an earlier page or level stay visible.
									if(myListView.getChildCount()==0){
										tv_prompt.setVisibility(View.VISIBLE);
									}
									// A drill-down that returns no rows pops the entry its tap
									// pushed and returns to the level shown before.
									if(flag == 2 && pushed){
										undoDrillDown();
										AbToastUtil.showToast(context, "未查找到下一级数据");
									}
								}
								
							}
						} catch (Exception e) {
							LogDog.e("功能监控 e="+e.getLocalizedMessage());
							// The list may already have been cleared or partly filled before the
							// error, so the adapter is refreshed to match it.
							if(adapter != null){
								adapter.notifyDataSetChanged();
							}
							// pageNo steps back only when an extra page added no rows, so the next
							// footer load asks for the same page again. For example, a parse
							// failure on page 3 while 20 rows stay shown returns pageNo to 2.
							if(pageNo > 1 && list.size() == shown){
								pageNo -= 1;
							}
							if(flag==2 && pushed){//点击进入下一层失败
								undoDrillDown();
							}
							AbToastUtil.showToast(context, "数据解析出错!");
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						LogDog.i("功能监控="+content+",statusCode="+statusCode);
						LogDog.i("功能监控error="+error.getLocalizedMessage());
						Log.d("######", "初始化请示数据失败" + error.getMessage());
						// Undoes the footer's increment so the same page can be requested again.
						if(pageNo > 1){
							pageNo -= 1;
						}
						if(flag==2 && pushed){
							undoDrillDown();
						}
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
	 * 后退按钮
	 * */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key on its press and returns false for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
		} 
		return false;
		
	}
	/**
	 * 底部刷新加载--
	 */
	public void onFooterLoad(AbPullToRefreshView view) {
		//加载更多数据
		if(pageNo < pageCount){
			pageNo +=1;
			loadData(false);
		}
		// The footer indicator is finished right after the request is issued, without waiting for
		// its listener.
		myRefreshView.onFooterLoadFinish();
	}

	/**
	 * 顶部下拉刷新
	 */
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Refreshing keeps the current level and filters and restarts at page 1, whose reply
		// replaces the list.
		pageNo = 1;
		loadData(false);
		myRefreshView.onHeaderRefreshFinish();
	}
}
