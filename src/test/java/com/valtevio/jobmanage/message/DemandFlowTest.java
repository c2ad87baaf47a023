package com.valtevio.jobmanage.message;

import static com.valtevio.jobmanage.message.DemandTest.DEMAND;
import static com.valtevio.jobmanage.message.DemandTest.signIn;
import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.InforPropul;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Demand push, continued: finished demands and their flow (ScheduleDetail), searching demands, and confirming a
 * project (DemandConfirm, whose DefaultHttpClient reaches Constants.URL_SERVER, here set to the stand-in).
 */
public class DemandFlowTest extends BackendTest {

    @Before
    public void pointAtStandIn() {
        signIn("1001");
    }

    @Test
    public void finishedDemandsListAndOpenTheirFlow() throws Exception {
        answer("/InformationPushController/queryStartEndClose", "{\"allPageCount\":\"1\",\"rows\":["
                + String.format(DEMAND, 5, "工单提醒").replace("\"demandjd\":\"3\"", "\"demandjd\":\"0\"") + "]}");
        DemandManager manager = Robolectric.buildActivity(DemandManager.class).setup().get();
        manager.findViewById(R.id.txtcompleted).performClick();
        assertEquals("0", awaitRequest("/InformationPushController/queryStartEndClose").params.get("demandjd"));
        ListView done = manager.findViewById(R.id.listView);
        idleUntil(() -> done.getAdapter() != null && done.getAdapter().getCount() == 1);

        done.performItemClick(null, 0, 0);
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(ScheduleDetail.class.getName(), next.getComponent().getClassName());
        answer("/InformationPushController/demandFlow", "[{\"endtime\":\"2024-01-05\",\"fzName\":\"李四\","
                + "\"fzDeptName\":\"信息部\",\"note\":\"已验收\",\"demandjd\":\"9\"},{\"endtime\":\"2024-01-09\","
                + "\"fzName\":\"王五\",\"fzDeptName\":\"信息部\",\"note\":\"完成\",\"demandjd\":\"0\"}]");
        ScheduleDetail flow = Robolectric.buildActivity(ScheduleDetail.class, next).setup().get();
        Map<String, String> p = awaitRequest("/InformationPushController/demandFlow").params;
        assertEquals("5 1001", p.get("id") + " " + p.get("account"));
        ListView steps = flow.findViewById(R.id.list_process);
        TextView stage = flow.findViewById(R.id.tv_schedule);
        idleUntil(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 2
                && "完成".contentEquals(stage.getText()));
    }

    @Test
    public void searchFromTheManagerListsMatchesAndOpensConfirmation() throws Exception {
        answer("/InformationPushController/queryDemandName", "{\"rows\":["
                + String.format(DEMAND, 7, "考勤改版") + "]}");
        DemandManager manager = Robolectric.buildActivity(DemandManager.class).setup().get();
        ((EditText) manager.findViewById(R.id.et_search)).setText(" 考勤 ");
        manager.findViewById(R.id.btn_seach).performClick();
        Intent search = shadowOf(manager).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        assertEquals("考勤", awaitRequest("/InformationPushController/queryDemandName").params.get("dementName"));
        ListView found = screen.findViewById(R.id.list_search);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DemandConfirm.class.getName(), next.getComponent().getClassName());
        assertEquals(7, ((InforPropul) next.getSerializableExtra("info")).getId());
    }

    @Test
    public void searchWithNoMatchSaysSo() throws Exception {
        answer("/InformationPushController/queryDemandName", "{\"rows\":[]}");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("seach", "无此需求")).setup().get();
        awaitRequest("/InformationPushController/queryDemandName");
        idleUntil(() -> ShadowToast.showedToast("未查找到数据")); // the manager's own lists may toast too
        assertEquals(0, screen.findViewById(R.id.tv_promap).getVisibility());
    }

    private DemandConfirm openConfirmation() throws Exception {
        InforPropul info = new InforPropul();
        info.setId(7);
        info.setDemandname("考勤改版");
        info.setPriority("高");
        answer("/InformationPushController/fileDownload",
                "[{\"viabilityreportPath\":\"/upload/kq.txt\",\"viabilityreport\":\"kq.txt\"}]");
        DemandConfirm screen = Robolectric.buildActivity(DemandConfirm.class,
                new Intent(RuntimeEnvironment.getApplication(), DemandConfirm.class).putExtra("info", info)).setup().get();
        assertEquals("7", awaitRequest("/InformationPushController/fileDownload").params.get("demandid"));
        TextView file = screen.findViewById(R.id.tv_file);
        idleUntil(() -> "kq.txt".contentEquals(file.getText()));
        return screen;
    }

    @Test
    public void projectIsConfirmedAndItsReportDownloaded() throws Exception {
        DemandConfirm screen = openConfirmation();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        answer("/upload/kq.txt", "可行性报告");
        screen.findViewById(R.id.tv_download).performClick();
        awaitRequest("/upload/kq.txt");
        File saved = new File(Environment.getExternalStorageDirectory(), "kq.txt");
        idleUntil(() -> saved.length() > 0);
        assertEquals("可行性报告", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        answer("/InformationPushController/demandEstablished", "{\"flag\":\"SUCCESS\"}");
        ((EditText) screen.findViewById(R.id.et_describe)).setText("同意立项");
        screen.findViewById(R.id.btn_confim_submit).performClick();
        Map<String, String> p = awaitRequest("/InformationPushController/demandEstablished").params;
        assertEquals("7 1 同意立项 1001", p.get("demandId") + " " + p.get("isConfirm") + " " + p.get("node") + " "
                + p.get("userAccount"));
        idleUntil(screen::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectionRefusedByTheServerStaysOpen() throws Exception {
        DemandConfirm screen = openConfirmation();
        answer("/InformationPushController/demandEstablished", "{\"flag\":\"fail\"}");
        screen.findViewById(R.id.rb_confim_no).performClick();
        screen.findViewById(R.id.btn_confim_submit).performClick();
        assertEquals("2", awaitRequest("/InformationPushController/demandEstablished").params.get("isConfirm"));
        idleUntil(() -> "提交失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
    }
}
