/*
 * Static device queries: whether a flash exists, the window size from an Activity's resources,
 * and, asynchronously, whether a navigation bar takes screen height. The bar check posts to the
 * decor view and reports through OnNavigationStateListener instead of returning a value.
 */
package com.valtevio.jobmanage.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

import com.valtevio.jobmanage.DWApplication;

/**
 * Device facts for the camera screen: flash, screen size and the navigation bar.
 */
public class DeviceUtils {

    public interface OnNavigationStateListener {
        void onNavigationState(boolean isShowing, int height);
    }

    /** True when the device has a camera flash. */
    public static boolean hasFlashLight() {
        // Returns false rather than throwing while DWApplication.context is null.
        return DWApplication.context != null
                && DWApplication.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /** The window's width and height in pixels. */
    public static Point getScreenMetrics(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Tells the listener, once the window is laid out, whether a navigation bar shows and how
     * high it is: the difference between the display and the visible content heights.
     */
    public static void isNavigationBarExist(final Activity activity, final OnNavigationStateListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View decor = activity.getWindow().getDecorView();
        // Posting delays the measurement until the decor view has been laid out; read at once,
        // getHeight could still be 0.
        decor.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics real = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
                // Real display height minus the window's height: 2340 and 2214 give 126, so a bar
                // of 126 px is reported. A gap of zero or less is reported as no bar with height
                // 0.
                int height = real.heightPixels - decor.getHeight();
                listener.onNavigationState(height > 0, Math.max(height, 0));
            }
        });
    }
}
