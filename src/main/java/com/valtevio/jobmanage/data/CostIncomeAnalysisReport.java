/*
 * Carries one row of the cost and income analysis report. Every value, head count included, is a
 * String, so nothing here parses, rounds or checks a number. One class serves two row shapes, the
 * summary fields and the twelve month fields, and whichever set a row does not use stays null. No
 * value is derived from another: setting totalCost to "1200" with peopleNum "4" leaves
 * perCapitaCost as it was rather than making it "300".
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 成本收入分析报表的一行（战区、项目、年月）
 */
public class CostIncomeAnalysisReport implements Serializable {
    /**
     * Spelled teamAre, and so are getTeamAre and setTeamAre; anything matching fields or accessors
     * by name must use that spelling.
     */
    private String teamAre;
    /**
     * Free text with no enforced format, so two rows for the same month compare equal only if they
     * are written identically.
     */
    private String yearMonth;
    private String teamProject;
    private String perCapitaCost;
    /**
     * Text as well, so a count of "0" reaches any per-capita division unchecked.
     */
    private String peopleNum;
    private String totalCost;
    private String totalIncome;
    private String perCapitaIncome;
    // 年度报表：各月金额
    private String jan;
    private String feb;
    private String mar;
    private String apr;
    private String may;
    private String jun;
    private String jul;
    private String aug;
    private String sep;
    private String oct;
    private String nov;
    private String dec;

    public String getTeamAre() {
        return teamAre;
    }

    public void setTeamAre(String teamAre) {
        this.teamAre = teamAre;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getTeamProject() {
        return teamProject;
    }

    public void setTeamProject(String teamProject) {
        this.teamProject = teamProject;
    }

    public String getPerCapitaCost() {
        return perCapitaCost;
    }

    public void setPerCapitaCost(String perCapitaCost) {
        this.perCapitaCost = perCapitaCost;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getPerCapitaIncome() {
        return perCapitaIncome;
    }

    public void setPerCapitaIncome(String perCapitaIncome) {
        this.perCapitaIncome = perCapitaIncome;
    }

    public String getJan() {
        return jan;
    }

    public void setJan(String jan) {
        this.jan = jan;
    }

    public String getFeb() {
        return feb;
    }

    public void setFeb(String feb) {
        this.feb = feb;
    }

    public String getMar() {
        return mar;
    }

    public void setMar(String mar) {
        this.mar = mar;
    }

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public String getMay() {
        return may;
    }

    public void setMay(String may) {
        this.may = may;
    }

    public String getJun() {
        return jun;
    }

    public void setJun(String jun) {
        this.jun = jun;
    }

    public String getJul() {
        return jul;
    }

    public void setJul(String jul) {
        this.jul = jul;
    }

    public String getAug() {
        return aug;
    }

    public void setAug(String aug) {
        this.aug = aug;
    }

    public String getSep() {
        return sep;
    }

    public void setSep(String sep) {
        this.sep = sep;
    }

    public String getOct() {
        return oct;
    }

    public void setOct(String oct) {
        this.oct = oct;
    }

    public String getNov() {
        return nov;
    }

    public void setNov(String nov) {
        this.nov = nov;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }
}
