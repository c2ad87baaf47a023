/*
 * Walks a manager's view of a subordinate's records through the app under Robolectric, with HTTP
 * answered by the backend from BackendTest. Each step registers a canned JSON reply with answer()
 * before building the screen that asks for it. It then taps, takes the Intent that screen recorded
 * with getNextStartedActivity, and builds the next activity from that same Intent, so extras pass
 * along as in the app. Assertions check both the parameters the app sent, via awaitRequest, and
 * what the list, text and grid views end up showing.
 */
package com.valtevio.jobmanage.workrecord;

import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.CreateWorkRecordActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.StaffListActivity;
import com.valtevio.jobmanage.WorkRecordDetailActivity;
import com.valtevio.jobmanage.WorkRecordListActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.BackendStandIn;

/** Subordinates' records: CreateWorkRecordActivity btn_check → StaffListActivity → WorkRecordListActivity (one day) → WorkRecordDetailActivity. */
public class SubordinateRecordsTest extends BackendTest {

    /**
     * Casts without checking: an id missing from the layout fails here with NullPointerException,
     * and a view that is not a TextView fails with ClassCastException, not with an assertion
     * message.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void subordinateRecordOpensWithItsContent() throws Exception {
        // Saves user 1001 as the signed-in account; the staff-list request is later expected to
        // carry this account as userAccount.
        Context app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, app);
        // commit() writes synchronously, so the test_server value is stored before any activity is
        // built; apply() would write it in the background.
        app.getSharedPreferences("jobManage", Context.MODE_PRIVATE).edit()
                .putString("test_server", "http://" + backend.address()).commit();

        // Registered before the staff list is built, because its request is awaited right after
        // setup; the single treeNode should become the single row the list waits for.
        answer("/JobManagerController/selectTsManagers", "{\"treeNodes\":[{\"staffName\":\"李四\","
                + "\"useraccount\":\"1002\",\"deptName\":\"运维部\",\"position\":\"巡检员\",\"id\":\"7\"}]}");
        CreateWorkRecordActivity hub = Robolectric.buildActivity(CreateWorkRecordActivity.class).setup().get();
        tap(hub.findViewById(R.id.btn_check));
        // Pops the Intent the tap recorded; building the staff list from it, rather than from a
        // fresh Intent, carries whatever extras the hub put in.
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(StaffListActivity.class.getName(), open.getComponent().getClassName());
        StaffListActivity staff = Robolectric.buildActivity(StaffListActivity.class, open).setup().get();
        assertEquals("1001", awaitRequest("/JobManagerController/selectTsManagers").params.get("userAccount"));
        ListView people = staff.findViewById(R.id.lv_staffs2);
        // The list fills only after the reply is handled, so the count is polled with waitFor
        // instead of being read once.
        waitFor(() -> people.getAdapter().getCount() == 1);

        // Answered before the row tap because the record list asks on setup. Its picCatalogId
        // "501,502" names two pictures, which is why the detail grid is expected to hold two
        // items.
        answer("/JobrecordController/loadAndSearch", "{\"rows\":[{\"addressRemark\":\"三号泵站\",\"datatype\":\"文字\","
                + "\"jobContent\":\"更换密封圈\",\"latitude\":\"30.1\",\"longitude\":\"120.2\",\"recordNumber\":\"R1\","
                + "\"recordPeople\":\"李四\",\"recordTime\":\"2024-02-01 09:30\",\"taskType\":\"巡检\","
                + "\"picCatalogId\":\"501,502\"}]}");
        tapRow(people, 0);
        Intent intent = shadowOf(staff).getNextStartedActivity();
        // The tapped row hands on its own useraccount 1002, not the signed-in 1001.
        assertEquals("1002", intent.getStringExtra("userAccount"));
        WorkRecordListActivity records = Robolectric.buildActivity(WorkRecordListActivity.class, intent).setup().get();
        BackendStandIn.Request r = awaitRequest("/JobrecordController/loadAndSearch");
        assertEquals("1002", r.params.get("userAccount"));
        // checkTime is today's date from the device clock in yyyy-MM-dd, not the record's
        // recordTime.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), r.params.get("checkTime"));
        ListView list = records.findViewById(R.id.lv_ask_infos);
        waitFor(() -> list.getAdapter().getCount() == 1);

        tapRow(list, 0);
        // The detail screen is built from the Intent the row tap started, as the app itself would
        // open it.
        WorkRecordDetailActivity detail = Robolectric.buildActivity(WorkRecordDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        assertEquals("更换密封圈", text(detail, R.id.textview_record_content));
        assertEquals("三号泵站", text(detail, R.id.textview_addressRemark));
        assertEquals(2, ((GridView) detail.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void recordsPulledUpGetTheNextPageOfTheSameDay() throws Exception {
        // Only the account is saved here. The record list is opened directly with userAccount
        // 1002, as a tapped staff row would pass it, with no hub or staff list involved.
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // The first page holds one row; after it, the footer load is expected to ask for pageNo 2
        // of the same day.
        answer("/JobrecordController/loadAndSearch", "{\"rows\":[{\"addressRemark\":\"三号泵站\",\"datatype\":\"文字\","
                + "\"jobContent\":\"更换密封圈\",\"latitude\":\"30.1\",\"longitude\":\"120.2\",\"recordNumber\":\"R1\","
                + "\"recordPeople\":\"李四\",\"recordTime\":\"2024-02-01 09:30\",\"taskType\":\"巡检\","
                + "\"picCatalogId\":\"501\",\"pageNo\":1,\"pageSize\":10}]}");
        WorkRecordListActivity records = Robolectric.buildActivity(WorkRecordListActivity.class,
                new Intent().putExtra("userAccount", "1002")).setup().get();
        ListView list = records.findViewById(R.id.lv_ask_infos);
        waitFor(() -> list.getAdapter().getCount() == 1);

        // Clears the backend before the footer load so that the request awaited next comes from
        // that load, not from the first page.
        backend.clear();
        // onFooterLoad is called directly, as the pull-up gesture would call it, with mRefreshView
        // as its argument.
        records.onFooterLoad((AbPullToRefreshView) records.findViewById(R.id.mRefreshView));
        BackendStandIn.Request more = awaitRequest("/JobrecordController/loadAndSearch");
        // Request parameters are read back as strings, hence "2" rather than 2.
        assertEquals("2", more.params.get("pageNo"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), more.params.get("checkTime"));
    }
}
