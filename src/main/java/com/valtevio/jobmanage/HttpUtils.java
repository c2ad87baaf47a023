/*
 * Sends a form-encoded POST synchronously and returns the reply text, turning every failure into
 * an empty string. The call blocks for up to the connect and read timeouts, so it belongs on a
 * background thread; Android rejects network calls made on the main thread.
 */
package com.valtevio.jobmanage;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking form post for background tasks.
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";

    /** Posts the pairs form-encoded (UTF-8) to url; returns the reply body, or "" on any failure. */
    public static String httpPost(List<? extends NameValuePair> params, String url) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                // Builds name=value pairs joined by '&', with each side URL-encoded; for example
                // ("a","x y") and ("b", null) give a=x+y&b=.
                for (NameValuePair pair : params) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, is reported the same way as a
            // failure, so callers cannot tell an error from an empty reply.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            // The reply is decoded as UTF-8, whatever charset the server declares.
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "post to " + url + " failed", e);
            return "";
        } finally {
            if (conn != null) {
                // This runs on every path, including the early non-200 return and exceptions.
                conn.disconnect();
            }
        }
    }
}
