/*
 * Plain entity for one row of the approver choice list, holding an account, a staff name and an
 * organization/station text; it has only getters and setters.
 */
package com.valtevio.jobmanage.define_flow;

/**
 * 审批选择人员列表的实体类
 */
public class ApprovalListBean {
    private String userAccount;

    private String staffName;

    private String organizStation;

    public String getOrganizStation() {
        return organizStation;
    }

    public void setOrganizStation(String organizStation) {
        this.organizStation = organizStation;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
