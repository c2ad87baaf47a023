// Replacement of PRDownloader's OnProgressListener (small working replacement written from the app's callers).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
