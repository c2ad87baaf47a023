package com.valtevio.jobmanage.project;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
}
