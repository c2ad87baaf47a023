/*
 * Lets the user pick an invoicing contract from a paged server list and hands the choice back to
 * the calling screen. Each start, a query-button tap and a pull-down all go through
 * reloadFirstPage, which resets the window to 0..10 and clears the lists. A pull-up moves the
 * window on by 10 and appends. Each load posts the search text as "counts" with the window and the
 * account, then appends each row's contract_name to key and its id to value. A confirmed row tap
 * returns that pair with result code 200.
 */
package com.valtevio.jobmanage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.adapter.ContractAdapter;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContractActivity extends BaseActivity implements
		View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {
	/**
	 * data holds the search text read at the most recent load.
	 */
	private Button btn_query, btn_back;
	private EditText et_data;
	private String data;
	private ListView listView;
	private ContractAdapter adapter;
	private AbHttpUtil mAbHttpUtil;
	private ProgressDialog mProgressDialog;
	/**
	 * key and value are parallel: index i in both belongs to the same list row, and the item click
	 * reads both at the tapped position.
	 */
	private List<String> key = new ArrayList<String>();
	private List<String> value = new ArrayList<String>();
	private AbPullToRefreshView mAbPullToRefreshView;
	/**
	 * Paging window sent to the server. It starts at 0..10 and moves by 10 on each pull-up.
	 */
	private int fromIndex = 0;
	private int toIndex = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract);
		findView();
	}

	private void findView() {
		listView = (ListView) findViewById(R.id.list_contract);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mABpullView);
		et_data = (EditText) findViewById(R.id.et_data);
		btn_query = (Button) findViewById(R.id.btn_query);
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_query.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				// The choice is returned only after the user confirms. The cancel button has no
				// listener, so it just closes the dialog.
				new AlertDialog.Builder(ContractActivity.this)
						.setTitle("提示")
						.setMessage("确认选择该合同吗?")
						.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent();
										intent.putExtra("key", key.get(position));
										intent.putExtra("value",
												value.get(position));
										// The caller receives the contract name under "key" and
										// its id under "value", with result code 200.
										setResult(200, intent);
										finish();
									}
								}).setNegativeButton("取消", null).show();
			}
		});
	}

	@Override
	protected void onStart() {
		// Runs before super.onStart and on every start, reloading the first page into emptied
		// key and value.
		reloadFirstPage();
		super.onStart();
	}

	/** Empties key and value, tells the list, and asks again for the first page. */
	private void reloadFirstPage() {
		fromIndex = 0;
		toIndex = 10;
		key.clear();
		value.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loadDate();
	}

	private void loadDate() {
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// The search text is read again on every load, so a pull-up uses whatever is typed at that
		// moment, even if it changed after the first page.
		data = et_data.getText().toString();
		AbRequestParams params = new AbRequestParams();
		params.put("counts", data);
		params.put("fromIndex", fromIndex);
		params.put("toIndex", toIndex);
		params.put("user_account", Utils.readOAuth(ContractActivity.this).account);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// Requests from this screen time out after 10 seconds.
		mAbHttpUtil.setTimeout(10 * 1000);
		mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_INVOICES, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							JSONArray jsonArray = jsonObject
									.getJSONArray("rows");
							int size = jsonArray.length();
							// An empty page only shows the toast; rows from earlier pages stay
							// listed. For example, a pull-up asking for 30..40 that gets no rows
							// keeps the first thirty.
							if (size > 0) {
								for (int i = 0; i < size; i++) {
									JSONObject jsonObj = jsonArray
											.getJSONObject(i);
									key.add(jsonObj.getString("contract_name"));
									value.add(jsonObj.getString("id"));
								}
								// The adapter is built once over the two lists. Later loads hand
								// it the same list objects again and notify it to redraw.
								if (adapter == null) {
									adapter = new ContractAdapter(key, value,
											ContractActivity.this);
									listView.setAdapter(adapter);
								} else {
									adapter.setKey(key);
									adapter.setValue(value);
									adapter.notifyDataSetChanged();
								}
							} else {
								AbToastUtil.showToast(
										getApplicationContext(), "未查找到开票合同信息");
							}
						} catch (Exception e) {
							AbToastUtil.showToast(getApplicationContext(),
									"有一个未知错误");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// cancelProgressDialog does nothing while no dialog is held.
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(),
								"未能获取到开票合同信息!");
					}

					@Override
					public void onFinish() {

					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btn_query.getId()) {
			reloadFirstPage();
		}
		if(btn_back.getId()==v.getId()){
			this.finish();
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: after the first page 0..10, one pull-up asks for 10..20 and the next asks for
		// 20..30.
		fromIndex = toIndex;
		toIndex += 10;
		loadDate();
		// The footer is marked finished as soon as loadDate returns; the new rows are added later,
		// in onSuccess.
		mAbPullToRefreshView.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		reloadFirstPage();
		// The header is likewise marked finished right after the reload request is sent.
		mAbPullToRefreshView.onHeaderRefreshFinish();
	}
	/**
	 * Nulling the field lets showProgressDialog create a new dialog and makes repeated calls
	 * harmless.
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 进度框
	 * 
	 * @param mContext
	 * @param message
	 */
	public void showProgressDialog(Context mContext, String message,
			boolean cancel) {
		// An existing dialog is reused. The cancel flag controls both the back key and touches
		// outside the dialog.
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setCancelable(cancel);// 如何处理返回键。
		mProgressDialog.setCanceledOnTouchOutside(cancel);// 点击空白区域关闭提示框。
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
}
