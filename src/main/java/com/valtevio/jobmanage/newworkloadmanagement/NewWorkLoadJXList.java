/*
 * Shows the income-performance approvals that are waiting on the signed-in user, in one unpaged
 * list. Each onStart empties the shared list and posts the user's account, the pending-approval
 * status, page 1 and Integer.MAX_VALUE rows. It then parses the response's "rows" array with Gson
 * and appends the beans. The adapter displays that same list, so every change is followed by
 * notifyDataSetChanged. Tapping a row opens NewWorkloadApprovalDetail with that row's bean, and
 * one progress dialog covers each request.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewWorkLoadJXList extends BaseActivity {


    // Views are bound by NewWorkLoadJXList$$ViewBinder
    ImageView ivReturn;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    RecyclerView recycler;
    /**
     * The adapter is built around this exact list object. Rows must be added to and cleared from
     * it, not replaced by a new list, or the adapter would keep showing the old one.
     */
    private List<NewWorkLoadApprovalBean> workloadlist1 = new ArrayList<>();
    private AbHttpUtil mAbHttpUtils;
    private NewWorkLoadAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newworkloadlist);
        // Binding must run before the bound fields are used on the following lines, otherwise they
        // are still null.
        ButterKnife.bind(this);
        InstrumentName.setText("收入绩效审批");
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NewWorkLoadAdapter2(R.layout.item_mysponsor2, workloadlist1, 0);//从arraylist数据源加载
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new SimpleDividerItemDecoration(this));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewWorkLoadJXList.this, NewWorkloadApprovalDetail.class);
                // The position indexes workloadlist1 directly because no header rows are added to
                // the adapter. The cast needs NewWorkLoadApprovalBean to implement Serializable,
                // otherwise it throws ClassCastException.
                intent.putExtra("BEAN", (Serializable) workloadlist1.get(position));
                startActivity(intent);
            }
        });


    }

    /**
     * Both the back button and the return icon route here, and each simply closes the screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart means the list is fetched again whenever the screen becomes visible,
        // including after returning from the detail screen.
        getdata4();
    }


    private void getdata4() {
        // The list is cleared first because onSuccess only appends. Without this, each return to
        // the screen would duplicate every row.
        workloadlist1.clear();
        adapter.notifyDataSetChanged();
        showProgressDialog(NewWorkLoadJXList.this, "正在加载", false);
        final AbRequestParams params = new AbRequestParams();
        params.put("auditAccount", (Utils.readOAuth(this)).account);
        params.put("bussState", "待审批");
        // Asking for Integer.MAX_VALUE rows on page 1 requests every matching record in a single
        // response, so there is no load-more path.
        params.put("rows", Integer.MAX_VALUE);
        params.put("page", 1);
        params.put("user_account", (Utils.readOAuth(this)).account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        // 10000 ms; a request slower than this is reported through onFailure.
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/loadWorkPerformanceApproveDataList?", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                        ToastUtil.showShortToast(NewWorkLoadJXList.this, "无法连接到服务器");
                    }


                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        JSONArray jsonArray = null;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            jsonArray = jsonObject.getJSONArray("rows");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // jsonArray stays null when the body is not JSON or has no "rows" array,
                        // and only that case shows the toast. An empty array goes to the else
                        // branch and leaves an empty list.
                        if (jsonArray == null) {
                            ToastUtil.showShortToast(NewWorkLoadJXList.this, "无审批列表");
                            return;
                        } else {
                            // The anonymous TypeToken subclass preserves the
                            // List<NewWorkLoadApprovalBean> element type, which Gson needs to
                            // build beans rather than maps.
                            List<NewWorkLoadApprovalBean> workloadlist = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<NewWorkLoadApprovalBean>>() {
                            }.getType());
                            Log.e("onSuccess: ", workloadlist.toString());
                            workloadlist1.addAll(workloadlist);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * One dialog is shared across requests. showProgressDialog reuses it while it exists, and
     * cancelProgressDialog dismisses it and nulls it so the next show creates a fresh one.
     */
    private ProgressDialog mProgressDialog;

    private void showProgressDialog(Context mContext, String msg, boolean isCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 关闭对话框.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed so it is not left attached to a
        // finished window.
        cancelProgressDialog();
        super.onDestroy();
    }

}
