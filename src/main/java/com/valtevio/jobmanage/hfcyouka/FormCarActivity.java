/*
 * Shows per-department vehicle figures for the current and the last month, both as a table and as
 * a grouped bar chart, with a total and a ratio for the chosen measure. Each onStart posts the
 * user account to the server, and a successful reply goes through parsejson. parsejson rebuilds
 * the shared row lists list (current month) and list2 (last month), then refreshes the table
 * adapter, the chart and the totals. Every row holds six name-value pairs in a fixed order (index,
 * department name, refuel amount, fuel consumption, mileage, vehicle count), and loadChart picks
 * its value column by an offset from the row end. Tab selection and the floating button both
 * redraw the chart for the selected measure; the tab handler does nothing until bean has been
 * parsed.
 */
package com.valtevio.jobmanage.hfcyouka;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car_manage.FloatDragView;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.dialog.LoadDialog;

import org.apache.http.message.BasicNameValuePair;

public class FormCarActivity extends BaseActivity {
    /**
     * These five TextViews are filled by the generated ViewBinder during ButterKnife.bind and set
     * to null again in onDestroy.
     */
    TextView danwei;
    TextView zhi;
    TextView time;
    TextView tvNothing;
    TextView ratio;
    /**
     * Last parsed server reply; it stays null until the first successful parse, and the tab
     * handler and loadChart check for that.
     */
    private FormCarBean bean;
    private TableFormKpiAdapter2 adapter2;
    /**
     * Current-month rows, with row 0 as the header; adapter2 keeps this same list, so it is
     * cleared and refilled in place, never replaced.
     */
    private ArrayList<ArrayList<BasicNameValuePair>> list = new ArrayList<ArrayList<BasicNameValuePair>>();
    /**
     * Last-month rows with the same layout as list; they supply the chart's x labels and its first
     * bar set.
     */
    private ArrayList<ArrayList<BasicNameValuePair>> list2 = new ArrayList<ArrayList<BasicNameValuePair>>();
    private LoadDialog loadDialog;

    private AbHttpUtil mAbHttpUtil = null;
    private XAxis xAxis;
    private LinearLayout linear2;
    private CustomListView mLv;
    private LinearLayout llSearch1;
    /**
     * Stays null until loadChart first runs, which looks the view up again on every call.
     */
    private BarChart barChart;
    private TabLayout tab;
    private ProgressDialog mProgressDialog = null;
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.activity_form_kpi2);
        // Binding has to come before findview, which writes to the bound time view.
        ButterKnife.bind(this);
        findview();
        addDragView();
    }

    private void findview() {

        mLv = (CustomListView) findViewById(R.id.lv);
        tab = (TabLayout) findViewById(R.id.tab_layout);
        linear2 = (LinearLayout) findViewById(R.id.liner2);
        findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int l = Utils.getCurrentDay1().length();
        // The range shows the last-month string, then the current-day string without its first
        // five characters; substring throws if that string is shorter than five.
        time.setText(Utils.getLastMonth1() + "至" + Utils.getCurrentDay1().substring(5, l));
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Before the first reply bean is null and showColumn would throw on its getters,
                // so a selection then only changes the tab.
                if (bean == null) return;
                Toast.makeText(FormCarActivity.this, tab.getText(), Toast.LENGTH_SHORT).show();
                showColumn(tab);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Load-more and refresh are off; rows come only from parsejson or getdata.
        mLv.setCanLoadMore(false);
        mLv.setCanRefresh(false);
        llSearch1 = (LinearLayout) findViewById(R.id.ll_search1);
        // adapter2 keeps a reference to list; parsejson and getdata fill it and then call
        // notifyDataSetChanged.
        adapter2 = new TableFormKpiAdapter2(this, list);
        mLv.setAdapter(adapter2);

    }

    /** Shows the totals and the chart of the column that belongs to tab t. */
    private void showColumn(TabLayout.Tab t) {
        // The tab text decides the measure, checked in this order, and text matching none of the
        // four leaves the views as they are. The last loadChart argument is the offset from the
        // row end: 4, 3, 2 and 1 pick columns 2 to 5 of a six-pair row.
        if (t.getText().toString().contains("加油")) {
            danwei.setText("元");
            // With this pattern 1234567.5 prints as 1,234,567.50 and 0.5 as 0.50.
            DecimalFormat decimalFormat = new DecimalFormat(",###,##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足
            zhi.setText("￥" + decimalFormat.format(bean.getDataForRtn().getTotalFuelExpense()) + "元");
            ratio.setText(bean.getDataForRtn().getTotalFuelExpenseRatio());
            loadChart(list2, list, 4);

        } else if (t.getText().toString().contains("油耗")) {
            danwei.setText("L");
            // The other three measures show the raw value, without the grouping format.
            zhi.setText("￥" + bean.getDataForRtn().getTotalFuelConsumption() + "L");
            ratio.setText(bean.getDataForRtn().getTotalFuelConsumptionRatio());
            loadChart(list2, list, 3);
        } else if (t.getText().toString().contains("里程")) {
            danwei.setText("km");
            zhi.setText("￥" + bean.getDataForRtn().getTotalDistanceCount() + "km");
            ratio.setText(bean.getDataForRtn().getTotalDistanceCountRatio());
            loadChart(list2, list, 2);
        } else if (t.getText().toString().contains("车辆")) {
            danwei.setText("台");
            zhi.setText("￥" + bean.getDataForRtn().getTotalVehicleCount() + "台");
            ratio.setText(bean.getDataForRtn().getTotalVehicleCountRatio());
            loadChart(list2, list, 1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen reloads the data.
        getdata1();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the five bound TextViews are null.
        ButterKnife.unbind(this);
    }

    /**
     * 画添加悬浮窗
     */
    private void addDragView() {
        //悬浮窗中按钮的点击事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Redraws the chart for the selected tab first: positions 0 to 3 give offsets 4 to
                // 1, the same order the switch in loadChart uses for its ratios.
                loadChart(list2, list, 4 - tab.getSelectedTabPosition());
                // Toggles between the table (llSearch1) and the chart with tab and linear2; the
                // icon changes with the mode.
                if (llSearch1.getVisibility() == View.GONE) {
                    llSearch1.setVisibility(View.VISIBLE);
                    if (barChart != null) {
                        barChart.setVisibility(View.GONE);
                        tab.setVisibility(View.GONE);
                        linear2.setVisibility(View.GONE);
                    }

                    mImageView.setImageResource(R.drawable.table);
                } else {
                    llSearch1.setVisibility(View.GONE);
                    if (barChart != null) {
                        barChart.setVisibility(View.VISIBLE);
                        tab.setVisibility(View.VISIBLE);
                        linear2.setVisibility(View.VISIBLE);
                    }
                    mImageView.setImageResource(R.drawable.table2);
                }
            }
        };
        // FloatDragView adds the button to RelativeLayout1 and returns its ImageView, which is
        // kept so the click handler can swap its icon.
        mImageView = FloatDragView.addFloatDragView(FormCarActivity.this,
                (RelativeLayout) findViewById(R.id.RelativeLayout1), onClickListener);

    }

    /**
     * @param list2 上月数据
     * @param list  当月数据
     * @param index 取值列距行尾的偏移
     */
    protected void loadChart(ArrayList<ArrayList<BasicNameValuePair>> list2,
                             ArrayList<ArrayList<BasicNameValuePair>> list, int index) {
        // The chart is set up again on every call, with the same settings each time.
        barChart = (BarChart) findViewById(R.id.bar_chart);
        barChart.setDescription("合计");
        xAxis = barChart.getXAxis();
        xAxis.setDrawAxisLine(true);

        xAxis.setDrawGridLines(false);

        xAxis.setAxisLineColor(Color.rgb(51, 51, 51));
        barChart.setDrawGridBackground(false);


        barChart.getAxisLeft().setDrawAxisLine(true);
        barChart.getAxisLeft().setAxisLineColor(Color.rgb(51, 51, 51));
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(true);

        barChart.getAxisLeft().setEnabled(true);
        barChart.getLegend().setEnabled(false);

        ArrayList<String> x1 = new ArrayList<String>();
        ArrayList<String> x2 = new ArrayList<String>();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(5f);
        ArrayList<BarEntry> y1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> y2 = new ArrayList<BarEntry>();
        int k1 = 0;
        int list2Size = list2.size();
        int listSize = list.size();
        // Without bean the chart keeps its setup but gets no new data.
        if (bean == null) return;

        List<FormCarBean.DataForRtnEntity.FuelExpensesEntity> FuelExpenses = bean.getDataForRtn().getFuelExpenses();
        List<FormCarBean.DataForRtnEntity.FuelConsumptionsEntity> FuelConsumptions = bean.getDataForRtn().getFuelConsumptions();
        List<FormCarBean.DataForRtnEntity.DistanceCountsEntity> DistanceCounts = bean.getDataForRtn().getDistanceCounts();
        List<FormCarBean.DataForRtnEntity.VehicleCountsEntity> VehicleCounts = bean.getDataForRtn().getVehicleCounts();


        // Row 0 is the header, so data rows start at 1 and row i matches entry i - 1 of the bean
        // lists; each of the four lists must hold at least list2Size - 1 entries.
        for (int i = 1; i < list2Size; i++) {
            ArrayList<BasicNameValuePair> arr = list2.get(i);
            int l2 = arr.size();
            for (int j = 0; j < l2; j++) {
                // Column 1 holds the department name and becomes the x label, and column l2 -
                // index holds the value. For example, a six-pair row with index 4 gives j = 2, the
                // refuel amount column.
                if (j == 1) {
                    String name = arr.get(j).getName();
                    String s = arr.get(j).getValue();
                    if (!TextUtils.isEmpty(name)) {
                        if (!name.equals("index")) {
                            if (name.equals("surdeptname")) {
                                String tabRatio = "";
                                switch (tab.getSelectedTabPosition()) {
                                    case 0:
                                        // The ratio is taken from the selected tab. For any other
                                        // position tabRatio stays empty and the label ends in "()".
                                        tabRatio = FuelExpenses.get(i - 1).getOilmoneyratio();
                                        break;
                                    case 1:
                                        tabRatio = FuelConsumptions.get(i - 1).getOilnumberratio();
                                        break;
                                    case 2:
                                        tabRatio = DistanceCounts.get(i - 1).getMileageratio();
                                        break;
                                    case 3:
                                        tabRatio = VehicleCounts.get(i - 1).getCarnumsratio();
                                        break;
                                }
                                Log.e("loadChart: ", s + "");
                                // The label reads the department name followed by the ratio in
                                // parentheses.
                                x1.add(s + "(" + tabRatio + ")");
                            }
                        }
                    }
                } else if (j == l2 - index) {
                    String name = arr.get(j).getName();
                    String s = arr.get(j).getValue();
                    if (!TextUtils.isEmpty(name)) {
                        if (!name.equals("index")) {
                            if (!name.equals("surdeptname")) {
                                if (!name.equals("index")) {
                                    try {
                                        // k1 only advances on a parsed value, so a value
                                        // Float.valueOf cannot read is skipped and the later bars
                                        // move one x slot to the left.
                                        y1.add(new BarEntry(Float.valueOf(s), k1));
                                        k1++;
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int k2 = 0;
        // Same walk over the current-month rows for the second bar set; its positions k2 line up
        // with k1 when both months parse the same rows.
        for (int i = 1; i < listSize; i++) {
            ArrayList<BasicNameValuePair> arr = list.get(i);
            int l2 = arr.size();
            for (int j = 0; j < l2; j++) {

                if (j == 1) {
                    String name = arr.get(j).getName();
                    String s = arr.get(j).getValue();
                    if (!TextUtils.isEmpty(name)) {
                        if (!name.equals("index")) {
                            if (name.equals("surdeptname")) {
                                x2.add(s);
                            }
                        }
                    }
                } else if (j == l2 - index) {
                    String name = arr.get(j).getName();
                    String s = arr.get(j).getValue();
                    if (!TextUtils.isEmpty(name)) {
                        if (!name.equals("index")) {
                            if (!name.equals("surdeptname")) {
                                if (!name.equals("index")) {
                                    try {
                                        Log.e("loadChart3: ", s);
                                        y2.add(new BarEntry(Float.valueOf(s), k2));
                                        k2++;
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Set 1 is last month (list2) and set 2 is the current month (list); both share the x
        // labels from x1.
        BarDataSet barDataSet1 = new BarDataSet(y1, "");
        BarDataSet barDataSet2 = new BarDataSet(y2, "");
        // Both sets print bar values with the same grouping pattern, so 305 shows as 305.00.
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                DecimalFormat decimalFormat = new DecimalFormat(",###,##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足
                return "" + decimalFormat.format(v);
            }
        });
        barDataSet2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                DecimalFormat decimalFormat = new DecimalFormat(",###,##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足
                return "" + decimalFormat.format(v);
            }
        });

        barDataSet1.setColors(new int[]{Color.rgb(74, 169, 225), Color.rgb(74, 169, 225), Color.rgb(74, 169, 225), Color.rgb(74, 169, 225), Color.rgb(74, 169, 225)});//柱子颜色
        barDataSet2.setColor(Color.RED);


        BarData data = new BarData(x1);
        data.addDataSet(barDataSet1);
        data.addDataSet(barDataSet2);
        // These calls come after setColors and setColor above, so set 1 ends up with
        // R.color.table2 and set 2 with R.color.table1.
        barDataSet1.setColor(getResources().getColor(
                R.color.table2));//柱子颜色
        barDataSet2.setColor(getResources().getColor(
                R.color.table1));//柱子颜色


        barDataSet1.setBarSpacePercent(40);
        barDataSet2.setBarSpacePercent(40);
        // 设置动画效果
        barChart.animateY(1000);
        barChart.setExtraBottomOffset(10f);//统计图下缘
        // setData with the new BarData replaces the previous bars.
        barChart.setData(data);

    }

    public void showProgressDialog(Context context, String message,
                                   boolean setCancelable) {
        // One dialog is reused while it exists; cancelProgressDialog drops it, so the next call
        // builds a new one for the given context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // The same flag governs both the back key and touches outside the dialog.
        mProgressDialog.setCancelable(setCancelable);
        mProgressDialog.setCanceledOnTouchOutside(setCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消等待进度条
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    //从服务器获取用车数据
    private void getdata1() {
        // A new LoadDialog is made for each request; onFailure or parsejson dismisses it.
        loadDialog = new LoadDialog(this, true, "正在加载数据");
        loadDialog.show();
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        final AbRequestParams params = new AbRequestParams();
        // The only parameter is the account read by Utils.readOAuth.
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil.setTimeout(10000);


        mAbHttpUtil.post("https://api.example//AndroidFaceController/FuelData2", params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // On failure the lists, table and chart keep their last contents.
                loadDialog.dismiss();
                Log.e("onSuccess22: ", content, error);

            }

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Toast.makeText(FormCarActivity.this, "加载成功", Toast.LENGTH_SHORT).show();
                Log.e("onSuccess22: ", content);
                // parsejson dismisses the dialog and refreshes the table, chart and totals.
                parsejson(content);

            }

            @Override
            public void onStart() {


            }

            @Override
            public void onFinish() {

            }
        });


    }

    private void parsejson(String content) {
        Gson gson = new Gson();
        // Gson returns null for empty content, and the getDataForRtn calls below then fail. The
        // JSON must supply dataForRtn with its four lists; a body that is no JSON changes nothing.
        try {
            bean = gson.fromJson(content, new TypeToken<FormCarBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            loadDialog.dismiss();
            return;
        }
        // Both lists are cleared in place because adapter2 holds list, and they are rebuilt from
        // scratch, so a reply with fewer departments leaves no old rows behind.
        list.clear();
        list2.clear();


        ArrayList<BasicNameValuePair> arrayList = new ArrayList<>();
        ArrayList<BasicNameValuePair> arrayList2 = new ArrayList<>();
        // Row 0 is the same header for both months, in the six-pair order that loadChart's offsets
        // depend on.
        arrayList.add(new BasicNameValuePair("index", String.valueOf(-1)));
        arrayList.add(new BasicNameValuePair("surdeptname", "部门名称"));
        arrayList.add(new BasicNameValuePair("surdeptname1", "加油金额"));
        arrayList.add(new BasicNameValuePair("surdeptname2", "油耗（L）"));
        arrayList.add(new BasicNameValuePair("surdeptname3", "里程数量（km）"));
        arrayList.add(new BasicNameValuePair("surdeptname4", "车辆数量（台)"));

        arrayList2.add(new BasicNameValuePair("index", String.valueOf(-1)));
        arrayList2.add(new BasicNameValuePair("surdeptname", "部门名称"));
        arrayList2.add(new BasicNameValuePair("surdeptname1", "加油金额"));
        arrayList2.add(new BasicNameValuePair("surdeptname2", "油耗（L）"));
        arrayList2.add(new BasicNameValuePair("surdeptname3", "里程数量（km）"));
        arrayList2.add(new BasicNameValuePair("surdeptname4", "车辆数量（台)"));
        list.add(arrayList);
        list2.add(arrayList2);


        //数据汇总
        int size = bean.getDataForRtn().getFuelExpenses().size();
        for (int i = 0; i < size; i++) {

            List<FormCarBean.DataForRtnEntity.FuelExpensesEntity> FuelExpenses = bean.getDataForRtn().getFuelExpenses();
            List<FormCarBean.DataForRtnEntity.FuelConsumptionsEntity> FuelConsumptions = bean.getDataForRtn().getFuelConsumptions();
            List<FormCarBean.DataForRtnEntity.DistanceCountsEntity> DistanceCounts = bean.getDataForRtn().getDistanceCounts();
            List<FormCarBean.DataForRtnEntity.VehicleCountsEntity> VehicleCounts = bean.getDataForRtn().getVehicleCounts();

            ArrayList<BasicNameValuePair> arrayList1 = new ArrayList<>(); //当月
            ArrayList<BasicNameValuePair> arrayList3 = new ArrayList<>();//上月

            arrayList1.add(new BasicNameValuePair("index", String.valueOf(-1)));
            arrayList1.add(new BasicNameValuePair("surdeptname", FuelExpenses.get(i).getSurdeptname()));
            arrayList1.add(new BasicNameValuePair("surdeptname1", FuelExpenses.get(i).getOilmoney() + ""));
            arrayList1.add(new BasicNameValuePair("surdeptname2", FuelConsumptions.get(i).getOilnumber() + ""));
            arrayList1.add(new BasicNameValuePair("surdeptname3", DistanceCounts.get(i).getMileage() + ""));
            arrayList1.add(new BasicNameValuePair("surdeptname4", VehicleCounts.get(i).getCarnums() + ""));

            arrayList3.add(new BasicNameValuePair("index", String.valueOf(-1)));
            arrayList3.add(new BasicNameValuePair("surdeptname", FuelExpenses.get(i).getSurdeptname()));
            // The last-month row uses the Last getters but the same department name.
            arrayList3.add(new BasicNameValuePair("surdeptname1", FuelExpenses.get(i).getLastoilmoney() + ""));
            arrayList3.add(new BasicNameValuePair("surdeptname2", FuelConsumptions.get(i).getLastoilnumber() + ""));
            arrayList3.add(new BasicNameValuePair("surdeptname3", DistanceCounts.get(i).getLastmileage() + ""));
            arrayList3.add(new BasicNameValuePair("surdeptname4", VehicleCounts.get(i).getLastcarnums() + ""));

            list.add(arrayList1);
            list2.add(arrayList3);
        }

        loadDialog.dismiss();
        // Redraws the table from the refilled list.
        adapter2.notifyDataSetChanged();
        // After a load, the chart and totals show the fuel-expense column (index 4), or the
        // column of another tab that stays selected.
        if (tab.getSelectedTabPosition() > 0) {
            showColumn(tab.getTabAt(tab.getSelectedTabPosition()));
        } else {
            // Position 0 draws offset 4 and sets zhi and ratio directly; unlike showColumn, this
            // path leaves danwei unchanged.
            loadChart(list2, list, 4);

            DecimalFormat decimalFormat = new DecimalFormat(",###,##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足
            zhi.setText("￥" + decimalFormat.format(bean.getDataForRtn().getTotalFuelExpense()) + "元");
            ratio.setText(bean.getDataForRtn().getTotalFuelExpenseRatio());
        }

    }

    /**
     * Fills both lists with fixed sample rows: the header plus four departments named 地区1 to 地区4
     * with constant figures. Only the table is refreshed; bean, the chart and the totals stay as
     * they were. The progress dialog is shown and cancelled within the same call.
     */
    public void getdata() {
        list.clear();
        list2.clear();
        showProgressDialog(FormCarActivity.this, "正在加载数据", true);
        for (int i = 0; i < 5; i++) {
            ArrayList<BasicNameValuePair> arrayList = new ArrayList<>(); //当月
            ArrayList<BasicNameValuePair> arrayList2 = new ArrayList<>();//上月
            if (i == 0) {
                arrayList.add(new BasicNameValuePair("index", String.valueOf(-1)));
                arrayList.add(new BasicNameValuePair("surdeptname", "部门名称"));
                arrayList.add(new BasicNameValuePair("surdeptname1", "加油金额"));
                arrayList.add(new BasicNameValuePair("surdeptname2", "油耗（L）"));
                arrayList.add(new BasicNameValuePair("surdeptname3", "里程数量（km）"));
                arrayList.add(new BasicNameValuePair("surdeptname4", "车辆数量（台)"));

                arrayList2.add(new BasicNameValuePair("index", String.valueOf(-1)));
                arrayList2.add(new BasicNameValuePair("surdeptname", "部门名称"));
                arrayList2.add(new BasicNameValuePair("surdeptname1", "加油金额"));
                arrayList2.add(new BasicNameValuePair("surdeptname2", "油耗（L）"));
                arrayList2.add(new BasicNameValuePair("surdeptname3", "里程数量（km）"));
                arrayList2.add(new BasicNameValuePair("surdeptname4", "车辆数量（台)"));

            } else {
                arrayList.add(new BasicNameValuePair("index", String.valueOf(-1)));
                arrayList.add(new BasicNameValuePair("surdeptname", "地区" + i));
                arrayList.add(new BasicNameValuePair("surdeptname1", "365"));
                arrayList.add(new BasicNameValuePair("surdeptname2", "275"));
                arrayList.add(new BasicNameValuePair("surdeptname3", "563"));
                arrayList.add(new BasicNameValuePair("surdeptname4", "34"));

                arrayList2.add(new BasicNameValuePair("index", String.valueOf(-1)));
                arrayList2.add(new BasicNameValuePair("surdeptname", "地区" + i));
                arrayList2.add(new BasicNameValuePair("surdeptname1", "305"));
                arrayList2.add(new BasicNameValuePair("surdeptname2", "175"));
                arrayList2.add(new BasicNameValuePair("surdeptname3", "363"));
                arrayList2.add(new BasicNameValuePair("surdeptname4", "54"));
            }

            list.add(arrayList);
            list2.add(arrayList2);
        }

        adapter2.notifyDataSetChanged();
        cancelProgressDialog();
    }
}
