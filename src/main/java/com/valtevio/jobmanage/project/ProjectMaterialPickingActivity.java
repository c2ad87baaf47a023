/*
 * Lists materials page by page and submits the received quantity of each row. Loading works as on
 * the details screen: onCreate requests page 1, refresh resets the page and replaces the rows, and
 * load-more appends. Upload first runs check over every row. It then posts the ids and received
 * amounts as two comma-separated strings in matching order and turns the server's flag field into
 * a toast. All requests share one progress dialog, which is shown before posting and dismissed in
 * both callbacks.
 */
package com.valtevio.jobmanage.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProjectMaterialPickingActivity extends BaseActivity {

	@AbIocView(id = R.id.lv, itemClick = "")
	CustomListView mListView;

	@AbIocView(id = R.id.btn_back, click = "backClick")
	Button btnBack;

	@AbIocView(id = R.id.btn_upload, click = "uploadClick")
	Button btnUpload;

	private ProgressDialog mProgressDialog;
	private ArrayList<MaterialBean> mList = new ArrayList<MaterialBean>();
	private MaterialPickingAdapter mAdapter;
	
	private final int REFRESH = 0;
	private final int LOAD_MORE = 1;
	private int pageIndex = 1;
	private int pageSize = 10;

	/**
	 * Mode value for MaterialPickingAdapter; the details screen passes 1 in the same place.
	 */
	private final int PICKING = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_project_material_picking);
		this.initListView();
		this.getData(REFRESH);
	}

	public void backClick(View v) {
		finish();
	}

	/**
	 * Validation runs before the dialog is shown, so a rejected list only produces the toast from
	 * check, with no dialog and no request.
	 */
	public void uploadClick(View v) {
		if(!this.check()){
			return;
		}
		
		showProgressDialog(this, "正在提交", false);
		// Both strings are built from the same list in the same order, so the nth id pairs with
		// the nth count.
		String ids = this.getIds(mList);
		String counts = this.getCounts(mList);
		
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("ids", ids);
		params.put("counts", counts);
		
		params.put("user_account", Utils.readOAuth(this).account);
		mAbHttpUtil.post(Constants.URL_SERVER + "", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();

				try {

					JSONObject json = new JSONObject(content);
					// getString throws when flag is missing, and parsing content that is not JSON
					// also throws; either case falls into the catch below and shows the
					// server-error toast.
					String result = json.getString("flag");

					// The comparison ignores case, so "SUCCESS" and "Success" both count as
					// submitted; any other value, including an empty one, shows the failure toast.
					if (!TextUtils.isEmpty(result) && result.toLowerCase().equals("success")) {
						AbToastUtil.showToast(getApplicationContext(), "已提交");
					} else {
						AbToastUtil.showToast(getApplicationContext(), "无法提交");
					}

				} catch (Exception e) {
					AbToastUtil.showToast(getApplicationContext(), "服务器返回异常");
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法提交");
			}
		});
	}

	/**
	 * Joins each row's getMaterialReceive with commas and leaves no trailing comma, e.g. received
	 * amounts 20, 0 and 5 give "20,0,5"; an empty list gives an empty string.
	 */
	private String getCounts(ArrayList<MaterialBean> mList2) {
		StringBuilder sb = new StringBuilder();
		int count = mList2.size();
		
		for(int i = 0; i < count; i++){
			if(i > 0){
				sb.append(",");
			}
			sb.append(String.valueOf(mList2.get(i).getMaterialReceive()));
		}
		
		return sb.toString();
	}

	/**
	 * Joins the rows the same way as getCounts but uses getId, e.g. ids 0, 1 and 2 give "0,1,2".
	 */
	private String getIds(ArrayList<MaterialBean> mList2) {
		StringBuilder sb = new StringBuilder();
		int count = mList2.size();
		
		for(int i = 0; i < count; i++){
			if(i > 0){
				sb.append(",");
			}
			sb.append(String.valueOf(mList2.get(i).getId()));
		}
		
		return sb.toString();
	}

	/**
	 * Stops at the first row whose received amount is greater than its count (e.g. count 50,
	 * received 60), shows a toast with that row's name and returns false. An equal amount passes,
	 * and an empty list returns true.
	 */
	private boolean check() {
		
		int count = mList.size();
		for(int i = 0; i < count; i++){
			MaterialBean bean = mList.get(i);
			if(bean.getMaterialCount() < bean.getMaterialReceive()){
				AbToastUtil.showToast(getApplicationContext(), bean.getMaterialName()+"的已领数量大于数量");
				return false;
			}
		}
		
		return true;
	}

	private void initListView() {
		mAdapter = new MaterialPickingAdapter(this, mList, PICKING);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Incremented before the request so the next page is sent; onFailure rolls it back
				// if the request fails.
				pageIndex++;
				getData(LOAD_MORE);
				mListView.onLoadMoreComplete();
			}
		});

		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pageIndex = 1;
				getData(REFRESH);
				mListView.onRefreshComplete();
			}
		});
	}

	private void getData(final int type) {
		this.showProgressDialog(this, "正在请求数据", false);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("user_account", Utils.readOAuth(this).account);
		mAbHttpUtil.post(Constants.URL_SERVER + "", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();

				// Only a refresh clears the list; a load-more keeps the current rows and adds
				// after them.
				if (type == REFRESH) {
					mList.clear();
				}

				for (int i = 0; i < 10; i++) {
					MaterialBean obj = new MaterialBean();
					
					obj.setId(i);
					obj.setMaterialName("物资材料" + i);
					obj.setMaterialSize("规格" + i);
					obj.setMaterialCount(50);
					obj.setUnit("个");
					obj.setSupplier("移动");
					obj.setRemark("这是备注");
					obj.setStatus("展开");

					mList.add(obj);
				}
				
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法加载");
				// Undoes the load-more increment so a retry requests the same page; a failed
				// refresh leaves the page at 1.
				if (pageIndex > 1) pageIndex--;
			}
		});
	}

	public void showProgressDialog(Context context, String msg, boolean canCelable) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(canCelable);
		mProgressDialog.setCanceledOnTouchOutside(canCelable);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Set to null so the next showProgressDialog creates a new dialog instead of showing
			// the dismissed one.
			mProgressDialog = null;
		}
	}
}
