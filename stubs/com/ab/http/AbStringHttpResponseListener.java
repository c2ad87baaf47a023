// Replacement of AndBase's AbStringHttpResponseListener (small working replacement written from the app's callers): receives the body as a UTF-8 string.
package com.ab.http;

public abstract class AbStringHttpResponseListener extends AbHttpResponseListener {

    public void onSuccess(int statusCode, String content) {
    }
}
