/*
 * Records one audit step of an application, keyed by soicode, with the auditor, outcome, remarks
 * and flow node fields. setAuditdate also fills auditDateStr with a year-month-day string. Paging
 * fields behave as in the other beans.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SocialSecurityStep implements Serializable{
    private int id;
    private String soicode;
    private String auditstate;
    private Date auditdate;
    private String auditDateStr;//审核时间
    private String auditorganme;
    private String auditaccount;
    private String auditname;
    private String auditcontent;
    /**
     * Boxed Long fields, so both can be null, unlike the int id.
     */
    private Long flownodeid;
    private Long flownstate;

    private int allSize = 0;
    private String idstr;
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0;
    private int toIndex = rows;
    private String orderby;

    public String getAuditDateStr() {
        return auditDateStr;
    }

    public void setAuditDateStr(String auditDateStr) {
        this.auditDateStr = auditDateStr;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return this.id;
    }
    public void setSoicode(String soicode) {
        this.soicode = soicode;
    }
    public String getSoicode() {
        return this.soicode;
    }
    public void setAuditstate(String auditstate) {
        this.auditstate = auditstate;
    }
    public String getAuditstate() {
        return this.auditstate;
    }
    /**
     * Also writes auditDateStr as year-month-day text, keeping the day and dropping the time of
     * day. A later setAuditDateStr call replaces that text.
     */
    public void setAuditdate(Date auditdate) {
        this.auditdate = auditdate;
        this.auditDateStr=new SimpleDateFormat("yyyy-MM-dd").format(auditdate);
    }
    public Date getAuditdate() {
        return this.auditdate;
    }
    public void setAuditorganme(String auditorganme) {
        this.auditorganme = auditorganme;
    }
    public String getAuditorganme() {
        return this.auditorganme;
    }
    public void setAuditaccount(String auditaccount) {
        this.auditaccount = auditaccount;
    }
    public String getAuditaccount() {
        return this.auditaccount;
    }
    public void setAuditname(String auditname) {
        this.auditname = auditname;
    }
    public String getAuditname() {
        return this.auditname;
    }
    public void setAuditcontent(String auditcontent) {
        this.auditcontent = auditcontent;
    }
    public String getAuditcontent() {
        return this.auditcontent;
    }
    public void setFlownodeid(Long flownodeid) {
        this.flownodeid = flownodeid;
    }
    public Long getFlownodeid() {
        return this.flownodeid;
    }
    public void setFlownstate(Long flownstate) {
        this.flownstate = flownstate;
    }
    public Long getFlownstate() {
        return this.flownstate;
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

    /**
     * A page of 0 reads as 1 here, and in getRows a rows value of 0 reads as 10.
     */
    public int getPage() {
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Uses the raw fields rather than the getters: page 1 with rows 10 gives 0, and page 2 gives
     * 10.
     */
    public int getFromIndex() {
        fromIndex = (page - 1) * rows;
        return fromIndex;
    }

    /**
     * Overwritten by the next getFromIndex call, just as setToIndex is overwritten by getToIndex.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Returns page * rows as the exclusive end of the range; page 2 with rows 10 gives 20.
     */
    public int getToIndex() {
        toIndex = page * rows;
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }
}
