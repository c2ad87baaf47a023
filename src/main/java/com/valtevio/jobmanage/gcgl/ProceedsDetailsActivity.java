/*
 * Shows the full record of one proceeds entry picked on the list screen, and lets the user go on
 * to the add screen with it. onCreate binds the views first. initDatas then reads the Serializable
 * "info" extra, shows a blocking progress dialog and posts the entry's id and identifycode with
 * the user account to the ProceedsDetails endpoint. The "rows" array in the response is parsed
 * into invoicefollowInfoList, and showdata fills the views from its first element only.
 * sumbitClick later hands that same first element to AddProceedsActivity, so it depends on the
 * request having completed.
 */
package com.valtevio.jobmanage.gcgl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.bean.InvoicefollowInfo;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回款详情
 */
public class ProceedsDetailsActivity extends BaseActivity {
    /**
     * AbIocView wires each click through the method name given as a string, so renaming backClick
     * or sumbitClick disconnects the button.
     */
    @AbIocView(id = R.id.tv_back, click = "backClick")
    Button btnBack;
    @AbIocView(id = R.id.btn_process, click = "sumbitClick")
    Button addBack;
    private TextView et_6;
    private TextView et_7;
    private TextView et_9;
    private TextView et_10;
    private TextView et_11;
    private TextView sp_number;

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_8;
    private TextView et_8;
    private int mYear;
    private int mMonth;
    private int mDay;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the rows from the last response, or null before one arrives; only element 0 is ever
     * shown or forwarded.
     */
    private List<InvoicefollowInfo> invoicefollowInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proceeds_details);
        // initViews must run before the request is sent, because showdata in the callback writes
        // into the fields it assigns.
        initViews();
        initDatas();
    }

    private void initDatas() {
        Intent intent = getIntent();
        InvoicefollowInfo invoicefollowInfo=null;
        if (intent!=null){
            // The list screen puts the tapped row under key "info"; its id and identifycode are
            // the only values taken from it for the request.
            invoicefollowInfo= (InvoicefollowInfo) intent.getSerializableExtra("info");
        }
        // With flag false the dialog cannot be dismissed by the back key or an outside touch; it
        // stays until onSuccess or onFailure closes it.
        showProgressDialog(this,"正在加载",false);
        UserBean userBean = Utils.readOAuth(this);
        //从服务器上拉去数据
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", userBean.account);
        params.put("id", invoicefollowInfo.getId());
        params.put("identifycode", invoicefollowInfo.getIdentifycode());// 申请单号
        params.put("user_account", userBean.account);
        String url= "https://erp.example//AndroidClientInterface/ProceedsDetails?";
        LogDog.i("url="+url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                // The dialog is dismissed before parsing, so a JSONException below leaves it
                // closed with the views still unfilled.
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONArray rowsJSONArray = jsonObject.getJSONArray("rows");
                    int length = rowsJSONArray.length();
                    // The field is assigned before the loop, so if a later row fails to parse,
                    // showdata is skipped but the rows already read remain for sumbitClick.
                    invoicefollowInfoList = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        InvoicefollowInfo invoicefollowInfo = new InvoicefollowInfo();
                        JSONObject jo = rowsJSONArray.getJSONObject(i);
                        // getInt and getString throw JSONException when a key is missing, so one
                        // absent field sends the whole response to the catch block.
                        invoicefollowInfo.setId(jo.getInt("id"));
                        invoicefollowInfo.setIdentifycode(jo.getString("identifycode"));
                        invoicefollowInfo.setSubconcatname(jo.getString("subconcatname"));
                        invoicefollowInfo.setSubconcatno(jo.getString("subconcatno"));
                        invoicefollowInfo.setPjname(jo.getString("pjname"));
                        invoicefollowInfo.setPjno(jo.getString("pjno"));
                        invoicefollowInfo.setTaxinvoicepay(jo.getString("taxinvoicepay"));
                        invoicefollowInfo.setInvoicepay(jo.getString("invoicepay"));
                        invoicefollowInfo.setConstructionunit(jo.getString("constructionunit"));
                        invoicefollowInfo.setConstructionunitno(jo.getString("constructionunitno"));
                        invoicefollowInfo.setLinkman(jo.getString("linkman"));
                        invoicefollowInfo.setLinkphone(jo.getString("linkphone"));
                        invoicefollowInfo.setHascollection(jo.getString("hascollection"));
                        invoicefollowInfo.setExpectputdate(jo.getString("expectputdate"));
                        invoicefollowInfo.setAmount(jo.getString("amount"));
                        invoicefollowInfo.setPayremark(jo.getString("payremark"));
                        invoicefollowInfo.setRemark(jo.getString("remark"));
                        invoicefollowInfoList.add(invoicefollowInfo);
                    }
                    showdata(invoicefollowInfoList);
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
        // An empty rows array leaves every view with its layout text.
        if (invoicefollowInfoList.isEmpty()) {
            return;
        }
        InvoicefollowInfo invoicefollowInfo = invoicefollowInfoList.get(0);
        sp_number.setText(invoicefollowInfo.getIdentifycode());
        tv_1.setText(invoicefollowInfo.getSubconcatname());
        tv_2.setText(invoicefollowInfo.getPjname());
        tv_3.setText(invoicefollowInfo.getTaxinvoicepay());
        tv_4.setText(invoicefollowInfo.getInvoicepay());
        tv_5.setText(invoicefollowInfo.getConstructionunit());

        tv_8.setText(invoicefollowInfo.getHascollection());
        et_6.setText(invoicefollowInfo.getLinkman());
        et_7.setText(invoicefollowInfo.getLinkphone());
        String expectputdate = invoicefollowInfo.getExpectputdate();
        // Only values longer than 18 characters are written, cut to characters 0 through 10. For
        // example, a 19-character value shows its first 11 characters, and a value of 18 or fewer
        // leaves et_8 untouched.
        if (expectputdate.length()>18){
            String substring = expectputdate.substring(0, 11);
            et_8.setText(substring);
        }
        et_9.setText(invoicefollowInfo.getAmount());
        et_10.setText(invoicefollowInfo.getPayremark());
        et_11.setText(invoicefollowInfo.getRemark());
    }

    private void initViews() {
        sp_number = (TextView) findViewById(R.id.sp_number);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        et_6 = (TextView) findViewById(R.id.et_6);
        et_7 = (TextView) findViewById(R.id.et_7);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        et_9 = (TextView) findViewById(R.id.et_10);
        et_10 = (TextView) findViewById(R.id.et_11);
        et_11 = (TextView) findViewById(R.id.et_12);
        et_8 = (TextView) findViewById(R.id.et_8);
    }

    public void sumbitClick(View v){
        Intent intent = new Intent(this, AddProceedsActivity.class);
        InvoicefollowInfo invo=null;
        // If the request has not completed, or it returned no rows, null is passed under
        // "invoice".
        if (invoicefollowInfoList!=null && !invoicefollowInfoList.isEmpty()){
            invo = invoicefollowInfoList.get(0);
        }
        intent.putExtra("invoice",invo);
        startActivity(intent);
        // Finishing here completes the list screen's startActivityForResult call, so the list
        // reloads now rather than when the add screen closes.
        finish();
    }
    public void backClick(View v) {
        finish();
    }


    private void showProgressDialog(Context context, String msg, boolean flag) {
        // An existing dialog is reused; cancelProgressDialog clears the field, so the next call
        // after it builds a fresh dialog.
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

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field turns a repeated call into a no-op.
            mProgressDialog = null;
        }

    }
}
