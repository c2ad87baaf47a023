package com.valtevio.jobmanage.daiwei;

import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.DaiWeiActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.newworkloadmanagement.NewWorkload;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 代维管理 (DaiWeiActivity, opened from the dashboard): its counts, its entries, and 安全检查. */
public class DaiWeiHubTest extends BackendTest {
    private DaiWeiActivity hub;
    private ListView list;

    @Before
    public void openHub() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/LeaderWorkController/getWorkCount", "{\"qings\":\"3\",\"xiafa\":\"120\"}");
        answer("/ClientInterfaceController/loadAllMyFlowList", "{\"total\":5}");
        answer("/ClientInterfaceController/getAllPendingCount", "{\"safety\":1,\"workload\":4}");
        hub = Robolectric.buildActivity(DaiWeiActivity.class).setup().get();
        list = hub.findViewById(R.id.lv_daiwei);
        awaitRequest("/LeaderWorkController/getWorkCount");
        awaitRequest("/ClientInterfaceController/loadAllMyFlowList");
        awaitRequest("/ClientInterfaceController/getAllPendingCount");
    }

    private int row(String title) {
        ListAdapter adapter = list.getAdapter();
        // Entries are matched by their adapter item equalling the title. A missing title throws
        // AssertionError carrying that title.
        for (int i = 0; i < adapter.getCount(); i++) { if (title.equals(adapter.getItem(i))) return i; }
        throw new AssertionError(title);
    }

    private String count(String title) {
        // The main looper is idled first so posted count updates are applied; the row is then
        // rendered fresh with no convertView.
        shadowOf(Looper.getMainLooper()).idle();
        View view = list.getAdapter().getView(row(title), null, list);
        return ((TextView) view.findViewById(R.id.tv_count)).getText().toString();
    }

    private Intent open(String title) {
        tapRow(list, row(title));
        // Returns null when the tap starts no activity.
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void countsAreShownAndTheWorkloadEntryOpens() throws Exception {
        // The counts arrive asynchronously, so they are polled for at most 500 × 20 ms = 10 s.
        // workload 4, safety 1, qings "3" and total 5 show as they are, while xiafa "120" is
        // expected as (99).
        for (int i = 0; i < 500 && !("(4)".equals(count("工作量管理")) && "(1)".equals(count("安全管理"))
                && "(3)".equals(count("请示汇报")) && "(99)".equals(count("任务管理")) && "(5)".equals(count("定义审批"))); i++) {
            Thread.sleep(20);
        }
        assertEquals("(4)", count("工作量管理"));
        assertEquals("(1)", count("安全管理"));
        assertEquals("(3)", count("请示汇报"));
        assertEquals("(99)", count("任务管理"));
        assertEquals("(5)", count("定义审批"));
        assertEquals(NewWorkload.class.getName(), open("工作量管理").getComponent().getClassName());
    }

    private static boolean offersDownload() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the end of the message is checked: the dialog must close with the URL served as
        // cfgremark.
        return dialog != null && String.valueOf(shadowOf(dialog).getMessage()).endsWith("下载地址:https://dl.example/job.apk");
    }

    @Test
    public void safetyCheckOpensTheOtherAppOrOffersItsDownload() throws Exception {
        answer("/DataConfigController/getNewAppDownloadUrl", "{\"dataForRtn\":[{\"cfgremark\":\"https://dl.example/job.apk\"}]}");
        // Nothing is installed under the other app's package yet, so no activity starts; the entry
        // asks for the download URL instead.
        assertEquals(null, open("安全检查"));
        awaitRequest("/DataConfigController/getNewAppDownloadUrl");
        // The dialog is raised from the response, so the main looper is idled on every round, for
        // at most 10 s.
        for (int i = 0; i < 500 && !offersDownload(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(offersDownload());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.valtevio.job";
        // With a package named com.valtevio.job installed, the same entry launches that app's
        // security check activity with the extra old set to true.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        Intent launch = open("安全检查");
        assertEquals("com.valtevio.module_workbench.activity.SecurityCheckActivity", launch.getComponent().getClassName());
        assertTrue(launch.getBooleanExtra("old", false));
    }
}
