/*
 * Robolectric tests of the handled and started flow lists, both reached from the flow home. row
 * builds a one-row list answer whose permissions and flowstate select which buttons the details
 * offer. openFromHome and openFirstRow walk home → list → details, checking each started class.
 * The tests cover the approval steps shown for a handled flow, and a details screen whose first
 * detail is an empty attachment. They also cover a refresh that fails on resume, resubmitting a
 * flow that was sent back, and a form's required-field check and leave prompt.
 */
package com.valtevio.jobmanage.define_flow;

import static com.valtevio.jobmanage.define_flow.StartFlowTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import server.BackendStandIn;

/** The flows I handled and the flows I started, opened from the flow home; one sent back to me is filled in again. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class FlowListsTest extends BackendTest {

    /**
     * The row always has ID 52, flow key car, node n1 and CINDEX 2; these come back as id,
     * flowkey, nodeid and cindex in the later requests. ("no", "1") is used for the handled list
     * and ("yes", "0") for the started list.
     */
    static String row(String permissions, String flowstate) {
        return "{\"total\":1,\"rows\":[{\"ID\":52,\"flowstate\":\"" + flowstate + "\",\"FLOWNAME\":\"用车申请\","
                + "\"FLOWKEY\":\"car\",\"FLOW_NODEID\":\"n1\",\"FLOWSTEP_NODEID\":\"n1\",\"VERSION\":3,"
                + "\"FLOW_NODENAME\":\"申请人\",\"FLOWSTEP_STATE\":\"1\",\"申请人\":\"张三\",\"permissions\":\""
                + permissions + "\",\"CREATETIME\":\"2024-04-01\",\"flowtype\":\"1\",\"STATE\":1,\"CINDEX\":2,"
                + "\"detailsContent\":[{\"key\":\"事由\",\"value\":\"巡线\",\"type\":\"text\"}],\"condition\":[]}]}";
    }

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        // The account 1001 is the ACCOUNT sent with AllMyFlowList.
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    private Intent openFromHome(int entry, Class<?> listClass) throws Exception {
        // The home asks for both of these when it opens, so they are answered before it is built.
        answer("/ClientInterfaceController/getFlowSelectList", "{\"rows\":[]}");
        answer("/ClientInterfaceController/loadCopyDataList", "{\"coypTotal\":0,\"rows\":[]}");
        WorkFlowActivity home = StartFlowTest.openHome();
        tap(home.findViewById(entry));
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(listClass.getName(), toList.getComponent().getClassName());
        return toList;
    }

    private Intent openFirstRow(android.app.Activity list) throws Exception {
        final ListView rows = list.findViewById(R.id.lv_waitapproval);
        // The outer adapter also counts the header, so the wrapped adapter is checked for real
        // rows. The cast assumes the list is wrapped in a HeaderViewListAdapter.
        idleUntil(() -> rows.getAdapter() != null
                && ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() > 0);
        rows.performItemClick(null, 1, 0); // below the pull-to-refresh header
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        assertEquals(FlowDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        return toDetails;
    }

    @Test
    public void aHandledFlowShowsItsApprovalSteps() throws Exception {
        answer("/ClientInterfaceController/AllMyFlowList", row("no", "1"));
        Intent toList = openFromHome(R.id.rl_approved, FlowHasDoActivity.class);
        FlowHasDoActivity handled = Robolectric.buildActivity(FlowHasDoActivity.class, toList).setup().visible().get();
        // The list request carries the signed-in account.
        assertEquals("1001", awaitRequest("/ClientInterfaceController/AllMyFlowList").params.get("ACCOUNT"));
        Intent toDetails = openFirstRow(handled);

        answer("/ClientInterfaceController/loadFlowDtailsByIdII", "{\"rows\":[]}");
        answer("/ClientInterfaceController/FlowData", "{\"rows\":[{\"FLOW_NODENAME\":\"部门经理\",\"STAFFNAME\":\"李经理\","
                + "\"FLOW_CONDITION\":\"同意\",\"FLOW_SUGGESTION\":\"可以\",\"FLOW_STATE\":\"1\","
                + "\"FLOW_TIME\":\"2024-04-02\",\"detailsContent\":[]}]}");
        FlowDetailsActivity details = Robolectric.buildActivity(FlowDetailsActivity.class, toDetails).setup().visible().get();
        assertEquals("52", awaitRequest("/ClientInterfaceController/FlowData").params.get("id"));
        final ViewGroup steps = details.findViewById(R.id.ll_steps);
        // The steps are added after FlowData answers, so the wait is for the first child.
        idleUntil(() -> steps.getChildCount() > 0);
        assertEquals("李经理", ((TextView) steps.findViewById(R.id.tv_item_applyer2)).getText().toString());
        assertEquals("同意", ((TextView) steps.findViewById(R.id.tv_item_result)).getText().toString());
        // With permissions "no" and flowstate "1", neither approve nor resubmit is offered.
        assertEquals(View.GONE, details.findViewById(R.id.btn_apply).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_submit).getVisibility());
        // A finger on the 返回 that shows closes each screen (their layouts' back buttons lie on one another).
        touch(details.findViewById(R.id.back_btn));
        assertTrue(details.isFinishing());
        touch(handled.findViewById(R.id.btn_news_back));
        assertTrue(handled.isFinishing());
    }

    @Test
    public void detailsAfterAnEmptyAttachmentAreShown() throws Exception {
        answer("/ClientInterfaceController/AllMyFlowList", row("no", "1"));
        Intent toList = openFromHome(R.id.rl_approved, FlowHasDoActivity.class);
        Intent toDetails = openFirstRow(Robolectric.buildActivity(FlowHasDoActivity.class, toList).setup().visible().get());
        answer("/ClientInterfaceController/loadFlowDtailsByIdII", "{\"rows\":[{\"LABLE_NAME\":\"附件\",\"KEYS_VALUE\":\"\","
                + "\"KEY_TYPE\":\"uploadfile\",\"ISPHOTO\":2},{\"LABLE_NAME\":\"事由\",\"KEYS_VALUE\":\"巡线\","
                + "\"KEY_TYPE\":\"text\",\"ISPHOTO\":0}]}");
        answer("/ClientInterfaceController/FlowData", "{\"rows\":[]}");
        FlowDetailsActivity details = Robolectric.buildActivity(FlowDetailsActivity.class, toDetails).setup().visible().get();
        awaitRequest("/ClientInterfaceController/loadFlowDtailsByIdII");
        final ViewGroup rows = details.findViewById(R.id.ll_details);
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals("巡线", ((TextView) rows.getChildAt(0).findViewById(R.id.tv2)).getText().toString());
    }

    /** Back on the handled and the started list (each refreshes on resume) while the server can't be reached. */
    @Test
    public void aFailedRefreshLeavesNoStaleRow() throws Exception {
        answer("/ClientInterfaceController/AllMyFlowList", row("no", "1"));
        answer("/ClientInterfaceController/LoadMyFlowList", row("yes", "0"));
        // The same check runs once per list: the handled list uses rl_approved and AllMyFlowList,
        // the started list rl_sponsor and LoadMyFlowList.
        for (Class<? extends Activity> listClass : Arrays.asList(FlowHasDoActivity.class, FlowIDoActivity.class)) {
            Intent toList = openFromHome(listClass == FlowHasDoActivity.class ? R.id.rl_approved : R.id.rl_sponsor, listClass);
            ActivityController<? extends Activity> list = Robolectric.buildActivity(listClass, toList).setup().visible();
            openFirstRow(list.get());
            // Deleting the stub's data file between pause and resume makes the refresh on resume
            // fail, with a row already shown.
            list.pause();
            Files.delete(backend.dataDir().resolve(listClass == FlowHasDoActivity.class
                    ? "ClientInterfaceController/AllMyFlowList" : "ClientInterfaceController/LoadMyFlowList"));
            list.resume();
            // The failed refresh is reported with the toast 服务器连接异常.
            idleUntil(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
            ListView rows = list.get().findViewById(R.id.lv_waitapproval);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the list is laid out
            // After one frame every laid-out child must belong to the adapter, so no row from
            // before the failure remains on screen.
            assertEquals(rows.getAdapter().getCount(), rows.getChildCount());
        }
    }

    @Test
    public void myFlowSentBackIsFilledInAgainAtItsStep() throws Exception {
        answer("/ClientInterfaceController/LoadMyFlowList", row("yes", "0"));
        Intent toList = openFromHome(R.id.rl_sponsor, FlowIDoActivity.class);
        FlowIDoActivity mine = Robolectric.buildActivity(FlowIDoActivity.class, toList).setup().visible().get();
        Intent toDetails = openFirstRow(mine);

        answer("/ClientInterfaceController/loadFlowDtailsByIdII", "{\"rows\":[]}");
        answer("/ClientInterfaceController/FlowData", "{\"rows\":[]}");
        FlowDetailsActivity details = Robolectric.buildActivity(FlowDetailsActivity.class, toDetails).setup().visible().get();
        // With permissions "yes" and flowstate "0", the started flow offers resubmission.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_submit).getVisibility());
        tap(details.findViewById(R.id.btn_submit));
        Intent toForm = shadowOf(details).getNextStartedActivity();
        assertEquals(SubmitFlowActivity.class.getName(), toForm.getComponent().getClassName());
        // Opening the form also finishes the details screen.
        assertTrue(details.isFinishing());

        // One required text field, mileage, shown as 里程; leaving it empty gives the toast 里程不能为空.
        answer("/ClientInterfaceController/loadNodeFormData", "{\"rows\":[{\"name\":\"mileage\",\"zname\":\"里程\","
                + "\"leipiplugins\":\"text\",\"isnull\":\"NOTNULL\",\"length\":20}]}");
        SubmitFlowActivity form = Robolectric.buildActivity(SubmitFlowActivity.class, toForm).setup().visible().get();
        BackendStandIn.Request asked = awaitRequest("/ClientInterfaceController/loadNodeFormData");
        assertEquals("car", asked.params.get("flowkey"));
        assertEquals("n1", asked.params.get("nodeid"));
        final ViewGroup fields = form.findViewById(R.id.ll_flow_root);
        idleUntil(() -> fields.getChildCount() == 1);
        tap(form.findViewById(R.id.btn_submit));
        assertEquals("里程不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) ((ViewGroup) fields.getChildAt(0)).getChildAt(1)).setText("120");
        answer("/FlowBusinessController/startFormNode", "{\"code\":\"100000\",\"message\":\"成功\"}");
        tap(form.findViewById(R.id.btn_submit));
        BackendStandIn.Request sent = awaitRequest("/FlowBusinessController/startFormNode");
        // id and cindex come from the row's ID 52 and CINDEX 2.
        assertEquals("120", sent.params.get("mileage"));
        assertEquals("52", sent.params.get("id"));
        assertEquals("2", sent.params.get("cindex"));
        idleUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSentBackFormChecksTheFieldAfterAnUnusedTimerAndAsksBeforeLeaving() throws Exception {
        // Two fields: hours, an optional timingnumber with istiming 0, and day, a required date;
        // only one row is expected, so the check for 日期 must still happen.
        answer("/ClientInterfaceController/loadNodeFormData", "{\"rows\":[{\"name\":\"hours\",\"zname\":\"时长\","
                + "\"leipiplugins\":\"timingnumber\",\"isnull\":\"NULL\",\"istiming\":0},{\"name\":\"day\","
                + "\"zname\":\"日期\",\"leipiplugins\":\"date\",\"isnull\":\"NOTNULL\"}]}");
        // The bean is passed straight in as the info extra, so the form opens without going
        // through the lists.
        MySponsorBean info = new MySponsorBean("用车申请", "n1", "n1", 3, "car", 52, 2, "0", "申请人", "1", "张三", "yes",
                "1", "2024-04-01", new ArrayList<>(), 1, "0", 0, new ArrayList<>());
        SubmitFlowActivity form = Robolectric.buildActivity(SubmitFlowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubmitFlowActivity.class).putExtra("info", info)).setup().visible().get();
        final ViewGroup fields = form.findViewById(R.id.ll_flow_root);
        idleUntil(() -> fields.getChildCount() == 1);
        tap(form.findViewById(R.id.btn_submit));
        assertEquals("日期不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) ((ViewGroup) fields.getChildAt(0)).getChildAt(1)).setText("2024-04-02"); // as the date picker sets it
        // Pressing back with a field filled asks for confirmation instead of finishing.
        tap(form.findViewById(R.id.btn_instrument_back));
        assertFalse(form.isFinishing());
        assertEquals("是否退出当前审批编辑？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
