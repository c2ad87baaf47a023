/*
 * Holds a set of record fields plus paging values, and derives the row range of a page from page
 * and rows. getPage and getRows replace a stored 0 with 1 and 10. getFromIndex and getToIndex
 * compute their result from those getters and overwrite their own field on every call, so setters
 * may be called in any order.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

public class ReimbursePayBean implements Serializable {
    private int id;//主键ID
    private String receiptscode;//收款单编号
    private String receiptaccount;//收款账户名称
    private String aaccountname;//收款账户名称
    private String bank;//银行
    private String paytype;//支付方式
    private String receiptcard;//收款银行卡号
    /**
     * These initial values give page 1, rows 10 and a range of 0 to 10 before any setter runs.
     */
    private int allSize = 0;
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0;
    private int toIndex = 10;
    private String orderby;//排序
    private String idstr;//ID字符串

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setReceiptscode(String receiptscode) {
        this.receiptscode = receiptscode;
    }

    public String getReceiptscode() {
        return receiptscode;
    }

    public void setReceiptaccount(String receiptaccount) {
        this.receiptaccount = receiptaccount;
    }

    public String getReceiptaccount() {
        return receiptaccount;
    }

    public void setAaccountname(String aaccountname) {
        this.aaccountname = aaccountname;
    }

    public String getAaccountname() {
        return aaccountname;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank() {
        return bank;
    }

    public void setReceiptcard(String receiptcard) {
        this.receiptcard = receiptcard;
    }

    public String getReceiptcard() {
        return receiptcard;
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
        // Only 0 is replaced: after setPage(-2) this returns -2, and with rows 10 getFromIndex
        // then gives -30.
        return page==0?1:page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        // Only 0 falls back to 10. After setPage(0) and setRows(0), the range reads 0 to 10.
        return rows==0?10:rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getFromIndex() {
        // Computed through getPage and getRows, and the
        // result is written back to fromIndex. For example, page 3 with rows 10 gives 20.
        return fromIndex=(getPage()-1)*getRows();
    }

    /**
     * The stored value lasts only until the next getFromIndex call. For example, after
     * setFromIndex(7) with page 3 and rows 10, getFromIndex still returns 20.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
        // Also uses getPage and getRows. For example, page 3 with rows 10 gives 30, so that page
        // covers indexes 20 up to 30.
        return toIndex=getPage()*getRows();
    }

    /**
     * Likewise, the next getToIndex call replaces this value with page times rows.
     */
    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
