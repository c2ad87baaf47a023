/*
 * Drives the job-qualification form end to end under Robolectric. A signed-in user taps the 任职资格填写
 * shortcut on Main's dashboard, and the form that opens loads that user's data from getData. The
 * test checks the loaded fields and that a submit with the health field empty is refused with a
 * toast. It then checks that a completed submit sends insertData with both loaded values (staff
 * number, photo) and typed ones, and that the form closes. Each canned answer is registered before
 * the action that triggers its request.
 */
package com.valtevio.jobmanage.define_flow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.odograph.service.StepService;
import com.valtevio.jobmanage.sign.SignService;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import server.BackendStandIn;

/** Post qualifications (WorkFragment's 任职资格填写): the user's data is loaded into the form, completed and sent. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class QualificationTest extends BackendTest {

    /**
     * Runs before each test so the saved login exists when Main and the form are built; its
     * account 1001 is what the getData request must carry.
     */
    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.fname = "";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    @Test
    public void theFormIsFilledFromTheUserDataAndSent() throws Exception {
        // Registered before the form exists because the form asks for getData while it is set up;
        // the staffno S1001 and photo p77 here come back later in the insertData parameters, which
        // shows loaded data flows into the submission.
        answer("/PostEvaluationController/getData", "{\"code\":100000,\"rtn\":{\"userInfo\":{\"staffno\":\"S1001\","
                + "\"staffname\":\"张三\",\"orgname\":\"一部\",\"postname\":\"巡检员\",\"sex\":\"男\",\"publics\":\"汉族\","
                + "\"csdate\":631152000000,\"entrydate\":1420070400000,\"finishschool\":\"某大学\","
                + "\"finishdate\":1401580800000,\"major\":\"电气\",\"photo\":\"p77\"}}}");
        // the dashboard's (WorkFragment's) 任职资格填写 shortcut; Main's services bind as on a device
        Application app = RuntimeEnvironment.getApplication();
        // Main binds StepService when it starts, so the bind for this intent is pointed at the
        // binder of a Robolectric-built StepService and succeeds.
        Intent step = new Intent(app, StepService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(step, step.getComponent(),
                Robolectric.buildService(StepService.class, step).create().get().onBind(step));
        // Declaring SignService unbindable makes Main's bind to it fail at once, with no running
        // service needed.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, SignService.class));
        Main main = Robolectric.buildActivity(Main.class).setup().visible().get();
        // Runs the work Main posted during setup so the shortcut grid holds its items before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        GridView shortcuts = main.findViewById(R.id.gv_common);
        // The search has no upper bound, so it relies on an item whose string form is 任职资格填写 being
        // present.
        int tile = 0;
        while (!"任职资格填写".equals(String.valueOf(shortcuts.getAdapter().getItem(tile)))) tile++;
        shortcuts.performItemClick(shortcuts.getChildAt(tile), tile, tile);
        // Under Robolectric the tap only records the intent; its target is checked, then the form
        // is built from that same intent so its extras carry over.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QualificationActivity.class.getName(), next.getComponent().getClassName());
        QualificationActivity form = Robolectric.buildActivity(QualificationActivity.class, next).setup().visible().get();
        assertEquals("1001", awaitRequest("/PostEvaluationController/getData").params.get("userAccount"));
        TextView employeeId = form.findViewById(R.id.tv_employee_id);
        // getData is answered asynchronously, so the test waits until the staff number from the
        // reply is shown.
        com.valtevio.jobmanage.task.Idle.waitFor(() -> "S1001".contentEquals(employeeId.getText()));
        // the data binding sets the click listener on the next frame; that listener drops a click within 1 s of the one before it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("张三", ((EditText) form.findViewById(R.id.et_name)).getText().toString());

        // With only the loaded data in place, the submit stops at the body-situation check and
        // shows its toast; insertData has no answer yet.
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("请输入身体情况", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_body_situation)).setText("健康");
        ((EditText) form.findViewById(R.id.et_educational_system)).setText("四年");
        ((TextView) form.findViewById(R.id.tv_position_level)).setText("2.1");
        ((TextView) form.findViewById(R.id.tv_educational_level)).setText("学士");
        ((EditText) form.findViewById(R.id.et_work_evaluation)).setText("认真负责");
        answer("/PostEvaluationController/insertData", "{\"code\":100000,\"message\":\"ok\"}");
        // Another 2 s on the clock puts this tap more than 1 s after the first submit tap, so the
        // click guard lets it through.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        tap(form.findViewById(R.id.tv_submit));
        BackendStandIn.Request sent = awaitRequest("/PostEvaluationController/insertData");
        assertEquals("S1001", sent.params.get("staffBasicMatter.staffno"));
        assertEquals("健康", sent.params.get("staffBasicMatter.healthstatus"));
        assertEquals("2.1", sent.params.get("staffBasicMatter.positionclass"));
        assertEquals("p77", sent.params.get("staffBasicMatter.photo"));
        assertEquals("认真负责", sent.params.get("staffBasicMatter.selfassessment"));
        // Polls up to 100 times at 20 ms, about 2 s, running the main looper each round so the
        // reply's callback can toast and finish the form.
        for (int i = 0; i < 100 && !form.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, form.isFinishing());
    }
}
