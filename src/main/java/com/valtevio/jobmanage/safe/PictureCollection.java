/*
 * Shows five photo slots for a job record, lets the user take or view each photo, and returns the
 * resulting paths to the caller. onCreate fills the slots from intent extras, decoding local files
 * directly and loading other paths from the server through Glide, and it starts a single location
 * fix. A take-photo tap hands the camera screen a code from 101 to 105. onActivityResult stores
 * the returned path in the shared path field, and dealPicture posts that code to mHandler, which
 * copies path into the matching photopathN and shows it. Location results are corrected through
 * the static X/Y offset tables, loaded once from an asset, and published through
 * Utils.mBdLocation.
 */
package com.valtevio.jobmanage.safe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.bumptech.glide.Glide;
import com.jchou.imagereview.ui.ImagePagerActivity;
import com.valtevio.jobmanage.AddOilInfo;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.PointDouble;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

import net.bither.util.NativeUtil;

public class PictureCollection extends BaseActivity {

    /**
     * Static, so the grid is loaded at most once per process and shared by every instance. It has
     * 660 columns by 450 rows, indexed as column + row * 660, and each entry is an int read from
     * the asset divided by 100000.
     */
    public static final double[] X = new double[660 * 450];
    public static final double[] Y = new double[660 * 450];

    ImageView photo1;
    ImageView takephoto1;
    ImageView photo2;
    ImageView takephoto2;
    ImageView photo3;
    ImageView takephoto3;
    ImageView photo4,photo5;
    ImageView takephoto4;
    Button submit;
    ImageView ivReturn;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    TextView tv1,tv2,tv3,tv4,tv5;
    ImageView takephoto5;
    /**
     * Holds the latest path returned by the camera screen. onActivityResult sets it, and the
     * mHandler cases 101 to 105 read it when the posted message runs.
     */
    private String path;

    /**
     * An empty string means no photo. onCreate overwrites all five with the intent extras, which
     * are null when the caller did not pass them, and submit sends them back as they stand.
     */
    private String photopath1 = "";
    private String photopath2 = "";
    private String photopath3 = "";
    private String photopath4 = "";
    private String photopath5 = "";
    private String dir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage2";
    /**
     * Created during construction on the main thread, so these ImageView updates run on the UI
     * thread. what 1 closes the progress dialog. Codes 101 to 105 are the slot codes from
     * goToYuanDao and show the file at path in that slot.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    cancelProgressDialog();
                    break;
                case 101:
                    photopath1 = path;
                    // Clearing first cancels any pending Glide load for this view, so a late
                    // server image cannot replace the newly taken photo.
                    Glide.clear(photo1);
                    photo1.setImageBitmap(BitmapFactory.decodeFile(path));
                    photo1.setVisibility(View.VISIBLE);
                    break;
                case 102:
                    photopath2 = path;
                    Glide.clear(photo2);
                    photo2.setImageBitmap(BitmapFactory.decodeFile(path));
                    photo2.setVisibility(View.VISIBLE);
                    break;
                case 103:
                    photopath3 = path;
                    Glide.clear(photo3);
                    photo3.setImageBitmap(BitmapFactory.decodeFile(path));
                    photo3.setVisibility(View.VISIBLE);
                    break;
                case 104:
                    photopath4 = path;
                    Glide.clear(photo4);
                    photo4.setImageBitmap(BitmapFactory.decodeFile(path));
                    photo4.setVisibility(View.VISIBLE);
                    break;
                case 105:
                    photopath5 = path;
                    Glide.clear(photo5);
                    photo5.setImageBitmap(BitmapFactory.decodeFile(path));
                    photo5.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * Created lazily by showProgressDialog and set back to null on dismiss, so each show after a
     * cancel builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;

    private String filename;
    private String fileData, address;
    private String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage";
    private LocationService locService;
    /**
     * lo and la receive the corrected longitude and latitude, written on the main thread by hd.
     */
    private double lo, la, lo1;
    /**
     * The location callback can run on the table-loading worker thread. Posting through this
     * main-thread Handler means lo and la are only written on the UI thread.
     */
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            lo = bundle.getDouble("lo");
            la = bundle.getDouble("la");
        }
    };
    private BDLocationListener mBdLocationListener;
    private String bdTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.piccollectionlayout);
        ButterKnife.bind(this);
        // type1 == 1 gives a view-only mode. The capture buttons are hidden, and all five slots
        // are shown with the error image as a placeholder until a real image replaces it below.
        if (getIntent().getIntExtra("type1", 0) == 1) {
            takephoto1.setVisibility(View.GONE);
            takephoto2.setVisibility(View.GONE);
            takephoto3.setVisibility(View.GONE);
            takephoto4.setVisibility(View.GONE);
            takephoto5.setVisibility(View.GONE);
            photo1.setVisibility(View.VISIBLE);
            photo2.setVisibility(View.VISIBLE);
            photo3.setVisibility(View.VISIBLE);
            photo4.setVisibility(View.VISIBLE);
            photo5.setVisibility(View.VISIBLE);
            photo1.setImageResource(R.mipmap.error);
            photo2.setImageResource(R.mipmap.error);
            photo3.setImageResource(R.mipmap.error);
            photo4.setImageResource(R.mipmap.error);
            photo5.setImageResource(R.mipmap.error);
        }
        // The location service starts on every open of the screen, and its listener stops it after
        // the first result.
        initLocService();
        locService.start();
        photopath1 = getIntent().getStringExtra("photopath1");
        // type defaults to 1 when it is absent, which selects the first set of five captions. Any
        // other value selects the second set.
        if(getIntent().getIntExtra("type",1)==1){
            tv1.setText("人员保护措施穿戴情况");
            tv2.setText("现场警示措施布放情况");
            tv3.setText("工器具检查");
            tv4.setText("施工照片");
            tv5.setText("交底表照片");
        }else{
            tv1.setText("现场安全防护");
            tv2.setText("工器具检查");
            tv3.setText("施工照片");
            tv4.setText("人员情况照片");
            tv5.setText("作业现场检查表");
        }
        photopath2 = getIntent().getStringExtra("photopath2");
        photopath3 = getIntent().getStringExtra("photopath3");
        photopath4 = getIntent().getStringExtra("photopath4");
        photopath5 = getIntent().getStringExtra("photopath5");
        // A path containing "storage" is treated as a device file and decoded directly. Any other
        // non-empty path is appended to the server image endpoint, so "/a.jpg" loads URL_SERVER +
        // "/AndroidFaceController/showImg/a.jpg". A null or empty path leaves the slot as it was.
        if (photopath1 != null && photopath1.contains("storage")) {
            photo1.setImageBitmap(BitmapFactory.decodeFile(photopath1));
            photo1.setVisibility(View.VISIBLE);
        } else {
            if (photopath1 != null && !photopath1.equals("")) {
                Glide.with(this)
                        .load(Constants.URL_SERVER + "/AndroidFaceController/showImg" + photopath1)
                        .into(photo1);
                photo1.setVisibility(View.VISIBLE);
            }
        }

        if (photopath2 != null && photopath2.contains("storage")) {
            photo2.setImageBitmap(BitmapFactory.decodeFile(photopath2));
            photo2.setVisibility(View.VISIBLE);
        } else {
            if (photopath2 != null && !photopath2.equals("")) {
                Glide.with(this)
                        .load(Constants.URL_SERVER + "/AndroidFaceController/showImg" + photopath2)
                        .into(photo2);
                photo2.setVisibility(View.VISIBLE);
            }
        }
        if (photopath3 != null && photopath3.contains("storage")) {
            photo3.setImageBitmap(BitmapFactory.decodeFile(photopath3));
            photo3.setVisibility(View.VISIBLE);
        } else {
            if (photopath3 != null && !photopath3.equals("")) {
                photo3.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(Constants.URL_SERVER + "/AndroidFaceController/showImg" + photopath3)
                        .into(photo3);
            }
        }
        if (photopath4 != null && photopath4.contains("storage")) {
            photo4.setImageBitmap(BitmapFactory.decodeFile(photopath4));
            photo4.setVisibility(View.VISIBLE);
        } else {
            if (photopath4 != null && !photopath4.equals("")) {
                Glide.with(this)
                        .load(Constants.URL_SERVER + "/AndroidFaceController/showImg" + photopath4)
                        .into(photo4);
                photo4.setVisibility(View.VISIBLE);
            }
        }
        if (photopath5 != null && photopath5.contains("storage")) {
            photo5.setImageBitmap(BitmapFactory.decodeFile(photopath5));
            photo5.setVisibility(View.VISIBLE);
        } else {
            if (photopath5 != null && !photopath5.equals("")) {
                Glide.with(this)
                        .load(Constants.URL_SERVER + "/AndroidFaceController/showImg" + photopath5)
                        .into(photo5);
                photo5.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * All thirteen clickable views from the binder arrive here and are told apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
            case R.id.btnBack:
                finish();
                break;
            case R.id.photo1:
                toBigImg(photopath1, photo1);
                break;
            // The capture buttons map to codes 101 to 105. The same code returns through
            // onActivityResult to dealPicture and selects the mHandler case, and thus the slot.
            // takephoto4 uses 104 and takephoto5 uses 105, matching photo4 and photo5.
            case R.id.takephoto1:
                goToYuanDao(101);
                break;
            case R.id.photo2:
                toBigImg(photopath2, photo2);
                break;
            case R.id.takephoto2:
                goToYuanDao(102);

                break;
            case R.id.photo3:
                toBigImg(photopath3, photo3);
                break;
            case R.id.takephoto3:
                goToYuanDao(103);

                break;
            case R.id.photo4:
                toBigImg(photopath4, photo4);
                break;
            case R.id.photo5:
                toBigImg(photopath5, photo5);
                break;
            case R.id.takephoto4:
                goToYuanDao(104);

                break;
            case R.id.takephoto5:
                goToYuanDao(105);

                break;
            // Returns all five paths, including null ones from missing extras, under result code
            // 105 rather than RESULT_OK, so the caller has to test for 105.
            case R.id.submit:
                Intent intent = new Intent();
                intent.putExtra("photopath1", photopath1);
                intent.putExtra("photopath2", photopath2);
                intent.putExtra("photopath3", photopath3);
                intent.putExtra("photopath4", photopath4);
                intent.putExtra("photopath5", photopath5);
                setResult(105, intent);
                finish();

                break;
        }
    }

    /**
     * Local paths pass through unchanged; other non-null paths get the server prefix, and a null
     * path is added as it is. Glide's disk cache is cleared on a new thread because that call may
     * not run on the main thread, while clearMemory must run on it. The viewer opens at index 0 of
     * a one-item list.
     */
    private void toBigImg(String path, View view) {
        ArrayList<String> urls = new ArrayList<>();
        if (path != null && !path.contains("storage")) {
            path = Constants.URL_SERVER + "/AndroidFaceController/showImg" + path;
        }
        urls.add(path);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(PictureCollection.this).clearDiskCache();
            }
        }).start();
        Glide.get(this).clearMemory();

        ImagePagerActivity.startImagePage(this, urls, 0, view);
    }

    private void goToYuanDao(int i) {
        TakePictureActivity.start(this, i);
    }

    /**
     * A null data intent is ignored entirely. Otherwise path is updated whatever the resultCode,
     * but only RESULT_OK leads to the photo being shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        path = data.getStringExtra("path");
        if (resultCode == RESULT_OK) {
            dealPicture(requestCode);
        }

    }

    /**
     * Reuses the existing dialog when there is one, updating its message and cancel behaviour
     * before showing it again.
     */
    public void showProgressDialog(Context context, String message, boolean isCancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Decodes the photo at path and writes it into dir2 under the same file name through
     * NativeUtil.compressBitmap, with arguments 100 and true. It then points path at the new file
     * and returns it.
     */
    private File compressPic() {
        File ol = new File(path);
        FileInputStream b;
        try {
            b = new FileInputStream(new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            b = null;
        }
        File ff = new File(dir2);
        if (!ff.exists()) {
            ff.mkdirs();
        }
        Bitmap bt = BitmapFactory.decodeStream(b);// 把流转化为Bitmap图片
        File m = new File(ff, ol.getName());

        NativeUtil.compressBitmap(bt, 100, m.getAbsolutePath(), true);
        path = m.getAbsolutePath();
        return m;
    }

    /**
     * Builds the location service with its default options and registers one listener. Starting
     * the service is left to the caller, as onCreate does right after this call.
     */
    private void initLocService() {
        //定位初始化
        locService = new LocationService(getApplicationContext());
        locService.setLocationOption(locService.getDefaultLocationClientOption());
        mBdLocationListener = new BDLocationListener() {
            @Override

            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first callback means one fix is taken per screen open.
                if (locService != null) {
                    locService.stop();
                }
                Log.d("####", "定位类型：" + location.getLocType() + "\n" +
                        " 经度：" + location.getLatitude() + "\n" +
                        " 纬度：" + location.getLongitude() + "\n" +
                        " 地址：" + location.getAddrStr());
                // 定位失败的类型
                if (location.getLocType() == 68
                        || location.getLocType() == 63
                        || location.getLocType() == 62
                        || location.getLocType() == 67
                        || location.getLocType() == 167) {
                    // For the listed failure types the location is still stored globally, but with
                    // type 0. The user is told that no position is available, and no coordinate
                    // conversion happens.
                    Utils.mBdLocation = location;
                    Utils.mBdLocation.setLocType(0);
                    AbToastUtil.showToast(PictureCollection.this, "无法获取定位信息");
                } else {
                    // Utils.mBdLocation is this same location object, so the conversion below
                    // changes its coordinates in place for every reader of that field.
                    bdTime = location.getTime();
                    Utils.mBdLocation = location;
                    // initComplete runs either at once on this thread when the table is already
                    // loaded, or later on the loader thread. Results therefore reach lo and la
                    // through hd.
                    initXY(new AddOilInfo.MyCallBack() {
                        @Override
                        public void initComplete() {
                            PointDouble pd = new PointDouble(Double.valueOf(location.getLongitude()), Double.valueOf(location.getLatitude()));
                            PointDouble pd1 = c2s(pd);
                            Utils.mBdLocation = location;
                            // Rounded to 6 decimal places by doubleFormat, then stored and posted.
                            Utils.mBdLocation.setLongitude(doubleFormat(pd1.x, 6));
                            Utils.mBdLocation.setLatitude(doubleFormat(pd1.y, 6));
                            Log.d("######", "转换后的经纬度：" + pd1.toString());
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putDouble("lo", Utils.mBdLocation.getLongitude());
                            bundle.putDouble("la", Utils.mBdLocation.getLatitude());
                            message.setData(bundle);
                            hd.sendMessage(message);
                        }
                    });
                    // address is set as soon as initXY returns, which can be before the coordinate
                    // conversion has finished.
                    address = location.getAddrStr();
                    locService.stop();
                }

            }
        };
        //注册监听
        locService.registerListener(mBdLocationListener);
    }

    /**
     * The nonzero checks at X[6] and X[90] act as the "loaded" flag. If the asset fails to open or
     * parse, the error is only logged and initComplete still runs against whatever the tables
     * hold.
     */
    private void initXY(final AddOilInfo.MyCallBack callBack) {
        if (X[6] != 0 && X[90] != 0) {
            callBack.initComplete();
        } else {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Log.d("######", "正在初始化文件");
                        InputStream is = getResources().getAssets().open("axisoffset.dat");
                        init(is);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callBack.initComplete();
                }
            }).start();
        }
    }

    // 偏移表按 X、Y 交替存储
    public void init(InputStream is) throws Exception {
        // Reads ints while available() reports bytes. Entry k goes to X[k/2] when k is even and to
        // Y[(k-1)/2] when k is odd, divided by 100000, so the int 12345 at k = 3 becomes Y[1] =
        // 0.12345. The stream is closed in finally, and any read error propagates to initXY.
        ObjectInputStream s = new ObjectInputStream(is);
        try {
            int k = 0;
            while (true) {
                int i = s.available();
                if (i <= 0)
                    break;
                if ((k & 1) == 1) {
                    Y[(k - 1) >> 1] = (double) s.readInt() / 100000;
                } else
                    X[k >> 1] = (double) s.readInt() / 100000;
                ++k;
            }
        } finally {
            s.close();
        }
    }

    /**
     * BigDecimal(v) takes the exact binary value of v, and ties are judged on that value. For
     * example, 0.125 is exact in binary, so with scal 2 it gives 0.13.
     */
    public double doubleFormat(double v, int scal)// 四舍五入,保留小数点后 scal 位数字
    {
        BigDecimal bg = new BigDecimal(v);
        return bg.setScale(scal, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 按偏移表迭代求逆,超出范围时返回原坐标
    public PointDouble c2s(PointDouble src) {
        double x = src.x, y = src.y;
        for (int i = 0; i < 10; i++) {
            if (x >= 71.9989 && x <= 137.8998 && y >= 9.9997 && y <= 54.8996) {
                int x_i = (int) ((x - 72) * 10);
                int y_i = (int) ((y - 10) * 10);
                double x_r = ((x - 72) - 0.1 * x_i) * 10;
                double y_r = ((y - 10) - 0.1 * y_i) * 10;
                x = (src.x + x - (1 - x_r) * (1 - y_r) * X[x_i + y_i * 660] - (x_r) * (1 - y_r) * X[x_i + y_i * 660 + 1] - (x_r * y_r) * X[x_i + y_i * 660 + 1 + 660] - ((1 - x_r) * (y_r)) * X[x_i + y_i * 660 + 660] + x) / 2;
                y = (src.y + y - (1 - x_r) * (1 - y_r) * Y[x_i + y_i * 660] - ((x_r) * (1 - y_r)) * Y[x_i + y_i * 660 + 1] - ((x_r * y_r)) * Y[x_i + y_i * 660 + 1 + 660] - ((1 - x_r) * (y_r) * Y[x_i + y_i * 660 + 660]) + y) / 2;
            } else
                return src;
        }
        // Reached only when all ten passes stayed inside the box. A new point is returned, and src
        // is not modified.
        return new PointDouble(x, y);

    }

    /**
     * An empty path or a missing file shows a toast and leaves the slot as it was. Message 1 is
     * posted before the slot code, so the dialog closes first. Both messages then run later on the
     * main thread, in that order, and read path at that time.
     */
    private void dealPicture(int code) {
        if (TextUtils.isEmpty(path)) {
            AbToastUtil.showToast(this, "照片路径丢失!");
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            AbToastUtil.showToast(this, "未拍照或照片数据异常!");
            return;
        }

        mHandler.obtainMessage(1).sendToTarget();
        mHandler.obtainMessage(code).sendToTarget();
    }
}
