/*
 * Drives the handover-progress screen under Robolectric against answers queued per backend path.
 * signIn saves a signed-in user before each test, openFromHub reaches the screen through the hub's
 * menu entry, and the tests then check the requests the screen sends and the cells its two grids
 * show. Answers must be queued before the screen is opened, because setup starts both loads
 * straight away.
 */
package com.valtevio.jobmanage.dw;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Handover progress (交维进展): the day's table per city and the overall table. */
public class JiaoWeiTest extends BackendTest {

    /**
     * One city's row in the progress reply, with %s taking the city name. The fixed counts make
     * each cell traceable: the day grid shows finishNum 4, dangerNum 5 and handleNum 1, and the
     * overall grid shows targetNum 10, finishNum 4, finishRate 40.0 with a percent sign, and
     * unhandleNum/dangerNum as 2/5.
     */
    private static final String CITY = "{\"city\":\"%s\",\"targetNum\":10,\"finishNum\":4,\"handleNum\":1,"
            + "\"dangerNum\":5,\"unhandleNum\":2,\"finishRate\":40.0}";

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.fname = "交维进展";
        // Saved before any screen is built, so the hub and the progress screen both find a
        // signed-in user.
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** From the 代维管理 hub's 交维进展 entry, which the right 交维进展 adds. */
    private JiaoWeiActivity openFromHub() {
        Intent it = SiteCollectTest.fromHub("交维进展");
        assertEquals(JiaoWeiActivity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(JiaoWeiActivity.class, it).setup().get();
    }

    @Test
    public void hubOpensBothProgressTables() throws Exception {
        answer("/SiteItemController/loadTodaySiteProcessData",
                "{\"rows\":{\"dataForReq\":[" + String.format(CITY, "杭州") + "," + String.format(CITY, "宁波") + "]}}");
        answer("/SiteItemController/loadSiteProcessData",
                "{\"rows\":{\"dataForReq\":[" + String.format(CITY, "杭州") + "]}}");
        JiaoWeiActivity screen = openFromHub();

        // The day load must not carry a createtim parameter. awaitRequest blocks until each load
        // arrives, so both requests have been sent before the grids are read.
        assertFalse(awaitRequest("/SiteItemController/loadTodaySiteProcessData").params.containsKey("createtim"));
        awaitRequest("/SiteItemController/loadSiteProcessData");
        GridView day = screen.findViewById(R.id.gridview);
        GridView overall = screen.findViewById(R.id.gridview2);
        // Replies are handled asynchronously, so the main looper runs until both grids have
        // adapters.
        idleUntil(() -> day.getAdapter() != null && overall.getAdapter() != null);
        // The day grid has four cells per city: name, finishNum, dangerNum, handleNum. Its first
        // five cells are therefore 杭州's row followed by the next city's name, 宁波.
        assertEquals("杭州 4 5 1 宁波", cells(day.getAdapter(), 5));
        assertEquals("杭州 10 4 40.0% 2/5", cells(overall.getAdapter(), 5));
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        openFromHub();
        awaitRequest("/SiteItemController/loadSiteProcessData");
        // No answer is queued here, so the overall load fails and the screen must report it with
        // this toast.
        idleUntil(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Joins the first n adapter items with single spaces so that a grid's cells compare as one
     * string; n must not exceed the adapter's count.
     */
    private static String cells(ListAdapter adapter, int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(i == 0 ? "" : " ").append(adapter.getItem(i));
        }
        return s.toString();
    }
}
