/*
 * Holds one installment line of a settlement, with its amounts and rates kept as text, plus paging
 * inputs for listing such lines. Amount and rate fields start as "0", so they read "0" rather than
 * null until set, and no method parses or sums them. Paging works through page and rows: getPage
 * and getRows replace 0 with 1 and 10, while getFromIndex and getToIndex recompute their values
 * from the stored page and rows on every call.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.Date;

public class RevTaskCost implements Serializable {
    private int id;
    //唯一识别码
    private String identifyCode;
    //项目编号
    private String pjNo;
    //结算单编号
    private String taskNo;
    //结算单标题
    private String taskName;
    //分期付款额
    private String payCost = "0";
    //分期含税付款额
    private String taxpayCost = "0";
    //创建时间
    private Date createTime;

    //过程不含税   过程含税 ,税率 ，付款进度
    private String toTal = "0";
    /**
     * Like the other amount and rate fields, this is a text value defaulting to "0"; any number
     * format is left to whoever sets it.
     */
    private String totalTax = "0";
    private String taxRate = "0";
    private String payRate = "0";

    public String getToTal() {
        return toTal;
    }

    public void setToTal(String toTal) {
        this.toTal = toTal;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(String totalTax) {
        this.totalTax = totalTax;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getPayRate() {
        return payRate;
    }

    public void setPayRate(String payRate) {
        this.payRate = payRate;
    }

    /**
     * Plain holder for a total count; nothing in this class sets or reads it besides its own
     * accessors.
     */
    private int allSize = 0;
    private String idstr;
    private int page = 1;
    private int rows = 10;
    /**
     * The starting values 0 and 10 fit page 1 with 10 rows, but the getters overwrite both on each
     * call.
     */
    private int fromIndex = 0;
    private int toIndex = 10;
    private String orderby;	//排序字段

    public void setId(int id){
        this.id=id;
    }

    public int getId(){
        return this.id;
    }

    public void setIdentifyCode(String identifyCode){
        this.identifyCode=identifyCode;
    }

    public String getIdentifyCode(){
        return this.identifyCode;
    }
    public void setPjNo(String pjNo){
        this.pjNo=pjNo;
    }

    public String getPjNo(){
        return this.pjNo;
    }

    public void setTaskNo(String taskNo){
        this.taskNo=taskNo;
    }

    public String getTaskNo(){
        return this.taskNo;
    }

    public void setTaskName(String taskName){
        this.taskName=taskName;
    }

    public String getTaskName(){
        return this.taskName;
    }

    public void setPayCost(String payCost){
        this.payCost=payCost;
    }

    public String getPayCost(){
        return this.payCost;
    }

    public void setTaxpayCost(String taxpayCost){
        this.taxpayCost=taxpayCost;
    }

    public String getTaxpayCost(){
        return this.taxpayCost;
    }

    public void setCreateTime(Date createTime){
        this.createTime=createTime;
    }

    public Date getCreateTime(){
        return this.createTime;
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
        // Maps 0 to page 1; negative numbers are returned as stored.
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
        // Reads the page and rows fields directly and stores the result, replacing any
        // setFromIndex value; page 3 with rows 10 gives 20.
        fromIndex = (page-1)*rows;
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
        // Same recomputation: page 3 with rows 10 gives 30, leaving a span of exactly rows entries
        // after getFromIndex.
        toIndex = page*rows;
        return toIndex;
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
