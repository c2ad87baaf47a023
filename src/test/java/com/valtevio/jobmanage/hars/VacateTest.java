/*
 * Follows a leave application from the HR hub through the form, the approval chain and the
 * approver search. Each screen is built by hand from the intent the previous one started, and
 * results are handed back with receiveResult. Each reply is registered before the tap that sends
 * its request. The node, role and account values served along the way reappear as parameters of
 * the final insert request, which ties every step to what is sent.
 */
package com.valtevio.jobmanage.hars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.hars.vacate.FindApprovalPerson;
import com.valtevio.jobmanage.hars.vacate.SubmitVacateActivity;
import com.valtevio.jobmanage.hars.vacate.VacateActivity;
import com.valtevio.jobmanage.personnelmanagement.TemporaryRecruitment;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Applying for leave from the HR hub: the form, its approval chain, the approver found by search, then sent. */
public class VacateTest extends BackendTest {

    @Before
    public void signIn() throws Exception {
        // ButterKnife's click debouncer is one shared flag, turned back on by a posted task that an earlier test's
        // end may have dropped
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        // deptId 7 matches the department of the people written to the contacts table later.
        user.deptId = 7;
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    @Test
    public void aLeaveIsAppliedForWithTheApproverPicked() throws Exception {
        // Served so the hub's start-up request has a reply.
        answer("/AndroidOrgrecuritApplyController/getWaitToDealTotal", "{\"total\":0,\"rtn\":[]}");
        TemporaryRecruitment hub = Robolectric.buildActivity(TemporaryRecruitment.class).setup().get();
        tap(hub.findViewById(R.id.vacatelayout));
        Intent toForm = shadowOf(hub).getNextStartedActivity();
        assertEquals(VacateActivity.class.getName(), toForm.getComponent().getClassName());

        VacateActivity form = Robolectric.buildActivity(VacateActivity.class, toForm).setup().get();
        ((EditText) form.findViewById(R.id.jobposition)).setText("巡检员");
        // Submitting without a reason is refused by the form before any request is sent.
        tap(form.findViewById(R.id.btn_process));
        assertEquals("请假事由不能为空", ShadowToast.getTextOfLatestToast());

        // tv_reason opens a choice dialog, and its positive button takes the preselected type.
        tap(form.findViewById(R.id.tv_reason));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("事假", ((TextView) form.findViewById(R.id.tv_reason)).getText().toString());
        ((EditText) form.findViewById(R.id.edit)).setText("家中有事");
        ((EditText) form.findViewById(R.id.days)).setText("2");
        ((TextView) form.findViewById(R.id.tv_starttime)).setText("2024-05-06 08:00:00");
        ((TextView) form.findViewById(R.id.tv_endtime)).setText("2024-05-07 18:00:00");
        // One approval node, n2, for role 12, with no staff named. Its roleid, nodeid and cindex
        // are later sent as roleid, nodeidstr and cindexId.
        answer("/TerminalAskLeaveApplyController/getAskLeaveApplyAudinfo", "{\"cindex\":\"1\",\"nodeidArr\":[{"
                + "\"roleid\":\"12\",\"nodeid\":\"n2\",\"rolername\":\"部门经理\",\"isSpecified\":\"NO\","
                + "\"STAFFNAME\":\"\",\"USERACCOUNT\":\"\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric logs every start (the hub's plain startActivity too) as started for result: none but the one
        // below counts
        shadowOf(form).clearNextStartedActivities();
        tap(form.findViewById(R.id.btn_process));
        // askLeaveDay carries the days field as typed.
        assertEquals("2", awaitRequest("/TerminalAskLeaveApplyController/getAskLeaveApplyAudinfo").params.get("askLeaveDay"));
        // The submit screen is started only after the audit-info reply is handled, so the test
        // waits for it.
        Idle.waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toSubmit = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SubmitVacateActivity.class.getName(), toSubmit.intent.getComponent().getClassName());

        // A first copy is built only to check that btn_back finishes it. The flow then continues
        // in a second copy built from the same intent.
        SubmitVacateActivity back = Robolectric.buildActivity(SubmitVacateActivity.class, toSubmit.intent).setup().get();
        tap(back.findViewById(R.id.btn_back));
        assertTrue(back.isFinishing());
        SubmitVacateActivity submit = Robolectric.buildActivity(SubmitVacateActivity.class, toSubmit.intent).setup().get();

        // The role lookup names one account, 2002. That account is the one the search later shows
        // and the one the insert carries.
        answer("/TerminalAskLeaveApplyController/loadRoleMsgData", "{\"rows\":[{\"STAFFNAME\":\"李经理\",\"USERACCOUNT\":\"2002\"}]}");
        // Each child of ll_approval is one node. Its first child opens the person picker, and its
        // second shows the chosen name.
        ViewGroup step = (ViewGroup) ((ViewGroup) submit.findViewById(R.id.ll_approval)).getChildAt(0);
        tap(step.getChildAt(0));
        assertEquals("12", awaitRequest("/TerminalAskLeaveApplyController/loadRoleMsgData").params.get("roleid"));
        Idle.waitFor(() -> shadowOf(submit).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toPerson = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(FindApprovalPerson.class.getName(), toPerson.intent.getComponent().getClassName());
        // the organisation's people as the contacts sync keeps them on the phone: only 李经理 is an approver
        GroupUserDao people = new GroupUserDao(RuntimeEnvironment.getApplication());
        // The write is opened and closed around the inserts, so the picker reads committed rows.
        people.startWritableDatabase(false);
        people.insert(new GroupUserInfo(101, "李经理", 7, "2002", 0, ""));
        people.insert(new GroupUserInfo(102, "李四", 7, "2003", 0, ""));
        people.closeDatabase();
        FindApprovalPerson picker = Robolectric.buildActivity(FindApprovalPerson.class, toPerson.intent).setup().get();
        tap(picker.findViewById(R.id.ll_constact_serach));
        ((EditText) picker.findViewById(R.id.et_constacts_search)).setText("李");
        final ListView found = picker.findViewById(R.id.lv_constacts2);
        Idle.waitFor(() -> found.getAdapter().getCount() > 0);
        // Both stored names contain the search text, yet one row shows, so the search keeps only
        // accounts from the role reply.
        assertEquals(1, found.getAdapter().getCount());
        tapRow(found, 0);
        tap(picker.findViewById(R.id.btn_ok));
        // The picker answers with result code 1, which is the code fed back to the submit screen.
        assertEquals(1, shadowOf(picker).getResultCode());
        shadowOf(submit).receiveResult(toPerson.intent, 1, shadowOf(picker).getResultIntent());
        assertEquals("李经理", ((TextView) step.getChildAt(1)).getText().toString());

        // The success code comes as a string here.
        answer("/TerminalAskLeaveApplyController/insertAskLeaveApply", "{\"code\":\"100000\"}");
        tap(submit.findViewById(R.id.btn_submit));
        BackendStandIn.Request sent = awaitRequest("/TerminalAskLeaveApplyController/insertAskLeaveApply");
        assertEquals("事假", sent.params.get("askType"));
        assertEquals("家中有事", sent.params.get("reason"));
        assertEquals("巡检员", sent.params.get("postName"));
        assertEquals("2024-05-06 08:00:00", sent.params.get("startDate"));
        // audaccountstr carries the account of the picked person, not a name.
        assertEquals("2002", sent.params.get("audaccountstr"));
        assertEquals("n2", sent.params.get("nodeidstr"));
        assertEquals("1", sent.params.get("cindexId"));
        Idle.waitFor(submit::isFinishing);
        assertEquals(101, shadowOf(submit).getResultCode());
        // The form closes on result 101 even with no data intent.
        shadowOf(form).receiveResult(toSubmit.intent, 101, null);
        assertEquals(true, form.isFinishing());
    }
}
