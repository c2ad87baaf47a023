/*
 * Lists established demands fetched page by page from queryEstablishedDemand and opens
 * DemandConfirm for a tapped row. onCreate reads the stored OAuth user once and wires the views,
 * and every onStart reloads from page 1. Header refresh also reloads page 1, and footer load moves
 * pageNo forward while it is below the server's allPageCount. Each successful response is parsed
 * into InforPropul rows in the shared list, which is cleared first on page 1. One adapter is
 * created on the first response and refreshed after that, and a progress dialog covers each
 * request.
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
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfimeList extends BaseActivity implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private ListView mListView;
	private Button btn_back;
	private ProgressDialog mProgressDialog;
	/**
	 * Read once in onCreate. Every request sends its account as both account and user_account.
	 */
	private UserBean user;
	private AbHttpUtil mAbHttpUtil;
	private Context mContext;
	private List<InforPropul> list = new ArrayList<InforPropul>();
	private DemandConfimeAdapter adapter;
	/**
	 * Next page to request. onStart and header refresh reset it, footer load advances it, and a
	 * failed request steps it back by one.
	 */
	private int pageNo = 1;
	private AbPullToRefreshView mAbPullToRefreshView;
	/**
	 * allPageCount from the last parsed response. It is 0 until then, so footer loads send nothing
	 * before the first success.
	 */
	private int pageCount;
	private TextView tv_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_confime);
		mContext = this;
		user = Utils.readOAuth(this);
		findView();

	}

	@Override
	protected void onStart() {
		// This runs on every onStart, so returning from DemandConfirm reloads from page 1.
		pageNo = 1;
		loadDate();
		super.onStart();
	}

	private void loadDate() {

		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		// This endpoint pages with page and rows, 10 rows per page, instead of pageNo and
		// pageSize.
		params.put("page", pageNo);
		params.put("rows", 10);
		params.put("account", user.account);
		params.put("user_account", user.account);
		mAbHttpUtil.post(Constants.URL_SERVER
				+ "/InformationPushController/queryEstablishedDemand", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {

						try {
							JSONObject json = new JSONObject(content);
							String allPageCount = json
									.getString("allPageCount");
							// Parsed before the list is cleared, so a bad allPageCount goes to the
							// catch and leaves the previous rows in place.
							pageCount=Integer.parseInt(allPageCount);
							JSONArray array = json.getJSONArray("rows");
							int length = array.length();
							if (pageNo==1) {
								list.clear();
							}
							if (length > 0) {
								tv_start.setVisibility(View.GONE);
								for (int i = 0; i < length; i++) {
									JSONObject object = array.getJSONObject(i);
									InforPropul infor = new InforPropul();
									infor.setCreatestaff(object
											.getString("createstaff"));
									infor.setDeclaretime(object
											.getString("declaretime"));
									infor.setDedit(object.getString("dedit"));
									infor.setDemandjd(object
											.getString("demandjd"));
									infor.setDemandname(object
											.getString("demandname"));
									infor.setDemandsjtjtime(object
											.getString("demandsjtjtime"));
									infor.setDemandsource(object
											.getString("demandsource"));
									infor.setDemandtjtime(object
											.getString("demandtjtime"));
									// The server flag is stored as received, with no first-row
									// remapping as done in CompletedFragment.
									infor.setFlag(object.getInt("flag"));
									infor.setFzstaff(object.getString("fzstaff"));
									infor.setGnremark(object
											.getString("gnremark"));
									infor.setJhstarttime(object
											.getString("jhstarttime"));
									infor.setPjname(object.getString("pjname"));
									infor.setPriority(object
											.getString("priority"));
									infor.setQwcompletetime(object
											.getString("qwcompletetime"));
									infor.setJftime(object.getString("jftime"));
									infor.setStarttime(object
											.getString("starttime"));

									infor.setTjsyDays(object
											.getString("tjsyDays"));
									infor.setTjtime(object.getString("tjtime"));
									infor.setWorkendtime(object
											.getString("workendtime"));
									infor.setWorkstarttime(object
											.getString("workstarttime"));
									infor.setYfjftime(object
											.getString("yfjftime"));
									infor.setYsdays(object.getInt("ysdays"));
									infor.setJsdeptid(object
											.getInt("jsdeptid"));
									infor.setDeptNmae(object.getString("jsName"));
									infor.setFzname(object.getString("fzName"));
									infor.setMarker(object.getString("remark"));
									infor.setId(object.getInt("id"));
									list.add(infor);
								}
							} else {
								// Every empty page shows this toast. tv_start is shown only when
								// page 1 comes back empty, and any non-empty page hides it again.
								AbToastUtil.showToast(mContext, "未查找到数据");
								if (pageNo==1) {
									tv_start.setVisibility(View.VISIBLE);
								}
							}
							// Created once with the shared list. Later responses pass the list
							// again and notify the adapter.
							if (adapter == null) {
								adapter = new DemandConfimeAdapter(mContext, list);
								mListView.setAdapter(adapter);
							} else {
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							}

						} catch (Exception e) {
							// A parse failure stops the loop, keeps the rows already parsed,
							// refreshes the view and shows a generic error toast.
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							AbToastUtil.showToast(mContext, "有一个未知错误!");
						}
						// Reached on both paths, so every success callback dismisses the dialog.
						cancelProgressDialog();
					}

					@Override
					public void onStart() {
						showProgressDialog(mContext, "正在查询...", false);
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(mContext, content);
						// Undoes the footer-load increment so the next pull retries the same page.
						// pageNo never drops below 1.
						if (pageNo > 1) {
							pageNo--;
						}
						cancelProgressDialog();
					}
				});

	}

	private void findView() {
		mListView = (ListView) findViewById(R.id.list_confime);
		mAbPullToRefreshView=(AbPullToRefreshView)findViewById(R.id.myrefreshView);
		tv_start=(TextView)findViewById(R.id.tv_start);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes list directly rather than the adapter, so it depends on the
				// adapter showing rows in the same order as list.
				InforPropul info=list.get(position);
				Intent intent=new Intent(mContext, DemandConfirm.class);
				intent.putExtra("info", info);
				startActivity(intent);
			}
		});

	}

	/**
	 * Only btn_back registers this listener, so any click here closes the activity.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Reuses a held dialog or creates a new one. flag controls both back-button and outside-touch
	 * cancelling.
	 */
	public void showProgressDialog(Context context, String msg, boolean flag) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(flag);
		mProgressDialog.setCanceledOnTouchOutside(flag);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

	}

	/**
	 * Loads the next page only while pageNo is below pageCount. With pageCount 2 and pageNo 2
	 * nothing is sent, but the footer is finished either way.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		if (pageNo<pageCount) {
			pageNo++;
			loadDate();
		}
		mAbPullToRefreshView.onFooterLoadFinish();
	}

	/**
	 * Finishes the header as soon as loadDate returns. The list itself is replaced only when the
	 * page-1 response is parsed.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		pageNo=1;
		loadDate();
		mAbPullToRefreshView.onHeaderRefreshFinish();
	}
	
	
}
