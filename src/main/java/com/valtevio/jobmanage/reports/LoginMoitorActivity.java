/*
 * Shows paged login-monitoring rows for a department and lets the user drill into sub-departments
 * and step back out. The filters come from the launching intent, and every load goes through
 * loadDate, which posts them with the current deptName, flag and pageNo and fills the shared list
 * behind the adapter. Item taps push a department onto backNames and set flag to 2; back() pops
 * it, or finishes the activity when nothing was pushed. If a tapped level returns no rows or
 * fails, undoTap restores the previous department and flag, and failed page loads roll pageNo
 * back.
 */
package com.valtevio.jobmanage.reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.LoginMonitorAdapter;
import com.valtevio.jobmanage.data.LoggerBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录监控，按部门逐级查看
 * 
 * */
public class LoginMoitorActivity extends BaseActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private Context mContext;
	private UserBean user;
	/**
	 * 1-based page sent to the server; footer loads raise it and every other path resets it to 1
	 * before loading.
	 */
	private int pageNo = 1;
	/**
	 * Total pages from the last allPageCount; it stays 0 until rows arrive, so onFooterLoad loads
	 * nothing before then.
	 */
	private int pageCount;
	private ListView listView;
	private AbPullToRefreshView refreshView;
	private String startTime; // 开始时间
	private String endTime; // 结束时间
	private String systemType; // 系统类型
	private String deptName; // 部门名称
	private ProgressDialog mProgressDialog;
	private AbHttpUtil mAbHttpUtil;
	private TextView tv_prompt;
	private int flag = 1; // 1为顶层 2为下一级部门
	private List<LoggerBean> list = new ArrayList<LoggerBean>();
	private LoginMonitorAdapter adapter;
	private Button btn_device_back;
	/**
	 * Departments opened by tapping, newest last; cleared when a first page loads at flag 1.
	 */
	private List<String> backNames = new ArrayList<String>();
	/**
	 * Together with lastFlag this remembers one step only, enough for undoTap to revert the latest
	 * tap.
	 */
	private String lastDeptName; // 点击前的部门名称
	private int lastFlag = 1; // 点击前的层级

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_monitor);
		mContext = LoginMoitorActivity.this;
		user = Utils.readOAuth(LoginMoitorActivity.this);
		findView();
		init();
		loadDate(false);
	}

	/**
	 * Reads the filters from the bundle stored under "bund"; afterwards only deptName changes as
	 * the user drills in.
	 */
	private void init() {
		if (getIntent() != null) {
			Bundle bundle = getIntent().getBundleExtra("bund");
			startTime = bundle.getString("startTime");
			endTime = bundle.getString("endTime");
			systemType = bundle.getString("systemType");
			deptName = bundle.getString("deptName");
		}
	}

	private void findView() {
		refreshView = (AbPullToRefreshView) findViewById(R.id.myrefreshView);
		listView = (ListView) findViewById(R.id.list_monitor);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterLoadListener(this);
		btn_device_back = (Button) findViewById(R.id.btn_device_back);
		btn_device_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Saves the current level first so a tap that finds no rows or fails can be
				// reverted, then opens the tapped department at flag 2 from page 1.
				LoggerBean loggerBean = list.get(position);
				lastDeptName = deptName;
				lastFlag = flag;
				deptName = loggerBean.getDeptname();
				backNames.add(loggerBean.getDeptname());
				flag = 2;
				pageNo = 1;
				loadDate(true);
			}
		});
	}

	/**
	 * 按键监听
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both the hardware back key and the on-screen button go through back(); returning false
		// reports the event as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
		}
		return false;
	}

	public void back() {
		// None tapped finishes the activity; one tapped reloads at flag 1 with deptName set to
		// that name; more pops the top name and reloads its parent at flag 2, e.g. [A, B] becomes
		// [A] with deptName A.
		int size = backNames.size();
		if (size == 0) {
			finish();
			return;
		} else if (size == 1) {
			flag = 1;
			deptName = backNames.get(0);
		}
		if (size > 1) {
			backNames.remove(backNames.size() - 1);
			deptName = backNames.get(backNames.size() - 1);
		}
		pageNo = 1;
		loadDate(false);
	}

	/**
	 * Reverses the latest tap by dropping the name it pushed and restoring the saved deptName and
	 * flag; callers use it only when flag is 2 and the load came from a tap.
	 */
	private void undoTap() {
		backNames.remove(backNames.size() - 1);
		deptName = lastDeptName;
		flag = lastFlag;
	}

	private void loadDate(final boolean fromTap) {
		// Each call posts one request; page 1 replaces the list and later pages append to it, with
		// pageSize fixed at 10 rows.
		mAbHttpUtil = AbHttpUtil.getInstance(mContext);
		AbRequestParams params = new AbRequestParams();
		params.put("userAccount", user.account);
		params.put("systemType", systemType);
		params.put("startTime", startTime);
		params.put("department", deptName);
		params.put("endTime", endTime);
		params.put("pageNo", pageNo);
		params.put("pageSize", 10);
		params.put("flag", flag);
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i)
					.getName()
					+ "="
					+ params.getParamsList().get(i)
							.getValue());
		}
		mAbHttpUtil.post(Constants.URL_SERVER
				+ "/LoggerBeanAction/allMobilResultToMonitor", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						// Row count before parsing, so the catch block can tell whether this
						// response added any rows.
						int shown = list.size();
						try {
							LogDog.i("登录监控=" + content);
							JSONObject json = new JSONObject(content);
							JSONArray array = json.getJSONArray("rows");
							int len = array.length();
							if (len > 0) {
								// Page 1 replaces the list; a first page at the top level also
								// discards the drill-down history.
								if (pageNo == 1) {
									if (flag == 1) {
										backNames.clear();
									}
									list.clear();
								}
								tv_prompt.setVisibility(View.GONE);
								for (int i = 0; i < len; i++) {
									JSONObject jsonObj = array
											.getJSONObject(i);
									// allPageCount is read from the outer object once per row; the
									// last read wins.
									String count = json.getString("allPageCount");
									pageCount = Integer.parseInt(count);
									LoggerBean loggerBean = new LoggerBean();
									loggerBean
											.setDegree(jsonObj
													.getString("degree"));
									loggerBean.setDeptname(jsonObj
											.getString("deptname"));
									loggerBean
											.setTimeQuantum(jsonObj
													.getString("timeQuantum"));
									loggerBean.setPeoplenumber(jsonObj
											.getString("peoplenumber"));
									loggerBean.setEntrance(jsonObj
											.getString("entrance"));
									loggerBean.setFlag(jsonObj.getInt("flag"));
									list.add(loggerBean);
								}
								// The adapter is built on the first non-empty response and
								// afterwards refreshed with the same list.
								if (adapter == null) {
									adapter = new LoginMonitorAdapter(list,
											mContext);
									listView.setAdapter(adapter);
								} else {
									adapter.setList(list);
									adapter.notifyDataSetChanged();
								}
							} else {
								// The prompt appears only when no rows are shown, so an empty
								// later page keeps the rows already there.
								if (listView.getChildCount() == 0) {
									tv_prompt.setVisibility(View.VISIBLE);
								}
								// An empty result for a tapped department reverts to the previous
								// level and tells the user there is no lower level.
								if (flag == 2 && fromTap) {
									undoTap();
									AbToastUtil.showToast(mContext, "未查找到下一级数据");
								}
							}
						} catch (Exception e) {
							LogDog.e("登录监控 e=" + e.getLocalizedMessage());
							AbToastUtil.showToast(mContext, "有一个未知错误!");
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							// If a later page failed before adding a row, pageNo drops back so the
							// next footer pull asks for it again, e.g. 3 becomes 2.
							if (pageNo > 1 && list.size() == shown) {
								pageNo -= 1;
							}
							if (flag == 2 && fromTap) {
								undoTap();
							}
						}
						cancelProgressDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(mContext, "连接服务器出错!");
						// Undoes the increment made by onFooterLoad so the same page can be
						// requested again.
						if (pageNo > 1) {
							pageNo -= 1;
						}
						if (flag == 2 && fromTap) {
							undoTap();
						}
						cancelProgressDialog();
						LogDog.i("登录监控=" + content + ",statusCode=" + statusCode);
						LogDog.i("登录监控error=" + error.getLocalizedMessage());
					}

					@Override
					public void onFinish() {
					}

				});
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Loads the next page only while pages remain, e.g. pageNo 2 of pageCount 3 loads page 3;
		// the footer spinner stops right away, not when the response arrives.
		if (pageNo < pageCount) {
			pageNo++;
			loadDate(false);
		}
		refreshView.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Reloads from page 1 at the current level; the header spinner stops as soon as the
		// request is sent.
		pageNo = 1;
		loadDate(false);
		refreshView.onHeaderRefreshFinish();
	}

	public void showProgressDialog(Context context, String msg,
			boolean isCancel) {
		// Creates the dialog only when none exists; cancelProgressDialog nulls it after
		// dismissing, so a show after a cancel gets a new one.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancel);
		mProgressDialog.setCanceledOnTouchOutside(isCancel);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
