/*
 * Writes and reads string values in one private preferences file. putSharePre uses apply(), so the
 * disk write is queued asynchronously, while a getSharePreStr right after it already sees the new
 * value in memory.
 */
package com.valtevio.jobmanage.chat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天账号等字符串设置，存于 "jobManage" 设置文件；未存时读出 ""
 */
public class PreferencesUtils {

    private static final String FILE = "jobManage";

    public static void putSharePre(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    public static String getSharePreStr(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }
}
