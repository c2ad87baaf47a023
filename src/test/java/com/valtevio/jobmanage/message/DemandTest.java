/*
 * Covers the demand manager screen and the add-demand form against canned backend replies, and
 * holds helpers the flow tests reuse. DEMAND is a JSON row template, signIn stores the current
 * account, and openManager reaches the screen through the hub. The manager fills a to-do list by
 * stage and a progress list of all demands, and its rows and grid tile start the confirmation,
 * detail and add screens. The form loads analysts from the backend, checks the name, then posts
 * the new demand, and pickNextMonthDay drives its calendar dialog. Which tile comes first in the
 * grid depends on the signed-in account, so signIn must run before openManager.
 */
package com.valtevio.jobmanage.message;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.view.calendar.CalendarView;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.InforPropul;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.SiteCollectTest;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Demand push (信息推进): the to-do and progress lists of DemandManager, and adding a demand from it. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class DemandTest extends BackendTest {

    /**
     * The template takes an int id and a name, and every other field is fixed. The stage (demandjd
     * 3) and flag 0 are written exactly so that tests can swap them by string replace: 3 becomes 0
     * for a finished demand, and flag is dropped to make a row that cannot be read.
     */
    static final String DEMAND = "{\"id\":%d,\"createstaff\":\"1001\",\"declaretime\":\"2024-01-02\",\"dedit\":\"\","
            + "\"demandjd\":\"3\",\"demandname\":\"%s\",\"demandsjtjtime\":\"\",\"demandsource\":\"用户\",\"demandtjtime\":\"\","
            + "\"flag\":0,\"fzstaff\":\"1002\",\"gnremark\":\"\",\"startingtime\":\"\",\"endingtime\":\"\",\"remark\":\"\","
            + "\"jhstarttime\":\"\",\"pjname\":\"运维\",\"priority\":\"高\",\"qwcompletetime\":\"\",\"jftime\":\"\",\"starttime\":\"\","
            + "\"sydays\":\"3\",\"tjsyDays\":\"3\",\"tjtime\":\"\",\"workendtime\":\"\",\"workstarttime\":\"\",\"yfjftime\":\"\","
            + "\"ysdays\":5,\"jsdeptid\":4,\"jsName\":\"信息部\",\"fzName\":\"李四\"}";

    /**
     * This stores the account that the screens read as the current user. Tests call it before
     * opening any screen because requests carry this account.
     */
    static void signIn(String account) {
        UserBean user = new UserBean();
        user.account = account;
        user.name = "管理员";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** DemandManager as the 代维管理 hub's 信息推进 entry opens it. */
    static DemandManager openManager() {
        Intent it = SiteCollectTest.fromHub("信息推进");
        assertEquals(DemandManager.class.getName(), it.getComponent().getClassName());
        // Setup sends the list requests, so their replies must be answered before this is called.
        return Robolectric.buildActivity(DemandManager.class, it).setup().visible().get();
    }

    @Test
    public void listsShowToDoAndProgressAndTheGridAddsADemand() throws Exception {
        signIn("demo_admin");
        // Replies for both lists go in before the screen is built, because building it sends both
        // requests.
        answer("/InformationPushController/getDemandjdByStage", "{\"rows\":[" + String.format(DEMAND, 1, "考勤改版") + "]}");
        answer("/InformationPushController/queryAllDemand", "{\"rows\":[" + String.format(DEMAND, 2, "报表导出") + ","
                + String.format(DEMAND, 3, "工单提醒") + "]}");
        DemandManager screen = openManager();

        // The to-do list asks for stage 3, the same stage written into DEMAND.
        assertEquals("3", awaitRequest("/InformationPushController/getDemandjdByStage").params.get("demandjd"));
        awaitRequest("/InformationPushController/queryAllDemand");
        ListView todo = screen.findViewById(R.id.mListView);
        ListView progress = screen.findViewById(R.id.sylistView);
        // This waits for both adapters but checks only the progress count, since the single to-do
        // row is read directly below.
        idleUntil(() -> todo.getAdapter() != null && progress.getAdapter() != null
                && progress.getAdapter().getCount() == 2);
        assertEquals("考勤改版", ((InforPropul) todo.getAdapter().getItem(0)).getDemandname());

        // A to-do row starts DemandConfirm, while a progress row starts ScheduleDetail.
        todo.performItemClick(null, 0, 0);
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(DemandConfirm.class.getName(), confirm.getComponent().getClassName());
        // Position 1 is the second progress row, so the detail's info must be the demand named
        // 工单提醒.
        progress.performItemClick(null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScheduleDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("工单提醒", ((InforPropul) detail.getSerializableExtra("info")).getDemandname());

        GridView grid = screen.findViewById(R.id.mGridView);
        // For demo_admin, the first tile is the add-demand tile.
        grid.performItemClick(null, 0, 0);
        assertEquals(AddDemand.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Coming back to the manager reloads the progress list; a row it cannot read still leaves the list told of the change. */
    @Test
    public void progressReloadWithAnUnreadableRowKeepsTheListInStep() throws Exception {
        signIn("1001");
        answer("/InformationPushController/queryAllDemand", "{\"rows\":[" + String.format(DEMAND, 2, "报表导出") + ","
                + String.format(DEMAND, 3, "工单提醒") + "]}");
        org.robolectric.android.controller.ActivityController<DemandManager> shown =
                Robolectric.buildActivity(DemandManager.class, SiteCollectTest.fromHub("信息推进")).setup().visible();
        ListView progress = shown.get().findViewById(R.id.sylistView);
        idleUntil(() -> progress.getAdapter() != null && progress.getAdapter().getCount() == 2);

        // Clearing before the new reply means the request awaited below is the reload, not the
        // first load.
        backend.clear();
        answer("/InformationPushController/queryAllDemand", "{\"rows\":[" + String.format(DEMAND, 2, "报表导出") + ","
                + String.format(DEMAND, 3, "工单提醒").replace("\"flag\":0,", "") + "]}");
        // This walks the activity through leaving and returning, and the return is what sends
        // queryAllDemand again.
        shown.pause().stop().restart().start().resume();
        awaitRequest("/InformationPushController/queryAllDemand");
        // The unread row is dropped, leaving one row. The ListView's own count is checked as well,
        // and it only follows the adapter once the list has been told of the change.
        idleUntil(() -> progress.getAdapter().getCount() == 1);
        assertEquals(1, progress.getCount());
    }

    @Test
    public void newDemandIsSentWithTheChosenAnalyst() throws Exception {
        signIn("demo_admin");
        // These are the two analysts for the spinner. The first one is selected by default, and
        // its account and name are the ones sent.
        answer("/JobManagerController2/getDeptByUserName",
                "[{\"userName\":\"李四\",\"useraccount\":\"1002\"},{\"userName\":\"王五\",\"useraccount\":\"1003\"}]");
        answer("/InformationPushController/addDemand", "{\"flag\":\"success\",\"msg\":\"新增成功\"}");
        AddDemand screen = openForm();
        awaitRequest("/JobManagerController2/getDeptByUserName");
        Spinner analyst = screen.findViewById(R.id.tv_head);
        idleUntil(() -> analyst.getAdapter() != null && analyst.getAdapter().getCount() == 2);

        ((EditText) screen.findViewById(R.id.et_demandName)).setText("考勤改版");
        ((EditText) screen.findViewById(R.id.et_describe)).setText("按班组统计");
        // Cells 15 and 22 of the next month's grid are picked, so the start date falls before the
        // end date, which the comparison below checks.
        pickNextMonthDay(screen, R.id.tv_startTime, 15);
        pickNextMonthDay(screen, R.id.tv_endTime, 22);
        tap(screen.findViewById(R.id.btn_demand_submit));

        Map<String, String> p = awaitRequest("/InformationPushController/addDemand").params;
        // The department and grade are not entered in this test, so they are the form's own
        // values. createAccount is the signed-in account.
        assertEquals("考勤改版 按班组统计 1002 李四 信息化推进组 高 demo_admin", p.get("demandName") + " " + p.get("describe") + " "
                + p.get("userAccount") + " " + p.get("userName") + " " + p.get("deptName") + " " + p.get("grade") + " "
                + p.get("createAccount"));
        // The dates are compared as strings, which orders them correctly only while both use the
        // same fixed format.
        assertTrue(p.get("startTime").compareTo(p.get("endTime")) < 0);
        idleUntil(screen::isFinishing);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void demandWithoutANameIsRefused() throws Exception {
        signIn("demo_admin");
        answer("/JobManagerController2/getDeptByUserName", "[]");
        AddDemand screen = openForm();
        ((EditText) screen.findViewById(R.id.et_describe)).setText("按班组统计");
        tap(screen.findViewById(R.id.btn_demand_submit));
        // An empty name is refused on the client even though a description is given.
        assertEquals("需求名称不能为空!", ShadowToast.getTextOfLatestToast());
        // This waits 200 ms so that a request sent late would still be recorded before the check.
        Thread.sleep(200);
        assertTrue(requests().stream().noneMatch(r -> r.path.endsWith("/addDemand")));
    }

    /** The manager's 新增需求 tile (the first, for the account that may add demands): the add form. */
    private static AddDemand openForm() {
        DemandManager manager = openManager();
        // Tile 0 is the add tile only for an account allowed to add demands, so callers sign in as
        // demo_admin first.
        GridView grid = manager.findViewById(R.id.mGridView);
        grid.performItemClick(null, 0, 0);
        Intent toForm = shadowOf(manager).getNextStartedActivity();
        assertEquals(AddDemand.class.getName(), toForm.getComponent().getClassName());
        return Robolectric.buildActivity(AddDemand.class, toForm).setup().visible().get();
    }

    private static void pickNextMonthDay(AddDemand screen, int field, int cell) {
        // Tapping the date field opens a calendar dialog, and idling the looper lets it show
        // before it is looked up.
        tap(screen.findViewById(field));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // rightBtn moves to the month after the one shown first.
        tap(calendar.findViewById(R.id.rightBtn));
        CalendarView month = (CalendarView) ((LinearLayout) calendar.findViewById(R.id.layout01)).getChildAt(0);
        // cell is an index into getCalendarCells, a grid position rather than a day number, so a
        // larger index means a later date.
        tap(month.getCalendarCells().get(cell));
        shadowOf(Looper.getMainLooper()).idle();
        // A non-empty field shows that the pick reached the form.
        assertTrue(((TextView) screen.findViewById(field)).getText().length() > 0);
    }
}
