package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 成本收入分析报表的一行（战区、项目、年月）
 */
public class CostIncomeAnalysisReport implements Serializable {
    private String teamAre;
    private String yearMonth;
    private String teamProject;
    private String perCapitaCost;
    private String peopleNum;
    private String totalCost;
    private String totalIncome;
    private String perCapitaIncome;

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
}
