/*
 * Robolectric test of a flow copied to the signed-in user. The flow home's badge shows the copy
 * count from loadCopyDataList, and tapping the copy entry opens FlowCarbonCopyActivity. Its only
 * row opens FlowDetailsActivity, which reports the flow as read. The answers are then changed so
 * that the list returns no copies, and the badge must hide once the home asks again.
 */
package com.valtevio.jobmanage.define_flow;

import static com.valtevio.jobmanage.define_flow.StartFlowTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.annotation.Config;

import server.BackendStandIn;

/** A flow copied to me: listed under the badge of the flow home, opened, marked read, and the badge refreshed. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class CopiedFlowTest extends BackendTest {

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        // The account 3003 is sent back as staffnum in the read report.
        user.account = "3003";
        user.name = "王五";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    @Test
    public void aCopiedFlowOpenedIsMarkedRead() throws Exception {
        answer("/ClientInterfaceController/getFlowSelectList", "{\"rows\":[]}");
        // coypTotal, spelled as the app reads it, is 1, so the badge must read "1" and be visible.
        answer("/ClientInterfaceController/loadCopyDataList", "{\"coypTotal\":1,\"rows\":[{\"ID\":41,\"flowstate\":\"0\","
                + "\"reminders\":\"0\",\"FLOWNAME\":\"用章申请\",\"FLOWKEY\":\"seal\",\"FLOW_NODEID\":\"n2\","
                + "\"FLOWSTEP_NODEID\":\"n2\",\"VERSION\":2,\"FLOW_NODENAME\":\"部门经理\",\"FLOWSTEP_STATE\":\"1\","
                + "\"申请人\":\"张三\",\"permissions\":\"no\",\"CREATETIME\":\"2024-03-01\",\"CINDEX\":1,\"STATE\":1,"
                + "\"detailsContent\":[],\"condition\":[]}]}");
        WorkFlowActivity home = StartFlowTest.openHome();
        final TextView badge = home.findViewById(R.id.tv_mycopy_count);
        idleUntil(() -> "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        tap(home.findViewById(R.id.rl_copy));
        Intent toCopies = shadowOf(home).getNextStartedActivity();
        assertEquals(FlowCarbonCopyActivity.class.getName(), toCopies.getComponent().getClassName());

        FlowCarbonCopyActivity copies = Robolectric.buildActivity(FlowCarbonCopyActivity.class, toCopies).setup().visible().get();
        final ListView list = copies.findViewById(R.id.lv_waitapproval);
        idleUntil(() -> hasRows(list));
        // Position 0 is the header, so position 1 opens the only copied flow.
        list.performItemClick(null, 1, 0); // below the pull-to-refresh header
        Intent toDetails = shadowOf(copies).getNextStartedActivity();
        assertEquals(FlowDetailsActivity.class.getName(), toDetails.getComponent().getClassName());

        answer("/ClientInterfaceController/loadFlowDtailsByIdII", "{\"rows\":[]}");
        answer("/ClientInterfaceController/FlowData", "{\"rows\":[{\"FLOW_NODENAME\":\"部门经理\",\"STAFFNAME\":\"李经理\","
                + "\"FLOW_CONDITION\":\"同意\",\"FLOW_SUGGESTION\":\"同意盖章\",\"FLOW_STATE\":\"1\","
                + "\"FLOW_TIME\":\"2024-03-02\",\"detailsContent\":[]}]}");
        // Both answers are in place before the details are built: the read report succeeds, and
        // any later copy request returns coypTotal 0.
        answer("/ClientInterfaceController/isReadData", "{\"flag\":\"success\"}");
        answer("/ClientInterfaceController/loadCopyDataList", "{\"coypTotal\":0,\"rows\":[]}");
        // Only setup is needed: building the details sends the read report.
        Robolectric.buildActivity(FlowDetailsActivity.class, toDetails).setup();
        BackendStandIn.Request read = awaitRequest("/ClientInterfaceController/isReadData");
        // The read report names the flow by ID 41 and the user by account.
        assertEquals("41", read.params.get("flowid"));
        assertEquals("3003", read.params.get("staffnum"));
        // The badge only changes after the home sends loadCopyDataList again and gets 0, which
        // hides it.
        idleUntil(() -> badge.getVisibility() == View.GONE);
        assertEquals(View.GONE, badge.getVisibility()); // the home's badge asked again
    }
}
