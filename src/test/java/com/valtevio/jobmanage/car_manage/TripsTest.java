package com.valtevio.jobmanage.car_manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.OutNotes;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.StartDetailsActivity;
import com.valtevio.jobmanage.Vehicle_detailsActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Today's trips: 数据填报 opens OutNotes; an open trip opens StartDetailsActivity, a finished one Vehicle_detailsActivity. */
public class TripsTest extends BackendTest {

    private static final String TRIP = "\"id\":5,\"deptid\":\"D1\",\"licenseplatenumber\":\"京A123\",\"carcode\":\"C9\","
            + "\"saddr\":\"北京站\",\"smileage\":1200.5,\"sdate\":\"2024-01-02 08:00:00\",\"slongitude\":116.4,"
            + "\"slatitude\":39.9,\"sphotopath\":\"a.jpg\",\"outCarstatus\":\"0\",\"actsmileage\":\"1200.5\","
            + "\"actemileage\":\"\"";

    @Test
    public void todaysTripsAreListedAndOpened() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[{" + TRIP + "}],\"list2\":[{" + TRIP
                .replace("\"id\":5", "\"id\":4").replace("京A123", "京B456") + ",\"edate\":\"2024-01-01 18:00:00\","
                + "\"eaddr\":\"西站\",\"emileage\":\"1250\",\"elongitude\":116.3,\"elatitude\":39.8,"
                + "\"ephotopath\":\"b.jpg\",\"note\":\"\",\"roadPay\":\"10\"}]}");

        CarActivity grid = Robolectric.buildActivity(CarActivity.class).setup().get();
        ((ListView) grid.findViewById(R.id.gv)).performItemClick(null, 0, 0);
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(OutNotes.class.getName(), open.getComponent().getClassName());

        OutNotes notes = Robolectric.buildActivity(OutNotes.class, open).setup().get();
        assertEquals("1001", awaitRequest("/AndroidFaceController/selectVehicleTrip").params.get("useraccount"));
        ListView open1 = notes.findViewById(R.id.lv_out_notes);
        ListView done = notes.findViewById(R.id.lv_finish_notes);
        for (int i = 0; i < 100 && (open1.getAdapter().getCount() == 0 || done.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, notes.findViewById(R.id.state).getVisibility());

        // a trip not yet ended blocks a new one
        notes.findViewById(R.id.btn_add_new).performClick();
        assertEquals("存在当天未结束的行程，禁止新增", ShadowToast.getTextOfLatestToast());

        View row = open1.getAdapter().getView(0, null, open1);
        assertEquals("车牌号：京A123", ((TextView) row.findViewById(R.id.tv_car_num)).getText().toString());
        open1.performItemClick(row, 0, 0);
        Intent start = shadowOf(notes).getNextStartedActivity();
        StartDetailsActivity startDetails = Robolectric.buildActivity(StartDetailsActivity.class, start).setup().get();
        assertEquals("京A123", ((TextView) startDetails.findViewById(R.id.details_plates)).getText().toString());
        assertEquals("北京站", ((TextView) startDetails.findViewById(R.id.detailsAddress)).getText().toString());

        done.performItemClick(done.getAdapter().getView(0, null, done), 0, 0);
        Intent finished = shadowOf(notes).getNextStartedActivity();
        Vehicle_detailsActivity details = Robolectric.buildActivity(Vehicle_detailsActivity.class, finished).setup().get();
        assertEquals("京B456", ((TextView) details.findViewById(R.id.v_details_plates)).getText().toString());
        assertEquals("1250", ((TextView) details.findViewById(R.id.v_endMileage)).getText().toString());
        assertEquals("1200.500", ((TextView) details.findViewById(R.id.tv_actsmileage)).getText().toString());
    }
}
