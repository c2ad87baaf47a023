/*
 * Two screen queries based on an Activity: the physical display height from the real metrics, and
 * a notch check through the decor view's window insets. DisplayCutout exists only from Android 9
 * (P), so older versions always report no notch.
 */
package com.valtevio.jobmanage.util;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Screen facts for the camera screen: the full display height and whether it has a notch.
 */
public class UIUtils {

    /** The height of the whole display in pixels, system bars included. */
    public static int getRealHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /** True when the display has a cutout at the top (known once the window is attached). */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Before the window is attached the insets are null, and the check reports no notch
        // instead of failing.
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout != null && cutout.getSafeInsetTop() > 0;
    }
}
