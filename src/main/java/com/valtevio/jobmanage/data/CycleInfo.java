/*
 * Holds one recurring task: its name, content, start time, cycle and status flag, with the creator
 * and the receiver each recorded by display name and by account. Times and the cycle are plain
 * text, so no date is parsed or validated here, and a malformed value surfaces only where it is
 * read. status is a primitive boolean that reads false until set, while every String field reads
 * null.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 周期任务
 */
public class CycleInfo implements Serializable {
    private String createTime;
    private String creator;
    /**
     * receiverName and receiverAccount are set separately, so nothing keeps them naming the same
     * person; the same holds for creator and createAccount.
     */
    private String receiverName;
    private String taskName;
    private String startTime;
    private String taskContent;
    /**
     * Stored as given; no next run time or period length is worked out from it here.
     */
    private String cycle;
    private boolean status;
    private String taskId;
    private String createAccount;
    private String receiverAccount;
    private String type;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCreateAccount() {
        return createAccount;
    }

    public void setCreateAccount(String createAccount) {
        this.createAccount = createAccount;
    }

    public String getReceiverAccount() {
        return receiverAccount;
    }

    public void setReceiverAccount(String receiverAccount) {
        this.receiverAccount = receiverAccount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
