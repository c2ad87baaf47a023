// Replacement of AndBase's AbJsonParams (small working replacement written from the app's callers): a JSON request body.
package com.ab.http;

public abstract class AbJsonParams {

    public abstract String getJson();
}
