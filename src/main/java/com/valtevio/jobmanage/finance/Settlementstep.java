/*
 * Holds one step record tied to an application by outycode. It carries an account and name,
 * several status and text fields, an organisation id kept as text, a flow node id and name, and a
 * date held both as a Date and as a separate String. Paging fields follow the same pattern as the
 * other beans. getFromIndex and getToIndex multiply the raw page and rows fields, so the zero
 * defaults applied by getPage and getRows do not reach them.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;
import java.util.Date;

public class Settlementstep implements Serializable {
    private int id;
  
    private String outycode;
  
    private String outlayaccount;

    //审核人姓名
    private String outlayname;

    private String auditstatus;

    private String outlayview;
  
    /**
     * The Date here and the outlaydates string are independent. No code formats one into the
     * other, so each must be set on its own. The accessors for outlaydates sit at the end of the
     * class.
     */
    private Date outlaydate;
    private String outlaydates;
  
    /**
     * Kept as a String, while id and flownodeid are ints that read 0 when unset.
     */
    private String outauditorgid;
    //流程节点id
    private int flownodeid;

    private String outlaystate;
  
    private String flownodename;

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
  
    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }
    public String getAuditstatus() {
        return auditstatus;
    }
  
    public void setOutlayview(String outlayview) {
        this.outlayview = outlayview;
    }
    public String getOutlayview() {
        return outlayview;
    }
  
    public void setOutlaydate(Date outlaydate) {
        this.outlaydate = outlaydate;
    }
    public Date getOutlaydate() {
        return outlaydate;
    }
  
    public void setOutauditorgid(String outauditorgid) {
        this.outauditorgid = outauditorgid;
    }
    public String getOutauditorgid() {
        return outauditorgid;
    }
  
    public void setOutlaystate(String outlaystate) {
        this.outlaystate = outlaystate;
    }
    public String getOutlaystate() {
        return outlaystate;
    }

    public void setFlownodeid(int flownodeid) {
        this.flownodeid = flownodeid;
    }
    public int getFlownodeid() {
        return flownodeid;
    }
  
    public void setFlownodename(String flownodename) {
        this.flownodename = flownodename;
    }
    public String getFlownodename() {
        return flownodename;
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
	 * Computed from the raw fields. Page 4 with rows 15 gives 45. A stored page of 0 gives minus
	 * rows, for example -10 with the default rows, because getPage's substitution of 1 is
	 * bypassed.
	 */
	public int getFromIndex() {
		fromIndex=(page-1)*rows;
		return fromIndex;
	}
	/**
	 * Only stores the value. It is replaced by the next getFromIndex call.
	 */
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	/**
	 * Page 4 with rows 15 gives 60, exactly rows past getFromIndex. Calling it also overwrites the
	 * stored toIndex, so a value from setToIndex is not returned.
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

    public String getOutlaydates() {
        return outlaydates;
    }

    public void setOutlaydates(String outlaydates) {
        this.outlaydates = outlaydates;
    }
}
