// Replacement of xUtils's HttpRequest (small working replacement written from the app's callers): only its HttpMethod enum is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only GET and POST exist here; xUtils's own HttpMethod also lists PUT, DELETE, HEAD and
         * other verbs.
         */
        GET, POST
    }
}
