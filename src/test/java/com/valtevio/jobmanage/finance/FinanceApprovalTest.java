/*
 * Walks each 财务管理 approval flow through the hub CopyFinanceActivity, a list of pending items and
 * one item's detail screen, then checks the decision request that screen sends. JSON answers are
 * built from key lists: fields sets every key to "1", and detail repeats those fields inside named
 * objects and again under rtn, so a screen finds them wherever it reads. fromHub gives the intent
 * for a titled hub row, pending opens the list and the detail and keeps the list in listScreen,
 * and approve adds pass, an opinion and the confirm. Other tests drop or change single keys with
 * String.replace, or delete a stored answer so that a request fails. They check paging retries,
 * progress display, attachments, copies and refusals.
 */
package com.valtevio.jobmanage.finance;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.bean.FinanceBean;
import com.valtevio.jobmanage.finance.new_activity.*;
import com.valtevio.jobmanage.finance.settlement.Coordination;
import com.valtevio.jobmanage.finance.settlement.ProvisionalEstimate;
import com.valtevio.jobmanage.finance.settlement.SettlementActivity;
import com.valtevio.jobmanage.finance.settlement.SettlementDetailActivity;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;

import server.BackendStandIn;

/** The finance approvals of 财务管理 (CopyFinanceActivity): each list, its detail, and the decision sent. */
public class FinanceApprovalTest extends BackendTest {

    /**
     * Every request path here starts with this prefix. The stored answers live under the data
     * directory without the leading slash, hence API.substring(1) where one is deleted.
     */
    private static final String API = "/AndroidClientInterface/";
    /** Every field the finance lists read from a row. */
    private static final String ROW = fields("id content appflyorgname appflyname subjectname appflydate nodeId "
            + "tsjname flownodeid subjname appflyOrgname appflyName appflyDate orgName applyName onePayName applyDate "
            + "payMonth applyOrgName applyDateStr oneSubjectName snodeId subjName applystaffname applydate creaty "
            + "creatm twoSubjectName threeSubjectName fourSubjectName oneOrgname twoOrgname threeOrgname fourOrgname "
            + "fiveOrgname nodeid budget address applyorgname applyname conname accountname balcode");

    /**
     * Same user as the other screens, plus a department name for these finance screens.
     */
    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.deptName = "财务部";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** An object with each of the space-separated keys set to "1" (read as a string or a number). */
    static String fields(String keys) {
        // Example: fields("a  b") gives {"a":"1","b":"1"}. The trim and the " +" split let keys be
        // separated by any run of spaces across the concatenated string pieces.
        StringBuilder b = new StringBuilder("{");
        // A comma goes before every key but the first, because the builder holds only "{" (length
        // 1) until a key has been added.
        for (String k : keys.trim().split(" +")) b.append(b.length() > 1 ? "," : "").append('"').append(k).append("\":\"1\"");
        return b.append('}').toString();
    }

    /** A detail answer: the fields at the top, in each named object and again under rtn; the named lists empty. */
    static String detail(String keys, String objects, String lists) {
        // Example: detail("a", "o", "l") gives
        // {"a":"1","o":{"a":"1"},"l":[],"rtn":{"a":"1","o":{"a":"1"},"l":[]}}.
        String flat = fields(keys);
        // The closing brace is cut off so the named objects and lists can follow the flat keys.
        StringBuilder b = new StringBuilder(flat.substring(0, flat.length() - 1));
        // An empty objects or lists string splits into a single empty token, which the isEmpty
        // check skips, so nothing is appended.
        for (String o : objects.trim().split(" +")) if (!o.isEmpty()) b.append(",\"").append(o).append("\":").append(flat);
        for (String a : lists.trim().split(" +")) if (!a.isEmpty()) b.append(",\"").append(a).append("\":[]");
        String inner = b.append('}').toString();
        // inner is cut before its brace again so that a full copy of itself can be nested under
        // rtn.
        return inner.substring(0, inner.length() - 1) + ",\"rtn\":" + inner + "}";
    }

    /** Confirms the dialog that asks whether to submit, once its first frame has laid it out. */
    private static void confirm() {
        // The submit dialog is shown through the main looper, so the looper is idled before the
        // dialog's button is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        View ok = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        // Runs up to ten 16 ms frames while the button is still zero-wide; after that it is tapped
        // either way.
        for (int i = 0; i < 10 && ok.getWidth() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        tap(ok);
    }

    /** The 财务管理 row with this title, from the counts getCount answered. */
    private Intent fromHub(String title) throws Exception {
        // Answers the hub's count request before the hub is built, since setup sends it. Every
        // total given is nonzero.
        answer(API + "getCount", "{\"loanTotal\":2,\"apprTotal\":1,\"oilTotal\":1,\"carbTotal\":1,\"salaryTotal\":1,"
                + "\"settTotal\":1,\"budTotal\":1,\"adminAppflyTotal\":1,\"imprestUpApplyTotal\":1,"
                + "\"imprestAllocateTotal\":1,\"socialSecurityTotal\":1,\"dataSupplementTotal\":1}");
        CopyFinanceActivity hub = Robolectric.buildActivity(CopyFinanceActivity.class).setup().get();
        final ListView rows = hub.findViewById(R.id.listview);
        // The hub's rows appear only after the counts have been answered.
        waitFor(() -> rows.getAdapter() != null);
        // Each row's FinanceBean title is compared, and every match is tapped. The first activity
        // started is returned, or null if no title matched.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (title.equals(((FinanceBean) rows.getAdapter().getItem(i)).getTitle())) tapRow(rows, i);
        }
        return shadowOf(hub).getNextStartedActivity();
    }

    /** The list screen pending opened last. */
    private Activity listScreen;

    /** List → first pending item → its detail, loaded. */
    private Activity pending(Intent toList, Class<?> list, String listPath, Class<?> process, String detailPath,
            String detail) throws Exception {
        // toList must target the expected list class, so a hub row that opens a different screen
        // stops the test here.
        assertEquals(list.getName(), toList.getComponent().getClassName());
        // The single row is given both as rows and as rtn.list, so a list reading either shape
        // finds it.
        answer(API + listPath, "{\"total\":1,\"rows\":[" + ROW + "],\"rtn\":{\"list\":[" + ROW + "]}}");
        // Kept in listScreen for tests that still act on the list after approve returns.
        listScreen = Robolectric.buildActivity(list.asSubclass(Activity.class), toList).setup().get();
        awaitRequest(API + listPath);
        final ListView undo = listScreen.findViewById(R.id.lv_undo);
        waitFor(() -> hasRows(undo));
        // The first row after the header views is the pending item.
        tapRow(undo, undo.getHeaderViewsCount());
        Intent toProcess = shadowOf(listScreen).getNextStartedActivity();
        assertEquals(process.getName(), toProcess.getComponent().getClassName());

        // The detail answer is registered before the detail screen is built, because setup sends
        // its request.
        answer(API + detailPath, detail);
        Activity screen = Robolectric.buildActivity(process.asSubclass(Activity.class), toProcess).setup().get();
        awaitRequest(API + detailPath);
        // Ten 20 ms pauses, each followed by a looper idle, let the detail answer come back from
        // its worker and reach the views.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No toast means the detail loaded without any error message; a screen that toasts on a
        // bad answer stops the test here.
        assertNull(ShadowToast.getTextOfLatestToast());
        return screen;
    }

    /** List → first pending item → detail → passed with an opinion; returns the deal request. */
    private BackendStandIn.Request approve(Intent toList, Class<?> list, String listPath, Class<?> process,
            String detailPath, String detail, String dealPath) throws Exception {
        final Activity screen = pending(toList, list, listPath, process, detailPath, detail);
        // ck1 is the pass box, and et takes the opinion sent with the decision.
        tap(screen.findViewById(R.id.ck1));
        ((EditText) screen.findViewById(R.id.et)).setText("同意");
        tap(screen.findViewById(R.id.btn_process));
        // The deal answer is registered after btn_process but before confirm(), because the
        // request goes out only once the submit dialog is confirmed.
        answer(API + dealPath, "{\"code\":100000,\"message\":\"成功\"}");
        confirm();
        BackendStandIn.Request deal = awaitRequest(API + dealPath);
        // A successful deal closes the detail screen and leaves 提交成功 as the latest toast.
        waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        return deal;
    }

    /**
     * Loan pass: the deal sends the verdict as adstate 审批通过 and the typed opinion as adcontent.
     */
    @Test
    public void loan() throws Exception {
        BackendStandIn.Request deal = approve(fromHub("借款审批"), LoanActivity.class, "loadLoaninfoList",
                LoanProcessActiVity.class, "getLoanInfoData", detail("id receiptscode fillaccount fillname concode "
                + "oneorgname twoorgname threeorgname fourorgname fiveorgname fillorgid appflyorgname appflyorgid "
                + "appflyaccount appflyname appflydate appflytype onesubjectname twosubjectname threesubjectname "
                + "foursubjectname subjid subjectname subhkdate appflynum content paymthod bussstate unappflynum "
                + "capitalmoney teistate catalogid inpaymoney attmentName forOneLev forTwoLev forThreeLev forFourLev "
                + "forFiveLev SDate EDate SSubhkDate ESubhkDate stateType checkaccount stateType1 money account "
                + "flowstate paystate loanstate aaccountname bank receiptcard applydate suporgid nodeId nextnodeid "
                + "receiptaccount nameStr filePaths specialMatter nodeStr nodeidStr",
                "loaninfo payinfo supply instruction", "steplist ccvlist spathList"), "dealLoanInfoOrder");
        assertEquals("审批通过", deal.params.get("adstate"));
        assertEquals("同意", deal.params.get("adcontent"));
    }

    @Test
    public void fuelCardTopUpAdminVehicles() throws Exception {
        // Admin-vehicle fuel cards send adstate 通过, not the 审批通过 that loans send.
        BackendStandIn.Request deal = approve(fromHub("充值审批[行政用车]"), AdminCardActivity.class,
                "getAdminAppflyList", AdminCardProcessActivity.class, "getAdminAppflyInfo", detail("id oilacode "
                + "concode fillaccount fillname oneorgname twoorgname threeorgname fourorgname fiveorgname suporgid "
                + "appflyorgid appflyorgname appflyname appflydate content sjname tsjname thsjname fsjname allprices "
                + "maincard nextnodeid nodeId nodeStr nodeidStr specialMatter",
                "adminAppflyinfo supply instruction", "list steplist ccvlist pathList spathList"),
                "dealOrderAdminAppfly");
        assertEquals("通过", deal.params.get("adstate"));
    }

    @Test
    public void pettyCashTopUp() throws Exception {
        // Only the deal's success, the finished screen and the toast are checked here; its
        // parameters are not.
        approve(fromHub("充值审批[备用金]"), MoneyListActivity.class, "getImprestUpApplyList",
                MoneyListProcessActivity.class, "getImprestUpApplyInfo", detail("id oilrCode concode fillAccount "
                + "fillName version reason appflyOrgid appflyOrgname appflyName appflyDate mainappMoney mainCard "
                + "nextnodeid nodeId orgone orgtwo orgthree orgfour orgfive nodeStr nodeidStr specialMatter",
                "imprestUpApply supply instruction", "list steplist ccvlist nameArr pathArr spathList"),
                "dealOrderImprestUpApply");
    }

    /** A petty-cash transfer's detail (MoneyHBProcessActivity). */
    private static final String TRANSFER_DETAIL = detail("id oilhcode fillaccount fillname "
            + "version reason suporgid subjectid appflyorgid appflyorgname appflyname appflydate subjname "
            + "transfermoney maincard additionalcard nextnodeid nodeId orgone orgtwo orgthree orgfour orgfive "
            + "specialMatter nodeStr nodeidStr", "imprestAllocate supply instruction",
            "list steplist ccvlist nameArr pathArr spathList");

    @Test
    public void pettyCashTransfer() throws Exception {
        // Uses the same transfer detail as the variant tests below, unchanged.
        approve(fromHub("备用金划拨审批"), MoneyHBListActivity.class, "getImprestAllocateList",
                MoneyHBProcessActivity.class, "getImprestAllocateInfo", TRANSFER_DETAIL, "dealOrderImprestAllocate");
    }

    /** A pending transfer without nextnodeid opens whole; its attachment without a path tells of the failure. */
    @Test
    public void pettyCashTransferWithoutNextNodeOrAttachmentPath() throws Exception {
        // String.replace hits every copy that detail made, so nextnodeid goes from the top level,
        // from each named object and from rtn. nameArr gains one file name while pathArr stays
        // empty.
        Activity screen = pending(fromHub("备用金划拨审批"), MoneyHBListActivity.class, "getImprestAllocateList",
                MoneyHBProcessActivity.class, "getImprestAllocateInfo", TRANSFER_DETAIL
                .replace("\"nextnodeid\":\"1\",", "").replace("\"nameArr\":[]", "\"nameArr\":[\"划拨.pdf\"]"));
        passAfterRefuseOffersCopies(screen);
        // The first child of ll_file is the row for 划拨.pdf, the name without a path.
        tap(((android.view.ViewGroup) screen.findViewById(R.id.ll_file)).getChildAt(0));
        assertEquals("下载异常", ShadowToast.getTextOfLatestToast());
    }

    /** The transfer list: the next page, which fails to load, is the one asked for again. */
    @Test
    public void pettyCashTransferPageThatFailsToLoad() throws Exception {
        // This answer has only rtn.list, with no total or rows.
        answer(API + "getImprestAllocateList", "{\"rtn\":{\"list\":[" + ROW + "]}}");
        // Built without an intent, straight on the list screen.
        Activity list = Robolectric.buildActivity(MoneyHBListActivity.class).setup().get();
        final ListView undo = list.findViewById(R.id.lv_undo);
        waitFor(() -> hasRows(undo));
        // Deleting the stored answer makes the next getImprestAllocateList request fail.
        java.nio.file.Files.delete(backend.dataDir().resolve("AndroidClientInterface/getImprestAllocateList"));
        undo.scrollListBy(undo.getHeight()); // scrolled to 加载更多
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // After the scroll, the last child on screen is the load-more footer.
        View more = undo.getChildAt(undo.getChildCount() - 1);
        tap(more);
        waitFor(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the backend before the retry means the request awaited below is the retry's
        // own.
        backend.clear();
        tap(more);
        // The retry asks for page 2 again, so the failed load did not move the page count on.
        assertEquals("2", awaitRequest(API + "getImprestAllocateList").params.get("page"));
    }

    /** A transfer's progress without the ids of its nodes, and at its end (node 10000) with a single node. */
    @Test
    public void pettyCashTransferProgress() throws Exception {
        // Two variants of one detail. The first drops nodeidStr with the comma before it; it is
        // the last key of each flat copy, so every copy stays valid JSON. The second sets nodeId
        // to 10000, the end node. Both must still show "1", the nodeStr, in tv_node.
        for (String detail : new String[] {TRANSFER_DETAIL.replace(",\"nodeidStr\":\"1\"", ""),
                TRANSFER_DETAIL.replace("\"nodeId\":\"1\"", "\"nodeId\":\"10000\"")}) {
            Activity screen = pending(fromHub("备用金划拨审批"), MoneyHBListActivity.class, "getImprestAllocateList",
                    MoneyHBProcessActivity.class, "getImprestAllocateInfo", detail);
            assertEquals("1", ((TextView) screen.findViewById(R.id.tv_node)).getText().toString());
        }
    }

    @Test
    public void salaryPayment() throws Exception {
        // Salary payments: only the deal's success, the finished screen and the toast are checked.
        approve(fromHub("工资支付审批"), WageActivity.class,
                "getSalaryPayCheckList", WageProcessActivity.class, "getSalaryPayInfo", detail("id fillName payCode "
                + "payamountTotal payingamountTotal wageTotal orgName applyName applyDate payMonth payTotal "
                + "allowanceTotal subsidyTotal content staffName payAppattach payAppattachPath nodeId nextnodeid "
                + "oneOrgName twoOrgName threeOrgName fourOrgName fiveOrgName nameStr pathStr specialMatter "
                + "nodeStr nodeidStr", "salaryPay supply instruction", "steplist ccvlist countVOList spathList"),
                "dealOrderSalaryPay");
    }

    @Test
    public void settlementDocuments() throws Exception {
        // Settlement documents send the verdict as state, not as adstate.
        BackendStandIn.Request deal = approve(fromHub("结算资料审批"), SettlementListActivity.class,
                "getSupplementList", SettlementProcessActivity.class, "getSupplementInfo", detail("id outyCode "
                + "conCode fillAccount fillName version appflymoney appflymoney_nos city applyDate outyCycle "
                + "outyCycleEnd applyOrgId applyOrgName applyName subjName fsubjName outyOrgName content outlayTotal "
                + "nextnodeid nodeId specialMatter attachmentName uploadPath oneOrgName twoOrgName threeOrgName "
                + "fourOrgName fiveOrgName oneSubjectName twoSubjectName threeSubjectName fourSubjectName outycode "
                + "nodeStr nodeidStr", "settlementApplication supply",
                "invoiceDetails steplist appinfoShareList list ccvlist pathList spathList"), "dealOrderSupplement");
        assertEquals("审批通过", deal.params.get("state"));
    }

    @Test
    public void paymentBudget() throws Exception {
        // Payment budgets use nodeid in lower case and a single budgetapply object.
        approve(fromHub("付款预算审批"), BudgetActivity.class, "getBudgetDealDataList", BudgetProcessActivity.class,
                "getBudgetDealDataInfo", detail("id orgName remark creaty creatm budget budgetPrev appflyCode budgetid "
                + "nodeid oneOrgname twoOrgname threeOrgname fourOrgname fiveOrgname oneSubjectName twoSubjectName "
                + "threeSubjectName fourSubjectName nodeStr nodeidStr info code", "budgetapply", "steplist"),
                "dealOrderBudapply");
    }

    /** 付款预算审批: a later page asks for the filter's month, and a page that failed to load is asked for again. */
    @Test
    @Config(qualifiers = "w720dp-h1280dp") // the list shows its 加载更多 footer below the row
    public void laterBudgetPagesFollowTheFilterAndRetryAFailedPage() throws Exception {
        // One page with a single row, reused to answer the page 2 retry.
        String page = "{\"total\":1,\"rows\":[" + ROW + "],\"rtn\":{\"list\":[" + ROW + "]}}";
        answer(API + "getBudgetDealDataList", page);
        Activity budgets = Robolectric.buildActivity(BudgetActivity.class, fromHub("付款预算审批")).setup().get();
        final ListView undo = budgets.findViewById(R.id.lv_undo);
        waitFor(() -> hasRows(undo));
        // Cleared so the request awaited next is the one the filter sends.
        backend.clear();
        tap(budgets.findViewById(R.id.iv_selected)); // 筛选, no month picked
        tap(ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // With no month picked, the filter still sends a creatm. It is kept to compare with the
        // later page.
        String month = awaitRequest(API + "getBudgetDealDataList").params.get("creatm");
        waitFor(() -> hasRows(undo));

        // Page 2 fails: its stored answer is removed.
        Files.delete(backend.dataDir().resolve(API.substring(1) + "getBudgetDealDataList"));
        backend.clear();
        tap(undo.getChildAt(undo.getChildCount() - 1)); // 加载更多: page 2 fails
        // The failed load asks for page 2.
        assertEquals("2", awaitRequest(API + "getBudgetDealDataList").params.get("page"));
        // Lets the failure finish before the page answer is restored and the footer tapped again.
        settle(3000);
        answer(API + "getBudgetDealDataList", page);
        backend.clear();
        tap(undo.getChildAt(undo.getChildCount() - 1));
        BackendStandIn.Request more = awaitRequest(API + "getBudgetDealDataList");
        // Both values go into one string, "2 " plus the month, so a single assertion checks that
        // the retry keeps page 2 and the filter's month.
        assertEquals("2 " + month, more.params.get("page") + " " + more.params.get("creatm"));
    }

    /** A budget's details without node ids are shown; with no details at all, its links do nothing. */
    @Test
    public void budgetDetailsWithoutNodeIdsOrNotLoaded() throws Exception {
        // nodeidStr is left out of the key list, yet the progress still shows node 1.
        Activity screen = pending(fromHub("付款预算审批"), BudgetActivity.class, "getBudgetDealDataList",
                BudgetProcessActivity.class, "getBudgetDealDataInfo", detail("id orgName remark creaty creatm budget "
                + "budgetPrev appflyCode budgetid nodeid oneOrgname twoOrgname threeOrgname fourOrgname fiveOrgname "
                + "oneSubjectName twoSubjectName threeSubjectName fourSubjectName nodeStr info code", "budgetapply", "steplist"));
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_node)).getText().toString());

        // With the detail's answer gone, a second screen for the same intent fails to load and
        // holds no detail.
        Files.delete(backend.dataDir().resolve(API.substring(1) + "getBudgetDealDataInfo"));
        backend.clear();
        Activity unloaded = Robolectric.buildActivity(BudgetProcessActivity.class, screen.getIntent()).setup().get();
        awaitRequest(API + "getBudgetDealDataInfo");
        waitFor(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
        // None of update, pass and process may send a deal; waiting 300 ms finds no
        // dealOrderBudapply.
        tap(unloaded.findViewById(R.id.tv_update)); // 修改预算金额
        tap(unloaded.findViewById(R.id.ck1));
        tap(unloaded.findViewById(R.id.btn_process));
        assertNull(backend.await(API + "dealOrderBudapply", 300));
    }
    @Test
    public void expenseClaim() throws Exception {
        // Expense claims send the verdict as result "1" and the opinion as remark, not as a state
        // word.
        BackendStandIn.Request deal = approve(fromHub("报销审批"), ReimbursementActivity.class, "loadApproveList",
                ReimburseProcessActiVity.class, "getApproveData", detail("id appflycode fillaccount fillname concode "
                + "forOneLev forTwoLev forThreeLev forFiveLev expenseOrgName subjectname payname appflyorgid "
                + "appflyorgname appflyname appflydate appflytype appflymoney appflymoney_nos content sujid suporgid "
                + "paytype paymeney aaccountname bank receiptcard receiptaccount oneorgname twoorgname threeorgname "
                + "fourorgname fiveorgname nameStr filePaths nextnodeid nodeId tasknum receiptscode attmentpath "
                + "nodeStr nodeidStr", "expenseClaim sendOrderInfo supply payInfo",
                "invoiceDetails writeOff steplist ccvlist appinfoShareList checkReductionList"), "dealApprove");
        assertEquals("1", deal.params.get("result"));
        assertEquals("同意", deal.params.get("remark"));
    }
    @Test
    public void socialSecurity() throws Exception {
        // Social security payments send the verdict as auditstate and the opinion as auditcontent.
        BackendStandIn.Request deal = approve(fromHub("社保支付审批"), SocialSecurityListActivity.class,
                "getSocialSecurityList", SocialSecurityProcessActivity.class, "getSocialSecurityInfo", detail("id "
                + "soiCode fillAccount fillName version applyOrgid applyOrgName applyName applyDateStr payMonth "
                + "payDateStr appflymoney appflymoney_nos content socialTotal socialUnit fiveSocialTotal "
                + "fiveSocialUnit serviceCb serviceZj itemId payAppattach payAppattachPath nameStr nextnodeid nodeId "
                + "specialMatter nodeStr nodeidStr", "socialSecurity supply instruction",
                "steplist ccvlist countVOList pathList spathList"), "dealOrderSocialSecurity");
        assertEquals("审批通过", deal.params.get("auditstate"));
        assertEquals("同意", deal.params.get("auditcontent"));
    }
    @Test
    public void fuelCardTopUpProductionVehicles() throws Exception {
        // The empty oilcList gets one card row, and nameStr becomes a file name with a matching
        // pathList entry, so the screen has a card and an attachment to show.
        BackendStandIn.Request deal = approve(fromHub("充值审批[生产用车]"), OilCardActivity.class,
                "loadOilappflyinfoList", OilCardProcessActiVity.class, "getOilappflyinfoData", detail("id oilcode "
                + "concode fillaccount fillname oneorgname twoorgname threeorgname fourorgname fiveorgname suporgid "
                + "appflyorgid appflyorgname appflyname appflydate content sjname tsjname allprices allPrice "
                + "carallPrice eleallPrice mainappmoney flownodeid flownodename nextnodeid nameStr specialMatter "
                + "nodeStr nodeidStr", "oilappflyinfo supply instruction", "oilcList steplist ccvlist spathList")
                .replace("\"oilcList\":[]", "\"oilcList\":[" + fields("maincard additionalcard prices oiltype "
                        + "weekmi weekcur wkstartcur wkendcur powertime wkstartcan wkendcan") + "]")
                .replace("\"nameStr\":\"1\"", "\"nameStr\":\"发票.pdf\",\"pathList\":[\"/upload/fp.pdf\"]"),
                "dealOilappfly");
        assertEquals("审批通过", deal.params.get("adstate"));
    }
    /** A settlement application's detail (OutProcessActivity). */
    private static final String OUT_DETAIL = detail("id outyCode conCode fillName city applyDate applyName "
            + "applyOrgName outyCycle outyCycleEnd outyOrgId outyOrgName subjName fsubjId oneSubjectName twoSubjectName "
            + "threeSubjectName fourSubjectName content outlayTotal outlayTotals nextnodeid nodeid nameStr pathStr "
            + "specialMatter nodeStr snodeId flownodeid flownodename", "settlementApplication supply",
            "steplist ccvlist list spathList");

    @Test
    public void settlementApplication() throws Exception {
        // After the pass, the list kept by pending is closed through its visible back button.
        BackendStandIn.Request deal = approve(fromHub("结算申请审批"), OutActivity.class,
                "getSettlementApplicationList", OutProcessActivity.class, "getSettlementApplicationInfo",
                OUT_DETAIL, "dealOrderSett");
        assertEquals("通过", deal.params.get("adstate"));
        touch(listScreen.findViewById(R.id.back)); // the 返回 that shows: the list layout's back buttons lie on one another
        assertTrue(listScreen.isFinishing());
    }
    /** A loan's detail (LoanProcessActiVity). */
    private static final String LOAN_DETAIL = detail("id receiptscode fillaccount fillname concode oneorgname "
            + "twoorgname threeorgname fourorgname fiveorgname fillorgid appflyorgname appflyorgid appflyaccount "
            + "appflyname appflydate appflytype onesubjectname twosubjectname threesubjectname foursubjectname subjid "
            + "subjectname subhkdate appflynum content paymthod bussstate unappflynum capitalmoney teistate catalogid "
            + "inpaymoney attmentName forOneLev forTwoLev forThreeLev forFourLev forFiveLev SDate EDate SSubhkDate "
            + "ESubhkDate stateType checkaccount stateType1 money account flowstate paystate loanstate aaccountname bank "
            + "receiptcard applydate suporgid nodeId nextnodeid receiptaccount nameStr filePaths specialMatter nodeStr "
            + "nodeidStr", "loaninfo payinfo supply instruction", "steplist ccvlist spathList");
    /** An expense claim's detail (ReimburseProcessActiVity). */
    private static final String EXPENSE_DETAIL = detail("id appflycode fillaccount fillname concode forOneLev "
            + "forTwoLev forThreeLev forFiveLev expenseOrgName subjectname payname appflyorgid appflyorgname appflyname "
            + "appflydate appflytype appflymoney appflymoney_nos content sujid suporgid paytype paymeney aaccountname "
            + "bank receiptcard receiptaccount oneorgname twoorgname threeorgname fourorgname fiveorgname nameStr "
            + "filePaths nextnodeid nodeId tasknum receiptscode attmentpath nodeStr nodeidStr",
            "expenseClaim sendOrderInfo supply payInfo",
            "invoiceDetails writeOff steplist ccvlist appinfoShareList checkReductionList");

    /** At its end (node 10000) a progress of a single node shows that node, on each approval screen. */
    @Test
    public void singleNodeProgressAtTheEnd() throws Exception {
        // The five screens name their node differently (nodeId, nodeid, flownodeid), so each
        // detail replaces the key it carries with 10000. Every screen must then show node 1 from
        // nodeStr.
        Activity[] screens = {
            pending(fromHub("借款审批"), LoanActivity.class, "loadLoaninfoList", LoanProcessActiVity.class,
                    "getLoanInfoData", LOAN_DETAIL.replace("\"nodeId\":\"1\"", "\"nodeId\":\"10000\"")),
            pending(fromHub("报销审批"), ReimbursementActivity.class, "loadApproveList", ReimburseProcessActiVity.class,
                    "getApproveData", EXPENSE_DETAIL.replace("\"nodeId\":\"1\"", "\"nodeId\":\"10000\"")),
            pending(fromHub("充值审批[生产用车]"), OilCardActivity.class, "loadOilappflyinfoList",
                    OilCardProcessActiVity.class, "getOilappflyinfoData", detail("id oilcode concode fillaccount "
                    + "fillname oneorgname twoorgname threeorgname fourorgname fiveorgname suporgid appflyorgid "
                    + "appflyorgname appflyname appflydate content sjname tsjname allprices allPrice carallPrice "
                    + "eleallPrice mainappmoney flownodeid flownodename nextnodeid nameStr specialMatter nodeStr "
                    + "nodeidStr", "oilappflyinfo supply instruction", "oilcList steplist ccvlist spathList")
                    .replace("\"oilcList\":[]", "\"oilcList\":[" + fields("maincard additionalcard prices oiltype "
                            + "weekmi weekcur wkstartcur wkendcur powertime wkstartcan wkendcan") + "]")
                    .replace("\"nameStr\":\"1\"", "\"nameStr\":\"发票.pdf\",\"pathList\":[\"/upload/fp.pdf\"]")
                    .replace("\"flownodeid\":\"1\"", "\"flownodeid\":\"10000\"")),
            pending(fromHub("结算申请审批"), OutActivity.class, "getSettlementApplicationList", OutProcessActivity.class,
                    "getSettlementApplicationInfo", OUT_DETAIL.replace("\"nodeid\":\"1\"", "\"nodeid\":\"10000\"")),
            pending(fromHub("付款预算审批"), BudgetActivity.class, "getBudgetDealDataList", BudgetProcessActivity.class,
                    "getBudgetDealDataInfo", detail("id orgName remark creaty creatm budget budgetPrev appflyCode "
                    + "budgetid nodeid oneOrgname twoOrgname threeOrgname fourOrgname fiveOrgname oneSubjectName "
                    + "twoSubjectName threeSubjectName fourSubjectName nodeStr nodeidStr info code", "budgetapply",
                    "steplist").replace("\"nodeid\":\"1\"", "\"nodeid\":\"10000\""))};
        for (Activity screen : screens) {
            assertEquals("1", ((TextView) screen.findViewById(R.id.tv_node)).getText().toString());
        }
    }
    /** An estimated outsourcing cost's detail (SettlementDetailActivity). */
    private static final String COST_DETAIL = "{\"code\":100000,\"rtn\":{\"nodeId\":1,\"nodeStr\":\"1\","
            + "\"nodeidStr\":\"1\",\"steplist\":[],\"outLayCostInfo\":" + fields("allSize applymoney basemoney "
            + "finalmoney id idstr inconcode invotype ratio servicetype supplier tax zgcode") + ",\"outLayCost\":"
            + fields("account address applyaccount applydate applymoney applyname applyorgid applyorgname "
            + "appyears balancemoney cbmoney company concode conname consubname costmoney fillaccount fillname "
            + "fsubid fsubname outorgname projectname subname fyears") + "}}";

    @Test
    public void estimatedOutsourcingCost() throws Exception {
        // The deal carries zgcode from outLayCostInfo and nodeid from the top-level nodeId, both
        // "1".
        BackendStandIn.Request deal = approve(fromHub("暂估外协成本审批"), SettlementActivity.class,
                "loadOutLayCostDataList", SettlementDetailActivity.class, "getOutLayCostInfo", COST_DETAIL,
                "dealOrderOutLayCost");
        assertEquals("审批通过", deal.params.get("auditstate"));
        assertEquals("1", deal.params.get("zgcode"));
        assertEquals("1", deal.params.get("nodeid"));
    }
    /**
     * An estimated cost without the ids of its nodes, or at its end (node 10000) with a single node, shows its progress;
     * an answer that is no JSON, and a detail that fails to load and is then submitted, each leave a message.
     */
    @Test
    public void estimatedOutsourcingCostOddDetails() throws Exception {
        // screen keeps the last variant's screen; its intent reopens the same detail further down.
        Activity screen = null;
        // COST_DETAIL writes nodeId as a bare number, so these patterns match 1 and 10000 without
        // quotes. Unlike detail(), it holds its fields only under rtn.
        for (String detail : new String[] {COST_DETAIL.replace("\"nodeidStr\":\"1\",", ""),
                COST_DETAIL.replace("\"nodeId\":1,", "\"nodeId\":10000,")}) {
            screen = pending(fromHub("暂估外协成本审批"), SettlementActivity.class, "loadOutLayCostDataList",
                    SettlementDetailActivity.class, "getOutLayCostInfo", detail);
            // This screen shows its progress in spjd rather than in tv_node.
            assertEquals("1", ((TextView) screen.findViewById(R.id.spjd)).getText().toString());
        }

        // A body that is not JSON must end in the 服务器返回数据异常 toast.
        answer(API + "getOutLayCostInfo", "<html>502 Bad Gateway</html>");
        Robolectric.buildActivity(SettlementDetailActivity.class, screen.getIntent()).setup();
        waitFor(() -> "服务器返回数据异常".equals(ShadowToast.getTextOfLatestToast()));

        // With no stored answer the request fails, so no detail is held when pass and process are
        // tapped.
        java.nio.file.Files.delete(backend.dataDir().resolve("AndroidClientInterface/getOutLayCostInfo"));
        Activity failed = Robolectric.buildActivity(SettlementDetailActivity.class, screen.getIntent()).setup().get();
        waitFor(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
        tap(failed.findViewById(R.id.ck1));
        tap(failed.findViewById(R.id.btn_process));
        confirm();
        shadowOf(Looper.getMainLooper()).idle();
        // The submit is stopped with 获取详情失败, and no deal is sent within 300 ms.
        assertEquals("获取详情失败", ShadowToast.getTextOfLatestToast());
        assertNull(backend.await(API + "dealOrderOutLayCost", 300));
    }
    /** A detail answered with an error code is not kept, so a submit tells that the detail failed to load. */
    @Test
    public void estimatedOutsourcingCostRefusedDetailIsNotSubmitted() throws Exception {
        Activity screen = pending(fromHub("暂估外协成本审批"), SettlementActivity.class, "loadOutLayCostDataList",
                SettlementDetailActivity.class, "getOutLayCostInfo", COST_DETAIL);
        // Any code but the 100000 of a success; here 100001.
        answer(API + "getOutLayCostInfo", "{\"code\":100001}");
        Activity refused = Robolectric.buildActivity(SettlementDetailActivity.class, screen.getIntent()).setup().get();
        waitFor(() -> "获取详情失败".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the toast checked after confirm comes from the submit and not from the load.
        ShadowToast.reset();
        tap(refused.findViewById(R.id.ck1));
        tap(refused.findViewById(R.id.btn_process));
        confirm();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取详情失败", ShadowToast.getTextOfLatestToast());
        assertNull(backend.await(API + "dealOrderOutLayCost", 300));
    }
    @Test
    public void newSettlementApplication() throws Exception {
        // Every field the new settlement detail reads from outLayBalance, each set to "1".
        String balance = fields("account bank invtype costname subjname accountname appflymoney appflymoney_nos "
                + "applyaccount applydate applyorgid applyorgname applytotal balcode content id nodeid orgid orgname "
                + "outlayorgid outlaysubid outlaytotal outorgid outorgname paydate paymoney paymthod projectname "
                + "receiptcard subid tax thismoney thismoneytotal year zgcodeStr zjmoney");
        BackendStandIn.Request deal = approve(fromHub("结算申请审批（新）"), Coordination.class,
                "loadOutLayBalanceDataList", ProvisionalEstimate.class, "getOutLayBalanceInfo",
                "{\"code\":100000,\"rtn\":{\"nodeId\":\"1\",\"nodeStr\":\"1\",\"nodeidStr\":\"1\",\"iiList\":[],"
                + "\"steplist\":[],\"invoiceDetails\":[],\"resultList\":[],\"supply\":{},\"outLayBalance\":" + balance
                + "}}", "dealOrderOutLayBalance");
        assertEquals("审批通过", deal.params.get("auditstate"));
        // balcode is taken from outLayBalance.
        assertEquals("1", deal.params.get("balcode"));
    }
    /**
     * Pending items whose answer leaves out the optional node ids (nodeidStr, nextnodeid) open whole; after refuse,
     * pass shows the copy-to row again; an expense claim shows its organisation's five levels.
     */
    @Test
    public void pendingItemsWithoutOptionalNodeIds() throws Exception {
        // Loan detail without nodeidStr or nextnodeid.
        String loan = detail("id receiptscode fillaccount fillname concode oneorgname twoorgname threeorgname "
                + "fourorgname fiveorgname fillorgid appflyorgname appflyorgid appflyaccount appflyname appflydate "
                + "appflytype onesubjectname twosubjectname threesubjectname foursubjectname subjid subjectname subhkdate "
                + "appflynum content paymthod bussstate unappflynum capitalmoney teistate catalogid inpaymoney attmentName "
                + "forOneLev forTwoLev forThreeLev forFourLev forFiveLev SDate EDate SSubhkDate ESubhkDate stateType "
                + "checkaccount stateType1 money account flowstate paystate loanstate aaccountname bank receiptcard "
                + "applydate suporgid nodeId receiptaccount nameStr filePaths specialMatter nodeStr",
                "loaninfo payinfo supply instruction", "steplist ccvlist spathList");
        // Production fuel-card detail without nextnodeid or nodeidStr, with one card row and one
        // attachment as in the pass test.
        String oil = detail("id oilcode concode fillaccount fillname oneorgname twoorgname threeorgname fourorgname "
                + "fiveorgname suporgid appflyorgid appflyorgname appflyname appflydate content sjname tsjname allprices "
                + "allPrice carallPrice eleallPrice mainappmoney flownodeid flownodename nameStr specialMatter nodeStr",
                "oilappflyinfo supply instruction", "oilcList steplist ccvlist spathList")
                .replace("\"oilcList\":[]", "\"oilcList\":[" + fields("maincard additionalcard prices oiltype weekmi "
                        + "weekcur wkstartcur wkendcur powertime wkstartcan wkendcan") + "]")
                .replace("\"nameStr\":\"1\"", "\"nameStr\":\"发票.pdf\",\"pathList\":[\"/upload/fp.pdf\"]");
        // Expense detail without nextnodeid or nodeidStr. Its five organisation levels get
        // distinct names so their order can be checked.
        String expense = detail("id appflycode fillaccount fillname concode forOneLev forTwoLev forThreeLev forFourLev "
                + "forFiveLev expenseOrgName subjectname payname appflyorgid appflyorgname appflyname appflydate "
                + "appflytype appflymoney appflymoney_nos content sujid suporgid paytype paymeney aaccountname bank "
                + "receiptcard receiptaccount oneorgname twoorgname threeorgname fourorgname fiveorgname nameStr "
                + "filePaths nodeId tasknum receiptscode attmentpath nodeStr", "expenseClaim sendOrderInfo supply payInfo",
                "invoiceDetails writeOff steplist ccvlist appinfoShareList checkReductionList")
                .replace("\"forOneLev\":\"1\"", "\"forOneLev\":\"集团\"").replace("\"forTwoLev\":\"1\"", "\"forTwoLev\":\"省\"")
                .replace("\"forThreeLev\":\"1\"", "\"forThreeLev\":\"市\"")
                .replace("\"forFourLev\":\"1\"", "\"forFourLev\":\"县\"")
                .replace("\"forFiveLev\":\"1\"", "\"forFiveLev\":\"班组\"");
        passAfterRefuseOffersCopies(pending(fromHub("借款审批"), LoanActivity.class, "loadLoaninfoList",
                LoanProcessActiVity.class, "getLoanInfoData", loan));
        passAfterRefuseOffersCopies(pending(fromHub("充值审批[生产用车]"), OilCardActivity.class, "loadOilappflyinfoList",
                OilCardProcessActiVity.class, "getOilappflyinfoData", oil));
        Activity claim = pending(fromHub("报销审批"), ReimbursementActivity.class, "loadApproveList",
                ReimburseProcessActiVity.class, "getApproveData", expense);
        // The five levels are joined top to bottom with "->".
        assertEquals("集团->省->市->县->班组", ((TextView) claim.findViewById(R.id.tv1_4)).getText().toString());
        passAfterRefuseOffersCopies(claim);
        // last: its refuse asks for the organisations to return to, and no answer comes
        passAfterRefuseOffersCopies(pending(fromHub("结算申请审批"), OutActivity.class, "getSettlementApplicationList",
                OutProcessActivity.class, "getSettlementApplicationInfo", OUT_DETAIL.replace("\"nextnodeid\":\"1\",", "")));
    }

    /** Refuse, then pass: the two exclude each other and the copy-to row shows again. */
    private static void passAfterRefuseOffersCopies(Activity screen) {
        // ck1 is pass and ck2 is refuse.
        CheckBox pass = screen.findViewById(R.id.ck1), refuse = screen.findViewById(R.id.ck2);
        tap(refuse);
        tap(pass);
        assertFalse(refuse.isChecked());
        // isShown also needs every parent of rl_cc to be visible, so the whole copy-to row must be
        // back.
        assertTrue(screen.findViewById(R.id.rl_cc).isShown());
        // Reset so the toast check in a later pending call sees only that call's load.
        ShadowToast.reset();
    }

    /** The paged lists with a load-more footer, each with the request it pages. */
    private static final Object[][] PAGED_LISTS = {{LoanActivity.class, "loadLoaninfoList"},
            {ReimbursementActivity.class, "loadApproveList"}, {OutActivity.class, "getSettlementApplicationList"},
            {WageActivity.class, "getSalaryPayCheckList"}, {AdminCardActivity.class, "getAdminAppflyList"},
            {ContractInfoActivity.class, "getContractInfoListAndroid"}, {OilCardActivity.class, "loadOilappflyinfoList"},
            {SettlementActivity.class, "loadOutLayCostDataList"}};

    /** Opens the paged list l, its first page answering row, and returns its to-do list once the row shows. */
    private static ListView openPagedList(Object[] l, String row) throws Exception {
        // l is a PAGED_LISTS entry: the list class, then its request name.
        String path = API + l[1];
        answer(path, "{\"total\":1,\"rows\":[" + row + "],\"rtn\":{\"list\":[" + row + "]}}");
        // Built without an intent, straight on the list.
        Activity screen = Robolectric.buildActivity(((Class<?>) l[0]).asSubclass(Activity.class)).setup().get();
        awaitRequest(path);
        ListView undo = screen.findViewById(R.id.lv_undo);
        waitFor(() -> hasRows(undo));
        return undo;
    }

    /** On each list, a load-more that failed is asked for again: the next load-more asks for the same page. */
    @Test
    public void loadMoreAfterAFailureAsksForTheSamePage() throws Exception {
        // ROW's only closing brace is replaced, which appends the extra keys. For example
        // ...,"balcode":"1"} becomes ...,"balcode":"1","stateName":"1",...,"stateType":"1"}.
        // substring(1) drops the new object's own opening brace.
        String row = ROW.replace("}", "," + fields("stateName createName conSTime contractName stateType").substring(1));
        for (Object[] l : PAGED_LISTS) {
            String path = API + l[1];
            ListView undo = openPagedList(l, row);
            Files.delete(backend.dataDir().resolve(path.substring(1))); // page 2 fails
            ShadowToast.reset();
            // Page 2 fails: its stored answer was deleted just above.
            loadMore(undo);
            // Any toast marks that the failed load has finished.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // An empty page answers the retry.
            answer(path, "{\"total\":1,\"rows\":[],\"rtn\":{\"list\":[]}}");
            backend.clear();
            loadMore(undo);
            // The list class is the assertion message, so a failure names the list it happened on.
            assertEquals(l[0] + "", "2", awaitRequest(path).params.get("page"));
            // Lets this list's work finish before the next list opens.
            settle(3000);
        }
    }

    /** 暂估外协审批's done list too: a load-more that failed is asked for again. */
    @Test
    public void doneListLoadMoreAfterAFailureAsksForTheSamePage() throws Exception {
        String path = API + "loadOutLayCostDataList";
        // The done list is paged through the same request as the to-do list.
        answer(path, "{\"rtn\":{\"list\":[" + ROW + "]}}");
        Activity screen = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        awaitRequest(path);
        // rl_has_do switches to the done tab, whose own list is lv_has_do.
        tap(screen.findViewById(R.id.rl_has_do));
        ListView done = screen.findViewById(R.id.lv_has_do);
        waitFor(() -> hasRows(done));
        Files.delete(backend.dataDir().resolve(path.substring(1))); // page 2 fails
        ShadowToast.reset();
        loadMore(done);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        answer(path, "{\"rtn\":{\"list\":[]}}");
        backend.clear();
        loadMore(done);
        BackendStandIn.Request r = awaitRequest(path);
        // type 2 is what the done list sends, next to the page it asks for.
        assertEquals("2", r.params.get("type"));
        assertEquals("2", r.params.get("page"));
        settle(3000);
    }

    /** On each list, a load-more page that broke after a row is not asked for again: the next asks for the page after. */
    @Test
    public void loadMoreThatBrokePartWayAsksForTheNextPage() throws Exception {
        String row = ROW.replace("}", "," + fields("stateName createName conSTime contractName stateType").substring(1));
        for (Object[] l : PAGED_LISTS) {
            String path = API + l[1];
            ListView undo = openPagedList(l, row);
            // Page 2 holds one full row, then an empty object, so reading it breaks after the
            // first row.
            answer(path, "{\"total\":1,\"rows\":[" + row + ",{}],\"rtn\":{\"list\":[" + row + ",{}]}}");
            ShadowToast.reset();
            loadMore(undo);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            backend.clear();
            loadMore(undo);
            // Page 2 counts as loaded because a row was read, so the next load asks for page 3.
            assertEquals(l[0] + "", "3", awaitRequest(path).params.get("page"));
            settle(3000);
        }
    }

    /** Taps the list's load-more footer. */
    private static void loadMore(ListView list) {
        // Scrolling by a full height brings the footer into the last child slot. The 20 ms of
        // looper time lays it out before the tap.
        list.scrollListBy(list.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        tap(list.getChildAt(list.getChildCount() - 1));
    }

    /** 抄送信息: each copied item opens its type's screen; a loan copy is marked read with the feedback typed. */
    @Test
    public void copiedToMe() throws Exception {
        // types[i] must open screens[i].
        String[] types = {"报销", "借款", "油卡", "工资", "外协", "预算"};
        Class<?>[] screens = {CcReimburseProcessActiVity.class, CcProcessActiVity.class, CcOilCardProcessActiVity.class,
                CcWageProcessActivity.class, CcOutProcessActivity.class, CcBudgetProcessActivity.class};
        StringBuilder rows = new StringBuilder();
        for (String type : types) {
            String row = fields("id flowkey ordercode staffnum staffname appflyname appflyorgname appflyDate createstaff "
                    + "createtime nodeid flowid copystate suggestion");
            // Each row is the shared fields with the closing brace cut, plus copytype. For example
            // ...,"suggestion":"1","copytype":"报销"}.
            rows.append(rows.length() > 0 ? "," : "").append(row, 0, row.length() - 1).append(",\"copytype\":\"")
                    .append(type).append("\"}");
        }
        answer(API + "loadCarbonCopyInfoVerList", "{\"total\":6,\"rows\":[" + rows + "]}");
        CcActivity list = Robolectric.buildActivity(CcActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CcActivity.class)).setup().get();
        // The list first asks for the copies not yet fed back (未反馈).
        assertEquals("未反馈", awaitRequest(API + "loadCarbonCopyInfoVerList").params.get("copystate"));
        final ListView lv1 = list.findViewById(R.id.lv1);
        // Waits for six data rows plus any header views.
        waitFor(() -> lv1.getAdapter() != null && lv1.getAdapter().getCount() >= 6 + lv1.getHeaderViewsCount());
        Intent loanCopy = null;
        Intent outCopy = null;
        for (int i = 0; i < types.length; i++) {
            tapRow(lv1, lv1.getHeaderViewsCount() + i);
            Intent opened = shadowOf(list).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (screens[i] == CcProcessActiVity.class) loanCopy = opened;
            if (screens[i] == CcOutProcessActivity.class) outCopy = opened;
        }
        // The settlement copy opens without a getCarbonCopyInfoData answer, so some toast must
        // appear. It is reset before the loan copy loads.
        Robolectric.buildActivity(CcOutProcessActivity.class, outCopy).setup(); // opens and asks for its details
        awaitRequest(API + "getCarbonCopyInfoData");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // no answer here
        ShadowToast.reset();

        // The loan copy's detail, with the objects this copy screen reads.
        answer(API + "getCarbonCopyInfoData", detail("id receiptscode fillaccount fillname concode oneorgname "
                + "twoorgname threeorgname fourorgname fiveorgname fillorgid appflyorgname appflyorgid appflyaccount "
                + "appflyname appflydate appflytype onesubjectname twosubjectname threesubjectname foursubjectname "
                + "subjid subjectname subhkdate appflynum content paymthod bussstate unappflynum capitalmoney teistate "
                + "catalogid inpaymoney attmentName forOneLev forTwoLev forThreeLev forFourLev forFiveLev sDate eDate "
                + "sSubhkDate eSubhkDate stateType checkaccount stateType1 money account flowstate paystate loanstate "
                + "aaccountname bank receiptcard applydate suporgid receiptaccount nameStr filePaths suggestion datt "
                + "flownodeid flownodename flow_nodeid staffname", "loaninfo upflowinfo payinfo carboncopyinfover", "steplist"));
        final Activity screen = Robolectric.buildActivity(CcProcessActiVity.class, loanCopy).setup().get();
        awaitRequest(API + "getCarbonCopyInfoData");
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_cc)).setText("已阅");
        tap(screen.findViewById(R.id.btn_process));
        answer(API + "dealCopy", "{\"code\":100000}");
        confirm();
        BackendStandIn.Request deal = awaitRequest(API + "dealCopy");
        waitFor(screen::isFinishing);
        assertEquals("已阅", deal.params.get("suggestion"));
        // The loan copy sends this fixed flow key, not the "1" its row carried.
        assertEquals("jksqlcj", deal.params.get("flowkey"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
    /** A copied salary payment whose attachment comes without its path: tapping the file name tells of the failure. */
    @Test
    public void copiedSalaryAttachmentWithoutAPath() throws Exception {
        answer(API + "getCarbonCopyInfoData", detail("id fillName payCode payamountTotal payingamountTotal wageTotal "
                + "orgName applyName applyDate payMonth payTotal allowanceTotal subsidyTotal content staffName "
                + "payAppattach payAppattachPath oneOrgName twoOrgName threeOrgName fourOrgName fiveOrgName flowkey "
                + "flow_id ordercode flow_nodeid nextnodeid flow_nodename staffname suggestion nameStr",
                "salaryPay upflowinfo carboncopyinfover", "countVOList steplist"));
        // Opened directly with an empty CcBean and type 1, not through the list.
        Activity screen = Robolectric.buildActivity(CcWageProcessActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), CcWageProcessActivity.class).putExtra("info", new CcBean()).putExtra("type", 1)).setup().get();
        awaitRequest(API + "getCarbonCopyInfoData");
        final android.view.ViewGroup files = screen.findViewById(R.id.ll_file);
        // One file name in nameStr gives one row in ll_file.
        waitFor(() -> files.getChildCount() == 1);
        tap(files.getChildAt(0));
        assertEquals("下载异常", ShadowToast.getTextOfLatestToast());
    }

    /** A loan, an expense claim and a settlement whose attachment comes without its path: the tap tells of it. */
    @Test
    public void attachmentWithoutAPath() throws Exception {
        // Loans and claims get filePaths null; the settlement loses pathStr along with its comma.
        Activity[] screens = {
            pending(fromHub("借款审批"), LoanActivity.class, "loadLoaninfoList", LoanProcessActiVity.class,
                    "getLoanInfoData", LOAN_DETAIL.replace("\"filePaths\":\"1\"", "\"filePaths\":null")),
            pending(fromHub("报销审批"), ReimbursementActivity.class, "loadApproveList", ReimburseProcessActiVity.class,
                    "getApproveData", EXPENSE_DETAIL.replace("\"filePaths\":\"1\"", "\"filePaths\":null")),
            pending(fromHub("结算申请审批"), OutActivity.class, "getSettlementApplicationList", OutProcessActivity.class,
                    "getSettlementApplicationInfo", OUT_DETAIL.replace("\"pathStr\":\"1\",", ""))};
        for (Activity screen : screens) {
            android.view.ViewGroup files = screen.findViewById(R.id.ll_file);
            // The last row of ll_file is the attachment.
            tap(files.getChildAt(files.getChildCount() - 1));
            assertEquals("下载异常", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    /** Refusing a settlement needs the organisation the budget goes back to: the placeholder is refused. */
    @Test
    public void refusedSettlementNeedsAReturnOrganisation() throws Exception {
        Activity screen = pending(fromHub("结算申请审批"), OutActivity.class, "getSettlementApplicationList",
                OutProcessActivity.class, "getSettlementApplicationInfo", OUT_DETAIL);
        // Refusing loads the organisations the budget can go back to; one is offered.
        answer(API + "loadBackOrg", "{\"rtn\":{\"list\":[{\"subjid\":3,\"orgid\":7,\"orgname\":\"一分公司\"}]}}");
        tap(screen.findViewById(R.id.ck2));
        awaitRequest(API + "loadBackOrg");
        // sp_sub shows once that list arrives. Nothing is picked, so it keeps its placeholder.
        waitFor(() -> screen.findViewById(R.id.sp_sub).isShown());
        tap(screen.findViewById(R.id.btn_process));
        assertEquals("请选择退回预算的组织", ShadowToast.getTextOfLatestToast());
        // The refusal is stopped before any dealOrderSett goes out within 300 ms.
        assertNull(backend.await(API + "dealOrderSett", 300));
    }
}
