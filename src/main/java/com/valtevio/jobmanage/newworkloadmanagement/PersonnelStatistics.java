/*
 * Carries the filters and paging of a personnel score query, together with the fields of one
 * result row such as unit, post, name and score. Being Serializable, it can be passed in an Intent
 * or a Bundle. Paging is stored as page and rows; fromIndex and toIndex are recomputed from these
 * two on each read instead of being returned as stored.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import java.io.Serializable;

public class PersonnelStatistics implements Serializable {
    //排名
    private int ranking;
    //按创建时间查询的起始时间
    private String createTimS;
    //按创建时间查询的结束时间
    private String createTimE;
    /**
     * 二级单位
     */
    private String orgname;

    /**
     * TEA_ARE 片区
     */
    private String teamare;
    /**
     * TEAM_PROJECT 项目；
     */

    private String teamproject;

    /**
     * TEAM_POINT 岗位；
     */

    private String teampoint;

    /**
     * STAFF_NAME 姓名；
     */

    private String staffname;

    /**
     * STATF_NO 身份证号码；
     */
    private String staffno;


    /**
     * WORK_SCORE 考核分数；
     */
    private double workscore;

    private String idstr;           //  传输id的字符串
    /**
     * Starts at 0 and changes only through setAllSize.
     */
    private int allSize = 0;


    /***
     * page 加载第多少页
     * rows 每页几条数据
     * fromIndex 本次查询起始位置
     * toIndex 本次查询截止位置
     */
    //加载第多少页
    private int page = 1;
    //每页多少条数据
    private int rows = 10;
    //本次查询起始位置
    private int fromIndex = 0;
    //本次查询截止位置
    private int toIndex = 10;
    //排序依据  ASC 升序  DESC 降序
    private String orderby;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getCreateTimS() {
        return createTimS;
    }

    public void setCreateTimS(String createTimS) {
        this.createTimS = createTimS;
    }

    public String getCreateTimE() {
        return createTimE;
    }

    public void setCreateTimE(String createTimE) {
        this.createTimE = createTimE;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setTeamare(String teamare) {
        this.teamare = teamare;
    }

    public String getTeamare() {
        return teamare;
    }

    public void setTeamproject(String teamproject) {
        this.teamproject = teamproject;
    }

    public String getTeamproject() {
        return teamproject;
    }

    public void setTeampoint(String teampoint) {
        this.teampoint = teampoint;
    }

    public String getTeampoint() {
        return teampoint;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffno(String staffno) {
        this.staffno = staffno;
    }

    public String getStaffno() {
        return staffno;
    }


    public double getWorkscore() {
        return workscore;
    }

    public void setWorkscore(double workscore) {
        this.workscore = workscore;
    }

    public int getAllSize() {
        return allSize;
    }

    public void setAllSize(int allSize) {
        this.allSize = allSize;
    }

    public String getIdstr() {
        return idstr;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    public int getPage() {
        // A stored page of 0 is reported as 1.
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        // A stored rows of 0 is reported as the default of 10.
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getFromIndex() {
        // Recomputed from the stored page and rows fields on every call, which replaces any value
        // from setFromIndex. Example: page 3 with 10 rows gives (3 - 1) * 10 = 20.
        fromIndex = (page - 1) * rows;
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
        // Also recomputed on every call: page 3 with 10 rows gives 3 * 10 = 30, so that page runs
        // from fromIndex 20 to toIndex 30, ten rows.
        toIndex = page * rows;
        return toIndex;
    }

    public void setToIndex(int toindex) {
        this.toIndex = toindex;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

}
