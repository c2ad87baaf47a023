package com.valtevio.jobmanage.car_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car.CarRemind;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendStandIn;

/** Alarms and reminders: 提醒功能 opens RemindActivity; an alarm opened is marked read, a reminder tapped is marked read. */
public class RemindTest extends BackendTest {

    @Test
    public void alarmsAndRemindersAreListedAndMarkedRead() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/AndroidFaceController/loadAlarmrecordsForApp", "[{\"surdeptname\":\"东区\",\"deptName\":\"一部\","
                + "\"subDeptName\":\"站点A\",\"id\":7,\"vehiclecard\":\"京A123\",\"content\":\"超速80\",\"isNull\":1,"
                + "\"title\":\"超速\",\"staffName\":\"李四\",\"comtime\":{\"time\":1700000000000}}]");
        answer("/SpeedrptController/reminderFunction",
                "{\"remindmessages\":[\"京A123 保险到期\"],\"id\":[3],\"type\":[\"1\"]}");

        RemindActivity screen = Robolectric.buildActivity(RemindActivity.class).setup().get();
        awaitRequest("/AndroidFaceController/loadAlarmrecordsForApp");
        awaitRequest("/SpeedrptController/reminderFunction");
        ListView alarms = screen.findViewById(R.id.lv_remind);
        RecyclerView reminders = screen.findViewById(R.id.recycler_remind);
        for (int i = 0; i < 50 && (alarms.getAdapter().getCount() < 2 || reminders.getAdapter().getItemCount() < 1); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1001", requests().get(0).params.get("account"));
        assertEquals(1, reminders.getAdapter().getItemCount());

        // an alarm row opens its details, which report it read
        int row = alarms.getHeaderViewsCount();
        alarms.performItemClick(null, row, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(RemindDetailsActivity.class.getName(), details.getComponent().getClassName());
        RemindDetailsActivity detail = Robolectric.buildActivity(RemindDetailsActivity.class, details).setup().get();
        assertEquals("东区>一部>站点A", ((TextView) detail.findViewById(R.id.tv1)).getText().toString());
        assertEquals("京A123", ((TextView) detail.findViewById(R.id.tv4)).getText().toString());
        BackendStandIn.Request read = awaitRequest("/AndroidFaceController/updateAlarmrecords");
        assertEquals("7", read.params.get("id"));
        assertEquals("2", read.params.get("isNull"));

        // a reminder opens CarRemind with its text and is marked read
        reminders.measure(0, 0);
        reminders.layout(0, 0, 480, 800);
        reminders.getChildAt(0).performClick();
        Intent remind = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarRemind.class.getName(), remind.getComponent().getClassName());
        assertEquals("京A123 保险到期", remind.getStringExtra("content"));
        BackendStandIn.Request mark = awaitRequest("/SpeedrptController/markMessageRead");
        assertEquals("3", mark.params.get("id"));
        assertEquals("1", mark.params.get("type"));
        assertTrue(screen.findViewById(R.id.bt_back).performClick() && screen.isFinishing());
    }
}
