package com.valtevio.jobmanage.carwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtevio.jobmanage.CarWorkDetailsActivity;
import com.valtevio.jobmanage.CarWorkInfoActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Mileage worksheet: OutNotes opens CarWorkInfoActivity; an empty time slot opens CarWorkDetailsActivity to add one. */
public class CarWorkTest extends BackendTest {

    private static void idleFor(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void worksheetEntryIsAdded() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/AndroidFaceController/getDateWorkSheet", "[{\"id\":4,\"carCode\":\"C9\",\"licensePlateNumber\":\"京A1\","
                + "\"worktype\":\"巡检\",\"describe\":\"早班\",\"dateflag\":\"1\"}]");
        answer("/AndroidFaceController/getDataConfigByParam", "{\"dataForRtn\":[{\"value\":\"巡检\"},{\"value\":\"抢修\"}]}");
        answer("/VehicleinfoController/findCarNumberByCarAlias",
                "{\"code\":100000,\"dataForRtn\":{\"vehicleCard\":\"京A123\",\"subDeptName\":\"一部\"}}");
        answer("/AndroidFaceController/insertvehicleWorkSheetFace", "{\"success\":true}");

        CarWorkInfoActivity sheet = Robolectric.buildActivity(CarWorkInfoActivity.class).setup().get();
        assertEquals("1001", awaitRequest("/AndroidFaceController/getDateWorkSheet").params.get("userAccount"));
        for (int i = 0; i < 100 && ((TextView) sheet.findViewById(R.id.tv0_0)).length() == 0; i++) idleFor(20);
        assertEquals("C9", ((TextView) sheet.findViewById(R.id.tv0_0)).getText().toString());
        assertEquals("巡检", ((TextView) sheet.findViewById(R.id.tv0_1)).getText().toString());

        sheet.findViewById(R.id.ll_1).performClick();
        Intent open = shadowOf(sheet).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("type", 0));
        CarWorkDetailsActivity form = Robolectric.buildActivity(CarWorkDetailsActivity.class, open).setup().get();
        awaitRequest("/AndroidFaceController/getDataConfigByParam");
        idleFor(200);
        assertEquals("6:00-8:00", ((TextView) form.findViewById(R.id.tv_time_quantum)).getText().toString());

        // the car is required
        form.findViewById(R.id.btn_sub).performClick();
        assertEquals("车辆编号为空", ShadowToast.getTextOfLatestToast());

        // the car is entered by its alias and confirmed
        form.findViewById(R.id.et_car_code).performClick();
        Dialog alias = ShadowDialog.getLatestDialog();
        ((EditText) alias.findViewById(R.id.choosepage_edittext)).setText("9号");
        alias.findViewById(R.id.choosepage_sure).performClick();
        assertEquals("9号", awaitRequest("/VehicleinfoController/findCarNumberByCarAlias").params.get("alias"));
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == alias; i++) idleFor(20);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("京A123", ((TextView) form.findViewById(R.id.et_car_code2)).getText().toString());

        ((EditText) form.findViewById(R.id.et_work_content)).setText("送料");
        Thread.sleep(1000); // the submit button ignores a second click within a second
        form.findViewById(R.id.btn_sub).performClick();
        BackendStandIn.Request sent = awaitRequest("/AndroidFaceController/insertvehicleWorkSheetFace");
        assertEquals("9号", sent.params.get("carCode"));
        assertEquals("2", sent.params.get("dateflag"));
        assertEquals("巡检", sent.params.get("worktype"));
        assertEquals("送料", sent.params.get("describe"));
        assertEquals("张三", sent.params.get("staffname"));
        for (int i = 0; i < 500 && !form.isFinishing(); i++) idleFor(20);
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }
}
