/*
 * Plain data types for workload entries. The outer class holds one maintained item: the job type,
 * carrier, profession, workload type, units, photo catalog id, task id, amount, content, score,
 * station and site names, a list of PowerBean records, a support field, a user name and a creation
 * time. WorkBean is the header of a workload sheet and links to its CreateTimEntity and to its
 * list of WorkallpersonBean participants, each with a share value. NewWorkloadBean reuses the
 * participant type for its own list. None of these classes holds logic or validation, so every
 * rule on the values is kept by the callers.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import com.valtevio.jobmanage.bean.PowerBean;

import java.util.List;

/**
 * 工作量的一条维护项（作业分类、运营商、专业、工作量分类、数值、站点、油机记录等）；
 * WorkBean 为工作量单的表头，WorkallpersonBean 为参与人员及其占比，CreateTimEntity 为创建时间
 */
public class WorkLoadListBean {
    private String jobType;
    private String carrierOperator;
    private String profession;
    private String workType;
    private String units;
    private String photoCatalogId;
    private String taskId;
    /**
     * workNumber and score are doubles that default to 0. Nothing here computes score from
     * workNumber; each value is stored as given.
     */
    private double workNumber;
    private String workContent;
    private double score;
    private String stationsName;
    private String sitename;
    /**
     * Null until setOilStatisticalInfoList is called; the getter returns the stored list itself,
     * so changes made through it are seen by every holder of this object.
     */
    private List<PowerBean> oilStatisticalInfoList;
    private String support;
    private String userName;
    /**
     * A nested object that holds the time as a long, not as text. It is null until set, so callers
     * must check it before calling getTime.
     */
    private CreateTimEntity createTim;

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getCarrierOperator() {
        return carrierOperator;
    }

    public void setCarrierOperator(String carrierOperator) {
        this.carrierOperator = carrierOperator;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getPhotoCatalogId() {
        return photoCatalogId;
    }

    public void setPhotoCatalogId(String photoCatalogId) {
        this.photoCatalogId = photoCatalogId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public double getWorkNumber() {
        return workNumber;
    }

    public void setWorkNumber(double workNumber) {
        this.workNumber = workNumber;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getStationsName() {
        return stationsName;
    }

    public void setStationsName(String stationsName) {
        this.stationsName = stationsName;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public List<PowerBean> getOilStatisticalInfoList() {
        return oilStatisticalInfoList;
    }

    public void setOilStatisticalInfoList(List<PowerBean> oilStatisticalInfoList) {
        this.oilStatisticalInfoList = oilStatisticalInfoList;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public CreateTimEntity getCreateTim() {
        return createTim;
    }

    public void setCreateTim(CreateTimEntity createTim) {
        this.createTim = createTim;
    }

    /**
     * 工作量单表头
     */
    public static class WorkBean {
        /**
         * id and orgid are ints and default to 0 when unset, so 0 cannot be told apart from a
         * missing value.
         */
        private int id;
        private String taskId;
        private String support;
        private int orgid;
        private String orgname;
        /**
         * The sheet-level score is stored on its own; nothing here sums it from the participants
         * or from any list of items.
         */
        private double workScore;
        private String workcehitype;
        private String workVehicode;
        private String workContent;
        private String workcode;
        private String busState;
        private String auditRemark;
        private String approver;
        /**
         * The creation time is held twice: as a String here and as a CreateTimEntity below. The
         * two are never synchronized, so a caller that sets one must set the other if both are
         * read.
         */
        private String createTim;
        private CreateTimEntity createTimEntity;
        /**
         * The participants of this sheet. The getter returns the same list that was set, and the
         * list is null until then.
         */
        private List<WorkallpersonBean> workallperson;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getSupport() {
            return support;
        }

        public void setSupport(String support) {
            this.support = support;
        }

        public int getOrgid() {
            return orgid;
        }

        public void setOrgid(int orgid) {
            this.orgid = orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public double getWorkScore() {
            return workScore;
        }

        public void setWorkScore(double workScore) {
            this.workScore = workScore;
        }

        public String getWorkcehitype() {
            return workcehitype;
        }

        public void setWorkcehitype(String workcehitype) {
            this.workcehitype = workcehitype;
        }

        public String getWorkVehicode() {
            return workVehicode;
        }

        public void setWorkVehicode(String workVehicode) {
            this.workVehicode = workVehicode;
        }

        public String getWorkContent() {
            return workContent;
        }

        public void setWorkContent(String workContent) {
            this.workContent = workContent;
        }

        public String getWorkcode() {
            return workcode;
        }

        public void setWorkcode(String workcode) {
            this.workcode = workcode;
        }

        public String getBusState() {
            return busState;
        }

        public void setBusState(String busState) {
            this.busState = busState;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }

        public String getApprover() {
            return approver;
        }

        public void setApprover(String approver) {
            this.approver = approver;
        }

        public String getCreateTim() {
            return createTim;
        }

        public void setCreateTim(String createTim) {
            this.createTim = createTim;
        }

        public CreateTimEntity getCreateTimEntity() {
            return createTimEntity;
        }

        public void setCreateTimEntity(CreateTimEntity createTimEntity) {
            this.createTimEntity = createTimEntity;
        }

        public List<WorkallpersonBean> getWorkallperson() {
            return workallperson;
        }

        public void setWorkallperson(List<WorkallpersonBean> workallperson) {
            this.workallperson = workallperson;
        }

    }

    /**
     * 时间（毫秒）
     */
    public static class CreateTimEntity {
        /**
         * Defaults to 0 until setTime is called, so a 0 read back can mean "not set".
         */
        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

    }

    /**
     * 参与人员：账号、姓名、编号、占比
     */
    public static class WorkallpersonBean {
        private String workaccount;
        private String staffName;
        private String workpersono;
        /**
         * A participant's share, stored as a double exactly as given; nothing here checks its
         * range or requires the shares of one sheet to add up to any total.
         */
        private double workscale;

        public String getWorkaccount() {
            return workaccount;
        }

        public void setWorkaccount(String workaccount) {
            this.workaccount = workaccount;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getWorkpersono() {
            return workpersono;
        }

        public void setWorkpersono(String workpersono) {
            this.workpersono = workpersono;
        }

        public double getWorkscale() {
            return workscale;
        }

        public void setWorkscale(double workscale) {
            this.workscale = workscale;
        }

    }
}
