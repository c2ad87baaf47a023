/*
 * Collects a site record on one screen: two camera photos (a main picture and a code picture) plus
 * the phone's current location. A photo button records the picture type and a planned file path,
 * then launches the camera. When the camera returns, a worker thread compresses the picture into a
 * second folder and hands back to the UI thread through a Handler, which shows the picture.
 * Separately, a location listener takes one usable fix and stops the service. It then loads an
 * offset grid from an asset into the X and Y arrays on a worker thread and overwrites the fix's
 * longitude and latitude with corrected values. The paths and the type survive recreation through
 * the saved-instance bundle.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.ImageLookActivity;
import com.valtevio.jobmanage.PointDouble;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.MediaUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.util.Date;

import net.bither.util.NativeUtil;

public class BaseActivity extends Activity implements View.OnClickListener {

    private TextView devlicNo;
    private ImageView base_image, code_image;// 图片
    private Button btn_device_back, btn_phote, btn_reset, btn_code_photo, btn_code_reset;// 返回，拍照，重置,二维码重置
    private EditText base_name, base_address, base_longitude, base_latitude, base_node;// 厂名，地址，经度，纬度，负责人
    private Button btn_submit;// 提交

    private ProgressDialog mProgressDialog;
    /**
     * Originals written by the camera go here; compressed copies go to dir2 under the same file
     * name.
     */
    private String dir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "jobmanage";
    private String dir2 = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "jobmanage2";
    /**
     * Request code matched in onActivityResult to start the compression flow.
     */
    private int TAKE_PIC_REQUEST_CODE = 1;// 相机回调标识
    // 城市基站图片
    private String device_path = "";
    /**
     * String form of the original picture from MediaUtil.FileToString, filled only after
     * compression and not saved across recreation.
     */
    private String device_fileData = "";
    // 二维码拍照
    private String code_path = "";
    private String code_fileData = "";

    /**
     * Set before the camera is launched and read again in onActivityResult, compressPic and the
     * Handler, so it decides which pair of fields and which image view a returning picture goes
     * to.
     */
    private int type; // 1为地址二维码拍照，其他为基站拍照

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_station);

        findView();
        // The camera app may cause this activity to be recreated; restoring the planned path and
        // the type lets onActivityResult find the file that was written.
        if (savedInstanceState != null) {
            device_path = savedInstanceState.getString("device_path", "");
            code_path = savedInstanceState.getString("code_path", "");
            type = savedInstanceState.getInt("type");
        }

        // The "result" extra is shown as the title; if the extra is missing, the text is set to
        // null.
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("result");
            devlicNo.setText(title);
        }

        // Location is started on every creation; the listener stops the service after its first
        // usable fix.
        initLocService();
    }

    @Override
    protected void onDestroy() {
        // Unregisters and stops so that no further fixes are delivered to a finished activity.
        if (locService != null) {
            locService.unregisterListener(mBdLocationListener);
            locService.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the paths and the type are saved; the file data strings are rebuilt by compressPic.
        outState.putString("device_path", device_path);
        outState.putString("code_path", code_path);
        outState.putInt("type", type);
    }

    private void findView() {
        devlicNo = (TextView) findViewById(R.id.devlicNo);
        base_image = (ImageView) findViewById(R.id.base_image);
        code_image = (ImageView) findViewById(R.id.code_image);

        btn_device_back = (Button) findViewById(R.id.btn_station_back);
        btn_phote = (Button) findViewById(R.id.btn_phote);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_code_photo = (Button) findViewById(R.id.btn_code_photo);
        btn_code_reset = (Button) findViewById(R.id.btn_code_reset);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        base_name = (EditText) findViewById(R.id.base_name);
        base_address = (EditText) findViewById(R.id.base_address);
        base_longitude = (EditText) findViewById(R.id.base_longitude);
        base_latitude = (EditText) findViewById(R.id.base_latitude);
        base_node = (EditText) findViewById(R.id.base_node);

        base_image.setOnClickListener(this);
        code_image.setOnClickListener(this);
        btn_device_back.setOnClickListener(this);
        btn_phote.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_code_photo.setOnClickListener(this);
        btn_code_reset.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    // 位置信息回调方法
    private BDLocationListener mBdLocationListener;
    private LocationService locService;

    private void initLocService() {
        // -----------location config ------------
        locService = new LocationService(this);
        locService.start();
        locService.setLocationOption(locService.getDefaultLocationClientOption());

        mBdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                // 定位失败的类型
                if (location.getLocType() == 67
                        || location.getLocType() == 68
                        || location.getLocType() == 62
                        || location.getLocType() == 63
                        || location.getLocType() == 167) {
                    Utils.mBdLocation = location;
                    Utils.mBdLocation.setLocType(0);
                    AbToastUtil.showToast(BaseActivity.this, "无法获取定位信息");
                } else {
                    CoordinateConverter converter = new CoordinateConverter();
                    converter.from(CoordinateConverter.CoordType.COMMON);
                    LatLng desLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    converter.coord(desLatLng);
                    converter.convert();
                    // The raw fix is stored first, so the shared field in Utils holds it even
                    // while the offset grid is still loading.
                    Utils.mBdLocation = location;
                    Log.d("###", location.getAddrStr());
                    // Stopping here gives one usable fix per start of the service.
                    locService.stop();
                    // 初始化X,Y值坐标
                    initXY(new MyCallBack() {
                        @Override
                        public void initComplete() {
                            PointDouble pd = new PointDouble(Double.valueOf(location.getLongitude()), Double.valueOf(location
                                    .getLatitude()));
                            // For example, a fix of longitude 116.45 and latitude 39.95 goes
                            // through c2s, and the corrected x and y are rounded to six places
                            // before overwriting the stored values.
                            PointDouble pd1 = c2s(pd);
                            Utils.mBdLocation.setLongitude(doubleFormat(pd1.x, 6));// 设置百度定位-经度
                            Utils.mBdLocation.setLatitude(doubleFormat(pd1.y, 6));// 设置百度定位-纬度

                        }
                    });
                }
            }
        };

        locService.registerListener(mBdLocationListener);
    }

    // 按指定小数位数四舍五入
    public double doubleFormat(double d, int value) {
        // new BigDecimal(double) takes the exact binary value and then rounds half up; for
        // example, doubleFormat(116.4045678, 6) gives 116.404568.
        return new BigDecimal(d).setScale(value, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 初始化X,Y的坐标值
     */
    public double[] X = new double[297000];
    public double[] Y = new double[297000];

    private void initXY(final MyCallBack callBack) {
        // An all-zero array counts as not loaded, judged by two sample cells, so the asset is read
        // once per activity instance unless both cells stay zero.
        if (X[6] == 0 || X[90] == 0) {
            // The asset is read off the UI thread and the callback then runs on that worker
            // thread; when the grid is already loaded, the callback runs at once on the caller's
            // thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Log.d("######", "正在初始化文件");
                        InputStream is = getResources().getAssets().open("axisoffset.dat");
                        init(is);
                    } catch (Exception e) {
                        // A failed open or read is only printed; the callback still runs, and c2s
                        // then uses whatever values were read, with zeros everywhere else.
                        e.printStackTrace();
                    }
                    callBack.initComplete();
                }
            }).start();
        } else {
            callBack.initComplete();
        }

    }

    /**
     * 读取坐标文件
     * 
     * @param inputStream
     *            坐标文件输入流
     */
    public void init(InputStream inputStream) throws Exception {
        ObjectInputStream oInputStream = new ObjectInputStream(inputStream);
        try {
            int i = 0;
            // Values alternate x, y, x, y: even counters fill X[i/2] and odd counters fill Y[i/2],
            // each int divided by 100000, so 1234567 becomes 12.34567. Reading stops when
            // available() reports no more bytes.
            while (oInputStream.available() > 0) {
                if ((i & 1) == 1) {
                    Y[i >> 1] = oInputStream.readInt() / 100000d;
                } else {
                    X[i >> 1] = oInputStream.readInt() / 100000d;
                }
                i++;
            }
        } finally {
            if (oInputStream != null) {
                oInputStream.close();
            }
        }
    }

    /**
     * 回调接口类
     */
    public interface MyCallBack {
        void initComplete();
    }

    /**
     * Inverts the grid correction by fixed-point iteration. Starting from the input, each pass
     * takes the input plus the current guess minus the bilinearly interpolated grid value at that
     * guess, then averages that with the guess. It runs ten passes, or returns the input unchanged
     * as soon as a guess leaves the grid's range.
     */
    public PointDouble c2s(PointDouble src) {
        int maxiteration = 10; /* 最大迭代次数 */
        PointDouble dst = new PointDouble(src.x, src.y);
        do {
            // These limits keep every index inside the arrays: x up to 137.8998 gives column 658
            // (659 with the +1), y up to 54.8996 gives row 448 (449 with the +1), and 449 × 660 +
            // 659 = 296999.
            if (dst.x < 71.9989 || dst.x > 137.8998 || dst.y < 9.9997 || dst.y > 54.8996) {
                return src;
            }
            double x1 = dst.x - 72.0;/* 经度·偏移 */
            double y1 = dst.y - 10.0;/* 纬度·偏移 */
            // Cells are 0.1 degree wide; after the next two lines, x1 and y1 hold the fractional
            // position inside the cell, from 0 to 1.
            int x_index = (int) (x1 * 10);
            int y_index = (int) (y1 * 10);
            x1 = (x1 - x_index * 0.1) * 10;
            y1 = (y1 - y_index * 0.1) * 10;
            // Example: x 116.45 and y 39.95 give column 444, row 299 and fractions near 0.5, so
            // cells 197784, 197785, 198444 and 198445 are each weighted about 0.25.
            double dx = src.x
                    + dst.x
                    - (1 - x1) * (1 - y1) * X[x_index + y_index * 660] - x1 * (1 - y1) * X[x_index + 1 + y_index * 660]
                    - x1 * y1 * X[x_index + 1 + (1 + y_index) * 660] - (1 - x1) * y1 * X[x_index + (1 + y_index)
                    * 660];
            double dy = src.y
                    + dst.y
                    - (1 - x1) * (1 - y1) * Y[x_index + y_index * 660] - x1 * (1 - y1) * Y[x_index + 1 + y_index * 660]
                    - x1 * y1 * Y[x_index + 1 + (1 + y_index) * 660] - (1 - x1) * y1 * Y[x_index + (1 + y_index)
                    * 660];
            // Averaging the new estimate with the previous guess damps each step.
            dst.x = (dx + dst.x) / 2;
            dst.y = (dy + dst.y) / 2;

        } while (0 < --maxiteration);
        return dst;

    }

    /**
     * 点击事件监听
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_station_back:
            finish();
            break;
        case R.id.btn_phote:
            // The type must be set before photo(), which uses it to choose which path field
            // receives the new file name.
            type = 0;
            photo();
            break;
        case R.id.base_image:
            toLook(device_path);
            break;
        case R.id.btn_reset:
            // Clearing both fields makes a later tap on the image show the cannot-preview toast;
            // INVISIBLE keeps the view's space in the layout.
            device_path = "";
            device_fileData = "";
            base_image.setVisibility(View.INVISIBLE);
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
        File file2 = new File(fileName);
        // The path is stored before the camera is launched, so the result callback, or a recreated
        // instance, knows which file to check.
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
                // The camera app is expected to write the planned file; if the file is absent,
                // nothing is compressed and the stored path is left as it is.
                if (!new File(filePath).exists()) {
                    AbToastUtil.showToast(this, "照片数据异常!");
                    return;
                }
                // The dialog cannot be cancelled; it is closed by the Handler or by compressPic's
                // missing-file branch.
                showProgressDialog(BaseActivity.this, "正在处理图片...", false);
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
            // Dialog calls belong on the UI thread, so the dismissal is posted there.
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
        // The whole picture is decoded into memory before compression.
        Bitmap bitmap = BitmapFactory.decodeStream(fis);
        saveFile = new File(saveFile, file.getName());
        // The compressed copy keeps the original file name inside dir2.
        NativeUtil.compressBitmap(bitmap, 100, saveFile.getAbsolutePath(), true);
        if (type == 0) {
            // From here on the path names the compressed copy, while the data string is built from
            // the original camera file.
            device_path = saveFile.getAbsolutePath();
            device_fileData = MediaUtil.FileToString(filePath);
        }
        if (type == 1) {
            code_path = saveFile.getAbsolutePath();
            code_fileData = MediaUtil.FileToString(filePath);
        }
        // The Handler is created during activity construction on the UI thread, so handleMessage
        // runs there.
        hand.obtainMessage(0).sendToTarget();
    }

    Handler hand = new Handler() {
        public void handleMessage(Message msg) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (type == 0) {
                base_image.setVisibility(View.VISIBLE);
                imageLoader.displayImage("file://" + device_path, base_image);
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
        // One dialog is reused; cancelProgressDialog nulls it, so the next call builds a new one
        // with the given context.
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
