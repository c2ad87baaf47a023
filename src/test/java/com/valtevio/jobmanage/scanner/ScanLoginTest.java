/*
 * Tests ScanResultActivity, which receives the scanned QR text as the "result" extra. When the
 * text holds sessionId, ip and id, the login button is shown. Tapping it posts qrcodeLogin with
 * the signed-in account, the ip and the session id encrypted with AESKey, then toasts and finishes
 * on success. Text without those fields hides the button.
 */
package com.valtevio.jobmanage.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Web scan-login: Main hands a QR content with sessionId to ScanResultActivity, which confirms the PC session. */
public class ScanLoginTest extends BackendTest {

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the screen with the raw QR text as the "result" extra; setup runs it through create,
     * start and resume.
     */
    private ScanResultActivity open(String result) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class);
        intent.putExtra("result", result);
        return Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
    }

    @Test
    public void aLoginQrConfirmsThePcSession() throws Exception {
        answer("/qrcode/qrcodeLogin", "登录成功");
        // All three fields are present, so the login button is offered.
        ScanResultActivity screen = open("{\"sessionId\":\"S-42\",\"ip\":\"10.0.0.9\",\"id\":\"dw\"}");
        tap(screen.findViewById(R.id.tv_login));
        BackendStandIn.Request r = awaitRequest("/qrcode/qrcodeLogin");
        assertEquals("1001", r.params.get("username"));
        assertEquals("10.0.0.9", r.params.get("ip"));
        assertNotEquals("S-42", r.params.get("sessionId")); // sent encrypted
        // Decrypting with the same AESKey instance gives back the scanned id, so the parameter is
        // that id encrypted with this key.
        assertEquals("S-42", AESKey.getInstance().decrypt(r.params.get("sessionId")));
        // The request completes off the main thread, so this polls for the toast before checking
        // that the screen finished.
        Idle.waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aQrWithoutTheLoginFieldsOffersNoLogin() {
        // Only sessionId is present, so the button stays GONE.
        ScanResultActivity screen = open("{\"sessionId\":\"S-42\"}");
        assertEquals(View.GONE, screen.findViewById(R.id.tv_login).getVisibility());
    }
}
