/*
 * Turns dp and sp into whole pixels by scaling with the display density or the font-scaled density
 * and rounding, and reads the screen width and height. Only dip2px uses the given Context's
 * resources.
 */
package com.valtevio.jobmanage.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp and sp to pixels, and the screen size. The forms without a Context use the system metrics.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
