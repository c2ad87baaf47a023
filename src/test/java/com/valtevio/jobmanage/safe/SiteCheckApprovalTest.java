/*
 * Checks two paths through the site-check screen XcjcActivity. In the first, the hub's pending
 * list shows a row with dataType 2. Clicking it opens the screen, which loads the details and the
 * organisation in separate answers, rejects a refusal without a comment, and then posts approve
 * with the state, comment, id, type, account and organisation name. In the second, the screen is
 * opened directly with type 3 on a refused record whose five server photos cannot be downloaded.
 * Resubmitting then shows the missing-photo toast and never calls updateSaEx.
 */
package com.valtevio.jobmanage.safe;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.Map;

/** A pending site check (现场检查, dataType 2) opened from the pending list and refused with a comment. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class SiteCheckApprovalTest extends BackendTest {

    /**
     * The signed-in account 1001 comes back as auditaccount in the approve request.
     */
    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /**
     * Drains tasks already due on the main looper.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pendingSiteCheckIsRefusedWithAComment() throws Exception {
        // One pending row; its dataType "2" is what routes the click to XcjcActivity rather than
        // another detail screen.
        answer("/SafetyCil/loadSafetyDataList", "{\"total\":1,\"rows\":[{\"disclosureMan\":\"李四\",\"dataType\":\"2\","
                + "\"disclosureName\":\"东站现场检查\",\"id\":51,\"disclosureDate\":\"2024-03-02 10:00:00\",\"auditstate\":\"待审批\"}]}");
        SafeManageActivity hub = SafeApprovalTest.openHub();
        awaitRequest("/SafetyCil/loadSafetyDataList");
        settle();
        tap(hub.findViewById(R.id.rl_wait_approval));
        // Forgets the hub's own loadSafetyDataList request, so the next awaitRequest matches the
        // one the pending list sends.
        backend.clear();
        SafeApprovalList pending = Robolectric.buildActivity(SafeApprovalList.class,
                shadowOf(hub).getNextStartedActivity()).setup().visible().get();
        awaitRequest("/SafetyCil/loadSafetyDataList");
        ListView rows = pending.findViewById(R.id.lv_waitapproval);
        idleUntil(() -> hasRows(rows));
        // The view argument is null; the click handler works from the position alone.
        rows.performItemClick(null, 1, 0);
        Intent detail = shadowOf(pending).getNextStartedActivity();
        assertEquals(XcjcActivity.class.getName(), detail.getComponent().getClassName());
        // The intent carries the row's id 51 and type 1.
        assertEquals("51 1", detail.getIntExtra("id", 0) + " " + detail.getIntExtra("type", 0));

        answer("/SafetyCil/getDetails", "{\"fileList\":[],\"step\":[],\"dateils\":{\"examineName\":\"东站现场检查\","
                + "\"examineDe\":\"一班\",\"examineMan\":\"李四\",\"examineDate\":\"2024-03-02\",\"maintain\":\"东站\","
                + "\"dangerRecord\":\"无\",\"examineRecord\":\"合格\",\"auditstate\":\"待审批\"}}");
        answer("/WorkControllerForAndroid/getOrginFomanageByAccount",
                "{\"fivelev\":\"\",\"fourelev\":\"\",\"threelev\":\"工程部\",\"orgid\":7}");
        XcjcActivity screen = Robolectric.buildActivity(XcjcActivity.class, detail).setup().visible().get();
        Map<String, String> asked = awaitRequest("/SafetyCil/getDetails").params;
        // The details request carries the row's dataType 2, not the intent's type 1.
        assertEquals("51 2", asked.get("id") + " " + asked.get("dataType"));
        awaitRequest("/WorkControllerForAndroid/getOrginFomanageByAccount");
        TextView record = screen.findViewById(R.id.jcqkjl);
        // the organisation comes in its own answer, in either order with the details
        java.lang.reflect.Field org = XcjcActivity.class.getDeclaredField("orgname");
        org.setAccessible(true);
        idleUntil(() -> {
            try {
                // The lambda cannot throw a checked exception, so IllegalAccessException is
                // rethrown as AssertionError.
                return "合格".contentEquals(record.getText()) && "工程部".equals(org.get(screen));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        settle();

        // Choosing ck2 and submitting with an empty comment only toasts; no approve request is
        // sent.
        tap(screen.findViewById(R.id.ck2));
        tap(screen.findViewById(R.id.btn_process));
        assertEquals("请输入审批意见", ShadowToast.getTextOfLatestToast());
        settle();

        answer("/SafetyCil/approve", "审批成功");
        ((EditText) screen.findViewById(R.id.et)).setText("未配安全帽");
        tap(screen.findViewById(R.id.btn_process));
        Map<String, String> p = awaitRequest("/SafetyCil/approve").params;
        // auditstate follows the ck2 choice, and orgname equals threelev, the only non-empty level
        // in the organisation answer.
        assertEquals("审批不通过 未配安全帽 51 2 1001 工程部", p.get("auditstate") + " " + p.get("auditcontent") + " "
                + p.get("id") + " " + p.get("dataType") + " " + p.get("auditaccount") + " " + p.get("orgname"));
        idleUntil(screen::isFinishing);
        // The toast differs from the server's answer text, so the screen shows its own success
        // text here.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** 已发起: a refused site check whose photos did not download asks for them instead of resubmitting. */
    @Test
    public void refusedSiteCheckWithoutItsPhotosIsNotResubmitted() throws Exception {
        // Builds five fileList entries; the i > 1 check puts a comma only between entries, giving
        // "{...1.jpg...},{...2.jpg...},...".
        StringBuilder files = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            files.append(i > 1 ? "," : "").append("{\"uploadfilename\":\"" + i + ".jpg\",\"relationpath\":\"p" + i + "\"}");
        }
        // no photo answers: every download fails, while the counter shows the five on the server
        answer("/SafetyCil/getDetails", "{\"fileList\":[" + files + "],\"step\":[],\"dateils\":{\"examineName\":\"东站现场检查\","
                + "\"examineDe\":\"一班\",\"examineMan\":\"张三\",\"examineDate\":\"2024-03-02\",\"maintain\":\"东站\","
                + "\"dangerRecord\":\"无\",\"examineRecord\":\"合格\",\"auditstate\":\"审批不通过\"}}");
        // Preloaded because the approver request comes after the details load, with no pause to
        // register it in between.
        answer("/SafetyCil/getApproveMan", "{\"list\":[{\"STAFFNAME\":\"李四\",\"USERACCOUNT\":\"2002\"}]}");
        // Type 3 with id 51 opens the screen directly, without the hub or the list.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), XcjcActivity.class).putExtra("type", 3).putExtra("id", 51);
        XcjcActivity screen = Robolectric.buildActivity(XcjcActivity.class, it).setup().visible().get();
        TextView button = screen.findViewById(R.id.btn_process);
        // The button switches to its resubmit text once the refused record has loaded.
        idleUntil(() -> "重新提交".contentEquals(button.getText()));
        // Lets the five failing photo downloads run their course before the approver is picked.
        settle(3000);
        tap(screen.findViewById(R.id.tv1_8));
        awaitRequest("/SafetyCil/getApproveMan");
        Spinner approvers = screen.findViewById(R.id.spinner1);
        idleUntil(() -> approvers.getAdapter() != null && approvers.getAdapter().getCount() == 1);
        // Calls the listener directly so the screen records the only approver without a layout
        // pass.
        approvers.getOnItemSelectedListener().onItemSelected(approvers, null, 0, 0);
        settle();

        tap(button);
        // The check goes by the photos actually held, not the server's count of five, so the
        // resubmit is stopped at the toast.
        assertEquals("交底照片不全", ShadowToast.getTextOfLatestToast());
        assertFalse(requests().toString().contains("updateSaEx"));
    }
}
