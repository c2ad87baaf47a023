/*
 * Lists approval categories with a pending count on each, and opens the matching list screen when
 * a row is tapped. Every onResume calls loadCount, which posts the user's account with a pending
 * audit state, reads ten counts from the response's "rtn" object, rebuilds the rows and adapter,
 * and scrolls back to the last tapped row. Rows are matched to screens by title text, so the
 * titles set in loadCount and the strings compared in the click listener must agree. A progress
 * dialog is shown for each request and dismissed by its success or failure callback.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.FinanceAdapter;
import com.valtevio.jobmanage.finance.bean.FinanceBean;
import com.valtevio.jobmanage.gcgl.ProceedsListActivity;
import com.valtevio.jobmanage.gcgl.WorksCheckActivity;
import com.valtevio.jobmanage.gcgl.newactivity.CompactListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.CostListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.InvoiceListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.NodeListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.OutPutListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.OuterPassListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.PaymentListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.RevenueListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.TaskListActivity;
import com.valtevio.jobmanage.gcgl.newactivity.WorkloadListActivity;
import com.valtevio.jobmanage.gcgl.picapproval.PicApprovalListActivity;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the selection listener only so it can be registered on the list; both selection
 * callbacks do nothing.
 */
public class NewGcActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener {

	@AbIocView(id = R.id.btn_back, click = "btnBackClick")
	Button btnBack;

	/**
	 * Null until the first successful load; the list gets an adapter only after this is filled, so
	 * taps cannot reach it earlier.
	 */
	private List<FinanceBean> financeBeans;

	/**
	 * initListener uses this right after setContentView in onCreate, so the annotation binding
	 * must be in place by then.
	 */
	@AbIocView(id = R.id.lv_gc)
	private ListView mGcListView;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sp);

		initViews();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadCount();
	}

	private void loadCount() {
		showProgressDialog(NewGcActivity.this, "正在加载", false);
		UserBean bean = Utils.readOAuth(NewGcActivity.this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(NewGcActivity.this);
		AbRequestParams params = new AbRequestParams();
		params.put("userAccount", bean.account);
		// The audit state restricts the counts to items still waiting for review.
		params.put("auditState", "待审核");
		mAbHttpUtil.post("https://es.example//TodoTerminalInterface/getTodoCount?", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						cancelProgressDialog();
						LogDog.e("工程审批:" + error.getMessage() + ",code=" + statusCode);
						LogDog.e("工程审批:" + error.getLocalizedMessage());
						AbToastUtil.showToast(getApplicationContext(),
								"无法连接服务器");
					}

					@Override
					public void onFinish() {
						
					}

					@Override
					public void onStart() {
						
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Dismissed first, so the dialog closes even when parsing fails.
						cancelProgressDialog();
						try {
							LogDog.i("content="+content);
							JSONObject json=new JSONObject(content);
							JSONObject json2 = json.getJSONObject("rtn");
							// getInt throws when a key is missing or not numeric, which aborts the
							// whole update in the catch below; each key name must match the
							// response exactly.
							int taskCount=json2.getInt("taskCount");
							int subcontractCount=json2.getInt("subcontractCount");
							int materialOutCount=json2.getInt("materialOutCount");
							int revenueCount=json2.getInt("revenueCount");
							int confirmCount=json2.getInt("confirMationCount");
							int externalCertCount=json2.getInt("externalCertCount");
							int invoiceCount=json2.getInt("invoiceCount");
							int paymentCount=json2.getInt("paymentCount");
							int workloadCount=json2.getInt("workloadCount");
							int keypointCount=json2.getInt("keypointCount");
							// A new list replaces the old one on each load, so rows never pile up
							// across resumes.
							financeBeans = new ArrayList<FinanceBean>();

							// Each row pairs an icon, a pending count, and the title the click
							// listener matches on.
							FinanceBean f1 = new FinanceBean();
							f1.setIcon(R.mipmap.gc_rewu);
							f1.setMessgae(taskCount);
							f1.setTitle("任务审批");

							FinanceBean f2 = new FinanceBean();
							f2.setIcon(R.mipmap.gc_wuzhichuku);
							f2.setMessgae(materialOutCount);
							f2.setTitle("物资出库审批");

							FinanceBean f3 = new FinanceBean();
							f3.setIcon(R.mipmap.work_audit);
							f3.setMessgae(workloadCount);
							f3.setTitle("工作量审批");

							FinanceBean f4 = new FinanceBean();
							f4.setIcon(R.mipmap.gc_waigangzheng);
							f4.setMessgae(externalCertCount);
							f4.setTitle("外管证审批");

							FinanceBean f5 = new FinanceBean();
							f5.setIcon(R.mipmap.gc_fukuan);
							f5.setMessgae(paymentCount);
							f5.setTitle("付款审批");

							FinanceBean f6 = new FinanceBean();
							f6.setIcon(R.mipmap.gc_shouru);
							f6.setMessgae(revenueCount);
							f6.setTitle("收入确认审批");

							FinanceBean f7 = new FinanceBean();
							f7.setIcon(R.mipmap.gc_chenben);
							f7.setMessgae(confirmCount);
							f7.setTitle("成本确认审批");

							FinanceBean f8 = new FinanceBean();
							f8.setIcon(R.mipmap.gc_guangjiangjedian);
							f8.setMessgae(keypointCount);
							f8.setTitle("关键节点审批");

							FinanceBean f9 = new FinanceBean();
							f9.setIcon(R.mipmap.gc_zhihetong);
							f9.setMessgae(subcontractCount);
							f9.setTitle("子合同审批");

							FinanceBean f10 = new FinanceBean();
							f10.setIcon(R.mipmap.gc_kiapiao);
							f10.setMessgae(invoiceCount);
							f10.setTitle("开票审批");

							FinanceBean f11 = new FinanceBean();
							f11.setIcon(R.mipmap.gc_kiapiao);
							// The count response holds no picture count, so this row shows none.
							f11.setMessgae(0);
							f11.setTitle("图片审批");
							
							// Rows appear in the order they are added here, not the order they
							// were built: f1, f9, f2, f8, f3, f6, f7, f4, f10, f5, then f11.
							financeBeans.add(f1);
							financeBeans.add(f9);
							financeBeans.add(f2);
							financeBeans.add(f8);
							financeBeans.add(f3);
							financeBeans.add(f6);
							financeBeans.add(f7);
							financeBeans.add(f4);
							financeBeans.add(f10);
							financeBeans.add(f5);
							financeBeans.add(f11);

							FinanceAdapter financeAdapter = new FinanceAdapter(NewGcActivity.this,
									financeBeans);
							mGcListView.setAdapter(financeAdapter);
							// A colour value of 0 is fully transparent, so tapped rows show no
							// highlight.
							mGcListView.setSelector(new ColorDrawable(0));
							mGcListView.setOnItemSelectedListener(NewGcActivity.this);
							// Restores the last tapped row (0 before any tap), so after returning
							// from a list screen the view scrolls back to it.
							mGcListView.setSelection(mPosition);
						} catch (Exception e) {
							LogDog.e("工程审批获取数量接口=" + e.getLocalizedMessage());
						}
						
					}
				});
	}

	/**
	 * Set on each tap and passed to setSelection after the next reload.
	 */
	private int mPosition; // item的位置

	private void initListener() {
		mGcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Recorded before navigating, so the reload that onResume triggers can scroll back
				// to this row.
				mPosition = position;
				// Dispatch is by title text; a title with no matching branch opens nothing.
				String item = financeBeans.get(position).getTitle();
				LogDog.i("item=" + item);

				if (item.equals("工作量审核")) {
					Intent intent = new Intent(NewGcActivity.this,
							WorksCheckActivity.class);
					startActivity(intent);
				} else if (item.equals("收款跟进")) {
					LogDog.i("收款跟进");
					Intent intent = new Intent(NewGcActivity.this,
							ProceedsListActivity.class);
					startActivity(intent);
				} else if (item.equals("任务审批")) {
					Intent intent = new Intent(NewGcActivity.this,
							TaskListActivity.class);
					startActivity(intent);
				} else if (item.equals("子合同审批")) {
					Intent intent = new Intent(NewGcActivity.this,
							CompactListActivity.class);
					startActivity(intent);
				} else if (item.equals("物资出库审批")) {
					Intent intent = new Intent(NewGcActivity.this,
							OutPutListActivity.class);
					startActivity(intent);
				} else if (item.equals("工作量审批")) {
					Intent intent = new Intent(NewGcActivity.this,
							WorkloadListActivity.class);
					startActivity(intent);
				} else if (item.equals("外管证审批")) {
					Intent intent = new Intent(NewGcActivity.this,
							OuterPassListActivity.class);
					startActivity(intent);
				} else if (item.equals("开票审批")) {
					Intent intent = new Intent(NewGcActivity.this,
							InvoiceListActivity.class);
					startActivity(intent);
				} else if (item.equals("付款审批")) {
					Intent intent = new Intent(NewGcActivity.this,
							PaymentListActivity.class);
					startActivity(intent);
				} else if (item.equals("收入确认审批")) {
					Intent intent = new Intent(NewGcActivity.this,
							RevenueListActivity.class);
					startActivity(intent);
				} else if (item.equals("成本确认审批")) {
					Intent intent = new Intent(NewGcActivity.this,
							CostListActivity.class);
					startActivity(intent);
				} else if (item.equals("关键节点审批")) {
					Intent intent = new Intent(NewGcActivity.this,
							NodeListActivity.class);
					startActivity(intent);
				}else if (item.equals("图片审批")) {
					Intent intent = new Intent(NewGcActivity.this,
							PicApprovalListActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	public void btnBackClick(View view) {
		finish();
	}

	/**
	 * Reuses the held dialog or creates one, applies the cancel flag to both the back key and
	 * outside touches, then shows it; loadCount passes false, so the dialog blocks until a
	 * callback dismisses it.
	 */
	private void showProgressDialog(Context context, String message,
			boolean isCanCanle) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCanCanle);
		mProgressDialog.setCanceledOnTouchOutside(isCanCanle);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * Clearing the reference lets the next loadCount create a new dialog; with no dialog held,
	 * this does nothing.
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Registered on the list in each successful load; selection changes need no handling here.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private void initViews() {

	}

}
