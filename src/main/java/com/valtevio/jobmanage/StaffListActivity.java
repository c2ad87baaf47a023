/*
 * Shows the signed-in user's subordinates, fetched from the server each time the screen starts,
 * and opens a work-record screen for the account the user picks. onStart calls initData, which
 * shows a blocking progress dialog and posts the user's account. Its success callback refills
 * mList, the same list object StaffAdapter reads, then notifies the adapter so the ListView
 * redraws. The dialog is shared through mProgressDialog: showProgress creates it on demand, and
 * each callback dismisses it and sets it to null, so the next load builds a fresh one. Rows and
 * the "my work record" link both start WorkRecordListActivity with a userAccount extra.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffListActivity extends BaseActivity  implements View.OnClickListener{
	/**
	 * Each entry holds one subordinate under the keys name, account, dept, post and id. The
	 * adapter and the row click both read this one instance, so it is only cleared and refilled,
	 * never reassigned.
	 */
	private List<Map<String,String>> mList;
	private StaffAdapter mAdapter;
	private SharedPreferences mPref;
	private UserBean mUserBean;
	private DWApplication mApplication;
	
	private AbHttpUtil mAbHttpUtils;
	private ProgressDialog mProgressDialog;
	@AbIocView(id = R.id.lv_staffs2)
	ListView lvStaffs;
	@AbIocView(id = R.id.btn_back_add,click = "btnBackClick")
	Button btnBack;

	private TextView textview_my_work_record;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setAbContentView(R.layout.staff_work_record_list);
		
		mApplication = (DWApplication)getApplication();
		// Must be set before onStart runs initData, because both the request and the "my work
		// record" link read its account.
		mUserBean = Utils.readOAuth(getApplicationContext());
		
		mPref = getSharedPreferences("jobManage", Context.MODE_PRIVATE);
		// Puts the "test_server" preference into a shared static field, or the default address
		// when the preference is absent.
		Constants.URL_SERVER = mPref.getString("test_server", "http://203.0.113.1:8088");
		
		
		
		mList = new ArrayList<Map<String, String>>();
		mAdapter = new StaffAdapter(this, mList);
		lvStaffs.setAdapter(mAdapter);
		
		
		
		lvStaffs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes mList directly because the adapter wraps this same list.
				Map<String, String> item = mList.get(position);
				Intent intent = new Intent(StaffListActivity.this,WorkRecordListActivity.class);
				intent.putExtra("userAccount", item.get("account"));
				startActivity(intent);
			}
		});
		
		
		textview_my_work_record=(TextView)findViewById(R.id.textview_my_work_record);
		textview_my_work_record.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		// Runs before super.onStart and on every start, so coming back from WorkRecordListActivity
		// reloads the list from the server.
		initData();
		super.onStart();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.textview_my_work_record:
				Intent intent = new Intent(StaffListActivity.this,WorkRecordListActivity.class);
				intent.putExtra("userAccount", mUserBean.account);
				startActivity(intent);
				break;
	
			default:
				break;
		}
	}


	private void initData() {
		
		// The dialog cannot be cancelled and has an empty message, so the user cannot dismiss it
		// while the list loads.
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
						// Clearing first makes each reload replace the old rows instead of
						// appending to them.
						mList.clear();
						Log.d("######","获取下属列表返回结果"+content);
						try{
							JSONObject obj = new JSONObject(content);
							JSONArray array = obj.getJSONArray("treeNodes");
							// getString throws when a field is missing, which jumps to the catch
							// with the earlier rows already added. For example, with three nodes
							// where the second lacks deptName, the list ends with one row.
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
							Toast.makeText(StaffListActivity.this, "获取下属列表失败", Toast.LENGTH_SHORT).show();
						}
						// Also runs after the catch, so whatever parsed before an error is still
						// shown.
						mAdapter.notifyDataSetChanged();
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						Log.d("######","获取下属失败"+error.getMessage());
						// On failure the list is not touched, so rows from an earlier load stay
						// visible.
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
	
	private void showProgress(boolean flag, String msg){
		if(mProgressDialog == null)
			mProgressDialog = new ProgressDialog(StaffListActivity.this);
		// A call while a dialog is already on screen changes nothing, so the first caller's
		// message and cancel flags stay in effect.
		if(mProgressDialog.isShowing()){
			return;
		}
		mProgressDialog.setCancelable(flag);
		mProgressDialog.setCanceledOnTouchOutside(flag);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}
	


	



	/**
	 * Bound to btnBack through the click name in its AbIocView annotation, so the method name and
	 * that string must stay equal.
	 */
	public void btnBackClick(View v){
		finish();
	}
	
	
	/**
	 *人员列表适配器
	 */
	class StaffAdapter extends BaseAdapter{
		private List<Map<String,String>> list;
		private Context context;
		/**
		 * Keeps a reference to the caller's list, not a copy, so changes to mList appear after
		 * notifyDataSetChanged.
		 */
		public StaffAdapter(Context context,List<Map<String,String>> list) {
			this.list = list;
			this.context = context;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			Map<String,String> item = list.get(position);
			LayoutInflater inflater = LayoutInflater.from(context);
			// Each row's views are looked up once and cached in a ViewHolder stored as the view's
			// tag. Recycled rows reuse the holder and only get their text reset.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_staff,null);
				vh = new ViewHolder();
				vh.tvId = (TextView)convertView.findViewById(R.id.tv_id);
				vh.tvName = (TextView)convertView.findViewById(R.id.item_tv_name);
				vh.tvAccount = (TextView)convertView.findViewById(R.id.tv_acount);
				vh.tvDept = (TextView)convertView.findViewById(R.id.tv_dept);
				vh.tvPost = (TextView)convertView.findViewById(R.id.tv_post);
				vh.ibtnDelete = (ImageButton)convertView.findViewById(R.id.ibtn_delete);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder)convertView.getTag();
			}
			vh.tvName.setText(item.get("name"));
			vh.tvAccount.setText(item.get("account"));
			vh.tvDept.setText(item.get("dept"));
			vh.tvPost.setText(item.get("post"));
			vh.tvId.setText(item.get("id"));
			// The delete button in the row layout is hidden here, because this list offers no
			// removal.
			vh.ibtnDelete.setVisibility(View.GONE);
			return convertView;
		}
		class ViewHolder{
			TextView tvId;
			TextView tvName;
			TextView tvAccount;
			TextView tvDept;
			TextView tvPost;
			ImageButton ibtnDelete;
		}
	}
}
