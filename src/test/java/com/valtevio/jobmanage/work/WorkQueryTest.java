package com.valtevio.jobmanage.work;

import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.valtevio.jobmanage.CreateWorkRecordActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.data.WorkRecordInfo;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.BackendStandIn;

/** Query work by department and person (CreateWorkRecordActivity btn_share → WorkQueryActivity) → WorkChooseActivity: map, then list. */
public class WorkQueryTest extends BackendTest {

    /**
     * Set by openQuery before each test; the tests and button read their views from it.
     */
    private WorkQueryActivity query;

    @Before
    public void openQuery() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        // deptId 3 is the value the department tree request must carry.
        user.deptId = 3;
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        CreateWorkRecordActivity hub = Robolectric.buildActivity(CreateWorkRecordActivity.class).setup().get();
        // Opening from the hub's share button checks that it leads to WorkQueryActivity and gives
        // the query screen its real starting intent.
        tap(hub.findViewById(R.id.btn_share));
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(WorkQueryActivity.class.getName(), open.getComponent().getClassName());
        query = Robolectric.buildActivity(WorkQueryActivity.class, open).setup().get();
    }

    private Button button(int id) {
        return query.findViewById(id);
    }

    @Test
    public void workOfAPersonShownOnMapAndAsList() throws Exception {
        answer("/JobManagerController/getJobManagerDeptTree", "{\"treeNodes\":[{\"id\":3,\"parentId\":1,"
                + "\"name\":\"总公司\",\"deptLev\":\"1\"},{\"id\":5,\"parentId\":3,\"name\":\"运维部\",\"deptLev\":\"2\"}]}");
        tap(button(R.id.btn_tissueName));
        // The tree is requested for the user's own department.
        assertEquals("3", awaitRequest("/JobManagerController/getJobManagerDeptTree").params.get("deptId"));
        // The dialog appears only after the answer arrives, so waitFor polls until its list view
        // exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dept_select) != null);
        ListView depts = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dept_select);
        // Row 1 is 运维部 with id 5; row 0 is its parent 总公司.
        tapRow(depts, 1);
        assertEquals("运维部", button(R.id.btn_tissueName).getText().toString());

        answer("/JobManagerController2/selectAccount", "[{\"userAccount\":\"1002\",\"username\":\"李四\",\"deptid\":\"5\"}]");
        tap(button(R.id.btn_userName));
        // Accounts are requested for the department chosen above, id 5.
        assertEquals("5", awaitRequest("/JobManagerController2/selectAccount").params.get("deptid"));
        // A ProgressDialog is also an AlertDialog and is shown while the request runs, so it is
        // skipped; only the list dialog that follows holds the accounts.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
        assertEquals("李四", button(R.id.btn_userName).getText().toString());
        ((Spinner) query.findViewById(R.id.sp_work_type)).setSelection(2);

        // One record in department 5 under account 1002.
        answer("/JobrecordController/selectJobrecord", "[{\"addressRemark\":\"三号泵站\",\"belongDept\":5,"
                + "\"datatype\":\"文字\",\"idstr\":\"9\",\"jobContent\":\"更换密封圈\",\"latitude\":\"30.1\","
                + "\"longitude\":\"120.2\",\"recordNumber\":\"1002\",\"recordPeople\":\"李四\","
                + "\"recordTime\":\"2024-02-01 09:30\",\"taskType\":\"下基层\"}]");
        tap(button(R.id.btn_submit));
        BackendStandIn.Request r = awaitRequest("/JobrecordController/selectJobrecord");
        // The search carries the chosen person's account, the chosen department, and 下基层 from
        // spinner position 2.
        assertEquals("1002", r.params.get("recordNumber"));
        assertEquals("5", r.params.get("belongDept"));
        assertEquals("下基层", r.params.get("taskType"));
        // The result screen starts only after the answer, so the test waits before taking the
        // intent.
        waitFor(() -> shadowOf(query).peekNextStartedActivity() != null);
        Intent intent = shadowOf(query).getNextStartedActivity();
        assertEquals(WorkChooseActivity.class.getName(), intent.getComponent().getClassName());

        WorkChooseActivity choose = Robolectric.buildActivity(WorkChooseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The map fragment is shown first; the list is checked only after tapping rad_list.
        assertTrue(choose.getSupportFragmentManager().findFragmentById(R.id.choose_map) instanceof WorkMapActivity);
        tap(choose.findViewById(R.id.rad_list));
        shadowOf(Looper.getMainLooper()).idle();
        ListView queue = choose.findViewById(R.id.list_queue);
        // One row, matching the single record returned.
        assertEquals(1, queue.getAdapter().getCount());
    }

    /** The map is rebuilt with the screen (a rotation) and still shows the records. */
    @Test
    public void mapSurvivesTheScreenBeingRebuilt() {
        // A record with only coordinates and a data type is enough for the map.
        WorkRecordInfo wk = new WorkRecordInfo();
        wk.setLatitude("30.1");
        wk.setLongitude("120.2");
        wk.setDatatype("文本");
        ArrayList<WorkRecordInfo> list = new ArrayList<>();
        list.add(wk);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkChooseActivity.class).putExtra("list", list);
        ActivityController<WorkChooseActivity> choose = Robolectric.buildActivity(WorkChooseActivity.class, intent).setup();
        // recreate destroys and rebuilds the activity as a rotation would, so the map fragment
        // must be found again under choose_map.
        choose.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(choose.get().getSupportFragmentManager().findFragmentById(R.id.choose_map) instanceof WorkMapActivity);
    }

    @Test
    public void personCannotBeChosenBeforeTheDepartment() {
        // No department has been picked yet, so tapping the person button only shows the toast
        // asking for one.
        tap(button(R.id.btn_userName));
        assertEquals("请选择所属组织!", ShadowToast.getTextOfLatestToast());
    }
}
