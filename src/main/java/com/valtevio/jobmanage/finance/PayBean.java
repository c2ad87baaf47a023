/*
 * Serializable holder for a receipt account record (code, account, account name, bank, card) plus
 * paging and ordering fields. getPage and getRows substitute 1 and 10 when the stored value is 0.
 * getFromIndex and getToIndex derive a row range from those getters on every call.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

public class PayBean  implements Serializable{	
	private int id;
	private int allSize=0;
	private String idstr;
	/**
	 * These defaults match the fallbacks that getPage and getRows return for 0.
	 */
	private int page=1;
	private int rows=10;
	private int fromIndex=0;
	private int toIndex=10;
	private String orderby;
	private String receiptscode,receiptaccount,aaccountname,bank,receiptcard;
	

	public void setId(int id) 
	{
		this.id=id;
	}
	public int getId() 
	{
		return this.id;
	}
	public void setReceiptscode(String receiptscode) 
	{
		this.receiptscode=receiptscode;
	}
	public String getReceiptscode() 
	{
		return this.receiptscode;
	}
	public void setReceiptaccount(String receiptaccount) 
	{
		this.receiptaccount=receiptaccount;
	}
	public String getReceiptaccount() 
	{
		return this.receiptaccount;
	}
	public void setAaccountname(String aaccountname) 
	{
		this.aaccountname=aaccountname;
	}
	public String getAaccountname() 
	{
		return this.aaccountname;
	}
	public void setBank(String bank) 
	{
		this.bank=bank;
	}
	public String getBank() 
	{
		return this.bank;
	}
	public void setReceiptcard(String receiptcard) 
	{
		this.receiptcard=receiptcard;
	}
	public String getReceiptcard() 
	{
		return this.receiptcard;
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


	public int getPage() 
	{
		// Only zero is replaced; a negative page is returned as is and carries into the derived
		// indices.
		return this.page==0?1:page;
	}
	public void setPage(int page) 
	{
		this.page=page;
	}
	public int getRows() 
	{
		return this.rows==0?10:rows;
	}
	public void setRows(int rows) 
	{
		this.rows=rows;
	}
	public int getFromIndex() {		
		// Computed from the defaulted getters, and it overwrites any value set
		// by setFromIndex. For page 3 and rows 10 it gives 20.
		fromIndex=(getPage()-1)*getRows();
		return fromIndex;
	}
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	/**
	 * Recomputed on every call like getFromIndex, overwriting setToIndex. Page 3 with 10 rows
	 * gives 30, so the range runs from 20 up to 30, one page wide.
	 */
	public int getToIndex() {
		toIndex=getPage()*getRows();
		return toIndex;
	}
	public void setToIndex(int toIndex) {
		this.toIndex = toIndex;
	}
	public String getOrderby() 
	{
		return this.orderby;
	}	
	public void setOrderby(String orderby)
	{
		this.orderby=orderby;
	}
}
