/*
 * Follows the live-position flow from the monitoring menu. The user searches by plate, ticks a car
 * and confirms it, then opens the map screen, where the test checks the marker, its info window
 * and the link to the day's track. A second test checks that a search answered with an error page
 * empties the car list on screen. Results arrive only after background requests, so both tests
 * poll the main looper until rows or overlays appear.
 */
package com.valtevio.jobmanage.car_manage;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.frame;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Live vehicle positions: 车辆监控 (CarControlActivity) 实时定位 → CarLocationActivity (car by plate) → CarLocationActivity2 map. */
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's 720 x 1280: the car list has room below the search form
public class CarLocationTest extends BackendTest {

    /**
     * Sleeps and idles the main looper in 20 ms steps; a value below 20 runs no step.
     */
    private static void idleFor(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chosenCarIsShownOnTheMap() throws Exception {
        // Both answers are registered up front: the search screen asks for cars, and the map
        // screen asks for positions as it opens.
        answer("/AndroidFaceController/getvehicleInfoForParamFace", "[{\"CARCODE\":\"C9\",\"CARNUM\":\"京A123\"}]");
        answer("/AndroidFaceController/getGPSinfoForCarNumsFace", "[{\"carCode\":\"C9\",\"licencePlate\":\"京A123\","
                + "\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"carAddress\":\"东街1号\",\"driver\":\"李四\",\"deptId\":\"3\","
                + "\"engineState\":\"点火\",\"isOnline\":\"在线\",\"mileage\":\"1200\",\"reportTime\":{\"time\":1700000000000}}]");

        CarControlActivity menu = CarHub.open("车辆监控", CarControlActivity.class);
        tap(menu.findViewById(R.id.ll2));
        CarLocationActivity search = CarHub.next(menu, CarLocationActivity.class);

        // going on without a car is refused
        tap(search.findViewById(R.id.btn_goto));
        assertEquals("未选择车辆", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("A123");
        tap(search.findViewById(R.id.btn_search));
        // The typed text is sent unchanged as carNum, so a partial plate is enough to search.
        assertEquals("A123", awaitRequest("/AndroidFaceController/getvehicleInfoForParamFace").params.get("carNum"));
        ListView cars = search.findViewById(R.id.lv);
        // Polls for up to about 2 s until the adapter holds the answered car.
        for (int i = 0; i < 100 && cars.getAdapter().getCount() == 0; i++) idleFor(20);
        assertShown(search, "京A123");
        // Ticking the checkbox only marks the row; btn_ok confirms the choice, after which the
        // screen shows how many cars are chosen.
        tap(cars.getChildAt(0).findViewById(R.id.cb));
        tap(search.findViewById(R.id.btn_ok));
        assertShown(search, "已选1辆车");
        tap(search.findViewById(R.id.btn_goto));
        CarLocationActivity2 live = CarHub.next(search, CarLocationActivity2.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The map screen asks for positions by plate, not by the car code.
        assertEquals("京A123", awaitRequest("/AndroidFaceController/getGPSinfoForCarNumsFace").params.get("carNum"));
        BaiduMap baiduMap = ((MapView) live.findViewById(R.id.bmapView)).getMap();
        for (int i = 0; i < 100 && baiduMap.getOverlays().isEmpty(); i++) idleFor(20);
        assertEquals(1, baiduMap.getOverlays().size());
        Marker car = (Marker) baiduMap.getOverlays().get(0);
        // The 0.2 tolerance around 40.0 admits the latitude 39.9 that was sent.
        assertEquals(40.0, car.getPosition().latitude, 0.2);

        // the car's marker tells its driver and opens today's track; the map stand-in keeps its window, which a
        // phone draws over the map
        for (BaiduMap.OnMarkerClickListener l : new ArrayList<>(baiduMap.getOnMarkerClickListeners())) l.onMarkerClick(car);
        View window = baiduMap.getInfoWindow().getView();
        ((MapView) live.findViewById(R.id.bmapView)).addView(window);
        frame();
        assertShown(live, "李四", "当天轨迹");
        tap(window.findViewById(R.id.tv_day));
        Intent track = shadowOf(live).getNextStartedActivity();
        assertEquals(CarTrackActivity2.class.getName(), track.getComponent().getClassName());
        // The track screen gets the chosen cars as a serializable list, and its first entry
        // carries the car code C9 rather than the plate.
        assertEquals("C9", ((ArrayList<CarBean>) track.getSerializableExtra("info")).get(0).getCarNumber());
    }

    @Test
    public void aSearchAnsweredWithNoListEmptiesTheCars() throws Exception {
        answer("/AndroidFaceController/getvehicleInfoForParamFace", "[{\"CARCODE\":\"C9\",\"CARNUM\":\"京A123\"}]");
        CarControlActivity menu = CarHub.open("车辆监控", CarControlActivity.class);
        tap(menu.findViewById(R.id.ll2));
        CarLocationActivity search = CarHub.next(menu, CarLocationActivity.class);
        // A search with an empty field still sends the request and lists the answered car.
        tap(search.findViewById(R.id.btn_search));
        assertShown(search, "京A123");

        // the same search answered with an error page: the list is emptied on screen too
        answer("/AndroidFaceController/getvehicleInfoForParamFace", "<html>502 Bad Gateway</html>");
        tap(search.findViewById(R.id.btn_search));
        // Waits up to 5 s until a second request ending in ParamFace has reached the backend, then
        // idles 200 ms so its reply is handled.
        for (int i = 0; i < 250 && requests().stream().filter(r -> r.path.endsWith("ParamFace")).count() < 2; i++) idleFor(20);
        idleFor(200);
        ListView cars = search.findViewById(R.id.lv);
        frame();
        // Laying out a frame and counting child views checks what is drawn, not only what the
        // adapter holds.
        assertEquals(0, cars.getChildCount());
    }
}
