package com.valtevio.jobmanage.workrecord;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtevio.jobmanage.CreateWorkRecordActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.task.Voice;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.testing.PhoneCamera;
import com.valtevio.jobmanage.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Log a work record (CreateWorkRecordActivity, the work hub that 工作管理 opens): task type and text, or a photo and a voice note, at the current position, sent. */
public class CreateWorkRecordTest extends BackendTest {

    /**
     * This is set up fresh by open before every test and used by submitText.
     */
    private CreateWorkRecordActivity form;

    @Before
    public void open() {
        // These are set before the hub is created so that its first fix is this position. The
        // manager moves the fix slightly, so later checks compare only the leading digits.
        System.setProperty("baidu.location.lat", "30.25");
        System.setProperty("baidu.location.lng", "120.16");
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.deptId = 5;
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        form = Robolectric.buildActivity(CreateWorkRecordActivity.class).setup().get();
        // Idling lets the location callback run before any test taps submit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restore() {
        // Clearing the properties keeps this position from leaking into later tests.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    /** Types the record's text, submits and confirms; returns the record as the server receives it. */
    private BackendStandIn.Request submitText(String content) throws Exception {
        ((EditText) form.findViewById(R.id.edittext_record_content)).setText(content);
        // The reply is set before the tap, because confirming sends the record at once.
        answer("/JobrecordController/insertData", "success");
        tap(form.findViewById(R.id.butt_submit));
        // Submitting first asks for confirmation; only the positive button sends the record.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        return awaitRequest("/JobrecordController/insertData");
    }

    @Test
    public void textRecordIsSentWithItsPosition() throws Exception {
        // Tapping the camera only starts TakePictureActivity. The intent is taken off the queue
        // and never answered, and a text record is still sent afterwards.
        tap(form.findViewById(R.id.camera_click));
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(TakePictureActivity.class.getName(), camera.getComponent().getClassName());

        ((Spinner) form.findViewById(R.id.spinner_tasktype)).setSelection(1);
        BackendStandIn.Request r = submitText("检查三号泵站");
        assertEquals("文字", r.params.get("datatype"));
        assertEquals("检查三号泵站", r.params.get("jobContent"));
        assertEquals("1001", r.params.get("recordNumber"));
        assertEquals("5", r.params.get("belongDept"));
        // The device's 30.25 arrives shifted slightly, so only its leading digits are checked.
        assertTrue(r.params.get("latitude").startsWith("30.2"));
        waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the hub finishes.
        assertTrue(form.isFinishing());
    }

    @Test
    public void textRecordIsSentAfterItsBoxIsTappedOff() throws Exception {
        ((Spinner) form.findViewById(R.id.spinner_tasktype)).setSelection(1);
        tap(form.findViewById(R.id.ck_content)); // unticked, the text area stays
        BackendStandIn.Request r = submitText("检查三号泵站");
        assertEquals("文字", r.params.get("datatype"));
        assertEquals("检查三号泵站", r.params.get("jobContent"));
    }

    /**
     * Native graphics makes Bitmap compress and decode real, which the decodeFile check below
     * relies on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoAndVoiceRecordIsSentWithItsPosition() throws Exception {
        // External storage is marked mounted before the camera screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(form.findViewById(R.id.camera_click));
        Intent started = shadowOf(form).getNextStartedActivity();
        ActivityController<TakePictureActivity> camera = Robolectric.buildActivity(TakePictureActivity.class, started).setup();
        // Without a surface the camera screen never gets past waiting for one.
        PhoneCamera.createSurface(camera.get().findViewById(R.id.surface_view));
        // The wait lasts until the camera screen has filled in its time label.
        waitFor(() -> ((TextView) camera.get().findViewById(R.id.tv_time)).getText().toString().startsWith("时间：20"));
        tap(camera.get().findViewById(R.id.take_photo));
        waitFor(camera.get()::isFinishing);
        Intent photo = shadowOf(camera.get()).getResultIntent();
        assertNotNull(BitmapFactory.decodeFile(photo.getStringExtra("path")));
        // Robolectric does not pass results between separately built activities, so the camera's
        // result is handed to the hub by hand.
        shadowOf(form).receiveResult(started, shadowOf(camera.get()).getResultCode(), photo);
        camera.destroy();
        GridView photos = form.findViewById(R.id.gridView);
        // The photo grid fills only after the hub has processed the image.
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);

        ((Spinner) form.findViewById(R.id.spinner_tasktype)).setSelection(2);
        // Switching to voice makes submit require a recording.
        tap(form.findViewById(R.id.ck_speak));
        tap(form.findViewById(R.id.butt_submit));
        // A voice record with no recording is refused before any confirmation dialog.
        assertEquals("请录音", ShadowToast.getTextOfLatestToast());
        // The note is recorded into the test's temporary folder; it is uploaded as note.amr.
        Voice.record(form, folder.getRoot());
        answer("/JobrecordController/insertData", "success");
        tap(form.findViewById(R.id.butt_submit));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        BackendStandIn.Request r = awaitRequest("/JobrecordController/insertData");
        assertEquals("语音", r.params.get("datatype"));
        assertEquals("下基层", r.params.get("taskType"));
        // The voice note and the photo are sent as file parts, not as parameters.
        assertEquals("note.amr", r.files.get("voiceFile"));
        assertTrue(r.files.get("files[0]").endsWith(".jpg"));
        // The device's 120.16 arrives shifted slightly, so only 120.1 is checked.
        assertTrue(r.params.get("longitude").startsWith("120.1"));
        waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPhotoThatCannotBeProcessedClosesItsDialog() throws Exception {
        tap(form.findViewById(R.id.camera_click));
        Intent camera = shadowOf(form).getNextStartedActivity();
        // the camera's file is gone by the time it returns
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", folder.getRoot() + "/gone.jpg"));
        // The failure toast shows once the hub tries to process the missing file.
        waitFor(() -> "图片处理失败".equals(ShadowToast.getTextOfLatestToast()));
        // The processing dialog must be closed after the failure, not left blocking the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recordWithoutTaskTypeIsRefused() {
        // With no task type chosen, submit shows only this toast.
        tap(form.findViewById(R.id.butt_submit));
        assertEquals("请选择任务类型", ShadowToast.getTextOfLatestToast());
    }
}
