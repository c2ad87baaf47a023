/*
 * Shows a month-type step ranking in a pull-to-refresh list, fetched ten rows per page.
 * rankingStep posts pageNo; its reply replaces the list on page 1 and appends on later pages,
 * while failures step pageNo back. Each request shows a non-cancelable progress dialog in onStart.
 * The success and failure handlers dismiss it, and so does onDestroyView. Header pulls reset to
 * page 1, and footer pulls advance while pageNo + 1 stays within the server's allPageCount.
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
import com.valtevio.jobmanage.adapter.RankingMonthAdapter;
import com.valtevio.jobmanage.data.StepBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月排名
 */
public class MonthRankingFragment extends AbFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {


    /**
     * Created lazily by showProgressDialog and set to null on dismiss, so the next dialog shown
     * after a dismiss is a new instance.
     */
    private ProgressDialog mProgressDialog;
    private AbHttpUtil mAbHttpUtil;
    private AbRequestParams params;
    private AbPullToRefreshView mAbView;
    private ListView listView;
    private List<StepBean> list;
    private RankingMonthAdapter adapter;
    private UserBean user;
    /**
     * pageNo is the 1-based page last requested; pageCount is 0 until a reply arrives, which
     * blocks footer loads.
     */
    private int pageNo = 1, pageCount;
    /**
     * Set true only in findView, which keeps setUserVisibleHint from calling rankingStep before
     * user and mAbHttpUtil exist.
     */
    private boolean ischeck = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        findView(view);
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
        if (isVisibleToUser && ischeck) {
            pageNo = 1;
            rankingStep();
        }
    }

    public void rankingStep() {
        params = new AbRequestParams();
        params.put("userAccount", user.account);
        params.put("type", "month");
        params.put("pageNo", pageNo);
        Log.e("rankingStep: ", "33");
        params.put("pageSize", 10);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_RANKING_STEP, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.e("排名2: ", content);
                    JSONObject object = new JSONObject(content);
                    // Taken before the rows, so even an empty page updates pageCount.
                    pageCount = object.getInt("allPageCount");
                    JSONArray rows = object.getJSONArray("rows");
                    int size = rows.length();
                    // No rows leaves list and the adapter as they were, page 1 included.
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
                            bean.setIsLaud(o.getInt("isLaud"));
                            bean.setLaudNum(o.getInt("laudNum"));
                            bean.setUserName(o.getString("username"));
                            bean.setDeptname(o.getString("deptname"));
                            bean.setUserAccount(o.getString("userAccount"));
                            bean.setFilePath(o.getString("fileContent"));
                            bean.setWeek(o.getString("week"));
                            bean.setYear(o.getString("year"));
                            parsed.add(bean);
                        }
                        // Page 1 replaces and later pages append; for example, ten rows and then
                        // ten more give twenty items.
                        if (pageNo == 1) {
                            list.clear();
                        }
                        list.addAll(parsed);
                        // The first non-empty reply creates the adapter over list; later replies
                        // pass the same list and notify.
                        if (adapter == null) {
                            adapter = new RankingMonthAdapter(getActivity(), list);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                        if (pageNo == 1) {
                            listView.setSelection(0);
                        }
                    }
                } catch (JSONException e) {
                    // A bad field stops the loop before list is touched.
                    if (pageNo > 1) pageNo = pageNo - 1;
                    AbToastUtil.showToast(getActivity(), "数据解析异常");
                    e.printStackTrace();
                }
                // Runs after the catch, so the dialog closes whether parsing worked or not.
                cancelProgressDialog();
            }

            @Override
            public void onStart() {
                // Passing false makes the dialog ignore the back key and outside touches until the
                // request ends.
                showProgressDialog(getActivity(), "正在加载...", false);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d("###", String.valueOf(error.getMessage()));
                AbToastUtil.showToast(getActivity(), error.getMessage());
                // Undoes the footer's increment: a failed page 4 sets pageNo back to 3, so the
                // next pull retries page 4.
                if (pageNo > 1) pageNo = pageNo - 1;
                cancelProgressDialog();
            }
        });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // With pageCount 2 and pageNo 2, nothing is sent; the footer indicator finishes at once
        // either way.
        if (pageNo + 1 <= pageCount) {
            pageNo++;
            rankingStep();

        }
        mAbView.onFooterLoadFinish();
    }

    /**
     * Goes back to page 1; the header indicator finishes before the reply comes.
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNo = 1;
        rankingStep();
        mAbView.onHeaderRefreshFinish();
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog so one from a pending request does not outlive the view.
        cancelProgressDialog();
        super.onDestroyView();
    }


    /**
     * Reuses a dialog still open from an earlier call, so two overlapping requests share one
     * dialog. The first reply closes it, and the second finds nothing to close.
     */
    public void showProgressDialog(Context context, String message, boolean ifCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(ifCancel);
        mProgressDialog.setCanceledOnTouchOutside(ifCancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 关闭Dialog
     */
    public void cancelProgressDialog() {
        // The null check lets this run twice without error, for example after a reply and again in
        // onDestroyView.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
