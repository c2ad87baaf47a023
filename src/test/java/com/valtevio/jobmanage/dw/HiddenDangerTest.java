package com.valtevio.jobmanage.dw;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.util.recorder.AudioRecorder;
import com.valtevio.oss.PhotoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/** Hidden dangers from 隐患上报 (HiddenLuListActivity): a danger reported with photo and voice, one rectified. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class HiddenDangerTest extends BackendTest {

    /**
     * The template for one list row; %d takes the danger's id, which the list's tap passes on to
     * the detail screen (9 in these tests).
     */
    private static final String DANGER = "{\"sitename\":\"东站\",\"rangeDif\":\"120\",\"createtor\":\"1001\","
            + "\"createtim\":\"1709254800000\",\"id\":%d,\"dangertext\":\"杆塔倾斜\"}";

    /**
     * Account 1001 is what the list sends as createtor, and the two properties come back as the
     * latitude and longitude of the list query.
     */
    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        System.setProperty("baidu.location.lat", "30.25");
        System.setProperty("baidu.location.lng", "120.16");
        // Set by a rectification (a static of the app): the list would reload on resume, before its fix.
        YinHuanXiangQingActivity.isUpdata = false;
    }

    /**
     * The location properties are cleared so they do not carry into other test classes.
     */
    @After
    public void noFix() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    private HiddenLuListActivity openList() throws Exception {
        // The stub is set before the list opens, so its first load returns one row, with id 9.
        answer("/SiteDangerController/loadSiteDangerDataList", "{\"total\":1,\"rows\":[" + String.format(DANGER, 9) + "]}");
        // fromHub returns the intent the hub starts for its 隐患上报 entry.
        Intent toList = SiteCollectTest.fromHub("隐患上报");
        assertEquals(HiddenLuListActivity.class.getName(), toList.getComponent().getClassName());
        HiddenLuListActivity list = Robolectric.buildActivity(HiddenLuListActivity.class, toList).setup().visible().get();
        Map<String, String> p = awaitRequest("/SiteDangerController/loadSiteDangerDataList").params;
        // The four parameters are joined into one string so a single assert checks the creator,
        // the 未解决 status and both coordinates.
        assertEquals("1001 未解决 30.25 120.16", p.get("createtor") + " " + p.get("dangerstatus") + " "
                + p.get("latitude") + " " + p.get("longitude"));
        ListView rows = list.findViewById(R.id.listview);
        // idleUntil keeps running the main looper until the condition holds, because the load
        // completes off the main thread.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        return list;
    }

    /** Taps the camera tile and returns a picture as the camera screen does; waits for its upload. */
    private void takePhoto(Activity screen, RecyclerView tiles, String uploaded) throws Exception {
        // A new file in the temporary folder is given a few bytes so it is not empty.
        File photo = folder.newFile();
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1});
        shadowOf(Looper.getMainLooper()).idle();
        // The first tile is the camera tile; tapping it starts the camera screen, whose intent is
        // answered with RESULT_OK and a path extra pointing at the file.
        tap(tiles.getChildAt(0));
        Intent camera = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // Null skips the wait, for the report form, which uploads only on submit; otherwise the
        // wait lasts until the first tile's PhotoItem holds the uploaded path.
        if (uploaded != null) {
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) tiles.getAdapter();
            idleUntil(() -> uploaded.equals(((PhotoItem) adapter.getItem(0)).ossPhoto));
        }
    }

    @Test
    public void dangerIsReportedWithPhotoAndVoice() throws Exception {
        HiddenLuListActivity list = openList();
        tap(list.findViewById(R.id.btn_add));
        Intent toReport = shadowOf(list).getNextStartedActivity();
        XianLuErrorReportActivity report = Robolectric.buildActivity(XianLuErrorReportActivity.class, toReport)
                .setup().visible().get();
        // The name is checked before the photo: an empty name gives the first toast, and a name
        // without a photo gives the second.
        tap(report.findViewById(R.id.btn_submit));
        assertEquals("站址名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.edit_name)).setText("东站");
        tap(report.findViewById(R.id.btn_submit));
        assertEquals("请先拍照再提交", ShadowToast.getTextOfLatestToast());

        takePhoto(report, report.findViewById(R.id.recycle_photo), null);
        View record = report.findViewById(R.id.record_voice);
        // The first tap starts recording and the second stops it; the file is written between the
        // two taps.
        tap(record);
        // The recorder writes to the file it was given; Robolectric's writes nothing, so the test does.
        String voice = AudioRecorder.getInstance().getWavFileAbsolutePath("error.mp3");
        Files.write(new File(voice).toPath(), new byte[] {0, 0, 0, 0x18, 'f', 't', 'y', 'p'});
        tap(record);
        // The label shows the fixed name 隐患语音.mp3, not the recorder's file name.
        assertEquals("(隐患语音.mp3)", ((TextView) report.findViewById(R.id.record_name)).getText().toString());
        ((EditText) report.findViewById(R.id.edit_remark)).setText("杆塔倾斜");

        // Clearing before the submit lets requests() count only this submit's uploads: two, for
        // the photo and the voice, both answered with upload/danger, so photo and dangervoice
        // carry the same path.
        backend.clear();
        answer("/SiteCollectionForAndroid/uploadPhoto", "upload/danger");
        answer("/SiteDangerController/insertSiteDanger", "{\"code\":100000}");
        tap(report.findViewById(R.id.btn_submit));
        Map<String, String> p = awaitRequest("/SiteDangerController/insertSiteDanger").params;
        assertEquals(2, requests().stream().filter(r -> r.path.endsWith("/uploadPhoto")).count());
        assertEquals("东站 1001 杆塔倾斜 upload/danger upload/danger", p.get("sitename") + " " + p.get("createtor")
                + " " + p.get("dangertext") + " " + p.get("photo") + " " + p.get("dangervoice"));
        // The success toast is checked only once the screen is finishing.
        idleUntil(report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aKeyboardSearchRunsAndAFailedOneLeavesNoStaleRow() throws Exception {
        HiddenLuListActivity list = openList();
        EditText search = list.findViewById(R.id.et);
        search.setText("东站");
        backend.clear();
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would, and the text goes
        // out as sitenameblurry.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("东站", awaitRequest("/SiteDangerController/loadSiteDangerDataList").params.get("sitenameblurry"));
        ListView rows = list.findViewById(R.id.listview);
        idleUntil(() -> rows.getAdapter().getCount() == 1);

        // Deleting the stub under dataDir leaves the next load unanswered, so the app shows
        // 无法连接服务器.
        Files.delete(backend.dataDir().resolve("SiteDangerController/loadSiteDangerDataList"));
        tap(list.findViewById(R.id.search));
        idleUntil(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
        // A child count equal to the adapter count shows the drawn rows match the data, so no row
        // from the earlier result stays on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the list is laid out
        assertEquals(rows.getAdapter().getCount(), rows.getChildCount());
    }

    @Test
    public void dangerIsRectified() throws Exception {
        HiddenLuListActivity list = openList();
        ListView rows = list.findViewById(R.id.listview);
        // performItemClick with the view for position 0 acts as a tap on the first row.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(9, toDetail.getIntExtra("id", 0));

        // solution and slphoto are %s: empty for an unresolved danger, filled in for the reload
        // after the update.
        String detail = "{\"code\":100000,\"rtn\":{\"siteDanger\":{\"sitename\":\"东站\",\"province\":\"浙江\","
                + "\"city\":\"杭州\",\"counties\":\"西湖\",\"photo\":\"a.jpg\",\"sitecode\":\"HZ-001\",\"solution\":\"%s\","
                + "\"slphoto\":\"%s\",\"dangertext\":\"杆塔倾斜\",\"rangeDif\":\"120\",\"createtor\":\"1001\","
                + "\"createtim\":\"1709254800000\",\"id\":9}}}";
        answer("/SiteDangerController/getDataById", String.format(detail, "", ""));
        YinHuanXiangQingActivity screen = Robolectric.buildActivity(YinHuanXiangQingActivity.class, toDetail)
                .setup().visible().get();
        assertEquals("9", awaitRequest("/SiteDangerController/getDataById").params.get("id"));
        TextView state = screen.findViewById(R.id.tv_state);
        // getText returns a CharSequence, so contentEquals compares its content.
        idleUntil(() -> "隐患状态:未解决".contentEquals(state.getText()));
        assertEquals("站址编号:HZ-001", ((TextView) screen.findViewById(R.id.tv_code)).getText().toString());

        tap(screen.findViewById(R.id.btn_submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The runnable taps the submit button of the dialog the detail's submit opened; it is
        // reused for each check.
        Runnable submit = () -> tap(dialog.findViewById(R.id.btn_submit));
        submit.run();
        assertEquals("解决方案不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("已扶正");
        submit.run();
        assertEquals("请先拍照再提交", ShadowToast.getTextOfLatestToast());

        // The upload is answered before the photo is taken because the dialog uploads as soon as
        // the photo arrives, which is why takePhoto waits for the path here.
        answer("/SiteCollectionForAndroid/uploadPhoto", "upload/fixed.jpg");
        takePhoto(screen, dialog.findViewById(R.id.recycle_photo), "upload/fixed.jpg");
        backend.clear();
        answer("/SiteDangerController/updateSiteDanger", "{\"code\":100000}");
        // A second getDataById answer is set so the reload after the update shows the solution and
        // the photo.
        answer("/SiteDangerController/getDataById", String.format(detail, "已扶正", "upload/fixed.jpg"));
        submit.run();
        Map<String, String> p = awaitRequest("/SiteDangerController/updateSiteDanger").params;
        // The update sends the id, the solution, the status 已解决 and the uploaded photo path.
        assertEquals("9 已扶正 已解决 upload/fixed.jpg", p.get("id") + " " + p.get("solution") + " "
                + p.get("dangerstatus") + " " + p.get("slphoto"));
        awaitRequest("/SiteDangerController/getDataById");
        idleUntil(() -> "隐患状态:已解决".contentEquals(state.getText()));
        assertEquals("解决方案:已扶正", ((TextView) screen.findViewById(R.id.tv_fangan)).getText().toString());
        // isUpdata is set after a successful update; signIn resets it.
        assertTrue(YinHuanXiangQingActivity.isUpdata);
    }

    @Test
    public void aRectificationThatFailedIsSentAgainWithItsPhoto() throws Exception {
        answer("/SiteDangerController/getDataById", "{\"code\":100000,\"rtn\":{\"siteDanger\":{\"sitename\":\"东站\","
                + "\"province\":\"浙江\",\"city\":\"杭州\",\"counties\":\"西湖\",\"photo\":\"a.jpg\",\"sitecode\":\"HZ-001\","
                + "\"solution\":\"\",\"slphoto\":\"\",\"dangertext\":\"杆塔倾斜\",\"rangeDif\":\"120\",\"createtor\":\"1001\","
                + "\"createtim\":\"1709254800000\",\"id\":9}}}");
        YinHuanXiangQingActivity screen = Robolectric.buildActivity(YinHuanXiangQingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YinHuanXiangQingActivity.class).putExtra("id", 9)).setup().visible().get();
        TextView state = screen.findViewById(R.id.tv_state);
        idleUntil(() -> "隐患状态:未解决".contentEquals(state.getText()));
        tap(screen.findViewById(R.id.btn_submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("已扶正");
        answer("/SiteCollectionForAndroid/uploadPhoto", "upload/fixed.jpg");
        takePhoto(screen, dialog.findViewById(R.id.recycle_photo), "upload/fixed.jpg");

        // The failure comes after the photo was uploaded, so the second tap must reuse
        // upload/fixed.jpg without a new photo.
        tap(dialog.findViewById(R.id.btn_submit)); // no answer for updateSiteDanger: the server can't be reached
        idleUntil(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
        answer("/SiteDangerController/updateSiteDanger", "{\"code\":100000}");
        backend.clear();
        tap(dialog.findViewById(R.id.btn_submit));
        assertEquals("upload/fixed.jpg", awaitRequest("/SiteDangerController/updateSiteDanger").params.get("slphoto"));
    }

    /** The report form opened with a site name and one photo taken. */
    private XianLuErrorReportActivity openReport() throws Exception {
        // The form is built directly from an intent, without going through the list.
        XianLuErrorReportActivity report = Robolectric.buildActivity(XianLuErrorReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XianLuErrorReportActivity.class)).setup().visible().get();
        ((EditText) report.findViewById(R.id.edit_name)).setText("东站");
        takePhoto(report, report.findViewById(R.id.recycle_photo), null);
        return report;
    }

    @Test
    public void aFailedPhotoUploadLeavesTheReportUsable() throws Exception {
        XianLuErrorReportActivity report = openReport();
        // The failed upload must still close the progress dialog, so the form can be used again.
        tap(report.findViewById(R.id.btn_submit)); // no answer for uploadPhoto: the server can't be reached
        idleUntil(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aReportThatFailedIsSentAgainWithItsPhoto() throws Exception {
        XianLuErrorReportActivity report = openReport();
        answer("/SiteCollectionForAndroid/uploadPhoto", "upload/danger");
        // The photo upload succeeds but the insert fails; the second submit's insert must carry
        // the photo path from the first upload.
        tap(report.findViewById(R.id.btn_submit)); // no answer for insertSiteDanger: the server can't be reached
        idleUntil(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
        answer("/SiteDangerController/insertSiteDanger", "{\"code\":100000}");
        backend.clear();
        tap(report.findViewById(R.id.btn_submit));
        assertEquals("upload/danger", awaitRequest("/SiteDangerController/insertSiteDanger").params.get("photo"));
    }
}
