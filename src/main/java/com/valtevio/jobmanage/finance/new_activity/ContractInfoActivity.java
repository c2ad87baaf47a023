/*
 * Shows two paged lists of contracts on a two-tab screen: the first tab fetches with request type
 * 1 and the second with type 2. Tapping a tab header hides the other list and swaps the underline
 * views. Each tab has its own page index and a ContractInfo list that is also the backing list of
 * its ContractinfoAdapter, so the network callbacks edit that list in place and then notify the
 * adapter. Pull-to-refresh, a tab switch and onResume reset a page index to 1 and reload, while
 * load-more advances it and appends. Tapping a row passes the chosen item to a detail screen
 * picked from text in its orgName.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.bean.ContractInfo;
import com.valtevio.jobmanage.finance.new_activity.detail.AdministrationProcessActivity;
import com.valtevio.jobmanage.finance.new_activity.detail.CapitalProcessActivity;
import com.valtevio.jobmanage.finance.new_activity.detail.FinanceProcessActivity;
import com.valtevio.jobmanage.finance.new_activity.detail.LeaseProcessActivity;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContractInfoActivity extends BaseActivity{

    /**
     * Backing list for the first tab. The same instance is handed to mAdapter1, so the list view
     * updates by clearing or appending here and then calling notifyDataSetChanged.
     */
    private List<ContractInfo> mList1=new ArrayList<>();

    private ContractinfoAdapter mAdapter1;

    /**
     * Second-tab counterpart of mList1, shared the same way with mAdapter2.
     */
    private List<ContractInfo> mList2=new ArrayList<>();
    private ContractinfoAdapter mAdapter2;

    /**
     * Underline markers under the two tab headers. Each tab click handler shows one and hides the
     * other.
     */
    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;

    /**
     * Request modes passed to the fetch methods. REFRESH replaces a list; LOAD_MORE appends to it
     * and steps the page index back when nothing was added.
     */
    private final int REFRESH=1;
    private final int LOAD_MORE=2;
    /**
     * Page size and 1-based page number, sent as rows and page. Each tab keeps its own pair, so
     * paging one list never shifts the other.
     */
    private int mPageSize1=10;
    private int mPageIndex1=1;
    private int mPageSize2=10;
    private int mPageIndex2=1;

    /**
     * The handler names given in these annotations refer to the public methods below by name.
     */
    @AbIocView(id = R.id.lv_undo,itemClick = "unDoItemClick")
    CustomListView lvUnDo;
    @AbIocView(id = R.id.lv_has_do,itemClick = "hasDoItemClick")
    CustomListView lvHasDo;

    @AbIocView(id = R.id.Instrument_name)
    TextView titleTextView;
    @AbIocView(click = "backClick",id = R.id.back)
    Button btnBack;

    @AbIocView(id = R.id.rl_undo,click = "unDoClick")
    RelativeLayout rlUnDo;

    @AbIocView(id = R.id.rl_has_do,click = "hasDoClick")
    RelativeLayout rlHasDo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated view fields are used right after this call, so it has to come before the
        // title and list setup.
        setAbContentView(R.layout.activity_moneylist);
        titleTextView.setText("合同审批");
        // No data is fetched here. The first load comes from onResume, which runs after onCreate.
        initLv();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground, for example after a
        // detail screen closes. Only a visible list is reloaded; a hidden tab stays as it was
        // until it is selected.
        if (lvUnDo.getVisibility()==View.VISIBLE){
            mPageIndex1=1;
            getUnDoData(REFRESH);
        }

        if (lvHasDo.getVisibility()==View.VISIBLE){
            mPageIndex2=1;
            getHasDoData(REFRESH);
        }

    }

    private void initLv(){
        initLvUnDo();
        initLvHasDo();
    }

    private void initLvUnDo(){
        mAdapter1=new ContractinfoAdapter(this,mList1);
        lvUnDo.setAdapter(mAdapter1);
        // Both gestures are enabled. Each listener below sets the page index before fetching,
        // because the fetch reads it when building the request.
        lvUnDo.setCanLoadMore(true);
        lvUnDo.setCanRefresh(true);
        lvUnDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 下拉刷新操作
                mPageIndex1=1;
                getUnDoData(REFRESH);
            }
        });

        lvUnDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {

                // Advanced before the request. If the request fails, or a reply that fails to
                // parse adds nothing, the callbacks step the index back so the same page is asked
                // for next time.
                mPageIndex1++;
                getUnDoData(LOAD_MORE);

            }
        });
    }

    private void initLvHasDo(){
        mAdapter2=new ContractinfoAdapter(this,mList2);
        lvHasDo.setAdapter(mAdapter2);
        lvHasDo.setCanLoadMore(true);
        lvHasDo.setCanRefresh(true);
        lvHasDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 下拉刷新操作

                mPageIndex2=1;
                getHasDoData(REFRESH);

            }
        });

        lvHasDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {

                mPageIndex2++;
                getHasDoData(LOAD_MORE);

            }
        });
    }

    public void backClick(View view){
        finish();
    }

    public void unDoClick(View view){
        // Fetch only when switching in from the hidden state. Tapping the tab that is already
        // shown does not reload.
        if (lvUnDo.getVisibility()==View.GONE){
            mPageIndex1=1;
            getUnDoData(REFRESH);
        }
        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);

        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
    }

    public void hasDoClick(View view){
        if (lvHasDo.getVisibility()==View.GONE){
            mPageIndex2=1;
            getHasDoData(REFRESH);
        }
        // Visibility is the only record of which tab is active, and onResume reads it to decide
        // what to reload.
        lvUnDo.setVisibility(View.GONE);
        lvHasDo.setVisibility(View.VISIBLE);

        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
    }

    public void unDoItemClick(AdapterView<?> parent, View view, int position, long id){
        // With no header views, positions index mList1 directly and the row always opens
        // ContractProcessActivity with no type extra. Otherwise positions are offset by one, which
        // covers a single header view.
        if (lvUnDo.getHeaderViewsCount()==0){
            ContractInfo info = mList1.get(position);
            Intent intent=new Intent(ContractInfoActivity.this,ContractProcessActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("info",info);
            intent.putExtras(bundle);
            // isProcess is true for this tab and false in hasDoItemClick, which otherwise builds
            // the same intents.
            intent.putExtra("isProcess",true);
            startActivity(intent);
        }else {
            ContractInfo info = mList1.get(position - 1);
            Intent intent;
            LogDog.i(info.getOrgName());
            // Keywords are tested in this order and the first match wins, so a name containing two
            // keywords goes to the earlier screen. The fifth keyword opens ContractProcessActivity
            // with type 1, and a name matching none opens it with type 0.
            if(info.getOrgName().contains("财务")) {
                intent=new Intent(ContractInfoActivity.this,FinanceProcessActivity.class);
            }else if (info.getOrgName().contains("行政")) {
                intent=new Intent(ContractInfoActivity.this,AdministrationProcessActivity.class);
            }else if (info.getOrgName().contains("资产")) {
                intent=new Intent(ContractInfoActivity.this,CapitalProcessActivity.class);
            }else if (info.getOrgName().contains("租赁")) {
                intent=new Intent(ContractInfoActivity.this,LeaseProcessActivity.class);
            }else if (info.getOrgName().contains("采购")) {
                intent=new Intent(ContractInfoActivity.this,ContractProcessActivity.class);
                intent.putExtra("type",1);
            }else{
                intent=new Intent(ContractInfoActivity.this,ContractProcessActivity.class);
                intent.putExtra("type",0);
            }
            Bundle bundle=new Bundle();
            bundle.putSerializable("info",info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess",true);
            startActivity(intent);
        }
    }

    /**
     * Same routing as unDoItemClick but over mList2, and every screen is opened with isProcess
     * false.
     */
    public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id){
        if (lvHasDo.getHeaderViewsCount()==0){
            ContractInfo info = mList2.get(position);
            Intent intent=new Intent(ContractInfoActivity.this,ContractProcessActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("info",info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess",false);
            startActivity(intent);
        }else {
            ContractInfo info = mList2.get(position - 1);
            Intent intent;

            if(info.getOrgName().contains("财务")) {
                intent=new Intent(ContractInfoActivity.this,FinanceProcessActivity.class);
            }else if (info.getOrgName().contains("行政")) {
                intent=new Intent(ContractInfoActivity.this,AdministrationProcessActivity.class);
            }else if (info.getOrgName().contains("资产")) {
                intent=new Intent(ContractInfoActivity.this,CapitalProcessActivity.class);
            }else if (info.getOrgName().contains("租赁")) {
                intent=new Intent(ContractInfoActivity.this,LeaseProcessActivity.class);
            }else if (info.getOrgName().contains("采购")) {
                intent=new Intent(ContractInfoActivity.this,ContractProcessActivity.class);
                intent.putExtra("type",1);
            }else{
                intent=new Intent(ContractInfoActivity.this,ContractProcessActivity.class);
                intent.putExtra("type",0);
            }
            Bundle bundle=new Bundle();
            bundle.putSerializable("info",info);
            intent.putExtras(bundle);
            intent.putExtra("isProcess",false);
            startActivity(intent);
        }

    }



    /**
     * Created lazily and set to null on dismiss, so the next show builds a fresh dialog. A second
     * fetch started while the dialog is open reuses it, and whichever callback arrives first
     * dismisses it for both.
     */
    private ProgressDialog mProgressDialog;

    private void showProgressDialog(Context context, String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Posts the account, type 1, the current page and the page size, then handles the reply in the
     * listener callbacks. The dialog is shown non-cancelable, so back and outside touches cannot
     * dismiss it before a callback does.
     */
    private void getUnDoData(final int type){
        showProgressDialog(this, "正在加载", false);
        UserBean user= Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil= AbHttpUtil.getInstance(this);
        AbRequestParams params=new AbRequestParams();

        params.put("account",user.account);
        params.put("type",1);
        params.put("page",mPageIndex1);
        params.put("rows",mPageSize1);
        mAbHttpUtil.post("https://server.example//AndroidClientInterface/getContractInfoListAndroid?",params,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // A refresh clears the list before parsing, so a reply that fails to parse leaves
                // the tab empty rather than showing the old rows.
                if (type==REFRESH) {
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                }else {
                    lvUnDo.onLoadMoreComplete();
                }
                // Size before parsing, used to tell whether a failed load-more added anything. For
                // example, with 20 rows shown and the page advanced to 3, an error on the first
                // item leaves 20 rows and steps the page back to 2. An error after 4 items keeps
                // page 3.
                int shown = mList1.size();
                try{
                    JSONObject json=new JSONObject(content);
                    // Expects an object holding rtn.list. Malformed JSON or a missing or mistyped
                    // field throws into the catch, and rows already added from this reply are
                    // kept. An empty list parses without error, so a load-more past the last page
                    // keeps the advanced index.
                    JSONArray jsonArray = json.getJSONObject("rtn").getJSONArray("list");
                    int length = jsonArray.length();
                    ContractInfo info;
                    JSONObject item;
                    for (int i = 0; i < length; i++) {
                        item = jsonArray.getJSONObject(i);
                        info = new ContractInfo();

                        info.setId(item.getInt("id"));
                        // The server's stateName is stored as orgName, which both the item-click
                        // routing and the adapter's type line read.
                        info.setOrgName(item.getString("stateName"));
                        info.setCreateName(item.getString("createName"));
                        info.setSubjName(item.getString("subjName"));
                        info.setConSTime(item.getString("conSTime"));
                        info.setContractName(item.getString("contractName"));
                        info.setNodeId(item.getInt("nodeId"));
                        info.setStateType(item.getString("stateType"));

                        mList1.add(info);
                    }

                    mAdapter1.notifyDataSetChanged();

                }catch (Exception e){
                    mAdapter1.notifyDataSetChanged();
                    if (type==LOAD_MORE && mList1.size() == shown) {
                        mPageIndex1--;
                    }
                    LogDog.i("行政用车:"+e.getLocalizedMessage());

                    AbToastUtil.showToast(getApplicationContext(),"服务器返回数据异常");
                }



            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(ContractInfoActivity.this.getApplicationContext(), "无法连接服务器");
                // On a network failure, a refresh empties the list and a load-more steps its page
                // index back, so the next load-more retries the same page.
                if (type==REFRESH) {
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                }else {
                    lvUnDo.onLoadMoreComplete();
                    mPageIndex1--;
                }
            }
        });
    }

    /**
     * Same as getUnDoData but for the second tab: sends type 2 and uses mPageIndex2, mList2,
     * mAdapter2 and lvHasDo. The parsing and rollback rules match.
     */
    private void getHasDoData(final int type){
        showProgressDialog(this, "正在加载", false);
        UserBean user= Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil= AbHttpUtil.getInstance(this);
        AbRequestParams params=new AbRequestParams();
        params.put("account",user.account);
        params.put("type",2);
        params.put("page",mPageIndex2);
        params.put("rows",mPageSize2);

        mAbHttpUtil.post("https://server.example//AndroidClientInterface/getContractInfoListAndroid?",params,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                Log.e("onSuccesscontent: ",content);
                if (type==REFRESH) {
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                }else {
                    lvHasDo.onLoadMoreComplete();
                }
                int shown = mList2.size();
                try{
                    JSONObject json=new JSONObject(content);
                    JSONArray jsonArray = json.getJSONObject("rtn").getJSONArray("list");
                    int length = jsonArray.length();
                    ContractInfo info;
                    JSONObject item;
                    for (int i = 0; i < length; i++) {
                        item = jsonArray.getJSONObject(i);
                        info = new ContractInfo();

                        info.setId(item.getInt("id"));
                        info.setOrgName(item.getString("stateName"));
                        info.setCreateName(item.getString("createName"));
                        info.setSubjName(item.getString("subjName"));
                        info.setContractName(item.getString("contractName"));
                        info.setConSTime(item.getString("conSTime"));
                        info.setNodeId(item.getInt("nodeId"));
                        info.setStateType(item.getString("stateType"));

                        mList2.add(info);
                    }
                    mAdapter2.notifyDataSetChanged();

                }catch (Exception e){
                    mAdapter2.notifyDataSetChanged();
                    // Only a load-more that added no rows is rolled back; a refresh has already
                    // cleared the list, so its count starts at zero.
                    if (type==LOAD_MORE && mList2.size() == shown) {
                        mPageIndex2--;
                    }
                    LogDog.i("行政用车:"+e.getLocalizedMessage());

                    AbToastUtil.showToast(getApplicationContext(),"服务器返回数据异常");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(ContractInfoActivity.this.getApplicationContext(), "无法连接服务器");
                if (type==REFRESH) {
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                }else {
                    lvHasDo.onLoadMoreComplete();
                    mPageIndex2--;
                }
            }
        });
    }

}
