/*
 * Backs the personal and settings tab. It shows today's step count from a bound step-counting
 * service and lets the user change and crop a profile photo. It also uploads crash logs, downloads
 * and installs a camera APK, opens the employee manual, and gates payslip viewing behind face
 * verification or a payslip password. onCreate reads the signed-in user, onCreateView inflates and
 * wires the views, and onStart binds StepService and starts a request/reply loop that onStop ends.
 * delayHandler runs on the main thread and receives both service replies and worker-thread
 * progress messages, told apart by their what codes. The field path is shared by the photo,
 * crash-log and avatar flows, so it holds whatever the last of them wrote.
 */
package com.valtevio.jobmanage.chat.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.ab.fragment.AbAlertDialogFragment;
import com.valtevio.jobmanage.camer.BigImageActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbAppUtil;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.codersun.fingerprintcompat.AonFingerChangeCallback;
import com.codersun.fingerprintcompat.FingerManager;
import com.codersun.fingerprintcompat.SimpleFingerCheckCallback;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.zxing.integration.android.IntentIntegrator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.valtevio.baiduai.APIService;
import com.valtevio.baiduai.FaceDetectActivity;
import com.valtevio.baiduai.RegActivity;
import com.valtevio.baiduai.exception.FaceError;
import com.valtevio.baiduai.model.RegResult;
import com.valtevio.baiduai.utils.DeviceUuidFactory;
import com.valtevio.baiduai.utils.ImageSaveUtil;
import com.valtevio.baiduai.utils.Md5;
import com.valtevio.baiduai.utils.OnResultListener;
import com.valtevio.baiduai.utils.PreferencesUtil;
import com.valtevio.jobmanage.CrashHandler;
import com.valtevio.jobmanage.DWApplication;
import com.valtevio.jobmanage.LoginActivity;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.StaffManage;
import com.valtevio.jobmanage.SystemUpdateActivity;
import com.valtevio.jobmanage.chat.service.MsfService;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.chat.view.CircularProgressBar;
import com.valtevio.jobmanage.data.StepBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.safe.SignActivity;
import com.valtevio.jobmanage.library.dialog.CloseDialog;
import com.valtevio.jobmanage.odograph.CreateImage;
import com.valtevio.jobmanage.odograph.CutImageActivity;
import com.valtevio.jobmanage.odograph.RankingActivity;
import com.valtevio.jobmanage.odograph.RecordsActivity;
import com.valtevio.jobmanage.odograph.StepDB;
import com.valtevio.jobmanage.odograph.StrecthActivity;
import com.valtevio.jobmanage.odograph.TargetActivity;
import com.valtevio.jobmanage.odograph.service.StepService;
import com.valtevio.jobmanage.push.EventStopPush;
import com.valtevio.jobmanage.scanner.CustomCaptureActivity;
import com.valtevio.jobmanage.sign.EventWifiMac;
import com.valtevio.jobmanage.txtreader.bean.ManualBean;
import com.valtevio.jobmanage.txtreader.main.HttpDownloader;
import com.valtevio.jobmanage.txtreader.ui.HwTxtPlayActivity;
import com.valtevio.jobmanage.update_password.AuthenticationActivity;
import com.valtevio.jobmanage.update_password.UpDatePhoneActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MediaUtil;
import com.valtevio.jobmanage.util.NetRequest;
import com.valtevio.jobmanage.util.NoDoubleClickListener;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.AccreditActivity;
import com.valtevio.jobmanage.wage.LookPasswordActivity;
import com.valtevio.jobmanage.wage.Payroll_detailsActivity;
import com.valtevio.jobmanage.wage.StringUtil;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import net.bither.util.NativeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most rows are registered with setOnClickListener(this) and land in the single onClick switch on
 * view id; sign_edit, the MAC row and the fingerprint switch get their own anonymous listeners
 * instead.
 */
public class MyselfFragment extends Fragment implements View.OnClickListener {

    private View mBaseView;
    private Context mContext;
    private RelativeLayout login_out;
    private SharedPreferences mPref;
    private UserBean user;
    private AbHttpUtil mAbHttpUtil;
    private TextView tvCount;
    /**
     * uploadFile and uploadLogFile treat an upload result of 0 as success and delete the log file;
     * this constant names that value.
     */
    private static final int LOG_UPLOAD_SUCCESS = 0;
    /**
     * Returned by uploadLogFile when MediaUtil.FileToString yields null for the log; since it is
     * not 0, the file is kept on disk and still counted.
     */
    private static int LOG_NO_FILE_EXIST = 2;
    private LinearLayout llCamera, llStaff, llManual,llParent;
    private TextView mTvWelcome, mTvWalkCount, mTvWalkInstance;
    private CreateImage image_picture;
    private LinearLayout llPay;
    private LinearLayout llOut;
    private LinearLayout llLog, ll_about_system;
    private LinearLayout ll_accredit;
    private LinearLayout sign_edit, llMac;
    private TextView tvMac;
    private List<StepBean> list;
    private AbImageLoader imageloader;
    private Switch switch_finger;
    private UserBean mUserBean;
    /**
     * Capture path read from head_tmp.jpg after FaceDetectActivity returns with REQUEST_CODE, then
     * handed to faceLogin.
     */
    private String filePath;
    /**
     * Capture path read from the same head_tmp.jpg after a REQUEST_CODE_DETECT_FACE return, then
     * handed to reg for registration.
     */
    private String facePath;
    private ProgressDialog mProgressDialog;
    private Button btnScanner;
    /**
     * 防双击
     */
    private static final int MIN_DELAY_TIME = 1200;
    /**
     * Static, so the last tap time is shared by every instance of this fragment and survives view
     * recreation.
     */
    private static long lastClickTime;
    private CircularProgressBar mCircularProgressBar;
    /**
     * Set by the keep button in showDialog2 so that re-checking the switch in code does not open
     * the password dialog; cleared again when the user confirms removal.
     */
    private boolean isClean;
    /**
     * Preference keys used through PreferencesUtil. After a successful fingerprint check they hold
     * the enabled flag, the account and the password; they are public so other classes can read
     * the same entries.
     */
    public static String SP_FINGERPRINT = "FINGERPRINT_SP";
    public static String SP_ACCOUNT = "ACCOUNT_SP";
    public static String SP_PASSWORD = "PASSWORD_SP";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.activity_odograph, container, false);
        mContext = getActivity();
        // "jobManage" holds the per-account face flag (key account + "face") and the avatar path
        // keyed by the bare account. "face1" holds the payslip first-look and power flags.
        mPref = mContext.getSharedPreferences("jobManage", Context.MODE_PRIVATE);
        mShPref = getActivity().getSharedPreferences("face1", Context.MODE_PRIVATE);
        // onDestroy nulls mGetReplyMessenger, so without this a view created again would give the
        // service a null replyTo; it is rebuilt around the same delayHandler.
        if (mGetReplyMessenger == null) {
            mGetReplyMessenger = new Messenger(delayHandler);
        }
        // findView must come first because showWifiMac uses llMac and tvMac.
        findView();
        showWifiMac();
        return mBaseView;
    }

    /**
     * Adds a copy-to-clipboard action to the MAC row. It fills the row with the access point's
     * BSSID only when the signed-in user's fname contains the "网络MAC" marker and the device is on
     * WiFi; otherwise the row keeps its layout visibility.
     */
    private void showWifiMac() {
        llMac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                String s = tvMac.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    // Removes the display label and every space, so only the dash-separated
                    // address reaches the clipboard.
                    s = s.replace("wifi物理地址", "").replace(" ", "");
                }
                cmb.setText(s);
                AbToastUtil.showToast(getActivity(), "wifi地址已经复制到剪贴板");
            }
        });
        UserBean bean = Utils.readOAuth(getActivity());
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.fname)) {
                // Only users whose fname carries this marker see the BSSID, and isWifi makes sure
                // a WiFi connection exists to report one.
                if (bean.fname.contains("网络MAC") && isWifi(getActivity())) {
                    try {
                        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        //BSSID是接入点的物理地址
                        String mac = connectionInfo.getBSSID();
                        // Colons become dashes, so both the displayed and the copied value use the
                        // dash-separated form.
                        if (!TextUtils.isEmpty(mac)) mac = mac.replace(":", "-");
                        tvMac.setText("wifi物理地址   " + mac);
                        llMac.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        // Any failure reading the WiFi connection info hides the row rather than
                        // showing a partial value.
                        llMac.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    /**
     * True only when an active network exists and its type is TYPE_WIFI. A missing
     * ConnectivityManager or no active network gives false.
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    private WindowManager.LayoutParams lp;
    private PopupWindow pop;
    private SharedPreferences mShPref;
    private LinearLayout ll_face, ll_stretch, ll_target, ll_notes, ll_ranking;
    private Button btn_motion,btn_mileage;

    /**
     * Looks up every view in the inflated layout and attaches listeners. It also reads the
     * signed-in user into the user field, which target, AddStep, initPhoto and the step database
     * update all depend on, so it has to run before onStart.
     */
    private void findView() {
        //运动科技
        llCamera = (LinearLayout) mBaseView.findViewById(R.id.ll_camera);
        llCamera.setOnClickListener(this);
        llParent = (LinearLayout) mBaseView.findViewById(R.id.ll_parent);
        sign_edit = (LinearLayout) mBaseView.findViewById(R.id.sign_edit);
        ll_face = mBaseView.findViewById(R.id.ll_face);
        ll_accredit = mBaseView.findViewById(R.id.ll_accredit);
        ll_stretch = mBaseView.findViewById(R.id.ll_stretch);
        ll_target = mBaseView.findViewById(R.id.ll_target);
        ll_notes = mBaseView.findViewById(R.id.ll_notes);
        ll_ranking = mBaseView.findViewById(R.id.ll_ranking);
        btn_motion = mBaseView.findViewById(R.id.btn_motion);
        btn_mileage = mBaseView.findViewById(R.id.btn_mileage);
        image_picture = (CreateImage) mBaseView.findViewById(R.id.image_picture);
        mTvWelcome = (TextView) mBaseView.findViewById(R.id.tv_welcome);
        mTvWalkCount = (TextView) mBaseView.findViewById(R.id.tv_walk_count);
        mTvWalkInstance = (TextView) mBaseView.findViewById(R.id.tv_walk_instance);
        UserBean read = Utils.readOAuth(getActivity());
        // The greeting is built from the name of the user stored by Utils.readOAuth.
        mTvWelcome.setText("欢迎" + read.name + "使用星辰作业管理系统");
        ll_stretch.setOnClickListener(this);
        ll_target.setOnClickListener(this);
        ll_notes.setOnClickListener(this);
        ll_ranking.setOnClickListener(this);
        ll_face.setOnClickListener(this);
        ll_accredit.setOnClickListener(this);

        // target and AddStep reuse this mAbHttpUtil instance without fetching it again, so it must
        // be set before onStart's first target call.
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        user = Utils.readOAuth(getActivity());
        list = new ArrayList<>();
        //系统设置
        tvCount = (TextView) mBaseView.findViewById(R.id.tv_err_count);
        llLog = (LinearLayout) mBaseView.findViewById(R.id.ll_journal);
        llLog.setOnClickListener(this);
        llPay = (LinearLayout) mBaseView.findViewById(R.id.ll_pay);
        llPay.setOnClickListener(this);
        llOut = (LinearLayout) mBaseView.findViewById(R.id.ll_out);
        llOut.setOnClickListener(this);
        llStaff = (LinearLayout) mBaseView.findViewById(R.id.ll_staff);
        llManual = (LinearLayout) mBaseView.findViewById(R.id.ll_manual);
        llStaff.setOnClickListener(this);
        llManual.setOnClickListener(this);
        image_picture.setOnClickListener(this);
        imageloader = AbImageLoader.getInstance(mContext);
        ll_about_system = (LinearLayout) mBaseView.findViewById(R.id.ll_about_system);
        ll_about_system.setOnClickListener(this);
        //wifi物理地址
        llMac = mBaseView.findViewById(R.id.ll_mac);
        tvMac = mBaseView.findViewById(R.id.tv_mac);
        btnScanner = (Button) mBaseView.findViewById(R.id.btn_scanner);
        btnScanner.setOnClickListener(this);
        //指纹
        switch_finger = (Switch) mBaseView.findViewById(R.id.switch_finger);
        LinearLayout ll_setphone = mBaseView.findViewById(R.id.ll_setphone);
        ll_setphone.setOnClickListener(this);
        LinearLayout ll_password = mBaseView.findViewById(R.id.ll_password);
        ll_password.setOnClickListener(this);
        // SignActivity is opened with needsubmit = 1; the sign row has its own listener instead of
        // the shared onClick.
        sign_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SignActivity.class);
                intent.putExtra("needsubmit", 1);
                startActivity(intent);
            }
        });
        mCircularProgressBar = mBaseView.findViewById(R.id.cpb_test_progress);
        mCircularProgressBar.setOnClickListener(this);
        // The switch is restored from the stored fingerprint flag before the listener is attached,
        // so restoring the state does not trigger either dialog.
        boolean fingerprintBoolean = PreferencesUtil.getBoolean(SP_FINGERPRINT, false);
        switch_finger.setChecked(fingerprintBoolean);
        switch_finger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogDog.e(b);
                // Turning the switch off while fingerprint login is stored asks for confirmation.
                // Turning it on asks for the account password first, unless isClean marks a
                // re-check made by that confirmation dialog. Every other change does nothing.
                if (PreferencesUtil.getBoolean(SP_FINGERPRINT, false) && !b) {
                    showDialog2(true);
                } else if (b && !isClean) {
                    showDialog();
                }
            }
        });
    }

    /**
     * Password prompt shown before fingerprint login is enabled. Close and an empty password both
     * uncheck the switch, and an empty password also leaves the dialog open. A non-empty password
     * goes to checkLogin, which dismisses this dialog only when the server accepts it.
     */
    private void showDialog() {

        final CloseDialog dialog = new CloseDialog(getContext());
        dialog.setContentView(R.layout.content_weibao_dialog);
        dialog.setCancelable(false);
        final EditText passwordEditText = dialog.findViewById(R.id.tv_content);
        TextView close = dialog.findViewById(R.id.close);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch_finger.setChecked(false);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogDog.i("ok");
                String password = passwordEditText.getText().toString();
                if (StringUtil.isEmpty(password)) {
                    switch_finger.setChecked(false);
                    ToastUtil.showShortToast(getContext(), "密码不能为空");
                } else {
                    //验证密码是否正确
                    checkLogin(password, dialog);
                }
            }
        });
        dialog.show();
    }

    /**
     * Confirmation for turning fingerprint login off. The keep button sets isClean and restores
     * the switch to the passed state (true from the listener), so the listener sees b=true with
     * isClean set and skips the password prompt. The confirm button clears isClean, removes the
     * stored flag first and leaves the switch off, so the listener takes no branch.
     */
    private void showDialog2(final boolean fingerprintBoolean) {
        final CloseDialog dialog = new CloseDialog(getContext());
        dialog.setContentView(R.layout.content_dialog3);
        dialog.setCancelable(false);
        TextView clean = dialog.findViewById(R.id.clean);
        TextView close = dialog.findViewById(R.id.close);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClean = true;
                switch_finger.setChecked(fingerprintBoolean);
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogDog.i("ok");
                isClean = false;
                dialog.dismiss();
                PreferencesUtil.remove(SP_FINGERPRINT);
                switch_finger.setChecked(false);
            }
        });
        dialog.show();
    }

    /**
     * Device identifier from DeviceUuidFactory, sent as the imei parameter of the password check.
     */
    private String getImei() {
        String imei = DeviceUuidFactory.init(getContext());
        LogDog.e("imei=" + imei);
        return imei;
    }

    /**
     * Enrolls fingerprint login after the password is confirmed, with FingerManager.checkSupport
     * choosing the branch. Unsupported devices only get a toast. Supported devices with no
     * enrolled fingerprints have the switch and stored flag reset. Devices with fingerprints get
     * the system prompt.
     */
    private void checkFinger(final String account, final String password) {

        switch (FingerManager.checkSupport(getContext())) {
            case DEVICE_UNSUPPORTED:
                ToastUtil.showShortToast(getContext(), "您的设备不支持指纹");
                break;
            case SUPPORT_WITHOUT_DATA:
                switch_finger.setChecked(false);
                PreferencesUtil.remove(SP_FINGERPRINT);
                ToastUtil.showShortToast(getContext(), "请在系统录入指纹后再验证");
                break;
            case SUPPORT:
                FingerManager.build()
                        .setApplication(DWApplication.getInstance())
                        .setTitle("指纹验证")
                        .setDes("请按下指纹")
                        .setNegativeText("取消")
                        .setFingerCheckCallback(new SimpleFingerCheckCallback() {
                            @Override
                            public void onSucceed() {
                                ToastUtil.showShortToast(getContext(), "验证成功");
                                // Only a successful scan stores the flag together with the account
                                // and the plain password that checkLogin just verified.
                                PreferencesUtil.putBoolean(SP_FINGERPRINT, true);
                                PreferencesUtil.putString(SP_ACCOUNT, account);
                                PreferencesUtil.putString(SP_PASSWORD, password);
                                PreferencesUtil.remove(Main.SP_HINTNUMBER);
                                ToastUtil.showShortToast(getContext(), "验证成功");
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.showShortToast(getContext(), "验证失败");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtil.showShortToast(getContext(), "您取消了识别");
                                // Cancelling the prompt leaves fingerprint login off by unchecking
                                // the switch.
                                switch_finger.setChecked(false);
                            }
                        })
                        .setFingerChangeCallback(new AonFingerChangeCallback() {
                            @Override
                            protected void onFingerDataChange() {
                                // Fired when the enrolled fingerprints changed; the user is told
                                // to log in with the face scan instead.
                                ToastUtil.showShortToast(getContext(), "指纹数据发生了变化,请使用扫脸重新登录");
                            }
                        })
                        .create()
                        .startListener(getActivity());
                break;
        }
    }

    /**
     * Checks the entered password against the login endpoint and reads the int field "userIp" of
     * the JSON reply as the outcome. A value of 1 dismisses the dialog and moves on to
     * checkFinger. A value of 0 reports a mismatch. Anything else, including -1 from an unparsable
     * reply, reports failure. The request uses a 10-second timeout.
     */
    private void checkLogin(final String curPassword, final Dialog dialog) {
        UserBean bean = Utils.readOAuth(getActivity());
        AbRequestParams params = new AbRequestParams();
        params.put("account", bean.account);
        params.put("restrict", "restrict");
        params.put("password", curPassword);
        params.put("imei", getImei());
        params.put("client", "android");
        params.put("version_code", "111497987654322");
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getContext());
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://203.0.113.10:9942/WTMW/clientSys/login", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("#####", "登录返回结果：" + content);
                LogDog.i("登录返回结果：" + content);
                // The timeout marker is not JSON, so after this toast parsing also fails and the
                // -1 branch shows its failure toast as well.
                if (Constants.NET_ERROR_TIME_OUT.equals(content)) {
                    AbToastUtil.showToast(getContext(), "加载超时");
                }
                int loginFlag;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    loginFlag = jsonObject.getInt("userIp");
                } catch (JSONException e) {
                    loginFlag = -1;
                    e.printStackTrace();
                }
                if (loginFlag == 1) {
                    dialog.dismiss();
                    // Passes the account from the user field together with the password the server
                    // just accepted.
                    checkFinger(user.account, curPassword);
                } else if (loginFlag == 0) {
                    ToastUtil.showShortToast(getContext(), "账号密码不匹配");
                } else {
                    ToastUtil.showShortToast(getContext(), "验证失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(getContext(), "无法连接服务器!");
                LogDog.i("登录失败原因:" + error.getMessage());
            }
        });
    }

    /**
     * Shows the shared progress dialog unless it is already on screen, in which case the message
     * is left as it was; showProgressDialog, by contrast, always updates it and calls show again.
     */
    private void showProgress(boolean cancel, String msg) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(getContext());
        if (mProgressDialog.isShowing())
            return;
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }


    /**
     * Switches the progress button to install mode when camera.apk already sits in the external
     * storage root, setting isDownload so that the install branch in onClick accepts the file.
     */
    private void checkApk() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "camera.apk");
        if (file.exists()) {
            LogDog.i("存在");
            isDownload = true;
            mCircularProgressBar.setTipsMessage("安装");
        } else {
            LogDog.i("不不不存在");
        }
    }

    /**
     * Starts a PRDownloader job that saves camera.apk to the external storage root. downloadId is
     * -1 when no job is running, so a tap during a download only shows a toast. Completion resets
     * the id and sets isDownload; an error resets the id and writes a crash log.
     */
    private void downloadApk() {
        if (downloadId != -1) {
            AbToastUtil.showToast(getContext(), "正在下载");
            return;
        }

        mCircularProgressBar.doStartProgress();

        mCircularProgressBar.setOnProgressListener(new CircularProgressBar.OnProgressListener() {
            @Override
            public void onProgressFinish() {

            }
        });
        // Cleared before starting, so the install branch refuses a partial file until
        // onDownloadComplete sets it again.
        isDownload = false;
        downloadId = PRDownloader.download("https://apk-server.example/comm/camera.apk", Environment.getExternalStorageDirectory().getAbsolutePath(), "camera.apk")
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Percent from bytes. For example, 2,500,000 of 10,000,000 bytes gives
                        // 0.25 × 100 = 25. The float cast prevents long division, which would stay
                        // at 0 until the end.
                        mCircularProgressBar.setProgress((int) (progress.currentBytes / (float) progress.totalBytes * 100f), 100);
                    }
                }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Marks the file complete; the toast tells the user to tap the button
                        // again to install.
                        mCircularProgressBar.doFinishProgress();
                        downloadId = -1;
                        isDownload = true;
                        AbToastUtil.showToast(getContext(), "下载完成，点击安装");
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // The id is reset first so another attempt can start. The error is written
                        // as a log through CrashHandler, and initLogCount then refreshes the
                        // counter so the new log is included.
                        downloadId = -1;
                        if (error.isConnectionError()) {
                            Throwable throwable = new Throwable("下载apk网路连接中断");
                            CrashHandler.getInstance().saveCrashInfo2File(throwable);
                        } else {
                            Throwable throwable = new Throwable("下载apk服务器错误");
                            CrashHandler.getInstance().saveCrashInfo2File(throwable);
                        }
                        initLogCount();
                    }
                });

    }

    /**
     * Handles every view registered with setOnClickListener(this), choosing the branch by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Starts a QR-only scan through ZXing's IntentIntegrator with CustomCaptureActivity as
            // the scan screen. Because the integrator is built from getActivity(), the result goes
            // to the hosting activity.
            case R.id.btn_scanner: {
                IntentIntegrator integrator = new IntentIntegrator(getActivity());
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setCaptureActivity(CustomCaptureActivity.class);
                integrator.initiateScan();
                break;
            }
            // The progress button either installs or downloads, depending on its finish text. With
            // "安装" (install) it runs the installer only when isDownload is set and the file still
            // exists, then switches the text back to "下载". Otherwise an existing file needs
            // confirmation before it is deleted and fetched again.
            case R.id.cpb_test_progress: {
                final File file = new File(Environment.getExternalStorageDirectory() + File.separator + "camera.apk");

                if (mCircularProgressBar.getTipsFinish().equals("安装")) {
                    Log.i("TAG", "安装");
                    if (isDownload) {
                        File file2 = new File(Environment.getExternalStorageDirectory() + File.separator + "camera.apk");
                        if (!file2.exists()) {
                            AbToastUtil.showToast(getContext(), "安装包不存在");
                            return;
                        }
                        AbToastUtil.showToast(getContext(), "正在安装");
                        AbAppUtil.installApk(getActivity(), file2);
                        mCircularProgressBar.setTipsMessage("下载");
                    } else {
                        AbToastUtil.showToast(getContext(), "找不到安装包");
                    }
                } else {
                    if (file.exists()) {
                        AbDialogUtil.showAlertDialog(getActivity(), "确认操作", "存在已下载apk是否覆盖？", new AbAlertDialogFragment.AbDialogOnClickListener() {
                            @Override
                            public void onPositiveClick() {
                                // After the old file is deleted, a transfer that is still running
                                // is only paused, not restarted.
                                file.delete();
                                if (mCircularProgressBar.isInProgress()) {
                                    mCircularProgressBar.doPauseProgress();
                                } else {
                                    downloadApk();
                                }
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                    } else {
                        downloadApk();
                    }
                }
                break;
            }
            case R.id.ll_accredit:
                startActivity(new Intent().setClass(getActivity(), AccreditActivity.class));
                break;
            // The debounce stops a double tap from opening two face-capture screens for
            // registration.
            case R.id.ll_face:
                //人脸识别设置，进入采集页面
                if (isFastClick()) {//防双击
                    LogDog.i("快速点击了");
                    return;
                }
                toFaceRegister();
                break;
            // Uploads every .log file in the crash folder on a worker thread that reports through
            // delayHandler. Message 10 opens a horizontal dialog whose max is the file count, 11
            // carries the zero-based index of each file handled, 12 carries how many .log files
            // are left, and 13 closes the dialog. For example, 3 logs with one failed upload end
            // with the counter showing 1.
            case R.id.ll_journal: {
                // The visible counter, kept up to date by initLogCount, acts as the guard: a shown
                // 0 skips the upload without touching the disk.
                if (Integer.valueOf(tvCount.getText().toString().trim()) == 0) {
                    AbToastUtil.showToast(mContext, "没有错误日志");
                    return;
                }
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "crash";
                File file = new File(path);
                if (!file.exists()) {
                    tvCount.setText("0");
                    return;
                }
                // The file list is built on the main thread before the worker starts, and the
                // worker only reads it; this local list hides the list field.
                List<String> list = new ArrayList<>();
                File[] files = file.listFiles();
                for (File file1 : files) {
                    if (file1.getName().endsWith(".log")) {
                        list.add(file1.getAbsolutePath());
                    }
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int length = list.size();
                        delayHandler.obtainMessage(10, 0, length).sendToTarget();
                        for (int i = 0; i < length; i++) {
                            uploadFile(list.get(i));
                            delayHandler.obtainMessage(11, i, 0).sendToTarget();
                        }
                        // The remaining count is taken from the disk again instead of from upload
                        // results, because successful uploads delete their files. A missing folder
                        // reports 0.
                        String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "crash";
                        File file2 = new File(path2);
                        if (!file2.exists()) {
                            delayHandler.obtainMessage(12, 0, 0).sendToTarget();
                            delayHandler.obtainMessage(13).sendToTarget();
                            return;
                        }
                        int count = 0;
                        for (File file1 : file2.listFiles()) {
                            if (file1.getName().endsWith(".log")) {
                                count++;
                            }
                        }
                        delayHandler.obtainMessage(12, count, 0).sendToTarget();
                        delayHandler.obtainMessage(13).sendToTarget();
                    }
                }).start();
                break;
            }
            // Clears the launcher badge before asking. On confirmation it finishes the hosting
            // activity, opens LoginActivity with "out" set, posts EventStopPush, stops MsfService
            // if one exists, and sends the logout request. onFinish closes the progress dialog
            // whatever the outcome.
            case R.id.ll_out:
                ShortcutBadger.removeCount(getActivity());//退出时清空角标
                AbDialogUtil.showAlertDialog(mContext, "选择操作", "确定要退出吗？", new AbAlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        ((Activity) getContext()).finish();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("out", true);
                        startActivity(intent);
                        EventBus.getDefault().post(new EventStopPush());
                        if (MsfService.getInstance() != null) {
                            MsfService.getInstance().stopSelf();
                        }
                        showProgressDialog(getActivity(), "正在退出", false);
                        UserBean user = Utils.readOAuth(getActivity());
                        AbRequestParams params = new AbRequestParams();
                        params.put("useraccount", user.account);
                        mAbHttpUtil = AbHttpUtil.getInstance(mContext);
                        mAbHttpUtil.post(LoginActivity.testBaseUrl + "/JobManagerController2/portalLogout",
                                params, new AbStringHttpResponseListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onFinish() {
                                        cancelProgressDialog();
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String content) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(content);
                                            String flag = jsonObject.getString("flag");
                                            // Only a flag other than "success" (case-insensitive)
                                            // is reported; parse errors and network failures pass
                                            // silently.
                                            if (!flag.toLowerCase().equals("success")) {
                                                AbToastUtil.showToast(getActivity(), "退出异常");
                                            }
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, String content, Throwable error) {

                                    }
                                });
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });

                break;
            case R.id.ll_staff:
                startActivity(new Intent(mContext, StaffManage.class));
                break;
            case R.id.ll_password: {
                // The password-change screen receives the account, the mobile phone number and a
                // true "boolean" extra.
                Intent authentication = new Intent(mContext, AuthenticationActivity.class);
                UserBean user = Utils.readOAuth(getActivity());
                authentication.putExtra("account", user.account);
                authentication.putExtra("phone", user.mobilePhone);
                authentication.putExtra("boolean", true);
                startActivity(authentication);
                break;
            }
            // Avatar menu. Index 0 takes a photo, index 1 picks from the gallery with request code
            // 3, and any other index opens BigImageActivity with path, which may be a local file
            // or the server URL set by initPhoto.
            case R.id.image_picture:
                new AlertDialog.Builder(mContext).setItems(type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            takePicClick();
                        } else if (which == 1) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
                        } else {
                            startActivity(new Intent(mContext, BigImageActivity.class).putExtra("path", path));
                        }
                    }
                }).show();
                break;
            case R.id.ll_ranking:
                startIntent(RankingActivity.class);
                break;
            case R.id.ll_stretch:
                startIntent(StrecthActivity.class);
                break;
            case R.id.ll_target: {
                Intent intent = new Intent(mContext, TargetActivity.class);
                // Forwards the target state that target() stored from the server's "flag" field.
                intent.putExtra("flag", flag);
                startActivity(intent);
                break;
            }
            case R.id.ll_notes:
                startIntent(RecordsActivity.class);
                break;
            case R.id.ll_about_system:
                startActivity(new Intent(mContext, SystemUpdateActivity.class));
                break;
            // Asks the server for the newest manual for the user's department, then downloads or
            // opens its attachment. The dialog is closed in onSuccess and onFailure rather than in
            // onFinish; downLoadManual may show one again while it downloads.
            case R.id.ll_manual: {
                showProgressDialog(getActivity(), "正在加载", false);
                AbHttpUtil instance = AbHttpUtil.getInstance(getActivity());
                instance.setTimeout(10000);
                AbRequestParams params = new AbRequestParams();
                UserBean bean = Utils.readOAuth(getActivity());
                params.put("deptid", bean.deptId);
                params.put("user_account", bean.account);
                instance.post("https://hr-server.example//EmployManualController/getMaxVersionData", params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getActivity(), "无法加载，错误码：" + statusCode);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            JSONObject object = jsonObject.getJSONObject("dataForRtn");
                            ManualBean bean = new ManualBean();
                            bean.setTitle(object.getString("title"));
                            bean.setContent(object.getString("content"));
                            bean.setAttcamentPath(object.getString("attcamentPath"));
                            bean.setAttcamentName(object.getString("attcamentName"));
                            bean.setVersion(object.getString("version"));
                            // An empty attachment path means the server has no manual content, so
                            // only a non-empty path leads to a download.
                            if (TextUtils.isEmpty(object.getString("attcamentPath"))) {
                                AbToastUtil.showToast(getActivity(), "未加载到手册内容");
                            } else {
                                downLoadManual(bean);
                            }
                        } catch (Exception e) {
                            AbToastUtil.showToast(mContext, "异常");
                        }
                    }
                });

                break;
            }
            // Payslip entry. face is whatever submitFace or getFaceRecognition cached under
            // account + "face". A non-empty value goes straight to face capture with REQUEST_CODE,
            // while an empty one first asks the server through getFaceRecognition. The other
            // button uses the password path through lookWages(false).
            case R.id.ll_pay: {
                UserBean user2 = Utils.readOAuth(getActivity());
                String face = mPref.getString(user2.account + "face", "");
                mShPref.getBoolean("isHasPower" + user2.account, false);
                mShPref.getBoolean("isFistLook" + user2.account, true);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setMessage("请选择你要使用的查看工资条的方式");
                builder.setPositiveButton("刷脸查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Utils.readOAuth(getActivity());
                        if (!TextUtils.isEmpty(face)) {
                            Intent intent = new Intent(getActivity(), FaceDetectActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            getFaceRecognition();
                        }

                    }
                });
                builder.setNegativeButton("账号密码查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        lookWages(false);
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                // The first look is marked done as soon as the chooser appears, whichever button
                // is then pressed.
                mShPref.edit().putBoolean("isFistLook" + user2.account, false).apply();
                break;
            }
            case R.id.ll_setphone:
                startIntent(UpDatePhoneActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 防止快速点击
     */
    public boolean isFastClick() {
        // Returns true when the previous call was less than MIN_DELAY_TIME (1200 ms) ago.
        // lastClickTime is updated on every call, rejected ones included. So taps at 0, 1000 and
        // 2000 ms are all rejected after the first, since each is measured from the tap just
        // before it; a tap 1300 ms after the last one passes.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean flag = false;
        if (timeD < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = time;
        return flag;
    }

    /**
     * 下载手册
     */
    private void downLoadManual(ManualBean bean) {
        // 定义下载txt文件名称
        String downLoadName = bean.getAttcamentName();
        // Builds the download URL from the attachment path and name, then picks a folder: the
        // app-specific external "txt" directory from Android 9 onward, and a "manual" folder in
        // external storage before that.
        String serverURL = "https://hr-server.example//EmployManualController/download?download=" + bean.getAttcamentPath() + "&fileName=" + downLoadName;
        String downloadPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //Android 9系统适配
            downloadPath = mContext.getExternalFilesDir("txt").getAbsolutePath();
        } else {
            downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "manual" + File.separator;
        }
        // txt路径
        String fileRealPath = downloadPath + downLoadName;
        File realFile = new File(fileRealPath);
        // Reuse depends on the file name alone: if a file with that name exists, it is opened
        // without downloading again.
        if (realFile.exists()) {
            HwTxtPlayActivity.loadTxtFile(getActivity(), downloadPath + downLoadName);
        } else {
            // The download runs off the main thread, and dialog changes are sent to delayHandler
            // as 14 (show) and 13 (dismiss).
            new Thread(new Runnable() {// 开始下载
                @Override
                public void run() {
                    delayHandler.obtainMessage(14).sendToTarget();
                    HttpDownloader httpDownloader = new HttpDownloader();
                    File f = new File(downloadPath);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    File file = null;
                    try {
                        // getFileFromServer blocks this worker until the file is written to
                        // downloadPath + downLoadName.
                        file = httpDownloader.getFileFromServer(serverURL,
                                downloadPath + downLoadName);
                        delayHandler.obtainMessage(13).sendToTarget();
                        if (file.exists()) {
                            HwTxtPlayActivity.loadTxtFile(getActivity(), downloadPath + downLoadName);
                        } else {// 说明下载失败
                            delayHandler.obtainMessage().sendToTarget();
                        }
                    } catch (IOException e) {
                        // Toast needs a Looper on the calling thread, so one is prepared on this
                        // worker before the message is shown.
                        Looper.prepare();
                        AbToastUtil.showToast(mContext, "此手机暂不支持该功能");
                        delayHandler.obtainMessage(13).sendToTarget();
                        Looper.loop();
                        e.printStackTrace();
                    }
                }
            }).start();


        }
    }


    /**
     * 进入人脸采集页面进行人脸注册
     */
    private void toFaceRegister() {
        // The capture result returns to onActivityResult under REQUEST_CODE_DETECT_FACE, which
        // starts the registration upload.
        Intent intent = new Intent(getActivity(), FaceDetectActivity.class);
        startActivityForResult(intent, REQUEST_CODE_DETECT_FACE);
    }

    /**
     * Target state taken from the int "flag" of the target() reply and passed to TargetActivity.
     */
    private int flag;
    /**
     * Request codes that route FaceDetectActivity results in onActivityResult: 100 leads to face
     * verification and the payslip, 1000 to face registration.
     */
    private static final int REQUEST_CODE = 100;                //人脸检测
    private static final int REQUEST_CODE_DETECT_FACE = 1000;//人脸注册

    /**
     * The photo file is named after the current time in milliseconds, placed under dir, and its
     * absolute path stored in path before the camera starts. The camera writes to EXTRA_OUTPUT and
     * returns no data, so onActivityResult (101) finds the file through path.
     */
    public void takePicClick() {
        String picName = String.valueOf(new Date().getTime());
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(dir + File.separator + picName + ".jpg");
        path = file.getAbsolutePath();
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromCapture.addCategory(Intent.CATEGORY_DEFAULT);

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //判读版本是否在7.0以上
            uri = FileProvider.getUriForFile(getActivity(), "com.valtevio.jobmanage.fileprovider", file);//在AndroidManifest中的android:authorities值
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        // 这样就将文件的存储方式和uri指定到了Camera应用中
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentFromCapture, 101);
    }

    /**
     * Saved in onSaveInstanceState and restored in onCreate, so the camera path survives the
     * fragment being recreated while the camera app is in front.
     */
    private String path = "";

    /**
     * 压缩拍摄的照片
     */
    private String compressPic() {
        // Decodes the photo at path, writes a compressed copy with the same file name into dir2
        // through NativeUtil, and points path at the copy. If the source cannot be opened it
        // returns null, which checkPath then rejects as a wrong format.
        File fileSrc = new File(path);
        FileInputStream is = null;
        try {
            is = new FileInputStream(new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        File fileDir = new File(dir2);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (bitmap == null) {
            Log.d("HHH", "" + bitmap + "空的");

        } else {
            Log.d("HHH", "不是空的");
        }
        Log.d("HHH", path);
        Log.d("HHH", is.toString().length() + "");
        File fileDest = new File(fileDir, fileSrc.getName());
        NativeUtil.compressBitmap(bitmap, 100, fileDest.getAbsolutePath(), true);
        path = fileDest.getAbsolutePath();
        return path;
    }

    /**
     * dir holds the raw camera photos; dir2 holds the compressed copies that go on to cropping.
     */
    private String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage";
    private String dir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage2";

    /**
     * Menu entries in the order of the which index used by the avatar dialog: 0 take photo, 1
     * album, 2 view large image.
     */
    private String type[] = {"拍照", "相册", "查看大图"};

    /**
     * Writable step database, opened on the first step reply in delayHandler.
     */
    private SQLiteDatabase sd;
    /**
     * 设置间隔
     */
    private long TIME_INTERVAL = 500;
    private boolean isAdd = true;
    /**
     * Latest step count received from the service; it is shown on screen and sent by AddStep.
     */
    private int step = 0;
    /**
     * Main-looper handler used by toast() so that callbacks on other threads can still show
     * toasts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts the given activity class with no extras.
     */
    void startIntent(Class c) {
        Intent intent = new Intent(mContext, c);
        startActivity(intent);
    }

    /**
     * delayHandler builds a new StepDB together with sd on the first reply, because sd starts
     * null.
     */
    private StepDB sb = new StepDB(getActivity(), "step.db", null, 1);

    /**
     * Reads the user early for onStart's avatar request and restores path after the fragment is
     * recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserBean = Utils.readOAuth(getActivity());
        // isCreate lets setUserVisibleHint skip its work when it is called before onCreate, which
        // happens for pages held by a pager.
        isCreate = true;
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path", "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    private int handleCount = 0;
    /**
     * True when camera.apk on disk is complete and may be installed.
     */
    private boolean isDownload = false;

    /**
     * When the page becomes visible after onCreate, it rebinds the service and refreshes the
     * target flag and the crash-log count.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreate) {
            setupService();
            isAdd = true;
            target();
            initLogCount();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 开启service
        setupService();
        isAdd = true;
        target();
        // The avatar comes from the JMessage user info of the account read in onCreate.
        getHeadImg(mUserBean.account, image_picture);
        initLogCount();
    }

    /**
     * Pending what=2 polls are removed and messenger is cleared, so a poll queued before unbinding
     * finds no messenger and the loop stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        delayHandler.removeMessages(2);
        getActivity().unbindService(conn);
        messenger = null;
    }

    /**
     * Fetches the user's stored pictures, takes fileContent of the first entry, builds a server
     * URL into path with every "YDDWXT" removed, and loads it with Picasso, falling back to
     * logo_3. An empty array leaves the image as it is.
     */
    private void initPhoto() {
        mAbHttpUtil = AbHttpUtil.getInstance(mContext);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", user.account);
        mAbHttpUtil.post(Constants.URL_SERVER + "/PedometerController/queryPicture", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        AbToastUtil.showToast(mContext, content);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONArray array = new JSONArray(content);
                            if (array.length() == 0) {
                                return;
                            }
                            JSONObject object = array.getJSONObject(0);
                            path = Constants.URL_SERVER + object.getString("fileContent");
                            if (path.contains("YDDWXT")) {
                                path = path.replace("YDDWXT", "");
                            }
                            Picasso.with(getActivity())
                                    .load(path)
                                    .error(R.drawable.logo_3)
                                    .into(image_picture);
                        } catch (Exception e) {
                            Log.d("###", e.getMessage() + "");
                        }
                    }
                });
    }


    // 建立service
    public void setupService() {
        // Binds StepService for messaging and also starts it, so the service keeps running after
        // onStop unbinds. The service receives extra flag 5.
        Intent intent = new Intent(getActivity(), StepService.class);
        intent.putExtra("flag", 5);
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        getActivity().startService(intent);
    }

    /**
     * Fetches the user's step target state and keeps the int "flag" of the reply for
     * TargetActivity. It reuses the mAbHttpUtil set in findView.
     */
    public void target() {
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", user.account);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_TARGET, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                isAdd = false;
                try {
                    JSONObject object = new JSONObject(content);
                    flag = object.getInt("flag");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d("###", String.valueOf(error.getMessage()));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Counts the files ending in .log in the crash folder and shows the number. A missing folder
     * or a null listFiles result both show 0.
     */
    private void initLogCount() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "crash";

        File fileRoot = new File(path);
        if (!fileRoot.exists()) {
            tvCount.setText("0");
            return;
        }
        File[] files = fileRoot.listFiles();
        int length = files == null ? 0 : files.length;
        int count = 0;

        for (int i = 0; i < length; i++) {
            if (files[i].getName().endsWith(".log")) {
                count++;
            }
        }
        tvCount.setText(String.valueOf(count));

    }

    /**
     * Runs on the log-upload worker and blocks during the upload; the file is deleted when
     * uploadLogFile returns 0.
     */
    private void uploadFile(String file) {
        //读取文件内容
        MediaUtil.FileToString(file);
        UserBean oAuth = Utils.readOAuth(mContext);
        int res = uploadLogFile(oAuth.account, file);
        if (res == 0) {
            File file1 = new File(file);
            file1.delete();
        }
    }

    /**
     * Reads the log into a string. Null content returns LOG_NO_FILE_EXIST (2) without any network
     * call. Otherwise NetRequest.UploadFile sends it tagged "error", and its result is returned
     * after the file is deleted on 0.
     */
    private int uploadLogFile(String account, String path) {
        int result;
        String files2String = MediaUtil.FileToString(path);
        if (files2String != null) {
            result = NetRequest.UploadFile(account, files2String, "error");
            if (result == 0) {
                File file1 = new File(path);
                file1.delete();
            }
        } else {
            return LOG_NO_FILE_EXIST;
        }
        return result;
    }

    /**
     * Shows the payslip password popup centered and dims the window to alpha 0.5. The dismiss
     * listener restores full alpha however the popup closes, and with a background drawable set, a
     * touch outside closes it.
     */
    protected void show(final String account) {
        lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        pop = new PopupWindow(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_password, null, false);
        pop.setContentView(view);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
        treatedPop(view, account);
    }

    /**
     * 输入密码框
     */
    protected void treatedPop(View view, final String account) {
        // Close restores the alpha and dismisses the popup. Change-password opens
        // LookPasswordActivity with flag 1. Query hex-encodes the password and calls findAll.
        Button upPassword = (Button) view.findViewById(R.id.up_password);
        Button btn_query = (Button) view.findViewById(R.id.btn_query);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        final EditText password = (EditText) view.findViewById(R.id.wags_password);
        //关闭
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lp.alpha = 1.0f;
                ((Activity) mContext).getWindow().setAttributes(lp);
                pop.dismiss();
            }
        });
        //修改密码
        upPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LookPasswordActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("account", account);
                pop.dismiss();
                startActivityForResult(intent, 101);
            }
        });
        //查询
        btn_query.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                String word = password.getText().toString();
                if (word == null || word.length() <= 0) {
                    AbToastUtil.showToast(mContext, "查询密码不能为空!");
                    return;
                } else {
                    // The server receives the password as hex from StringUtil.toHexString, and the
                    // same hex value is later handed to Payroll_detailsActivity.
                    String pwd = StringUtil.toHexString(word);
                    Log.e("onNoDoubleClick: ", pwd);
                    findAll(pwd, account, "no");
                }
            }
        });
    }

    /**
     * Checks the payslip password for the current month and account, keeping llParent disabled
     * while the request is open. A result of 0 shows a wrong-password toast. Any other result
     * dismisses the popup and opens Payroll_detailsActivity with the hex password and the account.
     */
    protected void findAll(final String pwd, final String account, String istrue) {
        llParent.setEnabled(false);
        AbRequestParams params = new AbRequestParams();
        mAbHttpUtil = AbHttpUtil.getInstance(mContext);
        params.put("UserAccount", account);
        // YearMonth comes from sdfDate2, a "yyyy-MM" string for the current time.
        params.put("YearMonth", sdfDate2(new Date().getTime()));
        params.put("Password", pwd);
        params.put("isTrue", istrue);
        mAbHttpUtil.post("https://hr-server.example//ImportSalaryController/getSalaryInfo", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(mContext, content);
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject root = new JSONObject(content);
                    if (!root.isNull("result")) {
                        if (root.getInt("result") == 0) {
                            AbToastUtil.showToast(mContext, "密码错误!");
                            llParent.setEnabled(true);
                        } else {
                            llParent.setEnabled(true);
                            Intent intent = new Intent(mContext, Payroll_detailsActivity.class);
                            intent.putExtra("pwd", pwd);
                            intent.putExtra("account", account);
                            if (pop != null && pop.isShowing()) {
                                pop.dismiss();
                            }
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    Log.d("###", e.getMessage());
                    AbToastUtil.showToast(mContext, "有一个未知错误!");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Formats epoch milliseconds as a four-digit year, a dash and a two-digit month in the
     * device's default time zone.
     */
    private String sdfDate2(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(time);
    }

    /**
     * 上传当前步数和里程
     */
    public void AddStep() {
        // Sends the step count and the distance in km, rounded to two places at 0.0006 km per
        // step. For example, 1234 steps gives 0.7404; × 100 is 74.04, rounded to 74, ÷ 100 gives
        // 0.74. delayHandler calls this on every 30th reply when step is positive.
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", user.account);
        params.put("setpNum", step);
        params.put("mileage", Math.round(step * 0.0006 * 100) / 100.0);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_ADD_STEP, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                isAdd = false;
                try {
                    JSONObject object = new JSONObject(content);
                    int flag = object.getInt("flag");
                    if (flag == 0) {
                        Log.d("###", object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d("###", error.getMessage() + "");
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Accepts only a path containing ".jpg" that exists on disk, then sends it to CutImageActivity
     * with request code 200. Null from compressPic, gallery images in other formats and missing
     * files stop here with a toast.
     */
    private void checkPath() {
        if (TextUtils.isEmpty(path) || !path.contains(".jpg")) {
            AbToastUtil.showToast(mContext, "错误的图片格式!");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            AbToastUtil.showToast(mContext, "照片数据异常!");
            return;
        }
        Intent intent = new Intent(mContext, CutImageActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, 200);
    }

    /**
     * Request codes are only handled when the result equals RESULT_OK (-1). Crop (200) is handled
     * for any result: it reloads the avatar from the server path saved in mPref under the account.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //相册
                case 3:
                    //当选择的是大于等于4.4的版本时
                    path = Utils.getPath(mContext, intent.getData());
                    checkPath();
                    break;
                //当选择的是小于4.4版本的时候
                case 4:
                    path = Utils.selectImage(mContext, intent);
                    checkPath();
                    break;
                //拍照
                case 101:
                    // The camera returns no data, so the file already at path is compressed before
                    // it goes to checkPath.
                    path = compressPic();
                    checkPath();
                    break;
                case REQUEST_CODE: {//人脸登录
                    // The face screen saves its capture as head_tmp.jpg; that path is loaded and
                    // verified.
                    filePath = ImageSaveUtil.loadCameraBitmapPath(getActivity(), "head_tmp.jpg");
                    faceLogin(filePath);
                    break;
                }

                case REQUEST_CODE_DETECT_FACE://注册
                    facePath = ImageSaveUtil.loadCameraBitmapPath(getActivity(), "head_tmp.jpg");
                    // An empty path means no capture was saved, so registration stops before any
                    // dialog is shown.
                    if (TextUtils.isEmpty(facePath)) {
                        toast("请先进行人脸采集");
                        return;
                    }

                    showProgressDialog(getActivity(), "正在提交人脸数据，请稍候...", false);
                    reg(facePath);
                    break;

            }
        }
        if (requestCode == 200) {
            String url = Constants.URL_SERVER + File.separator + mPref.getString(user.account, "");
            ImageLoader.getInstance().displayImage(url, image_picture);
        }
    }

    private boolean isCreate = false;

    /**
     * 开始注册
     */
    private void startRegister(Bitmap bitmap, String path) {
        // Opens RegActivity with the image path in the "imagePath" extra under request code 5.
        Intent intent = new Intent(getActivity(), RegActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", path);
        intent.putExtras(bundle);
        startActivityForResult(intent, 5);
    }

    /**
     * Messenger to StepService; set on connect, cleared in onStop, and checked by the what=2 poll
     * before sending.
     */
    private Messenger messenger;
    /**
     * PRDownloader id of the running APK download, or -1 when none is running.
     */
    private int downloadId = -1;

    /**
     * On connect it wraps the binder in a Messenger and sends a what=0 request with replyTo set to
     * mGetReplyMessenger, which starts the poll loop that delayHandler keeps going.
     */
    private ServiceConnection conn = new ServiceConnection() {

        // 绑定上服务会执行这里
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                messenger = new Messenger(service);
                Message msg = Message.obtain(null, 0);
                msg.replyTo = mGetReplyMessenger;
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        // 异常断开时执行
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * 接收计步服务及后台线程的消息并更新界面
     */
    private Handler delayHandler = new Handler() {

        // Cases by what: 1 is a step reply, 2 the delayed poll, 10 to 13 crash-log upload
        // progress, 14 shows the loading dialog, 15 shows msg.obj as a toast. Case 1 schedules
        // case 2 after TIME_INTERVAL (500 ms), and case 2 sends the next request, so updates
        // repeat about twice a second while bound.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (messenger == null) break;
                    try {
                        Message msg1 = Message.obtain(null, 0);
                        msg1.replyTo = mGetReplyMessenger;
                        messenger.send(msg1);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:
                    mProgressDialog = new ProgressDialog(mContext);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setTitle("正在上传错误日志");
                    mProgressDialog.setProgressNumberFormat("%1d /%2d");
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // arg2 carries the number of log files found, so the dialog reads like "2 /5".
                    mProgressDialog.setMax(msg.arg2);
                    mProgressDialog.show();
                    break;
                case 11:
                    if (mProgressDialog != null) {
                        mProgressDialog.setProgress(msg.arg1);
                    }
                    break;
                case 12:
                    tvCount.setText(String.valueOf(msg.arg1));
                    break;
                case 13:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    break;
                case 14:
                    showProgressDialog(getActivity(), "正在加载", false);
                    break;
                case 15:
                    AbToastUtil.showToast(getActivity(), (String) msg.obj);
                    break;
                case 1:
                    // The reply must carry its count as an int under "step" in the message's
                    // Bundle.
                    step = msg.getData().getInt("step");
                    mTvWalkCount.setText(step + " 步");
                    // Distance at 0.0006 km per step, rounded to two places. For example, 2500
                    // steps gives 1.5, scaled to 150, shown as "1.5 KM".
                    double distance = step * 0.0006;
                    int dis = (int) Math.round((distance * 100));
                    mTvWalkInstance.setText(((double) dis / 100) + " KM");
                    delayHandler.sendEmptyMessageDelayed(2, TIME_INTERVAL);
                    try {
                        Calendar c = Calendar.getInstance();
                        // Opens the database on first use, then updates the row for this account
                        // and today's date in place; if no row exists the UPDATE changes nothing.
                        // Calendar.MONTH is zero-based, so the stored month is one below the
                        // calendar month.
                        if (sb == null || sd == null) {
                            sb = new StepDB(getActivity(), "step.db", null, 1);
                            sd = sb.getWritableDatabase();
                        }
                        sd.execSQL("update step set stepnum=? where account=? and year=? and month=? and day=?", new Object[]{step, user.account, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)});
                    } catch (Exception e) {
                        Log.d("FFF", "sql出错了" + e.getMessage() + "fragment");
                    }

                    // At 500 ms per cycle, every 30th reply comes roughly every 15 seconds plus
                    // round-trip time; a count of zero is never sent.
                    handleCount++;
                    if (handleCount % 30 == 0) {
                        if (step > 0) {
                            AddStep();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 这个messenger负责接受信息
     */
    private Messenger mGetReplyMessenger = new Messenger(delayHandler);

    /**
     * With the reply messenger dropped here, onCreateView builds a new one if this instance
     * creates a view again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGetReplyMessenger != null) {
            mGetReplyMessenger = null;
        }
    }


    /**
     * Looks up the account's JMessage user. No user sets logo_3 as the background. Otherwise the
     * avatar bitmap is fetched and shown when its response code is 0, with logo_3 as the image on
     * any other code.
     */
    private void getHeadImg(String account, ImageView iv) {
        JMessageClient.getUserInfo(account, new GetUserInfoCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseDesc, UserInfo userInfo) {
                        if (userInfo == null) {
                            //设置默认头像
                            iv.setBackgroundResource(R.drawable.logo_3);
                        } else {
                            userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseDesc, Bitmap avatarBitmap) {
                                    if (responseCode == 0) {
                                        iv.setImageBitmap(avatarBitmap);
                                    } else {
                                        iv.setImageResource(R.drawable.logo_3);
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * EventBus handler whose name makes it run on the main thread. An empty MAC hides the row; any
     * other MAC is shown only for users whose fname contains "网络MAC".
     */
    public void onEventMainThread(EventWifiMac event) {
        String mac = event.getMac();
        if (TextUtils.isEmpty(mac)) {
            llMac.setVisibility(View.GONE);
        } else {
            UserBean bean = Utils.readOAuth(getActivity());
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.fname)) {
                    if (bean.fname.contains("网络MAC")) {
                        tvMac.setText("wifi物理地址   " + mac);
                        llMac.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Creates the shared dialog on first use, then always updates cancelability and message and
     * calls show, so a second call changes the text of the dialog on screen.
     */
    public void showProgressDialog(Context context, String msg, boolean canBack) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(canBack);
        mProgressDialog.setCanceledOnTouchOutside(canBack);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Dismisses and nulls the shared dialog so the next show builds a fresh one; it does nothing
     * when no dialog exists.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Same value as Activity.RESULT_OK, which onActivityResult compares against.
     */
    private final static int RESULT_OK = -1;


    //人脸采集后
    private void reg(String path) {
        // Requires a non-empty account, used as the registration name, and an existing capture
        // file, then calls faceReg after one second on this thread's looper. The dialog opened by
        // onActivityResult stays up until submitFace or an error closes it.
        UserBean user = Utils.readOAuth(getActivity());
        String username = user.account;
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(getActivity(), "文件不存在", Toast.LENGTH_LONG).show();
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                faceReg(file);
            }
        }, 1000);

    }

    private void revealImage() {
    }


    /**
     * 人脸注册
     */
    private void faceReg(File file) {
        // Registers the face under the account, used as both user id and info, with
        // APIService.reg2 in "replace" mode, and falls back to APIService.reg if that fails.
        // Either success marks the account on the server through submitFace("true"). Results use
        // toast() because they may arrive off the main thread.
        final String username = Utils.readOAuth(getActivity()).account;
        Md5.MD5(username, "utf-8");
        APIService.getInstance().reg2(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                LogDog.e(result.getJsonRes());
                toast("注册成功！");
                submitFace("true");
            }

            @Override
            public void onError(FaceError error) {
                LogDog.e(error);
                // The dialog is closed before the fallback runs, and submitFace's onFinish also
                // calls cancelProgressDialog.
                cancelProgressDialog();
                APIService.getInstance().reg(new OnResultListener<RegResult>() {
                    @Override
                    public void onResult(RegResult result) {
                        toast("注册成功！");
                        submitFace("true");
                    }

                    @Override
                    public void onError(FaceError error) {
                        toast("注册失败");
                    }
                }, file, username, username);
            }
        }, file, username, username, "replace");
    }

    /**
     * Posts the toast to the main looper so it can be called from any thread.
     */
    private void toast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sets the server's face-recognition field for the account. On success it caches the same
     * value in mPref under account + "face", which the payslip chooser reads to skip the server
     * lookup next time.
     */
    private void submitFace(final String s) {
        AbHttpUtil instance = AbHttpUtil.getInstance(getActivity());
        instance.setTimeout(10000);
        UserBean bean = Utils.readOAuth(getActivity());
        AbRequestParams params = new AbRequestParams();
        params.put("accounts", bean.account);
        params.put("user_account", bean.account);
        params.put("faceRecognition", s);
        instance.post("https://hr-server.example//PersonQualificationController/upDateStaffFaceRecognition", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                //更新人脸识别字段失败
                cancelProgressDialog();
                AbToastUtil.showToast(getActivity(), "提交人脸数据失败，请重试！");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                UserBean bean = Utils.readOAuth(getActivity());
                mPref.edit().putString(bean.account + "face", s).apply();
            }
        });
    }

    /**
     * Requires a non-empty path to an existing file, then compares the face with APIService.verify
     * for the signed-in account. A null result only closes the dialog; any other result goes to
     * displayData.
     */
    private void faceLogin(String path) {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(getActivity(), "人脸图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        mUserBean = Utils.readOAuth(getActivity());
        String username = mUserBean.account;
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(getActivity(), "人脸图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog(getActivity(), "正在对比图片", true);
        APIService.getInstance().verify(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                cancelProgressDialog();
                if (result == null) {
                    return;
                }
                displayData(result);
            }

            @Override
            public void onError(FaceError error) {
                error.printStackTrace();
                cancelProgressDialog();
                displayError(error);

            }
        }, file, username);
    }

    /**
     * 识别结果显示
     */
    private void displayData(RegResult result) {
        // 人脸识别返回结果
        String rawResult = result.getJsonRes();
        // Picks the user_list entry with the highest score, which must reach 80 and whose user_id
        // must equal the signed-in account before lookWages(true) opens the payslip. For example,
        // entries scoring 65 and 91 select the 91 one, while a best of 79.5 is rejected. username
        // is stored whenever the score passes, even if the id differs.
        Log.d("VerifyLoginActivity", "res is:" + rawResult);
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String uid = "";
        double maxScore = 0;
        try {
            JSONObject rawObject = new JSONObject(rawResult);
            JSONObject result2 = rawObject.optJSONObject("result");
            if (result2 != null) {
                JSONArray array = result2.optJSONArray("user_list");
                for (int i = 0, len = array.length(); i < len; i++) {
                    JSONObject item = (JSONObject) array.get(i);
                    if (item != null) {
                        double score = item.getDouble("score");
                        if (score > maxScore) {
                            maxScore = score;
                            uid = item.getString("user_id");
                            item.getString("user_info");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(maxScore< 80){
            Toast.makeText(getActivity(), "人脸识别分数过低", Toast.LENGTH_SHORT).show();
            return;
        }
        if (uid.equals(mUserBean.account)) {
            Toast.makeText(getActivity(), "识别成功", Toast.LENGTH_SHORT).show();
            mShPref.getString(mUserBean.account, "");
            lookWages(true);
        }
        PreferencesUtil.putString("username", mUserBean.account);
    }

    private void displayError(FaceError error) {
        Toast.makeText(getActivity(), "识别失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the server whether a payslip password is set. A result of 0 sends the user to
     * LookPasswordActivity with flag 0 to set one. A result of 1 either opens
     * Payroll_detailsActivity directly with isFace and an empty password (after face verification)
     * or shows the password popup. Other values do nothing.
     */
    public void lookWages(boolean isFace) {
        UserBean u = Utils.readOAuth(mContext);
        AbRequestParams params = new AbRequestParams();
        params.put("UserAccount", u.account);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil = AbHttpUtil.getInstance(mContext);
        mAbHttpUtil.post("https://hr-server.example//ImportSalaryController/checkSetPassword?",
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        LogDog.e("code=" + statusCode);
                        LogDog.e("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());
                        Log.d("######", "判断是否设置密码失败" + error.getMessage());
                        AbToastUtil.showToast(mContext, content);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogDog.i("判断是否设置密码=" + content);
                        try {
                            JSONObject object = new JSONObject(content);
                            int result = object.getInt("result");
                            if (result == 0) {
                                AbToastUtil.showToast(mContext, "请设置工资条查看密码!");
                                Intent intent = new Intent(mContext, LookPasswordActivity.class);
                                intent.putExtra("flag", 0);
                                intent.putExtra("account", u.account);
                                startActivityForResult(intent, 100);
                            }
                            if (result == 1) {
                                if (isFace) {
                                    llParent.setEnabled(true);
                                    Intent intent = new Intent(mContext, Payroll_detailsActivity.class);
                                    intent.putExtra("pwd", "");
                                    intent.putExtra("isFace", true);
                                    intent.putExtra("account", u.account);
                                    if (pop != null && pop.isShowing()) {
                                        pop.dismiss();
                                    }
                                    startActivity(intent);
                                } else {
                                    show(u.account);
                                }

                            }
                        } catch (Exception e) {
                            LogDog.e("判断是否设置密码" + e.getLocalizedMessage());
                            AbToastUtil.showToast(mContext, "有一个未知错误!");
                        }
                    }
                });
    }

    /**
     * Asks the server for the account's face registration value and caches the raw reply in mPref
     * under account + "face". An empty reply shows the registration prompt; any other reply opens
     * face capture for verification (REQUEST_CODE). The dialog opened in onStart is closed in both
     * callbacks.
     */
    private void getFaceRecognition() {
        UserBean user2 = Utils.readOAuth(getActivity());
        AbHttpUtil instance = AbHttpUtil.getInstance(getActivity());
        instance.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", user2.account);
        instance.post("https://hr-server.example//PersonQualificationController/getFaceRecognition",
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog(getActivity(), "正在获取人脸数据...", false);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getActivity(), "获取人脸数据失败！请重新注册后重试.");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        UserBean user1 = Utils.readOAuth(getActivity());
                        mPref.edit().putString(user1.account + "face", content).apply();
                        if (TextUtils.isEmpty(content)) {
                            //显示提示dialog
                            showFaceRegisterDialog();

                        } else {
                            Intent intent = new Intent(getActivity(), FaceDetectActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }
                });
    }

    /**
     * A prompt that cannot be cancelled; its only button opens face capture for registration
     * (REQUEST_CODE_DETECT_FACE).
     */
    private void showFaceRegisterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("人脸绑定");
        builder.setCancelable(false);
        builder.setMessage("您还未注册人脸,需要进行人脸绑定才能使用刷脸查看工资等功能！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(getActivity(), FaceDetectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DETECT_FACE);
            }
        });
        builder.show();
    }

    /**
     * Lists every installed package, fetched with flags 0, as maps keyed appimage, packageName,
     * versionCode, versionName and appName, logging each label with its version code.
     */
    public ArrayList<HashMap<String, Object>> getItems(Context context) {
        PackageManager manager = context.getPackageManager();

        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        List<PackageInfo> packageInfos = manager
                .getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("appimage",
                    packageInfo.applicationInfo.loadIcon(manager));
            item.put("packageName", packageInfo.packageName);
            item.put("versionCode", packageInfo.versionCode);
            item.put("versionName", packageInfo.versionName);
            item.put("appName", packageInfo.applicationInfo.loadLabel(manager)
                    .toString());
            Log.e("getItems: ", packageInfo.applicationInfo.loadLabel(manager)
                    .toString() + ":" + packageInfo.versionCode);

            items.add(item);
        }
        return items;
    }
}
