/*
 * Checks the two ranking screens opened from NewWorkload entries. Each test queues a JSON answer,
 * builds the activity, inspects the posted parameters and reads single cells from the list. rows
 * unwraps the HeaderViewListAdapter around the records so that position 0 is the first record, and
 * cell builds one row view through that adapter to read a TextView. signIn stores account 1001 and
 * dept 12, which return as user_account or leaderAccount and as orgid.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import static com.valtevio.jobmanage.task.Idle.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** 工作量排行 (WorksTopActivity) and 工作量上报情况 (UpWorksTopActivity), both opened from their NewWorkload entries. */
public class WorkloadRankingTest extends BackendTest {
    private static final String RANKING = "/PersonnelStatisticsController/loadPersonnelStatisticsDataList";
    private static final String REPORTS = "/WorkControllerForAndroid/loadWorkReportDataListApp";

    @Before
    public void signIn() throws Exception {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        user.deptId = 12;
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
    }

    /** The rows under CustomListView's own header and footer. */
    private static ListAdapter rows(ListView list) {
        // Null until the screen has set an adapter. Once set, the adapter is assumed to be a
        // HeaderViewListAdapter, and the cast fails otherwise.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String cell(ListView list, int row, int id) {
        ListAdapter adapter = rows(list);
        // A null convertView makes the adapter build a fresh row, so every call reads the current
        // data.
        View view = adapter.getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysRankingIsShownAndARangeNeedsAStartFirst() throws Exception {
        answer(RANKING, "{\"rows\":[{\"staffname\":\"李四\",\"workscore\":88.5,\"staffno\":\"S01\","
                + "\"ranking\":1,\"orgname\":\"一分队\"}]}");
        WorksTopActivity top = Robolectric.buildActivity(WorksTopActivity.class,
                PerformanceApprovalTest.fromHub(R.id.ll_top)).setup().get();
        Map<String, String> params = awaitRequest(RANKING).params;
        // With no range chosen, the start date sent is today's date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), params.get("createTimS"));
        assertEquals("1001", params.get("user_account"));
        assertEquals("12", params.get("orgid"));
        final ListView list = top.findViewById(R.id.lv);
        waitFor(() -> rows(list) != null && rows(list).getCount() == 1);
        // Each row layout carries its own column titles, so tv1_5 reads the title 排名 while tv2_2
        // and tv2_4 read the name and the score.
        assertEquals("排名", cell(list, 0, R.id.tv1_5));
        assertEquals("李四", cell(list, 0, R.id.tv2_2));
        assertEquals("88.5", cell(list, 0, R.id.tv2_4));

        // Picking an end date before a start date is refused with a toast.
        tap(top.findViewById(R.id.et_end));
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportedStaffAreShownWhen是IsTicked() throws Exception {
        // The first load is answered with no rows; the screen starts unticked, so it asks for
        // isReport 否.
        answer(REPORTS, "{\"dataForRtn\":[]}");
        UpWorksTopActivity up = Robolectric.buildActivity(UpWorksTopActivity.class,
                PerformanceApprovalTest.fromHub(R.id.rl_up)).setup().get();
        Map<String, String> first = awaitRequest(REPORTS).params;
        assertEquals("否", first.get("isReport"));
        assertEquals("1001", first.get("leaderAccount"));
        final ListView list = up.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null);

        // Clears the first request so the await below matches the reload triggered by ck1.
        backend.clear();
        answer(REPORTS, "{\"dataForRtn\":[{\"orgName\":\"一分队\",\"account\":\"1002\",\"positionName\":\"线路员\","
                + "\"userName\":\"王五\",\"isReport\":\"是\",\"workScore\":12}]}");
        tap(up.findViewById(R.id.ck1));
        assertEquals("是", awaitRequest(REPORTS).params.get("isReport"));
        waitFor(() -> rows(list).getCount() == 1);
        assertEquals("是否填报", cell(list, 0, R.id.tv1_5));
        assertEquals("王五", cell(list, 0, R.id.tv2_4));
        // workScore 12 is shown as "12" in tv2_6.
        assertEquals("12", cell(list, 0, R.id.tv2_6));
    }
}
