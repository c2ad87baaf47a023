/*
 * Carries one subcontract record: contract and project identity, owner unit, type and attribute
 * codes, tax rate and both prices, audit and workflow fields, and lists of related items, plus
 * paging and query inputs. Prices and tax rate are boxed Doubles that stay null until set, while
 * codes and states are free text stored without checks. Accessors are plain except the paging
 * ones: getPage and getRows turn 0 into 1 and 10. getFromIndex and getToIndex build on those
 * getters, so the indexes follow the same defaults. Lists and dates are stored and returned as the
 * caller's own objects.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Subcontract implements Serializable {
    /**
     * Primitive ints such as id, nodeid, flag and the paging fields read 0 or their initial value
     * until set, never null.
     */
    private int id;
    //唯一识别码
    private String identifycode;
    //分包合同名称
    private String subconcatname;
    //分包合同编号
    private String subconcatno;
    //合同名称
    private String concatname;
    //合同协议号
    private String concatno;
    //项目名称
    private String pjname;
    //项目编号
    private String pjno;
    //业主单位
    private String constructionunit;
    //业主单位编码
    private String constructionunitno;
    //分包编码类型 （A:综合分包 B：乙供 C：设备 D：其他...）
    private String subconcattype;
    //分包合同性质属性（A:统建 B:非统建）
    private String subcontcatattr;
    //税率
    private Double addtax;
    //分包合同金额（含税）
    private Double beforeprice;
    //分包合同金额（不含税）
    private Double afterprice;
    //任务编号
    private String taskno;
    //任务名称
    private String taskname;
    //所属目录
    private String catalogid;
    //审核状态(1：已驳回，2：执行中)
    private String audstate;
    //流程节点名称
    private String nodename;
    //流程节点编号
    private int nodeid;
    //创建者 工号
    private String creator;
    //创建者 姓名
    private String createstaff;
    //创建时间
    private Date createtime;
    //流程key
    private String flowkey;
    //流程名称
    private String flowname;
    //申请单位
    private String applicant;
    //审批结果
    private String flowresults;
    //申请日期
    private Date applydate;
    //结果
    private String result;
    //驳回后重新审核标记
    private String approvalStatus;
    /**
     * Total count holder, set through its setter and never computed here.
     */
    private int allSize = 0;
    private String idstr;
    /**
     * Default page 1 and 10 rows; getFromIndex and getToIndex are derived from these through the
     * defaulting getters.
     */
    private int page = 1;
    private int rows = 10;
    /**
     * Initial 0 and 10 match the defaults, but the getters overwrite both each time they run.
     */
    private int fromIndex = 0;
    private int toIndex = 10;
    private String orderby; //排序字段
    /**
     * Held as plain text, like tasknos; no splitting or parsing happens in this class.
     */
    private String allnodes;
    private String tasknos; //多条件查询
    private String currentUser;
    /**
     * Null until set; setters keep the caller's list and getters return it unchanged, so both
     * sides share one list.
     */
    private List<Suncontorderdetail> suncontorderdetailList;
    private List<TaskFile> taskFileList;
    /**
     * Declared as ArrayList, so setStepList accepts only ArrayList instances, unlike the
     * List-typed fields around it.
     */
    private ArrayList<taskManageStep> stepList; //流程信息
    //流程flag
    private int flag;
    //流程备注
    private String remark;
    private List<Listtask> listtaskList;


    public  List<Listtask> getListtaskList(){
        return listtaskList;
    }

    public void setListtaskList(List<Listtask> listtaskList){
        this.listtaskList=listtaskList;
    }
    /**
     * Returns the stored list itself, so adding to it changes this record.
     */
    public List<TaskFile> getTaskFileList() {
        return taskFileList;
    }

    public void setTaskFileList(List<TaskFile> taskFileList) {
        this.taskFileList = taskFileList;
    }

    public ArrayList<taskManageStep> getStepList() {
        return stepList;
    }

    public void setStepList(ArrayList<taskManageStep> stepList) {
        this.stepList = stepList;
    }

    public List<Suncontorderdetail> getSuncontorderdetailList() {
        return suncontorderdetailList;
    }

    public void setSuncontorderdetailList(List<Suncontorderdetail> suncontorderdetailList) {
        this.suncontorderdetailList = suncontorderdetailList;
    }

    public void setId(int id){
        this.id=id;
    }

    public int getId(){
        return this.id;
    }

    public String getIdentifycode() {
        return identifycode;
    }

    public void setIdentifycode(String identifycode) {
        this.identifycode = identifycode;
    }

    public String getSubconcatname() {
        return subconcatname;
    }

    public void setSubconcatname(String subconcatname) {
        this.subconcatname = subconcatname;
    }

    public String getSubconcatno() {
        return subconcatno;
    }

    public void setSubconcatno(String subconcatno) {
        this.subconcatno = subconcatno;
    }

    public String getConcatname() {
        return concatname;
    }

    public void setConcatname(String concatname) {
        this.concatname = concatname;
    }

    public String getConcatno() {
        return concatno;
    }

    public void setConcatno(String concatno) {
        this.concatno = concatno;
    }

    public String getPjname() {
        return pjname;
    }

    public void setPjname(String pjname) {
        this.pjname = pjname;
    }

    public String getPjno() {
        return pjno;
    }

    public void setPjno(String pjno) {
        this.pjno = pjno;
    }

    public String getConstructionunit() {
        return constructionunit;
    }

    public void setConstructionunit(String constructionunit) {
        this.constructionunit = constructionunit;
    }

    public String getConstructionunitno() {
        return constructionunitno;
    }

    public void setConstructionunitno(String constructionunitno) {
        this.constructionunitno = constructionunitno;
    }

    /**
     * Returns the code as stored; this class does not limit it to the letters listed for the
     * field.
     */
    public String getSubconcattype() {
        return subconcattype;
    }

    public void setSubconcattype(String subconcattype) {
        this.subconcattype = subconcattype;
    }

    /**
     * Likewise unchecked against its listed letters.
     */
    public String getSubcontcatattr() {
        return subcontcatattr;
    }

    public void setSubcontcatattr(String subcontcatattr) {
        this.subcontcatattr = subcontcatattr;
    }

    /**
     * Returns the boxed value, which is null when never set; unboxing that null into a double
     * throws NullPointerException, and the same holds for getBeforeprice and getAfterprice.
     */
    public Double getAddtax() {
        return addtax;
    }

    public void setAddtax(Double addtax) {
        this.addtax = addtax;
    }

    public Double getBeforeprice() {
        return beforeprice;
    }

    /**
     * Stored independently of afterprice and addtax; nothing here derives one price from another.
     */
    public void setBeforeprice(Double beforeprice) {
        this.beforeprice = beforeprice;
    }

    public Double getAfterprice() {
        return afterprice;
    }

    public void setAfterprice(Double afterprice) {
        this.afterprice = afterprice;
    }

    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getCatalogid() {
        return catalogid;
    }

    public void setCatalogid(String catalogid) {
        this.catalogid = catalogid;
    }

    /**
     * Text as stored; values other than the two listed for the field are not rejected here.
     */
    public String getAudstate() {
        return audstate;
    }

    public void setAudstate(String audstate) {
        this.audstate = audstate;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatestaff() {
        return createstaff;
    }

    public void setCreatestaff(String createstaff) {
        this.createstaff = createstaff;
    }

    public Date getCreatetime() {
        return createtime;
    }

    /**
     * Keeps the caller's Date object, as setApplydate does, so later changes to either Date reach
     * this record.
     */
    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public Date getApplydate() {
        return applydate;
    }

    public void setApplydate(Date applydate) {
        this.applydate = applydate;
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
        // Treats 0 as page 1; negative values come back as stored.
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        // Zero rows becomes 10, so a paging call with rows 0 still yields a 10-row span.
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getFromIndex() {
        // Recomputed from getPage and getRows on each call, overwriting setFromIndex. Page 4
        // with rows 25 gives 75.
        fromIndex = (getPage()-1)*getRows();
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
        // Built from getPage and getRows like getFromIndex. Page 4 with rows 25 gives 100, and
        // page 0 with rows 0 reads as page 1 with 10 rows, giving 10.
        toIndex = getPage()*getRows();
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

    /**
     * An int here, defaulting to 0 when never set.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public String getAllnodes() {
        return allnodes;
    }

    public void setAllnodes(String allnodes) {
        this.allnodes = allnodes;
    }

    public String getTasknos() {
        return tasknos;
    }

    public void setTasknos(String tasknos) {
        this.tasknos = tasknos;
    }

    /**
     * Declared among the methods but an ordinary field; it reads null until setCheckaccount is
     * called.
     */
    private String checkaccount;

    public String getCheckaccount() {
        return checkaccount;
    }

    public void setCheckaccount(String checkaccount) {
        this.checkaccount = checkaccount;
    }


    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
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

    /**
     * Free text; nothing in this class links it to result or approvalStatus.
     */
    public String getFlowresults() {
        return flowresults;
    }

    public void setFlowresults(String flowresults) {
        this.flowresults = flowresults;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
