/*
 * Runs a camera screen that hosts one TakePictureFragment in a ViewPager and overlays a one-row
 * watermark showing capture time, address and latitude/longitude. Static start methods set launch
 * flags before startActivityForResult. initView then starts the location sources, builds the
 * fragment and the watermark, and the fragment reports back through the CameraProxy callbacks
 * getPhotoMargin, onTakePhotoFinish and onSavePhotoFinish. Location callbacks update the shared
 * time, address and coordinate fields and push them into the watermark through
 * checkTransformation, while an orientation listener rotates the watermark and records the
 * rotation values sent with each shot. A saved photo's path goes back to the caller, or in car
 * mode passes through OcrJieTuActivity, whose result is relayed back.
 */
package com.valtevio.jobmanage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valtevio.jobmanage.adapter.WatermarkAdapter;
import com.valtevio.jobmanage.base.BaseActivityWithBinding;
import com.valtevio.jobmanage.bean.FileBean;
import com.valtevio.jobmanage.bean.Proportion;
import com.valtevio.jobmanage.bean.WatermarkBean;
import com.valtevio.jobmanage.camer.utils.Util;
import com.valtevio.jobmanage.databinding.ActivityTakePictureBinding;
import com.valtevio.jobmanage.dw.LongLatitudeUtils;
import com.valtevio.jobmanage.fragment.TakePictureFragment;
import com.valtevio.jobmanage.util.CommonUtils;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.DeviceUtils;
import com.valtevio.jobmanage.util.FileUtils;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MainFragmentPagerAdapter;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.UIUtils;
import com.valtevio.jobmanage.util.callback.CameraProxy;
import com.valtevio.jobmanage.util.callback.IFragment;
import com.valtevio.jobmanage.util.callback.ITakePicture;
import com.valtevio.jobmanage.util.crop.BitmapUtil;
import com.valtevio.jobmanage.util.crop.CropImageOptions;
import com.valtevio.jobmanage.util.crop.OcrJieTuActivity;
import com.valtevio.jobmanage.util.location.GPSFormatUtils;
import com.valtevio.jobmanage.util.location.LocationManagerFactory;
import com.valtevio.jobmanage.util.location.OnLocationCallBack;
import com.valtevio.jobmanage.util.location.bean.LocationData;
import com.valtevio.jobmanage.util.widget.WrapContentLinearLayoutManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TakePictureActivity extends BaseActivityWithBinding<ActivityTakePictureBinding> implements CameraProxy {

    /**
     * Request code used only for the OcrJieTuActivity launch in onSavePhotoFinish, and matched
     * again in onActivityResult to relay that screen's extras.
     */
    private static final int requesCode = 1001;
    public static final int REQUEST_CODE = 1000;
    public static final int result_Code = 1002;

    //屏幕宽高
    private int screenWidth, screenHeight;
    //底部,上方可操作区域的高度
    private int bottomOperateHeight, topOperateHeight;
    /**
     * topMargin and bottomMargin hold the raw preview margins last reported by the fragment
     * through getPhotoMargin, before clamping. startWaterAnimation offsets the watermark by them.
     * border is the 15dp side inset used in those offsets.
     */
    private int bottomMargin, topMargin, border;
    /**
     * Half of the screen width minus 30dp, plus 96dp. For example, a 1080px-wide screen where
     * dp2px(30) gives 90 and dp2px(96) gives 288 yields 990 / 2 + 288 = 783px.
     */
    private int photoEffectDialogHeight;
    private String dir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "jobmanage/";
    private String path;
    //时间戳
    private long time;
    /**
     * Starts at 1 so that getPhotoMargin stores the margins and the ratio button pushes its value
     * to the fragment; onPageSelected overwrites it.
     */
    private int currentItem = 1;
    /**
     * True from takePhoto until onTakePhotoFinish. While it is set, cantSwitchActivity blocks the
     * toolbar buttons, the flash button and the volume-up shutter.
     */
    private boolean isTakePhoto;
    /**
     * locTypeStr starts non-null because the time callback in initLocation calls equals on it
     * before any location type has arrived.
     */
    private String addressContent, longitudeContent, latitudeContent, locTypeStr = "";
    private String offlineCity;
    /**
     * Mirrors whether the more-options panel clMore is shown; the fl_more click and
     * dispatchTouchEvent both update it.
     */
    private boolean showMore = false;
    //拍摄图片区域的比例
    private Proportion proportion = Proportion.V_4_3;
    private String takePhotoSound = "";
    /**
     * Seconds for the shutter delay; setCountDownState cycles it through 0, 3, 5 and 8.
     */
    private int countDownTime;
    /**
     * 0 means flash off, 1 means flash on, 2 means torch; the flash button steps through these in
     * order and wraps from 2 back to 0.
     */
    private int flashLight = 0;
    /**
     * Rotation the watermark was last animated to; -1 forces the next startWaterAnimation to run
     * even when the angle is unchanged.
     */
    private int animationAngle;

    /**
     * The only page of the ViewPager, created in init. Most UI state methods query it, so they
     * must not run before init has set it.
     */
    private ITakePicture takePictureFragment;
    /**
     * Created with no data; initWatermark gives it a single bean, and every later update reads or
     * changes index 0 only.
     */
    private final WatermarkAdapter watermarkAdapter = new WatermarkAdapter(null);

    //手机方向传感器
    private MyOrientationDetector myOrientationDetector;
    //当前手机方向值
    private int mOrientation;

    /**
     * These launch flags are static, so each start method sets only the ones it touches and the
     * rest keep what an earlier launch left. start(activity, requestCode) clears booleanIsCar,
     * isSignBoolean and booleanZhanZhi, and startZhan clears booleanIsCar.
     */
    private static boolean booleanIsCar;  // 车辆识别
    private static boolean isSignBoolean;  // 是否是智慧签到

    /**
     * Set by the four-argument start and cleared by the three-argument start and startSign; the
     * other start methods leave it as it was. It is forwarded to OcrJieTuActivity in car mode.
     */
    private static String scanContent;

    private static boolean booleanZhanZhi;   // 是否是栈纸

    private ImageView imageView, iv_mark;
    private TextView tv_car_hint;


    //拍摄图片
    public static void start(Activity activity, int requestCode) {
        // Ordinary capture: all three mode flags are reset, so nothing from an earlier car,
        // sign-in or stack-paper launch carries over.
        Intent intent = new Intent(activity, TakePictureActivity.class);
        booleanIsCar = false;
        isSignBoolean = false;
        booleanZhanZhi = false;
        activity.startActivityForResult(intent, requestCode);
    }

    //拍摄图片
    public static void startZhan(Activity activity, int requestCode, boolean booleanisZhanzhi) {
        // Sets only the stack-paper flag and clears car mode; isSignBoolean and scanContent keep
        // whatever an earlier launch left.
        Intent intent = new Intent(activity, TakePictureActivity.class);
        booleanZhanZhi = booleanisZhanzhi;
        booleanIsCar = false;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * isCar true 车辆识别
     */
    public static void start(Activity activity, int requestCode, boolean isCar, String scanContent) {
        // Sets car mode and the scan text that onSavePhotoFinish later passes to OcrJieTuActivity
        // with the saved path.
        Intent intent = new Intent(activity, TakePictureActivity.class);
        booleanIsCar = isCar;
        TakePictureActivity.scanContent = scanContent;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the four-argument form, but clears scanContent so that no earlier scan text is
     * forwarded.
     */
    public static void start(Activity activity, int requestCode, boolean isCar) {
        Intent intent = new Intent(activity, TakePictureActivity.class);
        booleanIsCar = isCar;
        scanContent = null;
        activity.startActivityForResult(intent, requestCode);
    }

    //智慧签到 拍摄图片
    public static void startSign(Activity activity, int requestCode, boolean isCar) {
        // Sets only the sign-in flag, which makes init switch the fragment to camera position 1
        // and turn on its sign option; booleanIsCar is left as it was.
        Intent intent = new Intent(activity, TakePictureActivity.class);
        isSignBoolean = isCar;
        scanContent = null;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_take_picture;
    }

    public int getAppHeight() {
        return screenHeight;
    }

    public int getAppWidth() {
        return screenWidth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate so the layout is inflated edge to edge.
        // Lollipop and later draw a transparent status bar, and KitKat falls back to a translucent
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            final int mask = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= mask;
            window.setAttributes(attributes);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The detector is only created here. onResume enables it, and onPause, takePhoto and
        // onTakePhotoFinish switch it off and on.
        myOrientationDetector = new MyOrientationDetector(this);
        screenWidth = DensityUtil.getScreenWidth();
        int height = DensityUtil.getScreenHeight();
        screenHeight = height;

        //处理有虚拟按键的手机
        DeviceUtils.isNavigationBarExist(mActivity,
                (hasNavigationBar, navigationBarHeight) -> {
                    // screenHeight first holds the full height and is reduced here by the
                    // navigation bar height when DeviceUtils reports one. getAppHeight and the
                    // 270-degree watermark offset read the reduced value.
                    screenHeight = height - navigationBarHeight;
                });

        topOperateHeight = DensityUtil.dp2px(72f);
        bottomOperateHeight = DensityUtil.dp2px(170f);
        border = DensityUtil.dp2px(15f);

        photoEffectDialogHeight = (int) ((screenWidth - DensityUtil.dp2px(30)) / 2f + DensityUtil.dp2px(96));

        // Location starts before init so its callbacks can fill time and coordinates.
        // checkTransformation returns early while the watermark adapter still has no rows.
        initLocation();
        init();

        imageView = findViewById(R.id.iv_pdf);
        iv_mark = findViewById(R.id.iv_mark);
        tv_car_hint = findViewById(R.id.tv_car_hint);

        // Car mode hides the framing mark and shows the car hint instead; stack-paper mode only
        // hides the mark.
        if (booleanIsCar) {
            iv_mark.setVisibility(View.GONE);
            tv_car_hint.setVisibility(View.VISIBLE);
        }
        if (booleanZhanZhi) {
            iv_mark.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
    }

    private void init() {
        // The stored ratio must be loaded first because TakePictureFragment.getInstance takes it
        // as its initial proportion.
        getProportion();
        List<IFragment> fragmentList = new ArrayList<>();
        takePictureFragment = TakePictureFragment.getInstance(proportion);
        takePictureFragment.setCameraProxy(this);

        // Sign-in mode configures the fragment before it is added to the adapter.
        if (isSignBoolean) {
            takePictureFragment.setCameraPostion(1);
            takePictureFragment.setOptionSign(true);
        }

        fragmentList.add(takePictureFragment);
        MainFragmentPagerAdapter mAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(),
                fragmentList, null);
        mBinding.viewPager.setAdapter(mAdapter);
        mBinding.viewPager.setOffscreenPageLimit(1);
        // Passing false does nothing in setWaterBorder; only true plays the flash overlay.
        setWaterBorder(false);
        initWatermark();
    }

    private void initWatermark() {
        CommonUtils.configRecycleView(mBinding.recyclerViewWatermark,
                new WrapContentLinearLayoutManager(mActivity), null);
        mBinding.recyclerViewWatermark.setItemAnimator(null);
        mBinding.recyclerViewWatermark.setAdapter(watermarkAdapter);
        // The single bean is filled from whatever time, address and coordinates are known at this
        // moment, which may still be 0 or null. checkTransformation replaces them as location data
        // arrives.
        watermarkAdapter.setNewData(structureWatermark());
        startWaterAnimation();
    }

    /**
     * Builds one watermark row of type 0 from the activity's current time, address and coordinate
     * fields.
     */
    private List<WatermarkBean> structureWatermark() {
        List<WatermarkBean> list = new ArrayList<>();
        WatermarkBean bean = new WatermarkBean(0);
        bean.timeContent = time;
        bean.addressContent = addressContent;
        bean.latitudeContent = latitudeContent;
        bean.longitudeContent = longitudeContent;
        list.add(bean);
        return list;
    }


    /**
     * Copies the activity's current time, address and coordinates into the watermark row only when
     * something relevant changed, so the row is not redrawn on every location tick.
     */
    private void checkTransformation() {
        List<WatermarkBean> list = watermarkAdapter.getData();
        // Returns early when initWatermark has not yet supplied the row.
        if (list.size() == 0) return;

        WatermarkBean bean = list.get(0);
        // A zero time on the row, which resetTime sets on purpose, always forces a refresh.
        boolean timeBoolean = bean.timeContent == 0;
        // An empty or null activity address never counts as a change, so a failed address lookup
        // does not blank an address already shown.
        boolean addressBoolean = !TextUtils.isEmpty(addressContent) && !bean.getAddressContent().equals(addressContent);
        // Latitude and longitude count as changed unless both strings match exactly.
        boolean latLongBoolean = !(bean.getLatitudeContent().equals(latitudeContent) && bean.getLongitudeContent().equals(longitudeContent));
        boolean changed = timeBoolean || addressBoolean || latLongBoolean;
        if (!changed) return;

        // When the activity time is still 0, getTime keeps the row's own time rather than writing
        // 0 into it.
        bean.timeContent = getTime(bean);
        bean.addressContent = addressContent;
        bean.latitudeContent = latitudeContent;
        bean.longitudeContent = longitudeContent;
        watermarkAdapter.notifyItemChanged(0);
    }

    /**
     * Returns the activity time, or the bean's time when the activity time is 0; a null bean in
     * that case gives 0.
     */
    private long getTime(WatermarkBean bean) {
        long timeTemp = time;
        if (time == 0) {
            timeTemp = (bean != null) ? bean.timeContent : 0;
        }
        return timeTemp;
    }

    /**
     * Formats Util.bdLocation's coordinates, not the LocationData passed to the caller, into
     * degree-minute-second strings for the watermark.
     */
    private void setLatiAndLongitude() {
        double la = Util.bdLocation.la;
        double lo = Util.bdLocation.lo;
        // Only strictly positive latitude and longitude pass. For example, la = 0.0 returns and
        // leaves the previous strings in place.
        if ((la <= 0.0 || lo <= 0.0) || !(la > 0 || lo > 0)) {
            return;
        }
        // 纬度
        String latitudeStr = GPSFormatUtils.DDtoDMS(la);
        // 经度
        String longitudeStr = GPSFormatUtils.DDtoDMS(lo);
        latitudeContent = latitudeStr;
        longitudeContent = longitudeStr;
    }

    /**
     * Builds a new CropImageOptions on every call and uses its output Uri. It creates a temp file
     * only when that Uri equals Uri.EMPTY.
     */
    protected Uri getOutputUri() {
        Uri outputUri;
        mOptions = new CropImageOptions();
        outputUri = mOptions.outputUri;
        if (outputUri.equals(Uri.EMPTY)) {
            try {
                // The file extension follows the compress format: JPEG gives .jpg, PNG gives .png,
                // and any other format gives .webp.
                String ext = mOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG
                        ? ".jpg"
                        : mOptions.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
                outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
            } catch (IOException e) {
                // A temp file that cannot be created is rethrown unchecked, so callers get an
                // exception and never a null Uri.
                throw new RuntimeException("Failed to create temp file for output image", e);
            }
        }
        return outputUri;
    }

    CropImageOptions mOptions;


    /**
     * Makes the iv_pdf view visible and shows the bitmap decoded from the given Uri in it.
     */
    private void showBitmapandOcr(Uri uri) {
        LogDog.i("uri=" + uri);
        imageView.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(this, uri);
        imageView.setImageBitmap(bitmap);
    }


    @Override
    public void initListener() {
        super.initListener();
        mBinding.flChangeCamera.setOnClickListener(clickListener);
        mBinding.flCountDown.setOnClickListener(clickListener);
        mBinding.flBili.setOnClickListener(clickListener);
        mBinding.flChangeCamera.setOnClickListener(clickListener);
        mBinding.flMore.setOnClickListener(clickListener);
        mBinding.takePhoto.setOnClickListener(clickListener);
        // The flash button first checks that the device has a flash, then that no capture is
        // running, then advances the 0/1/2 state.
        mBinding.flFlashLight.setOnClickListener(v -> {
            if (!DeviceUtils.hasFlashLight()) {
                AbToastUtil.showToast(mActivity, "当前设备没有闪光灯|手电筒");
                return;
            }
            if (cantSwitchActivity()) return;
            // Leaving torch mode sends option 18 to the fragment. Entering torch mode sends 18 and
            // then 16; turning the plain flash on sends nothing and only changes the stored state.
            if (flashLight == 2) {
                flashLight = 0;
                AbToastUtil.showToast(mActivity, "手电筒已关");
                takePictureFragment.turnLightStatus(18);
            } else {
                flashLight++;
                if (flashLight == 1) {
                    AbToastUtil.showToast(mActivity, "闪光灯已开");
                } else {
                    AbToastUtil.showToast(mActivity, "手电筒已开");
                    takePictureFragment.turnLightStatus(18);
                    takePictureFragment.turnLightStatus(16);
                }
            }
            // Updates the icon and label and persists the new state under flash_light_status.
            setFlashLightState();
        });
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // currentItem gates both getPhotoMargin's margin storage and the ratio button's
                // setOption call.
                currentItem = i;
                // Selecting page 0 plays the splash overlay; any other page does nothing here.
                setWaterBorder(i == 0);
                setProportionState();
                // Page 1 asks the fragment to set up the camera again.
                if (i == 1) {
                    takePictureFragment.initCamera2();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * Reads the ratio index saved by setProportionState, defaulting to index 2, and maps it onto
     * the Proportion enum order.
     */
    private void getProportion() {
        int proportionIndex = SharedPreferencesUtil.getInt("photo_proportion", 2);
        // An index outside the enum's range throws ArrayIndexOutOfBoundsException here.
        proportion = Proportion.values()[proportionIndex];
    }


    /**
     * 拍照
     */
    private void takePhoto() {
        LogDog.i("time= " + time);
        Log.e(TAG, "time:::" + time);
        // A time of 0 means no location time has arrived yet. The capture is refused and the
        // button, which the click handler disabled, is enabled again.
        if (time == 0) {
            mBinding.takePhoto.setEnabled(true);
            AbToastUtil.showToast(mActivity, "正在获取时间,请稍后!");
            return;
        }
        // When the SD card check fails the method returns with the shutter button still disabled;
        // onResume enables it again.
        if (!FileUtils.isSdCardOk()) {
            AbToastUtil.showToast(mActivity, "sd卡不可用");
            return;
        }
        // The FileBean captures the location, flash, countdown, sound and orientation state at the
        // moment of the shot and is handed to the fragment with the capture request.
        FileBean fileBean = new FileBean();
        fileBean.setLongitude(String.valueOf(Util.bdLocation.lo));
        fileBean.setLatitude(String.valueOf(Util.bdLocation.la));
        fileBean.setAddress(addressContent);
        fileBean.setFlashLight(flashLight);
        fileBean.setCountDownTime(countDownTime);
        fileBean.setTakePhotoSound(takePhotoSound);
        fileBean.setOrientation(mOrientation);
        fileBean.setRotation(mRotation);
        fileBean.setRotation2(mRotation2);
        Log.e(TAG, "toString:::" + fileBean.toString());
        // Plays the white flash overlay as shutter feedback.
        setWaterBorder(true);
        isTakePhoto = true;
        // Orientation updates stop during the capture so mRotation and mRotation2 stay as sent;
        // onTakePhotoFinish turns them back on.
        myOrientationDetector.disable();
        takePictureFragment.takePhoto(fileBean);
    }


    /**
     * 正在拍照或者录像时，不能切换至其他界面
     *
     * @return true不允许切换界面
     */
    private boolean cantSwitchActivity(boolean... force) {
        // Returns whether a capture is running. Passing true as the optional argument only
        // suppresses the toast and does not change the result.
        boolean cant = isTakePhoto;
        // The varargs array is checked for null and length so that a call with no arguments means
        // no force.
        boolean mForce = force != null && force.length > 0 && force[0];
        if (cant && !mForce) {
            AbToastUtil.showToast(mActivity, "请等待" + (isTakePhoto ? "拍照" : "视频") + "完成");
        }
        return cant;
    }


    /**
     * Reloads user settings on every resume, so changes saved elsewhere under these keys take
     * effect.
     */
    private void initSp() {
        countDownTime = SharedPreferencesUtil.getInt("Up_TIMER_Code", 0);
        // A stored countdown of 10 is read as 8, because setCountDownState only cycles through 0,
        // 3, 5 and 8.
        if (countDownTime == 10) {
            countDownTime = 8;
        }
        takePhotoSound = SharedPreferencesUtil.getString("light_sound", "off");
        flashLight = SharedPreferencesUtil.getInt("flash_light_status", 0);

    }

    /**
     * Redraws the countdown and flash icons from the values initSp just loaded, without advancing
     * either one.
     */
    private void initUi() {
        setCountDownState(false);
        setFlashLightState();
    }

    /**
     * 设置拍摄比例背景色
     */
    private void setProportionState() {
        // The ratio is saved only when page 0 is not selected. With the default currentItem of 1
        // it is written on every call.
        if (currentItem != 0) {
            SharedPreferencesUtil.putInt("photo_proportion", proportion.ordinal());
        }
        int white = getResources().getColor(R.color.white);
        int black = getResources().getColor(R.color.black);
        // Option 19 reports whether the fragment allows the transparent layout; without it, full
        // screen is downgraded to 16:9.
        boolean isTransparent = (boolean) takePictureFragment.getOption(19);
        if (!isTransparent) {
            if (proportion == Proportion.V_FULL) {
                proportion = Proportion.V_16_9;
            }
        }
        if (proportion == Proportion.V_16_9) {
            if (isTransparent) {
                mBinding.clMore.setBackgroundResource(R.drawable.main_more_menu_tran_bg);
                mBinding.clTop.setBackgroundColor(Color.TRANSPARENT);
                mBinding.ivBili.setImageResource(R.drawable.icon_full_white);
                mBinding.changeCamera.setImageResource(R.drawable.icon_icr_camera_white);
                mBinding.menuMore.setImageResource(R.drawable.icon_more_white);
                mBinding.rvFlashLight.setImageResource(R.drawable.icon_shan_close_white);
                mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_close_white);
                mBinding.tvFlashLight.setTextColor(white);
                mBinding.tvCountDown.setTextColor(white);
            } else {
                mBinding.clMore.setBackgroundResource(R.drawable.main_more_menu_tran_bg);
                mBinding.clTop.setBackgroundColor(Color.TRANSPARENT);
                mBinding.ivBili.setImageResource(R.drawable.icon_full_white);
                mBinding.changeCamera.setImageResource(R.drawable.icon_icr_camera_white);
                mBinding.menuMore.setImageResource(R.drawable.icon_more_white);
                mBinding.rvFlashLight.setImageResource(R.drawable.icon_shan_close_white);
                mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_close_white);
                mBinding.tvFlashLight.setTextColor(white);
                mBinding.tvCountDown.setTextColor(white);
            }
        } else if (proportion == Proportion.V_4_3) {
            if (isTransparent) {
                mBinding.clTop.setBackgroundColor(Color.WHITE);
                mBinding.ivBili.setImageResource(R.drawable.icon_for_three);
                mBinding.clMore.setBackgroundResource(R.drawable.main_more_menu_white_bg);
                mBinding.changeCamera.setImageResource(R.drawable.icon_icr_camera);
                mBinding.menuMore.setImageResource(R.drawable.icon_more);
                mBinding.rvFlashLight.setImageResource(R.drawable.icon_shan_close);
                mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_close);
                mBinding.tvFlashLight.setTextColor(black);
                mBinding.tvCountDown.setTextColor(black);
            } else {
                mBinding.clTop.setBackgroundColor(Color.TRANSPARENT);
                mBinding.ivBili.setImageResource(R.drawable.icon_for_three_white);
                mBinding.clMore.setBackgroundResource(R.drawable.main_more_menu_tran_bg);
                mBinding.changeCamera.setImageResource(R.drawable.icon_icr_camera_white);
                mBinding.menuMore.setImageResource(R.drawable.icon_more_white);
                mBinding.rvFlashLight.setImageResource(R.drawable.icon_shan_close_white);
                mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_close_white);
                mBinding.tvFlashLight.setTextColor(white);
                mBinding.tvCountDown.setTextColor(white);
            }
        } else {
            mBinding.clMore.setBackgroundResource(R.drawable.main_more_menu_tran_bg);
            mBinding.clTop.setBackgroundColor(Color.TRANSPARENT);
            mBinding.ivBili.setImageResource(R.drawable.full_screen_white);
            mBinding.changeCamera.setImageResource(R.drawable.icon_icr_camera_white);
            mBinding.menuMore.setImageResource(R.drawable.icon_more_white);
            mBinding.rvFlashLight.setImageResource(R.drawable.icon_shan_close_white);
            mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_close_white);
            mBinding.tvFlashLight.setTextColor(white);
            mBinding.tvCountDown.setTextColor(white);
        }
        // The flash and countdown icons are set after the ratio-dependent icons so that an active
        // flash or timer overrides the closed icons chosen above.
        if (flashLight == 2) {
            mBinding.rvFlashLight.setImageResource(R.drawable.icon_flashlight);
        } else if (flashLight == 1) {
            mBinding.rvFlashLight.setImageResource(R.drawable.icon_shan_open);
        }
        if (countDownTime == 3) {
            mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_open_3);
        } else if (countDownTime == 5) {
            mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_open_5);
        } else if (countDownTime == 8) {
            mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_open_8);
        }
    }

    /**
     * 点击倒计时按钮
     */
    private void setCountDownState(boolean isClick) {
        // A click advances the timer 0 to 3 to 5 to 8 and back to 0, and saves it under
        // Up_TIMER_Code; a call with false only redraws.
        if (isClick) {
            if (countDownTime == 0) {
                countDownTime = 3;
            } else if (countDownTime == 3) {
                countDownTime = 5;
            } else if (countDownTime == 5) {
                countDownTime = 8;
            } else if (countDownTime == 8) {
                countDownTime = 0;
            }
            SharedPreferencesUtil.putInt("Up_TIMER_Code", countDownTime);
        }
        if (countDownTime == 0) {
            if (proportion == Proportion.V_FULL) {
                mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_close_white);
            } else {
                mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_close);
            }
        } else if (countDownTime == 3) {
            mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_open_3);
        } else if (countDownTime == 5) {
            mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_open_5);
        } else if (countDownTime == 8) {
            mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_open_8);
        }
        // This second pass decides the closed icon: a fragment top margin of 0 gets the white
        // closed icon, and any other margin gets the dark one.
        if (countDownTime == 0) {
            if (takePictureFragment.getTopMargin() == 0) {
                mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_close_white);
            } else {
                mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_close);
            }
        } else if (countDownTime == 3) {
            mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_open_3);
        } else if (countDownTime == 5) {
            mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_open_5);
        } else if (countDownTime == 8) {
            mBinding.ivCountDown.setImageResource(R.drawable.icon_countdown_open_8);
        }
        mBinding.tvCountDown.setText("倒计时");
    }

    /**
     * Picks the flash icon and label from flashLight and saves the state. Without a flash, only
     * the closed icon is shown and nothing is saved.
     */
    private void setFlashLightState() {
        if (DeviceUtils.hasFlashLight()) {
            int drawable = R.drawable.icon_shan_close;
            String title = "闪光灯";
            switch (flashLight) {
                case 1:
                    drawable = R.drawable.icon_shan_open;
                    break;
                case 2:
                    drawable = R.drawable.icon_flashlight;
                    title = "手电筒";
                    break;
                default:
                    // In the off state the white icon is used when the preview starts at the top
                    // edge, meaning a fragment top margin of 0.
                    if (takePictureFragment.getTopMargin() == 0) {
                        drawable = R.drawable.icon_shan_close_white;
                    }
                    break;
            }
            mBinding.tvFlashLight.setText(title);
            mBinding.rvFlashLight.setImageResource(drawable);
            SharedPreferencesUtil.putInt("flash_light_status", flashLight);
        } else {
            mBinding.rvFlashLight.setImageResource(R.drawable.icon_shan_close);
        }
    }

    public MyLocationListenner myListener = new MyLocationListenner();
    LocationClient mLocClient;

    /**
     * Receives fixes from the Baidu LocationClient started in initLocation and keeps only the
     * formatted address text.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes without address text are ignored, so the last known address stays in place.
            if (location == null || location.getAddress().address == null) return;
            // Removes every occurrence of 中国 from the address before storing it in addressContent,
            // which checkTransformation then copies into the watermark.
            addressContent = location.getAddress().address.replace("中国", "");
        }
    }


    /**
     * Starts two location sources. LocationManagerFactory supplies the time, the coordinates and
     * the reverse-geocode result, while the Baidu LocationClient, polling every 1000ms, supplies
     * the address text.
     */
    private void initLocation() {
        LocationManagerFactory.initFactory(getApplicationContext(),
                time -> {
                    // Once a non-zero time is known, time updates are ignored while the location
                    // type is OTHER or OFFLINE; a zero time still gets through.
                    if ((locTypeStr.equals(LocationData.LocType.OTHER.getLocTypeStr()) ||
                            locTypeStr.equals(LocationData.LocType.OFFLINE.getLocTypeStr())) && time != 0) {
                        return null;
                    }
                    boolean changed = false;
                    // The watermark is refreshed only when the time goes from 0 to non-zero or to
                    // 0. A change from one non-zero value to another is stored silently.
                    if ((TakePictureActivity.this.time == 0) || (time == 0)) {
                        changed = true;
                    }
                    // The lambda's own time parameter shadows the field, so the field is written
                    // through TakePictureActivity.this.
                    TakePictureActivity.this.time = time;
                    if (changed) {
                        checkTransformation();
                    }

                    return null;
                });

        // The client is created, given the listener and options, and then started, in that order.
        // onDestroy stops it.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
        mLocClient.setLocOption(option);
        mLocClient.start();


        // Handles fixes and reverse-geocode results from LocationManagerFactory and pushes each
        // into the watermark through checkTransformation.
        OnLocationCallBack onLocationCallBack = new OnLocationCallBack() {
            @Override
            public void onLocationCallBack(LocationData locationData) {
                double latitude = locationData.getLatitude();
                double longitude = locationData.getLongitude();

                // The raw coordinates are published to LongLatitudeUtils on every fix, including
                // zero or negative ones.
                LongLatitudeUtils.latitude = locationData.getLatitude();
                LongLatitudeUtils.longitude = locationData.getLongitude();

                // The location type is saved before the time check, so the time callback sees the
                // type of the latest fix.
                locTypeStr = locationData.getLocationType().getLocTypeStr();
                // Time and formatted coordinates are taken only when both values are strictly
                // positive. Other fixes still trigger the refresh below with the old values.
                if (latitude > 0 && longitude > 0) {
                    locationData.getAltitude();
                    time = locationData.getTime();
                    setLatiAndLongitude();
                }
                checkTransformation();
            }

            @Override
            public void onReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
                // Only the city is kept; a result with no address detail leaves offlineCity
                // unchanged.
                if (addressDetail != null) {
                    offlineCity = addressDetail.city;
                }
                checkTransformation();
            }
        };
        LocationManagerFactory.getLocationManager().setLocationCallBack(onLocationCallBack);
        LocationManagerFactory.startLocation();
    }

    /**
     * Snaps the raw sensor angle to 0, 90, 180 or 270 degrees, turns the watermark to match, and
     * sets the rotation pair that takePhoto puts into the FileBean.
     */
    class MyOrientationDetector extends OrientationEventListener {

        public MyOrientationDetector(Context context) {
            super(context);
        }

        public void onOrientationChanged(int orientation) {
            // Unknown readings, such as when the device lies flat, are ignored.
            if (orientation == ORIENTATION_UNKNOWN) return;
            // Each snap angle has a band of about 20 degrees on either side, such as 70 to 110 for
            // 90. Readings in the gaps, like 45, return without changing anything.
            if (orientation > 340 || orientation < 20) {
                mOrientation = 0;
            } else if (orientation > 70 && orientation < 110) {
                mOrientation = 90;  //左边
            } else if (orientation > 160 && orientation < 200) {
                mOrientation = 180;
            } else if (orientation > 250 && orientation < 290) {
                mOrientation = 270;  //右边
            } else {
                return;
            }
            // The fragment is told the snapped angle on every reading in a band, and the watermark
            // animation skips itself when the angle has not changed.
            takePictureFragment.onOrientationChanged(mOrientation);
            startWaterAnimation();
            // The rotation pair follows the same bands. For example, a reading of 95 gives
            // mOrientation 90, mRotation 180 and mRotation2 180, and a reading of 350 gives 0, 90
            // and 270.
            if (orientation > 340 || orientation < 20) {
                mRotation = 90;
                mRotation2 = 270;
            } else if (orientation > 70 && orientation < 110) {
                //左  图片围绕左边旋转
                mRotation = 180;
                mRotation2 = 180;
            } else if (orientation > 160 && orientation < 200) {
                ///图片方向180倒的
                mRotation = 270;
                mRotation2 = 90;
            } else if (orientation > 250 && orientation < 290) {
                /// 图片是右边旋转的
                mRotation = 0;
                mRotation2 = 0;
            }
        }
    }

    static final int ANIMATION_DURATION_TAKE_PHOTO = 500;

    /**
     * Turns the snapped orientation into a watermark angle: 90 gives -90, 270 gives 90, and 0 or
     * 180 gives 0. The watermark and the framing mark are then animated to it.
     */
    private void startWaterAnimation() {
        float angle = -1;
        if (mOrientation == 90) {
            angle = -90;
        } else if (mOrientation == 270) {
            angle = 90;
        } else if (mOrientation == 180 || mOrientation == 0) {
            angle = 0;
        }
        // -1 means no known orientation. An angle equal to the last one played is skipped, so
        // repeated readings in one band animate only once.
        if (angle == -1 || animationAngle == angle) return;
        animationAngle = (int) angle;
        // These flags decide whether the watermark offset must clear the uncovered bars above or
        // below the preview.
        boolean topIsFull = takePictureFragment.isTopFull();
        boolean bottomIsFull = takePictureFragment.isBottomFull();
        // With the pivot at the watermark's bottom-left corner, it rotates -90 and is pushed right
        // by the screen width less both borders. For example, 1080 - 2 * 45 = 990px.
        if (mOrientation == 90) {
            mBinding.recyclerViewWatermark.setPivotX(0);
            mBinding.recyclerViewWatermark.setPivotY(mBinding.recyclerViewWatermark.getHeight());
            float off = (screenWidth - border * 2);
            playWaterAnimation(mBinding.recyclerViewWatermark, angle, off, bottomIsFull ? 0 : -bottomMargin);
            playWaterAnimation(mBinding.ivMark, angle, 0, 0);
        } else if (mOrientation == 270) {
            float with = (screenHeight - border * 2);
            mBinding.recyclerViewWatermark.setPivotX(0);
            mBinding.recyclerViewWatermark.setPivotY(mBinding.recyclerViewWatermark.getHeight());
            // At 270 degrees the watermark is lifted by the screen height less both borders, and
            // by the top margin too unless the preview reaches the top.
            float off = topIsFull ? with : (with - topMargin);
            playWaterAnimation(mBinding.recyclerViewWatermark, angle, 0, -off);
            playWaterAnimation(mBinding.ivMark, angle, 0, 0);
        } else if (mOrientation == 180 || mOrientation == 0) {
            // Upright and upside down both use angle 0, raised by the bottom margin unless the
            // preview fills the bottom.
            float off = bottomIsFull ? 0 : -bottomMargin;
            playWaterAnimation(mBinding.recyclerViewWatermark, angle, 0, off);
            playWaterAnimation(mBinding.ivMark, angle, 0, 0);
        }
    }

    /**
     * Rotation pair chosen by MyOrientationDetector and copied into each FileBean by takePhoto;
     * both start at 0 until the first reading falls in a band.
     */
    private int mRotation = 0, mRotation2 = 0;

    /**
     * Animates the view to an absolute rotation and translation over ANIMATION_DURATION_ROTATE,
     * starting from its current values, so consecutive calls chain smoothly.
     */
    private void playWaterAnimation(View target, float angle, float translationX, float translationY) {
        // Hidden views such as the mark in car mode are not animated.
        if (target.getVisibility() == View.GONE) return;
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator rotationObjectAnimator = ObjectAnimator.ofFloat(target, "rotation", angle);
        ObjectAnimator transactionAnimatorX = ObjectAnimator.ofFloat(target, "translationX", translationX);
        ObjectAnimator transactionAnimatorY = ObjectAnimator.ofFloat(target, "translationY", translationY);
        mAnimatorSet.play(rotationObjectAnimator)
                .with(transactionAnimatorX)
                .with(transactionAnimatorY);
        mAnimatorSet.setDuration(ANIMATION_DURATION_ROTATE);
        mAnimatorSet.start();
    }

    static final int ANIMATION_DURATION_ROTATE = 100;

    /**
     * 拍照快门需要重新开启监听
     */
    public void onTakePhotoFinish() {
        // Clears the capture lock and turns orientation tracking back on, both of which takePhoto
        // switched off.
        isTakePhoto = false;
        myOrientationDetector.enable();
    }

    @Override
    public void onSaveVideoFinish(String path) {
    }

    @Override
    public void onSavePhotoFinish(String path) {
        setWaterBorder(false);
        LogDog.i("path=" + path);

        // An empty path means the save failed: the screen shows a toast and closes without setting
        // a result.
        if (!TextUtils.isEmpty(path)) {
            LogDog.i("车辆模式" + booleanIsCar);
            // Car mode hands the saved path and scan text to OcrJieTuActivity, and this screen
            // stays open to relay that screen's result in onActivityResult.
            if (booleanIsCar) {
                //进入到车辆界面进行识别
                Intent intent = new Intent(TakePictureActivity.this, OcrJieTuActivity.class);
                intent.putExtra("scanContent", scanContent);
                intent.putExtra("path", path);
                // The result set here is replaced by the one built in onActivityResult when the
                // OCR screen returns RESULT_OK.
                setResult(RESULT_OK, intent);
                startActivityForResult(intent, requesCode);
            } else {
                // Outside car mode the caller gets RESULT_OK with the photo path under "path".
                Intent returnIntent = new Intent();
                returnIntent.putExtra("path", path);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        } else {
            AbToastUtil.showToast(mActivity, "图片保存失败");
            finish();
        }
    }

    @Override
    public void getPhotoMargin(int topMargin, int bottomMargin) {
        Log.e(TAG, "原始 topMargin:" + topMargin + ",bottomMargin:" + bottomMargin);
        // Centres the framing mark vertically within the camera preview, then moves it down by the
        // top margin. For example, a 1440px preview, a 200px mark and a 100px margin give (1440 -
        // 200) / 2 + 100 = 720.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBinding.ivMark.getLayoutParams();
        int height = takePictureFragment.getCameraHeight();
        params.topMargin = (height - mBinding.ivMark.getHeight()) / 2 + topMargin;
        mBinding.ivMark.setLayoutParams(params);
        // The raw margins used by the watermark offsets are stored only while page 1 is current.
        if (currentItem == 1) {
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }
        // The top bar never gets shorter than the operating areas. For example, a 50px top margin
        // against a 72dp (216px at 3x) minimum becomes 216.
        topMargin = (topMargin < topOperateHeight) ? topOperateHeight : topMargin;
        bottomMargin = (bottomMargin < bottomOperateHeight) ? bottomOperateHeight : bottomMargin;
        ViewGroup.LayoutParams mLayoutParams = mBinding.clTop.getLayoutParams();
        mLayoutParams.height = topMargin;
        mBinding.clTop.setLayoutParams(mLayoutParams);
        // Resetting the last angle forces startWaterAnimation to replay with the new margins even
        // though the orientation is unchanged.
        animationAngle = -1;
        startWaterAnimation();
        Log.e(TAG, "topOperateHeight:" + topOperateHeight + ",bottomOperateHeight:" + bottomOperateHeight
                + ",topMargin:" + topMargin + ",bottomMargin:" + bottomMargin);
        // The fragment's layout may have changed, so the ratio icons and colours are recomputed.
        setProportionState();
    }

    /**
     * With true, fades viewSplash from transparent to opaque and back over 500ms; with false, it
     * does nothing.
     */
    public void setWaterBorder(boolean isTakePhoto) {
        if (isTakePhoto) {
            final ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(mBinding.viewSplash,
                    "alpha", 0, 1.0f, 0);
            mObjectAnimator.setDuration(ANIMATION_DURATION_TAKE_PHOTO);
            mObjectAnimator.start();
            mObjectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the fade ends, alpha is forced back to 0 so the overlay never stays
                    // partly visible.
                    super.onAnimationEnd(animation);
                    mObjectAnimator.cancel();
                    mBinding.viewSplash.clearAnimation();
                    mBinding.viewSplash.setAlpha(0);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resume re-enables orientation tracking, reloads stored settings, redraws the icons and
        // checks the watermark time, in that order.
        myOrientationDetector.enable();
        initSp();
        initUi();
        resetTime();
        // An extra status bar spacer view is shown only on screens with a notch.
        if (UIUtils.hasNotchScreen(this)) {
            mBinding.viewStatusBar.setVisibility(View.VISIBLE);
        } else {
            mBinding.viewStatusBar.setVisibility(View.GONE);
        }
        // The shutter button is always enabled on resume, which undoes any return in takePhoto
        // that left it disabled.
        mBinding.takePhoto.setEnabled(true);
    }

    /**
     * Clears the watermark time when the activity time and the adapter's timeMillisecond differ by
     * more than 10 * 1000, so checkTransformation's zero-time test refreshes it on the next
     * update.
     */
    private void resetTime() {
        List<WatermarkBean> list = watermarkAdapter.getData();
        if (list.size() > 0) {
            WatermarkBean bean = list.get(0);
            // An adapter time of 0 skips the comparison, and an empty adapter skips the whole
            // check.
            if (watermarkAdapter.timeMillisecond != 0) {
                long absSeconds = Math.abs(time - watermarkAdapter.timeMillisecond);
                if (absSeconds > 10 * 1000) {
                    bean.timeContent = 0;
                    watermarkAdapter.notifyItemChanged(0);
                }
            }
        }
        LocationManagerFactory.getTime();
    }

    @Override
    protected void onPause() {
        // Orientation tracking is off while the screen is not in front.
        myOrientationDetector.disable();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Location from LocationManagerFactory stops while the screen is hidden, and onRestart
        // starts it again.
        LocationManagerFactory.stopLocation();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        LocationManagerFactory.startLocation();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flash state is saved as off when the screen is destroyed, so the next launch starts
        // with the flash off even though setFlashLightState persisted it during use.
        SharedPreferencesUtil.putInt("flash_light_status", 0);
        LocationManagerFactory.destroy();
        watermarkAdapter.destroy();
        // The fragment is null only if init never ran. The Baidu client is stopped only if
        // initLocation created it.
        if (takePictureFragment != null) {
            takePictureFragment.releaseCamera();
        }
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * Snapshots the watermark list as a bitmap for compositing; returns null when it is hidden.
     */
    public Bitmap getWaterCacheDrawable() {
        if (mBinding.recyclerViewWatermark.getVisibility() != View.GONE) {
            return FileUtils.getViewBitmap(mBinding.recyclerViewWatermark, false);
        }
        return null;
    }

    /**
     * Returns the framing mark's cached drawing, or null when the mark is hidden, as in car and
     * stack-paper modes.
     */
    public Bitmap getMarkCacheDrawable() {
        if (mBinding.ivMark.getVisibility() == View.GONE) return null;
        return FileUtils.getCacheDrawable(mBinding.ivMark);
    }


    /**
     * Current flash mode: 0 off, 1 flash, 2 torch.
     */
    public int getFlashState() {
        return flashLight;

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 耳机按键直接拍照，音量加键在空闲时拍照
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || (keyCode == KeyEvent.KEYCODE_VOLUME_UP && !cantSwitchActivity(true))) {
            // The key event is consumed after the capture starts, so the volume does not change.
            takePhoto();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 更多选项处于显示状态且点击空白区域时自动隐藏
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch below the top bar and the panel closes the panel, and the event is still
            // passed on to the views.
            if (mBinding.clMore.getVisibility() == View.VISIBLE) {
                if (ev.getY() > mBinding.clMore.getHeight() + mBinding.clTop.getHeight()) {
                    showMore = false;
                    mBinding.clMore.setVisibility(View.GONE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.i(resultCode);
        LogDog.i(requestCode);
        // Result code 1 from a launched screen re-enables the shutter button.
        if (resultCode == 1) {
            mBinding.takePhoto.setEnabled(true);
        }
        // Result code 2 closes this screen without setting a new result, so whatever result was
        // set earlier stays.
        if (resultCode == 2) {  //取消
            finish();
        } else if (requestCode == requesCode && resultCode == RESULT_OK) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("destination", data.getStringExtra("destination"));
            returnIntent.putExtra("result", data.getStringExtra("result"));
            returnIntent.putExtra("isUpDate", data.getBooleanExtra("isUpDate", false));
            returnIntent.putExtra("isOCr", data.getBooleanExtra("isOCr", false));
            LogDog.i(data.getBooleanExtra("isUpDate", false));
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    public interface MyCallBack {
        void initComplete();
    }


    /**
     * Shared handler for the toolbar and shutter buttons; every click is ignored while a capture
     * is running.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (cantSwitchActivity()) {
                return;
            }
            switch (v.getId()) {
                case R.id.fl_more:
                    // Toggles the more-options panel and keeps showMore in step with its
                    // visibility.
                    showMore = !showMore;
                    mBinding.clMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
                    break;
                case R.id.fl_change_camera:
                    // Switching cameras turns the flash off and saves that state before the
                    // toggle.
                    flashLight = 0;
                    setFlashLightState();
                    takePictureFragment.toggleCamera();
                    int cameraId = (int) takePictureFragment.getOption(65538);
                    // The flash button stays enabled only when option 65538 returns camera id 0.
                    boolean enable = cameraId == 0 ? true : false;
                    mBinding.flFlashLight.setEnabled(enable);
                    break;
                case R.id.fl_count_down:
                    setCountDownState(true);
                    break;
                case R.id.fl_bili:
                    // Option 19 decides which ratios the button cycles through. Without it, 4:3
                    // becomes 16:9 and any other ratio becomes 4:3. With it, the cycle is full
                    // screen to 4:3 to 16:9 to full screen.
                    boolean isTransparent = (boolean) takePictureFragment.getOption(19);
                    float value = 16 / 9F;
                    if (!isTransparent) {
                        if (proportion == Proportion.V_4_3) {
                            proportion = Proportion.V_16_9;
                        } else {
                            proportion = Proportion.V_4_3;
                            value = 4 / 3F;
                        }
                    } else {
                        if (proportion == Proportion.V_FULL) {
                            proportion = Proportion.V_4_3;
                            value = 4 / 3F;
                        } else {
                            if (proportion == Proportion.V_4_3) {
                                proportion = Proportion.V_16_9;
                            } else {
                                proportion = Proportion.V_FULL;
                                value = TakePictureFragment.RATIO_FULL_VALUE;
                            }
                        }
                    }
                    // The new ratio value is applied to the fragment only while page 1 is current;
                    // the proportion field changes either way.
                    if (currentItem == 1) {
                        takePictureFragment.setOption(65537, value);
                    }
                    break;
                case R.id.take_photo:
                    // The button is disabled first so a second tap cannot queue another capture.
                    // takePhoto and onResume enable it again.
                    mBinding.takePhoto.setEnabled(false);
                    TakePictureActivity.this.takePhoto();
                    break;
            }
        }
    };


}
