/*
 * Test fixture that opens Main as a signed-in user on a chosen tab. signIn stores the account
 * tester through Utils.saveOAuth. open calls signIn, writes a last update time and the contact
 * rows, then calls show. show fixes how the two services Main binds will answer, builds Main, taps
 * the tab and idles the main looper. Callers that want Main without the stored contacts call
 * signIn and then show themselves.
 */
package com.valtevio.jobmanage.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.odograph.service.StepService;
import com.valtevio.jobmanage.sign.SignService;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Main after login of "tester" (contacts downloaded: 总公司 with 测试员 and 李四 "peer", 工程部 with 王五), on a tab. */
final class MainTabs {
    /**
     * Tab indexes for open and show, passed as the child index to getChildTabViewAt on the tab
     * widget.
     */
    static final int CONVERSATIONS = 1;
    static final int CONTACTS = 2;

    private MainTabs() {
    }

    /**
     * The account tester matches the user row 10000 that open inserts, so the signed-in user
     * appears among its own contacts as 测试员.
     */
    static void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.account = "tester";
        user.name = "测试员";
        user.fname = "";
        user.mobilePhone = "13800000002";
        user.deptId = 1;
        Utils.saveOAuth(user, app);
    }

    /** Signed in, with the contacts already downloaded. */
    static Main open(int tab) {
        Context app = RuntimeEnvironment.getApplication();
        signIn();
        // The last update time is stored with the contact rows below; together they stand for
        // contacts that were already downloaded.
        app.getSharedPreferences("jobManage", 0).edit().putString("lastUpdateTime", "2024-01-01 08:00:00").commit();
        GroupUserDao dao = new GroupUserDao(app);
        // Every insert must sit between startWritableDatabase and closeDatabase, and all of them
        // run before Main is built, so Main reads the finished table.
        dao.startWritableDatabase(false);
        dao.insert(new GroupUserInfo(0, "总公司", 0, Constants.IS_GROUP));
        // Group ids 0 and 7 are the parent ids of the user rows: 测试员 and 李四 go under 0 (总公司), 王五
        // under 7 (工程部).
        dao.insert(new GroupUserInfo(7, "工程部", 0, Constants.IS_GROUP));
        dao.insert(new GroupUserInfo(10000, "测试员", 0, "tester", Constants.IS_USER, ""));
        dao.insert(new GroupUserInfo(10001, "李四", 0, "peer", Constants.IS_USER, ""));
        dao.insert(new GroupUserInfo(10002, "王五", 7, "wang5", Constants.IS_USER, ""));
        dao.closeDatabase();
        return show(tab);
    }

    /** Main as it opens for the signed-in user, on tab. */
    static Main show(int tab) {
        Context app = RuntimeEnvironment.getApplication();
        // SignService binds with no binder (no callback, as on a device); StepService hands out its Messenger.
        ShadowApplication shadowApp = shadowOf((Application) app);
        shadowApp.declareComponentUnbindable(new ComponentName(app, SignService.class));
        Intent step = new Intent(app, StepService.class);
        // A real StepService is created and its onBind result is registered below, so Main's
        // bindService on the same intent receives that binder.
        IBinder binder = Robolectric.buildService(StepService.class, step).create().get().onBind(step);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(step, new ComponentName(app, StepService.class), binder);

        // setup runs Main through create, start and resume, so anything Main starts at launch has
        // been recorded by the time it returns.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Activity starts from the launch are cleared, so a caller's getNextStartedActivity sees
        // only what happens after the tab is shown.
        shadowOf(main).clearNextStartedActivities();
        BackendTest.tap(((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(tab));
        // The tap's work is posted to the main looper, and it has only run once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
