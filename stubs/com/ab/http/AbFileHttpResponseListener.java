// Replacement of AndBase's AbFileHttpResponseListener (small working replacement written from the app's callers): saves the body to a file named after the URL.
package com.ab.http;

import android.content.Context;

import java.io.File;

public abstract class AbFileHttpResponseListener extends AbHttpResponseListener {

    private final String url;

    public AbFileHttpResponseListener(String url) {
        this.url = url;
    }

    public void onSuccess(int statusCode, File file) {
    }

    /** The file the body goes to: the last path segment of the URL, in the app's cache folder. */
    File targetFile(Context context) {
        String path = url == null ? "" : url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.length() == 0) {
            name = "download_" + Integer.toHexString(String.valueOf(url).hashCode());
        }
        File dir = new File(context.getCacheDir(), "download");
        dir.mkdirs();
        return new File(dir, name);
    }
}
