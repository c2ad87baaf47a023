/*
 * Lists the progress entries recorded against one payment item and lets the user open an entry or
 * add a new one. The PaymentInfo arrives under the extra "info"; its pId keys the server query,
 * and its status and charge fields decide whether adding is allowed. Each time the activity
 * starts, and on every refresh click, getSetbacks posts a request and rebuilds mList in place, the
 * list SetbacksAdapter was built over in initListView. A receiver registered in onCreate for
 * "action_close_activity" finishes the screen, and onDestroy unregisters it.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.valtevio.jobmanage.adapter.SetbacksAdapter;
import com.valtevio.jobmanage.data.PaymentInfo;
import com.valtevio.jobmanage.data.SetbacksInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetbacksActivity extends BaseActivity {

    /**
     * Re-fetched from AbHttpUtil.getInstance on every call to getSetbacks, so the stored value is
     * only the latest one.
     */
    private AbHttpUtil mAbHttpUtil = null;

    /**
     * The itemClick attribute names the handler below that opens the detail screen for the tapped
     * row.
     */
    @AbIocView(id = R.id.lv_setbacks, itemClick = "itemClick")
    ListView lvSetbacks;

    /**
     * Shared with mAdapter. It is cleared and refilled in place rather than replaced, so the
     * adapter keeps pointing at the same list.
     */
    private ArrayList<SetbacksInfo> mList;
    private SetbacksAdapter mAdapter;
    @AbIocView(id = R.id.ll_setbacks)
    LinearLayout llSetbacks;

    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;

    @AbIocView(click = "refreshClick", id = R.id.btn_refresh)
    Button btnRefresh;

    /**
     * Payment item received from the launching screen and passed on unchanged to
     * AddSetbacksActivity.
     */
    private PaymentInfo mInfo;

    @AbIocView(id = R.id.ll_add_new)
    LinearLayout llAddNew;

    @AbIocView(click = "addNewClick", id = R.id.btn_add_new)
    Button btnAddNew;

    @AbIocView(id = R.id.img_bg)
    ImageView imgBg;

    /**
     * Non-null only between registration in onCreate and unregistration in onDestroy.
     */
    private MyReciver mReciver;

    /**
     * Single dialog shared by show and cancel; set back to null after dismissal so the next show
     * builds a new one.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_setbacks);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launcher must put a PaymentInfo under "info"; an Intent with no extras gives a null
        // bundle here and onCreate throws.
        mInfo = (PaymentInfo) bundle.getSerializable("info");
        // Must run before onStart, because getSetbacks clears mList and notifies mAdapter.
        initListView();


        // Sizes the background to the full display in pixels, for example 1080 by 1920, before the
        // asset image is loaded into it.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();

        ViewGroup.LayoutParams para = imgBg.getLayoutParams();
        para.width = width;
        para.height = height;
        imgBg.setLayoutParams(para);
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.ASSETS.wrap("bg222.jpg"), imgBg);

        // Any broadcast with this action closes the screen, so other screens can close it without
        // holding a reference to it.
        IntentFilter filter = new IntentFilter("action_close_activity");
        mReciver = new MyReciver();
        registerReceiver(mReciver, filter);
    }

    public class MyReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart rather than onCreate means an entry added in AddSetbacksActivity
        // appears when the user comes back here.
        getSetbacks();
    }

    /**
     * 获得当前进度列表
     */
    private void getSetbacks() {
        AbRequestParams params = new AbRequestParams();
        params.put("returnmoneyid", mInfo.getpId());
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        // Timeout in milliseconds, so 10 seconds.
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_GET_SETBACKS_INFO, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog(SetbacksActivity.this, "正在获取进度列表", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // Cleared before parsing. If the body is not a JSON array, the screen is left
                // empty instead of showing the old rows.
                mList.clear();
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        // Each row has its own try, so a row with a missing or mistyped field is
                        // skipped and the rest are kept; for example, three rows where the second
                        // lacks "laddr" give a list of two.
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            int id = jsonObject.getInt("id");
                            int cType = jsonObject.getInt("ctype");
                            String rDate = jsonObject.getString("rdate");
                            String addr = jsonObject.getString("laddr");
                            int returnId = jsonObject.getInt("returnmoneyid");
                            String visiPeople = jsonObject.getString("visitpeople");
                            String result = jsonObject.getString("vresult");
                            String createDate = jsonObject.getString("createdate");
                            double returnMoney = jsonObject.getDouble("returnMoney");

                            SetbacksInfo info = new SetbacksInfo(id, cType, rDate, addr, returnId, visiPeople, result, createDate, returnMoney);
                            mList.add(info);
                        } catch (Exception e) {
                            continue;
                        }
                    }
                } catch (JSONException e) {
                    // The list has already been cleared, so a parse failure shows an empty list
                    // along with the toast.
                    e.printStackTrace();
                    AbToastUtil.showToast(getApplicationContext(), "无法解析返回数据");
                }
                // Runs on both the success and the parse-failure path, so the cleared list is
                // redrawn in either case.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     *  初始化进度
     *
     */
    private void initListView() {
        mList = new ArrayList<SetbacksInfo>();
        mAdapter = new SetbacksAdapter(this, mList);
        lvSetbacks.setAdapter(mAdapter);
    }

    /**
     * 返回
     * @param v
     */
    public void backClick(View v) {
        finish();
    }

    /**
     * 刷新
     *
     * @param v
     */
    public void refreshClick(View v) {
        getSetbacks();
    }

    public void addNewClick(View v) {
        // Status 1 blocks adding; any other status value goes on to the responsibility check.
        if (mInfo.getStatus() == 1) {
            AbToastUtil.showToast(getApplicationContext(), "已结束，无法新增进度信息");
            return;
        }
        UserBean userBean = Utils.readOAuth(this);
        // A plain substring test against the charge string: account "li" passes for charge
        // "zhang,li".
        if (!mInfo.getCharge().contains(userBean.account)) {
            AbToastUtil.showToast(getApplicationContext(), "您不是指定负责人，无法新增进度信息");
            return;
        }
        Intent intent = new Intent(this, AddSetbacksActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", mInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 回访详细信息
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    public void itemClick(AdapterView<?> parent, View view,
                          int position, long id) {
        Intent intent = new Intent(this, SetbacksDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Position indexes mList directly, which works because the adapter shows mList in the same
        // order.
        bundle.putSerializable("info", mList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check plus reset stops a second unregister call on the same receiver.
        if (mReciver != null) {
            unregisterReceiver(mReciver);
            mReciver = null;
        }
    }

    // 关闭进度框
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 显示进度框
     *
     * @param cancelable 是否可取消
     * @param tip        提示
     */
    public void showProgressDialog(Context context, String tip, boolean cancelable) {
        // Reuses the existing dialog if there is one, but still reapplies the cancel flags and the
        // message and shows it again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(tip);
        mProgressDialog.show();
    }
}
