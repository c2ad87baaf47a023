// Replacement of xUtils's HttpUtils (small working replacement written from the app's callers): send and download over HttpURLConnection on a background thread, callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final int TIMEOUT = 15000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    public HttpUtils() {
    }

    /** Sends the request; the callback gets the body as a UTF-8 string. */
    public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        execute(method, url, params, null, callBack);
    }

    public void download(String url, String target, RequestCallBack<File> callBack) {
        download(HttpMethod.GET, url, target, null, callBack);
    }

    /** Saves the body into the target file; the callback gets that file. */
    public void download(HttpMethod method, String url, String target, RequestParams params,
                         RequestCallBack<File> callBack) {
        execute(method, url, params, new File(target), callBack);
    }

    private <T> void execute(final HttpMethod method, final String url, final RequestParams params,
                             final File target, final RequestCallBack<T> callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callBack.onStart();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseInfo<T> info = request(method, url, params, target, callBack, handler);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final HttpException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                } catch (IOException e) {
                    final HttpException error = new HttpException(e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(error, error.getMessage());
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> ResponseInfo<T> request(HttpMethod method, String url, RequestParams params, File target,
                                        final RequestCallBack<T> callBack, Handler handler)
            throws IOException, HttpException {
        boolean post = method == HttpMethod.POST;
        if (!post && params != null && !params.getBodyParams().isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + formString(params);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            if (post) {
                conn.setDoOutput(true);
                if (params != null && !params.getFileParams().isEmpty()) {
                    writeMultipart(conn, params);
                } else {
                    byte[] body = (params == null ? "" : formString(params)).getBytes("UTF-8");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    try {
                        out.write(body);
                    } finally {
                        out.close();
                    }
                }
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new HttpException(status, "HTTP " + status
                        + (conn.getResponseMessage() != null ? " " + conn.getResponseMessage() : ""));
            }
            List<Header> headers = new ArrayList<Header>();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null) {
                    for (String value : e.getValue()) {
                        headers.add(new BasicHeader(e.getKey(), value));
                    }
                }
            }
            Header[] headerArray = headers.toArray(new Header[headers.size()]);
            InputStream in = conn.getInputStream();
            if (target != null) {
                File dir = target.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                final long total = conn.getContentLength();
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    long reported = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (done - reported >= 256 * 1024) {
                            reported = done;
                            postLoading(handler, callBack, total, done);
                        }
                    }
                    postLoading(handler, callBack, total, done);
                } finally {
                    out.close();
                    in.close();
                }
                return new ResponseInfo<T>(status, (T) target, headerArray);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                copy(in, bytes);
            } finally {
                in.close();
            }
            // Always decoded as UTF-8 here; xUtils uses the response's charset when it names one.
            return new ResponseInfo<T>(status, (T) new String(bytes.toByteArray(), "UTF-8"), headerArray);
        } finally {
            conn.disconnect();
        }
    }

    private static void postLoading(Handler handler, final RequestCallBack<?> callBack, final long total,
                                    final long current) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only download progress is reported, with isUploading false; xUtils also reports
                // upload progress with true.
                callBack.onLoading(total, current, false);
            }
        });
    }

    private static String formString(RequestParams params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] p : params.getBodyParams()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=');
            if (p[1] != null) {
                sb.append(URLEncoder.encode(p[1], "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static void writeMultipart(HttpURLConnection conn, RequestParams params) throws IOException {
        String boundary = "----HttpUtils" + UUID.randomUUID().toString().replace("-", "");
        conn.setChunkedStreamingMode(0);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        try {
            for (String[] p : params.getBodyParams()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
                out.write((p[1] == null ? "" : p[1]).getBytes("UTF-8"));
                out.write("\r\n".getBytes("UTF-8"));
            }
            for (Object[] p : params.getFileParams()) {
                File file = (File) p[1];
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                        + "\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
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
}
