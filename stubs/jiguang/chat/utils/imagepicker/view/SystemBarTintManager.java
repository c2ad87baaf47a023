// Small working replacement of the JChat module's SystemBarTintManager, written from the app's callers: colours the status and navigation bars.
package jiguang.chat.utils.imagepicker.view;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;

public class SystemBarTintManager {
    private final Activity activity;
    private boolean statusBarTintEnabled;
    private boolean navigationBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarTintEnabled = enabled;
    }

    /** Applies the colour resource to each bar whose tint is enabled. */
    public void setStatusBarTintResource(int colorRes) {
        // The library's version tints only the status bar; here the navigation bar takes the
        // colour too when enabled.
        setTintColor(ContextCompat.getColor(activity, colorRes));
    }

    public void setTintColor(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        if (statusBarTintEnabled) {
            window.setStatusBarColor(color);
        }
        if (navigationBarTintEnabled) {
            window.setNavigationBarColor(color);
        }
    }
}
