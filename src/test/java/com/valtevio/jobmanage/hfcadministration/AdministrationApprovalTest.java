/*
 * Covers project approval from the administration hub. AdminDetailActivity loads the project
 * detail and its approver list, looks up a discussion group through JMessageClient, and sends the
 * decision. The @Before saves account 1001, resets ImServer, registers two accounts and logs 1001
 * in, so groups made by the screen live on a fresh server that the test can query. groupExists
 * checks whether a group exists, and it is how the tests confirm that a pending project gets a
 * group saved by id and that a passed project's group is dissolved.
 */
package com.valtevio.jobmanage.hfcadministration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.AdminHubApprovalTest;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import server.BackendStandIn;

/** 立项审批 from the administration hub: the list, the detail with its discussion group, the decision, and the group dissolved once passed. */
public class AdministrationApprovalTest extends BackendTest {

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // Reset so group lookups see only groups made in this test.
        ImServer.reset();
        // Both accounts are registered because the first test's approver reply names 1001 and
        // 1002.
        JMessageClient.register("1001", "pw", null, null);
        JMessageClient.register("1002", "pw", null, null);
        JMessageClient.login("1001", "pw", null);
        // Runs the login's posted work before any screen is built.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike TaxReportTest's version, this one asserts at the end, so a timeout fails here with
     * its own message.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("condition not reached", done.call());
    }

    /**
     * Only the status and creator vary. contractName fills tv1_1, and the tests use it as the sign
     * that the detail has loaded.
     */
    private static String detail(String status, String creator) {
        return "{\"code\":0,\"sp\":false,\"obj\":{\"pjNo\":\"P1\",\"pjName\":\"光缆立项\",\"ptype\":\"1\","
                + "\"contractName\":\"光缆合同\",\"createtor\":\"" + creator + "\",\"audStatus\":\"" + status + "\"}}";
    }

    /**
     * Builds the detail directly with the extras the list sets for a row, skipping the list. The
     * type "待审批" marks the pending tab.
     */
    private AdminDetailActivity openDetail(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminDetailActivity.class);
        intent.putExtra("pjNo", "P1");
        intent.putExtra("ptype", "1");
        intent.putExtra("type", type);
        return Robolectric.buildActivity(AdminDetailActivity.class, intent).setup().get();
    }

    @Test
    public void pendingProjectOpensWithAGroupAndIsPassed() throws Exception {
        answer("/ApproveClientController/loadApproveListForAndroid", "{\"code\":0,\"message\":\"成功\","
                + "\"pendingList\":[{\"pjNo\":\"P1\",\"pjName\":\"光缆立项\",\"ptype\":\"1\",\"audStatus\":\"审批中\"}],"
                + "\"approvedList\":[]}");
        Intent toList = AdminHubApprovalTest.fromHub("立项审批");
        assertEquals(AdministrationActivity.class.getName(), toList.getComponent().getClassName());
        final AdministrationActivity list = Robolectric.buildActivity(AdministrationActivity.class, toList).setup().get();
        awaitRequest("/ApproveClientController/loadApproveListForAndroid");
        final ListView pending = list.findViewById(R.id.listview);
        // The adapter holds more entries than the one project. Position 1 is the project, as the
        // extras checked below confirm.
        idleUntil(() -> pending.getAdapter().getCount() > 2);
        tapRow(pending, 1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(AdminDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("P1", opened.getStringExtra("pjNo"));
        assertEquals("待审批", opened.getStringExtra("type"));

        answer("/ApproveClientController/loadApprovePeopleListForAndroid",
                "{\"message\":\"查询成功\",\"list\":[{\"userAccount\":\"1001\"},{\"userAccount\":\"1002\"}],\"createAccount\":\"1003\"}");
        // A null groupId means no group exists yet. The screen then creates one and saves its id
        // with insertGroupForAndroid.
        answer("/ApproveClientController/getGroupForAndroid", "{\"groupId\":null}");
        answer("/ApproveClientController/insertGroupForAndroid", "{\"message\":\"成功\"}");
        answer("/ApproveClientController/getApproveDetailForAndroid", detail("审批中", "1003"));
        final AdminDetailActivity screen = Robolectric.buildActivity(AdminDetailActivity.class, opened).setup().get();
        BackendStandIn.Request saved = awaitRequest("/ApproveClientController/insertGroupForAndroid");
        // The id the screen saved must name a group that really exists on the IM server.
        long group = Long.parseLong(saved.params.get("groupId"));
        assertTrue(groupExists(group));
        idleUntil(() -> "光缆合同".equals(text(screen, R.id.tv1_1)));

        ((EditText) screen.findViewById(R.id.et)).setText("同意立项");
        answer("/ApproveClientController/insertApproveStepForAndroid", "{\"message\":\"提交成功\"}");
        tap(screen.findViewById(R.id.btn_process));
        BackendStandIn.Request step = awaitRequest("/ApproveClientController/insertApproveStepForAndroid");
        // adState carries the pass, and adContent carries the opinion typed.
        assertEquals("已通过", step.params.get("adState"));
        assertEquals("同意立项", step.params.get("adContent"));
        idleUntil(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        touch(list.findViewById(R.id.title)); // the 返回 that shows: the layout's back words lie on one another
        assertTrue(list.isFinishing());
    }

    @Test
    public void passedProjectDissolvesItsGroup() throws Exception {
        // A one-element array, because the callback cannot assign a local variable; idle() below
        // runs the callback.
        final long[] group = new long[1];
        JMessageClient.createGroup("", "", new CreateGroupCallback() {
            @Override
            public void gotResult(int status, String desc, long id) {
                group[0] = id;
            }
        });
        idle();
        // The approver lookup fails here. The group handling then rests on getGroupForAndroid
        // returning the existing id.
        answer("/ApproveClientController/loadApprovePeopleListForAndroid", "{\"message\":\"失败\"}");
        answer("/ApproveClientController/getGroupForAndroid", "{\"groupId\":\"" + group[0] + "\"}");
        answer("/ApproveClientController/getApproveDetailForAndroid", detail("已通过", "1003"));
        openDetail("已审批");
        awaitRequest("/ApproveClientController/getGroupForAndroid");
        // Once the detail shows the project as passed, the screen dissolves the group, so the
        // lookup stops succeeding.
        idleUntil(() -> !groupExists(group[0]));
    }

    @Test
    public void creatorAndEmptyOpinionAreRefused() throws Exception {
        answer("/ApproveClientController/loadApprovePeopleListForAndroid", "{\"message\":\"失败\"}");
        answer("/ApproveClientController/getApproveDetailForAndroid", detail("审批中", "1003"));
        final AdminDetailActivity screen = openDetail("待审批");
        idleUntil(() -> "光缆合同".equals(text(screen, R.id.tv1_1)));
        // Pending detail with no opinion typed, so submission is refused.
        tap(screen.findViewById(R.id.btn_process));
        assertEquals("提交意见不能为空", ShadowToast.getTextOfLatestToast());

        // The creator now equals the signed-in account 1001, so even a typed opinion is refused.
        answer("/ApproveClientController/getApproveDetailForAndroid", detail("审批中", "1001"));
        final AdminDetailActivity own = openDetail("待审批");
        idleUntil(() -> "光缆合同".equals(text(own, R.id.tv1_1)));
        ((EditText) own.findViewById(R.id.et)).setText("同意");
        tap(own.findViewById(R.id.btn_process));
        assertEquals("创建者不能提交审批", ShadowToast.getTextOfLatestToast());
        assertNull(backend.await("/ApproveClientController/insertApproveStepForAndroid", 300));
    }

    @Test
    public void tabsOpenAndNothingIsSentWithoutTheDetail() throws Exception {
        answer("/ApproveClientController/loadApprovePeopleListForAndroid", "{\"message\":\"失败\"}");
        // An empty detail gives the "详情为空" toast and leaves nothing to submit.
        answer("/ApproveClientController/getApproveDetailForAndroid", "{}");
        // processCount 2 is what the first history entry shows as its round.
        answer("/ApproveClientController/loadApproveHistoryListForAndroid", "{\"list\":[{\"processCount\":2,"
                + "\"adName\":\"李四\",\"adState\":\"已通过\",\"adContent\":\"同意\",\"adAccount\":\"1002\"}]}");
        final AdminDetailActivity screen = openDetail("待审批");
        idleUntil(() -> "详情为空".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et)).setText("同意");
        tap(screen.findViewById(R.id.btn_process));
        assertNull(backend.await("/ApproveClientController/insertApproveStepForAndroid", 300));

        // the opinions tab chosen straight from the first, then the history, whose first entry is of the second round
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(0);
        tap(tabs.getChildAt(2));
        awaitRequest("/ApproveClientController/loadApproveHistoryListForAndroid");
        // Clears recorded requests, so the await below can only be met by a request sent after tab
        // 1 is chosen.
        backend.clear();
        tap(tabs.getChildAt(1));
        awaitRequest("/ApproveClientController/loadApproveHistoryListForAndroid");
        idleUntil(() -> "第2次审批".equals(text(screen, R.id.first)));
    }

    /**
     * code starts at -1, so if the callback never runs, the group counts as absent. idle() runs
     * the callback before the check.
     */
    private static boolean groupExists(long id) {
        final int[] code = {-1};
        JMessageClient.getGroupInfo(id, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int status, String desc, GroupInfo info) {
                code[0] = status;
            }
        });
        idle();
        return code[0] == ImServer.OK;
    }

    /**
     * Returns null for a missing view, so idleUntil conditions keep polling instead of throwing.
     */
    private static String text(android.app.Activity a, int id) {
        android.widget.TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }
}
