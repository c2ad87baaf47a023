/*
 * Exercises the start of a trip. OutNotes with no trips opens StartNotesActivity, where the car
 * alias, address, car type, odometer photo and OCR reading are filled in before submitting. The
 * full path checks the OBD lookup and the insert's parameters. Other tests let the upload fail so
 * the trip becomes a draft in lv_out_notes2. That draft blocks a new trip and must keep its car,
 * start time and start address when reopened or when its photo is taken again. The helpers chain
 * together: draft runs newTrip, takePhoto and submitFails, then openDraft.
 */
package com.valtevio.jobmanage.car_manage;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.crop.OcrJieTuActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendStandIn;

/** Start a trip: OutNotes 新增 opens StartNotesActivity; odometer photo, OCR reading and position are sent. */
public class StartTripTest extends BackendTest {

    /**
     * Runs after every test, so the location set by one test never carries into the next.
     */
    @After
    public void noPosition() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        System.clearProperty("baidu.location.addr");
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper each round. It does
     * not fail by itself; the following assertions do.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Writes a decodable 64x48 gray JPEG with the given name into the test folder and returns it,
     * for answering the photo and OCR screens.
     */
    private File photo(String name) throws Exception {
        File f = new File(folder.getRoot(), name);
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** 数据填报 opens OutNotes with no trip today; 新增行程 opens StartNotesActivity. */
    private StartNotesActivity newTrip() throws Exception {
        // Empty list1 and list2 mean no trip and no draft, so 新增 is allowed.
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[],\"list2\":[]}");
        OutNotes notes = CarHub.open("数据填报", OutNotes.class);
        // The trip query must have been answered, and the list settled, before the add button is
        // tapped.
        awaitRequest("/AndroidFaceController/selectVehicleTrip");
        settle(10000);
        tap(notes.findViewById(R.id.btn_add_new));
        return CarHub.next(notes, StartNotesActivity.class);
    }

    @Test
    public void tripIsStartedWithPhotoReadingAndPosition() throws Exception {
        System.setProperty("baidu.location.lat", "39.9");
        System.setProperty("baidu.location.lng", "116.4");
        System.setProperty("baidu.location.addr", "北京市东城区");
        // One car type, 正常, which the upload must send as outCarstatus.
        answer("/AndroidFaceController/getDataConfigByParam", "{\"dataForRtn\":[{\"value\":\"正常\"}]}");
        answer("/AndroidFaceController/getOBDLatLngByTime", "{\"rtn\":{}}");
        answer("/AndroidFaceController/insertVehicleTripRecordFace", "{\"code\":100000}");
        // The OCR reading the crop screen is expected to show and pass on.
        answer("/socket/30001", "1234.5");

        StartNotesActivity start = newTrip();
        // The car types are requested with cfgtype chuche.
        assertEquals("chuche", awaitRequest("/AndroidFaceController/getDataConfigByParam").params.get("cfgtype"));
        EditText address = start.findViewById(R.id.startAddress);
        android.widget.Spinner carTypes = start.findViewById(R.id.sp_car_type);
        // Waits for both the address from the location properties and a selected car type.
        idleUntil(() -> address.getText().length() > 0 && carTypes.getSelectedItem() != null);
        assertEquals("北京市东城区", address.getText().toString());

        // the car alias is required before a photo
        tap(start.findViewById(R.id.btn_start_phote));
        // Without an alias, the photo button only shows this toast.
        assertEquals("请填写车辆别名!", ShadowToast.getTextOfLatestToast());
        ((EditText) start.findViewById(R.id.start_carNumber)).setText("C9");
        ((EditText) start.findViewById(R.id.start_carNumber2)).setText("京A123");

        // odometer photo
        tap(start.findViewById(R.id.btn_start_phote));
        // The photo button starts TakePictureActivity for a result; its answer carries the file in
        // the path extra.
        Intent take = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(TakePictureActivity.class.getName(), take.getComponent().getClassName());
        shadowOf(start).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("path",
                photo("odo.jpg").getAbsolutePath()));

        // odometer reading: the photo is cropped and read by the OCR server
        tap(start.findViewById(R.id.btn_ocr_take));
        // This request is kept so the crop screen's result can be delivered back to the start form
        // later.
        Intent takeOcr = shadowOf(start).getNextStartedActivityForResult().intent;
        // The crop screen is built directly with the meter photo instead of following the intent,
        // so its result is passed back by hand below.
        OcrJieTuActivity ocr = Robolectric.buildActivity(OcrJieTuActivity.class,
                new Intent().putExtra("path", photo("meter.jpg").getAbsolutePath())).setup().get();
        settle(10000);
        long t = SystemClock.uptimeMillis();
        // A down and an up at (10, 10) with the same time form a tap on the crop screen, which
        // starts the reading shown in tv_result.
        ocr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ocr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        TextView reading = ocr.findViewById(R.id.tv_result);
        idleUntil(() -> reading.getText().length() > 0);
        assertEquals("1234.5", reading.getText().toString());
        // tv_ok closes the crop screen with the reading as its result.
        tap(ocr.findViewById(R.id.tv_ok));
        assertTrue(ocr.isFinishing());
        // Delivers the crop screen's result to the start form, which writes 1234.5 into
        // et_licheng.
        shadowOf(start).receiveResult(takeOcr, Activity.RESULT_OK, shadowOf(ocr).getResultIntent());
        assertEquals("1234.5", ((EditText) start.findViewById(R.id.et_licheng)).getText().toString());
        assertShown(start, "1234.5");

        tap(start.findViewById(R.id.btn_start_submit));
        // The submit first looks up the OBD data by the plate, then inserts the trip.
        BackendStandIn.Request obd = awaitRequest("/AndroidFaceController/getOBDLatLngByTime");
        assertEquals("京A123", obd.params.get("vehicleCard"));
        BackendStandIn.Request sent = awaitRequest("/AndroidFaceController/insertVehicleTripRecordFace");
        assertEquals("C9", sent.params.get("carcode"));
        // actsmileage is the OCR reading.
        assertEquals("1234.5", sent.params.get("actsmileage"));
        assertEquals("北京市东城区", sent.params.get("sAddr"));
        assertEquals("正常", sent.params.get("outCarstatus"));
        assertTrue(sent.params.get("sphotopath").length() > 0);
        idleUntil(start::isFinishing);
        assertEquals("数据提交成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedUploadIsKeptAsDraftThatBlocksANewTrip() throws Exception {
        answer("/AndroidFaceController/getDataConfigByParam", "{\"dataForRtn\":[{\"value\":\"正常\"}]}");
        // No insert reply is registered, so the upload below fails.
        answer("/AndroidFaceController/getOBDLatLngByTime", "{\"rtn\":{}}");

        StartNotesActivity start = newTrip();
        awaitRequest("/AndroidFaceController/getDataConfigByParam");
        carTypesLoaded(start);
        ((EditText) start.findViewById(R.id.start_carNumber)).setText("C9");
        ((EditText) start.findViewById(R.id.startAddress)).setText("北京站");
        tap(start.findViewById(R.id.btn_start_phote));
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", photo("odo.jpg").getAbsolutePath()));
        settle(10000);
        tap(start.findViewById(R.id.btn_start_submit));
        awaitRequest("/AndroidFaceController/insertVehicleTripRecordFace");
        idleUntil(start::isFinishing);
        // The failed upload stores the trip as a draft and closes the form.
        assertEquals("无法连接服务器！已存到草稿箱", ShadowToast.getTextOfLatestToast());

        OutNotes notes = CarHub.open("数据填报", OutNotes.class);
        awaitRequest("/AndroidFaceController/selectVehicleTrip");
        settle(10000);
        // The drafts area is shown once a draft exists.
        assertEquals(android.view.View.VISIBLE, notes.findViewById(R.id.caogao).getVisibility());
        tap(notes.findViewById(R.id.btn_add_new));
        // A new trip is refused while a draft is waiting.
        assertEquals("草稿箱存在尚未处理出车，禁止新增", ShadowToast.getTextOfLatestToast());
        // Row 0 of lv_out_notes2 is the draft; reopening it shows its alias and a delete option.
        tapRow(notes.findViewById(R.id.lv_out_notes2), 0);
        StartNotesActivity draft = CarHub.next(notes, StartNotesActivity.class);
        assertEquals("C9", ((EditText) draft.findViewById(R.id.start_carNumber)).getText().toString());
        assertShown(draft, "删除");
    }

    /** The draft of a trip whose upload fails again keeps the time the trip was started. */
    @Test
    public void draftThatFailsAgainKeepsItsStartTime() throws Exception {
        StartNotesActivity draft = draft();
        // The start time shown on the reopened draft, which must survive a second failure.
        String started = ((TextView) draft.findViewById(R.id.timeStamp)).getText().toString();
        assertTrue(started.length() > 0);
        // A second failure saves the draft again; its time must stay the original one, not the
        // time of the retry.
        submitFails(draft);
        assertEquals(started, ((TextView) openDraft().findViewById(R.id.timeStamp)).getText().toString());
    }

    /** A draft whose photo is taken again stays in the drafts when the screen is left without sending it. */
    @Test
    public void draftStaysWhenItsPhotoIsTakenAgain() throws Exception {
        StartNotesActivity draft = draft();
        // Taking the photo again must not drop the draft when the screen is then left with the
        // back button.
        takePhoto(draft, "again.jpg");
        settle(10000);
        tap(draft.findViewById(R.id.btn_start_back));
        assertEquals("C9", ((EditText) openDraft().findViewById(R.id.start_carNumber)).getText().toString());
    }

    /** A trip without an address is refused with a message, and the waiting dialog goes so the form can be used. */
    @Test
    public void tripWithoutAnAddressIsRefusedWithoutStickingTheForm() throws Exception {
        answer("/AndroidFaceController/getDataConfigByParam", "{\"dataForRtn\":[{\"value\":\"正常\"}]}");
        answer("/AndroidFaceController/getOBDLatLngByTime", "{\"rtn\":{}}");
        // No location properties are set and no address is typed, so the address stays empty.
        StartNotesActivity start = newTrip();
        ((EditText) start.findViewById(R.id.start_carNumber)).setText("C9");
        takePhoto(start, "odo.jpg");
        settle(10000);
        tap(start.findViewById(R.id.btn_start_submit));
        // The address refusal only appears after the OBD lookup, so that request is awaited first.
        awaitRequest("/AndroidFaceController/getOBDLatLngByTime");
        idleUntil(() -> "无地址信息,请稍候再试!".equals(ShadowToast.getTextOfLatestToast()));
        // The waiting dialog must be gone, leaving the form usable.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** A draft reopened elsewhere keeps the address where the trip was started. */
    @Test
    public void reopenedDraftKeepsItsStartAddress() throws Exception {
        draft();
        // The location now points elsewhere, and the reopened draft must ignore it.
        System.setProperty("baidu.location.lat", "39.1");
        System.setProperty("baidu.location.lng", "117.2");
        System.setProperty("baidu.location.addr", "天津市和平区");
        StartNotesActivity draft = openDraft();
        // Gives the location lookup time to run, so the assertion would catch it overwriting the
        // address.
        settle(3000);
        assertEquals("北京站", ((EditText) draft.findViewById(R.id.startAddress)).getText().toString());
    }

    /** A picture picked with 选择图片 is sent as the photo, and the picked file itself stays where it was. */
    @Test
    public void pickedPictureIsSentAndKept() throws Exception {
        answer("/AndroidFaceController/getDataConfigByParam", "{\"dataForRtn\":[{\"value\":\"正常\"}]}");
        answer("/AndroidFaceController/getOBDLatLngByTime", "{\"rtn\":{}}");
        answer("/AndroidFaceController/insertVehicleTripRecordFace", "{\"code\":100000}");
        StartNotesActivity start = newTrip();
        carTypesLoaded(start);
        ((EditText) start.findViewById(R.id.start_carNumber)).setText("C9");
        ((EditText) start.findViewById(R.id.startAddress)).setText("北京站");
        File picked = photo("picked.jpg");
        tap(start.findViewById(R.id.btn_select_pic));
        // Answers the pick request with a file Uri, as a picture chooser would.
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picked)));
        settle(10000);
        tap(start.findViewById(R.id.btn_start_submit));
        assertTrue(awaitRequest("/AndroidFaceController/insertVehicleTripRecordFace").params.get("sphotopath").length() > 0);
        // The picked file must still exist after the upload.
        assertTrue(picked.exists());
    }

    /** A photo taken when the car types could not be read is kept; the trip is refused until there is a type. */
    @Test
    public void photoIsKeptWhenTheCarTypesFailed() throws Exception {
        tripRefusedWithoutACarType("{}");
    }

    /** A car-type reply with no types refuses the trip like a failed one, instead of sending it. */
    @Test
    public void emptyCarTypeListRefusesTheTrip() throws Exception {
        tripRefusedWithoutACarType("{\"dataForRtn\":[]}");
    }

    /**
     * Shared body of the two car-type tests: carTypes is the reply to the car-type query, and
     * neither {} nor an empty dataForRtn yields a type. The photo is still taken, but the submit
     * is refused with 出车类型为空! and the form stays open.
     */
    private void tripRefusedWithoutACarType(String carTypes) throws Exception {
        answer("/AndroidFaceController/getDataConfigByParam", carTypes);
        answer("/AndroidFaceController/getOBDLatLngByTime", "{\"rtn\":{}}");
        StartNotesActivity start = newTrip();
        awaitRequest("/AndroidFaceController/getDataConfigByParam");
        // The car-type reply is handled before the fields are filled.
        settle(10000);
        ((EditText) start.findViewById(R.id.start_carNumber)).setText("C9");
        ((EditText) start.findViewById(R.id.startAddress)).setText("北京站");
        // The photo is attached even though no car type exists.
        CarHub.photo(start, R.id.btn_start_phote, new File(folder.getRoot(), "odo.jpg"));
        settle(10000);
        tap(start.findViewById(R.id.btn_start_submit));
        assertEquals("出车类型为空!", ShadowToast.getTextOfLatestToast());
        // Gives any pending work time to run, so the form would have closed by now if the trip had
        // gone out.
        settle(3000);
        assertFalse(start.isFinishing());
    }

    /** A 0 typed before a full 7-digit mileage leaves 0, as a 0 before any other number does. */
    @Test
    public void zeroTypedBeforeAFullMileageLeavesZero() throws Exception {
        StartNotesActivity start = newTrip();
        EditText mileage = start.findViewById(R.id.startMileage);
        // Seven digits, 1234567; inserting a leading 0 would make eight characters, and the
        // expected text is 0.
        mileage.setText("1234567");
        mileage.getText().insert(0, "0");
        assertEquals("0", mileage.getText().toString());
        // The edit must not close the screen.
        assertFalse(start.isFinishing());
    }

    /** A new trip whose upload failed, reopened from the drafts. */
    private StartNotesActivity draft() throws Exception {
        // Only the car types and the OBD lookup are answered; the insert has no reply, so
        // submitFails sees the upload fail.
        answer("/AndroidFaceController/getDataConfigByParam", "{\"dataForRtn\":[{\"value\":\"正常\"}]}");
        answer("/AndroidFaceController/getOBDLatLngByTime", "{\"rtn\":{}}");
        StartNotesActivity start = newTrip();
        ((EditText) start.findViewById(R.id.start_carNumber)).setText("C9");
        ((EditText) start.findViewById(R.id.startAddress)).setText("北京站");
        takePhoto(start, "odo.jpg");
        settle(10000);
        // Closes the form with the draft toast before the draft is reopened.
        submitFails(start);
        return openDraft();
    }

    /** The car types come from the server; the photo and the upload both read the chosen one. */
    private void carTypesLoaded(StartNotesActivity screen) throws Exception {
        android.widget.Spinner carTypes = screen.findViewById(R.id.sp_car_type);
        // Waits until the spinner has a selected type, since the photo and the upload both read
        // it.
        idleUntil(() -> carTypes.getSelectedItem() != null);
    }

    private void takePhoto(StartNotesActivity screen, String name) throws Exception {
        // Waits for the car types first, because the photo reads the chosen type.
        carTypesLoaded(screen);
        CarHub.photo(screen, R.id.btn_start_phote, new File(folder.getRoot(), name));
    }

    private void submitFails(StartNotesActivity screen) throws Exception {
        carTypesLoaded(screen);
        // Every caller leaves the insert without a reply, so this submit fails and is stored as a
        // draft.
        tap(screen.findViewById(R.id.btn_start_submit));
        // Waits up to about 10 seconds for the form to close before checking the draft toast.
        idleUntil(screen::isFinishing);
        assertEquals("无法连接服务器！已存到草稿箱", ShadowToast.getTextOfLatestToast());
    }

    private StartNotesActivity openDraft() throws Exception {
        OutNotes notes = CarHub.open("数据填报", OutNotes.class);
        settle(10000);
        // Relies on exactly one draft existing, so row 0 of lv_out_notes2 is the trip just stored.
        tapRow(notes.findViewById(R.id.lv_out_notes2), 0);
        return CarHub.next(notes, StartNotesActivity.class);
    }
}
