/*
 * Shows a menu of finance approval categories, each with a pending count from the server, and
 * opens the matching screen when a row is tapped. Each onResume posts the user's account to the
 * count endpoint. On success, the JSON counts become thirteen FinanceBean rows in a fixed order, a
 * new FinanceAdapter is attached, and the list scrolls back to the last tapped row. Taps are
 * routed by comparing the row's title with the same literal titles used when building the list,
 * then calling one of the navigation methods. One progress dialog is shown before the request and
 * dismissed by its callbacks or onDestroy.
 */
package com.valtevio.jobmanage.finance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.PaymentActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.bean.FinanceBean;
import com.valtevio.jobmanage.finance.new_activity.AdminCardActivity;
import com.valtevio.jobmanage.finance.new_activity.ContractInfoActivity;
import com.valtevio.jobmanage.finance.new_activity.MoneyHBListActivity;
import com.valtevio.jobmanage.finance.new_activity.MoneyListActivity;
import com.valtevio.jobmanage.finance.new_activity.SettlementListActivity;
import com.valtevio.jobmanage.finance.new_activity.SocialSecurityListActivity;
import com.valtevio.jobmanage.finance.settlement.Coordination;
import com.valtevio.jobmanage.finance.settlement.SettlementActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CopyFinanceActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	@AbIocView(id = R.id.listview)
	ListView listView;

	@AbIocView(id = R.id.left_back, click = "backClick")
	TextView btnBack;
	/**
	 * Created lazily by showProgressDialog and set back to null by cancelProgressDialog, so null
	 * means no dialog is open.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Index of the last tapped row; it persists across onResume so the rebuilt list can scroll
	 * back to it.
	 */
	private int mPosition;
	/**
	 * Assigned only in the success callback, which is also where the click listener is attached,
	 * so onItemClick never runs before this list holds rows.
	 */
	private List<FinanceBean> financeBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_copy_finance);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not just the first start, so counts refresh after an
		// approval screen is closed.
		loadCount();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity goes away so a showing dialog does not leak its window.
		cancelProgressDialog();
		super.onDestroy();
	}

	private void loadCount() {
		// Not cancelable by the back key or an outside touch. The request's success or failure
		// callback, or onDestroy, dismisses it.
		showProgressDialog(this, "正在加载", false);
		final UserBean ldb = Utils.readOAuth(this);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		// The same account value is sent under two parameter names.
		params.put("account", ldb.account);
		params.put("user_account", ldb.account);
		params.put("auditstate", "0");
		mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getCount?", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Dismissed before parsing, so a parse error still clears the dialog.
				cancelProgressDialog();
				try {
					JSONObject jsonObject4 = new JSONObject(content);
					LogDog.i("content=" + content);
					// getInt throws when a key is missing or not numeric. The catch below then
					// only logs, and no rows are built, so the screen keeps its previous list or,
					// on first load, shows none.
					int loanTotal = jsonObject4.getInt("loanTotal");
					int apprTotal = jsonObject4.getInt("apprTotal");
					int oilTotal = jsonObject4.getInt("oilTotal");
					int carbTotal = jsonObject4.getInt("carbTotal");
					int salaryTotal = jsonObject4.getInt("salaryTotal");
					int settTotal = jsonObject4.getInt("settTotal");
					int budTotal = jsonObject4.getInt("budTotal");
					int adminAppflyTotal = jsonObject4.getInt("adminAppflyTotal");
					int imprestUpApplyTotal = jsonObject4.getInt("imprestUpApplyTotal");
					int imprestAllocateTotal = jsonObject4.getInt("imprestAllocateTotal");
					int socialSecurityTotal = jsonObject4.getInt("socialSecurityTotal");
					int dataSupplementTotal = jsonObject4.getInt("dataSupplementTotal");
					//暂估外协成本
					int outLayCostTotal = jsonObject4.has("outLayCostTotal") ? jsonObject4.getInt("outLayCostTotal") : 0;
					//结算申请（新）
					int outLayBalanceTotal = jsonObject4.has("outLayBalanceTotal") ? jsonObject4.getInt("outLayBalanceTotal") : 0;

					// The two counts read with has() fall back to 0, so a response without them
					// still builds all thirteen rows. A new list is built on each success and
					// replaces the previous one.
					financeBeans = new ArrayList<>();
					FinanceBean loan = new FinanceBean();
					loan.setIcon(R.drawable.loan);
					loan.setMessgae(loanTotal);
					loan.setTitle("借款审批");

					FinanceBean rem = new FinanceBean();
					rem.setIcon(R.drawable.reimburse);
					rem.setMessgae(apprTotal);
					rem.setTitle("报销审批");

					FinanceBean oil = new FinanceBean();
					oil.setIcon(R.drawable.card);
					oil.setMessgae(oilTotal);
					oil.setTitle("充值审批[生产用车]");

					FinanceBean xzyc = new FinanceBean();
					xzyc.setIcon(R.mipmap.xzyc);
					xzyc.setMessgae(adminAppflyTotal);
					xzyc.setTitle("充值审批[行政用车]");

					FinanceBean byj = new FinanceBean();
					byj.setIcon(R.mipmap.byj);
					byj.setMessgae(imprestUpApplyTotal);
					byj.setTitle("充值审批[备用金]");

					FinanceBean byj_hb = new FinanceBean();
					byj_hb.setIcon(R.mipmap.byj_hb);
					byj_hb.setMessgae(imprestAllocateTotal);
					byj_hb.setTitle("备用金划拨审批");

					FinanceBean wage = new FinanceBean();
					wage.setIcon(R.mipmap.wage);
					wage.setMessgae(salaryTotal);
					wage.setTitle("工资支付审批");

					FinanceBean shebao = new FinanceBean();
					shebao.setIcon(R.mipmap.shebao);
					shebao.setMessgae(socialSecurityTotal);
					shebao.setTitle("社保支付审批");

					FinanceBean settlement = new FinanceBean();
					settlement.setIcon(R.mipmap.closing);
					settlement.setMessgae(settTotal);
					settlement.setTitle("结算申请审批");

					FinanceBean jszl = new FinanceBean();
					jszl.setIcon(R.mipmap.jszl);
					jszl.setMessgae(dataSupplementTotal);
					jszl.setTitle("结算资料审批");

					FinanceBean payment = new FinanceBean();
					payment.setIcon(R.mipmap.payment);
					payment.setMessgae(budTotal);
					payment.setTitle("付款预算审批");

					FinanceBean out = new FinanceBean();
					out.setIcon(R.mipmap.jszl);
					out.setMessgae(outLayCostTotal);
					out.setTitle("暂估外协成本审批");


					FinanceBean outnew = new FinanceBean();
					outnew.setIcon(R.mipmap.closing);
					outnew.setMessgae(outLayBalanceTotal);
					outnew.setTitle("结算申请审批（新）");

					// Insertion order is display order; setSelection below and onItemClick both
					// use positions into this order.
					financeBeans.add(loan);
					financeBeans.add(rem);
					financeBeans.add(oil);
					financeBeans.add(xzyc);
					financeBeans.add(byj);
					financeBeans.add(byj_hb);
					financeBeans.add(wage);
					financeBeans.add(shebao);
					financeBeans.add(settlement);
					financeBeans.add(jszl);
					financeBeans.add(payment);
					financeBeans.add(out);
					financeBeans.add(outnew);

					// financeBeans is the list handed to the adapter, and onItemClick reads titles
					// from it by the clicked position.
					FinanceAdapter adapter = new FinanceAdapter(CopyFinanceActivity.this, financeBeans);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(CopyFinanceActivity.this);
					listView.setOnItemSelectedListener(CopyFinanceActivity.this);
					// Restores the scroll position to the row tapped before leaving; 0 on the
					// first load.
					listView.setSelection(mPosition);
				} catch (Exception e) {
					LogDog.e("财务审批获取数量接口=" + e.getLocalizedMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Also dismissed on failure, so the non-cancelable dialog cannot stay on screen.
				cancelProgressDialog();
				LogDog.e("财务审批:" + error.getMessage() + ",code=" + statusCode);
				LogDog.e("财务审批:" + error.getLocalizedMessage());
				AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
			}
		});
	}


	public void ll11Click() {
		startActivity(new Intent(this, LoanActivity.class));
	}

	public void ll12Click() {
		startActivity(new Intent(this, ReimbursementActivity.class));
	}

	public void ll13Click() {
		startActivity(new Intent(this, OilCardActivity.class));
	}

	public void ll14Click() {
		startActivity(new Intent(this, CcActivity.class));
	}

	public void ll15Click() {
		startActivity(new Intent(this, PaymentActivity.class));
	}

	public void wageClick() {
		startActivity(new Intent(this, WageActivity.class));
	}

	public void outClick() {
		startActivity(new Intent(this, OutActivity.class));
	}

	public void budgetClick() {
		startActivity(new Intent(this, BudgetActivity.class));
	}
    
    
    public void xzycClick(){
    startActivity(new Intent(this, AdminCardActivity.class));
    }
    
    public void byjClick(){
    startActivity(new Intent(this, MoneyListActivity.class));  
    }
    
    public void byjhbClick(){
    startActivity(new Intent(this, MoneyHBListActivity.class));  
    }
    
    public void shebaoClick(){
    startActivity(new Intent(this, SocialSecurityListActivity.class)); 	
    }
    
    public void jszlClick(){
    startActivity(new Intent(this, SettlementListActivity.class));  
    }
    
    public void hetongClick(){
    startActivity(new Intent(this, ContractInfoActivity.class)); 	
    }

	public void settleClick(){
		startActivity(new Intent(this, SettlementActivity.class));
	}
	public void coorClick(){
		startActivity(new Intent(this, Coordination.class));
	}

	//返回按钮
	public void backClick(View view) {
		// Ends this screen; onDestroy then dismisses any open dialog.
		finish();
	}

	/**
	 * Reuses an existing dialog if one is open, only updating its flags and message; cancelLabel
	 * controls both back-key and outside-touch cancellation.
	 */
	private void showProgressDialog(Context context, String msg, boolean cancelLabel) {
		if (mProgressDialog == null) {
			this.mProgressDialog = new ProgressDialog(context);
		}
		this.mProgressDialog.setCancelable(cancelLabel);
		this.mProgressDialog.setCanceledOnTouchOutside(cancelLabel);
		this.mProgressDialog.setMessage(msg);
		this.mProgressDialog.show();
	}

	/**
	 * Null-safe, so a callback arriving after onDestroy, which already cleared the field, does
	 * nothing here.
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			this.mProgressDialog.dismiss();
			this.mProgressDialog = null;
		}
	}

	/**
	 * Empty; required by OnItemSelectedListener, which is registered on the list in the success
	 * callback.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mPosition = position;
		LogDog.i("点击了===" + mPosition);
		// Dispatch is by title text, not position, so each literal here must match the one set in
		// loadCount exactly; a title with no match does nothing. The target follows the title, not
		// the method names: the row built from settTotal opens OutActivity through outClick.
		String menue = financeBeans.get(position).getTitle();
		if (menue.equals("借款审批")) {
			ll11Click();
		} else if (menue.equals("报销审批")) {
			ll12Click();
		} else if (menue.equals("充值审批[生产用车]")) {
			ll13Click();
		} else if (menue.equals("充值审批[行政用车]")) {
			xzycClick();
		} else if (menue.equals("充值审批[备用金]")) {
			byjClick();
		} else if (menue.equals("备用金划拨审批")) {
			byjhbClick();
		} else if (menue.equals("工资支付审批")) {
			wageClick();
		} else if (menue.equals("社保支付审批")) {
			shebaoClick();
		} else if (menue.equals("结算申请审批")) {
			outClick();
		} else if (menue.equals("结算资料审批")) {
			jszlClick();
		} else if (menue.equals("付款预算审批")) {
			budgetClick();
		} else if (menue.equals("暂估外协成本审批")) {
			settleClick();
		} else if (menue.equals("结算申请审批（新）")) {
			coorClick();
		}
	}
}
