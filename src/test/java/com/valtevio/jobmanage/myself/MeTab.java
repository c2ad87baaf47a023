/*
 * Puts the app in the state a logged-in user would leave it, then opens Main on its fourth tab,
 * the Me tab. open() registers a step-counter sensor, stores user 1001 as login does and records a
 * last update time. It also fills the contact database with one department and two users, and
 * wires up the two services Main binds to. It then builds Main and taps the tab. The sensor and
 * the activity controller are kept in static fields so tests can send step readings and recreate
 * Main, and each call replaces both.
 */
package com.valtevio.jobmanage.myself;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.odograph.service.StepService;
import com.valtevio.jobmanage.sign.SignService;
import com.valtevio.jobmanage.start.Start;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;

/** Main after login (user stored as login does, contacts downloaded), on its "我" tab (MyselfFragment). */
final class MeTab {
    /**
     * Holds only static members and is never instantiated.
     */
    private MeTab() {
    }

    /** The phone's step counter, which StepService listens to. */
    static Sensor stepCounter;

    /** The controller of the Main that open() last opened. */
    static ActivityController<Main> controller;

    static Main open() {
        Context app = RuntimeEnvironment.getApplication();
        // The sensor is added before StepService is built below, so it is already present when the
        // service looks for a step counter.
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(stepCounter);
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.fname = "";
        user.mobilePhone = "13800000001";
        user.deptId = 7;
        Utils.saveOAuth(user, app);
        // A stored last update time, together with the rows inserted below, stands for contacts
        // already downloaded.
        app.getSharedPreferences("jobManage", 0).edit().putString("lastUpdateTime", "2024-01-01 08:00:00").commit();
        GroupUserDao dao = new GroupUserDao(app);
        dao.startWritableDatabase(false);
        // One department plus the users 1001 and 1002, which the ranking and like tests rely on.
        dao.insert(new GroupUserInfo(1, "工程部", 0, Constants.IS_GROUP));
        dao.insert(new GroupUserInfo(2, "张三", 1, "1001", Constants.IS_USER, ""));
        dao.insert(new GroupUserInfo(3, "李四", 1, "1002", Constants.IS_USER, ""));
        dao.closeDatabase();
        // SignService binds with no binder (no callback, as on a device); StepService hands out its Messenger.
        ShadowApplication shadowApp = shadowOf((Application) app);
        shadowApp.declareComponentUnbindable(new ComponentName(app, SignService.class));
        Intent step = new Intent(app, StepService.class);
        // A real StepService is created and its onBind binder is handed to any bind for this
        // intent, so Main talks to the same instance that receives the sensor events.
        IBinder binder = Robolectric.buildService(StepService.class, step).create().get().onBind(step);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(step, new ComponentName(app, StepService.class), binder);

        // FileProvider keeps the external storage folder of the test that first shared a file; each test has its own
        Start.freshFileProvider();
        controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        // Index 3 is the fourth tab, the Me tab.
        BackendTest.tap(((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3));
        // Idling lets the tab switch and the fragment's start-up work run before tests look at
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        // Activities started during start-up are dropped, so a test's getNextStartedActivity sees
        // only what its own taps start.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }
}
