/*
 * Shows one safety briefing for acceptance: the user confirms reading it, records a proof video
 * and submits it with signature images. onCreate reads the intent extras and fills the
 * confirmation sentence. It also restores an earlier video from the public Movies folder, named
 * from NAME plus the suffix 待接, with its timestamp read from preferences under the same encoded
 * key. The record icon starts VideoRecorderActivity, whose result sets the path field and a new
 * timestamp. The title button calls reciecvie, which posts everything; a reply containing 成功
 * finishes the screen with result 122.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.nickming.view.AudioRecordButton;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.mediautilsdemo.activity.VideoRecorderActivity;
import com.valtevio.jobmanage.gcgl.safe.bean.SalfBean;
import com.valtevio.jobmanage.gcgl.safe.utils.FileUtils;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//安全交底详情界面
public class ReadOutActivity extends BaseActivity {


    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    private String catalogid;
    LinearLayout titleBack;
    TextView titleText;
    TextView titleTextButton;
    TextView yuedu;
    ImageView playvideo;
    TextView wenjian;
    TextView tvTime;
    ImageView record;
    AudioRecordButton recordButton;
    TextView idRecorderAnim;
    ImageView ivVoice;
    ImageView ivVoice2;
    TextView recorderTime;
    RelativeLayout rlVoiceBg;
    /**
     * NAME is the base of both the video file name and the preference key; if the extra is
     * missing, getStringExtra returns null and the concatenation turns it into the text null.
     */
    private String NAME = "";
    private String NAME2;
    private String id;
    private String safetecid;
    boolean issign;
    private ProgressDialog mProgressDialog;
    private String htmlText;
    /**
     * Absolute path of the proof video; empty means none yet, and reciecvie refuses to submit
     * until onCreate or onActivityResult has set it.
     */
    private String path = "";
    private ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readoutlayout);
        ButterKnife.bind(this);
        NAME = getIntent().getStringExtra("NAME");
        NAME2 = getIntent().getStringExtra("NAME2");
        // The salfbean extra must be present, because its work and task names are read
        // unconditionally below.
        SalfBean salfBean = (SalfBean) getIntent().getSerializableExtra("salfbean");
        catalogid = getIntent().getStringExtra("catalogid");
        id = getIntent().getStringExtra("id");
        safetecid = getIntent().getStringExtra("safetecid");
        paths = getIntent().getStringArrayListExtra("ids2");
        // HTML sentence with the work name and task name in a highlighted color; it is also passed
        // to the recorder as NAME2.
        htmlText = "本人已阅读<font color='#06e2fa'>" + salfBean.getWorkname() + "</font>,<font color='#06e2fa'>" + salfBean.getTaskname() + "</font>附件中发安全交底内容，保证在工作中严格遵守以上条例。";
        yuedu.setText(Html.fromHtml(htmlText));
        SharedPreferencesUtil.getInstance(this, "gc");
        try {
            // URLEncoder turns every character other than ASCII letters, digits and . - * _ into
            // %XX escapes, and a space into +, so the key and the file name below hold the same
            // plain ASCII text for a given NAME.
            String video = SharedPreferencesUtil.getString(URLEncoder.encode(NAME + "待接", "UTF-8"));
            tvTime.setText(video);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        File file = null;
        try {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), URLEncoder.encode(NAME + "待接", "UTF-8") + ".mp4");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Without the video, the stored time is cleared from the label; with it, path is set so
        // reciecvie can submit without a new recording.
        if (!file.exists()) {
            tvTime.setText("");
        } else {
            path = file.getAbsolutePath();
            playvideo.setImageBitmap(FileUtils.getVideoPhoto(file.getAbsolutePath()));
            wenjian.setText("文件名称：录像证明.mp4");
        }
        titleText.setText("宣读");
        titleTextButton.setText("接收交底");
    }

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_text:
                break;
            case R.id.title_text_button:
                reciecvie();
                break;
            case R.id.playvideo:
                intent = new Intent(Intent.ACTION_VIEW);
                File file = null;
                try {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), URLEncoder.encode(NAME + "待接", "UTF-8") + ".mp4");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!file.exists()) {
                    Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(ReadOutActivity.this, "com.valtevio.jobmanage.fileprovider", file);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "video/*");
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "video/*");
                }
                startActivity(intent);
                break;
            case R.id.record:
                // Recording starts only when all three permissions are already granted; otherwise
                // they are requested and the user has to tap again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCAMERA = checkSelfPermission(Manifest.permission.CAMERA);
                    int checkAUDIO = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                    int checkSTORAGE = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (checkCAMERA == PackageManager.PERMISSION_GRANTED && checkAUDIO == PackageManager.PERMISSION_GRANTED && checkSTORAGE == PackageManager.PERMISSION_GRANTED) {
                        intent = new Intent(this, VideoRecorderActivity.class);
                        intent.putExtra("NAME", NAME);
                        intent.putExtra("NAME2", htmlText);
                        // onActivityResult reads the path extra from any result that carries data,
                        // whatever the request code.
                        startActivityForResult(intent, 111);
                    } else {
                        requestPermissions(PERMISSIONS, 1);
                    }
                }
                break;
        }
    }

    /**
     * 接收交底
     */
    private void reciecvie() {
        // The steps run in this order: signatures first, then the two checks, then the video and
        // text fields. The progress dialog therefore appears only once the request will really be
        // sent.
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        for (int i = 0; i < paths.size(); i++) {
            // This local path shadows the video path field, which the checks below still read.
            String path = paths.get(i);
            File file = new File(path);
            Log.e("reciecvie: ", path);
            if (file.exists()) {
                issign = true;
                // The key carries a closing quote and a filename parameter, so when it is placed
                // in a quoted multipart part name, the part goes out with that file's name. Two
                // files with the same name would produce the same key.
                params.put("pngfile\";filename=\"" + file.getName(), file);
            }
        }
        if (!issign) {
            Toast.makeText(this, "尚未签名", Toast.LENGTH_SHORT).show();
            return;
        }
        // The null check covers a recorder result whose intent lacked the path extra.
        if (path == null || path.equals("")) {
            Toast.makeText(this, "请先录制视频", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("videofile\";filename=\"" + "222.mp4", new File(path));
        showProgressDialog(this, "提交中..", false);
        params.put("id", id);
        params.put("safetecid", safetecid);
        params.put("type", "1");
        params.put("catalogid", catalogid);
        UserBean userInfo = Utils.readOAuth(this);
        params.put("useraccount", userInfo.account);
        params.put("user_account", userInfo.account);
        String url = "https://server.example//SafetechnologyControllerInterface/saveReceivingBottom";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String content) {
                Log.e("onSuccess: ", content);
                cancelProgressDialog();
                // A null body counts as a failed request; otherwise success depends only on
                // whether the text contains 成功 anywhere.
                if (content == null) {
                    Toast.makeText(ReadOutActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (content.contains("成功")) {
                    Toast.makeText(ReadOutActivity.this, "接收交底成功", Toast.LENGTH_SHORT).show();
                    // Result code 122 is set only on this path, so the caller can tell an accepted
                    // briefing from a plain back press.
                    setResult(122);
                    finish();
                } else {
                    Toast.makeText(ReadOutActivity.this, "接收交底失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                Toast.makeText(ReadOutActivity.this, "网络或服务器错误", Toast.LENGTH_SHORT).show();
                cancelProgressDialog();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the recorder returns no intent, the previous video, path and timestamp stay as they
        // are.
        if (data == null) return;
        path = data.getStringExtra("path");
        playvideo.setImageBitmap(FileUtils.getVideoPhoto(path));
        wenjian.setText("文件名称：录像证明.mp4");
        // The pattern gives the year, month and day, each followed by its Chinese unit character,
        // then three spaces and a 24-hour time with seconds. It is stored under the same encoded
        // key that onCreate reads, so it reappears on the next visit.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");//设置日期格式
        String date = df.format(new Date(System.currentTimeMillis()));// 获取当前时间
        try {
            SharedPreferencesUtil.putString(URLEncoder.encode(NAME + "待接", "UTF-8"), date);
            tvTime.setText(date);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    public void showProgressDialog(Context context, String message, boolean isCancel) {
        // The dialog cannot be closed by back or by an outside touch; only cancelProgressDialog,
        // called from both response callbacks, removes it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        // The null check lets a second call do nothing, and clearing the field lets the next
        // showProgressDialog start fresh.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
