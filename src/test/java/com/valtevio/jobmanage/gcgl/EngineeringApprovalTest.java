/*
 * Drives the engineering hub's approval screens end to end under Robolectric against a scripted
 * backend. Each step queues a JSON answer with answer(), builds an activity, waits for the
 * matching request with awaitRequest(), and checks the request's params and the texts laid out on
 * screen. The helpers form one chain: fromHub taps a hub row and returns the intent it started,
 * openFromHub builds the list screen and taps its first item, open builds the detail screen, and
 * approve submits a pass decision; job runs all four. Answers must be queued before the activity
 * or tap that sends their request, and a signed-in user is saved before every test so its account
 * comes back in the decision.
 */
package com.valtevio.jobmanage.gcgl;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.new_bean.ExecutionBeforeAfter;
import com.valtevio.jobmanage.gcgl.newactivity.*;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendStandIn;

/** The ten flowKey approvals of the engineering hub: its entry, the pending list, the detail and the decision. */
public class EngineeringApprovalTest extends BackendTest {

    private static final String TODO = "/TodoTerminalInterface/";
    /**
     * The same values appear under several spellings of one key (identifycode and identifyCode;
     * taskId, taskNo and taskno), so each list screen finds the spelling it reads.
     */
    private static final String ITEM = "{\"id\":7,\"identifycode\":\"IC7\",\"identifyCode\":\"IC7\",\"taskId\":\"T7\","
            + "\"taskNo\":\"T7\",\"taskno\":\"T7\",\"pjno\":\"P7\",\"subconcatNo\":\"S7\",\"applyCode\":\"A7\","
            + "\"pjName\":\"光缆工程\",\"taskName\":\"管道敷设\",\"projectName\":\"光缆工程\"}";
    /**
     * Spliced into most detail answers; openCostWithoutFlow leaves it out to check that no
     * decision is sent without it.
     */
    private static final String FLOW = "\"upflowinfo\":{\"flowkey\":\"k\",\"flow_id\":3,\"ordercode\":\"o\","
            + "\"flow_nodeid\":\"N1\",\"nextnodeid\":\"N2\",\"flow_nodename\":\"项目经理审核\"}";
    /** One earlier decision, as the detail's liststep gives it. */
    private static final String STEP = "\"liststep\":[{\"adstate\":\"通过\",\"adname\":\"王五\",\"adcontent\":\"同意上报\","
            + "\"flownodeid\":1,\"flownodename\":\"施工队长审核\",\"auditDateStr\":\"2024-05-01\"}]";

    /**
     * approve checks that the account saved here, "1001", comes back as userAccount in the
     * dealAudit request.
     */
    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper through a frame, so views that changed since are laid out. */
    public static void frame() {
        // idleFor advances the paused main looper's clock by 20 ms and runs every task due by
        // then, including posted layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Asserts that each text is shown on the screen, in a view shown with a size (waiting up to 5 s for it). */
    public static void assertShown(Activity screen, String... texts) throws InterruptedException {
        // Each pass runs a frame, clears the list and collects again, so a text that has vanished
        // does not linger; the loop stops once every wanted text is found or after 5000 ms,
        // sleeping 20 ms between passes.
        List<String> shown = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !shown.containsAll(Arrays.asList(texts)); Thread.sleep(20)) {
            frame();
            shown.clear();
            collect(screen.getWindow().getDecorView(), shown);
        }
        // Checked again after the loop, since the loop may have ended by timeout; the message
        // lists everything that was shown.
        assertTrue(shown + " lacks one of " + Arrays.toString(texts), shown.containsAll(Arrays.asList(texts)));
    }

    /**
     * Walks the tree depth first and keeps only TextViews that are shown and have a nonzero width
     * and height, so hidden or unmeasured views do not count; EditText and Button count too, being
     * TextView subclasses.
     */
    private static void collect(View view, List<String> shown) {
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            shown.add(((TextView) view).getText().toString());
        }
        // The instanceof test in the loop condition stops the recursion at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    /** An object with each of the space-separated keys set to "1" (the detail screens read each as a string or number). */
    private static String fields(String keys) {
        // For example fields("id taskId") gives {"id":"1","taskId":"1"}; the comma is added only
        // once the builder holds more than the opening brace, and a key given twice is written
        // twice.
        StringBuilder b = new StringBuilder("{");
        for (String k : keys.split(" ")) b.append(b.length() > 1 ? "," : "").append('"').append(k).append("\":\"1\"");
        return b.append('}').toString();
    }

    /** The hub (GcActivity) with its counts loaded: a tap on its row with this title; what the row starts. */
    static Intent fromHub(String title) throws Exception {
        // Queued before the hub is built so the hub's count request finds it; each count is 1.
        answer(TODO + "getTodoCount", "{\"rtn\":{\"taskCount\":1,\"subcontractCount\":1,\"materialOutCount\":1,"
                + "\"revenueCount\":1,\"confirMationCount\":1,\"externalCertCount\":1,\"invoiceCount\":1,"
                + "\"paymentCount\":1,\"workloadCount\":1,\"keypointCount\":1}}");
        GcActivity hub = Robolectric.buildActivity(GcActivity.class).setup().get();
        final ListView rows = hub.findViewById(R.id.lv_gc);
        // The hub's adapter is not there at once, so the loop below waits until it is set.
        waitFor(() -> rows.getAdapter() != null);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Every row whose FinanceBean title matches is tapped; if none matches, no activity
            // starts, this returns null and the caller's getComponent() throws.
            if (title.equals(((com.valtevio.jobmanage.finance.bean.FinanceBean) rows.getAdapter().getItem(i)).getTitle())) {
                tapRow(rows, i);
            }
        }
        // Takes the first intent the hub started off the shadow's queue.
        return shadowOf(hub).getNextStartedActivity();
    }

    /** The hub's row with this title opens the list; its first pending item opens the detail screen. */
    private Intent openFromHub(String title, Class<?> list, String listKey, Class<?> process, String flowKey)
            throws Exception {
        Intent toList = fromHub(title);
        assertEquals(list.getName(), toList.getComponent().getClassName());

        // ITEM is wrapped under the key this list screen reads, such as tasks, subcons or list,
        // and queued before the screen is built.
        answer(TODO + "getTodoList", "{\"rtn\":{\"" + listKey + "\":[" + ITEM + "]}}");
        Activity listScreen = Robolectric.buildActivity(list.asSubclass(Activity.class), toList).setup().get();
        // The list request must carry the flow key under test and the pending audit state 待审核.
        BackendStandIn.Request asked = awaitRequest(TODO + "getTodoList");
        assertEquals(flowKey, asked.params.get("flowKey"));
        assertEquals("待审核", asked.params.get("auditState"));
        final ListView undo = listScreen.findViewById(R.id.lv_undo);
        waitFor(() -> hasRows(undo));
        // ListView positions count header views first, so this taps the first data row.
        tapRow(undo, undo.getHeaderViewsCount());
        Intent toProcess = shadowOf(listScreen).getNextStartedActivity();
        assertEquals(process.getName(), toProcess.getComponent().getClassName());
        // The detail screen must be started in processing mode for the decision controls to be
        // exercised.
        assertTrue(toProcess.getBooleanExtra("isProcess", false));
        return toProcess;
    }

    /** Opens the detail with this rtn; it shows these texts. */
    private Activity open(Intent toProcess, Class<?> process, String flowKey, String rtn, String... shown)
            throws Exception {
        // rtn is inserted as raw JSON, so each caller passes a complete object.
        answer(TODO + "getTodoDetail", "{\"rtn\":" + rtn + "}");
        final Activity screen = Robolectric.buildActivity(process.asSubclass(Activity.class), toProcess).setup().get();
        assertEquals(flowKey, awaitRequest(TODO + "getTodoDetail").params.get("flowKey"));
        // Ten 20 ms sleeps, each followed by idling the main looper, give the detail's answer
        // about 200 ms to arrive and be handled before the checks.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No toast means the detail took the answer without reporting an error.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertShown(screen, shown);
        return screen;
    }

    /** Passes the opened detail with an opinion: the decision goes to dealAudit. */
    private BackendStandIn.Request approve(Activity screen, String flowKey) throws Exception {
        // Checking ck1 and entering an opinion come before submit; dealAudit must then carry
        // auditResult "1" and the opinion text.
        tap(screen.findViewById(R.id.ck1));
        ((EditText) screen.findViewById(R.id.et)).setText("同意");
        tap(screen.findViewById(R.id.btn_process));
        // Queued after the submit tap but before the dialog's confirming tap, which is what leads
        // to the request.
        answer(TODO + "dealAudit", "{\"code\":100000,\"message\":\"成功\"}");
        // The frame lets the confirmation dialog show, so getLatestDialog returns it.
        frame();
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        BackendStandIn.Request deal = awaitRequest(TODO + "dealAudit");
        assertEquals(flowKey, deal.params.get("flowKey"));
        assertEquals("1", deal.params.get("auditResult"));
        assertEquals("同意", deal.params.get("auditContent"));
        assertEquals("1001", deal.params.get("userAccount"));
        // On success the screen finishes with result code 2 and a success toast.
        waitFor(screen::isFinishing);
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        return deal;
    }

    /**
     * Returns the dealAudit request so a test can check further params, as
     * outsideWorkPermitApproval does with entityNo.
     */
    private BackendStandIn.Request job(String title, Class<?> list, String listKey, Class<?> process, String flowKey,
            String rtn, String... shown) throws Exception {
        return approve(open(openFromHub(title, list, listKey, process, flowKey), process, flowKey, rtn, shown), flowKey);
    }

    @Test
    public void taskApproval() throws Exception {
        // Each section title ends in its row count, 1 here, and one row of budgets, workLoads and
        // liststep must show its cells.
        job("任务审批", TaskListActivity.class, "tasks", TaskProcessActivity.class, "rwshj", "{\"task\":"
                + fields("id taskId taskName taskStatus projectName projectId constructionName constructionId "
                + "constructionBatch city county taxRate taxAmount longitude latitude constructionFee "
                + "constructionFeePostTax regulationFee regulationFeePostTax safetyFee safetyFeePostTax otherFee "
                + "otherFeePostTax totalFee totalFeePostTax paytype materialFileId totalWorkDays workUnitprice "
                + "totalCost comment identifycode nodeid") + "," + FLOW + ",\"budgets\":[{\"pjName\":\"立杆\",\"num\":\"3\","
                + "\"unit\":\"根\",\"diQuotaSkill\":\"2.5\",\"diQuotaUniversal\":\"1.5\",\"diTotalSkill\":\"7.5\","
                + "\"diTotalUniversal\":\"4.5\"}],\"workLoads\":[{\"name\":\"挖沟\",\"numberx\":\"20\",\"unit\":\"米\"}],"
                + STEP + "}", "工程量预算1", "立杆", "根", "7.5", "4.5", "工作量1", "挖沟", "20", "审批历史1", "王五", "同意上报");
    }

    @Test
    public void subContractApproval() throws Exception {
        // listdetail's amounts are JSON numbers and must appear as 100.0, 6.0 and 106.0.
        job("子合同审批", CompactListActivity.class, "subcons", CompactProcessActivity.class, "zhtsqh", "{\"subcontract\":"
                + fields("id concatno subconcatname subconcatno concatname pjname pjno constructionunit "
                + "constructionunitno subconcattype subcontcatattr addtax beforeprice afterprice taskno taskname "
                + "audstate creator createstaff applicant approvalStatus flowkey flowname nodename nodeid "
                + "flowresults result remark identifycode") + "," + FLOW + ",\"listdetail\":[{\"ordername\":\"光缆\","
                + "\"num\":2,\"price\":50,\"unit\":\"盘\",\"pretaxamount\":100,\"tax\":6,\"aftertaxamount\":106,"
                + "\"remark\":\"急用\"}],\"listtask\":[{\"taskname\":\"管道敷设\",\"taskno\":\"T7\"}]}",
                "订货明细1", "光缆", "盘", "100.0", "6.0", "106.0", "急用", "关联任务1", "管道敷设");
    }

    @Test
    public void materialIssueApproval() throws Exception {
        // applyNum is the number 5 and must appear as 5.0.
        job("物资出库审批", OutPutListActivity.class, "materialApplyOuts", OutPutProcessActivity.class, "wzcksqlcv",
                "{\"materialApplyOut\":" + fields("id applyCode construction constructionNo outboundType users "
                + "pjName pjNo useSite applyUser applyDate audState goDown result taskNo taskName remark fileName "
                + "catalogid") + "," + FLOW + ",\"materialApplyOutDetail\":[{\"applyCode\":\"A7\",\"materialType\":\"光缆\","
                + "\"material\":\"GYTA-24\",\"model\":\"24芯\",\"applyNum\":5,\"unit\":\"盘\",\"remark\":\"二期\","
                + "\"applyNum1\":\"5\"}]}", "材料明细1", "GYTA-24", "24芯", "5.0", "盘");
    }

    @Test
    public void workloadApproval() throws Exception {
        // With 60 of 100 done and 40 reported, the row must read 已完成 for workloadStatus "0".
        job("工作量审批", WorkloadListActivity.class, "list", WorkloadProcessActivity.class, "gzlshd", "{\"basicinfo\":"
                + fields("id stageName taskName taskNo projectName address projectNo reporter longitude latitude "
                + "ranges resno") + "," + FLOW + ",\"workloads\":[{\"id\":9,\"workloadName\":\"敷设光缆\","
                + "\"stageName\":\"施工\",\"unit\":\"米\",\"workloadPlanned\":\"100\",\"workloadDone\":\"60\","
                + "\"workloadReported\":\"40\",\"workloadStatus\":\"0\",\"taskNo\":\"T7\"}]}",
                "工作量上报1", "敷设光缆", "100", "60", "40", "已完成");
    }

    @Test
    public void aWorkloadDoneInDecimalsIsComplete() throws Exception {
        // The same workload flow stops before the decision: with 0.1 done and 0.2 reported of 0.3
        // planned, the row must still read 已完成.
        Intent toProcess = openFromHub("工作量审批", WorkloadListActivity.class, "list", WorkloadProcessActivity.class, "gzlshd");
        open(toProcess, WorkloadProcessActivity.class, "gzlshd", "{\"basicinfo\":" + fields("id stageName taskName taskNo "
                + "projectName address projectNo reporter longitude latitude ranges resno") + "," + FLOW + ",\"workloads\":[{"
                + "\"id\":9,\"workloadName\":\"敷设光缆\",\"stageName\":\"施工\",\"unit\":\"公里\",\"workloadPlanned\":\"0.3\","
                + "\"workloadDone\":\"0.1\",\"workloadReported\":\"0.2\",\"workloadStatus\":\"0\",\"taskNo\":\"T7\"}]}",
                "敷设光缆", "0.3", "已完成");
    }

    @Test
    public void outsideWorkPermitApproval() throws Exception {
        BackendStandIn.Request deal = job("外管证审批", OuterPassListActivity.class, "list", OuterPassProcessActivity.class,
                "wgzshd", "{\"externalcert\":" + fields("id identifycode responsible createtime phone mailcontent "
                + "mailaddr result remark pjname engaddr startdate enddate contractamount company registrationnum")
                + "," + FLOW + ",\"externalcertdetails\":[{\"identifycode\":\"IC7\",\"pjname\":\"光缆工程\","
                + "\"engaddr\":\"南京\",\"startdate\":\"2024-05-01\",\"enddate\":\"2024-06-01\","
                + "\"contractamount\":\"50000\",\"company\":\"施工一队\",\"registrationnum\":\"R9\"}]}",
                "外管证申请1", "南京", "2024-06-01", "50000", "施工一队", "R9");
        // entityNo must be P7, the pjno of the list item ITEM, since every field of the detail's
        // externalcert is "1".
        assertEquals("P7", deal.params.get("entityNo"));
    }

    @Test
    public void invoicingApproval() throws Exception {
        job("开票审批", InvoiceListActivity.class, "list", InvoiceProcessActivity.class, "kpsqlcp", "{\"invoice\":"
                + fields("id identifyCode revenue revenueAmount projectName projectNo revenueAmountCal "
                + "subconcatName subconcatNo orgName responsible outtudeNum outtudeNumState engAddr payer "
                + "registration invoicingPeriodStr payAddr model payPhone num unit openBank bankCode invoicePay "
                + "taxinvoicePay settlementRate taxes remark subconcatAmount constructionAddr invoiceAmount "
                + "constructionUnit serviceName nodeid") + "," + FLOW + ",\"revenueList\":[{\"revenue\":\"一期\","
                + "\"revenueAmount\":\"3000\"}]}", "工作量1", "一期", "3000");
    }

    @Test
    public void paymentApproval() throws Exception {
        // The step keys here are camelCase (auditState, auditName), unlike STEP's lower-case ones,
        // yet the same history must show.
        job("付款审批", PaymentListActivity.class, "list", PaymentProcessActivity.class, "skhtsqp", "{\"collection\":"
                + fields("id identifyCode construction subconcatName subconcatNo projectName projectNo "
                + "constructionno applymount servicename catalogid bankcode openbank phone settlementrate "
                + "registrationnum model num unit createstaff createTimeStr") + "," + FLOW + ",\"liststep\":[{\"auditState\":\"通过\","
                + "\"auditName\":\"王五\",\"auditContent\":\"同意上报\",\"flowNodeId\":1,\"flowNodeName\":\"施工队长审核\","
                + "\"auditDateStr\":\"2024-05-01\"}]}",
                "审批历史1", "王五", "同意上报");
    }

    @Test
    public void revenueConfirmation() throws Exception {
        // taxpayCost sits beside the revenue object at rtn level, not inside it.
        job("收入确认审批", RevenueListActivity.class, "list", RevenueProcessActivity.class, "srqrsplci", "{\"revenue\":"
                + fields("id identifyCode pjName pjNo isSubconcat subConcatName subConcatNo revenue remark "
                + "schedulePath subcontPath conStructionUnit createStaff payCost contractPrice contractPriceTax "
                + "modeType nodeid") + ",\"taxpayCost\":\"1\"," + FLOW + ",\"revTaskCostList\":[{\"taskName\":\"管道敷设\","
                + "\"taskNo\":\"T7\",\"toTal\":\"800\",\"totalTax\":\"848\"}]}", "任务信息1", "管道敷设", "800", "848");
    }

    @Test
    public void costConfirmation() throws Exception {
        job("成本确认审批", CostListActivity.class, "list", CostProcessActivity.class, "cbqrsplcx", "{\"confirMation\":"
                + fields("id identifyCode pjName pjNo subconcatName revenue conStructionUnit createStaff payCost "
                + "contractPrice contractPriceTax subconcatNo totalCost nodeid") + ",\"taxpayCost\":\"1\"," + FLOW
                + ",\"revTaskCostList\":[{\"taskName\":\"管道敷设\",\"taskNo\":\"T7\",\"payCost\":\"500\","
                + "\"taxpayCost\":\"530\"}]}", "任务信息1", "管道敷设", "500", "530");
    }

    /** Opens a cost confirmation from the hub whose detail carries no flow information. */
    private Activity openCostWithoutFlow() throws Exception {
        Intent toProcess = openFromHub("成本确认审批", CostListActivity.class, "list", CostProcessActivity.class, "cbqrsplcx");
        // No upflowinfo block and no texts to check: open only asserts that no toast appeared.
        return open(toProcess, CostProcessActivity.class, "cbqrsplcx", "{\"confirMation\":"
                + fields("id identifyCode pjName pjNo subconcatName revenue conStructionUnit createStaff payCost "
                + "contractPrice contractPriceTax subconcatNo totalCost nodeid") + ",\"taxpayCost\":\"1\"}");
    }

    @Test
    public void costApprovalWithoutFlowInfoIsNotSent() throws Exception {
        // Without flow data, a confirmed decision must end in the data error toast, send no
        // dealAudit within 300 ms and leave the screen open.
        Activity screen = openCostWithoutFlow();
        tap(screen.findViewById(R.id.ck1));
        ((EditText) screen.findViewById(R.id.et)).setText("同意");
        tap(screen.findViewById(R.id.btn_process));
        frame();
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        frame();
        assertEquals("服务器返回数据异常", ShadowToast.getTextOfLatestToast());
        // backend.await gives null when no such request arrives within the timeout.
        assertNull(backend.await(TODO + "dealAudit", 300));
        assertFalse(screen.isFinishing());
    }

    /** A copy recipient picked after a repeated one can be dropped again. */
    @Test
    public void costCopyRecipientAfterARepeatedOneCanBeDropped() throws Exception {
        Activity screen = openCostWithoutFlow();
        // The container's first child is the add entry that starts the recipient picker.
        ViewGroup recipients = screen.findViewById(R.id.ll_cc);
        tap(recipients.getChildAt(0)); // 添加
        // The picker result lists the same recipient twice among three; after the drop below the
        // container must hold two children in all, the add entry and one recipient.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "李四,李四,王五").putExtra("account", "1002,1002,1003"));
        tap(recipients.getChildAt(1)); // 王五
        assertEquals(2, recipients.getChildCount());
    }

    @Test
    public void anEmptiedListLeavesNoStaleRow() throws Exception {
        // Both list screens go through the same steps; the answer carries the item under subcons
        // and list so each finds its key.
        for (String title : new String[] {"子合同审批", "成本确认审批"}) {
            Intent toList = fromHub(title);
            answer(TODO + "getTodoList", "{\"rtn\":{\"subcons\":[" + ITEM + "],\"list\":[" + ITEM + "]}}");
            Activity list = Robolectric.buildActivity(Class.forName(toList.getComponent().getClassName())
                    .asSubclass(Activity.class), toList).setup().get();
            final ListView undo = list.findViewById(R.id.lv_undo);
            waitFor(() -> hasRows(undo));
            frame();
            // An empty rtn answers the reloads caused by switching to the done tab and back to the
            // pending one.
            answer(TODO + "getTodoList", "{\"rtn\":{}}");
            tap(list.findViewById(R.id.rl_has_do));
            settle(3000);
            tap(list.findViewById(R.id.rl_undo));
            settle(3000);
            frame();
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
            // The title in the message names which screen kept a stale row.
            assertEquals(title, 0, undo.getChildCount());
        }
    }

    @Test
    public void keyNodeApprovalWithItsMap() throws Exception {
        Intent toProcess = openFromHub("关键节点审批", NodeListActivity.class, "list", NodePassProcessActivity.class,
                "gjjdshi");
        // fields gives every key "1"; the replacements set taskno to T7 and add nodename at the
        // front, as in {"nodename":"完工申请","id":"1",...}.
        String infor = fields("id keypointid taskno taskname pjno pjname constructiondateStr materialflag toolflag "
                + "conditionsflag remark remark2 catalogid createstaff finishedtimeStr period")
                .replace("\"taskno\":\"1\"", "\"taskno\":\"T7\"").replace("{", "{\"nodename\":\"完工申请\",");
        // The detail must show 完工草图, whose entry tv1_11 opens the sketch map.
        Activity screen = open(toProcess, NodePassProcessActivity.class, "gjjdshi", "{\"infor\":" + infor + "}",
                "完工草图");

        tap(screen.findViewById(R.id.tv1_11));
        Intent toMap = shadowOf(screen).getNextStartedActivity();
        assertEquals(WGCTActivity.class.getName(), toMap.getComponent().getClassName());
        // The closing brace is replaced to append an empty pictures array; the targets
        // "longitude":"1" and "latitude":"1" include the closing quote of the key, so longitudepre
        // and latitudepre keep "1".
        answer(TODO + "mapNodes", "{\"rtn\":{\"mapNodes\":[" + fields("resname resno restype resnamepre "
                + "resnamepreno site distance longitude latitude longitudepre latitudepre taskno taskname pjname "
                + "pjno workflag jobsafeflag icon creator createstaff gpslon gpslat").replace("}", ",\"pictures\":[]}")
                .replace("\"longitude\":\"1\"", "\"longitude\":\"116.4\"")
                .replace("\"latitude\":\"1\"", "\"latitude\":\"39.9\"") + "]}}");
        final Activity map = Robolectric.buildActivity(WGCTActivity.class, toMap).setup().get();
        // The map asks for its nodes by the task number T7 set in infor.
        assertEquals("T7", awaitRequest(TODO + "mapNodes").params.get("entityNo"));
        final MapView view = map.findViewById(R.id.bmapView);
        // Waits until at least one overlay is drawn from the answered node.
        waitFor(() -> !view.getMap().getOverlays().isEmpty());
        // The detail screen is still open after the map, so the decision is made on it.
        approve(screen, "gjjdshi");
    }

    /** One point of the completion sketch, with the name and number of the point before it. */
    private static String mapNode(String name, String no, String preName, String preNo, String lat) {
        // resname, resno, resnamepre, resnamepreno and latitude are left out of fields and
        // appended by replacing the closing brace, so each point can set them.
        return fields("restype site distance longitude longitudepre latitudepre taskno taskname pjname pjno workflag "
                + "jobsafeflag icon creator createstaff gpslon gpslat").replace("}", ",\"resname\":\"" + name
                + "\",\"resno\":\"" + no + "\",\"resnamepre\":\"" + preName + "\",\"resnamepreno\":\"" + preNo
                + "\",\"latitude\":\"" + lat + "\",\"pictures\":[]}");
    }

    @Test
    public void aSketchPointOpensThePointBeforeIt() throws Exception {
        // The map is started directly with an info extra that carries only the task number.
        ExecutionBeforeAfter node = new ExecutionBeforeAfter();
        node.setTaskno("T7");
        Intent toMap = new Intent(RuntimeEnvironment.getApplication(), WGCTActivity.class).putExtra("info", node);
        // The second point names the first as the point before it; the latitudes 39.7 and 39.8
        // tell their markers apart.
        answer(TODO + "mapNodes", "{\"rtn\":{\"mapNodes\":[" + mapNode("人井7", "7", "", "", "39.7") + ","
                + mapNode("人井8", "8", "人井7", "7", "39.8") + "]}}");
        Activity map = Robolectric.buildActivity(WGCTActivity.class, toMap).setup().get();
        final BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        waitFor(() -> baidu.getOverlays().size() >= 2);
        for (Overlay point : baidu.getOverlays()) {
            // The marker at 39.8 is handed to the last registered marker listener, as a tap would
            // be.
            if (point instanceof Marker && ((Marker) point).getPosition().latitude == 39.8) {
                List<BaiduMap.OnMarkerClickListener> taps = baidu.getOnMarkerClickListeners();
                taps.get(taps.size() - 1).onMarkerClick((Marker) point);
            }
        }
        // zhiyuan in the point's dialog opens the point before it, whose resource name must read
        // 人井7 with its number 7.
        tap(ShadowAlertDialog.getLatestDialog().findViewById(R.id.zhiyuan));
        frame();
        assertEquals("资源名称:人井7(7)",
                ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_zymc)).getText().toString());
    }
}
