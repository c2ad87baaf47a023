/*
 * Mutable ranking row with fifteen fields: user identity, counts, a file path, time strings and a
 * mileage value, each read and written through a plain getter and setter. Nothing here is computed
 * or checked, so each value is exactly what the filling code set. Unset strings stay null and
 * unset numbers stay 0, which makes an empty row indistinguishable from one with real zero counts.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 计步排行的一行
 */
public class StepBean implements Serializable {
    private String userName;
    private String deptname;
    private int setpNum;
    private int laudNum;
    private String filePath;
    /**
     * isLaud is an int, not a boolean. The class gives it no fixed set of values, so what each
     * number means is left to the callers.
     */
    private int isLaud;
    private String createTime;
    /**
     * day, week, month and year are separate strings. They are not parsed, and nothing checks them
     * against createTime or against each other.
     */
    private String day;
    private String likeAccount;
    private double mileage;
    private String month;
    /**
     * setpSum is kept apart from setpNum, and neither is derived from the other, so each must be
     * set on its own.
     */
    private int setpSum;
    private String userAccount;
    private String week;
    private String year;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public int getSetpNum() {
        return setpNum;
    }

    public void setSetpNum(int setpNum) {
        this.setpNum = setpNum;
    }

    public int getLaudNum() {
        return laudNum;
    }

    public void setLaudNum(int laudNum) {
        this.laudNum = laudNum;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getIsLaud() {
        return isLaud;
    }

    public void setIsLaud(int isLaud) {
        this.isLaud = isLaud;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getLikeAccount() {
        return likeAccount;
    }

    public void setLikeAccount(String likeAccount) {
        this.likeAccount = likeAccount;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getSetpSum() {
        return setpSum;
    }

    public void setSetpSum(int setpSum) {
        this.setpSum = setpSum;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
