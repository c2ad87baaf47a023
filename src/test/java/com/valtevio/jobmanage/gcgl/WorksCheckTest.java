package com.valtevio.jobmanage.gcgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** 工作量审核: the pending list, the detail, and the audit decision. */
public class WorksCheckTest extends BackendTest {

    private static final String DETAIL = "{\"workloads\":[],\"workloadFiles\":[],\"workloadAuditHistory\":[],"
            + "\"workloadReport\":{\"latitude\":\"39.9\",\"longitude\":\"116.4\"}}";

    private Intent opened;

    @Before
    public void openFromList() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.deptName = "工程部";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/workload/getWorkloadAuditListM", "{\"rows\":[{\"reporter\":\"李四\",\"id\":31,\"taskNo\":\"T31\","
                + "\"stageName\":\"施工\",\"taskName\":\"管道敷设\",\"reportDate\":\"2024-05-01\",\"workloadDetail\":\"10米\"}]}");
        WorksCheckActivity list = Robolectric.buildActivity(WorksCheckActivity.class).setup().get();
        assertEquals("0", awaitRequest("/workload/getWorkloadAuditListM").params.get("auditState"));
        ListView undo = list.findViewById(R.id.lv_undo);
        for (int i = 0; i < 250 && undo.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        undo.performItemClick(null, undo.getHeaderViewsCount(), 0);
        opened = shadowOf(list).getNextStartedActivity();
        assertEquals(WorksAuditActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isProcess", false));
    }

    private WorksAuditActivity openAudit() throws Exception {
        answer("/workload/getWorkloadAuditDetail", DETAIL);
        WorksAuditActivity audit = Robolectric.buildActivity(WorksAuditActivity.class, opened).setup().get();
        assertEquals("31", awaitRequest("/workload/getWorkloadAuditDetail").params.get("id"));
        shadowOf(Looper.getMainLooper()).idle();
        return audit;
    }

    @Test
    public void pendingWorkloadIsPassed() throws Exception {
        WorksAuditActivity audit = openAudit();
        ((CheckBox) audit.findViewById(R.id.ck1)).setChecked(true);
        audit.findViewById(R.id.btn_process).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer("/workload/audit", "{\"code\":0,\"dataForRtn\":\"审批成功\"}");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackendStandIn.Request sent = awaitRequest("/workload/audit");
        assertEquals("1", sent.params.get("auditResult"));
        assertEquals("工程部", sent.params.get("auditorOrg"));
        for (int i = 0; i < 500 && !audit.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(WorksAuditActivity.RESUCODE, shadowOf(audit).getResultCode());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void decisionAndRejectionOpinionAreRequired() throws Exception {
        WorksAuditActivity audit = openAudit();
        audit.findViewById(R.id.btn_process).performClick();
        assertEquals("请选择审批结果", ShadowToast.getTextOfLatestToast());
        ((CheckBox) audit.findViewById(R.id.ck2)).setChecked(true);
        ((EditText) audit.findViewById(R.id.et)).setText("");
        audit.findViewById(R.id.btn_process).performClick();
        assertEquals("请输入审批意见!", ShadowToast.getTextOfLatestToast());
        assertNull(backend.await("/workload/audit", 300));
    }
}
