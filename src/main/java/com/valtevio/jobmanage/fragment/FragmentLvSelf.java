/*
 * Shows, in a list tab, the payments created by the signed-in account, fetched from the server
 * when the tab becomes visible and again on resume. onCreateView binds a PaymentAdapter to list1,
 * and the request callback clears and refills that list in place, then notifies the adapter. A
 * visibility hint fetches only once onCreate has run, while onResume fetches only when the tab is
 * visible and isLock shows no request in progress. After parsing, the callback broadcasts the kept
 * count tagged with tab number 0, and tapping a row opens PaymentDetailsActivity with that
 * PaymentInfo.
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
public class FragmentLvSelf extends Fragment {

    private View view;
    private ListView lvSelf;
    /**
     * Holds list1 itself, so rows appear only through in-place changes to that list followed by
     * notifyDataSetChanged.
     */
    private PaymentAdapter adapter1;
    /**
     * True from the start of a request until onSuccess or onFailure runs; only onResume reads it.
     */
    private boolean isLock;
    /**
     * Last value given to setUserVisibleHint, read by onResume.
     */
    private boolean isVIsible;
    /**
     * Set in onCreate; stops setUserVisibleHint from fetching before the fragment has been
     * created.
     */
    protected boolean isCreate = false;
    private AbHttpUtil mAbHttpUtil;
    private ProgressDialog mProgressDialog;

    private ArrayList<PaymentInfo> list1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lv_self, null);
        // Needs view assigned first, since the ListView is looked up inside it.
        initListView();
        return view;

    }
    private void initListView() {
        lvSelf = (ListView) view.findViewById(R.id.lv_myself);

        // Created anew with each view; the success callback refills this same instance.
        list1 = new ArrayList<PaymentInfo>();
        adapter1 = new PaymentAdapter(getActivity(), list1);
        lvSelf.setAdapter(adapter1);
        lvSelf.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), PaymentDetailsActivity.class);
                Bundle bundle = new Bundle();
                // position maps straight into list1 because the adapter shows that list;
                // PaymentInfo must be Serializable for the Bundle.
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
        // A hint that arrives before onCreate only stores visibility; the fetch then happens in
        // onResume.
        if (isVIsible && isCreate) {
            getPaymentInfoByAccount();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetches when the screen comes back, for example from the details activity, unless a
        // request is still marked in progress.
        if (!isLock && isVIsible) {
            getPaymentInfoByAccount();
        }

    }
    private void getPaymentInfoByAccount() {
        // Released only by onSuccess or onFailure.
        isLock = true;
        // The account is sent as the only parameter and later compared with each record's creator.
        UserBean bean = Utils.readOAuth(getActivity());
        AbRequestParams params = new AbRequestParams();
        params.put("account", bean.account);
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtil.setTimeout(10000);
        String url = Constants.URL_SERVER + Constants.URL_GET_PAYMENT_INFO;
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // Dismissed in onFinish and also in onSuccess or onFailure; the nulled field makes
                // the later calls do nothing.
                showProgressDialog(getActivity(), "正在获取列表", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Freed before the detached check so a later resume can retry; without an activity
                // no toast is shown.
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
                // Emptied in place so the adapter's list loses the previous rows.
                list1.clear();
                UserBean bean = Utils.readOAuth(getActivity());
                try {
                    JSONArray array = new JSONArray(content);
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        // An element that lacks any read key, or has a mistyped value, throws here
                        // and is skipped; the others are still parsed.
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
                            // Example: creator "a", principal "b", user "a" gives isCreator true
                            // and isPrincipal false, so the record is kept here but not in the
                            // principal tab.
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
                            // this tab lists the payments the user created
                            if (isCreator) {
                                list1.add(info);
                            }
                        } catch (Exception e) {

                        }

                    }
                    // Broadcast only after a parse that succeeded; num 0 tags this tab and count
                    // is the number kept, e.g. 3 when 3 of 8 elements were created by the user.
                    final Intent intent = new Intent("action_close_activity");
                    intent.putExtra("num", 0);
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
     * An existing dialog is reused with a new message; passing false keeps the back key and
     * outside touches from closing it.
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
     * Setting the field to null makes a second call a no-op and makes the next show build a fresh
     * dialog.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
