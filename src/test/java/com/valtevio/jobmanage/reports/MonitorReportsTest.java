/*
 * Drives the monitoring query form from the report hub into its three reports (login records,
 * feature usage and usage statistics) and checks the parameters each sends and the rows it shows.
 * Every test signs in as 1001 of 工程部 and opens the form for one hub entry. It then confirms to get
 * the report's intent and builds that report by hand from it. An answer is registered before the
 * screen that requests it is built. backend.clear() before a later awaitRequest makes it wait for
 * the new request. The paging tests cover a page that fails outright and a page that breaks part
 * way.
 */
package com.valtevio.jobmanage.reports;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static com.valtevio.jobmanage.reports.ReportTablesTest.openFromHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.Map;

/** Login and feature-usage monitoring: the query form (SecahQueryActivity, ModuleActivity) and its three reports. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class MonitorReportsTest extends BackendTest {

    /**
     * Runs before each test, so every request carries account 1001 and the default department 工程部.
     */
    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.fname = "终端报表";
        user.deptName = "工程部";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** The form once the end date came from the web clock (here the stand-in's Date header). */
    private static SecahQueryActivity form(int entry) throws Exception {
        SecahQueryActivity form = openFromHub(entry, SecahQueryActivity.class);
        TextView end = form.findViewById(R.id.tv_eTime);
        // Returns only once the end-date field has any text; its value is not checked.
        idleUntil(() -> end.getText().length() > 0);
        return form;
    }

    /**
     * Taps confirm and asserts which screen it started, then returns the intent without starting
     * the screen, so callers build the report from it.
     */
    private static Intent confirm(SecahQueryActivity form, Class<?> report) {
        tap(form.findViewById(R.id.btn_confim));
        // getNextStartedActivity takes the recorded intent off the queue, so each call sees only
        // the start made by its own tap.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(report.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void loginRecordsForTheDepartment() throws Exception {
        answer("/LoggerBeanAction/allMobilResultToMonitor", "{\"allPageCount\":\"1\",\"rows\":[{\"degree\":\"12\","
                + "\"deptname\":\"工程部\",\"timeQuantum\":\"本月\",\"peoplenumber\":\"5\",\"entrance\":\"安卓\",\"flag\":1}]}");
        Intent next = confirm(form(R.id.ll_login), LoginMoitorActivity.class);
        LoginMoitorActivity report = Robolectric.buildActivity(LoginMoitorActivity.class, next).setup().get();
        Map<String, String> p = awaitRequest("/LoggerBeanAction/allMobilResultToMonitor").params;
        // One comparison covers three parameters: department 工程部 from the signed-in user,
        // systemType "2" and userAccount 1001.
        assertEquals("工程部 2 1001", p.get("department") + " " + p.get("systemType") + " " + p.get("userAccount"));
        // The default start time is the first day of the month as Utils computes it, so the
        // assertion holds on any day the test runs.
        assertEquals(Utils.getMonthFirstDate(), p.get("startTime"));
        ListView table = report.findViewById(R.id.list_monitor);
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
    }

    @Test
    public void loginRecordsRefreshAfterAnEmptyDrillDownAsksForTheDepartmentAgain() throws Exception {
        String path = "/LoggerBeanAction/allMobilResultToMonitor";
        // The only row is for 一班, so a refresh that kept the tapped row's name would send 一班
        // instead of 工程部.
        answer(path, "{\"allPageCount\":\"1\",\"rows\":[{\"degree\":\"12\",\"deptname\":\"一班\","
                + "\"timeQuantum\":\"本月\",\"peoplenumber\":\"5\",\"entrance\":\"安卓\",\"flag\":1}]}");
        LoginMoitorActivity report = Robolectric.buildActivity(LoginMoitorActivity.class,
                confirm(form(R.id.ll_login), LoginMoitorActivity.class)).setup().visible().get();
        ListView table = report.findViewById(R.id.list_monitor);
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
        // Re-answering the same path with no rows makes the drill-down from the row come back
        // empty.
        answer(path, "{\"allPageCount\":\"0\",\"rows\":[]}");
        tapRow(table, 0);
        // Waiting for this toast ensures the empty drill-down was fully handled before the refresh
        // starts.
        idleUntil(() -> "未查找到下一级数据".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the recorded requests, so awaitRequest below returns the refresh request and not
        // the drill-down one.
        backend.clear();
        report.onHeaderRefresh(report.findViewById(R.id.myrefreshView));
        Map<String, String> p = awaitRequest(path).params;
        // After the empty drill-down, the refresh still asks for the user's department 工程部 with
        // flag "1", not for 一班.
        assertEquals("工程部 1", p.get("department") + " " + p.get("flag"));
    }

    @Test
    public void featureUsageForTheChosenFunctions() throws Exception {
        SecahQueryActivity form = form(R.id.ll_features);
        // With no function picked, confirm only toasts and starts nothing, as the null next
        // activity shows.
        tap(form.findViewById(R.id.btn_confim));
        assertEquals("请选择功能点名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        answer("/FunctionEmployRecordAction/getOrganizationName", "{\"treeNodes\":[{\"name\":\"考勤\"},{\"name\":\"任务\"}]}");
        tap(form.findViewById(R.id.tv_module));
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), pick.getComponent().getClassName());
        ModuleActivity modules = Robolectric.buildActivity(ModuleActivity.class, pick).setup().visible().get();
        awaitRequest("/FunctionEmployRecordAction/getOrganizationName");
        ListView choices = modules.findViewById(R.id.mList);
        // Counts laid-out child views, not adapter items, because the chcxBox tap below needs the
        // rows to exist as views.
        idleUntil(() -> choices.getAdapter() != null && choices.getChildCount() == 2);
        tap(modules.findViewById(R.id.chcxBox));
        tap(modules.findViewById(R.id.btn_confim));
        // The picker answers 200, and that result is handed to the form with receiveResult,
        // passing the pick intent so it matches the form's request.
        assertEquals(200, shadowOf(modules).getResultCode());
        shadowOf(form).receiveResult(pick, 200, shadowOf(modules).getResultIntent());
        // Both module names come back joined by a comma, and the same text is sent as
        // operatfunmodule below.
        assertEquals("考勤,任务", ((TextView) form.findViewById(R.id.tv_module)).getText().toString());

        answer("/FunctionEmployRecordAction/allMobilResultToMonitor", "{\"allPageCount\":\"1\",\"rows\":[{"
                + "\"deptName\":\"工程部\",\"timequantum\":\"本月\",\"operatFunName\":\"打卡\",\"functionOpera\":\"3\","
                + "\"operatFunModule\":\"考勤\",\"operatstaff\":\"1002\",\"operatstaffname\":\"李四\",\"onedepartment\":\"\","
                + "\"twodepartment\":\"\",\"threedepartment\":\"\",\"fourdepartment\":\"\",\"flag\":1}]}");
        FeaturesMonitorActivity report = Robolectric.buildActivity(FeaturesMonitorActivity.class,
                confirm(form, FeaturesMonitorActivity.class)).setup().get();
        Map<String, String> p = awaitRequest("/FunctionEmployRecordAction/allMobilResultToMonitor").params;
        assertEquals("考勤,任务 工程部", p.get("operatfunmodule") + " " + p.get("department"));
        ListView table = report.findViewById(R.id.list_left_monitor);
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
    }

    /** The query form that row opens, with the module 考勤 picked. */
    private static SecahQueryActivity formWithAttendanceModule(int row) throws Exception {
        // Skips the picker screen: the tap starts it, and a hand-made result with extra "module" =
        // 考勤 and code 200 goes straight back to the form.
        SecahQueryActivity form = form(row);
        tap(form.findViewById(R.id.tv_module));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 200,
                new Intent().putExtra("module", "考勤"));
        return form;
    }

    /** A row of the feature-usage report. */
    private static final String FEATURE_ROW = "{\"deptName\":\"工程部\",\"timequantum\":\"本月\","
            + "\"operatFunName\":\"打卡\",\"functionOpera\":\"3\",\"operatFunModule\":\"考勤\",\"operatstaff\":\"1002\","
            + "\"operatstaffname\":\"李四\",\"onedepartment\":\"\",\"twodepartment\":\"\",\"threedepartment\":\"\","
            + "\"fourdepartment\":\"\",\"flag\":1}";

    @Test
    public void featureUsageAsksAgainForAPageThatFailed() throws Exception {
        SecahQueryActivity form = formWithAttendanceModule(R.id.ll_features);
        String path = "/FunctionEmployRecordAction/allMobilResultToMonitor";
        // allPageCount "3" leaves more pages, so a footer load asks for page 2.
        String page = "{\"allPageCount\":\"3\",\"rows\":[" + FEATURE_ROW + "]}";
        answer(path, page);
        FeaturesMonitorActivity report = Robolectric.buildActivity(FeaturesMonitorActivity.class,
                confirm(form, FeaturesMonitorActivity.class)).setup().get();
        ListView table = report.findViewById(R.id.list_left_monitor);
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
        AbPullToRefreshView pull = report.findViewById(R.id.myrefreshView);
        // Removing the stored body for the path makes the page-2 request fail, which the screen
        // reports with the toast 连接服务器出错!.
        Files.delete(backend.dataDir().resolve(path.substring(1))); // page 2 fails
        backend.clear();
        report.onFooterLoad(pull);
        assertEquals("2", awaitRequest(path).params.get("pageNo"));
        idleUntil(() -> "连接服务器出错!".equals(ShadowToast.getTextOfLatestToast()));
        answer(path, page);
        backend.clear();
        report.onFooterLoad(pull);
        // The retry sends pageNo "2" again, so the failed load did not advance the page counter.
        assertEquals("2", awaitRequest(path).params.get("pageNo"));
    }

    @Test
    public void featureUsageKeepsTheRowsOfAPageThatBrokePartWayAndGoesOn() throws Exception {
        SecahQueryActivity form = formWithAttendanceModule(R.id.ll_features);
        String path = "/FunctionEmployRecordAction/allMobilResultToMonitor";
        answer(path, "{\"allPageCount\":\"3\",\"rows\":[" + FEATURE_ROW + "]}");
        FeaturesMonitorActivity report = Robolectric.buildActivity(FeaturesMonitorActivity.class,
                confirm(form, FeaturesMonitorActivity.class)).setup().visible().get();
        ListView table = report.findViewById(R.id.list_left_monitor);
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
        AbPullToRefreshView pull = report.findViewById(R.id.myrefreshView);
        answer(path, "{\"allPageCount\":\"3\",\"rows\":[" + FEATURE_ROW + ",{}]}"); // page 2 breaks after a row
        report.onFooterLoad(pull);
        idleUntil(() -> "有一个未知错误!".equals(ShadowToast.getTextOfLatestToast()));
        // The good row from the broken page is kept: the list grows from one row to two despite
        // the error toast.
        idleUntil(() -> table.getChildCount() == 2);
        backend.clear();
        report.onFooterLoad(pull);
        // The next footer load asks for page 3, so a page that broke part way still counts as
        // loaded.
        assertEquals("3", awaitRequest(path).params.get("pageNo"));
    }

    @Test
    public void usageStatisticsForAFunction() throws Exception {
        // Usage statistics reuses the form with 考勤 picked, and the assertion below expects it as
        // operatFunModule with deptName 工程部 and flag "1".
        SecahQueryActivity form = formWithAttendanceModule(R.id.ll_statistics);
        answer("/UseStatisticsAction/loadAndSearchAndroid", "{\"allPageCount\":\"1\",\"rows\":[{\"deptName\":\"工程部\","
                + "\"v_value\":\"9\",\"operatTime\":\"2024-01\",\"operatStaffName\":\"\",\"operatFunModule\":\"考勤\"}]}");
        StatisticsActivity report = Robolectric.buildActivity(StatisticsActivity.class,
                confirm(form, StatisticsActivity.class)).setup().get();
        Map<String, String> p = awaitRequest("/UseStatisticsAction/loadAndSearchAndroid").params;
        assertEquals("考勤 工程部 1", p.get("operatFunModule") + " " + p.get("deptName") + " " + p.get("flag"));
        ListView table = report.findViewById(R.id.myListView);
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
    }
}
