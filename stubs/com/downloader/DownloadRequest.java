// Replacement of PRDownloader's DownloadRequest (small working replacement written from the app's callers).
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download over HttpURLConnection on its own thread. The listeners run on the main looper. The
 * body goes to a ".temp" file that is renamed to the target name when complete.
 */
public class DownloadRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    /**
     * Stored but never called here, since nothing can pause a download; PRDownloader calls it when
     * a download is paused.
     */
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(final OnDownloadListener listener) {
        // Ids here come from a counter starting at 1, whereas PRDownloader derives the id from
        // url, dirPath and fileName, so here the same download gets a new id each time it starts.
        int id = NEXT_ID.getAndIncrement();
        // Starts a new thread for each request, whereas PRDownloader runs requests on its own
        // executor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }, "PRDownloader-" + id).start();
        return id;
    }

    private void download(final OnDownloadListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
        File target = new File(dirPath, fileName);
        File temp = new File(dirPath, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            URLConnection opened = new URL(url).openConnection();
            if (!(opened instanceof HttpURLConnection)) {
                throw new IOException("not an http(s) url: " + url);
            }
            connection = (HttpURLConnection) opened;
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                fail(listener, new Error(false, true, "HTTP " + status + " for " + url));
                return;
            }
            final long total = connection.getContentLength();
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new FileProblem("cannot create " + dir);
            }
            InputStream in = connection.getInputStream();
            // Always writes the temp file from the start, whereas PRDownloader resumes a paused or
            // broken download from its temp file with a range request.
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    final Progress progress = new Progress(done, total);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (onProgressListener != null) {
                                onProgressListener.onProgress(progress);
                            }
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new FileProblem("cannot move the download to " + target);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            temp.delete();
            fail(listener, new Error(!(e instanceof FileProblem), false, e.toString()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(final OnDownloadListener listener, final Error error) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }

    /** A failure of the local file, not of the connection. */
    private static class FileProblem extends IOException {
        FileProblem(String message) {
            super(message);
        }
    }
}
