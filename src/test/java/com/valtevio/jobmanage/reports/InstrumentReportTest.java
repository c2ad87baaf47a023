package com.valtevio.jobmanage.reports;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The instrument report, opened from the report hub, lists the departments the server answers. */
public class InstrumentReportTest extends BackendTest {

    @Test
    public void hubOpensTheInstrumentReportTable() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        answer("/ReportController/loadAndSearchInstrument", "[{\"deptName\":\"工程部\",\"instrumentTotal\":12,"
                + "\"leaseTotal\":3,\"monthLater\":1,\"sn\":1,\"monthLease\":2,\"monthScrapTotal\":0,\"scrapTotal\":1}]");
        ReportManagerActivity hub = Robolectric.buildActivity(ReportManagerActivity.class).setup().get();
        hub.findViewById(R.id.ll_instrument).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(InstrumentActivity.class.getName(), next.getComponent().getClassName());

        InstrumentActivity report = Robolectric.buildActivity(InstrumentActivity.class, next).setup().get();
        assertEquals("1001", awaitRequest("/ReportController/loadAndSearchInstrument").params.get("account"));
        ListView table = report.findViewById(R.id.list_instrument);
        idleUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 1);
    }
}
