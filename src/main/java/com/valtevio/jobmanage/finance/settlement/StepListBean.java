/*
 * Holds one audit step record together with paging values as private fields, each with a plain
 * getter and setter. Nothing here checks or converts values, so the object carries exactly what
 * its caller sets. Fields not yet set stay at their defaults: 0 for the int fields and null for
 * the String fields.
 */
package com.valtevio.jobmanage.finance.settlement;

public class StepListBean {
	
	/**
	 * allSize, fromIndex, page, rows and toIndex are paging values stored next to the step data in
	 * the same object rather than in a separate wrapper.
	 */
	private int allSize;//返回记录总数
	private String auditaccount;//审批人账号
	private String auditcontent;//审批意见
	private String auditdate;//审批时间
	private String auditname;//审批人名字
	private String auditorganme;//审批机构名称
	/**
	 * auditstate is a String while flownodeid is an int, so callers filling them from JSON need
	 * getString and getInt respectively.
	 */
	private String auditstate;//审批类型
	private String balcode;//编码
	private int flownodeid;//流程节点id，标识此记录在哪个阶段产生
	/**
	 * flownstate is stored and returned as given, with no other use in this class.
	 */
	private String flownstate;
	private int fromIndex;//当前返回记录起始索引
	private int id;//主键
	private String idstr;//主键字符串
	private String orderby;//返回排序语句
	private int page;//当前显示页
	private int rows;//每页显示记录数
	private int toIndex;//当前返回记录结束索引
	
	public int getAllSize() {
		return allSize;
	}
	public void setAllSize(int allSize) {
		this.allSize = allSize;
	}
	public String getAuditaccount() {
		return auditaccount;
	}
	public void setAuditaccount(String auditaccount) {
		this.auditaccount = auditaccount;
	}
	public String getAuditcontent() {
		return auditcontent;
	}
	public void setAuditcontent(String auditcontent) {
		this.auditcontent = auditcontent;
	}
	public String getAuditdate() {
		return auditdate;
	}
	public void setAuditdate(String auditdate) {
		this.auditdate = auditdate;
	}
	public String getAuditname() {
		return auditname;
	}
	public void setAuditname(String auditname) {
		this.auditname = auditname;
	}
	public String getAuditorganme() {
		return auditorganme;
	}
	public void setAuditorganme(String auditorganme) {
		this.auditorganme = auditorganme;
	}
	public String getAuditstate() {
		return auditstate;
	}
	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}
	public String getBalcode() {
		return balcode;
	}
	public void setBalcode(String balcode) {
		this.balcode = balcode;
	}
	public int getFlownodeid() {
		return flownodeid;
	}
	public void setFlownodeid(int flownodeid) {
		this.flownodeid = flownodeid;
	}
	public String getFlownstate() {
		return flownstate;
	}
	public void setFlownstate(String flownstate) {
		this.flownstate = flownstate;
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
	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getToIndex() {
		return toIndex;
	}
	public void setToIndex(int toIndex) {
		this.toIndex = toIndex;
	}
	

}
