/*
 * Exercises the publish form Task_fabu_Activity. open builds the form from the hub's started
 * intent and waits until both people lists are requested and their results logged. pick runs
 * SuperiorActivity on the form's intent and hands its result back, while choose and setTime set
 * the type and a time field. Tests then fill the text fields, tap submit and check the insert
 * request's parameters or the refusing toast. The type is chosen only after the lists are in and
 * before pick, because pick asserts the tasktype the form passes on.
 */
package com.valtevio.jobmanage.task;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtevio.jobmanage.AskManageActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.SuperiorActivity;
import com.valtevio.jobmanage.TaskManageActivity;
import com.valtevio.jobmanage.Task_fabu_Activity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/**
 * Publish a report to a superior (AskManageActivity ll_create_ask) or a task to one's staff (TaskManageActivity
 * ll_create_task) in Task_fabu_Activity, once it has loaded the superiors and the staff; SuperiorActivity picks
 * the person. Its DefaultHttpClient post goes to Constants.URL_SERVER, here the stand-in.
 */
public class PublishReportTest extends BackendTest {

    /**
     * Set by open; every helper below reads from this form.
     */
    private Task_fabu_Activity form;

    @Before
    public void signIn() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // Superiors are answered as rows of key/value pairs with the name as key and the account
        // as value; the report test expects that value, 0900, back as receiveracc.
        answer("/JobManagerController/getAccountandParentName", "{\"rows\":[{\"key\":\"王五\",\"value\":\"0900\"}]}");
        // Staff are answered as treeNodes with useraccount and staffName; the task tests expect
        // 1002 back as receiveracc.
        answer("/JobManagerController/selectTsManagers", "{\"treeNodes\":[{\"useraccount\":\"1002\",\"staffName\":\"李四\"}]}");
    }

    /**
     * True when any log line that Robolectric's ShadowLog recorded begins with start; the loading
     * of the people lists is observed through these lines.
     */
    private static boolean logged(String start) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith(start));
    }

    /** Opens the form from the hub's entry and waits until it has read both people lists. */
    private void open(Class<? extends Activity> hub, int entry) throws Exception {
        Activity manage = Robolectric.buildActivity(hub).setup().get();
        tap(manage.findViewById(entry));
        form = Robolectric.buildActivity(Task_fabu_Activity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // Seeing both requests does not show that their answers were read, so the test also waits
        // for both log lines before anything depends on the lists.
        awaitRequest("/JobManagerController/getAccountandParentName");
        awaitRequest("/JobManagerController/selectTsManagers");
        waitFor(() -> logged("获取到的上级人员列表") && logged("获取下级人员信息返回结果"));
    }

    /** Picks the listed person in SuperiorActivity and hands the choice back to the form. */
    private void pick(String type) {
        // The receiver button starts SuperiorActivity with a bundle named bund whose tasktype must
        // match the form's current type.
        tap(form.findViewById(R.id.btn_receiver));
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(SuperiorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(type, pick.getBundleExtra("bund").getString("tasktype"));
        SuperiorActivity superior = Robolectric.buildActivity(SuperiorActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Checks the first listed person's box and confirms; the result code and intent that
        // SuperiorActivity set are then handed to the form with receiveResult, since the two
        // activities were built separately.
        tap(((ListView) superior.findViewById(R.id.mList)).getChildAt(0).findViewById(R.id.cb_check));
        shadowOf(Looper.getMainLooper()).idle();
        tap(superior.findViewById(R.id.btn_confim));
        shadowOf(form).receiveResult(pick, shadowOf(superior).getResultCode(), shadowOf(superior).getResultIntent());
    }

    /** Chooses the type after the people lists are in; the form lays itself out with them. */
    private void choose(int type) {
        ((Spinner) form.findViewById(R.id.spinner_tasktype)).setSelection(type);
        // Runs what the selection posted, so the form's layout for the new type is in place before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the date-and-hour dialog that the time field opens, leaving its preset choice. */
    private void setTime(int field) {
        tap(form.findViewById(field));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button is pressed, so the time is whatever the dialog preselects;
        // tests check just that it ends in :00:00 and is sent unchanged.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void reportGoesToTheChosenSuperior() throws Exception {
        open(AskManageActivity.class, R.id.ll_create_ask);
        pick("请示任务");
        assertEquals("王五", text(R.id.btn_receiver));

        // Answered before submit so that the insert request receives the success flag the form
        // checks.
        answer("/LeaderWorkController/insertData", "{\"flag\":\"success\"}");
        ((EditText) form.findViewById(R.id.task_taskname)).setText("采购申请");
        ((EditText) form.findViewById(R.id.task_taskcontents)).setText("申请购买两台水泵");
        tap(form.findViewById(R.id.butt_submit));
        BackendStandIn.Request r = awaitRequest("/LeaderWorkController/insertData");
        assertEquals("请示任务", r.params.get("tasktype"));
        assertEquals("0900", r.params.get("receiveracc"));
        assertEquals("王五", r.params.get("receiver"));
        assertEquals("采购申请", r.params.get("taskname"));
        // datatype 文字 is expected when no voice note is attached.
        assertEquals("文字", r.params.get("datatype"));
        waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the form is expected to close itself.
        assertTrue(form.isFinishing());
    }

    @Test
    public void reportWithAVoiceNoteSendsTheRecording() throws Exception {
        open(AskManageActivity.class, R.id.ll_create_ask);
        pick("请示任务");
        ((EditText) form.findViewById(R.id.task_taskname)).setText("现场情况");
        // Ticking ck_speak makes a recording required, so submitting without one gives the 请录音
        // toast.
        tap(form.findViewById(R.id.ck_speak));
        tap(form.findViewById(R.id.butt_submit));
        assertEquals("请录音", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1100); // the time it takes to speak: submit ignores a second press within a second
        // Voice.record reports a finished recording of 2.6 s through the record button's listener,
        // which the form shows as 3".
        byte[] note = Voice.record(form, folder.getRoot());
        assertEquals("3\"", text(R.id.recorder_time));
        answer("/LeaderWorkController/insertData", "{\"flag\":\"success\"}");
        tap(form.findViewById(R.id.butt_submit));
        BackendStandIn.Request r = awaitRequest("/LeaderWorkController/insertData");
        assertEquals("语音", r.params.get("datatype"));
        // The recording is expected in datacontent as Base64 with the DEFAULT flag, so the test
        // encodes the same bytes the same way for an exact match.
        assertEquals(Base64.encodeToString(note, Base64.DEFAULT), r.params.get("datacontent"));
        waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportWithoutReceiverIsRefused() throws Exception {
        open(AskManageActivity.class, R.id.ll_create_ask);
        ((EditText) form.findViewById(R.id.task_taskname)).setText("采购申请");
        tap(form.findViewById(R.id.butt_submit));
        assertEquals("没有接收对象", ShadowToast.getTextOfLatestToast());
        assertTrue(requests().stream().noneMatch(q -> q.path.contains("insertData")));
    }

    @Test
    public void taskGoesToTheChosenStaffWithItsDeadline() throws Exception {
        open(TaskManageActivity.class, R.id.ll_create_task);
        // Item 1 of the type spinner is 下发任务; choosing it is expected to hide Layout_receiver_gone
        // and leave the deadline field at its prompt.
        choose(1);
        assertEquals("下发任务", ((Spinner) form.findViewById(R.id.spinner_tasktype)).getSelectedItem());
        assertEquals(View.GONE, form.findViewById(R.id.Layout_receiver_gone).getVisibility());
        assertEquals("请选择时间", text(R.id.Ed_time));
        pick("下发任务");
        assertEquals("李四", text(R.id.btn_receiver));
        setTime(R.id.Ed_time);
        String deadline = text(R.id.Ed_time);
        assertTrue(deadline, deadline.endsWith(":00:00"));

        answer("/LeaderWorkController/insertData", "{\"flag\":\"success\"}");
        ((EditText) form.findViewById(R.id.task_taskname)).setText("泵站检查");
        ((EditText) form.findViewById(R.id.task_taskcontents)).setText("检查三号泵站");
        tap(form.findViewById(R.id.butt_submit));
        BackendStandIn.Request r = awaitRequest("/LeaderWorkController/insertData");
        assertEquals("下发任务", r.params.get("tasktype"));
        assertEquals("1002", r.params.get("receiveracc"));
        assertEquals(deadline, r.params.get("limittime"));
        // grade is expected as 0 because the test never sets one.
        assertEquals("0", r.params.get("grade"));
        waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPlanNeedsItsStartTime() throws Exception {
        open(TaskManageActivity.class, R.id.ll_create_task);
        // Item 2 is 周期任务; its submit goes to insertPtaskplan instead of insertData and is refused
        // with a toast while no start date is chosen.
        choose(2);
        assertEquals("选择时间", text(R.id.Ed_start_time));
        pick("周期任务");
        ((EditText) form.findViewById(R.id.task_taskname)).setText("巡线");
        ((EditText) form.findViewById(R.id.task_taskcontents)).setText("每周巡一次线");
        tap(form.findViewById(R.id.butt_submit));
        assertEquals("请选择年月日", ShadowToast.getTextOfLatestToast());

        setTime(R.id.Ed_start_time);
        String start = text(R.id.Ed_start_time);
        assertTrue(start, start.endsWith(":00:00"));
        Thread.sleep(1100); // submit ignores a second press within a second
        answer("/LeaderWorkController/insertPtaskplan", "success");
        tap(form.findViewById(R.id.butt_submit));
        BackendStandIn.Request r = awaitRequest("/LeaderWorkController/insertPtaskplan");
        assertEquals("周期任务", r.params.get("tasktype"));
        assertEquals("1002", r.params.get("receiveracc"));
        assertEquals(start, r.params.get("starttime"));
        // The test never touches the frequency and expects 天 to be sent.
        assertEquals("天", r.params.get("run_frequency"));
        // This answer's toast has no exclamation mark, unlike the insertData submits.
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
