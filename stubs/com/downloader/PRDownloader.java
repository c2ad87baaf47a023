// Replacement of PRDownloader's PRDownloader (small working replacement written from the app's callers).
package com.downloader;

public final class PRDownloader {

    private PRDownloader() {
    }

    /** Downloads url into dirPath/fileName once the built request is started. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
