/*
 * Mutable Serializable record that bundles three sets of columns into one flat object. The first
 * set holds an entry with its date, numeric amount, three audit values each paired with a time, a
 * remark and creator details. The other two sets, marked by the suffixes P and F, repeat the
 * pattern of an int id, several descriptive strings, a remark, a creator and a creation time.
 * Every value enters through the 33-argument constructor or the setters, and none is validated or
 * derived from another.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping any of the 33 fields makes
 * earlier serialized instances unreadable.
 */
public class WorkloadInfo2 implements Serializable {
    private int id;
    /**
     * staffId is a String here, while UserBean.staffId is an int, so matching the two needs a
     * conversion.
     */
    private String staffId;
    private String teamArea;//所属战区
    private String teamProject;//所属项目

    private String workType;//WORKTYPE//工作分类
    private String dateTimeA;//工作日期
    /**
     * numberA is the only numeric value apart from the three ids. The fault duration in faultA is
     * a String, so any arithmetic on it needs parsing first.
     */
    private int numberA;//工作量
    /**
     * Each audit value and its time are separate strings, and setting one never updates the other,
     * so callers must keep each pair consistent.
     */
    private String chargeAudit;//CHARGEAUDIT//运维责任人审核
    private String chargeTimeA;//审核时间
    private String pjManagerAudit;//PJMANAGERAUDIT//项目经理审核
    private String pjmTimeB;//审核时间
    private String bigManagerAudit;//BIGMANAGERAUDIT//分子公司管理层审核
    private String bmTimeC;//审核时间
    private String reMark;//REMARK//备注
    private String createPerson;
    private String createTime;

    /**
     * The ids id, idP and idF are unrelated ints. Each defaults to 0, so an id that was never set
     * cannot be told apart from a real 0.
     */
    private int idP;
    private String professionP;//PROFESSION//基站/专业
    private String pollinServer;//POLLINSERVER//服务
    private String serverParameter;//SERVERPARAMETER//服务参数
    private String measureUnit;//MEASURINGUNIT//计量单位
    private String reMarkP;//REMARK//备注
    private String createPersonP;
    private String createTimeP;

    private int idF;
    private String professionF;//PROFESSION//基站/专业
    private String faultClass;//FAULTCLASS//故障分类
    private String faultA;//FAULTA//故障时长(小时)
    private String faultB;//FAULTB//故障说明
    private String companys;//COMPANYS//分子公司
    private String reMarkF;//REMARK//备注
    private String createPersonF;
    private String createTimeF;

    /**
     * Lets callers create an empty record and fill it through the setters; ints start at 0 and
     * strings at null.
     */
    public WorkloadInfo2() {
    }

    /**
     * Arguments follow the field declaration order: the 16 base fields, then the 8 P fields, then
     * the 9 F fields. The ints sit at positions 1, 7, 17 and 25. All other positions are adjacent
     * Strings, so swapping two of them still compiles and silently stores values in the wrong
     * fields.
     */
    public WorkloadInfo2(int id, String staffId, String teamArea, String teamProject, String workType, String dateTimeA, int numberA, String chargeAudit, String chargeTimeA, String pjManagerAudit, String pjmTimeB, String bigManagerAudit, String bmTimeC, String reMark, String createPerson, String createTime, int idP, String professionP, String pollinServer, String serverParameter, String measureUnit, String reMarkP, String createPersonP, String createTimeP, int idF, String professionF, String faultClass, String faultA, String faultB, String companys, String reMarkF, String createPersonF, String createTimeF) {
        this.id = id;
        this.staffId = staffId;
        this.teamArea = teamArea;
        this.teamProject = teamProject;
        this.workType = workType;
        this.dateTimeA = dateTimeA;
        this.numberA = numberA;
        this.chargeAudit = chargeAudit;
        this.chargeTimeA = chargeTimeA;
        this.pjManagerAudit = pjManagerAudit;
        this.pjmTimeB = pjmTimeB;
        this.bigManagerAudit = bigManagerAudit;
        this.bmTimeC = bmTimeC;
        this.reMark = reMark;
        this.createPerson = createPerson;
        this.createTime = createTime;
        this.idP = idP;
        this.professionP = professionP;
        this.pollinServer = pollinServer;
        this.serverParameter = serverParameter;
        this.measureUnit = measureUnit;
        this.reMarkP = reMarkP;
        this.createPersonP = createPersonP;
        this.createTimeP = createTimeP;
        this.idF = idF;
        this.professionF = professionF;
        this.faultClass = faultClass;
        this.faultA = faultA;
        this.faultB = faultB;
        this.companys = companys;
        this.reMarkF = reMarkF;
        this.createPersonF = createPersonF;
        this.createTimeF = createTimeF;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getTeamArea() {
        return teamArea;
    }

    public void setTeamArea(String teamArea) {
        this.teamArea = teamArea;
    }

    public String getTeamProject() {
        return teamProject;
    }

    public void setTeamProject(String teamProject) {
        this.teamProject = teamProject;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getDateTimeA() {
        return dateTimeA;
    }

    public void setDateTimeA(String dateTimeA) {
        this.dateTimeA = dateTimeA;
    }

    /**
     * Returns 0 both when the amount was set to 0 and when it was never set.
     */
    public int getNumberA() {
        return numberA;
    }

    public void setNumberA(int numberA) {
        this.numberA = numberA;
    }

    public String getChargeAudit() {
        return chargeAudit;
    }

    public void setChargeAudit(String chargeAudit) {
        this.chargeAudit = chargeAudit;
    }

    public String getChargeTimeA() {
        return chargeTimeA;
    }

    public void setChargeTimeA(String chargeTimeA) {
        this.chargeTimeA = chargeTimeA;
    }

    public String getPjManagerAudit() {
        return pjManagerAudit;
    }

    public void setPjManagerAudit(String pjManagerAudit) {
        this.pjManagerAudit = pjManagerAudit;
    }

    public String getPjmTimeB() {
        return pjmTimeB;
    }

    public void setPjmTimeB(String pjmTimeB) {
        this.pjmTimeB = pjmTimeB;
    }

    public String getBigManagerAudit() {
        return bigManagerAudit;
    }

    public void setBigManagerAudit(String bigManagerAudit) {
        this.bigManagerAudit = bigManagerAudit;
    }

    public String getBmTimeC() {
        return bmTimeC;
    }

    public void setBmTimeC(String bmTimeC) {
        this.bmTimeC = bmTimeC;
    }

    public String getReMark() {
        return reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIdP() {
        return idP;
    }

    public void setIdP(int idP) {
        this.idP = idP;
    }

    public String getProfessionP() {
        return professionP;
    }

    public void setProfessionP(String professionP) {
        this.professionP = professionP;
    }

    public String getPollinServer() {
        return pollinServer;
    }

    public void setPollinServer(String pollinServer) {
        this.pollinServer = pollinServer;
    }

    public String getServerParameter() {
        return serverParameter;
    }

    public void setServerParameter(String serverParameter) {
        this.serverParameter = serverParameter;
    }

    public String getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public String getReMarkP() {
        return reMarkP;
    }

    public void setReMarkP(String reMarkP) {
        this.reMarkP = reMarkP;
    }

    public String getCreatePersonP() {
        return createPersonP;
    }

    public void setCreatePersonP(String createPersonP) {
        this.createPersonP = createPersonP;
    }

    public String getCreateTimeP() {
        return createTimeP;
    }

    public void setCreateTimeP(String createTimeP) {
        this.createTimeP = createTimeP;
    }

    public int getIdF() {
        return idF;
    }

    public void setIdF(int idF) {
        this.idF = idF;
    }

    public String getProfessionF() {
        return professionF;
    }

    public void setProfessionF(String professionF) {
        this.professionF = professionF;
    }

    public String getFaultClass() {
        return faultClass;
    }

    public void setFaultClass(String faultClass) {
        this.faultClass = faultClass;
    }

    /**
     * Returns the duration exactly as stored. There is no unit conversion or format check, and the
     * result may be null.
     */
    public String getFaultA() {
        return faultA;
    }

    public void setFaultA(String faultA) {
        this.faultA = faultA;
    }

    public String getFaultB() {
        return faultB;
    }

    public void setFaultB(String faultB) {
        this.faultB = faultB;
    }

    public String getCompanys() {
        return companys;
    }

    public void setCompanys(String companys) {
        this.companys = companys;
    }

    public String getReMarkF() {
        return reMarkF;
    }

    public void setReMarkF(String reMarkF) {
        this.reMarkF = reMarkF;
    }

    public String getCreatePersonF() {
        return createPersonF;
    }

    public void setCreatePersonF(String createPersonF) {
        this.createPersonF = createPersonF;
    }

    /**
     * The three creation times createTime, createTimeP and createTimeF are independent strings in
     * no fixed format, and nothing here orders or compares them.
     */
    public String getCreateTimeF() {
        return createTimeF;
    }

    /**
     * Stores the given string unchanged, including null.
     */
    public void setCreateTimeF(String createTimeF) {
        this.createTimeF = createTimeF;
    }
}
