/*
 * Drives the online exam end to end under Robolectric against the test backend. A signed-in user
 * opens the 考试系统 row of the personnel hub, taps an exam in the grouped list, confirms the start
 * dialog, answers the paper and submits it. openList does the shared first half and takes the
 * exam's status: status 1 leads to the start dialog, and status 2 is turned away with a toast.
 * Each backend answer is registered before the screen that asks for it is built. Because the
 * screens load data off the main thread, the tests idle the main looper in bounded sleep-and-idle
 * loops.
 */
package com.valtevio.jobmanage.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valtevio.jobmanage.PersonnelActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import server.BackendRoute;
import server.BackendStandIn;

/** The online exam from the 人事管理 hub: the exam list, the paper, the answers and the score sent, the result shown. */
public class ExamTest extends BackendTest {

    /**
     * Exam row template; %d is the status openList fills in. The submit test expects 50 points per
     * question, so on this two-question paper one right answer of two scores 50 of the totalPoint
     * 100.
     */
    private static final String EXAM = "{\"id\":7,\"title\":\"安规\",\"easySetup\":1,\"status\":%d,"
            + "\"easySetupPointPerQuestion\":50,\"singleChoiceQuestionPoint\":0,\"multiChoiceQuestionPoint\":0,"
            + "\"tfQuestionPoint\":0,\"timeLength\":30,\"totalPoint\":100,\"score\":\"\",\"isshowscore\":\"1\"}";

    /**
     * Saves account 1001 and name 张三 before each test. The list request is checked for that
     * account, and the score line for that name.
     */
    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /**
     * Shows one group 安全 that holds the exam in the given status, then taps that exam. It returns
     * the list screen so callers can read what it started. The adapter is polled up to 50 times,
     * 20 ms apart (about one second), because the list is filled only after getTests answers.
     */
    private ExamActivity openList(int status) throws Exception {
        answer("/EventSettingController/getTests", "{\"分组名\":[\"安全\"],\"安全\":[" + String.format(EXAM, status) + "]}");
        Intent toList = fromPersonnelHub("考试系统");
        assertEquals(ExamActivity.class.getName(), toList.getComponent().getClassName());
        ExamActivity list = Robolectric.buildActivity(ExamActivity.class, toList).setup().get();
        assertEquals("1001", awaitRequest("/EventSettingController/getTests").params.get("user_account"));
        ExpandableListView lv = list.findViewById(R.id.listview);
        for (int i = 0; i < 50 && lv.getExpandableListAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tapRow(lv, 1); // the first exam of the first (expanded) group
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The screen that the 人事管理 hub's row with this title opens. */
    public static Intent fromPersonnelHub(String title) throws Exception {
        // The hub asks for its pending count when it is set up, so that request is answered with
        // zero first. Every row whose item equals title is tapped, and the first activity started
        // is returned, which is null if no row matched.
        answer("/AndroidOrgrecuritApplyController/getWaitToDealTotal", "{\"total\":0,\"rtn\":[]}");
        PersonnelActivity hub = Robolectric.buildActivity(PersonnelActivity.class).setup().get();
        ListView rows = hub.findViewById(R.id.lv_personnel);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (title.equals(rows.getAdapter().getItem(i))) tapRow(rows, i);
        }
        return shadowOf(hub).getNextStartedActivity();
    }

    /**
     * Traces a full submit. Question 31 (判断, right answer A) is answered A and question 32 (单选,
     * right answer B) is left blank, so one of two is right: score 50, one error, accuracy 0.50.
     */
    @Test
    public void answersAndScoreAreSubmittedAndTheResultShown() throws Exception {
        ExamActivity list = openList(1);
        // The start dialog's positive button is what leads on to the paper.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent toPaper = shadowOf(list).getNextStartedActivity();
        assertEquals(ExamDetailsActivity.class.getName(), toPaper.getComponent().getClassName());

        answer("/QuestionController/loadExamQuestionDataList", "{\"rows\":[{\"id\":31,\"optionA\":\"对\",\"optionB\":\"错\","
                + "\"optionC\":\"\",\"optionD\":\"\",\"optionE\":\"\",\"optionF\":\"\",\"optionG\":\"\",\"optionH\":\"\","
                + "\"answer\":\"A\",\"questname\":\"q\",\"questype\":\"判断\",\"content\":\"登高须系安全带\"},"
                + "{\"id\":32,\"optionA\":\"1\",\"optionB\":\"2\",\"optionC\":\"\",\"optionD\":\"\",\"optionE\":\"\","
                + "\"optionF\":\"\",\"optionG\":\"\",\"optionH\":\"\",\"answer\":\"B\",\"questname\":\"q\","
                + "\"questype\":\"单选\",\"content\":\"1+1\"}]}");
        answer("/StatisanalysisController/insertStatisanalysis", "{\"code\":100000,\"rtn\":{\"statisanalysis\":"
                + "{\"orgname\":\"运维部\",\"positionname\":\"巡线员\",\"staffname\":\"张三\"}}}");
        // The paper asks for its questions by exam id 7, taken from the template.
        ExamDetailsActivity paper = Robolectric.buildActivity(ExamDetailsActivity.class, toPaper).setup().get();
        assertEquals("7", awaitRequest("/QuestionController/loadExamQuestionDataList").params.get("titleId"));
        ViewPager pager = paper.findViewById(R.id.viewpager);
        // Waits up to about two seconds, advancing the looper clock 20 ms each round, for the
        // pager's first page of options.
        for (int i = 0; i < 100 && pager.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        tap(firstCheckBox((ViewGroup) pager.getChildAt(0))); // question 1, option A: right

        tap(paper.findViewById(R.id.tv_submit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        // Four requests in all: the hub count, the exam list, the paper and the score. The loop
        // waits until the fourth has come in.
        for (int i = 0; i < 100 && requests().size() < 4; i++) { // the score is counted on a worker thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendStandIn.Request sent = awaitRequest("/StatisanalysisController/insertStatisanalysis");
        // Expected order is name, score, accuracy, title, exam id, account: 张三, 50, 0.50 (1 of 2),
        // 安规, 7, 1001.
        assertEquals("张三,50,0.50,安规,7,1001", sent.params.get("statisanalysis"));
        // One ';'-terminated entry per question, as id$position$right answer$[chosen]: question 31
        // chose A, and question 32 chose nothing.
        assertEquals("31$1$A$[A];32$2$B$[];", sent.params.get("listAccuracystatis"));

        Intent toResult = null;
        // The result screen starts only after the score request is answered, so it is polled for
        // up to about two seconds.
        for (int i = 0; i < 100 && toResult == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            toResult = shadowOf(paper).getNextStartedActivity();
        }
        assertNotNull(toResult);
        assertEquals(SubmitActivity.class.getName(), toResult.getComponent().getClassName());
        assertEquals(50, toResult.getIntExtra("score", -1));
        assertEquals(1, toResult.getIntExtra("error", -1));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** A paper the server answers without its questions: the loading closes and the user is told. */
    @Test
    public void anUnreadablePaperEndsTheLoading() throws Exception {
        ExamActivity list = openList(1);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent toPaper = shadowOf(list).getNextStartedActivity();
        // An empty object has no rows, so the paper has no questions to show.
        answer("/QuestionController/loadExamQuestionDataList", "{}");
        Robolectric.buildActivity(ExamDetailsActivity.class, toPaper).setup();
        awaitRequest("/QuestionController/loadExamQuestionDataList");
        // Gives the failed load time to close the 正在加载题目 dialog and show its toast.
        settle(3000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 正在加载题目
        assertEquals("服务器返回数据异常", ShadowToast.getTextOfLatestToast());
    }

    /** The time asked of the web for the exam's start and end does not hold the screen while the network stays silent. */
    @Test
    public void aSilentNetworkDoesNotHoldThePaper() throws Exception {
        ExamActivity list = openList(1);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        answer("/QuestionController/loadExamQuestionDataList", "{}");
        ExamDetailsActivity paper = Robolectric.buildActivity(ExamDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        awaitRequest("/QuestionController/loadExamQuestionDataList");
        // The backend address is saved here and put back in finally, so later tests reach the
        // usual backend again.
        String to = System.getProperty(BackendRoute.SETTING);
        // Port 0 picks a free port on loopback. The socket never accepts, so a connection can
        // queue in its backlog of 50, but nothing is ever written back.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty(BackendRoute.SETTING, "127.0.0.1:" + silent.getLocalPort());
            new Thread(() -> { // without a bound the wait ends only when this closes the socket
                try {
                    Thread.sleep(20000);
                    silent.close();
                } catch (Exception ignored) {
                }
            }).start();
            long start = System.currentTimeMillis();
            String now = paper.fetchCurrentDate();
            // The call must give up in under 10 s, well before the 20 s after which the closing
            // thread would end the wait by itself.
            assertTrue("held " + (System.currentTimeMillis() - start) + " ms", System.currentTimeMillis() - start < 10000);
            assertEquals(19, now.length()); // the device's time, yyyy-MM-dd HH:mm:ss
        } finally {
            System.setProperty(BackendRoute.SETTING, to);
        }
    }

    @Test
    public void anEndedExamCannotBeEntered() throws Exception {
        // Status 2 is refused at the list: a toast, and no paper started.
        ExamActivity list = openList(2);
        assertEquals("很抱歉,该考试已结束啦!", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(list).getNextStartedActivity() == null);
    }

    /**
     * Only direct children of the page are searched, so the option boxes must sit straight on it;
     * the first box found stands for option A.
     */
    private static CheckBox firstCheckBox(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof CheckBox) return (CheckBox) v;
        }
        throw new AssertionError("no option on the page");
    }
}
