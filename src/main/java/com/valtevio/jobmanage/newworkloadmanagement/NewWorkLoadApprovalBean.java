/*
 * Carries one approval record as plain Serializable data: department names, applicant, audit
 * account, income, scale, state and year text, plus several int fields beside them. Setters store
 * values unchecked and getters return them as stored, so null strings and zero numbers pass
 * through unchanged. NewWorkLoadAdapter2 reads applyName, years, subDeptName and createTim from it
 * to build each list row.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets instances go through Java serialization, but writing one succeeds
 * only if flowNodeCheckList is null or a serializable list of serializable elements. With no
 * serialVersionUID declared, the id is computed from the class shape, so changing fields makes
 * earlier serialized copies unreadable.
 */
public class NewWorkLoadApprovalBean implements Serializable {
    /**
     * idstr
     */
    private String idstr;
    /**
     * income
     */
    private double income;
    /**
     * deptName
     */
    private String deptName;
    /**
     * toIndex
     */
    private int toIndex;
    /**
     * orderby
     */
    private String orderby;
    /**
     * scale
     */
    private double scale;
    /**
     * obligateTwo
     */
    private String obligateTwo;
    /**
     * rows
     */
    private int rows;
    /**
     * years
     */
    private String years;
    /**
     * flowNodeCheckList
     */
    private List<?> flowNodeCheckList;
    /**
     * obligateOne
     */
    private String obligateOne;
    /**
     * surDeptName
     */
    private String surDeptName;
    /**
     * bussState
     */
    private String bussState;
    /**
     * size
     */
    private int size;
    /**
     * createTim
     */
    private String createTim;
    /**
     * auditAccount
     */
    private String auditAccount;
    /**
     * id
     */
    private int id;
    /**
     * page
     */
    private int page;
    /**
     * performCode
     */
    private String performCode;
    /**
     * subDeptName
     */
    private String subDeptName;
    /**
     * applyName
     */
    private String applyName;
    /**
     * keyword
     */
    private String keyword;
    /**
     * nodeId
     */
    private int nodeId;
    /**
     * fromIndex
     */
    private int fromIndex;

    /**
     * Setters assign without checks; nothing here enforces a range or a non-null value.
     */
    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setObligateTwo(String obligateTwo) {
        this.obligateTwo = obligateTwo;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setYears(String years) {
        this.years = years;
    }

    /**
     * Stores the given list itself, so later changes by the caller show through
     * getFlowNodeCheckList.
     */
    public void setFlowNodeCheckList(List<?> flowNodeCheckList) {
        this.flowNodeCheckList = flowNodeCheckList;
    }

    public void setObligateOne(String obligateOne) {
        this.obligateOne = obligateOne;
    }

    public void setSurDeptName(String surDeptName) {
        this.surDeptName = surDeptName;
    }

    public void setBussState(String bussState) {
        this.bussState = bussState;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setCreateTim(String createTim) {
        this.createTim = createTim;
    }

    public void setAuditAccount(String auditAccount) {
        this.auditAccount = auditAccount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerformCode(String performCode) {
        this.performCode = performCode;
    }

    public void setSubDeptName(String subDeptName) {
        this.subDeptName = subDeptName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public String getIdstr() {
        return idstr;
    }

    /**
     * Income is a double, so decimal amounts are approximate; for example, 0.1 + 0.2 sums to
     * 0.30000000000000004, so round before display or comparison.
     */
    public double getIncome() {
        return income;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getToIndex() {
        return toIndex;
    }

    public String getOrderby() {
        return orderby;
    }

    public double getScale() {
        return scale;
    }

    public String getObligateTwo() {
        return obligateTwo;
    }

    public int getRows() {
        return rows;
    }

    /**
     * NewWorkLoadAdapter2 takes characters 5 and 6 of this value, so a null string or one shorter
     * than 7 makes that row fail to bind.
     */
    public String getYears() {
        return years;
    }

    /**
     * The element type is unchecked; callers must cast each element themselves.
     */
    public List<?> getFlowNodeCheckList() {
        return flowNodeCheckList;
    }

    public String getObligateOne() {
        return obligateOne;
    }

    public String getSurDeptName() {
        return surDeptName;
    }

    public String getBussState() {
        return bussState;
    }

    public int getSize() {
        return size;
    }

    /**
     * Kept as text, so NewWorkLoadAdapter2 shows it without date formatting.
     */
    public String getCreateTim() {
        return createTim;
    }

    public String getAuditAccount() {
        return auditAccount;
    }

    public int getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public String getPerformCode() {
        return performCode;
    }

    /**
     * Concatenated into the row title, where a null value appears as the text null.
     */
    public String getSubDeptName() {
        return subDeptName;
    }

    /**
     * Its first character becomes the row's short name, so an empty value makes binding throw.
     */
    public String getApplyName() {
        return applyName;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getFromIndex() {
        return fromIndex;
    }
}
