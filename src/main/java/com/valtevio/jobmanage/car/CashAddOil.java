/*
 * Records a cash fuel purchase: the user picks a vehicle by alias, chooses fuel type and grade,
 * enters price and amount, and attaches a photo. The photo comes from the camera activity or the
 * gallery; gallery images are compressed and stamped with time, address, coordinates and user name
 * on a worker thread. A location fix from the location service is shifted through an offset table
 * loaded into the static X and Y arrays, and the result reaches the latitude and longitude fields
 * through locationHandler. On submit, check() validates the form and fills an AddOilBean. A worker
 * thread then encodes the photo and posts message 0 to mHandler, which opens
 * CarApprovalAndCopyActivity. The screen closes when that activity returns a result containing
 * "成功".
 */
package com.valtevio.jobmanage.car;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.AddOilInfo;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.ImageLookActivity;
import com.valtevio.jobmanage.PointDouble;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Md5Utils;
import com.valtevio.jobmanage.util.MediaUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are injected by the ButterKnife binder in onCreate; the location fields, address and
 * bdTime are filled asynchronously and may still be 0.0 or null when the user submits.
 */
public class CashAddOil extends BaseActivity {

    ImageView ivReturn;
    Button btnBack;
    RelativeLayout relative;
    Spinner spOilType1;
    Spinner spOilType2;
    EditText etOilCarNumber;
    TextView carNumber;
    Spinner spOilType3;
    Spinner spOilType4;
    EditText etOilCarNumber2;
    EditText etOilCarNumber3;
    EditText etOilCarNumber4;
    Button btnOilSubmit;
    ImageView imgv;
    Button btnOilPhote;
    Button btnOilReset;
    Button btnSelectPic;

    final String[] oilType0 = new String[4];
    final String[] oilType1 = new String[4];
    final String[] oilType2 = new String[2];// 油品类型
    /**
     * oilType3 and oilType4 are the two grade lists that spOilType4 switches between, depending on
     * which entry of oilType2 is chosen in spOilType3.
     */
    final String[] oilType3 = {"35号", "90号","92号","93号","95号","97号"};// 汽油
    final String[] oilType4 = {"0号", "-10号", "-20号", "-35号", "-40号"};// 柴油

    private ArrayAdapter<String> adapter3;
    private ArrayAdapter<String> adapter4;

    private double latitude;
    private double longitude;
    private double backupLongitude;
    private String address;
    private String bdTime;
    private LocationService locService;
    private BDLocationListener mBdLocationListener;
    private String filename;
    private String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage";//原始图片路径
    private String dir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage2";//压缩后储存路径
    private String path;
    /**
     * Static tables shared by every instance, each holding 297000 doubles. init fills them in
     * pairs, and c2s reads them as rows of 660 grid points. They are loaded once per process,
     * guarded by the zero checks in initXY.
     */
    public static final double[] X = new double[297000];
    public static final double[] Y = new double[297000];
    private int TAKE_PIC_REQUEST_CODE = 1;
    private int SELECT_PIC_REQUEST_CODE = 2;
    /**
     * These two codes select the gallery branches of onActivityResult; a path from either must end
     * in ".jpg".
     */
    private int SELECT_PIC_KITKAT = 3;//4.4以上
    private int SELECT_PIC_OTHER = 4;//4.4以下
    private ProgressDialog mProgressDialog;
    /**
     * Created fresh by each successful check() and handed to CarApprovalAndCopyActivity through
     * message 0.
     */
    private AddOilBean addOilBean;
    private UserBean userBean;
    /**
     * Written by the submit worker thread before message 0 is posted, so the bean carries the
     * string when the next activity starts.
     */
    private String fileData;

    /**
     * Created on the main thread, so worker threads use it to get UI work done there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent only from the submit thread once the photo string is set; the request code
                // is matched in onActivityResult to close this screen on success.
                case 0:
                    Intent intent = new Intent(CashAddOil.this, CarApprovalAndCopyActivity.class);
                    intent.putExtra("addOilBean",addOilBean);
                    startActivityForResult(intent,0x2b67);
                    break;
                // Dismisses and clears the progress dialog; a no-op if none is showing, as in the
                // camera branch.
                case 1:
                    cancelProgressDialog();
                    break;
                case 2:
                    imgv.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("file://" + path, imgv);
                    break;
            }
        }
    };

    /**
     * Receives the converted coordinates from the location callback, which may run on a worker
     * thread, and writes them into the fields on the main thread.
     */
    Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            longitude = bundle.getDouble("lo");
            latitude = bundle.getDouble("la");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_add_oil);
        // Must run before any view field is touched below, otherwise the spinners and edit texts
        // are still null.
        ButterKnife.bind(this);

        userBean = Utils.readOAuth(this);

        oilType2[0] = "汽油";
        oilType2[1] = "柴油";

        // spOilType1 to spOilType3 all list the two fuel types; adapter4 starts with the petrol
        // grades to match spOilType3's default position 0.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item3, oilType2);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.simple_spinner_item3, oilType2);
        adapter3 = new ArrayAdapter<String>(this, R.layout.simple_spinner_item3, oilType2);
        adapter4 = new ArrayAdapter<String>(this, R.layout.simple_spinner_item3, oilType3);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Position 0 puts oilType3 in spOilType4 and position 1 puts oilType4; spOilType4 gets a
        // new adapter each time, so its selection resets to the first grade.
        spOilType3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //重写选项被选中事件的处理方法
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        adapter4 = new ArrayAdapter<String>(CashAddOil.this, R.layout.simple_spinner_item3, oilType3);
                        break;
                    case 1:
                        adapter4 = new ArrayAdapter<String>(CashAddOil.this, R.layout.simple_spinner_item3, oilType4);
                        break;
                }
                adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spOilType4.setAdapter(adapter4);
            }

            //重写选项未被选中事件的处理方法
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spOilType1.setAdapter(adapter);
        spOilType2.setAdapter(adapter2);
        spOilType3.setAdapter(adapter3);
        spOilType4.setAdapter(adapter4);
        // The second argument animates the change to the first entry.
        spOilType1.setSelection(0, true);  //默认选中第一个

        // initLocService must register the listener before start(), or the first fix would have no
        // receiver.
        initLocService();
        locService.start();

        // Tapping the alias box opens a custom dialog instead of typing in place; the alias only
        // lands in the field after the server confirms it.
        etOilCarNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(CashAddOil.this);
                final View dialogView = LayoutInflater.from(CashAddOil.this).inflate(R.layout.editdialog, null);
                TextView tv_cancel = (TextView) dialogView.findViewById(R.id.choosepage_cancel);
                TextView tv_sure = (TextView) dialogView.findViewById(R.id.choosepage_sure);
                final EditText edittext = (EditText) dialogView.findViewById(R.id.choosepage_edittext);
                final AlertDialog dialog = builder.create();
                dialog.show();

                dialog.getWindow().setContentView(dialogView);
                // Without clearing this flag, an EditText inside an AlertDialog may not bring up
                // the soft keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                /**
                 * 设置对话框的大小，不然良好有些机型会显示的特别扭
                 */

                Window dialogWindow = dialog.getWindow();
                WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

                // For example, a display 1080 pixels wide gives 1080 * 3 / 4 = 810 pixels.
                p.width = m.getDefaultDisplay().getWidth() * 3 / 4; // 宽度设置为屏幕的3/4
                dialogWindow.setAttributes(p);

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sends the typed alias; onStart and onFinish do nothing, so no progress
                        // is shown during the request.
                        getcarNumber(edittext.getText().toString(), new AbStringHttpResponseListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                try {
                                    JSONObject jsonObject = new JSONObject(content);
                                    int code = jsonObject.getInt("code");
                                    // Only code 100000 counts as a match; the reply must then hold
                                    // dataForRtn with vehicleCard and subDeptName, or a
                                    // JSONException is thrown and logged.
                                    if (code == 100000) {
                                        final String num = jsonObject.getJSONObject("dataForRtn").getString("vehicleCard");
                                        final String subDeptName = jsonObject.getJSONObject("dataForRtn").getString("subDeptName");

                                        AlertDialog.Builder builder = new AlertDialog.Builder(CashAddOil.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                                        final AlertDialog dialog2 = builder
                                                .setTitle("提示")
                                                .setMessage(Html.fromHtml("是否确定是<font color='#FF0000'><i>" + subDeptName + "-" + num + "</i></font>"))
                                                .setNegativeButton("取消", null)
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // On confirm, the box keeps the alias as typed and
                                                        // carNumber shows the plate returned by the server;
                                                        // cancel leaves both unchanged.
                                                        etOilCarNumber.setText(edittext.getText().toString());
                                                        carNumber.setText(num);
                                                    }
                                                })
                                                .create();
                                        dialog.dismiss();
                                        dialog2.show();
                                    } else {
                                        // Any other code shows the server's message text and
                                        // closes the input dialog.
                                        Toast.makeText(CashAddOil.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply is only logged, and the input dialog stays
                                    // open.
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, String content, Throwable error) {
                                // A network or HTTP failure closes the input dialog and shows a
                                // fixed error toast.
                                dialog.dismiss();
                                Toast.makeText(CashAddOil.this, "获取车牌失败", Toast.LENGTH_SHORT).show();
                            }
                        });


                    }
                });
            }
        });
    }

    /**
     * Both back controls just finish the screen; any other id besides submit is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_oil_submit:
                // check() builds addOilBean. Reading the photo into a string is done off the main
                // thread because the file can be large.
                if (check()){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                fileData = MediaUtil.FileToString(path);
                                addOilBean.setPhoto(fileData);
                                Log.d("#########","图片字符串长度："+fileData.length());
                                // The activity is started from mHandler because
                                // startActivityForResult must run on the main thread.
                                mHandler.obtainMessage(0).sendToTarget();
                            }
                        }).start();
                }
                break;
        }
    }

    public void imgClick(View view) {
        // A reset path is the empty string, so both null and "" mean no photo.
        if (path == null || path.equals("")) {
            AbToastUtil.showToast(this, "无法预览");
            return;
        }
        Intent intent = new Intent(this, ImageLookActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    /**
     * Request code TakePictureActivity.REQUEST_CODE is the one onActivityResult treats as the camera result.
     */
    public void takePicClick(View view) {
        // The preview is hidden until the camera result arrives and message 2 shows it again.
        imgv.setVisibility(View.INVISIBLE);
        TakePictureActivity.start(this, TakePictureActivity.REQUEST_CODE);
    }
    public void ResetClick(View view) {
        // Clearing the path makes check() reject submission with "请添加图片" until a new photo is
        // added.
        path = "";
        imgv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, requestCode, data);
        // The approval screen is treated as done only when its "Result" extra contains "成功";
        // otherwise control falls through to the branches below.
        if (requestCode == 0x2b67 && data != null) {
            String result = data.getStringExtra("Result");
            if (result != null&&result.contains("成功")) {
                finish();
                return;
            }
        }
        // Camera photos are not compressed or stamped here, unlike gallery images.
        if (resultCode == RESULT_OK && requestCode == TakePictureActivity.REQUEST_CODE && data != null) {
            //拍照返回
            path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path)) {
                AbToastUtil.showToast(this, "照片路径丢失!");
                return;
            }
            final File file = new File(path);
            if (!file.exists()) {
                AbToastUtil.showToast(this, "未拍照或照片数据异常!");
                return;
            }
            // filename is only assigned in this camera branch; the gallery branches leave its
            // previous value.
            filename = Md5Utils.encode(file.getName());
            // Message 1 goes before message 2 so any progress dialog is closed before the image is
            // shown.
            mHandler.obtainMessage(1).sendToTarget();//关闭进度框
            mHandler.obtainMessage(2).sendToTarget();
        } else if (resultCode == RESULT_OK && requestCode == SELECT_PIC_KITKAT) {
            // The assignment inside the condition sets path; it is reset to "" on rejection so
            // check() sees no photo.
            if (TextUtils.isEmpty((path = Utils.getPath(this, data.getData()))) || !path.endsWith(".jpg")) {
                AbToastUtil.showToast(this, "错误的图片格式!");
                path = "";
                return;
            }
            Log.e("###", "4.4以上选择图片返回路径：" + path);
            File file = new File(path);
            if (!file.exists()) {
                AbToastUtil.showToast(this, "您选择的照片不是本地照片!");
                return;
            }
            showProgressDialog(this, "正在处理图片...", false);
            // Compression replaces path with the copy in dir2, so the stamp is written on the
            // compressed file, not the user's original.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //因为是本地图片，所以要压缩
                    compressPic();
                    //把时间戳和地点信息添加到本地图片上！
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The fix time from the location service is used when available, otherwise the
                    // current device time.
                    String  time =	bdTime== null ? df.format(new java.util.Date()):bdTime;
                    String workName = userBean.name;
                    MediaUtil.addTimeToPicture(path, time, address,  longitude + "", latitude + "", workName, 0);
                    mHandler.obtainMessage(1).sendToTarget();//关闭进度框
                    mHandler.obtainMessage(2).sendToTarget();
                }
            }).start();

        } else if (resultCode == RESULT_OK && requestCode == SELECT_PIC_OTHER) {
            // This branch does not check that the file exists before processing, unlike the other
            // gallery branch.
            if (TextUtils.isEmpty((path = Utils.selectImage(this, data))) || !path.endsWith(".jpg")) {
                AbToastUtil.showToast(this, "错误的图片格式!");
                path = "";
                return;
            }
            showProgressDialog(this, "正在处理图片...", false);
            Log.d("###", "4.4以下选择图片返回路径：" + path);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //因为是本地图片，所以要压缩
                    compressPic();
                    //把时间戳和地点信息添加到本地图片上！
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String  time =	bdTime== null ? df.format(new java.util.Date()):bdTime;
                    String workName = userBean.name;
                    MediaUtil.addTimeToPicture(path, time, address,  longitude + "", latitude + "", workName);
                    mHandler.obtainMessage(1).sendToTarget();//关闭进度框
                    mHandler.obtainMessage(2).sendToTarget();
                }
            }).start();
        } else {
            // Reached by every unmatched case, including a cancelled result and an approval result
            // without "成功".
            AbToastUtil.showToast(this, "拍照未成功!");
        }
    }

    public void showProgressDialog(Context context, String message, boolean isCancel) {
        // The dialog is reused while it exists; after cancelProgressDialog nulls it, the next call
        // creates a new one with the context given.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling forces a new dialog next time, so setCancelable and setMessage always apply
            // to a live instance.
            mProgressDialog = null;
        }
    }

    /**
     * Runs on a worker thread. If the file cannot be opened it returns null and path is left
     * unchanged.
     */
    private File compressPic() {
        File inputfile = new File(path);
        FileInputStream inp = null;
        try {
            inp = new FileInputStream(new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        File fileDir = new File(dir2);//压缩后图片的存储文件夹
        if (!fileDir.exists()) {
            //如果文件夹不存在就新建
            fileDir.mkdirs();
        }

        // The whole image is decoded into memory at full size before compression.
        Bitmap bitmap = BitmapFactory.decodeStream(inp);

        // The output keeps the input's file name, so compressing a second image with the same name
        // overwrites the first copy.
        File outputFile = new File(fileDir, inputfile.getName());
        //存放压缩图的本地路径
        NativeUtil.compressBitmap(bitmap, 100, outputFile.getAbsolutePath(), true);
        // Side effect: later stamping, preview and upload all use the compressed file.
        path = outputFile.getAbsolutePath();
        return outputFile;
    }

    // 定位SDK监听函数
    private void initLocService() {
        // -----------location config 百度地图------------
        locService = new LocationService(getApplicationContext());
        // The service takes the library's default client options; the listener stops it after the
        // first callback, so one fix is taken per screen.
        locService.setLocationOption(locService.getDefaultLocationClientOption());

        mBdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                // Stopping on the first callback makes this a one-shot request rather than
                // continuous tracking.
                if (null != locService) {
                    locService.stop();
                }
                //获取定位类型、定位错误返回码，具体信息可以参照类参考中BDLocation类中的说明
                Log.d("####", "定位类型：" + location.getLocType() + "\n 经度：" + location.getLatitude() + "\n 纬度：" + location.getLongitude() + "\n 地址：" + location.getAddrStr());
                // These five error types count as failure; any other type, including cached or GPS
                // fixes, is treated as a usable location.
                if (location.getLocType() == BDLocation.TypeNetWorkException || location.getLocType() == BDLocation.TypeCriteriaException || location.getLocType() == BDLocation.TypeServerError || location.getLocType() == BDLocation.TypeOffLineLocationFail || location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail) {
                    //定位失败
                    Utils.mBdLocation = location;
                    // The failed location is still stored globally, with its type reset to 0.
                    Utils.mBdLocation.setLocType(0);
                    AbToastUtil.showToast(CashAddOil.this, "无法获取定位信息");
                } else {
                    final double latitude = location.getLatitude();
                    final double longitude = location.getLongitude();
                    Utils.mBdLocation = location;
                    final AddOilInfo.MyCallBack myCallBack = new AddOilInfo.MyCallBack() {//回调函数
                        @Override
                        public void initComplete() {
                            // The conversion waits for initComplete because c2s needs the offset
                            // tables loaded.
                            PointDouble pd = new PointDouble(Double.valueOf(location.getLongitude()), Double.valueOf(location.getLatitude()));
                            PointDouble pointDoubleResult = c2s(pd);
                            Utils.mBdLocation = location;
                            // Both coordinates are rounded to 6 decimals; for example, 39.12345678
                            // becomes 39.123457.
                            Utils.mBdLocation.setLongitude(doubleFormat(pointDoubleResult.x, 6));
                            Utils.mBdLocation.setLatitude(doubleFormat(pointDoubleResult.y, 6));
                            Log.d("######", "转换后的经纬度：" + pointDoubleResult.toString());

                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putDouble("lo", Utils.mBdLocation.getLongitude());
                            bundle.putDouble("la", Utils.mBdLocation.getLatitude());
                            message.setData(bundle);
                            // The coordinates go to the fields through locationHandler rather than
                            // being set here, because this callback may run on the table-loading
                            // thread.
                            locationHandler.sendMessage(message);
                        }
                    };

                    initXY(myCallBack);
                    // address and bdTime are set at once from the raw fix, while the coordinates
                    // arrive later through the callback.
                    address = location.getAddrStr();
                    bdTime = location.getTime();

                    //不管有没有异常，都停止定位 ！
                    locService.stop();
                }
            }
        };
        locService.registerListener(mBdLocationListener);

    }

    private void initXY(final AddOilInfo.MyCallBack myCallBack) {
        // Zero at index 6 or 90 is taken to mean the tables are not loaded yet; once filled, later
        // calls skip the file read.
        if (X[6] == 0.0 || X[90] == 0.0) { //判断偏移量列表是否已经准备好，没有就
            new Thread(new Runnable() { //启动一个新线程加载偏移量表，避免阻塞主线程
                @Override
                public void run() {
                    try {
                        Log.d("######", "正在初始化文件");
                        InputStream raw = getResources().getAssets().open("axisoffset.dat");
                        init(raw);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // initComplete is called even if loading failed, so c2s may then read unfilled
                    // zero entries.
                    myCallBack.initComplete();
                }
            }).start();
        } else {
            // When the tables are already loaded, the callback runs on the caller's thread.
            myCallBack.initComplete();
        }
    }

    //将偏移数据读取到内存
    public void init(InputStream in) throws Exception {
        // The stream is read as a sequence of ints until available() reports nothing left, and it
        // is closed even if a read throws.
        ObjectInputStream ois = new ObjectInputStream(in);
        try {
            // Even counters go to X and odd ones to Y, so the file alternates X,Y pairs: reads 0
            // and 1 fill X[0] and Y[0], reads 2 and 3 fill X[1] and Y[1].
            for (int i = 0; ois.available() > 0; i++) {
                if ((i & 1) == 1) {
                    // Each stored int is scaled by 1/100000; for example, 11640000 becomes 116.4.
                    Y[(i - 1) >> 1] = (double) (ois.readInt() / 100000.0);
                } else {
                    X[i >> 1] = (double) (ois.readInt() / 100000.0);
                }
            }

        } finally {
            ois.close();
        }
    }

    public double doubleFormat(double d, int n) {
        BigDecimal b = new BigDecimal(d);
        // ROUND_HALF_UP rounds the exact binary value of d to n decimal places.
        return b.setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //获取偏移后的坐标!!!
    public PointDouble c2s(PointDouble pointDouble) {
        // tempA and tempB start at the input and are refined over up to 10 passes; pointDouble
        // itself is never changed.
        double tempA = pointDouble.x;
        double tempB = pointDouble.y;

        //最大迭代10次，开始尝试获取准确的经纬度！
        for (int i = 10; i > 0; i--) {
            //经纬度不在偏移表范围内则无法转换，直接返回原坐标
            if (tempA < 71.9989 || tempA > 137.8998 || tempB < 9.9997 || tempB > 54.8996) {
                return pointDouble;
            }

            // Cells are 0.1 degree wide from origin (72.0, 10.0). For example, input (116.45,
            // 39.95) gives offsetLon 44.45, cellX 444, offsetLat 29.95 and cellY 299, with fixLon
            // and fixLat near 0.5.
            double offsetLon = tempA - 72.0;
            int cellX = (int) (offsetLon * 10.0);  //获取左上角 列号
            double offsetLat = tempB - 10.0;
            int cellY = (int) (offsetLat * 10.0);
            double fixLon = (offsetLon - cellX * 0.1) * 10.0; //格内相对位置
            double fixLat = (offsetLat - cellY * 0.1) * 10.0;

            // 四个相邻格点的权重
            double weight00 = (1 - fixLon) * (1 - fixLat);
            double weight10 = (1 - fixLat) * fixLon;
            double weight11 = fixLon * fixLat;
            // The four weights always sum to 1; in the example above each is about 0.25. Rows are
            // 660 points long, so the index is 444 + 299 * 660 = 197784, index + 1 is the east
            // neighbour, index + 660 the north one and index + 661 the diagonal.
            double weight01 = (1 - fixLon) * fixLat;

            // 偏移表每行660个格点
            int index = cellX + cellY * 660;

            // The interpolated table value is subtracted from the sum of the original x and twice
            // the current estimate, and the result is halved; newA is held in a temporary so this
            // pass uses the old tempA for both coordinates.
            double newA = (pointDouble.x + tempA
                    - X[index] * weight00
                    - X[index + 1] * weight10
                    - X[index + 661] * weight11
                    - X[index + 660] * weight01
                    + tempA) / 2.0;

            // Same update for the second coordinate, using the same weights and cell as the first.
            tempB = (pointDouble.y + tempB
                    - weight00 * Y[index]
                    - weight10 * Y[index + 1]
                    - weight11 * Y[index + 661]
                    - weight01 * Y[index + 660]
                    + tempB) / 2.0;

            tempA = newA;
        }

        // After 10 passes the last estimate is returned; an estimate that leaves the table range
        // returns the untouched input instead.
        return new PointDouble(tempA, tempB);
    }

    /**
     * Checks are made in a fixed order and the first failure shows its toast; addOilBean is only
     * replaced once all field checks have passed.
     */
    private boolean check() {
        if (TextUtils.isEmpty(etOilCarNumber.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请填写车辆别名");
            return false;
        }
        if (TextUtils.isEmpty(etOilCarNumber2.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请填写加油单价");
            return false;
        }

        if (TextUtils.isEmpty(etOilCarNumber3.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请填写加油金额");
            return false;
        }

        // A total that does not parse leaves price at 0, so it is rejected by the next test with
        // the "greater than 1" message.
        double price = 0;
        try
        {
            price = Double.valueOf(etOilCarNumber3.getText().toString());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        // A total of exactly 1 is rejected; 1.01 passes.
        if (price <= 1){
            AbToastUtil.showToast(getApplicationContext(), "加油金额需要大于1元");
            return false;
        }

        // The empty string set by ResetClick or a rejected gallery pick counts as no photo here.
        if (TextUtils.isEmpty(path)) {
            AbToastUtil.showToast(getApplicationContext(), "请添加图片");
            return false;
        }
        addOilBean = new AddOilBean();
        addOilBean.setCarnum(etOilCarNumber.getText().toString());
        addOilBean.setOiltype(spOilType3.getSelectedItem().toString());
        addOilBean.setOilnum(spOilType4.getSelectedItem().toString());
        // This parse cannot fail, because an unparsable total was already rejected above.
        addOilBean.setTotalprice(Double.valueOf(etOilCarNumber3.getText().toString()));
        try {
            // An unparsable unit price returns false, leaving a half-filled addOilBean that is not
            // sent.
            addOilBean.setUnitprice(Double.valueOf(etOilCarNumber2.getText().toString()));
        } catch (NumberFormatException e) {
            AbToastUtil.showToast(getApplicationContext(), "请填写加油单价");
            return false;
        }
        addOilBean.setAddress(address);
        addOilBean.setFilename(filename );
        addOilBean.setPhoto(fileData);
        // An empty remark is stored as "" rather than left unset.
        if (TextUtils.isEmpty(etOilCarNumber4.getText().toString())) {
            addOilBean.setRemark("");
        }else {
            addOilBean.setRemark(etOilCarNumber4.getText().toString());
        }
        return true;
    }

    /**
     * Posts the alias and the stored user's account as form parameters; the reply is handled only
     * by the listener l.
     */
    private void getcarNumber(String carNum,AbStringHttpResponseListener l)
    {
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();

        params.put("alias", carNum);

        // Re-reads the stored login each call instead of using the userBean field, so it reflects
        // whatever readOAuth returns now.
        UserBean userBean = Utils.readOAuth(this);

        params.put("user_account", userBean.account);

        String url = "https://api.example/" +
                "/VehicleinfoController/findCarNumberByCarAlias";
        // The request is asynchronous, so the caller's dialog stays open until the listener
        // dismisses it.
        httpUtil.post(url,params,l);
    }
}
