/*
 * Holds one material issue application as flat fields plus three child lists: detail rows,
 * approval steps and attachments. Every setter stores exactly what it is given, and every getter
 * hands back the stored reference. A caller that changes a returned list therefore changes this
 * object too. Nothing is checked or converted: dates, codes and states stay as the strings they
 * arrive as. Being Serializable, the whole application, lists included, can be written out in one
 * piece, which also needs every list element to be serializable.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * A material issue application: project, task, applicant, detail rows, approval steps and files.
 */
public class MaterialApplyOut implements Serializable {

    /**
     * An int, so it reads 0 until setId runs, while every String field below reads null until set.
     */
    private int id;
    private String applyCode;
    private String construction;
    private String constructionNo;
    private String outboundType;
    private String users;
    private String pjName;
    private String pjNo;
    private String useSite;
    private String applyUser;
    /**
     * Kept as text; no date parsing or format check happens anywhere in this class.
     */
    private String applyDate;
    private String audState;
    private String goDown;
    private String result;
    private String taskNo;
    private String taskName;
    private String remark;
    private String fileName;
    private String catalogid;
    /**
     * The three lists start null, not empty, and stay null until their setters run, so callers
     * must check before iterating.
     */
    private List<MaterialApplyOutDetail> materialApplyOutDetailList;
    private List<taskManageStep> taskManageStepList;
    private List<TaskFile> taskFileList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public String getConstruction() {
        return construction;
    }

    public void setConstruction(String construction) {
        this.construction = construction;
    }

    public String getConstructionNo() {
        return constructionNo;
    }

    public void setConstructionNo(String constructionNo) {
        this.constructionNo = constructionNo;
    }

    public String getOutboundType() {
        return outboundType;
    }

    public void setOutboundType(String outboundType) {
        this.outboundType = outboundType;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getPjName() {
        return pjName;
    }

    public void setPjName(String pjName) {
        this.pjName = pjName;
    }

    public String getPjNo() {
        return pjNo;
    }

    public void setPjNo(String pjNo) {
        this.pjNo = pjNo;
    }

    public String getUseSite() {
        return useSite;
    }

    public void setUseSite(String useSite) {
        this.useSite = useSite;
    }

    public String getApplyUser() {
        return applyUser;
    }

    public void setApplyUser(String applyUser) {
        this.applyUser = applyUser;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setAudState(String audState) {
        this.audState = audState;
    }

    public void setGoDown(String goDown) {
        this.goDown = goDown;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCatalogid() {
        return catalogid;
    }

    public void setCatalogid(String catalogid) {
        this.catalogid = catalogid;
    }

    public List<MaterialApplyOutDetail> getMaterialApplyOutDetailList() {
        return materialApplyOutDetailList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes made through either
     * reference are seen by both.
     */
    public void setMaterialApplyOutDetailList(List<MaterialApplyOutDetail> materialApplyOutDetailList) {
        this.materialApplyOutDetailList = materialApplyOutDetailList;
    }

    public List<taskManageStep> getTaskManageStepList() {
        return taskManageStepList;
    }

    /**
     * Same sharing as the detail list: the approval steps are kept by reference.
     */
    public void setTaskManageStepList(List<taskManageStep> taskManageStepList) {
        this.taskManageStepList = taskManageStepList;
    }

    public List<TaskFile> getTaskFileList() {
        return taskFileList;
    }

    /**
     * The attachment list is likewise kept by reference; passing null clears it back to the unset
     * state.
     */
    public void setTaskFileList(List<TaskFile> taskFileList) {
        this.taskFileList = taskFileList;
    }
}
