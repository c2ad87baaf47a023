/*
 * Carries one revenue record for a project, with subcontract details, audit and workflow state,
 * and cost totals kept as text. It also holds lists of related items, such as RevTaskCost lines
 * and file names and paths, along with a keyword, two extra dates, type values and paging fields.
 * Accessors are plain, except that getPage and getRows substitute defaults for 0, and getFromIndex
 * and getToIndex recompute their values from page and rows each time. List fields are stored and
 * returned as the same list objects, so callers share them with the bean.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RevenueBean implements Serializable {
    /**
     * Primitive ints here, including nodeid, type, nextNodeId and modeType, read 0 until set,
     * never null.
     */
    private int id;
    //唯一识别码
    private String identifyCode;
    //项目名称
    private String pjName;
    //项目编号
    private String pjNo;
    //分包标志（E：分包；F：非分包；G：监理）
    private String isSubconcat;
    //分包合同名称
    private String subConcatName;
    //分包合同编号
    private String subConcatNo;
    //收入形成
    private String revenue;
    //备注
    private String remark;

    private String orderby; //排序字段
    //审核状态
    private String audState;
    //计划详单
    private String schedulePath;
    //分包合同
    private String subcontPath;
    //创建者
    private String creator;
    //创建部门
    private String createStaff;
    //创建时间
    private Date createTime;
    //合计
    private String totalCost = "0";
    //合同造价
    private String contractPrice;
    //合同造价（含税）
    private String contractPriceTax;
    //分包合同金额
    private String subPayCost;
    //分包合同金额（含税）
    private String sunTaxPayCost;
    //总结算利润
    private String payCost = "0";
    /**
     * Starts at "0" like payCost and totalCost, while contractPrice, contractPriceTax, subPayCost
     * and sunTaxPayCost start as null, so only those four can come back null when never set.
     */
    private String taxpayCost = "0";
    //流程节点
    private int nodeid;
    //业主结算单位
    private String conStructionUnit;
    //账号
    private String account;
    //验收日期
    private String checkStart;

    /**
     * Total count holder, set through its setter and never computed here.
     */
    private int allSize = 0;
    private String idstr;
    /**
     * Page 1 with 10 rows is the default; getFromIndex and getToIndex derive their values from
     * these two fields.
     */
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0;
    private int toIndex = 10;

    private String keyWord;
    /**
     * Kept separate from createTime; nothing in this class orders or compares these two dates.
     */
    private Date createTimeI;
    private Date createTimeII;
    private int type ;
    /**
     * Kept apart from nodeid; no method here moves one value into the other.
     */
    private int nextNodeId;
    private int  modeType;

    private String flag;//标记  主要用于流程某些方法识别

    /**
     * Null until set; setStepList keeps the caller's list, so later changes to it show up through
     * getStepList.
     */
    private List<taskManageStep> stepList; //流程信息
    /**
     * Each RevTaskCost child carries its own page and rows, independent of the paging fields of
     * this bean.
     */
    private List<RevTaskCost> revTaskCostList;
    private List<String> revenueSonsList;
    private List<String> finePathShon;

    /**
     * Set through separate setters, so matching a name to a path by position depends on callers
     * filling both lists in the same order.
     */
    private List<String> fileNameArrIList;
    private List<String> filePathArrIList;

    public List<String> getFileNameArrIList() {
        return fileNameArrIList;
    }

    public void setFileNameArrIList(List<String> fileNameArrIList) {
        this.fileNameArrIList = fileNameArrIList;
    }

    public List<String> getFilePathArrIList() {
        return filePathArrIList;
    }

    public void setFilePathArrIList(List<String> filePathArrIList) {
        this.filePathArrIList = filePathArrIList;
    }



    /**
     * Hands out the stored list itself, so adding to it changes this bean's contents.
     */
    public List<RevTaskCost> getRevTaskCostList() {
        return revTaskCostList;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<String> getRevenueSonsList() {
        return revenueSonsList;
    }

    public List<String> getFinePathShon() {
        return finePathShon;
    }

    public void setFinePathShon(List<String> finePathShon) {
        this.finePathShon = finePathShon;
    }

    public void setRevenueSonsList(List<String> revenueSonsList) {
        this.revenueSonsList = revenueSonsList;
    }

    public void setRevTaskCostList(List<RevTaskCost> revTaskCostList) {
        this.revTaskCostList = revTaskCostList;
    }



    public List<taskManageStep> getStepList() {
        return stepList;
    }

    public void setStepList(List<taskManageStep> stepList) {
        this.stepList = stepList;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public int getNextNodeId() {
        return nextNodeId;
    }

    public void setNextNodeId(int nextNodeId) {
        this.nextNodeId = nextNodeId;
    }

    public String getSubPayCost() {
        return subPayCost;
    }

    public void setSubPayCost(String subPayCost) {
        this.subPayCost = subPayCost;
    }

    public String getSunTaxPayCost() {
        return sunTaxPayCost;
    }

    public void setSunTaxPayCost(String sunTaxPayCost) {
        this.sunTaxPayCost = sunTaxPayCost;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getNodeid() {
        return nodeid;
    }

    public void setNodeid(int nodeid) {
        this.nodeid = nodeid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCheckStart() {
        return checkStart;
    }

    public void setCheckStart(String checkStart) {
        this.checkStart = checkStart;
    }

    public String getConStructionUnit() {
        return conStructionUnit;
    }

    public void setConStructionUnit(String conStructionUnit) {
        this.conStructionUnit = conStructionUnit;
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

    public void setId(int id){
        this.id=id;
    }

    public int getId(){
        return this.id;
    }

    public void setIdentifyCode(String identifyCode){
        this.identifyCode=identifyCode;
    }

    public String getIdentifyCode(){
        return this.identifyCode;
    }

    public void setPjName(String pjName){
        this.pjName=pjName;
    }

    public String getPjName(){
        return this.pjName;
    }
    public void setPjNo(String pjNo){
        this.pjNo=pjNo;
    }

    public String getPjNo(){
        return this.pjNo;
    }

    public void setIsSubconcat(String isSubconcat){
        this.isSubconcat=isSubconcat;
    }

    public String getIsSubconcat(){
        return this.isSubconcat;
    }

    public void setSubConcatName(String subConcatName){
        this.subConcatName=subConcatName;
    }

    public String getSubConcatName(){
        return this.subConcatName;
    }

    public void setSubConcatNo(String subConcatNo){
        this.subConcatNo=subConcatNo;
    }

    public String getSubConcatNo(){
        return this.subConcatNo;
    }

    public void setRevenue(String revenue){
        this.revenue=revenue;
    }

    public String getRevenue(){
        return this.revenue;
    }

    public void setRemark(String remark){
        this.remark=remark;
    }

    public String getRemark(){
        return this.remark;
    }

    public void setAudState(String audState){
        this.audState=audState;
    }

    public String getAudState(){
        return this.audState;
    }

    public void setSchedulePath(String schedulePath){
        this.schedulePath=schedulePath;
    }

    public String getSchedulePath(){
        return this.schedulePath;
    }

    public void setSubcontPath(String subcontPath){
        this.subcontPath=subcontPath;
    }

    public String getSubcontPath(){
        return this.subcontPath;
    }

    public void setCreator(String creator){
        this.creator=creator;
    }

    public String getCreator(){
        return this.creator;
    }

    public void setCreateStaff(String createStaff){
        this.createStaff=createStaff;
    }

    public String getCreateStaff(){
        return this.createStaff;
    }

    public void setCreateTime(Date createTime){
        // Keeps the caller's Date object, so later changes to it alter this record.
        this.createTime=createTime;
    }

    public Date getCreateTime(){
        return this.createTime;
    }

    public void setTotalCost(String totalCost){
        this.totalCost=totalCost;
    }

    public String getTotalCost(){
        return this.totalCost;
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
        // Returns 1 when page is 0, as after setPage(0); negative values pass through.
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        // Zero rows falls back to 10; other values, negative ones included, are returned as
        // stored.
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getFromIndex() {
        // Uses the raw page and rows fields, not getPage and getRows, and overwrites fromIndex;
        // page 2 with rows 10 gives 10.
        fromIndex = (page-1)*rows;
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
        // Also recomputed on every call; page 2 with rows 10 gives 20, so the span after
        // getFromIndex is rows wide.
        toIndex = page*rows;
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


    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
