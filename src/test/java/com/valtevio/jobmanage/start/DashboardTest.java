package com.valtevio.jobmanage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtevio.jobmanage.AddSortActivity;
import com.valtevio.jobmanage.AdminActivity;
import com.valtevio.jobmanage.AskManageActivity;
import com.valtevio.jobmanage.BBSWebActivity;
import com.valtevio.jobmanage.CreateWorkRecordActivity;
import com.valtevio.jobmanage.DaiWeiActivity;
import com.valtevio.jobmanage.Emailctivity;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.PersonnelActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TaskManageActivity;
import com.valtevio.jobmanage.car_manage.CarActivity;
import com.valtevio.jobmanage.define_flow.WorkFlowActivity;
import com.valtevio.jobmanage.exam.ExamActivity;
import com.valtevio.jobmanage.finance.CopyFinanceActivity;
import com.valtevio.jobmanage.gcgl.GcActivity;
import com.valtevio.jobmanage.personnelmanagement.TemporaryRecruitment;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Main's dashboard (WorkFragment): the module grid, the shortcut grid, the shortcuts picked in AddSortActivity, notices. */
public class DashboardTest extends BackendTest {

    @Before
    public void setUp() {
        Start.device();
        Start.signedIn();
        Start.synced();
    }

    /** Clicks the tile titled title and opens the screen it starts; gives that screen. */
    private static Activity open(Main main, GridView grid, String title) {
        int i = 0;
        while (!title.equals(String.valueOf(grid.getAdapter().getItem(i)))) {
            i++;
        }
        grid.performItemClick(null, i, i);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(title, next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity opened = Robolectric.buildActivity(screen, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return opened;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachModuleTileOpensItsModule() {
        Main main = Start.openMain();
        GridView modules = main.findViewById(R.id.gd_moudle2);
        List<String> titles = Arrays.asList(Start.ALL_MODULES.split(","));
        List<Class<?>> screens = Arrays.asList(TaskManageActivity.class, AskManageActivity.class,
                CreateWorkRecordActivity.class, PersonnelActivity.class, AdminActivity.class, CopyFinanceActivity.class,
                GcActivity.class, DaiWeiActivity.class, CarActivity.class, TemporaryRecruitment.class);
        assertEquals(titles.size(), modules.getAdapter().getCount());
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(screens.get(i), open(main, modules, titles.get(i)).getClass());
        }
    }

    @Test
    public void theFixedShortcutsOpenMailApprovalsAndTheForum() {
        Main main = Start.openMain();
        GridView shortcuts = main.findViewById(R.id.gv_common);
        assertEquals(Emailctivity.class, open(main, shortcuts, "邮箱").getClass());
        assertEquals(WorkFlowActivity.class, open(main, shortcuts, "定义审批").getClass());
        assertEquals(BBSWebActivity.class, open(main, shortcuts, "论坛").getClass());
    }

    @Test
    public void aShortcutPickedInAddSortJoinsTheDashboard() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Main main = controller.get();
        GridView shortcuts = main.findViewById(R.id.gv_common);
        AddSortActivity sort = (AddSortActivity) open(main, shortcuts, "更多");

        ExpandableListView groups = sort.findViewById(R.id.lv_title);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        int exam = -1;
        for (int c = 0; c < adapter.getChildrenCount(0) && exam < 0; c++) {
            View row = adapter.getChildView(0, c, false, null, groups);
            if ("考试系统".equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                exam = c;
                row.findViewById(R.id.btn_add).performClick();
                assertEquals("取消", ((TextView) row.findViewById(R.id.btn_add)).getText().toString());
            }
        }
        assertTrue(exam >= 0);
        sort.findViewById(R.id.btn_ok).performClick();
        assertTrue(sort.isFinishing());

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < shortcuts.getAdapter().getCount(); i++) {
            shown.add(String.valueOf(shortcuts.getAdapter().getItem(i)));
        }
        assertEquals("更多", shown.get(shown.size() - 1));
        assertTrue(shown.toString(), shown.contains("考试系统"));
        assertEquals(ExamActivity.class, open(main, shortcuts, "考试系统").getClass());
    }

    @Test
    public void theNoticesScrollAndOpenInAPopup() throws Exception {
        answer("/LeaderWorkController/selectAnnoManagement", "{\"rows\":[{\"announcementName\":\"停电通知\","
                + "\"content\":\"周六机房停电检修\",\"createTime\":\"2024-05-01 09:00\"}]}");
        Main main = Start.openMain();
        assertEquals("u1", awaitRequest("/LeaderWorkController/selectAnnoManagement").params.get("user_account"));
        View notices = main.findViewById(R.id.ll_notice);
        Idle.waitFor(() -> notices.getVisibility() == View.VISIBLE);

        GridView shortcuts = main.findViewById(R.id.gv_common);
        int i = 0;
        while (!"公告".equals(shortcuts.getAdapter().getItem(i))) {
            i++;
        }
        shortcuts.performItemClick(null, i, i);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("停电通知", ((TextView) content.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("周六机房停电检修", ((TextView) content.findViewById(R.id.tv_notice_content)).getText().toString());
        content.findViewById(R.id.btn_clost).performClick();
        assertTrue(!popup.isShowing());
    }
}
