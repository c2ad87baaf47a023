/*
 * Runs the login screen: it requests runtime permissions one at a time, and only after the last
 * grant builds the views, restores remembered credentials and may log in automatically. Meanwhile
 * onCreate asks the server for a newer version, fetches launch-image paths, reads network time and
 * configures the face SDK. Password, fingerprint and face-scan logins all post to the same login
 * endpoint. A status code in the JSON reply picks the outcome; success caches the reply, saves
 * preferences and moves to a guide or welcome screen. When an update is needed, patches are
 * downloaded on a worker thread, chained onto the installed APK and handed to the installer, with
 * progress shown through mHandler.
 */
package com.valtevio.jobmanage;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.codersun.fingerprintcompat.AonFingerChangeCallback;
import com.codersun.fingerprintcompat.FingerManager;
import com.codersun.fingerprintcompat.SimpleFingerCheckCallback;
import com.github.liuping123.bspatch.util.PatchUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.valtevio.FaceLivenessExpActivity;
import com.valtevio.baiduai.QualityConfigManager;
import com.valtevio.baiduai.model.QualityConfig;
import com.valtevio.baiduai.utils.PreferencesUtil;
import com.valtevio.baiduai.widget.ExampleApplication;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.chat.fragment.MyselfFragment;
import com.valtevio.jobmanage.chat.util.PreferencesUtils;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UpdateVersionBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.data.VersionBean;
import com.valtevio.jobmanage.library.dialog.CloseDialog;
import com.valtevio.jobmanage.odograph.service.StepService;
import com.valtevio.jobmanage.push.ServiceManager;
import com.valtevio.jobmanage.update_password.UpDatePasswordActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MaterialDialog;
import com.valtevio.jobmanage.util.NoDoubleClickListener;
import com.valtevio.jobmanage.util.RSA.RSAUtils4Client;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆 .
 */

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    /**
     * Preference key written by saveName; findViews restores the user name from USER_NAME instead,
     * so the two keys are kept separately.
     */
    public static final String NAME = "name";
    public static final String PASSWORD = "password";
    /**
     * Preference key holding 1 when the remember-password box is checked and 0 otherwise;
     * findViews and toMain both read it.
     */
    public static final String REM_PSW = "rem_psw";
    public static final String TEST_SEVER = "test_server";

    /**
     * Compared with the password field of the login reply in goToMain; on a match the user gets
     * showDialog instead of entering the app.
     */
    private static final String md5Password = "dc3c036d9016175616ddb9eb00fd5849";

    /**
     * Created on the first successful toMain and restarted on later ones while this activity
     * instance lives.
     */
    private ServiceManager serviceManager = null;

    public static final String USER_NAME = "user";

    /**
     * Request code for the location settings screen opened by goToGpsSettings; its result arrives
     * in onActivityResult.
     */
    private static final int REQUEST_CODE_GSP_SETTINGS = 16;
    /**
     * 当前版本号
     */
    private int versionCode = 0;

    private int total = 0;
    private boolean isUpdate = false;

    AlertDialog.Builder builer;
    /**
     * Filled by checkUpdate from the version reply and read by downLoadPatch for the list of
     * patches to fetch.
     */
    private UpdateVersionBean mVersionBean;

    /*
     * 测试服务器地址
     */
    public static String testBaseUrl = "https://203.0.113.66:9942/WTMW/";
    private static final boolean isTest = false;
    private SharedPreferences mPref;
    private EditText mUserNameView;
    private EditText mPasswordView;
    private EditText mTestServer;
    private TextView forgetPasswordTextView;
    private TextView version;
    private RelativeLayout rl_fingerprint;
    private CheckBox remPassword;
    private CheckBox cbAutoLogin;
    /**
     * Dates formatted by getTime on a worker thread; toMain passes day and day2 to the welcome
     * screen.
     */
    String day, day2, day3;

    private AbHttpUtil mAbHttpUtils;
    private String mUserName;
    private String mPassword;
    private ProgressDialog mProgressDialog;
    private UserBean mUserbean;
    private String imei;
    private int count1;
    private int count;
    /**
     * Launch image path set by getImagePath and forwarded to the welcome screen by toMain.
     */
    String imagePath;
    private boolean isContact = false;
    private GroupUserDao dao;
    DWApplication mApplication;
    /**
     * True when checkUpdate found a newer server version; the fingerprint entry then refuses to
     * start verification.
     */
    private boolean isUpDataBoolean;
    /**
     * Set when sendFingerprint runs before initView has found rl_fingerprint, so that initView can
     * replay the prompt.
     */
    private boolean fingerprintPending;
    private String lastUpdateTime;
    private int mlivingCount;
    /**
     * Filled by settingChecked from the shared liveness list, without duplicates.
     */
    private List<LivenessTypeEnum> livenessList = new ArrayList<>();

    /**
     * Main-thread handler through which background work updates dialogs: what 0, 3 and 4 drive a
     * horizontal progress dialog in mProgressDialog, 1 and 6 show the spinner, 2 shows a toast, 7
     * and 8 manage the patch download dialog pd, and 9 opens the fingerprint prompt.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 显示进度条
                    mProgressDialog = new ProgressDialog(LoginActivity.this);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setTitle("正在上传错误日志");
                    mProgressDialog.setProgressNumberFormat("%1d /%2d");
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // arg2 carries the total item count used as the bar maximum; later what-3
                    // messages pass the current progress in arg1.
                    mProgressDialog.setMax(msg.arg2);
                    mProgressDialog.show();
                    break;

                case 1:// 正在加载..
                    showProgress(false, String.valueOf(msg.obj));
                    break;

                case 2:// 弹出吐司
                    AbToastUtil.showToastInThread(getApplicationContext(), (String) msg.obj);
                    break;
                case 3:// 显示进度
                    if (mProgressDialog != null) {
                        mProgressDialog.setProgress(msg.arg1);
                    }
                    break;

                case 4:// 隐藏进度条
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    break;

                case 6:// 正在加载..
                    showProgress(false, (String) msg.obj);
                    break;

                case 7:// 关闭下载进度框
                    // pd is nulled even when it was not showing, so the next what-8 message with
                    // index 1 builds a fresh dialog.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    pd = null;
                    break;
                case 8:
                    // downLoadPatch sends what 8 with arg1 as the 1-based patch index and arg2 as
                    // the patch count, so index 1 creates and shows the dialog and later indexes
                    // only change its text, for example 2/3 for the second of three patches.
                    if (msg.arg1 == 1) {
                        if (pd == null) {
                            pd = new ProgressDialog(LoginActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
                        }
                        // 设置进度条风格，风格为长形，有刻度的
                        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pd.setProgressNumberFormat(null);
                        pd.setCanceledOnTouchOutside(false);
                        // Any key press while the download dialog is up, including back, ends the
                        // process; returning true consumes the key.
                        pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                                System.exit(0);
                                return true;
                            }
                        });
                        pd.setMessage("正在下载更新包" + msg.arg1 + "/" + msg.arg2);
                        pd.show();
                    } else {
                        if (pd == null) {
                            // A later-index message arriving after what 7 has already cleared pd
                            // is ignored.
                            return;
                        }
                        pd.setMessage("正在下载更新包" + msg.arg1 + "/" + msg.arg2);
                    }
                    break;
                case 9:
                    LogDog.e("收到消息,弹出指纹");
                    checkFinger();
                    break;
            }
        }

    };

    /**
     * Persists the remember-password choice at once as REM_PSW 1 or 0; findViews applies it on the
     * next launch and toMain uses it to decide whether to store the password.
     */
    private CheckBox.OnCheckedChangeListener checkedListener = new CheckBox.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
            case R.id.login_check_remember_password:
                SharedPreferences.Editor editor = mPref.edit();
                if (isChecked) {
                    editor.putInt(REM_PSW, 1);
                } else {
                    editor.putInt(REM_PSW, 0);
                }
                editor.commit();
                break;
            default:
                break;
            }
        }
    };
    /**
     * Patch-download dialog, created and dismissed only through mHandler what 8 and 7;
     * getFileFromServer also sets its maximum and progress.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Starts the permission chain; the views are only set up by initView once the final
        // permission of that chain is granted, so the calls below cannot rely on them.
        sendPermeission();
        // The version reply can therefore arrive before or after initView, which sendFingerprint
        // handles through fingerprintPending.
        checkUpdate();
        getImagePath();
        // Runs on its own thread and fills day, day2 and day3 some time later.
        getTime("http://www.ntsc.ac.cn");
        startService(new Intent(this, CarNetService.class));
        // Configures and initializes the face SDK used by the face-scan login.
        initLicense();
    }

    /**
     * Runs from the last permission-grant callback: opens the local group/user database, wires the
     * views, may start an automatic login, reads the device id and attaches the forgot-password
     * and fingerprint entries.
     */
    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 初始化数据库
        dao = new GroupUserDao(this);
        // Opened here and closed in onDestroy.
        dao.startWritableDatabase(false);
        mApplication = (DWApplication) this.getApplication();
        findViews();
        // Called after findViews so remembered credentials are already in the fields when
        // autoLogin calls login.
        autoLogin();
        // When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT the activity closes
        // here and the rest of setup is skipped; autoLogin has already run by this point.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        imei = getImei();
        mPref = getSharedPreferences("jobManage", Context.MODE_PRIVATE);
        // Resets flags in the jobManage preferences: isobtain always becomes false, and unknow is
        // set back to 0 when it was 1.
        mPref.edit().putBoolean("isobtain", false).commit();
        isContact = mPref.getBoolean("log_iscontact", false);
        int username = mPref.getInt("unknow", 0);
        if (1 == username) {
            mPref.edit().putInt("unknow", 0).commit();
        }
        // Counts rows of the group type and of the user type in the local table.
        count = dao.queryCount("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
        count1 = dao.queryCount("user_or_group=?", new String[]{String.valueOf(Constants.IS_USER)});
        forgetPasswordTextView = (TextView) this.findViewById(R.id.tv_forget_password);
        forgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(LoginActivity.this, UpDatePasswordActivity.class);
                startActivity(intent);
                // The login screen closes after opening the password change screen.
                finish();
            }
        });
        version = (TextView) this.findViewById(R.id.tv_version);
        rl_fingerprint = (RelativeLayout) this.findViewById(R.id.rl_fingerprint);
        version.setText("版本号:" + getVerName(this));
        // 指纹登录
        rl_fingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpDataBoolean) {
                    ToastUtil.showShortToast(LoginActivity.this, "请升级后再使用");
                } else {
                    checkFinger();
                }
            }
        });
        // Replays a fingerprint prompt that sendFingerprint deferred because the views did not
        // exist yet.
        if (fingerprintPending) {
            sendFingerprint();
        }
    }

    /**
     * Asks the fingerprint library for device support and acts on three states; on a successful
     * scan it fills the fields with stored credentials and runs the normal password login.
     */
    private void checkFinger() {
        switch (FingerManager.checkSupport(LoginActivity.this)) {
            case DEVICE_UNSUPPORTED:
                ToastUtil.showShortToast(LoginActivity.this, "您的设备不支持指纹");
                break;
            case SUPPORT:
                FingerManager.build()
                        .setApplication(getApplication())
                        .setTitle("指纹验证")
                        .setDes("请按下指纹")
                        .setNegativeText("取消")
                        .setFingerCheckCallback(new SimpleFingerCheckCallback() {
                            @Override
                            public void onSucceed() {
                                // Credentials come from two stores: when SharedPreferencesUtil has
                                // an account, both values are copied into PreferencesUtil; when it
                                // is empty they are read back from PreferencesUtil, with empty
                                // strings as defaults.
                                String account = SharedPreferencesUtil.getString(MyselfFragment.SP_ACCOUNT);
                                String password = SharedPreferencesUtil.getString(MyselfFragment.SP_PASSWORD);
                                if (!TextUtils.isEmpty(account)) {
                                    PreferencesUtil.putString(MyselfFragment.SP_ACCOUNT, account);
                                    PreferencesUtil.putString(MyselfFragment.SP_PASSWORD, password);
                                }
                                if (TextUtils.isEmpty(account)) {
                                    account = PreferencesUtil.getString(MyselfFragment.SP_ACCOUNT, "");
                                    password = PreferencesUtil.getString(MyselfFragment.SP_PASSWORD, "");
                                }
                                LogDog.e(account);
                                mUserNameView.setText(account);
                                mPasswordView.setText(password);
                                // The stored password goes through login, so its validation
                                // applies; an empty stored account ends in a field error rather
                                // than a request.
                                login();
                            }

                            @Override
                            public void onError(String mag) {
                                LogDog.e("验证失败");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtil.showShortToast(LoginActivity.this, "您取消了识别");
                            }
                        })
                        .setFingerChangeCallback(new AonFingerChangeCallback() {
                            @Override
                            protected void onFingerDataChange() {
                                ToastUtil.showShortToast(LoginActivity.this, "指纹数据发生了变化,请使用扫脸方式登录");
                            }
                        })
                        .create()
                        .startListener(this);
                break;
            case SUPPORT_WITHOUT_DATA:
                // No enrolled fingerprints: the flag is removed from PreferencesUtil, but
                // sendFingerprint still prompts if the SharedPreferencesUtil copy is true, and
                // then writes it back.
                PreferencesUtil.remove(MyselfFragment.SP_FINGERPRINT);
                ToastUtil.showShortToast(LoginActivity.this, "请在系统录入指纹后再验证");
                break;
            default:
                break;
        }
    }

    /**
     * [获取应用程序版本名称信息]
     *
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVerName(Context context) {
        // Returns an empty string when the package lookup fails.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;

    }

    /**
     * Wires the auto-login box to the autoLogin preference and, unless the launching intent has
     * the out extra set, logs in straight away when that preference is true.
     */
    private void autoLogin() {
        mPref = getSharedPreferences("jobManage", Context.MODE_PRIVATE);
        boolean autoLogin = mPref.getBoolean("autoLogin", false);
        cbAutoLogin = (CheckBox) findViewById(R.id.cb_auto_login);
        cbAutoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPref.edit().putBoolean("autoLogin", true).commit();
                } else {
                    mPref.edit().putBoolean("autoLogin", false).commit();
                }
            }
        });

        Intent intent = getIntent();
        // The out extra turns auto-login off both in preferences and on the box.
        if (intent.getBooleanExtra("out", false)) {
            mPref.edit().putBoolean("autoLogin", false).commit();
            cbAutoLogin.setChecked(false);
        } else {
            if (autoLogin) {
                // setChecked also fires the listener above, which writes the same true value back.
                cbAutoLogin.setChecked(true);
                mPref.edit().putBoolean("isupdate", false).commit();
                // login reads the name and password fields, which findViews filled only when
                // remember-password was on; with empty fields login stops on validation errors.
                login();
            } else {
                cbAutoLogin.setChecked(false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // flag 2 in the launching intent shows the forced-offline notice.
        if (getIntent() != null && getIntent().getIntExtra("flag", 0) == 2) {
            AbToastUtil.showToast(LoginActivity.this, "账号在别处登录,您被迫下线!");
        }
        // A running step-counting service is stopped whenever the login screen starts.
        if (Utils.isServiceWork(LoginActivity.this, "com.valtevio.jobmanage.odograph.service.StepService")) {
            Intent stepIntent = new Intent(LoginActivity.this, StepService.class);
            stopService(stepIntent);
        }
    }

    private void findViews() {
        mPref = getSharedPreferences("jobManage", Context.MODE_PRIVATE);
        // REM_PSW 1 restores the user name and password saved by toMain under USER_NAME and
        // PASSWORD.
        int radioId = mPref.getInt(REM_PSW, 0);
        mUserNameView = (EditText) findViewById(R.id.login_username);
        mPasswordView = (EditText) findViewById(R.id.login_password);
        mTestServer = (EditText) findViewById(R.id.login_test_sever);
        remPassword = (CheckBox) findViewById(R.id.login_check_remember_password);
        remPassword.setOnCheckedChangeListener(checkedListener);
        if (radioId == 1) {
            remPassword.setChecked(true);
            mUserNameView.setText(mPref.getString(USER_NAME, ""));
            mPasswordView.setText(mPref.getString(PASSWORD, ""));
        }

        // The test-server field is always hidden.
        mTestServer.setVisibility(View.GONE);

        findViewById(R.id.sign_in_button).setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                login();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }


    /**
     * Stores the name under NAME, a different key from the USER_NAME key that findViews reads.
     */
    private void saveName(String name) {
        mPref.edit().putString(NAME, name).commit();
    }

    /**
     * Reuses mProgressDialog; if it is already showing the call returns early, so the new message
     * and cancel settings are not applied.
     */
    private void showProgress(final boolean cancelable, String str) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        if (mProgressDialog.isShowing()) {
            return;
        }

        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(str);
        mProgressDialog.show();
    }

    /**
     * Hides rather than dismisses, then drops the reference so the next showProgress builds a new
     * dialog.
     */
    private void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
            mProgressDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The process is ended after the normal back handling, so back from this screen exits the
        // whole app.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void showOpenGpsDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage(getString(R.string.tips_open_gps))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToGpsSettings();
                    }
                }).show();
    }

    /**
     * The settings screen result comes back to onActivityResult under REQUEST_CODE_GSP_SETTINGS.
     */
    private void goToGpsSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_GSP_SETTINGS);
    }

    /**
     * One ServiceManager per activity instance: the first call creates and starts it with the
     * launcher icon, later calls restart it.
     */
    private void apnService() {
        if (serviceManager != null) {
            serviceManager.restartService();
        } else {
            serviceManager = new ServiceManager(LoginActivity.this);
            serviceManager.setNotificationIcon(R.drawable.ic_launcher);
            serviceManager.startService();
        }

    }

    /**
     * 弹出提示框
     */
    private void showDialog() {
        // Reached from goToMain when the reply password equals md5Password.
        final MaterialDialog mMaterialDialog = new MaterialDialog(this).setTitle("温馨提示").setMessage("您的密码为初始密码,请修改密码后再使用本系统!");
        mMaterialDialog.setPositiveButton("修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, UpDatePasswordActivity.class);
                startActivity(intent);
                finish();
                mMaterialDialog.dismiss();
            }
        });

        // Touching outside dismisses the dialog and leaves the user on the login screen without
        // entering the app.
        mMaterialDialog.setCanceledOnTouchOutside(true);
        mMaterialDialog.show();
    }


    /**
     * 判断是否开启密码验证
     *
     * @return
     */
    public boolean isTime() {
        // Builds a number by concatenating month, day, hour and minute without zero padding and
        // compares it with 10250900. For example 31 December 23:59 gives 12312359, which is
        // larger, so it returns true; 5 January 08:07 gives 1587 and returns false.
        Calendar a = Calendar.getInstance();
        int month = a.get(Calendar.MONTH) + 1;
        int day = a.get(Calendar.DAY_OF_MONTH);
        int hour = a.get(Calendar.HOUR_OF_DAY);
        int minute = a.get(Calendar.MINUTE);
        StringBuilder builder = new StringBuilder();
        builder.append(month).append(day).append(hour).append(minute);
        LogDog.i("年月日时分秒=" + (Integer.parseInt(builder.toString())));
        if (Integer.parseInt(builder.toString()) > 10250900) {
            LogDog.i("超过最大时间了开启密码验证");
            return true;
        } else {
            LogDog.i("没有超过最大时间不开启密码验证");
            return false;

        }

    }

    /**
     * Needs mUserbean from a parsed login reply; a password equal to md5Password leads to
     * showDialog, anything else to toMain.
     */
    private void goToMain() {

        if(mUserbean.password.equals(md5Password)){
            showDialog();
        }else{
            toMain();
        }
    }

    /**
     * Saves login state to preferences, starts the push service and leaves for the next screen.
     */
    private void toMain() {
        // cookie is true only when the user logging in matches the last stored USER_NAME.
        if (!mUserName.equals(mPref.getString(USER_NAME, ""))) {
            mPref.edit().putBoolean("cookie", false).commit();
        } else {
            mPref.edit().putBoolean("cookie", true).commit();
        }
        getSharedPreferences("key", Context.MODE_PRIVATE).edit().putBoolean("isEvent", false).commit();

        // The name typed in the field, not mUserName, becomes the push service name; they agree
        // for password logins, while face logins set mUserName from the scan result.
        Constants.APN_NAME = mUserNameView.getText().toString();
        apnService();
        SharedPreferences.Editor editor = mPref.edit();
        // USER_NAME is put here and then overwritten by one of the branches below, so with
        // remember-password off the stored user name and password both end up empty.
        editor.putString(USER_NAME, mUserName);
        if (mPref.getInt(REM_PSW, 0) == 1) {
            editor.putString(PASSWORD, mPassword);
            editor.putString(USER_NAME, mUserName);
            editor.putString(TEST_SEVER, Constants.URL_SERVER);
            editor.commit();
        } else {
            editor.putString(PASSWORD, "");
            editor.putString(USER_NAME, "");
            editor.putString(TEST_SEVER, Constants.URL_SERVER);
            editor.commit();

        }
        // Only a reply that produced an account moves on; otherwise preferences are saved but the
        // user stays on this screen.
        if (mUserbean != null && mUserbean.account != null) {
            Utils.saveOAuth(mUserbean, getApplicationContext());
            String lastUpdateTime = mPref.getString("lastUpdateTime", "");
            try {

                Intent intent = new Intent();
                // The first successful login opens the guide once and clears isFirstLookGuide;
                // later ones open the welcome screen with the launch image path and the dates from
                // getTime.
                if (mPref.getBoolean("isFirstLookGuide", true)) {
                    intent.setAction("com.valtevio.jobmanage.GuideActivity");
                    mPref.edit().putBoolean("isFirstLookGuide", false).commit();
                } else {
                    intent.putExtra("imagePath", imagePath);
                    intent.putExtra("day", day);
                    intent.putExtra("day2", day2);
                    intent.setAction("com.valtevio.jobmanage.WelcomeActivity");
                }
                // finish runs before startActivity, and the catch also finishes, so the login
                // screen closes even when the target cannot be started.
                finish();
                startActivity(intent);
            } catch (Exception e) {
                finish();
                Log.d("###", "##########" + e.getMessage());
            }

            finish();
            AbToastUtil.showToast(LoginActivity.this, "登录成功！");
        }

    }

    /**
     * Validates the fields, checks for an active network and posts account, password and device id
     * to the login endpoint; the reply's userIp field selects the outcome.
     */
    private void login() {

        // Reset errors
        mUserNameView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        mUserName = mUserNameView.getText().toString();
        mPassword = mPasswordView.getText().toString();

        // cancel collects every field error before deciding; for example a three-character
        // password such as abc is rejected locally as too short.
        boolean cancel = false;

        // Check for a valid password.
        if (TextUtils.isEmpty(mPassword)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            cancel = true;
        } else if (mPassword.length() < 4) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            cancel = true;
        }

        // Check for a valid user name.
        if (TextUtils.isEmpty(mUserName)) {
            mUserNameView.setError(getString(R.string.error_field_required));
            cancel = true;
        }

        // The network check runs even when validation failed, and returns before any spinner when
        // there is no active network.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity.getActiveNetworkInfo() == null) {
            AbToastUtil.showToast(LoginActivity.this, "无法连接网络");
            return;
        }

        if (!cancel) {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true, getString(R.string.login_progress_signing_in));

            AbRequestParams params = new AbRequestParams();
            params.put("account", mUserName);
            params.put("restrict", "restrict");
            params.put("password", mPassword);
            params.put("imei", imei);
            params.put("client", "android");
            params.put("version_code", "111497987654322");

            mAbHttpUtils = AbHttpUtil.getInstance(this);
            // 10-second timeout for password login; face login uses 6 seconds.
            mAbHttpUtils.setTimeout(10000);
            mAbHttpUtils.post(testBaseUrl + "clientSys/login", params, new AbStringHttpResponseListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {

                    // The failure message points to face login, which can fall back to a cached
                    // reply in facelogin.
                    AbToastUtil.showToast(LoginActivity.this, "无法连接服务器,请使用扫脸登录");
                    LogDog.i("登录失败原因:" + error.getMessage());
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }

                @Override
                public void onSuccess(int statusCode, String content) {

                    Log.d("#####", "登录返回结果：" + content);
                    LogDog.i("登录返回结果：" + content);
                    // A timeout marker only adds a toast; parsing still runs afterwards.
                    if (Constants.NET_ERROR_TIME_OUT.equals(content)) {
                        AbToastUtil.showToast(LoginActivity.this, "登录超时");
                    }
                    // -1 remains when the body is empty or any expected key is missing, which ends
                    // in the net_error toast. mUserbean is assigned before userIp is read, so a
                    // reply lacking only userIp still replaces it.
                    int data = -1;
                    if (content != null && !TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            UserBean userBean = new UserBean();
                            userBean.account = jsonObject.getString("account");// 账号
                            userBean.name = jsonObject.getString("name");// 名字
                            userBean.password = jsonObject.getString("password");// 密码
                            userBean.staffId = jsonObject.getInt("staffId");// 用户id
                            userBean.deptId = jsonObject.getInt("deptId");// 部门id
                            userBean.deptNo = jsonObject.getString("deptNo");// 部门编码
                            userBean.deptName = jsonObject.getString("deptName");// 部门名称
                            userBean.deptLev = jsonObject.getString("deptLev");// 部门级别
                            userBean.province = jsonObject.getString("province");// 用户所在省份
                            userBean.city = jsonObject.getString("city");// 地市
                            userBean.county = jsonObject.getString("county");// 区县
                            userBean.email = jsonObject.getString("email");// 邮箱
                            userBean.roleids = jsonObject.getString("roleids");// 角色id,
                            userBean.mobilePhone = jsonObject.getString("mobilePhone");// 手机号码
                            userBean.accountType = jsonObject.getString("accountType");// 账户类型
                            userBean.companyId = jsonObject.getInt("companyId");// 公司id
                            userBean.companyNo = jsonObject.getString("companyNo");// 公司编码
                            userBean.companyName = jsonObject.getString("companyName");// 公司名称
                            userBean.deptids = jsonObject.getString("deptids");// 部门id,
                            userBean.functionRight = jsonObject.getString("clientModuleString");// 客户端功能权限
                            userBean.fname = jsonObject.getString("fname");// 头像位置
                            userBean.filePath = "" + jsonObject.getString("filecontent");
                            userBean.userMode = jsonObject.getInt("userMode");
                            mUserbean = userBean;
                            data = jsonObject.getInt("userIp");
                            Log.e("onSuccess:22222 ", userBean.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;

                    }
                    // On 1 the raw reply is cached under the user name followed by user, e.g. key
                    // u01user for user u01, so facelogin can reuse it when the server cannot be
                    // reached.
                    if (data == 1) {// 验证成功
                        SharedPreferencesUtil.putString(mUserName + "user", content);
                        saveName(mUserName);
                        goToMain();
                    } else if (data == 0) {// 密码错误
                        mPasswordView.setError(getString(R.string.error_incorrect_password));
                        mPasswordView.requestFocus();
                    } else if (data == 2) {// 账号冻结
                        AbToastUtil.showToast(LoginActivity.this, R.string.error_account_freezed);
                    } else if (data == 3) {// 账号异常
                        AbToastUtil.showToast(LoginActivity.this, R.string.error_account_exception);
                    } else if (data == 4) {// 账号逾期
                        AbToastUtil.showToast(LoginActivity.this, R.string.error_account_overdue);
                    } else if (data == 5) {// 密码逾期
                        AbToastUtil.showToast(LoginActivity.this, R.string.error_password_overdue);
                    } else if (data == 6) {// 版本失效
                        AbToastUtil.showToast(LoginActivity.this, R.string.error_version_overdue);
                    } else if (data == 257) {// 登录超时
                        AbToastUtil.showToast(LoginActivity.this, R.string.error_time_out);
                    } else {// 数据传输异常，登录失败
                        AbToastUtil.showToast(LoginActivity.this, R.string.net_error);
                    }
                }
            });
        }
    }

    /**
     * getDeviceId needs READ_PHONE_STATE, which is the first permission of the chain that leads to
     * initView calling this.
     */
    private String getImei() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    @Override
    protected void onDestroy() {
        // dao stays null when the permission chain never reached initView.
        if (dao != null) {
            dao.closeDatabase();
        }
        super.onDestroy();
    }

    /**
     * 组件动态权限获取
     *
     */
    private void sendPermeission() {
        // Each grant callback requests the next permission: 100 phone state, 101 coarse location,
        // 102 storage write, 103 camera, 104 audio, and the 104 grant calls initView. Request 105
        // is sent separately and has no callbacks here, so screen setup depends only on the 100 to
        // 104 chain.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .send();
        AndPermission.with(this)
                .requestCode(105)
                .permission(Manifest.permission.CHANGE_CONFIGURATION)
                .send();
    }

    @PermissionYes(100)
    private void getLocationYes(List<String> grantedPermissions) {
        AndPermission.with(this)
                .requestCode(101)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .send();
    }

    @PermissionYes(101)
    private void getLocationYes1(List<String> grantedPermissions) {
        AndPermission.with(this)
                .requestCode(102)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    @PermissionYes(102)
    private void getLocationYes2(List<String> grantedPermissions) {
        AndPermission.with(this)
                .requestCode(103)
                .permission(Manifest.permission.CAMERA)
                .send();
    }

    @PermissionYes(103)
    private void getLocationYes3(List<String> grantedPermissions) {
        AndPermission.with(this)
                .requestCode(104)
                .permission(Manifest.permission.RECORD_AUDIO)
                .send();
    }

    /**
     * End of the chain: only here are the views and the database set up.
     */
    @PermissionYes(104)
    private void getLocationYes4(List<String> grantedPermissions) {
        initView();
    }

    @PermissionNo(100)
    private void getLocationNo(List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        Log.e("getLocationNo: ", "1111");
        // A permanently denied permission opens the settings dialog under the same code; otherwise
        // sendAgain explains and can repeat the request.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 100)
                    .show();
        } else {
            sendAgain(100, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @PermissionNo(101)
    private void getLocationNo1(List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        Log.e("getLocationNo: ", "1111");
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 101)
                    .show();
        } else {
            sendAgain(101, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @PermissionNo(102)
    private void getLocationNo2(List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        Log.e("getLocationNo: ", "1111");
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 102)
                    .show();
        } else {
            sendAgain(102, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @PermissionNo(103)
    private void getLocationNo5(List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        Log.e("getLocationNo: ", "1111");
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 103)
                    .show();
        } else {
            sendAgain(103, Manifest.permission.CAMERA);
        }
    }

    @PermissionNo(104)
    private void getLocationNo6(List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        Log.e("getLocationNo: ", "1111");
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 104)
                    .show();
        } else {
            // For audio the activity also finishes right after the explanation dialog is shown,
            // unlike the other denials.
            sendAgain(104, Manifest.permission.RECORD_AUDIO);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 交给AndPermission处理回调。
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Non-cancelable prompt: accepting re-sends the request under the same code, so the matching
     * yes or no callback runs again; refusing closes the activity.
     */
    private void sendAgain(final int code,final String permission) {
        com.yanzhenjie.alertdialog.AlertDialog.build(this)
                .setCancelable(false)
                .setTitle("友好提醒")
                .setMessage("您已拒绝过权限，部分功能可能无法使用，请给予权限！")
                .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.with(LoginActivity.this)
                                .requestCode(code)
                                .permission(permission)
                                .send();
                    }
                })
                .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
    /**
     * Public View handler that starts the face-scan flow.
     */
    public void serchface(View view) {
        startCollect();
    }

    /**
     * Face-scan login: mUserName comes from the liveness screen result, the account is sent
     * through RSAUtils4Client.handleAccount with faceRecognition 1 and no password, and the same
     * status codes as login are handled.
     */
    private void facelogin() {
        mPassword = mPasswordView.getText().toString();
        // Show a progress spinner, and kick off a background task to
        // perform the user login attempt.
        showProgress(true, getString(R.string.login_progress_signing_in));
        AbRequestParams params = new AbRequestParams();
        params.put("account", RSAUtils4Client.handleAccount(mUserName));
        params.put("faceRecognition", "1");
        params.put("restrict", "restrict");
        params.put("imei", imei);
        params.put("client", "android");
        params.put("version_code", "111497987654322");

        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(6000);
        mAbHttpUtils.post(testBaseUrl + "clientSys/login", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(LoginActivity.this, "无法连接服务器");
                LogDog.i("扫脸登录失败原因:" + content + error.getMessage());
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                // Offline fallback: the reply cached by this user's last successful login is
                // parsed again, and status 1 logs in without the server. A user with no cached
                // reply only sees the toast.
                String data = SharedPreferencesUtil.getString(mUserName + "user");
                int data1 = getLoginFlag(data, -1);
                if (data1 == 1) {// 验证成功
                    saveName(mUserName);
                    goToMain();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("扫脸登录返回结果：" + content);
                if (Constants.NET_ERROR_TIME_OUT.equals(content)) {
                    AbToastUtil.showToast(LoginActivity.this, "登录超时");
                }
                // getLoginFlag also fills mUserbean, which goToMain reads.
                int data = getLoginFlag(content, -1);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                if (data == 1) {// 验证成功
                    SharedPreferencesUtil.putString(mUserName + "user", content);
                    saveName(mUserName);
                    goToMain();
                } else if (data == 0) {// 密码错误
                    mPasswordView.setError(getString(R.string.error_incorrect_password));
                    mPasswordView.requestFocus();
                } else if (data == 2) {// 账号冻结
                    AbToastUtil.showToast(LoginActivity.this, R.string.error_account_freezed);
                } else if (data == 3) {// 账号异常
                    AbToastUtil.showToast(LoginActivity.this, R.string.error_account_exception);
                } else if (data == 4) {// 账号逾期
                    AbToastUtil.showToast(LoginActivity.this, R.string.error_account_overdue);
                } else if (data == 5) {// 密码逾期
                    AbToastUtil.showToast(LoginActivity.this, R.string.error_password_overdue);
                } else if (data == 6) {// 版本失效
                    AbToastUtil.showToast(LoginActivity.this, R.string.error_version_overdue);
                } else if (data == 257) {// 登录超时
                    AbToastUtil.showToast(LoginActivity.this, R.string.error_time_out);
                } else {// 获取不到数据,登录失败
                    AbToastUtil.showToast(LoginActivity.this, R.string.net_error);
                }
            }
        });
    }

    /**
     * 解析登录结果并保存用户信息
     *
     * @param content 登录返回的json
     * @param i 无内容时返回的默认值
     * @return 登录状态码(userIp)，解析失败返回-1
     */
    private int getLoginFlag(String content, int i) {

        // Returns i unchanged for null or empty content and -1 when any key is missing or the text
        // is not JSON; each parse that reaches the end of the fields replaces mUserbean before
        // userIp is read.
        int data = i;
        if (content != null && !TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                UserBean userBean = new UserBean();
                userBean.account = jsonObject.getString("account");// 账号
                userBean.name = jsonObject.getString("name");// 名字
                userBean.password = jsonObject.getString("password");// 密码
                userBean.staffId = jsonObject.getInt("staffId");// 用户id
                userBean.deptId = jsonObject.getInt("deptId");// 部门id
                userBean.deptNo = jsonObject.getString("deptNo");// 部门编码
                userBean.deptName = jsonObject.getString("deptName");// 部门名称
                userBean.deptLev = jsonObject.getString("deptLev");// 部门级别
                userBean.province = jsonObject.getString("province");// 用户所在省份
                userBean.city = jsonObject.getString("city");// 地市
                userBean.county = jsonObject.getString("county");// 区县
                userBean.email = jsonObject.getString("email");// 邮箱
                userBean.roleids = jsonObject.getString("roleids");// 角色id,
                userBean.mobilePhone = jsonObject.getString("mobilePhone");// 手机号码
                userBean.accountType = jsonObject.getString("accountType");// 账户类型
                userBean.companyId = jsonObject.getInt("companyId");// 公司id
                userBean.companyNo = jsonObject.getString("companyNo");// 公司编码
                userBean.companyName = jsonObject.getString("companyName");// 公司名称
                userBean.deptids = jsonObject.getString("deptids");// 部门id,
                userBean.functionRight = jsonObject.getString("clientModuleString");// 客户端功能权限
                userBean.fname = jsonObject.getString("fname");// 头像位置
                userBean.filePath = "" + jsonObject.getString("filecontent");
                userBean.userMode = jsonObject.getInt("userMode");
                mUserbean = userBean;// 用户信息封装了
                data = jsonObject.getInt("userIp");
            } catch (JSONException e) {
                e.printStackTrace();
                data = -1;
            }
        }
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from the face-scan screen, the update screen and the location settings
        // screen in one place.
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.e("data=" + data);
        LogDog.e("resultCode=" + resultCode);
        LogDog.e("requestCode=" + requestCode);
        int res;
        // errorCode defaults to 0 both when the extra is absent and when there is no result
        // intent; 0 falls through to the generic text in showTitleDialog.
        if (data != null) {
            res = data.getIntExtra("errorCode", 0);
        } else {
            res = 0;
        }
        LogDog.e("errorCode:" + res);
        // With a null result intent getBooleanExtra throws and the catch skips both the face login
        // and the dialog. This branch is not filtered by request code, so any result intent
        // without isperson opens showTitleDialog.
        try {
            if (data.getBooleanExtra("isperson", false)) {
                mUserName = data.getStringExtra("uid");
                LogDog.e("扫脸用户名: " + mUserName);
                facelogin();
            } else {
                showTitleDialog(res);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // UpdateActivity, opened by checkUpdate with request code 2, returns result code 2 to
        // start the patch download.
        if (resultCode == 2 && requestCode == 2) {
            downLoadPatch();
        }

    }

    /**
     * Logs into the chat service with the current user name and a fixed password, both also saved
     * to preferences; an empty user name shows a toast and stops.
     */
    private void doLoginChatServer() {
        if (TextUtils.isEmpty(mUserName)) {
            AbToastUtil.showToast(LoginActivity.this, "无法获取用户名");
            return;
        }
        if (TextUtils.isEmpty("123456")) {
            return;
        }
        logoJchatServer(mUserName, "123456");
        PreferencesUtils.putSharePre(getApplicationContext(), "username", mUserName);
        PreferencesUtils.putSharePre(getApplicationContext(), "pwd", "123456");
    }

    /**
     * On status 0 it caches the password and avatar path, creates a local UserEntry when none
     * exists for this user name and app key, and continues to goToMain.
     */
    private void logoJchatServer(final String userId, final String password) {
        showProgress(false, "正在登录");
        JMessageClient.login(userId, password, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                hideProgress();
                if (status == 0) {
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String userName = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(userName, appKey);
                    if (null == user) {
                        UserEntry userEntry = new UserEntry(userName, appKey);
                        //保存用户名或当前用户的状态
                        userEntry.save();
                    }
                    hideProgress();
                    goToMain();
                } else {
                    Log.e("gotResult: ", desc);
                    // An unknown user is registered with mUserbean.name as nickname, and login is
                    // retried from the registration callback whatever its status.
                    if (desc.contains("user not exist")) {
                        RegisterOptionalUserInfo optionalUserInfo = new RegisterOptionalUserInfo();
                        optionalUserInfo.setNickname(mUserbean.name);
                        JMessageClient.register(userId, password, optionalUserInfo, new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                                logoJchatServer(userId, password);
                            }
                        });
                    } else if (status == 871201) {
                        // Status 871201 is also treated as success and continues to goToMain.
                        hideProgress();
                        goToMain();
                        LogDog.i("努比亚手机");
                    }
                    // hideProgress does nothing once the dialog is gone, so the repeated calls
                    // have no further effect.
                    hideProgress();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogDog.i("onKeyDown: keyCode -- " + keyCode);
        // Back finishes the activity before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogDog.i("KeyEvent.KEYCODE_BACK");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Posts the installed version code and compares the server's lastVersionCode with it: a larger
     * server value, e.g. 14 against an installed 12, marks the update pending and opens
     * UpdateActivity for result 2; otherwise, or when the reply cannot be parsed, sendFingerprint
     * runs. A failed request does nothing, so no fingerprint prompt follows.
     */
    private void checkUpdate() {

        versionCode = this.getVersionCode();// 获取当前版本号
        AbRequestParams params = new AbRequestParams();
        params.put("versionNum", String.valueOf(this.getVersionCode()));// 1.获取服务器上最新的版本型号,2.获取本地保存的所有需要更新的版本
        params.put("isType", "android");
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/JobManagerController/getVersionByOldVerson", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogDog.e("获取到的版本信息:" + content);
                        mPref = getSharedPreferences("jobManage", Context.MODE_PRIVATE);
                        mVersionBean = new UpdateVersionBean();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            mVersionBean.setLastVersionNo(jsonObject.getString("lastVersionCode"));
                            mVersionBean.setLastVersionName(jsonObject.getString("lastVersionName"));
                            mVersionBean.setAttmentPath(jsonObject.getString("attmentpath"));
                            mVersionBean.setReleaseCont(jsonObject.getString("releasecont"));
                            mVersionBean.setTitle(jsonObject.getString("title"));

                            // rows become the patch list; downLoadPatch downloads and applies them
                            // in array order.
                            JSONArray jsonArray = jsonObject.getJSONArray("rows");
                            int length = jsonArray.length();
                            ArrayList<VersionBean> lists = new ArrayList<VersionBean>();
                            for (int i = 0; i < length; i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                VersionBean bean = new VersionBean();
                                bean.setVersionNum(itemObject.getString("versionNum"));// 应用的版本编号
                                bean.setVersionNo(itemObject.getString("versionNo"));// 应用版本名称
                                bean.setVersionPath(itemObject.getString("versionPath"));// 应用的下载路径
                                lists.add(bean);
                            }
                            mVersionBean.setLists(lists);// 保存所有需要更新的版本
                            int lastVersionNo = 0;
                            // An empty lastVersionCode counts as 0, which never exceeds the
                            // installed code, so no update starts.
                            if (!TextUtils.isEmpty(mVersionBean.getLastVersionNo())) {
                                lastVersionNo = Integer.valueOf(mVersionBean.getLastVersionNo());

                            }
                            if (versionCode < lastVersionNo) {// 需要更新
                                try {
                                    isUpDataBoolean = true;
                                    LogDog.e("需要升级");
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bean", mVersionBean);
                                    intent.putExtras(bundle);
                                    intent.setClass(LoginActivity.this, UpdateActivity.class);
                                    startActivityForResult(intent, 2);
                                } catch (Exception e) {
                                    // If the update screen cannot be opened, the fingerprint
                                    // prompt is offered instead.
                                    LogDog.e("升级:" + e.getLocalizedMessage());
                                    sendFingerprint();
                                }
                            } else {
                                isUpDataBoolean = false;
                                LogDog.e("不需要升级");
                                sendFingerprint();
                            }
                        } catch (Exception e) {
                            isUpDataBoolean = false;
                            LogDog.e("指纹" + e.getLocalizedMessage());
                            sendFingerprint();
                        }
                    }
                });

    }

    /**
     * 已开启指纹登录时显示入口并弹出指纹验证
     */
    private void sendFingerprint() {
        // The flag may be set in either preference store; if either has it, PreferencesUtil is set
        // to true as well.
        boolean isFingerprint = SharedPreferencesUtil
                .getBoolean(MyselfFragment.SP_FINGERPRINT, false);
        if (PreferencesUtil.getBoolean(MyselfFragment.SP_FINGERPRINT, false) || isFingerprint) {
            PreferencesUtil.putBoolean(MyselfFragment.SP_FINGERPRINT, true);
            isFingerprint = true;
        }
        if (isFingerprint && rl_fingerprint == null) {
            // The version reply came before the permissions let initView run; initView shows it.
            fingerprintPending = true;
        } else if (isFingerprint) {
            // The prompt goes through mHandler as what 9, so checkFinger runs in a later
            // main-thread message rather than inside this network callback.
            rl_fingerprint.setVisibility(View.VISIBLE);
            Message msg = Message.obtain();
            msg.what = 9;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 获取软件的版本
     *
     * @return 获取系统当前应用版本号
     */
    private int getVersionCode() {

        // Returns 0 if the package lookup fails, so any positive server version then counts as
        // newer.
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            // 获取失败时返回0
        }
        return versionCode;
    }

    /**
     * 下载文件
     */
    private void downLoadPatch() {
        // On a worker thread it downloads each patch to patch1.patch, patch2.patch and so on, then
        // chains them: patch1 applied to the installed APK gives newApk1.apk, and each later patch
        // k applied to newApk(k-1).apk gives newApkk.apk. With three patches the result is
        // newApk3.apk, which is passed to installAPK.
        new Thread(new Runnable() {
            @Override
            public void run() {

                ArrayList<VersionBean> versionBeans = mVersionBean.getLists();
                int size = versionBeans.size();
                for (int i = 0; i < size; i++) {
                    // Sends the 1-based index and the total; index 1 opens pd.
                    mHandler.obtainMessage(8, i + 1, size).sendToTarget();
                    VersionBean bean = versionBeans.get(i);
                    try {
                        Thread.sleep(500);
                        // The timestamp only names the file in the download query; the local file
                        // name comes from the index inside getFileFromServer.
                        String patchname = String.valueOf((new Date().getTime()));// 文件名为补丁名
                        String url = Constants.URL_SERVER + "/JobManagerController/download?download="
                                + bean.getVersionPath() + "&fileName=" + patchname + ".patch";
                        getFileFromServer(url, pd, i + 1);
                        // Merging starts only after the last download.
                        if ((i + 1) == size) {

                            mHandler.obtainMessage(1, "正在合成apk").sendToTarget();
                            for (int j = 0; j < size; j++) {
                                String nweApkName = "newApk";
                                if (j == 0) {// 第一个补丁合成的apk与下一个补丁合成的apk路径不一样
                                    File file = new File(Environment.getExternalStorageDirectory(),
                                            "patch" + (j + 1) + ".patch");
                                    File apkFile = new File(Environment.getExternalStorageDirectory(),
                                            nweApkName + (j + 1) + ".apk");
                                    // Output from an earlier run is deleted so the patch writes a
                                    // fresh file.
                                    if (apkFile.exists()) {
                                        apkFile.delete();
                                    }
                                    // A missing patch file stops the whole update with an error
                                    // toast and closes pd.
                                    if (!file.exists()) {
                                        mHandler.obtainMessage(2, "更新异常").sendToTarget();
                                        mHandler.obtainMessage(7).sendToTarget();
                                        return;
                                    }
                                    if (file.exists()) {
                                        PatchUtils.patch(
                                                getApkInstalledSrc(getApplication()),
                                                apkFile.getAbsolutePath(), file.getAbsolutePath());
                                        Thread.sleep(500);

                                    } else {
                                        mHandler.obtainMessage(2, "更新异常").sendToTarget();
                                        mHandler.obtainMessage(7).sendToTarget();
                                        return;
                                    }

                                } else {
                                    File newapk = new File(Environment.getExternalStorageDirectory(),
                                            nweApkName + (j) + ".apk");
                                    File patchFile = new File(Environment.getExternalStorageDirectory(),
                                            "patch" + (j + 1) + ".patch");
                                    File newFile = new File(Environment.getExternalStorageDirectory(),
                                            nweApkName + (j + 1) + ".apk");
                                    if (newFile.exists()) {
                                        newFile.delete();
                                    }
                                    if (!patchFile.exists()) {
                                        mHandler.obtainMessage(2, "更新异常").sendToTarget();
                                        mHandler.obtainMessage(7).sendToTarget();
                                        return;
                                    }
                                    // Each later step needs both its patch and the APK produced by
                                    // the previous step.
                                    if (patchFile.exists() && newapk.exists()) {
                                        getApkInstalledSrc(getApplication());
                                        PatchUtils.patch(newapk.getAbsolutePath(), newFile.getAbsolutePath(),
                                                patchFile.getAbsolutePath());
                                        Thread.sleep(500);

                                    } else {
                                        mHandler.obtainMessage(2, "更新异常").sendToTarget();
                                        mHandler.obtainMessage(7).sendToTarget();
                                        return;
                                    }

                                }
                            }
                            if (i == size - 1) {
                                mHandler.obtainMessage(7).sendToTarget();

                            }
                            // The final APK is named after the patch count, e.g. newApk3.apk for
                            // three patches.
                            File file2 = new File(Environment.getExternalStorageDirectory(), "newApk" + size + ".apk");
                            if (file2.isFile()) {
                                File realFile = file2;

                                installAPK(getApplicationContext(), realFile);
                            }

                        }
                    } catch (Exception e) {
                        // A failure in one iteration shows the error and closes pd, but the loop
                        // goes on with the next patch.
                        mHandler.obtainMessage(2, "更新异常").sendToTarget();
                        mHandler.obtainMessage(7).sendToTarget();
                    }
                    if (i == size - 1) {
                        mHandler.obtainMessage(7).sendToTarget();

                    }

                }
            }
        }).start();
    }

    /**
     * Returns null without downloading when external storage is not mounted. Otherwise it streams
     * the body into patch plus index plus .patch in the external storage root and reports progress
     * in kilobytes on pd; a 2,560,000-byte body gives a maximum of 2500.
     */
    protected File getFileFromServer(String url, ProgressDialog pd, final int index) throws Exception {
        // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            URL _url = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
            conn.setConnectTimeout(5000);
            // Asks for the range from byte 0 to the end, which is the whole file.
            conn.addRequestProperty("Range", "bytes=" + 0 + "-");

            // 设置最大进度
            pd.setMax(conn.getContentLength() / 1024);
            InputStream is = conn.getInputStream();
            File file = new File(Environment.getExternalStorageDirectory(), "patch" + index + ".patch");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // 获取当前下载量
                int progress = total / 1024;
                // 设置当前下载进度
                pd.setProgress(progress);
                // The maximum is recomputed from the content length on each chunk to build a label
                // such as 120kb/2500kb.
                int max = conn.getContentLength() / 1024;

                pd.setProgressNumberFormat(String.format("%dkb/%dkb", progress, max));
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

    /**
     * Path of the installed APK, used as the base for the first patch.
     */
    private String getApkInstalledSrc(Context context) {

        return context.getApplicationInfo().sourceDir;
    }

    /**
     * 安装APK
     *
     * @param context
     * @param realFile
     */
    public void installAPK(Context context, File realFile) {
        // Only files ending in .apk are handed to the installer; the firstEnter flag below is set
        // either way.
        if (realFile.getAbsolutePath().endsWith(".apk")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//API 级别不小于 24（Android 7.0 及以上）时通过 FileProvider 安装
                // The authority string must match a FileProvider declared for this app; the read
                // grant lets the installer open the content URI.
                Uri apkUri = FileProvider.getUriForFile(context, "com.valtevio.jobmanage.fileprovider", realFile);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(install);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(realFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        mPref = getSharedPreferences("jobManage", Context.MODE_PRIVATE);
        mPref.edit().putBoolean("firstEnter", true).commit();
    }

    /**
     * Dismiss failures are swallowed and the reference is dropped in every case.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mProgressDialog = null;
        }

    }

    /**
     * Unlike showProgress, this always applies the message and calls show even when the dialog is
     * already visible; the context is only used when a new dialog is created.
     */
    public void showProgressDialog(Context context, String msg, boolean isCancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 获取启动图
     */
    private void getImagePath() {
        // Fetches image settings with no parameters. Entries whose moduleId is the launch-image
        // label set imagePath, the last match winning; entries with the carousel label are
        // collected and saved under mainPath. A parse error shows a toast and saves nothing.
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        String url = Constants.URL_SERVER + "JobPhotographController/getPhotoPath";
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                AbToastUtil.showToast(LoginActivity.this.getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(final int statusCode, final String content) {

                LogDog.i("content=" + content);
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    int length = jsonArray.length();
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("moduleId").equals("首页加载图")) {
                            imagePath = jsonObject.getString("catalogId");
                            LogDog.i("imagePath=" + imagePath);
                        } else if (jsonObject.getString("moduleId").equals("主页轮播图")) {
                            list.add(jsonObject.getString("catalogId"));
                        }
                    }
                    SharedPreferencesUtil.saveArray("mainPath", list);
                } catch (Exception e) {
                    LogDog.i("获取启动图:" + e.getLocalizedMessage());
                    AbToastUtil.showToast(LoginActivity.this.getApplicationContext(), "服务器返回数据异常");
                }

            }
        });
    }

    /**
     * 获取网络时间
     */
    private void getTime(final String weburl) {
        // Reads the Date header of the given site on a worker thread and formats it three ways.
        // getDate returns 0 when the header is missing, which formats to a 1970 date; that case
        // and any exception fall back to the device clock for day and day2, while day3 is only set
        // from the header.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    URL url = new URL(weburl);// 取得资源对象
                    URLConnection uc = url.openConnection();// 生成连接对象
                    uc.connect(); // 发出连接
                    long ld = uc.getDate(); // 取得网站日期时间
                    final Date date = new Date(ld); // 转换为标准时间对象
                    day = sdf.format(date);
                    day2 = sdf2.format(date);
                    day3 = sdf3.format(date);
                    LogDog.i("当前时间:" + date);
                    LogDog.i("day3:" + day3);
                    if (day.contains("1970")) {
                        Date date2 = new Date(System.currentTimeMillis());
                        day = sdf.format(date2);
                    }
                    if (day == null) {
                        Date date2 = new Date(System.currentTimeMillis());
                        day = sdf.format(date2);
                    }
                    LogDog.i("当前时间:" + date);
                    if (day2.contains("1970")) {
                        Date date2 = new Date(System.currentTimeMillis());
                        day2 = sdf2.format(date2);
                    }
                    if (day2 == null) {
                        Date date2 = new Date(System.currentTimeMillis());
                        day2 = sdf2.format(date2);
                    }

                } catch (Exception e) {
                    LogDog.e("获取时间e:" + e.getLocalizedMessage());

                    Date date = new Date(System.currentTimeMillis());
                    day = sdf.format(date);
                    day2 = sdf2.format(date);
                }
            }
        }).start();
    }


    /***********
     * 计算两个日期相差的天数:::
     **************/
    public static int differentDays(Date date1, Date date2) {
        // Same year: subtracts the days of the year. Different years: adds 365 or 366 for each
        // year from year1 up to but not including year2, then the day-of-year difference. E.g. 31
        // Dec 2019 to 1 Jan 2020 gives 365 plus (1 - 365), which is 1.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) // 不同年
        {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; 2000 is
                // leap, 1900 is not.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // 闰年
                {
                    timeDistance += 366;
                } else
                // 不是闰年
                {
                    timeDistance += 365;
                }
            }

            return timeDistance + (day2 - day1);
        } else
        // 同年
        {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            LogDog.i("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }

    }

    /**
     * Loads quality thresholds for ExampleApplication.qualityLevel into the face SDK's FaceConfig
     * and sets it back; returns false before setFaceConfig when no quality config can be read.
     */
    private boolean setFaceConfig() {
        // 配置配置文件

        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        int qualityLevel = ExampleApplication.qualityLevel;
        QualityConfigManager mQualityConfigManager = QualityConfigManager.getInstance();
        mQualityConfigManager.readQualityFile(this, qualityLevel);
        QualityConfig qualityConfig = mQualityConfigManager.getConfig();
        if (qualityConfig == null) {
            return false;
        }

        // 设置模糊度阈值
        config.setBlurnessValue(qualityConfig.getBlur());
        // 设置最小光照阈值
        config.setBrightnessValue(qualityConfig.getMinIllum());
        // 设置最大光照阈值
        config.setBrightnessMaxValue(qualityConfig.getMaxIllum());
        // 设置左眼遮挡阈值
        config.setOcclusionLeftEyeValue(qualityConfig.getLeftEyeOcclusion());
        // 设置右眼遮挡阈值
        config.setOcclusionRightEyeValue(qualityConfig.getRightEyeOcclusion());
        // 设置鼻子遮挡阈值
        config.setOcclusionNoseValue(qualityConfig.getNoseOcclusion());
        // 设置嘴巴遮挡阈值
        config.setOcclusionMouthValue(qualityConfig.getMouseOcclusion());
        // 设置左脸颊遮挡阈值
        config.setOcclusionLeftContourValue(qualityConfig.getLeftContourOcclusion());
        // 设置右脸颊遮挡阈值
        config.setOcclusionRightContourValue(qualityConfig.getRightContourOcclusion());
        // 设置下颚遮挡阈值
        config.setOcclusionChinValue(qualityConfig.getChinOcclusion());
        // 设置人脸姿态角阈值
        config.setHeadPitchValue(qualityConfig.getPitch());

        config.setHeadYawValue(qualityConfig.getYaw());

        config.setHeadRollValue(qualityConfig.getRoll());

        // 设置可检测的最小人脸阈值
        config.setMinFaceSize(200);
        // 设置可检测到人脸的阈值
        config.setNotFaceValue(0.6f);
        // 设置闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 设置图片缓存数量
        config.setCacheImageNum(3);
        // 设置动作活体，随机去掉部分动作后作为检测动作
        addActionLive(config);
        // 设置是否开启动作顺序，false为随机
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);
        // 设置开始活体检测声音提示
        config.setSound(ExampleApplication.isOpenSound);
        // 设置原图缩放比例
        config.setScale(1.0f);
        // 设置抠图高度
        config.setCropHeight(640);
        // 设置抠图宽度
        config.setCropWidth(480);
        config.setEnlargeRatio(1.5f);
        // 设置超时时间，单位为毫秒
        config.setTimeDetectModule(15000);
        config.setFaceFarRatio(0.4f);
        config.setFaceClosedRatio(1.0f);
        FaceSDKManager.getInstance().setFaceConfig(config);
        return true;

    }

    /**
     * Starts from every liveness type, removes up to three at random and uses the rest as the
     * action list; with n types, n - 3 remain, and with three or fewer the list ends empty.
     */
    private void addActionLive(FaceConfig config) {
        ExampleApplication.livenessList.clear();

        List<LivenessTypeEnum> list = getSet();

        for (int i = 3; i > 0; --i) {
            if (list.isEmpty()) {

                break;
            }
            // Math.random is below 1, so the index always lies between 0 and size - 1.
            int itemIndex = (int) (Math.random() * list.size());
            LogDog.e(itemIndex);
            LivenessTypeEnum itemValue = list.remove(itemIndex);
            LogDog.e(itemValue);

        }
        LogDog.e(list.size());
        config.setLivenessTypeList(list);
    }

    /**
     * New mutable list of all enum values, so callers can remove items without touching the enum
     * array.
     */
    public static List<LivenessTypeEnum> getSet() {
        LivenessTypeEnum[] type = LivenessTypeEnum.values();
        List<LivenessTypeEnum> arrayList = new ArrayList<>(type.length);
        Collections.addAll(arrayList, type);
        return arrayList;
    }

    /**
     * Copies the eye, mouth and four head liveness types found in ExampleApplication.livenessList
     * into livenessList in the order met, skipping ones already present; other types are ignored.
     */
    private void settingChecked() {
        List<LivenessTypeEnum> type = ExampleApplication.livenessList;
        if (type != null) {
            for (int i = 0; i < type.size(); i++) {
                if (type.get(i) == LivenessTypeEnum.Eye) {
                    if (!livenessList.contains(LivenessTypeEnum.Eye)) {
                        livenessList.add(LivenessTypeEnum.Eye);
                    }

                }
                if (type.get(i) == LivenessTypeEnum.Mouth) {
                    if (!livenessList.contains(LivenessTypeEnum.Mouth)) {
                        livenessList.add(LivenessTypeEnum.Mouth);
                    }

                }
                if (type.get(i) == LivenessTypeEnum.HeadRight) {
                    if (!livenessList.contains(LivenessTypeEnum.HeadRight)) {
                        livenessList.add(LivenessTypeEnum.HeadRight);
                    }

                }
                if (type.get(i) == LivenessTypeEnum.HeadLeft) {
                    if (!livenessList.contains(LivenessTypeEnum.HeadLeft)) {
                        livenessList.add(LivenessTypeEnum.HeadLeft);
                    }

                }
                if (type.get(i) == LivenessTypeEnum.HeadUp) {
                    if (!livenessList.contains(LivenessTypeEnum.HeadUp)) {
                        livenessList.add(LivenessTypeEnum.HeadUp);
                    }

                }
                if (type.get(i) == LivenessTypeEnum.HeadDown) {
                    if (!livenessList.contains(LivenessTypeEnum.HeadDown)) {
                        livenessList.add(LivenessTypeEnum.HeadDown);
                    }

                }

            }
        }

    }

    /*
     * 初始化
     */
    private void initLicense() {
        // Without a quality config the SDK is not initialized and a toast reports the parse
        // failure.
        if (setFaceConfig() == false) {
            ToastUtil.showShortToast(this, "初始化失败 = json配置文件解析出错");
            return;
        }
        // 为了android和ios 区分授权，appId=appname_face_android,其中appname为申请sdk时的appname,
        // 此处应与您在人脸官网上申请的授权id相同
        FaceSDKManager.getInstance().initialize(this, "YOUR_FACE_LICENSE_ID", "idl-license.face-android", new IInitCallback() {
            @Override
            public void initSuccess() {
                // Both callbacks only log, switching to the main thread first; nothing here waits
                // for initialization to finish.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("LoginActivity", "初始化成功");
                    }
                });
            }

            @Override
            public void initFailure(final int errCode, final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("LoginActivity", "初始化失败 = " + errCode + " " + errMsg);
                    }
                });
            }
        });
    }

    /*
     *跳转页面
     */
    public void startCollect() {
        // Opens the liveness screen with type 1 under request code 101; in onActivityResult,
        // isperson and uid start facelogin, otherwise errorCode picks the dialog text.
        Intent intent = new Intent(this, FaceLivenessExpActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 101);

    }

    /**
     * Non-cancelable dialog whose text depends on the face error code; codes neither listed nor
     * excepted below, including 0 when no errorCode came back, get the generic failure text. The
     * close label is the only way to dismiss it.
     */
    private void showTitleDialog(int res) {
        CloseDialog dialog = new CloseDialog(this);
        dialog.setContentView(R.layout.login_dialog2);
        dialog.setCancelable(false);

        TextView tvClose = (TextView) dialog.findViewById(R.id.close);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        String message = "活体检测未通过,请使用真人";
        if (res == 10000) {
            message = "人脸校验不通过,请检查网络后重试";
        } else if (res == 10001) {
            message = "人脸校验不通过,请确认是否已注册,如未注册请使用账号密码登录后完成人脸注册";
        } else if (res == 223113) {
            message = "请勿遮挡面部";
        } else if (res == 223114) {
            message = "请不要晃动手机";
        } else if (res == 223115) {
            message = "请到光线适宜的地方拍摄";
        } else if (res == 223116) {
            message = "请勿遮挡面部";
        } else if (res == 223121) {
            message = "请勿遮挡左眼";
        } else if (res == 223122) {
            message = "请勿遮挡右眼";
        } else if (res == 223123) {
            message = "请勿遮挡左脸颊";
        } else if (res == 223124) {
            message = "请勿遮挡右脸颊";
        } else if (res == 223125) {
            message = "请勿遮挡下巴";
        } else if (res == 223126) {
            message = "请勿遮挡鼻子";
        } else if (res == 223127) {
            message = "请勿遮挡嘴巴";
        }  else if (res == 223129) {
            message = "请使用面向正前方的人脸图片";
        } else if (res != 223120 && res != 223132) {
            // 223120、223132 保持默认提示
            message = "人脸校验不通过";
        }

        tvContent.setText(message);

        tvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
