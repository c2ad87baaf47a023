package com.valtevio.jobmanage.wage;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The payslip details (Payroll_detailsActivity): confirming a month's payslip. */
public class PayrollDetailsTest extends BackendTest {

    /** After another month is picked, confirming the payslip never confirms the record of the month shown before. */
    @Test
    public void confirmingAfterAnotherMonthSendsNoEarlierRecord() throws Exception {
        answer("/ImportSalaryController/getSalaryInfo", "{\"result\":1,\"object\":{\"实发工资\":\"5200.00\"}}");
        answer("/VerifyController/getDataByParam", "{\"rows\":{\"id\":11,\"vs\":\"否\"}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Payroll_detailsActivity.class)
                .putExtra("account", "1001").putExtra("pwd", "31323334");
        // visible() attaches the activity's window, so the taps below reach real, laid-out views.
        Payroll_detailsActivity screen = Robolectric.buildActivity(Payroll_detailsActivity.class, open).setup().visible().get();
        // The submit button is shown only after the first month's record has loaded.
        Idle.waitFor(() -> screen.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);

        // Clearing the recorded requests makes the later check cover only what is sent after the
        // month changes.
        backend.clear();
        answer("/VerifyController/getDataByParam", "{\"total\":0}"); // no record for that month
        tap(screen.findViewById(R.id.pay_month));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MONTH, -2);
        // This picks day 1 of the month two back: in March it gives January. Calendar.add rolls
        // the year back too, so in January it gives November of the previous year.
        picker.updateDate(earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH), 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        awaitRequest("/VerifyController/getDataByParam");
        settle(500);
        tap(screen.findViewById(R.id.btn_submit));
        // The confirmation is the first dialog after the picker, so this waits for a showing
        // dialog that is not the picker.
        Idle.waitFor(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        settle(500);
        // No request recorded since the clear may be an updateVerify.
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("/updateVerify")));
    }
}
