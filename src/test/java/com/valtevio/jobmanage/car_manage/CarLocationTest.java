package com.valtevio.jobmanage.car_manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Live vehicle positions: CarControlActivity 实时定位 → CarLocationActivity (car by plate) → CarLocationActivity2 map. */
public class CarLocationTest extends BackendTest {

    private static void idleFor(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chosenCarIsShownOnTheMap() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/AndroidFaceController/getvehicleInfoForParamFace", "[{\"CARCODE\":\"C9\",\"CARNUM\":\"京A123\"}]");
        answer("/AndroidFaceController/getGPSinfoForCarNumsFace", "[{\"carCode\":\"C9\",\"licencePlate\":\"京A123\","
                + "\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"carAddress\":\"东街1号\",\"driver\":\"李四\",\"deptId\":\"3\","
                + "\"engineState\":\"点火\",\"isOnline\":\"在线\",\"mileage\":\"1200\",\"reportTime\":{\"time\":1700000000000}}]");

        CarControlActivity menu = Robolectric.buildActivity(CarControlActivity.class).setup().get();
        menu.findViewById(R.id.ll2).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        CarLocationActivity search = Robolectric.buildActivity(CarLocationActivity.class, open).setup().get();

        // going on without a car is refused
        search.findViewById(R.id.btn_goto).performClick();
        assertEquals("未选择车辆", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("A123");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("A123", awaitRequest("/AndroidFaceController/getvehicleInfoForParamFace").params.get("carNum"));
        ListView cars = search.findViewById(R.id.lv);
        for (int i = 0; i < 100 && cars.getAdapter().getCount() == 0; i++) idleFor(20);
        View row = cars.getAdapter().getView(0, null, cars);
        assertEquals("京A123", ((TextView) row.findViewById(R.id.tv_option)).getText().toString());
        row.findViewById(R.id.cb).performClick();
        search.findViewById(R.id.btn_ok).performClick();
        assertEquals("已选1辆车", ((TextView) search.findViewById(R.id.tv2_2)).getText().toString());
        search.findViewById(R.id.btn_goto).performClick();
        Intent map = shadowOf(search).getNextStartedActivity();

        CarLocationActivity2 live = Robolectric.buildActivity(CarLocationActivity2.class, map).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("京A123", awaitRequest("/AndroidFaceController/getGPSinfoForCarNumsFace").params.get("carNum"));
        BaiduMap baiduMap = ((MapView) live.findViewById(R.id.bmapView)).getMap();
        for (int i = 0; i < 100 && baiduMap.getOverlays().isEmpty(); i++) idleFor(20);
        assertEquals(1, baiduMap.getOverlays().size());
        Marker car = (Marker) baiduMap.getOverlays().get(0);
        assertEquals(40.0, car.getPosition().latitude, 0.2);

        // the car's marker tells its driver and opens today's track
        for (BaiduMap.OnMarkerClickListener l : new ArrayList<>(baiduMap.getOnMarkerClickListeners())) l.onMarkerClick(car);
        View window = baiduMap.getInfoWindow().getView();
        assertEquals("李四", ((TextView) window.findViewById(R.id.tv2)).getText().toString());
        window.findViewById(R.id.tv_day).performClick();
        Intent track = shadowOf(live).getNextStartedActivity();
        assertEquals(CarTrackActivity2.class.getName(), track.getComponent().getClassName());
        assertEquals("C9", ((ArrayList<CarBean>) track.getSerializableExtra("info")).get(0).getCarNumber());
    }
}
