/*
 * Exercises the staff, generator, vehicle and refuelling reports through the hub navigation that
 * openFromHub provides, which the other report tests reuse. Each test signs in as 1001 with deptId
 * 10, registers the report's answer, opens the screen and checks the request parameters and row
 * count. Drill-down tests answer the same path again before tapping a row, so the new answer fills
 * the next level. Rows answered with sn 0 are the ones tapped to get the toast 没有下一级相关信息.
 */
package com.valtevio.jobmanage.reports;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.SiteCollectTest;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The staff, generator (油机), vehicle and refuelling reports, each opened from the report hub. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class ReportTablesTest extends BackendTest {

    @Before
    public void signIn() {
        // deptId 10 is what the refuelling test expects the department-tree request to send.
        UserBean user = new UserBean();
        user.account = "1001";
        user.deptId = 10;
        user.fname = "终端报表";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** The report hub as the 代维管理 hub's 代维报表 entry (right 终端报表) opens it. */
    static ReportManagerActivity openHub() {
        // fromHub gives the intent the 代维报表 entry starts, and the assertion checks that it leads
        // to the report hub.
        Intent it = SiteCollectTest.fromHub("代维报表");
        assertEquals(ReportManagerActivity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(ReportManagerActivity.class, it).setup().visible().get();
    }

    /** Opens the entry's group on the report hub, taps the entry and builds the screen it starts. */
    static <T extends Activity> T openFromHub(int entry, Class<T> screen) {
        ReportManagerActivity hub = openHub();
        // The entry's parent id picks the group header to tap first: resource_child is opened by
        // resource_report, ll_cost_child by ll_cost, and any other parent by ll_module.
        int group = ((View) hub.findViewById(entry).getParent()).getId();
        tap(hub.findViewById(group == R.id.resource_child ? R.id.resource_report
                : group == R.id.ll_cost_child ? R.id.ll_cost : R.id.ll_module));
        tap(hub.findViewById(entry));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Returns the screen built and made visible from the hub's intent, leaving its first
        // request for the caller to await.
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    /**
     * Template for one staff row: String.format fills in the department name and its sn, and the
     * counts are fixed.
     */
    private static final String STAFF = "{\"deptName\":\"%s\",\"sn\":%d,\"dayNumber\":1,\"monthNumber\":2,"
            + "\"perTotal\":30,\"turnoverTotal\":3}";

    @Test
    public void staffReportDrillsIntoADepartment() throws Exception {
        answer("/JobManagerController2/loadAndSearch2", "[" + String.format(STAFF, "工程部", 2) + ","
                + String.format(STAFF, "财务部", 0) + "]");
        StaffActivity report = openFromHub(R.id.ll_staff, StaffActivity.class);
        Map<String, String> p = awaitRequest("/JobManagerController2/loadAndSearch2").params;
        // The first request sends account 1001 and an empty deptname, which is why the expected
        // string ends in a space.
        assertEquals("1001 ", p.get("account") + " " + p.get("deptname"));
        ListView table = report.findViewById(R.id.list_staff);
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 2);

        // Position 1 is 财务部, answered with sn 0, so the tap only shows the toast.
        table.performItemClick(null, 1, 1);
        assertEquals("没有下一级相关信息", ShadowToast.getTextOfLatestToast());
        backend.clear();
        answer("/JobManagerController2/loadAndSearch2", "[" + String.format(STAFF, "一班", 0) + "]");
        // Position 0 is 工程部 with sn 2, so tapping it requests deptname 工程部, and the title becomes
        // that name.
        table.performItemClick(null, 0, 0);
        assertEquals("工程部", awaitRequest("/JobManagerController2/loadAndSearch2").params.get("deptname"));
        TextView title = report.findViewById(R.id.staff_name);
        idleUntil(() -> "工程部".contentEquals(title.getText()) && table.getAdapter().getCount() == 1);
    }

    @Test
    public void generatorReportListsTheDepartments() throws Exception {
        answer("/ReportController/loadAndSearchOil", "[{\"deptName\":\"工程部\",\"sn\":1,\"oilTotal\":6,"
                + "\"operatorsNumber\":2,\"ownNumber\":4},{\"deptName\":\"\",\"sn\":0,\"oilTotal\":0,"
                + "\"operatorsNumber\":0,\"ownNumber\":0}]");
        EngineActivity report = openFromHub(R.id.ll_engine, EngineActivity.class);
        assertEquals("1001", awaitRequest("/ReportController/loadAndSearchOil").params.get("account"));
        ListView table = report.findViewById(R.id.list_engine);
        // Two rows were answered but one is expected: the row with an empty name and all-zero
        // counts is not listed.
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
    }

    @Test
    public void failedGeneratorReportClosesTheScreen() throws Exception {
        // No answer is registered, so the request fails and the screen has to finish itself.
        EngineActivity report = openFromHub(R.id.ll_engine, EngineActivity.class);
        awaitRequest("/ReportController/loadAndSearchOil");
        idleUntil(report::isFinishing);
    }

    @Test
    public void generatorReportBackAfterARowWithNothingBelowReloadsTheParent() throws Exception {
        String oil = "{\"deptName\":\"%s\",\"sn\":%d,\"oilTotal\":6,\"operatorsNumber\":2,\"ownNumber\":4}";
        String path = "/ReportController/loadAndSearchOil";
        answer(path, "[" + String.format(oil, "工程部", 1) + "]");
        EngineActivity report = openFromHub(R.id.ll_engine, EngineActivity.class);
        ListView table = report.findViewById(R.id.list_engine);
        TextView title = report.findViewById(R.id.engine_name);
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
        // Each answer precedes the tap that needs it. Tapping 工程部 loads 一班 and titles the level
        // 工程部; tapping 一班 loads 一组 with sn 0 and titles it 一班.
        answer(path, "[" + String.format(oil, "一班", 1) + "]");
        tapRow(table, 0);
        idleUntil(() -> "工程部".contentEquals(title.getText()));
        answer(path, "[" + String.format(oil, "一组", 0) + "]");
        tapRow(table, 0);
        idleUntil(() -> "一班".contentEquals(title.getText()));
        tapRow(table, 0);
        assertEquals("没有下一级相关信息", ShadowToast.getTextOfLatestToast());
        backend.clear();
        // Back from the 一班 level reloads its parent, so the request names 工程部. The toast-only tap
        // on 一组 must not have moved the level.
        tap(report.findViewById(R.id.btn_engine_back));
        assertEquals("工程部", awaitRequest(path).params.get("deptname"));
    }

    @Test
    public void vehicleReportListsTheDepartments() throws Exception {
        answer("/ReportController/loadAndSearchCar", "[{\"deptName\":\"工程部\",\"sn\":1,\"carTotal\":8,"
                + "\"monthAdd\":1,\"monthScrapTotal\":0,\"scrapTotal\":2}]");
        VehicleActivity report = openFromHub(R.id.ll_vehicle, VehicleActivity.class);
        assertEquals("1001", awaitRequest("/ReportController/loadAndSearchCar").params.get("account"));
        ListView table = report.findViewById(R.id.list_vehicle);
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
    }

    @Test
    public void refuellingReportForTheChosenDepartmentAndGrade() throws Exception {
        // The tree answer can come after opening, because the tree is only requested when tv_dept
        // is tapped.
        RefuelActivity form = openFromHub(R.id.ll_refuel, RefuelActivity.class);
        answer("/JobManagerController/getJobManagerDeptTree", "{\"treeNodes\":["
                + "{\"id\":10,\"parentId\":1,\"name\":\"工程部\",\"deptLev\":2},"
                + "{\"id\":11,\"parentId\":10,\"name\":\"一班\",\"deptLev\":3}]}");
        tap(form.findViewById(R.id.tv_dept));
        assertEquals("10", awaitRequest("/JobManagerController/getJobManagerDeptTree").params.get("deptId"));
        // Waiting for lv_dept_select as well as a dialog ensures the tree dialog's content is in
        // place before its row is clicked.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dept_select) != null);
        Dialog tree = ShadowDialog.getLatestDialog();
        ((ListView) tree.findViewById(R.id.lv_dept_select)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("工程部", ((TextView) form.findViewById(R.id.tv_dept)).getText().toString());

        ((Spinner) form.findViewById(R.id.sp_oil_no)).setSelection(5);
        tap(form.findViewById(R.id.btn_ok));
        Intent list = shadowOf(form).getNextStartedActivity();
        assertEquals(RefuelistActivity.class.getName(), list.getComponent().getClassName());
        answer("/carOilRecordMonth/carOilRecordMonthAction!queryRefuelingReport", "{\"rows\":[{\"companyname\":\"分公司\","
                + "\"deptname\":\"工程部\",\"licensePlateNumber\":\"浙A12345\",\"oilNo\":\"92号\",\"oilNum\":\"3\","
                + "\"oilSum\":\"120\",\"totalOilAmount\":\"900\"}]}");
        RefuelistActivity table = Robolectric.buildActivity(RefuelistActivity.class, list).setup().get();
        Map<String, String> p = awaitRequest("/carOilRecordMonth/carOilRecordMonthAction!queryRefuelingReport").params;
        // The list request carries the chosen department name, the spinner's grade and the account
        // under user_account.
        assertEquals("工程部 92号 1001", p.get("deptName") + " " + p.get("oilNo") + " " + p.get("user_account"));
        ListView rows = table.findViewById(R.id.list_refuel);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
    }

    @Test
    public void refuellingReportNeedsADepartment() {
        RefuelActivity form = openFromHub(R.id.ll_refuel, RefuelActivity.class);
        // Without a department the form toasts 请选择组织信息 and starts nothing.
        tap(form.findViewById(R.id.btn_ok));
        assertEquals("请选择组织信息", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(form).getNextStartedActivity() == null);
    }
}
