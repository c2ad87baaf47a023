/*
 * Shows payment requests in three tabs: requests the logged-in user created, requests where that
 * user is principal, and a tree of department summaries. getPaymentInfoByAccount posts the
 * account, parses the JSON array into PaymentInfo records and sorts them into list1 and list2,
 * which the adapters bound in onCreate display. getSummaryInfo builds mList of department nodes,
 * re-roots the top-level department and hands the list to a new tree adapter through
 * initTreeListView. The tab handlers switch which ListView is visible, and onStart and the refresh
 * button use that visibility to decide which request to send. One shared progress dialog is shown
 * and dismissed through mHandler or by direct calls.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.PaymentAdapter;
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter2;
import com.valtevio.jobmanage.data.PaymentInfo;
import com.valtevio.jobmanage.data.PaymentNodeInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请款管理
 */
public class PaymentActivity extends BaseActivity {

    @AbIocView(id = R.id.btn_back,click="btnBackClick")
    Button btnBack;

    @AbIocView(id = R.id.tv_my_create_count)
    TextView tvMyCreateCount;

    @AbIocView(id = R.id.v_my_create_bottom)
    View vMyCreateBottom;

    @AbIocView(id = R.id.btn_myself,click = "btnMyselfClick")
    Button btnMyself;

    @AbIocView(id = R.id.tv_my_charge_count)
    TextView tvMyChargeCount;

    @AbIocView(id = R.id.v_my_charge_bottom)
    View vMyChargeBottom;

    @AbIocView(id = R.id.btn_is_in_charge,click = "btnChargeClick")
    Button btnCharge;

    @AbIocView(id = R.id.v_else_bottom)
    View vElseBottom;

    @AbIocView(id = R.id.btn_else,click = "btnElseClick")
    Button btnElse;

    @AbIocView(id = R.id.btn_refresh,click = "btnRefreshClick")
    Button btnRefresh;

    @AbIocView(id = R.id.btn_add_new,click = "btnAddNewClick")
    Button btnAddNew;

    @AbIocView(id = R.id.lv_myself, itemClick = "selfItemClick")
    ListView lvSelf;

    @AbIocView(id = R.id.lv_is_in_charge, itemClick = "chargeItemClick")
    ListView lvCharge;

    @AbIocView(id = R.id.lv_else, itemClick = "elseItemClick")
    ListView lvElse;

    /**
     * Requests whose creator equals the logged-in account; backs adapter1, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<PaymentInfo> list1;
    /**
     * Requests whose principal equals the logged-in account; backs adapter2 and is likewise only
     * cleared and refilled.
     */
    private ArrayList<PaymentInfo> list2;
    /**
     * Filled by getpaymentInfoByDeptId with every parsed record; no adapter in this class reads
     * it.
     */
    private ArrayList<PaymentInfo> list3;
    /**
     * Both adapters are created once in bindAdapter over list1 and list2 and are told to redraw
     * after each load.
     */
    private PaymentAdapter adapter1;
    private PaymentAdapter adapter2;

    /**
     * Reassigned from AbHttpUtil.getInstance before each request, with the timeout set again each
     * time.
     */
    private AbHttpUtil mAbHttpUtil = null;
    /**
     * Single dialog reused while non-null; cancelProgressDialog nulls it so the next show builds a
     * fresh one.
     */
    private ProgressDialog mProgressDialog = null;
    //TreeListView数据
    private ArrayList<PaymentNodeInfo> mList;
    /**
     * Rebuilt by initTreeListView on every successful summary load.
     */
    private SimpleTreeAdapter2<PaymentNodeInfo> mAdapter;
    /**
     * Department id of the record whose deptid equals its parentId; as a field it keeps its last
     * value across loads, and if several records match, the last one wins.
     */
    private int parentIndex;

    /**
     * Network callbacks post here instead of touching the dialog themselves; what 0 shows the
     * loading dialog and what 1 dismisses it. The no-argument Handler binds to the looper of the
     * thread that creates the activity.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            switch (msg.what){
                case 0:
                    showProgressDialog(PaymentActivity.this, "正在获取数据", false);
                    break;
                case 1:
                    cancelProgressDialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_payment);

        // The lists must exist before bindAdapter wraps them, so this order matters.
        initList();
        bindAdapter();
    }

    /**
     * Wraps mList in a new tree adapter on lvElse; only leaf nodes react to clicks, opening
     * PaymmentIntegrated with that node's department id and name.
     */
    private void initTreeListView() {
        try {
            mAdapter = new SimpleTreeAdapter2<PaymentNodeInfo>(lvElse, this, mList, 1);
            lvElse.setAdapter(mAdapter);
            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter2.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    if (node.isLeaf()){
                        Intent intent = new Intent(PaymentActivity.this, PaymmentIntegrated.class);
                        intent.putExtra("deptId",node.getDeptId());
                        intent.putExtra("deptName",node.getName());
                        startActivity(intent);
                    }
                }
            });
        }catch (Exception e){

        }
    }

    private void initList(){
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
    }

    /**
     * Reloads whenever the screen comes back to the foreground, for example after adding or
     * viewing a request, using whichever list is visible; if none is visible nothing is fetched.
     */
    @Override
    protected void onStart(){
        super.onStart();

        if(lvSelf.getVisibility()==View.VISIBLE||lvCharge.getVisibility()==View.VISIBLE){
            getPaymentInfoByAccount();
        }else if(lvElse.getVisibility()==View.VISIBLE){
            getSummaryInfo();
        }



    }

    /**
     * 根据当前登录人进行查询
     */
    private void getPaymentInfoByAccount(){
        // Loads both personal tabs at once, so either tab button triggers this same request.
        UserBean userBean = Utils.readOAuth(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account",userBean.account);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        String url = Constants.URL_SERVER+Constants.URL_GET_PAYMENT_INFO;
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // onFailure, onSuccess and onFinish all post what 1, which is harmless: after the
                // first dismissal mProgressDialog is null and later cancels do nothing.
                mHandler.obtainMessage(0).sendToTarget();
            }

            @Override
            public void onFinish() {
                mHandler.obtainMessage(1).sendToTarget();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mHandler.obtainMessage(1).sendToTarget();
                AbToastUtil.showToast(getApplicationContext(), "无法获取列表数据");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                mHandler.obtainMessage(1).sendToTarget();
                // Cleared before parsing so a reload replaces rather than appends; the adapters
                // keep these same list objects.
                list1.clear();
                list2.clear();
                UserBean userBean = Utils.readOAuth(PaymentActivity.this);
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    int len = jsonArray.length();
                    for(int i=0;i<len;i++){
                        // Each record has its own try, so a record missing any key (for example no
                        // sumreturnmoney) is skipped while the others still load.
                        try {
                            JSONObject o = jsonArray.getJSONObject(i);

                            int id = o.getInt("id");
                            int deptId = o.getInt("deptid");
                            String deptName = o.getString("deptname");
                            double amounts = o.getDouble("amounts");
                            String describe = o.getString("describe");
                            String principal = o.getString("principal");
                            String principalName = o.getString("principalName");
                            String returndate = o.getString("returndate");
                            String createdate = o.getString("createdate");
                            String contractName = o.getString("contract_name");
                            String creator = o.getString("creator");
                            String creatorName = o.getString("creatorName");
                            Double sumreturnmoney = o.getDouble("sumreturnmoney");
                            // A record can set both flags: if the user is creator and principal it
                            // lands in both lists, and if neither it is dropped entirely.
                            boolean hasRight1 = false;
                            if(o.getString("creator").equals(userBean.account)){
                                hasRight1 = true;
                            }
                            boolean hasRight2 = false;
                            if(o.getString("principal").equals(userBean.account)){
                                hasRight2 = true;
                            }
                            int status = o.getInt("status");

                            PaymentInfo info = new PaymentInfo(id, deptId,amounts, describe, principal, principalName,
                                    returndate,createdate,creator,contractName,creatorName,status,hasRight1,hasRight2,sumreturnmoney,deptName);
                            if(hasRight1){
                                list1.add(info);
                            }
                            if(hasRight2){
                                list2.add(info);
                            }
                        }catch (Exception e){

                        }
                    }
                    // Tab counters read the list sizes, e.g. 3 created and 1 in charge show as
                    // "(3)" and "(1)".
                    tvMyCreateCount.setText("("+list1.size()+")");
                    tvMyChargeCount.setText("("+list2.size()+")");
                    adapter1.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AbToastUtil.showToast(getApplicationContext(), "数据解析错误");
                }
            }
        });
    }

    /**
     * 获取汇总人员
     */
    private void getSummaryInfo() {
        // Unlike the account request, the dialog is shown directly here and dismissed directly in
        // the callbacks, not through mHandler.
        showProgressDialog(PaymentActivity.this, "正在获取汇总数据", false);
        UserBean userBean = Utils.readOAuth(this);
        AbRequestParams params = new AbRequestParams();
        params.put("deptid",String.valueOf(userBean.deptId));
        params.put("user_account",userBean.account);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        String url = Constants.URL_SERVER+Constants.URL_GET_SUMMARY_INFOS;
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

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // A new list each time, since the tree adapter is rebuilt anyway in
                // initTreeListView.
                mList = new ArrayList<PaymentNodeInfo>();
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    int len = jsonArray.length();
                    for(int i=0; i<len; i++){
                        try{
                            JSONObject o=jsonArray.getJSONObject(i);
                            int deptId = o.getInt("deptid");
                            int pgId = o.getInt("parentId");
                            // 顶级部门：自身即为父节点
                            if (deptId == pgId){
                                parentIndex = deptId;
                                deptId = 0;
                                pgId = 0;
                            }
                            String deptName = o.getString("deptName");
                            int unReadyNum = o.getInt("count");
                            double doneMoney = o.getDouble("doneMoney");
                            double sums = o.getDouble("sums");
                            PaymentNodeInfo node = new PaymentNodeInfo(deptId,pgId,deptName,0,deptName,unReadyNum,
                                    sums,doneMoney);
                            // Restores the real department id after the 0 substitution, so leaf
                            // clicks pass the true id to PaymmentIntegrated.
                            node.setDeptId(o.getInt("deptid"));
                            mList.add(node);

                        }catch (Exception e){

                        }
                    }

                    // Nodes pointing at the top-level department are moved to parent 0, the same
                    // value the top-level node received; e.g. deptid 7 with parentId 5 ends with
                    // pgid 0 when parentIndex is 5.
                    for (int i=0;i<mList.size();i++) {
                        if (mList.get(i).getPgid() == parentIndex){
                            mList.get(i).setPgid(0);
                        }
                    }
                    // Runs only after every node has been re-parented, so the adapter sees the
                    // final hierarchy.
                    initTreeListView();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 根据当前登录人部门查询请款单
     *
     */

    private void getpaymentInfoByDeptId(){
        // Sends the department id, the deptids value as text and the account, and parses the same
        // fields as the account query except contract_name.
        UserBean userBean = Utils.readOAuth(this);
        AbRequestParams params = new AbRequestParams();
        params.put("deptid",String.valueOf(userBean.deptId));
        params.put("deptids",String.valueOf(userBean.deptids));
        params.put("user_account",userBean.account);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        String url = Constants.URL_SERVER+Constants.URL_GET_PAYMENT_INFO_BY_DEPTID;
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                mHandler.obtainMessage(0).sendToTarget();
            }

            @Override
            public void onFinish() {
                mHandler.obtainMessage(1).sendToTarget();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mHandler.obtainMessage(1).sendToTarget();
                AbToastUtil.showToast(getApplicationContext(), "无法获取列表数据");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                mHandler.obtainMessage(1).sendToTarget();
                // Cleared first so each call replaces the previous contents.
                list3.clear();
                UserBean userBean = Utils.readOAuth(PaymentActivity.this);
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    int len = jsonArray.length();
                    for(int i=0;i<len;i++){
                        try {
                            JSONObject o = jsonArray.getJSONObject(i);
                            int id = o.getInt("id");
                            int deptId = o.getInt("deptid");
                            String deptName = o.getString("deptname");
                            double amounts = o.getDouble("amounts");
                            String describe = o.getString("describe");
                            String principal = o.getString("principal");
                            String principalName = o.getString("principalName");
                            String returndate = o.getString("returndate");
                            String createdate = o.getString("createdate");
                            String creator = o.getString("creator");
                            Double sumreturnmoney = o.getDouble("sumreturnmoney");
                            String creatorName = o.getString("creatorName");
                            boolean hasRight1 = false;
                            if(o.getString("creator").equals(userBean.account)){
                                hasRight1 = true;
                            }
                            boolean hasRight2 = false;
                            if(o.getString("principal").equals(userBean.account)){
                                hasRight2 = true;
                            }
                            int status = o.getInt("status");

                            // Uses the PaymentInfo constructor without a contract name; the rights
                            // flags are computed, but they do not filter anything here.
                            PaymentInfo info = new PaymentInfo(id, deptId,amounts, describe, principal, principalName,
                                    returndate,createdate,creator,creatorName,status,hasRight1,hasRight2,sumreturnmoney,deptName);
                            list3.add(info);
                        }catch (Exception e){

                        }
                    }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        AbToastUtil.showToast(getApplicationContext(), "数据解析错误");
                }
            }
        });
    }

    /**
     * The adapters hold list1 and list2 directly, which is why the loaders mutate those lists
     * instead of assigning new ones.
     */
    private void bindAdapter() {
        adapter1 = new PaymentAdapter(PaymentActivity.this, list1);
        adapter2 = new PaymentAdapter(PaymentActivity.this, list2);
        lvSelf.setAdapter(adapter1);
        lvCharge.setAdapter(adapter2);
    }

    /**
     * 返回
     */
    public void btnBackClick(View view){
        this.finish();
    }

    /**
     * 我创建的
     */
    public void btnMyselfClick(View view){
        // The chosen tab's underline gets one colour and the other two a shared second colour; the
        // three tab handlers differ only in which view gets the first colour.
        vMyCreateBottom.setBackgroundColor(Color.rgb(1, 117, 240));
        vMyChargeBottom.setBackgroundColor(Color.rgb(242, 242, 242));
        vElseBottom.setBackgroundColor(Color.rgb(242, 242, 242));
        lvSelf.setVisibility(View.VISIBLE);
        lvCharge.setVisibility(View.GONE);
        lvElse.setVisibility(View.GONE);
        // Reloads both personal lists, even though only this one is visible.
        getPaymentInfoByAccount();
    }

    /**
     * 由我负责
     */
    public void btnChargeClick(View view){
        vMyCreateBottom.setBackgroundColor(Color.rgb(242, 242, 242));
        vMyChargeBottom.setBackgroundColor(Color.rgb(1, 117, 240));
        vElseBottom.setBackgroundColor(Color.rgb(242, 242, 242));
        lvSelf.setVisibility(View.GONE);
        lvCharge.setVisibility(View.VISIBLE);
        lvElse.setVisibility(View.GONE);
        // Same request as the "created by me" tab; only the visible list differs.
        getPaymentInfoByAccount();
    }

    /**
     * 其他人的
     */
    public void btnElseClick(View view){
        vMyCreateBottom.setBackgroundColor(Color.rgb(242, 242, 242));
        vMyChargeBottom.setBackgroundColor(Color.rgb(242, 242, 242));
        vElseBottom.setBackgroundColor(Color.rgb(1, 117, 240));
        lvSelf.setVisibility(View.GONE);
        lvCharge.setVisibility(View.GONE);
        lvElse.setVisibility(View.VISIBLE);
        // The tree is rebuilt from the server on every switch to this tab.
        getSummaryInfo();
    }

    /**
     * 新增请款单
     */
    public void btnAddNewClick(View view){
        // No result is awaited; onStart reloads the visible list when this screen returns.
        Intent intent = new Intent(PaymentActivity.this, AddPaymentInfoActivity.class);
        startActivity(intent);
    }

    /**
     * 由我负责列表条目点击事件
     */
    public void chargeItemClick(AdapterView<?> parent, View view,int position,long id){
        Intent intent = new Intent(this, PaymentDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes list2 directly because adapter2 is built over that exact list; the
        // record travels to PaymentDetailsActivity under the key "info".
        bundle.putSerializable("info",list2.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 我创建的列表条目点击事件
     */
    public void selfItemClick(AdapterView<?> parent, View view,int position,long id){
        Intent intent = new Intent(this, PaymentDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Same as the in-charge click but reads list1, the list behind adapter1.
        bundle.putSerializable("info",list1.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void btnRefreshClick(View view){
        // Two separate checks; after any tab click only one list is visible, so a single request
        // is sent.
        if(lvSelf.getVisibility()==View.VISIBLE||lvCharge.getVisibility()==View.VISIBLE){
            getPaymentInfoByAccount();
        }
        if(lvElse.getVisibility()==View.VISIBLE){
            getSummaryInfo();
        }
    }

    public void cancelProgressDialog() {
        // The null check makes repeated calls safe, which matters because each account request
        // posts several dismiss messages.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 显示ProgressDialog
     *
     * @param context     the context
     * @param content     the content
     * @param cancelAble  返回键是否退出 true/false
     */
    public void showProgressDialog(Context context, String content,
                                   boolean cancelAble) {

        // Reusing an existing dialog keeps a second request from stacking another dialog on top.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // Every caller here passes false, so neither the back key nor a touch outside can close
        // the dialog while a load runs.
        mProgressDialog.setCancelable(cancelAble);
        mProgressDialog.setCanceledOnTouchOutside(cancelAble);

        //设置信息
        mProgressDialog.setMessage(content);

        mProgressDialog.show();
    }
}
