/*
 * Drives Main through Robolectric against the test backend. Each test seeds preferences or local
 * tables, opens Main through Start, and queues canned answers with answer. It then awaits the
 * requests the app sends and checks the stored or shown outcome. setUp points the app at the
 * backend and stores a signed-in user before every test. Start.synced marks the first sync as
 * done, so Main stays open instead of handing over to UpdatedataActivity. Uploads finish off the
 * main thread, so several tests poll the main looper between short sleeps until the expected state
 * shows, and assert after the bound runs out.
 */
package com.valtevio.jobmanage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.valtevio.jobmanage.LoginActivity;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.UpdatedataActivity;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.chat.service.MsfService;
import com.valtevio.jobmanage.dao.CarEndDao;
import com.valtevio.jobmanage.dao.CarStartDao;
import com.valtevio.jobmanage.data.CarEndInfo;
import com.valtevio.jobmanage.data.CarStartInfo2;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;

import cn.jpush.im.android.api.JMessageClient;
import io.sigpipe.jbsdiff.Diff;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.BackendStandIn;

/** The session around the dashboard: the first sync of the organisation and contacts, resending what was left offline, log out. */
public class SessionTest extends BackendTest {

    @Before
    public void setUp() {
        // device must run before any screen is built, since it sets the server address and the
        // service bindings the screens use.
        Start.device();
        // Stores account u1; the sync and logout requests are later checked for that account.
        Start.signedIn();
    }

    @Test
    public void theFirstStartSyncsTheOrganisationAndContacts() throws Exception {
        // Without Start.synced, Main hands over to the sync screen and finishes itself, as the
        // next three lines assert.
        Main main = Start.openMain();
        Intent sync = shadowOf(main).getNextStartedActivity();
        assertEquals("com.valtevio.jobmanage.UpdatedataActivity", sync.getAction());
        assertTrue(main.isFinishing());

        // Both answers are queued before the sync screen is built, because it sends its requests
        // as soon as it is set up.
        answer("/JobManagerController2/getJobManagerDeptTree", "{\"treeNodes\":[{\"id\":1,\"parentId\":0,\"name\":\"公司\"},"
                + "{\"id\":5,\"parentId\":1,\"name\":\"工程部\"}]}");
        answer("/JobManagerController2/getStaffAll", "[{\"deptid\":\"5\",\"username\":\"张三\",\"userAccount\":\"u1\","
                + "\"filecontent\":\"\"},{\"deptid\":\"1\",\"username\":\"李四\",\"userAccount\":\"u2\",\"filecontent\":\"\"}]");
        // Built from the intent Main started, so the screen receives the same extras the system
        // would pass.
        UpdatedataActivity screen = Robolectric.buildActivity(UpdatedataActivity.class, sync).setup().get();
        BackendStandIn.Request tree = awaitRequest("/JobManagerController2/getJobManagerDeptTree");
        assertEquals("u1", tree.params.get("user_account"));
        awaitRequest("/JobManagerController2/getStaffAll");
        // Once both answers are handled, the sync screen starts Main again, found by polling the
        // looper for up to about 2 s.
        Intent back = Start.next(screen);
        assertEquals("com.valtevio.jobmanage.Main", back.getAction());

        // Two departments and two staff were answered, so each value of user_or_group should count
        // two rows.
        GroupUserDao dao = new GroupUserDao(RuntimeEnvironment.getApplication());
        dao.startReadableDatabase();
        assertEquals(2, dao.queryCount("user_or_group=?", new String[]{"1"}));
        assertEquals(2, dao.queryCount("user_or_group=?", new String[]{"0"}));
        assertEquals(1, dao.queryCount("user_or_group=0 and parent_id=0", null)); // deptid 1 is the root, stored as 0
        dao.closeDatabase();
    }

    @Test
    public void logOutClosesThePortalSessionAndReturnsToLogin() throws Exception {
        // synced keeps Main on the dashboard, so it goes on to start its services, MsfService
        // among them.
        Start.synced();
        Main main = Start.openMain();
        Intent chat = shadowOf(main).getNextStartedService();
        // Main may start several services; this skips ahead to the one whose component is
        // MsfService.
        while (chat != null && !MsfService.class.getName().equals(chat.getComponent().getClassName())) {
            chat = shadowOf(main).getNextStartedService();
        }
        Robolectric.buildService(MsfService.class, chat).create().get(); // the system starts it
        tap(main.findViewById(R.id.btn_out));
        // Runs the work the click posted, so the confirmation dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(confirm).getMessage().toString());
        // Confirming logs out; idling again lets the login screen start and the logout request go
        // out.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("out", false));
        assertTrue(main.isFinishing());
        // The logout path carries a double slash and sends the account under useraccount, so both
        // must match exactly for awaitRequest to find it.
        assertEquals("u1", awaitRequest("/WTMW//JobManagerController2/portalLogout").params.get("useraccount"));
    }

    @Test
    public void theDashboardResendsWhatWasLeftOffline() throws Exception {
        Start.synced();
        // a clock-in (the attendance tab keeps it under "sign" when its upload fails), a workload, two trips' ends
        SharedPreferencesUtil.putString("sign", "{\"user_account\":\"u1\",\"staffname\":\"张三\",\"signin\":\"签到\","
                + "\"IMEI\":\"860000000000001\",\"longitudei\":\"118.8\",\"latitudei\":\"32.0\",\"districti\":\"玄武\","
                + "\"longtime\":\"2024-05-01 08:01:00\"}");
        // The key joins the account and WORKS; u1WORKS is the list this test later expects to be
        // emptied by the resend.
        SharedPreferencesUtil.setDataList("u1WORKS",
                Collections.singletonList(new JSONObject("{\"workName\":\"巡检\",\"user_account\":\"u1\"}")));
        // Both trip rows are stored under account u1fail; each row's plate and millisecond
        // timestamp are expected back as vehicleCard and subTime.
        CarStartInfo2 start = new CarStartInfo2();
        start.setAccount("u1fail");
        start.setCarnum("苏A12345");
        start.setTimeStamp("1714521600000");
        CarStartDao starts = new CarStartDao(RuntimeEnvironment.getApplication());
        starts.startWritableDatabase(false);
        starts.insert(start);
        starts.closeDatabase();
        CarEndInfo end = new CarEndInfo();
        end.setAccount("u1fail");
        end.setCarnum("苏B67890");
        end.setTimeStamp("1714525200000");
        CarEndDao ends = new CarEndDao(RuntimeEnvironment.getApplication());
        ends.startWritableDatabase(false);
        ends.insert(end);
        ends.closeDatabase();

        // Every request the dashboard makes on opening gets an answer, so none of them fails
        // before the resends are checked; the sign-in and workload answers report success.
        answer("/LeaderWorkController/selectAnnoManagement", "{\"rows\":[]}");
        answer("/AndroidOrgrecuritApplyController/getWaitToDealTotal", "{\"total\":0,\"rtn\":[]}");
        answer("/ObdUploadController/obdNotOnline", "{\"message\":\"\"}");
        answer("/LeaderSigCordController/insertData2", "{\"genre\":\"add\",\"flag\":\"success\"}");
        answer("/WorkControllerForAndroid/insertWork", "{\"message\":\"提交成功\"}");
        Start.openMain();

        BackendStandIn.Request sign = awaitRequest("/LeaderSigCordController/insertData2");
        // The three fields are joined into one string so a single assertion shows them all on
        // failure; the account goes out as useraccount although the stored record used
        // user_account.
        assertEquals("u1 签到 2024-05-01 08:01:00", sign.params.get("useraccount") + " " + sign.params.get("signin") + " "
                + sign.params.get("longtime"));
        assertEquals("巡检", awaitRequest("/WorkControllerForAndroid/insertWork").params.get("workName"));
        // The two trip queries can arrive in either order and apart in time. After the first
        // arrives, the loop polls up to 100 times 20 ms until both are logged, and the results are
        // then sorted.
        awaitRequest("/AndroidFaceController/getOBDLatLngByTime");
        for (int i = 0; i < 100 && requests().stream().filter(q -> q.path.endsWith("/getOBDLatLngByTime")).count() < 2; i++) {
            Thread.sleep(20);
        }
        List<String> trips = requests().stream().filter(q -> q.path.endsWith("/getOBDLatLngByTime"))
                .map(q -> q.params.get("vehicleCard") + " " + q.params.get("subTime")).sorted().collect(Collectors.toList());
        assertEquals("[苏A12345 1714521600000, 苏B67890 1714525200000]", trips.toString());

        // The stored sign-in is cleared only after its success answer is handled on the main
        // looper. The loop therefore idles the looper and sleeps, for at most 500 rounds of 20 ms.
        for (int i = 0; i < 500 && !"".equals(SharedPreferencesUtil.getString("sign")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("", SharedPreferencesUtil.getString("sign"));
        assertTrue(ShadowToast.showedToast("签到成功"));
        // The workload list empties the same way, after the insertWork answer is handled on the
        // main looper.
        for (int i = 0; i < 500 && !SharedPreferencesUtil.getListData("u1WORKS", JSONObject.class).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(SharedPreferencesUtil.getListData("u1WORKS", JSONObject.class).isEmpty());
    }

    @Test
    public void aLostLoginSendsTheUserBackWithoutACrash() throws Exception {
        Start.synced();
        // Removing oauth_user after synced leaves Main with sync data but no signed-in user.
        RuntimeEnvironment.getApplication().getSharedPreferences("jobManage", android.content.Context.MODE_PRIVATE)
                .edit().remove("oauth_user").commit();
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true); // as on a phone
        // a screen that finishes in onCreate goes straight to onDestroy
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).create();
        // Main finishes during create and shows the re-login toast, as the next assertion checks.
        assertTrue(main.get().isFinishing());
        assertEquals("用户登录信息异常，请重新登录", ShadowToast.getTextOfLatestToast());
        // destroy must complete even though unbinding now throws IllegalArgumentException; a throw
        // here would fail the test.
        main.destroy();
    }

    @Test
    public void mainSignsTheUserIntoChat() throws Exception {
        Start.synced();
        Start.openMain();
        // Chat sign-in completes asynchronously, so Idle.waitFor polls until the client reports a
        // current user.
        Idle.waitFor(() -> JMessageClient.getMyInfo() != null);
        assertEquals("u1", JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void aDownloadedPatchIsAppliedToTheInstalledApkAndInstalled() throws Exception {
        Start.synced();
        Main main = Start.openMain();
        // The patch is built against the APK the app was installed from, grown by 100 zero bytes.
        // Applying it must therefore reproduce next byte for byte.
        byte[] installed = Files.readAllBytes(new File(main.getApplicationInfo().sourceDir).toPath());
        byte[] next = Arrays.copyOf(installed, installed.length + 100);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(installed, next, patch);
        // The patch is written to external storage under the file name patch1.patch, where
        // bsPatchTest is expected to find it.
        Files.write(new File(android.os.Environment.getExternalStorageDirectory(), "patch1.patch").toPath(),
                patch.toByteArray());

        // FileProvider may still cache another test's storage folder, which would give the install
        // URI the wrong root.
        Start.freshFileProvider();
        main.bsPatchTest();
        Intent install = null;
        // Applying the patch runs off the main thread. The loop idles and checks up to 250 times
        // 20 ms until a VIEW intent is started, passing over any other started activity.
        for (int i = 0; i < 250 && (install == null || !Intent.ACTION_VIEW.equals(install.getAction())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The URI names the provider's external root and the rebuilt file, newApk.apk.
        assertEquals("content://com.valtevio.jobmanage.fileprovider/external/newApk.apk", install.getData().toString());
        File built = new File(android.os.Environment.getExternalStorageDirectory(), "newApk.apk");
        assertTrue(Arrays.equals(next, Files.readAllBytes(built.toPath())));
        Start.freshFileProvider(); // for the next test
    }
}
