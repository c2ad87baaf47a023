/*
 * One row of a workload reporting summary: the organization, the account, the position, the
 * person's name, a reported flag held as text and a workload score. It is plain data with no
 * logic.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

/**
 * 工作量上报情况的一行：组织、账号、岗位、姓名、是否上报、工作量得分
 */
public class WorkReport {
    private String orgName;
    private String account;
    private String positionName;
    private String userName;
    /**
     * Kept as a String, not a boolean, so the text used to mean "reported" is decided by the data
     * source and must be compared as text.
     */
    private String isReport;
    /**
     * A long, so the score can only be a whole number.
     */
    private long workScore;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsReport() {
        return isReport;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public long getWorkScore() {
        return workScore;
    }

    public void setWorkScore(long workScore) {
        this.workScore = workScore;
    }
}
