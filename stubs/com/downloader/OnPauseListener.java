// Replacement of PRDownloader's OnPauseListener (small working replacement written from the app's callers).
package com.downloader;

/** Kept with the request; this replacement has no pause, so it is never called. */
public interface OnPauseListener {
    void onPause();
}
