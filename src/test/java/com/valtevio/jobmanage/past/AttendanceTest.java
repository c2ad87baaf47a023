package com.valtevio.jobmanage.past;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.FaceLivenessExpActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.fragment.MyselfFragment;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.sign.SignOtherActivity;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/**
 * Attendance (PastChooseActivity with AttendenceFragemnt): clock in goes to the face capture, the clock-out place
 * is updated, a missed punch is fixed through the face capture; on a known device with fingerprint login on, clock in
 * goes by fingerprint instead; clock in for a colleague (SignOtherActivity); sign out at a place picked from the list
 * (PastActivity).
 */
public class AttendanceTest extends BackendTest {

    /**
     * Set only by open and null until then, so text() and the tests' findViewById calls on it work
     * only after open has run.
     */
    private PastChooseActivity past;

    @Before
    public void signIn() {
        // Fixed coordinates and address read through system properties, so every run sees the same
        // location; the latitude 30.25 is checked in insertData, and the address comes back as
        // districto in updateSign and updateData.
        System.setProperty("baidu.location.lat", "30.25");
        System.setProperty("baidu.location.lng", "120.16");
        System.setProperty("baidu.location.addr", "杭州市西湖区");
        // Account 1001 is what the requests are later expected to carry as username, useraccount
        // and insteadAccount.
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** Opens the screen (no entry opens it in this version) with the day's sign records. */
    private void open(String rows) throws Exception {
        // Answers are registered before the activity is built, because setup already starts the
        // day's requests, as the awaitRequest right after it shows.
        answer("/LeaderSigCordController/checkSignplan",
                "{\"flag\":\"success\",\"remainingPunches\":2,\"updateRemainingPunches\":true}");
        // rows is spliced into the JSON array as it stands: an empty string gives a day with no
        // record, and one object gives a day already clocked in.
        answer("/LeaderSigCordController/advancedSearch", "{\"rows\":[" + rows + "]}");
        // The default answer is true, so clock in goes to face capture; the fingerprint test
        // overrides it with false after open.
        answer("/QuestionController/isNewDevice", "{\"rtn\":{\"data\":true}}");
        past = Robolectric.buildActivity(PastChooseActivity.class).setup().get();
        // Waits for the records request, then polls until the screen shows its state: with no rows
        // tv_attendance must have a label, with a row past_time must, and in both cases
        // sign_Address must be filled from the location.
        awaitRequest("/LeaderSigCordController/advancedSearch");
        // ll_attendance is visible from the layout on; its label comes with the sign state (initSignBtn)
        waitFor(() -> text(rows.isEmpty() ? R.id.tv_attendance : R.id.past_time).length() > 0
                && text(R.id.sign_Address).length() > 0);
    }

    @After
    public void noLocation() {
        // Clears the location properties so they do not carry over into other test classes run in
        // the same JVM.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        System.clearProperty("baidu.location.addr");
    }

    private String text(int id) {
        // Casts without checking, so id must name a TextView in the activity's current layout.
        return ((TextView) past.findViewById(id)).getText().toString();
    }

    /** The safety notice each punch shows first; its 确认 is the negative button. */
    private static void acceptNotice() {
        // Idles first so the notice dialog exists before it is fetched, and again after the tap so
        // whatever the button posts has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clockInGoesToTheFaceCapture() throws Exception {
        open("");
        assertEquals("签到", text(R.id.tv_attendance));
        // Answered before the tap, because the tap on ll_attendance followed by the notice sends
        // getFaceRecognition.
        answer("/PersonQualificationController/getFaceRecognition", "face-1001");
        tap(past.findViewById(R.id.ll_attendance));
        acceptNotice();
        assertEquals("1001", awaitRequest("/PersonQualificationController/getFaceRecognition").params.get("username"));
        // The face activity starts only after the recognition answer is handled, so this polls
        // instead of checking at once.
        waitFor(() -> shadowOf(past).peekNextStartedActivity() != null);
        Intent face = shadowOf(past).getNextStartedActivity();
        assertEquals(FaceLivenessExpActivity.class.getName(), face.getComponent().getClassName());
        // Clock in sends type 2; the missed punch path in the clock-out test sends 3.
        assertEquals(2, face.getIntExtra("type", 0));
    }

    @Test
    public void knownDeviceWithFingerprintLoginClocksInByFingerprint() throws Exception {
        open("");
        Context app = RuntimeEnvironment.getApplication();
        // Fingerprint login is switched on in the baiduai preferences and a face entry for account
        // 1001 is stored in face1; together with the false isNewDevice answer these set up the
        // fingerprint path.
        app.getSharedPreferences("baiduai", Context.MODE_PRIVATE).edit()
                .putBoolean(MyselfFragment.SP_FINGERPRINT, true).commit();
        app.getSharedPreferences("face1", 0).edit().putString("1001", "face-1001").commit();
        // Replaces the true answer open registered; the device check that reads it runs a second
        // after the sign state, hence the one second idle next.
        answer("/QuestionController/isNewDevice", "{\"rtn\":{\"data\":false}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the device check runs a second after the sign state
        awaitRequest("/QuestionController/isNewDevice");
        // Finds the attendance fragment among the activity's fragments to read isDevice; get fails
        // the test if none is attached.
        AttendenceFragemnt attendance = (AttendenceFragemnt) past.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AttendenceFragemnt).findFirst().get();
        waitFor(() -> !attendance.isDevice);

        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        // Hardware present but no enrolled fingerprint: the punch stops at the toast asking to
        // enroll one and no dialog opens.
        fingerprints.setIsHardwareDetected(true);
        tap(past.findViewById(R.id.ll_attendance));
        acceptNotice();
        assertEquals("请在系统录入指纹后再验证", ShadowToast.getTextOfLatestToast());

        // One enrolled fingerprint lets the next punch show the 指纹验证 dialog; insertData is
        // answered before that tap.
        fingerprints.setDefaultFingerprints(1);
        answer("/LeaderSigCordController/insertData", "{\"genre\":\"add\",\"flag\":\"success\"}");
        tap(past.findViewById(R.id.ll_attendance));
        acceptNotice();
        assertEquals("指纹验证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A successful authentication sends insertData directly, with signin 是, the property
        // latitude and no signpic.
        fingerprints.authenticationSucceeds();
        BackendStandIn.Request r = awaitRequest("/LeaderSigCordController/insertData");
        assertEquals("是", r.params.get("signin"));
        assertEquals("30.25", r.params.get("latitudei"));
        assertEquals(null, r.params.get("signpic"));
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clockOutPlaceIsUpdatedAndAMissedPunchGoesToTheFaceCapture() throws Exception {
        // A record with sign in time and district but empty sign out fields, so the clock-out
        // place can be updated.
        open("{\"id\":\"5\",\"useraccount\":\"1001\",\"staffname\":\"张三\",\"signintime\":\"2024-06-01 08:55:00\","
                + "\"districti\":\"杭州市西湖区\",\"signouttime\":\"\",\"districto\":\"\"}");
        answer("/LeaderSigCordController/updateSign", "{\"genre\":\"add\",\"flag\":\"success\"}");
        // sign_update sends updateSign with type 1 and the current address as districto once the
        // notice is accepted.
        tap(past.findViewById(R.id.sign_update));
        acceptNotice();
        BackendStandIn.Request r = awaitRequest("/LeaderSigCordController/updateSign");
        assertEquals("1", r.params.get("type"));
        assertEquals("杭州市西湖区", r.params.get("districto"));
        waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

        // past_update goes to face capture with type 3 right after the notice, with no request in
        // between, so no wait is needed.
        tap(past.findViewById(R.id.past_update));
        acceptNotice();
        Intent face = shadowOf(past).getNextStartedActivity();
        assertEquals(FaceLivenessExpActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(3, face.getIntExtra("type", 0));
    }

    @Test
    public void signOutAtAPickedPlaceSendsItAsTheSignOutDistrict() throws Exception {
        answer("/leader/leaderSigCordAction!updateData", "{\"genre\":\"edit\",\"flag\":\"success\"}");
        // PastActivity is built directly with type 1 and open is not called here, so past stays
        // null in this test.
        ActivityController<PastActivity> opened = Robolectric.buildActivity(PastActivity.class,
                new Intent().putExtra("type", 1)).setup();
        PastActivity place = opened.get();
        ListView places = place.findViewById(R.id.list_map); // the fix first, then nearby places
        // Polls because the list fills asynchronously; row 0 is then picked, and its address is
        // what updateData carries.
        waitFor(() -> hasRows(places));
        tapRow(places, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The row tap shows a confirm dialog; its positive button sends updateData.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        BackendStandIn.Request r = awaitRequest("/leader/leaderSigCordAction!updateData");
        assertEquals("是", r.params.get("signout"));
        assertEquals("杭州市西湖区", r.params.get("districto"));
        // Only the sign out district is sent; districti is checked to be absent.
        assertEquals(null, r.params.get("districti"));
        waitFor(() -> "签退成功".equals(ShadowToast.getTextOfLatestToast()));
        opened.destroy(); // ends the nearby search's thread
    }

    @Test
    public void colleagueIsClockedIn() throws Exception {
        open("");
        // One colleague not yet signed in, account 1002, with an empty photo path.
        answer("/LeaderSigCordController/getNoSignin", "{\"rows\":[{\"id\":\"8\",\"staffname\":\"李四\","
                + "\"useraccount\":\"1002\",\"cardphotopath\":\"\"}]}");
        tap(past.findViewById(R.id.tv_sign_other));
        // Robolectric records started activities without launching them, so SignOtherActivity is
        // built from the recorded intent.
        Intent intent = shadowOf(past).getNextStartedActivity();
        SignOtherActivity other = Robolectric.buildActivity(SignOtherActivity.class, intent).setup().get();
        assertEquals("1001", awaitRequest("/LeaderSigCordController/getNoSignin").params.get("useraccount"));
        ListView staff = other.findViewById(R.id.lv_staff);
        // Waits for a row's checkbox and for the address label, which comes from the location
        // properties, before tapping.
        waitFor(() -> staff.findViewById(R.id.cb) != null
                && ((TextView) other.findViewById(R.id.tv_addr)).getText().toString().contains("西湖区"));
        tap(staff.findViewById(R.id.cb));
        shadowOf(Looper.getMainLooper()).idle();
        // The button label counts the checked colleagues: one checked gives (1).
        assertEquals("确认代签(1)", ((TextView) other.findViewById(R.id.btn_sign)).getText().toString());

        answer("/LeaderSigCordController/insteadSigCord", "{\"flag\":\"success\"}");
        tap(other.findViewById(R.id.btn_sign));
        BackendStandIn.Request r = awaitRequest("/LeaderSigCordController/insteadSigCord");
        // The request carries the colleague's account and name under the S-suffixed keys and the
        // signed-in account as insteadAccount.
        assertEquals("1002", r.params.get("useraccountS"));
        assertEquals("李四", r.params.get("staffnameS"));
        assertEquals("1001", r.params.get("insteadAccount"));
        waitFor(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
