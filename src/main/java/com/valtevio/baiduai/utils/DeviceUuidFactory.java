/*
 * init returns the id stored under device_id in device_id.xml and creates it on the first call. It
 * is synchronized, so two callers in one process cannot both find no id and store two different
 * ones.
 */
package com.valtevio.baiduai.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A stable id of this device for the sign-in and attendance requests: made once from ANDROID_ID
 * (or at random where there is none) and kept in the app's preferences.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";

    public static synchronized String init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A name-based UUID of the ANDROID_ID bytes is the same for the same ANDROID_ID, so
            // clearing the stored value gives back the same id. Only the random fallback yields a
            // new id after that.
            id = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the id for the next call.
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        return id;
    }
}
