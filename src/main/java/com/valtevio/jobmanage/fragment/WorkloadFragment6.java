/*
 * Shows a paged list of inspection workload records (workType 巡檢) for the signed-in user, posted
 * to the same getPollingByFault endpoint that WorkloadFragment5 uses. initList wires the list view
 * and adapter to mList. Pull-to-refresh, load-more and becoming visible call loadData, and all of
 * them share mPageIndex with it. Unlike WorkloadFragment5, onStart only resets the page and does
 * not load; the first load comes from setUserVisibleHint once onCreate has run. Tapping a row
 * opens WorkloadDetailsActivity with its WorkloadInfo2 under "info".
 */
package com.valtevio.jobmanage.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.WorkloadDetailsActivity;
import com.valtevio.jobmanage.adapter.workloadAdapter1;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.data.WorkloadInfo2;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkloadFragment6 extends Fragment {

    /**
     * Holds a reference to mList, so changes to that list appear after notifyDataSetChanged.
     */
    private workloadAdapter1 mAdapter;
    private CustomListView mListView;
    private ArrayList<WorkloadInfo2> mList;
    private AbHttpUtil mAbHttpUtil;
    private ProgressDialog mProgressDialog;
    /**
     * 1-based page sent as "page"; reset to 1 on refresh, onStart and visibility, and incremented
     * by load-more.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * Tags passed to loadData so the response handlers choose between replacing and appending rows
     * and know when to roll the page back.
     */
    private int REFRESH = 0;
    private int LOADMOE = 1;
    /**
     * Set in onCreate; setUserVisibleHint checks it so no request runs before the fragment is
     * created.
     */
    protected boolean isCreate = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workload_fault,null);
        initList(view);
        return view;
    }

    private void initList(View view) {
        mListView = (CustomListView) view.findViewById(R.id.lv_fault);
        mList = new ArrayList<>();
        mAdapter = new workloadAdapter1(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {

                // With a header row present, position 1 maps to mList index 0; otherwise the
                // position is the index.
                if (mListView.getHeaderViewsCount() > 0) {
                    Intent intent = new Intent(getActivity(), WorkloadDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", mList.get(position - 1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WorkloadDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", mList.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Page 1 with REFRESH; the response clears mList before refilling it.
                mPageIndex = 1;
                loadData(REFRESH);
                mListView.onRefreshComplete();
            }
        });
        mListView.setAutoLoadMore(false);
        mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                Log.e("onLoadMore: ", "onLoadMore: ");
                // Advanced before the request; onFailure steps it back for LOADMOE.
                mPageIndex++;
                loadData(LOADMOE);
                // Runs right after the request is queued, not after the response.
                mListView.onLoadMoreComplete();
            }
        });
    }

    private void loadData(final int type) {
        // Non-cancelable, so it stays up until a response callback dismisses it.
        showProgressDialog("正在获取数据", false);
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        UserBean user = Utils.readOAuth(getActivity());
        AbRequestParams params = new AbRequestParams();
        // Inspection records; the other parameters match WorkloadFragment5.
        params.put("workType", "巡检");
        params.put("page", mPageIndex);
        params.put("rows", mPageSize);
        params.put("userAccount",user.account);
        // The same account is sent under both parameter names.
        params.put("user_account",user.account);

        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(Constants.URL_SERVER + "/DailyAndroidController/getPollingByFault", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                if (type == LOADMOE) {
                    // Only transport failures undo the page advance; success false or a parse
                    // error keeps the advanced page.
                    mPageIndex--;
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // An empty body changes nothing.
                if (content.isEmpty()) {
                    return;
                }
                Log.e("onSuccess: ",content+"？？？" );
                try {
                    JSONObject json = new JSONObject(content);
                    boolean success = json.getBoolean("success");
                    if (!success) {
                        return;
                    }
                    // dataForRtn is read before the list is cleared, so a reply without it goes to
                    // the catch with the old rows kept.
                    JSONArray array = json.getJSONArray("dataForRtn");
                    if (type == REFRESH) {
                        mList.clear();
                        // Blocks the callback's thread for 200 ms between clearing and rebuilding;
                        // an InterruptedException from it lands in the outer catch.
                        Thread.sleep(200);
                    } else if (type == LOADMOE) {

                    }
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        WorkloadInfo2 info = new WorkloadInfo2();
                        // Fields from id through bmTimeC, apart from chargeTimeA, are read outside
                        // the inner try, so a missing one throws to the outer catch and stops the
                        // page.
                        int id = obj.getInt("id");
                        String staffid = obj.getString("userAccount");
                        String teamArea = obj.getString("teamAre");
                        String teamProject = obj.getString("teamProject");
                        String workType = obj.getString("workType");
                        // Required here: a missing or non-object dateTimeA throws to the outer
                        // catch. That ends the page, and the catch notifies the adapter of the
                        // rows kept (none on REFRESH).
                        String dateTimeA = String.valueOf(obj.getJSONObject("dateTimeA").getLong("time"));
                        int numberA = obj.getInt("numberA");
                        String chargeAudit = obj.getString("chargeAudit");
                        String chargeTimeA="";
                        // A missing or non-object chargeTimeA throws JSONException here and leaves
                        // the empty default.
                        try {
                            if(obj.getJSONObject("chargeTimeA")!=null){
                                chargeTimeA = String.valueOf(obj.getJSONObject("chargeTimeA").getLong("time"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String pjManagerAudit = obj.getString("pjManagerAudit");
                        String pjmTimeB = obj.getString("pjmTimeB");
                        String bigManagerAudit = obj.getString("bigManagerAudit");
                        String bmTimeC = obj.getString("bmTimeC");
                        // A failure in this block shows a toast and returns. Rows already added
                        // remain in mList, and the adapter is notified before returning.
                        try{
                            String reMark = obj.getString("reMark");
                            String createPerson = obj.getString("createPerson");
                            String createTime = String.valueOf(obj.getJSONObject("createTime").getLong("time"));
                            String profession = obj.getString("profession");
                            String pollinServer = obj.getString("pollinServer");
                            String serverParameter = obj.getString("serverParameter");
                            String measureUnit = obj.getString("measureUnit");
                            info.setStaffId(staffid);
                            info.setTeamArea(teamArea);
                            info.setTeamProject(teamProject);
                            // Every row is labelled 巡檢, not with the workType read from the
                            // record.
                            info.setWorkType("巡检");
                            info.setDateTimeA(dateTimeA);
                            info.setNumberA(numberA);
                            info.setChargeAudit(chargeAudit);
                            info.setChargeTimeA(chargeTimeA);
                            info.setPjManagerAudit(pjManagerAudit);
                            info.setPjmTimeB(pjmTimeB);
                            info.setBigManagerAudit(bigManagerAudit);
                            info.setBmTimeC(bmTimeC);
                            info.setReMark(reMark);
                            info.setCreatePerson(createPerson);
                            info.setCreateTime(createTime);
                            // Inspection fields are set here in place of the fault fields that
                            // WorkloadFragment5 fills.
                            info.setProfessionP(profession);
                            info.setPollinServer(pollinServer);
                            info.setServerParameter(serverParameter);
                            info.setMeasureUnit(measureUnit);

                            info.setId(id);
                            mList.add(info);
                        }catch (Exception e){
                            Log.e("onSuccess: ","111",e );
                            mAdapter.notifyDataSetChanged();
                            AbToastUtil.showToast(getActivity(), "无法解析服务器返回数据");
                            return;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    Log.e("onSuccess: ","222" );
                } catch (Exception e) {
                    Log.e("onSuccess: ","111",e );
                    mAdapter.notifyDataSetChanged();
                    AbToastUtil.showToast(getActivity(), "无法解析服务器返回数据");

                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }

    @Override
    public void onStart() {
        // Only resets the page with no load, so the list is filled by setUserVisibleHint or a
        // pull-to-refresh.
        mPageIndex = 1;
        super.onStart();
    }

    /**
     * 显示进度框.
     *
     * @param message    String
     * @param cancelable boolean
     */
    protected void showProgressDialog(String message, boolean cancelable) {
        // Reuses a dialog still held in the field; otherwise creates one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setCancelable(cancelable);// 按返回键是否能取消
        mProgressDialog.setCanceledOnTouchOutside(cancelable);// 点击对话框外的区域是否能取消
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消进度框.
     */
    protected void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes repeated cancels do nothing and forces a new dialog next
            // time.
            mProgressDialog = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads page 1 each time the fragment becomes visible after onCreate.
        if (isVisibleToUser&&isCreate) {
            mPageIndex = 1;
            loadData(REFRESH);
        }
    }
}
