/*
 * Lists material records awaiting pickup in a paged CustomListView, loading each page by POST to
 * Constants.URL_SERVER with pageIndex, pageSize and the user's account. Refresh resets the page to
 * 1 and replaces mList; load-more advances the page and appends; a failure moves back one page.
 * mList is shared with MaterialUndoAdapter, which is notified after every successful load. A tap
 * opens ProjectMaterialPickingActivity with the tapped MaterialUndoBean as the "info" extra.
 */
package com.valtevio.jobmanage.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.odograph.event.RefreshDayEvent;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

public class FragmentMatrialUndo extends AbFragment {
	/**
	 * The same instance the adapter reads. It is only cleared and appended to, so the adapter sees
	 * every change once it is notified.
	 */
	private ArrayList<MaterialUndoBean> mList = new ArrayList<>();
	private MaterialUndoAdapter mAdapter;
	private CustomListView mListView;
	private ProgressDialog mProgressDialog;

	private final int REFRESH = 0;
	private final int LOAD_MORE = 1;
	/**
	 * Starts at 1 and always holds the page that the next getData call will request.
	 */
	private int pageIndex = 1;// 页码
	private int pageSize = 10;// 页码大小

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_material, container, false);

		// 注册事件
		EventBus.getDefault().register(this);

		initListView(view);
		getData(REFRESH);
		return view;
	}

	private void initListView(View view) {
		mListView = (CustomListView) view.findViewById(R.id.lv);
		mAdapter = new MaterialUndoAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);

		mListView.setCanLoadMore(true);// 设置支持加载更多和下拉刷新监听
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			public void onLoadMore() {
				// Incremented first so the request asks for the following page; onFailure
				// decrements it if the request fails.
				pageIndex++;
				// 加载数据
				getData(LOAD_MORE);
				// Resets the load-more footer right after the request is issued, not when the
				// response arrives.
				mListView.onLoadMoreComplete();
			}
		});

		mListView.setCanRefresh(true);
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			public void onRefresh() {

				// Refresh goes back to the first page however many pages load-more has reached.
				pageIndex = 1;

				// 加载数据
				getData(REFRESH);

				mListView.onRefreshComplete();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ProjectMaterialPickingActivity.class);
				Bundle bundle = new Bundle();
				// The adapter returns the position as the item id, so this fetches the tapped
				// bean.
				bundle.putSerializable("info", mAdapter.getItem((int) id));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	private void getData(int type) {
		// The dialog cannot be cancelled by the user; both onSuccess and onFailure dismiss it.
		showProgressDialog(getActivity(), "正在请求数据", false);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		AbRequestParams params = new AbRequestParams();
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);// 每页的数量
		params.put("user_account", Utils.readOAuth(getActivity()).account);
		mAbHttpUtil.post("" + Constants.URL_SERVER, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				cancelProgressDialog();
				// 网络不给力
				AbToastUtil.showToast(getActivity(), "无法加载");
				// Undoes the increment so the next load-more retries the same page; at page 1 the
				// value stays at 1.
				if (pageIndex > 1) pageIndex--;
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, String result) {
				cancelProgressDialog();

				// Only REFRESH discards earlier rows. LOAD_MORE keeps them, so one refresh plus
				// one load-more leaves 20 rows.
				if (type == REFRESH) {
					mList.clear();
				}

				for (int i = 0; i < 10; i++) {
					MaterialUndoBean mBean = new MaterialUndoBean();
					mBean.setId(i);

					mBean.setTitle("这是标题这是标题这是标题这是标题这是标题这是标题这是标题这是标题这是标题这是标题"
							+ "这是标题这是标题这是标题这是标题这是标题" + i);

					mBean.setProjectName("单项工程名称" + i);
					mBean.setProjectId("单项工程id" + i);
					mBean.setSendDate("2017-11-15");
					mList.add(mBean);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Creates the dialog once and reuses it until cancelProgressDialog discards it; the flag
	 * controls both back-button cancelling and outside-touch cancelling.
	 */
	public void showProgressDialog(Context context, String message, boolean CanceledOnTouchOutside) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(CanceledOnTouchOutside);
		mProgressDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * Clearing the field after dismissing means the next show builds a fresh dialog from the
	 * context passed at that time.
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Balances the register call in onCreateView so a destroyed view stops receiving events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Main-thread handler for RefreshDayEvent; it does nothing, so these events do not trigger a
	 * reload.
	 */
	public void onEventMainThread(RefreshDayEvent event) {
	}
}
