/*
 * Shows a ranked table of vehicle usage statistics for a date range, fetched from a server that
 * does the sorting. onCreate seeds mSearchBean with a default range and sort, fills the search
 * bar, then calls getData. getData posts the bean's fields, parseJson turns the JSON reply into a
 * header row plus one row per vehicle, and fillListView hands those rows to a TableTopnUseAdapter.
 * The date pickers and the OK button edit and resend the same mSearchBean, and header clicks from
 * the adapter change its sort column or direction before fetching again. The progress dialog opens
 * when a request starts and closes on success or failure.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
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
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆用车情况
 */
public class TopnUseActivity extends BaseActivity{
    /**
     * Collapsed search strip showing the current range. It is swapped with llSearch2 by
     * llSearchClick and llOkClick, so only one of the two is visible at a time.
     */
    @AbIocView(id = R.id.ll_search1)
    LinearLayout llSearch1;
    @AbIocView(id = R.id.ll_search1_1, click = "llSearchClick")
    LinearLayout llSearch1_1;

    @AbIocView(id = R.id.ll_search2)
    LinearLayout llSearch2;
    @AbIocView(id = R.id.ll_search2_5, click = "llOkClick")
    LinearLayout llOk;

    @AbIocView(id = R.id.tv_time2)
    TextView tvTime;

    @AbIocView(id = R.id.tv_s2, click = "tvSClick")
    TextView tvS2;
    @AbIocView(id = R.id.tv_e2, click = "tvEClick")
    TextView tvE2;

    @AbIocView(id = R.id.btn_back, click = "btnBackClick")
    Button btnBack;
    private ProgressDialog mProgressDialog;


    private TextView tvNothing;
    private CustomListView mLv;
    /**
     * Sort-direction codes sent to the server as upOrDown. DOWN is the default whenever a new sort
     * column is chosen.
     */
    private final String DOWN = "0";
    private final String UP = "1";
    /**
     * Single search state shared by the pickers, the OK button and both click listeners. Every
     * getData call reads it, so picker edits reach the server only on the next fetch.
     */
    private TopnStopSearchfieldBean mSearchBean = new TopnStopSearchfieldBean();

    /**
     * 表格项被点击时按对应列排序，再次点击同一列则切换升降序
     */
    private TableItemClickListener listener = new TableItemClickListener() {
        @Override
        public void onTableItemClick(String key, String title, List<String> keyList, List<String> titleList) {
            // Titles are matched with contains, so "用车总次数（天）" also matches the header
            // "正常用车总次数（天）". Clicking the current column flips upOrDown, and clicking another
            // column switches orderBy to its key and resets to DOWN. Titles matching none of the
            // three branches do nothing.
            if (title.contains("用车总次数（天）")) {
                if (mSearchBean.getOrderBy().equals(key)) {
                    if (mSearchBean.getUpOrDown().equals(UP)) {
                        mSearchBean.setUpOrDown(DOWN);
                    } else {
                        mSearchBean.setUpOrDown(UP);
                    }
                } else {
                    mSearchBean.setOrderBy(key);
                    mSearchBean.setUpOrDown(DOWN);
                }
                getData(mSearchBean);
            } else if (title.contains("用车总时长（小时）")) {
                if (mSearchBean.getOrderBy().equals(key)) {
                    if (mSearchBean.getUpOrDown().equals(UP)) {
                        mSearchBean.setUpOrDown(DOWN);
                    } else {
                        mSearchBean.setUpOrDown(UP);
                    }
                } else {
                    mSearchBean.setOrderBy(key);
                    mSearchBean.setUpOrDown(DOWN);
                }
                getData(mSearchBean);
            } else if (title.contains("用车总里程（公里）")) {
                if (mSearchBean.getOrderBy().equals(key)) {
                    if (mSearchBean.getUpOrDown().equals(UP)) {
                        mSearchBean.setUpOrDown(DOWN);
                    } else {
                        mSearchBean.setUpOrDown(UP);
                    }
                } else {
                    mSearchBean.setOrderBy(key);
                    mSearchBean.setUpOrDown(DOWN);
                }
                getData(mSearchBean);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_car_use);
        // Views must be found before any fetch, because the success callback toggles mLv and
        // tvNothing.
        findView();
        initSearchBean();
        // initSearchBean must run first, because initSearchView reads the start and end times from
        // mSearchBean rather than from its bean argument.
        initSearchView(mSearchBean);
        getData(mSearchBean);
    }


    private void findView() {
        mLv = findViewById(R.id.lv);
        tvNothing = findViewById(R.id.tv_nothing);
    }


    private void initSearchBean() {
        // The default range runs from the value of Utils.getLastMonth1 to today, sorted by
        // vehiclesTotal in DOWN order.
        mSearchBean.setStartTime(Utils.getLastMonth1());
        mSearchBean.setEndTime(Utils.getCurrentDay());
        mSearchBean.setOrderBy("vehiclesTotal");
        mSearchBean.setUpOrDown(DOWN);
    }

    /**
     * 这个才是真正的去填充头布局
     *
     * @param bean
     */
    private void initSearchView(TopnStopSearchfieldBean bean) {
        // tvTime shows start and end joined by "~", while the two picker labels each show one end.
        tvTime.setText(mSearchBean.getStartTime() + "~" + mSearchBean.getEndTime());
        tvS2.setText(mSearchBean.getStartTime());
        tvE2.setText(mSearchBean.getEndTime());


    }


    /***
     * 搜索条的开始时间被点击的的回调函数
     * @param v
     */
    public void tvSClick(View v) {
        // The picker opens at the current time, but only the day is kept because the result is
        // formatted as yyyy-MM-dd.
        DateTimePickerDialog2 dialog2 = new DateTimePickerDialog2(this, new Date().getTime());
        dialog2.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(new Date(date));//选择的时间
                String cTime = sdf.format(new Date());//当前时间
                // The date is accepted only when Utils.isAfter approves it against today. On
                // rejection the label is cleared but mSearchBean keeps its earlier start time, and
                // the empty label then blocks tvEClick.
                if (Utils.isAfter(cTime, time, "yyyy-MM-dd")) {
                    tvS2.setText("" + time);
                    tvS2.setTextColor(getResources().getColor(R.color.et_bg));
                    mSearchBean.setStartTime(time);
                } else {
                    AbToastUtil.showToast(TopnUseActivity.this, "选择时间不能大于当前时间!");
                    tvS2.setText("");
                }
                dialog.dismiss();
            }

            @Override
            public void clearTime() {

            }
        });
        dialog2.show();
    }

    /***
     * 搜索条结束时间被点击的回调函数
     * @param v
     */
    public void tvEClick(View v) {
        // This checks the label, not the bean, so the end picker stays locked after a rejected
        // start pick even though mSearchBean still holds a start time.
        if (TextUtils.isEmpty(tvS2.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请选择开始时间");
            return;
        }
        DateTimePickerDialog2 dialog2 = new DateTimePickerDialog2(this, new Date().getTime());
        dialog2.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(new Date(date));//选择的时间
                String cTime = sdf.format(new Date());//当前实践
                // The comparison uses the shown start label. This path only runs when that label
                // is non-empty, so sTime is always a formatted day here.
                String sTime = tvS2.getText().toString();//开始时间
                if (Utils.isAfter(cTime, time, "yyyy-MM-dd")) {//判断选择的时间是不是在当前之前
                    if (Utils.isAfter(time, sTime, "yyyy-MM-dd")) {//判断选择的时间是不是在开始时间之后
                        tvE2.setText("" + time);
                        tvE2.setTextColor(getResources().getColor(R.color.et_bg));
                        mSearchBean.setEndTime(time);
                    } else {
                        AbToastUtil.showToast(TopnUseActivity.this, "结束时间不能小于开始时间!");
                        // As with the start picker, the label is cleared but mSearchBean keeps its
                        // previous end time.
                        tvE2.setText("");
                    }
                } else {
                    AbToastUtil.showToast(TopnUseActivity.this, "选择时间不能大于当前时间!");
                    tvE2.setText("");
                }
                dialog.dismiss();
            }

            @Override
            public void clearTime() {

            }
        });
        dialog2.show();
    }

    private void getData(TopnStopSearchfieldBean data) {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("sdate", data.getStartTime());
        params.put("edate", data.getEndTime());
        params.put("orderby", data.getOrderBy());
        // Page 1 with 9999 rows asks for everything in one response, which is why fillListView
        // turns off load-more and refresh.
        params.put("page", "1");
        params.put("rows", "9999");
        params.put("upOrDown", data.getUpOrDown());
        // user_account comes from the stored login read by Utils.readOAuth.
        UserBean use = Utils.readOAuth(this);
        Log.e("getData: ", data.getStartTime());
        Log.e("getData: ", data.getEndTime());
        Log.e("getData: ", data.getOrderBy());
        Log.e("getData: ", "1");
        Log.e("getData: ", "9999");
        Log.e("getData: ", data.getUpOrDown());
        params.put("user_account", use.account);
        mAbHttpUtil.post("https://server.example//AndroidFaceController/makeCarTOPNFace", params, new AbStringHttpResponseListener() {
            //获取数据成功会调用这里
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();

                // parseJson always puts the header row first, so a size of 1 means there are no
                // vehicle rows: either the list was empty or parsing failed on the first record.
                ArrayList<ArrayList<BasicNameValuePair>> list = parseJson(content);
                if (list.size() == 1) {
                    mLv.setVisibility(View.GONE);
                    tvNothing.setVisibility(View.VISIBLE);
                } else {
                    mLv.setVisibility(View.VISIBLE);
                    tvNothing.setVisibility(View.GONE);
                }
                // A new adapter is built on every response, including the empty case, and
                // mSearchBean is passed along with the rows.
                fillListView(list, mSearchBean);
            }

            //开始执行前调用这里
            public void onStart() {
                // The dialog cannot be cancelled, so the user waits until onSuccess or onFailure
                // closes it.
                showProgressDialog(TopnUseActivity.this, "正在获取数据", false);
            }

            //失败，调用
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();

                // On failure the previous table stays on screen unchanged.
                AbToastUtil.showToast(getApplicationContext(), "无法获取数据");
            }

            ;

            public void onFinish() {

            }

            ;
        });

    }

    private void fillListView(ArrayList<ArrayList<BasicNameValuePair>> list, TopnStopSearchfieldBean data) {
        // A fresh adapter and head-click listener are set for each response, so sort clicks always
        // reach MyTableHeadClickListener and the shared mSearchBean.
        TableTopnUseAdapter adapter = new TableTopnUseAdapter(
                this, list, data);
        mLv.setAdapter(adapter);
        mLv.setCanLoadMore(false);
        mLv.setCanRefresh(false);
        adapter.setOnHeadClickListener(new MyTableHeadClickListener());
    }

    /**
     * 设置TableHead被点击的事件，实现数据排序与逆序排序
     */
    public class MyTableHeadClickListener implements TableHeadClickListener {
        /**
         * Only clicks reported with clickTime 0 do anything. For positions 4 to 9, the sort key is
         * the name of the headList entry at that position; with the header from parseJson these
         * are vehiclesTotal through totalmileage. Positions 0 to 3 (index, region, organisation,
         * plate) are not sortable. Example: when sorted by vehiclesTotal DOWN, clicking position 4
         * gives UP, clicking it again gives DOWN, and clicking position 9 switches to totalmileage
         * DOWN.
         */
        @Override
        public void onHeadClick(ArrayList<BasicNameValuePair> headList, int position, int clickTime) {
            if (clickTime == 0) {
                if (position == 4) {
                    if (mSearchBean.getOrderBy().equals(headList.get(position).getName())) {
                        if (mSearchBean.getUpOrDown().equals(UP)) {
                            mSearchBean.setUpOrDown(DOWN);
                        } else {
                            mSearchBean.setUpOrDown(UP);
                        }
                    } else {
                        mSearchBean.setOrderBy(headList.get(position).getName());
                        mSearchBean.setUpOrDown(DOWN);
                    }
                    getData(mSearchBean);
                } else if (position == 5) {
                    if (mSearchBean.getOrderBy().equals(headList.get(position).getName())) {
                        if (mSearchBean.getUpOrDown().equals(UP)) {
                            mSearchBean.setUpOrDown(DOWN);
                        } else {
                            mSearchBean.setUpOrDown(UP);
                        }
                    } else {
                        mSearchBean.setOrderBy(headList.get(position).getName());
                        mSearchBean.setUpOrDown(DOWN);
                    }
                    getData(mSearchBean);

                } else if (position == 6) {
                    if (mSearchBean.getOrderBy().equals(headList.get(position).getName())) {
                        if (mSearchBean.getUpOrDown().equals(UP)) {
                            mSearchBean.setUpOrDown(DOWN);
                        } else {
                            mSearchBean.setUpOrDown(UP);
                        }
                    } else {
                        mSearchBean.setOrderBy(headList.get(position).getName());
                        mSearchBean.setUpOrDown(DOWN);
                    }
                    getData(mSearchBean);
                } else if (position == 7) {
                    if (mSearchBean.getOrderBy().equals(headList.get(position).getName())) {
                        if (mSearchBean.getUpOrDown().equals(UP)) {
                            mSearchBean.setUpOrDown(DOWN);
                        } else {
                            mSearchBean.setUpOrDown(UP);
                        }
                    } else {
                        mSearchBean.setOrderBy(headList.get(position).getName());
                        mSearchBean.setUpOrDown(DOWN);
                    }
                    getData(mSearchBean);
                } else if (position == 8) {
                    if (mSearchBean.getOrderBy().equals(headList.get(position).getName())) {
                        if (mSearchBean.getUpOrDown().equals(UP)) {
                            mSearchBean.setUpOrDown(DOWN);
                        } else {
                            mSearchBean.setUpOrDown(UP);
                        }
                    } else {
                        mSearchBean.setOrderBy(headList.get(position).getName());
                        mSearchBean.setUpOrDown(DOWN);
                    }
                    getData(mSearchBean);
                } else if (position == 9) {
                    if (mSearchBean.getOrderBy().equals(headList.get(position).getName())) {
                        if (mSearchBean.getUpOrDown().equals(UP)) {
                            mSearchBean.setUpOrDown(DOWN);
                        } else {
                            mSearchBean.setUpOrDown(UP);
                        }
                    } else {
                        mSearchBean.setOrderBy(headList.get(position).getName());
                        mSearchBean.setUpOrDown(DOWN);
                    }
                    getData(mSearchBean);
                }

            }
        }
    }

    public void btnBackClick(View v) {
        finish();
    }


    /***
     * 用于将包含json的字符串转为一个ArrayList<ArrayList<BasicNameValuePair>>的数据结构
     * @param data 需要转化的json数据
     * @return 返回一个ArrayList<ArrayList<BasicNameValuePair>>的数据结构
     */
    private ArrayList<ArrayList<BasicNameValuePair>> parseJson(String data) {
        // Builds the table as a list of rows, each a list of key/value pairs. Row 0 is the header:
        // its values are the column titles and its index is -1. Each following row holds one
        // vehicle's values under the same keys, in the same order, plus a trailing id. Key order
        // matters because the head listener picks the sort key by position.
        ArrayList<ArrayList<BasicNameValuePair>> list = new ArrayList<>();

        ArrayList<BasicNameValuePair> head = new ArrayList<>();
        head.add(new BasicNameValuePair("index", String.valueOf(-1)));
        head.add(new BasicNameValuePair("surdeptname", "大区名称"));//大区名称
        head.add(new BasicNameValuePair("deptname", "组织名称"));  //组织名称
        head.add(new BasicNameValuePair("licenseplatenumber", "车牌号"));//车牌号
        head.add(new BasicNameValuePair("vehiclesTotal", "正常用车总次数（天）"));//正常用车总次数
        head.add(new BasicNameValuePair("carAbnormalTimes", "出车异常记录次数（天）"));//出车异常记录次数
        head.add(new BasicNameValuePair("trackAbnormalTimes", "轨迹异常记录次数（天）"));//轨迹异常记录次数
        head.add(new BasicNameValuePair("carAbnormalCount", "车辆异常统计（辆）"));//车辆异常统计
        head.add(new BasicNameValuePair("vehiclesTotaltimes", "用车总时长（小时）"));//用车总时长
        head.add(new BasicNameValuePair("totalmileage", "用车总里程（公里）"));//用车里程
        list.add(head);

        // Bad JSON or any missing field ends parsing silently. Rows added before the failure are
        // kept, so a partial table can be shown.
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonOrder = jsonObject.getJSONObject("rtn");
            JSONArray jsonArray = jsonOrder.getJSONArray("list");
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject order = jsonArray.getJSONObject(i);
                ArrayList<BasicNameValuePair> values = new ArrayList<>();
                // Row index counts from 0 in server order, unlike the header's -1.
                values.add(new BasicNameValuePair("index", String.valueOf(i)));//序号
                // The surdeptname column is filled from the record's orgid field.
                values.add(new BasicNameValuePair("surdeptname", order.getString("orgid")));//大区名称
                values.add(new BasicNameValuePair("deptname", order.getString("orgname")));//组织名称
                values.add(new BasicNameValuePair("licenseplatenumber", order.getString("licenseplatenumber")));//车牌号
                values.add(new BasicNameValuePair("vehiclesTotal", order.getString("vehiclesTotal")));//正常用车总次数
                values.add(new BasicNameValuePair("carAbnormalTimes", order.getString("carAbnormalTimes")));//出车异常记录次数
                values.add(new BasicNameValuePair("trackAbnormalTimes", order.getString("trackAbnormalTimes")));//轨迹异常记录次数
                values.add(new BasicNameValuePair("carAbnormalCount", order.getString("carAbnormalCount")));//车辆异常统计
                values.add(new BasicNameValuePair("vehiclesTotaltimes", order.getString("vehiclesTotaltimes")));//用车总时长
                values.add(new BasicNameValuePair("totalmileage", order.getString("totalmileage")));//用车里程
                values.add(new BasicNameValuePair("id", order.getString("id")));
                list.add(values);
            }
        } catch (Exception e) {
            Log.d("###", "");
        }

        return list;
    }

    /**
     * Expands the search bar by hiding the summary strip and showing the date editor.
     */
    public void llSearchClick(View view) {
        llSearch1.setVisibility(View.GONE);
        llSearch2.setVisibility(View.VISIBLE);
    }

    /**
     * Collapses the editor, refreshes the summary text from mSearchBean and fetches again. The
     * current sort column and direction are kept.
     */
    public void llOkClick(View view) {
        llSearch1.setVisibility(View.VISIBLE);
        llSearch2.setVisibility(View.GONE);
        initSearchView(mSearchBean);
        getData(mSearchBean);
    }

    private long getPadding(int length, int subLenth, int tNum) {
        long paddingAll = length - tNum * 20;
        if (tNum * 20 > length) {
            return 10;
        } else {
            long padd = Math.round((double) (paddingAll / (subLenth * 2)));
            return padd;
        }

    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }


    /***
     * @param cxt 上下文信息
     * @param msg 显示的信息
     * @param iscanle 是否可以取消
     */
    public void showProgressDialog(Context cxt, String msg, boolean iscanle) {
        // One dialog instance is reused while it exists. A new one is created only on first use or
        // after cancelProgressDialog has cleared the field.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(cxt);
        }
        // Both cancel paths follow iscanle, so false blocks the back key and outside taps alike.
        mProgressDialog.setCancelable(iscanle);
        mProgressDialog.setCanceledOnTouchOutside(iscanle);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /***
     * 取消一个进度条显示此函数会在post函数 的OnFailure与onSuccess中被调用
     * 来向用户返回结果的提示
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field lets the next showProgressDialog build a fresh dialog and makes
            // repeated cancel calls do nothing.
            mProgressDialog = null;
        }
    }

}
