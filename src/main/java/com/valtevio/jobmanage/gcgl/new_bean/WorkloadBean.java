/*
 * Holds one workload row with its planned, done and reported amounts. The amounts are strings, so
 * any sum or comparison needs the caller to parse them, and empty or non-numeric text is accepted
 * here without complaint. taskNo repeats the task number on each row, and id is an int that reads
 * 0 until set.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;

/**
 * One workload row of a report: name, stage, unit and planned/done/reported amounts.
 */
public class WorkloadBean implements Serializable {

    private int id;
    private String workloadName;
    private String stageName;
    private String unit;
    /**
     * Stored as text; for example "12.5" and "12.50" are different strings, so compare amounts
     * only after parsing.
     */
    private String workloadPlanned;
    private String workloadDone;
    private String workloadReported;
    private String workloadStatus;
    private String taskNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkloadName() {
        return workloadName;
    }

    public void setWorkloadName(String workloadName) {
        this.workloadName = workloadName;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getWorkloadPlanned() {
        return workloadPlanned;
    }

    public void setWorkloadPlanned(String workloadPlanned) {
        this.workloadPlanned = workloadPlanned;
    }

    public String getWorkloadDone() {
        return workloadDone;
    }

    public void setWorkloadDone(String workloadDone) {
        this.workloadDone = workloadDone;
    }

    public String getWorkloadReported() {
        return workloadReported;
    }

    /**
     * Stores the value unchecked; nothing here keeps the reported amount within the planned or
     * done amounts.
     */
    public void setWorkloadReported(String workloadReported) {
        this.workloadReported = workloadReported;
    }

    public void setWorkloadStatus(String workloadStatus) {
        this.workloadStatus = workloadStatus;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }
}
