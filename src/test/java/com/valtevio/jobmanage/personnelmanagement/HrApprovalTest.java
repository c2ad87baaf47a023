package com.valtevio.jobmanage.personnelmanagement;

import static org.junit.Assert.assertEquals;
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
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        UserBean user = new UserBean();
        user.account = "2002";
        user.name = "李经理";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPendingLeaveIsApproved() throws Exception {
        answer("/AndroidOrgrecuritApplyController/getWaitToDealTotal", "{\"total\":0,\"rtn\":[]}");
        TemporaryRecruitment hub = Robolectric.buildActivity(TemporaryRecruitment.class).setup().get();
        hub.findViewById(R.id.rl_wait_approval).performClick();
        Intent toList = shadowOf(hub).getNextStartedActivity();
        assertEquals(FlowActivity_LSZP.class.getName(), toList.getComponent().getClassName());

        answer("/AndroidOrgrecuritApplyController/loadOrgrecuritApplyList", "{\"rtn\":[]}");
        answer("/TerminalDepartureApplyController/loadDepartureApplyList", "{\"rtn\":[]}");
        answer("/TerminalAskLeaveApplyController/loadAskLeaveApplyList", "{\"rtn\":[{\"staffName\":\"张三\","
                + "\"createTime\":\"2024-05-01\",\"status\":\"审批中\",\"orgName\":\"运维部\",\"id\":\"77\"}]}");
        FlowActivity_LSZP list = Robolectric.buildActivity(FlowActivity_LSZP.class, toList).setup().get();
        assertEquals("2002", awaitRequest("/TerminalAskLeaveApplyController/loadAskLeaveApplyList").params.get("applyAccount"));
        final ListView rows = list.findViewById(R.id.lv_waitapproval);
        idleUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() > 0);
        rows.performItemClick(null, 1, 0); // below the pull-to-refresh header
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        assertEquals(FlowDetailsActivity_Vacation.class.getName(), toDetails.getComponent().getClassName());

        answer("/TerminalAskLeaveApplyController/getAskLeaveApplyDetail", "{\"photoName\":null,\"stepList2\":[],"
                + "\"askLeaveApply\":{\"postName\":\"巡检员\",\"askType\":\"事假\",\"reason\":\"家中有事\",\"askLeaveDay\":\"2\","
                + "\"startDate\":\"2024-05-06\",\"endDate\":\"2024-05-07\",\"applyCode\":\"QJ77\",\"nodeId\":\"n2\"}}");
        answer("/EleSignController/checkUserHasSignFile", "{\"resultCode\":\"100000\"}");
        answer("/EleSignController/getPrivate", "{\"resultCode\":\"100001\"}");
        answer("/TerminalAskLeaveApplyController/dealAskLeaveApply", "{\"flag\":\"100000\"}");
        FlowDetailsActivity_Vacation details = Robolectric.buildActivity(FlowDetailsActivity_Vacation.class, toDetails).setup().get();
        assertEquals("77", awaitRequest("/TerminalAskLeaveApplyController/getAskLeaveApplyDetail").params.get("id"));
        idleUntil(() -> shows(details.getWindow().getDecorView(), "家中有事")); // the details have come
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_apply).getVisibility());
        details.findViewById(R.id.btn_apply).performClick();
        awaitRequest("/EleSignController/checkUserHasSignFile");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertEquals("拒绝申请，需要填写原因", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_submit)).setText("同意");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();

        BackendStandIn.Request decision = awaitRequest("/TerminalAskLeaveApplyController/dealAskLeaveApply");
        assertEquals("审批通过", decision.params.get("auditState"));
        assertEquals("QJ77", decision.params.get("applyCode"));
        assertEquals("n2", decision.params.get("flowNodeId"));
        assertEquals("2002", decision.params.get("auditAccount"));
        idleUntil(details::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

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
