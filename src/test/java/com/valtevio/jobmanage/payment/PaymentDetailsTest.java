package com.valtevio.jobmanage.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.PaymentDetailsActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.SetbacksActivity;
import com.valtevio.jobmanage.SetbacksDetailsActivity;
import com.valtevio.jobmanage.data.PaymentInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.BackendStandIn;

/** A receivable's details: closing it, and its follow-up progress list (both opened from PaymentActivity). */
public class PaymentDetailsTest extends BackendTest {

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    private static Intent withInfo(Class<?> screen, int status) {
        PaymentInfo info = new PaymentInfo(7, 3, 5000, "设备款", "1001,1002", "张三", "2024-05-01",
                "2024-04-01", "1001", "合同A", "张三", status, true, true, 1200, "工程部");
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("info", info);
    }

    @Test
    public void chargePersonClosesAnOpenReceivable() throws Exception {
        answer("/returnMoneyInfo/returnMoneyInfoAction!updateReturnMoneyState", "{\"flag\":\"success\"}");
        PaymentDetailsActivity screen = Robolectric.buildActivity(PaymentDetailsActivity.class,
                withInfo(PaymentDetailsActivity.class, 0)).setup().get();
        TextView status = screen.findViewById(R.id.tv_status);
        assertEquals("未完成", status.getText().toString());

        screen.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BackendStandIn.Request sent = awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!updateReturnMoneyState");
        Map<String, String> p = sent.params;
        assertEquals("7 1 1001", p.get("paymentId") + " " + p.get("status") + " " + p.get("user_account"));
        idleUntil(() -> "已完成".contentEquals(status.getText()));
        assertEquals("已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedCloseShowsTheServersMessage() throws Exception {
        answer("/returnMoneyInfo/returnMoneyInfoAction!updateReturnMoneyState",
                "{\"flag\":\"fail\",\"msg\":\"记录不存在\"}");
        PaymentDetailsActivity screen = Robolectric.buildActivity(PaymentDetailsActivity.class,
                withInfo(PaymentDetailsActivity.class, 0)).setup().get();
        screen.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!updateReturnMoneyState");
        idleUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未完成", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void progressListShowsTheEntriesAndOpensOne() throws Exception {
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyProcessInfo",
                "[{\"id\":1,\"ctype\":2,\"rdate\":\"2024-06-01\",\"laddr\":\"客户处\",\"returnmoneyid\":7,"
                        + "\"visitpeople\":\"李四\",\"vresult\":\"同意付款\",\"createdate\":\"2024-05-20\",\"returnMoney\":800}]");
        SetbacksActivity screen = Robolectric.buildActivity(SetbacksActivity.class,
                withInfo(SetbacksActivity.class, 0)).setup().get();

        BackendStandIn.Request sent = awaitRequest("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyProcessInfo");
        assertEquals("7", sent.params.get("returnmoneyid"));
        ListView list = screen.findViewById(R.id.lv_setbacks);
        idleUntil(() -> list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetbacksDetailsActivity.class.getName(), next.getComponent().getClassName());
        SetbacksDetailsActivity details = Robolectric.buildActivity(SetbacksDetailsActivity.class, next).setup().get();
        assertEquals("同意付款", ((TextView) details.findViewById(R.id.tv_visi_result)).getText().toString());
    }

    @Test
    public void noProgressCanBeAddedToAClosedReceivable() throws Exception {
        answer("/returnMoneyInfo/returnMoneyInfoAction!selectReturnMoneyProcessInfo", "[]");
        SetbacksActivity screen = Robolectric.buildActivity(SetbacksActivity.class,
                withInfo(SetbacksActivity.class, 1)).setup().get();
        screen.findViewById(R.id.btn_add_new).performClick();
        assertEquals("已结束，无法新增进度信息", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.getAsBoolean());
    }
}
