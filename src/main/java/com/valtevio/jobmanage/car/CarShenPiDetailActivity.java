/*
 * Shows one approval record, identified by the oilcode extra, with its department, vehicle and oil
 * fields, and lets the user approve or reject it with a remark. onCreate binds the views and picks
 * an editable or a read-only mode from the type1 extra. onResume then loads the record from the
 * server each time the screen comes to the front and fills the text views, the check box and, in
 * read-only mode, the remark. Clicks arrive in onViewClicked, which closes the screen, keeps the
 * check boxes exclusive, or validates the remark and calls submit. Both requests share the loading
 * dialog and the http helper fields and update the UI from their callbacks.
 */
package com.valtevio.jobmanage.car;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Utils;

import jiguang.chat.utils.dialog.LoadDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CarShenPiDetailActivity extends BaseActivity {

    // Views are bound by CarShenPiDetailActivity$$ViewBinder
    ImageView ivReturn;
    Button btnBack;
    RelativeLayout relative;
    TextView etOilCarNumber1;
    TextView etOilCarNumber2;
    TextView etOilCarNumber3;
    TextView etOilCarNumber4;
    TextView etOilCarNumber5;
    TextView etOilCarNumber6;
    TextView etOilCarNumber7;
    TextView etOilCarNumber8;
    TextView tv61;
    CheckBox ck1;
    CheckBox ck2;
    LinearLayout ll611;
    LinearLayout ll61;
    Spinner spSub;
    LinearLayout llSub;
    EditText et;
    LinearLayout ll62;
    TextView tvCc;
    LinearLayout llCc;
    RelativeLayout rlCc;
    LinearLayout ll6;
    LinearLayout linearLayout;
    Button btnOilSubmit;

    /**
     * Key of the record, read from the launching intent and sent with both requests; it is null if
     * the extra is missing.
     */
    private String oilcode;
    /**
     * 0, which is also the default, means editable with a submit button, and 1 means read-only;
     * any other value leaves the layout's own visibility and clickability.
     */
    private int type1;
    /**
     * Shared by both requests; each callback dismisses whatever dialog this field holds when the
     * callback runs.
     */
    private LoadDialog loadDialog;

    /**
     * Reassigned from AbHttpUtil.getInstance at the start of every request.
     */
    private AbHttpUtil mAbHttpUtil;



    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashshenpidetail);
        // Binding must come before the switch below, which touches btnOilSubmit, ck1 and ck2.
        ButterKnife.bind(this);
        oilcode = getIntent().getStringExtra("oilcode");
        type1 = getIntent().getIntExtra("type1",0);
        switch (type1){
            case 0:
                btnOilSubmit.setVisibility(View.VISIBLE);
                break;

            case 1:
                btnOilSubmit.setVisibility(View.GONE);
                // With clicks disabled, onViewClicked never sees ck1 or ck2 in this mode, but the
                // boxes still show the state loaded from the server.
                ck1.setClickable(false);
                ck2.setClickable(false);
                break;

        }

    }

    /**
     * Single click handler for the five views the binder wires up, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;

            case R.id.ck1:
                // A CheckBox toggles itself before its listener runs, so forcing true here keeps
                // ck1 checked even when it is tapped while already checked, and clearing ck2 makes
                // the pair act like radio buttons. Example: ck1 is on and gets tapped, so it
                // toggles off, is set back on here, and ck2 stays off.
                ck1.setChecked(true);
                ck2.setChecked(false);
                break;
            case R.id.ck2:
                ck2.setChecked(true);
                ck1.setChecked(false);
                break;
            case R.id.btn_oil_submit:
                // Only a truly empty remark is rejected; a remark made only of spaces passes
                // because the text is not trimmed.
                if(et.getText().toString().isEmpty()){//判断当前审核有没有填写内容
                    Toast.makeText(CarShenPiDetailActivity.this, "请填写意见", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit();

                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again each time the screen returns, so the record
        // is fetched and the fields are refilled every time.
        getDetailsofapproval();
    }

    /**
     * Sends the decision and remark for oilcode, then closes the screen only when the reply
     * reports success.
     */
    private void submit() {
        //显示加载框
        loadDialog = new LoadDialog(this, true, "正在加载数据");
        loadDialog.show();
        //实例化对象
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        //请求超时
        mAbHttpUtil.setTimeout(10000);
        //配置相应参数
        AbRequestParams params = new AbRequestParams();
        params.put("oilcode", oilcode);
        // result is 1 when ck1 is checked and 2 otherwise, so with neither box checked the request
        // sends 2.
        if(ck1.isChecked()){
            params.put("result",1);
        }else {
            params.put("result",2);
        }
        params.put("dealremark", et.getText().toString());
        // account and user_account both carry the same stored account value.
        params.put("account", Utils.readOAuth(CarShenPiDetailActivity.this).account);
        params.put("user_account", Utils.readOAuth(CarShenPiDetailActivity.this).account);

        mAbHttpUtil.get("https://api.example//AndriodCashrefuelingController/dealApproved", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // 获取数据失败
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                loadDialog.dismiss();
                Toast.makeText(CarShenPiDetailActivity.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("onSuccess: ", content);
                loadDialog.dismiss();
                // The reply is not parsed here: an empty body counts as a server error, and any
                // other body is judged only by whether it contains the success text.
                if (content.isEmpty()) {
                    Toast.makeText(CarShenPiDetailActivity.this, "后台服务器出错", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if(content.contains("成功")){
                        Toast.makeText(CarShenPiDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(CarShenPiDetailActivity.this, "提交失敗", Toast.LENGTH_SHORT).show();
                    }


                }
            }

        });
    }

    /**
     * Fetches the record for oilcode and copies its dataForRtn fields into the screen.
     */
    protected void getDetailsofapproval(){
        //显示加载框
        loadDialog = new LoadDialog(this, true, "正在加载数据");
        loadDialog.show();
        //实例化对象
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        //请求超时
        mAbHttpUtil.setTimeout(10000);
        //配置相应参数
        AbRequestParams params = new AbRequestParams();
        params.put("oilcode", oilcode);
        params.put("account", Utils.readOAuth(CarShenPiDetailActivity.this).account);
        params.put("user_account", Utils.readOAuth(CarShenPiDetailActivity.this).account);

        mAbHttpUtil.get("https://api.example//AndriodCashrefuelingController/getDetailsofapproval", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // 获取数据失败
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                loadDialog.dismiss();
                Toast.makeText(CarShenPiDetailActivity.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                // On an empty body the dialog is dismissed here, because the return skips the
                // dismissal at the end of the else branch.
                if (content.isEmpty()) {
                    loadDialog.dismiss();
                    Toast.makeText(CarShenPiDetailActivity.this, "后台服务器出错", Toast.LENGTH_SHORT).show();
                    return;
                } else {//String转Object对象
                    //解析详情
                    Log.e("onSuccess: ", content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // getString throws JSONException when a key is missing, which ends the
                        // fill early: views already set keep their new text, later ones are left
                        // unchanged, and the catch only prints the trace.
                        JSONObject jsonObject1=jsonObject.getJSONObject("dataForRtn");
                        String surdeptname = jsonObject1.getString("surdeptname");
                        etOilCarNumber1.setText(surdeptname);
                        String deptname = jsonObject1.getString("deptname");
                        etOilCarNumber2.setText(deptname);
                        String vehiclecard = jsonObject1.getString("vehiclecard");
                        etOilCarNumber3.setText(vehiclecard);

                        String oiltype = jsonObject1.getString("oiltype");
                        etOilCarNumber4.setText(oiltype);
                        String oilno = jsonObject1.getString("oilno");
                        etOilCarNumber5.setText(oilno);
                        String oilunitprice = jsonObject1.getString("oilunitprice");
                        etOilCarNumber6.setText(oilunitprice);
                        String oilsum = jsonObject1.getString("oilsum");
                        etOilCarNumber7.setText(oilsum);
                        String audstate = jsonObject1.getString("audstate");
                        // Only an approved state checks ck1; any other state leaves both boxes as
                        // they are, so ck2 is never set from the record.
                        if(audstate.contains("审核通过")){
                            ck1.setChecked(true);
                        }
                        // In read-only mode the stored remark fills et; in editable mode et keeps
                        // whatever the user has typed.
                        if(type1==1){
                            et.setText(jsonObject1.getString("remark"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                    // The dismissal sits after the try block, so the dialog closes even when
                    // parsing failed.
                    loadDialog.dismiss();
                }
            }

        });
    }


}
