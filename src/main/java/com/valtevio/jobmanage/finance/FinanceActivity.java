/*
 * Runs the finance approval home screen, which shows a pending count for each approval category
 * and opens the matching list screen when a row is tapped. Each annotated field binds a view by
 * id, and each clickable row names its handler method as a string in the click attribute. onResume
 * calls loadCount on every return to the screen, so the counts are fetched again after the user
 * comes back from a list. loadCount shows a progress dialog, posts the user's account to the count
 * endpoint, and on the response either shows each badge as "(n)" or hides it. mProgressDialog is
 * created lazily by showProgressDialog and reset to null by cancelProgressDialog, which both
 * request callbacks and onDestroy call.
 */
package com.valtevio.jobmanage.finance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.valtevio.jobmanage.finance.new_activity.AdminCardActivity;
import com.valtevio.jobmanage.finance.new_activity.ContractInfoActivity;
import com.valtevio.jobmanage.finance.new_activity.MoneyHBListActivity;
import com.valtevio.jobmanage.finance.new_activity.MoneyListActivity;
import com.valtevio.jobmanage.finance.new_activity.SettlementListActivity;
import com.valtevio.jobmanage.finance.new_activity.SocialSecurityListActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONObject;

/**
 * 财务审批首页
 *
 */
public class FinanceActivity extends BaseActivity {

    /**
     * Count badge TextViews have only an id; clickable LinearLayouts also name a handler in click,
     * and that string has to match one of the public methods below that take a View.
     */
    @AbIocView(id = R.id.tv_byj)    //备用金
    TextView byjTextView;
    @AbIocView(id = R.id.tv_byjhb)    //备用金划拨
    TextView byjhbTextView;
    @AbIocView(id = R.id.tv_xzyc)    //行政用车
    TextView xzycTextView;
    @AbIocView(id = R.id.tv_budget)    //预算流程
    TextView budgetTextView;
    @AbIocView(id = R.id.tv_wage)
    TextView wageTextView;
    @AbIocView(id = R.id.tv_out)
    TextView outTextView;
    /**
     * tv1 to tv4 receive loanTotal, apprTotal, oilTotal and carbTotal respectively in loadCount.
     */
    @AbIocView(id = R.id.tv11)
    TextView tv1;
    @AbIocView(id = R.id.tv12)
    TextView tv2;
    @AbIocView(id = R.id.tv13)
    TextView tv3;
    @AbIocView(id = R.id.tv14)
    TextView tv4;
    @AbIocView(click="ll11Click", id = R.id.ll1)
    LinearLayout ll1;
    @AbIocView(click="ll12Click", id = R.id.ll2)
    LinearLayout ll2;
    @AbIocView(click="ll13Click", id = R.id.ll3)
    LinearLayout ll3;
    @AbIocView(click="ll14Click", id = R.id.ll4)
    LinearLayout ll4;
    /**
     * ll5 opens the payment screen, and loadCount reads no count for it, so this row never shows a
     * badge.
     */
    @AbIocView(click="ll15Click", id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(click="wageClick", id = R.id.ll_wage)
    LinearLayout llwage;
    @AbIocView(click="outClick", id = R.id.ll_out)
    LinearLayout llOut;
    @AbIocView(click="budgetClick", id = R.id.ll_budget) //预算流程
    LinearLayout llBudget;
    @AbIocView(click="xzycClick", id = R.id.ll_xzyc) //行政用车
    LinearLayout xzycLinearLayout;
    @AbIocView(click="byjClick", id = R.id.ll_byj) //备用金
    LinearLayout byjLinearLayout;
    @AbIocView(click="byjhbClick", id = R.id.ll_byjhb) //备用金划拨
    LinearLayout byjhbLinearLayout;
    @AbIocView(click="shebaoClick", id = R.id.ll_sb) //社保缴纳申请
    LinearLayout shebaoLinearLayout;
    @AbIocView(click="jszlClick", id = R.id.ll_jszl) //结算资料补充
    LinearLayout jszlLinearLayout;
    @AbIocView(click="hetongClick", id = R.id.ll_hetong) //合同信息补录
    LinearLayout hetongLinearLayout;
    @AbIocView(id = R.id.tv_sb) //社保缴纳申请
    TextView shebaoTextView;
    @AbIocView(id = R.id.tv_jszl) //结算资料补充
    TextView dataTextView;
    @AbIocView(id = R.id.tv_hetong) //合同信息补录
    TextView hetongTextView;
    /**
     * Null whenever no dialog is held; showProgressDialog creates it and cancelProgressDialog
     * dismisses it and clears it back to null.
     */
    private ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here. Counts are loaded in onResume, which runs after onCreate on
        // first launch and again each time the user returns, so they are never fetched twice on
        // start.
        this.setAbContentView(R.layout.activity_finance);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Re-fetches on every resume, so counts changed in a list screen show up as soon as the
        // user comes back.
        loadCount();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing before the activity goes away, so a request that is
        // still pending does not leave the dialog attached to a destroyed window.
        cancelProgressDialog();
        super.onDestroy();
    }

    private void loadCount() {
        // With cancel false, neither back nor an outside touch closes the dialog. Only onFailure,
        // onSuccess or onDestroy dismisses it.
        showProgressDialog(this,"正在加载",false);
        // The same account value is sent under both account and user_account.
        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil instance = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", userBean.account);
        params.put("user_account", userBean.account);
        // The audit state is fixed at "0" for every count request.
        params.put("auditstate", "0");
        String url = Constants.URL_SERVER3
                + "/AndroidClientInterface/getCount?";
        // The post is asynchronous and loadCount returns at once; the dialog stays up until one of
        // the callbacks below dismisses it.
        instance.post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // Dismisses the dialog before logging so that it always closes on failure,
                        // then tells the user the server could not be reached.
                        cancelProgressDialog();
                        LogDog.e("财务审批:" + error.getMessage() + ",code="
                                + statusCode);
                        LogDog.e("财务审批:" + error.getLocalizedMessage());
                        // Uses the application context for the toast rather than the activity.
                        AbToastUtil.showToast(
                                getApplicationContext(),"无法连接服务器");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // Dismisses the dialog before parsing, so that a malformed or incomplete
                        // response still closes it.
                        cancelProgressDialog();
                        try {
                            // getInt throws if a key is missing or its value is not an int, which
                            // the catch below handles. Because all thirteen reads happen before
                            // any badge changes, one bad key leaves every badge as it was.
                            JSONObject jsonObject = new JSONObject(content);
                            LogDog.i("content=" + content);
                            int loantotal = jsonObject.getInt("loanTotal");
                            int apprTotal = jsonObject.getInt("apprTotal");
                            int oilTotal = jsonObject.getInt("oilTotal");
                            int carbTotal = jsonObject.getInt("carbTotal");
                            int salaryTotal = jsonObject.getInt("salaryTotal");
                            int settTotal = jsonObject.getInt("settTotal");
                            int budTotal = jsonObject.getInt("budTotal");
                            int adminAppflyTotal = jsonObject.getInt("adminAppflyTotal");//行政用车
                            int imprestUpApplyTotal = jsonObject.getInt("imprestUpApplyTotal"); //备用金
                            int imprestAllocateTotal = jsonObject.getInt("imprestAllocateTotal"); //备用金划拨
                            int socialSecurityTotal = jsonObject.getInt("socialSecurityTotal"); //社保缴纳申请
                            int dataSupplementTotal = jsonObject.getInt("dataSupplementTotal"); //结算资料补充
                            int contractInfoTotal = jsonObject.getInt("contractInfoTotal"); //合同信息补录
                                // Badge rule, repeated for each category: a count of 3 shows "(3)"
                                // and makes the badge visible, while 0 or a negative count sets it
                                // GONE, so the badge takes no space.
                                if (loantotal>0){
                                    tv1.setText("("+loantotal+")");
                                    tv1.setVisibility(View.VISIBLE);
                                }else{
                                    tv1.setVisibility(View.GONE);
                                }
                            if (apprTotal>0){
                                tv2.setText("("+apprTotal+")");
                                tv2.setVisibility(View.VISIBLE);
                            }else {
                                tv2.setVisibility(View.GONE);
                            }
                            if (oilTotal>0){
                                tv3.setText("("+oilTotal+")");
                                tv3.setVisibility(View.VISIBLE);
                            }else {
                                tv3.setVisibility(View.GONE);
                            }
                            if (carbTotal>0){
                                tv4.setText("("+carbTotal+")");
                                tv4.setVisibility(View.VISIBLE);
                            }else {
                                tv4.setVisibility(View.GONE);
                            }
                            if (salaryTotal>0){
                                wageTextView.setText("("+salaryTotal+")");
                                wageTextView.setVisibility(View.VISIBLE);
                            }else {
                                wageTextView.setVisibility(View.GONE);
                            }
                            if(settTotal>0){
                                outTextView.setText("("+settTotal+")");
                                outTextView.setVisibility(View.VISIBLE);
                            }else{
                                outTextView.setVisibility(View.GONE);
                            }
                            if(budTotal>0){
                                budgetTextView.setText("("+budTotal+")");
                                budgetTextView.setVisibility(View.VISIBLE);
                            }else{
                                budgetTextView.setVisibility(View.GONE);
                            }
                            if(adminAppflyTotal>0){
                                xzycTextView.setText("("+adminAppflyTotal+")");
                                xzycTextView.setVisibility(View.VISIBLE);
                            }else{
                                xzycTextView.setVisibility(View.GONE);
                            }
                            if(imprestUpApplyTotal>0){
                                byjTextView.setText("("+imprestUpApplyTotal+")");
                                byjTextView.setVisibility(View.VISIBLE);
                            }else{
                                byjTextView.setVisibility(View.GONE);
                            }
                            if(imprestAllocateTotal>0){
                                byjhbTextView.setText("("+imprestAllocateTotal+")");
                                byjhbTextView.setVisibility(View.VISIBLE);
                            }else{
                                byjhbTextView.setVisibility(View.GONE);
                            }
                            if(socialSecurityTotal>0){
                                shebaoTextView.setText("("+socialSecurityTotal+")");
                                shebaoTextView.setVisibility(View.VISIBLE);
                            }else{
                                shebaoTextView.setVisibility(View.GONE);
                            }
                            if(dataSupplementTotal>0){
                                dataTextView.setText("("+dataSupplementTotal+")");
                                dataTextView.setVisibility(View.VISIBLE);
                            }else{
                                dataTextView.setVisibility(View.GONE);
                            }
                            if(contractInfoTotal>0){
                                hetongTextView.setText("("+contractInfoTotal+")");
                                hetongTextView.setVisibility(View.VISIBLE);
                            }else{
                                hetongTextView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            LogDog.e("财务审批获取数量接口="+e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }


    /**
     * Each row handler starts one screen with no extras; the target screen does its own loading.
     */
    public void ll11Click(View view){
        Intent intent = new Intent(this, LoanActivity.class);
        startActivity(intent);
    }
    public void ll12Click(View view){
        Intent intent = new Intent(this, ReimbursementActivity.class);
        startActivity(intent);
    }
    public void ll13Click(View view){
        Intent intent = new Intent(this, OilCardActivity.class);
        startActivity(intent);
    }
    public void ll14Click(View view){
        Intent intent = new Intent(this, CcActivity.class);
        startActivity(intent);
    }
    public void ll15Click(View view){
        Intent intent = new Intent(this, PaymentActivity.class);
        startActivity(intent);
    }
    public void wageClick(View v){
        Intent intent = new Intent(this, WageActivity.class);
        startActivity(intent);
    }
    public void outClick(View v){
        Intent intent = new Intent(this, OutActivity.class);
        startActivity(intent);
    }
    public void budgetClick(View v){
        Intent intent = new Intent(this, BudgetActivity.class);
        startActivity(intent);
    }
    public void xzycClick(View v){
        Intent intent = new Intent(this, AdminCardActivity.class);
        startActivity(intent);
    }
    public void byjClick(View v){
        Intent intent = new Intent(this, MoneyListActivity.class);
        startActivity(intent);
    }
    public void byjhbClick(View v){
        Intent intent = new Intent(this, MoneyHBListActivity.class);
        startActivity(intent);
    }
    public void shebaoClick(View v){
        Intent intent = new Intent(this, SocialSecurityListActivity.class);
        startActivity(intent);
    }
    public void jszlClick(View v){
        Intent intent = new Intent(this, SettlementListActivity.class);
        startActivity(intent);
    }
    public void hetongClick(View v){
        Intent intent = new Intent(this, ContractInfoActivity.class);
        startActivity(intent);
    }


    @AbIocView(click="backClick", id = R.id.btn_back)
    TextView btnBack;
    /**
     * Closes this screen and returns to the one before it.
     */
    public void backClick(View view){
        finish();
    }


    /**
     * Reuses an existing dialog when one is held, so a second call before a dismiss updates the
     * message and cancel settings on that same dialog. The cancel flag governs both the back key
     * and touches outside the dialog.
     */
    private void showProgressDialog(Context context,String message,boolean cancel ) {
        if( mProgressDialog == null ){
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * The null check makes repeated calls harmless, so onFailure, onSuccess and onDestroy can each
     * call it in any order. Clearing the field lets the next showProgressDialog build a new
     * dialog.
     */
    private void cancelProgressDialog() {
        if( mProgressDialog != null ){
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
