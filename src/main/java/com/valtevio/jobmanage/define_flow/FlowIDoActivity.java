/*
 * Shows the current user's own flow list, paged, from the server's "load my flow list" endpoint.
 * loadData sends the stored user's account and staff id with the shared mPageIndex, and the
 * response's "rows" are parsed into MySponsorBean entries in mList, which MySponsorAdapter
 * renders. Pull-to-refresh reloads page 1, load-more asks for the next page, and tapping a row
 * opens FlowDetailsActivity with that bean and the screen title. Every request shows and dismisses
 * one shared ProgressDialog field.
 */
package com.valtevio.jobmanage.define_flow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的审批流程
 * 
 */
public class FlowIDoActivity extends BaseActivity implements View.OnClickListener {
	private CustomListView mLvWaitApprovalFlow;
	private List<MySponsorBean> mList;// 列表
	private MySponsorAdapter mAdapter;// 适配器
	private ProgressDialog mProgressDialog;// 等待Dialog
	/**
	 * One-based page number sent as "page". A refresh resets it to 1, load-more raises it before
	 * the request, and a failed load-more lowers it back.
	 */
	private int mPageIndex = 1;
	private int mPageSize = 5;
	/**
	 * Tags passed to loadData. REFRESH replaces the list with page 1, and LOADMORE appends the
	 * next page to what is already shown.
	 */
	private int REFRESH = 0;
	private int LOADMORE = 1;
	private AbHttpUtil mAbHttpUtils;
	private Button btn_back;
	private TextView tvNoData;
	private TextView tv_title;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_i_do);
		findView();
		initList();
		listenList();
		// First load; onResume below also reloads page 1, and it runs right after onCreate as well
		// as on each return to the foreground.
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
				// The request is asynchronous, so the pull indicator closes when the request is
				// sent, not when data arrives.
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
					Intent intent = new Intent(FlowIDoActivity.this, FlowDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", (String) tv_title.getText());
					bundle.putSerializable("info", mList.get(arg2 - 1));
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(FlowIDoActivity.this, FlowDetailsActivity.class);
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
		mLvWaitApprovalFlow = (CustomListView) findViewById(R.id.lv_waitapproval);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.Instrument_name);
		tvNoData = (TextView) findViewById(R.id.tv_no_data);
		btn_back.setOnClickListener(this);
	};

	private void loadData(final int type) {
		// onStart shows the dialog again; since the field is still set, that call only changes the
		// message on the same dialog.
		showProgressDialog(this, "正在加载", false);
		UserBean mUser = Utils.readOAuth(this);
		mAbHttpUtils = AbHttpUtil.getInstance(this);
		AbRequestParams ap = new AbRequestParams();
		ap.put("ACCOUNT", mUser.account);
		if (type == REFRESH) {
			mPageIndex = 1;
		}
		// There is no search filter on this screen, so USERACCOUNT is always sent empty.
		ap.put("USERACCOUNT", "");
		ap.put("page", mPageIndex);
		ap.put("rows", mPageSize);
		ap.put("StaffId", mUser.staffId);
		mAbHttpUtils.get(Constants.URL_SERVER + Constants.URL_LOADMYFLOWLIST, ap,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						showProgressDialog(FlowIDoActivity.this, "正在查询数据...", false);
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// A failed refresh empties the list. A failed load-more undoes the
						// increment, so page 4 failing returns the index to 3 and the next
						// load-more retries page 4.
						if (type == REFRESH) {
							mList.clear();
							mAdapter.notifyDataSetChanged();
						} else if (type == LOADMORE) {
							mPageIndex--;
						}
						cancelProgressDialog();
						AbToastUtil.showToast(FlowIDoActivity.this.getApplicationContext(), "服务器连接异常");
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						Log.e("onSuccesscontent: ", content);
						// Only a refresh clears the list before parsing; load-more appends the new
						// page after the existing rows.
						if (type == REFRESH) {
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
								// CINDEX is optional and stays 0 when missing or not an int.
								int cIndex = 0;
								try {
									cIndex = j1.getInt("CINDEX");
								} catch (Exception e) {
								}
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
								String flowstate = j1.getString("flowstate");
								String flowtype = j1.getString("flowtype");
								// STATE is also optional here: a JSONException is printed and the
								// value stays 0, so the row is still added.
								int state2 = 0 ;
								try {
									 state2 = j1.getInt("STATE");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								JSONArray detailsContent = j1.getJSONArray("detailsContent");
								int detailsContentSize = detailsContent.length();
								// Each detailsContent object becomes a map with "name" (from
								// "key"), "value" and "type", and the list keeps the server's
								// order.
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
								mList.add(new MySponsorBean(flow_name, flow_nodeid, flow_stepnodeid, flow_version, flow_key, flow_id,
										cIndex, flowstate,flow_nodename, flowstep_state, sponsor, permissions,flowtype,
										date, conditionList, state2, "0",0,sponsorBeanList));
							}

							// mList is never reassigned after initList, so only the size check
							// decides between showing the list and the no-data text.
							if (null != mList && mList.size() != 0) {
								mLvWaitApprovalFlow.setVisibility(View.VISIBLE);
								tvNoData.setVisibility(View.GONE);
								mAdapter.notifyDataSetChanged();
							} else {// 没有数据
								mLvWaitApprovalFlow.setVisibility(View.GONE);
								tvNoData.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							Log.e("ssssss", "onSuccess: ", e);
							AbToastUtil.showToast(FlowIDoActivity.this, "无法解析服务器返回数据");
							mAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}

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
