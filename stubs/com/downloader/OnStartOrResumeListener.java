// Replacement of PRDownloader's OnStartOrResumeListener (small working replacement written from the app's callers).
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
