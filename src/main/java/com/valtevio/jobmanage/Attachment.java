/*
 * Serializable, so it can be passed as an Intent extra; both fields are null until set.
 */
package com.valtevio.jobmanage;

import java.io.Serializable;

/**
 * A file attached to a staff record: its key and its path relative to the file server.
 */
public class Attachment implements Serializable {
    private String key;
    private String relationpath;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRelationpath() {
        return relationpath;
    }

    public void setRelationpath(String relationpath) {
        this.relationpath = relationpath;
    }
}
