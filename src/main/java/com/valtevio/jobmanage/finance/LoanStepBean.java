/*
 * Serializable carrier for one flow step record: a node id and name, a receipts code and several
 * ad-prefixed string values, plus paging and ordering parameters. Page and row counts fall back to
 * 1 and 10 when they are zero. The start and end row indexes are recomputed from page and rows
 * each time they are read, so values given to their setters do not last.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

public class LoanStepBean implements Serializable {
	private Long id;
	private String adaccount;
	private String adcontent;
	private String addate;
	private String adorganme;
	private String adstate;
	private String flownodename;

	private int flownodeid;
	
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

	private String receiptscode;

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setReceiptscode(String receiptscode) {
		this.receiptscode = receiptscode;
	}

	public String getReceiptscode() {
		return receiptscode;
	}

	public void setAdstate(String adstate) {
		this.adstate = adstate;
	}

	public String getAdstate() {
		return adstate;
	}

	public void setAddate(String addate) {
		this.addate = addate;
	}

	public String getAddate() {
		return addate;
	}

	public void setAdorganme(String adorganme) {
		this.adorganme = adorganme;
	}

	public String getAdorganme() {
		return adorganme;
	}

	public void setAdaccount(String adaccount) {
		this.adaccount = adaccount;
	}

	public String getAdaccount() {
		return adaccount;
	}

	public void setAdcontent(String adcontent) {
		this.adcontent = adcontent;
	}

	public String getAdcontent() {
		return adcontent;
	}

	private String idstr;
	/** 分页 所有数据大小 */
	private int allSize = 0;
	/** 分页 当前页 */
	private int page = 1;
	/** 分页 一页显示多少行 */
	private int rows = 10;
	/** 分页 开始行 */
	private int fromIndex = 0;
	/** 分页 结束行 */
	private int toIndex = 10;
	
	private String adname;

	
	public String getAdname() {
		return adname;
	}

	public void setAdname(String adname) {
		this.adname = adname;
	}

	/** 排序 */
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

	/**
	 * A zero page is reported as 1, so an unset page is treated as the first. Negative values pass
	 * through unchanged.
	 */
	public int getPage() {
		if(page==0){
			return  1;
		}
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Zero rows falls back to 10, the same as the field's initial value.
	 */
	public int getRows() {
		if(rows==0){
			return 10;
		}
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	 * Recomputes and stores the start row from the raw page and rows fields, not from the getters,
	 * so the zero fallbacks above do not apply here. Page 3 with rows 10 gives (3-1)*10 = 20,
	 * overwriting whatever setFromIndex stored.
	 */
	public int getFromIndex() {
		return fromIndex = (page - 1) * rows;
	}

	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}

	/**
	 * Recomputed from the raw fields on every call. Page 3 with rows 10 gives 30, so together with
	 * getFromIndex the pair spans rows 20 to 30.
	 */
	public int getToIndex() {
		return toIndex =  page * rows;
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
	
	private String datt;

	public String getDatt() {
		return datt;
	}

	public void setDatt(String datt) {
		this.datt = datt;
	}
}
