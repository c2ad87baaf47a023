/*
 * Lets the user arrange shortcut titles into six fixed business groups shown in an expandable
 * list. On creation it reads the signed-in user and loads a per-account cached title list for each
 * group from shared preferences. When a cache is empty (or, for most groups, missing), it builds a
 * default list, partly gated by permission substrings in the user's fname, and caches it at once.
 * The six headers in groutList and the six lists in childList share one order, and the adapter
 * gets both plus the titles and ids passed in through the intent. The back button, the confirm
 * button and the hardware back key each write the six lists back by index 0 to 5 and close the
 * screen.
 */
package com.valtevio.jobmanage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.MyExpandableListViewAdapter;
import com.valtevio.jobmanage.chat.bean.GroupBean;
import com.valtevio.jobmanage.chat.bean.TitleBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义分组添加TITLE
 */
public class AddSortActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	@AbIocView(id = R.id.btn_back, click = "btnBackClick")
	Button btnBack;
	/**
	 * Held as a field so the group-click listener can tell the adapter to update a group's
	 * indicator.
	 */
	private MyExpandableListViewAdapter adapter;
	private Context context;
	private Button okButton;
	private List<TitleBean> saveTitleBeans;
	private List<TitleBean> titleBeanlList;
	private static List<TitleBean> saveTitleList;
	private UserBean mUserBean;
	/**
	 * Group headers; their order must match childList and the save keys used when leaving.
	 */
	ArrayList<GroupBean> groutList;
	/**
	 * One title list per group, added in the same order as groutList; index 0 is personnel and
	 * index 5 is engineering, matching the temp_rs to temp_gc keys.
	 */
	List<ArrayList> childList;
	private List<String> titleList;//从上一个界面传入的标题
	private List<Integer> titleIdList;//从上一个界面传入的ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_add_sort);
		// Supplies account, which prefixes every cache key so users on one device keep separate
		// layouts, and fname, the permission text searched for feature names.
		mUserBean=Utils.readOAuth(this);
		// Must run before initViews, because the adapter is built from groutList and childList.
		initDatas();
		initViews();
	}

	private void initDatas() {
		// 接收传递过来的数据
		titleList = getIntent().getStringArrayListExtra("titleList");
		// Both lists come from the calling screen and go to the adapter unchanged; they may be
		// null if the extras were not sent.
		titleIdList = getIntent().getIntegerArrayListExtra("titleIdList");

		LogDog.i("titleList AC中传入过来的值="+titleList);
		LogDog.i("titleIdList AC中传入过来的值="+titleIdList);
		LogDog.i();
		
		groutList = new ArrayList<>();
		childList = new ArrayList<>();
		
		// 初始化组列表数据
		groutList.add(new GroupBean("人事管理"));
		groutList.add(new GroupBean("代维管理"));
		groutList.add(new GroupBean("财务管理"));
		groutList.add(new GroupBean("车辆管理"));
		groutList.add(new GroupBean("行政管理"));
		groutList.add(new GroupBean("工程管理"));
		//获取缓存中的数据
		ArrayList<TitleBean> temp_rs_names = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account+"temp_rs",TitleBean.class);
		// Each group reads its own key of the form account plus temp_xx, so a cache written for
		// one account is never read for another.
		LogDog.i("获取保存的_rs temp temp集合："+temp_rs_names);
		ArrayList<TitleBean> temp_dw_names = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account+"temp_dw",TitleBean.class);
		LogDog.i("获取保存的_rs temp temp集合："+temp_dw_names);
		ArrayList<TitleBean> temp_cw_names = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account+"temp_cw",TitleBean.class);
		ArrayList<TitleBean> temp_cl_names = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account+"temp_cl",TitleBean.class);
		ArrayList<TitleBean> temp_xz_names = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account+"temp_xz",TitleBean.class);
		ArrayList<TitleBean> temp_gc_names = (ArrayList<TitleBean>) SharedPreferencesUtil.getListData(mUserBean.account+"temp_gc",TitleBean.class);
		//获取权限
		String fname = mUserBean.fname;
		
		//人事集合
		ArrayList<TitleBean> rsTitleBeans;
		//代维集合
		ArrayList<TitleBean> dwTitleBeans;
		//财务集合
		ArrayList<TitleBean> cwTitleBeans;
		//车辆集合
		ArrayList<TitleBean> clTitleBeans;
		//行政集合
		ArrayList<TitleBean> xzTitleBeans;
		//工程集合
		ArrayList<TitleBean> gcTitleBeans;
		
		// 人事管理
		if(temp_rs_names == null || temp_rs_names.size() == 0){
			 // Default personnel list: with both permissions in fname it holds 5 titles, with
			 // neither only the 3 unconditional ones.
			 rsTitleBeans = new ArrayList<>();

			if (fname != null && fname.contains("打卡管理")) {
				rsTitleBeans.add(new TitleBean(R.drawable.daka, "打卡信息", false));
				LogDog.i("添加打卡管理");
			}
			if (fname != null && fname.contains("终端报表")) {
				rsTitleBeans.add(new TitleBean(R.drawable.staff_report, "人员报表", false));//人员报表
			}
			rsTitleBeans.add(new TitleBean(R.mipmap.exam, "考试系统", false));
			rsTitleBeans.add(new TitleBean(R.mipmap.train_icon, "培训系统", false));
			rsTitleBeans.add(new TitleBean(R.drawable.rwlc, "任务流程", false));
			childList.add(rsTitleBeans);
			// The defaults are stored immediately, so the next visit takes the cached branch
			// instead of rebuilding.
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_rs", rsTitleBeans);
		} else {
			childList.add(temp_rs_names);
		}
		// 代维
		if(temp_dw_names.size() == 0){
			 // Default maintenance list: 9 fixed titles, plus up to 2 more placed first when fname
			 // contains 终端报表 or 回款功能, so 11 at most.
			 dwTitleBeans = new ArrayList<>();
			if (fname != null && fname.contains("终端报表")) {
				dwTitleBeans.add(new TitleBean(R.drawable.report, "代维报表", false));
				LogDog.i("添加代维报表");
			}
			if (fname != null && fname.contains("回款功能")) {
				dwTitleBeans.add(new TitleBean(R.drawable.money, "回款跟进", false));
				LogDog.i("添加回款跟进");
			}
			
			TitleBean task = new TitleBean(R.drawable.task, "任务管理", false);
			TitleBean askfor = new TitleBean(R.drawable.askfor, "请示汇报", false);
			TitleBean work = new TitleBean(R.drawable.work, "工作管理", false);
			TitleBean message = new TitleBean(R.drawable.message_boost, "信息推进", false);
			TitleBean newWorkLoad = new TitleBean(R.mipmap.newworkload, "工作量管理", false);
			TitleBean newSafeManage = new TitleBean(R.mipmap.aqgl, "安全管理", false);
			TitleBean zjcj = new TitleBean(R.mipmap.base, "站址采集", false);
			TitleBean lineCollection = new TitleBean(R.mipmap.line, "线路采集", false);
			TitleBean yhsb = new TitleBean(R.mipmap.icon_yinhuan, "隐患上报", false);
			dwTitleBeans.add(task);
			dwTitleBeans.add(askfor);
			dwTitleBeans.add(work);
			dwTitleBeans.add(message);
            dwTitleBeans.add(newWorkLoad);
			dwTitleBeans.add(newSafeManage);
			dwTitleBeans.add(zjcj);
			dwTitleBeans.add(lineCollection);
			dwTitleBeans.add(yhsb);
			childList.add(dwTitleBeans);
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_dw", dwTitleBeans);
		}else{
			childList.add(temp_dw_names);
		}
		//财务
		if(temp_cw_names == null || temp_cw_names.size() == 0 || temp_cw_names.size() == 4){
			 cwTitleBeans = new ArrayList<>();
			TitleBean loan = new TitleBean(R.drawable.loan, "借款审批", false);
			TitleBean reimburse = new TitleBean(R.drawable.reimburse, "报销审批", false);
			TitleBean philstar = new TitleBean(R.drawable.card, "充值审批[生产用车]", false);
			TitleBean charge = new TitleBean(R.mipmap.xzyc, "充值审批[行政用车]", false);
			TitleBean reserve = new TitleBean(R.mipmap.byj, "充值审批[备用金]", false);
			TitleBean reserveR = new TitleBean(R.mipmap.byj_hb, "备用金划拨审批", false);
			TitleBean socialApplyApprove = new TitleBean(R.mipmap.shebao, "社保支付审批", false);
			TitleBean settApplyApprove = new TitleBean(R.mipmap.closing, "结算申请审批", false);
			TitleBean filesApprove = new TitleBean(R.mipmap.jszl, "结算资料审批", false);
			TitleBean workFee = new TitleBean(R.mipmap.payment, "付款预算申请审批", false);
			TitleBean outApprove = new TitleBean(R.mipmap.jszl, "暂估外协成本审批", false);
			TitleBean pApplyApprove = new TitleBean(R.mipmap.closing, "结算申请审批（新）", false);
			// The add order differs from the declaration order: settlement and payment budget come
			// 4th and 5th, ahead of the vehicle and reserve top-ups.
			cwTitleBeans.add(loan);
			cwTitleBeans.add(reimburse);
			cwTitleBeans.add(philstar);
			cwTitleBeans.add(settApplyApprove);
			cwTitleBeans.add(workFee);
			cwTitleBeans.add(charge);
			cwTitleBeans.add(reserve);
			cwTitleBeans.add(reserveR);
			cwTitleBeans.add(socialApplyApprove);
			cwTitleBeans.add(filesApprove);
			cwTitleBeans.add(outApprove);
			cwTitleBeans.add(pApplyApprove);
			childList.add(cwTitleBeans);
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_cw", cwTitleBeans);
		} else {//如果集合的长度不是0  不是4
			childList.add(temp_cw_names);
		}

		//车辆管理
		if(temp_cl_names == null || temp_cl_names.size() == 0){
			 // Default vehicle list of 4 fixed titles, with no permission checks.
			 clTitleBeans = new ArrayList<>();
			 TitleBean carMonitor = new TitleBean(R.drawable.car, "车辆监控", false);
		TitleBean topA = new TitleBean(R.drawable.topn, "TOPN分析", false);
		TitleBean report = new TitleBean(R.drawable.vehicle_report, "车辆报表", false);
		TitleBean remindFunction = new TitleBean(R.drawable.warning, "提醒功能", false);
			clTitleBeans.add(carMonitor);
			clTitleBeans.add(topA);
			clTitleBeans.add(report);
			clTitleBeans.add(remindFunction);
			childList.add(clTitleBeans);
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_cl", clTitleBeans);
		} else {
			//删除'数据填报'
			for(int i=0;i<temp_cl_names.size();i++){
				TitleBean temp_cl_name = temp_cl_names.get(i);
				if(temp_cl_name.getTitle().contains("数据填报")){
					// remove(Object) drops the first element equal to this one and shifts the rest
					// left, so the next element now sits at index i.
					temp_cl_names.remove(temp_cl_name);
				}
			}
			childList.add(temp_cl_names);
		}
		//行政管理
		if(temp_xz_names == null || temp_xz_names.size() == 0){
			 // Default administration list: 3 report titles first when fname contains 终端报表, then 4
			 // fixed approval titles, so 7 or 4 in all.
			 xzTitleBeans = new ArrayList<>();
			if (mUserBean.fname != null && mUserBean.fname.contains("终端报表")) {
				xzTitleBeans.add(new TitleBean(R.drawable.apparatus_report, "仪器报表", false));
				xzTitleBeans.add(new TitleBean(R.drawable.oil_report, "油机报表", false));
				xzTitleBeans.add(new TitleBean(R.drawable.car_report, "车辆统计", false));
			}

			xzTitleBeans.add(new TitleBean(R.mipmap.ht, "合同审批", false));
			xzTitleBeans.add(new TitleBean(R.mipmap.admin, "立项审批", false));
			xzTitleBeans.add(new TitleBean(R.mipmap.need_approva, "需求审批", false));
			xzTitleBeans.add(new TitleBean(R.mipmap.work_order, "工作排序", false));
			childList.add(xzTitleBeans);
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_xz", xzTitleBeans);
		} else {
			childList.add(temp_xz_names);
		}
		//工程管理
		if(temp_gc_names == null || temp_gc_names.size() == 0){
			// Default engineering list of 11 fixed titles, with no permission checks.
			gcTitleBeans = new ArrayList<>();
			gcTitleBeans.add(new TitleBean(R.mipmap.proceeds_icon,"收款跟进",false));
			gcTitleBeans.add(new TitleBean(R.mipmap.work_audit,"工作量审批",false));
			gcTitleBeans.add(new TitleBean(R.mipmap.gc_rewu,"任务审批",false));
			gcTitleBeans.add(new TitleBean(R.mipmap.gc_wuzhichuku,"物资出库审批",false));
			gcTitleBeans.add(new TitleBean(R.mipmap.gc_waigangzheng,"外管证审批",false));
			gcTitleBeans.add(new TitleBean(R.mipmap.gc_fukuan,"付款审批",false));
			gcTitleBeans.add(new TitleBean(R.mipmap.gc_shouru,"收入确认审批",false));
			gcTitleBeans.add(new TitleBean(R.mipmap.gc_chenben,"成本确认审批",false));
			gcTitleBeans.add(new TitleBean(R.mipmap.gc_guangjiangjedian,"关键节点审批",false));
			gcTitleBeans.add(new TitleBean(R.mipmap.gc_zhihetong,"子合同审批",false));
			gcTitleBeans.add(new TitleBean(R.mipmap.gc_kiapiao,"开票审批",false));
			childList.add(gcTitleBeans);
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_gc", gcTitleBeans);
		} else {
			childList.add(temp_gc_names);
		}
	}

	private void initViews() {
		ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.lv_title);

		//去掉列表默认选中的颜色
		expandableListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		// Wires the two layouts, the group and child data, the titles and ids from the caller, and
		// the account, which the adapter can use for its own per-user storage.
		adapter = new MyExpandableListViewAdapter(this,
				R.layout.item_mytitle_head, R.layout.item_mytitle_body, groutList, childList,titleList,titleIdList,mUserBean.account);

	
		// Expansion is toggled by hand instead of by the list's default handling.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Read before toggling, so the adapter is told the state the group had before this
				// click, not the new one.
				boolean groupExpanded = parent.isGroupExpanded(groupPosition);
				if (groupExpanded) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition, true);
				}
				adapter.setIndicatorState(groupPosition, groupExpanded);
				// Returning true marks the click as handled, so the list does not toggle the group
				// a second time and undo the change.
				return true;
			}
		});
		
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		
		// The adapter is attached before the loop, because expanding groups needs the adapter to
		// know the group count.
		expandableListView.setAdapter(adapter);
		for(int i = 0; i < groutList.size(); i++){
			expandableListView.expandGroup(i);//默认展开所有分组
		}
		
		//点击事件
		expandableListView.setOnItemClickListener(this);
	}

	/**
	 * Wired through the AbIocView click attribute on btnBack. It saves each child list under its
	 * group key, in the same order that initDatas read them, then closes.
	 */
	public void btnBackClick(View v) {
		//自定义分组返回时保存到SP

		SharedPreferencesUtil.setDataList(mUserBean.account+"temp_rs", childList.get(0));
		LogDog.i("childList.get(0)="+childList.get(0));
		// These debug reads use the keys without the account prefix, so they do not show what was
		// just written.
		LogDog.i("人事 ="+(ArrayList<TitleBean>) SharedPreferencesUtil.getListData("temp_rs", TitleBean.class));
		LogDog.i("代维dw ="+(ArrayList<TitleBean>) SharedPreferencesUtil.getListData("temp_dw", TitleBean.class));
		SharedPreferencesUtil.setDataList(mUserBean.account+"temp_dw", childList.get(1));
		SharedPreferencesUtil.setDataList(mUserBean.account+"temp_cw", childList.get(2));
		SharedPreferencesUtil.setDataList(mUserBean.account+"temp_cl", childList.get(3));
		SharedPreferencesUtil.setDataList(mUserBean.account+"temp_xz", childList.get(4));
		SharedPreferencesUtil.setDataList(mUserBean.account+"temp_gc", childList.get(5));
		finish();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogDog.i("整体item----->"+position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		// The confirm button performs the same save by index as the back button and the back key,
		// then closes.
		case R.id.btn_ok:
			LogDog.i("完成的点击事件");
			LogDog.i("titleList="+titleList);

			//自定义分组返回时保存到SP
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_rs", childList.get(0));
			LogDog.i("childList.get(0)="+childList.get(0));
			LogDog.i("人事 ="+(ArrayList<TitleBean>) SharedPreferencesUtil.getListData("temp_rs", TitleBean.class));
			LogDog.i("代维dw ="+(ArrayList<TitleBean>) SharedPreferencesUtil.getListData("temp_dw", TitleBean.class));
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_dw", childList.get(1));
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_cw", childList.get(2));
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_cl", childList.get(3));
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_xz", childList.get(4));
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_gc", childList.get(5));

			finish();
			break;
		
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		LogDog.i("onDestroy");
		super.onDestroy();
	}

	/**
	 * Returns the class-wide static list, shared by every instance of this screen.
	 */
	public static List<TitleBean> getTitleBeans() {
		
		return saveTitleList;
	}

	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// The hardware back key saves the six lists under the same keys as the two buttons before
		// finishing.
		if(keyCode == KeyEvent.KEYCODE_BACK){ 
			//点击了返回键
			//自定义分组退出时直接保存

			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_rs", childList.get(0));
			LogDog.i("childList.get(0)="+childList.get(0));
			LogDog.i("人事 ="+(ArrayList<TitleBean>) SharedPreferencesUtil.getListData("temp_rs", TitleBean.class));
			LogDog.i("代维dw ="+(ArrayList<TitleBean>) SharedPreferencesUtil.getListData("temp_dw", TitleBean.class));
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_dw", childList.get(1));
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_cw", childList.get(2));
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_cl", childList.get(3));
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_xz", childList.get(4));
			SharedPreferencesUtil.setDataList(mUserBean.account+"temp_gc", childList.get(5));

			// After finish the method still returns false, reporting the key event as not handled;
			// other keys also fall through unhandled.
			finish(); } 
		//按键事件不在此消费
		return false; }
}
