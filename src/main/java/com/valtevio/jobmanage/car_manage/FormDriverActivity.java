/*
 * Shows a table of per-driver driving-behavior counts (accelerating, deceleration, abrupt turns,
 * emergency lanes, collisions) for a date range and an optional driver name. onCreate fills
 * mSearchBean with defaults, copies it into the views and posts it to the server. The search panel
 * then edits that same bean through two date pickers and a driver field, and llOkClick posts it
 * again. Each response is parsed into rows that start with a fixed header row, and a fresh adapter
 * is built from them. One ProgressDialog field is shown in onStart and dismissed on success or
 * failure.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FormDriverActivity extends BaseActivity {

    @AbIocView(id = R.id.btn_back, click = "btnBackClick")
    Button btnBack;

    @AbIocView(id = R.id.ll_search2_5, click = "llOkClick")
    LinearLayout llOk;

    @AbIocView(id = R.id.ll_search1_1, click = "llSearchClick")
    LinearLayout llSearch1_1;

    @AbIocView(id = R.id.ll_search1)
    LinearLayout llSearch1;

    @AbIocView(id = R.id.ll_search2)
    LinearLayout llSearch2;

    @AbIocView(id = R.id.tv_time2)
    TextView tvTime;

    @AbIocView(id = R.id.tv_driver)
    TextView tvDriver;

    @AbIocView(id = R.id.tv_s2, click = "tvSClick")
    TextView tvS2;

    @AbIocView(id = R.id.tv_e2, click = "tvEClick")
    TextView tvE2;

    @AbIocView(id = R.id.et_driver)
    EditText etDriver;

    private CustomListView mLv;


    /**
     * Sort-direction codes for the search bean; initSearchBean starts with DOWN, and UP is
     * declared alongside it.
     */
    private final String DOWN = "0";
    private final String UP = "1";

    /**
     * Single search state shared by the pickers, the driver field, the summary views and every
     * request.
     */
    private TopnOilSearchfieldBean mSearchBean = new TopnOilSearchfieldBean();
    private TableItemClickListener listener = new TableItemClickListener() {

        @Override
        public void onTableItemClick(String value1, String value7,
                                     List<String> list2, List<String> list6) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_form_driver);
        // Order matters: the bean needs its defaults before InitSearchView copies them into the
        // views and getData sends them.
        initSearchBean();
        findView();
        InitSearchView(mSearchBean);
        getData(mSearchBean);
    }

    private ProgressDialog mProgressDialog;
    private TextView tvNothing;

    private void findView() {
        mLv = (CustomListView) findViewById(R.id.lv);
        tvNothing = (TextView) findViewById(R.id.tv_nothing);
    }


    private void initSearchBean() {
        mSearchBean.setStartTime(Utils.getLastMonth1());
        mSearchBean.setEndTime(Utils.getCurrentDay());
        // Default sort key is collisionsNumber, one of the column keys used in parseJson.
        mSearchBean.setOrderBy("collisionsNumber");
        mSearchBean.setUpOrDown(DOWN);
    }

    /**
     * Reads mSearchBean rather than the bean argument, so it always shows the shared search state.
     */
    private void InitSearchView(TopnOilSearchfieldBean bean) {
        // Collapsed summary shows the range as start~end, for example a start and end date joined
        // as 2-field text separated by a tilde.
        tvTime.setText(mSearchBean.getStartTime()+"~"+mSearchBean.getEndTime());
        tvDriver.setText(mSearchBean.getDriver()+"");
        tvS2.setText(mSearchBean.getStartTime());
        tvE2.setText(mSearchBean.getEndTime());
        etDriver.setText(mSearchBean.getDriver() + "");
    }


    public void tvSClick(View v){
        DateTimePickerDialog2 dateTimeDialog = new DateTimePickerDialog2(FormDriverActivity.this, new Date().getTime());
        dateTimeDialog.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {

            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String s = format.format(new Date(date));
                String currentTime = format.format(new Date());
                // The picked date is accepted only when Utils.isAfter holds for today against it.
                // Otherwise a toast is shown and the field is cleared, while the bean keeps its
                // previous start time.
                if (Utils.isAfter(currentTime,s,"yyyy-MM-dd")) {
                    tvS2.setText(s+"");
                    tvS2.setTextColor(getResources().getColor(R.color.et_bg));
                    mSearchBean.setStartTime(s);
                } else {
                    AbToastUtil.showToast(FormDriverActivity.this, "选择时间不能大于当前时间!");
                    tvS2.setText("");
                }
                dialog.dismiss();
            }

            @Override
            public void clearTime() {
            }

        });
        dateTimeDialog.show();
    }

    public void tvEClick(View v){
        // The end picker is blocked while the start field is empty, which includes the case where
        // tvSClick just rejected a date and cleared it.
        if (TextUtils.isEmpty(tvS2.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(),"请选择开始时间");
            return;
        }
        DateTimePickerDialog2 dateTimeDialog = new DateTimePickerDialog2(FormDriverActivity.this, new Date().getTime());
        dateTimeDialog.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {

            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String s = format.format(new Date(date));
                String currentTime = format.format(new Date());
                // The end date is compared against the text shown in the start field, not against
                // the bean.
                String startTime = tvS2.getText().toString();
                // Two checks: the date must pass the same today test as the start, and then
                // Utils.isAfter(end, start) must hold. Any failure clears only the end field and
                // leaves the bean's end time unchanged.
                if (Utils.isAfter(currentTime,s,"yyyy-MM-dd")) {
                    if (Utils.isAfter(s,startTime,"yyyy-MM-dd")) {
                        tvE2.setText(s+"");
                        tvE2.setTextColor(getResources().getColor(R.color.et_bg));
                        mSearchBean.setEndTime(s);
                    } else {
                        AbToastUtil.showToast(FormDriverActivity.this, "结束时间不能小于开始时间!");
                        tvE2.setText("");
                    }

                } else {
                    AbToastUtil.showToast(FormDriverActivity.this, "选择时间不能大于当前时间!");
                    tvE2.setText("");
                }
                dialog.dismiss();
            }

            @Override
            public void clearTime() {
            }

        });
        dateTimeDialog.show();
    }


    /**
     * Posts the range and driver as form parameters. The driver is read from mSearchBean, while
     * the dates come from the bean argument; every caller passes mSearchBean, so both are the
     * same.
     */
    private void getData(TopnOilSearchfieldBean bean) {
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("sdate", bean.getStartTime());
        params.put("edate", bean.getEndTime());
        // A single page of up to 9999 rows is requested, which is why fillListView turns paging
        // off.
        params.put("page", "1");
        params.put("rows", "9999");
        params.put("driverName",mSearchBean.getDriver());
        // The account comes from the stored login read by Utils.readOAuth.
        params.put("user_account", Utils.readOAuth(this).account);

        abHttpUtil.post("https://auto.example//AndroidFaceController/driverDrivingBehaviorFace", params,
                new AbStringHttpResponseListener() {

                    // 开始执行前
                    @Override
                    public void onStart() {
                        showProgressDialog(FormDriverActivity.this, "正在获取数据", false);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        ArrayList<ArrayList<BasicNameValuePair>> dataList = parseJson(content);
                        // 只有表头时显示无数据提示
                        if (dataList.size() == 1) {
                            mLv.setVisibility(View.GONE);
                            tvNothing.setVisibility(View.VISIBLE);
                        } else {
                            mLv.setVisibility(View.VISIBLE);
                            tvNothing.setVisibility(View.GONE);
                        }
                        // The adapter is rebuilt even when there are no data rows, so the list
                        // holds the header row while it is hidden.
                        fillListView(dataList,mSearchBean);
                    }

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "无法获取数据");
                    }

                    // 完成后调用，失败，成功
                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * A new adapter replaces the old one on every fetch; refresh and load-more stay off because
     * the whole result arrives in one response.
     */
    private void fillListView(ArrayList<ArrayList<BasicNameValuePair>> dataList,TopnOilSearchfieldBean bean) {
        TableFormDriverAdapter adapter = new TableFormDriverAdapter(this, dataList,bean);
        mLv.setAdapter(adapter);
        mLv.setCanLoadMore(false);
        mLv.setCanRefresh(false);
        adapter.setOnHeadClickListener(null);
    }


    public void btnBackClick(View view) {
        finish();
    }

    /**
     * Builds the table as a list of rows, each row a list of key/label pairs in a fixed column
     * order. The header row has index -1, and data rows have index 0 to n-1 in response order.
     */
    private ArrayList<ArrayList<BasicNameValuePair>> parseJson(String jsonString) {
        ArrayList<ArrayList<BasicNameValuePair>> list = new ArrayList<ArrayList<BasicNameValuePair>>();
        ArrayList<BasicNameValuePair> head = new ArrayList<BasicNameValuePair>();
        head.add(new BasicNameValuePair("index", String.valueOf(-1)));
        head.add(new BasicNameValuePair("districtName", "大区名称"));
        head.add(new BasicNameValuePair("deptids", "项目部"));
        head.add(new BasicNameValuePair("driverName", "司机姓名"));
        head.add(new BasicNameValuePair("acceleratingNumber", "急加速"));
        head.add(new BasicNameValuePair("decelerationNumber", "急减速"));
        head.add(new BasicNameValuePair("abruptTurnsNumber", "急转弯"));
        head.add(new BasicNameValuePair("emergencyLanesNumber", "急变道"));
        head.add(new BasicNameValuePair("collisionsNumber", "碰撞"));
        list.add(head);
        try {
            JSONObject data = new JSONObject(jsonString);
            // The expected shape is an object with rtn.list as an array of objects that each carry
            // all eight column keys as values.
            data = data.getJSONObject("rtn");
            JSONArray jsona = data.getJSONArray("list");
            int l = jsona.length();
            // For example, three items give a list of four rows: the header plus rows indexed 0, 1
            // and 2.
            for (int i = 0; i < l; i++) {
                JSONObject item = jsona.getJSONObject(i);
                ArrayList<BasicNameValuePair> elem = new ArrayList<BasicNameValuePair>();
                elem.add(new BasicNameValuePair("index", String.valueOf(i)));
                elem.add(new BasicNameValuePair("districtName", item.getString("districtName")));
                elem.add(new BasicNameValuePair("deptids", item.getString("deptids")));
                elem.add(new BasicNameValuePair("driverName", item.getString("driverName")));
                elem.add(new BasicNameValuePair("acceleratingNumber", item.getString("acceleratingNumber")));
                elem.add(new BasicNameValuePair("decelerationNumber", item.getString("decelerationNumber")));
                elem.add(new BasicNameValuePair("abruptTurnsNumber", item.getString("abruptTurnsNumber")));
                elem.add(new BasicNameValuePair("emergencyLanesNumber", item.getString("emergencyLanesNumber")));
                elem.add(new BasicNameValuePair("collisionsNumber", item.getString("collisionsNumber")));
                list.add(elem);
            }
        } catch (Exception e) {
            // Any exception, such as bad JSON or a missing key, ends parsing silently. Rows added
            // before the error are kept, and the item that failed is dropped whole because elem is
            // added only after all its fields are read.
            Log.d("###", "");
        }
        return list;
    }


    /**
     * Swaps the collapsed summary panel for the editable search panel.
     */
    public void llSearchClick(View v) {
        llSearch1.setVisibility(View.GONE);
        llSearch2.setVisibility(View.VISIBLE);
    }

    /**
     * Collapses the panel, takes the driver text into the bean, refreshes the summary views and
     * fetches again. The dates were already written to the bean by the pickers.
     */
    public void llOkClick(View v) {
        llSearch1.setVisibility(View.VISIBLE);
        llSearch2.setVisibility(View.GONE);
        mSearchBean.setDriver(etDriver.getText().toString());
        InitSearchView(mSearchBean);
        getData(mSearchBean);
    }


    // 计算边距
    private long getPadding(int fullWidth, int mul, int children) {
        // When the children need more than the full width at 20 each, a fixed padding of 10 is
        // returned.
        if (children * 20 > fullWidth) {
            return 10;
        } else {
            // The division is integer division, done before the cast, so the fraction is dropped.
            // For example, fullWidth 730, mul 3 and 6 children give (730 - 120) / 6 = 101. A mul
            // of 0 on this branch throws ArithmeticException.
            return Math.round((double) ((fullWidth - children * 20) / (mul * 2)));
        }
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }



    /**
     * 显示进度框
     *
     * @param context
     * @param message 要显示的内容
     */
    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // Reuses the existing dialog if one is still open and only updates its flags and message.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }


    /**
     * 取消进度框
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes the next showProgressDialog create a dialog for the context
            // passed in then.
            mProgressDialog = null;
        }
    }


}
