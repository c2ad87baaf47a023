package com.valtevio.jobmanage.hars.beans;

import java.io.Serializable;

/**
 * Date is a type parameter of this class, not java.util.Date, so createtim's erased type is
 * Object. Paging defaults to page 1 with 10 rows.
 */
public class IndividualIncomeTax<Date> implements Serializable {
    private int id;
    private String useraccount;
    private String staffname;
    private String years;
    private String month;
    private String withholding;
    private Double income;
    private Double declaredtax;
    private Double paymoney;
    private Double socialmoney;
    private Double specialadditional;
    private Date createtim;
    private int allSize = 0;
    private String idstr;
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0;
    private int toIndex = rows;
    private String orderby;

    public void setId(int id){this.id = id;}

    public int getId(){return id;}

    public void setUseraccount(String useraccount){this.useraccount = useraccount;}

    public String getUseraccount(){return useraccount;}

    public void setStaffname(String staffname){this.staffname = staffname;}

    public String getStaffname(){return staffname;}

    public void setYears(String years){this.years = years;}

    public String getYears(){return years;}

    public void setMonth(String month){this.month = month;}

    public String getMonth(){return month;}

    public void setWithholding(String withholding){this.withholding = withholding;}

    public String getWithholding(){return withholding;}

    public void setIncome(Double income){this.income = income;}

    public Double getIncome(){return income;}

    public void setDeclaredtax(Double declaredtax){this.declaredtax = declaredtax;}

    public Double getDeclaredtax(){return declaredtax;}

    public void setPaymoney(Double paymoney){this.paymoney = paymoney;}

    public Double getPaymoney(){return paymoney;}

    public void setSocialmoney(Double socialmoney){this.socialmoney = socialmoney;}

    public Double getSocialmoney(){return socialmoney;}

    public void setCreatetim(Date createtim){this.createtim = createtim;}

    public Date getCreatetim(){return createtim;}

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
        // A page of 0 is read as 1, but the field itself keeps 0.
        return page==0?1:page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        // Rows of 0 are read as 10.
        return rows==0?10:rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getFromIndex() {
        // Uses the raw fields, not the defaulted getters, and overwrites fromIndex on every read.
        // For example, page 3 with rows 10 gives 20.
        return fromIndex=(page-1)*rows;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
        // Same recomputation, so page 3 with rows 10 gives 30. Any value from setToIndex is
        // overwritten on the next read.
        return toIndex=page*rows;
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

    public Double getSpecialadditional() {
        return specialadditional;
    }

    public void setSpecialadditional(Double specialadditional) {
        this.specialadditional = specialadditional;
    }
}
