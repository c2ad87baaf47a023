/*
 * Tests the leader's view of the day's sign records. openDay signs in with an fname, answers the
 * search with DAY, opens PersonnelActivity, taps its first entry and builds the Sign screen the
 * tap starts. Deleting a record goes through a dialog whose reason is required and trimmed. The
 * request carries the record id and the operator's name, and success toasts and reloads the day.
 * An error flag shows the server's msg as the toast.
 */
package com.valtevio.jobmanage.sign;

import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.PersonnelActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.Sign;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.BackendStandIn;

/** The team's sign records (PersonnelActivity 打卡信息 → Sign): the day's list, a record deleted with a reason. */
public class SignRecordsTest extends BackendTest {

    /**
     * One record, id 31, flagged isReplaceSign "是"; the row shows the name with the （代签） suffix
     * because of that flag.
     */
    private static final String DAY = "{\"rows\":[{\"id\":31,\"useraccount\":\"1002\",\"staffname\":\"李四\","
            + "\"signintime\":\"08:55\",\"districti\":\"北京市朝阳区\",\"cardphotopath\":\"\",\"isReplaceSign\":\"是\"}]}";

    /** Opens the day's records from the personnel hub's 打卡信息 entry, which the right 打卡管理 brings. */
    private static ListView openDay() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.fname = "打卡管理";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // Registered before any screen is built because Sign searches as soon as it is created.
        answer("/LeaderSigCordController/advancedSearch", DAY);
        PersonnelActivity hub = Robolectric.buildActivity(PersonnelActivity.class).setup().get();
        ListView entries = hub.findViewById(R.id.lv_personnel);
        assertEquals("打卡信息", entries.getAdapter().getItem(0));
        tapRow(entries, 0);
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(Sign.class.getName(), open.getComponent().getClassName());
        Sign screen = Robolectric.buildActivity(Sign.class, open).setup().get();
        ListView list = screen.findViewById(R.id.lv_sign);
        // Waits for the answer to fill the adapter, then idles so the ListView lays out its rows;
        // getChildAt(0) needs a laid-out row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void recordIsDeletedWithAReason() throws Exception {
        ListView list = openDay();
        BackendStandIn.Request search = awaitRequest("/LeaderSigCordController/advancedSearch");
        // The "month" parameter holds today's date as yyyy-MM-dd, computed here with the default
        // time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), search.params.get("month"));
        View row = list.getChildAt(0);
        assertEquals("李四（代签）", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        tap(row.findViewById(R.id.tv_delete));
        // The dialog is shown through posted work, so the looper is drained before
        // getLatestDialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_agree));
        // An empty reason gives this toast and leaves the dialog open for another try.
        assertEquals("删除 原因为必填项", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Clears the log so the final awaitRequest matches the reload after the delete, not the
        // first search.
        backend.clear();
        answer("/LeaderSigCordController/deleteSigCordData", "{\"flag\":\"success\",\"msg\":\"\"}");
        ((EditText) dialog.findViewById(R.id.et_submit)).setText(" 重复打卡 ");
        tap(dialog.findViewById(R.id.tv_agree));
        BackendStandIn.Request delete = awaitRequest("/LeaderSigCordController/deleteSigCordData");
        assertEquals("31", delete.params.get("id"));
        assertEquals("重复打卡", delete.params.get("deleteReason"));
        // operStaffname is the signed-in user's name.
        assertEquals("张三", delete.params.get("operStaffname"));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful delete searches the day again to refresh the list.
        awaitRequest("/LeaderSigCordController/advancedSearch");
    }

    @Test
    public void refusedDeleteShowsTheServersMessage() throws Exception {
        ListView list = openDay();
        // With flag "error" the msg text becomes the toast.
        answer("/LeaderSigCordController/deleteSigCordData", "{\"flag\":\"error\",\"msg\":\"无权删除\"}");
        tap(list.getChildAt(0).findViewById(R.id.tv_delete));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_submit)).setText("错打");
        tap(dialog.findViewById(R.id.tv_agree));
        awaitRequest("/LeaderSigCordController/deleteSigCordData");
        waitFor(() -> "无权删除".equals(ShadowToast.getTextOfLatestToast()));
    }
}
