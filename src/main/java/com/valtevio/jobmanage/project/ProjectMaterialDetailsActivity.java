/*
 * Loads a paged list of material entries and shows them through a MaterialPickingAdapter in its
 * details mode. onCreate builds the list and requests page 1. Pull-to-refresh resets to page 1 and
 * replaces the rows, while load-more moves to the next page and appends. Each request posts
 * pageIndex, pageSize and the stored account, and shows a non-cancelable progress dialog that both
 * onSuccess and onFailure dismiss.
 */
package com.valtevio.jobmanage.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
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

public class ProjectMaterialDetailsActivity extends BaseActivity {

	@AbIocView(id = R.id.lv)
	CustomListView mListView;

	@AbIocView(id = R.id.btn_back, click = "backClick")
	Button btnBack;

	private ProgressDialog mProgressDialog;
	/**
	 * The adapter is given this same list instance in initListView, so the list must be changed in
	 * place with clear and add, and never reassigned, or the adapter would keep showing the old
	 * rows.
	 */
	private ArrayList<MaterialBean> mList = new ArrayList<MaterialBean>();
	private MaterialPickingAdapter mAdapter;
	
	private final int REFRESH = 0;
	private final int LOAD_MORE = 1;
	private int pageIndex = 1;
	private int pageSize = 10;

	/**
	 * Mode value passed to MaterialPickingAdapter; the picking screen passes 0 in the same place.
	 */
	private final int DETAILS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_project_material_details);
		initListView();
		this.getData(REFRESH);
	}

	public void backClick(View v) {
		finish();
	}

	private void initListView() {
		mAdapter = new MaterialPickingAdapter(this, mList, DETAILS);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Incremented before the request so getData sends the next page; onFailure undoes
				// it, e.g. page 2 becomes 3, and a failure sets it back to 2.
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

				// Only a refresh drops the existing rows; a load-more appends after them.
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
					obj.setMaterialReceive(20);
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
				// Rolls back the load-more increment so the next attempt asks for the same page
				// again; page 1 is never lowered below 1.
				if (pageIndex > 1) pageIndex--;
			}
		});
	}

	public void showProgressDialog(Context context, String msg, boolean canCelable) {
		// A dialog that already exists is reused, so overlapping requests update its message
		// instead of creating a second dialog.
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
			// Set to null so the next showProgressDialog builds a new dialog.
			mProgressDialog = null;
		}
	}
}
