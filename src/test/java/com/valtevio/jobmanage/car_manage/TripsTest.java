/*
 * Checks the list of today's trips. The reply's list1 fills the open-trip list and list2 the
 * finished one. An open trip blocks adding another, and each list's first row opens its own detail
 * screen with that trip's plate and figures.
 */
package com.valtevio.jobmanage.car_manage;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.valtevio.jobmanage.OutNotes;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.StartDetailsActivity;
import com.valtevio.jobmanage.Vehicle_detailsActivity;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Today's trips: 数据填报 opens OutNotes; an open trip opens StartDetailsActivity, a finished one Vehicle_detailsActivity. */
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's 720 x 1280: the day's lists and a trip's details fit
public class TripsTest extends BackendTest {

    /**
     * Holds one open trip's JSON fields without braces, so tests can wrap them or append fields.
     * The finished trip is built from this with id 4, another plate and the end fields added.
     */
    static final String TRIP = "\"id\":5,\"deptid\":\"D1\",\"licenseplatenumber\":\"京A123\",\"carcode\":\"C9\","
            + "\"saddr\":\"北京站\",\"smileage\":1200.5,\"sdate\":\"2024-01-02 08:00:00\",\"slongitude\":116.4,"
            + "\"slatitude\":39.9,\"sphotopath\":\"a.jpg\",\"outCarstatus\":\"0\",\"actsmileage\":\"1200.5\","
            + "\"actemileage\":\"\"";

    @Test
    public void todaysTripsAreListedAndOpened() throws Exception {
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[{" + TRIP + "}],\"list2\":[{" + TRIP
                .replace("\"id\":5", "\"id\":4").replace("京A123", "京B456") + ",\"edate\":\"2024-01-01 18:00:00\","
                + "\"eaddr\":\"西站\",\"emileage\":\"1250\",\"elongitude\":116.3,\"elatitude\":39.8,"
                + "\"ephotopath\":\"b.jpg\",\"note\":\"\",\"roadPay\":\"10\"}]}");

        OutNotes notes = CarHub.open("数据填报", OutNotes.class);
        assertEquals("1001", awaitRequest("/AndroidFaceController/selectVehicleTrip").params.get("useraccount"));
        ListView open1 = notes.findViewById(R.id.lv_out_notes);
        ListView done = notes.findViewById(R.id.lv_finish_notes);
        // Waits up to 100 rounds of 20 ms until the open list has rows and the finished list has
        // an adapter, since both are filled after the reply arrives.
        for (int i = 0; i < 100 && (open1.getAdapter().getCount() == 0 || done.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, notes.findViewById(R.id.state).getVisibility());

        // a trip not yet ended blocks a new one
        tap(notes.findViewById(R.id.btn_add_new));
        // With a trip in list1, the add button shows this toast instead of opening the start form.
        assertEquals("存在当天未结束的行程，禁止新增", ShadowToast.getTextOfLatestToast());

        assertShown(notes, "车牌号：京A123", "车牌号：京B456");
        tapRow(open1, 0);
        StartDetailsActivity startDetails = CarHub.next(notes, StartDetailsActivity.class);
        assertShown(startDetails, "京A123", "北京站");

        tapRow(done, 0);
        Vehicle_detailsActivity details = CarHub.next(notes, Vehicle_detailsActivity.class);
        // 1250 is the finished trip's end mileage, and 1200.500 is its start mileage of 1200.5
        // shown with three decimals.
        assertShown(details, "京B456", "1250", "1200.500");
    }
}
