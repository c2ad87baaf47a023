/*
 * Serializable holder for one payment record: the org, vehicle and contract, the payment period,
 * the amounts, the payee's bank details and the audit state. It also carries query and paging
 * fields: page, rows, fromIndex, toIndex, orderby and idstr. Most members are plain accessors.
 * getPage and getRows replace a zero with a default, and getFromIndex and getToIndex recompute
 * their values from page and rows each time they are read.
 */
package com.valtevio.jobmanage.hfcadministration.payandconfirm;

import com.valtevio.jobmanage.finance.LoanStepBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serializing an instance also writes stepList, so its LoanStepBean elements must be serializable
 * whenever the list holds any.
 */
public class Payment implements Serializable {
    private int id;
    /**
     * 租赁或挂靠单位名
     */
    private String orgName;
    /**
     * 租赁或挂靠单位Id
     */
    private int orgId;
    private String vehicleCard;   //车牌号
    private String contractnumber; //合同号
    private String velName; //车辆性质
    private String contractPeriod; //合同期限

    private String paymentSdate;  //本期付款开始日期
    private String paymentEdate;  //本期付款结束日期
    /**
     * Amounts are held as double.
     */
    private double rentMoney;   //本期应付租金
    /**
     * Held next to rentMoney, so the amount due and the amount actually paid for the period can
     * differ.
     */
    private double actualIssue; //本期实际发放金额
    private String isLedger;  //是否台账
    private String invoice;  //发票

    private String payeeName;  //收款人
    private String payeeAccount;  //收款账号
    private String bank;  //开户行
    private String bankNumber; //联行行号
    private String auditstate;  //审核状态
    private int nodeid;   //当前审核所处节点

    /**
     * Kept as a Date; formatting it for display is left to callers.
     */
    private Date create_tim;  //创建时间
    /**
     * Starts at 1 rather than 0 and changes only through setAuId.
     */
    private int auId = 1; //审核ID

    private int allSize = 0;

    /**
     * Defaults describe page 1 of 10 rows, and fromIndex 0 and toIndex 10 match that page.
     */
    private int page = 1;
    private int rows =10;
    private int fromIndex = 0;
    private int toIndex = 10;

    private String idstr; //待操作数据的id号
    private String orderby;
    private String hisNode;//历史节点
    /**
     * contractPeriodDate is a Date field next to the String contractPeriod; the two are set
     * separately and never synced.
     */
    public Date getContractPeriodDate() {
        return contractPeriodDate;
    }

    public void setContractPeriodDate(Date contractPeriodDate) {
        this.contractPeriodDate = contractPeriodDate;
    }

    private Date contractPeriodDate;

    public String getHisNode() {
        return hisNode;
    }

    public void setHisNode(String hisNode) {
        this.hisNode = hisNode;
    }


    private String createtor;  //创建人
    public String getAuditaccount() {
        return auditaccount;
    }

    public void setAuditaccount(String auditaccount) {
        this.auditaccount = auditaccount;
    }

    private String auditaccount;  //审批人

    public String getBuState() {
        return buState;
    }

    public void setBuState(String buState) {
        this.buState = buState;
    }

    private String buState;
    public String getStrPd() {
        return strPd;
    }

    public void setStrPd(String strPd) {
        this.strPd = strPd;
    }

    private String strPd;
    /**
     * Package-private, with no initializer, so it is null until setStepList is called.
     */
    ArrayList<LoanStepBean> stepList;

    public void setId(int id) {

        this.id = id;
    }

    public int getId() {
        return id;
    }

    //setter and getter
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setVehicleCard(String vehicleCard) {
        this.vehicleCard = vehicleCard;
    }

    public String getVehicleCard() {
        return vehicleCard;
    }

    public void setContractnumber(String contractnumber) {
        this.contractnumber = contractnumber;
    }

    public String getContractnumber() {
        return contractnumber;
    }

    public void setVelName(String velName) {
        this.velName = velName;
    }

    public String getVelName() {
        return velName;
    }

    public void setContractPeriod(String contractPeriod) {
        this.contractPeriod = contractPeriod;
    }

    public String getContractPeriod() {
        return contractPeriod;
    }

    public void setPaymentSdate(String paymentSdate) {
        this.paymentSdate = paymentSdate;
    }

    public String getPaymentSdate() {
        return paymentSdate;
    }

    public void setPaymentEdate(String paymentEdate) {
        this.paymentEdate = paymentEdate;
    }

    public String getPaymentEdate() {
        return paymentEdate;
    }

    public void setRentMoney(double rentMoney) {
        this.rentMoney = rentMoney;
    }

    public double getRentMoney() {
        return rentMoney;
    }

    public void setActualIssue(double actualIssue) {
        this.actualIssue = actualIssue;
    }

    public double getActualIssue() {
        return actualIssue;
    }

    public void setIsLedger(String isLedger) {
        this.isLedger = isLedger;
    }

    public String getIsLedger() {
        return isLedger;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank() {
        return bank;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setAuditstate(String auditstate) {
        this.auditstate = auditstate;
    }

    public String getAuditstate() {
        return auditstate;
    }

    public void setNodeid(int nodeid) {
        this.nodeid = nodeid;
    }

    public int getNodeid() {
        return nodeid;
    }

    public void setCreatetor(String createtor) {
        this.createtor = createtor;
    }

    public String getCreatetor() {
        return createtor;
    }

    public void setCreate_tim(Date create_tim) {
        this.create_tim = create_tim;
    }

    public Date getCreate_tim() {
        return create_tim;
    }

    public void setAuId(int auId) {
        this.auId = auId;
    }

    public int getAuId() {
        return auId;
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
     * A page of 0, including the unset int default after setPage(0), reads as 1; any other value,
     * even a negative one, is returned as stored.
     */
    public int getPage() {
        return ((page == 0)? 1 : page);
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * A rows value of 0 reads as 10; any other value is returned as stored.
     */
    public int getRows() {
        return ((rows == 0)? 10 : rows);
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Recomputed on every read from the raw page and rows fields, not from getPage and getRows.
     * The result also overwrites the stored field, so a value given to setFromIndex lasts only
     * until the next read. For example, page 3 with 10 rows gives 20.
     */
    public int getFromIndex() {
        this.fromIndex = (page - 1) * rows;
        return this.fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Computed the same way as getFromIndex: page 3 with 10 rows gives 30, so the range from 20 to
     * 30 covers the page's 10 rows. A value from setToIndex is overwritten on the next read.
     */
    public int getToIndex() {
        this.toIndex = page * rows;
        return this.toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public String getOrderby() {
        return this.orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public ArrayList<LoanStepBean> getStepList() {
        return stepList;
    }

    public void setStepList(ArrayList<LoanStepBean> stepList) {
        this.stepList = stepList;
    }
}
