/*
 * Holds one record with flow, node and order identifiers, applicant and staff text fields, a copy
 * type, a copy state and a suggestion, plus the same paging inputs and derived offsets as
 * Budgetinfo. The paging getters fall back to page 1 and 10 rows when those fields are zero. The
 * offset getters recompute and store their results from those values on each call.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

/**
 * Implements Serializable with no serialVersionUID, so the runtime computes one from the class
 * layout and any field change breaks reading previously serialized instances.
 */
public class CcBean implements Serializable {

	/**
	 * A Long, unlike the int fields, so it can hold null; getId returns null until setId is
	 * called.
	 */
	private Long id;
	private String idstr;
	private int allSize = 0;// 总数量
	private int page = 1; // 当前页数
	private int rows = 10;// 每页条数
	private int fromIndex = 0;// 起始游标
	private int toIndex = 10;// 结束游标

	private int nodeid;// 节点id
	private String flowkey;
	private String orderby;
	private int flowid;
	private String ordercode;// 订单编号
	private String staffnum;// 员工编号
	private String staffname;// 员工名称
	private String appflyorgname;// 属性部门
	private String appflyDate;// 申请日期
	private String appflyname;
	private String createstaff;// 申请人
	private String createtime;// 申请时间
	private String copytype;// 抄送类型
	/**
	 * Defaults to a fixed text instead of null, so a bean whose state is never set still reports
	 * one; setCopystate(null) replaces it with null.
	 */
	private String copystate = "未反馈";// 抄送状态
	private String suggestion;// 建议

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setFlowkey(String flowkey) {
		this.flowkey = flowkey;
	}

	public String getFlowkey() {
		return flowkey;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public void setStaffnum(String staffnum) {
		this.staffnum = staffnum;
	}

	public String getStaffnum() {
		return staffnum;
	}

	public void setStaffname(String staffname) {
		this.staffname = staffname;
	}

	public String getStaffname() {
		return staffname;
	}

	public void setAppflyorgname(String appflyorgname) {
		this.appflyorgname = appflyorgname;
	}

	public String getAppflyorgname() {
		return appflyorgname;
	}

	public void setAppflyDate(String appflyDate) {
		this.appflyDate = appflyDate;
	}

	public String getAppflyDate() {
		return appflyDate;
	}

	public void setCreatestaff(String createstaff) {
		this.createstaff = createstaff;
	}

	public String getCreatestaff() {
		return createstaff;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setNodeid(int nodeid) {
		this.nodeid = nodeid;
	}

	public int getNodeid() {
		return nodeid;
	}

	public void setFlowid(int flowid) {
		this.flowid = flowid;
	}

	public int getFlowid() {
		return flowid;
	}

	public void setCopytype(String copytype) {
		this.copytype = copytype;
	}

	public String getCopytype() {
		return copytype;
	}

	public void setCopystate(String copystate) {
		this.copystate = copystate;
	}

	public String getCopystate() {
		return copystate;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public String getSuggestion() {
		return suggestion;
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

	/**
	 * Only 0 is mapped to 1; negative values pass straight into the offset math.
	 */
	public int getPage() {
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

	/**
	 * Page 2 with the default 10 rows gives 10 here and 20 from getToIndex; page 0 is read as 1,
	 * giving 0 and 10.
	 */
	public int getFromIndex() {
		fromIndex = (getPage() - 1) * getRows();
		return fromIndex;
	}

	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}

	public int getToIndex() {
		toIndex = getPage() * getRows();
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

	public String getAppflyname() {
		return appflyname;
	}

	public void setAppflyname(String appflyname) {
		this.appflyname = appflyname;
	}

}
