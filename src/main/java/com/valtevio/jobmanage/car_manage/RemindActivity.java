/*
 * Loads reminder records for the signed-in account into two lists and opens a detail screen for a
 * tapped entry. onResume starts both loads: getData posts a page request and hands the JSON array
 * to parseJson, which fills mList behind the pull-to-refresh CustomListView, while getData2 fills
 * list behind the RecyclerView from three parallel arrays. onRefresh and onLoadMore move
 * mPageIndex before calling getData, and the failure paths step it back. Both loads and
 * markMessageRead share one ProgressDialog field, so a cancel from any of them dismisses a dialog
 * another one opened.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car.CarRemind;
import com.valtevio.jobmanage.car.CarRemindAdapter;
import com.valtevio.jobmanage.car.RemindBean1;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemindActivity extends BaseActivity implements CustomListView.OnRefreshListener,
		CustomListView.OnLoadMoreListener {

	/**
	 * The annotation names onMyItemClick as the row-click handler, and that method is referenced
	 * only through this string.
	 */
	@AbIocView(id = R.id.lv_remind, itemClick = "onMyItemClick")
	CustomListView mLvRemind;
	@AbIocView(id = R.id.bt_back, click = "backClick")
	Button mBtnBack;

	private RemindAdapter mAdapter;
	/**
	 * Shared by reference with RemindAdapter; parseJson changes it in place and getData's success
	 * handler then notifies the adapter.
	 */
	private List<RemindBean> mList = new ArrayList<>();
	/**
	 * 1-based page sent to the server; a REFRESH resets it to 1 and onLoadMore advances it before
	 * the request.
	 */
	private int mPageIndex = 1;
	/**
	 * Sent as rows, so each page asks for up to 10 records.
	 */
	private int mPageSize = 10;
	private final int REFRESH = 0;
	private final int LOAD_MORE = 1;
	/**
	 * Shared by every request on this screen and null whenever cancelProgressDialog has run.
	 */
	private ProgressDialog mProgressDialog;

	private RecyclerView recyclerView;
	/**
	 * Backs CarRemindAdapter; getData2 clears and refills it on each successful response.
	 */
	private List<RemindBean1> list = new ArrayList<>();
	private CarRemindAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_remind);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_remind);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		adapter = new CarRemindAdapter(R.layout.carreminditem, list);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Opens CarRemind with only the message text as the content extra, then reports
				// the entry as read by its id and type.
				Intent intent1 = new Intent(RemindActivity.this, CarRemind.class);
				String remind = list.get(position).getRemindmessages();
				Log.e("onItemClick: ",remind );
				intent1.putExtra("content",remind);
				startActivity(intent1);

				// 标记消息为已读
				markMessageRead(list.get(position));
			}
		});
		initListView();

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Both lists reload every time the screen comes back to the front, including on return
		// from the detail screens. Page 1 replaces mList.
		getData(REFRESH);
		getData2();
	}

	private void getData(final int type) {
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		UserBean readOAuth = Utils.readOAuth(this);
		// A refresh restarts from page 1 whatever the caller set.
		if (type == REFRESH) {
			mPageIndex = 1;
		}

		params.put("account", readOAuth.account);
		params.put("user_account", readOAuth.account);
		params.put("page", mPageIndex);
		params.put("rows", mPageSize);
		String url = "https://auto.server.example//AndroidFaceController/loadAlarmrecordsForApp";
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				showProgressDialog(RemindActivity.this, "正在加载", false);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				cancelProgressDialog();
				// onLoadMore advanced mPageIndex before this request, so a failed load steps it
				// back; e.g. 3 returns to 2 and the next load asks for page 3 again.
				if (type == LOAD_MORE) {
					mPageIndex--;
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				parseJson(type, content);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {

			}

		});

	}

	private void getData2(){
		// Shown before posting, unlike getData, which shows in onStart; both calls use the same
		// dialog instance.
		showProgressDialog(this,"正在加载",false);
		String url = "https://auto.server.example//SpeedrptController/reminderFunction";
		UserBean readOAuth = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();

		params.put("account", readOAuth.account);
		params.put("user_account", readOAuth.account);
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(RemindActivity.this, "无法连接服务器");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				// Cleared before parsing, so a malformed body leaves the list empty or holding
				// only the entries built before the error.
				list.clear();
				try {
					JSONObject jsonObject = new JSONObject(content);
					JSONArray jsonArray1 = jsonObject.getJSONArray("remindmessages");
					JSONArray jsonArray2 = jsonObject.getJSONArray("id");
					JSONArray jsonArray3 = jsonObject.getJSONArray("type");
					// The arrays are read in step by index, with the count taken from
					// remindmessages; if id or type is shorter, getInt or getString throws
					// JSONException at the first missing index and the loop stops there.
					for (int i = 0; i < jsonArray1.length();i++){
						list.add(new RemindBean1());
						list.get(i).setRemindmessages(jsonArray1.getString(i));
						// 设置ID 和 type
						list.get(i).setIds(jsonArray2.getInt(i));
						list.get(i).setType(jsonArray3.getString(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {

			}

		});
	}

	private void parseJson(int type, String content) {
		// Item count before parsing, used to tell whether a load-more page added anything.
		int shown = mList.size();
		try {
			if (type == REFRESH) {
				mList.clear();
			}
			JSONArray jsonArray = new JSONArray(content);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				RemindBean info = new RemindBean();
				info.setAreaName(jsonObject.getString("surdeptname"));
				info.setDepartment(jsonObject.getString("deptName"));
				info.setPoint(jsonObject.getString("subDeptName"));
				info.setId(jsonObject.getInt("id"));
				info.setCarNum(jsonObject.getString("vehiclecard"));
				info.setRemindContent(jsonObject.getString("content"));
				// isNull is kept as the read flag; RemindAdapter bolds rows whose value is 1.
				info.setIsRead(jsonObject.getInt("isNull"));
				info.setTitle(jsonObject.getString("title"));
				info.setDriver(jsonObject.getString("staffName"));
				JSONObject jsonObject2 = jsonObject.getJSONObject("comtime");
				// comtime.time is read as milliseconds since the epoch, which is what new
				// Date(long) expects.
				long date = jsonObject2.getLong("time");
				info.setRemindTime(Utils.formatDate3(new Date(date)));
				mList.add(info);
			}

		} catch (Exception e) {
			// Only a load-more that added nothing rolls the page back; if the third of ten records
			// lacks a field, the first two stay in mList and mPageIndex keeps the new page.
			if (type == LOAD_MORE && mList.size() == shown) {
				mPageIndex--;
			}
		}

	}

	private void initListView() {
		mAdapter = new RemindAdapter(this, mList);
		mLvRemind.setAdapter(mAdapter);
		mLvRemind.setOnRefreshListener(this);
		mLvRemind.setOnLoadListener(this);
	}

	public void backClick(View view) {
		finish();
	}

	public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, RemindDetailsActivity.class);
		Bundle bundle = new Bundle();
		// A header row shifts positions by one, so position 1 maps to adapter item 0 when the list
		// has any header.
		if (mLvRemind.getHeaderViewsCount() > 0) {
			bundle.putSerializable("info", (RemindBean) mAdapter.getItem(position - 1));
		} else {
			bundle.putSerializable("info", (RemindBean) mAdapter.getItem(position));
		}
		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	public void onRefresh() {
		mPageIndex = 1;
		getData(REFRESH);
		// Called as soon as getData returns, not from a response callback.
		mLvRemind.onRefreshComplete();

	}

	@Override
	public void onLoadMore() {
		// Advanced before the request so getData sends the next page number.
		mPageIndex++;
		getData(LOAD_MORE);
		mLvRemind.onLoadMoreComplete();
	}

	public void showProgressDialog(Context context, String message, boolean isCancelable) {
		// Reuses an existing dialog, so a second call while one is showing only changes its
		// message and cancel flags.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancelable);
		mProgressDialog.setCanceledOnTouchOutside(isCancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field makes repeated calls do nothing and lets the next show build a
			// new dialog.
			mProgressDialog = null;
		}
	}

	// 标记已读
	private void markMessageRead(RemindBean1 remindBean){
		// The local list is not changed here; the RecyclerView shows the server's state after the
		// next getData2, such as when onResume runs on return from CarRemind.
		UserBean userBean = Utils.readOAuth(RemindActivity.this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", userBean.account);
		params.put("id",remindBean.getIds());
		params.put("type",remindBean.getType());
		params.put("user_account", userBean.account);
		String url = "https://auto.server.example//SpeedrptController/markMessageRead";
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// No dialog is opened by this request, but through the shared field this dismisses
				// any dialog a list load still shows.
				cancelProgressDialog();
				AbToastUtil.showToast(RemindActivity.this, "无法连接服务器");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();

			}

			@Override
			public void onFinish() {

			}

		});
	}
}
