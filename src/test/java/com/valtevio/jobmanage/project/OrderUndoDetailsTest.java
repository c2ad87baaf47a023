package com.valtevio.jobmanage.project;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A pending work order's project (OrderUndoActivity's project row → OrderUndoDetailsActivity): its tasks' completion and the submit. */
public class OrderUndoDetailsTest extends BackendTest {

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    private static OrderUndoDetailsActivity open() {
        return Robolectric.buildActivity(OrderUndoDetailsActivity.class,
                new Intent().putExtra("info", new ProjectBean())).setup().visible().get();
    }

    /** When the project's tasks could not be loaded, 提交 sends nothing. */
    @Test
    public void submitWithoutTheLoadedTasksSendsNothing() throws Exception {
        OrderUndoDetailsActivity screen = open(); // no answer: the details fail to load
        awaitRequest("/GCZX/WorkoderController/getIndividapprovalApp");
        settle(500);
        tap(screen.findViewById(R.id.btn_uoload));
        settle(1000);
        assertEquals(1, requests().size());
    }

    /** A 0 typed before a task's 100 leaves 0, as a 0 before any other number does. */
    @Test
    public void zeroTypedBeforeAHundredLeavesZero() throws Exception {
        answer("/GCZX/WorkoderController/getIndividapprovalApp", "{\"individitem\":\"管道\",\"individitemno\":7,"
                + "\"city\":\"北京\",\"county\":\"朝阳\",\"schedule\":[{\"id\":1,\"timelimit\":\"2024-05-01\","
                + "\"taskname\":\"开挖\",\"finishscale\":100,\"status\":2}]}");
        OrderUndoDetailsActivity screen = open();
        LinearLayout rows = screen.findViewById(R.id.ll_history);
        waitFor(() -> rows.getChildCount() == 1);
        EditText scale = rows.getChildAt(0).findViewById(R.id.et);
        scale.getText().insert(0, "0");
        assertEquals("0", scale.getText().toString());
    }
}
