/*
 * Opens NewWorkload, follows its add tile to WorkloadAdd2 and checks what insertWork receives and
 * when the form refuses to send. Before each test a user is saved and the local maintenance table
 * is cut to one row, so every cascading spinner has a single choice and units settles on 米. The
 * org and approver replies are registered at the same time. openForm returns the form only after
 * the pending count and the units spinner are filled, since both arrive after the request returns.
 * sent, borrowed from PerformanceApprovalTest, shows that a refused form made no request.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static com.valtevio.jobmanage.newworkloadmanagement.PerformanceApprovalTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 新增工作量: NewWorkload's add tile opens WorkloadAdd2, which sends the form with insertWork. */
public class AddWorkloadTest extends BackendTest {
    private static final String PENDING = "/ClientInterfaceController/getAllPendingCount";
    private static final String ORG = "/WorkControllerForAndroid/getOrginFomanageByAccount";
    private static final String APPROVERS = "/WorkControllerForAndroid/loadStaffDataListForCombo";
    private static final String INSERT = "/WorkControllerForAndroid/insertWork";

    @Before
    public void signInWithTheMaintenanceTable() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // Main stores the maintenance catalogue at start-up; the form's cascades read it.
        MaintenanceDao dao = new MaintenanceDao(RuntimeEnvironment.getApplication());
        // The table is opened for writing and emptied, then given exactly one row. It is closed
        // before the form reads it.
        dao.startWritableDatabase(false);
        dao.deleteAll();
        // This row's carrier 电信 and unit 米 are what insertWork later carries.
        dao.insert(new MaintenanceBean(0, "电信", "计件", "光缆", "抢修", "米", "1", "华东大区"));
        dao.closeDatabase();
        answer(PENDING, "{\"safety\":0,\"workload\":2}");
        // orgid 5 is what the approver lookup sends; threelev and fivelev come back as workTeamare
        // and workTeampoint.
        answer(ORG, "{\"orgid\":5,\"threelev\":\"华东大区\",\"fourelev\":\"项目一部\",\"fivelev\":\"驻点A\"}");
        // One approver with account 2002, sent as workApplyStep.auditAccount once chosen.
        answer(APPROVERS, "{\"rtn\":{\"data\":[{\"USERACCOUNT\":\"2002\",\"STAFFNAME\":\"李四\"}]}}");
    }

    private WorkloadAdd2 openForm() throws Exception {
        NewWorkload hub = Robolectric.buildActivity(NewWorkload.class).setup().get();
        awaitRequest(PENDING);
        // Seeing the pending count 2 shows the hub has handled its reply before the tile is
        // tapped.
        waitFor(() -> "2".equals(((TextView) hub.findViewById(R.id.tv_count)).getText().toString()));
        tap(hub.findViewById(R.id.ll0));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(WorkloadAdd2.class.getName(), next.getComponent().getClassName());
        WorkloadAdd2 form = Robolectric.buildActivity(WorkloadAdd2.class, next).setup().get();
        // While setting up, the form looks up the org for the saved account 1001.
        assertEquals("1001", awaitRequest(ORG).params.get("account"));
        final Spinner units = form.findViewById(R.id.spinner7);
        // Units is the last spinner filled from the table, so 米 there means the form is ready.
        waitFor(() -> units.getSelectedItem() != null && "米".equals(units.getSelectedItem().toString()));
        return form;
    }

    @Test
    public void workloadIsSentWithTheChosenApprover() throws Exception {
        answer(INSERT, "{\"message\":\"提交成功\"}");
        WorkloadAdd2 form = openForm();
        ((Spinner) form.findViewById(R.id.spinner9)).setSelection(2);
        // Tapping text13 loads the approvers for orgid 5 into spinner13.
        tap(form.findViewById(R.id.text13));
        assertEquals("5", awaitRequest(APPROVERS).params.get("orgid"));
        final Spinner approver = form.findViewById(R.id.spinner13);
        waitFor(() -> approver.getSelectedItem() != null);
        ((EditText) form.findViewById(R.id.value8)).setText("3");
        ((EditText) form.findViewById(R.id.value11)).setText("接续");
        // value8 was set to 3 and value11 to 接续; value8 comes back as workNumber.
        tap(form.findViewById(R.id.btn_submit));
        Map<String, String> params = awaitRequest(INSERT).params;
        assertEquals("否", params.get("support"));
        assertEquals("华东大区", params.get("workTeamare"));
        assertEquals("驻点A", params.get("workTeampoint"));
        assertEquals("电信", params.get("workMaintenance.carrierOperator"));
        assertEquals("米", params.get("workMaintenance.units"));
        assertEquals("2002", params.get("workApplyStep.auditAccount"));
        assertEquals("无使用车辆", params.get("workcehitype"));
        assertEquals("3", params.get("workNumber"));
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incompleteFormsAreRefused() throws Exception {
        WorkloadAdd2 form = openForm();
        // The refusals come in a fixed order: empty fields first, then the plate for the default
        // vehicle choice, then the approver.
        tap(form.findViewById(R.id.btn_submit));
        assertEquals("请填写完整表单", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.value8)).setText("3");
        ((EditText) form.findViewById(R.id.value11)).setText("接续");
        tap(form.findViewById(R.id.btn_submit));
        assertEquals("请填写工作车牌号", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.spinner9)).setSelection(2);
        // Idling the looper lets the spinner's selection callback run before the next submit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(form.findViewById(R.id.btn_submit));
        assertEquals("请填写审批人", ShadowToast.getTextOfLatestToast());
        // Gives any background send time to be recorded before checking that none was made.
        Thread.sleep(200);
        assertFalse(sent(INSERT));
    }
}
