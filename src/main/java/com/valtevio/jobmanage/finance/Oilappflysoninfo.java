/*
 * Carries one line item of an application: card numbers, oil type, price and weekly figures,
 * status codes as strings, applicant details and a java.util.Date application date. It also has
 * the same paging members as Oilappflyinfo, which holds these items in a list. Every member except
 * the paging getters is a plain getter and setter pair. getPage and getRows turn 0 into 1 and 10,
 * and getFromIndex and getToIndex rebuild their fields from those on each call, so page and rows
 * must be set before the indexes are read.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the derived one changes whenever members change, and
 * instances serialized earlier can no longer be read. The Date field is serialized along with the
 * rest.
 */
public class Oilappflysoninfo implements Serializable {
	/**
	 * Same defaults as in Oilappflyinfo: the index fields are placeholders that their getters
	 * overwrite.
	 */
	private int allSize = 0;
	private int page = 1;
	private int rows = 10;
	private int fromIndex = 0;
	private int toIndex = 10;
	private int id;
	private String oilnumber;  //订单编号
	private int mainid;  //合同中间表id
	private String concode;
	private String appflycode;
	private String maincard;
	private String additionalcard;
	private String oiltype;
	/**
	 * Doubles, so decimal values carry binary rounding; nothing here rounds them or checks their
	 * sign.
	 */
	private double prices;
	private double weekmi;
	private double weekcur;
	private String rechargestate;
	private String providedstate;
	/**
	 * Stored as strings with no parsing, unlike appflydate, which is a Date.
	 */
	private String wkstartcur;
	private String wkendcur;
	private String powertime;
	private String wkstartcan;
	private String wkendcan;
	private String bussstate;              	//业务状态(流程结束)  新增申请 信息未提交 --》 00
	private String stateType;          	//流程状态 0 默认  待取消
	private String appflyname;
	/**
	 * Date is mutable and both accessors pass the same object, so changing a Date the caller still
	 * holds changes this bean.
	 */
	private Date appflydate;
	private String appflyorgname;
	private String checkaccount;
	private String fillname;
	private String appflydateS;
	private String appflydateE;
	private String idstr;
	private String orderby;
	/**
	 * Plain ints that read 0 until set, so an unset flag and an explicit 0 look the same.
	 */
	private int ischecked;  //选中状态
	private int sstatus;  //获取申请人 状态
	private int estatus; //真正的启用禁用状态
	
	public int getIschecked() {
		return ischecked;
	}
	public void setIschecked(int ischecked) {
		this.ischecked = ischecked;
	}
	public String getFillname() {
		return fillname;
	}
	public void setFillname(String fillname) {
		this.fillname = fillname;
	}
	public int getMainid() {
		return mainid;
	}
	public void setMainid(int mainid) {
		this.mainid = mainid;
	}
	public String getConcode() {
		return concode;
	}
	public void setConcode(String concode) {
		this.concode = concode;
	}
	public String getOilnumber() {
		return oilnumber;
	}
	public void setOilnumber(String oilnumber) {
		this.oilnumber = oilnumber;
	}
	public String getBussstate() {
		return bussstate;
	}
	public void setBussstate(String bussstate) {
		this.bussstate = bussstate;
	}
	public String getProvidedstate() {
		return providedstate;
	}
	public void setProvidedstate(String providedstate) {
		this.providedstate = providedstate;
	}
	public String getStateType() {
		return stateType;
	}
	public void setStateType(String stateType) {
		this.stateType = stateType;
	}
	public String getCheckaccount() {
		return checkaccount;
	}
	public void setCheckaccount(String checkaccount) {
		this.checkaccount = checkaccount;
	}
	public String getAppflydateS() {
		return appflydateS;
	}
	public void setAppflydateS(String appflydateS) {
		this.appflydateS = appflydateS;
	}
	public String getAppflydateE() {
		return appflydateE;
	}
	public void setAppflydateE(String appflydateE) {
		this.appflydateE = appflydateE;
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
	 * Only 0 is replaced; page -1 with rows 10 gives a fromIndex of -20.
	 */
	public int getPage() {
		return page==0?1:page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * 0 falls back to 10, but a negative count makes toIndex smaller than fromIndex.
	 */
	public int getRows() {
		return rows==0?10:rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getFromIndex() {
		// Recomputed on every call from the getters above, so a stored 0 follows their
		// defaults. Example: page 2 with rows 10 gives 10.
		this.fromIndex = (getPage() - 1) * getRows();
		return fromIndex;
	}
	/**
	 * A value stored here is replaced on the next getFromIndex call.
	 */
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	/**
	 * Rebuilt from the getters on each call. Page 2 with rows 10 gives 20, ten past the fromIndex
	 * of 10, and allSize is never used to trim it.
	 */
	public int getToIndex() {
		this.toIndex = getPage() * getRows();
		return toIndex;
	}
	/**
	 * Like setFromIndex, a value set here lasts only until getToIndex recomputes it.
	 */
	public void setToIndex(int toIndex) {
		this.toIndex = toIndex;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public String getAppflyorgname() {
		return appflyorgname;
	}
	public void setAppflyorgname(String appflyorgname) {
		this.appflyorgname = appflyorgname;
	}
	public String getAppflyname() {
		return appflyname;
	}
	public void setAppflyname(String appflyname) {
		this.appflyname = appflyname;
	}
	public Date getAppflydate() {
		return appflydate;
	}
	public void setAppflydate(Date appflydate) {
		this.appflydate = appflydate;
	}
	public String getRechargestate() {
		return rechargestate;
	}
	public void setRechargestate(String rechargestate) {
		this.rechargestate = rechargestate;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAppflycode() {
		return appflycode;
	}
	public void setAppflycode(String appflycode) {
		this.appflycode = appflycode;
	}
	public String getMaincard() {
		return maincard;
	}
	public void setMaincard(String maincard) {
		this.maincard = maincard;
	}
	public String getAdditionalcard() {
		return additionalcard;
	}
	public void setAdditionalcard(String additionalcard) {
		this.additionalcard = additionalcard;
	}
	public double getPrices() {
		return prices;
	}
	public void setPrices(double prices) {
		this.prices = prices;
	}
	public String getOiltype() {
		return oiltype;
	}
	public void setOiltype(String oiltype) {
		this.oiltype = oiltype;
	}
	public double getWeekmi() {
		return weekmi;
	}
	public void setWeekmi(double weekmi) {
		this.weekmi = weekmi;
	}
	public double getWeekcur() {
		return weekcur;
	}
	public void setWeekcur(double weekcur) {
		this.weekcur = weekcur;
	}
	public String getWkstartcur() {
		return wkstartcur;
	}
	public void setWkstartcur(String wkstartcur) {
		this.wkstartcur = wkstartcur;
	}
	public String getWkendcur() {
		return wkendcur;
	}
	public void setWkendcur(String wkendcur) {
		this.wkendcur = wkendcur;
	}
	public String getPowertime() {
		return powertime;
	}
	public void setPowertime(String powertime) {
		this.powertime = powertime;
	}
	public String getWkstartcan() {
		return wkstartcan;
	}
	public void setWkstartcan(String wkstartcan) {
		this.wkstartcan = wkstartcan;
	}
	public String getWkendcan() {
		return wkendcan;
	}
	public void setWkendcan(String wkendcan) {
		this.wkendcan = wkendcan;
	}
	public int getSstatus() {
		return sstatus;
	}
	public void setSstatus(int sstatus) {
		this.sstatus = sstatus;
	}
	public int getEstatus() {
		return estatus;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	
}
