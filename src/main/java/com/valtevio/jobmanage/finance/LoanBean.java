/*
 * Holds one loan request as a mutable, serializable bean that carries both the record's own data
 * and the criteria used to list such records. Most methods are plain get/set pairs, but the paging
 * accessors work out values. getPage and getRows return 1 and 10 when the stored value is zero.
 * getFromIndex and getToIndex compute a slice from page and rows and store it back. The attachment
 * lists start out empty, while the step history, the copy list and the PayBean link start as null
 * until set. No setter checks its input, and the list and bean setters keep the reference they are
 * given.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 借款申请
 */
public class LoanBean implements Serializable {

	private String bussstate;
	/**
	 * Boxed Long, so a record whose id was never set carries null here; LoanBean2 uses a primitive
	 * long that reads 0 instead.
	 */
	private Long id;// 借款编号
	private String fillaccount;// 填单人的ID
	private String fillname;// 填单人name
	/**
	 * Dates throughout this bean are plain strings; nothing here parses them or checks their
	 * format.
	 */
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
	 * Amounts are doubles here, so sums can pick up binary rounding; LoanBean2 keeps these same
	 * two fields as int.
	 */
	private double appflynum;// 本次费用申请
	private double unappflynum;// 未核销费用
	private double inpaymoney;
	/**
	 * Held as text, unlike the numeric amounts above; nothing in this bean converts between the
	 * two forms.
	 */
	private String capitalmoney;
	private String loanstate;
	private String bank;// 开户行
	private String account;// 银行卡号
	private String aaccountname;// 账号
	private int appflyorgid;

	private String attmentName;
	private String money;
	private String paymthod;
	/**
	 * Starts at 0 and changes only through setAllSize; it is not counted from any list in this
	 * bean.
	 */
	private int allSize = 0;
	private String nextnodeid;
	// 查询关键字
	private String concode;// 合同porject
	private String idstr;// 编号 全局查询
	private String orderby;// 排序字段
	private String nodeid;
	private String catalogid;

	private int subjid;
	private int suporgid;

	private String sDate;
	private String eDate;
	private String checkaccount;

	private String sSubhkDate;
	private String eSubhkDate;

	/**
	 * Names and paths sit in separate lists, and nothing here keeps their lengths equal, so code
	 * that pairs them by index must add to both. They start empty, so the getters return non-null
	 * unless a setter was given null.
	 */
	private List<String> fileNames = new ArrayList<String>();
	private List<String> filePaths = new ArrayList<String>();
	/**
	 * A second name/path pair with the same empty start and the same lack of any pairing check as
	 * the two lists above.
	 */
	private List<String> otherFileNames = new ArrayList<String>();
	private List<String> otherFilePaths = new ArrayList<String>();
	
	//附加条件
	private String specialMatter;
	
	private String nodeStr;//流程字符串
	private String nodeidStr;//流程节点名称

	// 关联
	private ArrayList<LoanStepBean> stepList;// 步骤历史
	/**
	 * Like stepList above, this list starts as null, unlike the attachment lists, so callers must
	 * check before iterating; payBean below is also null until set.
	 */
	private ArrayList<CcBean> ccList;// 抄送人 哪些数据经过该流程
	private PayBean payBean;

	// 一级审核
	private String forOneLev;
	// 二级审核
	private String forTwoLev;
	// 三级审核
	private String forThreeLev;
	// 四级审核
	private String forFourLev;
	// 五级审核
	private String forFiveLev;

	public String getNodeidStr() {
		return nodeidStr;
	}

	public void setNodeidStr(String nodeidStr) {
		this.nodeidStr = nodeidStr;
	}

	public String getNodeStr() {
		return nodeStr;
	}

	public void setNodeStr(String nodeStr) {
		this.nodeStr = nodeStr;
	}



	public String getSpecialMatter() {
		return specialMatter;
	}

	public void setSpecialMatter(String specialMatter) {
		this.specialMatter = specialMatter;
	}

	public List<String> getOtherFileNames() {
		return otherFileNames;
	}

	public void setOtherFileNames(List<String> otherFileNames) {
		this.otherFileNames = otherFileNames;
	}

	public List<String> getOtherFilePaths() {
		return otherFilePaths;
	}

	public void setOtherFilePaths(List<String> otherFilePaths) {
		this.otherFilePaths = otherFilePaths;
	}

	public PayBean getPayBean() {
		return payBean;
	}

	public void setPayBean(PayBean payBean) {
		this.payBean = payBean;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getNextnodeid() {
		return nextnodeid;
	}

	public void setNextnodeid(String nextnodeid) {
		this.nextnodeid = nextnodeid;
	}

	/**
	 * Returns the live list, not a copy, so anything a caller adds or removes shows up in this
	 * bean.
	 */
	public List<String> getFileNames() {
		return fileNames;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list are seen here; passing null
	 * makes getFileNames return null.
	 */
	public void setFileNames(List<String> fileNames) {
		this.fileNames = fileNames;
	}

	public List<String> getFilePaths() {
		return filePaths;
	}

	public void setFilePaths(List<String> filePaths) {
		this.filePaths = filePaths;
	}

	public ArrayList<CcBean> getCcList() {
		return ccList;
	}

	public void setCcList(ArrayList<CcBean> ccList) {
		this.ccList = ccList;
	}

	public ArrayList<LoanStepBean> getStepList() {
		return stepList;
	}

	public void setStepList(ArrayList<LoanStepBean> stepList) {
		this.stepList = stepList;
	}

	/**
	 * The starting values describe the first page of ten rows, and fromIndex/toIndex start
	 * consistent with that: (1-1)*10 = 0 and 1*10 = 10.
	 */
	private int page = 1;
	private int rows = 10;

	private int fromIndex = 0;
	private int toIndex = 10;

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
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

	public void setAppflynum(double appflynum) {
		this.appflynum = appflynum;
	}

	public double getAppflynum() {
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
	 * Reports a stored 0 as page 1, so an unset page still reads as the first page. Only the
	 * returned value changes; the field keeps 0, and negative values pass through as stored.
	 */
	public int getPage() {
		return page == 0 ? 1 : page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Reports a stored 0 as 10 rows; the field itself is left at 0, and any other value is
	 * returned unchanged.
	 */
	public int getRows() {
		return rows == 0 ? 10 : rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	 * Works out the zero-based start offset as (page - 1) * rows and writes it into fromIndex
	 * before returning it. For example, page 3 with 10 rows gives (3-1)*10 = 20. It reads the page
	 * and rows fields directly rather than through getPage/getRows, so the zero substitutions
	 * above do not apply here.
	 */
	public int getFromIndex() {
		return fromIndex = (page - 1) * rows;
	}

	/**
	 * A value set here lasts only until getFromIndex is next called, because that getter
	 * recomputes and overwrites the field.
	 */
	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}

	/**
	 * Works out the end offset as page * rows and stores it in toIndex. Page 3 with 10 rows gives
	 * 30, so the pair with getFromIndex is 20 and 30, exactly rows positions apart. Like
	 * getFromIndex, it reads the raw fields.
	 */
	public int getToIndex() {
		return toIndex = page * rows;
	}

	/**
	 * Overwritten the next time getToIndex runs, so setting it has no lasting effect on the
	 * computed slice.
	 */
	public void setToIndex(int toIndex) {
		this.toIndex = toIndex;
	}

	public String getOrderby() {
		return orderby;
	}

	/**
	 * Stored exactly as given; no check on its content is made here.
	 */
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
	 * The accessor names keep the field's lower-case first letter, so JavaBeans introspection
	 * reports the property as sDate; renaming them to getSDate/setSDate would change the property
	 * name to SDate.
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

	/**
	 * Same naming form as getsDate, so the property name seen by introspection is sSubhkDate.
	 */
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

	public double getUnappflynum() {
		return unappflynum;
	}

	public void setUnappflynum(double unappflynum) {
		this.unappflynum = unappflynum;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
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
	 * These two fields share a source comment, but they are independent, each with its own
	 * accessors.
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
	 * A separate field from account above; the two card-number fields are never copied into each
	 * other here.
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

	/**
	 * The five level fields are independent strings; nothing here requires a lower level to be
	 * filled before a higher one.
	 */
	public String getForOneLev() {
		return forOneLev;
	}

	public void setForOneLev(String forOneLev) {
		this.forOneLev = forOneLev;
	}

	public String getForTwoLev() {
		return forTwoLev;
	}

	public void setForTwoLev(String forTwoLev) {
		this.forTwoLev = forTwoLev;
	}

	public String getForThreeLev() {
		return forThreeLev;
	}

	public void setForThreeLev(String forThreeLev) {
		this.forThreeLev = forThreeLev;
	}

	public String getForFourLev() {
		return forFourLev;
	}

	public void setForFourLev(String forFourLev) {
		this.forFourLev = forFourLev;
	}

	public String getForFiveLev() {
		return forFiveLev;
	}

	public void setForFiveLev(String forFiveLev) {
		this.forFiveLev = forFiveLev;
	}

}
