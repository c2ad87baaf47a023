/*
 * Carries one past work order of a project through Java serialization. It has plain string fields,
 * the work order's task list, and setters and getters that store and return values unchanged.
 * Nothing here checks or converts dates, status or picture data.
 */
package com.valtevio.jobmanage.project;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A past work order of a project: title, dates, opinion, pictures and its tasks.
 */
public class HistoryBean implements Serializable {

    /**
     * The id has a setter but no getter, so it cannot be read back through this class.
     */
    private int id;
    private String projectName;
    private String projectId;
    private String city;
    private String county;
    private String title;
    /**
     * Kept as raw text; no date parsing or format check is done here.
     */
    private String sendTime;
    private String opinion;
    /**
     * Status is free text, unlike TaskBean's int status.
     */
    private String status;
    /**
     * All pictures share one string; any splitting into separate paths happens outside this class.
     */
    private String pics;
    private String otherExplain;
    /**
     * Null until setTasks is called. getTasks returns this same list, so changes to it show up in
     * the bean.
     */
    private ArrayList<TaskBean> tasks;

    public void setId(int id) {
        this.id = id;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getOtherExplain() {
        return otherExplain;
    }

    public void setOtherExplain(String otherExplain) {
        this.otherExplain = otherExplain;
    }

    public ArrayList<TaskBean> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<TaskBean> tasks) {
        this.tasks = tasks;
    }
}
