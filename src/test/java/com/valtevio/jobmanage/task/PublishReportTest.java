package com.valtevio.jobmanage.task;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.valtevio.jobmanage.AskManageActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.SuperiorActivity;
import com.valtevio.jobmanage.Task_fabu_Activity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/**
 * Publish a report to a superior (AskManageActivity ll_create_ask → Task_fabu_Activity, SuperiorActivity picks
 * the person). Its DefaultHttpClient post goes to Constants.URL_SERVER, which the app sets from the stored
 * "test_server" setting; here that is the stand-in.
 */
public class PublishReportTest extends BackendTest {

    private Task_fabu_Activity form;

    @Before
    public void openForm() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        AskManageActivity manage = Robolectric.buildActivity(AskManageActivity.class).setup().get();
        manage.findViewById(R.id.ll_create_ask).performClick();
        Intent intent = shadowOf(manage).getNextStartedActivity();
        form = Robolectric.buildActivity(Task_fabu_Activity.class, intent).setup().get();
    }

    @Test
    public void reportGoesToTheChosenSuperior() throws Exception {
        form.findViewById(R.id.btn_receiver).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(SuperiorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("请示任务", pick.getBundleExtra("bund").getString("tasktype"));
        shadowOf(form).receiveResult(pick, 200, new Intent().putExtra("module", "王五").putExtra("account", "0900"));

        answer("/LeaderWorkController/insertData", "{\"flag\":\"success\"}");
        ((EditText) form.findViewById(R.id.task_taskname)).setText("采购申请");
        ((EditText) form.findViewById(R.id.task_taskcontents)).setText("申请购买两台水泵");
        form.findViewById(R.id.butt_submit).performClick();
        BackendStandIn.Request r = awaitRequest("/LeaderWorkController/insertData");
        assertEquals("请示任务", r.params.get("tasktype"));
        assertEquals("0900", r.params.get("receiveracc"));
        assertEquals("王五", r.params.get("receiver"));
        assertEquals("采购申请", r.params.get("taskname"));
        assertEquals("文字", r.params.get("datatype"));
        waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
    }

    @Test
    public void reportWithAVoiceNoteSendsTheRecording() throws Exception {
        form.findViewById(R.id.btn_receiver).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 200,
                new Intent().putExtra("module", "王五").putExtra("account", "0900"));
        ((EditText) form.findViewById(R.id.task_taskname)).setText("现场情况");
        form.findViewById(R.id.ck_speak).performClick();
        form.findViewById(R.id.butt_submit).performClick();
        assertEquals("请录音", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100); // the time it takes to speak: submit ignores a second press within a second
        byte[] note = Voice.record(form, folder.getRoot());
        assertEquals("3\"", ((TextView) form.findViewById(R.id.recorder_time)).getText().toString());
        answer("/LeaderWorkController/insertData", "{\"flag\":\"success\"}");
        form.findViewById(R.id.butt_submit).performClick();
        BackendStandIn.Request r = awaitRequest("/LeaderWorkController/insertData");
        assertEquals("语音", r.params.get("datatype"));
        assertEquals(Base64.encodeToString(note, Base64.DEFAULT), r.params.get("datacontent"));
        waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportWithoutReceiverIsRefused() {
        ((EditText) form.findViewById(R.id.task_taskname)).setText("采购申请");
        form.findViewById(R.id.butt_submit).performClick();
        assertEquals("没有接收对象", ShadowToast.getTextOfLatestToast());
        assertTrue(requests().stream().noneMatch(q -> q.path.contains("insertData")));
    }
}
