/*
 * Shows a tree of per-department payment summaries (count, sums, doneMoney) for the signed-in
 * user's department, fetched when the tab becomes visible or resumes. onCreateView only inflates
 * the layout. Each successful response builds a new mList, rewires the self-parented root
 * department and its children to node id 0, and then initListView creates a new SimpleTreeAdapter2
 * over it. Tapping a leaf node opens PaymmentIntegrated with that department's id and name.
 */
package com.valtevio.jobmanage.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.PaymmentIntegrated;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter2;
import com.valtevio.jobmanage.data.PaymentNodeInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentLvElse extends Fragment {

    private ListView lvElse;
    /**
     * Replaced by a new list on each successful response, and the adapter is rebuilt over it; it
     * is never edited in place.
     */
    private ArrayList<PaymentNodeInfo> mList;
    private SimpleTreeAdapter2<PaymentNodeInfo> mAdapter;
    protected boolean isCreate = false;
    private boolean isVIsible;
    private AbHttpUtil mAbHttpUtil;
    private boolean isLock;
    private ProgressDialog mProgressDialog;
    /**
     * deptid of the record whose parentId equals its own deptid; it keeps its earlier value if a
     * later response has no such record.
     */
    private int parentIndex;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lv_else, null);
        return view;
    }
    /**
     * Called from onSuccess rather than onCreateView, so the list has no adapter until the first
     * response parses; it relies on view being inflated already.
     */
    private void initListView() {
        lvElse = (ListView) view.findViewById(R.id.lv_else);

        // mList is set by onSuccess before this runs; the guard only covers a call made without
        // data.
        if (mList == null)
            mList = new ArrayList<PaymentNodeInfo>();
        try {
            // 设置适配器
            mAdapter = new SimpleTreeAdapter2<PaymentNodeInfo>(lvElse, getActivity(), mList, 1);
            lvElse.setAdapter(mAdapter);

            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter2.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    // Only leaf departments open the integrated view; clicks on other nodes start
                    // nothing here.
                    if (node.isLeaf()) {
                        Intent intent = new Intent(getActivity(), PaymmentIntegrated.class);
                        intent.putExtra("deptId", node.getDeptId());
                        intent.putExtra("deptName", node.getName());
                        startActivity(intent);
                    }
                }

            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVIsible = isVisibleToUser;
        // Fetch only after onCreate; a hint arriving earlier only records visibility.
        if (isVIsible && isCreate) {
            getSummaryInfo();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetches whenever the visible tab resumes, rebuilding the whole tree.
        if (!isLock && isVIsible) {
            getSummaryInfo();
        }

    }
    private void getSummaryInfo() {
        // Shown before the request is sent, not in onStart; it is dismissed in onFinish and also
        // in onSuccess or onFailure.
        showProgressDialog(getActivity(), "正在获取汇总数据", false);
        UserBean bean = Utils.readOAuth(getActivity());
        AbRequestParams params = new AbRequestParams();
        // The department id and account both come from the stored login data.
        params.put("deptid", String.valueOf(bean.deptId));
        params.put("user_account", bean.account);
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtil.setTimeout(10000);
        String url = Constants.URL_SERVER + Constants.URL_GET_SUMMARY_INFOS;
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                cancelProgressDialog();
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // A new list; the current adapter keeps showing the previous one until
                // initListView replaces it.
                mList = new ArrayList<PaymentNodeInfo>();
                try {
                    JSONArray array = new JSONArray(content);
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        try {
                            JSONObject json = array.getJSONObject(i);
                            int deptId = json.getInt("deptid");
                            int parentId = json.getInt("parentId");
                            // the root department points to itself; make it the tree root
                            if (deptId == parentId) {
                                parentIndex = deptId;
                                parentId = deptId = 0;
                            }
                            String deptName = json.getString("deptName");
                            int count = json.getInt("count");
                            double doneMoney = json.getDouble("doneMoney");
                            double sums = json.getDouble("sums");
                            PaymentNodeInfo info = new PaymentNodeInfo(deptId, parentId, deptName,
                                    0, deptName, count, sums, doneMoney);
                            // The JSON deptid is written again here, so a root record read as 7
                            // stores 7 through setDeptId even though 0 was passed to the
                            // constructor.
                            info.setDeptId(json.getInt("deptid"));
                            mList.add(info);
                        } catch (Exception e) {

                        }

                    }
                    // Runs after the loop because children may come before the root in the array:
                    // with root 7 renumbered to 0, each node whose pgid is 7 gets pgid 0 and hangs
                    // under the root.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getPgid() == parentIndex) {
                            mList.get(i).setPgid(0);
                        }
                    }
                    // The adapter is rebuilt only after the whole list is parsed and relinked.
                    initListView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Reuses an existing dialog; passing false keeps the user from closing it with the back key or
     * an outside touch.
     */
    public void showProgressDialog(Context context, String message, boolean canCancle) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(canCancle);
        mProgressDialog.setCanceledOnTouchOutside(canCancle);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Nulling the field makes the repeated calls from onSuccess and onFinish harmless.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
