/*
 * Shows two paged lists of social-security approval records fetched from the server: pending
 * records (request type 1) and processed records (request type 2). Each list has its own adapter,
 * backing list and page index. Tapping the two tab layouts switches which list and underline is
 * visible, and loads that list again when it was hidden. Pull-to-refresh restarts at page 1 and
 * replaces the rows, while load-more asks for the next page and appends to them. Tapping a row
 * opens SocialSecurityProcessActivity with that record.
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
import com.valtevio.jobmanage.finance.bean.SocialSecurity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialSecurityListActivity extends BaseActivity {
	/**
	 * The annotation binds the view by id, and its itemClick and click attributes name the handler
	 * methods declared further down.
	 */
	@AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
	CustomListView lvUnDo;
	@AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
	CustomListView lvHasDo;
	@AbIocView(click = "backClick", id = R.id.btn_back)
	Button btnBack;
	@AbIocView(id = R.id.Instrument_name)
	TextView titleTextView;
	@AbIocView(click = "unDoClick", id = R.id.rl_undo)
	RelativeLayout rlUnDo;
	@AbIocView(click = "hasDoClick", id = R.id.rl_has_do)
	RelativeLayout rlHasDo;
	@AbIocView(id = R.id.v_line1)
	View vLine1;
	@AbIocView(id = R.id.v_line2)
	View vLine2;
	/**
	 * Each adapter is built over the list with the same number, so code changes a list and then
	 * calls notifyDataSetChanged to redraw it.
	 */
	private SocialSecurityListAdapter mAdapter1, mAdapter2;
	private List<SocialSecurity> mList1 = new ArrayList<SocialSecurity>();
	private List<SocialSecurity> mList2 = new ArrayList<SocialSecurity>();
	/** 刷新 */
	private final int REFRESH = 1;
	/** 加载更多 */
	private final int LOAD_MORE = 2;
	/** 每页的数量 */
	private int mPageSize1 = 10;
	/**
	 * Pages are 1-based and go out as the "page" parameter. Load-more raises the index before its
	 * request, and a failed or empty-handed load-more lowers it again so the next attempt asks for
	 * the same page.
	 */
	private int mPageIndex1 = 1;
	private int mPageSize2 = 10;
	private int mPageIndex2 = 1;

	/**
	 * 进度框
	 */
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_moneylist);
		initLv();
		titleTextView.setText("社保审批");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (lvUnDo.getVisibility() == View.VISIBLE) {
			mPageIndex1 = 1;
			getUnDoData(REFRESH);
		}
		if (lvHasDo.getVisibility() == View.VISIBLE) {
			mPageIndex2 = 1;
			getHasDoData(REFRESH);
		}
	}

	/**
	 * 初始化ListView
	 */
	private void initLv() {
		initLvUnDo();
		initLvHasDo();
	}

	private void initLvUnDo() {
		// 使用自定义的Adapter
		mAdapter1 = new SocialSecurityListAdapter(this, mList1);
		lvUnDo.setAdapter(mAdapter1);

		// Both flags are enabled so the refresh and load-more listeners registered below can fire.
		lvUnDo.setCanLoadMore(true);
		lvUnDo.setCanRefresh(true);

		// 刷新监听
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
				// With the page size of 10, moving from page 1 to page 2 requests rows 11 to 20.
				mPageIndex1++;
				getUnDoData(LOAD_MORE);
			}
		});
	}

	private void initLvHasDo() {
		// 使用自定义的Adapter
		mAdapter2 = new SocialSecurityListAdapter(this, mList2);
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

	// 未审批点击
	public void unDoClick(View view) {
		// Only fetches when switching from the hidden state. Tapping the tab that is already shown
		// just sets the same visibilities again without a request.
		if (lvUnDo.getVisibility() == View.GONE) {
			mPageIndex1 = 1;
			getUnDoData(REFRESH);
		}
		lvUnDo.setVisibility(View.VISIBLE);
		lvHasDo.setVisibility(View.GONE);
		vLine1.setVisibility(View.VISIBLE);
		vLine2.setVisibility(View.GONE);
	}

	// 已审批点击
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

	public void unDoItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SocialSecurity socialSecurity;
		// When the list has header views, the click position counts them, so the code subtracts 1.
		// With one header, position 1 maps to mList1.get(0).
		if (lvUnDo.getHeaderViewsCount() == 0) {
			socialSecurity = mList1.get(position);
			Intent wagesProcessIntent = new Intent(this,
					SocialSecurityProcessActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("info", socialSecurity);
			wagesProcessIntent.putExtras(mBundle);
			// true marks a record opened from the pending list. The processed list passes false
			// instead.
			wagesProcessIntent.putExtra("isProcess", true);
			startActivity(wagesProcessIntent);
		} else {
			socialSecurity = mList1.get(position - 1);
			Intent wagesProcessIntent = new Intent(this,
					SocialSecurityProcessActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("info", socialSecurity);
			wagesProcessIntent.putExtras(mBundle);
			wagesProcessIntent.putExtra("isProcess", true);
			startActivity(wagesProcessIntent);
		}
	}

	public void hasDoItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SocialSecurity socialSecurity;
		if (lvHasDo.getHeaderViewsCount() == 0) {
			socialSecurity = mList2.get(position);
			Intent wagesProcessIntent = new Intent(this,
					SocialSecurityProcessActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("info", socialSecurity);
			wagesProcessIntent.putExtras(mBundle);
			// false tells the process screen the record comes from the processed list.
			wagesProcessIntent.putExtra("isProcess", false);
			startActivity(wagesProcessIntent);
		} else {
			socialSecurity = mList2.get(position - 1);
			Intent wagesProcessIntent = new Intent(this,
					SocialSecurityProcessActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("info", socialSecurity);
			wagesProcessIntent.putExtras(mBundle);
			wagesProcessIntent.putExtra("isProcess", false);
			startActivity(wagesProcessIntent);
		}
	}

	/**
	 * 显示进度对话框
	 *
	 * @param context
	 *            上下文
	 * @param msg
	 *            显示的消息
	 * @param cancelable
	 *            是否取消
	 */
	private void showProgressDialog(Context context, String msg,
			boolean cancelable) {
		// The dialog is reused while it exists. cancelProgressDialog drops it, so the next call
		// builds a new one for the given context.
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	/**
	 * 取消进度对话框
	 */
	private void cancelProgressDialog() {
		// The null check makes repeat calls harmless, and clearing the field lets
		// showProgressDialog create a fresh dialog next time.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * type must be REFRESH or LOAD_MORE. The request sends the account read by Utils.readOAuth,
	 * type 1, and the current page and page size. The blocking dialog stays up until one of the
	 * callbacks dismisses it.
	 */
	private void getUnDoData(final int type) {
		showProgressDialog(this, "正在加载", false);
		UserBean userInfo = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", userInfo.account);
		params.put("type", 1);
		params.put("page", this.mPageIndex1);
		params.put("rows", this.mPageSize1);// 每页显示?条
		String url = Constants.URL_SERVER3
				+ "/AndroidClientInterface/getSocialSecurityList?";
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("content=" + content);
				cancelProgressDialog();
				// On refresh the old rows are cleared only when the response arrives, so they stay
				// on screen while the request runs.
				if (type==REFRESH) {
					lvUnDo.onRefreshComplete();
					mList1.clear();
					mAdapter1.notifyDataSetChanged();
				}else{
					lvUnDo.onLoadMoreComplete();
				}
				// Counts the rows before parsing, so the catch block can tell whether this
				// response added any before it failed.
				int shown = mList1.size();
				try {
					JSONObject jsonObject = new JSONObject(content)
							.getJSONObject("rtn");
					JSONArray mJSONArray = jsonObject.getJSONArray("list");
					int i = mJSONArray.length();
					// getInt and getString throw when a key is missing or has the wrong type. Rows
					// appended before the failing element are kept. For example, if 3 of 10 parse
					// and the fourth fails, the size differs from shown and the page index stays
					// where it is.
					for (int j = 0; j < i; j++) {
						jsonObject = mJSONArray.getJSONObject(j);
						SocialSecurity socialSecurity = new SocialSecurity();
						socialSecurity.setId(jsonObject.getInt("id"));
						socialSecurity.setApplyOrgName(jsonObject.getString("applyOrgName"));
						socialSecurity.setApplyName(jsonObject.getString("applyName"));
						socialSecurity.setApplyDateStr(jsonObject
								.getString("applyDateStr"));
						socialSecurity.setNodeId(jsonObject.getString("nodeId"));
						mList1.add(socialSecurity);
					}
					mAdapter1.notifyDataSetChanged();

				} catch (Exception e) {
					mAdapter1.notifyDataSetChanged();
					// A load-more that added nothing rolls the page back. For example, a failed
					// request for page 3 returns the index to 2.
					if (type == LOAD_MORE && mList1.size() == shown) {
						mPageIndex1--;
					}
					LogDog.i("行政用车:" + e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(),
							"服务器返回数据异常");
				}

			}

			// 开始执行前
			@Override
			public void onStart() {
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
				// A failed refresh empties the list, so stale rows are not shown as current. A
				// failed load-more keeps the rows and undoes the page increment.
				if (type==REFRESH) {
					lvUnDo.onRefreshComplete();
					mList1.clear();
					mAdapter1.notifyDataSetChanged();
				}else{
					lvUnDo.onLoadMoreComplete();
					mPageIndex1--;
				}
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * Mirrors getUnDoData for the processed list, sending type 2 and using mList2, mAdapter2 and
	 * mPageIndex2. It does not log the raw response.
	 */
	private void getHasDoData(final int type) {
		showProgressDialog(this, "正在加载", false);
		UserBean userInfo = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", userInfo.account);
		params.put("type", 2);
		params.put("page", this.mPageIndex2);
		params.put("rows", this.mPageSize2);// 每页显示?条
		String url = Constants.URL_SERVER3
				+ "/AndroidClientInterface/getSocialSecurityList?";
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				// The same order as for the pending list applies: first end the pull or load-more
				// indicator, then clear on refresh before parsing.
				if (type==REFRESH) {
					lvHasDo.onRefreshComplete();
					mList2.clear();
					mAdapter2.notifyDataSetChanged();
				}else{
					lvHasDo.onLoadMoreComplete();
				}
				int shown = mList2.size();
				try {
					JSONObject jsonObject = new JSONObject(content)
							.getJSONObject("rtn");
					JSONArray mJSONArray = jsonObject.getJSONArray("list");
					int i = mJSONArray.length();
					for (int j = 0; j < i; j++) {
						jsonObject = mJSONArray.getJSONObject(j);
						SocialSecurity socialSecurity = new SocialSecurity();
						socialSecurity.setId(jsonObject.getInt("id"));
						socialSecurity.setApplyOrgName(jsonObject.getString("applyOrgName"));
						socialSecurity.setApplyName(jsonObject.getString("applyName"));
						socialSecurity.setApplyDateStr(jsonObject.getString("applyDateStr"));
						socialSecurity.setNodeId(jsonObject.getString("nodeId"));
						mList2.add(socialSecurity);
					}
					mAdapter2.notifyDataSetChanged();

				} catch (Exception e) {
					mAdapter2.notifyDataSetChanged();
					// Rolls back the processed-list page only when a load-more response added no
					// rows before the error.
					if (type == LOAD_MORE && mList2.size() == shown) {
						mPageIndex2--;
					}
					LogDog.i("行政用车:" + e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(),
							"服务器返回数据异常");
				}

			}

			// 开始执行前
			@Override
			public void onStart() {
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
				// As in getUnDoData, a failed refresh empties the processed list and a failed
				// load-more restores the previous page index.
				if (type==REFRESH) {
					lvHasDo.onRefreshComplete();
					mList2.clear();
					mAdapter2.notifyDataSetChanged();
				}else{
					lvHasDo.onLoadMoreComplete();
					mPageIndex2--;
				}
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
			}
		});
	}
}
