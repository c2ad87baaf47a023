// Replacement of AndPermission, written from the app's callers: runtime permission requests on ActivityCompat, answered through @PermissionYes/@PermissionNo methods.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    private static final String TAG = "AndPermission";

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /** Hands the system's answer to the activity's @PermissionYes or @PermissionNo method for requestCode. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            dispatch(activity, PermissionYes.class, requestCode, granted);
        } else {
            dispatch(activity, PermissionNo.class, requestCode, denied);
        }
    }

    /** True when one of the denied permissions may no longer be asked for ("don't ask again"). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** A dialog that sends the user to the app's system settings (result comes back under requestCode). */
    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }

    private static void dispatch(Object target, Class<? extends Annotation> kind, int requestCode,
                                 List<String> permissions) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation a = method.getAnnotation(kind);
                if (a == null) {
                    continue;
                }
                int code = a instanceof PermissionYes ? ((PermissionYes) a).value() : ((PermissionNo) a).value();
                if (code != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(target);
                    } else {
                        method.invoke(target, permissions);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "calling " + method.getName() + " failed", e);
                }
                return;
            }
        }
    }

    public static class Request {
        private final Activity activity;
        private int requestCode;
        private String[] permissions = new String[0];

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /** Asks for the permissions not yet granted; with all granted, answers at once. */
        public void send() {
            List<String> missing = new ArrayList<String>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                dispatch(activity, PermissionYes.class, requestCode, new ArrayList<String>(Arrays.asList(permissions)));
            } else {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
            }
        }
    }

    public static class SettingDialog {
        private final Activity activity;
        private final int requestCode;

        SettingDialog(Activity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        public void show() {
            // Title, message and button texts are fixed here; AndPermission's own SettingDialog
            // lets the caller set them before show().
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle("权限被拒绝")
                    .setMessage("所需权限已被拒绝且不再询问，请到设置中手动授权。")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivityForResult(intent, requestCode);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
