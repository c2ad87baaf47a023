package com.valtevio.jobmanage.newworkloadmanagement;

import static com.valtevio.jobmanage.newworkloadmanagement.PerformanceApprovalTest.click;
import static com.valtevio.jobmanage.newworkloadmanagement.PerformanceApprovalTest.idleUntil;
import static com.valtevio.jobmanage.newworkloadmanagement.PerformanceApprovalTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

/** 我的工作量 by status (NewWorkLoadList) and the decision on one (WorkloadApproval). */
public class WorkloadApprovalTest extends BackendTest {
    static final String LIST = "/WorkControllerForAndroid/loadWorkStatisticsDataList";
    private static final String APPROVE = "/WorkControllerForAndroid/approveWork";
    static final String ROWS = "{\"rtn\":{\"list\":[{\"userName\":\"李四\",\"workMaintenance\":{\"workType\":\"抢修\"},"
            + "\"id\":31,\"support\":\"否\",\"busState\":\"审批不通过\",\"createTim\":{\"time\":1717200000000}}]}}";
    static final String DETAIL = "{\"rtn\":{\"work\":{\"support\":\"否\",\"orgname\":\"一分队\",\"workScore\":3,"
            + "\"workcehitype\":\"无使用车辆\",\"workVehicode\":\"\",\"workContent\":\"接续\",\"busState\":\"待审批\","
            + "\"auditRemark\":\"\",\"id\":31,\"taskId\":\"T1\",\"workallperson\":[{\"workaccount\":\"1002\","
            + "\"workscale\":100,\"staffName\":\"李四\",\"workpersono\":\"S02\"}]},\"workMaintenanceList\":[{\"jobType\":\"线路\","
            + "\"carrierOperator\":\"电信\",\"profession\":\"光缆\",\"workType\":\"抢修\",\"units\":\"米\",\"photoCatalogId\":\"\","
            + "\"taskId\":\"T1\",\"workNumber\":3,\"workContent\":\"接续\",\"score\":1.5}]}}";

    @Before
    public void signIn() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** Opens the list under the given NewWorkload tile type and taps its first row. */
    static Intent firstRow(int type, String listType) throws Exception {
        answer(LIST, ROWS);
        NewWorkLoadList list = Robolectric.buildActivity(NewWorkLoadList.class,
                new Intent().putExtra("type", type)).setup().get();
        Map<String, String> params = awaitRequest(LIST).params;
        assertEquals(listType, params.get("type"));
        assertEquals("1001", params.get("userAccount"));
        final ListView rows = list.findViewById(R.id.lv_waitapproval);
        idleUntil(() -> rows.getAdapter().getCount() == 1 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        View row = rows.getAdapter().getView(1, null, rows);
        rows.performItemClick(row, 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(WorkloadApproval.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("id", 0));
        backend.clear();
        answer(LIST, DETAIL);
        return next;
    }

    private WorkloadApproval openPending() throws Exception {
        final WorkloadApproval detail = Robolectric.buildActivity(WorkloadApproval.class, firstRow(0, "待审批")).setup().get();
        assertEquals("31", awaitRequest(LIST).params.get("id"));
        idleUntil(() -> "一分队".equals(((TextView) detail.findViewById(R.id.spinner1)).getText().toString()));
        return detail;
    }

    @Test
    public void pendingWorkloadIsApproved() throws Exception {
        answer(APPROVE, "{\"message\":\"审批成功\"}");
        WorkloadApproval detail = openPending();
        click(detail.findViewById(R.id.btn_submit));
        Map<String, String> params = awaitRequest(APPROVE).params;
        assertEquals("审批通过", params.get("auditState"));
        assertEquals("31", params.get("workId"));
        idleUntil(detail::isFinishing);
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReturnNeedsAnOpinionAndAFailedDecisionIsReported() throws Exception {
        WorkloadApproval detail = openPending();
        click(detail.findViewById(R.id.ck2));
        click(detail.findViewById(R.id.btn_submit));
        assertEquals("审批不通过需要填写审批意见", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertFalse(sent(APPROVE));

        answer(APPROVE, "{\"message\":\"流程已结束\"}");
        ((TextView) detail.findViewById(R.id.ed_idea)).setText("数量不符");
        click(detail.findViewById(R.id.btn_submit));
        Map<String, String> params = awaitRequest(APPROVE).params;
        assertEquals("审批不通过", params.get("auditState"));
        assertEquals("数量不符", params.get("auditRemark"));
        idleUntil(() -> "审批失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aReturnedWorkloadIsReopenedForEditing() throws Exception {
        WorkloadApproval detail = Robolectric.buildActivity(WorkloadApproval.class, firstRow(2, "已发起")).setup().get();
        awaitRequest(LIST);
        TextView button = detail.findViewById(R.id.btn_submit);
        assertEquals("重新提交工作量", button.getText().toString());
        backend.clear();
        answer(LIST, DETAIL.replace("\"id\":31,", "\"id\":31,\"orgid\":5,\"workcode\":\"W31\",\"createTim\":{\"time\":1717200000000},")
                .replace("\"score\":1.5", "\"score\":1.5,\"orgId\":5,\"id\":9,\"workcode\":\"W31\",\"stationsName\":\"\",\"sitename\":\"\""));
        click(button);
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(AgainWorkloadAdd2.class.getName(), again.getComponent().getClassName());
        assertEquals(31, again.getIntExtra("id", 0));
        Robolectric.buildActivity(AgainWorkloadAdd2.class, again).setup();
        assertEquals("31", awaitRequest(LIST).params.get("id"));
    }
}
