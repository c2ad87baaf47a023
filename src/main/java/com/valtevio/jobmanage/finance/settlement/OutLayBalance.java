/*
 * Holds one outlay settlement record together with its query, paging and approval-flow data as a
 * plain mutable bean. Every field is private and is reached only through a matching getter and
 * setter that return or store the value unchanged. No method reads or checks any other field, so
 * nothing here keeps amounts, states, dates or paging values consistent with one another; callers
 * set each value they need. The class has only the implicit no-argument constructor, so int fields
 * start at 0 and String and List fields start at null until a setter runs.
 */
package com.valtevio.jobmanage.finance.settlement;

import java.util.List;

/**
 * Neither equals, hashCode nor toString is overridden, so two instances with identical field
 * values still compare unequal and print in the default Object form.
 */
public class OutLayBalance {
	private String account;// 开户行账号
	private String bank;// 开户行
	private String invtype;//计税方式
	private String costname;
	private String subjname;
	private String accountname;// 开户行账户名
	/**
	 * An int defaults to 0, so an instance whose setter was never called reads as the first value
	 * in the comment above and cannot be told apart from one where 0 was set explicitly.
	 */
	private int againApply;// 是否重新发起申请 0-不是 1-是
	private int allSize;
	private String allStepAccount;
	private String appflymoney;// 飞云数币已使用
	/**
	 * This flag is a String, unlike the int flag againApply, so it is compared as text, for
	 * example "1".equals(getAppflymoney_nos()), and it is null rather than "0" when unset.
	 */
	private String appflymoney_nos;// 飞云标识 0-否 1-飞云
	private String applyaccount;
	/**
	 * Dates are kept as raw Strings with no parsing or format check, so any text is accepted and
	 * ordering between startDate and endDate is never checked here.
	 */
	private String applydate;// 申请日期
	private int applyorgid;
	private String applyorgname;
	/**
	 * Amounts in this class use two types: applytotal and the other String amounts can carry
	 * decimal text such as "12.50", while int amounts such as cbmoney hold whole numbers only, up
	 * to 2147483647.
	 */
	private String applytotal;// 申请金额
	private String auditName;
	private String auditaccount;
	private String balcode;// 结算成本计量单编号
	private String bussstate;
	private String catalogid;
	/**
	 * As an int this total cannot hold a fractional value; 12.50 would have to be rounded or
	 * scaled before setCbmoney, and the class does neither.
	 */
	private int cbmoney;// 结算成本总金额
	private String content;// 支出内容
	private int count;
	private String createtim;
	private String createtor;
	private String endDate;
	/**
	 * fromIndex and toIndex are not derived from page and rows; with page 2 and rows 10 set,
	 * fromIndex still reads 0 unless setFromIndex is also called.
	 */
	private int fromIndex;
	private String hkmoney;// 回款金额
	private int id;
	private String idstr;
	private String initiator;// 申请人
	private String initiators;// 申请人的中文名
	/**
	 * Like appflymoney_nos, this 0/1 flag is held as text, so null means never set rather than
	 * "0".
	 */
	private String isReapplycode;// 是否可以重新申请 0-否 1-是
	private int isSettlSeach;
	private String jsmoneyStr;// 结算成本的总金额
	private String month;
	private String nodeid;
	private String orderby;
	private int orgid;
	private String orgname;
	private int outlayorgid;
	private int outlaysubid;
	private String outlaytotal;
	private int outorgid;
	private String outorgname;
	/**
	 * page and rows are independent plain values; nothing rejects 0 or negative numbers or
	 * computes an offset from them.
	 */
	private int page;
	private String paydate;// 支付日志的支付时间
	private int paymoney;// 已支付金额
	private String paymthod;// 支付方式
	private int paystate;
	/**
	 * Because the field defaults to 0, a record whose payment status was never set reads as the
	 * first state in the comment above.
	 */
	private int paystatus;// 0提现成功，1提现失败
	private int pid;
	private String projectname;
	private String receiptcard;
	private int rows;
	private int settlementStep;
	private String startDate;
	private String state;
	private int subid;
	private String tax;
	private String thisjsmoneyStr;// 本月结算金额
	private String thismoney;// 本次申请的金额
	private String thismoneytotal;// 本次申请的总金额
	private int toIndex;
	/**
	 * Only the four values in the comment above are described, but setVerifystate accepts any int,
	 * and the default 0 makes a fresh instance look like the no-review state.
	 */
	private int verifystate;// 审核状态 0不需要审核，1等待复核，2复核通过，3复核不通过
	/**
	 * Stored and returned as given; no method in the class compares or increments it.
	 */
	private int version;
	private String wxstatus;
	private String year;
	private String zgcodeStr;// 总工程量单号
	private int zjmoney;// 支出冲减加账金额
	/**
	 * The wildcard List<?> lets callers read elements only as Object and add nothing but null
	 * through this type.
	 */
	private List<?> children;//资源审批流程的人员
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	
	public String getCostname() {
		return costname;
	}
	public void setCostname(String costname) {
		this.costname = costname;
	}
	public String getSubjname() {
		return subjname;
	}
	public void setSubjname(String subjname) {
		this.subjname = subjname;
	}
	public String getAccountname() {
		return accountname;
	}
	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}
	public int getAgainApply() {
		return againApply;
	}
	public void setAgainApply(int againApply) {
		this.againApply = againApply;
	}
	public int getAllSize() {
		return allSize;
	}
	public void setAllSize(int allSize) {
		this.allSize = allSize;
	}
	public String getAllStepAccount() {
		return allStepAccount;
	}
	public void setAllStepAccount(String allStepAccount) {
		this.allStepAccount = allStepAccount;
	}
	public String getAppflymoney() {
		return appflymoney;
	}
	public void setAppflymoney(String appflymoney) {
		this.appflymoney = appflymoney;
	}
	/**
	 * The accessor keeps the underscore from the field name, so bean tools that derive property
	 * names from accessors see the property as appflymoney_nos.
	 */
	public String getAppflymoney_nos() {
		return appflymoney_nos;
	}
	public void setAppflymoney_nos(String appflymoney_nos) {
		this.appflymoney_nos = appflymoney_nos;
	}
	public String getApplyaccount() {
		return applyaccount;
	}
	public void setApplyaccount(String applyaccount) {
		this.applyaccount = applyaccount;
	}
	public String getApplydate() {
		return applydate;
	}
	public void setApplydate(String applydate) {
		this.applydate = applydate;
	}
	public int getApplyorgid() {
		return applyorgid;
	}
	public void setApplyorgid(int applyorgid) {
		this.applyorgid = applyorgid;
	}
	public String getApplyorgname() {
		return applyorgname;
	}
	public void setApplyorgname(String applyorgname) {
		this.applyorgname = applyorgname;
	}
	public String getApplytotal() {
		return applytotal;
	}
	public void setApplytotal(String applytotal) {
		this.applytotal = applytotal;
	}
	public String getAuditName() {
		return auditName;
	}
	public void setAuditName(String auditName) {
		this.auditName = auditName;
	}
	public String getAuditaccount() {
		return auditaccount;
	}
	public void setAuditaccount(String auditaccount) {
		this.auditaccount = auditaccount;
	}
	public String getBalcode() {
		return balcode;
	}
	public void setBalcode(String balcode) {
		this.balcode = balcode;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getInvtype() {
		return invtype;
	}
	public void setInvtype(String invtype) {
		this.invtype = invtype;
	}
	public String getBussstate() {
		return bussstate;
	}
	public void setBussstate(String bussstate) {
		this.bussstate = bussstate;
	}
	public String getCatalogid() {
		return catalogid;
	}
	public void setCatalogid(String catalogid) {
		this.catalogid = catalogid;
	}
	/**
	 * Returns 0 both when the total is zero and when it was never set.
	 */
	public int getCbmoney() {
		return cbmoney;
	}
	public void setCbmoney(int cbmoney) {
		this.cbmoney = cbmoney;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getCreatetim() {
		return createtim;
	}
	public void setCreatetim(String createtim) {
		this.createtim = createtim;
	}
	public String getCreatetor() {
		return createtor;
	}
	public void setCreatetor(String createtor) {
		this.createtor = createtor;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public int getFromIndex() {
		return fromIndex;
	}
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}
	public String getHkmoney() {
		return hkmoney;
	}
	public void setHkmoney(String hkmoney) {
		this.hkmoney = hkmoney;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIdstr() {
		return idstr;
	}
	public void setIdstr(String idstr) {
		this.idstr = idstr;
	}
	public String getInitiator() {
		return initiator;
	}
	public void setInitiator(String initiator) {
		this.initiator = initiator;
	}
	public String getInitiators() {
		return initiators;
	}
	public void setInitiators(String initiators) {
		this.initiators = initiators;
	}
	public String getIsReapplycode() {
		return isReapplycode;
	}
	public void setIsReapplycode(String isReapplycode) {
		this.isReapplycode = isReapplycode;
	}
	/**
	 * The getter keeps the is prefix inside the name on an int field, so the derived bean property
	 * is isSettlSeach.
	 */
	public int getIsSettlSeach() {
		return isSettlSeach;
	}
	public void setIsSettlSeach(int isSettlSeach) {
		this.isSettlSeach = isSettlSeach;
	}
	public String getJsmoneyStr() {
		return jsmoneyStr;
	}
	public void setJsmoneyStr(String jsmoneyStr) {
		this.jsmoneyStr = jsmoneyStr;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public int getOrgid() {
		return orgid;
	}
	public void setOrgid(int orgid) {
		this.orgid = orgid;
	}
	public String getOrgname() {
		return orgname;
	}
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
	public int getOutlayorgid() {
		return outlayorgid;
	}
	public void setOutlayorgid(int outlayorgid) {
		this.outlayorgid = outlayorgid;
	}
	public int getOutlaysubid() {
		return outlaysubid;
	}
	public void setOutlaysubid(int outlaysubid) {
		this.outlaysubid = outlaysubid;
	}
	public String getOutlaytotal() {
		return outlaytotal;
	}
	public void setOutlaytotal(String outlaytotal) {
		this.outlaytotal = outlaytotal;
	}
	public int getOutorgid() {
		return outorgid;
	}
	public void setOutorgid(int outorgid) {
		this.outorgid = outorgid;
	}
	public String getOutorgname() {
		return outorgname;
	}
	public void setOutorgname(String outorgname) {
		this.outorgname = outorgname;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public String getPaydate() {
		return paydate;
	}
	public void setPaydate(String paydate) {
		this.paydate = paydate;
	}
	public int getPaymoney() {
		return paymoney;
	}
	/**
	 * Any int is stored, including negative values; no comparison is made against cbmoney or any
	 * other amount.
	 */
	public void setPaymoney(int paymoney) {
		this.paymoney = paymoney;
	}
	public String getPaymthod() {
		return paymthod;
	}
	public void setPaymthod(String paymthod) {
		this.paymthod = paymthod;
	}
	public int getPaystate() {
		return paystate;
	}
	public void setPaystate(int paystate) {
		this.paystate = paystate;
	}
	public int getPaystatus() {
		return paystatus;
	}
	public void setPaystatus(int paystatus) {
		this.paystatus = paystatus;
	}
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public String getProjectname() {
		return projectname;
	}
	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}
	public String getReceiptcard() {
		return receiptcard;
	}
	public void setReceiptcard(String receiptcard) {
		this.receiptcard = receiptcard;
	}
	/**
	 * Returns the stored page size, 0 if never set.
	 */
	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getSettlementStep() {
		return settlementStep;
	}
	public void setSettlementStep(int settlementStep) {
		this.settlementStep = settlementStep;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public int getSubid() {
		return subid;
	}
	public void setSubid(int subid) {
		this.subid = subid;
	}
	public String getTax() {
		return tax;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	public String getThisjsmoneyStr() {
		return thisjsmoneyStr;
	}
	public void setThisjsmoneyStr(String thisjsmoneyStr) {
		this.thisjsmoneyStr = thisjsmoneyStr;
	}
	public String getThismoney() {
		return thismoney;
	}
	public void setThismoney(String thismoney) {
		this.thismoney = thismoney;
	}
	public String getThismoneytotal() {
		return thismoneytotal;
	}
	public void setThismoneytotal(String thismoneytotal) {
		this.thismoneytotal = thismoneytotal;
	}
	/**
	 * Read back exactly as set; nothing checks that it is not less than fromIndex.
	 */
	public int getToIndex() {
		return toIndex;
	}
	public void setToIndex(int toIndex) {
		this.toIndex = toIndex;
	}
	public int getVerifystate() {
		return verifystate;
	}
	/**
	 * No range check: setVerifystate(7) stores 7.
	 */
	public void setVerifystate(int verifystate) {
		this.verifystate = verifystate;
	}
	public int getVersion() {
		return version;
	}
	/**
	 * Plain assignment; the class performs no version comparison of its own.
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	public String getWxstatus() {
		return wxstatus;
	}
	public void setWxstatus(String wxstatus) {
		this.wxstatus = wxstatus;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getZgcodeStr() {
		return zgcodeStr;
	}
	public void setZgcodeStr(String zgcodeStr) {
		this.zgcodeStr = zgcodeStr;
	}
	public int getZjmoney() {
		return zjmoney;
	}
	/**
	 * Stored as a whole-number int like cbmoney and paymoney, while the other amounts such as
	 * hkmoney are Strings.
	 */
	public void setZjmoney(int zjmoney) {
		this.zjmoney = zjmoney;
	}
	/**
	 * Returns null when setChildren was never called, so callers iterating the list need a null
	 * check.
	 */
	public List<?> getChildren() {
		return children;
	}
	/**
	 * The setter keeps the caller's list reference rather than a copy, so later changes to that
	 * list are visible through getChildren and the reverse.
	 */
	public void setChildren(List<?> children) {
		this.children = children;
	}
}
