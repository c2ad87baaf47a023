// Replacement of AndBase's AbHttpUtil (small working replacement written from the app's callers): HTTP over HttpURLConnection on a background thread, callbacks on the main thread.
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AbHttpUtil {

    /** Status given to onFailure when no HTTP answer came (connection or IO error). */
    public static final int CONNECT_FAILURE_CODE = 600;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AbHttpUtil");
            t.setDaemon(true);
            return t;
        }
    });

    private final Context context;
    private int timeout = 10000;

    private AbHttpUtil(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static AbHttpUtil getInstance(Context context) {
        return new AbHttpUtil(context);
    }

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void get(String url, AbHttpResponseListener listener) {
        get(url, null, listener);
    }

    public void get(String url, AbRequestParams params, AbHttpResponseListener listener) {
        if (params != null && params.getUrlParams().size() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + params.getParamString();
        }
        execute("GET", url, null, null, listener);
    }

    public void post(String url, AbHttpResponseListener listener) {
        post(url, null, listener);
    }

    public void post(String url, AbRequestParams params, AbHttpResponseListener listener) {
        execute("POST", url, params, null, listener);
    }

    public void postJson(String url, AbJsonParams params, AbHttpResponseListener listener) {
        execute("POST", url, null, params, listener);
    }

    private void execute(final String method, final String url, final AbRequestParams params,
                         final AbJsonParams json, final AbHttpResponseListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onStart();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    result = request(method, url, params, json, listener);
                } catch (final IOException e) {
                    final String message = e instanceof SocketTimeoutException ? "连接超时" : "连接服务器失败";
                    result = new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(CONNECT_FAILURE_CODE, message, e);
                        }
                    };
                }
                final Runnable deliver = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            deliver.run();
                        } finally {
                            listener.onFinish();
                        }
                    }
                });
            }
        });
    }

    /** Runs the request on the calling thread; returns the callback to run on the main thread. */
    private Runnable request(String method, String url, AbRequestParams params, AbJsonParams json,
                             final AbHttpResponseListener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method);
            if (json != null) {
                writeBody(conn, "application/json; charset=UTF-8", json.getJson().getBytes("UTF-8"));
            } else if (params != null && params.getFileParams().size() > 0) {
                writeMultipart(conn, params);
            } else if ("POST".equals(method)) {
                String body = params == null ? "" : params.getParamString();
                writeBody(conn, "application/x-www-form-urlencoded; charset=UTF-8", body.getBytes("UTF-8"));
            }
            final int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                InputStream err = conn.getErrorStream();
                if (err != null) {
                    readAll(err);
                }
                final String message = "HTTP " + status
                        + (conn.getResponseMessage() != null ? " " + conn.getResponseMessage() : "");
                final IOException error = new IOException(message);
                return new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(status, message, error);
                    }
                };
            }
            InputStream in = conn.getInputStream();
            if (listener instanceof AbFileHttpResponseListener) {
                final AbFileHttpResponseListener fileListener = (AbFileHttpResponseListener) listener;
                final File file = fileListener.targetFile(context);
                OutputStream out = new FileOutputStream(file);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                    in.close();
                }
                return new Runnable() {
                    @Override
                    public void run() {
                        fileListener.onSuccess(status, file);
                    }
                };
            }
            final byte[] body = readAll(in);
            if (listener instanceof AbBinaryHttpResponseListener) {
                return new Runnable() {
                    @Override
                    public void run() {
                        ((AbBinaryHttpResponseListener) listener).onSuccess(status, body);
                    }
                };
            }
            final String text = new String(body, "UTF-8");
            return new Runnable() {
                @Override
                public void run() {
                    if (listener instanceof AbStringHttpResponseListener) {
                        ((AbStringHttpResponseListener) listener).onSuccess(status, text);
                    }
                }
            };
        } finally {
            conn.disconnect();
        }
    }

    private static void writeBody(HttpURLConnection conn, String contentType, byte[] body) throws IOException {
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    private static void writeMultipart(HttpURLConnection conn, AbRequestParams params) throws IOException {
        String boundary = "----AbHttpUtil" + UUID.randomUUID().toString().replace("-", "");
        conn.setDoOutput(true);
        conn.setChunkedStreamingMode(0);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        try {
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
                out.write((e.getValue() == null ? "" : e.getValue()).getBytes("UTF-8"));
                out.write("\r\n".getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(e.getValue());
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
