/*
 * Drives the cash refuelling flow under Robolectric. openCashForm opens the data-entry screen from
 * the vehicle hub with an empty trip list and taps through to CashAddOil; each test then fills the
 * form and follows it into CarApprovalAndCopyActivity. Backend answers are registered with answer
 * before the screen that asks for them opens, and awaitRequest reads back what the app actually
 * sent. The app works off the main thread and posts back to the main looper, so the tests
 * repeatedly sleep and idle that looper instead of expecting results right after a tap.
 */
package com.valtevio.jobmanage.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.valtevio.jobmanage.OutNotes;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car_manage.CarHub;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.BackendStandIn;

/** Apply for a cash refuel: 数据填报's 车辆加油 opens CashAddOil; the form goes on to CarApprovalAndCopyActivity. */
public class CashAddOilTest extends BackendTest {

    /**
     * Sleeps and drains the main looper in 20 ms steps so callbacks posted from other threads get
     * to run. A value below 20 gives zero steps, and idle(20) is exactly one step.
     */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens 数据填报 from the vehicle hub (no trips listed) and its cash refuelling form. */
    private static CashAddOil openCashForm() throws Exception {
        // Registered first because the data-entry screen asks for trips as it opens; the two empty
        // lists leave it with no trip rows.
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[],\"list2\":[]}");
        OutNotes notes = CarHub.open("数据填报", OutNotes.class);
        // btn_add_new2 is the control that starts the cash form; CarHub.next asserts that
        // CashAddOil is what was actually started.
        tap(notes.findViewById(R.id.btn_add_new2));
        return CarHub.next(notes, CashAddOil.class);
    }

    @Test
    public void cashRefuelIsAppliedFor() throws Exception {
        // The only approval step has isSpecified YES and an approver already filled in, so the
        // approval screen can submit without anyone being picked. It is registered before any
        // screen opens because the approval screen loads it as it starts.
        answer("/AndriodCashrefuelingController/loadStartFormData", "{\"nodeidArr\":[{\"rolername\":\"站长\","
                + "\"isSpecified\":\"YES\",\"roleid\":\"3\",\"nodeid\":\"N1\",\"organizStation\":\"一部\","
                + "\"STAFFNAME\":\"王五\",\"USERACCOUNT\":\"2002\",\"nodename\":\"站长审批\",\"nextnodeid\":0}]}");
        // This plain-text reply is what the approval screen shows in its toast after a submit,
        // which is checked near the end.
        answer("/AndriodCashrefuelingController/CashRefuelingApplication", "提交成功");

        CashAddOil cash = openCashForm();
        ((EditText) cash.findViewById(R.id.et_oil_carNumber)).setText("C9");
        ((EditText) cash.findViewById(R.id.et_oil_carNumber2)).setText("7.5");
        ((EditText) cash.findViewById(R.id.et_oil_carNumber3)).setText("1");
        // the amount must be above 1 yuan
        tap(cash.findViewById(R.id.btn_oil_submit));
        // An amount of exactly 1 is refused, so the check is strictly greater than one; the amount
        // is then raised to 300 so it passes.
        assertEquals("加油金额需要大于1元", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.et_oil_carNumber3)).setText("300");

        // Attaches a receipt through TakePictureActivity; the submitted request must carry a
        // non-empty photopath.
        CarHub.photo(cash, R.id.btn_oil_phote, new File(folder.getRoot(), "receipt.jpg"));
        idle(20); // ButterKnife lets the next click through once the main looper has run
        tap(cash.findViewById(R.id.btn_oil_submit));
        ShadowActivity.IntentForResult next = null;
        // The next screen may start only after background work, so this polls for up to about 2 s.
        // It stops at the first started-for-result entry whose request code is 0x2b67, and entries
        // with any other code are skipped.
        for (int i = 0; i < 100 && (next == null || next.requestCode != 0x2b67); i++) {
            idle(20);
            next = shadowOf(cash).getNextStartedActivityForResult();
        }
        assertEquals(CarApprovalAndCopyActivity.class.getName(), next.intent.getComponent().getClassName());

        // Built from the exact Intent the form started, so the approval screen gets whatever
        // extras CashAddOil packed into it.
        CarApprovalAndCopyActivity approval = Robolectric.buildActivity(CarApprovalAndCopyActivity.class,
                next.intent).setup().get();
        // Waits for the start-form request, then idles so the reply is on screen before submit is
        // tapped.
        awaitRequest("/AndriodCashrefuelingController/loadStartFormData");
        idle(200);
        tap(approval.findViewById(R.id.btn_submit));
        BackendStandIn.Request sent = awaitRequest("/AndriodCashrefuelingController/CashRefuelingApplication");
        assertEquals("C9", sent.params.get("vehiclecardttwo"));
        // The amount typed as "300" goes out as "300.0", so it reaches the request as a
        // floating-point value.
        assertEquals("300.0", sent.params.get("oilsum"));
        // The oil type is never set in this test, so this value comes from the form as it stands.
        assertEquals("汽油", sent.params.get("oiltype"));
        // allnodes joins nodeid, nodename, nextnodeid, the approver's account and name with
        // dashes, and ends each step with a semicolon.
        assertEquals("N1-站长审批-0-2002-王五;", sent.params.get("allnodes"));
        assertTrue(sent.params.get("photopath").length() > 0);
        // Waits up to ten seconds for the approval screen to finish once the submit reply arrives.
        for (int i = 0; i < 500 && !approval.isFinishing(); i++) idle(20);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Hands the approval screen's result back to the form with result code 10000, and the form
        // finishes; compare the cancelled return in the last test.
        shadowOf(cash).receiveResult(next.intent, 10000, shadowOf(approval).getResultIntent());
        assertTrue(cash.isFinishing());
    }

    @Test
    public void anApproverPickedForAnOpenStepIsSentWithAccountAndName() throws Exception {
        // The account is saved directly because this approval screen is built without going
        // through the hub.
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // isSpecified NO, with an empty account and name, leaves the step open, so the user has to
        // pick its approver.
        answer("/AndriodCashrefuelingController/loadStartFormData", "{\"nodeidArr\":[{\"rolername\":\"站长\","
                + "\"isSpecified\":\"NO\",\"roleid\":\"3\",\"nodeid\":\"N1\",\"organizStation\":\"一部\","
                + "\"STAFFNAME\":\"\",\"USERACCOUNT\":\"\",\"nodename\":\"站长审批\",\"nextnodeid\":0}]}");
        // The picker tree has a single leaf, and its id and name become the step's account and
        // name.
        answer("/AndriodCashrefuelingController/getDeptAndStaffByRoleid",
                "{\"treeNodes\":[{\"isParent\":false,\"name\":\"王五\",\"id\":\"2002\"}]}");
        answer("/AndriodCashrefuelingController/CashRefuelingApplication", "提交成功");
        // The form is skipped: the approval screen gets an AddOilBean extra with only its prices
        // set.
        AddOilBean oil = new AddOilBean();
        oil.setUnitprice(7.5);
        oil.setTotalprice(300.0);
        CarApprovalAndCopyActivity approval = Robolectric.buildActivity(CarApprovalAndCopyActivity.class,
                new Intent().putExtra("addOilBean", oil)).setup().get();
        awaitRequest("/AndriodCashrefuelingController/loadStartFormData");
        idle(200);
        // The first child of the first approval row is the control that loads the approvers for
        // that step.
        tap(((ViewGroup) ((ViewGroup) approval.findViewById(R.id.ll_approval)).getChildAt(0)).getChildAt(0));
        awaitRequest("/AndriodCashrefuelingController/getDeptAndStaffByRoleid");
        idle(200);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks the checkbox in the first row of the list inside the dialog's custom view; the
        // positive button then confirms the pick.
        tap(((ListView) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0).findViewById(R.id.cb));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(approval.findViewById(R.id.btn_submit));
        BackendStandIn.Request sent = awaitRequest("/AndriodCashrefuelingController/CashRefuelingApplication");
        // A picked approver fills the same slots as a preset one, so allnodes matches the first
        // test's value.
        assertEquals("N1-站长审批-0-2002-王五;", sent.params.get("allnodes"));
    }

    @Test
    public void aPriceWithoutDigitsIsAskedForAndBackFromTheApprovalKeepsTheForm() throws Exception {
        // No answers are registered here: the refused submit never leaves the form, and the test
        // ends before any approval screen is built.
        CashAddOil cash = openCashForm();
        ((EditText) cash.findViewById(R.id.et_oil_carNumber)).setText("C9");
        ((EditText) cash.findViewById(R.id.et_oil_carNumber2)).setText(".");
        ((EditText) cash.findViewById(R.id.et_oil_carNumber3)).setText("300");
        CarHub.photo(cash, R.id.btn_oil_phote, new File(folder.getRoot(), "receipt.jpg"));
        idle(20);

        tap(cash.findViewById(R.id.btn_oil_submit));
        // A price of only "." counts as no price, so the form asks for a unit price and starts
        // nothing.
        assertEquals("请填写加油单价", ShadowToast.getTextOfLatestToast());

        // with a price the approval screen opens; the user leaves it with back, which returns no data
        ((EditText) cash.findViewById(R.id.et_oil_carNumber2)).setText("7.5");
        // Idles once so the click guard lets the next submit through.
        idle(20);
        tap(cash.findViewById(R.id.btn_oil_submit));
        ShadowActivity.IntentForResult next = null;
        for (int i = 0; i < 100 && (next == null || next.requestCode != 0x2b67); i++) {
            idle(20);
            next = shadowOf(cash).getNextStartedActivityForResult();
        }
        // A cancelled result with no data leaves the form open, unlike the 10000 result in the
        // first test.
        shadowOf(cash).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
        assertFalse(cash.isFinishing());
    }
}
