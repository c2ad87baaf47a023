/*
 * Shows a paged list of fault workload records for the signed-in user, fetched by POST from the
 * server's getPollingByFault endpoint with workType 故障. onCreateView builds the list view and an
 * adapter over mList. Pull-to-refresh, load-more, onStart and becoming visible all go through
 * loadData, and all of them read or change the shared mPageIndex. The response callback either
 * clears mList (REFRESH) or appends to it (LOADMOE), then tells the adapter. Tapping a row opens
 * WorkloadDetailsActivity with that row's WorkloadInfo2 as the serializable extra "info".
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障工作量列表
 */
public class WorkloadFragment5 extends Fragment {

    /**
     * Built over mList itself, so it shows whatever loadData puts into that list once
     * notifyDataSetChanged is called.
     */
    private workloadAdapter1 mAdapter;
    private CustomListView mListView;
    /**
     * Backing data for the adapter; created once in initList and afterwards only cleared or
     * appended to, never replaced.
     */
    private ArrayList<WorkloadInfo2> mList;
    private AbHttpUtil mAbHttpUtil;
    private ProgressDialog mProgressDialog;
    /**
     * 1-based page number sent as "page"; set to 1 before each full reload and raised by one for
     * each load-more.
     */
    private int mPageIndex = 1;
    /**
     * Rows per page, sent as "rows".
     */
    private int mPageSize = 10;
    /**
     * REFRESH and LOADMOE tag a request so the response callbacks know whether to replace or
     * append rows and whether to roll the page back.
     */
    private int REFRESH = 0;
    private int LOADMOE = 1;
    /**
     * Becomes true in onCreate; setUserVisibleHint loads only once it is set, so a visibility hint
     * that arrives before the fragment is created does nothing.
     */
    protected boolean isCreate = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from container are not applied to the root
        // view.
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

                // With any header row present, positions are taken as shifted by one, so position
                // 1 is mList index 0; without a header the position is used directly.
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
                // A refresh starts again from page 1, and the REFRESH response clears mList before
                // adding the new rows.
                mPageIndex = 1;
                loadData(REFRESH);
                // loadData only queues the request, so the refresh header is closed before the
                // response arrives.
                mListView.onRefreshComplete();
            }
        });
        mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {

                // The page is advanced before the request so loadData asks for the next page. A
                // failed request steps it back.
                mPageIndex++;
                loadData(LOADMOE);
                // Called right after queuing the request, not when the response arrives in the
                // listener.
                mListView.onLoadMoreComplete();
            }
        });
    }

    private void loadData(final int type) {
        // Not cancelable by back key or outside touch, so the dialog stays up until onFailure or
        // onSuccess dismisses it.
        showProgressDialog("正在获取数据", false);
        UserBean user = Utils.readOAuth(getActivity());
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        AbRequestParams params = new AbRequestParams();
        // WorkloadFragment6 posts to the same endpoint with 巡檢 in this parameter instead.
        params.put("workType", "故障");
        Log.e("loadData: ",mPageIndex+","+type );
        params.put("page", mPageIndex);
        params.put("rows", mPageSize);
        // The stored user's account is sent under both parameter names.
        params.put("userAccount",user.account);
        params.put("user_account",user.account);
        // Timeout 10000 is set again before every request.
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(Constants.URL_SERVER + "/DailyAndroidController/getPollingByFault", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                // Only a transport failure undoes the page advance; a reply with success false or
                // one that fails to parse keeps the advanced mPageIndex.
                if (type == LOADMOE) {
                    mPageIndex--;
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // An empty body leaves mList and the page index as they were.
                if (content.isEmpty()) {
                    return;
                }
                Log.e("onSuccess: ",mPageIndex+","+type+content );
                try {
                    JSONObject json = new JSONObject(content);
                    boolean success = json.getBoolean("success");
                    // Returning here, before the clear below, keeps the old rows on screen when a
                    // refresh is refused.
                    if (!success) {
                        return;
                    }
                    // Clearing happens only after success is confirmed; a load-more keeps the
                    // existing rows and appends to them.
                    if (type == REFRESH) {
                        mList.clear();
                    } else if (type == LOADMOE) {

                    }
                    // A missing dataForRtn or a missing id, userAccount, teamAre or other field
                    // read before the inner try throws to the outer catch and ends the page.
                    JSONArray array = json.getJSONArray("dataForRtn");
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        WorkloadInfo2 info = new WorkloadInfo2();
                        int id = obj.getInt("id");
                        String staffid = obj.getString("userAccount");
                        String teamArea = obj.getString("teamAre");
                        String teamProject = obj.getString("teamProject");
                        String workType = obj.getString("workType");
                        String dateTimeA;
                        // A missing dateTimeA, or one that is not an object, leaves the record
                        // with an empty string.
                        if(obj.optJSONObject("dateTimeA")!=null) {
                            // Timestamps arrive as objects with a long "time" field and are stored
                            // as its decimal string, for example {"time":1500000000000} becomes
                            // "1500000000000".
                            dateTimeA = String.valueOf(obj.getJSONObject("dateTimeA").getLong("time"));
                        }else {
                            dateTimeA = "";
                        }
                        int numberA = obj.getInt("numberA");
                        String chargeAudit = obj.getString("chargeAudit");
                        String chargeTimeA;
                        // A missing or non-object chargeTimeA is caught here and stored as an
                        // empty string instead of failing the record.
                        try {
                            chargeTimeA = String.valueOf(obj.getJSONObject("chargeTimeA").getLong("time"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            chargeTimeA = "";
                        }
                        String pjManagerAudit = obj.getString("pjManagerAudit");
                        // Any failure in the rest of the record shows a toast and returns. Rows
                        // added earlier stay in mList, and the adapter is notified of them.
                        try {
                            String pjmTimeB = obj.getString("pjmTimeB");
                            String bigManagerAudit = obj.getString("bigManagerAudit");
                            String bmTimeC = obj.getString("bmTimeC");
                            String reMark = obj.getString("reMark");
                            String createPerson = obj.getString("createPerson");
                            Log.e("onSuccess: ", obj.getJSONObject("createTime").getLong("time") + "");
                            String createTime = String.valueOf(obj.getJSONObject("createTime").getLong("time"));
                            Log.e("createTime: ",createTime );
                            String profession =  obj.getString("profession");
                            String faultClass = obj.getString("faultClass");
                            String faultA = obj.getString("faultA");
                            String faultB = obj.getString("faultB");
                            String companys = obj.getString("companys");

                            info.setStaffId(staffid);
                            info.setTeamArea(teamArea);
                            info.setTeamProject(teamProject);
                            // Every row gets the constant 故障, not the workType value read from the
                            // record.
                            info.setWorkType("故障");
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
                            info.setProfessionF(profession);
                            info.setFaultClass(faultClass);
                            info.setFaultA(faultA);
                            info.setFaultB(faultB);
                            info.setCompanys(companys);
                            info.setId(id);
                            mList.add(info);
                        }catch (Exception e){
                            mAdapter.notifyDataSetChanged();
                            AbToastUtil.showToast(getActivity(), "无法解析服务器返回数据");
                            return;
                        }
                    }
                    // This runs after every record has parsed. On a failure the catch blocks
                    // notify the list view instead.
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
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
        // Each start reloads page 1 before the superclass runs, so returning to the fragment
        // replaces the list with fresh data.
        mPageIndex = 1;
        loadData(REFRESH);
        super.onStart();
    }

    /**
     * 显示进度框.
     *
     * @param message    String
     * @param cancelable boolean
     */
    protected void showProgressDialog(String message, boolean cancelable) {
        // A dialog still held from an earlier call is reused; cancelProgressDialog nulls the
        // field, so the next call builds a new one.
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
            // Nulling the field lets the next showProgressDialog create a fresh dialog and makes a
            // second cancel do nothing.
            mProgressDialog = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("setUserVisibleHint: ", isCreate+","+isVisibleToUser);
        // Reloads page 1 every time the fragment becomes visible after onCreate; a hint of not
        // visible does nothing.
        if (isVisibleToUser&&isCreate) {
            mPageIndex = 1;
            loadData(REFRESH);
        }
    }
    //日期格式转换
    private String changeTime(long timeStamp) {
        String result;

        //1.将long型转换成Date
        Date date = new Date(timeStamp);

        //2.利用DateFormat类将date转换成yyyy-MM-dd HH:mm:ss格式的字符串
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Uses the device's default time zone and locale; for example 0 becomes 1970-01-01
        // 00:00:00 in a UTC zone.
        result = simpleDateFormat.format(date);

        return result;
    }

}
