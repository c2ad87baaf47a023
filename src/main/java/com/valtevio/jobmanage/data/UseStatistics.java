/*
 * Mutable usage-report row made of five strings, each read and written through a plain getter and
 * setter with no parsing or checks.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 使用统计报表的一行
 */
public class UseStatistics implements Serializable {
    private String operatFunModule;
    private String deptName;
    /**
     * v_value is a String, so any number it carries is neither parsed nor checked here.
     */
    private String v_value;
    /**
     * operatTime is stored as text, so sorting rows by it orders them as strings unless the caller
     * parses the value first.
     */
    private String operatTime;
    private String operatStaffName;

    public String getOperatFunModule() {
        return operatFunModule;
    }

    public void setOperatFunModule(String operatFunModule) {
        this.operatFunModule = operatFunModule;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getV_value() {
        return v_value;
    }

    public void setV_value(String v_value) {
        this.v_value = v_value;
    }

    public String getOperatTime() {
        return operatTime;
    }

    public void setOperatTime(String operatTime) {
        this.operatTime = operatTime;
    }

    public String getOperatStaffName() {
        return operatStaffName;
    }

    public void setOperatStaffName(String operatStaffName) {
        this.operatStaffName = operatStaffName;
    }
}
