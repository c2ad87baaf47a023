/*
 * Serializable row of instrument counts for one department, identified by a sequence number. Every
 * count is an int with a plain getter and setter, and nothing checks that the totals and monthly
 * figures agree.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

public class InstrumentInfo implements Serializable {

	/**
	 * Primitive ints default to 0, so an unset count reads as zero rather than as missing.
	 */
	private int sn;//序号
	private String deptName;//部门名称
	private int instrumentTotal;//仪器总数
	private int leaseTotal;//租赁总数
	private int scrapTotal;//报废总数
	private int monthLease;//月租赁
	private int monthScrapTotal;//月报废
	/**
	 * Kept independent of the other counts; nothing derives it from the lease or scrap figures.
	 */
	private int monthLater;//月底

	public int getSn() {
		return sn;
	}

	public void setSn(int sn) {
		this.sn = sn;
	}

	public String getDeptName() {
		return deptName;
	}
	/**
	 * The name is stored exactly as given, including null.
	 */
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public int getInstrumentTotal() {
		return instrumentTotal;
	}
	public void setInstrumentTotal(int instrumentTotal) {
		this.instrumentTotal = instrumentTotal;
	}
	public int getLeaseTotal() {
		return leaseTotal;
	}
	public void setLeaseTotal(int leaseTotal) {
		this.leaseTotal = leaseTotal;
	}
	public int getScrapTotal() {
		return scrapTotal;
	}
	public void setScrapTotal(int scrapTotal) {
		this.scrapTotal = scrapTotal;
	}
	public int getMonthLease() {
		return monthLease;
	}
	public void setMonthLease(int monthLease) {
		this.monthLease = monthLease;
	}
	public int getMonthScrapTotal() {
		return monthScrapTotal;
	}
	public void setMonthScrapTotal(int monthScrapTotal) {
		this.monthScrapTotal = monthScrapTotal;
	}
	public int getMonthLater() {
		return monthLater;
	}
	public void setMonthLater(int monthLater) {
		this.monthLater = monthLater;
	}


}
