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
import android.widget.EditText;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.hars.taxreport.TaxAddActivity;
import com.valtevio.jobmanage.hars.taxreport.TaxReportActivity;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** The annual income-tax settlement: a year loaded, a month's pay entered, the year's data saved. */
public class TaxReportTest extends BackendTest {

    @Before
    public void signIn() throws Exception {
        // ButterKnife's click debouncer is one shared flag, turned back on by a posted task that an earlier test's
        // end may have dropped
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aMonthEnteredIsSavedWithTheYear() throws Exception {
        answer("/IndividualIncomeTaxInterface/getDataByCondi", "{\"rtn\":{\"notSaved\":[],\"taxAlg\":[],"
                + "\"mapData\":{},\"finished\":0,\"yearSettle\":{}}}");
        answer("/IndividualIncomeTaxInterface/saveAllData", "{\"code\":100000}");
        TaxReportActivity report = Robolectric.buildActivity(TaxReportActivity.class).setup().get();
        tap(report.findViewById(R.id.date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2023, 0, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2023", awaitRequest("/IndividualIncomeTaxInterface/getDataByCondi").params.get("years"));
        final RecyclerView months = report.findViewById(R.id.listtax);
        idleUntil(() -> months.getAdapter() != null);
        assertEquals("未填写完成", ((TextView) report.findViewById(R.id.over)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        View january = months.getChildAt(0);
        tap(january.findViewById(R.id.taxcheck)); // the month had income
        tap(january.findViewById(R.id.openorclose));
        tap(january.findViewById(R.id.addlayout));
        Intent toAdd = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(TaxAddActivity.class.getName(), toAdd.getComponent().getClassName());

        TaxAddActivity add = Robolectric.buildActivity(TaxAddActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.nameedit)).setText("运维公司");
        ((EditText) add.findViewById(R.id.incomeedit)).setText("12000");
        ((EditText) add.findViewById(R.id.submittaxedit)).setText("90");
        ((EditText) add.findViewById(R.id.payrollDeductionsedit)).setText("0");
        ((EditText) add.findViewById(R.id.socialSecurityedit)).setText("1000");
        tap(add.findViewById(R.id.confirm));
        assertEquals("请输入专项附加扣除", ShadowToast.getTextOfLatestToast()); // a required field left empty
        ((EditText) add.findViewById(R.id.specialExpenseDeductionsEdit)).setText("500");
        tap(add.findViewById(R.id.confirm));
        assertEquals(101, shadowOf(add).getResultCode());
        shadowOf(report).receiveResult(toAdd, 101, shadowOf(add).getResultIntent());

        tap(report.findViewById(R.id.submit));
        BackendStandIn.Request sent = awaitRequest("/IndividualIncomeTaxInterface/saveAllData");
        assertEquals("2023", sent.params.get("year"));
        assertTrue(sent.params.get("jsonStr").contains("\"withholding\":\"运维公司\""));
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已填写完成", ((TextView) report.findViewById(R.id.over)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer turns back on
        tap(report.findViewById(R.id.iv_return));
        assertTrue(report.isFinishing());
    }
}
