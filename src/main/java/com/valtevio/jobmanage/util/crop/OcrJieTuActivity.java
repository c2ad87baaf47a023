/*
 * Shows a captured photo in a CropImageView, lets the user move it, and sends each saved crop to a
 * recognition server over a plain TCP socket, then shows the one-line reply. Every touch release
 * saves the crop to newStrPath. onCropImageComplete shrinks that file and, if it is small enough,
 * shibie sends it on a pool thread; mHandler then puts the reply on screen. Meanwhile a scanned
 * code from the launching intent is looked up over HTTP to fill vehicleinfo and outInfo. The
 * confirm and update buttons then open StartNotesActivity or EndNotesActivity with the image paths
 * and result, or hand those back to the caller when no vehicle is known.
 */
package com.valtevio.jobmanage.util.crop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.EndNotesActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.StartNotesActivity;
import com.valtevio.jobmanage.car.Vehicleinfo;
import com.valtevio.jobmanage.data.OutInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MediaUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button clicks and the crop view's image-load and crop-save callbacks; the crop
 * callbacks are registered only between onStart and onStop.
 */
public class OcrJieTuActivity extends BaseActivity implements View.OnClickListener, CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {
    private CropImageView mCropImageView;
    private TextView tv_result, tv_take, tv_ok, tv_return;
    private ImageView iv_update;
    /**
     * Original photo path from the launching intent. It must be present, since initData builds a
     * File from it and File rejects a null path.
     */
    private String path;
    /**
     * Output file for every crop save of this instance. It is set once in onCreate, so repeated
     * gestures overwrite the same file, and compressPic then rewrites it in place.
     */
    private String newStrPath;
    /**
     * Last line returned by the server. It is written on a pool thread and read on the main thread
     * after message 0.
     */
    private String shiBieresult;
    /**
     * Shared by the pool tasks; shibie guards its use by locking the activity.
     */
    private Socket client;
    private Vehicleinfo vehicleinfo;
    private float mPosX = 0;
    private float mPosY = 0;
    private float mCurPosX = 0;
    private float mCurPosY = 0;
    /**
     * Set by the first touch release and never cleared, so from then on the destination extra
     * points at newStrPath instead of the original photo.
     */
    private boolean isMotionEvent;
    private CropImageOptions mOptions;
    /**
     * 解图后传递信息，匹配更新改车辆是入站还是出站
     */
    private static final int requesCode = 1001;
    /**
     * Result a notes screen returns to ask this screen to finish as well; onActivityResult passes
     * the same code on to this screen's caller.
     */
    public static final int result_Code = 1002;
    /**
     * Folder on external storage that holds crop files; onCreate and compressPic create it when
     * missing.
     */
    private String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage/";
    private ImageView imageView;
    /**
     * Static, so it outlives this instance and is overwritten by each launch's intent.
     */
    private static String scanContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_jeitu_activity);
        initView();
        initClick();
        initData();
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The millisecond timestamp keeps crop file names distinct between instances.
        newStrPath = dir + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 初始化
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra("path");
            scanContent = intent.getStringExtra("scanContent");
            LogDog.i("scanContent=" + scanContent);
            // The image loads asynchronously; onSetImageUriComplete reports the outcome.
            Uri uri = Uri.fromFile(new File(path));
            mCropImageView.setImageUriAsync(uri);
            // With no scan there is nothing to look up, so startActivity will take its
            // return-to-caller branch.
            if (scanContent == null || scanContent.isEmpty()) {
                vehicleinfo = null;
            }
            if (vehicleinfo == null && scanContent != null && !scanContent.isEmpty()) {
                // The lookup is asynchronous. Until its reply arrives vehicleinfo stays null, so
                // tapping confirm before then also returns to the caller.
                getCheLianInfo(scanContent);
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mCropImageView = (CropImageView) findViewById(R.id.cropImageView);
        tv_result = findViewById(R.id.tv_result);
        tv_take = findViewById(R.id.tv_take);
        tv_ok = findViewById(R.id.tv_ok);
        tv_return = findViewById(R.id.tv_return);
        iv_update = findViewById(R.id.iv_update);
        imageView = findViewById(R.id.iv);
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        tv_return.setOnClickListener(OcrJieTuActivity.this);
        tv_take.setOnClickListener(OcrJieTuActivity.this);
        tv_ok.setOnClickListener(OcrJieTuActivity.this);
        iv_update.setOnClickListener(OcrJieTuActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_take:
                setResult(1);//重拍
                finish();
                break;
            case R.id.tv_return:
                setResult(2);//返回首页
                finish();
                break;
            case R.id.tv_ok:
                // Confirm and update take the same path; only the isUpDate extra differs.
                startActivity(false);
                break;
            case R.id.iv_update:
                startActivity(true);
                break;
        }
    }

    /**
     * 开启入站或出站
     */
    private void startActivity(boolean isUpdate) {
        if (vehicleinfo != null) {
            Intent intent;
            // A flagCar of 1 opens StartNotesActivity. Any other value opens EndNotesActivity with
            // outInfo, which is still null if the reply had no carRouTer.
            if (vehicleinfo.getFlagCar() == 1) {
                intent = new Intent(this, StartNotesActivity.class);
            } else {
                intent = new Intent(this, EndNotesActivity.class);
                intent.putExtra("info", outInfo);
            }
            intent.putExtra("path", path);//原图
            //是否对图进行了位移处理
            if (isMotionEvent) {
                intent.putExtra("destination", newStrPath);//转换后的图
            } else {
                intent.putExtra("destination", path);//原图
            }
            intent.putExtra("vehicleinfo", vehicleinfo);
            intent.putExtra("result", shiBieresult);//识别车牌信息结果
            intent.putExtra("isOCr", true);
            intent.putExtra("isUpDate", isUpdate);
            // RESULT_OK is set before launching, so the caller gets these extras if this screen
            // later closes without another result. onActivityResult replaces it when the notes
            // screen returns result_Code.
            setResult(-1, intent);
            // The notes screen's answer comes back to onActivityResult under requesCode.
            startActivityForResult(intent, requesCode);
        } else {
            // With no vehicle, only the image, recognition result and flags go back to the caller,
            // and isOCr is false.
            Intent intent = new Intent();
            if (isMotionEvent) {
                intent.putExtra("destination", newStrPath);
            } else {
                intent.putExtra("destination", path);
            }
            intent.putExtra("result", shiBieresult);
            intent.putExtra("isUpDate", isUpdate);
            intent.putExtra("isOCr", false);
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * 重拍
     */
    private void resetTake() {
        mCropImageView.resetCropRect();
        mCropImageView.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking drops the pointer index, so secondary-pointer events match none of the cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Marks the gesture's start; later moves overwrite mCurPosX and mCurPosY.
                mPosX = ev.getX();
                mPosY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                //判断滑动方向，距离大于5个像素
                if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 5)) {
                    //向下滑动
                    LogDog.i("向下滑動");
                } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 5)) {
                    //向上滑
                    LogDog.i("向上滑動");
                } else if (mPosX - mCurPosX > 5) {
                    //向左滑
                    LogDog.i("向左滑");
                } else if (mCurPosX - mPosX > 5) {
                    //向右滑
                    LogDog.i("向右滑");
                }
                // Runs on every release anywhere in the window, button taps included, whatever the
                // direction. This is what starts each crop save and, through onCropImageComplete,
                // each recognition.
                moverCrop();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the latest move is kept. With no move in a gesture, the previous gesture's
                // values are compared: a press at y=100 with an old y=120 logs a downward swipe.
                mCurPosX = ev.getX();
                mCurPosY = ev.getY();
                break;
        }
        // Passing the event on keeps normal delivery to the crop view and buttons.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 将进行位移后的图片保存到本地
     */
    private void moverCrop() {
        isMotionEvent = true;
        Uri outputUri = Uri.fromFile(new File(newStrPath));
        mOptions = new CropImageOptions();
        // Auto zoom is turned off before the save and stays off for the rest of this screen.
        mCropImageView.setAutoZoomEnabled(false);
        // Saves asynchronously at quality 30, using the default options' format and requested
        // size. The finished save arrives in onCropImageComplete.
        mCropImageView.saveCroppedImageAsync(outputUri, mOptions.outputCompressFormat, 30,
                mOptions.outputRequestWidth, mOptions.outputRequestHeight, CropImageView.RequestSizeOptions.SAMPLING);
        LogDog.i("outputUri=" + outputUri);
    }


    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // The error is null on success; either way it is only logged.
        LogDog.e("截图:" + error);
    }

    /**
     * 显示截取后的图片
     */
    private void showBitmapandOcr(Uri uri) {
        LogDog.i("uri=" + uri);
        imageView.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(this, uri);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Two core threads, up to ten, and a queue of ten. Beyond that execute throws
     * RejectedExecutionException under the default policy.
     */
    final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(2, 10, 1000, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(10));
    Runnable runnable2;
    String ocrBase64;

    public class ThreadTask implements Runnable {

        @Override
        public void run() {
            LogDog.i("ThreadName:" + Thread.currentThread().getName());
            try {
                if (client == null) {
                    LogDog.i("初始化Socket");
                    client = new Socket("203.0.113.10", 30001);
                }
                if (!client.isConnected()) {
                    LogDog.i("isConnected初始化Socket");
                    client = new Socket("203.0.113.10", 30001);
                }
                LogDog.i("连接状态:" + client.isClosed());
                PrintStream out = new PrintStream(client.getOutputStream());
                BufferedReader buf = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                out.println(ocrBase64 + "\n");
                shiBieresult = buf.readLine();   //从服务器端接收数据有换行则读一行
                LogDog.i("服务器返回结果 - " + shiBieresult);
                mHandler.sendEmptyMessage(0);
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
                LogDog.i("服务器返回IOException - " + e.getMessage());
                if (client != null) {
                    LogDog.i("服务器返回client - " + client.isConnected());
                } else {
                    LogDog.i("client = null");
                }
            }
        }
    }

    /**
     * Built during activity construction on the main thread, so messages run there and may touch
     * views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Message 0 means shibie stored a reply in shiBieresult.
                    cancelProgressDialog();
                    tv_result.setText(shiBieresult);
                    //图片 显示
                    if (iv_update.getVisibility() == View.GONE) {
                        iv_update.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    threadPoolExecutor.execute(runnable2);
                    break;
            }
        }
    };

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // Cancelable by back or an outside touch. In code the dialog is dismissed only by message
        // 0.
        showProgressDialog(this, "正在识别中...", true);
        LogDog.i("截图:" + result.getUri());
        LogDog.i("截图:" + result.getBitmap());
        File file = new File(newStrPath);
        // compressPic writes to dir plus the same name, which is newStrPath itself, and
        // File.length() reads the size again. A 15 KB crop that shrinks to 9 KB is sent; one still
        // at 13 KB is not.
        if (file.length() > 10 * 1024) {
            LogDog.i("需要压缩图片" + file.length());
            compressPic(newStrPath);
        }
        if (file.length() < 12 * 1024) {
            LogDog.i("去识别");
            // Strips whitespace and asterisks from the text MediaUtil.FileToString returns, so the
            // data travels as a single socket line.
            ocrBase64 = MediaUtil.FileToString(newStrPath).replaceAll("[\\s*\t\n\r]", "");
            // The added newline ends the line the server reads.
            shibie(ocrBase64 + "\n");
        }
    }

    /**
     * 发送图片到识别服务并读取结果
     */
    private void shibie(String ocrBase64) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Locking the activity lets only one task use the shared client at a time, so
                // overlapping crops are sent one after another.
                synchronized (OcrJieTuActivity.this) {
                try {
                    // The socket is kept in a field for the current request and closed after the
                    // reply; a new one is opened when null or not connected.
                    if (client == null) {
                        LogDog.i("初始化Socket");
                        client = new Socket("203.0.113.10", 30001);
                    }
                    if (!client.isConnected()) {
                        LogDog.i("isConnected初始化Socket");
                        client = new Socket("203.0.113.10", 30001);
                    }
                    LogDog.i("连接状态:" + client.isClosed());
                    PrintStream out = new PrintStream(client.getOutputStream());
                    BufferedReader buf = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    // The argument already ends with a newline and println adds another, so the
                    // server receives the data line followed by an empty line.
                    out.println(ocrBase64);
                    out.flush();
                    // Blocks until the server sends a line ending. readLine returns null if the
                    // server closes first, and that null is then shown.
                    shiBieresult = buf.readLine();   //从服务器端接收数据有换行则读一行
                    // Closing and clearing the socket after each reply makes the next request open
                    // a fresh connection.
                    client.close();
                    client = null;
                    LogDog.i("服务器返回结果 - " + shiBieresult);
                    mHandler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogDog.i("服务器返回IOException - " + e.getMessage());
                    if (client != null) {
                        LogDog.i("服务器返回client - " + client.isConnected());
                        try {
                            // Close errors are ignored. The field is cleared either way, so the
                            // next request reconnects.
                            client.close();
                        } catch (IOException ignored) {
                        }
                        client = null;
                    } else {
                        LogDog.i("client = null");
                    }
                }
                }
            }
        };
        threadPoolExecutor.execute(runnable);
    }

    /**
     * 压缩图片
     */
    private String compressPic(String filePath) {
        //照片原文件
        File sourceFile = new File(filePath);
        // If the file cannot be opened, the error is only printed and the stream stays null.
        FileInputStream sourceFileInputStream = null;
        try {
            sourceFileInputStream = new FileInputStream(new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        int options = 80;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // 原图
        Bitmap originalBitmap = BitmapFactory.decodeStream(sourceFileInputStream);

        // 压缩后输出的文件实体类
        File outputFile = new File(file, sourceFile.getName());

        // Output goes to dir plus the source file's name. For newStrPath that is the same file, so
        // the compressed image replaces the crop.
        NativeUtil.compressBitmap(originalBitmap, options, outputFile.getAbsolutePath(), true);

        String outputFilePath = outputFile.getAbsolutePath();
        LogDog.i("压缩图片后" + outputFile.length());
        return outputFilePath;
    }

    /**
     * 获取车辆信息
     */
    private void getCheLianInfo(String scanContent) {
        final UserBean login = Utils.readOAuth(this);
        // Stays empty if scanContent is not a JSON object with a scanCode string, and the empty
        // code is still posted.
        String scanCode = "";
        try {
            JSONObject json = new JSONObject(scanContent);
            scanCode = json.getString("scanCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbRequestParams params = new AbRequestParams();
        params.put("scanCode", scanCode);
        // Uses the account from Utils.readOAuth.
        params.put("useraccount", login.account);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // Ten-second timeout for this request.
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://auto.vehicle-service.example//AndroidFaceController/getVehicleInfoAfterScanCode", params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            public void onSuccess(int statusCode, String content) {
                LogDog.i("获取到的车辆信息:" + content);
                try {
                    //JSON字符串转换为对象实例
                    JSONObject json = new JSONObject(content);
                    //转换为json对象
                    int code = json.getInt("code");
                    // Only code 100000 fills vehicleinfo. Any other code shows the server's
                    // message and leaves the fields unchanged.
                    if (code == 100000) {
                        JSONObject rtn = json.getJSONObject("rtn");
                        JSONObject vehicleInfo = rtn.getJSONObject("vehicleInfo");
                        vehicleinfo = new Vehicleinfo();
                        vehicleinfo.setVehicleCard(vehicleInfo.getString("vehicleCard"));
                        vehicleinfo.setVehicleCardtTwo(vehicleInfo.getString("vehicleCardtTwo"));
                        vehicleinfo.setFlagCar(vehicleInfo.getInt("flagCar"));
                        // isNull is true for a missing key or JSON null. In that case outInfo
                        // keeps its earlier value, null on the first lookup.
                        if (!rtn.isNull("carRouTer")) {
                            JSONObject carRouTer = rtn.getJSONObject("carRouTer");
                            outInfo = new OutInfo();
                            outInfo.setId(carRouTer.getInt("id"));
                            outInfo.setCarCode(carRouTer.getString("carcode"));
                            outInfo.setCarNum(carRouTer.getString("licenseplatenumber"));
                        }
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), json.getString("message"));
                    }
                } catch (JSONException e) {
                    LogDog.e("获取到的车辆信息" + e.getLocalizedMessage());
                }
            }

            // 开始执行前
            public void onStart() {
            }

            // 失败，调用
            public void onFailure(int statusCode, String content, Throwable error) {
                // Failures are only logged, leaving vehicleinfo null.
                LogDog.i("获取到的车辆信息:" + content);
            }

            // 完成后调用，失败，成功，都要调用
            public void onFinish() {
            }

        });
    }

    /**
     * 入站出站实体类
     */
    private OutInfo outInfo;


    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so saves that finish while the screen is stopped
        // are not handled here.
        mCropImageView.setOnSetImageUriCompleteListener(this);
        mCropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCropImageView.setOnSetImageUriCompleteListener(null);
        mCropImageView.setOnCropImageCompleteListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the socket makes a read blocked in shibie fail with an IOException, which its
        // catch handles.
        if (client != null) {
            try {
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogDog.e("socket:" + e.getLocalizedMessage());
            }
        }
        if (mProgressDialog != null) {
            mProgressDialog = null;
        }
        // Interrupts running pool tasks and drops queued ones.
        threadPoolExecutor.shutdownNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.i(resultCode);
        // Only result_Code from the notes screen started with requesCode closes this screen. Any
        // other result leaves it open.
        if (requestCode == requesCode && result_Code == resultCode) {
            setResult(result_Code);
            finish();
        }
    }

    private ProgressDialog mProgressDialog;

    public void showProgressDialog(Context context, String message, boolean flag) {
        // One dialog is reused across recognitions; each call only updates its settings and
        // message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // The same flag controls cancelling by back and by touching outside.
        mProgressDialog.setCancelable(flag);
        mProgressDialog.setCanceledOnTouchOutside(flag);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
