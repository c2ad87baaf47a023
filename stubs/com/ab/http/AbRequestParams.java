// Replacement of AndBase's AbRequestParams (small working replacement written from the app's callers): text and file form parameters, kept in insertion order.
package com.ab.http;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AbRequestParams {

    private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
    private final LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();

    public AbRequestParams() {
    }

    public void put(String key, String value) {
        if (key != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    public void remove(String key) {
        urlParams.remove(key);
        fileParams.remove(key);
    }

    /** Text parameters in the order they were put. */
    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        return list;
    }

    /** The text parameters form-url-encoded in UTF-8 (key=value&...). */
    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
                if (e.getValue() != null) {
                    sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public int size() {
        return urlParams.size() + fileParams.size();
    }

    @Override
    public String toString() {
        return getParamString();
    }
}
