/*
 * Tests Main's dashboard through the Start helpers. Each test starts from a device, a signed-in
 * user with account u1 and a finished sync. Module tiles open their screens in ALL_MODULES order,
 * and the fixed shortcuts open mail, approvals and the forum. A shortcut picked in AddSortActivity
 * shows after Main resumes. The notice ticker and popup, the to-do counts on the tiles and the
 * launcher badge, the payslip notice, and a shortcut that launches another installed app are
 * covered too. Screens are reached through the intents Main starts and are then built by
 * Start.open.
 */
package com.valtevio.jobmanage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.valtevio.jobmanage.AddSortActivity;
import com.valtevio.jobmanage.AdminActivity;
import com.valtevio.jobmanage.AskManageActivity;
import com.valtevio.jobmanage.BBSWebActivity;
import com.valtevio.jobmanage.CreateWorkRecordActivity;
import com.valtevio.jobmanage.DaiWeiActivity;
import com.valtevio.jobmanage.Emailctivity;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.PersonnelActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TaskManageActivity;
import com.valtevio.jobmanage.car_manage.CarActivity;
import com.valtevio.jobmanage.define_flow.WorkFlowActivity;
import com.valtevio.jobmanage.exam.ExamActivity;
import com.valtevio.jobmanage.finance.CopyFinanceActivity;
import com.valtevio.jobmanage.gcgl.GcActivity;
import com.valtevio.jobmanage.personnelmanagement.TemporaryRecruitment;
import com.valtevio.jobmanage.chat.bean.TitleBean;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.util.BadgeIntentService;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendStandIn;

/** Main's dashboard (WorkFragment): the module grid, the shortcut grid, the shortcuts picked in AddSortActivity, notices. */
public class DashboardTest extends BackendTest {

    @Before
    public void setUp() {
        // Runs before each test in this order; the account u1 it sets up appears in later request
        // parameters.
        Start.device();
        Start.signedIn();
        Start.synced();
    }

    /** Clicks the tile titled title and opens the screen it starts; gives that screen. */
    private static Activity open(Main main, GridView grid, String title) {
        // Linear search by the item's string value; the loop has no end check, so the title must
        // be present.
        int i = 0;
        while (!title.equals(String.valueOf(grid.getAdapter().getItem(i)))) {
            i++;
        }
        // The view argument is null and the id equals the position.
        grid.performItemClick(null, i, i);
        Intent next = shadowOf(main).getNextStartedActivity();
        // A missing intent fails with the tile title as the message.
        assertNotNull(title, next);
        return Start.open(next);
    }

    @Test
    public void eachModuleTileOpensItsModule() {
        Main main = Start.openMain();
        GridView modules = main.findViewById(R.id.gd_moudle2);
        // ALL_MODULES lists the tile titles comma-separated; screens holds the expected screen for
        // each title at the same index.
        List<String> titles = Arrays.asList(Start.ALL_MODULES.split(","));
        List<Class<?>> screens = Arrays.asList(TaskManageActivity.class, AskManageActivity.class,
                CreateWorkRecordActivity.class, PersonnelActivity.class, AdminActivity.class, CopyFinanceActivity.class,
                GcActivity.class, DaiWeiActivity.class, CarActivity.class, TemporaryRecruitment.class);
        // The grid must hold exactly those tiles, no more and no fewer.
        assertEquals(titles.size(), modules.getAdapter().getCount());
        for (int i = 0; i < titles.size(); i++) {
            // Each open call takes the next started intent, so the intents cannot pile up across
            // tiles.
            assertEquals(screens.get(i), open(main, modules, titles.get(i)).getClass());
        }
    }

    @Test
    public void theFixedShortcutsOpenMailApprovalsAndTheForum() {
        Main main = Start.openMain();
        GridView shortcuts = main.findViewById(R.id.gv_common);
        assertEquals(Emailctivity.class, open(main, shortcuts, "邮箱").getClass());
        assertEquals(WorkFlowActivity.class, open(main, shortcuts, "定义审批").getClass());
        assertEquals(BBSWebActivity.class, open(main, shortcuts, "论坛").getClass());
    }

    @Test
    public void aShortcutPickedInAddSortJoinsTheDashboard() {
        // Built through a controller rather than Start.openMain so it can be paused and resumed
        // later.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Main main = controller.get();
        GridView shortcuts = main.findViewById(R.id.gv_common);
        // The "更多" tile opens AddSortActivity.
        AddSortActivity sort = (AddSortActivity) open(main, shortcuts, "更多");

        ExpandableListView groups = sort.findViewById(R.id.lv_title);
        View exam = null;
        // Only the group rows already laid out are searched; the loop stops at the first title
        // match.
        for (int i = 0; i < groups.getChildCount() && exam == null; i++) {
            TextView title = groups.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "考试系统".contentEquals(title.getText())) {
                exam = groups.getChildAt(i);
            }
        }
        tap(exam.findViewById(R.id.btn_add));
        // After the tap the button reads "取消", showing the shortcut is picked; ok then finishes
        // the screen.
        assertEquals("取消", ((TextView) exam.findViewById(R.id.btn_add)).getText().toString());
        tap(sort.findViewById(R.id.btn_ok));
        assertTrue(sort.isFinishing());

        // The pause and resume make Main read the picks again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < shortcuts.getAdapter().getCount(); i++) {
            shown.add(String.valueOf(shortcuts.getAdapter().getItem(i)));
        }
        // The new shortcut is placed before "更多", which stays last.
        assertEquals("更多", shown.get(shown.size() - 1));
        assertTrue(shown.toString(), shown.contains("考试系统"));
        assertEquals(ExamActivity.class, open(main, shortcuts, "考试系统").getClass());
    }

    @Test
    public void theNoticesScrollAndOpenInAPopup() throws Exception {
        answer("/LeaderWorkController/selectAnnoManagement", "{\"rows\":[{\"announcementName\":\"停电通知\","
                + "\"content\":\"周六机房停电检修\",\"createTime\":\"2024-05-01 09:00\"}]}");
        Main main = Start.openMain();
        // The notice request carries the account u1.
        assertEquals("u1", awaitRequest("/LeaderWorkController/selectAnnoManagement").params.get("user_account"));
        View notices = main.findViewById(R.id.ll_notice);
        TextSwitcher ticker = main.findViewById(R.id.tv_notice); // ll_notice shows from the start: wait for the text
        Idle.waitFor(() -> ticker.getCurrentView() != null
                && "停电通知".contentEquals(((TextView) ticker.getCurrentView()).getText()));
        assertEquals(View.VISIBLE, notices.getVisibility());

        GridView shortcuts = main.findViewById(R.id.gv_common);
        int i = 0;
        // The "公告" shortcut opens a popup, not an activity, so it is read from the application's
        // latest popup window.
        while (!"公告".equals(shortcuts.getAdapter().getItem(i))) {
            i++;
        }
        shortcuts.performItemClick(null, i, i);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("停电通知", ((TextView) content.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("周六机房停电检修", ((TextView) content.findViewById(R.id.tv_notice_content)).getText().toString());
        // The close button dismisses the popup.
        tap(content.findViewById(R.id.btn_clost));
        assertTrue(!popup.isShowing());
    }

    /** The to-do count each module tile shows ("" when it shows none). */
    private static Map<String, String> counts(GridView modules) {
        Map<String, String> counts = new LinkedHashMap<>();
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            // getView with no convertView builds a fresh row per item, so the counts do not depend
            // on which rows are laid out.
            TextView count = modules.getAdapter().getView(i, null, modules).findViewById(R.id.tv_moudle2_count);
            counts.put(String.valueOf(modules.getAdapter().getItem(i)),
                    count.getVisibility() == View.VISIBLE ? count.getText().toString() : "");
        }
        return counts;
    }

    @Test
    public void theToDoCountsShowOnTheTilesAndTheLauncherBadge() throws Exception {
        // Every count endpoint is answered; the finance answer's only non-zero totals, 1 and 2,
        // add up to the 3 on its tile.
        answer("/LeaderWorkController/getWorkCount", "{\"qings\":\"2\",\"xiafa\":\"3\"}");
        answer("/AndroidClientInterface/getCount", "{\"loanTotal\":1,\"apprTotal\":2,\"oilTotal\":0,\"salaryTotal\":0,"
                + "\"settTotal\":0,\"budTotal\":0,\"imprestUpApplyTotal\":0,\"imprestAllocateTotal\":0,"
                + "\"socialSecurityTotal\":0,\"dataSupplementTotal\":0,\"contractInfoTotal\":0,\"adminAppflyTotal\":0}");
        answer("/TodoTerminalInterface/getTodoCount", "{\"rtn\":{\"taskCount\":1,\"subcontractCount\":0,\"materialOutCount\":0,"
                + "\"revenueCount\":0,\"confirMationCount\":0,\"externalCertCount\":0,\"invoiceCount\":0,\"paymentCount\":0,"
                + "\"workloadCount\":4,\"keypointCount\":0}}");
        answer("/ClientInterfaceController/loadAllMyFlowList", "{\"total\":5}");
        answer("/ClientInterfaceController/getAllPendingCount", "{\"safety\":1,\"workload\":2}");
        answer("/AndroidClientInterface/getApproveCount", "{\"approCount\":1,\"requireCount\":1,\"contractCount\":1}");
        answer("/AndroidOrgrecuritApplyController/getWaitToDealTotal", "{\"total\":4,\"rtn\":[]}");
        Main main = Start.openMain();
        assertEquals("u1", awaitRequest("/TodoTerminalInterface/getTodoCount").params.get("userAccount"));
        GridView modules = main.findViewById(R.id.gd_moudle2);
        String expected = "{任务管理=3, 请示汇报=2, 工作管理=, 人事管理=4, 行政管理=3, 财务管理=3, 工程管理=5, 代维管理=8, "
                + "车辆管理=, 任务流程=}";
        // The answers arrive separately, so this polls until the whole map, in grid order,
        // matches.
        Idle.waitFor(() -> expected.equals(counts(modules).toString()));

        // the launcher badge: finance 3 + flows 5 + safety 1 + HR 4, through BadgeIntentService where ShortcutBadger can't
        Intent badge = null;
        // Drains every service Main started and keeps the last BadgeIntentService intent.
        for (Intent started; (started = shadowOf(main).getNextStartedService()) != null; ) {
            if (BadgeIntentService.class.getName().equals(started.getComponent().getClassName())) {
                badge = started;
            }
        }
        assertEquals(13, badge.getIntExtra("badgeCount", 0));
        assertNotNull("the manifest declares it", main.getPackageManager().resolveService(badge, 0));
        // Running the service by hand posts one notification whose number is the badge count.
        Robolectric.buildService(BadgeIntentService.class, badge).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Idle.waitFor(() -> shadowOf(notifications).size() == 1);
        assertEquals(13, shadowOf(notifications).getAllNotifications().get(0).number);
    }

    @Test
    public void aNewPayslipIsAnnouncedAndMarkedAsSeen() throws Exception {
        // A payslip with ts "否" makes Main mark it seen and show the notice.
        answer("/VerifyController/getDataByParam", "{\"rows\":{\"id\":9,\"ym\":\"2024-04\",\"ts\":\"否\"}}");
        Start.openMain();
        BackendStandIn.Request seen = awaitRequest("/VerifyController/updateVerify");
        // The seen request carries the user, the payslip id 9 and ts flipped to "是".
        assertEquals("u1 9 是", seen.params.get("useraccount") + " " + seen.params.get("id") + " " + seen.params.get("ts"));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("工资条已发送，请在【我-工资查看】中进行确认", shadowOf(notice).getMessage().toString());
    }

    @Test
    public void theIsdpShortcutOpensTheInstalledApp() {
        // The shortcut picks are stored under the account u1 followed by "temp_xz".
        SharedPreferencesUtil.setDataList("u1temp_xz", Collections.singletonList(new TitleBean(R.drawable.more, "ISDP+", true)));
        PackageInfo isdp = new PackageInfo();
        isdp.packageName = "com.huawei.it.isdp.main.beta";
        // The package is installed and its start activity registered so that the shortcut finds
        // something to launch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(isdp);
        ComponentName start = new ComponentName(isdp.packageName, "com.huawei.it.ed.main.ui.activity.StartActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(start);

        Main main = Start.openMain();
        GridView shortcuts = main.findViewById(R.id.gv_common);
        int i = 0;
        while (!"ISDP+".equals(shortcuts.getAdapter().getItem(i))) {
            i++;
        }
        shortcuts.performItemClick(null, i, i);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(start, opened.getComponent());
        // Extra "f" carries this app's package name.
        assertEquals("com.valtevio.jobmanage", opened.getStringExtra("f"));
    }
}
