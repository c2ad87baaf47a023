/*
 * Tests the receivables screen opened from the hub entry. Each test answers selectReturnMoneyInfo
 * with rows built from the ROW template, then checks which list or count shows them, the request
 * parameters and the intents that clicked rows start. row and openPayments are shared with the
 * other payment tests. openPayments goes through SiteCollectTest.fromHub, and row's principal and
 * creator decide which list a receivable lands in.
 */
package com.valtevio.jobmanage.payment;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.PaymentActivity;
import com.valtevio.jobmanage.PaymentDetailsActivity;
import com.valtevio.jobmanage.PaymmentIntegrated;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.PaymentInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.SiteCollectTest;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Receivables (回款跟进): the list I am in charge of, the department summary and one department's list. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class PaymentListTest extends BackendTest {

    /**
     * String.format template whose four placeholders are, in order, id, principal, creator and
     * status; every other field is fixed.
     */
    private static final String ROW = "{\"id\":%d,\"deptid\":3,\"deptname\":\"工程部\",\"amounts\":5000,\"describe\":\"设备款\","
            + "\"principal\":\"%s\",\"principalName\":\"某人\",\"returndate\":\"2024-05-01\",\"createdate\":\"2024-04-01\","
            + "\"contract_name\":\"合同A\",\"creator\":\"%s\",\"creatorName\":\"王五\",\"sumreturnmoney\":1200,\"status\":%d}";

    /** A receivable in charge of principal, created by creator, open (status 0) or closed (1). */
    static String row(int id, String principal, String creator, int status) {
        // For example row(7, "1001", "2002", 0) gives receivable 7 in charge of account 1001,
        // created by 2002, open.
        return String.format(ROW, id, principal, creator, status);
    }

    /** PaymentActivity as the 代维管理 hub's 回款跟进 entry (right 回款功能) opens it. */
    static PaymentActivity openPayments() {
        // The intent comes from the hub entry itself, so the test fails if that entry stops
        // leading to PaymentActivity.
        Intent it = SiteCollectTest.fromHub("回款跟进");
        assertEquals(PaymentActivity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentActivity.class, it).setup().visible().get();
    }

    @Before
    public void signIn() {
        // Account 1001 is what the lists are matched against, and deptId 3 is sent as deptid when
        // the summary is opened.
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.deptId = 3;
        user.fname = "回款功能";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    @Test
    public void myReceivablesListOpensTheDetails() throws Exception {
        // Of the two rows only receivable 7 has principal 1001, so the in-charge list shows one
        // row and its count reads (1).
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyInfo",
                "[" + row(7, "1001", "2002", 0) + "," + row(8, "1002", "2002", 0) + "]");
        PaymentActivity screen = openPayments();

        // The list request carries the signed-in account.
        assertEquals("1001", awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyInfo").params.get("account"));
        ListView charge = screen.findViewById(R.id.lv_is_in_charge);
        idleUntil(() -> charge.getAdapter().getCount() == 1);
        assertEquals("(1)", ((TextView) screen.findViewById(R.id.tv_my_charge_count)).getText().toString());

        // The started intent's info extra holds the PaymentInfo of the clicked row, id 7.
        charge.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, ((PaymentInfo) next.getSerializableExtra("info")).getpId());
    }

    @Test
    public void openingTheScreenAsksForTheListOnce() throws Exception {
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyInfo", "[]");
        openPayments();
        // settle leaves time for any further requests before counting; exactly one
        // selectReturnMoneyInfo is expected.
        settle(3000);
        assertEquals(1, requests().stream().filter(r -> r.path.endsWith("selectReturnMoneyInfo")).count());
    }

    @Test
    public void receivablesICreatedShowUnderTheirTab() throws Exception {
        // Only receivable 7 was created by 1001, so the created count reads (1).
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyInfo",
                "[" + row(7, "1002", "1001", 0) + "," + row(8, "1002", "2002", 0) + "]");
        PaymentActivity screen = openPayments();
        TextView count = screen.findViewById(R.id.tv_my_create_count);
        idleUntil(() -> "(1)".contentEquals(count.getText()));

        // Switching to the created tab asks for the list again, which is awaited before the rows
        // are checked.
        tap(screen.findViewById(R.id.btn_myself));
        awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyInfo");
        ListView mine = screen.findViewById(R.id.lv_myself);
        // Waits until the row is a shown child, since the click is passed that child view.
        idleUntil(() -> mine.getChildCount() == 1 && mine.getChildAt(0).isShown());
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, ((PaymentInfo) next.getSerializableExtra("info")).getpId());
    }

    @Test
    public void theCreatedTabIsReloadedOnReturn() throws Exception {
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyInfo", "[" + row(7, "1002", "1001", 0) + "]");
        // Built through the controller, not openPayments, so the test can restart the screen
        // later.
        ActivityController<PaymentActivity> screen =
                Robolectric.buildActivity(PaymentActivity.class, SiteCollectTest.fromHub("回款跟进")).setup().visible();
        tap(screen.get().findViewById(R.id.btn_myself));
        TextView count = screen.get().findViewById(R.id.tv_my_create_count);
        settle(3000);
        assertEquals("(1)", count.getText().toString());

        // back from the form that added one
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyInfo",
                "[" + row(7, "1002", "1001", 0) + "," + row(9, "1002", "1001", 0) + "]");
        // After the answer grows to two created rows, restarting the screen must reload the
        // created tab, turning its count to (2).
        screen.pause().stop().restart().resume();
        idleUntil(() -> "(2)".contentEquals(count.getText()));
    }

    @Test
    public void summaryTreeOpensADepartmentsList() throws Exception {
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyInfo", "[]");
        // Two summary rows; clicking position 1 opens department 3's list.
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectCollectReturnMoneyInfo",
                "[{\"deptid\":1,\"parentId\":1,\"deptName\":\"公司\",\"count\":2,\"doneMoney\":100,\"sums\":900},"
                        + "{\"deptid\":3,\"parentId\":1,\"deptName\":\"工程部\",\"count\":1,\"doneMoney\":100,\"sums\":500}]");
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyBydept", "[" + row(9, "2003", "2002", 0) + "]");
        PaymentActivity screen = openPayments();

        tap(screen.findViewById(R.id.btn_else));
        // The summary is asked for with the user's deptId 3.
        assertEquals("3", awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!selectCollectReturnMoneyInfo").params.get("deptid"));
        ListView summary = screen.findViewById(R.id.lv_else);
        idleUntil(() -> summary.getAdapter() != null && summary.getAdapter().getCount() == 2);
        summary.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymmentIntegrated.class.getName(), next.getComponent().getClassName());
        // The started intent carries the clicked department's deptid as deptId.
        assertEquals(3, next.getIntExtra("deptId", -1));

        PaymmentIntegrated dept = Robolectric.buildActivity(PaymmentIntegrated.class, next).setup().get();
        // The department screen asks for that department's receivables with deptid 3 and titles
        // the list with the department's name.
        assertEquals("3", awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyBydept").params.get("deptid"));
        ListView list = dept.findViewById(R.id.lv_myself);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("工程部回款列表", ((TextView) dept.findViewById(R.id.tv_title)).getText().toString());
    }
}
