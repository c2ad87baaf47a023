/*
 * Shows budget applications awaiting approval and already processed in two tabs, each a paged
 * pull-to-refresh list that fetches from one endpoint and tells the tabs apart by the type
 * parameter. Refresh and load-more call getUnDoData or getHasDoData, which post the page index
 * plus the stored org, year and month filters, then parse rtn.list into Budgetapply rows held in
 * mList1 or mList2. The filter dialog sets orgId, mYear and mMonth, loading the org tree through
 * getOrgName and then selectDept, and reloads via the getClick variants. Checkbox taps collect
 * pending rows into budgetapplyList, which the batch dialog submits through uploadInfo. Item taps
 * open BudgetProcessActivity; a RESUCODE result triggers update().
 */
package com.valtevio.jobmanage.finance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.FileBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DatePickerDialog;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预算审批
 */

public class BudgetActivity extends BaseActivity implements BudgetAdapter.MyClickListener {
    /**
     * Views in this block are bound by the AbIocView annotation; the click and itemClick
     * attributes name public methods of this class such as unDoClick, so renaming one of those
     * methods also requires changing the annotation string.
     */
    @AbIocView(id=R.id.rl_undo,click="unDoClick")
    RelativeLayout rlUnDo;
    @AbIocView(id=R.id.v_line1)
    View vLine1;//第一根状态下划线
    /**
     * Tapping this tab runs hasDoClick, which switches to the processed list and hides the batch
     * button.
     */
    @AbIocView(id=R.id.rl_has_do,click="hasDoClick")
    RelativeLayout rlHasDo;
    @AbIocView(id=R.id.v_line2)
    View vLine2;//第二根状态下划线
    /**
     * Wired to backClick, which only finishes the activity.
     */
    @AbIocView(id=2131296509,click="backClick")
    Button btnBack;//返回键
    /**
     * Row taps go to unDoItemClick, which opens the detail screen with isProcess taken from the
     * field below.
     */
    @AbIocView(id=R.id.lv_undo,itemClick="unDoItemClick")
    CustomListView lvUnDo;//未审批视图

    /**
     * Row taps go to hasDoItemClick, which always opens the detail screen with isProcess false.
     */
    @AbIocView(id=R.id.lv_has_do,itemClick="hasDoItemClick")
    CustomListView lvHasDo;//已审批列表视图

    /**
     * Visible only on the pending tab; unDoClick shows it and hasDoClick hides it, because
     * selection only covers pending rows.
     */
    @AbIocView(id=R.id.btn_batch,click="bacthClick")
    Button batchButton;//批量审批按钮

    /**
     * Opens the filter dialog built in selectedClick.
     */
    @AbIocView(id=R.id.iv_selected,click = "selectedClick")
    ImageView selectetImageView;//筛选图片

    /**
     * One shared dialog for every request; whichever response arrives first dismisses it and sets
     * it to null, and the next showProgressDialog call creates a new one.
     */
    private ProgressDialog mProgressDialog;//进度条
    /**
     * Set by unDoClick and hasDoClick; the filter dialog's OK button reads it to decide which list
     * to reload.
     */
    private int state=1;//状态1：待审批 2：已审批

    /**
     * Passed to BudgetProcessActivity by unDoItemClick; it stays true while the pending tab is
     * active.
     */
    private boolean isProcess=true;//是否是进入审批详情

    /**
     * Each adapter receives this activity as its click listener, so checkbox taps in either list
     * call clickListener.
     */
    private BudgetAdapter mAdapter1,mAdapter2;//未办和已办适配器

    /**
     * Both lists are owned by their adapters: REFRESH responses clear them before parsing, and
     * LOAD_MORE responses append to them. Positions passed to the click callbacks index directly
     * into these lists.
     */
    private List<Budgetapply> mList1=new ArrayList<>();//未办集合
    private List<Budgetapply> mList2=new ArrayList<>();//已办集合

    /**
     * Passed to the fetch methods as their type argument; REFRESH replaces the list and LOAD_MORE
     * appends a page to it.
     */
    private final int REFRESH=1;
    private final int LOAD_MORE=2;
    /**
     * Page indices start at 1 and are reset to 1 on refresh. Load-more increments them before the
     * request, and getUnDoData and getHasDoData decrement them again on failure so the same page
     * is retried.
     */
    private int mPageSize1=10;//每页显示10条数据
    private int mPageIndex1=1;
    private int mPageSize2=10;//每页显示10条数据
    private int mPageIndex2=1;
    /**
     * Request code used for both detail launches; onActivityResult checks it together with
     * RESUCODE.
     */
    private final int REQUESTCODE=1;

    /**
     * Stored only by getOrgName; the other requests use a local instance.
     */
    private AbHttpUtil mAbHttpUtils; //组织构型请求接口
    /**
     * Rebuilt on each org fetch, with server id 1 remapped to 0 so the top node appears with id 0
     * in the tree.
     */
    private List<FileBean> mOrgList;   //组织构型列表数据（包含二级关联）

    private TreeListViewAdapter adapterDept;

    private ListView lvDept;

    /**
     * When it is 0, no orgid parameter is sent. selectedClick resets it to 0 each time the dialog
     * opens, so an earlier org choice is dropped unless it is picked again before OK.
     */
    private int orgId;//组织架构ID,0代表全部

    private String deptId;//选择组织id

    private int mYeared, mMonthed;

    /**
     * Zero means nothing has been chosen yet: mYear 0 sends creaty as an empty string and mMonth 0
     * sends creatm 0. Once the picker or the OK button sets them, they remain in effect for every
     * later fetch, including pull-to-refresh.
     */
    private int mYear, mMonth;  //筛选的年月,0代表未选择

    /**
     * Reassigned each time the filter dialog opens, because the tree node click in selectDept
     * writes the chosen org name into whichever dialog is current.
     */
    private TextView orgTextView;//组织框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initLv because initLv uses the bound list views.
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_budget);
        initLv();//初始未办列表
        // Loads the first page of whichever list is visible when the screen opens.
        update();
    }

    @Override
    protected void onResume() {
        // No reload happens here; lists are refreshed by onActivityResult, by the tab clicks and
        // by the list gestures.
        super.onResume();
    }

    /**
     * Reloads page 1 of each visible list, using the stored filters because the fetch methods read
     * the same fields. If neither list is visible, no request is made.
     */
    public void update(){
        //默认获取未办列表第一页信息
        if(lvUnDo.getVisibility()==View.VISIBLE){
            mPageIndex1=1;
            getUnDoData(REFRESH);
        }
        if(lvHasDo.getVisibility()==View.VISIBLE){
            mPageIndex2=1;
            getHasDoData(REFRESH);
        }
    }


    /**
     * Both adapters and listeners are set up once, so hidden lists are ready when their tab is
     * shown.
     */
    private void initLv() {
        initLvUnDo();//初始化未办列表
        initLvHasDo();//初始化已办列表
    }
    //未办列表
    private void initLvUnDo() {
        // The last argument differs per list: 1 here and 2 for the processed list.
        mAdapter1=new BudgetAdapter(this,mList1,this,1);
        lvUnDo.setAdapter(mAdapter1);
        lvUnDo.setCanLoadMore(true);//允许加载更多
        lvUnDo.setCanRefresh(true);//允许刷新
        // Pull-to-refresh always requests page 1 again and replaces the rows.
        lvUnDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            //下拉刷新监听
            @Override
            public void onRefresh() {
                mPageIndex1=1;
                LogDog.i("下拉刷新了");
                // The batch selection is cleared because a refresh replaces every row with newly
                // parsed objects, so the old selected objects would no longer match the visible
                // rows.
                budgetapplyList.clear();
                getUnDoData(REFRESH);
            }
        });

        // Increments the page before fetching; if the request fails, getUnDoData decrements it
        // again.
        lvUnDo.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndex1++;
                getUnDoData(LOAD_MORE);
            }
        });
    }

    //已办列表
    private void initLvHasDo() {
        // Mirrors initLvUnDo for the processed list; unlike the pending list, refresh here does
        // not touch budgetapplyList.
        mAdapter2=new BudgetAdapter(this,mList2,this,2);
        lvHasDo.setAdapter(mAdapter2);
        lvHasDo.setCanLoadMore(true);//允许加载更多
        lvHasDo.setCanRefresh(true);//允许刷新
        lvHasDo.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; a failed load-more decrements mPageIndex2 in
                // getHasDoData.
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


    //筛选按钮监听
    public void selectedClick(View view) {
        // The state check only logs here; the OK handler below uses state to pick the request.
        if(state==1){
            LogDog.i("在待审批状态下弹出的");

        }else{
            LogDog.i("在已审批状态下弹出的");
        }
        // Clears any previous org filter each time the dialog opens.
        orgId=0;
        Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reads as 0 and becomes 1 here. This value is
        // displayed while no year has been picked, and OK stores it into mMonth when no month has
        // been picked.
        final int month = c.get(Calendar.MONTH) + 1;

        // The dialog cannot be dismissed by tapping outside it; OK is the button that closes it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View v = View.inflate(this, R.layout.budget_query_layout, null);
        dialog.setView(v, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);

        final TextView selectedTimeTextView = (TextView) v.findViewById(R.id.tv_selected_time);
        // Shows the stored choice when a year has been picked, otherwise today's year and month.
        // For example, mYear 0 with Calendar.MONTH 5 displays month 6.
        if(mYear==0){
            selectedTimeTextView.setText(String.valueOf(year)+"年"+String.valueOf(month)+"月");
        }else {
            selectedTimeTextView.setText(String.valueOf(mYear)+"年"+String.valueOf(mMonth)+"月");
        }
        Button ok = (Button) v.findViewById(R.id.btn_ok);
        // Kept in a field so the tree node listener in selectDept can update the text of this
        // dialog.
        orgTextView = (TextView) v.findViewById(R.id.tv_org);

        // Tapping the time text opens a date picker that starts on today, not on the stored
        // choice.
        selectedTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogDog.i("选择时间");
                Calendar c = Calendar.getInstance();

                DatePickerDialog d = new DatePickerDialog(BudgetActivity.this, 3,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Writes the picked year and a 1-based month straight into the
                                // filter fields, before OK is pressed. For example, picker month 0
                                // stores mMonth 1 and displays "1月".
                                mYear=year;
                                mMonth=monthOfYear+1;
                                selectedTimeTextView.setText(year + "年" + (monthOfYear + 1) + "月");
                                LogDog.i("textString="+year + "年" + (monthOfYear + 1) + "月");
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                        .get(Calendar.DAY_OF_MONTH));
                d.show();
                d.setCanceledOnTouchOutside(false);
            }
        });



        // Opens the org tree; the tree's click listener sets orgId.
        orgTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrgName();
            }
        });


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the batch selection because the list is about to be replaced.
                budgetapplyList.clear();
                // If no month was picked, the current month is used, so after the first OK mMonth
                // is never 0 again and every later fetch sends a real month.
                if(mMonth==0){
                    mMonth=month;
                }
                // Both page indices reset, but only the active tab's list is refetched; the other
                // tab reloads when it is next shown.
                mPageIndex1=1;
                mPageIndex2=1;
                // The getClick variants send creatm from mMonth directly, which the fallback above
                // has already filled in.
                if(state==1){
                    getClickUnDoData(REFRESH);
                }else if(state==2){
                    getClickHasDoData(REFRESH);
                }
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    //从服务器获取组织框
    public void getOrgName(){
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        params.put("level",100);
        params.put("deptId","1");
        params.put("isGetParent","false");
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtils=AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000); //设置超时时间
        mAbHttpUtils.post("https://hr.example//JobManagerController/getJobManagerDeptTree",params,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The list is cleared rather than replaced, so the adapter created in selectDept
                // always works on the current mOrgList.
                List<FileBean> mDatas=null; //数据源
                if (mOrgList != null) {
                    mOrgList.clear();
                } else {
                    mOrgList = new ArrayList<FileBean>();
                }

                List<FileBean> list = new ArrayList<>();
                Log.d("######","获取组织返回结果"+content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONArray treeNodes=jsonObject.getJSONArray("treeNodes");//组织框数组
                    for(int i=0;i<treeNodes.length();i++){
                        int tempId;//临时变量
                        int tempParentId;

                        JSONObject obj = treeNodes.getJSONObject(i);
                        // Server id 1 becomes 0 and parentId 1 becomes 0. For example, a node
                        // {id:7, parentId:1} becomes FileBean(7, 0), and the node with id 1
                        // becomes FileBean(0, …).
                        if(obj.getInt("id")==Integer.parseInt("1")){
                            tempId=0;
                            Log.d("#######","最上层");
                        }else{
                            tempId=obj.getInt("id");
                        }
                        if(obj.getInt("parentId")==Integer.parseInt("1")){
                            tempParentId=0;
                        }else{
                            tempParentId=obj.getInt("parentId");
                            if(tempId==0){Log.d("#######","最上层的父id:"+tempParentId);}
                        }

                        String tempName=obj.getString("name");
                        // FileBean takes id, parent id and display name in that order, which is
                        // how the tree adapter links children to parents.
                        FileBean bean=new FileBean(tempId,tempParentId,tempName);//组装成组织框数据源

                        // These log reads are inside the try, so a node without deptLev or
                        // parentId as a string throws, ends the loop and prevents selectDept from
                        // running.
                        Log.d("######","id："+ String.valueOf(obj.getInt("id")));
                        Log.d("######","name："+ obj.getString("name"));
                        Log.d("######","deptLev："+ obj.getString("deptLev"));
                        Log.d("######","parentId："+ obj.getString("parentId"));

                        list.add(bean);
                    }
                    mDatas=list;
                    mOrgList.addAll(mDatas);
                    // The dialog is shown only after the whole array has parsed; any exception
                    // skips it and no tree appears.
                    selectDept();
                } catch (Exception e){

                }
                // Runs whether parsing succeeded or failed, so the loading dialog never stays open
                // after a response.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure, a toast is shown and no org dialog appears; orgId stays 0.
                LogDog.i("获取组织失败"+error.getMessage());
                AbToastUtil.showToast(BudgetActivity.this,"无法获取组织信息");
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            @Override
            public void onStart() {}

            @Override
            public void onFinish() {}
        });
    }

    //弹出组织选择框
    private void selectDept() throws IllegalArgumentException, IllegalAccessException {
        View v = LayoutInflater.from(this).inflate(R.layout.dept, null);
        LayoutInflater.from(this).inflate(R.layout.nothing, null);
        lvDept = (ListView) v.findViewById(R.id.lv_dept_select);
        // Guards against being called before any fetch has created the list.
        if (mOrgList == null) {
            mOrgList = new ArrayList<FileBean>();
        }
        adapterDept = new SimpleTreeAdapter<FileBean>(lvDept, this,
                mOrgList, 1);
        adapterDept.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                LogDog.i("组织id="+node.getId());
                orgId=node.getId();
                orgTextView.setText(node.getName());
                // Reverses the remap done in getOrgName, so the top node's id 0 maps back to "1".
                if(node.getId()==0){
                    deptId="1";
                }else{
                    deptId= String.valueOf(node.getId());
                }
                Log.d("######","选择的组织id："+deptId);
                // Closes the tree dialog opened by AbDialogUtil.showDialog, and leaves the filter
                // dialog open.
                AbDialogUtil.removeDialog(BudgetActivity.this);
            }
        });
        lvDept.setAdapter(adapterDept);

        AbDialogUtil.showDialog(v);
    }

    /**
     * Pending rows the user has ticked, in the order they were ticked. clickListener adds and
     * removes them. The list is cleared on pending refresh, on filter OK and when an upload
     * response arrives.
     */
    private List<Budgetapply> budgetapplyList=new ArrayList<>();//批量审批集合
    //批量审批
    public void bacthClick(View view) {
        LogDog.i("批量审批点击了");
        if(budgetapplyList.size()==0){
            AbToastUtil.showToast(getApplicationContext(),"请选择批量审批的数据!");
        }else{
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            View v = View.inflate(this, R.layout.budget_batch_layout, null);
            dialog.setView(v, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(false);
            final CheckBox ok=(CheckBox) v.findViewById(R.id.ck1);//通过
            final CheckBox not=(CheckBox) v.findViewById(R.id.ck2);//不通过
            final EditText editText=(EditText) v.findViewById(R.id.et_idea_et);//意见框
            Button ensure=(Button) v.findViewById(R.id.btn_ok);
            Button cancel=(Button) v.findViewById(R.id.btn_cancel);

            // The two listeners make the boxes mutually exclusive: checking one unchecks the
            // other. Both can still be unchecked at the same time.
            ok.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        not.setChecked(false);
                    }
                }
            });

            not.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        ok.setChecked(false);
                    }
                }
            });
            //点击确定
            ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires one of the two boxes to be checked; the dialog stays open until it
                    // is.
                    if(!ok.isChecked()&& !not.isChecked()){
                        AbToastUtil.showToast(getApplicationContext(),"请选择审批结果");
                    }else{
                        // The selection cannot be empty here because bacthClick checked it before
                        // opening the dialog; the guard just returns without closing.
                        if(budgetapplyList==null || budgetapplyList.size()==0){
                            return;
                        }else{
                            LogDog.i("共有数据"+budgetapplyList.size()+"条");
                            // Joins the ids with commas and no trailing separator. For example,
                            // ids 12, 15 and 20 become "12,15,20".
                            StringBuffer stringBuffer=new StringBuffer();
                            for(int i=0,len=budgetapplyList.size();i<len;i++){
                                if(i==0){
                                    stringBuffer.append(budgetapplyList.get(i).getId());
                                }else{
                                    stringBuffer.append(","+budgetapplyList.get(i).getId());
                                }
                            }
                            String id=stringBuffer.toString();
                            LogDog.i("id="+id);
                            // Only the pass box is passed; uploadInfo reads its checked state, and
                            // because one box must be checked, unchecked here means reject.
                            uploadInfo(id,editText,ok);
                            dialog.dismiss();
                        }
                    }
                }
            });
            //取消
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    //上传审批信息
    private void uploadInfo(String id, EditText editText,CheckBox checkBox) {
        showProgressDialog(this, "正在加载", false);
        UserBean user= Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtils=AbHttpUtil.getInstance(this);
        AbRequestParams params=new AbRequestParams();
        params.put("currentAccount",user.account);
        params.put("user_account",user.account);
        params.put("remark",editText.getText().toString());
        params.put("idstr",id);
        if(checkBox.isChecked()){
            LogDog.i("通过");
            params.put("result","1");
        }else{
            LogDog.i("不通过");
            params.put("result","2");
        }
        // Logs every request parameter before sending.
        for(int i=0;i<params.getParamsList().size();i++){
            LogDog.i(params.getParamsList().get(i).getName()+"="+params.getParamsList().get(i).getValue());
        }
        mAbHttpUtils.post(Constants.URL_SERVER3+"/AndroidClientInterface/dealOrderBudapply?", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try{
                    LogDog.i("批量审批成功:="+content);
                    // The selection is cleared as soon as any response arrives, even if the code
                    // signals failure, so the user must tick the rows again to retry.
                    budgetapplyList.clear();

                    JSONObject jsonObject=new JSONObject(content);
                    int code=jsonObject.getInt("code");
                    LogDog.i("code="+code);
                    // Only this code counts as success; the reload drops the approved rows from
                    // the pending list and resets it to page 1.
                    if(code==100000){
                        AbToastUtil.showToast(getApplicationContext(),"审批成功");
                        mPageIndex1=1;
                        getUnDoData(REFRESH);
                    }else{
                        AbToastUtil.showToast(getApplicationContext(),"提交异常");
                    }

                }catch (Exception e){
                    AbToastUtil.showToast(getApplicationContext(),"服务器返回数据异常");
                    LogDog.e("预算审批处理:"+e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("error="+error.getLocalizedMessage());
                LogDog.e("statusCode="+statusCode);
                LogDog.e("content="+content);
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    //返回键
    public void backClick(View view) {
        // Closes the screen; no result is set for the caller.
        finish();
    }
    // 未办点击
    public void unDoClick(View view) {
        if(lvUnDo.getVisibility()==View.GONE){
            mPageIndex1=1;
            getUnDoData(REFRESH);
        }
        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
        batchButton.setVisibility(View.VISIBLE);
        state=1;
        // The detail screen opened from this tab will be allowed to process the item.
        isProcess=true;
    }
    // 已办点击
    public void hasDoClick(View view) {
        if(lvHasDo.getVisibility()==View.GONE){
            mPageIndex2=1;
            getHasDoData(REFRESH);
        }
        lvUnDo.setVisibility(View.GONE);
        lvHasDo.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
        batchButton.setVisibility(View.GONE);
        state=2;
        isProcess=false;
    }
    //checkBox点击事件回调
    @Override
    public void clickListener(View view, int position) {
        LogDog.i("点击checkBox了"+position);
        // Position indexes mList1 directly with no header adjustment, even if the tap came from
        // the processed list's adapter.
        Budgetapply budgetapply=mList1.get(position);
        LogDog.i("bean="+budgetapply.toString());
        if(budgetapply.isCheck()){
            budgetapply.setCheck(false);
            budgetapplyList.remove(budgetapply);
            LogDog.i("从集合中删除");
        }else{
            budgetapply.setCheck(true);
            if(!budgetapplyList.contains(budgetapply)){
                budgetapplyList.add(budgetapply);
                LogDog.i("添加到集合"+budgetapply);
            }
        }
    }

    //未办待分配列表事件点击
    public void unDoItemClick(AdapterView<?> parent, View view, int position, long id){
        LogDog.i("未审批列表项点击事件="+position);
        if(lvHasDo.getHeaderViewsCount()==0){
            Budgetapply budgetapply=mList1.get(position);
            LogDog.i("bean="+budgetapply);
            Intent intent=new Intent(BudgetActivity.this,BudgetProcessActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("info",budgetapply);
            LogDog.i("id="+budgetapply.getId());
            intent.putExtras(bundle);
            // Carries the tab flag so the detail screen knows whether processing is allowed.
            intent.putExtra("isProcess",isProcess);
            // Launched for a result so that a RESUCODE reply can trigger a reload.
            startActivityForResult(intent,REQUESTCODE);
        }else{
            Budgetapply budgetapply=mList1.get(position-1);
            LogDog.i("bean="+budgetapply);
            Intent intent=new Intent(BudgetActivity.this,BudgetProcessActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("info",budgetapply);
            LogDog.i("id="+budgetapply.getId());
            intent.putExtras(bundle);
            intent.putExtra("isProcess",isProcess);
            startActivityForResult(intent,REQUESTCODE);
        }


        // Redraws the pending rows after the detail screen is launched.
        mAdapter1.notifyDataSetChanged();
    }
    //已办待分配列表事件点击
    public void hasDoItemClick(AdapterView<?> parent, View view, int position, long id){
        LogDog.i("已审批列表项点击事件="+position);
        if(lvHasDo.getHeaderViewsCount()==0){
            Budgetapply budgetapply=mList2.get(position);
            Intent intent=new Intent(BudgetActivity.this,BudgetProcessActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("info",budgetapply);
            intent.putExtras(bundle);
            intent.putExtra("isProcess",false);
            startActivityForResult(intent,REQUESTCODE);
        }else{
            Budgetapply budgetapply=mList2.get(position-1);
            Intent intent=new Intent(BudgetActivity.this,BudgetProcessActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("info",budgetapply);
            intent.putExtras(bundle);
            intent.putExtra("isProcess",false);
            startActivityForResult(intent,REQUESTCODE);
        }
    }

    /**
     * 功能：显示进度条
     */
    private void showProgressDialog(Context mContext, String message, boolean isCancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }
    /**
     * 功能：关闭进度条
     */
    private void cancelProgressDialog() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Fetches one page of pending rows with the stored filters. REFRESH clears mList1 before
     * parsing, and LOAD_MORE appends to it. The year and month read from Calendar here are only
     * logged.
     */
    private void getUnDoData(final int type){

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;

        showProgressDialog(this, "正在加载", false);//显示Loading动画
        UserBean user= Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtils=AbHttpUtil.getInstance(this);

        AbRequestParams params=new AbRequestParams();
        params.put("account",user.account);
        params.put("user_account",user.account);
        // The same endpoint serves both lists; "1" selects pending and "2" selects processed.
        params.put("type","1");//待办类型 1：待办  2：已办
        params.put("page",mPageIndex1);
        params.put("rows",mPageSize1);

        // An org filter is sent only when a non-top org was chosen.
        if(orgId!=0){
            params.put("orgid",String.valueOf(orgId));
        }
        // An unchosen year is sent as an empty string, while an unchosen month below is sent as
        // the integer 0.
        if(mYear==0){
            params.put("creaty","");
            LogDog.i("当前年:"+year);
        }else{
            params.put("creaty",String.valueOf(mYear));
            LogDog.i("选择年:"+mYear);
        }

        if(mMonth==0){
            LogDog.i("当前月:"+month);
            params.put("creatm",0);
        }else{
            params.put("creatm",String.valueOf(mMonth));
            LogDog.i("选择月:"+mMonth);
        }

        for(int i=0;i<params.getParamsList().size();i++){
            LogDog.i(params.getParamsList().get(i).getName()+"="+params.getParamsList().get(i).getValue());
        }

        // All four fetch methods post to this path with the same parameter names.
        mAbHttpUtils.post(Constants.URL_SERVER3 +"/AndroidClientInterface/getBudgetDealDataList?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("content="+content);
                LogDog.i("statusCode="+statusCode);
                LogDog.i("error="+error.getLocalizedMessage());
                cancelProgressDialog();//取消等待框
                AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
                // A failed refresh empties the list so stale rows are not shown. A failed
                // load-more decrements the page, so if page 2 fails the index returns to 1 and the
                // next load-more asks for 2 again.
                if(type==REFRESH){
                    //刷新完成要调成成功 让它自动归位
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                }else{
                    mPageIndex1--;
                    lvUnDo.onLoadMoreComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content="+content);
                cancelProgressDialog();//取消等待框
                // The list header is reset and the rows are cleared before parsing, so a body that
                // fails to parse leaves the list empty on refresh.
                if(type==REFRESH){
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                }else{
                    lvUnDo.onLoadMoreComplete();
                }
                try{
                    // The response must have the shape {"rtn":{"list":[…]}}; a missing key throws
                    // and the error toast is shown.
                    JSONObject jsonObject=new JSONObject(content);
                    JSONObject rtn=jsonObject.getJSONObject("rtn");
                    JSONArray list=rtn.getJSONArray("list");
                    int length=list.length();
                    for(int i=0;i<length;i++){
                        JSONObject obj=list.getJSONObject(i);

                        // Every key below is required. If one item lacks a key, the loop stops,
                        // and rows added before it stay in mList1 without the notify call below.
                        Budgetapply budgetapply=new Budgetapply();
                        budgetapply.setId(obj.getInt("id"));//id
                        budgetapply.setOrgName(obj.getString("orgName"));
                        budgetapply.setApplystaffname(obj.getString("applystaffname"));
                        budgetapply.setApplydate(obj.getString("applydate"));
                        budgetapply.setCreaty(obj.getString("creaty"));
                        budgetapply.setCreatm(obj.getInt("creatm"));
                        budgetapply.setOneSubjectName(obj.getString("oneSubjectName"));
                        budgetapply.setTwoSubjectName(obj.getString("twoSubjectName"));
                        budgetapply.setThreeSubjectName(obj.getString("threeSubjectName"));
                        budgetapply.setFourSubjectName(obj.getString("fourSubjectName"));
                        budgetapply.setOneOrgname(obj.getString("oneOrgname"));
                        budgetapply.setTwoOrgname(obj.getString("twoOrgname"));
                        budgetapply.setThreeOrgname(obj.getString("threeOrgname"));
                        budgetapply.setFourOrgname(obj.getString("fourOrgname"));
                        budgetapply.setFiveOrgname(obj.getString("fiveOrgname"));
                        budgetapply.setNodeid(obj.getInt("nodeid"));
                        // The budget is read as a double, so both integer and decimal JSON numbers
                        // are accepted.
                        budgetapply.setBudget(obj.getDouble("budget"));
                        mList1.add(budgetapply);
                    }
                    // The adapter is notified once after the whole page has been added.
                    mAdapter1.notifyDataSetChanged();
                }catch (Exception e){
                    LogDog.i("工资待审批数据="+e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(),"服务器返回数据异常");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same request as getUnDoData but issued from the filter dialog. It omits user_account and
     * uses the month chosen in the dialog (the OK handler fills in the current month).
     */
    private void getClickUnDoData(final int type){

        // The year is only logged; the request uses mYear.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        showProgressDialog(this, "正在加载", false);//显示Loading动画
        UserBean user= Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtils=AbHttpUtil.getInstance(this);

        AbRequestParams params=new AbRequestParams();
        // No user_account parameter is sent, unlike getUnDoData.
        params.put("account",user.account);
        params.put("type","1");//待办类型 1：待办  2：已办
        params.put("page",mPageIndex1);
        params.put("rows",mPageSize1);

       if(orgId!=0){
            params.put("orgid",String.valueOf(orgId));
        }
        if(mYear==0){
            params.put("creaty","");
            LogDog.i("当前年:"+year);
        }else{
            params.put("creaty",String.valueOf(mYear));
            LogDog.i("选择年:"+mYear);
        }

        // Always sends the month as a string; it is non-zero because the OK handler filled it in
        // before calling this method.
        params.put("creatm",String.valueOf(mMonth));
        LogDog.i("选择月:"+mMonth);

        for(int i=0;i<params.getParamsList().size();i++){
            LogDog.i(params.getParamsList().get(i).getName()+"="+params.getParamsList().get(i).getValue());
        }

        mAbHttpUtils.post(Constants.URL_SERVER3 +"/AndroidClientInterface/getBudgetDealDataList?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("content="+content);
                LogDog.i("statusCode="+statusCode);
                LogDog.i("error="+error.getLocalizedMessage());
                cancelProgressDialog();//取消等待框
                AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
                // Only the filter OK handler calls this method, always with REFRESH, so the page
                // is never rolled back here. Later pulls and load-more go through getUnDoData with
                // the same stored filters.
                if(type==REFRESH){
                    //刷新完成要调成成功 让它自动归位
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                }else{
                    lvUnDo.onLoadMoreComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content="+content);
                cancelProgressDialog();//取消等待框
                // Same parsing as getUnDoData; the page requested is always 1 because OK reset
                // mPageIndex1.
                if(type==REFRESH){
                    lvUnDo.onRefreshComplete();
                    mList1.clear();
                    mAdapter1.notifyDataSetChanged();
                }else{
                    lvUnDo.onLoadMoreComplete();
                }
                try{
                    JSONObject jsonObject=new JSONObject(content);
                    JSONObject rtn=jsonObject.getJSONObject("rtn");
                    JSONArray list=rtn.getJSONArray("list");
                    int length=list.length();
                    for(int i=0;i<length;i++){
                        JSONObject obj=list.getJSONObject(i);

                        Budgetapply budgetapply=new Budgetapply();
                        budgetapply.setId(obj.getInt("id"));//id
                        budgetapply.setOrgName(obj.getString("orgName"));
                        budgetapply.setApplystaffname(obj.getString("applystaffname"));
                        budgetapply.setApplydate(obj.getString("applydate"));
                        budgetapply.setCreaty(obj.getString("creaty"));
                        budgetapply.setCreatm(obj.getInt("creatm"));
                        budgetapply.setOneSubjectName(obj.getString("oneSubjectName"));
                        budgetapply.setTwoSubjectName(obj.getString("twoSubjectName"));
                        budgetapply.setThreeSubjectName(obj.getString("threeSubjectName"));
                        budgetapply.setFourSubjectName(obj.getString("fourSubjectName"));
                        budgetapply.setOneOrgname(obj.getString("oneOrgname"));
                        budgetapply.setTwoOrgname(obj.getString("twoOrgname"));
                        budgetapply.setThreeOrgname(obj.getString("threeOrgname"));
                        budgetapply.setFourOrgname(obj.getString("fourOrgname"));
                        budgetapply.setFiveOrgname(obj.getString("fiveOrgname"));
                        budgetapply.setNodeid(obj.getInt("nodeid"));
                        budgetapply.setBudget(obj.getDouble("budget"));
                        mList1.add(budgetapply);
                    }
                    mAdapter1.notifyDataSetChanged();
                }catch (Exception e){
                    LogDog.i("工资待审批数据="+e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(),"服务器返回数据异常");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Fetches one page of processed rows into mList2. It follows the same REFRESH and LOAD_MORE
     * rules and filter encoding as getUnDoData, but sends no user_account and logs no parameters.
     */
    private void getHasDoData(final int type){

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;

        showProgressDialog(this, "正在加载", false);//显示Loading动画
        UserBean user= Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtils=AbHttpUtil.getInstance(this);

        AbRequestParams params=new AbRequestParams();
        params.put("account",user.account);
        // "2" asks the shared endpoint for processed rows.
        params.put("type","2");//待办类型 1：待办  2：已办
        params.put("page",mPageIndex2);
        params.put("rows",mPageSize2);


       if(orgId!=0){
            params.put("orgid",String.valueOf(orgId));
        }
        if(mYear==0){
            params.put("creaty","");
            LogDog.i("当前年:"+year);
        }else{
            params.put("creaty",String.valueOf(mYear));
            LogDog.i("选择年:"+mYear);
        }

        // An unchosen month is sent as the integer 0; after the filter OK button has run, mMonth
        // is always set.
        if(mMonth==0){
            LogDog.i("当前月:"+month);
            params.put("creatm",0);
        }else{
            params.put("creatm",String.valueOf(mMonth));
            LogDog.i("选择月:"+mMonth);
        }


        mAbHttpUtils.post(Constants.URL_SERVER3 +"/AndroidClientInterface/getBudgetDealDataList?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("content="+content);
                LogDog.i("statusCode="+statusCode);
                LogDog.i("error="+error.getLocalizedMessage());
                cancelProgressDialog();//取消等待框
                AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
                if(type==REFRESH){
                    //刷新完成要调成成功 让它自动归位
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                }else{
                    // Moves the page back so the next load-more requests the page that failed.
                    mPageIndex2--;
                    lvHasDo.onLoadMoreComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("已审批列表数据="+content);
                cancelProgressDialog();//取消等待框
                // Refresh clears mList2 before parsing, so the page replaces the old rows.
                if(type==REFRESH){
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                }else{
                    lvHasDo.onLoadMoreComplete();
                }
                try{
                    // Expects the same {"rtn":{"list":[…]}} shape as the pending list, and every
                    // field below is required.
                    JSONObject jsonObject=new JSONObject(content);
                    JSONObject rtn=jsonObject.getJSONObject("rtn");
                    JSONArray list=rtn.getJSONArray("list");
                    int length=list.length();
                    for(int i=0;i<length;i++){
                        JSONObject obj=list.getJSONObject(i);

                        Budgetapply budgetapply=new Budgetapply();
                        budgetapply.setId(obj.getInt("id"));//id
                        budgetapply.setOrgName(obj.getString("orgName"));
                        budgetapply.setApplystaffname(obj.getString("applystaffname"));
                        budgetapply.setApplydate(obj.getString("applydate"));
                        budgetapply.setCreaty(obj.getString("creaty"));
                        budgetapply.setCreatm(obj.getInt("creatm"));
                        budgetapply.setOneSubjectName(obj.getString("oneSubjectName"));
                        budgetapply.setTwoSubjectName(obj.getString("twoSubjectName"));
                        budgetapply.setThreeSubjectName(obj.getString("threeSubjectName"));
                        budgetapply.setFourSubjectName(obj.getString("fourSubjectName"));
                        budgetapply.setOneOrgname(obj.getString("oneOrgname"));
                        budgetapply.setTwoOrgname(obj.getString("twoOrgname"));
                        budgetapply.setThreeOrgname(obj.getString("threeOrgname"));
                        budgetapply.setFourOrgname(obj.getString("fourOrgname"));
                        budgetapply.setFiveOrgname(obj.getString("fiveOrgname"));
                        budgetapply.setNodeid(obj.getInt("nodeid"));
                        budgetapply.setBudget(obj.getDouble("budget"));
                        mList2.add(budgetapply);
                    }
                    // Notified once after the whole page has parsed; an exception partway skips
                    // this call.
                    mAdapter2.notifyDataSetChanged();
                }catch (Exception e){
                    LogDog.e("工资待审批数据="+e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(),"服务器返回数据异常");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Filtered counterpart of getHasDoData that uses the month chosen in the dialog (the OK
     * handler fills in the current month).
     */
    private void getClickHasDoData(final int type){

        // The year is only logged; the request uses mYear.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        showProgressDialog(this, "正在加载", false);//显示Loading动画
        UserBean user= Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtils=AbHttpUtil.getInstance(this);

        AbRequestParams params=new AbRequestParams();
        params.put("account",user.account);
        params.put("type","2");//待办类型 1：待办  2：已办
        params.put("page",mPageIndex2);
        params.put("rows",mPageSize2);

       if(orgId!=0){
            params.put("orgid",String.valueOf(orgId));
        }
        if(mYear==0){
            params.put("creaty","");
            LogDog.i("当前年:"+year);
        }else{
            params.put("creaty",String.valueOf(mYear));
            LogDog.i("选择年:"+mYear);
        }

        // Sent as a string; the OK handler ensured it is not 0.
        params.put("creatm",String.valueOf(mMonth));
        LogDog.i("选择月:"+mMonth);

        mAbHttpUtils.post(Constants.URL_SERVER3 +"/AndroidClientInterface/getBudgetDealDataList?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("content="+content);
                LogDog.i("statusCode="+statusCode);
                LogDog.i("error="+error.getLocalizedMessage());
                cancelProgressDialog();//取消等待框
                AbToastUtil.showToast(getApplicationContext(),"无法连接服务器");
                // Only called from the filter OK handler with REFRESH, so the load-more branch
                // does no page rollback.
                if(type==REFRESH){
                    //刷新完成要调成成功 让它自动归位
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                }else{
                    lvHasDo.onLoadMoreComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("已审批列表数据="+content);
                cancelProgressDialog();//取消等待框
                // The list is cleared before parsing, as in getHasDoData.
                if(type==REFRESH){
                    lvHasDo.onRefreshComplete();
                    mList2.clear();
                    mAdapter2.notifyDataSetChanged();
                }else{
                    lvHasDo.onLoadMoreComplete();
                }
                try{
                    JSONObject jsonObject=new JSONObject(content);
                    JSONObject rtn=jsonObject.getJSONObject("rtn");
                    JSONArray list=rtn.getJSONArray("list");
                    int length=list.length();
                    for(int i=0;i<length;i++){
                        JSONObject obj=list.getJSONObject(i);

                        Budgetapply budgetapply=new Budgetapply();
                        budgetapply.setId(obj.getInt("id"));//id
                        budgetapply.setOrgName(obj.getString("orgName"));
                        budgetapply.setApplystaffname(obj.getString("applystaffname"));
                        budgetapply.setApplydate(obj.getString("applydate"));
                        budgetapply.setCreaty(obj.getString("creaty"));
                        budgetapply.setCreatm(obj.getInt("creatm"));
                        budgetapply.setOneSubjectName(obj.getString("oneSubjectName"));
                        budgetapply.setTwoSubjectName(obj.getString("twoSubjectName"));
                        budgetapply.setThreeSubjectName(obj.getString("threeSubjectName"));
                        budgetapply.setFourSubjectName(obj.getString("fourSubjectName"));
                        budgetapply.setOneOrgname(obj.getString("oneOrgname"));
                        budgetapply.setTwoOrgname(obj.getString("twoOrgname"));
                        budgetapply.setThreeOrgname(obj.getString("threeOrgname"));
                        budgetapply.setFourOrgname(obj.getString("fourOrgname"));
                        budgetapply.setFiveOrgname(obj.getString("fiveOrgname"));
                        budgetapply.setNodeid(obj.getInt("nodeid"));
                        budgetapply.setBudget(obj.getDouble("budget"));
                        mList2.add(budgetapply);
                    }
                    // The adapter is refreshed after the filtered page has been appended.
                    mAdapter2.notifyDataSetChanged();
                }catch (Exception e){
                    LogDog.e("工资待审批数据="+e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(),"服务器返回数据异常");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The result code onActivityResult compares against; any other code leaves the lists as they
     * are.
     */
    public final static int RESUCODE = 2;  //返回页面码

    //处理返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // update() reloads only page 1 of the visible list with the stored filters, so pages
        // loaded beyond the first are dropped.
        super.onActivityResult(requestCode, resultCode, data);
        // REQUESTCODE is used for both detail launches. Only result code RESUCODE triggers
        // a reload of the visible lists; other results leave them as they are.
        if (requestCode == REQUESTCODE && resultCode == RESUCODE) {
            LogDog.i("提交成功刷新数据");
            //重新加载数据
            update();
        }
    }
}
