/*
 * Drives the Me tab of Main under Robolectric against the test backend and checks the tools
 * reached from it: crash-log upload, the handbook download into the text reader, the version
 * screen, the signature pad with its encrypted upload, and the camera app download. Each test
 * registers replies with answer before opening the tab with MeTab.open, then taps a view. Because
 * the work finishes after the tap returns, each test then waits with awaitRequest or Idle.waitFor.
 * Robolectric only records the screens the tab starts, so each test builds them from the started
 * Intent. The crash folder field is set before every test and used by the log tests.
 */
package com.valtevio.jobmanage.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.SystemUpdateActivity;
import com.valtevio.jobmanage.gcgl.safe.SignActivity;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.txtreader.ui.HwTxtPlayActivity;
import com.valtevio.jobmanage.util.CipherFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import server.BackendStandIn;

/** The Me tab's tools: crash-log upload, the employee handbook, about/version and the screens it opens. */
public class MeToolsTest extends BackendTest {

    /**
     * Crash-log folder in external storage; files placed here are counted in tv_err_count and sent
     * by the journal entry.
     */
    private File crash;

    @Before
    public void pointAtStandIn() {
        // Only the File object is made here; the upload test creates the folder itself, so this
        // setup leaves the other tests without one.
        crash = new File(Environment.getExternalStorageDirectory(), "crash");
    }

    @Test
    public void crashLogsAreUploadedAndRemoved() throws Exception {
        // Both logs exist before the tab opens, so the count it reads when it opens is 2.
        crash.mkdirs();
        Files.write(new File(crash, "a.log").toPath(), "NPE at A".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(crash, "b.log").toPath(), "NPE at B".getBytes(StandardCharsets.UTF_8));
        // Every upload gets the same plain-text reply.
        answer("/TerminalLogNController/terinsertData", "success");
        Main main = MeTab.open();
        TextView count = main.findViewById(R.id.tv_err_count);
        assertEquals("2", count.getText().toString());

        tap(main.findViewById(R.id.ll_journal));
        // Uploads finish after the tap returns; the count drops to 0 only after both files are
        // sent and removed.
        Idle.waitFor(() -> "0".equals(count.getText().toString()));
        // Only upload requests are kept. The MIME decoder ignores line breaks inside the Base64
        // text, and sorting makes the check independent of upload order.
        List<String> sent = requests().stream().filter(r -> r.path.endsWith("/TerminalLogNController/terinsertData"))
                .map(r -> new String(Base64.getMimeDecoder().decode(r.params.get("fileData")), StandardCharsets.UTF_8)).sorted().collect(Collectors.toList());
        assertEquals(2, sent.size());
        assertEquals("NPE at A", sent.get(0)); // sent Base64-encoded
        assertEquals("NPE at B", sent.get(1));
        // A sent log is deleted from the crash folder; a.log stands for both.
        assertFalse(new File(crash, "a.log").exists());
    }

    @Test
    public void noLogsNothingToUpload() {
        Main main = MeTab.open();
        // There are no crash files, so the journal tap only shows the no-error-log toast.
        tap(main.findViewById(R.id.ll_journal));
        assertEquals("没有错误日志", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHandbookIsDownloadedAndOpened() throws Exception {
        // The version reply names the attachment path manual/v3.txt; the client then asks download
        // for that same path.
        answer("/EmployManualController/getMaxVersionData", "{\"dataForRtn\":{\"title\":\"员工手册\",\"content\":\"\","
                + "\"attcamentPath\":\"manual/v3.txt\",\"attcamentName\":\"manual-v3.txt\",\"version\":\"3\"}}");
        answer("/EmployManualController/download", "第一章 总则");
        Main main = MeTab.open();
        tap(main.findViewById(R.id.ll_manual));
        // The handbook lookup carries deptid 7, a value this test does not set itself.
        assertEquals("7", awaitRequest("/EmployManualController/getMaxVersionData").params.get("deptid"));
        BackendStandIn.Request download = awaitRequest("/EmployManualController/download");
        assertEquals("manual/v3.txt", download.params.get("download"));
        // The reader is started only after the download is saved, so wait until an activity is
        // queued before taking it.
        Idle.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(HwTxtPlayActivity.class.getName(), reader.getComponent().getClassName());
        // The reader receives a local file path, and that file's bytes must equal the download
        // body unchanged.
        String path = reader.getStringExtra(HwTxtPlayActivity.EXTRA_FILE_PATH);
        assertEquals("第一章 总则", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    /** Opens 关于系统 from the Me tab, the server answering version 3.2.1. */
    private static SystemUpdateActivity openAbout() throws Exception {
        // The reply is registered before the tab opens so that the version request made while the
        // screen sets up finds it.
        answer("/JobManagerController/getVersionByOldVerson",
                "{\"list\":{\"versionNo\":\"3.2.1\",\"versionNum\":\"1\",\"remark\":\"修复扫码\"}}");
        Main main = MeTab.open();
        tap(main.findViewById(R.id.ll_about_system));
        // setup runs the activity through create, start and resume, which sends the version
        // request.
        return Robolectric.buildActivity(SystemUpdateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aboutShowsTheServersVersion() throws Exception {
        SystemUpdateActivity about = openAbout();
        // Wait for the request first and then for the remark, because the text is set only after
        // the reply is parsed.
        awaitRequest("/JobManagerController/getVersionByOldVerson");
        TextView remark = about.findViewById(R.id.txt_remark);
        Idle.waitFor(() -> "修复扫码".equals(remark.getText().toString()));
        // Only the ending is compared, since the label puts other text before V3.2.1.
        assertTrue(((TextView) about.findViewById(R.id.txt_vesion)).getText().toString().endsWith("V3.2.1"));
    }

    @Test
    public void checkingAgainShowsTheVersionOnce() throws Exception {
        // A second check that returns the same version must leave the label exactly as it was the
        // first time.
        SystemUpdateActivity about = openAbout();
        TextView version = about.findViewById(R.id.txt_vesion);
        Idle.waitFor(() -> version.getText().toString().endsWith("V3.2.1"));
        String shown = version.getText().toString();
        // Clearing the recorded requests keeps the registered replies, so awaitRequest below sees
        // only the request made by the tap.
        backend.clear();
        tap(about.findViewById(R.id.txt_update));
        awaitRequest("/JobManagerController/getVersionByOldVerson");
        // Two seconds give the second reply time to be applied before the label is compared with
        // the first text.
        settle(2000);
        assertEquals(shown, version.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEmptySignaturePadIsRefusedAndFreesTheScreen() throws Exception {
        // Same getPrivate reply as the upload test; only what is on the pad differs.
        answer("/EleSignController/getPrivate", "{\"resultCode\":\"100001\"}");
        Main main = MeTab.open();
        tap(main.findViewById(R.id.sign_edit));
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        tap(sign.findViewById(R.id.btn_clear)); // a signature saved before may be on the pad
        // Saving an empty pad fails with the 生成签名异常 toast, and the latest dialog must be closed so
        // the screen can be used again.
        tap(sign.findViewById(R.id.btn_ok));
        Idle.waitFor(() -> ShadowToast.showedToast("生成签名异常"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mySignatureIsDrawnEncryptedAndUploaded() throws Exception {
        answer("/EleSignController/getPrivate", "{\"resultCode\":\"100001\"}");
        // The first upload reply, 100002, counts as failure: the 上传失败 toast appears and the screen
        // stays open. 100000 is sent later for success.
        answer("/EleSignController/uploadEleSignFile", "{\"resultCode\":\"100002\"}");
        Main main = MeTab.open();
        tap(main.findViewById(R.id.sign_edit));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), intent.getComponent().getClassName());
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, intent).setup().visible().get();
        View pad = sign.findViewById(R.id.sn);
        // One stroke from (20,20) through (80,60) to (140,30), with events 50 ms apart and one
        // shared down time, so the pad has a drawing to save.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 140, 30, 0));
        tap(sign.findViewById(R.id.btn_ok));
        BackendStandIn.Request upload = awaitRequest("/EleSignController/uploadEleSignFile");
        // The file part is named from account 1001 plus _1; the same name is read back from
        // external storage below.
        assertEquals("1001_1.png", upload.files.get("filePath"));
        assertEquals("1001", upload.params.get("useraccount"));
        Idle.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed upload keeps the screen open so the signature can be sent again.
        assertFalse(sign.isFinishing());

        // The file sent is the drawing encrypted with a key made from the password sent along.
        String keys = upload.params.get("key");
        // The key is derived from the password param by applying CipherFile.md5 with argument 16
        // five times in a row, each output feeding the next call.
        for (int i = 0; i < 5; i++) {
            keys = CipherFile.md5(keys, 16);
        }
        File plain = new File(sign.getCacheDir(), "sign.png");
        // decryptFile reports success with true; the plain copy goes to the cache folder and the
        // encrypted file stays where it is.
        assertTrue(new CipherFile(keys).decryptFile(new File(Environment.getExternalStorageDirectory(), "1001_1.png").getPath(), plain.getPath()));
        // A decodable image with positive width shows the drawing came through encryption intact.
        assertTrue(BitmapFactory.decodeFile(plain.getPath()).getWidth() > 0);

        // The new reply is registered before clear, which empties only the recorded requests, so
        // the second OK gets 100000 and must close the screen.
        answer("/EleSignController/uploadEleSignFile", "{\"resultCode\":\"100000\"}");
        backend.clear();
        tap(sign.findViewById(R.id.btn_ok));
        awaitRequest("/EleSignController/uploadEleSignFile");
        Idle.waitFor(sign::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCameraAppIsDownloadedThenInstalled() throws Exception {
        answer("/comm/camera.apk", "APK");
        Main main = MeTab.open();
        // The same progress button downloads the app; once the file exists, it installs it.
        tap(main.findViewById(R.id.cpb_test_progress));
        awaitRequest("/comm/camera.apk");
        Idle.waitFor(() -> ShadowToast.showedToast("下载完成，点击安装"));
        File apk = new File(Environment.getExternalStorageDirectory(), "camera.apk");
        // The download body is written unchanged to camera.apk in external storage.
        assertEquals("APK", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // The second tap finds the file, so it starts the install instead of downloading again.
        tap(main.findViewById(R.id.cpb_test_progress));
        assertEquals("正在安装", ShadowToast.getTextOfLatestToast());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install Intent points at the downloaded file and carries the package-archive MIME
        // type.
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void aFailedCameraDownloadIsLogged() throws Exception {
        // No reply is registered for camera.apk; the test expects the download to fail and leave
        // no file.
        Main main = MeTab.open();
        TextView count = main.findViewById(R.id.tv_err_count);
        tap(main.findViewById(R.id.cpb_test_progress));
        awaitRequest("/comm/camera.apk");
        // The failure is counted in the same tv_err_count that shows pending crash logs, so it
        // rises from 0 to 1.
        Idle.waitFor(() -> "1".equals(count.getText().toString()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "camera.apk").exists());
    }
}
