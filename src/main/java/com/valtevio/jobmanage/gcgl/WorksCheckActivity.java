/*
 * Shows two lists of workload audit records for the signed-in user: pending ones, requested with
 * auditState "0", and processed ones, requested with auditState "1". The two tab headers swap
 * which list and underline are visible. Switching to a hidden tab fetches its data, which is
 * parsed from the response's "rows" array into that tab's backing list before its adapter is
 * notified. Tapping a row opens WorksAuditActivity with the record. When that activity returns
 * RESUCODE, update() reloads whichever list is visible. Both loaders share one progress dialog
 * field.
 */
package com.valtevio.jobmanage.gcgl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.adapter.WorksAdapter;
import com.valtevio.jobmanage.gcgl.bean.ProjectCheckBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorksCheckActivity extends BaseActivity {

	/**
	 * Bound to the layout view lv_undo; item taps go to the public method named in itemClick, so
	 * renaming unDoItemClick must be matched in this string.
	 */
	@AbIocView(id = R.id.lv_undo, itemClick = "unDoItemClick")
	ListView lvUnDo;

	@AbIocView(id = R.id.lv_has_do, itemClick = "hasDoItemClick")
	ListView lvHasDo;

	private WorksAdapter mAdapter1; // 待处理
	private int mPageSize1 = 10;
	private int mPageIndex1 = 1;

	private WorksAdapter mAdapter2; // 已处理
	private int mPageSize2 = 10;
	private int mPageIndex2 = 1;

	private final int REFRESH = 1;
	private final int LOAD_MORE = 2;

	/**
	 * Each list is cleared and refilled in place, so the adapter built on it keeps the same
	 * reference and only needs notifyDataSetChanged after a load.
	 */
	private List<ProjectCheckBean> mList1 = new ArrayList<ProjectCheckBean>();
	private List<ProjectCheckBean> mList2 = new ArrayList<ProjectCheckBean>();

	/**
	 * Created lazily by showProgressDialog and set back to null by cancelProgressDialog, so both
	 * loaders reuse or recreate the same slot.
	 */
	private ProgressDialog mProgressDialog;

	@AbIocView(id = R.id.rl_undo, click = "unDoClick")
	RelativeLayout rlUnDo;

	@AbIocView(id = R.id.rl_has_do, click = "hasDoClick")
	RelativeLayout rlHasDo;

	@AbIocView(id = R.id.v_line1)
	View vLine1;

	@AbIocView(id = R.id.v_line2)
	View vLine2;

	@AbIocView(click = "backClick", id = R.id.btn_back)
	Button btnBack;

	/**
	 * Intent extra key under which the tapped ProjectCheckBean is passed to WorksAuditActivity.
	 */
	public static final String PROJECTCHECKBEAN = "projectBean";
	private final int REQUESTCODE = 1;

	public void backClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_works_check);
		initLv();
	}

	private void initLv() {
		initLvUnDo();
		initLvHasDo();
	}

	/**
	 * Reloads only the visible list or lists; if the layout leaves both visible, both requests are
	 * sent.
	 */
	public void update() {

		if (lvUnDo.getVisibility() == View.VISIBLE) {
			mPageIndex1 = 1;
			getUnDoData(REFRESH);
		}
		if (lvHasDo.getVisibility() == View.VISIBLE) {
			mPageIndex2 = 1;
			getHasDoData(REFRESH);
		}
	}

	/**
	 * Only the pending list is fetched at startup; the processed list gets an empty adapter here
	 * and is filled when its tab is first switched to.
	 */
	private void initLvUnDo() {
		// 初始化数据
		getUnDoData(REFRESH);
		mAdapter1 = new WorksAdapter(this, mList1);
		lvUnDo.setAdapter(mAdapter1);
	}

	private void initLvHasDo() {
		mAdapter2 = new WorksAdapter(this, mList2);
		lvHasDo.setAdapter(mAdapter2);
	}

	// 待处理
	public void unDoClick(View v) {
		// A reload happens only when switching from the hidden state, so tapping the tab that is
		// already shown just reapplies the visibilities.
		if (lvUnDo.getVisibility() == View.GONE) {
			mPageIndex1 = 1;
			getUnDoData(REFRESH);
		}
		lvUnDo.setVisibility(View.VISIBLE);
		lvHasDo.setVisibility(View.GONE);
		vLine1.setVisibility(View.VISIBLE);
		vLine2.setVisibility(View.GONE);
	}

	/**
	 * Posts auditor and user_account, both set to the current account, with auditState "0", and
	 * fills mList1 from the reply.
	 */
	private void getUnDoData(final int actionType) {
		showProgressDialog(this, "正在加载", false);
		UserBean user = Utils.readOAuth(this);
		final AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("auditor", user.account);
		params.put("auditState", "0");
		params.put("user_account", user.account);

		LogDog.i("account=" + user.account);
		LogDog.i("url=https://es.example//workload/getWorkloadAuditListM?");
		mAbHttpUtil.post("https://es.example//workload/getWorkloadAuditListM?", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// onFinish also dismisses the dialog; the null check in cancelProgressDialog makes
				// the second call do nothing.
				cancelProgressDialog();
				// Cleared before parsing. If a row fails mid-loop, the rows parsed so far stay in
				// the list and the adapter is notified of them.
				mList1.clear();
				try {
					LogDog.i("content=" + content);
					JSONObject jsonObj = new JSONObject(content);
					// If "rows" is missing or not an array, a JSONException is thrown after the
					// clear. The list then stays empty, the adapter shows no rows and the
					// data-error toast appears.
					JSONArray jsonArr = jsonObj.getJSONArray("rows");
					int len = jsonArr.length();
					// For example, if the reply has 3 rows and the second lacks "taskNo", only the
					// first row is kept and the list shows 1 row.
					for (int i = 0; i < len; i++) {
						JSONObject subJsonObj = jsonArr.getJSONObject(i);
						ProjectCheckBean bean = new ProjectCheckBean();
						bean.setReporter(subJsonObj.getString("reporter"));
						bean.setId(subJsonObj.getInt("id"));
						bean.setTaskNo(subJsonObj.getString("taskNo"));
						bean.setStageName(subJsonObj.getString("stageName"));
						bean.setTaskName(subJsonObj.getString("taskName"));
						bean.setReportDate(subJsonObj.getString("reportDate"));
						bean.setWorkloadDetail(subJsonObj.getString("workloadDetail"));
						mList1.add(bean);
					}
					mAdapter1.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					// Notifying here too keeps the ListView in step with the cleared or partly
					// filled list.
					mAdapter1.notifyDataSetChanged();
					LogDog.i("工程->工作量审核=" + e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				LogDog.i("onFinish=");
				cancelProgressDialog();
			}

			// On failure the list is left as it was and nothing is shown to the user; only the log
			// records the status, body and error.
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				LogDog.e("statusCode=" + statusCode);
				LogDog.e("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
			}
		});
	}

	/**
	 * Same request and parsing as getUnDoData, but with auditState "1", filling mList2 and
	 * mAdapter2.
	 */
	private void getHasDoData(final int actionType) {
		showProgressDialog(this, "正在加载", false);
		UserBean user = Utils.readOAuth(this);
		final AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("auditor", user.account);
		params.put("auditState", "1");
		params.put("user_account", user.account);

		LogDog.i("account=" + user.account);
		LogDog.i("url=https://es.example//workload/getWorkloadAuditListM?");
		mAbHttpUtil.post("https://es.example//workload/getWorkloadAuditListM?", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				mList2.clear();
				try {
					LogDog.i("content=" + content);
					JSONObject jsonObj = new JSONObject(content);
					JSONArray jsonArr = jsonObj.getJSONArray("rows");
					int len = jsonArr.length();
					for (int i = 0; i < len; i++) {
						JSONObject subJsonObj = jsonArr.getJSONObject(i);
						ProjectCheckBean bean = new ProjectCheckBean();
						bean.setId(subJsonObj.getInt("id"));
						bean.setTaskNo(subJsonObj.getString("taskNo"));
						bean.setReporter(subJsonObj.getString("reporter"));
						bean.setStageName(subJsonObj.getString("stageName"));
						bean.setTaskName(subJsonObj.getString("taskName"));
						bean.setReportDate(subJsonObj.getString("reportDate"));
						bean.setWorkloadDetail(subJsonObj.getString("workloadDetail"));
						mList2.add(bean);
					}
					mAdapter2.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					mAdapter2.notifyDataSetChanged();
					LogDog.i("工程->工作量审核=" + e.getLocalizedMessage());
					AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				LogDog.i("onFinish=");
				cancelProgressDialog();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				LogDog.e("statusCode=" + statusCode);
				LogDog.e("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
			}
		});
	}

	// 已处理
	public void hasDoClick(View v) {
		// Same rule as unDoClick: the processed list reloads only when it was hidden before the
		// tap.
		if (lvHasDo.getVisibility() == View.GONE) {
			mPageIndex2 = 1;
			getHasDoData(REFRESH);
		}
		lvUnDo.setVisibility(View.GONE);
		lvHasDo.setVisibility(View.VISIBLE);
		vLine1.setVisibility(View.GONE);
		vLine2.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * 方法描述：显示加载ProgressDialog
	 * 
	 * @param context
	 * @param text
	 */
	private void showProgressDialog(Context context, String text, boolean cancleable) {
		// An existing dialog is reused, and its cancelable flag and message are reset on each
		// call. With false, as the loaders pass, back and outside touches do not close it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancleable);
		mProgressDialog.setCanceledOnTouchOutside(cancleable);
		mProgressDialog.setMessage(text);
		mProgressDialog.show();
	}

	/**
	 * 
	 * 方法描述：关闭加载ProgressDialog
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the field makes the next show create a new dialog for the context it is
			// given.
			mProgressDialog = null;
		}
	}

	/**
	 * The position counts header rows, so one is subtracted when the list has any header. With one
	 * header, tapping position 3 opens mList1.get(2).
	 */
	public void unDoItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (lvUnDo.getHeaderViewsCount() == 0) {
			ProjectCheckBean projectCheckBean = mList1.get(position);
			Intent intent = new Intent(this, WorksAuditActivity.class);
			intent.putExtra(PROJECTCHECKBEAN, projectCheckBean);
			// isProcess is true for rows from the pending list and false for rows from the
			// processed list.
			intent.putExtra("isProcess", true);
			// Both lists use the same request code, so any audit result is handled by one branch
			// in onActivityResult.
			startActivityForResult(intent, REQUESTCODE);
		} else {
			ProjectCheckBean projectCheckBean = mList1.get(position - 1); // 需要减1
			Intent intent = new Intent(this, WorksAuditActivity.class);
			intent.putExtra(PROJECTCHECKBEAN, projectCheckBean);
			intent.putExtra("isProcess", true);
			startActivityForResult(intent, REQUESTCODE);
		}
	}

	public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (lvHasDo.getHeaderViewsCount() == 0) {
			ProjectCheckBean projectCheckBean = mList2.get(position);
			Intent intent = new Intent(this, WorksAuditActivity.class);
			intent.putExtra(PROJECTCHECKBEAN, projectCheckBean);
			intent.putExtra("isProcess", false);
			startActivityForResult(intent, REQUESTCODE);
		} else {
			ProjectCheckBean projectCheckBean = mList2.get(position - 1); // 需要减1
			Intent intent = new Intent(this, WorksAuditActivity.class);
			intent.putExtra(PROJECTCHECKBEAN, projectCheckBean);
			intent.putExtra("isProcess", false);
			startActivityForResult(intent, REQUESTCODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only WorksAuditActivity.RESUCODE triggers a reload. Any other result leaves
		// the lists unchanged.
		if (requestCode == REQUESTCODE) {
			if (resultCode == WorksAuditActivity.RESUCODE) {
				LogDog.i("提交成功刷新数据");
				// update() reloads the tab that is currently visible, whichever list the audited
				// row came from.
				update();
			}
		}
	}
}
