/*
 * Shows vehicle counts per department and lets the user drill down through departments. loadData
 * posts the account and the current deptName, then shows the rows whose deptName is non-empty and
 * titles the screen with that department, or "车辆统计" at the top level. Tapping a row with sn above
 * 0 pushes its name onto backNames and loads it. The back button and the hardware back key pop
 * that stack through back(), and close the screen once it is empty.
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
import com.valtevio.jobmanage.adapter.VehicleReportAdapter;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.data.VehicleInfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView listView;
	private Button btn_vehicle_back;
	private VehicleReportAdapter adapter;
	private AbHttpUtil mAbHttpUtil;
	private VehicleInfo vh;
	/**
	 * Cleared on each successful load; the adapter holds this same list.
	 */
	private List<VehicleInfo> list = new ArrayList<VehicleInfo>();
	private TextView vehicle_name, vehicle_brief;
	/**
	 * Empty means the top level; otherwise it is the department currently loaded.
	 */
	private String deptName = "";
	private UserBean uBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle);
		uBean = Utils.readOAuth(this);
		initView();
		// Without a stored user no request is made and the screen closes.
		if (uBean != null) {
			account = uBean.account;
			loadData();
		} else {
			AbToastUtil.showToast(this, "获取用户信息失败");
			finish();
		}

	}

	private void initView() {
		btn_vehicle_back = (Button) findViewById(R.id.btn_vehicle_back);
		btn_vehicle_back.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.list_vehicle);
		listView.setOnItemClickListener(this);
		vehicle_name = (TextView) findViewById(R.id.vehicle_name);
		vehicle_brief = (TextView) findViewById(R.id.vehicle_brief);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs back() once per press, ignoring auto-repeats of a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			back();
		}
		return false;

	}

	/**
	 * Walks up one level. Empty stack: close. One entry: clear it and reload the top level. More:
	 * drop the current name and load the new last, e.g. [A,B] with deptName B becomes [A] and
	 * loads A.
	 */
	private void back() {
		if (backNames.size() == 0) {
			finish();
			return;
		} else if (backNames.size() == 1) {
			deptName = "";
			backNames.clear();
		}
		if (backNames.size() > 1) {
			backNames.remove(deptName);
			deptName = backNames.get(backNames.size() - 1);
		}
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_vehicle_back:
			back();
			break;
		}
	}

	/**
	 * Copied from the stored user in onCreate and sent with every request.
	 */
	private String account = "";
	/**
	 * Stack of departments drilled into; the last entry is the current one.
	 */
	private List<String> backNames = new ArrayList<String>();

	public void loadData() {
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", account);
		params.put("deptname", deptName);
		// Five-second timeout.
		mAbHttpUtil.setTimeout(5000);
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_VEHICLE, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// On failure the response text is shown and the screen closes.
						AbToastUtil.showToast(VehicleActivity.this,
								content);
					finish();	}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							// Cleared first so an empty reply does not leave stale rows in the
							// list.
							list.clear();
							JSONArray array = new JSONArray(content.trim());
							int s = array.length();
							// An empty array shows vehicle_brief and returns early, leaving the
							// title and adapter as they were.
							if (s > 0) {
								vehicle_brief.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
							} else {
								vehicle_brief.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
								return;
							}
							for (int i = 0; i < s; i++) {
								VehicleInfo info = new VehicleInfo();
								JSONObject json = array.getJSONObject(i);
								// Rows with an empty deptName are skipped.
								if (json.getString("deptName").length() != 0) {
									info.setCarTotal(json.getInt("carTotal"));
									info.setSn(json.getInt("sn"));
									info.setMonthAdd(json.getInt("monthAdd"));
									info.setMonthScrapTotal(json
											.getInt("monthScrapTotal"));
									info.setScrapTotal(json
											.getInt("scrapTotal"));
									info.setDeptName(json.getString("deptName"));
									list.add(info);
								}
							}
							// The adapter is built on the first successful load and refreshed
							// afterwards.
							if (adapter == null) {
								adapter = new VehicleReportAdapter(
										VehicleActivity.this, list);
								listView.setAdapter(adapter);
							} else {
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							}
							if (deptName == "") {
								vehicle_name.setText("车辆统计");
							} else {
								vehicle_name.setText(deptName);
							}
						} catch (Exception e) {
							// Any parse error shows a toast and closes the screen.
							AbToastUtil.showToast(VehicleActivity.this,
									"有一个未知错误！");
							e.printStackTrace();
							Log.d("###", e.getMessage());
						finish();}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Pushes the tapped name, then keeps it only when sn is above 0 and it differs from the
		// current title, in which case that department is loaded. Otherwise the push is undone; in
		// the sn case deptName returns to the previous stack entry, or "" when the stack is empty.
		vh = (VehicleInfo) adapter.getItem(position);
		deptName = vh.getDeptName();
		backNames.add(deptName);
		if (vh.getSn() > 0) {
			if (deptName.equals(vehicle_name.getText().toString())) {
				AbToastUtil.showToast(VehicleActivity.this, "没有下一级相关信息");
				backNames.remove(backNames.size() - 1);
			} else {
				loadData();
			}
		} else {
			AbToastUtil.showToast(VehicleActivity.this, "没有下一级相关信息");
			int index = backNames.size() - 1;
			backNames.remove(index);
			deptName = backNames.isEmpty() ? "" : backNames.get(backNames.size() - 1);
		}
	}
}
