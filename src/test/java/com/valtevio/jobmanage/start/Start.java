/*
 * Helpers the start tests share, meant to be called in order. device comes first: it points the
 * app at the test backend and prepares permissions and service bindings. signedIn then stores the
 * user, and synced optionally seeds what a finished first sync leaves. openMain, open and next
 * build screens and follow the intents they start, all on the Robolectric application and its main
 * looper.
 */
package com.valtevio.jobmanage.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.odograph.service.StepService;
import com.valtevio.jobmanage.sign.SignService;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the start's tests share: the account login receives, the device's grants and services, Main after sync. */
public final class Start {
    /** Every module of the dashboard's top grid (the rights come in fname). */
    static final String ALL_MODULES = "任务管理,请示汇报,工作管理,人事管理,行政管理,财务管理,工程管理,代维管理,车辆管理,任务流程";

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Start() {
    }

    /** clientSys/login's answer; userIp is the outcome (1 signed in, 0 wrong password, ...). */
    static String loginAnswer(String password, int userIp) {
        // The password is echoed back as given and only userIp varies with the outcome; fname
        // carries every module of ALL_MODULES.
        return "{\"account\":\"u1\",\"name\":\"张三\",\"password\":\"" + password + "\",\"staffId\":7,\"deptId\":3,"
                + "\"deptNo\":\"D3\",\"deptName\":\"工程部\",\"deptLev\":\"2\",\"province\":\"江苏\",\"city\":\"南京\","
                + "\"county\":\"玄武\",\"email\":\"u1@example.com\",\"roleids\":\"1,\",\"mobilePhone\":\"13800000000\","
                + "\"accountType\":\"1\",\"companyId\":1,\"companyNo\":\"C1\",\"companyName\":\"公司\",\"deptids\":\"3,\","
                + "\"clientModuleString\":\"\",\"fname\":\"" + ALL_MODULES + "\",\"filecontent\":\"\",\"userMode\":1,"
                + "\"userIp\":" + userIp + "}";
    }

    /** The device grants what LoginActivity asks for; Main's services bind as on a device (SignService gives no binder). */
    static void device() {
        // Set before any screen is built, since their requests are made against this address.
        Constants.URL_SERVER = BackendTest.serverAddress(); // the server setting, pointed at the stand-in
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_CONFIGURATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A real StepService is created and its binder registered, so binding to StepService hands
        // back that binder.
        Intent step = new Intent(app, StepService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(step, step.getComponent(),
                Robolectric.buildService(StepService.class, step).create().get().onBind(step));
        // Declared unbindable, so a bind to SignService fails the way the class comment describes
        // for a device.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, SignService.class));
    }

    /** The user as login stores it. */
    static UserBean signedIn() {
        // Fields not set here keep UserBean's defaults.
        UserBean user = new UserBean();
        user.account = "u1";
        user.name = "张三";
        user.staffId = 7;
        user.deptId = 3;
        user.deptName = "工程部";
        user.companyName = "公司";
        user.fname = ALL_MODULES;
        user.filePath = "";
        user.functionRight = "";
        // The lost-login test removes oauth_user from the jobManage preferences to undo this.
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        return user;
    }

    /** The state a finished first sync leaves: a department, its users and the time of the sync. */
    static void synced() {
        Context app = RuntimeEnvironment.getApplication();
        GroupUserDao dao = new GroupUserDao(app);
        dao.startWritableDatabase(false);
        // The first row is the department; the next two are the staff for accounts u1 and u2.
        dao.insert(new GroupUserInfo(0, "公司", 0, 1));
        dao.insert(new GroupUserInfo(10000, "张三", 0, "u1", 0, ""));
        dao.insert(new GroupUserInfo(10001, "李四", 0, "u2", 0, ""));
        dao.closeDatabase();
        // With lastUpdateTime present, Main stays on the dashboard. Without it, Main hands over to
        // UpdatedataActivity, as the first-start test shows.
        app.getSharedPreferences("jobManage", Context.MODE_PRIVATE).edit()
                .putString("lastUpdateTime", "2024-01-01 08:00:00").commit();
    }

    static Main openMain() {
        // setup runs create, start and resume; the idle then runs what the screen posted while
        // starting.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Builds the screen that the intent names, as the system starts it, and runs what it posts. */
    static Activity open(Intent next) {
        try {
            Activity opened = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return opened;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the screen started next, running the main looper until it comes (up to 2 s). */
    static Intent next(Activity screen) throws InterruptedException {
        Intent next = null;
        // The loop runs at most 100 rounds, sleeping only while nothing has started so background
        // threads can post their results. It returns null when the screen starts nothing in time.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
            }
        }
        return next;
    }

    /**
     * Empties FileProvider's static cache of roots: it keeps the external storage folder of the test that first
     * shared a file, and each Robolectric test has its own.
     */
    public static void freshFileProvider() {
        try {
            // Reaches the private sCache map by reflection; if the field is missing, the test
            // fails with an AssertionError.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
