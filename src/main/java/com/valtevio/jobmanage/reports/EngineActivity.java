/*
 * Shows an engine report as a department drill-down list loaded from the server for the signed-in
 * account. loadData posts the account and the current deptName, rebuilds the list from the JSON
 * array reply, and titles the page with that department or with a default title at the root.
 * Tapping a row pushes its department onto backNames and loads it, while the back button and the
 * Back key pop that stack and reload; going back from the root closes the activity. Missing user
 * info at startup, a failed request or an unreadable reply each close the activity.
 */
package com.valtevio.jobmanage.reports;

import android.content.res.Configuration;
import android.os.Bundle;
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
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.EngineReportAdapter;
import com.valtevio.jobmanage.data.EngineInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EngineActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private UserBean uBean;
	private ListView listView;
	private EngineReportAdapter adapter;
	private TextView engine_name,engine_brief;
	private List<EngineInfo> list=new ArrayList<EngineInfo>();
	private AbHttpUtil mAbHttpUtil;

	/**
	 * Department currently shown; "" means the root level, which is what the first load sends.
	 */
	private String deptName="";
	private String account="";
	/**
	 * Stack of drilled-into department names, newest last; its top entry mirrors deptName.
	 */
	private List<String> backNames=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engine);
		uBean = Utils.readOAuth(this);
		findView();
		if(uBean!=null){
			account=uBean.account;
			loadData();
		}
		else{
			AbToastUtil.showToast(this, "获取用户信息失败");
			this.finish();
		}
	}

	private void findView(){
		btn_engine_back=(Button)findViewById(R.id.btn_engine_back);
		btn_engine_back.setOnClickListener(this);
		listView=(ListView)findViewById(R.id.list_engine);
		listView.setOnItemClickListener(this);
		engine_name=(TextView)findViewById(R.id.engine_name);
		engine_brief=(TextView)findViewById(R.id.engine_brief);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_engine_back:
			back();
			break;
		}
	}

	private Button btn_engine_back;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back key event (repeat count 0) goes to back(); super is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			back();
		}
		return false;


	}
	//加载初始数据
	public void loadData(){
		mAbHttpUtil = AbHttpUtil.getInstance(this);

		AbRequestParams mParams= new AbRequestParams(); 
		mParams.put("account", account);
		mParams.put("deptname", deptName);

		// 5000 ms, i.e. a 5-second timeout.
		mAbHttpUtil.setTimeout(5000);
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_ENGINE, mParams, new AbStringHttpResponseListener() {

			public void onStart() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(EngineActivity.this, content);
				EngineActivity.this.finish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// Cleared before parsing, so a failed parse leaves the list empty; the
					// activity then finishes anyway.
					list.clear();
					JSONArray data = new JSONArray(content.trim());

					int size = data.length();
					// An empty array shows the brief message in place of the list and leaves the
					// title unchanged.
					if (size > 0) {
						engine_brief.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						for (int i = 0; i < size; i++ ) {
							EngineInfo ty=new EngineInfo();
							JSONObject obj1 = data.getJSONObject(i);
							// Rows with an empty department name are skipped, so the list can end
							// up shorter than the array.
							if(obj1.getString("deptName").length()==0){
								continue;
							}else{

								ty.setSn(obj1.getInt("sn"));
								ty.setDeptName(obj1.getString("deptName"));
								ty.setOilTotal(obj1.getInt("oilTotal"));
								ty.setOperatorsNumber(obj1.getInt("operatorsNumber"));
								ty.setOwnNumber(obj1.getInt("ownNumber"));
								list.add(ty);
							}

						}

						if(adapter==null){
							adapter=new EngineReportAdapter(EngineActivity.this,list);
							listView.setAdapter(adapter);
						}else{
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
						if(deptName=="")
							engine_name.setText("油机报表");
						else{
							engine_name.setText(deptName);
						}
					}else{
						engine_brief.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}

				} catch (Exception e) {			
					AbToastUtil.showToast(EngineActivity.this, "有一个未知错误！");
					e.printStackTrace();
					Log.d("###", e.getMessage());
					EngineActivity.this.finish();
				}
			}
			@Override
			public void onFinish() {

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		EngineInfo info=(EngineInfo)adapter.getItem(position);
		deptName=info.getDeptName();
		backNames.add(deptName);

		// Drills down only when sn is positive and the tapped name differs from the current title;
		// otherwise the push is undone and deptName returns to the previous top entry, or to ""
		// when the stack is empty.
		if(info.getSn()>0&&!deptName.equals(engine_name.getText().toString())){
			loadData();
		}else{
			AbToastUtil.showToast(this, "没有下一级相关信息");
			int index=backNames.size()-1;
			backNames.remove(index);
			deptName=backNames.isEmpty()?"":backNames.get(backNames.size()-1);
		}

	}
	//返回上一级
	public void back(){
		// Walk-through: showing B with stack [A, B], back removes B and loads A; again, a single
		// entry clears the stack and loads the root; again, the empty stack finishes the activity.
		if(backNames.size()==0){
			this.finish();
			return;
		}else if(backNames.size()==1){
			deptName="";
			backNames.clear();
		}
		if(backNames.size()>1){
			// remove(Object) drops the first entry equal to deptName, and the new last entry
			// becomes the department to load.
			backNames.remove(deptName);
			deptName=backNames.get(backNames.size()-1);
		}
		loadData();
	}
}
