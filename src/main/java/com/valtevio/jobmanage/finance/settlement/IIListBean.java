/*
 * Mutable holder for one outsourcing settlement record plus paging fields, with one getter and
 * setter per field and no other logic. Money amounts are kept as strings and review and pay states
 * as ints. allSize, fromIndex, page, rows and toIndex are stored separately, and the bean never
 * relates them to each other.
 */
package com.valtevio.jobmanage.finance.settlement;

public class IIListBean {
    /**
     * allSize, fromIndex, toIndex, page and rows are stored as given; any paging arithmetic
     * between them is left to the caller.
     */
    private int allSize;
    private String applymoney;// 报账金额
    private String applyname;//报账人
    private String balancemoney;//请款总金额
    private String balcode;// 科目
    /**
     * bussstate is a string while paystate and verifystate are ints, so callers compare them in
     * different ways.
     */
    private String bussstate;
    private String creatim;
    private String creator;// 申请人
    private int fromIndex;
    private int id;// 外协详情id
    private String idstr;
    private String orderby;
    private int page;
    /**
     * An unset int field reads 0, so a missing state cannot be told apart from a state whose value
     * is 0.
     */
    private int paystate;
    private int rows;
    /**
     * The money fields are strings, so the bean does no parsing, rounding or sums, and a missing
     * amount stays null.
     */
    private String surplusmoney;// 剩余金额
    private String thismoney;//本次请款金额
    private int toIndex;
    private int verifystate;// 审核状态
    private String years;
    private String zgcode;// 外协单号

    /**
     * Every accessor below reads or writes its field directly without validation, so nulls, empty
     * strings and negative numbers pass through unchanged.
     */
    public int getAllSize() {
        return allSize;
    }

    public void setAllSize(int allSize) {
        this.allSize = allSize;
    }

    public String getApplymoney() {
        return applymoney;
    }

    public void setApplymoney(String applymoney) {
        this.applymoney = applymoney;
    }

    public String getApplyname() {
        return applyname;
    }

    public void setApplyname(String applyname) {
        this.applyname = applyname;
    }

    public String getBalancemoney() {
        return balancemoney;
    }

    public void setBalancemoney(String balancemoney) {
        this.balancemoney = balancemoney;
    }

    public String getBalcode() {
        return balcode;
    }

    public void setBalcode(String balcode) {
        this.balcode = balcode;
    }

    public String getBussstate() {
        return bussstate;
    }

    public void setBussstate(String bussstate) {
        this.bussstate = bussstate;
    }

    public String getCreatim() {
        return creatim;
    }

    public void setCreatim(String creatim) {
        this.creatim = creatim;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdstr() {
        return idstr;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPaystate() {
        return paystate;
    }

    public void setPaystate(int paystate) {
        this.paystate = paystate;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getSurplusmoney() {
        return surplusmoney;
    }

    public void setSurplusmoney(String surplusmoney) {
        this.surplusmoney = surplusmoney;
    }

    public String getThismoney() {
        return thismoney;
    }

    public void setThismoney(String thismoney) {
        this.thismoney = thismoney;
    }

    public int getToIndex() {
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public int getVerifystate() {
        return verifystate;
    }

    public void setVerifystate(int verifystate) {
        this.verifystate = verifystate;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getZgcode() {
        return zgcode;
    }

    public void setZgcode(String zgcode) {
        this.zgcode = zgcode;
    }
}
