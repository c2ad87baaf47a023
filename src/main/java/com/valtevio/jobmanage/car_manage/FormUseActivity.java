/*
 * Shows a per-department table of vehicle-use statistics for a date range. onCreate fills the
 * shared mSearchBean with defaults, paints the filter panel from it and fetches at once. The date
 * pickers and the two checkboxes then edit that same bean, but only tapping the confirm panel
 * repaints the filter and sends a new request. getData posts the bean's fields, picks parseJson or
 * parseJson2 by the department type, and hands the rows, header row first, to a new
 * TableFormUseAdapter on the list.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class FormUseActivity extends BaseActivity {
    //搜索项目
    @AbIocView(id = R.id.tv_dept_type)
    TextView tvDeptType;
    //时间设置
    @AbIocView(id = R.id.tv_time2)
    TextView tvTime;
    //排序方向
    private final String DOWN = "0";
    private final String UP = "1";
    private ProgressDialog mProgressDialog;
    //listview
    private CustomListView mLv;
    private TextView tvNothing;
    @AbIocView(id = R.id.cb3)
    CheckBox cb3;
    @AbIocView(id = R.id.cb4)
    CheckBox cb4;
    //筛选
    @AbIocView(click = "llSearchClick", id = R.id.ll_search1_1)
    LinearLayout llSearch1_1;
    /**
     * Each click string must match the name of a public handler method below that takes a View, so
     * renaming llSearchClick, llOkClick, btnBackClick, tvSClick or tvEClick needs the string
     * changed in step.
     */
    @AbIocView(click = "llOkClick", id = R.id.ll_search2_5)
    LinearLayout llOk;
    @AbIocView(id = R.id.ll_search1)
    LinearLayout llSearch1;
    @AbIocView(id = R.id.ll_search2)
    LinearLayout llSearch2;
    //返回
    @AbIocView(click = "btnBackClick", id = R.id.btn_back)
    Button btnBack;
    //开始、结束时间
    @AbIocView(click = "tvEClick", id = R.id.tv_e2)
    TextView tvE2;
    @AbIocView(click = "tvSClick", id = R.id.tv_s2)
    TextView tvS2;
    /**
     * Single search state shared by the filter views, both pickers, the checkbox listeners,
     * getData and the table adapter; pickers and checkboxes change it at once, but the server sees
     * a change only on the next getData.
     */
    private TopnOilSearchfieldBean mSearchBean = new TopnOilSearchfieldBean();

    public FormUseActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_form_use);
        // initSearchBean must come before InitSearchView, which calls equals on the dept type and
        // would throw on null; findView must come before getData because the response handler uses
        // mLv and tvNothing.
        initSearchBean();
        findView();
        InitSearchView(mSearchBean);
        getData(mSearchBean);
    }

    private void findView() {
        mLv = (CustomListView) findViewById(R.id.lv);
        tvNothing= (TextView) findViewById(R.id.tv_nothing);
    }

    private void initSearchBean() {
        // Default query: start from Utils.getLastMonth1, end at Utils.getCurrentDay, dept type
        // "大区" (which also selects parseJson), ordered by the totalDays column key the parsers
        // emit, in the DOWN direction.
        mSearchBean.setStartTime(Utils.getLastMonth1());
        mSearchBean.setEndTime(Utils.getCurrentDay());
        mSearchBean.setDeptType("大区");
        mSearchBean.setOrderBy("totalDays");
        mSearchBean.setUpOrDown(DOWN);
    }

    /**
     * Copies the bean into the labels (the range as "start~end") and both date fields, ticks the
     * checkbox matching the dept type (any other value leaves both boxes as they are), then
     * installs the listeners; a call from llOkClick replaces the earlier listeners rather than
     * adding more.
     */
    private void InitSearchView(TopnOilSearchfieldBean mSearchBean) {
        tvTime.setText(mSearchBean.getStartTime() + "~" + mSearchBean.getEndTime());
        tvDeptType.setText(mSearchBean.getDeptType() + "");
        tvS2.setText(mSearchBean.getStartTime());
        tvE2.setText(mSearchBean.getEndTime());
        if (mSearchBean.getDeptType().equals("大区")) {
            cb3.setChecked(true);
            cb4.setChecked(false);
        } else if (mSearchBean.getDeptType().equals("项目部")) {
            cb3.setChecked(false);
            cb4.setChecked(true);
        }
        // The boxes act as a radio pair: unchecking cb3 checks cb4, whose listener sets "项目部" and
        // calls cb3.setChecked(false), which fires nothing since cb3 is already off.
        cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb4.setChecked(false);
                    mSearchBean.setDeptType("大区");
                } else {
                    cb4.setChecked(true);
                    mSearchBean.setDeptType("项目部");
                }
            }
        });
        // Mirror of the cb3 listener, so a change keeps one box ticked and the bean's dept type
        // matching it.
        cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb3.setChecked(false);
                    mSearchBean.setDeptType("项目部");
                } else {
                    cb3.setChecked(true);
                    mSearchBean.setDeptType("大区");
                }
            }
        });
    }


    //时间选择
    public void tvSClick(View v) {
        // The picked millisecond value is formatted as yyyy-MM-dd and stored only when
        // Utils.isAfter(today, picked) holds; otherwise the field is emptied while the bean keeps
        // its old start, and tvEClick refuses to open until a start is chosen again.
        DateTimePickerDialog2 mDateTimePicker;
        mDateTimePicker = new DateTimePickerDialog2(this, new Date().getTime());
        //设置监听
        mDateTimePicker.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                /*毫秒*/
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date1 = sdf.format(new Date(date));
                if (Utils.isAfter(sdf.format(new Date()), date1, "yyyy-MM-dd")) {
                    tvS2.setText(date1 + "");
                    tvS2.setTextColor(getResources().getColor(R.color.et_bg));
                    mSearchBean.setStartTime(date1);
                } else {
                    AbToastUtil.showToast(FormUseActivity.this, "选择时间不能大于当前时间!");
                    tvS2.setText("");
                }
                dialog.dismiss();
            }

            @Override
            public void clearTime() {

            }
        });
        mDateTimePicker.show();
    }

    /**
     * Needs a start in tvS2, because the range test reads that text rather than the bean. The
     * picked day must pass Utils.isAfter(today, picked) and then Utils.isAfter(picked, start);
     * failing either clears the end field and leaves the bean's end time unchanged.
     */
    public void tvEClick(View v) {
        if (TextUtils.isEmpty(tvS2.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请选择开始时间");
            return;
        }
        DateTimePickerDialog2 mDateTimePicker;
        mDateTimePicker = new DateTimePickerDialog2(this, new Date().getTime());
        //设置监听
        mDateTimePicker.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                /*毫秒*/
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date1 = sdf.format(new Date(date));
                String date0 = sdf.format(new Date());
                String date_sr = tvS2.getText().toString();
                if (Utils.isAfter(date0, date1, "yyyy-MM-dd")) {
                    if (Utils.isAfter(date1, date_sr, "yyyy-MM-dd")) {
                        tvE2.setText(date1 + "");
                        tvE2.setTextColor(getResources().getColor(R.color.et_bg));
                        mSearchBean.setEndTime(date1);
                    } else {
                        AbToastUtil.showToast(FormUseActivity.this, "结束时间不能小于开始时间!");
                        tvE2.setText("");
                    }
                } else {
                    AbToastUtil.showToast(FormUseActivity.this, "选择时间不能大于当前时间!");
                    tvE2.setText("");
                }
                dialog.dismiss();
            }

            @Override
            public void clearTime() {

            }
        });
        mDateTimePicker.show();

    }


    /**
     * Sends the bean's range and dept type with page 1 and rows 9999, so one page carries the
     * result, plus the account from Utils.readOAuth. onStart shows a non-cancelable progress
     * dialog, which both onFailure and onSuccess dismiss.
     */
    private void getData(TopnOilSearchfieldBean mSearchBean) {
        AbHttpUtil mHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("sdate", mSearchBean.getStartTime());
        params.put("edate", mSearchBean.getEndTime());
        params.put("page", "1");
        params.put("rows", "9999");
        params.put("deptname", mSearchBean.getDeptType());
        params.put("user_account", Utils.readOAuth(this).account);
        mHttpUtil.post("https://server.example//AndroidFaceController/DepartmentcarAnalysisFace", params, new
                AbStringHttpResponseListener
                        () {
                    public void onStart() {
                        showProgressDialog(FormUseActivity.this, "正在获取数据", false);
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(),
                                "无法获取数据");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        ArrayList<ArrayList<BasicNameValuePair>> myDataList = new ArrayList
                                <ArrayList<BasicNameValuePair>>();
                        // The parser only changes the header key of the name column: surdeptname
                        // for parseJson, deptname for parseJson2.
                        if (mSearchBean.getDeptType().equals("大区")) {
                            myDataList = parseJson(content);
                        } else {
                            myDataList = parseJson2(content);
                        }
                        // Both parsers add the header row first, so size 1 means the list was
                        // empty or parsing stopped before any data row; the table is still filled
                        // with that header.
                        if (myDataList.size() == 1) {
                            mLv.setVisibility(View.GONE);
                            tvNothing.setVisibility(View.VISIBLE);
                        } else {
                            mLv.setVisibility(View.VISIBLE);
                            tvNothing.setVisibility(View.GONE);
                        }

                        fillListView(myDataList, mSearchBean);
                    }

                    @Override
                    public void onFinish() {
                    }
                }

        );
    }

    private void fillListView(ArrayList<ArrayList<BasicNameValuePair>> myDataList, TopnOilSearchfieldBean
            mSearchBean) {
        // A new adapter is built per response and is given the bean as well; paging and
        // pull-to-refresh are switched off, so fresh rows come only through getData.
        TableFormUseAdapter table = new TableFormUseAdapter(this, myDataList, mSearchBean);

        mLv.setAdapter(table);
        mLv.setCanLoadMore(false);
        mLv.setCanRefresh(false);
        table.setOnHeadClickListener(null);

    }




    //按钮设置
    public void btnBackClick(View v) {
        finish();
    }


    /**
     * Row 0 is the header: index -1 and each column key mapped to its caption. Each entry of
     * rtn.list becomes a row with index 0, 1, ... under the same keys, except that deptname from
     * the JSON is stored under surdeptname.
     */
    private ArrayList<ArrayList<BasicNameValuePair>> parseJson(String content) {
        ArrayList<ArrayList<BasicNameValuePair>> myDataList = new ArrayList<ArrayList<BasicNameValuePair>>();
        ArrayList<BasicNameValuePair> myData1 = new ArrayList<BasicNameValuePair>();
        myData1.add(new BasicNameValuePair("index", String.valueOf(-1)));
        myData1.add(new BasicNameValuePair("surdeptname", "部门名称"));
        myData1.add(new BasicNameValuePair("totalDays", "正常用车次数（天）"));
        myData1.add(new BasicNameValuePair("totalDays2", "实际用车总次数（天）"));
        myData1.add(new BasicNameValuePair("carAbnormalTimes", "出车异常记录次数（天）"));
        myData1.add(new BasicNameValuePair("trackAbnormalTimes", "轨迹异常记录次数（天）"));
        myData1.add(new BasicNameValuePair("carAbnormalCount", "车辆异常统计（辆）"));
        myData1.add(new BasicNameValuePair("totalTime", "用车总时长（小时）"));
        myData1.add(new BasicNameValuePair("totalmileage", "用车总里程（公里）"));
        myDataList.add(myData1);
        try {

            JSONObject wholeObj = new JSONObject(content);
            JSONObject rtnObj = wholeObj.getJSONObject("rtn");
            JSONArray mJsonArray = rtnObj.getJSONArray("list");
            int mJsonArrayLength = mJsonArray.length();
            for (int i = 0; i < mJsonArrayLength; i++) {
                JSONObject mJsonObject = mJsonArray.getJSONObject(i);

                ArrayList<BasicNameValuePair> myData = new ArrayList<BasicNameValuePair>();
                myData.add(new BasicNameValuePair("index", String.valueOf(i)));
                myData.add(new BasicNameValuePair("surdeptname", mJsonObject.getString("deptname")));
                myData.add(new BasicNameValuePair("totalDays", mJsonObject.getString("totalDays")));
                // When totalFactDays is absent, getString throws, the pair is skipped and that row
                // has no totalDays2 entry, while the later columns are still read.
                try {
                    myData.add(new BasicNameValuePair("totalDays2", mJsonObject.getString("totalFactDays")));
                } catch (Exception e) {
                }
                myData.add(new BasicNameValuePair("carAbnormalTimes", mJsonObject.getString("carAbnormalTimes")));
                myData.add(new BasicNameValuePair("trackAbnormalTimes", mJsonObject.getString("trackAbnormalTimes")));
                myData.add(new BasicNameValuePair("carAbnormalCount", mJsonObject.getString("carAbnormalCount")));
                myData.add(new BasicNameValuePair("totalTime", mJsonObject.getString("totalTime")));
                // Mileage is read as a number and turned back into text, so 12 in the JSON becomes
                // "12.0".
                myData.add(new BasicNameValuePair("totalmileage", String.valueOf(mJsonObject.getDouble("totalmileage"))));

                myDataList.add(myData);
            }
        } catch (Exception e) {
            // Any other missing key or a malformed body ends parsing here; rows added before the
            // failure are kept.
            Log.d("###", "");
        }
        return myDataList;
    }

    /**
     * Same parsing as parseJson; only the header row differs, with deptname as the name key and a
     * different totalDays caption.
     */
    private ArrayList<ArrayList<BasicNameValuePair>> parseJson2(String content) {
        ArrayList<ArrayList<BasicNameValuePair>> myDataList = new ArrayList<ArrayList<BasicNameValuePair>>();
        ArrayList<BasicNameValuePair> myData1 = new ArrayList<BasicNameValuePair>();
        myData1.add(new BasicNameValuePair("index", String.valueOf(-1)));
        myData1.add(new BasicNameValuePair("deptname", "部门名称"));
        myData1.add(new BasicNameValuePair("totalDays", "正常用车总次数（天）"));
        myData1.add(new BasicNameValuePair("totalDays2", "实际用车总次数（天）"));
        myData1.add(new BasicNameValuePair("carAbnormalTimes", "出车异常记录次数（天）"));
        myData1.add(new BasicNameValuePair("trackAbnormalTimes", "轨迹异常记录次数（天）"));
        myData1.add(new BasicNameValuePair("carAbnormalCount", "车辆异常统计（辆）"));
        myData1.add(new BasicNameValuePair("totalTime", "用车总时长（小时）"));
        myData1.add(new BasicNameValuePair("totalmileage", "用车总里程（公里）"));
        myDataList.add(myData1);
        try {

            JSONObject wholeObj = new JSONObject(content);
            JSONObject rtnObj = wholeObj.getJSONObject("rtn");
            JSONArray mJsonArray = rtnObj.getJSONArray("list");
            int mJsonArrayLength = mJsonArray.length();
            for (int i = 0; i < mJsonArrayLength; i++) {
                JSONObject mJsonObject = mJsonArray.getJSONObject(i);

                ArrayList<BasicNameValuePair> myData = new ArrayList<BasicNameValuePair>();
                myData.add(new BasicNameValuePair("index", String.valueOf(i)));
                myData.add(new BasicNameValuePair("deptname", mJsonObject.getString("deptname")));
                myData.add(new BasicNameValuePair("totalDays", mJsonObject.getString("totalDays")));
                try {
                    myData.add(new BasicNameValuePair("totalDays2", mJsonObject.getString("totalFactDays")));
                } catch (Exception e) {
                }
                myData.add(new BasicNameValuePair("carAbnormalTimes", mJsonObject.getString("carAbnormalTimes")));
                myData.add(new BasicNameValuePair("trackAbnormalTimes", mJsonObject.getString("trackAbnormalTimes")));
                myData.add(new BasicNameValuePair("carAbnormalCount", mJsonObject.getString("carAbnormalCount")));
                myData.add(new BasicNameValuePair("totalTime", mJsonObject.getString("totalTime")));
                myData.add(new BasicNameValuePair("totalmileage", String.valueOf(mJsonObject.getDouble("totalmileage"))));

                myDataList.add(myData);
            }
        } catch (Exception e) {
            Log.d("###", "");
        }
        return myDataList;
    }


    public void llSearchClick(View v) {
        // Swaps the summary panel for the edit panel; nothing is fetched until llOkClick.
        llSearch1.setVisibility(View.GONE);
        llSearch2.setVisibility(View.VISIBLE);
    }

    public void llOkClick(View v) {
        //确定
        //设置视图
        llSearch1.setVisibility(View.VISIBLE);
        llSearch2.setVisibility(View.GONE);
        InitSearchView(mSearchBean);
        getData(mSearchBean);
    }

    private long getPadding(int screenWidth, int wight, int titleNum) {
        // Returns 10 when titleNum columns at 20 each exceed screenWidth; otherwise, for example,
        // 1080, 4, 9 gives a = 180 and (1080-180)/(4*2) = 112. A wight of 0 throws
        // ArithmeticException.
        int a = titleNum * 20;
        int b = 10;
        if (a > screenWidth) {
            return b;
        } else {
            return Math.round((screenWidth - a) / (wight * 2));
        }
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) this.getSystemService(Context
                .WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // One dialog is reused while it exists; cancelProgressDialog drops it, so the next call
        // builds a fresh one. cancelable sets both back-button and outside-touch cancelling.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private TableItemClickListener listener = new TableItemClickListener() {
        @Override
        public void onTableItemClick(String headName, String orderBy, List<String> rightOrderBy, List<String>
                rightHeadName) {

        }
    };
}
