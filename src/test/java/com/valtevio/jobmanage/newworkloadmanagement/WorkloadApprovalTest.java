/*
 * Drives the workload screens with Robolectric against scripted backend answers. Each test
 * registers canned JSON with answer(), builds each activity from the intent the previous screen
 * started, and checks the parameters each request carried through awaitRequest. firstRow is the
 * shared entry point. It opens the list under a hub tile and taps its one row. It then clears the
 * recorded requests and re-arms LIST with the DETAIL body, because the detail screens fetch their
 * record from the same path. openPending and openReturned build on firstRow, and the @Before
 * sign-in and @After property clearing surround every test.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static com.valtevio.jobmanage.newworkloadmanagement.PerformanceApprovalTest.sent;
import static com.valtevio.jobmanage.testing.BackendTest.hasRows;
import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.WorkloadCheckActivity;
import com.valtevio.jobmanage.WorkloadDetailsActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.CopyListActivity2;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** 我的工作量 by status (NewWorkload's tiles → NewWorkLoadList), the decision on one (WorkloadApproval) and a returned one resubmitted (AgainWorkloadAdd2). */
public class WorkloadApprovalTest extends BackendTest {
    /**
     * LIST serves both the status lists and the single-record details, so what it returns depends
     * on which answer() was last registered for it.
     */
    static final String LIST = "/WorkControllerForAndroid/loadWorkStatisticsDataList";
    private static final String APPROVE = "/WorkControllerForAndroid/approveWork";
    private static final String CATALOGUE = "/WorkControllerForAndroid/getWorkMaintenance";
    private static final String SITES = "/SiteInformationController/loadSiteInformationList";
    private static final String CARS = "/WorkControllerForAndroid/loadCarDataListForCombo";
    private static final String STAFF = "/WorkControllerForAndroid/loadStaffDataListForCombo";
    private static final String UPDATE = "/WorkControllerForAndroid/updateWork";
    /**
     * One list row with id 31; firstRow expects that id to be forwarded as the "id" extra.
     */
    static final String ROWS = "{\"rtn\":{\"list\":[{\"userName\":\"李四\",\"workMaintenance\":{\"workType\":\"抢修\"},"
            + "\"id\":31,\"support\":\"否\",\"busState\":\"审批不通过\",\"createTim\":{\"time\":1717200000000}}]}}";
    /**
     * Record 31 with one staff share and exactly one maintenance item. Tests derive variants from
     * it with substring and replace, so the "[{\"jobType\"" marker and the "\"id\":31," and
     * "\"score\":1.5" fragments must stay exactly as written.
     */
    static final String DETAIL = "{\"rtn\":{\"work\":{\"support\":\"否\",\"orgname\":\"一分队\",\"workScore\":3,"
            + "\"workcehitype\":\"无使用车辆\",\"workVehicode\":\"\",\"workContent\":\"接续\",\"busState\":\"待审批\","
            + "\"auditRemark\":\"\",\"id\":31,\"taskId\":\"T1\",\"workallperson\":[{\"workaccount\":\"1002\","
            + "\"workscale\":100,\"staffName\":\"李四\",\"workpersono\":\"S02\"}]},\"workMaintenanceList\":[{\"jobType\":\"线路\","
            + "\"carrierOperator\":\"电信\",\"profession\":\"光缆\",\"workType\":\"抢修\",\"units\":\"米\",\"photoCatalogId\":\"\","
            + "\"taskId\":\"T1\",\"workNumber\":3,\"workContent\":\"接续\",\"score\":1.5}]}}";

    /**
     * Account "1001" and deptId 5 are what later asserts expect in the userAccount, orgId and
     * orgid parameters.
     */
    @Before
    public void signIn() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.deptId = 5;
        user.deptName = "一分队";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** Opens the list under the given NewWorkload tile and taps its first row (below the list's header). */
    static Intent firstRow(int tile, String listType) throws Exception {
        // Registered before the activity is built so that its first LIST request is answered.
        answer(LIST, ROWS);
        NewWorkLoadList list = Robolectric.buildActivity(NewWorkLoadList.class,
                PerformanceApprovalTest.fromHub(tile)).setup().get();
        Map<String, String> params = awaitRequest(LIST).params;
        // The type parameter is what separates the tiles: each tile's list asks for its own
        // listType.
        assertEquals(listType, params.get("type"));
        assertEquals("1001", params.get("userAccount"));
        final ListView rows = list.findViewById(R.id.lv_waitapproval);
        // The adapter count includes header and footer views, so waiting for one data row means
        // adding those in; a bare count of 1 could be met by a header alone.
        waitFor(() -> rows.getAdapter().getCount() == 1 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // Position 1 relies on there being one header view ahead of the only data row.
        tapRow(rows, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(WorkloadApproval.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("id", 0));
        // Clearing here lets the caller's awaitRequest(LIST) see the detail fetch rather than this
        // list load; the re-arm then makes that fetch return DETAIL.
        backend.clear();
        answer(LIST, DETAIL);
        return next;
    }

    private WorkloadApproval openPending() throws Exception {
        // The detail is ready only once spinner1 shows the organisation from the record, so
        // waiting on that text keeps taps from landing before the data has arrived.
        final WorkloadApproval detail = Robolectric.buildActivity(WorkloadApproval.class, firstRow(R.id.rl_wait_approval, "待审批")).setup().get();
        // The detail screen asks LIST for the record by id, sent as the string "31".
        assertEquals("31", awaitRequest(LIST).params.get("id"));
        waitFor(() -> "一分队".equals(((TextView) detail.findViewById(R.id.spinner1)).getText().toString()));
        return detail;
    }

    @Test
    public void pendingWorkloadIsApproved() throws Exception {
        // Registered before opening so the answer is ready when submit fires.
        answer(APPROVE, "{\"message\":\"审批成功\"}");
        WorkloadApproval detail = openPending();
        // With no option changed, the decision sent is 审批通过.
        tap(detail.findViewById(R.id.btn_submit));
        Map<String, String> params = awaitRequest(APPROVE).params;
        assertEquals("审批通过", params.get("auditState"));
        assertEquals("31", params.get("workId"));
        // On success the screen both finishes and toasts the server's message unchanged.
        waitFor(detail::isFinishing);
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReturnNeedsAnOpinionAndAFailedDecisionIsReported() throws Exception {
        WorkloadApproval detail = openPending();
        // ck2 selects the return decision, which needs an opinion; with ed_idea empty the screen
        // only toasts and sends nothing.
        tap(detail.findViewById(R.id.ck2));
        tap(detail.findViewById(R.id.btn_submit));
        assertEquals("审批不通过需要填写审批意见", ShadowToast.getTextOfLatestToast());
        // The fixed wait gives any request started by mistake time to arrive before the assert
        // that none did.
        Thread.sleep(200);
        assertFalse(sent(APPROVE));

        // This answer carries a message other than 审批成功; the screen reports 审批失败 and stays open.
        answer(APPROVE, "{\"message\":\"流程已结束\"}");
        ((TextView) detail.findViewById(R.id.ed_idea)).setText("数量不符");
        tap(detail.findViewById(R.id.btn_submit));
        Map<String, String> params = awaitRequest(APPROVE).params;
        assertEquals("审批不通过", params.get("auditState"));
        assertEquals("数量不符", params.get("auditRemark"));
        waitFor(() -> "审批失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }

    /** A record that comes without items is reported instead of filling the form from an item it lacks. */
    @Test
    public void aRecordWithoutItemsIsReported() throws Exception {
        Intent open = firstRow(R.id.rl_wait_approval, "待审批");
        // Cuts DETAIL just before its item array and closes it as [] plus the two closing braces,
        // so the record fields stay the same but the item list is empty.
        answer(LIST, DETAIL.substring(0, DETAIL.indexOf("[{\"jobType\"")) + "[]}}");
        WorkloadApproval detail = Robolectric.buildActivity(WorkloadApproval.class, open).setup().get();
        awaitRequest(LIST);
        waitFor(() -> "无审批列表".equals(ShadowToast.getTextOfLatestToast()));
        // spinner1 stays empty, which shows the form was not filled from the item that is missing.
        assertEquals("", ((TextView) detail.findViewById(R.id.spinner1)).getText().toString());
    }

    /** 考核工作量's 故障 tab lists a record that came without its date, and opening it shows the date empty. */
    @Test
    public void aFaultWorkloadWithoutItsDateOpens() throws Exception {
        // Only what this row carries reaches the detail: numberA 2 ends up in et_count, and
        // tv_time is expected to be empty.
        answer("/DailyAndroidController/getPollingByFault", "{\"success\":true,\"dataForRtn\":[{\"id\":41,"
                + "\"userAccount\":\"1001\",\"teamAre\":\"华东大区\",\"teamProject\":\"项目一部\",\"workType\":\"故障\","
                + "\"numberA\":2,\"chargeAudit\":\"\",\"pjManagerAudit\":\"\",\"pjmTimeB\":\"\",\"bigManagerAudit\":\"\","
                + "\"bmTimeC\":\"\",\"reMark\":\"\",\"createPerson\":\"张三\",\"createTime\":{\"time\":1717200000000},"
                + "\"profession\":\"光缆\",\"faultClass\":\"一类\",\"faultA\":\"断纤\",\"faultB\":\"\",\"companys\":\"电信\"}]}");
        WorkloadCheckActivity check = Robolectric.buildActivity(WorkloadCheckActivity.class).setup().get();
        final ListView rows = check.findViewById(R.id.lv_fault);
        waitFor(() -> hasRows(rows));
        // Tapping at getHeaderViewsCount() hits the first data row, whatever the number of
        // headers.
        tapRow(rows, rows.getHeaderViewsCount());
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(WorkloadDetailsActivity.class.getName(), next.getComponent().getClassName());
        WorkloadDetailsActivity detail = Robolectric.buildActivity(WorkloadDetailsActivity.class, next).setup().get();
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.et_count)).getText().toString());
    }

    /** The 已发起 list's returned record, reopened from its detail's 重新提交工作量 in AgainWorkloadAdd2. */
    private AgainWorkloadAdd2 openReturned() throws Exception {
        return openReturned(DETAIL);
    }

    private AgainWorkloadAdd2 openReturned(String record) throws Exception {
        // Opened from the 已发起 tile, the same detail screen labels its submit button 重新提交工作量.
        WorkloadApproval detail = Robolectric.buildActivity(WorkloadApproval.class, firstRow(R.id.rl_sponsor, "已发起")).setup().get();
        awaitRequest(LIST);
        TextView button = detail.findViewById(R.id.btn_submit);
        assertEquals("重新提交工作量", button.getText().toString());
        backend.clear();
        // Inserts orgid, workcode and createTim after the record id, and adds orgId 5, id 9,
        // workcode W31 and empty station fields after each item's score. replace touches every
        // occurrence, so in a record with two items both get enriched.
        answer(LIST, record.replace("\"id\":31,", "\"id\":31,\"orgid\":5,\"workcode\":\"W31\",\"createTim\":{\"time\":1717200000000},")
                .replace("\"score\":1.5", "\"score\":1.5,\"orgId\":5,\"id\":9,\"workcode\":\"W31\",\"stationsName\":\"\",\"sitename\":\"\""));
        tap(button);
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(AgainWorkloadAdd2.class.getName(), again.getComponent().getClassName());
        assertEquals(31, again.getIntExtra("id", 0));
        final AgainWorkloadAdd2 form = Robolectric.buildActivity(AgainWorkloadAdd2.class, again).setup().get();
        assertEquals("31", awaitRequest(LIST).params.get("id"));
        // value11 shows the item's workContent, so seeing 接续 there means the item has been loaded
        // into the form.
        waitFor(() -> "接续".equals(((TextView) form.findViewById(R.id.value11)).getText().toString()));
        return form;
    }

    @After
    public void forgetPosition() {
        // Removes the location properties set by the resubmission test so they do not carry over
        // into later tests.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        System.clearProperty("baidu.location.addr");
    }

    /** A photo just taken for a returned record's second item can be deleted again. */
    @Test
    public void aNewPhotoOfAReturnedItemIsDeleted() throws Exception {
        // Takes the lone item object, from its opening brace up to the final three characters
        // "]}}", and joins two copies of it into the record.
        String item = DETAIL.substring(DETAIL.indexOf("{\"jobType\""), DETAIL.length() - 3);
        AgainWorkloadAdd2 form = openReturned(DETAIL.replace(item, item + "," + item));
        // ll_info holds only the items after the first, so child 0 here is the second item.
        View second = ((ViewGroup) form.findViewById(R.id.ll_info)).getChildAt(0);
        tap(second.findViewById(R.id.camera_click));
        ShadowActivity.IntentForResult shot = shadowOf(form).getNextStartedActivityForResult();
        // The camera uses request code 2, and its result comes back as RESULT_OK (-1) with the
        // photo path in the "path" extra.
        assertEquals(2, shot.requestCode);
        File photo = File.createTempFile("item2", ".jpg");
        shadowOf(form).receiveResult(shot.intent, -1, new Intent().putExtra("path", photo.getPath()));
        // Deleting the photo hides the camera preview, which is what the final assert checks.
        tap(second.findViewById(R.id.iv_camera_deteled));
        assertEquals(View.GONE, second.findViewById(R.id.camera).getVisibility());
    }

    @Test
    public void aReturnedWorkloadIsEditedAndResubmitted() throws Exception {
        // The site request reads these properties: latitude and longitude appear in the SITES
        // parameters and again in the update.
        System.setProperty("baidu.location.lat", "30.25");
        System.setProperty("baidu.location.lng", "120.16");
        System.setProperty("baidu.location.addr", "中国浙江省杭州市");
        // The catalogue entry has workType 巡检, units 站 and orgId 7. The update later sends 7 as
        // workMaintenance.orgid, even though the catalogue was asked for with orgId 5.
        answer(CATALOGUE, "[{\"jobType\":\"线路\",\"carrierOperator\":\"电信\",\"profession\":\"光缆\","
                + "\"workType\":\"巡检\",\"units\":\"站\",\"orgId\":7}]");
        answer(SITES, "{\"code\":100000,\"success\":true,\"rtn\":{\"list\":[{\"id\":88,\"sitename\":\"城东基站\"}]}}");
        answer(CARS, "{\"rtn\":{\"data\":[\"浙A12345\"]}}");
        answer(STAFF, "{\"rtn\":{\"data\":[{\"USERACCOUNT\":\"2002\",\"STAFFNAME\":\"王五\"}]}}");
        answer(UPDATE, "{\"message\":\"修改成功\"}");
        final AgainWorkloadAdd2 form = openReturned();
        // 添加工作量 loads the catalogue and appends a blank item, which 删除 takes away again
        final ViewGroup items = form.findViewById(R.id.ll_info);
        backend.clear();
        tap(form.findViewById(R.id.tv_addwork));
        // The catalogue is requested with the record's organisation id, 5.
        assertEquals("5", awaitRequest(CATALOGUE).params.get("orgId"));
        waitFor(() -> items.getChildCount() == 1);
        tap(items.getChildAt(0).findViewById(R.id.tv_remov_work));
        // Removing the item drops its view at once, with no request to wait for.
        assertEquals(0, items.getChildCount());
        // Cleared so the next awaitRequest(CATALOGUE) sees the new fetch rather than the earlier
        // one.
        backend.clear();

        // The category chain is chosen again from the catalogue; units 站 asks for the station nearby.
        tap(form.findViewById(R.id.textview_class));
        assertEquals("5", awaitRequest(CATALOGUE).params.get("orgId"));
        final Spinner units = form.findViewById(R.id.spinner7);
        // Choosing units 站 is what makes the station chooser visible.
        waitFor(() -> units.getSelectedItem() != null && "站".equals(units.getSelectedItem().toString()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.site_parent).getVisibility());
        final TextView site = form.findViewById(R.id.site_spinner);
        tap(site);
        Map<String, String> params = awaitRequest(SITES).params;
        assertEquals("30.25", params.get("latitude"));
        assertEquals("120.16", params.get("longitude"));
        // Stations appear in a dialog, and waiting for its listview avoids reading a dialog that
        // is still being built.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        ListView stations = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        tapRow(stations, 0);
        assertEquals("城东基站", site.getText().toString());

        // A fixed car of the own organisation: 是否调用 → 否, then its plates.
        tap(form.findViewById(R.id.carmode));
        ((Spinner) form.findViewById(R.id.spinner9)).setSelection(1);
        // Choosing position 1 in spinner9 opens a confirmation whose negative button answers 否;
        // that answer later shows up as isInvoke 0 and support 否 in the car request.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        // Runs the queued main-looper work so the dialog's answer is applied before the plate
        // field is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(form.findViewById(R.id.text10));
        params = awaitRequest(CARS).params;
        assertEquals("0", params.get("isInvoke"));
        assertEquals("否", params.get("support"));
        waitFor(() -> "浙A12345".equals(((TextView) form.findViewById(R.id.text10)).getText().toString()));

        tap(form.findViewById(R.id.text13));
        // Staff are requested by orgid 5. The chosen person becomes the auditor, sent as
        // workApplyStep.auditAccount 2002.
        assertEquals("5", awaitRequest(STAFF).params.get("orgid"));
        waitFor(() -> "王五".equals(((TextView) form.findViewById(R.id.text13)).getText().toString()));

        tap(form.findViewById(R.id.text12));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CopyListActivity2.class.getName(), pick.intent.getComponent().getClassName());
        // The picker returns code 1 with a name and an account. The picked person is placed ahead
        // of the signed-in user in text12.
        shadowOf(form).receiveResult(pick.intent, 1, new Intent().putExtra("name", "赵六").putExtra("account", "3003"));
        assertEquals("赵六,张三", ((TextView) form.findViewById(R.id.text12)).getText().toString());

        ((EditText) form.findViewById(R.id.value8)).setText("5");
        ((EditText) form.findViewById(R.id.value11)).setText("熔接");
        // Cleared so awaitRequest(UPDATE) reads the submit rather than earlier calls.
        backend.clear();
        tap(form.findViewById(R.id.btn_submit));
        params = awaitRequest(UPDATE).params;
        assertEquals("31", params.get("id"));
        // The typed values 5 and 熔接 become item 0, while its workcode W31 and id 9 come from the
        // enriched record.
        assertEquals("5", params.get("maintenanceList[0].workNumber"));
        assertEquals("熔接", params.get("maintenanceList[0].workContent"));
        assertEquals("W31", params.get("maintenanceList[0].workcode"));
        assertEquals("9", params.get("maintenanceList[0].id"));
        assertEquals("巡检", params.get("maintenanceList[0].workType"));
        assertEquals("站", params.get("maintenanceList[0].units"));
        assertEquals("7", params.get("workMaintenance.orgid"));
        assertEquals("88", params.get("maintenanceList[0].stationsId"));
        assertEquals("固定车辆", params.get("workcehitype"));
        assertEquals("浙A12345", params.get("workVehicode"));
        assertEquals("2002", params.get("workApplyStep.auditAccount"));
        assertEquals("3003", params.get("Workallperson[0].workaccount"));
        assertEquals("赵六", params.get("Workallperson[0].staffName"));
        // Two participants share 100 equally, so each gets 100 / 2 = 50.0, sent as a decimal
        // string.
        assertEquals("50.0", params.get("Workallperson[0].workscale"));
        assertEquals("1001", params.get("Workallperson[1].workaccount"));
        assertEquals("30.25", params.get("latitude"));
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After success the form finishes and opens NewWorkLoadList with type 2.
        Intent list = shadowOf(form).getNextStartedActivity();
        assertEquals(NewWorkLoadList.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("type", 0));
    }
}
