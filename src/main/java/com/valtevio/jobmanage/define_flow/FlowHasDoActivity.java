/*
 * Shows a paged list of flows fetched from the server's "has do" endpoint, which can be narrowed
 * by an account typed into a search bar. loadData builds the request from the stored user, the
 * search text and the shared mPageIndex, then sends a GET. Its callbacks turn the JSON "rows"
 * array into MySponsorBean entries in mList, which MySponsorAdapter renders. Tapping a row opens
 * FlowDetailsActivity with that bean and the screen title. Pull-to-refresh, load-more and the
 * search button all go through loadData. All requests share one ProgressDialog field that is
 * created on demand and cleared when dismissed.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已办审批流程
 * 
 */
public class FlowHasDoActivity extends BaseActivity implements View.OnClickListener {
	private CustomListView mLvWaitApprovalFlow;
	private List<MySponsorBean> mList;// 列表
	private MySponsorAdapter mAdapter;// 适配器
	private ProgressDialog mProgressDialog;// 等待Dialog
	private Button btnSearch;
	/**
	 * One-based page number sent as "page". A refresh resets it to 1, load-more raises it before
	 * the request, and a failed load-more lowers it back.
	 */
	private int mPageIndex = 1;
	private int mPageSize =5;
	/**
	 * Tags passed to loadData. REFRESH replaces the list with page 1, and LOADMORE appends the
	 * next page to what is already shown.
	 */
	private int REFRESH = 0;
	private int LOADMORE = 1;
	private AbHttpUtil mAbHttpUtils;
	private Button btn_back;
	private EditText etSearch;
	private TextView tvNoData;
	private LinearLayout llSearch1, llSearch2;
	private TextView tv_title;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_has_do);
		findView();
		initList();
		listenList();
		// First load; onResume below also reloads page 1, and it runs right after onCreate as well
		// as each time the screen returns to the foreground.
		loadData(REFRESH);
	}
	@Override
	protected void onResume() {
		loadData(REFRESH);
		super.onResume();
	}
	private void listenList() {
		mLvWaitApprovalFlow.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			public void onRefresh() {
				mPageIndex = 1;
				loadData(REFRESH);
				// The request is asynchronous, so the pull indicator is closed as soon as the
				// request is sent, and the progress dialog covers the wait.
				mLvWaitApprovalFlow.onRefreshComplete();
			}
		});
		mLvWaitApprovalFlow.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			public void onLoadMore() {
				mPageIndex++;
				loadData(LOADMORE);
				mLvWaitApprovalFlow.onLoadMoreComplete();
			}
		});
		mLvWaitApprovalFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// With a header view present, list positions count the header, so one is
				// subtracted: a tap at position 1 opens mList.get(0).
				if (mLvWaitApprovalFlow.getHeaderViewsCount() > 0) {
					Intent intent = new Intent(FlowHasDoActivity.this, FlowDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", (String) tv_title.getText());
					bundle.putSerializable("info", mList.get(arg2 - 1));
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(FlowHasDoActivity.this, FlowDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", (String) tv_title.getText());
					bundle.putSerializable("info", mList.get(arg2));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	private void initList() {
		mList = new ArrayList<MySponsorBean>();
		mAdapter = new MySponsorAdapter(this, mList);
		mLvWaitApprovalFlow.setAdapter(mAdapter);
	}

	/**
	 * 关联控件
	 */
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
	};

	/**
	 * type must be REFRESH or LOADMORE. Any other value sends the current page but neither clears
	 * the list nor rolls back the page on failure.
	 */
	private void loadData(final int type) {
		// onStart shows the dialog again; because the field is still set, that second call only
		// changes the message on the same dialog.
		showProgressDialog(this, "正在加载", false);
		UserBean mUser = Utils.readOAuth(this);
		mAbHttpUtils = AbHttpUtil.getInstance(this);
		AbRequestParams ap = new AbRequestParams();
		ap.put("ACCOUNT", mUser.account);
		if (type == REFRESH) {
			mPageIndex = 1;
		}
		// Blank or whitespace-only search text sends an empty USERACCOUNT; otherwise the trimmed
		// text is sent as the filter.
		if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
			ap.put("USERACCOUNT", "");
		} else {
			ap.put("USERACCOUNT", etSearch.getText().toString().trim());
		}
		ap.put("page", mPageIndex);
		ap.put("rows", mPageSize);
		ap.put("StaffId", mUser.staffId);
		mAbHttpUtils.get(Constants.URL_SERVER + Constants.URL_GET_FLOW_HAS_DO, ap,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						showProgressDialog(FlowHasDoActivity.this, "正在查询数据...", false);
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// A failed refresh empties the list so no stale rows remain. A failed
						// load-more undoes the increment, so page 3 failing returns the index to 2
						// and the next load-more asks for 3 again.
						if (type == REFRESH) {
							mList.clear();
							mAdapter.notifyDataSetChanged();
						} else if (type == LOADMORE) {
							mPageIndex--;
						}
						cancelProgressDialog();
						AbToastUtil.showToast(FlowHasDoActivity.this.getApplicationContext(), "服务器连接异常");
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						if (type == REFRESH) {
							// Only a refresh clears the list before parsing; load-more keeps the
							// existing rows and appends the new page after them.
							mList.clear();
						} else if (type == LOADMORE) {
						}
						try {

							JSONObject json = new JSONObject(content);
							JSONArray rows = json.getJSONArray("rows");
							int count = rows.length();
							for (int i = 0; i < count; i++) {
								JSONObject j1 = rows.getJSONObject(i);
								int flow_id = j1.getInt("ID");
								String flow_state = j1.getString("flowstate");
								String flow_name = j1.getString("FLOWNAME");
								String flow_key = j1.getString("FLOWKEY");
								String flow_nodeid = j1.getString("FLOW_NODEID");
								String flow_stepnodeid = j1.getString("FLOWSTEP_NODEID");
								int flow_version = j1.getInt("VERSION");
								String flow_nodename = j1.getString("FLOW_NODENAME");
								String flowstep_state = j1.getString("FLOWSTEP_STATE");
								String sponsor = j1.getString("申请人");
								String permissions = j1.getString("permissions");
								String date = j1.getString("CREATETIME");
								String flowtype = j1.getString("flowtype");
								int state2 = j1.getInt("STATE");
								// CINDEX is optional: if it is missing or not an int, the value
								// stays 0 and parsing continues.
								int cIndex = 0;
								try {
									cIndex = j1.getInt("CINDEX");
								} catch (Exception e) {
								}

								// Each detailsContent object becomes a map with "name" (from
								// "key"), "value" and "type", and the list keeps the server's
								// order.
								JSONArray detailsContent = j1.getJSONArray("detailsContent");
								int detailsContentSize = detailsContent.length();
								List<Map<String, String>> sponsorBeanList = new ArrayList<>();
								for (int tempi = 0; tempi < detailsContentSize; tempi++) {
									JSONObject sBeanJSON = (JSONObject) detailsContent.get(tempi);
									Map<String, String> map = new HashMap<>();
									map.put("name", sBeanJSON.getString("key"));
									map.put("value", sBeanJSON.getString("value"));
									map.put("type", sBeanJSON.getString("type"));
									sponsorBeanList.add(map);
								}
								List<String> conditionList = new ArrayList<String>();
								JSONArray conditionArray = j1.getJSONArray("condition");
								int conditionArraySize = conditionArray.length();
								for (int j = 0; j < conditionArraySize; j++) {
									conditionList.add(conditionArray.getString(j));
								}
								mList.add(new MySponsorBean(flow_name, flow_nodeid, flow_stepnodeid, flow_version,
										flow_key, flow_id, cIndex, flow_state, flow_nodename, flowstep_state,
										sponsor, permissions, flowtype, date, conditionList, state2, "0",0,sponsorBeanList));
							}

							// mList is created in initList and never reassigned, so only the size
							// check decides between showing the list and the no-data text.
							if (null != mList && mList.size() != 0) {
								mLvWaitApprovalFlow.setVisibility(View.VISIBLE);
								tvNoData.setVisibility(View.GONE);
								mAdapter.notifyDataSetChanged();
							} else {// 没有数据
								mLvWaitApprovalFlow.setVisibility(View.GONE);
								tvNoData.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							System.out.println("catch--------" + e);
							mAdapter.notifyDataSetChanged();
							AbToastUtil.showToast(FlowHasDoActivity.this, "无法解析服务器返回数据");
						}
					}
				});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_search:
			// The keyboard is hidden first, then page 1 is reloaded with the current search text.
			hideSoftInputView();
			loadData(REFRESH);
			break;
		case R.id.btn_back:
			finish();
			break;
		// Tapping the collapsed search bar swaps it for the editable bar and opens the keyboard on
		// the search field.
		case R.id.ll_search1:
			showSoftInputView(etSearch);
			llSearch1.setVisibility(View.GONE);
			llSearch2.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	/**
	 * 隐藏键盘
	 */
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
		// Nothing is hidden when the window's soft input mode is already set to hidden, or when no
		// view has focus to supply a window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示键盘
	 */
	private void showSoftInputView(final View view) {
		view.requestFocus();
		// A zero-delay post runs the toggle on a later pass of the main looper, after requestFocus
		// has been handled.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) view.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);

	}

	/**
	 * 显示Progress提示框
	 * 
	 * @param msg
	 *            提示消息
	 * @param cancelable
	 *            点击返回按钮是否可以关闭
	 */
	public void showProgressDialog(Context context, String msg, boolean cancelable) {
		// One dialog is reused: while the field is set, further calls only update the cancelable
		// flags and the message.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	/**
	 * 关闭Progress提示框
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field makes the next show build a new dialog with the context passed
			// then.
			mProgressDialog = null;
		}
	}
}
