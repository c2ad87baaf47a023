/*
 * Shows a workload hub screen. On each start it posts the user's account to the server's
 * pending-count endpoint, writes the returned workload count into a badge that is visible only
 * when non-zero, and shows or hides a row depending on whether a per-account cached list has
 * entries. Clicks from the bound views all arrive in onViewClicked, which either finishes the
 * screen or opens another screen, passing an integer type to NewWorkLoadList for the four list
 * rows. One progress dialog instance is shared between the request and its callbacks and is
 * released in onDestroy. getTime and getDay are standalone date helpers.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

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
import com.valtevio.jobmanage.CarNetService;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class NewWorkload extends BaseActivity {

    String day;

    String nowTime;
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
    RelativeLayout rlPeihe;
    RelativeLayout ll0;
    RelativeLayout llTop2;
    RelativeLayout llTop;
    LinearLayout llCao;
    /**
     * Reused across show calls and set back to null by cancelProgressDialog, so null means no
     * dialog is currently held.
     */
    private ProgressDialog mProgressDialog;
    private AbHttpUtil mAbHttpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workload_manage);
        // bind fills the view fields and click listeners, and it must follow setContentView so the
        // ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running these in onStart rather than onCreate refreshes the badge and the cached-row
        // visibility each time the screen becomes visible again, for example after returning from
        // a list screen.
        loadSafeData();
        getCacheData();
    }

    /**
     * Public because the binder's listeners call it. It dispatches on view id, and an id without a
     * case, such as those of the display-only views, does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_backMain:
                finish();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_wait_approval:
                Intent intent1 = new Intent(NewWorkload.this, NewWorkLoadList.class);
                // The type extra tells NewWorkLoadList which row was tapped: 0 here, 1 for
                // rl_approved, 2 for rl_sponsor and 3 for rl_peihe.
                intent1.putExtra("type", 0);
                startActivity(intent1);
                break;
            case R.id.rl_approved:
                Intent intent2 = new Intent(NewWorkload.this, NewWorkLoadList.class);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case R.id.rl_sponsor:
                Intent intent3 = new Intent(NewWorkload.this, NewWorkLoadList.class);
                intent3.putExtra("type", 2);
                startActivity(intent3);
                break;
            case R.id.rl_peihe:
                Intent intent4 = new Intent(NewWorkload.this, NewWorkLoadList.class);
                intent4.putExtra("type", 3);
                startActivity(intent4);
                break;
            case R.id.ll0:
                // 新增工作量：WorkloadAdd2 is the add screen (insertWork); NewWorkloadAdd2 exists only
                // as its view binder.
                startActivity(new Intent(NewWorkload.this, WorkloadAdd2.class));
                break;
            case R.id.ll_top2:
                startActivity(new Intent(NewWorkload.this, NewWorkLoadJXList.class));
                break;
            case R.id.ll_top:
                startActivity(new Intent(NewWorkload.this, WorksTopActivity.class));
                break;
            case R.id.rl_up:
                LogDog.i("工作量上报情况");
                startActivity(new Intent(NewWorkload.this, UpWorksTopActivity.class));
                break;
            case R.id.ll_cao:
                startActivity(new Intent(NewWorkload.this, SosListAgainActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first, so a dialog still open from a pending request goes away
        // with the activity. ButterKnife.unbind then nulls the view fields.
        cancelProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void loadSafeData() {

        // This dialog is shown immediately. The listener's onStart below calls showProgressDialog
        // again, which reuses the same instance and only changes the message.
        showProgressDialog(NewWorkload.this, "正在加载", false);
        UserBean user = Utils.readOAuth(NewWorkload.this);
        //实例化对象
        mAbHttpUtils = AbHttpUtil.getInstance(this);

        //设置参数
        AbRequestParams params = new AbRequestParams();
        // user comes from the stored login via Utils.readOAuth, and its account is the only
        // user-identifying parameter sent.
        params.put("userAccount", user.account);
        params.put("source", "android");

        mAbHttpUtils.post(Constants.URL_SERVER + "/ClientInterfaceController/getAllPendingCount", params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {

                cancelProgressDialog();

                try {
                    JSONObject data = new JSONObject(content);
                    // Both keys must be present as integers: getInt throws on a missing or
                    // non-numeric value, which sends control to the catch and its toast.
                    data.getInt("safety");
                    int workload = data.getInt("workload");

                    // The text is set even for zero, but only a non-zero count shows the badge.
                    // For example, a workload of 5 shows "5", while 0 leaves the badge GONE.
                    tvCount.setText(workload + "");
                    if (workload != 0) {
                        tvCount.setVisibility(View.VISIBLE);
                    } else {
                        tvCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    System.out.println("catch--------" + e);
                    AbToastUtil.showToast(NewWorkload.this, "无法解析服务器返回数据");
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
                // 显示进度框
                showProgressDialog(NewWorkload.this, "正在查询数据...", false);
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                LogDog.i(content);
                LogDog.i(error);
                // When the request fails, the screen starts CarNetService, and the badge keeps
                // whatever it showed before.
                startService(new Intent(NewWorkload.this, CarNetService.class));
            }

            // 完成后调用，失败，成功，都要调用
            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 显示进度条对话框
     *
     * @param context
     */
    public void showProgressDialog(Context context, String message, boolean isCancel) {
        // Creating the dialog only when the field is null lets repeated calls update one dialog
        // instead of stacking several. The context passed on first creation is the one the dialog
        // keeps.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }


    /**
     * 隐藏进度条对话框
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the reference means the next show builds a fresh dialog.
            mProgressDialog = null;
        }
    }

    /**
     * Reads the Date header of the given URL and formats it as yyyy-MM-dd HH:mm:ss, falling back
     * to the device clock. URLConnection.getDate returns 0 when the header is absent, which
     * formats to a 1970 timestamp, so the contains check also routes that case to the local time.
     * The connection is opened on the calling thread.
     */
    public String getTime(String url) {
        SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime;
        try {
            URL temp = new URL(url);
            URLConnection uc = temp.openConnection();
            uc.connect();
            long ld = uc.getDate();
            Date date = new Date(ld);
            nowTime = defaultFormat.format(date);
            LogDog.i(nowTime);
            if (nowTime == null || nowTime.isEmpty() || nowTime.contains("1970")) {
                Date date2 = new Date(System.currentTimeMillis());
                nowTime = defaultFormat.format(date2);
            }
            LogDog.i(nowTime);
        } catch (Exception e) {
            // Any failure, such as a malformed URL or no connection, also yields the local time,
            // so the method always returns a formatted string instead of throwing.
            Date date2 = new Date(System.currentTimeMillis());
            nowTime = defaultFormat.format(date2);
            LogDog.e("获取时间:" + e.getLocalizedMessage());
        }
        return nowTime;
    }

    //******************************取出数据******************
    private void getCacheData() {
        UserBean user = Utils.readOAuth(NewWorkload.this);
        // Cached entries are stored under the account name followed by WORKS, so each user has a
        // separate list.
        List<JSONObject> works = SharedPreferencesUtil.getListData(user.account + "WORKS", JSONObject.class);
        LogDog.i("works=" + works);
        // A non-empty list shows the llCao row, whose click opens SosListAgainActivity, and an
        // empty list hides it.
        if (works.size() != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llCao.setVisibility(View.VISIBLE);

                }
            });

        } else {
            llCao.setVisibility(View.GONE);

        }
    }

    /**
     * Parses time with the two-digit-year pattern yy-MM-dd and returns the date that lies day days
     * earlier, formatted as yyyy-MM-dd. Calendar is lenient by default, so subtracting past the
     * start of the month rolls back. For example, day-of-month 2 with day 5 sets DATE to -3, which
     * lands on the 27th when the previous month has 30 days. A negative day moves the date
     * forward.
     */
    public String getDay(String time, int day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            LogDog.e("转换时间:" + e.getLocalizedMessage());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int _day = calendar.get(Calendar.DATE);
        calendar.set(Calendar.DATE, _day - day);
        String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        System.out.println("TAG:" + dayBefore);
        LogDog.i("前" + day + "天是:" + dayBefore);
        return dayBefore;
    }

}
