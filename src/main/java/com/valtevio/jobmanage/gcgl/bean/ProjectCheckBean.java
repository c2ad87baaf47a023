/*
 * Plain serializable record of one workload report, filled by setters and read by getters with no
 * checks; id is 0 and every String is null until set.
 */
package com.valtevio.jobmanage.gcgl.bean;

import java.io.Serializable;

/**
 * A reported workload awaiting audit, as listed by getWorkloadAuditListM.
 */
public class ProjectCheckBean implements Serializable {

    /**
     * Numeric key of the report, the only field that is not text.
     */
    private int id;
    private String stageName;
    /**
     * Kept as a String, so leading zeros or letters in it are preserved.
     */
    private String taskNo;
    private String reporter;
    private String taskName;
    /**
     * Held as text exactly as set; nothing here parses it or checks its date format.
     */
    private String reportDate;
    /**
     * Stored and returned as given, with no rule on length or content.
     */
    private String workloadDetail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getReporter() {
        return reporter;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getWorkloadDetail() {
        return workloadDetail;
    }

    public void setWorkloadDetail(String workloadDetail) {
        this.workloadDetail = workloadDetail;
    }
}
