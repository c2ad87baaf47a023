/*
 * A serializable data holder whose getters and setters carry project and sub-contract identifiers,
 * contract and subcontract cost amounts kept as strings, audit state and text, attached file names
 * and paths, and workflow step and node numbers. Apart from plain storage, the only logic is in
 * the paging accessors. getPage and getRows substitute defaults for zero. getFromIndex and
 * getToIndex derive a record window from page and rows and write it back into their own fields.
 * The file name list and the file path list are held side by side, and nothing here ties their
 * lengths together.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ConfirMation implements Serializable {
    //施工单位：
    private String conStructionUnit;
    //文件路径列表
    private List<String> filePathArrList;
    //文件名称列表
    private List<String> fileNameArrList;

    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * getStepList.
     */
    private List<taskManageStep> stepList;
    //系统编号：
    private String identifyCode;
    //项目名称：
    private String pjName;
    //项目编号：
    private String pjNo;
    //子合同名称
    private String subconcatName;
    //子合同编号
    private String subconcatNo;
    private  String flag;
    private  String audContent;
    private String orderby;
    /**
     * Starts at 0 and changes only through setAllSize; nothing in this class derives it from the
     * lists it holds.
     */
    private int allSize = 0;
    /**
     * A 0 stored here through setPage is reported as 1 by getPage, but getFromIndex and getToIndex
     * read this field directly.
     */
    private int page = 1;// 当前页码
    private int rows = 10;// 每页记录数
    /**
     * These starting values match page 1 with 10 rows, but both fields are recomputed and
     * overwritten on every call to their getters.
     */
    private int fromIndex = 0;
    private int toIndex = 10;
    private int id;
    //创建人：
    private String creator;
    //创建人员工号:
    private String createStaff;
    //收入额
    private String revenue;
    //分包总计,不含税
    private String payCost = "0";
    //分包总计,含税
    private String taxpayCost = "0";
    //路径：
    private String outPath;
    //创建时间
    private Date createTime;
    //审核状态，1表示已审核
    private String audState;
    private Date createTimeI;
    private Date createTimeII;

    private String idstr;
    private int nodeid;
    //合同价(不含税)
    private String contractPrice;
    //合同价（含税）
    private String contractPriceTax;
    private int nextNodeId;
    //检查开始时间
    private String checkStart;
    //账户
    private String account;
    //分包总计,不含税
    private String subpaycost;
    private String suntaxpaycost;


    //子合同的集合
    private List<RevTaskCost> revTaskCostList;

    public List<String> getFileNameArrList() {
        return fileNameArrList;
    }

    /**
     * Stores the given reference without checking it against filePathArrList, so the two lists may
     * differ in length.
     */
    public void setFileNameArrList(List<String> fileNameArrList) {
        this.fileNameArrList = fileNameArrList;
    }

    public List<String> getFilePathArrList() {
        return filePathArrList;
    }

    public void setFilePathArrList(List<String> filePathArrList) {
        this.filePathArrList = filePathArrList;
    }

    public List<taskManageStep> getStepList() {
        return stepList;
    }

    public void setStepList(List<taskManageStep> stepList) {
        this.stepList = stepList;
    }

    public List<RevTaskCost> getRevTaskCostList() {
        return revTaskCostList;
    }

    public void setRevTaskCostList(List<RevTaskCost> revTaskCostList) {
        this.revTaskCostList = revTaskCostList;
    }

    public String getSubpaycost() {
        return subpaycost;
    }

    public void setSubpaycost(String subpaycost) {
        this.subpaycost = subpaycost;
    }

    public String getSuntaxpaycost() {
        return suntaxpaycost;
    }

    public void setSuntaxpaycost(String suntaxpaycost) {
        this.suntaxpaycost = suntaxpaycost;
    }

    public int getNextNodeId() {
        return nextNodeId;
    }

    public void setNextNodeId(int nextNodeId) {
        this.nextNodeId = nextNodeId;
    }

    public String getConStructionUnit() {
        return conStructionUnit;
    }

    public void setConStructionUnit(String conStructionUnit) {
        this.conStructionUnit = conStructionUnit;
    }

    public String getCheckStart() {
        return checkStart;
    }

    public void setCheckStart(String checkStart) {
        this.checkStart = checkStart;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getNodeid() {
        return nodeid;
    }

    public void setNodeid(int nodeid) {
        this.nodeid = nodeid;
    }

    public String getContractPrice() {
        return contractPrice;
    }

    public void setContractPrice(String contractPrice) {
        this.contractPrice = contractPrice;
    }

    public String getContractPriceTax() {
        return contractPriceTax;
    }

    public void setContractPriceTax(String contractPriceTax) {
        this.contractPriceTax = contractPriceTax;
    }

    public String getPayCost() {
        return payCost;
    }

    public void setPayCost(String payCost) {
        this.payCost = payCost;
    }

    public String getTaxpayCost() {
        return taxpayCost;
    }

    public void setTaxpayCost(String taxpayCost) {
        this.taxpayCost = taxpayCost;
    }

    public Date getCreateTimeI() {
        return createTimeI;
    }

    public void setCreateTimeI(Date createTimeI) {
        this.createTimeI = createTimeI;
    }

    public Date getCreateTimeII() {
        return createTimeII;
    }

    public void setCreateTimeII(Date createTimeII) {
        this.createTimeII = createTimeII;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }


    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setPjName(String pjName) {
        this.pjName = pjName;
    }

    public String getPjName() {
        return pjName;
    }

    public void setPjNo(String pjNo) {
        this.pjNo = pjNo;
    }

    public String getPjNo() {
        return pjNo;
    }

    public void setSubconcatName(String subconcatName) {
        this.subconcatName = subconcatName;
    }

    public String getSubconcatName() {
        return subconcatName;
    }

    public void setSubconcatNo(String subconcatNo) {
        this.subconcatNo = subconcatNo;
    }

    public String getSubconcatNo() {
        return subconcatNo;
    }

    /**
     * The field is declared below these accessors, which Java allows. Unlike payCost and
     * taxpayCost it starts as null, not "0".
     */
    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getTotalCost() {
        return totalCost;
    }

    private String totalCost;

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }

    public String getOutPath() {
        return outPath;
    }

    public void setAudState(String audState) {
        this.audState = audState;
    }

    public String getAudState() {
        return audState;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreateStaff(String createStaff) {
        this.createStaff = createStaff;
    }

    public String getCreateStaff() {
        return createStaff;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCreateTime() {
        return createTime;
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
     * Maps only 0 to 1, so a page of 0 is reported as 1 and a negative page is returned as stored.
     */
    public int getPage() {
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Maps only 0 to the default 10; any other stored value, including a negative one, is returned
     * unchanged.
     */
    public int getRows() {
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Computes the window start from the raw page and rows fields, not from getPage and getRows.
     * For example, page 3 with 10 rows gives (3 - 1) * 10 = 20. The result is also written back
     * into fromIndex.
     */
    public int getFromIndex() {
        return fromIndex = (this.page - 1) * this.rows;
    }

    /**
     * The stored value lasts only until the next getFromIndex call, which recomputes it.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * For example, page 3 with 10 rows gives 30, so together with fromIndex 20 the window [20, 30)
     * spans exactly rows entries. The result is also written back into toIndex.
     */
    public int getToIndex() {
        return toIndex = this.page * this.rows;
    }

    /**
     * The stored value is replaced by the next getToIndex call.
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

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAudContent() {
        return audContent;
    }

    public void setAudContent(String audContent) {
        this.audContent = audContent;
    }
}
