/*
 * Shows the details of one gallery entry awaiting audit and lets the user approve it or send it
 * for rectification. onCreate reads the taskno, id, phototype and creator extras. Each onStart
 * then posts a details request whose reply fills the thirteen text rows and the image, and stores
 * values that later steps reuse. The zg button forwards those values to ZGActivity, and the shtg
 * button posts the stored audstate back through submit. Both requests share one progress dialog.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingActivity extends BaseActivity {


    /**
     * Fields without private are written by PendingActivity$$ViewBinder from the same package, so
     * they must stay package-visible.
     */
    ImageView ivReturn;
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
    LinearLayout ll16;
    TextView tv17;
    LinearLayout ll17;
    TextView tv18;
    LinearLayout ll18;
    TextView tv19;
    LinearLayout ll19;
    TextView tv110;
    LinearLayout ll110;
    TextView tv111;
    LinearLayout ll111;
    TextView tv112;
    LinearLayout ll112;
    TextView tv113;
    LinearLayout ll113;

    /**
     * taskno, id, phototype and modifieraccount come from the launching intent. The other detail
     * strings stay null until getdata's reply sets them.
     */
    private String taskno;
    private String id;
    /**
     * Shared by getdata and submit. It is created lazily and reset to null on dismiss, so each
     * load shows a fresh dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Copied from the reply's audstate, then sent back unchanged by submit.
     */
    private String audstate;
    Button zg;
    Button shtg;
    private String phototype;
    private String modifier;
    private String path;
    private String catalogid;
    private String taskname;
    private String zymc;
    private String modifieraccount;
    ImageView image;

    /**
     * Runs after onCreate and again whenever the activity returns to the foreground, for example
     * when ZGActivity closes without result 100, so the details are fetched anew each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getdata();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pendinglayout);
        ButterKnife.bind(this);
        taskno = getIntent().getStringExtra("taskno");
        id = getIntent().getStringExtra("id");
        phototype = getIntent().getStringExtra("phototype");
        // The creator extra is stored as modifieraccount and handed on to ZGActivity under the
        // same creator key.
        modifieraccount = getIntent().getStringExtra("creator");
    }

    private void getdata() {
        // Not cancelable, so the user cannot dismiss it. Only the listener's onSuccess, onFailure
        // or onFinish closes it.
        showProgressDialog(this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", userBean.account);
        params.put("id", id);
        params.put("phototype", phototype);
        Log.e("getdata: ", id + phototype);
        LogDog.i("account=" + userBean.account);
        LogDog.i("url=https://server.example//GalleryControllerInterface/getAuditedDetails");
        mAbHttpUtil.post("https://server.example//GalleryControllerInterface/getAuditedDetails", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // onSuccess and onFailure dismiss as well. The null check in cancelProgressDialog
                // turns the repeated call into a no-op.
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                if (content == null)
                    return;
                try {
                    Log.e("onSuccess: ", content);
                    // The reply must hold rtn.gallery. A missing key throws JSONException part way
                    // through, so rows set before it keep their text and later fields stay null.
                    JSONObject jo = new JSONObject(content);
                    JSONObject rtnobj = jo.getJSONObject("rtn");
                    JSONObject gallery = rtnobj.getJSONObject("gallery");
                    tv11.setText(gallery.getString("taskname"));
                    tv12.setText(gallery.getString("taskno"));
                    taskname = gallery.getString("taskname");
                    tv13.setText(gallery.getString("resource"));
                    zymc = gallery.getString("resource");
                    tv14.setText(gallery.getString("constructioncaptain"));
                    tv15.setText(gallery.getString("constructors"));
                    // createtime.time is read as milliseconds since the epoch and formatted as
                    // year-month-day in the device's default time zone, dropping the time of day.
                    JSONObject time = gallery.getJSONObject("createtime");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    long timecon = time.getLong("time");
                    String timer = sdf.format(new Date(timecon));
                    tv16.setText(timer);
                    tv17.setText(gallery.getString("audstate"));
                    tv18.setText(gallery.getString("longitude"));
                    tv19.setText(gallery.getString("latitude"));
                    tv110.setText(gallery.getString("site"));
                    tv111.setText(gallery.getString("hidden"));
                    tv112.setText(gallery.getString("safestep"));
                    tv113.setText(gallery.getString("norectifyreasons"));
                    // modifier takes the construction captain's value, and zg sends it to
                    // ZGActivity as modifier.
                    modifier = gallery.getString("constructioncaptain");
                    path = gallery.getString("filepath");
                    Log.e("onSuccess: ", path);
                    catalogid = gallery.getString("catalogid");
                    audstate = gallery.getString("audstate");
                    // path is appended as the imgpath query value. The placeholder shows while
                    // Glide loads the picture into image.
                    Glide.with(PendingActivity.this).load("https://server.example//CommController/showImg?imgpath=" + path).placeholder(R.drawable.loading_reimber).into(image);
                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the stored audstate and the gallery id. The current user's account goes out as both
     * user_account and audaccount, and the user's name as audname.
     */
    private void submit() {
        showProgressDialog(this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", userBean.account);
        params.put("audstate", audstate);
        params.put("id", id);
        params.put("audaccount", userBean.account);
        params.put("audname", userBean.name);
        LogDog.i("account=" + userBean.account);
        LogDog.i("url=https://server.example//GalleryControllerInterface/updateReviewpass");
        mAbHttpUtil.post("https://server.example//GalleryControllerInterface/updateReviewpass", params, new AbStringHttpResponseListener() {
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
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                if (content == null)
                    return;
                // Success is judged only by this text appearing in the reply, not by the status
                // code or the JSON. On a match the activity closes.
                if (content.contains("成功")) {
                    finish();
                }
                try {
                    new JSONObject(content);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reuses any existing dialog and only updates its message and flags. With cancelable false,
     * touches outside the dialog do not dismiss it either.
     */
    private void showProgressDialog(Context context, String msg, boolean cancelable) {

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Dismisses the dialog and then drops it, so the next showProgressDialog builds a new one.
     */
    private void cancelProgressDialog() {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    /**
     * Called by the binder's listeners. Both back controls simply close the screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.zg:
                // Forwards the intent extras together with the details from getdata. If zg is
                // tapped before that reply arrives, the detail extras are null.
                Intent intent = new Intent(this, ZGActivity.class);
                intent.putExtra("resource", zymc);
                intent.putExtra("taskname", taskname);
                intent.putExtra("taskno", taskno);
                intent.putExtra("galleryid", id);
                intent.putExtra("modifier", modifier);
                intent.putExtra("phototype", phototype);
                intent.putExtra("catalogid", catalogid);
                intent.putExtra("creator", modifieraccount);
                Log.e("onViewClicked: ", modifieraccount + "111");
                intent.putExtra("path", path);
                // Uses request code 100. onActivityResult, however, tests the result code, so this
                // screen closes only if ZGActivity sets result 100.
                startActivityForResult(intent, 100);
                break;
            case R.id.shtg:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 closes this screen. Any other result, including a cancel, leaves it
        // open, and onStart then reloads the details.
        if (resultCode == 100) {
            finish();
        }
    }
}
