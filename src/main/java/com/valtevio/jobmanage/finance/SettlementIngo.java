/*
 * Holds one detail line of a payment application: a form code, a payment name and date, work
 * content, an amount as both text and double, and a remark. It also has the same paging fields as
 * the other beans in this package. Unlike SettlementApplication, its getFromIndex and getToIndex
 * multiply the raw page and rows fields rather than going through getPage and getRows.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

public class SettlementIngo implements Serializable {
    private int id;//付款申请表主键id
    //付款申请表单号
    private String outyCode;
    /**
     * Text amount kept beside the double payMoney. The class never converts or syncs the two.
     */
    private String payMoneys;
    //付款名称
    private String payName;
    //付款时间
    private String payDate;
    //工作内容
    private String workContent;
    //付款金额(元)
    private double payMoney;
    /**
     * 备注
     */
    private String remark;

    //以下属性供自定义分页使用
    private int allSize=0;
    private String idstr;//id字符串
    private int page=1;//当前页
    private int rows=10;//每页显示的行数
    private int fromIndex=0;//开始索引的位置
    private int toIndex=10;//结束索引的位置
    private String orderby;//排序

  
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }
  
    public void setOutyCode(String outyCode) {
        this.outyCode = outyCode;
    }
    public String getOutyCode() {
        return outyCode;
    }
  
    public String getPayMoneys() {
        return payMoneys;
    }
    public void setPayMoneys(String payMoneys) {
        this.payMoneys = payMoneys;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }
    public String getPayName() {
        return payName;
    }
  
    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
    public String getPayDate() {
        return payDate;
    }
  
    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }
    public String getWorkContent() {
        return workContent;
    }
  
    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }
    public double getPayMoney() {
        return payMoney;
    }
  
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getRemark() {
        return remark;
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
		if(page==0){
			return 1;
		}
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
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
	 * Reads the raw fields, so the zero substitution in getPage and getRows does not apply. Page 0
	 * with rows 10 gives -10 here while getPage reports 1. Page 2 with rows 0 gives 0 while
	 * getRows reports 10.
	 */
	public int getFromIndex() {
		fromIndex=(page-1)*rows;
		return fromIndex;
	}
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	/**
	 * Page 2 with rows 10 gives 20, ten past getFromIndex's 10. A stored page of 0 gives 0. Each
	 * call also overwrites toIndex.
	 */
	public int getToIndex() {
		toIndex=page*rows;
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
