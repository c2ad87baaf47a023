/*
 * Reports a route hazard for one site: the site comes from the launching intent or from a server
 * name search, photos come back from TakePictureActivity into a grid, and an optional voice note
 * of up to 60 seconds can be recorded. On submit, the photos and the note are uploaded to the
 * server one at a time. Only after the last upload succeeds is a final request posted with the
 * site, the location, the remark and the file references the server returned. The grid list keeps
 * a camera placeholder as its last item; new photos are inserted in front of it, and submit strips
 * it before uploading. The record button's view tag holds the recording state, and one fixed
 * recording path is shared by the record, play, delete and submit steps.
 */
package com.valtevio.jobmanage.dw;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.adapter.ZhanZhiInfoAdapter;
import com.valtevio.jobmanage.dw.bean.SiteInformation;
import com.valtevio.jobmanage.util.CommonUtils;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.RxTimerUtil;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.util.location.Caculate;
import com.valtevio.jobmanage.util.recorder.AudioRecorder;
import com.valtevio.jobmanage.util.widget.WrapContentGridLayoutManager;
import com.valtevio.oss.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.service.OssCallBack;
import jiguang.chat.service.OssService;
import jiguang.chat.utils.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：APP路线隐患上报
 */
public class XianLuErrorReportActivity extends BaseActivity{


    private Button titleBack;
    private EditText nameEditText;
    private TextView nameEditCodeText;
    private Button searchSite;
    private Button submitButton;
    private EditText remarkEditText;
    private RecyclerView recyclePhoto;
    private ImageView recordVoice;
    private ImageView ivCloseVoice;
    private TextView recordName;

    /**
     * Upper bound on grid rows: PhotoAdapter.getItemCount never reports more than this, and taps
     * at or past it are ignored.
     */
    private static final int maxSize = 20;
    private PhotoAdapter adapter;

    /**
     * Absolute path of the single voice recording, built from the name "error.mp3" in initDate.
     * The record, play, close and submit handlers all work on this one file.
     */
    private String filePath;
    private File file;
    private String sitename;
    private String sitecode;
    /**
     * Site id from the launching intent, 0 when absent; a non-zero value hides the search button.
     */
    private int id;
    private ProgressDialog mProgressDialog;
    private ListView zhanzhi_listview;
    private OssService ossService;
    /**
     * Posts upload-completion callbacks to the main thread; onDestroy clears anything still
     * queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Backing list for the photo grid: photo items, with the type 1 camera placeholder last.
     */
    private ArrayList<PhotoItem> photoPaths = new ArrayList<>();

    {
        // The adapter is built in an instance initializer, before onCreate, so it already exists
        // when initView attaches it and when the listeners are registered.
        adapter = new PhotoAdapter(photoPaths);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianlu_error_report_layout);
        initView();
        intOnClickListener();
        initDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending upload-completion Runnable, so the final submit request is not built
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        titleBack = (Button) findViewById(R.id.title_back);
        zhanzhi_listview = (ListView) findViewById(R.id.zhanzhi_listview);
        searchSite = (Button) findViewById(R.id.search_site);
        nameEditText = (EditText) findViewById(R.id.edit_name);
        nameEditCodeText = (TextView) findViewById(R.id.edit_name_code);
        remarkEditText = (EditText) findViewById(R.id.edit_remark);
        recyclePhoto = (RecyclerView) findViewById(R.id.recycle_photo);
        recordVoice = (ImageView) findViewById(R.id.record_voice);
        ivCloseVoice = (ImageView) findViewById(R.id.iv_close_voice);
        recordName = (TextView) findViewById(R.id.record_name);
        // Five-column grid for the photo thumbnails.
        CommonUtils.configRecycleView(recyclePhoto, new WrapContentGridLayoutManager(this, 5), null);
        recyclePhoto.setItemAnimator(null);
        recyclePhoto.setAdapter(adapter);
        // Resets the grid to the placeholder alone; photos are only added later, through
        // onActivityResult.
        photoPaths.clear();
        // type 1: the "take photo" placeholder item
        photoPaths.add(new PhotoItem(null, 1));
        adapter.setNewData(photoPaths);

        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    private void intOnClickListener() {


        // Searches by the text typed into the name field; an empty field only shows a prompt and
        // sends no request.
        searchSite.setOnClickListener(v -> {
            String search = nameEditText.getText().toString();
            if (TextUtils.isEmpty(search)) {
                ToastUtil.showShortToast(v.getContext(), "请输入关键字");
                return;
            }
            searchCollections(search);
        });

        // Tapping the label plays the recorded note, but only while the file at filePath still
        // exists, for example after the close icon has deleted it, a prompt is shown instead.
        recordName.setOnClickListener(v -> {
            if (file.exists()) {
                AudioRecorder.getInstance().play(v.getContext(), filePath);
            } else {
                ToastUtil.showShortToast(v.getContext(), "文件已删除，请重新录音");
            }
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The view tag is the recording flag, where null or false means idle. A tap while
        // recording stops it; a tap while idle starts recording to "error.mp3". If
        // startMediaRecord returns false, the tag stays unset and nothing else changes.
        recordVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object o = v.getTag();
                boolean isRecoding = o != null && (boolean) o;
                if (isRecoding) {
                    // 停止录音
                    AudioRecorder.getInstance().stopMediaRecord();
                    RxTimerUtil.cancel();
                    // The label and the close icon appear only if the recorder actually produced a
                    // file.
                    if (file.exists()) {
                        recordName.setText("(隐患语音.mp3)");
                        ivCloseVoice.setVisibility(View.VISIBLE);
                    }
                    v.setTag(false);
                } else {
                    boolean b = AudioRecorder.getInstance().startMediaRecord("error.mp3");
                    if (b) {
                        // The countdown starts at 60 and ticks down. Each tick animates the label
                        // by the remainder mod 3, for example 59 % 3 = 2 gives two dots and 58 % 3
                        // = 1 gives one. At 0 it calls stopRecord and shows the 60-second limit.
                        // The tag is left true then, so the next tap runs the stop branch, which
                        // sets the file label and shows the close icon.
                        RxTimerUtil.countdown(60, aLong -> {
                            if (aLong <= 0) {
                                AudioRecorder.getInstance().stopRecord();
                                ToastUtil.showShortToast(XianLuErrorReportActivity.this, "最多只能录音60秒");
                            } else {
                                long a2 = aLong % 3;
                                if (a2 == 1) {
                                    recordName.setText("正在录音.");
                                } else if (a2 == 2) {
                                    recordName.setText("正在录音..");
                                } else {
                                    recordName.setText("正在录音...");
                                }
                            }
                        });
                        v.setTag(true);
                    }
                }

            }
        });

        // Discards the recording: it stops any playback, clears the label, hides the close icon
        // and deletes the file, so submit later finds no file and sends no voice item.
        ivCloseVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file.exists()) {
                    AudioRecorder.getInstance().stopPlay();
                    recordName.setText("");
                    v.setVisibility(View.GONE);
                    file.delete();
                }
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the same tag flag as the record button, so a recording still running is
                // closed before its file is attached.
                Object o1 = recordVoice.getTag();
                boolean isRecoding1 = o1 != null && (boolean) o1;
                if (isRecoding1) {
                    //如果还在录音，停止录音
                    AudioRecorder.getInstance().stopMediaRecord();
                }
                String stateName = nameEditText.getText().toString();
                // The site code comes from a TextView, filled either from the intent or by picking
                // a search result; it is sent even when empty.
                String stateCode = nameEditCodeText.getText().toString();
                if (stateName.isEmpty()) {
                    ToastUtil.showShortToast(XianLuErrorReportActivity.this, "站址名称不能为空");
                    return;
                }
                // A size of 1 means only the camera placeholder is present, so at least one real
                // photo is required. submitErrorReport depends on this to have a non-voice item
                // for the photo list.
                if (adapter.getData().size() <= 1) {
                    ToastUtil.showShortToast(XianLuErrorReportActivity.this, "请先拍照再提交");
                    return;
                }
                String dangertext = remarkEditText.getText().toString();
                // Resolves the same path as filePath in initDate; submitErrorReport attaches it
                // only if the file exists.
                String fileAbsolutePath = AudioRecorder.getInstance().getWavFileAbsolutePath("error.mp3");
                // A copy of the adapter's list is passed, so the removal and addition in
                // submitErrorReport leave the grid as it is for another attempt.
                submitErrorReport(stateName, stateCode, new ArrayList<>(adapter.getData()), dangertext, fileAbsolutePath);

            }
        });
        // Only the delete child is wired; the placeholder row hides its delete icon, so only real
        // photos can be removed this way.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete:
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows at or beyond the maxSize cap take no tap.
                if (position >= maxSize)
                    return;
                // The placeholder launches the camera with request code 99, which onActivityResult
                // matches to add the photo. Any other row opens the full-size viewer.
                if (photoPaths.get(position).type == 1) {
                    TakePictureActivity.startZhan(XianLuErrorReportActivity.this, 99, true);
                } else {
                    toBigImage(photoPaths.get(position).photoPath, null); // 放大图片
                }
            }
        });


        titleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });

    }

    /**
     * Shows one image in the pager viewer as a single-item list starting at index 0; callers pass
     * null for the view.
     */
    private void toBigImage(String path, View view) {
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        ImagePagerActivity.startImagePage(this, list, 0, view);
    }


    /**
     * The intent extras prefill the site name and code. Any recording left at the fixed path from
     * an earlier session is deleted, so it cannot be attached to this report.
     */
    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", 0);
            sitecode = intent.getStringExtra("sitecode");
            sitename = intent.getStringExtra("sitename");
            nameEditText.setText(sitename);
            nameEditCodeText.setText(sitecode);
            // An id means the caller already chose the site, so searching is turned off.
            if (id != 0) {
                searchSite.setVisibility(View.GONE);
            }
        }
        filePath = AudioRecorder.getInstance().getWavFileAbsolutePath("error.mp3");
        file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Uploads the queue one file at a time to the server's photo endpoint, with the account as
     * creator. Each success recurses on what is left, so at most one request is in flight. The
     * queue must be non-empty on entry, because remove(0) is the first step; the submit check
     * makes sure of this.
     */
    private void upLocalFile(ArrayList<PhotoItem> photos, View.OnClickListener clickListener) {
        UserBean readOAuth = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        PhotoItem photo = photos.remove(0);
        AbRequestParams params = new AbRequestParams();
        params.put("photoFile", new File(photo.photoPath));
        params.put("createtor", readOAuth.account);
        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/uploadPhoto";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i(content);
                // The server's response body is kept in ossPhoto, and the local path stays for
                // another attempt. The request built after the last upload sends these values.
                photo.ossPhoto = content;
                // The completion callback runs on the main looper only after the last item
                // succeeds. onFailure below does not recurse or call it, so the chain stops at the
                // first failed upload, and the dialog is dismissed with a message.
                if (photos.isEmpty()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            clickListener.onClick(null);
                        }
                    });
                } else {
                    upLocalFile(photos, clickListener);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i(content);
                LogDog.i(error);
                // Ends the whole submit: the dialog closes and the remaining items are never
                // uploaded.
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Sends files to the OSS bucket instead of the app server, one at a time, using the same
     * drain-and-recurse pattern as upLocalFile. The OssService is created lazily and reused across
     * calls. Unlike upLocalFile, a failed item does not stop the chain.
     */
    private void uploadFile(ArrayList<PhotoItem> photos, View.OnClickListener clickListener) {
        if (ossService == null) {
            ossService = new OssService();
        }
        PhotoItem photoItem = photos.remove(0);
        File srcFile = new File(photoItem.photoPath);
        UserBean readOAuth = Utils.readOAuth(this);
        // The object suffix follows the local extension: an item whose path ends in mp3 is stored
        // as mp3, and anything else as jpg.
        String suffix = photoItem.photoPath.endsWith("mp3") ? "mp3" : "jpg";
        final String ossFileName = Utils.getOssFileName(readOAuth.companyId, suffix);
        LogDog.i("ossFileName=" + ossFileName);
        ossService.setBucketName(Config.getBucketName());
        ossService.putImage(this, ossFileName, srcFile.getAbsolutePath(), new OssCallBack() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String s) {
                // The local path is overwritten with the string the OSS callback returns, so after
                // success the item no longer points at the local file.
                photoItem.photoPath = s;
                if (photos.isEmpty()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            clickListener.onClick(null);
                        }
                    });
                } else {
                    uploadFile(photos, clickListener);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Failures still move on to the next item. When the last item fails, the listener
                // gets a non-null View instead of null, so it can tell whether the final upload
                // succeeded.
                if (photos.isEmpty()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            clickListener.onClick(new View(XianLuErrorReportActivity.this));
                        }
                    });
                } else {
                    uploadFile(photos, clickListener);
                }
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog, uploads every photo and the optional voice note, and
     * then posts the hazard record. The dialog is dismissed on every path that reports back: an
     * upload failure, the final success or the final failure.
     */
    private void submitErrorReport(final String stateName,
                                   final String stateCode, ArrayList<PhotoItem> photos, final String dangertext, final String wavFileAbsolutePath) {
        showProgressDialog(this, "正在提交", false);
        // Drops the camera placeholder. It is the last element because photos are always inserted
        // at index 0.
        photos.remove(photos.size() - 1);
        // Shallow copy: this is the upload queue, which upLocalFile drains with remove(0), while
        // photos keeps every item for building the request. Both lists hold the same PhotoItem
        // objects, so each upload's ossPhoto shows up in photos.
        ArrayList<PhotoItem> photoItems = (ArrayList<PhotoItem>) photos.clone();

        // The voice item is added to both lists after the photos, so it is uploaded last and is
        // the only type 2 item the request loop sees.
        if (!TextUtils.isEmpty(wavFileAbsolutePath) && new File(wavFileAbsolutePath).exists()) {
            // type 2: voice recording
            PhotoItem photoItem = new PhotoItem(wavFileAbsolutePath, 2);
            photos.add(photoItem);
            photoItems.add(photoItem);
        }
        // The listener passed here runs once, on the main thread, after the last queued upload
        // succeeds. It ignores its View argument.
        upLocalFile(photoItems, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(XianLuErrorReportActivity.this);
                AbRequestParams params = new AbRequestParams();
                UserBean readOAuth = Utils.readOAuth(XianLuErrorReportActivity.this);
                params.put("createtor", readOAuth.account);
                params.put("sitename", stateName);
                params.put("sitecode", stateCode);
                // The coordinates are read from LongLatitudeUtils's static fields at send time,
                // not from the chosen site.
                params.put("longitude", LongLatitudeUtils.longitude);
                params.put("latitude", LongLatitudeUtils.latitude);
                if (!TextUtils.isEmpty(dangertext)) {
                    params.put("dangertext", dangertext);
                }
                PhotoItem photoItem;
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < photos.size(); i++) {
                    photoItem = photos.get(i);
                    // The voice item's uploaded reference goes in its own dangervoice field; every
                    // other item is collected into the comma-separated photo list.
                    if (photoItem.type == 2) {
                        params.put("dangervoice", photoItem.ossPhoto);
                    } else {
                        builder.append(",");
                        builder.append(photoItem.ossPhoto);
                    }
                }
                // substring(1) drops the leading comma. For example, uploaded photos a and b build
                // ",a,b" and send "a,b". This needs at least one non-voice item, which the size
                // check in the submit listener guarantees.
                params.put("photo", builder.substring(1));

                String url = Constants.URL_SERVER + "SiteDangerController/insertSiteDanger";
                LogDog.i("url=" + url);
                mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogDog.i("content=" + content);
                        // Recording and playback are stopped on both success and failure, so the
                        // recorder is not left running when the screen finishes or stays open.
                        AudioRecorder.getInstance().stopMediaRecord();
                        AudioRecorder.getInstance().stopPlay();
                        // The dialog is dismissed before parsing, so a malformed body only logs
                        // the exception and leaves the user on the form.
                        cancelProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Only code 100000 counts as success: the result is set to RESULT_OK
                            // and the screen closes. Any other code shows the server's message and
                            // keeps the form for another try.
                            if (jsonObject.getInt("code") == 100000) {
                                AbToastUtil.showToast(getApplicationContext(), "提交成功");
                                setResult(RESULT_OK);
                                XianLuErrorReportActivity.this.finish();
                            } else {
                                AbToastUtil.showToast(getApplicationContext(), jsonObject.getString("message"));
                            }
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
                        AudioRecorder.getInstance().stopMediaRecord();
                        AudioRecorder.getInstance().stopPlay();
                        AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                    }

                    @Override
                    public void onFinish() {
                    }

                });
            }

        });


    }


    /**
     * Reuses the current dialog if there is one; after cancelProgressDialog sets the field to
     * null, the next call builds a new dialog with the given context.
     */
    private void showProgressDialog(Context mContext, String mTitle,
                                    boolean mCancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(mCancelable);
        mProgressDialog.setCanceledOnTouchOutside(mCancelable);
        mProgressDialog.setMessage(mTitle);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if ((this.mProgressDialog != null)) {
            this.mProgressDialog.dismiss();
            // Clearing the field lets later calls, such as another submit or search, show a fresh
            // dialog.
            this.mProgressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera screen may return no data, which leaves the grid unchanged.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case RESULT_OK:
                String filePath = data.getStringExtra("path");
                switch (requestCode) {
                    case 99:
                        PhotoItem item = new PhotoItem(filePath, 0);
                        // Inserting at index 0 keeps the camera placeholder last, which
                        // submitErrorReport relies on when it removes the final element.
                        adapter.addData(0, item);
                        break;
                }

                break;
        }
    }

    /**
     * Searches sites by a fuzzy name match and lists the results under the name field. Picking a
     * result fills the name and code fields and hides the list.
     */
    private void searchCollections(final String searchStr) {
        if (zhanzhi_listview.getVisibility() == View.GONE) {
            zhanzhi_listview.setVisibility(View.VISIBLE);
        }

        showProgressDialog(this, "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("sitenameblurry", searchStr);

        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/getSiteInformationOnIframe";
        LogDog.i("url=" + url);
        // Logs each request parameter as name=value for debugging.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("搜索:" + content);
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject dataJson = jsonObject.getJSONObject("rtn");
                    // A null list only shows the not-found prompt. getJSONArray on the next line
                    // then throws JSONException, which the catch below logs, so no adapter is set.
                    if (dataJson.isNull("list")) {
                        ToastUtil.showShortToast(XianLuErrorReportActivity.this, "未搜索到" + searchStr + "的站址信息");
                    }
                    JSONArray listJs = dataJson.getJSONArray("list");
                    int length = listJs.length();
                    final List<SiteInformation> siteInformations = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        SiteInformation siteInformation = new SiteInformation();
                        JSONObject jsonZhanzhi = listJs.getJSONObject(i);
                        siteInformation.setId(jsonZhanzhi.getInt("id"));
                        siteInformation.setSitename(jsonZhanzhi.getString("sitename"));
                        siteInformation.setLatitude(jsonZhanzhi.getString("latitude"));
                        siteInformation.setLongitude(jsonZhanzhi.getString("longitude"));
                        siteInformation.setAddress(jsonZhanzhi.getString("address"));
                        siteInformation.setRemark(jsonZhanzhi.getString("remark"));
                        siteInformation.setPhoto(jsonZhanzhi.getString("photo"));
                        siteInformation.setSitecode(jsonZhanzhi.getString("sitecode"));
                        // Each site's distance is computed by Caculate.algorithm from the current
                        // static location to the site's coordinates, which are parsed from
                        // strings. The returned value is parsed again as a double and stored on
                        // the item for the list adapter.
                        double rangeDif = Double.valueOf(Caculate.algorithm(LongLatitudeUtils.longitude, LongLatitudeUtils.latitude,
                                Double.valueOf(siteInformation.getLongitude()), Double.valueOf(siteInformation.getLatitude())));
                        siteInformation.setRangeDif(rangeDif);
                        siteInformations.add(siteInformation);
                    }

                    zhanzhi_listview.setVisibility(View.VISIBLE);
                    ZhanZhiInfoAdapter infoAdapter = new ZhanZhiInfoAdapter(XianLuErrorReportActivity.this, siteInformations);
                    zhanzhi_listview.setAdapter(infoAdapter);
                    // The click handler indexes siteInformations, the same list given to the
                    // adapter, so the list position maps straight to the chosen site.
                    zhanzhi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            zhanzhi_listview.setVisibility(View.GONE);
                            SiteInformation siteInformation = siteInformations.get(position);
                            LogDog.i("点击了" + siteInformation.toString());
                            nameEditText.setText(siteInformation.getSitename());
                            nameEditCodeText.setText(siteInformation.getSitecode());

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("搜索:" + e.getLocalizedMessage());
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

    /**
     * Uploads a single local file to the photo endpoint. On success it stores the response as both
     * ossPhoto and ossFileName on the adapter's item at index 0, where onActivityResult puts the
     * newest photo. A failure is only logged.
     */
    private void upLocalFile(String localPath, PhotoAdapter photoAdapter) {
        UserBean readOAuth = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("photoFile", new File(localPath));
        params.put("createtor", readOAuth.account);
        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/uploadPhoto";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i(content);
                PhotoItem photoItem = photoAdapter.getData().get(0);
                photoItem.ossPhoto = content;
                photoItem.ossFileName = content;

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i(content);
                LogDog.i(error);
            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * Asks the server to delete the photo at the given path; the response and any failure are only
     * logged.
     */
    private void deleteLocalFile(String localPath) {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("photoPath", localPath);
        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/delPhoto";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i(content);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i(content);
            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * Grid adapter in which view type 1 uses the photo_item layout. It draws the camera icon for
     * the placeholder and the local image for a photo.
     */
    private static class PhotoAdapter extends BaseMultiItemQuickAdapter<PhotoItem, BaseViewHolder> {


        PhotoAdapter(ArrayList<PhotoItem> data) {
            super(data);
            addItemType(1, R.layout.photo_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhotoItem item) {
            switch (helper.getItemViewType()) {
                case 1:
                    ImageView view = helper.getView(R.id.image);
                    // The placeholder hides its delete icon so it can never be removed; real
                    // photos show it.
                    if (item.type == 1) {
                        Glide.with(mContext)
                                .load(R.drawable.camera)
                                .into(view);
                        helper.getView(R.id.delete).setVisibility(View.GONE);
                    } else {
                        Glide.with(mContext)
                                .load(Uri.fromFile(new File(item.photoPath)))
                                .into(view);
                        helper.getView(R.id.delete).setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Registers the delete child on every row, which is what routes delete taps to
            // onItemChildClick.
            helper.addOnClickListener(R.id.delete);
        }

        @Override
        public int getItemCount() {
            // Caps the reported row count at maxSize. For example, with 21 items only the first 20
            // show, so the placeholder in the last slot drops out of view.
            if (getData().size() >= maxSize)
                return maxSize;
            return super.getItemCount();
        }
    }

}
