/*
 * Follows the historical-track flow. todayOfACar searches for the car, ticks it and picks today;
 * replayOfToday then goes on to the replay screen. The tests check the drawn polyline and the stop
 * control, the burst list's rows, colours and the period each row replays, and the dialog shown
 * for a day with no track. Each test registers its answers before calling the helpers, because the
 * screens send requests as soon as they open or a button is tapped.
 */
package com.valtevio.jobmanage.car_manage;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/**
 * Historical track: 车辆监控 (CarControlActivity) 车辆轨迹 → CarTrackActivity (car and day) → CarTrackActivity2 replay,
 * or 突发响应 (CarTrackBurstActivity, the day's periods) → the replay of one period.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's 720 x 1280: the car list has room below the search form
public class CarTrackTest extends BackendTest {

    /**
     * Sleeps and idles the main looper in 20 ms steps; a value below 20 runs no step.
     */
    private static void idleFor(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The car 京A123 picked on CarTrackActivity, and the day 今天. */
    private static CarTrackActivity todayOfACar() throws Exception {
        // Registered before the menu opens; every caller relies on this car being found.
        answer("/AndroidFaceController/getvehicleInfoForParamFace", "[{\"CARCODE\":\"C9\",\"CARNUM\":\"京A123\"}]");
        CarControlActivity menu = CarHub.open("车辆监控", CarControlActivity.class);
        // ll3 is the menu's track entry.
        tap(menu.findViewById(R.id.ll3));
        CarTrackActivity search = CarHub.next(menu, CarTrackActivity.class);

        ((EditText) search.findViewById(R.id.et_search)).setText("A123");
        tap(search.findViewById(R.id.btn_search));
        awaitRequest("/AndroidFaceController/getvehicleInfoForParamFace");
        ListView cars = search.findViewById(R.id.lv);
        // Polls for up to about 2 s for the car, then lays out a frame so getChildAt(0) has a view
        // to tap.
        for (int i = 0; i < 100 && cars.getAdapter().getCount() == 0; i++) idleFor(20);
        frame();
        tap(cars.getChildAt(0).findViewById(R.id.cb));
        tap(search.findViewById(R.id.btn_ok));

        // a day is required
        tap(search.findViewById(R.id.btn_goto));
        assertEquals("未选择开始时间", ShadowToast.getTextOfLatestToast());
        tap(search.findViewById(R.id.rl5));
        // Item 0 of the day dialog is today, which the screen then shows as 今天.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertShown(search, "今天");
        return search;
    }

    private static CarTrackActivity2 replayOfToday() throws Exception {
        CarTrackActivity search = todayOfACar();
        tap(search.findViewById(R.id.btn_goto));
        CarTrackActivity2 replay = CarHub.next(search, CarTrackActivity2.class);
        // The replay gets as sTime the same string search.getToday(0) returns, so the chosen day
        // travels as its start time.
        assertEquals(search.getToday(0), replay.getIntent().getStringExtra("sTime"));
        return replay;
    }

    @Test
    public void trackOfTheDayIsReplayed() throws Exception {
        answer("/AndroidFaceController/androidLoadDataForTimeAndCarNum", "{\"carStopInfo\":[{\"addr\":\"东街\","
                + "\"carNum\":\"京A123\",\"driver\":\"李四\",\"startTime\":\"08:00\",\"endTime\":\"08:30\",\"timeLong\":\"30\","
                + "\"latitude\":39.9,\"longitude\":116.4}],\"androidVehicleCardInfo\":["
                + "{\"LATITUDE\":39.90,\"LONGITUDE\":116.40,\"UTCDATE\":{\"time\":1700000000000}},"
                + "{\"LATITUDE\":39.91,\"LONGITUDE\":116.41,\"UTCDATE\":{\"time\":1700000060000}}]}");
        CarTrackActivity2 replay = replayOfToday();
        idleFor(40);
        // The track is requested by plate.
        BackendStandIn.Request track = awaitRequest("/AndroidFaceController/androidLoadDataForTimeAndCarNum");
        assertEquals("京A123", track.params.get("carNum"));
        BaiduMap map = ((MapView) replay.findViewById(R.id.bmapView)).getMap();
        Polyline line = null;
        // Polls for up to about 2 s for a Polyline; other overlays, such as stop markers, are
        // skipped by the instanceof test.
        for (int i = 0; i < 100 && line == null; i++) {
            idleFor(20);
            for (Overlay o : map.getOverlays()) if (o instanceof Polyline) line = (Polyline) o;
        }
        // The two entries in androidVehicleCardInfo become the two points of the line.
        assertEquals(2, line.getPoints().size());
        tap(replay.findViewById(R.id.btn_stop));
        // Stopping the replay shows the play button again.
        assertEquals(View.VISIBLE, replay.findViewById(R.id.btn_play).getVisibility());
    }

    @Test
    public void burstListsThePeriodsAndATapReplaysOne() throws Exception {
        // Two periods with different V_TIME and CURRENTNUM values, which the row colour checks
        // below rely on.
        answer("/AndroidFaceController/androidQueryTimeQuantum", "["
                + "{\"V_TIME\":\"30\",\"CURRENTNUM\":\"40\",\"UTCDATE\":{\"time\":1700000000000},\"UTCDATE_VER\":{\"time\":1700001800000}},"
                + "{\"V_TIME\":\"60\",\"CURRENTNUM\":\"120\",\"UTCDATE\":{\"time\":1700010000000},\"UTCDATE_VER\":{\"time\":1700013600000}}]");
        CarTrackActivity search = todayOfACar();
        tap(search.findViewById(R.id.btn_burst));
        CarTrackBurstActivity burst = CarHub.next(search, CarTrackBurstActivity.class);
        // The burst screen asks for the day's periods by plate.
        assertEquals("京A123", awaitRequest("/AndroidFaceController/androidQueryTimeQuantum").params.get("carNum"));
        ListView periods = burst.findViewById(R.id.lv_track);
        // Polls for up to 5 s for rows in the period list.
        for (int i = 0; i < 250 && !hasRows(periods); i++) idleFor(20);
        // Data rows are the adapter count minus header and footer views, which is 2 for the two
        // answered periods.
        assertEquals(2, periods.getAdapter().getCount() - periods.getHeaderViewsCount() - periods.getFooterViewsCount());
        // each row is coloured by its own distance
        frame();
        // Visible child index of the first data row: header count minus the first visible
        // position.
        int first = periods.getHeaderViewsCount() - periods.getFirstVisiblePosition();
        // These pin the colours the screen gives the first and second periods, so each row's
        // colour depends on its own values.
        assertEquals(Color.rgb(40, 206, 231), colour(periods.getChildAt(first)));
        assertEquals(Color.rgb(74, 227, 75), colour(periods.getChildAt(first + 1)));

        // Adapter position of the second data row; tapRow takes adapter positions, while
        // getChildAt needs the visible index computed next.
        int second = periods.getHeaderViewsCount() + 1;
        tapRow(periods, second);
        View row = periods.getChildAt(second - periods.getFirstVisiblePosition());
        Intent replay = shadowOf(burst).getNextStartedActivity();
        assertEquals(CarTrackActivity2.class.getName(), replay.getComponent().getClassName());
        // The replay's start and end are the texts shown in the tapped row, so the row's
        // formatting and the extras must match.
        assertEquals(((TextView) row.findViewById(R.id.tv_startTime)).getText().toString(), replay.getStringExtra("sTime"));
        assertEquals(((TextView) row.findViewById(R.id.tv_endTime)).getText().toString(), replay.getStringExtra("eTime"));
    }

    private static int colour(View row) {
        // The row colour is read as the default colour of the background GradientDrawable's colour
        // list.
        return ((GradientDrawable) row.findViewById(R.id.ll_play_back).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void aDayWithoutTrackSendsTheUserBack() throws Exception {
        // No stops and no points, so the replay has nothing to draw.
        answer("/AndroidFaceController/androidLoadDataForTimeAndCarNum", "{\"carStopInfo\":[],\"androidVehicleCardInfo\":[]}");
        CarTrackActivity2 replay = replayOfToday();
        awaitRequest("/AndroidFaceController/androidLoadDataForTimeAndCarNum");
        // Polls for up to 10 s until the latest alert has the title 提示.
        for (int i = 0; i < 500 && !"提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()); i++) {
            idleFor(20);
        }
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无轨迹信息,请返回", shadowOf(back).getMessage().toString());
        frame();
        // Confirming the dialog finishes the replay screen, sending the user back.
        tap(back.getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(replay.isFinishing());
    }
}
