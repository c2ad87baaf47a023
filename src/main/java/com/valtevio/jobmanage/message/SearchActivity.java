/*
 * Searches demands by name and lists the matches, ten per page. The search term comes from the
 * launching intent at start and from the search button later. loadData posts the term with the
 * current page number, and the rows in the response replace the adapter's list. Pull-down goes
 * back to page one, pull-up moves forward while the last response filled a page, and a failed
 * request steps pageNo back. Tapping a row opens one of two detail screens with that row.
 */
package com.valtevio.jobmanage.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 需求搜索
 */
public class SearchActivity extends Activity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener, View.OnClickListener {

	/**
	 * Created by the first response that reaches the adapter step; after that only its list is
	 * swapped and redrawn.
	 */
	private DemandConfimeAdapter adapter;
	/**
	 * Holds the rows of the most recent page only, because it is cleared before each non-empty
	 * page is added.
	 */
	private List<InforPropul> list = new ArrayList<>();
	private Context mContext;
	private ListView list_search;
	private Button btn_cut_back, btn_seach;
	/**
	 * Sent as the dementName parameter; it is set from the intent extra and replaced only by a
	 * non-empty button search.
	 */
	private String dementName;
	private ProgressDialog mProgressDialog;
	private AbHttpUtil mAbHttpUtil;
	private AbPullToRefreshView mRefreshView;
	/**
	 * Page being requested, counted from 1; footer loads raise it and failed requests lower it
	 * again.
	 */
	private int pageNo = 1;
	/**
	 * Highest page worth requesting, taken from the last response: page 2 with 10 rows gives 3,
	 * while page 2 with 4 rows gives 2 and stops further footer loads.
	 */
	private int pageCount;
	/**
	 * Empty-result hint, shown only when a response has no rows and the list shows no child views.
	 */
	private TextView tv_promap;
	private EditText et_search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_search);
		mContext = this;
		findView();
		// The term passed in under "seach" fills both the search field and the first request for
		// page 1.
		if(getIntent()!=null){
			dementName = getIntent().getStringExtra("seach");
		}
		et_search.setText(dementName);
		loadData();
	}

	private void findView() {
		list_search = (ListView) findViewById(R.id.list_search);
		btn_cut_back = (Button) findViewById(R.id.btn_cut_back);
		btn_seach = (Button) findViewById(R.id.btn_seach);
		tv_promap = (TextView) findViewById(R.id.tv_promap);
		et_search = (EditText) findViewById(R.id.et_search);
		// The watcher recolours the search button as the field becomes empty or non-empty.
		et_search.addTextChangedListener(watcher);
		mRefreshView = (AbPullToRefreshView) findViewById(R.id.mRefreshView);
		mRefreshView.setOnHeaderRefreshListener(this);
		mRefreshView.setOnFooterLoadListener(this);
		btn_seach.setOnClickListener(this);
		btn_cut_back.setOnClickListener(this);
		list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes the adapter's list, which holds only the current page's
				// rows.
				InforPropul ip = (InforPropul) adapter.getItem(position);
				// A demandjd of "3" goes to the confirmation screen and every other value opens
				// the schedule detail; both receive the row under "info".
				if(ip.getDemandjd().equals("3")){
					Intent intent = new Intent(mContext,DemandConfirm.class);
					intent.putExtra("info", ip);
					startActivity(intent);
				}else{
					Intent intent = new Intent(mContext,ScheduleDetail.class);
					intent.putExtra("info", ip);
					startActivity(intent);
				}
			}
		});
	}

	private void loadData() {
		mAbHttpUtil = AbHttpUtil.getInstance(mContext);
		mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		// The logged-in account is read twice and sent under both userAccount and user_account.
		params.put("userAccount", Utils.readOAuth(mContext).account);
		params.put("user_account", Utils.readOAuth(mContext).account);
		params.put("pageNo", pageNo);
		// A page size of 10 must match the ten-row threshold onSuccess uses to decide whether
		// another page exists.
		params.put("pageSize", "10");
		params.put("dementName", dementName);
		mAbHttpUtil.post(Constants.URL_SERVER + "/InformationPushController/queryDemandName",
				params, new AbStringHttpResponseListener() {

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						AbToastUtil.showToast(mContext, "" + content);
						// Undoes the increment made by onFooterLoad, so the next pull asks for the
						// same page again; page 1 is never lowered.
						if (pageNo > 1) {
							pageNo--;
						}
						// The hint is hidden only when no rows are visible, so a failed first
						// search leaves a blank list.
						if (list_search.getChildCount() == 0) {
							tv_promap.setVisibility(View.GONE);
						}
						cancelProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							JSONArray jsonArray = jsonObject.getJSONArray("rows");
							int len = jsonArray.length();
							// A full page of ten rows means a further page may follow.
							pageCount = len < 10 ? pageNo : pageNo + 1;
							// A non-empty page replaces the list; an empty page keeps the previous
							// rows on screen and only shows a toast.
							if (len > 0) {
								list.clear();
								tv_promap.setVisibility(View.GONE);
								for (int i = 0; i < len; i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									InforPropul ip = new InforPropul();
									// getString and getInt throw when a key is missing or cannot
									// be converted, which sends the whole response to the catch
									// block.
									ip.setCreatestaff(obj.getString("createstaff"));
									ip.setDeclaretime(obj.getString("declaretime"));
									ip.setDedit(obj.getString("dedit"));
									ip.setDemandjd(obj.getString("demandjd"));
									ip.setDemandname(obj.getString("demandname"));
									ip.setDemandsjtjtime(obj.getString("demandsjtjtime"));
									ip.setStartingtime(obj.getString("startingtime"));
									ip.setEndingtime(obj.getString("endingtime"));
									ip.setDemandsource(obj.getString("demandsource"));
									ip.setDemandtjtime(obj.getString("demandtjtime"));
									ip.setFzstaff(obj.getString("fzstaff"));
									ip.setGnremark(obj.getString("gnremark"));
									ip.setRemark(obj.getString("remark"));
									ip.setJhstarttime(obj.getString("jhstarttime"));
									ip.setPjname(obj.getString("pjname"));
									ip.setFlag(obj.getInt("flag"));
									ip.setPriority(obj.getString("priority"));
									ip.setQwcompletetime(obj.getString("qwcompletetime"));
									// demandsjtjtime is stored twice, and remark likewise fills
									// both remark and marker.
									ip.setJftime(obj.getString("demandsjtjtime"));
									ip.setStarttime(obj.getString("starttime"));
									ip.setTjsyDays(obj.getString("sydays"));
									ip.setTjtime(obj.getString("tjtime"));
									ip.setWorkendtime(obj.getString("workendtime"));
									ip.setWorkstarttime(obj.getString("workstarttime"));
									ip.setYfjftime(obj.getString("yfjftime"));
									ip.setYsdays(obj.getInt("ysdays"));
									ip.setJsdeptid(obj.getInt("jsdeptid"));
									ip.setDeptNmae(obj.getString("jsName"));
									ip.setFzname(obj.getString("fzName"));
									ip.setMarker(obj.getString("remark"));
									ip.setId(obj.getInt("id"));
									list.add(ip);
								}
							} else {
								if (list_search.getChildCount() == 0) {
									tv_promap.setVisibility(View.VISIBLE);
								}
								AbToastUtil.showToast(mContext, "未查找到数据");
							}
							// The first response to reach this point creates and attaches the
							// adapter; later ones hand it the list and redraw.
							if (adapter == null) {
								adapter = new DemandConfimeAdapter(mContext, list);
								list_search.setAdapter(adapter);
							} else {
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							}
							
						} catch (Exception e) {
							// Rows added before the exception stay in the list and are redrawn.
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							if (list_search.getChildCount() == 0) {
								tv_promap.setVisibility(View.VISIBLE);
							}
							AbToastUtil.showToast(mContext, "有一个未知错误!");
						}
						// The dialog is closed after both success and parse failure, since
						// onFinish does nothing.
						cancelProgressDialog();
					}

					@Override
					public void onStart() {
						// The dialog cannot be cancelled, so it blocks touches until a response
						// handler closes it.
						showProgressDialog(mContext, "正在查询...", false);
					}

					@Override
					public void onFinish() {

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cut_back:
			finish();
			break;
		case R.id.btn_seach:
			// Utils.space is applied before the empty check; an empty result sends no request and
			// keeps the previous term and page.
			String seach = Utils.space(et_search.getText().toString());
			if (!TextUtils.isEmpty(seach)) {
				dementName = seach;
				// A new term always starts from page 1.
				pageNo = 1;
				loadData();
			}
			break;
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Moves forward only while the last response reported a full page; the footer spinner
		// closes at once because the request runs asynchronously and shows its own dialog.
		if (pageNo < pageCount) {
			pageNo = pageNo + 1;
			loadData();
		}
		mRefreshView.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restarts at page 1 with the current term; the header indicator closes immediately and
		// the dialog shows progress instead.
		pageNo = 1;
		loadData();
		mRefreshView.onHeaderRefreshFinish();
	}

	/**
	 * 显示进度对话框
	 */
	public void showProgressDialog(Context context, String message, boolean outside) {
		// The dialog is created lazily and dropped when closed, so each show after a close builds
		// a new dialog for the given context.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		// One flag controls both back-button cancelling and outside-touch cancelling.
		mProgressDialog.setCancelable(outside);
		mProgressDialog.setCanceledOnTouchOutside(outside);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 关闭进度对话框
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	/**
	 * Only onTextChanged acts: the search button gets one colour while the field is empty and
	 * another once it has text.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(TextUtils.isEmpty(s)){
				btn_seach.setTextColor(Color.parseColor("#8e8e93"));
			}else{
				btn_seach.setTextColor(Color.parseColor("#0094c8"));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
