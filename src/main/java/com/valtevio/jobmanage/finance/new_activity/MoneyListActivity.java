/*
 * Shows two paged, pull-to-refresh lists of imprest applications for the signed-in account, one
 * fetched with type 1 and one with type 2, with two tabs that keep only one list visible at a
 * time. Each list has its own adapter, backing list and page counter. A refresh resets the counter
 * to 1 and replaces the rows when the response arrives, while load-more advances the counter and
 * appends rows. Both fetches post to the same endpoint and parse rtn.list into ImprestUpApply
 * objects. Tapping a row opens MoneyListProcessActivity with that item, and onResume reloads the
 * visible list so the rows are current on return.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.bean.ImprestUpApply;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 备用金申领
 */
public class MoneyListActivity extends BaseActivity {
	/**
	 * The itemClick and click strings name handler methods of this class, so they must be kept in
	 * step if a handler is renamed.
	 */
	@AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
	CustomListView lvHasDo;
	@AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
	CustomListView lvUnDo;
	@AbIocView(click = "backClick", id = R.id.btn_back)
	Button btnBack;
	@AbIocView(click = "unDoClick", id = R.id.rl_undo)
	RelativeLayout rlUnDo;
	@AbIocView(click = "hasDoClick", id = R.id.rl_has_do)
	RelativeLayout rlHasDo;
	/**
	 * Tab underlines: each tab handler shows the line for the active tab and hides the other.
	 */
	@AbIocView(id = R.id.v_line1)
	View vLine1;
	@AbIocView(id = R.id.v_line2)
	View vLine2;

	/**
	 * Each adapter keeps the same list instance it was built with, so the lists are changed in
	 * place and then notifyDataSetChanged is called; they are never reassigned.
	 */
	private MoneyListAdapter mAdapter1;
	private MoneyListAdapter mAdapter2;

	private List<ImprestUpApply> mList1 = new ArrayList<ImprestUpApply>();
	private List<ImprestUpApply> mList2 = new ArrayList<ImprestUpApply>();
	/**
	 * Passed to the fetch methods as type, where it decides whether a failure clears the list or
	 * rolls back the page counter.
	 */
	private final int REFRESH=1;
	private final int LOAD_MORE=2;

	/**
	 * Sent as rows and page; page 1 with size 10 asks the server for the first ten records.
	 */
	private int mPageSize1 = 10;
	private int mPageIndex1 = 1;
	private int mPageSize2 = 10;
	private int mPageIndex2 = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_moneylist);
		initLv();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(lvUnDo.getVisibility()==View.VISIBLE){
			mPageIndex1 = 1;
			getUnDoData(REFRESH);
		}
		if(lvHasDo.getVisibility()==View.VISIBLE){
			mPageIndex2 = 1;
			getHasDoData(REFRESH);
		}
	}


	//一些配置
	private void initLv() {
		initLvUnDo();
		initLvHasDo();
	}

	/**
	 * Refresh resets the counter before fetching. Load-more increments it first, and getUnDoData
	 * undoes that increment if the request fails.
	 */
	private void initLvUnDo() {
		mAdapter1 = new MoneyListAdapter(MoneyListActivity.this, mList1);
		lvUnDo.setAdapter(mAdapter1);
		lvUnDo.setCanLoadMore(true);
		lvUnDo.setCanRefresh(true);
		lvUnDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPageIndex1 = 1;
				getUnDoData(REFRESH);
			}
		});
		lvUnDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Example: while showing page 2, load-more asks for page 3; if that request fails
				// the counter drops back to 2, so the next load-more asks for page 3 again.
				mPageIndex1++;
				getUnDoData(LOAD_MORE);
			}
		});
	}

	/**
	 * Same wiring as initLvUnDo, but for the type 2 list and its own adapter, list and counter.
	 */
	private void initLvHasDo() {
		mAdapter2 = new MoneyListAdapter(MoneyListActivity.this, mList2);
		lvHasDo.setAdapter(mAdapter2);
		lvHasDo.setCanLoadMore(true);
		lvHasDo.setCanRefresh(true);
		lvHasDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPageIndex2 = 1;
				getHasDoData(REFRESH);
			}
		});
		lvHasDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				mPageIndex2++;
				getHasDoData(LOAD_MORE);
			}
		});
	}


	public void backClick (View view) {
		finish();


	}

	public void unDoClick(View view) {
		// The check must run before the visibility changes below; it reloads only when switching
		// from the other tab, so tapping the active tab does not fetch again.
		if (lvUnDo.getVisibility()==View.GONE) {
			mPageIndex1 = 1;
			getUnDoData(REFRESH);
		}

		lvUnDo.setVisibility(View.VISIBLE);
		lvHasDo.setVisibility(View.GONE);
		vLine1.setVisibility(View.VISIBLE);
		vLine2.setVisibility(View.GONE);
	}

	public void hasDoClick(View view) {
		// As in unDoClick, only a switch from the other tab triggers a reload from page 1.
		if (lvHasDo.getVisibility()==View.GONE) {
			mPageIndex2 = 1;
			getHasDoData(REFRESH);
		}
		lvUnDo.setVisibility(View.GONE);
		lvHasDo.setVisibility(View.VISIBLE);
		vLine1.setVisibility(View.GONE);
		vLine2.setVisibility(View.VISIBLE);
	}

	public void unDoItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position counts header views, so with a header the first data row is at
		// position 1 and one is subtracted to index mList1.
		if (lvUnDo.getHeaderViewsCount()==0) {
			ImprestUpApply apply = mList1.get(position);
			Intent intent = new Intent(MoneyListActivity.this, MoneyListProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", apply);
			intent.putExtras(bundle);
			// true marks an item from the type 1 list; hasDoItemClick sends false for the same
			// extra.
			intent.putExtra("isProcess", true);
			startActivity(intent);
		}else{
			ImprestUpApply apply = mList1.get(position-1);
			Intent intent = new Intent(MoneyListActivity.this, MoneyListProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", apply);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", true);
			startActivity(intent);
		}

	}

	public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The same header offset as unDoItemClick, applied to mList2.
		if (lvHasDo.getHeaderViewsCount()==0) {
			ImprestUpApply apply=mList2.get(position);
			Intent intent = new Intent(MoneyListActivity.this, MoneyListProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", apply);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", false);
			startActivity(intent);
		}else{
			ImprestUpApply apply=mList2.get(position-1);
			Intent intent = new Intent(MoneyListActivity.this, MoneyListProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", apply);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", false);
			startActivity(intent);

		}

	}
	/**
	 * One dialog shared by both fetches; it is created on demand and released by
	 * cancelProgressDialog.
	 */
	private ProgressDialog mProgressDialog;

	@SuppressWarnings("deprecation")
	private void showProgressDialog(Context mContext, String message, boolean isCanceled) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
		}
		mProgressDialog.setCancelable(isCanceled);
		mProgressDialog.setCanceledOnTouchOutside(isCanceled);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * Nulling the field makes the next showProgressDialog build a new dialog.
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * type ==1 刷新
	 * type ==2 加载更多
	 */
	private void getUnDoData(final int type) {
		showProgressDialog(this, "正在加载", false);
		UserBean user = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", user.account);
		params.put("type", 1);
		params.put("page", mPageIndex1);
		params.put("rows", mPageSize1);
		mAbHttpUtil.post(Constants.URL_SERVER3+"/AndroidClientInterface/getImprestUpApplyList?", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
						// A failed refresh empties the list so no stale rows remain. A failed
						// load-more undoes the increment made in onLoadMore.
						if (type == REFRESH) {
							lvUnDo.onRefreshComplete();
							mList1.clear();
							mAdapter1.notifyDataSetChanged();
						} else {
							lvUnDo.onLoadMoreComplete();
							mPageIndex1--;
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						LogDog.i("content="+content);
						cancelProgressDialog();
						// The list is cleared before parsing and the adapter notified at once, so
						// a response that fails to parse still shows an empty list.
						if (type == REFRESH) {
							lvUnDo.onRefreshComplete();
							mList1.clear();
							mAdapter1.notifyDataSetChanged();
						} else {
							lvUnDo.onLoadMoreComplete();
						}
						try {
							// Expected shape: an object whose rtn.list is an array of entries with
							// id, appflyOrgname, appflyName, appflyDate and nodeId. A missing key
							// or wrong type throws and lands in the catch below.
							JSONArray jsonArray = new JSONObject(content).getJSONObject("rtn").getJSONArray("list");
							int num = jsonArray.length();
							for (int i = 0; i < num; i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								ImprestUpApply apply = new ImprestUpApply();
								apply.setId(object.getInt("id"));
								apply.setAppflyOrgname(object.getString("appflyOrgname"));
								apply.setAppflyName(object.getString("appflyName"));
								apply.setAppflyDate(object.getString("appflyDate"));
								apply.setNodeId(object.getInt("nodeId"));
								mList1.add(apply);
							}
							mAdapter1.notifyDataSetChanged();
						} catch (Exception e) {
							// Entries parsed before the bad one are already in mList1, so the
							// adapter is notified to show them.
							mAdapter1.notifyDataSetChanged();
							LogDog.i("行政用车:"+e.getLocalizedMessage());
							AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
						}

					}
				});
	}

	/**
	 * type ==1 刷新
	 * type ==2 加载更多
	 */
	private void getHasDoData(final int type) {
		showProgressDialog(this, "正在加载", false);
		UserBean user = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", user.account);
		// Type 2 is the only request value that differs from getUnDoData, and it selects the other
		// set of records.
		params.put("type", 2);
		params.put("page", mPageIndex2);
		params.put("rows", mPageSize2);
		mAbHttpUtil.post(Constants.URL_SERVER3+"/AndroidClientInterface/getImprestUpApplyList?", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
						if (type == REFRESH) {
							lvHasDo.onRefreshComplete();
							mList2.clear();
							mAdapter2.notifyDataSetChanged();
						} else {
							lvHasDo.onLoadMoreComplete();
							mPageIndex2--;
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						if (type == REFRESH) {
							lvHasDo.onRefreshComplete();
							mList2.clear();
							mAdapter2.notifyDataSetChanged();
						} else {
							lvHasDo.onLoadMoreComplete();
						}
						try {
							JSONArray jsonArray = new JSONObject(content).getJSONObject("rtn").getJSONArray("list");
							int num = jsonArray.length();
							for (int i = 0; i < num; i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								ImprestUpApply apply = new ImprestUpApply();
								apply.setId(object.getInt("id"));
								apply.setAppflyOrgname(object.getString("appflyOrgname"));
								apply.setAppflyName(object.getString("appflyName"));
								apply.setAppflyDate(object.getString("appflyDate"));
								apply.setNodeId(object.getInt("nodeId"));
								mList2.add(apply);
							}
							mAdapter2.notifyDataSetChanged();
						} catch (Exception e) {
							mAdapter2.notifyDataSetChanged();
							LogDog.i("行政用车:"+e.getLocalizedMessage());
							AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
						}

					}
				});
	}

}
