/*
 * Shows two tabbed, paged lists of Oilappflyinfo records: pending ("待审批") and processed ("已审批").
 * Both lists are fetched from the same endpoint and differ only in the stateType parameter, their
 * page index and their backing list. Tab taps swap list and underline visibility and reload page 1
 * when a hidden list is shown, and onResume reloads every visible list. Pull-to-refresh resets the
 * index to 1 and replaces rows when the response arrives. Load-more raises the index first and
 * appends. Tapping a row opens OilCardProcessActiVity with the record and an isProcess flag. Both
 * loaders share one progress dialog.
 */
package com.valtevio.jobmanage.finance;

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
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OilCardActivity extends BaseActivity {
	
	@AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
	CustomListView lvUnDo;
	@AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
	CustomListView lvHasDo;
	@AbIocView(click = "backClick",id = R.id.btn_back)
	Button btnBack;
	@AbIocView(click = "unDoClick",id = R.id.rl_undo)
	RelativeLayout rlUnDo;
	@AbIocView(id = R.id.v_line1)
	View vLine1;
	@AbIocView(id = R.id.v_line2)
	View vLine2;
	@AbIocView(click = "hasDoClick",id = R.id.rl_has_do)
	RelativeLayout rlHasDo;
	
	private OilCardAdapter mAdapter1;// 待处理
	private OilCardAdapter mAdapter2;// 已处理
	private List<Oilappflyinfo> mList1 = new ArrayList<Oilappflyinfo>();// 待处理
	private List<Oilappflyinfo> mList2 = new ArrayList<Oilappflyinfo>();// 已处理
	/**
	 * The state passed to a loader is captured by its response callbacks, which use it to decide
	 * between clearing the list and appending to it.
	 */
	private final int REFRESH = 1;// 刷新状态
	private final int LOAD_MORE = 2;// 加载更多状态
	private int mPageSize1 = 10;// 待处理每页的条数
	private int mPageIndex1 = 1;// 待处理页码
	private int mPageSize2 = 10;// 已处理每页的条数
	private int mPageIndex2 = 1;// 已处理页码
	/**
	 * Created lazily and set back to null when dismissed, so the next load builds a new dialog.
	 */
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first because initLv uses the list views declared by it.
		setAbContentView(R.layout.activity_oilcard);
		initLv();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each visible list is refetched from page 1 whenever the activity comes back to the
		// front, including after returning from OilCardProcessActiVity.
		if (lvUnDo.getVisibility() == View.VISIBLE) {
			mPageIndex1 = 1;
			getUnDoData(REFRESH);
		}
		if (lvHasDo.getVisibility() == View.VISIBLE) {
			mPageIndex2 = 1;
			getHasDoData(REFRESH);
		}
	}
	
	private void initLv() {
		initLvUnDo();
		initLvHasDo();
	}
	
	private void initLvUnDo() {
		// The adapter wraps mList1 itself. The loaders therefore mutate that same list and call
		// notifyDataSetChanged instead of replacing it.
		mAdapter1 = new OilCardAdapter(this, mList1);
		lvUnDo.setAdapter(mAdapter1);
		lvUnDo.setCanLoadMore(true);
		lvUnDo.setCanRefresh(true);
		lvUnDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Rows are cleared only when the response arrives, so the old ones stay visible
				// while loading.
				mPageIndex1 = 1;
				getUnDoData(REFRESH);
			}
		});
		lvUnDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// The index is raised before the request because the request reads it. A failed
				// load-more that added no rows lowers it again.
				mPageIndex1++;
				getUnDoData(LOAD_MORE);
			}
		});
	}
	
	private void initLvHasDo() {
		mAdapter2 = new OilCardAdapter(this, mList2);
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
				// As with the pending list, the index is raised before the request reads it. A
				// failed load-more that added no rows lowers it again.
				mPageIndex2++;
				getHasDoData(LOAD_MORE);
			}
		});
	}
	
	/**
	 * 点击返回键
	 */
	public void backClick(View v) {
		OilCardActivity.this.finish();
	}
	
	/**
	 * 待处理
	 */
	public void unDoClick(View v) {
		// Data is fetched only when this list was hidden, so tapping the already active tab does
		// not reload it. vLine1 and vLine2 mark the active tab.
		if (lvUnDo.getVisibility() == View.GONE) {
			mPageIndex1 = 1;
			getUnDoData(REFRESH);
		}
		lvUnDo.setVisibility(View.VISIBLE);
		lvHasDo.setVisibility(View.GONE);
		vLine1.setVisibility(View.VISIBLE);
		vLine2.setVisibility(View.GONE);
	}
	
	/**
	 * 已处理
	 */
	public void hasDoClick(View v) {
		// Mirror of unDoClick for the processed tab.
		if (lvHasDo.getVisibility() == View.GONE) {
			mPageIndex2 = 1;
			getHasDoData(REFRESH);
		}
		lvUnDo.setVisibility(View.GONE);
		lvHasDo.setVisibility(View.VISIBLE);
		vLine1.setVisibility(View.GONE);
		vLine2.setVisibility(View.VISIBLE);
	}
	/**
	 * 待处理 列表item点击事件
	 */
	public void unDoItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ListView positions count header views, so with any header present the position is
		// shifted by exactly one. With one header, tapping the first data row gives position 1,
		// which maps to mList1.get(0). isProcess true marks a record from the pending list.
		if(lvUnDo.getHeaderViewsCount()==0){
			Oilappflyinfo oilappflyinfo = mList1.get(position);
			Intent intent = new Intent(OilCardActivity.this,
					OilCardProcessActiVity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", oilappflyinfo);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", true);
			startActivity(intent);
		}else{
			Oilappflyinfo oilappflyinfo = mList1.get(position-1);
			Intent intent = new Intent(OilCardActivity.this,
					OilCardProcessActiVity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", oilappflyinfo);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", true);
			startActivity(intent);
		}
		
	}
	/**
	 * 已处理 列表item点击事件
	 */
	public void hasDoItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Same header adjustment as the pending list, but isProcess is false for processed
		// records.
		if(lvHasDo.getHeaderViewsCount()==0){
			Oilappflyinfo oilappflyinfo = mList2.get(position);
			Intent intent = new Intent(OilCardActivity.this,
					OilCardProcessActiVity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", oilappflyinfo);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", false);
			startActivity(intent);
		}else{
			Oilappflyinfo oilappflyinfo = mList2.get(position-1);
			Intent intent = new Intent(OilCardActivity.this,
					OilCardProcessActiVity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", oilappflyinfo);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", false);
			startActivity(intent);
		}
		
	}
	
	/**
	 * 加载框
	 * @param mContext
	 * @param message
	 * @param isCanCancel
	 */
	private void showProgressDialog(Context mContext, String message,
			boolean isCanCancel) {
		// An existing dialog is reused. If two loads overlap, the first response dismisses it and
		// nulls it, and the second response's cancel then does nothing.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
		}
		mProgressDialog.setCancelable(isCanCancel);
		mProgressDialog.setCanceledOnTouchOutside(isCanCancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
	
	/**
	 * 取消加载效果
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		
	}
	
	/** 待处理
	 * @param state 加载数据状态
	 */
	private void getUnDoData(final int state) {
		// The dialog is not cancelable, so input is blocked until a response or failure callback
		// dismisses it. mPageIndex1 is read when the request is built, after any load-more
		// increment.
		showProgressDialog(OilCardActivity.this, "正在加载", false);
		UserBean user = Utils.readOAuth(this);
		AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", user.account);
		params.put("stateType", "待审批");
		params.put("page", mPageIndex1);
		params.put("rows", mPageSize1);
		// The same URL serves both tabs; only the stateType value differs.
		String url =  Constants.URL_SERVER3 +"/AndroidClientInterface/loadOilappflyinfoList?";
		httpUtil.post(url, params,
				new AbStringHttpResponseListener() {
					
					@Override
					public void onStart() {
					}
					
					@Override
					public void onFinish() {
					}
					
					@Override
					public void onSuccess(int statusCode, String content) {
						LogDog.i("content=" + content);
						cancelProgressDialog();
						// On refresh the pull indicator is closed and old rows are dropped before
						// parsing. On load-more the rows are kept and the new ones are appended.
						if (state == REFRESH) {
							lvUnDo.onRefreshComplete();
							mList1.clear();
							mAdapter1.notifyDataSetChanged();
						} else {
							lvUnDo.onLoadMoreComplete();
						}
						// The row count is recorded before parsing so a failed parse can tell
						// whether any rows were added.
						int shown = mList1.size();
						// Any missing key or wrong type stops the loop at that element. Items
						// added before it stay in mList1, and the catch notifies them and shows
						// the toast.
						try {
							// The response must be an object with a "rows" array. Each element
							// needs id, content, appflyorgname, appflyname, tsjname, appflydate
							// and flownodeid.
							JSONObject object = new JSONObject(content);
							JSONArray jsonArray = object.getJSONArray("rows");
							int length = jsonArray.length();
							for (int i = 0; i < length; i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								Oilappflyinfo oilappflyinfo = new Oilappflyinfo();
								oilappflyinfo.setId(jsonObject.getInt("id"));
								oilappflyinfo.setContent(jsonObject.getString("content"));
								oilappflyinfo.setAppflyorgname(jsonObject.getString("appflyorgname"));
								oilappflyinfo.setAppflyname(jsonObject.getString("appflyname"));
								oilappflyinfo.setTsjname(jsonObject.getString("tsjname"));
								oilappflyinfo.setAppflydate(jsonObject.getString("appflydate"));
								oilappflyinfo.setFlownodeid((jsonObject.getInt("flownodeid")));
								mList1.add(oilappflyinfo);
							}
							mAdapter1.notifyDataSetChanged();
						} catch (Exception e) {
							mAdapter1.notifyDataSetChanged();
							// Example: a load-more for page 3 starts with 20 rows shown. If
							// parsing fails before any row is added, the size stays 20 and the
							// index returns to 2, so the next load-more asks for page 3 again. If
							// some rows were added, the index stays at 3.
							if (state == LOAD_MORE && mList1.size() == shown) {
								mPageIndex1--;
							}
							AbToastUtil
							.showToast(getApplicationContext(), "服务器返回数据异常");
						}
					}
					
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						cancelProgressDialog();
						AbToastUtil
								.showToast(getApplicationContext(), "无法连接服务器");
						// A failed refresh leaves the list empty. A failed load-more adds nothing,
						// so the increment is always undone.
						if (state == REFRESH) {
							lvUnDo.onRefreshComplete();
							mList1.clear();
							mAdapter1.notifyDataSetChanged();
						} else {
							lvUnDo.onLoadMoreComplete();
							mPageIndex1--;
						}
					}
				});
	}
	
	/** 已处理
	 * @param state 加载数据状态
	 */
	private void getHasDoData(final int state) {
		// Same flow as getUnDoData, but it uses stateType "已审批", mPageIndex2 and mList2, and does
		// not log the raw response.
		showProgressDialog(OilCardActivity.this, "正在加载", false);
		UserBean user = Utils.readOAuth(this);
		AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", user.account);
		params.put("stateType", "已审批");
		params.put("page", mPageIndex2);
		params.put("rows", mPageSize2);
		String url =  Constants.URL_SERVER3 +"/AndroidClientInterface/loadOilappflyinfoList?";
		httpUtil.post(url, params,
				new AbStringHttpResponseListener() {
					
					@Override
					public void onStart() {
					}
					
					@Override
					public void onFinish() {
					}
					
					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						if (state == REFRESH) {
							lvHasDo.onRefreshComplete();
							mList2.clear();
							mAdapter2.notifyDataSetChanged();
						} else {
							lvHasDo.onLoadMoreComplete();
						}
						// The row count is recorded before parsing, as in getUnDoData, for the
						// page rollback below.
						int shown = mList2.size();
						try {
							JSONObject object = new JSONObject(content);
							JSONArray jsonArray = object.getJSONArray("rows");
							int length = jsonArray.length();
							for (int i = 0; i < length; i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								Oilappflyinfo oilappflyinfo = new Oilappflyinfo();
								oilappflyinfo.setId(jsonObject.getInt("id"));
								oilappflyinfo.setContent(jsonObject.getString("content"));
								oilappflyinfo.setAppflyorgname(jsonObject.getString("appflyorgname"));
								oilappflyinfo.setAppflyname(jsonObject.getString("appflyname"));
								oilappflyinfo.setTsjname(jsonObject.getString("tsjname"));
								oilappflyinfo.setAppflydate(jsonObject.getString("appflydate"));
								oilappflyinfo.setFlownodeid((jsonObject.getInt("flownodeid")));
								mList2.add(oilappflyinfo);
							}
							mAdapter2.notifyDataSetChanged();
						} catch (Exception e) {
							mAdapter2.notifyDataSetChanged();
							// The index is lowered only when a failed load-more added no rows, so
							// partially appended rows keep their page.
							if (state == LOAD_MORE && mList2.size() == shown) {
								mPageIndex2--;
							}
							AbToastUtil
							.showToast(getApplicationContext(), "服务器返回数据异常");
						}
					}
					
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						cancelProgressDialog();
						AbToastUtil
								.showToast(getApplicationContext(), "无法连接服务器");
						// A failed refresh empties the processed list. A failed load-more undoes
						// its page increment.
						if (state == REFRESH) {
							lvHasDo.onRefreshComplete();
							mList2.clear();
							mAdapter2.notifyDataSetChanged();
						} else {
							lvHasDo.onLoadMoreComplete();
							mPageIndex2--;
						}
					}
				});
	}

}
