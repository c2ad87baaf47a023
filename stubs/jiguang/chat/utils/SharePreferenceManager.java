// Small working replacement of the JChat module's SharePreferenceManager, written from the app's callers: the signed-in chat user's cached values.
package jiguang.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {
    static final String FILE_NAME = "JChat_configs";
    private static final String CACHED_PSW = "cached_psw";
    private static final String CACHED_AVATAR_PATH = "cached_avatar_path";

    public static SharedPreferences getPreferences() {
        return AppContext.get().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setCachedPsw(String psw) {
        getPreferences().edit().putString(CACHED_PSW, psw).apply();
    }

    public static String getCachedPsw() {
        return getPreferences().getString(CACHED_PSW, null);
    }

    public static void setCachedAvatarPath(String path) {
        getPreferences().edit().putString(CACHED_AVATAR_PATH, path).apply();
    }

    public static String getCachedAvatarPath() {
        return getPreferences().getString(CACHED_AVATAR_PATH, null);
    }
}
