/*
 * Walks the line-collection screens end to end under Robolectric. openLines reaches the line list
 * from the hub showing one unfinished line, open follows each started intent into the next
 * activity, collecting waits for the tracking screen's first recorded position, and returnPhoto
 * answers the camera intent with a file from the temp folder. A fixed position is supplied through
 * system properties that signIn sets and noFix clears, so every device latitude, longitude and
 * address the tests assert traces back to those three values.
 */
package com.valtevio.jobmanage.dw;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.BackendStandIn;

/** 线路采集: a line started at a site with a waypoint, and a line continued to another end point. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class LineCollectTest extends BackendTest {

    /**
     * Line L5 with a start name, empty end fields and collectioncompleted 0. openLines expects
     * exactly this one row, and continuedLineEndsAtAnotherPoint continues it.
     */
    private static final String LINES = "{\"rtn\":{\"list\":[{\"lineid\":\"L5\",\"startname\":\"东站\",\"endtname\":\"\","
            + "\"endlatitude\":\"\",\"endlongitude\":\"\",\"collectioncompleted\":\"0\"}]}}";
    /**
     * An icon list of one entry, where the two %s take the icon flag and the icon name. The tests
     * check that the screen asked for icons with the same flag.
     */
    private static final String ICONS = "{\"rtn\":{\"list\":[{\"iconflag\":\"%s\",\"iconname\":\"%s\",\"photo\":\"i.png\"}]}}";

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // Read as the device position: 30.25 and 120.16 reappear as the site-search parameters,
        // and the address reappears on the tracking screen and in submitted waypoints.
        System.setProperty("baidu.location.lat", "30.25");
        System.setProperty("baidu.location.lng", "120.16");
        System.setProperty("baidu.location.addr", "杭州市西湖区");
    }

    @After
    public void noFix() {
        // Cleared after each test so the fixed position cannot carry over into later tests in the
        // same JVM.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        System.clearProperty("baidu.location.addr");
    }

    private XianLuListActivity openLines() throws Exception {
        answer("/SiteCollectionForAndroid/getLineCollection", LINES);
        Intent toList = SiteCollectTest.fromHub("线路采集");
        assertEquals(XianLuListActivity.class.getName(), toList.getComponent().getClassName());
        XianLuListActivity list = Robolectric.buildActivity(XianLuListActivity.class, toList).setup().visible().get();
        // The list load must carry the signed-in account as createtor.
        assertEquals("1001", awaitRequest("/SiteCollectionForAndroid/getLineCollection").params.get("createtor"));
        ListView rows = list.findViewById(R.id.listview);
        // Header and footer views are subtracted, so the count reads 1 for the single line in
        // LINES.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount()
                - rows.getFooterViewsCount() == 1);
        return list;
    }

    /**
     * Takes the next intent that from started and builds the target activity with it. Asserting
     * the class first makes a wrong navigation fail here rather than at a later findViewById.
     */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(screen, it).setup().visible().get();
    }

    private void returnPhoto(Activity screen) throws Exception {
        // Any existing file will do: the screen receives its path through the "path" extra of the
        // camera result.
        File photo = folder.newFile();
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1});
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.valtevio.jobmanage.TakePictureActivity", camera.getComponent().getClassName());
        // Delivers RESULT_OK to the screen's activity-result handling, just as returning from the
        // camera screen would.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
    }

    /** The collecting screen records its position every 10 s from 1 s on: waits for the first one. */
    private XianLuCaiJiIngActivity collecting(Activity from) throws Exception {
        XianLuCaiJiIngActivity ing = open(from, XianLuCaiJiIngActivity.class);
        // Runs pending main-thread work so the address from the fixed position is on screen before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前地址:杭州市西湖区", ((TextView) ing.findViewById(R.id.tv_address)).getText().toString());
        // The first position is recorded 1 s after start, so 1300 ms gives some slack. The later
        // submissions carry this recorded trail.
        Thread.sleep(1300);
        return ing;
    }

    @Test
    public void newLineStartsAtASiteAndAddsAWaypoint() throws Exception {
        XianLuListActivity list = openLines();
        tap(list.findViewById(R.id.btn_add));
        XianLuSelectedActivity kind = open(list, XianLuSelectedActivity.class);
        // Choosing the site-based start on the kind screen opens the site list,
        // XianLuDianActivity.
        tap(kind.findViewById(R.id.btn_selected));

        answer("/SiteCollectionForAndroid/getSiteInformationOrderbyDistance", "{\"rtn\":{\"list\":[{\"sitename\":\"东站\","
                + "\"address\":\"西湖路1号\",\"longitude\":\"120.1\",\"latitude\":\"30.2\"}]}}");
        XianLuDianActivity start = open(kind, XianLuDianActivity.class);
        BackendStandIn.Request near = awaitRequest("/SiteCollectionForAndroid/getSiteInformationOrderbyDistance");
        // The nearby-site search is centred on the fixed device position.
        assertEquals("30.25 120.16", near.params.get("latitude") + " " + near.params.get("longitude"));
        tap(start.findViewById(R.id.btn_start));
        // Tapping start before a site is picked is refused with a toast.
        assertEquals("请先选择起始点", ShadowToast.getTextOfLatestToast());
        ListView sites = start.findViewById(R.id.listview);
        idleUntil(() -> sites.getAdapter() != null && sites.getAdapter().getCount() == 1);
        // performItemClick needs a row view, so the first row is built from the adapter; clicking
        // it selects that site as the start point.
        sites.performItemClick(sites.getAdapter().getView(0, null, sites), 0, 0);
        answer("/SiteCollectionForAndroid/insertLineCollectionList", "{\"code\":100000,\"rtn\":{\"lineid\":\"L7\"}}");
        tap(start.findViewById(R.id.btn_start));
        JSONObject first = new JSONArray(awaitRequest("/SiteCollectionForAndroid/insertLineCollectionList")
                .params.get("startPointArrayJson")).getJSONObject(0);
        // The start point is sent as a JSON array. Its latitude is the picked site's 30.2 from the
        // search reply, not the device's 30.25, and both collectioncompleted and point are 0.
        assertEquals("东站 0 0 30.2", first.getString("sitename") + " " + first.get("collectioncompleted") + " "
                + first.get("point") + " " + first.get("latitude"));
        // The screen finishes only after the insert reply, which assigns line id L7.
        idleUntil(start::isFinishing);

        XianLuCaiJiIngActivity ing = collecting(start);
        tap(ing.findViewById(R.id.btn_add));
        // Clears the backend's recorded state before the waypoint step, which is why the insert
        // answer is queued again below.
        backend.clear();
        answer("/SiteCollectionForAndroid/getSiteIcon", String.format(ICONS, "途经点", "人井"));
        XianLuCaiJiEndActivity waypoint = open(ing, XianLuCaiJiEndActivity.class);
        // The waypoint screen asks only for icons flagged 途经点.
        assertEquals("途经点", awaitRequest("/SiteCollectionForAndroid/getSiteIcon").params.get("iconflag"));
        GridView icons = waypoint.findViewById(R.id.gridview);
        idleUntil(() -> icons.getAdapter() != null && icons.getAdapter().getCount() == 1);
        icons.performItemClick(icons.getAdapter().getView(0, null, icons), 0, 0);
        answer("/SiteCollectionForAndroid/insertLineCollectionList", "{\"code\":100000,\"rtn\":{\"lineid\":\"L7\"}}");
        // Returning the photo is what submits the waypoint; no submit button is tapped.
        returnPhoto(waypoint);
        BackendStandIn.Request sent = awaitRequest("/SiteCollectionForAndroid/insertLineCollectionList");
        JSONObject point = new JSONArray(sent.params.get("submitPointArrayJson")).getJSONObject(0);
        // The waypoint goes to L7, the id the start insert returned, with collectioncompleted 2.
        // It carries the device's latitude and address, not a site's.
        assertEquals("L7 人井 2 30.25 杭州市西湖区", sent.params.get("lineid") + " " + point.get("iconname") + " "
                + point.get("collectioncompleted") + " " + point.get("latitude") + " " + point.get("address"));
        JSONObject trail = new JSONArray(sent.params.get("lineCollectionArrayJson")).getJSONObject(0);
        // The trail entry is the position recorded while collecting, with longitude 120.16 from
        // the fixed position.
        assertEquals(120.16, trail.getDouble("longitude"), 1e-9);
        // The photo is sent as the multipart file photoFiles[0].
        assertTrue(sent.files.containsKey("photoFiles[0]"));
        idleUntil(waypoint::isFinishing);
        Intent back = shadowOf(waypoint).getNextStartedActivity();
        // Once finished, the waypoint screen starts another screen and hands it lineId L7.
        assertEquals("L7", back.getStringExtra("lineId"));
    }

    @Test
    public void continuedLineEndsAtAnotherPoint() throws Exception {
        XianLuListActivity list = openLines();
        ListView rows = list.findViewById(R.id.listview);
        // Data rows start after any header views, so this is the position of the line's row.
        int first = rows.getHeaderViewsCount();
        // shownRow waits until the row has been laid out, so its continue button exists before it
        // is tapped.
        tap(SiteCollectTest.shownRow(rows, first).findViewById(R.id.btn_continue));
        XianLuCaiJiIngActivity ing = collecting(list);
        tap(ing.findViewById(R.id.btn_ok));
        XianLuSelectedActivity kind = open(ing, XianLuSelectedActivity.class);
        // From the tracking screen, btn_ok opens the kind screen, and btn_other leads to the
        // end-point icons flagged 终点.
        tap(kind.findViewById(R.id.btn_other));

        answer("/SiteCollectionForAndroid/getSiteIcon", String.format(ICONS, "终点", "机房"));
        XianLuCaiJiEndActivity ends = open(kind, XianLuCaiJiEndActivity.class);
        assertEquals("终点", awaitRequest("/SiteCollectionForAndroid/getSiteIcon").params.get("iconflag"));
        GridView icons = ends.findViewById(R.id.gridview);
        idleUntil(() -> icons.getAdapter() != null && icons.getAdapter().getCount() == 1);
        icons.performItemClick(icons.getAdapter().getView(0, null, icons), 0, 0);

        XianLuCaiJiEndXianQingActivity end = open(ends, XianLuCaiJiEndXianQingActivity.class);
        // The chosen icon's name, 机房, is shown in tv_state.
        assertEquals("机房", ((TextView) end.findViewById(R.id.tv_state)).getText().toString());
        tap(end.findViewById(R.id.btn_ok));
        // The name is checked first, then the photo, so each missing field gets its own toast in
        // that order.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) end.findViewById(R.id.tv_name)).setText("西站机房");
        tap(end.findViewById(R.id.btn_ok));
        assertEquals("照片不能为空", ShadowToast.getTextOfLatestToast());
        // Tapping tv_up_image starts the camera, which returnPhoto then answers.
        tap(end.findViewById(R.id.tv_up_image));
        returnPhoto(end);

        backend.clear();
        answer("/SiteCollectionForAndroid/insertLineCollectionList", "{\"code\":100000,\"rtn\":{}}");
        tap(end.findViewById(R.id.btn_ok));
        BackendStandIn.Request sent = awaitRequest("/SiteCollectionForAndroid/insertLineCollectionList");
        JSONObject point = new JSONArray(sent.params.get("submitPointArrayJson")).getJSONObject(0);
        // The end point goes to L5, the continued line, with collectioncompleted 3 and point 1.
        // The typed name becomes sitename and the icon name becomes iconname.
        assertEquals("L5 西站机房 机房 3 1", sent.params.get("lineid") + " " + point.get("sitename") + " "
                + point.get("iconname") + " " + point.get("collectioncompleted") + " " + point.get("point"));
        idleUntil(end::isFinishing);
        // After the submit, the end screen returns to the line list.
        assertEquals(XianLuListActivity.class.getName(),
                shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEndPointIsTakenOnlyFromTheList() throws Exception {
        answer("/SiteCollectionForAndroid/getSiteInformationOrderbyDistance", "{\"rtn\":{\"list\":[{\"sitename\":\"西站\","
                + "\"address\":\"西湖路9号\",\"longitude\":\"120.1\",\"latitude\":\"30.2\"}]}}");
        // Built directly rather than reached through the screens, so the search runs with lineType
        // 1 and lineId L5.
        Intent toEnd = new Intent(RuntimeEnvironment.getApplication(), XianLuDianActivity.class)
                .putExtra("lineType", 1).putExtra("lineId", "L5"); // as 选择站址 opens it for a line's end
        XianLuDianActivity end = Robolectric.buildActivity(XianLuDianActivity.class, toEnd).setup().visible().get();
        awaitRequest("/SiteCollectionForAndroid/getSiteInformationOrderbyDistance");
        ((EditText) end.findViewById(R.id.edit_search)).setText("西站");
        tap(end.findViewById(R.id.btn_start));
        assertEquals("请先选择终点", ShadowToast.getTextOfLatestToast());
    }
}
