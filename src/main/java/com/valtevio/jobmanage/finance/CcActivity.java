/*
 * Shows three paged lists of records from the server's loadCarbonCopyInfoVerList endpoint for the
 * stored account, one list per copystate value. The three header rows act as tabs: tapping one
 * shows its list and underline and hides the other two. Each list has its own adapter, backing
 * ArrayList, page index and fetch method (getData, getData2, getData3), which replaces the list on
 * REFRESH or appends to it on LOAD_MORE. Pull-to-refresh, load-more, tab switches and onResume all
 * go through those fetch methods, which hold one shared progress dialog up until the response
 * arrives. Tapping a row opens a detail screen chosen by the row's copytype and passes it the row
 * plus a flag for the tab it came from.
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

public class CcActivity extends BaseActivity {
	/**
	 * Shared by all three fetches. It is created lazily in showProgressDialog and set back to null
	 * in cancelProgressDialog. If two fetches overlap, they reuse one dialog, and the first
	 * response to arrive dismisses it for both.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * The itemClick attribute names the handler method by string, so renaming lv1ItemClick also
	 * means updating this attribute.
	 */
	@AbIocView(id = R.id.lv1, itemClick = "lv1ItemClick")
	CustomListView lv1;
	private CcAdapter mAdapter1;
	@AbIocView(id = R.id.lv2, itemClick = "lv2ItemClick")
	CustomListView lv2;
	private CcAdapter mAdapter2;
	@AbIocView(id = R.id.lv3, itemClick = "lv3ItemClick")
	CustomListView lv3;
	private CcAdapter mAdapter3;
	
	@AbIocView(id = R.id.rl1, click = "rl1Click")
	RelativeLayout rl1;
	@AbIocView(id = R.id.rl2, click = "rl2Click")
	RelativeLayout rl2;
	@AbIocView(id = R.id.rl3, click = "rl3Click")
	RelativeLayout rl3;

	@AbIocView(id = R.id.v_line1)
	View vLine1;
	@AbIocView(id = R.id.v_line2)
	View vLine2;
	@AbIocView(id = R.id.v_line3)
	View vLine3;
	
	/**
	 * Backing lists for the three adapters built in initLv1..3. The fetch callbacks only clear and
	 * append to these same list objects, then call notifyDataSetChanged on the matching adapter.
	 */
	private List<CcBean> mList1 = new ArrayList<CcBean>();
	private List<CcBean> mList2 = new ArrayList<CcBean>();
	private List<CcBean> mList3 = new ArrayList<CcBean>();
	
	/**
	 * Sent to the detail screen as the int extra "type" to mark the tab a row came from. lv1
	 * (copystate 未反馈) sends NON_FEEDBACK, lv2 (已反馈) sends HAS_FEEDBACK and lv3 (已失效) sends
	 * HAS_FAILED.
	 */
	private final int NON_FEEDBACK = 1;
	private final int HAS_FEEDBACK = 2;
	private final int HAS_FAILED = 3;
	
	/**
	 * Mode flags passed to the fetch methods. They overlap numerically with the tab flags above
	 * but are only compared inside the fetch callbacks.
	 */
	private final int REFRESH = 1;
	private final int LOAD_MORE = 2;
	/**
	 * Page sizes stay at 10 and go out as "rows"; page indexes are 1-based and go out as "page".
	 * Callers adjust the index before each fetch: reset to 1 for a refresh, incremented for load
	 * more. The fetch rolls the index back when a load-more fails.
	 */
	private int mPageSize1 = 10;
	private int mPageIndex1 = 1;
	private int mPageSize2 = 10;
	private int mPageIndex2 = 1;
	private int mPageSize3 = 10;
	private int mPageIndex3 = 1;
	
	@AbIocView(id = R.id.btn_back, click = "backClick")
	Button btnBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nothing is fetched here. The first load comes from onResume, which the activity
		// lifecycle runs right after onCreate.
		this.setAbContentView(R.layout.activity_cc);
		initLv();
	}

	private void initLv() {
		initLv1();
		initLv2();
		initLv3();
	}
	
	/**
	 * Reloads page 1 of whichever list is visible each time the screen comes back to the
	 * foreground, for example after returning from a detail screen. Hidden lists are not refetched
	 * until their tab is tapped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (lv1.getVisibility() == View.VISIBLE) {
			mPageIndex1 = 1;
			getData(REFRESH);
		}
		if (lv2.getVisibility() == View.VISIBLE) {
			mPageIndex2 = 1;
			getData2(REFRESH);
		}
		if (lv3.getVisibility() == View.VISIBLE) {
			mPageIndex3 = 1;
			getData3(REFRESH);
		}
	}
	
	/**
	 * Wires lv1 to its adapter and enables both pull-to-refresh and load-more; initLv2 and initLv3
	 * repeat this for the other tabs with their own fields.
	 */
	private void initLv1() {
		mAdapter1 = new CcAdapter(CcActivity.this, mList1);
		lv1.setAdapter(mAdapter1);
		lv1.setCanLoadMore(true);
		lv1.setCanRefresh(true);
		lv1.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPageIndex1 = 1;  
				getData(REFRESH);  
			}
		});
		lv1.setOnLoadListener(new CustomListView.OnLoadMoreListener() {  
			@Override  
			public void onLoadMore() {  
				// Incremented before the request so the fetch asks for the next page. For example,
				// with pages 1 and 2 already shown, the request sends page=3.
				mPageIndex1++;  
				getData(LOAD_MORE);  
			}  
		});
	}
	
	private void initLv2() {
		mAdapter2 = new CcAdapter(CcActivity.this, mList2);
		lv2.setAdapter(mAdapter2);
		lv2.setCanLoadMore(true);
		lv2.setCanRefresh(true);
		lv2.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPageIndex2 = 1;  
				getData2(REFRESH);  
			}
		});
		lv2.setOnLoadListener(new CustomListView.OnLoadMoreListener() {  
			@Override  
			public void onLoadMore() {  
				mPageIndex2++;  
				getData2(LOAD_MORE);                  
			}  
		});
	}
	
	private void initLv3() {
		mAdapter3 = new CcAdapter(CcActivity.this, mList3);
		lv3.setAdapter(mAdapter3);
		lv3.setCanLoadMore(true);
		lv3.setCanRefresh(true);
		lv3.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPageIndex3 = 1;  
				getData3(REFRESH);  
			}
		});
		lv3.setOnLoadListener(new CustomListView.OnLoadMoreListener() {  
			@Override  
			public void onLoadMore() {  
				mPageIndex3++;  
				getData3(LOAD_MORE);                  
			}  
		});
	}
	
	public void backClick(View view) {
		this.finish();
	}
	
	public void rl1Click(View view) {
		// Visibility is checked before it is changed, so a fetch runs only when switching from
		// another list. Tapping the list already shown does not reload.
		if (lv1.getVisibility() == View.GONE) {
			mPageIndex1 = 1;
			getData(REFRESH);
		}
		lv1.setVisibility(View.VISIBLE);
		lv2.setVisibility(View.GONE);
		lv3.setVisibility(View.GONE);
		vLine1.setVisibility(View.VISIBLE);
		vLine2.setVisibility(View.GONE);
		vLine3.setVisibility(View.GONE);
	}
	
	/**
	 * Same pattern as rl1Click for the second tab: it reloads only when switching in from another
	 * tab, then shows lv2 and its underline.
	 */
	public void rl2Click(View view) {
		if (lv2.getVisibility() == View.GONE) {
			mPageIndex2 = 1;
			getData2(REFRESH);
		}
		lv1.setVisibility(View.GONE);
		lv2.setVisibility(View.VISIBLE);
		lv3.setVisibility(View.GONE);
		vLine1.setVisibility(View.GONE);
		vLine2.setVisibility(View.VISIBLE);
		vLine3.setVisibility(View.GONE);
	}
	
	/**
	 * Third-tab counterpart of rl1Click and rl2Click.
	 */
	public void rl3Click(View view) {
		if (lv3.getVisibility() == View.GONE) {
			mPageIndex3 = 1;
			getData3(REFRESH);
		}
		lv1.setVisibility(View.GONE);
		lv2.setVisibility(View.GONE);
		lv3.setVisibility(View.VISIBLE);
		vLine1.setVisibility(View.GONE);
		vLine2.setVisibility(View.GONE);
		vLine3.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Opens the detail screen for a row of the first tab.
	 */
	public void lv1ItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position from the click counts header views. With no header it indexes mList1
		// directly; otherwise one is subtracted. For example, tapping the first data row under a
		// header gives position 1, which reads mList1.get(0).
		if (lv1.getHeaderViewsCount() == 0) {
			Intent openActivity2 = null;
			CcBean info = mList1.get(position);
			// Picks the detail activity from the row's copytype string; each of the six recognised
			// values maps to one process screen.
			if (info.getCopytype().equals("报销")) {
				openActivity2 = new Intent(CcActivity.this, CcReimburseProcessActiVity.class);
				
			} else if (info.getCopytype().equals("借款")) {
				openActivity2 = new Intent(CcActivity.this, CcProcessActiVity.class);
			} else if (info.getCopytype().equals("油卡")) {
				openActivity2 = new Intent(CcActivity.this, CcOilCardProcessActiVity.class);
			} else if (info.getCopytype().equals("工资")) {
				openActivity2 = new Intent(CcActivity.this, CcWageProcessActivity.class);
			} else if (info.getCopytype().equals("外协")) {
				openActivity2 = new Intent(CcActivity.this, CcOutProcessActivity.class);
			} else if (info.getCopytype().equals("预算")) {
				openActivity2 = new Intent(CcActivity.this, CcBudgetProcessActivity.class);
			}
			// The whole CcBean goes across as a Serializable extra under "info", alongside the tab
			// flag under "type".
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("info", info);
			openActivity2.putExtras(bundle2);
			openActivity2.putExtra("type", NON_FEEDBACK);
			LogDog.i("flowid="+info.getFlowid());
			startActivity(openActivity2);
		} else {
			Intent openActivity2 = null;
			CcBean info = mList1.get(position - 1);
			if (info.getCopytype().equals("报销")) {
				openActivity2 = new Intent(CcActivity.this, CcReimburseProcessActiVity.class);
				
			} else if (info.getCopytype().equals("借款")) {
				openActivity2 = new Intent(CcActivity.this, CcProcessActiVity.class);
			} else if (info.getCopytype().equals("油卡")) {
				openActivity2 = new Intent(CcActivity.this, CcOilCardProcessActiVity.class);
			} else if (info.getCopytype().equals("工资")) {
				openActivity2 = new Intent(CcActivity.this, CcWageProcessActivity.class);
			} else if (info.getCopytype().equals("外协")) {
				openActivity2 = new Intent(CcActivity.this, CcOutProcessActivity.class);
			} else if (info.getCopytype().equals("预算")) {
				openActivity2 = new Intent(CcActivity.this, CcBudgetProcessActivity.class);
			}
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("info", info);
			openActivity2.putExtras(bundle2);
			openActivity2.putExtra("type", NON_FEEDBACK);
			LogDog.i("flowid="+info.getFlowid());
			startActivity(openActivity2);
		}
	}

	/**
	 * Same dispatch as lv1ItemClick, but reads mList2 and sends HAS_FEEDBACK as the type extra.
	 */
	public void lv2ItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (lv2.getHeaderViewsCount() == 0) {
			Intent openActivity2 = null;
			CcBean info = mList2.get(position);
			if (info.getCopytype().equals("报销")) {
				openActivity2 = new Intent(CcActivity.this, CcReimburseProcessActiVity.class);
				
			} else if (info.getCopytype().equals("借款")) {
				openActivity2 = new Intent(CcActivity.this, CcProcessActiVity.class);
			} else if (info.getCopytype().equals("油卡")) {
				openActivity2 = new Intent(CcActivity.this, CcOilCardProcessActiVity.class);
			} else if (info.getCopytype().equals("工资")) {
				openActivity2 = new Intent(CcActivity.this, CcWageProcessActivity.class);
			} else if (info.getCopytype().equals("外协")) {
				openActivity2 = new Intent(CcActivity.this, CcOutProcessActivity.class);
			} else if (info.getCopytype().equals("预算")) {
				openActivity2 = new Intent(CcActivity.this, CcBudgetProcessActivity.class);
			}
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("info", info);
			openActivity2.putExtras(bundle2);
			openActivity2.putExtra("type", HAS_FEEDBACK);
			startActivity(openActivity2);
		} else {
			Intent openActivity2 = null;
			CcBean info = mList2.get(position - 1);
			if (info.getCopytype().equals("报销")) {
				openActivity2 = new Intent(CcActivity.this, CcReimburseProcessActiVity.class);
				
			} else if (info.getCopytype().equals("借款")) {
				openActivity2 = new Intent(CcActivity.this, CcProcessActiVity.class);
			} else if (info.getCopytype().equals("油卡")) {
				openActivity2 = new Intent(CcActivity.this, CcOilCardProcessActiVity.class);
			} else if (info.getCopytype().equals("工资")) {
				openActivity2 = new Intent(CcActivity.this, CcWageProcessActivity.class);
			} else if (info.getCopytype().equals("外协")) {
				openActivity2 = new Intent(CcActivity.this, CcOutProcessActivity.class);
			} else if (info.getCopytype().equals("预算")) {
				openActivity2 = new Intent(CcActivity.this, CcBudgetProcessActivity.class);
			}
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("info", info);
			openActivity2.putExtras(bundle2);
			openActivity2.putExtra("type", HAS_FEEDBACK);
			startActivity(openActivity2);
		}
	}
	
	/**
	 * Same dispatch as lv1ItemClick, but reads mList3 and sends HAS_FAILED as the type extra.
	 */
	public void lv3ItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (lv3.getHeaderViewsCount() == 0) {
			Intent openActivity2 = null;
			CcBean info = mList3.get(position);
			if (info.getCopytype().equals("报销")) {
				openActivity2 = new Intent(CcActivity.this, CcReimburseProcessActiVity.class);
				
			} else if (info.getCopytype().equals("借款")) {
				openActivity2 = new Intent(CcActivity.this, CcProcessActiVity.class);
			} else if (info.getCopytype().equals("油卡")) {
				openActivity2 = new Intent(CcActivity.this, CcOilCardProcessActiVity.class);
			} else if (info.getCopytype().equals("工资")) {
				openActivity2 = new Intent(CcActivity.this, CcWageProcessActivity.class);
			} else if (info.getCopytype().equals("外协")) {
				openActivity2 = new Intent(CcActivity.this, CcOutProcessActivity.class);
			} else if (info.getCopytype().equals("预算")) {
				openActivity2 = new Intent(CcActivity.this, CcBudgetProcessActivity.class);
			}
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("info", info);
			openActivity2.putExtras(bundle2);
			openActivity2.putExtra("type", HAS_FAILED);
			startActivity(openActivity2);
		} else {
			Intent openActivity2 = null;
			CcBean info = mList3.get(position - 1);
			if (info.getCopytype().equals("报销")) {
				openActivity2 = new Intent(CcActivity.this, CcReimburseProcessActiVity.class);
				
			} else if (info.getCopytype().equals("借款")) {
				openActivity2 = new Intent(CcActivity.this, CcProcessActiVity.class);
			} else if (info.getCopytype().equals("油卡")) {
				openActivity2 = new Intent(CcActivity.this, CcOilCardProcessActiVity.class);
			} else if (info.getCopytype().equals("工资")) {
				openActivity2 = new Intent(CcActivity.this, CcWageProcessActivity.class);
			} else if (info.getCopytype().equals("外协")) {
				openActivity2 = new Intent(CcActivity.this, CcOutProcessActivity.class);
			} else if (info.getCopytype().equals("预算")) {
				openActivity2 = new Intent(CcActivity.this, CcBudgetProcessActivity.class);
			}
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("info", info);
			openActivity2.putExtras(bundle2);
			openActivity2.putExtra("type", HAS_FAILED);
			startActivity(openActivity2);
		}
	}
	
	/**
	 * Reuses the held dialog if there is one, otherwise creates it with the given context. The
	 * cancelable flags and the message are reapplied on every call. All fetches pass false, so
	 * neither back nor an outside tap closes the dialog while loading.
	 */
	private void showProgressDialog(Context context, String message,
			boolean isCancle) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancle);
		mProgressDialog.setCanceledOnTouchOutside(isCancle);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * Dismisses the dialog and drops the reference, so the next showProgressDialog builds a fresh
	 * one. Does nothing when no dialog is held.
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	/**
	 * Fetches one page for the first tab (copystate 未反馈) into mList1. type decides whether the
	 * result replaces the list (REFRESH) or is appended to it (LOAD_MORE). The page number is read
	 * from mPageIndex1 at call time, so callers set it first.
	 */
	private void getData(final int type) {
		showProgressDialog(CcActivity.this, "正在加载", false);
		// The account sent with the request is read from the stored login data on every call.
		UserBean oAuth = Utils.readOAuth(CcActivity.this);
		String account = oAuth.account;

		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();

		params.put("account", account);
		//待反馈
		params.put("copystate", "未反馈");
		params.put("page", mPageIndex1);
		params.put("rows", mPageSize1);
		// All three fetches post to this same endpoint and differ only in the copystate, page and
		// rows fields.
		mAbHttpUtil.post(Constants.URL_SERVER3
				+ "/AndroidClientInterface/loadCarbonCopyInfoVerList?", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						// Ends the list view's pull or footer state first. A refresh then drops
						// the old rows before parsing so only the new page 1 is shown; a load-more
						// keeps them and appends.
						if (type == REFRESH) {
							lv1.onRefreshComplete();
							mList1.clear();
							mAdapter1.notifyDataSetChanged();
						} else {
							lv1.onLoadMoreComplete();
						}
						
						// Row count before parsing, used in the catch to tell whether a failed
						// load-more added anything.
						int shown = mList1.size();
						try {
							// A missing "rows" key, or a missing or mistyped field in any row,
							// throws and lands in the catch. Rows parsed before the bad one stay
							// in the list.
							JSONObject object = new JSONObject(content);
							JSONArray array = object.getJSONArray("rows");
							int length = array.length();
							// Each element of "rows" becomes one CcBean, appended in server order.
							for (int i = 0; i < length; i++) {
								JSONObject temp = array.getJSONObject(i);
								CcBean info = new CcBean();
								info.setId(temp.getLong("id"));
								info.setFlowkey(temp.getString("flowkey"));
								info.setOrdercode(temp.getString("ordercode"));
								info.setStaffnum(temp.getString("staffnum"));
								info.setStaffname(temp.getString("staffname"));
								info.setAppflyname(temp.getString("appflyname"));
								info.setAppflyorgname(temp
										.getString("appflyorgname"));
								info.setAppflyDate(temp.getString("appflyDate"));
								info.setCreatestaff(temp
										.getString("createstaff"));
								info.setCreatetime(temp
										.getString("createtime"));
								info.setNodeid(temp.getInt("nodeid"));
								info.setFlowid(temp.getInt("flowid"));
								info.setCopytype(temp.getString("copytype"));
								info.setCopystate(temp.getString("copystate"));
								info.setSuggestion(temp.getString("suggestion"));
								info.setAppflyDate(temp.getString("appflyDate"));
								mList1.add(info);
							}

							mAdapter1.notifyDataSetChanged();

						} catch (Exception e) {
							// Rolls the page back only if the load-more added nothing, so the next
							// scroll asks for the same page again. For example, index 3 with a
							// malformed response and no rows added goes back to 2. If some rows
							// were added before the error, that page counts as consumed. A refresh
							// needs no rollback because its index is already 1.
							if (type == LOAD_MORE && mList1.size() == shown) {
								mPageIndex1--;
							}
							AbToastUtil.showToast(getApplicationContext(),
									"服务器返回数据异常");
						}
					}
					@Override
					public void onFinish() {
					}
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						cancelProgressDialog();
						AbToastUtil
								.showToast(getApplicationContext(), "无法连接服务器");
						// On a network failure, a refresh empties the list instead of keeping
						// stale rows. A load-more keeps the rows and undoes the increment made in
						// onLoadMore.
						if (type == REFRESH) {
							lv1.onRefreshComplete();
							mList1.clear();
							mAdapter1.notifyDataSetChanged();
						} else {
							lv1.onLoadMoreComplete();
							mPageIndex1--;
						}
					}
				});
	}
	
	/**
	 * Second-tab counterpart of getData: copystate 已反馈, filling mList2 and paging with
	 * mPageIndex2.
	 */
	private void getData2(final int type) {
		showProgressDialog(CcActivity.this, "正在加载", false);
		UserBean oAuth = Utils.readOAuth(CcActivity.this);
		String account = oAuth.account;

		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();

		params.put("account", account);
		//已反馈
		params.put("copystate", "已反馈");
		params.put("page", mPageIndex2);
		params.put("rows", mPageSize2);
		mAbHttpUtil.post(Constants.URL_SERVER3
				+ "/AndroidClientInterface/loadCarbonCopyInfoVerList?", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(int statusCode, String content) {
					
						cancelProgressDialog();
						if (type == REFRESH) {
							lv2.onRefreshComplete();
							mList2.clear();
							mAdapter2.notifyDataSetChanged();
						} else {
							lv2.onLoadMoreComplete();
						}
						
						// Size before parsing, checked in the catch to decide whether to roll
						// mPageIndex2 back.
						int shown = mList2.size();
						try {
							JSONObject object = new JSONObject(content);
							JSONArray array = object.getJSONArray("rows");
							int length = array.length();
							for (int i = 0; i < length; i++) {
								JSONObject temp = array.getJSONObject(i);
								CcBean info = new CcBean();
								info.setId(temp.getLong("id"));
								info.setFlowkey(temp.getString("flowkey"));
								info.setOrdercode(temp.getString("ordercode"));
								info.setStaffnum(temp.getString("staffnum"));
								info.setStaffname(temp.getString("staffname"));
								info.setAppflyname(temp.getString("appflyname"));
								info.setAppflyorgname(temp
										.getString("appflyorgname"));
								info.setAppflyDate(temp.getString("appflyDate"));
								info.setCreatestaff(temp
										.getString("createstaff"));
								info.setCreatetime(temp
										.getString("createtime"));
								info.setNodeid(temp.getInt("nodeid"));
								info.setFlowid(temp.getInt("flowid"));
								info.setCopytype(temp.getString("copytype"));
								info.setCopystate(temp.getString("copystate"));
								info.setSuggestion(temp.getString("suggestion"));
								info.setAppflyDate(temp.getString("appflyDate"));
								mList2.add(info);
							}

							mAdapter2.notifyDataSetChanged();

						} catch (Exception e) {
							// Same rollback rule as getData: only a load-more that appended
							// nothing gives its page back.
							if (type == LOAD_MORE && mList2.size() == shown) {
								mPageIndex2--;
							}
							AbToastUtil.showToast(getApplicationContext(),
									"服务器返回数据异常");
						}
					}
					@Override
					public void onFinish() {
						
					}
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						cancelProgressDialog();
						AbToastUtil
								.showToast(getApplicationContext(), "无法连接服务器");
						// A refresh failure clears mList2; a load-more failure keeps its rows and
						// decrements mPageIndex2 so the same page is requested next time.
						if (type == REFRESH) {
							lv2.onRefreshComplete();
							mList2.clear();
							mAdapter2.notifyDataSetChanged();
						} else {
							lv2.onLoadMoreComplete();
							mPageIndex2--;
						}
					}
				});
	}
	
	/**
	 * Third-tab counterpart of getData: copystate 已失效, filling mList3 and paging with mPageIndex3.
	 */
	private void getData3(final int type) {
		showProgressDialog(CcActivity.this, "正在加载", false);
		UserBean oAuth = Utils.readOAuth(CcActivity.this);
		String account = oAuth.account;

		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();

		params.put("account", account);
		//已失效
		params.put("copystate", "已失效");
		params.put("page", mPageIndex3);
		params.put("rows", mPageSize3);
		mAbHttpUtil.post(Constants.URL_SERVER3
				+ "/AndroidClientInterface/loadCarbonCopyInfoVerList?", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(int statusCode, String content) {
					
						cancelProgressDialog();
						if (type == REFRESH) {
							lv3.onRefreshComplete();
							mList3.clear();
							mAdapter3.notifyDataSetChanged();
						} else {
							lv3.onLoadMoreComplete();
						}
						
						// Size before parsing, checked in the catch to decide whether to roll
						// mPageIndex3 back.
						int shown = mList3.size();
						try {
							JSONObject object = new JSONObject(content);
							JSONArray array = object.getJSONArray("rows");
							int length = array.length();
							for (int i = 0; i < length; i++) {
								JSONObject temp = array.getJSONObject(i);
								CcBean info = new CcBean();
								info.setId(temp.getLong("id"));
								info.setFlowkey(temp.getString("flowkey"));
								info.setOrdercode(temp.getString("ordercode"));
								info.setStaffnum(temp.getString("staffnum"));
								info.setStaffname(temp.getString("staffname"));
								info.setAppflyname(temp.getString("appflyname"));
								info.setAppflyorgname(temp
										.getString("appflyorgname"));
								info.setAppflyDate(temp.getString("appflyDate"));
								info.setCreatestaff(temp
										.getString("createstaff"));
								info.setCreatetime(temp
										.getString("createtime"));
								info.setNodeid(temp.getInt("nodeid"));
								info.setFlowid(temp.getInt("flowid"));
								info.setCopytype(temp.getString("copytype"));
								info.setCopystate(temp.getString("copystate"));
								info.setSuggestion(temp.getString("suggestion"));
								info.setAppflyDate(temp.getString("appflyDate"));
								mList3.add(info);
							}

							mAdapter3.notifyDataSetChanged();

						} catch (Exception e) {
							// Same rollback rule as getData: only a load-more that appended
							// nothing gives its page back.
							if (type == LOAD_MORE && mList3.size() == shown) {
								mPageIndex3--;
							}
							AbToastUtil.showToast(getApplicationContext(),
									"服务器返回数据异常");
						}
					}
					@Override
					public void onFinish() {
						
					}
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						cancelProgressDialog();
						AbToastUtil
								.showToast(getApplicationContext(), "无法连接服务器");
						// A refresh failure clears mList3; a load-more failure keeps its rows and
						// decrements mPageIndex3 so the same page is requested next time.
						if (type == REFRESH) {
							lv3.onRefreshComplete();
							mList3.clear();
							mAdapter3.notifyDataSetChanged();
						} else {
							lv3.onLoadMoreComplete();
							mPageIndex3--;
						}
					}
				});
	}
}
