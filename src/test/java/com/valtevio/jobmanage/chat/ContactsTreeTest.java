/*
 * Follows the contacts tab from stale to shown. When the server's department and person counts
 * differ from the phone's, the main screen starts UpdatedataActivity. That screen downloads the
 * department tree and the staff, then starts the main screen again. Once the counts agree, the
 * server's update time is stored in the jobManage preferences and the tree is built. The root is
 * expanded, and a child department expands on tap.
 */
package com.valtevio.jobmanage.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.UpdatedataActivity;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo2;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The contacts tab: stale contacts are downloaded again by UpdatedataActivity, then shown as the organisation tree. */
public class ContactsTreeTest extends BackendTest {
    private static final String UPDATE = "/JobManagerController2/getDeptPeopleUpdateInfo";

    @Test
    public void staleContactsAreDownloadedAndShownAsTheTree() throws Exception {
        // the server counts one department and one person more than the phone holds
        answer(UPDATE, "{\"updatetime\":1704067200000,\"groupcount\":3,\"peoplecount\":4,\"rows\":[]}");
        Main main = MainTabs.open(MainTabs.CONTACTS);
        // The count check is sent for the signed-in account, tester.
        assertEquals("tester", awaitRequest(UPDATE).params.get("user_account"));
        Intent sync = null;
        // Polls for up to five seconds of wall time, running the looper each round, until the main
        // screen has started an activity.
        for (long end = System.currentTimeMillis() + 5000; sync == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            sync = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(UpdatedataActivity.class.getName(), sync.getComponent().getClassName());

        answer("/JobManagerController2/getJobManagerDeptTree", "{\"treeNodes\":["
                + "{\"id\":1,\"parentId\":-1,\"name\":\"总公司\"},{\"id\":7,\"parentId\":1,\"name\":\"工程部\"},"
                + "{\"id\":8,\"parentId\":1,\"name\":\"财务部\"}]}");
        answer("/JobManagerController2/getStaffAll", "["
                + "{\"deptid\":\"1\",\"username\":\"测试员\",\"userAccount\":\"tester\",\"filecontent\":\"\"},"
                + "{\"deptid\":\"1\",\"username\":\"李四\",\"userAccount\":\"peer\",\"filecontent\":\"\"},"
                + "{\"deptid\":\"7\",\"username\":\"王五\",\"userAccount\":\"wang5\",\"filecontent\":\"\"},"
                + "{\"deptid\":\"8\",\"username\":\"赵六\",\"userAccount\":\"zhao6\",\"filecontent\":\"\"}]");
        // Both replies are set before this screen is built, since its setup sends the requests
        // awaited next.
        UpdatedataActivity update = Robolectric.buildActivity(UpdatedataActivity.class, sync).setup().get();
        // The tree is requested from department 1, which is the root in the reply because its
        // parentId is -1.
        assertEquals("1", awaitRequest("/JobManagerController2/getJobManagerDeptTree").params.get("deptId"));
        awaitRequest("/JobManagerController2/getStaffAll");
        for (long end = System.currentTimeMillis() + 5000; !update.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the download ends on the main screen", update.isFinishing());
        // The main screen is started again by an action string equal to its class name, not by
        // component.
        assertEquals("com.valtevio.jobmanage.Main", shadowOf(update).getNextStartedActivity().getAction());

        // The counts are the same as on the phone now, with a later update time, so this pass
        // builds the tree instead of starting a download.
        answer(UPDATE, "{\"updatetime\":1704153600000,\"groupcount\":3,\"peoplecount\":4,\"rows\":[]}");
        main = MainTabs.show(MainTabs.CONTACTS);
        // the counts agree: the server's time is kept and the tree built again
        String updated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1704153600000L));
        SharedPreferences pref = main.getSharedPreferences("jobManage", Context.MODE_PRIVATE);
        // lastUpdateTime holding that text marks the agreed-count path as done.
        for (long end = System.currentTimeMillis() + 5000; !updated.equals(pref.getString("lastUpdateTime", ""))
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        ListView tree = main.findViewById(R.id.lv_constacts);
        // The root comes first, then its two people, then its child departments, with 财务部 before
        // 工程部. Each department's own people stay hidden until it is expanded.
        assertEquals("[总公司, 测试员, 李四, 财务部, 工程部]", names(tree).toString());

        // Adding 1 for the single header turns the name's index into a list position. This holds
        // while every tree row is a GroupUserInfo2.
        tree.performItemClick(null, 1 + names(tree).indexOf("工程部"), 0);
        // Expanding 工程部 puts its person directly after it, while 财务部 stays collapsed.
        assertEquals("[总公司, 测试员, 李四, 财务部, 工程部, 王五]", names(tree).toString());
    }

    /**
     * Lists the names of the GroupUserInfo2 items in adapter order. The list is empty while the
     * tree has no adapter.
     */
    private static List<String> names(ListView tree) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = tree.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof GroupUserInfo2) {
                names.add(((GroupUserInfo2) adapter.getItem(i)).getName());
            }
        }
        return names;
    }
}
