// Replacement of xUtils's ResponseInfo (small working replacement written from the app's callers): the result of a successful request and its headers.
package com.lidroid.xutils.http;

import org.apache.http.Header;

public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;
    private final Header[] headers;

    public ResponseInfo(int statusCode, T result, Header[] headers) {
        this.statusCode = statusCode;
        this.result = result;
        this.headers = headers;
    }

    public Header[] getAllHeaders() {
        return headers;
    }
}
