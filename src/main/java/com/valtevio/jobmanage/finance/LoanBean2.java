/*
 * Holds a loan request as a serializable bean with most of LoanBean's record and query fields. It
 * leaves out the attachment lists, the workflow node fields, the level fields and the
 * associations. Each method is a plain get/set pair with no worked-out values, so the paging
 * fields come back exactly as stored. The record id is a primitive long, the two request amounts
 * are ints, and the card number sits in a field named acccount. As a result, these property names
 * and types differ from LoanBean's.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;

/**
 * 借款申请
 */
public class LoanBean2 implements Serializable {

	private String bussstate;
	/**
	 * Primitive long, so an id that was never set reads as 0 rather than null.
	 */
	private long id;// 借款编号
	private String fillaccount;// 填单人的ID
	private String fillname;// 填单人name
	private String applydate;// 填单日期
	private int fillorgid;// 填单机构
	private String stateType;// 状态
	private String teistate;// 分操状态
	private String stateType1;
	private String onesubjectname;// 科目1
	private String twosubjectname;// 科目2
	private String threesubjectname;// 科目3
	private String foursubjectname;// 科目4
	private String subjectname;// 科目名称
	private String oneorgname;// 机构1
	private String twoorgname;
	private String threeorgname;
	private String fourorgname;
	private String fiveorgname;
	private String appflyaccount;// 申请人的CODE
	private String appflyname;// 申请人name
	private String appflydate;// 申请时间
	private String appflytype;// 费用申请类型
	private String content;// 申请内容

	private String subhkdate;// 预计回款时间

	/**
	 * Whole numbers only: an amount such as 1234.56 cannot be held here, and a cast such as (int)
	 * 1234.56 gives 1234.
	 */
	private int appflynum;// 本次费用申请
	private int unappflynum;// 未核销费用
	private double inpaymoney;
	private String capitalmoney;
	private String loanstate;
	private String bank;// 开户行
	/**
	 * Spelled acccount, which also makes acccount the JavaBeans property name; it does not match
	 * LoanBean's account property.
	 */
	private String acccount;// 银行卡号
	private String aaccountname;// 账号
	private int appflyorgid;

	private String attmentName;
	private String money;
	private String paymthod;
	/**
	 * Starts at 0 and changes only through setAllSize.
	 */
	private int allSize = 0;

	// 查询关键字
	private String concode;// 合同porject
	private String idstr;// 编号 全局查询
	private String orderby;// 排序字段
	private String catalogid;

	private int subjid;
	private int suporgid;

	private String checkaccount;

	private String sDate;
	private String eDate;

	private String sSubhkDate;
	private String eSubhkDate;

	/**
	 * Unlike LoanBean, page, rows, fromIndex and toIndex all start at 0, and the getters below
	 * return them unchanged. An untouched bean therefore describes page 0 with 0 rows. A caller
	 * that wants a slice must set all four values.
	 */
	private int page;
	private int rows = 0;

	private int fromIndex = 0;
	private int toIndex;

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	private String receiptscode;// 合同编号

	public void setReceiptscode(String receiptscode) {
		this.receiptscode = receiptscode;
	}

	public String getReceiptscode() {
		return receiptscode;
	}

	public void setFillaccount(String fillaccount) {
		this.fillaccount = fillaccount;
	}

	public String getFillaccount() {
		return fillaccount;
	}

	public void setFillname(String fillname) {
		this.fillname = fillname;
	}

	public String getFillname() {
		return fillname;
	}

	public void setConcode(String concode) {
		this.concode = concode;
	}

	public String getConcode() {
		return concode;
	}

	public void setOneorgname(String oneorgname) {
		this.oneorgname = oneorgname;
	}

	public String getOneorgname() {
		return oneorgname;
	}

	public void setTwoorgname(String twoorgname) {
		this.twoorgname = twoorgname;
	}

	public String getTwoorgname() {
		return twoorgname;
	}

	public void setThreeorgname(String threeorgname) {
		this.threeorgname = threeorgname;
	}

	public String getThreeorgname() {
		return threeorgname;
	}

	public void setFourorgname(String fourorgname) {
		this.fourorgname = fourorgname;
	}

	public String getFourorgname() {
		return fourorgname;
	}

	public void setFiveorgname(String fiveorgname) {
		this.fiveorgname = fiveorgname;
	}

	public String getFiveorgname() {
		return fiveorgname;
	}

	public void setAppflyaccount(String appflyaccount) {
		this.appflyaccount = appflyaccount;
	}

	public String getAppflyaccount() {
		return appflyaccount;
	}

	public void setAppflyname(String appflyname) {
		this.appflyname = appflyname;
	}

	public String getAppflyname() {
		return appflyname;
	}

	public void setAppflydate(String appflydate) {
		this.appflydate = appflydate;
	}

	public String getAppflydate() {
		return appflydate;
	}

	public void setAppflytype(String appflytype) {
		this.appflytype = appflytype;
	}

	public String getAppflytype() {
		return appflytype;
	}

	public void setOnesubjectname(String onesubjectname) {
		this.onesubjectname = onesubjectname;
	}

	public String getOnesubjectname() {
		return onesubjectname;
	}

	public void setTwosubjectname(String twosubjectname) {
		this.twosubjectname = twosubjectname;
	}

	public String getTwosubjectname() {
		return twosubjectname;
	}

	public void setThreesubjectname(String threesubjectname) {
		this.threesubjectname = threesubjectname;
	}

	public String getThreesubjectname() {
		return threesubjectname;
	}

	public void setFoursubjectname(String foursubjectname) {
		this.foursubjectname = foursubjectname;
	}

	public String getFoursubjectname() {
		return foursubjectname;
	}

	public void setSubhkdate(String subhkdate) {
		this.subhkdate = subhkdate;
	}

	public String getSubhkdate() {
		return subhkdate;
	}

	public void setAppflynum(int appflynum) {
		this.appflynum = appflynum;
	}

	public int getAppflynum() {
		return appflynum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setPaymthod(String paymthod) {
		this.paymthod = paymthod;
	}

	public String getPaymthod() {
		return paymthod;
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
	 * Returns the stored page with no substitution for 0, unlike LoanBean.getPage.
	 */
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Returns the stored row count as is; a stored 0 stays 0, unlike LoanBean.getRows.
	 */
	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	 * Returns whatever was last set; it is not worked out from page and rows. To match LoanBean's
	 * formula for page 3 with 10 rows, a caller would set 20 here and 30 in toIndex.
	 */
	public int getFromIndex() {
		return fromIndex;
	}

	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}

	/**
	 * Also stored rather than computed, so it falls out of step with page and rows if only one
	 * side is updated.
	 */
	public int getToIndex() {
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

	public int getFillorgid() {
		return fillorgid;
	}

	public void setFillorgid(int fillorgid) {
		this.fillorgid = fillorgid;
	}

	public String getAppflyorgname() {
		return appflyorgname;
	}

	public void setAppflyorgname(String appflyorgname) {
		this.appflyorgname = appflyorgname;
	}

	private String appflyorgname;// 申请机构

	public int getSubjid() {
		return subjid;
	}

	public void setSubjid(int subjid) {
		this.subjid = subjid;
	}

	/**
	 * Named like LoanBean's, so introspection again reports the property as sDate.
	 */
	public String getsDate() {
		return sDate;
	}

	public void setsDate(String sDate) {
		this.sDate = sDate;
	}

	public String geteDate() {
		return eDate;
	}

	public void seteDate(String eDate) {
		this.eDate = eDate;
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

	public String getSubjectname() {
		return subjectname;
	}

	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}

	public String getStateType1() {
		return stateType1;
	}

	public void setStateType1(String stateType1) {
		this.stateType1 = stateType1;
	}

	public String getBussstate() {
		return bussstate;
	}

	public void setBussstate(String bussstate) {
		this.bussstate = bussstate;
	}

	public String getsSubhkDate() {
		return sSubhkDate;
	}

	public void setsSubhkDate(String sSubhkDate) {
		this.sSubhkDate = sSubhkDate;
	}

	public String geteSubhkDate() {
		return eSubhkDate;
	}

	public void seteSubhkDate(String eSubhkDate) {
		this.eSubhkDate = eSubhkDate;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getAppflyorgid() {
		return appflyorgid;
	}

	public void setAppflyorgid(int appflyorgid) {
		this.appflyorgid = appflyorgid;
	}

	/**
	 * An int here, so taking a value from LoanBean.getUnappflynum needs an explicit cast, which
	 * drops any fraction.
	 */
	public int getUnappflynum() {
		return unappflynum;
	}

	public void setUnappflynum(int unappflynum) {
		this.unappflynum = unappflynum;
	}

	/**
	 * These accessors carry the acccount spelling, so callers must use getAcccount/setAcccount,
	 * not getAccount.
	 */
	public String getAcccount() {
		return acccount;
	}

	public void setAcccount(String acccount) {
		this.acccount = acccount;
	}

	public String getFlowstate() {
		return flowstate;
	}

	public void setFlowstate(String flowstate) {
		this.flowstate = flowstate;
	}

	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public String getLoanstate() {
		return loanstate;
	}

	public void setLoanstate(String loanstate) {
		this.loanstate = loanstate;
	}

	/**
	 * Two independent fields that share a source comment, as in LoanBean.
	 */
	private String paystate;// 签核状态
	private String flowstate;// 签核状态

	public String getAaccountname() {
		return aaccountname;
	}

	public void setAaccountname(String aaccountname) {
		this.aaccountname = aaccountname;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getReceiptcard() {
		return receiptcard;
	}

	public void setReceiptcard(String receiptcard) {
		this.receiptcard = receiptcard;
	}

	/**
	 * Kept apart from acccount; nothing here relates the two card fields.
	 */
	private String receiptcard;// 领款卡号

	public String getCapitalmoney() {
		return capitalmoney;
	}

	public void setCapitalmoney(String capitalmoney) {
		this.capitalmoney = capitalmoney;
	}

	public String getApplydate() {
		return applydate;
	}

	public void setApplydate(String applydate) {
		this.applydate = applydate;
	}

	public String getTeistate() {
		return teistate;
	}

	public void setTeistate(String teistate) {
		this.teistate = teistate;
	}

	public int getSuporgid() {
		return suporgid;
	}

	public void setSuporgid(int suporgid) {
		this.suporgid = suporgid;
	}

	public String getCatalogid() {
		return catalogid;
	}

	public void setCatalogid(String catalogid) {
		this.catalogid = catalogid;
	}

	/**
	 * This amount stays a double while appflynum and unappflynum are ints, so mixing them in
	 * arithmetic widens the ints to double.
	 */
	public double getInpaymoney() {
		return inpaymoney;
	}

	public void setInpaymoney(double inpaymoney) {
		this.inpaymoney = inpaymoney;
	}

	public String getAttmentName() {
		return attmentName;
	}

	public void setAttmentName(String attmentName) {
		this.attmentName = attmentName;
	}

}
