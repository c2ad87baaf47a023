/*
 * Holds one row of the generator report: sn, a department name, an oil total and two counts. All
 * numeric fields are int, so an unset one reads 0 and looks the same as a real zero. Only whole
 * numbers fit: an oil amount of 12.7 must be rounded before setOilTotal.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 发电机报表的一行
 */
public class EngineInfo implements Serializable {
    private int sn;
    private String deptName;
    private int oilTotal;
    private int operatorsNumber;
    private int ownNumber;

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

    public int getOilTotal() {
        return oilTotal;
    }

    public void setOilTotal(int oilTotal) {
        this.oilTotal = oilTotal;
    }

    public int getOperatorsNumber() {
        return operatorsNumber;
    }

    public void setOperatorsNumber(int operatorsNumber) {
        this.operatorsNumber = operatorsNumber;
    }

    public int getOwnNumber() {
        return ownNumber;
    }

    public void setOwnNumber(int ownNumber) {
        this.ownNumber = ownNumber;
    }
}
