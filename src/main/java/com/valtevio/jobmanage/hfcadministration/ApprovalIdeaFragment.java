/*
 * Shows one list line per approval-history entry that carries a written opinion. The project
 * number comes from setpjNo and the type from the "ptype" argument. Both, with the logged-in
 * account, are posted to the history endpoint, and showIdeas parses the JSON answer into the list
 * behind a plain ArrayAdapter. Loading starts when the view is created on a visible page, or when
 * the page becomes visible after its view exists, so each visit reloads.
 */
package com.valtevio.jobmanage.hfcadministration;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The 审批意见 tab: the opinions written in the approval history of one project, one line each
 * (approver, node, opinion, date). Like ApprovalHistoryFragment it needs the "ptype" argument and
 * setpjNo, and reloads whenever the page becomes visible.
 */
public class ApprovalIdeaFragment extends Fragment {

    private String pjNo;
    private String ptype;
    /**
     * The adapter's backing list. It is filled in place so that notifyDataSetChanged picks up the
     * changes, and it outlives view recreation.
     */
    private final List<String> ideas = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; without them getArguments() is
        // null and this throws.
        ptype = getArguments().getString("ptype");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        // The adapter wraps the ideas list itself, not a copy.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, ideas);
        listView.setAdapter(adapter);
        return listView;
    }

    /**
     * Must be called before the page is first shown, because getdata reads pjNo at that moment.
     */
    public void setpjNo(String pjNo) {
        this.pjNo = pjNo;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists. In that case onViewCreated starts the load
        // instead, so only one path fires per visit.
        if (isVisibleToUser && getView() != null) {
            getdata();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            getdata();
        }
    }

    private void getdata() {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getContext());
        // The timeout is in milliseconds, here 10 seconds.
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("pjNo", pjNo);
        params.put("ptype", ptype);
        // readOAuth must return a user; a null here throws before any request is sent.
        UserBean user = Utils.readOAuth(getActivity());
        params.put("user_account", user.account);
        mAbHttpUtil.post("https://approval.example//ApproveClientController/loadApproveHistoryListForAndroid", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The answer can arrive after the fragment is detached. showIdeas checks the
                // context and adapter before touching the UI.
                showIdeas(content);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Skips the toast when the fragment is no longer attached; the list keeps its
                // earlier contents.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    // keeps the history entries that carry an opinion
    private void showIdeas(String content) {
        // Clears the list before parsing, so a failed parse shows an empty list rather than stale
        // lines.
        ideas.clear();
        try {
            AdminHistoryBean data = new Gson().fromJson(content, AdminHistoryBean.class);
            if (data != null && data.getList() != null) {
                for (AdminHistoryBean.ListEntity entity : data.getList()) {
                    // Leaves out entries whose opinion is null or empty.
                    if (TextUtils.isEmpty(entity.getAdContent())) {
                        continue;
                    }
                    // Builds a line like "name（node）：opinion", with the date on a second line. A
                    // null date gives an empty second line, while a null name or node prints as
                    // "null".
                    ideas.add(entity.getAdName() + "（" + entity.getFlowNodeName() + "）：" + entity.getAdContent()
                            + "\n" + (entity.getAdDate() == null ? "" : entity.getAdDate()));
                }
            }
        } catch (Exception e) {
            // an answer that is not the history list leaves the tab empty
        }
        // This toast also appears after a parse error or an answer with no list.
        if (ideas.isEmpty() && getContext() != null) {
            Toast.makeText(getContext(), "暂无审批意见", Toast.LENGTH_SHORT).show();
        }
        // The adapter is null if the answer arrives before onCreateView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
