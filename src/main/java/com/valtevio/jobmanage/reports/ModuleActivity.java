/*
 * Loads a flat list of function-point names from the server, shows them as a checklist, and
 * returns the checked names to the calling activity. The checked state lives on the ChildInfo
 * items in list, which the CheckAdapter displays; the select-all box and reset button change every
 * item through pase, and init recounts the checked items, rebuilds the module string and restyles
 * the buttons. RefreshEvent posts over EventBus resync the select-all box while the activity is
 * registered, between onCreate and onDestroy. Confirm sends the names back with result code 200.
 */
package com.valtevio.jobmanage.reports;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.CheckAdapter;
import com.valtevio.jobmanage.data.ChildInfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能点选择
 * 
 * */
public class ModuleActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private CheckBox chcxBox; // 全选
	private ListView mListView;
	private Button btn_confim;
	private Button btn_rest;
	private Button btn_back;
	private CheckAdapter adapter;
	private AbHttpUtil mAbHttpUtil;
	private List<ChildInfo> list = new ArrayList<ChildInfo>();
	/**
	 * Last value of adapter.init() seen in onEventMainThread; it decides the select-all box state
	 * and label.
	 */
	private boolean isAll = false;
	private int childSize = 0;
	/**
	 * Comma-joined titles of the checked items, with a trailing comma, rebuilt by init.
	 */
	private String module; //保存功能点

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_check);
		context = this;
		list.clear();
		findView();
		loadModule();
		EventBus.getDefault().register(this);
	}

	private void findView() {
		mListView = (ListView) findViewById(R.id.mList);
		btn_confim = (Button) findViewById(R.id.btn_confim);
		btn_rest = (Button) findViewById(R.id.btn_rest);
		btn_back = (Button) findViewById(R.id.btn_back);
		chcxBox = (CheckBox) findViewById(R.id.chcxBox);
		btn_confim.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_rest.setOnClickListener(this);
		chcxBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						chcxBox.setChecked(isChecked);
						// Does nothing while the list shows no rows, since the adapter exists only
						// after the first response; unchecking clears all items only when
						// adapter.init() returns true.
						if (mListView.getChildCount() > 0) {
							if (isChecked) {
								pase(true);
							} else {
								if (adapter.init()) {
									pase(false);
								}
							}
							adapter.notifyDataSetChanged();
							init();
						}
					}
				});
	}

	/**
	 * Sets the checked flag on the first adapter.getCount() items of list; does nothing before the
	 * adapter exists.
	 */
	private void pase(boolean b) {
		if (adapter != null) {
			int len = adapter.getCount();
			for (int i = 0; i < len; i++) {
				list.get(i).setChecx(b);
			}
		}
	}

	/**
	 * Counts checked items and appends each title plus a comma, e.g. A and C checked out of 4
	 * gives module "A,C," and the label 确认(2/4); confirm looks active only when something is
	 * checked.
	 */
	private void init() {
		childSize = 0;
		int len = adapter.getCount();
		module = "";
		list = adapter.getTitle();
		for (int i = 0; i < len; i++) {
			if (list.get(i).isChecx()) {
				childSize++;
				module += list.get(i).getTitle()+",";
			}
		}
		if (childSize > 0) {
			btn_confim.setBackgroundColor(Color.parseColor("#007aff"));
			btn_confim.setTextColor(Color.parseColor("#FFFFFF"));
			btn_rest.setBackgroundColor(Color.parseColor("#ceced2"));
			btn_rest.setTextColor(Color.parseColor("#007aff"));
		} else {
			btn_confim.setBackgroundColor(Color.parseColor("#8fbfe8"));
			btn_confim.setTextColor(Color.parseColor("#e6e6e6"));
			btn_rest.setBackgroundColor(Color.parseColor("#ceced2"));
			btn_rest.setTextColor(Color.parseColor("#666666"));
		}
		btn_confim.setText("确认(" + childSize + "/" + len + ")");
	}

	/**
	 * 定义一个更新数据的方法
	 */
	public void onEventMainThread(RefreshEvent event) {
		isAll = adapter.init();
		chcxBox.setChecked(isAll);
		if (isAll) {
			chcxBox.setText("全不选");
		} else {
			chcxBox.setText("全选");
		}
		init();
	}

	protected void loadModule() {
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// 10-second timeout; the request carries no parameters.
		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil.post(Constants.URL_SERVER
				+ "/FunctionEmployRecordAction/getOrganizationName",
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							LogDog.i("获取功能点=" + content);
							JSONObject json = new JSONObject(content);
							JSONArray array = json.getJSONArray("treeNodes");
							int len = array.length();
							if (len > 0) {
								chcxBox.setVisibility(View.VISIBLE);
								// Each node's name becomes a ChildInfo appended to list; earlier
								// items are not cleared here.
								for (int i = 0; i < len; i++) {
									JSONObject jsonObj = array
											.getJSONObject(i);
									ChildInfo childInfo = new ChildInfo();
									childInfo.setTitle(jsonObj
											.getString("name"));
									list.add(childInfo);
								}

								if (adapter == null) {
									adapter = new CheckAdapter(context, list);
									mListView.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
								init();
							} else {
								// No nodes, or an error, hides the select-all box.
								chcxBox.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							LogDog.e("获取功能点出错 e=" + e.getLocalizedMessage());
							chcxBox.setVisibility(View.GONE);
							AbToastUtil.showToast(context, "获取功能点出错!");
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						chcxBox.setVisibility(View.GONE);
						LogDog.i("获取功能点=" + content + ",statusCode="
								+ statusCode);
						LogDog.i("获取功能点=" + error.getLocalizedMessage());
						AbToastUtil.showToast(context, "获取功能点出错!");
					}

					@Override
					public void onFinish() {

					}
				});
	}

	@Override
	public void onClick(View view) {
		// Buttons are matched by id; reset acts only once the adapter exists.
		if (view.getId() == btn_back.getId()) {
			finish();
		}
		if (view.getId() == btn_confim.getId()) {
			module();
		}
		if (view.getId() == btn_rest.getId() && adapter != null) {
			pase(false);
			init();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 功能点选择返回给请求页面
	 * 
	 * */
	private void module() {
		// Needs at least one checked item; the trailing comma is cut, so "A,C," is returned as
		// "A,C" under the "module" extra.
		if(module != null && module.length()>0){
			Intent intent = new Intent();
			module = module.substring(0, module.lastIndexOf(","));
			intent.putExtra("module", module);
			setResult(200, intent);
			finish();
		}else{
			AbToastUtil.showToast(context, "请选择功能点!");
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with register in onCreate so no events reach the finished activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
