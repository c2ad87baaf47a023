/*
 * Shows, in a list tab, the payments whose principal is the signed-in account, fetched from the
 * server when the tab becomes visible and again on resume. onCreateView builds a PaymentAdapter
 * over list1, and the network callback later refills that same list in place and notifies the
 * adapter. setUserVisibleHint fetches only once onCreate has run, while onResume fetches only when
 * the tab is visible and isLock shows no request in progress. After parsing, the callback
 * broadcasts the kept row count tagged with tab number 1, and tapping a row opens
 * PaymentDetailsActivity with that PaymentInfo.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.PaymentDetailsActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.PaymentAdapter;
import com.valtevio.jobmanage.data.PaymentInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentLvCharge extends Fragment {

    private View view;
    private ListView lvCharge;
    /**
     * Backed by list1; the success callback clears and refills that same list instead of replacing
     * it, so the adapter keeps seeing the current rows.
     */
    private PaymentAdapter adapter1;
    /**
     * Set true when a request starts and back to false in onSuccess or onFailure; onResume skips
     * fetching while it is true.
     */
    private boolean isLock;
    /**
     * Last value passed to setUserVisibleHint; onResume fetches only when it is true.
     */
    private boolean isVIsible;
    /**
     * Set in onCreate so that a visibility hint arriving before creation only records visibility
     * and does not start a request.
     */
    protected boolean isCreate = false;
    private AbHttpUtil mAbHttpUtil;
    private ProgressDialog mProgressDialog;

    private ArrayList<PaymentInfo> list1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lv_charge, null);
        // Must run after view is assigned, because initListView looks up the ListView inside it.
        initListView();
        return view;

    }
    private void initListView() {
        lvCharge = (ListView) view.findViewById(R.id.lv_charge);

        // A fresh list each time the view is created; the adapter and the success callback share
        // this instance.
        list1 = new ArrayList<PaymentInfo>();

        adapter1 = new PaymentAdapter(getActivity(), list1);
        lvCharge.setAdapter(adapter1);
        lvCharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), PaymentDetailsActivity.class);
                Bundle bundle = new Bundle();
                // position indexes list1 directly because the adapter shows exactly that list; the
                // cast needs PaymentInfo to be Serializable to go into the Bundle.
                bundle.putSerializable("info", (Serializable) list1.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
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
        // Both conditions are needed: a hint that arrives before onCreate only stores visibility,
        // and onResume then does the fetch.
        if (isVIsible && isCreate) {
            getPaymentInfoByAccount();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetches on return to this screen, for example after the details activity closes, but
        // not while an earlier request is still marked in progress.
        if (!isLock && isVIsible) {
            getPaymentInfoByAccount();
        }

    }
    private void getPaymentInfoByAccount() {
        // Cleared again only in onSuccess or onFailure, so a request that reports neither keeps
        // onResume from fetching again.
        isLock = true;

        // The stored account is the only request parameter; the same account is compared with each
        // record's creator and principal on success.
        UserBean bean = Utils.readOAuth(getActivity());
        AbRequestParams params = new AbRequestParams();
        params.put("account", bean.account);
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtil.setTimeout(10000);
        String url = Constants.URL_SERVER + Constants.URL_GET_PAYMENT_INFO;
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // Shown on start and dismissed in onFinish as well as in onSuccess and onFailure;
                // cancelProgressDialog nulls the field, so the second call does nothing.
                showProgressDialog(getActivity(), "正在获取列表", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Released before the detached check so a later onResume can retry; no toast is
                // shown once the fragment has no activity.
                isLock = false;
                cancelProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                AbToastUtil.showToast(getActivity(), "无法获取列表数据");
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(int statusCode, String content) {
                isLock = false;
                cancelProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                // Cleared in place so the adapter, which holds this list, drops the old rows.
                list1.clear();
                UserBean bean = Utils.readOAuth(getActivity());
                try {
                    JSONArray array = new JSONArray(content);
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        // Per-element try: an element missing any read key, or holding a value of
                        // the wrong type, is skipped while the rest are still parsed.
                        try {
                            JSONObject json = array.getJSONObject(i);
                            int id = json.getInt("id");
                            int deptid = json.getInt("deptid");
                            String deptname = json.getString("deptname");
                            double amounts = json.getDouble("amounts");
                            String describe = json.getString("describe");
                            String principal = json.getString("principal");
                            String principalName = json.getString("principalName");
                            String returndate = json.getString("returndate");
                            String createdate = json.getString("createdate");
                            String creator = json.getString("creator");
                            String creatorName = json.getString("creatorName");
                            Double sumReturnMoney = json.getDouble("sumreturnmoney");
                            boolean isCreator = false, isPrincipal = false;
                            // Example: creator "a", principal "b", user "b" gives isCreator false
                            // and isPrincipal true, so the record is kept here.
                            if (json.getString("creator").equals(bean.account)) {
                                isCreator = true;
                            }
                            if (json.getString("principal").equals(bean.account)) {
                                isPrincipal = true;
                            }
                            int status = json.getInt("status");
                            PaymentInfo info = new PaymentInfo(id, deptid, amounts, describe,
                                    principal, principalName, returndate, createdate, creator,
                                    creatorName, status, isCreator, isPrincipal, sumReturnMoney,
                                    deptname);
                            // this tab lists the payments the user is responsible for
                            if (isPrincipal) {
                                list1.add(info);
                            }
                        } catch (Exception e) {

                        }

                    }
                    // Sent only after a parse that succeeded; num 1 tags this tab and count is the
                    // number kept, e.g. 2 when 2 of 5 elements name the user as principal.
                    final Intent intent = new Intent("action_close_activity");
                    intent.putExtra("num", 1);
                    intent.putExtra("count", list1.size());
                    getActivity().sendBroadcast(intent);
                    adapter1.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter1.notifyDataSetChanged();
                    AbToastUtil.showToast(getActivity(), "数据解析错误");
                }
            }
        });

    }
    /**
     * Reuses an existing dialog and only updates its message; passing false blocks both the back
     * key and outside touches from closing it.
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
     * Nulling the field makes repeated calls harmless and makes the next show create a dialog for
     * the current context.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
