/*
 * Drives the HR approval screens end to end against canned backend answers: the hub opens the
 * waiting list, a tapped row opens the matching details screen, and the approve dialog or button
 * sends the decision, whose parameters are then checked. Each test registers its answers with
 * answer before it builds the screen that requests them, then uses awaitRequest to read what the
 * app sent. idleUntil pumps the main looper while background work finishes, and shows and button
 * search a view tree for a given text. openWaitingList is the common path through hub and list for
 * the recruitment and resignation cases.
 */
package com.valtevio.jobmanage.personnelmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.hars.vacate.approve.FlowDetailsActivity_Vacation;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** HR flows waiting for me, opened from the HR hub: a leave application approved with my signature. */
public class HrApprovalTest extends BackendTest {

    @Before
    public void signIn() throws Exception {
        // Sets the debouncer's static flag by reflection before each test, so this test's first
        // tap is not swallowed by a flag that an earlier test left off.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The list request and every decision are expected to carry this signed-in account as the
        // applicant or auditor.
        UserBean user = new UserBean();
        user.account = "2002";
        user.name = "李经理";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 500 times with a 20 ms sleep, so for about ten seconds at most. The sleep lets
     * background requests complete, and idle runs the main-looper tasks they post. On timeout it
     * returns quietly, so the assertion that follows is what fails.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPendingLeaveIsApproved() throws Exception {
        // The hub asks for the waiting count when it starts, so the count is answered before the
        // hub is built.
        answer("/AndroidOrgrecuritApplyController/getWaitToDealTotal", "{\"total\":0,\"rtn\":[]}");
        TemporaryRecruitment hub = Robolectric.buildActivity(TemporaryRecruitment.class).setup().get();
        tap(hub.findViewById(R.id.rl_wait_approval));
        // The hub's tap only records the start intent; the list screen is then built by hand from
        // that intent.
        Intent toList = shadowOf(hub).getNextStartedActivity();
        assertEquals(FlowActivity_LSZP.class.getName(), toList.getComponent().getClassName());

        // The list loads all three kinds of flow, so each endpoint needs an answer. Only the leave
        // list has a row, which makes it the row that gets tapped.
        answer("/AndroidOrgrecuritApplyController/loadOrgrecuritApplyList", "{\"rtn\":[]}");
        answer("/TerminalDepartureApplyController/loadDepartureApplyList", "{\"rtn\":[]}");
        answer("/TerminalAskLeaveApplyController/loadAskLeaveApplyList", "{\"rtn\":[{\"staffName\":\"张三\","
                + "\"createTime\":\"2024-05-01\",\"status\":\"审批中\",\"orgName\":\"运维部\",\"id\":\"77\"}]}");
        FlowActivity_LSZP list = Robolectric.buildActivity(FlowActivity_LSZP.class, toList).setup().get();
        // The leave list is queried with the signed-in account as applyAccount.
        assertEquals("2002", awaitRequest("/TerminalAskLeaveApplyController/loadAskLeaveApplyList").params.get("applyAccount"));
        final ListView rows = list.findViewById(R.id.lv_waitapproval);
        // The list's adapter is wrapped because of its header, so the wait counts the wrapped
        // adapter's rows and ignores the header.
        idleUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() > 0);
        tapRow(rows, 1); // below the pull-to-refresh header
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        assertEquals(FlowDetailsActivity_Vacation.class.getName(), toDetails.getComponent().getClassName());

        answer("/TerminalAskLeaveApplyController/getAskLeaveApplyDetail", "{\"photoName\":null,\"stepList2\":[],"
                + "\"askLeaveApply\":{\"postName\":\"巡检员\",\"askType\":\"事假\",\"reason\":\"家中有事\",\"askLeaveDay\":\"2\","
                + "\"startDate\":\"2024-05-06\",\"endDate\":\"2024-05-07\",\"applyCode\":\"QJ77\",\"nodeId\":\"n2\"}}");
        // Both e-sign endpoints and the decision are answered before the details screen exists,
        // because the apply button goes through the signature check on its way to sending.
        answer("/EleSignController/checkUserHasSignFile", "{\"resultCode\":\"100000\"}");
        answer("/EleSignController/getPrivate", "{\"resultCode\":\"100001\"}");
        answer("/TerminalAskLeaveApplyController/dealAskLeaveApply", "{\"flag\":\"100000\"}");
        FlowDetailsActivity_Vacation details = Robolectric.buildActivity(FlowDetailsActivity_Vacation.class, toDetails).setup().get();
        // The row's id from the list answer is what the details request sends as id.
        assertEquals("77", awaitRequest("/TerminalAskLeaveApplyController/getAskLeaveApplyDetail").params.get("id"));
        idleUntil(() -> shows(details.getWindow().getDecorView(), "家中有事")); // the details have come
        tap(details.findViewById(R.id.btn_apply));
        awaitRequest("/EleSignController/checkUserHasSignFile");
        // The signing dialog appears only after the signature check returns, so the wait is for it
        // to be showing and to hold its refuse control.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree) != null);
        // Refusing with an empty comment box only raises the toast asking for a reason. The dialog
        // stays open for the approval typed next.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree));
        assertEquals("拒绝申请，需要填写原因", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_submit)).setText("同意");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));

        BackendStandIn.Request decision = awaitRequest("/TerminalAskLeaveApplyController/dealAskLeaveApply");
        // The decision mixes three sources: applyCode QJ77 and flowNodeId n2 come from the detail
        // answer, auditAccount 2002 comes from the signed-in user, and auditState is the approved
        // state.
        assertEquals("审批通过", decision.params.get("auditState"));
        assertEquals("QJ77", decision.params.get("applyCode"));
        assertEquals("n2", decision.params.get("flowNodeId"));
        assertEquals("2002", decision.params.get("auditAccount"));
        // The screen closes itself after a successful decision, and the success toast is then the
        // latest one.
        idleUntil(details::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Takes the JSON of one recruitment row and one resignation row, where an empty string gives
     * an empty list, and leaves the leave list empty. It taps the first data row and returns the
     * list so the caller can read which details screen was started.
     */
    private FlowActivity_LSZP openWaitingList(String recruit, String departure) throws Exception {
        answer("/AndroidOrgrecuritApplyController/getWaitToDealTotal", "{\"total\":0,\"rtn\":[]}");
        TemporaryRecruitment hub = Robolectric.buildActivity(TemporaryRecruitment.class).setup().get();
        tap(hub.findViewById(R.id.rl_wait_approval));
        Intent toList = shadowOf(hub).getNextStartedActivity();
        answer("/AndroidOrgrecuritApplyController/loadOrgrecuritApplyList", "{\"rtn\":[" + recruit + "]}");
        answer("/TerminalDepartureApplyController/loadDepartureApplyList", "{\"rtn\":[" + departure + "]}");
        answer("/TerminalAskLeaveApplyController/loadAskLeaveApplyList", "{\"rtn\":[]}");
        FlowActivity_LSZP list = Robolectric.buildActivity(FlowActivity_LSZP.class, toList).setup().get();
        // Waiting on the leave list request is the sign that the list screen has made its loads.
        awaitRequest("/TerminalAskLeaveApplyController/loadAskLeaveApplyList");
        final ListView rows = list.findViewById(R.id.lv_waitapproval);
        idleUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() > 0);
        tapRow(rows, 1); // below the pull-to-refresh header
        return list;
    }

    @Test
    public void aPendingRecruitmentIsApproved() throws Exception {
        FlowActivity_LSZP list = openWaitingList("{\"createname\":\"王五\",\"createtim\":\"2024-05-02\","
                + "\"busstate\":\"审批中\",\"orgname\":\"运维部\",\"id\":\"31\"}", "");
        // The recruitment list is queried for pending items through dataType.
        assertEquals("待审批", awaitRequest("/AndroidOrgrecuritApplyController/loadOrgrecuritApplyList").params.get("dataType"));
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        assertEquals(FlowDetailsActivity_LSZP.class.getName(), toDetails.getComponent().getClassName());

        answer("/AndroidOrgrecuritApplyController/getOrgrecuritApplyDetail", "{\"stepList\":[{\"flownodeid\":\"f1\","
                + "\"auditname\":\"李经理\",\"auditstate\":\"\",\"auditcontent\":\"\",\"auditTime\":\"\"}],"
                + "\"rtn\":{\"orgname\":\"运维部\",\"audaccount\":\"2002\",\"busstate\":\"审批中\",\"nodeid\":\"n5\","
                + "\"reason\":\"缺人手\",\"createname\":\"王五\",\"createtim\":\"2024-05-02\"}}");
        answer("/AndroidOrgrecuritApplyController/dealOrgrecuritApply", "{\"flag\":\"100000\"}");
        FlowDetailsActivity_LSZP details = Robolectric.buildActivity(FlowDetailsActivity_LSZP.class, toDetails).setup().get();
        assertEquals("31", awaitRequest("/AndroidOrgrecuritApplyController/getOrgrecuritApplyDetail").params.get("id"));
        final android.widget.LinearLayout fields = details.findViewById(R.id.ll_details);
        // The four field rows appear only once the detail answer is applied, and the second of
        // them holds the reason.
        idleUntil(() -> fields.getChildCount() == 4);
        assertEquals("缺人手", ((android.widget.TextView) fields.getChildAt(1).findViewById(R.id.tv2)).getText().toString());
        tap(details.findViewById(R.id.btn_apply));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_submit)).setText("同意");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));

        BackendStandIn.Request decision = awaitRequest("/AndroidOrgrecuritApplyController/dealOrgrecuritApply");
        // The parameter names here are lower case: id 31 comes from the list row, nodeid n5 from
        // the detail rtn, and account from the signed-in user.
        assertEquals("审批通过", decision.params.get("auditstate"));
        assertEquals("31", decision.params.get("id"));
        assertEquals("n5", decision.params.get("nodeid"));
        assertEquals("2002", decision.params.get("account"));
        idleUntil(details::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecruitmentWhoseDetailsFailedSendsNoDecision() throws Exception {
        FlowActivity_LSZP list = openWaitingList("{\"createname\":\"王五\",\"createtim\":\"2024-05-02\","
                + "\"busstate\":\"审批中\",\"orgname\":\"运维部\",\"id\":\"31\"}", "");
        // No detail answer is registered for this test, so the details screen is built over a
        // failed load.
        FlowDetailsActivity_LSZP details = Robolectric.buildActivity(FlowDetailsActivity_LSZP.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        awaitRequest("/AndroidOrgrecuritApplyController/getOrgrecuritApplyDetail"); // answered 404
        // Waits until the failure toast has been raised before going on.
        idleUntil(() -> "无法获取审批信息".equals(ShadowToast.getTextOfLatestToast()));
        tap(details.findViewById(R.id.btn_apply));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree) != null);
        // With no details loaded, the agree tap ends in the data-error toast.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        assertEquals("数据异常，无法提交", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches depth-first, in child order, for the first Button whose text equals the given text,
     * and returns null when none matches. The loop's instanceof check stops the search at leaf
     * views.
     */
    private static android.widget.Button button(View view, String text) {
        if (view instanceof android.widget.Button && text.equals(((android.widget.Button) view).getText().toString())) {
            return (android.widget.Button) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.Button found = button(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aPendingResignationIsApproved() throws Exception {
        // Only a resignation row is given, so the first data row opens the resignation details
        // screen.
        FlowActivity_LSZP list = openWaitingList("", "{\"staffname\":\"赵六\",\"createTime\":\"2024-05-03\","
                + "\"state\":\"审批中\",\"orgname\":\"运维部\",\"id\":\"45\"}");
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        assertEquals(com.valtevio.jobmanage.personnelmanagement.czsq.FlowDetailsActivity_CZ.class.getName(),
                toDetails.getComponent().getClassName());

        answer("/TerminalDepartureApplyController/getDepartureApplyDetail", "{\"departureApply\":{\"reason\":\"回老家\","
                + "\"applyCode\":\"LZ45\",\"nodeId\":\"n7\"},\"stepList2\":[{\"auditName\":\"李经理\",\"auditState\":\"\"}]}");
        answer("/TerminalDepartureApplyController/dealDepartureApply", "{\"flag\":\"100000\"}");
        com.valtevio.jobmanage.personnelmanagement.czsq.FlowDetailsActivity_CZ details = Robolectric.buildActivity(
                com.valtevio.jobmanage.personnelmanagement.czsq.FlowDetailsActivity_CZ.class, toDetails).setup().get();
        assertEquals("45", awaitRequest("/TerminalDepartureApplyController/getDepartureApplyDetail").params.get("id"));
        final View root = details.getWindow().getDecorView();
        // The reason is shown with its label prefix, so the exact text includes that prefix. The
        // assertTrue after the wait turns a timeout into a failure here.
        idleUntil(() -> shows(root, "reason：回老家"));
        assertTrue(shows(root, "reason：回老家"));
        // The approve button is found by its text instead of by an id.
        tap(button(root, "同意"));

        BackendStandIn.Request decision = awaitRequest("/TerminalDepartureApplyController/dealDepartureApply");
        // As in the leave flow, applyCode LZ45 and flowNodeId n7 come from departureApply in the
        // detail answer.
        assertEquals("审批通过", decision.params.get("auditState"));
        assertEquals("LZ45", decision.params.get("applyCode"));
        assertEquals("n7", decision.params.get("flowNodeId"));
        assertEquals("2002", decision.params.get("auditAccount"));
        idleUntil(details::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches depth-first for any TextView whose text equals the given string. contentEquals
     * compares the CharSequence, so styled text matches by its characters.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
