/*
 * Drives the scanned-code login screen against the backend that BackendTest sets up. confirm
 * stores a signed-in user, sets the reply for /system/login/execute, opens QrCodeLoginActivity
 * with the code and type extras and taps the confirm button. One test checks the request
 * parameters, and that a data value of 5 brings up CommonTipDialog with the expired-code message,
 * whose positive button closes the screen. The other checks that an HTML error body leaves the
 * screen open.
 */
package com.valtevio.jobmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.CommonTipDialog;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendStandIn;

/** The scanned-code login screen (data-bound layout) confirms the login; an expired code shows the tip dialog. */
public class QrCodeLoginActivityTest extends BackendTest {

    /** Signs in, opens the screen for the scanned code "code-42" and taps 确认登录, the server answering with body. */
    private static QrCodeLoginActivity confirm(String body) throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.token = "tok";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // The reply is set before the screen is built and tapped, so it is already in place
        // whenever the request arrives.
        answer("/system/login/execute", body);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeLoginActivity.class)
                .putExtra("result", "code-42").putExtra("type", 1);
        QrCodeLoginActivity screen = Robolectric.buildActivity(QrCodeLoginActivity.class, intent).setup().get();
        tap(screen.findViewById(R.id.login_pc));
        return screen;
    }

    @Test
    public void confirmWithExpiredCodeShowsTipAndClosesOnIt() throws Exception {
        QrCodeLoginActivity screen = confirm("{\"data\":5}");

        BackendStandIn.Request sent = awaitRequest("/system/login/execute");
        // The scanned text goes out as codeKey, and the int type extra goes out as the text "1".
        assertEquals("code-42", sent.params.get("codeKey"));
        assertEquals("1", sent.params.get("type"));
        Fragment tip = null;
        // The dialog appears only after the reply is handled, so the test polls for it: up to 50
        // rounds of draining the main looper and sleeping 20 ms, about one second.
        for (int i = 0; i < 50 && tip == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            tip = screen.getSupportFragmentManager().findFragmentByTag("");
            if (tip == null) Thread.sleep(20);
        }
        assertTrue(tip instanceof CommonTipDialog);
        TextView message = tip.getView().findViewById(R.id.tv_message);
        assertEquals("操作超时，登录二维码已失效，请重试", message.getText().toString());

        // Tapping the positive button must finish the screen, not merely dismiss the dialog.
        tap(tip.getView().findViewById(R.id.tv_positive));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void confirmAnsweredWithAnErrorPageKeepsTheScreen() throws Exception {
        QrCodeLoginActivity screen = confirm("<html>502 Bad Gateway</html>");

        awaitRequest("/system/login/execute");
        // There is nothing to poll for here, so the main looper is simply drained for about 500 ms
        // (25 rounds of 20 ms), giving any close a chance to happen before the check.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(screen.isFinishing());
    }
}
