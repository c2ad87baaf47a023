package com.valtevio.jobmanage.safe;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Map;

import server.BackendStandIn;

/** 安全交底 started from the safety hub: five photos from PictureCollection, an approver, sent. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class SafeBriefingTest extends BackendTest {

    /**
     * Stores a signed-in user with account 1001; that account later comes back as
     * disclosureAccount, and the name is appended to the briefing title.
     */
    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /**
     * Runs every task already queued on the main looper, without moving the clock forward.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setSelection alone does not call the listener at once, so the listener is called directly
     * and the screen reacts before the next step; the view argument is null and the id equals the
     * position.
     */
    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    @Test
    public void briefingIsStartedWithItsPhotos() throws Exception {
        // An empty list (total 0) lets the hub load without rows; the stub must exist before
        // openHub because the hub asks as it opens.
        answer("/SafetyCil/loadSafetyDataList", "{\"total\":0,\"rows\":[]}");
        SafeManageActivity hub = SafeApprovalTest.openHub();
        awaitRequest("/SafetyCil/loadSafetyDataList");
        idle();
        // The briefing entry must start SafeDetailActivity with type 0, the value this test treats
        // as a new briefing.
        tap(hub.findViewById(R.id.jsjdlayout));
        Intent toNew = shadowOf(hub).getNextStartedActivity();
        assertEquals(SafeDetailActivity.class.getName(), toNew.getComponent().getClassName());
        assertEquals(0, toNew.getIntExtra("type", -1));

        // Registered before the form is built because the form asks for the organisation while it
        // is created; orgid 7 reappears later in the approver request.
        answer("/WorkControllerForAndroid/getOrginFomanageByAccount",
                "{\"fivelev\":\"\",\"fourelev\":\"东区维护站\",\"threelev\":\"工程部\",\"orgid\":7}");
        SafeDetailActivity form = Robolectric.buildActivity(SafeDetailActivity.class, toNew).setup().visible().get();
        awaitRequest("/WorkControllerForAndroid/getOrginFomanageByAccount");
        TextView dept = form.findViewById(R.id.tv1_3);
        // The answer is applied off the main thread, so this polls until the fourelev value
        // reaches tv1_3.
        idleUntil(() -> "东区维护站".contentEquals(dept.getText()));
        idle();

        tap(form.findViewById(R.id.tv1_2));
        idle();
        // Position 1 of spinner0 is the type that later arrives as disclosureType.
        choose(form.findViewById(R.id.spinner0), 1);
        ((TextView) form.findViewById(R.id.tv1_666)).setText("东站");
        TextView name = form.findViewById(R.id.tv1_1);
        // The title is the tv1_666 text followed by the user's name; startsWith allows more text
        // after it.
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("东站张三"));
        idle();
        tap(form.findViewById(R.id.btn_process));
        // With no photos the form stops at this toast and sends nothing.
        assertEquals("交底照片不全", ShadowToast.getTextOfLatestToast());
        idle();

        tap(form.findViewById(R.id.tv1_5));
        Intent toPhotos = shadowOf(form).getNextStartedActivity();
        // type1 0 selects the photo set PictureCollection is opened for.
        assertEquals(0, toPhotos.getIntExtra("type1", -1));
        PictureCollection photos = Robolectric.buildActivity(PictureCollection.class, toPhotos).setup().visible().get();
        int[] tiles = {R.id.takephoto1, R.id.takephoto2, R.id.takephoto3, R.id.takephoto4, R.id.takephoto5};
        // Each pass writes a real 4x4 JPEG, taps tile i, checks that TakePictureActivity was
        // started, and feeds back RESULT_OK with the file path as "path".
        for (int i = 0; i < 5; i++) {
            File photo = folder.newFile("p" + i + ".jpg");
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB),
                    "jpg", photo);
            tap(photos.findViewById(tiles[i]));
            idle();
            Intent camera = shadowOf(photos).getNextStartedActivity();
            assertEquals("com.valtevio.jobmanage.TakePictureActivity", camera.getComponent().getClassName());
            shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
            idle();
        }
        // Submit finishes PictureCollection; its result code and intent are handed to the form by
        // hand because the two activities were built separately.
        tap(photos.findViewById(R.id.submit));
        assertTrue(photos.isFinishing());
        shadowOf(form).receiveResult(toPhotos, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        // The counter reads five of five once all tiles hold a photo.
        assertEquals("(5/5)", ((TextView) form.findViewById(R.id.tv1_5)).getText().toString());

        ((TextView) form.findViewById(R.id.yhjil)).setText("已交底，人员到齐");
        answer("/SafetyCil/getApproveMan", "{\"list\":[{\"STAFFNAME\":\"李四\",\"USERACCOUNT\":\"2002\"}]}");
        idle();
        // The approver request uses orgid 7 from the organisation answer and the approval type for
        // briefings.
        tap(form.findViewById(R.id.tv1_8));
        Map<String, String> who = awaitRequest("/SafetyCil/getApproveMan").params;
        assertEquals("7 安全交底审批", who.get("orgid") + " " + who.get("auType"));
        Spinner approvers = form.findViewById(R.id.spinner1);
        // The adapter appears only after the answer is parsed; one entry matches the one-element
        // list.
        idleUntil(() -> approvers.getAdapter() != null && approvers.getAdapter().getCount() == 1);
        choose(approvers, 0);

        answer("/SafetyCil/insertSafety", "提交成功");
        idle();
        tap(form.findViewById(R.id.btn_process));
        BackendStandIn.Request sent = awaitRequest("/SafetyCil/insertSafety");
        // The five values share one assert so that a mismatch shows them all: the spinner0 type,
        // the department from fourelev, the tv1_666 text, the chosen approver's USERACCOUNT and
        // the signed-in account.
        assertEquals("线路抢修 东区维护站 东站 2002 1001",
                sent.params.get("disclosureType") + " " + sent.params.get("disclosureDe") + " "
                        + sent.params.get("maintain") + " " + sent.params.get("auditaccount") + " "
                        + sent.params.get("disclosureAccount"));
        assertEquals("已交底，人员到齐", sent.params.get("record"));
        // All five photos are uploaded as files of this one request.
        assertEquals(5, sent.files.size());
        // The form finishes on success and toasts the server's answer text.
        idleUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
