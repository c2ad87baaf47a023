/*
 * Human-resources menu that lists titles with icons and opens the activity matching the tapped
 * title. initDatas adds the clock-in and staff-report entries only when the user's fname text
 * contains the matching permission name, then always adds exam, training and task-flow entries.
 * initViews gives both lists to PersonnelAdapter. Each onStart, loadRSData posts the account to a
 * to-do count service, takes the number for the temporary recruitment application type from "rtn"
 * and passes it to the adapter with setLcsp. Clicks dispatch on the title string, so titles added
 * in initDatas must match the branches exactly.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.PersonnelAdapter;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.exam.ExamActivity;
import com.valtevio.jobmanage.hars.taxreport.TaxReportActivity;
import com.valtevio.jobmanage.past.PastChooseActivity;
import com.valtevio.jobmanage.personnelmanagement.TemporaryRecruitment;
import com.valtevio.jobmanage.reports.StaffActivity;
import com.valtevio.jobmanage.train_system.TrainSystemListActivity;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人力资源主界面
 */
public class PersonnelActivity extends BaseActivity{
	
	private ListView mPersonnelListView;
	
	/**
	 * Parallel with imageIdList: title i uses icon i, so every title add needs a matching icon add
	 * in the same order.
	 */
	private List<String> titleList = new ArrayList<>();
	private List<Integer> imageIdList = new ArrayList<>();
	private PersonnelAdapter adapter;
	@AbIocView(click = "btnBackClick", id = R.id.btn_back)
	Button btnBack;
	private ProgressDialog mProgressDialog;
	private AbHttpUtil mAbHttpUtils;
	/**
	 * Read in onCreate before initDatas, which depends on its fname.
	 */
	private UserBean mUserBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personnel);
		
		mUserBean = Utils.readOAuth(PersonnelActivity.this);
		
		initDatas();
		initViews();
		initListener();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every return to the foreground, so the to-do count refreshes after visiting
		// other screens.
		loadRSData();
	}
	
	private void initDatas(){
		// Holds the user's permission names; null leaves only the three fixed entries. For
		// example, fname containing only the terminal-report permission gives four rows: staff
		// report, exam, training, task flow.
		String fname = mUserBean.fname;
		
		if (fname != null) {
			if (fname.contains("打卡管理")) {
				titleList.add("打卡信息");
				imageIdList.add(R.drawable.daka);
			}
			
			if (fname.contains("终端报表")) {
				titleList.add("人员报表");
				imageIdList.add(R.drawable.staff_report);
			}
		}
		
		titleList.add("考试系统");
		imageIdList.add(R.mipmap.exam);
		
		//培训系统
		titleList.add("培训系统");
		imageIdList.add(R.mipmap.train_icon);
		//任务流程
		titleList.add("任务流程");
		imageIdList.add(R.drawable.rwlc);
		
		
	}
	
	private void initViews(){
		mPersonnelListView = (ListView) findViewById(R.id.lv_personnel);
		adapter = new PersonnelAdapter(this, imageIdList, titleList);
		mPersonnelListView.setAdapter(adapter);
		// A transparent selector removes the pressed-row highlight.
		mPersonnelListView.setSelector(new ColorDrawable(0));
	}
	
	private void initListener(){
		// 列表项点击事件
		mPersonnelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast requires the adapter's getItem to return the row's title string.
				String item = (String) parent.getAdapter().getItem(position);
				
				LogDog.i("item="+item);

				// Dispatch is by exact title text, and a title with no matching branch does
				// nothing when tapped.
				if (item.equals("打卡信息")) {
					LogDog.i("启动打卡信息");
					
					Intent intent = new Intent(PersonnelActivity.this, Sign.class);
					
					startActivity(intent);
				}else if (item.equals("考勤打卡")) {
					LogDog.i("启动考勤打卡");
					
					Intent intent = new Intent(PersonnelActivity.this, PastChooseActivity.class);
					
					startActivity(intent);
				}else if(item.equals("人员报表")){
					Intent intent = new Intent(PersonnelActivity.this, StaffActivity.class);
					
					startActivity(intent);
				}else if(item.equals("考试系统")){
					Intent intent = new Intent(PersonnelActivity.this, ExamActivity.class);
					
					startActivity(intent);
				}else if(item.equals("培训系统")){
					Intent intent = new Intent(PersonnelActivity.this, 
									TrainSystemListActivity.class);
					startActivity(intent);
				}else if(item.equals("任务流程")){
					Intent intent = new Intent(PersonnelActivity.this, 
							TemporaryRecruitment.class);
					startActivity(intent);
				}else if(item.equals("个税汇算")){
					Intent intent = new Intent(PersonnelActivity.this, 
							TaxReportActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	public void btnBackClick(View v) {
		finish();
	}
	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param message
	 * @param isCancel
	 */
	public void showProgressDialog(Context context, String message,
			boolean isCancel) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancel);
		mProgressDialog.setCanceledOnTouchOutside(isCancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
	
	/**
	 * 关闭对话框
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	private void loadRSData(){
		
		// The listener's onStart calls showProgressDialog again, and because the instance is
		// reused only one dialog appears, with its message replaced.
		this.showProgressDialog(PersonnelActivity.this,"正在加载",false);
		UserBean userBean = Utils.readOAuth(PersonnelActivity.this);
	
		mAbHttpUtils = AbHttpUtil.getInstance(PersonnelActivity.this);

		AbRequestParams params = new AbRequestParams();
		params.put("account", userBean.account);
		
		// The request body carries only the account.
		mAbHttpUtils.post("https://hr.service.example//AndroidOrgrecuritApplyController/getWaitToDealTotal", params,new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						showProgressDialog(PersonnelActivity.this,"正在查询数据...",false);
					}

					// Left empty, so the dialog is dismissed only by onSuccess or onFailure.
					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						cancelProgressDialog();
						AbToastUtil.showToast(PersonnelActivity.this,"服务器连接异常");
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						
						try{
							JSONObject staffJsonObject = new JSONObject(content);
							
							// The value is unused, but a missing "total" key throws and lands in
							// the catch below.
							staffJsonObject.getInt("total");
							
							JSONArray rtnJsonArray = staffJsonObject.getJSONArray("rtn");
							int lcsp = 0;
							
							// If several entries have the recruitment type the last one wins; if
							// none does the count stays 0.
							for(int i = 0; i < rtnJsonArray.length(); i++){
								if(rtnJsonArray.getJSONObject(i).getString("type").equals("临时招聘申请")){
									lcsp = rtnJsonArray.getJSONObject(i).getInt("number");
									 
								}
								
							}
							// 临时招聘申请的待办数量
							adapter.setLcsp(lcsp);
							
							// Redraws the rows so the new count appears.
							adapter.notifyDataSetChanged();

						}catch (Exception e) {
							// On a parse error the adapter's previous count is kept and a toast is
							// shown.
							System.out.println("catch--------"+e);
							AbToastUtil.showToast(PersonnelActivity.this,"无法解析服务器返回数据");
						}
					}
				});
	}
}
