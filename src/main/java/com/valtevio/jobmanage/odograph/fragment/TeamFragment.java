/*
 * Shows a paged list of StrecthBean items that the server returns for type "My" and the signed-in
 * account, ten per page, through a StrecthMyAdapter. Starting, becoming visible and a pull-down
 * each reload page 1, and a pull-up requests the next page until pageCount is reached. Each
 * response is parsed into a page of beans that replaces the shared list on page 1 and is appended
 * to it otherwise. On a failed request or a malformed response, pageNo steps back by one when
 * above 1, and a tapped row opens the detail screen with its bean.
 */
package com.valtevio.jobmanage.odograph.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.StrecthMyAdapter;
import com.valtevio.jobmanage.data.StrecthBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.odograph.StrecthDetailActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamFragment extends AbFragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private AbHttpUtil mAbHttpUtil;
    private UserBean user;
    private ProgressDialog mProgressDialog;
    private StrecthMyAdapter adapter;
    private AbRequestParams params;
    /**
     * Set at the end of findView; until then setUserVisibleHint does not load, since user and
     * mAbHttpUtil are still unset.
     */
    private boolean ischeck = false;
    /**
     * Next 1-based page, shared by all callbacks, so a response sees whatever value it holds when
     * it arrives.
     */
    private int pageNo = 1;
    /**
     * From allPageCount in the latest response; it is 0 before any response, which blocks footer
     * loads.
     */
    private int pageCount;
    private AbPullToRefreshView mAbView;
    private ListView listView;
    private List<StrecthBean> list = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the fragment_personal layout, which has to provide the mFreshView and list_ranking
        // ids looked up in findView.
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        findView(view);
        return view;
    }

    private void findView(View view) {
        mAbView = (AbPullToRefreshView) view.findViewById(R.id.mFreshView);
        listView = (ListView) view.findViewById(R.id.list_ranking);
        mAbView.setOnHeaderRefreshListener(this);
        mAbView.setOnFooterLoadListener(this);
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter is assigned together with setAdapter, so any row that can be tapped
                // implies it is set.
                StrecthBean bean = (StrecthBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), StrecthDetailActivity.class);
                Bundle bd = new Bundle();
                bd.putSerializable("sb", bean);
                // The detail screen receives the bean under "sb" inside the Bundle extra "bund".
                intent.putExtra("bund", bd);
                startActivity(intent);
            }
        });

        // Read last, with ischeck set after it, so the visibility hook only loads once the account
        // is available.
        user = Utils.readOAuth(getActivity());
        ischeck = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can come before onCreateView; ischeck keeps loadDate from running with null
        // fields.
        if (isVisibleToUser && ischeck) {
            pageNo = 1;
            loadDate();
        }
    }

    @Override
    public void onStart() {
        // Each start reloads page 1 even if later pages were shown, so after a successful response
        // only the first page remains.
        pageNo = 1;
        loadDate();
        super.onStart();
    }

    private void loadDate() {

        params = new AbRequestParams();
        params.put("userAccount", user.account);
        params.put("type","My");
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        // Timeout in milliseconds, applied to the helper before each post.
        mAbHttpUtil.setTimeout(10000);

        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_STRECTH, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog(getActivity(), "请稍后...", false);
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(getActivity(), error.getMessage());
                // Steps back whatever pageNo is now, which is the failed page only if no refresh
                // or footer load changed it meanwhile; for example, a failed page 2 leaves pageNo
                // 1, so the next pull-up retries page 2.
                if (pageNo > 1) pageNo = pageNo - 1;
                cancelProgressDialog();
            }

            @Override
            public void onFinish() {

            }
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.e("获取活动2: ", content);
                    JSONObject json = new JSONObject(content);
                    // Updated before the rows are read, so an empty page still sets the limit for
                    // onFooterLoad.
                    pageCount = json.getInt("allPageCount");
                    JSONArray rows = json.getJSONArray("rows");
                    int num = rows.length();
                    if (num > 0) {
                        // Rows are collected here first, so a JSONException on any row leaves the
                        // shared list untouched.
                        List<StrecthBean> page = new ArrayList<>();
                        for(int i = 0;i < num;i++)
                        {
                            JSONObject object = rows.getJSONObject(i);
                            // createTime is a nested object; its "time" value is stored as a long.
                            JSONObject createTime = object.getJSONObject("createTime");
                            StrecthBean ab = new StrecthBean();
                            ab.setAddress(object.getString("address"));
                            ab.setCity(object.getString("city"));
                            ab.setContent(object.getString("activityPlanning"));
                            ab.setTitle(object.getString("title"));
                            ab.setsId(object.getInt("id"));
                            ab.setStatus(object.getInt("status"));
                            ab.setsPhone(object.getString("contactInformation"));
                            ab.setsTime(object.getString("sactivityTime"));
                            ab.seteTime(object.getString("eactivityTime"));
                            ab.setCreateTime(createTime.getLong("time"));
                            ab.setsLat(object.getDouble("latitude"));
                            ab.setsLng(object.getDouble("longitude"));
                            ab.setUserAccount(object.getString("userAccount"));
                            ab.setUserName(object.getString("userName"));
                            ab.setFilePath(object.getString("photo"));
                            // Builds the file URL from the server base, File.separator ("/" on
                            // Android) and then the relative path.
                            ab.setFilecontent(Constants.URL_SERVER + File.separator +  object.getString("filecontent"));
                            page.add(ab);
                        }
                        // An empty rows array skips this, so the list keeps its old rows even when
                        // page 1 was requested.
                        if(pageNo == 1) list.clear();
                        list.addAll(page);
                    }
                    // Built on the first successful response even with no rows; later responses
                    // pass the same list again and notify the view.
                    if (adapter == null) {
                        adapter = new StrecthMyAdapter(getActivity(), list);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Same one-step rollback as onFailure, so the bad page is requested again on
                    // the next pull-up.
                    if (pageNo > 1) pageNo = pageNo - 1;
                    AbToastUtil.showToast(getActivity(), "数据解析出错!");
                    e.printStackTrace();
                }
                cancelProgressDialog();
            }
        });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // With pageCount 2, starting from pageNo 1, the first pull-up loads page 2; the next finds
        // 3 > 2 and sends nothing.
        if (pageNo + 1 <= pageCount) {
            pageNo = pageNo + 1;
            loadDate();
        }
        // Called without waiting for the response, and also when no page was requested.
        mAbView.onFooterLoadFinish();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        pageNo = 1;
        loadDate();
        // The refresh header closes right after the request is issued.
        mAbView.onHeaderRefreshFinish();
    }
    @Override
    public void onDestroyView() {
        // Closes any progress dialog still open from a request in flight.
        cancelProgressDialog();
        super.onDestroyView();
    }

    public void showProgressDialog(Context context, String message,
                                   boolean able) {
        // Reuses an existing dialog, so concurrent requests show one dialog and the first to
        // finish closes it.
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
            // Dropping the reference means the next request creates a new dialog with its own
            // context.
            mProgressDialog = null;
        }
    }
}
