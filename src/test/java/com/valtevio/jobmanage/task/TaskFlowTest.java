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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.CopyTaskDetails2;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TaskDetails;
import com.valtevio.jobmanage.TaskInfos;
import com.valtevio.jobmanage.TaskInfos2;
import com.valtevio.jobmanage.TaskManageActivity;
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

/** Tasks I sent (TaskInfos → TaskDetails) and tasks I received (TaskInfos2 → CopyTaskDetails2: read, start, complete). */
public class TaskFlowTest extends BackendTest {

    /**
     * The hub every test starts from, built fresh in signIn.
     */
    private TaskManageActivity manage;

    /**
     * A one-row search answer with taskid 12 in which only status varies, so the same row can
     * start unread or in progress.
     */
    static String task(String status) {
        return "{\"rows\":[{\"taskid\":12,\"creator\":\"张三\",\"receiver\":\"李四\",\"limittime\":\"2024-01-31\","
                + "\"taskcontents\":\"检查三号泵站\",\"taskname\":\"泵站检查\",\"createdate\":\"2024-01-20\","
                + "\"status\":\"" + status + "\",\"staType\":\"\",\"re_contents\":\"\",\"datacontent\":\"\","
                + "\"datatype\":\"文字\",\"grade\":\"1\"}]}";
    }

    @Before
    public void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, app);
        app.getSharedPreferences("jobManage", Context.MODE_PRIVATE).edit()
                .putString("test_server", "http://" + backend.address()).commit();
        // Built after the user and server address are saved, so the hub is set up with both in
        // place.
        manage = Robolectric.buildActivity(TaskManageActivity.class).setup().get();
    }

    private <T extends Activity> T open(int entry, Class<T> screen) {
        tap(manage.findViewById(entry));
        Intent intent = shadowOf(manage).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Idling before lets the dialog appear; idling after runs what its positive button's click
     * posts.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sentTaskOpensWithItsDetails() throws Exception {
        // Sent tasks are searched by the creator's account, creatoracc.
        answer("/LeaderWorkController/advancedSearch", task("进行中"));
        TaskInfos sent = open(R.id.ll_send_task, TaskInfos.class);
        BackendStandIn.Request r = awaitRequest("/LeaderWorkController/advancedSearch");
        assertEquals("1001", r.params.get("creatoracc"));
        ListView list = sent.findViewById(R.id.lv_ask_infos);
        waitFor(() -> list.getAdapter().getCount() == 1);
        tapRow(list, 0);
        Intent intent = shadowOf(sent).getNextStartedActivity();
        TaskDetails details = Robolectric.buildActivity(TaskDetails.class, intent).setup().get();
        assertEquals("泵站检查", text(details, R.id.tv_datails_ask_name));
        assertEquals("李四", text(details, R.id.tv_datails_receiver));
    }

    @Test
    public void receivedTaskIsReadStartedAndCompleted() throws Exception {
        answer("/LeaderWorkController/advancedSearch", task("未阅"));
        TaskInfos2 received = open(R.id.ll_receive_task, TaskInfos2.class);
        // Received tasks use the same search endpoint but filter by receiveracc.
        assertEquals("1001", awaitRequest("/LeaderWorkController/advancedSearch").params.get("receiveracc"));
        ListView list = received.findViewById(R.id.lv_ask_infos);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Answered before the row is opened, because opening an unread task is expected to send
        // status 已阅 at once.
        answer("/LeaderWorkController/updateData", "{\"flag\":\"success\",\"code\":\"100000\"}");
        tapRow(list, 0);
        Intent intent = shadowOf(received).getNextStartedActivity();
        CopyTaskDetails2 details = Robolectric.buildActivity(CopyTaskDetails2.class, intent).setup().get();
        assertEquals("已阅", awaitRequest("/LeaderWorkController/updateData").params.get("status"));
        waitFor(() -> "已阅".equals(text(details, R.id.tv_datails_ask_status)));

        // Starting the task needs a confirmed dialog and moves the status to 进行中.
        tap(details.findViewById(R.id.button_implement));
        confirm();
        waitFor(() -> "进行中".equals(text(details, R.id.tv_datails_ask_status)));
        assertEquals("进行中", awaitRequest("/LeaderWorkController/updateData").params.get("status"));

        tap(details.findViewById(R.id.button_complete));
        // Completing without a handling note is refused with a toast before any dialog opens.
        assertEquals("请先填写处理说明", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.et_dispose_content2)).setText("已更换密封圈 ");
        tap(details.findViewById(R.id.button_complete));
        confirm();
        waitFor(() -> "已完成".equals(text(details, R.id.tv_datails_ask_status)));
        BackendStandIn.Request done = awaitRequest("/LeaderWorkController/updateData");
        assertEquals("已完成", done.params.get("status"));
        // The note was typed with a trailing space and is expected trimmed in re_contents.
        assertEquals("已更换密封圈", done.params.get("re_contents"));
        // Once completed, the complete button is expected to be hidden.
        assertEquals(View.GONE, details.findViewById(R.id.button_complete).getVisibility());
    }
}
