/*
 * Serializable bean for one monthly tax row of a user: withholding, income, declared tax, payment,
 * social and special additional amounts. It also carries query parameters: a total count, an
 * idstr, an order-by text, and a page window derived from page and rows. The index getters compute
 * the window from the current page and rows rather than returning what the setters stored.
 */
package com.valtevio.jobmanage.hars.beans;

import java.io.Serializable;

/**
 * Date is a type parameter of this class, not java.util.Date, so createtim's erased type is
 * Object. Paging defaults to page 1 with 10 rows. Amounts are text: the server sends them encrypted.
 */
public class IndividualIncomeTax<Date> implements Serializable {
    private int id;
    private String useraccount;
    private String staffname;
    private String years;
    private String month;
    private String withholding;
    private String income;
    private String declaredtax;
    private String paymoney;
    private String socialmoney;
    private String specialadditional;
    private Date createtim;
    private int allSize = 0;
    private String idstr;
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0;
    /**
     * Uses rows at construction time, so this starts at 10. A later setRows does not change it
     * until getToIndex recomputes it.
     */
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

    public void setIncome(String income){this.income = income;}

    public String getIncome(){return income;}

    public void setDeclaredtax(String declaredtax){this.declaredtax = declaredtax;}

    public String getDeclaredtax(){return declaredtax;}

    public void setPaymoney(String paymoney){this.paymoney = paymoney;}

    public String getPaymoney(){return paymoney;}

    public void setSocialmoney(String socialmoney){this.socialmoney = socialmoney;}

    public String getSocialmoney(){return socialmoney;}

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
        // Treats 0 as page 1 for callers but leaves the field itself unchanged.
        return page==0?1:page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows==0?10:rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getFromIndex() {
        // Overwrites the field from the raw page and rows on every read, so a value given to
        // setFromIndex is replaced. For example, page 3 and rows 10 give (3-1)*10 = 20.
        return fromIndex=(page-1)*rows;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
        // Recomputed and stored on each read just like fromIndex. For example, page 3 and rows 10
        // give 30, so that page spans indexes 20 to 30.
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

    public String getSpecialadditional() {
        return specialadditional;
    }

    public void setSpecialadditional(String specialadditional) {
        this.specialadditional = specialadditional;
    }
}
