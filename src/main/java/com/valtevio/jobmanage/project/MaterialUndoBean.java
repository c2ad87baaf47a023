/*
 * Holds one material delivery as serializable fields, with getters and setters that pass values
 * through. Dates and times are kept as text exactly as given.
 */
package com.valtevio.jobmanage.project;

import java.io.Serializable;

/**
 * A material delivery of a project: title, send date, receive time and address.
 */
public class MaterialUndoBean implements Serializable {

    /**
     * The id and title have setters but no getters, so once set they cannot be read back through
     * this class.
     */
    private int id;
    private String title;
    private String projectName;
    private String projectId;
    private String sendDate;
    private String receiveTime;
    private String receiveAddr;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public void setReceiveAddr(String receiveAddr) {
        this.receiveAddr = receiveAddr;
    }
}
