package com.valtevio.jobmanage.hars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.hars.taxreport.TaxAddActivity;
import com.valtevio.jobmanage.hars.taxreport.TaxReportActivity;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.AESKey;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** The annual income-tax settlement: a year loaded, a month's pay entered, the year's data saved. */
public class TaxReportTest extends BackendTest {

    /**
     * Runs before each test: re-enables ButterKnife's click debouncer so tap() is not swallowed,
     * and saves account 1001 through Utils.saveOAuth as the signed-in user.
     */
    @Before
    public void signIn() throws Exception {
        // ButterKnife's click debouncer is one shared flag, turned back on by a posted task that an earlier test's
        // end may have dropped
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // getDeclaredField reaches fields whatever their visibility, but reading or writing a
        // non-public one still needs setAccessible.
        enabled.setAccessible(true);
        // The target is null because the field is static, and true lets the next click through.
        enabled.setBoolean(null, true);
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        // Saved against the application context, which every activity built later in the test
        // shares.
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /**
     * Polls at most 500 times, sleeping 20 ms and then draining the main looper, so it waits about
     * 10 s at most. On timeout it returns quietly and leaves the next assertion to fail.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // The sleep gives background request threads time to run, and idle() then runs
            // whatever they posted to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the tax report and picks the year 2023; returns once its months are listed. */
    private static TaxReportActivity openYear2023() throws InterruptedException {
        // setup() takes the activity through create, start and resume before the date field is
        // tapped.
        TaxReportActivity report = Robolectric.buildActivity(TaxReportActivity.class).setup().get();
        tap(report.findViewById(R.id.date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January and the picked date is 1 January 2023.
        picker.updateDate(2023, 0, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        RecyclerView months = report.findViewById(R.id.listtax);
        // The month list gets its adapter only once the year's data has been answered, so waiting
        // on it waits for the load.
        idleUntil(() -> months.getAdapter() != null);
        return report;
    }

    @Test
    public void aMonthEnteredIsSavedWithTheYear() throws Exception {
        // An empty year: nothing unsaved, no tax brackets, no months in mapData, and finished 0.
        answer("/IndividualIncomeTaxInterface/getDataByCondi", "{\"rtn\":{\"notSaved\":[],\"taxAlg\":[],"
                + "\"mapData\":{},\"finished\":0,\"yearSettle\":{}}}");
        answer("/IndividualIncomeTaxInterface/saveAllData", "{\"code\":100000}");
        TaxReportActivity report = openYear2023();
        // The picked year travels to the server as the "years" parameter.
        assertEquals("2023", awaitRequest("/IndividualIncomeTaxInterface/getDataByCondi").params.get("years"));
        RecyclerView months = report.findViewById(R.id.listtax);
        // With finished 0 the status label reads 未填写完成.
        assertEquals("未填写完成", ((TextView) report.findViewById(R.id.over)).getText().toString());

        // Advancing the looper 20 ms lets the list lay out its rows before getChildAt(0) reads the
        // January row.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        View january = months.getChildAt(0);
        tap(january.findViewById(R.id.taxcheck)); // the month had income
        // The row must be expanded before its add button can be tapped.
        tap(january.findViewById(R.id.openorclose));
        tap(january.findViewById(R.id.addlayout));
        // The report starts TaxAddActivity for a result; its intent is taken from the shadow and
        // reused to build the add screen.
        Intent toAdd = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(TaxAddActivity.class.getName(), toAdd.getComponent().getClassName());

        TaxAddActivity add = Robolectric.buildActivity(TaxAddActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.nameedit)).setText("运维公司");
        ((EditText) add.findViewById(R.id.incomeedit)).setText("12000");
        ((EditText) add.findViewById(R.id.submittaxedit)).setText("90");
        ((EditText) add.findViewById(R.id.payrollDeductionsedit)).setText("0");
        ((EditText) add.findViewById(R.id.socialSecurityedit)).setText("1000");
        // The first confirm leaves the special-deduction field empty, which is refused with a
        // toast and no result.
        tap(add.findViewById(R.id.confirm));
        assertEquals("请输入专项附加扣除", ShadowToast.getTextOfLatestToast()); // a required field left empty
        ((EditText) add.findViewById(R.id.specialExpenseDeductionsEdit)).setText(".");
        tap(add.findViewById(R.id.confirm));
        assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast()); // a point alone is no amount
        ((EditText) add.findViewById(R.id.specialExpenseDeductionsEdit)).setText("500");
        tap(add.findViewById(R.id.confirm));
        // Only a fully valid entry sets result code 101, the code that is handed back to the
        // report below.
        assertEquals(101, shadowOf(add).getResultCode());
        // The add screen's result intent is delivered to the report by hand, under the same intent
        // that started it.
        shadowOf(report).receiveResult(toAdd, 101, shadowOf(add).getResultIntent());

        tap(report.findViewById(R.id.submit));
        BackendStandIn.Request sent = awaitRequest("/IndividualIncomeTaxInterface/saveAllData");
        assertEquals("2023", sent.params.get("year"));
        // The entered payer name appears in jsonStr as the withholding field.
        assertTrue(sent.params.get("jsonStr").contains("\"withholding\":\"运维公司\""));
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save flips the status label from 未填写完成 to 已填写完成.
        assertEquals("已填写完成", ((TextView) report.findViewById(R.id.over)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer turns back on
        tap(report.findViewById(R.id.iv_return));
        // The return button finishes the report.
        assertTrue(report.isFinishing());
    }

    /**
     * Fills all six fields, with declared tax and payroll deductions fixed at 0, and taps confirm.
     * It returns the add screen so the caller can read its result, which is set only if the values
     * pass validation.
     */
    private static TaxAddActivity enter(Intent toAdd, String payer, String income, String socialSecurity, String special) {
        TaxAddActivity add = Robolectric.buildActivity(TaxAddActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.nameedit)).setText(payer);
        ((EditText) add.findViewById(R.id.incomeedit)).setText(income);
        ((EditText) add.findViewById(R.id.submittaxedit)).setText("0");
        ((EditText) add.findViewById(R.id.payrollDeductionsedit)).setText("0");
        ((EditText) add.findViewById(R.id.socialSecurityedit)).setText(socialSecurity);
        ((EditText) add.findViewById(R.id.specialExpenseDeductionsEdit)).setText(special);
        tap(add.findViewById(R.id.confirm));
        return add;
    }

    @Test
    public void theSecondPayerOfAMonthIsEditedInPlaceAndTheYearIsTaxedAtItsBracket() throws Exception {
        // Two brackets: 0–36000 at 3% with no quick deduction, and 36000–144000 at 10% with a
        // quick deduction of 2520.
        answer("/IndividualIncomeTaxInterface/getDataByCondi", "{\"rtn\":{\"notSaved\":[],\"taxAlg\":["
                + "{\"lowerlimit\":\"0\",\"upperlimit\":\"36000\",\"taxrate\":\"0.03\",\"quickcalculation\":\"0\"},"
                + "{\"lowerlimit\":\"36000\",\"upperlimit\":\"144000\",\"taxrate\":\"0.1\",\"quickcalculation\":\"2520\"}],"
                + "\"mapData\":{},\"finished\":0,\"yearSettle\":{}}}");
        answer("/IndividualIncomeTaxInterface/saveAllData", "{\"code\":100000}");
        TaxReportActivity report = openYear2023();
        RecyclerView months = report.findViewById(R.id.listtax);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        tap(months.getChildAt(0).findViewById(R.id.taxcheck));
        tap(months.getChildAt(0).findViewById(R.id.openorclose));
        // Each row is payer, income, social security and special deductions: 100000 + 50000
        // income, 20000 social security and 10000 special deductions in all.
        String[][] payers = {{"运维公司", "100000", "20000", "10000"}, {"外包公司", "50000", "0", "0"}};
        for (String[] payer : payers) {
            tap(months.getChildAt(0).findViewById(R.id.addlayout));
            Intent toAdd = shadowOf(report).getNextStartedActivityForResult().intent;
            TaxAddActivity add = enter(toAdd, payer[0], payer[1], payer[2], payer[3]);
            // Each payer's result goes back to the report, and the looper advances so the month's
            // entry list is redrawn before the next tap.
            shadowOf(report).receiveResult(toAdd, 101, shadowOf(add).getResultIntent());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }

        // the second payer's entry, opened and renamed, stays the second
        tap(((ViewGroup) months.getChildAt(0).findViewById(R.id.container)).getChildAt(1));
        // Tapping an existing entry starts the same add screen, this time for editing that entry.
        Intent toEdit = shadowOf(report).getNextStartedActivityForResult().intent;
        TaxAddActivity edit = enter(toEdit, "外包二司", "50000", "0", "0");
        shadowOf(report).receiveResult(toEdit, 101, shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));

        tap(report.findViewById(R.id.submit));
        String sent = awaitRequest("/IndividualIncomeTaxInterface/saveAllData").params.get("jsonStr");
        assertTrue(sent.contains("\"withholding\":\"运维公司\""));
        // Both names must be present: the first payer is untouched and the second carries its new
        // name.
        assertTrue(sent.contains("\"withholding\":\"外包二司\""));
        // 150000 - 20000 - 10000 - 60000 = 60000 falls in the 10% bracket: 60000 x 0.1 - 2520
        assertEquals("3480.0", ((TextView) report.findViewById(R.id.alltax)).getText().toString());
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An amount as the server sends it: encrypted, then URL-encoded. */
    private static String sealed(String amount) throws Exception {
        // Encrypts with the AESKey singleton and then URL-encodes as UTF-8. The report has to undo
        // both steps before it can read the amount.
        return URLEncoder.encode(AESKey.getInstance().encrypt(amount), "UTF-8");
    }

    @Test
    public void aLoadedMonthKeepsItsSpecialDeductionApartFromSocialSecurity() throws Exception {
        // January holds one loaded entry: income 150000, social security 20000 and special
        // deductions 10000, each sealed. Month keys are two-digit strings.
        StringBuilder mapData = new StringBuilder("{\"01\":[{\"withholding\":\"运维公司\",\"years\":\"2023\",\"month\":\"01\","
                + "\"income\":\"" + sealed("150000") + "\",\"declaredtax\":\"" + sealed("0") + "\",\"paymoney\":\"" + sealed("0")
                + "\",\"socialmoney\":\"" + sealed("20000") + "\",\"specialadditional\":\"" + sealed("10000") + "\"}]");
        // %02d pads the month, so months 2 to 12 become the keys "02" to "12", each with an empty
        // list.
        for (int month = 2; month <= 12; month++) {
            mapData.append(String.format(",\"%02d\":[]", month));
        }
        // Only the 10% bracket is supplied, because the year's 60000 taxable amount falls inside
        // it.
        answer("/IndividualIncomeTaxInterface/getDataByCondi", "{\"rtn\":{\"notSaved\":[],\"taxAlg\":["
                + "{\"lowerlimit\":\"36000\",\"upperlimit\":\"144000\",\"taxrate\":\"0.1\",\"quickcalculation\":\"2520\"}],"
                + "\"mapData\":" + mapData + "},\"finished\":0,\"yearSettle\":{}}}");
        answer("/IndividualIncomeTaxInterface/saveAllData", "{\"code\":100000}");
        TaxReportActivity report = openYear2023();

        // Submitting with nothing edited makes the report compute the tax from the loaded month
        // alone.
        tap(report.findViewById(R.id.submit));
        awaitRequest("/IndividualIncomeTaxInterface/saveAllData");
        // 150000 - 20000 social security - 10000 special deductions - 60000 = 60000: 60000 x 0.1 - 2520
        assertEquals("3480.0", ((TextView) report.findViewById(R.id.alltax)).getText().toString());
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
