/*
 * Tests two dashboard screens that each start without extras. The webmail test checks the address
 * the WebView was told to load, that JavaScript is on and that the back button finishes the
 * screen. The error-list tests queue an answer under the triggerError path, check that the first
 * page is requested for account 1001, and then either open a listed error in ErrorDetailActivity
 * or expect a toast when the body is not readable.
 */
package com.valtevio.jobmanage.other;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.valtevio.jobmanage.Emailctivity;
import com.valtevio.jobmanage.ErrorActivity;
import com.valtevio.jobmanage.ErrorDetailActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Dashboard entries, each started by its tile with a plain intent: webmail (邮箱) and the triggered-error list
 * (触发报错).
 */
public class DashboardEntriesTest extends BackendTest {

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    @Test
    public void webmailOpensTheMailServersPage() {
        Emailctivity screen = Robolectric.buildActivity(Emailctivity.class).setup().get();
        WebView web = screen.findViewById(R.id.emailView);
        // A WebView loads nothing under Robolectric: the address it was given is checked, no request is made.
        assertEquals("http://203.0.113.10:6080/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        tap(screen.findViewById(R.id.btn_email_back));
        // The back button only finishes the screen; nothing else is checked.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void errorListShowsTheErrorsAndOpensOne() throws Exception {
        answer("/TriggerErrorController/triggerError", "{\"rows\":["
                + "{\"createtim\":\"2024-05-01 10:00\",\"systemname\":\"OA\",\"err\":\"NullPointerException at login\"},"
                + "{\"createtim\":\"2024-05-02 11:00\",\"systemname\":\"OA\",\"err\":\"timeout\"}]}");
        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class).setup().get();

        Map<String, String> p = awaitRequest("/TriggerErrorController/triggerError").params;
        // Two parameters are joined so one assertion checks account 1001 and page 1, the first
        // page.
        assertEquals("1001 1", p.get("account") + " " + p.get("page"));
        ListView list = screen.findViewById(R.id.lv_waitapproval);
        int headers = list.getHeaderViewsCount();
        // Headers and footers are counted by the adapter, so this waits for exactly the two
        // records answered.
        idleUntil(() -> list.getAdapter().getCount() == headers + list.getFooterViewsCount() + 2);

        assertShown(screen, "NullPointerException at login", "timeout");
        // headers + 1 is the second record, the one with err "timeout", which the detail screen
        // must show.
        tapRow(list, headers + 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ErrorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertShown(Robolectric.buildActivity(ErrorDetailActivity.class, next).setup().get(), "timeout");
    }

    @Test
    public void unreadableErrorListSaysSo() throws Exception {
        // A body that is not JSON, which the screen must report rather than list.
        answer("/TriggerErrorController/triggerError", "<html>502</html>");
        Robolectric.buildActivity(ErrorActivity.class).setup();
        awaitRequest("/TriggerErrorController/triggerError");
        idleUntil(() -> "无法解析服务器返回数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
