/*
 * Exercises the picture-approval screens against a scripted backend. The list's tabs each reload
 * the grid with a different audstate, and a tapped picture opens its details. The details screen
 * leads both to the rectification form and to the approval call, and a separate screen pages
 * through rectification rounds. Robolectric only records started activities, so each next screen
 * is built by hand from the intent the previous one started. Another test checks that the hub's
 * 图片审批 row shows no count even when an invoice count is returned.
 */
package com.valtevio.jobmanage.gcgl;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.picapproval.PendingActivity;
import com.valtevio.jobmanage.gcgl.picapproval.PicApprovalListActivity;
import com.valtevio.jobmanage.gcgl.picapproval.ZGActivity;
import com.valtevio.jobmanage.gcgl.picapproval.ZGDetailActivity;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** 图片审批 (the engineering hub's row): the picture grid's tabs, a pending picture's approval and its rectification form. */
public class PicApprovalTest extends BackendTest {

    /**
     * Prefix shared by every picture endpoint these tests answer and await.
     */
    private static final String GALLERY = "/GalleryControllerInterface/";

    /**
     * Builds a getPendingApproval answer holding one picture. For example, item("5", "管道敷设")
     * yields taskno T5, filepath p/5.jpg and a createtime at time 0, so successive answers differ
     * only by id and task name.
     */
    private static String item(String id, String taskName) {
        return "{\"rtn\":{\"list\":[{\"id\":\"" + id + "\",\"taskno\":\"T" + id + "\",\"taskname\":\"" + taskName
                + "\",\"createtime\":{\"time\":0},\"filepath\":\"p/" + id + ".jpg\",\"phototype\":\"安全\","
                + "\"creator\":\"2002\"}]}}";
    }

    @Test
    public void pendingPictureIsPassedAndRectificationNeedsADate() throws Exception {
        // The saved user's name 张三 and account 1001 reappear later, on the rectification form and
        // as audaccount.
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        Intent toList = EngineeringApprovalTest.fromHub("图片审批");

        answer(GALLERY + "getPendingApproval", item("5", "管道敷设"));
        PicApprovalListActivity list = Robolectric.buildActivity(PicApprovalListActivity.class, toList).setup().get();
        // The list's first load asks for pictures in state 待审批.
        assertEquals("待审批", awaitRequest(GALLERY + "getPendingApproval").params.get("audstate"));
        assertShown(list, "任务名称:管道敷设", "图片类型:安全");
        // A different task is queued so that the grid visibly changes when the 整改中 tab reloads it.
        answer(GALLERY + "getPendingApproval", item("6", "光缆割接"));
        backend.clear(); // the tab's own request, not the list's first one
        touch(list.findViewById(R.id.zgz));
        assertEquals("整改中", awaitRequest(GALLERY + "getPendingApproval").params.get("audstate"));
        assertShown(list, "任务名称:光缆割接");
        // The return to the pending tab through rl_undo is checked only by the grid showing task 5
        // again, which the next step then opens.
        answer(GALLERY + "getPendingApproval", item("5", "管道敷设"));
        touch(list.findViewById(R.id.rl_undo));
        assertShown(list, "任务名称:管道敷设");
        GridView grid = list.findViewById(R.id.gride);
        tapRow(grid, 0);
        // The tap only records the start; getNextStartedActivity hands over that intent, which
        // carries id 5 into the details request.
        Intent toPending = shadowOf(list).getNextStartedActivity();
        assertEquals(PendingActivity.class.getName(), toPending.getComponent().getClassName());

        // Queued before PendingActivity is built, since its details request is sent during setup;
        // audstate 待审批 here matches what the approval call is expected to send.
        answer(GALLERY + "getAuditedDetails", "{\"rtn\":{\"gallery\":{\"taskname\":\"管道敷设\",\"taskno\":\"T5\","
                + "\"resource\":\"1号井\",\"constructioncaptain\":\"李四\",\"constructors\":\"王五\",\"createtime\":"
                + "{\"time\":0},\"audstate\":\"待审批\",\"longitude\":\"116.4\",\"latitude\":\"39.9\",\"site\":\"南京\","
                + "\"hidden\":\"无\",\"safestep\":\"围挡\",\"norectifyreasons\":\"\",\"filepath\":\"p/5.jpg\","
                + "\"catalogid\":\"C5\"}}}");
        PendingActivity pending = Robolectric.buildActivity(PendingActivity.class, toPending).setup().get();
        assertEquals("5", awaitRequest(GALLERY + "getAuditedDetails").params.get("id"));
        assertShown(pending, "任务名称", "管道敷设", "施工队长", "李四", "定位地点", "南京");

        // zg opens the rectification form, which shows the task, its captain, the signed-in user
        // and a date prompt.
        tap(pending.findViewById(R.id.zg));
        Intent toForm = shadowOf(pending).getNextStartedActivity();
        assertEquals(ZGActivity.class.getName(), toForm.getComponent().getClassName());
        ZGActivity form = Robolectric.buildActivity(ZGActivity.class, toForm).setup().get();
        assertShown(form, "管道敷设", "李四", "张三", "请选择日期");
        ((EditText) form.findViewById(R.id.edit)).setText("补拍");
        // With a reason typed but no date picked, submitting shows the 请选择日期 toast, and await
        // returning null after 300 ms confirms insertGalleryreform was not requested.
        tap(form.findViewById(R.id.fqzg));
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        assertNull(backend.await(GALLERY + "insertGalleryreform", 300));

        answer(GALLERY + "updateReviewpass", "{\"code\":0,\"message\":\"审核成功\"}");
        // Approval goes through the details screen, which is still built. The request must carry
        // the picture id, its current state and the saved account, and the screen is expected to
        // finish afterwards.
        tap(pending.findViewById(R.id.shtg));
        BackendStandIn.Request pass = awaitRequest(GALLERY + "updateReviewpass");
        assertEquals("5", pass.params.get("id"));
        assertEquals("待审批", pass.params.get("audstate"));
        assertEquals("1001", pass.params.get("audaccount"));
        waitFor(pending::isFinishing);
    }

    /** The count response holds no picture count, so the hub's 图片审批 row shows none (not the invoicing one). */
    @Test
    public void theHubsPictureRowShowsNoInvoicingCount() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // Every count is zero except invoiceCount 2, so any number on the picture row could only
        // have come from the invoice count.
        answer("/TodoTerminalInterface/getTodoCount", "{\"rtn\":{\"taskCount\":0,\"subcontractCount\":0,"
                + "\"materialOutCount\":0,\"revenueCount\":0,\"confirMationCount\":0,\"externalCertCount\":0,"
                + "\"invoiceCount\":2,\"paymentCount\":0,\"workloadCount\":0,\"keypointCount\":0}}");
        GcActivity hub = Robolectric.buildActivity(GcActivity.class).setup().get();
        final ListView rows = hub.findViewById(R.id.lv_gc);
        waitFor(() -> rows.getAdapter() != null);
        // ListView only holds views for rows on screen, so the list is scrolled to its end and
        // laid out before its last child is read.
        rows.setSelection(rows.getCount() - 1);
        EngineeringApprovalTest.frame();
        View last = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("图片审批", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
        // isShown is false when tv_message or any parent is not visible, so the row shows no count
        // at all.
        assertFalse(last.findViewById(R.id.tv_message).isShown());
    }

    @Test
    public void aRectificationShowsItsRoundsBackToTheFirst() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // Builds three rounds, with a comma before every round after the first. Round i has
        // opinion 整改意见i and filepath p/6_i.jpg, so each page can be told apart.
        String rounds = "";
        for (int i = 1; i <= 3; i++) {
            rounds += (i > 1 ? "," : "") + "{\"taskname\":\"管道敷设\",\"taskno\":\"T6\",\"resource\":\"1号井\","
                    + "\"modifier\":\"王五\",\"checker\":\"李四\",\"createtimestr\":\"2024-05-0" + i + "\","
                    + "\"opinion\":\"整改意见" + i + "\",\"filepath\":\"p/6_" + i + ".jpg\"}";
        }
        answer(GALLERY + "getRectifyHistory", "{\"rtn\":{\"list\":[" + rounds + "]}}");
        // The id extra is what the history request sends, as the assertion below checks.
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), ZGDetailActivity.class).putExtra("id", "6");
        ZGDetailActivity detail = Robolectric.buildActivity(ZGDetailActivity.class, toDetail).setup().get();
        assertEquals("6", awaitRequest(GALLERY + "getRectifyHistory").params.get("id"));
        // The pager opens on the last round in the list, labelled 第3次整改, while page 0 holds the
        // first round, labelled 首次.
        assertShown(detail, "第3次整改", "整改意见3");
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(0); // a swipe back to the first round
        assertShown(detail, "首次", "整改意见1");
    }
}
