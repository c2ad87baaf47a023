/*
 * Drives the login screen end to end against a scripted backend: each test queues a canned answer
 * for a server path with answer, fills and taps the form, waits for the request with awaitRequest
 * and checks both the parameters sent and the screen the app starts next. Start.device runs before
 * every test; tests that need the dashboard also mark the guide as seen and call Start.synced
 * first, because without that flag a successful sign-in goes to GuideActivity instead of the
 * splash. The remaining tests cover the initial-password prompt, field validation, the splash
 * picture, face and fingerprint entry, the patched update and the push service.
 */
package com.valtevio.jobmanage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.hardware.fingerprint.FingerprintManager;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.valtevio.FaceLivenessExpActivity;
import com.valtevio.jobmanage.LoginActivity;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.UpdateActivity;
import com.valtevio.jobmanage.WelcomeActivity;
import com.valtevio.jobmanage.chat.fragment.MyselfFragment;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.update_password.UpDatePasswordActivity;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLog;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import server.BackendStandIn;

/** Password login: LoginActivity signs in at clientSys/login, the welcome splash counts down to Main's dashboard. */
public class LoginTest extends BackendTest {

    /**
     * Every test starts from Start.device(), so each test only adds the preferences, answers and
     * sensor state it needs.
     */
    @Before
    public void setUp() {
        Start.device();
    }

    /**
     * Builds a fresh LoginActivity, types the credentials and taps sign in, then returns the
     * screen so callers can inspect what it started; callers that expect a request wait for it
     * with awaitRequest.
     */
    private static LoginActivity signIn(String account, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_username)).setText(account);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        tap(screen.findViewById(R.id.sign_in_button));
        return screen;
    }

    /**
     * Writes isFirstLookGuide=false with commit, so the value is stored before any activity reads
     * it; tests that skip this call land on GuideActivity instead.
     */
    private static void guideSeen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("jobManage", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLookGuide", false).commit();
    }

    @Test
    public void passwordLoginReachesTheDashboardThroughTheSplash() throws Exception {
        guideSeen();
        Start.synced();
        // The second argument 1 is the successful case; aWrongPasswordIsMarkedOnTheField uses 0
        // for a refused login.
        answer("/WTMW/clientSys/login", Start.loginAnswer("hash-of-secret", 1));
        LoginActivity login = signIn("u1", "secret1");
        BackendStandIn.Request r = awaitRequest("/WTMW/clientSys/login");
        assertEquals("u1", r.params.get("account"));
        assertEquals("secret1", r.params.get("password"));
        // Besides the two typed fields, the request carries client=android.
        assertEquals("android", r.params.get("client"));

        // The splash is started by action rather than by component, so the action is what is
        // compared.
        Intent welcome = Start.next(login);
        assertEquals("com.valtevio.jobmanage.WelcomeActivity", welcome.getAction());
        // The stored OAuth record holds the signed-in account and the module list from the login
        // answer.
        assertEquals("u1", Utils.readOAuth(login).account);
        assertEquals(Start.ALL_MODULES, Utils.readOAuth(login).fname);

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        // The splash counts down on the main looper; idling three seconds of simulated time lets
        // it fire and start Main without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());

        Main dashboard = Robolectric.buildActivity(Main.class, main).setup().get();
        // One more idle lets Main's posted work fill the module grid before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        GridView tiles = dashboard.findViewById(R.id.gd_moudle2);
        // The module list gives ten tiles, and the first and last labels pin the order the grid
        // shows them in.
        assertEquals(10, tiles.getAdapter().getCount());
        assertEquals("任务管理", tiles.getAdapter().getItem(0));
        assertEquals("任务流程", tiles.getAdapter().getItem(9));
    }

    @Test
    public void theFirstSignInOpensTheGuide() throws Exception {
        // guideSeen is not called, so the guide flag is absent and a successful sign-in opens the
        // guide.
        answer("/WTMW/clientSys/login", Start.loginAnswer("hash-of-secret", 1));
        LoginActivity login = signIn("u1", "secret1");
        awaitRequest("/WTMW/clientSys/login");
        assertEquals("com.valtevio.jobmanage.GuideActivity", Start.next(login).getAction());
    }

    @Test
    public void theDefaultPasswordMustBeChangedFirst() throws Exception {
        // The answer carries the hash that the screen treats as the initial password, so a
        // successful login must stop at the change-password prompt.
        answer("/WTMW/clientSys/login", Start.loginAnswer("dc574d287e18dd2b2c5da719037851cc", 1));
        LoginActivity login = signIn("u1", "123456");
        awaitRequest("/WTMW/clientSys/login");
        String prompt = "您的密码为初始密码,请修改密码后再使用本系统!";
        // The dialog appears only after the response arrives, so the wait polls until the latest
        // dialog holds exactly this prompt.
        Idle.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && prompt.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing is stored while the password is still the initial one.
        assertNull(Utils.readOAuth(login));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(UpDatePasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsMarkedOnTheField() throws Exception {
        // Status 0 is the refused-login case.
        answer("/WTMW/clientSys/login", Start.loginAnswer("x", 0));
        LoginActivity login = signIn("u1", "wrong1");
        awaitRequest("/WTMW/clientSys/login");
        EditText password = login.findViewById(R.id.login_password);
        // Polls up to 100 rounds of 20 ms, about two seconds, because the error is set on the main
        // looper only after the response arrives.
        for (int i = 0; i < 100 && password.getError() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(login.getString(R.string.error_incorrect_password), password.getError().toString());
        // A refused login starts no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aShortPasswordIsRefusedBeforeAnyRequest() {
        // A three-character password fails the local check, so the error is already set when
        // signIn returns and no wait is needed.
        LoginActivity login = signIn("u1", "abc");
        EditText password = login.findViewById(R.id.login_password);
        assertEquals(login.getString(R.string.error_invalid_password), password.getError().toString());
        // Idling first lets any posted work run, so a late login request would already show in
        // requests().
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(requests().stream().noneMatch(q -> q.path.endsWith("/clientSys/login")));
    }

    @Test
    public void forgotPasswordOpensThePasswordReset() {
        // No answer is queued: the reset link works without any request.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_forget_password));
        assertEquals(UpDatePasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theSplashShowsThePictureTheServerNames() throws Exception {
        guideSeen();
        Start.synced();
        // The photo answer names catalog 55 for the module the login screen looks for, and that
        // catalog id travels to the splash as imagePath.
        answer("/JobPhotographController/getPhotoPath", "[{\"moduleId\":\"首页加载图\",\"catalogId\":\"55\"}]");
        answer("/WTMW/clientSys/login", Start.loginAnswer("hash-of-secret", 1));
        // Built by hand rather than with signIn, because the photo answer must be read before the
        // sign-in tap.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        awaitRequest("/JobPhotographController/getPhotoPath");
        // imagePath is private, so it is read by reflection; waiting for it to be set ensures the
        // sign-in intent carries the picture.
        java.lang.reflect.Field image = LoginActivity.class.getDeclaredField("imagePath");
        image.setAccessible(true);
        Idle.waitFor(() -> {
            try {
                return image.get(login) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) login.findViewById(R.id.login_username)).setText("u1");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        tap(login.findViewById(R.id.sign_in_button));
        Intent welcome = Start.next(login);
        assertEquals("55", welcome.getStringExtra("imagePath"));

        Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        // The splash fetches the picture from previewFile with the same catalog id.
        assertEquals("55", awaitRequest("/Attachment0Controller/previewFile").params.get("catalogId"));
    }

    @Test
    public void faceLoginStopsAtTheFaceLicence() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(!FaceSDKManager.getInstance().isLicensed()); // the app ships no licence file
        ViewGroup form = (ViewGroup) login.findViewById(R.id.login_username).getParent();
        // The face button has no id, so it is found as the last child of the form that holds the
        // username field.
        tap(form.getChildAt(form.getChildCount() - 1)); // android:onClick="serchface"
        ShadowActivity.IntentForResult face = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FaceLivenessExpActivity.class.getName(), face.intent.getComponent().getClassName());
        // Pins the extra and the request code the login screen starts the liveness check with.
        assertEquals(1, face.intent.getIntExtra("type", 0));
        assertEquals(101, face.requestCode);

        FaceLivenessExpActivity liveness = Robolectric.buildActivity(FaceLivenessExpActivity.class, face.intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) ((ViewGroup) liveness.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(android.view.View.VISIBLE, root.getChildAt(0).getVisibility()); // the run timed out
        // Without a licence the liveness screen stays open and sends neither a face request nor a
        // login.
        assertTrue(!liveness.isFinishing());
        assertTrue(requests().stream().noneMatch(q -> q.path.contains("/face/") || q.path.endsWith("/clientSys/login")));
    }

    @Test
    public void fingerprintLoginSignsInWithTheSavedAccount() throws Exception {
        // Fingerprint login sends the account and password saved here, not what is typed in the
        // form.
        SharedPreferencesUtil.putString(MyselfFragment.SP_ACCOUNT, "u1");
        SharedPreferencesUtil.putString(MyselfFragment.SP_PASSWORD, "secret1");
        FingerprintManager fingerprints = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        // A detected sensor with one enrolled print is needed before the fingerprint entry shows.
        ShadowFingerprintManager sensor = Shadow.extract(fingerprints);
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        SharedPreferencesUtil.putBoolean(MyselfFragment.SP_FINGERPRINT, true); // turned on in the Me tab
        answer("/WTMW/clientSys/login", Start.loginAnswer("hash-of-secret", 1));
        // Reporting version 1 as the latest means no update is offered.
        answer("/JobManagerController/getVersionByOldVerson", "{\"lastVersionCode\":\"1\",\"lastVersionName\":\"1.0\","
                + "\"attmentpath\":\"\",\"releasecont\":\"\",\"title\":\"\",\"rows\":[]}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // with no update to install, the fingerprint entry shows and its dialog opens by itself
        Idle.waitFor(() -> login.findViewById(R.id.rl_fingerprint).isShown() && ShadowAlertDialog.getLatestAlertDialog() != null);
        // Closes the dialog that opened by itself, so the tap on the entry opens a fresh one whose
        // message can be checked.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        tap(login.findViewById(R.id.rl_fingerprint));
        assertEquals("请按下指纹", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A simulated successful scan sends the login with the saved credentials.
        sensor.authenticationSucceeds();
        BackendStandIn.Request r = awaitRequest("/WTMW/clientSys/login");
        assertEquals("u1", r.params.get("account"));
        assertEquals("secret1", r.params.get("password"));
        // guideSeen is not called here, so the sign-in ends at the guide.
        assertEquals("com.valtevio.jobmanage.GuideActivity", Start.next(login).getAction());
    }

    @Test
    public void theFingerprintEntryWaitsForThePermissions() throws Exception {
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        SharedPreferencesUtil.putBoolean(MyselfFragment.SP_FINGERPRINT, true);
        answer("/JobManagerController/getVersionByOldVerson", "{\"lastVersionCode\":\"1\",\"lastVersionName\":\"1.0\","
                + "\"attmentpath\":\"\",\"releasecont\":\"\",\"title\":\"\",\"rows\":[]}");
        // Denying READ_PHONE_STATE makes the screen ask for it at start, so the version answer
        // arrives while the request is still open.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        awaitRequest("//JobManagerController/getVersionByOldVerson");
        settle(1000); // "no update" arrives while the permission is still asked for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Grants the permission and hands the result to the screen by hand with request code 100;
        // the fingerprint entry and its dialog must then show although the version answer came
        // earlier.
        login.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Idle.waitFor(() -> login.findViewById(R.id.rl_fingerprint).isShown() && ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void anUpdateIsDownloadedPatchedAndInstalled() throws Exception {
        // The installed package is the base the patch is applied to; next is the same bytes with
        // 100 zero bytes appended, as Arrays.copyOf pads with zeros.
        byte[] installed = Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir).toPath());
        byte[] next = Arrays.copyOf(installed, installed.length + 100);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // The patch from installed to next becomes the download body, so the app must rebuild next
        // from its own package.
        Diff.diff(installed, next, patch);
        Files.createDirectories(backend.dataDir().resolve("JobManagerController"));
        Files.write(backend.dataDir().resolve("JobManagerController/download"), patch.toByteArray());
        // Version 2 is newer than the installed 1, so the login screen offers the update with the
        // row's versionPath.
        answer("/JobManagerController/getVersionByOldVerson", "{\"lastVersionCode\":\"2\",\"lastVersionName\":\"2.0\","
                + "\"attmentpath\":\"\",\"releasecont\":\"修复问题\",\"title\":\"新版本\","
                + "\"rows\":[{\"versionNum\":\"2\",\"versionNo\":\"2.0\",\"versionPath\":\"v2.patch\"}]}");

        // Resets the file provider before the install URI is built and again at the end, so no
        // other test sees this test's state.
        Start.freshFileProvider();
        // The rebuilt package is written to external storage, which must report itself mounted.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("1", awaitRequest("//JobManagerController/getVersionByOldVerson").params.get("versionNum"));
        ShadowActivity.IntentForResult offer = null;
        // Polls up to 100 rounds of 20 ms for the update screen, which opens only after the
        // version answer.
        for (int i = 0; i < 100 && offer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            offer = shadowOf(login).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        assertEquals(UpdateActivity.class.getName(), offer.intent.getComponent().getClassName());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, offer.intent).setup().get();
        tap(update.findViewById(R.id.tv_update));
        assertTrue(update.isFinishing());
        // The update screen was built separately, so its result is handed to the login screen by
        // hand.
        shadowOf(login).receiveResult(offer.intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());

        // The download request names the versionPath from the answer's row.
        assertEquals("v2.patch", awaitRequest("//JobManagerController/download").params.get("download"));
        Intent install = null;
        // Allows up to 200 rounds of 20 ms, about four seconds, for the patch to be applied; any
        // other started intent is skipped until one is ACTION_VIEW.
        for (int i = 0; i < 200 && (install == null || !Intent.ACTION_VIEW.equals(install.getAction())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The new package is named after version 1's file and is served through the app's file
        // provider under its external path.
        assertEquals("content://com.valtevio.jobmanage.fileprovider/external/newApk1.apk", install.getData().toString());
        File built = new File(android.os.Environment.getExternalStorageDirectory(), "newApk1.apk");
        // The rebuilt file must match next byte for byte.
        assertTrue(Arrays.equals(next, Files.readAllBytes(built.toPath())));
        Start.freshFileProvider(); // for the next test
    }

    @Test
    public void signingInStartsThePushServiceWhichFindsNoServer() throws Exception {
        guideSeen();
        Start.synced();
        // Shortens the reply timeout to 500 ms, so the failed connection is logged quickly.
        org.jivesoftware.smack.SmackConfiguration.setPacketReplyTimeout(500);
        answer("/WTMW/clientSys/login", Start.loginAnswer("hash-of-secret", 1));
        LoginActivity login = signIn("u1", "secret1");
        awaitRequest("/WTMW/clientSys/login");
        Start.next(login);
        // No push server answers, so the proof the service started is its failure line in the log.
        Idle.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("push connection failed")));
    }
}
