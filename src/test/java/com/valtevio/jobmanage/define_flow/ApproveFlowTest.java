/*
 * Robolectric test of approving a pending flow when the approver has no signature yet. The flow
 * home leads to the pending list; its only row opens the details, whose first approve attempt is
 * refused by the signature check. Confirming that refusal opens SignActivity, where a stroke is
 * drawn and uploaded. A second approve attempt, now with the check passing, opens the decision
 * dialog. The comment typed there is sent with the flow's id and node, and the form request is
 * checked. Every backend answer is registered before the screen or tap that asks for it.
 */
package com.valtevio.jobmanage.define_flow;

import static com.valtevio.jobmanage.define_flow.StartFlowTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.safe.SignActivity;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import server.BackendStandIn;

/** A pending flow approved: no signature yet, so one is drawn and uploaded first, then the decision is sent. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class ApproveFlowTest extends BackendTest {

    /**
     * One pending row with ID 41 and node n2; these values come back as the id and flow_nodeid of
     * the requests checked below.
     */
    static final String PENDING = "{\"total\":1,\"rows\":[{\"ID\":41,\"FLOWNAME\":\"用章申请\",\"FLOWKEY\":\"seal\","
            + "\"FLOW_NODEID\":\"n2\",\"FLOWSTEP_NODEID\":\"n2\",\"VERSION\":2,\"FLOW_NODENAME\":\"部门经理\","
            + "\"FLOWSTEP_STATE\":\"0\",\"申请人\":\"王五\",\"permissions\":\"yes\",\"CREATETIME\":\"2024-03-01\","
            + "\"flowstate\":\"1\",\"flowtype\":\"1\",\"STATE\":0,\"CINDEX\":1,"
            + "\"detailsContent\":[{\"key\":\"事由\",\"value\":\"合同盖章\",\"type\":\"text\"}],\"condition\":[]}]}";

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        // The account 2002 becomes the prefix of the uploaded signature file name, 2002_1.png.
        user.account = "2002";
        user.name = "李经理";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPendingFlowIsApprovedWithTheSignatureDrawnForIt() throws Exception {
        answer("/ClientInterfaceController/loadAllMyFlowList", PENDING);
        answer("/ClientInterfaceController/getFlowSelectList", "{\"rows\":[]}");
        WorkFlowActivity home = StartFlowTest.openHome();
        tap(home.findViewById(R.id.rl_wait_approval));
        Intent toPending = shadowOf(home).getNextStartedActivity();
        assertEquals(FlowUnDoActivity.class.getName(), toPending.getComponent().getClassName());
        FlowUnDoActivity pending = Robolectric.buildActivity(FlowUnDoActivity.class, toPending).setup().visible().get();
        final ListView list = pending.findViewById(R.id.lv_waitapproval);
        idleUntil(() -> hasRows(list));
        // Position 0 is taken by the list's header, so the first data row is at position 1.
        list.performItemClick(null, 1, 0); // below the pull-to-refresh header
        Intent toDetails = shadowOf(pending).getNextStartedActivity();
        assertEquals(FlowDetailsActivity.class.getName(), toDetails.getComponent().getClassName());

        answer("/ClientInterfaceController/loadFlowDtailsByIdII", "{\"rows\":[]}");
        answer("/ClientInterfaceController/FlowData", "{\"rows\":[]}");
        // resultCode 100001 is the answer that leads to the toast 未设置签名 and the confirm dialog;
        // later the same check answers 100000 and the approve dialog opens instead.
        answer("/EleSignController/checkUserHasSignFile", "{\"resultCode\":\"100001\"}");
        FlowDetailsActivity details = Robolectric.buildActivity(FlowDetailsActivity.class, toDetails).setup().visible().get();
        assertEquals("41", awaitRequest("/ClientInterfaceController/FlowData").params.get("id"));
        tap(details.findViewById(R.id.btn_apply));
        awaitRequest("/EleSignController/checkUserHasSignFile");
        idleUntil(() -> "未设置签名".equals(ShadowToast.getTextOfLatestToast()));
        // The positive button of that dialog leads to SignActivity, whose intent is read next.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent toSign = shadowOf(details).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), toSign.getComponent().getClassName());

        answer("/EleSignController/getPrivate", "{\"resultCode\":\"100001\"}");
        answer("/EleSignController/uploadEleSignFile", "{\"resultCode\":\"100000\"}");
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, toSign).setup().visible().get();
        View pad = sign.findViewById(R.id.sn);
        // One stroke, down at (20, 20), through (80, 60) and up at (140, 30) over 100 ms, so the
        // pad has something drawn before btn_ok is tapped.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 140, 30, 0));
        tap(sign.findViewById(R.id.btn_ok));
        BackendStandIn.Request upload = awaitRequest("/EleSignController/uploadEleSignFile");
        // The file part is named after the account followed by _1.png.
        assertEquals("2002_1.png", upload.files.get("filePath"));
        // SignActivity finishes once the upload succeeds, and the toast 上传成功 is shown by then.
        idleUntil(sign::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // The check now reports a signature, so the second approve tap opens the decision dialog
        // instead of asking to sign.
        answer("/EleSignController/checkUserHasSignFile", "{\"resultCode\":\"100000\"}");
        answer("/FormController/dealOrder", "{\"code\":\"100000\",\"message\":\"成功\"}");
        tap(details.findViewById(R.id.btn_apply));
        awaitRequest("/EleSignController/checkUserHasSignFile");
        // The dialog is shown after the check's response, so the wait requires it to be showing
        // and to contain tv_agree.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_submit)).setText("同意盖章");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));

        BackendStandIn.Request decision = awaitRequest("/FormController/dealOrder");
        // Tapping tv_agree sends the condition 同意, with the typed text as suggestion, and the
        // pending row's node and id.
        assertEquals("同意", decision.params.get("condition"));
        assertEquals("同意盖章", decision.params.get("suggestion"));
        assertEquals("n2", decision.params.get("flow_nodeid"));
        assertEquals("41", decision.params.get("id"));
        idleUntil(details::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
