/*
 * Shows a menu list of feature entries and opens the matching screen when one is tapped. Two
 * parallel lists of titles and icons are built from the stored user's fname text, then bound to a
 * PersonnelAdapter. Each onResume sends three HTTP requests, and their callbacks write badge
 * counts into the adapter and refresh the list. The two requests that show progress share the
 * single mProgressDialog field. The safety-check entry opens an activity inside another installed
 * app, or, if that app is missing, fetches a download address and offers to copy it.
 */
package com.valtevio.jobmanage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.PersonnelAdapter;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.WorkFlowActivity;
import com.valtevio.jobmanage.dw.HiddenLuListActivity;
import com.valtevio.jobmanage.dw.JiaoWeiActivity;
import com.valtevio.jobmanage.dw.XianLuListActivity;
import com.valtevio.jobmanage.dw.XianLuMapActivity;
import com.valtevio.jobmanage.message.DemandManager;
import com.valtevio.jobmanage.newworkloadmanagement.NewWorkload;
import com.valtevio.jobmanage.reports.ReportManagerActivity;
import com.valtevio.jobmanage.safe.SafeManageActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点代维管理界面
 */
public class DaiWeiActivity extends BaseActivity {

    /**数据*/
    private UserBean mUserBean;
    /**
     * titleList and imageIdList are parallel: the icon at index i belongs to the title at index i,
     * so every add to one must be matched by an add to the other in the same order.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Integer> imageIdList = new ArrayList<Integer>();

    /**子控件*/
    private ListView mPersonnelListView;
    /**
     * The annotation binds this button by id, and its click attribute names btnBackClick, so that
     * method's name must stay in step with it.
     */
    @AbIocView(id = R.id.btn_back, click = "btnBackClick")
    Button btnBack;

    /**HTTP请求控制类*/
    private AbHttpUtil mAbHttpUtils;
    //进度条对话框
    private ProgressDialog mProgressDialog;

    /**
     * Created in initViews; the network callbacks store badge counts in it and then call
     * notifyDataSetChanged to redraw.
     */
    private PersonnelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: mUserBean must be read before initDatas uses its fname, the lists must be
        // full before initViews hands them to the adapter, and initListener needs the list view
        // that initViews looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daiwei);
        mUserBean = Utils.readOAuth(this);//获取用户信息
        initDatas();
        initViews();
        initListener();
    }

    /**
     * Optional entries depend on substrings of fname. For example, an fname containing both 终端报表
     * and 交维进展 gives 13 rows: 代维报表 first, then the eleven fixed rows, then 交维进展 last. A null fname
     * gives only the eleven fixed rows.
     */
    private void initDatas() {
        String fname = mUserBean.fname;
        if (fname!=null&&fname.contains("终端报表")){
            titleList.add("代维报表");
            imageIdList.add(R.drawable.report);
        }
        if (fname!=null&&fname.contains("回款功能")){
            titleList.add("回款跟进");
            imageIdList.add(R.drawable.money);
        }
        titleList.add("定义审批");
        titleList.add("任务管理");
        titleList.add("请示汇报");
        titleList.add("工作管理");
        titleList.add("信息推进");
        titleList.add("工作量管理");
        titleList.add("安全管理");
        titleList.add("站址采集");
        titleList.add("线路采集");
        titleList.add("安全检查");
        titleList.add("隐患上报");

        // These eleven icons follow the eleven fixed titles above one for one, so a new fixed
        // title needs its icon inserted at the same position.
        imageIdList.add(R.drawable.zi);
        imageIdList.add(R.drawable.task);
        imageIdList.add(R.drawable.askfor);
        imageIdList.add(R.drawable.work);
        imageIdList.add(R.drawable.message_boost);
        imageIdList.add(R.mipmap.newworkload);
        imageIdList.add(R.mipmap.aqgl);
        imageIdList.add(R.mipmap.base);
        imageIdList.add(R.mipmap.line);
        imageIdList.add(R.drawable.icon_ai);
        imageIdList.add(R.mipmap.icon_yinhuan);
        // Reads the stored user again instead of using mUserBean, then applies the same null-safe
        // substring test.
        String oauthFname = Utils.readOAuth(this).fname;
        if (oauthFname!=null&&oauthFname.contains("交维进展")){
            titleList.add("交维进展");
            imageIdList.add(R.mipmap.icon_jiaowei);
        }
    }

    /*
      获取未阅数量
     */
    private void initCount(){
        // Posts the user's name and account. The reply is expected to be JSON holding the counts
        // qings and xiafa as numeric strings.
        AbRequestParams params = new AbRequestParams();
        params.put("status", "未阅");
        params.put("receiver",mUserBean.name);
        params.put("receiveracc", mUserBean.account);
        params.put("user_account",mUserBean.account);

        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER+"/LeaderWorkController/getWorkCount", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d("######", "获取未阅数量失败" + error.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject jsonObject=new JSONObject(content);
                            // Integer.valueOf throws on non-numeric text. The empty catch below
                            // absorbs it, so the badges keep their previous values.
                            int qings=Integer.valueOf(jsonObject.getString("qings"));//请示汇报
                            int xiafa=Integer.valueOf(jsonObject.getString("xiafa"));//任务管理
                            int grades=0;
                            if(content.contains("grade")){
                                grades=Integer.valueOf(jsonObject.getString("grade"));
                            }
                            // Caps the badge at 99. For example, qings 150 stores 99, qings 5
                            // stores 5, and qings 0 stores 0. A negative value fails the inner
                            // range test and also stores 99.
                            if(qings!=0){
                                if(qings>=0&&qings<=99){
                                    adapter.setResult1(qings);
                                    adapter.notifyDataSetChanged();
                                }
                                else{
                                    adapter.setResult1(99);
                                    adapter.notifyDataSetChanged();
                                }

                            }else{
                                adapter.setResult1(0);
                                adapter.notifyDataSetChanged();

                            }

                            // Same cap for xiafa: 250 stores 99, 42 stores 42, and 0 is passed
                            // through unchanged.
                            if(xiafa!=0){
                                if(xiafa>=0&&xiafa<=99){
                                    adapter.setResult2(xiafa);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    adapter.setResult2(99);
                                    adapter.notifyDataSetChanged();
                                }

                            }else {
                                adapter.setResult2(xiafa);
                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The adapter receives the same list objects that initDatas filled, so they must be complete
     * before this runs.
     */
    private void initViews() {
        mPersonnelListView = (ListView) findViewById(R.id.lv_daiwei);
        adapter = new PersonnelAdapter(this,imageIdList,titleList);
        mPersonnelListView.setAdapter(adapter);
        // A transparent selector hides the default highlight that would otherwise appear on a
        // pressed row.
        mPersonnelListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initListener() {
        mPersonnelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch is by the row's title text. These strings must match initDatas exactly,
                // and a title with no branch here does nothing when tapped.
                String item = (String) parent.getAdapter().getItem(position);
                LogDog.i("item="+item);
                if (item.equals("代维报表")){
                    LogDog.i("启动报表管理");
                    Intent it = new Intent(DaiWeiActivity.this,ReportManagerActivity.class);
                    startActivity(it);
                }else if (item.equals("回款跟进")){
                    Intent it = new Intent(DaiWeiActivity.this,PaymentActivity.class);
                    startActivity(it);
                    LogDog.i("启动回款跟进");
                }else if (item.equals("定义审批")){
                    LogDog.i("启动审批");
                    Intent it = new Intent(DaiWeiActivity.this,WorkFlowActivity.class);
                    startActivity(it);
                }else if (item.equals("任务管理")){
                    LogDog.i("启动任务管理");
                    Intent it = new Intent(DaiWeiActivity.this,TaskManageActivity.class);
                    startActivity(it);
                }else if (item.equals("请示汇报")){
                    LogDog.i("启动请示汇报");
                    Intent it = new Intent(DaiWeiActivity.this,AskManageActivity.class);
                    startActivity(it);
                }else if (item.equals("工作管理")){
                    LogDog.i("启动工作管理");
                    Intent it = new Intent(DaiWeiActivity.this,CreateWorkRecordActivity.class);
                    startActivity(it);
                }else if (item.equals("信息推进")){
                    LogDog.i("信息推进");
                    Intent it = new Intent(DaiWeiActivity.this,DemandManager.class);
                    startActivity(it);
                }else if (item.equals("工作量管理")){
                    LogDog.i("信息推进");
                    Intent it = new Intent(DaiWeiActivity.this,NewWorkload.class);
                    startActivity(it);
                }else if (item.equals("安全管理")){
                    LogDog.i("安全管理");
                    Intent it = new Intent(DaiWeiActivity.this,SafeManageActivity.class);
                    startActivity(it);
                }else if (item.equals("站址采集")){
                    LogDog.i("站址采集");
                    Intent it = new Intent(DaiWeiActivity.this,XianLuMapActivity.class);
                    startActivity(it);
                }else if (item.equals("线路采集")){
                    LogDog.i("线路采集");
                    Intent it = new Intent(DaiWeiActivity.this,XianLuListActivity.class);
                    startActivity(it);
                }
                else if (item.equals("隐患上报")){
                    Intent it = new Intent(DaiWeiActivity.this,HiddenLuListActivity.class);
                    startActivity(it);
                }
                else if (item.equals("交维进展")){
                    Intent it = new Intent(DaiWeiActivity.this, JiaoWeiActivity.class);
                    startActivity(it);
                }
                else if(item.equals("安全检查")){
                    LogDog.i("安全检查");
                    // Any exception while checking for or launching the other app is printed and
                    // the tap is ignored.
                    try {
                        // If the package is installed, an explicit intent naming a class inside
                        // that package is sent with a custom action and the extra old=true.
                        // Otherwise checkConfig fetches a download address to show.
                        if (checkPackInfo("com.valtevio.job")) {
                            Intent intent = new Intent("start.from.another.app");
                            intent.putExtra("old", true);
                            intent.setClassName("com.valtevio.job", "com.valtevio.module_workbench.activity.SecurityCheckActivity");
                            startActivity(intent);
                        } else {
                            // 提示安装最新作业app
                            checkConfig();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Sends a GET with no parameters. The address is the cfgremark field of the first element of
     * dataForRtn; if that field is empty, a fixed address is used instead.
     */
    private void checkConfig() {
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        mAbHttpUtils.get(Constants.URL_SERVER + "/DataConfigController/getNewAppDownloadUrl", params, new AbStringHttpResponseListener() {
            //定义请求成功是对UI的操作
            @Override
            public void onSuccess(int statusCode, String content) {
                // cancelProgressDialog does nothing when no dialog is held, so calling it here is
                // harmless even though this request never shows one.
                cancelProgressDialog();
                try {
                    JSONObject object = new JSONObject(content);
                    JSONArray jsonArray = object.optJSONArray("dataForRtn");
                    // If dataForRtn is missing, optJSONArray yields null and this line throws. If
                    // the array is empty, getJSONObject throws. Both cases reach the catch and
                    // show the parse-error toast.
                    JSONObject object1 = jsonArray.getJSONObject(0);
                    String downLoadUrl= object1.optString("cfgremark");
                    if(TextUtils.isEmpty(downLoadUrl)){
                        downLoadUrl="https://drive.weixin.qq.com/s?k=AMAAkwcPAAgHWnYNhI";
                    }
                    String mess="请安装新版本星河作业app，下载地址:"+downLoadUrl;
                    SpannableString spannableString =new SpannableString(mess);
                    // The colour span starts one character after the first ':' and runs to the
                    // end, so only the address is coloured. The prefix contains no earlier ':'.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2489FF")),mess.indexOf(":")+1,mess.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // downLoadUrl may be reassigned above, so it cannot be captured by the lambda;
                    // this copy is effectively final and can be.
                    String url=downLoadUrl;
                    new AlertDialog.Builder(DaiWeiActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert).setTitle("提示")
                            .setMessage(spannableString)
                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .setPositiveButton("复制地址", (dialog, which) -> {
                                copy(DaiWeiActivity.this,url);
                            })
                            .show();

                } catch (Exception e) {
                    AbToastUtil.showToast(DaiWeiActivity.this, "解析服务器数据异常!");
                }

            }

            @Override
            public void onStart() {
            }

            //请求失败后所作的操作
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }

            //请求完成后所作的操作
            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * An empty or null string does nothing. Otherwise the text is placed on the clipboard as a
     * labelled plain-text clip and a short toast confirms it.
     */
    private void copy(Activity mActivity,String string) {
        if (!TextUtils.isEmpty(string)) {
            final ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            final ClipData clip = ClipData.newPlainText("Label", string);
            clipboard.setPrimaryClip(clip);
            ToastUtil.showShortToast(mActivity, "复制成功");
        }
    }

    /**
     * 检测该包名所对应的应用是否存在
     *
     * @param packageName
     * @return
     */
    private boolean checkPackInfo(String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is not installed.
        // packageInfo then stays null and the method returns false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    //返回按钮响应方法
    public void btnBackClick(View v){
        finish();
    }

    /**
     * Running the three requests in onResume refreshes the badges every time the screen returns to
     * the front, including after a sub-screen is closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取数量
        initCount();
        //加载未阅数量
        loadUndoCount();
        //加载安全工作量数量
        loadSafeData();
    }

    //加载未阅数量
    private void loadUndoCount() {
        // Sends the stored account, an empty USERACCOUNT, loadType 1 and the staffId. The integer
        // total from the reply becomes the adapter's count.
        showProgressDialog(this, "正在查询...", false);
        UserBean oauth = Utils.readOAuth(this);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("ACCOUNT", oauth.account);
        params.put("USERACCOUNT", "");
        params.put("loadType", 1);
        params.put("StaffId", oauth.staffId);
        mAbHttpUtils.get(Constants.URL_SERVER+Constants.URL_LOADALLMYFLOWLIST, params, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    //获取未阅与总计的值
                    int total=jsonObject.getInt("total");
                    // A missing or non-integer total throws before this line, so the old count is
                    // kept and a parse-error toast is shown.
                    adapter.setCount(total);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    AbToastUtil.showToast(DaiWeiActivity.this, "解析服务器数据异常!");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //显示进度条
    public void showProgressDialog(Context context, String msg, boolean cancelable) {
        // An existing dialog is reused, and only its message and cancel flags are updated. Because
        // cancelProgressDialog clears the field, the next call after a dismiss builds a new
        // dialog.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        // 设置进度条是否可以按退回按键取消
        mProgressDialog.setCancelable(cancelable);
        // 设置点击进度对话框外的区域对话框是否消失
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }
    //关闭进度条
    public void cancelProgressDialog() {
        // Both loadUndoCount and loadSafeData use this one field, so whichever reply arrives first
        // dismisses the dialog, even if the other request is still pending.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /*
      加载安全工作量数量
     */
    private void loadSafeData(){
        // onStart shows the progress dialog again with a different message. Since the same
        // instance is reused, this only replaces the text on the dialog already showing.
        showProgressDialog(this,"正在加载",false);
        UserBean mUser = Utils.readOAuth(this);

        mAbHttpUtils = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();

        // Posts the account and a fixed source of android. The reply must carry the integers
        // safety and workload.
        params.put("userAccount",mUser.account);
        params.put("source","android");

        mAbHttpUtils.post(Constants.URL_SERVER+"/ClientInterfaceController/getAllPendingCount", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        showProgressDialog(DaiWeiActivity.this, "正在查询数据...", false);
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(DaiWeiActivity.this,"服务器连接异常");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        try {

                            JSONObject ob = new JSONObject(content);
                            // getInt throws if either key is missing or not numeric. The catch
                            // then shows a toast and leaves both counts unchanged, because the
                            // adapter is updated only after both values are read.
                            int safety = ob.getInt("safety");
                            int workload = ob.getInt("workload");

                            adapter.setSafeCount(safety);
                            adapter.setWorkloadCount(workload);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e1) {
                            System.out.println("catch--------"+e1);
                            AbToastUtil.showToast(DaiWeiActivity.this,"无法解析服务器返回数据");
                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
