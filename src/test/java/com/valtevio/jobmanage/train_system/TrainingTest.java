package com.valtevio.jobmanage.train_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.exam.ExamTest;
import com.valtevio.jobmanage.exam.PDFViewActivity;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Training courses from the 人事管理 hub: the courses still to learn, a video watched to its end, the learning record sent. */
public class TrainingTest extends BackendTest {

    /**
     * Runs before each test so every screen finds a saved signed-in account; 1001 is the value
     * later expected in each request's account parameter.
     */
    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        // fname names 培训系统, the same label the tests pass to ExamTest.fromPersonnelHub.
        user.fname = "考试系统,培训系统";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** The training list, as the 人事管理 hub's 培训系统 row opens it. */
    private static TrainSystemListActivity openList() throws Exception {
        Intent toList = ExamTest.fromPersonnelHub("培训系统");
        // The intent comes from the hub itself, so this checks that the row really leads to the
        // list before building it from that intent.
        assertEquals(TrainSystemListActivity.class.getName(), toList.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible, so the
        // list has begun loading when this returns.
        return Robolectric.buildActivity(TrainSystemListActivity.class, toList).setup().get();
    }

    @Test
    public void aVideoCourseWatchedToItsEndIsRecorded() throws Exception {
        // One group 安全培训 with one mp4 course, plan id 12 and course id c88; these two ids come
        // back as planId in the record and as the id in the video URL.
        answer("/TrainingPlanController2/loadToBeLearnTrainingPlan", "{\"rows1\":{\"分组名\":[\"安全培训\"],\"安全培训\":["
                + "{\"id\":12,\"courseid\":\"c88\",\"startTime\":\"2024-01-01\",\"endTime\":\"2024-12-31\",\"courseMin\":\"20\","
                + "\"courseName\":\"登高作业\",\"coursePath\":\"/v/c88.mp4\",\"coursePicPath\":\"\",\"credit\":\"2\","
                + "\"courseType\":\"mp4\"}]}}");
        TrainSystemListActivity list = openList();
        // The plan list is requested for the signed-in account.
        assertEquals("1001", awaitRequest("/TrainingPlanController2/loadToBeLearnTrainingPlan").params.get("account"));
        ExpandableListView courses = list.findViewById(R.id.lv_personnel);
        // The answer is handled asynchronously, so this sleeps and drains the main looper up to
        // 100 times at 20 ms (about 2 s) until the adapter is set.
        for (int i = 0; i < 100 && courses.getExpandableListAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, courses.getCount()); // the group, opened, and its course
        // Row 1 is the course, because row 0 is the group header.
        tapRow(courses, 1);
        // Robolectric only records the started activity, so the player is built separately from
        // the captured intent.
        Intent toPlayer = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayMp4Activity.class.getName(), toPlayer.getComponent().getClassName());

        // The record answer is queued before the player exists, so it is ready when the video
        // ends.
        answer("/TrainingPlanController2/insertLearningPath", "{\"code\":1001}");
        ActivityController<PlayMp4Activity> controller = Robolectric.buildActivity(PlayMp4Activity.class, toPlayer).setup();
        PlayMp4Activity player = controller.get();
        SimpleExoPlayer exo = (SimpleExoPlayer) ((PlayerView) player.findViewById(R.id.exoView)).getPlayer();
        // The media URI ends with getCourseSource?id=c88, built from the course id rather than
        // from coursePath.
        assertTrue(exo.getMediaSource().getUri().toString().endsWith("/TrainingPlanController2/getCourseSource?id=c88"));
        shadowOf(Looper.getMainLooper()).idle();
        // Forcing the ended state stands in for watching to the end; the idle that follows lets
        // the reaction run on the main looper.
        exo.reportPlaybackState(Player.STATE_ENDED);
        shadowOf(Looper.getMainLooper()).idle();

        BackendStandIn.Request sent = awaitRequest("/TrainingPlanController2/insertLearningPath");
        assertEquals("12", sent.params.get("planId"));
        assertEquals("1001", sent.params.get("account"));
        // The player finishes only after the record's answer is handled, so this polls up to 500
        // times (about 10 s).
        for (int i = 0; i < 500 && !player.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(player.isFinishing());
        assertEquals("播放结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoPlaysOnAfterTheScreenWasOff() throws Exception {
        // Builds the player directly with the extras trainingPlan, isNot and id, without going
        // through the list, because only playback state is checked.
        Intent toPlayer = new Intent(RuntimeEnvironment.getApplication(), PlayMp4Activity.class)
                .putExtra("trainingPlan", "c88").putExtra("isNot", true).putExtra("id", 12);
        ActivityController<PlayMp4Activity> controller = Robolectric.buildActivity(PlayMp4Activity.class, toPlayer).setup();
        SimpleExoPlayer exo = (SimpleExoPlayer) ((PlayerView) controller.get().findViewById(R.id.exoView)).getPlayer();
        shadowOf(Looper.getMainLooper()).idle();
        // pause, stop, restart and resume match the screen turning off and on; afterwards the
        // player must be ready and set to play again.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Player.STATE_READY, exo.getPlaybackState());
        assertTrue(exo.getPlayWhenReady());
    }

    @Test
    public void aMalformedReloadEmptiesTheCourseList() throws Exception {
        // The course JSON is left unclosed so that each answer can close it with or without
        // courseType.
        String course = "{\"id\":12,\"courseid\":\"c88\",\"startTime\":\"2024-01-01\",\"endTime\":\"2024-12-31\","
                + "\"courseMin\":\"20\",\"courseName\":\"登高作业\",\"coursePath\":\"/v/c88.mp4\",\"coursePicPath\":\"\","
                + "\"credit\":\"2\"";
        answer("/TrainingPlanController2/loadToBeLearnTrainingPlan",
                "{\"rows1\":{\"分组名\":[\"安全培训\"],\"安全培训\":[" + course + ",\"courseType\":\"mp4\"}]}}");
        ActivityController<TrainSystemListActivity> controller =
                Robolectric.buildActivity(TrainSystemListActivity.class, ExamTest.fromPersonnelHub("培训系统")).setup();
        awaitRequest("/TrainingPlanController2/loadToBeLearnTrainingPlan");
        ExpandableListView courses = controller.get().findViewById(R.id.lv_personnel);
        for (int i = 0; i < 100 && courses.getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two rows confirm that the first load gave the group plus its course before the reload.
        assertEquals(2, courses.getCount());

        // the course comes back without its courseType
        answer("/TrainingPlanController2/loadToBeLearnTrainingPlan",
                "{\"rows1\":{\"分组名\":[\"安全培训\"],\"安全培训\":[" + course + "}]}}");
        // Clearing the recorded requests makes the next awaitRequest wait for the reload instead
        // of matching the first load.
        backend.clear();
        // pause then resume is what triggers the reload of the list.
        controller.pause().resume();
        awaitRequest("/TrainingPlanController2/loadToBeLearnTrainingPlan");
        // There is no row change to poll for, so settle waits 3 s before checking that a course
        // missing courseType leaves no rows at all, not even the group.
        settle(3000);
        assertEquals(0, courses.getCount());
    }

    @Test
    public void aPdfCourseIsDownloadedShownAndRecorded() throws Exception {
        answer("/TrainingPlanController2/loadToBeLearnTrainingPlan", "{\"rows1\":{\"分组名\":[\"安全培训\"],\"安全培训\":["
                + "{\"id\":13,\"courseid\":\"c90\",\"startTime\":\"2024-01-01\",\"endTime\":\"2024-12-31\",\"courseMin\":\"15\","
                + "\"courseName\":\"用电安全\",\"coursePath\":\"/p/c90.pdf\",\"coursePicPath\":\"\",\"credit\":\"1\","
                + "\"courseType\":\"pdf\"}]}}");
        // The PDF body is a short marker string so the saved file can be compared exactly.
        answer("/TrainingPlanController2/getCourseSource", "%PDF-1.4 course c90");
        // The download writes to external storage, which Robolectric must report as mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        TrainSystemListActivity list = openList();
        awaitRequest("/TrainingPlanController2/loadToBeLearnTrainingPlan");
        ExpandableListView courses = list.findViewById(R.id.lv_personnel);
        for (int i = 0; i < 100 && courses.getExpandableListAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tapRow(courses, 1);
        // Tapping a PDF course not yet on disk fetches it by course id c90.
        assertEquals("c90", awaitRequest("/TrainingPlanController2/getCourseSource").params.get("id"));
        Intent toViewer = nextStarted(list);
        assertEquals(PDFViewActivity.class.getName(), toViewer.getComponent().getClassName());
        // The viewer receives the saved path, named after the course id, holding the downloaded
        // bytes unchanged.
        java.io.File file = new java.io.File(toViewer.getStringExtra("file"));
        assertEquals("c90.pdf", file.getName());
        assertEquals("%PDF-1.4 course c90", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        // courseMin arrives as the string 15 but reaches the viewer as the int extra time.
        assertEquals(15, toViewer.getIntExtra("time", 0));

        answer("/TrainingPlanController2/insertLearningPath", "{\"code\":1001}");
        PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class, toViewer).setup().get();
        // The back control is the first child of the content view's root layout; tapping it sends
        // the record for plan 13.
        tap(((android.view.ViewGroup) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)); // 返回
        BackendStandIn.Request sent = awaitRequest("/TrainingPlanController2/insertLearningPath");
        assertEquals("13", sent.params.get("planId"));
        assertEquals("1001", sent.params.get("account"));
    }

    @Test
    public void aLearnedPdfCourseDownloadedFirstOpensWithItsPlanId() throws Exception {
        // The to-learn list answers with no groups, so only the learned tab's course can be
        // tapped.
        answer("/TrainingPlanController2/loadToBeLearnTrainingPlan", "{\"rows1\":{\"分组名\":[]}}");
        answer("/TrainingPlanController2/loadLearnedTrainingPlan", onePdfCourse(14, "c91"));
        answer("/TrainingPlanController2/getCourseSource", "%PDF-1.4 course c91");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        TrainSystemListActivity list = openList();
        ExpandableListView courses = tabCourses(list, 1, "/TrainingPlanController2/loadLearnedTrainingPlan", YetLearnFragment.class); // 已学习
        tapRow(courses, 1);
        assertEquals("c91", awaitRequest("/TrainingPlanController2/getCourseSource").params.get("id"));
        Intent toViewer = nextStarted(list);
        assertEquals(PDFViewActivity.class.getName(), toViewer.getComponent().getClassName());
        assertEquals("c91.pdf", new java.io.File(toViewer.getStringExtra("file")).getName());
        // The id extra here is a string, whereas the player got an int id.
        assertEquals("14", toViewer.getStringExtra("id")); // the plan, as when the file was already there
    }

    @Test
    public void leavingTheScreenDuringAPdfDownloadKeepsTheFileAndTheApp() throws Exception {
        leaveDuringAPdfDownload("/TrainingPlanController2/loadLearnedTrainingPlan", 1, YetLearnFragment.class, "c92"); // 已学习
    }

    @Test
    public void leavingTheScreenDuringAnOutOfDatePdfDownloadKeepsTheFileAndTheApp() throws Exception {
        leaveDuringAPdfDownload("/TrainingPlanController2/loadOutOfDateTrainingPlan", 2, OutLearnFragment.class, "c94"); // 已过期
    }

    /** Taps a PDF course of the tab that is not on disk yet and leaves the screen before the download is answered. */
    private void leaveDuringAPdfDownload(String listPath, int tab, Class<?> fragment, String course) throws Exception {
        // An empty to-learn list leaves the chosen tab's course as the only one.
        answer("/TrainingPlanController2/loadToBeLearnTrainingPlan", "{\"rows1\":{\"分组名\":[]}}");
        answer(listPath, onePdfCourse(15, course));
        answer("/TrainingPlanController2/getCourseSource", "%PDF-1.4 course " + course);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ActivityController<TrainSystemListActivity> controller =
                Robolectric.buildActivity(TrainSystemListActivity.class, ExamTest.fromPersonnelHub("培训系统")).setup();
        ExpandableListView courses = tabCourses(controller.get(), tab, listPath, fragment);
        // Exceptions thrown on any thread while the screen is gone are collected here instead of
        // ending the run; the list is copy-on-write because the handler may run on a background
        // thread.
        final java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            synchronized (backend) { // the stand-in answers the download only after the screen is left
                tapRow(courses, 1);
                // destroy happens while the lock is held, so the download can only be answered
                // after the screen is gone.
                controller.pause().stop().destroy();
            }
            awaitRequest("/TrainingPlanController2/getCourseSource");
            // settle gives the late download time to finish writing the file.
            settle(3000);
        } finally {
            // The earlier handler is restored even when a wait fails, so later tests still see
            // their crashes.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // An empty list means no thread failed; the file under TRAIN shows the download completed
        // without the screen.
        assertEquals("[]", crashes.toString());
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "TRAIN/" + course + ".pdf").exists());
    }

    /** The next screen that the list starts, once the download has ended (waiting up to 10 s). */
    private static Intent nextStarted(TrainSystemListActivity list) throws InterruptedException {
        Intent started = null;
        // Polls up to 500 times at 20 ms, draining the main looper each time because the start
        // follows the download's result; returns null if nothing starts.
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(list).getNextStartedActivity();
        }
        return started;
    }

    /** A plan list with one PDF course in the group 安全培训. */
    private static String onePdfCourse(int plan, String course) {
        // plan becomes the numeric id, and course becomes both courseid and the file name;
        // courseMin is 10.
        return "{\"rows1\":{\"分组名\":[\"安全培训\"],\"安全培训\":["
                + "{\"id\":" + plan + ",\"courseid\":\"" + course + "\",\"startTime\":\"2024-01-01\",\"endTime\":\"2024-12-31\",\"courseMin\":\"10\","
                + "\"courseName\":\"急救知识\",\"coursePath\":\"/p/" + course + ".pdf\",\"coursePicPath\":\"\",\"credit\":\"1\","
                + "\"courseType\":\"pdf\"}]}}";
    }

    /** Selects the tab, and gives its fragment's course list once the tab's plans have been loaded into it. */
    private ExpandableListView tabCourses(TrainSystemListActivity list, int tab, String listPath, Class<?> fragment) throws Exception {
        ((android.support.design.widget.TabLayout) list.findViewById(R.id.tablayout)).getTabAt(tab).select();
        // Selecting the tab makes its fragment request its own plan list.
        awaitRequest(listPath);
        ExpandableListView courses = null;
        // Each tab keeps its own list view with the same id lv_personnel, so the fragment is
        // picked by class; the last match wins.
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) courses = f.getView().findViewById(R.id.lv_personnel);
        }
        for (int i = 0; i < 100 && courses.getExpandableListAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return courses;
    }
}
