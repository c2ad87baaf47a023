package com.valtevio.jobmanage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.valtevio.jobmanage.LoginActivity;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.UpdatedataActivity;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.chat.service.MsfService;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendStandIn;

/** The session around the dashboard: the first sync of the organisation and contacts, log out. */
public class SessionTest extends BackendTest {

    @Before
    public void setUp() {
        Start.device();
        Start.signedIn();
    }

    @Test
    public void theFirstStartSyncsTheOrganisationAndContacts() throws Exception {
        Main main = Start.openMain();
        Intent sync = shadowOf(main).getNextStartedActivity();
        assertEquals("com.valtevio.jobmanage.UpdatedataActivity", sync.getAction());
        assertTrue(main.isFinishing());

        answer("/JobManagerController2/getJobManagerDeptTree", "{\"treeNodes\":[{\"id\":1,\"parentId\":0,\"name\":\"公司\"},"
                + "{\"id\":5,\"parentId\":1,\"name\":\"工程部\"}]}");
        answer("/JobManagerController2/getStaffAll", "[{\"deptid\":\"5\",\"username\":\"张三\",\"userAccount\":\"u1\","
                + "\"filecontent\":\"\"},{\"deptid\":\"1\",\"username\":\"李四\",\"userAccount\":\"u2\",\"filecontent\":\"\"}]");
        UpdatedataActivity screen = Robolectric.buildActivity(UpdatedataActivity.class, sync).setup().get();
        BackendStandIn.Request tree = awaitRequest("/JobManagerController2/getJobManagerDeptTree");
        assertEquals("u1", tree.params.get("user_account"));
        awaitRequest("/JobManagerController2/getStaffAll");
        Intent back = Start.next(screen);
        assertEquals("com.valtevio.jobmanage.Main", back.getAction());

        GroupUserDao dao = new GroupUserDao(RuntimeEnvironment.getApplication());
        dao.startReadableDatabase();
        assertEquals(2, dao.queryCount("user_or_group=?", new String[]{"1"}));
        assertEquals(2, dao.queryCount("user_or_group=?", new String[]{"0"}));
        assertEquals(1, dao.queryCount("user_or_group=0 and parent_id=0", null)); // deptid 1 is the root, stored as 0
        dao.closeDatabase();
    }

    @Test
    public void logOutClosesThePortalSessionAndReturnsToLogin() throws Exception {
        Start.synced();
        Main main = Start.openMain();
        Intent chat = shadowOf(main).getNextStartedService();
        while (chat != null && !MsfService.class.getName().equals(chat.getComponent().getClassName())) {
            chat = shadowOf(main).getNextStartedService();
        }
        Robolectric.buildService(MsfService.class, chat).create().get(); // the system starts it
        main.findViewById(R.id.btn_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("out", false));
        assertTrue(main.isFinishing());
        assertEquals("u1", awaitRequest("/WTMW//JobManagerController2/portalLogout").params.get("useraccount"));
    }
}
