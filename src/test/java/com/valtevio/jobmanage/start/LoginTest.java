package com.valtevio.jobmanage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.valtevio.jobmanage.LoginActivity;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.WelcomeActivity;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.update_password.UpDatePasswordActivity;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import server.BackendStandIn;

/** Password login: LoginActivity signs in at clientSys/login, the welcome splash counts down to Main's dashboard. */
public class LoginTest extends BackendTest {

    @Before
    public void setUp() {
        Start.device();
    }

    private static LoginActivity signIn(String account, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_username)).setText(account);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.sign_in_button).performClick();
        return screen;
    }

    private static void guideSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("jobManage", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLookGuide", false).commit();
    }

    @Test
    public void passwordLoginReachesTheDashboardThroughTheSplash() throws Exception {
        guideSeen();
        Start.synced();
        answer("/WTMW/clientSys/login", Start.loginAnswer("hash-of-secret", 1));
        LoginActivity login = signIn("u1", "secret1");
        BackendStandIn.Request r = awaitRequest("/WTMW/clientSys/login");
        assertEquals("u1", r.params.get("account"));
        assertEquals("secret1", r.params.get("password"));
        assertEquals("android", r.params.get("client"));

        Intent welcome = Start.next(login);
        assertEquals("com.valtevio.jobmanage.WelcomeActivity", welcome.getAction());
        assertEquals("u1", Utils.readOAuth(login).account);
        assertEquals(Start.ALL_MODULES, Utils.readOAuth(login).fname);

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());

        Main dashboard = Robolectric.buildActivity(Main.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView tiles = dashboard.findViewById(R.id.gd_moudle2);
        assertEquals(10, tiles.getAdapter().getCount());
        assertEquals("任务管理", tiles.getAdapter().getItem(0));
        assertEquals("任务流程", tiles.getAdapter().getItem(9));
    }

    @Test
    public void theFirstSignInOpensTheGuide() throws Exception {
        answer("/WTMW/clientSys/login", Start.loginAnswer("hash-of-secret", 1));
        LoginActivity login = signIn("u1", "secret1");
        awaitRequest("/WTMW/clientSys/login");
        assertEquals("com.valtevio.jobmanage.GuideActivity", Start.next(login).getAction());
    }

    @Test
    public void theDefaultPasswordMustBeChangedFirst() throws Exception {
        answer("/WTMW/clientSys/login", Start.loginAnswer("dc574d287e18dd2b2c5da719037851cc", 1));
        LoginActivity login = signIn("u1", "123456");
        awaitRequest("/WTMW/clientSys/login");
        String prompt = "您的密码为初始密码,请修改密码后再使用本系统!";
        Idle.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && prompt.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(Utils.readOAuth(login));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(UpDatePasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsMarkedOnTheField() throws Exception {
        answer("/WTMW/clientSys/login", Start.loginAnswer("x", 0));
        LoginActivity login = signIn("u1", "wrong1");
        awaitRequest("/WTMW/clientSys/login");
        EditText password = login.findViewById(R.id.login_password);
        for (int i = 0; i < 100 && password.getError() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(login.getString(R.string.error_incorrect_password), password.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aShortPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = signIn("u1", "abc");
        EditText password = login.findViewById(R.id.login_password);
        assertEquals(login.getString(R.string.error_invalid_password), password.getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(requests().stream().noneMatch(q -> q.path.endsWith("/clientSys/login")));
    }

    @Test
    public void forgotPasswordOpensThePasswordReset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        assertEquals(UpDatePasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
