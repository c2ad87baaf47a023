/*
 * Checks the analysis report screens reached from the report hub. Each query screen gets its
 * region from TissueActivity's result, and confirm then starts the report screen, whose load
 * request params and table rows are checked. One query screen type serves several reports, chosen
 * by the hub entry tapped, so the same confirm helper covers the analysis, per-capita and annual
 * screens. The per-capita pair shares one answer and the annual pair another, so each test only
 * traces params and waits for the single row to arrive.
 */
package com.valtevio.jobmanage.reports;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static com.valtevio.jobmanage.reports.ReportTablesTest.openFromHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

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

import java.util.Map;

/**
 * Cost/income analysis and per-capita income and cost (QueryActivity), and the annual per-capita income and cost
 * (YearQueryActivity), from the report hub; the organisation comes back from TissueActivity.
 */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class AnalysisReportsTest extends BackendTest {

    /**
     * Twelve month fields, each set to its month's number, are spliced into the annual rows so
     * every month column has a value.
     */
    private static final String MONTHS = "\"jan\":\"1\",\"feb\":\"2\",\"mar\":\"3\",\"apr\":\"4\",\"may\":\"5\","
            + "\"jun\":\"6\",\"jul\":\"7\",\"aug\":\"8\",\"sep\":\"9\",\"oct\":\"10\",\"nov\":\"11\",\"dec\":\"12\"";

    @Before
    public void signIn() {
        // The analysis request carries this account as userAccount.
        UserBean user = new UserBean();
        user.account = "1001";
        user.fname = "终端报表";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** Picks the region through TissueActivity's result, confirms, and builds the report screen that starts. */
    private static <T extends Activity> T confirm(Activity query, Class<T> report) {
        // Tapping the organisation name starts TissueActivity with flag 1. Nothing else happens
        // until a result is fed back.
        tap(query.findViewById(R.id.tv_dept_name));
        Intent pick = shadowOf(query).getNextStartedActivity();
        assertEquals(TissueActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("flag", 0));
        // Feeds back a region with an empty deptName, as if one had been picked in TissueActivity;
        // the region then fills the query.
        shadowOf(query).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("region", "华东大区").putExtra("deptName", ""));
        // Confirming starts the report screen, which is built and made visible.
        tap(query.findViewById(R.id.btn_ok));
        Intent next = shadowOf(query).getNextStartedActivity();
        assertEquals(report.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(report, next).setup().visible().get();
    }

    @Test
    public void costIncomeAnalysisForTheChosenRegion() throws Exception {
        // Answered before the hub is opened, so the request the report makes on creation finds its
        // answer.
        answer("/costIncAnaReportInterface/costIncAnaReportInterfaceAction!selectCostIncomeAnaInt",
                "{\"allPageCount\":\"1\",\"rows\":[{\"teamAre\":\"华东大区\",\"yearMonth\":\"2024-01\",\"teamProject\":\"\","
                        + "\"peopleNum\":\"20\",\"totalCost\":\"100\",\"perCapitaCost\":\"5\",\"totalIncome\":\"200\","
                        + "\"perCapitaIncome\":\"10\"}]}");
        QueryActivity query = openFromHub(R.id.ll_analysis, QueryActivity.class);
        AnalysisActivity report = confirm(query, AnalysisActivity.class);
        Map<String, String> p = awaitRequest(
                "/costIncAnaReportInterface/costIncAnaReportInterfaceAction!selectCostIncomeAnaInt").params;
        // Checks both params in one string: the region fed back and the signed-in account.
        assertEquals("华东大区 1001", p.get("regionNames") + " " + p.get("userAccount"));
        // The start month sent equals whatever Utils.getMonth(0) gives at test time.
        assertEquals(Utils.getMonth(0), p.get("startYears"));
        ListView table = report.findViewById(R.id.myListView);
        // Waits for the one answered row to reach the table's adapter.
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
    }

    @Test
    public void perCapitaIncomeAndCostForTheChosenRegion() throws Exception {
        String row = "{\"allPageCount\":\"1\",\"rows\":[{\"twodepartment\":\"华东大区\",\"yearMonth\":\"2024-01\","
                + "\"threedepartment\":\"\",\"averbudgets\":\"8\",\"avercosting\":\"6\"}]}";
        // The income and cost endpoints return the same single row.
        answer("/incomeAndCostAvgDataReport/incomeAndCostAvgDataReportAction!loadAndSearchIncome", row);
        answer("/incomeAndCostAvgDataReport/incomeAndCostAvgDataReportAction!loadAndSearchCost", row);

        ComparisIncomActivity income = confirm(openFromHub(R.id.ll_income, QueryActivity.class),
                ComparisIncomActivity.class);
        Map<String, String> p = awaitRequest(
                "/incomeAndCostAvgDataReport/incomeAndCostAvgDataReportAction!loadAndSearchIncome").params;
        // The income request carries the region as deptName, with status 1.
        assertEquals("华东大区 1", p.get("deptName") + " " + p.get("status"));
        ListView incomes = income.findViewById(R.id.myListView);
        idleUntil(() -> incomes.getAdapter() != null && incomes.getAdapter().getCount() == 1);

        ComparisonActivity cost = confirm(openFromHub(R.id.ll_comparison, QueryActivity.class),
                ComparisonActivity.class);
        assertEquals("华东大区", awaitRequest(
                "/incomeAndCostAvgDataReport/incomeAndCostAvgDataReportAction!loadAndSearchCost").params.get("deptName"));
        ListView costs = cost.findViewById(R.id.myListView);
        idleUntil(() -> costs.getAdapter() != null && costs.getAdapter().getCount() == 1);
    }

    @Test
    public void queryWithoutAnOrganisationIsRefused() {
        // No region is fed back in this test.
        QueryActivity query = openFromHub(R.id.ll_analysis, QueryActivity.class);
        tap(query.findViewById(R.id.btn_ok));
        assertEquals("组织名称不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing is started after the refusal.
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void annualPerCapitaIncomeAndCostForTheChosenRegion() throws Exception {
        // Both annual endpoints share this one row.
        String year = "{\"allPageCount\":\"1\",\"rows\":[{\"region\":\"华东大区\",\"department\":\"\"," + MONTHS + "}]}";
        answer("/annualPer/AnnualPerCapitaIncomeAction!loadAndSearch", year);
        answer("/annualPerStatistics/annualPerincomeStatisticsAction!loadAndSearch", year);

        YearIncomActivity income = confirm(openFromHub(R.id.ll_capita, YearQueryActivity.class),
                YearIncomActivity.class);
        Map<String, String> p = awaitRequest("/annualPer/AnnualPerCapitaIncomeAction!loadAndSearch").params;
        // A region choice is sent together with the dept type that goes with it.
        assertEquals("华东大区 大区", p.get("regionNames") + " " + p.get("deptType"));
        // The annual screens put their data rows in the right-hand list.
        ListView incomes = income.findViewById(R.id.right_container_listview);
        idleUntil(() -> incomes.getAdapter() != null && incomes.getAdapter().getCount() == 1);

        YearCostActivity cost = confirm(openFromHub(R.id.ll_annual, YearQueryActivity.class), YearCostActivity.class);
        assertEquals("华东大区", awaitRequest("/annualPerStatistics/annualPerincomeStatisticsAction!loadAndSearch")
                .params.get("regionNames"));
        ListView costs = cost.findViewById(R.id.right_container_listview);
        idleUntil(() -> costs.getAdapter() != null && costs.getAdapter().getCount() == 1);
    }
}
