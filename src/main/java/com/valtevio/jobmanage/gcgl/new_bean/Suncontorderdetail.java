/*
 * Holds one line of a sub-contract order detail (name, unit, quantity, unit price, pre-tax, tax
 * and after-tax amounts) together with the paging and sorting inputs of a list query. The paging
 * getters derive a row range from page and rows, substituting defaults when either is zero, so the
 * fromIndex and toIndex they return always come from the current page and rows rather than from
 * whatever was last set.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;

public class Suncontorderdetail implements Serializable{
	
	private int id;  //主键
	private String identifycode;  //子合同编号
	private String ordername;  //商品名称
	private String unit;  //单位
	/**
	 * Amounts are boxed Doubles, so each can be null when unset; nothing in this class computes
	 * one amount from the others.
	 */
	private Double num;  //数量
	private Double price;  //单价
	private Double pretaxamount;  //税前金额
	private Double tax;   //税
	private Double aftertaxamount; //税后金额
	private String remark;  //备注
	
	private int allSize = 0;    //总记录条数
	private String idstr;    //主键的字符数组，删除多条数据
	private int page = 1;    //当前页
	private int rows = 10; //每页记录
	private int fromIndex = 0;    //开始索引
	private int toIndex = 10;     //结束索引
	private String orderby;
	
	public void setId(int value) {
		this.id = value;
	}
	
	public int getId() {
		return this.id;
	}
	
	public void setIdentifycode(String value) {
		this.identifycode = value;
	}
	
	public String getIdentifycode() {
		return this.identifycode;
	}
	
	public void setOrdername(String value) {
		this.ordername = value;
	}
	
	public String getOrdername() {
		return this.ordername;
	}
	
	public void setUnit(String value) {
		this.unit = value;
	}
	
	public String getUnit() {
		return this.unit;
	}
	
	public void setNum(Double value) {
		this.num = value;
	}
	
	public Double getNum() {
		return this.num;
	}
	
	public void setPrice(Double value) {
		this.price = value;
	}
	
	public Double getPrice() {
		return this.price;
	}
	
	public void setPretaxamount(Double value) {
		this.pretaxamount = value;
	}
	
	public Double getPretaxamount() {
		return this.pretaxamount;
	}
	
	public void setTax(Double value) {
		this.tax = value;
	}
	
	public Double getTax() {
		return this.tax;
	}
	
	public void setAftertaxamount(Double value) {
		this.aftertaxamount = value;
	}
	
	public Double getAftertaxamount() {
		return this.aftertaxamount;
	}
	
	public void setRemark(String value) {
		this.remark = value;
	}
	
	public String getRemark() {
		return this.remark;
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
		// Only zero is replaced, by 1; a new object already starts at 1, so this covers an
		// explicit setPage(0).
		if(page == 0) {
			return 1;
		}
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		if(rows == 0) {
			return 10;
		}
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getFromIndex() {
		// Goes through getPage and getRows, so zero values fall back to 1 and 10: page 3 with rows
		// 10 gives (3-1)*10 = 20, and page 0 with rows 0 gives 0. A value stored by setFromIndex
		// is overwritten here.
		fromIndex = (getPage()-1)*getRows();
		return fromIndex;
	}

	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}

	public int getToIndex() {
		// Page 3 with rows 10 gives 3*10 = 30, ten more than fromIndex; as with fromIndex, a value
		// from setToIndex does not survive this call.
		toIndex = getPage()*getRows();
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
