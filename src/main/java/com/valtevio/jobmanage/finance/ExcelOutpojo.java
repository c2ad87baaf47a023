/*
 * Holds one flat record for an expense-claim export: claim number, contract number, applicant and
 * state strings, organisation names at five levels, contract and attachment file lists, invoice
 * buyer and seller details, one priced line item with tax, and payment and workflow node fields.
 * It also holds nested carbon-copy, step, payment, reduction, invoice and special-matter
 * collections. It performs no validation or arithmetic, so each getter returns exactly the value
 * or reference last given to its setter. Collections are held by reference, so a caller that fills
 * a returned list changes this record directly.
 */
package com.valtevio.jobmanage.finance;

import com.valtevio.jobmanage.finance.bean.AppinfoShare;
import com.valtevio.jobmanage.finance.bean.CheckReduction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Relies on the default no-argument constructor, so every field starts at its Java default except
 * the four file lists, which are created empty.
 */
public class ExcelOutpojo {
	/**
	 * Primitive long, so an unset id reads as 0 and cannot be told apart from an explicit 0.
	 */
	private long id;
	private String expenseOrgName; // 费用机构
	private String appflycode; // 报账单号
	private String concode; // 合同编号
	private String appflyorgname; // 申请单位
	private String appflyname; // 申请人
	private String appflydate; // 申请时间
	private String auditstate; //审批状态
	private String verifystate; // 核销状态
	private String payState; // 付款状态
	private String subjectname; // 费用科目
	private String payname; // 出差报销的附件编号--审计明细表申请编号
	private String oneorgname;
	private String twoorgname;
	private String threeorgname;
	private String fourorgname;
	private String fiveorgname;
	private String fillname;
	private String fillaccount;
	/**
	 * The four file lists (contract names and paths, attachment names and paths) start as empty
	 * ArrayLists, so their getters return a non-null list unless a setter has stored null. Names
	 * and paths sit in separate lists and nothing here keeps their sizes or order aligned, so code
	 * that pairs them by index must add to both together.
	 */
	private List<String> otherFileNames = new ArrayList<>(); // 合同文件名
	private List<String> otherFilePaths = new ArrayList<>(); // 合同文件路径
	private List<String> fileNames = new ArrayList<>(); // 附件文件名
	private List<String> filePaths = new ArrayList<>(); // 附件文件路径
	private String appflytype;
	private String content;
	private double appflymoney;
	private double paymeney;
	private String invotype;
	private String invocode;
	private String invonum;
	/**
	 * A mutable Date held by reference: the getter hands back the same object, so changing it
	 * alters this record, whereas the application date above is kept as a plain String.
	 */
	private Date billdate; //开票日期
	private String buyname; //购买方名称
	private String buyimsi;
	private String buyaddress;
	private String buyphone;
	private String buybank; //开户银行
	private String buyaccout;
	private String selname;
	private String selimsi;
	private String seladdress;
	private String selphone;
	private String selbank;
	private String selaccout;
	private String labourname;
	private String item; // 费用项目
	private String units; // 单位
	/**
	 * Quantity, unit price, amount, tax rate, tax and received amount are separate doubles, each
	 * set on its own; no method derives one from another, so any consistency between them depends
	 * on the caller.
	 */
	private double numbers; // 数量
	private double prices;
	private double moneys;
	private double taxrate;
	private double taxs;
	private double recemoney;
	private String paytype; // 付款方式
	private String aaccountname; // 付款银行
	private String bank;
	private String receiptaccount;
	/**
	 * Unlike the file lists, these nested collections and the payment bean start as null, so a
	 * reader must null-check them before iterating or dereferencing.
	 */
	private ArrayList<CcBean> ccList; // 抄送明细
	private ArrayList<LoanStepBean> stepList; // 付款步骤
	private ReimbursePayBean payBean; // 付款明细:付款账户、收款类型、收款银行等
	private String flowkey; // 业务主键
	/**
	 * The int and double workflow fields from here on default to 0 and 0.0, so an unset value
	 * cannot be distinguished from a real zero.
	 */
	private int suporgid; // 所选附件数量在在上一级组织中的位置
	private double appflyorgid; // 所选附件数量所属 报账单申请机构id
	private int flow_id; // 外键
	private int sujid; // 流程实例id
	private String nextnodeid; // 下一节点id
	private String flow_nodeid; // 当前节点id
	private String ordercode; // 上级组织编号
	/**
	 * The five forXxxLev strings are separate from the five xxxorgname fields above; setting one
	 * group leaves the other untouched.
	 */
	private String forOneLev;
	private String forTwoLev;
	private String forThreeLev;
	private String forFourLev;
	private String forFiveLev;
	/**
	 * Kept apart from appflymoney with no arithmetic linking the two, so each must be set by the
	 * caller.
	 */
	private double appflymoney_nos; //不含税金额
	private String nodeidStr; //审批节点
	
	private List<CheckReduction> checkReductionList;
	private int nodeId; //节点id,用于查找是否为第一个节点
	private String nodeStr;
	
	/**
	 * 保存特殊事项参数
	 */
	private ArrayList<AppinfoShare> AppinfoShareList;
	
	/**
	 * 特殊事项
	 */
	private String specialMatter;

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

	public String getNodeidStr() {
		return nodeidStr;
	}

	public void setNodeidStr(String nodeidStr) {
		this.nodeidStr = nodeidStr;
	}

	/**
	 * Returns the stored reference, which stays null until setCheckReductionList is called.
	 */
	public List<CheckReduction> getCheckReductionList() {
		return checkReductionList;
	}

	public void setCheckReductionList(List<CheckReduction> checkReductionList) {
		this.checkReductionList = checkReductionList;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeStr() {
		return nodeStr;
	}

	public void setNodeStr(String nodeStr) {
		this.nodeStr = nodeStr;
	}

	public ArrayList<AppinfoShare> getAppinfoShareList() {
		return AppinfoShareList;
	}

	/**
	 * The field name starts with an upper-case letter, so the parameter differs only by case and
	 * the assignment needs no this qualifier; the list is stored by reference, not copied.
	 */
	public void setAppinfoShareList(ArrayList<AppinfoShare> appinfoShareList) {
		AppinfoShareList = appinfoShareList;
	}

	public String getSpecialMatter() {
		return specialMatter;
	}

	public void setSpecialMatter(String specialMatter) {
		this.specialMatter = specialMatter;
	}

	/**
	 * Returns the live list, so callers can add contract file names to it directly instead of
	 * replacing it through the setter.
	 */
	public List<String> getOtherFileNames() {
		return otherFileNames;
	}

	/**
	 * Replaces the list wholesale; passing null makes later getter calls return null and removes
	 * the empty-list default.
	 */
	public void setOtherFileNames(List<String> otherFileNames) {
		this.otherFileNames = otherFileNames;
	}

	public List<String> getOtherFilePaths() {
		return otherFilePaths;
	}

	public void setOtherFilePaths(List<String> otherFilePaths) {
		this.otherFilePaths = otherFilePaths;
	}

	/**
	 * One field backs two getter/setter pairs, getInvoiceDetailsList and getInvoiceDatailsList, so
	 * a value set through either pair is read back through both.
	 */
	private List<InvoiceDetails> invoiceDetailsList;

	public List<InvoiceDetails> getInvoiceDetailsList() {
		return invoiceDetailsList;
	}

	public void setInvoiceDetailsList(List<InvoiceDetails> invoiceDetailsList) {
		this.invoiceDetailsList = invoiceDetailsList;
	}

	public int getFlow_id() {
		return flow_id;
	}

	public void setFlow_id(int flow_id) {
		this.flow_id = flow_id;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public String getFlow_nodeid() {
		return flow_nodeid;
	}

	public void setFlow_nodeid(String flow_nodeid) {
		this.flow_nodeid = flow_nodeid;
	}

	public String getNextnodeid() {
		return nextnodeid;
	}

	public void setNextnodeid(String nextnodeid) {
		this.nextnodeid = nextnodeid;
	}

	public int getSujid() {
		return sujid;
	}

	public void setSujid(int sujid) {
		this.sujid = sujid;
	}

	/**
	 * Declared double, so an integer id passed in is widened and read back as a double.
	 */
	public double getAppflyorgid() {
		return appflyorgid;
	}

	public void setAppflyorgid(double appflyorgid) {
		this.appflyorgid = appflyorgid;
	}

	public int getSuporgid() {
		return suporgid;
	}

	public void setSuporgid(int suporgid) {
		this.suporgid = suporgid;
	}

	public String getFlowkey() {
		return flowkey;
	}

	public void setFlowkey(String flowkey) {
		this.flowkey = flowkey;
	}

	public double getPaymeney() {
		return paymeney;
	}

	public void setPaymeney(double paymeney) {
		this.paymeney = paymeney;
	}

	public String getOneorgname() {
		return oneorgname;
	}

	public void setOneorgname(String oneorgname) {
		this.oneorgname = oneorgname;
	}

	public String getTwoorgname() {
		return twoorgname;
	}

	public void setTwoorgname(String twoorgname) {
		this.twoorgname = twoorgname;
	}

	public String getThreeorgname() {
		return threeorgname;
	}

	public void setThreeorgname(String threeorgname) {
		this.threeorgname = threeorgname;
	}

	public String getFourorgname() {
		return fourorgname;
	}

	public void setFourorgname(String fourorgname) {
		this.fourorgname = fourorgname;
	}

	public String getFiveorgname() {
		return fiveorgname;
	}

	public void setFiveorgname(String fiveorgname) {
		this.fiveorgname = fiveorgname;
	}

	public String getFillaccount() {
		return fillaccount;
	}

	public void setFillaccount(String fillaccount) {
		this.fillaccount = fillaccount;
	}

	public String getFillname() {
		return fillname;
	}

	public void setFillname(String fillname) {
		this.fillname = fillname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the attachment path list itself; adding here without a matching add through
	 * getFileNames leaves names and paths out of step.
	 */
	public List<String> getFilePaths() {
		return filePaths;
	}

	/**
	 * Returns the same list object as getInvoiceDetailsList.
	 */
	public List<InvoiceDetails> getInvoiceDatailsList() {
		return invoiceDetailsList;
	}

	/**
	 * Writes the same field as setInvoiceDetailsList, so whichever of the two setters runs last
	 * decides the stored list.
	 */
	public void setInvoiceDatailsList(List<InvoiceDetails> invoiceDetailsList) {
		this.invoiceDetailsList = invoiceDetailsList;
	}

	public void setFilePaths(List<String> filePaths) {
		this.filePaths = filePaths;
	}

	public List<String> getFileNames() {
		return fileNames;
	}

	public void setFileNames(List<String> fileNames) {
		this.fileNames = fileNames;
	}

	/**
	 * Returns the stored ArrayList or null; the type is the concrete ArrayList rather than List,
	 * so the setter accepts only that type.
	 */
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

	public ReimbursePayBean getPayBean() {
		return payBean;
	}

	/**
	 * Stores the payment bean by reference, so later changes made to that bean show through this
	 * record.
	 */
	public void setPayBean(ReimbursePayBean payBean) {
		this.payBean = payBean;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getExpenseOrgName() {
		return expenseOrgName;
	}

	public void setExpenseOrgName(String expenseOrgName) {
		this.expenseOrgName = expenseOrgName;
	}

	public String getAppflycode() {
		return appflycode;
	}

	public void setAppflycode(String appflycode) {
		this.appflycode = appflycode;
	}

	public String getConcode() {
		return concode;
	}

	public void setConcode(String concode) {
		this.concode = concode;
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

	/**
	 * Application time kept as text; no format is enforced here, so the getter returns whatever
	 * string the caller set.
	 */
	public String getAppflydate() {
		return appflydate;
	}

	public void setAppflydate(String appflydate) {
		this.appflydate = appflydate;
	}

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	public String getVerifystate() {
		return verifystate;
	}

	public void setVerifystate(String verifystate) {
		this.verifystate = verifystate;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getSubjectname() {
		return subjectname;
	}

	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}

	public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	public String getAppflytype() {
		return appflytype;
	}

	public void setAppflytype(String appflytype) {
		this.appflytype = appflytype;
	}

	/**
	 * Returned exactly as passed, with no rounding to two decimals; any rounding happens outside
	 * this class.
	 */
	public double getAppflymoney() {
		return appflymoney;
	}

	public void setAppflymoney(double appflymoney) {
		this.appflymoney = appflymoney;
	}

	public String getInvotype() {
		return invotype;
	}

	public void setInvotype(String invotype) {
		this.invotype = invotype;
	}

	public String getInvocode() {
		return invocode;
	}

	public void setInvocode(String invocode) {
		this.invocode = invocode;
	}

	public String getInvonum() {
		return invonum;
	}

	public void setInvonum(String invonum) {
		this.invonum = invonum;
	}

	public Date getBilldate() {
		return billdate;
	}

	public void setBilldate(Date billdate) {
		this.billdate = billdate;
	}

	public String getBuyname() {
		return buyname;
	}

	public void setBuyname(String buyname) {
		this.buyname = buyname;
	}

	public String getBuyimsi() {
		return buyimsi;
	}

	public void setBuyimsi(String buyimsi) {
		this.buyimsi = buyimsi;
	}

	public String getBuyaddress() {
		return buyaddress;
	}

	public void setBuyaddress(String buyaddress) {
		this.buyaddress = buyaddress;
	}

	public String getBuyphone() {
		return buyphone;
	}

	public void setBuyphone(String buyphone) {
		this.buyphone = buyphone;
	}

	public String getBuybank() {
		return buybank;
	}

	public void setBuybank(String buybank) {
		this.buybank = buybank;
	}

	public String getBuyaccout() {
		return buyaccout;
	}

	public void setBuyaccout(String buyaccout) {
		this.buyaccout = buyaccout;
	}

	public String getSelname() {
		return selname;
	}

	public void setSelname(String selname) {
		this.selname = selname;
	}

	public String getSelimsi() {
		return selimsi;
	}

	public void setSelimsi(String selimsi) {
		this.selimsi = selimsi;
	}

	public String getSeladdress() {
		return seladdress;
	}

	public void setSeladdress(String seladdress) {
		this.seladdress = seladdress;
	}

	public String getSelphone() {
		return selphone;
	}

	public void setSelphone(String selphone) {
		this.selphone = selphone;
	}

	public String getSelbank() {
		return selbank;
	}

	public void setSelbank(String selbank) {
		this.selbank = selbank;
	}

	public String getSelaccout() {
		return selaccout;
	}

	public void setSelaccout(String selaccout) {
		this.selaccout = selaccout;
	}

	public String getLabourname() {
		return labourname;
	}

	public void setLabourname(String labourname) {
		this.labourname = labourname;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public double getNumbers() {
		return numbers;
	}

	public void setNumbers(double numbers) {
		this.numbers = numbers;
	}

	public double getPrices() {
		return prices;
	}

	public void setPrices(double prices) {
		this.prices = prices;
	}

	public double getMoneys() {
		return moneys;
	}

	public void setMoneys(double moneys) {
		this.moneys = moneys;
	}

	public double getTaxrate() {
		return taxrate;
	}

	/**
	 * Stored as given; nothing here fixes whether the rate is a fraction or a percentage.
	 */
	public void setTaxrate(double taxrate) {
		this.taxrate = taxrate;
	}

	public double getTaxs() {
		return taxs;
	}

	public void setTaxs(double taxs) {
		this.taxs = taxs;
	}

	public double getRecemoney() {
		return recemoney;
	}

	public void setRecemoney(double recemoney) {
		this.recemoney = recemoney;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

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

	public String getReceiptaccount() {
		return receiptaccount;
	}

	public void setReceiptaccount(String receiptaccount) {
		this.receiptaccount = receiptaccount;
	}

	/**
	 * Returns the net amount exactly as set, reading 0.0 both when unset and when truly zero.
	 */
	public double getAppflymoney_nos() {
		return appflymoney_nos;
	}

	public void setAppflymoney_nos(double appflymoney_nos) {
		this.appflymoney_nos = appflymoney_nos;
	}

	
}
