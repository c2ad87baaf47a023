/*
 * Mutable report row made of a department name and five int counts, each read and written through
 * its own getter and setter without validation. A fresh instance has every count at 0 and deptName
 * null, so a row that was never filled looks like a real row with zero totals. It is Serializable
 * without a serialVersionUID, so changing its fields breaks reading older serialized rows.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 人员报表的一行
 */
public class StaffInfo implements Serializable {
    private int dayNumber;
    private int sn;
    private String deptName;
    private int monthNumber;
    private int perTotal;
    private int turnoverTotal;

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getMonthNumber() {
        return monthNumber;
    }

    public void setMonthNumber(int monthNumber) {
        this.monthNumber = monthNumber;
    }

    public int getPerTotal() {
        return perTotal;
    }

    public void setPerTotal(int perTotal) {
        this.perTotal = perTotal;
    }

    public int getTurnoverTotal() {
        return turnoverTotal;
    }

    public void setTurnoverTotal(int turnoverTotal) {
        this.turnoverTotal = turnoverTotal;
    }
}
