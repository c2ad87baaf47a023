/*
 * Checks 应急补填: a workload kept as a JSON object in the list stored under key 1001WORKS is listed
 * by SosListAgainActivity. It is then opened in SosAgainWorkloadAdd2 and sent again through
 * insertWork. Each test saves user 1001 and writes one cached record with cache, whose keys mirror
 * the insertWork fields, such as maintenanceList[0].carrierOperator. openFromList reaches the list
 * through PerformanceApprovalTest.fromHub and opens its only row. The static
 * CarNetService.HasDaiWeiNetWork flag is turned off in one test and reset by online after every
 * test. A record leaves the cache only on a success true reply.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static com.valtevio.jobmanage.newworkloadmanagement.PerformanceApprovalTest.sent;
import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtevio.jobmanage.CarNetService;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 应急补填 (NewWorkload ll_cao): a workload kept in the account's WORKS cache is listed, opened and sent again with insertWork. */
public class CachedWorkloadTest extends BackendTest {
    private static final String INSERT = "/WorkControllerForAndroid/insertWork";

    @Before
    public void signInWithACachedWorkload() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        // The default record uses 固定车辆 with a plate, so it passes the plate check.
        cache("固定车辆", "苏A12345");
    }

    @After
    public void online() {
        // The flag is static and outlives a test; resetting it after each one stops one test's
        // offline state from reaching the next.
        CarNetService.HasDaiWeiNetWork = true;
    }

    /**
     * Replaces account 1001's whole cached list with this one record; the key is the account
     * followed by WORKS.
     */
    private static void cache(String vehicleType, String plate) throws Exception {
        JSONObject work = new JSONObject();
        work.put("support", "否");
        work.put("approver", "李四");
        work.put("orgname", "一分队");
        work.put("createTim", "2024-06-01 08:30:00");
        work.put("workcehitype", vehicleType);
        work.put("workVehicode", plate);
        // accountList and viewSize are both 1, matching the single [0] entries written below.
        work.put("accountList", 1);
        work.put("Workallperson[0].workaccount", "1001");
        work.put("Workallperson[0].workname", "张三");
        work.put("Workallperson[0].workscale", "100");
        work.put("viewSize", 1);
        work.put("maintenanceList[0].jobType", "线路");
        work.put("maintenanceList[0].carrierOperator", "电信");
        work.put("maintenanceList[0].profession", "光缆");
        work.put("maintenanceList[0].workType", "抢修");
        work.put("maintenanceList[0].units", "米");
        // workNumber is stored as the number 12.5, which the form shows as 12.5.
        work.put("maintenanceList[0].workNumber", 12.5);
        work.put("maintenanceList[0].photo", "");
        work.put("maintenanceList[0].workContent", "接续");
        List<JSONObject> works = new ArrayList<>();
        works.add(work);
        SharedPreferencesUtil.setDataList("1001WORKS", works);
    }

    /** NewWorkload shows its cached-workload entry while the cache holds one; its list opens the record. */
    private SosAgainWorkloadAdd2 openFromList() throws Exception {
        Intent open = PerformanceApprovalTest.fromHub(R.id.ll_cao);
        assertEquals(SosListAgainActivity.class.getName(), open.getComponent().getClassName());
        SosListAgainActivity list = Robolectric.buildActivity(SosListAgainActivity.class, open).setup().get();
        // Idling the main looper lets the list read the cache and lay out its row before it is
        // counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        android.view.View row = rows.getChildAt(0);
        // Each row is labelled with its record's createTim.
        assertEquals("2024-06-01 08:30:00", ((TextView) row.findViewById(R.id.tv_parent)).getText().toString());
        tapRow(rows, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SosAgainWorkloadAdd2.class.getName(), next.getComponent().getClassName());
        // position 0 is the record's index in the cached list, which the form loads.
        assertEquals(0, next.getIntExtra("position", -1));
        return Robolectric.buildActivity(SosAgainWorkloadAdd2.class, next).setup().get();
    }

    @Test
    public void cachedWorkloadIsSentAndLeavesTheCache() throws Exception {
        answer(INSERT, "{\"success\":true,\"message\":\"提交成功\"}");
        SosAgainWorkloadAdd2 form = openFromList();
        // text10 shows the cached plate and value8 the workNumber.
        assertEquals("苏A12345", ((TextView) form.findViewById(R.id.text10)).getText().toString());
        assertEquals("12.5", ((TextView) form.findViewById(R.id.value8)).getText().toString());
        tap(form.findViewById(R.id.btn_submit));
        Map<String, String> params = awaitRequest(INSERT).params;
        assertEquals("苏A12345", params.get("workVehicode"));
        assertEquals("固定车辆", params.get("workcehitype"));
        assertEquals("电信", params.get("maintenanceList[0].carrierOperator"));
        assertEquals("1001", params.get("Workallperson[0].workaccount"));
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // On success the record is removed, leaving an empty list under 1001WORKS.
        assertEquals(0, SharedPreferencesUtil.getListData("1001WORKS", JSONObject.class).size());
    }

    @Test
    public void refusedWhileOfflineOrWithoutARentedPlateAndKeptOnAServerMessage() throws Exception {
        // A rented car with the plate x; the form refuses this plate.
        cache("临时租车", "x");
        SosAgainWorkloadAdd2 form = openFromList();
        // Being offline is checked before any field, so the emergency-mode toast comes first.
        CarNetService.HasDaiWeiNetWork = false;
        tap(form.findViewById(R.id.btn_submit));
        assertEquals("当前为应急模式,待服务器恢复后再提交数据!", ShadowToast.getTextOfLatestToast());
        CarNetService.HasDaiWeiNetWork = true;
        tap(form.findViewById(R.id.btn_submit));
        assertEquals("请填写工作车牌号", ShadowToast.getTextOfLatestToast());
        // Waits so that any stray send would be recorded before asserting that none was made.
        Thread.sleep(200);
        assertFalse(sent(INSERT));

        // With success false the server's message is shown as a toast, the form stays open and the
        // record stays cached.
        answer(INSERT, "{\"success\":false,\"message\":\"工作量已锁定\"}");
        ((EditText) form.findViewById(R.id.edit10)).setText("苏B1");
        tap(form.findViewById(R.id.btn_submit));
        assertEquals("苏B1", awaitRequest(INSERT).params.get("workVehicode"));
        waitFor(() -> "工作量已锁定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(1, SharedPreferencesUtil.getListData("1001WORKS", JSONObject.class).size());
    }

    /** A record cached without a vehicle, switched to a fixed vehicle, needs its plate like any fixed vehicle. */
    @Test
    public void aVehicleChosenForARecordCachedWithoutOneNeedsItsPlate() throws Exception {
        cache("无使用车辆", "");
        SosAgainWorkloadAdd2 form = openFromList();
        // carmode opens the vehicle choice. Picking item 1 of spinner9 raises a dialog, which is
        // answered with its negative button.
        tap(form.findViewById(R.id.carmode));
        ((Spinner) form.findViewById(R.id.spinner9)).setSelection(1);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        tap(form.findViewById(R.id.btn_submit));
        // This refusal asks for a 车牌号, a different message from the 请填写工作车牌号 seen in the offline
        // test.
        assertEquals("请填写车牌号", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertFalse(sent(INSERT));
    }
}
