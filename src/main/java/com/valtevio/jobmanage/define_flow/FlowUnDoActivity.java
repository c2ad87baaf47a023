/*
 * Shows a paged list of flow records fetched from the server for the signed-in user, with
 * pull-to-refresh, load-more and an applicant search box. Refresh, load-more, the search button
 * and each onResume all go through loadData, which builds the query from the stored OAuth user,
 * the search text and the current page. On success it rebuilds or extends mList, which mAdapter
 * shares, and then notifies the adapter. mPageIndex is the shared paging state: a refresh resets
 * it to 1, load-more advances it, and a failed load-more moves it back. Tapping a row opens
 * FlowDetailsActivity with the chosen bean and the screen title.
 */
package com.valtevio.jobmanage.define_flow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowUnDoActivity extends BaseActivity implements View.OnClickListener {
	private CustomListView mLvWaitApprovalFlow; // 等待审批流程实例
	private Button btn_back;
	private MySponsorAdapter mAdapter;
	private List<MySponsorBean> mList;
	private TextView tvNoData;
	private ProgressDialog mProgressDialog;
	private AbHttpUtil mAbHttpUtils;
	private LinearLayout llSearch1;
	private LinearLayout llSearch2;
	private EditText etSearch;
	private Button btnSearch;

	private TextView tv_title;

	/**
	 * 1-based page number sent as the page parameter; each request asks for mPageSize rows.
	 */
	private int mPageIndex = 1;
	private int mPageSize = 5;
	/**
	 * Mode flags passed to loadData that decide whether a reply replaces mList or is appended to
	 * it.
	 */
	private int REFRESH = 0;
	private int LOADMORE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_undo);
		// findView must run first, because initList and listenList use the list view it looks up
		// and loadData reads etSearch.
		findView();
		initList();
		listenList();
		loadData(REFRESH);
	}

	@Override
	protected void onResume() {
		// Reloads page 1 each time the screen comes back to the front, so the list is fetched
		// again after returning from the details screen.
		loadData(REFRESH);
		super.onResume();
	}

	private void listenList() {

		mLvWaitApprovalFlow.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			public void onRefresh() {
				mPageIndex = 1;
				loadData(REFRESH);
				mLvWaitApprovalFlow.onRefreshComplete();
			}
		});

		mLvWaitApprovalFlow.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			public void onLoadMore() {
				// The page is advanced before the request; if that request fails, onFailure steps
				// it back, for example from 3 back to 2.
				mPageIndex = mPageIndex + 1;
				loadData(LOADMORE);
				mLvWaitApprovalFlow.onLoadMoreComplete();
			}
		});

		mLvWaitApprovalFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With header views present, the list positions count the header, so tapped
				// position 1 maps to mList index 0; exactly one header is subtracted whatever the
				// count.
				if (mLvWaitApprovalFlow.getHeaderViewsCount() > 0) {
					Intent intent = new Intent(FlowUnDoActivity.this, FlowDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", (Serializable) mList.get(position - 1));
					bundle.putString("title", (String) tv_title.getText());
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(FlowUnDoActivity.this, FlowDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", (String) tv_title.getText());
					bundle.putSerializable("info", (Serializable) mList.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});
	}

	private void initList() {

		mList = new ArrayList<MySponsorBean>();
		mAdapter = new MySponsorAdapter(FlowUnDoActivity.this, mList);
		mLvWaitApprovalFlow.setAdapter(mAdapter);
	}

	private void findView() {
		tvNoData = (TextView) findViewById(R.id.tv_no_data);
		mLvWaitApprovalFlow = (CustomListView) findViewById(R.id.lv_waitapproval);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		llSearch1 = (LinearLayout) findViewById(R.id.ll_search1);
		llSearch2 = (LinearLayout) findViewById(R.id.ll_search2);
		etSearch = (EditText) findViewById(R.id.et_search);
		btnSearch = (Button) findViewById(R.id.btn_search);
		tv_title = (TextView) findViewById(R.id.Instrument_name);
		llSearch1.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
	}

	/**
	 * 服务器返回数据
	 */
	private void loadData(final int type) {
		// A dialog that is already showing is reused with the new message instead of being
		// stacked.
		showProgressDialog(FlowUnDoActivity.this, "正在加载", false);
		UserBean bean = Utils.readOAuth(FlowUnDoActivity.this);
		mAbHttpUtils = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("ACCOUNT", bean.account);
		if (type == REFRESH) {
			mPageIndex = 1;
		}
		// The trimmed search text filters by USERACCOUNT; blank or whitespace-only input sends an
		// empty string.
		if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
			params.put("USERACCOUNT", "");
		} else {
			params.put("USERACCOUNT", etSearch.getText().toString().trim());
		}
		params.put("page", mPageIndex);
		params.put("rows", mPageSize);
		params.put("StaffId", bean.staffId);
		params.put("loadType", 2);
		mAbHttpUtils.get(Constants.URL_SERVER + Constants.URL_LOADALLMYFLOWLIST, params,
				new AbStringHttpResponseListener() {

					// Replaces the message on the same dialog, because showProgressDialog reuses
					// the existing instance.
					@Override
					public void onStart() {
						// 显示进度框
						showProgressDialog(FlowUnDoActivity.this, "正在查询数据...", false);
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// A failed refresh empties the list so old rows don't remain. A failed
						// load-more keeps its rows and undoes the page step, and the guard stops
						// the page from dropping below 1.
						if (type == REFRESH) {
							mList.clear();
							mAdapter.notifyDataSetChanged();
						} else if (type == LOADMORE && mPageIndex > 1) {
							mPageIndex = mPageIndex - 1;
						}
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						// A refresh clears the list before parsing; a load-more leaves the
						// existing rows so the new page is added after them.
						if (type == REFRESH) {
							mList.clear();
						} else if (type == LOADMORE) {
						}
						try {
							JSONObject object = new JSONObject(content);
							JSONArray array = object.getJSONArray("rows");
							int length = array.length();
							for (int i = 0; i < length; i++) {
								// getString and getInt throw when a key is missing, which jumps to
								// the catch below; rows added before the failing one stay in
								// mList.
								JSONObject jsonObject = array.getJSONObject(i);
								int ID = jsonObject.getInt("ID");
								String flowName = jsonObject.getString("FLOWNAME");
								String flowKey = jsonObject.getString("FLOWKEY");
								String flowNodeid = jsonObject.getString("FLOW_NODEID");
								String flowStepNodeid = jsonObject.getString("FLOWSTEP_NODEID");
								int version = jsonObject.getInt("VERSION");
								String flowNodename = jsonObject.getString("FLOW_NODENAME");
								String flowstepState = jsonObject.getString("FLOWSTEP_STATE");
								String applyer = jsonObject.getString("申请人");
								String permissions = jsonObject.getString("permissions");
								String createTime = jsonObject.getString("CREATETIME");
								String flowState = jsonObject.getString("flowstate");
								String flowType = jsonObject.getString("flowtype");
								int state = jsonObject.getInt("STATE");
								int cIndex = 0;
								// CINDEX is optional and stays 0 when it is absent or not an int.
								try {
									cIndex = jsonObject.getInt("CINDEX");
								} catch (Exception e) {
								}
								// 内容
								List<String> condition;
								List<Map<String, String>> mapList;
								JSONArray detailsList = jsonObject.getJSONArray("detailsContent");
								int len = detailsList.length();
								mapList = new ArrayList<Map<String, String>>();
								Map<String, String> map = null;
								// Each detailsContent entry becomes a map with the keys name
								// (taken from the JSON key field), value and type.
								for (int j = 0; j < len; j++) {
									JSONObject obj = (JSONObject) detailsList.get(j);
									map = new HashMap<String, String>();
									map.put("name", obj.getString("key"));
									map.put("value", obj.getString("value"));
									map.put("type", obj.getString("type"));
									mapList.add(map);
								}

								condition = new ArrayList<String>();
								JSONArray conditionList = jsonObject.getJSONArray("condition");
								int len1 = conditionList.length();
								for (int j = 0; j < len1; j++) {
									condition.add(conditionList.getString(j));
								}
								mList.add(new MySponsorBean(flowName, flowNodeid, flowStepNodeid, version, flowKey, ID,
										cIndex, flowState, flowNodename, flowstepState, applyer, permissions, flowType,
										createTime, condition, state, "0", 0,mapList));
							}

							// An empty result hides the list and shows the no-data text instead.
							if (mList == null || mList.size() == 0) {
								mLvWaitApprovalFlow.setVisibility(View.GONE);
								tvNoData.setVisibility(View.VISIBLE);
							} else {
								mLvWaitApprovalFlow.setVisibility(View.VISIBLE);
								tvNoData.setVisibility(View.GONE);
								mAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							// Refreshes the adapter so any rows parsed before the error are still
							// shown; the no-data toggle is skipped on this path.
							mAdapter.notifyDataSetChanged();
							AbToastUtil.showToast(FlowUnDoActivity.this, "无法解析服务器返回数据");
						}
					}

					@Override
					public void onFinish() {
					}
				});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		// Swaps the collapsed search bar for the expanded one and brings up the keyboard on the
		// search field.
		case R.id.ll_search1:
			showSoftInputView(etSearch);
			llSearch1.setVisibility(View.GONE);
			llSearch2.setVisibility(View.VISIBLE);
			break;

		case R.id.btn_search: // 点搜索时，要求弹下键盘
			// Reloads from page 1 with the current search text after closing the keyboard.
			hideSoftInputView();
			loadData(REFRESH);
			break;

		default:
			break;
		}
	}

	/** 关闭键盘事件 */
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
		// Hides only when the window is not already set to the hidden state and some view has
		// focus, because the window token comes from the focused view.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 打开键盘事件
	 * 
	 * @param view
	 */
	private void showSoftInputView(final View view) {
		view.requestFocus();
		// The Handler is created on the UI thread. Posting with a delay of 0 runs the toggle after
		// the current click has been handled, which is after requestFocus has taken effect.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) view.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's state, so it opens the keyboard only while
				// the keyboard is hidden.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}

	/**
	 * A single dialog is kept; it is built only when none exists, and the cancelable flag controls
	 * both the back key and touches outside.
	 */
	public void showProgressDialog(Context context, String msg, boolean cancelable) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	/** 关闭进度默认 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			// Clearing the field makes the next showProgressDialog build a new dialog.
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
