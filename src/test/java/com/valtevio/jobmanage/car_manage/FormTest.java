/*
 * Opens each vehicle report from the 报表管理 menu against canned JSON. It checks the query parameters
 * sent, the table rows built from the reply, and, after the floating switch, the bar chart's
 * labels and values. Most report tables are reached through a HeaderViewListAdapter, so helpers
 * unwrap it before reading a cell by row and column. Searches are driven by tapping ll_search1_1,
 * optionally a checkbox, then ll_search2_5. A stubbed answer stays in place until it is replaced.
 * backend.clear() comes before a second load so that awaitRequest sees the new request and not the
 * earlier one. FUEL_DATA2 feeds both the fuel and the vehicle-count reports.
 */
package com.valtevio.jobmanage.car_manage;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.hfcyouka.CarNumberActivity;
import com.valtevio.jobmanage.hfcyouka.FormCarActivity;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;

import server.BackendStandIn;

/** Vehicle reports: the 车辆管理 hub's 报表管理 opens FormActivity; each of its rows opens one report, fetched for the signed-in user. */
public class FormTest extends BackendTest {

    /** Signs in and opens the report that FormActivity's row opens. */
    private static <T extends Activity> T openFromMenu(int row, Class<T> report) {
        // CarHub.open signs in as the test user; the reports below expect user_account 1001 in
        // their requests.
        FormActivity menu = CarHub.open("报表管理", FormActivity.class);
        tap(menu.findViewById(row));
        return CarHub.next(menu, report);
    }

    /** Taps the switch that floats over the table (the last child FloatDragView adds to RelativeLayout1). */
    private static void tapTableChartSwitch(Activity report) {
        // Relies on the floating switch being the last child added to RelativeLayout1. A view
        // added after it would make this tap land elsewhere.
        RelativeLayout holder = report.findViewById(R.id.RelativeLayout1);
        tap(holder.getChildAt(holder.getChildCount() - 1));
    }

    /** The report is left and shown again: it starts once more and reloads. */
    private void restart(Activity report) throws InterruptedException {
        // Clears first so that the FuelData2 request awaited below is the one the restart makes.
        // It then settles so the reload has finished before the caller reads the chart.
        backend.clear();
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(report);
        awaitRequest("/AndroidFaceController/FuelData2");
        settle(3000);
    }

    private static void tapTab(TabLayout tabs, int i) {
        // A TabLayout's first child is the strip that holds one view per tab, so index i selects
        // the i-th tab.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
    }

    private static String cell(ListAdapter rows, ListView list, int row, int column) {
        // Builds a fresh row view (null convertView) for the given position and reads its
        // column-th child, which must be a TextView inside a LinearLayout.
        return ((TextView) ((LinearLayout) rows.getView(row, null, list)).getChildAt(column)).getText().toString();
    }

    private static ListAdapter table(ListView list) throws InterruptedException {
        // Waits up to 2 s for an adapter to be set. If none arrives, the cast below fails with a
        // NullPointerException rather than timing out.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With one stubbed record the wrapped adapter counts 2 and holds the record at position 1,
        // which is why the tests read row 1.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void driverBehaviourReportIsShownAndSearched() throws Exception {
        answer("/AndroidFaceController/driverDrivingBehaviorFace", "{\"rtn\":{\"list\":[{\"districtName\":\"东区\","
                + "\"deptids\":\"一部\",\"driverName\":\"李四\",\"acceleratingNumber\":\"2\",\"decelerationNumber\":\"1\","
                + "\"abruptTurnsNumber\":\"0\",\"emergencyLanesNumber\":\"0\",\"collisionsNumber\":\"0\"}]}}");

        FormDriverActivity report = openFromMenu(R.id.ll3, FormDriverActivity.class);
        BackendStandIn.Request first = awaitRequest("/AndroidFaceController/driverDrivingBehaviorFace");
        // With no search yet, the date range runs from Utils.getLastMonth1() to
        // Utils.getCurrentDay().
        assertEquals(Utils.getLastMonth1(), first.params.get("sdate"));
        assertEquals(Utils.getCurrentDay(), first.params.get("edate"));
        ListView list = report.findViewById(R.id.lv);
        ListAdapter rows = table(list);
        // Two rows for one driver record: the driver is at position 1, and column 2 holds
        // driverName.
        assertEquals(2, rows.getCount());
        LinearLayout row = (LinearLayout) rows.getView(1, null, list);
        assertEquals("李四", ((TextView) row.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, report.findViewById(R.id.tv_nothing).getVisibility());
        assertShown(report, "李四");

        // a search by a driver with no records shows the empty notice
        backend.clear();
        // An empty list makes the report show tv_nothing. The loop below waits up to 2 s for that
        // notice to become visible.
        answer("/AndroidFaceController/driverDrivingBehaviorFace", "{\"rtn\":{\"list\":[]}}");
        tap(report.findViewById(R.id.ll_search1_1));
        ((EditText) report.findViewById(R.id.et_driver)).setText("王五");
        tap(report.findViewById(R.id.ll_search2_5));
        // The search request carries the typed driver name.
        assertEquals("王五", awaitRequest("/AndroidFaceController/driverDrivingBehaviorFace").params.get("driverName"));
        for (int i = 0; i < 100 && report.findViewById(R.id.tv_nothing).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertShown(report, "暂无数据");
    }

    @Test
    public void kpiReportShowsTableAndChart() throws Exception {
        answer("/AndroidFaceController/vehicleKPITotalFace", "{\"rtn\":{\"list\":[{\"surdeptname\":\"东区\","
                + "\"fueltype\":\"汽油\",\"totalmileageKPI\":1200,\"totalamount\":80,\"oilpay\":600}]}}");
        // The KPI report defaults to 汽油, as the fulType parameter shows.
        FormKpiActivity report = openFromMenu(R.id.ll1, FormKpiActivity.class);
        BackendStandIn.Request sent = awaitRequest("/AndroidFaceController/vehicleKPITotalFace");
        assertEquals("汽油", sent.params.get("fulType"));
        assertEquals("1001", sent.params.get("user_account"));
        ListView list = report.findViewById(R.id.lv);
        ListAdapter rows = table(list);
        Idle.waitFor(() -> rows.getCount() == 2);
        assertEquals("东区", cell(rows, list, 1, 0));
        // Column 4 is oilpay, shown as a float string: 600 becomes "600.0".
        assertEquals("600.0", cell(rows, list, 1, 4));
        assertShown(report, "东区", "600.0");

        // the floating button swaps the table for the chart of the department totals
        tapTableChartSwitch(report);
        BarChart chart = report.findViewById(R.id.bar_chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        BarData data = chart.getData();
        assertEquals("东区", data.getXVals().get(0));
        // The chart's first x label is the department and its first data set holds oilpay, 600.
        assertEquals(600f, data.getDataSets().get(0).getYVals().get(0).getVal(), 0.001);
    }

    @Test
    public void kpiChartComparesTheSearchedFuelWithTheMonthBefore() throws Exception {
        String kpi = "/AndroidFaceController/vehicleKPITotalFace";
        answer(kpi, "{\"rtn\":{\"list\":[{\"surdeptname\":\"东区\","
                + "\"fueltype\":\"汽油\",\"totalmileageKPI\":1200,\"totalamount\":80,\"oilpay\":600}]}}");
        FormKpiActivity report = openFromMenu(R.id.ll1, FormKpiActivity.class);
        awaitRequest(kpi);
        // Lets the first load finish so its reply cannot overwrite the diesel search below.
        settle(2000);

        // searched for diesel: the red bars are the diesel of the month before, too
        answer(kpi, "{\"rtn\":{\"list\":[{\"surdeptname\":\"东区\","
                + "\"fueltype\":\"柴油\",\"totalmileageKPI\":900,\"totalamount\":30,\"oilpay\":200}]}}");
        tap(report.findViewById(R.id.ll_search1_1));
        tap(report.findViewById(R.id.cb2));
        tap(report.findViewById(R.id.ll_search2_5));
        ListView list = report.findViewById(R.id.lv);
        // Re-reads the list's adapter on every poll, since the search may install a new one. It
        // waits until the diesel reply's oilpay 200 appears in column 4.
        Idle.waitFor(() -> cell(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(), list, 1, 4).equals("200.0"));
        settle(2000);
        tapTableChartSwitch(report);
        BarData data = ((BarChart) report.findViewById(R.id.bar_chart)).getData();
        // Data set 1 carries the diesel oilpay of 200, matching the searched fuel.
        assertEquals(200f, data.getDataSets().get(1).getYVals().get(0).getVal(), 0.001);
    }

    @Test
    public void carUseReportIsShownByRegionAndByProject() throws Exception {
        // One row template, filled with a department name by String.format so the two loads differ
        // only in deptname.
        String row = "{\"rtn\":{\"list\":[{\"deptname\":\"%s\",\"totalDays\":\"20\",\"totalFactDays\":\"22\","
                + "\"carAbnormalTimes\":\"1\",\"trackAbnormalTimes\":\"2\",\"carAbnormalCount\":\"3\","
                + "\"totalTime\":\"160\",\"totalmileage\":1500}]}}";
        answer("/AndroidFaceController/DepartmentcarAnalysisFace", String.format(row, "东区"));
        FormUseActivity report = openFromMenu(R.id.ll2, FormUseActivity.class);
        // The default view is by 大区; ticking cb4 switches the request to 项目部.
        assertEquals("大区", awaitRequest("/AndroidFaceController/DepartmentcarAnalysisFace").params.get("deptname"));
        ListView list = report.findViewById(R.id.lv);
        ListAdapter rows = table(list);
        assertEquals("东区", cell(rows, list, 1, 0));
        assertEquals("22", cell(rows, list, 1, 2));
        // Column 2 is totalFactDays (22, not totalDays 20), and column 7 is totalmileage shown as
        // 1500.0.
        assertEquals("1500.0", cell(rows, list, 1, 7));
        assertShown(report, "东区", "22");

        // by project department
        backend.clear();
        answer("/AndroidFaceController/DepartmentcarAnalysisFace", String.format(row, "一部"));
        tap(report.findViewById(R.id.ll_search1_1));
        tap(report.findViewById(R.id.cb4));
        tap(report.findViewById(R.id.ll_search2_5));
        assertEquals("项目部", awaitRequest("/AndroidFaceController/DepartmentcarAnalysisFace").params.get("deptname"));
        // The old rows stay on screen until the new reply lands, so this waits until the first
        // data cell is no longer 东区.
        Idle.waitFor(() -> list.getAdapter() != null && !"东区".equals(cell(table2(list), list, 1, 0)));
        assertEquals("一部", cell(table2(list), list, 1, 0));
    }

    private static ListAdapter table2(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * One department per section: current against last month for money, litres, distance and
     * vehicle count, plus three periods of vehicle statistics.
     */
    private static final String FUEL_DATA2 = "{\"dataForRtn\":{\"totalFuelExpense\":1234.5,\"totalFuelExpenseRatio\":\"23%\","
            + "\"totalFuelConsumption\":160,\"totalFuelConsumptionRatio\":\"6%\",\"totalDistanceCount\":1500,"
            + "\"totalDistanceCountRatio\":\"7%\",\"totalVehicleCount\":5,\"totalVehicleCountRatio\":\"25%\","
            + "\"fuelExpenses\":[{\"surdeptname\":\"东区\",\"oilmoney\":1234.5,\"lastoilmoney\":1000,\"oilmoneyratio\":\"23%\"}],"
            + "\"fuelConsumptions\":[{\"surdeptname\":\"东区\",\"oilnumber\":160,\"lastoilnumber\":150,\"oilnumberratio\":\"6%\"}],"
            + "\"distanceCounts\":[{\"surdeptname\":\"东区\",\"mileage\":1500,\"lastmileage\":1400,\"mileageratio\":\"7%\"}],"
            + "\"vehicleCounts\":[{\"surdeptname\":\"东区\",\"carnums\":5,\"lastcarnums\":4,\"carnumsratio\":\"25%\"}],"
            + "\"curVehicleStat\":[{\"surdeptname\":\"东区\",\"caroutnum\":12,\"cartimenum\":30,\"carmileagenum\":800.5}],"
            + "\"prevVehicleStat\":[{\"surdeptname\":\"东区\",\"caroutnum\":10,\"cartimenum\":28,\"carmileagenum\":700}],"
            + "\"prevprevVehicleStat\":[{\"surdeptname\":\"东区\",\"caroutnum\":9,\"cartimenum\":25,\"carmileagenum\":650}]}}";

    @Test
    public void fuelReportShowsMonthTableTotalsAndChart() throws Exception {
        answer("/AndroidFaceController/FuelData2", FUEL_DATA2);
        FormCarActivity report = openFromMenu(R.id.ll4, FormCarActivity.class);
        assertEquals("1001", awaitRequest("/AndroidFaceController/FuelData2").params.get("user_account"));
        ListView list = report.findViewById(R.id.lv);
        ListAdapter rows = table2(list);
        // The table is read straight away, and the wait is on its row count reaching 2: one
        // department plus the extra leading row.
        Idle.waitFor(() -> rows.getCount() == 2);
        View row = rows.getView(1, null, list);
        assertEquals("东区", ((TextView) row.findViewById(R.id.tv2_1)).getText().toString());
        assertEquals("1234.5", ((TextView) row.findViewById(R.id.tv2_2)).getText().toString());
        assertShown(report, "东区", "1234.5");

        // the chart, with the month's total, pairs last month's and this month's fuel money by department; the 油耗
        // tab shows litres
        tapTableChartSwitch(report);
        // The month's total, 1234.5, is shown formatted as "￥1,234.50元", next to its ratio.
        assertShown(report, "￥1,234.50元", "23%");
        BarData money = ((BarChart) report.findViewById(R.id.bar_chart)).getData();
        // The x label joins the department with its oilmoneyratio.
        assertEquals("东区(23%)", money.getXVals().get(0));
        assertEquals(1000f, money.getDataSets().get(0).getYVals().get(0).getVal(), 0.001);
        // Data set 0 is lastoilmoney (1000) and data set 1 is this month's oilmoney (1234.5).
        assertEquals(1234.5f, money.getDataSets().get(1).getYVals().get(0).getVal(), 0.001);
        tapTab(report.findViewById(R.id.tab_layout), 1);
        BarData litres = ((BarChart) report.findViewById(R.id.bar_chart)).getData();
        // On the 油耗 tab, data set 1 switches to oilnumber, 160 litres.
        assertEquals(160f, litres.getDataSets().get(1).getYVals().get(0).getVal(), 0.001);
        assertShown(report, "6%");

        // shown again, it reloads and the 油耗 tab keeps its litres
        restart(report);
        BarData again = ((BarChart) report.findViewById(R.id.bar_chart)).getData();
        // After the reload, the chart still shows litres, so the selected tab is kept across the
        // restart.
        assertEquals(160f, again.getDataSets().get(1).getYVals().get(0).getVal(), 0.001);
    }

    @Test
    public void vehicleCountReportShowsThreePeriods() throws Exception {
        answer("/AndroidFaceController/FuelData2", FUEL_DATA2);
        CarNumberActivity report = openFromMenu(R.id.ll5, CarNumberActivity.class);
        assertEquals("1001", awaitRequest("/AndroidFaceController/FuelData2").params.get("user_account"));
        ListView list = report.findViewById(R.id.listview);
        // Six rows for three periods with one department each. Row 0 is the date-range heading,
        // and rows 1 and 5 hold the current and the earliest period's figures.
        Idle.waitFor(() -> list.getAdapter().getCount() == 6);
        ListAdapter rows = list.getAdapter();
        assertEquals(Utils.getLastMonth1() + "至" + Utils.getCurrentDay1(),
                ((TextView) rows.getView(0, null, list).findViewById(R.id.riqi)).getText().toString());
        View current = rows.getView(1, null, list);
        assertEquals("东区", ((TextView) current.findViewById(R.id.textView3)).getText().toString());
        assertEquals("12台", ((TextView) current.findViewById(R.id.textView4)).getText().toString());
        // Row 5 shows prevprevVehicleStat's caroutnum 9, while row 1 shows the current 12.
        assertEquals("9台", ((TextView) rows.getView(5, null, list).findViewById(R.id.textView4)).getText().toString());
        assertShown(report, "东区", "12台");

        // the second tab shows the hours of use
        tapTab(report.findViewById(R.id.tab_layout), 1);
        // The same adapter, after the tab switch, shows cartimenum 30, still with the 台 suffix.
        assertEquals("30台", ((TextView) rows.getView(1, null, list).findViewById(R.id.textView4)).getText().toString());

        // shown again, it reloads and the hours tab keeps its figures
        restart(report);
        // Reads list.getAdapter() again, since the reload may have replaced the adapter.
        assertEquals("30台", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textView4)).getText().toString());
    }
}
