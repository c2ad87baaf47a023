// Plain stand-in of the Baidu map renderer, written from the app's callers: SDK start-up; nothing native to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    public static void initialize(Context context) {
        // Only the context is kept; no map key is checked, unlike the SDK.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
