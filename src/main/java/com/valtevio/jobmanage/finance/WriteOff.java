/*
 * Serializable holder of an id, two codes, an amount, a state and a subject name, plus paging
 * fields. page and rows default to 1 and 10, and their getters fall back to those values when the
 * field is 0. The index getters recompute the range from the raw page and rows fields on every
 * call, overwriting any value passed to their setters.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

public class WriteOff implements Serializable {

	private String appflycode;
	private String receiptscode;
	private int allSize = 0;
	private String idstr;
	private int page = 1; // 请求第几页
	private int rows = 10; // 每页请求记录数目
	private int fromIndex = 0;
	private int toIndex = 10;
	private String orderby;
	private int id;
	private double recemoney;
	private String state;
	private String subjectname;

	public void setAppflycode(String appflycode) {
		this.appflycode = appflycode;
	}

	public String getAppflycode() {
		return appflycode;
	}
	public void setReceiptscode(String receiptscode) {
		this.receiptscode = receiptscode;
	}

	public String getReceiptscode() {
		return receiptscode;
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
		// A page of 0 reads as 1. Negative values are returned unchanged.
		if (page == 0) {
			return 1;
		}
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * A rows value of 0 reads as 10. Any other value is returned unchanged.
	 */
	public int getRows() {
		if (rows == 0) {
			return 10;
		}
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getFromIndex() {
		// Reads the raw fields, not getPage or getRows. For example, page 3 with rows 10 gives 20.
		this.fromIndex = (this.page - 1) * this.rows;
		return this.fromIndex;
	}

	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}

	public int getToIndex() {
		// Page 3 with rows 10 gives 30. toIndex minus fromIndex therefore always equals the rows
		// field.
		this.toIndex = this.page * this.rows;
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

	public double getRecemoney() {
		return recemoney;
	}

	public void setRecemoney(double recemoney) {
		this.recemoney = recemoney;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSubjectname() {
		return subjectname;
	}

	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}
}
