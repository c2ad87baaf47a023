/*
 * Holds one invoice record: project and subcontract data, payer and bank details, invoice amounts
 * and tax, audit state, and workflow fields such as flowkey, nodeid and a stepList of
 * taskManageStep entries. Amounts, rates and tax are kept as Strings and the class does no
 * arithmetic, so any sum or tax figure is computed outside it. Several values appear twice, as a
 * Date and as a String, for the invoicing period and the creation time. These are separate fields
 * that never update each other. The paging fields are plain stored values, so the caller must set
 * page, rows, fromIndex and toIndex consistently.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Invoice implements Serializable {

    private int id;
    private String identifyCode;// 标识码
    private String revenue;// 开票收入
    private String revenueAmount;// 工程收入金额
    /**
     * A separate field from revenueAmount despite sharing its label. The two are set
     * independently, and neither is computed from the other here.
     */
    private String revenueAmountCal;// 工程收入金额
    /**
     * String arrays held alongside the single-value fields. Each getter returns the stored array
     * itself, so changing an element through it changes this record.
     */
    private String [] revenueTmp;
    private String [] invoicepayTmp;
    /**
     * Null until set. Nothing here ties its length to invoicepayTmp or revenueTmp.
     */
    private String [] invoicepayCal;

    private String subconcatName;// 分包合同名称

    private String subconcatNo;// 分包合同编号
    private String subconcatAmount;// 分包合同额

    private String projectName;// 工程项目名称
    private String projectNo;// 工程项目编号
    private String invoiceAmount;// 工程项目合同额
    private String constructionUnit;// 建设单位,委托单位
    private String constructionUnitNo;// 建设单位统编号
    private String constructionAddr;//建设单位地址
    /**
     * Shares its label with orgName, but the two are separate fields with separate accessors, so
     * setting one leaves the other unchanged.
     */
    private String responsible;// 所属生产单位名称
    private String outtudeNum;// 对外提供技术成果及勘察设计文件审批表编号
    private String outtudeNumState;//保存是否生成外出证明 0否 1是
    private String engAddr;// 工程项目地址
    private String payer;// 付款人
    private String registration;// 纳税人识别号/身份证号码
    private String payAddr;// 地址
    private String payPhone;// 电话
    private String openBank;// 开户行
    private String bankCode;// 账号
    private String serviceName;//服务项目名称
    /**
     * Date form of the invoicing period. invoicingPeriodStr is a separate String field, and
     * neither accessor converts to or updates the other.
     */
    private Date invoicingPeriod;//开票期间
    private String invoicingPeriodStr;//开票期间
    private String model;
    private String num;
    private String unit;
    private String invoicePay;// 开票收入的费用
    private String taxinvoicePay;// 开票收入含税的费用
    private String settlementRate;// 税率
    /**
     * Stored as given, not derived from taxinvoicePay and settlementRate here. A caller that
     * changes the rate or the amount must update the tax itself.
     */
    private String taxes;// 税额
    private String remark;//备注
    private String auditState;// 审核状态
    private String creator;
    /**
     * createTimeStr and createTimeStr2 are two further String fields, independent of this Date and
     * of each other.
     */
    private Date createTime;
    private String createTimeStr;
    private String createTimeStr2;
    private String hasCollection;

    private String dealUserAccount;
    /**
     * A pair of bounds stored independently. Nothing here checks that either one is set or that
     * the begin is not after the end.
     */
    private Date creationTimeBegin;
    private Date creationTimeEnd;
    private String currentUser;
    private String checkstate;// 状态
    private String checkaccount;// 下一步

    //流程步骤相关表字段（加：待办、在办、办结、采集模块涉及）
    private String auditResult;
    private String auditRemark;// 审核备注
    private String flowkey;// 流程key（加：采集涉及）
    private String flowname;// 流程名称
    private String nodename;// 节点名称
    /**
     * An int here, where Externalcert keeps nodeid as a String, so a value passed between them
     * needs conversion. An unset node reads as 0.
     */
    private int nodeid;// 节点编号
    private String flowresults;//包含结果（本人发起、待办、办结、采集涉及）
    private String staffname;// 创建人员工编号（本人发起、待办、采集涉及）
    private String flag;//搜索中经办和发起

    private String orderby;// 条件筛选的排序字段
    private String tasknoStr;//taskno办理时的增删查改
    private String userAccount;//外出证明，经办与申请查看权限

    private int allSize = 0; // 总条数
    private String idstr; // 流水号
    /**
     * Raw paging values: getPage and getRows return exactly what was set, including 0. The
     * defaults 0 and 10 for fromIndex and toIndex describe only page 1 at 10 rows.
     */
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0; // 起始索引
    private int toIndex = 10; // 末尾索引

    /**
     * Revenue rows for this invoice. The list is null until setRevenueList is called, and the
     * getter returns the same list object, so additions through it change this record.
     */
    private List<Revenue> revenueList;
    /**
     * Workflow steps of the same taskManageStep type that Externalcert uses, stored and returned
     * as the same list reference.
     */
    private List<taskManageStep> stepList;

    public List<Revenue> getRevenueList() {
        return revenueList;
    }

    public void setRevenueList(List<Revenue> revenueList) {
        this.revenueList = revenueList;
    }

    public List<taskManageStep> getStepList() {
        return stepList;
    }

    public void setStepList(List<taskManageStep> stepList) {
        this.stepList = stepList;
    }

    public String getInvoicingPeriodStr() {
        return invoicingPeriodStr;
    }

    public void setInvoicingPeriodStr(String invoicingPeriodStr) {
        this.invoicingPeriodStr = invoicingPeriodStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getRevenueAmount() {
        return revenueAmount;
    }

    public void setRevenueAmount(String revenueAmount) {
        this.revenueAmount = revenueAmount;
    }

    public String getRevenueAmountCal() {
        return revenueAmountCal;
    }

    public void setRevenueAmountCal(String revenueAmountCal) {
        this.revenueAmountCal = revenueAmountCal;
    }

    public String[] getRevenueTmp() {
        return revenueTmp;
    }

    public void setRevenueTmp(String[] revenueTmp) {
        this.revenueTmp = revenueTmp;
    }

    public String[] getInvoicepayTmp() {
        return invoicepayTmp;
    }

    public void setInvoicepayTmp(String[] invoicepayTmp) {
        this.invoicepayTmp = invoicepayTmp;
    }

    public String[] getInvoicepayCal() {
        return invoicepayCal;
    }

    public void setInvoicepayCal(String[] invoicepayCal) {
        this.invoicepayCal = invoicepayCal;
    }

    public String getSubconcatName() {
        return subconcatName;
    }

    public void setSubconcatName(String subconcatName) {
        this.subconcatName = subconcatName;
    }

    public String getSubconcatNo() {
        return subconcatNo;
    }

    public void setSubconcatNo(String subconcatNo) {
        this.subconcatNo = subconcatNo;
    }

    public String getSubconcatAmount() {
        return subconcatAmount;
    }

    public void setSubconcatAmount(String subconcatAmount) {
        this.subconcatAmount = subconcatAmount;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getConstructionUnit() {
        return constructionUnit;
    }

    public void setConstructionUnit(String constructionUnit) {
        this.constructionUnit = constructionUnit;
    }

    public String getConstructionUnitNo() {
        return constructionUnitNo;
    }

    public void setConstructionUnitNo(String constructionUnitNo) {
        this.constructionUnitNo = constructionUnitNo;
    }

    public String getConstructionAddr() {
        return constructionAddr;
    }

    public void setConstructionAddr(String constructionAddr) {
        this.constructionAddr = constructionAddr;
    }


    /**
     * Declared among the accessors rather than with the other fields. It is an int, so an unset
     * value reads as 0, not null.
     */
    private int orgId;
    private String orgName;// 所属生产单位名称

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getResponsible() {
        return responsible;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    public String getOuttudeNum() {
        return outtudeNum;
    }

    public void setOuttudeNum(String outtudeNum) {
        this.outtudeNum = outtudeNum;
    }

    public String getOuttudeNumState() {
        return outtudeNumState;
    }

    public void setOuttudeNumState(String outtudeNumState) {
        this.outtudeNumState = outtudeNumState;
    }

    public String getEngAddr() {
        return engAddr;
    }

    public void setEngAddr(String engAddr) {
        this.engAddr = engAddr;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getRegistration() {
        return registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getPayAddr() {
        return payAddr;
    }

    public void setPayAddr(String payAddr) {
        this.payAddr = payAddr;
    }

    public String getPayPhone() {
        return payPhone;
    }

    public void setPayPhone(String payPhone) {
        this.payPhone = payPhone;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Date getInvoicingPeriod() {
        return invoicingPeriod;
    }

    public void setInvoicingPeriod(Date invoicingPeriod) {
        this.invoicingPeriod = invoicingPeriod;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getInvoicePay() {
        return invoicePay;
    }

    public void setInvoicePay(String invoicePay) {
        this.invoicePay = invoicePay;
    }

    public String getTaxinvoicePay() {
        return taxinvoicePay;
    }

    public void setTaxinvoicePay(String taxinvoicePay) {
        this.taxinvoicePay = taxinvoicePay;
    }

    public String getSettlementRate() {
        return settlementRate;
    }

    public void setSettlementRate(String settlementRate) {
        this.settlementRate = settlementRate;
    }

    public String getTaxes() {
        return taxes;
    }

    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the Date only. createTimeStr and createTimeStr2 are not refreshed, so a display
     * string has to be set separately.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getCreateTimeStr2() {
        return createTimeStr2;
    }

    public void setCreateTimeStr2(String createTimeStr2) {
        this.createTimeStr2 = createTimeStr2;
    }

    public String getHasCollection() {
        return hasCollection;
    }

    public void setHasCollection(String hasCollection) {
        this.hasCollection = hasCollection;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getTasknoStr() {
        return tasknoStr;
    }

    public void setTasknoStr(String tasknoStr) {
        this.tasknoStr = tasknoStr;
    }

    public String getDealUserAccount() {
        return dealUserAccount;
    }

    public void setDealUserAccount(String dealUserAccount) {
        this.dealUserAccount = dealUserAccount;
    }

    public Date getCreationTimeBegin() {
        return creationTimeBegin;
    }

    public void setCreationTimeBegin(Date creationTimeBegin) {
        this.creationTimeBegin = creationTimeBegin;
    }

    public Date getCreationTimeEnd() {
        return creationTimeEnd;
    }

    public void setCreationTimeEnd(Date creationTimeEnd) {
        this.creationTimeEnd = creationTimeEnd;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }

    public String getCheckaccount() {
        return checkaccount;
    }

    public void setCheckaccount(String checkaccount) {
        this.checkaccount = checkaccount;
    }

    public String getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(String auditResult) {
        this.auditResult = auditResult;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getFlowkey() {
        return flowkey;
    }

    public void setFlowkey(String flowkey) {
        this.flowkey = flowkey;
    }

    public String getFlowname() {
        return flowname;
    }

    public void setFlowname(String flowname) {
        this.flowname = flowname;
    }

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public int getNodeid() {
        return nodeid;
    }

    public void setNodeid(int nodeid) {
        this.nodeid = nodeid;
    }

    public String getFlowresults() {
        return flowresults;
    }

    public void setFlowresults(String flowresults) {
        this.flowresults = flowresults;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Total match count as set by the caller; it is not checked against page, rows or the indexes.
     */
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
     * No fallback: a 0 set here is returned as 0, unlike Externalcert, where 0 reads as page 1.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Returns the stored field only. For page 2 at 10 rows the caller has to set 10 here and 20 in
     * toIndex, otherwise the defaults 0 and 10 remain.
     */
    public int getFromIndex() {
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    /**
     * Taken as given; nothing here relates it to fromIndex, page or rows.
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
}
