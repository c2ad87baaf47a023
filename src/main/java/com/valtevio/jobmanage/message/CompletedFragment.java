/*
 * Shows a paged, pull-to-refresh list of demand records from the queryStartEndClose endpoint and
 * opens ScheduleDetail for a tapped row. onCreateView wires the views and sends the first request.
 * Header refresh resets to page 1, and footer load moves pageNo forward while it is below the
 * server's allPageCount. Each successful response is parsed into InforPropul rows in the shared
 * list, and one adapter is created on the first response and refreshed after that.
 */
package com.valtevio.jobmanage.message;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.DemandConfimeAdapter;
import com.valtevio.jobmanage.data.InforPropul;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompletedFragment extends Fragment implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private ListView listView;
	private Context mContext;
	private DemandConfimeAdapter adapter;
	private AbPullToRefreshView mRefreshView;
	private ProgressDialog mProgressDialog;
	private List<InforPropul> list = new ArrayList<InforPropul>();
	/**
	 * Page to request next. Footer load increments it, and a failed request steps it back by one
	 * so the same page is requested again.
	 */
	private int pageNo = 1;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * allPageCount from the last parsed response. It stays 0 until a response arrives, which
	 * blocks footer loading until then.
	 */
	private int pageCount;
	private TextView tv_propmt;
	/**
	 * These markers turn false once a flag-1 row (isone) or a flag-0 row (istwo) has been marked.
	 * They persist across pages until onHeaderRefresh resets them.
	 */
	private boolean isone=true;
	private boolean istwo=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_completed, null);
		mContext = getActivity();
		findView(view);
		loadDate();
		return view;
	}

	private void findView(View view) {

		mRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mRefreshView);
		listView = (ListView) view.findViewById(R.id.listView);
		tv_propmt=(TextView) view.findViewById(R.id.tv_propmt);
		mRefreshView.setOnHeaderRefreshListener(this);
		mRefreshView.setOnFooterLoadListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, ScheduleDetail.class);
				InforPropul info = (InforPropul) adapter.getItem(position);
				intent.putExtra("info", info);
				startActivity(intent);
			}
		});

	}

	private void loadDate() {
		mAbHttpUtil = AbHttpUtil.getInstance(mContext);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		// Pages are requested 10 rows at a time, demandjd is always sent as 0, and the same stored
		// account goes out as both account and user_account.
		params.put("pageNo", pageNo);
		params.put("pageSize", 10);
		params.put("demandjd", 0);
		params.put("account", Utils.readOAuth(mContext).account);
		params.put("user_account", Utils.readOAuth(mContext).account);
		mAbHttpUtil.post(Constants.URL_SERVER
				+ "/InformationPushController/queryStartEndClose", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {

						try {
							JSONObject json = new JSONObject(content);
							String allPageCount = json
									.getString("allPageCount");
							// A missing or non-numeric allPageCount throws here and goes to the
							// catch before the list is touched.
							pageCount = Integer.parseInt(allPageCount);
							JSONArray array = json.getJSONArray("rows");
							int length = array.length();
							// Clearing only on page 1 means a refresh replaces the rows, while
							// footer loads append to them.
							if (pageNo==1) {
								list.clear();
							}
							if (length > 0) {
								tv_propmt.setVisibility(View.GONE);
								for (int i = 0; i < length; i++) {
									JSONObject object = array.getJSONObject(i);
									InforPropul infor = new InforPropul();
									infor.setCreatestaff(object
											.getString("createstaff"));
									infor.setDeclaretime(object
											.getString("declaretime"));
									infor.setDedit(object
											.getString("dedit"));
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
									infor.setStartingtime(object
											.getString("startingtime"));
									infor.setEndingtime(object
											.getString("endingtime"));
									infor.setFzstaff(object
											.getString("fzstaff"));
									infor.setGnremark(object
											.getString("gnremark"));
									infor.setJhstarttime(object
											.getString("jhstarttime"));
									infor.setPjname(object
											.getString("pjname"));
									infor.setPriority(object
											.getString("priority"));
									infor.setQwcompletetime(object
											.getString("qwcompletetime"));
									infor.setJftime(object.getString("jftime"));
									infor.setStarttime(object
											.getString("starttime"));
									infor.setTjsyDays(object
											.getString("tjsyDays"));
									int flag = object.getInt("flag");
									// This local shadows the field. Each row defaults to 3, the
									// first flag-1 row becomes 1 and the first flag-0 row becomes
									// 2. Example: flags 1,1,0,0 map to 1,3,2,3. If the next page
									// has 0,1, both become 3 because the markers are already
									// false.
									int isone = 3;
									if (flag == 1&&CompletedFragment.this.isone){
										CompletedFragment.this.isone=false;
										isone=1;
									}else if(flag == 0&&istwo){
										istwo=false;
										isone=2;
									}			
									infor.setFlag(isone);
									infor.setTjtime(object
											.getString("tjtime"));
									infor.setWorkendtime(object
											.getString("workendtime"));
									infor.setWorkstarttime(object
											.getString("workstarttime"));
									infor.setYfjftime(object
											.getString("yfjftime"));
									infor.setYsdays(object.getInt("ysdays"));
									infor.setJsdeptid(object
											.getInt("jsdeptid"));
									infor.setDeptNmae(object
											.getString("jsName"));
									infor.setFzname(object
											.getString("fzName"));
									infor.setMarker(object
											.getString("remark"));
									infor.setId(object.getInt("id"));
									list.add(infor);
								}
							}  else {
								// An empty later page keeps the existing rows and prompt state.
								// Only an empty first page shows tv_propmt.
								if (pageNo==1) {
									tv_propmt.setVisibility(View.VISIBLE);
									
								}
								
							}
							// The adapter is built once with the list and then reused. Later
							// responses hand it the list again and notify it.
							if (adapter == null) {
								adapter = new DemandConfimeAdapter(mContext,
										list);
								listView.setAdapter(adapter);
							} else {
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							}

						} catch (Exception e) {
							// A parse failure, such as a missing key in one row, stops the loop.
							// Rows added before it stay in the list, the view is refreshed and a
							// generic error toast is shown.
							LogDog.e("需求完成:e="+e.getLocalizedMessage());
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							AbToastUtil.showToast(mContext, "有一个未知错误!");
						}
						// This runs on both the parsed path and the error path, so every success
						// callback dismisses the dialog shown in onStart.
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
						// Undoes the increment made by onFooterLoad so the next footer load
						// retries the same page. Page 1 is never decremented.
						if (pageNo > 1) {
							pageNo--;
						}
						cancelProgressDialog();
					}
				});
	}

	/**
	 * Resets the markers and the page before reloading, so the new page 1 marks its first flag-1
	 * and flag-0 rows again. The header is finished as soon as loadDate returns.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		isone = true;  //当用户刷新页面变为true；
		istwo = true;
		pageNo = 1;
		loadDate();
		mRefreshView.onHeaderRefreshFinish();
	}

	/**
	 * Requests the next page only while pageNo is below pageCount. With pageCount 3 and pageNo 3
	 * nothing is sent, but the footer is still finished.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		if (pageNo < pageCount) {
			pageNo++;
			loadDate();
		}
		mRefreshView.onFooterLoadFinish();
	}

	public void showProgressDialog(Context context, String msg, boolean flag) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(flag);
		mProgressDialog.setCanceledOnTouchOutside(flag);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	/**
	 * Nulling the field makes the next showProgressDialog create a new dialog.
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

	}

}
