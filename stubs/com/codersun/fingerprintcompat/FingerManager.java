// Replacement of fingerprintcompat's FingerManager, written from the app's callers: fingerprint checks on android.hardware.fingerprint.FingerprintManager with a plain AlertDialog.
package com.codersun.fingerprintcompat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FingerManager {

    private static final String TAG = "FingerManager";
    private static final String PREFS = "finger_manager";
    private static final String KEY_FINGER_DATA = "finger_data";

    public enum SupportResult {
        /** No sensor, or Android before 6.0. */
        DEVICE_UNSUPPORTED,
        /** A sensor but no enrolled finger. */
        SUPPORT_WITHOUT_DATA,
        SUPPORT
    }

    private final Builder mBuilder;

    private FingerManager(Builder builder) {
        mBuilder = builder;
    }

    public static SupportResult checkSupport(Context context) {
        FingerprintManager fm = fingerprintManager(context);
        try {
            if (fm == null || !fm.isHardwareDetected()) {
                return SupportResult.DEVICE_UNSUPPORTED;
            }
            return fm.hasEnrolledFingerprints() ? SupportResult.SUPPORT : SupportResult.SUPPORT_WITHOUT_DATA;
        } catch (SecurityException e) {
            return SupportResult.DEVICE_UNSUPPORTED;
        }
    }

    /** Takes the fingerprints enrolled now as the trusted set (call after the user proved who they are). */
    public static void updateFingerData(Context context) {
        String data = fingerData(context);
        SharedPreferences.Editor editor = prefs(context).edit();
        if (data == null) {
            editor.remove(KEY_FINGER_DATA);
        } else {
            editor.putString(KEY_FINGER_DATA, data);
        }
        editor.apply();
    }

    public static Builder build() {
        return new Builder();
    }

    /**
     * Reports a change of the enrolled fingerprints through the change callback; otherwise shows
     * the dialog and listens for a finger until it matches, fails for good or is cancelled.
     */
    public void startListener(Activity activity) {
        Context context = mBuilder.application != null ? mBuilder.application : activity.getApplicationContext();
        String current = fingerData(context);
        String trusted = prefs(context).getString(KEY_FINGER_DATA, null);
        if (trusted == null) {
            updateFingerData(context);
        } else if (current != null && !current.equals(trusted)) {
            if (mBuilder.fingerChangeCallback != null) {
                mBuilder.fingerChangeCallback.fingerDataChanged();
            }
            return;
        }
        FingerprintManager fm = fingerprintManager(activity);
        if (fm == null) {
            fail("不支持指纹");
            return;
        }
        new Session(activity, fm).start();
    }

    private void fail(String msg) {
        if (mBuilder.fingerCheckCallback != null) {
            mBuilder.fingerCheckCallback.onError(msg);
        }
    }

    /** One dialog and one authenticate call. */
    private class Session extends FingerprintManager.AuthenticationCallback {
        private final Activity activity;
        private final FingerprintManager fm;
        private final CancellationSignal cancel = new CancellationSignal();
        private AlertDialog dialog;
        private boolean finished;

        Session(Activity activity, FingerprintManager fm) {
            this.activity = activity;
            this.fm = fm;
        }

        void start() {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(mBuilder.title)
                    .setMessage(mBuilder.des)
                    .setNegativeButton(mBuilder.negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            userCancelled();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            userCancelled();
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            try {
                fm.authenticate(null, cancel, 0, this, null);
            } catch (SecurityException e) {
                finish();
                fail(String.valueOf(e.getMessage()));
            }
        }

        private void userCancelled() {
            if (finished) {
                return;
            }
            finish();
            if (mBuilder.fingerCheckCallback != null) {
                mBuilder.fingerCheckCallback.onCancel();
            }
        }

        private void finish() {
            finished = true;
            if (!cancel.isCanceled()) {
                cancel.cancel();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            if (finished) {
                return;
            }
            finished = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (mBuilder.fingerCheckCallback != null) {
                mBuilder.fingerCheckCallback.onSucceed();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // Another finger: the dialog stays open for a new try.
            if (finished) {
                return;
            }
            if (dialog != null) {
                dialog.setMessage("指纹不匹配，请重试");
            }
            fail("指纹不匹配");
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            if (!finished && dialog != null && helpString != null) {
                dialog.setMessage(helpString);
            }
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            if (finished) {
                return;
            }
            finished = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            fail(String.valueOf(errString));
        }
    }

    private static FingerprintManager fingerprintManager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The ids of the enrolled fingerprints, sorted and joined, or null where the platform does
     * not tell them (FingerprintManager.getEnrolledFingerprints is not public API).
     */
    private static String fingerData(Context context) {
        FingerprintManager fm = fingerprintManager(context);
        if (fm == null) {
            return null;
        }
        try {
            Method enrolled = FingerprintManager.class.getMethod("getEnrolledFingerprints");
            List<?> prints = (List<?>) enrolled.invoke(fm);
            if (prints == null) {
                return null;
            }
            List<String> ids = new ArrayList<String>();
            for (Object print : prints) {
                Method id;
                try {
                    id = print.getClass().getMethod("getBiometricId");
                } catch (NoSuchMethodException e) {
                    id = print.getClass().getMethod("getFingerId");
                }
                ids.add(String.valueOf(id.invoke(print)));
            }
            Collections.sort(ids);
            return ids.toString();
        } catch (Exception e) {
            Log.w(TAG, "enrolled fingerprints unknown: " + e);
            return null;
        }
    }

    public static class Builder {
        private Application application;
        private String title;
        private String des;
        private String negativeText;
        private SimpleFingerCheckCallback fingerCheckCallback;
        private AonFingerChangeCallback fingerChangeCallback;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDes(String des) {
            this.des = des;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setFingerCheckCallback(SimpleFingerCheckCallback callback) {
            this.fingerCheckCallback = callback;
            return this;
        }

        public Builder setFingerChangeCallback(AonFingerChangeCallback callback) {
            this.fingerChangeCallback = callback;
            return this;
        }

        public FingerManager create() {
            return new FingerManager(this);
        }
    }
}
