package com.valtevio.jobmanage.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Approve a cash refuel: CarActivity 审批 opens CarShenPiActivity; a pending item opens CarShenPiDetailActivity. */
public class CarShenPiTest extends BackendTest {

    private static void idleFor(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pendingRefuelIsApproved() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/AndriodCashrefuelingController/getPendingApproval", "{\"Approved\":[{\"oilcode\":\"Y7\","
                + "\"vehiclecard\":\"京A123\",\"audstate\":\"待审核\",\"oildate\":\"2024-01-02\"}]}");
        answer("/AndriodCashrefuelingController/getDetailsofapproval", "{\"dataForRtn\":{\"surdeptname\":\"东区\","
                + "\"deptname\":\"一部\",\"vehiclecard\":\"京A123\",\"oiltype\":\"汽油\",\"oilno\":\"92\","
                + "\"oilunitprice\":\"7.5\",\"oilsum\":\"300\",\"audstate\":\"待审核\",\"remark\":\"\"}}");
        answer("/AndriodCashrefuelingController/dealApproved", "{\"msg\":\"审批成功\"}");

        CarShenPiActivity list = Robolectric.buildActivity(CarShenPiActivity.class).setup().get();
        assertEquals("1001", awaitRequest("/AndriodCashrefuelingController/getPendingApproval").params.get("account"));
        RecyclerView rows = list.findViewById(R.id.listview);
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() == 0; i++) idleFor(20);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("车牌号：京A123", ((TextView) rows.getChildAt(0).findViewById(R.id.textView6)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("Y7", open.getStringExtra("oilcode"));
        assertEquals(0, open.getIntExtra("type1", -1));

        CarShenPiDetailActivity detail = Robolectric.buildActivity(CarShenPiDetailActivity.class, open).setup().get();
        awaitRequest("/AndriodCashrefuelingController/getDetailsofapproval");
        idleFor(200);
        assertEquals("京A123", ((TextView) detail.findViewById(R.id.et_oil_carNumber3)).getText().toString());
        assertEquals("300", ((TextView) detail.findViewById(R.id.et_oil_carNumber7)).getText().toString());

        // an opinion is required
        detail.findViewById(R.id.btn_oil_submit).performClick();
        assertEquals("请填写意见", ShadowToast.getTextOfLatestToast());
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("dealApproved")));

        idleFor(20);
        detail.findViewById(R.id.ck1).performClick();
        idleFor(20);
        ((EditText) detail.findViewById(R.id.et)).setText("同意");
        detail.findViewById(R.id.btn_oil_submit).performClick();
        BackendStandIn.Request deal = awaitRequest("/AndriodCashrefuelingController/dealApproved");
        assertEquals("Y7", deal.params.get("oilcode"));
        assertEquals("1", deal.params.get("result"));
        assertEquals("同意", deal.params.get("dealremark"));
        for (int i = 0; i < 500 && !detail.isFinishing(); i++) idleFor(20);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
