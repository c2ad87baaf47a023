/*
 * Shows the approval history of one project as a vertical list and loads it from the server each
 * time the fragment becomes visible with its view in place. The fragment arguments must hold
 * "ptype", and setpjNo should be called before the first load, since both are posted with the
 * signed-in user's account. getdata sends the request while a progress dialog is up. parsejson
 * turns the reply into the shared listEntity list, which the adapter also holds. It then writes
 * round headers and "last" markers into each entry's number field and refreshes the adapter.
 */
package com.valtevio.jobmanage.hfcadministration;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ApprovalHistoryFragment extends Fragment {
    private RecyclerView recyclerView;
    private AbHttpUtil mAbHttpUtil = null;
    private ApprovalHistoryAdapter adapter;
    private ProgressDialog mProgressDialog;
    /**
     * The adapter is built around this same list object, so it is only ever cleared and refilled
     * in place and never reassigned.
     */
    private List<AdminHistoryBean.ListEntity> listEntity = new ArrayList<>();
    private String pjNo;
    private String ptype;//审批类型id
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bunle = getArguments();
        ptype = bunle.getString("ptype");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.admindetaillayoutitem2,container,false);
        adapter=new ApprovalHistoryAdapter(R.layout.item_submit2,listEntity);

        findview(view);
        TextView textView=new TextView(getContext());
        textView.setText("2222222");
        return view;
    }

    private void findview(View view) {
        recyclerView=view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);//列表垂直显示
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears the list before each request so that repeated visibility changes do not stack copies
     * of the history. Both the success and failure callbacks close the progress dialog.
     */
    public void getdata(){
        listEntity.clear();
        showProgressDialog(getActivity(), "正在加载", false);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mAbHttpUtil = AbHttpUtil.getInstance(getContext());
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("pjNo", pjNo);
        params.put("ptype", ptype);
        UserBean user = Utils.readOAuth(getActivity());
        String userAccount = user.account;
        params.put("user_account",userAccount );
        Log.e( "getdata: " ,"pjNo:"+pjNo+",user_account"+userAccount+",ptype:"+ptype);
        mAbHttpUtil.post("https://approval.example//ApproveClientController/loadApproveHistoryListForAndroid", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                parsejson(content);
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * A reply that is not valid JSON, or that has an empty list, shows a "no data" toast and
     * leaves the list empty. Otherwise the final entry is marked "last" first, and the round loop
     * may then overwrite that mark.
     */
    private void parsejson(String content) {
        Gson gson = new Gson();
        AdminHistoryBean data;
        try {
            data = gson.fromJson(content, new TypeToken<AdminHistoryBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            data = null;
        }
        Log.e( "parsejson: ",content+listEntity.size() );
        if (data == null || data.getList().size()==0){
            Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        listEntity.addAll(data.getList());
        listEntity.get(listEntity.size() - 1).number = "last";
        //1。获取所有审批次数集合
        Set<Integer> mset = new TreeSet<>();
        for (int mi = 0; mi < listEntity.size(); mi++) {
            mset.add(listEntity.get(mi).getProcessCount());
        }
        // For each round, the first entry with that count gets the header and the entry before it
        // is marked "last", which closes the previous round. Example: counts [1,1,2,2,3] give
        // index 0 "第1次审批", index 2 "第2次审批", index 1 "last", index 4 "第3次审批" and index 3 "last".
        // When the final round has a single entry, its header replaces the "last" mark set
        // earlier.
        for (int mi : mset) {//审批次数
            for (int mg = 0; mg < listEntity.size(); mg++) {//遍历列表
                // Rounds 0 and 1 both label index 0, whatever count that entry holds, and no
                // "last" mark is set for them.
                if (mi == 1||mi==0) {
                    listEntity.get(mg).number = "第1次审批";
                    break;
                }
                if (listEntity.get(mg).getProcessCount() == mi) {
                    listEntity.get(mg).number = "第" + mi + "次审批";
                    // Only marked when an entry exists before this one.
                    if (mg > 0) {
                        listEntity.get(mg - 1).number = "last";
                    }
                    break;
                }
            }

        }
        adapter.notifyDataSetChanged();

    }

    public void setpjNo(String pjNo){
        this.pjNo=pjNo;
   }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.getUserVisibleHint() && getView() != null) {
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
    private void showProgressDialog(Context context, String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }
    /**
     * Nulls the dialog after dismissing it, so the next showProgressDialog builds a new one from
     * the current activity.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
