/*
 * Covers the fingerprint-login switch of the Me tab. Turning the switch on opens a password
 * dialog, and the login endpoint checks that password. Only a matching account on a phone with
 * fingerprint hardware and an enrolled finger reaches the 指纹验证 dialog. A successful check there
 * stores the flag and password through PreferencesUtil. turnOnWith is the shared first step, and
 * fingerprints() reaches Robolectric's shadow of the system FingerprintManager so each test can
 * set hardware and enrolment before tapping.
 */
package com.valtevio.jobmanage.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.Switch;

import com.valtevio.baiduai.utils.PreferencesUtil;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.fragment.MyselfFragment;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** The Me tab's account settings: fingerprint login on and off. */
public class MeSettingsTest extends BackendTest {

    private Main main;
    private Switch finger;

    @Before
    public void openMeTab() {
        main = MeTab.open();
        // Looked up once after the tab opens; tests read isChecked on it to see whether a refusal
        // turned the switch back off.
        finger = main.findViewById(R.id.switch_finger);
    }

    private ShadowFingerprintManager fingerprints() {
        return Shadow.extract(main.getSystemService(FingerprintManager.class));
    }

    /** Turns the switch on and enters the login password in the dialog it opens. */
    private void turnOnWith(String password) {
        tap(finger);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_content)).setText(password);
        tap(dialog.findViewById(R.id.tv_ok));
    }

    @Test
    public void fingerprintLoginIsTurnedOnAfterThePasswordAndAFinger() throws Exception {
        // Both hardware and one enrolled finger are needed; the last test leaves out the finger
        // and is turned back.
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setDefaultFingerprints(1);
        // userIp 1 is the login answer that counts as a match; 0 gives 账号密码不匹配 in a later test.
        answer("/WTMW/clientSys/login", "{\"userIp\":1}");
        turnOnWith("secret");
        BackendStandIn.Request r = awaitRequest("/WTMW/clientSys/login");
        assertEquals("1001", r.params.get("account"));
        assertEquals("secret", r.params.get("password"));
        Idle.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "指纹验证".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // The shadow reports success through the callback posted to the main looper, so the looper
        // is idled to run it before the preferences are read.
        fingerprints().authenticationSucceeds();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(PreferencesUtil.getBoolean(MyselfFragment.SP_FINGERPRINT, false));
        assertEquals("secret", PreferencesUtil.getString(MyselfFragment.SP_PASSWORD, ""));

        // Tapping the switch again opens a dialog whose close view turns fingerprint login off and
        // clears the stored flag.
        tap(finger);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        assertFalse(PreferencesUtil.getBoolean(MyselfFragment.SP_FINGERPRINT, false));
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        turnOnWith("");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(finger.isChecked());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        answer("/WTMW/clientSys/login", "{\"userIp\":0}");
        turnOnWith("wrong");
        awaitRequest("/WTMW/clientSys/login");
        Idle.waitFor(() -> "账号密码不匹配".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login must leave the stored flag false.
        assertFalse(PreferencesUtil.getBoolean(MyselfFragment.SP_FINGERPRINT, false));
    }

    @Test
    public void aPhoneWithoutEnrolledFingersIsTurnedBack() throws Exception {
        fingerprints().setIsHardwareDetected(true);
        answer("/WTMW/clientSys/login", "{\"userIp\":1}");
        turnOnWith("secret");
        awaitRequest("/WTMW/clientSys/login");
        Idle.waitFor(() -> "请在系统录入指纹后再验证".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(finger.isChecked());
    }
}
