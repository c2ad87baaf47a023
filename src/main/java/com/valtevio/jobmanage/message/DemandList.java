/*
 * Shows a paged list of demands for the signed-in user at one stage, chosen by the number passed
 * as the starting intent's flags. onStart resets to page 1, init turns the intent's flag into a
 * screen title and a server stage code, and loadDate posts the query. Pull-down refresh restarts
 * at page 1, and pull-up asks for the next page while pageNo is below the server's page count.
 * Each response is parsed into the shared list, and the adapter is created on that list or
 * refreshed with it. Tapping a row opens a confirm screen for stage "3" and a detail screen for
 * any other stage.
 */
package com.valtevio.jobmanage.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.valtevio.jobmanage.adapter.DemandConfimeAdapter;
import com.valtevio.jobmanage.data.InforPropul;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*需求管理列表*/
public class DemandList extends BaseActivity implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private ListView mListView;
	private DemandConfimeAdapter adapter;
	/**
	 * Holds the rows shown across all loaded pages, and the adapter is given this same list. It is
	 * cleared only when page 1 returns at least one row.
	 */
	private List<InforPropul> list = new ArrayList<>();
	private UserBean user;
	private Context mContext;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * One-based page sent to the server; it is raised by onFooterLoad, lowered again on failure,
	 * and reset to 1 by onStart and refresh.
	 */
	private int pageNo = 1;
	/**
	 * Total page count from the last successful response. It stays 0 until then, so pull-up loads
	 * nothing before the first success.
	 */
	private int pageCount;
	/**
	 * First holds the intent's flag value, then the stage code that init maps it to and loadDate
	 * sends as demandjd.
	 */
	private int flags;

	private AbPullToRefreshView mAbPullToRefreshView;
	private TextView tv_start;
	private ProgressDialog mProgressDialog;
	private Button btn_back;

	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_demand);
		user = Utils.readOAuth(DemandList.this);
		mContext = this;
		findView();
		
	}

	@Override
	protected void onStart() {
		// Runs on every start, so returning to this screen reloads the list from page 1.
		pageNo = 1;
		init();
		super.onStart();
	}
	private void init() {
		// Reading flags from the intent again on every call keeps the mapping from being applied
		// twice; otherwise 2 would become 3 on one start and 4 on the next.
		Intent intent = this.getIntent();
		if (intent != null) {
			flags = intent.getFlags();
		}
		// Example: intent flag 4 sets the title 研发阶段 and sends demandjd 7. Values outside 1 to 5
		// are sent unchanged and leave the title as it was.
		switch (flags) {
		case 1://可行性分析
			flags = 2;
			tv_title.setText("可行性分析");
			break;
		case 2://立项阶段
			tv_title.setText("立项阶段");
			flags = 3;
			break;
		case 3://需求阶段
			tv_title.setText("需求阶段");
			flags = 4;
			break;
		case 4://研发阶段
			tv_title.setText("研发阶段");
			flags = 7;
			break;
		case 5://业务验收
			tv_title.setText("业务验收");
			flags = 9;
			break;
		default:
			break;
		}
		loadDate();
	}

	private void loadDate() {
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// Requests time out after 10 seconds, which ends in onFailure.
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		params.put("userAccount", user.account);
		LogDog.i("Account=" + user.account);
		params.put("page", pageNo);
		// Asks for 10 rows per page.
		params.put("rows", 10);
		// 添加需求阶段
		params.put("demandjd", flags);
		
		// 参数：user_account
		params.put("user_account", user.account);
		mAbHttpUtil.post(Constants.URL_SERVER+"/InformationPushController/getDemandjdByStage", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				showProgressDialog(mContext, "正在查询...", false);
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				LogDog.i("需求列表statusCode=" + statusCode);
				LogDog.i("需求列表content=" + content);
				AbToastUtil.showToast(mContext, content);
				// Undoes the increment made by onFooterLoad, so the next pull-up retries the same
				// page. Page 1 is never lowered.
				if (pageNo > 1) {
					pageNo--;
				}
				// The empty-state text appears only when the list has no row views on screen, so
				// rows from earlier pages stay visible without it.
				if (mListView.getChildCount() == 0) {
					tv_start.setVisibility(View.VISIBLE);
				}
				cancelProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				String allPageCount;
				try {
					LogDog.i("需求列表content=" + content);
					JSONObject obj = new JSONObject(content);
					allPageCount = obj.getString("allPageCount");
					// A count that is not a number throws here and goes to the catch below before
					// any row is read.
					pageCount = Integer.parseInt(allPageCount);
					JSONArray arr = obj.getJSONArray("rows");
					int lenght = arr.length();
					// An empty page leaves list untouched, even on page 1, so rows already loaded
					// remain.
					if (lenght > 0) {
						// Page 1 replaces the old rows; later pages are appended after them.
						if (pageNo == 1) {
							list.clear();
						}
						tv_start.setVisibility(View.GONE);
						for (int i = 0; i < lenght; i++) {
							// Every key must be present. One missing key throws and abandons the
							// rest of the page. Rows parsed before it stay in list; the catch
							// notifies the adapter of them.
							JSONObject json = arr.getJSONObject(i);
							InforPropul demand = new InforPropul();
							demand.setCreatestaff(json.getString("createstaff"));
							demand.setDeclaretime(json.getString("declaretime"));
							demand.setDedit(json.getString("dedit"));
							demand.setDemandjd(json.getString("demandjd"));
							demand.setDemandname(json.getString("demandname"));
							demand.setDemandsjtjtime(json
									.getString("demandsjtjtime"));
							demand.setDemandsource(json
									.getString("demandsource"));
							demand.setDemandtjtime(json
									.getString("demandtjtime"));
							demand.setStartingtime(json
									.getString("startingtime"));
							demand.setEndingtime(json.getString("endingtime"));
							// flag, ysdays, jsdeptid and id are read as numbers, so non-numeric
							// values for them also throw.
							demand.setFlag(json.getInt("flag"));
							demand.setFzstaff(json.getString("fzstaff"));
							demand.setGnremark(json.getString("gnremark"));
							demand.setRemark(json.getString("remark"));
							demand.setJhstarttime(json.getString("jhstarttime"));
							demand.setPjname(json.getString("pjname"));
							demand.setPriority(json.getString("priority"));
							demand.setQwcompletetime(json
									.getString("qwcompletetime"));
							demand.setJftime(json.getString("jftime"));
							demand.setStarttime(json.getString("starttime"));
							demand.setTjsyDays(json.getString("tjsyDays"));
							demand.setTjtime(json.getString("tjtime"));
							demand.setWorkendtime(json
									.getString("workendtime"));
							demand.setWorkstarttime(json
									.getString("workstarttime"));
							demand.setYfjftime(json.getString("yfjftime"));
							demand.setYsdays(json.getInt("ysdays"));
							demand.setJsdeptid(json.getInt("jsdeptid"));
							demand.setDeptNmae(json.getString("jsName"));
							demand.setFzname(json.getString("fzName"));
							demand.setId(json.getInt("id"));
							list.add(demand);
						}
					} else {
						AbToastUtil.showToast(mContext, "未查找到数据");
						if (mListView.getChildCount() == 0) {
							tv_start.setVisibility(View.VISIBLE);
						}
					}
					// The adapter is built once, on the first successful response; later responses
					// hand it the same list and notify it.
					if (adapter == null) {
						adapter = new DemandConfimeAdapter(mContext, list);
						mListView.setAdapter(adapter);
					} else {
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// Parse errors arrive here. Rows added before the error are still shown,
					// because the adapter is notified of them.
					LogDog.e("进度列表e=" + e.getLocalizedMessage());
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					if (mListView.getChildCount() == 0) {
						tv_start.setVisibility(View.VISIBLE);
					}
					AbToastUtil.showToast(mContext, "有一个未知错误!");
				}
				// Reached after both the parsed path and the catch, so the dialog is always closed
				// after a response.
				cancelProgressDialog();
			}

			@Override
			public void onFinish() {
			}
		});
	}

	private void findView() {
		mListView = (ListView) findViewById(R.id.list_demand);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);
		tv_start = (TextView) findViewById(R.id.tv_start);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_back.setOnClickListener(this);
		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				InforPropul demand =(InforPropul) adapter.getItem(position);
				

				if (demand.getDemandjd().equals("3")) {
					Intent intent = new Intent(mContext, DemandConfirm.class);
					intent.putExtra("info", demand);
					startActivity(intent);
				} else {

					Intent intent = new Intent(mContext, ScheduleDetail.class);
					intent.putExtra("info", demand);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		
		}
	}

	// 上拉加载
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: with pageCount 3 and pageNo 3, no request is sent.
		if (pageNo < pageCount) {
			pageNo++;
			loadDate();
		}

		// The footer is reset right away, before the response arrives; the progress dialog covers
		// the wait.
		mAbPullToRefreshView.onFooterLoadFinish();
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		pageNo = 1;
		loadDate();
		mAbPullToRefreshView.onHeaderRefreshFinish();
	}

	/**
	 * Reuses the open dialog if there is one. cancelProgressDialog clears the field, so the next
	 * call builds a new dialog.
	 */
	public void showProgressDialog(Context mContext, String message,
			boolean canCancel) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
		}
		mProgressDialog.setCancelable(canCancel);
		mProgressDialog.setCanceledOnTouchOutside(canCancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	
}
