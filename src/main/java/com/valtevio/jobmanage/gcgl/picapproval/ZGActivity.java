/*
 * Shows one photo record and submits a rectification request for it. onCreate reads the record
 * details from Intent extras, shows them in the bound text views and loads the photo. The user
 * then picks a deadline through the date picker and types an opinion. The submit button goes
 * through onViewClicked to submit, which checks both inputs and posts them with the record data
 * and the current user's account and name. On a reply containing the success word it sets result
 * code 100 and closes the screen.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ZGActivity extends BaseActivity {

    /**
     * ZGActivity$$ViewBinder fills these fields through ButterKnife.bind from another class, so
     * they must stay non-private and keep the names the binder assigns.
     */
    ImageView ivReturn;
    ImageView screen;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    TextView tv11;
    LinearLayout ll11;
    TextView tv12;
    LinearLayout ll12;
    TextView tv13;
    LinearLayout ll13;
    TextView tv14;
    LinearLayout ll14;
    TextView tv15;
    LinearLayout ll15;
    TextView tv16;
    ImageView rightarrow;
    LinearLayout ll16;
    Button fqzg;
    EditText edit;

    /**
     * Copied from the launching Intent in onCreate; any extra that is missing stays null.
     */
    private String taskname;
    private String taskno;
    private String resource;
    private String modifier;
    private String galleryid;
    private String path;
    private String modifieraccount;
    private String catalogid;
    private String phototype;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zglayout);
        // Must come after setContentView, because binding searches the inflated layout, and before
        // the setText calls below, which use the bound fields.
        ButterKnife.bind(this);
        resource = getIntent().getStringExtra("resource");
        taskname = getIntent().getStringExtra("taskname");
        modifier = getIntent().getStringExtra("modifier");
        taskno = getIntent().getStringExtra("taskno");
        galleryid = getIntent().getStringExtra("galleryid");
        phototype = getIntent().getStringExtra("phototype");
        // The creator extra becomes the modifieraccount value sent on submit.
        modifieraccount = getIntent().getStringExtra("creator");
        catalogid = getIntent().getStringExtra("catalogid");
        phototype = getIntent().getStringExtra("phototype");
        path = getIntent().getStringExtra("path");
        tv11.setText(taskname);
        tv12.setText(taskno);
        tv13.setText(resource);
        tv14.setText(modifier);
        // Shows the signed-in user's name, the same name that submit sends as checker.
        tv15.setText(Utils.readOAuth(this).name);
        // The stored path is appended as the imgpath query value. The placeholder shows until the
        // image has loaded.
        Glide.with(this).load("https://server.example//CommController/showImg?imgpath=" + path).placeholder(R.drawable.loading_reimber).into(screen);
    }

    /**
     * Some parameters are added before the checks, but both checks return before the dialog is
     * shown or the request is sent, so nothing goes out until a date and an opinion are present.
     */
    private void submit() {
        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        //设置参数
        AbRequestParams mAbRequestParams = new AbRequestParams();
        mAbRequestParams.put("user_account", userBean.account);
        mAbRequestParams.put("galleryid", galleryid);
        mAbRequestParams.put("taskname", taskname);
        mAbRequestParams.put("taskno", taskno);
        mAbRequestParams.put("resource", resource);
        mAbRequestParams.put("modifier", modifier);
        mAbRequestParams.put("modifieraccount", modifieraccount);
        mAbRequestParams.put("checkaccount", userBean.account);
        mAbRequestParams.put("checker", userBean.name);
        // tv16 holds this prompt text until a date is picked, so comparing against the literal is
        // how an unpicked deadline is detected.
        if (tv16.getText().toString().equals("请选择日期")) {
            Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
            return;
        }
        mAbRequestParams.put("modifylimit", tv16.getText().toString());

        // Only an exactly empty opinion is rejected; an opinion of only spaces passes.
        if (edit.getText().toString().equals("")) {
            Toast.makeText(this, "请输入意见", Toast.LENGTH_SHORT).show();
            return;
        }
        mAbRequestParams.put("opinion", edit.getText().toString());
        mAbRequestParams.put("phototype", phototype);
        mAbRequestParams.put("catalogid", catalogid);
        LogDog.i("account=" + userBean.account);
        LogDog.i("url=" + "https://server.example//GalleryControllerInterface/insertGalleryreform");
        showProgressDialog(this, "正在加载", false);
        mAbHttpUtil.post("https://server.example//GalleryControllerInterface/insertGalleryreform",
                mAbRequestParams,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        cancelProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                        Toast.makeText(ZGActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        if (content == null) {
                            Toast.makeText(ZGActivity.this, "提交失败，未知错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Success is detected by the body containing the success word, not by
                        // parsing it. Any other body, including one that is valid JSON, counts as
                        // a failure.
                        if (content.contains("成功")) {
                            // Result code 100 is set before finish so it reaches the caller if
                            // that caller started this screen for a result.
                            setResult(100);
                            finish();
                            Toast.makeText(ZGActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ZGActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                        try {
                            JSONObject response = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示ProgressDialog
     *
     * @param mContext
     * @param text
     * @param canCancel
     */
    private void showProgressDialog(Context mContext, String text, boolean canCancel) {
        // Reuses a dialog that is still open; cancelProgressDialog nulls the field so the next
        // call builds a new one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(canCancel);
        mProgressDialog.setCanceledOnTouchOutside(canCancel);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    /**
     * 取消ProgressDialog
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * The single click entry point for every view the binder wires; an id not listed here is
     * ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fqzg:
                submit();
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.iv_return:
                finish();
                break;

            // The arrow and the date text both open the picker.
            case R.id.rightarrow:
            case R.id.tv1_6:
                showTimePickerDialog();
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void showTimePickerDialog() {
        // Builds a year-month-day picker preset to the current date. A chosen date is written to
        // tv16 only if it is not before now.
        TimePickerView pvTime = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Date date1 = new Date();

                        // Compares full millisecond timestamps, so a picked Date whose time part
                        // falls before the current moment is rejected even when its day is today.
                        if (date.getTime() < date1.getTime()) {
                            Toast.makeText(ZGActivity.this, "不能小于当前时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tv16.setText(getTime(date));
                    }
                })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * Formats as year-month-day with a zero-padded month and day. This is the same pattern the
     * list screen uses for submit times, and the text later sent as modifylimit.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        @SuppressLint("WrongConstant") DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
