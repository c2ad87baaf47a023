/*
 * Tests SignService bound directly, as Main binds it. The service first asks advancedSearch for
 * the user's records. With no rows it posts aotoSigcord with the WiFi BSSID, the device id and the
 * address from the location, toasts and stops itself. With a record already present it stops
 * without signing. With an unreadable answer it asks again later and then signs in. setUp builds a
 * connected WiFi network, a matching scan result, a device id and a location fix through system
 * properties.
 */
package com.valtevio.jobmanage.sign;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;

import server.BackendStandIn;

/** Automatic clock-in on WiFi: SignService, as Main binds it, signs in when today's record is missing. */
public class SignServiceTest extends BackendTest {

    @Before
    public void onWifiWithAFix() {
        Application app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, app);
        // These properties supply the location; the addr value reappears as districti in the sign
        // request.
        System.setProperty("baidu.location.lat", "39.9");
        System.setProperty("baidu.location.lng", "116.4");
        System.setProperty("baidu.location.addr", "北京市东城区");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active WiFi network in the CONNECTED state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setConnectionInfo(info);
        // A scan result with the same BSSID as the connection info.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("office", "aa:bb:cc:dd:ee:ff", "", -50, 2412)));
        // Granted so the device id can be read; it is sent as IMEI.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    /**
     * Clears the fix so it does not leak into later tests in the same JVM.
     */
    @After
    public void noFix() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        System.clearProperty("baidu.location.addr");
    }

    @Test
    public void signsInWhenTodaysRecordIsMissing() throws Exception {
        answer("/LeaderSigCordController/advancedSearch", "{\"rows\":[]}");
        answer("/LeaderSigCordController/aotoSigcord", "{\"flag\":\"success\"}");
        // create then bind, in that order.
        SignService service = Robolectric.buildService(SignService.class, new Intent()).create().bind().get();
        // Waits for the first request before checking it, then for a second one; the search always
        // comes before the sign-in.
        waitFor(() -> backend.requests().size() >= 1);
        assertEquals("1001", awaitRequest("/LeaderSigCordController/advancedSearch").params.get("useraccount"));
        waitFor(() -> backend.requests().size() >= 2);
        BackendStandIn.Request sign = awaitRequest("/LeaderSigCordController/aotoSigcord");
        // signin "是" marks the request as the sign-in of the day.
        assertEquals("是", sign.params.get("signin"));
        // The BSSID's colons are sent as dashes: aa:bb:cc:dd:ee:ff becomes aa-bb-cc-dd-ee-ff.
        assertEquals("aa-bb-cc-dd-ee-ff", sign.params.get("macAdd"));
        assertEquals("860000000000001", sign.params.get("IMEI"));
        assertEquals("北京市东城区", sign.params.get("districti"));
        waitFor(() -> "自动打卡成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void stopsWithoutSigningWhenAlreadySignedIn() throws Exception {
        answer("/LeaderSigCordController/advancedSearch",
                "{\"rows\":[{\"useraccount\":\"1001\",\"signintime\":\"08:50\",\"districti\":\"北京市东城区\"}]}");
        SignService service = Robolectric.buildService(SignService.class, new Intent()).create().bind().get();
        waitFor(() -> backend.requests().size() >= 1);
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // The request log holds no aotoSigcord call at all.
        assertFalse(backend.requests().toString().contains("aotoSigcord"));
    }

    @Test
    public void asksAgainAfterAnUnreadableRecordAndSignsIn() throws Exception {
        // An HTML body cannot be parsed as the expected JSON, so the first answer is unreadable.
        answer("/LeaderSigCordController/advancedSearch", "<html>busy</html>");
        SignService service = Robolectric.buildService(SignService.class, new Intent()).create().bind().get();
        awaitRequest("/LeaderSigCordController/advancedSearch");
        settle(3000);
        // The answers are swapped only after the failed attempt, so the sign-in can only come from
        // a second search.
        answer("/LeaderSigCordController/advancedSearch", "{\"rows\":[]}");
        answer("/LeaderSigCordController/aotoSigcord", "{\"flag\":\"success\"}");
        // Advances the main looper clock by 30 seconds so the delayed retry runs; the test passes
        // only if the retry is scheduled within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        awaitRequest("/LeaderSigCordController/aotoSigcord");
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }
}
