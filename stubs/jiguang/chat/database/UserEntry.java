// Small working replacement of the JChat module's UserEntry, written from the app's callers: the chat users that signed in on this device.
package jiguang.chat.database;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import jiguang.chat.utils.SharePreferenceManager;

/**
 * Entries are kept as a string set in SharedPreferences here, not as rows of a database table as
 * in JChat's UserEntry.
 */
public class UserEntry {
    private static final String USERS = "user_entries";

    public final String username;
    public final String appKey;

    public UserEntry(String username, String appKey) {
        this.username = username;
        this.appKey = appKey;
    }

    private static String key(String username, String appKey) {
        return username + "\n" + (appKey == null ? "" : appKey);
    }

    /** The saved entry for the user, or null. */
    public static UserEntry getUser(String username, String appKey) {
        Set<String> saved = SharePreferenceManager.getPreferences().getStringSet(USERS, new HashSet<String>());
        return saved.contains(key(username, appKey)) ? new UserEntry(username, appKey) : null;
    }

    public void save() {
        SharedPreferences prefs = SharePreferenceManager.getPreferences();
        Set<String> saved = new HashSet<String>(prefs.getStringSet(USERS, new HashSet<String>()));
        saved.add(key(username, appKey));
        prefs.edit().putStringSet(USERS, saved).apply();
    }
}
