/*
 * Holds one picture record as seven strings, each with a plain getter and setter and each null
 * until set. Nothing is parsed or checked: submitTime stays text and picPath is stored exactly as
 * given.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

import java.io.Serializable;

/**
 * A picture submitted for approval: task, type, path, creator and time.
 */
public class PicBean implements Serializable {

    private String picPath;
    private String submitTime;
    private String taskName;
    private String imageType;
    private String taskNo;
    /**
     * Unlike the int ids of MaterialApplyOut and WorkloadAudit, this id is a String, so an unset
     * id reads null, not 0.
     */
    private String id;
    private String creator;

    public String getPicPath() {
        return picPath;
    }

    /**
     * No existence or format check; callers loading the picture must handle a bad path.
     */
    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
