// Plain stand-in of the OAID SDK helper (the device id), written from the app's callers.
package com.valtevio.jobmanage.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Stand-in for the MSA OAID SDK helper: the device's identifier comes from the Android ID, handed
 * to the listener as the OAID.
 */
public class DemoHelper {

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    private final AppIdsUpdater mListener;

    public DemoHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    public void getDeviceIds(Context context) {
        if (context == null || mListener == null) {
            return;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            mListener.onIdsValid(id);
        }
    }
}
