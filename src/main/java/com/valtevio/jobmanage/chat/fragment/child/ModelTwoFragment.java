/*
 * Shows the second workbench page: the entries from index 8 onward of the "titles" and "ids"
 * arguments, laid out in a grid padded with blank cells to 4 or 8, and opens a screen for a tapped
 * label. onCreateView clears the lists, init fills title and id, and findView binds them to the
 * grid through MoudleAdapter.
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

import com.valtevio.jobmanage.Emailctivity;
import com.valtevio.jobmanage.OaManage;
import com.valtevio.jobmanage.PaymentActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.Sign;
import com.valtevio.jobmanage.WorkloadManageActivity;
import com.valtevio.jobmanage.adapter.MoudleAdapter;
import com.valtevio.jobmanage.car_manage.CarActivity;
import com.valtevio.jobmanage.define_flow.WorkFlowActivity;
import com.valtevio.jobmanage.message.DemandManager;
import com.valtevio.jobmanage.reports.ReportManagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *工作台更多
 */
public class ModelTwoFragment extends Fragment implements AdapterView.OnItemClickListener{
	private MoudleAdapter adapter;
	private List<String> title=new ArrayList<String>();
	private List<Integer> id=new ArrayList<Integer>();//图片
	private List<String> titles=new ArrayList<String>();
	private List<Integer>ids=new ArrayList<Integer>();//图片
	private GridView grid;
	private Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.module_item, null);
		context=getActivity();
		// The fields outlive the view, so clearing here keeps init from appending a second copy
		// when the view is recreated.
		title.clear();
		id.clear();
		titles.clear();
		ids.clear();
		init();
		findView(view);
		return view;
	}
	
	private void init() {
		Bundle bundle=getArguments();
		titles=bundle.getStringArrayList("titles");
		ids=bundle.getIntegerArrayList("ids");
		int size=titles.size();
		// 第8个之后的模块放在这一页
		if(size>8){
			for(int i=8;i<size;i++){
				String string=titles.get(i);
				int id1=ids.get(i);
				title.add(string);
				id.add(id1);
			}
		}
		// Lists of exactly 4 or 8 entries are left as they are, and so are lists of more than 8
		// entries (17 or more titles), which get no padding.
		if(title.size()<4){
			for(int i=title.size();i<4;i++){
				title.add("");
				id.add(i);
			}
		}else if(title.size()>4&&title.size()<8){
			for(int i=title.size();i<8;i++){
				title.add("");
				id.add(i);
			}
		}
		
	}
	
	private void findView(View view) {
		 adapter = new MoudleAdapter(title, id,context);
		 grid = (GridView) view.findViewById(R.id.gd_moudle);
		 grid.setOnItemClickListener(this);
		 grid.setAdapter(adapter);
		 grid.setSelector(new ColorDrawable(0));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Blank padding cells have length 0 and start nothing. The first two checks are separate
		// ifs rather than part of the else-if chain, and a label that matches no branch starts
		// nothing and shows no message.
		Object obj=adapter.getItem(position);
		String string=obj.toString();
		if (string.length()>0) {
			if (string.equals("打卡信息")) {
				Intent intent=new Intent(context,Sign.class);
				startActivity(intent);			
			} 
			if(string.equals("工作量管理")) {
				Intent intent=new Intent(context,WorkloadManageActivity.class);
				startActivity(intent);
			}
			if(string.equals("信息推进")) {
				Intent intent=new Intent(context,DemandManager.class);
				startActivity(intent);
			} else if(string.equals("车辆管控")){
				Intent intent=new Intent(context,CarActivity.class);
				startActivity(intent);
			} else if (string.equals("报表管理")) {
				Intent intent=new Intent(context,ReportManagerActivity.class);
				startActivity(intent);
			} else if (string.equals("回款跟进")) {
				Intent intent=new Intent(context,PaymentActivity.class);
				startActivity(intent);
			} else if (string.equals("OA审批")) {
				Intent intent=new Intent(context,OaManage.class);
				startActivity(intent);
			} else if (string.equals("邮箱")) {
				Intent intent=new Intent(context,Emailctivity.class);
				startActivity(intent);
			} else if (string.equals("智能报表")) {
				
			} else if (string.equals("审批")) {
				Intent intent=new Intent(context,WorkFlowActivity.class);
				startActivity(intent);
			}
		}
	}
}
