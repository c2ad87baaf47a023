/*
 * Describes one task with pass-through accessors; point is a double and status is an int.
 */
package com.valtevio.jobmanage.project;

import java.io.Serializable;

/**
 * A task of a project: name, end time, completion point and status.
 */
public class TaskBean implements Serializable {

    /**
     * Has a setter but no getter.
     */
    private int id;
    private String endTime;
    private String taskName;
    private double point;
    /**
     * Numeric status, unlike the String status of the other project beans.
     */
    private int status;

    public void setId(int id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
