/*
 * Holds one rectification order as serializable fields: title, text, status, location, deadline,
 * requirement and a list of history entries. Getters and setters pass values through without
 * checks. The history list holds RectificationBean2 entries and stays null until it is set.
 */
package com.valtevio.jobmanage.project;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A rectification order of a project with its requirement, deadline and history.
 */
public class RectificationBean implements Serializable {

    private String title;
    /**
     * Spelled "contnet" as it stands; it has both a getter and a setter here, unlike in OrderBean.
     */
    private String contnet;
    private String status;
    /**
     * The id has a setter but no getter.
     */
    private int id;
    private String projectName;
    private String projectId;
    private String city;
    private String county;
    /**
     * The deadline is kept as text, with no parsing or comparison to the current date.
     */
    private String endTime;
    private String requirement;
    /**
     * Null until setRectificationHistory is called. The getter returns this same list, so adding
     * to it changes the bean.
     */
    private ArrayList<RectificationBean2> rectificationHistory;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContnet() {
        return contnet;
    }

    public void setContnet(String contnet) {
        this.contnet = contnet;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public ArrayList<RectificationBean2> getRectificationHistory() {
        return rectificationHistory;
    }

    public void setRectificationHistory(ArrayList<RectificationBean2> rectificationHistory) {
        this.rectificationHistory = rectificationHistory;
    }
}
