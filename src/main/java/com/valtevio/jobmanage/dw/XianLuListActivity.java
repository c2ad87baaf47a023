/*
 * Lists the line-collection records created by the stored account in a paged pull-to-refresh list,
 * loaded from the server by POST, and lets the user continue collecting a line, delete one, or
 * start a new one. getZhanzhiListInfo is the one loader: REFRESH empties the shared xianLuBeanList
 * and starts again at page 1, and LOAD_MORE appends the next page. onResume and the list's refresh
 * and load-more callbacks all drive it. The adapter holds that same list instance, so parsed items
 * show once it is notified. A delete posts the line id and reloads from page 1 on a success code.
 */
package com.valtevio.jobmanage.dw;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.dw.adapter.XianLuListAdapter;
import com.valtevio.jobmanage.dw.bean.XianLuBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks and for the adapter's continue and delete callbacks,
 * which pass a row position that indexes xianLuBeanList.
 */
public class XianLuListActivity extends BaseActivity  implements View.OnClickListener, AdapterView.OnItemClickListener,
        XianLuListAdapter.continueCallback, XianLuListAdapter.deleteCallback {

    //title布局
    private TextView titleTextView;
    private LinearLayout titleBack;
    private Button blckButton;
    private TextView titleTextButton;
    private CustomListView listView;
    private XianLuListAdapter xianLuListAdapter;
    /**
     * The backing list passed to the adapter: it is cleared on REFRESH, appended to on LOAD_MORE,
     * and read by position in continueClick and deleteClick.
     */
    private List<XianLuBean> xianLuBeanList;
    private Button addButton;
    //进度框
    private ProgressDialog mProgressDialog;
    //加载、刷新状态
    private final int REFRESH = 1;
    /**
     * Both values are type codes passed to getZhanzhiListInfo, and REFRESH also serves as the
     * Handler message code.
     */
    private final int LOAD_MORE = 2;
    //每页的数据是10条
    private int mPageSize1 = 10;
    //要拉取第几页
    private int mPageIndex1 = 1;

    /**
     * Handles the REFRESH message that onSuccess posts after parsing. The no-argument Handler
     * binds to the looper of the thread that builds the activity, so the adapter is reattached on
     * that thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case REFRESH:
                    LogDog.i("列表信息获取完成");
                    // The adapter is set again on each refresh, not only once in initDate.
                    listView.setAdapter(xianLuListAdapter);
                    xianLuListAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianlulist);
        // initView must run first, because the listener setup and initDate both dereference the
        // views it looks up.
        initView();
        intOnClickListener();
        // initDate builds the list and adapter here, and onResume runs after onCreate, so the
        // first load always finds them in place.
        initDate();
    }

    private void intOnClickListener() {
        blckButton.setOnClickListener(this);
        // 设置条目点击事件
        listView.setOnItemClickListener(this);
        addButton.setOnClickListener(this);
    }
    private void initView() {
        LogDog.i("initView");
        blckButton = (Button) findViewById(R.id.btn_blcTitle);
        listView = (CustomListView) findViewById(R.id.listview);
        addButton  = (Button) findViewById(R.id.btn_add);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogDog.i("onResume");
        // REFRESH makes resuming clear the list and restart from page 1 rather than
        // append to stale rows.
        mPageIndex1 = 1;
        getZhanzhiListInfo(REFRESH);
    }
    private void initDate() {
        xianLuBeanList = new ArrayList<XianLuBean>();
        // The activity is passed twice, once as the continue callback and once as the delete
        // callback.
        xianLuListAdapter = new  XianLuListAdapter(this,xianLuBeanList,this, this);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at page 1, and the REFRESH path replaces the
                // rows.
                mPageIndex1 = 1;
                getZhanzhiListInfo(REFRESH);
            }
        });
        listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request. onFailure lowers it again, so a
                // failed page is asked for again next time: if page 2 fails, the index goes back
                // to 1 and the next load-more requests 2.
                mPageIndex1++;
                getZhanzhiListInfo(LOAD_MORE);
                LogDog.i("加载更多"+mPageIndex1);
            }
        });
    }

    private void getZhanzhiListInfo(final int type) {
        // The dialog cannot be cancelled by the user and is dismissed in both onSuccess and
        // onFailure.
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        String account = Utils.readOAuth(this).account;
        // The server filters by the account sent as createtor. page is 1-based, and rows is the
        // page size of 10.
        params.put("createtor", account);
        params.put("page", mPageIndex1);
        params.put("rows", mPageSize1);
        final String url = Constants.URL_SERVER
                + "SiteCollectionForAndroid/getLineCollection";
        LogDog.i("url="+url);
        mAbHttpUtil.post(url,params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    // On REFRESH the list is emptied before parsing, so page 1 replaces the old
                    // rows. LOAD_MORE keeps the existing rows and appends to them.
                    if (type == REFRESH) {
                        listView.onRefreshComplete();
                        xianLuBeanList.clear();
                        xianLuListAdapter.notifyDataSetChanged();
                    } else {
                        listView.onLoadMoreComplete();
                    }
                    // The expected shape is an object whose "rtn" object holds a "list" array. If
                    // a key is missing, a JSONException goes to the catch below. After a refresh
                    // the list then stays empty, and after a load-more it keeps the rows parsed so
                    // far.
                    JSONObject jo = new JSONObject(content);
                    JSONObject rtnObj = jo.getJSONObject("rtn");
                    JSONArray jsonArray = rtnObj.getJSONArray("list");
                    int count = jsonArray.length();
                    for (int i = 0; i < count; i++) {
                        XianLuBean xianluBean = new  XianLuBean();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each field is read with getString, so an entry missing any of these keys
                        // throws and stops parsing at that entry.
                        String lineId = jsonObject.getString("lineid");
                        String startName = jsonObject.getString("startname");
                        String endName = jsonObject.getString("endtname");
                        String endLatitude = jsonObject.getString("endlatitude");
                        String endLongitude = jsonObject.getString("endlongitude");
                        String collectionCompleted = jsonObject.getString("collectioncompleted");
                        xianluBean.setLineid(lineId);
                        xianluBean.setStartname(startName);
                        xianluBean.setEndtname(endName);
                        xianluBean.setEndlatitude(endLatitude);
                        xianluBean.setEndlongitude(endLongitude);
                        xianluBean.setCollectioncompleted(collectionCompleted);
                        xianLuBeanList.add(xianluBean);
                    }
                    // Only a full page turns load-more on. For example, 10 items enable it, while
                    // 7 items leave the earlier setting as it was. The literal 10 equals
                    // mPageSize1.
                    if (count >= 10) {
                        listView.setAutoLoadMore(true);
                        listView.setCanLoadMore(true);
                    }
                    // A refresh goes through the Handler, which also reattaches the adapter, while
                    // a load-more only notifies the adapter.
                    if (type ==REFRESH) {
                        mhandler.sendEmptyMessage(REFRESH);
                    } else {
                        xianLuListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and the user sees no toast.
                    e.printStackTrace();
                    LogDog.e(e.getLocalizedMessage());
                }
            }
            //失败，调用
            @Override
            public  void onFailure(int statusCode, String content,
                                   Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                // A failed refresh leaves an empty list. A failed load-more undoes the page
                // increment.
                if (type == REFRESH) {
                    listView.onRefreshComplete();
                    xianLuBeanList.clear();
                    xianLuListAdapter.notifyDataSetChanged();
                } else {
                    listView.onLoadMoreComplete();
                    mPageIndex1--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(this,XianLuSelectedActivity.class);
                // A lineType of 0 makes XianLuSelectedActivity hide its collection section and
                // send the "other" button to XianLuDianActivity. No lineId is passed here.
                intent.putExtra("lineType",0);
                startActivity(intent);
                break;
            case R.id.btn_blcTitle:
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogDog.i("onItemClick"+position);
    }

    @Override
    public void continueClick(View v, int position) {
        LogDog.i("继续采集"+position);
        // The adapter's position is used directly as an index into xianLuBeanList.
        XianLuBean xianluBean = xianLuBeanList.get(position);
        Intent intent = new Intent(this,XianLuCaiJiIngActivity.class);
        // The whole bean and its lineid are both passed as separate extras.
        intent.putExtra("xianluBean",xianluBean);
        intent.putExtra("lineId",xianluBean.getLineid());
        LogDog.i("linid="+xianluBean.getLineid());
        startActivity(intent);
    }

    @Override
    public void deleteClick(View v, final int position) {
        AbDialogUtil.showAlertDialog(this, "确认操作", "确认删除此条数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                LogDog.i("删除"+position);
                // The final position is read only when the user confirms, against whatever the
                // list holds at that moment.
                XianLuBean xianluBean = xianLuBeanList.get(position);
                String lineId = xianluBean.getLineid();
                delectedZhanzhiListInfo(lineId);
            }

            @Override
            public void onNegativeClick() {
            }
        });



    }

    private void delectedZhanzhiListInfo(String lindId) {
        LogDog.i("lindId="+lindId);
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        String account = Utils.readOAuth(this).account;
        params.put("createtor", account);
        // The delete is keyed by account and lineid.
        params.put("lineid",lindId);
        final String url = Constants.URL_SERVER
                + "SiteCollectionForAndroid/deleteLineCollectionList";
        LogDog.i("url="+url);
        mAbHttpUtil.post(url,params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content="+content);
                cancelProgressDialog();
                try {
                    JSONObject jo = new JSONObject(content);
                    int code = jo.getInt("code");
                    // Only a code of 100000 counts as success; any other code shows the
                    // delete-error toast and reloads nothing.
                    if (code==100000) {
                        ToastUtil.shortToast(XianLuListActivity.this,"删除成功");
                        // Restores the paging state to its start values before reloading with
                        // REFRESH.
                        mPageSize1 = 10;
                        // 要拉取第几页
                        mPageIndex1 = 1;
                        // The row is not removed from the local list; it disappears only when this
                        // reload returns.
                        getZhanzhiListInfo(REFRESH);
                    }else{
                        ToastUtil.shortToast(XianLuListActivity.this,"删除异常");
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed, and the list stays as it was.
                    e.printStackTrace();
                }
            }
            //失败，调用
            @Override
            public  void onFailure(int statusCode, String content,
                                   Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                // On network failure the list is left untouched.
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });
    }



    /**
     * One dialog is reused while it is showing and is created lazily after each cancel. message
     * and cancelable are applied on every call.
     */
    private void showProgressDialog(Context context, String message,
                                    boolean cancelable) {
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
            // Setting the field to null makes the next showProgressDialog build a new dialog.
            mProgressDialog = null;
        }
    }

}
