package com.valtevio.jobmanage.car_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.valtevio.jobmanage.OutNotes;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.StartNotesActivity;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.util.crop.OcrJieTuActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendStandIn;

/** Start a trip: OutNotes 新增 opens StartNotesActivity; odometer photo, OCR reading and position are sent. */
public class StartTripTest extends BackendTest {

    @After
    public void noPosition() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        System.clearProperty("baidu.location.addr");
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private File photo(String name) throws Exception {
        File f = new File(folder.getRoot(), name);
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void tripIsStartedWithPhotoReadingAndPosition() throws Exception {
        System.setProperty("baidu.location.lat", "39.9");
        System.setProperty("baidu.location.lng", "116.4");
        System.setProperty("baidu.location.addr", "北京市东城区");
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[],\"list2\":[]}");
        answer("/AndroidFaceController/getDataConfigByParam", "{\"dataForRtn\":[{\"value\":\"正常\"}]}");
        answer("/AndroidFaceController/getOBDLatLngByTime", "{\"rtn\":{}}");
        answer("/AndroidFaceController/insertVehicleTripRecordFace", "{\"code\":100000}");
        answer("/socket/30001", "1234.5");

        OutNotes notes = Robolectric.buildActivity(OutNotes.class).setup().get();
        awaitRequest("/AndroidFaceController/selectVehicleTrip");
        idleUntil(() -> false);
        notes.findViewById(R.id.btn_add_new).performClick();
        Intent open = shadowOf(notes).getNextStartedActivity();
        assertEquals(StartNotesActivity.class.getName(), open.getComponent().getClassName());

        StartNotesActivity start = Robolectric.buildActivity(StartNotesActivity.class, open).setup().get();
        assertEquals("chuche", awaitRequest("/AndroidFaceController/getDataConfigByParam").params.get("cfgtype"));
        EditText address = start.findViewById(R.id.startAddress);
        android.widget.Spinner carTypes = start.findViewById(R.id.sp_car_type);
        idleUntil(() -> address.getText().length() > 0 && carTypes.getSelectedItem() != null);
        assertEquals("北京市东城区", address.getText().toString());

        // the car alias is required before a photo
        start.findViewById(R.id.btn_start_phote).performClick();
        assertEquals("请填写车辆别名!", ShadowToast.getTextOfLatestToast());
        ((EditText) start.findViewById(R.id.start_carNumber)).setText("C9");
        ((EditText) start.findViewById(R.id.start_carNumber2)).setText("京A123");

        // odometer photo
        start.findViewById(R.id.btn_start_phote).performClick();
        Intent take = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(TakePictureActivity.class.getName(), take.getComponent().getClassName());
        shadowOf(start).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("path",
                photo("odo.jpg").getAbsolutePath()));

        // odometer reading: the photo is cropped and read by the OCR server
        start.findViewById(R.id.btn_ocr_take).performClick();
        Intent takeOcr = shadowOf(start).getNextStartedActivityForResult().intent;
        OcrJieTuActivity ocr = Robolectric.buildActivity(OcrJieTuActivity.class,
                new Intent().putExtra("path", photo("meter.jpg").getAbsolutePath())).setup().get();
        idleUntil(() -> false);
        long t = SystemClock.uptimeMillis();
        ocr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ocr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        TextView reading = ocr.findViewById(R.id.tv_result);
        idleUntil(() -> reading.getText().length() > 0);
        assertEquals("1234.5", reading.getText().toString());
        ocr.findViewById(R.id.tv_ok).performClick();
        assertTrue(ocr.isFinishing());
        shadowOf(start).receiveResult(takeOcr, Activity.RESULT_OK, shadowOf(ocr).getResultIntent());
        assertEquals("1234.5", ((EditText) start.findViewById(R.id.et_licheng)).getText().toString());

        start.findViewById(R.id.btn_start_submit).performClick();
        BackendStandIn.Request obd = awaitRequest("/AndroidFaceController/getOBDLatLngByTime");
        assertEquals("京A123", obd.params.get("vehicleCard"));
        BackendStandIn.Request sent = awaitRequest("/AndroidFaceController/insertVehicleTripRecordFace");
        assertEquals("C9", sent.params.get("carcode"));
        assertEquals("1234.5", sent.params.get("actsmileage"));
        assertEquals("北京市东城区", sent.params.get("sAddr"));
        assertEquals("正常", sent.params.get("outCarstatus"));
        assertTrue(sent.params.get("sphotopath").length() > 0);
        idleUntil(start::isFinishing);
        assertEquals("数据提交成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedUploadIsKeptAsDraftThatBlocksANewTrip() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/AndroidFaceController/getDataConfigByParam", "{\"dataForRtn\":[{\"value\":\"正常\"}]}");
        answer("/AndroidFaceController/getOBDLatLngByTime", "{\"rtn\":{}}");
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[],\"list2\":[]}");

        StartNotesActivity start = Robolectric.buildActivity(StartNotesActivity.class).setup().get();
        awaitRequest("/AndroidFaceController/getDataConfigByParam");
        ((EditText) start.findViewById(R.id.start_carNumber)).setText("C9");
        ((EditText) start.findViewById(R.id.startAddress)).setText("北京站");
        start.findViewById(R.id.btn_start_phote).performClick();
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", photo("odo.jpg").getAbsolutePath()));
        idleUntil(() -> false);
        start.findViewById(R.id.btn_start_submit).performClick();
        awaitRequest("/AndroidFaceController/insertVehicleTripRecordFace");
        idleUntil(start::isFinishing);
        assertEquals("无法连接服务器！已存到草稿箱", ShadowToast.getTextOfLatestToast());

        OutNotes notes = Robolectric.buildActivity(OutNotes.class).setup().get();
        awaitRequest("/AndroidFaceController/selectVehicleTrip");
        idleUntil(() -> false);
        assertEquals(android.view.View.VISIBLE, notes.findViewById(R.id.caogao).getVisibility());
        notes.findViewById(R.id.btn_add_new).performClick();
        assertEquals("草稿箱存在尚未处理出车，禁止新增", ShadowToast.getTextOfLatestToast());
        android.widget.ListView drafts = notes.findViewById(R.id.lv_out_notes2);
        drafts.performItemClick(null, 0, 0);
        StartNotesActivity draft = Robolectric.buildActivity(StartNotesActivity.class,
                shadowOf(notes).getNextStartedActivity()).setup().get();
        assertEquals("C9", ((EditText) draft.findViewById(R.id.start_carNumber)).getText().toString());
    }
}
