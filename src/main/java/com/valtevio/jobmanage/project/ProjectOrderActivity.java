package com.valtevio.jobmanage.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ProjectOrderActivity extends BaseActivity {

	/* 返回按钮 */
	@AbIocView(id = R.id.btn_actionbar_other, click = "btnBackClick")
	Button btnBack;

	/* 搜索按钮 */
	@AbIocView(id = R.id.btn_seach, click = "btnSearchClick")
	LinearLayout btnSearch;

	/* 搜索内容 */
	@AbIocView(id = R.id.et_search)
	EditText etSearch;

	/* listView */
	@AbIocView(id = R.id.lv, itemClick = "itemClick")
	CustomListView mListView;

	@AbIocView(id = R.id.ll_undo, click = "llUndoClick")
	LinearLayout llUndo;
	@AbIocView(id = R.id.ll_has_do, click = "llHasDolClick")
	LinearLayout llHasDo;
	@AbIocView(id = R.id.ll_history, click = "llHistoryClick")
	LinearLayout llHistory;

	@AbIocView(id = R.id.tv_count1)
	TextView tvCount1;
	@AbIocView(id = R.id.tv_count3)
	TextView tvCount3;

	private ProgressDialog mProgressDialog;

	private OrderRectificationAdapter mAdapter;
	private ArrayList<RectificationBean> mList = new ArrayList<RectificationBean>();

	private final int REFRESH = 1;
	private final int LOADMORE = 2;

	private int pageIndex = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_project_order);
		initListView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		getRectificationData(REFRESH, etSearch.getText().toString());
		loadUnReadCount();
	}

	/**
	 * 请求后台获取整改单数据
	 */
	private void getRectificationData(final int type, String searchTxt) {
		showProgressDialog(this, "正在请求数据", false);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();

		params.put("searchTxt", searchTxt);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("user_account", Utils.readOAuth(this).account);

		mAbHttpUtil.post(Constants.URL_SERVER + "", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String response) {

				cancelProgressDialog();
				if (type == REFRESH) {
					mList.clear();
				}
				for (int i = 0; i < 10; i++) {
					RectificationBean rectificationBean = new RectificationBean();
					rectificationBean.setId(i);
					rectificationBean
							.setTitle("\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898"
									+ i);
					rectificationBean
							.setContnet("\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9"
									+ i);
					if (i % 2 == 0) {
						rectificationBean.setStatus("整改中");
					} else {
						rectificationBean.setStatus("已完成");
					}
					mList.add(rectificationBean);
				}

				RectificationBean rectificationBean = new RectificationBean();
				rectificationBean.setId(1000);
				rectificationBean.setTitle(
						"\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u9898\u8fd9\u662f\u6807\u98981000");
				rectificationBean.setContnet(
						"\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb9\u8fd9\u662f\u5185\u5bb91000");
				rectificationBean.setStatus("未知");
				mList.add(rectificationBean);

				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String error, Throwable arg3) {

				cancelProgressDialog();

				AbToastUtil.showToast(getApplicationContext(), "无法加载");
				if (pageIndex > 1) pageIndex--;

			}

		});
	}

	/**
	 * 加载未读数量
	 */
	private void loadUnReadCount() {
		showProgressDialog(this, "正在请求数据", false);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

		mAbHttpUtil.post(Constants.URL_SERVER + "/GCZX/WorkreportController/workandindiviaooroval",
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String response) {

						cancelProgressDialog();

						try {
							JSONObject jsonObject = new JSONObject(response);

							int istauts = jsonObject.getInt("istauts");

							if (istauts == 1) {
								// 有未读
								tvCount1.setVisibility(View.VISIBLE);
							} else if (istauts == 2) {
								// 无未读
								tvCount1.setVisibility(View.GONE);
							}

							int status = jsonObject.getInt("stauts");

							if (status == 1) {
								// 有未读
								tvCount3.setVisibility(View.VISIBLE);
							} else if (status == 2) {
								// 无未读
								tvCount3.setVisibility(View.GONE);
							}

						} catch (Exception e) {

						}

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String error, Throwable arg3) {

						cancelProgressDialog();

						AbToastUtil.showToast(getApplicationContext(), "无法加载");

					}

				});
	}

	/**
	 * 初始化listView
	 */
	private void initListView() {

		mAdapter = new OrderRectificationAdapter(this, mList);

		mListView.setAdapter(mAdapter);

		// 设置支持下拉刷新和加载更多
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);

		// 实现刷新接口
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				getRectificationData(REFRESH, etSearch.getText().toString());
				mListView.onRefreshComplete();
			}
		});

		// 实现加载更多功能
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				pageIndex++;
				getRectificationData(LOADMORE, etSearch.getText().toString());
				mListView.onLoadMoreComplete();
			}
		});
	}

	/**
	 * 返回按钮点击
	 * 
	 * @param v
	 */
	public void btnBackClick(View v) {
		finish();
	}

	/**
	 * 搜索按钮点击
	 * 
	 * @param v
	 */
	public void btnSearchClick(View v) {

	}

	/**
	 * 整改单未处理按钮点击
	 * 
	 * @param v
	 */
	public void llUndoClick(View v) {
		Intent intent = new Intent(this, OrderUndoActivity.class);
		startActivity(intent);
	}

	/**
	 * 整改单已处理按钮点击
	 * 
	 * @param v
	 */
	public void llHasDolClick(View v) {
		Intent intent = new Intent(this, OrderHasDoActivity.class);
		startActivity(intent);
	}

	/**
	 * 整改单历史记录按钮点击
	 * 
	 * @param v
	 */
	public void llHistoryClick(View v) {
		Intent intent = new Intent(this, OrderHistoryActivity.class);
		startActivity(intent);
	}

	/**
	 * listView的item监听
	 */
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {

		RectificationBean info = mAdapter.getItem((int) id);

		Intent intent = new Intent(this, OrderRectificationDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		intent.putExtras(bundle);

		startActivity(intent);
	}

	/** 进度控件-显示 */
	public void showProgressDialog(Context context, String text, boolean isCancel) {

		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}

		mProgressDialog.setCancelable(isCancel);// 是否响应返回键
		mProgressDialog.setCanceledOnTouchOutside(isCancel);
		mProgressDialog.setMessage(text);
		mProgressDialog.show();
	}

	/** 进度控件-关闭 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
