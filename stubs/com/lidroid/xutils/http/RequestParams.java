// Replacement of xUtils's RequestParams (small working replacement written from the app's callers): text and file body parameters, kept in insertion order.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<Object[]> fileParams = new ArrayList<Object[]>();

    public RequestParams() {
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    /** Text parameters as {name, value} pairs. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    /** File parameters as {name, File} pairs. */
    public List<Object[]> getFileParams() {
        return fileParams;
    }
}
