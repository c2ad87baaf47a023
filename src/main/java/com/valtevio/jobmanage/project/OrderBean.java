/*
 * Groups a work order's title and text with its project list. Callers toggle the status string to
 * track whether the row is expanded.
 */
package com.valtevio.jobmanage.project;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A work order with its projects; status is the 展开/收起 state of its row.
 */
public class OrderBean implements Serializable {

    private String title;
    /**
     * Spelled "contnet" as it stands; it has a setter but no getter.
     */
    private String contnet;
    private String status;
    private ArrayList<ProjectBean> projects;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public ArrayList<ProjectBean> getProjects() {
        return projects;
    }

    /**
     * Stores the given list itself, so later changes to it show up here.
     */
    public void setProjects(ArrayList<ProjectBean> projects) {
        this.projects = projects;
    }
}
