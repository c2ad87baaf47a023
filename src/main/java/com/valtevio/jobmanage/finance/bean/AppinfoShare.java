/*
 * Holds one share entry for an application code: share start and end times as java.util.Date, and
 * a deduction amount and deduction time kept as Strings. It also carries the same paging fields as
 * the other list beans. getPage and getRows turn a stored 0 into 1 and 10, while the index getters
 * compute from the raw page and rows fields.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;

/**
 * @description:TODO(分享)
 *
 */
public class AppinfoShare implements Serializable{
	private int page;
	private int rows;
	private int fromIndex;
	private int toIndex;
	private String orderby;//排序
	private String idstr;
	private int allSize;//数据表中总条数
	                  //id
	private int id;
	//申请码	
	private String appflycode;
	//分享时间
	private java.util.Date sharestime;
	//分享结束时间
	private java.util.Date shareetime;
	//分享扣除金额
	private String deductmoney;
	//分享扣钱时间（）
	private String deducttime;
	/**
	 * Starts on page 1 of 10 rows with window 0 to 10 and a total of 0.
	 */
	public AppinfoShare(){
		this.allSize = 0;
		page = 1;
		rows =10;
		fromIndex=0;
		toIndex =10;
	}
	//id
	public void setId(int id)
	{
		this.id=id;
	}
	//id
	public int getId()
	{
		return id;
	}
	//申请码	
	public void setAppflycode(String appflycode)
	{
		this.appflycode=appflycode;
	}
	//申请码	
	public String getAppflycode()
	{
		return appflycode;
	}
	//分享时间
	public void setSharestime(java.util.Date sharestime)
	{
		this.sharestime=sharestime;
	}
	//分享时间
	public java.util.Date getSharestime()
	{
		return sharestime;
	}
	//分享结束时间
	public void setShareetime(java.util.Date shareetime)
	{
		this.shareetime=shareetime;
	}
	//分享结束时间
	public java.util.Date getShareetime()
	{
		return shareetime;
	}
	//分享扣除金额
	public void setDeductmoney(String deductmoney)
	{
		this.deductmoney=deductmoney;
	}
	//分享扣除金额
	public String getDeductmoney()
	{
		return deductmoney;
	}
	//分享扣钱时间（）
	public void setDeducttime(String deducttime)
	{
		this.deducttime=deducttime;
	}
	//分享扣钱时间（）
	public String getDeducttime()
	{
		return deducttime;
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
		if(this.page ==0){
			return 1;
		}else{
			return this.page;
		}
		
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getRows() {
		if(this.rows == 0){
			return 10;
		}else{
			return this.rows;
		}
		
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	/**
	 * Recomputes and stores (page-1)*rows from the raw fields; page 2 with 10 rows gives 10.
	 */
	public int getFromIndex() {
		this.fromIndex = (page-1)*rows;
		return this.fromIndex;
	}
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	/**
	 * Recomputes and stores page*rows; page 2 with 10 rows gives 20, closing the window opened by
	 * getFromIndex.
	 */
	public int getToIndex() {
		this.toIndex = page*rows;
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
