/*
 * Shows two paged lists of imprest allocation records for the signed-in account: pending items
 * (request type 1) and handled items (type 2). Both come from the same server endpoint. Each list
 * has its own backing list, adapter and page index. Tapping a tab header shows one list and hides
 * the other, and the newly shown list is fetched from page 1. Pull-to-refresh resets a list to
 * page 1, and load-more requests the next page. Tapping a row opens MoneyHBProcessActivity with
 * that record and an isProcess flag that is true only for pending items.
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
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.bean.ImprestAllocate;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名称：MoneyHBListActivity
 * 描述：备用金划拨待办列表
 *
 */
public class MoneyHBListActivity extends BaseActivity {

	/**
	 * Each AbIocView annotation names the layout id the field is bound to and, where given, the
	 * method that handles its clicks or item clicks.
	 */
	@AbIocView(id = R.id.Instrument_name)
	TextView titleTextView;

	@AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
	CustomListView lvUnDo;
	@AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
	CustomListView lvHasDo;
	@AbIocView(id = R.id.rl_undo, click = "unDoClick")
	RelativeLayout rlUnDo;
	@AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
	RelativeLayout rlHasDo;
	@AbIocView(id = R.id.v_line1)
	View vLine1;
	@AbIocView(id = R.id.v_line2)
	View vLine2;
	@AbIocView(id = R.id.btn_back, click = "backClick")
	Button btnBack;
	/**
	 * mList1 feeds mAdapter1 on the pending list and mList2 feeds mAdapter2 on the handled list;
	 * the adapters are built on these same instances, so the lists are changed in place and then
	 * notifyDataSetChanged is called.
	 */
	private List<ImprestAllocate> mList1 = new ArrayList<ImprestAllocate>();
	private List<ImprestAllocate> mList2 = new ArrayList<ImprestAllocate>();
	private MoneyHBListAdapter mAdapter1;
	private MoneyHBListAdapter mAdapter2;
	/**
	 * Passed as selectType so the response handlers know whether to replace the list (REFRESH) or
	 * append to it (LOAD_MORE).
	 */
	private final int REFRESH = 1;// 刷新
	private final int LOAD_MORE = 2;// 加载更多
	/**
	 * Page indexes are 1-based and sent as "page", with the size sent as "rows"; after two
	 * load-mores on a list its index is 3, so the request carries page=3, rows=10.
	 */
	private int mPageSize1 = 10;
	private int mPageIndex1 = 1;
	private int mPageSize2 = 10;
	private int mPageIndex2 = 1;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initLv runs after the content view is set because it uses the bound list views.
		setAbContentView(R.layout.activity_moneylist);
		initLv();
		titleTextView.setText("备用金划拨审批");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a visible list is refetched on resume; a hidden list is fetched when its tab is
		// tapped.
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
		mAdapter1 = new MoneyHBListAdapter(this, mList1);
		lvUnDo.setAdapter(mAdapter1);
		// Turns on both the pull-to-refresh and load-more gestures, whose listeners are registered
		// below.
		lvUnDo.setCanLoadMore(true);
		lvUnDo.setCanRefresh(true);
		// 刷新监听
		lvUnDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The old rows are not cleared here; getUnDoData clears them when the response
				// arrives.
				mPageIndex1 = 1;
				getUnDoData(REFRESH);
			}
		});
		// 加载更多监听
		lvUnDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// The index is advanced before the request; if the request fails, onFailure steps
				// it back so the next load-more asks for the same page again.
				mPageIndex1++;
				getUnDoData(LOAD_MORE);
			}
		});
	}

	private void initLvHasDo() {
		mAdapter2 = new MoneyHBListAdapter(this, mList2);
		lvHasDo.setAdapter(mAdapter2);
		lvHasDo.setCanLoadMore(true);
		lvHasDo.setCanRefresh(true);

		// 刷新监听
		lvHasDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mPageIndex2 = 1;
				getHasDoData(REFRESH);
			}
		});
		// 加载更多监听
		lvHasDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				mPageIndex2++;
				getHasDoData(LOAD_MORE);
			}
		});
	}

	public void backClick(View view) {
		finish();
	}


	/**
	 * 未办理点击事件
	 * @param view
	 */
	public void unDoClick(View view) {
		// The visibility check comes before the tab is switched, so the list is reloaded only when
		// it was hidden; tapping the tab that is already active does nothing.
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
	 * 已办理点击事件
	 * @param view
	 */
	public void hasDoClick(View view) {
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
	 * 未办理正常列表点击事件
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void unDoItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter positions count header views. When the list has one header, tapping position 3
		// opens mList1.get(2); with no header, position maps directly to the index.
		if (lvUnDo.getHeaderViewsCount() == 0) {
			ImprestAllocate dataBean = mList1.get(position);
			Intent intent = new Intent(this, MoneyHBProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", dataBean);
			intent.putExtras(bundle);
			// true marks the record as still awaiting action; hasDoItemClick sends false for
			// handled records.
			intent.putExtra("isProcess", true);
			this.startActivity(intent);
		}else{
			ImprestAllocate dataBean = mList1.get(position - 1);
			Intent intent = new Intent(this, MoneyHBProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", dataBean);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", true);
			this.startActivity(intent);
		}
	}

	/**
	 * 已办理正常列表点击事件
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Same header offset as unDoItemClick, but indexing into mList2.
		if (lvHasDo.getHeaderViewsCount() == 0) {
			ImprestAllocate dataBean = mList2.get(position);
			Intent intent = new Intent(this, MoneyHBProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", dataBean);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", false);
			this.startActivity(intent);
		}else {
			ImprestAllocate dataBean = mList2.get(position - 1);
			Intent intent = new Intent(this, MoneyHBProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", dataBean);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", false);
			this.startActivity(intent);
		}
	}

	/**
	 * Reuses the existing dialog if there is one; canCanle sets both back-button cancel and
	 * cancel-on-outside-touch, and both fetch methods pass false.
	 */
	private void showProgressDialog(Context context, String text,
									boolean canCanle) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(canCanle);
		mProgressDialog.setCanceledOnTouchOutside(canCanle);
		mProgressDialog.setMessage(text);
		mProgressDialog.show();
	}

	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Cleared so the next showProgressDialog builds a new dialog instead of reusing a
			// dismissed one.
			mProgressDialog = null;
		}
	}

	/**
	 * 获取未办理数据
	 * @param selectType 刷新类型( 1 刷新  2 加载更多)
	 */
	private void getUnDoData(final int selectType) {
		// The dialog blocks input until onSuccess or onFailure dismisses it.
		showProgressDialog(this, "正在加载", false);

		// The account sent with the request is read from the stored login data.
		UserBean user = Utils.readOAuth(this);

		AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", user.account);// 用户id
		// Type 1 asks the endpoint for pending records; getHasDoData sends 2 for handled ones.
		params.put("type", 1);
		params.put("page", mPageIndex1);
		params.put("rows", mPageSize1);

		String url = Constants.URL_SERVER3 + "/AndroidClientInterface/getImprestAllocateList?";
		httpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("content=" + content);

				cancelProgressDialog();

				// On refresh the list is emptied only now, so the old rows stay visible while the
				// request is in flight; on load-more the new page is appended to what is already
				// there.
				if (selectType == REFRESH) {
					lvUnDo.onRefreshComplete();
					mList1.clear();
					mAdapter1.notifyDataSetChanged();
				} else {
					lvUnDo.onLoadMoreComplete();
				}

				// The response must have the shape {"rtn":{"list":[...]}}, with integer id and
				// nodeId and string fields for each item. A missing key or wrong type throws and
				// jumps to the catch block. Items already parsed before that point stay in mList1,
				// because each one is added inside the loop. An empty array adds nothing, which
				// leaves an empty list after a refresh.
				try {
					JSONObject rootJson = new JSONObject(content);
					JSONObject result = rootJson.getJSONObject("rtn");
					JSONArray arr = result.getJSONArray("list");
					int count = arr.length();

					for (int i = 0; i < count; i++) {
						JSONObject resultsItemJSONObject = arr.getJSONObject(i);
						ImprestAllocate bussinessBean = new ImprestAllocate();

						bussinessBean.setId(resultsItemJSONObject.getInt("id"));
						bussinessBean.setAppflyorgname(resultsItemJSONObject.getString("appflyorgname"));
						bussinessBean.setAppflyname(resultsItemJSONObject.getString("appflyname"));
						bussinessBean.setSubjname(resultsItemJSONObject.getString("subjname"));
						bussinessBean.setAppflydate(resultsItemJSONObject.getString("appflydate"));
						bussinessBean.setNodeId(resultsItemJSONObject.getInt("nodeId"));

						mList1.add(bussinessBean);
					}
					mAdapter1.notifyDataSetChanged();
				} catch (Exception e) {
					// The adapter is still notified so that any rows added before the parse error
					// are shown.
					mAdapter1.notifyDataSetChanged();
					LogDog.i("行政用车:" + e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
				}
			}

			@Override
			public void onFinish() {
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
				// A failed refresh leaves the list empty. A failed load-more keeps the existing
				// rows and undoes the page increment from onLoadMore.
				if (selectType == REFRESH) {
					lvUnDo.onRefreshComplete();
					mList1.clear();
					mAdapter1.notifyDataSetChanged();
				} else {
					mPageIndex1--;
					lvUnDo.onLoadMoreComplete();
				}
			}
		});
	}


	/**
	 * 获取已办理数据
	 * @param selectType 刷新类型( 1 刷新  2 加载更多)
	 */
	private void getHasDoData(final int selectType) {
		// Follows the same steps as getUnDoData, using mList2, lvHasDo and mPageIndex2, but it
		// does not log the raw response.
		showProgressDialog(this, "正在加载", false);

		UserBean user = Utils.readOAuth(this);

		AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", user.account);// 用户id
		// Type 2 selects handled records from the same endpoint used for pending ones.
		params.put("type", 2);
		params.put("page", mPageIndex2);
		params.put("rows", mPageSize2);

		String url = Constants.URL_SERVER3 + "/AndroidClientInterface/getImprestAllocateList?";
		httpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();

				// As for the pending list, the old rows are replaced only once the response
				// arrives, and load-more appends.
				if (selectType == REFRESH) {
					lvHasDo.onRefreshComplete();
					mList2.clear();
					mAdapter2.notifyDataSetChanged();
				} else {
					lvHasDo.onLoadMoreComplete();
				}

				try {
					JSONObject rootJson = new JSONObject(content);
					JSONObject result = rootJson.getJSONObject("rtn");
					JSONArray arr = result.getJSONArray("list");
					int count = arr.length();

					for (int i = 0; i < count; i++) {
						JSONObject resultsItemJSONObject = arr.getJSONObject(i);
						ImprestAllocate bussinessBean = new ImprestAllocate();

						bussinessBean.setId(resultsItemJSONObject.getInt("id"));
						bussinessBean.setAppflyorgname(resultsItemJSONObject.getString("appflyorgname"));
						bussinessBean.setAppflyname(resultsItemJSONObject.getString("appflyname"));
						bussinessBean.setSubjname(resultsItemJSONObject.getString("subjname"));
						bussinessBean.setAppflydate(resultsItemJSONObject.getString("appflydate"));
						bussinessBean.setNodeId(resultsItemJSONObject.getInt("nodeId"));

						mList2.add(bussinessBean);
					}
					mAdapter2.notifyDataSetChanged();
				} catch (Exception e) {
					// Rows parsed before the failing item remain in mList2 and are shown.
					mAdapter2.notifyDataSetChanged();
					LogDog.i("行政用车:" + e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
				}
			}

			@Override
			public void onFinish() {
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
				if (selectType == REFRESH) {
					lvHasDo.onRefreshComplete();
					mList2.clear();
					mAdapter2.notifyDataSetChanged();
				} else {
					// Steps back the increment made in onLoadMore, so a retry requests the same
					// page again.
					mPageIndex2--;
					lvHasDo.onLoadMoreComplete();
				}
			}
		});
	}

}
