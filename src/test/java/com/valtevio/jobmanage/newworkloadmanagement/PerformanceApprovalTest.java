/*
 * Walks the 收入绩效审批 flow: the hub's ll_top2 entry opens NewWorkLoadJXList, which asks for items
 * waiting on account 1001. A tapped row opens NewWorkloadApprovalDetail, which sends
 * approveWorkPerformance. signIn saves the user and registers all three replies, so
 * openFirstFromList can go from the hub to the detail, checking the title and the score rows on
 * the way. fromHub and sent are package-level helpers that the other workload tests here also use.
 * settle idles the main looper after each test so queued posts finish first.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** 收入绩效审批 (NewWorkload ll_top2): NewWorkLoadJXList lists what waits for the user, NewWorkloadApprovalDetail sends the decision. */
public class PerformanceApprovalTest extends BackendTest {
    private static final String LIST = "/WorkControllerForAndroid/loadWorkPerformanceApproveDataList";
    private static final String DETAIL = "/WorkControllerForAndroid/getWorkPerformanceApproveDetail";
    private static final String APPROVE = "/WorkControllerForAndroid/approveWorkPerformance";
    /**
     * Package-visible so that fromHub can register it on behalf of the other tests.
     */
    static final String PENDING = "/ClientInterfaceController/getAllPendingCount";

    @Before
    public void signIn() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // One row with id 7; subDeptName 一分队 and years 2024-05 make the title 一分队05月绩效及收入.
        answer(LIST, "{\"rows\":[{\"id\":7,\"applyName\":\"李四\",\"years\":\"2024-05\","
                + "\"subDeptName\":\"一分队\",\"createTim\":\"2024-06-01\"}]}");
        // performCode P7 and nodeId 3 come back as pCode and flowNodeId; score 0.5 is shown with
        // two decimals as 0.50.
        answer(DETAIL, "{\"data\":{\"id\":7,\"performCode\":\"P7\",\"nodeId\":3,\"applyName\":\"李四\","
                + "\"years\":\"2024-05\",\"income\":1200.5,\"scale\":80,\"peopleWorkScoreList\":"
                + "[{\"userName\":\"王五\",\"score\":0.5}]}}");
        answer(APPROVE, "{\"success\":true}");
    }

    /** ButterKnife's debounce flag is static: let its re-enabling post run before the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean sent(String path) {
        // Runs of slashes are collapsed before comparing, so a recorded
        // //WorkControllerForAndroid//insertWork matches /WorkControllerForAndroid/insertWork. An
        // empty request list gives false.
        for (server.BackendStandIn.Request r : requests()) { if (r.path.replaceAll("/+", "/").equals(path)) return true; }
        return false;
    }

    /** Opens the hub (NewWorkload, which shows the pending count) and taps its entry. */
    static Intent fromHub(int entry) throws Exception {
        // The hub asks for the pending count while it sets up, so the reply is registered first
        // and the request awaited before the tap.
        answer(PENDING, "{\"safety\":0,\"workload\":2}");
        NewWorkload hub = Robolectric.buildActivity(NewWorkload.class).setup().get();
        awaitRequest(PENDING);
        tap(hub.findViewById(entry));
        // Returns the Intent the entry started, for the caller to build into an activity.
        return shadowOf(hub).getNextStartedActivity();
    }

    private NewWorkloadApprovalDetail openFirstFromList() throws Exception {
        Intent open = fromHub(R.id.ll_top2);
        assertEquals(NewWorkLoadJXList.class.getName(), open.getComponent().getClassName());
        NewWorkLoadJXList list = Robolectric.buildActivity(NewWorkLoadJXList.class, open).setup().get();
        // The list asks for items under auditAccount 1001, the saved user.
        assertEquals("1001", awaitRequest(LIST).params.get("auditAccount"));
        final RecyclerView recycler = list.findViewById(R.id.recycler);
        // The adapter is filled after the reply arrives, so wait for exactly one child.
        waitFor(() -> recycler.getChildCount() == 1);
        View row = recycler.getChildAt(0);
        assertEquals("一分队05月绩效及收入", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        tap(row);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewWorkloadApprovalDetail.class.getName(), next.getComponent().getClassName());
        final NewWorkloadApprovalDetail detail =
                Robolectric.buildActivity(NewWorkloadApprovalDetail.class, next).setup().get();
        assertEquals("7", awaitRequest(DETAIL).params.get("id"));
        // value4 shows applyName once the detail reply has been applied.
        waitFor(() -> "李四".equals(((TextView) detail.findViewById(R.id.value4)).getText().toString()));
        // The people's scores are laid out under the header row of the detail list.
        final RecyclerView scores = detail.findViewById(R.id.recycler);
        // Two children: the header row and the one scored person.
        waitFor(() -> scores.getChildCount() == 2);
        assertEquals("人员姓名", cell(scores, 0, R.id.label));
        assertEquals("王五", cell(scores, 1, R.id.label));
        assertEquals("0.50", cell(scores, 1, R.id.value));
        return detail;
    }

    private static String cell(RecyclerView list, int row, int id) {
        // Reads the TextView with the given id from the row-th child; only rows that are laid out
        // can be read.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void approvalIsSentAndTheDetailCloses() throws Exception {
        NewWorkloadApprovalDetail detail = openFirstFromList();
        assertEquals("1200.5", ((TextView) detail.findViewById(R.id.value6)).getText().toString());
        // ck1 chooses approval, which is sent as auditState 审批通过.
        tap(detail.findViewById(R.id.ck1));
        tap(detail.findViewById(R.id.btn_submit));
        java.util.Map<String, String> sent = awaitRequest(APPROVE).params;
        assertEquals("审批通过", sent.get("auditState"));
        assertEquals("P7", sent.get("pCode"));
        assertEquals("3", sent.get("flowNodeId"));
        waitFor(detail::isFinishing);
    }

    @Test
    public void rejectionWithoutAnOpinionIsRefused() throws Exception {
        NewWorkloadApprovalDetail detail = openFirstFromList();
        // ck2 chooses rejection; with no opinion entered, the send is refused with a toast.
        tap(detail.findViewById(R.id.ck2));
        tap(detail.findViewById(R.id.btn_submit));
        assertEquals("请填写审批意见", ShadowToast.getTextOfLatestToast());
        // Waits so that any stray send would be recorded before checking that none reached
        // approveWorkPerformance.
        Thread.sleep(200);
        assertTrue(!sent(APPROVE));
    }
}
