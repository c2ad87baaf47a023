/*
 * Tests the receivable details and follow-up screens by walking the app's own path. openDetails
 * answers the receivables list with one row for receivable 7, opens PaymentActivity, clicks that
 * row and builds PaymentDetailsActivity from the started intent. openProgress goes one step
 * further, through the follow-up button to SetbacksActivity. The close tests confirm a dialog and
 * check the update request and the status text; the progress tests answer the process list, check
 * its rows and restart the screen. idleUntil, shared with the other payment tests, polls the main
 * looper with real sleeps.
 */
package com.valtevio.jobmanage.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.PaymentActivity;
import com.valtevio.jobmanage.PaymentDetailsActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.SetbacksActivity;
import com.valtevio.jobmanage.SetbacksDetailsActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.Map;

import server.BackendStandIn;

/** A receivable's details: closing it, and its follow-up progress list (both opened from PaymentActivity). */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class PaymentDetailsTest extends BackendTest {

    @Before
    public void signIn() {
        // Account 1001 matches the principal and creator of the row openDetails answers, so
        // receivable 7 is in this user's charge list.
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.fname = "回款功能";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** The details of my receivable 7, open (status 0) or closed (1), from the receivables screen's in-charge list. */
    private static PaymentDetailsActivity openDetails(int status) throws Exception {
        // status is passed through to the row: 0 gives an open receivable, 1 a closed one.
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyInfo", "[" + PaymentListTest.row(7, "1001", "1001", status) + "]");
        PaymentActivity payments = PaymentListTest.openPayments();
        ListView charge = payments.findViewById(R.id.lv_is_in_charge);
        // Waits until the one row is laid out as a child, since performItemClick is handed that
        // child view.
        idleUntil(() -> charge.getChildCount() == 1);
        charge.performItemClick(charge.getChildAt(0), 0, 0);
        Intent next = shadowOf(payments).getNextStartedActivity();
        assertEquals(PaymentDetailsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentDetailsActivity.class, next).setup().visible().get();
    }

    /** The follow-up progress of receivable 7, from its details' 跟进进度 button. */
    private static SetbacksActivity openProgress(int status) throws Exception {
        PaymentDetailsActivity details = openDetails(status);
        // btn_check_setbacks starts SetbacksActivity; the started intent is built by hand because
        // Robolectric does not launch it.
        tap(details.findViewById(R.id.btn_check_setbacks));
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(SetbacksActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SetbacksActivity.class, next).setup().visible().get();
    }

    @Test
    public void chargePersonClosesAnOpenReceivable() throws Exception {
        // Answered before the screen opens so the close request finds it.
        answer("/returnMoneyInfo/returnMoneyInfoAction!updateReturnMoneyState", "{\"flag\":\"success\"}");
        PaymentDetailsActivity screen = openDetails(0);
        TextView status = screen.findViewById(R.id.tv_status);
        // An open receivable, status 0, shows 未完成.
        assertEquals("未完成", status.getText().toString());

        tap(screen.findViewById(R.id.btn_close));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirms the close; the idle afterwards lets the update request go out.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();

        BackendStandIn.Request sent = awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!updateReturnMoneyState");
        Map<String, String> p = sent.params;
        // The request carries receivable id 7, the new status 1 and the signed-in account.
        assertEquals("7 1 1001", p.get("paymentId") + " " + p.get("status") + " " + p.get("user_account"));
        // The status text turns to 已完成 only after the success answer is handled, so it is polled.
        idleUntil(() -> "已完成".contentEquals(status.getText()));
        assertEquals("已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedCloseShowsTheServersMessage() throws Exception {
        // A fail flag with a msg: the msg becomes the toast and the status text stays 未完成.
        answer("/returnMoneyInfo/returnMoneyInfoAction!updateReturnMoneyState",
                "{\"flag\":\"fail\",\"msg\":\"记录不存在\"}");
        PaymentDetailsActivity screen = openDetails(0);
        tap(screen.findViewById(R.id.btn_close));
        shadowOf(Looper.getMainLooper()).idle();
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();

        awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!updateReturnMoneyState");
        idleUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未完成", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
    }

    /** One visit of the progress list, for the payment with id 7. */
    private static final String ONE_PROGRESS_ENTRY =
            "[{\"id\":1,\"ctype\":2,\"rdate\":\"2024-06-01\",\"laddr\":\"客户处\",\"returnmoneyid\":7,"
                    + "\"visitpeople\":\"李四\",\"vresult\":\"同意付款\",\"createdate\":\"2024-05-20\",\"returnMoney\":800}]";

    @Test
    public void progressListShowsTheEntriesAndOpensOne() throws Exception {
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyProcessInfo", ONE_PROGRESS_ENTRY);
        SetbacksActivity screen = openProgress(0);

        BackendStandIn.Request sent = awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyProcessInfo");
        // The process list is asked for with returnmoneyid 7, the receivable the details came
        // from.
        assertEquals("7", sent.params.get("returnmoneyid"));
        ListView list = screen.findViewById(R.id.lv_setbacks);
        idleUntil(() -> list.getAdapter().getCount() == 1);

        // Clicking position 0 with a null view opens SetbacksDetailsActivity for the first entry,
        // whose visit result shows on the details screen.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetbacksDetailsActivity.class.getName(), next.getComponent().getClassName());
        SetbacksDetailsActivity details = Robolectric.buildActivity(SetbacksDetailsActivity.class, next).setup().get();
        assertEquals("同意付款", ((TextView) details.findViewById(R.id.tv_visi_result)).getText().toString());
    }

    @Test
    public void progressEmptiedMeanwhileLeavesNoRowBehind() throws Exception {
        // Opens the list with one entry, then answers an empty list and restarts the screen so it
        // reloads.
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyProcessInfo", ONE_PROGRESS_ENTRY);
        PaymentDetailsActivity details = openDetails(0);
        tap(details.findViewById(R.id.btn_check_setbacks));
        ActivityController<SetbacksActivity> screen =
                Robolectric.buildActivity(SetbacksActivity.class, shadowOf(details).getNextStartedActivity()).setup().visible();
        ListView list = screen.get().findViewById(R.id.lv_setbacks);
        idleUntil(() -> list.getCount() == 1);

        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyProcessInfo", "[]");
        // Clears the recorded requests so awaitRequest waits for the reload's request.
        backend.clear();
        screen.pause().stop().restart().resume();
        awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyProcessInfo");
        idleUntil(() -> list.getCount() == 0); // the rows the list shows
    }

    @Test
    public void noProgressCanBeAddedToAClosedReceivable() throws Exception {
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyProcessInfo", "[]");
        // Status 1 opens a closed receivable; adding progress is refused with a toast and no
        // activity is started.
        SetbacksActivity screen = openProgress(1);
        tap(screen.findViewById(R.id.btn_add_new));
        assertEquals("已结束，无法新增进度信息", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Polls up to 500 times, sleeping 50 ms before each idle, which gives background answers about
     * 25 seconds; the final assert fails the test if done is still false.
     */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // done is checked before the first sleep, so a condition already true returns without
        // waiting.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.getAsBoolean());
    }
}
