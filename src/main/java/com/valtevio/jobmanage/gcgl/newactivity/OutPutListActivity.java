/*
 * Shows material outbound approval items for the signed-in account in two tabbed ListViews, one
 * for pending items and one for items already audited. Each tab is filled by POSTing the account,
 * an audit state and a fixed flow key to the shared to-do endpoint. The reply is parsed with Gson
 * into OutPutList, and its material apply list replaces the rows of that tab. Only the pending tab
 * loads at creation; the audited tab loads each time it is selected while hidden. A row tap opens
 * OutPutProcessActivity, and when that screen returns result code 2, the visible tab is fetched
 * again.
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
import com.valtevio.jobmanage.gcgl.new_adapter.OutPutAdapter;
import com.valtevio.jobmanage.gcgl.new_bean.OutPutList;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class OutPutListActivity extends BaseActivity {

    public static final String PROJECTCHECKBEAN="projectBean";


    @AbIocView(id = R.id.Instrument_name)
    TextView titleTextView;

    /**
     * The itemClick and click names on these annotations are matched to methods of this class by
     * string, so renaming a handler needs the same change here.
     */
    @AbIocView(id = R.id.lv_has_do,itemClick = "hasDoItemClick")
    ListView lvHasDo;

    @AbIocView(id = R.id.lv_undo,itemClick = "unDoItemClick")
    ListView lvUnDo;

    @AbIocView(id=R.id.v_line1)
    View vLine1;
    /**
     * vLine1 and vLine2 are the underline markers for the pending and audited tabs; only one is
     * visible at a time.
     */
    @AbIocView(id=R.id.v_line2)
    View vLine2;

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


    private OutPutAdapter mAdapter1;
    /**
     * Both adapters keep references to mList1 and mList2, which is why the callbacks edit those
     * lists in place and then notify.
     */
    private OutPutAdapter mAdapter2;





    /**
     * Shared by both fetches; set to null after each dismissal so the next load creates a new
     * dialog.
     */
    private ProgressDialog mProgressDialog;


    /*
    进度条
     */


    private int mPageSize1 = 10;
    /**
     * Set back to 1 before each reload of the pending tab.
     */
    private int mPageIndex1 = 1;

    private int mPageSize2 = 10;
    private int mPageIndex2 = 1;

    private final int REFRESH = 1;
    private final int LOAD_MORE = 2;



    /**
     * Rows of the pending tab, copied from weiTask's material apply list; unDoItemClick reads from
     * it by tapped position.
     */
    private List<OutPutList.RtnBean.MaterialApplyOutsBean> mList1 = new ArrayList<OutPutList.RtnBean.MaterialApplyOutsBean>();
    private OutPutList weiTask;

    private List<OutPutList.RtnBean.MaterialApplyOutsBean> mList2 = new ArrayList<OutPutList.RtnBean.MaterialApplyOutsBean>();
    /**
     * Last parsed reply for the audited tab.
     */
    private OutPutList yiTask;


    /**
     * Request code used when opening OutPutProcessActivity and checked in onActivityResult.
     */
    private final int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_check);
        // List setup needs the injected views, so it follows setContentView.
        initLv();


        titleTextView.setText("物质出库审批");
    }

    private void initLv() {

        // The pending list requests its data during setup; the audited list only gets its adapter.
        initLvUnDo();
        initLvHasDo();
    }

    /**
     * Called after a detail screen reports success; only the tab currently visible is fetched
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
        // The request is started before the adapter line; the adapter is bound to mList1 itself,
        // so later additions show after notifyDataSetChanged.
        getUnDoData(1);
        mAdapter1 = new OutPutAdapter(this, mList1);
        lvUnDo.setAdapter(mAdapter1);
    }


    /**
     * 初始化已办任务处理栏
     */
    private void initLvHasDo() {
        // The audited tab starts empty and is filled by hasDoClick.
        mAdapter2 = new OutPutAdapter(this, mList2);
        lvHasDo.setAdapter(mAdapter2);
    }

    public void unDoClick(View v) {
        // Fetches only when this tab was hidden, so tapping the active tab does not reload it.
        if (lvUnDo.getVisibility()==View.GONE)
        {
            mPageIndex1 = 1;
            getUnDoData(1);
        }
        lvUnDo.setVisibility(View.VISIBLE);
        lvHasDo.setVisibility(View.GONE);
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
    }



    //待办任务
    private void getUnDoData(int flag) {
        // Blocks the screen with a non-cancelable loading dialog until a callback closes it.
        showProgressDialog(OutPutListActivity.this, "正在加载", false);
        //1.获取用户名
        UserBean user = Utils.readOAuth(OutPutListActivity.this);


        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

        //设置参数
        AbRequestParams params = new AbRequestParams();
        // Account of the stored user, sent as userAccount.
        String accout = user.account;

        params.put("userAccount", accout);
        // Pending audit state; the audited request differs only in this value, with the same flow
        // key and URL.
        params.put("auditState", "待审核");
        params.put("flowKey", "wzcksqlcv");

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

                // The tab is emptied before parsing so a bad or empty reply never leaves old rows
                // on screen.
                mList1.clear();
                mAdapter1.notifyDataSetChanged();


                try {
                    LogDog.i("content=" + content);

                    Gson gson = new Gson();

                    weiTask = gson.fromJson(content, new TypeToken<OutPutList>() {
                    }.getType());


                    // A null result or missing material apply list shows the no-data toast,
                    // leaving the tab empty.
                    if (weiTask == null ||weiTask.getRtn().getMaterialApplyOuts()==null)
                    {
                        Toast.makeText(OutPutListActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Every item in the reply is added at once; there is no paging.
                    mList1.addAll(weiTask.getRtn().getMaterialApplyOuts());

                    mAdapter1.notifyDataSetChanged();

                } catch (Exception e) {

                    // Parse or copy errors are logged and reported with a server data error toast,
                    // and the tab stays empty.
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
                // On failure the current rows stay as they were and only the dialog closes.
                LogDog.e("error=" + error.getLocalizedMessage());

                cancelProgressDialog();
            }

        });

    }


    //已办任务
    private void getHasDoData(int flag) {
        showProgressDialog(OutPutListActivity.this, "正在加载", false);
        //1.获取用户名
        UserBean user = Utils.readOAuth(OutPutListActivity.this);


        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);

        //设置参数
        AbRequestParams params = new AbRequestParams();
        String accout = user.account;
        params.put("userAccount", accout);
        params.put("auditState", "已审核");
        params.put("flowKey", "wzcksqlcv");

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

                    yiTask = gson.fromJson(content, new TypeToken<OutPutList>() {
                    }.getType());


                    if (yiTask == null ||yiTask.getRtn().getMaterialApplyOuts()==null)
                    {
                        Toast.makeText(OutPutListActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mList2.addAll(yiTask.getRtn().getMaterialApplyOuts());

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

        // The audited list is requested only when switching to it from the pending tab.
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
     * Reuses an existing dialog or creates one on the given context; the flag controls both
     * back-key and outside-touch cancelling.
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
     * Dismisses and clears the dialog reference; a second call finds null and returns.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }




    /**
     * ListView positions include header rows; with no header i maps straight into mList1,
     * otherwise i - 1 does, so with one header a tap at i = 3 opens mList1.get(2).
     */
    public void unDoItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (lvUnDo.getHeaderViewsCount() == 0) {

            OutPutList.RtnBean.MaterialApplyOutsBean bean = mList1.get(i);
            Intent intent = new Intent(OutPutListActivity.this,OutPutProcessActivity.class);
            Bundle bundle=new Bundle();
            // The tapped item is passed as a Serializable under "info", and isProcess true tells
            // the detail screen it is a pending item.
            bundle.putSerializable("info",bean);
            intent.putExtras(bundle);
            intent.putExtra("isProcess",true);
            startActivityForResult(intent,REQUESTCODE);
            return;

        }
        OutPutList.RtnBean.MaterialApplyOutsBean bean = mList1.get(i-1);

        Intent intent = new Intent(OutPutListActivity.this,OutPutProcessActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("info",bean);

        intent.putExtras(bundle);
        intent.putExtra("isProcess",true);
        startActivityForResult(intent,REQUESTCODE);
    }

    /**
     * Same header-aware lookup as unDoItemClick on mList2, sending isProcess false for audited
     * items.
     */
    public void hasDoItemClick(AdapterView<?> adapterView, View view, int i, long l) {


        //有头和没有头要做区分
        if (lvHasDo.getHeaderViewsCount() == 0) {

            OutPutList.RtnBean.MaterialApplyOutsBean bean =mList2.get(i);
            Bundle bundle=new Bundle();
            bundle.putSerializable("info",bean);
            Intent intent = new Intent(OutPutListActivity.this,OutPutProcessActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("isProcess",false);
            startActivityForResult(intent,REQUESTCODE);
            return;

        }


        OutPutList.RtnBean.MaterialApplyOutsBean bean =mList2.get(i-1);
        Intent intent = new Intent(OutPutListActivity.this,OutPutProcessActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("info",bean);
        intent.putExtras(bundle);
        intent.putExtra("isProcess",false);
        startActivityForResult(intent,REQUESTCODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for this request code triggers a reload of the visible tab.
        if(requestCode==REQUESTCODE&&resultCode==2)
        {
            LogDog.i("提交成功刷新数据");
            update();
        }
    }

    public void backClick(View v)
    {
        // Ends this screen without setting a result.
        finish();
    }


}
