/*
 * Shows a sortable table of vehicles that stayed stopped with the engine running over a date
 * range, and lets the user drill into one vehicle's records. A shared TopnStopSearchfieldBean
 * holds the dates, the sort column, the sort direction and a mode flag: "0" for the summary table
 * filled by getData, "1" for the detail table filled by getData2. parseJson or parseJson2 turns
 * each JSON reply into rows of name-value pairs, with the column labels in the first row. These
 * rows go to TableTopnStopAdapter, whose head-click callback re-sorts or drills down. btnBackClick
 * uses historySearchBeans to step back from the detail table to the summary before leaving the
 * screen.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields marked with AbIocView are bound to layout views by id, and their click attribute names
 * the public handler method of this class for that view.
 */
public class TopnStopActivity extends BaseActivity {
    // 声明控件
    @AbIocView(id = R.id.ll_search1)
    LinearLayout llSearch1;
    /**
     * Tapping this collapsed bar opens the date editor panel through llSearchClick.
     */
    @AbIocView(click = "llSearchClick", id = R.id.ll_search1_1)
    LinearLayout llSearch1_1;
    @AbIocView(id = R.id.ll_search2)
    LinearLayout llSearch2;
    @AbIocView(click = "btnBackClick", id = R.id.ll_back)
    Button btnBack;
    /**
     * Collapsed label showing the range as "start~end".
     */
    @AbIocView(id = R.id.tv_time2)
    TextView tvTime;
    /**
     * Confirms the edited dates through llOkClick, which also starts a new summary load.
     */
    @AbIocView(click = "llOkClick", id = R.id.ll_search2_5)
    LinearLayout llOk;
    /**
     * Opens the start date picker through tvSClick.
     */
    @AbIocView(click = "tvSClick", id = R.id.tv_s2)
    TextView tvS2;
    /**
     * Opens the end date picker through tvEClick.
     */
    @AbIocView(click = "tvEClick", id = R.id.tv_e2)
    TextView tvE2;
    private CustomListView mListView;
    private TextView tvNothing;

    /**
     * Sort direction values sent to the server as upOrDown; DOWN is used whenever a column becomes
     * the sort column, and UP is its opposite.
     */
    private final String DOWN = "0";
    private final String UP = "1";


    /* 查询方向常量 */
    private final int FORWORD = 0;
    /**
     * FORWORD and BACK tell getData whether a successful load appends to historySearchBeans or
     * removes its last entry.
     */
    private final int BACK = 1;

    /**
     * The single search state shared by the requests, head clicks, date pickers and back button;
     * mode "0" means the summary table is shown, "1" the detail table.
     */
    private TopnStopSearchfieldBean mSearchBean = new TopnStopSearchfieldBean();
    /**
     * Stack of loaded searches: getData with FORWORD and getData2 append on success, and getData
     * with BACK removes the last entry.
     */
    private List<TopnStopSearchfieldBean> historySearchBeans = new ArrayList<>();
    /**
     * Created on demand by showProgressDialog and set back to null by cancelProgressDialog.
     */
    private ProgressDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_car_stop);
        // The bean must be filled before InitSearchView reads it and getData sends it.
        initSearchBean();
        findView();
        InitSearchView(mSearchBean);
        // findView has already run, so the response callbacks find mListView and tvNothing set;
        // using FORWORD makes this first summary search the first history entry.
        getData(mSearchBean, FORWORD);
    }

    private void findView() {
        mListView = (CustomListView) findViewById(R.id.lv);
        tvNothing = (TextView) findViewById(R.id.tv_nothing);
    }


    /**
     * Default search: start date from Utils.getLastMonth1, end date from Utils.getCurrentDay,
     * sorted by noStallTime in DOWN order, in summary mode. noStallTime is label column 5 in
     * parseJson, so the first table is already sorted on that column.
     */
    private void initSearchBean() {

        mSearchBean.setStartTime(Utils.getLastMonth1());
        mSearchBean.setEndTime(Utils.getCurrentDay());
        mSearchBean.setOrderBy("noStallTime");
        mSearchBean.setUpOrDown(DOWN);
        mSearchBean.setMode("0");
    }

    /**
     * Copies the dates from mSearchBean, not from the argument, into the "start~end" label and the
     * two editable date fields.
     */
    private void InitSearchView(TopnStopSearchfieldBean bean) {
        tvTime.setText(mSearchBean.getStartTime() + "~" + mSearchBean.getEndTime());
        tvS2.setText(mSearchBean.getStartTime());
        tvE2.setText(mSearchBean.getEndTime());
    }

    public void tvSClick(View v) {
        // The picker opens at the current time.
        DateTimePickerDialog2 mDateTimePicker2 = new DateTimePickerDialog2(TopnStopActivity.this, new Date().getTime());
        mDateTimePicker2.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                // Both dates are formatted to yyyy-MM-dd day strings before Utils.isAfter compares
                // them, so the time of day plays no part.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String chosenDate = sdf.format(new Date(date));
                String today = sdf.format(new Date());
                // A date that passes the Utils.isAfter check against today is stored in both the
                // field and mSearchBean; otherwise the toast says it lies after today.
                if (Utils.isAfter(today, chosenDate, "yyyy-MM-dd")) {
                    tvS2.setText(chosenDate + "");
                    tvS2.setTextColor(R.color.et_bg);
                    mSearchBean.setStartTime(chosenDate);
                } else {
                    AbToastUtil.showToast(TopnStopActivity.this, "选择时间不能大于当前时间!");
                    // Clearing the field leaves the bean's earlier start time in place, but
                    // tvEClick then refuses to open until a start date is picked again.
                    tvS2.setText("");
                }
                // The picker is dismissed whether or not the date was accepted.
                dialog.dismiss();
            }

            @Override
            public void clearTime() {
            }
        });
        mDateTimePicker2.show();
    }

    /*
     * 选择结束日期
     */
    public void tvEClick(View v) {
        // The end date needs a start date in tvS2 first, because the chosen end is checked against
        // it.
        if (TextUtils.isEmpty(tvS2.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请选择开始时间");
        } else {
            DateTimePickerDialog2 mDateTimePicker2 = new DateTimePickerDialog2(TopnStopActivity.this, new Date().getTime());
            mDateTimePicker2.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
                @Override
                public void OnDateTimeSet(AlertDialog dialog, long date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String chosenDate = sdf.format(new Date(date));
                    String today = sdf.format(new Date());
                    // Holds the yyyy-MM-dd string from the initial InitSearchView fill or from the
                    // last accepted start pick.
                    String startDate = tvS2.getText().toString();
                    // Two checks in order: the same isAfter check against today that the start
                    // picker uses, then an isAfter check against the start date. If either fails,
                    // the field is cleared and mSearchBean keeps its end time.
                    if (Utils.isAfter(today, chosenDate, "yyyy-MM-dd")) {
                        if (Utils.isAfter(chosenDate, startDate, "yyyy-MM-dd")) {
                            tvE2.setText(chosenDate + "");
                            tvE2.setTextColor(R.color.et_bg);
                            mSearchBean.setEndTime(chosenDate);
                        } else {
                            AbToastUtil.showToast(TopnStopActivity.this, "结束时间不能小于开始时间!");
                            tvE2.setText("");
                        }
                    } else {
                        AbToastUtil.showToast(TopnStopActivity.this, "选择时间不能大于当前时间!");
                        tvE2.setText("");
                    }
                    dialog.dismiss();

                }

                @Override
                public void clearTime() {
                }
            });
            mDateTimePicker2.show();
        }
    }


    /**
     * 获取停车未熄火TOPN数据
     *
     */
    private void getData(TopnStopSearchfieldBean bean, int flag) {
        // 调用异步框架
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // Sends the bean's date range, sort column and direction, and asks for one page of up to
        // 9999 rows, so the list never needs to load more.
        AbRequestParams params = new AbRequestParams();
        params.put("sdate", bean.getStartTime());
        params.put("edate", bean.getEndTime());
        params.put("orderby", bean.getOrderBy());
        params.put("page", "1");
        params.put("rows", "9999");
        params.put("upOrDown", bean.getUpOrDown());
        // The account comes from the OAuth data stored by Utils.readOAuth.
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil.post("https://service.example//AndroidFaceController/stopNotFlameoutTOPNFace", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                // The dialog cannot be cancelled, so it stays up until onFailure or onSuccess
                // dismisses it.
                showProgressDialog(TopnStopActivity.this, "正在获取数据", false);
            }

            @Override
            public void onFinish() {
            }

            // 获取数据失败
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                cancelProgressDialog();
                // On failure the table keeps what it showed before and the history is not changed.
                AbToastUtil.showToast(getApplicationContext(), "无法获取数据");
            }

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // Mode goes back to "0" before fillListView, so the adapter gets showType 0 for
                // the summary layout.
                mSearchBean.setMode("0");
                ArrayList<ArrayList<BasicNameValuePair>> totalData = parseJson(content);
                // parseJson always returns the label row, so a size of 1 means no data rows,
                // whether the list was empty or parsing failed.
                if (totalData.size() == 1) {
                    mListView.setVisibility(View.GONE);
                    tvNothing.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    tvNothing.setVisibility(View.GONE);
                }
                fillListView(totalData, Integer.valueOf(mSearchBean.getMode()));
                // A forward load (first load, confirmed dates or re-sort) records the search in
                // the history.
                if (flag == FORWORD) {
                    TopnStopSearchfieldBean searchBean = new TopnStopSearchfieldBean();
                    searchBean.setStartTime(mSearchBean.getStartTime());
                    searchBean.setEndTime(mSearchBean.getEndTime());
                    searchBean.setOrderBy(mSearchBean.getOrderBy());
                    searchBean.setUpOrDown(mSearchBean.getUpOrDown());
                    historySearchBeans.add(mSearchBean);
                } else {
                    // A BACK load comes only from btnBackClick and removes the last history entry,
                    // which belongs to the detail view just left; the size check keeps remove off
                    // an empty list.
                    if (historySearchBeans.size() > 0) {
                        historySearchBeans.remove(historySearchBeans.size() - 1);
                        mSearchBean.setMode("0");
                    }
                }
            }
        });
    }

    /**
     * 填充列表view
     *
     * @param totalData
     */
    private void fillListView(ArrayList<ArrayList<BasicNameValuePair>> totalData, int showType) {
        // A new adapter is built for each load from the rows, the shared bean and showType, which
        // is the mode as an int (0 summary, 1 detail).
        TableTopnStopAdapter adapter = new TableTopnStopAdapter(this, totalData, mSearchBean, showType);
        mListView.setAdapter(adapter);
        // Paging and pull-to-refresh are off because each request already fetches every row.
        mListView.setCanLoadMore(false);
        mListView.setCanRefresh(false);
        adapter.setOnHeadClickListener(new MyTableHeadClickListener());
    }

    /**
     * Turns taps on the adapter's header and cells into re-sorts, drill-downs or navigation; all
     * taps are ignored while the mode is not "0".
     */
    public class MyTableHeadClickListener implements TableHeadClickListener {

        @Override
        public void onHeadClick(ArrayList<BasicNameValuePair> headData, int index, int showType) {
            if (mSearchBean.getMode().equals("0")) {
                if (showType == 0) {
                    // In the summary label row, positions 4 and 5 are noStallNumber and
                    // noStallTime, the two sortable columns. Tapping the current sort column flips
                    // its direction; tapping the other one switches to it in DOWN order. Example:
                    // from noStallTime/DOWN, tapping 5 gives noStallTime/UP, then tapping 4 gives
                    // noStallNumber/DOWN. Each tap reloads with FORWORD.
                    if (index == 4) {
                        if (mSearchBean.getOrderBy().equals(headData.get(index).getName())) {
                            if (mSearchBean.getUpOrDown().equals(UP)) {
                                mSearchBean.setUpOrDown(DOWN);
                            } else {
                                mSearchBean.setUpOrDown(UP);
                            }
                        } else {
                            mSearchBean.setOrderBy(headData.get(index).getName());
                            mSearchBean.setUpOrDown(DOWN);
                        }
                        getData(mSearchBean, FORWORD);
                    } else if (index == 5) {
                        if (mSearchBean.getOrderBy().equals(headData.get(index).getName())) {
                            if (mSearchBean.getUpOrDown().equals(UP)) {
                                mSearchBean.setUpOrDown(DOWN);
                            } else {
                                mSearchBean.setUpOrDown(UP);
                            }
                        } else {
                            mSearchBean.setOrderBy(headData.get(index).getName());
                            mSearchBean.setUpOrDown(DOWN);
                        }
                        getData(mSearchBean, FORWORD);
                    }

                } else {
                    // When headData is a parseJson data row, position 1 is surdeptname, 2 is
                    // deptname, 3 is licenseplatenumber and 7 is org. Index 9 and index 10 both
                    // drill into that vehicle with getData2, and index 11 opens
                    // TopnLocationActivity with the plate, the date range and both names.
                    if (index == 9) {
                        getData2(mSearchBean, headData.get(3).getValue(), headData.get(1).getValue(), headData.get(7).getValue());
                    }
                    if (index == 10) {
                        getData2(mSearchBean, headData.get(3).getValue(), headData.get(1).getValue(), headData.get(7).getValue());
                    }
                    if (index == 11) {
                        Intent intent = new Intent(TopnStopActivity.this, TopnLocationActivity.class);
                        intent.putExtra("carNum", headData.get(3).getValue());
                        intent.putExtra("sdate", mSearchBean.getStartTime());
                        intent.putExtra("edate", mSearchBean.getEndTime());
                        intent.putExtra("surdeptname", headData.get(1).getValue());
                        intent.putExtra("deptname", headData.get(2).getValue());

                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Detail request for one vehicle: the summary's dates and sort, plus the group as deptname and
     * the plate; each parameter is logged as name=value before the post.
     */
    private void getData2(TopnStopSearchfieldBean bean, String carNum, String area, String group) {
        // 调用异步框架
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("deptname", group);
        params.put("sdate", bean.getStartTime());
        params.put("edate", bean.getEndTime());
        params.put("orderby", bean.getOrderBy());
        params.put("page", "1");
        params.put("rows", "9999");
        params.put("upOrDown", bean.getUpOrDown());
        params.put("licenseplatenumber", carNum);
        params.put("user_account", Utils.readOAuth(this).account);
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post("https://service.example//AndroidFaceController/drillStopNotFlameoutTOPNFace", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog(TopnStopActivity.this, "正在获取数据", false);
            }

            @Override
            public void onFinish() {
            }

            // 获取数据失败
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法获取数据");
            }

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // Mode "1" makes fillListView use showType 1 and makes head clicks do nothing
                // until btnBackClick reloads the summary.
                mSearchBean.setMode("1");
                ArrayList<ArrayList<BasicNameValuePair>> totalData = parseJson2(content);
                if (totalData.size() == 1) {
                    mListView.setVisibility(View.GONE);
                    tvNothing.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    tvNothing.setVisibility(View.GONE);
                }
                fillListView(totalData, Integer.valueOf(mSearchBean.getMode()));
                TopnStopSearchfieldBean searchBean = new TopnStopSearchfieldBean();
                searchBean.setStartTime(mSearchBean.getStartTime());
                searchBean.setEndTime(mSearchBean.getEndTime());
                searchBean.setOrderBy(mSearchBean.getOrderBy());
                searchBean.setUpOrDown(mSearchBean.getUpOrDown());
                // Each successful drill-down adds a history entry, so after one summary and one
                // detail load btnBackClick finds two entries.
                historySearchBeans.add(mSearchBean);
            }
        });
    }

    /**
     * In summary mode, back leaves the screen. In detail mode it reloads the second-to-last
     * history entry with BACK, and that load's success removes the last entry. Example: history
     * [summary, detail] has size 2, so entry 0 is reloaded, the mode returns to "0" and the
     * history shrinks to [summary]. With fewer than two entries the screen finishes instead.
     */
    public void btnBackClick(View v) {
        if (mSearchBean.getMode().equals("0")) {
            finish();
        } else {
            if (historySearchBeans.size() > 1) {
                mSearchBean = historySearchBeans.get(historySearchBeans.size() - 2);
                getData(mSearchBean, BACK);
            } else {
                finish();
            }
        }
    }


    /**
     * Builds the summary table: row 0 holds the display labels keyed by field name. Each object in
     * rtn.list becomes a row with the same keys in the same order, followed by orgId, org and id,
     * which have no label column.
     */
    private ArrayList<ArrayList<BasicNameValuePair>> parseJson(String str) {
        ArrayList<ArrayList<BasicNameValuePair>> totalData = new ArrayList<ArrayList<BasicNameValuePair>>();
        ArrayList<BasicNameValuePair> labelList = new ArrayList<BasicNameValuePair>();
        labelList.add(new BasicNameValuePair("index", String.valueOf(-1)));
        labelList.add(new BasicNameValuePair("surdeptname", "大区名称"));
        labelList.add(new BasicNameValuePair("deptname", "组织名称"));
        labelList.add(new BasicNameValuePair("licenseplatenumber", "车牌号"));
        labelList.add(new BasicNameValuePair("noStallNumber", "停车未熄火总次数"));
        labelList.add(new BasicNameValuePair("noStallTime", "停车未熄火累计时长（分钟）"));
        totalData.add(labelList);
        try {
            JSONObject json = new JSONObject(str);
            JSONObject rtn = json.getJSONObject("rtn");
            JSONArray ja = rtn.getJSONArray("list");
            int len = ja.length();
            for (int i = 0; i < len; i++) {
                JSONObject jo = ja.getJSONObject(i);
                ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
                list.add(new BasicNameValuePair("index", String.valueOf(-1)));// 仅为解析结果存储结构合理,无其他含义
                list.add(new BasicNameValuePair("surdeptname", jo.getString("surdeptname")));
                list.add(new BasicNameValuePair("deptname", jo.getString("deptname")));
                list.add(new BasicNameValuePair("licenseplatenumber", jo.getString("licenseplatenumber")));
                list.add(new BasicNameValuePair("noStallNumber", jo.getString("noStallNumber")));
                list.add(new BasicNameValuePair("noStallTime", jo.getString("noStallTime")));
                list.add(new BasicNameValuePair("orgId", jo.getString("orgId")));
                list.add(new BasicNameValuePair("org", jo.getString("org")));
                list.add(new BasicNameValuePair("id", jo.getString("id")));
                totalData.add(list);
            }
        } catch (Exception e) {
            // A malformed reply or any missing key ends the loop; rows added before that are kept,
            // and the label row is always there.
            Log.d("###", "");
        }
        return totalData;
    }

    /**
     * Builds the detail table with ten label columns; each data row ends with an extra id pair.
     * The row's surdeptname and deptname entries take their values from the JSON keys orgId and
     * org.
     */
    private ArrayList<ArrayList<BasicNameValuePair>> parseJson2(String str) {
        ArrayList<ArrayList<BasicNameValuePair>> totalData = new ArrayList<ArrayList<BasicNameValuePair>>();
        ArrayList<BasicNameValuePair> labelList = new ArrayList<BasicNameValuePair>();
        labelList.add(new BasicNameValuePair("index", String.valueOf(-1)));
        labelList.add(new BasicNameValuePair("vdate", "日期"));
        labelList.add(new BasicNameValuePair("surdeptname", "大区名称"));
        labelList.add(new BasicNameValuePair("deptname", "组织名称"));
        labelList.add(new BasicNameValuePair("driverName", "司机姓名"));
        labelList.add(new BasicNameValuePair("licenseplatenumber", "车牌号"));
        labelList.add(new BasicNameValuePair("noStall", "停车未熄火累计时长（分钟）"));
        labelList.add(new BasicNameValuePair("startDate", "开始时间"));
        labelList.add(new BasicNameValuePair("endDate", "结束时间"));
        labelList.add(new BasicNameValuePair("parkingposition", "停车位置"));
        totalData.add(labelList);
        try {
            JSONObject json = new JSONObject(str);
            JSONObject rtn = json.getJSONObject("rtn");
            JSONArray ja = rtn.getJSONArray("list");
            int len = ja.length();
            for (int i = 0; i < len; i++) {
                JSONObject jo = ja.getJSONObject(i);
                ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
                list.add(new BasicNameValuePair("index", String.valueOf(-1)));// 仅为解析结果存储结构合理,无其他含义
                list.add(new BasicNameValuePair("vdate", jo.getString("vdate")));
                list.add(new BasicNameValuePair("surdeptname", jo.getString("orgId")));
                list.add(new BasicNameValuePair("deptname", jo.getString("org")));
                list.add(new BasicNameValuePair("driverName", jo.getString("driverName")));
                list.add(new BasicNameValuePair("licenseplatenumber", jo.getString("licenseplatenumber")));
                list.add(new BasicNameValuePair("noStall", jo.getString("noStall")));
                list.add(new BasicNameValuePair("startDate", jo.getString("startDate")));
                list.add(new BasicNameValuePair("endDate", jo.getString("endDate")));
                list.add(new BasicNameValuePair("parkingposition", jo.getString("parkingposition")));
                list.add(new BasicNameValuePair("id", jo.getString("id")));
                totalData.add(list);
            }
        } catch (Exception e) {
            // As in parseJson, a parse error keeps the label row and any rows already added.
            Log.d("###", "");
        }
        return totalData;
    }


    /**
     * Swaps the collapsed range label for the date editor panel.
     */
    public void llSearchClick(View v) {

        llSearch1.setVisibility(View.GONE);
        llSearch2.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the editor, refreshes the range label from the bean, and reloads the summary with
     * FORWORD using the picked dates.
     */
    public void llOkClick(View v) {

        llSearch1.setVisibility(View.VISIBLE);
        llSearch2.setVisibility(View.GONE);
        InitSearchView(mSearchBean);
        getData(mSearchBean, FORWORD);
    }

    /**
     * Allots 20 for each of maxDimenCount; if that is more than the screen width the padding is
     * 10, otherwise the leftover width is split over both sides of dimenCount items. Example:
     * width 1080, maxDimenCount 30 and dimenCount 6 leave 480, and 480 / 12 = 40. The division is
     * on ints, so the value is already whole before Math.round, and a dimenCount of 0 throws
     * ArithmeticException.
     */
    private long getPadding(int screenWidth, int dimenCount, int maxDimenCount) {
        int strW = 20;
        if (strW * maxDimenCount > screenWidth) {
            return 10;
        }
        int scrap = screenWidth - strW * maxDimenCount;

        return Math.round((double) (scrap / (dimenCount * 2)));
    }

    /**
     * Width of the default display in pixels, read through WindowManager.
     */
    private int getScreenWidth() {
        return ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * An existing dialog is reused, so a second onStart updates its message instead of stacking
     * dialogs; isCancel sets both back-key and outside-touch cancelling.
     */
    public void showProgressDialog(Context context, String message, boolean isCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 关闭进度框
     */
    public void cancelProgressDialog() {

        // Setting the field to null makes the next showProgressDialog build a new dialog; with no
        // dialog open this does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }


}
