package com.valtevio.jobmanage.gcgl;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.frame;
import static com.valtevio.jobmanage.task.Idle.waitFor;
import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/**
 * 工作量审核 (WorkFragment's shortcut of that title starts WorksCheckActivity with a plain intent): the pending list, the
 * detail with its workload rows, photo and history, and the audit decision.
 */
public class WorksCheckTest extends BackendTest {

    /** One workload row of the report, with its one photo. */
    private static final String DETAIL = "{\"workloads\":[{\"id\":9,\"unit\":\"米\",\"workloadName\":\"敷设光缆\","
            + "\"workloadDone\":\"60\",\"workloadPlanned\":\"100\",\"workloadReported\":\"20\",\"catalogid\":\"C1\","
            + "\"workloadTotalReported\":\"80\"}],\"workloadFiles\":[{\"id\":1,\"catalogid\":\"C1\","
            + "\"relationpath\":\"w\\\\1.jpg\"}],\"workloadAuditHistory\":[],"
            + "\"workloadReport\":{\"latitude\":\"39.9\",\"longitude\":\"116.4\"}}";

    private Intent opened;

    @Before
    public void openFromList() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.deptName = "工程部";
        // The deptName saved here is what pendingWorkloadIsPassed later expects as auditorOrg, so
        // changing it breaks that assertion.
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // Registered before the activity is built, because setup() already sends the list request;
        // row id 31 is checked again in openAudit.
        answer("/workload/getWorkloadAuditListM", "{\"rows\":[{\"reporter\":\"李四\",\"id\":31,\"taskNo\":\"T31\","
                + "\"stageName\":\"施工\",\"taskName\":\"管道敷设\",\"reportDate\":\"2024-05-01\",\"workloadDetail\":\"10米\"}]}");
        WorksCheckActivity list = Robolectric.buildActivity(WorksCheckActivity.class).setup().get();
        assertEquals("0", awaitRequest("/workload/getWorkloadAuditListM").params.get("auditState"));
        ListView undo = list.findViewById(R.id.lv_undo);
        // Up to 250 turns of 20 ms, about five seconds, idling each turn so posted adapter updates
        // run; if the list stays empty, the tap below has no row.
        for (int i = 0; i < 250 && undo.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Positions count header views first, so the header count is the position of the first
        // data row.
        tapRow(undo, undo.getHeaderViewsCount());
        opened = shadowOf(list).getNextStartedActivity();
        assertEquals(WorksAuditActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isProcess", false));
    }

    /**
     * Builds a fresh audit screen from `opened` with DETAIL served, checks that row 31 was asked
     * for, and checks that the row shows planned 100 and done 60 with their unit, reported 20, and
     * the unfinished mark.
     */
    private WorksAuditActivity openAudit() throws Exception {
        answer("/workload/getWorkloadAuditDetail", DETAIL);
        WorksAuditActivity audit = Robolectric.buildActivity(WorksAuditActivity.class, opened).setup().get();
        assertEquals("31", awaitRequest("/workload/getWorkloadAuditDetail").params.get("id"));
        assertShown(audit, "敷设光缆", "100 米", "60 米", "20", "未完成");
        return audit;
    }

    @Test
    public void pendingWorkloadIsPassed() throws Exception {
        WorksAuditActivity audit = openAudit();
        tap(audit.findViewById(R.id.iv_1));
        Intent photo = shadowOf(audit).getNextStartedActivity();
        assertEquals(WorksImageActivity.class.getName(), photo.getComponent().getClassName());
        // DETAIL's relationpath uses a backslash (escaped twice in the literal), while the
        // expected imgpath uses a forward slash, so the screen is required to turn one into the
        // other.
        assertTrue(photo.getStringExtra("path").endsWith("/CommController/showImg?imgpath=w/1.jpg"));
        tap(audit.findViewById(R.id.tv_history));
        assertEquals(AuditHistory.class.getName(), shadowOf(audit).getNextStartedActivity().getComponent().getClassName());

        // ck1 is the pass choice, as auditResult "1" below shows.
        tap(audit.findViewById(R.id.ck1));
        tap(audit.findViewById(R.id.btn_process));
        // Registered after btn_process and before the dialog's positive button, which is the tap
        // that sends the audit request.
        answer("/workload/audit", "{\"code\":0,\"dataForRtn\":\"审批成功\"}");
        frame();
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        BackendStandIn.Request sent = awaitRequest("/workload/audit");
        assertEquals("1", sent.params.get("auditResult"));
        assertEquals("工程部", sent.params.get("auditorOrg"));
        // Waits up to 500 turns of 20 ms for the screen to finish. The toast expected afterwards
        // differs from the reply's dataForRtn, so it is the screen's own text.
        for (int i = 0; i < 500 && !audit.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(WorksAuditActivity.RESUCODE, shadowOf(audit).getResultCode());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowShowsFivePhotosAndAnEmptyThumbnailOpensNothing() throws Exception {
        WorksAuditActivity audit = openAudit();
        // With one photo in DETAIL, the second thumbnail is empty, and tapping it starts nothing.
        tap(audit.findViewById(R.id.iv_2));
        assertNull(shadowOf(audit).getNextStartedActivity());

        String more = "";
        // Adds photos 2 to 6, so C1 has six in all. iv_5 is then the fifth thumbnail and shows
        // 5.jpg.
        for (int i = 2; i <= 6; i++) more += ",{\"id\":" + i + ",\"catalogid\":\"C1\",\"relationpath\":\"w/" + i + ".jpg\"}";
        // The replace inserts the extra photos right after the first photo's closing brace.
        answer("/workload/getWorkloadAuditDetail", DETAIL.replace("1.jpg\"}", "1.jpg\"}" + more));
        WorksAuditActivity six = Robolectric.buildActivity(WorksAuditActivity.class, opened).setup().get();
        assertShown(six, "敷设光缆");
        tap(six.findViewById(R.id.iv_5));
        assertTrue(shadowOf(six).getNextStartedActivity().getStringExtra("path").endsWith("imgpath=w/5.jpg"));
    }

    /**
     * Switches to the done tab and back, so the pending list is reloaded with a row holding only
     * an id. The error toast must show, and the earlier valid row must not stay on screen.
     */
    @Test
    public void aBadReplyLeavesNoStalePendingRow() throws Exception {
        WorksCheckActivity list = Robolectric.buildActivity(WorksCheckActivity.class).setup().get();
        final ListView undo = list.findViewById(R.id.lv_undo);
        waitFor(() -> hasRows(undo));
        frame();
        answer("/workload/getWorkloadAuditListM", "{\"rows\":[{\"id\":32}]}");
        tap(list.findViewById(R.id.rl_has_do));
        settle(3000);
        // Counts the list requests made so far, so the wait below is met only by the new request
        // that switching back sends.
        long asked = requests().stream().filter(r -> r.path.equals("/workload/getWorkloadAuditListM")).count();
        tap(list.findViewById(R.id.rl_undo));
        waitFor(() -> requests().stream().filter(r -> r.path.equals("/workload/getWorkloadAuditListM")).count() > asked);
        settle(3000);
        frame();
        assertEquals("服务器返回数据异常", ShadowToast.getTextOfLatestToast());
        waitFor(() -> {
            frame();
            return undo.getChildCount() == 0;
        });
    }

    @Test
    public void decisionAndRejectionOpinionAreRequired() throws Exception {
        WorksAuditActivity audit = openAudit();
        tap(audit.findViewById(R.id.btn_process));
        assertEquals("请选择审批结果", ShadowToast.getTextOfLatestToast());
        // ck2 makes an opinion required, and the box is emptied so the check sees no text.
        tap(audit.findViewById(R.id.ck2));
        ((EditText) audit.findViewById(R.id.et)).setText("");
        tap(audit.findViewById(R.id.btn_process));
        assertEquals("请输入审批意见!", ShadowToast.getTextOfLatestToast());
        // A null after 300 ms shows that neither refused tap sent an audit request.
        assertNull(backend.await("/workload/audit", 300));
    }
}
