/*
 * Safety-management hub screen. ButterKnife fills its view fields in onCreate. Each onStart asks
 * the server for the items waiting for the current user's approval and shows the returned total as
 * a badge. Taps open SafeApprovalList in one of three modes, or the disclosure or inspection
 * screen. The count request uses the same endpoint and filters as SafeApprovalList's waiting mode,
 * but reads only "total" from the reply.
 */
package com.valtevio.jobmanage.safe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONObject;

public class SafeManageActivity extends BaseActivity {
    /**
     * These fields have default access so the generated binder can assign them. They stay null
     * until ButterKnife.bind runs.
     */
    ImageView ivReturn;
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
    ImageView aqjd;
    RelativeLayout jsjdlayout;
    ImageView xcjc;
    RelativeLayout xcjclayout;
    LinearLayout llGroup;

    private ProgressDialog mProgressDialog;
    private AbHttpUtil mAbHttpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_manage);
        // Must come after setContentView because the binder looks the ids up in the inflated
        // layout, and a missing required view makes bind fail.
        ButterKnife.bind(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart so the badge updates each time the hub becomes visible, including when
        // the user comes back from SafeApprovalList.
        getapprovolCount();
    }

    /*
 *  获取待审批信息
 *  */
    private void getapprovolCount() {
        mAbHttpUtils = AbHttpUtil.getInstance(SafeManageActivity.this);
        AbRequestParams params = new AbRequestParams();
        // Only the reply's "total" is read. The rows in the reply are never parsed here.
        params.put("page", 1);
        params.put("rows", 10);
        UserBean bean = Utils.readOAuth(SafeManageActivity.this);
        params.put("state", "待审批");
        // Filters by the user as approver, the same as SafeApprovalList in mode 0.
        params.put("auditaccount", bean.account);
        mAbHttpUtils.post(Constants.URL_SERVER + "/SafetyCil/loadSafetyDataList", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog(SafeManageActivity.this, "正在查询数据...", false);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // On failure the badge keeps whatever it showed before.
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    JSONObject obj = new JSONObject(content);
                    // A total of 0 hides the badge, and 3 shows "3". A reply without "total"
                    // throws, and the catch leaves the badge unchanged.
                    int count = obj.getInt("total");
                    if (count == 0) {
                        tvCount.setVisibility(View.GONE);
                    } else {
                        tvCount.setVisibility(View.VISIBLE);
                        tvCount.setText(count + "");
                    }
                } catch (Exception e) {
                    System.out.println("catch--------" + e);
                    AbToastUtil.showToast(SafeManageActivity.this, "无法解析服务器返回数据");
                }

            }

        });

    }

    /**
     * Handles every click the binder wires up. All three intents are built on each call, but at
     * most one of them is started.
     */
    public void onViewClicked(View view) {
        Intent intent1 = new Intent(this, SafeApprovalList.class);
        Intent intent2 = new Intent(this, SafeDetailActivity.class);
        Intent intent3 = new Intent(this,XcjcActivity.class);
        switch (view.getId()) {
            //返回主页
            case R.id.btn_backMain:
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_wait_approval://待审批
                intent1.putExtra("type", 0);
                startActivity(intent1);
                break;
            case R.id.rl_approved://已审批
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.rl_sponsor://已发起
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
            // The detail and inspection screens get type 0 here. Rows tapped in SafeApprovalList
            // send 1, 2 or 3 instead.
            case R.id.jsjdlayout://交底列表
                intent2.putExtra("type", 0);
                startActivity(intent2);
                break;
            case R.id.xcjclayout://现场检查
                intent3.putExtra("type", 0);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // One dialog is reused while it is open. Callers here pass false, so Back and outside taps
        // cannot dismiss it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消正在加载的进度条
     */
    public void cancelProgressDialog() {
        // Clearing the field lets the next onStart request build a new dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
