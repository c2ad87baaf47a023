package com.valtevio.jobmanage.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valtevio.jobmanage.QrCodeLoginActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendStandIn;

/** IDMP scan-login: a QR with bizType is identified by IDMP and, when a login code, opens the login confirmation. */
public class IdmpScanTest extends BackendTest {

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.token = "T-1";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    @Test
    public void anIdmpLoginQrOpensTheConfirmation() throws Exception {
        answer("/system/wx/identifyQrCode", "{\"data\":{\"bizType\":1,\"bizData\":\"K-9\"}}");
        answer("/system/login/scanCode", "{\"data\":2}");
        // A bare FragmentActivity hosts the decoding, so any started activity can only come from
        // decodeQrCode.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ScanQrCodeUtilKt.decodeQrCode("{\"bizType\":1,\"code\":\"abc\"}", main);

        BackendStandIn.Request identify = awaitRequest("/system/wx/identifyQrCode");
        assertEquals("T-1", identify.params.get("Authorization"));
        // The type parameter carries the bizType from the scanned text.
        assertEquals("1", identify.params.get("type"));
        // scanCode is sent only after the identify reply is parsed, so the test waits for that
        // request to exist before reading it.
        Idle.waitFor(() -> requests().stream().anyMatch(r -> r.path.endsWith("/system/login/scanCode")));
        assertEquals("K-9", awaitRequest("/system/login/scanCode").params.get("codeKey"));
        Idle.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(QrCodeLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("K-9", started.getStringExtra("result"));
    }

    @Test
    public void anIdentifyAnswerThatIsNoJsonIsPassedOver() throws Exception {
        answer("/system/wx/identifyQrCode", "<html>busy</html>");
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ScanQrCodeUtilKt.decodeQrCode("{\"bizType\":1,\"code\":\"abc\"}", main);

        awaitRequest("/system/wx/identifyQrCode");
        // A second of settling gives a wrongly sent scanCode request time to show up before the
        // absence is asserted.
        settle(1000);
        assertFalse(requests().stream().anyMatch(r -> r.path.endsWith("/system/login/scanCode")));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
