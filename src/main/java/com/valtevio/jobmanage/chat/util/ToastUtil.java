/*
 * Shows the given text for the system's short or long duration; Toast needs a thread with a
 * Looper, normally the main thread.
 */
package com.valtevio.jobmanage.chat.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
