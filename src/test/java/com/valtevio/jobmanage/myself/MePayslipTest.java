package com.valtevio.jobmanage.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.wage.AccreditActivity;
import com.valtevio.jobmanage.wage.LookPasswordActivity;
import com.valtevio.jobmanage.wage.Payroll_detailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** My payslip from the Me tab by the password route: check the password is set, enter it, open the details. */
public class MePayslipTest extends BackendTest {

    /**
     * The typed password 1234 in the form expected in requests, extras and preferences: each
     * character's code in hex, so '1' gives 31 and the four digits give 31323334.
     */
    private static final String HEX_1234 = "31323334";
    /**
     * Main on its Me tab, opened afresh for every test by openMeTab.
     */
    private Main main;

    @Before
    public void openMeTab() {
        main = MeTab.open();
    }

    /** ll_pay, then "账号密码查看" in the choice dialog. */
    private void choosePasswordRoute() throws Exception {
        tap(main.findViewById(R.id.ll_pay));
        // The negative button of the choice dialog is the password route; the request check right
        // after confirms the tap reached the server with the stored account.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("1001", awaitRequest("/ImportSalaryController/checkSetPassword").params.get("UserAccount"));
    }

    private PopupWindow passwordPopup() throws Exception {
        // The popup is shown only after the checkSetPassword answer is handled, so this polls
        // until one exists instead of reading it at once.
        Idle.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void thePayslipOpensWithTheRightPassword() throws Exception {
        // Answers are queued before the taps, because the flow sends its requests on its own and
        // each one must find a reply waiting.
        answer("/ImportSalaryController/checkSetPassword", "{\"result\":1}");
        answer("/ImportSalaryController/getSalaryInfo", "{\"result\":1,\"object\":{\"实发工资\":\"5200.00\"}}");
        answer("/VerifyController/getDataByParam", "{}");
        choosePasswordRoute();
        PopupWindow pop = passwordPopup();
        ((EditText) pop.getContentView().findViewById(R.id.wags_password)).setText("1234");
        tap(pop.getContentView().findViewById(R.id.btn_query));
        // The query button sends the hex form, not the typed text, and the same value then travels
        // on as the pwd extra checked below.
        BackendStandIn.Request check = awaitRequest("/ImportSalaryController/getSalaryInfo");
        assertEquals(HEX_1234, check.params.get("Password"));
        Idle.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Payroll_detailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(HEX_1234, details.getStringExtra("pwd"));

        // The popup already sent getSalaryInfo; without clearing, the awaitRequest below could
        // return that earlier request instead of the one the details screen sends.
        backend.clear();
        Payroll_detailsActivity screen = Robolectric.buildActivity(Payroll_detailsActivity.class, details).setup().get();
        assertEquals(HEX_1234, awaitRequest("/ImportSalaryController/getSalaryInfo").params.get("Password"));
        // Rows arrive only after the answer is handled, so the wait needs ll_root to have at least
        // one child before the first row, the single 实发工资 entry, is read.
        Idle.waitFor(() -> {
            LinearLayout root = screen.findViewById(R.id.ll_root);
            return root != null && root.getChildCount() > 0;
        });
        LinearLayout row = (LinearLayout) ((LinearLayout) screen.findViewById(R.id.ll_root)).getChildAt(0);
        assertEquals("5200.00", ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        answer("/ImportSalaryController/checkSetPassword", "{\"result\":1}");
        // A result of 0 from getSalaryInfo is the answer this test treats as a wrong password.
        answer("/ImportSalaryController/getSalaryInfo", "{\"result\":0}");
        choosePasswordRoute();
        PopupWindow pop = passwordPopup();
        ((EditText) pop.getContentView().findViewById(R.id.wags_password)).setText("9999");
        tap(pop.getContentView().findViewById(R.id.btn_query));
        awaitRequest("/ImportSalaryController/getSalaryInfo");
        Idle.waitFor(() -> "密码错误!".equals(ShadowToast.getTextOfLatestToast()));
        // The popup must stay open so the user can type again.
        assertTrue(pop.isShowing());
    }

    @Test
    public void withoutAPasswordYetItAsksToSetOne() throws Exception {
        // result 0 from checkSetPassword means no viewing password is set, so the flow starts
        // LookPasswordActivity instead of showing the popup.
        answer("/ImportSalaryController/checkSetPassword", "{\"result\":0}");
        choosePasswordRoute();
        Idle.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent set = shadowOf(main).getNextStartedActivity();
        assertEquals(LookPasswordActivity.class.getName(), set.getComponent().getClassName());
        // A default of -1 makes a missing flag extra fail rather than pass as 0.
        assertEquals(0, set.getIntExtra("flag", -1));
        assertEquals("请设置工资条查看密码!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accreditingStoresTheViewingRight() throws Exception {
        // The accredit check uses the same getSalaryInfo endpoint, and result 1 lets the password
        // through.
        answer("/ImportSalaryController/getSalaryInfo", "{\"result\":1}");
        tap(main.findViewById(R.id.ll_accredit));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AccreditActivity.class.getName(), intent.getComponent().getClassName());
        // A separate instance tries the empty password, so the instance built below starts with
        // none of this refusal's state.
        AccreditActivity empty = Robolectric.buildActivity(AccreditActivity.class, intent).setup().get();
        tap(empty.findViewById(R.id.tv_ok));
        assertEquals("授权密码不能为空!", ShadowToast.getTextOfLatestToast());

        AccreditActivity accredit = Robolectric.buildActivity(AccreditActivity.class, intent).setup().get();
        ((EditText) accredit.findViewById(R.id.et_password)).setText("1234");
        tap(accredit.findViewById(R.id.tv_ok));
        BackendStandIn.Request check = awaitRequest("/ImportSalaryController/getSalaryInfo");
        assertEquals(HEX_1234, check.params.get("Password"));
        assertEquals("1001", check.params.get("UserAccount"));
        Idle.waitFor(accredit::isFinishing);
        assertEquals("授权成功!", ShadowToast.getTextOfLatestToast());
        // The viewing right is kept in the face1 preferences under keys built from the account:
        // isHasPower plus 1001 for the flag, and 1001 itself for the hex password.
        SharedPreferences face = accredit.getSharedPreferences("face1", 0);
        assertTrue(face.getBoolean("isHasPower1001", false));
        assertEquals(HEX_1234, face.getString("1001", ""));
    }
}
