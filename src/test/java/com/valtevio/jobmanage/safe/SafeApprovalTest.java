/*
 * Follows a safety briefing from the hub's pending count through the pending list to the detail
 * screen, where it is approved or refused. Other tests cover the list's paging and the approver
 * lookup for a refused briefing. openPendingBriefing walks the whole path and returns the detail
 * screen once both of its answers have arrived. Clicks are debounced through a static flag, so
 * settle() idles the main looper after each test and between successive taps.
 */
package com.valtevio.jobmanage.safe;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.SiteCollectTest;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.Map;

/** Safety management: the hub's pending count, the pending list, and a briefing approved or refused. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class SafeApprovalTest extends BackendTest {

    /**
     * One pending briefing with id 42; openPendingBriefing serves it both for the hub's count and
     * for the list.
     */
    private static final String PENDING = "{\"total\":1,\"rows\":[{\"disclosureMan\":\"李四\",\"dataType\":\"1\","
            + "\"disclosureName\":\"高处作业交底\",\"id\":42,\"disclosureDate\":\"2024-03-01 09:00:00\","
            + "\"auditstate\":\"待审批\"}]}";

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /**
     * Turns the checked IllegalAccessException into a test failure, so the reflective read can sit
     * inside the idleUntil lambda.
     */
    private static Object get(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** ButterKnife's debounce flag is static: let its re-enabling post run before the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The safety hub as the 代维管理 hub's 安全管理 entry opens it. */
    static SafeManageActivity openHub() {
        Intent it = SiteCollectTest.fromHub("安全管理");
        assertEquals(SafeManageActivity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(SafeManageActivity.class, it).setup().visible().get();
    }

    private SafeDetailActivity openPendingBriefing() throws Exception {
        answer("/SafetyCil/loadSafetyDataList", PENDING);
        SafeManageActivity hub = openHub();
        // The count request asks for state 待审批 for audit account 1001, and the hub must then show
        // 1.
        Map<String, String> count0 = awaitRequest("/SafetyCil/loadSafetyDataList").params;
        assertEquals("待审批 1001", count0.get("state") + " " + count0.get("auditaccount"));
        TextView count = hub.findViewById(R.id.tv_count);
        idleUntil(() -> "1".contentEquals(count.getText()));
        // Settling first stops the debounce flag from swallowing the tap.
        settle();
        tap(hub.findViewById(R.id.rl_wait_approval));
        Intent list = shadowOf(hub).getNextStartedActivity();
        // The pending entry opens the list with type 0; the detail below is opened with type 1.
        assertEquals(0, list.getIntExtra("type", -1));

        // The list loads the same path as the hub, so clearing makes awaitRequest wait for the
        // list's own request.
        backend.clear();
        SafeApprovalList pending = Robolectric.buildActivity(SafeApprovalList.class, list).setup().visible().get();
        awaitRequest("/SafetyCil/loadSafetyDataList");
        ListView rows = pending.findViewById(R.id.lv_waitapproval);
        idleUntil(() -> hasRows(rows));
        // Position 1, not 0, opens the single answered briefing, and its id 42 is passed on.
        rows.performItemClick(null, 1, 0);
        Intent detail = shadowOf(pending).getNextStartedActivity();
        assertEquals(SafeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(42, detail.getIntExtra("id", 0));
        assertEquals(1, detail.getIntExtra("type", 0));

        answer("/SafetyCil/getDetails", "{\"fileList\":[],\"step\":[],\"dateils\":{\"disclosureName\":\"高处作业交底\","
                + "\"disclosureType\":\"高处作业\",\"disclosureDe\":\"一班\",\"disclosureMan\":\"李四\","
                + "\"disclosureDate\":\"2024-03-01\",\"maintain\":\"东站\",\"auditstate\":\"待审批\",\"record\":\"已交底\"}}");
        // The organisation answer supplies threelev 工程部 and orgid 7. These reappear as orgname in
        // the approval and as orgid in the approver lookup.
        answer("/WorkControllerForAndroid/getOrginFomanageByAccount",
                "{\"fivelev\":\"\",\"fourelev\":\"\",\"threelev\":\"工程部\",\"orgid\":7}");
        SafeDetailActivity screen = Robolectric.buildActivity(SafeDetailActivity.class, detail).setup().visible().get();
        assertEquals("42", awaitRequest("/SafetyCil/getDetails").params.get("id"));
        awaitRequest("/WorkControllerForAndroid/getOrginFomanageByAccount");
        TextView name = screen.findViewById(R.id.tv1_1);
        // the organisation comes in its own answer, in either order with the details, and shows nowhere for sure
        java.lang.reflect.Field org = SafeDetailActivity.class.getDeclaredField("orgname");
        // setAccessible lets the test read the field whatever its access modifier.
        org.setAccessible(true);
        idleUntil(() -> "高处作业交底".contentEquals(name.getText()) && "工程部".equals(get(org, screen)));
        settle();
        return screen;
    }

    /** 待审批: a load-more that fails gives its page back, so the next load-more asks for page 2 again. */
    @Test
    public void loadMoreAfterAFailureAsksForTheSamePage() throws Exception {
        String path = "/SafetyCil/loadSafetyDataList";
        answer(path, PENDING);
        // Built without an intent, so no type extra is passed; the first load is answered with the
        // one-row page.
        SafeApprovalList pending = Robolectric.buildActivity(SafeApprovalList.class).setup().visible().get();
        ListView rows = pending.findViewById(R.id.lv_waitapproval);
        idleUntil(() -> hasRows(rows));
        // The longer settle before the load-more tap keeps the debounce from dropping it.
        settle(3000);
        Files.delete(backend.dataDir().resolve(path.substring(1))); // page 2 fails
        ShadowToast.reset();
        // Tapping the last child triggers load-more; only the fact that the failure shows some
        // toast is checked.
        tap(rows.getChildAt(rows.getChildCount() - 1));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        answer(path, "{\"total\":1,\"rows\":[]}");
        backend.clear();
        tap(rows.getChildAt(rows.getChildCount() - 1));
        // The retry still asks for page "2", so the failed load gave its page back.
        assertEquals("2", awaitRequest(path).params.get("page"));
    }

    @Test
    public void pendingBriefingIsApproved() throws Exception {
        SafeDetailActivity screen = openPendingBriefing();
        answer("/SafetyCil/approve", "审批成功");
        // ck1 selects approval and btn_process submits it; the answer 审批成功 is what leads to the
        // success path below.
        tap(screen.findViewById(R.id.ck1));
        tap(screen.findViewById(R.id.btn_process));
        Map<String, String> p = awaitRequest("/SafetyCil/approve").params;
        // The request combines the state 审批通过, the id from the list, the user's account and name
        // from signIn, and orgname from the organisation answer.
        assertEquals("审批通过 42 1001 张三 工程部", p.get("auditstate") + " " + p.get("id") + " " + p.get("auditaccount")
                + " " + p.get("auditname") + " " + p.get("orgname"));
        idleUntil(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** 已发起: a refused briefing, reopened to resubmit it, looks its approvers up in the user's organisation. */
    @Test
    public void refusedBriefingLooksUpApproversInTheUsersOrganisation() throws Exception {
        answer("/SafetyCil/getDetails", "{\"fileList\":[],\"step\":[],\"dateils\":{\"disclosureName\":\"高处作业交底\","
                + "\"disclosureType\":\"高处作业\",\"disclosureDe\":\"工程部\",\"disclosureMan\":\"张三\","
                + "\"disclosureDate\":\"2024-03-01\",\"maintain\":\"东站\",\"auditstate\":\"审批不通过\",\"record\":\"已交底\"}}");
        answer("/WorkControllerForAndroid/getOrginFomanageByAccount",
                "{\"fivelev\":\"\",\"fourelev\":\"\",\"threelev\":\"工程部\",\"orgid\":7}");
        answer("/SafetyCil/getApproveMan", "{\"list\":[{\"STAFFNAME\":\"李四\",\"USERACCOUNT\":\"2002\"}]}");
        // Opened directly with type 3 and id 42, skipping the hub and the list.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SafeDetailActivity.class)
                .putExtra("type", 3).putExtra("id", 42);
        SafeDetailActivity screen = Robolectric.buildActivity(SafeDetailActivity.class, it).setup().visible().get();
        TextView button = screen.findViewById(R.id.btn_process);
        // The text 重新提交 shows that the refused details arrived. Tapping tv1_8 then requests
        // getApproveMan with orgid 7 from the organisation answer.
        idleUntil(() -> "重新提交".contentEquals(button.getText()));
        settle(3000);
        tap(screen.findViewById(R.id.tv1_8));
        assertEquals("7", awaitRequest("/SafetyCil/getApproveMan").params.get("orgid"));
    }

    @Test
    public void refusalNeedsAComment() throws Exception {
        SafeDetailActivity screen = openPendingBriefing();
        // ck2 selects refusal; with the comment field empty, submitting only toasts.
        tap(screen.findViewById(R.id.ck2));
        tap(screen.findViewById(R.id.btn_process));
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());
        // Lets the debounce release so the second btn_process tap is handled.
        settle();

        answer("/SafetyCil/approve", "失败");
        ((EditText) screen.findViewById(R.id.et)).setText("照片不清楚");
        tap(screen.findViewById(R.id.btn_process));
        Map<String, String> p = awaitRequest("/SafetyCil/approve").params;
        assertEquals("审批不通过 照片不清楚", p.get("auditstate") + " " + p.get("auditcontent"));
        // The answer 失败 gives the toast 提交失败, and the screen stays open.
        idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
    }
}
