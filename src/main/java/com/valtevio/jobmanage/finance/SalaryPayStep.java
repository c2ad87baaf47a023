/*
 * Records one approval step of a salary payment application: the acting account, name and
 * organisation, the review date and opinion, the step state, the flow node id and name, and an
 * opinion attachment path. It also carries the same paging fields and index getters as SalaryPay,
 * so a list of steps can be paged with page and rows in the same way.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;
import java.util.Date;

public class SalaryPayStep implements Serializable{
    private int id;
    private String paycode;		//业务申请单号
    private String paystate;	//状态：0:未提交，1：退回草稿，01：提交，02：不通过，03：撤单，04：流程已删除
    /**
     * Stored by reference; the setter keeps the caller's Date object rather than a copy.
     */
    private Date paydate; 			//审核日期
    private String payorgname;	//审核人机构全名	格式：一级机构 二级机构 org6  org7
    private String payaccount;	//审核人账号
    private String payname;		//审核人姓名
    private String paycontent;	//审核意见
    private String flownodeid;	//流程审核节点号	数据交互时必传
    private String flownodename;	//流程审核节点名称	数据交互时必传
    private String datt; //意见附件 js路径
    public String getDatt() {
        return datt;
    }

    public void setDatt(String datt) {
        this.datt = datt;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }
    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }
    public String getPaycode() {
        return paycode;
    }
    public void setPaystate(String paystate) {
        this.paystate = paystate;
    }
    public String getPaystate() {
        return paystate;
    }
    public Date getPaydate() {
        return paydate;
    }
    public void setPaydate(Date paydate) {
        this.paydate = paydate;
    }
    public void setPayorgname(String payorgname) {
        this.payorgname = payorgname;
    }
    public String getPayorgname() {
        return payorgname;
    }
    public void setPayaccount(String payaccount) {
        this.payaccount = payaccount;
    }
    public String getPayaccount() {
        return payaccount;
    }
    public void setPayname(String payname) {
        this.payname = payname;
    }
    public String getPayname() {
        return payname;
    }
    public void setPaycontent(String paycontent) {
        this.paycontent = paycontent;
    }
    public String getPaycontent() {
        return paycontent;
    }
    public void setFlownodeid(String flownodeid) {
        this.flownodeid = flownodeid;
    }
    public String getFlownodeid() {
        return flownodeid;
    }
    public void setFlownodename(String flownodename) {
        this.flownodename = flownodename;
    }
    public String getFlownodename() {
        return flownodename;
    }

    /*分页参数*/
    private int allSize = 0;
    private String idstr;
    private int page = 1;
    private int rows = 10;
    /**
     * Computed once from the defaults, giving 0 and 10. They follow later page or rows changes
     * only when getFromIndex() or getToIndex() is called.
     */
    private int fromIndex = (page - 1) * rows;
    private int toIndex = page * rows;
    private String orderby;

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
        // A stored 0 is reported as 1, but getFromIndex() and getToIndex() read the raw field.
        return page == 0 ? 1 : page;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public int getRows() {
        // A stored 0 is reported as 10, while the index getters multiply by the stored 0.
        return rows == 0 ? 10 : rows;
    }
    public void setRows(int rows) {
        this.rows = rows;
    }
    public int getFromIndex() {
        // Page 2 with rows 10 gives 10 here and 20 in getToIndex(). Each call overwrites any value
        // set through setFromIndex().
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

}
