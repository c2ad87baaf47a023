/*
 * Covers refuelling records: the list, the detail screen, the add form, and the local store of
 * refuels whose upload did not go through. Tests reach OilInfoActivity through OutNotes and open
 * AddOilInfo from it. Before typing car C9 they wait for the pay types and the position, then
 * attach a receipt photo. They then check the vehicle check request, the insert request, and the
 * resulting toast or dialog. A garbled upload reply leaves one OilDao row for account 1001, which
 * keptRefuels counts; two tests seed that table directly and resend or delete from
 * OilInfoAbnormalActivity or the abnormal list.
 */
package com.valtevio.jobmanage.car_manage;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.assertShown;
import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtevio.jobmanage.AddOilInfo;
import com.valtevio.jobmanage.OilInfoActivity;
import com.valtevio.jobmanage.OilInfoDetailActivity;
import com.valtevio.jobmanage.OutNotes;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.dao.OilDao;
import com.valtevio.jobmanage.data.OilInfo;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.work.OilInfoAbnormalActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import server.BackendStandIn;

/**
 * Refuelling records: 数据填报's 添加油卡信息 opens OilInfoActivity; a record opens its details; 添加 adds one; a refuel
 * whose upload failed (kept by OilDao) is listed apart and resent from its own screen.
 */
public class OilTest extends BackendTest {

    /**
     * Runs after every test, so the location set by one test does not carry over to the next.
     */
    @After
    public void noPosition() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper each round. It
     * returns quietly when the time runs out; the assertions that follow a call report a timeout.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void refuelsAreListedAndAdded() throws Exception {
        // The add form fills its latitude field from these, and the upload's oilLatitude is
        // expected to be 39.9.
        System.setProperty("baidu.location.lat", "39.9");
        System.setProperty("baidu.location.lng", "116.4");
        // No trips, so OutNotes shows no trip rows and only its oil button is used.
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[],\"list2\":[]}");
        // One record for car C9, with sum 300; the detail screen must show its carcode, sum and
        // address.
        answer("/AndroidFaceController/queryOilrecordFace", "[{\"oildate\":{\"time\":1704153600000},\"carcode\":\"C9\","
                + "\"oiladdr\":\"中石化\",\"photopath\":\"p.jpg\",\"oillongitude\":\"116.4\",\"oillatitude\":\"39.9\","
                + "\"oilno\":\"92\",\"oiltype\":\"汽油\",\"paytype\":\"油卡\",\"note\":\"\",\"createDateTamp\":\"1\","
                + "\"licenseplatenumber\":\"京A123\",\"oilunitprice\":\"7.5\",\"oilsum\":\"300\"}]");
        // Supplies the values the form's spinners load; addForm waits for the pay-type spinner to
        // get its adapter.
        answer("/AndroidFaceController/getDataConfigByParam", "{\"dataForRtn\":[{\"value\":\"汽油\"}]}");
        // A result of T for the alias is followed by the insert request, as the assertions below
        // expect.
        answer("/VehicleinfoController/findProjectTypeByCarAlias", "{\"message\":\"成功\",\"rtn\":{\"result\":\"T\"}}");
        answer("/AndroidFaceController/insertOilrecordFace", "{\"code\":100000,\"message\":\"成功\"}");

        OilInfoActivity oil = openRecords();
        BackendStandIn.Request query = awaitRequest("/AndroidFaceController/queryOilrecordFace");
        // The list query's datequery parameter must equal the date shown in tv_data.
        assertEquals(((TextView) oil.findViewById(R.id.tv_data)).getText().toString(), query.params.get("datequery"));
        ListView records = oil.findViewById(R.id.list_oilInfo);
        // Waits until the list has an adapter before tapping row 0.
        idleUntil(() -> records.getAdapter() != null);
        tapRow(records, 0);
        OilInfoDetailActivity detail = CarHub.next(oil, OilInfoDetailActivity.class);
        // The detail screen must show the car, the sum and the address from the record reply.
        assertShown(detail, "C9", "300", "中石化");

        AddOilInfo add = addForm(oil);
        // the unit price is required
        tap(add.findViewById(R.id.btn_oil_submit));
        // With the unit price still empty, the submit is refused with this toast.
        assertEquals("请填写单价", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // the submit button ignores a second tap within a second
        ((EditText) add.findViewById(R.id.et_oil_unit_price)).setText("7.5");
        ((EditText) add.findViewById(R.id.et_oil_price)).setText("300");
        // The receipt must be attached before the submit; the insert's photopath is checked below.
        attachReceipt(add);

        tap(add.findViewById(R.id.btn_oil_submit));
        // The submit first checks the alias C9 against the vehicle endpoint, then inserts the
        // record.
        assertEquals("C9", awaitRequest("/VehicleinfoController/findProjectTypeByCarAlias").params.get("alias"));
        BackendStandIn.Request sent = awaitRequest("/AndroidFaceController/insertOilrecordFace");
        assertEquals("C9", sent.params.get("carcode"));
        assertEquals("7.5", sent.params.get("oilunitprice"));
        assertEquals("300", sent.params.get("oilsum"));
        // The latitude sent is the one from the location properties set at the start.
        assertEquals("39.9", sent.params.get("oilLatitude"));
        assertTrue(sent.params.get("photopath").length() > 0);
        // Waits for the add form to close after the success reply before reading the toast.
        idleUntil(add::isFinishing);
        assertEquals("数据提交成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void garbledRepliesNeitherStrandTheDialogNorLoseTheRefuel() throws Exception {
        System.setProperty("baidu.location.lat", "39.9");
        System.setProperty("baidu.location.lng", "116.4");
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[],\"list2\":[]}");
        answer("/AndroidFaceController/queryOilrecordFace", "[]");
        answer("/AndroidFaceController/getDataConfigByParam", "{\"dataForRtn\":[{\"value\":\"汽油\"}]}");
        // An HTML error page instead of JSON for the vehicle check.
        answer("/VehicleinfoController/findProjectTypeByCarAlias", "<html>502 Bad Gateway</html>");
        OilInfoActivity oil = openRecords();
        AddOilInfo add = addForm(oil);
        ((EditText) add.findViewById(R.id.et_oil_unit_price)).setText("7.5");
        ((EditText) add.findViewById(R.id.et_oil_price)).setText("300");
        attachReceipt(add);

        // the vehicle check's reply is no JSON: the dialog closes with a message
        tap(add.findViewById(R.id.btn_oil_submit));
        awaitRequest("/VehicleinfoController/findProjectTypeByCarAlias");
        // The toast shows the unreadable reply was handled; the next line checks that the progress
        // dialog is no longer up.
        idleUntil(() -> "网络异常请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // the upload's reply is no JSON: the refuel is kept to be resent
        answer("/VehicleinfoController/findProjectTypeByCarAlias", "{\"message\":\"成功\",\"rtn\":{\"result\":\"T\"}}");
        answer("/AndroidFaceController/insertOilrecordFace", "<html>502 Bad Gateway</html>");
        Thread.sleep(1100); // the submit button ignores a second tap within a second
        tap(add.findViewById(R.id.btn_oil_submit));
        awaitRequest("/AndroidFaceController/insertOilrecordFace");
        // The latest dialog stops being the progress dialog once the message dialog replaces it.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("服务器返回数据异常！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refuel is now stored in OilDao, to be sent again later.
        assertEquals(1, keptRefuels());
    }

    /** A 0 typed before a full 3-digit unit price leaves 0, as a 0 before any other number does. */
    @Test
    public void zeroTypedBeforeAFullUnitPriceLeavesZero() throws Exception {
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[],\"list2\":[]}");
        answer("/AndroidFaceController/queryOilrecordFace", "[]");
        OilInfoActivity oil = openRecords();
        tap(oil.findViewById(R.id.tv_add));
        AddOilInfo add = CarHub.next(oil, AddOilInfo.class);
        EditText unitPrice = add.findViewById(R.id.et_oil_unit_price);
        unitPrice.setText("100");
        // Inserting 0 in front of 100 must leave 0, and the form must stay open.
        unitPrice.getText().insert(0, "0");
        assertEquals("0", unitPrice.getText().toString());
        assertTrue(!add.isFinishing());
    }

    /** 数据填报 opens OutNotes; its 添加油卡信息 opens the refuelling records. */
    private static OilInfoActivity openRecords() {
        // OutNotes is opened through the 数据填报 entry, and its oil button leads to the records
        // screen.
        OutNotes notes = CarHub.open("数据填报", OutNotes.class);
        tap(notes.findViewById(R.id.btn_add_oil_info));
        return CarHub.next(notes, OilInfoActivity.class);
    }

    /** 添加 on the records opens AddOilInfo; once its pay types and position are in, the car C9 is typed. */
    private static AddOilInfo addForm(OilInfoActivity oil) throws InterruptedException {
        tap(oil.findViewById(R.id.tv_add));
        AddOilInfo add = CarHub.next(oil, AddOilInfo.class);
        Spinner payType = add.findViewById(R.id.sp_pay_type);
        EditText lat = add.findViewById(R.id.et_latitude);
        // Returns only once both the pay types and the latitude are in, so callers get a filled-in
        // form; after about 10 seconds it returns anyway.
        idleUntil(() -> payType.getAdapter() != null && lat.getText().length() > 0);
        ((EditText) add.findViewById(R.id.et_oil_carNumber)).setText("C9");
        return add;
    }

    /** The receipt photo: TakePictureActivity answers with the path of a JPEG. */
    private void attachReceipt(AddOilInfo add) throws Exception {
        // Answers the photo button with receipt.jpg; settle(10000) then allows up to 10000 before
        // the caller goes on.
        CarHub.photo(add, R.id.btn_oil_phote, new File(folder.getRoot(), "receipt.jpg"));
        settle(10000);
    }

    /**
     * Counts OilDao rows for account 1001, the account of the seeded refuels and of the refuel
     * stored in the garbled-reply test. The database is opened before the count and closed after
     * it.
     */
    private static int keptRefuels() {
        OilDao dao = new OilDao(RuntimeEnvironment.getApplication());
        dao.startWritableDatabase(false);
        int count = dao.queryCount("account=?", new String[]{"1001"});
        dao.closeDatabase();
        return count;
    }

    @Test
    public void keptRefuelIsResentFromTheAbnormalList() throws Exception {
        File photo = new File(folder.getRoot(), "receipt.jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A real JPEG on disk, because the resend uploads the kept record's file; the request's
        // filename is expected to be receipt.jpg.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // what AddOilInfo keeps when the upload fails
        OilInfo kept = new OilInfo();
        kept.setAccount("1001");
        kept.setCarCode("C9");
        kept.setOilType("汽油");
        kept.setOilNum("92");
        kept.setOilUnitPrice("7.5");
        kept.setOilPrice("300");
        kept.setPayType("油卡");
        kept.setLongitude("116.4");
        kept.setLatitude("39.9");
        kept.setAddr("中石化");
        kept.setRemark("");
        kept.setImgPath(photo.getAbsolutePath());
        // The stored time stamp is sent back as createDateTamp when the refuel is resent.
        kept.setTimeStamp("1704153600000");
        OilDao dao = new OilDao(RuntimeEnvironment.getApplication());
        dao.startWritableDatabase(false);
        dao.insert(kept);
        dao.closeDatabase();
        answer("/AndroidFaceController/queryOilrecordFace", "[]");
        // A reply with code 200 and a message is treated as a refusal: the message is shown and
        // the refuel stays kept.
        answer("/AndroidFaceController/insertOilrecordFace", "{\"code\":200,\"message\":\"车辆不存在\"}");

        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[],\"list2\":[]}");
        OilInfoActivity oil = openRecords();
        // The records screen lists the kept refuel under its alias; row 0 of list_abnormal opens
        // it for resending.
        assertShown(oil, "车辆别名：C9");
        tapRow(oil.findViewById(R.id.list_abnormal), 0);
        OilInfoAbnormalActivity resend = CarHub.next(oil, OilInfoAbnormalActivity.class);
        assertShown(resend, "C9", "300");

        // a refusal shows the server's message and keeps the refuel
        tap(resend.findViewById(R.id.btn_submit));
        BackendStandIn.Request sent = awaitRequest("/AndroidFaceController/insertOilrecordFace");
        assertEquals("C9", sent.params.get("carcode"));
        assertEquals("1704153600000", sent.params.get("createDateTamp"));
        assertEquals("receipt.jpg", sent.params.get("filename"));
        // The account stored with the refuel is sent as useraccount.
        assertEquals("1001", sent.params.get("useraccount"));
        // (the progress dialog is an AlertDialog too)
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The refusal dialog shows the server's message as it came.
        assertEquals("车辆不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused refuel is still in the table.
        assertEquals(1, keptRefuels());

        // accepted: the kept refuel is removed
        backend.clear();
        // Recorded requests were cleared just above, so the next awaitRequest sees the second
        // resend and not the refused one.
        answer("/AndroidFaceController/insertOilrecordFace", "{\"code\":100000,\"message\":\"成功\"}");
        tap(resend.findViewById(R.id.btn_submit));
        awaitRequest("/AndroidFaceController/insertOilrecordFace");
        // A success reply closes the resend screen; the toast and an empty table follow.
        idleUntil(resend::isFinishing);
        assertEquals("数据提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, keptRefuels());
    }

    @Test
    public void keptRefuelsDeletedOrResentFromTheRecordsLeaveTheirList() throws Exception {
        OilDao dao = new OilDao(RuntimeEnvironment.getApplication());
        dao.startWritableDatabase(false);
        // Two kept refuels that differ only by time stamp, so the abnormal list starts with two
        // rows.
        for (String stamp : new String[]{"1704153600000", "1704240000000"}) {
            OilInfo kept = new OilInfo();
            kept.setAccount("1001");
            kept.setCarCode("C9");
            kept.setImgPath(new File(folder.getRoot(), "receipt.jpg").getAbsolutePath());
            kept.setTimeStamp(stamp);
            dao.insert(kept);
        }
        dao.closeDatabase();
        answer("/AndroidFaceController/queryOilrecordFace", "[]");
        answer("/AndroidFaceController/selectVehicleTrip", "{\"list1\":[],\"list2\":[]}");
        answer("/AndroidFaceController/insertOilrecordFace", "{\"code\":100000,\"message\":\"成功\"}");
        OilInfoActivity oil = openRecords();
        ListView kept = oil.findViewById(R.id.list_abnormal);
        assertEquals(2, kept.getAdapter().getCount());

        // Deleting the first row updates the adapter count right away.
        tap(kept.getChildAt(0).findViewById(R.id.btn_delete));
        assertEquals(1, kept.getAdapter().getCount());
        // Waits until the list has laid out one child, so getChildAt(0) is the view of the
        // remaining row.
        idleUntil(() -> kept.getChildCount() == 1);
        tap(kept.getChildAt(0).findViewById(R.id.btn_submit));
        awaitRequest("/AndroidFaceController/insertOilrecordFace");
        // A successful resend removes the last row from both the list and the table.
        idleUntil(() -> kept.getAdapter().getCount() == 0);
        assertEquals(0, kept.getAdapter().getCount());
        assertEquals(0, keptRefuels());
    }
}
