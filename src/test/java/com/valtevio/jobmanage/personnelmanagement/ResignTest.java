/*
 * Walks a resignation from the HR hub to the sent application against canned answers. The hub
 * fetches departure info before it starts the form, and the form takes a reason and a last working
 * day. The submit screen needs the pledge agreed and an approver picked for its step, and a
 * signature dialog then leads to the insert request. INFO is the shared staff answer whose values
 * reappear in that request. showingAlert and findList locate the loading dialog, the date picker
 * and the approver list inside whichever dialog is current.
 */
package com.valtevio.jobmanage.personnelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.personnelmanagement.czsq.LeaveAdded;
import com.valtevio.jobmanage.personnelmanagement.czsq.LeaveRule;
import com.valtevio.jobmanage.personnelmanagement.czsq.LeaveSubmitActivity;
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

/** Applying to resign from the HR hub: last working day and reason, the approver, the pledge, signed and sent. */
public class ResignTest extends BackendTest {

    /**
     * staffno S1001 is echoed back as staffno. The single flow node 61 becomes the one approval
     * step and is sent as nodeidstr, and isHas false is sent as the string false.
     */
    static final String INFO = "{\"staffInfoRtn\":{\"onjobstatus\":\"1\",\"sort\":\"5\",\"staffno\":\"S1001\"},"
            + "\"cwErrorRtn\":[],\"flowRtn\":[{\"nodeid\":\"61\",\"nodename\":\"部门经理\"}],\"isHas\":false,"
            + "\"isPassApply\":\"true\"}";

    @Before
    public void signIn() throws Exception {
        // ButterKnife's click debouncer is one shared flag, turned back on by a posted task that an earlier test's
        // end may have dropped
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        UserBean user = new UserBean();
        // The hub and the form run under this account; the approver account later comes from the
        // picker, not from here.
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the latest dialog only when it is an AlertDialog that is still showing, and null
     * otherwise. This is how the loading dialog's end is detected and how the date and approver
     * pickers are reached.
     */
    private static AlertDialog showingAlert() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void aResignationIsSignedAndSent() throws Exception {
        answer("/AndroidOrgrecuritApplyController/getWaitToDealTotal", "{\"total\":0,\"rtn\":[]}");
        answer("/TerminalDepartureApplyController/loadDepartureApplyInfo", INFO);
        TemporaryRecruitment hub = Robolectric.buildActivity(TemporaryRecruitment.class).setup().get();
        tap(hub.findViewById(R.id.lzsqlayout));
        // The hub fetches departure info before it starts the form, so the start is awaited after
        // that request.
        awaitRequest("/TerminalDepartureApplyController/loadDepartureApplyInfo");
        Idle.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent toForm = shadowOf(hub).getNextStartedActivity();
        assertEquals(LeaveAdded.class.getName(), toForm.getComponent().getClassName());

        LeaveAdded form = Robolectric.buildActivity(LeaveAdded.class, toForm).setup().get();
        // The form loads the same info again for itself.
        awaitRequest("/TerminalDepartureApplyController/loadDepartureApplyInfo");
        tap(form.findViewById(R.id.btn_process));
        // With neither field filled, the form refuses to go on.
        assertEquals("请填写末工作日和离职原因", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit)).setText("回乡发展");
        // Robolectric logs every start (the hub's plain startActivity too) as started for result: none but the one
        // below counts
        shadowOf(form).clearNextStartedActivities();
        tap(form.findViewById(R.id.btn_process)); // a reason but no last working day
        assertEquals("请填写末工作日和离职原因", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        awaitRequest("/"); // the network time the last day is checked against
        final TextView lastDay = form.findViewById(R.id.tv1_2);
        // Today's date in the JVM's default time zone, in the same pattern that the last-day field
        // shows.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Idle.waitFor(() -> showingAlert() == null); // the loading dialog is gone: the form has its staff info
        // Each round opens the date dialog and confirms it. After 100 rounds without a match, the
        // assertion below fails.
        for (int i = 0; i < 100 && !today.equals(lastDay.getText().toString()); i++) { // until that time has come
            tap(lastDay);
            tap(showingAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        }
        assertEquals(today, lastDay.getText().toString());
        tap(form.findViewById(R.id.btn_process));
        // The submit screen is started for a result, so its result code can be read when it
        // finishes.
        ShadowActivity.IntentForResult toSubmit = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(LeaveSubmitActivity.class.getName(), toSubmit.intent.getComponent().getClassName());

        LeaveSubmitActivity submit = Robolectric.buildActivity(LeaveSubmitActivity.class, toSubmit.intent).setup().get();
        tap(submit.findViewById(R.id.btn_submit));
        // Submitting before the pledge checkbox is ticked is refused.
        assertEquals("必须同意离职承诺才能提交", ShadowToast.getTextOfLatestToast());
        tap(submit.findViewById(R.id.leaverule)); // 查看离职承诺: the pledge to agree to
        LeaveRule rule = Robolectric.buildActivity(LeaveRule.class, shadowOf(submit).getNextStartedActivity()).setup().get();
        TextView pledge = rule.findViewById(R.id.tv_pledge);
        assertTrue(pledge.isShown() && pledge.getHeight() > 0);
        assertTrue(pledge.getText().toString().startsWith("本人申请离职，承诺如下"));

        answer("/TerminalDepartureApplyController/getDepartureApplyAudinfo", "{\"dealInfoRtn\":[{\"name\":\"李经理\",\"account\":\"2002\"}]}");
        // The first approval step row: its first child is the tap target, and its second shows the
        // approver's name once one is chosen.
        ViewGroup step = (ViewGroup) ((ViewGroup) submit.findViewById(R.id.ll_approval)).getChildAt(0);
        tap(step.getChildAt(0));
        // The approver lookup sends the step's node id from INFO.
        assertEquals("61", awaitRequest("/TerminalDepartureApplyController/getDepartureApplyAudinfo").params.get("nodeid"));
        Idle.waitFor(() -> showingAlert() != null && submitList(showingAlert()) != null);
        AlertDialog picker = showingAlert();
        ListView people = submitList(picker);
        // Ticks the first person before confirming, so the picker has a choice to apply.
        tap(people.getChildAt(0).findViewById(R.id.cb));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs the tasks that the confirm posted before the step's name is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李经理", ((TextView) step.getChildAt(1)).getText().toString());

        tap(submit.findViewById(R.id.checkbox1));
        answer("/EleSignController/checkUserHasSignFile", "{\"resultCode\":\"100000\"}");
        answer("/EleSignController/getPrivate", "{\"resultCode\":\"100001\"}");
        answer("/TerminalDepartureApplyController/insertDepartureApply", "{\"code\":100000}");
        tap(submit.findViewById(R.id.btn_submit));
        awaitRequest("/EleSignController/checkUserHasSignFile");
        Idle.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree) != null);
        // Agreeing in the signature dialog is what sends the insert request.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));

        BackendStandIn.Request sent = awaitRequest("/TerminalDepartureApplyController/insertDepartureApply");
        // The typed reason and today's date come from the form; staffno, nodeidstr and isHas come
        // from INFO; the approver account comes from the picker.
        assertEquals("回乡发展", sent.params.get("departurereason"));
        assertEquals(today, sent.params.get("enddate"));
        assertEquals("S1001", sent.params.get("staffno"));
        assertEquals("61", sent.params.get("nodeidstr"));
        assertEquals("2002", sent.params.get("audaccountstr"));
        assertEquals("false", sent.params.get("isHas"));
        Idle.waitFor(submit::isFinishing);
        // After a successful insert, the submit screen finishes with result code 101.
        assertEquals(101, shadowOf(submit).getResultCode());
    }

    private static ListView submitList(AlertDialog dialog) {
        return findList(dialog.getWindow().getDecorView());
    }

    /**
     * Searches depth-first and checks the view itself before its children, returning the first
     * ListView it meets or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
