/*
 * Holds one workload report under approval: who reported it, for which task and project, where,
 * which workload rows it covers and who audits it. Setters store values as given and getters
 * return the stored references, lists included, so changes made through a returned list change the
 * report itself. Coordinates, like every other field but id, are strings that are never parsed or
 * range-checked here.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A workload report under approval: task, place, reporter, workload rows and auditors.
 */
public class WorkloadAudit implements Serializable {

    /**
     * An int that reads 0 until setId runs; the String fields read null until set.
     */
    private int id;
    private String stageName;
    private String taskName;
    private String taskNo;
    private String projectName;
    private String address;
    private String projectNo;
    private String reporter;
    /**
     * Longitude and latitude stay text; a caller that needs numbers must parse them and handle
     * empty or malformed values.
     */
    private String longitude;
    private String latitude;
    private String ranges;
    private String resno;
    private List<WorkloadBean> workloads;
    /**
     * Declared as ArrayList, not List, so setWorkloadReportAuditors accepts only an ArrayList and
     * the getter returns one.
     */
    private ArrayList<taskManageStep> workloadReportAuditors;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setRanges(String ranges) {
        this.ranges = ranges;
    }

    public String getResno() {
        return resno;
    }

    public void setResno(String resno) {
        this.resno = resno;
    }

    public List<WorkloadBean> getWorkloads() {
        return workloads;
    }

    /**
     * Keeps the caller's list itself, not a copy; null leaves the report with no rows.
     */
    public void setWorkloads(List<WorkloadBean> workloads) {
        this.workloads = workloads;
    }

    public ArrayList<taskManageStep> getWorkloadReportAuditors() {
        return workloadReportAuditors;
    }

    public void setWorkloadReportAuditors(ArrayList<taskManageStep> workloadReportAuditors) {
        this.workloadReportAuditors = workloadReportAuditors;
    }
}
