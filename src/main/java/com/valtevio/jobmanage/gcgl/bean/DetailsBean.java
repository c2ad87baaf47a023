/*
 * Holds the full detail of one workload report as plain Serializable data: the report header, its
 * attached files, the workloads it covers and the audit history entries. DetailsBean groups four
 * members, a header bean and three typed lists, each with a get/set pair, while the four nested
 * static classes carry the per-item fields. Every class here implements Serializable so the whole
 * object graph can be written by Java serialization, which also requires each list implementation
 * and each element stored in it to be serializable. Nothing here converts values; dates,
 * coordinates and workload figures stay as text for callers to parse.
 */
package com.valtevio.jobmanage.gcgl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field makes previously serialized instances fail to deserialize.
 */
public class DetailsBean implements Serializable{

    /**
     * Single header record for the report; null until set.
     */
    private WorkloadReportBean workloadReport;
    /**
     * Files attached to the report; the getter and setter hand over the same list reference, so
     * changes made through either side are shared.
     */
    private List<WorkloadFilesBean> workloadFiles;
    /**
     * Typed workload entries; a separate field from the untyped workloads list inside
     * WorkloadReportBean.
     */
    private List<WorkloadsBean> workloads;
    /**
     * Audit steps recorded for the report, one WorkloadAuditHistoryBean per entry.
     */
    private List<WorkloadAuditHistoryBean> workloadAuditHistory;

    public WorkloadReportBean getWorkloadReport() {
        return workloadReport;
    }

    /**
     * Replaces the header outright; nothing is merged with a previous value.
     */
    public void setWorkloadReport(WorkloadReportBean workloadReport) {
        this.workloadReport = workloadReport;
    }

    public List<WorkloadFilesBean> getWorkloadFiles() {
        return workloadFiles;
    }

    public void setWorkloadFiles(List<WorkloadFilesBean> workloadFiles) {
        this.workloadFiles = workloadFiles;
    }

    public List<WorkloadsBean> getWorkloads() {
        return workloads;
    }

    public void setWorkloads(List<WorkloadsBean> workloads) {
        this.workloads = workloads;
    }

    public List<WorkloadAuditHistoryBean> getWorkloadAuditHistory() {
        return workloadAuditHistory;
    }

    public void setWorkloadAuditHistory(List<WorkloadAuditHistoryBean> workloadAuditHistory) {
        this.workloadAuditHistory = workloadAuditHistory;
    }

    /**
     * Static nested, so it holds no reference to an enclosing DetailsBean and can be created or
     * serialized on its own.
     */
    public static class WorkloadReportBean  implements Serializable {

        /**
         * allSize, fromIndex, page, rows and toIndex also appear in WorkloadFilesBean and
         * WorkloadsBean with the same int type; as primitives they read 0 when never set.
         */
        private int allSize;
        private String auditState;
        private String auditor;
        private int fromIndex;
        private int id;
        /**
         * Coordinates are kept as strings, so any numeric use needs parsing, and an empty or null
         * value must be handled before calling Double.valueOf.
         */
        private String latitude;
        private String longitude;
        private int page;
        private String projectName;
        private String projectNo;
        private String ranges;
        /**
         * Date kept as unparsed text in whatever format it was set with.
         */
        private String reportDate;
        private String reporter;
        private int rows;
        private String stageName;
        private String taskName;
        private String taskNo;
        private int toIndex;
        private String workloadDetail;
        /**
         * Element type is left open, so readers must cast each element, and serialization succeeds
         * only if each element is itself serializable.
         */
        private List<?> workloadReportAuditors;
        /**
         * Unlike DetailsBean.getWorkloads this list is untyped; the two are independent fields and
         * setting one does not fill the other.
         */
        private List<?> workloads;

        public int getAllSize() {
            return allSize;
        }

        public void setAllSize(int allSize) {
            this.allSize = allSize;
        }

        public String getAuditState() {
            return auditState;
        }

        public void setAuditState(String auditState) {
            this.auditState = auditState;
        }

        public String getAuditor() {
            return auditor;
        }

        public void setAuditor(String auditor) {
            this.auditor = auditor;
        }

        public int getFromIndex() {
            return fromIndex;
        }

        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectNo() {
            return projectNo;
        }

        public void setProjectNo(String projectNo) {
            this.projectNo = projectNo;
        }

        public String getRanges() {
            return ranges;
        }

        public void setRanges(String ranges) {
            this.ranges = ranges;
        }

        public String getReportDate() {
            return reportDate;
        }

        public void setReportDate(String reportDate) {
            this.reportDate = reportDate;
        }

        public String getReporter() {
            return reporter;
        }

        public void setReporter(String reporter) {
            this.reporter = reporter;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public String getStageName() {
            return stageName;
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

        public int getToIndex() {
            return toIndex;
        }

        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }

        public String getWorkloadDetail() {
            return workloadDetail;
        }

        public void setWorkloadDetail(String workloadDetail) {
            this.workloadDetail = workloadDetail;
        }

        /**
         * Returns the stored list itself rather than a copy.
         */
        public List<?> getWorkloadReportAuditors() {
            return workloadReportAuditors;
        }

        public void setWorkloadReportAuditors(List<?> workloadReportAuditors) {
            this.workloadReportAuditors = workloadReportAuditors;
        }

        public List<?> getWorkloads() {
            return workloads;
        }

        public void setWorkloads(List<?> workloads) {
            this.workloads = workloads;
        }
    }

    /**
     * Describes one attached file; like the other nested beans it is static and Serializable.
     */
    public static class WorkloadFilesBean  implements Serializable {

        private int allSize;
        private String attachmenttypeid;
        private String catalogid;
        private int fromIndex;
        private int id;
        private String idstr;
        private String key;
        private String moduleid;
        private String orderby;
        private String orgid;
        private int page;
        /**
         * The only list-valued field here; its string elements are serializable, but the list
         * implementation set into it must be too.
         */
        private List<String> path;
        private String relationpath;
        private int rows;
        private String staffno;
        private String targetfilename;
        private int toIndex;
        private String uploadfilename;
        /**
         * Stored as int, so sizes above 2147483647 cannot be represented.
         */
        private int uploadfilesize;
        private String uploadperson;
        private String uploadtime;

        /**
         * The path accessors come ahead of the declared field order; accessor order has no effect
         * on serialization or on the fields.
         */
        public List<String> getPath() {
            return path;
        }

        public void setPath(List<String> path) {
            this.path = path;
        }

        public int getAllSize() {
            return allSize;
        }

        public void setAllSize(int allSize) {
            this.allSize = allSize;
        }

        /**
         * Identifiers such as attachmenttypeid, catalogid, moduleid and orgid are strings, so
         * comparing them needs equals rather than ==.
         */
        public String getAttachmenttypeid() {
            return attachmenttypeid;
        }

        public void setAttachmenttypeid(String attachmenttypeid) {
            this.attachmenttypeid = attachmenttypeid;
        }

        public String getCatalogid() {
            return catalogid;
        }

        public void setCatalogid(String catalogid) {
            this.catalogid = catalogid;
        }

        public int getFromIndex() {
            return fromIndex;
        }

        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        /**
         * id is an int while idstr is a separate string field; setting one does not update the
         * other.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdstr() {
            return idstr;
        }

        public void setIdstr(String idstr) {
            this.idstr = idstr;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getModuleid() {
            return moduleid;
        }

        public void setModuleid(String moduleid) {
            this.moduleid = moduleid;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public String getOrgid() {
            return orgid;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }


        public String getRelationpath() {
            return relationpath;
        }

        public void setRelationpath(String relationpath) {
            this.relationpath = relationpath;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public String getStaffno() {
            return staffno;
        }

        public void setStaffno(String staffno) {
            this.staffno = staffno;
        }

        public String getTargetfilename() {
            return targetfilename;
        }

        public void setTargetfilename(String targetfilename) {
            this.targetfilename = targetfilename;
        }

        public int getToIndex() {
            return toIndex;
        }

        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }

        public String getUploadfilename() {
            return uploadfilename;
        }

        public void setUploadfilename(String uploadfilename) {
            this.uploadfilename = uploadfilename;
        }

        public int getUploadfilesize() {
            return uploadfilesize;
        }

        public void setUploadfilesize(int uploadfilesize) {
            this.uploadfilesize = uploadfilesize;
        }

        public String getUploadperson() {
            return uploadperson;
        }

        public void setUploadperson(String uploadperson) {
            this.uploadperson = uploadperson;
        }

        /**
         * Upload time is plain text, so ordering files by it depends on the string format.
         */
        public String getUploadtime() {
            return uploadtime;
        }

        public void setUploadtime(String uploadtime) {
            this.uploadtime = uploadtime;
        }
    }

    /**
     * One workload line of the report, mixing project and task identifiers with the planned,
     * reported and done figures.
     */
    public static class WorkloadsBean  implements Serializable {
        /**
         * falg is a plain int with no rules applied here; it reads 0 until set.
         */
        private int falg;
        private int allSize;
        private String catalogid;
        private int fromIndex;
        private int id;
        private String latitude;
        private String longitude;
        private int page;
        private String projectName;
        private String projectNo;
        private int rows;
        private String stageName;
        /**
         * state and workloadStatus are independent string fields; setting one leaves the other
         * unchanged.
         */
        private String state;
        private String taskName;
        private String taskNo;
        private int toIndex;
        /**
         * unit travels as text beside the figures; nothing here ties it to any one of them.
         */
        private String unit;
        private String user;
        /**
         * workloadDone, workloadPlanned, workloadReported and workloadTotalReported are strings,
         * so totals or differences need parsing first, with the same care for empty or null values
         * as elsewhere.
         */
        private String workloadDone;
        private String workloadName;
        private String workloadPlanned;
        private String workloadReported;
        private String workloadStatus;
        private String workloadTotalReported;

        public int getFalg() {
            return falg;
        }

        public void setFalg(int falg) {
            this.falg = falg;
        }

        public int getAllSize() {
            return allSize;
        }

        public void setAllSize(int allSize) {
            this.allSize = allSize;
        }

        public String getCatalogid() {
            return catalogid;
        }

        public void setCatalogid(String catalogid) {
            this.catalogid = catalogid;
        }

        public int getFromIndex() {
            return fromIndex;
        }

        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectNo() {
            return projectNo;
        }

        public void setProjectNo(String projectNo) {
            this.projectNo = projectNo;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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

        public int getToIndex() {
            return toIndex;
        }

        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getWorkloadDone() {
            return workloadDone;
        }

        public void setWorkloadDone(String workloadDone) {
            this.workloadDone = workloadDone;
        }

        public String getWorkloadName() {
            return workloadName;
        }

        public void setWorkloadName(String workloadName) {
            this.workloadName = workloadName;
        }

        public String getWorkloadPlanned() {
            return workloadPlanned;
        }

        public void setWorkloadPlanned(String workloadPlanned) {
            this.workloadPlanned = workloadPlanned;
        }

        public String getWorkloadReported() {
            return workloadReported;
        }

        public void setWorkloadReported(String workloadReported) {
            this.workloadReported = workloadReported;
        }

        public String getWorkloadStatus() {
            return workloadStatus;
        }

        public void setWorkloadStatus(String workloadStatus) {
            this.workloadStatus = workloadStatus;
        }

        public String getWorkloadTotalReported() {
            return workloadTotalReported;
        }

        public void setWorkloadTotalReported(String workloadTotalReported) {
            this.workloadTotalReported = workloadTotalReported;
        }
    }

    /**
     * One audit step in the report's history.
     */
    public static class WorkloadAuditHistoryBean implements Serializable {

        private String adcontent;
        /**
         * addate and addateStr are independent fields; setting one neither derives nor refreshes
         * the other.
         */
        private String addate;
        private String addateStr;
        private String adorgname;
        /**
         * adstate is text while flownstate is an int, so the two states are compared in different
         * ways.
         */
        private String adstate;
        private String auditorName;
        private String auditorUsername;
        /**
         * flownodeid identifies the flow node by int and flownodename gives its name as text;
         * nothing keeps the two in step.
         */
        private int flownodeid;
        private String flownodename;
        private int flownstate;
        private int id;
        /**
         * Stored as int, so values with leading zeros or beyond the int range cannot be kept.
         */
        private int identifycode;

        public String getAdcontent() {
            return adcontent;
        }

        public void setAdcontent(String adcontent) {
            this.adcontent = adcontent;
        }

        public String getAddate() {
            return addate;
        }

        public void setAddate(String addate) {
            this.addate = addate;
        }

        public String getAddateStr() {
            return addateStr;
        }

        public void setAddateStr(String addateStr) {
            this.addateStr = addateStr;
        }

        public String getAdorgname() {
            return adorgname;
        }

        public void setAdorgname(String adorgname) {
            this.adorgname = adorgname;
        }

        public String getAdstate() {
            return adstate;
        }

        public void setAdstate(String adstate) {
            this.adstate = adstate;
        }

        public String getAuditorName() {
            return auditorName;
        }

        public void setAuditorName(String auditorName) {
            this.auditorName = auditorName;
        }

        public String getAuditorUsername() {
            return auditorUsername;
        }

        public void setAuditorUsername(String auditorUsername) {
            this.auditorUsername = auditorUsername;
        }

        public int getFlownodeid() {
            return flownodeid;
        }

        public void setFlownodeid(int flownodeid) {
            this.flownodeid = flownodeid;
        }

        public String getFlownodename() {
            return flownodename;
        }

        public void setFlownodename(String flownodename) {
            this.flownodename = flownodename;
        }

        /**
         * Returns 0 for an entry whose flownstate was never set.
         */
        public int getFlownstate() {
            return flownstate;
        }

        public void setFlownstate(int flownstate) {
            this.flownstate = flownstate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIdentifycode() {
            return identifycode;
        }

        /**
         * Stores the value as given, with no range check.
         */
        public void setIdentifycode(int identifycode) {
            this.identifycode = identifycode;
        }
    }
}
