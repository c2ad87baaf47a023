/*
 * Holds one task's name and number as two plain strings, set and read through matching accessors
 * with no checks, so null passes through unchanged.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;

/**
 * A task linked to a sub-contract: its name and number.
 */
public class Listtask implements Serializable {

    private String taskname;
    private String taskno;

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }
}
