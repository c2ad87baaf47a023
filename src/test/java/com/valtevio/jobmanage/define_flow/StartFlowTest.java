/*
 * Exercises starting a custom approval flow. The flow home lists flows from getFlowSelectList, and
 * tapping 用章申请 yields the intent for FlowActivity, which builds one child view per row of
 * loadStartFormData. The main test fills text, picture and scanned-file fields and passes the form
 * to ApprovalAndCopyActivity once ConditionalJudgment names an approval node. It then picks an
 * approver from the role's staff and a CC, and checks that startForm carries all of them. Helpers
 * chain: openSealForm calls sealFlowTapped, which calls openHome, and idleUntil keeps running the
 * main looper until a screen reaches the state the next step needs.
 */
package com.valtevio.jobmanage.define_flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.SiteCollectTest;
import com.valtevio.jobmanage.scanner.AESKey;
import com.valtevio.jobmanage.selectpic.MultiImageSelectorActivity;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import server.BackendStandIn;

/** Starting a custom flow: a form with text, a picture and a scanned PC file, its approver and a CC, then sent. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class StartFlowTest extends BackendTest {

    /**
     * deptId 7 matches the seeDeptid of the only flow that sealFlowTapped answers.
     */
    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.deptId = 7;
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** The custom-flow home as the 代维管理 hub's 定义审批 entry opens it. */
    static WorkFlowActivity openHome() {
        // The hub entry's intent target is checked before the home is built from that intent.
        Intent it = SiteCollectTest.fromHub("定义审批");
        assertEquals(WorkFlowActivity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(WorkFlowActivity.class, it).setup().visible().get();
    }

    /**
     * Polls at most 500 times, sleeping 20 ms and draining the main looper each round, so it gives
     * up after about 10 s without failing; the assertion that follows a call is where a timeout
     * shows.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFlowIsStartedWithItsAttachmentFileCodeApproverAndCc() throws Exception {
        Intent toForm = sealFlowTapped();
        assertEquals(FlowActivity.class.getName(), toForm.getComponent().getClassName());

        // Three rows: a required text field of length 50, a picture upload (isphoto 1) and a
        // non-photo upload filled by scanning; the test indexes the root's children 0, 1 and 2 in
        // this same order.
        answer("/ClientInterfaceController/loadStartFormData", "{\"rows\":["
                + "{\"name\":\"reason\",\"zname\":\"事由\",\"leipiplugins\":\"text\",\"isnull\":\"NOTNULL\",\"length\":50},"
                + "{\"name\":\"pics\",\"zname\":\"附件\",\"leipiplugins\":\"uploadfile\",\"isphoto\":1,\"isMultiple\":2},"
                + "{\"name\":\"pcfile\",\"zname\":\"电脑文件\",\"leipiplugins\":\"uploadfile\",\"isphoto\":0}],\"copyusers\":[]}");
        FlowActivity form = Robolectric.buildActivity(FlowActivity.class, toForm).setup().visible().get();
        // flowkey seal comes from the tapped list item.
        assertEquals("seal", awaitRequest("/ClientInterfaceController/loadStartFormData").params.get("flowkey"));
        final ViewGroup fields = form.findViewById(R.id.ll_flow_root);
        // Waits until one child view exists per row before interacting.
        idleUntil(() -> fields.getChildCount() == 3);
        tap(form.findViewById(R.id.btn_submit));
        // Nothing is filled, yet the refusal names the empty picture field rather than the empty
        // required reason, so the upload is checked first.
        assertEquals("上传图片不能为空", ShadowToast.getTextOfLatestToast());

        // a picture picked for the attachment field
        GridView pictures = findGrid(fields.getChildAt(1));
        // Lays out the picture grid so its add tile exists as child 0.
        shadowOf(Looper.getMainLooper()).idle();
        tap(pictures.getChildAt(0).findViewById(R.id.imageView));
        ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        // An 8x8 bitmap compressed to a real JPEG file, so the form receives a path to a decodable
        // picture.
        File photo = folder.newFile("site.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The picker's reply lists the chosen paths under select_result.
        shadowOf(form).receiveResult(toPicker.intent, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));

        // the PC file's code scanned
        tap(fields.getChildAt(2).findViewById(R.id.btn_scanner));
        ShadowActivity.IntentForResult toScanner = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, toScanner.requestCode);
        // The scanned text is the AES-encrypted JSON of a server path and an account; the field
        // then shows only the last path segment, plan.dwg, while startForm later sends the full
        // path.
        String code = AESKey.getInstance().encrypt("{\"path\":\"/upload/flow/plan.dwg\",\"account\":\"1001\"}");
        shadowOf(form).receiveResult(toScanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        assertEquals("plan.dwg", ((TextView) fields.getChildAt(2).findViewById(R.id.tv2)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        tap(form.findViewById(R.id.btn_submit));
        // With the picture and file set, the next refusal is the empty required reason.
        idleUntil(() -> "事由不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("事由不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ((ViewGroup) fields.getChildAt(0)).getChildAt(1)).setText("合同盖章");
        // One node n2 with isSpecified NO and role 12; the approvers' screen later loads
        // candidates by that roleid, and n2 comes back as nodeids.
        answer("/ClientInterfaceController/ConditionalJudgment", "{\"cindex\":1,\"nodeidArr\":[{\"STAFFNAME\":\"\","
                + "\"USERACCOUNT\":\"\",\"roleid\":\"12\",\"rolername\":\"部门经理\",\"organizStation\":\"\","
                + "\"nodeid\":\"n2\",\"isSpecified\":\"NO\"}]}");
        while (shadowOf(form).getNextStartedActivity() != null) ; // the picker and the scanner, answered above
        tap(form.findViewById(R.id.btn_submit));
        awaitRequest("/ClientInterfaceController/ConditionalJudgment");
        // ConditionalJudgment's reply is handled asynchronously, so the test waits for the form to
        // start the next screen.
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent toApprovers = shadowOf(form).getNextStartedActivity();
        assertEquals(ApprovalAndCopyActivity.class.getName(), toApprovers.getComponent().getClassName());

        ApprovalAndCopyActivity approvers = Robolectric.buildActivity(ApprovalAndCopyActivity.class, toApprovers).setup().visible().get();
        // Submitting before any approver is chosen is refused.
        tap(approvers.findViewById(R.id.btn_submit));
        assertEquals("审批人不能为空", ShadowToast.getTextOfLatestToast());
        answer("/ClientInterfaceController/loadRoleMsgData", "{\"rows\":[{\"STAFFNAME\":\"李经理\","
                + "\"USERACCOUNT\":\"2002\",\"organizStation\":\"运维部\"}]}");
        // The first approval step row: child 0 opens the staff choice and child 1 shows the chosen
        // name.
        ViewGroup step = (ViewGroup) ((ViewGroup) approvers.findViewById(R.id.ll_approval)).getChildAt(0);
        tap(step.getChildAt(0));
        assertEquals("12", awaitRequest("/ClientInterfaceController/loadRoleMsgData").params.get("roleid"));
        // Waits until a dialog exists and a ListView can be found anywhere in its decor view,
        // since the staff reply arrives asynchronously.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        ListView people = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        // Checks the first listed person, then confirms with the dialog's positive button.
        tap(people.getChildAt(0).findViewById(R.id.cb));
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李经理", ((TextView) step.getChildAt(1)).getText().toString());

        // Child 0 of the CC area opens CopyListActivity for a result.
        tap(((ViewGroup) approvers.findViewById(R.id.ll_approval_2)).getChildAt(0));
        ShadowActivity.IntentForResult toCopy = shadowOf(approvers).getNextStartedActivityForResult();
        assertEquals(CopyListActivity.class.getName(), toCopy.intent.getComponent().getClassName());
        // Result code 1 with name and account extras; account 3003 comes back as useraccs.
        shadowOf(approvers).receiveResult(toCopy.intent, 1, new Intent().putExtra("name", "王五").putExtra("account", "3003"));

        answer("/FlowBusinessController/startForm", "{\"code\":\"100000\",\"message\":\"成功\"}");
        tap(approvers.findViewById(R.id.btn_submit));
        // The send carries the reason, the scanned path rather than the shown name, approver 2002
        // and node n2 from the earlier steps, the CC, and the picture as a file part whose context
        // type is the field name pics.
        BackendStandIn.Request sent = awaitRequest("/FlowBusinessController/startForm");
        assertEquals("合同盖章", sent.params.get("reason"));
        assertEquals("/upload/flow/plan.dwg", sent.params.get("pcfile"));
        assertEquals("2002", sent.params.get("accounts"));
        assertEquals("n2", sent.params.get("nodeids"));
        assertEquals("3003", sent.params.get("useraccs"));
        assertEquals("pics", sent.params.get("fileContextType"));
        assertEquals("site.jpg", sent.files.get("file"));
        // Success closes the approvers' screen, and the form is finishing too.
        idleUntil(approvers::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    /** The flow home lists 用章申请 under 行政; tapping it asks to open the form (the intent returned). */
    private static Intent sealFlowTapped() throws Exception {
        // One group, 行政, holding one flow; its flowkey seal is what the form later asks
        // loadStartFormData for.
        answer("/ClientInterfaceController/getFlowSelectList", "{\"rows\":[{\"group\":\"行政\",\"rows\":[{\"flowname\":"
                + "\"用章申请\",\"flowkey\":\"seal\",\"flowtype\":\"1\",\"version\":\"2\",\"path\":\"icons/seal.png\","
                + "\"seeDeptid\":7,\"isnullstype\":0,\"isnulls\":0}]}]}");
        WorkFlowActivity home = openHome();
        final ViewGroup groups = home.findViewById(R.id.ll_group);
        idleUntil(() -> groups.getChildCount() > 0);
        GridView flows = groups.getChildAt(0).findViewById(R.id.gv_flow);
        // The click is given a view the adapter builds for position 0 rather than a laid-out
        // child.
        flows.performItemClick(flows.getAdapter().getView(0, null, flows), 0, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    /** The 用章申请 form as the flow home opens it, built from the given fields (loadStartFormData's rows). */
    private static FlowActivity openSealForm(String... rows) throws Exception {
        Intent toForm = sealFlowTapped();
        answer("/ClientInterfaceController/loadStartFormData", "{\"rows\":[" + String.join(",", rows) + "],\"copyusers\":[]}");
        FlowActivity form = Robolectric.buildActivity(FlowActivity.class, toForm).setup().visible().get();
        final ViewGroup fields = form.findViewById(R.id.ll_flow_root);
        // Returns only after one child view exists per given row.
        idleUntil(() -> fields.getChildCount() == rows.length);
        return form;
    }

    @Test
    public void aCancelledPicturePickKeepsTheAddTile() throws Exception {
        FlowActivity form = openSealForm("{\"name\":\"pics\",\"zname\":\"附件\",\"leipiplugins\":\"uploadfile\",\"isphoto\":1,\"isMultiple\":2}");
        GridView pictures = findGrid(((ViewGroup) form.findViewById(R.id.ll_flow_root)).getChildAt(0));
        // Each round checks the adapter still holds exactly its add tile before tapping it, so a
        // cancelled pick neither adds an empty item nor drops the tile.
        for (int pick = 0; pick < 2; pick++) { // backed out of the picker twice, from the same add tile
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the grid is laid out
            assertEquals(1, pictures.getAdapter().getCount());
            tap(pictures.getChildAt(0).findViewById(R.id.imageView));
            ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(MultiImageSelectorActivity.class.getName(), toPicker.intent.getComponent().getClassName());
            // A cancel comes back with a null data intent.
            shadowOf(form).receiveResult(toPicker.intent, Activity.RESULT_CANCELED, null);
        }
    }

    @Test
    public void aFormSentAgainFromTheApproversCarriesEachFieldOnce() throws Exception {
        FlowActivity form = openSealForm("{\"name\":\"reason\",\"zname\":\"事由\",\"leipiplugins\":\"text\",\"isnull\":\"NOTNULL\",\"length\":50}");
        ViewGroup fields = form.findViewById(R.id.ll_flow_root);
        ((EditText) ((ViewGroup) fields.getChildAt(0)).getChildAt(1)).setText("合同盖章");
        // An empty node list is enough to move on to the approvers' screen.
        answer("/ClientInterfaceController/ConditionalJudgment", "{\"cindex\":1,\"nodeidArr\":[]}");
        // The field values travel in the mChildViewMapList extra; the expected string has one
        // entry on both sends, so the second send must not append a copy of reason to what the
        // first built.
        for (int sent = 0; sent < 2; sent++) { // the second after coming back from the approvers' screen
            tap(form.findViewById(R.id.btn_submit));
            idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
            Intent toApprovers = shadowOf(form).getNextStartedActivity();
            assertEquals("[{name=reason, value=合同盖章}]", String.valueOf(toApprovers.getSerializableExtra("mChildViewMapList")));
        }
    }

    /**
     * Depth-first search that returns the first ListView found, the given view included, or null
     * when the tree holds none; findGrid below does the same for GridView.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
