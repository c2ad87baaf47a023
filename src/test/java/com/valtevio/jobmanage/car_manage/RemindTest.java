/*
 * Opens the reminders screen with one stubbed alarm and one stubbed reminder, then opens each in
 * turn. It checks that each is reported read with the right id and type. Reminder replies are
 * parallel arrays, so index 0 of remindmessages, id and type describe the one reminder. The alarm
 * list may have header views, so the first alarm sits at getHeaderViewsCount().
 */
package com.valtevio.jobmanage.car_manage;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.frame;
import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car.CarRemind;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Test;

import server.BackendStandIn;

/** Alarms and reminders: the 车辆管理 hub's 提醒功能 opens RemindActivity; an alarm opened is marked read, a reminder tapped is marked read. */
public class RemindTest extends BackendTest {

    @Test
    public void alarmsAndRemindersAreListedAndMarkedRead() throws Exception {
        answer("/AndroidFaceController/loadAlarmrecordsForApp", "[{\"surdeptname\":\"东区\",\"deptName\":\"一部\","
                + "\"subDeptName\":\"站点A\",\"id\":7,\"vehiclecard\":\"京A123\",\"content\":\"超速80\",\"isNull\":1,"
                + "\"title\":\"超速\",\"staffName\":\"李四\",\"comtime\":{\"time\":1700000000000}}]");
        answer("/SpeedrptController/reminderFunction",
                "{\"remindmessages\":[\"京A123 保险到期\"],\"id\":[3],\"type\":[\"1\"]}");

        RemindActivity screen = CarHub.open("提醒功能", RemindActivity.class);
        awaitRequest("/AndroidFaceController/loadAlarmrecordsForApp");
        awaitRequest("/SpeedrptController/reminderFunction");
        ListView alarms = screen.findViewById(R.id.lv_remind);
        RecyclerView reminders = screen.findViewById(R.id.recycler_remind);
        // Both lists fill after separate requests, so the wait covers the alarm rows and at least
        // one reminder.
        Idle.waitFor(() -> hasRows(alarms) && reminders.getAdapter().getItemCount() >= 1);
        assertEquals("1001", awaitRequest("/AndroidFaceController/loadAlarmrecordsForApp").params.get("account"));
        assertEquals(1, reminders.getAdapter().getItemCount());

        // an alarm row opens its details, which report it read
        tapRow(alarms, alarms.getHeaderViewsCount());
        RemindDetailsActivity detail = CarHub.next(screen, RemindDetailsActivity.class);
        assertShown(detail, "东区>一部>站点A", "京A123");
        BackendStandIn.Request read = awaitRequest("/AndroidFaceController/updateAlarmrecords");
        assertEquals("7", read.params.get("id"));
        // Opening the alarm flips isNull from the stubbed 1 to 2 in the update it sends.
        assertEquals("2", read.params.get("isNull"));

        // a reminder opens CarRemind with its text and is marked read
        frame();
        tap(reminders.getChildAt(0));
        CarRemind remind = CarHub.next(screen, CarRemind.class);
        assertShown(remind, "京A123 保险到期");
        BackendStandIn.Request mark = awaitRequest("/SpeedrptController/markMessageRead");
        // The id 3 and type "1" come from index 0 of the reminder reply's arrays.
        assertEquals("3", mark.params.get("id"));
        assertEquals("1", mark.params.get("type"));
        tap(screen.findViewById(R.id.bt_back));
        // bt_back finishes the screen itself.
        assertTrue(screen.isFinishing());
    }
}
