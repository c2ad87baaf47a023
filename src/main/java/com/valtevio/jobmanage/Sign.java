/*
 * Shows the current user's sign records for one selected day, loaded from an HR server, and lets a
 * record be deleted after the user gives a reason. checkDate holds the selected day as epoch
 * milliseconds. initDate sets it, the two date buttons shift it by whole days, and each change
 * re-runs initLowerInfo. Rows can be swiped through SweepOnTouchListener; the adapter's delete
 * callback opens a confirmation dialog that calls deleteSignInfo, and a delete the server accepts
 * reloads the same day. Both requests share mProgressDialog through showProgress and their finish
 * and failure callbacks.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.SignAdapter;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.sign.SignInfo2;
import com.valtevio.jobmanage.sign.SweepLayout;
import com.valtevio.jobmanage.sign.SweepOnTouchListener;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sign extends BaseActivity {
    @AbIocView(id = R.id.lv_sign)
    ListView signLv;
    @AbIocView(id = R.id.tv_sign_in_time)
    TextView signInTimeTv;
    @AbIocView(id = R.id.tv_sign_in_addr)
    TextView signInAddrTv;
    @AbIocView(id = R.id.tv_sign_out_time)
    TextView signOutTimeTv;
    @AbIocView(id = R.id.tv_sign_out_addr)
    TextView signOutAddrTv;
    @AbIocView(id = R.id.tv_name)
    TextView NameTv;

    private DWApplication mApplication = null;
    private List<SignInfo2> mList = null;
    private SignAdapter mAdapter = null;
    /**
     * Epoch milliseconds of the selected day. It starts at the current instant and moves in steps
     * of 86,400,000, so it keeps the time of day from initDate.
     */
    private long checkDate = 0;
    private AbHttpUtil mAbHttpUtils = null;
    private UserBean mUserBean;
    /**
     * Shared by the list request and the delete request. Whichever callback finishes first
     * dismisses it and sets it to null.
     */
    private ProgressDialog mProgressDialog;


    @AbIocView(id = R.id.dateText)
    TextView dateView;

    @AbIocView(click = "dateleftBtnSignClick", id = R.id.dateleftBtn)
    Button dateLeftBtn;

    @AbIocView(click = "dateRightBtnSignClick", id = R.id.daterightBtn)
    Button dateRightBtn;

    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;

    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sign);

        mApplication = (DWApplication) getApplication();
        mUserBean = Utils.readOAuth(getApplicationContext());

        mPref = getSharedPreferences("jobManage", MODE_PRIVATE);

        // 初始化列表
        mList = new ArrayList<SignInfo2>();
        final UserBean userBean = Utils.readOAuth(this);
        // The adapter receives the current account along with the list it displays.
        mAdapter = new SignAdapter(getApplicationContext(), mList, userBean.account);
        mAdapter.setDeleteClickListener(new SignAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final SignInfo2 bean, final View view) {
                // The dialog collects a required reason before any delete request is sent.
                View contentView = LayoutInflater.from(Sign.this).inflate(
                        R.layout.item_delete_sign, null);
                TextView tvAgree = (TextView) contentView.findViewById(R.id.tv_agree);
                TextView tvDisagree = (TextView) contentView.findViewById(R.id.tv_disagree);
                final EditText etReason = (EditText) contentView.findViewById(R.id.et_submit);
                AbDialogUtil.showDialog(contentView);

                tvDisagree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view handed to the callback is cast to SweepLayout; a row view of
                        // any other type would throw ClassCastException on cancel.
                        SweepLayout layout = (SweepLayout) view;
                        layout.shrik(100);

                        AbDialogUtil.removeDialog(Sign.this);
                    }
                });

                tvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String reason = etReason.getText().toString();
                        // The emptiness test runs on the raw text, so a reason of only spaces
                        // passes here and is then sent trimmed to an empty string.
                        if (TextUtils.isEmpty(reason)) {
                            AbToastUtil.showToast(getApplicationContext(), "删除 原因为必填项");
                        } else {
                            AbDialogUtil.removeDialog(Sign.this);
                            UserBean userBean = Utils.readOAuth(Sign.this);
                            // The operator account and name are read fresh from the stored login
                            // rather than from the record being deleted.
                            deleteSignInfo(bean.getId(), userBean.account, userBean.name, reason.trim());
                        }
                    }
                });
            }
        });
        signLv.setAdapter(mAdapter);

        // The list's own touch listener handles the swipe gestures that reveal the delete action
        // on a row.
        SweepOnTouchListener listener = new SweepOnTouchListener(signLv);
        signLv.setOnTouchListener(listener);

        // Order matters: initDate sets checkDate, which initLowerInfo sends as the day to query.
        initDate();
        initLowerInfo();
    }

    /**
     * 初始化日期
     */
    private void initDate() {
        Date newDate = new Date();
        checkDate = newDate.getTime();
        String dateStr = getDateStr(newDate);
        dateView.setText(dateStr);

    }

    /**
     * 初始化下方信息
     */
    private void initLowerInfo() {
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", mUserBean.account);
        params.put("user_account", mUserBean.account);
        // The parameter named "month" carries the full yyyy-MM-dd string of the selected day.
        params.put("month", getDateStr(new Date(checkDate)));
        params.put("selectFlag", 0);

        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post("https://hr.example//LeaderSigCordController/advancedSearch", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                // Cancelable, so the user can dismiss the spinner while the list loads.
                showProgress(true, "正在执行");
            }

            @Override
            public void onFinish() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                AbToastUtil.showToast(getApplicationContext(), "服务器连接异常");
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(int statusCode, String content) {
                // Rows are parsed into a temporary list first. A missing field throws out of the
                // whole loop before mList is touched, so the previous day's rows stay on screen.
                List<SignInfo2> lists = new ArrayList<SignInfo2>();

                try {
                    JSONObject obj = new JSONObject(content);
                    // Expects an object whose "rows" member is an array. A single bad row aborts
                    // the whole response rather than being skipped.
                    JSONArray arr = obj.getJSONArray("rows");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject ob = arr.getJSONObject(i);
                        SignInfo2 bean = new SignInfo2();
                        bean.setId(String.valueOf(ob.getInt("id")));
                        bean.setUserAccount(ob.getString("useraccount"));
                        bean.setUserName(ob.getString("staffname"));
                        bean.setSignTime(ob.getString("signintime"));
                        bean.setDistricti(ob.getString("districti"));
                        bean.setUserImagePath(ob.getString("cardphotopath"));
                        bean.setReplaceSign(ob.getString("isReplaceSign"));
                        lists.add(bean);
                    }
                    // The list is cleared and notified before it is refilled, so the adapter never
                    // shows old and new rows mixed.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    mList.addAll(lists);
                    // addAll has already copied the element references into mList, so clearing the
                    // temporary list does not empty mList.
                    lists.clear();
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器数据解析异常");
                    LogDog.e(e.getLocalizedMessage());
                }

            }
        });
    }

    /**
     * 删除某个签到
     */
    private void deleteSignInfo(String id, String operUseraccount, String operStaffname, String deleteReason) {
        AbRequestParams params = new AbRequestParams();
        params.put("id", id);
        params.put("operUseraccount", operUseraccount);
        params.put("operStaffname", operStaffname);
        params.put("deleteReason", deleteReason);
        params.put("user_account", Utils.readOAuth(this).account);

        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post("https://hr.example//LeaderSigCordController/deleteSigCordData", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgress(true, "正在删除");
            }

            @Override
            public void onFinish() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                AbToastUtil.showToast(getApplicationContext(), "删除异常");
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(int statusCode, String content) {
                List<SignInfo2> lists = new ArrayList<SignInfo2>();

                try {
                    JSONObject json = new JSONObject(content);
                    String flag = json.getString("flag");
                    // Success means a non-empty flag equal to "success" ignoring case. Otherwise
                    // the server's "msg" is shown, and if "msg" is missing the exception goes to
                    // the parse-error toast.
                    if (TextUtils.isEmpty(flag) || !flag.toLowerCase().equals("success")) {
                        AbToastUtil.showToast(getApplicationContext(), "" + json.getString("msg"));
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "删除成功");
                        // Reloads the same day, so the deleted record disappears from the list.
                        initLowerInfo();
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器数据解析异常");
                }

            }
        });
    }

    public void dateleftBtnSignClick(View view) {
        // deduce out the time of yesterday
        Date newDate = new Date(checkDate);
        // Moves back exactly 24 hours with no lower limit, then reloads for the new day.
        newDate = new Date(newDate.getTime() - 24 * 60 * 60 * 1000);
        checkDate = newDate.getTime();
        String dateStr = getDateStr(newDate);
        dateView.setText(dateStr);
        initLowerInfo();
    }

    public void dateRightBtnSignClick(View view) {
        // move forward one day, but only while the new time is still before now
        Date newDate = new Date(checkDate);
        newDate = new Date(newDate.getTime() + 24 * 60 * 60 * 1000);
        // Allowed only while the result is still in the past. Starting at now, one day back and
        // then forward lands on the original instant, which is earlier than the current time, so
        // it is accepted; from today itself, forward lands 24 hours ahead and is ignored.
        if (newDate.getTime() < new Date().getTime()) {
            checkDate = newDate.getTime();
            String dateStr = getDateStr(newDate);
            dateView.setText(dateStr);
            initLowerInfo();
        }
    }

    /**
     * 转化时间
     *
     * @param date
     * @return
     */
    @SuppressWarnings("deprecation")
    public String getDateStr(Date date) {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe. It
        // formats in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 显示进度框
     *
     * @param cancelable 是否可取消
     * @param tip        提示
     */
    private void showProgress(boolean cancelable, String tip) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        // If a dialog is already visible, its current message is kept and no second show is
        // attempted.
        if (mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(tip);
        mProgressDialog.show();
    }

    public void backClick(View v) {
        finish();
    }
}
