/*
 * Walks the cash-refuel approval path end to end. The replies for the pending list, the detail and
 * the decision are set first. The hub's 审批 entry opens the list, tapping the first row opens the
 * detail, and the decision is sent only once an opinion is entered. Waiting uses idleFor and
 * bounded polls, because the replies reach the screens after the calls return.
 */
package com.valtevio.jobmanage.car;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car_manage.CarHub;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Approve a cash refuel: the 车辆管理 hub's 审批 opens CarShenPiActivity; a pending item opens CarShenPiDetailActivity. */
public class CarShenPiTest extends BackendTest {

    /**
     * Each round sleeps 20 ms and drains the main looper, ms / 20 rounds in all: idleFor(200) runs
     * 10 rounds, and any ms below 20 runs none because of integer division.
     */
    private static void idleFor(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pendingRefuelIsApproved() throws Exception {
        // Registered before any screen opens, so every request the flow makes already has an
        // answer.
        answer("/AndriodCashrefuelingController/getPendingApproval", "{\"Approved\":[{\"oilcode\":\"Y7\","
                + "\"vehiclecard\":\"京A123\",\"audstate\":\"待审核\",\"oildate\":\"2024-01-02\"}]}");
        answer("/AndriodCashrefuelingController/getDetailsofapproval", "{\"dataForRtn\":{\"surdeptname\":\"东区\","
                + "\"deptname\":\"一部\",\"vehiclecard\":\"京A123\",\"oiltype\":\"汽油\",\"oilno\":\"92\","
                + "\"oilunitprice\":\"7.5\",\"oilsum\":\"300\",\"audstate\":\"待审核\",\"remark\":\"\"}}");
        answer("/AndriodCashrefuelingController/dealApproved", "{\"msg\":\"审批成功\"}");

        CarShenPiActivity list = CarHub.open("审批", CarShenPiActivity.class);
        // The list request must carry the signed-in account.
        assertEquals("1001", awaitRequest("/AndriodCashrefuelingController/getPendingApproval").params.get("account"));
        RecyclerView rows = list.findViewById(R.id.listview);
        // Polls up to 100 single rounds, about two seconds, until the adapter holds the row,
        // because getChildAt(0) below needs a laid-out child.
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() == 0; i++) idleFor(20);
        assertShown(list, "车牌号：京A123");
        tap(rows.getChildAt(0));
        CarShenPiDetailActivity detail = CarHub.next(list, CarShenPiDetailActivity.class);
        assertEquals("Y7", detail.getIntent().getStringExtra("oilcode"));
        // A row from the pending list opens the detail with type1 set to 0 and passes its oilcode
        // along.
        assertEquals(0, detail.getIntent().getIntExtra("type1", -1));
        awaitRequest("/AndriodCashrefuelingController/getDetailsofapproval");
        idleFor(200);
        assertShown(detail, "京A123", "300");

        // an opinion is required
        tap(detail.findViewById(R.id.btn_oil_submit));
        // Submitting with no opinion must only show a toast and must not send dealApproved, which
        // the request log confirms.
        assertEquals("请填写意见", ShadowToast.getTextOfLatestToast());
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("dealApproved")));

        idleFor(20);
        // ck1 is ticked and the opinion is filled in before the second submit; the request must
        // then carry result "1" and the opinion as dealremark.
        tap(detail.findViewById(R.id.ck1));
        idleFor(20);
        ((EditText) detail.findViewById(R.id.et)).setText("同意");
        tap(detail.findViewById(R.id.btn_oil_submit));
        BackendStandIn.Request deal = awaitRequest("/AndriodCashrefuelingController/dealApproved");
        assertEquals("Y7", deal.params.get("oilcode"));
        assertEquals("1", deal.params.get("result"));
        assertEquals("同意", deal.params.get("dealremark"));
        // Waits up to 500 rounds, about ten seconds, for the screen to close after the reply; the
        // expected toast is the screen's own 提交成功, not the reply's msg.
        for (int i = 0; i < 500 && !detail.isFinishing(); i++) idleFor(20);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
