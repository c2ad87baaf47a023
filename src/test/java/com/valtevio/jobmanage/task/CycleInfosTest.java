package com.valtevio.jobmanage.task;

import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.CycleDetails;
import com.valtevio.jobmanage.CycleInfos;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TaskManageActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.SwitchButton2;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Recurring task plans (TaskManageActivity ll_recycle_task → CycleInfos): listed, paused, resumed, opened and deleted. */
public class CycleInfosTest extends BackendTest {

    /**
     * One plan in the JSON shape the list request is answered with; createdate and starttime are
     * objects holding a time field, and status starts as 开启, which the row's switch is expected to
     * show as checked.
     */
    private static final String PLANS = "[{\"taskid\":7,\"taskname\":\"巡线\",\"creator\":\"张三\","
            + "\"taskcontents\":\"每周巡一次线\",\"receiver\":\"李四\",\"receiveracc\":\"1002\",\"tasktype\":\"下发任务\","
            + "\"run_frequency\":\"每周\",\"createdate\":{\"time\":1700000000000},\"starttime\":{\"time\":1700000000000},"
            + "\"status\":\"开启\"}]";

    /**
     * Set by signIn; every test acts on this screen and on its list view lv_cycle_infos held in
     * the next field.
     */
    private CycleInfos screen;
    private ListView list;

    @Before
    public void signIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, app);
        app.getSharedPreferences("jobManage", Context.MODE_PRIVATE).edit()
                .putString("test_server", "http://" + backend.address()).commit();
        // Registered before any screen is built, because CycleInfos requests the list as soon as
        // it is set up.
        answer("/LeaderWorkController/gettaskDataList", PLANS);
        TaskManageActivity manage = Robolectric.buildActivity(TaskManageActivity.class).setup().get();
        tap(manage.findViewById(R.id.ll_recycle_task));
        // Under Robolectric the tap only records the intent, so the test builds CycleInfos from it
        // itself.
        Intent open = shadowOf(manage).getNextStartedActivity();
        assertEquals(CycleInfos.class.getName(), open.getComponent().getClassName());
        screen = Robolectric.buildActivity(CycleInfos.class, open).setup().get();
        list = screen.findViewById(R.id.lv_cycle_infos);
        // The list request must carry the signed-in account 1001 as creatoracc.
        BackendStandIn.Request r = awaitRequest("/LeaderWorkController/gettaskDataList");
        assertEquals("1001", r.params.get("creatoracc"));
        // The answer arrives on a worker thread, so the test polls until the adapter holds the one
        // plan.
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void planIsPausedResumedAndOpened() throws Exception {
        // Lets the list lay out its rows, otherwise getChildAt(0) has no row to return.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("巡线", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        SwitchButton2 sw = row.findViewById(R.id.swbtn);
        assertTrue(sw.isChecked());

        // The answer 修改成功 is expected to lead to the success toast after the switch is turned off
        // and status 暂停 is sent.
        answer("/LeaderWorkController/updatetaskData", "修改成功");
        tap(sw);
        assertEquals("暂停", awaitRequest("/LeaderWorkController/updatetaskData").params.get("status"));
        waitFor(() -> "状态更新成功".equals(ShadowToast.getTextOfLatestToast()));

        // Drops the first update request, so that awaitRequest below can only return the second
        // one.
        backend.clear();
        // Any other answer, here 失败, counts as a failure: the second tap still sends 开启, but the
        // failure toast follows and the switch is expected to stay off.
        answer("/LeaderWorkController/updatetaskData", "失败");
        tap(sw);
        assertEquals("开启", awaitRequest("/LeaderWorkController/updatetaskData").params.get("status"));
        waitFor(() -> "状态更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sw.isChecked());

        // The details screen is expected to show 暂停, the status the successful update left, not
        // the 开启 whose update failed.
        tapRow(list, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CycleDetails.class.getName(), next.getComponent().getClassName());
        CycleDetails details = Robolectric.buildActivity(CycleDetails.class, next).setup().get();
        assertEquals("暂停", ((TextView) details.findViewById(R.id.tv_datails_cycle_status)).getText().toString());
    }

    /** Drags the list as a finger does: down from its top (dy > 0) to refresh, up at its end for the next page. */
    private static void pull(View list, int dy) {
        // Idles first so the list has its size and position; the drag starts at the list's centre
        // and moves in four steps, e.g. dy -600 moves by -150, -300, -450 and -600 at 20 ms
        // intervals, then lifts at y + dy at 100 ms.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sent to the root view so that whichever control lies under the point takes the gesture,
        // as with a real finger.
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPullDownAfterTheNextPageShowsTheFirstPageAgain() throws Exception {
        // The second page is the same plan renamed, answered before the drag so that the page
        // request receives it.
        answer("/LeaderWorkController/gettaskDataList", PLANS.replace("巡线", "第二页"));
        backend.clear();
        // Dragging up by 600 past the list's end is expected to ask for page 2 and append it,
        // giving two rows.
        pull(list, -600);
        assertEquals("2", awaitRequest("/LeaderWorkController/gettaskDataList").params.get("page"));
        waitFor(() -> list.getAdapter().getCount() == 2);

        answer("/LeaderWorkController/gettaskDataList", PLANS);
        backend.clear();
        // Pulling down then asks for page 1 again, and the rows are replaced rather than appended:
        // one row, with the first page's title.
        pull(list, 600);
        assertEquals("1", awaitRequest("/LeaderWorkController/gettaskDataList").params.get("page"));
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("巡线", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void planIsDeletedAfterConfirming() throws Exception {
        answer("/LeaderWorkController/deletetaskData", "success");
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.getChildAt(0).findViewById(R.id.tv_delete));
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting asks for confirmation first; the request is only awaited after the dialog's
        // positive button is tapped.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        // The request carries taskid 7 from PLANS, and the row is expected to disappear once the
        // answer success comes back.
        assertEquals("7", awaitRequest("/LeaderWorkController/deletetaskData").params.get("taskid"));
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
