/*
 * Shows one site hazard record and lets the user mark it resolved. The record id and state come
 * from the launching Intent. getdata fetches the record as JSON and showView fills the text
 * fields, two photo grids and an optional voice note, which initAudio and getAudioByUrl download
 * into a one-row list. When the state is unresolved, the submit button opens a dialog where each
 * photo taken is uploaded right away and keeps its server reference. submitErrorReport then posts
 * the solution text with those references, and on success the activity switches to the resolved
 * state and reloads the record.
 */
package com.valtevio.jobmanage.dw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jchou.imagereview.ui.ImagePagerActivity;
import com.nickming.view.MyGridView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.ImageLookActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.adapter.RecorderAdapter3;
import com.valtevio.jobmanage.camer.BigImageActivity;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.Recorder;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.adapter.OssIamgeViewAdapter;
import com.valtevio.jobmanage.dw.bean.SiteDanger;
import com.valtevio.jobmanage.dw.bean.SiteInformation;
import com.valtevio.jobmanage.library.dialog.CustomDialog;
import com.valtevio.jobmanage.util.CommonUtils;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MediaManager;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.util.recorder.AudioRecorder;
import com.valtevio.jobmanage.util.widget.WrapContentGridLayoutManager;
import com.valtevio.jobmanage.wage.StringUtil;
import com.valtevio.oss.PhotoItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jiguang.chat.service.OssCallBack;
import jiguang.chat.service.OssService;
import jiguang.chat.utils.Config;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class YinHuanXiangQingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title, tv_code, tv_miaoshu, tv_name, tv_time, tv_sheng, tv_shi, tv_xian, tv_fangan, tv_state;
    private Button blckButton;

    private ImageView iv_zhanzhi, iv_yuyin;
    private MyGridView gridView1;
    private GridView gridView2;

    private RelativeLayout rl_yuyin, rl_photo2, rl_fangan;
    private TextView tv_miaoshu_yuyin;
    private Button btn_submit;

    /**
     * Record id from the "id" extra, or 0 if absent. It is sent as the "id" parameter both when
     * loading and when updating the record.
     */
    private int id;
    /**
     * 0 selects the unresolved layout in showView; any other value selects the resolved one. A
     * successful submit sets it to 1, which the back button then reports to the caller.
     */
    private int state;


    /**
     * Handles only what 1000 and 1001, and only by logging. It is also used to post
     * upload-finished callbacks onto the main thread.
     */
    private Handler mhandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1000) {
                LogDog.i("handleMessage 1000 加载数据");
            } else if (msg.what == 1001) {
                LogDog.i("初始化 加载数据");
            }
            // Returning false leaves the message unconsumed, so the Handler's own handleMessage
            // still runs after this callback.
            return false;
        }

    });

    private List<SiteInformation> siteInformations = new ArrayList<SiteInformation>();
    ListView lvAudio;
    private RecorderAdapter3 mRecorderAdapter;
    private List<Recorder> mDatas;
    private ProgressDialog mProgressDialog;
    private AbHttpUtil mAbHttpUtil;
    /**
     * Counts taps on the voice list; odd counts start playback and even counts stop it, so taps
     * alternate between play and stop.
     */
    protected int clickCount = 0;
    /**
     * Row view currently showing the playing animation, reset to the idle drawable when playback
     * stops or another row starts.
     */
    private View viewanim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yinhuan_xiangqing);

        // Views must be looked up before intOnClickListener attaches listeners to them, and
        // initDate comes last because its request callback writes into these views.
        initView();

        intOnClickListener();

        initDate();
    }


    private void intOnClickListener() {

        blckButton.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        iv_zhanzhi.setOnClickListener(this);
        iv_yuyin.setOnClickListener(this);


    }

    private void initView() {

        LogDog.i("initView");
        tv_miaoshu_yuyin = (TextView) findViewById(R.id.tv_miaoshu_yuyin);

        rl_yuyin = (RelativeLayout) findViewById(R.id.rl_yuyin);
        rl_fangan = (RelativeLayout) findViewById(R.id.rl_fangan);
        rl_photo2 = (RelativeLayout) findViewById(R.id.rl_photo2);
        lvAudio = (ListView) findViewById(R.id.lv_audio);
        iv_yuyin = (ImageView) findViewById(R.id.iv_yuyin);

        iv_zhanzhi = (ImageView) findViewById(R.id.iv_zhanzhi);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_miaoshu = (TextView) findViewById(R.id.tv_miaoshu);
        tv_sheng = (TextView) findViewById(R.id.tv_sheng);
        tv_shi = (TextView) findViewById(R.id.tv_shi);
        tv_xian = (TextView) findViewById(R.id.tv_xian);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_fangan = (TextView) findViewById(R.id.tv_fangan);


        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);


        blckButton = (Button) findViewById(R.id.titlebtn_left);

        gridView1 = findViewById(R.id.gridView1);
        gridView2 = findViewById(R.id.gridView2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogDog.i("onResume");

    }

    /**
     * 加载数据
     */
    private void initDate() {
        Intent intent = getIntent();

        // A missing "id" extra gives 0, which is still sent to the server as a real id.
        id = intent.getIntExtra("id", 0);
        state = intent.getIntExtra("state", 0);

        LogDog.i("获取到列表的id是" + id);

        getdata(id);


    }

    private void getdata(int id) {

        // Not cancelable, so the user waits until onSuccess or onFailure dismisses it through
        // cancelProgressDialog.
        showProgressDialog(this, "正在请求数据", false);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams mAbRequestParams = new AbRequestParams();
        mAbRequestParams.put("id", id);


        String url = Constants.URL_SERVER + "SiteDangerController/getDataById";


        mAbHttpUtil.get(url, mAbRequestParams, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                LogDog.i(content);
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器！");
                cancelProgressDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i(content);
                // Dismissed before parsing, so the dialog closes even when the JSON turns out to
                // be malformed.
                cancelProgressDialog();
                try {

                    JSONObject jsonObject = new JSONObject(content);

                    int code = jsonObject.getInt("code");


                    // Only 100000 counts as success; any other code leaves the screen empty
                    // without a message.
                    if (100000 == code) {

                        JSONObject rtn = jsonObject.getJSONObject("rtn");
                        JSONObject siteDanger = rtn.getJSONObject("siteDanger");

                        SiteDanger siteDangers = new SiteDanger();

                        // getString throws JSONException when a key is missing. That jumps to the
                        // catch block and skips showView entirely, so only the fields checked with
                        // isNull are optional.
                        siteDangers.setSitename(siteDanger.getString("sitename"));

                        siteDangers.setProvince(siteDanger.getString("province"));
                        siteDangers.setCity(siteDanger.getString("city"));
                        siteDangers.setCounties(siteDanger.getString("counties"));
                        siteDangers.setPhoto(siteDanger.getString("photo"));
                        // Optional keys are guarded with isNull; a JSON null or absent key leaves
                        // the bean field unset, and showView shows "--" for it.
                        if (!siteDanger.isNull("sitecode")) {
                            siteDangers.setSitecode(siteDanger.getString("sitecode"));
                        }

                        siteDangers.setSolution(siteDanger.getString("solution"));
                        siteDangers.setSlphoto(siteDanger.getString("slphoto"));
                        if (!siteDanger.isNull("dangervoice")) {
                            siteDangers.setDangervoice(siteDanger.getString("dangervoice"));

                        }
                        if (!siteDanger.isNull("dangertext")) {
                            siteDangers.setDangertext(siteDanger.getString("dangertext"));

                        }

                        siteDangers.setRangeDif(siteDanger.getString("rangeDif"));
                        siteDangers.setCreatetor(siteDanger.getString("createtor"));
                        siteDangers.setCreatetim(siteDanger.getString("createtim"));
                        siteDangers.setId(siteDanger.getInt("id"));
                        LogDog.i("详情里的id:=" + siteDangers.getId());

                        showView(siteDangers);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e(e.getLocalizedMessage());
                }


            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Opens a single photo by full URL in BigImageActivity; type 1 is passed as the mode extra.
     */
    private void toBigImage(String s) {
        Intent intent = new Intent(YinHuanXiangQingActivity.this, BigImageActivity.class);
        intent.putExtra("path", s);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Used for entries that name an OSS object; the path is passed as is and load tells
     * ImageLookActivity to fetch it.
     */
    private void toOssImage(String s) {
        Intent intent = new Intent(YinHuanXiangQingActivity.this, ImageLookActivity.class);
        intent.putExtra("path", s);
        intent.putExtra("load", true);
        startActivity(intent);
    }


    /**
     * 显示详细信息
     */
    private void showView(SiteDanger siteDangers) {

        String dangervoice = siteDangers.getDangervoice();
        LogDog.i("dangervoice=" + dangervoice);
        // Without a voice reference the label shows "--" and the audio list gets no adapter;
        // otherwise initAudio downloads the clip.
        if (dangervoice == null || dangervoice.length() == 0) {
            tv_miaoshu_yuyin.setText("隐患描述(语音):--");
        } else {
            initAudio(dangervoice);
        }
        String photo = siteDangers.getPhoto();
        if (!StringUtil.isEmpty(photo)) {

            // The photo field is a comma-separated list, e.g. "a.jpg,b.jpg" gives two grid cells,
            // and the click listener indexes the same array by position.
            final String[] split = photo.split(",");
            gridView1.setAdapter(new OssIamgeViewAdapter(this, split));

            gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    String s = split[position];
                    // Entries containing "oss" are opened directly. Any other entry is treated as
                    // a server-side path and appended to the showImg URL.
                    if (s.contains("oss")) {
                        toOssImage(s);
                    } else {
                        toBigImage(Constants.URL_SERVER + "/SiteCollectionForAndroid/showImg?imgpath=" + s);

                    }
                }
            });
        }

        // Solution photos use the same format and click rules as the hazard photos above, but go
        // into the second grid.
        String slphoto = siteDangers.getSlphoto();

        if (!StringUtil.isEmpty(slphoto)) {

            final String[] split = slphoto.split(",");
            gridView2.setAdapter(new OssIamgeViewAdapter(this, split));

            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String s = split[position];
                    if (s.contains("oss")) {
                        toOssImage(s);
                    } else {
                        toBigImage(Constants.URL_SERVER + "/SiteCollectionForAndroid/showImg?imgpath=" + s);

                    }
                }
            });
        }


        tv_title.setText("站址名称:" + siteDangers.getSitename());


        String sitecode = siteDangers.getSitecode();
        // An empty or absent site code is shown as "--" rather than an empty value.
        if (sitecode == null || sitecode.length() == 0) {

            tv_code.setText("站址编号:--");
        } else {
            tv_code.setText("站址编号:" + sitecode);
        }
        String dangertext = siteDangers.getDangertext();
        if (dangertext == null || dangertext.length() == 0) {

            tv_miaoshu.setText("隐患描述:--");
        } else {
            tv_miaoshu.setText("隐患描述:" + dangertext);
        }

        tv_name.setText("上报人:" + siteDangers.getCreatetor());
        // createtim holds epoch milliseconds as text; stampToDate turns it into a readable date.
        tv_time.setText("上报时间:" + stampToDate(siteDangers.getCreatetim()));


        tv_sheng.setText("省份:" + siteDangers.getProvince());
        tv_shi.setText("城市:" + siteDangers.getCity());
        tv_xian.setText("区县:" + siteDangers.getCounties());
        tv_fangan.setText("解决方案:" + siteDangers.getSolution());
        // Unresolved hides the solution text and solution photos and offers the submit button;
        // resolved does the reverse.
        if (state == 0) {
            tv_state.setText("隐患状态:未解决");
            rl_fangan.setVisibility(View.GONE);
            rl_photo2.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
        } else {
            btn_submit.setVisibility(View.GONE);
            rl_fangan.setVisibility(View.VISIBLE);
            rl_photo2.setVisibility(View.VISIBLE);
            tv_state.setText("隐患状态:已解决");

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebtn_left:
                // RESULT_OK is set only in the resolved state, so the caller learns that the
                // record changed when a submit succeeded or when it was already resolved.
                if (state == 1) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            case R.id.btn_submit:

                LogDog.i("解决隐患");
                showErrorReportDialog();


                break;
            case R.id.iv_zhanzhi:

                LogDog.i("站址");

                break;
            case R.id.iv_yuyin:
                LogDog.i("语音");
                break;

            default:
                break;
        }
    }

    /**
     * Builds a fresh list and adapter each time, binds the tap handler, then starts the download
     * that adds the single row.
     */
    private void initAudio(String path) {
        mDatas = new ArrayList<Recorder>();
        mRecorderAdapter = new RecorderAdapter3(this, mDatas);
        lvAudio.setAdapter(mRecorderAdapter);
        lvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Shared counter across all rows: tap 1 plays, tap 2 stops, tap 3 plays again,
                // whichever row is tapped.
                clickCount++;

                if (clickCount % 2 == 0) {
                    viewanim.setBackgroundResource(R.drawable.adj);
                    //暂停播放
                    MediaManager.pause();
                    //释放
                    MediaManager.release();
                    return;
                }
                // Clears the animation on the previous row before a new row becomes the animated
                // one.
                if (viewanim != null) {
                    viewanim.setBackgroundResource(R.drawable.adj);
                    viewanim = null;
                }
                // The row's animation view gets the play drawable, whose AnimationDrawable is
                // started until playback completes.
                viewanim = view.findViewById(R.id.id_recorder_anim);
                viewanim.setBackgroundResource(R.drawable.play);
                AnimationDrawable anim = (AnimationDrawable) viewanim.getBackground();
                anim.start();

                // 播放
                MediaManager.playSound(mDatas.get(position)
                        .getFilePathString(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Playback reaching its end restores the idle drawable, but clickCount is
                        // not changed.
                        viewanim.setBackgroundResource(R.drawable.adj);

                    }
                });
            }
        });

        // Same rule as the photo grids: OSS references are fetched directly, other paths through
        // the showImg URL.
        if (path.contains("oss")) {
            getAudioByUrl(path);
        } else {
            getAudioByUrl(Constants.URL_SERVER + "/SiteCollectionForAndroid/showImg?imgpath=" + path);

        }
    }

    /**
     * 下载录音文件并显示在listview上
     */
    private void getAudioByUrl(String audioName) {
        String url = audioName;
        LogDog.d("音频文件下载地址：" + url);
        // Dismissed by the success or failure callback below, which clear the shared
        // mProgressDialog field just as cancelProgressDialog does.
        showProgressDialog(this, "正在下载音频文件", false);
        if (TextUtils.isEmpty(url)) {
            AbToastUtil.showToast(this, "服务器上没有音频文件");
        } else {
            mAbHttpUtil = AbHttpUtil.getInstance(this);
            // The URL is handed to the file listener, which saves the download to a local file
            // passed to onSuccess.
            AbFileHttpResponseListener response = new AbFileHttpResponseListener(url) {
                @Override
                public void onSuccess(int statusCode, File file) {

                    super.onSuccess(statusCode, file);
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    try {
                        // MediaPlayer.create returns null when the file can't be opened, and the
                        // catch below logs the resulting exception. The duration is only read for
                        // display, e.g. 5400 ms becomes 5 seconds, and then the player is
                        // released.
                        MediaPlayer create = MediaPlayer.create(YinHuanXiangQingActivity.this, Uri.fromFile(file));
                        int time = create.getDuration() / 1000;
                        create.release();

                        Recorder recorder = new Recorder(time, file.getAbsolutePath());
                        // The list is cleared first, so it always holds just the latest downloaded
                        // clip.
                        mDatas.clear();
                        mDatas.add(recorder);
                        mRecorderAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        LogDog.e("音频文件:" + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    // On failure the dialog is dismissed, the list stays empty and no message is
                    // shown.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            };
            mAbHttpUtil.get(url, response);
        }
    }


    /**
     * Reuses the existing dialog if one is open and only updates its message, so overlapping
     * requests share one dialog.
     */
    private void showProgressDialog(Context context, String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Nulling the field makes the next showProgressDialog build a new dialog, and it makes
     * repeated calls harmless.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * 将时间戳转为字符串
     */
    public static String stampToDate(String timeStamp) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parses decimal epoch milliseconds, and non-numeric text throws NumberFormatException. In
        // UTC, "0" formats as "1970-01-01 00:00:00"; the device's default time zone is used.
        long lt = new Long(timeStamp);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }


    /**
     * Set to true after a successful submit; this class never reads it.
     */
    public static boolean isUpdata;
    ArrayList<PhotoItem> photoPaths = new ArrayList<>();
    /**
     * Caps the photo grid at 20 rows and stops taps at higher positions.
     */
    private static final int maxSize = 20;
    /**
     * Built at construction over photoPaths, the list the dialog resets and onActivityResult adds
     * to.
     */
    private PhotoAdapter adapter = new PhotoAdapter(this, photoPaths);
    CustomDialog dialog;

    /**
     * Builds a new dialog each time it opens, with a text field for the solution, a photo grid
     * that starts with only the camera cell, and close and submit buttons.
     */
    private void showErrorReportDialog() {
        dialog = new CustomDialog(this, R.style.Theme_AppCompat_Light_Dialog_Alert, R.layout.dialog_ko_error_report);
        dialog.show();
        final EditText nameEditText = dialog.findViewById(R.id.edit_name);
        RecyclerView iv_recycle = dialog.findViewById(R.id.recycle_photo);
        // Any earlier error.mp3 recording is removed so that a new report does not reuse it.
        String s = AudioRecorder.getInstance().getWavFileAbsolutePath("error.mp3");
        File file = new File(s);
        if (file.exists()) {
            file.delete();
        }
        // The photo grid has four columns and no item animations.
        CommonUtils.configRecycleView(iv_recycle, new WrapContentGridLayoutManager(this, 4), null);
        iv_recycle.setItemAnimator(null);
        iv_recycle.setAdapter(adapter);

        // Resets the grid to the single type 1 camera placeholder; photos added later go in front
        // of it.
        photoPaths.clear();
        photoPaths.add(new PhotoItem(null, 1));
        adapter.setNewData(photoPaths);

        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        Button btn_submit = dialog.findViewById(R.id.btn_submit);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String trim = nameEditText.getText().toString();
                // The solution text is checked only for emptiness, so whitespace-only text is
                // accepted.
                if (trim.isEmpty()) {

                    ToastUtil.showShortToast(YinHuanXiangQingActivity.this, "解决方案不能为空");
                    return;
                }
                List<PhotoItem> data = adapter.getData();
                // A size of 1 means only the placeholder is present, so at least one photo must be
                // taken before submitting.
                if (data.size() <= 1) {
                    ToastUtil.showShortToast(YinHuanXiangQingActivity.this, "请先拍照再提交");
                    return;
                }
                submitErrorReport(trim, (ArrayList<PhotoItem>) adapter.getData());


            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    // Asks the server to delete the uploaded copy by its stored key, then removes
                    // the row locally whatever the server answers.
                    PhotoItem photoItem = photoPaths.get(position);
                    deleteLocalFile(photoItem.ossFileName);

                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps at or beyond maxSize.
                if (position >= maxSize) {
                    return;
                }
                // The placeholder opens the camera with request code 99, which onActivityResult
                // matches; a photo opens a full-screen preview.
                if (photoPaths.get(position).type == 1) {
                    TakePictureActivity.startZhan(YinHuanXiangQingActivity.this, 99, true);
                } else {
                    toBigImage(photoPaths.get(position).photoPath, null);
                }

            }
        });


    }

    /**
     * Previews one local image through ImagePagerActivity as a one-element list starting at index
     * 0.
     */
    private void toBigImage(String imagePath, View view) {
        ArrayList<String> list = new ArrayList<>();
        list.add(imagePath);
        ImagePagerActivity.startImagePage(this, list, 0, view);

    }

    /**
     * Created lazily on the first uploadFile call and reused after that.
     */
    private OssService ossService;

    /**
     * 提交隐患
     */
    private void submitErrorReport(String solution, ArrayList<PhotoItem> data) {


        showProgressDialog(this, "正在提交", false);
        // Leaves out the last item, the camera placeholder, which stays last because new photos go
        // in at index 0. A copy is used, so the dialog's grid keeps it for another attempt.
        ArrayList<PhotoItem> uploadImg = (ArrayList<PhotoItem>) data.clone();
        uploadImg.remove(uploadImg.size() - 1);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams mAbRequestParams = new AbRequestParams();
        // The record is updated with the typed solution, the resolved status text and the joined
        // photo references built below.
        mAbRequestParams.put("id", id);
        mAbRequestParams.put("solution", solution);
        mAbRequestParams.put("dangerstatus", "已解决");


        StringBuilder sb = new StringBuilder();
        // Joins the non-null ossPhoto values with commas; e.g. photos with references a, b and c
        // give "a,b,c". A photo whose upload never succeeded has a null ossPhoto and is left out.
        for (int i = 0; i < uploadImg.size(); i++) {
            PhotoItem photoItem = uploadImg.get(i);
            String ossPhoto = photoItem.ossPhoto;
            if (ossPhoto != null) {
                if (uploadImg.size() == 1) {
                    sb.append(ossPhoto);
                } else {
                    if (i == uploadImg.size() - 1) {
                        sb.append(ossPhoto);
                    } else {
                        sb.append(ossPhoto);
                        sb.append(",");
                    }
                }

            }
        }
        mAbRequestParams.put("slphoto", sb.toString());

        String url = Constants.URL_SERVER + "SiteDangerController/updateSiteDanger";

        LogDog.i("url=" + url);

        // Logs each request parameter as name=value before the request is posted.
        List<BasicNameValuePair> paramsList = mAbRequestParams.getParamsList();
        for (int i = 0; i < paramsList.size(); i++) {
            LogDog.i(paramsList.get(i).getName() + "=" + paramsList.get(i).getValue());
        }
        mAbHttpUtil.post(url, mAbRequestParams, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());

                cancelProgressDialog();

                // Both outcomes stop any audio recording or playback still running in the shared
                // recorder.
                AudioRecorder.getInstance().stopMediaRecord();
                AudioRecorder.getInstance().stopPlay();


                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);

                AudioRecorder.getInstance().stopMediaRecord();
                AudioRecorder.getInstance().stopPlay();

                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    // On success the dialog closes, the submit button is hidden, state becomes 1
                    // and the record is reloaded, so showView switches to the resolved layout.
                    if (100000 == code) {
                        isUpdata = true;
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");

                        dialog.dismiss();
                        btn_submit.setVisibility(View.GONE);
                        state = 1;
                        getdata(id);

                    } else {
                        // Any other code shows the server's message, and the dialog stays open so
                        // the user can retry.
                        AbToastUtil.showToast(getApplicationContext(), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });


    }

    /**
     * Uploads the photos one at a time: each response starts the next upload, and once the list is
     * empty oss1 is called on the main thread with a null view.
     */
    private void upLocalFile(final ArrayList<PhotoItem> uploadImg, final View.OnClickListener oss1) {


        UserBean bean = Utils.readOAuth(YinHuanXiangQingActivity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(YinHuanXiangQingActivity.this);
        AbRequestParams mAbRequestParams = new AbRequestParams();
        // Removes the head of the caller's list, so the list shrinks as the chain proceeds and an
        // empty list ends it.
        final PhotoItem remove = uploadImg.remove(0);
        mAbRequestParams.put("photoFile", new File(remove.photoPath));
        mAbRequestParams.put("createtor", bean.account);

        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/uploadPhoto";

        LogDog.i("url=" + url);


        mAbHttpUtil.post(url, mAbRequestParams, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failed upload only logs, so the chain stops there and oss1 is not called.
                LogDog.i(content);
                LogDog.i(error);

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i(content);
                // The response body replaces the local path on the same PhotoItem object, so the
                // caller's item now holds the server reference.
                remove.photoPath = content;
                //上传成功
                if (uploadImg.isEmpty()) {
                    mhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            oss1.onClick(null);

                        }
                    });

                } else {
                    upLocalFile(uploadImg, oss1);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * 上传图片
     */
    private void uploadFile(final ArrayList<PhotoItem> uploadImg, final View.OnClickListener oss1) {

        // OSS counterpart of the chained upload above, taking the same head-removal steps.
        if (ossService == null) {
            ossService = new OssService();
        }

        PhotoItem remove = uploadImg.remove(0);
        File file = new File(remove.photoPath);
        // Builds a fresh object name for a jpg under the signed-in user's companyId and sends it
        // to the configured bucket.
        String fileName = Utils.getOssFileName(Utils.readOAuth(YinHuanXiangQingActivity.this).companyId, "jpg");
        LogDog.i("ossFileName=" + fileName);
        ossService.setBucketName(Config.getBucketName());
        ossService.putImage(this, fileName, file.getAbsolutePath(),
                new OssCallBack() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String photoUrl) {
                        // The returned URL replaces the local path on the same item, and the next
                        // upload starts only after this one answers.
                        remove.photoPath = photoUrl;
                        //上传成功
                        if (uploadImg.isEmpty()) {
                            mhandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    oss1.onClick(null);

                                }
                            });


                        } else {
                            uploadFile(uploadImg, oss1);
                        }

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // A failure still moves on to the remaining photos, so one bad upload does
                        // not stop the rest.
                        if (uploadImg.isEmpty()) {
                            mhandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // When the last upload fails, oss1 gets a non-null view, while
                                    // a successful last upload passes null, so the callback can
                                    // tell how the final upload ended.
                                    oss1.onClick(new View(YinHuanXiangQingActivity.this));

                                }
                            });

                        } else {
                            uploadFile(uploadImg, oss1);
                        }

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only camera results for request code 99, the code used by the placeholder tap, are
        // handled.
        if (resultCode == RESULT_OK && requestCode == 99) {

            //动态添加数据到图片选择列表
            String path = data.getStringExtra("path");
            // Type 0 marks a real photo, so the adapter shows the file and its delete button.
            final PhotoItem item = new PhotoItem(path, 0);
            // Inserting at index 0 keeps the camera placeholder last, which submitErrorReport
            // relies on.
            adapter.addData(0, item);

            // The upload starts as soon as the photo is taken, so submitErrorReport only has to
            // collect the stored references.
            upLocalFile(path, adapter);


        }


    }

    /**
     * Posts one local photo to uploadPhoto with the signed-in account as creator, and records the
     * server's answer on the item now at index 0.
     */
    private void upLocalFile(String s, final PhotoAdapter adapter) {


        UserBean bean = Utils.readOAuth(YinHuanXiangQingActivity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(YinHuanXiangQingActivity.this);
        AbRequestParams mAbRequestParams = new AbRequestParams();
        mAbRequestParams.put("photoFile", new File(s));
        mAbRequestParams.put("createtor", bean.account);

        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/uploadPhoto";
        // onActivityResult has just put the photo at index 0.
        final PhotoItem data = adapter.getData().get(0);

        LogDog.i("url=" + url);


        mAbHttpUtil.post(url, mAbRequestParams, new AbStringHttpResponseListener() {

            // On failure the item's ossPhoto stays null, so submitErrorReport leaves that photo
            // out.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i(content);
                LogDog.i(error);

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i(content);
                // Stored on the photo that this upload belongs to. The server's response body is
                // stored as both the photo reference sent on submit and the key later passed to
                // delPhoto.
                data.ossPhoto = content;
                data.ossFileName = content;

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 删除图片
     */
    private void deleteLocalFile(String path) {

        // Asks the server to delete one uploaded photo by its stored key; the answer is only
        // logged.
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams mAbRequestParams = new AbRequestParams();
        mAbRequestParams.put("photoPath", path);
        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/delPhoto";

        LogDog.i("url=" + url);

        mAbHttpUtil.post(url, mAbRequestParams, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i(content);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i(content);

            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Grid adapter for the report dialog; each row is either the camera placeholder or a taken
     * photo, told apart by PhotoItem.type.
     */
    private static class PhotoAdapter extends BaseMultiItemQuickAdapter<PhotoItem, BaseViewHolder> {
        PhotoAdapter(Activity activity, ArrayList<PhotoItem> list) {
            super(list);
            // Only view type 1 has a layout registered, and convert fills rows only for that type.
            addItemType(1, R.layout.photo_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PhotoItem item) {
            int itemViewType = helper.getItemViewType();
            if (itemViewType == 1) {
                final ImageView helperView = ((ImageView) helper.getView(R.id.image));

                // The placeholder shows the camera icon and hides delete; a photo is loaded from
                // its local file path with delete shown.
                if (item.type == 1) {
                    Glide.with(mContext).load(R.drawable.camera)
                            .into(helperView);
                    helper.getView(R.id.delete).setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(Uri.fromFile(new File(item.photoPath)))
                            .into(helperView);
                    helper.getView(R.id.delete).setVisibility(View.VISIBLE);
                }
            }
            // The delete view is registered for child clicks on every row, and the dialog's
            // child-click listener handles it.
            helper.addOnClickListener(R.id.delete);

        }

        @Override
        public int getItemCount() {
            // Reports at most maxSize rows: with 25 items only the first 20 are shown. Since the
            // placeholder is last, it falls out of view once 20 photos are in the list.
            int size = getData().size();
            if (size >= maxSize) {
                return maxSize;
            } else {
                return super.getItemCount();
            }

        }
    }

}
