// Replacement of AndBase's AbBinaryHttpResponseListener (small working replacement written from the app's callers): receives the body as bytes.
package com.ab.http;

public abstract class AbBinaryHttpResponseListener extends AbHttpResponseListener {

    public void onSuccess(int statusCode, byte[] content) {
    }
}
