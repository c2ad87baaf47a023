// Replacement of AndBase's AbHttpResponseListener (small working replacement written from the app's callers): callbacks of one request, called on the main thread.
package com.ab.http;

public abstract class AbHttpResponseListener {

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }
}
