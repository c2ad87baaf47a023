/*
 * Shows a hub screen with links to several list and report screens and a badge with a pending
 * workload count. Each time the activity starts, it posts the current user's account to the
 * server's pending-count endpoint, shows a progress dialog while waiting, and writes the returned
 * workload number into tvCount, hiding the badge when the number is zero. Clicks from the bound
 * views arrive at onViewClicked, which picks the next screen by view id. The progress dialog is
 * one shared field, created lazily by showProgressDialog and released by cancelProgressDialog.
 */
package com.valtevio.jobmanage.admin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.newworkloadmanagement.NewWorkLoadJXList;
import com.valtevio.jobmanage.newworkloadmanagement.UpWorksTopActivity;
import com.valtevio.jobmanage.newworkloadmanagement.WorksTopActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONObject;

public class CarActivity extends BaseActivity {
    ImageView ivReturn;
    private AbHttpUtil mAbHttpUtils;
    Button btnBackMain;
    TextView InstrumentName;
    RelativeLayout relative;
    ImageView ivDuring;
    RelativeLayout rlWaitApproval;
    TextView tvCount;
    ImageView ivEnded;
    RelativeLayout rlApproved;
    ImageView ivStarted;
    RelativeLayout rlSponsor;
    RelativeLayout rlPeihe;
    RelativeLayout ll0;
    RelativeLayout llTop2;
    RelativeLayout llTop;
    /**
     * Reused across show calls while non-null, and set back to null on cancel so the next show
     * builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_leave);
        // Must follow setContentView so the binder can find the views; until this runs every view
        // field is null.
        ButterKnife.bind(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running the request in onStart rather than onCreate refreshes the count each time the
        // user comes back from one of the opened screens.
        loadSafeData();
    }

    public void onViewClicked(View view) {
        // Only ids with a case do anything; clicks on relative and InstrumentName, which the
        // binder also routes here, match no case.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll0:
                startActivity(new Intent(this,NewCarActivity.class));
                break;
            case R.id.ll_top2:
                Intent intent = new Intent(this,NewWorkLoadJXList.class);
                startActivity(intent);
                break;
            case R.id.btn_backMain:
                finish();
                break;
            case R.id.ll_top:
                startActivity(new Intent(this,WorksTopActivity.class));
                break;
            case R.id.rl_wait_approval:
                Intent itaApprovals = new Intent(this, NewCarLoadList.class);
                // One list screen serves four rows, told apart by this int extra: 0 for
                // rl_wait_approval, 1 for rl_approved, 2 for rl_sponsor and 3 for rl_peihe.
                itaApprovals.putExtra("type",0);
                startActivity(itaApprovals);
                break;
            case R.id.rl_approved:
                Intent ita1 = new Intent(this, NewCarLoadList.class);
                ita1.putExtra("type",1);
                startActivity(ita1);
                break;
            case R.id.rl_sponsor:
                Intent ita2 = new Intent(this, NewCarLoadList.class);
                ita2.putExtra("type",2);
                startActivity(ita2);
                break;
            case R.id.rl_peihe:
                Intent ita3 = new Intent(this, NewCarLoadList.class);
                ita3.putExtra("type",3);
                startActivity(ita3);
                break;
            case R.id.rl_up:
                LogDog.i("工作量上报情况");
                startActivity(new Intent(this,UpWorksTopActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing before the activity is destroyed, for example when
        // the user leaves while the request is pending.
        cancelProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void loadSafeData() {
        // This first message shows at once. The listener's onStart then reuses the same dialog and
        // only swaps the text, because the field is already non-null.
        showProgressDialog(CarActivity.this, "正在加载", false);
        UserBean mUser = Utils.readOAuth(this);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", mUser.account);
        params.put("source", "android");
        String url = Constants.URL_SERVER + "/ClientInterfaceController/getAllPendingCount";
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog(CarActivity.this, "正在查询数据...", false);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(CarActivity.this, "服务器连接异常");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Dismissed before parsing, so the dialog closes even when the body turns out to
                // be unreadable.
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // getInt throws JSONException when a key is missing or not numeric, so a body
                    // without 'safety' or 'workload' goes to the catch and shows the parse-error
                    // toast.
                    jsonObject.getInt("safety");
                    int work = jsonObject.getInt("workload");
                    tvCount.setText(work + "");
                    // Example: workload 3 shows the badge with text 3, while workload 0 sets the
                    // text to 0 but hides the view.
                    if (work != 0){
                        tvCount.setVisibility(View.VISIBLE);
                    }else {
                        tvCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    System.out.println("catch--------" + e);
                    AbToastUtil.showToast(CarActivity.this, "无法解析服务器返回数据");
                }
            }

        });
    }

    /**
     * 打开自定义的进度条对话框
     *
     * @param cancel 是否可以按退回键取消
     */
    public void showProgressDialog(Context context, String message,
                                   boolean cancel) {
        // Lazily creates the dialog with the given context; later calls keep that instance and
        // ignore a different context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 关闭自定义的进度条对话框
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Dropping the reference means the next showProgressDialog call creates a new dialog
            // instead of reusing a dismissed one.
            mProgressDialog = null;
        }
    }
}
