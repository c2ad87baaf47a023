/*
 * Shows a paged list of demand records fetched from the server for the signed-in account, with
 * pull-down to reload and pull-up to fetch the next page. Every load path sets pageNo and then
 * calls loadDate. Its success callback parses the rows into the shared list and binds or refreshes
 * the adapter, and its failure callback steps pageNo back. onStart, the RefreshList handler and
 * header refresh restart at page 1, while footer load advances only while pageNo is below the
 * pageCount from the last response. Tapping a row opens ScheduleDetail with that row's item.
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
import com.valtevio.jobmanage.message.event.RefreshList;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DemandSchedule extends BaseActivity implements
		View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {
	private DemandConfimeAdapter adapter;
	private UserBean user;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Total pages from the last successful response; it stays 0 until then, so a footer load
	 * before any response does nothing because pageNo is at least 1.
	 */
	private int pageCount;
	private Context mContext;
	/**
	 * The adapter is built on this same list and later handed it again, and row clicks index into
	 * it by position, so it must stay the list the adapter shows.
	 */
	private List<InforPropul> list=new ArrayList<>();
	private ListView mListView;
	private Button btn_back;
	private TextView tv_start;
	private int pageNo=1;
	private ProgressDialog mProgressDialog;
	private AbPullToRefreshView mAbPullToRefreshView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_list);
		// loadDate reads user.account, so this must run before any load; onStart follows onCreate
		// in the lifecycle.
		user = Utils.readOAuth(this);
		mContext=this;
		findView();

	}

	@Override
	protected void onStart() {
		// Runs on every return to this screen and restarts from the first page.
		pageNo=1;
		loadDate();
		super.onStart();
	}

	
	private void loadDate(){
		LogDog.i("获取进度");
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params=new AbRequestParams();
		// Pages are 1-based with up to 10 rows each; the account is sent under three parameter
		// names.
		params.put("page",pageNo);
		params.put("rows",10);
		params.put("userAccount",user.account);
		params.put("account",user.account);
		params.put("user_account",user.account);

		// 请求URL
		mAbHttpUtil.post(Constants.URL_SERVER + "/InformationPushController/queryAllDemand", params,
				new AbStringHttpResponseListener() {
					// 开始执行前
					@Override
					public void onStart() {
						showProgressDialog(mContext,"正在查询...",false);
					}
					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						LogDog.i("statusCode="+statusCode);
						LogDog.i("content="+content);
						AbToastUtil.showToast(mContext, content);
						// Undoes the increment made by onFooterLoad so the next pull-up asks for
						// the same page again; page 1 never goes below 1.
						if (pageNo > 1) {
							pageNo--;
						}
						cancelProgressDialog();


					}

					// 服务器返回数据
					@Override
					public void onSuccess(int statusCode, String content) {
						try{
							LogDog.i("content=" + content);

							JSONObject json = new JSONObject(content);
							String allPageCount = json.getString("allPageCount");
							// A non-numeric allPageCount throws here, before any row is read, and
							// drops into the catch.
							pageCount = Integer.parseInt(allPageCount);
							JSONArray rows = json.getJSONArray("rows");
							int len = rows.length();
							// The list is cleared only when page 1 has rows, so an empty page 1
							// keeps the old items on screen under the empty-state text; an empty
							// later page also shows that text.
							if(len>0){
								if(pageNo==1){
									list.clear();
								}
								tv_start.setVisibility(View.GONE);
							}else {
								AbToastUtil.showToast(mContext, "未查找到数据");
								tv_start.setVisibility(View.VISIBLE);
							}
							for (int i = 0; i < len; i++) {
								JSONObject job = rows.getJSONObject(i);
								InforPropul pro = new InforPropul();
								pro.setCreatestaff(job.getString("createstaff"));
								pro.setDeclaretime(job.getString("declaretime"));
								pro.setDedit(job.getString("dedit"));
								pro.setDemandjd(job.getString("demandjd"));
								pro.setDemandname(job.getString("demandname"));
								pro.setDemandsjtjtime(job.getString("demandsjtjtime"));
								pro.setDemandsource(job.getString("demandsource"));
								pro.setDemandtjtime(job.getString("demandtjtime"));
								pro.setFzstaff(job.getString("fzstaff"));
								pro.setGnremark(job.getString("gnremark"));
								pro.setJhstarttime(job.getString("jhstarttime"));
								pro.setPjname(job.getString("pjname"));
								pro.setPriority(job.getString("priority"));
								pro.setQwcompletetime(job.getString("qwcompletetime"));
								// getInt and getString throw on a missing key. That abandons the
								// rest of the rows; the catch notifies the adapter.
								pro.setFlag(job.getInt("flag"));
								pro.setJftime(job.getString("jftime"));
								pro.setStarttime(job.getString("starttime"));
								pro.setTjsyDays(job.getString("tjsyDays"));
								pro.setTjtime(job.getString("tjtime"));
								pro.setWorkendtime(job.getString("workendtime"));
								pro.setWorkstarttime(job.getString("workstarttime"));
								pro.setYfjftime(job.getString("yfjftime"));
								pro.setYsdays(job.getInt("ysdays"));
								pro.setJsdeptid(job.getInt("jsdeptid"));
								pro.setDeptNmae(job.getString("jsName"));
								pro.setFzname(job.getString("fzName"));
								pro.setId(job.getInt("id"));
								list.add(pro);
							}


							// The first success creates and binds the adapter; later successes
							// pass the same list and notify it.
							if(adapter==null){
								adapter=new DemandConfimeAdapter(mContext,list);
								mListView.setAdapter(adapter);
							}else {
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							}


						}catch (Exception e){
							LogDog.e("进度 e=" + e.getLocalizedMessage());
							// Rows parsed before the failing one are already in the list, so
							// notifying shows them.
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							AbToastUtil.showToast(mContext, "有一个未知错误!");

						}
						// Reached on both the normal and the exception path; onFinish does
						// nothing, so the dialog is closed here and in onFailure.
						cancelProgressDialog();

					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {

					}
				});

	}
	
	
	private void findView() {
		mListView=(ListView) findViewById(R.id.list_schedult);
		mAbPullToRefreshView=(AbPullToRefreshView) findViewById(R.id.myrefreshView);
		tv_start=(TextView) findViewById(R.id.tv_start);
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// position indexes the shared list directly, which holds because the adapter shows
				// that list.
				InforPropul p=list.get(position);
				Intent it=new Intent(mContext,ScheduleDetail.class);
				it.putExtra("info",p);
				startActivity(it);

			}
		});

	}

	@SuppressWarnings("UnusedDeclaration")
	public void onEventMainThread(RefreshList event) {
		// Reloads from the first page, replacing the list once rows arrive.
		pageNo=1;
		loadDate();
	}
	
	@Override
	public void onClick(View v) {
		// Only btn_back is registered with this listener, so any click here closes the screen.
		finish();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// With pageCount 3 and pageNo 3 no request is sent and the footer indicator is simply
		// finished.
		if(pageNo<pageCount){
			pageNo++;
			loadDate();
		}
		// Called right after the request starts, so the pull indicator hides before the response;
		// the progress dialog covers the wait.
		mAbPullToRefreshView.onFooterLoadFinish();

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		pageNo=1;
		loadDate();
		mAbPullToRefreshView.onHeaderRefreshFinish();

	}


	public void showProgressDialog(Context mContext, String message, boolean isCanCancel) {
		// cancelProgressDialog nulls the dialog, so each load after a dismissal creates a new one.
		if(mProgressDialog==null){
			mProgressDialog=new ProgressDialog(mContext);
		}
		mProgressDialog.setCancelable(isCanCancel);
		mProgressDialog.setCanceledOnTouchOutside(isCanCancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();

	}

	public void cancelProgressDialog() {
		if(mProgressDialog!=null){
			mProgressDialog.dismiss();
			mProgressDialog=null;
		}
	}

}
