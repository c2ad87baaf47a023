/*
 * Carries one project of a work order: identifiers, location, tasks and two status fields of
 * different types. Getters and setters pass values through with no checks.
 */
package com.valtevio.jobmanage.project;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A project (individual item) of a work order with its tasks and approval state.
 */
public class ProjectBean implements Serializable {

    /**
     * The id is a String, unlike the int ids of the other beans. It has a getter but no setter
     * here.
     */
    private String id;
    private String projectName;
    private String projectId;
    private String city;
    private String county;
    private ArrayList<TaskBean> tasks;
    /**
     * Status kept as text; status2 below is a separate int field.
     */
    private String status;
    /**
     * Has a setter but no getter, so its value cannot be read back through this class.
     */
    private int status2;

    public String getId() {
        return id;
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

    public ArrayList<TaskBean> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<TaskBean> tasks) {
        this.tasks = tasks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }
}
