/*
 * Pages through the user's leave requests from the server into a list with pull-to-refresh and
 * load-more. A refresh clears the list and asks for page 1; a load-more increments the page and
 * appends. Each reply's "rows" array becomes LeaveInfo objects in mList. The adapter shares mList,
 * so notifyDataSetChanged is what shows them. mPageIndex is shared state: callers set or increment
 * it before calling loadData, and a failed load-more undoes the increment. Tapping a row opens
 * LeaveDetailsActivity with that LeaveInfo.
 */
package com.valtevio.jobmanage.leave;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeavesActivity extends BaseActivity {

	private CustomListView lvLeaves;
	private AbHttpUtil mAbHttpUtil;
	private ProgressDialog mProgressDialog;
	private ArrayList<LeaveInfo> mList;
	/**
	 * 1-based page number sent as pageNo. It is reset to 1 before a refresh and incremented before
	 * a load-more.
	 */
	private int mPageIndex = 1;
	private int mPageSize = 10;
	/**
	 * Mode codes passed to loadData. REFRESH replaces the list and LOADMORE appends to it.
	 */
	private int REFRESH = 0;
	private int LOADMORE = 1;
	private LeaveAdapter mAdapter;
	private Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_leaves);
		findView();
		initList();
		listenList();
		loadData(REFRESH);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Also runs right after onCreate and on every return to this screen, such as after an
		// approval. It reloads from the first page.
		mPageIndex = 1;
		loadData(REFRESH);
	}

	private void listenList() {

		// 下拉刷新数据
		lvLeaves.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPageIndex = 1;
				loadData(REFRESH);
				// The header collapses as soon as the request is sent, while the progress dialog
				// covers the wait.
				lvLeaves.onRefreshComplete();// 收起来
			}
		});

		// 加载更多数据
		lvLeaves.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				mPageIndex++;
				loadData(LOADMORE);
				lvLeaves.onLoadMoreComplete();
			}
		});

		// listview 点击监听 进入详情页
		lvLeaves.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// When the list reports header views, positions count one of them, so position 1
				// maps to mList index 0. Without a header, the position is used directly.
				int headerViewsCount = lvLeaves.getHeaderViewsCount();
				if (headerViewsCount > 0) {
					Intent intent = new Intent(LeavesActivity.this,
							LeaveDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", mList.get(position - 1));
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(LeavesActivity.this,
							LeaveDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", mList.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	private void initList() {
		// The adapter gets this same ArrayList, so every clear or add on mList must be followed by
		// notifyDataSetChanged.
		mList = new ArrayList<LeaveInfo>();
		mAdapter = new LeaveAdapter(this, mList);
		lvLeaves.setAdapter(mAdapter);
	}

	private void findView() {
		lvLeaves = (CustomListView) findViewById(R.id.lv_leaves);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Sends mPageIndex and mPageSize with the user's staffId and account. type decides in the
	 * callback whether existing rows are kept.
	 */
	private void loadData(final int type) {
		showProgressDialog("正在获取数据", false);
		UserBean bean = Utils.readOAuth(this);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("staffId", "故障");
		params.put("pageNo", String.valueOf(mPageIndex));
		params.put("pageSize", String.valueOf(mPageSize));
		params.put("staffId", String.valueOf(bean.staffId));
		params.put("userAccount", bean.account);

		mAbHttpUtil.setTimeout(10000);
		mAbHttpUtil
				.post(Constants.URL_SERVER
						+ "/leaveBill/leaveBillAction!selectOverTimeByUserAccountInteface",
						params, new AbStringHttpResponseListener() {

							@Override
							public void onStart() {

								// 获取数据中
							}

							@Override
							public void onSuccess(int statusCode,
									String content) {
								cancelProgressDialog();
								// Rows are cleared only after a successful reply, so a failed
								// refresh leaves the old rows visible.
								if (type == REFRESH) {
									mList.clear();
								} else if (type == LOADMORE) {
								}
								// Row count before parsing. For example, at page 3 with 20 rows, a
								// parse error before any row is added leaves 20 rows and steps the
								// page back to 2. If some rows were added first, the page stays at
								// 3.
								int shown = mList.size();

								try {
									JSONObject object = new JSONObject(content);
									JSONArray arr = object.getJSONArray("rows");
									int length = arr.length();

									for (int i = 0; i < length; i++) {
										JSONObject returnObj = arr
												.getJSONObject(i);
										int id = returnObj.getInt("id");
										String userAccount = returnObj
												.getString("userAccount");
										String name = returnObj
												.getString("tname");
										String post = returnObj
												.getString("tpost");
										String leaveType = returnObj
												.getString("tleaveType");
										String applyTime = returnObj
												.getString("tdate");
										String startTime = returnObj
												.getString("tstarttime");
										String endTime = returnObj
												.getString("tendtime");
										// leaveDay and reasultDay are read as doubles and narrowed
										// to float.
										float leaveDays = (float) returnObj
												.getDouble("leaveDay");
										float resultDays = (float) returnObj
												.getDouble("reasultDay");
										String leaveContent = returnObj
												.getString("teavereason");
										String remark = returnObj
												.getString("tremark");

										LeaveInfo info = new LeaveInfo(id,
												userAccount, name, post,
												leaveType, applyTime,
												startTime, endTime, leaveDays,
												resultDays, leaveContent,
												remark);

										mList.add(info);
									}

									mAdapter.notifyDataSetChanged();
								} catch (Exception e) {
									// Notify even on error, because a refresh may already have
									// cleared the list or this loop may have added rows.
									mAdapter.notifyDataSetChanged();
									if (type == LOADMORE && mList.size() == shown) {
										mPageIndex--;
									}
									AbToastUtil.showToast(
											getApplicationContext(),
											"无法解析服务器返回数据");
								}

							}

							@Override
							public void onFinish() {
								// 获取数据完成
							}

							@Override
							public void onFailure(int statusCode,
									String content, Throwable error) {
								cancelProgressDialog();
								if (type == LOADMORE) {
									// A failed load-more steps the page back so the next attempt
									// asks for the same page again. A failed refresh keeps page 1.
									mPageIndex--;
								}
								AbToastUtil.showToast(getApplicationContext(),
										"服务器连接异常");
							}
						});
	}

	/**
	 * Reuses the dialog held in the field if there is one. cancleAble sets both back-key and
	 * outside-touch cancelling.
	 */
	protected void showProgressDialog(String message, boolean cancleAble) {
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCancelable(cancleAble);
		mProgressDialog.setCanceledOnTouchOutside(cancleAble);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	protected void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field makes the next showProgressDialog create a new dialog.
			mProgressDialog = null;
		}
	}
}
