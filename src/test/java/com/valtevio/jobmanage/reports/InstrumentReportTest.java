/*
 * Checks that the instrument report, opened through the report hub, sends the signed-in account to
 * loadAndSearchInstrument and lists one row per department in the answer. The answer is registered
 * before the screen is built, since building it sends the request.
 */
package com.valtevio.jobmanage.reports;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The instrument report, opened from the report hub, lists the departments the server answers. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class InstrumentReportTest extends BackendTest {

    @Test
    public void hubOpensTheInstrumentReportTable() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.fname = "终端报表";
        // Saving the user before the hub opens is what puts "1001" into the request's account
        // parameter.
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/ReportController/loadAndSearchInstrument", "[{\"deptName\":\"工程部\",\"instrumentTotal\":12,"
                + "\"leaseTotal\":3,\"monthLater\":1,\"sn\":1,\"monthLease\":2,\"monthScrapTotal\":0,\"scrapTotal\":1}]");
        InstrumentActivity report = ReportTablesTest.openFromHub(R.id.ll_instrument, InstrumentActivity.class);
        assertEquals("1001", awaitRequest("/ReportController/loadAndSearchInstrument").params.get("account"));
        ListView table = report.findViewById(R.id.list_instrument);
        // The table fills asynchronously, so the test idles until the adapter holds the one
        // answered row.
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
    }
}
