/*
 * Shows a paged weekly step ranking. It posts type "week" with the account to the ranking URL, ten
 * rows per page, and turns each row into a StepBean for a RankingWeekAdapter. Page 1 is requested
 * when the view is created, when the fragment becomes visible and on a pull-down; a pull-up
 * fetches the next page while it stays within pageCount. Parsed rows replace the list on page 1 or
 * are appended to it, and a page-1 result scrolls the list back to the top. A failure or malformed
 * response steps pageNo back by one when it is above 1.
 */
package com.valtevio.jobmanage.odograph.fragment;

import android.app.ProgressDialog;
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
import com.valtevio.jobmanage.adapter.RankingWeekAdapter;
import com.valtevio.jobmanage.data.StepBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeekRankingFragment extends AbFragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private AbHttpUtil mAbHttpUtil;
    private UserBean user;
    private ProgressDialog mProgressDialog;
    private RankingWeekAdapter adapter;
    private AbRequestParams params;
    private int pageNo = 1;
    private int pageCount;
    private AbPullToRefreshView mAbView;
    private ListView listView;
    /**
     * Created anew in findView, so each new view starts from an empty list.
     */
    private List<StepBean> list;
    /**
     * Set once findView has the helper and the user, letting setUserVisibleHint load without null
     * fields.
     */
    private boolean ischeck = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        findView(view);
        // The first page is requested here, right after findView has set the fields that
        // rankingStep needs.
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

        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        user = Utils.readOAuth(getActivity());
        ischeck = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before onCreateView, ischeck is false, so an early hint is ignored; afterwards each time
        // the fragment becomes visible it reloads page 1, which can overlap with the load started
        // in onCreateView.
        if (isVisibleToUser && ischeck) {
            pageNo = 1;
            rankingStep();
        }
    }

    public void rankingStep() {
        params = new AbRequestParams();
        Log.e("rankingStep: ","44");
        params.put("userAccount", user.account);
        params.put("type", "week");
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        // 10000 ms timeout on the helper for this post.
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_RANKING_STEP, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                // Non-cancellable, so it stays until a success or failure callback dismisses it.
                showProgressDialog(getActivity(), "正在加载...", false);
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                AbToastUtil.showToast(getActivity(), error.getMessage());
                // Decrements the current pageNo, so a failed page 3 leaves 2 and the next pull-up
                // asks for 3 again.
                if (pageNo > 1) pageNo = pageNo - 1;
                cancelProgressDialog();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // Taken before the rows, so even an empty page updates the limit used by
                    // onFooterLoad.
                    pageCount = json.getInt("allPageCount");
                    JSONArray rows = json.getJSONArray("rows");
                    int num = rows.length();
                    // With no rows nothing else changes: the list, the adapter and the scroll
                    // position stay as they were, and no adapter exists yet if this was the first
                    // response.
                    if (num > 0) {
                        // Rows are gathered first, so a JSONException on any row leaves the shared
                        // list unchanged.
                        List<StepBean> parsed = new ArrayList<>();
                        for (int i = 0; i < num; i++) {
                            JSONObject object = rows.getJSONObject(i);
                            StepBean step = new StepBean();
                            // createTime is read here as a plain string value.
                            step.setCreateTime(object.getString("createTime"));
                            step.setDay(object.getString("day"));
                            step.setLikeAccount(object.getString("likeAccount"));
                            step.setMileage(object.getDouble("mileage"));
                            step.setMonth(object.getString("month"));
                            step.setSetpNum(object.getInt("setpNum"));
                            step.setSetpSum(object.getInt("setpSum"));
                            step.setIsLaud(object.getInt("isLaud"));
                            step.setLaudNum(object.getInt("laudNum"));
                            step.setUserName(object.getString("username"));
                            step.setDeptname(object.getString("deptname"));
                            step.setUserAccount(object.getString("userAccount"));
                            // The image path is stored as given from "fileContent", without a
                            // server prefix.
                            step.setFilePath(object.getString("fileContent"));
                            step.setWeek(object.getString("week"));
                            step.setYear(object.getString("year"));
                            parsed.add(step);
                        }
                        if(pageNo == 1) list.clear();
                        list.addAll(parsed);
                        // Built on the first response that has rows; later responses give it the
                        // same list again and notify it.
                        if (adapter == null) {
                            adapter = new RankingWeekAdapter(getActivity(), list);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                        // After a page-1 load the view jumps back to the first row; appended pages
                        // keep the current position.
                        if (pageNo == 1) listView.setSelection(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Same step-back as onFailure, so the malformed page is requested again on the
                    // next pull-up.
                    if (pageNo > 1) pageNo = pageNo - 1;
                    AbToastUtil.showToast(getActivity(), "数据解析异常");
                }
                // Runs after both the parsed and the malformed branch, closing the dialog.
                cancelProgressDialog();
            }
        });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: with pageCount 4 and pageNo 4, 5 > 4, so no request is made and the footer is
        // just closed.
        if (pageNo + 1 <= pageCount) {
            pageNo = pageNo + 1;
            rankingStep();
        }
        // Ends the footer animation right away, without waiting for the response.
        mAbView.onFooterLoadFinish();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNo = 1;
        rankingStep();
        // The header closes as soon as the request is sent.
        mAbView.onHeaderRefreshFinish();
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog left open by a request still running.
        cancelProgressDialog();
        super.onDestroyView();
    }

    public void showProgressDialog(Context context, String message,
                                   boolean able) {
        // A showing dialog is reused; the context is only needed to build a new one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }

        mProgressDialog.setCancelable(able);
        mProgressDialog.setCanceledOnTouchOutside(able);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // The next show creates a new dialog because the reference is cleared here.
            mProgressDialog = null;
        }
    }
}
