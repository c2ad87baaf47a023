/*
 * Walks a temporary recruitment request from the HR hub to the insert request against canned
 * answers. The hub shows the pending count, and the form needs a reason and a department picked
 * from a tree dialog. The submit screen draws its approval steps from the flow answer and needs an
 * approver picked for each. The request's params are then traced back to those choices. idleUntil
 * pumps the main looper while background requests finish, and findList finds the list inside the
 * approver picker.
 */
package com.valtevio.jobmanage.personnelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Applying for temporary recruitment from the HR hub (its pending count shown): department and reason, then the approver of each step, then sent. */
public class TemporaryRecruitmentTest extends BackendTest {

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
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 500 times. Each round sleeps 20 ms so background requests can finish, then idles
     * the main looper so their posted results apply. On timeout it returns without failing.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRecruitmentRequestIsSentWithItsApprover() throws Exception {
        // The tree has a top node with id 1 and one child with id 5 under it.
        answer("/JobManagerController/getJobManagerDeptTree", "{\"treeNodes\":[{\"id\":1,\"parentId\":0,"
                + "\"name\":\"总公司\",\"deptLev\":\"1\"},{\"id\":5,\"parentId\":1,\"name\":\"运维部\",\"deptLev\":\"2\"}]}");
        // The hub shows the entry's number, 2, as its count, not the total.
        answer("/AndroidOrgrecuritApplyController/getWaitToDealTotal", "{\"total\":1,\"rtn\":[{\"type\":\"临时招聘申请\","
                + "\"number\":2}]}");
        TemporaryRecruitment hub = Robolectric.buildActivity(TemporaryRecruitment.class).setup().get();
        idleUntil(() -> "2".equals(((TextView) hub.findViewById(R.id.tv_count)).getText().toString()));
        // Repeats the wait's check so that a timeout fails here.
        assertEquals("2", ((TextView) hub.findViewById(R.id.tv_count)).getText().toString());
        tap(hub.findViewById(R.id.lszplayout));
        Intent toForm = shadowOf(hub).getNextStartedActivity();
        assertEquals(NewlyAdded.class.getName(), toForm.getComponent().getClassName());
        NewlyAdded form = Robolectric.buildActivity(NewlyAdded.class, toForm).setup().get();
        tap(form.findViewById(R.id.btn_process));
        // An empty form is refused with the same toast as a half-filled one.
        assertEquals("请填写完整表单", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit)).setText("汛期巡线");
        tap(form.findViewById(R.id.btn_process)); // a reason but no department
        assertEquals("请填写完整表单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // Tapping the department field fetches the tree and opens it in a dialog.
        tap(form.findViewById(R.id.tv1_2));
        awaitRequest("/JobManagerController/getJobManagerDeptTree");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dept_select) != null);
        ListView depts = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dept_select);
        // Row 0 is the top node, so its name and its id 1 are what the request later sends.
        tapRow(depts, 0);
        // Runs the posted tasks so the choice reaches the form's field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("总公司", ((TextView) form.findViewById(R.id.tv1_2)).getText().toString());
        tap(form.findViewById(R.id.btn_process));
        // The submit screen is started for a result, which is read once it finishes.
        Intent toSubmit = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SubmitActivity.class.getName(), toSubmit.getComponent().getClassName());

        // All three answers are registered before the submit screen is built, since it loads the
        // flow when it is created.
        answer("/AndroidOrgrecuritApplyController/getFlowInfo", "{\"rtn\":[{\"nodeid\":\"31\",\"nodename\":\"部门经理\"}]}");
        answer("/AndroidOrgrecuritApplyController/getOrgrecuritApplyAudinfo", "{\"rtn\":[{\"name\":\"李四\",\"account\":\"2002\"}]}");
        answer("/AndroidOrgrecuritApplyController/insertOrgrecuritApply", "{\"code\":100000}");
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, toSubmit).setup().get();
        final ViewGroup steps = submit.findViewById(R.id.ll_approval);
        // Steps are drawn once the flow answer arrives, and the single node 31 gives one step.
        idleUntil(() -> steps.getChildCount() > 0);
        tap(submit.findViewById(R.id.btn_submit));
        // A step without an approver blocks submission.
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());

        tap(((ViewGroup) steps.getChildAt(0)).getChildAt(0)); // the step's circle
        // The approver lookup sends the step's node id.
        assertEquals("31", awaitRequest("/AndroidOrgrecuritApplyController/getOrgrecuritApplyAudinfo").params.get("nodeid"));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && findList((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        // The picker is an AlertDialog, and its list is found by walking its decor view.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView people = findList((ViewGroup) picker.getWindow().getDecorView());
        tap(people.getChildAt(0).findViewById(R.id.cb));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(submit.findViewById(R.id.btn_submit));

        BackendStandIn.Request sent = awaitRequest("/AndroidOrgrecuritApplyController/insertOrgrecuritApply");
        assertEquals("汛期巡线", sent.params.get("reason"));
        assertEquals("总公司", sent.params.get("orgname"));
        assertEquals("1", sent.params.get("orgid")); // the tree's top node stands for the server's id 1
        // The approver account comes from the person picked.
        assertEquals("2002", sent.params.get("audaccount"));
        assertEquals("10000,10000", sent.params.get("nextnodeid"));
        idleUntil(submit::isFinishing);
        // A successful insert finishes the screen with result code 101.
        assertEquals(101, shadowOf(submit).getResultCode());
    }

    /**
     * Searches only the group's descendants, not the group itself, in child order, and returns the
     * first ListView or null.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) return (ListView) group.getChildAt(i);
            if (group.getChildAt(i) instanceof ViewGroup) {
                ListView found = findList((ViewGroup) group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
