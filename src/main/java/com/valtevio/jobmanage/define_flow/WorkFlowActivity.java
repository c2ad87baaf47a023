/*
 * Builds the workflow home screen: four tiles open the pending, sponsored, approved and
 * copied-to-me lists, and two badges show how many pending and copied flows the user has. The
 * badges are fetched by two GET requests on every onResume, and the copy badge also on an
 * EventRefreshFlowCount event. The flow catalogue is fetched once by a POST in onCreate and turned
 * into one titled grid per group. All requests share one progress dialog held in mProgressDialog,
 * and tapping a grid cell starts FlowActivity with that flow's data.
 */
package com.valtevio.jobmanage.define_flow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;
import com.ypy.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：自定义流程首页
 */

public class WorkFlowActivity extends BaseActivity implements View.OnClickListener{

    private Button mBtnBack;
    private RelativeLayout mRlWaitApproval;// 待我审批
    private RelativeLayout mRlSponsor;// 我发起的流程
    private RelativeLayout mRlApproved;// 已审批流程
    private RelativeLayout mRlCopyForMe;// 抄送我的流程
    private AbHttpUtil mAbHttpUtils;

    /**
     * Never changed in the shown code, so the count requests always send page=1 and rows=5.
     */
    private int mPageIndex = 1;
    private int mPageSize = 5;

    private TextView tvCount;//待办数量
    private TextView tvMyCopyCount;//抄送给我的数量
    private LinearLayout llSearch1,llSearch2;
    private EditText etSearch;
    private Button btnSearch;
    private LinearLayout llGroup;


    /**
     * One dialog shared by every request; showProgressDialog creates it lazily and
     * cancelProgressDialog dismisses and clears it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * User info read in loadData; the grid click listeners read deptId from it when they fire.
     */
    private UserBean bean;

    private int REFRESH = 0;
    private int LOADMORE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_flow);
        initview();
        // Registered before any event can arrive and unregistered in onDestroy, so
        // EventRefreshFlowCount reaches onEventMainThread while the screen exists.
        EventBus.getDefault().register(this);
        // Runs only here, because loadData appends group views to llGroup without clearing it;
        // running it again would show every group twice.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both badges are refetched on every return to this screen, so counts changed in the list
        // screens show up here.
        loadUndoCount();
        loadCopyCount();
    }

    /**
     * EventBus runs this on the main thread, so the badge view can be updated directly; only the
     * copy count is reloaded, not the pending count.
     */
    public void onEventMainThread(EventRefreshFlowCount event){
        loadCopyCount();
    }

    /**
     * Asks the flow list endpoint for the user's flows with loadType 1 and shows only the
     * response's total field as the pending badge.
     */
    private void loadUndoCount(){
        // Shares the dialog with loadCopyCount, which onResume calls right after; the first of the
        // two responses to arrive dismisses it for both.
        showProgressDialog(WorkFlowActivity.this, "正在查询...", false);
        UserBean bean = Utils.readOAuth(this);
        mAbHttpUtils = AbHttpUtil.getInstance(WorkFlowActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("ACCOUNT", bean.account);// 用户账号
        params.put("USERACCOUNT", "");// 用户账号
        params.put("page", mPageIndex);
        params.put("rows", mPageSize);
        params.put("loadType", 1);
        params.put("StaffId", bean.staffId);
        mAbHttpUtils.get(Constants.URL_SERVER+Constants.URL_LOADALLMYFLOWLIST, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    JSONObject json = new JSONObject(content);
                    int total = json.getInt("total");
                    // The badge caps at 99: total 150 shows "99", total 42 shows "42", and 0 or a
                    // negative value hides the badge.
                    if(total > 0 && total <= 99){
                        tvCount.setText( total + "");
                        tvCount.setVisibility(View.VISIBLE);
                    }else if(total > 99){
                        tvCount.setText("99");
                        tvCount.setVisibility(View.VISIBLE);
                    }else {
                        tvCount.setText(total+"");
                        tvCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(WorkFlowActivity.this, "解析服务器数据异常!");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }
        });
    }
    /**
     * Requests the copied-to-me list and uses only its coypTotal field, with the key spelled as
     * the server sends it, to set the copy badge.
     */
    private void loadCopyCount() {
        // 显示进度框
        showProgressDialog(WorkFlowActivity.this,"正在加载",false);
        //获取用户信息
        UserBean bean = Utils.readOAuth(WorkFlowActivity.this);
        mAbHttpUtils = AbHttpUtil.getInstance(WorkFlowActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("ACCOUNT", bean.account);// 用户账号
        params.put("USERACCOUNT", "");// 用户账号
        params.put("page", mPageIndex);
        params.put("rows", mPageSize);
        params.put("StaffId", bean.staffId);
        params.put("loadType", 1);
        mAbHttpUtils.get(Constants.URL_SERVER + "/ClientInterfaceController/loadCopyDataList", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                // Runs once the request starts; if the dialog still exists, this only changes its
                // message, otherwise it creates a new dialog.
                showProgressDialog(WorkFlowActivity.this,"正在查询数据...",false);
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                cancelProgressDialog();
                // 显示 请求失败 消息
                AbToastUtil.showToast(getApplicationContext(),"服务器连接异常");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int arg0, String content) {
                cancelProgressDialog();
                try {
                    //将字符串解析为JSONobject类型
                    System.out.println(content);
                    JSONObject json = new JSONObject(content);
                    //获取抄送数量
                    int coypTotal = json.getInt("coypTotal");
                    if(coypTotal > 0 && coypTotal <= 99){
                        tvMyCopyCount.setText(coypTotal + "");
                        tvMyCopyCount.setVisibility(View.VISIBLE);
                    }else if(coypTotal > 99){
                        tvMyCopyCount.setText("99");
                        tvMyCopyCount.setVisibility(View.VISIBLE);
                    }else {
                        // The text is left as it was; only visibility changes, so a hidden badge
                        // may still hold an old number.
                        tvMyCopyCount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("######",e.getMessage());
                    System.out.println("catch--------"+e.getMessage());
                    AbToastUtil.showToast(WorkFlowActivity.this, "无法解析服务器返回数据");
                }
            }
        });
    }

    /**
     * Posts the user's department and account and expects rows, an array of groups, each with a
     * group name and its own rows array of flows.
     */
    private void loadData() {
        showProgressDialog( WorkFlowActivity.this,"正在查询...",false);
        mAbHttpUtils = AbHttpUtil.getInstance(WorkFlowActivity.this);
        // The 10000 ms timeout is set on the instance returned by getInstance before the POST.
        mAbHttpUtils.setTimeout(10000);//设置超时时间
        // Stored in the field rather than a local, because the click listeners built below read
        // deptId from it later.
        bean = Utils.readOAuth(WorkFlowActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("deptId",bean.deptId);
        params.put("user_account",bean.account);
        mAbHttpUtils.post(Constants.URL_SERVER+Constants.URL_GETFLOWSELECTLIST,params , new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String contents) {
                cancelProgressDialog();
                try {
                    JSONObject json = new JSONObject(contents);
                    JSONArray array = json.getJSONArray("rows");
                    int len =  array.length();
                    for (int i= 0;i<len;i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        String group = jsonObject.getString("group");
                        JSONArray arrays = jsonObject.getJSONArray("rows");
                        final int lens =arrays.length();
                        // A new list for each group; the click listener below captures it, so a
                        // tapped position indexes only into its own group's flows.
                        final List<GetSelectListBean> list = new ArrayList<>();
                        // Groups with no flows add no view at all.
                        if (lens>0){
                            View inflate = LayoutInflater.from(WorkFlowActivity.this).inflate(R.layout.item_flow_group, null);
                            TextView tv_group_title = (TextView) inflate.findViewById(R.id.tv_group_title);
                            View v_line = inflate.findViewById(R.id.v_line);
                            // The divider is hidden only when this group is last in the response;
                            // if the last group is empty and skipped, the last group shown keeps
                            // its divider.
                            if (i==(len-1)){
                                v_line.setVisibility(View.GONE);
                            }
                            else {
                                v_line.setVisibility(View.VISIBLE);
                            }

                            // A group named Finance with three flows gets the title "Finance(3)".
                            tv_group_title.setText(group+"("+lens+")");
                            MyGridView gv_flow = (MyGridView) inflate.findViewById(R.id.gv_flow);
                            for (int j=0;j<lens;j++){
                                JSONObject jsonobj = arrays.getJSONObject(j);
                                // This local bean shadows the activity's UserBean field only
                                // inside the inner loop; the listener below sits outside that loop
                                // and sees the field.
                                GetSelectListBean bean = new GetSelectListBean();
                                bean.setFlowname(jsonobj.getString("flowname"));
                                bean.setFlowkey(jsonobj.getString("flowkey"));
                                bean.setFlowtype(jsonobj.getString("flowtype"));
                                bean.setVersion(jsonobj.getString("version"));
                                bean.setPicPath(jsonobj.getString("path"));
                                Log.e("onSuccess: ",jsonobj.getString("path") );
                                // getInt and getString throw on a missing key, which ends the
                                // whole parse and goes to the catch; groups already added stay on
                                // screen.
                                bean.setSeeDeptid(jsonobj.getInt("seeDeptid"));
                                bean.setIsnullstype(jsonobj.getInt("isnullstype"));
                                bean.setIsnulls(jsonobj.getInt("isnulls"));
                                list.add(bean);
                            }
                            gv_flow.setAdapter(new GetFlowAdapter(WorkFlowActivity.this,list));
                            gv_flow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // flowkey, version and flowname are read back from the texts
                                    // GetFlowAdapter.getView put into the tapped cell, not from
                                    // the bean.
                                    TextView tv2 = (TextView) view.findViewById(R.id.tv2);
                                    TextView tv3 = (TextView) view.findViewById(R.id.tv3);
                                    TextView tv = (TextView) view.findViewById(R.id.tv);
                                    Intent intent = new Intent(WorkFlowActivity.this, FlowActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The cast means GetSelectListBean must be Serializable, or
                                    // the tap throws ClassCastException.
                                    bundle.putSerializable("approval", (Serializable) list.get(position));
                                    bundle.putString("version", tv3.getText()+"");
                                    bundle.putString("flowkey", tv2.getText()+"");
                                    bundle.putString("flowname", tv.getText()+"");
                                    // deptId comes from the UserBean field set in loadData.
                                    bundle.putInt("deptid",bean.deptId);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                            // Groups are added in response order, so the screen follows the
                            // server's group order.
                            llGroup.addView(inflate);
                        }

                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(WorkFlowActivity.this, "解析服务器数据异常!");
                }
            }
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Shows the error and closes the dialog; no groups are added, and nothing retries
                // until the activity is created again.
                AbToastUtil.showToast(WorkFlowActivity.this, "服务器连接异常");
                cancelProgressDialog();
            }
        });
    }

    /**
     * Only the four tiles and the back button get click listeners; the search views are found and
     * stored but nothing is attached to them.
     */
    private void initview() {
        llGroup= (LinearLayout) findViewById(R.id.ll_group);
        tvCount = (TextView)findViewById(R.id.tv_count);
        tvMyCopyCount = (TextView)findViewById(R.id.tv_mycopy_count);
        mRlWaitApproval = (RelativeLayout)findViewById(R.id.rl_wait_approval);
        mRlSponsor = (RelativeLayout)findViewById(R.id.rl_sponsor);
        mRlApproved = (RelativeLayout)findViewById(R.id.rl_approved);
        mRlCopyForMe = (RelativeLayout)findViewById(R.id.rl_copy);
        mBtnBack = (Button)findViewById(R.id.btn_backMain);
        llSearch1 = (LinearLayout)findViewById(R.id.ll_search1);
        llSearch2 = (LinearLayout)findViewById(R.id.ll_search2);
        etSearch = (EditText)findViewById(R.id.et_search);
        btnSearch = (Button)findViewById(R.id.btn_search);
        mRlWaitApproval.setOnClickListener(this);
        mRlSponsor.setOnClickListener(this);
        mRlApproved.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mRlCopyForMe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tile opens its own list screen and leaves this screen on the back stack; only the
        // back button finishes it.
        switch (v.getId()) {
            case R.id.btn_backMain:
                finish();
                break;
            case R.id.rl_wait_approval:// 待我审批
                Intent intent1 = new Intent();
                intent1.setClass(WorkFlowActivity.this, FlowUnDoActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_sponsor:// 我发起的流程
                Intent intent2 = new Intent();
                intent2.setClass(WorkFlowActivity.this, FlowIDoActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_approved:// 已审批流程
                Intent intent3 = new Intent();
                intent3.setClass(WorkFlowActivity.this, FlowHasDoActivity.class);
                startActivity(intent3);
                break;
            case R.id.rl_copy:// 抄送我的流程
                Intent intent4 = new Intent();
                intent4.setClass(WorkFlowActivity.this, FlowCarbonCopyActivity.class);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before the activity is torn down so a dialog still showing does not outlive its
        // window.
        cancelProgressDialog();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog is built with the first context passed and then reused; later calls only change
     * its cancel settings and message and show it again.
     */
    public void showProgressDialog(Context context, String message, boolean canCelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // Passing false means neither the back key nor a touch outside closes the dialog, so only
        // cancelProgressDialog can close it.
        mProgressDialog.setCancelable(canCelable);
        mProgressDialog.setCanceledOnTouchOutside(canCelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so the next showProgressDialog creates a fresh dialog instead of reusing one
            // that was dismissed.
            mProgressDialog = null;
        }
    }


    /**
     * Supplies one grid cell per flow in a group, showing the flow's image, name, key and version.
     */
    class GetFlowAdapter extends BaseAdapter {
        private List<GetSelectListBean> mData;
        private Context context;
        public GetFlowAdapter(Context context, List<GetSelectListBean> list) {
            this.context = context;
            this.mData = list;
        }

        @Override
        public int getCount() {
            // A null or empty list yields 0 cells, so the grid shows nothing.
            if (mData != null && mData.size() > 0) {
                return mData.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; the click handler uses its own list to get the
            // bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell layout is inflated only when none is recycled; a recycled cell keeps its
            // ViewHolder in its tag, so the findViewById calls run once per cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_flow_type, null);
                holder = new ViewHolder();
                holder.imgv = (ImageView) convertView.findViewById(R.id.imgv);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GetSelectListBean bean =mData.get(position);
            // The image URL is the server base, a slash and the bean's picPath; for picPath
            // "img/a.png" that is URL_SERVER + "/img/a.png".
            ImageLoader.getInstance().displayImage(Constants.URL_SERVER + "/" +bean.getPicPath(), holder.imgv);
            holder.tv.setText(bean.getFlowname());
            // tv2 and tv3 hold the key and version that the grid's click listener reads back into
            // the FlowActivity bundle.
            holder.tv2.setText(bean.getFlowkey());
            holder.tv3.setText(bean.getVersion());
            return convertView;
        }
    }

    /**
     * Holds the four views of one cell so getView can refill a recycled cell without looking them
     * up again.
     */
    class ViewHolder{
        ImageView imgv;
        TextView tv,tv2,tv3;
    }
}
