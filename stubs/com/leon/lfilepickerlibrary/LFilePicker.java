// Replacement of LFilePicker's LFilePicker builder (small working replacement written from the app's callers).
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the file list screen for result; the chosen paths come back as a String ArrayList under
 * "paths".
 */
public class LFilePicker {

    static final String EXTRA_MULTI_MODE = "isMutilyMode";
    static final String RESULT_PATHS = "paths";

    private Activity activity;
    private int requestCode;
    private boolean mutilyMode = true;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withMutilyMode(boolean isMutilyMode) {
        this.mutilyMode = isMutilyMode;
        return this;
    }

    public void start() {
        if (activity == null) {
            throw new IllegalStateException("withActivity was not called");
        }
        // Only the multi-mode flag is sent here; LFilePicker also sends options such as title and
        // start path.
        Intent intent = new Intent(activity, LFilePickerActivity.class);
        intent.putExtra(EXTRA_MULTI_MODE, mutilyMode);
        activity.startActivityForResult(intent, requestCode);
    }
}
