/*
 * Holds one payment application as a plain data object: identifiers, parties, project, bank
 * details, amounts and counts as strings, creator and creation time, plus its step list and
 * attached files. Values pass through setters and getters with no logic or checks, so anything,
 * null included, is stored and returned as given.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payment (collection contract) application shown by PaymentProcessActivity: parties, bank, amounts, steps and files.
 */
public class Collection implements Serializable {

    /**
     * A primitive, so it reads 0 rather than null when never set; the list row beans keep their id
     * as a String instead.
     */
    private int id;
    private String identifyCode;
    private String construction;
    private String subconcatName;
    private String subconcatNo;
    private String projectName;
    private String projectNo;
    private String constructionno;
    /**
     * Amounts, rates and counts are Strings, so they keep the source's formatting and must be
     * parsed before any arithmetic; a blank or non-numeric value fails only at that point.
     */
    private String applymount;
    private String servicename;
    private String catalogid;
    private String bankcode;
    private String openbank;
    private String phone;
    private String settlementrate;
    private String registrationnum;
    private String model;
    private String num;
    private String unit;
    private String createstaff;
    /**
     * A preformatted time string; nothing here parses or checks its format.
     */
    private String createTimeStr;
    /**
     * Serializing this object also writes every step and file in these lists, so their element
     * types must be Serializable or writing fails with NotSerializableException.
     */
    private List<taskManageStep> stepList;
    private List<TaskFile> pathList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getConstruction() {
        return construction;
    }

    public void setConstruction(String construction) {
        this.construction = construction;
    }

    public String getSubconcatName() {
        return subconcatName;
    }

    public void setSubconcatName(String subconcatName) {
        this.subconcatName = subconcatName;
    }

    public String getSubconcatNo() {
        return subconcatNo;
    }

    public void setSubconcatNo(String subconcatNo) {
        this.subconcatNo = subconcatNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public void setConstructionno(String constructionno) {
        this.constructionno = constructionno;
    }

    public String getApplymount() {
        return applymount;
    }

    public void setApplymount(String applymount) {
        this.applymount = applymount;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public void setCatalogid(String catalogid) {
        this.catalogid = catalogid;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getOpenbank() {
        return openbank;
    }

    public void setOpenbank(String openbank) {
        this.openbank = openbank;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSettlementrate() {
        return settlementrate;
    }

    public void setSettlementrate(String settlementrate) {
        this.settlementrate = settlementrate;
    }

    public String getRegistrationnum() {
        return registrationnum;
    }

    public void setRegistrationnum(String registrationnum) {
        this.registrationnum = registrationnum;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCreatestaff(String createstaff) {
        this.createstaff = createstaff;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object.
     */
    public List<taskManageStep> getStepList() {
        return stepList;
    }

    /**
     * Keeps the caller's list by reference; null is accepted and later returned as is.
     */
    public void setStepList(List<taskManageStep> stepList) {
        this.stepList = stepList;
    }

    /**
     * Same as the step list: the stored list itself is returned and may be null.
     */
    public List<TaskFile> getPathList() {
        return pathList;
    }

    public void setPathList(List<TaskFile> pathList) {
        this.pathList = pathList;
    }
}
