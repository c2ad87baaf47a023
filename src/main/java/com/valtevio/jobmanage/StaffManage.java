/*
 * Lists the signed-in user's subordinates and lets the user remove one or open AddStaff to add
 * one. Loading works as on the other list screen: onStart calls initData, and its success callback
 * refills the shared mList and notifies StaffAdapter2, which was given a MyDeleteListener. When a
 * delete is requested, MyDeleteListener asks for confirmation, posts the row's id, and on a
 * success reply removes that position from mList. The load and delete paths share one
 * progress-dialog field and one HTTP helper field.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.StaffAdapter2;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffManage extends BaseActivity {
	private List<Map<String,String>> mList;
	private StaffAdapter2 mAdapter;
	
	private SharedPreferences mPref;
	private UserBean mUserBean;
	private DWApplication mApplication;
	
	private AbHttpUtil mAbHttpUtils;
	private ProgressDialog mProgressDialog;
	@AbIocView(id = R.id.lv_staffs2)
	ListView lvStaffs;
	@AbIocView(id = R.id.btn_back_add,click = "btnBackClick")
	Button btnBack;
	@AbIocView(id = R.id.ibtn_add,click = "ibtnAddClick")
	ImageButton ibtnAdd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setAbContentView(R.layout.staff_manage);
		
		mApplication = (DWApplication)getApplication();
		mUserBean = Utils.readOAuth(getApplicationContext());
		
		mPref = getSharedPreferences("jobManage", Context.MODE_PRIVATE);
		Constants.URL_SERVER = mPref.getString("test_server", "http://203.0.113.1:8088");
		
		
		mList = new ArrayList<Map<String, String>>();
		// The adapter receives MyDeleteListener as its StaffAdapter2.DeleteListener. deleteStaff
		// below is what removes rows.
		mAdapter = new StaffAdapter2(this, mList, new MyDeleteListener());
		lvStaffs.setAdapter(mAdapter);
	}
	
	@Override
	protected void onStart() {
		// Fetches the list again on every start, including after returning from AddStaff.
		initData();
		super.onStart();
	}


	private void initData() {
		
		showProgress(false, "");
		AbRequestParams params = new AbRequestParams();
		params.put("userAccount", mUserBean.account);
		params.put("user_account",mUserBean.account);
		mAbHttpUtils = AbHttpUtil.getInstance(this);
		mAbHttpUtils.setTimeout(10000);
		mAbHttpUtils.post("https://hr.example//JobManagerController/selectTsManagers", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Clearing before parsing stops each reload from duplicating rows. A parse
						// error leaves only the rows read before it.
						mList.clear();
						Log.d("######","获取下属列表返回结果"+content);
						try{
							JSONObject obj = new JSONObject(content);
							JSONArray array = obj.getJSONArray("treeNodes");
							for(int i=0;i<array.length();i++){
								JSONObject otherObj = array.getJSONObject(i);
								Map<String,String> item = new HashMap<String, String>();
								item.put("name",otherObj.getString("staffName"));
								item.put("account",otherObj.getString("useraccount"));
								item.put("dept",otherObj.getString("deptName"));
								item.put("post",otherObj.getString("position"));
								item.put("id", otherObj.getString("id"));
								mList.add(item);
							}
						}catch (Exception e) {
							Log.e("######","解析下属列表失败", e);
							AbToastUtil.showToast(StaffManage.this,"获取下属列表失败");
						}
						mAdapter.notifyDataSetChanged();
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// A failed load keeps the previous rows and only closes the dialog.
						Log.d("######","获取下属失败"+error.getMessage());
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onFinish() {

					}
		});
	}
	
	/**
	 * A call while the dialog is already showing returns early, so the first caller's message and
	 * cancel flags stay in effect.
	 */
	private void showProgress(boolean flag, String msg){
		if(mProgressDialog == null)
			mProgressDialog = new ProgressDialog(StaffManage.this);
		if(mProgressDialog.isShowing()){
			return;
		}
		mProgressDialog.setCancelable(flag);
		mProgressDialog.setCanceledOnTouchOutside(flag);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}
	
	/**
	 * 删除下属时触发
	 */
	class MyDeleteListener implements StaffAdapter2.DeleteListener{
		@Override
		public void deleteStaff(final String id, String name, final int position) {
			AbDialogUtil.showAlertDialog(StaffManage.this, "确定操作", "将该人员从下属列表中移除？", new AbAlertDialogFragment.AbDialogOnClickListener(){
				@Override
				public void onPositiveClick() {
					// Blocks the screen until the delete request returns.
					showProgress(false, "正在执行");
					AbRequestParams params = new AbRequestParams();
					params.put("id",id);
					// The account is read again through Utils.readOAuth here rather than taken
					// from mUserBean.
					params.put("user_account",Utils.readOAuth(StaffManage.this).account);
					mAbHttpUtils = AbHttpUtil.getInstance(StaffManage.this);
					mAbHttpUtils.setTimeout(10000);
					mAbHttpUtils.post("https://hr.example//JobManagerController/deleteTsManagerData", params,
							new AbStringHttpResponseListener() {
								@Override
								public void onStart() {
									
								}

								@Override
								public void onSuccess(int statusCode, String content) {
									List<String> arr = new ArrayList<String>();
									Log.d("######","删除下属返回结果"+content);
									try{
										// The reply is matched as text, not parsed as JSON. Any
										// body containing "success" counts as a deletion, and
										// every other body shows the same failure toast.
										if(content.contains("success")){
											AbToastUtil.showToast(StaffManage.this,"删除成功");
											// Uses the position captured when the delete was
											// requested. The row is removed locally, without
											// reloading from the server.
											mList.remove(position);
											mAdapter.notifyDataSetChanged();
										}else if(content.contains("faild")){
											AbToastUtil.showToast(StaffManage.this,"删除失败");
										}else{
											AbToastUtil.showToast(StaffManage.this,"删除失败");
										}
									}catch (Exception e) {
										
									}
									// The dialog is dismissed whether or not the delete succeeded,
									// then set to null so showProgress builds a new one next time.
									if (mProgressDialog != null) {
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}
								}

								@Override
								public void onFailure(int statusCode, String content,
										Throwable error) {
									// The row stays in the list when the request fails.
									Log.d("######","删除下属失败"+error.getMessage());
									if (mProgressDialog != null) {
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}
								}

								@Override
								public void onFinish() {

								}
					});
					
				}

				// Choosing cancel sends no request and leaves the list unchanged.
				@Override
				public void onNegativeClick() {
					
				}
			});
		}
	}
	
	/**
	 * Named in btnBack's AbIocView click attribute, as ibtnAddClick is for ibtnAdd. Each method
	 * name must match its string.
	 */
	public void btnBackClick(View v){
		finish();
	}

	public void ibtnAddClick(View v){
		Intent intent = new Intent(StaffManage.this,AddStaff.class);
		startActivity(intent);
	}
}
