/*
 * Shows one copied task, taken from the TaskInfo in the launching Intent, and lets the current
 * user move it from unread to read, in progress, done or not completable by posting status changes
 * to the server. onCreate fills the text views, picks which buttons and description views to show
 * from the status string, and for an unread task posts "已阅" at once. For a voice task it downloads
 * the audio, keeps one Recorder in mDatas and plays it through MediaManager when the audio label
 * is tapped. btnStart, btnDone and btnUndone each ask for confirmation, post the next status, and
 * change info and the views only when the reply code is "100000". Every request shares
 * mProgressDialog through showProgress, and onStop releases MediaManager playback.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.RecorderAdapter2;
import com.valtevio.jobmanage.data.Recorder;
import com.valtevio.jobmanage.data.TaskInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MediaManager;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 抄送任务 详情界面 文字和语音两种不同情况布局
 */
public class CopyTaskDetails2 extends AbActivity {

    /**
     * 返回
     */
    @AbIocView(id = R.id.btn_back2, click = "btnBack")
    Button btnBack;

    /**
     * 创建时间
     */
    @AbIocView(id = R.id.tv_details_time)
    TextView tvTitle;

    /**
     * 创建人
     */
    @AbIocView(id = R.id.tv_datails_creator)
    TextView tvCreator;

    /**
     * 接收人
     */
    @AbIocView(id = R.id.tv_datails_receiver)
    TextView tvReceiver;

    /**
     * 任务名称
     */
    @AbIocView(id = R.id.tv_datails_ask_name)
    TextView tvAskName;

    /**
     * 工作内容
     */
    @AbIocView(id = R.id.tv_details_content)
    TextView tvContent;

    /**
     * 工作等级
     */
    @AbIocView(id = R.id.tv_work_level)
    TextView tv_work_level;

    /**
     * 工作等级layout
     */
    @AbIocView(id = R.id.ll_work_level)
    LinearLayout ll_work_level;

    /**
     * 任务状态
     */
    @AbIocView(id = R.id.tv_datails_ask_status)
    TextView tvStatus;

    /**
     * 截止时间
     */
    @AbIocView(id = R.id.tv_datails_limit_time)
    TextView tvLimitTime;

    /**
     * 已完成/处置描述
     */
    @AbIocView(id = R.id.tv_dispose_content)
    TextView tvDispose;

    /**
     * 执行
     */
    @AbIocView(id = R.id.button_implement, click = "btnStart")
    Button button_implement;

    /**
     * dispose_layout
     */
    @AbIocView(id = R.id.ll_dispose1)
    LinearLayout llDispose1;

    /**
     * 已完成
     */
    @AbIocView(id = R.id.button_complete, click = "btnDone")
    Button button_complete;

    /**
     * 未完成
     */
    @AbIocView(id = R.id.button_notcomplete, click = "btnUndone")
    Button button_notcomplete;

    /**
     * 输入处置描述
     */
    @AbIocView(id = R.id.et_dispose_content2)
    EditText etDispose2;

    /**
     * Login data read in onCreate. initCount sends its name and account as the receiver of the
     * unread-count query.
     */
    private UserBean mUserBean;
    /**
     * The task passed in by the caller. Its status is changed here after each successful post, so
     * it stays in step with tvStatus.
     */
    private TaskInfo info;
    /**
     * The "jobManage" preferences. They are read once in onCreate for the server address.
     */
    private SharedPreferences mPref;
    /**
     * One progress dialog shared by every request on this screen. showProgress creates it when it
     * is null. Each callback dismisses it and sets it back to null, so the next showProgress call
     * builds a new dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Used only by getAudioByUrl for the audio file download.
     */
    private AbHttpUtil mAbHttpUtil;
    /**
     * Reassigned from AbHttpUtil.getInstance before each post, with the timeout set to 10000 ms
     * each time.
     */
    protected AbHttpUtil mAbHttpUtils;
    private RecorderAdapter2 mRecorderAdapter;
    /**
     * 录音动画相关
     */
    @AbIocView(id = R.id.id_recorder_anim)
    TextView recorderTextView;
    /**
     * 录音时长
     */
    @AbIocView(id = R.id.recorder_time)
    TextView recorderTimeTextView;
    /**
     * 话筒
     */
    @AbIocView(id = R.id.iv_voice)
    ImageView voiceImageView;

    /**
     * Hidden when playback starts and shown again from the MediaPlayer completion callback, so it
     * marks the idle state of the voice item.
     */
    @AbIocView(id = R.id.iv_voice2)
    ImageView voiceImageView2;


    /**
     * 存放录音对象
     */
    private ArrayList<Recorder> mDatas;

    protected View viewanim;
    /**
     * 点击的次数
     */
    protected int clickCount = 0;

    /**
     * Setup order matters here. The server address is loaded before any URL is built. The status
     * branch runs before the data-type branch. initCount runs last, once the views are filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置需要显示的内容
        setAbContentView(R.layout.copy_task_details_2);
        // Kept in mUserBean for initCount. The per-request user_account fields call
        // Utils.readOAuth again instead.
        mUserBean = Utils.readOAuth(this);
        mPref = getSharedPreferences("jobManage", Context.MODE_PRIVATE);
        // Constants.URL_SERVER is a shared static. It is overwritten here with the saved
        // "test_server" value, or the default when none is saved, so every URL built later on this
        // screen starts from it.
        Constants.URL_SERVER = mPref.getString("test_server",
                "http://203.0.113.10:8088");
        // The launching Intent must carry a serialized TaskInfo under "info", because the lines
        // below read it straight away.
        info = (TaskInfo) getIntent().getSerializableExtra("info");
        tvTitle.setText(info.getCreateDate());
        tvCreator.setText(info.getCreator());
        tvReceiver.setText(info.getReceiver());
        tvAskName.setText(info.getTaskName());

        tvContent.setText(info.getTaskContents());
        // Grade 0 shows normal and grade 1 shows urgent. Any other value, for example 2 or -1,
        // hides the whole level row instead of showing text.
        if (info.getGrade() == 0) {
            tv_work_level.setText("普通");
        } else if (info.getGrade() == 1) {
            tv_work_level.setText("紧急");
        } else {
            ll_work_level.setVisibility(View.GONE);
        }
        tvStatus.setText(info.getStatus());
        tvLimitTime.setText(info.getLimitTime());
        // Makes long task content and long description text scroll inside their fixed-size views.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvDispose.setMovementMethod(ScrollingMovementMethod.getInstance());

        /**
         * 判断是否阅读
         */
        if (info.getStatus() != null && info.getStatus().equals("未阅")) {
            // Passing false makes the dialog non-cancelable, so the user waits for the read-status
            // post to finish.
            showProgress(false, "正在执行");
            // 将未阅状态改成已阅
            AbRequestParams params = new AbRequestParams();
            // Every status post on this screen sends the same four fields: taskid, the fixed
            // tasktype "下发任务", the new status and the logged-in account.
            params.put("taskid", info.getTaskId());
            Log.d("######", "提交的taskid" + info.getTaskId());
            params.put("tasktype", "下发任务");
            params.put("status", "已阅");
            params.put("user_account", Utils.readOAuth(CopyTaskDetails2.this).account);
            mAbHttpUtils = AbHttpUtil.getInstance(CopyTaskDetails2.this);
            mAbHttpUtils.setTimeout(10000);
            // This post runs without a confirmation dialog, so just opening an unread task marks
            // it read on the server.
            mAbHttpUtils.post(Constants.URL_SERVER + "/LeaderWorkController/updateData", params,
                    new AbStringHttpResponseListener() {

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            ArrayList<TaskInfo> list = new ArrayList<TaskInfo>();
                            Log.d("######", "提交已阅返回结果" + content);
                            try {
                                JSONObject obj = new JSONObject(content);
                                String flag = obj.getString("flag");
                                // This reply is judged by its "flag" field containing "success".
                                // The later status posts check a "code" field equal to "100000". A
                                // flag containing "failed" leaves the screen unchanged.
                                if (flag.contains("success")) {
                                    // Moves the local task and the screen into the same state as
                                    // the 已阅 branch below: only the execute button is visible.
                                    info.setStatus("已阅");
                                    tvStatus.setText("已阅");
                                    llDispose1.setVisibility(View.GONE);
                                    button_implement.setVisibility(View.VISIBLE);
                                    button_complete.setVisibility(View.GONE);
                                    button_notcomplete.setVisibility(View.GONE);
                                } else if (flag.contains("failed")) {
                                }
                            } catch (Exception e) {
                            }
                            // Dismissing and nulling on both the success and failure paths keeps
                            // showProgress from finding a stale dialog still showing.
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                        }

                        @Override
                        public void onStart() {
// 开始执行前
                        }

                        @Override
                        public void onFinish() {
// 完成后执行
                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            // On failure the task stays "未阅" on the server and on screen, and the
                            // buttons keep their layout defaults.
                            Log.d("######", "提交已阅失败" + error.getMessage());
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                        }
                    });
        } else if (info.getStatus() != null && info.getStatus().equals("已阅")) {
            // A read task offers only the execute button. btnStart moves it on to in progress.
            button_implement.setVisibility(View.VISIBLE);
            llDispose1.setVisibility(View.GONE);
            button_complete.setVisibility(View.GONE);
            button_notcomplete.setVisibility(View.GONE);
        } else if (info.getStatus() != null && info.getStatus().equals("进行中")) {
            // An in-progress task shows the description input with the done and not-completable
            // buttons. Both buttons require text in etDispose2 before they post.
            llDispose1.setVisibility(View.VISIBLE);
            etDispose2.setVisibility(View.VISIBLE);
            button_implement.setVisibility(View.GONE);
            button_complete.setVisibility(View.VISIBLE);
            button_notcomplete.setVisibility(View.VISIBLE);
        } else if (info.getStatus() != null && info.getStatus().equals("已完成")
                || info.getStatus() != null && info.getStatus().equals("无法完成")) {
            llDispose1.setVisibility(View.VISIBLE);
            // Finished tasks show the saved description read-only in tvDispose instead of the
            // input box.
            etDispose2.setVisibility(View.GONE);
            tvDispose.setVisibility(View.VISIBLE);
            button_implement.setVisibility(View.GONE);
            button_complete.setVisibility(View.GONE);
            button_notcomplete.setVisibility(View.GONE);
            LogDog.i("描述内容:" + info.getRe_contents());
            // With no saved description, the block is made INVISIBLE rather than GONE, so it keeps
            // its space in the layout while showing nothing.
            if (!TextUtils.isEmpty(info.getRe_contents())) {
                tvDispose.setText(info.getRe_contents());
            } else {
                llDispose1.setVisibility(View.INVISIBLE);
                tvDispose.setVisibility(View.GONE);
            }

        }

        // Voice mode applies only when the data type is exactly "语音". In every other case mDatas
        // stays null and no audio click handler or download is set up.
        if (!TextUtils.isEmpty(info.getDatatype())
                && info.getDatatype().equals("语音")) {
            LogDog.i("语音模式");
            tvContent.setVisibility(View.GONE);
            recorderTextView.setVisibility(View.VISIBLE);
            recorderTimeTextView.setVisibility(View.VISIBLE);
            // Filled by the download callback in getAudioByUrl. It is created before the click
            // listener and the download so both can use it.
            mDatas = new ArrayList<Recorder>();
            recorderTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogDog.i("显示语言的动画并播放");
                    voiceImageView.setBackgroundResource(R.drawable.copy_play2);
                    voiceImageView2.setVisibility(View.GONE);
                    // The cast expects copy_play2 to be an AnimationDrawable set as the background
                    // just above. The animation starts even before any audio has been downloaded.
                    AnimationDrawable animation = (AnimationDrawable) voiceImageView
                            .getBackground();
                    animation.start();
                    // Empty while the download has not finished or after it failed. The tap then
                    // only starts the animation and plays nothing.
                    if (mDatas.size() == 0) {
                        return;
                    }
                    // Plays the single stored recording by its local file path. The completion
                    // listener restores the idle icon when playback ends.
                    MediaManager.playSound(mDatas.get(0).getFilePathString(),
                            new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    voiceImageView2.setVisibility(View.VISIBLE);
                                }
                            });
                }
            });

            String url = "";
            // When the server address contains "YDDWXT", its last seven characters are cut off
            // before the stored audio path is added. For example, a 20-character address keeps its
            // first 13 characters, followed by getDatacontent().
            if (Constants.URL_SERVER.contains("YDDWXT")) {
                // 去掉服务器地址末尾的7个字符
                url = Constants.URL_SERVER.substring(0, Constants.URL_SERVER.length() - 7)
                        + info.getDatacontent();
                Log.d("######", "录音的服务器地址截取：" + Constants.URL_SERVER.substring(0, Constants.URL_SERVER.length() - 7));
            } else {
                // The address and the stored path are joined directly, with no separator added
                // between them.
                url = Constants.URL_SERVER + info.getDatacontent();
            }
            getAudioByUrl(url);
        } else if (TextUtils.isEmpty(info.getDatatype())
                || info.getDatatype().equals("文字")) {
            LogDog.i("文字模式");
            tvContent.setVisibility(View.VISIBLE);
            recorderTextView.setVisibility(View.GONE);
            voiceImageView2.setVisibility(View.GONE);
            recorderTimeTextView.setVisibility(View.GONE);
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvContent.setText(info.getTaskContents());
        }
        // Runs for every task, whatever its status or data type, after the screen has been set up.
        initCount();
    }

    /**
     * Posts the unread-count query for the current user. When the "isEvent" flag in the "key"
     * preferences is true, it starts RemindService with the grade from the reply. It changes
     * nothing on this screen.
     */
    private void initCount() {
        SharedPreferences pref = getSharedPreferences("key", Context.MODE_PRIVATE);
        // Read once, before the request. The callback uses this captured value, not the preference
        // as it stands when the reply arrives.
        boolean isEvent = pref.getBoolean("isEvent", false);
        AbRequestParams params1 = new AbRequestParams();
        // Asks the server about this user's tasks that are still "未阅", identified by both receiver
        // name and account.
        params1.put("status", "未阅");
        params1.put("receiver", mUserBean.name);
        params1.put("receiveracc", mUserBean.account);
        params1.put("user_account", Utils.readOAuth(CopyTaskDetails2.this).account);
        mAbHttpUtils = AbHttpUtil.getInstance(CopyTaskDetails2.this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/LeaderWorkController/getWorkCount", params1,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject obj = new JSONObject(content);

                            // -1 is sent to the service when the reply has no grade.
                            int grade = -1;
                            // The test looks at the raw reply text. If "grade" appears anywhere
                            // else in the reply but not as a top-level key, getString throws and
                            // the catch below only logs it.
                            if (content.contains("grade")) {
                                // The grade is read as a string and then parsed. A value that is
                                // not a number throws NumberFormatException, which is caught
                                // below.
                                grade = Integer.valueOf(obj.getString("grade"));
                            }
                            if (isEvent) {
                                // The service is started through the application context. Its
                                // "flag" extra carries the grade, or -1 when the reply had none.
                                Intent i = new Intent(CopyTaskDetails2.this, RemindService.class);
                                i.putExtra("flag", grade);
                                getApplicationContext().startService(i);
                            }

                        } catch (Exception e) {
                            // Any parse or service-start error is only logged, and this screen is
                            // unaffected.
                            Log.d("###", "解析数量出错");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // On failure no service is started.
                        Log.d("######", "获取未阅数量失败" + error.getMessage());
                    }
                });
    }

    /**
     * Downloads the audio file at url. Once it arrives, the method reads its length, replaces the
     * content of mDatas with one Recorder for the local file, and shows the length in seconds next
     * to the voice item.
     */
    private void getAudioByUrl(String url) {
        Log.d("######", "音频文件下载地址：" + url);
        // Shown before the empty-URL check, with the same non-cancelable setting as the status
        // posts.
        showProgress(false, "正在下载音频文件");
        // An empty url stops the download and only shows a toast. mDatas then stays empty, so
        // tapping the voice item plays nothing.
        if (TextUtils.isEmpty(url)) {
            AbToastUtil.showToast(CopyTaskDetails2.this, "服务器上没有音频文件");
            return;
        }
        mAbHttpUtil = AbHttpUtil.getInstance(CopyTaskDetails2.this);
        // The listener is built with the URL. The base onSuccess is called first in the override
        // below, before the file is used.
        AbFileHttpResponseListener response = new AbFileHttpResponseListener(
                url) {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, File file) {
                // Runs the library's own handling of the downloaded file before this class reads
                // it.
                super.onSuccess(statusCode, file);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                try {
                    // The player is created only to read the duration and is released right after,
                    // so nothing keeps the file open here. MediaPlayer.create returns null when
                    // the file cannot be opened, which ends in the catch below.
                    MediaPlayer mediaPlayer = MediaPlayer.create(
                            CopyTaskDetails2.this, Uri.fromFile(file));
                    // getDuration is in milliseconds, and integer division drops the remainder:
                    // for example 3500 ms becomes 3 seconds and 900 ms becomes 0.
                    int duration = mediaPlayer.getDuration() / 1000;
                    mediaPlayer.release();
                    Recorder recorder = new Recorder(duration,
                            file.getAbsolutePath());
                    // 保存录音数据
                    mDatas.clear();
                    mDatas.add(recorder);
                    // Shows the length followed by a double-quote mark, for example 3" for a
                    // three-second recording.
                    recorderTimeTextView
                            .setText(Math.round(recorder.getTime()) + "\"");
                } catch (Exception e) {
                    LogDog.e("获取音频文件时:" + e.getLocalizedMessage());
                    AbToastUtil.showToast(CopyTaskDetails2.this, "音频文件异常");
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // On failure the dialog is cleared, mDatas stays empty and the user sees a toast
                // that the audio could not be fetched.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                AbToastUtil.showToast(CopyTaskDetails2.this, "无法获取音频文件");
            }
        };

        // 获取数据
        mAbHttpUtil.get(url, response);

    }

    public String getDate(String time) {

        return time.substring(0, time.indexOf(""));
    }

    /**
     * 返回
     *
     * @param v
     */
    public void btnBack(View v) {
        // Wired to btn_back2 through the click attribute of its AbIocView annotation, so this
        // method must stay public and keep this exact name.
        finish();
    }

    /**
     * 执行
     */
    public void btnStart(View v) {
        // Wired to the execute button by name. Nothing is sent until the user confirms, and a
        // negative click does nothing.
        AbDialogUtil.showAlertDialog(this, "确认操作", "确定开始执行吗？",
                new AbAlertDialogFragment.AbDialogOnClickListener() {

                    @Override
                    public void onPositiveClick() {
                        // 已阅状态改成进行中
                        showProgress(false, "正在执行");
                        AbRequestParams params = new AbRequestParams();
                        params.put("taskid", info.getTaskId());
                        Log.d("######", "提交的taskid" + info.getTaskId());
                        params.put("tasktype", "下发任务");
                        // Moves a read task to in progress. The same updateData endpoint is used
                        // for every status change on this screen.
                        params.put("status", "进行中");
                        params.put("user_account", Utils.readOAuth(CopyTaskDetails2.this).account);
                        mAbHttpUtils = AbHttpUtil
                                .getInstance(CopyTaskDetails2.this);
                        mAbHttpUtils.setTimeout(10000);
                        mAbHttpUtils
                                .post(Constants.URL_SERVER
                                                + "/LeaderWorkController/updateData",
                                        params,
                                        new AbStringHttpResponseListener() {

                                            @Override
                                            public void onSuccess(int statusCode,
                                                                  String content) {
                                                ArrayList<TaskInfo> list = new ArrayList<TaskInfo>();
                                                Log.d("######", "提交否决返回结果"
                                                        + content);
                                                try {
                                                    JSONObject obj = new JSONObject(
                                                            content);
                                                    String code = obj
                                                            .getString("code");
                                                    // Only the exact code "100000" counts as success. A
                                                    // code containing "failed" shows a failure toast,
                                                    // and any other code or an unparsable reply just
                                                    // dismisses the dialog with the screen unchanged.
                                                    if ("100000".equals(code)) {
                                                        AbToastUtil.showToast(CopyTaskDetails2.this, "操作成功");
                                                        // Updating info keeps the object in line with what
                                                        // the server now holds for this screen's later
                                                        // actions.
                                                        info.setStatus("进行中");
                                                        tvStatus.setText("进行中");

                                                        // Swaps to the same layout as the 进行中 branch in
                                                        // onCreate, so the user can now describe and finish
                                                        // the task.
                                                        button_implement
                                                                .setVisibility(View.GONE);
                                                        button_complete
                                                                .setVisibility(View.VISIBLE);
                                                        button_notcomplete
                                                                .setVisibility(View.VISIBLE);
                                                        etDispose2
                                                                .setVisibility(View.VISIBLE);
                                                        llDispose1
                                                                .setVisibility(View.VISIBLE);
                                                    } else if (code
                                                            .contains("failed")) {
                                                        AbToastUtil.showToast(CopyTaskDetails2.this, "操作失败");
                                                    }
                                                } catch (Exception e) {
                                                }
                                                // Runs after the try block whether or not parsing
                                                // succeeded, so the dialog is always cleared once a
                                                // reply arrives.
                                                if (mProgressDialog != null) {
                                                    mProgressDialog.dismiss();
                                                    mProgressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onStart() {
                                                // 开始执行前
                                            }

                                            @Override
                                            public void onFinish() {
                                                // 完成后执行
                                            }

                                            @Override
                                            public void onFailure(
                                                    int statusCode,
                                                    String content,
                                                    Throwable error) {
                                                Log.d("######",
                                                        "提交否决失败"
                                                                + error.getMessage());
                                                // On network failure the status and the buttons stay
                                                // as they were, so the user can press execute again.
                                                if (mProgressDialog != null) {
                                                    mProgressDialog.dismiss();
                                                    mProgressDialog = null;
                                                }
                                            }
                                        });
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }

    /**
     * 已完成
     *
     * @param v
     */
    public void btnDone(View v) {
        // A description is required before confirming. The check uses the untrimmed text, but the
        // text is trimmed when it is sent.
        if (TextUtils.isEmpty(etDispose2.getText().toString())) {
            AbToastUtil.showToast(CopyTaskDetails2.this, "请先填写处理说明");
            return;
        }
        AbDialogUtil.showAlertDialog(this, "确认操作", "确定完成吗？",
                new AbAlertDialogFragment.AbDialogOnClickListener() {

                    @Override
                    public void onPositiveClick() {
                        // 已完成
                        showProgress(false, "正在执行");
                        AbRequestParams params = new AbRequestParams();
                        params.put("taskid", info.getTaskId());
                        Log.d("######", "提交的taskid" + info.getTaskId());
                        params.put("tasktype", "下发任务");
                        params.put("status", "已完成");
                        // The trimmed description is stored on the server as re_contents. That
                        // field fills tvDispose when a finished task is opened again.
                        params.put("re_contents", etDispose2.getText()
                                .toString().trim());
                        params.put("user_account", Utils.readOAuth(CopyTaskDetails2.this).account);
                        mAbHttpUtils = AbHttpUtil
                                .getInstance(CopyTaskDetails2.this);
                        mAbHttpUtils.setTimeout(10000);
                        mAbHttpUtils
                                .post(Constants.URL_SERVER
                                                + "/LeaderWorkController/updateData",
                                        params,
                                        new AbStringHttpResponseListener() {

                                            @Override
                                            public void onSuccess(int statusCode,
                                                                  String content) {
                                                ArrayList<TaskInfo> list = new ArrayList<TaskInfo>();
                                                Log.d("######", "提交否决返回结果"
                                                        + content);
                                                try {
                                                    JSONObject obj = new JSONObject(
                                                            content);
                                                    String code = obj
                                                            .getString("code");
                                                    // On success the screen matches the 已完成 branch of
                                                    // onCreate: the submitted text becomes read-only in
                                                    // tvDispose and the input and all buttons are
                                                    // hidden.
                                                    if ("100000".equals(code)) {
                                                        AbToastUtil.showToast(CopyTaskDetails2.this, "操作成功");
                                                        info.setStatus("已完成");
                                                        tvStatus.setText("已完成");
                                                        button_implement
                                                                .setVisibility(View.GONE);
                                                        button_complete
                                                                .setVisibility(View.GONE);
                                                        button_notcomplete
                                                                .setVisibility(View.GONE);
                                                        llDispose1
                                                                .setVisibility(View.VISIBLE);
                                                        // The text is read again from etDispose2 at reply
                                                        // time, so an edit made while the request was in
                                                        // flight would show here and not be what was sent.
                                                        tvDispose
                                                                .setText(etDispose2
                                                                        .getText()
                                                                        .toString()
                                                                        .trim());
                                                        tvDispose
                                                                .setVisibility(View.VISIBLE);
                                                        etDispose2
                                                                .setVisibility(View.GONE);

                                                    } else if (code
                                                            .contains("failed")) {
                                                        AbToastUtil.showToast(CopyTaskDetails2.this, "操作失败");
                                                    }
                                                } catch (Exception e) {
                                                }
                                                if (mProgressDialog != null) {
                                                    mProgressDialog.dismiss();
                                                    mProgressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onStart() {
                                                // 开始执行前
                                            }

                                            @Override
                                            public void onFinish() {
                                                // 完成后执行
                                            }

                                            @Override
                                            public void onFailure(
                                                    int statusCode,
                                                    String content,
                                                    Throwable error) {
                                                Log.d("######",
                                                        "提交否决失败"
                                                                + error.getMessage());
                                                // On failure the input stays visible with its text,
                                                // so the user can try again.
                                                if (mProgressDialog != null) {
                                                    mProgressDialog.dismiss();
                                                    mProgressDialog = null;
                                                }
                                            }
                                        });
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }

    /**
     * 无法完成
     *
     * @param v
     */
    public void btnUndone(View v) {
        // Same description rule as btnDone, because the not-completable status also sends
        // re_contents.
        if (TextUtils.isEmpty(etDispose2.getText().toString())) {
            AbToastUtil.showToast(CopyTaskDetails2.this, "请先填写处理说明");
            return;
        }
        AbDialogUtil.showAlertDialog(this, "确定操作", "确定无法完成吗?",
                new AbAlertDialogFragment.AbDialogOnClickListener() {

                    @Override
                    public void onPositiveClick() {
                        // 提交无法完成
                        showProgress(false, "正在执行");
                        AbRequestParams params = new AbRequestParams();
                        params.put("taskid", info.getTaskId());
                        Log.d("######", "提交的taskid" + info.getTaskId());
                        params.put("tasktype", "下发任务");
                        // Posts the terminal "无法完成" status together with the trimmed description.
                        params.put("status", "无法完成");
                        params.put("re_contents", etDispose2.getText()
                                .toString().trim());
                        params.put("user_account", Utils.readOAuth(CopyTaskDetails2.this).account);
                        mAbHttpUtils = AbHttpUtil
                                .getInstance(CopyTaskDetails2.this);
                        mAbHttpUtils.setTimeout(10000);
                        mAbHttpUtils
                                .post(Constants.URL_SERVER
                                                + "/LeaderWorkController/updateData",
                                        params,
                                        new AbStringHttpResponseListener() {

                                            @Override
                                            public void onSuccess(int statusCode,
                                                                  String content) {
                                                ArrayList<TaskInfo> list = new ArrayList<TaskInfo>();
                                                Log.d("######", "提交否决返回结果"
                                                        + content);
                                                try {
                                                    JSONObject obj = new JSONObject(
                                                            content);
                                                    String code = obj
                                                            .getString("code");
                                                    // Success leaves the screen in the same read-only
                                                    // state as the 无法完成 branch of onCreate.
                                                    if ("100000".equals(code)) {
                                                        AbToastUtil.showToast(CopyTaskDetails2.this, "操作成功");
                                                        info.setStatus("无法完成");
                                                        tvStatus.setText("无法完成");
                                                        button_implement
                                                                .setVisibility(View.GONE);
                                                        button_complete
                                                                .setVisibility(View.GONE);
                                                        button_notcomplete
                                                                .setVisibility(View.GONE);
                                                        llDispose1
                                                                .setVisibility(View.VISIBLE);
                                                        tvDispose
                                                                .setVisibility(View.VISIBLE);
                                                        tvDispose
                                                                .setText(etDispose2
                                                                        .getText()
                                                                        .toString());
                                                        // The trimmed text is what ends up displayed,
                                                        // matching the value that was posted.
                                                        tvDispose
                                                                .setText(etDispose2
                                                                        .getText()
                                                                        .toString()
                                                                        .trim());
                                                        etDispose2
                                                                .setVisibility(View.GONE);
                                                    } else if (code
                                                            .contains("failed")) {
                                                        AbToastUtil.showToast(CopyTaskDetails2.this, "操作失败");
                                                    }
                                                } catch (Exception e) {
                                                }
                                                if (mProgressDialog != null) {
                                                    mProgressDialog.dismiss();
                                                    mProgressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onStart() {
                                                // 开始执行前
                                            }

                                            @Override
                                            public void onFinish() {
                                                // 完成后执行
                                            }

                                            @Override
                                            public void onFailure(
                                                    int statusCode,
                                                    String content,
                                                    Throwable error) {
                                                Log.d("######",
                                                        "提交否决失败"
                                                                + error.getMessage());
                                                // A failed post keeps the in-progress layout and the
                                                // typed description.
                                                if (mProgressDialog != null) {
                                                    mProgressDialog.dismiss();
                                                    mProgressDialog = null;
                                                }
                                            }
                                        });
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });

    }

    /**
     * 显示进度条
     *
     * @param flag
     * @param message
     */
    private void showProgress(boolean flag, String message) {
        // Created on demand because each callback sets the field to null after dismissing it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(CopyTaskDetails2.this);
        }
        // If a dialog is already showing, the call returns without changing its message, so a
        // second request started meanwhile keeps the first message.
        if (mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog.setCancelable(flag);
        mProgressDialog.setCanceledOnTouchOutside(flag);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    protected void onStop() {
        // Stops and frees the shared player whenever the screen leaves view, so audio does not
        // keep playing behind another activity.
        MediaManager.pause();
        MediaManager.release();
        super.onStop();
    }

}
