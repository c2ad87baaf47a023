package com.valtevio.jobmanage.car_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Historical track: CarControlActivity 轨迹回放 → CarTrackActivity (car and day) → CarTrackActivity2 replay. */
public class CarTrackTest extends BackendTest {

    private static void idleFor(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static CarTrackActivity2 replayOfToday() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/AndroidFaceController/getvehicleInfoForParamFace", "[{\"CARCODE\":\"C9\",\"CARNUM\":\"京A123\"}]");
        CarControlActivity menu = Robolectric.buildActivity(CarControlActivity.class).setup().get();
        menu.findViewById(R.id.ll3).performClick();
        CarTrackActivity search = Robolectric.buildActivity(CarTrackActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        ((EditText) search.findViewById(R.id.et_search)).setText("A123");
        search.findViewById(R.id.btn_search).performClick();
        awaitRequest("/AndroidFaceController/getvehicleInfoForParamFace");
        ListView cars = search.findViewById(R.id.lv);
        for (int i = 0; i < 100 && cars.getAdapter().getCount() == 0; i++) idleFor(20);
        cars.getAdapter().getView(0, null, cars).findViewById(R.id.cb).performClick();
        search.findViewById(R.id.btn_ok).performClick();

        // a day is required
        search.findViewById(R.id.btn_goto).performClick();
        assertEquals("未选择开始时间", ShadowToast.getTextOfLatestToast());
        search.findViewById(R.id.rl5).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("今天", ((TextView) search.findViewById(R.id.tv5_2)).getText().toString());
        search.findViewById(R.id.btn_goto).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(search.getToday(0), open.getStringExtra("sTime"));
        return Robolectric.buildActivity(CarTrackActivity2.class, open).setup().get();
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
        BackendStandIn.Request track = awaitRequest("/AndroidFaceController/androidLoadDataForTimeAndCarNum");
        assertEquals("京A123", track.params.get("carNum"));
        BaiduMap map = ((MapView) replay.findViewById(R.id.bmapView)).getMap();
        Polyline line = null;
        for (int i = 0; i < 100 && line == null; i++) {
            idleFor(20);
            for (Overlay o : map.getOverlays()) if (o instanceof Polyline) line = (Polyline) o;
        }
        assertEquals(2, line.getPoints().size());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.btn_stop).getVisibility());
        replay.findViewById(R.id.btn_stop).performClick();
        assertEquals(View.VISIBLE, replay.findViewById(R.id.btn_play).getVisibility());
    }

    @Test
    public void aDayWithoutTrackSendsTheUserBack() throws Exception {
        answer("/AndroidFaceController/androidLoadDataForTimeAndCarNum", "{\"carStopInfo\":[],\"androidVehicleCardInfo\":[]}");
        CarTrackActivity2 replay = replayOfToday();
        awaitRequest("/AndroidFaceController/androidLoadDataForTimeAndCarNum");
        for (int i = 0; i < 500 && !"提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()); i++) {
            idleFor(20);
        }
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无轨迹信息,请返回", shadowOf(back).getMessage().toString());
        back.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(replay.isFinishing());
    }
}
