/*
 * Mutable work record with location, content, people, time and type fields, plus paging and
 * department ints, each reached through a plain getter and setter. Nothing is parsed or validated,
 * and no field is derived from another. Unset strings stay null and unset ints stay 0. It is
 * Serializable without a serialVersionUID, so adding or removing a field changes the derived id
 * and older serialized copies can no longer be read.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 工作记录
 */
public class WorkRecordInfo implements Serializable {
    private String addressRemark;
    private String datatype;
    private String jobContent;
    /**
     * latitude and longitude are strings, not numbers. Nothing here parses or range-checks them,
     * and both stay null when unset.
     */
    private String latitude;
    private String longitude;
    private String recordNumber;
    private String recordPeople;
    private String recordTime;
    private String taskType;
    private String picCatalogId;
    /**
     * pageNo and pageSize sit beside the record's own fields, so one object can carry both a
     * record and paging values. Both start at 0, and nothing here enforces a minimum.
     */
    private int pageNo;
    private int pageSize;
    /**
     * belongDept is a plain int that reads 0 when never set.
     */
    private int belongDept;
    private String idstr;

    public String getAddressRemark() {
        return addressRemark;
    }

    public void setAddressRemark(String addressRemark) {
        this.addressRemark = addressRemark;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(String recordNumber) {
        this.recordNumber = recordNumber;
    }

    public String getRecordPeople() {
        return recordPeople;
    }

    public void setRecordPeople(String recordPeople) {
        this.recordPeople = recordPeople;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getPicCatalogId() {
        return picCatalogId;
    }

    public void setPicCatalogId(String picCatalogId) {
        this.picCatalogId = picCatalogId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getBelongDept() {
        return belongDept;
    }

    public void setBelongDept(int belongDept) {
        this.belongDept = belongDept;
    }

    public String getIdstr() {
        return idstr;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }
}
