/*
 * Shows two lists of key-node approval items for the signed-in account, pending and already
 * audited, in two ListViews that share one screen and switch like tabs. Each list is fetched by
 * POSTing the account, an audit state and a fixed flow key to the same to-do endpoint. The JSON
 * reply is parsed with Gson into NodeList, and its items replace the contents of the list that
 * backs that tab's adapter. At creation only the pending list is requested; the audited list is
 * requested whenever its tab is selected while hidden. Tapping a row opens NodePassProcessActivity
 * with that row, and a result code of 2 from it reloads whichever list is visible.
 */
package com.valtevio.jobmanage.gcgl.newactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.new_adapter.NodeAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.NodeList;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NodeListActivity extends BaseActivity {

    public static final String PROJECTCHECKBEAN="projectBean";


    @AbIocView(id = R.id.Instrument_name)
    TextView titleTextView;

    /**
     * The itemClick attribute refers to hasDoItemClick by name, so renaming that method means
     * changing this string too; the same holds for every click and itemClick name here.
     */
    @AbIocView(id = R.id.lv_has_do,itemClick = "hasDoItemClick")
    ListView lvHasDo;

    @AbIocView(id = R.id.lv_undo,itemClick = "unDoItemClick")
    ListView lvUnDo;

    @AbIocView(id=R.id.v_line1)
    View vLine1;
    @AbIocView(id=R.id.v_line2)
    View vLine2;

    /**
     * Tapping this row calls unDoClick, which shows the pending list; rlHasDo below does the same
     * for the audited list through hasDoClick.
     */
    @AbIocView(id = R.id.rl_undo,click = "unDoClick")
    RelativeLayout rlUnDo;

    @AbIocView(id = R.id.rl_has_do,click = "hasDoClick")
    RelativeLayout rlHasDo;


    @AbIocView(click = "backClick", id = R.id.imgleft)
    Button btnBack;



    /**
     *待办任务处理  已办任务处理
     */

    //待办任务适配器  已办任务适配器


    private NodeAdapter mAdapter1;
    /**
     * Each adapter wraps one of the lists below, so the callbacks change those lists in place with
     * clear and addAll instead of assigning new ones.
     */
    private NodeAdapter mAdapter2;





    /**
     * One dialog is shared by both requests; cancelProgressDialog sets it back to null, so the
     * next showProgressDialog builds a fresh one.
     */
    private ProgressDialog mProgressDialog;


    /*
    进度条
     */


    private int mPageSize1 = 10;
    /**
     * Page indexes are reset to 1 before every reload in update, unDoClick and hasDoClick.
     */
    private int mPageIndex1 = 1;

    private int mPageSize2 = 10;
    private int mPageIndex2 = 1;

    private final int REFRESH = 1;
    private final int LOAD_MORE = 2;



    /**
     * Rows of the pending tab, filled only from weiTask's list; unDoItemClick reads rows from here
     * by position.
     */
    private List<NodeList.RtnBean.ListBean> mList1 = new ArrayList<NodeList.RtnBean.ListBean>();
    private NodeList weiTask;

    private List<NodeList.RtnBean.ListBean> mList2 = new ArrayList<NodeList.RtnBean.ListBean>();
    /**
     * Last parsed audited-tab response, or null when the reply had no JSON content.
     */
    private NodeList yiTask;


    /**
     * Request code for the detail screen; onActivityResult only reacts when this code comes back.
     */
    private final int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_check);
        // Runs after setContentView because the list setup uses the injected list views from that
        // layout.
        initLv();


        titleTextView.setText("关键节点审批");
    }

    private void initLv() {

        // Only the pending setup starts a request; the audited adapter starts out bound to an
        // empty list.
        initLvUnDo();
        initLvHasDo();
    }

    /**
     * Reloads only the visible tab, so the hidden tab keeps its old rows until it is selected
     * again.
     */
    public void update()
    {
        if(lvUnDo.getVisibility()==View.VISIBLE)
        {
            mPageIndex1=1;
            getUnDoData(1);
        }

        if(lvHasDo.getVisibility()==View.VISIBLE)
        {
            mPageIndex2=1;
            getHasDoData(1);
        }
    }

    /**
     * 初始化待办任务处理栏
     */
    private void initLvUnDo()


    {
        // The adapter created next wraps mList1 itself, so rows added by the callback appear once
        // it calls notifyDataSetChanged.
        getUnDoData(1);
        mAdapter1 = new NodeAdapter(this, mList1);
        lvUnDo.setAdapter(mAdapter1);

    }


    /**
     * 初始化已办任务处理栏
     */
    private void initLvHasDo() {
        // No request here; hasDoClick loads this list when its tab is chosen while hidden.
        mAdapter2 = new NodeAdapter(this, mList2);
        lvHasDo.setAdapter(mAdapter2);

    }

    public void unDoClick(View v) {
        // A fresh request is made only when switching from the other tab; tapping the tab already
        // shown just resets the visibility below.
        if (lvUnDo.getVisibility()==View.GONE)
        {
            mPageIndex1 = 1;
            getUnDoData(1);
        }
        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);
        // The two line views mark the selected tab: vLine1 under pending, vLine2 under audited.
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
    }



    //待办任务
    private void getUnDoData(int flag) {
        // The dialog cannot be dismissed by back or an outside touch, so it stays up until a
        // callback closes it.
        showProgressDialog(NodeListActivity.this, "正在加载", false);
        //1.获取用户名
        UserBean user = Utils.readOAuth(NodeListActivity.this);


        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

        //设置参数
        AbRequestParams params = new AbRequestParams();
        // The account stored for the signed-in user is the only per-user value sent.
        String accout = user.account;

        params.put("userAccount", accout);
        // Pending audit state; getHasDoData sends the audited state with the same flow key, which
        // is all that tells the two requests apart.
        params.put("auditState", "待审核");
        params.put("flowKey", "gjjdshi");

        String url = "https://api.example//TodoTerminalInterface/getTodoList?";

        LogDog.i("url=" + url);
        //3.请求得到数据
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();

                // Clearing before parsing means an empty reply or a parse error leaves the tab
                // empty rather than showing the previous rows.
                mList1.clear();
                mAdapter1.notifyDataSetChanged();


                try {
                    LogDog.i("content=" + content);

                    Gson gson = new Gson();

                    weiTask = gson.fromJson(content, new TypeToken<NodeList>() {
                    }.getType());


                    // A null parse result or a missing item list shows the no-data toast and
                    // returns with the list still empty.
                    if (weiTask == null ||weiTask.getRtn().getList()==null)
                    {
                        Toast.makeText(NodeListActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Replaces the tab's rows with every item of the reply; no paging is applied.
                    mList1.addAll(weiTask.getRtn().getList());


                    mAdapter1.notifyDataSetChanged();

                } catch (Exception e) {

                    // Any exception while parsing or copying is logged and shown as a server data
                    // error toast; the list stays cleared.
                    e.printStackTrace();
                    LogDog.i("工程->工作量审核=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }


            }

            @Override
            public void onFinish() {
                LogDog.i("onFinish=");
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                // On a failed request the list is left as it was and only the dialog is closed.
                LogDog.e("error=" + error.getLocalizedMessage());

                cancelProgressDialog();
            }

        });

    }


    //已办任务
    private void getHasDoData(int flag) {
        showProgressDialog(NodeListActivity.this, "正在加载", false);
        //1.获取用户名
        UserBean user = Utils.readOAuth(NodeListActivity.this);


        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

        //设置参数
        AbRequestParams params = new AbRequestParams();
        String accout = user.account;
        params.put("userAccount", accout);
        params.put("auditState", "已审核");
        params.put("flowKey", "gjjdshi");

        LogDog.i("account=" + accout);
        String url = "https://api.example//TodoTerminalInterface/getTodoList?";

        LogDog.i("url=" + url);
        //3.请求得到数据
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();

                mList2.clear();
                mAdapter2.notifyDataSetChanged();

                try {
                    LogDog.i("content=" + content);


                    Gson gson = new Gson();

                    yiTask = gson.fromJson(content, new TypeToken<NodeList>() {
                    }.getType());


                    if (yiTask == null ||yiTask.getRtn().getList()==null)
                    {
                        Toast.makeText(NodeListActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mList2.addAll(yiTask.getRtn().getList());


                    mAdapter2.notifyDataSetChanged();




                } catch (Exception e) {

                    e.printStackTrace();
                    LogDog.i("工程->工作量审核=" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }


            }

            @Override
            public void onFinish() {
                LogDog.i("onFinish=");
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());

                cancelProgressDialog();
            }

        });

    }

    public void hasDoClick(View v) {
        // Reloads the audited list only when it was hidden, so the first switch to this tab is
        // what loads it.
        if (lvHasDo.getVisibility()==View.GONE)
        {
            mPageIndex2 = 1;
            getHasDoData(mPageIndex2);
        }
        lvUnDo.setVisibility(View.GONE);
        lvHasDo.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
    }




    /**
     * Reuses the current dialog if there is one, otherwise creates it for the given context, then
     * applies the cancel flag to both the back key and outside touches.
     */
    private void showProgressDialog(Context context, String msg, boolean isCanCanel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCanCanel);
        mProgressDialog.setCanceledOnTouchOutside(isCanCanel);
        mProgressDialog.setMessage(msg);

        mProgressDialog.show();
    }

    /**
     * Dismisses and drops the dialog; calling it again before the next show does nothing.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }




    /**
     * Position i counts header rows, so with no header it indexes mList1 directly and otherwise
     * one is subtracted; with one header, tapping the first item gives i = 1 and mList1.get(0).
     */
    public void unDoItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (lvUnDo.getHeaderViewsCount() == 0) {

            NodeList.RtnBean.ListBean bean = mList1.get(i);
            Intent intent = new Intent(NodeListActivity.this,NodePassProcessActivity.class);
            Bundle bundle=new Bundle();
            // The row goes to the detail screen as a Serializable under "info", with isProcess
            // true marking it as a pending item.
            bundle.putSerializable("info",bean);
            intent.putExtras(bundle);
            intent.putExtra("isProcess",true);
            startActivityForResult(intent,REQUESTCODE);
            return;

        }
        NodeList.RtnBean.ListBean bean = mList1.get(i-1);

        Intent intent = new Intent(NodeListActivity.this,NodePassProcessActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("info",bean);

        intent.putExtras(bundle);
        intent.putExtra("isProcess",true);
        startActivityForResult(intent,REQUESTCODE);

    }

    /**
     * Mirrors unDoItemClick for the audited tab, sending isProcess false.
     */
    public void hasDoItemClick(AdapterView<?> adapterView, View view, int i, long l) {


        //有头和没有头要做区分
        if (lvHasDo.getHeaderViewsCount() == 0) {

            NodeList.RtnBean.ListBean bean =mList2.get(i);
            Bundle bundle=new Bundle();
            bundle.putSerializable("info",bean);
            Intent intent = new Intent(NodeListActivity.this,NodePassProcessActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("isProcess",false);
            startActivityForResult(intent,REQUESTCODE);
            return;

        }


        NodeList.RtnBean.ListBean bean =mList2.get(i-1);
        Intent intent = new Intent(NodeListActivity.this,NodePassProcessActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("info",bean);
        intent.putExtras(bundle);
        intent.putExtra("isProcess",false);
        startActivityForResult(intent,REQUESTCODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the detail screen triggers update, which reloads only the tab that is
        // showing.
        if(requestCode==REQUESTCODE&&resultCode==2)
        {
            LogDog.i("提交成功刷新数据");
            update();
        }
    }

    public void backClick(View v)
    {
        // Closes this screen without a result.
        finish();
    }


}
