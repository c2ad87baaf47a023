/*
 * Shows a paged list of login-monitor rows pulled from the server for a date range and a system
 * type. On creation the start date is set to the first day of the month, and a worker thread reads
 * the time from a remote server's Date header. The handler turns that time into endTime and
 * triggers the first loadDate. Each loadDate posts the shared query state (startTime, endTime,
 * systemType, pageNo) and merges the returned rows into one list behind a single adapter.
 * Pull-down, pull-up and a returned query result each change pageNo or the filters and then call
 * loadDate again.
 */
package com.valtevio.jobmanage.monitor;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.LoginMonitorAdapter;
import com.valtevio.jobmanage.chat.view.SyncHorizontalScrollView;
import com.valtevio.jobmanage.data.LoggerBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.DateUtil;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pulling the header reloads from page one, and pulling the footer fetches the next page.
 */
public class LoginMonitorFragment extends Fragment implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	// 下拉刷新
	private AbPullToRefreshView refreshView;
	// 列表
	private ListView listView;
	// 无数据提示
	private TextView tv_prompt;
	// 网络请求Util
	private AbHttpUtil mAbHttpUtil;
	// 请求列表
	private List<LoggerBean> list = new ArrayList<LoggerBean>();
	// 页码
	private int pageNo = 1;
	// 总页数
	private int pageCount;
	// 数据适配器
	private LoginMonitorAdapter adapter;
	private Context mContext;
	private ProgressDialog mProgressDialog;
	private UserBean user;
	/**
	 * The two scroll views are linked to each other in findView, so scrolling the title row
	 * horizontally keeps the content in line with it.
	 */
	private SyncHorizontalScrollView titleHorsv, contentHorsv;
	/**
	 * startTime and endTime are set on creation by onCreateView and the handler, and
	 * onActivityResult replaces both.
	 */
	private String startTime, endTime;
	/*
	 * HANDLER
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// getTime posts either the server time in milliseconds or 0L. A value of 0, which
			// URLConnection.getDate also returns when there is no Date header, falls back to the
			// device clock.
			Long l = (Long) msg.obj;
			if (l == 0) {
				Date date = new Date();
				l = date.getTime();
			}
			// The first request is started here, so it always waits until endTime is known. The
			// Handler was built without a Looper, so this runs on the creating thread's looper and
			// not on the worker thread.
			endTime = DateUtil.DateTotime(l, "yyyy-MM-dd");
			loadDate();
		}
	};
	/**
	 * This system filter is sent with every request until a query result replaces it.
	 */
	private int systemType = 1;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_login_monitor,null);
		mContext = getActivity();
		user = Utils.readOAuth(mContext);
		// findView must run before getTime, because the handler's loadDate and its response
		// callbacks use listView and tv_prompt.
		findView(v);
		startTime = Utils.getMonthFirstDate();
		getTime();
		return v;
	}
	/*
	 * init view
	 */
	private void findView(View v) {
		refreshView = (AbPullToRefreshView)v. findViewById(R.id.myrefreshView);
		listView = (ListView) v.findViewById(R.id.list_monitor);
		tv_prompt = (TextView) v.findViewById(R.id.tv_prompt);
		tv_prompt = (TextView) v.findViewById(R.id.tv_prompt);
		titleHorsv = (SyncHorizontalScrollView) v.findViewById(R.id.title_horsv);
		contentHorsv = (SyncHorizontalScrollView) v.findViewById(R.id.content_horsv);
		titleHorsv.setScrollView(contentHorsv);
		contentHorsv.setScrollView(titleHorsv);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterLoadListener(this);
	}
	/*
	 * 获取当前时间
	 */
	private void getTime() {
		// The network call runs off the UI thread, and its result reaches the fragment only
		// through hand.
		new Thread() {
			@Override
			public void run() {
				URL url = null;
				// Only the response's Date header is read. If an IOException occurs, 0L is still
				// sent, so the list loads anyway using the device time.
				try {
					url = new URL("http://www.baidu.com");
					URLConnection uc = url.openConnection();
					uc.connect();
					long ld = uc.getDate();
					Date date = new Date(ld);
					Message l=new Message();
					l.obj= date.getTime();
					hand.sendMessage(l);
				} catch (IOException e) {
					e.printStackTrace();
					Message l = new Message();
					l.obj = 0L;
					hand.sendMessage(l);
				}
			}
		}.start();
	}
	/*
	 *  加载列表
	 */
	private void loadDate() {
		// 获取网络请求工具
		mAbHttpUtil=AbHttpUtil.getInstance(mContext);
		AbRequestParams params = new AbRequestParams();
		// user comes from Utils.readOAuth in onCreateView.
		params.put("userAccount",user.account);
		params.put("systemType",systemType);
		params.put("startTime", startTime);
		params.put("endTime",endTime);
		params.put("pageNo", pageNo);
		// The page size is fixed at 10, and pageNo chooses which page of that size is returned.
		params.put("pageSize", 10);
		mAbHttpUtil.post(Constants.URL_SERVER+"/LoggerBeanAction/allMobilResultToMonitor",params,new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				String message = "加载中...";
				// The dialog cannot be cancelled, so it blocks the screen until onSuccess or
				// onFailure dismisses it.
				showProgressDialog(mContext, message, false);
				// 获取数据中...
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					JSONArray array = json.getJSONArray("rows");
					int size = array.length();
					// On page one the old rows are dropped before new ones are added, so a refresh
					// or a new query replaces the list instead of appending to it.
					if(pageNo == 1) {
						list.clear();
						if (adapter != null) adapter.notifyDataSetChanged();
					}
					if (size > 0) {
						tv_prompt.setVisibility(View.GONE);
						for (int i = 0; i < size; i++) {
							JSONObject jo = array.getJSONObject(i);
							// allPageCount is read from the top-level object, and it is parsed
							// again for each row. pageCount changes only when a page returns rows.
							String pageCounts = json.getString("allPageCount");
							pageCount = Integer.parseInt(pageCounts);
							LoggerBean bean = new LoggerBean();
							bean.setDegree(jo.getString("degree"));
							bean.setDeptname(jo.getString("deptname"));// 所属机构
							bean.setTimeQuantum(jo.getString("timeQuantum"));// 登录时间
							bean.setPeoplenumber(jo.getString("peoplenumber"));// 当前登录值
							bean.setEntrance(jo.getString("entrance"));// 入口值
							bean.setFlag(jo.getInt("flag"));
							list.add(bean);
						}
						// The adapter is created on the first page that has rows. Later pages hand
						// the same growing list to the existing adapter.
						if(adapter == null) {
							adapter = new LoginMonitorAdapter(list,mContext);
							listView.setAdapter(adapter);
						}else {
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
					}else {
						AbToastUtil.showToast(mContext, "未查找到数据!");
						// The empty-data prompt appears only for page one. An empty later page
						// shows just the toast.
						if(pageNo == 1) {
							tv_prompt.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					// JSON or number errors land here. Because the list may already have been
					// cleared for page one, the adapter is refreshed so the view matches it.
					if (adapter != null) adapter.notifyDataSetChanged();
					AbToastUtil.showToast(mContext, "有一个未知错误!");
				}
				cancelProgressDialog();
			}

			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				AbToastUtil.showToast(mContext, "连接服务器出错!");
				// Rolling back the page makes the next footer pull ask for the same page again.
				// For example, pageNo 2 becomes 3 on a pull, the request fails, and pageNo returns
				// to 2.
				if (pageNo > 1) {
					pageNo--;
				}
				cancelProgressDialog();
				Log.d("###",content+"");
			}

			@Override
			public void onFinish() {
				// 获取数据完成
			}
		});
	}
	/*
	 *  上拉加载
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// pageCount starts at 0, so footer pulls do nothing until a page reports the count. For
		// example, with pageNo 2 and pageCount 3, page 3 is loaded; once pageNo reaches 3, pulls
		// stop.
		if (pageNo< pageCount) {
			pageNo++;
			loadDate();
		}
		// The footer animation ends right away, while the request finishes later in its callbacks.
		refreshView.onFooterLoadFinish();
	}
	/*
	 *  下拉刷新
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The header animation ends right after the request is sent, not when the response
		// arrives.
		pageNo = 1;
		loadDate();
		refreshView.onHeaderRefreshFinish();
	}
	/*
	 *  查询条件返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If the query screen closes through cancel or back without setResult, data is null and
		// only the toast appears.
		if(data != null) {
			Bundle bundle = data.getBundleExtra("bund");
			// These keys match the query screen's "bund" bundle. There, systemType is the spinner
			// position plus 2. requestCode and resultCode are not checked.
			startTime = bundle.getString("startTime");
			endTime = bundle.getString("endTime");
			systemType = bundle.getInt("systemType");
			// Going back to page one means the query result replaces the shown rows.
			pageNo = 1;
			loadDate();
		}else {
			AbToastUtil.showToast(mContext, "获取查询数据失败!");
		}
	}
	/*
	 *  显示进度条
	 */
	public void showProgressDialog(Context context, String message,
			boolean isCanCanael) {
		// The dialog is reused while it exists. After cancelProgressDialog it is built again with
		// the context passed in.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCanCanael);
		mProgressDialog.setCanceledOnTouchOutside(isCanCanael);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
	/*
	 * 取消进度条
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field makes a second cancel do nothing.
			mProgressDialog = null;
		}
	}
}
