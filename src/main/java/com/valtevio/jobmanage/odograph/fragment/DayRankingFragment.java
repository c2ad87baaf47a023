/*
 * Shows a day-type step ranking in a pull-to-refresh list, loaded ten rows per page from the
 * server. rankingStep posts the current pageNo. On success the rows become StepBeans that replace
 * the list on page 1 and are appended on later pages, while a failure steps pageNo back. Header
 * pulls reset to page 1, and footer pulls advance only while the server's allPageCount allows a
 * further page. A RefreshDayEvent posted over EventBus calls laud, which sends a like toggle for
 * that row and adjusts its count locally when the server's flag says so.
 */
package com.valtevio.jobmanage.odograph.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.RankingDayAdapter;
import com.valtevio.jobmanage.data.StepBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.odograph.event.RefreshDayEvent;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日排名
 */
public class DayRankingFragment extends AbFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {


    private Context mContext;

    private AbHttpUtil mAbHttpUtil;
    private AbRequestParams params;
    private AbPullToRefreshView mAbView;
    private ListView listView;
    private List<StepBean> list;
    private RankingDayAdapter adapter;
    private UserBean user;
    /**
     * pageNo is the 1-based page last requested; pageCount stays 0 until the first reply, so
     * footer loads send nothing before then.
     */
    private int pageNo = 1, pageCount;
    /**
     * Becomes true only in findView, so setUserVisibleHint cannot call rankingStep before user and
     * mAbHttpUtil are set.
     */
    private boolean ischeck = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        mContext = getActivity();
        findView(view);
        // Registered here and unregistered in onDestroyView. RefreshDayEvent posts reach
        // onEventMainThread only between these two calls.
        EventBus.getDefault().register(this);
        pageNo = 1;
        rankingStep();
        return view;
    }

    private void findView(View view) {
        mAbView = (AbPullToRefreshView) view.findViewById(R.id.mFreshView);
        listView = (ListView) view.findViewById(R.id.list_ranking);
        mAbView.setOnHeaderRefreshListener(this);
        mAbView.setOnFooterLoadListener(this);
        list = new ArrayList<>();
        mAbHttpUtil = AbHttpUtil.getInstance(mContext);
        user = Utils.readOAuth(mContext);
        ischeck = true;
    }

    /**
     * Each time the tab turns visible after the views exist, the first page is fetched again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && ischeck) {
            pageNo = 1;
            rankingStep();
            Log.d("###", "lll");
        }
    }

    /**
     * The reply handler reads pageNo as it is when the reply arrives, not as it was when this
     * request was sent.
     */
    public void rankingStep() {
        params = new AbRequestParams();
        Log.e("rankingStep: ", "22");
        params.put("userAccount", user.account);
        params.put("type", "day");
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_RANKING_STEP, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.e("排名: ", content);
                    JSONObject object = new JSONObject(content);
                    // Read before the rows, so pageCount updates even when this page has no rows.
                    pageCount = object.getInt("allPageCount");
                    JSONArray rows = object.getJSONArray("rows");
                    int size = rows.length();
                    // An empty rows array leaves list and the adapter unchanged, even on page 1.
                    if (size > 0) {
                        List<StepBean> parsed = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            JSONObject o = rows.getJSONObject(i);
                            StepBean bean = new StepBean();
                            bean.setCreateTime(o.getString("createTime"));
                            bean.setDay(o.getString("day"));
                            bean.setLikeAccount(o.getString("likeAccount"));
                            bean.setMileage(o.getDouble("mileage"));
                            bean.setMonth(o.getString("month"));
                            bean.setSetpNum(o.getInt("setpNum"));
                            bean.setSetpSum(o.getInt("setpSum"));
                            bean.setUserName(o.getString("username"));
                            bean.setDeptname(o.getString("deptname"));
                            bean.setUserAccount(o.getString("userAccount"));
                            bean.setFilePath(o.getString("fileContent"));
                            bean.setIsLaud(o.getInt("isLaud"));
                            bean.setLaudNum(o.getInt("laudNum"));
                            bean.setWeek(o.getString("week"));
                            bean.setYear(o.getString("year"));
                            parsed.add(bean);
                        }
                        // Page 1 replaces the list and later pages append: ten rows on page 1 and
                        // then ten on page 2 give twenty items.
                        if (pageNo == 1) {
                            list.clear();
                        }
                        list.addAll(parsed);
                        // The adapter is created on the first non-empty reply and is then handed
                        // the same list on every later page.
                        if (adapter == null) {
                            adapter = new RankingDayAdapter(mContext, list);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                        // Only a fresh first page scrolls back to the top; appended pages keep the
                        // scroll position.
                        if (pageNo == 1) {
                            listView.setSelection(0);
                        }
                    }
                } catch (JSONException e) {
                    // A missing or mistyped field stops the loop before list is touched.
                    if (pageNo > 1) pageNo = pageNo - 1;
                    AbToastUtil.showToast(mContext, "数据解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d("###", String.valueOf(error.getMessage()));
                // Undoes the footer's increment: if page 3 fails, pageNo returns to 2 so the next
                // footer pull asks for 3 again.
                if (pageNo > 1) pageNo = pageNo - 1;
                AbToastUtil.showToast(mContext, error.getMessage());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * EventBus calls this on the main thread, as the method name requests; the event's position
     * must be a valid index into list.
     */
    public void onEventMainThread(RefreshDayEvent event) {
        laud(event.getPostition());
    }

    /**
     * Sends isLaud minus one as flag, so a row with isLaud 2 sends 1 and a row with isLaud 1 sends
     * 0. Rows that belong to the signed-in user are refused before any request is made.
     */
    private void laud(final int postion) {
        final String userAccount = list.get(postion).getUserAccount();
        if (user.account.equals(userAccount)) {
            AbToastUtil.showToast(mContext, "不能给自己点赞");
            return;
        }
        int isLaud = list.get(postion).getIsLaud();
        mAbHttpUtil = AbHttpUtil.getInstance(mContext);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", user.account);
        params.put("otherAccount", userAccount);
        params.put("flag", isLaud - 1);
        mAbHttpUtil.post(Constants.URL_SERVER + "/PedometerController/rankingLike", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    String flag = object.getString("flag");
                    String msg = object.getString("msg");
                    // Reply flag 0 raises laudNum by one and sets isLaud to 1, and flag 2 lowers
                    // it by one and sets isLaud to 2. For example, laudNum 5 with flag 0 becomes
                    // 6. Any other flag changes nothing, yet msg is still shown.
                    if (flag.equals("0") || flag.equals("2")) {
                        StepBean bean = (StepBean) adapter.getItem(postion);
                        int laud = 0;
                        if (flag.equals("0")) {
                            laud = bean.getLaudNum() + 1;
                            bean.setIsLaud(1);
                        }
                        if (flag.equals("2")) {
                            laud = bean.getLaudNum() - 1;
                            bean.setIsLaud(2);
                        }
                        bean.setLaudNum(laud);
                        // Removing and re-inserting at the same index keeps the row's place in
                        // list while storing the updated bean.
                        list.remove(postion);
                        list.add(postion, bean);
                        adapter.notifyDataSetChanged();
                    }
                    AbToastUtil.showToast(mContext, msg);
                } catch (Exception e) {
                    // Reached for any exception, so a parse error and a bad index both end in the
                    // generic toast.
                    Log.d("###", e.getMessage());
                    e.printStackTrace();
                    AbToastUtil.showToast(mContext, "有一个未知错误!");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure, the raw response content is shown as the toast.
                AbToastUtil.showToast(mContext, content);
            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Advances only while pageNo + 1 is at most pageCount: with pageCount 3 and pageNo 3, no
     * request is sent. The footer indicator stops at once, not when the reply arrives.
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        if (pageNo + 1 <= pageCount) {
            pageNo++;
            rankingStep();
        }
        mAbView.onFooterLoadFinish();
    }

    /**
     * Resets to page 1; the header indicator finishes right after the request is sent, before its
     * reply.
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNo = 1;
        rankingStep();
        mAbView.onHeaderRefreshFinish();
    }
}
