/*
 * Drives the administration hub (AdminActivity) and the screens it opens under Robolectric,
 * against a backend whose answers each test sets up first. fromHub builds the hub and taps a
 * titled row to get the started Intent. open builds the contract list from that Intent, taps the
 * row of one kind and builds that kind's detail screen. pass then approves the opened screen and
 * returns the request it sent, so each contract test names only the kind, its detail screen, its
 * detail request and its deal request. The detail JSON comes from FinanceApprovalTest.fields and
 * detail, so every field reads "1" unless a test replaces it. An answer must be registered before
 * the screen that asks for it is built, or before the tap that sends the request.
 */
package com.valtevio.jobmanage.finance;

import static com.valtevio.jobmanage.finance.FinanceApprovalTest.detail;
import static com.valtevio.jobmanage.finance.FinanceApprovalTest.fields;
import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valtevio.jobmanage.AdminActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.new_activity.ContractInfoActivity;
import com.valtevio.jobmanage.finance.new_activity.ContractProcessActivity;
import com.valtevio.jobmanage.finance.new_activity.NeedListActivity;
import com.valtevio.jobmanage.finance.new_activity.NeedProcessActivity;
import com.valtevio.jobmanage.finance.new_activity.OrderListActivity;
import com.valtevio.jobmanage.finance.new_activity.OrderProcessActivity;
import com.valtevio.jobmanage.finance.new_activity.detail.AdministrationProcessActivity;
import com.valtevio.jobmanage.finance.new_activity.detail.CapitalProcessActivity;
import com.valtevio.jobmanage.finance.new_activity.detail.FinanceProcessActivity;
import com.valtevio.jobmanage.finance.new_activity.detail.LeaseProcessActivity;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** The approvals of the administration hub (AdminActivity): the five contract kinds, demands, work ordering. */
public class AdminHubApprovalTest extends BackendTest {

    /**
     * Path prefixes that answers and awaited requests use. approve and open prepend API to the
     * short names the tests pass. The demand test passes REQ paths in full.
     */
    private static final String API = "/AndroidClientInterface/";
    private static final String REQ = "/RequirementApplyController/";
    /**
     * Order of the contract rows open writes. A kind's index here is its row's offset below the
     * list headers; for example 租赁合同 is index 3, so its row is tapped at the header count plus 3.
     */
    private static final String[] KINDS = {"财务合同", "行政合同", "资产合同", "租赁合同", "采购合同"};

    /**
     * Runs before every test and saves a user with account 1001 in 行政部 through Utils.saveOAuth,
     * before any screen is built.
     */
    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.deptName = "行政部";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** The screen AdminActivity's row with this title opens. */
    public static Intent fromHub(String title) throws Exception {
        // Both count requests are answered before the hub is built, because setup() runs the hub's
        // start-up, which may ask for them.
        answer(API + "getApproveCount", "{\"approCount\":0,\"requireCount\":1,\"contractCount\":5}");
        answer(API + "countPaymentList", "{\"num\":0}");
        AdminActivity hub = Robolectric.buildActivity(AdminActivity.class).setup().get();
        ListView entries = hub.findViewById(R.id.lv_personnel);
        // Every row whose item equals the title is tapped. If no row matches, nothing starts,
        // getNextStartedActivity returns null and the caller's getComponent call fails.
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (title.equals(entries.getAdapter().getItem(i))) tapRow(entries, i);
        }
        return shadowOf(hub).getNextStartedActivity();
    }

    /** The detail opened → passed with an opinion, confirmed; the deal request. */
    private static BackendStandIn.Request pass(Activity screen, String dealPath) throws Exception {
        // ck1 is the pass choice (ck2 is refuse, as passAfterRefuseOffersCopies shows). The
        // opinion typed next is what the deal request carries, under content, adcontent or
        // auditcontent depending on the flow.
        tap(screen.findViewById(R.id.ck1));
        ((EditText) screen.findViewById(R.id.et)).setText("同意");
        tap(screen.findViewById(R.id.btn_process));
        // The answer is registered after btn_process is tapped but before the confirmation is
        // accepted; accepting it is the step that leads to the deal request awaited below.
        answer(dealPath, "{\"code\":100000,\"message\":\"成功\"}");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the confirmation is laid out
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        BackendStandIn.Request deal = awaitRequest(dealPath);
        // Success is judged by the screen finishing and showing the 提交成功 toast, not by the answer
        // alone.
        waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        return deal;
    }

    /** 合同审批 → the pending contract of this kind → its detail → passed; the deal request. */
    private BackendStandIn.Request approve(String kind, Class<? extends Activity> process, String detailPath,
            String detail, String dealPath) throws Exception {
        // dealPath is relative to API here, whereas pass takes the full path.
        return pass(open(kind, process, detailPath, detail), API + dealPath);
    }

    /** 合同审批 → the pending contract of this kind → its detail, loaded. */
    private Activity open(String kind, Class<? extends Activity> process, String detailPath, String detail)
            throws Exception {
        Intent toList = fromHub("合同审批");
        assertEquals(ContractInfoActivity.class.getName(), toList.getComponent().getClassName());

        StringBuilder rows = new StringBuilder();
        for (String k : KINDS) {
            // Every row carries all the list fields as "1" and differs only in stateName: the
            // closing brace of row is cut off and stateName appended, giving for example
            // {...,"stateType":"1","stateName":"财务合同"}.
            String row = fields("id createName subjName conSTime contractName nodeId stateType");
            rows.append(rows.length() > 0 ? "," : "").append(row, 0, row.length() - 1)
                    .append(",\"stateName\":\"").append(k).append("\"}");
        }
        answer(API + "getContractInfoListAndroid", "{\"rtn\":{\"list\":[" + rows + "]}}");
        Activity list = Robolectric.buildActivity(ContractInfoActivity.class, toList).setup().get();
        awaitRequest(API + "getContractInfoListAndroid");
        final ListView undo = list.findViewById(R.id.lv_undo);
        // Waits until all five rows plus any headers are in the adapter, so the index tapped next
        // exists.
        waitFor(() -> undo.getAdapter() != null && undo.getAdapter().getCount() >= KINDS.length + undo.getHeaderViewsCount());
        // The tapped position is the header count plus the kind's index in KINDS, which matches
        // the order the rows were written in.
        tapRow(undo, undo.getHeaderViewsCount() + java.util.Arrays.asList(KINDS).indexOf(kind));
        Intent toProcess = shadowOf(list).getNextStartedActivity();
        assertEquals(process.getName(), toProcess.getComponent().getClassName());

        // getNameByAccount is answered before the detail screen is built, next to the detail
        // request that is awaited.
        answer(API + "getNameByAccount", "{\"orgname\":\"行政部\",\"staffName\":\"李四\"}");
        answer(API + detailPath, detail);
        final Activity screen = Robolectric.buildActivity(process, toProcess).setup().get();
        awaitRequest(API + detailPath);
        // Ten rounds of a 20 ms sleep followed by an idle give background answers time to be
        // posted to the main looper and run. After that, assertNull fails the test if any toast,
        // such as a load error, has been shown.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        return screen;
    }

    @Test
    public void financeContract() throws Exception {
        // The detail repeats every key at the top level, in allcontractinfo and again under rtn,
        // and leaves aList, ccvlist, fin and stepList empty.
        BackendStandIn.Request deal = approve("财务合同", FinanceProcessActivity.class, "getallCon", detail("appStatus "
                + "auditdate auditstate bailname conetime consignnums constatus constime content contmoney contractname "
                + "create_tim createtor executeState expirydate fileStyle financefee financeside financetime fincost "
                + "finmoney firstcontno firstname firstparty flownodeid guarantfee hisNode hktime id legalPersonType "
                + "loanlimit name nameStr orgname partyC partyCnum relationpath returntime seccontno secondname "
                + "secondparty staffName staffname state subname suggestion type uploadfilename usey",
                "allcontractinfo", "aList ccvlist fin stepList"), "cwConApprove");
        // Finance and administration contracts send state and content. Lease and purchase
        // contracts send adstate instead.
        assertEquals("审批通过", deal.params.get("state"));
        assertEquals("同意", deal.params.get("content"));
    }

    @Test
    public void administrationContract() throws Exception {
        BackendStandIn.Request deal = approve("行政合同", AdministrationProcessActivity.class, "getAdmsysCon",
                detail("appStatus auditdate auditstate bailname conPeriod conetime consignnums constatus constime "
                + "contattacPath contattachName content contmoney contractname create_tim createtor executeState "
                + "expirydate fileStyle financefee financeside financetime fincost finmoney firstcontno firstname "
                + "firstparty flownodeid hisNode hktime id legalPersonType loanlimit name nameStr orgname partyC "
                + "partyCame partyCnum paytype seccontno secondname secondparty staffName staffname state subname "
                + "suggestion type usey", "admsysContractinfo", "ccvlist fin stepList"), "xzConApprove");
        assertEquals("审批通过", deal.params.get("state"));
    }

    @Test
    public void assetContract() throws Exception {
        BackendStandIn.Request deal = approve("资产合同", CapitalProcessActivity.class, "getAssetsConcract",
                detail("approId attributionDepartmentName attributionOrgName auditState bailname changeAttachmentPath "
                + "changeDate conETime conSTime contMoney contactInformation contactUserName contractAttachmentName "
                + "contractAttachmentPath contractName createAccount createTim depositMoney deviceName expirydate "
                + "fileStyle financefee financeside financetime fincost finmoney firstContNo firstParty firstUser "
                + "flowNodeId hisNode hktime id implementationOrgName implementationUser invoiceName legalPersonType "
                + "loanlimit machineSerialNumber maintenancePeriod manufacturer nameStr orgName orgname outLayContent "
                + "outLayName outLayState outYDate outYOrgName partyC partyCnum purchaseMoney purchaseNumber remark "
                + "secContNo secondParty secondUser shippingAddress signNumber specialMatter specificationModel "
                + "staffName staffname state status subjName suggestion supplier tailMoney taxRate totalPrice "
                + "unitPrice usey", "assetContract", "array ccvlist fin stepList"), "zcConApprove");
        assertEquals("审批通过", deal.params.get("state"));
    }

    /** A lease contract's detail (LeaseProcessActivity), every field "1". */
    private static final String LEASE = detail("address "
                + "attachName auditDate auditState bailname byStages conCode conDescript conEtime conSignNums conState "
                + "conStime contAttach contMoney content contractName createOrgId create_tim createtor deptName device "
                + "dueTime expirydate fileStyle financefee financeside financetime fincost finmoney firstContNo "
                + "firstMoney firstName firstParty flowNodeId hisNode hktime id impleDept implePerson invoType "
                + "legalPersonType linkMan linkType loanlimit manufacturer model modyTimes monthRent name nameStr "
                + "nextnodeid nodeId nums orgId orgName orgname outLayState partyC partyCnum payCycle payMoney "
                + "payState payTime price remark sdate secContNo secondName secondParty serialNumber specialmatter "
                + "staffName staffname state suggestion supplier surDeptName tax total transferMoney type usey version",
                "retContract", "array ccvlist fin retContApplyInfoStep");

    @Test
    public void leaseContract() throws Exception {
        // The lease deal goes to zlConapprove and names the decision and opinion adstate and
        // adcontent.
        BackendStandIn.Request deal = approve("租赁合同", LeaseProcessActivity.class, "getRetCon", LEASE, "zlConapprove");
        assertEquals("审批通过", deal.params.get("adstate"));
        assertEquals("同意", deal.params.get("adcontent"));
    }

    @Test
    public void leaseContractShowsItsAmountUnrounded() throws Exception {
        // String.replace swaps contMoney in all three copies the detail holds (top level,
        // retContract and rtn), so the screen reads 12345.6789 whichever copy it uses.
        Activity screen = open("租赁合同", LeaseProcessActivity.class, "getRetCon",
                LEASE.replace("\"contMoney\":\"1\"", "\"contMoney\":\"12345.6789\""));
        // tv1_4 must show the amount exactly as sent, with all four decimals.
        assertEquals("12345.6789", ((android.widget.TextView) screen.findViewById(R.id.tv1_4)).getText().toString());
    }

    @Test
    public void purchaseContract() throws Exception {
        BackendStandIn.Request deal = approve("采购合同", ContractProcessActivity.class, "getContractInfoInfo",
                PURCHASE, "dealOrderContractInfo");
        assertEquals("审批通过", deal.params.get("adstate"));
        // PURCHASE has no stateName key, so the 采购合同 sent here comes from the list row that was
        // tapped, not from the detail.
        assertEquals("采购合同", deal.params.get("stateName"));
    }

    /** A purchase contract's detail (ContractProcessActivity), its next node not the last. */
    private static final String PURCHASE = detail("auditState businessOrg code conCode conETime conSTime "
                + "contMoney contSetCycle contState content "
                + "contractForm contractName contractNo contractType createAccount createName createOrgId "
                + "createOrgName createTim fileStyle filepath filesNames firstContNo firstParty fiveOrgName flowNodeId "
                + "flowNodeName fourOrgName hisNode id instruction legalPersonType modyContent modyTimes nameStr "
                + "nameStr1 nextnodeid nodeId oneOrgName orgId orgName outLayContent outLayName outLayState "
                + "outYOrgName partyC partyCnum secContNo secondParty specialMatter staffname stepDate subjName "
                + "suggestion threeOrgName twoOrgName version", "contractInfo contractModify",
                "agreementList ccvlist pathList pathList1 steplist").replace("[]", "[\"/upload/ht.pdf\"]")
                .replace("\"steplist\":[\"/upload/ht.pdf\"]", "\"steplist\":[]")
                .replace("\"ccvlist\":[\"/upload/ht.pdf\"]", "\"ccvlist\":[]")
                .replace("\"agreementList\":[\"/upload/ht.pdf\"]", "\"agreementList\":[]");

    /** Passing a purchase contract shows its copy recipients; one picked after a repeated one can be dropped. */
    @Test
    public void purchaseContractCopyRecipients() throws Exception {
        Activity screen = open("采购合同", ContractProcessActivity.class, "getContractInfoInfo", PURCHASE);
        tap(screen.findViewById(R.id.ck1));
        LinearLayout recipients = screen.findViewById(R.id.ll_cc);
        // The add entry opens a picker for a result. receiveResult below feeds it the reply, as if
        // the picker had returned.
        tap(recipients.getChildAt(0)); // 添加
        // Names and accounts are parallel comma lists, position by position: 李四 is 1002 and 王五 is
        // 1003, and 李四 appears twice.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "李四,李四,王五").putExtra("account", "1002,1002,1003"));
        tap(recipients.getChildAt(1)); // 王五
        // Two children remain after the tap. The deal carries only 1002 and 李四, so 李四 is sent once
        // although picked twice.
        assertEquals(2, recipients.getChildCount());
        tap(screen.findViewById(R.id.btn_process));
        // As in pass, the deal answer is set between tapping btn_process and accepting the
        // confirmation.
        answer(API + "dealOrderContractInfo", "{\"code\":100000,\"message\":\"成功\"}");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        BackendStandIn.Request deal = awaitRequest(API + "dealOrderContractInfo");
        assertEquals("1002", deal.params.get("staffnum"));
        assertEquals("李四", deal.params.get("staffname"));
    }
    /** A purchase contract without nextnodeid opens whole; its attachment without a path tells of the failure. */
    @Test
    public void purchaseContractWithoutNextNodeOrAttachmentPath() throws Exception {
        // Removing "nextnodeid":"1" together with its comma keeps the JSON valid in every copy.
        // pathList is emptied, while pathList1 still holds /upload/ht.pdf.
        Activity screen = open("采购合同", ContractProcessActivity.class, "getContractInfoInfo", PURCHASE
                .replace("\"nextnodeid\":\"1\",", "").replace("\"pathList\":[\"/upload/ht.pdf\"]", "\"pathList\":[]"));
        // The first attachment entry now has no path, so tapping it gives the 下载异常 toast.
        tap(((android.view.ViewGroup) screen.findViewById(R.id.ll_file)).getChildAt(0));
        assertEquals("下载异常", ShadowToast.getTextOfLatestToast());
    }
    /** 需求审批: a demand whose requirement is confirmed (待审核文档) is passed. */
    @Test
    public void demand() throws Exception {
        Intent toList = fromHub("需求审批");
        assertEquals(NeedListActivity.class.getName(), toList.getComponent().getClassName());
        String row = fields("id pjname retype resume concert tel createtor createtim destatus auditaccounts");
        // The row's closing brace is dropped and reqstate 已确认 appended, so the list row is for a
        // demand whose requirement is confirmed.
        answer(REQ + "loadrequirementApplyForAndroid", "{\"total\":1,\"rows\":["
                + row.substring(0, row.length() - 1) + ",\"reqstate\":\"已确认\"}]}");
        Activity list = Robolectric.buildActivity(NeedListActivity.class, toList).setup().get();
        awaitRequest(REQ + "loadrequirementApplyForAndroid");
        Intent toProcess = openFirst(list, R.id.lv_undo);
        assertEquals(NeedProcessActivity.class.getName(), toProcess.getComponent().getClassName());

        // An empty lists argument adds no list. The replace sets reqstate to 已确认 in the top level,
        // in requirementApply and under rtn.
        answer(REQ + "getDataByids", detail("id nodeid auditaccount auditaccounts auditcontent auditdatt auditstate "
                + "catalogid catalogidname concert createtim createtis createtor decription destatus direct directname "
                + "effect onlinecontent paycontent pjname prepose question relationpath reqcatalogid reqcatalogidname "
                + "resume retype supcontent systemname tel trainpeople trainsummary trainsummaryname uploadfilename reqstate",
                "requirementApply", "").replace("\"reqstate\":\"1\"", "\"reqstate\":\"已确认\""));
        Activity screen = Robolectric.buildActivity(NeedProcessActivity.class, toProcess).setup().get();
        awaitRequest(REQ + "getDataByids");
        settle();
        // Demands are saved under REQ, so pass gets the full path. The pass decision goes out as
        // auditstate 1.
        BackendStandIn.Request deal = pass(screen, REQ + "saveRequirementApplyForAndroid");
        assertEquals("1", deal.params.get("auditstate"));
        assertEquals("同意", deal.params.get("auditcontent"));
        touch(list.findViewById(R.id.back)); // the 返回 that shows: the list layout's back buttons lie on one another
        assertTrue(list.isFinishing());
    }

    /** 工作排序: a pending work item opened from the list shows its details and is passed. */
    @Test
    public void workOrdering() throws Exception {
        Intent toList = fromHub("工作排序");
        assertEquals(OrderListActivity.class.getName(), toList.getComponent().getClassName());
        // The work list reads rows; its one row has every listed field set to "1".
        answer("/WorkMgrController/loadWorkSortDataList", "{\"total\":1,\"rows\":[" + fields("id pjname retype "
                + "resume concert tel createtorName createtim reqstate destatus") + "]}");
        Activity list = Robolectric.buildActivity(OrderListActivity.class, toList).setup().get();
        awaitRequest("/WorkMgrController/loadWorkSortDataList");
        Intent toProcess = openFirst(list, R.id.listview);
        assertEquals(OrderProcessActivity.class.getName(), toProcess.getComponent().getClassName());

        answer("/WorkMgrController/detailInfo", detail("id nodeid auditaccount catalogid concert createtim "
                + "createtorName decription destatus direct effect onlinecontent paycontent pjname prepose question "
                + "reason relationpath reqcatalogid reqstate resume retype rowDataStr supcontent systemname tel "
                + "trainpeople trainsummary updatetim updatetorName updcolumnStr uploadfilename",
                "detail attachment1", "logList").replace("\"decription\":\"1\"", "\"decription\":\"调整巡检顺序\""));
        Activity screen = Robolectric.buildActivity(OrderProcessActivity.class, toProcess).setup().get();
        // The detail is asked for with the row's id, 1, as fields wrote it.
        assertEquals("1", awaitRequest("/WorkMgrController/detailInfo").params.get("id"));
        settle();
        android.view.View description = screen.findViewById(R.id.tv1_1);
        // isShown is true only when the view and all its ancestors are visible, so this checks
        // that the description row is not hidden.
        assertTrue(description.isShown());
        assertEquals("调整巡检顺序", ((android.widget.TextView) description).getText().toString());
        // A work item is passed through the same REQ save request as a demand.
        BackendStandIn.Request deal = pass(screen, REQ + "saveRequirementApplyForAndroid");
        assertEquals("1", deal.params.get("auditstate"));
    }

    /** 工作排序: after another tab fails to load, the list no longer shows the rows of the former tab. */
    @Test
    public void workOrderingTabThatFailsToLoad() throws Exception {
        // Answered before fromHub runs, because fromHub is evaluated inside the argument of the
        // next statement.
        answer("/WorkMgrController/loadWorkSortDataList", "{\"total\":1,\"rows\":[" + fields("id pjname retype "
                + "resume concert tel createtorName createtim reqstate destatus") + "]}");
        Activity list = Robolectric.buildActivity(OrderListActivity.class, fromHub("工作排序")).setup().get();
        final ListView rows = list.findViewById(R.id.listview);
        waitFor(() -> hasRows(rows));
        // Deleting the stored answer leaves the next list request unanswered; the test then waits
        // for the 无法连接服务器 toast.
        java.nio.file.Files.delete(backend.dataDir().resolve("WorkMgrController/loadWorkSortDataList"));
        // rl_has_do switches to the other tab, which asks for its list again.
        tap(list.findViewById(R.id.rl_has_do));
        waitFor(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // a frame: the rows are laid out
        // No child views remain, so the row from the former tab was cleared when the new load
        // failed.
        assertEquals(0, rows.getChildCount());
    }

    /**
     * Waits for data rows, taps the first one below any headers and returns the Intent that tap
     * started.
     */
    private static Intent openFirst(Activity list, int listId) throws Exception {
        final ListView rows = list.findViewById(listId);
        waitFor(() -> hasRows(rows));
        tapRow(rows, rows.getHeaderViewsCount());
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Same wait as in open: ten 20 ms sleeps, each followed by an idle of the main looper, then a
     * failure if any toast was shown.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
