package com.valtevio.jobmanage.car_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import com.valtevio.jobmanage.EndNotesActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.StartDetailsActivity;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.data.OutInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendStandIn;

/** End a trip: StartDetailsActivity 继续录入 opens EndNotesActivity; photo, OBD mileage and position are sent. */
public class EndTripTest extends BackendTest {

    @After
    public void noPosition() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        System.clearProperty("baidu.location.addr");
    }

    @Test
    public void tripIsEndedWithPhotoAndMileage() throws Exception {
        System.setProperty("baidu.location.lat", "39.8");
        System.setProperty("baidu.location.lng", "116.3");
        System.setProperty("baidu.location.addr", "北京西站");
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/AndroidFaceController/getOBDLatLngByTime", "{\"rtn\":{\"hisGPSdataInfo\":{\"totalNum\":\"1200\","
                + "\"currentNum1\":\"30\",\"latitude\":39.8,\"longitude\":116.3}}}");
        answer("/AndroidFaceController/insertVehicleTripRecordFace", "{\"code\":100000,\"message\":\"SUCCESS\"}");

        OutInfo trip = new OutInfo(5, "D1", "京A123", "C9", "北京站", 1200.0, "2024-01-02 08:00:00", "116.4", "39.9",
                "", "正常");
        StartDetailsActivity details = Robolectric.buildActivity(StartDetailsActivity.class,
                new Intent().putExtra("info", trip)).setup().get();
        details.findViewById(R.id.btn_add_more).performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(EndNotesActivity.class.getName(), open.getComponent().getClassName());

        EndNotesActivity end = Robolectric.buildActivity(EndNotesActivity.class, open).setup().get();
        EditText address = end.findViewById(R.id.endAddress);
        for (int i = 0; i < 100 && address.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("北京西站", address.getText().toString());

        // a photo is required
        end.findViewById(R.id.btn_submit).performClick();
        assertEquals("请提交附件!", ShadowToast.getTextOfLatestToast());

        end.findViewById(R.id.btn_phote).performClick();
        Intent take = shadowOf(end).getNextStartedActivityForResult().intent;
        assertEquals(TakePictureActivity.class.getName(), take.getComponent().getClassName());
        File photo = new File(folder.getRoot(), "end.jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(end).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("path", photo.getAbsolutePath()));
        ((EditText) end.findViewById(R.id.roadBridgeFee)).setText("10");
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        end.findViewById(R.id.btn_submit).performClick();
        assertEquals("京A123", awaitRequest("/AndroidFaceController/getOBDLatLngByTime").params.get("vehicleCard"));
        BackendStandIn.Request sent = awaitRequest("/AndroidFaceController/insertVehicleTripRecordFace");
        assertEquals("5", sent.params.get("id"));
        assertEquals("2", sent.params.get("type"));
        assertEquals("1230.0", sent.params.get("emileage"));
        assertEquals("北京西站", sent.params.get("eAddr"));
        assertEquals("10", sent.params.get("roadPay"));
        assertTrue(sent.params.get("ephotopath").length() > 0);
        for (int i = 0; i < 100 && !end.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("数据提交成功!", ShadowToast.getTextOfLatestToast());
        // the trip's details close on the "close" broadcast
        assertTrue(details.isFinishing());
    }
}
