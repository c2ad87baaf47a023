/*
 * Hosts the main screen: a four-tab FragmentTabHost, plus the start-up work that runs after
 * sign-in. onCreate reads the saved login and may send the user to a data-refresh screen when
 * local contact data is missing. It then logs into the JMessageClient chat service, registers two
 * broadcast receivers, binds the step and sign services and may offer fingerprint login. The step
 * count is reconciled between the server and a local SQLite table before StepService gets the
 * larger value, and a shared ServiceConnection with a Messenger pair polls the bound service every
 * 500 ms while it replies with what 1. Other methods handle scan results, invoice lookups,
 * organisation and staff sync into local DAOs, and patch-based self-update; background threads
 * report back through mHandler, whose what codes pick which progress dialog to show, update or
 * dismiss.
 */
package com.valtevio.jobmanage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.thread.AbTaskQueue;
import com.ab.util.AbToastUtil;
import com.baidu.mapapi.SDKInitializer;
import com.codersun.fingerprintcompat.AonFingerChangeCallback;
import com.codersun.fingerprintcompat.FingerManager;
import com.codersun.fingerprintcompat.SimpleFingerCheckCallback;
import com.github.liuping123.bspatch.util.PatchUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valtevio.baiduai.utils.DeviceUuidFactory;
import com.valtevio.baiduai.utils.PreferencesUtil;
import com.valtevio.jobmanage.chat.activity.RegisterActivity;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.chat.fragment.ConstactsFragment;
import com.valtevio.jobmanage.chat.fragment.MyselfFragment;
import com.valtevio.jobmanage.chat.fragment.WorkFragment;
import com.valtevio.jobmanage.chat.service.MsfService;
import com.valtevio.jobmanage.chat.util.Const;
import com.valtevio.jobmanage.chat.util.FingerprintUtil;
import com.valtevio.jobmanage.chat.util.PreferencesUtils;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.chat.view.LoadingDialog;
import com.valtevio.jobmanage.data.UpdateVersionBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.data.VersionBean;
import com.valtevio.jobmanage.library.dialog.CloseDialog;
import com.valtevio.jobmanage.newworkloadmanagement.MaintenanceBean;
import com.valtevio.jobmanage.newworkloadmanagement.MaintenanceDao;
import com.valtevio.jobmanage.newworkloadmanagement.OrgBean;
import com.valtevio.jobmanage.newworkloadmanagement.OrgDao;
import com.valtevio.jobmanage.odograph.StepDB;
import com.valtevio.jobmanage.odograph.service.StepService;
import com.valtevio.jobmanage.push.EventStopPush;
import com.valtevio.jobmanage.push.ServiceManager;
import com.valtevio.jobmanage.scanner.ScanResultActivity;
import com.valtevio.jobmanage.sign.SignService;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MediaUtil;
import com.valtevio.jobmanage.util.NetRequest;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.StringUtil;
import com.valtevio.jobmanage.work.ScanQrCodeUtilKt;
import com.valtevio.jobmanage.work.WorkQueryActivity;
import com.ypy.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jiguang.chat.activity.fragment.ConversationListFragment;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main activity; it also implements Handler.Callback, so the reply Messenger and delayHandler both
 * deliver their messages to handleMessage below.
 */
@SuppressWarnings({"rawtypes", "deprecation"})
public class Main extends FragmentActivity implements Handler.Callback {
    // Holds the version list whose patches downLoadPatch and downLoadPatchs fetch in order. Both
    // call getLists() on it as their first step, so it must be set before either runs.
    private UpdateVersionBean mVersionBean;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private FragmentTabHost mTabHost;
    // Time of the last back press that showed the exit toast. onKeyDown compares against it to
    // detect a second press within 2000 ms.
    private long exitTime = 0;
    private ServiceManager serviceManager = null;
    // Tab fragment classes. Index i here pairs with index i in mImageViewArray and mTextviewArray,
    // so the three arrays must keep the same length and order; index 1 is the conversation list
    // that NotifiClickReceiver switches to.
    private Class fragmentArray[] = {WorkFragment.class,
            ConversationListFragment.class, ConstactsFragment.class,
            MyselfFragment.class};
    // Tab icons, in the same order as fragmentArray.
    private int mImageViewArray[] = {R.drawable.tab_home_btn,
            R.drawable.tab_message_btn, R.drawable.tab_contasts_btn,
            R.drawable.tab_myself_btn,};
    // Tab labels (home, messages, contacts, me). initView also uses each label as that tab's tag
    // in newTabSpec, so the labels must stay distinct.
    private String mTextviewArray[] = {"首页", "消息", "联系人", "我"};
    private ReStartServerBro mReStartServerBro;
    private NotifiClickReceiver mReceiver;
    // Fragment that sortConvList forwards to; onResume calls sortConvList on every resume.
    private ConversationListFragment mConvListFragment = new ConversationListFragment();
    // Group/user table DAO field checked by toUpdateActivity and used by getDeptTreeAndUsers and
    // pareUser.
    private GroupUserDao dao;
    protected int flag;
    // Ids of every group row, rebuilt by pareUser before it inserts staff rows.
    private ArrayList<Integer> deptList;
    // Organisation table DAO, created inside getdata3's background thread.
    private OrgDao dao1;
    private DWApplication mApplication;
    private AbHttpUtil mAbHttpUtils;
    // Created in onCreate with this activity as its callback; handleMessage uses it to delay the
    // next poll of the bound service.
    private Handler delayHandler;
    private LoadingDialog loadDialog;
    // Patch-download dialog, built by mHandler message 8 or downLoadPatchs and torn down by
    // message 7.
    private ProgressDialog pd;
    // Local step database opened in onCreate, read and written by stepQuery, and closed in
    // onDestroy.
    private StepDB sb;
    // Single shared dialog used by showProgress, showProgressDialog, cancelProgressDialog and
    // mHandler codes 0, 3 and 4. Setting it to null lets the next caller build a fresh one.
    private ProgressDialog mProgressDialog;
    private AbHttpUtil mAbHttpUtil;
    private TextView tvCount;
    private ProgressBar mHorizontalProgressBar;
    // The "jobManage" preferences, which hold lastUpdateTime (written by pareUser, read by
    // toUpdateActivity) and the firstEnter flag set by installAPK.
    private SharedPreferences mPref;

    private int versionCode = 0;
    private UserBean mUserBean;
    // mHandler what code that shows msg.obj as a toast.
    private static final int UPDATE = 2;


    // mHandler what code that opens the horizontal log-upload dialog with maximum msg.arg2.
    private static final int LOG_UPLOAD_SUCCESS = 0;
    // Return code from uploadLogFile when the file could not be read. It has the same value as
    // UPDATE, but it is a return value and never a message code.
    private static int LOG_NO_FILE_EXIST = 2;

    // onCreate shows the fingerprint invitation only while this count is below 6; the decline
    // paths add one each time, and a successful fingerprint setup removes the key.
    public static String SP_HINTNUMBER = "HINTNUMBER_SP";//保存指纹提示次数，防止用户点了取消之后，一直提示


    // Restarts the step sync whenever the activity becomes visible and StepService is not running,
    // so it can run in addition to the stepQuery call in onCreate.
    @Override
    protected void onStart() {
        super.onStart();
        if (!Utils.isServiceWork(this, "com.valtevio.jobmanage.odograph.service.StepService")) {
            stepQuery();
        }
    }

    // Sets up the screen, checks the stored login, then starts the chat login, receivers, step
    // sync and services. The order matters: mPref must exist before toUpdateActivity, and
    // mUserBean must pass the check before anything reads its account.
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds SignService before the login check, so that binding happens even when onCreate
        // later finishes early.
        signService();
        SDKInitializer.initialize(getApplicationContext());
        mContext = this;
        setContentView(R.layout.main);
        // On Lollipop and above, the content is laid out under a transparent status bar. On
        // KitKat, the translucent-status window flag gives a similar effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initView();
        // Must run before toUpdateActivity, which reads lastUpdateTime from these preferences.
        mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
        // toUpdateActivity may call finish(), but onCreate still runs to the end; finish only
        // takes effect once this callback returns.
        toUpdateActivity();
        mApplication = (DWApplication) getApplication();

        //如果登录信息异常，重新登录
        mUserBean = Utils.readOAuth(getApplicationContext());
        // A missing user or account ends the activity here. Android skips onStart and onResume
        // after finish() in onCreate, so stepQuery never reads a null mUserBean. mReceiver stays
        // null, which tells onDestroy not to unregister anything.
        if (mUserBean == null || mUserBean.account == null) {
            AbToastUtil.showToast(this, "用户登录信息异常，请重新登录");
            this.finish();
            return;
        }

        // Logs into the chat service with the stored account and starts MsfService.
        doLoginChatServer();
        // 注册通知点击广播
        mReceiver = new NotifiClickReceiver();
        // Any broadcast with action event_notify_click switches to the messages tab.
        registerReceiver(mReceiver, new IntentFilter("event_notify_click"));
        mReStartServerBro = new ReStartServerBro();
        // A chat-server restart broadcast starts MsfService again after a 10-second wait.
        registerReceiver(mReStartServerBro, new IntentFilter(Const.RESTART_CHAT_SERVER));
        // Delay handler for the service polling loop driven by handleMessage.
        delayHandler = new Handler(this);
        GroupUserDao dao = new GroupUserDao(this);
        // Opens the group/user table and loads its top-level rows (parent_id 0, user_or_group 0)
        // in g_u_id order.
        dao.startWritableDatabase(false);
        ArrayList<GroupUserInfo> mList = (ArrayList<GroupUserInfo>) dao.queryList("parent_id=0 and user_or_group=0 order by g_u_id asc", null);
        // Must be created before stepQuery, whose success callback reads sb.
        sb = new StepDB(this, "step.db", null, 1);
        // Both calls start StepService. setupService does so at once with flag 5, while stepQuery
        // does so again with the reconciled step count once the server answers.
        stepQuery();
        setupService();
        boolean isEnable = PreferencesUtil.getBoolean(MyselfFragment.SP_FINGERPRINT, false);
        int number = SharedPreferencesUtil.getInt(SP_HINTNUMBER);
        LogDog.e("次数:" + number);
        // Example: with fingerprint login off and a stored count of 5, the invitation shows; at 6
        // or more it no longer does.
        if (!isEnable && number < 6) {//少于6次，弹出引导用户开启指纹
            showDialog2();
        }

    }

    /**
     * 初始化view
     */
    private void initView() {
        // Builds one tab per entry of fragmentArray. FragmentTabHost creates each fragment from
        // its class the first time its tab is selected and places it in realtabcontent.
        layoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
                    .setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }
    }

    /**
     * 根据索引值，创建每个Tab。
     */
    private View getTabItemView(int index) {
        // Inflates the tab_item_view layout and fills it with the icon and label at the same
        // index, so index must be below the length of both arrays.
        View view = layoutInflater.inflate(R.layout.tab_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageViewArray[index]);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(mTextviewArray[index]);
        return view;
    }

    // Sends the user to the data-refresh activity and finishes this one when no refresh time has
    // been saved, the table holds no group rows, or the user-row count equals 1.
    private void toUpdateActivity() {
        // An empty default means pareUser has never completed on this install, because pareUser is
        // what writes lastUpdateTime.
        String lastUpdateStr = mPref.getString("lastUpdateTime", "");
        if (dao == null) {
            GroupUserDao dao = new GroupUserDao(this);
            dao.startWritableDatabase(false);
            // Counts group rows and user rows separately; Constants.IS_GROUP and IS_USER are the
            // row-type values stored in user_or_group.
            int count = dao.queryCount("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
            int count1 = dao.queryCount("user_or_group=?", new String[]{String.valueOf(Constants.IS_USER)});
            if (TextUtils.isEmpty(lastUpdateStr) || count == 0 || count1 == 1) {
                // 如果是第一次登录，前往更新页面
                Intent intent = new Intent();
                // Starts the activity by action string rather than by class, so the manifest entry
                // for that action must exist.
                intent.setAction("com.valtevio.jobmanage.UpdatedataActivity");
                startActivity(intent);
                finish();
            }
        }

    }

    // Binds and starts StepService with flag 5. Binding through the shared conn makes
    // onServiceConnected send the first poll message.
    public void setupService() {
        Intent intent = new Intent(this, StepService.class);
        intent.putExtra("flag", 5);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);//绑定服务
        startService(intent);//开启服务
    }

    // Binds and starts SignService through the same conn. Whichever service connects later
    // replaces the messenger field, so the poll loop talks to that one.
    public void signService() {
        Intent intent = new Intent(this, SignService.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
        startService(intent);
    }

    // Uploads the log file at path and deletes it when the upload returns 0.
    private void uploadFile(String path) {
        MediaUtil.FileToString(path);
        if (uploadLogFile(Utils.readOAuth(this).account, path) == 0) {
            new File(path).delete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at t=0 and t=1500 ms exit; presses at t=0 and t=2500 ms only show
            // the toast again and restart the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                //停止push服务
                EventBus.getDefault().post(new EventStopPush());
                finish();
                // The progress dialog is shown after finish() so the user sees it while the logout
                // request runs; onFinish dismisses it whether the request succeeds or fails.
                showProgressDialog(this, "正在退出", false);
                // 通知服务器端当前用户已退出
                UserBean mUserBean = Utils.readOAuth(this);
                AbRequestParams params = new AbRequestParams();

                params.put("useraccount", mUserBean.account);
                mAbHttpUtil = AbHttpUtil.getInstance(this);
                // Fire-and-forget logout call. The callbacks only dismiss the dialog, and the
                // success body is parsed without acting on the result.
                mAbHttpUtil.post(LoginActivity.testBaseUrl + "/JobManagerController2/portalLogout", params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject mJsonObject = new JSONObject(content);
                            String flag = mJsonObject.getString("flag");
                            flag.toLowerCase().equals("success");
                        } catch (Exception e) {
                        }


                    }

                    @Override
                    public void onFinish() {
                        cancelProgressDialog();
                    }
                });

            }
            // Consuming the key keeps the default back handling from closing the activity on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(this, RemindService.class);
        Intent intent1 = new Intent(this, StepService.class);
        if (sb != null) {
            sb.close();
        }
        if(conn == null){
            Log.d("###", "空的");
        }
        // Clears any unread-count badge on the launcher icon.
        ShortcutBadger.removeCount(this);
        if (mReceiver != null) { // set only when onCreate passed the login check
            unbindService(conn);
            unregisterReceiver(mReceiver);
            unregisterReceiver(mReStartServerBro);
        }
        // Stops StepService and RemindService even when they were never started; stopService on a
        // service that is not running has no effect.
        stopService(intent1);
        stopService(intent);
        Log.d("###", "调用了activtiy");
    }

    // step is the server's count for today (later the larger of server and local). stepNum is the
    // last value read from the local table, and updateStep sends it.
    private int step = 0;
    private int stepNum = 0;
    // Handle from sb, opened and closed inside stepQuery's callback.
    SQLiteDatabase sd;

    // Fetches today's step count from the server and reconciles it with the local row for this
    // account and date. It then starts StepService with the larger value.
    private void stepQuery() {
        mAbHttpUtil = AbHttpUtil.getInstance(Main.this);
        AbRequestParams params = new AbRequestParams();
        // Five-second timeout on the shared HTTP helper; the next request that sets its own
        // timeout overrides it.
        mAbHttpUtil.setTimeout(5000);
        params.put("userAccount", mUserBean.account);
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_STEP_QUERY, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // The server answers the literal text false when it has no record, which
                    // counts as 0 steps.
                    if (content.equals("false")) {
                        step = 0;
                    } else {
                        // Otherwise the body is a JSON array and the count is the setpNum field of
                        // its first element; any other shape throws JSONException and skips
                        // everything below.
                        JSONArray jso = new JSONArray(content);
                        JSONObject temp = jso.getJSONObject(0);
                        step = temp.getInt("setpNum");
                    }
                    sd = sb.getReadableDatabase();
                    // Calendar.MONTH is zero-based, so rows are keyed with January as 0. Readers
                    // of this table must use the same convention.
                    Calendar calendar = Calendar.getInstance();
                    Cursor cursor = null;
                    try {
                        // One row per account and day, matched on year, zero-based month and day
                        // of month.
                        cursor = sd.rawQuery("select * from step where account=? and year=? and month=? and day=?", new String[]{mUserBean.account, calendar.get(Calendar.YEAR) + "", calendar.get(Calendar.MONTH) + "", calendar.get(Calendar.DATE) + ""});
                    } catch (Exception e) {
                        Log.d("FFF", e.getMessage());
                    }
                    // No local row yet: today's row is seeded with the server count, so later runs
                    // compare against it.
                    if (!cursor.moveToFirst()) {
                        try {
                            sd.execSQL("insert into step(account,year,month,day,stepnum) values(?,?,?,?,?)",
                                    new Object[]{mUserBean.account, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), step});
                        } catch (Exception e) {
                            Log.d("FFF", e.getMessage());
                        }
                    } else {
                        cursor.moveToFirst();
                        // Walks every matching row; if more than one exists, the last one read
                        // wins.
                        while (!cursor.isAfterLast()) {
                            int stepnumCol = cursor.getColumnIndex("stepnum");
                            stepNum = cursor.getInt(stepnumCol);
                            Log.d("FFF", "stepNum" + stepNum);
                            cursor.moveToNext();
                        }
                        // Example: server 3000 and local 4200 give step 4200, and updateStep
                        // pushes 4200 to the server. Server 5000 and local 4200 keep 5000 and send
                        // nothing.
                        if (stepNum > step) {
                            step = stepNum;
                            updateStep();
                        }
                        Log.d("FFF", "step" + step);
                    }
                    cursor.close();
                    sd.close();
                    // Binding again through conn is allowed; Android keeps one connection per
                    // ServiceConnection and service, and startService passes the new step extra to
                    // the running service.
                    Intent intent = new Intent(Main.this, StepService.class);
                    intent.putExtra("step", step);
                    bindService(intent, conn, Context.BIND_AUTO_CREATE);//绑定服务
                    startService(intent);//开启服务
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Sends stepNum and a mileage derived from it to the server. It is called only from stepQuery,
    // after step has been set to stepNum.
    protected void updateStep() {
        mAbHttpUtil = AbHttpUtil.getInstance(Main.this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", mUserBean.account);
        params.put("setpNum", stepNum);
        // Mileage in two decimals at 0.0006 per step: 12345 steps → 7.407 → ×100 = 740.7 → round
        // 741 → 7.41.
        params.put("mileage", Math.round(stepNum * 0.0006 * 100) / 100.0);
        mAbHttpUtil.setTimeout(5000);
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_ADD_STEP, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.d("###", String.valueOf(error.getMessage()));

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject temp = new JSONObject(content);
                    // A flag of 0 means the server rejected the update, and its msg is only
                    // logged.
                    if (temp.getInt("flag") == 0) {
                        Log.d("###", temp.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Runs UI work for background threads. what selects the action: 0 opens the upload dialog, 2
    // shows a toast, 3 and 4 update and dismiss mProgressDialog, 6 and 1 show a spinner, and 8 and
    // 7 open and close the patch dialog pd.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOG_UPLOAD_SUCCESS:
                    mProgressDialog = new ProgressDialog(Main.this);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setTitle("正在上传错误日志");
                    mProgressDialog
                            .setProgressNumberFormat("%1d /%2d");
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // The sender puts the total in arg2; case 3 later reports progress in arg1
                    // against it.
                    mProgressDialog.setMax(msg.arg2);
                    mProgressDialog.show();
                    break;
                case UPDATE:
                    AbToastUtil.showToastInThread(
                            getApplicationContext(), (String) msg.obj);
                    break;
                case 3:
                    if (mProgressDialog != null) {
                        // Ignored when no dialog exists, so a stray progress message after
                        // dismissal does nothing.
                        mProgressDialog.setProgress(msg.arg1);
                    }
                    break;
                case 4:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        // Nulling the field lets the next show call build a fresh dialog.
                        mProgressDialog = null;
                    }
                    break;
                case 5:
                    tvCount.setText(String.valueOf(msg.arg1));
                    break;
                case 6:
                    // Spinner text comes from msg.obj, which must be a String for this cast.
                    showProgress(false, (String) msg.obj);
                    break;
                case 7:
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Always cleared, even if the dialog was not showing, so case 8 or
                    // downLoadPatchs builds a new one next time.
                    pd = null;
                    break;
                case 8:
                    // Reuses an existing pd so repeated 8 messages in the download loop do not
                    // stack dialogs.
                    if (pd == null) {
                        pd = new ProgressDialog(Main.this);
                    }
                    pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // A null format hides the current/max numbers until getFileFromServer sets its
                    // own kb format.
                    pd.setProgressNumberFormat(null);
                    pd.setCanceledOnTouchOutside(false);
                    // Any key press while the download dialog is up, including back, ends the
                    // whole process at once.
                    pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog,
                                             int keyCode, KeyEvent event) {
                            System.exit(0);
                            return true;
                        }
                    });
                    pd.setMessage("正在下载更新包");
                    pd.show();
                    break;
                case 1:
                    // Same as case 6, but String.valueOf also accepts a non-String obj.
                    showProgress(false, String.valueOf(msg.obj));
                    break;

                default:
                    break;
            }
        }
    };

    // Shows mProgressDialog as a spinner, creating it if needed. flag controls both back-cancel
    // and touch-outside-cancel.
    private void showProgress(boolean flag, String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // An already-visible dialog keeps its old message. Example: a second "fetching staff"
        // request while "fetching organisations" still shows leaves the first text on screen.
        if (mProgressDialog.isShowing())
            return;
        mProgressDialog.setCancelable(flag);
        mProgressDialog.setCanceledOnTouchOutside(flag);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @SuppressWarnings("unused")
    private void cancelProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    // Reads the file as a string, uploads it under the "error" type and deletes it when the upload
    // returns 0. The result is NetRequest's code, or LOG_NO_FILE_EXIST when the file yields null.
    private int uploadLogFile(String account, String path) {
        Log.i("Utils", "uploadLogFile");

        int ret;
        String img = MediaUtil.FileToString(path);
        if (img != null) {
            ret = NetRequest.UploadFile(account, img, "error");
            if (ret == 0) {
                File file = new File(path);
                file.delete();
            }
        } else {
            ret = LOG_NO_FILE_EXIST;
        }

        return ret;
    }

    // These four click handlers each open one screen. The public method(View) form is the one
    // Android's layout onClick attribute calls.
    public void llPaymentClick(View view) {
        Intent intent = new Intent(this, PaymentActivity.class);
        startActivity(intent);
    }

    public void llworkClick(View view) {
        Intent intent = new Intent(this, WorkQueryActivity.class);
        startActivity(intent);
    }

    public void llOaClick(View view) {
        Intent intent = new Intent(this, OaManage.class);
        startActivity(intent);
    }

    public void llCreateWorkClick(View view) {
        Intent intent = new Intent(this, CreateWorkRecordActivity.class);
        startActivity(intent);
    }

    // Logs into the chat service. On success it caches the password and avatar path and makes sure
    // a local UserEntry exists. When the account does not exist yet, it registers it with the
    // user's name as nickname and tries again.
    private void logoJchatServer(final String userName, final String password) {
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(final int status, final String desc) {
                // The progress dialog is cleared as soon as any result arrives, before status is
                // examined.
                cancelProgressDialog();
                if (status == 0) {
                    // Cached so the chat module can log in again later without asking.
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();

                    // A user without an avatar file stores null, which clears any path cached for
                    // an earlier user.
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }

                    String username = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    // Creates the local record only once per username and app key pair.
                    if (UserEntry.getUser(username, appKey) == null) {
                        UserEntry entry = new UserEntry(username, appKey);
                        entry.save();
                    }
                    LogDog.i("登陆成功");
                } else {
                    Log.e("gotResult: ", desc);
                    // Only this error text triggers auto-registration; any other failure is only
                    // logged.
                    if (desc.contains("user not exist")) {
                        //说明用户没有注册过极光，则需要注册一个。并且登录
                        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
                        info.setNickname(mUserBean.name);
                        JMessageClient.register(userName, password, info, new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                                // Retries the login whatever status the registration returned, so
                                // a successful registration goes straight on to logging in.
                                logoJchatServer(userName, password);
                            }
                        });

                    } else if (status == 871201) {
                        LogDog.i("努比亚手机");
                    }
                }

            }

        });
    }

    /**
     * 获取部门树
     */
    private void getDeptTreeAndUsers() {
        // Clears all group and user rows before fetching. Until the fetch finishes, the local
        // contact tree is empty.
        dao.startWritableDatabase(true);
        dao.delete("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
        dao.delete("user_or_group=?", new String[]{String.valueOf(Constants.IS_USER)});//需要同时清空人员数据
        // Shows the spinner with the organisation-fetch text through mHandler code 6.
        mHandler.obtainMessage(6, "正在获取组织列表").sendToTarget();
        String url = "https://hr.example//JobManagerController2/getJobManagerDeptTree";
        AbRequestParams params = new AbRequestParams();
        // Requests the tree from root dept 1 down to depth 100, without that root's parents.
        params.put("level", 100);
        params.put("deptId", "1");
        params.put("isGetParent", "false");
        params.put("user_account", Utils.readOAuth(this).account);

        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(url, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        mHandler.obtainMessage(UPDATE).sendToTarget();
                        AbToastUtil.showToast(getApplicationContext(), "无法获取组织信息,请刷新");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // Sent on both outcomes; UPDATE turns msg.obj into a toast.
                        mHandler.obtainMessage(UPDATE).sendToTarget();
                        try {
                            JSONObject temp = new JSONObject(content);


                            JSONArray mJsonArray = temp.getJSONArray("treeNodes");
                            // Groups are cleared a second time in write mode, so only rows from
                            // this response remain.
                            dao.startWritableDatabase(true);
                            dao.delete("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
                            int length = mJsonArray.length();
                            for (int i = 0; i < length; i++) {
                                try {
                                    JSONObject object = mJsonArray.getJSONObject(i);
                                    int parnetId = 0;
                                    int id = 0;
                                    // The server root id 1 is stored as 0, and parentId 1 is
                                    // likewise stored as 0. Example: {id 1, parentId 0} → (0, 0);
                                    // {id 5, parentId 1} → (5, 0). Top-level queries such as the
                                    // one in onCreate therefore match parent_id=0.
                                    if (object.getInt("id") == Integer
                                            .parseInt("1")) {
                                        id = 0;
                                    } else {
                                        id = object.getInt("id");
                                    }

                                    if (object.getInt("parentId") == Integer
                                            .parseInt("1")) {
                                        parnetId = 0;
                                    } else {
                                        parnetId = object.getInt("parentId");
                                    }
                                    if (id == 63) {
                                        Log.d("###", "deptId" + i);
                                    }
                                    String fullName = object.getString("name");
                                    GroupUserInfo Info = new GroupUserInfo(id, fullName, parnetId, Constants.IS_GROUP);
                                    // Each node becomes a group row with its mapped id, name and
                                    // parent.
                                    dao.insert(Info);

                                } catch (Exception e) {
                                    // A node missing id, parentId or name is skipped, and the loop
                                    // goes on with the rest.
                                    continue;
                                }
                            }
                            // Reopens read-only before getUserInfos, which opens the table for
                            // writing again in pareUser.
                            dao.closeDatabase();
                            dao.startWritableDatabase(false);
                            getUserInfos();
                        } catch (Exception e) {
                            AbToastUtil.showToastInThread(
                                    getApplicationContext(), "获取到的组织数据存在异常");
                            return;
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * 获取人员列表
     */
    private void getUserInfos() {
        // Updates the spinner text and then requests the full staff list. Parsing is handed to a
        // new thread so the database inserts do not block the callback thread.
        mHandler.obtainMessage(6, "正在获取人员列表").sendToTarget();
        mAbHttpUtil = AbHttpUtil.getInstance(Main.this);
        mAbHttpUtil.setTimeout(10000);
        String url = "https://hr.example//JobManagerController2/getStaffAll";
        UserBean bean = Utils.readOAuth(Main.this);
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", bean.account);
        mAbHttpUtil.post(url, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // Code 4 dismisses the spinner opened for this sync.
                        mHandler.obtainMessage(4).sendToTarget();
                        AbToastUtil.showToast(getApplicationContext(),
                                "无法获取人员信息，请刷新");
                    }

                    @Override
                    public void onSuccess(int statusCode, final String content) {
                        Log.d("###", "获取到的人员数据：" + content);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                pareUser(content);
                            }
                        }).start();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    // Stores every staff entry as a user row under its department and then stamps lastUpdateTime.
    // That stamp is what lets toUpdateActivity skip the refresh screen next time.
    private void pareUser(final String content) {

        try {
            JSONArray mJsonArray1 = new JSONArray(content);
            int length = mJsonArray1.length();
            dao.startWritableDatabase(true);
            // Collects the ids of all group rows already stored into deptList.
            ArrayList<GroupUserInfo> mList1 = (ArrayList<GroupUserInfo>) dao.queryList("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
            int a = mList1.size();
            deptList = new ArrayList<Integer>();
            for (int i = 0; i < a; i++) {
                deptList.add(mList1.get(i).getG_u_id());
            }
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject mJsonObject = mJsonArray1.getJSONObject(i);
                    String deptid = mJsonObject.getString("deptid");

                    // Department 1 maps to 0, the same root mapping used for groups in
                    // getDeptTreeAndUsers.
                    if (!TextUtils.isEmpty(deptid) && deptid.equals("1")) {
                        deptid = "0";
                    }
                    String userName = mJsonObject.getString("username");
                    String account = mJsonObject.getString("userAccount");
                    String filecontent = mJsonObject.getString("filecontent");
                    // Users get synthetic ids of 10000 plus their array index, so the third entry
                    // (index 2) gets 10002. A non-numeric deptid throws, and that entry is
                    // skipped.
                    GroupUserInfo user = new GroupUserInfo(i + 10000, userName, Integer.valueOf(deptid), account, Constants.IS_USER, filecontent);
                    dao.insert(user);
                } catch (Exception e) {
                    continue;
                }
            }
            dao.closeDatabase();
            dao.startWritableDatabase(false);
            // The timestamp is written only after every entry has been tried. A failure to parse
            // the whole array jumps to the toast and leaves the old timestamp.
            mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
            SharedPreferences.Editor edit = mPref.edit();
            edit.putString("lastUpdateTime", getMyTime(new Date()));
            edit.commit();
        } catch (Exception e) {
            AbToastUtil.showToastInThread(
                    getApplicationContext(), "获取人员信息异常");
        }
        // Sent on every path, so the spinner is always dismissed.
        mHandler.obtainMessage(4).sendToTarget();
    }

    /**
     * 工具类：格式化时间
     *
     * @param date 当前时间
     */
    private String getMyTime(Date date) {
        //年-月-日 小时（24小时制）:分钟:秒
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // Produces text such as "yyyy-MM-dd HH:mm:ss" with a 24-hour clock in the device's default
        // time zone.
        return format.format(date);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the push core the app is in the foreground, paired with onPause below.
        JCoreInterface.onResume(this);
        sortConvList();

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Reported before super.onPause, so the call happens while the activity is still in its
        // resumed state.
        JCoreInterface.onPause(this);
        super.onPause();
    }

    // Switches to tab 1, the conversation list, when a notification click broadcast arrives.
    class NotifiClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mTabHost.setCurrentTab(1);
        }
    }

    // Re-sorts the conversation list held in mConvListFragment.
    public void sortConvList() {
        mConvListFragment.sortConvList();
    }

    private Messenger messenger;
    // Delay between a service reply and the next poll request.
    private long TIME_INTERVAL = 500L;
    // Replies from a bound service arrive here and are dispatched to handleMessage through
    // Handler.Callback.
    private Messenger mGetReplyMessenger = new Messenger(new Handler(this));

    // Shared by every bindService call in this activity. On connect, it wraps the binder in a
    // Messenger and sends what 0 with a reply address to start the poll loop.
    public ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                //通过binder获取messenger
                messenger = new Messenger(service);
                // The reply address must be attached, because the loop in handleMessage depends on
                // the service answering through mGetReplyMessenger.
                Message msg = Message.obtain(null, 0);
                msg.replyTo = mGetReplyMessenger;
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    // Drives the polling loop. A reply with what 1 schedules what 2 on delayHandler after 500 ms,
    // and what 2 sends the next what 0 request. The loop continues only while the service keeps
    // replying with 1.
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Example: replies arriving at 0 ms and 600 ms send new requests at about 500 ms
                // and 1100 ms.
                delayHandler.sendEmptyMessageDelayed(2, TIME_INTERVAL);
                break;

            case 2:
                try {
                    Message msg1 = Message.obtain(null, 0);
                    msg1.replyTo = mGetReplyMessenger;
                    messenger.send(msg1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run too; for plain Handlers that
        // method does nothing.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            LogDog.i("扫描内容=" + scanResult.toString());
            if (scanResult != null) {
                String result = scanResult.getContents();
                // A null content means the user backed out of the scanner.
                if (result == null) {
                    Toast.makeText(this, "取消扫描", Toast.LENGTH_LONG).show();
                } else {
                    LogDog.i("扫描内容=" + result);
                    if (result.contains("bizType")) {//包含此字段判断为，简单防伪验证二维码
                        ScanQrCodeUtilKt.decodeQrCode(result, this);
                    } else if (result.contains("sessionId")) {//包含此字段判断为，扫描是登录二维码
                        LogDog.i("扫码是的是登录扫描");
                        Intent intent = new Intent(this, ScanResultActivity.class);
                        intent.putExtra("result",result);
                        startActivity(intent);
                    } else if (result.contains("carSys")) {//包含此字段判断为，出车二维码
                        boolean isSelect = data.getBooleanExtra("selectImage", false);
                        if (isSelect) {
                            Toast.makeText(this, "扫码出车不支持从相册选择图片模式", Toast.LENGTH_LONG).show();
                            return;
                        }
                        getCheLianInfo(result);
                    } else {
                        LogDog.i("扫码是的其它信息直接显示");
                        showDialog(result);
                    }

                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    // Opens RegisterActivity with code under the imagePath key and waits for a result with request
    // code 5.
    private void startRegister(Bitmap bitmap, String code) {
        Intent intent = new Intent(this, RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", code);
        intent.putExtras(bundle);
        startActivityForResult(intent, 5);
    }

    /**
     * 扫码之后，获取车辆信息
     * @param result 扫描到的二维码内容
     */
    private void getCheLianInfo(final String result) {
        // Sends the scanned code's scanCode with the current account to the vehicle service. Only
        // a 100000 result code opens TakePictureActivity.
        UserBean mBean = Utils.readOAuth(this);
        String scanCode = "";
        try {
            // If result is not JSON with a scanCode, the empty default is still sent and the
            // server decides.
            JSONObject jsonObject = new JSONObject(result);
            scanCode = jsonObject.getString("scanCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbRequestParams params = new AbRequestParams();
        params.put("scanCode", scanCode);
        params.put("useraccount", mBean.account);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://auto.example//AndroidFaceController/getVehicleInfoAfterScanCode", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("获取到的车辆信息:" + content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");//100000表示成功
                    if (code == 100000) {
                        // Opens the camera screen with request code 1000, passing the raw scan
                        // text on.
                        TakePictureActivity.start(Main.this, 1000, true, result);
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    LogDog.e("获取到的车辆信息" + e.getLocalizedMessage());
                }

            }
        });
    }

    // Returns the installed versionCode, or 0 if the package info cannot be read.
    private int getVersionCode() {
        int versionCode = 0;
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * 请求网路下载补丁安装包
     */
    @SuppressWarnings("unused")
    private void downLoadPatch() {
        // Downloads each version's patch on one background thread, then applies them in a chain.
        // patch1 turns the installed APK into newApk1, and each later patch k turns newApk(k-1)
        // into newApk k. For count 3: installed+patch1→newApk1, newApk1+patch2→newApk2,
        // newApk2+patch3→newApk3, then newApk3 is installed.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final ArrayList<VersionBean> lists = mVersionBean.getLists();
                final int count = lists.size();
                for (int j = 0; j < count; j++) {
                    // Asks the UI thread to show or reuse pd for this download, since dialogs
                    // cannot be built on this thread.
                    mHandler.obtainMessage(8).sendToTarget();
                    final int position = j;
                    final VersionBean bean = lists.get(j);
                    try {
                        // Gives the UI thread time to handle message 8 before the download uses
                        // pd.
                        Thread.sleep(500);
                        String name = String.valueOf(new Date().getTime());
                        // File position is j+1, so downloads land in patch1.patch, patch2.patch
                        // and so on; the timestamped name is only a server parameter.
                        getFileFromServer(Constants.URL_SERVER
                                + "/JobManagerController/download?download=" + bean.getVersionPath()
                                + "&fileName=" + name + ".patch", pd, position + 1);
                        // Patching starts only after the last download, so every patchN file
                        // exists when the chain runs.
                        if (position + 1 == count) {
                            mHandler.obtainMessage(1, "正在合成apk")
                                    .sendToTarget();
                            for (int i = 0; i < count; i++) {
                                if (i == 0) {
                                    File http = new File(Environment
                                            .getExternalStorageDirectory(), "patch" + (i + 1)
                                            + ".patch");
                                    File dest = new File(Environment
                                            .getExternalStorageDirectory(), "newApk" + (i + 1)
                                            + ".apk");
                                    // An old output is deleted first so a stale APK from an
                                    // earlier run cannot be installed.
                                    if (dest.exists()) {
                                        dest.delete();
                                    }

                                    // A missing patch stops the whole update with an error toast
                                    // and closes the dialog. Later steps could not build on a
                                    // missing APK.
                                    if (!http.exists()) {
                                        mHandler.obtainMessage(UPDATE,
                                                "更新异常").sendToTarget();
                                        mHandler.obtainMessage(7)
                                                .sendToTarget();
                                        return;
                                    }
                                    if (http.exists()) {
                                        // The first step patches the APK currently installed,
                                        // found through getApkInstalledSrc.
                                        PatchUtils
                                                .patch(getApkInstalledSrc(getApplication()),
                                                        dest.getAbsolutePath(),
                                                        http.getAbsolutePath());
                                        Thread.sleep(500);
                                    } else {
                                        mHandler.obtainMessage(UPDATE,
                                                "更新异常").sendToTarget();
                                        mHandler.obtainMessage(7)
                                                .sendToTarget();
                                        return;
                                    }

                                } else {
                                    File http = new File(Environment
                                            .getExternalStorageDirectory(), "patch" + (i + 1)
                                            + ".patch");
                                    File dest = new File(Environment
                                            .getExternalStorageDirectory(), "newApk" + (i)
                                            + ".apk");
                                    File newdest = new File(Environment
                                            .getExternalStorageDirectory(), "newApk" + (i + 1)
                                            + ".apk");
                                    // From the second patch on, the previous step's newApk i is
                                    // the input, so each step needs both the patch file and the
                                    // output from the step before.
                                    if (newdest.exists()) {
                                        newdest.delete();
                                    }

                                    if (!http.exists()) {
                                        mHandler.obtainMessage(UPDATE,
                                                "更新异常").sendToTarget();
                                        mHandler.obtainMessage(7)
                                                .sendToTarget();
                                        return;
                                    }
                                    if (http.exists() && dest.exists()) {
                                        getApkInstalledSrc(getApplication());
                                        PatchUtils.patch(dest.getAbsolutePath(),
                                                newdest.getAbsolutePath(),
                                                http.getAbsolutePath());
                                        Thread.sleep(500);
                                    } else {
                                        mHandler.obtainMessage(UPDATE,
                                                "更新异常").sendToTarget();
                                        mHandler.obtainMessage(7)
                                                .sendToTarget();
                                        return;
                                    }
                                }

                            }
                            // The last APK in the chain is named after the patch count; isFile
                            // guards against a failed final patch.
                            mHandler.obtainMessage(7).sendToTarget();
                            int length = count;
                            File f = new File(Environment
                                    .getExternalStorageDirectory(), "newApk" + length + ".apk");
                            if (f.isFile())
                                installAPK(getApplicationContext(), f);
                        }

                    } catch (Exception e) {
                        // Any exception in download or patching ends with an error toast and
                        // closes pd.
                        mHandler.obtainMessage(UPDATE,
                                "更新异常").sendToTarget();
                        mHandler.obtainMessage(7).sendToTarget();
                    }
                    // Closes pd after each pass of the loop; the next pass's message 8 builds a
                    // new one.
                    mHandler.obtainMessage(7).sendToTarget();

                }
            }
        }).start();
    }

    /**
     * 请求网路下载补丁安装包
     */
    @SuppressWarnings("unused")
    protected void downLoadPatchs() {

        // Queue-based version of downLoadPatch. Each patch becomes an AbTaskItem whose get runs
        // off the UI thread and whose update runs after it, while pd is built and shown here
        // before each item is queued. The patch chain and the files it writes are the same as in
        // downLoadPatch.
        AbTaskQueue mAbTaskQueue = AbTaskQueue.newInstance();
        final ArrayList<VersionBean> lists = mVersionBean.getLists();
        final int count = lists.size();
        for (int j = 0; j < count; j++) {

            // Runs on the UI thread, so pd can be built directly here instead of through mHandler.
            if (pd == null) {
                pd = new ProgressDialog(Main.this);
            }
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setCanceledOnTouchOutside(false);
            // As in mHandler case 8, any key while downloading exits the process.
            pd.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    System.exit(0);
                    return true;
                }
            });
            pd.setMessage("正在下载更新包");
            pd.show();
            final int position = j;
            final VersionBean bean = lists.get(j);
            AbTaskItem mAbTaskItem = new AbTaskItem();
            mAbTaskItem.setListener(new AbTaskListener() {
                @Override
                public void get() {
                    try {
                        String name = String.valueOf(new Date().getTime());
                        // Uses a different download endpoint than downLoadPatch, with the version
                        // path under /upload/.
                        getFileFromServer(Constants.URL_SERVER
                                + "/jobManager/jobManagerAction!download"
                                + "?download=/upload/"
                                + bean.getVersionPath() + "&fileName=" + name + ".patch", pd, position + 1);

                        if (position + 1 == count) {
                            mHandler.obtainMessage(1, "正在合成apk")
                                    .sendToTarget();
                            for (int i = 0; i < count; i++) {
                                if (i == 0) {
                                    File http = new File(Environment
                                            .getExternalStorageDirectory(), "patch" + (i + 1)
                                            + ".patch");
                                    File dest = new File(Environment
                                            .getExternalStorageDirectory(), "newApk" + (i + 1)
                                            + ".apk");
                                    if (dest.exists()) {
                                        dest.delete();
                                    }

                                    if (!http.exists()) {
                                        mHandler.obtainMessage(UPDATE,
                                                "更新异常").sendToTarget();
                                        return;
                                    }
                                    if (http.exists()) {
                                        PatchUtils
                                                .patch(getApkInstalledSrc(getApplication()),
                                                        dest.getAbsolutePath(),
                                                        http.getAbsolutePath());
                                        Thread.sleep(500);
                                    } else {
                                        mHandler.obtainMessage(UPDATE,
                                                "更新异常").sendToTarget();
                                        return;
                                    }

                                } else {
                                    File http = new File(Environment
                                            .getExternalStorageDirectory(), "patch" + (i + 1)
                                            + ".patch");
                                    File dest = new File(Environment
                                            .getExternalStorageDirectory(), "newApk" + (i)
                                            + ".apk");
                                    File newdest = new File(Environment
                                            .getExternalStorageDirectory(), "newApk" + (i + 1)
                                            + ".apk");
                                    if (newdest.exists()) {
                                        newdest.delete();
                                    }

                                    if (!http.exists()) {
                                        mHandler.obtainMessage(UPDATE,
                                                "更新异常").sendToTarget();
                                        return;
                                    }
                                    if (http.exists() && dest.exists()) {
                                        getApkInstalledSrc(getApplication());
                                        PatchUtils.patch(dest.getAbsolutePath(),
                                                newdest.getAbsolutePath(),
                                                http.getAbsolutePath());
                                        Thread.sleep(500);
                                    } else {
                                        mHandler.obtainMessage(UPDATE,
                                                "更新异常").sendToTarget();
                                        return;
                                    }
                                }

                            }
                            mHandler.obtainMessage(7).sendToTarget();
                            int length = count;
                            File f = new File(Environment
                                    .getExternalStorageDirectory(), "newApk" + length + ".apk");
                            if (f.isFile())
                                installAPK(getApplicationContext(), f);
                        }

                    } catch (Exception e) {
                        // A failure dismisses pd and cancels the rest of the queue, so later
                        // patches are not fetched.
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        mAbTaskQueue.cancel(true);
                        mHandler.obtainMessage(UPDATE, "更新异常")
                                .sendToTarget();
                    }
                    super.get();
                }

                @Override
                public void update() {
                    // Clears pd once the item finishes so the next queued item builds its own
                    // dialog.
                    pd = null;
                    super.update();
                }

                @Override
                public void onProgressUpdate(Integer... values) {
                    super.onProgressUpdate(values);
                }
            });
            mAbTaskQueue.execute(mAbTaskItem);
        }

    }

    /**
     * 下载文件到存储卡
     */
    protected File getFileFromServer(String path, ProgressDialog pd, int position) throws Exception {

        // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            // Downloads path into patch{position}.patch on external storage and reports progress
            // in whole kilobytes on pd. It returns null without any request when external storage
            // is not mounted.
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            int startPos = 0;
            // Asks for the whole file from byte 0; startPos is fixed at 0, so no partial resume
            // takes place.
            conn.addRequestProperty("Range", "bytes=" + startPos + "-");
            // Example: a 204800-byte body gives a maximum of 200. An unknown length of -1 gives 0,
            // because integer division truncates toward zero.
            pd.setMax(conn.getContentLength() / 1024);
            InputStream is = conn.getInputStream();
            File file = new File(Environment
                    .getExternalStorageDirectory(), "patch"
                    + position + ".patch");
            // Opening the output stream overwrites any earlier file with the same position number.
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // 获取当前下载量
                pd.setProgress(total / 1024);
                pd.setProgressNumberFormat(String.format("%dkb/%dkb", total / 1024,
                        conn.getContentLength() / 1024));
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
     * 获取apk 原安装包位置
     */
    private String getApkInstalledSrc(Context context) {
        // Path of the installed APK file, used as the base input for the first patch.
        return context.getApplicationInfo().sourceDir;
    }

    /**
     * 安装应用
     */
    public void installAPK(Context context, File apkfile) {
        // Installs only files ending in .apk. On Android N and above it passes a content Uri from
        // the app's FileProvider with read permission granted, because file Uris to other apps are
        // refused there. Older versions pass the file Uri directly.
        if (apkfile.getAbsolutePath().endsWith(".apk")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(context, "com.valtevio.jobmanage.fileprovider", apkfile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the context may be the application context, which has
                // no activity task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkfile),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }
        // Sets firstEnter to true whether or not the install intent was started.
        mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
        mPref.edit().putBoolean("firstEnter", true).commit();
    }

    /**
     * 取消进度框
     */
    public void cancelProgressDialog() {
        // Dismiss exceptions are only printed, and the field is still cleared. The next
        // showProgressDialog then builds a new dialog instead of reusing a broken one.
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
     * 显示进度框
     */
    public void showProgressDialog(Context context, String msg,
                                   boolean isCancelable) {
        // context is only used when a new dialog has to be built; an existing dialog keeps the
        // context it was made with.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // isCancelable sets both back-key and outside-touch cancelling.
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 二进制补丁包升级
     */
    public void bsPatchTest() {
        // Single-patch version of the update. It applies patch1.patch to the installed APK,
        // writing newApk.apk, and installs the result. The work runs on a new thread and reports
        // through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Code 4 dismisses mProgressDialog before patching starts.
                mHandler.obtainMessage(4).sendToTarget();
                File http = new File(Environment
                        .getExternalStorageDirectory(),
                        "patch1.patch");
                File dest = new File(Environment
                        .getExternalStorageDirectory(),
                        "newApk.apk");
                if (dest.exists()) {
                    dest.delete();
                }

                // Without the patch file, codes 3 and UPDATE report progress and an error toast,
                // and nothing is installed.
                if (!http.exists()) {
                    mHandler.obtainMessage(3).sendToTarget();
                    mHandler.obtainMessage(UPDATE, "更新异常")
                            .sendToTarget();
                    return;
                }
                if (http.exists()) {
                    // Blocks this worker thread until the patch is applied; the short sleep
                    // afterwards comes before the output file is checked.
                    PatchUtils.patch(getApkInstalledSrc(getApplication()),
                            dest.getAbsolutePath(), http.getAbsolutePath());
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    File f = new File(
                            Environment
                                    .getExternalStorageDirectory(), "newApk" + ".apk");
                    if (f.isFile())
                        installAPK(getApplicationContext(), f);
                } else {
                    mHandler.obtainMessage(3).sendToTarget();
                    mHandler.obtainMessage(UPDATE, "更新异常")
                            .sendToTarget();
                }
            }
        }).start();
    }

    // Fetches all organisations for the user and replaces the local org table with them. The table
    // is cleared before inserting, so it holds exactly the rows of the last successful response.
    private void getdata3() {
        showProgressDialog(this, "正在加载", false);
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/getAllOrginFomanage?";
        AbRequestParams params = new AbRequestParams();
        UserBean mUserBean = Utils.readOAuth(this);
        // Without a stored login the request goes out with no user_account.
        if (mUserBean != null) {
            params.put("user_account", mUserBean.account);
        }
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();
                    }

                    @Override
                    public void onSuccess(int arg0, String content) {
                        cancelProgressDialog();
                        final String rtnData = content;
                        // Parsing and inserts run on a new thread; the dialog is already dismissed
                        // at this point.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject temp = new JSONObject(rtnData);
                                    JSONObject object = temp
                                            .getJSONObject("dataForRtn");

                                    JSONArray jsonArray = object
                                            .getJSONArray("rows");
                                    dao1 = new OrgDao(Main.this);
                                    dao1.startReadableDatabase();
                                    // The old rows are removed before any new one is inserted, so
                                    // a parse failure after this point leaves the table partly
                                    // filled.
                                    dao1.deleteAll();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json = jsonArray
                                                .getJSONObject(i);
                                        int orgid = json.getInt("orgid");
                                        int superiorid = json
                                                .getInt("superiorid");
                                        String orglevelname = json
                                                .getString("orglevelname");
                                        String orgname = json
                                                .getString("orgname");
                                        // Each OrgBean gets the row index i as its first value,
                                        // followed by the server's orgid and superiorid.
                                        OrgBean org = new OrgBean(i, orgid,
                                                superiorid, orglevelname,
                                                orgname);
                                        dao1.insert(org);
                                    }
                                } catch (JSONException e) {

                                    e.printStackTrace();
                                } catch (Exception e) {

                                }
                            }
                        }).start();
                    }
                });
    }

    // Same pattern as getdata3 for maintenance work types. The maintenance table is cleared and
    // refilled from the rows array on a background thread.
    private void getAllWorkMaintenance() {
        showProgressDialog(this, "正在加载", false);
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/getAllWorkMaintenance?";
        AbRequestParams params = new AbRequestParams();
        UserBean mUserBean = Utils.readOAuth(this);
        params.put("user_account", mUserBean.account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();
                    }

                    @Override
                    public void onSuccess(int arg0, String content) {
                        cancelProgressDialog();
                        final String rtnData = content;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    JSONObject temp = new JSONObject(rtnData);
                                    JSONObject object = temp.getJSONObject("dataForRtn");

                                    JSONArray jsonArray = object.getJSONArray("rows");
                                    MaintenanceDao dao2 = new MaintenanceDao(Main.this);
                                    dao2.startReadableDatabase();
                                    // Cleared before inserting, so only the latest response's rows
                                    // remain.
                                    dao2.deleteAll();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        String carrierOperator = json.getString("carrierOperator");
                                        String balanceType = json.getString("balanceType");
                                        String profession = json.getString("profession");
                                        String workType = json.getString("workType");

                                        String units = json.getString("units");
                                        String coefficient = json.getString("coefficient");
                                        String area = json.getString("area");
                                        // Each row's fields are stored as strings, indexed by
                                        // their position in the response.
                                        MaintenanceBean mb = new MaintenanceBean(i, carrierOperator, balanceType,
                                                profession, workType, units, coefficient, area);
                                        dao2.insert(mb);
                                    }
                                } catch (JSONException e) {

                                    e.printStackTrace();
                                } catch (Exception e) {

                                }
                            }
                        }).start();
                    }
                });
    }

    // Submits a scanned invoice. Comma fields 2 to 5 are the invoice code, number, amount and
    // date, and the whole scan text is also sent as other. showDialog checks for six or more
    // fields before calling this, and a shorter string here would throw
    // ArrayIndexOutOfBoundsException.
    public void sumbit(String result) {
        if (!result.isEmpty()) {
            String[] strs = result.split(",");

            for (int i = 0; i < strs.length; i++) {
                System.out.println(strs[i].toString());
                LogDog.i("strs[" + i + "]" + strs[i].toString());
            }
            // Example: "a,b,C,N,M,T" gives cod C, num N, money M and time T.
            String cod = strs[2];
            String num = strs[3];
            String money = strs[4];
            String time = strs[5];
            showProgressDialog(Main.this, "正在加载", false);
            UserBean mBean = Utils.readOAuth(this);
            AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(Main.this);
            AbRequestParams params = new AbRequestParams();
            params.put("userAccount", mBean.account);
            params.put("user_account", mBean.account);
            params.put("fpdm", cod);
            params.put("fphm", num);
            params.put("kpsj", time);
            params.put("kpje", money);
            params.put("other", result);
            params.put("user_account", mBean.account);
            // Logs each parameter name and value before the request is sent.
            for (int i = 0; i < params.getParamsList().size(); i++) {
                LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
            }

            mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getInvoiceKeyWord", params, new AbStringHttpResponseListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {


                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    LogDog.i("statusCode=" + statusCode);
                    LogDog.i("content=" + content);
                    LogDog.e("error=" + error.getLocalizedMessage());
                    cancelProgressDialog();
                    AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    LogDog.i("content=" + content);
                    cancelProgressDialog();
                    try {
                        JSONObject mObject = new JSONObject(content);
                        int code = mObject.getInt("code");
                        LogDog.i("code=" + code);
                        // Result code 100000 means the invoice was accepted; any other code shows
                        // the submit-error toast.
                        if (code == 100000) {
                            AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        } else {
                            AbToastUtil.showToast(getApplicationContext(), "提交异常");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                        LogDog.e("发票扫描:" + e.getLocalizedMessage());
                    }

                }
            });

        }
    }

    // Logs into chat with the account and a fixed password, then saves both to preferences and
    // starts MsfService. The restart receiver later relies on those saved values being present.
    private void doLoginChatServer() {
        String userName = mUserBean.account;
        String psw = "123456";
        if (TextUtils.isEmpty(userName)) {
            AbToastUtil.showToast(this, "无法获取用户名");
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            return;
        }
        // The login is asynchronous; the preference writes and the service start do not wait for
        // its result.
        logoJchatServer(userName, "123456");
        PreferencesUtils.putSharePre(getApplicationContext(), "username", userName);
        PreferencesUtils.putSharePre(getApplicationContext(), "pwd", "123456");
        startService(new Intent(this, MsfService.class));
    }

    // Checks that the scan looks like an invoice and is not dated today, then shows its code,
    // number, date and amount. The confirm button submits it.
    public void showDialog(final String result) {
        if (!result.isEmpty()) {
            String[] strs = result.split(",");
            int length = strs.length;
            // 下面会读取到第6个字段
            if (length < 6) {
                AbToastUtil.showToast(getApplicationContext(), "您扫描的不是发票二维码!");
                return;
            }

            // Logs every split field with its index.
            for (int i = 0; i < strs.length; i++) {
                LogDog.i("strs[" + i + "]" + strs[i].toString());
            }
            String cod = strs[2];
            String num = strs[3];
            String money = strs[4];
            String time = strs[5];

            Calendar calendar = Calendar.getInstance();
            // Today's date is built as year, one-based month and day concatenated without zero
            // padding, then compared to the invoice date field as text.
            String times = calendar.get(Calendar.YEAR) + "" + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DATE);

            if (times.equals(time)) {
                Toast.makeText(this, "仅能查询本日之前的发票", Toast.LENGTH_LONG).show();
                return;
            }

            final AlertDialog builder = new AlertDialog.Builder(this).create();
            View view = View.inflate(this, R.layout.invoice_query_layout, null);
            // Zero insets let the custom layout fill the dialog.
            builder.setView(view, 0, 0, 0, 0);
            builder.setCanceledOnTouchOutside(true);
            TextView tvCod = view.findViewById(R.id.tv_code);
            TextView tvNum = view.findViewById(R.id.tv_number);
            TextView tvTime = view.findViewById(R.id.tv_time);
            TextView tvMoney = view.findViewById(R.id.tv_money);

            tvCod.setText(cod);
            tvNum.setText(num);
            tvTime.setText(time);
            tvMoney.setText("¥" + money);
            Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submits the same full scan text that was shown, then closes the dialog.
                    sumbit(result);
                    builder.dismiss();
                }

            });
            builder.show();
        }
    }

    /**
     * 第一次打开软件，提示用户，打开指纹登录
     */
    private void showDialog2() {
        // Invites the user to turn on fingerprint login. Declining counts one more prompt, and
        // accepting opens the password dialog. Back cannot close it, so one of the two buttons
        // must be used.
        final CloseDialog dialog = new CloseDialog(this);
        dialog.setContentView(R.layout.content_dialog4);
        dialog.setCancelable(false);

        TextView tv_clean = (TextView) dialog.findViewById(R.id.clean);
        TextView tv_close = (TextView) dialog.findViewById(R.id.close);


        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reads the count with a default of 1, so the first decline stores 2.
                int number = PreferencesUtil.getInt(SP_HINTNUMBER, 1);
                LogDog.e("次数:" + number);
                number = number + 1;
                LogDog.e("次数:" + number);
                PreferencesUtil.putInt(SP_HINTNUMBER, number);
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogDog.i("ok");
                dialog.dismiss();
                // Accepting leaves the counter unchanged and moves on to password confirmation.
                showDialog();
            }
        });

        dialog.show();
    }

    /**
     * 输入登录密码，验证通过后开启指纹登录
     */
    private void showDialog() {
        // Asks for the login password, and checkLogin verifies it before fingerprint setup.
        // Closing the dialog counts as one more declined prompt.
        final CloseDialog dialog = new CloseDialog(this);
        dialog.setContentView(R.layout.content_weibao_dialog);
        dialog.setCancelable(false);

        final EditText editmm = (EditText) dialog.findViewById(R.id.tv_content);
        TextView tv_close = (TextView) dialog.findViewById(R.id.close);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);


        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int number = SharedPreferencesUtil.getInt(SP_HINTNUMBER);
                LogDog.e("次数:" + number);
                number = number + 1;
                LogDog.e("次数:" + number);
                PreferencesUtil.putInt(SP_HINTNUMBER, number);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogDog.i("ok");
                final String mm = editmm.getText().toString();
                // An empty password is rejected locally, with no request sent.
                if (StringUtil.isEmpty(mm)) {
                    ToastUtil.showShortToast(Main.this, "密码不能为空");
                    return;
                }
                checkLogin(mm, dialog);
            }
        });

        dialog.show();
    }

    // Posts the account, the typed password and a device id to the login service. A userIp of 1
    // closes the dialog and starts fingerprint enrolment, 0 means a wrong password, and anything
    // else is a generic failure.
    private void checkLogin(final String mm, final Dialog dialog) {
        UserBean userBean = Utils.readOAuth(this);
        AbRequestParams params = new AbRequestParams();
        params.put("account", userBean.account);
        params.put("restrict","restrict");
        params.put("password", mm);
        params.put("imei", getImei());
        params.put("client", "android");
        // Fixed values sent with every check; the server defines what they mean.
        params.put("version_code", "111497987654322");
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
        httpUtil.setTimeout(10000);
        httpUtil.post("https://203.0.113.66:9942/WTMW/clientSys/login", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("#####", "登录返回结果：" + content);
                LogDog.i("登录返回结果：" + content);
                // A timeout body shows its toast but still falls through, and its failed parse
                // leaves userIp at -1.
                if (Constants.NET_ERROR_TIME_OUT.equals(content)) {
                    AbToastUtil.showToast(Main.this, "加载超时");
                }
                // Stays -1 when the body is not JSON or lacks userIp, which leads to the generic
                // failure branch.
                int userIp = -1;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    userIp = jsonObject.getInt("userIp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if (userIp == 1) {//验证通过
                    dialog.dismiss();
                    FingerprintUtil fu = new FingerprintUtil(Main.this);
                    // Passes the verified password on so it can be saved once the fingerprint
                    // check succeeds.
                    checkFinger(userBean.account, mm);
                } else if (userIp == 0) {//密码错误
                    ToastUtil.showShortToast(Main.this, "账号密码不匹配");
                } else {//-1
                    ToastUtil.showShortToast(Main.this, "验证失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(Main.this, "无法连接服务器!");
                LogDog.i("登录失败原因:" + error.getMessage());

            }

            @Override
            public void onFinish() {

            }

        });
    }

    // Starts a fingerprint check when the device supports it and has enrolled fingerprints. On
    // success it stores the fingerprint-login flag, account and password and removes the prompt
    // counter; cancelling counts as another declined prompt.
    private void checkFinger(final String account,final String password) {
        switch (FingerManager.checkSupport(this)) {
            case DEVICE_UNSUPPORTED:
                ToastUtil.showShortToast(this, "您的设备不支持指纹");
                break;
            case SUPPORT_WITHOUT_DATA:
                ToastUtil.showShortToast(this, "请在系统录入指纹后再验证");
                break;
            case SUPPORT:
                // The check is built with the app instance and the title, hint and cancel texts,
                // then started with this activity.
                FingerManager.build()
                        .setApplication(DWApplication.getInstance())
                        .setTitle("指纹验证")
                        .setDes("请按下指纹")
                        .setNegativeText("取消")
                        .setFingerCheckCallback(new SimpleFingerCheckCallback() {
                            @Override
                            public void onSucceed() {
                                ToastUtil.showShortToast(Main.this, "验证成功");
                                PreferencesUtil.putBoolean(MyselfFragment.SP_FINGERPRINT, true);
                                PreferencesUtil.putString(MyselfFragment.SP_ACCOUNT,account);
                                PreferencesUtil.putString(MyselfFragment.SP_PASSWORD,password);
                                ToastUtil.showShortToast(Main.this, "验证成功");
                                // Removing the counter means a later read falls back to its
                                // default, though the invitation no longer shows once the flag is
                                // set.
                                PreferencesUtil.remove(SP_HINTNUMBER);
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.showShortToast(Main.this, "验证失败");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtil.showShortToast(Main.this, "您取消了识别");
                                // Cancel adds one to the prompt counter, the same as the decline
                                // buttons.
                                int number = SharedPreferencesUtil.getInt(SP_HINTNUMBER);
                                LogDog.e("次数:" + number);
                                number = number + 1;
                                LogDog.e("次数:" + number);
                                PreferencesUtil.putInt(SP_HINTNUMBER, number);
                            }
                        })
                        .setFingerChangeCallback(new AonFingerChangeCallback() {
                            @Override
                            protected void onFingerDataChange() {
                                // Shown when the system's enrolled fingerprints have changed.
                                ToastUtil.showShortToast(Main.this, "指纹数据发生了变化");
                            }
                        })
                        .create()
                        .startListener(this);
                break;
        }
    }

    /**
     * 获取设备唯一识别
     */
    private String getImei() {
        // Device identifier from DeviceUuidFactory, sent as the imei parameter of the login check.
        String imei = DeviceUuidFactory.init(this);
        LogDog.e("imei=" + imei);
        return imei;
    }

    // Restarts MsfService 10 seconds after a restart broadcast. The wait runs on a new thread so
    // onReceive returns at once and the main thread is not blocked.
    class ReStartServerBro extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.d("###", "重新登录");
                    // Started through the receiver's context, so it works even though this
                    // activity is not referenced.
                    context.startService(new Intent(context, MsfService.class));
                }
            }).start();
        }
    }
}
