package com.valtevio.jobmanage.car_manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendStandIn;

/** Vehicle reports: 车辆报表 opens FormActivity; its driver row opens the driving-behaviour table, searched by driver. */
public class FormTest extends BackendTest {

    private static ListAdapter table(ListView list) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void driverBehaviourReportIsShownAndSearched() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/AndroidFaceController/driverDrivingBehaviorFace", "{\"rtn\":{\"list\":[{\"districtName\":\"东区\","
                + "\"deptids\":\"一部\",\"driverName\":\"李四\",\"acceleratingNumber\":\"2\",\"decelerationNumber\":\"1\","
                + "\"abruptTurnsNumber\":\"0\",\"emergencyLanesNumber\":\"0\",\"collisionsNumber\":\"0\"}]}}");

        FormActivity menu = Robolectric.buildActivity(FormActivity.class).setup().get();
        menu.findViewById(R.id.ll3).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(FormDriverActivity.class.getName(), open.getComponent().getClassName());

        FormDriverActivity report = Robolectric.buildActivity(FormDriverActivity.class, open).setup().get();
        BackendStandIn.Request first = awaitRequest("/AndroidFaceController/driverDrivingBehaviorFace");
        assertEquals(Utils.getLastMonth1(), first.params.get("sdate"));
        assertEquals(Utils.getCurrentDay(), first.params.get("edate"));
        ListView list = report.findViewById(R.id.lv);
        ListAdapter rows = table(list);
        assertEquals(2, rows.getCount());
        LinearLayout row = (LinearLayout) rows.getView(1, null, list);
        assertEquals("李四", ((TextView) row.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, report.findViewById(R.id.tv_nothing).getVisibility());

        // a search by a driver with no records shows the empty notice
        backend.clear();
        answer("/AndroidFaceController/driverDrivingBehaviorFace", "{\"rtn\":{\"list\":[]}}");
        report.findViewById(R.id.ll_search1_1).performClick();
        ((EditText) report.findViewById(R.id.et_driver)).setText("王五");
        report.findViewById(R.id.ll_search2_5).performClick();
        assertEquals("王五", awaitRequest("/AndroidFaceController/driverDrivingBehaviorFace").params.get("driverName"));
        for (int i = 0; i < 100 && report.findViewById(R.id.tv_nothing).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_nothing).getVisibility());
    }
}
