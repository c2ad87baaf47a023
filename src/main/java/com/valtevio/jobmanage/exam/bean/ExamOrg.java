/*
 * Holds a candidate's name, department and position as three strings that stay null until set.
 * Because the class is Serializable, it can travel as an intent extra, which is how SubmitActivity
 * reads it.
 */
package com.valtevio.jobmanage.exam.bean;

import java.io.Serializable;

/**
 * 考生的组织信息（姓名、部门、岗位）
 */
public class ExamOrg implements Serializable {

    private String staffname;
    private String orgname;
    private String positionname;

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getPositionname() {
        return positionname;
    }

    public void setPositionname(String positionname) {
        this.positionname = positionname;
    }
}
