// Replacement of PRDownloader's Progress (small working replacement written from the app's callers).
package com.downloader;

/** Bytes received so far and the length the server announced (-1 when it gave none). */
public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
