/*
 * Checks how Main handles the text returned by the scanner. scan() stands in for the capture
 * screen: it starts the screen from btn_scanner and feeds its result straight back. Main then
 * decides by the shape of the content. A JSON object with carSys and scanCode goes to the vehicle
 * endpoint, a comma-separated line is read as an invoice, and anything else is refused with a
 * toast.
 */
package com.valtevio.jobmanage.myself;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.zxing.client.android.Intents;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.scanner.CustomCaptureActivity;
import com.valtevio.jobmanage.task.Idle;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** The Me tab's scan button: CustomCaptureActivity scans, Main acts on the content it hands back. */
public class MeScanTest extends BackendTest {

    private Main main;

    @Before
    public void openMeTab() {
        main = MeTab.open();
    }

    /** Clicks btn_scanner and returns the content to Main as the capture screen does. */
    private void scan(String content) {
        tap(main.findViewById(R.id.btn_scanner));
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomCaptureActivity.class.getName(), capture.getComponent().getClassName());
        // receiveResult delivers the text under Intents.Scan.RESULT, the extra the capture screen
        // returns, without running a camera.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, content));
    }

    @Test
    public void aVehicleQrOpensTheTripPhoto() throws Exception {
        // code 100000 is the success answer that leads on to the trip photo; another code shows
        // the server's message instead, as the next test checks.
        answer("/AndroidFaceController/getVehicleInfoAfterScanCode", "{\"code\":100000}");
        String qr = "{\"carSys\":\"1\",\"scanCode\":\"CAR-7\"}";
        scan(qr);
        BackendStandIn.Request r = awaitRequest("/AndroidFaceController/getVehicleInfoAfterScanCode");
        assertEquals("CAR-7", r.params.get("scanCode"));
        assertEquals("1001", r.params.get("useraccount"));
        Idle.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(TakePictureActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVehicleTheServerRefusesShowsItsMessage() throws Exception {
        answer("/AndroidFaceController/getVehicleInfoAfterScanCode", "{\"code\":100001,\"message\":\"车辆不存在\"}");
        scan("{\"carSys\":\"1\",\"scanCode\":\"CAR-8\"}");
        awaitRequest("/AndroidFaceController/getVehicleInfoAfterScanCode");
        Idle.waitFor(() -> "车辆不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anInvoiceQrIsShownThenSubmitted() throws Exception {
        answer("/AndroidClientInterface/getInvoiceKeyWord", "{\"code\":100000}");
        // Fields are comma-separated. As the request asserts below show, the third is fpdm, the
        // fourth fphm, the fifth the amount kpje and the sixth kpsj.
        String qr = "01,10,044001900111,12345678,100.00,20240105,abc";
        scan(qr);
        // Nothing is sent until btn_ok is tapped, so the dialog is read first and the request
        // awaited only after the tap.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("12345678", ((android.widget.TextView) dialog.findViewById(R.id.tv_number)).getText().toString());
        // The amount is shown with a ¥ prefix but sent as the bare 100.00.
        assertEquals("¥100.00", ((android.widget.TextView) dialog.findViewById(R.id.tv_money)).getText().toString());
        tap(dialog.findViewById(R.id.btn_ok));
        BackendStandIn.Request r = awaitRequest("/AndroidClientInterface/getInvoiceKeyWord");
        assertEquals("044001900111", r.params.get("fpdm"));
        assertEquals("12345678", r.params.get("fphm"));
        assertEquals("20240105", r.params.get("kpsj"));
        assertEquals("100.00", r.params.get("kpje"));
        Idle.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void otherContentIsNotTakenForAnInvoice() {
        // The toast is read straight after the scan, with no answer queued and no wait, so the
        // refusal happens on the main thread.
        scan("hello");
        assertEquals("您扫描的不是发票二维码!", ShadowToast.getTextOfLatestToast());
    }
}
