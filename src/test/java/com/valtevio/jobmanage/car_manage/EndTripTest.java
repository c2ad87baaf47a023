/*
 * Drives the end of a trip from the trip list, through the trip's details, to the end form.
 * Backend replies are registered per path, and the location comes from system properties. Each
 * test answers the trip query with one open trip and reaches EndNotesActivity through the same two
 * taps. It then fills in a fee and a photo, submits, and checks the parameters of the upload and
 * the toast that follows. A successful upload closes both the end form and the details screen; a
 * failed one keeps a draft that the next visit to the end form restores.
 */
package com.valtevio.jobmanage.car_manage;

import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.valtevio.jobmanage.EndNotesActivity;
import com.valtevio.jobmanage.OutNotes;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.StartDetailsActivity;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendStandIn;

/**
 * End a trip: 数据填报's open trip opens StartDetailsActivity, whose 继续录入 opens EndNotesActivity; photo, OBD mileage
 * and position are sent.
 */
public class EndTripTest extends BackendTest {

    /**
     * Runs after every test, so location properties set by one test never reach the next. Clearing
     * a property that was never set does nothing.
     */
    @After
    public void noPosition() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        System.clearProperty("baidu.location.addr");
    }

    @Test
    public void tripIsEndedWithPhotoAndMileage() throws Exception {
        // The end form fills its address from these properties; the wait further down expects the
        // same address text.
        System.setProperty("baidu.location.lat", "39.8");
        System.setProperty("baidu.location.lng", "116.3");
        System.setProperty("baidu.location.addr", "北京西站");
        // One trip in list1 and an empty list2, so the list gets a single row to tap at index 0.
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[{" + TripsTest.TRIP + "}],\"list2\":[]}");
        // The OBD reply carries 1200 and 30, and the expected emileage further down is 1230.0,
        // their sum.
        answer("/AndroidFaceController/getOBDLatLngByTime", "{\"rtn\":{\"hisGPSdataInfo\":{\"totalNum\":\"1200\","
                + "\"currentNum1\":\"30\",\"latitude\":39.8,\"longitude\":116.3}}}");
        // Code 100000 is the success reply; the 数据提交成功! toast at the end confirms the app accepted
        // it.
        answer("/AndroidFaceController/insertVehicleTripRecordFace", "{\"code\":100000,\"message\":\"SUCCESS\"}");

        OutNotes notes = CarHub.open("数据填报", OutNotes.class);
        ListView trips = notes.findViewById(R.id.lv_out_notes);
        // Polls at most 100 times at 20 ms, about 2 seconds, idling the main looper each round so
        // the trip reply can reach the adapter. It stops as soon as a row exists, and it does not
        // fail when the time runs out.
        for (int i = 0; i < 100 && trips.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Row 0 is the single trip from list1.
        tapRow(trips, 0);
        StartDetailsActivity details = CarHub.next(notes, StartDetailsActivity.class);
        tap(details.findViewById(R.id.btn_add_more));
        EndNotesActivity end = CarHub.next(details, EndNotesActivity.class);
        EditText address = end.findViewById(R.id.endAddress);
        // The same 2-second poll, this time until the location lookup has written the address.
        for (int i = 0; i < 100 && address.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("北京西站", address.getText().toString());

        // a photo is required
        tap(end.findViewById(R.id.btn_submit));
        // No photo is attached yet, so the submit is refused and this is the latest toast.
        assertEquals("请提交附件!", ShadowToast.getTextOfLatestToast());

        // Answers the photo button with end.jpg, as TakePictureActivity would.
        CarHub.photo(end, R.id.btn_phote, new File(folder.getRoot(), "end.jpg"));
        ((EditText) end.findViewById(R.id.roadBridgeFee)).setText("10");
        // A fixed 60 rounds of 20 ms, about 1.2 seconds, with no exit condition, so the photo
        // handling is done before the real submit.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        tap(end.findViewById(R.id.btn_submit));
        // The OBD lookup is made first, by the plate of the trip in TripsTest.TRIP.
        assertEquals("京A123", awaitRequest("/AndroidFaceController/getOBDLatLngByTime").params.get("vehicleCard"));
        BackendStandIn.Request sent = awaitRequest("/AndroidFaceController/insertVehicleTripRecordFace");
        assertEquals("5", sent.params.get("id"));
        assertEquals("2", sent.params.get("type"));
        assertEquals("1230.0", sent.params.get("emileage"));
        assertEquals("北京西站", sent.params.get("eAddr"));
        assertEquals("10", sent.params.get("roadPay"));
        // The photo path's exact value is not pinned, only that one was sent.
        assertTrue(sent.params.get("ephotopath").length() > 0);
        // Waits up to 500 rounds, about 10 seconds, for the success reply to close the end form.
        for (int i = 0; i < 500 && !end.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("数据提交成功!", ShadowToast.getTextOfLatestToast());
        // the trip's details close on the "close" broadcast
        assertTrue(details.isFinishing());
    }

    /** A picture picked with 选择图片 is sent as the photo, and the picked file itself stays where it was. */
    @Test
    public void pickedPictureIsSentAndKept() throws Exception {
        // The same three replies as the first test, but no location properties are set here.
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[{" + TripsTest.TRIP + "}],\"list2\":[]}");
        answer("/AndroidFaceController/getOBDLatLngByTime", "{\"rtn\":{\"hisGPSdataInfo\":{\"totalNum\":\"1200\","
                + "\"currentNum1\":\"30\",\"latitude\":39.8,\"longitude\":116.3}}}");
        answer("/AndroidFaceController/insertVehicleTripRecordFace", "{\"code\":100000,\"message\":\"SUCCESS\"}");
        EndNotesActivity end = endScreen();
        File picked = new File(folder.getRoot(), "picked.jpg");
        // Writes a real 64x48 JPEG so the picked file can be decoded like a gallery picture.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(end.findViewById(R.id.btn_select_pic));
        // Answers the pick request the form started with a file Uri, as a picture chooser would.
        shadowOf(end).receiveResult(shadowOf(end).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        settle(10000);
        tap(end.findViewById(R.id.btn_submit));
        assertTrue(awaitRequest("/AndroidFaceController/insertVehicleTripRecordFace").params.get("ephotopath").length() > 0);
        // The picked file must still exist after the upload.
        assertTrue(picked.exists());
    }

    /** A trip end kept as a draft stays in the drafts when its photo is taken again and the screen is left. */
    @Test
    public void draftStaysWhenItsPhotoIsTakenAgain() throws Exception {
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[{" + TripsTest.TRIP + "}],\"list2\":[]}");
        // An empty rtn object, and no insert reply is registered, so the upload fails; the toast
        // below reports the draft.
        answer("/AndroidFaceController/getOBDLatLngByTime", "{\"rtn\":{}}");
        EndNotesActivity end = endScreen();
        CarHub.photo(end, R.id.btn_phote, new File(folder.getRoot(), "end.jpg"));
        ((EditText) end.findViewById(R.id.roadBridgeFee)).setText("10");
        settle(10000);
        tap(end.findViewById(R.id.btn_submit));
        awaitRequest("/AndroidFaceController/insertVehicleTripRecordFace");
        // Up to about 10 seconds for the failed upload to close the form.
        for (int i = 0; i < 500 && !end.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("无法连接服务器！已储存到草稿箱", ShadowToast.getTextOfLatestToast());

        // Opening the end form for the same trip again restores the draft, so the fee of 10 comes
        // back.
        EndNotesActivity draft = endScreen();
        assertEquals("10", ((EditText) draft.findViewById(R.id.roadBridgeFee)).getText().toString());
        CarHub.photo(draft, R.id.btn_phote, new File(folder.getRoot(), "again.jpg"));
        settle(10000);
        // Leaving with the back button after a second photo must not drop the draft; the next
        // visit still shows a fee of 10.
        tap(draft.findViewById(R.id.btn_end_back));
        assertEquals("10", ((EditText) endScreen().findViewById(R.id.roadBridgeFee)).getText().toString());
    }

    /** A 0 typed before a full 7-digit road and bridge fee leaves 0, as a 0 before any other number does. */
    @Test
    public void zeroTypedBeforeAFullFeeLeavesZero() throws Exception {
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[{" + TripsTest.TRIP + "}],\"list2\":[]}");
        EndNotesActivity end = endScreen();
        EditText fee = end.findViewById(R.id.roadBridgeFee);
        fee.setText("1234567");
        // Inserting 0 in front of 1234567 would give eight characters with a leading zero; the
        // expected text is 0.
        fee.getText().insert(0, "0");
        assertEquals("0", fee.getText().toString());
        // The edit must not close the screen.
        assertTrue(!end.isFinishing());
    }

    /** 数据填报's open trip, then 继续录入. */
    private EndNotesActivity endScreen() throws Exception {
        OutNotes notes = CarHub.open("数据填报", OutNotes.class);
        ListView trips = notes.findViewById(R.id.lv_out_notes);
        // The same 2-second poll for the trip row as in the first test.
        for (int i = 0; i < 100 && trips.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tapRow(trips, 0);
        StartDetailsActivity details = CarHub.next(notes, StartDetailsActivity.class);
        tap(details.findViewById(R.id.btn_add_more));
        return CarHub.next(details, EndNotesActivity.class);
    }
}
