/*
 * Shows two server-backed lists of requirement-approval records for the logged-in account: lvUnDo,
 * filled with type 0, and lvHasDo, filled with type 1. Each tab click swaps list visibility and
 * its underline, and fetches only when the list was hidden. onResume reloads whichever list is
 * visible, and pull-to-refresh reloads its own list. Both fetch paths post the account, type and
 * paging to the same endpoint, clear the list on REFRESH, then append one RequirementApply per
 * JSON row. Tapping a row opens NeedProcessActivity with that record and an isProcess flag. The
 * two loaders share one progress dialog.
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
import com.valtevio.jobmanage.finance.bean.RequirementApply;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The click and itemClick attributes on these fields name the public handler methods below by
 * string, so those method names and signatures must stay in step with the annotations.
 */
public class NeedListActivity extends BaseActivity {
	@AbIocView(id = R.id.Instrument_name)
	TextView titleTextView;
	@AbIocView(id = R.id.rl_undo, click = "unDoClick")
	RelativeLayout rlUnDo;
	@AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
	RelativeLayout rlHasDo;
	@AbIocView(id = R.id.v_line1)
	View vLine1;
	@AbIocView(id = R.id.v_line2)
	View vLine2;
	@AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
	CustomListView lvUnDo;
	@AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
	CustomListView lvHasDo;

	@AbIocView(id = R.id.btn_back, click = "backClick")
	Button btnBack;

	/**
	 * mAdapter1/mList1 back lvUnDo and mAdapter2/mList2 back lvHasDo; the lists are only cleared
	 * and appended in place, never reassigned, and each change is followed by notifyDataSetChanged
	 * on the matching adapter.
	 */
	private NeedAdapter mAdapter1;
	private NeedAdapter mAdapter2;
	
	private List<RequirementApply> mList1=new ArrayList<RequirementApply>();
	private List<RequirementApply> mList2=new ArrayList<RequirementApply>();
	/**
	 * REFRESH makes a loader clear its list before adding rows; any other action only ends the
	 * list's load-more state and appends.
	 */
	private final int REFRESH=1;
	private final int LOAD_MORE=2;
	
	private ProgressDialog mProgressDialog;

	private int mPageSize1 = 10;// 每页的条数
	/**
	 * Sent as the "page" parameter; it is only ever set to 1 in this class, so every request asks
	 * for the first mPageSize1 rows.
	 */
	private int mPageIndex1 = 1;
	private int mPageSize2 = 10;// 每页的条数
	private int mPageIndex2 = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleTextView is used on the next line, so the layout that carries all the annotated
		// view ids is set first.
		setAbContentView(R.layout.activity_moneylist);
		titleTextView.setText("需求审批");
		// Only adapters and refresh listeners are wired here; the first fetch happens in onResume,
		// which runs after onCreate.
		initLv();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen, including back from NeedProcessActivity, refetches the
		// visible list from page 1.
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
		mAdapter1 = new NeedAdapter(this, mList1);
		lvUnDo.setAdapter(mAdapter1);
		// Load-more is off, so the only way the list itself triggers a fetch is pull-to-refresh.
		lvUnDo.setCanLoadMore(false);
		lvUnDo.setCanRefresh(true);
		lvUnDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mPageIndex1 = 1;
				getUnDoData(REFRESH);
			}
		});

	}

	private void initLvHasDo() {
		mAdapter2 = new NeedAdapter(this, mList2);
		lvHasDo.setAdapter(mAdapter2);
		lvHasDo.setCanLoadMore(false);
		lvHasDo.setCanRefresh(true);
		lvHasDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mPageIndex2 = 1;
				getHasDoData(REFRESH);
			}
		});
	}

	public void backClick(View v) {
		finish();
	}

	/**
	 * Fetching only when lvUnDo was GONE means tapping the tab that is already shown does not
	 * reload it.
	 */
	public void unDoClick(View view) {
		if (lvUnDo.getVisibility() == View.GONE) {
			mPageIndex1 = 1;
			getUnDoData(REFRESH);
		}
		lvUnDo.setVisibility(View.VISIBLE);
		lvHasDo.setVisibility(View.GONE);

		vLine1.setVisibility(View.VISIBLE);
		vLine2.setVisibility(View.GONE);
	}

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
	 * 未办Item点击
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void unDoItemClick(AdapterView<?> parent, View view, int position, long id) {

		if(lvUnDo.getHeaderViewsCount()==0){//如果没有头部，取position就可以了
			RequirementApply work=mList1.get(position);
			Intent intent = new Intent(NeedListActivity.this,NeedProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", work);
			intent.putExtras(bundle);
			// true is sent for rows from the pending list and false from hasDoItemClick, so
			// NeedProcessActivity receives which list the record came from.
			intent.putExtra("isProcess", true);
			startActivity(intent);
		}else{
			// Header rows take the first ListView positions, so with one header a tap at position
			// 3 maps to mList1 index 2; the offset is fixed at one whatever the header count.
			RequirementApply work=mList1.get(position-1);
			Intent intent = new Intent(NeedListActivity.this,NeedProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", work);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", true);
			startActivity(intent);
		}
	}
	
	/**
	 * 已办Item点击
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {

		if(lvHasDo.getHeaderViewsCount()==0){//如果没有头部，取position就可以了
			RequirementApply work=mList2.get(position);
			Intent intent = new Intent(NeedListActivity.this,NeedProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", work);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", false);
			startActivity(intent);
		}else{
			RequirementApply work=mList2.get(position-1);
			Intent intent = new Intent(NeedListActivity.this,NeedProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", work);
			intent.putExtras(bundle);
			intent.putExtra("isProcess", false);
			startActivity(intent);
		}
	}
	
	/**
	 * 显示进度条
	 *
	 * @param context
	 * @param message
	 * @param cancelable
	 */
	private void showProgressDialog(Context context, String message, boolean cancelable) {
		// The dialog is created lazily with the given context; because cancelProgressDialog nulls
		// it, every show after a dismiss builds a new dialog.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);

		}
		// Both back-button and outside-touch cancelling follow the flag; the loaders pass false,
		// so the user cannot dismiss the dialog while a request is running.
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 关闭进度条
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Nulling the field makes repeated cancels no-ops. Since the loaders share this one
			// dialog, the first response to arrive dismisses it even if the other request is still
			// pending.
			mProgressDialog = null;

		}
	}
	private void getUnDoData(final int action){
		showProgressDialog(this, "正在加载", false);

		// The saved user's account is sent as "auditaccount", so the server returns only records
		// for that approver.
		UserBean mInfo = Utils.readOAuth(this);

		// 创建http对象
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

		AbRequestParams params = new AbRequestParams();
		params.put("auditaccount", mInfo.account);
		// Type 0 is the value that fills lvUnDo; getHasDoData sends 1 for lvHasDo.
		params.put("type", 0);
		params.put("page", mPageIndex1);
		params.put("rows", mPageSize1);
		String url = "https://as.server.example//RequirementApplyController/loadrequirementApplyForAndroid";
		LogDog.i("url="+url);
		// 绑定数据获取的监听器
		mAbHttpUtil.post(url, params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						LogDog.i("content="+content);
						cancelProgressDialog();
						// Clearing and notifying right away keeps the adapter's count in step with
						// the emptied list before parsing starts, so the server rows replace the
						// old ones rather than adding to them.
						if (action == REFRESH) {
							lvUnDo.onRefreshComplete();
							mList1.clear();// 先清空在前
							mAdapter1.notifyDataSetChanged();
						} else {
							lvUnDo.onLoadMoreComplete();
						}
						// 返回结果的
						try {
							// The reply must be a JSON object with a "rows" array; bad JSON or a
							// missing "rows" lands in the catch, which after a refresh leaves the
							// list empty and shows a toast.
							JSONObject result = new JSONObject(content);
							
							JSONArray rows=result.getJSONArray("rows");
							int count=rows.length();
							for(int i=0;i<count;i++){
								JSONObject row=rows.getJSONObject(i);
								RequirementApply work=new RequirementApply();
								// getInt/getString throw when a key is missing. That ends the
								// loop; rows added so far stay in the list, and the catch block
								// notifies the adapter.
								work.setId(row.getInt("id"));
								work.setPjname(row.getString("pjname"));
								work.setRetype(row.getString("retype"));
								work.setResume(row.getString("resume"));
								work.setConcert(row.getString("concert"));
								work.setTel(row.getString("tel"));
								work.setCreatetor(row.getString("createtor"));
								work.setCreatetim(row.getString("createtim"));
								work.setReqstate(row.getString("reqstate"));
								work.setDestatus(row.getString("destatus"));
								mList1.add(work);
							}
							mAdapter1.notifyDataSetChanged();
						} catch (Exception e) {
							mAdapter1.notifyDataSetChanged();
							LogDog.i("行政用车:"+e.getLocalizedMessage());
							AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
						}
					}

					// 获取数据失败会调用这里
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						LogDog.e("content="+content);
						LogDog.e("error="+error.getLocalizedMessage());
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(),
								"无法连接服务器");
						// A failed refresh also clears the list, so the user sees an empty list
						// instead of the previous rows.
						if (action == REFRESH) {
							lvUnDo.onRefreshComplete();
							mList1.clear();
							mAdapter1.notifyDataSetChanged();
						} else {
							lvUnDo.onLoadMoreComplete();
						}
					}

					// 开始执行前
					@Override
					public void onStart() {

					}

					// 完成后执行
					@Override
					public void onFinish() {

					}

				});
	
	}
	/**
	 * Mirrors getUnDoData for lvHasDo with type 1, mPageIndex2 and mList2, and also reads each
	 * row's "auditaccounts".
	 */
	private void getHasDoData(final int action){
		showProgressDialog(this, "正在加载", false);

		UserBean mInfo = Utils.readOAuth(this);

		// 创建http对象
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

		AbRequestParams params = new AbRequestParams();
		params.put("auditaccount", mInfo.account);
		params.put("type", 1);
		params.put("page", mPageIndex2);
		params.put("rows", mPageSize2);
		String url = "https://as.server.example//RequirementApplyController/loadrequirementApplyForAndroid";

		// 绑定数据获取的监听器
		mAbHttpUtil.post(url, params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						if (action == REFRESH) {
							lvHasDo.onRefreshComplete();
							mList2.clear();// 先清空在前
							mAdapter2.notifyDataSetChanged();
						} else {
							lvHasDo.onLoadMoreComplete();
						}
						// 返回结果的
						try {
							JSONObject result = new JSONObject(content);
							
							JSONArray rows=result.getJSONArray("rows");
							int count=rows.length();
							for(int i=0;i<count;i++){
								JSONObject row=rows.getJSONObject(i);
								RequirementApply work=new RequirementApply();
								work.setId(row.getInt("id"));
								work.setPjname(row.getString("pjname"));
								work.setRetype(row.getString("retype"));
								work.setResume(row.getString("resume"));
								work.setConcert(row.getString("concert"));
								work.setTel(row.getString("tel"));
								work.setCreatetor(row.getString("createtor"));
								work.setCreatetim(row.getString("createtim"));
								work.setReqstate(row.getString("reqstate"));
								work.setDestatus(row.getString("destatus"));
								// Only this loader requires "auditaccounts"; a row without it
								// throws here, so it is not added and parsing stops as in
								// getUnDoData.
								work.setAuditaccounts(row.getString("auditaccounts"));
								mList2.add(work);
							}
							mAdapter2.notifyDataSetChanged();
						} catch (Exception e) {
							mAdapter2.notifyDataSetChanged();
							LogDog.i("行政用车:"+e.getLocalizedMessage());
							AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
						}
					}

					// 获取数据失败会调用这里
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						LogDog.e("content="+content);
						LogDog.e("error="+error.getLocalizedMessage());
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(),
								"无法连接服务器");
						if (action == REFRESH) {
							lvHasDo.onRefreshComplete();
							mList2.clear();
							mAdapter2.notifyDataSetChanged();
						} else {
							lvHasDo.onLoadMoreComplete();
						}
					}

					// 开始执行前
					@Override
					public void onStart() {

					}

					// 完成后执行
					@Override
					public void onFinish() {

					}

				});
	
	
	}
}
