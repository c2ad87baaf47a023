/*
 * Collects a device record with two camera photos, a device picture and a code picture. A photo
 * button sets the type and a timestamped file path, then launches the camera. On a successful
 * result, a worker thread compresses the picture into a second folder and posts to a Handler,
 * which shows the picture on the UI thread and closes the progress dialog. The planned paths and
 * the type are kept in the saved-instance bundle so that a recreated activity can still find the
 * camera file.
 */
package com.valtevio.jobmanage.input;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.ImageLookActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.MediaUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Date;

import net.bither.util.NativeUtil;

public class DeviceActivity extends Activity implements View.OnClickListener {
    private TextView devlicNo;
    private ImageView device_image, code_image;// 图片
    private Button btn_device_back, btn_phote, btn_reset, btn_code_photo, btn_code_reset;// 返回，拍照，重置
    private EditText base_station, device_name, device_factory;// 所属基站，设备名称，生产厂商
    private EditText device_model, production_date, device_node;// 型号，生产日期，负责人
    private Button btn_submit;// 提交

    private ProgressDialog mProgressDialog;
    /**
     * Camera originals are written here; compressed copies go to dir2 under the same name.
     */
    private String dir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "jobmanage";
    private String dir2 = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "jobmanage2";
    private int TAKE_PIC_REQUEST_CODE = 1;// 相机回调标识
    // 设备图片
    private String device_path = "";
    /**
     * Filled by compressPic from the original camera file; not kept across recreation.
     */
    private String device_fileData = "";
    // 二维码拍照
    private String code_path = "";
    private String code_fileData = "";

    /**
     * Set by the photo buttons and read again after the camera returns, in onActivityResult,
     * compressPic and the Handler, to route the picture to the right fields and view.
     */
    private int type; // 1为二维码拍照，其他为设备拍照

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device);

        findView();
        // Restoring the path and the type lets the result callback find the file if the activity
        // was recreated while the camera was open.
        if (savedInstanceState != null) {
            device_path = savedInstanceState.getString("device_path", "");
            code_path = savedInstanceState.getString("code_path", "");
            type = savedInstanceState.getInt("type");
        }

        if (getIntent() != null) {
            String title = getIntent().getStringExtra("result");
            devlicNo.setText(title);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the paths and the type are saved, not the data strings.
        outState.putString("device_path", device_path);
        outState.putString("code_path", code_path);
        outState.putInt("type", type);
    }

    private void findView() {
        devlicNo = (TextView) findViewById(R.id.devlicNo);
        device_image = (ImageView) findViewById(R.id.device_image);
        code_image = (ImageView) findViewById(R.id.code_image);

        btn_device_back = (Button) findViewById(R.id.btn_device_back);
        btn_phote = (Button) findViewById(R.id.btn_phote);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_code_photo = (Button) findViewById(R.id.btn_code_photo);
        btn_code_reset = (Button) findViewById(R.id.btn_code_reset);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        base_station = (EditText) findViewById(R.id.base_station);
        device_name = (EditText) findViewById(R.id.device_name);
        device_factory = (EditText) findViewById(R.id.device_factory);
        device_model = (EditText) findViewById(R.id.device_model);
        production_date = (EditText) findViewById(R.id.production_date);
        device_node = (EditText) findViewById(R.id.device_node);

        device_image.setOnClickListener(this);
        code_image.setOnClickListener(this);
        btn_device_back.setOnClickListener(this);
        btn_phote.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_code_photo.setOnClickListener(this);
        btn_code_reset.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_device_back:
            finish();
            break;
        case R.id.btn_phote:
            // Set before photo(), which stores the new file name in the field chosen by type.
            type = 0;
            photo();
            break;
        case R.id.device_image:
            toLook(device_path);
            break;
        case R.id.btn_reset:
            // After a reset, tapping the image shows the cannot-preview toast; INVISIBLE keeps the
            // view's space in the layout.
            device_path = "";
            device_fileData = "";
            device_image.setVisibility(View.INVISIBLE);
            break;
        case R.id.btn_code_photo:
            type = 1;
            photo();
            break;
        case R.id.code_image:
            toLook(code_path);
            break;
        case R.id.btn_code_reset:
            code_fileData = "";
            code_path = "";
            code_image.setVisibility(View.INVISIBLE);
            break;
        }
    }

    /**
     * 拍照
     */
    private void photo() {
        // 用当前时间给取得的图片命名
        String time = String.valueOf(new Date().getTime());
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 照片文件路径
        String fileName = dir + File.separator + time + ".jpg";
        // The file name is the current time in milliseconds plus .jpg, inside dir.
        File file2 = new File(fileName);
        if (type == 0) {
            device_path = file2.getAbsolutePath();
        }
        if (type == 1) {
            code_path = file2.getAbsolutePath();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // 将拍照结果保存至file2的Uri中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file2));
        } else {
            Uri imageUri = FileProvider.getUriForFile(this, "com.valtevio.jobmanage.fileprovider", file2);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        startActivityForResult(intent, TAKE_PIC_REQUEST_CODE);
    }

    /**
     * 相机回调
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        if (requestCode == TAKE_PIC_REQUEST_CODE) {
            // On any other result nothing is cleared, and the stored
            // path still names the planned file.
            if (resultCode == Activity.RESULT_OK) {
                String filePath = "";
                if (type == 0) {
                    filePath = device_path;
                }
                if (type == 1) {
                    filePath = code_path;
                }
                if (filePath == null) {
                    AbToastUtil.showToast(this, "照片路径丢失!");
                    return;
                }
                // The camera is expected to have written the planned file; if it has not, the user
                // is told and no compression starts.
                if (!new File(filePath).exists()) {
                    AbToastUtil.showToast(this, "照片数据异常!");
                    return;
                }
                // The dialog cannot be cancelled; it is closed by the Handler after compression or
                // by the missing-file branch in compressPic.
                showProgressDialog(DeviceActivity.this, "正在处理图片...", false);
                new Thread() {
                    @Override
                    public void run() {
                        compressPic();// 压缩图片
                    }
                }.start();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将大图片压缩
     */
    @SuppressWarnings("deprecation")
    private void compressPic() {
        // Runs on a worker thread and reads the type and the paths again rather than receiving
        // them as arguments.
        String filePath = "";
        if (type == 0) {
            filePath = device_path;
        }
        if (type == 1) {
            filePath = code_path;
        }

        File file = new File(filePath);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The dialog belongs to the UI thread, so the dismissal is posted there.
            runOnUiThread(new Runnable() {
                public void run() {
                    cancelProgressDialog();
                }
            });
            return;
        }
        File saveFile = new File(dir2);
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        // The whole picture is decoded into memory before it is compressed.
        Bitmap bitmap = BitmapFactory.decodeStream(fis);
        saveFile = new File(saveFile, file.getName());
        // The compressed copy keeps the original name inside dir2.
        NativeUtil.compressBitmap(bitmap, 100, saveFile.getAbsolutePath(), true);
        if (type == 0) {
            // The path now names the compressed copy, while the data string comes from the
            // original camera file.
            device_path = saveFile.getAbsolutePath();
            device_fileData = MediaUtil.FileToString(filePath);
        }
        if (type == 1) {
            code_path = saveFile.getAbsolutePath();
            code_fileData = MediaUtil.FileToString(filePath);
        }
        // The Handler was created on the UI thread along with the activity, so handleMessage runs
        // there.
        hand.obtainMessage(0).sendToTarget();
    }

    Handler hand = new Handler() {
        public void handleMessage(Message msg) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (type == 0) {
                device_image.setVisibility(View.VISIBLE);
                imageLoader.displayImage("file://" + device_path, device_image);
            }
            if (type == 1) {
                code_image.setVisibility(View.VISIBLE);
                imageLoader.displayImage("file://" + code_path, code_image);
            }
            cancelProgressDialog();
        };
    };

    /**
     * 点击图片，预览图片
     */
    private void toLook(String path) {
        // An empty path means no picture was taken or it was reset.
        if (path.equals("") || path == null) {
            AbToastUtil.showToast(this, "无法预览");
        } else {
            Intent intent = new Intent(this, ImageLookActivity.class);
            intent.putExtra("path", path);
            startActivity(intent);
        }
    }

    /**
     * 显示ProgressDialog
     */
    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // One dialog is reused until cancelProgressDialog clears it; the next call then creates a
        // new one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消ProgressDialog
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
