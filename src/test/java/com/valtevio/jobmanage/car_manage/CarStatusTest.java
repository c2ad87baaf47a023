/*
 * Checks the operation-status table. Opening it asks for counts per organisation, and tapping a
 * count cell asks for that organisation's vehicles, which arrive as a new adapter replacing the
 * table. The helpers unwrap the ListView's header adapter and read rows through the table's own
 * adapter, where the data read here sits at position 1. Other tests check the chart switch, that a
 * pause and resume sends nothing, that back asks for the top table again, and that with no answer
 * registered the screen shows its no-data toast.
 */
package com.valtevio.jobmanage.car_manage;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/**
 * Vehicle operation status: 车辆监控 (CarControlActivity) 车辆状态 opens CarStatusActivity; a count cell opens that
 * status's vehicles.
 */
public class CarStatusTest extends BackendTest {

    /**
     * Polls for up to about 2 s until the table exists and has at least the given number of rows.
     * It can still return null or too few rows, leaving the caller's assertions to fail.
     */
    private static ListAdapter waitForRows(ListView list, int rows) throws InterruptedException {
        for (int i = 0; i < 100 && (table(list) == null || table(list).getCount() < rows); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return table(list);
    }

    private static ListAdapter table(ListView list) {
        // Returns null before any adapter is set; otherwise the list's adapter must be a
        // HeaderViewListAdapter or the cast fails.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String cell(ListAdapter table, ListView list, int row, int col) {
        // Builds the row view fresh with no recycled view and reads the TextView at column col, so
        // rows that are off screen can be read too.
        return ((TextView) ((LinearLayout) table.getView(row, null, list)).getChildAt(col)).getText().toString();
    }

    /** 车辆管理's 车辆监控 opens CarControlActivity; its 车辆状态 opens the status table. */
    private static CarStatusActivity open() {
        CarControlActivity menu = CarHub.open("车辆监控", CarControlActivity.class);
        // ll1 is the menu's status entry.
        tap(menu.findViewById(R.id.ll1));
        return CarHub.next(menu, CarStatusActivity.class);
    }

    @Test
    public void statusTableDrillsDownToTheVehicles() throws Exception {
        answer("/AndroidFaceController/vehicleOperationStatusFace", "[{\"index\":1,\"rows\":{\"ORGNAME\":\"一部\","
                + "\"ONLINE_V\":\"3\",\"RUNING\":\"2\",\"STATIC_V\":\"1\",\"OFFLINE_V\":\"0\",\"OFFLINE_H\":\"0\"}}]");
        answer("/AndroidFaceController/vehicleOperationDeatilFace", "[{\"index\":1,\"rows\":{\"DEPTNAME\":\"一部\","
                + "\"VEHICLECARD\":\"京A123\",\"VEHICLECARDTTWO\":\"1号车\",\"VDATE\":\"2024-01-01 08:00\",\"CARPLACE\":\"东街\"}}]");

        CarStatusActivity screen = open();
        BackendStandIn.Request top = awaitRequest("/AndroidFaceController/vehicleOperationStatusFace");
        // The first load is sent with flag 1.
        assertEquals("1", top.params.get("flag"));
        ListView list = screen.findViewById(R.id.lv);
        ListAdapter table = waitForRows(list, 2);
        assertEquals("一部", cell(table, list, 1, 0));
        assertEquals("3", cell(table, list, 1, 1));
        // The no-data text stays hidden once rows have arrived.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_nothing).getVisibility());
        assertShown(screen, "一部", "3");

        // the 在线 count of 一部 lists its online vehicles
        frame();
        // Converts the adapter position of data row 1 into a visible child index: header count
        // plus 1, minus the first visible position. Child 1 of that row is the count cell whose
        // value is "3".
        tap(((LinearLayout) list.getChildAt(list.getHeaderViewsCount() + 1 - list.getFirstVisiblePosition())).getChildAt(1));
        BackendStandIn.Request detail = awaitRequest("/AndroidFaceController/vehicleOperationDeatilFace");
        assertEquals("一部", detail.params.get("orgName"));
        assertEquals("1", detail.params.get("flag"));
        // The detail request carries the organisation, the flag and the tapped count, so num is
        // the "3" shown in the cell.
        assertEquals("3", detail.params.get("num"));
        // The detail arrives as a new adapter, so the loop waits until the table is a different
        // object from the top-level one.
        for (int i = 0; i < 100 && table(list) == table; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // In the detail table, column 1 holds the plate and column 4 the place.
        assertEquals("京A123", cell(table(list), list, 1, 1));
        assertEquals("东街", cell(table(list), list, 1, 4));
    }

    @Test
    public void chartIsShownAndAReturnToTheVehiclesKeepsThem() throws Exception {
        String status = "/AndroidFaceController/vehicleOperationStatusFace";
        answer(status, "[{\"index\":1,\"rows\":{\"ORGNAME\":\"一部\","
                + "\"ONLINE_V\":\"3\",\"RUNING\":\"2\",\"STATIC_V\":\"1\",\"OFFLINE_V\":\"0\",\"OFFLINE_H\":\"0\"}}]");
        answer("/AndroidFaceController/vehicleOperationDeatilFace", "[{\"index\":1,\"rows\":{\"DEPTNAME\":\"一部\","
                + "\"VEHICLECARD\":\"京A123\",\"VEHICLECARDTTWO\":\"1号车\",\"VDATE\":\"2024-01-01 08:00\",\"CARPLACE\":\"东街\"}}]");
        CarControlActivity menu = CarHub.open("车辆监控", CarControlActivity.class);
        tap(menu.findViewById(R.id.ll1));
        // Built through a controller that is kept, so the same screen can later be paused and
        // resumed.
        ActivityController<CarStatusActivity> controller =
                Robolectric.buildActivity(CarStatusActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        CarStatusActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.lv);
        ListAdapter table = waitForRows(list, 2);

        // the floating switch shows the chart, and the table again
        RelativeLayout holder = screen.findViewById(R.id.RelativeLayout1);
        // The switch is the holder's last child; the first tap shows the chart and the second
        // brings the table back.
        tap(holder.getChildAt(holder.getChildCount() - 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bar_chart).getVisibility());
        tap(holder.getChildAt(holder.getChildCount() - 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_table).getVisibility());

        frame();
        tap(((LinearLayout) list.getChildAt(list.getHeaderViewsCount() + 1 - list.getFirstVisiblePosition())).getChildAt(1));
        for (int i = 0; i < 100 && table(list) == table; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the user leaves the app and comes back: the vehicles stay, and back shows the top table again
        backend.clear();
        controller.pause().resume();
        settle(1000);
        // Nothing may be requested during the second of settling after the resume, so the vehicle
        // list is not replaced.
        assertTrue("the return reloads the top table: " + requests(), requests().isEmpty());
        tap(screen.findViewById(R.id.btn_back));
        BackendStandIn.Request back = awaitRequest(status);
        // Back asks for the top table with an empty deptName and flag 1.
        assertEquals("", back.params.get("deptName"));
        assertEquals("1", back.params.get("flag"));
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        // No answer is registered for the status request, so the screen must report that it got no
        // data.
        open();
        awaitRequest("/AndroidFaceController/vehicleOperationStatusFace");
        // Polls for up to 10 s for the toast.
        for (int i = 0; i < 500 && !"无法获取数据".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("无法获取数据", ShadowToast.getTextOfLatestToast());
    }
}
