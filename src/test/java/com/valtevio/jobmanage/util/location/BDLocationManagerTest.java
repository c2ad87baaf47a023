/*
 * Robolectric tests of the Baidu location manager; the simulated device fix is read from the
 * system properties baidu.location.lat, lng and city. locate initialises the singleton and
 * registers a callback that stores the fix and the reverse-geocode result in fields. It then
 * starts locating and idles the main looper so the callbacks have run before any assertion.
 * tearDown clears those properties and calls LocationManagerFactory.destroy, so one test's fix
 * does not carry into the next.
 */
package com.valtevio.jobmanage.util.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valtevio.jobmanage.util.location.bean.LocationData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** util/location's Baidu manager hands on the fix of the location device. */
@RunWith(RobolectricTestRunner.class)
public class BDLocationManagerTest {
    /**
     * Each field stays null unless its callback fires. JUnit builds a new instance for every test,
     * so both start out null.
     */
    private LocationData fix;
    private ReverseGeoCodeResult geo;

    @After
    public void tearDown() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        System.clearProperty("baidu.location.city");
        LocationManagerFactory.destroy();
    }

    private void locate() {
        BDLocationManager manager = BDLocationManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        manager.setLocationCallBack(new OnLocationCallBack() {
            @Override
            public void onLocationCallBack(LocationData location) {
                fix = location;
            }

            @Override
            public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geo = result;
            }
        });
        manager.startLocation();
        // Delivery goes through the main looper; without this idle the fields would still be null.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLocationDeliversTheDevicesFix() {
        System.setProperty("baidu.location.lat", "30.25");
        System.setProperty("baidu.location.lng", "120.15");
        System.setProperty("baidu.location.city", "杭州市");
        locate();

        assertNotNull(fix);
        assertEquals(LocationData.LocType.GPS, fix.getLocationType());
        assertTrue(Math.abs(System.currentTimeMillis() - fix.getTime()) < 60000); // the time of the device's fix
        // The manager moves the Baidu fix back by the GPS->Baidu shift (well under 0.02 degrees).
        assertEquals(30.25, fix.getLatitude(), 0.02);
        assertEquals(120.15, fix.getLongitude(), 0.02);
        assertEquals("杭州市", fix.getCity());
        assertNotNull(geo);
        // The geocoded point must match the returned fix, so both callbacks describe the same
        // position.
        assertEquals(fix.getLatitude(), geo.getLocation().latitude, 1e-9);
        // The factory's stored location must be the same fix that the callback received.
        assertEquals(LocationManagerFactory.getLocation(), fix);
    }

    @Test
    public void noSignalGivesAFixWithoutPosition() {
        // With no properties set there is no device fix. The callback still fires, with type
        // OTHER, latitude 0 and no city, and reverse geocoding never reports.
        locate();

        assertNotNull(fix);
        assertEquals(LocationData.LocType.OTHER, fix.getLocationType());
        assertEquals(0.0, fix.getLatitude(), 0);
        assertNull(fix.getCity());
        assertNull(geo);
    }
}
