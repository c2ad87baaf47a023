/*
 * Covers the two report lists of the ask screens. signIn stores user 1001, points the test_server
 * preference at the test backend and builds AskManageActivity. From there each test taps into a
 * list, checks the search request's parameters and follows the tapped row into its details screen.
 * open builds whatever the previous screen started, and waitFor polls until the list or status
 * reflects the answered data.
 */
package com.valtevio.jobmanage.task;

import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.AskDetails;
import com.valtevio.jobmanage.AskDetails2;
import com.valtevio.jobmanage.AskInfos;
import com.valtevio.jobmanage.AskInfos2;
import com.valtevio.jobmanage.AskManageActivity;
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

/** Reports I sent (AskInfos → AskDetails) and reports I received (AskInfos2 → AskDetails2: read, then a reply). */
public class AskFlowTest extends BackendTest {

    /**
     * Rebuilt before every test, so each test starts from the manage screen.
     */
    private AskManageActivity manage;

    /**
     * The answer holds one row, with taskid 31; only its status varies between tests.
     */
    private static String report(String status) {
        return "{\"rows\":[{\"taskid\":31,\"creator\":\"李四\",\"receiver\":\"张三\",\"limittime\":\"\","
                + "\"taskcontents\":\"申请购买两台水泵\",\"taskname\":\"采购申请\",\"createdate\":\"2024-02-01\","
                + "\"status\":\"" + status + "\"}]}";
    }

    @Before
    public void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, app);
        // Written before the manage screen is built, with an http prefix on the backend address.
        app.getSharedPreferences("jobManage", Context.MODE_PRIVATE).edit()
                .putString("test_server", "http://" + backend.address()).commit();
        manage = Robolectric.buildActivity(AskManageActivity.class).setup().get();
    }

    private <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the next intent the from screen started and asserts it names the expected class
        // before building it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sentReportOpensWithItsDetails() throws Exception {
        // The answer is queued before the tap, since the list screen requests it as it opens.
        answer("/LeaderWorkController/advancedSearch", report("未阅"));
        tap(manage.findViewById(R.id.ll_send_ask));
        AskInfos sent = open(manage, AskInfos.class);
        BackendStandIn.Request r = awaitRequest("/LeaderWorkController/advancedSearch");
        // Sent reports are searched by creator account, while received ones are searched by
        // receiver account.
        assertEquals("1001", r.params.get("creatoracc"));
        assertEquals("请示任务", r.params.get("tasktype"));
        ListView list = sent.findViewById(R.id.lv_ask_infos);
        // The list fills asynchronously, so the test waits for the one answered row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        tapRow(list, 0);
        AskDetails details = open(sent, AskDetails.class);
        assertEquals("采购申请", text(details, R.id.tv_datails_ask_name));
        assertEquals("申请购买两台水泵", text(details, R.id.tv_details_content));
    }

    @Test
    public void receivedReportIsReadAndRejected() throws Exception {
        answer("/LeaderWorkController/advancedSearch", report("未阅"));
        tap(manage.findViewById(R.id.ll_receive_ask));
        AskInfos2 received = open(manage, AskInfos2.class);
        assertEquals("1001", awaitRequest("/LeaderWorkController/advancedSearch").params.get("receiveracc"));
        ListView list = received.findViewById(R.id.lv_ask_infos);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Queued before the row is tapped, because opening the details sends an update at once;
        // this one answer serves both updates the test awaits.
        answer("/LeaderWorkController/updateData", "{\"flag\":\"success\",\"message\":\"操作成功\"}");
        tapRow(list, 0);
        AskDetails2 details = open(received, AskDetails2.class);
        // Opening the details first sends a status update, and the screen then shows the updated
        // status.
        assertEquals("已阅", awaitRequest("/LeaderWorkController/updateData").params.get("status"));
        waitFor(() -> "已阅".equals(text(details, R.id.tv_datails_ask_status)));

        tap(details.findViewById(R.id.btn_no));
        // Runs the posted work so the confirmation dialog is shown before its positive button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "不批准".equals(text(details, R.id.tv_datails_ask_status)));
        // The second update carries the reply's status and the report's taskid, 31.
        BackendStandIn.Request reply = awaitRequest("/LeaderWorkController/updateData");
        assertEquals("不批准", reply.params.get("status"));
        assertEquals("31", reply.params.get("taskid"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // After the reply is answered, the dispose area is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.ll_dispose).getVisibility());
    }
}
