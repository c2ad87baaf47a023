/*
 * Covers the 伸展活动 screens opened from the Me tab: the list fetched from Constants.URL_STRECTH, one
 * row's detail, and the add form that posts to Constants.URL_ADD_STRECTH. openList registers a
 * single-page list reply and returns the list activity built from the Intent that Main started.
 * The list reply is built around the ROW template, which tests vary with string replace. The add
 * test fills the form through the real picker dialogs and supplies a location through system
 * properties for the map screen. It hands back the map's and the camera's results by hand, and
 * noFix clears those properties after every test.
 */
package com.valtevio.jobmanage.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.odograph.StrecthActivity;
import com.valtevio.jobmanage.odograph.StrecthAddActivity;
import com.valtevio.jobmanage.odograph.StrecthAddress;
import com.valtevio.jobmanage.odograph.StrecthDetailActivity;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.testing.PhoneCamera;
import com.valtevio.jobmanage.util.Constants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import server.BackendStandIn;

/** The Me tab's 伸展活动: the list of activities, one's detail (a long plan cut short), and a new activity started from the list. */
public class StrecthTest extends BackendTest {

    /**
     * One list row as the server sends it. photo and filecontent are empty, so the placeholder
     * image is used, and contactInformation is the number the detail dials.
     */
    private static final String ROW = "{\"address\":\"西湖文化广场\",\"city\":\"杭州市\",\"activityPlanning\":\"环湖健步走\","
            + "\"title\":\"周六健步走\",\"id\":1,\"status\":1,\"contactInformation\":\"13900000002\","
            + "\"sactivityTime\":\"2099-05-01 09:00:00\",\"eactivityTime\":\"2099-05-01 11:30:00\","
            + "\"createTime\":{\"time\":1714521600000},\"latitude\":30.25,\"longitude\":120.16,\"userAccount\":\"1002\","
            + "\"userName\":\"李四\",\"photo\":\"\",\"filecontent\":\"\"}";

    /**
     * Opens the list with ROW unchanged.
     */
    private StrecthActivity openList() throws Exception {
        return openList(ROW);
    }

    private StrecthActivity openList(String row) throws Exception {
        // allPageCount 1 marks a single page, and rows holds exactly the row given.
        answer(Constants.URL_STRECTH, "{\"allPageCount\":1,\"rows\":[" + row + "]}");
        Main main = MeTab.open();
        tap(main.findViewById(R.id.ll_stretch));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StrecthActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StrecthActivity.class, intent).setup().get();
    }

    @Test
    public void joiningAnActivityCallsItsOrganiser() throws Exception {
        StrecthActivity strecth = openList();
        ListView list = strecth.findViewById(R.id.list_ranking);
        // Rows appear only after the reply is parsed, so wait before reading child 0.
        Idle.waitFor(() -> hasRows(list));
        // a row without a photo shows the placeholder
        ImageView photo = list.getChildAt(0).findViewById(R.id.strecth_image);
        // getCreatedFromResId shows the image came from logo_3 and not from a loaded photo.
        assertEquals(R.drawable.logo_3, shadowOf(photo.getDrawable()).getCreatedFromResId());
        tapRow(list, 0);
        Intent intent = shadowOf(strecth).getNextStartedActivity();
        StrecthDetailActivity detail = Robolectric.buildActivity(StrecthDetailActivity.class, intent).setup().get();

        // The detail's status button starts ACTION_VIEW with a tel: URI built from
        // contactInformation.
        tap(detail.findViewById(R.id.btn_stauts));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void aLongPlanShowsItsFirstThirtyCharacters() throws Exception {
        // The new plan is 31 characters long, ending in a full-width stop. The detail keeps the
        // first 30, up to 散, and appends dots.
        StrecthActivity strecth = openList(ROW.replace("环湖健步走", "九点在西湖文化广场集合。沿湖健步走十公里，中午在断桥附近解散。"));
        ListView list = strecth.findViewById(R.id.list_ranking);
        Idle.waitFor(() -> hasRows(list));
        tapRow(list, 0);
        StrecthDetailActivity detail = Robolectric.buildActivity(StrecthDetailActivity.class,
                shadowOf(strecth).getNextStartedActivity()).setup().get();
        assertEquals("九点在西湖文化广场集合。沿湖健步走十公里，中午在断桥附近解散....",
                ((TextView) detail.findViewById(R.id.txt_content)).getText().toString());
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when none matches. It reaches the pickers inside the dialog without ids.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Turns the wheels of the date and time picker that the field opens to 2099-05-01 hour:minute, and confirms. */
    private static void pickTime(View field, int hour, int minute) {
        tap(field);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 means May and the date is 2099-05-01.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2099, 4, 1);
        TimePicker time = find(picker.getWindow().getDecorView(), TimePicker.class);
        // setHour takes 24-hour values, so 11 and 30 give 11:30.
        time.setHour(hour);
        time.setMinute(minute);
        // The positive button writes the chosen date and time into the field that opened the
        // picker.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @After
    public void noFix() {
        // These properties give the map screen its position fix; clearing them stops one test's
        // fix from reaching the next.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    @Test
    public void aNewActivityIsSentWithWhatWasEntered() throws Exception {
        answer(Constants.URL_ADD_STRECTH, "{\"flag\":1}");
        StrecthActivity strecth = openList();
        ArrayList<View> add = new ArrayList<>();
        // The add button is found by its text 发起活动 rather than by an id.
        strecth.getWindow().getDecorView().findViewsWithText(add, "发起活动", View.FIND_VIEWS_WITH_TEXT);
        tap(add.get(0));
        Intent intent = shadowOf(strecth).getNextStartedActivity();
        assertEquals(StrecthAddActivity.class.getName(), intent.getComponent().getClassName());
        StrecthAddActivity form = Robolectric.buildActivity(StrecthAddActivity.class, intent).setup().get();

        // Start 09:00 and end 11:30 on the picked day come back below as 2099-05-01 09:00:00 and
        // 11:30:00.
        pickTime(form.findViewById(R.id.strecth_startTime), 9, 0);
        pickTime(form.findViewById(R.id.strecth_endTime), 11, 30);
        ((EditText) form.findViewById(R.id.strecth_name)).setText("周六健步走");
        ((EditText) form.findViewById(R.id.strecth_content)).setText("环湖健步走");
        ((EditText) form.findViewById(R.id.strecth_phone)).setText("13900000001");

        // the place: the map centres on the phone's fix and names it; 确定地点, then 确认, hands it back
        System.setProperty("baidu.location.lat", "30.25");
        // These coordinates are what the map centres on, and lng 120.16 is sent as it is.
        System.setProperty("baidu.location.lng", "120.16");
        tap(form.findViewById(R.id.strecth_Address));
        ShadowActivity.IntentForResult toMap = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(StrecthAddress.class.getName(), toMap.intent.getComponent().getClassName());
        StrecthAddress map = Robolectric.buildActivity(StrecthAddress.class, toMap.intent).setup().get();
        View confirm = map.findViewById(R.id.btn_address);
        Idle.waitFor(() -> { // until the map has named its centre, 确定地点 only says it can't yet
            tap(confirm);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Confirming the place dialog makes the map finish with result code 200.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Idle.waitFor(map::isFinishing);
        assertEquals(200, shadowOf(map).getResultCode());
        // The map and the form are built separately, so the map's result is handed to the form by
        // hand with the Intent that started the map.
        shadowOf(form).receiveResult(toMap.intent, 200, shadowOf(map).getResultIntent());

        // the photo: the camera writes it where it is told
        tap(form.findViewById(R.id.btn_strecth_phote));
        // PhoneCamera.takePhoto writes an image where the capture Intent says and returns that
        // file.
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = PhoneCamera.takePhoto(capture);
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, new Intent());
        ImageView shown = form.findViewById(R.id.strecth_image);
        // The preview becomes visible once the form has loaded the photo.
        Idle.waitFor(() -> shown.getVisibility() == View.VISIBLE);

        tap(form.findViewById(R.id.strecth_submit));
        BackendStandIn.Request sent = awaitRequest(Constants.URL_ADD_STRECTH);
        assertEquals("1001", sent.params.get("userAccount"));
        assertEquals("周六健步走", sent.params.get("stretchTile"));
        assertEquals("环湖健步走", sent.params.get("stretchPlan"));
        assertEquals("13900000001", sent.params.get("phone"));
        assertEquals("2099-05-01 09:00:00", sent.params.get("startTime"));
        assertEquals("2099-05-01 11:30:00", sent.params.get("endTime"));
        assertEquals("30.250000,120.160000", sent.params.get("stretchCity")); // the geocoder stand-in names a point so
        // city goes out empty; the place name is carried in stretchCity instead.
        assertEquals("", sent.params.get("city"));
        assertEquals("120.16", sent.params.get("lng"));
        assertEquals(photo.getName(), sent.params.get("fileName"));
        // Only the presence of filePath is checked, not its value.
        assertTrue(sent.params.get("filePath").length() > 0);
        Idle.waitFor(form::isFinishing);
        assertEquals("发起成功!", ShadowToast.getTextOfLatestToast());
    }
}
