/*
 * Serializable holder for one flow step on a record keyed by outycode: the account, name, content,
 * date, organisation, state and flow node, plus paging fields for querying steps. The paging
 * getters substitute defaults for zero and compute offsets from page and rows in the same way as
 * ImprestUpApply. All other members are plain accessors.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;

public class OutinvoinfoStep implements Serializable {
	private int id;
	private String outycode;
	private String outlayaccount;
	private String outlayname;
	private String outcontent;
	private String outlaydate;
	private String outauditorgname;
	private String outlaystate;
	private int flownstate;

	/**
	 * datt is a separate string and has no link to outlaydate in this class.
	 */
	private String datt;

	public String getOutlaydate() {
		return outlaydate;
	}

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
	public void setOutycode(String outycode) {
		this.outycode = outycode;
	}
	public String getOutycode() {
		return outycode;
	}
	public void setOutlayaccount(String outlayaccount) {
		this.outlayaccount = outlayaccount;
	}
	public String getOutlayaccount() {
		return outlayaccount;
	}
	public void setOutlayname(String outlayname) {
		this.outlayname = outlayname;
	}
	public String getOutlayname() {
		return outlayname;
	}
	public void setOutcontent(String outcontent) {
		this.outcontent = outcontent;
	}
	public String getOutcontent() {
		return outcontent;
	}
	public void setOutlaydate(String outlaydate) {
		this.outlaydate = outlaydate;
	}

	public void setOutauditorgname(String outauditorgname) {
		this.outauditorgname = outauditorgname;
	}
	public String getOutauditorgname() {
		return outauditorgname;
	}
	public void setOutlaystate(String outlaystate) {
		this.outlaystate = outlaystate;
	}
	public String getOutlaystate() {
		return outlaystate;
	}

	/**
	 * The flow node id is a String here, whereas ImprestUpApplyStep keeps it as an int, so copying
	 * between the two types requires a conversion.
	 */
	private String flownodeid;
	private String flownodename;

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

	public void setFlownstate(int flownstate) {
		this.flownstate = flownstate;
	}

	public int getFlownstate() {
		return flownstate;
	}

	/**
	 * The defaults give page 1 of 10 rows, so the computed offsets start at 0 and 10.
	 */
	private int allSize = 0;
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0;
    private int toIndex = 10;
    private String idstr;//ID串，以逗号分隔开
    private String orderby;//排序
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
		// Reports page 1 when 0 is stored, while the field keeps 0.
		return page == 0 ? 1 : page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getRows() {
		// Reports 10 rows when 0 is stored, while the field keeps 0.
		return rows == 0 ? 10 : rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getFromIndex() {
		// Recomputes the offset from the raw page and rows fields, so the zero defaults above do
		// not apply, and caches the result, overwriting any value given to setFromIndex. Example:
		// page 2 and rows 20 give (2 - 1) * 20 = 20.
		return fromIndex = (page - 1) * rows;
	}
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	public int getToIndex() {
		// Computes the end offset as page times rows and caches it the same way; page 2 and rows
		// 20 give 40, so the slice covers positions 20 up to 40.
		return toIndex = page * rows;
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
