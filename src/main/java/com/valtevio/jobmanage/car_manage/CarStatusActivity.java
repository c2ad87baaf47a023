/*
 * Shows vehicle operation counts per department as a drill-down table, with a bar chart of the
 * totals, and per-vehicle detail lists. onResume starts with an empty query stack and calls
 * loadForm, which posts to the status service, turns the JSON into a header row plus data rows
 * through parseJson2, then hands them to fillListView and loadChart and pushes or pops a
 * StatusSearchBean on searchConditionS. Clicks on table rows arrive in MyTableHeadClickListener:
 * the department column calls loadForm again with the next flag, and a count column calls
 * loadForm2 for the vehicle list. The back button reloads the second-to-last stored query as a
 * BACK load, whose success pops the top entry.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Drill state lives in searchConditionS and level; the network callbacks update both together with
 * the views once a response arrives.
 */
public class CarStatusActivity extends BaseActivity {

    private LinearLayout llChart;
    private BarChart barChart;
    private LinearLayout llTable;
    private CustomListView mListView;
    /**
     * Stack of queries: loadForm pushes on a FORWORD success and pops on a BACK success, and
     * loadForm2 pushes after a detail load. Its size decides whether back closes the activity, and
     * its top entry supplies the next flag and the parent name for loadForm2.
     */
    private List<StatusSearchBean> searchConditionS = new ArrayList<>();//记录查询时的查询条件
    /**
     * Values of level; parseJson2 builds the seven-column department layout for one and two, and
     * the six-column vehicle layout for three.
     */
    private final int LOAD_LEVEL_ONE = 1;//查询一级表单
    private final int LOAD_LEVEL_TWO = 2;//查询二级表单
    private final int LOAD_LEVEL_THREE = 3; //查询三级表单
    /**
     * Passed to loadForm as type: FORWORD pushes the query on success, and BACK pops the top one.
     */
    private final int FORWORD = 0;//标记：向前
    private final int BACK = 1;//标记向后
    /**
     * Set to LOAD_LEVEL_ONE by every successful loadForm and to LOAD_LEVEL_THREE by a successful
     * loadForm2; the click handler and the drag button read it.
     */
    private int level = 1; //当前层次
    private AbHttpUtil mAbhttpUtil;


    /**
     * Flags sent to the detail service and used by parseJson2 to pick the header titles; loadForm2
     * maps the clicked column name to one of them.
     */
    private final int CAR_ONLINE = 1;
    private final int CAR_OFFLINE_V = 2;
    private final int CAR_OFFLINE_H = 3;
    private final int CAR_RUNNING = 4;
    private final int CAR_STATIC = 5;

    private Button btnBack;
    private TextView tvNothing;
    private XAxis xAxis;
    /**
     * Floating button from FloatDragView; it toggles between table and chart and is hidden while a
     * detail list is shown.
     */
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_car_status);
        // Views are bound here, before onResume triggers the first loadForm, whose callbacks use
        // mListView, tvNothing and mImageView.
        findView();
        addDragView();
    }


    /**
     * 填充数据
     *
     * @param data 数据源
     * @param flag 表格的级别
     */
    private void fillListView(ArrayList<ArrayList<BasicNameValuePair>> data, int flag) {
        // A new adapter is built for every load, so the list shows exactly the passed rows; flag
        // tells the adapter which level's layout to draw.
        TableStatusAdapter mTableAdapter = new TableStatusAdapter(this, data, flag);
        mListView.setAdapter(mTableAdapter);

        // Paging and pull-to-refresh are switched off; a new table comes only from loadForm or
        // loadForm2.
        mListView.setCanLoadMore(false);
        mListView.setCanRefresh(false);
        //添加点击事件
        mTableAdapter.setOnHeadClickListener(new MyTableHeadClickListener());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The top table is loaded as a FORWORD load with no row only while no query is stored,
        // so returning to the foreground keeps the stack as it was.
        if (searchConditionS.isEmpty()) {
            // An empty key and value, no row and flag 1 ask for the top level; this first stored
            // entry is the one a back press from the second level reloads.
            loadForm("", "", null, FORWORD,1);
        }
    }

    /**
     * 添加一个拖动事件
     */
    private void addDragView() {
        // The floating button is added to the root RelativeLayout; its click shows either the
        // table or the chart, not both.
        mImageView = FloatDragView.addFloatDragView(this, (RelativeLayout) findViewById(R.id.RelativeLayout1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadForm2 does not call loadChart, so at level three the button only hides
                // itself instead of toggling.
                if (level == LOAD_LEVEL_THREE) {
                    mImageView.setVisibility(View.GONE);
                } else {
                    if (llTable.getVisibility() == View.GONE) {
                        llTable.setVisibility(View.VISIBLE);
                        if (barChart != null) {
                            barChart.setVisibility(View.GONE);
                        }
                        // The icon marks which view is visible: table2 while the table is shown,
                        // table while the chart is.
                        mImageView.setImageResource(R.drawable.table2);
                    } else {
                        llTable.setVisibility(View.GONE);
                        if (barChart != null) {
                            barChart.setVisibility(View.VISIBLE);
                        }
                        mImageView.setImageResource(R.drawable.table);

                    }
                }
            }
        });
    }

    /**
     * Flag counter used only when a department is clicked while the query stack is empty; it is
     * incremented before use, so the first such click sends 2.
     */
    int flagtag=1;

    /**
     * 客户端本地联网查询
     *
     * @param key  被点击表格的第二列数据
     * @param type 标记：通过点击操作还是回退进行的操作
     */
    private void loadForm(String key, String value, final ArrayList<BasicNameValuePair> keys, final int type, int flag) {
        // Request body: deptName is the clicked department name (empty for the top level), flag is
        // the depth counter, and user_account is the signed-in account read through
        // Utils.readOAuth.
        AbRequestParams params = new AbRequestParams();
        params.put("deptName", value);
        params.put("flag", flag);
        params.put("user_account", Utils.readOAuth(this).account);
        mAbhttpUtil = AbHttpUtil.getInstance(this);

        // onStart shows the shared progress dialog, and both onFailure and onSuccess dismiss it;
        // onFinish does nothing.
        mAbhttpUtil.post("https://auto.example//AndroidFaceController/vehicleOperationStatusFace", params,
                new AbStringHttpResponseListener() {

                    //开始执行前
                    @Override
                    public void onStart() {
                        showProgressDialog(CarStatusActivity.this, "正在加载", false);
                    }

                    //失败，调用
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                        // A failed request leaves searchConditionS and level unchanged, so after a
                        // failed BACK load the top entry is still there and back can be pressed
                        // again.
                        AbToastUtil.showToast(getApplicationContext(), "无法获取数据");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        //连接服务器成功
                        Log.e("onSuccess: ", content);
                        // Every table returned by this service uses the level-one layout,
                        // including one reached by going back from a detail list, so later head
                        // clicks are handled as level one.
                        level = LOAD_LEVEL_ONE;
                        ArrayList<ArrayList<BasicNameValuePair>> data = parseJson2(level, content, 0);
                        // At this level parseJson2 always adds the header row, so size 1 means the
                        // service sent no rows or parsing failed on the first one.
                        if (data.size() == 1) {
                            //只有表头没有数据时
                            mListView.setVisibility(View.GONE);
                            tvNothing.setVisibility(View.VISIBLE);
                        } else {
                            //有数据
                            mListView.setVisibility(View.VISIBLE);
                            tvNothing.setVisibility(View.GONE);
                        }
                        List<Float> floatList = new ArrayList<>();
                        floatList.add(3f);
                        floatList.add(3f);
                        floatList.add(2f);
                        floatList.add(2f);
                        floatList.add(2f);
                        floatList.add(2f);
                        floatList.add(2f);

                        //填充Listview
                        fillListView(data, level);
                        //加载图表
                        loadChart(data);
                        // The stack changes only after a successful load. A FORWORD call pushes
                        // this query with its flag, and a BACK call drops the top entry so the
                        // reloaded entry becomes the top again. Example: with [top, dept, detail],
                        // back reloads dept and then pops detail, leaving [top, dept].
                        if (type == FORWORD) {
                            StatusSearchBean searchBean = new StatusSearchBean();
                            searchBean.setKey(key);
                            searchBean.setValue(value);
                            searchBean.setKeys(keys);
                            searchBean.setFlag(flag);
                            searchConditionS.add(searchBean);//存储查询条件
                        } else {
                            if (searchConditionS.size() > 0) {
                                searchConditionS.remove(searchConditionS.size() - 1);//移除最后一个查询条件
                            }
                        }
                        //取消对话框
                        cancelProgressDialog();
                        // Shows the toggle button again, which loadForm2 hides.
                        mImageView.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFinish() {
                    }


                });
    }

    /**
     * 客户端本地联网查询,查询三级表单
     *
     * @param key1 被点击列的列名
     * @param keys 前一级表格中被点击的行
     */
    private void loadForm2(String key1, String key, final ArrayList<BasicNameValuePair> keys) {
        // Column names map to the CAR_* flags, and any other name falls back to CAR_ONLINE, so
        // parseJson2 always gets a flag that has a header; for example, OFFLINE_H gives 3.
        int flag=1;

        //判断三级表格查询的flag
        if (key1.equals("ONLINE_V")) {
            flag = CAR_ONLINE;
        } else if (key1.equals("OFFLINE_V")) {
            flag = CAR_OFFLINE_V;
        } else if (key1.equals("OFFLINE_H")) {
            flag = CAR_OFFLINE_H;
        } else if (key1.equals("RUNING")) {
            flag = CAR_RUNNING;
        } else if (key1.equals("STATIC_V")) {
            flag = CAR_STATIC;
        } else {
            flag = CAR_ONLINE;
        }

        // preKey is the department name in the top query's stored row (index 1, the SURDEPTNAME
        // pair). The top-level entry stores a null row, so the get throws and the catch turns that
        // into an empty string; an empty stack also gives an empty string.
        String preKey="";
        if (searchConditionS.size()>0)
        {
          StatusSearchBean statusSearchBean= searchConditionS.get(searchConditionS.size()-1);
            try {
                preKey=statusSearchBean.getKeys().get(1).getValue();
            }catch (Exception e)
            {
                preKey="";
            }

       }

        // Copied to a final local so the anonymous listener can pass it to parseJson2.
        final int finalStatus = flag;
        AbRequestParams params = new AbRequestParams();

        // orgName is the clicked row's department name; keys.get(1) needs a row of at least two
        // pairs, and rows built by parseJson2 for levels one and two have seven.
        params.put("orgName", keys.get(1).getValue());
        params.put("flag", flag);
        if (preKey.equals(""))
        {
            // With no parent name, the total row sends a fixed organisation name as sur and any
            // other row sends an empty one; with a parent name, sur carries that name.
            if (keys.get(1).getValue().equals("总计"))
            {
                params.put("sur", "Example Corp");
            }else {
                params.put("sur", "");
            }
        }else
        {
            params.put("sur", preKey);
        }
        // num carries the clicked cell's value, the count shown in that column.
        params.put("num", key);
        params.put("user_account", Utils.readOAuth(this).account);

        mAbhttpUtil = AbHttpUtil.getInstance(this);

        mAbhttpUtil.post("https://auto.example//AndroidFaceController/vehicleOperationDeatilFace", params,
                new AbStringHttpResponseListener() {

                    //开始执行前
                    @Override
                    public void onStart() {
                        showProgressDialog(CarStatusActivity.this, "正在加载", false);
                    }

                    //失败，调用
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "无法加载");

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        //加载三级表格
                        Log.e("onSuccess: ", content);
                        // finalStatus selects the header titles. VDATE and CARPLACE are titled as
                        // latest report time and current position for online, running and static
                        // vehicles, and as offline time and offline place for the two offline
                        // flags.
                        ArrayList<ArrayList<BasicNameValuePair>> data = parseJson2(LOAD_LEVEL_THREE, content, finalStatus);

                        //三级表格加载成功，加载到本地
                        if (data.size() == 1 || data.size() == 0) {
                            //只有表头没有数据时
                            mListView.setVisibility(View.GONE);
                            // parseJson2 parses the JSON before adding the header at this level,
                            // so malformed JSON returns an empty list; that is why size 0 is
                            // checked beside size 1.
                            tvNothing.setVisibility(View.VISIBLE);
                        }else
                        {
                            //有数据
                            mListView.setVisibility(View.VISIBLE);
                            tvNothing.setVisibility(View.GONE);
                        }
                        List<Float> floatList = new ArrayList<>();
                        floatList.add(3f);
                        floatList.add(3f);
                        floatList.add(2f);
                        floatList.add(2f);
                        floatList.add(2f);
                        floatList.add(3f);
                        floatList.add(2f);
                        //填充Listview
                        fillListView(data, LOAD_LEVEL_THREE);

                        // Hides the toggle button so the detail list cannot be swapped for the
                        // chart.
                        mImageView.setVisibility(View.GONE);
                        //记录查询条件
                        StatusSearchBean searchBean = new StatusSearchBean();
                        // The pushed entry keeps the column name as key, the cell value as value
                        // and the clicked row as keys; no flag is set on it.
                        searchBean.setKey(key1);
                        searchBean.setValue(key);
                        searchBean.setKeys(keys);
                        searchConditionS.add(searchBean);
                        // level changes only after a successful load; on failure it stays as it
                        // was.
                        level = LOAD_LEVEL_THREE;
                        cancelProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                    }

                });
    }




    /**
     * 解析单个表格数据
     *
     * @param level 表单的层级数
     * @param json  返回的原始数据
     * @return 含表头的表格数据
     */
    private ArrayList<ArrayList<BasicNameValuePair>> parseJson2(int level, String json, int flag) {
        // Returns a list of rows, each a list of name/value pairs in a fixed column order. Row 0
        // is the header, whose index pair is "-1" and whose values are the display titles.
        ArrayList<BasicNameValuePair> colData;
        ArrayList<ArrayList<BasicNameValuePair>> data = new ArrayList<ArrayList<BasicNameValuePair>>();


        BasicNameValuePair org1, org, org2, org3, org4, org5, org6, org7;
        // Levels one and two share one seven-column layout: index, department name and five status
        // counts.
        if (level == LOAD_LEVEL_ONE || level == LOAD_LEVEL_TWO) {
            colData = new ArrayList<BasicNameValuePair>();
            //一级表头
            org1 = new BasicNameValuePair("index", String.valueOf(-1));
            org2 = new BasicNameValuePair("SURDEPTNAME", "部门名称");
            org3 = new BasicNameValuePair("ONLINE_V", "在线");
            org4 = new BasicNameValuePair("RUNING", "运行");
            org5 = new BasicNameValuePair("STATIC_V", "停车未熄火");
            org6 = new BasicNameValuePair("OFFLINE_V", "信号离线、停车熄火");
            org7 = new BasicNameValuePair("OFFLINE_H", "设备拔出");
            colData.add(org1);
            colData.add(org2);
            colData.add(org3);
            colData.add(org4);
            colData.add(org5);
            colData.add(org6);
            colData.add(org7);
            data.add(colData);
            //一级表数据
            try {
                JSONArray jsonArray = new JSONArray(json);
                int len2 = jsonArray.length();
                for (int j = 0; j < len2; j++) {
                    colData = new ArrayList<BasicNameValuePair>();
                    BasicNameValuePair org1_data, org2_data, org3_data, org4_data, org5_data, org6_data, org7_data;
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    // Each element needs an integer index and a rows object with the five count
                    // keys. getString throws on a missing key, and the catch then ends the loop,
                    // so rows added before that stay in the result.
                    int index = jsonObject.getInt("index");
                    org1_data = new BasicNameValuePair("index", String.valueOf(index));//索引列

                    JSONObject jsonObject2 = jsonObject.getJSONObject("rows");
                    // A missing or null ORGNAME becomes an empty department name; the click
                    // handler ignores rows whose second value is empty.
                    if (jsonObject2.isNull("ORGNAME") || !jsonObject2.has("ORGNAME")) {
                        org2_data = new BasicNameValuePair("SURDEPTNAME", "");// 部门名称
                    } else {
                        org2_data = new BasicNameValuePair("SURDEPTNAME", jsonObject2.getString("ORGNAME"));// 部门名称
                    }
                    org3_data = new BasicNameValuePair("ONLINE_V", jsonObject2.getString("ONLINE_V"));
                    org4_data = new BasicNameValuePair("RUNING", jsonObject2.getString("RUNING"));
                    org5_data = new BasicNameValuePair("STATIC_V", jsonObject2.getString("STATIC_V"));
                    org6_data = new BasicNameValuePair("OFFLINE_V", jsonObject2.getString("OFFLINE_V"));
                    org7_data = new BasicNameValuePair("OFFLINE_H", jsonObject2.getString("OFFLINE_H"));
                    colData.add(org1_data);
                    colData.add(org2_data);
                    colData.add(org3_data);
                    colData.add(org4_data);
                    colData.add(org5_data);
                    colData.add(org6_data);
                    colData.add(org7_data);
                    data.add(colData);
                }
            } catch (Exception e) {
                // Errors are only logged, so at this level the caller always gets at least the
                // header row.
                Log.e("ss", "parseJson2: ", e);
            }
        } else if (level == LOAD_LEVEL_THREE) {//三级数据
            try {
                JSONArray jsonArray = new JSONArray(json);
                int len3 = jsonArray.length();
                // Flags 1, 4 and 5 and flags 2 and 3 get different titles for the same six
                // columns. Any other flag gets no header, and the data rows would then start at
                // index 0.
                if (flag == CAR_ONLINE || flag == CAR_RUNNING || flag == CAR_STATIC) {
                    colData = new ArrayList<BasicNameValuePair>();
                    org1 = new BasicNameValuePair("index", String.valueOf(-1));
                    org2 = new BasicNameValuePair("DEPTNAME", "所属部门");
                    org3 = new BasicNameValuePair("VEHICLECARD", "车牌号");
                    org4 = new BasicNameValuePair("VEHICLECARDTTWO", "车辆别名");
                    org5 = new BasicNameValuePair("VDATE", "最新上报时间");
                    org6 = new BasicNameValuePair("CARPLACE", "当前位置");
                    colData.add(org1);
                    colData.add(org2);
                    colData.add(org3);
                    colData.add(org4);
                    colData.add(org5);
                    colData.add(org6);
                    data.add(colData);
                }
                if (flag == CAR_OFFLINE_H || flag == CAR_OFFLINE_V) {
                    colData = new ArrayList<BasicNameValuePair>();
                    org1 = new BasicNameValuePair("index", String.valueOf(-1));
                    org2 = new BasicNameValuePair("DEPTNAME", "所属部门");
                    org3 = new BasicNameValuePair("VEHICLECARD", "车牌号");
                    org4 = new BasicNameValuePair("VEHICLECARDTTWO", "车辆别名");
                    org5 = new BasicNameValuePair("VDATE", "离线时间");
                    org6 = new BasicNameValuePair("CARPLACE", "离线位置");
                    colData.add(org1);
                    colData.add(org2);
                    colData.add(org3);
                    colData.add(org4);
                    colData.add(org5);
                    colData.add(org6);
                    data.add(colData);
                }

                // Detail rows carry index, department, plate, alias, time and place; each key must
                // be present, or the catch stops parsing at that row.
                for (int j = 0; j < len3; j++) {
                    colData = new ArrayList<BasicNameValuePair>();
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    org = new BasicNameValuePair("index", String.valueOf(jsonObject.getInt("index")));
                    JSONObject jsonObject2 = jsonObject.getJSONObject("rows");
                    org2 = new BasicNameValuePair("DEPTNAME", jsonObject2.getString("DEPTNAME"));
                    org3 = new BasicNameValuePair("VEHICLECARD", jsonObject2.getString("VEHICLECARD"));
                    org4 = new BasicNameValuePair("VEHICLECARDTTWO", jsonObject2.getString("VEHICLECARDTTWO"));
                    org5 = new BasicNameValuePair("VDATE", jsonObject2.getString("VDATE"));
                    org6 = new BasicNameValuePair("CARPLACE", jsonObject2.getString("CARPLACE"));

                    colData.add(org);
                    colData.add(org2);
                    colData.add(org3);
                    colData.add(org4);
                    colData.add(org5);
                    colData.add(org6);
                    data.add(colData);
                }
            } catch (Exception e) {
                Log.d("###", "-----------------------" + e.getMessage());
            }
        }
        return data;
    }


    /**
     * 初始化控件
     */
    private void findView() {
        // Binds the views; btnBack's handler walks the query stack.
        llChart = (LinearLayout) findViewById(R.id.ll_chart);
        llTable = (LinearLayout) findViewById(R.id.ll_table);
        mListView = (CustomListView) findViewById(R.id.lv);
        tvNothing = (TextView) findViewById(R.id.tv_nothing);
        btnBack=(Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With zero or one stored query the top table is showing, so back closes the
                // activity. With more, it reloads the entry below the top as a BACK load, and the
                // success callback pops the top. Example: with [top, dept], it reloads top with an
                // empty name and flag 1, leaving [top].
                if (searchConditionS.size() == 0 || searchConditionS.size() == 1) {
                    finish();
                } else if (searchConditionS.size() > 1) {
                    ArrayList<StatusSearchBean> searchBeans = new ArrayList<>();
                    searchBeans.addAll(searchConditionS);//数据备份
                    StatusSearchBean searchBean = searchConditionS.get(searchConditionS.size() - 2);//获取倒数第二个数据
                    loadForm(searchBean.getKey(), searchBean.getValue(), searchBean.getKeys(), BACK,searchBean.getFlag());

                } else {
                    finish();
                }

            }
        });

    }


    /**
     * 加載圖表
     */
    protected void loadChart(ArrayList<ArrayList<BasicNameValuePair>> data) {

        // The chart is looked up on each load, so barChart stays null until the first successful
        // loadForm; the drag button checks for that.
        barChart = (BarChart) findViewById(R.id.bar_chart);
        //设置描述文字
        barChart.setDescription("合计");
        //得到X轴
        xAxis = barChart.getXAxis();
        //显示坐标轴，，灰色
        xAxis.setDrawAxisLine(true);
        // 不绘制网格线
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.rgb(51, 51, 51));
        //不绘制网格背景
        barChart.setDrawGridBackground(false);
        //显示左侧垂直方向坐标轴
        barChart.getAxisLeft().setDrawAxisLine(true);
        barChart.getAxisLeft().setAxisLineColor(Color.rgb(51, 51, 51));
        //	将该变量设置为true，将启用图表的触摸手势,包括缩放等等。设置为false，禁止一切的触摸操作。
        barChart.setTouchEnabled(true);
        // 启用/禁用拖动手势
        barChart.setDragEnabled(true);
        // 启用/禁用缩放比例的顶部图表，两个轴可以放大缩小图表。
        barChart.setScaleEnabled(true);
        //设置启动Y轴
        barChart.getAxisLeft().setEnabled(true);
        //设置不显示图例
        barChart.getLegend().setEnabled(false);


        /*X轴 的数据名称*/
        ArrayList<String> xVals = new ArrayList<String>();

        //设置X轴数值位置底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //数值集合
        ArrayList<BarEntry> valsOne = new ArrayList<BarEntry>();

        // index is the x position of the next bar; it grows only when a value parses as an
        // integer.
        int index = 0;
        int len = data.size();
        // Only two rows are read: row 0 gives the x labels and the last row gives the bar heights;
        // rows in between are skipped. With only a header, len is 1 and no bar is added.
        for (int i = 0; i < len; i++) {


            ArrayList<BasicNameValuePair> colData = data.get(i);
            int orgLen = colData.size();

            for (int j = 0; j < orgLen; j++) {
                String colName, colValue;
                if (i == 0) {
                    //表头作为X轴的数据名称
                    colName = colData.get(j).getName();
                    colValue = colData.get(j).getValue();

                    if (!TextUtils.isEmpty(colName)) {

                        // Skipping index and the department name leaves five labels, one per
                        // status column.
                        if (!colName.equals("index") && !colName.equals("SURDEPTNAME")) {
                            xVals.add(colValue);

                        }
                    }
                } else if (i == len - 1) {
                    //最后一行作为柱状图的数值
                    colName = colData.get(j).getName();
                    colValue = colData.get(j).getValue();
                    if (!TextUtils.isEmpty(colName)) {
                        // Uses the same name filter as the header, so the counts come in the
                        // header's column order.
                        if (colName.equals("index") || colName.equals("SURDEPTNAME") || colName.equals("index")) {
                            continue;
                        }
                        try {
                            // Integer.valueOf throws on empty or non-numeric counts; such a cell
                            // is skipped and adds no bar.
                            BarEntry entry = new BarEntry(Integer.valueOf(colValue), index);
                            valsOne.add(entry);
                            index++;
                        } catch (Exception e) {
                            continue;
                        }

                    }


                }
            }
        }


        // y轴数据，对应的X轴坐标
        BarDataSet barDataSet = new BarDataSet(valsOne, "");//一组数据

        //柱上的数值显示为整数
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Truncates to an int so the bar labels show whole counts, for example 12.0 shows
                // as 12.
                return (int) value + "";
            }
        });

        // Five entries of one blue, one per status bar.
        int colors[] = {Color.rgb(74, 169, 225), Color.rgb(74, 169, 225), Color.rgb(74, 169, 225), Color.rgb(74, 169, 225), Color.rgb(74, 169, 225)};
        //图形的颜色
        barDataSet.setColors(colors);
        //x轴数据传入
        BarData barData = new BarData(xVals, barDataSet);

        //设置宽度
        barDataSet.setBarSpacePercent(40f);

        //动态添加数据的动画
        barChart.animateY(1000);
        // 显示并且添加到图像中
        barChart.setData(barData);
    }

    //获得手机屏幕的宽度
    private int getScreenWidth() {
        // Returns the width of the default display in pixels.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }


    /**
     * 获得View的图片
     */
    private Bitmap getViewBitmap(View v) {
        // Measures with UNSPECIFIED specs so the view takes its own wanted size, lays it out at
        // the origin with that size, then builds the drawing cache and creates a Bitmap from it.
        v.setDrawingCacheEnabled(true);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthMeasureSpec, heightMeasureSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        return Bitmap.createBitmap(v.getDrawingCache());
    }


    //显示进度条提示框
    private ProgressDialog mProgressDialog;

    public void showProgressDialog(Context mContext, String message, boolean isCancel) {
        // One dialog is reused while it exists; cancelProgressDialog sets it to null, so the next
        // call builds a new one with the passed context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        // isCancel controls both back-key and outside-touch dismissal; every call in this activity
        // passes false.
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        // Does nothing when no dialog exists, so a second call after dismissal has no effect.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * 表格头数据点击事件
     */
    public class MyTableHeadClickListener implements TableHeadClickListener {
        /**
         * Receives the clicked row, a column position and a view type. Positions up to 6 are
         * ignored, 7 means the department column, and from 8 on the position minus 6 is the index
         * in the row: 8 gives index 2, ONLINE_V, and 12 gives index 6, OFFLINE_H.
         */
        @Override
        public void onHeadClick(final ArrayList<BasicNameValuePair> colData, int colPosition, int viewType) {
            //判断点击了第几列，以后根据位置，加载不同的内容信息
            if (colPosition <= 6) {
                return;
            }
            if (level == LOAD_LEVEL_ONE) {//当前处于一级层次，点击事件
                // Clicks on an empty name, on either total row or with viewType 0 do nothing.
                if (colPosition == 7) {
                    //点击的第二列
                    if (TextUtils.isEmpty(colData.get(1).getValue()) || viewType == 0 || colData.get(1).getValue().equals("合计") || colData.get(1).getValue().equals("总计")) {
                        return;
                    }
                    //级别保持一级
                    level = LOAD_LEVEL_ONE;
                    //加载不同的列数据

                    if (searchConditionS.size() > 0) {
                        // The next flag is one more than the top query's; after the first load
                        // stores flag 1, the first drill sends 2 and a drill from there sends 3.
                        StatusSearchBean statusSearchBean = searchConditionS.get(searchConditionS.size() - 1);
                        int flag = statusSearchBean.getFlag();
                        flag++;
                        loadForm(colData.get(1).getName(), colData.get(1).getValue(), colData, FORWORD, flag);
                    } else {
                        flagtag++;
                        loadForm(colData.get(1).getName(), colData.get(1).getValue(), colData, FORWORD, flagtag);

                    }
                } else {
                    // viewType 0 is ignored for count columns too.
                    if (viewType == 0) {
                        return;
                    }
                    //加载三级表格
                    loadForm2(colData.get(colPosition - 6).getName(), colData.get(colPosition - 6).getValue(), colData);
                }
            } else if (level == LOAD_LEVEL_TWO) {//当前层次为二级

                // At level two only count columns open a detail list.
                if (colPosition == 7 || viewType == 0) {
                    return;
                } else {
                    //加载三级表格
                    loadForm2(colData.get(colPosition - 6).getName(), colData.get(colPosition - 6).getValue(), colData);
                }
            }
        }
    }

}
