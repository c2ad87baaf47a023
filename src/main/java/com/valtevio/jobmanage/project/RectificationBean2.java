/*
 * Holds one history entry as plain serializable fields with pass-through accessors.
 */
package com.valtevio.jobmanage.project;

import java.io.Serializable;

/**
 * One entry of a rectification history: time, content and picture paths.
 */
public class RectificationBean2 implements Serializable {

    private String time;
    /**
     * Has a setter but no getter.
     */
    private int id;
    private String content;
    /**
     * All picture paths share one string.
     */
    private String picPaths;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicPaths() {
        return picPaths;
    }

    public void setPicPaths(String picPaths) {
        this.picPaths = picPaths;
    }
}
