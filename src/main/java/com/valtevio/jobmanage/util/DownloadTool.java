/*
 * Blocking download: DownloadFile starts a worker thread that runs download and then joins it, so
 * the call returns only after the transfer ends. The result comes back through a shared boolean.
 * download makes one HTTP GET and writes the body to the path in 4 KB chunks; a reply other than
 * 200 and any exception both give false.
 */
package com.valtevio.jobmanage.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file and returns when done, so the caller can read the file next. The
 * transfer runs on a worker thread that the caller waits for.
 */
public class DownloadTool {

    private static final String TAG = "DownloadTool";

    /** True when the file was written. */
    public static boolean DownloadFile(final String url, final String filePath) {
        // A one-element array lets the anonymous Runnable write its result, because it can capture
        // only final locals; join makes that write visible here.
        final boolean[] ok = new boolean[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ok[0] = download(url, filePath);
            }
        });
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            // On interruption the flag is set again and ok[0] is returned as it stands, which is
            // false if the worker has not finished.
            Thread.currentThread().interrupt();
        }
        return ok[0];
    }

    private static boolean download(String url, String filePath) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            // The status is checked before any file is touched, so a failed request leaves no
            // empty file behind.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File file = new File(filePath);
            // Creates the missing folders; a bare file name has no parent and is written in the
            // current directory.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "cannot download " + url, e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
