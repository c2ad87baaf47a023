/*
 * Drives the add-collection form under Robolectric against a scripted backend and checks the
 * unpaid balance it submits. Each test queues canned answers with answer() before the request goes
 * out, then reads the request that awaitRequest() captured. The first test picks an application
 * number from a loaded list and types the remaining fields. The second opens the form from a
 * record passed in the intent and submits it without typing.
 */
package com.valtevio.jobmanage.gcgl;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.bean.InvoicefollowInfo;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 新增回款 (ProceedsListActivity's add button → AddProceedsActivity): a new collection for an application number. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for: the form's buttons fit below its fields
public class AddProceedsTest extends BackendTest {

    /**
     * Runs before each test, so the form finds a saved user with account 1001.
     */
    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** The unpaid balance sent is the invoice amount less what was collected before and this amount. */
    @Test
    public void newCollectionLeavesTheBalanceLessWhatWasCollectedBefore() throws Exception {
        // Queued before the screen is built because the list request goes out during setup, as the
        // awaitRequest right after shows; this row's invoicepay 1000 and hascollection 300 feed
        // the expected balance.
        answer("/AndroidClientInterface/getApplicationformnumberlist", "{\"rows\":[{\"id\":1,\"identifycode\":\"SQ1\","
                + "\"subconcatname\":\"分包\",\"subconcatno\":\"F1\",\"pjname\":\"管道\",\"pjno\":\"P1\",\"taxinvoicepay\":\"1000\","
                + "\"invoicepay\":\"1000\",\"constructionunit\":\"建设方\",\"constructionunitno\":\"J1\",\"linkman\":\"李四\","
                + "\"linkphone\":\"139\",\"hascollection\":\"300\"}]}");
        AddProceedsActivity screen = Robolectric.buildActivity(AddProceedsActivity.class).setup().get();
        awaitRequest("/AndroidClientInterface/getApplicationformnumberlist");
        Spinner number = screen.findViewById(R.id.sp_number);
        // The adapter fills only after the response arrives, so the test polls for it; the count
        // of 2 is one more than the single returned row, and position 1 is the one selected next.
        waitFor(() -> number.getAdapter() != null && number.getAdapter().getCount() == 2);
        number.setSelection(1);
        // Spinner selection callbacks are delivered through the main looper, so idling it lets the
        // selection take effect before the fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_6)).setText("李四");
        ((EditText) screen.findViewById(R.id.et_7)).setText("139");
        ((EditText) screen.findViewById(R.id.et_10)).setText("200");
        ((EditText) screen.findViewById(R.id.et_11)).setText("首期");
        answer("/AndroidClientInterface/sumbitProceeds", "{\"flag\":\"10000\"}");
        tap(screen.findViewById(R.id.btn_process));
        // invoicepay 1000 less hascollection 300 less the 200 typed into et_10 gives 500, sent as
        // a double's text.
        assertEquals("500.0", awaitRequest("/AndroidClientInterface/sumbitProceeds").params.get("unamount"));
    }

    /** A record resubmitted from its details, with nothing collected before (hascollection empty), is sent. */
    @Test
    public void resubmittedRecordWithNothingCollectedBeforeIsSent() throws Exception {
        InvoicefollowInfo record = new InvoicefollowInfo();
        record.setIdentifycode("SQ1");
        record.setInvoicepay("1000");
        // An empty hascollection counts as nothing collected: 1000 − 0 − 200 gives the 800.0
        // expected below. The other setters supply the values the first test typed.
        record.setHascollection("");
        record.setExpectputdate("2024-05-01 00:00:00");
        record.setLinkman("李四");
        record.setLinkphone("139");
        record.setAmount("200");
        record.setPayremark("首期");
        AddProceedsActivity screen = Robolectric.buildActivity(AddProceedsActivity.class,
                new Intent().putExtra("invoice", record)).setup().get();
        answer("/AndroidClientInterface/sumbitProceeds", "{\"flag\":\"10000\"}");
        tap(screen.findViewById(R.id.btn_process));
        assertEquals("800.0", awaitRequest("/AndroidClientInterface/sumbitProceeds").params.get("unamount"));
    }
}
