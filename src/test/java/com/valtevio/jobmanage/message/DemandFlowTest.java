package com.valtevio.jobmanage.message;

import static com.valtevio.jobmanage.message.DemandTest.DEMAND;
import static com.valtevio.jobmanage.message.DemandTest.openManager;
import static com.valtevio.jobmanage.message.DemandTest.signIn;
import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.ImageLookActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.InforPropul;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Demand push, continued: finished demands and their flow (ScheduleDetail), searching demands, and confirming a
 * project (DemandConfirm, whose DefaultHttpClient reaches Constants.URL_SERVER, here set to the stand-in).
 */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class DemandFlowTest extends BackendTest {

    /**
     * Signs in as account 1001 before every test, the account that the request assertions below
     * expect.
     */
    @Before
    public void pointAtStandIn() {
        signIn("1001");
    }

    @Test
    public void finishedDemandsListAndOpenTheirFlow() throws Exception {
        // The template is filled with id 5 and the stage changed from 3 to 0, the value the
        // completed tab sends as demandjd.
        answer("/InformationPushController/queryStartEndClose", "{\"allPageCount\":\"1\",\"rows\":["
                + String.format(DEMAND, 5, "工单提醒").replace("\"demandjd\":\"3\"", "\"demandjd\":\"0\"") + "]}");
        DemandManager manager = openManager();
        tap(manager.findViewById(R.id.txtcompleted));
        assertEquals("0", awaitRequest("/InformationPushController/queryStartEndClose").params.get("demandjd"));
        ListView done = manager.findViewById(R.id.listView);
        // Waits until the list holds exactly the one answered demand.
        idleUntil(() -> done.getAdapter() != null && done.getAdapter().getCount() == 1);

        // Clicks position 0 with a null view, which is enough to start the next screen.
        done.performItemClick(null, 0, 0);
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(ScheduleDetail.class.getName(), next.getComponent().getClassName());
        // The answer is registered before ScheduleDetail is built, because building the screen
        // sends the demandFlow request awaited just after.
        answer("/InformationPushController/demandFlow", "[{\"endtime\":\"2024-01-05\",\"fzName\":\"李四\","
                + "\"fzDeptName\":\"信息部\",\"note\":\"已验收\",\"demandjd\":\"9\"},{\"endtime\":\"2024-01-09\","
                + "\"fzName\":\"王五\",\"fzDeptName\":\"信息部\",\"note\":\"完成\",\"demandjd\":\"0\"}]");
        ScheduleDetail flow = Robolectric.buildActivity(ScheduleDetail.class, next).setup().get();
        Map<String, String> p = awaitRequest("/InformationPushController/demandFlow").params;
        // The demand id and the account are joined so one assertion checks both.
        assertEquals("5 1001", p.get("id") + " " + p.get("account"));
        ListView steps = flow.findViewById(R.id.list_process);
        TextView stage = flow.findViewById(R.id.tv_schedule);
        // Waits for both flow steps to be listed and for the stage label to read 完成.
        idleUntil(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 2
                && "完成".contentEquals(stage.getText()));
    }

    /** A demand at 研发确认 (stage 8) whose remaining days are not yet set shows 0%, the screen stays up. */
    @Test
    public void aStageWithoutRemainingDaysShowsNoProgress() throws Exception {
        // Builds the demand directly instead of going through the manager, with tjsyDays left
        // empty.
        InforPropul info = new InforPropul();
        info.setId(6);
        info.setDemandname("工单提醒");
        info.setDemandjd("8");
        info.setTjsyDays("");
        info.setWorkstarttime("2024-01-02");
        info.setWorkendtime("2024-01-09");
        // The demand reaches ScheduleDetail as the serializable "info" extra.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ScheduleDetail.class).putExtra("info", info);
        ScheduleDetail flow = Robolectric.buildActivity(ScheduleDetail.class, open).setup().get();
        TextView percentage = flow.findViewById(R.id.tv_percentage);
        idleUntil(() -> "0%".contentEquals(percentage.getText()));
        // The stage name and the percentage are joined into one string to check both.
        assertEquals("研发确认 0%", ((TextView) flow.findViewById(R.id.tv_schedule)).getText() + " " + percentage.getText());
    }

    /** The manager's search for name: the intent it starts and the search screen built from it. */
    private static SearchActivity search(String name) {
        DemandManager manager = openManager();
        ((EditText) manager.findViewById(R.id.et_search)).setText(name);
        tap(manager.findViewById(R.id.btn_seach));
        Intent search = shadowOf(manager).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // visible() attaches the activity's window, so its list rows are laid out as on screen.
        return Robolectric.buildActivity(SearchActivity.class, search).setup().visible().get();
    }

    /** A match found by the manager's search opens the confirmation of its demand. */
    private static Intent confirmationOfFound(String name) throws Exception {
        SearchActivity screen = search(name);
        // The search sends the trimmed text, so " 考勤 " goes out as dementName "考勤".
        assertEquals(name.trim(), awaitRequest("/InformationPushController/queryDemandName").params.get("dementName"));
        ListView found = screen.findViewById(R.id.list_search);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DemandConfirm.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void searchFromTheManagerListsMatchesAndOpensConfirmation() throws Exception {
        answer("/InformationPushController/queryDemandName", "{\"rows\":["
                + String.format(DEMAND, 7, "考勤改版") + "]}");
        // The found demand's id 7 arrives in DemandConfirm's "info" extra.
        assertEquals(7, ((InforPropul) confirmationOfFound(" 考勤 ").getSerializableExtra("info")).getId());
    }

    @Test
    public void searchWithNoMatchSaysSo() throws Exception {
        answer("/InformationPushController/queryDemandName", "{\"rows\":[]}");
        SearchActivity screen = search("无此需求");
        awaitRequest("/InformationPushController/queryDemandName");
        idleUntil(() -> ShadowToast.showedToast("未查找到数据")); // the manager's own lists may toast too
        // 0 is View.VISIBLE, so the empty-result view is showing.
        assertEquals(0, screen.findViewById(R.id.tv_promap).getVisibility());
    }

    private DemandConfirm openConfirmation() throws Exception {
        // The default attachment is a text file, which is downloaded rather than opened as an
        // image.
        return openConfirmation("kq.txt");
    }

    /** The confirmation of a demand whose attachment is /upload/ + name. */
    private DemandConfirm openConfirmation(String name) throws Exception {
        // Both answers are registered before the chain runs, because DemandConfirm requests
        // fileDownload as soon as it is created.
        answer("/InformationPushController/queryDemandName", "{\"rows\":["
                + String.format(DEMAND, 7, "考勤改版") + "]}");
        answer("/InformationPushController/fileDownload",
                "[{\"viabilityreportPath\":\"/upload/" + name + "\",\"viabilityreport\":\"" + name + "\"}]");
        DemandConfirm screen = Robolectric.buildActivity(DemandConfirm.class, confirmationOfFound("考勤")).setup().visible().get();
        // fileDownload is asked for the found demand's id 7.
        assertEquals("7", awaitRequest("/InformationPushController/fileDownload").params.get("demandid"));
        TextView file = screen.findViewById(R.id.tv_file);
        // The attachment name appears once the fileDownload answer has been applied.
        idleUntil(() -> name.contentEquals(file.getText()));
        return screen;
    }

    @Test
    public void projectIsConfirmedAndItsReportDownloaded() throws Exception {
        DemandConfirm screen = openConfirmation();
        // The external storage state is set to mounted so the download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Serves the attachment's contents at its /upload/ path.
        answer("/upload/kq.txt", "可行性报告");
        tap(screen.findViewById(R.id.tv_download));
        awaitRequest("/upload/kq.txt");
        File saved = new File(Environment.getExternalStorageDirectory(), "kq.txt");
        // Waits until the downloaded bytes have been written to the file.
        idleUntil(() -> saved.length() > 0);
        assertEquals("可行性报告", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        answer("/InformationPushController/demandEstablished", "{\"flag\":\"SUCCESS\"}");
        ((EditText) screen.findViewById(R.id.et_describe)).setText("同意立项");
        tap(screen.findViewById(R.id.btn_confim_submit));
        Map<String, String> p = awaitRequest("/InformationPushController/demandEstablished").params;
        // Approval is the default choice and is sent as isConfirm 1; the describe text travels as
        // node.
        assertEquals("7 1 同意立项 1001", p.get("demandId") + " " + p.get("isConfirm") + " " + p.get("node") + " "
                + p.get("userAccount"));
        // A SUCCESS flag closes the screen.
        idleUntil(screen::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
    }

    /** An image attachment already saved on the phone opens from that file. */
    @Test
    public void aSavedImageAttachmentOpensFromItsFile() throws Exception {
        DemandConfirm screen = openConfirmation("kq.jpg");
        File saved = new File(Environment.getExternalStorageDirectory(), "kq.jpg");
        // A one-byte file is written where the download would save, so the screen finds the image
        // already on the phone.
        Files.write(saved.toPath(), new byte[] {1});
        tap(screen.findViewById(R.id.tv_download));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE)); // 确认
        shadowOf(Looper.getMainLooper()).idle();
        Intent look = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageLookActivity.class.getName(), look.getComponent().getClassName());
        // The viewer gets the local file's path with load false.
        assertEquals(saved.getAbsolutePath() + " false", look.getStringExtra("path") + " " + look.getBooleanExtra("load", false));
    }

    @Test
    public void rejectionRefusedByTheServerStaysOpen() throws Exception {
        DemandConfirm screen = openConfirmation();
        answer("/InformationPushController/demandEstablished", "{\"flag\":\"fail\"}");
        // Choosing rejection changes isConfirm from 1 to 2.
        tap(screen.findViewById(R.id.rb_confim_no));
        tap(screen.findViewById(R.id.btn_confim_submit));
        assertEquals("2", awaitRequest("/InformationPushController/demandEstablished").params.get("isConfirm"));
        idleUntil(() -> "提交失败!".equals(ShadowToast.getTextOfLatestToast()));
        // A "fail" flag shows 提交失败! and leaves the screen open.
        assertTrue(!screen.isFinishing());
    }
}
