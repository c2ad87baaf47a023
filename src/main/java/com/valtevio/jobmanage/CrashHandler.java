/*
 * init keeps the application context and the handler that was installed before, then makes this
 * singleton the default handler. uncaughtException writes the log first and then passes the
 * exception on, so the earlier handler still runs. saveCrashInfo2File can also be called directly
 * with a caught exception. It works without init, leaving out only the version lines.
 */
package com.valtevio.jobmanage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception, and each error the code hands it, to a .log file in the "crash"
 * folder of external storage, where MyselfFragment counts and uploads them. An uncaught exception
 * then goes on to the system's handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Kept so uncaughtException can pass each exception on after logging it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo2File(ex);
        if (mDefaultHandler != null) {
            // With no earlier handler, the exception stops here once it is logged.
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /** Saves the device, version and stack trace of ex; returns the file name or null. */
    public String saveCrashInfo2File(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())).append('\n');
        // mContext is null until init runs; the version lines are then skipped.
        if (mContext != null) {
            try {
                PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                sb.append("versionName=").append(pi.versionName).append('\n');
                sb.append("versionCode=").append(pi.versionCode).append('\n');
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "no package info", e);
            }
        }
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        sb.append(writer);
        // The name has the time to the second plus the millisecond clock, so two crashes in the
        // same second still get separate files.
        String fileName = "crash-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date())
                + "-" + System.currentTimeMillis() + ".log";
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "crash");
        try {
            // A crash folder that is missing and cannot be created gives null, with no log
            // written.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // The finally block closes the stream even when the write fails. Any exception here is
            // logged and gives null.
            FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
            try {
                fos.write(sb.toString().getBytes("UTF-8"));
            } finally {
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "cannot write crash log", e);
            return null;
        }
    }
}
