package com.valtevio.jobmanage.newworkloadmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** 收入绩效审批: NewWorkLoadJXList lists what waits for the user, NewWorkloadApprovalDetail sends the decision. */
public class PerformanceApprovalTest extends BackendTest {
    private static final String LIST = "/WorkControllerForAndroid/loadWorkPerformanceApproveDataList";
    private static final String DETAIL = "/WorkControllerForAndroid/getWorkPerformanceApproveDetail";
    private static final String APPROVE = "/WorkControllerForAndroid/approveWorkPerformance";

    @Before
    public void signIn() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer(LIST, "{\"rows\":[{\"id\":7,\"applyName\":\"李四\",\"years\":\"2024-05\","
                + "\"subDeptName\":\"一分队\",\"createTim\":\"2024-06-01\"}]}");
        answer(DETAIL, "{\"data\":{\"id\":7,\"performCode\":\"P7\",\"nodeId\":3,\"applyName\":\"李四\","
                + "\"years\":\"2024-05\",\"income\":1200.5,\"scale\":80,\"peopleWorkScoreList\":"
                + "[{\"userName\":\"王五\",\"score\":0.5}]}}");
        answer(APPROVE, "{\"success\":true}");
    }

    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** ButterKnife's debounce flag is static: let its re-enabling post run before the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean sent(String path) {
        for (server.BackendStandIn.Request r : requests()) { if (r.path.replaceAll("/+", "/").equals(path)) return true; }
        return false;
    }

    /** ButterKnife's debounced listeners take the next click only after the main looper has run. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private NewWorkloadApprovalDetail openFirstFromList() throws Exception {
        NewWorkLoadJXList list = Robolectric.buildActivity(NewWorkLoadJXList.class).setup().get();
        assertEquals("1001", awaitRequest(LIST).params.get("auditAccount"));
        final RecyclerView recycler = list.findViewById(R.id.recycler);
        idleUntil(() -> recycler.getAdapter().getItemCount() == 1);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        View row = recycler.getChildAt(0);
        assertEquals("一分队05月绩效及收入", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewWorkloadApprovalDetail.class.getName(), next.getComponent().getClassName());
        final NewWorkloadApprovalDetail detail =
                Robolectric.buildActivity(NewWorkloadApprovalDetail.class, next).setup().get();
        assertEquals("7", awaitRequest(DETAIL).params.get("id"));
        idleUntil(() -> "李四".equals(((TextView) detail.findViewById(R.id.value4)).getText().toString()));
        return detail;
    }

    @Test
    public void approvalIsSentAndTheDetailCloses() throws Exception {
        NewWorkloadApprovalDetail detail = openFirstFromList();
        assertEquals("1200.5", ((TextView) detail.findViewById(R.id.value6)).getText().toString());
        click(detail.findViewById(R.id.ck1));
        click(detail.findViewById(R.id.btn_submit));
        java.util.Map<String, String> sent = awaitRequest(APPROVE).params;
        assertEquals("审批通过", sent.get("auditState"));
        assertEquals("P7", sent.get("pCode"));
        assertEquals("3", sent.get("flowNodeId"));
        idleUntil(detail::isFinishing);
    }

    @Test
    public void rejectionWithoutAnOpinionIsRefused() throws Exception {
        NewWorkloadApprovalDetail detail = openFirstFromList();
        click(detail.findViewById(R.id.ck2));
        click(detail.findViewById(R.id.btn_submit));
        assertEquals("请填写审批意见", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertTrue(!sent(APPROVE));
    }
}
