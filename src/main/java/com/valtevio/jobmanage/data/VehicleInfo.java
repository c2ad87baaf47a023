/*
 * Plain mutable record of per-unit vehicle statistics, read and written only through getters and
 * setters.
 */
package com.valtevio.jobmanage.data;

public class VehicleInfo {

    private int sn;//序号
    private String deptName;//单位
    /**
     * The four counts are independent ints with no checks in the setters. Relations such as
     * scrapTotal not exceeding carTotal, or the monthly figures fitting inside the totals, hold
     * only if callers keep them.
     */
    private int carTotal;//车辆总数
    private int scrapTotal;//报废车辆总数
    private int monthAdd;//本月新增车辆数
    private int monthScrapTotal;//本月新增报废车辆数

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

    public int getCarTotal() {
        return carTotal;
    }

    public void setCarTotal(int carTotal) {
        this.carTotal = carTotal;
    }

    public int getScrapTotal() {
        return scrapTotal;
    }

    public void setScrapTotal(int scrapTotal) {
        this.scrapTotal = scrapTotal;
    }

    public int getMonthAdd() {
        return monthAdd;
    }

    public void setMonthAdd(int monthAdd) {
        this.monthAdd = monthAdd;
    }

    public int getMonthScrapTotal() {
        return monthScrapTotal;
    }

    public void setMonthScrapTotal(int monthScrapTotal) {
        this.monthScrapTotal = monthScrapTotal;
    }
}
