/*
 * Drives the payment-confirmation approval list end to end against canned backend replies.
 * openList signs a user in, answers the pending-list request, opens the list through the admin hub
 * and waits until both answered rows are on screen. The tests then tap rows, checkboxes and the
 * batch button, and check the request the screen sent and what it showed. row() maps an item index
 * to its on-screen child view, so every test depends on openList having filled the list first.
 */
package com.valtevio.jobmanage.hfcadministration.payandconfirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.AdminHubApprovalTest;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** 支付确认单审批 from the administration hub: the pending list, a row opens its detail by flowkey, checked rows are approved in one batch. */
public class PayAndConfirmTest extends BackendTest {

    private PayAndConfirm screen;
    private ListView pending;

    @Before
    public void openList() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // The reply is set before the activity is built because the list request goes out during
        // setup. Row 0 is id 7 with flowkey fkzf and row 1 is id 8 with flowkey clzf, and the
        // tests below rely on both.
        answer("/AndroidClientInterface/getPaymentList", "{\"rtn\":{\"list\":["
                + "{\"id\":\"7\",\"flowkey\":\"fkzf\",\"concode\":\"HT-07\",\"auditstate\":\"审批中\",\"create_tim\":{\"time\":0}},"
                + "{\"id\":\"8\",\"flowkey\":\"clzf\",\"concode\":\"HT-08\",\"auditstate\":\"审批中\",\"create_tim\":{\"time\":0}}]}}");
        Intent toList = AdminHubApprovalTest.fromHub("支付确认单审批");
        assertEquals(PayAndConfirm.class.getName(), toList.getComponent().getClassName());
        screen = Robolectric.buildActivity(PayAndConfirm.class, toList).setup().get();
        // The list asks only for items still awaiting approval. The same 待审批 value comes back
        // later as the detail's type extra.
        assertEquals("待审批", awaitRequest("/AndroidClientInterface/getPaymentList").params.get("bustate"));
        pending = screen.findViewById(R.id.listview);
        // This polls up to 250 × 20 ms = 5 s. The wrapped adapter also counts the list's header
        // and footer views, so the two answered rows read as a count of 4.
        for (int i = 0; i < 250 && pending.getAdapter().getCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, pending.getAdapter().getCount());
    }

    /** The list's row of this item, as shown below the pull-to-refresh header. */
    private View row(int item) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        // getChildAt indexes only the visible children, so the header count is added and the first
        // visible position is subtracted. For example, with one header and nothing scrolled, item
        // 1 is child 2.
        return pending.getChildAt(pending.getHeaderViewsCount() + item - pending.getFirstVisiblePosition());
    }

    @Test
    public void rowOpensTheDetailItsFlowkeyNames() {
        // Row 1 carries flowkey clzf and id 8, and the detail class asserted below is the one
        // started for that row.
        tap(row(1));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayAndConfirmDetail_CLActiVity.class.getName(), opened.getComponent().getClassName());
        assertEquals("8", opened.getStringExtra("id"));
        assertEquals("待审批", opened.getStringExtra("type"));
    }

    @Test
    public void checkedRowsArePassedInOneBatch() throws Exception {
        tap(row(0).findViewById(R.id.checkBox));
        tap(screen.findViewById(R.id.allconfirm));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_submit)).setText("同意支付");
        // Clearing the recorded requests here means the getPaymentList request awaited at the end
        // can only be the reload after approval, not the one sent during setup.
        backend.clear();
        answer("/AndroidClientInterface/approvePayments", "{\"msg\":\"审批成功\"}");
        tap(dialog.findViewById(R.id.tv_agree));
        BackendStandIn.Request sent = awaitRequest("/AndroidClientInterface/approvePayments");
        assertEquals("审批通过", sent.params.get("state"));
        assertEquals("同意支付", sent.params.get("content"));
        // Only the checked row is sent, as an id plus flowkey pair inside one JSON array.
        assertEquals("[{\"id\":\"7\",\"flowkey\":\"fkzf\"}]", sent.params.get("idsArrJson"));
        // This waits up to 500 × 20 ms = 10 s, idling the main looper on each pass so the toast
        // for the reply can be posted.
        for (int i = 0; i < 500 && !"审批完成".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("审批完成", ShadowToast.getTextOfLatestToast());
        awaitRequest("/AndroidClientInterface/getPaymentList");
    }

    @Test
    public void nothingCheckedOrRejectionWithoutOpinionIsRefused() throws Exception {
        tap(screen.findViewById(R.id.allconfirm));
        // With no row checked, the batch button is refused before any dialog opens.
        assertEquals("无选中的项目", ShadowToast.getTextOfLatestToast());

        tap(row(0).findViewById(R.id.checkBox));
        tap(screen.findViewById(R.id.allconfirm));
        shadowOf(Looper.getMainLooper()).idle();
        // Rejecting with the opinion field left empty is stopped on the client: the toast appears,
        // no approvePayments request arrives within 300 ms, and the dialog stays up so an opinion
        // can be typed.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree));
        assertEquals("非必填需要填写审批意见", ShadowToast.getTextOfLatestToast());
        assertNull(backend.await("/AndroidClientInterface/approvePayments", 300));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
