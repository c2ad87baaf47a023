/*
 * Serializable holder for one audit step: its audit state, dates, organisation, account, name and
 * content, the flow node it belongs to, and paging fields for querying steps. Every member is a
 * plain getter or setter with no derived or defaulted values.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;

public class ImprestUpApplyStep implements Serializable {
 	private int id;
 	private String oilacode;	
 	private String auditstate;
 	/**
 	 * Two separate date strings are kept, and the class never fills either one from the other.
 	 */
 	private String auditdate;
 	private String auditdates;
 	private String auditorganme;
 	private String auditaccount;
 	private String auditname;
 	private String auditcontent;
	private int flownodeid;
	private String flownodename;
	private int flownstate = 0;
	/**
	 * Paging fields start at page 1 with 10 rows and offsets 0 and 10, the same starting values as
	 * the other beans in this package.
	 */
	private int allSize = 0;
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0;
    private int toIndex = 10;
    private String idstr;//ID串，以逗号分隔开
    private String orderby;//排序

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOilacode() {
		return oilacode;
	}
	public void setOilacode(String oilacode) {
		this.oilacode = oilacode;
	}
	public String getAuditstate() {
		return auditstate;
	}
	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}
	public String getAuditdate() {
		return auditdate;
	}
	public void setAuditdate(String auditdate) {
		this.auditdate = auditdate;
	}
	public String getAuditorganme() {
		return auditorganme;
	}
	public void setAuditorganme(String auditorganme) {
		this.auditorganme = auditorganme;
	}
	public String getAuditaccount() {
		return auditaccount;
	}
	public void setAuditaccount(String auditaccount) {
		this.auditaccount = auditaccount;
	}
	public String getAuditname() {
		return auditname;
	}
	public void setAuditname(String auditname) {
		this.auditname = auditname;
	}
	public String getAuditcontent() {
		return auditcontent;
	}
	public void setAuditcontent(String auditcontent) {
		this.auditcontent = auditcontent;
	}

	public int getFlownodeid() {
		return flownodeid;
	}
	public void setFlownodeid(int flownodeid) {
		this.flownodeid = flownodeid;
	}
	public String getFlownodename() {
		return flownodename;
	}
	public void setFlownodename(String flownodename) {
		this.flownodename = flownodename;
	}
	public int getFlownstate() {
		return flownstate;
	}
	public void setFlownstate(int flownstate) {
		this.flownstate = flownstate;
	}
	public String getAuditdates() {
		return auditdates;
	}
	public void setAuditdates(String auditdates) {
		this.auditdates = auditdates;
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
		// Returns the stored page as it is; unlike ImprestUpApply, a 0 is not reported as 1.
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getRows() {
		// Returns the stored rows value as it is; a 0 is not reported as 10.
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getFromIndex() {
		// Here fromIndex is a stored value, not derived from page and rows. A caller who changes
		// page must therefore set fromIndex and toIndex itself; for example, setting page to 3
		// still leaves fromIndex at 0.
		return fromIndex;
	}
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	public int getToIndex() {
		// Likewise, toIndex stays at its stored value, 10 by default, whatever page and rows hold.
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
