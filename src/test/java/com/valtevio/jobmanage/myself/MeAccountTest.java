/*
 * Walks the account screens reached from Main's Me tab: changing the password through an SMS code
 * and changing the bound phone, with a canned reply for each backend step. Each screen starts the
 * next one. The next helper takes that started intent, checks its target and builds the activity
 * from it, so the chain follows the order the app moves through. Typing a code is enough to send
 * its verification, and waits on peekNextStartedActivity or isFinishing cover the handling of the
 * reply that follows.
 */
package com.valtevio.jobmanage.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valtevio.jobmanage.LoginActivity;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.update_password.AuthenticationActivity;
import com.valtevio.jobmanage.update_password.CheckPhoneActivity;
import com.valtevio.jobmanage.update_password.SetPasswordActivity;
import com.valtevio.jobmanage.update_password.UpDatePhoneActivity;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Changing my password (SMS code, new password) and my phone from the Me tab. */
public class MeAccountTest extends BackendTest {

    private Main main;

    @Before
    public void openMeTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main = MeTab.open();
    }

    /** Opens the screen the activity started last, with the intent it used. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void thePasswordIsChangedAfterTheSmsCode() throws Exception {
        // All three replies carry code 100000, and each one leads on to the next step.
        answer("/changePassword/getMessageCode", "{\"code\":100000,\"message\":\"验证码已发送\"}");
        answer("/changePassword/Verifythemessage", "{\"code\":100000,\"message\":\"验证成功\"}");
        answer("/changePassword/setPassword", "{\"code\":100000,\"message\":\"修改成功\"}");
        tap(main.findViewById(R.id.ll_password));
        AuthenticationActivity auth = next(main, AuthenticationActivity.class);
        tap(auth.findViewById(R.id.btn_process));

        CheckPhoneActivity check = next(auth, CheckPhoneActivity.class);
        // The SMS code goes to the phone already on the account, since no number is typed in this
        // path.
        assertEquals("13800000001", awaitRequest("/changePassword/getMessageCode").params.get("phone"));
        ((EditText) check.findViewById(R.id.code_edittext)).setText("4821");
        // No button is tapped here: entering the code is what sends the verification, along with
        // the account.
        BackendStandIn.Request verify = awaitRequest("/changePassword/Verifythemessage");
        assertEquals("4821", verify.params.get("code"));
        assertEquals("1001", verify.params.get("account"));
        // peek leaves the intent in place so that next() can take it.
        Idle.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);

        SetPasswordActivity set = next(check, SetPasswordActivity.class);
        ((EditText) set.findViewById(R.id.ed_pass)).setText("abc12345");
        tap(set.findViewById(R.id.btn_process));
        BackendStandIn.Request r = awaitRequest("/changePassword/setPassword");
        assertEquals("1001", r.params.get("account"));
        assertNotEquals("abc12345", r.params.get("password")); // sent as MD5
        // Thirty-two characters matches a hex-encoded digest.
        assertEquals(32, r.params.get("password").length());
        Idle.waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        // A successful change sends the user back to the login screen, followed by the reply's
        // message as a toast.
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeakNewPasswordIsRefused() {
        // The screen is built straight from an intent with the account extra, skipping the SMS
        // steps, because only the local checks are tested here.
        Intent intent = new Intent(main, SetPasswordActivity.class).putExtra("account", "1001");
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        EditText pass = set.findViewById(R.id.ed_pass);
        // An all-digit password is refused as too simple.
        pass.setText("12345678");
        tap(set.findViewById(R.id.btn_process));
        assertEquals("您的密码过于简单", ShadowToast.getTextOfLatestToast());
        // This value passes the simplicity rule but is refused because it is the initial password.
        pass.setText("a123456");
        tap(set.findViewById(R.id.btn_process));
        assertEquals("不能将密码设置为初始密码", ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the backend.
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("/setPassword")));
    }

    @Test
    public void aNewPhoneIsBoundAfterItsSmsCode() throws Exception {
        answer("/changePassword/getMessageCode", "{\"code\":100000,\"message\":\"验证码已发送\"}");
        answer("/changePassword/setPhone", "{\"code\":100000,\"message\":\"绑定成功\"}");
        tap(main.findViewById(R.id.ll_setphone));
        UpDatePhoneActivity phone = next(main, UpDatePhoneActivity.class);
        EditText number = phone.findViewById(R.id.ed_phone);
        // This is the same number as the account's bound phone, so it is refused on the client.
        number.setText("13800000001");
        tap(phone.findViewById(R.id.btn_process));
        assertEquals("已绑定该手机号!", ShadowToast.getTextOfLatestToast());
        number.setText("13912345678");
        // A different number moves on to the code screen.
        tap(phone.findViewById(R.id.btn_process));

        CheckPhoneActivity check = next(phone, CheckPhoneActivity.class);
        assertEquals("13912345678", awaitRequest("/changePassword/getMessageCode").params.get("phone"));
        ((EditText) check.findViewById(R.id.code_edittext)).setText("7713");
        // For a phone change, the typed code is sent to setPhone together with the new number, and
        // not to Verifythemessage.
        BackendStandIn.Request r = awaitRequest("/changePassword/setPhone");
        assertEquals("7713", r.params.get("code"));
        assertEquals("13912345678", r.params.get("phone"));
        Idle.waitFor(check::isFinishing);
        // The stored login now holds the new phone number.
        assertEquals("13912345678", Utils.readOAuth(main).mobilePhone);
    }
}
