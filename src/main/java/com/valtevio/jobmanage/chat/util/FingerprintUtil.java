/*
 * Only stores the Context passed to the constructor; nothing shown here reads it.
 */
package com.valtevio.jobmanage.chat.util;

import android.content.Context;

/**
 * 指纹验证的上下文持有者（验证本身由调用方进行）
 */
public class FingerprintUtil {

    private final Context context;

    public FingerprintUtil(Context context) {
        this.context = context;
    }
}
