/*
 * Holds one house rental payment record as a Serializable bean: department, house, rent, payee,
 * bank, approval state, lease dates, approval steps and batch data. It also carries paging values
 * for list queries. Most members are plain get/set pairs. The paging getters are not plain:
 * getPage and getRows fall back to defaults when the stored value is 0, and getFromIndex and
 * getToIndex recompute their value from page and rows on every call, overwriting whatever was set.
 */
package com.valtevio.jobmanage.hfcadministration.payandconfirm;

import com.valtevio.jobmanage.finance.LoanStepBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class HouPayment implements Serializable {
    private int id;
    private String deptName;//部门名；
    private String subDeptName;//小部门名；
    private String houseName;//房屋名称
    private String address;//地址
    private String houseType;//房屋类型
    private double rent;//租金
    private float area;//面积
    private String payMonth;//已付租月数
    private double palyMoney;//已付租金
    private String payeeName;//收款人名字
    private String payeeAccount;//收款人帐号
    private String bank;//开户银行
    private String auditstate;//审批状态
    private int nodeid;//当前流程节点id
    private String auditaccount;//审批人
    private String isLedger;//是否入账
    private String buState;//审批状态
    private String createtor;//房源创建人
    private Date create_tim;//房源创建时间
    /**
     * These hold the lease dates as plain strings, beside the separate *Str pair below. Each pair
     * has its own getters and setters, and neither pair is derived from the other here.
     */
    private String startTime, endTime;//租赁起始时间
    private String startTimeStr, endTimeStr;
    private String lease;//租赁期限
    private String hisNode;//流程历史节点
    /**
     * Starts at 1 rather than 0 for any instance that never calls setAuId.
     */
    private int auId=1;
    /**
     * Holds only what setAllSize stores; nothing in this class counts the records.
     */
    private int allSize=0;//数据总条数
    private int page = 1;//当前页码
    private int rows = 10;//每页条数
    /**
     * The stored value here is only a cache, because getFromIndex replaces it before returning.
     */
    private int fromIndex = 0;//起始角标值
    private int toIndex = 10;//结束角标值
    private String orderby;
    /**
     * Holds the approval step list; setStepList keeps the given list reference, so later changes
     * to that list show here.
     */
    private ArrayList<LoanStepBean> stepList;
    private String bankNumber;
    private String idstr;//多个项目id
    private String conCode;//合同编号
    private String hyear;//批次

    public ArrayList<LoanStepBean> getStepList() {
        return stepList;
    }

    public void setStepList(ArrayList<LoanStepBean> stepList) {
        this.stepList = stepList;
    }

    public String getHisNode() {
        return hisNode;
    }

    public void setHisNode(String hisNode) {
        this.hisNode = hisNode;
    }

    public String getBuState() {
        return buState;
    }

    public void setBuState(String buState) {
        this.buState = buState;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }


    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setConCode(String conCode) {
        this.conCode = conCode;
    }

    public String getConCode() {
        return conCode;
    }

    public void setSubDeptName(String subDeptName) {
        this.subDeptName = subDeptName;
    }

    public String getSubDeptName() {
        return subDeptName;
    }

    public String getHyear() {
        return hyear;
    }

    public void setHyear(String hyear) {
        this.hyear = hyear;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseName() {
        return houseName;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }


    public void setArea(float area) {
        this.area = area;
    }

    public float getArea() {
        return area;
    }


    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseType() {
        return houseType;
    }


    public void setRent(double rent) {
        this.rent = rent;
    }

    public double getRent() {
        return rent;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }


    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }


    public void setLease(String lease) {
        this.lease = lease;
    }

    public String getLease() {
        return lease;
    }


    public void setIsLedger(String isLedger) {
        this.isLedger = isLedger;
    }

    public String getIsLedger() {
        return isLedger;
    }


    public void setPayMonth(String payMonth) {
        this.payMonth = payMonth;
    }

    public String getPayMonth() {
        return payMonth;
    }


    public void setPalyMoney(double palyMoney) {
        this.palyMoney = palyMoney;
    }

    public double getPalyMoney() {
        return palyMoney;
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


    public void setAuditaccount(String auditaccount) {
        this.auditaccount = auditaccount;
    }

    public String getAuditaccount() {
        return auditaccount;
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

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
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
     * A stored page of 0 is reported as page 1, but the field itself is left at 0.
     */
    public int getPage() {
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * A stored row count of 0 is reported as 10, but the field itself keeps 0.
     */
    public int getRows() {
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Computes the zero-based start index from the raw page and rows fields, not from the
     * defaulting getters. Example: page 3, rows 10 gives 20. A stored page of 0 with rows 10 gives
     * -10, even though getPage reports 1.
     */
    public int getFromIndex() {
        fromIndex = (page - 1) * rows;
        return fromIndex;
    }

    /**
     * Any value set here lasts only until the next getFromIndex call recomputes it.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Computes the exclusive end index as page * rows from the raw fields. Example: page 3, rows
     * 10 gives 30, so together with getFromIndex the range is 20 to 30, which is ten rows.
     */
    public int getToIndex() {
        toIndex = page * rows;
        return toIndex;
    }

    /**
     * Overwritten by the next getToIndex call, the same way as setFromIndex.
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

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }
}
