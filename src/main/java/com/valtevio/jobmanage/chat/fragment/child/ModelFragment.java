/*
 * Shows the first page of workbench modules as a grid and opens the matching screen when a cell is
 * tapped. onCreateView clears the lists, initDate fills the three fixed entries (邮箱, 公告, 更多), init
 * copies up to eight argument entries into title and id with blank padding, and findView builds
 * the adapter from titleList and titleIdList. Tapping 更多 hands those two lists to AddSortActivity.
 * On each later onResume, modules checked in saved SharedPreferences lists are inserted before 更多
 * and the grid is refreshed.
 */
package com.valtevio.jobmanage.chat.fragment.child;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.AddSortActivity;
import com.valtevio.jobmanage.AskManageActivity;
import com.valtevio.jobmanage.CreateWorkRecordActivity;
import com.valtevio.jobmanage.Emailctivity;
import com.valtevio.jobmanage.OutNotes;
import com.valtevio.jobmanage.PaymentActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.Sign;
import com.valtevio.jobmanage.TaskManageActivity;
import com.valtevio.jobmanage.WorkloadManageActivity;
import com.valtevio.jobmanage.adapter.MoudleAdapter;
import com.valtevio.jobmanage.car_manage.CarActivity;
import com.valtevio.jobmanage.car_manage.CarControlActivity;
import com.valtevio.jobmanage.car_manage.FormActivity;
import com.valtevio.jobmanage.car_manage.RemindActivity;
import com.valtevio.jobmanage.car_manage.TopnActivity;
import com.valtevio.jobmanage.chat.bean.TitleBean;
import com.valtevio.jobmanage.define_flow.WorkFlowActivity;
import com.valtevio.jobmanage.finance.FinanceActivity;
import com.valtevio.jobmanage.message.DemandManager;
import com.valtevio.jobmanage.past.PastChooseActivity;
import com.valtevio.jobmanage.reports.ReportManagerActivity;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/** 工作台的模块  */
public class ModelFragment extends Fragment implements AdapterView.OnItemClickListener{
	/**
	 * Built in findView from titleList and titleIdList; onResume calls notifyDataSetChanged on it
	 * after inserting modules.
	 */
	private MoudleAdapter adapter;
	/**
	 * Filled by init and padded to 4 or 8 entries; id holds the matching image id or, for a blank
	 * cell, that cell's index.
	 */
	private List<String> title=new ArrayList<String>();
	private List<Integer> id=new ArrayList<Integer>();
	private List<String> titles=new ArrayList<String>();//外面传来的
	private List<Integer>ids=new ArrayList<Integer>();//外面传来的 图片Id集合
	private List<String> saveDataList;//从Sp保存中获取
    private List<String> saveTitle=new ArrayList<String>();//初始化第一次进来的
	private List<Integer> saveIdList;//从SP保存中获取的
    private List<Integer> saveId=new ArrayList<Integer>();//初始化第一次进来的
	private GridView grid;
	private Context context;
    /**
     * Index i holds the image for titleList index i, so every insert must put a title and its
     * image at the same position in both lists.
     */
    private List<Integer> titleIdList=new ArrayList<Integer>();//这里只是目前的数据
    private List<String> titleList=new ArrayList<String>();//这里是目前的数据
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.module_item, null);
		context=getActivity();
		// The fields outlive the view, so without this clearing init would append a second copy of
		// the entries when the view is recreated.
		title.clear();
		id.clear();
		titles.clear();
		ids.clear();
		// initDate must run before findView, which passes titleList to
		// SharedPreferencesUtil.loadArray along with the key.
		initDate();//初始化
		init();
		findView(view);
		return view;
	}

	/**
	 * Empties the lists and then adds the three fixed entries. 更多 is added last, and onResume
	 * inserts in front of it by using size - 1.
	 */
	private void initDate() {
			//初始化底部导航
		saveTitle.clear();
		saveId.clear();
		saveTitle.add("邮箱");
		saveTitle.add("公告");
		saveTitle.add("更多");
		// Assigns the same list object rather than a copy, so titleList and saveTitle stay in step
		// when onResume inserts into titleList; the same holds for titleIdList and saveId.
		titleList=saveTitle;
		LogDog.i("titleList="+titleList);
		saveId.add(R.drawable.email);
		saveId.add(R.drawable.notice);
		saveId.add(R.drawable.more);
		titleIdList=saveId;
		LogDog.i("titleId="+titleIdList);

	}

	private void init() {
		Bundle bundle=getArguments();
		// The arguments must carry "titles" and "ids", with at least as many ids as copied titles;
		// getStringArrayList returns null when the key is absent.
		titles=bundle.getStringArrayList("titles");//获取上面传过来的数据
		ids=bundle.getIntegerArrayList("ids");
		int size=titles.size();//获取到总长度

		// Example: 10 titles give size 8, so indexes 0 through 7 are copied; indexes from 8 on are
		// the ones ModelTwoFragment reads.
		if(size>8){
			size=8;//最多只取前8个
		}
		String string1;
		int id1;
		for(int i=0;i<size;i++){
			string1=titles.get(i);
			id1=ids.get(i);
			title.add(string1);
			id.add(id1);
		}
		// 不足一行或两行时用空项补齐
		if (size < 4) {
			for (int i = size; i < 4; i++) {
				title.add("");
				id.add(i);
			}
		} else if (size > 4 && size < 8) {
			for (int i = size; i < 8; i++) {
				title.add("");
				id.add(i);
			}
		}
	}

	private void findView(View view) {
		grid = (GridView) view.findViewById(R.id.gd_moudle);
		grid.setOnItemClickListener(this);
        // 取得保存在sp里面的数据
      saveDataList= SharedPreferencesUtil.loadArray("titleList",titleList);
      saveIdList= SharedPreferencesUtil.loadArrayInt("titleIdList",titleIdList);
		LogDog.i("saveDataList="+saveDataList);
		LogDog.i("saveTitle="+saveDataList);
		LogDog.i("获取保存的dataList 集合："+saveDataList);
		LogDog.i("获取保存的dataIdList 集合："+saveIdList);
		LogDog.i("初始化的 list集合："+titleList);
        if(saveDataList==null||saveDataList.size()<=0){
            initDate();//初始化
			LogDog.i("saveTitle ="+saveTitle);
			LogDog.i("saveId ="+saveId);
			LogDog.i("titleList ="+titleList);
			LogDog.i("titleIdList ="+titleIdList);
        }
		adapter=new MoudleAdapter(titleList,titleIdList,context);
		grid.setAdapter(adapter);
		// A transparent selector hides the default highlight when a cell is tapped.
		grid.setSelector(new ColorDrawable(0));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Branches on the string form of the adapter's item. Blank padding cells have length 0 and
		// do nothing, and a label with no branch shows a "正在开发中..." toast.
		Object obj=adapter.getItem(position);
		String string=obj.toString();
		if (string.length()>0) {
			if (string.equals("打卡信息")) {
				Intent intent=new Intent(context,Sign.class);
				startActivity(intent);
			}else if(string.equals("工作量管理")) {
				Intent intent=new Intent(context,WorkloadManageActivity.class);
				startActivity(intent);
			}else if(string.equals("信息推进")) {
				Intent intent=new Intent(context,DemandManager.class);
				startActivity(intent);
			}else if(string.equals("车辆管控")){
				Intent intent=new Intent(context,CarActivity.class);
				startActivity(intent);
			}else if (string.equals("车辆报表")) {
				Intent intent=new Intent(context,ReportManagerActivity.class);
				startActivity(intent);
			}else if (string.equals("回款跟进")) {
				Intent intent=new Intent(context,PaymentActivity.class);
				startActivity(intent);
			}else if (string.equals("财务管理")) {
				Intent intent=new Intent(context,FinanceActivity.class);
				startActivity(intent);
			} else if (string.equals("邮箱")) {
				Intent intent=new Intent(context,Emailctivity.class);
				startActivity(intent);
			}else if(string.equals("审批")){
				Intent intent=new Intent(context,WorkFlowActivity.class);
				startActivity(intent);
			}else if(string.equals("更多")){
				Intent intent=new Intent(context,AddSortActivity.class);
				// The casts hold because titleList and titleIdList are the ArrayList objects
				// created as saveTitle and saveId.
				intent.putStringArrayListExtra("titleList", (ArrayList<String>) titleList);
				intent.putIntegerArrayListExtra("titleIdList", (ArrayList<Integer>) titleIdList);
				startActivity(intent);
			}else if(string.equals("数据填报")){
				Intent intent=new Intent(context,OutNotes.class);
				startActivity(intent);
			} else if (string.equals("车辆监控")) {
				Intent intent = new Intent(context, CarControlActivity.class);
				startActivity(intent);
			} else if (string.equals("TOPN分析")) {
				Intent intent = new Intent(context, TopnActivity.class);
				startActivity(intent);
			} else if (string.equals("代维报表")) {
				Intent intent = new Intent(context, FormActivity.class);
				startActivity(intent);
			} else if (string.equals("提醒功能")) {
				Intent intent = new Intent(context, RemindActivity.class);
				startActivity(intent);
			} else if (string.equals("任务管理")) {
				Intent intent = new Intent(context, TaskManageActivity.class);
				startActivity(intent);
			} else if (string.equals("请示汇报")) {
				Intent intent = new Intent(context, AskManageActivity.class);
				startActivity(intent);
			}else if(string.equals("工作管理")){
				Intent intent=new Intent(context, CreateWorkRecordActivity.class);
				startActivity(intent);
			}else if (string.equals("考勤打卡")) {
				Intent intent=new Intent(context,PastChooseActivity.class);
				startActivity(intent);
			}
			else{
				AbToastUtil.showToast(context, "正在开发中...");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The other three saved lists are read only when the temp_rs list is present and
		// non-empty; then all four are scanned for checked entries.
		List<TitleBean> xzList=SharedPreferencesUtil.getListData("temp_rs", TitleBean.class);
		LogDog.i("人事 ="+xzList);
		if (xzList != null) {
			if (xzList.size() != 0) {
				List<TitleBean> gjList=SharedPreferencesUtil.getListData("temp_dw", TitleBean.class);
				List<TitleBean> cwList=SharedPreferencesUtil.getListData("temp_cw", TitleBean.class);
				List<TitleBean> clList=SharedPreferencesUtil.getListData("temp_cl", TitleBean.class);
                // Reloaded here so the first two loops can skip titles that are already saved.
                saveDataList= SharedPreferencesUtil.loadArray("titleList",titleList);
                saveIdList= SharedPreferencesUtil.loadArrayInt("titleIdList",titleIdList);
				LogDog.i("saveDataList="+saveDataList);
				LogDog.i("saveDataList="+saveDataList);
				// 把选中的模块插入到“更多”之前
				for(int j=0;j<xzList.size();j++){
					TitleBean titleBean=xzList.get(j);
					if (titleBean.isCheck()){
						if(!saveDataList.contains(titleBean.getTitle())){
                           titleList.add(saveDataList.size()-1,titleBean.getTitle());
                           titleIdList.add(saveDataList.size()-1,titleBean.getImg());
						}
					}
				}
				for(int j=0;j<gjList.size();j++){
					TitleBean titleBean=gjList.get(j);
					if (titleBean.isCheck()) {
						if(!saveDataList.contains(titleBean.getTitle())) {
							// saveTitle is the same list as titleList, so size() - 1 grows with
							// each insert and keeps pointing just before 更多.
							titleList.add(saveTitle.size() - 1, titleBean.getTitle());
							titleIdList.add(saveId.size() - 1, titleBean.getImg());
						}
					}
				}
				for(int j=0;j<cwList.size();j++){
					TitleBean titleBean=cwList.get(j);
					if(titleBean.isCheck()){
						// These last two loops check titleList itself, so a title already added
						// earlier in this same pass is not added a second time.
						if(!titleList.contains(titleBean.getTitle())) {
							titleList.add(saveTitle.size() - 1, titleBean.getTitle());
							titleIdList.add(saveId.size() - 1, titleBean.getImg());
						}
					}
				}
				for(int j=0;j<clList.size();j++){
					TitleBean titleBean=clList.get(j);
					if(titleBean.isCheck()){
						if(!titleList.contains(titleBean.getTitle())) {
							titleList.add(saveTitle.size() - 1, titleBean.getTitle());
							titleIdList.add(saveId.size() - 1, titleBean.getImg());
						}
					}
				}
				LogDog.i("titleList="+titleList);
				// Redraws the grid after the inserts.
				adapter.notifyDataSetChanged();
			}
		}
	}
}
