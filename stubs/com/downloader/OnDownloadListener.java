// Replacement of PRDownloader's OnDownloadListener (small working replacement written from the app's callers).
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
