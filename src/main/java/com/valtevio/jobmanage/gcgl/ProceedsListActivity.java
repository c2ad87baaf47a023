/*
 * Lists the user's proceeds entries and routes to the details and add screens, reloading when
 * either returns. initData posts the user account to getPassApplicationformnumberlist. The tv_seek
 * click posts the same request plus the et_search text as "query". Both callbacks parse "rows"
 * identically, replace mInvoicefollowInfoList and hand it to showdata, which installs a new
 * ProceedsAdapter. Item clicks index mInvoicefollowInfoList by position, so that field and the
 * adapter's data must be the same list. Both requests share the one progress dialog held in
 * mProgressDialog.
 */
package com.valtevio.jobmanage.gcgl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.adapter.ProceedsAdapter;
import com.valtevio.jobmanage.gcgl.bean.InvoicefollowInfo;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回款列表页
 */
public class ProceedsListActivity extends BaseActivity {
    /**
     * One request code serves both the details and add screens, so onActivityResult cannot tell
     * which one returned and reloads in either case.
     */
    private final int REQUESTCODE = 1;
    @AbIocView(id = R.id.tv_back, click = "backClick")
    Button btnBack;

    private Button addButton;//添加
    private ListView listView;
    private ProgressDialog mProgressDialog;
    /**
     * Null until a response parses; an item click cannot occur before then, because no adapter is
     * set until showdata runs.
     */
    private List<InvoicefollowInfo> mInvoicefollowInfoList;
    private SearchView mSearchView;
    private TextView mSeekTextView;
    private EditText mSeekEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proceeds);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logs. The list is loaded from onCreate and onActivityResult, not on every resume.
        LogDog.i("onResume");
    }

    private void initData() {
        // With flag false the dialog cannot be dismissed by the user and stays until one of the
        // callbacks closes it.
        showProgressDialog(this, "正在加载", false);
        //读取登录用户的oauth
        UserBean userBean = Utils.readOAuth(this);
        //从服务器上拉去数据
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // account and user_account both carry the logged-in account; no query is sent, so this
        // request asks for the unfiltered list.
        params.put("account", userBean.account);
        params.put("user_account", userBean.account);
        String url = "https://erp.example//AndroidClientInterface/getPassApplicationformnumberlist?";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                // The dialog is closed before parsing, so a parse failure does not leave it on
                // screen.
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONArray rowsJSONArray = jsonObject.getJSONArray("rows");
                    int length = rowsJSONArray.length();
                    // Rows are parsed into a local list and assigned only once all have parsed, so
                    // the field always matches the adapter set by showdata.
                    List<InvoicefollowInfo> infoList = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        InvoicefollowInfo invoicefollowInfo = new InvoicefollowInfo();
                        JSONObject jo = rowsJSONArray.getJSONObject(i);
                        // A row lacking any of these keys makes getInt or getString throw, which
                        // abandons the whole response; the screen keeps whatever it showed before.
                        invoicefollowInfo.setId(jo.getInt("id"));
                        invoicefollowInfo.setIdentifycode(jo.getString("identifycode"));
                        invoicefollowInfo.setSubconcatname(jo.getString("subconcatname"));
                        invoicefollowInfo.setSubconcatno(jo.getString("subconcatno"));
                        invoicefollowInfo.setPjname(jo.getString("pjname"));
                        invoicefollowInfo.setPjno(jo.getString("pjno"));
                        invoicefollowInfo.setTaxinvoicepay(jo.getString("taxinvoicepay"));
                        invoicefollowInfo.setConstructionunit(jo.getString("constructionunit"));
                        invoicefollowInfo.setConstructionunitno(jo.getString("constructionunitno"));
                        invoicefollowInfo.setLinkman(jo.getString("linkman"));
                        invoicefollowInfo.setLinkphone(jo.getString("linkphone"));
                        invoicefollowInfo.setHascollection(jo.getString("hascollection"));
                        invoicefollowInfo.setExpectbackdate(jo.getString("expectbackdate"));
                        invoicefollowInfo.setExpectputdate(jo.getString("expectputdate"));
                        invoicefollowInfo.setCreatetime(jo.getString("createtime"));
                        invoicefollowInfo.setAmount(jo.getString("amount"));
                        invoicefollowInfo.setInvoicepay(jo.getString("invoicepay"));
                        // unamount is optional: when it is absent, the setter is skipped and the
                        // bean keeps its initial value; when present, it is read as a number with
                        // getDouble.
                        if (jo.has("unamount")) {
                            invoicefollowInfo.setUnamount(jo.getDouble("unamount"));
                        }
                        infoList.add(invoicefollowInfo);
                    }
                    mInvoicefollowInfoList = infoList;
                    showdata(mInvoicefollowInfoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void showdata(List<InvoicefollowInfo> invoicefollowInfoList) {
        // A new adapter is built for each response instead of updating the old one, so the adapter
        // always wraps the list currently held in mInvoicefollowInfoList.
        ProceedsAdapter proceedsAdapter = new ProceedsAdapter(this, invoicefollowInfoList);
        listView.setAdapter(proceedsAdapter);

    }

    private void initViews() {
        addButton = (Button) findViewById(R.id.bt_add);
        listView = (ListView) findViewById(R.id.lv_list);
        mSearchView = (SearchView) findViewById(R.id.searchview);

        mSeekTextView = (TextView) findViewById(R.id.tv_seek);
        mSeekEditText = (EditText) findViewById(R.id.et_search);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogDog.i("进入到详情!");
                LogDog.i("listView 的 adapter已写好 ProceedsAdapter");
                // position comes from an adapter built on this same list, so it is in range; for
                // example, tapping the third row reads index 2.
                InvoicefollowInfo invoicefollowInfo = mInvoicefollowInfoList.get(position);
                LogDog.i("invoicefollowInfo=" + invoicefollowInfo.toString());
                Intent intent = new Intent(ProceedsListActivity.this, ProceedsDetailsActivity.class);
                // The details screen reads this object under key "info". It is started for a
                // result so that its closing reaches onActivityResult.
                intent.putExtra("info",invoicefollowInfo);
                startActivityForResult(intent,REQUESTCODE);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProceedsListActivity.this, AddProceedsActivity.class);
                // Unlike the details path, no extra is sent, so the add screen starts without an
                // existing entry.
                startActivityForResult(intent,REQUESTCODE);
            }
        });
        mSeekTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text is sent exactly as typed. The results replace the full list in
                // the same way initData's results do.
                String text = mSeekEditText.getText().toString();
                LogDog.i("搜索:" + text);
                // If initData's dialog is still open, it is reused, and whichever response arrives
                // first dismisses it for both requests.
                showProgressDialog(ProceedsListActivity.this, "正在加载", false);
                //读取登录用户的oauth
                UserBean userBean = Utils.readOAuth(ProceedsListActivity.this);
                //从服务器上拉去数据
                AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(ProceedsListActivity.this);
                AbRequestParams params = new AbRequestParams();
                params.put("account", userBean.account);
                params.put("query", text);
                params.put("user_account", userBean.account);
                String url = "https://erp.example//AndroidClientInterface/getPassApplicationformnumberlist?";
                LogDog.i("url=" + url);
                mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogDog.i("content=" + content);
                        cancelProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            JSONArray rowsJSONArray = jsonObject.getJSONArray("rows");
                            int length = rowsJSONArray.length();
                            List<InvoicefollowInfo> infoList = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                InvoicefollowInfo invoicefollowInfo = new InvoicefollowInfo();
                                JSONObject jo = rowsJSONArray.getJSONObject(i);
                                invoicefollowInfo.setId(jo.getInt("id"));
                                invoicefollowInfo.setIdentifycode(jo.getString("identifycode"));
                                invoicefollowInfo.setSubconcatname(jo.getString("subconcatname"));
                                invoicefollowInfo.setSubconcatno(jo.getString("subconcatno"));
                                invoicefollowInfo.setPjname(jo.getString("pjname"));
                                invoicefollowInfo.setPjno(jo.getString("pjno"));
                                invoicefollowInfo.setTaxinvoicepay(jo.getString("taxinvoicepay"));
                                invoicefollowInfo.setConstructionunit(jo.getString("constructionunit"));
                                invoicefollowInfo.setConstructionunitno(jo.getString("constructionunitno"));
                                invoicefollowInfo.setLinkman(jo.getString("linkman"));
                                invoicefollowInfo.setLinkphone(jo.getString("linkphone"));
                                invoicefollowInfo.setHascollection(jo.getString("hascollection"));
                                invoicefollowInfo.setExpectbackdate(jo.getString("expectbackdate"));
                                invoicefollowInfo.setExpectputdate(jo.getString("expectputdate"));
                                invoicefollowInfo.setCreatetime(jo.getString("createtime"));
                                invoicefollowInfo.setAmount(jo.getString("amount"));
                                invoicefollowInfo.setInvoicepay(jo.getString("invoicepay"));
                                if (jo.has("unamount")) {
                                    invoicefollowInfo.setUnamount(jo.getDouble("unamount"));
                                }
                                infoList.add(invoicefollowInfo);
                            }
                            // Both this search and initData overwrite the field and the adapter,
                            // so whichever responds last decides what the list shows.
                            mInvoicefollowInfoList = infoList;
                            showdata(mInvoicefollowInfoList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        LogDog.i("statusCode=" + statusCode);
                        LogDog.i("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                    }

                    @Override
                    public void onFinish() {
                    }
                });

            }
        });
        // Both handlers return false and send no request; searching goes through mSeekTextView and
        // mSeekEditText instead.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    public void backClick(View v) {
        finish();
    }


    private void showProgressDialog(Context context, String msg, boolean flag) {
        // An existing dialog is reused; it is recreated only after cancelProgressDialog has
        // cleared the field.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(flag);
        mProgressDialog.setCanceledOnTouchOutside(flag);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void cancelProgressDialog() {

        // Because the field is cleared, the second of two overlapping responses finds nothing to
        // dismiss.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.i("requestCode="+requestCode);

        // RESUCODE is the add screen's result code; a match logs and reloads the list.
        if (requestCode==REQUESTCODE && resultCode==AddProceedsActivity.RESUCODE){
            LogDog.i("提交成功刷新数据");
            initData();
        }
        // Any result for REQUESTCODE reloads the list, including a screen closed with back. This
        // covers the details screen, which sets no result.
        if (requestCode==REQUESTCODE){
            LogDog.i("提交成功刷新数据");
            initData();
        }

    }
}
