/*
 * Shows the vehicle-management menu as a list built from the title4 string array and the image4
 * resource array, plus a blank trailing row. A tap opens the matching screen, chosen by comparing
 * the row's title with fixed strings. Each time the screen resumes, it posts the user's account to
 * a server, reads a reminder count from the JSON reply and passes it to the adapter as result1.
 * findView must run before initFunction, because initFunction attaches the adapter to gv.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.OutNotes;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car.CarShenPiActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 车辆管理界面
 */
public class CarActivity extends BaseActivity {

	private ListView gv;
	private Button btnBack;
	private FunctionAdapter adapter;
	/**
	 * Parallel lists: the title and the image id at the same index make up one menu row.
	 */
	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<Integer> imageIds = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_car);
		findView();
		initFunction();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on first creation, so returning from another screen
		// refreshes the count. The adapter already exists here because onCreate runs before
		// onResume.
		getRemindCount();
	}

	private void getRemindCount() {
		UserBean user = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", user.account);
		params.put("user_account", user.account);

		mAbHttpUtil.post("https://api.vehicle-service.example//AndroidFaceController/loadAlarmrecordsForAppCount", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					// Failures are ignored, so the adapter keeps whatever count it had before.
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						JSONObject jsonObj;
						try {
							jsonObj = new JSONObject(content);
							// getInt throws when the key is missing or not numeric; the empty
							// catch below swallows it and leaves the old count in place.
							int count = jsonObj.getInt("count");

							// 提醒数量超出范围时按99显示
							if (count >= 0 && count <= 99) {
								adapter.setResult1(count);
								adapter.notifyDataSetChanged();
							} else {
								adapter.setResult1(99);
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFinish() {
					}
				});
	}

	private void initFunction() {
		// Clearing first keeps the lists from growing by a full copy of the menu if this method is
		// called again.
		titles.clear();
		imageIds.clear();
		String[] arrays = getResources().getStringArray(R.array.title4);
		TypedArray ta = getResources().obtainTypedArray(R.array.image4);
		for (int i = 0; i < arrays.length; i++) {
			Integer imageId = ta.getResourceId(i, 0);
			imageIds.add(imageId);
			titles.add(arrays[i]);
		}
		// Adds an empty title with image id 0; its empty string matches none of the titles in the
		// click handler, so tapping it does nothing.
		titles.add("");
		imageIds.add(0);
		this.adapter = new FunctionAdapter(titles, imageIds, this);
		gv.setAdapter(adapter);
		// 去掉点击时的背景
		gv.setSelector(new ColorDrawable(0));
		gv.setSelector(new ColorDrawable(0));
	}

	private void findView() {
		btnBack = (Button) findViewById(R.id.btnBack_normal);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gv = (ListView) findViewById(R.id.gv);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Screens are chosen by exact title text, so renaming an entry in the title4 array
				// without updating these strings leaves that row doing nothing when tapped.
				String title = adapter.getItem(position).toString();
				if (title.equals("数据填报")) {
					Intent intent = new Intent(CarActivity.this, OutNotes.class);
					startActivity(intent);
				} else if (title.equals("车辆监控")) {
					Intent intent = new Intent(CarActivity.this, CarControlActivity.class);
					startActivity(intent);
				} else if (title.equals("TOPN分析")) {
					Intent intent = new Intent(CarActivity.this, TopnActivity.class);
					startActivity(intent);
				} else if (title.equals("报表管理")) {
					Intent intent = new Intent(CarActivity.this, FormActivity.class);
					startActivity(intent);
				} else if (title.equals("提醒功能")) {
					Intent intent = new Intent(CarActivity.this, RemindActivity.class);
					startActivity(intent);
				} else if (title.equals("审批")) {
					Intent intent = new Intent(CarActivity.this, CarShenPiActivity.class);
					startActivity(intent);
				}

			}
		});
	}
}
