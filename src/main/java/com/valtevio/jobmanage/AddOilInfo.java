/*
 * Collects one refuelling record on a form and posts it to the server, keeping a local OilDao copy
 * whenever the upload does not succeed. On creation it chains three config requests: oil category
 * into spOilType2, then the matching grades into spOilType, then pay types into spPayType. It also
 * starts a one-shot location fix, whose coordinates are corrected through the static X/Y offset
 * table before they are shown. A photo comes from TakePictureActivity or the system picker; picked
 * images are compressed and stamped on a worker thread, and the resulting file is held in path.
 * Submitting runs check, then the server alias check in checkcarnum2, then sendtopost, whose
 * worker thread fills fileData and hands back to mHandler so that uploadInfo reads the views on
 * the main thread.
 */
package com.valtevio.jobmanage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.dao.OilDao;
import com.valtevio.jobmanage.data.OilInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.MediaUtil;
import com.valtevio.jobmanage.util.NoDoubleClickListener;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.bither.util.NativeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：加油记录录入页面
 */
public class AddOilInfo extends BaseActivity {


    /**
     * The click attribute names the public method of this class that receives the view's clicks,
     * here backClick; takePicClick, ResetClick, selectPicClick and imgClick are bound the same way
     * by name, so those methods must keep these names.
     */
    @AbIocView(click = "backClick", id = R.id.huitu_add_back)
    Button btnBack;
    /**
     * Holds the vehicle alias; this text, not the plate in etCarNum2, is what check, checkcarnum2,
     * uploadInfo and addData read.
     */
    @AbIocView(id = R.id.et_oil_carNumber)
    EditText etCarNum;
    /**
     * Shows the plate (vehicleCard) returned by the alias lookup once the user confirms it; it is
     * only displayed, never sent or stored.
     */
    @AbIocView(id = R.id.et_oil_carNumber2)
    TextView etCarNum2;
    @AbIocView(id = R.id.tv_account)
    TextView tvAccount;
    /**
     * Oil category list, loaded first from the joilType config; its selected name decides which
     * grade list fills spOilType, and it is sent as oiltype.
     */
    @AbIocView(id = R.id.sp_oil_type2)
    Spinner spOilType2;
    /**
     * Grade list, loaded from qioilType or cOilType depending on the category; sent as oilno.
     */
    @AbIocView(id = R.id.sp_oil_type)
    Spinner spOilType;
    @AbIocView(id = R.id.et_oil_addr)
    EditText etAddr;
    @AbIocView(id = R.id.et_oil_unit_price)
    EditText etUnitPrice;
    @AbIocView(id = R.id.et_oil_price)
    EditText etPrice;
    @AbIocView(id = R.id.sp_pay_type)
    Spinner spPayType;
    /**
     * Filled by hd with the corrected latitude and limited by setPricePoint to three integer and
     * six decimal digits, like the longitude field below.
     */
    @AbIocView(id = R.id.et_latitude)
    EditText etLatitude;
    @AbIocView(id = R.id.et_longitude)
    EditText etLongitude;
    @AbIocView(id = R.id.btn_oil_submit)
    Button btnSubmit;
    @AbIocView(click = "takePicClick", id = R.id.btn_oil_phote)
    Button btnTakePic;
    @AbIocView(click = "ResetClick", id = R.id.btn_oil_reset)
    Button btnReset;
    @AbIocView(click = "selectPicClick", id = R.id.btn_select_pic)
    Button btnSelectPic;
    @AbIocView(id = R.id.et_note)
    EditText etNote;

    /**
     * Hidden until a photo is ready (mHandler case 2 shows it); tapping it opens the preview
     * through imgClick.
     */
    @AbIocView(click = "imgClick", id = R.id.img_oil)
    ImageView imgv;

    /**
     * Folder removed after the server reports success; deletion errors are ignored.
     */
    private String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage";
    /**
     * Holds the compressed copies of picked images made by compressPic, kept under their original
     * file names.
     */
    private String dir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage2";
    private SharedPreferences mPref;
    private UserBean userBean;
    private ProgressDialog mProgressDialog;
    /**
     * Current photo file. Empty means none; selectPicClick sets it to null until a pick returns,
     * and compressPic replaces it with the copy in dir2.
     */
    private String path = "";
    private String infoTimeStamp;
    /**
     * Set once in onCreate, sent as createDateTamp and stored with the local record, so every
     * submit from this screen carries the same value.
     */
    private String addIOilTimeStamp;
    private LocationService locService;
    private DWApplication mApplication;

    // 主线程handler
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 0 starts uploadInfo after sendtopost has built fileData, 1 dismisses the
            // progress dialog, 2 shows the image at path, 3 carries the upload response body in
            // obj.
            switch (msg.what) {
                case 0:// 开始提交数据
                    uploadInfo();
                    break;
                case 1:// 关闭进度圈
                    cancelProgressDialog();
                    break;
                case 2:// 显示图片
                    imgv.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("file://" + path, imgv);
                    break;
                case 3:// 返回网络请求结果
                    String data = (String)msg.obj;
                    // Each failing branch here saves the form through addData before backDialog,
                    // whose button closes the screen, so a failed upload leaves a local record
                    // rather than a filled form.
                    if (TextUtils.isEmpty(data)) {
                        AbToastUtil.showToast(AddOilInfo.this, "无法连接服务器!");
                        addData();
                        backDialog("服务器返回数据异常！");
                    } else if (data.contains("net_error_time_out")) {
                        addData();
                        backDialog("连接服务器超时！");
                    } else {
                        try {
                            JSONObject json = new JSONObject(data);
                            int recode = json.getInt("code");
                            String message = json.getString("message");
                            // Code 100000 is the only success code; the dir folder is then cleared
                            // and the screen closes without a local copy.
                            if (recode == 100000) {
                                AbToastUtil.showToast(AddOilInfo.this, "数据提交成功!");
                                try {
                                    Utils.deleteFileD(new File(dir));
                                } catch (Exception ex) {
                                }
                                finish();
                            } else {
                                // A reply whose message says the record already exists is reported
                                // as success, so resubmitting the same record neither shows an
                                // error nor stores a local duplicate.
                                if (!TextUtils.isEmpty(message) && message.equals("该数据记录已存在，请确认！")) {
                                    AbToastUtil.showToast(AddOilInfo.this, "数据提交成功!");
                                    finish();
                                } else {
                                    addData();
                                    backDialog(message);
                                }
                            }
                        } catch (Exception ex) {
                            // Unparseable JSON or a missing code or message field also falls back
                            // to saving locally.
                            addData();
                            backDialog("服务器返回数据异常！");
                        }
                    }

                    break;
                default:
                    break;

            }

        }
    };
    /**
     * Photo as the string MediaUtil.FileToString builds from path on sendtopost's thread; sent as
     * photopath and cleared by selectPicClick.
     */
    private String fileData;
    private int TAKE_PIC_REQUEST_CODE = 1;
    private int SELECT_PIC_REQUEST_CODE = 2;
    /**
     * These two codes tell onActivityResult which helper turns the picker result into a path:
     * Utils.getPath with the content Uri, or Utils.selectImage with the whole intent.
     */
    private int SELECT_PIC_KITKAT = 3;
    private int SELECT_PIC_OTHER = 4;

    // 将转换后的经纬度显示到输入框
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // initComplete can run on the worker thread started by initXY, so the corrected
            // coordinates arrive here in a Bundle under lo and la and are written on the main
            // thread.
            Bundle data = msg.getData();
            double lo = data.getDouble("lo");
            double la = data.getDouble("la");
            etLongitude.setText("" + lo);
            etLatitude.setText("" + la);
        }
    };
    /**
     * Kept in a field so onDestroy can unregister the same listener that initLocService
     * registered.
     */
    private BDLocationListener mBdLocationListener;
    AbHttpUtil mAbHttpUtil;
    /**
     * Time string of the last location fix; picked images are stamped with it, or with the current
     * time while it is still null.
     */
    protected String bdTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.activity_add_oil);
        // The saved user must be present: userBean is dereferenced right away in the log call and
        // again by initAccount, uploadInfo and addData.
        userBean = Utils.readOAuth(AddOilInfo.this);
        Log.d("###", "用户信息：" + userBean.toString());
        mApplication = (DWApplication)getApplication();
        initEditText();
        initAccount();
        initBtn();
        // Taken before any request, so the local copy and the server record of this entry share
        // the same timestamp.
        addIOilTimeStamp = String.valueOf(System.currentTimeMillis());

        // Tapping the alias field opens a small input dialog; its confirm button asks the server
        // for the plate and department of the typed alias instead of editing the field directly.
        etCarNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddOilInfo.this);

                View view1 = LayoutInflater.from(AddOilInfo.this).inflate(R.layout.editdialog, null);
                TextView choosepage_cancel = (TextView)view1.findViewById(R.id.choosepage_cancel);
                TextView choosepage_sure = (TextView)view1.findViewById(R.id.choosepage_sure);
                final EditText choosepage_edittext = (EditText)view1.findViewById(R.id.choosepage_edittext);
                final Dialog dialog = builder.create();
                dialog.show();
                dialog.getWindow().setContentView(view1);
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the dialog bring up the
                // soft keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                Window dialogWindow = dialog.getWindow();
                // 设置窗口宽度为屏幕宽度的3/4
                WindowManager manager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                Display d = manager.getDefaultDisplay();
                // 获取手机屏幕的宽度
                layoutParams.width = d.getWidth() * 3 / 4;
                dialogWindow.setAttributes(layoutParams);
                choosepage_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                choosepage_sure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The typed alias is sent as is, empty text included. On code 100000 a
                        // confirmation shows department and plate in red italics, and only its
                        // confirm button copies the alias into etCarNum and the plate into
                        // etCarNum2.
                        getcarNumber(choosepage_edittext.getText().toString(), new AbStringHttpResponseListener() {
                            @Override
                            public void onSuccess(int statusCode, String content) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    int code = json.getInt("code");
                                    if (code == 100000) {
                                        final String carLic = json.getJSONObject("dataForRtn").getString("vehicleCard");
                                        final String subDeptName =
                                            json.getJSONObject("dataForRtn").getString("subDeptName");
                                        AlertDialog alertDialog =
                                            new AlertDialog.Builder(AddOilInfo.this,
                                                android.R.style.Theme_Material_Light_Dialog_Alert)
                                                    .setTitle("提示")
                                                    .setMessage(
                                                        Html.fromHtml("是否确定是" + "<font color='#FF0000'><i>"
                                                            + subDeptName + "-" + carLic + "</i></font>"))
                                                    .setNegativeButton("取消", null)
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            etCarNum.setText(choosepage_edittext.getText().toString());
                                                            etCarNum2.setText(carLic);
                                                        }
                                                    }).create();
                                        // The input dialog closes before the confirmation appears,
                                        // so cancelling the confirmation leaves both fields as
                                        // they were.
                                        dialog.dismiss();
                                        alertDialog.show();
                                    } else {
                                        Toast.makeText(AddOilInfo.this, json.getString("message"), Toast.LENGTH_SHORT)
                                            .show();
                                        dialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply only logs the stack trace and leaves the
                                    // input dialog open.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String content, Throwable error) {
                                dialog.dismiss();
                                Toast.makeText(AddOilInfo.this, "获取车牌失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                    }
                });

            }
        });
        etCarNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e("onFocusChange: ", "111" + hasFocus);
                // Leaving a non-empty alias field runs checkcarnum, which only warns; the blocking
                // check is repeated by checkcarnum2 on submit.
                if (hasFocus == false && etCarNum.getText().toString() != null
                    && !etCarNum.getText().toString().equals("")) {
                    //失去焦点，进行校验
                    checkcarnum();
                }
            }
        });


        // Starts the spinner chain; spPayType is filled only at its end, after the category and
        // grade requests have answered.
        initSpinnerOilType1();

        // initLocService configures the service and registers the listener, so start must come
        // after it.
        initLocService();
        locService.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化支付方式
     */
    private void initSpinnerPayType(final int position) {
        // Last link of the spinner chain. position is the index to select once the list arrives
        // and must be below the number of returned items. Each dataForRtn entry's value becomes
        // one choice. A parse failure is swallowed and leaves the previous adapter in place (none
        // on first load), which check then reports.
        showProgressDialog(AddOilInfo.this, "正在请求数据", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(AddOilInfo.this);
        AbRequestParams param = new AbRequestParams();
        param.put("cfgtype", "payType");
        param.put("user_account", Utils.readOAuth(AddOilInfo.this).account);
        mAbHttpUtil.post("https://service.example//AndroidFaceController/getDataConfigByParam", param,
            new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                cancelProgressDialog();
                try {
                    JSONObject json = new JSONObject(arg1);
                    JSONArray array = json.getJSONArray("dataForRtn");
                    int length = array.length();
                    String[] proNames = new String[length];
                    for (int i = 0; i < length; i++) {
                        JSONObject jobj = array.getJSONObject(i);
                        proNames[i] = jobj.getString("value");
                    }
                    ArrayAdapter<String> aa =
                        new ArrayAdapter<String>(AddOilInfo.this, android.R.layout.simple_spinner_item, proNames);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spPayType.setAdapter(aa);
                    spPayType.setSelection(position);
                } catch (Exception e) {

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }


            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器！");
            }
        });

    }

    private void initBtn() {
        // The progress dialog opened here stays up across checkcarnum2, sendtopost and uploadInfo;
        // checkcarnum2's refusals and the upload response are what dismiss it.
        btnSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!check()) {
                    return;
                }
                showProgressDialog(AddOilInfo.this, "正在提交数据，请稍后...", false);
                checkcarnum2();


            }
        });

    }

    private void sendtopost() {
        // Building fileData runs off the main thread; the handler message then brings the work
        // back so uploadInfo can read the views. path has already passed check at this point, so
        // the file exists.
        new Thread(new Runnable() {

            @Override
            public void run() {
                fileData = MediaUtil.FileToString(path);
                Log.d("#########", "图片字符串长度：" + fileData.length());
                mHandler.obtainMessage(0).sendToTarget();
            }
        }).start();
    }

    private void initAccount() {
        // Appending an empty string turns a null name into the text "null" instead of throwing.
        tvAccount.setText(userBean.name + "");
    }

    /**
     * 位置初始化过程
     */
    private void initLocService() {
        // -----------location config ------------
        locService = new LocationService(getApplicationContext());
        locService.setLocationOption(locService.getDefaultLocationClientOption());
        /**
         * 监听函数，有更新位置的时候，格式化成字符串，输出到屏幕中
         */
        mBdLocationListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // The service is stopped on the first callback, so each start yields a single fix.
                if (locService != null) {
                    locService.stop();
                }
                Log.d("####", "定位类型：" + location.getLocType() + "\n 经度：" + location.getLatitude() + "\n 纬度："
                    + location.getLongitude() + "\n 地址：" + location.getAddrStr());
                // These location type codes are handled as a failed fix. The location is still
                // stored in Utils.mBdLocation with its type set to 0 and a toast is shown. The
                // coordinate and address fields are not filled, so check and check2 refuse the
                // form.
                if (location.getLocType() == 67 || location.getLocType() == 68 || location.getLocType() == 62
                    || location.getLocType() == 63 || location.getLocType() == 167) {
                    Utils.mBdLocation = location;
                    Utils.mBdLocation.setLocType(0);// 重置为0
                    AbToastUtil.showToast(AddOilInfo.this, "无法获取定位信息");
                    return; // 定位失败
                }
                double dLongitude = location.getLatitude();
                double dLatitude = location.getLongitude();
                Utils.mBdLocation = location;
                // initXY makes sure the offset table is loaded, then c2s corrects the (longitude,
                // latitude) pair. The result, rounded to six decimals, replaces the coordinates in
                // Utils.mBdLocation and reaches the fields through hd.
                initXY(new MyCallBack() {
                    @Override
                    public void initComplete() {
                        PointDouble point = new PointDouble(Double.valueOf(location.getLongitude()),

                            Double.valueOf(location.getLatitude()));
                        PointDouble result = c2s(point);
                        Utils.mBdLocation = location;
                        Utils.mBdLocation.setLongitude(doubleFormat(result.x, 6));
                        Utils.mBdLocation.setLatitude(doubleFormat(result.y, 6));
                        Log.d("######", "转换后的经纬度：" + result.toString());

                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putDouble("lo", Utils.mBdLocation.getLongitude());
                        data.putDouble("la", Utils.mBdLocation.getLatitude());
                        msg.setData(data);
                        hd.sendMessage(msg);
                    }
                });


                // Address and fix time come straight from the raw location, without waiting for
                // the coordinate correction.
                String r = location.getAddrStr();
                etAddr.setText(r + "");
                bdTime = location.getTime();
                locService.stop();

            }
        };
        locService.registerListener(mBdLocationListener);


    }

    /**
     * 保留小数点位数（四舍五入）
     * 
     * @param d
     * @param bits
     * @return
     */
    public double doubleFormat(double d, int bits) {
        // new BigDecimal(double) works on the exact binary value before HALF_UP rounding; for
        // example doubleFormat(116.12345678, 6) gives 116.123457.
        return new BigDecimal(d).setScale(bits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Iteratively corrects a point with the X/Y tables, a grid of 660 columns by 450 rows whose
     * cells are 0.1 wide, starting at x 72, y 10. Each pass bilinearly interpolates the four table
     * values around the current estimate and sets the estimate to itself plus half of (input minus
     * interpolated value), so it settles where the interpolated value equals the input. It returns
     * the input object unchanged as soon as the estimate leaves the table's range.
     */
    public PointDouble c2s(PointDouble pt) {
        int digit = 10;
        double x = pt.x, y = pt.y;
        // digit-- > 0 lets the body run ten times, with digit counting down from 9 to 0 inside it.
        while (digit-- > 0) {// 超过十次迭代，就跳出循环
            // These bounds keep index + 661 inside the arrays: at x 137.8998 and y 54.8996 the
            // cell is column 658, row 448, so index is 296338 and its far corner is 296999, the
            // last of 297000 entries.
            if (x < 71.9989 || x > 137.8998 || y < 9.9997 || y > 54.8996) {
                // 超出偏移表范围，返回原坐标
                return pt;
            }

            double offsetX = x - 72.0d;
            double offsetY = y - 10.0d;
            int discretX_I = (int)(offsetX * 10.0d);
            int discretY_I = (int)(offsetY * 10.0d);
            double discretX = (offsetX - discretX_I * 0.1d) * 10.0d;
            double discretY = (offsetY - discretY_I * 0.1d) * 10.0d;
            // Example: x 116.35, y 39.92 gives column 443, row 299, index 443 + 299 × 660 =
            // 197783, with discretX about 0.5 and discretY about 0.2.
            int index = discretX_I + discretY_I * 660;
            // The four weights sum to 1; for the example above they are 0.4, 0.4, 0.1 and 0.1 for
            // the corners at index, index + 1, index + 661 and index + 660.
            double weight00 = (1 - discretX) * (1 - discretY);
            double weight10 = discretX * (1 - discretY);
            double weight11 = discretX * discretY;
            double weight01 = (1 - discretX) * discretY;
            double newX = (pt.x + x
                - X[index] * weight00
                - X[index + 1] * weight10
                - X[index + 661] * weight11
                - X[index + 660] * weight01 + x) / 2.0d;
            double newY = (pt.y + y
                - weight00 * Y[index]
                - weight10 * Y[index + 1]
                - weight11 * Y[index + 661]
                - weight01 * Y[index + 660] + y) / 2.0d;
            x = newX;
            y = newY;
        }
        // After ten passes the last estimate is returned whether or not it has settled.
        return new PointDouble(x, y);
    }

    /**
     * Called once the offset table is ready to use.
     */
    public interface MyCallBack {
        void initComplete();
    }

    private void initXY(final MyCallBack callBack) {

        // Two nonzero entries are taken as the sign that the static tables are already loaded;
        // later fixes then skip reading the asset, and the callback runs on the calling thread.
        if (X[6] != 0 && X[90] != 0) {
            callBack.initComplete();
            return;
        }

        // Otherwise the asset is read on a new thread and the callback runs there, even after a
        // load exception, leaving c2s to work with whatever the arrays hold.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    Log.d("######", "正在初始化文件");
                    InputStream file = getResources().getAssets().open("axisoffset.dat");
                    init(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBack.initComplete();
            }
        }).start();
    }

    /**
     * 初始化输入框的输入限制
     */
    private void initEditText() {
        setNumericType(etLongitude);
        setNumericType(etLatitude);
        setNumericType(etUnitPrice);
        setNumericType(etPrice);

        // Example: with 3 and 2, typing 1234 leaves 123, and 12.345 leaves 12.34.
        setPricePoint(etLongitude, 3, 6);// 整数最多3位，小数最多6位
        setPricePoint(etLatitude, 3, 6);
        setPricePoint(etUnitPrice, 3, 2);// 整数最多3位，精确到分
        setPricePoint(etPrice, 4, 2);// 整数最多4位，精确到分

    }

    /**
     * Filled by init with alternating values from the offset asset and read by c2s; static, so
     * loaded tables outlive this activity. 660 × 450 gives 297000 entries each.
     */
    public static final double[] X = new double[660 * 450];
    public static final double[] Y = new double[660 * 450];

    /**
     * Reads ints until the stream reports nothing available, alternating targets: even counts go
     * to X[i / 2] and odd ones to Y[(i - 1) / 2], each divided by 100000, so 12345678 becomes
     * 123.45678. More than 594000 ints would run past the arrays and throw, which initXY catches.
     */
    public void init(InputStream file) throws Exception {

        ObjectInputStream ois = new ObjectInputStream(file);

        try {
            int i = 0;
            int bufferSize = ois.available();
            while (bufferSize > 0) {
                if ((i & 0x1) == 1)
                    Y[(i - 1) >> 1] = (double)ois.readInt() / 100000d;
                else
                    X[i >> 1] = (double)ois.readInt() / 100000d;
                i++;
                bufferSize = ois.available();
            }

        } finally {
            // Closing the object stream in finally also closes the asset stream it wraps.
            ois.close();
        }
    }

    /**
     * 初始化油品类型
     */
    private void initSpinnerOilType1() {


        // First link of the spinner chain. It fills spOilType2, selects the first item and loads
        // the petrol grades (1) without looking at that item's name. Afterwards a selection named
        // 汽油 reloads the grades with 1 and 柴油 with 2, while any other name leaves the grades
        // unchanged.
        showProgressDialog(AddOilInfo.this, "正在请求数据", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(AddOilInfo.this);
        AbRequestParams param = new AbRequestParams();
        param.put("cfgtype", "joilType");
        param.put("user_account", Utils.readOAuth(AddOilInfo.this).account);
        mAbHttpUtil.post("https://service.example//AndroidFaceController/getDataConfigByParam", param,
            new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                cancelProgressDialog();
                try {
                    JSONObject json = new JSONObject(arg1);
                    JSONArray array = json.getJSONArray("dataForRtn");
                    int length = array.length();
                    // final so the selection listener below can compare against the same names by
                    // position.
                    final String[] proNames = new String[length];
                    for (int i = 0; i < length; i++) {
                        JSONObject jobj = array.getJSONObject(i);
                        proNames[i] = jobj.getString("value");
                    }
                    ArrayAdapter<String> aa =
                        new ArrayAdapter<String>(AddOilInfo.this, android.R.layout.simple_spinner_item, proNames);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spOilType2.setAdapter(aa);
                    spOilType2.setSelection(0, true);
                    initSpinnerOilType2(1);
                    spOilType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (!TextUtils.isEmpty(proNames[position]) && proNames[position].equals("汽油")) {// 汽油
                                initSpinnerOilType2(1);
                            } else if (!TextUtils.isEmpty(proNames[position]) && proNames[position].equals("柴油")) {// 柴油
                                initSpinnerOilType2(2);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                cancelProgressDialog();
                // A failure here only dismisses the dialog and prints, so the grade and pay type
                // lists are never requested.
                System.out.println("code" + arg0 + "message" + arg1);
            }

        });

    }

    /**
     * 初始化油品类型
     */
    private void initSpinnerOilType1_2(final int OilType, final int NumType, final int PayType) {

        // Same chain, but it restores given positions: OilType for the category, then NumType and
        // PayType handed on through initSpinnerOilType2_2. Here the first grade load follows the
        // selected item's name, and a category with neither name loads nothing further.
        showProgressDialog(AddOilInfo.this, "正在请求数据", false);
        final AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(AddOilInfo.this);
        AbRequestParams param = new AbRequestParams();
        param.put("cfgtype", "joilType");
        param.put("user_account", Utils.readOAuth(AddOilInfo.this).account);
        mAbHttpUtil.post("https://service.example//AndroidFaceController/getDataConfigByParam", param,
            new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                cancelProgressDialog();
                try {
                    JSONObject json = new JSONObject(arg1);
                    JSONArray array = json.getJSONArray("dataForRtn");
                    int length = array.length();
                    final String[] proNames = new String[length];
                    for (int i = 0; i < length; i++) {
                        JSONObject jobj = array.getJSONObject(i);
                        proNames[i] = jobj.getString("value");
                    }
                    ArrayAdapter<String> aa =
                        new ArrayAdapter<String>(AddOilInfo.this, android.R.layout.simple_spinner_item, proNames);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spOilType2.setAdapter(aa);
                    spOilType2.setSelection(OilType, true);
                    if (!TextUtils.isEmpty(spOilType2.getSelectedItem().toString())
                        && spOilType2.getSelectedItem().toString().equals("汽油")) {// 汽油
                        initSpinnerOilType2_2(1, NumType, PayType);
                    } else if (!TextUtils.isEmpty(spOilType2.getSelectedItem().toString())
                        && spOilType2.getSelectedItem().toString().equals("柴油")) {// 柴油
                        initSpinnerOilType2_2(2, NumType, PayType);
                    }
                    spOilType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (!TextUtils.isEmpty(spOilType2.getSelectedItem().toString())
                                && spOilType2.getSelectedItem().toString().equals("汽油")) {// 汽油
                                initSpinnerOilType2_2(1, NumType, PayType);
                            } else if (!TextUtils.isEmpty(spOilType2.getSelectedItem().toString())
                                && spOilType2.getSelectedItem().toString().equals("柴油")) {// 柴油
                                initSpinnerOilType2_2(2, NumType, PayType);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                System.out.println("statusCode" + arg0 + "content" + arg1);
                cancelProgressDialog();
            }

        });

    }

    /**
     * 初始化加油种类
     * 
     * @param oiltype
     *            :1 汽油 2 柴油
     */
    private void initSpinnerOilType2(int oiltype) {
        // oiltype 1 asks for qioilType and 2 for cOilType; any other value sends no cfgtype. On
        // success the first grade is selected and the pay type list is reloaded at position 0, so
        // changing the category also resets the pay type choice.
        showProgressDialog(AddOilInfo.this, "正在请求数据", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(AddOilInfo.this);
        AbRequestParams param = new AbRequestParams();
        if (oiltype == 1) {
            param.put("cfgtype", "qioilType");
        } else if (oiltype == 2) {
            param.put("cfgtype", "cOilType");
        }
        param.put("user_account", Utils.readOAuth(AddOilInfo.this).account);
        mAbHttpUtil.post("https://service.example//AndroidFaceController/getDataConfigByParam", param,
            new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                cancelProgressDialog();
                try {
                    JSONObject json = new JSONObject(arg1);
                    JSONArray array = json.getJSONArray("dataForRtn");
                    int length = array.length();
                    String[] proNames = new String[length];
                    for (int i = 0; i < length; i++) {
                        JSONObject jobj = array.getJSONObject(i);
                        proNames[i] = jobj.getString("value");
                    }
                    ArrayAdapter<String> aa =
                        new ArrayAdapter<String>(AddOilInfo.this, android.R.layout.simple_spinner_item, proNames);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spOilType.setAdapter(aa);
                    spOilType.setSelection(0, true);
                    initSpinnerPayType(0);
                } catch (Exception e) {

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                cancelProgressDialog();
            }

        });

    }

    /**
     * 初始化加油种类
     * 
     * @param oiltype
     *            :1 汽油 2 柴油
     */
    private void initSpinnerOilType2_2(int oiltype, final int NumType, final int PayType) {
        // Same as initSpinnerOilType2, but it selects NumType and passes PayType on to
        // initSpinnerPayType.
        showProgressDialog(AddOilInfo.this, "正在请求数据", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(AddOilInfo.this);
        AbRequestParams param = new AbRequestParams();
        if (oiltype == 1) {
            param.put("cfgtype", "qioilType");
        } else if (oiltype == 2) {
            param.put("cfgtype", "cOilType");
        }
        param.put("user_account", Utils.readOAuth(AddOilInfo.this).account);
        mAbHttpUtil.post("https://service.example//AndroidFaceController/getDataConfigByParam", param,
            new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                cancelProgressDialog();
                try {
                    JSONObject json = new JSONObject(arg1);
                    JSONArray array = json.getJSONArray("dataForRtn");
                    int length = array.length();
                    String[] proNames = new String[length];
                    for (int i = 0; i < length; i++) {
                        JSONObject jobj = array.getJSONObject(i);
                        proNames[i] = jobj.getString("value");
                    }
                    ArrayAdapter<String> aa =
                        new ArrayAdapter<String>(AddOilInfo.this, android.R.layout.simple_spinner_item, proNames);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spOilType.setAdapter(aa);
                    spOilType.setSelection(NumType, true);
                    initSpinnerPayType(PayType);
                } catch (Exception e) {

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                cancelProgressDialog();
            }

        });

    }

    /**
     * One dialog instance is shared. While one exists, this call reuses it with the new message
     * and flags, and context is used only when a new dialog has to be built.
     */
    public void showProgressDialog(Context context, String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        // 显示Dialog
        mProgressDialog.show();
    }

    /**
     * 取消进度框
     */
    public void cancelProgressDialog() {
        // Setting the field to null makes the next showProgressDialog build a fresh dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 图片预览
     * 
     * @param v
     */
    public void imgClick(View v) {
        if (path.equals("") || path == null) {
            AbToastUtil.showToast(this, "无法预览");
            return;
        }

        Intent intent = new Intent(this, ImageLookActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    /**
     * 拍照
     */
    public void takePicClick(View v) {
        // The form, apart from the photo, must pass check2 before the camera opens; the result
        // comes back through the first branch of onActivityResult, which reads the path extra.
        imgv.setVisibility(View.INVISIBLE);
        if (!check2()) {
            return;
        }
        /** 打开拍摄照片界面 */
        TakePictureActivity.start(this, TakePictureActivity.REQUEST_CODE);
    }

    /**
     * 重置（清除当前图片）
     */
    public void ResetClick(View v) {
        // With path empty, check refuses submission until a new photo is set.
        path = "";
        imgv.setVisibility(View.INVISIBLE);
    }

    /**
     * 上传数据
     */
    private void uploadInfo() {
        // Runs on the main thread via mHandler case 0, after fileData is ready; the shared
        // client's timeout is set to 10 seconds first.
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(AddOilInfo.this);
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", userBean.account);
        params.put("user_account", userBean.account);
        params.put("staffname", userBean.name);
        params.put("deptid", userBean.deptId + "");
        params.put("carcode", etCarNum.getText().toString());
        params.put("oiltype", spOilType2.getSelectedItem().toString());
        params.put("oilno", spOilType.getSelectedItem().toString());
        params.put("oilsum", etPrice.getText().toString());
        params.put("oilunitprice", etUnitPrice.getText().toString());
        params.put("paytype", spPayType.getSelectedItem().toString());
        params.put("photopath", fileData);
        params.put("oilAddr", etAddr.getText().toString());
        params.put("oilLongitude", etLongitude.getText().toString());
        params.put("oilLatitude", etLatitude.getText().toString());
        // Only the last segment of path is sent; the image itself travels in photopath.
        params.put("filename", new File(path).getName());
        params.put("createDateTamp", addIOilTimeStamp);
        params.put("note", etNote.getText().toString().trim());
        // The log line lists every parameter as key-value. Values over 100 characters are cut to
        // their first 50, so a 40000-character photopath is logged as 50 characters.
        StringBuffer sbf = new StringBuffer();
        Map<String, String> map = params.getUrlParams();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value) && value.length() > 100) {
                value = value.substring(0, 50);
                sbf.append(key + "-" + value + ",");
            } else {
                sbf.append(key + "-" + value + ",");
            }
        }
        Utils.appendMethodB("加油记录-提交时间：" + Utils.getTime() + "\n接口名称：/AndroidFaceController/insertOilrecordFace"
            + "\n上传的参数：" + sbf.toString() + "\n");
        mAbHttpUtil.post("https://service.example//AndroidFaceController/insertOilrecordFace", params,
            new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                cancelProgressDialog();
                // The body goes to mHandler as message 3, so every outcome is judged in one place.
                mHandler.obtainMessage(3, 0, 0, arg1).sendToTarget();
                Utils.appendMethodB("加油记录-请求成功返回的时间：" + Utils.getTime() + "\n接口名称："
                    + "/AndroidFaceController/insertOilrecordFace" + "\n请求成功返回的Content：" + arg1 + "\n");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                cancelProgressDialog();
                // A transport failure saves the record locally before the closing dialog, as the
                // case 3 failures do.
                addData();
                backDialog("无法连接服务器！");
                Utils.appendMethodB("加油记录-请求失败返回的时间：" + Utils.getTime() + "\n接口名称："
                    + "/AndroidFaceController/insertOilrecordFace" + "\n请求失败返回的状态码：" + arg0 + "\n");
            }

        });

    }

    /**
     * Snapshots the form into an OilInfo and inserts it through OilDao, opening and closing the
     * database around the single insert. The spinners must already have adapters, which check has
     * ensured on the submit path. path may point to the compressed copy in dir2.
     */
    private void addData() {
        OilInfo oilInfo = new OilInfo();
        oilInfo.setAccount(userBean.account);
        oilInfo.setCarCode(etCarNum.getText().toString().trim());
        oilInfo.setOilType(spOilType2.getSelectedItem().toString());
        oilInfo.setOilNum(spOilType.getSelectedItem().toString());
        oilInfo.setOilUnitPrice(etUnitPrice.getText().toString().trim());
        oilInfo.setOilPrice(etPrice.getText().toString().trim());
        oilInfo.setPayType(spPayType.getSelectedItem().toString());
        oilInfo.setLongitude(etLongitude.getText().toString().trim());
        oilInfo.setLatitude(etLatitude.getText().toString().trim());
        oilInfo.setAddr(etAddr.getText().toString().trim());
        oilInfo.setRemark(etNote.getText().toString().trim());
        oilInfo.setImgPath(path);
        oilInfo.setTimeStamp(addIOilTimeStamp);

        OilDao oilDao = new OilDao(this);
        oilDao.startWritableDatabase(false);
        oilDao.insert(oilInfo);
        oilDao.closeDatabase();
    }

    /**
     * Checks run in this order, and the first failure shows its toast and returns false. Prices
     * must parse and be at least 0.01, so 0.00 is refused. The photo must exist, and its name must
     * end in lowercase .jpg or .jpeg.
     */
    private boolean check() {
        if (TextUtils.isEmpty(etCarNum.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请填写车辆别名");
            return false;
        }
        if (spOilType2.getAdapter() == null) {
            AbToastUtil.showToast(getApplicationContext(), "请选择加油种类");
            return false;
        }
        if (spOilType.getAdapter() == null) {
            AbToastUtil.showToast(getApplicationContext(), "请选择油号");
            return false;
        }
        if (TextUtils.isEmpty(etUnitPrice.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请填写单价");
            return false;
        }
        // Double.valueOf accepts the trailing-dot forms that setPricePoint can leave, such as 0.
        // or 12., which read as 0.0 and 12.0.
        if (Double.valueOf(etUnitPrice.getText().toString()) < 0.01) {
            AbToastUtil.showToast(getApplicationContext(), "单价必须大于等于0.01");
            return false;
        }
        if (TextUtils.isEmpty(etPrice.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请填写金额");
            return false;
        }
        if (Double.valueOf(etPrice.getText().toString()) < 0.01) {
            AbToastUtil.showToast(getApplicationContext(), "金额必须大于等于0.01");
            return false;
        }
        if (spPayType.getAdapter() == null) {
            AbToastUtil.showToast(getApplicationContext(), "请选择支付方式");
            return false;
        }
        if (TextUtils.isEmpty(etLongitude.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "未获取到定位信息");
            return false;
        }
        if (TextUtils.isEmpty(etLatitude.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "未获取到定位信息");
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            AbToastUtil.showToast(getApplicationContext(), "请提交附件");
            return false;
        }
        if (!path.endsWith(".jpg") && !path.endsWith(".jpeg")) {
            AbToastUtil.showToast(getApplicationContext(), "请提交附件");
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            AbToastUtil.showToast(getApplicationContext(), "请提交附件");
            return false;
        }

        return true;
    }

    /**
     * Same checks as check without the photo ones; it guards taking or picking a photo.
     */
    private boolean check2() {
        if (TextUtils.isEmpty(etCarNum.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请填写车辆别名");
            return false;
        }
        if (spOilType2.getAdapter() == null) {
            AbToastUtil.showToast(getApplicationContext(), "请选择加油种类");
            return false;
        }
        if (spOilType.getAdapter() == null) {
            AbToastUtil.showToast(getApplicationContext(), "请选择油号");
            return false;
        }
        if (TextUtils.isEmpty(etUnitPrice.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请填写单价");
            return false;
        }
        if (Double.valueOf(etUnitPrice.getText().toString()) < 0.01) {
            AbToastUtil.showToast(getApplicationContext(), "单价必须大于等于0.01");
            return false;
        }
        if (TextUtils.isEmpty(etPrice.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "请填写金额");
            return false;
        }
        if (Double.valueOf(etPrice.getText().toString()) < 0.01) {
            AbToastUtil.showToast(getApplicationContext(), "金额必须大于等于0.01");
            return false;
        }
        if (spPayType.getAdapter() == null) {
            AbToastUtil.showToast(getApplicationContext(), "请选择支付方式");
            return false;
        }
        if (TextUtils.isEmpty(etLongitude.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "未获取到定位信息");
            return false;
        }
        if (TextUtils.isEmpty(etLatitude.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "未获取到定位信息");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the camera result and the two picker results; any other outcome, including a
        // cancelled camera or picker, only shows a toast.
        super.onActivityResult(requestCode, requestCode, data);
        // TakePictureActivity.REQUEST_CODE is the request code passed to its start. Its result carries the
        // file path in the "path" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == TakePictureActivity.REQUEST_CODE) {// 拍照返回
            // The camera branch uses the returned file as it is, with no compression or stamping
            // here, then closes any progress dialog and shows the image.
            path = data.getStringExtra("path");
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
            mHandler.obtainMessage(2).sendToTarget();

        } else if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PIC_KITKAT) {// 4.4以上
            Uri uri = data.getData();

            path = Utils.getPath(this, uri);
            // Picked files must end in .jpg, which is stricter than check, since check also
            // accepts .jpeg; otherwise path is reset to empty.
            if (TextUtils.isEmpty(path) || !path.endsWith(".jpg")) {
                AbToastUtil.showToast(this, "错误的图片格式!");
                path = "";
                return;
            }
            Log.e("###", "4.4以上选择图片返回路径：" + path);
            File file = new File(path);
            // A missing file returns with path still set, so check refuses it later because the
            // file does not exist.
            if (!file.exists()) {
                AbToastUtil.showToast(this, "您选择的照片不是本地照片!");
                return;
            }
            showProgressDialog(this, "正在处理图片...", false);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // compressPic switches path to the copy in dir2, so stamping, preview and
                    // upload all use that copy; if the source cannot be opened it returns null and
                    // path stays on the original.
                    File saveFile = compressPic();// 经过高质量压缩后的图片
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String curTime = format.format(new Date());
                    String time = bdTime == null ? curTime : bdTime;
                    String uploadMan = userBean.name;
                    // Stamps the picture at path with the fix time (or the current time) and with
                    // the address, coordinates and uploader name from the form.
                    MediaUtil.addTimeToPicture(path, time, etAddr.getText().toString().trim(), etLongitude.getText()
                        .toString().trim(), etLatitude.getText().toString().trim(), uploadMan, 0);
                    mHandler.obtainMessage(1).sendToTarget();// 取消进度框
                    mHandler.obtainMessage(2).sendToTarget();// 显示图片
                }
            }).start();


        } else if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PIC_OTHER) {// 4.4以下
            // Same processing as the branch above, but with no existence check here; check
            // performs one at submit.
            path = Utils.selectImage(this, data);
            if (TextUtils.isEmpty(path) || !path.endsWith(".jpg")) {
                AbToastUtil.showToast(this, "错误的图片格式!");
                path = "";
                return;
            }
            showProgressDialog(this, "正在处理图片...", false);
            Log.d("###", "4.4以下选择图片返回路径：" + path);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    File saveFile = compressPic();// 经过高质量压缩后的图片
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String curTime = format.format(new Date());
                    String time = bdTime == null ? curTime : bdTime;
                    String uploadMan = userBean.name;
                    MediaUtil.addTimeToPicture(path, time, etAddr.getText().toString().trim(), etLongitude.getText()
                        .toString().trim(), etLatitude.getText().toString().trim(), uploadMan, 0);
                    mHandler.obtainMessage(1).sendToTarget();// 取消进度框
                    mHandler.obtainMessage(2).sendToTarget();// 显示图片
                }
            }).start();

        } else {
            AbToastUtil.showToast(this, "拍照未成功!");
        }
    }

    /**
     * 压缩图片处理，压缩后的图片保存到dir2目录并更新path
     */
    private File compressPic() {
        // Decodes the whole image into a bitmap and has NativeUtil write it at quality 100 under
        // the same file name in dir2, so a later pick with the same name replaces the earlier
        // copy.
        File file = new File(path);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        File file2 = new File(dir2);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        Bitmap bit = BitmapFactory.decodeStream(fis);
        File saveFile = new File(file2, file.getName());
        NativeUtil.compressBitmap(bit, 100, saveFile.getAbsolutePath(), true);
        path = saveFile.getAbsolutePath();

        return saveFile;
    }

    /**
     * 只允许输入数字和小数点，不能输入字母和其他字符
     * 
     * @param editText
     */

    public void setNumericType(EditText editText) {
        // Only digits and dots get through the key listener; setPricePoint trims any extra dot.
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }
        });
    }

    /**
     * beforeS is the largest number of integer digits and afterS the largest number of decimals.
     * Each setText here fires this watcher again on the new text, so the steps repeat until the
     * text needs no change.
     */
    public void setPricePoint(final EditText editText, final int beforeS, final int afterS) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // With the dot beyond position beforeS, the whole text is cut to its first
                    // beforeS characters, decimals included: 12345.6 with 3 becomes 123.
                    if (s.toString().indexOf(".") > beforeS) {
                        s = s.toString().subSequence(0, beforeS);
                        editText.setText(s);
                        editText.setSelection(editText.length());
                    }
                } else {
                    if (s.toString().length() > beforeS) {
                        s = s.toString().subSequence(0, beforeS);
                        editText.setText(s);
                        editText.setSelection(editText.length());
                    }
                }
                // A second dot typed at the end is removed: 1.2. becomes 1.2.
                if (s.toString().length() != 0
                    && s.toString().substring(0, s.toString().length() - 1).contains(".")
                    && s.toString().substring(s.toString().length() - 1).equals(".")) {
                    s = s.toString().subSequence(0, s.toString().length() - 1);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
                if (s.toString().contains(".")) {
                    // Example with afterS 2: 1.234 has three decimals, so it is cut at the dot's
                    // index plus 3, giving 1.23.
                    if ((s.length() - 1) - (s.toString().indexOf(".")) > afterS) {
                        s = s.toString().subSequence(0,
                            (s.toString().indexOf(".")) + afterS + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone dot becomes 0. with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // A leading zero may only be followed by a dot: 05 becomes 0, while 0.5 stays.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and unregistering ends location callbacks to this activity once it is
        // destroyed.
        if (locService != null) {
            locService.stop();
            locService.unregisterListener(mBdLocationListener); // 注销掉监听
        }
    }

    public void backClick(View view) {
        finish();
    }

    /**
     * 选择本地照片
     * 
     * @param v
     */
    public void selectPicClick(View v) {
        if (!check2()) {
            return;
        }
        // path stays null until a result returns, and fileData is cleared so an earlier encoding
        // is not reused.
        path = null;
        fileData = "";
        imgv.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        // The request code chooses how onActivityResult turns the returned data into a path;
        // KITKAT is API level 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startActivityForResult(intent, SELECT_PIC_KITKAT);
        } else {
            startActivityForResult(intent, SELECT_PIC_OTHER);
        }
    }

    /**
     * 直接返回对话框
     * 
     * @param msg
     */
    private void backDialog(String msg) {
        // The only button closes the screen as well as the dialog; dismissing the dialog with the
        // back key leaves the screen open.
        new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
            .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).show();
    }

    /**
     * 校验车辆别名是否允许加油
     */
    private void checkcarnum() {
        // Advisory only: both refusals show a toast, while a failed request or an unparseable
        // reply stays silent; submission is gated by checkcarnum2 instead.
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        final AbRequestParams params = new AbRequestParams();
        params.put("alias", etCarNum.getText().toString());
        params.put("user_account", Utils.readOAuth(AddOilInfo.this).account);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://service.example//VehicleinfoController/findProjectTypeByCarAlias", params,
            new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject json = null;
                try {
                    json = new JSONObject(content);
                    // The alias is accepted only when message is 成功 and rtn.result is T; any other
                    // rtn.result gets the refusal toast.
                    if (json.getString("message").equals("成功")) {
                        if (!json.getJSONObject("rtn").getString("result").equals("T")) {
                            Toast.makeText(AddOilInfo.this, "油卡车辆不允许加油", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddOilInfo.this, "车辆别名填写错误，无此车辆", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });
    }

    /**
     * Gate for submission, entered with the progress dialog already shown. Only message 成功 with
     * rtn.result T proceeds to sendtopost and leaves the dialog open; every other outcome, an
     * empty reply included, cancels the dialog and shows a toast.
     */
    private void checkcarnum2() {

        mAbHttpUtil = AbHttpUtil.getInstance(this);
        final AbRequestParams params = new AbRequestParams();
        params.put("alias", etCarNum.getText().toString());
        params.put("user_account", Utils.readOAuth(AddOilInfo.this).account);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://service.example//VehicleinfoController/findProjectTypeByCarAlias", params,
            new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject json = null;
                if (content == null || content.equals("")) {
                    cancelProgressDialog();
                    Toast.makeText(AddOilInfo.this, "网络异常请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    json = new JSONObject(content);
                    if (json.getString("message").equals("成功")) {
                        if (json.getJSONObject("rtn").getString("result").equals("T")) {
                            sendtopost();
                        } else {
                            cancelProgressDialog();
                            Toast.makeText(AddOilInfo.this, "油卡车辆不允许加油", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        cancelProgressDialog();
                        Toast.makeText(AddOilInfo.this, "车辆别名填写错误，无此车辆", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cancelProgressDialog();
                    Toast.makeText(AddOilInfo.this, "网络异常请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                Toast.makeText(AddOilInfo.this, "网络异常请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the alias lookup and leaves all response handling to the given listener, which for the
     * alias dialog reads vehicleCard and subDeptName from dataForRtn.
     */
    private void getcarNumber(String carNum, AbStringHttpResponseListener mAbStringHttpResponseListener) {
        AbHttpUtil mHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("alias", carNum);
        params.put("user_account", Utils.readOAuth(AddOilInfo.this).account);
        mHttpUtil.post("https://service.example//VehicleinfoController/findCarNumberByCarAlias", params,
            mAbStringHttpResponseListener);
    }
}
