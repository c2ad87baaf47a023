package com.valtevio.jobmanage.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingTabView;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.odograph.CutImageActivity;
import com.valtevio.jobmanage.odograph.RankingActivity;
import com.valtevio.jobmanage.odograph.RecordsActivity;
import com.valtevio.jobmanage.odograph.StepDB;
import com.valtevio.jobmanage.odograph.TargetActivity;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.testing.PhoneCamera;
import com.valtevio.jobmanage.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendStandIn;

/** The Me tab's pedometer: today's steps from StepService, the daily goal, the ranking with likes, the step record. */
public class MeStepsTest extends BackendTest {

    /**
     * Sends one step-counter event carrying a cumulative count to every listener registered on the
     * application's SensorManager.
     */
    private static void walk(float counter) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(MeTab.stepCounter).setValues(new float[]{counter}).build());
    }

    @Test
    public void todaysStepsAreShownAndReported() throws Exception {
        answer(Constants.URL_ADD_STEP, "{\"flag\":1}");
        Main main = MeTab.open();
        // Two readings, 5000 and then 5300, are shown as 300 steps, so only the steps taken after
        // the first reading are counted.
        walk(5000);
        walk(5300);
        TextView count = main.findViewById(R.id.tv_walk_count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("300 步", count.getText().toString());
        // 300 steps give 0.18 km, which is 0.6 m a step (300 × 0.6 = 180 m).
        assertEquals("0.18 KM", ((TextView) main.findViewById(R.id.tv_walk_instance)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // every 30th reading is sent
        BackendStandIn.Request sent = awaitRequest(Constants.URL_ADD_STEP);
        // The parameter really is spelled setpNum, and the request checks use that key.
        assertEquals("300", sent.params.get("setpNum"));
        assertEquals("0.18", sent.params.get("mileage"));
        assertEquals("1001", sent.params.get("userAccount"));
    }

    /**
     * Answers URL_TARGET with the given flag and waits for Main to apply it, then builds
     * TargetActivity from a new intent carrying the same flag.
     */
    private TargetActivity openGoal(String hasGoal) throws Exception {
        answer(Constants.URL_TARGET, "{\"flag\":" + hasGoal + "}");
        Main main = MeTab.open();
        awaitRequest(Constants.URL_TARGET);
        // Each evaluation taps again and takes a fresh intent, so the check keeps retrying until
        // Main has applied the flag from the answer.
        Idle.waitFor(() -> {
            tap(main.findViewById(R.id.ll_target));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(TargetActivity.class.getName(), next.getComponent().getClassName());
            // -1 stands for a missing extra and never equals the parsed flag.
            return next.getIntExtra("flag", -1) == Integer.parseInt(hasGoal);
        });
        Intent intent = new Intent(main, TargetActivity.class).putExtra("flag", Integer.parseInt(hasGoal));
        return Robolectric.buildActivity(TargetActivity.class, intent).setup().get();
    }

    @Test
    public void aDailyGoalIsSet() throws Exception {
        answer(Constants.URL_SETTING_TARGET, "{\"flag\":1}");
        TargetActivity goal = openGoal("0");
        tap(goal.findViewById(R.id.target_update));
        // Tapping update with an empty goal is refused with a toast.
        assertEquals("每日步数不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) goal.findViewById(R.id.et_stepNum)).setText("12345");
        // Typing the steps fills in the mileage: 12345 × 0.6 m = 7407 m, which shows as 7.41.
        assertEquals("7.41", ((EditText) goal.findViewById(R.id.et_mileage)).getText().toString());
        tap(goal.findViewById(R.id.target_update));
        BackendStandIn.Request set = awaitRequest(Constants.URL_SETTING_TARGET);
        assertEquals("12345", set.params.get("setpNum"));
        assertEquals("7.41", set.params.get("mileage"));
        assertEquals("1001", set.params.get("userAccount"));
        Idle.waitFor(() -> "设置成功!".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful save the goal label shows the steps, and the button turns from
        // setting a goal to changing it.
        assertEquals("12345步", ((TextView) goal.findViewById(R.id.target_walk)).getText().toString());
        assertEquals("修改目标", ((TextView) goal.findViewById(R.id.target_update)).getText().toString());
    }

    @Test
    public void aGoalTypedWithATrailingPointIsSet() throws Exception {
        answer(Constants.URL_SETTING_TARGET, "{\"flag\":1}");
        TargetActivity goal = openGoal("0");
        ((EditText) goal.findViewById(R.id.et_stepNum)).setText("8000."); // the keypad offers the point
        tap(goal.findViewById(R.id.target_update));
        // The trailing point is dropped, so "8000." is sent as 8000.
        assertEquals("8000", awaitRequest(Constants.URL_SETTING_TARGET).params.get("setpNum"));
    }

    /** A 0 typed before a full 5-digit goal leaves 0, as a 0 before any other number does. */
    @Test
    public void zeroTypedBeforeAFullGoalLeavesZero() throws Exception {
        TargetActivity goal = openGoal("0");
        EditText steps = goal.findViewById(R.id.et_stepNum);
        steps.setText("12345");
        // Inserting 0 before the five digits gives "012345", which the field reduces to "0"
        // without closing the screen.
        steps.getText().insert(0, "0");
        assertEquals("0", steps.getText().toString());
        assertTrue(!goal.isFinishing());
    }

    @Test
    public void anExistingGoalIsShown() throws Exception {
        // An existing goal of 8000 steps and 4.8 km is returned for flag 1.
        answer(Constants.URL_QUERY_TARGET, "[{\"stepGoal\":8000,\"mileageGoal\":4.8,\"reminderTime\":\"08:00\"}]");
        TargetActivity goal = openGoal("1");
        assertEquals("1001", awaitRequest(Constants.URL_QUERY_TARGET).params.get("userAccount"));
        TextView walk = goal.findViewById(R.id.target_walk);
        Idle.waitFor(() -> "8000步".equals(walk.getText().toString()));
        assertEquals("4.8公里", ((TextView) goal.findViewById(R.id.target_mileage)).getText().toString());
    }

    /**
     * Builds one ranking row, with steps used as both setpNum and setpSum and the given isLaud and
     * laudNum. Mileage is 0, so any distance shown comes from the steps.
     */
    private static String row(String account, String name, int steps, int isLaud, int laudNum) {
        return "{\"createTime\":\"2024-05-01\",\"day\":\"1\",\"likeAccount\":\"\",\"mileage\":0,\"month\":\"5\","
                + "\"setpNum\":" + steps + ",\"setpSum\":" + steps + ",\"username\":\"" + name + "\",\"deptname\":\"工程部\","
                + "\"userAccount\":\"" + account + "\",\"fileContent\":\"\",\"isLaud\":" + isLaud + ",\"laudNum\":" + laudNum
                + ",\"week\":\"18\",\"year\":\"2024\"}";
    }

    @Test
    public void theRankingIsShownAndAColleagueLiked() throws Exception {
        // Colleague 1002 comes first with 3 likes and this account's own row second, both with
        // isLaud 2.
        answer(Constants.URL_RANKING_STEP, "{\"allPageCount\":1,\"rows\":[" + row("1002", "李四", 12000, 2, 3) + ","
                + row("1001", "张三", 9000, 2, 0) + "]}");
        answer(Constants.URL_ISLAUD, "{\"flag\":\"0\",\"msg\":\"点赞成功\"}");
        Main main = MeTab.open();
        tap(main.findViewById(R.id.ll_ranking));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), intent.getComponent().getClassName());
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, intent).setup().visible().get();
        BackendStandIn.Request asked = awaitRequest(Constants.URL_RANKING_STEP);
        assertEquals("1001", asked.params.get("userAccount"));
        ListView list = ranking.findViewById(R.id.list_ranking); // the day ranking, the first page
        Idle.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // At least one ranking request asked for type "day".
        assertTrue(requests().stream().anyMatch(r -> r.path.equals(Constants.URL_RANKING_STEP) && "day".equals(r.params.get("type"))));

        // Row 1 is this account's own row, and liking it is refused locally.
        tap(list.getChildAt(1).findViewById(R.id.image_dz));
        assertEquals("不能给自己点赞", ShadowToast.getTextOfLatestToast());
        tap(list.getChildAt(0).findViewById(R.id.image_dz));
        // Liking row 0 sends the colleague's account with flag 1.
        BackendStandIn.Request like = awaitRequest(Constants.URL_ISLAUD);
        assertEquals("1002", like.params.get("otherAccount"));
        assertEquals("1", like.params.get("flag"));
        Idle.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 0 is built anew from the adapter so the count reflects its updated data: 3 likes
        // plus this one gives 4.
        TextView likes = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_dz);
        assertEquals("4", likes.getText().toString());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void theRankingsShowTheirKilometresOnAPhoneWritingDecimalCommas() throws Exception {
        answer(Constants.URL_RANKING_STEP, "{\"allPageCount\":1,\"rows\":[" + row("1002", "李四", 12345, 2, 3) + "]}");
        Main main = MeTab.open();
        tap(main.findViewById(R.id.ll_ranking));
        ActivityController<RankingActivity> opened = Robolectric.buildActivity(RankingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible();
        RankingActivity ranking = opened.get();
        ViewGroup pages = ((AbSlidingTabView) ranking.findViewById(R.id.mTabView)).getViewPager(); // day, week, month
        // Waits until all three pages (day, week and month) each list the single row.
        Idle.waitFor(() -> pages.getChildCount() == 3 && ((ListView) pages.getChildAt(0).findViewById(R.id.list_ranking)).getChildCount() == 1
                && ((ListView) pages.getChildAt(1).findViewById(R.id.list_ranking)).getChildCount() == 1
                && ((ListView) pages.getChildAt(2).findViewById(R.id.list_ranking)).getChildCount() == 1);
        for (int i = 0; i < 3; i++) {
            TextView km = ((ListView) pages.getChildAt(i).findViewById(R.id.list_ranking)).getChildAt(0).findViewById(R.id.txtMileage);
            // 12345 steps × 0.6 m = 7407 m, so every page shows 7.41KM.
            assertEquals("7.41KM", km.getText().toString());
        }
        opened.destroy(); // the day ranking leaves the event bus, which outlives the test
    }

    @Test
    public void theStepRecordListsThisAccountsDaysNewestFirst() {
        // Opens the same step.db, version 1, that the record screen reads.
        StepDB db = new StepDB(RuntimeEnvironment.getApplication(), "step.db", null, 1);
        String insert = "insert into step(account,year,month,day,stepnum) values(?,?,?,?,?)"; // month 0-based
        // Month 3 is April in 0-based months, so this day shows as 2024-04-30.
        db.getWritableDatabase().execSQL(insert, new Object[]{"1001", 2024, 3, 30, 4200});
        db.getWritableDatabase().execSQL(insert, new Object[]{"1001", 2024, 4, 2, 8000});
        // A row for another account, which the record must leave out.
        db.getWritableDatabase().execSQL(insert, new Object[]{"1002", 2024, 4, 3, 9900});
        db.getWritableDatabase().execSQL(insert, new Object[]{"1001", 2024, 4, 1, 6000});
        db.close();
        Main main = MeTab.open();
        tap(main.findViewById(R.id.ll_notes));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordsActivity.class.getName(), intent.getComponent().getClassName());
        RecordsActivity records = Robolectric.buildActivity(RecordsActivity.class, intent).setup().get();
        // The list has no id to look it up by, so it is reached by position: the second child of
        // the content view's first child.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) records.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            days.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        // Only account 1001's days appear, newest first, with 0-based months shown as calendar
        // months.
        assertEquals("[2024-05-02    8000 步, 2024-05-01    6000 步, 2024-04-30    4200 步]", days.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCroppedAvatarIsUploaded() throws Exception {
        // The answer's msg is the server path, which is later stored under the account.
        answer(Constants.URL_PHOTO, "{\"flag\":\"success\",\"msg\":\"upload/1001.jpg\"}");
        Main main = MeTab.open();
        // the avatar offers 拍照, 相册 and 查看大图; the camera writes the photo where it is told
        tap(main.findViewById(R.id.image_picture));
        // Item 0 of the avatar menu is 拍照, which starts the camera for a result.
        ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        PhoneCamera.takePhoto(capture);
        // The camera result goes back to Main by hand, and Main then starts CutImageActivity for a
        // result.
        shadowOf(main).receiveResult(capture, android.app.Activity.RESULT_OK, new Intent());
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CutImageActivity.class.getName(), intent.getComponent().getClassName());
        CutImageActivity cut = Robolectric.buildActivity(CutImageActivity.class, intent).setup().visible().get();
        tap(cut.findViewById(R.id.image_submit));
        BackendStandIn.Request upload = awaitRequest(Constants.URL_PHOTO);
        assertEquals("1001", upload.params.get("userAccount"));
        assertTrue(upload.params.get("fileName").endsWith(".jpg"));
        // The upload carries a .jpg file name and non-empty file contents.
        assertTrue(upload.params.get("fileContent").length() > 0);
        Idle.waitFor(cut::isFinishing);
        assertEquals("图片已备份到服务器!", ShadowToast.getTextOfLatestToast());
        // The uploaded path is kept in the "jobManage" preferences under the account 1001.
        assertEquals("upload/1001.jpg", cut.getSharedPreferences("jobManage", 0).getString("1001", ""));
    }

    /** A crop that cannot be saved (a file stands where its folder goes) closes the wait and says so. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCropThatCannotBeSavedLeavesTheScreenUsable() throws Exception {
        // An empty file named jobmanage2 is created in external storage, so a folder of that name
        // cannot be made there.
        new File(Environment.getExternalStorageDirectory(), "jobmanage2").createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutImageActivity.class)
                .putExtra("path", folder.newFile("photo.jpg").getPath());
        CutImageActivity cut = Robolectric.buildActivity(CutImageActivity.class, intent).setup().visible().get();
        tap(cut.findViewById(R.id.image_submit));
        Idle.waitFor(() -> "上传失败!".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog, the wait shown during saving, is no longer showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTakenWhileMainWasRecreatedIsCropped() throws Exception {
        Main main = MeTab.open();
        tap(main.findViewById(R.id.image_picture));
        ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        // Keeps the request code, because the result goes to the recreated Main rather than to the
        // one that asked for it.
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        PhoneCamera.takePhoto(capture.intent);
        // the phone recreates Main (rotation, low memory) while the camera app is in front
        Main again = MeTab.controller.recreate().get();
        // The new instance receives the original request code and still starts the crop, so the
        // photo's target has to survive recreation.
        shadowOf(again).callOnActivityResult(capture.requestCode, android.app.Activity.RESULT_OK, new Intent());
        Intent intent = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(CutImageActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aPhotoTheCameraDidNotWriteIsRefused() throws Exception {
        Main main = MeTab.open();
        tap(main.findViewById(R.id.image_picture));
        ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(capture, android.app.Activity.RESULT_OK, new Intent()); // no file written
        // Without a written photo the result is refused with a toast and no crop is started.
        assertEquals("错误的图片格式!", ShadowToast.getTextOfLatestToast());
    }
}
