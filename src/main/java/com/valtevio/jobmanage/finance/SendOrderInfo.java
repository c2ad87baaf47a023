/*
 * Holds one receipt record, namely its id, receipt number, receipt attachment path and a task
 * count, together with paging fields for listing such records.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

public class SendOrderInfo implements Serializable{
    private int id;		//                              	ID
    private String receiptscode;		//             	回单号
    private String attmentpath;		//                    	回单附件路径
    /**
     * A double, so fractional counts are allowed; it defaults to 0.0 until set.
     */
    private double tasknum;			//                		单量
    private int allSize = 0;
    private String idstr;
    private int page = 1;
    private int rows = 10;
    /**
     * Computed once from the defaults, giving 0 here and 10 for toIndex; later changes reach them
     * only through the index getters.
     */
    private int fromIndex = (page - 1) * rows;
    private int toIndex = page * rows;
    private String orderby;


    public void setReceiptscode(String receiptscode) {
        this.receiptscode = receiptscode;
    }

    public String getReceiptscode() {
        return receiptscode;
    }

    public void setAttmentpath(String attmentpath) {
        this.attmentpath = attmentpath;
    }

    public String getAttmentpath() {
        return attmentpath;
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
        // A stored 0 reads as 1 here, yet getFromIndex() uses the stored field.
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
    public int getFromIndex() {
        // Page 4 with rows 10 gives 30 here, and getToIndex() gives 40. Any value set through
        // setFromIndex() is replaced on the next call.
        this.fromIndex = (page - 1) * rows;
        return this.fromIndex;
    }
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }
    public int getToIndex() {
        this.toIndex = page * rows;
        return this.toIndex;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public double getTasknum() {
        return tasknum;
    }

    public void setTasknum(double tasknum) {
        this.tasknum = tasknum;
    }

}
