/*
 * Walks the mileage worksheet. The sheet opened from the trip list shows the day's records in time
 * slots, and tapping an empty slot opens the form for that slot. The form refuses a submit without
 * a car. It looks up the plate for an alias typed into a dialog and confirmed in an alert, then
 * sends the record. The second test restarts the sheet with an empty reply and expects the filled
 * slot to be cleared.
 */
package com.valtevio.jobmanage.carwork;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valtevio.jobmanage.CarWorkDetailsActivity;
import com.valtevio.jobmanage.CarWorkInfoActivity;
import com.valtevio.jobmanage.OutNotes;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car_manage.CarHub;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Mileage worksheet: 数据填报's 车辆维修信息 opens CarWorkInfoActivity; an empty time slot opens CarWorkDetailsActivity to add one. */
public class CarWorkTest extends BackendTest {

    /**
     * Runs ms / 20 rounds of a 20 ms sleep followed by the main looper. Integer division means 20
     * gives one round and anything below 20 gives none.
     */
    private static void idleFor(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void worksheetEntryIsAdded() throws Exception {
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[],\"list2\":[]}");
        // One record with dateflag 1, shown in the first slot, 0:00-6:00, whose car cell is tv0_0.
        // ll_1 below is the second slot, sent as dateflag 2.
        answer("/AndroidFaceController/getDateWorkSheet", "[{\"id\":4,\"carCode\":\"C9\",\"licensePlateNumber\":\"京A1\","
                + "\"worktype\":\"巡检\",\"describe\":\"早班\",\"dateflag\":\"1\"}]");
        answer("/AndroidFaceController/getDataConfigByParam", "{\"dataForRtn\":[{\"value\":\"巡检\"},{\"value\":\"抢修\"}]}");
        answer("/VehicleinfoController/findCarNumberByCarAlias",
                "{\"code\":100000,\"dataForRtn\":{\"vehicleCard\":\"京A123\",\"subDeptName\":\"一部\"}}");
        answer("/AndroidFaceController/insertvehicleWorkSheetFace", "{\"success\":true}");

        OutNotes notes = CarHub.open("数据填报", OutNotes.class);
        tap(notes.findViewById(R.id.btn_car_work_info));
        CarWorkInfoActivity sheet = CarHub.next(notes, CarWorkInfoActivity.class);
        assertEquals("1001", awaitRequest("/AndroidFaceController/getDateWorkSheet").params.get("userAccount"));
        // Waits up to 100 rounds for the first slot's car cell to be filled.
        for (int i = 0; i < 100 && ((TextView) sheet.findViewById(R.id.tv0_0)).length() == 0; i++) idleFor(20);
        assertShown(sheet, "0:00-6:00", "C9", "巡检");

        tap(sheet.findViewById(R.id.ll_1));
        CarWorkDetailsActivity form = CarHub.next(sheet, CarWorkDetailsActivity.class);
        // The slot number travels in the type extra and comes back as dateflag 2 in the insert.
        assertEquals(2, form.getIntent().getIntExtra("type", 0));
        awaitRequest("/AndroidFaceController/getDataConfigByParam");
        // Gives the config reply time to fill the work types. Its first value, 巡检, is later sent
        // as worktype.
        idleFor(200);
        assertEquals("6:00-8:00", ((TextView) form.findViewById(R.id.tv_time_quantum)).getText().toString());

        // the car is required
        tap(form.findViewById(R.id.btn_sub));
        assertEquals("车辆编号为空", ShadowToast.getTextOfLatestToast());

        // the car is entered by its alias and confirmed
        tap(form.findViewById(R.id.et_car_code));
        // Tapping the car field opens an alias dialog, and the alias is typed there.
        Dialog alias = ShadowDialog.getLatestDialog();
        ((EditText) alias.findViewById(R.id.choosepage_edittext)).setText("9号");
        frame();
        tap(alias.findViewById(R.id.choosepage_sure));
        assertEquals("9号", awaitRequest("/VehicleinfoController/findCarNumberByCarAlias").params.get("alias"));
        // Waits until a new dialog replaces the alias dialog. That alert's positive button accepts
        // the looked-up car.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == alias; i++) idleFor(20);
        frame();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        // The plate from the lookup fills et_car_code2, while the alias itself is what the insert
        // sends as carCode.
        assertEquals("京A123", ((TextView) form.findViewById(R.id.et_car_code2)).getText().toString());

        ((EditText) form.findViewById(R.id.et_work_content)).setText("送料");
        Thread.sleep(1000); // the submit button ignores a second click within a second
        tap(form.findViewById(R.id.btn_sub));
        BackendStandIn.Request sent = awaitRequest("/AndroidFaceController/insertvehicleWorkSheetFace");
        assertEquals("9号", sent.params.get("carCode"));
        assertEquals("2", sent.params.get("dateflag"));
        assertEquals("巡检", sent.params.get("worktype"));
        assertEquals("送料", sent.params.get("describe"));
        assertEquals("张三", sent.params.get("staffname"));
        // Waits up to 500 rounds of 20 ms for the success reply to close the form.
        for (int i = 0; i < 500 && !form.isFinishing(); i++) idleFor(20);
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aSlotEmptiedMeanwhileIsClearedOnReturn() throws Exception {
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[],\"list2\":[]}");
        answer("/AndroidFaceController/getDateWorkSheet", "[{\"id\":4,\"carCode\":\"C9\",\"licensePlateNumber\":\"京A1\","
                + "\"worktype\":\"巡检\",\"describe\":\"早班\",\"dateflag\":\"1\"}]");
        OutNotes notes = CarHub.open("数据填报", OutNotes.class);
        tap(notes.findViewById(R.id.btn_car_work_info));
        // Built through an ActivityController from the started intent, so the test can drive the
        // sheet's lifecycle later.
        ActivityController<CarWorkInfoActivity> sheet =
                Robolectric.buildActivity(CarWorkInfoActivity.class, shadowOf(notes).getNextStartedActivity()).setup();
        TextView car = sheet.get().findViewById(R.id.tv0_0);
        for (int i = 0; i < 100 && car.length() == 0; i++) idleFor(20);
        assertEquals("C9", car.getText().toString());

        // back on the sheet (from another screen), the record has gone
        answer("/AndroidFaceController/getDateWorkSheet", "[]");
        // Drops the first load's request, so the awaitRequest below waits for the request sent on
        // return.
        backend.clear();
        // The sheet asks for the worksheet again on this return. The filled cell must then be
        // emptied rather than keep its old text.
        sheet.pause().stop().restart().resume();
        awaitRequest("/AndroidFaceController/getDateWorkSheet");
        for (int i = 0; i < 100 && car.length() > 0; i++) idleFor(20);
        assertEquals("", car.getText().toString());
    }
}
