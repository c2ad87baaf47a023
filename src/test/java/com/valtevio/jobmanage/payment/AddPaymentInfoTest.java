/*
 * Drives the receivable form from the payments list through to submission, using Robolectric and
 * scripted backend answers. openForm is the shared entry point. From there the tests fill fields,
 * pick a principal through SelectUserActivity's result, choose a capital department from a dialog
 * list and a date from a calendar dialog, then check the insert request's parameters. Dialogs and
 * click handlers run on the main looper, so the tests idle it between taps. Other tests check the
 * validation order, the contract list after returning to it, and how the sum field treats a
 * leading zero.
 */
package com.valtevio.jobmanage.payment;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.calendar.CalendarView;
import com.valtevio.jobmanage.AddPaymentInfoActivity;
import com.valtevio.jobmanage.ContractActivity;
import com.valtevio.jobmanage.PaymentActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.SelectUserActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Registering a receivable (PaymentActivity → AddPaymentInfoActivity). */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class AddPaymentInfoTest extends BackendTest {

    @Before
    public void signIn() {
        // Account 1001 and deptId 12 are the account and deptId that the insert request is
        // expected to carry.
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.deptId = 12;
        user.fname = "回款功能";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as a dialog show or click handler posted
        // by a tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filledFormIsSentAndTheScreenCloses() throws Exception {
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectCapitalDeptId",
                "[{\"deptname\":\"财务部\",\"deptid\":31},{\"deptname\":\"工程部\",\"deptid\":32}]");
        answer("/returnMoneyInfo/returnMoneyInfoAction!insertReturnMoneyInfo", "{\"flag\":\"success\"}");
        AddPaymentInfoActivity screen = openForm();
        ((EditText) screen.findViewById(R.id.et_sums)).setText("3000");
        ((EditText) screen.findViewById(R.id.et_describe)).setText("二期回款");

        tap(screen.findViewById(R.id.btn_principal));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectUserActivity.class.getName(), pick.getComponent().getClassName());
        // Result code 0 with a name and an account; account 1002 is later sent as principal.
        shadowOf(screen).receiveResult(pick, 0, new Intent().putExtra("name", "李四").putExtra("account", "1002"));

        tap(screen.findViewById(R.id.btn_capital_dept));
        awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!selectCapitalDeptId");
        idleUntil(() -> deptList() != null);
        AlertDialog depts = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = deptList();
        idle();
        // Child 1 is the second row, the department with deptid 32, which is sent as
        // capitalDeptId. The idle() before this lets the list lay out its rows so getChildAt finds
        // them.
        tap(list.getChildAt(1));
        tap(depts.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();

        tap(screen.findViewById(R.id.btn_return_date));
        idle();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // rightBtn moves the calendar on one month before cell 17 is tapped. Only the date format
        // is asserted, because the resulting day depends on when the test runs.
        tap(calendar.findViewById(R.id.rightBtn));
        CalendarView month = (CalendarView) ((LinearLayout) calendar.findViewById(R.id.layout01)).getChildAt(0);
        tap(month.getCalendarCells().get(17));
        idle();

        tap(screen.findViewById(R.id.btn_ok));
        Map<String, String> p = awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!insertReturnMoneyInfo").params;
        // Joining the fields with spaces lets one assert report them all; status 0 is filled in by
        // the form, since the test never sets it.
        assertEquals("1001 12 3000 二期回款 1002 32 0", p.get("account") + " " + p.get("deptId") + " " + p.get("amounts")
                + " " + p.get("describe") + " " + p.get("principal") + " " + p.get("capitalDeptId") + " " + p.get("status"));
        assertTrue(p.get("returnDate").matches("\\d{4}-\\d{2}-\\d{2}"));
        idleUntil(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theContractListIsNotDoubledWhenItComesBack() throws Exception {
        answer("/returnMoneyInfo/returnMoneyInfoAction!invoiceSearch", "{\"rows\":[{\"contract_name\":\"二期合同\",\"id\":\"8\"}]}");
        AddPaymentInfoActivity screen = openForm();
        tap(screen.findViewById(R.id.btn_invoices_dept));
        Intent toContracts = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<ContractActivity> contracts = Robolectric.buildActivity(ContractActivity.class, toContracts).setup();
        ListView list = contracts.get().findViewById(R.id.list_contract);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        backend.clear();
        // Moving through pause, stop, restart and resume makes the contract screen search again,
        // and its list must still hold one row afterwards.
        contracts.pause().stop().restart().resume(); // the user came back from another app
        awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!invoiceSearch");
        // Waits for any late list updates before counting the rows.
        settle(2000);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void missingFieldsAreRefusedInOrder() throws Exception {
        AddPaymentInfoActivity screen = openForm();
        // On an empty form the sum is checked first. Once sum and description are filled, the
        // missing principal is the next refusal, and no insert request is sent at any point.
        tap(screen.findViewById(R.id.btn_ok));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_sums)).setText("3000");
        ((EditText) screen.findViewById(R.id.et_describe)).setText("二期回款");
        tap(screen.findViewById(R.id.btn_ok));
        assertEquals("请选择负责人", ShadowToast.getTextOfLatestToast());
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("!insertReturnMoneyInfo")));
    }

    /** A 0 typed before a full 10-digit sum leaves 0, as a 0 before any other number does. */
    @Test
    public void zeroTypedBeforeAFullSumLeavesZero() throws Exception {
        AddPaymentInfoActivity screen = openForm();
        EditText sums = screen.findViewById(R.id.et_sums);
        sums.setText("1234567890");
        // Putting a 0 in front of the ten digits leaves the field as just "0", and the screen
        // stays open.
        sums.getText().insert(0, "0");
        assertEquals("0", sums.getText().toString());
        assertTrue(!screen.isFinishing());
    }

    /** The receivables screen's 新增 button: the form as the app opens it. */
    private static AddPaymentInfoActivity openForm() throws Exception {
        // Waits for the payments list's first query so that the tap hits a loaded screen.
        PaymentActivity payments = PaymentListTest.openPayments();
        awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyInfo");
        tap(payments.findViewById(R.id.btn_add_new));
        Intent toForm = shadowOf(payments).getNextStartedActivity();
        assertEquals(AddPaymentInfoActivity.class.getName(), toForm.getComponent().getClassName());
        // visible() attaches the window so the form's views are laid out and can be tapped.
        return Robolectric.buildActivity(AddPaymentInfoActivity.class, toForm).setup().visible().get();
    }

    /** The department list of the latest dialog, once shown with its two rows. */
    private static ListView deptList() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing, so idleUntil keeps polling.
        if (d == null || !d.isShowing()) return null;
        // Walks the dialog's view tree breadth-first from the decor view and returns the first
        // ListView whose adapter has exactly two rows, matching the two departments in the
        // scripted answer.
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(d.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (v instanceof ListView && ((ListView) v).getAdapter() != null
                    && ((ListView) v).getAdapter().getCount() == 2) return (ListView) v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }
}
