/*
 * onCreate stores the Application in instance and its context in context, so both are null until
 * the system creates the Application. The crash handler goes in before the other setup, so an
 * exception thrown while setting up the image loader or the preferences is already written to the
 * crash log.
 */
package com.valtevio.jobmanage;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;

/**
 * The app's Application. It sets up, once per process, what the screens use without setting it up
 * themselves: the static context, the crash log, the image loader and the shared preference store.
 */
public class DWApplication extends Application {

    /** Application context, for code that has no Context of its own. */
    public static Context context;

    private static DWApplication instance;

    public static DWApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // CrashHandler keeps the application context from this, not the Application itself.
        CrashHandler.getInstance().init(this);
        // ImageLoader.displayImage throws until a configuration is set.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // SharedPreferencesUtil's static methods need the file opened first; "gc" is the name the
        // screens that open it themselves give.
        SharedPreferencesUtil.getInstance(this, "gc");
    }
}
