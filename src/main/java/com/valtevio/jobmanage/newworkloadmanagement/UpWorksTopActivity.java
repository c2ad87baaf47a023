/*
 * Shows a table of work reports for the staff under the logged-in leader account, filtered by
 * whether each person has filled in a report. Two check boxes act as a yes/no choice: checking one
 * unchecks the other, sets isReport and posts a request. The server's dataForRtn array is turned
 * into WorkReport rows and handed to the list's adapter. The start and end date fields open a day
 * picker that rejects days Utils.isAfter does not accept against today, and the end day is also
 * checked against the start. A single progress dialog field is shared by all requests; it is shown
 * before each post and dismissed on success, on failure and on destroy.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car_manage.DateTimePickerDialog2;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpWorksTopActivity extends BaseActivity implements View.OnClickListener {
    private String threelev;
    private String fourelev;
    private String fivelev;
    private Button backButton;
    private CustomListView customListView;
    private TextView startTimeEditText;
    private TextView endTimeEditText;
    /**
     * Check boxes annotated with the layout ids they are bound to; together they form the yes/no
     * report filter.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    /**
     * Filter sent as "是" when true and "否" otherwise. It starts false, so the first request asks
     * for the "否" group.
     */
    boolean isReport = false;
    /**
     * Last accepted start day as yyyy-MM-dd. The start text view holds the same text, and the end
     * picker compares against that text.
     */
    private String startTime;
    /**
     * Reassigned from AbHttpUtil.getInstance before every request, with a 10000 ms timeout set
     * each time.
     */
    private AbHttpUtil mAbHttpUtils;
    /**
     * Null whenever no dialog is held; cancelProgressDialog clears it, so the next request builds
     * a new dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_works_top);

        // initViews must run before initListener, which attaches click listeners to the views it
        // finds. initDatas sends the first request, and that request's result ends in show, which
        // uses the list view found here.
        initViews();
        initListener();
        initDatas();
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        startTimeEditText = (TextView) findViewById(R.id.et_start);
        endTimeEditText = (TextView) findViewById(R.id.et_end);
        customListView = (CustomListView) findViewById(R.id.lv);
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        startTimeEditText.setOnClickListener(this);
        endTimeEditText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the back button and the two date fields are registered here; each date field opens
        // its own picker.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.et_start:
                tvSClick(v);
                break;
            case R.id.et_end:
                tvEClick(v);
                break;
        }

    }

    public void tvSClick(View view) {
        // The picker opens at the current moment. The chosen instant is cut down to a yyyy-MM-dd
        // day string before any comparison, so the time of day plays no part.
        DateTimePickerDialog2 datePickerDialog2 = new DateTimePickerDialog2(this, new Date().getTime());
        datePickerDialog2.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long millseconds) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String text1 = sdf.format(new Date(millseconds));
                String date = sdf.format(new Date());
                // Today's day string and the picked one are compared through Utils.isAfter. When
                // it returns false, a toast is shown, the field is emptied and startTime keeps its
                // earlier value.
                if (Utils.isAfter(date, text1, "yyyy-MM-dd")) {
                    startTime = text1;
                    startTimeEditText.setText(startTime);
                } else {
                    AbToastUtil.showToast(UpWorksTopActivity.this, "选择时间不能大于当前时间!");
                    startTimeEditText.setText("");
                }
                // Dismissed on both branches, whether or not the day was accepted.
                dialog.dismiss();
            }

            @Override
            public void clearTime() {

            }
        });
        datePickerDialog2.show();
    }

    public void tvEClick(View view) {
        // An end day can be chosen only once the start field holds text, because the end check
        // compares against that text.
        if (TextUtils.isEmpty(startTimeEditText.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请选择开始时间");
            return;
        }

        DateTimePickerDialog2 datePickerDialog2 = new DateTimePickerDialog2(this, new Date().getTime());
        datePickerDialog2.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long millseconds) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String text1 = sdf.format(new Date(millseconds));
                String date = sdf.format(new Date());
                String startDate = startTimeEditText.getText().toString();
                // Two checks run in turn: the picked day against today, then against the start
                // field's text. The second runs only when the first passes, and failing either one
                // empties the end field with its own toast.
                if (Utils.isAfter(date, text1, "yyyy-MM-dd")) {
                    if (Utils.isAfter(text1,startDate,"yyyy-MM-dd")) {
                        endTimeEditText.setText(text1);
                    }else{
                        AbToastUtil.showToast(UpWorksTopActivity.this, "结束时间不能小于开始时间!");
                        endTimeEditText.setText("");
                    }
                } else {
                    AbToastUtil.showToast(UpWorksTopActivity.this, "选择时间不能大于当前时间!");
                    endTimeEditText.setText("");
                }
                dialog.dismiss();
            }

            @Override
            public void clearTime() {

            }
        });
        datePickerDialog2.show();
    }

    private void initDatas() {
        // Checking ck1 unchecks ck2, which fires ck2's listener with isChecked false; that branch
        // does nothing, so one tap sends exactly one request. Unchecking a box directly sends
        // nothing and leaves isReport unchanged.
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    ck2.setChecked(false);
                    LogDog.i("选择了是");
                    isReport = true;
                    getTopData();

                }
            }
        });

        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    ck1.setChecked(false);
                    LogDog.i("选择了否");
                    isReport = false;
                    getTopData();

                }
            }
        });
        // Initial load, sent while isReport is still false and before either box has been touched.
        getTopData();

    }

    private void getdata1() {
        showProgressDialog(this, "正在加载", false);

        AbRequestParams params = new AbRequestParams();
        params.put("account", Utils.readOAuth(this).account);
        params.put("user_account", Utils.readOAuth(this).account);

        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);

        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/getOrginFomanageByAccount?";
        LogDog.i("url=" + url);
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.i("error=" + error.getLocalizedMessage());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                LogDog.i("获取组织数据:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    threelev = jsonObject.getString("threelev");
                    fourelev = jsonObject.getString("fourelev");
                    fivelev = jsonObject.getString("fivelev");
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("获取组织数据:" + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Posts the leader account and the report filter, then on success rebuilds the whole table
     * from the response.
     */
    private void getTopData() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = sdf.format(calendar.getTime());
        LogDog.i("curDate=" + curDate);

        // Cannot be cancelled by back or by a touch outside, so it stays until onSuccess or
        // onFailure dismisses it.
        showProgressDialog(this, "正在加载", false);

        AbRequestParams params = new AbRequestParams();
        // Maps the boolean to the text values "是" or "否" that the request sends.
        if (isReport == true) {
            params.put("isReport", "是");
        } else {
            params.put("isReport", "否");
        }
        params.put("leaderAccount", Utils.readOAuth(this).account);

        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);

        String url = Constants.URL_SERVER + "WorkControllerForAndroid/loadWorkReportDataListApp";
        LogDog.i("url=" + url);

        // Logs each request parameter as name=value before sending.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                LogDog.i("获取排行数据:statusCode" + statusCode);
                LogDog.i("获取排行数据:content " + content);
                LogDog.i("获取排行数据:error " + error.getLocalizedMessage());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Dismissed before parsing, so a malformed response still closes the dialog.
                cancelProgressDialog();
                LogDog.i("获取排行数据:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Every row needs all six keys. A missing key, or a workScore that is not a
                    // number, throws JSONException and abandons the whole list, so show is not
                    // called and the previous table stays.
                    JSONArray jsonArray = jsonObject.getJSONArray("dataForRtn");
                    int length = jsonArray.length();
                    List<WorkReport> list = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        WorkReport workReport = new WorkReport();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        workReport.setOrgName(obj.getString("orgName"));
                        workReport.setAccount(obj.getString("account"));
                        workReport.setPositionName(obj.getString("positionName"));
                        workReport.setUserName(obj.getString("userName"));
                        workReport.setIsReport(obj.getString("isReport"));
                        workReport.setWorkScore(obj.getLong("workScore"));
                        list.add(workReport);
                    }
                    // An empty dataForRtn array still reaches show, with an empty list.
                    show(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("获取组织数据:" + e.getLocalizedMessage());
                }
            }
        });
    }

    private void getTopData(String area, String project, String point, String createTimStart, String createTimEnd) {

        LogDog.i("createTim=" + createTimStart);

        showProgressDialog(this, "正在加载", false);

        AbRequestParams params = new AbRequestParams();
        params.put("page", 1);
        params.put("userAccount", 1);
        params.put("rows", 10000);
        params.put("teamare", area);
        params.put("teamproject", project);
        params.put("teampoint", point);
        params.put("createTimS", createTimStart);
        params.put("type", "android");

        params.put("createTimE", createTimEnd);
        params.put("user_account", Utils.readOAuth(this).account);


        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);

        String url = Constants.URL_SERVER + "PersonnelStatisticsController/loadPersonnelStatisticsDataList?";
        LogDog.i("url=" + url);

        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                LogDog.i("获取排行数据:statusCode" + statusCode);
                LogDog.i("获取排行数据:content " + content);
                LogDog.i("获取排行数据:error " + error.getLocalizedMessage());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                LogDog.i("获取排行数据:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    int length = jsonArray.length();
                    List<PersonnelStatistics> list = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        PersonnelStatistics statistics = new PersonnelStatistics();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        statistics.setStaffname(obj.getString("staffname"));
                        statistics.setTeamare(obj.getString("teamare"));
                        statistics.setTeamproject(obj.getString("teamproject"));
                        statistics.setTeampoint(obj.getString("teampoint"));
                        statistics.setWorkscore(obj.getDouble("workscore"));
                        statistics.setStaffno(obj.getString("staffno"));
                        statistics.setRanking(obj.getInt("ranking"));
                        list.add(statistics);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("获取组织数据:" + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Column titles are added in the same order in which getTopData fills the WorkReport fields.
     * Each call builds a new adapter that replaces the old one, and load-more and refresh are
     * switched off on the list.
     */
    private void show(List<WorkReport> list) {
        List<String> titles = new ArrayList<>();
        titles.add("组织名称");
        titles.add("人员账号");
        titles.add("人员岗位");
        titles.add("人员名称");
        titles.add("是否填报");
        titles.add("工作量得分");

        UpWorksTopAdapter adapter = new UpWorksTopAdapter(this, titles, list);
        customListView.setAdapter(adapter);
        customListView.setCanLoadMore(false);
        customListView.setCanRefresh(false);
        adapter.setOnHeadClickListener(null);
    }

    /**
     * Reuses the held dialog when there is one, so overlapping requests share a single dialog. The
     * first response to arrive dismisses it, and the later responses find the field null.
     */
    private void showProgressDialog(Context context, String message, boolean cancel) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog is held; otherwise dismisses the dialog and drops the reference.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed, so the dialog's window does not outlive the
        // activity.
        cancelProgressDialog();
        super.onDestroy();
    }

}
