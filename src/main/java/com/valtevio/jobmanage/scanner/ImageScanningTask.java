/*
 * Decodes a code from one image off the UI thread. The constructor stores the image Uri and the
 * callback. doInBackground scans that stored Uri with CodeScanningUtil, and onPostExecute passes
 * the Result to the callback on the main thread.
 */
package com.valtevio.jobmanage.scanner;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.zxing.Result;

/**
 * 扫描单张图片异步任务
 */
public class ImageScanningTask extends AsyncTask<Uri, Void, Result> {

    private Uri uri;

    private ImageScanningCallback callback;

    public ImageScanningTask(Uri uri, ImageScanningCallback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    protected Result doInBackground(Uri... uris) {
        // Scans the Uri given to the constructor; the arguments passed to execute are not read.
        return CodeScanningUtil.scanImage(uri);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        callback.onFinishScanning(result);
    }

    /**
     * 扫描完成的回调
     */
    public interface ImageScanningCallback {

        void onFinishScanning(Result result);
    }
}
