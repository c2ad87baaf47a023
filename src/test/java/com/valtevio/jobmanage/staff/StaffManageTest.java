/*
 * Tests StaffManage. On open it sends selectTsManagers with the user's account and lists the
 * treeNodes it gets back. Deleting a row goes through a confirm dialog, posts deleteTsManagerData
 * with the row's id and drops the row. Coming back to the screen loads the list again. A garbled
 * answer then empties the list and toasts instead of keeping the old rows.
 */
package com.valtevio.jobmanage.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.StaffManage;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Manage my team: the subordinates the server lists are shown, and one is removed. */
public class StaffManageTest extends BackendTest {

    /**
     * A treeNodes entry filled with name, account and id in that order; department and position
     * are the same for every entry.
     */
    private static final String STAFF = "{\"staffName\":\"%s\",\"useraccount\":\"%s\",\"deptName\":\"运维部\","
            + "\"position\":\"巡线员\",\"id\":\"%s\"}";

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    @Test
    public void subordinatesAreListedAndOneIsRemoved() throws Exception {
        // Two entries, ids 11 and 12, in the order the list shows them.
        answer("/JobManagerController/selectTsManagers", "{\"treeNodes\":[" + String.format(STAFF, "李四", "2002", "11")
                + "," + String.format(STAFF, "王五", "2003", "12") + "]}");
        StaffManage screen = Robolectric.buildActivity(StaffManage.class).setup().get();
        assertEquals("1001", awaitRequest("/JobManagerController/selectTsManagers").params.get("userAccount"));
        ListView list = screen.findViewById(R.id.lv_staffs2);
        Idle.waitFor(() -> list.getAdapter().getCount() == 2);
        // The wait fills the adapter; idling then lays out the rows so getChildAt(0) exists.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("李四", ((TextView) row.findViewById(R.id.item_tv_name)).getText().toString());

        answer("/JobManagerController/deleteTsManagerData", "{\"flag\":\"success\"}");
        // The delete button opens an AlertDialog, and its positive button confirms.
        tap(row.findViewById(R.id.ibtn_delete));
        shadowOf(Looper.getMainLooper()).idle();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        // The id sent is the first row's id, "11", not its account.
        assertEquals("11", awaitRequest("/JobManagerController/deleteTsManagerData").params.get("id"));
        // After success the row is removed locally, so the count drops from 2 to 1.
        Idle.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGarbledListOnReturnLeavesNoStaleRowAndSaysSo() throws Exception {
        answer("/JobManagerController/selectTsManagers", "{\"treeNodes\":[" + String.format(STAFF, "李四", "2002", "11") + "]}");
        ActivityController<StaffManage> screen = Robolectric.buildActivity(StaffManage.class).setup();
        ListView list = screen.get().findViewById(R.id.lv_staffs2);
        Idle.waitFor(() -> list.getCount() == 1);

        // Swapped before the lifecycle calls so the reload on return gets the garbled body.
        answer("/JobManagerController/selectTsManagers", "<html>502 Bad Gateway</html>");
        backend.clear();
        screen.pause().stop().restart().resume(); // back from adding a subordinate
        // The reload happens in the restart/resume path, so a request appears again after the
        // clear.
        awaitRequest("/JobManagerController/selectTsManagers");
        Idle.waitFor(() -> "获取下属列表失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed reload must leave zero rows, not the earlier one.
        assertEquals(0, list.getCount()); // the rows the list shows
    }
}
