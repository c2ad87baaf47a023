/*
 * Runs a personnel management screen. Each time the activity becomes visible, it posts the user's
 * account to the server and shows, in a badge, the pending count for one application type. Each
 * tile tap goes through onViewClicked to a list, a new-application screen, the vacate screen, or a
 * server check that decides whether a departure application may be opened. Both network requests
 * share the single progress dialog held in mProgressDialog; it is shown before the post and
 * dismissed in the callbacks.
 */
package com.valtevio.jobmanage.personnelmanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.valtevio.jobmanage.hars.vacate.VacateActivity;
import com.valtevio.jobmanage.personnelmanagement.czsq.LeaveAdded;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;

import jiguang.chat.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemporaryRecruitment extends BaseActivity {
    // Views are bound by TemporaryRecruitment$$ViewBinder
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
    RelativeLayout lszplayout;
    LinearLayout llGroup;
    private AbHttpUtil mAbHttpUtils;
    /**
     * Created lazily by showProgressDialog and set back to null on every dismissal, so each later
     * show builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds the last answer of the departure check; it is read only in that check's success
     * callback.
     */
    private boolean isPassApply;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lszp_manage);
        ButterKnife.bind(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refreshes the badge whenever the user returns from
        // a screen this activity started.
        loadRSData();
}
    private void loadRSData() {
        showProgressDialog(this, "正在加载", false);
        UserBean bean = Utils.readOAuth(this);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", bean.account);
        mAbHttpUtils.post("https://hr.company.example//AndroidOrgrecuritApplyController/getWaitToDealTotal", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // mProgressDialog is still non-null from loadRSData, so this reuses that dialog
                // and only changes its message.
                showProgressDialog(TemporaryRecruitment.this, "正在查询数据...", false);
            }
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(TemporaryRecruitment.this, "服务器连接异常");

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // A missing total or rtn key throws. Control then lands in the catch, which
                    // shows the parse-error toast instead of touching the badge.
                    int total = jsonObject.getInt("total");
                    int number=0;
                    JSONArray jsonArray = jsonObject.getJSONArray("rtn");
                    // Scans every entry and keeps the number of the last one whose type matches
                    // the label. When no entry matches, number stays 0.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.getJSONObject(i).getString("type").equals("临时招聘申请")) {
                           number = jsonArray.getJSONObject(i).getInt("number");
                        }
                    }
                    // Example: if rtn holds a matching entry with number 3, the badge shows the
                    // text "3". A number of 0, or no match, hides it with GONE so it takes no
                    // space.
                    if(number> 0){
                        tvCount.setVisibility(View.VISIBLE);
                        tvCount.setText(number + "");
                    }else{
                        tvCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    System.out.println("catch--------" + e);
                    AbToastUtil.showToast(TemporaryRecruitment.this, "无法解析服务器返回数据");
                }
            }

            @Override
            public void onFinish() {
            }

        });
    }


    /**
     * Single handler for all eight clickable views bound by the view binder, chosen by view id. An
     * id without a case does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_backMain:
                finish();
                break;
            case R.id.rl_wait_approval:
                // The three list tiles open the same activity and differ only in the type extra,
                // which carries the waiting, approved or initiated label.
                Intent intent = new Intent(this, FlowActivity_LSZP.class);
                intent.putExtra("type","待审批");
                startActivity(intent);
                break;
            case R.id.rl_approved:
                Intent intent1 = new Intent(this, FlowActivity_LSZP.class);
                intent1.putExtra("type","已审批");
                startActivity(intent1);
                break;
            case R.id.rl_sponsor:
                Intent intent2 = new Intent(this, FlowActivity_LSZP.class);
                intent2.putExtra("type","已发起");
                startActivity(intent2);
                break;
            case R.id.lszplayout:
                startActivity(new Intent(this,NewlyAdded.class));
                break;
            // Does not open a screen directly; the server first decides whether a new departure
            // application is allowed.
            case R.id.lzsqlayout:
                loadDepartureApplyInfo();
                break;
            case R.id.vacatelayout:
                startActivity(new Intent(this,VacateActivity.class));
                break;
        }
    }

    /**
     * The flag s sets both back-button and outside-touch cancellation. Callers here pass false, so
     * the dialog stays until a callback dismisses it. Message and flags are reapplied on each
     * call, even to an existing dialog.
     */
    public void showProgressDialog(Context context, String string, boolean s) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(s);
        mProgressDialog.setCanceledOnTouchOutside(s);
        mProgressDialog.setMessage(string);
        mProgressDialog.show();
    }

    /**
     * 取消弹出框
     */
    public void cancelProgressDialog() {
        // The null check lets this run when no dialog is showing. Nulling the field makes the next
        // show create a new dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Posts the account and, on success, opens LeaveAdded only when the server answers isPassApply
     * true. Otherwise it tells the user that an application was already submitted.
     */
    public void loadDepartureApplyInfo() {
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        UserBean bean = Utils.readOAuth(this);
        String account = bean.account;
        params.put("account", account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post("https://hr.company.example//TerminalDepartureApplyController/loadDepartureApplyInfo", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        LogDog.i("获取组织失败" + error.getMessage());
                        AbToastUtil.showToast(TemporaryRecruitment.this, "无法连接服务器 ");
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        new ArrayList<String>();
                        Log.d("######", "获取组织返回结果" + content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            // Boolean.valueOf yields true only for the text "true" in any letter
                            // case. Any other value gives false and the already-submitted toast.
                            isPassApply = Boolean.valueOf(obj.getString("isPassApply"));
                            if(isPassApply){
                                startActivity(new Intent(TemporaryRecruitment.this,LeaveAdded.class));
                            } else {
                                ToastUtil.shortToast(TemporaryRecruitment.this, "您已提交申请，请不要重复提交");
                            }
                        } catch (Exception e) {
                        }
                        // Placed after the try so the dialog closes even when the response cannot
                        // be parsed.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
