/*
 * Shows two paged lists of salary pay check records for the logged-in account, one pending
 * approval and one already handled, and switches between them with two tabs. Each list has its own
 * data list, adapter and page counter. A refresh resets the counter to 1 and replaces the rows,
 * while a load-more increments it and appends. Both lists post to the same endpoint and differ
 * only in the type parameter, 1 or 2. Tapping a row opens WageProcessActivity, and a RESUCODE
 * result makes update reload whichever list is visible.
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

/**
 * 工资管理
 */
public class WageActivity extends BaseActivity{

	/**
	 * Each annotation binds the field to a view id and names the method of this activity called on
	 * click or item click, so renaming a handler also means changing the string here.
	 */
	@AbIocView(id = R.id.rl_undo , click = "unDoClick")
	RelativeLayout rlUnDo ;
	/**
	 * Indicator for the pending tab. The tab click handlers show it together with lvUnDo and hide
	 * it when lvHasDo is shown.
	 */
	@AbIocView(id = R.id.v_line1)
	View vLine1;
	@AbIocView(id = R.id.lv_undo , itemClick = "unDoItemClick")
	CustomListView lvUnDo;
	@AbIocView(id = R.id.v_line2)
	View vLine2 ;
	@AbIocView(id = R.id.rl_has_do , click = "hasDoClick")
	RelativeLayout rlHasDo ;
	@AbIocView(id = R.id.lv_has_do , itemClick = "hasDoItemClick")
	CustomListView lvHasDo;
	@AbIocView(id = R.id.btn_back , click = "backClick")
	Button btnBack ;

	//数据集合
	private List<SalaryPay> mList1 = new ArrayList<SalaryPay>();
	/**
	 * mList1 backs the pending list and mList2 the handled list. Each adapter keeps the list it
	 * was given, so the lists are cleared and refilled in place rather than replaced.
	 */
	private List<SalaryPay> mList2 = new ArrayList<SalaryPay>();
	private WageAdapter mAdapter1,mAdapter2 ;
	/**
	 * Passed to the loaders so a reply knows whether to replace the rows (REFRESH) or append to
	 * them (LOAD_MORE).
	 */
	private final int REFRESH = 1;
	private final int LOAD_MORE = 2;
	private int mPageSize1 = 10;// 每页数据
	/**
	 * Starts at 1 and is sent as the page parameter, with mPageSize1 sent as rows.
	 */
	private int mPageIndex1 = 1;// 当前数据页索引
	private int mPageSize2 = 10;// 每页数据
	private int mPageIndex2 = 1;// 当前数据页索引
	/**
	 * Matched in onActivityResult to recognise replies from WageProcessActivity.
	 */
	private final int REQUESTCODE = 1;
	private ProgressDialog mProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_wage);
		// initLv must run before update, because the response callbacks call notifyDataSetChanged
		// on the adapters that initLv creates.
		initLv();
		update();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Reloads page 1 only for a list that is currently VISIBLE. A GONE list is left as it is and
	 * reloads when its tab is tapped.
	 */
	public void update(){
		if (lvUnDo.getVisibility() == View.VISIBLE){
			mPageIndex1 = 1 ;
			getUnDoData(REFRESH);
		}
		if (lvHasDo.getVisibility() == View.VISIBLE){
			mPageIndex2 = 1;
			getHasDoData(REFRESH);
		}
	}

	private void initLv(){
		initLvUnDo();
		initLvHasDo();
	}

	private void initLvUnDo(){
		mAdapter1 = new WageAdapter(WageActivity.this, mList1);
		lvUnDo.setAdapter(mAdapter1);
		lvUnDo.setCanLoadMore(true);
		lvUnDo.setCanRefresh(true);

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
				// Incremented before the request. The handlers decrement it again on connection
				// failure, or when the reply cannot be parsed and no row was added.
				mPageIndex1++;
				getUnDoData(LOAD_MORE);
			}
		});
	}

	private void initLvHasDo(){
		mAdapter2 = new WageAdapter(WageActivity.this,mList2);
		lvHasDo.setAdapter(mAdapter2);
		lvHasDo.setCanLoadMore(true);
		lvHasDo.setCanRefresh(true);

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
	
	public void backClick(View v){
		finish();
	}

	/**
	 * 单击待我审批按钮
	 */
	public void unDoClick(View v){
		// Loads only when switching from the other tab, so tapping the tab that is already shown
		// does not reload it.
		if (lvUnDo.getVisibility() == View.GONE){
			mPageIndex1 = 1;
			getUnDoData(REFRESH);
		}
		lvUnDo.setVisibility(View.VISIBLE);
		lvHasDo.setVisibility(View.GONE);
		vLine1.setVisibility(View.VISIBLE);
		vLine2.setVisibility(View.GONE);
	}

	/**
	 * 单击我已审批按钮
	 */
	public void hasDoClick(View v){
		// Same rule as unDoClick: the handled list loads only when it was hidden.
		if (lvHasDo.getVisibility() == View.GONE){
			mPageIndex2 = 1;
			getHasDoData(REFRESH);
		}
		lvUnDo.setVisibility(View.GONE);
		lvHasDo.setVisibility(View.VISIBLE);
		vLine1.setVisibility(View.GONE);
		vLine2.setVisibility(View.VISIBLE);
	}

	/**
	 * 单击代办数据
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
     */
	public void unDoItemClick(AdapterView<?> parent, View view, int position, long id){
		// With any header view the code subtracts exactly one, so with one header, position 1 maps
		// to mList1 index 0.
		if (lvUnDo.getHeaderViewsCount() == 0){
			SalaryPay info = (SalaryPay) mList1.get(position);
			Intent intent = new Intent(this, WageProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			intent.putExtras(bundle);
			// isProcess is true for pending rows and false for handled rows. Both open the same
			// screen with the same request code.
			intent.putExtra("isProcess",true);
			startActivityForResult(intent,REQUESTCODE);
		}else {
			SalaryPay info = (SalaryPay) mList1.get(position - 1);
			Intent intent = new Intent(this, WageProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			intent.putExtras(bundle);
			intent.putExtra("isProcess",true);
			startActivityForResult(intent,REQUESTCODE);
		}

	}

	/**
	 * 已办数据
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
     */
	public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id){
		if (lvHasDo.getHeaderViewsCount() == 0){
			SalaryPay pay = mList2.get(position);
			Intent intent = new Intent(this, WageProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", pay);
			intent.putExtras(bundle);
			intent.putExtra("isProcess",false);
			startActivityForResult(intent,REQUESTCODE);
		}else {
			SalaryPay pay = mList2.get(position - 1);
			Intent intent = new Intent(this, WageProcessActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", pay);
			intent.putExtras(bundle);
			intent.putExtra("isProcess",false);
			startActivityForResult(intent,REQUESTCODE);
		}

	}

	/**
	 * 显示ProgressDialog
	 */
	private void showProgressDialog(Context context, String text,
									boolean cancelable) {
		// 创建ProgressDialog对象
		if (mProgressDialog == null) {
			// Created once and reused. cancelProgressDialog sets it to null, so the next call
			// builds a new dialog.
			mProgressDialog = new ProgressDialog(context);
		}
		// 设置ProgressDialog 是否可以按退回键取消
		mProgressDialog.setCancelable(cancelable);
		// 设置点击对话框外的区域是否可以取消
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		// 设置提示信息
		mProgressDialog.setMessage(text);
		// 让ProgressDialog显示
		mProgressDialog.show();
	}

	/**
	 * 取消显示ProgressDialog
	 */
	private void cancelProgressDialog() {
		// A second call does nothing because the field is already null.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 工资待审批
     */
	private void getUnDoData(final int type){
		// Not cancelable, so only a success or failure callback can close it.
		showProgressDialog(WageActivity.this, "正在加载", false);
		UserBean user = Utils.readOAuth(this) ;
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", user.account);
		// Type 1 asks for pending records. getHasDoData sends 2 to the same endpoint.
		params.put("type", "1") ;
		params.put("page", mPageIndex1) ;
		params.put("rows", mPageSize1) ;
		// Logs every request parameter as name=value.
		for (int i=0;i<params.getParamsList().size();i++){
			LogDog.i(params.getParamsList().get(i).getName() + "="
					+ params.getParamsList().get(i).getValue());
		}
		String url1 = Constants.URL_SERVER3 + "/AndroidClientInterface/getSalaryPayCheckList?";
		mAbHttpUtil.post(url1, params, new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				// A refresh drops the old rows before parsing so the reply replaces them. A
				// load-more keeps them and appends.
				if (type == REFRESH){
					lvUnDo.onRefreshComplete();
					mList1.clear();
					mAdapter1.notifyDataSetChanged();
				}else {
					lvUnDo.onLoadMoreComplete();
				}

				// Row count before parsing, used in the catch to tell whether this load-more added
				// anything.
				int shown = mList1.size();
				try {

					JSONObject jsonObj = new JSONObject(content);
					// Expects an object rtn holding an array list. A missing key or row field
					// makes the get calls throw, which lands in the catch, possibly after some
					// rows were already added.
					JSONArray jsonArray = jsonObj.getJSONObject("rtn").getJSONArray("list");
					int len = jsonArray.length();
					for (int i = 0; i < len; i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						SalaryPay info = new SalaryPay() ;
						info.setId(object.getInt("id"));
						info.setContent(object.getString("content"));
						info.setOrgName(object.getString("orgName"));
						info.setApplyName(object.getString("applyName"));
						info.setOnePayName(object.getString("onePayName"));
						info.setApplyDate(object.getString("applyDate"));
						info.setFnodeId(object.getString("nodeId"));
						info.setPayMonth(object.getString("payMonth"));
						mList1.add(info) ;
					}
					mAdapter1.notifyDataSetChanged();

				} catch (Exception e) {
					mAdapter1.notifyDataSetChanged();
					// Example: page 3 is requested with 20 rows shown. If parsing fails before any
					// row is added, the size stays 20 and the index goes back to 2, so the next
					// load-more asks for page 3 again. If some rows were added first, the index
					// stays at 3.
					if (type == LOAD_MORE && mList1.size() == shown) {
						mPageIndex1--;
					}
					LogDog.i("工资待审批数据=" + e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");

				}
			}
			// 开始执行前
			@Override
			public void onStart() {

			}
			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
				// A failed refresh leaves the list empty. A failed load-more rolls the page back
				// so the same page is requested next time.
				if (type == REFRESH){
					lvUnDo.onRefreshComplete();
					mList1.clear();
					mAdapter1.notifyDataSetChanged();
				}else {
					mPageIndex1--;
					lvUnDo.onLoadMoreComplete();
				}
			}

			@Override
			public void onFinish() {
			}

		});
	}

	/**
	 * 工资已审批
     */
	private void getHasDoData(final int type){
		showProgressDialog(WageActivity.this, "正在加载", false);
		UserBean user = Utils.readOAuth(this) ;
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("account", user.account);
		params.put("type", "2") ;
		params.put("page", mPageIndex2) ;
		params.put("rows", mPageSize2) ;
		String url2 = Constants.URL_SERVER3 + "/AndroidClientInterface/getSalaryPayCheckList?";
		mAbHttpUtil.post(url2, params, new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				if (type == REFRESH){
					lvHasDo.onRefreshComplete();
					mList2.clear();
					mAdapter2.notifyDataSetChanged();
				}else {
					lvHasDo.onLoadMoreComplete();
				}
				// Same flow as getUnDoData, using mList2, mAdapter2, lvHasDo and mPageIndex2, and
				// without logging the parameters.
				int shown = mList2.size();
				try {
					JSONObject jsonObj = new JSONObject(content);
					JSONArray jsonArray = jsonObj.getJSONObject("rtn").getJSONArray("list");
					int len = jsonArray.length();
					for (int i = 0; i < len; i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						SalaryPay info = new SalaryPay() ;
						info.setId(object.getInt("id"));
						info.setContent(object.getString("content"));
						info.setOrgName(object.getString("orgName"));
						info.setApplyName(object.getString("applyName"));
						info.setOnePayName(object.getString("onePayName"));
						info.setApplyDate(object.getString("applyDate"));
						info.setFnodeId(object.getString("nodeId"));
						info.setPayMonth(object.getString("payMonth"));
						mList2.add(info) ;
					}
					mAdapter2.notifyDataSetChanged();
				} catch (Exception e) {
					mAdapter2.notifyDataSetChanged();
					if (type == LOAD_MORE && mList2.size() == shown) {
						mPageIndex2--;
					}
					LogDog.e("工资待审批数据="+e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(),
							"服务器返回数据异常");
				}
			}

			// 开始执行前
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(int statusCode, String content,
								  Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
				if (type == REFRESH){
					lvHasDo.onRefreshComplete();
					mList2.clear();
					mAdapter2.notifyDataSetChanged();
				}else {
					// Undoes the increment from onLoadMore so the page counter matches the rows
					// actually shown.
					mPageIndex2--;
					lvHasDo.onLoadMoreComplete();
				}
			}

			@Override
			public void onFinish() {
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// RESUCODE from WageProcessActivity triggers update, which reloads only the visible list.
		// The other list reloads when its tab is next selected.
		if (requestCode == REQUESTCODE && resultCode == WageProcessActivity.RESUCODE){
			LogDog.i("提交成功刷新数据");
			update();
		}
	}
}
