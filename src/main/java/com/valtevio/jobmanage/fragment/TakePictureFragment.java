/*
 * Runs the legacy android.hardware.Camera behind a SurfaceView: the surface callback opens the
 * camera, picks preview and picture sizes near the chosen aspect ratio, sets the view's top and
 * bottom margins and starts preview, while a touch listener adds tap-to-focus and pinch zoom. A
 * capture runs takePhoto, an optional countdown, Camera.takePicture, MyPictureCallback and
 * getCameraBitmap, which decodes on an io thread. Back on the main thread the preview restarts and
 * the busy flag clears, then dealWithBitmap rotates, mirrors, watermarks and saves the JPEG on an
 * io thread and reports the path to the CameraProxy. The methods share mCamera, cameraPosition,
 * mPhotoRatio, the takePhoto busy flag and the last FileBean. initCamera releases any open camera
 * first, so it is called again to switch ratio, quality or lens.
 */
package com.valtevio.jobmanage.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.base.BaseFragmentWithBinding;
import com.valtevio.jobmanage.bean.DealBitmapWrap;
import com.valtevio.jobmanage.bean.FileBean;
import com.valtevio.jobmanage.bean.Proportion;
import com.valtevio.jobmanage.databinding.FragmentTakePictureBinding;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.DeviceUtils;
import com.valtevio.jobmanage.util.FileUtils;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.NoScrollViewPager;
import com.valtevio.jobmanage.util.ResourceUtils;
import com.valtevio.jobmanage.util.RxTimerUtil;
import com.valtevio.jobmanage.util.UIUtils;
import com.valtevio.jobmanage.util.callback.CameraProxy;
import com.valtevio.jobmanage.util.callback.ITakePicture;
import com.valtevio.jobmanage.util.widget.DrawCaptureRect;
import com.valtevio.jobmanage.util.widget.SensorControler;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Exposes camera control through the ITakePicture overrides so the host activity can drive it, and
 * reports margins, capture completion and saved paths back through cameraProxy.
 */
public class TakePictureFragment extends BaseFragmentWithBinding<FragmentTakePictureBinding> implements ITakePicture {
    final String TAG = "TakePictureFragment";
    private TakePictureActivity takePictureActivity;

    /**
     * Timestamps used only to log durations; matrixBitmap and saveBitmap write them on an io
     * thread and dealWithBitmap's main-thread subscriber reads them.
     */
    private long dealBitmapStart = 0, matrixBitmapStart = 0, matrixBitmapEnd = 0, saveBitmapStart = 0, saveBitmapEnd = 0;

    private Camera mCamera;
    private CameraProxy cameraProxy;
    /**
     * Also passed as the camera id to Camera.open, and it selects the 270 or 90 JPEG rotation and
     * the mirroring branch in matrixBitmap.
     */
    private int cameraPosition = 0; //0代表后置，1代表前置
    private boolean isOptionSign;
    /**
     * A height-to-width ratio above 1 for the portrait screen, compared directly with camera
     * width/height, because camera sizes are listed landscape, so 4:3 gives 1.333 for both.
     */
    private float mPhotoRatio;
    private boolean surfaceHolderHasCreate = false; //在surfaceCreated回调之后，这个值就true了
    /**
     * Set to true as a side effect of equalRate when a checked size has width/height above 1.9; no
     * shown code sets it back to false, and initCamera reads it to choose margins.
     */
    public boolean hasFullScreenProportion = false; //是否支持全面屏比例
    private SensorControler controller; //需要对焦按键的控制器
    private DrawCaptureRect mDraw;
    private Disposable disposable;
    private SoundPool soundPool;
    /**
     * Orders sizes by width only, widest first; the size pickers rely on this order.
     */
    private CameraSizeComparator sizeComparator = new CameraSizeComparator();
    /**
     * The margins and realHeight are recomputed on every successful initCamera and served through
     * the getters below.
     */
    public int bottomMargin;
    public int topMargin;
    public int realHeight;
    /**
     * Compared against 65541 and 65542 in getPictureSize to move the chosen index; setOption with
     * key 65539 replaces it and reopens the camera.
     */
    private int imageQuality = 65540;

    private int mScreenWidth, mScreenHeight;

    /**
     * While true, a further takePhoto call returns at once after reporting onTakePhotoFinish;
     * finishTakePick clears it once the picture bytes are decoded or fail.
     */
    private boolean takePhoto; //是否正在拍照 (保持单线程拍照)
    /**
     * oldDist is the last finger spacing at which a zoom step fired; mode counts fingers down for
     * the pinch test.
     */
    private float oldDist;
    private int mode;

    public static final float RATIO_4_3_VALUE = 4.0f / 3;
    public static final float RATIO_16_9_VALUE = 16.0f / 9;
    /**
     * Computed once when the class loads, from the screen size DensityUtil reports at that moment.
     */
    public static final float RATIO_FULL_VALUE = (DensityUtil.getScreenHeight() + 0.0f) / DensityUtil.getScreenWidth();

    private FileBean fileBean;

    private long currentTime;


    /**
     * Stores the enum ordinal under "proportion"; initView maps 1 to 16:9, 2 to 4:3 and anything
     * else to the full-screen ratio, so that mapping depends on the enum's declaration order.
     */
    public static TakePictureFragment getInstance(Proportion proportion) {
        Bundle extra = new Bundle();
        TakePictureFragment fragment = new TakePictureFragment();
        extra.putInt("proportion", proportion.ordinal());
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    protected int onBindLayout() {
        return R.layout.fragment_take_picture;
    }

    @Override
    public int getTopMargin() {
        return topMargin;
    }

    @Override
    public int getBottomMargin() {
        return bottomMargin;
    }

    @Override
    public int getCameraHeight() {
        return realHeight;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initView() {
        // The cast requires the fragment to be hosted by TakePictureActivity; without arguments
        // mPhotoRatio keeps its default of 0.
        takePictureActivity = (TakePictureActivity) mActivity;
        Bundle extra = getArguments();
        if (extra != null) {
            int ratio = extra.getInt("proportion", 0);
            if (ratio == 1) {
                mPhotoRatio = RATIO_16_9_VALUE;
            } else if (ratio == 2) {
                mPhotoRatio = RATIO_4_3_VALUE;
            } else {
                mPhotoRatio = RATIO_FULL_VALUE;
            }
        }

        // These app dimensions are the base for realHeight and offsetMargin in initCamera, so the
        // layout follows the activity's usable area rather than the raw display.
        mScreenHeight = takePictureActivity.getAppHeight();
        mScreenWidth = takePictureActivity.getAppWidth();

        // The sensor controller calls autoFocus when its listener fires; setUserVisibleHint starts
        // and stops it.
        controller = SensorControler.getInstance();
        controller.setCameraFocusListener(() -> {
            //对焦
            autoFocus();
        });

        // The push-buffers type only matters on old platform versions; the real work is the
        // callback, which opens the camera once the surface exists and releases it when the
        // surface goes away.
        mBinding.surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mBinding.surfaceView.getHolder().setKeepScreenOn(true);
        mBinding.surfaceView.getHolder().addCallback(new SurfaceCallback());

        // One stream is enough for a single shutter sound; playTakePhotoVoice plays sound id 1,
        // which relies on this being the first and only sample loaded into the pool.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        //加载自带的音乐,第二个参数就是你所要加载的声音id,第三个参数是音乐的优先级
        soundPool.load(mActivity, R.raw.awooga, 1);

    }

    @Override
    public void initListener() {
        super.initListener();
        setTouchEventForFocus();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchEventForFocus() {

        // mode tracks how many fingers are down: ACTION_DOWN sets 1, ACTION_UP resets 0 and
        // pointer down/up add or remove one. On a move with two or more fingers the spacing must
        // change by more than 6 px from oldDist before a zoom step fires. For example, with
        // oldDist 100, a spacing of 107 zooms in one step and stores 107, while 103 does nothing,
        // which keeps jitter from zooming back and forth.
        mBinding.surfaceView.setOnTouchListener((view, motionEvent) -> {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mode = 1;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mode = 0;
            }
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                mode -= 1;
            }
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                mode += 1;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (mode >= 2) {
                    float newDist = spacing(motionEvent);
                    if (newDist > oldDist + 6f) {
                        oldDist = newDist;
                        //放大
                        zoom(1);
                    }
                    if (newDist < oldDist - 6f) {
                        oldDist = newDist;
                        //缩小
                        zoom(-1);
                    }
                }
            }

            // Tap-to-focus only fires for a release under 200 ms after the press and with the raw
            // Y between 80 dp from the top and 125 dp above the real screen bottom, so taps on the
            // control bars and long presses don't refocus. On success the focus lock is cancelled;
            // on failure a full autoFocus is retried.
            float y = motionEvent.getRawY();
            int realHeight = UIUtils.getRealHeight(takePictureActivity);
            if (!(y < DensityUtil.dp2px(80) || y > realHeight - DensityUtil.dp2px(125))) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getEventTime() - motionEvent
                        .getDownTime() < 200) {
                    pointFocus2(motionEvent, motionEvent.getRawX(), motionEvent.getRawY(), (success, camera) -> {
                        if (success) {
                            camera.cancelAutoFocus();
                        } else {
                            autoFocus();
                        }
                    });
                }
            }

            // Consuming every event keeps ACTION_MOVE and ACTION_UP arriving, which the pinch and
            // tap logic need.
            return true;
        });
    }

    //缩放处理
    private void zoom(int step) {
        // Moves the zoom index by step and clamps it into [0, getMaxZoom()]; at a max of 30, a
        // step of +1 from 30 stays 30. Any failure, including getCameraParameters throwing, is
        // caught and printed.
        if (mCamera == null) return;
        try {
            Camera.Parameters parameters = getCameraParameters();
            int zoom = parameters.getZoom();
            zoom = zoom + step;
            if (zoom < 0) {
                zoom = 0;
            }
            zoom = zoom > parameters.getMaxZoom() ? parameters.getMaxZoom() : zoom;
            parameters.setZoom(zoom);
            setCameraParameter(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 触摸后返回两指距离
    private float spacing(MotionEvent motionEvent) {
        // Distance between pointers 0 and 1; if reading a coordinate throws, the unread parts stay
        // 0, so a missing second finger gives a distance of 0.
        float x = 0;
        float y = 0;
        try {
            x = motionEvent.getX(0) - motionEvent.getX(1);
            y = motionEvent.getY(0) - motionEvent.getY(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Turns a null camera or a failed read into a RuntimeException, so callers must catch; every
     * caller in this class calls it inside a try block.
     */
    private Camera.Parameters getCameraParameters() {
        if (mCamera == null) {
            throw new RuntimeException("mCamera.getParameters() mCamera == null !!");
        }
        try {
            return mCamera.getParameters();
        } catch (Exception e) {
            Log.e(TAG, "lock", e);
            throw new RuntimeException("mCamera.getParameters() failed!!");
        }
    }

    /**
     * Returns false instead of throwing, which lets initCamera detect a rejected preview size.
     */
    private boolean setCameraParameter(Camera.Parameters parameters) {
        if (mCamera == null) return false;
        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            Log.e(TAG, "unlock", e);
            return false;
        }
        return true;
    }

    /**
     * Maps a tap to the camera's -1000..1000 focus space. Because the preview is rotated 90
     * degrees, screen Y becomes camera X and screen X, inverted, becomes camera Y. On a 1080x1920
     * screen a tap at (270, 480) gives realX = 480*2000/1920 - 1000 = -500 and realY =
     * -(270*2000/1080 - 1000) = 500, so the area is (-600, 400, -400, 600).
     */
    private void pointFocus2(MotionEvent event, float x, float y, Camera.AutoFocusCallback callback) {
        if (mCamera == null) {
            return;
        }
        clearCameraFocus();
        try {

            Point screenPoint = DeviceUtils.getScreenMetrics(mActivity);

            int realX = (int) ((y * 2000) / screenPoint.y - 1000);
            int realY = -(int) (((x * 2000) / screenPoint.x) - 1000);

            // A half-width of 100 makes a 200-unit square, which convertToCameraRect clamps to the
            // valid range.
            Rect rect = convertToCameraRect(new Point(realX, realY), 100);
            Camera.Parameters params = getCameraParameters();
            // Focus and metering areas are only applied above ICE_CREAM_SANDWICH, both using the
            // same area at weight 100, so exposure follows the tapped point too.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (params.getMaxNumFocusAreas() <= 0) {
                    mCamera.cancelAutoFocus();
                    mCamera.autoFocus(callback);
                }
                clearCameraFocus();
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(rect, 100));
                params.setFocusAreas(areas);
                params.setMeteringAreas(areas);
                setCameraParameter(params);
            }
            mCamera.autoFocus(callback);

            // The indicator is drawn only when none is showing, so a tap during a running
            // animation still focuses but adds no second ring. The focusing drawable, centred on
            // the tap, scales to 1.5x and back (600 ms each way), then is replaced by the focused
            // drawable for 500 ms.
            if (mDraw == null) {
                //聚焦显示圆圈
                mDraw = new DrawCaptureRect(mActivity, (int) event.getRawX() - ResourceUtils.getDrawableWidth(R.drawable
                        .ic_focus_focusing) / 2, (int) event.getRawY() - ResourceUtils.getDrawableHeight(R.drawable
                        .ic_focus_focusing) / 2, 100, 100, Color.RED, R.drawable.ic_focus_focusing);

                mActivity.addContentView(mDraw, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                ScaleAnimation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, event.getRawX(), event.getRawY());
                animation.setRepeatCount(1);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setDuration(600);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    // The tap position is captured at animation start so the replacement indicator
                    // appears at the same point.
                    float drawableX = 0f, drawableY = 0f;

                    @Override
                    public void onAnimationStart(Animation animation) {
                        drawableX = event.getRawX();
                        drawableY = event.getRawY();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The removal is wrapped so a failure to detach the old indicator doesn't
                        // stop the focused indicator from being added.
                        try {
                            ((ViewGroup) mDraw.getParent()).removeView(mDraw);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mDraw = new DrawCaptureRect(mActivity, (int) drawableX - ResourceUtils.getDrawableWidth(R
                                .drawable.ic_focus_focused) / 2, (int) drawableY - ResourceUtils.getDrawableHeight(R
                                .drawable.ic_focus_focused) / 2, 100, 100, Color.RED, R.drawable.ic_focus_focused);
                        mActivity.addContentView(mDraw, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        mDraw.postDelayed(() -> {
                            // The null check skips removal if the indicator was already cleared;
                            // clearing the field lets the next tap draw a new ring.
                            if (mDraw != null) {
                                ((ViewGroup) mDraw.getParent()).removeView(mDraw);
                                mDraw = null;
                            }
                        }, 500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mDraw.startAnimation(animation);
            }
        } catch (Exception e) {
            Log.e(TAG, "pointFocus: ", e);
        }
    }

    /**
     * 清除聚焦区域和测试区域
     */
    private void clearCameraFocus() {
        // Cancels any running focus and resets focus and metering areas to null so the driver
        // falls back to its own areas; it runs before each tap focus and before release, and
        // swallows any errors.
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.cancelAutoFocus();
            final Camera.Parameters params = getCameraParameters();
            params.setFocusAreas(null);
            params.setMeteringAreas(null);
            setCameraParameter(params);
        } catch (Exception ignored) {
        }
    }

    /**
     * Cancels any focus in progress before starting a new one; the success callback cancels again
     * to release the lock so the next request starts fresh.
     */
    private void autoFocus() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.cancelAutoFocus();
            mCamera.autoFocus((success, camera) -> {
                if (success) {
                    camera.cancelAutoFocus();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a square of half-width focusWidth around the point and clamps each edge to [-1000,
     * 1000]; for the point (950, 0) with width 100 the right edge 1050 becomes 1000, giving (850,
     * -100, 1000, 100).
     */
    private Rect convertToCameraRect(Point focusPoint, int focusWidth) {
        int left = focusPoint.x - focusWidth;
        int top = focusPoint.y - focusWidth;
        int right = focusPoint.x + focusWidth;
        int bottom = focusPoint.y + focusWidth;

        left = limit(left, 1000, -1000);
        top = limit(top, 1000, -1000);
        right = limit(right, 1000, -1000);
        bottom = limit(bottom, 1000, -1000);
        return new Rect(left, top, right, bottom);
    }

    @Override
    public void setCameraProxy(CameraProxy cameraProxy) {
        this.cameraProxy = cameraProxy;
    }

    /**
     * Only stores the value; it takes effect at the next initCamera.
     */
    @Override
    public void setCameraPostion(int cameraPostion) {
        cameraPosition = cameraPostion;
    }

    @Override
    public void setOptionSign(boolean isOptionSign) {
        this.isOptionSign = isOptionSign;
    }

    @Override
    public void initCamera2() {
        // Reopens the camera on the current surface and records whether it succeeded, which gates
        // sensor start and stop in setUserVisibleHint.
        surfaceHolderHasCreate = initCamera(mBinding.surfaceView.getHolder());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCamera != null) {
            try {
                mCamera.startPreview();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The sensor is only started or stopped once the camera opened successfully, so an
        // invisible or unopened page never registers it.
        super.setUserVisibleHint(isVisibleToUser);
        //viewpager切换第一页的时候,会走到这个方法
        if (isVisibleToUser) {
            if (surfaceHolderHasCreate) { //这个判断很重要,在后台的时候,是不进行注册传感器操作的
                controller.onStart();
            }
        } else {
            // 不可见的时候取消注册
            if (surfaceHolderHasCreate) {
                controller.onStop();
            }
        }

    }

    /**
     * Sequence: release any open camera, open the requested id (or the default camera as id 0 when
     * that id doesn't exist), disable the shutter sound where allowed, choose sizes, lay out the
     * surface, apply parameters and start preview. Any failure releases the camera and returns
     * false.
     */
    private boolean initCamera(SurfaceHolder holder) {
        NoScrollViewPager viewPage = (NoScrollViewPager) getActivity().findViewById(R.id.view_pager);
        Log.e(TAG, "initCamera start.............");
        releaseCamera();
        int selectCameraPostion = cameraPosition;
        try {
            if (Camera.getNumberOfCameras() > cameraPosition) {
                mCamera = Camera.open(cameraPosition);
            } else {
                mCamera = Camera.open();
                selectCameraPostion = 0;
            }
        } catch (Exception e) {
            Log.e(TAG, "initCamera open error", e);
            releaseCamera();
            return false;
        }
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(selectCameraPostion, cameraInfo);
            if (cameraInfo.canDisableShutterSound) {
                mCamera.enableShutterSound(false);
            }
        } catch (Exception ignored) {
        }
        try {
            Camera.Parameters parameters = getCameraParameters();
            Camera.Size previewSize = findBestPreviewResolution(parameters);//预览大小
            float ratio = (previewSize.width + 0.0f) / previewSize.height;
            // realHeight is the on-screen preview height at full width; for a 1080 px wide app and
            // a 1440x1080 preview, ratio 1.333 gives 1440, and on a 2160 px tall app offsetMargin
            // is 720.
            realHeight = (int) (mScreenWidth * ratio);

            int top72 = (int) getResources().getDimension(R.dimen.dp_72);
            int bottom170 = (int) getResources().getDimension(R.dimen.dp_170);
            int offsetMargin = (mScreenHeight - realHeight);

            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) mBinding.surfaceView
                    .getLayoutParams();

            // Exact float equality holds here because mPhotoRatio is assigned from these same
            // constants.
            if (RATIO_4_3_VALUE == mPhotoRatio) {
                // With density 3, top72 is 216 and bottom170 is 510; for offsetMargin 900 the
                // bottom starts at 684, the surplus over 510 is 174, and it is split 87/87, giving
                // top 303 and bottom 597. The two still sum to offsetMargin.
                if (hasFullScreenProportion) {
                    topMargin = top72;
                    bottomMargin = offsetMargin - top72; //底部是 头部-margin的部分
                    int surplus = bottomMargin - bottom170;
                    if (surplus > 0) {
                        int temp = surplus / 2;
                        topMargin += temp;
                        bottomMargin -= (surplus - temp);
                    }
                } else {
                    topMargin = 0;
                    bottomMargin = offsetMargin;
                }

            } else if (RATIO_16_9_VALUE == mPhotoRatio) {
                if (hasFullScreenProportion) {
                    topMargin = 0;
                    bottomMargin = offsetMargin;
                } else {
                    topMargin = 0;
                    bottomMargin = 0;
                }
            } else {
                topMargin = 0;
                bottomMargin = 0;
            }
            param.topMargin = topMargin;
            param.bottomMargin = bottomMargin;

            mBinding.surfaceView.setLayoutParams(param);

            // A zero margin means the preview touches that edge, which the isTopFull and
            // isBottomFull getters report.
            isTopFull = topMargin == 0;
            isBottomFull = bottomMargin == 0;

            if (cameraProxy != null) {
                cameraProxy.getPhotoMargin(topMargin, bottomMargin);
            }

            Log.e(TAG, "mScreenHeight:" + mScreenHeight + ",mScreenWidth:" + mScreenWidth + ",realHeight:" + realHeight);
            Log.e(TAG, "ratio:" + ratio);
            Log.e(TAG, "screen ratio:" + ((mScreenHeight + 0.0f) / mScreenWidth));
            Log.e(TAG, "appScreenHeight:" + mScreenHeight);
            Log.e(TAG, "appScreenWidth:" + mScreenWidth);
            Log.e(TAG, "offset Margin:" + offsetMargin);
            Log.e(TAG, "topMargin:" + topMargin);
            Log.e(TAG, "bottomMargin:" + bottomMargin);


            // The picture size is chosen separately from the preview size, with a higher minimum
            // width and the same ratio rule.
            Camera.Size pictureSize = findBestPictureResolution(parameters);

            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(100);

            // The JPEG rotation is fixed per lens and ignores device orientation; matrixBitmap
            // later corrects the decoded bitmap using the rotations stored on fileBean.
            if (cameraPosition == 1) {
                parameters.setRotation(270);
            } else {
                parameters.setRotation(90);
            }
            Log.i(TAG, "set best Preview Size : " + previewSize.width + "*" + previewSize.height);
            parameters.setPreviewSize(previewSize.width, previewSize.height);

            // If the driver rejects the chosen preview size, the code applies again using the size
            // parameters.getPreviewSize reports and does not check that second result.
            if (setCameraParameter(parameters)) {
                Log.i(TAG, "set best Preview Size : successfully");
            } else {
                Camera.Size size = parameters.getPreviewSize();
                Log.i(TAG, "set default Preview Size : " + size.width + "*" + size.height);
                parameters.setPreviewSize(size.width, size.height);
                setCameraParameter(parameters);
                Log.i(TAG, "set default Preview Size : successfully");
            }

            // The fixed 90 degree display orientation suits a portrait UI, and pointFocus2's axis
            // swap depends on it.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            autoFocus();
            //设置初始闪光灯状态
            if (takePictureActivity.getFlashState() == 2) {
                turnLightStatus(16);
            }

            Log.e(TAG, "initCamera end.............");
        } catch (Exception e) {
            Log.e(TAG, "initCamera error", e);
            releaseCamera();
            return false;
        }
        return true;
    }

    /**
     * Also sets auto focus mode on parameters when a supported mode contains "auto", so this call
     * changes parameters before they are applied. It copies and sorts the supported sizes widest
     * first and picks one wider than 600 px through getPictureSize, falling back to the default
     * size or the first supported size when none are listed.
     */
    private Camera.Size findBestPreviewResolution(Camera.Parameters parameters) {
        for (String mode : parameters.getSupportedFocusModes()) {
            Log.d(TAG, "***focus_mode:" + mode);
            if (mode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        Camera.Size defaultPreviewResolution = parameters.getPreviewSize();
        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
        if (rawSupportedSizes == null) {
            return defaultPreviewResolution;
        }
        List<Camera.Size> previewSizes = new ArrayList<>(rawSupportedSizes);
        Collections.sort(previewSizes, sizeComparator);
        // 排序从大到小
        StringBuilder previewResolutionSb = new StringBuilder();
        for (Camera.Size size : previewSizes) {
            previewResolutionSb.append(size.width).append('x').append(size.height).append(' ');
        }
        Log.d(TAG, "Supported preview resolutions: " + previewResolutionSb.toString());
        Log.d(TAG, "default defaultPreviewResolution resolution " + defaultPreviewResolution.width + "x" + defaultPreviewResolution.height);

        if (!previewSizes.isEmpty()) {
            return getPictureSize(previewSizes, 600, mPhotoRatio);
        }

        if (parameters.getSupportedPreviewSizes().contains(defaultPreviewResolution)) {
            return defaultPreviewResolution;
        }
        return parameters.getSupportedPreviewSizes().get(0);
    }

    private Camera.Size findBestPictureResolution(Camera.Parameters parameters) {
        List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
        // Unlike the preview path, this sorts the list returned by parameters in place before
        // choosing with a 1000 px minimum width.
        Collections.sort(pictureSizeList, sizeComparator);
        // 排序从大到小
        StringBuilder pictureResolutionSb = new StringBuilder();
        for (Camera.Size size : pictureSizeList) {
            pictureResolutionSb.append(size.width).append('x').append(size.height).append(" ");
        }
        Log.d(TAG, "Supported picture resolutions: " + pictureResolutionSb);

        Camera.Size defaultPictureResolution = parameters.getPictureSize();
        Log.d(TAG, "default picture resolution " + defaultPictureResolution.width + "x" + defaultPictureResolution.height);

        if (!pictureSizeList.isEmpty()) {
            return getPictureSize(pictureSizeList, 1000, mPhotoRatio);
        }

        if (parameters.getSupportedPictureSizes().contains(defaultPictureResolution)) {
            return defaultPictureResolution;
        }
        return parameters.getSupportedPictureSizes().get(0);
    }

    /**
     * With minWidth 1000 and at least three sizes, the two widest are skipped. Sizes wider than
     * minWidth whose ratio is within 0.1 of the target are collected; if none match, getBestSize
     * picks the closest ratio overall. Otherwise the index is num/2 when more than two match, else
     * 0; quality 65541 halves it and 65542 forces 0. For 4:3 widths 4000, 3264, 2592, 2048, 1600,
     * 1280 the candidates are 2592 to 1280, giving 1600 by default, 2048 for 65541 and 2592 for
     * 65542.
     */
    public Camera.Size getPictureSize(List<Camera.Size> list, int minWidth, float ratio) {
        List<Camera.Size> bigEnough = new ArrayList<>();
        int m = 0;
        if (minWidth == 1000 && list.size() >= 3) { // 跳过最大的两个尺寸
            m = 2;
        } else {
            m = 0;
        }
        for (int i = m; i < list.size(); i++) {
            Camera.Size size = list.get(i);
            if (size.width > minWidth && equalRate(size, ratio)) {
                bigEnough.add(size);
                Log.i(TAG, "MakeSure Picture :w = " + size.width + " h = " + size.height);
            }
        }
        int num = bigEnough.size();
        Log.i(TAG, "camera preview adapter size : " + num);
        if (num == 0) {
            return getBestSize(list, ratio);
        } else {
            int i = 0;
            if (num > 2) i = num / 2;
            if (imageQuality == 65541) {
                i = i / 2;
            } else if (imageQuality == 65542) { //用最大的尺寸
                i = 0;
            }
            Camera.Size s = bigEnough.get(i);
            Log.i(TAG, "MakeSure camera index : " + i + " , size " + s.width + " - " + s.height);
            return s;
        }
    }

    /**
     * A 1920x1080 size gives 1.778 and matches 16:9 but not 4:3 at 1.333, because the tolerance is
     * 0.1. A 2280x1080 size (2.11) also sets hasFullScreenProportion; only sizes reached by
     * getPictureSize's loop are checked, so skipped sizes never set it.
     */
    private boolean equalRate(Camera.Size s, float rate) {
        float r = (float) (s.width) / (float) (s.height);
        if (r > 1.9) hasFullScreenProportion = true; //拿到这个图片的信息,有全面屏
        if (Math.abs(r - rate) <= 0.1F) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps the first size with the smallest ratio difference because of the strict less-than,
     * which on a widest-first list is the widest of equally close sizes; the starting difference
     * of 100 guarantees the first size is taken.
     */
    private Camera.Size getBestSize(List<Camera.Size> list, float rate) {
        float previousDiffRate = 100;
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            Camera.Size s = list.get(i);
            float rate2 = rate - (float) (s.width) / (float) (s.height);
            if (Math.abs(rate2) < previousDiffRate) {
                previousDiffRate = Math.abs(rate2);
                index = i;
            }
        }
        return list.get(index);
    }

    /**
     * Statuses 16 and 17 both switch to torch mode and 18 switches flash off, each only when the
     * mode differs and is supported; other values change nothing. When flash isn't supported
     * getFlashMode returns null and the method returns early.
     */
    @Override
    public void turnLightStatus(int status) {
        if (mCamera == null) {
            return;
        }

        try {
            Camera.Parameters params = getCameraParameters();
            if (params == null) {
                return;
            }

            List<String> flashModes = params.getSupportedFlashModes(); //获取支持的闪光灯模式
            String flashMode = params.getFlashMode();  //获取闪光灯当前的模式
            if (flashMode == null) return;

            if (status == 16) {
                if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                    //判断配置flashMode 是否支持
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        setCameraParameter(params);
                    }
                }
            } else if (status == 17) {
                if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        setCameraParameter(params);
                    }
                }
            } else if (status == 18) {
                if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                    //判断 flashModes 是否支持
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        setCameraParameter(params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrientationChanged(int rotation) {

    }

    /**
     * Flips cameraPosition between 0 and 1 and reopens the camera, but only after the loop finds a
     * camera whose facing is front when the position is 1 or back when it is 0; if none is found,
     * the position and camera stay as they are.
     */
    @Override
    public void toggleCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraNum = Camera.getNumberOfCameras();

        for (int i = 0; i < cameraNum; i++) {
            Camera.getCameraInfo(i, cameraInfo);

            if (cameraPosition == 1) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraPosition = 0;
                    surfaceHolderHasCreate = initCamera(mBinding.surfaceView.getHolder());
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraPosition = 1;
                    surfaceHolderHasCreate = initCamera(mBinding.surfaceView.getHolder());
                    break;
                }
            }
        }
    }

    @Override
    public void releaseCamera() {
        if (mCamera == null) return;

        clearCameraFocus();
        try {

            LogDog.i("start 回收Camera");
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            LogDog.i("finish 回收Camera");
        } catch (Exception ignored) {
        }
    }

    @Override
    public void takePhoto(FileBean fileBean) {

        this.fileBean = fileBean;
        boolean openLight = fileBean.getFlashLight() == 1;
        String takePhotoSound = fileBean.getTakePhotoSound();

        if (mCamera == null || takePhoto) {
            if (cameraProxy != null) {
                cameraProxy.onTakePhotoFinish(); //即使失败也要保证,回调
            }
            return;
        }

        try {
            // The system stream is muted for the capture and unmuted one second after the JPEG
            // arrives in MyPictureCallback.
            AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        takePhoto = true;

        final int countDownTime = fileBean.getCountDownTime();

        if (countDownTime == 0) {
            //直接拍照
            currentTime = System.currentTimeMillis();
            // takePicture's third argument receives the JPEG; the shutter sound comes from
            // SoundPool instead, since initCamera disables the driver's sound where allowed.
            if (openLight) {
                turnLightStatus(17); //照明灯 亮起
            }
            mCamera.takePicture(null, null, new MyPictureCallback());

            playTakePhotoVoice(takePhotoSound);

        } else {
            //开启倒计时
            mBinding.tvTimer.setText(String.valueOf(countDownTime));

            // The label shows countDownTime minus the emitted number; with a 3 second countdown, 1
            // shows 2, and when the number reaches 3 the label clears and the picture is taken.
            RxTimerUtil.countdown(countDownTime, number -> {
                Log.e(TAG, "number:" + number);
                int second = (int) (countDownTime - number);
                mBinding.tvTimer.setText(String.valueOf(second));
                if (second == 0) {
                    // 时间到了，开始拍照
                    currentTime = System.currentTimeMillis();
                    mBinding.tvTimer.setText("");
                    if (openLight) {
                        turnLightStatus(17); //照明灯 亮起
                    }


                    mCamera.takePicture(null, null, new MyPictureCallback());

                    playTakePhotoVoice(takePhotoSound);
                }
            });
        }

    }

    private final class MyPictureCallback implements Camera.PictureCallback {
        /**
         * Receives the JPEG bytes; the camera stops preview after takePicture, so
         * getCameraBitmap's handlers restart it through againPreview.
         */
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            //一秒后取消系统声音静音
            Observable.timer(1, TimeUnit.SECONDS).subscribe(it -> {
                try {
                    AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                    mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            //处理拍照获取到的图片
            getCameraBitmap(data);
        }

    }

    /**
     * Decodes on an io thread, falling back to decodeStream if decodeByteArray returns null. In
     * RxJava 2 a null from map becomes an error, so an undecodable image reaches onError, which
     * resets preview and the busy flag but saves nothing. onNext restarts preview and clears the
     * busy flag before processing, so the user can shoot again while the save runs.
     */
    private void getCameraBitmap(byte[] data) {
        //先子线程生成图片,再显示到主线程
        Observable.just(data)
                .subscribeOn(Schedulers.io())
                .map(it -> {
                    Bitmap cameraBitmap = BitmapFactory.decodeByteArray(it, 0, it.length);
                    if (cameraBitmap == null) {
                        cameraBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(it), null, null);
                    }
                    return cameraBitmap;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //指定后续任务在main线程执行
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap value) {
                        Log.e(TAG, "拍照总共花费的时间:" + (System.currentTimeMillis() - currentTime) + "ms");
                        againPreview();
                        finishTakePick();
                        dealWithBitmap(value, fileBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        againPreview();
                        finishTakePick();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 重新预览
     */
    private void againPreview() {
        // Also turns the torch off through status 18 when the last shot requested flash, using the
        // FileBean from the most recent takePhoto call.
        if (mCamera == null) return;
        try {
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "againPreview", e);
        }

        if (fileBean.getFlashLight() == 1) {
            turnLightStatus(18);
        }
    }

    private void finishTakePick() {
        // Notifies the caller and clears the busy flag so takePhoto accepts the next capture.
        if (cameraProxy != null) {
            cameraProxy.onTakePhotoFinish();
        }
        takePhoto = false;
    }


    private boolean checkMainDestroy() {
        // Checked after the slow bitmap transform so no watermarking or saving happens once the
        // activity is finishing or gone.
        return takePictureActivity.isDestroyed() || takePictureActivity.isFinishing();
    }

    @Override
    public void onDestroy() {

        // Releases the camera before the fragment is torn down and disposes the latest save
        // pipeline so its main-thread callback doesn't run afterwards.
        releaseCamera();
        super.onDestroy();
        ResourceUtils.disposed(disposable);
    }

    /**
     * Wraps the bitmap and FileBean in one emission, transforms and saves it on an io thread, then
     * reports the path on the main thread. A null from matrixBitmap (activity destroyed) yields a
     * wrap built from an empty string instead of a save, and any error reports an empty path to
     * onSavePhotoFinish.
     */
    private void dealWithBitmap(Bitmap bitmap, FileBean fileBean) {
        dealBitmapStart = System.currentTimeMillis();

        disposable = Flowable.create((FlowableOnSubscribe<DealBitmapWrap>) e -> e.onNext(new DealBitmapWrap(bitmap, fileBean)),
                BackpressureStrategy.BUFFER)
                .map(it -> {
                    Bitmap matrixBitmap = matrixBitmap(it.bitmap, it.fileBean);
                    if (matrixBitmap == null) return new DealBitmapWrap(null,"");
                    return saveBitmap(matrixBitmap, it.fileBean);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.e(TAG, "save result:" + result.savePath);
                    Log.e(TAG, "matrixBitmapTime:" + (matrixBitmapEnd - matrixBitmapStart) + "ms");
                    Log.e(TAG, "saveBitmapTime:" + (saveBitmapEnd - saveBitmapStart) + "ms");
                    Log.e(TAG, "处理相片总时间:" + (System.currentTimeMillis() - dealBitmapStart) + "ms");
                    String savePath = result.savePath;
                    if (!TextUtils.isEmpty(savePath)) {
                    }
                    if (cameraProxy != null) {
                        cameraProxy.onSavePhotoFinish(savePath);
                    }
                }, e -> {
                    if (cameraProxy != null) {
                        cameraProxy.onSavePhotoFinish("");
                    }
                    Log.e(TAG, "onError:" + e.getMessage());
                });
    }

    @SuppressLint("DefaultLocale")
    private Bitmap matrixBitmap(Bitmap bitmap, FileBean fileBean) {
        int bitmapH = bitmap.getHeight();
        int bitmapW = bitmap.getWidth();
        Log.e(TAG, "bitmapH:" + bitmapH + ",bitmapW:" + bitmapW + ",getRotation:" + fileBean.getRotation()+",getRotation2:"+fileBean.getRotation2() + ",cameraPosition:" + cameraPosition);

        matrixBitmapStart = System.currentTimeMillis();
        Matrix matrix = new Matrix();
        int rotation2 = fileBean.getRotation2();
        if (cameraPosition == 1) {
            //前置摄像头的图片需要镜像翻转，这里利用Camera重新构造matrix

            boolean isMirror = true;
            Log.e(TAG, "camera mirror status:" + isMirror);
            android.graphics.Camera camera = new android.graphics.Camera();
            camera.save();
            if (isMirror) {
                camera.rotateY(180f);
            }

            //处理旋转 镜像前置旋转180角度
            if (rotation2 == 90 || rotation2 == 270) {
                if (bitmapW > bitmapH) {
                    camera.rotateZ(-rotation2); //这个只是参考坐标系，所以需要反的
                } else {
                    camera.rotateZ(-fileBean.getOrientation()); //竖屏拍摄,按orientation旋转
                }

            } else if (rotation2 == 0) {
                if (bitmapW < bitmapH) {
                    camera.rotateZ(-90);
                } else {
                    camera.rotateZ(0);
                }
            } else if (rotation2 == 180) {
                if (bitmapW < bitmapH) {
                    camera.rotate(0, 0, 90);
                } else {
                    camera.rotate(0, 0, -180);
                }
            }

            // getMatrix copies the accumulated transform into matrix; restore pops the state
            // pushed by save.
            camera.getMatrix(matrix);
            camera.restore();

        } else {
            if (bitmapW < bitmapH) {
                if (rotation2 == 90 || rotation2 == 270) {
                } else if (rotation2 == 0) {
                    matrix.postRotate(-90);
                } else if (rotation2 == 180) {
                    matrix.postRotate(90);
                }
            } else {
                matrix.postRotate((float) fileBean.getRotation());
            }
        }
        Log.e(TAG, "matrix时间 :" + (System.currentTimeMillis() - matrixBitmapStart) + "ms");
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // createBitmap fits the transformed bounds to the new bitmap, so rotating or mirroring
        // about the origin needs no extra translation; filtering smooths the resampling.
        long current = System.currentTimeMillis();
        //生成bitmap
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapW, bitmapH, matrix, true);
        Log.e(TAG, "bitmap构建时间 :" + (System.currentTimeMillis() - current));
        Log.e(TAG, "加水印前：bitmap h:" + bitmap.getHeight() + ",w:" + bitmap.getWidth());

        if (checkMainDestroy()) return null;

        current = System.currentTimeMillis();

        // The watermark and mark drawables come from the activity's caches, which is why the
        // destroyed-activity check comes first.
        bitmap = FileUtils.addWater(bitmap, takePictureActivity.getWaterCacheDrawable(),
                takePictureActivity.getMarkCacheDrawable());
        Log.e(TAG, "加水印时间 :" + (System.currentTimeMillis() - current));

        Log.e(TAG, "加水印后：bitmap h:" + bitmap.getHeight() + ",w:" + bitmap.getWidth());
        matrixBitmapEnd = System.currentTimeMillis();
        return bitmap;
    }

    /**
     * Writes the JPEG at quality 90 under a name built from the capture time and a random digit 0
     * to 9, then renames it to a prefix plus its byte length. A 1,234,567-byte file becomes
     * "<timestamp>-<digit>-1234567.jpg" (with "sign-" in front for sign shots), and picSize is set
     * to 1205 KB. The media scanner is told about the renamed path, and any exception returns an
     * empty path.
     */
    private DealBitmapWrap saveBitmap(Bitmap bitmap, FileBean fileBean) {
        saveBitmapStart = System.currentTimeMillis();
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(saveBitmapStart) + "-" + new Random().nextInt(10);
        String picName;
        String path = FileUtils.SAVE_ROOT_PATH;
        if (isOptionSign) {
            picName = FileUtils.ROOT + path + "sign-" + timeStamp + "-";
        } else {
            picName = FileUtils.ROOT + path + timeStamp + "-";
        }

        File mediaStorageDir = new File(FileUtils.ROOT + path);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        File mediaFile = new File(mediaStorageDir, timeStamp + ".jpg");
        try {
            FileOutputStream bos = new FileOutputStream(mediaFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bitmap.recycle();
            bos.flush();
            bos.close();

            String abPath = mediaFile.getAbsolutePath();
            Log.e(TAG, "文件大小:" + String.format("%.2f", (double) mediaFile.length() / 1024 / 1024) + "M");
            String result = picName + mediaFile.length() + ".jpg";
            fileBean.setPicSize(mediaFile.length() / 1024);

            mediaFile.renameTo(new File(result));
            saveBitmapEnd = System.currentTimeMillis();
            Log.e("SavePhoto", "resultPath:" + result);
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(result))));
            Log.e(TAG, "绝对路径：" + mediaFile.getAbsolutePath());
            return new DealBitmapWrap(fileBean, result);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SavePhoto", "error:" + e.getMessage());
        }
        return new DealBitmapWrap(fileBean, "");
    }

    private void playTakePhotoVoice(String takePhoto) {
        // Compares against the literal so a null setting simply plays nothing.
        if ("on".equals(takePhoto)) {
            soundPool.play(1, 1, 1, 1, 0, 1);
        }
    }

    /**
     * The camera's lifetime follows the surface: creation opens it and records success, a size
     * change refocuses, and destruction releases it.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolderHasCreate = initCamera(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            autoFocus();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }

    }


    /**
     * 是否是全屏比例
     */

    private boolean isTopFull;
    /**
     * Set from the margins in initCamera: true when that margin is zero.
     */
    private boolean isBottomFull;

    @Override
    public boolean isTopFull() {
        return isTopFull;
    }

    @Override
    public boolean isBottomFull() {
        return isBottomFull;
    }

    @Override
    public Object getOption(int key) {
        if (key == 65537) { //拍照比例
            return mPhotoRatio;
        } else if (key == 65538) {
            return cameraPosition;
        } else if (key == 19) {
            return hasFullScreenProportion;
        }
        return 0;
    }

    @Override
    public void setOption(int key, Object value) {
        try {
            if (key == 65537) {
                mPhotoRatio = (Float) value;
                initCamera(mBinding.surfaceView.getHolder());
            } else if (key == 65538) {
                cameraPosition = (Integer) value;
            } else if (key == 65539) {
                imageQuality = (Integer) value;
                initCamera(mBinding.surfaceView.getHolder());
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * 保证范围not greater than right, not less than left
     */
    private int limit(int x, int right, int left) {
        if (x > right) return right;
        if (x < left) return left;
        return x;
    }

    /**
     * Heights are ignored, so sizes of equal width compare equal and Collections.sort, being
     * stable, keeps their supplied order.
     */
    private static class CameraSizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
