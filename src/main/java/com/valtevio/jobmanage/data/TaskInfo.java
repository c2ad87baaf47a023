/*
 * Mutable task record made of strings for people, text, status and dates, int grade and id, and a
 * boolean push flag, each reached through a plain getter and setter. The class keeps no rules
 * between the fields: a task can hold any status text with any staType or grade. Unset strings
 * read null, and unset numbers and flags read 0 or false.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 任务
 */
public class TaskInfo implements Serializable {
    private String createDate;
    private String creator;
    private String receiver;
    private String taskName;
    private String taskContents;
    /**
     * status is free text. Nothing limits it to a set of values or ties it to staType.
     */
    private String status;
    /**
     * grade has no range check, and a task that never had it set reads 0.
     */
    private int grade;
    /**
     * limitTime and createDate are kept as unparsed strings, so any date comparison between them
     * is up to the caller.
     */
    private String limitTime;
    private int taskId;
    private String re_contents;
    private String datatype;
    private String datacontent;
    private String staType;
    /**
     * push defaults to false. Its getter is isPush, the JavaBeans form for a boolean, so
     * introspection sees the property as push.
     */
    private boolean push;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskContents() {
        return taskContents;
    }

    public void setTaskContents(String taskContents) {
        this.taskContents = taskContents;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getRe_contents() {
        return re_contents;
    }

    public void setRe_contents(String re_contents) {
        this.re_contents = re_contents;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getDatacontent() {
        return datacontent;
    }

    public void setDatacontent(String datacontent) {
        this.datacontent = datacontent;
    }

    public String getStaType() {
        return staType;
    }

    public void setStaType(String staType) {
        this.staType = staType;
    }

    public boolean isPush() {
        return push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }
}
