/*
 * Checks the fuel ranking screen reached from TopnActivity. The first request is ordered by
 * hundredkilometers, and a one-row reply becomes a table whose heading and row both have nine
 * cells. Tapping the 总油量 heading asks again, ordered by totalamount.
 */
package com.valtevio.jobmanage.car_manage;

import static com.valtevio.jobmanage.gcgl.EngineeringApprovalTest.frame;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Test;

import server.BackendStandIn;

/** TOPN分析 (TopnActivity, a row of the 车辆管理 hub) → 油耗TOPN (TopnOilActivity): the fuel ranking as a table. */
public class TopnTest extends BackendTest {

    private static final String OIL = "/AndroidFaceController/oilWearTOPNFace";

    @Test
    public void oilRowsShowTheHeadingsColumnsAndAHeadingResorts() throws Exception {
        answer(OIL, "{\"rtn\":{\"list\":[{\"orgId\":\"华北\",\"org\":\"一部\",\"licenseplatenumber\":\"京A123\","
                + "\"fueltype\":\"汽油\",\"hundredkilometers\":\"8.5\",\"totalamount\":\"300\",\"totalmileage\":\"3500\","
                + "\"petroladded\":\"2250\",\"accumulatedrunning\":\"90\",\"id\":\"77\"}]}}");
        TopnActivity topn = CarHub.open("TOPN分析", TopnActivity.class);
        tap(topn.findViewById(R.id.tv_topn_oil));
        TopnOilActivity oil = CarHub.next(topn, TopnOilActivity.class);
        assertEquals("hundredkilometers", awaitRequest(OIL).params.get("orderby"));
        ListView table = oil.findViewById(R.id.lv);
        // Waits up to 250 rounds of 20 ms, drawing a frame each round, and then draws one more
        // frame so the rows are laid out.
        for (int i = 0; i < 250 && !hasRows(table); i++) {
            Thread.sleep(20);
            frame();
        }
        frame();
        // The heading sits at the list position just after the header views. Subtracting the first
        // visible position turns that into a child index, and the reply's row is the next child.
        int at = table.getHeaderViewsCount() - table.getFirstVisiblePosition();
        ViewGroup heading = (ViewGroup) table.getChildAt(at), row = (ViewGroup) table.getChildAt(at + 1);
        assertEquals(9, heading.getChildCount());
        assertEquals(heading.getChildCount(), row.getChildCount());
        assertEquals("累计行驶时长", ((TextView) heading.getChildAt(8)).getText().toString());
        assertEquals("90", ((TextView) row.getChildAt(8)).getText().toString());

        // Forgets the first load's request, so the check below sees the one sent by the heading
        // tap.
        backend.clear();
        TextView total = (TextView) heading.getChildAt(5);
        assertEquals("总油量", total.getText().toString());
        tap(total);
        BackendStandIn.Request sorted = awaitRequest(OIL);
        assertEquals("totalamount", sorted.params.get("orderby"));
        // A first tap on the 总油量 heading sends upOrDown 0.
        assertEquals("0", sorted.params.get("upOrDown"));
    }
}
